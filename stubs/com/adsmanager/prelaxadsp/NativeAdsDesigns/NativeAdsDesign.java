// Stand-in for the cross-promotion library's house banner: a plain view.
package com.adsmanager.prelaxadsp.NativeAdsDesigns;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAdsDesign {
    public View NativeBannerAdsDesign(Context context) {
        TextView banner = new TextView(context);
        banner.setText("More apps");
        return banner;
    }
}
