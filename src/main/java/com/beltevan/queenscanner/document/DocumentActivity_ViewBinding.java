/*
 * Binds views in a DocumentActivity layout to the activity's fields and connects click handlers to
 * its methods, in the pattern of ButterKnife's generated bindings. Each view is looked up under
 * the given source view, and the description strings are used in the error ButterKnife raises if a
 * view is missing or has the wrong type. Clickable views are first fetched as a plain View, then
 * cast to their field type, then given a debounced listener that calls the matching activity
 * method.
 */
package com.beltevan.queenscanner.document;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.project.scanezy.R;

public class DocumentActivity_ViewBinding implements Unbinder {

    public DocumentActivity_ViewBinding(DocumentActivity target, View source) {
        // Binding fails at once, not at a later use, if rcView is missing from the layout.
        target.rcView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rcView, "field 'rcView'", RecyclerView.class);
        View view;
        // The same view variable is reused for each clickable view, so each cast and listener must
        // follow its own lookup before the next lookup replaces it.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBack'");
        target.imgBack = butterknife.internal.Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
        // onBack only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.imgMenu, "field 'imgMenu' and method 'onMenu'");
        target.imgMenu = butterknife.internal.Utils.castView(view, R.id.imgMenu, "field 'imgMenu'", ImageView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenu();
            }
        });
        // editName and tvSuggest get no listener, so each is fetched directly as its own type in
        // one call.
        target.editName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edtName, "field 'editName'", EditText.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.imgDone, "field 'imgDone' and method 'onDone'");
        target.imgDone = butterknife.internal.Utils.castView(view, R.id.imgDone, "field 'imgDone'", ImageView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDone();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onNameClick'");
        target.tvName = butterknife.internal.Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNameClick();
            }
        });
        target.tvSuggest = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.imgShare, "field 'imgShare' and method 'share'");
        target.imgShare = butterknife.internal.Utils.castView(view, R.id.imgShare, "field 'imgShare'", ImageView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.imgPdf, "field 'imgPdf' and method 'createPdf'");
        target.imgPdf = butterknife.internal.Utils.castView(view, R.id.imgPdf, "field 'imgPdf'", ImageView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createPdf();
            }
        });
        // The camera button's id is menu_item_camera while its field is fabCamera, and the error
        // text names both the field and the method.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.menu_item_camera, "field 'fabCamera' and method 'importFromCamera'");
        target.fabCamera = butterknife.internal.Utils.castView(view, R.id.menu_item_camera, "field 'fabCamera'",
                FloatingActionButton.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.importFromCamera();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
