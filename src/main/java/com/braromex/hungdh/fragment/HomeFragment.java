/*
 * Home list of scanned documents, with sorting, search, delete, share and camera entry points.
 * onCreateView stores preferences and wires the camera button, then either builds the list, which
 * needs storage permission, or requests that permission. Building runs setupList, which creates
 * the repository and loads the documents, then updateEmptyState. updateEmptyState builds the sort
 * dialog, applies the saved sort order and attaches a fresh adapter. The camera button checks
 * storage and camera permissions; when the camera is granted from the prompt, startScan launches
 * the picker, and its result is forwarded to the scanner activity. The adapter reports open,
 * delete and share through the DocumentActionListener callbacks below.
 */
package com.braromex.hungdh.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obmeren.pdf.AppConstants;
import com.obmeren.pdf.CameraHelper;
import com.obmeren.pdf.ShareUtils;
import com.obmeren.pdf.util.ImageFiles;
import com.obmeren.pdf.util.PdfExporter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.braromex.hungdh.listdoc.DocsActivity;
import com.braromex.hungdh.listdoc.DocsAdapter;
import com.braromex.hungdh.listdoc.DocumentActionListener;
import com.braromex.hungdh.listdoc.DocumentRepository;
import com.braromex.hungdh.listdoc.DocumentSource;
import com.beltevan.queenscanner.activities.SimpleDocumentScannerActivity;
import com.beltevan.queenscanner.document.DocumentActivity;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.minonor.queenscanner.document.Document;
import com.project.scanezy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeFragment extends Fragment implements DocumentActionListener {

    /**
     * onCreateView assigns these three views itself with findViewById.
     */
    @BindView(R.id.rcView)
    RecyclerView rcView;
    @BindView(R.id.empty_view)
    TextView empty_view;
    @BindView(R.id.menu_item_camera)
    FloatingActionButton fabCamera;
    /**
     * Repository handed to every new adapter. setupList creates it and reloadDocuments replaces
     * it.
     */
    private DocumentSource presenter;
    private DocsAdapter adapter;
    private static FirebaseAnalytics analytics;
    private int updateRequestCode = 101;
    BottomSheetDialog sortDialog;
    /**
     * The list that sortDocuments sorts in place and that every new adapter receives.
     */
    List<Document> documents;
    SharedPreferences prefs;
    /**
     * Preference key holding the position of the checked radio button. Readers use 2 as the
     * default.
     */
    String sortKey = "document_sort_index";

    /**
     * Logs a scan event, then makes sure a folder exists under the app's external Pictures
     * directory. Its name is the "storage_folder" preference or the DocsActivity default. A path
     * inside that folder goes to the picker as "folderPath". Request code 13 is handled in
     * onActivityResult.
     */
    private void startScan() {
        Bundle bundle = new Bundle();
        bundle.putString("screen", getClass().getSimpleName());
        analytics = FirebaseAnalytics.getInstance(getActivity());
        analytics.logEvent("scan_started", bundle);
        Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
        // folder path for Temp Images
        String path = PreferenceManager.getDefaultSharedPreferences(getActivity()).
                getString("storage_folder", DocsActivity.scanezyFolder);
        File folder = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + path);
        if (!folder.exists())
            folder.mkdirs();
        intent.putExtra("folderPath", folder.getAbsolutePath() + "/.TEMP_CAMERA.xxx");
        startActivityForResult(intent, 13);
    }

    /**
     * Builds a new sort dialog on each call and checks the saved position; the default of 2 is the
     * third radio child. It sorts by that button's id and attaches a new adapter. The stored value
     * is a position, so reordering the buttons in the layout changes what saved values mean.
     */
    private void showSortDialog() {
        //setting bottom sheet dialog
        sortDialog = new BottomSheetDialog(getActivity());
        sortDialog.setContentView(R.layout.dialog_sort);
        RadioGroup radioGroup = sortDialog.findViewById(R.id.radioGroup);
        int indexOfCheckedButton = prefs.getInt(sortKey, 2);
        RadioButton selectedRadio = (RadioButton) radioGroup.getChildAt(indexOfCheckedButton);
        // This runs before the listener is attached, so the initial check neither writes
        // preferences nor sorts a second time.
        selectedRadio.setChecked(true);
        sortDocuments(selectedRadio.getId());
        adapter = new DocsAdapter(getActivity(), presenter);
        rcView.setAdapter(adapter);
        adapter.setDocuments(documents);
        adapter.notifyDataSetChanged();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                // The position, not the view id, is saved, so it matches the getChildAt lookup the
                // next time the dialog is built.
                int index = group.indexOfChild(radioButton);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(sortKey, index);
                editor.apply();
                sortDocuments(checkedId);
                // A new adapter is attached, so a search filter applied to the old one does not
                // carry over.
                adapter = new DocsAdapter(getActivity(), presenter);
                rcView.setAdapter(adapter);
                adapter.setDocuments(documents);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Create Permission Alert Dialog if Permission Denied By User, Or Request it first time
     */

    private void requestStoragePermission() {
        // Both paths request with code 212, which onRequestPermissionsResult handles. Cancel only
        // closes the dialog and leaves the list unbuilt.
        String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
            //If the user has denied the permission previously your code will come to this block
            //Here you can explain why you need this permission
            //Explain here why you need this permission
            new AlertDialog.Builder(getActivity())
                    .setTitle("Permission Needed")
                    .setMessage("Permission is needed to access files from your device...")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 212);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        } else {
            //And finally ask for the permission
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 212);
        }
    }

    /**
     * Sorts the documents list in place. Name orders compare the last path segment, ignoring case.
     * Date orders compare lastModified, which is 0 for a missing file, so such entries sort as
     * oldest. Any other id leaves the order unchanged.
     */
    private void sortDocuments(int checkedId) {
        switch (checkedId) {
            case R.id.name_a_z:
                Collections.sort(this.documents, new Comparator<Document>() {
                    public int compare(Document o1, Document o2) {
                        return getDocName(o1).compareToIgnoreCase(getDocName(o2));
                    }
                });
                break;
            case R.id.name_z_a:
                Collections.sort(this.documents, new Comparator<Document>() {
                    public int compare(Document o1, Document o2) {
                        return getDocName(o2).compareToIgnoreCase(getDocName(o1));
                    }
                });
                break;
            case R.id.date_asc:
                Collections.sort(this.documents, (o1, o2) ->
                        Long.compare(new File(o1.getPath()).lastModified(),
                                new File(o2.getPath()).lastModified()));
                break;
            case R.id.date_desc:
                Collections.sort(this.documents, (o1, o2) ->
                        Long.compare(new File(o2.getPath()).lastModified(),
                                new File(o1.getPath()).lastModified()));
                break;
        }
    }

    private boolean hasStoragePermission() {
        String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int res = ContextCompat.checkSelfPermission(getActivity(), permission);
        return res == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * "/a/Scan 1" gives "Scan 1". split drops trailing empty strings, so "/a/b/" gives "b".
     */
    public String getDocName(Document document) {
        String[] split = document.getPath().split("/");
        return split[split.length - 1];
    }

    /**
     * Storage is checked first; without it, only the storage request (212) is made. With storage
     * but no camera permission, it requests code 2, and a grant there calls startScan. With both
     * permissions it opens the camera directly.
     */
    public void onCameraClick() {
        if (hasStoragePermission()) {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 2);
            } else
                CameraHelper.open(getActivity());
        } else {
            requestStoragePermission();
        }
    }

    /**
     * showSortDialog runs first because it creates the adapter that is read here. The empty view
     * is shown only when adapter.getItemCount() returns 1.
     */
    public void updateEmptyState() {
        showSortDialog();
        // Any other count, including 0, shows the list.
        if (adapter.getItemCount() == 1) {
            rcView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        } else {
            rcView.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before updateEmptyState, which sorts and displays the documents loaded here through
     * the new repository.
     */
    public void setupList() {
        presenter = new DocumentRepository(getActivity(), this);
        rcView.setLayoutManager(new LinearLayoutManager(getActivity()));
        documents = presenter.loadPdfDocuments(AppConstants.documentFolder);
    }

    /**
     * Reloads with the current repository, then replaces it. The new list is not sorted and the
     * sort dialog is not rebuilt, so it shows in the loader's order. setupList must have run
     * first.
     */
    public void reloadDocuments() {
        documents = presenter.loadPdfDocuments(AppConstants.documentFolder);
        presenter = new DocumentRepository(getActivity(), this);
        adapter = new DocsAdapter(getActivity(), presenter);
        rcView.setAdapter(adapter);
        adapter.setDocuments(documents);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onOpen(File folder) {
        Intent intent = new Intent(getActivity(), DocumentActivity.class);
        intent.putExtra("folder", folder.getAbsolutePath());
        intent.putExtra("type", 0);
        this.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 13 comes from startScan. The picked "image_uris" list is passed on unchanged to the
        // scanner activity.
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            ArrayList<Uri> imageUris = data.getParcelableArrayListExtra("image_uris");
            Intent intent = new Intent(getActivity(), SimpleDocumentScannerActivity.class);
            intent.putParcelableArrayListExtra("image_uris", imageUris);
            startActivity(intent);
        }
        if (requestCode == updateRequestCode) {
            if (resultCode != Activity.RESULT_OK) {
                Log.e("update flow", "Update flow failed! Result code: " + resultCode);
            }
        }
    }

    @Override
    public void onDelete(final File folder) {
        if (folder.exists()) {
            /*
              Delete Folder (and all images) using an Alert Dialog.
             */
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setMessage(R.string.delete_folder)
                    .setPositiveButton(R.string.action_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Deletes files one level deep, then the folder. File.delete removes a
                            // directory only when it is empty.
                            File[] files = folder.listFiles();
                            for (File f : files)
                                f.delete();
                            folder.delete();
                            //noinspection ConstantConditions
                            Toast.makeText(getActivity(), R.string.deleted, Toast.LENGTH_LONG).show();
                            // Rebuilds the adapter from disk, so the deleted folder drops out of
                            // the list.
                            reloadDocuments();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    public void onShare(final File file, DocsAdapter.ViewHolder viewHolder) {
        // The popup is anchored to the row's share icon.
        PopupMenu popup = new PopupMenu(getActivity(), viewHolder.imgShare);
        popup.inflate(R.menu.menu_share_options);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ((DocsActivity) getActivity()).reloadOnRestart = true;
                switch (item.getItemId()) {
                    case R.id.sharePdf:
                        // The PDF is named after the folder and written inside it, from that
                        // folder's images, using PdfListFragment's page size and pending settings.
                        // Nothing is exported when the folder has no images.
                        String pdfFileName = file.getName() + ".pdf";
                        List paths = ImageFiles.listImages(file.getAbsolutePath());
                        if (paths.size() > 0)
                            PdfExporter.export(paths, file.getAbsolutePath() + "/" + pdfFileName, false, getActivity(), PdfListFragment.pageSizeIndex, PdfListFragment.loadPending);
                        return true;
                    case R.id.shareImage:
                        List<Document> docs = new Document().getImages(file.getAbsolutePath());
                        ShareUtils.shareImages(getActivity(), docs);
                        return true;
                    default:
                        return false;
                }
            }
        });

        popup.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_home_fragment, menu);

        MenuItem searchMenu = menu.findItem(R.id.actions_abs_editable_filter);
        if (searchMenu != null) {
            // Submitting and typing both filter, so the list narrows as the user types. Before the
            // list is built, adapter is null and queries are ignored.
            final View actionSearch = searchMenu.getActionView();
            if (actionSearch instanceof SearchView) {
                ((SearchView) actionSearch).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        if (adapter != null) {
                            adapter.getFilter().filter(query);
                        }
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (adapter != null) {
                            adapter.getFilter().filter(newText);
                        }
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup container,
                             Bundle savedInstanceState) {
        //noinspection ConstantConditions
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // prefs is set before any list code runs, because showSortDialog reads it.
        View view = li.inflate(R.layout.fragment_home, container, false);
        rcView = view.findViewById(R.id.rcView);
        empty_view = view.findViewById(R.id.empty_view);
        fabCamera = view.findViewById(R.id.menu_item_camera);
        fabCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCameraClick();
            }
        });
        // Without storage permission, the list is built later from onRequestPermissionsResult once
        // the permission is granted.
        if (hasStoragePermission()) {
            setupList();
            updateEmptyState();
        } else {
            requestStoragePermission();
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.sort) {
            // sortDialog is null until updateEmptyState has run, so Sort does nothing before the
            // list exists.
            if (sortDialog != null) {
                sortDialog.show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //Checking the request code of our request
        if (requestCode == 212) {
            //If permission is granted
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // The permission is checked again through checkSelfPermission instead of
                // grantResults, then the same build steps as onCreateView run.
                setupList();
                updateEmptyState();
            } else {
                //Displaying another toast if permission is not granted
                Toast.makeText(getActivity(), R.string.permission_required_text, Toast.LENGTH_SHORT).show();
            }
        }

        // Code 2 comes from onCameraClick. A grant here starts the picker flow, not the direct
        // camera used when the permission was already held.
        if (requestCode == 2)
            //If user grants CAMERA permission, enable the camera scanning functionality
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                Toast.makeText(getActivity(), R.string.permission_required_camera_text, Toast.LENGTH_SHORT).show();
            }
    }
}
