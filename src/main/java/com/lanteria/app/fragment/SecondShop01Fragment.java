/*
 * A fragment that shows a shop catalogue as a two-column grid of goods, with pull-to-refresh and
 * load-more paging, fed by POST requests to the shop-mall handler URL. A refresh first loads
 * either the channel tabs (when a catalog id is given) or the home banners (when it is null, empty
 * or "0"), and each of those success handlers then calls loadGoods, so goods always arrive after
 * that first request. All three requests share the isLoadingData flag, which stops overlapping
 * calls. Goods go into the shared Goodsdata list that MyAdapter reads, and LoadSir callbacks on
 * rl_empty show the empty, error or timeout states.
 */
package com.lanteria.app.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.moudel.ShopHomeBean;
import com.lanteria.app.moudel.ShopTabBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.NetWorkCheckTool;
import com.lanteria.app.utils.PriceUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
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

public class SecondShop01Fragment extends Fragment {

    private RecyclerView id_recyclerview;
    private MyAdapter myAdapter;
    private SmartRefreshLayout refresh_customer;
    /**
     * View-type values meant for header rows; MyAdapter returns the numbers stored in headerList
     * as view types, while goods rows use 0.
     */
    public static final int HeaderClassType = -1;//类别Tab
    public static final int HeaderBannerType = -2;
    private AutoRelativeLayout rl_empty;
    /**
     * Header view types set on the fragment before its view is built; onCreateView copies them
     * into the adapter's own headerList, so later changes to this list do not reach the adapter.
     */
    public final ArrayList<Integer> headerList = new ArrayList<>();
    /**
     * Goods shown by the grid, shared with MyAdapter; its size also decides which page loadGoods
     * requests next.
     */
    private List<HisShopGoodsBean.DataBean> Goodsdata = new ArrayList<>();
    /**
     * Cached banner reply; while it is non-null, LoadBanners skips the request and goes straight
     * to loadGoods.
     */
    private ShopHomeBean shopHomeBean;
    /**
     * Cached channel-tab reply; once set, loadTabs skips the request and only reloads goods, and
     * TabGridViewAdapter reads its data list.
     */
    private ShopTabBean shopTabBean;
    /**
     * First-level catalog id from the arguments; null, "" or "0" sends a refresh down the banner
     * path instead of the tab path.
     */
    private String catalogId = "";
    /**
     * Banner image URLs built by LoadBanners from the first segment of each banner's image field.
     */
    private ArrayList<String> imageUrl;
    private String catalog_two = "";

    /**
     * Single busy flag shared by loadGoods, loadTabs and LoadBanners; whichever request is running
     * makes the others return at once until its callback clears it.
     */
    public boolean isLoadingData = false;
    private LoadService mBaseLoadServices;
    private HisShopGoodsBean hisShopGoodsBean;
    /**
     * Number of goods asked for per page; also the divisor in the page-number calculation.
     */
    private int PageSize = 20;
    /**
     * Page requested by the latest loadGoods call; the callbacks read it to tell a first-page load
     * (replace the list, show empty or error states) from an appended page.
     */
    private int CurrentIndex = 1;
    private String catalogName;

    static {
        // Runs once when the class loads and sets process-wide defaults, so any SmartRefreshLayout
        // created afterwards, not only this fragment's, gets the Material header with a bezier
        // wave and a classic footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.white, android.R.color.black);
                return new MaterialHeader(context).setShowBezierWave(true);
            }
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20).setFinishDuration(0);
            }
        });
    }

    /**
     * Reload handler for the LoadSir view: with a network it shows the success layout and restarts
     * loading via loadTabs unless the empty state is showing, in which case it does nothing;
     * without a network it switches to the timeout state.
     */
    private void onNetReloads(View v) {
        if (NetWorkCheckTool.isNetworkAvailable(getActivity())) {
            if (mBaseLoadServices.getCurrentCallback() != EmptyCallback.class) {
                PostUtil.postSuccessDelayed(mBaseLoadServices);
                loadTabs();
            }
        } else {

            PostUtil.postCallbackDelayed(mBaseLoadServices, TimeoutCallback.class);
        }
    }
    /**
     * Reads the catalog ids from the arguments, so the fragment must be created with a Bundle
     * holding "CatalogId" and "catalog_two". It then wires the refresh layout, grid and adapter,
     * and triggers the first load through autoRefresh.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_home01_ayout, null);
        Bundle savedInstances = getArguments();
        catalogId = savedInstances.getString("CatalogId");
        catalog_two = savedInstances.getString("catalog_two");
        rl_empty = (AutoRelativeLayout) view.findViewById(R.id.rl_empty);
        // LoadSir wraps rl_empty, so the empty, error and timeout callbacks replace only that area
        // while the list stays in place.
        mBaseLoadServices = LoadSir.getDefault().register(rl_empty, (Callback.OnReloadListener) v -> onNetReloads(v));
        id_recyclerview = (RecyclerView) view.findViewById(R.id.id_recyclerview);
        refresh_customer = (SmartRefreshLayout) view.findViewById(R.id.refresh_customer);
        // 刷新控制菜单
        refresh_customer.setEnableLoadMore(true);
        refresh_customer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh empties the goods before loading, so Goodsdata.size() is 0 and
                // loadGoods computes page 1, which replaces the list on success.
                Goodsdata.clear();
                myAdapter.notifyDataSetChanged();
                loadTabs();
            }

        });


        // 加载更多
        refresh_customer.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more calls loadGoods directly; the next page number comes from how many
                // goods are already loaded.
                loadGoods();
            }

        });
        // Two spans per row: goods take one span each, giving two per row, while header positions
        // take the full span count and sit alone on their row.
        final GridLayoutManager layout = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // myAdapter is assigned a few lines below; this lookup only runs once layout
                // starts, after setAdapter, so the field is set by then.
                return myAdapter.isHeaderView(position) ? layout.getSpanCount() : 1;
            }
        });
        // The adapter must exist before the header copy, setAdapter and the lookup above use it.
        myAdapter = new MyAdapter(getContext());
        if (headerList.size() > 0) {
            myAdapter.headerList.addAll(headerList);
        }
        id_recyclerview.setAdapter(myAdapter);
        id_recyclerview.setLayoutManager(layout);
        // Adds 8 px on each side of every item, so neighbouring items end up 16 px apart.
        id_recyclerview.addItemDecoration(new SpacesItemDecoration(8));
        myAdapter.setItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }
        });
        // Both branches call autoRefresh, which fires the refresh listener and so starts loadTabs;
        // it only happens when no goods are held yet.
        if (Goodsdata.size() == 0) {
            if (shopTabBean == null) {
                refresh_customer.autoRefresh();
            } else {

                refresh_customer.autoRefresh();
            }

        }
        return view;
    }
    //    获取商品
    private void loadGoods() {
        // Fetches one page of goods and merges it into Goodsdata. If goods exist but the
        // RecyclerView has no adapter, it only notifies the adapter and sends no request.
        if (id_recyclerview != null) {
            if (id_recyclerview.getAdapter() == null) {
                if (Goodsdata != null && Goodsdata.size() > 0) {
                    myAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
        // Another request is still running; this call is dropped rather than queued.
        if (isLoadingData) {
            return;
        }
        isLoadingData = true;
        PackageManager pm = getActivity().getPackageManager();
        // "1.0" is sent as the version if the package lookup fails.
        String versionName = "1.0";
        try {
            PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 根据已加载的数量计算请求页码
        CurrentIndex = Goodsdata.size() / PageSize + (Goodsdata.size() % PageSize == 0 ? 1 : 2);
        // The page number computed above is size / PageSize plus 1 when size divides evenly,
        // otherwise plus 2: 0 goods gives page 1, 20 gives 2, 40 gives 3, and 25 gives 1 + 2 = 3.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetProducts");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Catalog_one", catalogId);
        map.put("Catalog_two", catalog_two);
        map.put("Menu_one", "");
        map.put("Menu_two", "");
        map.put("keyword", "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        map.put("version", versionName);
        map.put("PageSize", "" + PageSize);
        map.put("CurrentIndex", "" + CurrentIndex);
        netModel.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Clears the busy flag first so refresh or load-more can start another request
                // even if parsing below throws.
                isLoadingData = false;
                try {
                    refresh_customer.finishRefresh();
                    refresh_customer.finishLoadMore();
                    Gson gson = new Gson();//用gson的解析
                    hisShopGoodsBean = gson.fromJson(response, HisShopGoodsBean.class);

                    // Only "200" with a non-empty data list changes the grid; a "200" with an
                    // empty list just ends the refresh and load-more animations and leaves
                    // everything as it was.
                    if (hisShopGoodsBean != null && (hisShopGoodsBean.getErrorCode()).equals("200")) {
                        if (hisShopGoodsBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            // Page 1 replaces the list and sets the adapter again, which redraws
                            // the grid from the top; later pages append and notify instead.
                            if (CurrentIndex == 1) {
                                Goodsdata.clear();
                                Goodsdata.addAll(hisShopGoodsBean.getData());
                                if (id_recyclerview != null) {
                                    id_recyclerview.setAdapter(myAdapter);
                                }
                            } else {
                                Goodsdata.addAll(hisShopGoodsBean.getData());
                                if (id_recyclerview != null && myAdapter != null) {
                                    myAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        // "404" on the first page means no goods for this catalog, so the list is
                        // cleared and the empty state shown; a "404" on a later page changes
                        // nothing.
                        if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("404")) {
                            if (CurrentIndex == 1) {
                                rl_empty.setVisibility(View.VISIBLE);
                                Goodsdata.clear();
                                myAdapter.notifyDataSetChanged();
                                PostUtil.postCallbackDelayed(mBaseLoadServices, EmptyCallback.class);
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse or runtime failure only shows the error state on the first page; on
                    // later pages the loaded goods stay visible.
                    if (CurrentIndex == 1) {
                        rl_empty.setVisibility(View.VISIBLE);
                        PostUtil.postCallbackDelayed(mBaseLoadServices, ErrorCallback.class);
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Network failure: ends both animations and, on the first page only, shows the
                // timeout state so the user can reload.
                isLoadingData = false;
                refresh_customer.finishRefresh();
                refresh_customer.finishLoadMore();
                if (CurrentIndex == 1) {
                    rl_empty.setVisibility(View.VISIBLE);
                    PostUtil.postCallbackDelayed(mBaseLoadServices, TimeoutCallback.class);
                }
                Log.e("TAGresponse", "" + error);
            }
        }, getActivity());
    }


    //    获取商家馆分类
    private void loadTabs() {
        // Chooses the path for a refresh: banners when there is no catalog id, cached tabs
        // straight to goods, otherwise a channel request for this catalog.
        if (catalogId == null ||
                "".equals(catalogId) ||
                "0".equals(catalogId)) {
            LoadBanners();
            return;
        }
        if (shopTabBean != null) {
            loadGoods();
            return;
        }
        // Shares the busy flag with goods and banners, so a goods request already running blocks
        // the tab request too.
        if (isLoadingData) {
            return;
        }
        isLoadingData = true;
        PackageManager pm = getActivity().getPackageManager();
        String versionName = "1.0";
        try {
            PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetShopChannel");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("parent_ID", "" + catalogId);
        map.put("version", versionName);
        map.put("bit_more", "1");
        // Sends "zh" when the device locale's country is "CN" and "en" otherwise.
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        netModel.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess=shop", response.toString());
                try {
                    // The flag must be cleared before loadGoods, or loadGoods would see it still
                    // set and return without loading; goods are requested even if the tab reply
                    // fails to parse.
                    isLoadingData = false;
                    loadGoods();
                    Gson gson = new Gson();//用gson的解析
                    // Keeping the parsed reply means later refreshes skip this request, whatever
                    // error code it carried.
                    shopTabBean = gson.fromJson(response, ShopTabBean.class);
                    if (shopTabBean != null && (shopTabBean.getErrorCode()).equals("200") && myAdapter != null) {
                        shopTabBean.getData().size();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                isLoadingData = false;
                Log.e("TAGresponse  1", error.toString());
                refresh_customer.finishRefresh();
                // A failed tab request shows the error state and requests no goods.
                PostUtil.postCallbackDelayed(mBaseLoadServices, ErrorCallback.class);
            }
        }, getActivity());
    }

    /**
     * 获取商城轮播图
     */
    private void LoadBanners() {
        // A 200 banner reply is cached, so later refreshes go straight to loadGoods.
        if (shopHomeBean != null) {
            loadGoods();
            return;
        }
        // Shares the busy flag, so this banner request is skipped while goods or tabs are loading.
        if (isLoadingData) {
            return;
        }
        isLoadingData = true;
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetShopHomeBanner");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("lang", "" + (getActivity().getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        netModel.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                try {
                    // As in loadTabs, the flag is cleared before loadGoods, which would otherwise
                    // return at once.
                    isLoadingData = false;
                    Gson gson = new Gson();//用gson的解析
                    shopHomeBean = gson.fromJson(response, ShopHomeBean.class);
                    if (response != null && shopHomeBean != null && shopHomeBean.getErrorCode().equals("200")) {
                        loadGoods();
                        if (shopHomeBean.getData1().size() > 0) {
                            // Each banner's image field is cut at the first "|" and then at the
                            // first "&", and a fixed size is appended, e.g. "a.jpg?id=5&w=1|b.jpg"
                            // becomes "a.jpg?id=5&width=750&height=320"; entries whose first
                            // segment is empty are skipped.
                            imageUrl = new ArrayList<>();
                            for (int i = 0; i < shopHomeBean.getData1().size(); i++) {
                                if (!shopHomeBean.getData1().get(i).getImgurl().split("\\|")[0].equals("")) {
                                    String[] length = shopHomeBean.getData1().get(i).getImgurl().split("\\|")[0].split("&");
                                    imageUrl.add(length[0] + "&width=750&height=320");
                                }
                            }
                        }
                    } else {
                        // Dropping the non-200 reply keeps it out of the cache, so the next
                        // refresh asks for banners again; goods still load now.
                        shopHomeBean = null;
                        loadGoods();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // On a malformed reply the busy flag is already clear, but no goods are
                    // requested, so this shows the error state instead.
                    refresh_customer.finishRefresh();
                    PostUtil.postCallbackDelayed(mBaseLoadServices, ErrorCallback.class);
                }
            }

            @Override
            public void onError(String error) {
                // A failed banner request only ends the refresh animation; no goods are requested
                // and no LoadSir state changes.
                isLoadingData = false;
                Log.e("TAGresponse", error);
                refresh_customer.finishRefresh();
            }
        }, getActivity());
    }

    /**
     * ListView-style adapter over the cached tab list, showing each channel's icon and name; it
     * reads shopTabBean directly, so it needs that reply loaded first.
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
            // Views are inflated once per recycled row and their children cached in the tag, so
            // reused rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.gridview_tab_shop_channel, null);
                holder = new ViewHolder();
                holder.ivPic = convertView.findViewById(R.id.iv_pic);
                holder.tvName = convertView.findViewById(R.id.tv_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GlideUtils.loadPic(getActivity(), shopTabBean.getData().get(position).getCatalog_Ico(), holder.ivPic);
            holder.tvName.setText(shopTabBean.getData().get(position).getCatalog_Name());

            return convertView;
        }

        class ViewHolder {
            private CustomRoundAngleImageView ivPic;
            private TextView tvName;
        }
    }

    /**
     * Adds the same pixel inset on all four sides of every item, regardless of its position.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            parent.getChildAdapterPosition(view);
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;

        }
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }


    /**
     * Lays out header rows first, then one row per entry in Goodsdata, reading the fragment's list
     * directly so a notify after changing Goodsdata is enough to redraw.
     */
    public class MyAdapter extends RecyclerView.Adapter<ViewHolder> {


        private LayoutInflater inflater;
        private MyItemClickListener mItemClickListener;
        public final ArrayList<Integer> headerList = new ArrayList<>();
        private Context context;

        /**
         * Header rows always take the first headerList.size() positions; the span lookup uses this
         * to make them full width.
         */
        public boolean isHeaderView(int position) {
            return position < headerList.size();
        }

        public MyAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;

        }

        @Override
        public int getItemViewType(int position) {
            // A header position's view type is the value stored for it, for example -1 or -2;
            // every goods position is type 0.
            if (position < headerList.size()) {
                return headerList.get(position);
            } else
                return 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = null;
            switch (viewType) {
                // View type 0 inflates the goods item layout and binds its views through the
                // holder's type-0 branch.
                case 0:
                    View itemView = inflater.inflate(R.layout.item_tail_shop_goods_new_01, parent, false);
                    holder = new ViewHolder(itemView, mItemClickListener);

                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < headerList.size()) {
                headerList.get(position).intValue();
            } else {
                // Shifts the adapter position past the headers to index Goodsdata, e.g. with 2
                // headers position 5 shows goods item 3.
                position -= headerList.size();
                holder.tvShopname.setText(Goodsdata.get(position).get商品名称());
                PriceUtils.tvPriceShow(Goodsdata.get(position).get价格_type() + "", Goodsdata.get(position).get市场价() + "", "" + Goodsdata.get(position).get销售价(), holder.tvPrice);
                holder.tvShopnum.setText("已售" + Goodsdata.get(position).getInt_sell());
                if (getActivity() != null) {
                    GlideUtils.loadGoodsPic(getActivity(), Goodsdata.get(position).get商品主图(), holder.ivShop);
                }
                // The shifted index is copied into a final local because the click listener
                // captures it; a click opens the detail screen with that item's ID.
                final int finalPosition = position;
                holder.rlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopDetailActivity.start(getActivity(), "" + Goodsdata.get(finalPosition).getID(), null);
                    }
                });
            }


        }


        @Override
        public int getItemCount() {
            // Total rows are the goods plus the headers, which matches the position offset used
            // when binding.
            return Goodsdata.size() + headerList.size();
        }

        public void setItemClickListener(MyItemClickListener myItemClickListener) {
            this.mItemClickListener = myItemClickListener;
        }

    }

    /**
     * Holds one grid row; only rows of type 0 look up the goods views, so the other fields stay
     * null for other types.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public int type = 0;
        private ImageView ivShop;
        private TextView tvPrice;
        private TextView tvShopname;
        private TextView tvShopnum;
        private ImageView ivPurshe;
        private AutoRelativeLayout rlItem;
        private NoScrollGridView mGridTab;
        private AutoRelativeLayout mRl;
        private AutoLinearLayout ll_tag;
        private ViewPager viewPager;
        public MyItemClickListener myItemClickListener;
        private TabGridViewAdapter adapter;

        public ViewHolder(View itemView, MyItemClickListener listener) {
            // The two-argument form always builds a goods row (type 0).
            this(itemView, listener, 0);

        }

        public ViewHolder(View itemView, MyItemClickListener listener, int type) {
            super(itemView);
            myItemClickListener = listener;
            itemView.setOnClickListener(this);
            if (type == 0) {
                rlItem = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                ivShop = (ImageView) itemView.findViewById(R.id.iv_shop);
                tvShopname = (TextView) itemView.findViewById(R.id.tv_shopname);
                tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                tvShopnum = (TextView) itemView.findViewById(R.id.tv_shopnum);
                ivPurshe = (ImageView) itemView.findViewById(R.id.iv_purshe);
            }
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // getPosition reports the adapter position, headers included, so the listener gets
                // the raw row index rather than a Goodsdata index.
                myItemClickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        protected void finalize() throws Throwable {
            // When the holder is finalized, the goods image is cleared so it no longer references
            // its drawable.
            super.finalize();
            if (ivShop != null) {
                ivShop.setImageDrawable(null);
            }
        }
    }

}
