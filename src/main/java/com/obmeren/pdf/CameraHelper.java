package com.obmeren.pdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gun0912.tedpicker.ImagePickerActivity;

/**
 * Opens the image picker, whose "image_uris" come back to the activity as result 13.
 */
public class CameraHelper {
    public static void open(Context context) {
        ((Activity) context).startActivityForResult(new Intent(context, ImagePickerActivity.class), 13);
    }
}
