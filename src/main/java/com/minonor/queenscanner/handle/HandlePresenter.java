/*
 * Actions that the page adapter and the activity hand to the presenter: toggling controls,
 * closing, PDF export, file deletion and image rotation.
 */
package com.minonor.queenscanner.handle;

import android.graphics.Bitmap;

import com.github.chrisbanes.photoview.PhotoView;

public interface HandlePresenter {

    void showControls();

    void hideControls();

    void close();

    void exportPdf();

    void deleteFile(String filePath);

    Bitmap getRotatedBitmap(PhotoView photoView);

}
