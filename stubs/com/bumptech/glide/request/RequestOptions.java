// Stand-in for Glide's RequestOptions: placeholder, error picture, transformations and cache choices of a load.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestOptions {

    protected int placeholderId;
    protected int errorId;
    protected boolean skipMemoryCache;
    /** Kept for the callers; this stand-in has no disk cache, so every load reads its source. */
    protected DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    protected final List<BitmapTransformation> transformations = new ArrayList<>();

    public static RequestOptions circleCropTransform() {
        return new RequestOptions().transform(new CircleCrop());
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return this;
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public RequestOptions centerCrop() {
        return transform(new CenterCrop());
    }

    public RequestOptions fitCenter() {
        return transform(new FitCenter());
    }

    public RequestOptions transform(BitmapTransformation... transformations) {
        this.transformations.clear();
        this.transformations.addAll(Arrays.asList(transformations));
        return this;
    }

    /** Takes over what the other options set. */
    public RequestOptions apply(RequestOptions other) {
        // A zero id in the other options counts as unset here; Glide takes any id the other set
        // explicitly, zero included.
        if (other.placeholderId != 0) placeholderId = other.placeholderId;
        if (other.errorId != 0) errorId = other.errorId;
        // Glide copies each of these only when the other options set it. Here a false never clears
        // a true, and the strategy is always taken, so an unset other puts back AUTOMATIC.
        skipMemoryCache |= other.skipMemoryCache;
        diskCacheStrategy = other.diskCacheStrategy;
        if (!other.transformations.isEmpty()) transform(other.transformations.toArray(new BitmapTransformation[0]));
        return this;
    }
}
