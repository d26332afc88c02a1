/*
 * Receives open, delete and share requests for a document folder; onShare also gets its row.
 */
package com.braromex.hungdh.listdoc;

import java.io.File;

public interface DocumentActionListener {
    void onDelete(File file);

    void onOpen(File file);

    void onShare(File file, DocsAdapter.ViewHolder adapterHolder);
}
