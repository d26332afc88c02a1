/*
 * Feeds a RecyclerView with document folders followed by one extra share-app row, and filters them
 * by folder name. Row text, thumbnail and page count come from a DocumentSource, which also
 * receives open, share and delete taps. A long press starts a contextual action mode; while it is
 * active, taps toggle selection by adapter position, and its menu deletes or shares every selected
 * folder. allDocuments holds the full list, visibleDocuments the filtered one, and every position
 * indexes visibleDocuments.
 */
package com.braromex.hungdh.listdoc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obmeren.pdf.ShareUtils;
import com.minonor.queenscanner.document.Document;
import com.project.scanezy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocsAdapter extends RecyclerView.Adapter<DocsAdapter.ViewHolder> implements Filterable {
    private DocumentSource listener;
    private ActionMode actionMode;
    private List<Document> allDocuments;
    private Context context;
    private ActionCallback actionCallback = new ActionCallback();
    /**
     * Keys are selected adapter positions; unselecting deletes the key, so size() equals the
     * number selected.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();
    private List<Document> visibleDocuments;

    /**
     * Drives the contextual bar opened by a long press; however it ends, the selection is cleared
     * and actionMode is forgotten.
     */
    private class ActionCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.action_mode_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The menu never changes after creation, so there is nothing to update.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            int itemId = menuItem.getItemId();
            if (itemId == R.id.menuDelete) {
                // The selection is read before finish(), because finish triggers
                // onDestroyActionMode, which clears it; confirmDelete keeps its own copy for when
                // the user answers the dialog.
                confirmDelete(getSelectedPositions());
                actionMode.finish();
                return true;
            } else if (itemId == R.id.menuShare) {
                shareItems(getSelectedPositions());
                actionMode.finish();
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            clearSelection();
            actionMode = null;
        }
    }

    public DocsAdapter(Context context, DocumentSource listener) {
        this.context = context;
        this.listener = listener;
        this.allDocuments = new ArrayList<>();
        this.visibleDocuments = new ArrayList<>();
    }

    /**
     * On confirm, deletes each selected folder's direct files and then the folder itself, since
     * File.delete only removes empty directories, then has the hosting activity rebuild its home
     * lists, so context must be a DocsActivity. Cancel deletes nothing.
     */
    private void confirmDelete(final List<Integer> positions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.delete_folder).setPositiveButton(R.string.action_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                for (Integer position : positions) {
                    File pdfFile = new File(visibleDocuments.get(position).getPath());
                    for (File child : pdfFile.listFiles()) {
                        child.delete();
                    }
                    pdfFile.delete();
                }
                Toast.makeText(context, R.string.deleted, Toast.LENGTH_LONG).show();
                ((DocsActivity) context).refreshHomeFragments();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Gathers the images of every selected folder into one list and shares them in a single
     * action; e.g. two folders holding 3 and 2 images share 5.
     */
    private void shareItems(List<Integer> positions) {
        List<Document> lstImgPaths = new ArrayList<>();
        for (Integer position : positions) {
            lstImgPaths.addAll(new Document().getImages(this.visibleDocuments.get(position).getPath()));
        }
        ShareUtils.shareImages(context, lstImgPaths);
    }

    public void clearSelection() {
        // The positions are copied before clearing so each formerly selected row can be redrawn
        // unselected.
        List<Integer> selection = getSelectedPositions();
        selectedPositions.clear();
        for (Integer position : selection) {
            notifyItemChanged(position);
        }
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so positions come back in ascending order.
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> positions = new ArrayList<>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            positions.add(selectedPositions.keyAt(i));
        }
        return positions;
    }

    public boolean isSelected(int position) {
        return getSelectedPositions().contains(position);
    }

    /**
     * A null list is ignored. Otherwise both lists are replaced, which also drops any active
     * filter until it is applied again.
     */
    public void setDocuments(List<Document> imgPaths) {
        if (imgPaths != null) {
            allDocuments.clear();
            allDocuments.addAll(imgPaths);
            visibleDocuments = new ArrayList<>(imgPaths);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder mHolder, int position) {
        int itemViewType = getItemViewType(position);
        // 0: document folder, 1: trailing share-app row
        if (itemViewType != 0) {
            // The trailing row needs only its share button wired.
            if (itemViewType == 1) {
                mHolder.shareAppBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.shareApp(context);
                    }
                });
                return;
            }
            return;
        }

        final File file = new File(this.visibleDocuments.get(position).getPath());

        // Both branches set the mark and background because recycled views keep whatever the
        // previous row set.
        if (isSelected(position)) {
            mHolder.selected.setVisibility(View.VISIBLE);
            mHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.grey_select));
        } else {
            mHolder.selected.setVisibility(View.GONE);
            mHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        mHolder.tvName.setText(file.getName());
        mHolder.tvDate.setText(listener.formatDate(file.lastModified()));
        // Both Glide caches are skipped, so a thumbnail rewritten under the same path shows its
        // new content.
        Glide.with(context).load(new File(listener.getThumbnailPath(file))).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mHolder.imgThumb);
        // Appending "" turns the count into a string; the int alone would be taken as a string
        // resource id.
        mHolder.tvPage.setText(listener.countPages(file) + "");
        mHolder.itemView.setLongClickable(true);
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In action mode a tap toggles selection; otherwise it opens the folder.
                if (actionMode != null) {
                    toggleSelection(position);
                } else {
                    listener.onOpen(file);
                }
            }
        });
        mHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The first long press starts the mode through the activity; later ones only
                // toggle.
                if (actionMode == null) {
                    actionMode = ((DocsActivity) context).startActionMode(actionCallback);
                }
                toggleSelection(position);
                return true;
            }
        });
        mHolder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShare(file, mHolder);
            }
        });
        mHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(file);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resource;
        if (viewType == 1) {
            resource = R.layout.share_app;
        } else {
            resource = R.layout.item_folder;
        }
        return new ViewHolder(LayoutInflater.from(this.context).inflate(resource, parent, false));
    }

    /**
     * Needs an active actionMode. Flips the row, redraws it and shows the count as the bar title;
     * e.g. selecting rows 2 and 5 shows "2", tapping 5 again shows "1", and tapping 2 leaves 0,
     * which finishes the mode and clears the selection.
     */
    public void toggleSelection(int position) {
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);
        } else {
            selectedPositions.put(position, true);
        }
        notifyItemChanged(position);
        int count = getSelectedCount();
        if (count == 0) {
            actionMode.finish();
            return;
        }
        actionMode.setTitle(String.valueOf(count));
        actionMode.invalidate();
    }

    @Override
    public int getItemCount() {
        // One extra row for the share-app item, so an empty list still shows 1 row.
        return this.visibleDocuments.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the document count is the share row; every other position gets the
        // default type 0.
        if (position == this.visibleDocuments.size()) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // constraint must not be null.
                String query = constraint.toString();
                // The result is only built here, on the filter's thread; publishResults shows it.
                List<Document> matches;
                if (query.isEmpty()) {
                    // An empty query shows every document, reusing the allDocuments list itself.
                    matches = allDocuments;
                } else {
                    ArrayList<Document> filteredList = new ArrayList<>();
                    for (Document document : allDocuments) {
                        // Matches case-insensitively on the last path segment only: query "inv"
                        // matches a folder named Invoice, but not a folder whose parent is named
                        // Invoice.
                        String[] pathElement = document.getPath().split("/");
                        if (pathElement[pathElement.length - 1].toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(document);
                        }
                    }
                    matches = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // Replaces the visible list and redraws every row.
                visibleDocuments = (ArrayList) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Binds the row's views with ButterKnife; imgShare is public for onShare receivers that are
     * handed the holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgDelete)
        ImageView imgDelete;
        @BindView(R.id.imgShare)
        public ImageView imgShare;
        @BindView(R.id.imgThumb)
        ImageView imgThumb;
        @BindView(R.id.selected)
        ImageView selected;
        @BindView(R.id.shareAppBtn)
        Button shareAppBtn;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPage)
        TextView tvPage;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
