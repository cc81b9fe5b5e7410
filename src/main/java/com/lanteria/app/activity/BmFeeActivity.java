/*
 * Lets the user edit registration fee options, each a name, a price and a quantity limit, and
 * returns them to the caller as one encoded string. onCreate builds the views and listeners, then
 * the adapter with one blank option, and only then runs initDatas. initDatas replaces that blank
 * row with options decoded from the incoming extra. The add button appends blank rows. Confirm
 * checks each name, encodes the rows as name:money、limit joined by '|' and hands the result back
 * with RESULT_OK before closing.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanteria.app.R;
import com.lanteria.app.activity.fbactivity.ReleaseActionActivity;
import com.lanteria.app.adapter.BmFeeAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.FeeOptionBean;
import com.lanteria.app.utils.KeyBoardUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.widget.NoScrollGridView;

import java.util.ArrayList;

/**
 * 功能:报名费
 */
public class BmFeeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 定义所需变量
     */
    public static final String BM_FEE_INFO = "bmFeeInfo";   // 从发布页面传输过来的报名费信息
    /**
     * 定义所需控件
     */
    private View mLinearParent;
    private View mImgBack;
    private View mTvConfirm;
    private NoScrollGridView mGridFeeOption;   // 费用选项GridView
    private View mTvAddOption;   // 添加费用选项
    /**
     * 其他变量
     */
    private ArrayList<FeeOptionBean> mListFeeOption;   // 费用选项数组
    private BmFeeAdapter mAdapterOption;   // GridView的适配器
    /**
     * Raw extra as received; a null or empty value leaves the single blank row from setAdapter.
     */
    private String mBmFeeInfo;   // 从发布页面传输过来的报名费信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        StatusBarCompat.transparencyBar(this);   // 透明色状态栏
        setContentView(R.layout.activity_bm_fee);
        // 初始化所有控件
        initViews();
        // 添加监听器
        initListeners();
        // 设置适配器
        setAdapter();
        // 初始化数据
        initDatas();
    }

    /**
     * 功能:初始化数据,显示从发布页面传送过来的报名费信息
     */
    private void initDatas() {
        try {
            Intent i = getIntent();
            mBmFeeInfo = i.getStringExtra(BM_FEE_INFO);  // 报名费信息,例:现场签到:15.00、20|提前签到:10.00、30
            // A null extra throws here and the catch keeps the blank row; an empty one skips
            // parsing with the same effect.
            if (mBmFeeInfo.length() > 0) {
                // Drops the blank row from setAdapter so the decoded options replace it rather
                // than follow it.
                mListFeeOption.clear();
                String feeOptions[] = mBmFeeInfo.split("\\|");
                for (int j = 0; j < feeOptions.length; j++) {
                    // 解析例子:(费用名称:费用、限制份数)现场签到:15.00、20|提前签到:10.00、30|凌晨签到:50.00、39|中午签到:20.00、17
                    String feeInfo = feeOptions[j];  // 例:现场签到:15.00、20
                    String feeName = feeInfo.split("\\:")[0];  // 例:现场签到(费用名称)
                    // The price is taken between the first ':' and the first '、'. An entry missing
                    // either throws, and the catch keeps the rows added before it.
                    String feeMoney = feeInfo.substring(feeInfo.indexOf(":") + 1, feeInfo.indexOf("、"));  //例:15.00(费用)
                    String numLimit = feeInfo.split("\\、")[1];  // 例:20(限制份数)
                    mListFeeOption.add(new FeeOptionBean(feeName, feeMoney, numLimit));
                }
                mAdapterOption.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        mLinearParent = (View) findViewById(R.id.linear_parent);
        mImgBack = (View) findViewById(R.id.img_back);
        mTvConfirm = (View) findViewById(R.id.tv_confirm);
        mGridFeeOption = (NoScrollGridView) findViewById(R.id.grid_fee_option);
        mTvAddOption = (View) findViewById(R.id.tv_add_option);
    }

    private void initListeners() {
        mLinearParent.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvAddOption.setOnClickListener(this);
    }

    /**
     * Must run before initDatas, which clears this list and notifies this adapter.
     */
    private void setAdapter() {
        try {
            mListFeeOption = new ArrayList<>();
            // A new fee list opens with one row to fill in.
            mListFeeOption.add(new FeeOptionBean("", "", ""));
            mAdapterOption = new BmFeeAdapter(this, mListFeeOption);
            mGridFeeOption.setAdapter(mAdapterOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_parent:  // 父容器
                try {
                    // Hides the keyboard if it is on screen.
                    // 隐藏软键盘
                    KeyBoardUtils.hideSoftInput(this, mLinearParent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_back:  // 返回
                try {
                    // Hides the keyboard first, then closes without setting a result.
                    KeyBoardUtils.hideSoftInput(this, mLinearParent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_confirm: // 确定
                setBmFee();
                break;
            case R.id.tv_add_option:  // 添加费用选项
                try {
                    mListFeeOption.add(new FeeOptionBean("", "", ""));
                    mAdapterOption.notifyDataSetChanged();
                    // The list starts at one row, so the ninth add brings it to 10 and hides the
                    // button, capping rows added here at ten.
                    if (mListFeeOption.size() > 9) { // 选项数量大于9时隐藏添加选项
                        mTvAddOption.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 功能:设置报名费信息
     */
    private void setBmFee() {
        try {
            String bmFeeResult = "";
            /**
             * 用以达到报名费的解析格式:现场签到:15.00、10|提前签到:10.00、30|凌晨签到:50.00、39|中午签到:20.00、17
             */
            for (int i = 0; i < mListFeeOption.size(); i++) {
                // The first row with an empty name stops the save with a toast giving its 1-based
                // position; for example, the third row gives 3.
                if (mListFeeOption.get(i).getFeeName().equals("")) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.bm_fee_hint_0) + (i + 1) + getString(R.string.bm_fee_hint_1));
                    return;
                }
                // A name holding a separator of the format would be read back as other names,
                // money and limits, so it stops the save as well.
                if (mListFeeOption.get(i).getFeeName().matches(".*[:、|].*")) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.bm_fee_name_separator, i + 1));
                    return;
                }
                // An empty price or limit is written as "0". For example, rows (A, "", 5) and (B,
                // 12, "") build "A:0、5|B:12、0|" before the last '|' is trimmed.
                bmFeeResult = bmFeeResult + mListFeeOption.get(i).getFeeName() + ":" + (mListFeeOption.get(i).getFeeMoney().equals("") ? "0" : mListFeeOption.get(i).getFeeMoney()) + "、" + (mListFeeOption.get(i).getNumLimit().equals("") ? "0" : mListFeeOption.get(i).getNumLimit()) + "|";
            }
            // With no rows the string stays empty, so nothing is returned and the screen stays
            // open.
            if (bmFeeResult.length() > 1) {
                bmFeeResult = bmFeeResult.substring(0, bmFeeResult.length() - 1);  // 去掉最后一个分割符"|"
                Intent intentResult = new Intent();
                intentResult.putExtra(ReleaseActionActivity.BM_FEE_RESULT, bmFeeResult);
                setResult(RESULT_OK, intentResult);
                KeyBoardUtils.hideSoftInput(this, mLinearParent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            // super.onBackPressed() has already started finishing. This then compares the window's
            // whole soft input mode with the visible state and, only on an exact match, asks for
            // the keyboard to be hidden.
            if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                // 软键盘显示的状况
                // 隐藏软键盘
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
