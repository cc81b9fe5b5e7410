/*
 * Shows a shop home screen with a banner carousel, a grid of channel shortcuts and a two-column
 * product list that loads page by page. All three are filled from form posts to
 * Constants.ShopMallHandlerURL. onCreateView wires the views and calls setInit for the banner and
 * channels, then queues a handler message that runs initData for the first product page. Reaching
 * the bottom of the scroll view raises CurrentIndex and loads the next page. Parsed banner and
 * product data stay in fields after the view is destroyed, so a recreated view is rebound from
 * them without a new request, while a background thread advances the banner every five seconds.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

public class ShopHomeNewFragment extends Fragment {
    /**
     * Not cleared in onDestroyView, so a later onCreateView reuses this same inflated tree and
     * initView looks its children up again.
     */
    private View rootView;
    private ZXDate zxd;
    private JudgeNestedScrollView mScrollShop;
    private ViewPager mViewpager;
    private AutoRelativeLayout mRl;
    private AutoLinearLayout mLlTag;
    private TextView mTvTitle;
    private NoScrollGridView mGridTab;
    private RecyclerView mRvGoods;
    /**
     * Banner page views, one per entry of imageUrl; init compares the two sizes to decide whether
     * the carousel must be rebuilt.
     */
    private List<ImageView> data;
    private ShopHomeBean shopHomeBean;
    /**
     * Banner picture URLs built from Data1 in setInit's callback; its size sets the number of
     * indicator dots and the modulo in onPageSelected.
     */
    private List<String> imageUrl;
    private String intListStyle;
    private List<String> titles;
    /**
     * Created without an explicit looper, so it uses the creating thread's looper; what 1 moves
     * the banner to the page number in obj (posted by MyThread), what 2 loads products through
     * initData.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // MyThread can keep posting after onDestroyView has nulled the pager, so a
                    // null pager makes the message do nothing.
                    if(mViewpager!=null){
                        int size = (int) msg.obj;
                        mViewpager.setCurrentItem(size);
                    }
                    break;
                case 2:
                    initData();
                    break;
            }
        }
    };
    private ShopRvGoodsAdapter shopRvGoodsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragement_shop_home_page_new, null);
        }
        initView(rootView);
        // The loading animation is shown only when no products are cached; initData hides it once
        // cached goods are bound or the request returns.
        List<HisShopGoodsBean.DataBean> temp=Goodsdata;
        if (temp==null||temp.size()==0) {
            showImageView();
        }
        setInit();
        // Queued rather than called directly, so the product load runs on a later turn of the
        // looper, after onCreateView has returned.
        mHandler.sendEmptyMessage(2);
        initListener();
        return rootView;
    }

    private void initView(View view) {
        mScrollShop = (JudgeNestedScrollView) view.findViewById(R.id.scroll_shop);
        mViewpager = (ViewPager) view.findViewById(R.id.viewpager);
        mRl = (AutoRelativeLayout) view.findViewById(R.id.rl);
        mLlTag = (AutoLinearLayout) view.findViewById(R.id.ll_tag);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mGridTab = (NoScrollGridView) view.findViewById(R.id.grid_tab);
        mRvGoods = (RecyclerView) view.findViewById(R.id.rv_goods);
        // Two goods per row, as the retail home lays out the same adapter.
        mRvGoods.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        img_dialog1 = (ImageView) view.findViewById(R.id.img_dialog1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapters is what makes setInit and initData see a fresh view next time and
        // rebind the cached shopHomeBean and Goodsdata.
        mRvGoods.setAdapter(null);
        mGridTab.setAdapter(null);
        mScrollShop = null;
        mViewpager = null;
        mRl = null;
        mLlTag = null;
        mTvTitle = null;
        mGridTab = null;
        mRvGoods = null;
        fixHuaWeiMemoryLeak();
        System.gc();
    }

    /**
     * Only on devices whose manufacturer string matches, reads a static manager instance through
     * reflection and clears its stored context if one is set.
     */
    public void fixHuaWeiMemoryLeak() {
        if (!"HUAWEI".equals(Build.MANUFACTURER)) {
            return;
        }
        try {
            Class<?> gestureBoostManager = Class.forName("android.gestureboost.GestureBoostManager");
            Field minstaceField = gestureBoostManager.getDeclaredField("sGestureBoostManager");
            minstaceField.setAccessible(true);
            // sGestureBoostManager is read as a static field, so the object passed to get is
            // ignored.
            Object minstace = minstaceField.get(gestureBoostManager);

            Field mContextField = gestureBoostManager.getDeclaredField("mContext");
            mContextField.setAccessible(true);

            Object mContextFieldValue = mContextField.get(minstace);

            if (mContextFieldValue != null) {
                mContextField.set(minstace, null);
            }
        } catch (Throwable e) {
        }
    }

    private ImageView img_dialog1;


    /**
     * Shows the loading picture and runs R.anim.tip on it with a linear interpolator, so its speed
     * stays constant; hintImageView stops and hides it.
     */
    public void showImageView(){
        img_dialog1.setVisibility(View.VISIBLE);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        hyperspaceJumpAnimation.setInterpolator(lin);
        img_dialog1.startAnimation(hyperspaceJumpAnimation);
    }

    public void hintImageView(){
        img_dialog1.clearAnimation();
        img_dialog1.setVisibility(View.GONE);
    }

    private void initListener() {
        mScrollShop.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when scrollY exactly equals the content height minus the viewport
                // height, e.g. content 3000 and viewport 1200 trigger at scrollY 1800.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        CurrentIndex++;
                        // Removing every pending message also drops any queued banner advance, and
                        // MyThread posts a new one on its next cycle.
                        mHandler.removeCallbacksAndMessages(null);
                        // initData sees that the list already has an adapter, so it requests page
                        // CurrentIndex and appends the result.
                        mHandler.sendEmptyMessage(2);
                    }
            }
        });

        mGridTab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each of the five fixed Parent_ID values opens its own screen; an item whose ID
                // matches none of them does nothing when clicked.
                if (shopHomeBean.getData2().get(position).getParent_ID().equals("41551")) {//优惠券直接进入新建界面
                    Intent intent = new Intent(getActivity(), CouponListActivity.class);
                    getActivity().startActivity(intent);
                } else if (shopHomeBean.getData2().get(position).getParent_ID().equals("41552")) {//附近网点直接进入地图
                    // Stores -1 under accountposition before opening the map screen.
                    SPUtils.setPrefString(getActivity(), "accountposition", "-1");
                    startActivity(new Intent(getActivity(), NewRetailMapActivity.class));

                } else if (shopHomeBean.getData2().get(position).getParent_ID().equals("41550")) {//热门产品直接进入新建界面1
                    startActivity(new Intent(getActivity(), GpListActivity.class).
                            putExtra("name", shopHomeBean.getData2().get(position).getChannel_Name()));

                } else if (shopHomeBean.getData2().get(position).getParent_ID().equals("41549")) {//npc订单
                    // An empty stored USER_ID means no login, so the login screen opens instead of
                    // the order list.
                    if(SPUtils.getPrefString(getActivity(),"USER_ID","").equals("")) {
                        startActivity(new Intent(getActivity(), NewLoginActivity.class));
                    }else {
                        startActivity(new Intent(getActivity(), ShopOrderListActivity.class));
                    }
                } else if (shopHomeBean.getData2().get(position).getParent_ID().equals("41553")) {//商城搜索
                    startActivity(new Intent(getActivity(), NewRetailSearchActivity.class).putExtra("channelid",""));

                }


            }
        });
    }
    /**
     * Binds cached goods when the list has no adapter and Goodsdata is not empty; in every other
     * case it posts GetProducts for page CurrentIndex and merges the reply into Goodsdata.
     */
    private void initData() {
        if (mRvGoods != null) {
            if (mRvGoods.getAdapter()==null) {
                // With no cached goods this branch does nothing and control falls through to the
                // network request below.
                if (Goodsdata==null||Goodsdata.size()<=0) {

                }else {
                    if (shopRvGoodsAdapter == null) {
                        shopRvGoodsAdapter = new ShopRvGoodsAdapter(Goodsdata, getActivity(), "0");

                    }
                    mRvGoods.setAdapter(shopRvGoodsAdapter);
                    hintImageView();
                    return;
                }
            }
        }

        PackageManager packageManager = getActivity().getPackageManager();
        // Sent as the version when the package lookup throws NameNotFoundException.
        versionName = "1.0";
        try {
            versionName = packageManager.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> mHashMap = new HashMap<>();
        mHashMap.put("OP", "GetProducts");
        mHashMap.put("user_Group_ID", Constants.GROUPID);
        mHashMap.put("Catalog_one", "0");
        mHashMap.put("Catalog_two", "0");
        mHashMap.put("Menu_one", "");
        mHashMap.put("Menu_two", "");
        mHashMap.put("keyword", "");
        mHashMap.put("APPType", "android");
        mHashMap.put("PlantType", "1");
        mHashMap.put("version", versionName);
        mHashMap.put("PageSize",PageSize+"");
        // 1 for the first load; the bottom-scroll listener raises it for each later page.
        mHashMap.put("CurrentIndex", CurrentIndex + "");
        netModel.postNetValue(Constants.ShopMallHandlerURL, mHashMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                // Runs before parsing, so the loading picture goes away even when the reply is
                // unusable.
                hintImageView();

                Log.e("TAGresponse","response"+result);
                try {
                    Gson mGson = new Gson();
                    hisShopGoodsBean = mGson.fromJson(result, HisShopGoodsBean.class);
                    if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200")) {
                        // An empty data list leaves Goodsdata and the adapter as they are.
                        if (hisShopGoodsBean.getData().size() > 0) {
                            // Page 1 refills the list in place and binds a new adapter; later
                            // pages append and only notify the adapter already bound.
                            if(CurrentIndex==1){
                                Goodsdata.clear();
                                Goodsdata.addAll(hisShopGoodsBean.getData());
                                shopRvGoodsAdapter = new ShopRvGoodsAdapter(Goodsdata, getActivity(), "0");
                                if (mRvGoods != null) {
                                    mRvGoods.setAdapter(shopRvGoodsAdapter);
                                }
                            }else {
                                Goodsdata.addAll(hisShopGoodsBean.getData());
                                if(mRvGoods!=null&&shopRvGoodsAdapter!=null) {
                                    shopRvGoodsAdapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String result) {
                hintImageView();
                Log.e("TAGresponse","" + result);
            }
        }, getActivity());
    }

    private List<HisShopGoodsBean.DataBean> data1 = new ArrayList<>();
    /**
     * With no grid adapter and a cached shopHomeBean, rebinds from the cache and returns;
     * otherwise posts GetShopHomeBanner, rebuilds the banner URLs and the channel grid, and starts
     * the carousel through init.
     */
    private void setInit() {
        if(mGridTab.getAdapter()==null){
            if(shopHomeBean==null){

            }else {
                // Hides the banner area when there are no banner entries, mirroring what the
                // network reply does.
                if (shopHomeBean.getData1().size() <= 0) {
                    mRl.setVisibility(View.GONE);
                    mViewpager.setVisibility(View.GONE);
                }
                if (shopHomeBean.getData2().size() > 0) {

                    TabGridViewAdapter tabGridViewAdapter = new TabGridViewAdapter();
                    mGridTab.setAdapter(tabGridViewAdapter);
                } else {
                    mGridTab.setVisibility(View.GONE);
                }
                return;
            }

        }

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> mHashMap = new HashMap<>();
        mHashMap.put("OP", "GetShopHomeBanner");
        mHashMap.put("user_Group_ID", Constants.GROUPID);
        // Sends zh when the device locale's country is CN and en for any other country.
        mHashMap.put("lang",""+(getActivity().getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"));
        mHashMap.put("APPType", "android");
        mHashMap.put("PlantType", "1");
        netModel.postNetValue(Constants.ShopMallHandlerURL, mHashMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    Log.e("TAGresponse=shophome",""+result);
                    Gson mGson = new Gson();
                    shopHomeBean = mGson.fromJson(result, ShopHomeBean.class);
                    // A null mGridTab means the view was destroyed while the request was running,
                    // so the reply is kept in shopHomeBean but not shown.
                    if (shopHomeBean != null && mGridTab != null && shopHomeBean.getErrorCode().equals("200")) {

                        if (shopHomeBean.getData1().size() > 0) {
                           // Reset so getImageFromNet can count back up to the new number of URLs
                           // and know when it has built the last banner view.
                           mPicNumber = 0;
                            // Clears queued banner moves from any earlier carousel before the new
                            // URL list replaces the old one.
                            mHandler.removeCallbacksAndMessages(null);
                            imageUrl = new ArrayList<>();
                            titles = new ArrayList<>();
                            for (int i = 0; i < shopHomeBean.getData1().size(); i++) {

                                // Uses the part before the first vertical bar and, from it, the
                                // part before the first ampersand, then adds the fixed size, e.g.
                                // "p.jpg?id=7&w=1|q.jpg" becomes
                                // "p.jpg?id=7&width=750&height=320"; entries whose first part is
                                // empty are skipped, so imageUrl can be shorter than Data1.
                                if(!shopHomeBean.getData1().get(i).getImgurl().split("\\|")[0].equals("")) {
                                    String[] split = shopHomeBean.getData1().get(i).getImgurl().split("\\|")[0].split("&");
                                    imageUrl.add(split[0] + "&" + "width=750&height=320");
                                }
                            }
                            init();
                        } else {
                            mRl.setVisibility(View.GONE);
                            mViewpager.setVisibility(View.GONE);
                        }
                        if (shopHomeBean.getData2().size() > 0) {

                            TabGridViewAdapter tabGridViewAdapter = new TabGridViewAdapter();
                            mGridTab.setAdapter(tabGridViewAdapter);
                        } else {
                            mGridTab.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {

                Log.e("TAGresponse",result);
            }
        }, getActivity());
    }

    private MyThread myThread;

    /**
     * Attaches the dot-updating page listener, then creates one ImageView per URL unless the
     * existing views already match the URL count.
     */
    private void init() {
        if (mViewpager != null) {
            mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        // Uses the same lock MyThread takes to increment p, so a manual swipe
                        // re-syncs the auto-advance counter to the page now shown.
                        synchronized (ShopHomeNewFragment.this) {
                            p = position;
                        }
                        // Page numbers can exceed the picture count, so the dot index wraps, e.g.
                        // 3 pictures and position 7 highlight dot 1.
                        int a = position % imageUrl.size();
                        for (int i = 0; i < tag.length; i++) {
                            if (i == a) {
                                if (getActivity() != null) {
                                    tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_full));
                                }
                            } else {
                                if (getActivity() != null) {
                                    tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_blank));
                                }
                            }
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // When the views already match the URL count in size, the carousel is left as it is and no
        // new views or thread are created.
        if (data != null && imageUrl != null && imageUrl.size() > 0) {
            if (imageUrl.size() == data.size()) {
                return;
            }
        }
        data = new ArrayList<>();
        data.clear();
        for (int i = 0; i < imageUrl.size(); i++) {
            getImageFromNet(imageUrl.get(i));
        }
    }

    private GoodsGridViewAdapter adapter;
    private HisShopGoodsBean hisShopGoodsBean;


    private volatile boolean isStart = false;



    int mPicNumber = 0;
    volatile int p = 0;

    /**
     * 下载网络图片
     */
    private void getImageFromNet(String url) {

        try {
            // Counts calls since setInit last reset it, so it equals imageUrl.size() only on the
            // call for the last URL.
            mPicNumber++;

            Log.i("", "handleMessage: mPicNumber" + mPicNumber);

            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadPic(getActivity(), url, imageView);
            data.add(imageView);
            // Only that last call sets the pager adapter, builds the dots and, when there is more
            // than one picture, starts MyThread; a single picture never auto-advances.
            if (mPicNumber == imageUrl.size()) {
                mViewpager.setAdapter(new ShopPaRoundAdapter(data, getActivity(),shopHomeBean.getData1()));
                creatTag();
                if (imageUrl.size() > 1) {
                    isStart = true;
                    myThread = new MyThread();
                    myThread.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String mText;

    protected void creatTag() {
        // Dots are built only once; a later banner reload keeps the first set, whose count came
        // from the first URL list.
        if (tag == null || tag.length == 0) {
            tag = new ImageView[imageUrl.size()];
            for (int i = 0; i < imageUrl.size(); i++) {
                tag[i] = new ImageView(getActivity());
                if (i == 0) {
                    tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_full));
                } else {
                    tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_blank));
                }
                // Each dot gets 10 px padding on every side and an 8 px bottom margin, centered
                // vertically in mLlTag.
                tag[i].setPadding(10, 10, 10, 10);
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
                mLayoutParams.setMargins(0, 0, 0, 8);
                tag[i].setLayoutParams(mLayoutParams);
                mLlTag.addView(tag[i]);
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Drops queued banner moves and product loads; MyThread keeps posting until onDestroy
        // clears isStart.
        mHandler.removeCallbacksAndMessages(null);
        Log.e("TAGresponse","onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TAGresponse","onDestroy");
        // MyThread checks this flag only between cycles, so it stops after its current sleep ends.
        isStart = false;
        System.gc();

    }

    /**
     * Shared with ShopRvGoodsAdapter, which is built on this list, so it is changed in place; page
     * 1 clears and refills it.
     */
    private List<HisShopGoodsBean.DataBean> Goodsdata = new ArrayList<>();
    private String mType;
    private String versionName;

    /**
     * class GoodsRecyclerAdapter
     */
    class GoodsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * 自己的定的adapter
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
         * Reuses a holder stored in the row's tag, fills name, fixed price text, sold count and
         * picture, then scales the row through AutoUtils.auto.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tail_shop_goods, null);
                vh = new ViewHolder();
                vh.rlItem = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);
                vh.ivShop = (ImageView) convertView.findViewById(R.id.iv_shop);
                vh.tvShopname = (TextView) convertView.findViewById(R.id.tv_shopname);
                vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                vh.tvShopnum = (TextView) convertView.findViewById(R.id.tv_shopnum);
                vh.ivPurshe = (ImageView) convertView.findViewById(R.id.iv_purshe);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.tvShopname.setText(Goodsdata.get(position).get商品名称());
            vh.tvPrice.setText("就近咨询");
            vh.tvShopnum.setText("已售"+Goodsdata.get(position).getInt_sell());
            if (getActivity() != null) {
                // The picture is loaded only while the fragment is attached, since getActivity is
                // null otherwise.
                GlideUtils.loadGoodsPic(getActivity(), Goodsdata.get(position).get商品主图(), vh.ivShop);
            }
            vh.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the product detail screen with the product ID turned into a string.
                    ShopDetailActivity.start(getActivity(), "" + Goodsdata.get(position).getID(), null);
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

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
                if(ivShop!=null){
                    ivShop.setImageDrawable(null);
                }
            }
        }
    }

    class TabGridViewAdapter extends BaseAdapter {
        /**
         * Reads the current shopHomeBean on every call, so replacing the bean changes what an
         * attached adapter reports.
         */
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.gridview_shop_channel, null);
                vh = new ViewHolder();
                vh.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
                vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Each cell shows the channel icon and name of the Data2 entry at its position.
            GlideUtils.loadPic(getActivity(), shopHomeBean.getData2().get(position).getChannel_icon(), vh.ivPic);
            vh.tvName.setText(shopHomeBean.getData2().get(position).getChannel_Name());

            return convertView;
        }

        class ViewHolder {
            private ImageView ivPic;
            private TextView tvName;
        }
    }


    /**
     * Drives the banner: posts the current p to mHandler, sleeps five seconds, then increments p,
     * e.g. p 2 is shown, then after five seconds p becomes 3 and is posted next.
     */
    class MyThread extends Thread {

        @Override
        public void run() {
            super.run();
            // isStart is volatile, so the false written in onDestroy on the main thread is seen
            // here.
            while (isStart) {
                // While the fragment is detached no message is posted, and the loop skips both the
                // sleep and the increment.
                if (getActivity() != null) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = p;
                    mHandler.sendMessage(message);
                    try {
                        Thread.sleep(5000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    synchronized (ShopHomeNewFragment.this) {
                        // Incremented under the fragment lock, the same one onPageSelected holds
                        // when it writes p after a swipe.
                        p++;
                    }
                }
            }
        }

    }

    /**
     * Page number sent to GetProducts; starts at 1 and is raised by the bottom-scroll listener.
     */
    private int CurrentIndex = 1;
    /**
     * Rows asked for per product page.
     */
    private int PageSize = 20;

    private Boolean flag = true;
    /**
     * Indicator dots, one per banner URL when built; onPageSelected highlights one and blanks the
     * rest.
     */
    private ImageView[] tag;

}
