/*
 * A Glide transform that scales an image by a single factor so it fits inside the requested box.
 * All its instances report as equal and share one cache key, so Glide's memory and disk caches
 * treat them as the same transform.
 */
package com.obmeren.pdf;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Scales a bitmap to fit inside the size asked for, keeping its shape.
 */
public class ImageTransformation extends BitmapTransformation {
    private static final String ID = "com.obmeren.pdf.ImageTransformation";

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The smaller ratio wins, so both sides fit. A 4000×3000 image asked into 1000×1000 gets
        // min(0.25, 0.333) = 0.25 and becomes 1000×750. A 100×50 image asked into 400×400 is
        // enlarged four times, to 400×200.
        float scale = Math.min((float) outWidth / toTransform.getWidth(), (float) outHeight / toTransform.getHeight());
        int width = Math.max(1, Math.round(toTransform.getWidth() * scale));
        int height = Math.max(1, Math.round(toTransform.getHeight() * scale));
        if (width == toTransform.getWidth() && height == toTransform.getHeight()) {
            return toTransform;
        }
        return Bitmap.createScaledBitmap(toTransform, width, height, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
