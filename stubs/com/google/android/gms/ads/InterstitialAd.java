// Stand-in for AdMob's interstitial. There is no ad network here, so every load fails (see
// AdRequest.failToLoad).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.failToLoad(() -> listener);
    }

    public void show() {
    }
}
