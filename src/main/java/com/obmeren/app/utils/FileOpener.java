/*
 * Shows a PDF in another app. The path becomes a content URI from the app's FileProvider, and a
 * view intent is started with read permission on that URI. If no app can take the intent, a long
 * toast tells the user and the exception goes no further.
 */
package com.obmeren.app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.project.scanezy.R;

import java.io.File;

/**
 * Offers a PDF to a viewer app.
 */
public class FileOpener {

    public static void openFile(String path, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriFor(context, path), "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_app_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * FileSharer uses this too. The authority is the package name plus ".provider", and it must
     * match the FileProvider that the app declares.
     */
    static Uri uriFor(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    }
}
