package com.scan.core;

import android.content.Context;

/**
 * The scanner's presenter; it keeps the screen and the listener that hears scan results.
 */
public class ScanPresenter {
    private final Context context;
    private final ScanListener listener;

    public ScanPresenter(Context context, ScanListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
