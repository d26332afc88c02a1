package com.beltevan.queenscanner.process.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.project.scanezy.R;

/**
 * Each lookup passes a description that names the field or method it serves.
 */
public class ProcessImageActivity_ViewBinding implements Unbinder {
  public ProcessImageActivity_ViewBinding(final ProcessImageActivity target, View source) {
    View view;
    // imgSave is both stored in a field and given a click handler, so one lookup serves both.
    view = c_2.c(source, R.id.imgSave, "field 'imgSave' and method 'onSave'");
    target.imgSave = c_2.a(view, R.id.imgSave, "field 'imgSave'", ImageView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onSave();
      }
    });
    view = c_2.c(source, R.id.imgRotate, "field 'imgRotate' and method 'onRotate'");
    target.imgRotate = c_2.a(view, R.id.imgRotate, "field 'imgRotate'", ImageView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onRotate();
      }
    });
    // These three views are only stored; none of them gets a handler.
    target.rcView = c_2.d(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    target.imageView = c_2.d(source, R.id.imgView2, "field 'imageView'", ImageView.class);
    target.sbFilter = c_2.d(source, R.id.sbFilter, "field 'sbFilter'", SeekBar.class);
    // imgBack is never stored in a field; only its click handler is bound.
    view = c_2.c(source, R.id.imgBack, "method 'back'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.back();
      }
    });
  }
}
