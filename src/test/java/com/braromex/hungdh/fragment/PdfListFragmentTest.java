/*
 * Tests the PDF tab of MyPDFActivity on a tall screen configuration. The app folder holds a.pdf
 * with one page and b.pdf with two, and a third PDF sits elsewhere in external storage. Setup
 * resets the static firstLoad flag so every test starts as a first opening. The tests cover the
 * folder listing and the show-all scan, a scan that outlives its fragment, the empty state, sort
 * and search, building a PDF from picked images, opening in a viewer, and selection-based merge,
 * share and delete. start finds the fragment and waits until its adapter is set, and the pdf and
 * pages helpers write and count PDF pages with PDFBox.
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
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braromex.hungdh.camscanner.MyPDFActivity;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.project.scanezy.Idle;
import com.project.scanezy.R;
import com.project.scanezy.TestFiles;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h900dp")
public class PdfListFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder whose PDFs the tab lists by default.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Scanezy");

    /**
     * Creates any missing parent folders, then writes the given number of blank A4 pages;
     * try-with-resources closes the document after saving.
     */
    static File pdf(File file, int pages) throws Exception {
        file.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage(PDRectangle.A4));
            }
            document.save(file);
        }
        return file;
    }

    /**
     * Loads the file only to count its pages, closing it before the count is returned.
     */
    static int pages(File file) throws Exception {
        try (PDDocument document = PDDocument.load(file)) {
            return document.getNumberOfPages();
        }
    }

    @Before
    public void makePdfs() throws Exception {
        TestFiles.useThisTestsStorage();
        pdf(new File(folder, "a.pdf"), 1);
        pdf(new File(folder, "b.pdf"), 2);
        pdf(new File(Environment.getExternalStorageDirectory(), "Other/c.pdf"), 1);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A static field keeps its value between tests in the same JVM, so it is reset here.
        PdfListFragment.firstLoad = true;
    }

    private PdfListFragment start() {
        MyPDFActivity activity = Robolectric.buildActivity(MyPDFActivity.class).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PdfListFragment) {
                PdfListFragment list = (PdfListFragment) f;
                Idle.until(() -> list.filesAdapter != null);
                return list;
            }
        }
        throw new AssertionError("no PDFs tab");
    }

    private static View row(PdfListFragment list, int position) {
        return Idle.row(list.recyclerView, position);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void listsTheFolderAndShowAllScansAllStorageAtEachOpening() {
        start();
        // A second opening must again list only the two PDFs in the app folder; show-all then also
        // finds c.pdf, making three.
        PdfListFragment list = start();
        assertEquals(2, list.filesAdapter.getItemCount());
        list.onOptionsItemSelected(new RoboMenuItem(R.id.show_all_pdf));
        Idle.until(() -> list.filesAdapter.getItemCount() == 3);
        // Rebuilding the menu must keep show-all checked.
        list.getActivity().invalidateOptionsMenu();
        Idle.until(() -> true);
        Toolbar toolbar = list.getActivity().findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.show_all_pdf).isChecked());
    }

    @Test
    public void aListRemovedDuringAScanIsNotRedrawn() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava cannot deliver go to this handler, so a crash from redrawing a
        // removed list is collected instead of lost. The handler is reset before asserting so
        // later tests are unaffected.
        RxJavaPlugins.setErrorHandler(crashes::add);
        PdfListFragment list = start();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.show_all_pdf));
        // The fragment is removed at once while the show-all scan may still be running. The sleep
        // and drain give that work time to finish.
        list.getParentFragmentManager().beginTransaction().remove(list).commitNow();
        Thread.sleep(500);
        Idle.until(() -> true);
        RxJavaPlugins.reset();
        assertEquals(new ArrayList<>(), crashes);
    }

    @Test
    public void emptyViewShowsWithoutPdfs() {
        new File(folder, "a.pdf").delete();
        new File(folder, "b.pdf").delete();
        PdfListFragment list = start();
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
    }

    @Test
    public void sortAndSearchByName() {
        PdfListFragment list = start();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.sort));
        ((RadioGroup) list.sortDialog.findViewById(R.id.radioGroup)).check(R.id.name_z_a);
        assertEquals("b.pdf", name(row(list, 0)));
        assertEquals(1, list.prefs.getInt("pdf_sort_index", 2));
        Toolbar toolbar = list.getActivity().findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.actions_abs_editable_filter).getActionView()).setQuery("a.", false);
        Idle.until(() -> list.filesAdapter.getItemCount() == 1);
        assertEquals("a.pdf", name(row(list, 0)));
    }

    @Test
    public void createPdfFromPickedImages() throws Exception {
        PdfListFragment list = start();
        list.getView().findViewById(R.id.btnCreatingPDF).performClick();
        Intent picker = shadowOf(list.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is started with cameraRequired set to false.
        assertFalse(picker.getBooleanExtra("cameraRequired", true));

        ArrayList<Uri> uris = new ArrayList<>();
        // One portrait and one landscape page image, so both orientations go into the PDF.
        uris.add(Uri.parse(TestFiles.page(folder, "p1.jpg", 60, 80).getPath()));
        uris.add(Uri.parse(TestFiles.page(folder, "p2.jpg", 80, 60).getPath()));
        // Request code 1 delivers the picked images, which opens the name dialog.
        list.onActivityResult(1, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", uris));
        Idle.until(() -> true);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.getCustomView().findViewById(R.id.input_name_pdf);
        // An empty name must keep the dialog open.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(dialog.isShowing());

        // The name "a" clashes with the existing a.pdf, so an error is set on the field.
        name.setText("a");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("File already exists", name.getError().toString());

        name.setText("scan");
        ((Spinner) dialog.getCustomView().findViewById(R.id.page_size_spinner)).setSelection(5);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        try (PDDocument made = PDDocument.load(new File(folder, "scan.pdf"))) {
            assertEquals(2, made.getNumberOfPages());
            assertEquals(PDRectangle.A5.getWidth(), made.getPage(1).getMediaBox().getWidth(), 0.1);
        }
        Intent view = shadowOf(app).getNextStartedActivity();
        // Other intents may be queued first, so they are skipped until the VIEW intent that opens
        // the new PDF is found.
        while (!Intent.ACTION_VIEW.equals(view.getAction())) {
            view = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
    }

    @Test
    public void tapOpensThePdfInAViewer() {
        PdfListFragment list = start();
        // Tapping a row opens the PDF through a content URI on the app's own provider authority.
        row(list, 0).findViewById(R.id.linearLayout).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().startsWith("content://com.project.scanezy.provider/"));
    }

    @Test
    public void selectionMergesSharesAndDeletes() throws Exception {
        PdfListFragment list = start();
        // The long press selects row 1 and the tap adds row 0, so the merge joins a.pdf and b.pdf:
        // 1 + 2 = 3 pages.
        row(list, 1).findViewById(R.id.linearLayout).performLongClick();
        row(list, 0).findViewById(R.id.linearLayout).performClick();
        View decor = list.getActivity().getWindow().getDecorView();
        decor.findViewById(R.id.menuMerge).performClick();
        Idle.until(() -> true);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.input_name_pdf)).setText("merged");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        File merged = new File(folder, "merged.pdf");
        // The progress dialog goes once the merged PDF is written.
        Idle.until(() -> ShadowDialog.getLatestDialog() != dialog && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, pages(merged));

        // A new two-file selection is made; share must send both URIs through the chooser.
        row(list, 0).findViewById(R.id.linearLayout).performLongClick();
        row(list, 1).findViewById(R.id.linearLayout).performClick();
        decor.findViewById(R.id.menuShare).performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // Row 0's name is captured before deletion because the list now also holds merged.pdf.
        // Only that file must go, and the other original stays.
        String first = name(row(list, 0));
        row(list, 0).findViewById(R.id.linearLayout).performLongClick();
        decor.findViewById(R.id.menuDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion finishes asynchronously, so the test polls until the file is gone.
        Idle.until(() -> !new File(folder, first).exists());
        assertTrue(new File(folder, first.equals("a.pdf") ? "b.pdf" : "a.pdf").exists());
    }
}
