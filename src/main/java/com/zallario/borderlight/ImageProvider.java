/*
 * Keeps one user-chosen background image as bg.png in the app's private files directory and reads
 * it back. importFile decodes the picked content and shrinks it to the real screen size when
 * either side is larger. It then writes the image as PNG and sets the shared "hasnewimage" flag.
 * getImage and hasImage use the same fixed path, so each import replaces the previous image.
 */
package com.zallario.borderlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Display;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageProvider {
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void importFile(Uri uri, Context context) throws IOException {
        File f = new File(context.getFilesDir() + File.separator + "bg.png");
        FileOutputStream outStream;

        Log.e("BL##", "Decode start: " + System.nanoTime());
        InputStream inStream = context.getContentResolver().openInputStream(uri);
        // decodeStream returns null for data it cannot decode, which the check below turns into an
        // IOException.
        Bitmap sourceImage = BitmapFactory.decodeStream(inStream);
        inStream.close();
        Log.e("BL##", "Decode End: " + System.nanoTime());
        if (sourceImage == null) throw new IOException("Not an image: " + uri);

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // getRealSize includes the system bar areas, so the target size is the full physical
        // display.
        display.getRealSize(point);

        int DW = point.x;
        int DH = point.y;

        Log.e("BL##", String.format("DW: %d, OW: %d, DH: %d, OH: %d", DW, sourceImage.getWidth(), DH, sourceImage.getHeight()));
        // Scale down only when the image is larger than the screen
        if (DW < sourceImage.getWidth() || DH < sourceImage.getHeight()) {
            Log.e("BL##", "Image resized");
            sourceImage = ThumbnailUtils.extractThumbnail(sourceImage, DW, DH);
        } else {
            Log.e("BL##", "Image not resized");
        }

        try {
            outStream = new FileOutputStream(f);
            Log.e("BL##", "Compress start: " + System.nanoTime());
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            sourceImage.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            Log.e("BL##", "Compress end: " + System.nanoTime());
            // Tells readers of the shared preferences that bg.png has changed since they last
            // loaded it.
            context.getSharedPreferences("com.zallario.borderlight", Context.MODE_PRIVATE).edit().putBoolean("com.zallario.borderlight.hasnewimage", true).apply();
            outStream.close();
        } catch (IOException e) {
            throw e;
        } catch (Throwable throwable) {
            throw new IOException(throwable);
        }
    }

    /**
     * Returns null when no image has been imported or the file cannot be decoded.
     */
    public Bitmap getImage(Context context) {
        File f = new File(context.getFilesDir() + File.separator + "bg.png");
        if (!f.exists()) return null;
        return BitmapFactory.decodeFile(context.getFilesDir() + File.separator + "bg.png");
    }

    public boolean hasImage(Context context) {
        File f = new File(context.getFilesDir() + File.separator + "bg.png");
        return f.exists();
    }
}
