package org.opencv.android;

/**
 * Stand-in for OpenCV 3's Android loader callback (not served): hears whether OpenCV loaded.
 */
public interface LoaderCallbackInterface {
    int SUCCESS = 0;
    int INIT_FAILED = 0xff;

    void onLoaderStatus(int status);
}
