/*
 * Looks up the coupon code passed in the launching Intent's "result" extra and lets the user
 * redeem it after a yes/no confirmation. onCreate reads the current account id and the code, binds
 * the views, then posts a GetOrderInfoByNum request; its first data entry fills the
 * name-and-quantity text, the spaced code and a QR image, and stores the unspaced code in o2o_num.
 * Confirming the dialog posts UseTuangou with that stored code, and a "200" error code opens
 * UseDonectivity and finishes this screen. Each request shows the rotating loading image, and its
 * callback hides it.
 */
package com.lanteria.app.activity.newratail;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.OrderDetailBean;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.Map;

public class CapturResultActivity extends BaseActivity {

    private TextView tvAccountName;
    private ImageView ivErweima;
    private TextView tvCouponCode;
    private TextView tvCouponCodeOk;
    /**
     * Stays empty until a detail lookup succeeds with at least one entry; the dialog's confirm
     * button skips redemption while it is empty.
     */
    private String o2o_num = "";
    private ImageView imgDialog;
    private ImageView img_back_trans;
    /**
     * Taken from the Intent, 0 when the extra is absent, and sent as a string with the redemption
     * request.
     */
    private int account_id_current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_captur_result);
        account_id_current = getIntent().getIntExtra("Account_ID_Current", 0);
        String result = getIntent().getStringExtra("result");
        initView();
        // Must follow initView, because the lookup starts by showing imgDialog, which is null
        // before findViewById.
        initData(result);
        initListener();

    }

    private void initListener() {
        img_back_trans.setOnClickListener(view -> finish());
        tvCouponCodeOk.setOnClickListener(v -> {
            showCancelDialog();

        });
    }

    //使用
    private void useCouponCode(String o2o_num) {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        // OP selects the server operation; the group and account ids come from Constants, while
        // Account_ID_Current comes from this screen's Intent.
        Map hashMap = new HashMap<>();
        hashMap.put("OP", "UseTuangou");
        hashMap.put("o2o_Num", o2o_num);
        hashMap.put("user_Group_ID", Constants.GROUPID);
        hashMap.put("Account_ID", Constants.ACCOUNT_ID);
        hashMap.put("Account_ID_Current", account_id_current + "");
        // Only a locale country of exactly "CN" sends "zh"; any other country, for example TW,
        // sends "en".
        hashMap.put("lang", "" + ((getResources().getConfiguration().locale.getCountry().equals("CN")) == true ? "zh" : "en"));
        hashMap.put("APPType", "android");
        hashMap.put("PlantType", "1");
        netModel.postNetValue(Constants.NewNeatail, hashMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String succssResponse) {
                // The loader is hidden before parsing, so it disappears even when the body cannot
                // be parsed.
                hintImageView();
                try {
                    Gson gson = new Gson();
                    Status status = gson.fromJson(succssResponse, Status.class);
                    // Gson returns null for an empty body; in that case nothing is shown and the
                    // screen stays open.
                    if (status != null) {
                        // Only the code "200" counts as success; any other code shows the
                        // response's data text as a toast.
                        if (status.getErrorCode().equals("200")) {
                            Intent intent = new Intent(CapturResultActivity.this, UseDonectivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            Toast.makeText(CapturResultActivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JsonSyntaxException e) {
                    // Malformed JSON is only printed, so the user gets no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
                Log.e("TAGresponse", error);
            }
        }, this);
    }

    private void initData(String result) {
        GetOrderInfoByNum(result);
    }


    //获取券码的详情
    private void GetOrderInfoByNum(String o2o_Num) {
        showImageView();
        // The app's version name goes into the request; if the package lookup fails, "1.0" is sent
        // instead.
        PackageManager manager = getPackageManager();
        String version;
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "1.0";

        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("OP", "GetOrderInfoByNum");
        hashMap.put("o2o_Num", o2o_Num);
        hashMap.put("version", version);
        hashMap.put("lang", "" + ((getResources().getConfiguration().locale.getCountry().equals("CN")) == true ? "zh" : "en"));
        hashMap.put("APPType", "android");
        hashMap.put("PlantType", "1");
        netModel.postNetValue(Constants.NewNeatail, hashMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String succssResponse) {
                hintImageView();
                try {
                    Gson gson = new Gson();
                    OrderDetailBean orderDetailBean = gson.fromJson(succssResponse, OrderDetailBean.class);
                    // A null result or a non-200 code shows the toast; a 200 response with an
                    // empty data list changes nothing on screen.
                    if (orderDetailBean != null && orderDetailBean.getErrorCode().equals("200")) {
                        if (orderDetailBean.getData().size() > 0) {
                            Log.e("TAGresponse", orderDetailBean.getData().get(0).getO2o_Qrcode());
                            // Only the first entry is used, even when the server returns several.
                            OrderDetailBean.Data data = orderDetailBean.getData().get(0);
                            tvAccountName.setText(data.get商品名称() + " * " + data.getNum());
                            // The unspaced code is kept for redemption; the spaced form is only
                            // displayed.
                            o2o_num = data.getO2o_Num();
                            // Splits the code into four groups of four, e.g. "1234567812345678"
                            // shows as "1234 5678 1234 5678"; this needs at least 16 characters,
                            // and any characters past the sixteenth are not displayed.
                            String one = o2o_num.substring(0, 4);
                            String one1 = o2o_num.substring(4, 8);
                            String two = o2o_num.substring(8, 12);
                            String three = o2o_num.substring(12, 16);

                            tvCouponCode.setText(one + " " + one1 + " " + two + " " + three);
                            GlideUtils.loadPic(CapturResultActivity.this, data.getO2o_Qrcode(), ivErweima);
                        }


                    } else {
                        Toast.makeText(CapturResultActivity.this, "数据查询有误", Toast.LENGTH_SHORT).show();
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // The views stay empty and o2o_num stays unset, so confirming the dialog
                // afterwards sends nothing.
                hintImageView();
            }
        }, this);

    }

    private void initView() {
        tvAccountName = (TextView) findViewById(R.id.tv_account_name);
        ivErweima = (ImageView) findViewById(R.id.iv_erweima);
        tvCouponCode = (TextView) findViewById(R.id.tv_coupon_code);
        tvCouponCodeOk = (TextView) findViewById(R.id.tv_coupon_code_ok);
        imgDialog = findViewById(R.id.img_dialog);//加载动画
        img_back_trans = findViewById(R.id.img_back_trans);
    }
    /**
     * Every request callback, success or error, calls hintImageView, so the loader stays visible
     * until the server answers or the request fails.
     */
    public void showImageView() {
        imgDialog.setVisibility(View.VISIBLE);
        /*获取资源文件动画对象*/
        Animation tip = AnimationUtils.loadAnimation(this, R.anim.tip);
        /*设置动画匀速变化*/
        tip.setInterpolator(new LinearInterpolator());
        /*播放动画*/
        imgDialog.startAnimation(tip);
    }
    /*定义一个关闭加载动画的方法*/
    public void hintImageView() {
        /*清空动画*/
        imgDialog.clearAnimation();
        /*隐藏图片*/
        imgDialog.setVisibility(View.GONE);

    }

    /**
     * A plain Dialog built from R.layout.dialog_update; the cancel and confirm buttons both
     * dismiss it first.
     */
    private void showCancelDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // The title feature must be requested before content is set on the window; the reverse
        // order makes Android throw.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View tv_confirm = window.findViewById(R.id.tv_confirm);//是
        View tv_cancel = window.findViewById(R.id.tv_cancel);//否
        TextView tv_hint = (TextView) window.findViewById(R.id.tv_hint);
        tv_hint.setText("确定使用吗？");
        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        tv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // Guards against redeeming before the detail lookup has filled o2o_num.
            if (!o2o_num.equals("")) {
                useCouponCode(o2o_num);
            }

        });

        dialog.show();

    }
}
