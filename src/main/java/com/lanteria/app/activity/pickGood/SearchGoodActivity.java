/*
 * Shows a searchable two-column grid of goods that the user can tick, and sends the ticked goods
 * out over EventBus when done. The 'type' intent extra picks the source: when it equals the field
 * type ("1"), loadGoods posts to Constants.WxHandle; otherwise initData posts to
 * Constants.ShopMallHandlerURL with that value as ID. Both loaders share currentIndex, keyWord and
 * isLoadingData, and put each page into goodsdata, which MyAdapter renders. Refresh, load-more,
 * the search icon and getMethod all choose a loader the same way, and ticks keep ischecked,
 * checkId, mapList and mapListGoods in step.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.NewAnyEventType;
import com.lanteria.app.R;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PriceUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.callback.EmptyCallback;
import com.lanteria.app.widget.callback.LoadingCallback;
import com.lanteria.app.widget.callback.PostUtil;
import com.lanteria.app.widget.callback.TimeoutCallback;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener: initLitener registers it on four views and onClick switches on
 * the view id.
 */
public class SearchGoodActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every loaded page accumulates here in server order; MyAdapter reads it by position, and its
     * size drives the load-more page number.
     */
    private List<HisShopGoodsBean.DataBean> goodsdata = new ArrayList<>();
    private RecyclerView rvList;
    private MyAdapter myAdapter;
    private SmartRefreshLayout refreshCustomer;
    /**
     * Holds only the most recently parsed response, replaced on every successful callback.
     */
    private HisShopGoodsBean hisShopGoodsBean;
    /**
     * Value of the 'type' intent extra, or null if absent, in which case type.equals(intType) is
     * false and initData runs.
     */
    private String intType;

    /**
     * Goods chosen before this screen opened, read from the intent and possibly null; matching IDs
     * in each loaded page are marked checked and put into mapList.
     */
    private List<HisShopGoodsBean.DataBean> selectedList;
    private ImageView imgBack;
    private EditText etSearch;
    private ImageView ivSearch;
    private TextView tvComplete;
    /**
     * Checked goods keyed by ID; the whole map is posted as the 'goodNum' event after each change,
     * and a later put with the same ID overwrites the entry.
     */
    private Map<String, HisShopGoodsBean.DataBean> mapList = new HashMap<String, HisShopGoodsBean.DataBean>();

    /**
     * Checked IDs joined as 'id,' pieces, e.g. ticking 5 then 9 gives '5,9,'; unticking replaces
     * that item's 'id,' piece with nothing.
     */
    private String checkId = "";
    /**
     * Goods ticked on this screen in tick order, posted as 'searchGoods' when Complete is tapped;
     * items pre-ticked from selectedList go into mapList only, not here.
     */
    private List<HisShopGoodsBean.DataBean> mapListGoods = new ArrayList<>();

    @Override
    public void getMethod() {
        super.getMethod();
        // Shows the loading view first; the chosen loader's callbacks later replace it with the
        // content, empty or timeout view.
        mBaseLoadService.showCallback(LoadingCallback.class);
        if (type.equals(intType)) {
            loadGoods();
        } else {
            initData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        // The layout must be set before initView, whose findViewById calls need it, and initView
        // must run before initLitener, which uses the views it found.
        setContentView(R.layout.activity_search_goods);
        initView();
        initLitener();
    }

    private void initLitener() {
        imgBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        etSearch.setOnClickListener(this);
    }

    private void initView() {
        intType = getIntent().getStringExtra("type");
        selectedList = (List<HisShopGoodsBean.DataBean>) getIntent().getSerializableExtra("selectedList");
        imgBack = findViewById(R.id.img_back);
        etSearch = findViewById(R.id.et_search);
        // Places the cursor after any text the field already holds.
        etSearch.setSelection(etSearch.getText().length());
        ivSearch = findViewById(R.id.iv_search);
        rvList = findViewById(R.id.rv_list);
        tvComplete = findViewById(R.id.tv_complete);
        refreshCustomer = findViewById(R.id.refresh_customer);
        LoadSercive(refreshCustomer);
        refreshCustomer.setEnableLoadMore(true);
        //刷新
        refreshCustomer.setOnRefreshListener(refreshlayout -> {
            // Refresh and load-more call the same loader; refresh always asks for page 1.
            currentIndex = 1;
            if (type.equals(intType)) {
                loadGoods();
            } else {
                initData();
            }
        });

        refreshCustomer.setOnLoadMoreListener(refreshlayout -> {
            // Next page number from the list size with pageSize 20: 0 items gives 1, 40 items
            // gives 40/20+1 = 3, 45 items gives 2+2 = 4. Load-more therefore asks for the page
            // after what is already held, and a short last page is skipped past.
            currentIndex = goodsdata.size() / pageSize + (goodsdata.size() % pageSize != 0 ? 2 : 1);
            if (type.equals(intType)) {
                loadGoods();
            } else {
                initData();
            }
        });

        final GridLayoutManager layout = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);//后面两个参数分别为spanCount(一行几个),orientation(排列方向:横向还是纵向)。
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // header 占满一行，普通 item 占一格
                return myAdapter.isHeaderView(i) ? layout.getSpanCount() : 1;
            }
        });

        // On the first run myAdapter is null, so the adapter, two-column layout, spacing and a
        // no-op item click listener are set up once.
        if (myAdapter == null) {
            myAdapter = new MyAdapter();
            rvList.setAdapter(myAdapter);
            rvList.setLayoutManager(layout);
            rvList.addItemDecoration(new SpacesItemDecoration(8));//设置item上下左右间距
            myAdapter.setItemClickListener(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int postion) {
                }
            });
        }
        // With an empty list, autoRefresh fires the refresh listener above, which loads page 1;
        // this is how the first page gets requested.
        if (goodsdata.size() == 0) {
            refreshCustomer.autoRefresh();// 触发自动刷新
        }
    }

    /**
     * Gives every item the same offset on all four sides in pixels; with space 8, two neighbouring
     * items sit 16 px apart while the outer edges get 8 px.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        private SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    /**
     * Renders goodsdata after any header rows listed in headerList; headerList is private and
     * never added to here, so it stays empty and each adapter position equals its data index.
     */
    private class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        private MyItemClickListener mItemClickListener;
        private LayoutInflater inflater;
        private final ArrayList<Integer> headerList = new ArrayList<>();//定义一下那些位置是header

        public MyAdapter() {
            inflater = LayoutInflater.from(SearchGoodActivity.this);
        }

        /**
         * Read by the span lookup so that a header spans both columns while a data item takes one.
         */
        public boolean isHeaderView(int position) {
            return position < headerList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A header position uses its stored number as view type; every data row uses 0.
            if (position < headerList.size()) {
                return headerList.get(position);
            } else {
                return 0;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
            ViewHolder holder = null;
            // Only view type 0 builds a holder; any other type leaves holder null.
            switch (viewType) {
                case 0:
                    View view = inflater.inflate(R.layout.item_pick_goods, viewGroup, false);
                    holder = new ViewHolder(view, mItemClickListener);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            if (position < headerList.size()) {
                return;
            }
            int newPosition = position - headerList.size();//真正的数据位置
            // newPosition is captured by the click lambdas below, so a tap acts on whatever item
            // sits at that index when it happens.
            viewHolder.tvShopname.setText(goodsdata.get(newPosition).get商品名称());
            // PriceUtils picks the price text from the price type, market price and sale price,
            // each passed as a string.
            PriceUtils.tvPriceShow("" + goodsdata.get(newPosition).get价格_type(), "" + goodsdata.get(newPosition).get市场价(), "" + goodsdata.get(newPosition).get销售价(), viewHolder.tvPrice);
            viewHolder.tvShopnum.setText("已售" + goodsdata.get(newPosition).getInt_sell());
            GlideUtils.loadGoodsPic(SearchGoodActivity.this, goodsdata.get(newPosition).get商品主图(), viewHolder.ivShop);
            viewHolder.rlItem.setOnClickListener(v -> {
                // Opens the detail screen for this item's ID, passing null as the third argument.
                ShopDetailActivity.start(SearchGoodActivity.this, "" + goodsdata.get(newPosition).getID(), null);
            });
            // The icon follows ischecked: 1 shows the selected image, any other value the blank
            // one.
            if (goodsdata.get(newPosition).getIschecked() == 1) {
                viewHolder.iv_select.setImageResource(R.drawable.mall_cart_selected);
            } else {
                viewHolder.iv_select.setImageResource(R.drawable.mall_cart_blank);
            }
            viewHolder.iv_select.setTag(newPosition);
            // Unchecking removes the item from checkId, mapList and mapListGoods and posts
            // 'removeId' with its ID; checking appends it to all three.
            viewHolder.iv_select.setOnClickListener(v -> {
                if (goodsdata.get(newPosition).getIschecked() == 1) {
                    viewHolder.iv_select.setImageResource(R.drawable.mall_cart_blank);
                    checkId = checkId.replace(goodsdata.get(newPosition).getID()+",","");
                    goodsdata.get(newPosition).setIschecked(0);
                    mapList.remove(goodsdata.get(newPosition).getID());
                    mapListGoods.remove(goodsdata.get(newPosition));
                    EventBus.getDefault().post(new AnyEventType("removeId",goodsdata.get(newPosition).getID()));
                } else {
                    viewHolder.iv_select.setImageResource(R.drawable.mall_cart_selected);
                    checkId = checkId +goodsdata.get(newPosition).getID()+",";
                    goodsdata.get(newPosition).setIschecked(1);
                    mapListGoods.add(goodsdata.get(newPosition));
                    mapList.put(goodsdata.get(newPosition).getID(), goodsdata.get(newPosition));
                }
                // 'goodNum' is posted with the full map after either branch, so listeners get the
                // current selection.
                EventBus.getDefault().post(new AnyEventType("goodNum", mapList));
                Log.e("onDestroy", checkId +" "+mapList.toString()+" "+mapListGoods.size()+" "+mapListGoods.toString());
                // Redraws the whole list, not only this row.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return goodsdata.size() + headerList.size();
        }

        private void setItemClickListener(MyItemClickListener myItemClickListener) {
            this.mItemClickListener = myItemClickListener;
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Holds the views of item_pick_goods; the public type field stays 0, and the constructor's
     * type argument only decides whether the views are looked up.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyItemClickListener myItemClickListener;
        public int type = 0;
        private ImageView ivShop;
        private TextView tvPrice;
        private TextView tvShopnum;
        private TextView tvShopname;
        private AutoRelativeLayout rlItem;
        private ImageView iv_select;

        public ViewHolder(View itemView, MyItemClickListener listener, int type) {
            super(itemView);
            myItemClickListener = listener;
            // A tap on the whole item goes to onClick, which forwards it with the holder's
            // position when a listener is set.
            itemView.setOnClickListener(this);
            switch (type) {
                case 0:
                    rlItem = itemView.findViewById(R.id.rl_item);
                    ivShop = itemView.findViewById(R.id.iv_shop);
                    tvShopname = itemView.findViewById(R.id.tv_shopname);
                    tvPrice = itemView.findViewById(R.id.tv_price);
                    tvShopnum = itemView.findViewById(R.id.tv_shopnum);
                    iv_select = itemView.findViewById(R.id.iv_select);
                    break;
            }
        }

        public ViewHolder(View itemView, MyItemClickListener listener) {
            this(itemView, listener, 0);
        }

        @Override
        public void onClick(View v) {
            if (myItemClickListener != null) {
                myItemClickListener.onItemClick(v, getPosition());
            }
        }

        /**
         * Drops the image drawable when the holder is finalized.
         */
        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            if (ivShop != null) {
                ivShop.setImageDrawable(null);
            }
        }
    }

    /**
     * Requests one page of the member's goods for currentIndex and keyWord and merges it into
     * goodsdata in the callback.
     */
    private void loadGoods() {
        if (TextUtils.isEmpty(keyWord)) {
            // If data is held but the RecyclerView has no adapter, it only redraws and sends no
            // request.
            if (rvList != null && rvList.getAdapter() == null && goodsdata != null && goodsdata.size() > 0) {
                myAdapter.notifyDataSetChanged();
                return;
            }
            if (isLoadingData) {
                return;
            }
            isLoadingData = true;
            // The page requested is whatever currentIndex holds, set by the caller.
        }

        NetModelImpl netImp = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetProducts_Member");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));//id
        params.put("Member_ID_LoginIn", "" + SPUtils.getPrefString(this, "USER_ID", ""));//id
        // ID is fixed at 0 and type at 2 here; PageSize is sent as 20, which has to stay equal to
        // pageSize for the load-more page math to line up.
        params.put("ID", "0");//id
        params.put("type", "2");
        params.put("PageSize", "20");
        params.put("CurrentIndex", "" + currentIndex);
        params.put("keyword", "" + keyWord);
        netImp.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                isLoadingData = false;
                try {
                    // The spinners stop before parsing, so they end even if parsing or a later
                    // step throws into the catch below.
                    refreshCustomer.finishRefresh();
                    refreshCustomer.finishLoadMore();
                    hisShopGoodsBean = new Gson().fromJson(response, HisShopGoodsBean.class);
                    // Only code 200 with a non-empty page updates the list and shows the content
                    // view; a 200 with an empty page changes nothing.
                    if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200")) {
                        if (hisShopGoodsBean.getData().size() > 0) {
                            if (mBaseLoadService != null) {
                                mBaseLoadService.showSuccess();
                            }
                            // The nested loop compares every preselected ID with every returned
                            // one, e.g. 3 preselected and 20 returned give 60 comparisons;
                            // 'goodNum' is posted once after the loop.
                            if (selectedList != null && selectedList.size() > 0) {
                                for (int i = 0; i < selectedList.size(); i++) {
                                    for (int j = 0; j < hisShopGoodsBean.getData().size(); j++) {
                                        if (selectedList.get(i).getID().equals(hisShopGoodsBean.getData().get(j).getID())) {
                                            hisShopGoodsBean.getData().get(j).setIschecked(1);
                                            mapList.put(hisShopGoodsBean.getData().get(j).getID(), hisShopGoodsBean.getData().get(j));
                                        }
                                    }
                                }
                                EventBus.getDefault().post(new AnyEventType("goodNum", mapList));
                            }
                            // Page 1 replaces the list and reattaches the adapter, which rebinds
                            // every row; later pages append and notify.
                            if (currentIndex == 1) {
                                goodsdata.clear();
                                goodsdata.addAll(hisShopGoodsBean.getData());
                                if (rvList != null)
                                    rvList.setAdapter(myAdapter);
                            } else {
                                goodsdata.addAll(hisShopGoodsBean.getData());
                                if (rvList != null && myAdapter != null)
                                    myAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("404")) {
                        if (currentIndex == 1) {
                            goodsdata.clear();
                            myAdapter.notifyDataSetChanged();
                            PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                isLoadingData = false;
                refreshCustomer.finishRefresh();
                refreshCustomer.finishLoadMore();
                // Only a failed first page swaps in the timeout view; a failed later page keeps
                // the rows already shown.
                if (currentIndex == 1) {
                    PostUtil.postCallbackDelayed(mBaseLoadService, TimeoutCallback.class);
                }
                Log.e("TAGresponse", "" + error);
            }
        }, this);
    }

    /**
     * Used by the load-more page math and sent by initData; pages in currentIndex are 1-based.
     */
    private int pageSize = 20;
    private int currentIndex = 1;
    private String keyWord = "";
    /**
     * Constant compared with intType: a match selects loadGoods, anything else initData.
     */
    private String type = "1";
    /**
     * Set true when a request without a keyword starts, and cleared in both callbacks of either
     * loader.
     */
    public boolean isLoadingData = false;

    /**
     * Requests one page filtered by keyWord, sending intType as ID and the parent member ID from
     * preferences; response handling matches loadGoods except that any 200 response shows the
     * content view, even with an empty page.
     */
    private void initData() {
        if (TextUtils.isEmpty(keyWord)) {
            if (rvList != null && rvList.getAdapter() == null && goodsdata != null && goodsdata.size() > 0) {
                myAdapter.notifyDataSetChanged();
                return;
            }
            if (isLoadingData) {
                return;
            }
            isLoadingData = true;
            // The isLoadingData guard runs only when the keyword is empty; the request uses
            // whatever currentIndex holds, set by the caller.
        }
        NetModelImpl netImp = new NetModelImpl();
        RequestParams params = new com.lanteria.app.moudel.RequestParams(this);
        params.put("OP", "GetProducts");
        params.put("Member_ID_Parent", SPUtils.getPrefString(this, "PARENT_ID", ""));
        params.put("ID", "" + intType);
        params.put("Catalog_one", "0");
        params.put("Catalog_two", "0");
        params.put("type", "1");
        params.put("OrderbyType", "1");
        params.put("Menu_one", "0");
        params.put("keyword", "" + keyWord);
        params.put("Menu_two", "");
        params.put("Member_ID", "" + SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("PageSize", "" + pageSize);
        params.put("CurrentIndex", "" + currentIndex);
        netImp.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                isLoadingData = false;
                try {
                    refreshCustomer.finishRefresh();
                    refreshCustomer.finishLoadMore();
                    hisShopGoodsBean = new Gson().fromJson(s, HisShopGoodsBean.class);
                    if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200")) {
                        if (mBaseLoadService != null) {
                            mBaseLoadService.showSuccess();
                        }
                        if (hisShopGoodsBean.getData().size() > 0) {
                            if (selectedList != null && selectedList.size() > 0) {
                                for (int i = 0; i < selectedList.size(); i++) {
                                    for (int j = 0; j < hisShopGoodsBean.getData().size(); j++) {
                                        if (selectedList.get(i).getID().equals(hisShopGoodsBean.getData().get(j).getID())) {
                                            hisShopGoodsBean.getData().get(j).setIschecked(1);
                                            mapList.put(hisShopGoodsBean.getData().get(j).getID(), hisShopGoodsBean.getData().get(j));
                                        }
                                    }
                                }
                                EventBus.getDefault().post(new AnyEventType("goodNum", mapList));
                            }
                            if (currentIndex == 1) {
                                goodsdata.clear();
                                goodsdata.addAll(hisShopGoodsBean.getData());
                                if (rvList != null)
                                    rvList.setAdapter(myAdapter);
                            } else {
                                goodsdata.addAll(hisShopGoodsBean.getData());
                                if (rvList != null && myAdapter != null)
                                    myAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("404")) {
                        if (currentIndex == 1) {
                            goodsdata.clear();
                            myAdapter.notifyDataSetChanged();
                            PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", "" + error);
                isLoadingData = false;
                refreshCustomer.finishRefresh();
                refreshCustomer.finishLoadMore();
                if (currentIndex == 1) {
                    PostUtil.postCallbackDelayed(mBaseLoadService, TimeoutCallback.class);
                }
            }
        }, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only mapList is cleared here; goodsdata and mapListGoods are left as they are.
        mapList.clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_search:
                // The empty check uses the untrimmed text, so spaces alone pass it, and trim then
                // sets keyWord to an empty string, which routes the loader through the
                // isLoadingData guard.
                if (etSearch.getText().toString().equals("")) {
                    ToastUtils.showToast(this, "请输入需要搜索的商品名称");
                } else {
                    ((InputMethodManager) getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(ivSearch.getWindowToken(), 0);
                    keyWord = etSearch.getText().toString().trim();
                    // A new search always starts from page 1, so its response replaces the current
                    // list.
                    currentIndex = 1;
                    if (type.equals(intType)) {
                        loadGoods();
                    } else {
                        initData();
                    }
                }
                break;
            case R.id.et_search:
                etSearch.requestFocus();
                break;
            case R.id.tv_complete:
                // Posts only mapListGoods, the goods ticked on this screen, then closes.
                EventBus.getDefault().post(new NewAnyEventType<List<HisShopGoodsBean.DataBean>>("searchGoods", mapListGoods));
                finish();
                break;
        }
    }
}
