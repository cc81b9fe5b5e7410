package com.lanteria.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanteria.app.R;

/**
 * First-run guide, opened by SplashActivity on the first start (and with "isUpdata" after an
 * update). Each tap on the button shows the next page; the last page opens NewMainActivity.
 */
public class GuideActivity extends Activity {
    private static final String[] PAGES = {"资讯：频道、文章、评论与关注", "商城：好店好物，优惠与团购", "发布：文章、图集、投票与活动"};

    private int mPage;
    private TextView mTvPage;
    private TextView mTvIndex;
    private TextView mTvNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mTvPage = findViewById(R.id.tv_guide_page);
        mTvIndex = findViewById(R.id.tv_guide_index);
        mTvNext = findViewById(R.id.tv_guide_next);
        findViewById(R.id.tv_guide_skip).setOnClickListener(v -> toMain());
        mTvNext.setOnClickListener(v -> {
            if (mPage == PAGES.length - 1) {
                toMain();
            } else {
                mPage++;
                showPage();
            }
        });
        showPage();
    }

    private void showPage() {
        mTvPage.setText(PAGES[mPage]);
        mTvIndex.setText((mPage + 1) + "/" + PAGES.length);
        mTvNext.setText(mPage == PAGES.length - 1 ? "立即体验" : "下一页");
    }

    private void toMain() {
        startActivity(new Intent(this, NewMainActivity.class));
        finish();
    }
}
