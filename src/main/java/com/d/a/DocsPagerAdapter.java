/*
 * Supplies a two-tab pager where each call to getItem creates a new fragment. Only the documents
 * fragment reports POSITION_NONE, so only that fragment is recreated when the data set changes.
 */
package com.d.a;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.braromex.hungdh.fragment.HomeFragment;
import com.braromex.hungdh.fragment.PdfListFragment;
import com.project.scanezy.R;

/**
 * The main screen's tabs: the documents (page 0) and the PDFs (page 1).
 */
public class DocsPagerAdapter extends FragmentPagerAdapter {
    private final Context context;

    public DocsPagerAdapter(Context context, FragmentManager fragmentManager) {
        // With this behavior, only the visible tab's fragment reaches the resumed state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the PDF list.
        return position == 0 ? new HomeFragment() : new PdfListFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    /** DocsActivity's notifyDataSetChanged rebuilds the documents tab, so it reads the disk again. */
    @Override
    public int getItemPosition(Object object) {
        return object instanceof HomeFragment ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles come from string resources, so they follow the context's current language.
        return context.getString(position == 0 ? R.string.tab_documents : R.string.tab_pdfs);
    }
}
