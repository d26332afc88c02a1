/*
 * Starts share choosers. shareApp sends a plain-text store link built from this app's package
 * name. shareImages sends the files behind a list of Documents: their paths go to FileSharer, so
 * the MIME type comes from the first page's name.
 */
package com.obmeren.pdf;

import android.content.Context;
import android.content.Intent;

import com.minonor.queenscanner.document.Document;
import com.obmeren.app.utils.FileSharer;
import com.project.scanezy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing the app link and a document's page images.
 */
public class ShareUtils {

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + context.getPackageName());
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    public static void shareImages(Context context, List<Document> images) {
        List<String> paths = new ArrayList<>();
        for (Document image : images) {
            paths.add(image.getPath());
        }
        FileSharer.shareFiles(paths, context);
    }
}
