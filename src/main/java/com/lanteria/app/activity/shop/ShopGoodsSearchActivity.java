/*
 * Shows a goods search screen that lists products from one of two server endpoints in a
 * pull-to-refresh grid, with a row of past search keywords as tappable tags. onCreate builds the
 * views, loads the keyword history from preferences and wires the listeners, then fetches page 1
 * only when a shopId or memberid extra is present. Every search path (keyboard search, tag tap,
 * pull gestures, removing the category label) sets CurrentIndex and calls initData, whose
 * callbacks replace or append Goodsdata and refresh the GoodsGridViewAdapter that reads it
 * directly. CurrentIndex and Goodsdata are the state shared by the listeners, the network
 * callbacks and the adapter.
 */
package com.lanteria.app.activity.shop;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.shop.Tag2Adapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PriceUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.NoScrollGridView;
import com.lanteria.app.widget.flowlayout.FlowTagLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopGoodsSearchActivity extends BaseActivity {

    private EditText etSearch;
    private TextView tv_fenlei_name;
    private ImageView ivClean;
    private PullToRefreshScrollView scrollShop;
    private NoScrollGridView gridGoods;
    private AutoRelativeLayout rlSearch;
    private FlowTagLayout flowLayout;
    /**
     * Keyword tags shown in the flow layout; the tag click listener indexes into it by position,
     * so it must stay in the same order as the items handed to Tag2Adapter.
     */
    private List<String> list;
    private ImageView imgDialog1;

    /**
     * Page size for the GetProducts request only; the member branch of initData sends a fixed 20
     * instead.
     */
    private int PageSize = 40;
    /**
     * One-based page number of the next request: reset to 1 for a fresh search, raised by pull-up
     * and lowered again when a request fails.
     */
    private int CurrentIndex = 1;
    private HisShopGoodsBean hisShopGoodsBean;
    /**
     * Backing list read directly by GoodsGridViewAdapter; each change to it is followed by
     * notifyDataSetChanged or by attaching a new adapter.
     */
    private List<HisShopGoodsBean.DataBean> Goodsdata = new ArrayList<>();
    /**
     * Null until the first non-empty page arrives, which is why the clearing branches check it
     * before notifying.
     */
    private GoodsGridViewAdapter adapter;
    /**
     * Set on search and on tag tap, but the requests read the text of etSearch rather than this
     * field.
     */
    private String keyword = "";
    private ImageView imgBackTrans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_goods_search);
        // initView must run first because the later steps use the views it looks up.
        initView();
        initTABdATA();
        initListener();
    // Without either extra no request is made until the user searches or pulls.
    if(getIntent().getStringExtra("shopId")!=null||getIntent().getStringExtra("memberid")!=null){
        initData();
    }

    }

    private void initTABdATA() {
        // History is one string of keywords joined by "-", newest first; the built-in default
        // applies only while nothing has been saved under this key.
        String content = SPUtils.getPrefString(ShopGoodsSearchActivity.this,"goodsSearchHistory","胖虎铁板烧");
        // String.split drops trailing empty pieces, so a history saved as "shoes-" after the first
        // search yields just ["shoes"]; a keyword that itself contains "-" comes back as separate
        // tags.
        String[] keywords= content.split("-");
        list = new ArrayList<>();
        if(keywords.length>0){
            for (int i = 0; i < keywords.length; i++) {
                // Only the first 20 pieces are kept, and the duplicate removal after this can
                // shrink that further, e.g. 20 pieces with 5 repeats give 15 tags.
                if(i<20){
                    list.add(keywords[i]);
                }
            }
            list = ShopGoodsSearchActivity.removeDuplicate(list);

            Tag2Adapter myAdapter=new Tag2Adapter(this);
            flowLayout.setTagCheckedMode(0);
            flowLayout.setAdapter(myAdapter);
            myAdapter.onlyAddAll(list);
            // A tag tap runs the same search as the keyboard search action but does not add the
            // keyword to the stored history again.
            flowLayout.setOnTagClickListener((parent, view, position) -> {
                keyword=list.get(position);
                etSearch.setText(keyword);
                CurrentIndex=1;
                showImageView();
                initData();
            });
        }
    }

    // Removes duplicates while keeping the first occurrence order
    public static List<String> removeDuplicate(List<String> list) {
        // The passed list is cleared and refilled in place and that same instance is returned, so
        // the caller's reference sees the deduplicated contents, e.g. [a, b, a, c] becomes [a, b,
        // c].
        Set<String> set  = new LinkedHashSet<>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }
    private void initData() {
        NetModelImpl mNetModel = new NetModelImpl();

        Map<String, String> param = new HashMap<>();
        // A non-empty memberid selects the member product query on the WxHandle endpoint;
        // otherwise the shop query on ShopMallHandlerURL is sent with optional shop and menu
        // filters.
        if(getIntent().getStringExtra("memberid")!=null&&!getIntent().getStringExtra("memberid").equals("")){
            param.put("OP","GetProducts_Member");
            param.put("Member_ID",getIntent().getStringExtra("memberid"));
            // The logged-in user's id is read from preferences and sent as empty text when none is
            // stored.
            param.put("Member_ID_LoginIn",""+ SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
            param.put("Menu_one",""+getIntent().getStringExtra("menu_one"));
             param.put("keyword", "" + etSearch.getText().toString());
            param.put("type", "2");
             param.put("PageSize", "20");
            param.put("CurrentIndex", "" + CurrentIndex);

            mNetModel.postNetValue(Constants.WxHandle, param, new NetConnectionBack() {
                @Override
                public void onSuccess(String response) {

                    // The refresh indicator and loading image are stopped first so they end
                    // whatever the parse outcome is.
                    scrollShop.onRefreshComplete();
                    hintImageView();
                    Log.e("TAGresponse", "response" + response);
                    try {
                        hisShopGoodsBean = new Gson().fromJson(response, HisShopGoodsBean.class);
                        if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200")) {
                            if (hisShopGoodsBean.getData().size() > 0) {

                                // rlSearch is hidden once any results arrive, and nothing on this
                                // screen shows it again.
                                rlSearch.setVisibility(View.GONE);
                                // Page 1 replaces the list and attaches a new adapter. Later pages
                                // append, attaching one if no page 1 did.
                                if (CurrentIndex == 1) {
                                    Goodsdata.clear();
                                    Goodsdata.addAll(hisShopGoodsBean.getData());
                                    adapter = new GoodsGridViewAdapter();
                                    gridGoods.setAdapter(adapter);

                                } else {
                                    Goodsdata.addAll(hisShopGoodsBean.getData());
                                    if (adapter == null) {
                                        adapter = new GoodsGridViewAdapter();
                                        gridGoods.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                            } else if (CurrentIndex == 1 && adapter != null) {
                                Goodsdata.clear();
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-200 error code on page 1 empties the grid; on later pages the
                            // results already shown stay.
                            if (CurrentIndex == 1 && Goodsdata != null && adapter != null) {
                                Goodsdata.clear();
                                adapter.notifyDataSetChanged();

                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // In this member branch a parse failure clears the results on any page,
                        // unlike the shop branch below, which only clears on page 1.
                        if (Goodsdata != null && adapter != null) {
                            Goodsdata.clear();
                            adapter.notifyDataSetChanged();
                        }

                    }
                }

                @Override
                public void onError(String response) {
                    hintImageView();
                    scrollShop.onRefreshComplete();
                    Log.e("TAGresponse", "" + response);
                    // Rolling the page back lets the next pull-up request the failed page again;
                    // page 1 is never lowered.
                    if (CurrentIndex > 1) {
                        CurrentIndex -= 1;
                    }

                }
            }, this);
        }else{
            param.put("OP","GetProducts");
            // Each optional extra is sent only when present; an empty string set by the category
            // label click still goes out as an empty value.
            if(getIntent().getStringExtra("shopId")!=null){
                param.put("ID", ""+getIntent().getStringExtra("shopId"));
            }
            param.put("Catalog_one", "0");
            param.put("Catalog_two", "0");
            if(getIntent().getStringExtra("menu_one")!=null){
                param.put("Menu_one",""+getIntent().getStringExtra("menu_one"));
            }
            if(getIntent().getStringExtra("menu_two")!=null){
                param.put("Menu_two",""+getIntent().getStringExtra("menu_two"));
            }
            param.put("keyword", "" + etSearch.getText().toString());
            param.put("PageSize", "" + PageSize);
            param.put("CurrentIndex", "" + CurrentIndex);

            mNetModel.postNetValue(Constants.ShopMallHandlerURL, param, new NetConnectionBack() {
                @Override
                public void onSuccess(String response) {

                    scrollShop.onRefreshComplete();
                    hintImageView();
                    Log.e("TAGresponse", "response" + response);
                    try {
                        hisShopGoodsBean = new Gson().fromJson(response, HisShopGoodsBean.class);
                        if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200")) {
                            // An empty later page changes nothing; an empty page 1 clears the list so
                            // the empty view shows.
                            if (hisShopGoodsBean.getData().size() > 0) {

                                rlSearch.setVisibility(View.GONE);
                                if (CurrentIndex == 1) {
                                    Goodsdata.clear();
                                    Goodsdata.addAll(hisShopGoodsBean.getData());
                                    adapter = new GoodsGridViewAdapter();
                                    gridGoods.setAdapter(adapter);

                                } else {
                                    Goodsdata.addAll(hisShopGoodsBean.getData());
                                    if (adapter == null) {
                                        adapter = new GoodsGridViewAdapter();
                                        gridGoods.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                            } else if (CurrentIndex == 1 && adapter != null) {
                                Goodsdata.clear();
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            if (CurrentIndex == 1 && Goodsdata != null && adapter != null) {
                                Goodsdata.clear();
                                adapter.notifyDataSetChanged();

                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // A malformed later page leaves the earlier pages visible; only page 1
                        // clears the list.
                        if (CurrentIndex == 1 && Goodsdata != null && adapter != null) {
                            Goodsdata.clear();
                            adapter.notifyDataSetChanged();

                        }
                    }
                }

                @Override
                public void onError(String response) {
                    hintImageView();
                    scrollShop.onRefreshComplete();
                    Log.e("TAGresponse", "" + response);
                    if (CurrentIndex > 1) {
                        CurrentIndex -= 1;
                    }

                }
            }, this);

        }

    }
    /**
     * Shows the loading image and plays the tip animation on it, with a linear interpolator so the
     * animation advances at an even rate; hintImageView undoes both and is called from every
     * network callback.
     */
    public void showImageView(){
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(ShopGoodsSearchActivity.this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);

    }
    public void  hintImageView(){
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }
    private void initListener() {
        imgBackTrans.setOnClickListener(v -> finish());
        // Clearing the text fires afterTextChanged, which hides this button again.
        ivClean.setOnClickListener(v -> etSearch.setText(""));
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard search action triggers a query; typing alone does not.
            if(actionId==EditorInfo.IME_ACTION_SEARCH){
                Log.e("TAG","");
                keyword=etSearch.getText().toString();
                String content = SPUtils.getPrefString(ShopGoodsSearchActivity.this,"goodsSearchHistory","");
                // The new keyword is put in front of the stored history, so it becomes the first
                // tag the next time the screen opens; an empty keyword is stored as well.
                SPUtils.setPrefString(ShopGoodsSearchActivity.this , "goodsSearchHistory", keyword+"-"+content);
                showImageView();
                CurrentIndex=1;
                initData();
            }
            // Returning false lets the default editor action handling run too.
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the box holds text.
                if (etSearch.getText().toString().equals("")) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
            }
        });


        scrollShop.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // Pull-down always restarts at page 1, which makes the success callback replace
                // the list.
                CurrentIndex = 1;

                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page number goes up before the request and is rolled back if the request
                // fails, so the next pull-up asks for that page again.
                CurrentIndex += 1;

                initData();
            }
        });

    }

    private void initView() {
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        etSearch = (EditText) findViewById(R.id.et_search);
        ivClean = (ImageView) findViewById(R.id.iv_clean);
        scrollShop = (PullToRefreshScrollView) findViewById(R.id.scroll_shop);
        gridGoods = (NoScrollGridView) findViewById(R.id.grid_goods);
        View emptyView1 = findViewById(R.id.empty);
        // The grid shows this view whenever its adapter is unset or reports zero items.
        gridGoods.setEmptyView(emptyView1);
        rlSearch = (AutoRelativeLayout) findViewById(R.id.rl_search);
        flowLayout = (FlowTagLayout) findViewById(R.id.flowLayout);
        imgDialog1 = (ImageView) findViewById(R.id.img_dialog1);

        // BOTH enables pull-down for reload and pull-up for the next page, both handled by the
        // listener set in initListener.
        scrollShop.setMode(PullToRefreshBase.Mode.BOTH);
       // A non-empty word extra replaces the search box with a removable category label showing
       // that word.
       if(getIntent().getStringExtra("word")!=null&&!getIntent().getStringExtra("word").equals("")){
            tv_fenlei_name = findViewById(R.id.tv_fenlei_name);
            tv_fenlei_name.setText(getIntent().getStringExtra("word")+"  X");
            tv_fenlei_name.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.GONE);
            tv_fenlei_name.setOnClickListener(v -> {
                tv_fenlei_name.setVisibility(View.GONE);
                etSearch.setVisibility(View.VISIBLE);
                // Blanking the menu extras on the activity's own intent makes this and every later
                // initData call run without the category filter.
                getIntent().putExtra("menu_one","");
                getIntent().putExtra("menu_two","");
                CurrentIndex = 1;
                initData();
            });
        }

    }


    class GoodsGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is read straight from Goodsdata, so that list must not change without a
            // notify or a new adapter following.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and reused through the ViewHolder stored in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(ShopGoodsSearchActivity.this).inflate(R.layout.item_tail_shop_goods, null);
                holder = new ViewHolder();
                holder.rlItem = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);
                holder.ivShop = (ImageView) convertView.findViewById(R.id.iv_shop);
                holder.tvShopname = (TextView) convertView.findViewById(R.id.tv_shopname);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tvShopnum = (TextView) convertView.findViewById(R.id.tv_shopnum);
                holder.tv_countryName = convertView.findViewById(R.id.tv_countryName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvShopname.setText(Goodsdata.get(position).get商品名称());

            // Visibility is set in both branches because a recycled row may still carry the state
            // of another item.
            if (TextUtils.isEmpty(Goodsdata.get(position).getCountryName())) {
                holder.tv_countryName.setVisibility(View.GONE);
            } else {
                holder.tv_countryName.setVisibility(View.VISIBLE);
                holder.tv_countryName.setText(Goodsdata.get(position).getCountryName());
            }

            // Price type, market price and sale price are passed as strings, and PriceUtils
            // decides how to render them into tvPrice.
            PriceUtils.tvPriceShow(Goodsdata.get(position).get价格_type() + "", Goodsdata.get(position).get市场价() + "",
                    Goodsdata.get(position).get销售价() + "", holder.tvPrice);

            holder.tvShopnum.setText("已售" + Goodsdata.get(position).getInt_sell());
            GlideUtils.loadPic(ShopGoodsSearchActivity.this, Goodsdata.get(position).get商品主图(), holder.ivShop);
            // The listener is rebound on every call so a recycled row opens the item at its
            // current position; the memberid extra is passed on and may be null.
            holder.rlItem.setOnClickListener(v -> {
                ShopDetailActivity.start(ShopGoodsSearchActivity.this,
                        Goodsdata.get(position).getID() + "",getIntent().getStringExtra("memberid"));
            });
            // Applies AutoLayout's scaling to the row on every bind, including recycled rows.
            AutoUtils.auto(convertView);
            return convertView;
        }

        /**
         * Holds the looked-up child views of one row so getView avoids repeated findViewById
         * calls.
         */
        class ViewHolder {
            private ImageView ivShop;
            private TextView tvShopname;
            private TextView tvPrice;
            private TextView tvShopnum;
            private AutoRelativeLayout rlItem;
            private TextView tv_countryName;
        }
    }

}
