/*
 * Shows the result screen after an order is paid. It reads an order ID from the launching intent
 * and posts a GetOrderInfo request to the NewNeatail endpoint. From the first record returned, it
 * fills in the paid amount, item name and count, points, a QR image and a grouped order number. A
 * rotating image serves as the loading indicator from the moment the request starts until either
 * callback returns. The details scroll view is made visible only by a successful, non-empty reply.
 */
package com.lanteria.app.activity.newratail;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.OrderInfoBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.Map;

public class PayDoneActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvSure;
    private TextView tvPayMoney;
    private TextView tvCore;
    private TextView tvOrder;
    private TextView tvOrderNum;
    private ImageView ivOrderPic;
    private TextView tvMyOrderCheck;
    /**
     * Order ID taken from the "ID" intent extra and sent as OrderNm_ID; getStringExtra gives null
     * when the extra is absent.
     */
    private String id;
    private ScrollView scorll;
    private ImageView imgDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_pay_done);
        id = getIntent().getStringExtra("ID");
        // initView must run first: initData starts the spinner on imgDialog and its response
        // writes into the views, and initListener replaces a listener that initView sets.
        initView();
        initData();
        initListener();

    }

    private void initListener() {
        // Runs after initView, so this lambda replaces the OnClickListener that initView put on
        // tvSure; the Sure button therefore just closes the screen.
        tvSure.setOnClickListener(view -> finish());

        tvMyOrderCheck.setOnClickListener(view -> {
            Intent intent = new Intent(PayDoneActivity.this, GroupPurchaseActivity.class);
            // Opens the order list with state 20, then finishes this screen so pressing back does
            // not return to the payment result.
            intent.putExtra("orderNm_state_ID", 20);
            startActivity(intent);
            finish();

        });
    }

    private void initData() {
        GetOrderInfo();
    }

    /**
     * Makes imgDialog visible and spins it with R.anim.tip at a constant rate; hintImageView must
     * clear the animation, not only hide the view, to stop it.
     */
    public void showImageView() {
        imgDialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(PayDoneActivity.this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog.startAnimation(operatingAnim);
    }


    public void hintImageView() {
        imgDialog.clearAnimation();
        imgDialog.setVisibility(View.GONE);
    }


    /**
     * Fetches the paid order's details. The version name falls back to "1.0" if the package lookup
     * fails, and lang is "zh" only when the locale country is CN, otherwise "en".
     */
    private void GetOrderInfo() {
        showImageView();
        String versionName = null;
        PackageManager packageManager = PayDoneActivity.this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(PayDoneActivity.this.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "1.0";
        }
        NetModelImpl postNet = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetOrderInfo");
        params.put("Member_ID_Parent", SPUtils.getPrefString(PayDoneActivity.this, "PARENT_ID", ""));
        // User ID comes from preferences and is "" when none is stored.
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        params.put("OrderNm_ID", id);
        params.put("version", versionName);
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        postNet.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // The spinner is hidden before parsing, so it stops whether or not the reply turns
                // out usable.
                hintImageView();
                try {
                    OrderInfoBean orderInfoBean = new Gson().fromJson(response, OrderInfoBean.class);
                    // Details appear only for errorCode "200" with at least one record; any other
                    // reply, or malformed JSON caught below, leaves the scroll view as laid out
                    // with no message to the user.
                    if (orderInfoBean != null && orderInfoBean.getErrorCode().equals("200")) {
                        if (orderInfoBean.getData().size() > 0) {
                            scorll.setVisibility(View.VISIBLE);
                            showView(orderInfoBean);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
                // Failures are only logged; the screen stays without order details.
                Log.e("TAGresponse", error);
            }
        }, PayDoneActivity.this);
    }

    private void showView(OrderInfoBean orderInfoBean) {
        // Only the first record of the reply is displayed.
        OrderInfoBean.DataBean dataBean = orderInfoBean.getData().get(0);
        // The ￥-prefixed total is set only when the paid total is non-null; otherwise the layout's
        // text remains.
        if (dataBean.get订单_总额_已付() != null) {
            tvPayMoney.setText("￥" + dataBean.get订单_总额_已付());
        }
        tvOrder.setText(dataBean.get商品名称()+"*"+dataBean.getNum());
        tvCore.setText(dataBean.get积分());
        GlideUtils.loadPic(PayDoneActivity.this, dataBean.getO2o_Qrcode(), ivOrderPic);
        String o2oNum = dataBean.getO2o_Num();
        // Splits the order number into four groups of four, so it must be at least 16 characters
        // long or substring throws; anything past the 16th character is dropped. For example,
        // "1234567890123456" becomes "1234 5678 9012 3456".
        String pre = o2oNum.substring(0, 4);
        String second = o2oNum.substring(4, 8);
        String third = o2oNum.substring(8, 12);
        String fourth = o2oNum.substring(12, 16);
        tvOrderNum.setText(pre + " " + second + " " + third + " " + fourth);
    }

    private void initView() {
        scorll = findViewById(R.id.scorll);
        ImageView imgBackTrans = findViewById(R.id.img_back_trans);
        tvSure = findViewById(R.id.tv_sure);
        tvPayMoney = findViewById(R.id.tv_pay_money);
        tvCore = findViewById(R.id.tv_core);
        tvOrder = findViewById(R.id.tv_order);
        tvOrderNum = findViewById(R.id.tv_order_num);
        ivOrderPic = findViewById(R.id.iv_order_pic);
        tvMyOrderCheck = findViewById(R.id.tv_my_order_check);
        imgDialog = findViewById(R.id.img_dialog);
        imgBackTrans.setOnClickListener(this);
        tvSure.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the back image acts here, by finishing; tvSure's listener from initView is replaced
        // in initListener.
        switch (v.getId()) {
            case R.id.tv_sure:
                break;
            case R.id.img_back_trans:
                finish();
                break;
        }
    }
}
