package com.lanteria.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Picture carousel of a shop or goods page: with more than one picture it pages on without end,
 * page n showing picture n modulo the number of pictures, so the screen's auto-play can keep
 * counting up.
 */
public class TailLbtAdapter extends PagerAdapter {

    private final List<ImageView> mData;

    public TailLbtAdapter(List<ImageView> data, Context context) {
        mData = data;
    }

    @Override
    public int getCount() {
        // A single picture is one page; more pictures page on without end.
        return mData.size() <= 1 ? mData.size() : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = mData.get(position % mData.size());
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The picture may already show again as a neighbouring page; instantiateItem moves it.
    }
}
