/*
 * Sets eight fields of DocsAdapter.ViewHolder from the row view by id. Each lookup is optional: a
 * layout without one of these ids leaves that field null, so any field may be null depending on
 * which row layout was inflated. A view that exists under one of these ids but has another type
 * still fails the cast.
 */
package com.braromex.hungdh.listdoc;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.project.scanezy.R;

/**
 * The holder serves both the folder row and the share-app row, so every view is optional.
 */
public class DocsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DocsAdapter$ViewHolder_ViewBinding(DocsAdapter.ViewHolder target, View source) {
    target.imgDelete = Utils.findOptionalViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.imgShare = Utils.findOptionalViewAsType(source, R.id.imgShare, "field 'imgShare'", ImageView.class);
    target.imgThumb = Utils.findOptionalViewAsType(source, R.id.imgThumb, "field 'imgThumb'", ImageView.class);
    target.selected = Utils.findOptionalViewAsType(source, R.id.selected, "field 'selected'", ImageView.class);
    target.shareAppBtn = Utils.findOptionalViewAsType(source, R.id.shareAppBtn, "field 'shareAppBtn'", Button.class);
    target.tvDate = Utils.findOptionalViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPage = Utils.findOptionalViewAsType(source, R.id.tvPage, "field 'tvPage'", TextView.class);
  }

  /**
   * Nothing is cleared here; the holder keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
