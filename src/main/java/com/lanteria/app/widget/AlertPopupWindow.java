/*
 * Shows a full-screen, focusable popup built from layout_alert, with the constructor's message as
 * its title and a single confirm button that dismisses it. The constructor has to inflate and
 * configure the window before filling the views, because initViews looks each view up inside the
 * inflated content view.
 */
package com.lanteria.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanteria.app.R;

public class AlertPopupWindow extends PopupWindow {
    private View conentView;
    private final Activity mContext;

    public AlertPopupWindow(Activity context, String msg){
        super(context);
        this.mContext=context;
        initPopupWindow();
        initViews(msg);

    }

    private void initPopupWindow() {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so the window's MATCH_PARENT width and height
        // set below decide its bounds.
        conentView = inflater.inflate(R.layout.layout_alert, null);
        this.setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        conentView.setFocusable(true); // 设置PopupWindow可获得焦点
        this.setFocusable(true);
        this.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        this.update();
        //设置透明
        ColorDrawable dw = new ColorDrawable(0x0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    private void initViews(String msg) {
        TextView tvTitle=conentView.findViewById(R.id.tv_title);
        TextView tvConfirm=conentView.findViewById(R.id.tv_confirm);
        tvTitle.setText(msg);
        tvConfirm.setText("确定");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button only closes the popup and does nothing else.
                dismiss();
            }
        });

    }
}
