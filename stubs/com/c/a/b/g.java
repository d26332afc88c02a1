package com.c.a.b;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad hook that the main screen calls when it starts (a) and when it comes back
 * after a share (e). Ad services are not rebuilt here: both show nothing.
 */
public class g {
    public static void a(Activity activity, Context context) {
    }

    public static void e(Activity activity, Context context) {
    }
}
