package com.imaging.crop;

import android.graphics.Bitmap;
import android.os.Environment;

/**
 * The last cropped page, handed from the scanner to the filter screen.
 */
public class CropState {
    public static final String TEMP_FOLDER =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ScanezyTemp";

    public static Bitmap croppedBitmap;
}
