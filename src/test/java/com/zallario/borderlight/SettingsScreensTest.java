/*
 * Checks MainActivity and EdgeMainSettingsActivity by reading results straight from the
 * preferences file both use. The MainActivity tests cover the storage request with code 100, the
 * defaults written on first run, and the two intents its buttons start. They also show that stored
 * values are kept on a later launch and that no defaults are written while the app's live
 * wallpaper is set. The settings tests turn each kind of control and confirm the key it stores.
 * They then run an export and import round trip through the on-screen text field.
 */
package com.zallario.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import com.zallario.borderlight.Activity.EdgeImageSettingsActivity;
import com.zallario.borderlight.Activity.EdgeMainSettingsActivity;
import com.zallario.borderlight.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 and 8: the wallpaper home and the border settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE, and the name matches the one the activities open, so this reads the
     * same store they write.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("com.zallario.borderlight", 0);

    @Test
    public void homeAsksForStorageAndWritesTheDefaults() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(20, prefs.getInt(AppConstants.PREF_BORDER_SIZE, 0));
        assertEquals(158, prefs.getInt(AppConstants.PREF_NOTCH_WIDTH, 0));
        assertEquals("Border Light", prefs.getString(AppConstants.PREF_NAME_STRING, null));
        assertEquals(Color.parseColor("#FFFF00"), prefs.getInt(AppConstants.PREF_BORDER_COLOR6, 0));
        // A changed value must survive a second launch, so the defaults do not overwrite stored
        // values.
        prefs.edit().putInt(AppConstants.PREF_BORDER_SIZE, 7).apply();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(7, prefs.getInt(AppConstants.PREF_BORDER_SIZE, 0));
    }

    @Test
    public void homeLeavesTheSettingsWhileItsWallpaperIsActive() throws Exception {
        // Robolectric's wallpaper manager needs this permission before setWallpaperComponent will
        // succeed.
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, EdgeWallpaperService.class));
        prefs.edit().putInt(AppConstants.PREF_BORDER_SIZE, 7).apply();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(7, prefs.getInt(AppConstants.PREF_BORDER_SIZE, 0));
        // With EdgeWallpaperService active, the launch keeps border size 7 and writes no default
        // at all, as the absent notch width shows.
        assertFalse(prefs.contains(AppConstants.PREF_NOTCH_WIDTH));
    }

    @Test
    public void homeButtonsOpenTheSettingsAndThePickerPresetToTheWallpaper() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.setting_button).performClick();
        AppFlowTest.assertStarts(EdgeMainSettingsActivity.class, AppFlowTest.next(main));
        main.findViewById(R.id.intro_button).performClick();
        Intent picker = AppFlowTest.next(main);
        // The extra names EdgeWallpaperService, so the system picker opens on this wallpaper.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(app, EdgeWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void homeClosesWhenStorageIsDeniedAndStaysWhenGranted() {
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The result is delivered directly with the same code 100 the activity requested; both
        // grants keep it open.
        main.onRequestPermissionsResult(100, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(main.isFinishing());
        // A denial shows the toast and finishes the activity.
        main.onRequestPermissionsResult(100, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Please Allow Permission First", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsControlsStoreWhatTheEngineReads() {
        EdgeMainSettingsActivity settings = Robolectric.buildActivity(EdgeMainSettingsActivity.class).setup().get();
        ((SeekBar) settings.findViewById(R.id.seekBarCycleSpeed)).setProgress(17);
        // The seek bar binding stores progress as given, so 17 reads back as 17.
        assertEquals(17, prefs.getInt(AppConstants.PREF_CYCLE_SPEED, 0));
        ((Switch) settings.findViewById(R.id.switchName)).setChecked(true);
        assertTrue(prefs.getBoolean(AppConstants.PREF_ENABLE_NAME, false));
        ((EditText) settings.findViewById(R.id.nameText)).setText("Hello");
        assertEquals("Hello", prefs.getString(AppConstants.PREF_NAME_STRING, null));

        ((Spinner) settings.findViewById(R.id.fontSpinner)).setSelection(4);
        // The spinner's selection callback arrives through the main looper, so the value is only
        // stored after idling; position 4 is stored as 5.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, prefs.getInt(AppConstants.PREF_NAME_TYPE, 0));

        settings.findViewById(R.id.color3).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Row 0 of the colour list parses to Color.RED. Both the stored value and the swatch's
        // ColorDrawable must show it.
        assertEquals(Color.RED, prefs.getInt(AppConstants.PREF_BORDER_COLOR3, 0));
        assertEquals(Color.RED, ((ColorDrawable) settings.findViewById(R.id.color3).getBackground()).getColor());

        settings.findViewById(R.id.imageSettings).performClick();
        AppFlowTest.assertStarts(EdgeImageSettingsActivity.class, AppFlowTest.next(settings));
    }

    @Test
    public void exportThenImportRestoresAndABadImportChangesNothing() {
        // Set before the screen opens, so the export captures radius 40 with the notch on.
        prefs.edit().putInt(AppConstants.PREF_RADIUS_BOTTOM, 40).putBoolean(AppConstants.PREF_ENABLE_NOTCH, true).apply();
        EdgeMainSettingsActivity settings = Robolectric.buildActivity(EdgeMainSettingsActivity.class).setup().get();
        settings.findViewById(R.id.exportSettings).performClick();
        SeekBar radius = settings.findViewById(R.id.seekBarRadiusBottom);
        Switch notch = settings.findViewById(R.id.switchNotch);
        // Changed after the export; the import must bring back 40 and on, both in the preferences
        // and on the controls.
        radius.setProgress(90);
        notch.setChecked(false);
        settings.findViewById(R.id.importSettings).performClick();
        assertEquals("Settings imported", ShadowToast.getTextOfLatestToast());
        assertEquals(40, prefs.getInt(AppConstants.PREF_RADIUS_BOTTOM, 0));
        assertEquals(40, radius.getProgress());
        assertTrue(notch.isChecked());

        ((EditText) settings.findViewById(R.id.settingsText)).setText("");
        // An empty field is not valid settings text, so the 90 written here must remain after the
        // failed import.
        radius.setProgress(90);
        settings.findViewById(R.id.importSettings).performClick();
        assertEquals("These are no settings", ShadowToast.getTextOfLatestToast());
        assertEquals(90, prefs.getInt(AppConstants.PREF_RADIUS_BOTTOM, 0));
    }
}
