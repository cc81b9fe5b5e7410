/*
 * Shows one shop catalog page as a two-column RecyclerView grid: optional full-width header rows
 * (a banner pager or a sub-catalog icon grid) come first, then paged goods cards. Pull-to-refresh
 * goes through loadTabs, which picks the banner request when catalogId is empty or "0" and the
 * channel request otherwise; on success each of these hands off to loadGoods, while load-more
 * calls loadGoods directly. All three loaders share the isLoadingData flag, so a call made while
 * another request is in flight returns at once. A successful banner or channel reply is cached, so
 * later refreshes go straight to goods. Goodsdata and headerList drive every adapter position, and
 * a background thread with a main-thread Handler advances the banner every five seconds.
 */
package com.lanteria.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.shop.SecondShopActivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.vp.ShopPaRoundAdapter;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ShopHomeBean;
import com.lanteria.app.moudel.ShopTabBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.NetWorkCheckTool;
import com.lanteria.app.utils.PriceUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.widget.CustomRoundAngleImageView;
import com.lanteria.app.widget.NoScrollGridView;
import com.lanteria.app.widget.callback.EmptyCallback;
import com.lanteria.app.widget.callback.ErrorCallback;
import com.lanteria.app.widget.callback.PostUtil;
import com.lanteria.app.widget.callback.TimeoutCallback;
import com.lanteria.app.widget.header.MaterialHeader;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ShopHome01Fragment extends Fragment {

    /**
     * Sent as Catalog_one with every goods request and as parent_ID for the channel request; null,
     * empty or "0" makes loadTabs take the banner path instead.
     */
    private String catalogId = "";
    /**
     * Fragment-level copy of the header types, kept in step with the adapter's own list, so a view
     * rebuilt by onCreateView can seed its new adapter with the headers already found.
     */
    public  final ArrayList<Integer> headerList = new ArrayList<Integer>();

    /**
     * Both header types are negative so they can never collide with view type 0, which
     * getItemViewType returns for every goods card.
     */
    public static final int   HeaderBannerType   = -2;     //轮播图
    public static final int   HeaderClassType   = -1;     //门店分类

    /**
     * Loop condition for MyThread; set true just before a thread starts and false in onDestroy, so
     * the running thread stops after its current five-second sleep.
     */
    private boolean isStart = false; //轮播线程运行标志

    /**
     * ImageViews for the banner pages, one per imageUrl entry, cleared and refilled each time the
     * banner row is bound.
     */
    private List<ImageView> data;
    /**
     * Indicator dots, one per banner image; set to null on each banner bind so creatTag builds a
     * fresh set.
     */
    private ImageView[] tag;  //点
    /**
     * Banner page index, written by both MyThread (which increments it) and onPageSelected (which
     * resyncs it after a manual swipe).
     */
    int p = 0; //轮播图

    private String catalogName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; onActivityCreated and setUserVisibleHint read the real parent
        // later through rootView.getParent().
        rootView = inflater.inflate(R.layout.shop_home01_ayout, null);

        // Arguments must be present: a null Bundle fails here. CatalogId drives which header
        // request loadTabs makes.
        Bundle bundle = getArguments();
        catalogId = bundle.getString("CatalogId");
        catalogName = bundle.getString("catalogName");

        rl_empty = (AutoRelativeLayout)   rootView.findViewById(R.id.rl_empty);
        id_recyclerview = (RecyclerView)rootView.findViewById(R.id.id_recyclerview);
        // The empty/error/timeout pages are shown over rl_empty, and their reload tap is routed to
        // onNetReloads.
        mBaseLoadServices = LoadSir.getDefault().register(rl_empty, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onNetReloads(v);
            }
        });

        refresh_customer = (SmartRefreshLayout)rootView.findViewById(R.id.refresh_customer);
        refresh_customer.setEnableLoadMore(true);
        refresh_customer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Makes the next loadGoods request page 1 even if Goodsdata already holds several
                // pages; loadGoods clears the flag after using it.
                refreshFirstPage = true;
                loadTabs();
            }
        });
        refresh_customer.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more skips the header requests and asks for the page that follows what
                // Goodsdata already holds.
                loadGoods();
            }

        });

        final GridLayoutManager layout = new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows take both columns, so a banner or category grid spans the full width
                // while goods cards sit two per row.
                return myAdapter.isHeaderView(position) ? layout.getSpanCount() : 1;
            }
        });

        myAdapter = new MyAdapter(getContext());
        // Restores headers found before the view was recreated; the adapter is new, but the
        // fragment's list survives.
        if (headerList.size()>0){ myAdapter.headerList.addAll(headerList);}
        id_recyclerview.setAdapter(myAdapter);

        id_recyclerview.setLayoutManager(layout);
        // Eight pixels on every side of every item, headers included.
        id_recyclerview.addItemDecoration(new SpacesItemDecoration(8));
        //点击事件
        myAdapter.setItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }
        });

        // Loads only when no goods are held, so a view recreated while Goodsdata is still filled
        // shows the old data without a new request.
        if (Goodsdata.size() == 0){
            if (shopTabBean == null){
                refresh_customer.autoRefresh();
            }else {
                refresh_customer.autoRefresh();
            }
        }

        return rootView;
    }

    private MyAdapter myAdapter;
    private  RecyclerView id_recyclerview;
    /**
     * Adapter over two sources: positions below headerList.size() are headers, and the rest map
     * onto Goodsdata offset by that size.
     */
    public class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Each entry is a view type, either HeaderBannerType or HeaderClassType; its index is the
         * header's row position.
         */
        public final ArrayList<Integer> headerList = new ArrayList<Integer>();
        //存放各个item的类型
        private LayoutInflater inflater;
        private Context context;
        private MyItemClickListener mItemClickListener;

        public MyAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

        public boolean isHeaderView(int position) {
            return position < headerList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Header rows report the stored negative type, and every other row reports 0;
            // onCreateViewHolder builds a holder only for these three values.
            if (position < headerList.size()) {
                return headerList.get(position);
            } else {
                return 0;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = null;
            switch (viewType) {
                case 0:
                    View oneLayout = inflater.inflate
                            (R.layout.item_tail_shop_goods_new_01, parent, false);
                    holder = new ViewHolder(oneLayout, mItemClickListener, 0);
                    break;
                case HeaderClassType:
                    oneLayout = inflater.inflate(R.layout.shop_home_header_grid_ayout, parent, false);
                    holder = new ViewHolder(oneLayout, mItemClickListener, HeaderClassType);
                    break;
                case HeaderBannerType:
                    oneLayout = inflater.inflate(R.layout.home_fragment_lbt, parent, false);
                    holder = new ViewHolder(oneLayout, mItemClickListener, HeaderBannerType);
                    break;

            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {


            // Header rows carry no per-item data; the banner reads the fragment's imageUrl and the
            // category grid reads shopTabBean.
            if (position < headerList.size()) {
                int type = headerList.get(position);
                switch (type) {
                    case HeaderBannerType:
                        if (data==null){
                            data = new ArrayList<>();
                        }

                        // Resets all banner state before init rebuilds it: init counts loaded
                        // images in mPicNumber and only attaches the pager adapter when the count
                        // reaches imageUrl.size(), so stale counts or views would keep it from
                        // firing or double the pages.
                        data.clear();

                        mPicNumber = 0;
                        p = 0;

                        tag = null;
                        holder.viewPager.removeAllViews();
                        holder.ll_tag.removeAllViews();

                        init(holder.viewPager, holder.ll_tag);

                        break;
                    case HeaderClassType:

                        // The grid adapter reads shopTabBean directly, so refreshing it picks up
                        // the latest channel list.
                        holder.adapter.notifyDataSetChanged();

                        break;
                }
            } else {

                // Removes the header rows from the index: with one header, adapter position 3
                // shows Goodsdata item 2.
                final int goodsPosition = position - headerList.size();
                holder.tvShopname.setText(Goodsdata.get(goodsPosition).get商品名称());
                PriceUtils.tvPriceShow("" + Goodsdata.get(goodsPosition).get价格_type(), "" + Goodsdata.get(goodsPosition).get市场价(), "" + Goodsdata.get(goodsPosition).get销售价(), holder.tvPrice);
                holder.tvShopnum.setText("已售" + Goodsdata.get(goodsPosition).getInt_sell());
                if (getActivity() != null) {
                    GlideUtils.loadGoodsPic(getActivity(), Goodsdata.get(goodsPosition).get商品主图(), holder.ivShop);
                }

                // goodsPosition is final and captured per bind, so a recycled holder always opens
                // the goods it is currently showing.
                holder.rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopDetailActivity.start(getActivity(), Goodsdata.get(goodsPosition).getID() + "", null);
                    }
                });

                // Set on every bind so a recycled holder always shows the origin field.
                holder.tvShopaddress.setVisibility(View.VISIBLE);
                holder.tvShopaddress.setText(Goodsdata.get(goodsPosition).getCountryName() + ""); //来自（地点）

            }

        }

        @Override
        public int getItemCount() {
            // Headers plus goods; with one header and 20 goods the list has 21 rows.
            return Goodsdata.size() + headerList.size();
        }

        public void setItemClickListener(MyItemClickListener myItemClickListener) {
            this.mItemClickListener = myItemClickListener;
        }
    }


    /**
     * One holder class for all three row types; only the views for the type passed in are looked
     * up, so the others stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MyItemClickListener myItemClickListener;
        public int type = 0;
        private TextView tvShopname, tvPrice, tvShopnum, tvShopaddress;
        private ImageView ivShop, ivPurshe;
        private AutoRelativeLayout rlItem;

        //门店分类
        private NoScrollGridView mGridTab;
        private TabGridViewAdapter adapter;

        //banner
        private ViewPager viewPager;
        private AutoLinearLayout ll_tag;
        private AutoRelativeLayout mRl;
        public ViewHolder(View itemView, MyItemClickListener myItemClickListener, int type) {
            super(itemView);
            this.myItemClickListener = myItemClickListener;
            // The whole row forwards clicks to the adapter's listener; goods cards also set their
            // own listener on rlItem in onBindViewHolder.
            itemView.setOnClickListener(this);
            switch (type) {
                //最新商品
                case 0:
                    rlItem = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                    ivShop = (ImageView) itemView.findViewById(R.id.iv_shop);
                    tvShopname = (TextView) itemView.findViewById(R.id.tv_shopname);
                    tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                    tvShopnum = (TextView) itemView.findViewById(R.id.tv_shopnum);
                    ivPurshe = (ImageView) itemView.findViewById(R.id.iv_purshe);
                    tvShopaddress = (TextView) itemView.findViewById(R.id.tv_shopaddress); //来自（地点）

                    break;
                case HeaderBannerType:
                    viewPager = (ViewPager) itemView.findViewById(R.id.vp);
                    mRl = (AutoRelativeLayout) itemView.findViewById(R.id.rl);
                    ll_tag = (AutoLinearLayout) itemView.findViewById(R.id.ll_tag);
                    break;
                case HeaderClassType:
                    mGridTab = (NoScrollGridView) itemView.findViewById(R.id.grid_tab);
                    mGridTab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The chosen sub-catalog is passed only to the second-level list;
                            // this fragment's own goods requests are unaffected.
                            String catalogTwo = shopTabBean.getData().get(position).getID();
                            //二级商品列表
                            Intent intent = new Intent(getActivity(), SecondShopActivity.class);
                            // The parent catalog id and name go along with the tapped sub-catalog
                            // id so the next screen can request the second level.
                            intent.putExtra("catalogId",catalogId);
                            intent.putExtra("catalogName",catalogName);
                            intent.putExtra("Catalog_two",catalogTwo);
                            startActivity(intent);

                        }
                    });
                    // One grid adapter per category header holder; onBindViewHolder refreshes it
                    // through notifyDataSetChanged.
                    adapter = new TabGridViewAdapter();
                    mGridTab.setAdapter(adapter);


                    break;


            }
        }

        public ViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            // Shorthand for a goods-card holder.
            this(itemView, myItemClickListener, 0);
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // getPosition is the adapter position at the time of the click, headers included.
                myItemClickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            // Drops the goods image reference when the holder is garbage collected; only goods
            // holders have ivShop set.
            if (ivShop != null) {
                ivShop.setImageDrawable(null);
            }
        }
    }



    /**
     * Category icons for the HeaderClassType row; it reads shopTabBean at each call, so that
     * header is only added once shopTabBean holds a non-empty list.
     */
    class TabGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shopTabBean.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return shopTabBean.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard convertView reuse: a new cell inflates the layout and stores its views in a
            // tag, and a recycled cell takes them back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.gridview_tab_shop_channel, null);
                holder = new ViewHolder();
                holder.ivPic = (CustomRoundAngleImageView) convertView.findViewById(R.id.iv_pic);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            GlideUtils.loadPic(getActivity(), shopTabBean.getData().get(position).getCatalog_Ico(), holder.ivPic);  //图片
            // Icon and name come from the same shopTabBean entry, whose order also decides the
            // sub-catalog id a tap sends.
            holder.tvName.setText(shopTabBean.getData().get(position).getCatalog_Name());

            return convertView;
        }

        class ViewHolder {
            private CustomRoundAngleImageView ivPic;
            private TextView tvName;
        }
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Rect values are pixels, so adjacent cards end up 16 pixels apart, 8 from each side.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Caches the container that setUserVisibleHint uses if rootView has since been detached
        // from it.
        if (rootView.getParent() != null) {
            parent = (ViewGroup) rootView.getParent();
        }

    }


    @Override
    public void onStart() {
        super.onStart();

    }



    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, when there is no view to scroll yet.
        if (rootView == null) {
            return;
        }
        //可见时若所在布局已滚出 CoordinatorLayout，列表回到顶部
        if (isVisibleToUser) {
            // Prefers the current parent and updates the cached one when it changed, falling back
            // to the cache when rootView has no parent.
            ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
            if (parent != null) {
                if (mViewGroup != null) {
                    if (mViewGroup != parent) {
                        parent = mViewGroup;
                    }
                }
                mViewGroup = parent;
            } else {
                parent = mViewGroup;
            }
            ViewGroup lastViewGroup = null;
            // Walks up the tree, keeping in lastViewGroup the child directly beneath the
            // CoordinatorLayout.
            while (mViewGroup != null) {
                if (mViewGroup instanceof CoordinatorLayout) {
                    // Example: a CoordinatorLayout 1000 high holding a child 1200 high gives -200;
                    // a child top of -100 passes the test and scrolls the list, while a top of
                    // -300 does not.
                    float offsetHeight = mViewGroup.getMeasuredHeight() - lastViewGroup.getMeasuredHeight();
                    if (lastViewGroup.getTop() > offsetHeight) {
                        if (id_recyclerview.getChildCount() > 0) {
                            // Posted to the decor view so the scroll runs after the current layout
                            // pass rather than inside the visibility callback.
                            getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    id_recyclerview.scrollToPosition(0);
                                }
                            }, 0);
                        }

                    }

                    // Stops at the first CoordinatorLayout found, whether or not a scroll was
                    // posted.
                    return;
                } else {
                    ViewGroup tempViewGroup = (ViewGroup) mViewGroup.getParent();
                    lastViewGroup = mViewGroup;
                    mViewGroup = tempViewGroup;
                }

            }
        }
    }

    //轮播图start
    private void LoadBanners() {

        // A 200 banner reply is kept, so afterwards a refresh only reloads goods.
        if (shopHomeBean != null) {
            loadGoods();
            return;
        }
        // The flag is shared with loadTabs and loadGoods, so any loader already in flight makes
        // this return without a request.
        if (isLoadingData) {
            return;
        }
        isLoadingData = true;
        NetModelImpl impl = new NetModelImpl();
        RequestParams params = new RequestParams(getActivity());
        params.put("OP", "GetShopHomeBanner");
        params.put("user_Group_ID", Constants.GROUPID);


        impl.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Cleared before loadGoods runs, because loadGoods would otherwise see the
                    // flag still set and return without loading.
                    isLoadingData = false;

                    // A malformed body throws JsonSyntaxException before this assignment, which
                    // leaves shopHomeBean null and is handled in the catch below.
                    shopHomeBean = new Gson().fromJson(result, ShopHomeBean.class);
                    if (result != null) {
                        if (shopHomeBean != null && shopHomeBean.getErrorCode().equals("200")) {

                            loadGoods();
                            if (shopHomeBean.getData1().size() > 0) {
                                imageUrl = new ArrayList<>();
                                for (int i = 0; i < shopHomeBean.getData1().size(); i++) {

                                    // Only the part before the first '|' is used, and of that only
                                    // the part before the first '&', followed by fixed size
                                    // parameters: "pic?id=5&s=1|pic2" becomes
                                    // "pic?id=5&width=750&height=320". Entries with an empty first
                                    // part get no banner page.
                                    if (!shopHomeBean.getData1().get(i).getImgurl().split("\\|")[0].equals("")) {
                                        String[] strings = shopHomeBean.getData1().get(i).getImgurl().split("\\|")[0].split("&");
                                        imageUrl.add(strings[0] + "&width=750&height=320");
                                    }

                                }

                                if (imageUrl.size() > 0) {
                                    MyAdapter adapter = myAdapter;
                                }
                            }
                        } else {
                            // A non-200 reply is not cached, so the next refresh asks for banners
                            // again; goods load either way.
                            shopHomeBean = null;
                            loadGoods();
                        }

                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // The refresh spinner is closed and the error page is shown; no goods request
                    // is made on this path.
                    refresh_customer.finishRefresh();
                    PostUtil.postCallbackDelayed(mBaseLoadServices, ErrorCallback.class);
                }

            }

            @Override
            public void onError(String result) {
                // Clears the flag so a later refresh can retry; the goods request is not made when
                // banners fail.
                isLoadingData = false;
                Log.e("TAGresponse", result);
                refresh_customer.finishRefresh();
            }

        }, getActivity());
    }

    private ArrayList<String> imageUrl;
    int mPicNumber = 0;
    /**
     * Requires imageUrl to be filled by LoadBanners first. The page listener keeps the dots and p
     * in step with the pager, and the loop below queues one ImageView per URL.
     */
    private void init( ViewPager viewPager, AutoLinearLayout ll_tag) {

        if (viewPager != null) {
            //添加事件
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        // Stores the raw page index so the auto-advance continues from the page
                        // the user swiped to.
                        p = position;
                        // Maps a raw page to its dot: with 3 images, page 7 lights dot 1.
                        position = position % imageUrl.size();
                        for (int i = 0; i < tag.length; i++) {
                            if (i == position) {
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


        for (int i = 0; i < imageUrl.size(); i++) {
            getImageFromNet(imageUrl.get(i), viewPager, ll_tag);

        }
    }

    /**
     * 为了实现小圆点轮播
     *
     * @param ll
     */
    protected void creatTag(AutoLinearLayout ll) {
        // Builds the dots only once per bind: onBindViewHolder nulls tag first, and any later call
        // finds it set and adds nothing.
        if (tag == null || tag.length == 0)
        {
            tag = new ImageView[imageUrl.size()]; //小圆点数量
            for (int i = 0; i < imageUrl.size(); i++) {
                tag[i] = new ImageView(getActivity());

                if (i == 0) {
                    // The first dot starts filled, matching page 0 before any page change fires.
                    tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_full));

                } else {
                    tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_blank));
                }

                tag[i].setPadding(10, 10, 10, 10);
                LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
                imageLayoutParams.setMargins(0, 0, 0, 8);

                tag[i].setLayoutParams(imageLayoutParams);

                ll.addView(tag[i]);
            }
        }
    }

    /**
     * 显示卡片
     */

    private void getImageFromNet(String urls, final ViewPager viewPager, final AutoLinearLayout ll) {
        try {
            // Counts the images queued since the last reset; the pager adapter is only attached
            // once this matches imageUrl.size().
            mPicNumber++;
            Log.i("", "handleMessage: mPicNumber" + mPicNumber);
            ImageView   imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadPic(getActivity(), urls, imageView);
            data.add(imageView);

            //设置适配器
            if (mPicNumber == imageUrl.size()) {
                // Attached once all banner ImageViews are in data, and given the banner entries as
                // well.
                viewPager.setAdapter(new ShopPaRoundAdapter(data, getActivity(),shopHomeBean.getData1()));
                creatTag(ll);
                // A single image gets no auto-advance thread.
                if (imageUrl.size() > 1) {
                    isStart = true;
                    t = new MyThread(viewPager);
                    t.start();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //累加父布局的 top，遇到 CoordinatorLayout 为止
    private float getParentY(ViewParent viewParent) {
        // Returns the summed top offsets of the ancestors below the CoordinatorLayout: tops of 30
        // and 100 give 130. A null or non-ViewGroup parent ends the sum with 0.
        if (viewParent instanceof CoordinatorLayout) {
            return 0.0F;
        }
        if (viewParent != null && viewParent instanceof ViewGroup) {
            return ((ViewGroup) viewParent).getTop() + getParentY(viewParent.getParent());
        }
        return 0.0F;
    }

    /**
     * The current auto-advance thread; starting a new one replaces it here, which ends the old
     * loop on its next check of t == this.
     */
    private MyThread t;

    class MyThread extends Thread {
        private ViewPager viewPager;

        public MyThread(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void run() {
            super.run();
            // Sends the current page at once, sleeps five seconds, then advances p by one, so the
            // pager moves one page every five seconds from wherever p stands.
            while (isStart && t == this) {
                // While the fragment has no activity the loop keeps counting but posts nothing.
                if (getActivity() != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = p;
                    msg.obj = viewPager;
                    mHandler.sendMessage(msg);
                }
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                p++;
            }
        }
    }

    /**
     * Receives MyThread's messages on the main thread, where the pager may be changed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ViewPager vp = (ViewPager) msg.obj;
                    if (vp != null) {
                        int position = Integer.valueOf(msg.arg1);
                        // arg1 holds a snapshot of p taken when the message was built, not its
                        // value on arrival.
                        vp.setCurrentItem(position);
                    }
                    break;
            }
        }
    };
    //轮播图end

    /////////////////////////////最新商品start////////////////////////////
    private List<HisShopGoodsBean.DataBean> Goodsdata = new ArrayList<>();
    private SmartRefreshLayout refresh_customer;
    private String Catalog_two = "";
    /**
     * PageSize and CurrentIndex are sent with each goods request; CurrentIndex is recomputed from
     * Goodsdata before every request, except that a pull-to-refresh requests page 1.
     */
    private int PageSize = 20;
    private int CurrentIndex = 1;

    static {
        //设置默认 Header
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Registered statically, so every SmartRefreshLayout created after this class loads
            // gets this header and footer unless it sets its own.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.white, android.R.color.black);//全局设置主题颜色
                return new MaterialHeader(context).setShowBezierWave(true);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                // A finish duration of 0 hides the footer as soon as a load-more completes.
                return new ClassicsFooter(context).setDrawableSize(20).setFinishDuration(0);
            }
        });
    }

    /**
     * One flag guards the channel, banner and goods requests together; each success or error path
     * clears it.
     */
    public boolean isLoadingData = false;
    /**
     * Set only by pull-to-refresh; it overrides the page computed from Goodsdata below.
     */
    private boolean refreshFirstPage = false;

    /**
     * 加载最新商品
     */
    private void loadGoods() {

        //防止重复添加
        if (id_recyclerview != null &&   id_recyclerview.getAdapter() == null){
            // Only applies when the list has no adapter; existing goods are then redrawn without a
            // request.
            if (Goodsdata != null &&   Goodsdata.size() > 0) {
                myAdapter.notifyDataSetChanged();
                return;
            }
        }
        if (isLoadingData) {
            return;
        }
        isLoadingData = true;
         //加载下拉计算当前CurrentIndex
        {
            int itemCount = Goodsdata.size();
            // Example with PageSize 20: 0 goods gives page 1, 20 goods gives page 2, and 25 goods
            // gives page 3.
            int count = itemCount / PageSize;
            if (itemCount % PageSize != 0) {
                count += 2;
            } else {
                count += 1;
            }
            CurrentIndex =  count;
        }
        // A pull-to-refresh always restarts at page 1, whatever Goodsdata holds.
        if (refreshFirstPage) {
            refreshFirstPage = false;
            CurrentIndex = 1;
        }

        // Menu_one, Menu_two and keyword are always empty here, so results are filtered only by
        // the two catalog ids.
        final Map<String, String> map = new HashMap<>();
        map.put("OP", "GetProducts");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Catalog_one", catalogId);
        map.put("Catalog_two", Catalog_two);
        map.put("Menu_one", "");
        map.put("Menu_two", "");
        map.put("keyword", "");
        map.put("PageSize", "" + PageSize);
        map.put("CurrentIndex", "" + CurrentIndex);

        HttpRequestClients.postNetValue(Constants.ShopMallHandlerURL, map, new HttpCallBack<ServerCallbackModel<List<HisShopGoodsBean.DataBean>>>() {

            @Override
            public void onBefore(Request request, int id) {
                // No view work happens in these hooks; they return early once the fragment is
                // detached.
                if (isDetached()){return;}

            }

            @Override
            public void onAfter(int id) {
                if (isDetached()){return;}

            }

            @Override
            public void onSuccess(ServerCallbackModel<List<HisShopGoodsBean.DataBean>> callbackBean) {
                LogUtils.e("url:", Constants.USER, "onSuccess", map, callbackBean.getErrorCode(), callbackBean.toString(), " ");
                if (isDetached()){return;}
                isLoadingData = false;

                // Both indicators are closed because this request may have come from either a
                // refresh or a load-more.
                refresh_customer.finishRefresh();
                refresh_customer.finishLoadMore();
                if (callbackBean != null && callbackBean.getErrorCode().equals("200")) {
                    if (callbackBean.getData().size() > 0) {
                        rl_empty.setVisibility(View.GONE);
                        // Page 1 replaces the list, and re-setting the adapter makes the
                        // RecyclerView rebuild all rows, headers included.
                        if (CurrentIndex == 1) {
                            Goodsdata.clear();
                            Goodsdata.addAll(callbackBean.getData());
                            if (id_recyclerview != null) {
                                id_recyclerview.setAdapter(myAdapter);
                            }
                        } else {
                            // A later page is appended after the existing goods. An empty 200 page
                            // changes nothing, and the list stays as it was.
                            Goodsdata.addAll(callbackBean.getData());
                            if (id_recyclerview != null && myAdapter != null) {
                                myAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else if (callbackBean != null && callbackBean.getErrorCode().equals("404")) {
                    // 404 on page 1 means the catalog has no goods, so the list is cleared and the
                    // empty page shown; on later pages it is ignored.
                    if (CurrentIndex == 1) {
                        rl_empty.setVisibility(View.VISIBLE);
                        Goodsdata.clear();

                        myAdapter.notifyDataSetChanged();
                        PostUtil.postCallbackDelayed(mBaseLoadServices,EmptyCallback.class);
                    }
                }
            }

            @Override
            public void onError(String exception) {
                if (isDetached()){return;}
                isLoadingData = false;
                refresh_customer.finishRefresh();
                refresh_customer.finishLoadMore();
                Log.e("TAGresponse", "" + exception);
                // Only a first-page failure replaces the list with the timeout page; a failed
                // load-more keeps the goods already shown.
                if (CurrentIndex == 1) {
                    rl_empty.setVisibility(View.VISIBLE);
                    PostUtil.postCallbackDelayed(mBaseLoadServices, TimeoutCallback.class);
                } else {
                    rl_empty.setVisibility(View.GONE);
                }
                LogUtils.e("url:", Constants.USER, "onError", exception);
            }
        });
    }
    private AutoRelativeLayout rl_empty;
    private LoadService mBaseLoadServices;
    private ViewGroup parent;
    private View rootView;
    /**
     * Reload from the LoadSir page: with network it restarts the loading chain unless the empty
     * page is showing, in which case the tap does nothing; without network it shows the timeout
     * page again.
     */
    private void onNetReloads(View view) {
        //网络可连接
        if (NetWorkCheckTool.isNetworkAvailable(getActivity())) {
            if (mBaseLoadServices.getCurrentCallback() != EmptyCallback.class) {
                PostUtil.postSuccessDelayed(mBaseLoadServices);
                loadTabs();
            }

        } else {

            PostUtil.postCallbackDelayed(mBaseLoadServices, TimeoutCallback.class);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner thread at its next wake-up, up to five seconds later.
        isStart = false;
    }
    //最新商品end

    //轮播图判断
    private HisShopGoodsBean.DataBean hisShopGoodsBean;
    /**
     * Set on a 200 banner reply and left set, so LoadBanners goes straight to loadGoods
     * afterwards.
     */
    private ShopHomeBean shopHomeBean;
    /**
     * Channel reply for this catalog; while it is set, loadTabs skips the channel request and
     * TabGridViewAdapter reads from it.
     */
    private ShopTabBean shopTabBean;
    /**
     * 加载二级分类
     */
    private void loadTabs() {
        // Root catalog pages show banners instead of a sub-catalog grid.
        if (catalogId == null || "".equals(catalogId) || "0".equals(catalogId)) {

            LoadBanners();
            return;
        }
        //判断是否缓存数据
        if (shopTabBean != null) {
            loadGoods();
            return;
        }
        if (isLoadingData) {
            return;
        }
        isLoadingData = true;

        NetModelImpl impl = new NetModelImpl();
        RequestParams params = new RequestParams(getActivity());
        params.put("OP", "GetShopChannel");
        params.put("user_Group_ID", Constants.GROUPID);

        // The channel list is requested for catalogId as the parent.
        params.put("parent_ID", "" + catalogId);

        params.put("bit_more", "1");


        impl.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {

                Log.e("onSuccess=shop", result.toString());
                try {
                    isLoadingData = false;
                    // Goods start loading before the channel reply is parsed, so they load even if
                    // parsing fails.
                    loadGoods();
                    shopTabBean = new Gson().fromJson(result, ShopTabBean.class);
                    if (shopTabBean != null && shopTabBean.getErrorCode().equals("200")) {
                        if (myAdapter != null && shopTabBean.getData().size()>0){
                            // Added to both lists so a rebuilt view keeps the header. This path
                            // runs only while shopTabBean was null, so one successful reply adds
                            // the header once.
                            headerList.add(HeaderClassType);
                            myAdapter.headerList.add(HeaderClassType);
                            myAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // A non-200 reply is not cached, so the next refresh requests channels
                        // again.
                        shopTabBean = null;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String result) {
                isLoadingData = false;

                Log.e("TAGresponse  1", result.toString());
                refresh_customer.finishRefresh();
                // Unlike a goods error, a channel error shows the error page and does not load
                // goods.
                PostUtil.postCallbackDelayed(mBaseLoadServices, ErrorCallback.class);
            }

        }, getActivity());
    }

    /**
     * Row click callback set on MyAdapter; position is the adapter position, headers included.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
