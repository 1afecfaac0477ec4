/*
 * Stores one first-launch flag in the "USER PREFS" shared preferences file. The constructor opens
 * the file and one editor, which all later writes reuse. isFirstTimeLaunch reports true until
 * setFirstTimeLaunch stores false.
 */
package com.zallario.borderlight.Intro;

import android.content.Context;
import android.content.SharedPreferences;

public class IntroAppPrefs {

    public static final String USER_PREFS = "USER PREFS";
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    public SharedPreferences appSharedPref;
    public SharedPreferences.Editor prefEditor;

    public IntroAppPrefs(Context _context) {
        appSharedPref = _context.getSharedPreferences(USER_PREFS, PRIVATE_MODE);
        prefEditor = appSharedPref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        prefEditor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes synchronously, so a read straight after sees the new value.
        prefEditor.commit();
    }

    public boolean isFirstTimeLaunch() {
        return appSharedPref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
