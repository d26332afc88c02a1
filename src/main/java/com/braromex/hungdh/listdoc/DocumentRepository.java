/*
 * Implements DocumentSource over folders on disk: action callbacks are handed straight to a
 * DocumentActionListener, and the display helpers scan a folder's files by extension. Page counts
 * and thumbnails use .jpg files, and loadPdfDocuments checks each document folder with hasPdf.
 */
package com.braromex.hungdh.listdoc;

import android.content.Context;
import android.text.TextUtils;

import com.minonor.queenscanner.document.Document;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DocumentRepository implements DocumentSource {
    private DocumentActionListener listener;

    public DocumentRepository(Context context, DocumentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOpen(File folder) {
        this.listener.onOpen(folder);
    }

    @Override
    public void onDelete(File folder) {
        this.listener.onDelete(folder);
    }

    @Override
    public void onShare(File folder, DocsAdapter.ViewHolder mHolder) {
        this.listener.onShare(folder, mHolder);
    }

    /**
     * A missing folder counts 0; the match is case-sensitive on the end of the path, so page.JPG
     * is not counted.
     */
    @Override
    public int countPages(File folder) {
        String name;
        int countPages = 0;
        if (!folder.exists()) {
            return 0;
        }
        for (File child : folder.listFiles()) {
            name = child.getAbsolutePath();
            if (name.endsWith(".jpg")) {
                countPages++;
            }
        }
        return countPages;
    }

    /**
     * A new SimpleDateFormat per call, since instances are not thread-safe; it uses the default
     * locale and time zone and yields a 24-hour year/month/day hour:minute string.
     */
    @Override
    public String formatDate(long timeStamp) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(timeStamp));
    }

    @Override
    public List<Document> loadPdfDocuments(String storagePath) {
        List<Document> documentList = new ArrayList<>();
        List<Document> documentList2 = new Document().getDocuments(storagePath);
        for (int i = 0; i < documentList2.size(); i++) {
            if (!TextUtils.isEmpty(hasPdf(new File(documentList2.get(i).getPath())))) {
                documentList.add(documentList2.get(i));
            }
        }
        return documentList;
    }

    /**
     * Returns the first .jpg in listFiles order, which is not guaranteed to be sorted, so it need
     * not be the first page; returns "0" when the folder is missing or holds no .jpg.
     */
    @Override
    public String getThumbnailPath(File folder) {
        String jpgPath = "0";
        if (folder.exists()) {
            for (File filePath : folder.listFiles()) {
                String path = filePath.getAbsolutePath();
                if (path.endsWith(".jpg")) {
                    return path;
                }
            }
        }
        return jpgPath;
    }

    /**
     * Returns the string "1" when any file ends in .pdf, and "0" otherwise, including for a
     * missing folder.
     */
    public String hasPdf(File folder) {
        if (folder.exists()) {
            for (File child : folder.listFiles()) {
                if (child.getAbsolutePath().endsWith(".pdf")) {
                    return "1";
                }
            }
        }
        return "0";
    }
}
