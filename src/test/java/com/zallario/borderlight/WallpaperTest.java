/*
 * Drives the live wallpaper and its image settings screen under Robolectric with native graphics.
 * Each test writes settings into shared preferences, builds a WallpaperHost, waits, and reads back
 * one ARGB frame whose pixels are indexed as y * width + x. A visible engine keeps one draw task
 * posted on the main looper, and WallpaperHost.frame runs only the next task. So a test hides any
 * engine it is done with before building another. The settings tests drive
 * EdgeImageSettingsActivity through a faked chooser result and a content resolver primed with
 * bytes.
 */
package com.zallario.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.SeekBar;

import com.zallario.borderlight.Activity.EdgeImageSettingsActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 9 and 10: the live wallpaper as its host runs it, and the image settings that feed it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    /**
     * Milliseconds to wait before the first checked frame. The engine animates by the real clock,
     * so this sleep is what lets the border reach the pixels the tests inspect.
     */
    private static final long GROWN = 1400;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests expect the engine and the settings screen to read and write this same file, so
     * changes made here reach the running wallpaper.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("com.zallario.borderlight", 0);

    /**
     * Counts exact opaque black pixels (0xFF000000), which is how the notch and corner masks show
     * up; transparent pixels do not count.
     */
    private static int blackPixels(int[] frame) {
        int black = 0;
        for (int pixel : frame) {
            if (pixel == Color.BLACK) black++;
        }
        return black;
    }

    /** Whether anything is drawn in the rows from top to bottom, away from the border. */
    private static boolean drawnBetween(int[] frame, int width, int top, int bottom) {
        // The range is half-open, so row bottom itself is not scanned.
        for (int y = top; y < bottom; y++) {
            // Skips 20 pixels at each side so that the border stroke is never mistaken for
            // content.
            for (int x = 20; x < width - 20; x++) {
                if (Color.alpha(frame[y * width + x]) != 0) return true;
            }
        }
        return false;
    }

    @Test
    public void borderIsDrawnAtTheEdgeInTheChosenColoursAndRotates() throws Exception {
        WallpaperHost host = new WallpaperHost(200, 400);
        int[] frame = host.frame(GROWN);
        // Row 200 of 400 at column 3, that is, the left border at mid-height.
        int edge = 200 * 200 + 3;
        assertEquals(255, Color.alpha(frame[edge]));
        assertNotEquals(Color.BLACK, frame[edge]);
        assertEquals(0, Color.alpha(frame[200 * 200 + 100]));
        // Column 15 is already transparent, so the border at mid-height is thinner than 15 pixels.
        assertEquals(0, Color.alpha(frame[200 * 200 + 15]));
        // The same pixel 300 ms later has another colour, which shows that the colours move along
        // the border.
        assertNotEquals(frame[edge], host.frame(300)[edge]);

        SharedPreferences.Editor edit = prefs.edit();
        for (String color : new String[]{AppConstants.PREF_BORDER_COLOR1, AppConstants.PREF_BORDER_COLOR2,
                AppConstants.PREF_BORDER_COLOR3, AppConstants.PREF_BORDER_COLOR4, AppConstants.PREF_BORDER_COLOR5,
                AppConstants.PREF_BORDER_COLOR6}) {
            // All six colours are set to red, so the edge pixel is red whatever the rotation phase
            // is.
            edit.putInt(color, Color.RED);
        }
        edit.apply();
        // Stops the old engine's posted draw task, so the new host's runOneTask draws its own
        // frame.
        host.engine.onVisibilityChanged(false);
        host = new WallpaperHost(200, 400);
        assertEquals(Color.RED, host.frame(GROWN)[edge]);
        int logo = host.engine.onComputeColors().getPrimaryColor().toArgb();
        // The bounds are loose: the primary colour only has to be strongly red.
        assertTrue(Color.red(logo) > 200 && Color.blue(logo) < 60);
    }

    private void notch() {
        prefs.edit().putBoolean(AppConstants.PREF_ENABLE_NOTCH, true).putInt(AppConstants.PREF_NOTCH_WIDTH, 40)
                .putInt(AppConstants.PREF_NOTCH_HEIGHT, 40).apply();
    }

    @Test
    public void notchIsMaskedAtTheTopCentreInPortraitOnly() throws Exception {
        notch();
        WallpaperHost portrait = new WallpaperHost(200, 400);
        int[] frame = portrait.frame(GROWN);
        // Row 15, column 100 lies inside the 40 by 40 notch at the top centre, so it is masked
        // black. Column 30 on the same row is outside the notch and stays transparent.
        assertEquals(Color.BLACK, frame[15 * 200 + 100]);
        assertEquals(0, Color.alpha(frame[15 * 200 + 30]));
        portrait.engine.onVisibilityChanged(false);

        RuntimeEnvironment.setQualifiers("+land");
        // In landscape, no black pixel appears anywhere, so no notch is drawn.
        assertEquals(0, blackPixels(new WallpaperHost(400, 200).frame(GROWN)));
    }

    @Test
    public void changedGeometryRebuildsTheOutlineWhileRunning() throws Exception {
        WallpaperHost host = new WallpaperHost(200, 400);
        assertEquals(0, blackPixels(host.frame(GROWN)));
        prefs.edit().putInt(AppConstants.PREF_RADIUS_BOTTOM, 60).apply();
        // The engine is never rebuilt here: a 20 ms frame after the preference change already
        // shows the new outline.
        int[] frame = host.frame(20);
        // Pixels 399 * 200 and 399 * 200 + 199 are the bottom-left and bottom-right corners, now
        // black from the 60-pixel radius. Pixel 0, the top-left corner, stays unmasked.
        assertEquals(Color.BLACK, frame[399 * 200]);
        assertEquals(Color.BLACK, frame[399 * 200 + 199]);
        assertNotEquals(Color.BLACK, frame[0]);
        notch();
        assertEquals(Color.BLACK, host.frame(20)[15 * 200 + 100]);
    }

    @Test
    public void nameIsDrawnWhenEnabled() throws Exception {
        prefs.edit().putBoolean(AppConstants.PREF_ENABLE_NAME, true).putString(AppConstants.PREF_NAME_STRING, "WW")
                .putInt(AppConstants.PREF_NAME_TYPE, 3).apply();
        WallpaperHost host = new WallpaperHost(200, 400);
        // Rows 150 to 249 straddle the vertical middle of the 400-pixel-high frame.
        assertTrue(drawnBetween(host.frame(GROWN), 200, 150, 250));
        prefs.edit().putBoolean(AppConstants.PREF_ENABLE_NAME, false).apply();
        assertFalse(drawnBetween(host.frame(20), 200, 150, 250));
        host.engine.onVisibilityChanged(false);
        prefs.edit().putBoolean(AppConstants.PREF_ENABLE_NAME, true).apply();
        RuntimeEnvironment.setQualifiers("+land");
        // In landscape, the frame is 200 pixels high, so rows 80 to 119 straddle its middle.
        assertTrue(drawnBetween(new WallpaperHost(400, 200).frame(GROWN), 400, 80, 120));
    }

    /**
     * Encodes a solid-colour bitmap as PNG bytes.
     */
    private static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void enabledImageShowsDimmedByItsVisibility() throws Exception {
        // Writes the image file that the wallpaper loads once the image is enabled.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "bg.png"))) {
            out.write(png(200, 400, Color.WHITE));
        }
        prefs.edit().putBoolean(AppConstants.PREF_ENABLE_IMAGE, true)
                .putInt(AppConstants.PREF_IMAGE_VISIBILITY_UNLOCKED, 50).apply();
        int centre = new WallpaperHost(200, 400).frame(GROWN)[200 * 200 + 100];
        assertEquals(255, Color.alpha(centre));
        // White at visibility 50 comes out at about 255 * 50 / 100 = 127.5, so red must lie within
        // 4 of 128. Red equal to blue shows that the grey is neutral.
        assertTrue(Math.abs(Color.red(centre) - 128) < 4);
        assertEquals(Color.red(centre), Color.blue(centre));
    }

    @Test
    public void hidingTheEngineStopsTheDrawLoop() throws Exception {
        WallpaperHost host = new WallpaperHost(200, 400);
        // Runs one draw task; the loop posts the next one, so the looper is not idle.
        host.frame(0);
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        host.engine.onVisibilityChanged(false);
        // Hiding removes the pending draw task.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    private Intent pick(EdgeImageSettingsActivity settings) {
        settings.findViewById(R.id.setBgImage).performClick();
        // Takes the request that the button started, so that receiveResult can answer it.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        return request.intent;
    }

    @Test
    public void pickedImageIsStoredCroppedSwitchedOnAndReloadedByTheEngine() throws Exception {
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        WallpaperHost host = new WallpaperHost(metrics.widthPixels, metrics.heightPixels);
        // Hidden while the screen runs (its start idles the main looper), still listening.
        host.engine.onVisibilityChanged(false);
        Uri uri = Uri.parse("content://com.example.photos/large.png");
        shadowOf(app.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream(png(metrics.widthPixels * 2, metrics.heightPixels + 10, Color.WHITE)));
        EdgeImageSettingsActivity settings = Robolectric.buildActivity(EdgeImageSettingsActivity.class).setup().get();
        shadowOf(settings).receiveResult(pick(settings), Activity.RESULT_OK, new Intent().setData(uri));

        Bitmap stored = BitmapFactory.decodeFile(new File(app.getFilesDir(), "bg.png").getPath());
        assertEquals(metrics.widthPixels, stored.getWidth());
        assertEquals(metrics.heightPixels, stored.getHeight());
        assertTrue(prefs.getBoolean(AppConstants.PREF_ENABLE_IMAGE, false));
        // The default is true, so a missing key would also fail this check.
        assertFalse(prefs.getBoolean(AppConstants.PREF_HAS_NEW_IMAGE, true));
        host.engine.onVisibilityChanged(true);
        // The index is the centre pixel: row heightPixels / 2 times the width, plus half the
        // width.
        int centre = host.frame(GROWN)[metrics.heightPixels / 2 * metrics.widthPixels + metrics.widthPixels / 2];
        assertEquals(255, Color.alpha(centre));
        assertNotEquals(Color.BLACK, centre);
    }

    @Test
    public void cancelledOrUnreadablePickChangesNothingAndSeekBarsSave() {
        EdgeImageSettingsActivity settings = Robolectric.buildActivity(EdgeImageSettingsActivity.class).setup().get();
        // A cancelled pick carries no data intent.
        shadowOf(settings).receiveResult(pick(settings), Activity.RESULT_CANCELED, null);
        Uri uri = Uri.parse("content://com.example.files/notes.txt");
        // Text bytes cannot be decoded as an image, so this pick must fail quietly.
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("notes".getBytes()));
        shadowOf(settings).receiveResult(pick(settings), Activity.RESULT_OK, new Intent().setData(uri));
        assertFalse(new File(app.getFilesDir(), "bg.png").exists());
        // Neither failed pick may write the key at all, not even false.
        assertFalse(prefs.contains(AppConstants.PREF_ENABLE_IMAGE));

        int[] bars = {R.id.seekBarVisibilityLocked, R.id.seekBarVisibilityUnlocked, R.id.seekBarDesaturationLocked,
                R.id.seekBarDesaturationUnlocked};
        String[] keys = {AppConstants.PREF_IMAGE_VISIBILITY_LOCKED, AppConstants.PREF_IMAGE_VISIBILITY_UNLOCKED,
                AppConstants.PREF_IMAGE_DESATURATION_LOCKED, AppConstants.PREF_IMAGE_DESATURATION_UNLOCKED};
        for (int i = 0; i < bars.length; i++) {
            ((SeekBar) settings.findViewById(bars[i])).setProgress(11 + i);
            assertEquals(11 + i, prefs.getInt(keys[i], 0));
        }
    }
}
