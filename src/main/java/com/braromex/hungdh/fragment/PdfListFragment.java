/*
 * Lists PDF files found on external storage and builds new PDFs from picked images. onCreateView
 * resolves the storage folder from preferences and wires the create button. The first onResume
 * runs loadPdfFiles, which walks the folder tree on an IO thread through collectPdfFiles;
 * refreshList then toggles the empty view, and showSortDialog sorts pdfPaths by the saved order
 * and installs a new FilesAdapter. Picking images goes from launchImagePicker to onActivityResult,
 * then onImagesSelected and showCreatePdfDialog, whose create button exports through PdfExporter
 * and starts a rescan. prefs is set in onActivityCreated, and the scan and menu code read it
 * afterwards.
 */
package com.braromex.hungdh.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import com.obmeren.pdf.util.PdfExporter;
import com.obmeren.pdf.utils.UiUtils;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.braromex.hungdh.camscanner.FilesAdapter;
import com.braromex.hungdh.listdoc.DocsActivity;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.project.scanezy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class PdfListFragment extends Fragment {

    private static FirebaseAnalytics analytics;
    /**
     * Positions line up with pageSizeNames, so index 4 is A4 in both lists.
     */
    public static ArrayList<PDRectangle> pageSizes = new ArrayList<PDRectangle>(Arrays.asList(PDRectangle.A0, PDRectangle.A1, PDRectangle.A2, PDRectangle.A3, PDRectangle.A4, PDRectangle.A5, PDRectangle.A6, PDRectangle.LETTER, PDRectangle.LEGAL));
    /**
     * Defaults to A4 and is overwritten from the page size spinner each time a PDF is created.
     */
    public static int pageSizeIndex = 4;
    /**
     * Index into imageScaleNames; the exporter gets imageScaleIndex != 0, so 0 means fit and 1
     * means fill the page.
     */
    public static int imageScaleIndex = 0;
    public static boolean loadPending = false;
    /**
     * Static, so it is shared by every instance in the process: only the first onResume builds
     * progressDialog and scans, and later resumes only refresh the list.
     */
    public static boolean firstLoad = true;
    public static ArrayList<String> pageSizeNames = new ArrayList<String>(Arrays.asList(
            "A0 (84.1cm x 118.9cm)",
            "A1 (59.4cm x 84.1m)",
            "A2 (42.0cm x 59.4cm)",
            "A3 (29.7cm x 42.0cm)",
            "A4 (21.0cm x 29.7cm)",
            "A5 (14.8cm x 21.0cm)",
            "A6 (10.5cm x 14.8cm)",
            "Letter (21.6cm x 27.9cm)",
            "Legal (21,6cm x 35.6cm)"
    ));

    /**
     * Replaced with a new list on each scan and sorted in place by sortFiles.
     */
    ArrayList<String> pdfPaths = new ArrayList<>();

    public static ArrayList<String> imageScaleNames = new ArrayList<String>(Arrays.asList(
            "Fit width or height",
            "Fill the entire page"
    ));
    RecyclerView recyclerView;
    File storageDir;
    /**
     * Can be null when the directory cannot be listed; collectPdfFiles returns early on null.
     */
    File[] topLevelFiles;
    TextView emptyView;
    /**
     * Both keys live in the default SharedPreferences; the sort key stores a child position in the
     * sort RadioGroup, not a view id.
     */
    String showAllPdfKey = "show_all_pdf";
    String sortIndexKey = "pdf_sort_index";
    FilesAdapter filesAdapter;
    private String outputDir;
    private List<String> imagePathList = new ArrayList<>();
    private String pdfName;
    private EditText nameInput;
    private Spinner pageSizeSpinner;
    private Spinner imageScaleSpinner;
    private ExtendedFloatingActionButton createPdfButton;
    SharedPreferences prefs;
    BottomSheetDialog sortDialog;
    private ProgressDialog progressDialog;
    /**
     * Each loadPdfFiles call overwrites this, so only the most recent scan can be disposed in
     * onDestroy.
     */
    private Disposable scan;

    /**
     * Depth-first walk that appends to this.pdfPaths. The suffix match is case-sensitive, so
     * "scan.PDF" is not collected.
     */
    private void collectPdfFiles(File[] files) {
        // listFiles() returns null for directories that cannot be read
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.isDirectory() && file.getName().endsWith(".pdf")) {
                this.pdfPaths.add(file.getPath());
                Log.v("adding", file.getName());
            } else if (file.isDirectory()) {
                this.collectPdfFiles(file.listFiles());
            }
        }
    }

    private void onImagesSelected() {
        // The trailing slash lets names be appended directly: a storageDir of /sdcard/Docs plus
        // "notes" gives /sdcard/Docs/notes.pdf.
        outputDir = storageDir.getAbsolutePath() + "/";
        if (imagePathList.size() > 0) {
            showCreatePdfDialog();
        }
    }

    private void launchImagePicker() {
        Bundle bundle = new Bundle();
        bundle.putString("screen", PdfListFragment.class.getSimpleName());
        analytics = FirebaseAnalytics.getInstance(getActivity());
        analytics.logEvent("pdf_from_image_started", bundle);
        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        intent.putExtra("cameraRequired", false);
        // Request code 1 is the value onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    /**
     * Takes the Disposable only so it fits doOnSubscribe as a method reference.
     */
    private void showProgress(Disposable d) {
        progressDialog.show();
    }

    private void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * Restores the saved sort, applies it and builds a new adapter, besides creating the dialog.
     * refreshList calls it after every scan, so the adapter is replaced each time.
     */
    private void showSortDialog() {
        sortDialog = new BottomSheetDialog(getActivity());
        sortDialog.setContentView(R.layout.dialog_sort);
        RadioGroup rg = sortDialog.findViewById(R.id.radioGroup);
        // The stored position picks the button; with nothing saved, position 2 is used.
        RadioButton rb = (RadioButton) rg.getChildAt(prefs.getInt(sortIndexKey, 2));
        rb.setChecked(true);
        // Sorting happens before the adapter is built, so the list appears already in order.
        sortFiles(rb.getId());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        filesAdapter = new FilesAdapter(getActivity(), pdfPaths);
        recyclerView.setAdapter(filesAdapter);
        filesAdapter.notifyDataSetChanged();

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                RadioButton rb = group.findViewById(checkedId);
                // Saves the position rather than the id, matching the getChildAt lookup when the
                // dialog is rebuilt.
                int index = group.indexOfChild(rb);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(sortIndexKey, index);
                editor.apply();
                sortFiles(checkedId);
                filesAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sorts pdfPaths in place; an id outside these four cases leaves the order unchanged.
     */
    private void sortFiles(int id) {
        switch (id) {
            case R.id.name_a_z:
                Collections.sort(this.pdfPaths, new Comparator<String>() {
                    @Override
                    public int compare(final String object1, final String object2) {
                        // Only the last path segment is compared, so /b/Apple.pdf sorts before
                        // /a/berry.pdf regardless of folder.
                        return fileNameOf(object1).compareToIgnoreCase(fileNameOf(object2));
                    }

                });
                break;
            case R.id.name_z_a:
                Collections.sort(this.pdfPaths, new Comparator<String>() {
                    @Override
                    public int compare(final String object1, final String object2) {
                        return fileNameOf(object2).compareToIgnoreCase(fileNameOf(object1));
                    }
                });                break;
            case R.id.date_asc:
                // lastModified returns 0 for a file that no longer exists, which puts it first
                // here and last in date_desc.
                Collections.sort(this.pdfPaths, (o1, o2) -> Long.compare(new File(o1).lastModified(), new File(o2).lastModified()));
                break;
            case R.id.date_desc:
                Collections.sort(this.pdfPaths, (o1, o2) -> Long.compare(new File(o2).lastModified(), new File(o1).lastModified()));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // progressDialog is created only on this branch, and loadPdfFiles uses it to show and hide
        // progress.
        if (firstLoad) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.progress_title));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            loadPdfFiles();
            firstLoad = false;
        } else {
            refreshList();
        }

    }

    /**
     * Returns the text after the last slash: "/x/y/doc.pdf" gives "doc.pdf", and a path with no
     * slash is returned whole.
     */
    public String fileNameOf(String name) {
        String[] split = name.split("/");
        return split[split.length - 1];
    }

    /**
     * The callable fills the pdfPaths field on an IO thread; results are read from that field on
     * the main thread in onComplete, not from the emitted value.
     */
    public void loadPdfFiles() {
        scan = Observable.fromCallable(new Callable<Object>() {
                    @Override
                    public Object call() {
                        // With the show-all setting on, the scan starts at the root of external
                        // storage instead of only the app folder.
                        if (prefs.getBoolean(showAllPdfKey, false)) {
                            topLevelFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath()).listFiles();
                        } else {
                            topLevelFiles = storageDir.listFiles();
                        }
                        // A fresh list each scan, so entries from an earlier scan are not carried
                        // over.
                        pdfPaths = new ArrayList<>();
                        collectPdfFiles(topLevelFiles);
                        return pdfPaths;
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showProgress).doOnComplete(this::hideProgress)
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.e("onError", String.valueOf(e.getMessage()));
                        // The error path dismisses progress itself, since doOnComplete does not
                        // run on error.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        refreshList();
                    }

                    @Override
                    public void onNext(Object obj) {
                        // The emitted list is ignored here; refreshList reads pdfPaths directly.
                        Log.e("onNext", "s");
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroy() {
        // A scan still running must not redraw this fragment once it is gone.
        if (scan != null) {
            scan.dispose();
        }
        super.onDestroy();
    }


    /**
     * Called on the main thread after a scan or on later resumes; it also rebuilds the adapter
     * through showSortDialog.
     */
    public void refreshList(){
        if (pdfPaths == null || pdfPaths.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        Log.v("done", "adding");
        showSortDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode 1 matches launchImagePicker.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Each picked Uri is reduced to its path, which is what PdfExporter receives as
            // imagePathList.
            ArrayList<Uri> images = data.getParcelableArrayListExtra("image_uris");
            if (images.size() > 0) {
                imagePathList = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    imagePathList.add(images.get(i).getPath());
                }
                onImagesSelected();
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_image_selected),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds the name, page size and scale dialog; the create button is rewired once the dialog
     * shows.
     */
    public void showCreatePdfDialog() {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(getActivity());
        dialog.title(getString(R.string.creating_pdf));
        dialog.customView(R.layout.layout_custom_dialog_pdf_option, true);
        dialog.positiveText(getString(R.string.create));
        dialog.negativeText(getString(R.string.cancel));
        MaterialDialog d = dialog.build();
        // Override positive button click to validate/deny if it is allowed to dismiss
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                d.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Dismiss once everything is OK.
                        try {
                            // A blank or whitespace-only name does nothing and leaves the dialog
                            // open; an exception during export shows the error toast instead.
                            if (nameInput.getText().toString().trim().length() > 0) {
                                pdfName = nameInput.getText().toString();
                                pageSizeIndex = pageSizeSpinner.getSelectedItemPosition();
                                imageScaleIndex = imageScaleSpinner.getSelectedItemPosition();
                                // A name that is already taken sets an error on the input and does
                                // not overwrite the file.
                                File f = new File(outputDir + pdfName + ".pdf");
                                if (!f.exists()) {
                                    PdfExporter.export(imagePathList, outputDir + pdfName + ".pdf", true, getActivity(), pageSizeIndex, imageScaleIndex != 0);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("screen", PdfListFragment.class.getSimpleName());
                                    analytics = FirebaseAnalytics.getInstance(getActivity());
                                    analytics.logEvent("pdf_from_image_complete", bundle);
                                    // pdfPaths is rescanned, so the new file shows in the list once
                                    // the scan is done.
                                    filesAdapter.notifyDataSetChanged();
                                    // Rescans so the new file appears, and shows the progress
                                    // dialog while the scan runs.
                                    loadPdfFiles();
                                    d.dismiss();
                                } else {
                                    nameInput.setError("File already exists");
                                }

                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), getString(R.string.error_blank_name),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        // The views are found before d.show, so the fields are set by the time the button listener
        // reads them.
        pageSizeSpinner = d.getCustomView().findViewById(R.id.page_size_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                pageSizeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pageSizeSpinner.setAdapter(adapter);
        // Always starts at A4, whatever size was picked last time.
        pageSizeSpinner.setSelection(4);
        imageScaleSpinner = d.getCustomView().findViewById(R.id.image_scale_spinner);
        ArrayAdapter<String> scaleAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                imageScaleNames);
        scaleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        imageScaleSpinner.setAdapter(scaleAdapter);
        nameInput = d.getCustomView().findViewById(R.id.input_name_pdf);
        d.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // prefs must be set here before onResume, since the scan, sort and menu code read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_pdf_manager, menu);
        // Search text is passed to the adapter's filter, so it narrows only the list built by the
        // last refreshList.
        MenuItem searchItem = menu.findItem(R.id.actions_abs_editable_filter);
        if (searchItem != null) {
            View searchView = searchItem.getActionView();
            if (searchView instanceof SearchView) {
                ((SearchView) searchView).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        filesAdapter.getFilter().filter(query);
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        filesAdapter.getFilter().filter(newText);
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_pdf, container, false);
        recyclerView = view.findViewById(R.id.list);
        emptyView = view.findViewById(R.id.empty_pdf_view);
        // The folder name comes from the storage_folder setting, defaulting to
        // DocsActivity.scanezyFolder.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String folderStore = sharedPref.getString("storage_folder", DocsActivity.scanezyFolder);
        storageDir = new File(Environment.getExternalStorageDirectory() + "/" + folderStore + "/");
        if (!storageDir.exists()) {
            // mkdir creates only the last level, so a nested folder name whose parent is missing
            // is not created.
            storageDir.mkdir();
        }
        createPdfButton = view.findViewById(R.id.btnCreatingPDF);
        createPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the host activity is DocsActivity, which owns the storage permission
                // checks.
                DocsActivity activity = (DocsActivity) getActivity();
                if (activity.hasStoragePermission()) {
                    launchImagePicker();
                } else {
                    activity.requestStoragePermission();
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UiUtils.applyWindowStyle(getActivity());
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.sort:
                // sortDialog exists only after refreshList has run at least once.
                sortDialog.show();
                break;
            case R.id.show_all_pdf:
                // Flips the stored setting and rescans; onPrepareOptionsMenu reads the same key to
                // show the checkmark.
                boolean isChecked = !prefs.getBoolean(showAllPdfKey, false);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(showAllPdfKey, isChecked);
                editor.apply();
                loadPdfFiles();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.show_all_pdf);
        // Keeps the menu checkmark in step with the stored setting each time the menu is prepared.
        item.setChecked(prefs.getBoolean(showAllPdfKey, false));
    }
}
