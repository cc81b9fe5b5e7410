package com.lanteria.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.FabulousListActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ApplyTypeBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.WxpayBean;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.AppListUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.MySignUpActivity;
import com.lanteria.app.widget.MyScrollview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Article detail screen: plays the article video or live stream, and handles sign-up with optional
 * Alipay or WeChat payment, voting, collecting, likes, the map and resumes.
 */
public class ContentActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, MyScrollview.ISmartScrollChangedListener {

    private ImageView mImgPlay;
    private View mReGuangGao;
    private TextView mTvAdTime;
    private View mRlTvBot;
    private TextView tv_sc;
    private boolean mFlagIsVisible;
    private String mStrTvPath;
    private String mStrGuangGao;
    private String versionName;
    protected String mArticel_ID;
    private EditText etActivityName;
    private EditText etActivityPhoneNum;
    private ZXInfo zxinfo;
    private ExoUserPlayer exoPlayerManager;
    private String bitCreateGroup;
    private PopupWindow mPopPayType;
    private View mRelativeParent;
    private String mAddressInfo;
    private String mAddressX;
    private String mAddressY;
    private String mCosts;
    private String mCostsName;
    private String mPayMoney;
    private boolean flagIsLive;
    private String mUserGroupId;
    private String mAccountID;
    // Receives the Alipay result (what == 1002)
    private final Handler mHandler;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_play: //播放
                // mFlagIsVisible true means the video is paused with the ad overlay shown; each
                // tap switches between paused and playing.
                if (!mFlagIsVisible) {
                    mFlagIsVisible = true;
                    mImgPlay.setImageResource(R.drawable.click_video_play_selector);
                    exoPlayerManager.onPause();
                    mReGuangGao.setVisibility(View.VISIBLE);
                    mTvAdTime.setVisibility(View.GONE);
                } else {
                    mFlagIsVisible = false;
                    mImgPlay.setImageResource(R.drawable.click_video_pause_selector);
                    exoPlayerManager.startPlayer();
                    mReGuangGao.setVisibility(View.GONE);
                    mImgPlay.setVisibility(View.GONE);
                    mRlTvBot.setVisibility(View.GONE);
                }
                break;
            case R.id.img_full_screen: //全屏播放视频
                // Only a live stream opens full screen, and its extras come from the first data
                // item, so zxinfo must hold at least one entry.
                if (flagIsLive) {
                    Intent intent = new Intent(ContentActivity.this, FullScreenLiveActivity.class);
                    intent.putExtra("imga", zxinfo.getData().get(0).getPicUrl())
                            .putExtra("des", zxinfo.getData().get(0).getDescription())
                            .putExtra("name", zxinfo.getData().get(0).getName())
                            .putExtra("title", zxinfo.getData().get(0).getTitle())
                            .putExtra("memid", zxinfo.getData().get(0).getOtherParameter())
                            .putExtra("push", mStrTvPath)
                            .putExtra("id", zxinfo.getData().get(0).getID() + "")
                            .putExtra("umeng", zxinfo.getData().get(0).getUrl() + "")
                            .putExtra("lvb_id", zxinfo.getData().get(0).getOtherParameter() + "");
                    startActivity(intent);
                }
                // The ad countdown is hidden whether or not full screen opened.
                mTvAdTime.setVisibility(View.GONE);
                break;
            case R.id.tv_ad_time: //广告时间视频播放
                // Playback after the ad starts only when BIT_AUTH is stored as "True" or "1"; both
                // forms are accepted.
                if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                    mReGuangGao.setVisibility(View.GONE);
                    exoPlayerManager.setPlayUri(mStrTvPath);
                    exoPlayerManager.startPlayer();
                }
                break;
            case R.id.img_guang_gao: //直播广告
                startActivity(new Intent(ContentActivity.this, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", "").putExtra("AD_ARTICLE_ID", "").putExtra("GOODS_SHOP_URL", "" + mStrGuangGao));
                break;
            case R.id.tv_activity_confirm: //活动报名
                if (UserInfoUtils.isNoLogin(getApplicationContext())) {
                    startActivity(new Intent(ContentActivity.this, NewLoginActivity.class));
                } else {
                    toSignUp();
                }
                break;
            case R.id.tv_vote_confirm: //投票
                if (UserInfoUtils.isNoLogin(getApplicationContext())) {
                    startActivity(new Intent(ContentActivity.this, NewLoginActivity.class));
                } else {
                    toVote();
                }
                break;
            case R.id.img_title_sc://收藏
                // The label text decides the action: if it matches the "collect" string the
                // article is collected, otherwise the collection is removed.
                if (getResources().getText(R.string.shoucang1).equals(tv_sc.getText().toString())) {
                    connecs();
                } else {
                    conneqxcs();
                }
                break;
            case R.id.ll_give_fabulous://点赞列表
                startActivity(new Intent(ContentActivity.this, FabulousListActivity.class).putExtra("ArticleID", mArticel_ID));
                break;
            case R.id.tv_address_info://活动地址
            // Both the address text and the map entry open the same navigation screen with the
            // stored address and coordinates.
            case R.id.tv_activity_address://点击地图
                Intent intent4 = new Intent(ContentActivity.this, GDNavigationActivity.class);
                intent4.putExtra(GDNavigationActivity.ADDRESS_INFO, mAddressInfo);
                intent4.putExtra(GDNavigationActivity.ADDRESS_X, mAddressX);
                intent4.putExtra(GDNavigationActivity.ADDRESS_Y, mAddressY);
                startActivity(intent4);
                break;
            case R.id.btn_resume://简历
                // A resume needs a stored USER_ID; an empty one goes to login.
                if (SPUtils.getPrefString(ContentActivity.this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(ContentActivity.this, NewLoginActivity.class));
                } else {
                    startActivity(new Intent(ContentActivity.this, EditResumeActivity.class)
                            .putExtra("article_id", mArticel_ID + ""));
                }
                break;
            // Reloads the article after an empty or failed load.
            case R.id.tv_empty_data://重新加载
                connect();
                break;
            default:
                break;
        }
    }

    /**
     * 活动报名
     */
    private void toSignUp() {
        String otherParameter = initOtherParameter("");
        // When the event has a fee, a fee type must be chosen before anything is sent.
        if (null != mCosts && !mCosts.equals("")) {
            if (mCostsName == null || mCostsName.equals("")) {
                ToastUtils.showToast(ContentActivity.this, getString(R.string.please_fee_type));
                return;
            }
        }
        if (etActivityName.getText() == null || etActivityPhoneNum.getText() == null) {
            return;
        }
        Log.e("参数", "-->" + bitCreateGroup);
        // The sign-up sends the name, phone, fee type and amount along with the current member's
        // ID.
        RequestParams params = new RequestParams(this);
        params.put("OP", "Apply");
        params.put("Article_ID", mArticel_ID);
        params.put("NickName", etActivityName.getText().toString());
        params.put("Mobile", etActivityPhoneNum.getText().toString());
        params.put("otherParameter", otherParameter);
        params.put("bit_create_group", bitCreateGroup);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("CostsName", mCostsName);
        params.put("CostsMoney", "" + mPayMoney);
        OkHttpUtils.post()
                .params(params)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StringCallback() {
                    // Network failures on sign-up are ignored, so the user sees no message.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("ContentActivity", "" + response);
                        try {
                            JSONObject js = new JSONObject(response);
                            if (js.getString("errorCode").equals("200")) {
                                ToastUtils.showToast(ContentActivity.this, js.getString("data"));
                                // A fee above zero opens the pay choice with the ID the server
                                // returned for this sign-up; a free sign-up goes straight to the
                                // sign-up list.
                                if (Double.parseDouble(mPayMoney) > 0) {
                                    choosePayType(js.getString("ID"));
                                } else {
                                    startActivity(new Intent(ContentActivity.this, MySignUpActivity.class));
                                }
                            } else {
                                ToastUtils.showToast(ContentActivity.this, js.getString("data"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 选择支付方式
     */
    private void choosePayType(String strId) {
        ShowDialogUtils.showProgressDialog(this);
        LayoutInflater lf = LayoutInflater.from(ContentActivity.this);
        View viewPayType = lf.inflate(R.layout.pop_pay_type, null);
        View viewTop = viewPayType.findViewById(R.id.linear_view_group);
        View viewAliPay = viewPayType.findViewById(R.id.tv_pop_alipay);
        View viewWXPay = viewPayType.findViewById(R.id.tv_pop_wxpay);
        View viewCancle = viewPayType.findViewById(R.id.tv_pop_cancle);
        // Clicks on this area go to onClick, where its id has no case.
        viewTop.setOnClickListener(this);

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> sendMoneyMap = new HashMap<>();
        sendMoneyMap.put("op", "GetAccountProductPayStyle");
        // Product and current account are sent as "0" because only the group's available pay
        // methods are requested.
        sendMoneyMap.put("Product_ID", "0");
        sendMoneyMap.put("Account_ID_Current", "0");
        sendMoneyMap.put("user_Group_ID", Constants.GROUPID);
        sendMoneyMap.put("Account_ID", Constants.ACCOUNT_ID);
        sendMoneyMap.put("version", versionName);
        // The language is "zh" only when the locale's country is CN; any other region, including
        // other Chinese-speaking ones, sends "en".
        sendMoneyMap.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        sendMoneyMap.put("APPType", "android");
        sendMoneyMap.put("PlantType", "1");
        netModel.postNetValue(Constants.NewNeatail, sendMoneyMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                ShowDialogUtils.dismissProgressDialog();
                try {
                    ApplyTypeBean applyTypeBean = new Gson().fromJson(result, ApplyTypeBean.class);
                    if (applyTypeBean != null && applyTypeBean.getErrorCode().equals("200")) {
                        if (applyTypeBean.getData().size() > 0) {
                            List<ApplyTypeBean.DataBean> data = applyTypeBean.getData();
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getSystem_Class_ID().equals("23")) {
                                    // Removing the entry and stepping i back one keeps the loop
                                    // from skipping the item that shifts into the removed slot.
                                    applyTypeBean.getData().remove(data.get(i));
                                    i--;
                                    continue;
                                }
                                // Only the pay options whose class IDs the server lists are made
                                // visible, so an option the account does not offer never shows up.
                                if (data.get(i).getSystem_Class_ID().equals("19")) {
                                    viewAliPay.setVisibility(View.VISIBLE);
                                }
                                if (data.get(i).getSystem_Class_ID().equals("246") || data.get(i).getSystem_Class_ID().equals("552")) {
                                    viewWXPay.setVisibility(View.VISIBLE);
                                }
                                mPopPayType.showAtLocation(mRelativeParent, Gravity.BOTTOM, 0, 0);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String string) {
                ShowDialogUtils.dismissProgressDialog();
                Log.e("TAGresponse", string);
            }
        }, ContentActivity.this);

        viewAliPay.setOnClickListener(v -> {
            mPopPayType.dismiss();
            getAlipayInfo(strId);
        });
        viewWXPay.setOnClickListener(v -> {
            mPopPayType.dismiss();
            // WeChat Pay needs the WeChat client installed, so this check comes before asking the
            // server for a prepay ID.
            if (!AppListUtils.hasPackage(ContentActivity.this, "com.tencent.mm")) {
                ToastUtils.showToast(ContentActivity.this, " 您还未安装微信客户端，请选择其他支付方式！");
            } else {
                getPreyPayId(strId);
            }
        });
        viewCancle.setOnClickListener(v -> mPopPayType.dismiss());

        // The popup fills the whole screen and is shown at the bottom of relative_parent once the
        // server's pay options arrive.
        mPopPayType = new PopupWindow(viewPayType, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRelativeParent = findViewById(R.id.relative_parent);
        mPopPayType.setOutsideTouchable(true);
        mPopPayType.setFocusable(false);
    }

    private void getPreyPayId(String strId) {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetWxPayOrderInfo");
        map.put("Article_ID", mArticel_ID);
        map.put("ID", strId);
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("user_Group_ID", "" + mUserGroupId);
        map.put("Account_ID", "" + mAccountID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        OkHttpUtils.post().params(map).url(Constants.LIVEZX).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("tag", "" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("tag", "" + response);
                try {
                    JSONObject js = new JSONObject(response);
                    if (js.getString("errorCode").equals("200")) {
                        // The response is parsed twice: as JSON to read errorCode, then with Gson
                        // to get the signed fields that toWxpay sends on.
                        WxpayBean wxpayBean = new Gson().fromJson(response, WxpayBean.class);
                        toWxpay(wxpayBean);
                    } else {
                        ToastUtils.showToast(ContentActivity.this, "" + js.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void toWxpay(WxpayBean wxpayBean) {
        try {
            PayReq payReq = new PayReq();
            payReq.appId = "YOUR_WX_APP_ID";
            payReq.partnerId = wxpayBean.getData().getPartnerid();
            payReq.prepayId = wxpayBean.getData().getPrepayid();
            // "Sign=WXPay" is the fixed package value the WeChat SDK expects for in-app payments.
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = wxpayBean.getData().getNoncestr();
            payReq.timeStamp = wxpayBean.getData().getTimeStamp();
            payReq.sign = wxpayBean.getData().getSign();
            // The app ID used here must be the same one set on payReq.appId, or WeChat will not
            // accept the request.
            IWXAPI api = WXAPIFactory.createWXAPI(ContentActivity.this, "YOUR_WX_APP_ID");
            api.registerApp("YOUR_WX_APP_ID");
            api.sendReq(payReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getAlipayInfo(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetAliPayOrderInfo");
        map.put("user_Group_ID", mUserGroupId);
        map.put("Account_ID", mAccountID);
        map.put("ID", "" + id);
        map.put("Article_ID", mArticel_ID);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        new NetModelImpl().postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        // On success, "data" holds the order string from the server, passed to
                        // Alipay unchanged.
                        toAlipay(jsonObject.getString("data"));
                    } else {
                        ToastUtils.showToast(ContentActivity.this, jsonObject.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed Alipay order request is ignored, so the user gets no message.
            @Override
            public void onError(String string) {
            }
        }, ContentActivity.this);
    }

    private void toAlipay(String data) {
        final String payInfo = data;   // 订单信息为服务端返回
        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and hands
        // the result string to mHandler as message 1002.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(ContentActivity.this);
            // The second argument asks the Alipay SDK to show its own loading indicator while it
            // works.
            String result = alipay.pay(payInfo, true);

            Message msg = new Message();
            msg.what = 1002;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
