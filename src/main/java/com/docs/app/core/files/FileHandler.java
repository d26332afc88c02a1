package com.docs.app.core.files;

import android.content.Context;

import com.minonor.queenscanner.process.view.ProcessView;
import com.obmeren.pdf.AppConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gives the document folder that new pages are saved into.
 */
public class FileHandler {

    public FileHandler(Context context, ProcessView view) {
    }

    /**
     * Returns folderPath when pages join an existing document; otherwise makes the folder name
     * (a dated one when name is null) under AppConstants.documentFolder and returns its path.
     */
    public String createFolder(String folderPath, String name) {
        if (folderPath != null) {
            return folderPath;
        }
        if (name == null) {
            name = "Doc " + new SimpleDateFormat("yyyy-MM-dd HH.mm.ss", Locale.US).format(new Date());
        }
        File folder = new File(AppConstants.documentFolder, name);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
