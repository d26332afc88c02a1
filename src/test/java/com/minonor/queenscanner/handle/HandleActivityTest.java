/*
 * Robolectric tests for the page viewer. open re-enables clicks, points storage at this test's own
 * folder and writes A1.jpg (60x80) and A2.jpg (90x120) into the Doc folder. It then opens the
 * viewer at position 1 and waits until that page's image is drawn. The helpers find the shown
 * PhotoView, click a view and run the looper, confirm the latest dialog, and send raw touch
 * events. Each test acts on the shown page, A2.jpg, and checks the saved file, the pager or the
 * started intents.
 */
package com.minonor.queenscanner.handle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.beltevan.queenscanner.process.view.ProcessImageActivity;
import com.braromex.hungdh.camscanner.OcrResultActivity;
import com.github.chrisbanes.photoview.PhotoView;
import com.imaging.crop.CropState;
import com.obmeren.pdf.AppConstants;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.project.scanezy.Idle;
import com.project.scanezy.R;
import com.project.scanezy.TestFiles;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HandleActivityTest {
    private File folder;
    private HandleActivity viewer;

    @Before
    public void open() throws Exception {
        // This sets ButterKnife's static debounce flag back to true. Without it, a previous test
        // that ended right after a click would leave clicks ignored here.
        Idle.enableClicks();
        TestFiles.useThisTestsStorage();
        folder = new File(AppConstants.documentFolder, "Doc");
        TestFiles.page(folder, "A1.jpg", 60, 80);
        TestFiles.page(folder, "A2.jpg", 90, 120);
        viewer = Robolectric.buildActivity(HandleActivity.class,
                new Intent().putExtra("folder", folder.getPath()).putExtra("position", 1)).setup().get();
        // The page is loaded asynchronously, so the test polls until the current page's view
        // exists and has a drawable.
        Idle.until(() -> page() != null && page().getDrawable() != null);
    }

    private PhotoView page() {
        // Each page view is tagged with its index. The lookup returns null until the page has been
        // created.
        View view = viewer.viewPager.findViewWithTag(viewer.viewPager.getCurrentItem());
        return view == null ? null : view.findViewById(R.id.imageView);
    }

    private void click(int id) {
        viewer.findViewById(id).performClick();
        Idle.until(() -> true);
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.until(() -> true);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current time, and each event is sent on its own
        // call.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void opensAtItsPageAndATapHidesThenShowsTheBars() {
        assertEquals(1, viewer.viewPager.getCurrentItem());
        for (int visibility : new int[]{View.GONE, View.VISIBLE}) {
            touch(page(), MotionEvent.ACTION_DOWN, 10, 10);
            touch(page(), MotionEvent.ACTION_UP, 10, 10);
            // Waiting past the double-tap timeout plus 50 ms lets the gesture count as a single
            // tap. The first tap hides both bars and the second tap shows them again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
            assertEquals(visibility, viewer.layoutTop.getVisibility());
            assertEquals(visibility, viewer.layoutBot.getVisibility());
        }
    }

    @Test
    public void rotateSavesThePageTurned() {
        click(R.id.imgRotate);
        Bitmap saved = BitmapFactory.decodeFile(new File(folder, "A2.jpg").getPath());
        // A quarter turn saves the 90x120 page as 120x90, and the pager stays on page 1.
        assertEquals(120, saved.getWidth());
        assertEquals(90, saved.getHeight());
        assertEquals(1, viewer.viewPager.getCurrentItem());
    }

    @Test
    public void deleteRemovesThePageAndTheLastDeleteCloses() {
        click(R.id.vDelete);
        confirm();
        assertFalse(new File(folder, "A2.jpg").exists());
        // Deleting A2.jpg leaves one page. Deleting that last page must close the viewer.
        assertEquals(1, viewer.viewPager.getAdapter().getCount());
        click(R.id.vDelete);
        confirm();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void signStampsTheLowerRight() {
        click(R.id.imgSign);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The signature pad is the first child of the dialog's custom frame.
        View pad = ((android.widget.FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        touch(pad, MotionEvent.ACTION_DOWN, 5, 5);
        // The stroke runs from the pad's top-left corner to 5 pixels short of its bottom-right
        // corner.
        touch(pad, MotionEvent.ACTION_MOVE, pad.getWidth() - 5, pad.getHeight() - 5);
        touch(pad, MotionEvent.ACTION_UP, pad.getWidth() - 5, pad.getHeight() - 5);
        confirm();
        Bitmap signed = BitmapFactory.decodeFile(new File(folder, "A2.jpg").getPath());
        int dark = 0;
        // This counts pixels in the lower-right quarter of the saved page whose red value is under
        // 128. More than 10 such pixels are expected.
        for (int x = signed.getWidth() / 2; x < signed.getWidth(); x++) {
            for (int y = signed.getHeight() / 2; y < signed.getHeight(); y++) {
                dark += Color.red(signed.getPixel(x, y)) < 128 ? 1 : 0;
            }
        }
        assertTrue(dark > 10);
    }

    @Test
    public void shareEditPdfAndOcrWorkOnTheShownPage() throws Exception {
        click(R.id.imgShare);
        // Sharing starts a chooser, and the real share intent is carried in its EXTRA_INTENT with
        // type image/jpeg.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());

        click(R.id.imgEdit);
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ProcessImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(new File(folder, "A2.jpg").getPath(), edit.getStringExtra("imagePath"));
        // Edit puts the page into the static CropState.croppedBitmap, which keeps A2's width of
        // 90.
        assertEquals(90, CropState.croppedBitmap.getWidth());

        click(R.id.imgPdf);
        // The PDF is named after the folder, Doc.pdf, and holds both pages.
        try (PDDocument pdf = PDDocument.load(new File(folder, "Doc.pdf"))) {
            assertEquals(2, pdf.getNumberOfPages());
        }
        assertEquals(Intent.ACTION_VIEW, shadowOf(viewer).getNextStartedActivity().getAction());

        click(R.id.ocr);
        // OCR finishes asynchronously. peekNextStartedActivity reads the next intent without
        // removing it, so polling until OcrResultActivity appears consumes nothing.
        Idle.until(() -> {
            Intent next = shadowOf(viewer).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(OcrResultActivity.class.getName());
        });
    }
}
