/*
 * Contract the adapter relies on: per-folder display data (page count, date text, thumbnail path),
 * the document list loader, and the open, delete and share callbacks.
 */
package com.braromex.hungdh.listdoc;

import com.minonor.queenscanner.document.Document;

import java.io.File;
import java.util.List;

public interface DocumentSource {
    int countPages(File file);

    String formatDate(long timestamp);

    List<Document> loadPdfDocuments(String storagePath);

    String getThumbnailPath(File file);

    void onDelete(File file);

    void onOpen(File file);

    void onShare(File file, DocsAdapter.ViewHolder viewHolder);
}
