// Stand-in for Facebook Audience Network's settings: no ad server, so a test device changes nothing.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceId) {
    }
}
