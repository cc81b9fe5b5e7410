/*
 * Shows a row of picture cells, one per VideoEditInfo, in the order they are added. Each cell is
 * an ImageView made square from the size given to the constructor. When a cell is bound, the
 * picture file at the item's path is decoded into it. Callers add frames one at a time, and each
 * addition animates in as a single inserted row.
 */
package com.lanteria.app.videodecode;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Strip of frames taken from a video: each VideoEditInfo's picture file in a square cell.
 */
public class VideoEditAdapter extends RecyclerView.Adapter<VideoEditAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Side length in pixels used for both the width and the height of every cell.
     */
    private final int mItemSize;
    private final List<VideoEditInfo> mList = new ArrayList<>();

    public VideoEditAdapter(Context context, int itemSize) {
        mContext = context;
        mItemSize = itemSize;
    }

    /**
     * The new item always goes at the end, so the inserted index is size - 1. For example, the
     * third frame added is reported as index 2.
     */
    public void addItemVideoInfo(VideoEditInfo info) {
        mList.add(info);
        notifyItemInserted(mList.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells are built in code rather than inflated. CENTER_CROP fills the square from a frame
        // of any aspect ratio by cropping the overflow.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(mItemSize, mItemSize));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(mList.get(position).path));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
