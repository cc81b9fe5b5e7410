/*
 * Shows a settlement-order screen with a transparent status bar, a title bar, a pull-to-refresh
 * list and an overlay image. Views are bound once in onCreate. showImageView and hintImageView
 * show the overlay image with a looping animation and hide it again, so they should only be called
 * after onCreate.
 */
package com.lanteria.app.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.StatusBarCompat;
import com.zhy.autolayout.AutoRelativeLayout;

public class SettlementOrderActivity extends BaseActivity {

    private ImageView            imgBackTrans;
    private TextView             tvTransparent;
    private AutoRelativeLayout   relativeTitleTrans;
    private View                 viewZtl;
    private SwipeRefreshLayout   refresh;
    private RecyclerView         rvList;
    private ImageView img_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_settlement_order);
        initView();
    }

    private void initView() {
        img_dialog = (ImageView) findViewById(R.id.img_dialog);
        viewZtl = findViewById(R.id.view_ztl);
        relativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
    }

    /**
     * Makes the image visible before starting R.anim.tip, so the animation is drawn. The linear
     * interpolator keeps its speed constant.
     */
    public  void showImageView(){
        //设置动画
        img_dialog.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        img_dialog.startAnimation(animation);
    }

    public void hintImageView(){
        // The running animation is cleared first, so the view does not keep animating once it is
        // GONE.
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }
}
