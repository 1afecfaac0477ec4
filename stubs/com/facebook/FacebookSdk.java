// Stand-in for the Facebook SDK, which no registry here serves: there are no Facebook servers.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
