/*
 * getView binds a new or recycled row to a Holder. The Holder's single TextWatcher writes each
 * edit into mList at the Holder's position, so the list given to the constructor always holds the
 * typed text. The position is refreshed on every bind, which is why a recycled box writes to the
 * row it now shows.
 */
package com.lanteria.app.activity.fbactivity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.lanteria.app.R;

import java.util.List;

/**
 * The option rows of a job post's choice field: each row is a text box whose text is written
 * back into the list at the row's position as it is typed.
 */
class MyListViewAdaper extends BaseAdapter {

    private final Context mContext;
    /**
     * Kept as given, not copied: edits made here are seen by the caller, and the row count follows
     * the list's size.
     */
    private final List<String> mList;
    private final int mLayoutId;

    MyListViewAdaper(Context context, List<String> list, int layoutId) {
        mContext = context;
        mList = list;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The watcher is attached only when a row is inflated, so recycling never stacks watchers.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new Holder((EditText) convertView.findViewById(R.id.et_item_option));
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Set before setText, because setText fires afterTextChanged, which must write the row's
        // own value back to its own index rather than to the old row's.
        holder.position = position;
        holder.editText.setHint(mContext.getString(R.string.option_hint, position + 1));
        holder.editText.setText(mList.get(position));
        return convertView;
    }

    private class Holder {
        final EditText editText;
        int position;

        Holder(EditText editText) {
            this.editText = editText;
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Skips a stale position after the list has shrunk, where set would throw.
                    if (position < mList.size()) {
                        mList.set(position, s.toString());
                    }
                }
            });
        }
    }
}
