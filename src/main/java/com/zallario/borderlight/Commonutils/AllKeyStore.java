/*
 * Holds, as public static strings, the ad unit and placement identifiers that the ad helpers pass
 * to the ad SDKs. NativeAds reads BG_Native_Banner for the native banner and AM_BANNER_ON_HOME for
 * its fallback banner.
 */
package com.zallario.borderlight.Commonutils;

public class AllKeyStore
{

    /**
     * Being final, this is a compile-time constant that is copied into any class that reads it;
     * the other fields are not final and can be reassigned at runtime.
     */
    public final static String TestDeviceFB = "YOUR_TEST_DEVICE_ID";
//------------------------------------------------------------------------------------AdMob Live Ad-----------------------------------------------------------------------------------------//

    public static String AM_INTERTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    /**
     * Read by NativeAds when loading its large fallback banner.
     */
    public static String AM_BANNER_ON_HOME = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static String AM_RECTANGLE = "YOUR_ADMOB_RECTANGLE_UNIT_ID";

    //------------------------------------------------------------------------------------ FaceBook Ad --------------------------------------------------------------------------------//

    public static String BG_Native_KEY = "YOUR_FB_NATIVE_PLACEMENT_ID";
    /**
     * Placement passed to NativeBannerAd in the NativeAds constructor.
     */
    public static String BG_Native_Banner = "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID";
    public static String BG_BANNER_ON_HOME = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String BG_Intertitial_KEY = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";

    //------------------------------------------------------------------------------------ Other ----------------------------------------------------------------------------------//

    public static String startAppKey = "YOUR_STARTAPP_APP_ID";

}
