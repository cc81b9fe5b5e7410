/*
 * setAdapter registers a DataSetObserver, so every change the adapter reports rebuilds all
 * children through reloadData. mCheckedTags holds one flag per child at the same index, and each
 * child's selected state mirrors its flag. Every tap goes through onTagTapped, which, depending on
 * the mode, either forwards the tap or updates the flags and reports the selected positions.
 */
package com.lanteria.app.widget.flowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.lanteria.app.widget.FlowLayoutView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapping row of tags built from a ListAdapter. In FLOW_TAG_CHECKED_NONE mode a tap calls the
 * OnTagClickListener; in single or multiple mode a tap toggles the tag's selected state and
 * the OnTagSelectListener gets the positions now selected.
 */
public class FlowTagLayout extends FlowLayoutView {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    /**
     * Any value other than NONE and SINGLE behaves as multiple choice, since only those two are
     * tested.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private final List<Boolean> mCheckedTags = new ArrayList<>();
    private OnTagClickListener mOnTagClickListener;
    private OnTagSelectListener mOnTagSelectListener;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Changing the mode leaves the current selections as they are.
     */
    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mOnTagSelectListener = listener;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is detached first, so its later changes no longer rebuild this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    /** Unselects every tag. */
    public void clearAllOption() {
        // No listener is called here. Child i is taken to be tag i, and a missing child is
        // skipped.
        for (int i = 0; i < mCheckedTags.size(); i++) {
            mCheckedTags.set(i, false);
            View child = getChildAt(i);
            if (child != null) {
                child.setSelected(false);
            }
        }
    }

    private void reloadData() {
        // Each rebuild asks the adapter for fresh views, with no view to reuse, and drops earlier
        // taps. A tag starts selected only if the adapter implements OnInitSelectedPosition and
        // returns true for it.
        removeAllViews();
        mCheckedTags.clear();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            final View child = mAdapter.getView(i, null, this);
            boolean selected = mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i);
            mCheckedTags.add(selected);
            child.setSelected(selected);
            // A child without MarginLayoutParams, including one with no params at all, is given
            // wrap-content MarginLayoutParams, so every child carries margins.
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                addView(child);
            } else {
                addView(child, new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT));
            }
            child.setOnClickListener(v -> onTagTapped(child, position));
        }
    }

    private void onTagTapped(View child, int position) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_NONE) {
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onItemClick(this, child, position);
            }
            return;
        }
        // This is read before the single-choice reset, so a tap on the tag already selected clears
        // it. Example with tag 2 selected: tapping 2 leaves none selected and reports [], while
        // tapping 1 reports [1].
        boolean nowChecked = !mCheckedTags.get(position);
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            for (int i = 0; i < mCheckedTags.size(); i++) {
                mCheckedTags.set(i, false);
                getChildAt(i).setSelected(false);
            }
        }
        mCheckedTags.set(position, nowChecked);
        child.setSelected(nowChecked);
        if (mOnTagSelectListener != null) {
            // The listener gets a fresh list of all selected positions, in ascending order, on
            // every tap.
            List<Integer> selected = new ArrayList<>();
            for (int i = 0; i < mCheckedTags.size(); i++) {
                if (mCheckedTags.get(i)) {
                    selected.add(i);
                }
            }
            mOnTagSelectListener.onItemSelect(this, selected);
        }
    }

    public interface OnTagClickListener {
        void onItemClick(FlowTagLayout parent, View view, int position);
    }

    public interface OnTagSelectListener {
        void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
    }
}
