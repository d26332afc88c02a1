/*
 * Shows one image and a polygon view placed over it that holds its detected corner points.
 * onCreateView reads the "uri" argument, finds the views and calls loadImage. loadImage waits for
 * the holder's layout, has Glide scale the file to the holder's size, and on success stores the
 * result in the bitmap field, displays it and calls detectAndShowPolygon. Enhancement, text
 * recognition, refresh and rotation all work on that shared bitmap, so they need a finished load
 * first. refreshImage sends the current bitmap through the same pipeline again, which detects the
 * corners anew and re-enables the host activity's rotate button.
 */
package com.braromex.hungdh.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obmeren.pdf.ImageTransformation;
import com.obmeren.pdf.util.PdfExporter;
import com.obmeren.pdf.PerspectiveSaver;
import com.b.a.b.callbacks.FailureListener;
import com.b.a.b.callbacks.SuccessListener;
import com.platform.ml.vision.image.VisionImage;
import com.platform.ml.vision.text.RecognizedText;
import com.platform.ml.vision.text.TextReader;
import com.cropper.core.CornerDetector;
import com.braromex.hungdh.libary.PolygonView;
import com.beltevan.queenscanner.activities.SimpleDocumentScannerActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.minonor.queenscanner.process.view.ProcessView;
import com.project.scanezy.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

public class CropFragment extends Fragment {

    Uri imageUri;
    ProgressDialog progressDialog;
    /**
     * The image on screen, already scaled to the holder. Each load, refresh and rotation replaces
     * it. It stays null until the first load succeeds.
     */
    Bitmap bitmap;
    ImageView imageView;
    File imageFile;
    FrameLayout cropHolder;
    PolygonView polygonView;

    /**
     * Runs the detector on the given bitmap and orders its points through the polygon view. If the
     * ordered points fail the view's shape check, it uses the detector's default corners for the
     * same bitmap, so the caller gets a corner map in either case.
     */
    public Map<Integer, PointF> detectCorners(Bitmap bitmap, PolygonView polygonView) {
        CornerDetector recognition = new CornerDetector();
        Map<Integer, PointF> pointFMap = recognition.findCorners(bitmap);
        Map<Integer, PointF> tempPointFMap =
                polygonView.orderPoints(pointFMap);

        if (!polygonView.isValidShape(tempPointFMap)) {
            tempPointFMap = recognition.getDefaultCorners(bitmap);
            Log.e("valid", "no");
        }
        return tempPointFMap;
    }

    /**
     * Passes the polygon's current points, the displayed bitmap and view, the target path, the
     * callback and the saveSame flag to the saver. If onCreateView has not yet set polygonView, it
     * does nothing.
     */
    public void applyEnhancement(String path, ProcessView callback, Boolean saveSame) {
        if (polygonView != null) {
            PerspectiveSaver.saveCorrectedImage(polygonView.getPoints(), bitmap, imageView, path, callback, saveSame);
        }
    }

    public void recognizeText() {
        // The bitmap is passed with a rotation of 0, so after rotateImage the recognizer reads the
        // pixels as they are now turned.
        VisionImage image = VisionImage.fromBitmap(bitmap, 0);
        // Runs asynchronously. On success, the result goes to the host activity through a cast, so
        // this fragment must be hosted by SimpleDocumentScannerActivity.
        TextReader.getClient().process(image)
                .addOnSuccessListener(new SuccessListener<RecognizedText>() {
                    @Override
                    public void onSuccess(RecognizedText result) {
                        ((SimpleDocumentScannerActivity) getActivity()).openOcrResult(result);
                    }
                })
                .addOnFailureListener(new FailureListener() {
                    // A failure is recorded; the activity gets no callback.
                    @Override
                    public void onFailure(Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                });
    }

    public void loadImage() {
        try {
            if (getActivity() != null) {
                // The dialog is created only when getActivity() is non-null. Every dismissal checks
                // for null.
                progressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.please_wait), true);
            }
            // Posting defers the load until the holder has been laid out. Called straight from
            // onCreateView, getWidth() and getHeight() would still return 0 for the override size.
            cropHolder.post(new Runnable() {
                @Override
                public void run() {
                    // Both caches are skipped, so every load reads the file again. The result is
                    // fitted to the holder's size before ImageTransformation is applied.
                    Glide.with(getActivity()).asBitmap().load(imageFile).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true).override(cropHolder.getWidth(), cropHolder.getHeight()).transform(new ImageTransformation())
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    bitmap = resource;
                                    imageView.setImageBitmap(bitmap);
                                    // Corners are found on the scaled bitmap, so the polygon's
                                    // coordinates are in the same pixel space as the view that
                                    // detectAndShowPolygon sizes from that bitmap.
                                    detectAndShowPolygon(bitmap);
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }

                                // Nothing is released here, and the bitmap field keeps its
                                // reference.
                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    // On failure the dialog is closed and the bitmap keeps its
                                    // previous value, which is null on the first load.
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while showing the dialog or posting are caught here. The
            // posted runnable runs later, outside this try.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Encodes the current bitmap as PNG, a lossless format, and loads the bytes through the same
     * scale-and-transform pipeline. After a rotation this fits the turned image to the holder and
     * detects its corners again. The bitmap must be non-null.
     */
    public void refreshImage() {
        if (getActivity() != null) {
            progressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.please_wait), true);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Glide.with(getActivity()).asBitmap().load(stream.toByteArray()).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).override(cropHolder.getWidth(), cropHolder.getHeight()).transform(new ImageTransformation())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // Unlike loadImage, this also closes the dialog when the load is cleared.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        bitmap = resource;
                        imageView.setImageBitmap(bitmap);
                        detectAndShowPolygon(bitmap);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ((SimpleDocumentScannerActivity) getActivity()).enableRotateButton();
                    }
                });
    }

    public void rotateImage() {
        if (bitmap != null) {
            // Each call turns the image 90 degrees, so four calls bring it back to its first
            // orientation. The polygon's points and size are not touched here; refreshImage
            // rebuilds them.
            bitmap = PdfExporter.rotate(bitmap, 90);
            imageView.setImageBitmap(bitmap);
        }
    }

    public void detectAndShowPolygon(Bitmap bitmap) {
        Map<Integer, PointF> pointFMap = detectCorners(bitmap, polygonView);
        polygonView.setPoints(pointFMap);
        polygonView.setVisibility(View.VISIBLE);
        // the polygon view is centered over the image, padded on every side
        int padding = (int) getActivity().getResources().getDimension(R.dimen.scanPadding);
        // For a 600x800 bitmap and a padding of 16 px, the view is 632x832.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth() + 2 * padding, bitmap.getHeight() + 2 * padding);
        FrameLayout.LayoutParams layoutParamsRef = (FrameLayout.LayoutParams) layoutParams;
        layoutParamsRef.gravity = Gravity.CENTER;
        polygonView.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_item, container, false);
        imageUri = getArguments().getParcelable("uri");
        // The uri's string form is used directly as the file path.
        imageFile = new File(imageUri.toString());
        cropHolder = view.findViewById(R.id.holderImageCrop);

        imageView = view.findViewById(R.id.imageView);
        // These are raw pixels, applied only to the left and top.
        imageView.setPadding(8, 8, 0, 0);
        polygonView = view.findViewById(R.id.polygonView);
        polygonView.setVisibility(View.VISIBLE);
        loadImage();
        return view;
    }
}
