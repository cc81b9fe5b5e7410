/*
 * Shows a shop home screen built from two POST requests to the same shop endpoint: a banner pager
 * with dot indicators and a channel grid come from the GetShopHomeBanner reply, and a paged
 * product grid comes from GetProducts. onCreateView finds the views, starts the loading animation,
 * requests the banner data, queues message 2 so initData runs on the handler, and then attaches
 * listeners. The handler ties things together: message 1 moves the pager to the page in obj, and
 * message 2 loads products. A background thread sends message 1 every five seconds while isStart
 * is true, and scrolling to the exact bottom requests the next product page.
 */
package com.lanteria.app.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.CouponListActivity;
import com.lanteria.app.activity.newratail.GpListActivity;
import com.lanteria.app.activity.newratail.NewRetailMapActivity;
import com.lanteria.app.activity.newratail.NewRetailSearchActivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.activity.shop.ShopOrderListActivity;
import com.lanteria.app.vp.ShopPaRoundAdapter;
import com.lanteria.app.adapter.newretail.ShopRvGoodsAdapter;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.moudel.ShopHomeBean;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.JudgeNestedScrollView;
import com.lanteria.app.widget.NoScrollGridView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @function 商家
 */

public class ShopHomeFragment extends Fragment {

    private ViewPager mViewpager;
    private AutoRelativeLayout mRl;
    private AutoLinearLayout mLlTag;
    private TextView mTvTitle;
    private GoodsGridViewAdapter adapter;
    private ImageView[] tag;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, normally
     * the main thread, so setCurrentItem and initData run there even when message 1 is sent from
     * MyThread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 自动轮播图片
                    if (mViewpager != null) {
                        int f = (int) msg.obj;
                        mViewpager.setCurrentItem(f);
                    }
                    break;
                case 2:
                    initData();
                    break;
            }
        }
    };
    private MyThread autoScrollThread;
    /**
     * Volatile so that MyThread's loop sees the false written by onDestroy on another thread.
     */
    private volatile boolean isStart = false;
    private List<String> imageUrl;
    /**
     * Counts banner image views created since the last successful banner reply, which resets it to
     * 0; the pager adapter is installed when it reaches imageUrl.size().
     */
    int mPicNumber = 0;
    /**
     * Written by the page listener on the main thread and incremented by MyThread, both inside a
     * lock on the fragment. It is never wrapped here; only the dot update reduces it modulo
     * imageUrl.size().
     */
    volatile int currentBannerPage = 0;
    private List<ImageView> data;
    private NoScrollGridView mGridTab;
    private List<String> titles;
    private NoScrollGridView mGridGoods;
    private ShopHomeBean shopHomeBean;
    private ZXDate zxDate;
    private ShopRvGoodsAdapter shopRvGoodsAdapter;
    private List<HisShopGoodsBean.DataBean> data1 = new ArrayList<>();
    private Boolean flag = true;
    /**
     * Both page values are sent as strings; CurrentIndex starts at 1, rises on each bottom reach
     * and is rolled back by one on a failed request, so a failure while asking for page 3 leaves
     * it at 2.
     */
    private int PageSize = 20;
    private int CurrentIndex = 1;
    private HisShopGoodsBean hisShopGoodsBean;
    /**
     * Backing list read live by GoodsGridViewAdapter; as a fragment field it outlives the view,
     * which lets initData rebind it without a request.
     */
    private List<HisShopGoodsBean.DataBean> Goodsdata = new ArrayList<>();
    private String mType;
    protected String mText;
    private String versionName;
    private JudgeNestedScrollView mScrollShop;
    private ImageView img_dialog1;
    /**
     * Kept across view recreation, so a later onCreateView reuses the same tree and only refreshes
     * the view fields from it.
     */
    private View rootView;
    private String intListStyle;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragement_shop_home_page, null);
        }
        // initView must run first, because showImageView, setInit and initListener all use the
        // fields it fills.
        initView(rootView);
        showImageView();
        setInit();
        // Going through the handler defers initData until after onCreateView has returned and the
        // message is taken from the queue.
        mHandler.sendEmptyMessage(2);
        initListener();
        return rootView;
    }


    private void initView(View rootView) {
        mScrollShop = (JudgeNestedScrollView) rootView.findViewById(R.id.scroll_shop);
        mViewpager = (ViewPager) rootView.findViewById(R.id.viewpager);
        mRl = (AutoRelativeLayout) rootView.findViewById(R.id.rl);
        mLlTag = (AutoLinearLayout) rootView.findViewById(R.id.ll_tag);
        mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        mGridTab = (NoScrollGridView) rootView.findViewById(R.id.grid_tab);
        mGridGoods = (NoScrollGridView) rootView.findViewById(R.id.grid_goods);
        img_dialog1 = (ImageView) rootView.findViewById(R.id.img_dialog1);

    }

    /**
     * The network callbacks test mGridGoods and mGridTab for null, so a product reply arriving
     * after this still updates Goodsdata but skips setAdapter, and a late banner reply returns
     * early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the grid adapters makes getAdapter() return null on the next onCreateView,
        // which is the condition setInit and initData use to rebind cached data instead of
        // fetching. The pager's adapter is not cleared here, so it survives with the cached tree.
        mGridGoods.setAdapter(null);
        mGridTab.setAdapter(null);
        mScrollShop = null;
        mViewpager = null;
        mRl = null;
        mLlTag = null;
        mTvTitle = null;
        mGridTab = null;
        mGridGoods = null;
        fixHuaWeiMemoryLeak();
        System.gc();
    }

    /**
     * Runs only when Build.MANUFACTURER equals the tested string. It looks up a static
     * sGestureBoostManager instance by reflection and sets that instance's mContext field to null,
     * so it stops holding a Context. Any failure, such as a missing class or field or refused
     * access, is caught as Throwable and ignored, leaving the method a no-op.
     */
    public void fixHuaWeiMemoryLeak() {
        if (!"HUAWEI".equals(Build.MANUFACTURER)) {
            return;
        }
        try {
            Class gestureBoostManager = Class.forName("android.gestureboost.GestureBoostManager");// 通过反射，查找这个类，找不到抛异常
            Field field = gestureBoostManager.getDeclaredField("sGestureBoostManager");// 获取指定属性
            field.setAccessible(true);// 设置访问权限
            // For a static field the argument passed to get is ignored, so passing the Class
            // object still returns the singleton.
            Object gestureBoostManagerObj = field.get(gestureBoostManager);// 获取变量值
            field = gestureBoostManager.getDeclaredField("mContext");// 获取指定属性
            field.setAccessible(true);// 设置访问权限
            Object contextObj = field.get(gestureBoostManagerObj);// 获取变量值
            if (contextObj != null) {
                field.set(gestureBoostManagerObj, null);// 对指定的属性变量，设置值为null
            }
        } catch (Throwable t) {

        }
    }

    /**
     * Shows the loading indicator and runs the tip animation at constant speed; hintImageView
     * hides it when a product request ends either way or when cached products are rebound.
     */
    public void showImageView() {
        img_dialog1.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        img_dialog1.startAnimation(animation);
    }

    public void hintImageView() {
        img_dialog1.clearAnimation();
        img_dialog1.setVisibility(View.GONE);
    }

    private void initListener() {
        mScrollShop.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The right side is the largest possible scrollY. With content 3000 px tall in a
                // 1200 px viewport, this fires only when scrollY is exactly 1800. Clearing the
                // queue first drops any pending product load and any queued banner move, so only
                // the new page request stays.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    //到了底部
                    CurrentIndex += 1;
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessage(2);

                }

            }
        });

        mGridGoods.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Picks the target screen from the Parent_ID of the tapped channel in getData2(); an ID
        // that matches no branch does nothing.
        mGridTab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                if (shopHomeBean.getData2().get(position).getParent_ID().equals("41551")) {
                    //优惠券
                    Intent intent = new Intent(getActivity(), CouponListActivity.class);
                    getActivity().startActivity(intent);

                } else if (shopHomeBean.getData2().get(position).getParent_ID().equals("41552")) {
                    SPUtils.setPrefString(getActivity(), "accountposition", "-1");
                    startActivity(new Intent(getActivity(), NewRetailMapActivity.class));
                } else if (shopHomeBean.getData2().get(position).getParent_ID().equals("41550")) {
                    //广场
                    startActivity(new Intent(getActivity(), GpListActivity.class).putExtra("name", shopHomeBean.getData2().get(position).getChannel_Name()));

                } else if (shopHomeBean.getData2().get(position).getParent_ID().equals("41549")) {
                    //我的订单
                    if (SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {
                        // Reached when the stored USER_ID is empty or absent, since the default
                        // passed in is the empty string.
                        startActivity(new Intent(getActivity(), NewLoginActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), ShopOrderListActivity.class));
                    }
                } else if (shopHomeBean.getData2().get(position).getParent_ID().equals("41553")) {
                    //商品搜索
                    startActivity(new Intent(getActivity(), NewRetailSearchActivity.class).putExtra("channelid", ""));
                }
            }
        });
    }

    /**
     * Has two paths. If the grid exists but has no adapter and Goodsdata already holds items, as
     * after a view rebuild, it rebinds that list, hides the loader and returns without a request,
     * leaving CurrentIndex unchanged. Otherwise, including every bottom reach where the adapter is
     * already set, it posts GetProducts for the current page.
     */
    private void initData() {
        if (null != mGridGoods) {
            if (mGridGoods.getAdapter() == null) {
                if (null != Goodsdata && Goodsdata.size() > 0) {
                    if (null == adapter) {
                        adapter = new GoodsGridViewAdapter();
                    }
                    mGridGoods.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    hintImageView();
                    return;
                }
            }
        }


        PackageManager packageManager = getActivity().getPackageManager();
        // Falls back to 1.0 when the package lookup throws, so the version parameter is always
        // sent.
        versionName = "1.0";
        try {
            versionName = packageManager.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netimpl = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetProducts");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Catalog_one", "0");
        params.put("Catalog_two", "0");
        params.put("Menu_one", "");
        params.put("Menu_two", "");
        params.put("keyword", "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("version", versionName);
        params.put("PageSize", PageSize + "");
        params.put("CurrentIndex", CurrentIndex + "");
        // Only a reply that parses, has ErrorCode "200" and holds a non-empty list changes
        // anything. Page 1 replaces Goodsdata and installs a fresh adapter, and later pages are
        // appended and notified. With full pages of 20, Goodsdata holds 40 items after page 2. An
        // empty page leaves CurrentIndex advanced.
        netimpl.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                Log.e("TAGresponse", "response" + response);
                try {
                    hisShopGoodsBean = new Gson().fromJson(response, HisShopGoodsBean.class);
                    if (!(hisShopGoodsBean == null)) {
                        if (hisShopGoodsBean.getErrorCode().equals("200")) {
                            if (hisShopGoodsBean.getData().size() > 0) {
                                if (CurrentIndex == 1) {
                                    Goodsdata.clear();
                                    Goodsdata.addAll(hisShopGoodsBean.getData());
                                    adapter = new GoodsGridViewAdapter();
                                    if (null != mGridGoods) {
                                        mGridGoods.setAdapter(adapter);
                                    }
                                } else {

                                    Goodsdata.addAll(hisShopGoodsBean.getData());
                                    if (null != mGridGoods && null != adapter) {
                                        adapter.notifyDataSetChanged();
                                    }

                                }
                            }
                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                hintImageView();
                // Undoes the increment made on the bottom reach, but never goes below page 1.
                if (CurrentIndex > 1) {
                    CurrentIndex -= 1;
                }
                Log.e("TAGresponse", "" + response);
            }
        }, getActivity());
    }

    /**
     * Reads Goodsdata on every call, so appending to it and calling notifyDataSetChanged is enough
     * to show a new page.
     */
    class GoodsGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Goodsdata.size();
        }

        @Override
        public Object getItem(int position) {
            return Goodsdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the row and its holder when convertView is given. The click listener is set again
         * on every bind and captures this call's position, so a recycled row opens the item it now
         * shows. The image is loaded only while the fragment is attached to an activity.
         */
        @Override
        public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tail_shop_goods, null);
                holder = new ViewHolder();
                holder.rlItem = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);
                holder.ivShop = (ImageView) convertView.findViewById(R.id.iv_shop);
                holder.tvShopname = (TextView) convertView.findViewById(R.id.tv_shopname);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tvShopnum = (TextView) convertView.findViewById(R.id.tv_shopnum);
                holder.ivPurshe = (ImageView) convertView.findViewById(R.id.iv_purshe);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvShopname.setText(Goodsdata.get(position).get商品名称());
            holder.tvPrice.setText("就近咨询");
            holder.tvShopnum.setText("已售" + Goodsdata.get(position).getInt_sell());
            if (null != getActivity()) {
                GlideUtils.loadGoodsPic(getActivity(), Goodsdata.get(position).get商品主图(), holder.ivShop);
            }
            holder.rlItem.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    //跳转到商品详情页面
                    ShopDetailActivity.start(getActivity(), Goodsdata.get(position).getID() + "", null);
                }
            });
            AutoUtils.auto(convertView);
            return convertView;
        }

        class ViewHolder {
            private AutoRelativeLayout rlItem;
            private ImageView ivShop;
            private TextView tvShopname;
            private TextView tvPrice;
            private TextView tvShopnum;
            private ImageView ivPurshe;

            /**
             * When the holder is garbage collected, this clears the goods image's drawable.
             */
            @Override
            protected void finalize() throws Throwable {
                super.finalize();
                if (ivShop != null) {
                    ivShop.setImageDrawable(null);
                }
            }
        }
    }


    /**
     * Mirrors the cached path in initData. If the tab grid has no adapter and a banner reply is
     * already held, it restores visibility and the tab adapter from shopHomeBean and returns
     * without a request. The banner pager is not rebuilt here because it keeps its adapter inside
     * the cached view tree.
     */
    private void setInit() {
        if (mGridTab.getAdapter() == null) {
            if (null != shopHomeBean) {
                if (shopHomeBean.getData1().size() <= 0) {
                    mRl.setVisibility(android.view.View.GONE);
                    mViewpager.setVisibility(android.view.View.GONE);
                }
                if (shopHomeBean.getData2().size() > 0) {
                    TabGridViewAdapter tabGridViewAdapter = new TabGridViewAdapter();
                    mGridTab.setAdapter(tabGridViewAdapter);
                } else {
                    mGridTab.setVisibility(android.view.View.GONE);
                }
                return;
            }
        }

        NetModelImpl netimpl = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetShopHomeBanner");
        params.put("user_Group_ID", Constants.GROUPID);
        //这里给后台传递的是 zh和en
        String lang = getActivity().getResources().getConfiguration().locale.getCountry();
        if (lang.equals("CN")) {
            lang = "zh";
        } else {
            lang = "en";
        }
        params.put("lang", lang + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        // Returns at once if the view was destroyed. On ErrorCode "200" with banner entries, it
        // resets the picture count, drops every queued handler message, builds imageUrl and calls
        // init. An empty banner list hides the pager area. The channel grid gets a new adapter or
        // is hidden, depending on getData2().
        netimpl.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("TAGresponse=shophome", "" + response);
                    if (mGridTab == null) {
                        return;
                    }
                    shopHomeBean = new Gson().fromJson(response, ShopHomeBean.class);
                    if (shopHomeBean != null) {
                        if (shopHomeBean.getErrorCode().equals("200")) {
                            if (shopHomeBean.getData1().size() > 0) {
                                mPicNumber = 0;
                                mHandler.removeCallbacksAndMessages(null);
                                imageUrl = new ArrayList<>();
                                titles = new ArrayList<>();
                                for (int i = 0; i < shopHomeBean.getData1().size(); i++) {
                                    // Keeps the text before the first pipe and skips the entry if
                                    // that is empty, so imageUrl can be shorter than getData1().
                                    // It then keeps the text before the first ampersand and
                                    // appends the size query, so a.jpg?id=5&w=1|b.jpg becomes
                                    // a.jpg?id=5&width=750&height=320.
                                    if (!shopHomeBean.getData1().get(i).getImgurl().split("\\|")[0].equals("")) {
                                        String[] path = shopHomeBean.getData1().get(i).getImgurl().split("\\|")[0].split("&");
                                        StringBuffer sb = new StringBuffer();
                                        String imagepathfin = sb.append(path[0]).append("&width=750&height=320").toString();
                                        imageUrl.add(imagepathfin);
                                    }

                                }
                                init();
                            } else {
                                mRl.setVisibility(android.view.View.GONE);
                                mViewpager.setVisibility(android.view.View.GONE);
                            }
                            if (shopHomeBean.getData2().size() > 0) {
                                TabGridViewAdapter tabGridViewAdapter = new TabGridViewAdapter();
                                mGridTab.setAdapter(tabGridViewAdapter);
                            } else {
                                mGridTab.setVisibility(android.view.View.GONE);
                            }

                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                Log.e("TAGresponse", response);
            }
        }, getActivity());
    }

    /**
     * Reads shopHomeBean.getData2() on each call, so the grid shows whichever reply was parsed
     * last.
     */
    class TabGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shopHomeBean.getData2().size();
        }

        @Override
        public Object getItem(int position) {
            return shopHomeBean.getData2().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.gridview_shop_channel, null);
                holder = new ViewHolder();
                holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GlideUtils.loadPic(getActivity(), shopHomeBean.getData2().get(position).getChannel_icon(), holder.ivPic);
            holder.tvName.setText(shopHomeBean.getData2().get(position).getChannel_Name());

            return convertView;
        }

        class ViewHolder {
            private ImageView ivPic;
            private TextView tvName;
        }
    }


    /**
     * Installs the page listener and then builds one image view per URL unless data already holds
     * exactly one view per URL. In that case nothing is rebuilt and the pager keeps its adapter.
     * If every entry was skipped, imageUrl is empty, no view is built and no adapter is set.
     */
    private void init() {

        //设置滑动事件
        if (null != mViewpager) {
            mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    try {
                        synchronized (ShopHomeFragment.this) {
                            // Recording the page under the same lock MyThread uses means a manual
                            // swipe becomes the base for the next automatic move.
                            currentBannerPage = position;
                        }
                        // 更新指示点
                        position = position % imageUrl.size();
                        for (int i = 0; i < tag.length; i++) {
                            if (i == position) {
                                if (null != getActivity()) {
                                    tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_full));
                                }
                            } else {
                                if (null != getActivity()) {
                                    tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_blank));
                                }
                            }
                        }

                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }


        if (null == data || null == imageUrl || imageUrl.size() <= 0 || !(imageUrl.size() == data.size())) {
            data = new ArrayList<>();
            data.clear();
            for (int i = 0; i < imageUrl.size(); i++) {
                getImageFromNet(imageUrl.get(i));
            }
        }


    }

    /**
     * Builds the dots only while tag is null or empty, filling the first one and adding each to
     * mLlTag; once tag is filled, later calls add nothing.
     */
    protected void creatTag() {
        if (null == tag || tag.length == 0) {
            tag = new ImageView[imageUrl.size()];
            for (int i = 0; i < imageUrl.size(); i++) {
                tag[i] = new ImageView(getActivity());
                if (i == 0) {
                    //默认选中第一个
                    tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_full));
                } else {
                    tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_blank));
                }
                tag[i].setPadding(10, 10, 10, 10);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 16);
                params.setMargins(0, 0, 0, 8);
                tag[i].setLayoutParams(params);
                mLlTag.addView(tag[i]);
            }
        }
    }

    /**
     * Each call counts and appends one view. The call that brings the count to imageUrl.size()
     * installs ShopPaRoundAdapter over all views plus getData1(), builds the dots, and starts auto
     * scrolling only when there are at least two URLs. With 3 URLs, the third call does this
     * setup, and a single banner never scrolls by itself. Any exception is printed and swallowed.
     */
    private void getImageFromNet(String imgs) {
        try {
            mPicNumber++;
            Log.i("", "handleMessage: mPicNumber" + mPicNumber);
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadPic(getActivity(), imgs, imageView);
            data.add(imageView);

            if (mPicNumber == imageUrl.size()) {
                mViewpager.setAdapter(new ShopPaRoundAdapter(data,getActivity(),shopHomeBean.getData1()));
                creatTag();
                //开启自动播放
                if (imageUrl.size() > 1) {
                    //这是开始进行播放了
                    isStart = true;
                    autoScrollThread = new MyThread();
                    autoScrollThread.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //子线程 是不能更新UI的,要在主线程中更新
    class MyThread extends Thread {
        /**
         * While attached, it sends the current page, sleeps five seconds and then increments it.
         * The message at start carries 0 and leaves the pager in place, the next carries 1, and so
         * on. If the user swipes to page 4 during a sleep, the increment makes it 5, which is sent
         * next.
         */
        @Override
        public void run() {
            super.run();
            while (isStart) {
                if (null != getActivity()) {
                    Message msgfl = new Message();
                    msgfl.what = 1;
                    msgfl.obj = currentBannerPage;
                    mHandler.sendMessage(msgfl);
                    try {
                        Thread.sleep(5000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    synchronized (ShopHomeFragment.this) {
                        currentBannerPage++;
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears queued pager moves and product loads; MyThread keeps running and posting until
        // onDestroy clears isStart.
        mHandler.removeCallbacksAndMessages(null);
        Log.e("TAGresponse", "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止自动轮播线程
        isStart = false;
        Log.e("TAGresponse", "onDestroy");
        System.gc();
    }
}
