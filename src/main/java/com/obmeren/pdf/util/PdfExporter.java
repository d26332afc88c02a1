/*
 * Builds a PDF with PDFBox, one page per image path, then hands the file to FileOpener or
 * FileSharer. Page sizes come from the shared list in PdfListFragment, so pageSizeIndex must be a
 * valid index there. The class also turns bitmaps by any angle.
 */
package com.obmeren.pdf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.widget.Toast;

import com.braromex.hungdh.fragment.PdfListFragment;
import com.obmeren.app.utils.FileOpener;
import com.obmeren.app.utils.FileSharer;
import com.project.scanezy.R;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Makes PDFs from page images, and turns page images.
 */
public class PdfExporter {

    /**
     * Writes one page per image, of the size at pageSizeIndex in PdfListFragment.pageSizes. Each
     * image is stretched over the whole page when fillPage is set, else fitted and centred. Then
     * the PDF is opened when open is true, or shared when it is false.
     */
    public static void export(List<String> imagePaths, String pdfPath, Boolean open, Context context,
                              int pageSizeIndex, boolean fillPage) {
        PDRectangle size = PdfListFragment.pageSizes.get(pageSizeIndex);
        // try-with-resources closes the document whether saving works or not. On an IOException
        // the method returns before anything is opened or shared.
        try (PDDocument document = new PDDocument()) {
            for (String imagePath : imagePaths) {
                PDImageXObject image = PDImageXObject.createFromFile(imagePath, document);
                PDPage page = new PDPage(size);
                document.addPage(page);
                float width = size.getWidth();
                float height = size.getHeight();
                float x = 0;
                float y = 0;
                if (!fillPage) {
                    // Fitting keeps the image's shape. On a 600×800 page, a 1200×900 image gets
                    // min(0.5, 0.889) = 0.5. It is drawn at 600×450 and placed at x = 0, y = 175,
                    // so it is centred vertically.
                    float scale = Math.min(width / image.getWidth(), height / image.getHeight());
                    width = image.getWidth() * scale;
                    height = image.getHeight() * scale;
                    x = (size.getWidth() - width) / 2;
                    y = (size.getHeight() - height) / 2;
                }
                // Each page's content stream is closed before the next page is added or the
                // document is saved. Closing the stream finishes that page's drawing.
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.drawImage(image, x, y, width, height);
                }
            }
            document.save(pdfPath);
        } catch (IOException e) {
            Log.e("PdfExporter", "PDF not written", e);
            Toast.makeText(context, R.string.error_blank_name, Toast.LENGTH_SHORT).show();
            return;
        }
        if (open) {
            FileOpener.openFile(pdfPath, context);
        } else {
            FileSharer.shareFiles(Collections.singletonList(pdfPath), context);
        }
    }

    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The matrix turns about the origin, and createBitmap sizes the result to the turned
        // bounds, so 90 degrees swaps width and height. The filter flag smooths the pixels at
        // angles that are not right angles.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
