/*
 * Exposes the app's no_image drawable resource id to the picker package.
 */
package com.gun0912.tedpicker;

import com.project.scanezy.R;

/** The picker's drawables. */
public class Drawables {
    public static final int previewFallback = R.drawable.no_image;
}
