package com.braromex.hungdh.camscanner;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.project.scanezy.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    // Both views are looked up by id in source. The goToHome view also receives the click
    // listener.
    target.rcView = c_2.d(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
    View view;
    view = c_2.c(source, R.id.goToHome, "field 'goToHome' and method 'setGoToHome'");
    target.goToHome = c_2.a(view, R.id.goToHome, "field 'goToHome'", Button.class);
    // A click on goToHome calls the activity's setGoToHome.
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.setGoToHome();
      }
    });
  }
}
