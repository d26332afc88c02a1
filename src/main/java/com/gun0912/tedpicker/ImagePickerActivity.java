/*
 * Builds the list of picked images and returns it as the result. onCreate ties the buttons to
 * system picker or camera activities. onActivityResult feeds their results into picked, and the
 * strip adapter shows that list and removes items from it. Gallery items go through addPicked. A
 * camera shot is moved out of cameraFile, which takePicture must have set first.
 */
package com.gun0912.tedpicker;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gun0912.tedpicker.recycler.BaseItemAdapter;
import com.gun0912.tedpicker.recycler.SpacingItemDecoration;
import com.project.scanezy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks images from the device (the system's picker, copied to files where they aren't files) or
 * takes a picture with the camera app, unless "cameraRequired" is false. Done returns RESULT_OK
 * with "image_uris": Uris of plain file paths. The camera writes to the "folderPath" file path
 * when one is given, else into the app's pictures folder.
 */
public class ImagePickerActivity extends AppCompatActivity {
    /**
     * Request codes tell onActivityResult which activity is answering.
     */
    static final int PICK_IMAGES = 1;
    static final int TAKE_PICTURE = 2;

    final ArrayList<Uri> picked = new ArrayList<>();
    private PickedAdapter adapter;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        RecyclerView strip = findViewById(R.id.rcPicked);
        strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        strip.addItemDecoration(new SpacingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.scanPadding), SpacingItemDecoration.TYPE_HORIZONTAL));
        adapter = new PickedAdapter();
        adapter.setItems(picked);
        strip.setAdapter(adapter);

        findViewById(R.id.btnGallery).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Several selections arrive as ClipData and a single one as getData. onActivityResult
            // handles both.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, PICK_IMAGES);
        });
        View camera = findViewById(R.id.btnCamera);
        // The default is true, so the camera button is hidden only when the extra is explicitly
        // false.
        camera.setVisibility(getIntent().getBooleanExtra("cameraRequired", true) ? View.VISIBLE : View.GONE);
        camera.setOnClickListener(v -> takePicture());
        findViewById(R.id.btnDone).setOnClickListener(v -> {
            if (picked.isEmpty()) {
                Toast.makeText(this, R.string.no_image_selected, Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", picked));
            finish();
        });
    }

    private void takePicture() {
        String folderPath = getIntent().getStringExtra("folderPath");
        // The folderPath extra is used as the target file path itself. The same file is written
        // again on each shot until it is moved away.
        cameraFile = folderPath != null ? new File(folderPath)
                : new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera.jpg");
        // The parent folder is created so the camera app has somewhere to write.
        cameraFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel, nothing is added and the strip is not refreshed.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_IMAGES && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    addPicked(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addPicked(data.getData());
            }
        } else if (requestCode == TAKE_PICTURE && cameraFile.length() > 0) {
            // Each picture gets its own file, so the next one does not write over it.
            File kept = new File(cameraFile.getParentFile(), "IMG_" + System.nanoTime() + ".jpg");
            // If the rename fails, the shot is not added and stays at cameraFile.
            if (cameraFile.renameTo(kept)) {
                picked.add(Uri.parse(kept.getAbsolutePath()));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void addPicked(Uri uri) {
        // file: Uris are kept as their path with no copy. Any other scheme is copied into the
        // app's pictures folder.
        if ("file".equals(uri.getScheme())) {
            picked.add(Uri.parse(uri.getPath()));
            return;
        }
        // nanoTime keeps successive copies from sharing a name.
        File copy = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picked_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            // openInputStream can return null. Throwing here sends that case to the same toast as
            // read errors.
            if (in == null) {
                throw new IOException("No content at " + uri);
            }
            byte[] buffer = new byte[8192];
            // read returns −1 at the end of the stream, and the > 0 test stops the loop there.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The path is added only after the whole copy has been written.
            picked.add(Uri.parse(copy.getAbsolutePath()));
        } catch (IOException e) {
            Toast.makeText(this, R.string.no_image_selected, Toast.LENGTH_SHORT).show();
        }
    }

    /** The picked images: a tap previews one, its cross takes it out again. */
    class PickedAdapter extends BaseItemAdapter<Uri, PickedAdapter.Holder> {
        PickedAdapter() {
            super(ImagePickerActivity.this);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.item_picked_image, parent, false));
        }

        @Override
        public void bindItem(Holder holder, int position) {
            Uri uri = getItem(position);
            // The Uri's string form is used as a file path, which holds for every entry added to
            // picked.
            Glide.with(getContext()).load(new File(uri.toString())).into(holder.image);
            holder.itemView.setOnClickListener(v -> startActivity(
                    new Intent(getContext(), ImagePreviewActivity.class).putExtra("preview_uri", uri)));
            holder.remove.setOnClickListener(v -> {
                // Uri equality compares string forms, so this removes the first entry with the
                // same path.
                picked.remove(uri);
                notifyDataSetChanged();
            });
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final ImageView remove;

            Holder(View view) {
                super(view);
                image = view.findViewById(R.id.imgPicked);
                remove = view.findViewById(R.id.imgRemove);
            }
        }
    }
}
