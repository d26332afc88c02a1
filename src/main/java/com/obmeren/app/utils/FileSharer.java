/*
 * Sends one or more files to a share chooser as a single multiple-send intent. Each path becomes a
 * FileProvider content URI through FileOpener.uriFor, and the receiving app gets read access to
 * all of them.
 */
package com.obmeren.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;


import com.project.scanezy.R;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Offers files to other apps through the app's FileProvider.
 */
public class FileSharer {

    public static void shareFiles(List<String> paths, Context context) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(FileOpener.uriFor(context, path));
        }
        String type = paths.isEmpty() ? null : URLConnection.guessContentTypeFromName(paths.get(0));
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.setType(type != null ? type : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }
}
