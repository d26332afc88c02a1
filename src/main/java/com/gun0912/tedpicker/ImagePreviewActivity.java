package com.gun0912.tedpicker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;

public class ImagePreviewActivity extends androidx.appcompat.app.e_2 {
    PhotoView photoView;
    ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.imagePreview);

        photoView = (PhotoView) findViewById(ViewIds.photoView);
        closeButton = findViewById(ViewIds.closeButton);
        S().l();

        // A "preview_uri" Parcelable extra is required. Without it, toString is called on null and
        // onCreate throws a NullPointerException.
        com.bumptech.glide.b_2.u(this)
                .t(getIntent().getParcelableExtra("preview_uri").toString())
                .k()
                .m(Drawables.previewFallback)
                .C0(photoView);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
