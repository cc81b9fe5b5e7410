/*
 * Hands the given fragment list to the pager in order: page n is the fragment at index n, and the
 * page count is the list's size, read fresh on each call.
 */
package com.lanteria.app.activity.live;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the full-screen live room, one fragment each.
 */
public class MainFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public MainFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
