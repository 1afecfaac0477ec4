package com.zallario.borderlight;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

import org.robolectric.Robolectric;

/**
 * Does the wallpaper host's part for EdgeWallpaperService under Robolectric (NATIVE graphics): a
 * surface of an ImageReader, from which each drawn frame is read back.
 */
final class WallpaperHost {
    final WallpaperService.Engine engine;
    final int width;
    final int height;
    private final ImageReader reader;

    WallpaperHost(int width, int height) {
        this.width = width;
        this.height = height;
        reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        final Surface surface = reader.getSurface();
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> method.getName().equals("getSurface") ? surface : null);
        engine = Robolectric.setupService(EdgeWallpaperService.class).onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        shadowOf(Looper.getMainLooper()).idle();
        engine.onVisibilityChanged(true);
    }

    /**
     * Waits (the engine times its animation by the real System.nanoTime), runs the engine's next
     * frame, the one task that its draw loop keeps posted, and returns the frame as ARGB.
     */
    int[] frame(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).runOneTask();
        Image image = reader.acquireNextImage();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer bytes = plane.getBuffer();
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * plane.getRowStride() + x * plane.getPixelStride();
                argb[y * width + x] = (bytes.get(i + 3) & 0xff) << 24 | (bytes.get(i + 2) & 0xff) << 16
                        | (bytes.get(i + 1) & 0xff) << 8 | (bytes.get(i) & 0xff);
            }
        }
        image.close();
        return argb;
    }
}
