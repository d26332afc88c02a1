package com.obmeren.pdf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import c.a.a.a.b.b_2;
import c.a.a.g.a_2;

import com.a.a.f_2;
import com.docs.app.core.files.FileHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.braromex.hungdh.camscanner.OcrResultActivity;
import com.beltevan.queenscanner.document.DocumentActivity;
import com.h.c.h.d_2;
import com.h.c.h.t.h.e_2;
import com.minonor.queenscanner.process.view.ProcessView;
import com.project.scanezy.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Static helpers for PDF jobs. Every call shares the static fields below, whichever method set
 * them last.
 */
public class PdfTools {
    private static FirebaseAnalytics analytics;

    /**
     * Written by the background call of convertPdfToImages and read again in its completion
     * callback, so runs that overlap share this one value.
     */
    static String folderPath;

    /**
     * Saves the pages of the given pdf, or only the images embedded in it, as jpg files
     * into a new folder and opens that folder when done.
     *
     * @param context       Context that also implements ProcessView
     * @param pdfPath       Path of the pdf
     * @param extractImages true to save the embedded images, false to render whole pages
     * @param password      Password used when the pdf cannot be opened without one
     */
    public static void convertPdfToImages(final Context context, final String pdfPath,
                                          final Boolean extractImages,
                                          final String password) {
        final f_2.d_2 dialogBuilder = new f_2.d_2(context);
        dialogBuilder.g(context.getString(R.string.please_wait));
        dialogBuilder.c(false);
        dialogBuilder.u(true, 0);
        final f_2 dialog =  dialogBuilder.b();

        c.a.a.b.b_2.g(new Callable<Object>() {
            @Override
            public Object call() {
                File file = new File(pdfPath);

                // Our page images are stored in here
                List<Bitmap> images = new ArrayList<Bitmap>();

                try { // Start by converting the pdf to a bitmap

                    FileHandler fileHandler = new FileHandler(context, (ProcessView) context);

                    // Open the document
                    d_2 document;
                    // Only a com.h.c.h.q.c_2 triggers the second attempt with the password. Any
                    // other IOException skips straight to the outer handler.
                    try {
                        document = d_2.A(file);

                    } catch (com.h.c.h.q.c_2 ex) {
                        // Run through again with a password
                        document = d_2.E(file, password);
                    }
                    // With extractImages set, only images found in each page's resources are kept.
                    // Otherwise every page becomes one bitmap.
                    if (extractImages) {

                        for (com.h.c.h.i page : document.q()) {
                            com.h.c.h.l pdResources = page.e();
                            images.addAll(collectBitmaps(pdResources));
                        }

                    } else {
                        // Pages are rendered by index from 0 to p() - 1, so a p() of 3 gives 0, 1
                        // and 2. ARGB_4444 takes 2 bytes per pixel, half of ARGB_8888.
                        com.h.c.i.c_2 pdfRenderer = new com.h.c.i.c_2(document);

                        // Loop through each page
                        for (int i = 0; i <= (document.q().p() - 1); i++) {

                            // Render entire page to a Bitmap
                            Bitmap bitmap = pdfRenderer.b(i, 1.0f, Bitmap.Config.ARGB_4444);
                            // Every bitmap stays in the list until saving starts, so memory use
                            // grows with the page count.
                            images.add(bitmap);

                        }
                    }
                    // Save the images into a folder named after the pdf
                    String[] filePaths = pdfPath.split("/");
                    // The folder takes the file name up to its first dot: "/x/report.v2.pdf" gives
                    // "report". A name without a dot is used whole.
                    String[] filenames = filePaths[filePaths.length - 1].split("\\.");

                    folderPath = fileHandler.createFolder(null, filenames[0]);
                    for (Bitmap image : images) {
                        // Each file is named "A" plus the current time in milliseconds, so the
                        // files sort by save time.
                        BitmapUtils.saveBitmap(image, folderPath+"/A"+System.currentTimeMillis()+".jpg",100);
                    }

                    // Close the document
                    document.close();

                } catch (IOException e) {
                    // The IOException is only printed and does not leave call(). folderPath is
                    // then returned as it stands.
                    System.out.println("" + e);

                }
                return folderPath;
            }
        }).k(c.a.a.i.a_2.a())
                .h(b_2.b())
                .e(disposable -> dialog.show())
                .l(new a_2<Object>() {
                    @Override
                    public void a(Throwable e) {
                        Log.e("onError", e.getMessage());
                        dialog.dismiss();
                    }

                    @Override
                    public void b() {
                        Log.e("onComplete", "s");
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        Intent intent = new Intent(context, DocumentActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing DocumentActivity in the task
                        // forward and closes the activities above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("folder", folderPath);
                        intent.putExtra("clearBackStack", true);
                        context.startActivity(intent);

                        Bundle b = new Bundle();
                        b.putString("screen", PdfToImageScreen.class.getSimpleName());
                        // The event records which mode ran, so page renders and image extraction
                        // can be told apart.
                        b.putBoolean("extractImages", extractImages);
                        analytics = FirebaseAnalytics.getInstance(context);
                        analytics.logEvent("convert_pdf_to_image", b);
                    }

                    @Override
                    public void g(Object value) {
                        Log.e("onNext", "s");
                    }
                });
    }


    /**
     * Written by the background call of extractTextFromPdf and read in its completion callback to
     * fill the "text" extra.
     */
    static String extractedText;
    public static void extractTextFromPdf(final Context context,
                                          final String pdfPath,
                                          final String password) {
        final f_2.d_2 dialogBuilder = new f_2.d_2(context);
        dialogBuilder.g(context.getString(R.string.please_wait));
        dialogBuilder.c(false);
        dialogBuilder.u(true, 0);
        final f_2 dialog = dialogBuilder.b();

        c.a.a.b.b_2.g(new Callable<Object>() {
            @Override
            public Object call() {
                File file = new File(pdfPath);


                try {

                    // Open the document
                    d_2 document;
                    // As above, only com.h.c.h.q.c_2 leads to the retry with the password.
                    try {
                        document = d_2.A(file);

                    } catch (com.h.c.h.q.c_2 ex) {
                        // Run through again with a password
                        document = d_2.E(file, password);
                    }

                    // The text is taken while the document is still open, before close() below.
                    extractedText = new com.h.c.j.c_2().j0(document);

                    // Close the document
                    document.close();

                } catch (IOException e) {
                    System.out.println(""+e);
                }

                return extractedText;

            }
        }).k(c.a.a.i.a_2.a())
                .h(b_2.b())
                .e(disposable -> dialog.show())
                .l(new a_2<Object>() {
                    @Override
                    public void a(Throwable e) {
                        Log.e("onError", e.getMessage());
                        dialog.dismiss();
                    }

                    @Override
                    public void b() {
                        Log.e("onComplete", "s");

                        Intent intent = new Intent(context, OcrResultActivity.class);
                        intent.putExtra("text", extractedText);
                        intent.putExtra("from","PdfRender");
                        context.startActivity(intent);


                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Bundle b = new Bundle();
                        b.putString("screen", PdfToTextScreen.class.getSimpleName());
                        analytics = FirebaseAnalytics.getInstance(context);
                        analytics.logEvent("extract_text_from_pdf", b);
                    }

                    @Override
                    public void g(Object value) {
                        Log.e("onNext", "s");
                    }
                });
    }



    /**
     * It can be used to extract images from any page resources
     *
     * @param resources Page resources
     * @return A list of Bitmap
     * @throws IOException
     */
    private static List<Bitmap> collectBitmaps(com.h.c.h.l resources)
            throws IOException {

        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        // Walks every named entry. Entries of neither type below are skipped, and empty resources
        // give an empty list.
        for (com.h.c.b.i name : resources.r()) {
            com.h.c.h.t.d_2 xObject = resources.q(name);
            if (xObject instanceof com.h.c.h.t.g.a_2) {
                // Recurses into the nested resources of a com.h.c.h.t.g.a_2 entry, so images at
                // any depth are collected in the order they are met.
                bitmaps.addAll(collectBitmaps(((com.h.c.h.t.g.a_2) xObject).e()));
            } else if (xObject instanceof e_2) {
               Bitmap bmp= ((e_2) xObject).I();
                bitmaps.add(bmp);
            }
        }
        return bitmaps;
    }

    public static void createPdfFromImages(final Context context,
                                           final String outputPath,
                                           final List<String> imagePaths) {
        final f_2.d_2 dialogBuilder = new f_2.d_2(context);
        dialogBuilder.g(context.getString(R.string.please_wait));
        dialogBuilder.c(false);
        dialogBuilder.u(true, 0);
        final f_2 dialog = dialogBuilder.b();

        c.a.a.b.b_2.g(new Callable<Object>() {
            @Override
            public Object call() throws IOException {

                        com.h.c.e.b_2 pdfBox = new com.h.c.e.b_2();
                pdfBox.f(outputPath);

                for (String imagePath :
                        imagePaths) {
                    // Each image path goes to d_2.A first, and the result is not kept. If that
                    // throws, the loop stops before the image is added.
                    d_2.A(new File(imagePath));
                    pdfBox.a(new File(imagePath));
                }


                pdfBox.e(true);

                return extractedText;

            }
        }).k(c.a.a.i.a_2.a())
                .h(b_2.b())
                .e(disposable -> dialog.show())
                .l(new a_2<Object>() {
                    @Override
                    public void a(Throwable e) {
                        Log.e("onError", e.getMessage());
                        dialog.dismiss();
                    }

                    @Override
                    public void b() {
                        Log.e("onComplete", "s");


                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void g(Object value) {
                        Log.e("onNext", "s");
                    }
                });
    }

    /**
     * Saves the pdf at path back onto itself under newPassword. Unlike the methods above, this
     * runs on the calling thread and passes IOException to the caller. oldPassword is used only if
     * the first open throws com.h.c.h.q.c_2.
     */
    public static void encryptPdf(String path, String oldPassword, String newPassword) throws IOException {
        // Protect the document

        File file = new File(path);
        // Open the document
        d_2 document;
        try {
            document = d_2.A(file);

        } catch (com.h.c.h.q.c_2 ex) {
            // Run through again with a password
            document = d_2.E(file, oldPassword);
        }

        com.h.c.h.q.a_2 accessPermission = new com.h.c.h.q.a_2();

        // Specify the passwords & initialize the policy
        String userPass = newPassword;
        // Both passwords are the same string, so anyone who has it also has the owner password.
        String ownerPass = newPassword;
        com.h.c.h.q.p spp = new com.h.c.h.q.p(userPass, ownerPass, accessPermission);

        // Set key length
        spp.a(128);

        // Apply the policy to the document
        spp.e(accessPermission);
        document.K(spp);

        // Save the encrypted document
        document.T(path);
        // close() comes only after the save to the same path has finished.
        document.close();
    }


}
