package com.obmeren.pdf.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.project.scanezy.R;

/**
 * Window looks shared by the screens.
 */
public class UiUtils {
    /** Paints the status bar in the app's dark primary colour. */
    public static void applyWindowStyle(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            ((Activity) context).getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }
    }
}
