/*
 * Shows goods in a two-column grid that the user can tick, loading them page by page from one of
 * two server requests chosen by the "type" argument. Pull-to-refresh empties the list and fetches
 * page 1, and load-more fetches the next page computed from how many goods are already held. One
 * busy flag lets only one request run at a time. Ticks come from the "|"-separated selectedId
 * argument, the searchGoods argument, "searchGoods" EventBus events and taps, and are collected in
 * a map keyed by ID that is posted as "goodNum". LoadSir shows empty or timeout layouts over
 * rl_empty, and a tap on them reloads when the network is available.
 */
package com.lanteria.app.activity.pickGood;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.NewAnyEventType;
import com.lanteria.app.R;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ShopHomeBean;
import com.lanteria.app.moudel.ShopTabBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.NetWorkCheckTool;
import com.lanteria.app.utils.PriceUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.CustomRoundAngleImageView;
import com.lanteria.app.widget.NoScrollGridView;
import com.lanteria.app.widget.callback.EmptyCallback;
import com.lanteria.app.widget.callback.PostUtil;
import com.lanteria.app.widget.callback.TimeoutCallback;
import com.lanteria.app.widget.header.MaterialHeader;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps rootView, myAdapter and Goodsdata across onCreateView calls, so a recreated view shows the
 * pages already loaded instead of starting empty.
 */
public class PickGoodFragment extends Fragment {

    private SmartRefreshLayout refresh_customer;
    private RecyclerView id_recyclerview;
    private MyAdapter myAdapter;
    private View rootView;
    /**
     * Header view types to show above the goods. They are copied into the adapter's own list only
     * when the adapter is first built, so entries added afterwards do not reach it.
     */
    public final ArrayList<Integer> headerList = new ArrayList<>();
    /**
     * Busy flag shared by loadGoods, initData, loadTabs and LoadBanners. Each of them returns
     * early while it is true, and each of their network callbacks clears it.
     */
    public boolean isLoadingData = false;
    /**
     * IDs from the selectedId argument split on "|", e.g. "12|40" gives {"12", "40"}. Built only
     * when selectedId is non-empty and not the text "null", which is the same test the load
     * callbacks apply before reading it.
     */
    private String[] stringList;
    /**
     * View-type values stored in headerList. They are negative, so they never equal 0, the type
     * getItemViewType gives to goods cells.
     */
    public static final int HeaderClassType = -1;
    public static final int HeaderBannerType = -2;
    /**
     * Every loaded good in display order, backing MyAdapter. Its size decides which page is
     * requested next.
     */
    private List<HisShopGoodsBean.DataBean> Goodsdata = new ArrayList<>();
    /**
     * Last parsed page response. Its data items are the same objects appended to Goodsdata, so
     * marking them also marks the matching grid cells.
     */
    private HisShopGoodsBean hisShopGoodsBean;
    /**
     * initData sends PageSize, which equals the literal "20" that loadGoods sends. CurrentIndex is
     * recomputed from Goodsdata.size() before each goods request.
     */
    private int PageSize = 20, CurrentIndex = 1;
    /**
     * LoadSir service wrapped around rl_empty. It switches that area between success, empty and
     * timeout layouts and passes taps to onNetReloads.
     */
    private LoadService mBaseLoadServices;
    /**
     * Shop ID from the "ID" argument; the value "0" makes loadGoods leave its ID parameter out.
     * initData sends catalogId as Menu_one.
     */
    private String account_id_admin = "0", catalogId;
    private AutoRelativeLayout rl_empty;
    /**
     * Chosen goods keyed by ID, so ticking the same good from several sources keeps a single
     * entry. The whole map is posted in "goodNum" events and is cleared in onDestroy.
     */
    private Map<String, HisShopGoodsBean.DataBean> mapList = new HashMap<>();
    /**
     * Chosen IDs as a comma-terminated string, e.g. "5,9,". A tick appends "ID,", an untick
     * removes that text, and the result is written to the log.
     */
    private String checkID = "";
    /**
     * A good is appended here on each tick; only its size is logged.
     */
    private List<HisShopGoodsBean.DataBean> mapListGoods = new ArrayList<>();
    /**
     * The "type" argument: "1" routes every load through loadGoods, and any other value routes it
     * through initData.
     */
    private String int_type;

    static {
        // Static, so these creators become the defaults for every SmartRefreshLayout built later
        // in the process, not just this fragment's. The header uses white and black primary colors
        // and shows a Bezier wave.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.white, android.R.color.black);//全局设置主题颜色
            return new MaterialHeader(context).setShowBezierWave(true);
        });

        // Default load-more footer, with an icon size of 20 and a finish duration of 0.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context).setDrawableSize(20).setFinishDuration(0);
        });
    }
    /**
     * Raw selectedId argument. It is checked against the empty string and the text "null" before
     * use.
     */
    private String selectedId = "";
    /**
     * Goods passed in the "searchGoods" argument. They tick matching rows on load, when the
     * fragment becomes visible, and on an empty "searchGoods" event; null when the argument is
     * absent.
     */
    private List<HisShopGoodsBean.DataBean> searchGoods = new ArrayList<>();

    /**
     * Reload hook for taps on the LoadSir area. With network, it shows the success layout and
     * reloads by int_type unless the empty layout is showing, in which case the tap does nothing.
     * Without network, it switches to the timeout layout.
     */
    private void onNetReloads(View v) {
        if (NetWorkCheckTool.isNetworkAvailable(getActivity())) {
            if (mBaseLoadServices.getCurrentCallback() != EmptyCallback.class) {
                PostUtil.postSuccessDelayed(mBaseLoadServices);
                if (int_type.equals("1")) {
                    loadGoods();
                } else {
                    initData();
                }
            }
        } else {
            PostUtil.postCallbackDelayed(mBaseLoadServices, TimeoutCallback.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and registers with EventBus only on the first call; later calls reuse rootView.
        // This gives one registration per instance, which the unregister in onDestroy pairs with.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.shop_home01_ayout, null);
            Log.e("onDestroy", "onCreateView 1" + mapList.toString());
            EventBus.getDefault().register(this);
        }

        // Arguments are reread on every call. The bundle must be non-null, and "type" must be set
        // because int_type.equals is later called without a check.
        Bundle bundle = this.getArguments();
        rl_empty = rootView.findViewById(R.id.rl_empty);
        account_id_admin = bundle.getString("ID");
        catalogId = bundle.getString("CatalogId");
        selectedId = bundle.getString("selectedId");
        int_type = bundle.getString("type");
        searchGoods = (List<HisShopGoodsBean.DataBean>) bundle.getSerializable("searchGoods");
        if (!TextUtils.isEmpty(selectedId) && !selectedId.equals("null")) {
            // The escape is needed because split takes a regex, and a bare "|" would match the
            // empty string between every pair of characters.
            stringList = selectedId.split("\\|");
        }

        // Registers rl_empty with LoadSir; the lambda sends its taps to onNetReloads.
        mBaseLoadServices = LoadSir.getDefault().register(rl_empty, v -> onNetReloads(v));

        id_recyclerview = (RecyclerView) rootView.findViewById(R.id.id_recyclerview);

        refresh_customer = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_customer);
        refresh_customer.setEnableLoadMore(true);
        // Pull-to-refresh empties Goodsdata first, so the load computes CurrentIndex 1 and
        // replaces the list instead of appending to it.
        refresh_customer.setOnRefreshListener((refresh) -> {
            Goodsdata.clear();
            if (myAdapter != null) {
                myAdapter.notifyDataSetChanged();
            }
            if (int_type.equals("1")) {
                loadGoods();
            } else {
                initData();
            }
        });
        // Load-more keeps Goodsdata, so the next page number comes from its current size.
        refresh_customer.setOnLoadMoreListener(refreshLayout -> {
            if (int_type.equals("1")) {
                loadGoods();
            } else {
                initData();
            }
        });

        // Two columns. The span lookup gives each header row the whole width and each good one
        // column, so goods sit two per row.
        GridLayoutManager layout = new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false);
        //      设置占据的空间
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads myAdapter when layout runs, which is after the adapter is created below.
                return myAdapter.isHeaderView(position) ? layout.getSpanCount() : 1;
            }
        });
        // Adapter, layout manager and decoration are set only once, because a second
        // addItemDecoration would stack its offsets on the first.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(getContext());
            if (headerList.size() > 0) {
                myAdapter.headerList.addAll(headerList);
            }
            id_recyclerview.setAdapter(myAdapter);
            id_recyclerview.setLayoutManager(layout);

            id_recyclerview.addItemDecoration(new SpacesItemDecoration(8));
        }
        // With no goods held, autoRefresh fires the refresh listener, which loads page 1 for the
        // current type; both branches do the same. A reused view that already holds goods shows
        // them without a request.
        if (Goodsdata.size() == 0) {
            if (shopTabBean == null) {
                refresh_customer.autoRefresh();
            } else {
                refresh_customer.autoRefresh();
            }
        }
        return rootView;
    }

    /**
     * Runs on the main thread because it changes adapter data and calls notifyDataSetChanged. Only
     * events with the message "searchGoods" and a goods list as data are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewAnyEventType event) {
        String msg = event.getmMsg();
        switch (msg) {
            case "searchGoods":
                List<HisShopGoodsBean.DataBean> item = (List<HisShopGoodsBean.DataBean>) event.getData();
                Log.e("searchGoods===", item.size() + "");
                // A non-empty event list ticks matching goods of the last loaded page only
                // (hisShopGoodsBean), whose items are shared with Goodsdata. Nothing is unticked
                // on this path.
                if (item.size() > 0) {
                    for (int i = 0; i < item.size(); i++) {
                        for (int j = 0; j < hisShopGoodsBean.getData().size(); j++) {
                            if (item.get(i).getID().equals(hisShopGoodsBean.getData().get(j).getID())) {
                                hisShopGoodsBean.getData().get(j).setIschecked(1);
                                mapList.put(hisShopGoodsBean.getData().get(j).getID(), hisShopGoodsBean.getData().get(j));
                                myAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    // An empty event list re-syncs from the searchGoods argument instead. On the
                    // first outer pass (i == 0) every non-matching good is unticked, and later
                    // passes only tick. For example, searchGoods [A, B] against Goodsdata [A, B,
                    // C] ends with A and B ticked and C unticked.
                    if (searchGoods != null && searchGoods.size() > 0) {
                        for (int i = 0; i < searchGoods.size(); i++) {
                            for (int j = 0; j < Goodsdata.size(); j++) {
                                if (searchGoods.get(i).getID().equals(Goodsdata.get(j).getID())) {
                                    Goodsdata.get(j).setIschecked(1);
                                    mapList.put(Goodsdata.get(j).getID(), Goodsdata.get(j));
                                    if (myAdapter != null) {
                                        myAdapter.notifyDataSetChanged();
                                    }
                                } else if (i == 0) {
                                    Goodsdata.get(j).setIschecked(0);
                                    mapList.remove(Goodsdata.get(j).getID());
                                    if (myAdapter != null) {
                                        myAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }

    }

    /**
     * Each time the fragment is reported visible, ticks are synced to the searchGoods argument.
     * Matching goods are ticked and added to mapList while the others keep their state; with no
     * searchGoods, every good is unticked and dropped from mapList.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && Goodsdata != null) {
            Log.e("searchGoods===?", (searchGoods == null ? 0 : searchGoods.size()) + "");
            if (searchGoods != null && searchGoods.size() > 0) {
                for (int i = 0; i < searchGoods.size(); i++) {
                    for (int j = 0; j < Goodsdata.size(); j++) {
                        if (searchGoods.get(i).getID().equals(Goodsdata.get(j).getID())) {
                            Goodsdata.get(j).setIschecked(1);
                            mapList.put(Goodsdata.get(j).getID(), Goodsdata.get(j));
                            if (myAdapter != null) {
                                myAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            } else {
                for (int j = 0; j < Goodsdata.size(); j++) {
                    Goodsdata.get(j).setIschecked(0);
                    mapList.remove(Goodsdata.get(j).getID());
                }
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Gives every cell the same pixel margin on all four sides. With 8, neighbouring cells end up
     * 16 apart and the outer edges get 8.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        private SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    /**
     * Fetches the next page of the member's goods (OP GetProducts_Member) and merges it into
     * Goodsdata.
     */
    private void loadGoods() {
        // When goods are held but the RecyclerView has no adapter, this only notifies and returns
        // without loading.
        if (id_recyclerview != null && id_recyclerview.getAdapter() == null) {
            if (Goodsdata != null && Goodsdata.size() > 0) {
                myAdapter.notifyDataSetChanged();
                return;
            }
        }
        if (isLoadingData) {
            return;
        }
        isLoadingData = true;
        // Next page from the number of goods held: 0 gives 1, 20 gives 2 and 40 gives 3, while a
        // partial count such as 25 gives 1 + 2 = 3.
        CurrentIndex = (Goodsdata.size() / PageSize) + (Goodsdata.size() % PageSize != 0 ? 2 : 1);

        NetModelImpl mNetModelImpl = new NetModelImpl();
        Map<String, String> params = new HashMap<>();

        params.put("OP", "GetProducts_Member");
        // Both member fields carry the stored USER_ID preference, or "" when it is unset.
        params.put("Member_ID", SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", ""));
        params.put("Member_ID_LoginIn", "" + SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", ""));
        if (!account_id_admin.equals("0")) {
            params.put("ID", account_id_admin);
        }
        params.put("type", "2");
        params.put("PageSize", "20");
        params.put("CurrentIndex", "" + CurrentIndex);

        mNetModelImpl.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Both the refresh and the load-more indicators are stopped, whichever gesture
                // started the request.
                isLoadingData = false;
                try {

                    refresh_customer.finishRefresh();
                    refresh_customer.finishLoadMore();

                    // Any exception thrown inside this block, including one from a missing field
                    // in the response, is caught below and only printed.
                    hisShopGoodsBean = new Gson().fromJson(response, HisShopGoodsBean.class);
                    // "200" with data ticks preset goods and merges the page, while "200" with an
                    // empty page leaves the list unchanged.
                    if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200")) {
                        if (hisShopGoodsBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            // Ticks goods whose ID is in stringList and announces the map.
                            // stringList is always built when this test passes, because
                            // onCreateView builds it under the same test.
                            if (!TextUtils.isEmpty(selectedId) && selectedId != null && !selectedId.equals("null")) {
                                for (int k = 0; k < stringList.length; k++) {
                                    for (int j = 0; j < hisShopGoodsBean.getData().size(); j++) {
                                        if (stringList[k].equals(hisShopGoodsBean.getData().get(j).getID())) {
                                            hisShopGoodsBean.getData().get(j).setIschecked(1);//已选中
                                            mapList.put(hisShopGoodsBean.getData().get(j).getID(), hisShopGoodsBean.getData().get(j));
                                        }
                                    }
                                }

                                EventBus.getDefault().post(new AnyEventType("goodNum", mapList));
                            }
                            // Goods named in the searchGoods argument are ticked as well.
                            if (searchGoods == null || searchGoods.size() == 0) {

                            } else {
                                for (int i = 0; i < searchGoods.size(); i++) {
                                    for (int j = 0; j < hisShopGoodsBean.getData().size(); j++) {
                                        if (searchGoods.get(i).getID().equals(hisShopGoodsBean.getData().get(j).getID())) {
                                            hisShopGoodsBean.getData().get(j).setIschecked(1);
                                            mapList.put(hisShopGoodsBean.getData().get(j).getID(), hisShopGoodsBean.getData().get(j));
                                            myAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                            // Page 1 replaces the list and reattaches the adapter, which rebinds
                            // every cell. Later pages are appended and then notified.
                            if (CurrentIndex == 1) {
                                Goodsdata.clear();
                                Goodsdata.addAll(hisShopGoodsBean.getData());
                                if (id_recyclerview != null)
                                    id_recyclerview.setAdapter(myAdapter);
                            } else {
                                Goodsdata.addAll(hisShopGoodsBean.getData());
                                if (id_recyclerview != null && myAdapter != null)
                                    myAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // "404" on the first page clears the list and switches LoadSir to its
                        // empty layout, whose taps onNetReloads ignores. A 404 on a later page
                        // keeps what is already loaded.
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
                }
            }

            // A failed first page shows the timeout layout, whose tap retries through
            // onNetReloads. A failed later page keeps the loaded goods and only stops the
            // indicators.
            @Override
            public void onError(String message) {
                isLoadingData = false;
                refresh_customer.finishRefresh();
                refresh_customer.finishLoadMore();

                if (CurrentIndex == 1) {
                    rl_empty.setVisibility(View.VISIBLE);
                    PostUtil.postCallbackDelayed(mBaseLoadServices, TimeoutCallback.class);
                }
                Log.e("TAGresponse", message + "");
            }
        }, getActivity());
    }

    /**
     * Cached responses: loadTabs and LoadBanners skip their requests once these are set, and
     * TabGridViewAdapter reads shopTabBean. imageUrl holds banner image addresses.
     */
    private ShopHomeBean shopHomeBean;
    private ShopTabBean shopTabBean;
    private ArrayList<String> imageUrl;

    /**
     * Fetches the next page of a shop's goods for one catalog (OP GetProducts). It uses the same
     * guards, page math and result handling as loadGoods.
     */
    private void initData() {
        if (id_recyclerview != null && id_recyclerview.getAdapter() == null) {
            if (Goodsdata != null && Goodsdata.size() > 0) {
                myAdapter.notifyDataSetChanged();
                return;
            }
        }
        if (isLoadingData) {
            return;
        }
        isLoadingData = true;
        CurrentIndex = (Goodsdata.size() / PageSize) + (Goodsdata.size() % PageSize != 0 ? 2 : 1);
        NetModelImpl mNetModelImpl = new NetModelImpl();
        RequestParams params = new RequestParams(getActivity());
        params.put("OP", "GetProducts");
        // The parent member ID and user ID come from stored preferences. Menu_one carries
        // catalogId, and the other catalog and keyword filters are sent as "0" or blank.
        params.put("Member_ID_Parent", SPUtils.getPrefString(getActivity().getApplicationContext(), "PARENT_ID", ""));
        params.put("ID", "" + account_id_admin);
        params.put("Catalog_one", "0");
        params.put("Catalog_two", "0");
        params.put("type", "1");
        params.put("OrderbyType", "1");
        params.put("Menu_one", "" + catalogId);
        params.put("keyword", "");
        params.put("Menu_two", "");
        params.put("Member_ID", "" + SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", ""));
        params.put("PageSize", "" + PageSize);
        params.put("CurrentIndex", "" + CurrentIndex);

        mNetModelImpl.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                isLoadingData = false;
                try {

                    refresh_customer.finishRefresh();
                    refresh_customer.finishLoadMore();

                    hisShopGoodsBean = new Gson().fromJson(response, HisShopGoodsBean.class);
                    if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200")) {
                        if (hisShopGoodsBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(selectedId) && selectedId != null && !selectedId.equals("null")) {
                                for (int k = 0; k < stringList.length; k++) {
                                    for (int j = 0; j < hisShopGoodsBean.getData().size(); j++) {
                                        if (stringList[k].equals(hisShopGoodsBean.getData().get(j).getID())) {
                                            hisShopGoodsBean.getData().get(j).setIschecked(1);//已选中
                                            mapList.put(hisShopGoodsBean.getData().get(j).getID(), hisShopGoodsBean.getData().get(j));
                                        }
                                    }
                                }
                                // Re-applies ticks for every ID already in mapList, so goods
                                // chosen earlier stay ticked when they appear in this page. Like
                                // the loop above, it runs only when a selectedId was passed.
                                for (String key : mapList.keySet()) {
                                    for (int j = 0; j < hisShopGoodsBean.getData().size(); j++) {
                                        if (key.equals(hisShopGoodsBean.getData().get(j).getID())) {
                                            hisShopGoodsBean.getData().get(j).setIschecked(1);//已选中
                                        }
                                    }
                                }

                                EventBus.getDefault().post(new AnyEventType("goodNum", mapList));
                            }
                            if (CurrentIndex == 1) {
                                Goodsdata.clear();
                                Goodsdata.addAll(hisShopGoodsBean.getData());
                                if (id_recyclerview != null)
                                    id_recyclerview.setAdapter(myAdapter);
                            } else {
                                Goodsdata.addAll(hisShopGoodsBean.getData());
                                if (id_recyclerview != null && myAdapter != null)
                                    myAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // As in loadGoods, a 404 empties the list and shows the empty layout only
                        // for page 1.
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
                }
            }

            @Override
            public void onError(String message) {
                Log.e("TAGresponse", message + "");
                isLoadingData = false;
                refresh_customer.finishRefresh();
                refresh_customer.finishLoadMore();

                if (CurrentIndex == 1) {
                    rl_empty.setVisibility(View.VISIBLE);
                    PostUtil.postCallbackDelayed(mBaseLoadServices, TimeoutCallback.class);
                }


            }
        }, getActivity());
    }


    /**
     * Loads the shop channel list (OP GetShopChannel) once, then the goods. When the channels are
     * already cached, it goes straight to the goods load for int_type.
     */
    private void loadTabs() {
        if (shopTabBean != null) {
            if (int_type.equals("1")) {
                loadGoods();
            } else {
                initData();
            }
            return;
        }
        if (isLoadingData) {
            return;
        }
        isLoadingData = true;
        NetModelImpl mNetModelImpl = new NetModelImpl();
        RequestParams params = new RequestParams(getActivity());
        params.put("OP", "GetShopChannel");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("bit_more", "1");

        mNetModelImpl.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess=shop", response.toString());
                try {
                    // The flag is cleared before calling loadGoods or initData, because both
                    // return at once while it is true. The goods request starts before the channel
                    // response is parsed.
                    isLoadingData = false;
                    if (int_type.equals("1")) {
                        loadGoods();
                    } else {
                        initData();
                    }
                    // Only a JsonSyntaxException is caught here.
                    shopTabBean = new Gson().fromJson(response, ShopTabBean.class);
                    if (shopTabBean != null && shopTabBean.getErrorCode().equals("200")) {
                        if (myAdapter != null) {
                            shopTabBean.getData().size();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                // Only the refresh indicator is stopped on failure.
                isLoadingData = false;
                Log.e("TAGresponse  1", message.toString());
                refresh_customer.finishRefresh();
            }
        }, getActivity());
    }

    /**
     * Loads banner data (OP GetShopHomeBanner) once. When it is already cached, this calls
     * loadGoods directly whatever int_type is, while a fresh success picks the load by int_type.
     */
    private void LoadBanners() {
        if (shopHomeBean != null) {
            loadGoods();
            return;
        }
        if (isLoadingData) {
            return;
        }
        isLoadingData = true;
        NetModelImpl mNetModelImpl = new NetModelImpl();
        RequestParams params = new RequestParams(getActivity());
        params.put("OP", "GetShopHomeBanner");
        params.put("user_Group_ID", Constants.GROUPID);

        mNetModelImpl.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    isLoadingData = false;
                    shopHomeBean = new Gson().fromJson(response, ShopHomeBean.class);

                    if (response != null && shopHomeBean.getErrorCode().equals("200")) {
                        if (int_type.equals("1")) {
                            loadGoods();
                        } else {
                            initData();
                        }
                        if (shopHomeBean.getData1().size() > 0) {//轮播图
                            imageUrl = new ArrayList<String>();
                            for (int i = 0; i < shopHomeBean.getData1().size(); i++) {
                                // Takes the first "|"-separated entry of each image field, cuts it
                                // at its first "&" and appends a 750 by 320 size request. For
                                // example, "p.jpg?id=7&v=2|q.jpg" becomes
                                // "p.jpg?id=7&width=750&height=320". Entries whose first part is
                                // empty are skipped.
                                if (!shopHomeBean.getData1().get(i).getImgurl().split("\\|")[0].equals("")) {
                                    String[] url = shopHomeBean.getData1().get(i).getImgurl().split("\\|")[0].split("&");
                                    imageUrl.add(url[0] + "&width=750&height=320");
                                }
                            }
                            if (imageUrl.size() > 0) {
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                isLoadingData = false;
                Log.e("TAGresponse", message);
                refresh_customer.finishRefresh();
            }
        }, getActivity());
    }

    public interface MyItemClickListener {
        /**
         * 响应 RecyclerView 的点击事件函数
         *
         * @param v:        View
         * @param position: Int位置
         */
        void onItemClick(View v, int position);
    }

    /**
     * Holds one grid cell. Only type 0, the goods cell, looks up its child views, so for other
     * types those fields stay null. The root view of every cell forwards clicks to the listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ViewPager viewPager;
        private NoScrollGridView mGridTab;
        private TabGridViewAdapter adapter;
        private AutoRelativeLayout mRl;
        private AutoLinearLayout ll_tag;
        private MyItemClickListener myItemClickListener;
        public int type = 0;
        private AutoRelativeLayout rlItem;
        private ImageView ivShop;
        private TextView tvShopname, tvPrice, tvShopnum;
        private ImageView ivPurshe, iv_select;

        /**
         * This form always builds a goods cell (type 0).
         */
        public ViewHolder(View view, MyItemClickListener myItemClickListener) {
            this(view, myItemClickListener, 0);
        }

        public ViewHolder(View view, MyItemClickListener listener, int type) {
            super(view);

            myItemClickListener = listener;
            view.setOnClickListener(this);

            if (type == 0) {
                rlItem = (AutoRelativeLayout) view.findViewById(R.id.rl_item);
                ivShop = view.findViewById(R.id.iv_shop);
                tvShopname = view.findViewById(R.id.tv_shopname);
                tvPrice = view.findViewById(R.id.tv_price);
                tvShopnum = view.findViewById(R.id.tv_shopnum);
                ivPurshe = view.findViewById(R.id.iv_purshe);
                iv_select = view.findViewById(R.id.iv_select);
            }

        }

        /**
         * 单击事件的处理函数
         * 设置List函数, 每个元素点击的事件
         *
         * @param v: View
         */
        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                // getPosition returns the adapter position, which counts header rows; subtract the
                // header count to index Goodsdata.
                myItemClickListener.onItemClick(v, getPosition());
            }
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            if (ivShop != null) {
                ivShop.setImageDrawable(null);
            }
        }

    }

    /**
     * List adapter over shopTabBean's channel list. shopTabBean must be set before this adapter is
     * attached, because getCount reads it directly.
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
            // Here ViewHolder means the nested class below, which shadows the fragment's
            // RecyclerView holder inside this adapter. It is stored as the row's tag, so recycled
            // rows skip findViewById.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.gridview_tab_shop_channel, null);
                holder = new ViewHolder();
                holder.ivPic = (CustomRoundAngleImageView) convertView.findViewById(R.id.iv_pic);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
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
     * Positions list the headerList entries first, then Goodsdata. A position p below the header
     * count is a header; otherwise it maps to goods index p minus that count.
     */
    public class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * The adapter's own copy of the header types, separate from the fragment's list of the
         * same name.
         */
        private final ArrayList<Integer> headerList = new ArrayList<>();
        private MyItemClickListener mItemClickListener;
        private LayoutInflater inflater;
        private Context context;

        /**
         * RecycleViewAdapter 的构造函数
         */
        public MyAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        /**
         * The span lookup uses this to give header rows the full width.
         */
        public boolean isHeaderView(int position) {
            return position < headerList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Header rows report their stored type (e.g. HeaderClassType, -1), and goods rows
            // report 0.
            if (position < headerList.size()) {
                return headerList.get(position);
            }
            return 0;
        }

        /**
         * 绑定布局文件函数
         *
         * @param parent   ViewGroup 属性
         * @param viewType int 类型
         * @return MyViewHolder
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only view type 0 is inflated, from item_pick_goods with attachToRoot false, so
            // RecyclerView adds the view itself.
            ViewHolder holder = null;
            View view = null;
            switch (viewType) {
                case 0:
                    view = inflater.inflate(R.layout.item_pick_goods, parent, false);
                    holder = new ViewHolder(view, mItemClickListener);
                    break;
            }
            return holder;
        }

        /**
         * 绑定数据函数
         *
         * @param holder   MyViewHolder 属性
         * @param position int 位置
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Header rows get no binding here and return before the goods index is computed.
            if (position < headerList.size()) {
                int type = headerList.get(position);
                switch (type) {
                    case HeaderClassType:

                        break;
                }
                return;
            }
            // For example, with one header, position 3 binds Goodsdata index 2.
            final int goodsIndex = position - headerList.size();

            holder.tvShopname.setText(Goodsdata.get(goodsIndex).get商品名称());//商品名称
            // PriceUtils fills the price text from the price type, market price and sale price,
            // each turned into a string by concatenation.
            PriceUtils.tvPriceShow(Goodsdata.get(goodsIndex).get价格_type() + "", Goodsdata.get(goodsIndex).get市场价() + "", Goodsdata.get(goodsIndex).get销售价() + "", holder.tvPrice);
            holder.tvShopnum.setText("已售" + Goodsdata.get(goodsIndex).getInt_sell());
            if (getActivity() != null) {
                GlideUtils.loadGoodsPic(getActivity(), Goodsdata.get(goodsIndex).get商品主图(), holder.ivShop);
            }

            // Ischecked 1 shows the selected icon; any other value shows the blank one.
            if (Goodsdata.get(goodsIndex).getIschecked() == 1) {
                holder.iv_select.setImageResource(R.drawable.mall_cart_selected);//已选中
            } else {
                holder.iv_select.setImageResource(R.drawable.mall_cart_blank);
            }
            holder.iv_select.setTag(goodsIndex);
            // Tapping the tick icon toggles the good. Unticking removes it from checkID and
            // mapList and posts "removeId" with its ID. Ticking adds it to checkID, mapListGoods
            // and mapList. Both paths post "goodNum" with the whole map and rebind every cell, and
            // goodsIndex is the value captured at bind time.
            holder.iv_select.setOnClickListener(view -> {
                if (Goodsdata.get(goodsIndex).getIschecked() == 1) {
                    holder.iv_select.setImageResource(R.drawable.mall_cart_blank);
                    checkID = checkID.replace(Goodsdata.get(goodsIndex).getID() + ",", "");
                    Goodsdata.get(goodsIndex).setIschecked(0);
                    mapList.remove(Goodsdata.get(goodsIndex).getID());
                    EventBus.getDefault().post(new AnyEventType("removeId", Goodsdata.get(goodsIndex).getID()));
                } else {
                    holder.iv_select.setImageResource(R.drawable.mall_cart_selected);
                    checkID = checkID + Goodsdata.get(goodsIndex).getID() + ",";
                    Goodsdata.get(goodsIndex).setIschecked(1);
                    mapListGoods.add(Goodsdata.get(goodsIndex));
                    mapList.put(Goodsdata.get(goodsIndex).getID(), Goodsdata.get(goodsIndex));
                }
                EventBus.getDefault().post(new AnyEventType("goodNum", mapList));
                Log.e("onDestroy", checkID + " " + mapList.toString() + " " + mapListGoods.size());
                notifyDataSetChanged();
            });
        }




        @Override
        public int getItemCount() {
            // Goods plus header rows, matching the offset used in onBindViewHolder.
            return Goodsdata.size() + headerList.size() ;
        }

        /**
         * 实现了RecyclerView的点击回调函数, 并且在函数外方便调用
         *
         * @param mItemClickListener : MyItemClickListener 属性
         */
        public void setItemClickListener(MyItemClickListener mItemClickListener) {
            // Set this before holders are created, because onCreateViewHolder passes the current
            // listener into each new holder.
            this.mItemClickListener = mItemClickListener;
        }
    }

    /**
     * Clears the chosen goods and unregisters from EventBus, matching the single registration in
     * onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapList.clear();
        EventBus.getDefault().unregister(this);
    }
}
