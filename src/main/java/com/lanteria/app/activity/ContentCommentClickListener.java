/*
 * Stores an adapter, a comment data item, a list, a position and a row holder when built. On each
 * click it passes all five, followed by the clicked view, to the adapter's
 * _lambda$convert$9$ContentActivity$MyAdapter method, and it keeps no logic of its own.
 */
package com.lanteria.app.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.moudel.CommentsForContent;

import java.util.ArrayList;

public final class ContentCommentClickListener implements View.OnClickListener {
    private final ContentActivity.MyAdapter adapter;
    private final CommentsForContent.Data data;
    private final ArrayList list;
    private final int position;
    private final BaseViewHolder holder;

    /**
     * References are stored exactly as given; nothing is checked or copied here.
     */
    public ContentCommentClickListener(ContentActivity.MyAdapter myAdapter, CommentsForContent.Data data, ArrayList arrayList, int i, BaseViewHolder baseViewHolder) {
        this.adapter = myAdapter;
        this.data = data;
        this.list = arrayList;
        this.position = i;
        this.holder = baseViewHolder;
    }

    @Override
    public final void onClick(View view) {
       this.adapter._lambda$convert$9$ContentActivity$MyAdapter(this.data, this.list, this.position, this.holder, view);
    }
}
