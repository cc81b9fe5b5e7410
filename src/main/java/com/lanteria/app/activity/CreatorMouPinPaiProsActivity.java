/*
 * Shows a creator's shop page with a header, a looping image banner and a paged product list
 * filtered by three tabs. onCreate reads Shop_Account_ID and memberid from the intent, wires the
 * views, then sends the header request (initData) and the first product page request
 * (LoadProducts); both show the shared spinning loader imgDialog1 and hide it in their callbacks.
 * The banner is advanced by MyThread1, a background thread that posts message 4 every five seconds
 * to the main-thread handler, which moves the ViewPagerSlide. Dragging the banner stops that
 * thread and releasing it starts a new one. Product pages are appended to productsList, which is
 * reset whenever a tab is selected or page 1 comes back.
 */
package com.lanteria.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.SafCreatorDetailsActivity;
import com.lanteria.app.activity.shop.CreatorShopActivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.moudel.GetMakerHeadBean;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PriceUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.ViewPagerSlide;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the back button and tv_know_more; onClick tells them apart
 * by view id.
 */
public class CreatorMouPinPaiProsActivity extends com.lanteria.app.base.BaseActivity implements View.OnClickListener {

    private TextView tvTitle, tvShopName, tvJobBusiness;
    private View tv_know_more;
    private ImageView imgBg, ivBack, imgShopLogo, ivFlag;
    private AutoLinearLayout linearContact, linearPhone;
    private TabLayout tab;
    private RecyclerView rvProducts;
    private TextView tvEmpty;

    private ProductsAdapter productsAdapter;

    /**
     * The most recent parsed product page, replaced on every LoadProducts response.
     */
    private HisShopGoodsBean getAccountProduct_listBean;
    /**
     * The parsed header response; it stays null until initData succeeds, and the phone and
     * know-more click handlers read it.
     */
    private GetMakerHeadBean getAccount_listBean;

    /**
     * 1-based page number sent to the server; tab selection resets it to 1 and reaching the bottom
     * of the list increments it.
     */
    private int CurrentIndex = 1;
    /**
     * Set before each product request and cleared in both callbacks, so the scroll listener never
     * starts a second page request while one is pending.
     */
    private boolean isLoadingProducts;
    /**
     * LoadProducts calls equals on this value, so the extra must be present; the value "0" makes
     * LoadProducts leave out the ID parameter.
     */
    private String Shop_Account_ID;
    private String objectName;
    private String memberid;
    /**
     * Filter sent as int_state by LoadProducts: tab 0 sends 3, tab 1 sends 0 and tab 2 sends 1. It
     * starts at 3 to match the first tab.
     */
    private int state = 3;
    /**
     * Sent as int_state by MakerApplyAcccount; no code in this class changes it from 0.
     */
    private int int_state = 0;

    /**
     * The accumulated list handed to the adapter. It is final and only cleared or appended, so the
     * adapter keeps the same list instance.
     */
    private final List<HisShopGoodsBean.DataBean> productsList = new ArrayList<>();

    private View mLinearShop, mLinearHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because initTab and initListener use the views it looks up.
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_creator_mou_pinpai_pros);
        Shop_Account_ID = getIntent().getStringExtra("Shop_Account_ID");
        memberid=getIntent().getStringExtra("memberid");
        initView();

        // Tabs are added before initListener attaches the tab listener. Adding the first tab
        // selects it, but with no listener attached that selection loads nothing, so the explicit
        // LoadProducts call below fetches the first page exactly once.
        initTab();

        initListener();
        initData();
        LoadProducts();
    }

    /**
     * The order of the tabs matters because onTabSelected maps each tab's position to a state
     * value.
     */
    private void initTab(){
        tab.addTab(tab.newTab().setText("未申请"));
        tab.addTab(tab.newTab().setText("待审核"));
        tab.addTab(tab.newTab().setText("已授权"));
    }

    /**
     * Requests the shop header and fills in the logo, flag, name, introduction and title. It then
     * passes the pipe-separated banner URLs to setLBT.
     */
    private void initData() {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String,String> map = new HashMap<>();
        map.put("op","GetAccountHead");
        map.put("Member_ID",memberid);
        map.put("MakerMember_ID",memberid);
        map.put("shop_Account_ID",Shop_Account_ID+"");
        netModel.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String str) {
                // The loader is hidden before parsing, so it also disappears when the response
                // cannot be parsed.
                hintImageView();
                try {
                    Log.e("response",str);
                    // A missing data object or field throws here or below; the catch only logs it,
                    // which leaves the header partly filled.
                    getAccount_listBean = new Gson().fromJson(str, GetMakerHeadBean.class);
                    {
                        GlideUtils.loadPic(CreatorMouPinPaiProsActivity.this, getAccount_listBean.getData().getLogo(), imgShopLogo);
                        GlideUtils.loadPic(CreatorMouPinPaiProsActivity.this, getAccount_listBean.getData().getNational_Flag(), ivFlag);
                        tvShopName.setText(getAccount_listBean.getData().getObject_Name());
                        tvJobBusiness.setText(getAccount_listBean.getData().getShop_Introduction() + "");
                        tvTitle.setText(getAccount_listBean.getData().getObject_Name());
                        objectName = getAccount_listBean.getData().getObject_Name();
                        String logosStr = getAccount_listBean.getData().getSite_Logo_arr();
                        imageUrl1 = new ArrayList<String>();
                        imageUrl1.clear();
                        // split takes a regex, so the pipe is escaped. Empty segments are skipped;
                        // for example "a||b|" yields [a, b].
                        for (int i = 0; i < logosStr.split("\\|").length; i++) {
                            if (!logosStr.split("\\|")[i].equals("")) {
                                imageUrl1.add(logosStr.split("\\|")[i]);
                            }
                        }
                        AutoLinearLayout linearlayout1;
                        linearlayout1 = (AutoLinearLayout) findViewById(R.id.ll_tagone);
                        setLBT(imageUrl1, linearlayout1);

                        Log.e("imageUrl1===", imageUrl1.size()+"");
                        // With a single image, swiping is turned off. The auto-scroll thread is
                        // also not started for one image (see getImageFromNet).
                        if (imageUrl1.size() == 1) {
                            viewPager.setSlide(false);
                        } else {
                            viewPager.setSlide(true);
                        }

                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
            }
        }, this);
    }

    //******轮播图 开始******
    private ViewPagerSlide viewPager;

    private ImageView[] tag1;
    /**
     * Registers the page listener, then creates one ImageView per URL. getImageFromNet builds the
     * indicators and the adapter and starts auto-scroll when the last view is added.
     */
    private void setLBT(List<String> imageUrl2, AutoLinearLayout linearlayout1) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Locks the same monitor as the thread's p1++, so an increment cannot
                    // interleave with this write.
                    synchronized (CreatorMouPinPaiProsActivity.this) {
                        p1 = position;
                    }

                    int index = position % imageUrl1.size();
                    for (int i = 0; i < tag1.length; i++) {
                        if (i == index) {
                            tag1[i].setImageDrawable(getResources()
                                    .getDrawable(R.drawable.mall_banner_full));
                        } else {
                            tag1[i].setImageDrawable(getResources()
                                    .getDrawable(R.drawable.mall_banner_blank));
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // While the user drags, isStart1 is false;
                // every other state sets it back to true. MyThread1 leaves its loop as soon as it
                // reads false.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isStart1 = false;
                } else {
                    isStart1 = true;
                    // t1 stays null until getImageFromNet starts autoplay, and it is only started
                    // when there is more than one image. So releasing a one-image banner never
                    // starts the thread, and an already running thread is not duplicated.
                    if (t1 != null && !t1.isAlive()) {
                        t1 = new MyThread1();
                        t1.start();
                    }
                }
            }
        });
        data1 = new ArrayList<ImageView>();
        for (int i = 0; i < imageUrl1.size(); i++) {
            getImageFromNet(imageUrl1.get(i), imageUrl1, i, viewPager, linearlayout1);
        }
    }

    private List<String> imageUrl1 = new ArrayList<>();
    private List<ImageView> data1;
    private int mPicNumber1;

    /**
     * Glide loads each image into its own view asynchronously; mPicNumber1 counts the calls, and
     * the call that brings the count up to imageUrl1.size() finishes the banner setup.
     */
    private void getImageFromNet(String imageUri, List<String> nurl,
                                 int index, ViewPager viewPager, AutoLinearLayout linearlayout1) {
        try {
            mPicNumber1++;
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadPic(this, imageUri, imageView);
            data1.add(imageView);
            // once every image is added, build the indicators and the adapter
            if (mPicNumber1 == imageUrl1.size()) {
                creatTag1(imageUrl1, linearlayout1);
                // ViewPager keeps the pages on both sides of the current one attached. With only
                // two views, positions p-1 and p+1 map to the same ImageView, so two extra copies
                // are appended to give four distinct views.
                if (imageUrl1.size() == 2) {
                    for (String url : imageUrl1) {
                        ImageView copy = new ImageView(this);
                        copy.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        GlideUtils.loadPic(this, url, copy);
                        data1.add(copy);
                    }
                }
                // The adapter gets data1, which may hold four views, while the indicators and
                // onPageSelected use the size of imageUrl1. With two images the dots therefore
                // still cycle 0, 1.
                PaAdapter1Retail pa = new PaAdapter1Retail(data1, this, imageUrl1);
                viewPager.setAdapter(pa);
                // Autoplay runs only when there is something to rotate to.
                if (imageUrl1.size() > 1) {
                    isStart1 = true;
                    t1 = new MyThread1();
                    t1.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one indicator per URL with the first one filled, each padded and with a bottom
     * margin, and appends them to the given layout.
     */
    protected void creatTag1(List<String> nurl, AutoLinearLayout linearlayout1) {
        tag1 = new ImageView[nurl.size()];
        for (int i = 0; i < nurl.size(); i++) {
            tag1[i] = new ImageView(this);
            if (i == 0) {
                tag1[i].setImageDrawable(getResources().getDrawable(
                        R.drawable.mall_banner_full));
            } else {
                tag1[i].setImageDrawable(getResources().getDrawable(
                        R.drawable.mall_banner_blank));
            }
            tag1[i].setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 16.0f);
            params.setMargins(0, 0, 0, 8);
            tag1[i].setLayoutParams(params);
            linearlayout1.addView(tag1[i]);
        }
    }

    /**
     * Pages through the prepared ImageViews endlessly: the count is Integer.MAX_VALUE and each
     * position maps to the view at position modulo the list size.
     */
    class PaAdapter1Retail extends PagerAdapter {
        private final List<ImageView> data;
        Context context;
        List<String> accounts;

        public PaAdapter1Retail(List<ImageView> data, Context context,
                                List<String> accounts) {
            super();
            this.data = data;
            this.context = context;
            this.accounts = accounts;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // With four views, for example, position 9 maps to view 1.
            ImageView view = data.get(position % data.size());
            ViewParent vp = view.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(view);
            }
            // Replaces any earlier listener on the reused view; tapping a banner image has no
            // effect.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            container.addView(data.get(position % data.size()));
            return data.get(position % data.size());
        }
    }

    /**
     * Written by the UI thread and onDestroy and read by MyThread1, so it is volatile for
     * cross-thread visibility.
     */
    private volatile boolean isStart1;
    /**
     * The next banner position. onPageSelected writes it and MyThread1 increments it, both under
     * the activity's monitor.
     */
    private volatile int p1;
    private MyThread1 t1;

    /**
     * Each loop posts the current p1, sleeps five seconds, then increments p1. Starting from p1 =
     * 0, it posts 0 (no move), then after five seconds posts 1, and the pager moves. isStart1 is
     * only checked at the top of the loop, so a stop takes effect after the current sleep and
     * increment.
     */
    class MyThread1 extends Thread {
        @Override
        public void run() {
            super.run();
            while (isStart1) {
                Message msg = new Message();
                // The what value 4 must match the banner case in the handler.
                msg.what = 4;
                msg.obj = p1;
                handler.sendMessage(msg);
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                synchronized (CreatorMouPinPaiProsActivity.this) {
                    p1++;
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the thread that creates the activity, the main thread, so
     * setCurrentItem runs on the UI thread even though MyThread1 sends the messages.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    // This local p1 shadows the field and holds the value boxed into the message
                    // when it was sent.
                    int p1 = (Integer) msg.obj;
                    viewPager.setCurrentItem(p1);
                    break;
                case 0:
                    setAnim(ball, startLocation);
                    break;
            }
        }
    };
    //******轮播图 结束*****

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag ends the loop, and interrupt wakes the thread from its sleep. The
        // InterruptedException is caught and logged, and the loop then exits on its next check.
        isStart1 = false;
        if (t1 != null) {
            t1.interrupt();
        }
        // Drops queued page changes so none reach the pager after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    //********请求********
    private void LoadProducts() {
        showImageView();
        isLoadingProducts = true;
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetProducts_Member");
        map.put("Member_ID", memberid);
        if (!Shop_Account_ID.equals("0")) {
            map.put("ID", "" + Shop_Account_ID);
        }
        map.put("type", "2");
        map.put("PageSize", "20");
        map.put("CurrentIndex", "" + CurrentIndex);
        map.put("int_state", "" + state);
        netModel.postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String str) {
                hintImageView();
                isLoadingProducts = false;
                try {
                    Log.e("response", str);
                    getAccountProduct_listBean = new Gson().fromJson(str, HisShopGoodsBean.class);

                    if (getAccountProduct_listBean != null && getAccountProduct_listBean.getErrorCode().equals("200")) {
                        tvEmpty.setVisibility(View.GONE);
                        if (CurrentIndex == 1) {
                            productsList.clear();
                        }
                        productsList.addAll(getAccountProduct_listBean.getData());
                        // setNewData receives the same productsList instance each time, so the
                        // adapter keeps showing the accumulated pages.
                        productsAdapter.setNewData(productsList);
                        productsAdapter.notifyDataSetChanged();
                    }else if(getAccountProduct_listBean != null && getAccountProduct_listBean.getErrorCode().equals("404")){
                        if (CurrentIndex == 1) {
                            tvEmpty.setVisibility(View.VISIBLE);
                            productsList.clear();
                            productsAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
                isLoadingProducts = false;
            }
        }, this);
    }

    /**
     * Sends an apply request for one product. The Member_ID comes from the stored USER_ID
     * preference rather than the memberid extra. On success, the response's "data" string is shown
     * as a toast; errors are silent.
     */
    private void MakerApplyAcccount(int id, int item) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "MakerApplyAcccount");
        map.put("CurrentIndex", "" + CurrentIndex);
        map.put("Product_ID", "" + id);
        map.put("Member_ID", "" + SPUtils.getPrefString(CreatorMouPinPaiProsActivity.this, "USER_ID", ""));
        map.put("int_state", "" + int_state);
        map.put("Shop_Account_ID", "" + Shop_Account_ID);
        netModel.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String str) {
                try {
                    Log.e("response", str);
                    JSONObject jsonObject = new JSONObject(str);
                    ToastUtils.showToast(CreatorMouPinPaiProsActivity.this, jsonObject.getString("data"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        }, this);
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        tv_know_more.setOnClickListener(this);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clears the old tab's items right away so they are not shown while the new state
                // loads.
                productsList.clear();
                productsAdapter.notifyDataSetChanged();
                switch (tab.getPosition()) {
                    case 0:
                        // Every case restarts paging at page 1 so the new filter begins from its
                        // first page.
                        CurrentIndex = 1;
                        state = 3;
                        LoadProducts();
                        break;
                    case 1:
                        CurrentIndex = 1;
                        state = 0;
                        LoadProducts();
                        break;
                    case 2:
                        CurrentIndex = 1;
                        state = 1;
                        LoadProducts();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        rvProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs on every scroll-state change, and each time it sees the bottom
                // while no page is loading it requests the next page.
                if (!isLoadingProducts && isSlideToBottom(rvProducts)) {
                    // isSlideToBottom also returns true when the list is shorter than the view, so
                    // in that case any scroll-state change asks for the next page.
                    CurrentIndex++;
                    LoadProducts();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The number is checked with AppUtils.checkPhoneText before dialing. ACTION_DIAL only
        // opens the dialer with the number filled in. If the header has not loaded yet,
        // getAccount_listBean is null; the resulting exception is caught and the same
        // invalid-number toast is shown.
        linearPhone.setOnClickListener(view -> {
            try {
                String tel = getAccount_listBean.getData().getTel();
                if (tel == null || tel.equals("") || !AppUtils.checkPhoneText(tel)) {
                    Toast.makeText(this, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent phoneintent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                phoneintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneintent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
            }
        });

        linearContact.setOnClickListener(view -> {
            // Only users who are not logged in are sent to the login screen; for logged-in users
            // the click has no further effect.
            if (UserInfoUtils.isNoLogin(this)) {
                NewLoginActivity.startActivity(this);
                return;
            }
        });

        // The shop screen receives memberid under the key "id", while the personal details screen
        // below receives it under "memberid".
        mLinearShop.setOnClickListener(view ->
                startActivity(new Intent(this, CreatorShopActivity.class).putExtra("id", "" + memberid)));

        mLinearHome.setOnClickListener(view ->
                startActivity(new Intent(this, PersonalDetailsActivity.class).putExtra("memberid", "" + memberid)));

    }

    /**
     * Shows the loading image and spins it with R.anim.tip; the linear interpolator keeps the
     * rotation at a constant speed.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        imgDialog1.startAnimation(animation);
    }

    public void hintImageView() {
        // The animation is cleared before the view is hidden, so it does not keep running on the
        // hidden view.
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

    private ImageView imgDialog1;

    private void initView() {
        tvEmpty = findViewById(R.id.tv_empty);
        // The shared layout's bottom bar and the know-more link are hidden on this screen.
        findViewById(R.id.view_bottom).setVisibility(View.GONE);
        viewPager = findViewById(R.id.vp_lbt);
        viewPager.setBackgroundResource(R.color.accent);
        imgBg = findViewById(R.id.img_bg);
        ivBack = findViewById(R.id.iv_back);
        tv_know_more = findViewById(R.id.tv_know_more);
        tv_know_more.setVisibility(View.GONE);
        tvTitle = findViewById(R.id.tv_title);
        AppBarLayout appbarBg = findViewById(R.id.appbar_bg);
        imgShopLogo = findViewById(R.id.img_shop_logo);
        tvShopName = findViewById(R.id.tv_shop_name);
        tvJobBusiness = findViewById(R.id.tv_job_business);
        tab = findViewById(R.id.tab);
        rvProducts = findViewById(R.id.rv_products);
        linearContact = findViewById(R.id.linear_contact);
        linearPhone = findViewById(R.id.linear_phone);
        mLinearShop = findViewById(R.id.linear_shop);
        mLinearHome = findViewById(R.id.linear_home);
        imgDialog1 = findViewById(R.id.img_dialog1);
        ivFlag = findViewById(R.id.iv_flag);

        appbarBg.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Fades the title and background in as the app bar collapses: offset 0 gives alpha
                // 0, offset -250 gives 0.5 and offset -500 gives 1.
                float alpha = (float) (-verticalOffset) / 500;
                tvTitle.setAlpha(alpha);
                imgBg.setAlpha(alpha);
            }
        });

        // Uses a vertical LinearLayoutManager so the scroll-extent checks in isSlideToBottom
        // measure vertical scrolling.
        productsAdapter = new ProductsAdapter(R.layout.item_maker_apply_product);
        rvProducts.setLayoutManager(new LinearLayoutManager(this));
        rvProducts.setAdapter(productsAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_know_more:
                // Opens the details screen with the admin account id from the header, so the
                // header must have loaded first.
                startActivity(new Intent(this, SafCreatorDetailsActivity.class).putExtra("id",""+getAccount_listBean.getData().getAccount_ID_Admin()));
                break;
        }
    }

    private int[] startLocation;
    private ImageView ball;

    /**
     * Moves v from startLoc toward the tab inside an overlay added to the decor view. The x-move
     * is linear and the y-move accelerates, which makes a curved path. For example, with a start
     * of (600, 1200) and the tab at y = 300, endX is 250 - 600 = -350 and endY is -900, so v ends
     * at window x 250 at the tab's height after 1000 ms.
     */
    private void setAnim(final View v, int[] startLoc) {
        //设置小球
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);
        View view = addViewToAnimLayout(anim_mask_layout, v, startLoc);
        int[] endLocation = new int[2];
        tab.getLocationInWindow(endLocation);// tab的横坐标和纵坐标
        int endX = 0 - startLoc[0] + 250;
        int endY = endLocation[1] - startLoc[1];// 动画位移的Y坐标
        TranslateAnimation translateAnimationX = new TranslateAnimation(0,
                endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0,
                0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);

        // false means each child animation keeps its own interpolator, which gives the linear x
        // and accelerated y motion.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(1000);// 动画的执行时间
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // v is hidden once the flight ends; set.setFillAfter(false) also means the final
                // offset is not kept.
                v.setVisibility(View.GONE);
                set.cancel();
                animation.cancel();
            }
        });
    }

    private ViewGroup anim_mask_layout;// 动画层

    /**
     * Adds a full-window transparent LinearLayout on top of the decor view, so margins on its
     * children act as window coordinates.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Places the view with left and top margins equal to the given window coordinates; this works
     * because the overlay fills the whole window.
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view,
                                     int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Shows a two-button dialog; confirm dismisses it and sends MakerApplyAcccount for the given
     * product ID.
     */
    public void DeleteDialog(int ID, int position) {
        final android.app.Dialog dlg = new android.app.Dialog(this, R.style.MyDialogStyle);
        Window window = dlg.getWindow();
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);

        View tv_ok = window.findViewById(R.id.tv_confirm);
        View tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(view -> dlg.dismiss());

        tv_ok.setOnClickListener(view -> {
            dlg.dismiss();
            try {
                MakerApplyAcccount(ID, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dlg.show();

    }

    /**
     * Binds one product row: image, name, sold count and a price formatted by PriceUtils. The
     * apply button is hidden, and tapping the row opens ShopDetailActivity with the product ID and
     * memberid.
     */
    class ProductsAdapter extends BaseQuickAdapter<HisShopGoodsBean.DataBean, BaseViewHolder> {

        public ProductsAdapter(int laoutResID) {
            super(laoutResID);
        }

        @Override
        protected void convert(BaseViewHolder helper, HisShopGoodsBean.DataBean bean) {
            GlideUtils.loadPic(CreatorMouPinPaiProsActivity.this, bean.get商品主图(), (ImageView) helper.getView(R.id.iv_product_pic));
            helper.setText(R.id.tv_title, bean.get商品名称());
            helper.setText(R.id.tv_count_num, "已售：" + bean.getInt_sell());
            helper.setVisible(R.id.tv_apply, false);
            // The price type and the two price fields are turned into strings with "" +, so a null
            // field reaches PriceUtils as the text "null".
            PriceUtils.tvPriceShow("" + bean.get价格_type(), "" + bean.get市场价(), "" + bean.get销售价(), (TextView) helper.getView(R.id.tv_money), memberid, CreatorMouPinPaiProsActivity.this);

            helper.getView(R.id.item_parent).setOnClickListener(view -> ShopDetailActivity.start(CreatorMouPinPaiProsActivity.this, "" + bean.getID(), memberid));
        }
    }

    /**
     * The list counts as at the bottom when the visible extent plus the scroll offset reaches the
     * total range. For example, a range of 3000, an extent of 800 and an offset of 2200 give true.
     * A null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }
}
