package com.calmeno.common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over a list of fragments with optional page titles.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so the constructor's call to setFragments removes nothing.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> mTitles;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> mTitles) {
        super(fm);
        this.mTitles = mTitles;
        setFragments(fm, fragmentList, mTitles);
    }

    /**
     * Replaces the pages. The fragments shown so far are removed from the manager first, so the
     * pager creates the new ones.
     */
    public void setFragments(FragmentManager fm, List<Fragment> fragments, List<String> mTitles) {
        this.mTitles = mTitles;
        if (this.fragmentList != null && !this.fragmentList.isEmpty()) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragmentList) {
                // Added or pager-detached fragments belong to fm; never-added ones are skipped.
                if (f.getFragmentManager() == fm) {
                    ft.remove(f);
                }
            }
            // Allowing state loss lets pages be replaced after state was saved; the removal is
            // then not restored.
            ft.commitAllowingStateLoss();
            // Runs the removal before notifyDataSetChanged. The pager looks pages up by a
            // position-based tag and would otherwise reattach an old fragment.
            fm.executePendingTransactions();
        }
        // A null list becomes empty, so getCount is 0.
        this.fragmentList = fragments != null ? fragments : new ArrayList<Fragment>();
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or short title list gives "" for that page.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : "";
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
