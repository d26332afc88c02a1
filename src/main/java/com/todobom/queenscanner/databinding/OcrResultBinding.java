/*
 * Holds direct references to the views of the ocr_result layout. Each view is found once by id
 * when the layout is inflated, so a screen can reach it without another lookup. contentLayout and
 * the root are the same LinearLayout.
 */
package com.todobom.queenscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.project.scanezy.R;

/**
 * View binding of layout ocr_result.
 */
public final class OcrResultBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView collapseIcon;
    public final LinearLayout constraint;
    public final LinearLayout contentLayout;
    public final Button copy;
    public final ImageView expandIcon;
    public final FrameLayout imageContainer;
    public final ImageView imageView;
    public final EditText ocrText;
    public final Button share;

    /**
     * Private, so inflate is the only way to get a binding.
     */
    private OcrResultBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.contentLayout = rootView;
        this.collapseIcon = rootView.findViewById(R.id.collapseIcon);
        this.constraint = rootView.findViewById(R.id.constraint);
        this.copy = rootView.findViewById(R.id.copy);
        this.expandIcon = rootView.findViewById(R.id.expandIcon);
        this.imageContainer = rootView.findViewById(R.id.imageContainer);
        this.imageView = rootView.findViewById(R.id.imageView);
        this.ocrText = rootView.findViewById(R.id.ocrText);
        this.share = rootView.findViewById(R.id.share);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OcrResultBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add getRoot() to its own
        // window or container. The cast needs the layout's root element to be a LinearLayout, or
        // it throws a ClassCastException.
        return new OcrResultBinding((LinearLayout) inflater.inflate(R.layout.ocr_result, null, false));
    }
}
