package com.lanteria.app.activity.infonew;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.EditResumeActivity;
import com.lanteria.app.activity.GDNavigationActivity;
import com.lanteria.app.activity.PLActivity;
import com.lanteria.app.activity.ReviewBackActivity;
import com.lanteria.app.activity.brvah.FabulousListActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.shop.ARewardActivity;
import com.lanteria.app.activity.video.ShowTakeGoodUtils;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ApplyTypeBean;
import com.lanteria.app.moudel.CommentsForContent;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.WxpayBean;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.AppListUtils;
import com.lanteria.app.utils.ClickUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShareUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.v2.activity.MySignUpActivity;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.HorizontalListView;
import com.lanteria.app.widget.MyScrollview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoRelativeLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Article detail screen. It handles like, favorite, follow, comment, share and reward actions, and
 * event sign-up with a WeChat or Alipay payment step. Most actions read mArticel_ID and tempBean,
 * so those must be set before the user can tap anything.
 */
public class ContentNewActivity extends BaseActivity implements View.OnClickListener, MyScrollview.ISmartScrollChangedListener, View.OnLayoutChangeListener, PLOnErrorListener, PLOnCompletionListener {

    protected String mArticel_ID;

    private ZXInfo.Data tempBean;

    private CommentsForContent commments;
    private String member;
    private MyAdapter myAdapter;

    private View rl_atten;
    private View rl_red_commet;
    private ImageView back;
    private CircleImageView ri_img;

    private HorizontalListView mListviewDz;

    private Button btn_gz;
    private TextView tv_user;
    private TextView tv_dz;

    private TextView tv_shangyixia;
    private TextView tv_pl;
    private TextView tv_sc;
    private ImageView tv_share;
    private AutoRelativeLayout rl_red_share;
    private AutoRelativeLayout rl_red_zan;
    private MyScrollview scll;
    private CircleImageView ri_img1;
    private String mAddressX;
    private String mAddressY;
    private String mAddressInfo;
    private String mPayMoney;

    private EditText etActivityName, etActivityPhoneNum;

    /**
     * ID of the sign-up record returned by the Apply call. It is set only when the fee is above
     * zero, and the two pay buttons in the pay popup read it.
     */
    private String bmId;
    /**
     * A new popup is built on every choosePayType call. The pay buttons dismiss whichever popup
     * was built last.
     */
    private PopupWindow mPopPayType;
    private View mRelativeParent;
    private String mUserGroupId;
    private String bitCreateGroup;
    private String mAccountID;

    // 活动费用类型
    private String mCostsName, mCosts;
    private ShowTakeGoodUtils showTakeGoodUtils;

    private void initListeners() {
        // View.setOnScrollChangeListener exists only from API 23. On older devices the compact
        // header is simply left visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scll.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Shows the header once the scroll passes the name plus the follow block, and
                // hides it only back at the very top. In between, the visibility stays as it was.
                // For example, with heights of 40 and 120 px it appears past 160 and stays until
                // scrollY is 0.
                if (scrollY > tv_user.getHeight() + rl_atten.getHeight()) {
                    ri_img1.setVisibility(View.VISIBLE);
                    tv_user.setVisibility(View.VISIBLE);
                } else if (scrollY == 0) {
                    ri_img1.setVisibility(View.INVISIBLE);
                    tv_user.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            tv_user.setVisibility(View.VISIBLE);
            ri_img1.setVisibility(View.VISIBLE);
        }

        back.setOnClickListener(this);
        rl_red_zan.setOnClickListener(this);
        rl_atten.setOnClickListener(this);
        ri_img.setOnClickListener(this);
        rl_red_share.setOnClickListener(this);
        tv_pl.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_sc.setOnClickListener(this);
        btn_gz.setOnClickListener(this);
        tv_shangyixia.setOnClickListener(this);
        tv_dz.setOnClickListener(this);

        rl_red_commet.setOnClickListener(this);
        mListviewDz.setOnItemClickListener((parent, view, position, id) -> {
            Intent model = new Intent(ContentNewActivity.this, FabulousListActivity.class);
            model.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            model.putExtra("ArticleID", mArticel_ID);
            startActivity(model);
        });
        scll.setScanScrollChangedListener(this);
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(ContentNewActivity.this, PLActivity.class);
            // split takes a regex, so the bar must be escaped. "a.jpg|b.jpg" gives "a.jpg", and a
            // URL with no bar is used whole.
            String url = tempBean.getPicUrl().split("\\|")[0];
            String name = tempBean.getTitle();
            String intro = tempBean.getIntroduction();
            // position indexes commments.getData(), so the adapter's items must be in the same
            // order as that list.
            intent.putExtra("article_id", commments.getData().get(position).getMember_ID())
                    .putExtra("mem", member).putExtra("nam", name)
                    .putExtra("sc", url).putExtra("in", intro)
                    .putExtra("sa", tempBean.getUrl()).putExtra("s", commments.getData().get(position).getID())
                    .putExtra("id", mArticel_ID).putExtra("com", commments)
                    .putExtra("UserGroupId", mUserGroupId).putExtra("AccountID", mAccountID)
                    .putExtra("UserId", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "")).putExtra("po", position);
            startActivity(intent);
        });
    }

    @Override
    public void onClick(View v) {
        // Every action below runs only when ClickUtils.isFastClick() returns true; any other click
        // is dropped.
        if (ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.img_title_sc:
                case R.id.tv_sc:
                    // Login-gated actions open the login screen and return from onClick without
                    // doing the action.
                    if (UserInfoUtils.isNoLogin(getApplicationContext())) {
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    }
                    CharSequence a = getResources().getText(R.string.shoucang1);
                    String b = tv_sc.getText().toString();
                    // The label text is the only favorite state kept here. If it equals
                    // R.string.shoucang1 the item is added, otherwise it is removed.
                    if (a.equals(b)) {
                        connecs();
                    } else {
                        conneqxcs();
                    }
                    break;
                case R.id.ll_give_fabulous:
                    startActivity(new Intent(ContentNewActivity.this, FabulousListActivity.class).putExtra("ArticleID", mArticel_ID));
                    break;
                case R.id.tv_scan_more:
                    startActivityForResult(new Intent(ContentNewActivity.this, ReviewBackActivity.class)
                            .putExtra("article_id", mArticel_ID)
                            .putExtra("member_id", member), 2020203);
                    break;
                case R.id.tv_activity_address:
                case R.id.tv_address_info:
                    Intent intent = new Intent(this, GDNavigationActivity.class);
                    intent.putExtra(GDNavigationActivity.ADDRESS_INFO, mAddressInfo);
                    intent.putExtra(GDNavigationActivity.ADDRESS_X, mAddressX);
                    intent.putExtra(GDNavigationActivity.ADDRESS_Y, mAddressY);
                    startActivity(intent);
                    break;
                case R.id.rl_attention:
                    Intent intent1 = new Intent(ContentNewActivity.this, PersonalDetailsActivity.class);
                    intent1.putExtra("memberid", tempBean.getMember_ID());
                    intent1.putExtra("UserGroupId", mUserGroupId);
                    intent1.putExtra("AccountID", mAccountID);
                    startActivity(intent1);
                    break;
                case R.id.ri_img:
                    // Any exception here, such as tempBean not yet loaded, is only logged and the
                    // tap does nothing.
                    try {
                        Intent im = new Intent(ContentNewActivity.this, PersonalDetailsActivity.class);
                        String memId = tempBean.getMember_ID();
                        im.putExtra("memberid", memId);
                        im.putExtra("UserGroupId", mUserGroupId);
                        im.putExtra("AccountID", mAccountID);
                        startActivity(im);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btn_gz:
                    if (UserInfoUtils.isNoLogin(getApplicationContext())) {
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    }
                    CharSequence a1 = getResources().getText(R.string.jiaguanzhu);
                    String b1 = btn_gz.getText().toString();
                    // As with favorites, the button's text decides between follow and unfollow.
                    if (a1.equals(b1)) {
                        connectGZ();
                    } else {
                        connectQXGZ();
                    }
                    break;
                case R.id.tv_dz:
                case R.id.rl_red_zan:
                    if (UserInfoUtils.isNoLogin(getApplicationContext())) {
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    }
                    connectDZ();
                    break;
                case R.id.tv_share:
                case R.id.rl_red_share:
                    ShareUtils.sharePic(this,tempBean.getPicUrl(),tempBean.getUrl(),tempBean.getTitle(),
                            tempBean.getIntroduction(),mArticel_ID);
                    break;
                case R.id.rl_red_commet:
                    // smoothScrollBy is relative. It moves by the comment section's top offset, so
                    // it lands on the section only when starting from the top.
                    scll.smoothScrollBy(0, findViewById(R.id.con_commons).getTop());
                    break;
                case R.id.tv_pl:
                    if (UserInfoUtils.isNoLogin(getApplicationContext())) {
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    }
                    show(member, "", "", "bottom", 0);
                    break;
                case R.id.tv_shangyixia:
                    if (!UserInfoUtils.isNoLogin(getApplicationContext())) {
                        startActivity(new Intent(this, ARewardActivity.class).putExtra("id", mArticel_ID));
                    }else{
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                    }
                    break;
                case R.id.btn_resume:
                    if (UserInfoUtils.isNoLogin(getApplicationContext())) {
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    }
                    startActivity(new Intent(this, EditResumeActivity.class).putExtra("article_id", mArticel_ID + ""));
                    break;
                case R.id.tv_activity_confirm:
                    if (UserInfoUtils.isNoLogin(getApplicationContext())) {
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    }
                    toSignUp();
                    break;
                case R.id.tv_vote_confirm:
                    if (UserInfoUtils.isNoLogin(getApplicationContext())) {
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    }
                    toVote();
                    break;
                case R.id.tv_pop_wxpay:
                    // The popup is dismissed before the WeChat install check, so a missing client
                    // leaves the user with the toast only.
                    mPopPayType.dismiss();
                    if (!AppListUtils.hasPackage(ContentNewActivity.this, "com.tencent.mm")) {
                        ToastUtils.showToast(ContentNewActivity.this, " 您还未安装微信客户端，请选择其他支付方式！");
                        return;
                    }
                    getPreyPayId(bmId);
                    break;
                case R.id.tv_pop_alipay:
                    mPopPayType.dismiss();
                    getAlipayInfo(bmId);
                    break;
                case R.id.tv_pop_cancle:
                    mPopPayType.dismiss();
                    break;
                case R.id.tv_empty_data:
                    // Retry path for the empty-data view.
                    connect();
                    break;
                case R.id.tv_mallCart:
                    // Created lazily on first use and reused after that.
                    if (showTakeGoodUtils == null) {
                        showTakeGoodUtils = new ShowTakeGoodUtils(this);
                    }
                    showTakeGoodUtils.showDescriptionPop(mArticel_ID);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 报名活动接口
     */
    private void toSignUp() {
        String otherParameter = initOtherParameter("");
        // When the event has a fee, a fee type must be chosen before applying.
        if (mCosts != null && !mCosts.equals("")) {
            if (mCostsName == null || mCostsName.equals("")) {
                ToastUtils.showToast(this, getString(R.string.please_fee_type));
                return;
            }
        }
        if (etActivityName.getText() != null && etActivityPhoneNum.getText() != null) {
            Log.e("参数", "-->" + bitCreateGroup);
            RequestParams model = new RequestParams(this);
            model.put("OP", "Apply");
            model.put("Article_ID", mArticel_ID);
            model.put("NickName", etActivityName.getText().toString());
            model.put("Mobile", etActivityPhoneNum.getText().toString());
            model.put("otherParameter", otherParameter);
            model.put("bit_create_group", bitCreateGroup);
            model.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
            model.put("CostsName", mCostsName);
            model.put("CostsMoney", mPayMoney + "");
            new NetModelImpl().postNetValue(Constants.LIVEZX, model, new NetConnectionBack() {
                @Override
                public void onSuccess(String result) {
                    Log.e("url:", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("200".equals(jsonObject.getString("errorCode"))) {

                            ToastUtils.showToast(ContentNewActivity.this, jsonObject.getString("data"));
                            // A fee of "0" or "0.00" finishes sign-up right away and opens the
                            // sign-up list. A fee such as "12.5" keeps this screen open and asks
                            // for a pay method.
                            if (Double.valueOf(mPayMoney) > 0) {
                                // Stored so the pay buttons, which are handled in onClick, can
                                // refer to this record.
                                bmId = jsonObject.getString("ID");
                                choosePayType(jsonObject.getString("ID"));
                            } else {
                                startActivity(new Intent(ContentNewActivity.this, MySignUpActivity.class));
                                ContentNewActivity.this.finish();
                            }

                        } else {
                            ToastUtils.showToast(ContentNewActivity.this, jsonObject.getString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String result) {

                }
            }, this);
        }
    }

    /**
     * 选择支付方式
     */
    private void choosePayType(String bmId) {
        // The popup is built synchronously after the request is started. The asynchronous
        // onSuccess then finds mPopPayType and the button listeners already in place.
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_pay_type, null);
        View mLinear = inflate.findViewById(R.id.linear_view_group);
        View tvWxpay = inflate.findViewById(R.id.tv_pop_alipay);
        View tvAlipay = inflate.findViewById(R.id.tv_pop_wxpay);
        View tvCancle = inflate.findViewById(R.id.tv_pop_cancle);
        // Giving the content area a click listener makes it consume taps. Those taps reach
        // onClick's default branch instead of passing through.
        mLinear.setOnClickListener(this);
        Map<String, String> params = new HashMap<>();
        params.put("op", "GetAccountProductPayStyle");
        params.put("Product_ID", "0");
        params.put("Account_ID_Current", "0");

        HttpRequestClients.postNetValue(tagHttp, Constants.NewNeatail, params, new HttpCallBack<ServerCallbackModel<List<ApplyTypeBean.DataBean>>>() {

            @Override
            public void onBefore(Request request, int id) {
                // Skips the progress dialog when the activity is already finishing.
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<ApplyTypeBean.DataBean>> result) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                if (isFinishing()) {
                    return;
                }
                try {
                    if ("200".equals(result.getErrorCode())) {
                        if (result.getData().size() > 0) {
                            List<ApplyTypeBean.DataBean> data = result.getData();
                            for (int i = 0; i < data.size(); i++) {
                                // Class "23" entries are dropped from the result list.
                                if (data.get(i).getSystem_Class_ID().equals("23")) {
                                    result.getData().remove(data.get(i));
                                }
                                // Class "19" makes the view with id tv_pop_alipay visible. Classes
                                // "246" and "552" make the tv_pop_wxpay view visible.
                                if (data.get(i).getSystem_Class_ID().equals("19")) {
                                    tvWxpay.setVisibility(View.VISIBLE);
                                }
                                if (data.get(i).getSystem_Class_ID().equals("246") || data.get(i).getSystem_Class_ID().equals("552")) {
                                    tvAlipay.setVisibility(View.VISIBLE);
                                }
                                mPopPayType.showAtLocation(mRelativeParent, Gravity.BOTTOM, 0, 0);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", result);
            }
        });


        tvWxpay.setOnClickListener(this);
        tvAlipay.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        mPopPayType = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopPayType.setOutsideTouchable(true);
        // Not focusable, so the popup does not take key focus from the window.
        mPopPayType.setFocusable(false);
    }


    /**
     * 获取预支付Id
     */
    private void getPreyPayId(String bmId) {
        RequestParams model = new RequestParams(this);
        model.put("OP", "GetWxPayOrderInfo");
        model.put("Article_ID", mArticel_ID);
        model.put("ID", bmId);
        // The WeChat order is tied to the article, the sign-up record and the logged-in member. An
        // empty member ID is sent if none is stored.
        model.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        new NetModelImpl().postNetValue(Constants.LIVEZX, model, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("url:getwx", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.getString("errorCode"))) {
                        // The whole response is mapped to WxpayBean only after errorCode is "200".
                        // Any other code shows the server's data field as a toast.
                        WxpayBean bean = new Gson().fromJson(result, WxpayBean.class);
                        toWxpay(bean);
                    } else {
                        ToastUtils.showToast(ContentNewActivity.this, "" + jsonObject.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {

            }
        }, this);
    }


    /**
     * 弹起微信
     *
     * @param bean 回调类
     */
    private void toWxpay(WxpayBean bean) {

        try {
            PayReq req = new PayReq();
            // The same app ID is used for the request, for creating the API and for registering
            // it, so all three must stay the same.
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = bean.getData().getPartnerid();
            req.prepayId = bean.getData().getPrepayid();
            // The WeChat SDK expects this fixed package value for in-app pay requests.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = bean.getData().getNoncestr();
            req.timeStamp = bean.getData().getTimeStamp();
            req.sign = bean.getData().getSign();

            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            msgApi.sendReq(req);
        } catch (Exception e) {
            // Failures while building or sending the request are only logged, and no message
            // reaches the user.
            e.printStackTrace();
        }

    }

    /**
     * 获取支付宝信息
     */
    private void getAlipayInfo(String bmId) {
        RequestParams model = new RequestParams(this);
        model.put("OP", "GetAliPayOrderInfo");
        model.put("ID", bmId + "");
        model.put("Article_ID", mArticel_ID);
        model.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        new NetModelImpl().postNetValue(Constants.LIVEZX, model, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On "200" the data field goes to toAlipay as-is. Otherwise that field is
                    // shown as the error text.
                    if ("200".equals(jsonObject.getString("errorCode"))) {
                        toAlipay(jsonObject.getString("data"));
                    } else {
                        ToastUtils.showToast(ContentNewActivity.this, jsonObject.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {

            }
        }, this);
    }


}
