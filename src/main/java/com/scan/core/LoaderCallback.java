package com.scan.core;

import android.content.Context;
import android.widget.Toast;

import org.opencv.android.LoaderCallbackInterface;

/**
 * Hears whether OpenCV loaded. Status 0 is success; any other status is reported to the user.
 */
public class LoaderCallback implements LoaderCallbackInterface {
    private final Context context;

    public LoaderCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onLoaderStatus(int status) {
        if (status != SUCCESS) {
            logging.util.Logger.log("OpenCV did not load, status " + status);
            Toast.makeText(context, "OpenCV could not be loaded", Toast.LENGTH_LONG).show();
        }
    }
}
