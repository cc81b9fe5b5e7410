/*
 * Shows one account, identified by the acid string passed in the intent, and lets the user apply
 * to it, apply again, or revoke an application. onCreate reads the acid, binds the views and click
 * listeners, and sends the GetAccountApplyInfo request. It then creates the list adapter and
 * pre-fills the remark box. GetAccountApplyInfo, ApplyCK and RevokeApplyCK all post the same base
 * parameters to Constants.WxHandle. They share one lazily created progress dialog that each
 * callback dismisses. The returned int_state decides which buttons are shown and whether the
 * submit button still responds to taps.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.ZhengWeiAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ZhengWeiBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandApplicationActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Intent extra key. start writes it and onCreate reads it back into mAcid.
     */
    private static final String ACID = "acid";
    private ImageView mIvBack;
    private TextView mTvClose;
    private AutoRelativeLayout mRelativeTitle;
    private AutoRelativeLayout mItemContent;
    private ImageView mImgLogo;
    private TextView mTvItemName;
    private TextView mTvItemDes;
    private TextView mTvBrandDes;
    private ImageView mImgXiaoBenBen;
    private EditText mEtBeizhu;
    private TextView mTvSubmit;
    /**
     * Starts as an empty string but is replaced by the intent extra. If the extra is absent it
     * becomes null, and the request builders then send the text "null" because they concatenate it
     * with "".
     */
    private String mAcid = "";
    private TextView mTvReSubmit;
    private TextView mTvCancleSubmit;
    private RecyclerView mRecyclerZhengwei;
    private ZhengWeiAdapter mAdapter;
    /**
     * Created on first use in showProgressDialog and reused for every request, so at most one
     * spinner exists at a time.
     */
    private ProgressDialog mProgressDialog;
    private static final String TEMP_BEAN = "temp_bean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_brand_application);

        // getStringExtra returns null when the caller did not supply the key.
        mAcid = getIntent().getStringExtra(ACID);

        initViews();

        initListeners();


        // Sends the info request before setAdapters runs; the response handler later fills
        // mAdapter and the other views.
        initDatas();

        setAdapters();

        // This value from preferences is only a placeholder, because a successful info response
        // overwrites the box with the server's remark.
        mEtBeizhu.setText(SPUtils.getPrefString(getApplicationContext(), "job_business", ""));

    }

    /**
     * Attaches a vertical list that shows the application records from the info response.
     */
    private void setAdapters() {
        mAdapter = new ZhengWeiAdapter(this, R.layout.item_zheng_wei_list);
        mRecyclerZhengwei.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerZhengwei.setAdapter(mAdapter);

    }

    /**
     * Loads the account header, remark, application list and state. It shows the spinner first and
     * hides it in both callbacks.
     */
    private void initDatas() {
        showProgressDialog("");
        NetModelImpl model = new NetModelImpl();
        HashMap<String, String> paramMaps = new HashMap<>();

        paramMaps.put("OP", "GetAccountApplyInfo");
        paramMaps.put("acid", "" + mAcid);
        paramMaps.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        paramMaps.put("user_Group_ID", Constants.GROUPID);
        paramMaps.put("Account_ID", Constants.ACCOUNT_ID);
        // The language depends on the locale's country alone. For example zh_CN gives "zh", while
        // zh_TW gives "en" because its country is TW.
        paramMaps.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        paramMaps.put("APPType", "android");
        paramMaps.put("PlantType", "1");

        // The final argument passes this activity to the network layer as its context.
        model.postNetValue(Constants.WxHandle, paramMaps, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                // The spinner is dismissed before parsing, so it closes even when the JSON turns
                // out to be malformed.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                Log.e("GetAccountApplyInfo", "onSuccess\n" + result);
                try {
                    // Only JsonSyntaxException is caught here.
                    ZhengWeiBean bean = new Gson().fromJson(result, ZhengWeiBean.class);
                    // The code is compared as a string. Any value other than "200" leaves the
                    // screen as laid out in the XML.
                    if (bean.getErrorCode().equals("200")) {

                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .error(R.drawable.default_head_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE);

                        // The header is filled only when the account list has entries, and only
                        // from the first one.
                        if (bean.getData().getAccountInfo().size() > 0)
                        {

                        GlideUtils.loadPic(BrandApplicationActivity.this,
                                bean.getData().getAccountInfo().get(0).getSite_Logo(), mImgLogo);
                        mTvItemDes.setText(bean.getData().getAccountInfo().get(0).getSlogan());
                        mTvItemName.setText(bean.getData().getAccountInfo().get(0).getSite_title());
                        mTvBrandDes.setText(bean.getData().getAccountInfo().get(0).getShop_Introduction());}
                        // The remark and list are set even when the account list is empty.
                        mEtBeizhu.setText(bean.getData().getRemark());
                        mAdapter.setNewData(bean.getData().getApplyList());

                        // States "0", "1" and "2" each restyle the submit button. Any other value
                        // falls through the switch, so the submit button keeps the listener added
                        // in initListeners.
                        String int_state = bean.getData().getInt_state();
                        switch (int_state) {
                            case "0":
                                //申请中
                                mTvSubmit.setText("申请中……");
                                // Dropping the listener stops repeat ApplyCK calls while an
                                // application is pending. The cancel button stays available for
                                // revoking.
                                mTvSubmit.setOnClickListener(null);
                                mTvSubmit.setBackground(getResources().getDrawable(R.drawable.shape_submit_0));
                                mTvCancleSubmit.setText("取消申请");
                                mTvCancleSubmit.setVisibility(View.VISIBLE);

                                break;
                            case "1":
                                //已申请
                                mTvSubmit.setText("已申请");
                                mTvSubmit.setBackground(getResources().getDrawable(R.drawable.shape_submit_0));
                                // Once applied, neither a resubmit nor a cancel button is made
                                // visible, so the submit button becomes inert.
                                mTvSubmit.setOnClickListener(null);

                                break;
                            case "2":
                                //申请被驳回
                                mTvSubmit.setText("申请被驳回");
                                mTvSubmit.setTextColor(getResources().getColor(R.color.red));
                                mTvSubmit.setBackground(getResources().getDrawable(R.drawable.shape_submit_2));
                                mTvSubmit.setOnClickListener(null);
                                // After a rejection, the resubmit button calls applyCK again. The
                                // relabelled cancel button still goes through showDeletDialog to
                                // revokeApplyCK.
                                mTvReSubmit.setVisibility(View.VISIBLE);
                                mTvCancleSubmit.setText("删除申请");
                                mTvCancleSubmit.setVisibility(View.VISIBLE);

                                break;
                        }


                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String exception) {
                Log.e("GetAccountApplyInfo", "onError\n" + exception);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        }, this);
    }

    /**
     * Must run after setContentView in onCreate, because findViewById searches the layout set
     * there.
     */
    private void initViews() {
        mRelativeTitle = (AutoRelativeLayout) findViewById(R.id.relative_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvClose = (TextView) findViewById(R.id.tv_close);
        mItemContent = (AutoRelativeLayout) findViewById(R.id.item_content);
        mImgLogo = (ImageView) findViewById(R.id.img_logo);
        mTvItemName = (TextView) findViewById(R.id.tv_item_name);
        mTvItemDes = (TextView) findViewById(R.id.tv_item_des);
        mTvBrandDes = (TextView) findViewById(R.id.tv_brand_des);
        mRecyclerZhengwei = (RecyclerView) findViewById(R.id.recycler_zhengwei);
        mImgXiaoBenBen = (ImageView) findViewById(R.id.img_xiao_ben_ben);
        mEtBeizhu = (EditText) findViewById(R.id.et_beizhu);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mTvCancleSubmit = (TextView) findViewById(R.id.tv_cancle_submit);
        mTvReSubmit = (TextView) findViewById(R.id.tv_re_submit);
    }

    /**
     * The submit listener set here may later be cleared by the state switch in the info callback.
     */
    private void initListeners() {
        mTvSubmit.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
        mTvCancleSubmit.setOnClickListener(this);
        mTvReSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                applyCK();
                break;
            case R.id.iv_back:
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_cancle_submit:
                //取消申请
                showDeletDialog();
                break;
            case R.id.tv_re_submit:
                //重新提交
                applyCK();
                break;
        }
    }

    /**
     * Sends RevokeApplyCK with the same base parameters as the info request. A "200" reply closes
     * this screen.
     */
    private void revokeApplyCK() {
        showProgressDialog("");
        NetModelImpl model = new NetModelImpl();
        HashMap<String, String> paramMaps = new HashMap<>();
        paramMaps.put("OP", "RevokeApplyCK");
        paramMaps.put("acid", mAcid + "");
        paramMaps.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        paramMaps.put("user_Group_ID", Constants.GROUPID);
        paramMaps.put("Account_ID", Constants.ACCOUNT_ID);
        paramMaps.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        paramMaps.put("APPType", "android");
        paramMaps.put("PlantType", "1");

        model.postNetValue(Constants.WxHandle, paramMaps, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                Log.e("RevokeApplyCK", "onSuccess\n" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws JSONException if the key is missing, and the catch below
                    // handles it.
                    if (object.getString("errorCode").equals("200"))
                    {
                        finish();
                    }
                    // Runs after the check, so the "data" text is shown whether or not the revoke
                    // succeeded.
                    ToastUtils.showToast(BrandApplicationActivity.this, object.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String exception) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                Log.e("RevokeApplyCK", "onError\n" + exception);
            }
        }, this);
    }

    /**
     * Submits an application that carries the current remark text. An empty box sends an empty
     * Remark.
     */
    private void applyCK() {
        showProgressDialog("");
        NetModelImpl model = new NetModelImpl();
        HashMap<String, String> paramMaps = new HashMap<>();
        paramMaps.put("OP", "ApplyCK");
        paramMaps.put("acid", mAcid + "");
        paramMaps.put("Remark", mEtBeizhu.getText().toString() + "");
        paramMaps.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        paramMaps.put("user_Group_ID", Constants.GROUPID);
        paramMaps.put("Account_ID", Constants.ACCOUNT_ID);
        paramMaps.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        paramMaps.put("APPType", "android");
        paramMaps.put("PlantType", "1");

        model.postNetValue(Constants.WxHandle, paramMaps, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                Log.e("ApplyCK", "onSuccess\n" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("errorCode").equals("200"))
                    {
                        // On success it opens BrandHasAppliedActivity with the stored user id and
                        // currentItem 1. This screen is not finished, so it remains in the back
                        // stack.
                        startActivity(new Intent(BrandApplicationActivity.this, BrandHasAppliedActivity.class)
                                .putExtra("USER_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                                .putExtra("currentItem"
                                , 1));


                    }
                    // The server's "data" message is shown for any reply that parses, successful
                    // or not.
                    ToastUtils.showToast(BrandApplicationActivity.this,  object.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String exception) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                Log.e("ApplyCK", "onError\n" + exception);
            }
        }, this);
    }

    /**
     * Entry point for other screens; it stores acid under the same key that onCreate reads.
     */
    public static void start(Context context, String acid) {
        Intent intent = new Intent(context, BrandApplicationActivity.class);
        intent.putExtra(ACID, acid);
        context.startActivity(intent);
    }

    /**
     * Reuses the single dialog instance and resets its style and message on each call. The back
     * key can cancel it, but touches outside it cannot. Every current caller passes an empty
     * message.
     */
    private void showProgressDialog(String content) {
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(BrandApplicationActivity.this);
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage(content);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * Builds a confirmation dialog from the dialog_update layout, replacing its hint text with a
     * confirm prompt.
     */
    private void showDeletDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // Android requires requestWindowFeature before content is set, so this call comes before
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        TextView tv = (TextView) window.findViewById(R.id.tv_hint);
        tv.setText("确认取消吗？");
        View tv_confirm = window.findViewById(R.id.tv_confirm);
        window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {// 取消
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {// 确认
            @Override
            public void onClick(View v) {
                // The dialog is closed first, so the progress spinner that revokeApplyCK shows is
                // not covered.
                dialog.dismiss();
                revokeApplyCK();
            }
        });
        dialog.show();
    }

}
