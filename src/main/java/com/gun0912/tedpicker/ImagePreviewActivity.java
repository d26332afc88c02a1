/*
 * Shows one image full screen in a zoomable PhotoView with the action bar hidden, and closes when
 * the close button is tapped.
 */
package com.gun0912.tedpicker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;

public class ImagePreviewActivity extends androidx.appcompat.app.AppCompatActivity {
    PhotoView photoView;
    ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.imagePreview);

        photoView = findViewById(ViewIds.photoView);
        closeButton = findViewById(ViewIds.closeButton);
        getSupportActionBar().hide();

        // The Uri comes from the "preview_uri" extra and Glide loads its string form, showing the
        // fallback drawable until the image is ready.
        com.bumptech.glide.Glide.with(this)
                .load(getIntent().getParcelableExtra("preview_uri").toString())
                .centerCrop()
                .placeholder(Drawables.previewFallback)
                .into(photoView);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
