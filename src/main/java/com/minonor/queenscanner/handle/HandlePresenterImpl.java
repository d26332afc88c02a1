/*
 * Implements HandlePresenter by forwarding control and close requests straight to a HandleView. It
 * does the file work itself: exporting the current document folder's images as a PDF, deleting
 * files, and rotating a displayed image. The view supplies the document path and is asked to
 * refresh its list before an export and after a deletion.
 */
package com.minonor.queenscanner.handle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.obmeren.pdf.util.ImageFiles;
import com.obmeren.pdf.util.PdfExporter;
import com.github.chrisbanes.photoview.PhotoView;
import com.braromex.hungdh.fragment.PdfListFragment;

import java.io.File;

public class HandlePresenterImpl implements com.minonor.queenscanner.handle.HandlePresenter {

    private Context context;
    private com.minonor.queenscanner.handle.HandleView view;

    public HandlePresenterImpl(Context context, com.minonor.queenscanner.handle.HandleView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void showControls() {
        view.showControls();
    }

    @Override
    public void hideControls() {
        view.hideControls();
    }

    @Override
    public void close() {
        view.close();
    }

    @Override
    public void exportPdf() {
        view.refreshList();
        String documentPath = view.getDocumentPath();
        // The PDF is written into the document folder and named after it
        String filePath = documentPath + "/" + new File(documentPath).getName() + ".pdf";
        // Page size and the pending flag are read from static fields of PdfListFragment, so the
        // export uses whatever values were last set there.
        PdfExporter.export(ImageFiles.listImages(documentPath), filePath, true, context, PdfListFragment.pageSizeIndex, PdfListFragment.loadPending);
    }

    @Override
    public void deleteFile(String filePath) {
        File file = new File(filePath);
        // A missing file is left alone and the list is not refreshed.
        if (file.exists()) {
            file.delete();
            view.refreshList();
        }

    }

    @Override
    public Bitmap getRotatedBitmap(PhotoView photoView) {
        Bitmap bitmap = null;
        try {
            bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
        }
        // Passes 90 degrees to PdfExporter.rotate with the bitmap the PhotoView currently shows.
        // The casts above require that drawable to be a BitmapDrawable.
        return PdfExporter.rotate(bitmap, 90f);
    }

}
