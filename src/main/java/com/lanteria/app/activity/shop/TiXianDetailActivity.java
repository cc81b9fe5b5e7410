/*
 * Shows one withdrawal request, identified by the "id" intent extra. onCreate binds the views,
 * then calls initData and finally installs the back button handler. initData starts a loading
 * animation and posts a TixianApplyInfo request with the stored user ID and that id. The reply is
 * parsed with Gson into TiXianDetailBean; when errorCode is "200", the first data item fills the
 * amount, card, fee and date. Its state then picks the status background and which panels are
 * shown. Both callbacks stop the loading animation first. initView must run before initData, which
 * uses img_dialog and the text views.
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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.TiXianDetailBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class TiXianDetailActivity extends BaseActivity {

    private ImageView imgBackTrans;
    /**
     * 提现金额
     */
    private TextView tvTixianPrice;
    /**
     * 到账银行卡
     */
    private TextView tvUnm;
    /**
     * 提现总金额
     */
    private TextView tvPrice;
    /**
     * 手续费
     */
    private TextView tvShouxufeiPrice;
    /**
     * 申请时间
     */
    private TextView tvTime;
    /**
     * Its background shows the request state: withdraw_checked for state "1" and withdraw_rejected
     * for state "2".
     */
    private AutoRelativeLayout rl_center;
    private ImageView img_dialog;
    /**
     * This content block is made visible only after a 200 reply.
     */
    private AutoLinearLayout lin_content;
    /**
     * Receives the remarks text for state "2".
     */
    private TextView tvRelase;
    /**
     * llLayout through view1 are toggled only for state "2": llLayout and view1 are hidden, while
     * viewBg, view and rlLayout are shown.
     */
    private AutoLinearLayout llLayout;
    private AutoRelativeLayout rlLayout;
    private View viewBg;
    private View view;
    private View view1;
    /**
     * Request ID from the intent. It is null when the extra is absent and is sent unchanged as the
     * ID parameter.
     */
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_ti_xian_detail);
        id = getIntent().getStringExtra("id");
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        imgBackTrans.setOnClickListener(v -> {
            finish();
        });

    }

    private void initView() {
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTixianPrice = (TextView) findViewById(R.id.tv_tixian_price);
        tvUnm = (TextView) findViewById(R.id.tv_unm);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvShouxufeiPrice = (TextView) findViewById(R.id.tv_shouxufei_price);
        tvTime = (TextView) findViewById(R.id.tv_time);
        rl_center = (AutoRelativeLayout) findViewById(R.id.rl_center);
        img_dialog = (ImageView) findViewById(R.id.img_dialog);
        lin_content = (AutoLinearLayout) findViewById(R.id.lin_content);
        viewBg = findViewById(R.id.view_bg);
        view = findViewById(R.id.view);
        view1 = findViewById(R.id.view1);
        llLayout = (AutoLinearLayout) findViewById(R.id.ll_layout);
        tvRelase = (TextView) findViewById(R.id.tv_relase);
        rlLayout = (AutoRelativeLayout) findViewById(R.id.rl_layout);

    }

    //显示图片动画
    public void showImageView() {
        // The view is made visible before the animation starts. The linear interpolator keeps the
        // animation speed constant instead of easing.
        img_dialog.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lir = new LinearInterpolator();
        animation.setInterpolator(lir);
        img_dialog.startAnimation(animation);
    }

    //隐藏加载动画
    public void hintImageView() {
        // The running animation is cleared first, so it stops together with the view being hidden.
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }
    private void initData() {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        RequestParams requestParams = new RequestParams(TiXianDetailActivity.this);
        requestParams.put("OP", "TixianApplyInfo");
        requestParams.put("Member_ID", SPUtils.getPrefString(TiXianDetailActivity.this, "USER_ID", ""));
        requestParams.put("ID", id);
        netModel.postNetValue(Constants.ShopMallHandlerURL, requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                // The loading animation is hidden before parsing, so it stops even when the reply
                // cannot be parsed.
                hintImageView();
                TiXianDetailBean tiXianDetailBean;
                try {
                    tiXianDetailBean = new Gson().fromJson(response, TiXianDetailBean.class);
                    // A null bean, which Gson returns for an empty reply, or a non-200 code skips
                    // all updates.
                    if (tiXianDetailBean != null && tiXianDetailBean.getErrorCode().equals("200")) {
                        lin_content.setVisibility(View.VISIBLE);
                        // Only the first data item is shown, and the list is expected to be
                        // non-empty.
                        TiXianDetailBean.DataBean data = tiXianDetailBean.getData().get(0);
                        String amounts = data.getAmounts();
                        // The same amount string fills both fields: for example, "100.00" shows as
                        // "- 100.00 元" here and "￥ 100.00" below.
                        tvTixianPrice.setText("- " + amounts + " 元");
                        tvUnm.setText(data.getBankName() + "(" + data.getCardNo() + ")");
                        tvPrice.setText("￥ " + amounts);
                        tvShouxufeiPrice.setText("￥ " + data.getAmounts_ServiceCharge());
                        tvTime.setText(data.getPubDate_Apply());
                        String int_state = data.getInt_State();
                        // The state is compared as text. "1" changes only the background, "2" also
                        // swaps in the rejection panel with the remarks, and any other value keeps
                        // the layout as inflated.
                        if (int_state.equals("1")) {
                            rl_center.setBackgroundResource(R.drawable.withdraw_checked);
                        } else if (int_state.equals("2")) {
                            rl_center.setBackgroundResource(R.drawable.withdraw_rejected);
                            llLayout.setVisibility(View.GONE);
                            viewBg.setVisibility(View.VISIBLE);
                            view1.setVisibility(View.GONE);
                            view.setVisibility(View.VISIBLE);
                            rlLayout.setVisibility(View.VISIBLE);

                            tvRelase.setText(data.getRemarks());
                        }

                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                // An error only stops the loading animation and logs the response; nothing on
                // screen reports the failure.
                hintImageView();
                Log.e("TAGresponse", response);
            }
        }, this);
    }
}
