/*
 * Robolectric tests of the multi-page crop screen, using a drawn photo of a tilted light page on a
 * dark ground. One test checks OpenCV corner finding and corner ordering directly. The others
 * start the screen with picture URIs under "image_uris" and wait until each page fragment shows
 * its bitmap. They then press next, previous, rotate and save, and check the page label, the saved
 * images and which screen opens next.
 */
package com.beltevan.queenscanner.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braromex.hungdh.fragment.CropFragment;
import com.braromex.hungdh.libary.PolygonView;
import com.cropper.core.CornerDetector;
import com.beltevan.queenscanner.document.DocumentActivity;
import com.beltevan.queenscanner.process.view.ProcessImageActivity;
import com.imaging.crop.CropState;
import com.minonor.queenscanner.document.Document;
import com.obmeren.pdf.AppConstants;
import com.project.scanezy.Idle;
import com.project.scanezy.R;
import com.project.scanezy.TestFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SimpleDocumentScannerActivityTest {
    // A light page, 160 wide and 220 high, turned by about 10 degrees, on a dark ground.
    static final float[] PAGE = {138, 77, 295, 105, 257, 322, 100, 294};

    /**
     * PAGE is drawn as a filled quadrilateral on a 400×340 canvas. Its corners are in drawing
     * order: top-left, top-right, bottom-right, bottom-left. The photo is wider than tall, which
     * the rotate test relies on.
     */
    static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(400, 340, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 40, 50));
        Path page = new Path();
        page.moveTo(PAGE[0], PAGE[1]);
        for (int i = 2; i < 8; i += 2) {
            page.lineTo(PAGE[i], PAGE[i + 1]);
        }
        page.close();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(235, 235, 225));
        canvas.drawPath(page, paint);
        return bitmap;
    }

    /**
     * Writes a fresh PNG of the photo into the cache and returns its path as a Uri with no scheme.
     */
    static Uri photoFile(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.parse(file.getPath());
    }

    @Before
    public void storage() throws Exception {
        TestFiles.useThisTestsStorage();
    }

    @Test
    public void cornersOfADrawnPageAreFoundAndOrdered() {
        assertTrue(OpenCVLoader.initDebug());
        PolygonView polygon = new PolygonView(RuntimeEnvironment.getApplication(), null);
        Map<Integer, PointF> corners = polygon.orderPoints(new CornerDetector().findCorners(photo()));
        // PAGE lists its two bottom corners the other way round from the keys, hence 3 before 2.
        // Key 2 is checked against (100, 294) and key 3 against (257, 322), each within 8 pixels.
        int[] drawn = {0, 1, 3, 2};   // top-left, top-right, bottom-left, bottom-right
        for (int key = 0; key < 4; key++) {
            float x = PAGE[2 * drawn[key]], y = PAGE[2 * drawn[key] + 1];
            assertTrue("corner " + key, Math.hypot(corners.get(key).x - x, corners.get(key).y - y) < 8);
        }
        assertTrue(polygon.isValidShape(corners));
        // Swapping the two bottom corners of a valid ordering must make isValidShape reject the
        // shape.
        Map<Integer, PointF> crossed = new HashMap<>(corners);
        crossed.put(2, corners.get(3));
        crossed.put(3, corners.get(2));
        assertFalse(polygon.isValidShape(crossed));
    }

    /**
     * setup() takes the screen through create, start and resume. The wait then holds until each
     * fragment in scanner.fragments has its view and an image in it, so the tests can click
     * straight away.
     */
    private SimpleDocumentScannerActivity start(Uri... pictures) {
        ArrayList<Uri> uris = new ArrayList<>(List.of(pictures));
        SimpleDocumentScannerActivity scanner = Robolectric.buildActivity(SimpleDocumentScannerActivity.class,
                new Intent().putParcelableArrayListExtra("image_uris", uris)).setup().get();
        Idle.until(() -> {
            for (Object f : scanner.fragments) {
                if (((CropFragment) f).getView() == null || shown((CropFragment) f) == null) return false;
            }
            return true;
        });
        return scanner;
    }

    @Test
    public void aPictureThatCannotBeReadLeavesNoWaitDialog() {
        // "/none.png" names a file that does not exist. The test passes only once the latest
        // dialog is no longer showing.
        Robolectric.buildActivity(SimpleDocumentScannerActivity.class, new Intent()
                .putParcelableArrayListExtra("image_uris", new ArrayList<>(List.of(Uri.parse("/none.png"))))).setup();
        Idle.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static Bitmap shown(CropFragment page) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) page.getView().findViewById(R.id.imageView)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    @Test
    public void pagesMoveWithNextAndPreviousAndSaveAsUprightPages() throws Exception {
        SimpleDocumentScannerActivity scanner = start(photoFile("one.png"), photoFile("two.png"));
        TextView label = scanner.findViewById(R.id.textView);
        assertEquals("1/2", label.getText().toString());
        assertEquals(View.INVISIBLE, scanner.findViewById(R.id.btnImageEnhance).getVisibility());
        scanner.findViewById(R.id.next).performClick();
        Idle.until(() -> "2/2".equals(label.getText().toString()));
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.btnImageEnhance).getVisibility());
        scanner.findViewById(R.id.previous).performClick();
        Idle.until(() -> "1/2".equals(label.getText().toString()));

        scanner.findViewById(R.id.btnImageEnhance).performClick();
        List<Document> saved = new ArrayList<>();
        // Polls until the document folder holds exactly one folder with two page images. The list
        // is cleared on each pass so an earlier partial result is not counted again.
        Idle.until(() -> {
            File[] folders = new File(AppConstants.documentFolder).listFiles();
            saved.clear();
            if (folders != null && folders.length == 1) saved.addAll(new Document().getImages(folders[0].getPath()));
            return saved.size() == 2;
        });
        for (Document page : saved) {
            Bitmap image = BitmapFactory.decodeFile(page.getPath());
            // 160/220 ≈ 0.727 is the drawn page's shape, while the whole 400×340 photo is ≈ 1.18.
            // Each saved image must therefore be the straightened page, and the 0.06 tolerance
            // allows for error in the corners.
            assertEquals(160f / 220f, (float) image.getWidth() / image.getHeight(), 0.06f);
        }
        Intent document = shadowOf(scanner).getNextStartedActivity();
        assertEquals(DocumentActivity.class.getName(), document.getComponent().getClassName());
    }

    @Test
    public void rotateTurnsThePageAndOnePageGoesOnToTheFilters() throws Exception {
        SimpleDocumentScannerActivity scanner = start(photoFile("one.png"));
        CropFragment page = (CropFragment) scanner.fragments.get(0);
        View polygon = page.getView().findViewById(R.id.polygonView);
        Bitmap before = shown(page);
        View rotate = scanner.findViewById(R.id.rotate);
        rotate.performClick();
        // The rotate button is disabled while the turn runs and enabled again when it is done,
        // which is what the wait watches.
        assertFalse(rotate.isEnabled());
        Idle.until(rotate::isEnabled);
        Bitmap after = shown(page);
        assertTrue(before.getWidth() > before.getHeight());
        assertTrue(after.getWidth() < after.getHeight());
        assertEquals(View.VISIBLE, polygon.getVisibility());

        CropState.croppedBitmap = null;
        scanner.findViewById(R.id.btnImageEnhance).performClick();
        Idle.until(() -> CropState.croppedBitmap != null);
        // The drawn page is 160 wide and 220 high. Turned with the photo it is about 220 by 160,
        // so the crop must come out wider than tall.
        assertTrue(CropState.croppedBitmap.getWidth() > CropState.croppedBitmap.getHeight());
        // With a single page, saving goes on to ProcessImageActivity instead of DocumentActivity
        // as in the two-page test.
        assertEquals(ProcessImageActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
    }
}
