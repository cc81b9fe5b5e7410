/*
 * builder() creates the dialog, the white box that holds the title and items, the hidden title and
 * the cancel row. It must therefore run before setTitle, setCancelable, setCanceledOnTouchOutside
 * or show, which all use those fields. addSheetItem only queues items. show turns the queue into
 * rows under the title, each after a 1 px divider, empties the queue and opens the dialog. Calling
 * show again adds only the items queued since, after the rows already there, and numbers them from
 * 1 again.
 */
package com.lanteria.app.widget.ios_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanteria.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * iOS style action sheet: an optional title, one row per sheet item and a cancel row, sliding in
 * at the bottom. Tapping an item closes the sheet and calls the item's listener with its
 * 1-based position.
 */
public class ActionSheetDialog {

    private final Context mContext;
    private Dialog mDialog;
    private LinearLayout mContent;
    private TextView mTitle;
    private final List<SheetItem> mSheetItems = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    public ActionSheetDialog builder() {
        float density = mContext.getResources().getDisplayMetrics().density;
        // The outer layout holds the white box and, 8 dp below it, the cancel row as a separate
        // white block.
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * density);
        root.setPadding(pad, pad, pad, pad);

        mContent = new LinearLayout(mContext);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setBackgroundColor(Color.WHITE);
        root.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mTitle = row(Color.parseColor("#8F8F8F"), 13);
        mTitle.setVisibility(View.GONE);
        mContent.addView(mTitle);

        TextView cancel = row(Color.BLACK, 18);
        cancel.setText(R.string.action_sheet_cancel);
        cancel.setBackgroundColor(Color.WHITE);
        // Cancel only closes the dialog and calls no item listener.
        cancel.setOnClickListener(v -> mDialog.dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = pad;
        root.addView(cancel, cancelParams);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the white blocks visible, and the window
            // spans the full width at the bottom of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    /**
     * Builds one centred text row at least 48 dp tall, with the text size in sp so it follows the
     * user's font scale.
     */
    private TextView row(int color, int sp) {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int height = (int) (48 * mContext.getResources().getDisplayMetrics().density);
        tv.setMinHeight(height);
        return tv;
    }

    public ActionSheetDialog setTitle(String title) {
        mTitle.setText(title);
        // The title row stays gone until a title is set.
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // A null colour falls back to Blue.
        mSheetItems.add(new SheetItem(strItem, color == null ? SheetItemColor.Blue : color, listener));
        return this;
    }

    public void show() {
        for (int i = 0; i < mSheetItems.size(); i++) {
            // Positions reported to listeners start at 1, so the first queued item reports 1.
            final int index = i + 1;
            final SheetItem item = mSheetItems.get(i);
            View line = new View(mContext);
            line.setBackgroundColor(Color.parseColor("#DDDDDD"));
            mContent.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            TextView tv = row(Color.parseColor(item.color.getName()), 18);
            tv.setText(item.name);
            tv.setOnClickListener(v -> {
                // The item's listener runs before the dialog closes, and an item without a
                // listener just closes it.
                if (item.itemClickListener != null) {
                    item.itemClickListener.onClick(index);
                }
                mDialog.dismiss();
            });
            mContent.addView(tv);
        }
        // Clearing the queue stops a later show from adding the same rows twice.
        mSheetItems.clear();
        mDialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final OnSheetItemClickListener itemClickListener;
        final SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * Each constant holds a colour string that show passes to Color.parseColor for the row's
         * text.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
