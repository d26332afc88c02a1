/*
 * Exposes the app's image preview layout resource id to the picker package.
 */
package com.gun0912.tedpicker;

import com.project.scanezy.R;

/** The picker's layouts. */
public class Layouts {
    public static final int imagePreview = R.layout.activity_image_preview;
}
