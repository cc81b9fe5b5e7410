package com.lanteria.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanteria.app.widget.FragmentPagerItem;
import com.lanteria.app.widget.FragmentPagerItems;

/**
 * Pager adapter over FragmentPagerItems: each page's fragment is created from its item, and the
 * item's title is the page title a SmartTabLayout shows.
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems mPages;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        mPages = pages;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getPagerItem(position).instantiate(mPages.getContext(), position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPagerItem(position).getTitle();
    }

    protected FragmentPagerItem getPagerItem(int position) {
        return mPages.get(position);
    }
}
