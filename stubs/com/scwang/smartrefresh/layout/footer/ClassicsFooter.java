// Stand-in for SmartRefreshLayout's ClassicsFooter: a line of text saying that more is loading, then that it
// has loaded, for the finish duration.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ClassicsFooter extends TextView implements RefreshFooter {

    private int finishDuration = 500;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText("正在加载...");
    }

    /** The size of the arrow and progress icons; this footer draws only its text, so it has none to size. */
    public ClassicsFooter setDrawableSize(float dp) {
        return this;
    }

    public ClassicsFooter setFinishDuration(int delay) {
        finishDuration = delay;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) setText("正在加载...");
        super.setVisibility(visibility);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        setText(success ? "加载完成" : "加载失败");
        return finishDuration;
    }
}
