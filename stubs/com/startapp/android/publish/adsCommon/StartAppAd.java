// Stand-in for the StartApp SDK's ad switches; the stand-in shows no splash or automatic ads.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {
    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }
}
