package com.lanteria.app.adapter;

import android.content.Context;
import android.view.View;

import com.lanteria.app.moudel.ZXDate;

import java.util.List;

/**
 * Homepage cards of the search results. Rows open through the list's item clicks; the screen's
 * click listener, which handles only its own back button, is not needed by the cards.
 */
public class HomepageAdapterForSearch extends HomepageAdapter {

    public HomepageAdapterForSearch(Context context, int layoutId, List<ZXDate.DataBean> list, View.OnClickListener listener) {
        super(context, layoutId, list);
    }
}
