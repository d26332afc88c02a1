package com.obmeren.pdf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import com.afollestad.materialdialogs.MaterialDialog;
import com.docs.app.core.files.FileHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.braromex.hungdh.camscanner.OcrResultActivity;
import com.beltevan.queenscanner.document.DocumentActivity;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.tom_roush.pdfbox.pdmodel.graphics.PDXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.form.PDFormXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.rendering.ImageType;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.tom_roush.pdfbox.text.PDFTextStripper;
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
        final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
        dialogBuilder.content(context.getString(R.string.please_wait));
        dialogBuilder.cancelable(false);
        dialogBuilder.progress(true, 0);
        final MaterialDialog dialog =  dialogBuilder.build();

        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws IOException {
                File file = new File(pdfPath);

                // Our page images are stored in here
                List<Bitmap> images = new ArrayList<Bitmap>();

                try { // Start by converting the pdf to a bitmap

                    FileHandler fileHandler = new FileHandler(context, (ProcessView) context);

                    // Open the document
                    PDDocument document;
                    // Only an InvalidPasswordException triggers the second attempt with the
                    // password. Any other IOException skips straight to the outer handler.
                    try {
                        document = PDDocument.load(file);

                    } catch (InvalidPasswordException ex) {
                        // Run through again with a password
                        document = PDDocument.load(file, password);
                    }
                    // With extractImages set, only images found in each page's resources are kept.
                    // Otherwise every page becomes one bitmap.
                    if (extractImages) {

                        for (PDPage page : document.getPages()) {
                            PDResources pdResources = page.getResources();
                            images.addAll(collectBitmaps(pdResources));
                        }

                    } else {
                        // Pages are rendered by index from 0 to getCount() - 1, so a count of 3 gives
                        // 0, 1 and 2. ImageType.RGB gives opaque bitmaps, as JPEG stores them.
                        PDFRenderer pdfRenderer = new PDFRenderer(document);

                        // Loop through each page
                        for (int i = 0; i <= (document.getPages().getCount() - 1); i++) {

                            // Render entire page to a Bitmap
                            Bitmap bitmap = pdfRenderer.renderImage(i, 1.0f, ImageType.RGB);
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
                    int saved = 0;
                    for (Bitmap image : images) {
                        // Each file is named "A" plus the current time in milliseconds plus the
                        // count saved before it, so the names differ and sort by save order.
                        BitmapUtils.saveBitmap(image, folderPath+"/A"+(System.currentTimeMillis()+saved++)+".jpg",100);
                    }

                    // Close the document
                    document.close();

                } catch (IOException e) {
                    // The IOException is printed and passed on, so onError runs and no folder
                    // is opened.
                    System.out.println(e);
                    throw e;

                }
                return folderPath;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> dialog.show())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.e("onError", String.valueOf(e.getMessage()));
                        dialog.dismiss();
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {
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
                    public void onNext(Object value) {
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
        final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
        dialogBuilder.content(context.getString(R.string.please_wait));
        dialogBuilder.cancelable(false);
        dialogBuilder.progress(true, 0);
        final MaterialDialog dialog = dialogBuilder.build();

        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws IOException {
                File file = new File(pdfPath);


                try {

                    // Open the document
                    PDDocument document;
                    // As above, only InvalidPasswordException leads to the retry with the password.
                    try {
                        document = PDDocument.load(file);

                    } catch (InvalidPasswordException ex) {
                        // Run through again with a password
                        document = PDDocument.load(file, password);
                    }

                    // The text is taken while the document is still open, before close() below.
                    try {
                        extractedText = new PDFTextStripper().getText(document);
                    } finally {
                        // Close the document
                        document.close();
                    }

                } catch (IOException e) {
                    // Passed on, so onError runs and no result screen opens.
                    System.out.println(e);
                    throw e;
                }

                return extractedText;

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> dialog.show())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.e("onError", String.valueOf(e.getMessage()));
                        dialog.dismiss();
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {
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
                    public void onNext(Object value) {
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
    private static List<Bitmap> collectBitmaps(PDResources resources)
            throws IOException {

        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        // Walks every named entry. Entries of neither type below are skipped, and empty resources
        // give an empty list.
        for (COSName name : resources.getXObjectNames()) {
            PDXObject xObject = resources.getXObject(name);
            if (xObject instanceof PDFormXObject) {
                // Recurses into the nested resources of a PDFormXObject entry, so images at
                // any depth are collected in the order they are met.
                bitmaps.addAll(collectBitmaps(((PDFormXObject) xObject).getResources()));
            } else if (xObject instanceof PDImageXObject) {
               Bitmap bmp= ((PDImageXObject) xObject).getImage();
                bitmaps.add(bmp);
            }
        }
        return bitmaps;
    }

    public static void createPdfFromImages(final Context context,
                                           final String outputPath,
                                           final List<String> imagePaths) {
        final MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
        dialogBuilder.content(context.getString(R.string.please_wait));
        dialogBuilder.cancelable(false);
        dialogBuilder.progress(true, 0);
        final MaterialDialog dialog = dialogBuilder.build();

        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws IOException {

                        PDFMergerUtility pdfBox = new PDFMergerUtility();
                pdfBox.setDestinationFileName(outputPath);

                for (String imagePath :
                        imagePaths) {
                    // Each path is first loaded as a PDF and closed again. If that throws, the
                    // loop stops before the file is added.
                    PDDocument.load(new File(imagePath)).close();
                    pdfBox.addSource(new File(imagePath));
                }


                pdfBox.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());

                return extractedText;

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> dialog.show())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.e("onError", String.valueOf(e.getMessage()));
                        dialog.dismiss();
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {
                        Log.e("onComplete", "s");


                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                        Log.e("onNext", "s");
                    }
                });
    }

    /**
     * Saves the pdf at path back onto itself under newPassword. Unlike the methods above, this
     * runs on the calling thread and passes IOException to the caller. oldPassword is used only if
     * the first open throws InvalidPasswordException.
     */
    public static void encryptPdf(String path, String oldPassword, String newPassword) throws IOException {
        // Protect the document

        File file = new File(path);
        // Open the document
        PDDocument document;
        try {
            document = PDDocument.load(file);

        } catch (InvalidPasswordException ex) {
            // Run through again with a password
            document = PDDocument.load(file, oldPassword);
        }

        AccessPermission accessPermission = new AccessPermission();

        // Specify the passwords & initialize the policy
        String userPass = newPassword;
        // Both passwords are the same string, so anyone who has it also has the owner password.
        String ownerPass = newPassword;
        StandardProtectionPolicy spp = new StandardProtectionPolicy(userPass, ownerPass, accessPermission);

        // Set key length
        spp.setEncryptionKeyLength(128);

        // Apply the policy to the document
        spp.setPermissions(accessPermission);
        document.protect(spp);

        // Save the encrypted document
        document.save(path);
        // close() comes only after the save to the same path has finished.
        document.close();
    }


}
