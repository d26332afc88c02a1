/*
 * Connects HandleActivity to its layout. The constructor looks up the pager and the top and bottom
 * bars and assigns them to the activity's fields. It then attaches click listeners to seven views,
 * each calling the matching activity action method. The layout must already be in view, because
 * every lookup is required and throws if its id is absent.
 */
package com.minonor.queenscanner.handle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.scanezy.R;

public class HandleActivity_ViewBinding implements Unbinder {

    public HandleActivity_ViewBinding(final HandleActivity target, View view) {

        // The string arguments only name the field or method in the error that is raised when an
        // id is missing.
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
        target.layoutBot = Utils.findRequiredViewAsType(view, R.id.layout_bot, "field 'layoutBot'", LinearLayout.class);
        target.layoutTop = Utils.findRequiredViewAsType(view, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);

        // DebouncingOnClickListener ignores further clicks until the current one has been handled
        // on the main thread, so a quick double tap runs onBack once.
        Utils.findRequiredView(view, R.id.imgBack, "method 'onBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        Utils.findRequiredView(view, R.id.imgRotate, "method 'onRotate'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRotate();
            }
        });
        Utils.findRequiredView(view, R.id.imgSign, "method 'onSign'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSign();
            }
        });
        Utils.findRequiredView(view, R.id.vDelete, "method 'onDelete'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDelete();
            }
        });
        Utils.findRequiredView(view, R.id.imgShare, "method 'onShare'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShare();
            }
        });
        Utils.findRequiredView(view, R.id.imgEdit, "method 'onEdit'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEdit();
            }
        });
        Utils.findRequiredView(view, R.id.ocr, "method 'onOcr'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOcr();
            }
        });
    }

    /**
     * Releases nothing, so the field references and listeners set in the constructor remain in
     * place.
     */
    @Override
    public void unbind() {
    }
}
