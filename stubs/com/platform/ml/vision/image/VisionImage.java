package com.platform.ml.vision.image;

import android.graphics.Bitmap;

/**
 * Stand-in for the on-device text recognizer's input image (that recognizer can't run here).
 */
public class VisionImage {
    private final Bitmap bitmap;

    private VisionImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** rotation is in degrees; the app always passes pixels that are already upright. */
    public static VisionImage fromBitmap(Bitmap bitmap, int rotation) {
        return new VisionImage(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
