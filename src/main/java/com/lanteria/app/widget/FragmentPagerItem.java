/*
 * Describes one pager page: its title, plus the fragment class and arguments needed to create it.
 * The factory methods store the class by name, and instantiate builds a fresh fragment from that
 * name and the stored Bundle through Fragment.instantiate. Without a Bundle, the page gets an
 * empty one.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * One page of a FragmentPagerItemAdapter: its tab title, the fragment class and the arguments
 * the fragment is created with.
 */
public class FragmentPagerItem {

    private final CharSequence mTitle;
    /**
     * Kept as a name so the fragment is created by reflection only when instantiate is called.
     */
    private final String mClassName;
    private final Bundle mArgs;

    protected FragmentPagerItem(CharSequence title, String className, Bundle args) {
        mTitle = title;
        mClassName = className;
        mArgs = args;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
        // Passes a new empty Bundle, so getArguments() on the created fragment is not null.
        return of(title, clazz, new Bundle());
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, clazz.getName(), args);
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public Fragment instantiate(Context context, int position) {
        return Fragment.instantiate(context, mClassName, mArgs);
    }
}
