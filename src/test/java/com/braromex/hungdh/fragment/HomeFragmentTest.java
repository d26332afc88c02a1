/*
 * Tests the documents tab inside DocsActivity over a small storage tree rebuilt before each test:
 * folder Bills with two pages and Letters with one, Letters stamped five seconds newer. Listing,
 * the empty state, sort and search, opening and deleting, renaming from the document screen, and
 * sharing as PDF or images are each driven through real views. Multi-select delete and the camera
 * path are covered the same way. The fragment is found in the activity's fragment manager after
 * pending work drains, and rows are reached through Idle.row on its recycler view. Storage
 * permission is granted in setup, and one test revokes it to show that sort and search then do
 * nothing.
 */
package com.braromex.hungdh.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevan.queenscanner.activities.SimpleDocumentScannerActivity;
import com.beltevan.queenscanner.document.DocumentActivity;
import com.braromex.hungdh.listdoc.DocsActivity;
import com.braromex.hungdh.listdoc.DocsAdapter;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.obmeren.pdf.AppConstants;
import com.project.scanezy.Idle;
import com.project.scanezy.R;
import com.project.scanezy.TestFiles;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File root;

    @Before
    public void makeDocuments() throws Exception {
        // Must run before AppConstants.documentFolder is read, so root points into the storage set
        // up for this test.
        TestFiles.useThisTestsStorage();
        root = new File(AppConstants.documentFolder);
        TestFiles.page(new File(root, "Bills"), "A1.jpg", 60, 80);
        TestFiles.page(new File(root, "Bills"), "A2.jpg", 60, 80);
        TestFiles.page(new File(root, "Letters"), "A1.jpg", 60, 80);
        // Letters is made 5000 ms newer than Bills, so an oldest-first list gives Bills at row 0
        // and Letters at row 1.
        new File(root, "Letters").setLastModified(new File(root, "Bills").lastModified() + 5000);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private HomeFragment start() {
        return home(Robolectric.buildActivity(DocsActivity.class).setup().get());
    }

    /**
     * Drains pending work first so the fragment is attached, and fails the test outright if the
     * activity holds no HomeFragment.
     */
    private static HomeFragment home(DocsActivity activity) {
        Idle.until(() -> true);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no documents tab");
    }

    private static View row(HomeFragment home, int position) {
        return Idle.row(home.rcView, position);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tvName)).getText().toString();
    }

    /**
     * Presses the positive button of the latest alert dialog and drains, so the confirmed action
     * has finished before the next assertion.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.until(() -> true);
    }

    @Test
    public void listShowsTheFoldersOldestFirstThenTheShareRow() {
        HomeFragment home = start();
        RecyclerView.Adapter adapter = home.rcView.getAdapter();
        // Three rows: the two folders followed by the trailing share row.
        assertEquals(3, adapter.getItemCount());
        View first = row(home, 0);
        assertEquals("Bills", name(first));
        // tvPage holds the page count: 2 for Bills and 1 for Letters.
        assertEquals("2", ((TextView) first.findViewById(R.id.tvPage)).getText().toString());
        assertEquals("1", ((TextView) row(home, 1).findViewById(R.id.tvPage)).getText().toString());
        row(home, 2).findViewById(R.id.shareAppBtn).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("com.project.scanezy"));
    }

    @Test
    public void emptyViewShowsWithoutDocuments() {
        for (String name : new String[]{"Bills", "Letters"}) {
            // The pages are deleted first because File.delete cannot remove a directory that still
            // has files in it.
            for (File f : new File(root, name).listFiles()) f.delete();
            new File(root, name).delete();
        }
        HomeFragment home = start();
        assertEquals(View.VISIBLE, home.empty_view.getVisibility());
        assertEquals(View.GONE, home.rcView.getVisibility());
    }

    @Test
    public void sortChoiceIsSavedAndApplied() {
        HomeFragment home = start();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.sort));
        assertTrue(home.sortDialog.isShowing());
        RadioGroup group = home.sortDialog.findViewById(R.id.radioGroup);
        group.check(R.id.name_z_a);
        // Choosing Z-A is stored as index 1 (the 2 is only the fallback if nothing was saved) and
        // puts Letters first.
        assertEquals(1, home.prefs.getInt("document_sort_index", 2));
        assertEquals("Letters", name(row(home, 0)));
    }

    private static SearchView search(Fragment fragment) {
        Toolbar toolbar = fragment.getActivity().findViewById(R.id.toolbar);
        return (SearchView) toolbar.getMenu().findItem(R.id.actions_abs_editable_filter).getActionView();
    }

    @Test
    public void searchFiltersByFolderNameAndANewListReplacesTheShownOne() {
        HomeFragment home = start();
        search(home).setQuery("lett", false);
        // The filter result arrives asynchronously, so the test polls until the adapter holds two
        // rows, with Letters first.
        Idle.until(() -> home.rcView.getAdapter().getItemCount() == 2);
        assertEquals("Letters", name(row(home, 0)));
        search(home).setQuery("", false);
        ((DocsAdapter) home.rcView.getAdapter()).setDocuments(home.documents);
        assertEquals(3, home.rcView.getAdapter().getItemCount());
    }

    @Test
    public void withoutStorageSortAndSearchDoNothing() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeFragment home = start();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.sort));
        search(home).setQuery("lett", false);
        // Without storage permission no adapter is ever attached, even after sort and search.
        assertEquals(null, home.rcView.getAdapter());
    }

    @Test
    public void tapOpensTheDocumentAndDeleteRemovesIt() {
        HomeFragment home = start();
        // Row 1 is Letters under the oldest-first order, and its absolute path travels in the
        // folder extra.
        row(home, 1).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DocumentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(new File(root, "Letters").getAbsolutePath(), open.getStringExtra("folder"));

        row(home, 1).findViewById(R.id.imgDelete).performClick();
        confirm();
        assertFalse(new File(root, "Letters").exists());
        // After confirming delete, the folder is gone from disk and the list drops to two rows.
        assertEquals(2, home.rcView.getAdapter().getItemCount());
    }

    @Test
    public void backFromARenamedDocumentListsItsNewName() throws Exception {
        Idle.enableClicks();
        ActivityController<DocsActivity> main = Robolectric.buildActivity(DocsActivity.class).setup();
        row(home(main.get()), 0).performClick();
        DocumentActivity screen = Robolectric.buildActivity(DocumentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The main activity is paused and stopped as if covered by the document screen, and the
        // rename is done there.
        main.pause().stop();
        screen.findViewById(R.id.tvName).performClick();
        Idle.until(() -> true);
        ((TextView) screen.findViewById(R.id.edtName)).setText("Receipts");
        screen.findViewById(R.id.imgDone).performClick();
        // Bringing the main activity back must show the new name at row 0, and tapping it must
        // pass the renamed folder's path.
        main.restart().start().resume();
        HomeFragment home = home(main.get());
        assertEquals("Receipts", name(row(home, 0)));
        row(home, 0).performClick();
        assertEquals(new File(root, "Receipts").getAbsolutePath(), shadowOf(app).getNextStartedActivity().getStringExtra("folder"));
    }

    @Test
    public void shareOffersThePdfOrTheImages() throws Exception {
        // PDFBox needs its resource loader initialised before the share can write a PDF or the
        // test can load one.
        PDFBoxResourceLoader.init(app);
        HomeFragment home = start();
        row(home, 0).findViewById(R.id.imgShare).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.sharePdf));
        // Sharing as PDF writes Bills.pdf inside the folder, with one page per image: two here.
        File pdf = new File(root, "Bills/Bills.pdf");
        try (PDDocument document = PDDocument.load(pdf)) {
            assertEquals(2, document.getNumberOfPages());
        }
        Intent sent = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", sent.getType());

        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.shareImage));
        sent = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing images sends both page URIs, and either share sets reloadOnRestart on the
        // activity.
        assertEquals(2, sent.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertTrue(((DocsActivity) home.getActivity()).reloadOnRestart);
    }

    @Test
    public void longPressSelectsAndDeletesTheSelectedFolders() {
        HomeFragment home = start();
        // The long press starts selection with row 0 and the tap adds row 1, so the action bar
        // title must show the count 2.
        row(home, 0).performLongClick();
        row(home, 1).performClick();
        Idle.until(() -> true);
        View decor = home.getActivity().getWindow().getDecorView();
        assertEquals("2", ((TextView) decor.findViewById(androidx.appcompat.R.id.action_bar_title)).getText().toString());
        decor.findViewById(R.id.menuDelete).performClick();
        confirm();
        assertFalse(new File(root, "Letters").exists());
        assertFalse(new File(root, "Bills").exists());
    }

    @Test
    public void cameraAsksForCameraThenOpensThePickerForTheScanner() {
        HomeFragment home = start();
        // The camera button first requests the CAMERA permission. The grant is then fed back with
        // request code 2 and result 0.
        home.fabCamera.performClick();
        Activity activity = home.getActivity();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker is pointed at a temporary camera folder whose path ends in .TEMP_CAMERA.xxx.
        assertTrue(picker.getStringExtra("folderPath").endsWith(".TEMP_CAMERA.xxx"));
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.parse("/sdcard/a.jpg"));
        // The picker result comes back with request code 13 and its image_uris list.
        home.onActivityResult(13, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", uris));
        Intent scanner = shadowOf(app).getNextStartedActivity();
        // Other intents can be queued ahead of the scanner's, so they are skipped until the
        // scanner intent is found.
        while (scanner.getComponent() == null || !scanner.getComponent().getClassName().equals(SimpleDocumentScannerActivity.class.getName())) {
            scanner = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(uris, scanner.getParcelableArrayListExtra("image_uris"));
    }
}
