package com.obmeren.pdf;

import android.os.Environment;

import com.braromex.hungdh.listdoc.DocsActivity;

/**
 * Where the app keeps its documents.
 */
public class AppConstants {
    /** The root of the document folders; each scanned document is one folder of page images. */
    public static String documentFolder =
            Environment.getExternalStorageDirectory().getAbsolutePath() + DocsActivity.scanezyFolder;
}
