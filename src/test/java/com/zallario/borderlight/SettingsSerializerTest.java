/*
 * Round-trips settings through SettingsSerializer. Fourteen integer keys get distinct values; the
 * text is exported, the store cleared, and import must restore them. It also shows that the image
 * switch comes back only when a stored bg.png exists, and that malformed text fails without
 * writing any key.
 */
package com.zallario.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 11: settings export and import. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSerializerTest {
    /**
     * Fourteen keys. exportThenReset gives key i the value base + i, so each key can be told apart
     * after import, 10 to 23 for base 10.
     */
    private static final String[] INTS = {AppConstants.PREF_BORDER_SIZE, AppConstants.PREF_BORDER_SIZE_LOCKSCREEN,
            AppConstants.PREF_CYCLE_SPEED, AppConstants.PREF_RADIUS_TOP, AppConstants.PREF_RADIUS_BOTTOM,
            AppConstants.PREF_NOTCH_WIDTH, AppConstants.PREF_NOTCH_HEIGHT, AppConstants.PREF_NOTCH_RADIUS_TOP,
            AppConstants.PREF_NOTCH_RADIUS_BOTTOM, AppConstants.PREF_NOTCH_FULLNESS_BOTTOM,
            AppConstants.PREF_IMAGE_VISIBILITY_LOCKED, AppConstants.PREF_IMAGE_VISIBILITY_UNLOCKED,
            AppConstants.PREF_IMAGE_DESATURATION_LOCKED, AppConstants.PREF_IMAGE_DESATURATION_UNLOCKED};
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("com.zallario.borderlight", 0);

    private String exportThenReset(int base) {
        SharedPreferences.Editor edit = prefs.edit();
        for (int i = 0; i < INTS.length; i++) edit.putInt(INTS[i], base + i);
        edit.putBoolean(AppConstants.PREF_ENABLE_NOTCH, true).putBoolean(AppConstants.PREF_ENABLE_IMAGE, true).apply();
        String exported = new SettingsSerializer(app).serialize();
        // clear removes every key, so any value present after import comes from the exported text
        // alone.
        edit.clear().apply();
        return exported;
    }

    @Test
    public void exportedSettingsComeBackOnImport() throws Exception {
        // An empty bg.png in the app's files directory is enough for the image switch to be kept
        // on import.
        assertTrue(new File(app.getFilesDir(), "bg.png").createNewFile());
        String exported = exportThenReset(10);
        // The export is wrapped in square brackets, the same outer shape pack builds below.
        assertTrue(exported.startsWith("[") && exported.endsWith("]"));
        assertTrue(new SettingsSerializer(app).deserialize(exported));
        for (int i = 0; i < INTS.length; i++) assertEquals(INTS[i], 10 + i, prefs.getInt(INTS[i], -1));
        assertTrue(prefs.getBoolean(AppConstants.PREF_ENABLE_NOTCH, false));
        assertTrue(prefs.getBoolean(AppConstants.PREF_ENABLE_IMAGE, false));
    }

    @Test
    public void imageSwitchStaysOffWithoutAStoredImage() {
        assertTrue(new SettingsSerializer(app).deserialize(exportThenReset(10)));
        assertTrue(prefs.getBoolean(AppConstants.PREF_ENABLE_NOTCH, false));
        // Without bg.png the image key is left unwritten, not set to false.
        assertFalse(prefs.contains(AppConstants.PREF_ENABLE_IMAGE));
    }

    /**
     * Gzips the UTF-8 text and Base64-encodes it inside brackets, so hand-made entries pass
     * through the same decoding as a real export.
     */
    private static String pack(String entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(entries.getBytes("UTF-8"));
        }
        return "[" + Base64.getEncoder().encodeToString(bytes.toByteArray()) + "]";
    }

    @Test
    public void badInputReturnsFalseAndWritesNothing() throws Exception {
        prefs.edit().putInt(AppConstants.PREF_CYCLE_SPEED, 4).apply();
        // The first input has a valid cycle speed but a non-number for border size. Cycle speed
        // staying 4 shows that nothing is written when any entry fails.
        for (String bad : new String[]{pack(".cyclespeed:9_.bordersize:wide"), "no settings!", ""}) {
            assertFalse(bad, new SettingsSerializer(app).deserialize(bad));
            assertEquals(4, prefs.getInt(AppConstants.PREF_CYCLE_SPEED, 0));
            assertFalse(prefs.contains(AppConstants.PREF_BORDER_SIZE));
        }
    }
}
