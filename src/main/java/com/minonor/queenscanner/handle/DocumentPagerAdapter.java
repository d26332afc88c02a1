/*
 * Supplies one page per Document to a ViewPager. setDocuments replaces the backing list and
 * triggers a rebuild. instantiateItem inflates a zoomable image page loaded from the document's
 * file, and destroyItem removes that page again. A single controlsHidden flag is shared by every
 * page, so taps on any page flip the same state and pass it on to the presenter.
 */
package com.minonor.queenscanner.handle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.minonor.queenscanner.document.Document;
import com.project.scanezy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocumentPagerAdapter extends PagerAdapter {


    private List<Document> documents;
    private Context context;
    private HandlePresenter presenter;
    /**
     * This flag is shared across all pages, and each tap listener reads and flips it so the
     * presenter calls keep alternating.
     */
    private boolean controlsHidden = false;

    public DocumentPagerAdapter(Context context, HandlePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        documents = new ArrayList<>();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return documents.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The view is inflated without a parent and then attached explicitly by addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple_document_scan_result, null);
        final PhotoView imgFirst = view.findViewById(R.id.imageView);

        Document document = documents.get(position);


        // Memory and disk caching are both off, so a file rewritten at the same path is read again
        // rather than served from cache.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(new File(document.getPath()))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        requestBuilder.into(imgFirst);


        // Each tap toggles the controls
        imgFirst.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // Taps alternate, and the first tap on a fresh adapter calls hideControls.
                if (controlsHidden) {
                    presenter.showControls();
                    controlsHidden = false;
                } else {
                    controlsHidden = true;
                    presenter.hideControls();
                }
            }
        });
        // The tag records this page's index on its root view.
        view.setTag(position);
        container.addView(view);



        // The inflated view is itself the page key, and isViewFromObject matches it by identity.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (object == view);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager discard and re-create every page after
        // notifyDataSetChanged, so replaced documents always appear.
        return POSITION_NONE;
    }

    public List<Document> getDocuments() {
        return documents;
    }

    public void setDocuments(List<Document> documents) {
        // A null or empty list is ignored and the old pages stay. The adapter keeps its own list
        // object, so a list returned earlier by getDocuments reflects the new contents.
        if (documents != null && documents.size() > 0) {
            this.documents.clear();
            this.documents.addAll(documents);
            notifyDataSetChanged();
        }
    }
}
