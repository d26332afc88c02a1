/*
 * Writes bitmaps to disk as JPEG files, and first makes an opaque copy so that transparent areas
 * turn white.
 */
package com.obmeren.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writing page images.
 */
public class BitmapUtils {

    /**
     * quality is the JPEG quality, from 0 to 100. A write failure is only logged, so the caller
     * gets no sign that the file is missing or incomplete.
     */
    public static void saveBitmap(Bitmap bitmap, String path, int quality) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.e("BitmapUtils", "Could not save " + path, e);
        }
    }

    /** An opaque copy on white, since JPEG keeps no transparency. */
    public static Bitmap prepareForSave(Bitmap bitmap) {
        // The copy has the source's width and height and is always ARGB_8888, whatever config the
        // source has.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }
}
