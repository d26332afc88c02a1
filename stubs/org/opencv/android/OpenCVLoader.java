package org.opencv.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for OpenCV 3's Android loader (not served). It loads the real OpenCV natives for this
 * machine (Linux x86_64 or arm64) from org.openpnp:opencv, whose org.opencv.core and imgproc API
 * the app's image code then uses. No OpenCV Manager app exists here, so initAsync reports at once
 * whether the bundled natives loaded.
 */
public class OpenCVLoader {
    private static boolean loaded;

    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (Throwable e) {
                Log.e("OpenCVLoader", "OpenCV natives did not load", e);
            }
        }
        return loaded;
    }

    public static boolean initAsync(String version, Context context, LoaderCallbackInterface callback) {
        boolean ok = initDebug();
        callback.onLoaderStatus(ok ? LoaderCallbackInterface.SUCCESS : LoaderCallbackInterface.INIT_FAILED);
        return ok;
    }
}
