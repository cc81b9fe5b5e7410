package com.lanteria.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanteria.app.v2.adapter.MyPagerAdapter;

import java.util.List;

/**
 * The tabs of a shop's page (articles, comments …): one fragment per tab with its title.
 */
public class TailShopAdapter extends MyPagerAdapter {

    public TailShopAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
