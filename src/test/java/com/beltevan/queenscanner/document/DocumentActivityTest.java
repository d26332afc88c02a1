/*
 * Robolectric tests of the document screen on a folder "Trip" holding three page images whose
 * widths, 30, 40 and 50, mark their order. Each test opens the screen on that folder and checks
 * one feature: drag reordering, renaming, PDF export, or adding pages through the camera picker.
 * Results are read back from the files, the started intents and the toasts.
 */
package com.beltevan.queenscanner.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.beltevan.queenscanner.activities.SimpleDocumentScannerActivity;
import com.minonor.queenscanner.handle.HandleActivity;
import com.obmeren.pdf.AppConstants;
import com.obmeren.pdf.util.ImageFiles;
import com.project.scanezy.Idle;
import com.project.scanezy.R;
import com.project.scanezy.TestFiles;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocumentActivityTest {
    private File folder;
    private List<String> sizes;

    @Before
    public void makeDocument() throws Exception {
        TestFiles.useThisTestsStorage();
        Idle.enableClicks();
        // The pages differ in width, so reading the widths back in listed order shows the page
        // order on disk.
        folder = new File(AppConstants.documentFolder, "Trip");
        TestFiles.page(folder, "A100.jpg", 30, 40);
        TestFiles.page(folder, "A200.jpg", 40, 40);
        TestFiles.page(folder, "A300.jpg", 50, 40);
        // Recorded before any screen opens, as the starting order.
        sizes = widths();
    }

    private List<String> widths() {
        List<String> widths = new ArrayList<>();
        for (String page : ImageFiles.listImages(folder.getPath())) {
            widths.add(String.valueOf(android.graphics.BitmapFactory.decodeFile(page).getWidth()));
        }
        return widths;
    }

    private ActivityController<DocumentActivity> open() {
        ActivityController<DocumentActivity> controller = Robolectric.buildActivity(DocumentActivity.class,
                new Intent().putExtra("folder", folder.getPath())).setup();
        layout(controller.get());
        return controller;
    }

    /**
     * Lays out the list so that later findViewHolderForAdapterPosition calls have view holders to
     * return.
     */
    private static void layout(DocumentActivity screen) {
        Idle.row(screen.rcView, -1);
        Idle.until(() -> true);
    }

    @Test
    public void pagesShowInOrderAndADragKeepsTheNewOrder() {
        ActivityController<DocumentActivity> controller = open();
        DocumentActivity screen = controller.get();
        assertEquals(3, screen.rcView.getAdapter().getItemCount());
        assertEquals("Trip", screen.tvName.getText().toString());
        assertEquals(List.of("30", "40", "50"), sizes);

        // Dragging position 0 onto 2 moves the first page to the end, so 30, 40, 50 becomes 40,
        // 50, 30. The widths are re-read from the files, which shows the order is kept on disk and
        // not only in the adapter.
        new SwipeReorderCallback((ItemTouchAdapter) screen.rcView.getAdapter()).onMove(screen.rcView,
                screen.rcView.findViewHolderForAdapterPosition(0), screen.rcView.findViewHolderForAdapterPosition(2));
        assertEquals(List.of("40", "50", "30"), widths());
        controller.pause().resume();
        layout(screen);
        assertEquals(3, screen.rcView.getAdapter().getItemCount());

        screen.rcView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(HandleActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the position of the clicked page.
        assertEquals(1, viewer.getIntExtra("position", -1));
    }

    @Test
    public void renameRefusesBlankAndTakenNames() {
        DocumentActivity screen = open().get();
        assertTrue(new File(AppConstants.documentFolder, "Taken").mkdirs());
        screen.tvName.performClick();
        assertEquals(View.VISIBLE, screen.editName.getVisibility());
        // Tries a blank name, then the name taken by the folder made above, then a free one. Only
        // the last may rename.
        for (String name : new String[]{" ", "Taken", "Holiday"}) {
            Idle.until(() -> true);
            screen.editName.setText(name);
            screen.imgDone.performClick();
        }
        // The latest toast must still be the taken-name message, so the successful rename after it
        // shows no other toast.
        assertEquals(screen.getString(R.string.rename_taken), ShadowToast.getTextOfLatestToast());
        // The folder itself is renamed, with its pages inside it.
        assertTrue(new File(AppConstants.documentFolder, "Holiday/A100.jpg").exists());
        assertEquals("Holiday", screen.tvName.getText().toString());
        assertEquals(View.VISIBLE, screen.tvName.getVisibility());
    }

    @Test
    public void pdfIsMadeInTheFolderAndOpened() throws Exception {
        DocumentActivity screen = open().get();
        screen.imgPdf.performClick();
        // The PDF is written inside the document folder, named after the folder, with one page per
        // image.
        try (PDDocument pdf = PDDocument.load(new File(folder, "Trip.pdf"))) {
            assertEquals(3, pdf.getNumberOfPages());
        }
        // A view intent shows the new PDF was opened, not shared.
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void cameraAddsPagesToThisDocument() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        DocumentActivity screen = open().get();
        screen.fabCamera.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.parse("/sdcard/new.jpg"));
        // The picker's answer is faked with one URI under "image_uris", the extra the scanner
        // screen reads.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", uris));
        Intent scanner = shadowOf(screen).getNextStartedActivity();
        // Other intents may be started before the scanner's, so they are skipped until the
        // scanner's intent comes up.
        while (!scanner.getComponent().getClassName().equals(SimpleDocumentScannerActivity.class.getName())) {
            scanner = shadowOf(screen).getNextStartedActivity();
        }
        // The scanner is told which folder to add the new pages to.
        assertEquals(folder.getPath(), scanner.getStringExtra("folderPath"));
    }
}
