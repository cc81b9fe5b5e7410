package com.lanteria.app.widget;

import android.content.Context;

import java.util.ArrayList;

/**
 * The pages of a FragmentPagerItemAdapter, in tab order, with the context that creates them.
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {

    private final Context mContext;

    public FragmentPagerItems(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
