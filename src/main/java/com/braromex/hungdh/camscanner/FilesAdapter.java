/*
 * Lists file paths in a RecyclerView, showing each file's last path segment and last-modified
 * date, and lets the user search, open and multi-select them. Rows index visibleFiles, which
 * starts as the same list as allFiles and is replaced by the Filter with a case-insensitive name
 * match. A long press starts a contextual action mode and toggles the row. While the mode is
 * active, short presses toggle too, and the positions in selectedPositions drive the delete,
 * merge-to-PDF and share actions. Each action takes a copy of the selection first, because ending
 * the mode clears selectedPositions and resets actionMode to null.
 */
package com.braromex.hungdh.camscanner;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.braromex.hungdh.listdoc.DocsActivity;
import com.project.scanezy.R;
import com.obmeren.app.utils.FileOpener;
import com.obmeren.app.utils.FileSharer;
import com.obmeren.pdf.PdfTools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@TargetApi (Build.VERSION_CODES.KITKAT)
public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.ViewHolder> implements Filterable {



    // Full unfiltered list passed to the constructor; the filter reads from it and hands it back
    // unchanged when the search text is empty.
    private ArrayList<String> allFiles;
    // List actually shown; every position used by binding, selection, delete, merge and share is
    // an index into this list, so a position means a different file after each filter run.
    private ArrayList<String> visibleFiles;

    private Context context;
    private ActionModeCallback actionModeCallback = new ActionModeCallback();
    // Non-null only while selection mode is on; onDestroyActionMode sets it back to null, and
    // toggleSelection needs it non-null.
    private ActionMode actionMode;
    // Keys are selected positions in visibleFiles, each mapped to true; unselecting deletes the
    // key, so size() equals the number of selected rows.
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();
    // Reassigned by each showMergeDialog call before that dialog is shown, and read later by its
    // Create button handler.
    private EditText nameInput;



    public FilesAdapter(Context context, ArrayList<String> allFiles){
        this.context = context;
        this.allFiles = allFiles;
        this.visibleFiles = allFiles;
    }


    // Reads the file's modification time and renders it as month/day/four-digit year in US format;
    // a missing file reports 0, which formats as the epoch start in the device time zone.
    private String formatDate(int position){
        File file = new File(visibleFiles.get(position));
        long lastModified = file.lastModified();
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date date = new Date(lastModified);
        return format.format(date);
    }

    // Asks for confirmation and, on confirm, deletes each file at the given positions, skipping
    // paths that no longer exist and showing one toast per failed delete.
    private void showDeleteDialog(List<Integer> positions){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(R.string.delete_pdf)
                .setPositiveButton(R.string.action_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for(int position : positions){
                            File file = new File(visibleFiles.get(position));
                            if(file.exists()){
                                boolean deleted = file.delete();
                                if(!deleted){
                                    Toast.makeText(context, R.string.file_not_deleted, Toast.LENGTH_LONG).show();
                                }
                            }

                        }

                        // This success toast shows even if some deletes failed; DocsActivity then
                        // rebuilds the lists, so context must be that activity or the cast throws.
                        Toast.makeText(context, R.string.deleted, Toast.LENGTH_LONG).show();
                        ((DocsActivity)context).refreshPdfFragments(true);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    // Collects the selected paths in ascending position order and builds a name prompt; the PDF
    // goes to the folder stored under the storage_folder preference, falling back to
    // DocsActivity.scanezyFolder, beneath external storage.
    private void showMergeDialog(List<Integer> positions){
        final List<String> paths = new ArrayList<>();

        for(int position : positions){
            paths.add(visibleFiles.get(position));
        }


        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String storageFolder = preferences.getString("storage_folder", DocsActivity.scanezyFolder);

        File directory = new File(Environment.getExternalStorageDirectory() + "/" + storageFolder + "/");
        final String folder = directory.getAbsolutePath() + "/";

        // mkdir creates only the last folder level, so the parent must already exist.
        if (!directory.exists()) {
            directory.mkdir();
        }


        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(context.getString(R.string.creating_pdf));
        builder.customView(R.layout.merge_pdf_name, true);
        builder.positiveText(context.getString(R.string.create));
        builder.negativeText(context.getString(R.string.cancel));

        final MaterialDialog dialog = builder.build();

        // The Create button's listener is set once the dialog shows; dismiss is called only after
        // a PDF is created, so the dialog stays open on a blank or taken name.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            // Whitespace-only names do nothing, but a name that passes is used
                            // untrimmed: typing ' scan ' writes folder + ' scan .pdf'.
                            if(nameInput.getText().toString().trim().length() > 0){
                                String name = nameInput.getText().toString();

                                // An existing file with the same name is not overwritten; the
                                // field shows an error instead.
                                if(!new File(folder + name + ".pdf").exists()){
                                    PdfTools.createPdfFromImages(context, folder + name + ".pdf", paths);
                                    dialog.dismiss();
                                }
                                else{
                                    nameInput.setError("File already exists");
                                }
                            }

                        }
                        catch (Exception ex){
                            // Any exception from reading the name or building the PDF shows the
                            // blank-name message.
                            Toast.makeText(context, context.getString(R.string.error_blank_name), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });


        // Looked up before show, so nameInput refers to this dialog's field when Create is
        // pressed.
        nameInput = dialog.getCustomView().findViewById(R.id.input_name_pdf);

        dialog.show();

    }

    // Maps positions to paths in ascending order and hands them to FileSharer.
    private void shareFiles(List<Integer> positions){
        List<String> selectedPaths = new ArrayList<>();

        for(int position : positions){
            selectedPaths.add(visibleFiles.get(position));
        }

        FileSharer.shareFiles(selectedPaths, context);
    }

    // Copies the selected positions before clearing, since afterwards they are gone and each
    // changed row still needs a redraw to drop its highlight.
    public void clearSelection() {
        List<Integer> selection = getSelectedPositions();
        selectedPositions.clear();
        for (Integer i : selection) {
            notifyItemChanged(i);
        }
    }


    public int getSelectedCount() {
        return selectedPositions.size();
    }

    // Gets the positions of the selected items
    public List<Integer> getSelectedPositions() {
        // Returns a new list in ascending key order, as SparseBooleanArray keeps keys sorted;
        // callers can keep using it after the selection is cleared.
        List<Integer> positions = new ArrayList<>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            positions.add(selectedPositions.keyAt(i));
        }
        return positions;
    }


    public boolean isSelected(int pos) {
        return getSelectedPositions().contains(pos);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Splits the path on '/' and shows the last segment; trailing empty parts are dropped, so
        // 'docs/a.pdf/' still shows 'a.pdf', and a path without '/' shows whole.
        String[] fileString = visibleFiles.get(position).split("/");


        // Both branches set icon visibility and background because a recycled holder keeps
        // whatever the previous row set.
        if(isSelected(position)){
            holder.pdf_icon.setVisibility(View.GONE);
            holder.selected.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.grey_select));
        }
        else{
            holder.pdf_icon.setVisibility(View.VISIBLE);
            holder.selected.setVisibility(View.GONE);
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        holder.textView.setText(fileString[fileString.length - 1]);

        holder.tvDate.setText(formatDate(position));

        // Starts the action mode on the first long press before toggling, because toggleSelection
        // dereferences actionMode.
        holder.mRipple.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (actionMode == null) {
                    actionMode = ((DocsActivity) context).startActionMode(actionModeCallback);
                }

                toggleSelection(position);

                return true;
            }
        });
        // Outside selection mode a tap opens the file; inside it a tap only toggles the row.
        holder.mRipple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionMode != null) {
                    toggleSelection(position);
                }
                else{
                    FileOpener.openFile(visibleFiles.get(position), context);
                }
            }
        });

    }

    // The id is just the position, so it refers to a different file whenever the list is filtered.
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.file_list_item, viewGroup, false);
        return new ViewHolder(itemView);
    }



    // Toggle selection methods
    public void toggleSelection(int pos) {
        // Flips the entry, redraws the row, then updates the mode: zero selected ends it, which
        // clears the selection and nulls actionMode; otherwise the title shows the count, e.g.
        // selecting rows 2 and 5 gives '2'.
        if (selectedPositions.get(pos, false)) {
            selectedPositions.delete(pos);
        }
        else {
            selectedPositions.put(pos, true);
        }
        notifyItemChanged(pos);

        int count = getSelectedCount();
        if (count == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(String.valueOf(count));
            actionMode.invalidate();
        }
    }


    @Override
    public int getItemCount() {
        return visibleFiles.size();
    }

    // Return the Filter object
    @Override
    public Filter getFilter() {
        // performFiltering runs on a background thread and only builds the result list.
        // publishResults assigns it to visibleFiles on the UI thread before notifying.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty constraint returns allFiles itself, so the whole list shows; otherwise
                // a new list holds each path whose last segment contains the text ignoring case,
                // e.g. 'Inv' matches '/docs/my_invoice.pdf'.
                String charString = constraint.toString();
                ArrayList<String> matches;
                if (charString.isEmpty()) {
                    matches = allFiles;
                }
                else {
                    ArrayList<String> filteredList = new ArrayList<>();
                    for (String file : allFiles) {

                        String[] fileString = file.split("/");

                        // Both sides are lowercased with the default locale before the substring
                        // test.
                        if (fileString[fileString.length - 1].toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(file);
                        }
                    }

                    matches = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the result list and rebinds every row against it.
                visibleFiles = (ArrayList<String>) results.values;
                FilesAdapter.this.notifyDataSetChanged();
            }
        };
    }



    // Action mode callback object
    private class ActionModeCallback implements ActionMode.Callback {
        /**
         * Inflates action_mode_menu; returning true lets the mode start.
         */
        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            MenuInflater inflater = actionMode.getMenuInflater();
            inflater.inflate(R.menu.action_mode_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false reports that the menu was not changed when invalidate is called
            // after each toggle.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            // Each action receives its own copy of the selection before finish() ends the mode,
            // since ending it clears selectedPositions; unknown ids return false.
            switch (menuItem.getItemId()) {
                case R.id.menuDelete:
                    showDeleteDialog(getSelectedPositions());
                    FilesAdapter.this.actionMode.finish();
                    return true;
                case R.id.menuMerge:
                    showMergeDialog(getSelectedPositions());
                    FilesAdapter.this.actionMode.finish();
                    return true;
                case R.id.menuShare:
                    shareFiles(getSelectedPositions());
                    FilesAdapter.this.actionMode.finish();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            // Runs however the mode ends, including when the last row is toggled off, so the
            // selection and actionMode are reset together.
            clearSelection();
            FilesAdapter.this.actionMode = null;
        }
    }


    // Views are injected by ButterKnife from file_list_item; the constructor binds them once per
    // inflated row.
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView)
        TextView textView;

        @BindView(R.id.pdf_icon)
        ImageView pdf_icon;

        @BindView(R.id.mRipple)
        MaterialRippleLayout mRipple;

        @BindView(R.id.tvDate)
        TextView tvDate;

        @BindView(R.id.linearLayout)
        LinearLayout linearLayout;

        @BindView(R.id.selected)
        ImageView selected;
        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
