// Stand-in for the Facebook SDK's event logger: there are no Facebook servers to log to.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {
    }
}
