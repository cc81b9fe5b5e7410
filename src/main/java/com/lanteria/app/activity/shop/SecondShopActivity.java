/*
 * Shows the sub-categories of one shop category as swipeable tabs. The category id, category name
 * and a preselected sub-category id come from the launching Intent, and getMethod posts a
 * GetShopChannel request. Its reply becomes one SecondShop01Fragment per channel, plus a leading
 * entry with ID "0", which MyAdapter feeds to the ViewPager that the TabLayout mirrors. Tab titles
 * and fragments are kept in two parallel lists that the adapter shares. Cart-count events arriving
 * over EventBus update the header badge, and the header icons open search, the cart or the login
 * screen.
 */
package com.lanteria.app.activity.shop;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.ShopEventType;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.fragment.SecondShop01Fragment;
import com.lanteria.app.moudel.ShopTabBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.callback.LoadingCallback;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecondShopActivity extends BaseActivity {

    private AutoRelativeLayout     rlLogo;
    private TextView               tvFullname;
    private ImageView              ivChengxin;
    private TextView               ivRedHuanxin;
    private ImageView              ivSearch;
    private ImageView              ivBack;
    private ImageView              ivRed;
    private AutoRelativeLayout     rlContent;
    private AutoRelativeLayout     rl;
    private TabLayout              toolbar;
    private AutoFrameLayout        tab;
    private AutoLinearLayout       header;
    private ViewPager              viewpager;

    /**
     * Parallel to mListTabTitles: entry i here is the page whose title is entry i there. Both
     * lists are filled together in initTabData and then handed to MyAdapter, not copied.
     */
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> mListTabTitles;

    /**
     * Sub-category ID from the "Catalog_two" extra. It is compared with each channel ID to choose
     * the tab shown first.
     */
    private String catalog_two;
    private ShopTabBean shopTabBean;
    /**
     * Index of the tab selected once the channel list loads. It changes only when a channel ID
     * equals catalog_two, so otherwise it keeps its earlier value, which is 0 on first load.
     */
    private int position;
    private String versionName;

    private String catalogId;//一级分类Id，传给下面的三级页面
    private String catalogName;//一级分类名称
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_second_shop);
        // The matching unregister calls are in onBackPressed, the back-arrow listener and
        // onDestroy.
        EventBus.getDefault().register(this);
        // The extras are read before initView, because initView puts catalogName into the header
        // title.
        catalogId = getIntent().getStringExtra("catalogId");
        catalogName = getIntent().getStringExtra("catalogName");
        catalog_two = getIntent().getStringExtra("Catalog_two");
        // Views must be bound before initListener attaches click and tab listeners to them.
        initView();
        initListener();
    }

    @Override
    public void onDestroy() {
        // Checked first because the system back button and the back arrow may already have
        // unregistered this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the badge TextView can be changed directly. The event's
     * shop number string is parsed to an int and passed to setCartCount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopEventType shopEventType) {
        String shopString = shopEventType.getShopNum();
        int shopNum = Integer.parseInt(shopString);
        Log.e("mIvRedHuanxin", shopString);
        setCartCount(shopNum);
    }

    /**
     * Shows the badge only for positive counts and caps the text at 99. For example, 150 shows
     * "99", 5 shows "5", and 0 or a negative count hides the badge while keeping its layout space
     * (INVISIBLE, not GONE).
     */
    private void setCartCount(int count) {
        if (count > 0) {
            ivRedHuanxin.setVisibility(View.VISIBLE);
            count = count > 99 ? 99 : count;
            ivRedHuanxin.setText(count + "");
        } else {
            ivRedHuanxin.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        EventBus.getDefault().unregister(this);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecondShopActivity.this.finish();
                EventBus.getDefault().unregister(SecondShopActivity.this);
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ShopGoodsSearchActivity.class));
            }
        });
        ivChengxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty stored USER_ID counts as logged in and opens the cart screen. An
                // empty value sends the user to the login screen instead.
                if (!SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                    startActivity(new Intent(getApplicationContext(), ShopCarctivity.class));
                } else {
                    Intent intent = new Intent(getApplicationContext(), NewLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        toolbar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets a fresh centered TextView with its own color and size,
                // replacing the default tab view.
                TextView textView = new TextView(SecondShopActivity.this);
                // With COMPLEX_UNIT_PX, applyDimension returns 16 unchanged, so the text size ends
                // up as 16sp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()));
                textView.setTextColor(Color.parseColor("#ffe66363"));
                textView.setText(tab.getText());
                textView.setGravity(Gravity.CENTER);
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Clearing the custom view makes the tab fall back to the TabLayout's default
                // styling.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void initTabData() {
        fragmentList = new ArrayList<>();
        mListTabTitles = new ArrayList<>();

        PackageManager pm = this.getPackageManager();
        // Used as the version parameter if the package lookup fails.
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetShopChannel");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("parent_ID", catalogId + "");
        params.put("version", versionName);
        params.put("bit_more", "0");
        // A locale country of "CN" sends lang "zh". Every other country, including an empty one,
        // sends "en".
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            params.put("lang", "zh" + "");
        } else {
            params.put("lang", "en" + "");
        }
        params.put("APPType", "android");
        params.put("PlantType", "1");
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess=shop", response.toString());
                try {
                    Gson gson = new Gson();
                    shopTabBean = gson.fromJson(response, ShopTabBean.class);
                    if (shopTabBean != null) {
                        // Tabs are built only when errorCode is "200" and at least one channel
                        // came back. In any other case the pager is left without an adapter.
                        if (shopTabBean.getErrorCode().equals("200") && shopTabBean.getData().size() > 0) {
                            // Prepends an extra channel with ID "0" at index 0. Each server
                            // channel therefore moves one index to the right.
                            ShopTabBean.Data data = new ShopTabBean.Data();
                            data.setCatalog_Name("全部");
                            data.setID("0");
                            shopTabBean.getData().add(0, data);
                            for (int i = 0; i < shopTabBean.getData().size(); i++) {
                                mListTabTitles.add(shopTabBean.getData().get(i).getCatalog_Name());

                                Bundle bundle = new Bundle();
                                // Every page receives the same first-level CatalogId and its own
                                // channel ID as catalog_two.
                                bundle.putString("CatalogId", "" + catalogId);
                                bundle.putString("catalog_two", "" + shopTabBean.getData().get(i).getID());
                                SecondShop01Fragment shop01Fragment = new SecondShop01Fragment();
                                shop01Fragment.setArguments(bundle);
                                fragmentList.add(shop01Fragment);
                                // Example: the server returns IDs "5" and "7" and catalog_two is
                                // "7". After the prepend the list is "0", "5", "7", so position
                                // becomes 2.
                                if (catalog_two.equals(shopTabBean.getData().get(i).getID())) {
                                    position = i;
                                }
                            }
                            // setupWithViewPager builds the tabs from the adapter's page titles.
                            // setCurrentItem runs last, once the adapter holds every page.
                            MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), mListTabTitles, fragmentList);
                            viewpager.setAdapter(myAdapter);
                            toolbar.setupWithViewPager(viewpager);
                            toolbar.setTabsFromPagerAdapter(myAdapter);
                            viewpager.setCurrentItem(position);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                // Errors are only logged, and no tabs are created.
                Log.e("TAGresponse  1", error.toString());
            }
        }, this);
    }

    private void initView() {
        rlLogo = (AutoRelativeLayout) findViewById(R.id.rl_logo);
        tvFullname = (TextView) findViewById(R.id.tv_fullname);
        rl = (AutoRelativeLayout) findViewById(R.id.rl);
        ivChengxin = (ImageView) findViewById(R.id.iv_chengxin);
        ivRedHuanxin = (TextView) findViewById(R.id.iv_red_huanxin);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivRed = (ImageView) findViewById(R.id.iv_red);
        rlContent = (AutoRelativeLayout) findViewById(R.id.rl_content);
        header = (AutoLinearLayout) findViewById(R.id.header);
        toolbar = (TabLayout) findViewById(R.id.toolbar);
        tab = (AutoFrameLayout) findViewById(R.id.tab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tvFullname.setText(catalogName);
        LoadSercive(viewpager);
    }

    @Override
    public void getMethod() {
        super.getMethod();
        mBaseLoadService.showCallback(LoadingCallback.class);
        initTabData();
    }

    /**
     * 分类界面的适配器
     */
    public class MyAdapter extends FragmentPagerAdapter {
        /**
         * Both lists are the activity's own lists, and getPageTitle and getItem index them with
         * the same position.
         */
        private List<String> title;
        private List<Fragment> views;

        public MyAdapter(FragmentManager fm, List<String> title, List<Fragment> views) {
            super(fm);
            this.title = title;
            this.views = views;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in initTabData instead of creating a new one, so each
            // fragment keeps its arguments.
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * 回收位图
         */
        public void releaseImageViewResouce(ImageView imageView) {
            // Does nothing for a null view. Only a BitmapDrawable's bitmap can be recycled here.
            if (imageView == null) return;
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                // Skips a bitmap that was already recycled, so recycle is never called twice on
                // it.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            // Asks the JVM to collect after the bitmap is released. It only requests collection
            // and does not force it.
            System.gc();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }
    }

}
