/*
 * Shows one document folder's page images in a two-column grid and reloads them from disk on every
 * resume. A drag reorders the adapter's list and at once renames the page files so that sorted
 * name order matches the shown order. The header name can be edited to rename the folder, and the
 * menu deletes the whole folder. Share and PDF actions export the current page files. The camera
 * action asks for storage and then camera permission before opening the camera, and the images it
 * returns are passed on to the scanner screen together with this folder.
 */
package com.beltevan.queenscanner.document;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.beltevan.queenscanner.activities.SimpleDocumentScannerActivity;
import com.braromex.hungdh.fragment.PdfListFragment;
import com.braromex.hungdh.listdoc.DocsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.minonor.queenscanner.document.Document;
import com.minonor.queenscanner.handle.HandleActivity;
import com.obmeren.pdf.CameraHelper;
import com.obmeren.pdf.ShareUtils;
import com.obmeren.pdf.util.ImageFiles;
import com.obmeren.pdf.util.PdfExporter;
import com.project.scanezy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One document: its pages in page order. A long press drags a page to a new place, and the new
 * order is kept on disk by giving the page files their names in that order.
 */
public class DocumentActivity extends AppCompatActivity {
    /**
     * Set up through ButterKnife.bind in onCreate; nothing in this class assigns them.
     */
    RecyclerView rcView;
    ImageView imgBack;
    ImageView imgMenu;
    EditText editName;
    ImageView imgDone;
    TextView tvName;
    TextView tvSuggest;
    ImageView imgShare;
    ImageView imgPdf;
    FloatingActionButton fabCamera;

    /**
     * Path of the document's folder from the "folder" extra; onDone replaces it after a successful
     * rename.
     */
    private String folderPath;
    private final PageAdapter adapter = new PageAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        ButterKnife.bind(this);
        // There is no null check here: new File(null) throws, so the starting intent must carry
        // "folder".
        folderPath = getIntent().getStringExtra("folder");
        tvName.setText(new File(folderPath).getName());
        rcView.setLayoutManager(new GridLayoutManager(this, 2));
        rcView.setAdapter(adapter);
        // The reorder callback is built around this adapter, whose onItemMove renames the page
        // files.
        new ItemTouchHelper(new SwipeReorderCallback(adapter)).attachToRecyclerView(rcView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate means pages added or edited by screens started
        // from here show up on return.
        adapter.setPages(ImageFiles.listImages(folderPath));
    }

    void onBack() {
        // ProcessImageActivity.onSave sets this flag. The docs list is brought back under this
        // screen, so leaving it lands there instead of on the scan screens.
        if (getIntent().getBooleanExtra("clearBackStack", false)) {
            Intent intent = new Intent(this, DocsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    void onMenu() {
        PopupMenu popup = new PopupMenu(this, imgMenu);
        popup.inflate(R.menu.menu_document);
        popup.setOnMenuItemClickListener(item -> {
            // The chosen item is never checked: any item in this menu leads to the delete prompt.
            new AlertDialog.Builder(this).setMessage(R.string.delete_folder)
                    .setPositiveButton(R.string.action_delete, (dialog, which) -> {
                        File folder = new File(folderPath);
                        File[] files = folder.listFiles();
                        if (files != null) {
                            // File.delete removes only an empty folder, so the files go first.
                            // listFiles is null when the folder is missing or unreadable.
                            for (File f : files) {
                                f.delete();
                            }
                        }
                        folder.delete();
                        Toast.makeText(this, R.string.deleted, Toast.LENGTH_LONG).show();
                        onBack();
                    })
                    .setNegativeButton(R.string.cancel, null).show();
            return true;
        });
        popup.show();
    }

    void onNameClick() {
        // Editing starts from the shown name; onDone applies it or keeps the editor open.
        editName.setText(tvName.getText());
        tvName.setVisibility(View.GONE);
        editName.setVisibility(View.VISIBLE);
        imgDone.setVisibility(View.VISIBLE);
    }

    void onDone() {
        String name = editName.getText().toString().trim();
        File folder = new File(folderPath);
        // Resolved in the same parent folder, so a valid name renames the folder but never moves
        // it.
        File renamed = new File(folder.getParentFile(), name);
        // A slash would point into another path, so such a name is refused just like a blank one.
        if (name.isEmpty() || name.contains("/")) {
            Toast.makeText(this, R.string.rename_blank, Toast.LENGTH_SHORT).show();
            return;
        }
        // If the name is unchanged, there is no disk work; the code only leaves edit mode.
        if (!renamed.equals(folder)) {
            // Both an existing target and a failed renameTo show the taken message and leave edit
            // mode open.
            if (renamed.exists() || !folder.renameTo(renamed)) {
                Toast.makeText(this, R.string.rename_taken, Toast.LENGTH_SHORT).show();
                return;
            }
            folderPath = renamed.getAbsolutePath();
            getIntent().putExtra("folder", folderPath);
            // The adapter's paths still point into the old folder, so the list is rebuilt from the
            // new one.
            adapter.setPages(ImageFiles.listImages(folderPath));
        }
        tvName.setText(name);
        tvName.setVisibility(View.VISIBLE);
        editName.setVisibility(View.GONE);
        imgDone.setVisibility(View.GONE);
    }

    void share() {
        PopupMenu popup = new PopupMenu(this, imgShare);
        popup.inflate(R.menu.menu_share_options);
        popup.setOnMenuItemClickListener(item -> {
            // sharePdf exports without opening the file; every other item shares the page images
            // instead.
            if (item.getItemId() == R.id.sharePdf) {
                exportPdf(false);
            } else {
                ShareUtils.shareImages(this, new Document().getImages(folderPath));
            }
            return true;
        });
        popup.show();
    }

    void createPdf() {
        exportPdf(true);
    }

    // The PDF is named after the folder and written inside it, as the documents tab does.
    private void exportPdf(boolean open) {
        List<String> pages = ImageFiles.listImages(folderPath);
        // An empty folder exports nothing and shows no message.
        if (!pages.isEmpty()) {
            // Example: folder /x/Receipts gives /x/Receipts/Receipts.pdf.
            String pdfPath = folderPath + "/" + new File(folderPath).getName() + ".pdf";
            // Page size and the pending flag are read from PdfListFragment's static fields at the
            // time of export.
            PdfExporter.export(pages, pdfPath, open, this, PdfListFragment.pageSizeIndex, PdfListFragment.loadPending);
        }
    }

    void importFromCamera() {
        // Storage is asked first, then camera, one per request. onRequestPermissionsResult calls
        // back here after each grant, so both are asked in turn before the camera opens.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 212);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            CameraHelper.open(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, because each request asks for a single permission. A
        // denial ends the chain without a message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            importFromCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 13 with RESULT_OK is handled. Its intent must carry "image_uris", which is
        // passed on to the scanner along with this folder.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            ArrayList<Uri> imageUris = data.getParcelableArrayListExtra("image_uris");
            Intent intent = new Intent(this, SimpleDocumentScannerActivity.class);
            intent.putParcelableArrayListExtra("image_uris", imageUris);
            intent.putExtra("folderPath", folderPath);
            startActivity(intent);
        }
    }

    /** The folder's pages; a drag renames the files so that their name order is the new order. */
    class PageAdapter extends RecyclerView.Adapter<PageHolder> implements ItemTouchAdapter {
        /**
         * Page file paths in the shown order.
         */
        private final List<String> pages = new ArrayList<>();

        void setPages(List<String> paths) {
            pages.clear();
            pages.addAll(paths);
            notifyDataSetChanged();
        }

        @Override
        public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page, parent, false));
        }

        @Override
        public void onBindViewHolder(PageHolder holder, int position) {
            // Page numbers shown are 1-based: position 0 shows 1.
            holder.tvPage.setText(String.valueOf(position + 1));
            Glide.with(DocumentActivity.this).load(new File(pages.get(position)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.imgPage);
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(DocumentActivity.this, HandleActivity.class);
                intent.putExtra("folder", folderPath);
                // The position is read at click time rather than bind time, so it stays right
                // after the item has been dragged.
                intent.putExtra("position", holder.getAdapterPosition());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // Remove, then insert: moving 0 to 2 in [a, b, c] gives [b, c, a].
            pages.add(toPosition, pages.remove(fromPosition));
            notifyItemMoved(fromPosition, toPosition);
            // The files are renamed right away for this move, not when the drag ends.
            keepOrder();
        }

        @Override
        public void onItemDismiss(int position) {
            // Only the list entry is removed; the file stays on disk and comes back on the next
            // onResume.
            pages.remove(position);
            notifyItemRemoved(position);
        }

        // The sorted file names, given out again in the list's order: through temporary names,
        // since one page's new name may still be another's old one.
        private void keepOrder() {
            List<String> names = new ArrayList<>();
            for (String page : pages) {
                names.add(new File(page).getName());
            }
            // Example: files A1, A2, A3 shown as A3, A1, A2 become A3 to A1.moving, A1 to
            // A2.moving, A2 to A3.moving, and then each .moving name drops its suffix.
            Collections.sort(names);
            List<File> moving = new ArrayList<>();
            for (int i = 0; i < pages.size(); i++) {
                // Names in one folder are distinct, so each temporary name is distinct too.
                File temp = new File(folderPath, names.get(i) + ".moving");
                new File(pages.get(i)).renameTo(temp);
                moving.add(temp);
            }
            for (int i = 0; i < moving.size(); i++) {
                File target = new File(folderPath, names.get(i));
                moving.get(i).renameTo(target);
                // pages now holds the new paths, still in the shown order.
                pages.set(i, target.getAbsolutePath());
            }
        }
    }

    /**
     * Highlights the item while it is dragged: the accent colour while it is held, then a
     * transparent background.
     */
    static class PageHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        final ImageView imgPage;
        final TextView tvPage;

        PageHolder(View view) {
            super(view);
            imgPage = view.findViewById(R.id.imgPage);
            tvPage = view.findViewById(R.id.tvPage);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent));
        }

        @Override
        public void onItemClear() {
            // 0 is fully transparent, which also replaces any background the layout gave the item.
            itemView.setBackgroundColor(0);
        }
    }
}
