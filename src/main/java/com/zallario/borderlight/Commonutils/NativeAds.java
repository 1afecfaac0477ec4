/*
 * Fills a container view with a banner through a three-step fallback chain. It first loads a
 * native banner and renders it into the container. If that errors, it loads a large AdMob banner.
 * If that also fails, it clears the container and shows a house banner from NativeAdsDesign, but
 * only when the ads database reports records; otherwise the container is left empty. All results
 * arrive through listener callbacks after construction returns.
 */
package com.zallario.borderlight.Commonutils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.adsmanager.prelaxadsp.NativeAdsDesigns.NativeAdsDesign;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class NativeAds
{
    /**
     * Static fields hold only the most recent ad, so each new NativeAds replaces the reference
     * from the one before.
     */
    public static AdView LAdView;
    public static NativeBannerAd nativeBannerAd;

    /**
     * Loading starts as soon as the object is constructed, and callers do not keep the instance.
     * The static nativeBannerAd field keeps the ad referenced, and the listener captures context
     * and bannerContainer.
     */
    public NativeAds(final Context context,final ViewGroup bannerContainer)
    {
        nativeBannerAd = new NativeBannerAd(context, AllKeyStore.BG_Native_Banner);
        nativeBannerAd.setAdListener(new NativeAdListener()
        {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Fall back to an AdMob banner when the native banner fails
                displayAdmobLargeBanner(context,bannerContainer);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The view is rendered with a template 120 dp high and added without clearing the
                // container, so any existing children stay in place.
                View adView = NativeBannerAdView.render(context, (NativeBannerAd) ad, NativeBannerAdView.Type.HEIGHT_120);
                Log.e("Native Ad", "Loaded");
                bannerContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }

    private static void displayAdmobLargeBanner(final Context context,final ViewGroup bannerContainer)
    {

        // The local adView and the static LAdView point to the same object. The listener adds the
        // local copy, so a later call that replaces LAdView does not change which view this
        // listener adds.
        final AdView adView = LAdView = new AdView(context);
        AdRequest request = new AdRequest.Builder().build();
        LAdView.setAdSize(AdSize.LARGE_BANNER);
        LAdView.setAdUnitId(AllKeyStore.AM_BANNER_ON_HOME);
        LAdView.loadAd(request);
        LAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
                try {
                    // Clearing first leaves the banner as the container's only child. The catch
                    // keeps an addView failure, such as the view already having a parent, from
                    // crashing the callback.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {

                // The container is emptied even when no house banner follows, so nothing from an
                // earlier attempt stays visible.
                bannerContainer.removeAllViews();

                OurAppDatabaseAdapter ourAppDatabaseAdapter = new OurAppDatabaseAdapter(context);
                if (ourAppDatabaseAdapter.getRecordFoundOrNot() != 0)
                {
                    NativeAdsDesign nativeAdsDesign = new NativeAdsDesign();
                    View houseBannerView = nativeAdsDesign.NativeBannerAdsDesign(context);
                    bannerContainer.addView(houseBannerView);
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }
}
