/*
 * Shows the page images of the document folder given in the intent and edits the current page in
 * place. onCreate loads the pages before jumping to the requested position. Each action reads the
 * page under the pager at the moment it runs. Rotate, sign and delete overwrite or remove files,
 * then call refreshList so the pager matches the disk. When no pages are left, the screen
 * finishes.
 */
package com.minonor.queenscanner.handle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.beltevan.queenscanner.process.view.ProcessImageActivity;
import com.braromex.hungdh.camscanner.OcrResultActivity;
import com.github.chrisbanes.photoview.PhotoView;
import com.imaging.crop.CropState;
import com.minonor.queenscanner.document.Document;
import com.obmeren.app.utils.FileSharer;
import com.obmeren.pdf.BitmapUtils;
import com.platform.ml.vision.image.VisionImage;
import com.platform.ml.vision.text.TextReader;
import com.project.scanezy.R;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Pages through a document's images, opened with "folder" at page "position".
 */
public class HandleActivity extends AppCompatActivity implements HandleView {
    HackyViewPager viewPager;
    LinearLayout layoutBot;
    RelativeLayout layoutTop;

    private HandlePresenter presenter;
    private DocumentPagerAdapter adapter;
    private String folderPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle);
        ButterKnife.bind(this);
        folderPath = getIntent().getStringExtra("folder");
        presenter = new HandlePresenterImpl(this, this);
        adapter = new DocumentPagerAdapter(this, presenter);
        viewPager.setAdapter(adapter);
        findViewById(R.id.imgPdf).setOnClickListener(v -> presenter.exportPdf());
        // The pages must be loaded before setCurrentItem. ViewPager clamps a position outside the
        // loaded range.
        refreshList();
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Changes made by other screens while this one was stopped show up when it returns.
        refreshList();
    }

    @Override
    public void showControls() {
        layoutTop.setVisibility(View.VISIBLE);
        layoutBot.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideControls() {
        layoutTop.setVisibility(View.GONE);
        layoutBot.setVisibility(View.GONE);
    }

    @Override
    public void close() {
        finish();
    }

    /** Reads the pages again; with none left the viewer closes. */
    @Override
    public void refreshList() {
        List<Document> pages = new Document().getImages(folderPath);
        if (pages.isEmpty()) {
            finish();
        } else {
            adapter.setDocuments(pages);
        }
    }

    @Override
    public String getDocumentPath() {
        return folderPath;
    }

    private String currentPage() {
        // The pager's current index picks from the adapter's list, so this must run after
        // refreshList has filled that list.
        return adapter.getDocuments().get(viewPager.getCurrentItem()).getPath();
    }

    void onBack() {
        presenter.close();
    }

    void onRotate() {
        PhotoView page = new PhotoView(this);
        page.setImageBitmap(BitmapFactory.decodeFile(currentPage()));
        // The rotated bitmap replaces the page file at full JPEG quality, under the same path.
        BitmapUtils.saveBitmap(presenter.getRotatedBitmap(page), currentPage(), 100);
        refreshList();
    }

    void onDelete() {
        new AlertDialog.Builder(this).setMessage(R.string.delete_page)
                .setPositiveButton(R.string.action_delete, (dialog, which) -> presenter.deleteFile(currentPage()))
                .setNegativeButton(R.string.cancel, null).show();
    }

    void onShare() {
        FileSharer.shareFiles(Collections.singletonList(currentPage()), this);
    }

    void onEdit() {
        // The decoded page is passed through the static CropState field before the process screen
        // starts.
        CropState.croppedBitmap = BitmapFactory.decodeFile(currentPage());
        ProcessImageActivity.start(this, folderPath, currentPage());
    }

    void onOcr() {
        String page = currentPage();
        // The path is captured before recognition starts, so the result stays tied to this page
        // even if the user swipes. Only success is handled; a failure does nothing.
        TextReader.getClient().process(VisionImage.fromBitmap(BitmapFactory.decodeFile(page), 0))
                .addOnSuccessListener(result -> {
                    Intent intent = new Intent(this, OcrResultActivity.class);
                    intent.putExtra("image_uri", Uri.fromFile(new File(page)));
                    intent.putExtra("text", result.getText());
                    startActivity(intent);
                });
    }

    /** A plain pad for a finger signature; Done stamps it at the page's lower right. */
    void onSign() {
        SignaturePad pad = new SignaturePad(this);
        new AlertDialog.Builder(this).setTitle(R.string.signature).setView(pad)
                .setPositiveButton(R.string.done, (dialog, which) -> {
                    // An untouched pad leaves the page unchanged.
                    if (!pad.isEmpty()) {
                        stamp(pad.getSignature());
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    void stamp(Bitmap signature) {
        String path = currentPage();
        // decodeFile gives an immutable bitmap, so a mutable copy is needed to draw on it.
        Bitmap page = BitmapFactory.decodeFile(path).copy(Bitmap.Config.ARGB_8888, true);
        int width = page.getWidth() / 3;
        int height = width * signature.getHeight() / signature.getWidth();
        // For example, a 1200×1600 page with a 600×400 signature gives width 400, height 266 and
        // margin 60. The signature then lands in (740, 1274, 1140, 1540).
        int margin = page.getWidth() / 20;
        Rect place = new Rect(page.getWidth() - margin - width, page.getHeight() - margin - height,
                page.getWidth() - margin, page.getHeight() - margin);
        // A null source rect scales the whole signature into place.
        new Canvas(page).drawBitmap(signature, null, place, new Paint(Paint.FILTER_BITMAP_FLAG));
        BitmapUtils.saveBitmap(page, path, 100);
        refreshList();
    }

    static class SignaturePad extends View {
        private final Path path = new Path();
        private final Paint ink = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean empty = true;

        SignaturePad(Context context) {
            super(context);
            setMinimumHeight(400);
            setBackgroundColor(Color.WHITE);
            ink.setColor(Color.BLACK);
            ink.setStyle(Paint.Style.STROKE);
            ink.setStrokeWidth(6);
        }

        boolean isEmpty() {
            return empty;
        }

        /** The drawing on a transparent ground, so only the ink is stamped. */
        Bitmap getSignature() {
            // createBitmap rejects zero sizes, so each side is at least 1. The background is not
            // drawn, which leaves it transparent.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawPath(path, ink);
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, ink);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
                empty = false;
            }
            invalidate();
            // Returning true keeps the rest of the gesture coming to this view.
            return true;
        }
    }
}
