package com.lanteria.app.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.app.utils.SPUtils;

/**
 * A maker's application for the products of the shop passed as "Shop_Account_ID". It is
 * CreatorMouPinPaiProsActivity (the shop's products by state, with the apply action) for the
 * logged-in member when no "memberid" is passed.
 */
public class MakerApplyProductActivity extends CreatorMouPinPaiProsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(getIntent().getStringExtra("memberid"))) {
            getIntent().putExtra("memberid", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        }
        super.onCreate(savedInstanceState);
    }

    /** Whether recyclerView is scrolled to its end. */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }
}
