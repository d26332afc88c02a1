package com;

import android.app.Application;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

/**
 * The application named in the manifest. Sets up what the libraries need before any screen runs.
 */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // PdfBox-Android reads its fonts and glyph lists through this loader.
        PDFBoxResourceLoader.init(getApplicationContext());
    }
}
