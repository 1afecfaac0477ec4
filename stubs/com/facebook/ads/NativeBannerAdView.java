// Stand-in for Facebook Audience Network's native banner view; no ad ever loads here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type { HEIGHT_120 }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        return new View(context);
    }
}
