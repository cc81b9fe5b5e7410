/*
 * Lets the user give reasons for a refund request on an order and submit it. The order name,
 * expiry, number and amount come from intent extras and are only displayed, while the order ID is
 * sent to the server. Eight checkboxes share one change listener that keeps remark as a
 * comma-joined list of the checked boxes' labels, in the order they were checked. Submit is
 * refused with a toast while remark is empty. A successful OrderNmApplyRefund reply stores "4"
 * under "checkid", opens the order list at state 110 and closes this screen; any other reply only
 * shows the server's message.
 */
package com.lanteria.app.activity.newratail;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.AddSpaceUtil;
import com.lanteria.app.utils.OnMultiClickListener;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RefundSeasonActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private ImageView mImgBackTrans;
    private CheckBox mCheck1;
    private CheckBox mCheck2;
    private CheckBox mCheck3;
    private CheckBox mCheck4;
    private CheckBox mCheck5;
    private CheckBox mCheck6;
    private CheckBox mCheck7;
    private CheckBox mCheck8;
    private Button mBrnSubmit;
    /**
     * Read once in onCreate from preferences; it is "" if no user is stored.
     */
    private String mUserId = "";
    private String orderID = "";
    /**
     * Fixed refund type "1", sent with every request.
     */
    private final String type = "1";
    private String orderName = "";
    private String orderEndTime = "";
    private String o2ONuM = "";
    private String orderMoney = "";
    /**
     * Comma-separated labels of the checked boxes, changed only by onCheckedChanged; an empty
     * string means no reason is chosen and blocks submit.
     */
    private String remark = "";
    private StringBuilder sb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_refund_season);
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        orderID = getIntent().getStringExtra("ID");
        orderName = getIntent().getStringExtra("OrderName");
        orderEndTime = getIntent().getStringExtra("OrderEndTime");
        // The "O2oName" extra is stored in o2ONuM and shown in the order-number view.
        o2ONuM = getIntent().getStringExtra("O2oName");
        orderMoney = getIntent().getStringExtra("OrderMoney");
        initView();
        initListener();

    }

    private void initListener() {
        mImgBackTrans.setOnClickListener(view -> finish());

        mBrnSubmit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Submit requires a non-empty remark. This depends on onCheckedChanged resetting
                // remark to "" when the last checked box is cleared.
                if (remark.equals("")) {
                    ToastUtils.showToast(RefundSeasonActivity.this, "请至少选择一项退款原因");
                } else {
                    initData();
                }
            }
        });

        mCheck1.setOnCheckedChangeListener(this);
        mCheck2.setOnCheckedChangeListener(this);
        mCheck3.setOnCheckedChangeListener(this);
        mCheck4.setOnCheckedChangeListener(this);
        mCheck5.setOnCheckedChangeListener(this);
        mCheck6.setOnCheckedChangeListener(this);
        mCheck7.setOnCheckedChangeListener(this);
        mCheck8.setOnCheckedChangeListener(this);
    }

    /**
     * Builds and posts the refund request. The version falls back to "1.0", and lang is "zh" only
     * for locale country CN.
     */
    private void initData() {
        String versionName = null;
        PackageManager packageManager = RefundSeasonActivity.this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(RefundSeasonActivity.this.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "1.0";
        }
        NetModelImpl postNet = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "OrderNmApplyRefund");
        params.put("Member_ID", mUserId + "");
        params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", "") + "");
        params.put("ID", orderID);
        params.put("type", type);
        params.put("user_Group_ID", Constants.GROUPID);
        // Carries the checked labels in check order, e.g. "A,C".
        params.put("Remark", remark + "");
        Log.e("RefundSeasonActivity sb", sb.toString().toLowerCase());
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("version", versionName);
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        // The map's text is built before this put, so the "params" value is the toString of the
        // entries added so far, not including itself.
        params.put("params", params + "");
        postNet.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("RefundSeasonActivity", response + "" + "  " + params);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // errorCode and data are read with getString, so a reply missing either key
                    // throws a JSONException, which the catch below only prints.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(RefundSeasonActivity.this, jsonObject.getString("data"));
                        // Stores "4" under "checkid" in preferences before opening the order list
                        // at state 110 and finishing.
                        SPUtils.setPrefString(RefundSeasonActivity.this, "checkid", "4");
                        Intent intent = new Intent(RefundSeasonActivity.this, GroupPurchaseActivity.class);

                        intent.putExtra("orderNm_state_ID", 110);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.showToast(RefundSeasonActivity.this, jsonObject.getString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // Network failures are only logged with no toast, and the submit button stays
                // usable for another try.
                Log.e("TAGresponse", error);
            }
        }, RefundSeasonActivity.this);
    }


    private void initView() {
        mImgBackTrans = findViewById(R.id.img_back_trans);
        TextView tvOrderName = findViewById(R.id.tv_order_name);
        TextView tvEndTime = findViewById(R.id.tv_end_time);
        TextView tvOrderNum = findViewById(R.id.tv_order_num);
        TextView tvTotalPrice = findViewById(R.id.tv_total_price);
        mCheck1 = findViewById(R.id.check_1);
        mCheck2 = findViewById(R.id.check_2);
        mCheck3 = findViewById(R.id.check_3);
        mCheck4 = findViewById(R.id.check_4);
        mCheck5 = findViewById(R.id.check_5);
        mCheck6 = findViewById(R.id.check_6);
        mCheck7 = findViewById(R.id.check_7);
        mCheck8 = findViewById(R.id.check_8);
        mBrnSubmit = findViewById(R.id.btn_submit);
        TextView tvCash = findViewById(R.id.tv_cash);
        sb = new StringBuilder();

        tvOrderName.setText(orderName);
        tvEndTime.setText("有效期至： " + orderEndTime);
        tvOrderNum.setText(AddSpaceUtil.addSpeaceByCredit(o2ONuM));
        // The total price and cash views both show the same orderMoney string.
        tvTotalPrice.setText(orderMoney);
        tvCash.setText(orderMoney);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking a box appends its label, with a comma unless it is the first; checking A then C
        // gives "A,C".
        if (isChecked) {
            if (remark.length() > 0) {
                remark = remark + "," + buttonView.getText().toString();
            } else {
                remark = buttonView.getText().toString();
            }
        } else {
            // Unchecking covers three cases: the label is the whole remark and is cleared to "",
            // it is the first entry, or it is a later entry.
            if (!remark.equals(buttonView.getText().toString())) {
                // the first reason has no leading comma
                if (remark.startsWith(buttonView.getText().toString() + ",")) {
                    // Drops the label's length plus one for its trailing comma: clearing A from
                    // "A,B,C" leaves "B,C".
                    remark = remark.substring(buttonView.getText().toString().length() + 1);
                } else {
                    // Removes the label together with its leading comma: clearing B from "A,B,C"
                    // leaves "A,C".
                    remark = remark.replace("," + buttonView.getText().toString(), "");
                }
            } else {
                remark = "";
            }
        }
        Log.e("check1", remark);
    }
}
