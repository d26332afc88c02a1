/*
 * Fills the radio button and both name texts of LanguageAdapter.ViewHolder from the row view by
 * id. Each view is required, so a missing id or a wrong view type fails when the holder is bound;
 * unbind clears nothing.
 */
package com.braromex.hungdh.camscanner;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.project.scanezy.R;

public class LanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LanguageAdapter$ViewHolder_ViewBinding(LanguageAdapter.ViewHolder target, View source) {
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvEnName = Utils.findRequiredViewAsType(source, R.id.tvEnName, "field 'tvEnName'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
