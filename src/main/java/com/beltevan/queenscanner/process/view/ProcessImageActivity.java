/*
 * Edits the bitmap left in CropState.croppedBitmap. A horizontal list picks one of four filters,
 * each with a live preview, and every change of filter, bar or rotation refilters the full page.
 * page holds the unfiltered bitmap, including any turns, and shown holds the filtered result.
 * onSave writes shown as a JPEG, either over the page being edited or as a new file in the
 * document folder, and then opens that folder in DocumentActivity.
 */
package com.beltevan.queenscanner.process.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.beltevan.queenscanner.document.DocumentActivity;
import com.docs.app.core.files.FileHandler;
import com.imaging.crop.CropState;
import com.obmeren.pdf.BitmapUtils;
import com.obmeren.pdf.util.PdfExporter;
import com.project.scanezy.R;

/**
 * Filters, turns and saves one cropped page (CropState.croppedBitmap). The bar sets the chosen
 * filter's strength; for black and white it is the threshold.
 */
public class ProcessImageActivity extends AppCompatActivity {
    /**
     * Filter ids double as list positions: FilterAdapter stores the clicked position in filter and
     * passes positions straight to applyFilter.
     */
    static final int ORIGINAL = 0, GREY = 1, BLACK_WHITE = 2, BRIGHT = 3;
    static final int[] FILTER_NAMES = {R.string.filter_original, R.string.filter_grey,
            R.string.filter_black_white, R.string.filter_bright};

    ImageView imgSave;
    ImageView imgRotate;
    RecyclerView rcView;
    ImageView imageView;
    SeekBar sbFilter;

    /**
     * page is unfiltered, after any turns; shown is the latest applyFilter result, and it is what
     * onSave writes.
     */
    private Bitmap page;
    private Bitmap shown;
    private int filter = ORIGINAL;

    /** imagePath is the page to replace when a saved page is edited again, null for a new scan. */
    public static void start(Context context, String folderPath, String imagePath) {
        Intent intent = new Intent(context, ProcessImageActivity.class);
        intent.putExtra("folderPath", folderPath);
        intent.putExtra("imagePath", imagePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_image);
        ButterKnife.bind(this);
        // A static hand-off from the crop step that must be set before this screen starts, since
        // FilterAdapter scales it on construction.
        page = CropState.croppedBitmap;
        rcView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter must be created after page is set, because its thumbnail field reads page.
        rcView.setAdapter(new FilterAdapter());
        sbFilter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, whether from the user or from code, refilters the
                // full-size page.
                showFiltered();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        showFiltered();
    }

    private void showFiltered() {
        shown = applyFilter(page, filter, sbFilter.getProgress());
        imageView.setImageBitmap(shown);
    }

    /** strength runs from 0 to 100. */
    static Bitmap applyFilter(Bitmap source, int filter, int strength) {
        if (filter == ORIGINAL) {
            // The source itself is returned, not a copy.
            return source;
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (filter == BLACK_WHITE) {
            // Example: strength 50 gives 50 * 255 / 100 = 127, so a grey of 128 or more turns
            // white.
            int threshold = strength * 255 / 100;
            int[] pixels = new int[source.getWidth() * source.getHeight()];
            source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                // Integer luma weights 0.299, 0.587 and 0.114, scaled by 1000; pure white gives
                // 255. Alpha is dropped, since the output is opaque black or white.
                int grey = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                pixels[i] = grey > threshold ? Color.WHITE : Color.BLACK;
            }
            result.setPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
            return result;
        }
        ColorMatrix matrix = new ColorMatrix();
        if (filter == GREY) {
            // Strength 0 keeps full colour, 50 halves the saturation, and 100 makes the page fully
            // grey.
            matrix.setSaturation(1 - strength / 100f);
        } else {
            // Scales red, green and blue: strength 50 gives a gain of 1.5, so a channel of 100
            // becomes 150, and anything above 255 clips.
            float gain = 1 + strength / 100f;
            matrix.setScale(gain, gain, gain, 1);
        }
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    void onRotate() {
        // The base page is turned, not the filtered copy, and the current filter is applied again.
        page = PdfExporter.rotate(page, 90);
        showFiltered();
    }

    /** Writes the shown page into its document and opens the document. */
    void onSave() {
        // folder is the path createFolder returns for the "folderPath" extra, and it is what
        // DocumentActivity opens.
        String folder = new FileHandler(this, null).createFolder(getIntent().getStringExtra("folderPath"), null);
        String imagePath = getIntent().getStringExtra("imagePath");
        // An edited page keeps its path and is overwritten. A new page is named A followed by
        // System.currentTimeMillis() and .jpg.
        String path = imagePath != null ? imagePath : folder + "/A" + System.currentTimeMillis() + ".jpg";
        BitmapUtils.saveBitmap(BitmapUtils.prepareForSave(shown), path, 100);
        Intent intent = new Intent(this, DocumentActivity.class);
        // With CLEAR_TOP, a DocumentActivity already in the task and every screen above it are
        // closed, and it starts again with this intent. The clearBackStack flag makes its back
        // action return to the docs list.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("folder", folder);
        intent.putExtra("clearBackStack", true);
        startActivity(intent);
        finish();
    }

    void back() {
        finish();
    }

    class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
        /**
         * 64 pixels wide, with the height kept in proportion and at least 1: a 1000x1400 page
         * gives 64x89.
         */
        private final Bitmap thumbnail = Bitmap.createScaledBitmap(page, 64,
                Math.max(1, 64 * page.getHeight() / page.getWidth()), true);

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.name.setText(FILTER_NAMES[position]);
            // Previews always use strength 50, whatever the bar shows.
            holder.preview.setImageBitmap(applyFilter(thumbnail, position, 50));
            holder.itemView.setBackgroundColor(position == filter
                    ? ContextCompat.getColor(ProcessImageActivity.this, R.color.grey_select) : Color.TRANSPARENT);
            holder.itemView.setOnClickListener(v -> {
                // A full rebind moves the highlight from the old item to the new one.
                filter = holder.getAdapterPosition();
                notifyDataSetChanged();
                showFiltered();
            });
        }

        @Override
        public int getItemCount() {
            return FILTER_NAMES.length;
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView preview;
            final TextView name;

            Holder(View view) {
                super(view);
                preview = view.findViewById(R.id.imgFilter);
                name = view.findViewById(R.id.tvFilter);
            }
        }
    }
}
