package com.zallario.borderlight;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn -B test -Dtest=AppStart; the normal test run skips it). Robolectric is the Android
 * host: this launches the manifest's launcher activity as the launcher does, follows each activity
 * that the app starts, then runs EdgeWallpaperService as the wallpaper host does. Each screen's
 * name is printed and the screen saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {
    private static final File SCREENS = new File("target/screens");

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user allows the storage access that MainActivity asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SCREENS.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            save(bitmap, screen.getSimpleName());
            intent = shadowOf(activity).getNextStartedActivity();
        }

        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        WallpaperHost host = new WallpaperHost(metrics.widthPixels, metrics.heightPixels);
        int[] frame = null;
        for (int i = 0; i < 60; i++) {
            frame = host.frame(40);
        }
        save(Bitmap.createBitmap(frame, host.width, host.height, Bitmap.Config.ARGB_8888), "EdgeWallpaperService");
        host.engine.onVisibilityChanged(false);
    }

    private static void save(Bitmap bitmap, String name) throws IOException {
        File file = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name + " -> " + file);
    }
}
