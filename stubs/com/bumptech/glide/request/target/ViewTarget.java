// Stand-in for Glide's ViewTarget: a target bound to a view, which remembers its latest request in a view tag
// so that a result arriving for an earlier request (a recycled row) is dropped.
package com.bumptech.glide.request.target;

import android.view.View;

public abstract class ViewTarget<T extends View, Z> implements Target<Z> {

    private static int tagId;

    protected final T view;

    public ViewTarget(T view) {
        this.view = view;
    }

    public static void setTagId(int tagId) {
        ViewTarget.tagId = tagId;
    }

    public void setRequest(Object request) {
        if (tagId != 0) {
            view.setTag(tagId, request);
        } else {
            view.setTag(request);
        }
    }

    public Object getRequest() {
        return tagId != 0 ? view.getTag(tagId) : view.getTag();
    }
}
