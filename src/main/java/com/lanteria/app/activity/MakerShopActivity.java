/*
 * Shows a maker's shop page for the member id passed in the "id" extra. It loads the shop header
 * from the server, then fills the banner, logo, name, fan count and follow button from it. Only
 * after that does it build the product, brand and category pages under the tab bar. The header
 * bean is shared state: the pages, the follow toggle and most click actions read it once the
 * request has returned code "200". The follow button sends a second request and flips the local
 * follow flag when it succeeds, while a collapsing app bar fades the title in as the page scrolls.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.SafCreatorDetailsActivity;
import com.lanteria.app.activity.newratail.SafShopClassificationActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.fragment.CreatorShopFragment;
import com.lanteria.app.fragment.SAFMakerAccountFragment;
import com.lanteria.app.fragment.SAFMakerClassFragment;
import com.lanteria.app.fragment.SAFMakerProductsFragment;
import com.lanteria.app.fragment.SafAccountFragment;
import com.lanteria.app.fragment.SafLiveFragment;
import com.lanteria.app.moudel.GetMakerHeadBean;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.ClickUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * Acts as its own click listener, so onClick dispatches by view id for every view wired in
 * initListener.
 */
public class MakerShopActivity extends BaseActivity implements View.OnClickListener {
 
    private ViewPager vpContent;
    /**
     * Member id of the shop being shown. It is sent as Member_ID and compared with the stored
     * logged-in id to hide actions on one's own shop.
     */
    private String mUserId;
    private CoordinatorLayout coo;
    private AutoRelativeLayout rl;
    private ImageView imageView;

    /**
     * Bottom action bar, hidden from initView until the header request returns code "200", and
     * hidden again on a network error.
     */
    private AutoLinearLayout linear_bottom;
    /**
     * llChat is bound to linear_contact and llContact to linear_phone; onClick switches on those
     * ids, not on these field names.
     */
    private AutoLinearLayout llChat, llContact, llClass;
    private View llDianPu;

    private ImageView ivBack;
    private TextView tvTitle;

    private CircleImageView imgShopLogo;
    private TextView tvShopName;
    private TextView tvAttention;
    private TextView tvFans;
    private TabLayout tab;

    /**
     * Page titles for MyAdapter, index-aligned with fragments, because getPageTitle and getItem
     * read both lists at the same position.
     */
    private List<String> tabs;
    /**
     * tabNames and tabIcons are parallel five-entry arrays that PagerAdapter reads at the same
     * position.
     */
    private final String[] tabNames = {"首页", "视频", "商品", "上新", "活动"};
    private final int[] tabIcons = {R.drawable.mallome, R.drawable.mallvideo, R.drawable.mallgoodsblue, R.drawable.mallnew, R.drawable.mallactivity};
    private List<Fragment> fragments;
    /**
     * Stays null until the first successful parse; initNewTab, PagerAdapter pages and the
     * category, shop, phone and follow clicks read its data directly.
     */
    private GetMakerHeadBean getMakerHeadBean;

    private int isAttention; // 判断是否已经关注的标识码 0：未关注，1：已关注
    /**
     * Loading indicator shown while the header request runs.
     */
    private ImageView imgDialog1;
    private ImageView ivClass;
    //正则匹配电话的规则
    private final Pattern pattern = Pattern
            .compile("\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}|\\d{7}");
    /**
     * Order matters here: initView compares mUserId, so the extra is read first, and it binds
     * imgDialog1 and the header views that initData's indicator and response handler use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, so this precedes
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Activity透明状态栏
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_maker_shop);
        mUserId = getIntent().getStringExtra("id");
        initView();
        initData();
        initListener();
    }

    /**
     * Builds three tabs and their fragments from the loaded header and attaches them to the pager;
     * it is called only from the success path of initData, because the product page needs
     * Account_ID_Admin.
     */
    private void initNewTab() {
        tabs = new ArrayList<>();
        tabs.add("商品");
        tabs.add("品牌");
        tabs.add("分类");
        tab.addTab(tab.newTab().setText("商品"));
        tab.addTab(tab.newTab().setText("品牌"));
        tab.addTab(tab.newTab().setText("分类"));
        fragments = new ArrayList<>();
        Fragment sProductFragment = new SAFMakerProductsFragment();
        Bundle bProductBundle = new Bundle();
        // The product page starts at catalog "0" and receives the header's admin account id as
        // text.
        bProductBundle.putString("CatalogId", "0");
        bProductBundle.putString("mAccountIdAdmin", getMakerHeadBean.getData().getAccount_ID_Admin() + "");
        bProductBundle.putString("Member_ID", mUserId);
        sProductFragment.setArguments(bProductBundle);
        fragments.add(sProductFragment);

        Fragment brandFragment = new SAFMakerAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Member_ID", mUserId);
        brandFragment.setArguments(bundle);
        fragments.add(brandFragment);

        Fragment sClassFragment = new SAFMakerClassFragment();
        Bundle sClassBundle = new Bundle();
        sClassBundle.putString("Member_ID", mUserId);
        sClassFragment.setArguments(bundle);
        fragments.add(sClassFragment);
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), tabs, fragments);
        vpContent.setAdapter(myAdapter);
        // A limit of 2 keeps both neighbours of any page alive, so with three pages none is
        // destroyed while swiping.
        vpContent.setOffscreenPageLimit(2);
        // 将tablayout和viewpager关联起来
        tab.setupWithViewPager(vpContent);
    }

    /**
     * Starts the loading indicator, reads the app's version name, and posts a GetMakerHead
     * request; the callback either fills the header and builds the tabs or hides the bottom bar.
     */
    private void initData() {
        showImageView();
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        // Falls back to "1.0" when the package lookup throws; the value is sent as the version
        // field.
        String versionName = "1.0";
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel=new NetModelImpl();
        Map<String,String>map=new HashMap<>();
        map.put("OP", "GetMakerHead");
        // Member_ID is the shop being viewed and Member_ID_LoginIn is the viewer, which is empty
        // when no USER_ID is stored.
        map.put("Member_ID", mUserId + "");
        map.put("Member_ID_LoginIn", ""+SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
        map.put("user_Group_ID", "" + Constants.GROUPID);
        map.put("Account_ID", "" + Constants.ACCOUNT_ID);
        map.put("type", "1");
        map.put("APPType","android");
        map.put("PlantType","1");
        map.put("version", versionName);
        netModel.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String Str) {
                // The indicator is hidden before parsing, so it stops even when the body is not
                // valid JSON or the code is not "200".
                hintImageView();
                Log.e("Get_Member_maker", "" + Str);
                try {
                    getMakerHeadBean = new Gson().fromJson(Str, GetMakerHeadBean.class);
                    if (getMakerHeadBean != null) {
                        // Only code "200" reveals the page and builds the tabs; any other code
                        // leaves the bottom bar hidden with no pages.
                        if (getMakerHeadBean.getErrorCode().equals("200")) {
                            linear_bottom.setVisibility(View.VISIBLE);
                            coo.setVisibility(View.VISIBLE);
                            GlideUtils.loadPic(MakerShopActivity.this, getMakerHeadBean.getData().getBackgroudLogo(), imageView);
                            GlideUtils.loadPic(MakerShopActivity.this, getMakerHeadBean.getData().getLogo(), imgShopLogo);
                            tvShopName.setText(getMakerHeadBean.getData().getObject_Name());
                            tvFans.setText(getMakerHeadBean.getData().getPerPerson() + "粉丝");
                            tvTitle.setText(getMakerHeadBean.getData().getObject_Name());
                            // The flag arrives as a string; 1 draws the followed style, and any
                            // other number draws the "+关注" style.
                            isAttention = Integer.parseInt(getMakerHeadBean.getData().getIsAttention());
                            if (isAttention == 1) {
                                tvAttention.setBackgroundResource(R.drawable.btn_shapeff1);
                                tvAttention.setText("已关注");
                                tvAttention.setTextColor(getResources().getColor(R.color.text_gray1));
                            } else {
                                tvAttention.setBackgroundResource(R.drawable.btn_shapeee);
                                tvAttention.setText("+关注");
                                tvAttention.setTextColor(getResources().getColor(R.color.saf_indus_blue));
                            }
                            // Tabs are built only at this point, once the header data they need is
                            // present.
                            initNewTab();
                        }
                    } else {
                        return;
                    }
                } catch (JsonSyntaxException e2) {
                    e2.printStackTrace();
                    return;
                }
            }

            @Override
            public void onError(String mistake) {
                // On failure the indicator stops and the bottom bar is hidden, so no action
                // buttons there show without header data.
                hintImageView();
                Log.e("TAGresponse", "" + mistake);
                linear_bottom.setVisibility(View.GONE);
            }
        },this);
    }

    /**
     * Five-page adapter over tabNames with icon tab views. It creates a fresh fragment whenever
     * getItem is called, and every page's arguments come from getMakerHeadBean, so the header must
     * be loaded first.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Titles come straight from tabNames, so positions beyond 4 are out of range.
         */
        @Override
        public CharSequence getPageTitle(int position) {

            return tabNames[position];
        }

        //显示相应的Fragment
        @Override
        public Fragment getItem(int position) {
            // Positions 2 and 3 both get a CreatorShopFragment with CatalogId "0". Position 1 gets
            // a SafLiveFragment whose mAccountIdAdmin key carries Object_ID. Positions 0 and 4
            // fall to default: a SafAccountFragment with Account_ID_Admin as CatalogId and the
            // tab's own name, so position 4 gets catalogName "活动".
            Log.e("position", "" + position);
            Fragment fragment;
            switch (position) {
                case 2:
                case 3:
                    fragment = new CreatorShopFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("CatalogId", "0");
                    bundle.putString("mAccountIdAdmin", "" + getMakerHeadBean.getData().getAccount_ID_Admin());
                    bundle.putString("Member_ID", mUserId);
                    fragment.setArguments(bundle);
                    break;
                case 1:
                    fragment = new SafLiveFragment();
                    Bundle liveBundle = new Bundle();
                    liveBundle.putString("mAccountIdAdmin", "" + getMakerHeadBean.getData().getObject_ID());
                    fragment.setArguments(liveBundle);
                    break;
                default:
                    fragment = new SafAccountFragment();
                    Bundle bundles = new Bundle();
                    bundles.putString("CatalogId", "" + getMakerHeadBean.getData().getAccount_ID_Admin());
                    bundles.putString("catalogName", tabNames[position]);
                    fragment.setArguments(bundles);
                    break;
            }
            return fragment;
        }

        /**
         * The count equals tabNames.length, which keeps every position valid for both tabNames and
         * tabIcons.
         */
        @Override
        public int getCount() {
            return tabNames.length;
        }

        /**
         * Inflates a custom tab showing the icon and name at the same index. For position 2 it
         * also selects that tab and paints its text blue, so the TabLayout must already hold a tab
         * there, since getTabAt returns null for a missing index.
         */
        public View getTabView(int position) {
            View view = LayoutInflater.from(MakerShopActivity.this).inflate(R.layout.icon_view, null);
            ImageView tabIcon = view.findViewById(R.id.tabicon);
            TextView tabText = view.findViewById(R.id.tabtext);
            tabIcon.setBackgroundResource(tabIcons[position]);
            tabText.setText(tabNames[position]);
            if (position == 2) {
                tab.getTabAt(position).select();
                tabText.setTextColor(view.getResources().getColor(R.color.saf_indus_blue));
            }
            return view;
        }
    }

    /**
     * Called after initView has bound every view; the tab listener is added before any tab exists
     * and takes effect once initNewTab fills the bar.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        llChat.setOnClickListener(this);
        llClass.setOnClickListener(this);
        llContact.setOnClickListener(this);
        llDianPu.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
        ivClass.setOnClickListener(this);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the same index.
                vpContent.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Posts the follow or unfollow parameters built by AddOrNoAttention. A progress dialog covers
     * the request, and on code "200" the local flag and button style flip to the new state.
     */
    private void concernOrNot(Map<String, String> params) {
        HttpRequestClients.postNetValue(tagHttp, Constants.CONCERN, params, new HttpCallBack<ServerCallbackModel<List<Status>>>() {
            @Override
            public void onBefore(Request request, int id) {
                // Dialog work is skipped once the activity is finishing, so the dialog is not
                // touched after teardown starts.
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(MakerShopActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<Status>> serverResponse) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                if (isFinishing()) {
                    return;
                }
                if (serverResponse.getErrorCode().equals("200")) {
                    // The flag is flipped locally rather than re-read from the server: 1 becomes
                    // 0, and 0 or any other value becomes 1.
                    isAttention = (isAttention == 1) ? 0 : 1;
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
            }

            @Override
            public void onError(String msg) {
                if (isFinishing()) {
                    return;
                }
                // The error path dismisses the dialog itself as well, so it closes even if onAfter
                // is not reached.
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", msg);
            }
        });
    }

    /**
     * Binds every view and hides the bottom bar and country flag until data arrives. It also hides
     * the viewer-only actions on one's own shop and links the collapsing app bar to the header's
     * fade and slide.
     */
    private void initView() {
        linear_bottom = findViewById(R.id.linear_bottom);
        linear_bottom.setVisibility(View.GONE);

        rl = findViewById(R.id.rl);
        imageView = findViewById(R.id.imageView);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        coo = findViewById(R.id.coo);
        final AppBarLayout appBarLayout = findViewById(R.id.appbar_bg);
        imgShopLogo = findViewById(R.id.img_shop_logo);
        tvShopName = findViewById(R.id.tv_shop_name);
        ImageView imgVip = findViewById(R.id.img_vip);
        imgVip.setBackgroundResource(R.drawable.vip);
        tvAttention = findViewById(R.id.tv_attention);
        tvFans = findViewById(R.id.tv_fans);
        tab = findViewById(R.id.tab);
        vpContent = findViewById(R.id.vp_content);
        imgDialog1 = findViewById(R.id.img_dialog1);


        llChat = findViewById(R.id.linear_contact);
        llClass = findViewById(R.id.linear_class);
        llContact = findViewById(R.id.linear_phone);
        llDianPu = findViewById(R.id.linear_dianpu);
        ivClass = findViewById(R.id.iv_class);
        AutoRelativeLayout autoRelativeLayout = findViewById(R.id.rl_countryFlag);
        autoRelativeLayout.setVisibility(View.GONE);
        // When the shop's id equals the stored USER_ID, the follow, phone, shop-detail and chat
        // actions are hidden; mUserId must be non-null for this comparison.
        if (mUserId.equals(SPUtils.getPrefString(getApplicationContext(),"USER_ID",""))) {
            tvAttention.setVisibility(View.GONE);
            llContact.setVisibility(View.GONE);
            llDianPu.setVisibility(View.GONE);
            llChat.setVisibility(View.GONE);
        }
        // verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses.
        // For example, -250 gives an alpha of 0.5, so the title and img_bg fade in over the first
        // 500 pixels while both background images move up by the same offset.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {

            if (Build.VERSION.SDK_INT >= 11) {
                float alpha = (float) -verticalOffset / 500;
                View tvTitles=rl.findViewById(R.id.tv_title);
                tvTitles.setAlpha(alpha);
                View imagesView=rl.findViewById(R.id.imageView);
                imagesView.setTranslationY(verticalOffset);
                View imageShadendow=rl.findViewById(R.id.imageView_shallow);
                imageShadendow.setTranslationY(verticalOffset);
                rl.findViewById(R.id.img_bg).setAlpha(alpha);

            }
        });
    }
    /**
     * Shows the loading indicator and starts the tip animation on it; hintImageView undoes both.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.tip);
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());//不停顿
        imgDialog1.startAnimation(hyperspaceJumpAnimation);
    }

    /**
     * The animation is cleared before the view is hidden so it stops rather than keep running on a
     * gone view. Both the success and error callbacks call this.
     */
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }


    /**
     * Back, category, shop and follow clicks act only when ClickUtils.isFastClick() returns true;
     * the contact and phone clicks skip that check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (ClickUtils.isFastClick()) {
                    finish();
                }
                break;
            case R.id.linear_class:
            case R.id.iv_class:
                if (ClickUtils.isFastClick()) {
                    // The category screen receives the shop's Object_ID as memberid.
                    startActivity(new Intent(this, SafShopClassificationActivity.class)
                            .putExtra("memberid",""+getMakerHeadBean.getData().getObject_ID()));
                }
                break;
            case R.id.linear_contact:
                // A logged-out user is sent to login; for a logged-in user this click does nothing
                // here.
                if (UserInfoUtils.isNoLogin(this)) {
                    NewLoginActivity.startActivity(this);
                }
                break;
            case R.id.linear_dianpu:
                if (ClickUtils.isFastClick()) {
                    startActivity(new Intent(this, SafCreatorDetailsActivity.class).putExtra("id", "" + getMakerHeadBean.getData().getObject_ID()));
                }
                break;
            case R.id.linear_phone:
                String phone = getMakerHeadBean.getData().getTel();
                // The stored number must be non-null, non-empty and match the phone pattern before
                // the dialer opens with it. Anything else shows the invalid-number toast.
                if (phone != null && !phone.equals("") && checkPhoneText(phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else {
                    Toast.makeText(this, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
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
     * Picks AddAttention or DelAttention from the current flag and adds the shop's Object_ID plus
     * the viewer's stored ids. The request is sent only when a USER_ID is stored.
     */
    private void AddOrNoAttention() {
        Map<String, String> map = new HashMap<>();
        // A flag of 0 adds a follow and also sends the viewer's stored username, 1 removes it, and
        // any other value sends no OP field.
        if (isAttention == 0) {
            map.put("Name", SPUtils.getPrefString(getApplicationContext(), "username",""));
            map.put("OP", "AddAttention");
        } else if (isAttention == 1) {
            map.put("OP", "DelAttention");
        }
        map.put("Member_ID_Friend", getMakerHeadBean.getData().getObject_ID() + "");
        map.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID",""));
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID",""));
        // The map is built first, but with no stored USER_ID the login screen opens and no request
        // is sent.
        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")){
            startActivity(new Intent(this, NewLoginActivity.class));
        }else {
            concernOrNot(map);
        }
    }

    /**
     * Serves the fragments built in initNewTab by index. getCount comes from the fragment list, so
     * the title list must have at least as many entries.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private final List<Fragment> views;//存放Fragment的集合
        private final List<String> title;//头标题

        public MyAdapter(FragmentManager fragmentManager,
                         List<String> title, List<Fragment> views) {
            super(fragmentManager);
            this.title = title;
            this.views = views;
        }

        @Override
        public Fragment getItem(int position) {
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }
    }
    //校验电话号码
    private boolean checkPhoneText(String phone) {
        // matches() requires the whole string to fit one alternative: 3 and 8 digits or 4 and 7
        // digits joined by a hyphen, or 11 or 7 bare digits. For example, "010-12345678" passes,
        // while "12345" and "010 12345678" fail and lead to the toast.
        return pattern.matcher(phone).matches();
    }
}
