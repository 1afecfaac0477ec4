// Stand-in for the maker's cross-promotion library (not served): the design that
// SelectDesignActivity shows next.
package com.adsmanager.prelaxadsp.utils;

public class CommonArray {
    public static String DesignID;
    public static String DesignType;
}
