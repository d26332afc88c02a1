/*
 * Shows recognised text passed in the "text" extra, with an optional collapsible preview of the
 * image from "image_uri", and lets the user copy the text to the clipboard or share it as plain
 * text. When the "from" extra equals "PdfRender", an informational dialog appears over the result
 * first. One click handler switches on the view id for the header, copy and share controls.
 */
package com.braromex.hungdh.camscanner;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.project.scanezy.R;
import com.todobom.queenscanner.databinding.OcrResultBinding;

import java.util.Objects;

public class OcrResultActivity extends AppCompatActivity implements View.OnClickListener {
    private OcrResultBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OcrResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // getSupportActionBar is used without a null check, so the theme must supply an action
        // bar; it is configured here and then hidden after the title is set.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        setTitle(getString(R.string.recognised_text));
        binding.constraint.setOnClickListener(this);
        binding.copy.setOnClickListener(this);
        binding.share.setOnClickListener(this);
        // A missing "text" extra gives null, which the TextView shows as empty.
        String rec = getIntent().getStringExtra("text");
        binding.ocrText.setText(rec); // this is the text view
        actionBar.hide();
        String from = getIntent().getStringExtra("from");
        // Objects.equals tolerates a null "from" extra, so callers other than the PDF renderer can
        // leave it out.
        if (Objects.equals(from, "PdfRender")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.pdf_text_extraction)
                    .setNegativeButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        // With no image URI the preview container starts hidden. The toggle in onClick sets this
        // container's visibility directly from the icon state.
        Uri imageUri = getIntent().getParcelableExtra("image_uri");
        if (imageUri != null) {
            // Glide loads the URI by its string form, center-cropped, showing no_image while it
            // loads.
            Glide.with(OcrResultActivity.this)
                    .load(imageUri.toString())
                    .centerCrop()
                    .placeholder(R.drawable.no_image)
                    .into(binding.imageView);
        } else {
            binding.imageContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Ocr Text", binding.ocrText.getText());
                // The return skips both the copy and the toast when no clipboard service is
                // available.
                if (clipboard == null || clip == null) return;
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
                break;
            case R.id.constraint:
                // toggle the image preview
                if (binding.collapseIcon.getVisibility() == View.VISIBLE) {
                    binding.collapseIcon.setVisibility(View.INVISIBLE);
                    binding.expandIcon.setVisibility(View.VISIBLE);
                    binding.imageContainer.setVisibility(View.GONE);
                } else {
                    binding.collapseIcon.setVisibility(View.VISIBLE);
                    binding.expandIcon.setVisibility(View.INVISIBLE);
                    binding.imageContainer.setVisibility(View.VISIBLE);
                }
                // Makes the content area re-measure after the container appears or disappears.
                binding.contentLayout.requestLayout();
                break;
            case R.id.share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Sends the current text as a String through a chooser titled with R.string.share.
                shareIntent.putExtra(Intent.EXTRA_TEXT, binding.ocrText.getText().toString());
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
                break;
        }
    }
}
