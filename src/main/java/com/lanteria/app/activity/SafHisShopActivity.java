/*
 * Shows a brand shop's page. On create it reads the shop id from the intent and binds the views,
 * then posts a GetAccountHead request. A successful reply fills the header (logo, name, fans,
 * follow state, country flag) and only then builds the four-tab pager of product lists. The follow
 * button toggles follow state through a second endpoint and flips the local isAttention flag. The
 * contact button takes a one-shot location and fetches an agent list, then opens a bottom dialog
 * that can cycle agents, share an agent link, dial a number after a permission check, or open a
 * profile or shop; most handlers read getMakerHeadBean, so they need the header load to have
 * succeeded first.
 */
package com.lanteria.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.SafShopClassificationActivity;
import com.lanteria.app.activity.newratail.SafTailDetailsActivity;
import com.lanteria.app.activity.saf_auth.ApplyAuthDialog;
import com.lanteria.app.activity.shop.CreatorShopActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.fragment.BrandShopProductFragment;
import com.lanteria.app.moudel.AgentBean;
import com.lanteria.app.moudel.GetMakerHeadBean;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.ClickUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SafHisShopActivity extends BaseActivity implements View.OnClickListener {
    private CoordinatorLayout coo;
    private String mUserId;
    /**
     * Parsed GetAccountHead reply, set only in the first initData success callback; the pager
     * items, the follow request and most click handlers dereference it, so it must be non-null
     * before any of them run.
     */
    private GetMakerHeadBean getMakerHeadBean;
    private ImageView imageView;
    private CircleImageView imgShopLogo;
    private TextView tvShopName, tvAttention, tvFans;
    private TabLayout tab;
    private ViewPager vpContent;
    private ImageView imgDialog1;
    private PagerAdapter mPagerAdapter;
    private AutoLinearLayout linear_bottom;
    private AutoRelativeLayout rl;
    private ImageView ivBack;
    private TextView tvTitle;
    private AutoLinearLayout tvMakers, tvHome, tvShop, tvClass;
    private ImageView ivClass;
    /**
     * Only the values 0 and 1 are acted on: AddOrNoAttention picks the request op from it, and a
     * successful concern response flips it between the two.
     */
    private int isAttention;// 关注或者没有关注 0没有关注  1 关注
    /**
     * Tab titles, indexed by tab position; getCount returns this length, so the pager always has
     * exactly four pages.
     */
    private final String[] str = new String[]{"首页", "商品", "上新", "畅销"};
    /**
     * Unselected icons, parallel to str by index; the selected-state icons are chosen separately
     * in the tab listener.
     */
    private final int[] ints = new int[]{R.drawable.mallome, R.drawable.mallgoodsblue, R.drawable.mallnew, R.drawable.mallactivity};
    private ApplyAuthDialog applyAuthDialog;
    private Dialog contactDialog;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    /**
     * Index into listBean's agent list for the agent the contact dialog is showing; it survives
     * between dialogs and is reset to 0 whenever it falls out of range.
     */
    private int agentPosition = 0;
    /**
     * Agent list from Get_Product_MemberList, replaced on each successful contact request and read
     * by the dialog and share code through agentPosition.
     */
    private AgentBean listBean;
    /**
     * Filled by the location listener; they start as empty strings, so a contact request sends
     * whatever the last fix stored, or empty values before the first fix arrives.
     */
    private String mLatitude = "", mLongitude = "";
    private ProgressDialog mProgressDialog;
    /**
     * Held in a field so the number survives the asynchronous permission request and can be
     * dialled from onRequestPermissionsResult.
     */
    private String phoneNum;
    /**
     * Time of the last contact-button press that got past the fast-click check, used for the 3
     * second throttle in onClick.
     */
    private long exitTime = 0;
    private ImageView ivFlag;
    private TextView tvCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_saf_his_shop);
        // Must be read before initView, which compares mUserId with the stored user id via equals,
        // so the launching intent has to carry the "id" extra.
        mUserId = getIntent().getStringExtra("id");
        initView();
        // initView has to run first: initData shows the loading image through imgDialog1 and its
        // callback writes into the header views bound there.
        initData();
        initListener();
    }

    /**
     * Called only after a successful header load, because the adapter's getItem reads
     * getMakerHeadBean for pages 1 to 3.
     */
    private void initTab() {
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());

        vpContent.setAdapter(mPagerAdapter);
        // With a limit of 2, up to two pages either side of the current one stay alive, so
        // switching among the product tabs does not rebuild their fragments.
        vpContent.setOffscreenPageLimit(2);
        tab.setupWithViewPager(vpContent);
        // Each tab gets a custom icon-and-text view; getTabView also selects tab 1 while this loop
        // runs, before the listener below is attached, so that first selection triggers none of
        // the handling below.
        for (int i = 0; i < tab.getTabCount(); i++) {
            tab.getTabAt(i).setCustomView(mPagerAdapter.getTabView(i));
        }
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 does not show a page here: selecting it opens SafTailDetailsActivity for
                // the same shop id and closes this screen; tabs 1 to 3 only swap to their blue
                // icon.
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.drawable.mallhomeblue);
                        startActivity(new Intent(SafHisShopActivity.this, SafTailDetailsActivity.class).putExtra("id", mUserId));
                        finish();
                        break;
                    case 1:
                        tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.drawable.mallgoodsblue);
                        break;
                    case 2:
                        tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.drawable.mallnewblue);
                        break;
                    case 3:
                        tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.drawable.mallactivityblue);
                        break;
                    default:
                        break;
                }
                ((TextView) tab.getCustomView().findViewById(R.id.tabtext)).setTextColor(getResources().getColor(R.color.saf_indus_blue));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.drawable.mallome);
                        break;
                    case 1:
                        tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.drawable.mallgoods);
                        break;
                    case 2:
                        tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.drawable.mallnew);
                        break;
                    case 3:
                        tab.getCustomView().findViewById(R.id.tabicon).setBackgroundResource(R.drawable.mallactivity);
                        break;
                    default:
                        break;
                }
                ((TextView) tab.getCustomView().findViewById(R.id.tabtext)).setTextColor(getResources().getColor(R.color.black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Builds one BrandShopProductFragment per tab; the pages differ only in the OrderbyType
     * argument and, for tab 0, in a fixed admin id.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return str[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Mapping from position to OrderbyType: 1 gives "0", 2 gives "1", 3 gives "2", and 0
            // gives "-1" with mAccountIdAdmin fixed at "0" instead of the header's admin id.
            Log.e("position", "" + position);
            Fragment fragment = null;
            if (position == 2) {
                fragment = new BrandShopProductFragment();
                Bundle bundle = new Bundle();
                bundle.putString("CatalogId", "0");
                bundle.putString("mAccountIdAdmin", getMakerHeadBean.getData().getAccount_ID_Admin() + "");
                bundle.putString("mAccount_ID", mUserId);
                bundle.putString("OrderbyType", "1");
                fragment.setArguments(bundle);
            } else if (position == 3) {
                fragment = new BrandShopProductFragment();
                Bundle bundle = new Bundle();
                bundle.putString("CatalogId", "0");
                bundle.putString("mAccountIdAdmin", getMakerHeadBean.getData().getAccount_ID_Admin() + "");
                bundle.putString("mAccount_ID", mUserId);
                bundle.putString("OrderbyType", "2");
                fragment.setArguments(bundle);
            } else if (position == 1) {
                fragment = new BrandShopProductFragment();
                Bundle bundle = new Bundle();
                bundle.putString("CatalogId", "0");
                bundle.putString("mAccountIdAdmin", getMakerHeadBean.getData().getAccount_ID_Admin() + "");
                bundle.putString("mAccount_ID", mUserId);
                bundle.putString("OrderbyType", "0");
                fragment.setArguments(bundle);
            } else {
                fragment = new BrandShopProductFragment();
                Bundle bundle = new Bundle();
                bundle.putString("CatalogId", "0");
                bundle.putString("mAccountIdAdmin", "" + 0);
                bundle.putString("mAccount_ID", mUserId);
                bundle.putString("OrderbyType", "-1");
                fragment.setArguments(bundle);
            }


            return fragment;

        }

        @Override
        public int getCount() {
            return str.length;
        }

        /**
         * Inflates the custom tab view with the unselected icon from ints and the title from str;
         * position 1 is also selected here and coloured blue so the screen opens on the goods tab.
         */
        public View getTabView(int position) {
            View view = LayoutInflater.from(SafHisShopActivity.this).inflate(R.layout.icon_view, null);
            ImageView tabIcon = (ImageView) view.findViewById(R.id.tabicon);
            TextView tabText = (TextView) view.findViewById(R.id.tabtext);
            tabIcon.setBackgroundResource(ints[position]);
            tabText.setText(str[position]);
            if (position == 1) {
                // The tab layout was bound to the pager by setupWithViewPager, so selecting tab 1
                // here also moves the ViewPager to page 1.
                tab.getTabAt(position).select();
                tabText.setTextColor(view.getResources().getColor(R.color.saf_indus_blue));
            }
            return view;
        }
    }

    private void initData() {
        // The loading animation is stopped in both the success and the error callbacks.
        showImageView();
        //获取版本号
        String version = "1.0";
        PackageManager pManager = this.getPackageManager();
        PackageInfo info = null;
        try {
            // If the package lookup fails, the exception is logged and the request goes out with
            // the fallback version "1.0".
            info = pManager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl impl = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("op", "GetAccountHead");
        params.put("shop_Account_ID", "" + mUserId);// 品牌店铺id
        // An empty string is sent when no user is logged in, since the preference default is "".
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));// 登录的会员id
        params.put("user_Group_ID", "" + Constants.GROUPID);
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("version", version);
        impl.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                Log.e("Get_Member_maker", response + "  " + params);
                try {
                    getMakerHeadBean = new Gson().fromJson(response, GetMakerHeadBean.class);
                    // Content and bottom bar are revealed only for errorCode "200"; any other code
                    // leaves them hidden and no tabs are built.
                    if (getMakerHeadBean != null && getMakerHeadBean.getErrorCode().equals("200")) {
                        linear_bottom.setVisibility(View.VISIBLE);
                        coo.setVisibility(View.VISIBLE);
                        GlideUtils.loadPic(SafHisShopActivity.this, getMakerHeadBean.getData().getBackgroudLogo(), imageView);
                        GlideUtils.loadPic(SafHisShopActivity.this, getMakerHeadBean.getData().getLogo(), imgShopLogo);
                        tvShopName.setText(getMakerHeadBean.getData().getObject_Name());
                        tvTitle.setText(getMakerHeadBean.getData().getObject_Name() + "");
                        // A fans count of "0" hides the fans label entirely; any other value is
                        // shown followed by the fans suffix, for example "12" becomes "12粉丝".
                        if ("0".equals(getMakerHeadBean.getData().getPerPerson())) {
                            tvFans.setVisibility(View.GONE);
                            AutoRelativeLayout.LayoutParams params = (AutoRelativeLayout.LayoutParams) tvAttention.getLayoutParams();
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params.addRule(RelativeLayout.LEFT_OF, R.id.tv_attention);
                        } else {
                            tvFans.setVisibility(View.VISIBLE);
                            tvFans.setText(getMakerHeadBean.getData().getPerPerson() + "粉丝" + "");
                        }
                        isAttention = Integer.parseInt(getMakerHeadBean.getData().getIsAttention());
                        tvCountry.setText(getMakerHeadBean.getData().getCcname());
                        GlideUtils.loadPic(SafHisShopActivity.this, getMakerHeadBean.getData().getNational_Flag(), ivFlag);
                        // Same button styling as the success branch of concernOrNot: 1 shows the
                        // grey followed state, any other value shows the blue follow prompt.
                        if (isAttention == 1) {
                            tvAttention.setBackgroundResource(R.drawable.btn_shapeff1);
                            tvAttention.setText("已关注");
                            tvAttention.setTextColor(getResources().getColor(R.color.text_gray1));
                        } else {
                            tvAttention.setBackgroundResource(R.drawable.btn_shapeee);
                            tvAttention.setText("+关注");
                            tvAttention.setTextColor(getResources().getColor(R.color.saf_indus_blue));
                        }
                        // Tabs are built last so the pager's fragments can read the header data
                        // just parsed.
                        initTab();

                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String s) {
                // On a network error the spinner is hidden and the bottom bar stays gone, so the
                // bottom-bar actions that need header data are not on screen.
                hintImageView();
                Log.e("TAGresponse", s + "");
                linear_bottom.setVisibility(View.GONE);
            }
        }, this);
    }

    private void initListener() {
        // All these views share this activity's onClick, which dispatches on the view id.
        ivBack.setOnClickListener(this);
        tvShop.setOnClickListener(this);
        tvHome.setOnClickListener(this);
        tvClass.setOnClickListener(this);
        tvMakers.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
        ivClass.setOnClickListener(this);
    }

    /**
     * Posts the prepared add- or remove-follow parameters; the follow state is not re-read from
     * the server, the local flag is flipped when the reply reports success.
     */
    private void concernOrNot(final Map<String, String> params) {
        OkHttpUtils
                .post()
                .url(Constants.CONCERN)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only logs, leaving isAttention and the button
                        // unchanged.
                        Log.e("TAGresponse", e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            Log.e("TAGresponse", s + " " + params);
                            if (jsonObject.getString("errorCode").equals("200")) {
                                // Toggling assumes the request just sent matched the current flag:
                                // for example 0 sends AddAttention and on "200" becomes 1, showing
                                // the followed style.
                                isAttention = isAttention == 1 ? 0 : 1;
                                Log.e("TAGresponse", "mIsAttention" + isAttention);
                                if (isAttention == 1) {
                                    tvAttention.setBackgroundResource(R.drawable.btn_shapeff1);
                                    tvAttention.setText("已关注");
                                    tvAttention.setTextColor(getResources().getColor(R.color.text_gray1));
                                } else {
                                    tvAttention.setBackgroundResource(R.drawable.btn_shapeee);
                                    tvAttention.setText("+关注");
                                    tvAttention.setTextColor(getResources().getColor(R.color.saf_indus_blue));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Binds every view used later; the follow button is hidden when the shop id equals the
     * logged-in user's own id, so users cannot follow themselves.
     */
    private void initView() {
        rl = (AutoRelativeLayout) findViewById(R.id.rl);
        imageView = (ImageView) findViewById(R.id.imageView);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("品牌店铺商城");

        coo = (CoordinatorLayout) findViewById(R.id.coo);
        AppBarLayout bgLayout = (AppBarLayout) findViewById(R.id.appbar_bg);
        linear_bottom = (AutoLinearLayout) findViewById(R.id.linear_bottom);
        // Hidden until the header request succeeds, because its buttons read getMakerHeadBean.
        linear_bottom.setVisibility(View.GONE);
        imgShopLogo = (CircleImageView) findViewById(R.id.img_shop_logo);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        ImageView imgVIP = (ImageView) findViewById(R.id.img_vip);
        imgVIP.setBackgroundResource(R.drawable.blue_verify);
        tvAttention = (TextView) findViewById(R.id.tv_attention);
        if (mUserId.equals(SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))) {
            tvAttention.setVisibility(View.GONE);
        }
        tvFans = (TextView) findViewById(R.id.tv_fans);
        tab = (TabLayout) findViewById(R.id.tab);
        vpContent = (ViewPager) findViewById(R.id.vp_content);
        imgDialog1 = (ImageView) findViewById(R.id.img_dialog1);

        tvMakers = (AutoLinearLayout) findViewById(R.id.tv_makers);
        tvClass = (AutoLinearLayout) findViewById(R.id.tv_class);
        tvHome = (AutoLinearLayout) findViewById(R.id.tv_home);
        tvShop = (AutoLinearLayout) findViewById(R.id.tv_shop);
        ivClass = (ImageView) findViewById(R.id.iv_class);
        AutoRelativeLayout rlCountryFlag = (AutoRelativeLayout) findViewById(R.id.rl_countryFlag);
        rlCountryFlag.setVisibility(View.VISIBLE);
        tvCountry = (TextView) findViewById(R.id.tv_country);
        ivFlag = (ImageView) findViewById(R.id.iv_flag);

        // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
        // collapses; for example an offset of -250 gives the title and img_bg an alpha of 250 /
        // 500 = 0.5 while the header image moves up 250 pixels with the bar.
        bgLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (Build.VERSION.SDK_INT >= 11) {
                rl.findViewById(R.id.tv_title).setAlpha(-verticalOffset / 500f);
                rl.findViewById(R.id.imageView).setTranslationY(verticalOffset);
                rl.findViewById(R.id.imageView_shallow).setTranslationY(verticalOffset);
                rl.findViewById(R.id.img_bg).setAlpha(-verticalOffset / 500f);
            }

        });
    }

    /**
     * Loading indicator: makes imgDialog1 visible and runs the tip animation on it at a constant
     * rate until hintImageView clears it.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.tip);
        anim.setInterpolator(new LinearInterpolator());
        imgDialog1.startAnimation(anim);
    }

    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The Umeng share SDK receives results from the platform apps through this forward, so
        // share callbacks depend on it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        // Each action runs only when ClickUtils.isFastClick() returns true; otherwise the click is
        // dropped.
        switch (v.getId()) {
            case R.id.iv_back:
                if (ClickUtils.isFastClick()) {
                    finish();
                }
                break;
            case R.id.iv_class:
                if (ClickUtils.isFastClick()) {
                    // Both extras carry the header's Object_ID.
                    startActivity(new Intent(this, SafShopClassificationActivity.class)
                            .putExtra("Account_ID_admin", "" + getMakerHeadBean.getData().getObject_ID())
                            .putExtra("object_id", "" + getMakerHeadBean.getData().getObject_ID()));
                }
                break;
            case R.id.tv_attention:
                if (ClickUtils.isFastClick()) {
                    AddOrNoAttention();
                }
                break;
            case R.id.tv_class:
                if (ClickUtils.isFastClick()) {
                    // When UserInfoUtils.isCanApplyPro reports false, a single reused
                    // ApplyAuthDialog is shown for this shop instead of opening the product
                    // application screen.
                    if (!UserInfoUtils.isCanApplyPro(getApplicationContext())) {
                        if (applyAuthDialog == null) {
                            applyAuthDialog = new ApplyAuthDialog(SafHisShopActivity.this);
                        }
                        applyAuthDialog.showAuthDialog("" + getMakerHeadBean.getData().getObject_ID(), 2);
                        return;
                    }
                    startActivity(new Intent(SafHisShopActivity.this, MakerApplyProductActivity.class).putExtra("Shop_Account_ID", "" + getMakerHeadBean.getData().getObject_ID()));
                }
                break;
            case R.id.tv_home:
                if (ClickUtils.isFastClick()) {
                    // An empty stored USER_ID means no login: the "mainactivity" preference is set
                    // to "1" and the login screen opens; otherwise the shop admin's personal
                    // details open.
                    if (SPUtils.getPrefString(SafHisShopActivity.this, "USER_ID", "").equals("")) {
                        SPUtils.setPrefString(SafHisShopActivity.this, "mainactivity", "1");
                        Intent loginIntent = new Intent();
                        loginIntent.setClass(SafHisShopActivity.this, NewLoginActivity.class);
                        startActivity(loginIntent);
                    } else {
                        Intent detailsIntent = new Intent(SafHisShopActivity.this, PersonalDetailsActivity.class);
                        detailsIntent.putExtra("memberid", "" + getMakerHeadBean.getData().getAccount_ID_Admin());
                        startActivity(detailsIntent);
                    }
                }
                break;
            case R.id.tv_makers:
                if (ClickUtils.isFastClick()) {
                    // No new request is sent while the agent dialog is already open.
                    if (contactDialog != null && contactDialog.isShowing()) {
                        return;
                    }
                    // Throttle: a press within 3000 ms of the last one is ignored but still
                    // restarts the window; for example presses at 0, 2000 and 4500 ms send only
                    // one request, since each gap is under 3000 ms of the previous press.
                    if (System.currentTimeMillis() - exitTime < 3000) {
                        exitTime = System.currentTimeMillis();
                        return;
                    }
                    exitTime = System.currentTimeMillis();
                    // The boolean overload loads agents rather than the shop header; its argument
                    // is not read.
                    initData(true);
                }
                break;
            case R.id.tv_shop:
                if (ClickUtils.isFastClick()) {
                    startActivity(new Intent(SafHisShopActivity.this, SafTailDetailsActivity.class).putExtra("id", mUserId + ""));
                }
                break;
            default:
                break;
        }

    }

    /**
     * 定位
     */
    private void getLocation() {
        // The client is created and started only once per activity; later calls do nothing, so
        // mLatitude and mLongitude keep the last fix. onDestroy releases it and sets it back to
        // null.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(SafHisShopActivity.this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener((aMapLocation) -> {
                Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                mLatitude = aMapLocation.getLatitude() + "";
                mLongitude = aMapLocation.getLongitude() + "";

            });
            // One-shot, high-accuracy mode: the listener should fire once with a fix rather than
            // keep updating.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the location client; nulling it lets getLocation create a fresh one
        // if called again.
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    private void initData(boolean isRefresh) {
        showImageView();
        // Location is requested before the map is built, but the fix arrives through the listener,
        // so this request carries the coordinates from an earlier fix or empty strings.
        getLocation();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "Get_Product_MemberList");
        // Agents are looked up by the header's Object_ID, so this needs a successful header load;
        // the page size of 5 asks for at most five agents.
        map.put("ID", "" + getMakerHeadBean.getData().getObject_ID());
        map.put("PageSize", "5");
        map.put("CurrentIndex", "1");
        map.put("x", "" + mLongitude);
        map.put("y", "" + mLatitude);
        map.put("ProID", "0");
        map.put("type", "1");
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                hintImageView();
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    // errorCode is checked with org.json before the Gson parse; any non-"200" code
                    // shows the no-agent toast and keeps the previous listBean.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        Gson gson = new Gson();
                        listBean = gson.fromJson(value,
                                AgentBean.class);
                        showContactAgent();

                    } else {
                        ToastUtils.showToast(SafHisShopActivity.this, "暂无代理商");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
            }
        }, this);
    }

    /**
     * Builds a new bottom-sheet dialog on every call. agentPosition is kept while it is still in
     * range, so the dialog reopens on the last agent shown.
     */
    private void showContactAgent() {
        // A dialog that is already showing is kept as is, so a late second response cannot stack
        // another one on top.
        if (contactDialog != null && contactDialog.isShowing()) {
            return;
        }
        contactDialog = new Dialog(SafHisShopActivity.this, R.style.dialogStyle);
        contactDialog.setCancelable(true);
        contactDialog.setCanceledOnTouchOutside(true);
        Window window = contactDialog.getWindow();
        // The dialog is laid out full width along the bottom edge with no decor padding, so it
        // looks like a bottom sheet.
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(attributes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(getResources().getColor(R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_contact_agent);

        TextView tvShare1 = window.findViewById(R.id.tv_1);
        TextView tvShare2 = window.findViewById(R.id.tv_2);
        TextView tvCompanyName = window.findViewById(R.id.tv_companyName);
        TextView tvIntroduce = window.findViewById(R.id.tv_introduce);
        AutoLinearLayout llAgentConsult = window.findViewById(R.id.ll_agent_zixun);
        AutoLinearLayout llAgentMall = window.findViewById(R.id.ll_agent_mall);
        AutoLinearLayout llAgentEmail = window.findViewById(R.id.ll_agent_email);
        AutoLinearLayout llAgentMobile = window.findViewById(R.id.ll_agent_mobil);
        TextView tvReplaceAgent = window.findViewById(R.id.tv_replace_agent);
        TextView tvEmail = window.findViewById(R.id.tv_email);
        TextView tvDistance = window.findViewById(R.id.tv_distance);
        ImageView ivClose = window.findViewById(R.id.iv_close);
        CircleImageView ivHeadImg = window.findViewById(R.id.iv_headImg);
        ImageView ivVip = window.findViewById(R.id.iv_vip);
        ImageView ivCode = window.findViewById(R.id.iv_code);
        ivClose.setOnClickListener(view -> contactDialog.dismiss());
        // With no agents the dialog still opens, but without any agent data filled in and with the
        // replace button hidden.
        if (listBean != null && !listBean.getData().isEmpty()) {
            if (agentPosition >= listBean.getData().size()) {
                agentPosition = 0;
            }
            updataDialog(llAgentEmail, ivHeadImg, ivCode, ivVip, tvShare1, tvShare2, tvIntroduce, tvDistance, tvEmail, tvCompanyName, llAgentMobile, llAgentConsult, llAgentMall, contactDialog);
            // The replace-agent button appears only when there are at least two agents to cycle
            // through.
            if (listBean.getData().size() >= 2) {
                tvReplaceAgent.setVisibility(View.VISIBLE);
            } else {
                tvReplaceAgent.setVisibility(View.GONE);
            }
            tvReplaceAgent.setOnClickListener(view -> {
                // Cycling wraps to 0 after index 4 or at the list size, whichever comes first:
                // with 3 agents the order is 0, 1, 2, 0; with 8 agents only indexes 0 to 4 are
                // reached.
                ++agentPosition;
                if (agentPosition > 4) {
                    agentPosition = 0;
                }

                if (agentPosition >= listBean.getData().size()) {
                    agentPosition = 0;
                }
                updataDialog(llAgentEmail, ivHeadImg, ivCode, ivVip, tvShare1, tvShare2, tvIntroduce, tvDistance, tvEmail, tvCompanyName, llAgentMobile, llAgentConsult, llAgentMall, contactDialog);
            });
        } else {
            tvReplaceAgent.setVisibility(View.GONE);
        }
        contactDialog.show();
    }

    /**
     * 更新对话框
     */
    private void updataDialog(AutoLinearLayout llAgentEmail, CircleImageView ivHeadImg, ImageView ivCode, ImageView ivVip, TextView tvShare1, TextView tvShare2, TextView tvIntroduce, TextView tvDistance, TextView tvEmail, TextView tvCompanyName, AutoLinearLayout llAgentMobile, AutoLinearLayout llAgentConsult, AutoLinearLayout llAgentMall, Dialog contactDialog) {
        // Fills the dialog from the agent at agentPosition; the click lambdas read agentPosition
        // and listBean when clicked, so they follow later agent changes, and calling this again
        // replaces the previous listeners.
        GlideUtils.loadHead(SafHisShopActivity.this, listBean.getData().get(agentPosition).getHeadimgurl(), ivHeadImg);
        GlideUtils.loadPicNew(SafHisShopActivity.this, listBean.getData().get(agentPosition).getQRcode(), ivCode);
        GlideUtils.loadPic(SafHisShopActivity.this, listBean.getData().get(agentPosition).getIcon(), ivVip);
        tvShare1.setOnClickListener(v -> {
            // A null or empty share URL makes the share text do nothing; otherwise the dialog
            // closes and the share board opens for the current agent.
            if (listBean.getData().get(agentPosition).getMemberShareUrl() == null || listBean.getData().get(agentPosition).getMemberShareUrl().equals("")) {
            } else {
                contactDialog.dismiss();
                shareCode(listBean);
            }
        });
        tvShare2.setOnClickListener(v2 -> {
            if (listBean.getData().get(agentPosition).getMemberShareUrl() == null || listBean.getData().get(agentPosition).getMemberShareUrl().equals("")) {

            } else {
                contactDialog.dismiss();
                shareCode(listBean);
            }
        });

        // 代理个人介绍
        SpannableString sp = new SpannableString("您好，我是" + getMakerHeadBean.getData().getObject_Name() + "的代理商，欢迎了解咨询");
        // Colours the first five characters, the greeting "您好，我是", black; the shop name after it
        // comes from the header data, not from the agent.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvIntroduce.setText(sp);
        // An empty distance hides the distance label; a value is shown after the "距离" prefix.
        if (TextUtils.isEmpty(listBean.getData().get(agentPosition).getDistance())) {
            tvDistance.setVisibility(View.GONE);
        } else {
            tvDistance.setText("距离" + listBean.getData().get(agentPosition).getDistance());
        }
        // The email row is shown only when the agent's email is not empty.
        if (listBean.getData().get(agentPosition).getEmail().equals("")) {
            llAgentEmail.setVisibility(View.GONE);
        } else {
            llAgentEmail.setVisibility(View.VISIBLE);
            tvEmail.setText(listBean.getData().get(agentPosition).getEmail());
        }
        tvCompanyName.setText(listBean.getData().get(agentPosition).getRealName());
        llAgentMobile.setOnClickListener(v -> {//打电话
            // The number is saved before the permission check because granting may complete later
            // in onRequestPermissionsResult.
            phoneNum = listBean.getData().get(agentPosition).getTel();
            checkPermissionCallPhone();
        });
        llAgentConsult.setOnClickListener(v -> {//在线资讯
            // Same login rule as the home button: without a stored USER_ID the login screen opens;
            // otherwise the agent's personal details open using the agent's ID.
            if (SPUtils.getPrefString(SafHisShopActivity.this, "USER_ID", "").equals("")) {
                SPUtils.setPrefString(SafHisShopActivity.this, "mainactivity", "1");
                Intent loginIntent = new Intent();
                loginIntent.setClass(SafHisShopActivity.this, NewLoginActivity.class);
                startActivity(loginIntent);
            } else {
                Intent detailsIntent = new Intent(SafHisShopActivity.this, PersonalDetailsActivity.class);
                detailsIntent.putExtra("memberid", "" + listBean.getData().get(agentPosition).getID());
                startActivity(detailsIntent);
            }
        });
        llAgentMall.setOnClickListener(v -> {
            // Opens the agent's own shop, keyed by the agent's ID.
            startActivity(new Intent(SafHisShopActivity.this, CreatorShopActivity.class).putExtra("id", "" + listBean.getData().get(agentPosition).getID()));//进入代理商商城
        });
    }

    /**
     * Dials immediately when CALL_PHONE is already granted; otherwise asks for it with request
     * code 222, and the outcome arrives in onRequestPermissionsResult.
     */
    private void checkPermissionCallPhone() {
        // 检查该权限是否已经获取
        int i = ContextCompat.checkSelfPermission(getApplication(), android.Manifest.permission.CALL_PHONE);
        // 权限是否已经 授权 GRANTED---授权 DENIED---拒绝
        if (i != PackageManager.PERMISSION_GRANTED) {
            // 如果没有授予该权限，就去提示用户请求
            ActivityCompat.requestPermissions(SafHisShopActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 222);
        } else {
            toCallPhone(phoneNum);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 222:
                // An empty result array, which the platform can deliver when the request is
                // interrupted, is treated like a denial and shows the settings prompt.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 获取到权限，作相应处理
                    toCallPhone(phoneNum);
                } else {
                    showExceptionDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showExceptionDialog() {
        // Not cancelable by back press or outside touch; the positive button closes it and opens
        // this app's system settings page.
        new AlertDialog.Builder(SafHisShopActivity.this).setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(拨打电话)”中配置权限。")
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.cancel();
                    startAppSettings();
                }).show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI scheme points the details-settings screen at this app.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Two-stage share: the first ShareAction only opens a board of five platforms, and choosing a
     * platform builds a second ShareAction aimed at that platform with the same web card.
     */
    private void shareCode(AgentBean bean) {
        try {
            // The agent's head image URL is used as the card thumbnail, and the agent's share URL
            // as its link.
            UMImage image = new UMImage(SafHisShopActivity.this, bean.getData().get(agentPosition).getHeadimgurl());//网络图片
            UMWeb web = new UMWeb(bean.getData().get(agentPosition).getMemberShareUrl());
            web.setThumb(image);  //缩略图
            if (bean.getData().get(agentPosition).getRealName().equals("")) {
                web.setTitle(bean.getData().get(agentPosition).getRealName() + "");//标题
            } else {
                web.setTitle(bean.getData().get(agentPosition).getRealName() + "");//标题
            }
            web.setDescription(bean.getData().get(agentPosition).getJob_business());//描述
            new ShareAction(this)
                    .withMedia(web)
                    .withText(bean.getData().get(agentPosition).getJob_business())//描述
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        // Board entries with these two mShowWord values are ignored; any other
                        // entry shares to the chosen platform.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                        } else if (snsPlatform.mShowWord.equals("my_fans")) {
                        } else {
                            String describe = "";
                            // The share text is the agent's real name, or an empty string when
                            // that name is empty.
                            if (!bean.getData().get(agentPosition).getRealName().equals("")) {
                                describe = bean.getData().get(agentPosition).getRealName();
                            }
                            new ShareAction(SafHisShopActivity.this).withMedia(web)
                                    .withText(describe + "")
                                    .setPlatform(share_media)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                            // Only the WeChat platform shows the progress dialog
                                            // on start; every outcome, whether result, error or
                                            // cancel, dismisses it.
                                            AppUtils.isCanShare(share_media, SafHisShopActivity.this);
                                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                                showProgressDialog();
                                            }

                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA platform) {
                                            dismissProgressDialog();
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA platform, Throwable t) {
                                            dismissProgressDialog();
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA platform) {
                                            dismissProgressDialog();
                                        }
                                    }).share();
                        }
                    }).open();
        } catch (Exception e) {
            // Any exception while building or opening the share, such as a missing agent entry, is
            // only logged.
            e.printStackTrace();
        }
    }


    /**
     * 取消进度框
     */
    final void dismissProgressDialog() {
        // Dismisses only the most recent dialog, because showProgressDialog replaces the field
        // each time.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 显示进度框
     */
    final void showProgressDialog() {
        // A new dialog is created on every call; touches outside do not close it, but the back key
        // does.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.shareing));
        mProgressDialog.show();
    }

    private void toCallPhone(String phoneNum) {
        //Intent.ACTION_CALL:直接拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + phoneNum));
        // ACTION_DIAL opens the dialer with the number filled in; the call is placed only if the
        // user confirms there.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // An empty number shows a toast instead of opening the dialer.
        if (phoneNum.equals("")) {

            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(this, "获取用户手机号失败");
        } else {
            startActivity(intent);
        }
    }

    private void AddOrNoAttention() {
        Map<String, String> map = new HashMap<String, String>();
        // isAttention 0 sends AddAttention along with the stored username; 1 sends DelAttention.
        if (isAttention == 0) {
            map.put("Name", SPUtils.getPrefString(getApplicationContext(), "username", ""));
            map.put("OP", "AddAttention");
        } else if (isAttention == 1) {
            map.put("OP", "DelAttention");
        }
        map.put("Member_ID_Friend", getMakerHeadBean.getData().getAccount_ID_Admin() + "");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        // Any country other than "CN" maps to "en"; for example a locale country of "TW" or "US"
        // sends lang "en".
        String lan = getResources().getConfiguration().locale.getCountry();
        lan = lan.equals("CN") ? "zh" : "en";
        map.put("lang", lan + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        // The map is built first, but without a stored USER_ID it is dropped and the login screen
        // opens instead of sending the request.
        if (SPUtils.getPrefString(SafHisShopActivity.this, "USER_ID", "").equals("")) {
            Intent loginIntent = new Intent(SafHisShopActivity.this, NewLoginActivity.class);
            startActivity(loginIntent);
        } else {
            concernOrNot(map);
        }
    }
}
