/*
 * Wires the six views of a file-list row into the fields of FilesAdapter.ViewHolder by id, through
 * ButterKnife's Utils. Each lookup is required, so a row layout that lacks one of these ids, or
 * holds a view of another type under it, fails at bind time with an error naming the field. unbind
 * does nothing and leaves the fields set.
 */
package com.braromex.hungdh.camscanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.project.scanezy.R;

public class FilesAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FilesAdapter$ViewHolder_ViewBinding(FilesAdapter.ViewHolder target, View source) {
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.pdf_icon = Utils.findRequiredViewAsType(source, R.id.pdf_icon, "field 'pdf_icon'", ImageView.class);
    target.mRipple = Utils.findRequiredViewAsType(source, R.id.mRipple, "field 'mRipple'", MaterialRippleLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.selected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'selected'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
