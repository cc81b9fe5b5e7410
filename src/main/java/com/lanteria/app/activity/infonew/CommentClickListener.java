/*
 * Captures one comment row's data, list, position and view holder when it is created, and on a
 * click passes them along with the clicked view to the adapter's handler, so that the handler sees
 * this row's values.
 */
package com.lanteria.app.activity.infonew;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.moudel.CommentsForContent;

import java.util.ArrayList;

public final class CommentClickListener implements View.OnClickListener {
    private final ContentNewActivity.MyAdapter adapter;
    private final CommentsForContent.Data data;
    private final ArrayList list;
    private final int position;
    private final BaseViewHolder holder;

    public CommentClickListener(ContentNewActivity.MyAdapter adapter, CommentsForContent.Data data, ArrayList list, int position, BaseViewHolder holder) {
        this.adapter = adapter;
        this.data = data;
        this.list = list;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        // The position is the one captured when the listener was built.
        this.adapter._lambda$convert$9$ContentNewActivity$MyAdapter(this.data, this.list, this.position, this.holder, it);
    }
}
