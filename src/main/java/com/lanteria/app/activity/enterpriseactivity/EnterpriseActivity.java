/*
 * Collects an enterprise certification form and submits it to the server. The form is prefilled
 * from shared preferences and, when the launching intent asks for it, from the member's existing
 * auth record. The category comes from a two-level channel list fetched on start, and the licence
 * picture comes from the camera (captured, then cropped) or from an album selector. On submit,
 * checkInfo validates the fields, upLoadPic sends any new picture and stores the returned URL in
 * picData, and commit posts everything and opens AuthInfoActivity on success. A separate pay-type
 * popup starts an Alipay or WeChat payment, and the Alipay result comes back through mHandler on
 * the main thread.
 */
package com.lanteria.app.activity.enterpriseactivity;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.AuthInfoStateCallBack;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.moudel.AuthInfoBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.TestBean;
import com.lanteria.app.moudel.WxpayBean;
import com.lanteria.app.utils.AppListUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PublicWay;
import com.lanteria.app.utils.Res;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back arrow, submit button, add-picture image, sample image
 * and the camera, album and cancel entries of the picture popup. Form values, channel ids and the
 * picture state live in fields, so the async callbacks and later clicks share them.
 */
public class EnterpriseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound to the same view as mTvAuthenticationEnterpriseProtocol, so both fields refer to one
     * TextView.
     */
    TextView tvProtocol;
    private ImageView mIvBackEnterprise;
    private TextView mTvEnterAuthTitle;
    private EditText mTvEnterpriseCompany;
    private EditText mTvEnterpriseEntity;
    private EditText mTvEnterpriseCardId;
    private ImageView mIvEnterpriseSample;
    private CheckBox mCbEnterpriseAuth;
    private TextView mTvEnterpriseCommit;
    private ImageView mIvAddEnterprise;
    private PopupWindow mPopPic;
    private LinearLayout mLiearEnterprise;
    private ProgressDialog mProgressDialog;
    /**
     * The picture chosen in this session. It stays null until a crop or album result decodes one,
     * and checkInfo uploads only when it is non-null.
     */
    private Bitmap bitmap;
    private Uri imageCropUri;
    private Uri imageUri;
    /**
     * Starts as the "int_type" extra, may be replaced by getAuthState, and is sent by commit as
     * int_type_new.
     */
    private String intTypeNew;
    /**
     * These four hold the form text captured by checkInfo just before upload or commit, so commit
     * sends what was on screen at submit time.
     */
    private String cardId;
    private String realName;
    private String authenticationEntity;
    private String authEnterpriseFuzeren;
    private AutoLinearLayout mRlChannel;
    private TextView mTvChannel;
    /**
     * Toggle for the channel row. showPopupWindow sets it back to false right after opening, so
     * each tap on the row takes the opening branch.
     */
    private boolean isShow;
    private PopupWindow popupWindow;
    private ListView lv1;
    private ListView lv2;
    private TextView tvConfirm, tvCancle;
    /**
     * Channel tree from getChList. It is null until that response arrives and keeps only entries
     * whose Bit_Master_Show is not "0".
     */
    private TestBean chBean;
    private ChannelAdapter channelAdapter;
    private String amount;
    private TextView mTvAuthenticationEnterpriseProtocol;
    /**
     * Relative path appended to Constants.BASE_URL when the protocol text is tapped. It comes from
     * the intent and may be replaced by getAuthState.
     */
    private String authurl;
    private String className;

    /**
     * Only the exact value "fromAuth" triggers getAuthState, but checkInfo treats any non-null
     * value as an edit that may submit without a new picture.
     */
    private String fromAuth;
    private String certifiedImage;
    private String authid;

    private PopupWindow mPopPayType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView. Requesting it after the
        // content is set makes the platform throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.layout_enterprise);
        initViews();
        tvProtocol = (TextView) findViewById(R.id.tv_authentication_enterprise_protocol);

        // className is put into the title format string below, and a missing extra is formatted as
        // the text "null".
        className = getIntent().getStringExtra("class_Name");

        String str_fill = getResources().getString(R.string.fill_in_customer_certification);
        mTvEnterAuthTitle.setText(String.format(str_fill, className));
        // Tapping the category row hides the soft keyboard first so it does not cover the popup,
        // then opens the channel popup.
        mRlChannel.setOnClickListener(view -> {

            if (!isShow) {
                isShow = true;
                InputMethodManager inputman = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
                if (inputman.isActive()) {
                    inputman.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }
                showPopupWindow();
            } else {
                // The else branch can run before any popup exists, so a null window is skipped.
                if (popupWindow == null) {
                    return;
                }
                popupWindow.dismiss();
                isShow = false;
            }
        });

        // Opens the protocol page in the web activity at BASE_URL + authurl. If authurl is null,
        // the concatenation ends in "null".
        tvProtocol.setOnClickListener(view -> {

            // substring over the full length returns the whole string, so BASE_URL equals
            // Constants.BASE_URL.
            String BASE_URL = Constants.BASE_URL.substring(0, Constants.BASE_URL.length());
            startActivity(new Intent(this, ShopGoodsWebActivity.class)
                    .putExtra("WEB_TITLE", "")
                    .putExtra("AD_ARTICLE_ID", "")
                    .putExtra("GOODS_SHOP_URL", BASE_URL + authurl)
            );
        });

        // The camera writes temp.jpg and the crop writes temp_crop.jpg. Both live in the app's cache,
        // are handed to them through the FileProvider and are reused on every capture.
        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), "temp.jpg"));
        imageCropUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), "temp_crop.jpg"));

        // Extras are read before initData and getAuthState. getAuthState answers asynchronously
        // and can later overwrite authid, intTypeNew, amount and authurl.
        authid = getIntent().getStringExtra("authid");
        intTypeNew = getIntent().getStringExtra("int_type");
        amount = getIntent().getStringExtra("amount");
        authurl = getIntent().getStringExtra("authurl");
        initData();
        fromAuth = getIntent().getStringExtra("fromAuth");
        // Only an edit launch refetches the stored record. That call overwrites the
        // preference-based prefill once its response arrives.
        if (fromAuth != null && fromAuth.equals("fromAuth")) {
            getAuthState();
        }
        // The channel list loads in the background. Until it arrives, ChannelAdapter reports zero
        // rows.
        getChList();

    }

    /**
     * Must run before anything else touches the views, because onCreate reads mTvEnterAuthTitle
     * and mRlChannel right after it.
     */
    private void initViews() {
        mLiearEnterprise = (LinearLayout) findViewById(R.id.liear_enterprise);
        mIvBackEnterprise = (ImageView) findViewById(R.id.iv_back_enterprise);
        mIvBackEnterprise.setOnClickListener(this);
        mTvEnterAuthTitle = (TextView) findViewById(R.id.tv_enter_auth_title);
        mTvEnterpriseCommit = (TextView) findViewById(R.id.tv_enterprise_commit);
        mTvEnterpriseCommit.setOnClickListener(this);
        mRlChannel = (AutoLinearLayout) findViewById(R.id.rl_channel);
        mTvChannel = (TextView) findViewById(R.id.tv_channel);
        mTvEnterpriseCompany = (EditText) findViewById(R.id.tv_enterprise_company);
        mTvEnterpriseEntity = (EditText) findViewById(R.id.tv_enterprise_entity);
        mTvEnterpriseFuzeren = (EditText) findViewById(R.id.tv_enterprise_fuzeren);
        mTvEnterpriseCardId = (EditText) findViewById(R.id.tv_enterprise_card_id);
        mIvAddEnterprise = (ImageView) findViewById(R.id.iv_add_enterprise);
        mIvAddEnterprise.setOnClickListener(this);
        mIvEnterpriseSample = (ImageView) findViewById(R.id.iv_enterprise_sample);
        mIvEnterpriseSample.setOnClickListener(this);
        mCbEnterpriseAuth = (CheckBox) findViewById(R.id.cb_enterprise_auth);
        mTvAuthenticationEnterpriseProtocol = (TextView) findViewById(R.id.tv_authentication_enterprise_protocol);

    }

    /**
     * Prefills the form from shared preferences: "nikename" to the company field, "companyname" to
     * the entity, "realname" to the person in charge, and "cardid" to the code. Missing keys
     * become empty text.
     */
    private void initData() {
        mTvEnterpriseCompany.setText(SPUtils.getPrefString(this, "nikename", ""));
        String name = mTvEnterpriseCompany.getText().toString();
        // Puts the cursor after the prefilled text. An empty preference gives position 0.
        mTvEnterpriseCompany.setSelection(name.length());
        mTvEnterpriseEntity.setText(SPUtils.getPrefString(this, "companyname", ""));
        mTvEnterpriseFuzeren.setText(SPUtils.getPrefString(this, "realname", ""));
        mTvEnterpriseCardId.setText(SPUtils.getPrefString(this, "cardid", ""));
    }

    /**
     * Fetches the member's existing certification with OP GetMember_AuthInfo. Errors are ignored,
     * and on errorCode "200" the first data record refills the fields that commit will resend.
     */
    private void getAuthState() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetMember_AuthInfo");
        params.put("member_ID", SPUtils.getPrefString(this, "USER_ID", ""));

        OkHttpUtils.post()
                .url(Constants.USER)
                .params(params)
                .build()
                .execute(new AuthInfoStateCallBack() {

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(AuthInfoBean response, int i) {

                        // Every read below uses element 0, so a "200" response must carry at least
                        // one record.
                        if (response != null && response.getErrorCode().equals("200")) {
                            authid = response.getData().get(0).getAuthID();
                            String cardId = response.getData().get(0).getCard_ID();
                            String certifiedImage = response.getData().get(0).getCertifiedImage();
                            String enterpriseName = response.getData().get(0).getRealName();
                            intTypeNew = response.getData().get(0).getInt_type_news();

                            mTvEnterpriseCompany.setText(enterpriseName);

                            mTvEnterpriseCardId.setText(cardId);

                            authid = response.getData().get(0).getAuthID();
                            intTypeNew = response.getData().get(0).getInt_type_news();
                            amount = response.getData().get(0).getAmount();
                            authurl = response.getData().get(0).getAuthurl();

                            // The channel ids are restored here so commit can resend them.
                            // mTvChannel stays empty, though, and checkInfo still requires a
                            // category to be picked.
                            channelOne = response.getData().get(0).getCaiJi_Channel_one();
                            channelTwo = response.getData().get(0).getCaiJi_Channel_two();

                            Log.e("驳回", response.getData().get(0).getCertifiedImage());

                            // CertifiedImage may hold several URLs separated by '|'; only the
                            // first is shown. For example, "a.jpg|b.jpg" displays a.jpg.
                            String[] strings = response.getData().get(0).getCertifiedImage().split("\\|");

                            GlideUtils.loadPic(EnterpriseActivity.this, strings[0], mIvAddEnterprise);
                            // The whole stored string, not just the first URL, becomes picData, so
                            // an edit submitted without a new picture sends the same value back.
                            picData = certifiedImage;
                        }
                    }
                });

    }


    /**
     * Shows a full-screen popup with camera, album and cancel entries. Its clicks go to onClick,
     * where the backdrop id has no case and falls to default.
     */
    private void addPic() {

        View view = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View linear = view.findViewById(R.id.linear_view_group);
        View tvCamera = view.findViewById(R.id.tv_pop_camera);
        View tvAlbum = view.findViewById(R.id.tv_pop_album);
        View tvPopCancle = view.findViewById(R.id.tv_pop_cancle);
        linear.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvPopCancle.setOnClickListener(this);

        mPopPic = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        mPopPic.showAtLocation(mLiearEnterprise, Gravity.BOTTOM, 0, 0);
        mPopPic.setOutsideTouchable(true);
        mPopPic.setFocusable(false);
    }

    /**
     * Posts OP Authentication with the form values, channel ids and picData. The company field
     * goes out as nickName and the person-in-charge field as realName. Both callbacks dismiss
     * mProgressDialog, so showProgressDialog must have run first, as checkInfo ensures.
     */
    private void commit() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "Authentication");
        params.put("member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("authid", authid);
        params.put("int_type_new", intTypeNew);
        params.put("nickName", realName);
        params.put("Card_ID", cardId);
        params.put("CompanyName", authenticationEntity);
        params.put("realName", authEnterpriseFuzeren);
        params.put("channel_one", channelOne);
        params.put("channel_two", channelTwo);
        params.put("CertifiedImage", picData);


        OkHttpUtils.post()
                .url(Constants.USER)
                .params(params)
                .build()
                .execute(new StatusCallBack() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mProgressDialog.dismiss();
                        Toast.makeText(EnterpriseActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Status status, int i) {
                        Log.d("提交", (status != null ? status.getErrorCode() : null) + "");

                        mProgressDialog.dismiss();
                        // A null status only dismisses the dialog; the form stays open with
                        // nothing shown.
                        if (status != null) {
                            // On success the form is finished after opening AuthInfoActivity, so
                            // Back does not return to it.
                            if (status.getErrorCode().equals("200")) {
                                startActivity(new Intent(EnterpriseActivity.this, AuthInfoActivity.class));
                                finish();
                            } else {
                                // For any other code, the server's data text is shown as the
                                // message.
                                Toast.makeText(EnterpriseActivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }

    /**
     * Shows the payment choice popup. Each entry reads mPopPayType only when clicked, by which
     * time the field below has been assigned.
     */
    private void goPay() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_pay_type, null);
        View linear = view.findViewById(R.id.linear_view_group);
        View alipay = view.findViewById(R.id.tv_pop_alipay);
        View wxpay = view.findViewById(R.id.tv_pop_wxpay);
        View cancel = view.findViewById(R.id.tv_pop_cancle);

        linear.setOnClickListener(view1 -> {
            mPopPayType.dismiss();
        });
        alipay.setOnClickListener(view12 -> {
            mPopPayType.dismiss();
            getAlipayInfo();

        });
        wxpay.setOnClickListener(view13 -> {
            mPopPayType.dismiss();
            // The WeChat client is checked by package name before a prepay order is requested.
            // Without the client, only a toast is shown.
            if (!AppListUtils.hasPackage(EnterpriseActivity.this, "com.tencent.mm")) {

                ToastUtils.showToast(EnterpriseActivity.this, " 您还未安装微信客户端，请选择其他支付方式！");
            } else {
                getPreyPayId();
            }
        });
        // Cancel still opens AuthInfoActivity but leaves this activity running underneath.
        cancel.setOnClickListener(v -> {
            mPopPayType.dismiss();
            startActivity(new Intent(EnterpriseActivity.this, AuthInfoActivity.class));
        });

        mPopPayType = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        mPopPayType.showAtLocation(mLiearEnterprise, Gravity.BOTTOM, 0, 0);
        mPopPayType.setOutsideTouchable(true);
        mPopPayType.setFocusable(false);
    }

    /**
     * Requests an Alipay order string with OP GetRenzhenAliPayOrderInfo. On errorCode "200", data
     * is handed to toAlipay; otherwise data is shown as a toast. The dialog is dismissed before
     * parsing in both paths.
     */
    private void getAlipayInfo() {

        showProgressDialog();

        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetRenzhenAliPayOrderInfo");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        Locale locale = getResources().getConfiguration().locale;
        String lang = locale.getCountry();
        // Language comes from the locale's country: "CN" gives "zh", while any other country, such
        // as "US" or "TW", gives "en".
        params.put("lang", "" + (lang.equals("CN") ? "zh" : "en"));
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("isSign", "1");
        params.put("APPType", "android");
        params.put("PlantType", "1");


        OkHttpUtils.post()
                .url(Constants.LIVEZX)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        mProgressDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getString("errorCode").equals("200")) {
                                toAlipay(json.getString("data"));
                            } else {
                                ToastUtils.showToast(EnterpriseActivity.this, json.getString("data"));
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is only logged, and the dialog has already
                            // been dismissed above.
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Requests WeChat prepay data with OP GetMemberAuthWxPay and the same account and language
     * fields as the Alipay request. No progress dialog is shown, and a network error is only
     * logged.
     */
    private void getPreyPayId() {

        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberAuthWxPay");
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("user_Group_ID", "" + Constants.GROUPID);
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        params.put("isSign", "1");
        Locale locale = getResources().getConfiguration().locale;
        String lang = locale.getCountry();
        params.put("lang", "" + (lang.equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "1");

        OkHttpUtils.post()
                .url(Constants.LIVEZX)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("tag", "" + e.toString());
                    }

                    @Override
                    public void onResponse(String s, int i) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("errorCode").equals("200")) {
                                // The status check uses org.json, then the whole body is parsed
                                // again with Gson into WxpayBean for the payment fields.
                                WxpayBean wxpayBean = new Gson().fromJson(s, WxpayBean.class);
                                toWxpay(wxpayBean);
                            } else {
                                ToastUtils.showToast(EnterpriseActivity.this, "" + jsonObject.getString("data"));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Copies the prepay fields into a PayReq and sends it through the WeChat API. registerApp runs
     * before sendReq, and the payment result is not handled here. Any exception, such as a bean
     * without data, is caught and printed.
     */
    private void toWxpay(WxpayBean bean) {
        Log.e("微信", "towxpay");
        try {
            String appId = "YOUR_WECHAT_APP_ID";
            PayReq payReq = new PayReq();
            payReq.appId = appId;
            payReq.partnerId = bean.getData().getPartnerid();
            payReq.prepayId = bean.getData().getPrepayid();
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = bean.getData().getNoncestr();
            payReq.timeStamp = bean.getData().getTimeStamp();
            payReq.sign = bean.getData().getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
            Log.e("TAG", "getAppid:" + appId);
            api.registerApp(appId);
            api.sendReq(payReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * PayTask.pay blocks until the payment UI finishes, so it runs on a new thread. Its result
     * string is posted to mHandler so the follow-up happens on the main thread.
     */
    private void toAlipay(final String data) {
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(EnterpriseActivity.this);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(data, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Request codes that onActivityResult uses to tell the album, camera and crop results apart.
     */
    private final int GET_PHOTO_FROM_ALBUM = 1101;
    private final int RESULT_CAMERA_ONLY = 1102;
    private final int RESULT_CAMERA_CROP_PATH_RESULT = 1103;
    /**
     * Tag put on the Alipay result message. mHandler does not check it.
     */
    private int SDK_PAY_FLAG = 1002;

    /**
     * Builds a new spinner dialog on each call and replaces the field. Back cancels it, but
     * touching outside does not.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(EnterpriseActivity.this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getResources().getString(R.string.uploading));
        mProgressDialog.show();
    }

    /**
     * Reads the form, then checks in order: category, company, code, entity, person in charge and
     * the protocol box. Only the first missing item gets a toast.
     */
    private void checkInfo() {

        realName = mTvEnterpriseCompany.getText().toString();
        cardId = mTvEnterpriseCardId.getText().toString();
        authenticationEntity = mTvEnterpriseEntity.getText().toString();
        authEnterpriseFuzeren = this.mTvEnterpriseFuzeren.getText().toString();
        if (mTvChannel.getText().toString().equals("")) {
            Toast.makeText(this, R.string.please_select_category, Toast.LENGTH_SHORT).show();
        } else if (realName.equals("")) {
            Toast.makeText(this, getResources().getString(R.string.fill_in_brand_name), Toast.LENGTH_SHORT).show();
        } else if (cardId.equals("")) {
            Toast.makeText(this, getResources().getString(R.string.fill_in_the_business_code), Toast.LENGTH_SHORT).show();
        } else if (authenticationEntity.equals("")) {
            Toast.makeText(this, getResources().getString(R.string.fill_in_the_name_of_the_enterprise), Toast.LENGTH_SHORT).show();
        } else if (mTvEnterpriseFuzeren.getText().toString().equals("")) {
            Toast.makeText(this, R.string.please_select_fuzeren, Toast.LENGTH_SHORT).show();
        } else if (!mCbEnterpriseAuth.isChecked()) {
            Toast.makeText(this, R.string.authentication_protocol_not_selected, Toast.LENGTH_SHORT).show();
        } else {
            // For an edit launch, a new picture is uploaded and then committed, and without one
            // commit resends picData from getAuthState. For a new submission, a picture is
            // required. With fromAuth null and bitmap null, nothing happens and no message
            // appears.
            if (fromAuth != null) {
                showProgressDialog();
                if (bitmap != null) {
                    upLoadPic(bitmap);
                } else {
                    commit();
                }
            } else if (bitmap != null) {
                showProgressDialog();
                upLoadPic(bitmap);
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into a cache file named by the current
     * millisecond time. It uploads that file as imgFile with OP UpLoadpic and, on a response,
     * stores the returned URL in picData and calls commit, so upload and submit run as one chain
     * under the same dialog.
     */
    public void upLoadPic(Bitmap bitmap) {

        String name = System.currentTimeMillis() + "";
        File picFile = new File(getCacheDir(), name + ".jpg");

        try {
            BufferedOutputStream bos = null;
            bos = new BufferedOutputStream(new FileOutputStream(picFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            RequestParams params = new RequestParams(this);
            params.put("OP", "UpLoadpic");
            params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
            OkHttpUtils.post()
                    .url(Constants.LIVEpic)
                    .params(params)
                    .addFile("imgFile", name + ".jpg", picFile)
                    .build()
                    .execute(new CoverImageUrlCallBack() {

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Log.d("企业图片地址", "错误");
                            mProgressDialog.dismiss();
                            Toast.makeText(EnterpriseActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(CoverImageUrl response, int i) {
                            // A null response skips commit, so no submission is made.
                            if (response != null) {
                                Log.d("企业图片地址", response.getData());
                                picData = response.getData();
                                commit();
                            }
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
            mProgressDialog.dismiss();
            Toast.makeText(EnterpriseActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Camera and crop results are handled only with RESULT_OK. The album result is checked only
     * for a non-null Intent, so it does not depend on resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CAMERA_ONLY:
                    // Feeds the captured temp.jpg to a crop activity for a 1:1 image of 500 by 500
                    // pixels written to temp_crop.jpg.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 500);
                    intent.putExtra("outputY", 500);
                    // With return-data false, the cropped image is read back from imageCropUri
                    // rather than from the result Intent.
                    intent.putExtra("return-data", false);
                    intent.putExtra("output", imageCropUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // The grants reach the data and the clip only, so the crop's output goes in the clip too.
                    intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, imageCropUri));
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true);
                    startActivityForResult(intent, RESULT_CAMERA_CROP_PATH_RESULT);
                    break;
                case RESULT_CAMERA_CROP_PATH_RESULT:
                    try {
                        // try-with-resources closes the stream. If decoding fails, bitmap becomes
                        // null, the image view is cleared, and checkInfo will not upload.
                        try (InputStream cropStream = getContentResolver().openInputStream(imageCropUri)) {
                            bitmap = BitmapFactory.decodeStream(cropStream);
                        }
                        mIvAddEnterprise.setImageBitmap(bitmap);
                        // Clears the URL kept from getAuthState so it is not reused alongside the
                        // new picture; upLoadPic sets the new one.
                        picData = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        // Only the first selected path is decoded. onClick sets PublicWay.num to 1 before opening
        // the selector.
        if (requestCode == GET_PHOTO_FROM_ALBUM && data != null) {
            List<String> images = data.getStringArrayListExtra("select_result");
            bitmap = BitmapFactory.decodeFile(images.get(0));

            mIvAddEnterprise.setImageBitmap(bitmap);
        }
    }

    /**
     * Routes clicks from the form and from the picture popup, whose entries are wired in addPic.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_enterprise://返回
                finish();
                break;
            case R.id.tv_enterprise_commit://提交
                checkInfo();
                break;
            case R.id.tv_pop_camera://拍照
                loadPopCamera();
                break;
            case R.id.tv_pop_album://照片
                // Res.init and PublicWay.num are set before openPhoto, and the popup is closed
                // after the selector is launched.
                Res.init(this);
                PublicWay.num = 1;
                ImageSelectorUtils.openPhoto(this, GET_PHOTO_FROM_ALBUM,
                        true, 0);
                mPopPic.dismiss();
                break;
            case R.id.tv_pop_cancle://取消
                mPopPic.dismiss();
                break;
            case R.id.iv_add_enterprise:
                checkPermissionAndLoadImages();
                break;
            case R.id.iv_enterprise_sample://营业执照示例
                // Opens the licence sample viewer. The "sampleNum" extra is read by
                // ShowBigImageActivity.
                Intent intentSample = new Intent(this, ShowBigImageActivity.class);
                intentSample.putExtra("sampleNum", "4");
                startActivity(intentSample);
                break;
            default:
                break;
        }
    }

    //拍照
    private void loadPopCamera() {
        // The camera writes into imageUri. The "output" key is the value of
        // MediaStore.EXTRA_OUTPUT, and for image capture the platform moves that extra into the
        // clip data so the write grant reaches temp.jpg.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("return-data", false);
        intent.putExtra("output", imageUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, RESULT_CAMERA_ONLY);
        mPopPic.dismiss();
    }

    /**
     * Does nothing if external storage is not mounted. On API 33 and later it checks
     * READ_MEDIA_IMAGES, otherwise WRITE_EXTERNAL_STORAGE, plus CAMERA.
     */
    private void checkPermissionAndLoadImages() {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        int checkStoragePermission = ContextCompat.checkSelfPermission(getApplication(),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int checkCameraPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
        // If either permission is missing, a request with code 222 is made and addPic waits for
        // onRequestPermissionsResult. Otherwise the picture popup opens at once.
        if (checkStoragePermission != PackageManager.PERMISSION_GRANTED || checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                android.Manifest.permission.READ_MEDIA_AUDIO,
                                android.Manifest.permission.READ_MEDIA_IMAGES,
                                android.Manifest.permission.READ_MEDIA_VIDEO,
                                android.Manifest.permission.CAMERA
                        },
                        222
                );
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.CAMERA
                        },
                        222
                );
            }
        } else {
            addPic();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean grant = false;
        if (requestCode == 222) {
            // Every requested permission must be granted except READ_MEDIA_AUDIO and
            // READ_MEDIA_VIDEO, which the picture flow does not need. Any other
            // outcome shows the settings dialog.
            if (grantResults.length > 0) {
                // An interrupted request arrives with empty grantResults, skips this block and
                // shows the settings dialog.
                grant = true;
                // Example: AUDIO denied, IMAGES granted, VIDEO denied and CAMERA granted leave
                // grant true, so addPic runs. CAMERA denied sets it false.
                for (int k = 0; k < permissions.length && k < grantResults.length; k++) {
                    if (grantResults[k] != PackageManager.PERMISSION_GRANTED
                            && !Manifest.permission.READ_MEDIA_AUDIO.equals(permissions[k])
                            && !Manifest.permission.READ_MEDIA_VIDEO.equals(permissions[k])) {
                        grant = false;
                    }
                }
                if (grant) {
                    addPic();
                }
            }
            if (!grant) {
                showExceptionDialog();
            }
        }
    }

    /**
     * A dialog the user cannot dismiss by tapping outside. Its negative button just closes it, and
     * its positive button opens this app's settings page.
     */
    private void showExceptionDialog() {
        new AlertDialog.Builder(EnterpriseActivity.this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(相机、读写手机存储)”中配置权限。")
                .setNegativeButton("取消", (dialog1, which) -> dialog1.cancel())
                .setPositiveButton("确定", (dialog12, which) -> {
                    dialog12.cancel();
                    startAppSettings();
                })
                .show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI picks this app's details page in system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Loads the channel tree with OP GetChannelListJson and ClearCache "1". Network errors are
     * ignored, leaving chBean null.
     */
    private void getChList() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetChannelListJson");
        params.put("ClearCache", "1");
        params.put("user_Group_ID", Constants.GROUPID);
        OkHttpUtils.post()
                .url(Constants.LIVEZX)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {


                        try {
                            Gson gson = new Gson();
                            chBean = gson.fromJson(response, TestBean.class);
                            // Removal goes through the iterator so the list can shrink while it is
                            // being walked. A direct list remove here would throw
                            // ConcurrentModificationException.
                            for (Iterator<TestBean.DataBean> iterator = chBean.getData().iterator(); iterator.hasNext(); ) {
                                TestBean.DataBean next = iterator.next();

                                if (next.getBit_Master_Show().equals("0")) {
                                    iterator.remove();
                                }
                            }


                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Shows the two-level channel picker in a bottom popup half the display height tall. A
     * first-level tap names the category and fills the second list, and a second-level tap
     * completes the choice and closes the popup.
     */
    private void showPopupWindow() {

        View view = LayoutInflater.from(this).inflate(R.layout.pop_window, null);

        lv1 = (ListView) view.findViewById(R.id.lv1);
        lv2 = (ListView) view.findViewById(R.id.lv2);


        isShow = false;
        // The focusable flag lets the popup take key focus, so Back closes it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvCancle = (TextView) view.findViewById(R.id.tv_pop_cancle);

        tvConfirm.setOnClickListener(view12 -> popupWindow.dismiss());

        tvCancle.setOnClickListener(view1 -> {
            popupWindow.dismiss();
        });

        channelAdapter = new ChannelAdapter();
        lv1.setAdapter(channelAdapter);
        // A first-level tap replaces any earlier pick: the text and tag become that channel's name
        // and id, and a new second-level adapter is attached.
        lv1.setOnItemClickListener((adapterView, view13, i, l) -> {
            mTvChannel.setText(chBean.getData().get(i).getChannel_Name());
            mTvChannel.setVisibility(View.VISIBLE);
            mTvChannel.setTag(chBean.getData().get(i).getID());

            ChannelTwoAdapter channelTwoAdapter = new ChannelTwoAdapter(chBean.getData().get(i).getChannelTwo());
            lv2.setAdapter(channelTwoAdapter);
            // The click handler captures position i, so the second-level choice is always read
            // under the first-level entry tapped last.
            lv2.setOnItemClickListener((adapterView1, view14, i1, l1) -> {
                String ch1=mTvChannel.getText().toString();
                // Appends to the first-level name. For example, "A" becomes "A-B" and the tag
                // becomes "12-34", while channelOne keeps the value set at the first level.
                mTvChannel.setText(ch1 + "-" + chBean.getData().get(i).getChannelTwo().get(i1).getChannel_Name());
                mTvChannel.setTag(chBean.getData().get(i).getID() + "-" + chBean.getData().get(i).getChannelTwo().get(i1).getID());
                // the second-level channel is only known once it has been picked here
                channelTwo = "" + chBean.getData().get(i).getChannelTwo().get(i1).getID();
                popupWindow.dismiss();
            });
            // Both ids are reset, then taken from the tag. For tag "12", split gives ["12"], so
            // channelOne becomes "12", s[1] throws, and the catch leaves channelTwo "".
            channelOne = "";
            channelTwo = "";
            try {
                String[] s = mTvChannel.getTag().toString().split("-");
                channelOne = s[0];
                if (s[1] != null)
                    channelTwo = s[1];
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        popupWindow.setTouchable(true);

        popupWindow.setOutsideTouchable(true);

        // Outside touches close a popup only when it has a background, so an empty drawable is
        // set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Half of the display height; a 1920-pixel display gives 960.
        popupWindow.setHeight(getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);

        popupWindow.showAtLocation(mLiearEnterprise, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Channel ids sent by commit. They stay empty until picked in showPopupWindow or restored by
     * getAuthState.
     */
    private String channelOne = "";
    private String channelTwo = "";

    /**
     * Lists the second-level channels of one first-level entry. getItem and getItemId are not
     * meaningful, since the click handlers index chBean by position.
     */
    class ChannelTwoAdapter extends BaseAdapter {
        List<TestBean.DataBean.ChannelTwoBean> channelTwoBeans;

        public ChannelTwoAdapter(List<TestBean.DataBean.ChannelTwoBean> channelTwo) {
            this.channelTwoBeans = channelTwo;
        }

        @Override
        public int getCount() {
            return channelTwoBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewChTwoName viewChTwoName;
            // A recycled row keeps its holder in the tag, so findViewById runs only when the row
            // is first inflated.
            if (convertView == null) {
                viewChTwoName = new ViewChTwoName();
                convertView = LayoutInflater.from(EnterpriseActivity.this).inflate(R.layout.item_pa, null);
                viewChTwoName.tv = convertView.findViewById(R.id.tv);
                convertView.setTag(viewChTwoName);
            } else {
                viewChTwoName = (ViewChTwoName) convertView.getTag();
            }
            viewChTwoName.tv.setText(channelTwoBeans.get(i).getChannel_Name());

            return convertView;
        }

        class ViewChTwoName {
            TextView tv;
        }
    }


    /**
     * Reads chBean directly and reports zero rows while it is null. A new adapter is built on each
     * showPopupWindow call, so data that arrives later appears the next time the popup opens.
     */
    class ChannelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return chBean == null ? 0 : chBean.getData().size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewChName viewChName;
            if (convertView == null) {
                viewChName = new ViewChName();
                convertView = LayoutInflater.from(EnterpriseActivity.this).inflate(R.layout.item_pa, null);
                viewChName.tv = convertView.findViewById(R.id.tv);
                convertView.setTag(viewChName);
            } else {
                viewChName = (ViewChName) convertView.getTag();
            }
            viewChName.tv.setText(chBean.getData().get(i).getChannel_Name());


            return convertView;
        }

        class ViewChName {
            TextView tv;
        }
    }


    /**
     * Image URL or URLs sent as CertifiedImage. It is set by getAuthState or by a finished upload,
     * and cleared after a crop.
     */
    private String picData = "";

    /**
     * Created on the main thread during construction, so messages from the payment thread run
     * there. Any message opens AuthInfoActivity and finishes, whatever the payment result.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startActivity(new Intent(EnterpriseActivity.this, AuthInfoActivity.class));
            finish();
        }
    };
    /**
     * Person-in-charge field. It is bound in initViews, prefilled from the "realname" preference
     * and sent by commit as realName.
     */
    private EditText mTvEnterpriseFuzeren;

}
