/*
 * Shows a brand (shop) detail screen for the shop account id passed in the intent under
 * "Shop_Account_ID". onCreate binds the views and click handlers, then initHeadData requests the
 * shop header; its success callback fills the banner, logo, name, fan count, country flag and
 * follow state, stores the parsed bean in getMakerHeadBean, and then calls intData. intData
 * requests member info for the shop's admin account and builds one ViewPager tab per content
 * category with a non-zero count, always ending with a profile tab. The bottom support buttons
 * read phone numbers from getMakerHeadBean, so they rely on the header request having finished.
 * The follow button toggles isAttention through a separate OkHttp form post, and a spinning image
 * covers both NetModelImpl requests while they run.
 */
package com.lanteria.app.activity.screen;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.fragment.PersonInfoFragment;
import com.lanteria.app.fragment.PersonalCenterFragment;
import com.lanteria.app.moudel.GetMakerHeadBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.BottomStatusUtils;
import com.lanteria.app.utils.ClickUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.adapter.MyPagerAdapter;
import com.lanteria.app.v2.moudel.MemberInfo;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.NewPopupWindow;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 品牌详情
 */
public class ScreenBrandInfoDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Container that the app bar offset listener searches for the title, banner images and
     * background it fades or shifts.
     */
    private AutoRelativeLayout rl;
    private ImageView ivBack;
    private ImageView ivSearch;
    private ImageView ivClass;
    private TextView tvTitle;
    private CoordinatorLayout coo;
    private AppBarLayout appbarBg;
    private ImageView img_bg;
    private ImageView imageView;
    private AutoLinearLayout linTop;
    private CircleImageView imgShopLogo;
    private AutoRelativeLayout rlTitle;
    private AutoLinearLayout tvShopNameParent;
    private TextView tvShopName;
    private AutoRelativeLayout rlCountryFlag;
    private ImageView ivFlag;
    private TextView tvCountry;
    private ImageView imgVip;
    private TextView tvFans;
    private TextView tvAttention;
    private TabLayout tab;
    private ViewPager vpContent;
    private AutoLinearLayout linearBottom;
    private AutoLinearLayout tvClass;
    private AutoLinearLayout llSalesSupport;
    private AutoLinearLayout llTechnicalSupporo;
    private AutoLinearLayout llAROnline;
    /**
     * Pages for the ViewPager. The list is created empty in initView and appended to by intData in
     * the same order as mListTabTitles, so each page's index matches its title's index when both
     * are handed to MyPagerAdapter.
     */
    private List<Fragment> fragmentList;
    private ArrayList<String> mListTabTitles; //tab名称列表、
    /**
     * Shop account id read from the intent. It is sent to GetAccountHead and to the poster tab. If
     * the extra is absent it is null, and the "" + concatenations send the text "null".
     */
    private String mUserId;
    /**
     * Phone number for the dial action, set from the header data when one of the two support
     * buttons is tapped.
     */
    private String tel_phone;
    private String userId;
    private String nickName;
    /**
     * Set to the header's Account_ID_Admin before intData runs. It is passed as memberId or
     * USER_ID to every tab except the poster tab.
     */
    private String tempMemberId;//临时用户id
    /**
     * Member_ID_Parent from the member info response. It starts as "" until that response arrives.
     */
    private String tempParentId = "";//临时父节点id
    private ImageView imgDialog1;
    /**
     * Follow state: 1 means followed, 0 means not followed. It is parsed from the header response
     * and flipped after each successful follow request.
     */
    private int isAttention;
    /**
     * Null until the header response parses. The support-button clicks and intData dereference it
     * without a null check.
     */
    private GetMakerHeadBean getMakerHeadBean;
    /**
     * Most recently created popup. Each support button dismisses it before opening a fresh one, so
     * at most one shows at a time.
     */
    private NewPopupWindow popupWindow;
    /**
     * Set in showPopUp to the same x offset that is passed to showAtLocation.
     */
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //透明状态栏
        StatusBarCompat.transparencyBar(this);
        // Setting the navigation bar color requires API 21, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        }
        // The layout is set after requestWindowFeature, because Android requires window features
        // to be requested before content is added. initView below needs the inflated layout.
        setContentView(R.layout.activity_brand_info_detail);
        mUserId = getIntent().getStringExtra("Shop_Account_ID");
        initView();
        initListener();
        // Runs last because its callbacks write to the views that initView binds.
        initHeadData();

    }

    /**
     * Only the back button and the three bottom buttons are wired here. The popup's items are
     * wired each time showPopUp inflates it, and their clicks also arrive in onClick.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        llSalesSupport.setOnClickListener(this);
        llTechnicalSupporo.setOnClickListener(this);
        llAROnline.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each case proceeds only when ClickUtils.isFastClick returns true, except the two support
        // buttons and the AR button, which are not gated.
        switch (v.getId()) {
            case R.id.iv_back:
                if (ClickUtils.isFastClick()) {
                    finish();
                }
                break;
            // "Online support" item in the popup. A logged-out user is sent to the login screen
            // instead of the customer-service chat.
            case R.id.tv_pop_camera:
                if (ClickUtils.isFastClick()) {
                    if (UserInfoUtils.isNoLogin(this)) {
                        NewLoginActivity.startActivity(this);
                        return;
                    }
                    AppUtils.ToWXKeFu(this);
                }
                break;
            case R.id.ll_sales_support:
                /**
                 * 销售客服id
                 */
                userId = getMakerHeadBean.getData().getManager_ID();
                tel_phone = getMakerHeadBean.getData().getTel();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                showPopUp(llSalesSupport);
                break;
            case R.id.ll_technical_supporo:
                /**
                 * 产品客服id
                 */
                userId = getMakerHeadBean.getData().getAccount_ID_Admin();
                tel_phone = getMakerHeadBean.getData().getShop_Tel();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                showPopUp(llTechnicalSupporo);
                break;
            case R.id.ll_AR_online:
                // The AR button only shows a "not yet available" toast.
                ToastUtils.showToast(this,"暂未开通");
                break;
            case R.id.tv_attention:
                if (ClickUtils.isFastClick()) {
                    AddOrNoAttention();
                }
                break;
            case R.id.tv_pop_album:
                // The silent return needs both a true isFastClick and an empty number. For
                // example, with an empty number and isFastClick false, execution continues and the
                // empty check below shows the failure toast.
                if (ClickUtils.isFastClick() && TextUtils.isEmpty(tel_phone)) {
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in without placing the call,
                // so no call permission is involved.
                Intent phoneIntent = new Intent(
                        "android.intent.action.DIAL", Uri.parse("tel:" + tel_phone));
                // NEW_TASK launches the dialer in its own task.
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (TextUtils.isEmpty(tel_phone)) {
                    Log.e("CustomerDetails", "获取用户手机号失败");
                    ToastUtils.showToast(this, "获取用户手机号失败");
                } else {
                    startActivity(phoneIntent);
                }
                break;
        }
    }

    /**
     * Builds a new popup each time from the shared layout and relabels its two items. The item ids
     * tv_pop_album and tv_pop_camera route back to the dial and online-support cases in onClick.
     * The group container's id has no case there, so clicking it does nothing.
     */
    private void showPopUp(View view) {
        View popView = LayoutInflater.from(this).inflate(R.layout.layout__screen_popupwindow, null);
        View mLinearGroup = popView.findViewById(R.id.linear_view_group);
        TextView tvPopCamera = (TextView) popView.findViewById(R.id.tv_pop_camera);
        TextView tvPopAlbum = (TextView) popView.findViewById(R.id.tv_pop_album);
        // The album item becomes "make a call" and the camera item becomes "online support".
        tvPopAlbum.setText("打电话");
        tvPopCamera.setText("在线支持");
        mLinearGroup.setOnClickListener(this);
        tvPopCamera.setOnClickListener(this);
        tvPopAlbum.setOnClickListener(this);

        popupWindow = new NewPopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that taps outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Clipping is disabled so the popup may be placed partly outside the screen bounds.
        popupWindow.setClippingEnabled(false);   //悬浮
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        /**
         * 弹窗横向位置
         */
        int[] location = new int[2];
        // The x offset is the button's on-screen left edge minus its width. For example, a button
        // at x=300 that is 200 wide gives an offset of 100.
        view.getLocationOnScreen(location);
        width = location[0] - view.getWidth();

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The y offset lifts the popup above the bottom bar, plus the virtual navigation bar when
        // one exists. For example, a 120px bar and a 96px navigation bar give 216.
        if (BottomStatusUtils.isNavigationBarExist(this)){
            popupWindow.showAtLocation(view, Gravity.BOTTOM, location[0] - view.getWidth(), linearBottom.getHeight() + BottomStatusUtils.getVirtualBarHeigh(this));
        }else {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, location[0] - view.getWidth(), linearBottom.getHeight());
        }
    }


    /**
     * Second request in the chain, called from the header success callback. The getMakerHeadBean
     * dereference happens inside that callback's try block, so an exception thrown here before the
     * request is sent is caught and printed there.
     */
    private void intData() {
        Log.e("TAGresponse", "Member_ID_LoginIn" + mUserId);
        showImageView();
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP", "Member_Info");
        requestParams.put("Member_ID", getMakerHeadBean.getData().getAccount_ID_Admin() + "");
        // Logged-in user id from preferences, or "" when nobody is logged in.
        requestParams.put("Member_ID_LoginIn", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        new NetModelImpl().postNetValue(Constants.USER, requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(final String response) {
                // The spinner is hidden first, so it also disappears when parsing fails below.
                hintImageView();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The raw errorCode is checked before Gson parsing. A non-200 code takes the
                    // else branch, which toasts the server's "data" text and closes the screen.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        Gson gson = new Gson();
                        MemberInfo info = gson.fromJson(response, MemberInfo.class);
                        if (info != null && info.getErrorCode().equals("200")) {
                            Log.e("onResponse", "" + info);
                            // The content area is shown even when the data array is empty. In that
                            // case the return leaves the pager with no adapter and no tabs.
                            coo.setVisibility(View.VISIBLE);
                            if (info.getData().size() <= 0) {
                                return;
                            }
                            MemberInfo.Data data = info.getData().get(0);
                            tempParentId = Integer.toString(data.getMember_ID_Parent());
                            Log.d("个人中心", "" + info.getData().toString());
                            mListTabTitles = new ArrayList<String>();
                            // The poster tab is keyed by the shop's own account id, unlike the
                            // later tabs, which use tempMemberId.
                            if (data.getInt_Member_Article() > 0) {
                                mListTabTitles.add(getResources().getText(R.string.haibao).toString());
                                BrandHaiBaoFragment brandHaiBaoFragment = new BrandHaiBaoFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("args", "");
                                bundle.putString("Shop_Account_ID", "" + mUserId);
                                bundle.putString("AccountID", "" + Constants.ACCOUNT_ID);
                                bundle.putString("UserGroupId", "" + Constants.GROUPID);
                                brandHaiBaoFragment.setArguments(bundle);
                                fragmentList.add(brandHaiBaoFragment);
                            }
                            // Each count above zero adds one PersonalCenterFragment whose "args"
                            // matches the count's suffix (1, 2, 5, 6, 7, 8 or 10). For example, _1
                            // = 3 and _2 = 0 yields the article tab but no video tab, and the tab
                            // order follows the order of these checks.
                            if (data.getInt_Article_count_1() > 0) {
                                mListTabTitles.add(getResources().getText(R.string.wenzhang).toString());
                                PersonalCenterFragment personalCenterFragment1 = new PersonalCenterFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("args", "1");
                                bundle.putString("memberId", "" + tempMemberId);
                                bundle.putString("AccountID", "" + Constants.ACCOUNT_ID);
                                bundle.putString("UserGroupId", "" + Constants.GROUPID);
                                personalCenterFragment1.setArguments(bundle);
                                fragmentList.add(personalCenterFragment1);
                            }
                            if (data.getInt_Article_count_2() > 0) {
                                mListTabTitles.add(getResources().getText(R.string.shipin).toString());
                                PersonalCenterFragment personalCenterFragment2 = new PersonalCenterFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("args", "2");
                                bundle.putString("memberId", "" + tempMemberId);
                                bundle.putString("AccountID", "" + Constants.ACCOUNT_ID);
                                bundle.putString("UserGroupId", "" + Constants.GROUPID);
                                personalCenterFragment2.setArguments(bundle);
                                fragmentList.add(personalCenterFragment2);
                            }
                            if (data.getInt_Article_count_5() > 0) {
                                mListTabTitles.add(getResources().getText(R.string.huodong).toString());
                                PersonalCenterFragment personalCenterFragment5 = new PersonalCenterFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("args", "5");
                                bundle.putString("memberId", "" + tempMemberId);
                                bundle.putString("AccountID", "" + Constants.ACCOUNT_ID);
                                bundle.putString("UserGroupId", "" + Constants.GROUPID);
                                personalCenterFragment5.setArguments(bundle);
                                fragmentList.add(personalCenterFragment5);
                            }
                            if (data.getInt_Article_count_6() > 0) {
                                mListTabTitles.add(getResources().getText(R.string.toupiao).toString());
                                PersonalCenterFragment personalCenterFragment6 = new PersonalCenterFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("args", "6");
                                bundle.putString("memberId", "" + tempMemberId);
                                bundle.putString("AccountID", "" + Constants.ACCOUNT_ID);
                                bundle.putString("UserGroupId", "" + Constants.GROUPID);
                                personalCenterFragment6.setArguments(bundle);
                                fragmentList.add(personalCenterFragment6);
                            }
                            if (data.getInt_Article_count_7() > 0) {
                                mListTabTitles.add(getResources().getText(R.string.tuji).toString());
                                PersonalCenterFragment personalCenterFragment7 = new PersonalCenterFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("args", "7");
                                bundle.putString("memberId", "" + tempMemberId);
                                bundle.putString("AccountID", "" + Constants.ACCOUNT_ID);
                                bundle.putString("UserGroupId", "" + Constants.GROUPID);
                                personalCenterFragment7.setArguments(bundle);
                                fragmentList.add(personalCenterFragment7);
                            }
                            if (data.getInt_Article_count_8() > 0) {
                                mListTabTitles.add(getResources().getText(R.string.zhaopin).toString());
                                PersonalCenterFragment personalCenterFragment8 = new PersonalCenterFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("args", "8");
                                bundle.putString("memberId", "" + tempMemberId);
                                bundle.putString("AccountID", "" + Constants.ACCOUNT_ID);
                                bundle.putString("UserGroupId", "" + Constants.GROUPID);
                                personalCenterFragment8.setArguments(bundle);
                                fragmentList.add(personalCenterFragment8);
                            }
                            if (data.getInt_Article_count_10() > 0) {
                                mListTabTitles.add(getResources().getText(R.string.zhibo).toString());
                                PersonalCenterFragment personalCenterFragment10 = new PersonalCenterFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("args", "10");
                                bundle.putString("memberId", "" + tempMemberId);
                                bundle.putString("AccountID", "" + Constants.ACCOUNT_ID);
                                bundle.putString("UserGroupId", "" + Constants.GROUPID);
                                personalCenterFragment10.setArguments(bundle);
                                fragmentList.add(personalCenterFragment10);
                            }
                            if (data.getInt_type_news() == 2 && data.getRole_Arr().contains("销售")) {

                            }
                            if (data.getInt_type_news() == 1 && data.getRole_Arr().contains("政委")) {

                            }
                            // The profile tab is always added last, so any non-empty response
                            // gives the pager at least one page.
                            mListTabTitles.add("资料");
                            PersonInfoFragment personInfoFragment = new PersonInfoFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString(PersonInfoFragment.USER_ID, "" + tempMemberId);
                            bundle.putString(PersonInfoFragment.PARENT_ID, "" + tempParentId);
                            personInfoFragment.setArguments(bundle);
                            fragmentList.add(personInfoFragment);

                            MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, mListTabTitles);
                            vpContent.setAdapter(pagerAdapter);
                            tab.setupWithViewPager(vpContent);
                            // Keeps up to two pages on each side of the current page alive instead
                            // of recreating them when swiping.
                            vpContent.setOffscreenPageLimit(2);

                        }
                    } else {
                        ToastUtils.showToast(ScreenBrandInfoDetailsActivity.this, jsonObject.getString("data"));
                        finish();
                    }
                } catch (Exception e) {
                    // Malformed JSON or missing fields end up here. The spinner is already hidden,
                    // and the content area may stay hidden.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // A failed request only hides the spinner. No tabs are built and no message is
                // shown.
                hintImageView();
            }
        }, this);
    }

    /**
     * First request in the chain, which uses lowercase "op". Its success path always ends in
     * intData, which reads the bean stored here.
     */
    private void initHeadData() {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        final RequestParams params = new RequestParams(this);
        params.put("op", "GetAccountHead");
        params.put("shop_Account_ID", "" + mUserId);
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        netModel.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                Log.e("Get_Member_maker", response + "  " + String.valueOf(params));
                try {
                    // The bean is stored before the errorCode check, so even a non-200 response
                    // replaces it.
                    getMakerHeadBean = new Gson().fromJson(response, GetMakerHeadBean.class);
                    if (getMakerHeadBean != null && getMakerHeadBean.getErrorCode().equals("200")) {
                        linearBottom.setVisibility(View.VISIBLE);
                        coo.setVisibility(View.VISIBLE);
                        GlideUtils.loadPic(ScreenBrandInfoDetailsActivity.this, getMakerHeadBean.getData().getBackgroudLogo(), imageView);
                        GlideUtils.loadPic(ScreenBrandInfoDetailsActivity.this, getMakerHeadBean.getData().getLogo(), imgShopLogo);
                        tvShopName.setText(getMakerHeadBean.getData().getObject_Name());
                        nickName = getMakerHeadBean.getData().getObject_Name();
                        tvTitle.setText("" + getMakerHeadBean.getData().getObject_Name());
                        // A fan count of "0" hides the fans label and adds rules to the follow
                        // label's existing layout params so it aligns to the parent's right edge.
                        if ("0".equals(getMakerHeadBean.getData().getPerPerson())) {
                            tvFans.setVisibility(View.GONE);
                            AutoRelativeLayout.LayoutParams layoutParams = (AutoRelativeLayout.LayoutParams) tvAttention.getLayoutParams();
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_attention);
                        } else {
                            tvFans.setVisibility(View.VISIBLE);
                            // For example, "1200" is shown as "1200粉丝" (fans).
                            tvFans.setText(getMakerHeadBean.getData().getPerPerson() + "粉丝");
                        }
                        // A null or non-numeric value throws here, jumping to the catch.
                        // Everything after it is then skipped, including intData.
                        isAttention = Integer.parseInt(getMakerHeadBean.getData().getIsAttention());
                        tvCountry.setText(getMakerHeadBean.getData().getCcname());
                        // The flag row is made visible only for a non-empty flag URL, but the flag
                        // image load below runs either way.
                        if (!TextUtils.isEmpty(getMakerHeadBean.getData().getNational_Flag())) {
                            rlCountryFlag.setVisibility(View.VISIBLE);
                        }
                        GlideUtils.loadPic(ScreenBrandInfoDetailsActivity.this, getMakerHeadBean.getData().getNational_Flag(), ivFlag);
                        imgVip.setVisibility(View.GONE);
                        tempMemberId = getMakerHeadBean.getData().getAccount_ID_Admin();
                        // 1 shows the grey "followed" style, and any other value shows the blue
                        // "+follow" style.
                        if (isAttention == 1) {
                            tvAttention.setBackgroundResource(R.drawable.btn_shapeff1);
                            tvAttention.setText("已关注");
                            tvAttention.setTextColor(ContextCompat.getColor(ScreenBrandInfoDetailsActivity.this, R.color.text_gray1));
                        } else {
                            tvAttention.setBackgroundResource(R.drawable.btn_shapeee);
                            tvAttention.setText("+关注");
                            tvAttention.setTextColor(ContextCompat.getColor(ScreenBrandInfoDetailsActivity.this, R.color.saf_indus_blue));
                        }
                    }
                    // Runs after any response that parses, even a non-200 one. It is skipped only
                    // when an exception was thrown above.
                    intData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
                Log.e("TAGresponse", "" + error);
                // On a network failure the bottom bar is hidden, so the support buttons cannot be
                // reached.
                linearBottom.setVisibility(View.GONE);
            }
        }, this);

    }

    //关注取消关注
    private void AddOrNoAttention() {
        // State 0 sends AddAttention with the stored username, and state 1 sends DelAttention. Any
        // other value sends the request without an OP.
        RequestParams params = new RequestParams(this);
        if (isAttention == 0) {
            params.put("Name", SPUtils.getPrefString(getApplicationContext(), "username", ""));
            params.put("OP", "AddAttention");
        } else if (isAttention == 1) {
            params.put("OP", "DelAttention");
        }
        params.put("Member_ID_Friend", "");
        params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        // With no stored USER_ID the login screen opens and no request is sent, so isAttention
        // stays unchanged.
        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
            startActivity(new Intent(this, NewLoginActivity.class));
        } else {
            concernOrNot(params);
        }
    }

    private void concernOrNot(final Map<String, String> params) {
        // Posts the params as a form to the follow endpoint. Unlike the other requests, this one
        // shows no spinner.
        PostFormBuilder postFormBuilder = (PostFormBuilder) OkHttpUtils.post().url(Constants.CONCERN);
        postFormBuilder.params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged, so the follow label keeps its current
                        // state.
                        Log.e("TAGresponse", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("TAGresponse", response + " " + String.valueOf(params));
                            if (jsonObject.getString("errorCode").equals("200")) {
                                // The state flips only on errorCode "200". For example, 0 becomes
                                // 1 and the label switches to "followed".
                                isAttention = isAttention == 1 ? 0 : 1;
                                Log.e("TAGresponse", "mIsAttention" + isAttention);
                                if (isAttention == 1) {
                                    tvAttention.setBackgroundResource(R.drawable.btn_shapeff1);
                                    tvAttention.setText("已关注");
                                    tvAttention.setTextColor(ContextCompat.getColor(ScreenBrandInfoDetailsActivity.this, R.color.text_gray1));
                                } else {
                                    tvAttention.setBackgroundResource(R.drawable.btn_shapeee);
                                    tvAttention.setText("+关注");
                                    tvAttention.setTextColor(ContextCompat.getColor(ScreenBrandInfoDetailsActivity.this, R.color.saf_indus_blue));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Binds the layout's views and creates fragmentList, which must exist before intData can
     * append to it. The follow label starts hidden.
     */
    private void initView() {
        rl = findViewById(R.id.rl);
        imageView = findViewById(R.id.imageView);
        img_bg = findViewById(R.id.img_bg);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        ivClass = (ImageView) findViewById(R.id.iv_class);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        coo = (CoordinatorLayout) findViewById(R.id.coo);
        appbarBg = (AppBarLayout) findViewById(R.id.appbar_bg);
        linTop = (AutoLinearLayout) findViewById(R.id.lin_top);
        imgShopLogo = (CircleImageView) findViewById(R.id.img_shop_logo);
        rlTitle = (AutoRelativeLayout) findViewById(R.id.rl_title);
        tvShopNameParent = (AutoLinearLayout) findViewById(R.id.tv_shop_name_parent);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        rlCountryFlag = (AutoRelativeLayout) findViewById(R.id.rl_countryFlag);
        ivFlag = (ImageView) findViewById(R.id.iv_flag);
        tvCountry = (TextView) findViewById(R.id.tv_country);
        imgVip = (ImageView) findViewById(R.id.img_vip);
        tvFans = (TextView) findViewById(R.id.tv_fans);
        tvAttention = findViewById(R.id.tv_attention);
        tvAttention.setVisibility(View.GONE);
        tab = (TabLayout) findViewById(R.id.tab);
        vpContent = (ViewPager) findViewById(R.id.vp_content);
        linearBottom = (AutoLinearLayout) findViewById(R.id.linear_bottom);
        tvClass = (AutoLinearLayout) findViewById(R.id.tv_class);
        llSalesSupport = (AutoLinearLayout) findViewById(R.id.ll_sales_support);
        llTechnicalSupporo = (AutoLinearLayout) findViewById(R.id.ll_technical_supporo);
        llAROnline = (AutoLinearLayout) findViewById(R.id.ll_AR_online);
        imgDialog1 = findViewById(R.id.img_dialog1);
        fragmentList = new ArrayList<>();
        // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
        // collapses. An offset of -250 gives alpha 0.25/0.5 = 0.5, fading in the title and
        // background. The two banner images move up by the same number of pixels the bar has
        // collapsed.
        appbarBg.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {

            View v = rl.findViewById(R.id.tv_title);
            float value = (float) (-verticalOffset) / 500;
            v.setAlpha(value);
            v = rl.findViewById(R.id.imageView);
            v.setTranslationY(verticalOffset);
            v = rl.findViewById(R.id.imageView_shallow);
            v.setTranslationY(verticalOffset);
            v = rl.findViewById(R.id.img_bg);
            v.setAlpha(value);
        });

    }

    /**
     * Adds nothing beyond the superclass.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Shows the loading image spinning at constant speed. Both NetModelImpl requests call this
     * before sending and hintImageView in each callback.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        //匀速
        animation.setInterpolator(new LinearInterpolator());
        imgDialog1.startAnimation(animation);
    }

    /**
     * The animation is cleared before the view is hidden so it stops running.
     */
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

}
