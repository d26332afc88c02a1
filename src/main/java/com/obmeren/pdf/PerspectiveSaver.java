/*
 * Corrects the perspective of a bitmap on a background task, then on the main thread either
 * reports a file path for a preview or saves the image and notifies the ProcessView.
 * saveCorrectedImage first makes sure CropState.TEMP_FOLDER exists, then starts CorrectionTask.
 * That task passes the corners, source bitmap and view to PerspectiveCorrector.correct. A non-null
 * result is stored in the shared static CropState.croppedBitmap before either branch runs.
 */
package com.obmeren.pdf;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.imaging.crop.CropState;
import com.imaging.crop.PerspectiveCorrector;
import com.minonor.queenscanner.process.view.ProcessView;

import java.io.File;
import java.util.Map;

public class PerspectiveSaver {
    public static void saveCorrectedImage(Map<Integer, PointF> corners,
                                          Bitmap sourceImage, ImageView view,
                                          String folderPath, ProcessView processView, Boolean fromPreview) {

        // Creates CropState.TEMP_FOLDER and any missing parent folders before the task starts.
        File tempFolder = new File(CropState.TEMP_FOLDER);
        if (!tempFolder.exists()){
            tempFolder.mkdirs();
        }
        // execute returns at once, so this method ends before correction finishes, and results
        // reach the caller only through processView.
        new CorrectionTask(corners, sourceImage, view, folderPath, processView, fromPreview).execute();

    }

    private static class CorrectionTask extends AsyncTask<Void, Void, Bitmap> {
        String folder;
        PerspectiveCorrector processor;
        Map<Integer, PointF> corners;
        Bitmap sourceImage;
        ImageView view;
        ProcessView processView;
        Boolean isPreview;

        public CorrectionTask(Map<Integer, PointF> corners, Bitmap sourceImage,
                              ImageView view, String folderPath, ProcessView processView,
                              Boolean isPreview) {
            this.corners = corners;
            this.sourceImage = sourceImage;
            this.view = view;
            this.folder = folderPath;
            this.processView = processView;
            this.isPreview = isPreview;
            // Each task gets its own corrector, created on the calling thread and used later in
            // doInBackground.
            processor = new PerspectiveCorrector();

        }


        @Override
        protected Bitmap doInBackground(Void... voids) {
            // Runs off the main thread, and its return value is handed to onPostExecute on the
            // main thread.
            return processor.correct(corners, sourceImage, view);
        }


        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // A null result leaves CropState.croppedBitmap unchanged and calls neither
            // processView callback.
            if (result != null) {
                CropState.croppedBitmap = result;
                // The name is "A" plus the current milliseconds, so folder "/x" at time 1000 gives
                // "/x/A1000.jpg".
                String path =  folder+"/A"+ System.currentTimeMillis()+".jpg";
                // The preview only hands processView the path a save would use. No file is
                // written in this branch.
                if (isPreview){
                    processView.onProcessRequested(path);
                }else {
                    // What gets written is the output of prepareForSave, not result itself, and
                    // processView is told afterwards.
                    BitmapUtils.saveBitmap(BitmapUtils.prepareForSave(result),path,100);
                    processView.onScanningComplete();
                }

            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


}
