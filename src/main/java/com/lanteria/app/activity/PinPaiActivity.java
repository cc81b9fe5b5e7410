/*
 * Builds a brand landing screen and fills it from one network request. onCreate sets up the views,
 * the three horizontal list adapters and the click listeners first. Only then does initData post
 * the GetAccountsPageInit request, because its callback writes into those adapters. The JSON reply
 * is parsed into one bean, which supplies a header background, an advert strip, a live/video
 * strip, a brand-logo strip and a set of channel tabs. Each channel tab is backed by its own
 * SafAccountFragment in a ViewPager. Taps on list items open other activities, chosen by each
 * item's fields.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.newratail.NewRetailSearchActivity;
import com.lanteria.app.activity.newratail.TailDetailsActivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.fragment.SafAccountFragment;
import com.lanteria.app.moudel.GetAccountsPageInitBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.adapter.MyPagerAdapter;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinPaiActivity extends com.lanteria.app.base.BaseActivity implements View.OnClickListener {

    /**
     * Parallel lists where index i of mListTabTitles is the title of the fragment at index i of
     * fragmentList. Both are handed together to MyPagerAdapter, and only initChannleData appends
     * to them.
     */
    private final ArrayList<String> mListTabTitles = new ArrayList<>();
    private final List<Fragment> fragmentList = new ArrayList<>();
    private ImageView ivBack,ivSearch,imageViewBg;
    private TabLayout mTab;
    private ViewPager vpContent;//内容ViewPager
    private AutoRelativeLayout rl;
    private AdvertDataAdapter advertDataAdapter;
    private ImageView imgDialog1;
    private LiveDataAdapter liveDataAdapter;
    private BrandClassAdapter brandClassAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters: initView assigns every view and adapter that initListener and
        // the network callback later use, so it must run first.
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_pinpai);
        initView();
        initListener();
        initData();
    }

    private void initData() {
        // A spinning indicator is shown for the whole request; both onSuccess and onError hide it
        // again.
        showImageView();
        NetModelImpl netModel= new NetModelImpl();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("op", "GetAccountsPageInit");
        netModel.postNetValue(Constants.XzHandler, hashMap, new NetConnectionBack() {

            @Override
            public void onSuccess(String result) {
                // The indicator is hidden before parsing, so it stops even when the reply fails to
                // parse.
                hintImageView();
                try {
                    Log.e("response",result);

                    // Any exception from parsing or from filling the sections is caught below and
                    // only printed. Sections after the failing step are then left as they were.
                    final GetAccountsPageInitBean bean = new Gson().fromJson(result, GetAccountsPageInitBean.class);
                    // A null or empty background list leaves the header image unset, and the
                    // sections after it are still filled.
                    if (bean.getBackgroundData()!=null&&bean.getBackgroundData().size()>0){
                        GlideUtils.loadPic(PinPaiActivity.this, bean.getBackgroundData().get(0).getPicUrl(),imageViewBg);
                    }
                    //进行添加广告图
                    List<GetAccountsPageInitBean.AdvertData> advertData = bean.getAdvertData();
                    // Each section is replaced only when its list is non-empty; otherwise the
                    // adapter keeps its current data, which is empty on first load.
                    if (advertData!=null&&advertData.size()>0){
                        advertDataAdapter.setNewData(advertData);
                    }
                    //进行添加频道(右侧vp)
                    List<GetAccountsPageInitBean.ChannleData> channleData = bean.getChannleData();
                    if (channleData!=null&&channleData.size()>0){
                        // initChannleData inserts an extra entry at the front of this list, so the
                        // bean's own channel list grows by one.
                        initChannleData(channleData);
                    }
                    //进行添加LiveData
                    List<GetAccountsPageInitBean.LiveData> liveData = bean.getLiveData();
                    if (liveData!=null&&liveData.size()>0){
                        liveDataAdapter.setNewData(liveData);
                    }

                    //进行添加 AccountsData 字段 进行品牌分类
                    List<GetAccountsPageInitBean.AccountsData> liveData1 = bean.getAccountsData();
                    if (liveData1!=null&&liveData1.size()>0){
                        brandClassAdapter.setNewData(liveData1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();

            }
        }, PinPaiActivity.this);
    }

    /**
     * Both buttons share this activity as listener; onClick tells them apart by view id.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
    }
    private void initView() {
        rl =findViewById(R.id.rl);
        ivBack =findViewById(R.id.iv_back);
        ivSearch = findViewById(R.id.iv_search);
        imageViewBg = findViewById(R.id.imageView);
        AppBarLayout appBarLayout = findViewById(R.id.appbar_bg);
        RecyclerView recyclerViewFenLei = findViewById(R.id.recycler_fenlei);
        RecyclerView recyclerViewPinPai = findViewById(R.id.recycler_pinpai);
        RecyclerView recyclerViewLive = findViewById(R.id.recycler_live);
        mTab =findViewById(R.id.tab);
        vpContent= findViewById(R.id.vp_content);
        imgDialog1= findViewById(R.id.img_dialog1);


        //随滚动调整标题透明度和背景图位置
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> {
            if (Build.VERSION.SDK_INT >= 11) {
                // The views are looked up through rl on every offset change rather than being held
                // in fields.
                View viewById = rl.findViewById(R.id.tv_title);
                float toAlpha = -verticalOffset / 500.f;
                viewById.setAlpha(toAlpha);
                rl.findViewById(R.id.imageView).setTranslationY((float) (verticalOffset));
                rl.findViewById(R.id.img_bg).setAlpha(toAlpha);
            }
        });



        //顶部广告图
        advertDataAdapter = new AdvertDataAdapter(R.layout.item_saf_top_hang_ye);
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager advertDataManager = new LinearLayoutManager(PinPaiActivity.this);
        advertDataManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewPinPai.setLayoutManager(advertDataManager);
        recyclerViewPinPai.setAdapter(advertDataAdapter);
        //直播广告图
        liveDataAdapter = new LiveDataAdapter(R.layout.item_pinpan_live);
        LinearLayoutManager liveDataManager = new LinearLayoutManager(PinPaiActivity.this);
        liveDataManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewLive.setLayoutManager(liveDataManager);
        recyclerViewLive.setAdapter(liveDataAdapter);
        //品牌分类
        brandClassAdapter = new BrandClassAdapter(R.layout.recycle_item_pinpai_class);
        LinearLayoutManager brandManager = new LinearLayoutManager(PinPaiActivity.this);
        brandManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewFenLei.setLayoutManager(brandManager);
        recyclerViewFenLei.setAdapter(brandClassAdapter);



    }

    @Override
    public void onClick(View v) {
        // Clicks from any other id fall through and do nothing.
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_search://搜索
                startActivity(
                        new Intent(PinPaiActivity.this, NewRetailSearchActivity.class)
                                .putExtra("channelid", ""));

                break;
        }
    }

    /**
     * Starts the looping tip animation on imgDialog1 as a loading indicator. The linear
     * interpolator keeps its speed constant.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator li = new LinearInterpolator();
        anim.setInterpolator(li);
        imgDialog1.startAnimation(anim);

    }

    public void hintImageView() {
        // The animation is cleared before hiding so it no longer runs on the gone view.
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }
    /**
     * Builds one tab and one SafAccountFragment per channel, after prepending a synthetic channel
     * with ID 0. For example, a reply with 3 channels yields 4 pages, and the first page's
     * fragment gets CatalogId "0".
     */
    private void initChannleData(List<GetAccountsPageInitBean.ChannleData> ChannleDataList) {

        if (mTab != null) {
            mTab.removeAllTabs();
        }

        GetAccountsPageInitBean.ChannleData cData = new GetAccountsPageInitBean.ChannleData();
        cData.setID(0);
        cData.setChannel_Name("推荐");
        // Index 0 is inserted into the caller's list, so the synthetic channel always comes first.
        ChannleDataList.add(0,cData);
        for (int i = 0; i < ChannleDataList.size(); i++) {
            mTab.addTab(mTab.newTab().setText(ChannleDataList.get(i).getChannel_Name()).setTag("" + ChannleDataList.get(i).getID()));
            mListTabTitles.add(ChannleDataList.get(i).getChannel_Name());
            SafAccountFragment fragment = new SafAccountFragment();

            Bundle arguments = new Bundle();
            // The fragment receives the channel ID and name as strings under CatalogId and
            // catalogName.
            arguments.putString("CatalogId",ChannleDataList.get(i).getID()+"");
            arguments.putString("catalogName",ChannleDataList.get(i).getChannel_Name()+"");
            fragment.setArguments(arguments);

            fragmentList.add(fragment);
        }
        // The pager adapter reads titles and fragments from the two shared lists by position.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, mListTabTitles);
        vpContent.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive instead of recreating their
        // fragments on every swipe.
        vpContent.setOffscreenPageLimit(2);// 设置缓存至少2个。
        // setupWithViewPager repopulates the tabs from the adapter's page titles, so the tab strip
        // and pages stay in step by index.
        mTab.setupWithViewPager(vpContent);
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the same index.
                vpContent.setCurrentItem(tab.getPosition());  //TabLayout与ViewPager联动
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
     * Binds advert images and routes a tap by the item's type. Types 0, 3 and 4 each open a
     * different screen, all keyed by the item's link URL, and any other type does nothing.
     */
    class AdvertDataAdapter extends BaseQuickAdapter<GetAccountsPageInitBean.AdvertData, BaseViewHolder> {

        public AdvertDataAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetAccountsPageInitBean.AdvertData item) {
            GlideUtils.loadPic(PinPaiActivity.this,item.getPicUrl(),helper.getView(R.id.iv_top));
            // The listener is set on every bind because item views are recycled; each bind
            // replaces the previous item's listener.
            helper.getView(R.id.iv_top).setOnClickListener(v -> {
                // The type is compared as its string form, so only exact matches of the three
                // cases act.
                switch (item.getType()+"") {
                    //0：链接；3：详情；4：店铺
                    case "0":
                        startActivity(new Intent(PinPaiActivity.this, ShopGoodsWebActivity.class)
                                .putExtra("GOODS_SHOP_URL", item.getLinkUrl() + ""));
                        break;
                    case "3":
                        startActivity(new Intent(PinPaiActivity.this, TailDetailsActivity.class)
                                .putExtra("id", item.getLinkUrl() + ""));
                        break;
                    case "4":
                        ShopDetailActivity.start(PinPaiActivity.this, item.getLinkUrl() + "", null);
                        break;
                }
            });

        }
    }

    /**
     * Binds live/video entries with a cover image, a watcher count and a title. A tap opens
     * ContentNewActivity with the entry's ID.
     */
    class LiveDataAdapter extends BaseQuickAdapter<GetAccountsPageInitBean.LiveData, BaseViewHolder> {

        public LiveDataAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetAccountsPageInitBean.LiveData item) {
            GlideUtils.loadPic(PinPaiActivity.this, item.getPicUrl(), (ImageView) helper.getView(R.id.img_video_bg));
            // The watcher count is shown with a fixed suffix.
            helper.setText(R.id.tv_scan_num, item.getInt_hist() + "人观看");
            helper.setText(R.id.tv_title, item.getTitle() + "");
            // Only int_type 2 is labelled as video on red. Every other value, including unknown
            // ones, is shown as live on green-yellow.
            if (item.getInt_type() == 2) {
                helper.setText(R.id.tv_is_live, "视频");
                helper.getView(R.id.tv_is_live).setBackgroundColor(getResources().getColor(R.color.red));
            } else {
                helper.setText(R.id.tv_is_live, "直播");
                helper.getView(R.id.tv_is_live).setBackgroundColor(getResources().getColor(R.color.greenyellow));
            }
            helper.getView(R.id.ll_linear).setOnClickListener(view ->
                    ContentNewActivity.startContentNewActivity(PinPaiActivity.this, item.getID() + ""));
        }
    }

    /**
     * Binds brand logos. A tap opens TailDetailsActivity with the brand's ID, which is the same
     * screen advert type 3 opens.
     */
    class BrandClassAdapter extends BaseQuickAdapter<GetAccountsPageInitBean.AccountsData, BaseViewHolder> {
        public BrandClassAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetAccountsPageInitBean.AccountsData item) {
            GlideUtils.loadPic(PinPaiActivity.this, item.getSite_Logo(), (ImageView) helper.getView(R.id.iv_pinpai));
            helper.getView(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(
                            new Intent(PinPaiActivity.this, TailDetailsActivity.class)
                                    .putExtra("id", item.getID() + ""));

                }
            });
        }
    }

}
