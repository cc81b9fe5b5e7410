/*
 * A row holding a red, clickable privacy-policy link. A tap builds a web address from values in
 * Constants and opens ShopGoodsWebActivity with that address and a title.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ShopGoodsWebActivity;

public class ChaoLianJie extends LinearLayout implements View.OnClickListener {
    private final Context mContext;

    private TextView tv_1;
    private TextView mTvChaoLianJie;  //点击跳转的超链接

    public ChaoLianJie(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.chao_lian_jie, this);
        tv_1= (TextView)this.findViewById(R.id.tv_1);
        // The layout's first text view is hidden, so only the link is shown.
        tv_1.setVisibility(GONE);

        mTvChaoLianJie= (TextView) this.findViewById(R.id.tv_chao_lian_jie);
        mTvChaoLianJie.setTextColor(Color.RED);
        mTvChaoLianJie.setOnClickListener(this);
        mTvChaoLianJie.setText("《隐私政策》");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chao_lian_jie:  //跳转网页
                String url = Constants.BASE_URL	+"RegProvisions.aspx?" + "Account_ID=" + Constants.ACCOUNT_ID
                        + "&user_Group_ID="+ Constants.GROUPID + "&type=2";
                // WEB_TITLE is put twice; the later put replaces the empty value, so the activity
                // receives the privacy-policy title. mContext must be able to start an activity.
                mContext.startActivity(new Intent(mContext, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", "")
                        .putExtra("GOODS_SHOP_URL", "" + url)
                        .putExtra("WEB_TITLE", "隐私政策"));
                break;

        }
    }
}
