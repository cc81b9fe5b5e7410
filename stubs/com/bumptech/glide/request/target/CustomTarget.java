// Stand-in for Glide's CustomTarget: a target that also handles onLoadCleared.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

public abstract class CustomTarget<Z> implements Target<Z> {

    @Override
    public abstract void onLoadCleared(Drawable placeholder);
}
