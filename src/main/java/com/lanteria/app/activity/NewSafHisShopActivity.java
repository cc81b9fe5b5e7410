/*
 * Shows one brand shop's page for the account id passed in the "id" intent extra: a collapsing
 * header with logo, name, fans, country flag and follow button, over a tab strip of product
 * categories, each tab backed by a product fragment. onCreate starts two requests that may finish
 * in either order, the header (GetAccountHead) and the category list (GetAccountMoreInfo_sf), and
 * each callback checks the other's state so the tabs are built once, after both have arrived. The
 * bottom bar follows or unfollows the shop, opens the owner's profile, the categories and the shop
 * details, and queries nearby agents. Agents are shown one at a time in a bottom dialog that can
 * dial, share, consult or open the agent's shop. Most bottom-bar actions read ids from the header
 * response, so they rely on that request having succeeded.
 */
package com.lanteria.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.SafShopClassificationActivity;
import com.lanteria.app.activity.newratail.SafTailDetailsActivity;
import com.lanteria.app.activity.shop.CreatorShopActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.fragment.BrandShopProductFragment;
import com.lanteria.app.moudel.AgentBean;
import com.lanteria.app.moudel.GetAccountMoreInfo_sfBean;
import com.lanteria.app.moudel.GetMakerHeadBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.ClickUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.OnMultiClickListener;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSafHisShopActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Agent dialog that is currently or was last built; isShowing() on it keeps a second dialog
     * from being opened over the first.
     */
    private Dialog contactDialog;
    /**
     * Options and client for the location library; both are created lazily by getLocation, and the
     * client is released and set back to null in onDestroy.
     */
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    /**
     * Agents from the last Get_Product_MemberList response with code 200; every dialog handler
     * indexes it by agentPosition at click time.
     */
    private AgentBean listBean;
    /**
     * Index of the agent shown in the contact dialog. It is reset only when a rebuilt dialog's list
     * no longer reaches it; otherwise a reopened dialog starts at the last agent shown.
     */
    private int agentPosition = 0;
    /**
     * Shop account id from the "id" extra. It is sent as shop_Account_ID, handed to the fragments
     * and shop details page, and compared with the logged-in USER_ID to hide the follow button.
     */
    private String mUserId;
    private ViewPager vpContent;
    private TabLayout tab;
    /**
     * Stays null until initTab runs; the header callback tests it so the tabs are not built a
     * second time.
     */
    private PagerAdapter mPagerAdapter;
    /**
     * Tab data. Index 0 is always the synthetic "全部" entry with ID 0, followed by the product
     * channels of data entry "4".
     */
    private List<GetAccountMoreInfo_sfBean.ProductChannleList> channleLists;
    private GetAccountMoreInfo_sfBean bean;
    /**
     * Header response. Besides filling the header, it supplies Object_ID and Account_ID_Admin for
     * later requests and intents.
     */
    private GetMakerHeadBean getMakerHeadBean;
    /**
     * Set only after channleLists is fully built; together with a successful getMakerHeadBean it
     * gates initTab.
     */
    private boolean channlesLoaded;
    private CircleImageView imgShopLogo;
    private ImageView imageView;
    private ImageView ivBack;
    private ImageView ivFlag;
    /**
     * 1 means the logged-in user follows this shop, any other value means not. It is parsed from
     * the header and flipped after each successful follow request.
     */
    private int isAttention;
    private TextView tvAttention;
    private TextView tvCountry;
    private TextView tvFans;
    private TextView tvShopName;
    private TextView tvTitle;
    private AutoLinearLayout tvHome;
    private AutoLinearLayout tvMakers;
    /**
     * Empty until the first location callback. An agent query made before that callback arrives
     * sends empty x and y.
     */
    private String mLatitude = "";
    private String mLongitude = "";
    private AutoRelativeLayout rl;
    private CoordinatorLayout coo;
    /**
     * Rotating loading indicator shared by every request on this screen.
     */
    private ImageView imgDialog1;
    private AutoLinearLayout linear_bottom;
    private AutoLinearLayout tvShop;
    private AutoLinearLayout tvClass;
    private ImageView ivClass;
    private ProgressDialog mProgressDialog;
    /**
     * Time of the last agents-button press that passed the fast-click check; it drives the
     * 3-second window in onClick.
     */
    private long exitTime = 0;
    /**
     * Number of the agent whose call row was tapped. It is kept in a field so the permission
     * callback can still dial it after the grant.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(NewSafHisShopActivity.this);
        setContentView(R.layout.activity_saf_his_shop);
        // Must be read before initView, which compares it with the stored USER_ID.
        mUserId = getIntent().getStringExtra("id");
        // Views are bound before the requests start, because both requests show the loading
        // indicator and their callbacks write into these views.
        initView();
        initData();
        getAccountMoreInfo_sf();
        initListener();
    }

    /**
     * Loads the shop's channel data and turns the product channels of the entry whose ChannleID is
     * "4" into channleLists. If several entries match, the last one wins. If none matches,
     * productChannleLists stays null, the loop over it throws into the catch, channlesLoaded stays
     * false, and no tabs are built.
     */
    private void getAccountMoreInfo_sf() {
        showImageView();
        NetModelImpl model = new NetModelImpl();
        Map<String, String> params = new HashMap();
        params.put("op", "GetAccountMoreInfo_sf");
        // Both Member_ID and shop_Account_ID carry the shop id from the intent here.
        params.put("Member_ID", "" + mUserId);
        params.put("FromType", "1");
        params.put("shop_Account_ID", "" + getIntent().getStringExtra("id"));
        model.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    bean = new Gson().fromJson(response, GetAccountMoreInfo_sfBean.class);
                    // A fresh list on each response, so a repeated response does not append
                    // duplicate tabs.
                    channleLists = new ArrayList<>();
                    List<GetAccountMoreInfo_sfBean.ProductChannleList> productChannleLists = null;
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i).getChannleID().equals("4")) {
                            productChannleLists = bean.getData().get(i).getProductChannleList();
                        }
                    }
                    // The "all" tab gets ID 0, so the first fragment receives CatalogId "0".
                    channleLists.add(new GetAccountMoreInfo_sfBean.ProductChannleList(0, "全部", "全部"));
                    for (int i = 0; i < productChannleLists.size(); i++) {
                        // Each copy starts from the all-entry constructor and then takes name, id
                        // and checked flag from the source entry. The tab title therefore comes
                        // from Menu_name. Example: a source list of [{Menu_name "A", ID 7}] gives
                        // channleLists ["全部"/0, "A"/7], which is two tabs.
                        GetAccountMoreInfo_sfBean.ProductChannleList channle = new GetAccountMoreInfo_sfBean.ProductChannleList(0, "全部", "全部");
                        channle.setChannel_Name(productChannleLists.get(i).getMenu_name());
                        channle.setID(productChannleLists.get(i).getID());
                        channle.setChecked(productChannleLists.get(i).isChecked());
                        channleLists.add(channle);
                    }
                    channlesLoaded = true;
                    // Builds the tabs here only if the header has already arrived with code 200
                    // and data. Otherwise the header callback builds them when it arrives.
                    if (getMakerHeadBean != null && "200".equals(getMakerHeadBean.getErrorCode()) && getMakerHeadBean.getData() != null) {
                        initTab();
                    }
                } catch (Exception e) {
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
     * Creates the adapter over channleLists and binds it to both the ViewPager and the TabLayout.
     * setupWithViewPager makes one tab per adapter page, so the loop gives every tab its custom
     * title view. An offscreen limit of 1 keeps one neighbouring page alive on each side.
     */
    private void initTab() {
        // 给ViewPager创建适配器
        mPagerAdapter = new NewSafHisShopActivity.PagerAdapter(NewSafHisShopActivity.this.getSupportFragmentManager());
        vpContent.setAdapter(mPagerAdapter);
        vpContent.setOffscreenPageLimit(1);
        // TabLayout 加载viewpager
        tab.setupWithViewPager(vpContent);
        // 设置Tablayout自定义的view
        for (int i = 0; i < tab.getTabCount(); i++) {
            // getTabView(0) also selects tab 0 and colours it blue, because the selection listener
            // below is attached only after this loop.
            TabLayout.Tab at = tab.getTabAt(i);
            at.setCustomView(mPagerAdapter.getTabView(i));
        }
        // 以上代码执行完成时tablayout会有默认选中的view
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabs) {
                TextView tabsText = (TextView) tabs.getCustomView().findViewById(R.id.tabtext);
                tabsText.setTextColor(ContextCompat.getColor(NewSafHisShopActivity.this, R.color.saf_indus_blue));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabs) {
                TextView tabsText = (TextView) tabs.getCustomView().findViewById(R.id.tabtext);
                tabsText.setTextColor(ContextCompat.getColor(NewSafHisShopActivity.this, R.color.black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tabs) {
            }
        });
    }

    /**
     * Loads the header. Member_ID is the logged-in user (empty when nobody is logged in), so
     * IsAttention in the reply describes that user's follow state.
     */
    private void initData() {
        showImageView();
        NetModelImpl model = new NetModelImpl();
        Map<String, String> params = new HashMap();
        params.put("op", "GetAccountHead");
        params.put("shop_Account_ID", "" + mUserId);
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("user_Group_ID", "" + Constants.GROUPID);
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        model.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                Log.e("Get_Member_maker", response + "  ");
                try {
                    getMakerHeadBean = new Gson().fromJson(response, GetMakerHeadBean.class);
                    if (getMakerHeadBean != null && getMakerHeadBean.getErrorCode().equals("200")) {
                        // This is the path where the category list finished first. The null check
                        // on mPagerAdapter keeps the tabs from being built twice.
                        if (channlesLoaded && mPagerAdapter == null && getMakerHeadBean.getData() != null) {
                            initTab();
                        }
                        // The bottom bar and page content become visible only for an error code of
                        // 200. Other codes leave them hidden.
                        linear_bottom.setVisibility(View.VISIBLE);
                        coo.setVisibility(View.VISIBLE);
                        GlideUtils.loadPic(NewSafHisShopActivity.this, getMakerHeadBean.getData().getBackgroudLogo(), imageView);
                        GlideUtils.loadPic(NewSafHisShopActivity.this, getMakerHeadBean.getData().getLogo(), imgShopLogo);
                        tvShopName.setText(getMakerHeadBean.getData().getObject_Name());
                        tvTitle.setText("" + getMakerHeadBean.getData().getObject_Name());
                        // A count of "0" hides the fans label and re-anchors the follow button to
                        // the right edge. Otherwise a value such as "12" is shown as "12粉丝".
                        if ("0".equals(getMakerHeadBean.getData().getPerPerson())) {
                            tvFans.setVisibility(View.GONE);
                            AutoRelativeLayout.LayoutParams layoutParams = (AutoRelativeLayout.LayoutParams) tvAttention.getLayoutParams();
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_attention);
                        } else {
                            tvFans.setVisibility(View.VISIBLE);
                            tvFans.setText(getMakerHeadBean.getData().getPerPerson() + "粉丝");
                        }
                        // A non-numeric value throws into the catch. That skips the country, flag
                        // and follow-button styling that come after this line.
                        isAttention = Integer.parseInt(getMakerHeadBean.getData().getIsAttention());
                        tvCountry.setText(getMakerHeadBean.getData().getCcname());
                        GlideUtils.loadPic(NewSafHisShopActivity.this, getMakerHeadBean.getData().getNational_Flag(), ivFlag);
                        // 1 gives the grey "followed" style. Any other value gives the blue
                        // "follow" style.
                        if (isAttention == 1) {
                            tvAttention.setBackgroundResource(R.drawable.btn_shapeff1);
                            tvAttention.setText("已关注");
                            tvAttention.setTextColor(ContextCompat.getColor(NewSafHisShopActivity.this, R.color.text_gray1));
                        } else {
                            tvAttention.setBackgroundResource(R.drawable.btn_shapeee);
                            tvAttention.setText("+关注");
                            tvAttention.setTextColor(ContextCompat.getColor(NewSafHisShopActivity.this, R.color.saf_indus_blue));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
                Log.e("TAGresponse", "" + error);
                // A failed header request keeps the bottom bar hidden, since its actions need
                // header data.
                linear_bottom.setVisibility(View.GONE);
            }
        }, this);
    }

    /**
     * Every clickable view is routed to onClick, which tells them apart by id.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        tvShop.setOnClickListener(this);
        tvHome.setOnClickListener(this);
        tvClass.setOnClickListener(this);
        tvMakers.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
        ivClass.setOnClickListener(this);
    }

    /**
     * Posts the follow or unfollow form built by AddOrNoAttention. On error code 200 it flips
     * isAttention locally and restyles the button without reloading the header. Example:
     * isAttention 0 sends AddAttention, the reply is 200, isAttention becomes 1 and the button
     * reads "已关注". Any other code leaves the state and button unchanged.
     */
    private void concernOrNot(Map<String, String> params) {
        PostFormBuilder service = OkHttpUtils.post().url(Constants.CONCERN);
        service.params(params).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e("TAGresponse", e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    JSONObject obj = new JSONObject(response);
                    Log.e("TAGresponse", response + " " + params);
                    if (obj.getString("errorCode").equals("200")) {
                        // The toggle assumes the request did the opposite of the current state,
                        // which is how AddOrNoAttention picks its OP.
                        isAttention = isAttention == 1 ? 0 : 1;
                        Log.e("TAGresponse", "mIsAttention" + isAttention);
                        if (isAttention == 1) {
                            tvAttention.setBackgroundResource(R.drawable.btn_shapeff1);
                            tvAttention.setText("已关注");
                            tvAttention.setTextColor(ContextCompat.getColor(NewSafHisShopActivity.this, R.color.text_gray1));
                        } else {
                            tvAttention.setBackgroundResource(R.drawable.btn_shapeee);
                            tvAttention.setText("+关注");
                            tvAttention.setTextColor(ContextCompat.getColor(NewSafHisShopActivity.this, R.color.saf_indus_blue));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds views, sets the placeholder title shown until the header arrives, hides the bottom
     * bar, and wires the collapsing-header effects.
     */
    private void initView() {
        rl = (AutoRelativeLayout) findViewById(R.id.rl);
        imageView = (ImageView) findViewById(R.id.imageView);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("品牌店铺商城");
        coo = (CoordinatorLayout) findViewById(R.id.coo);
        AppBarLayout appbar = (AppBarLayout) findViewById(R.id.appbar_bg);
        linear_bottom = (AutoLinearLayout) findViewById(R.id.linear_bottom);
        linear_bottom.setVisibility(View.GONE);

        imgShopLogo = (CircleImageView) findViewById(R.id.img_shop_logo);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        ImageView imgVip = (ImageView) findViewById(R.id.img_vip);
        imgVip.setBackgroundResource(R.drawable.blue_verify);
        tvAttention = (TextView) findViewById(R.id.tv_attention);
        // The follow button is hidden when the shop account is the logged-in user.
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
        tvShop = findViewById(R.id.tv_shop);
        ivClass = (ImageView) findViewById(R.id.iv_class);
        AutoRelativeLayout rlCountryFlag = findViewById(R.id.rl_countryFlag);
        rlCountryFlag.setVisibility(View.VISIBLE);
        tvCountry = (TextView) findViewById(R.id.tv_country);
        ivFlag = (ImageView) findViewById(R.id.iv_flag);
        // verticalOffset is 0 when the bar is fully expanded and grows negative while it
        // collapses. -offset/500f therefore fades the title and bar background in, so an offset of
        // -250 gives alpha 0.5. The header images are moved up by the same offset.
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            rl.findViewById(R.id.tv_title).setAlpha(-verticalOffset / 500f);
            rl.findViewById(R.id.imageView).setTranslationY(verticalOffset);
            rl.findViewById(R.id.imageView_shallow).setTranslationY(verticalOffset);
            rl.findViewById(R.id.img_bg).setAlpha(-verticalOffset / 500f);
        });
    }

    /**
     * Shows and spins the shared indicator at constant speed. The first callback to call
     * hintImageView hides it, even if another request is still running.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();// 设置动画匀速运动
        animation.setInterpolator(lin);
        imgDialog1.startAnimation(animation);
    }

    /**
     * Stops the spin before hiding, so the animation does not keep running on a gone view.
     */
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

    /**
     * Forwards activity results to the share library, which needs them to complete shares and fire
     * its callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each action runs only when ClickUtils.isFastClick() returns true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (ClickUtils.isFastClick()) finish();
                break;
            case R.id.tv_home:

                if (ClickUtils.isFastClick()) {

                    // An empty stored USER_ID means nobody is logged in. In that case the
                    // "mainactivity" preference is set to "1" and the login screen opens.
                    if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
                        SPUtils.setPrefString(this, "mainactivity", "1");
                        Intent intent = new Intent();
                        intent.setClass(this, NewLoginActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(NewSafHisShopActivity.this, PersonalDetailsActivity.class);
                        // Opens the shop owner's profile, identified by Account_ID_Admin from the
                        // header.
                        intent.putExtra("memberid", "" + getMakerHeadBean.getData().getAccount_ID_Admin());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_makers:
                if (ClickUtils.isFastClick()) {
                    //联系代理商不能点击多次
                    if (null != contactDialog && contactDialog.isShowing()) {
                        return;
                    } else if (System.currentTimeMillis() - exitTime < 3000) {
                        exitTime = System.currentTimeMillis();
                    } else {
                        exitTime = System.currentTimeMillis();
                        initData(true);
                    }
                }
                break;
            case R.id.tv_shop:
                if (ClickUtils.isFastClick()) {
                    // Opens the shop details page for the shop id from the intent.
                    startActivity(new Intent(NewSafHisShopActivity.this, SafTailDetailsActivity.class)
                            .putExtra("id", "" + mUserId));
                }
                break;
            case R.id.tv_class:
                if (ClickUtils.isFastClick()) {
                    // The brand's Object_ID from the header is passed as Shop_Account_ID.
                    Intent intent = new Intent(NewSafHisShopActivity.this, MakerApplyProductActivity.class);
                    intent.putExtra("Shop_Account_ID", "" + getMakerHeadBean.getData().getObject_ID());
                    startActivity(intent);
                }
                break;
            case R.id.iv_class:
                if (ClickUtils.isFastClick()) {
                    // The same Object_ID is sent under both extras.
                    startActivity(new Intent(NewSafHisShopActivity.this, SafShopClassificationActivity.class)
                            .putExtra("Account_ID_admin", "" + getMakerHeadBean.getData().getObject_ID())
                            .putExtra("object_id", "" + getMakerHeadBean.getData().getObject_ID()));
                }
                break;
            case R.id.tv_attention:
                if (ClickUtils.isFastClick()) {
                    AddOrNoAttention();
                }
                break;


        }
    }

    /**
     * Starts a one-shot, high-accuracy location fix the first time it is called. Later calls do
     * nothing because the client stays non-null. The fix arrives asynchronously and only
     * overwrites the latitude and longitude strings, so an agent query sent right after may still
     * carry older or empty values.
     */
    private void getLocation() {
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位结果监听
            mlocationClient.setLocationListener(aMapLocation -> {
                Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                mLatitude = "" + aMapLocation.getLatitude();
                mLongitude = "" + aMapLocation.getLongitude();
            });
            mLocationOption.setOnceLocation(true);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * Stops and releases the location client. The field is nulled so a stale client is never
     * reused.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    /**
     * Queries the first page of up to 5 agents for the brand's Object_ID, with x as longitude and
     * y as latitude. Code 200 stores the list and opens the dialog. Code 404 shows the brand state
     * dialog with Remark and AccountTel. Any other code toasts the "data" field. A missing key
     * throws into the catch, and only the indicator is hidden.
     */
    private void initData(boolean isFlag) {
        showImageView();
        getLocation();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_Product_MemberList");
        params.put("ID", "" + getMakerHeadBean.getData().getObject_ID());
        params.put("PageSize", "5");//每页数量
        params.put("CurrentIndex", "1");//当前页码
        params.put("x", "" + mLongitude);//经度
        params.put("y", "" + mLatitude);//纬度
        params.put("ProID", "0");
        params.put("type", "1");
        new NetModelImpl().postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            /**
             * @param json 结果
             */
            @Override
            public void onSuccess(String json) {

                hintImageView();
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getString("errorCode").equals("200")) {
                        listBean = new Gson().fromJson(json, AgentBean.class);
                        showContactAgent();
                    } else if (object.getString("errorCode").equals("404")) {
                        ShowDialogUtils.showBrandStateDialog(NewSafHisShopActivity.this, object.getString("Remark"), object.getString("AccountTel"));
                    } else {
                        ToastUtils.showToast(NewSafHisShopActivity.this, object.getString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String json) {
                hintImageView();

            }
        }, NewSafHisShopActivity.this);
    }

    /**
     * Builds a new agent dialog on every call and shows it at the bottom, full width. With a
     * non-empty list it shows the agent at agentPosition and enables switching. With an empty list
     * it shows the dialog without filling it.
     */
    private void showContactAgent() {
        //联系代理商不能点击多次
        if (null != contactDialog && contactDialog.isShowing()) {
            return;
        }
        contactDialog = new Dialog(this, R.style.dialogStyle);
        contactDialog.setCancelable(true);
        contactDialog.setCanceledOnTouchOutside(true);
        final Window window = contactDialog.getWindow();
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        // Zero decor padding combined with MATCH_PARENT width lets the dialog span the full screen
        // width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //宽度全屏
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(attributes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_contact_agent);
        TextView tv_1 = (TextView) window.findViewById(R.id.tv_1);
        TextView tv_2 = (TextView) window.findViewById(R.id.tv_2);
        TextView tv_companyName = window.findViewById(R.id.tv_companyName);
        TextView tv_introduce = window.findViewById(R.id.tv_introduce);
        AutoLinearLayout ll_agent_zixun = window.findViewById(R.id.ll_agent_zixun);
        AutoLinearLayout ll_agent_mall = window.findViewById(R.id.ll_agent_mall);
        AutoLinearLayout ll_agent_email = window.findViewById(R.id.ll_agent_email);
        AutoLinearLayout ll_agent_mobil = window.findViewById(R.id.ll_agent_mobil);
        TextView tv_replace_agent = window.findViewById(R.id.tv_replace_agent);
        TextView tv_email = window.findViewById(R.id.tv_email);
        TextView tv_distance = window.findViewById(R.id.tv_distance);
        //关闭弹框
        ImageView iv_close = window.findViewById(R.id.iv_close);
        CircleImageView iv_headImg = window.findViewById(R.id.iv_headImg);
        ImageView iv_vip = window.findViewById(R.id.iv_vip);
        ImageView iv_code = window.findViewById(R.id.iv_code);
        // The close icon only dismisses the dialog. agentPosition is kept for the next opening.
        iv_close.setOnClickListener(v -> {
            contactDialog.dismiss();
        });
        if (listBean != null && !listBean.getData().isEmpty()) {
            // Clamps a position left over from a longer list. Example: position 3 with a new list
            // of 2 restarts at 0.
            if (agentPosition >= listBean.getData().size()) {
                agentPosition = 0;
            }
            //更新内容
            updataDialog(ll_agent_email, iv_headImg, iv_code, iv_vip, tv_1, tv_2, tv_introduce,
                    tv_distance, tv_email, tv_companyName, ll_agent_mobil, ll_agent_zixun, ll_agent_mall, contactDialog);
            // The switch button is shown only when there is another agent to switch to.
            if (listBean.getData().size() >= 2) {
                tv_replace_agent.setVisibility(View.VISIBLE);
            } else {
                tv_replace_agent.setVisibility(View.GONE);
            }
            tv_replace_agent.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Cycles through the agents. With 3 agents the index goes 0, 1, 2, 0. The cap
                    // at 4 matches the page size of 5, which gives indices 0 to 4.
                    agentPosition += 1;
                    if (agentPosition > 4) {
                        agentPosition = 0;
                    }
                    if (agentPosition >= listBean.getData().size()) {
                        agentPosition = 0;
                    }
                    updataDialog(ll_agent_email, iv_headImg, iv_code, iv_vip, tv_1, tv_2, tv_introduce,
                            tv_distance, tv_email, tv_companyName, ll_agent_mobil, ll_agent_zixun, ll_agent_mall, contactDialog);
                }
            });
        } else {
            tv_replace_agent.setVisibility(View.GONE);
        }
        contactDialog.show();
    }

    /**
     * Fills the dialog views for the agent at agentPosition and rebinds every click listener. It
     * runs on first display and after each switch. The listeners read agentPosition when clicked,
     * so they always act on the agent currently shown.
     */
    private void updataDialog(AutoLinearLayout ll_agent_email, CircleImageView iv_headImg,
                              ImageView iv_code, ImageView iv_vip,
                              TextView tv_1, TextView tv_2, TextView tv_introduce,
                              TextView tv_distance, TextView tv_email, TextView tv_companyName,
                              AutoLinearLayout ll_agent_mobil, AutoLinearLayout ll_agent_zixun,
                              AutoLinearLayout ll_agent_mall, Dialog contactDialog) {
        //更新显示内容
        GlideUtils.loadHead(NewSafHisShopActivity.this, listBean.getData().get(agentPosition).getHeadimgurl(), iv_headImg);
        GlideUtils.loadPicNew(NewSafHisShopActivity.this, listBean.getData().get(agentPosition).getQRcode(), iv_code);
        GlideUtils.loadPic(NewSafHisShopActivity.this, listBean.getData().get(agentPosition).getIcon(), iv_vip);
        //分享
        tv_1.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Sharing needs a non-empty share URL. Without one the tap does nothing and the
                // dialog stays open.
                if (listBean.getData().get(agentPosition).getMemberShareUrl() == null ||
                        listBean.getData().get(agentPosition).getMemberShareUrl().equals("")) {
                    return;
                }
                contactDialog.dismiss();
                shareCode(listBean);
            }
        });
        //分享
        tv_2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listBean.getData().get(agentPosition).getMemberShareUrl() == null ||
                        listBean.getData().get(agentPosition).getMemberShareUrl().equals("")) {
                    return;
                }
                contactDialog.dismiss();
                shareCode(listBean);
            }
        });
        // The span covers characters 0 to 4, the fixed greeting before the brand name, and colours
        // them black.
        String str = "您好，我是" + getMakerHeadBean.getData().getObject_Name() + "的代理商，欢迎了解咨询";
        SpannableString s = new SpannableString(str);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_introduce.setText(s);
        // Distance is hidden when null or empty. Otherwise a value such as "1.2km" is shown as
        // "距离1.2km".
        if (TextUtils.isEmpty(listBean.getData().get(agentPosition).getDistance())) {
            tv_distance.setVisibility(View.GONE);
        } else {
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText("距离" + listBean.getData().get(agentPosition).getDistance());
        }
        // The email row is hidden when the email is an empty string.
        if (listBean.getData().get(agentPosition).getEmail().equals("")) {
            ll_agent_email.setVisibility(View.GONE);
        } else {
            ll_agent_email.setVisibility(View.VISIBLE);
            tv_email.setText(listBean.getData().get(agentPosition).getEmail());
        }
        tv_companyName.setText(listBean.getData().get(agentPosition).getRealName());
        //点击拨打电话
        ll_agent_mobil.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The number is stored before the permission check, because a permission request
                // returns later through onRequestPermissionsResult.
                phoneNum = listBean.getData().get(agentPosition).getTel();
                checkPermissionCallPhone();
            }
        });
        //咨询
        ll_agent_zixun.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Consulting requires login. The same login redirect as the bottom bar is used,
                // otherwise the agent's profile opens by ID.
                if (SPUtils.getPrefString(NewSafHisShopActivity.this, "USER_ID", "").equals("")) {
                    SPUtils.setPrefString(NewSafHisShopActivity.this, "mainactivity", "1");
                    Intent intent = new Intent();
                    intent.setClass(NewSafHisShopActivity.this, NewLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewSafHisShopActivity.this, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", "" + listBean.getData().get(agentPosition).getID());
                    startActivity(intent);
                }
            }
        });
        // Opens the agent's own shop by the agent's ID. The dialog stays open behind it.
        ll_agent_mall.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //跳转到代理商商城
                startActivity(new Intent(NewSafHisShopActivity.this, CreatorShopActivity.class)
                        .putExtra("id", "" + listBean.getData().get(agentPosition).getID()));
            }
        });
    }

    /**
     * 检测拨打电话权限，未授予时申请拨打电话权限
     */
    private void checkPermissionCallPhone() {
        // Dialing does not depend on external storage, so its state is not checked.
        int permission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            toCallPhone(phoneNum);
        } else {
            // Request code 222 is matched in onRequestPermissionsResult. The call permission is
            // requested on every Android version.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CALL_PHONE}, 222);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 222:
                // Only the first result is checked: CALL_PHONE. An empty result array, as on a
                // cancelled request, shows the settings dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toCallPhone(phoneNum);
                } else {
                    showExceptionDialog();
                }
                break;
        }
    }

    /**
     * A non-cancelable prompt shown after the call permission is refused. Confirming opens this
     * app's settings page, and cancelling only closes the prompt.
     */
    private void showExceptionDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(拨打电话)”中配置权限。")
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.cancel();
                    startAppSettings();
                })
                .show();
    }

    /**
     * 将应用的设置页面打开
     */
    private void startAppSettings() {
        // The "package:" URI points the settings screen at this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Shares the current agent's page as a web link, with the head image as thumbnail, RealName as
     * title and Job_business as description. It opens a share board limited to five platforms.
     * Choosing any button other than the custom one starts a second share to that platform with
     * RealName as text. Any exception while building the share is caught, and no board opens.
     */
    private void shareCode(AgentBean listBean) {
        try {
            UMImage image = new UMImage(NewSafHisShopActivity.this, listBean.getData().get(agentPosition).getHeadimgurl());
            UMWeb web = new UMWeb(listBean.getData().get(agentPosition).getMemberShareUrl());
            web.setThumb(image);  //缩略图
            if (listBean.getData().get(agentPosition).getRealName().equals("")) {
                web.setTitle("" + listBean.getData().get(agentPosition).getRealName());
            } else {
                web.setTitle("" + listBean.getData().get(agentPosition).getRealName());
            }
            web.setDescription(listBean.getData().get(agentPosition).getJob_business());//描述
            ShareAction shareAction = new ShareAction(NewSafHisShopActivity.this)
                    .withMedia(web)
                    .withText(listBean.getData().get(agentPosition).getJob_business())
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        // The custom board button is excluded, so only the listed platforms start
                        // a share.
                        if (!snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                            String message = "";
                            if (!listBean.getData().get(agentPosition).getRealName().equals("")) {
                                message = "" + listBean.getData().get(agentPosition).getRealName();
                            }
                            new ShareAction(NewSafHisShopActivity.this)
                                    .withMedia(web)
                                    .withText(message)
                                    .setPlatform(share_media)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                            AppUtils.isCanShare(share_media, NewSafHisShopActivity.this);
                                            // Only the WEIXIN platform shows a progress dialog on
                                            // start. The result, error and cancel callbacks all
                                            // dismiss it, so it closes however the share ends.
                                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                                ShowDialogUtils.showProgressDialog(NewSafHisShopActivity.this, NewSafHisShopActivity.this.getString(R.string.shareing));
                                            }
                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            ShowDialogUtils.dismissProgressDialog();
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            ShowDialogUtils.dismissProgressDialog();
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            ShowDialogUtils.dismissProgressDialog();
                                        }
                                    })
                                    .share();
                        }
                    });
            shareAction.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog made by the last showProgressDialog call, if any.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Creates a new spinner on each call and replaces the field. Only the newest one can be
     * dismissed through dismissProgressDialog.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.shareing));
        mProgressDialog.show();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. An empty
     * number shows a toast instead.
     */
    private void toCallPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // NEW_TASK launches the dialer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (number.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(this, "获取用户手机号失败");
        } else {
            startActivity(intent);
        }
    }

    //关注或者取消关注
    private void AddOrNoAttention() {
        RequestParams params = new RequestParams(this);
        if (isAttention == 0) {
            //添加关注
            params.put("Name", SPUtils.getPrefString(getApplicationContext(), "username", ""));
            params.put("OP", "AddAttention");
        } else if (isAttention == 1) {
            //取消关注
            params.put("OP", "DelAttention");
        }
        params.put("Member_ID_Friend", "" + getMakerHeadBean.getData().getAccount_ID_Admin());
        params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
            startActivity(new Intent(this, NewLoginActivity.class));
        } else {
            concernOrNot(params);
        }
    }

    /**
     * One page per channleLists entry. Each page is a new BrandShopProductFragment whose arguments
     * carry the channel ID as CatalogId, the owner and shop ids, and OrderbyType "1". The state
     * adapter destroys fragments that leave the offscreen window and saves their state.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The page title is the channel name, with "全部" for index 0.
            return channleLists.get(position).getChannel_Name();
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("position", position + "");
            Fragment fragment = new BrandShopProductFragment();
            Bundle bundle = new Bundle();
            // Page 0 gets CatalogId "0", the all-products entry.
            bundle.putString("CatalogId", "" + channleLists.get(position).getID());
            bundle.putString("mAccountIdAdmin", "" + getMakerHeadBean.getData().getAccount_ID_Admin());
            bundle.putString("mAccount_ID", mUserId);
            bundle.putString("OrderbyType", "1");
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Always at least 1, because the all entry is added before the channel entries.
            return channleLists.size();
        }

        /**
         * Inflates the custom tab view with no parent, so the tab supplies its layout parameters.
         * For position 0 it also selects the tab and colours it blue, since no selection listener
         * exists yet when initTab calls this.
         */
        private View getTabView(int position) {
            View view = LayoutInflater.from(NewSafHisShopActivity.this).inflate(R.layout.icon_view, null);
            TextView tv = (TextView) view.findViewById(R.id.tabtext);
            tv.setText(channleLists.get(position).getChannel_Name());
            if (position == 0) {
                tab.getTabAt(position).select();
                tv.setTextColor(ContextCompat.getColor(NewSafHisShopActivity.this, R.color.saf_indus_blue));
            }
            return view;
        }
    }

}
