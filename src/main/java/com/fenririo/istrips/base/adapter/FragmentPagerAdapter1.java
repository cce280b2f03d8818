/*
 * Backs a pager with fragments made beforehand, so each page position maps to the list entry at
 * that index.
 */
package com.fenririo.istrips.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages over a fixed list of fragments.
 */
public class FragmentPagerAdapter1 extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public FragmentPagerAdapter1(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // The list is held by reference rather than copied, so its order must keep matching the
        // page positions for the adapter's whole life.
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
