package com.zallario.borderlight.Commonutils;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.InterstitialAd;

/**
 * Keeps one Facebook interstitial: loads it, and shows it on a screen once it has loaded.
 */
public class InterstitialAds
{
    public static InterstitialAd fbInterstitialAd;

    public static void loadInterstitialAd(Context context)
    {
        fbInterstitialAd = new InterstitialAd(context, AllKeyStore.BG_Intertitial_KEY);
        fbInterstitialAd.loadAd();
    }

    public static void InterstitialAdShow(Activity activity)
    {
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded())
        {
            fbInterstitialAd.show();
        } else
        {
            // Nothing to show yet: load again so a later screen can show it.
            loadInterstitialAd(activity);
        }
    }
}
