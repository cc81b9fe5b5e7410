/*
 * Shows a coupon looked up by the scanned code passed in as "result" and lets the operator redeem
 * it. onCreate reads the account id and the code from the intent, binds the views, then
 * GetOrderInfoByNum posts a CouponDetail request to MallOrder and fills the coupon card. The text
 * of tv_sure serves as the screen's state: one label triggers UseCoupon and the other just closes
 * the screen, and both network callbacks switch between them. The loading image is shown before
 * each request and hidden in both of its callbacks.
 */
package com.lanteria.app.activity.shop;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ShopCapturResutBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;

import org.json.JSONObject;

public class ShopCapturResultActivity extends BaseActivity{

    private AutoRelativeLayout rlLayout;
    private TextView tv_fullname,tv_date,tv_valid_begintime,tv_valid_endtime,tv_coupon_instructions,tv_coupon_sale_money,tv_couponname,tv_sure,tv_close;
    private ImageView imgDialog,img_back_trans;
    /**
     * Sent as acid in both requests; it is 0 when the intent has no Account_ID_Current extra.
     */
    private int account_id_current;
    /**
     * Never reassigned here, so the detail request always sends type 1.
     */
    private int type=1;
    /**
     * Scanned coupon code, sent as CouponSN to both requests and also as CouponID to the detail
     * request.
     */
    private String result;
    private int use=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_captur_result);
        account_id_current =  getIntent().getIntExtra("Account_ID_Current",0);
        result = getIntent().getStringExtra("result");
        use = getIntent().getIntExtra("user",0);
        initView();
        initListener();
        initData();
    }

    private void initData() {
        GetOrderInfoByNum(result);
    }

    private void initListener() {
        tv_sure.setOnClickListener((view)->{
            // Compares against the exact labels set by the callbacks, so changing either label
            // text means changing it here as well.
            if(tv_sure.getText().equals("确认使用")){
                UseCoupon();
            }else  if(tv_sure.getText().equals("继续销券")){
              finish();
            }
        });
        tv_close.setOnClickListener((view)->{
            finish();
        });
        img_back_trans.setOnClickListener((view)->{
            finish();
        });
    }

    /**
     * Posts OP=UseCoupon with acid, the member id and CouponSN. A 200 code shows the server's data
     * text, switches to the used background and the closing label, and reveals tv_close; any other
     * code only shows the server's data text.
     */
    private void UseCoupon() {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("OP","UseCoupon");
        params.put("acid",account_id_current+"");
        params.put("Member_ID",SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("CouponSN",result);
        netModel.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    Log.e("response===",response+"  "+String.valueOf(params));
                    JSONObject json = new JSONObject(response);
                    if(json.getString("errorCode").equals("200")){
                        Toast.makeText(ShopCapturResultActivity.this,json.getString("data"),Toast.LENGTH_SHORT).show();
                        rlLayout.setBackgroundResource(R.drawable.coupon_used);
                        tv_sure.setText("继续销券");
                        tv_close.setVisibility(View.VISIBLE);
                    }else{
                        Toast.makeText(ShopCapturResultActivity.this,json.getString("data"),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                hintImageView();
            }
        }, ShopCapturResultActivity.this);
    }

    /**
     * Sends the same code as both CouponID and CouponSN, along with type, acid and the member id.
     */
    private void GetOrderInfoByNum(String s) {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("OP","CouponDetail");
        params.put("type",type+"");
        params.put("acid",account_id_current+"");
        params.put("Member_ID",SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("CouponID",s);
        params.put("CouponSN",""+s);
        netModel.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    Log.e("response",response+" "+String.valueOf(params));
                    ShopCapturResutBean shopWallteMoneyBean = new Gson().fromJson(response, ShopCapturResutBean.class);
                    if (shopWallteMoneyBean != null) {
                        if(shopWallteMoneyBean.getErrorCode().equals("200")){
                            // Int_state 0 shows the unused card with the redeem label. Any other
                            // value shows the used card, the closing label and tv_close, so
                            // pressing the button then finishes the screen instead of redeeming.
                            if(shopWallteMoneyBean.getData().getInt_state()==0){
                                rlLayout.setBackgroundResource(R.drawable.coupon_get_big);
                                tv_sure.setText("确认使用");
                            }else {
                                rlLayout.setBackgroundResource(R.drawable.coupon_used);
                                tv_sure.setText("继续销券");
                                tv_close.setVisibility(View.VISIBLE);
                            }

                            tv_fullname.setText(shopWallteMoneyBean.getData().getSite_title());
                            // The begin date gets a fixed suffix so it reads as a range with the
                            // end date shown in the next view.
                            tv_valid_begintime.setText(shopWallteMoneyBean.getData().getValid_begindate()+"至 ");
                            tv_valid_endtime.setText(shopWallteMoneyBean.getData().getValid_enddate());
                            tv_coupon_instructions.setText(shopWallteMoneyBean.getData().getCouponInstructions());
                            tv_couponname.setText(shopWallteMoneyBean.getData().getCouponName());
                            // Concatenating an empty string turns the amount into a String for
                            // setText.
                            tv_coupon_sale_money.setText(shopWallteMoneyBean.getData().getCouponMoney()+"");

                        }else {
                            // Non-200 codes show the response's message field rather than its
                            // data.
                            Toast.makeText(ShopCapturResultActivity.this,shopWallteMoneyBean.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Toast.makeText(ShopCapturResultActivity.this,"数据解析失败",Toast.LENGTH_SHORT).show();
                    tv_sure.setText("继续销券");
                    tv_close.setVisibility(View.VISIBLE);
                }
            }

            // Network errors only hide the loading image and leave the card unfilled.
            @Override
            public void onError(String response) {
                hintImageView();
            }
        }, ShopCapturResultActivity.this);
    }

    /**
     * Same loading-image helper as in the address screen, using the tip animation at a constant
     * rate.
     */
    public void showImageView(){
        imgDialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog.startAnimation(operatingAnim);
    }
    /**
     * Clears the animation before hiding the image, so nothing keeps animating while it is gone.
     */
    public void hintImageView(){
        imgDialog.clearAnimation();
        imgDialog.setVisibility(View.GONE);
    }

    private void initView() {
        rlLayout =  findViewById(R.id.rl_layout);
        tv_fullname= (TextView) findViewById(R.id.tv_fullname);
        tv_date= (TextView) findViewById(R.id.tv_date);
        tv_valid_begintime= (TextView) findViewById(R.id.tv_valid_begintime);
        tv_valid_endtime= (TextView) findViewById(R.id.tv_valid_endtime);
        tv_coupon_instructions= (TextView) findViewById(R.id.tv_coupon_instructions);
        tv_coupon_sale_money= (TextView)findViewById(R.id.tv_coupon_sale_money);
        tv_couponname= (TextView) findViewById(R.id.tv_couponname);
        tv_sure= (TextView)findViewById(R.id.tv_sure);
        imgDialog= (ImageView) findViewById(R.id.img_dialog);
        tv_close= (TextView) findViewById(R.id.tv_close);
        img_back_trans= (ImageView) findViewById(R.id.img_back_trans);
    }
}
