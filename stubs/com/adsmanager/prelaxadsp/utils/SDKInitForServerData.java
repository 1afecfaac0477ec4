// Stand-in for the cross-promotion library's start-up. The real one fills the library's records
// from the maker's server, which is not rebuilt here, so this one stores nothing.
package com.adsmanager.prelaxadsp.utils;

import android.content.Context;

public class SDKInitForServerData {
    public SDKInitForServerData(Context context, String packageName, String appId) {
    }
}
