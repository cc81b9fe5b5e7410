/*
 * Shows a brand list grouped by first letter, with an alphabet index bar, a title search and a
 * header of country, recommended-brand, featured and catalog sections. In onCreate, the group-type
 * reply (cached first, then fetched fresh) is parsed by progressTopJson, which requests the brand
 * list; progressCitySwitchJson then fills the list and builds the header once. The parsed list in
 * citySwitchListBean is shared by the search overlay, the index bar and the sticky letter above
 * the list. Tapping a brand opens the apply screen, or shows a dialog whose text and target come
 * from the checkType and checkStr that makerApplyCheck sets.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.newratail.NewRetailSearchActivity;
import com.lanteria.app.activity.saf_auth.PinPaiDaiLiZiGeActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.BrandApplicationBean;
import com.lanteria.app.moudel.GetCountryAccount3EMcatalogBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.CustomSGLayoutManager;
import com.lanteria.app.widget.QuickIndex;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SafBrandApplicationListActivity extends BaseActivity {

    private QuickIndex slidebar;
    private TextView tv_header_word;
    private TextView tv_word;
    private EditText etSearch;
    /**
     * Latest parsed brand list reply, and the source for search, index jumps and the sticky
     * letter. It stays null until the first brand-list reply, and each later reply replaces it
     * even when errorCode is not "200".
     */
    private BrandApplicationBean citySwitchListBean;
    private MyAdapter myAdapter;
    /**
     * Adapter position of the index-bar target, which is one more than its data index because the
     * header view sits at position 0. The second scroll pass in onScrolled reads it.
     */
    private int mIndex;
    /**
     * Assigned only in moveToPosition. onScrolled reads it only while move is true, and move is
     * set only after this has been assigned.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set when the target lies below the visible rows. The next onScrolled call consumes it to
     * pull that row up to the top.
     */
    private boolean move;
    private int firstItemPosition;
    private ImageView ivBack;
    private RecyclerView recycler_fenlei;
    private SafBrandApplicationListActivity mActivity;

    /**
     * Used only to delay hiding the overlay letter. onIndexChanged clears its queue so a pending
     * hide can't blank a letter that was just shown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private RecyclerView rv_search;
    private RecyclerView rv;
    private ImageView iv_loading;
    /**
     * Parsed group-type reply. Only its first entry is marked checked, and only after a non-empty
     * "200" reply.
     */
    private BrandApplicationBean citySwitchTopBean;
    private HeaderView headerView;
    /**
     * "0" means the unfiltered list. It is sent as Country_ID, the header requests its sections
     * only at "0", and onBackPressed finishes the activity only at "0".
     */
    private String mCountryId = "0";
    private AutoRelativeLayout rl_jingxuan;
    private ViewPager mViewpager;
    private AutoLinearLayout mLlTag;
    private AutoRelativeLayout mRl;
    private TextView mTvTitle;
    /**
     * Set from makerApplyCheck's errorCode: 1 for "200", 2 for "400", 403 for "403", 3 for "404";
     * any other code leaves it unchanged. showAuthDialog only toasts for 3, opens the
     * certification form for 2 and the agency qualification screen otherwise.
     */
    private int checkType = 2;
    /**
     * Replaced by the server's "data" text on "400", "403" or "404". Only the checkType 3 toast
     * displays it.
     */
    private String checkStr = "未认证，请先认证";
    private Dialog mDialogAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.transparencyBar(this);

        setContentView(R.layout.activity_saf_brand_application_list);

        mActivity = this;

        initView();

        // Parses the previous run's group-type reply first, so the brand list can start loading
        // before the fresh request answers. An empty string means nothing is cached.
        String cache = SPUtils.getPrefString(getApplicationContext(), "cityswitchtop", "");
        if (!cache.equals("")) {
            progressTopJson(cache);
        }

        // The fresh reply is parsed again, so get_shopList can run twice. The adapter and header
        // are created once behind null checks, so a second reply only swaps the list data.
        initData();

        initListener();

        // Runs alongside the list requests. Until it answers, a dialog shown by a tap uses the
        // default checkType 2 and the default checkStr.
        makerApplyCheck();
    }

    private void initListener() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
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
                // The filter runs after each edit over the whole loaded list and builds a fresh
                // result object each time.
                BrandApplicationBean searchBrandApplicationBean = new BrandApplicationBean();
                List<BrandApplicationBean.Data> data = new ArrayList<>();
                String etString = etSearch.getText().toString();
                // A row matches if its title equals the query, if its first character equals the
                // query, or if its title contains the query, all case-sensitive. For example, "M"
                // matches "Mars" and "ar" also matches "Mars". An empty query, or no list loaded
                // yet, hides the overlay.
                if (!etString.equals("") && citySwitchListBean != null) {
                    for (int i = 0; i < citySwitchListBean.getData().size(); i++) {
                        if (etString.equals(citySwitchListBean.getData().get(i).getSite_title()) ||
                                etString.equals(citySwitchListBean.getData().get(i).getSite_title().substring(0, 1)) ||
                                citySwitchListBean.getData().get(i).getSite_title().contains(etString)) {
                            data.add(citySwitchListBean.getData().get(i));
                        }
                    }
                    searchBrandApplicationBean.setData(data);
                    // A new adapter and layout manager are attached on every edit that has
                    // matches. With no match the overlay is hidden.
                    if (searchBrandApplicationBean.getData().size() > 0) {
                        rv_search.setVisibility(View.VISIBLE);
                        RvSearchAdapter rvSearchAdapter = new RvSearchAdapter(searchBrandApplicationBean);
                        rv_search.setAdapter(rvSearchAdapter);
                        rv_search.setLayoutManager(new LinearLayoutManager(SafBrandApplicationListActivity.this));
                    } else {
                        rv_search.setVisibility(View.GONE);
                    }
                } else {
                    rv_search.setVisibility(View.GONE);
                }
            }
        });
        // The overlay letter and the sticky letter update on every index change, even before the
        // list has loaded.
        slidebar.setOnIndexChangedListener(new QuickIndex.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(String index) {

                handler.removeCallbacksAndMessages(null);
                tv_word.setVisibility(View.VISIBLE);
                tv_word.setText(index);
                tv_header_word.setText(index);

                // Without a loaded list there is nothing to scroll to. Returning here also means
                // moveToPosition never runs before rv has its LinearLayoutManager.
                if (citySwitchListBean == null) return;

                // Takes the first entry whose uppercased letter equals the index. For example,
                // with letters A,A,A,B at data 0..3, "B" gives i=3 and scrolls to adapter position
                // 4. A letter with no entries scrolls nothing.
                for (int i = 0; i < citySwitchListBean.getData().size(); i++) {
                    if (citySwitchListBean.getData().get(i).getInt_Order_ABC().toUpperCase().equals(index)) {
                        mIndex = i + 1;
                        moveToPosition(i + 1);
                        return;
                    }
                }
            }

            @Override
            public void onUp() {
                // Hides the overlay letter 2 seconds after release. A new index within that time
                // cancels the hide.
                handler.postDelayed(() -> tv_word.setVisibility(View.GONE), 2000);
            }
        });

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Keeps the sticky letter in step with the first visible row. Position p≥1 maps to
            // data[p-1] because of the header, so p=5 shows data[4]'s letter. While the header is
            // visible, the letter is hidden and reset to "A".
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("TAGresponse", "dy" + dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    if (firstItemPosition >= 1) {
                        tv_header_word.setVisibility(View.VISIBLE);
                        if (citySwitchListBean != null && citySwitchListBean.getData().size() > 0)
                            tv_header_word.setText(citySwitchListBean.getData().get(firstItemPosition - 1).getInt_Order_ABC());
                    } else {
                        tv_header_word.setText("A");
                        tv_header_word.setVisibility(View.GONE);
                    }
                }
                //索引跳转后的二次滚动，把目标项移到顶部
                if (move) {
                    // Cleared first, because the scrollBy below fires onScrolled again and would
                    // otherwise repeat this pass.
                    move = false;
                    //目标项相对第一个可见item的偏移
                    int m = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                    // m is the target's index among attached children. If that child isn't
                    // attached, the adjustment is dropped.
                    if (m >= 0 && m < rv.getChildCount()) {
                        //获取指定子控件的top位置
                        int top = rv.getChildAt(m).getTop();
                        rv.scrollBy(0, top);
                    }
                }

            }
        });


    }

    /**
     * Takes one of three routes. With rows 3..9 visible: target 2 goes through scrollToPosition,
     * which brings it in at the top. Target 6 is scrolled up by child 3's top, which puts it at
     * the top. Target 15 is brought in at the bottom by scrollToPosition, and the move flag lets
     * onScrolled finish the pull to the top.
     */
    private void moveToPosition(int index) {
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // rv is given a LinearLayoutManager in progressCitySwitchJson, so this cast is taken
            // whenever the list has loaded.
            mLinearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        //如果点击的item序号 小于等于 第一个可见item的序号
        if (index <= firstItem) {
            //滚到指定位置，规定置顶
            rv.scrollToPosition(index);
        } else if (index <= lastItem) {
            //滚到指定位置，规定置顶
            int top = rv.getChildAt(index - firstItem).getTop();
            rv.scrollBy(0, top);
        } else {
            rv.scrollToPosition(index);
            //如果你点的item在显示item的下面。就先让它滑到可显示的最底端，然后再重新处理（保证显示在顶部）
            move = true;
        }
    }

    /**
     * Fetches the group-type list that starts the brand-list load, and shows the loading icon
     * until the reply or error arrives.
     */
    private void initData() {

        showImageView();

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Getuser_Group_Type");
        // "zh" only when the locale's country is CN. Any other country, including another
        // Chinese-speaking region, sends "en".
        String lang = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", "" + lang);
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", "http://api.example/ajax/CommonHandler.ashx");
                Log.e("TAGresponse", response);
                hintImageView();
                // The raw reply is cached before parsing, so the next onCreate replays it,
                // whatever its errorCode.
                SPUtils.setPrefString(getApplicationContext(), "cityswitchtop", response);
                progressTopJson(response);
            }

            @Override
            public void onError(String errorMessage) {
                Log.e("TAGresponse", errorMessage);
                hintImageView();
            }
        }, this);

    }

    /**
     * Loads the brand list for mCountryId. The keyword stays empty because searching is done
     * locally in afterTextChanged.
     */
    private void get_shopList() {

        showImageView();

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_shopList");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("keyword", "");
        params.put("PlantType", "1");
        params.put("Country_ID", "" + mCountryId);

        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                hintImageView();
                progressCitySwitchJson(response);
            }

            @Override
            public void onError(String errorMessage) {
                hintImageView();
            }
        }, this);

    }

    //渲染品牌列表数据
    private void progressCitySwitchJson(String response) {
        // citySwitchListBean takes the parsed reply before any check. A "200" reply with an empty
        // list leaves the displayed list as it was.
        try {

            Gson gson = new Gson();
            BrandApplicationBean cityManageBean = gson.fromJson(response, BrandApplicationBean.class);
            citySwitchListBean = cityManageBean;

            if (citySwitchListBean != null && citySwitchListBean.getErrorCode().equals("200")) {
                if (citySwitchListBean.getData().size() > 0) {
                    rv.setVisibility(View.VISIBLE);
                    List<BrandApplicationBean.Data> data = citySwitchListBean.getData();
                    rv.setLayoutManager(new LinearLayoutManager(this));
                    if (myAdapter == null) {
                        myAdapter = new MyAdapter(R.layout.item_brand_application);
                        rv.setAdapter(myAdapter);
                    }

                    // The header is built once. Its constructor assigns mRl, so mRl can only be
                    // hidden after construction, in this order.
                    if (headerView == null) {
                        headerView = new HeaderView(this);
                        myAdapter.setHeaderView(headerView);
                        mRl.setVisibility(View.GONE);
                    }

                    myAdapter.setNewData(data);
                }
            } else {
                // A reply other than "200" empties the adapter's data. If no adapter existed yet,
                // it is created here without being set on rv.
                if (myAdapter == null) {
                    myAdapter = new MyAdapter(R.layout.item_brand_application);
                }
                myAdapter.setNewData(new ArrayList<>());
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    //解析分组类型数据，成功后加载品牌列表
    private void progressTopJson(String response) {
        // Only the first successful non-empty reply path triggers get_shopList. Marking entry 0
        // after dispatching the request is fine because the request is asynchronous.
        try {
            Gson gson = new Gson();
            BrandApplicationBean cityManageBean = gson.fromJson(response, BrandApplicationBean.class);
            citySwitchTopBean = cityManageBean;

            if (citySwitchTopBean != null && citySwitchTopBean.getErrorCode().equals("200")) {
                if (citySwitchTopBean.getData().size() > 0) {
                    List<BrandApplicationBean.Data> data = citySwitchTopBean.getData();
                    // Each successful parse issues one brand-list request, both for the cached
                    // reply and for the fresh one.
                    get_shopList();
                    data.get(0).setCheck(true);
                }
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        rv = (RecyclerView) findViewById(R.id.rv);
        tv_word = (TextView) findViewById(R.id.tv_word);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tv_header_word = (TextView) findViewById(R.id.tv_header_word);
        etSearch = (EditText) findViewById(R.id.et_search);
        slidebar = (QuickIndex) findViewById(R.id.slidebar);
        rv_search = (RecyclerView) findViewById(R.id.rv_search);
        // The cursor stays hidden until the field is tapped, so the search box doesn't look active
        // when the screen opens.
        etSearch.setCursorVisible(false);
        etSearch.setOnClickListener(v -> etSearch.setCursorVisible(true));
    }


    /**
     * 处理热门行业数据
     */
    private void setTopData(List<GetCountryAccount3EMcatalogBean.Account_Catalog> channledata, RecyclerView topRv) {

        if (channledata != null && channledata.size() > 0) {
            // Up to 10 catalogs use a five-column vertical grid, at most two rows. Larger lists,
            // say 12, switch to a two-row horizontal CustomSGLayoutManager with speed ratio 1.0.
            if (channledata.size() <= 10) {
                TopRvsAdapter recomAdapter = new TopRvsAdapter(channledata);
                topRv.setAdapter(recomAdapter);
                topRv.setLayoutManager(new GridLayoutManager(mActivity, 5, RecyclerView.VERTICAL, false));
            } else {
                TopRvsAdapter recomAdapter = new TopRvsAdapter(channledata);
                topRv.setAdapter(recomAdapter);
                CustomSGLayoutManager customSGLayoutManager = new CustomSGLayoutManager(2, OrientationHelper.HORIZONTAL);
                customSGLayoutManager.setSpeedRatio(1.0);
                topRv.setLayoutManager(customSGLayoutManager);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds main-list rows. Each row's letter bar is shown only for the first row of its letter
     * group.
     */
    public class MyAdapter extends BaseQuickAdapter<BrandApplicationBean.Data, BaseViewHolder> {

        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, BrandApplicationBean.Data item) {

            AutoRelativeLayout linClick = helper.getView(R.id.lin_click);
            TextView tvItemWord = helper.getView(R.id.tv_item_word);
            View linearZimu = helper.getView(R.id.linear_zimu);
            ImageView imgLogo = helper.getView(R.id.img_logo);
            TextView tvItemName = helper.getView(R.id.tv_item_name);
            TextView tvItemFullname = helper.getView(R.id.tv_item_fullname);
            TextView tv_concern = helper.getView(R.id.tv_concern);

            tvItemName.setText(item.getSite_title());

            GlideUtils.loadPic(SafBrandApplicationListActivity.this, item.getSite_Logo(), imgLogo);

            tvItemFullname.setText(item.getSlogan());
            tvItemWord.setText(item.getInt_Order_ABC());

            // The position comes from indexOf on the adapter data. The bar is hidden when the
            // previous row has the same letter, so letters A,A,B show bars on rows 0 and 2.
            if (getData().indexOf(item) == 0) {
                linearZimu.setVisibility(View.VISIBLE);
            } else {
                //首字母与上一项相同时隐藏字母栏
                if (item.getInt_Order_ABC().equals(getData().get(getData().indexOf(item) - 1).getInt_Order_ABC())) {
                    linearZimu.setVisibility(View.GONE);
                } else {
                    linearZimu.setVisibility(View.VISIBLE);
                }
            }

            // The row and the tv_concern button run the same check: without
            // UserInfoUtils.isCanApplyPro they show the dialog, otherwise they open
            // MakerApplyProductActivity with the brand ID as a string.
            linClick.setOnClickListener(v -> {
                if (!UserInfoUtils.isCanApplyPro(getApplicationContext())) {
                    showAuthDialog();
                } else {
                    startActivity(new Intent(SafBrandApplicationListActivity.this, MakerApplyProductActivity.class).putExtra("Shop_Account_ID", "" + item.getID()));
                }
            });

            tv_concern.setOnClickListener(v -> {
                if (!UserInfoUtils.isCanApplyPro(getApplicationContext())) {
                    showAuthDialog();
                } else {
                    startActivity(new Intent(SafBrandApplicationListActivity.this, MakerApplyProductActivity.class).putExtra("Shop_Account_ID", "" + item.getID()));
                }
            });
        }
    }

    //扫描加载loading动画
    public void showImageView() {
        // One icon is shared by every request, so the first reply or error hides it even if
        // another request is still pending. makerApplyCheck hides it without having shown it.
        iv_loading.setVisibility(View.VISIBLE);
        //加载动画，被id为iv_loading的ImageView显示出来
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.tip);
        //加入到Interpolator，这里使用LinearInterpolator()，展示匀速动画效果
        anim.setInterpolator(new LinearInterpolator());
        //开始动画显示
        iv_loading.startAnimation(anim);
    }

    //停止扫描loading动画
    public void hintImageView() {
        //清除loading动画
        iv_loading.clearAnimation();
        //隐藏imageview控件
        iv_loading.setVisibility(View.GONE);
    }

    @Override

    public void onBackPressed() {


        // At "0" back closes the screen. Otherwise it unchecks every country in the header, shows
        // the recommendation block again, resets to "0" and reloads the unfiltered list. That path
        // reads headerView, which exists only after a successful list load.
        if (mCountryId.equals("0")) {
            finish();
        } else {
            List<GetCountryAccount3EMcatalogBean.Country> data = headerView.mAdapterCountry.getData();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setChecked(false);
            }
            headerView.mAdapterCountry.notifyDataSetChanged();


            mCountryId = "0";
            findViewById(R.id.linear_tuijian).setVisibility(View.VISIBLE);
            get_shopList();
        }

    }

    /**
     * List header built once by progressCitySwitchJson. Its constructor also fills activity fields
     * (rl_jingxuan, mRl, mLlTag, mTvTitle, mViewpager, recycler_fenlei), which stay null until
     * then.
     */
    class HeaderView extends LinearLayout {

        private final Context mContext;
        private final CountryAdapter mAdapterCountry;
        private final AccountAdapter mAdapterTuiJian;
        private final EMAdapter mAdapter3EM;
        private final RecyclerView mRecycler3EM;
        private RecyclerView mRecyclerCountry;
        private RecyclerView mRecyclerTuijian;

        public HeaderView(Context context) {
            super(context);

            this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            mContext = context;

            LayoutInflater.from(context).inflate(R.layout.saf_pinpai_list_header, this);

            // These lookups search this header's inflated layout, not the activity's content view.
            rl_jingxuan = (AutoRelativeLayout) this.findViewById(R.id.rl_jingxuan);
            mRl = findViewById(R.id.rl);
            mLlTag = findViewById(R.id.ll_tag);
            mTvTitle = findViewById(R.id.tv_title);
            mViewpager = findViewById(R.id.viewpager);

            recycler_fenlei = (RecyclerView) this.findViewById(R.id.recycler_fenlei);

            mRecyclerCountry = (RecyclerView) this.findViewById(R.id.recycler_country);
            mRecyclerTuijian = (RecyclerView) this.findViewById(R.id.recycler_tuijian);
            mRecycler3EM = (RecyclerView) this.findViewById(R.id.recycler_3_em);


            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);// 设置recyclerview布局方式为横向布局
            mRecyclerCountry.setLayoutManager(layoutManager);
            mAdapterCountry = new CountryAdapter(R.layout.item_saf_country);
            mRecyclerCountry.setAdapter(mAdapterCountry);

            mRecyclerTuijian.setLayoutManager(new GridLayoutManager(context, 4));
            mAdapterTuiJian = new AccountAdapter(R.layout.item_saf_pinpai);
            mRecyclerTuijian.setAdapter(mAdapterTuiJian);

            LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
            layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);// 设置recyclerview布局方式为横向布局
            mRecycler3EM.setLayoutManager(layoutManager1);
            mAdapter3EM = new EMAdapter(R.layout.item_3em);
            mRecycler3EM.setAdapter(mAdapter3EM);

            // The section request is made only while no country filter is set.
            if (mCountryId.equals("0")) {
                getCountryAccount3EMcatalog();
            }

        }

        /**
         * Fills each header section only when its list is non-empty. An empty featured list hides
         * the whole featured block. The loading icon is hidden when the reply arrives or the request fails.
         */
        private void getCountryAccount3EMcatalog() {
            showImageView();
            NetModelImpl netModel = new NetModelImpl();
            Map<String, String> params = new HashMap<>();
            params.put("OP", "GetCountryAccount3EMcatalog");
            netModel.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {
                @Override
                public void onSuccess(String response) {
                    hintImageView();

                    try {

                        Gson gson = new Gson();
                        GetCountryAccount3EMcatalogBean cityManageBean = gson.fromJson(response, GetCountryAccount3EMcatalogBean.class);

                        if (cityManageBean != null && cityManageBean.getErrorCode().equals("200")) {

                            GetCountryAccount3EMcatalogBean.Data data = cityManageBean.getData();

                            if (data.getCountry() != null && data.getCountry().size() > 0) {
                                mAdapterCountry.setNewData(data.getCountry());
                            }
                            if (data.getAccount() != null && data.getAccount().size() > 0) {
                                mAdapterTuiJian.setNewData(data.getAccount());
                            }
                            if (data.getAccount3EM() != null && data.getAccount3EM().size() > 0) {
                                mAdapter3EM.setNewData(data.getAccount3EM());
                            } else {
                                rl_jingxuan.setVisibility(View.GONE);
                            }

                            if (data.getAccount_Catalog() != null && data.getAccount_Catalog().size() > 0) {
                                setTopData(data.getAccount_Catalog(), recycler_fenlei);
                            }

                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    hintImageView();
                }
            }, mContext);
        }

        /**
         * Country strip. Checked entries get a gainsboro background and the others white.
         */
        class CountryAdapter extends BaseQuickAdapter<GetCountryAccount3EMcatalogBean.Country, BaseViewHolder> {

            public CountryAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetCountryAccount3EMcatalogBean.Country item) {

                Glide.with(mContext).load(item.getNational_Flag()).apply(new RequestOptions().fitCenter()).into((ImageView) helper.getView(R.id.img_flag));

                helper.setText(R.id.tv_country, "" + item.getCcname());

                if (item.isChecked()) {
                    helper.setBackgroundColor(R.id.item_parent, getResources().getColor(R.color.gainsboro));
                } else {
                    helper.setBackgroundColor(R.id.item_parent, getResources().getColor(R.color.white));
                }

                // A tap opens SafShangQiaoListActivity with the country ID and name. It does not
                // change mCountryId or any checked state here.
                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    startActivity(new Intent(mActivity, SafShangQiaoListActivity.class)
                            .putExtra("mCountryId", "" + item.getID())
                            .putExtra("mCountryName", "" + item.getCcname()));
                });

            }
        }

        class AccountAdapter extends BaseQuickAdapter<GetCountryAccount3EMcatalogBean.Account, BaseViewHolder> {

            public AccountAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetCountryAccount3EMcatalogBean.Account item) {

                GlideUtils.loadPic(mContext, item.getSite_Logo(), (ImageView) helper.getView(R.id.img_flag));

                helper.setText(R.id.tv_country, "" + item.getSite_title());

                // Same qualification check as the main list rows before opening the apply screen.
                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    if (!UserInfoUtils.isCanApplyPro(getApplicationContext())) {
                        showAuthDialog();
                    } else {
                        startActivity(new Intent(SafBrandApplicationListActivity.this, MakerApplyProductActivity.class).putExtra("Shop_Account_ID", "" + item.getID()));
                    }
                });

            }
        }

        /**
         * Featured brands shown as logos only. The title is set but kept invisible.
         */
        class EMAdapter extends BaseQuickAdapter<GetCountryAccount3EMcatalogBean.Account3EM, BaseViewHolder> {

            public EMAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetCountryAccount3EMcatalogBean.Account3EM item) {

                GlideUtils.loadPic(mContext, item.getSite_Logo(), (ImageView) helper.getView(R.id.img_flag));
                helper.setVisible(R.id.tv_country, false);
                helper.setText(R.id.tv_country, "" + item.getSite_title());

                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    if (!UserInfoUtils.isCanApplyPro(getApplicationContext())) {
                        showAuthDialog();
                    } else {
                        startActivity(new Intent(SafBrandApplicationListActivity.this, MakerApplyProductActivity.class).putExtra("Shop_Account_ID", "" + item.getID()));
                    }
                });

            }
        }

    }

    /**
     * Adapter for the search overlay, holding the filtered snapshot built in afterTextChanged. A
     * new instance is made per edit.
     */
    class RvSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        BrandApplicationBean searchBrandApplicationBean;

        public RvSearchAdapter(BrandApplicationBean searchBrandApplicationBean) {
            this.searchBrandApplicationBean = searchBrandApplicationBean;
        }

        class MyHolder extends RecyclerView.ViewHolder {
            private final AutoRelativeLayout linClick;
            private final TextView tvItemWord;
            private final View linearZimu;
            private final ImageView imgLogo;
            private final TextView tvItemName;
            private final TextView tvItemFullname;
            private final TextView tv_concern;

            public MyHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                linClick = itemView.findViewById(R.id.lin_click);
                tvItemWord = itemView.findViewById(R.id.tv_item_word);
                linearZimu = itemView.findViewById(R.id.linear_zimu);
                imgLogo = itemView.findViewById(R.id.img_logo);
                tvItemName = itemView.findViewById(R.id.tv_item_name);
                tvItemFullname = itemView.findViewById(R.id.tv_item_fullname);
                tv_concern = itemView.findViewById(R.id.tv_concern);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(SafBrandApplicationListActivity.this).inflate(R.layout.item_brand_application, parent, false);
            return new MyHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // Letter bars are always hidden, since search results aren't grouped.
            final List<BrandApplicationBean.Data> searchData = searchBrandApplicationBean.getData();
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                myHolder.tvItemName.setText(searchData.get(position).getSite_title());

                GlideUtils.loadPic(SafBrandApplicationListActivity.this, searchData.get(position).getSite_Logo(), myHolder.imgLogo);

                myHolder.tvItemFullname.setText(searchData.get(position).getSlogan());
                myHolder.tvItemWord.setText(searchData.get(position).getInt_Order_ABC());
                myHolder.linearZimu.setVisibility(View.GONE);

                // The row tap goes through the same qualification check as the main list, using
                // the position captured when this row was bound.
                myHolder.linClick.setOnClickListener(v -> {
                    if (!UserInfoUtils.isCanApplyPro(getApplicationContext())) {
                        showAuthDialog();
                    } else {
                        startActivity(new Intent(SafBrandApplicationListActivity.this, MakerApplyProductActivity.class).putExtra("Shop_Account_ID", "" + searchData.get(position).getID()));
                    }
                });

                // Here the button only shows a toast, unlike the main list, where it opens the
                // apply flow.
                myHolder.tv_concern.setOnClickListener(v -> ToastUtils.showToast(SafBrandApplicationListActivity.this, "点击申请"));
            }
        }

        @Override
        public int getItemCount() {
            return searchBrandApplicationBean.getData().size();
        }


    }

    /**
     * Catalog tiles for the header's category section, laid out by setTopData.
     */
    class TopRvsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<GetCountryAccount3EMcatalogBean.Account_Catalog> channledata;

        public TopRvsAdapter(List<GetCountryAccount3EMcatalogBean.Account_Catalog> channledata) {
            this.channledata = channledata;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final AutoLinearLayout itemTop;
            private final ImageView ivTop;
            private final TextView tvName;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);

                itemTop = itemView.findViewById(R.id.item_top);
                ivTop = itemView.findViewById(R.id.iv_top);
                tvName = itemView.findViewById(R.id.tv_name);
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_tuijian_hangye, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position1) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.tvName.setText(channledata.get(position1).getChannel_Name());

            GlideUtils.loadPic(mActivity, channledata.get(position1).getChannel_icon(), viewHolder.ivTop,
                    true, R.drawable.retail_top_default);

            viewHolder.itemTop.setOnClickListener(v -> {

                // The tapped index is stored under "accountposition" before navigating.
                SPUtils.setPrefString(mActivity, "accountposition", "" + position1);

                if (channledata.get(position1).getURL_GoTo() != null && channledata.get(position1).getURL_GoTo().length() > 7) {
                    startActivity(new Intent(mActivity, ShopGoodsWebActivity.class).putExtra("GOODS_SHOP_URL", channledata.get(position1).getURL_GoTo()));
                } else {
                    startActivity(new Intent(mActivity, NewRetailSearchActivity.class).putExtra("from", "apply").putExtra("channelid", "" + channledata.get(position1).getID()).putExtra("channelname", channledata.get(position1).getChannel_Name()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return channledata.size();
        }
    }

    /**
     * 判断是否有品牌代理资格
     */
    private void makerApplyCheck() {

        // Asks the server whether this member may apply for brands, using the stored USER_ID,
        // which is empty if none is stored. The reply only updates checkType and checkStr.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("op", "GetMakerApplyCheck");
        params.put("Member_ID", "" + SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        netModel.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();

                try {
                    JSONObject object = new JSONObject(response);
                    // A parse failure, or an errorCode outside these four, leaves checkType and
                    // checkStr unchanged.
                    if (object.getString("errorCode").equals("200")) {
                        checkType = 1;//认证成功
                    } else if (object.getString("errorCode").equals("400")) {
                        checkType = 2;
                        checkStr = object.getString("data");
                    } else if (object.getString("errorCode").equals("403")) {
                        checkStr = object.getString("data");
                        checkType = 403;
                    } else if (object.getString("errorCode").equals("404")) {
                        checkStr = object.getString("data");
                        checkType = 3;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errorMessage) {
                hintImageView();

            }
        }, this);

    }

    /**
     * 未认证对话框
     */
    private void showAuthDialog() {

        // For checkType 3 no dialog is built and checkStr is shown as a toast.
        if (checkType == 3) {
            ToastUtils.showToast(this, checkStr);
            return;
        }

        // A new dialog is built on every call. It can be closed with back or an outside touch
        // because the cancel view is hidden below.
        mDialogAuth = new Dialog(this);
        mDialogAuth.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogAuth.setCancelable(true);
        mDialogAuth.setCanceledOnTouchOutside(true);

        Window window = mDialogAuth.getWindow();
        window.setContentView(R.layout.dialog_to_dai_li);
        TextView tvContent = (TextView) window.findViewById(R.id.dialog_text);
        TextView sure = (TextView) window.findViewById(R.id.dialog_sure);
        View cancel = (View) window.findViewById(R.id.dialog_cancel);
        mDialogAuth.show();

        String UserName = SPUtils.getPrefString(getApplicationContext(), "username", "");

        // Button label and target follow checkType: 2 goes to the certification form, while 1 or
        // 403 goes to the agency qualification screen.
        if (checkType != 2) {
            sure.setText("申请代理资格");
        } else {
            sure.setText("填写认证信息");
        }

        String tag = "亲爱的" + UserName + "：\n请认证成为平台代理号会员！成为代理号会员后才具备查看申请品牌销售资格哦！";
        SpannableString um_phone = new SpannableString(tag);
        // Colors only the user name black. It starts at index 3, right after the three-character
        // greeting, so the name "Lee" spans 3 to 6. An empty name gives a zero-length span.
        um_phone.setSpan(new ForegroundColorSpan(Color.BLACK), 3, UserName.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(um_phone);

        sure.setOnClickListener(v -> {
            mDialogAuth.dismiss();
            if (checkType != 2) {
                startActivity(new Intent(mActivity, PinPaiDaiLiZiGeActivity.class));
            } else {
                startActivity(new Intent(mActivity, AuthenticateAccountActivity.class));
            }
        });

        // With cancel hidden, dismissal is by back or outside touch, or by the confirm button,
        // which dismisses before navigating.
        cancel.setVisibility(View.GONE);

        cancel.setOnClickListener(v -> mDialogAuth.dismiss());

    }

}
