/*
 * Connects ProcessImageActivity to its layout by finding each view by id, storing the save,
 * rotate, list, image and seek bar views in the activity's fields, and routing taps on save,
 * rotate and back to the activity's methods.
 */
package com.beltevan.queenscanner.process.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.scanezy.R;

public class ProcessImageActivity_ViewBinding implements Unbinder {
  public ProcessImageActivity_ViewBinding(final ProcessImageActivity target, View source) {
    View view;
    // The description string only appears in the error raised when the id is absent, so a layout
    // without this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.imgSave, "field 'imgSave' and method 'onSave'");
    target.imgSave = Utils.castView(view, R.id.imgSave, "field 'imgSave'", ImageView.class);
    // The debouncing listener filters rapid repeated taps, so a quick double tap does not trigger
    // onSave twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRotate, "field 'imgRotate' and method 'onRotate'");
    target.imgRotate = Utils.castView(view, R.id.imgRotate, "field 'imgRotate'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRotate();
      }
    });
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imgView2, "field 'imageView'", ImageView.class);
    target.sbFilter = Utils.findRequiredViewAsType(source, R.id.sbFilter, "field 'sbFilter'", SeekBar.class);
    // The back button is only wired to a click; no field keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
