package com.calmeno.livepush.ui.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their tab titles (LiveMicListFragment's search and apply tabs); the
 * SlidingTabLayout reads the titles through getPageTitle.
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Both lists are stored as given, not copied. titles needs at least as many entries as
     * fragments, or getPageTitle throws IndexOutOfBoundsException.
     */
    private final List<Fragment> mFragments;
    private final List<CharSequence> mTitles;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<CharSequence> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // Only the fragment list sets the page count.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
