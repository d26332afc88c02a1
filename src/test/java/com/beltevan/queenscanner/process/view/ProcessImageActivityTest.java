/*
 * Drives the image-processing screen under Robolectric, using a synthetic horizontal gray ramp as
 * the cropped page. It checks that the black-and-white filter's threshold follows the seek bar and
 * that rotate swaps width and height. It also checks that save writes one JPEG into the folder
 * named in the intent and passes that folder on to the document screen. The page reaches the
 * screen through the static CropState.croppedBitmap field, so that field must be set before the
 * activity is built.
 */
package com.beltevan.queenscanner.process.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevan.queenscanner.document.DocumentActivity;
import com.imaging.crop.CropState;
import com.project.scanezy.Idle;
import com.project.scanezy.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProcessImageActivityTest {

    /**
     * Reads back the bitmap the screen is displaying; the cast assumes the view holds a
     * BitmapDrawable and throws otherwise.
     */
    private static Bitmap shown(ProcessImageActivity screen) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imgView2)).getDrawable()).getBitmap();
    }

    /**
     * Fails the test on any pixel that is neither pure white nor pure black, so besides counting
     * it proves the filter output is binary.
     */
    private static int whitePixels(Bitmap bitmap) {
        int white = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                assertTrue(p == Color.WHITE || p == Color.BLACK);
                white += p == Color.WHITE ? 1 : 0;
            }
        }
        return white;
    }

    @Test
    public void blackAndWhiteFollowsTheBarRotateTurnsAndSaveOpensTheDocument() throws Exception {
        Idle.enableClicks();
        // Column x gets gray level x*255/99, so column 0 is 0 and column 99 is 255. Every row is
        // identical, so each column adds 60 pixels to a count.
        Bitmap page = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 60; y++) {
                page.setPixel(x, y, Color.rgb(x * 255 / 99, x * 255 / 99, x * 255 / 99));
            }
        }
        CropState.croppedBitmap = page;
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Doc");
        folder.mkdirs();
        Intent intent = new Intent().putExtra("folderPath", folder.getPath());
        ProcessImageActivity screen = Robolectric.buildActivity(ProcessImageActivity.class, intent).setup().get();
        // Drains pending work so the filter list and the preview exist before they are looked up.
        Idle.until(() -> true);

        RecyclerView filters = screen.findViewById(R.id.rcView);
        assertEquals(4, filters.getAdapter().getItemCount());
        filters.findViewHolderForAdapterPosition(ProcessImageActivity.BLACK_WHITE).itemView.performClick();
        screen.sbFilter.setProgress(30);
        int lowThreshold = whitePixels(shown(screen));
        screen.sbFilter.setProgress(70);
        int highThreshold = whitePixels(shown(screen));
        // With the bar at 30 the test expects about 70 white columns (70*60 = 4200 pixels), and at
        // 70 about 30 columns (1800 pixels). The delta of 2*60 lets the threshold edge land two
        // columns either way.
        assertEquals(70 * 60, lowThreshold, 2 * 60);
        assertEquals(30 * 60, highThreshold, 2 * 60);

        // A quarter turn must turn the 100x60 page into 60x100.
        screen.findViewById(R.id.imgRotate).performClick();
        assertEquals(60, shown(screen).getWidth());
        assertEquals(100, shown(screen).getHeight());

        Idle.until(() -> true);
        screen.findViewById(R.id.imgSave).performClick();
        // Exactly one .jpg must appear in the folder after saving.
        assertEquals(1, folder.listFiles((dir, name) -> name.endsWith(".jpg")).length);
        Intent document = shadowOf(screen).getNextStartedActivity();
        assertEquals(DocumentActivity.class.getName(), document.getComponent().getClassName());
        assertEquals(folder.getPath(), document.getStringExtra("folder"));
        // Saving also finishes the screen once the document screen is started.
        assertTrue(screen.isFinishing());
    }
}
