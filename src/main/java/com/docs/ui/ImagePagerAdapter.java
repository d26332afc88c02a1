/*
 * Shows fragments that the caller builds, in list order. Count and items are read from the stored
 * list on every call.
 */
package com.docs.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages through the scanner's crop pages, one fragment each.
 */
public class ImagePagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is kept by reference. After changing it, notifyDataSetChanged must be
     * called so the pager sees the change.
     */
    public List<Fragment> fragments;

    public ImagePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
