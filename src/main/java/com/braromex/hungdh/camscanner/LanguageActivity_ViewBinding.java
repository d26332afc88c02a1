/*
 * Looks up rcView and goToHome in the source view, failing with a message that names the field if
 * either is missing or has the wrong type. Debounced goToHome clicks are routed to setGoToHome.
 */
package com.braromex.hungdh.camscanner;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.scanezy.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    target.rcView = Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.goToHome, "field 'goToHome' and method 'setGoToHome'");
    target.goToHome = Utils.castView(view, R.id.goToHome, "field 'goToHome'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setGoToHome();
      }
    });
  }

  /**
   * Nothing is released here, so the fields and the click listener stay set.
   */
  @Override
  public void unbind() {
  }
}
