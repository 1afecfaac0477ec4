/*
 * Shows the splash layout and initialises the server-data helper, Facebook and StartApp SDKs. It
 * then requests two interstitials: one through InterstitialAds and one AdMob ad kept in a field.
 * The AdMob listener drives navigation. The ad is shown as soon as it loads, and SkipActivity
 * starts when it closes, or two seconds after a failed load. Within this class, SkipActivity
 * starts only from those callbacks.
 */
package com.zallario.borderlight.Intro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.adsmanager.prelaxadsp.utils.SDKInitForServerData;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zallario.borderlight.Commonutils.AllKeyStore;
import com.zallario.borderlight.Commonutils.InterstitialAds;
import com.zallario.borderlight.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class SplashActivity extends AppCompatActivity {
    /**
     * A field so the listener can reach the ad after onCreate returns.
     */
    private InterstitialAd AMInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        new SDKInitForServerData(this, "com.zallario.borderlight", "190");

        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
        // Registers a fixed device id as an Audience Network test device.
        AdSettings.addTestDevice("5bd417ca-9eb9-49a5-9a69-e54eb3571fc5");

        StartAppSDK.init(this, AllKeyStore.startAppKey, false);
        // Turns off StartApp's built-in splash and its automatic interstitials.
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        InterstitialAds.loadInterstitialAd(this);
        loadAdMobInterstitial(this);
    }

    /**
     * Builds an interstitial for the AllKeyStore.AM_INTERTITIAL unit and sends a default request.
     * The listener carries the result and the later navigation.
     */
    private void loadAdMobInterstitial(final Context context) {
        AMInterstitial = new InterstitialAd(context);
        AMInterstitial.setAdUnitId(AllKeyStore.AM_INTERTITIAL);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        try {
            // The load is asynchronous, and its outcome arrives only through the listener attached
            // next.
            AMInterstitial.loadAd(adRequest);
            AMInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(new Intent(SplashActivity.this, SkipActivity.class));
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e("AM", "AM Add Error");
                    // Waits 2000 ms, two seconds, before opening SkipActivity, so the splash stays
                    // on screen after a failure.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            startActivity(new Intent(SplashActivity.this, SkipActivity.class));
                        }
                    }, 2000L);
                }

                // These are pass-throughs: leaving the app or opening the ad does not change
                // navigation.
                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }


                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("AM", "Add Loaded");
                    // The ad is shown over the splash the moment it loads. Dismissing it fires
                    // onAdClosed, which opens SkipActivity.
                    AMInterstitial.show();
                }


                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

            });

        } catch (Exception e) {
            // ad loading failures are ignored
        }

    }
}
