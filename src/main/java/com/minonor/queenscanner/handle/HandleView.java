/*
 * Screen callbacks the presenter drives, plus the document folder path it reads.
 */
package com.minonor.queenscanner.handle;

public interface HandleView {

    void showControls();

    void hideControls();

    void close();

    void refreshList();

    String getDocumentPath();

}
