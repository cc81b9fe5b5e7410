/*
 * Shows a searchable, letter-indexed list of brand entries fetched from the server, and routes a
 * tap on an entry either to a details screen or to an authorization dialog. onCreate binds views,
 * reads the country extras, wires listeners and starts the application-status request, which fills
 * checkType and checkStr. getMethod starts loading: initData, then progressTopJson, then
 * get_shopList, then progressCitySwitchJson, which fills citySwitchListBean and the main adapter.
 * That bean is shared state: the search box, the letter bar, the scroll listener and MyAdapter all
 * read it, and each one returns early or shows nothing until it has loaded.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.newratail.SafTailDetailsActivity;
import com.lanteria.app.activity.saf_auth.ApplyAuthDialog;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.imageselector.utils.StringUtils;
import com.lanteria.app.moudel.BrandApplicationBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.callback.EmptyCallback;
import com.lanteria.app.widget.callback.ErrorCallback;
import com.lanteria.app.widget.callback.LoadingCallback;
import com.lanteria.app.widget.callback.PostUtil;
import com.lanteria.app.widget.zoom.QuickIndexNew;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Main rows and search rows use the same item layout and the same tap rule, so a change to one tap
 * path usually belongs in both adapters.
 */
public class SafShangQiaoListActivity extends BaseActivity {

    /**
     * Assigned only inside moveToPosition. onScrolled reads it only while move is true, and move
     * is set true only after this has been assigned, so that read never sees it unset.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView rv;
    private ImageView iv_loading;
    /**
     * Full list from get_shopList. It is the source for search filtering, letter jumps, the sticky
     * header letter and the previous-row check in MyAdapter.convert, so all of them depend on its
     * order.
     */
    private BrandApplicationBean citySwitchListBean;
    private TextView tv_word;
    private ImageView ivBack;
    private QuickIndexNew slidebar;
    private TextView tv_header_word;
    private EditText etSearch;
    private RecyclerView rv_search;
    private ApplyAuthDialog applyAuthDialog;
    private Dialog mDialogAuth;
    /**
     * First visible adapter position, refreshed on every scroll callback and used to pick the
     * sticky header letter.
     */
    private int firstItemPosition;

    /**
     * Parsed response of the group-type request. It only decides whether get_shopList is called.
     */
    private BrandApplicationBean citySwitchTopBean;
    /**
     * Sent as Country_ID with the list request. onCreate replaces the default with the intent
     * extra.
     */
    private String mCountryId = "0";
    private MyAdapter myAdapter;
    /**
     * Status code passed to ApplyAuthDialog.showAuthDialog. makerApplyCheck maps server codes 200,
     * 400, 403 and 404 to 1, 2, 403 and 3. Any other code, or a failed request, leaves the
     * previous value, which starts at 2.
     */
    private int checkType = 2;
    /**
     * Server message stored with the non-200 status codes, replaced only when makerApplyCheck gets
     * one of those codes.
     */
    private String checkStr = "未认证，请先认证";

    /**
     * Used only to post and cancel the delayed hide of the big index letter, so this override adds
     * nothing to the default handling.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * initView must run before initListener, because the listeners are attached to the views it
     * looks up. The status check starts here, so it can still be running when the user first taps
     * a row; until it answers, taps use the default checkType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_saf_shang_qiao_list);
        initView();
        mCountryId = getIntent().getStringExtra("mCountryId");

        String mCountryName = getIntent().getStringExtra("mCountryName");
        TextView tv_title = findViewById(R.id.tv_title);
        if (StringUtils.isNotEmptyString(mCountryName)) {
            tv_title.setText(mCountryName);
        } else {
            tv_title.setText("申请更多更好品牌代理");
        }
        initListener();
        makerApplyCheck();

    }

    /**
     * Shows the loading state before the request chain starts. The state is replaced by success,
     * empty or error, depending on which callback ends the chain.
     */
    @Override
    public void getMethod() {
        super.getMethod();
        mBaseLoadService.showCallback(LoadingCallback.class);
        initData();
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // The back arrow and the system back key (onBackPressed) both just finish the screen.
        ivBack.setOnClickListener(v -> {
            finish();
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
                // The search is a no-op until the full list has loaded, so typing during the first
                // load shows nothing.
                if (citySwitchListBean == null || citySwitchListBean.getData() == null) {
                    return;
                }
                BrandApplicationBean searchBrandApplicationBean = new BrandApplicationBean();
                List<BrandApplicationBean.Data>datas = new ArrayList<>();
                // The filtered list is rebuilt from the whole list on every edit, so deleting
                // characters widens the results again without any saved state.
                String str = etSearch.getText().toString();
                // Clearing the box hides the overlay and shows the full list underneath again.
                if (!str.equals("")) {
                    for (int i = 0; i < citySwitchListBean.getData().size(); i++) {
                        // Any title that passes the first two tests also passes the contains test,
                        // so the result is every title containing the typed text, kept in list
                        // order. Typing "an" matches "Banana" and "Mango".
                        if (str.equals(citySwitchListBean.getData().get(i).getSite_title())
                                || str.equals(citySwitchListBean.getData().get(i).getSite_title().substring(0, 1))
                                || citySwitchListBean.getData().get(i).getSite_title().contains(str)) {
                            datas.add(citySwitchListBean.getData().get(i));
                        }
                    }

                    searchBrandApplicationBean.setData(datas);
                    // Both branches do the same thing. The overlay stays visible even with no
                    // matches, so an empty result covers the full list rather than revealing it.
                    if (searchBrandApplicationBean.getData().size() > 0) {

                        rv_search.setVisibility(View.VISIBLE);

                        // A new adapter and layout manager are installed on each edit. Each
                        // adapter holds its own filtered list, so older results are not affected
                        // by later edits.
                        RvSearchAdapter rvSearchAdapter = new RvSearchAdapter(searchBrandApplicationBean);
                        rv_search.setAdapter(rvSearchAdapter);
                        rv_search.setLayoutManager(new LinearLayoutManager(SafShangQiaoListActivity.this));
                    } else {
                        rv_search.setVisibility(View.VISIBLE);
                        RvSearchAdapter rvSearchAdapter = new RvSearchAdapter(searchBrandApplicationBean);
                        rv_search.setAdapter(rvSearchAdapter);
                        rv_search.setLayoutManager(new LinearLayoutManager(SafShangQiaoListActivity.this));
                    }
                } else {
                    rv_search.setVisibility(View.GONE);
                }
            }
        });

        // While the finger moves over the bar, the large letter and the sticky header both show
        // the touched letter before any scrolling is done.
        slidebar.setOnTouchingLetterChangedListener(new QuickIndexNew.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Cancels a pending hide from an earlier onUp, so the letter does not vanish 2
                // seconds after a previous touch while a new touch is still going on.
                handler.removeCallbacksAndMessages(null);
                tv_word.setVisibility(View.VISIBLE);
                tv_word.setText(s);
                tv_header_word.setText(s);

                // Before the list loads, the letters still update but nothing scrolls.
                if (citySwitchListBean == null) {
                    return;
                }
                // Scrolls to the first row whose Int_Order_ABC, uppercased, equals the touched
                // letter. If no row has that letter, the list does not move.
                for (int i = 0; i < citySwitchListBean.getData().size(); i++) {
                    if (citySwitchListBean.getData().get(i).getInt_Order_ABC().toUpperCase().equals(s)) {
                        // The adapter has no header, so adapter positions equal data indexes
                        // here and in onScrolled. Change both together, or the bar jumps to the
                        // wrong row and the header shows the wrong letter.
                        mIndex = i;
                        moveToPosition(i);
                        break;
                    }
                }

            }

            @Override
            public void onUp() {
                // The big letter stays on screen for 2000 ms after release. Touching again within
                // that time cancels this hide through removeCallbacksAndMessages.
                handler.postDelayed(() -> tv_word.setVisibility(View.GONE), 2000);
            }
        });

        // Does two jobs on every scroll: keeps the sticky header letter in step with the first
        // visible row, and finishes a jump that moveToPosition started but could not complete.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("TAGresponse", "dy" + dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    //可见第一条item真实位置
                    if (firstItemPosition >= 1) {
                        tv_header_word.setVisibility(View.VISIBLE);
                        if (citySwitchListBean != null && citySwitchListBean.getData().size() > 0) {
                            tv_header_word.setText(citySwitchListBean.getData().get(firstItemPosition).getInt_Order_ABC());
                        }
                    } else {
                        // Resets the text so the header does not keep an old letter while it is
                        // hidden at the top.
                        tv_header_word.setText("A");
                        tv_header_word.setVisibility(View.GONE);
                    }
                }


                // Second step of a jump to a row below the screen. scrollToPosition only brings
                // row mIndex into view, usually at the bottom. Here the code finds that row's
                // child view and scrolls by its top offset so it lands at the top. move is cleared
                // first so the scrollBy's own onScrolled callback does not repeat the step.
                if (move) {
                    move = false;

                    //获取需要移动的RecyclerView的item的位置
                    int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                    //判断是否在可视范围内
                    if (0 <= n && n < rv.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = rv.getChildAt(n).getTop();
                        //最后的移动
                        rv.scrollBy(0, top);
                    }
                }
            }
        });

    }

    /**
     * RecyclerView 移动到当前位置，
     *
     * @param n 最终位置
     */
    private void moveToPosition(int n) {


        // The layout manager is read again on each call, because progressCitySwitchJson installs a
        // new LinearLayoutManager every time the list loads.
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            mLinearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        // There are three cases. Example: rows 3 to 9 are visible. For n=1 (at or above the first
        // visible row), scrollToPosition already puts it at the top. For n=5, the row is on screen
        // as child 5-3=2, so scrolling by that child's top moves it to the top. For n=12, the row
        // is below the screen and move hands the rest of the jump to onScrolled.
        if (n <= firstItem) {
            rv.scrollToPosition(n);
        } else if (n <= lastItem) {
            // getChildAt counts only attached views, starting from the first visible row, which is
            // why the offset from firstItem is used here rather than n itself.
            int top = rv.getChildAt(n - firstItem).getTop();
            rv.scrollBy(0, top);
        } else {
            rv.scrollToPosition(n);
            move = true;
        }

    }


    /**
     * Set by moveToPosition and cleared by onScrolled; true only while a jump to an off-screen row
     * is waiting for its second step.
     */
    private boolean move = false;
    /**
     * Target row of the latest letter jump, read by onScrolled to finish the scroll.
     */
    private int mIndex = 0;

    /**
     * First request of the loading chain. The shop list is requested only after this answers with
     * usable data.
     */
    private void initData() {
        NetModelImpl impl = new NetModelImpl();
        Map<String, String> parms = new HashMap<>();
        parms.put("OP", "Getuser_Group_Type");
        // Sends zh when the device locale's country is CN and en for any other country.
        parms.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));

        impl.postNetValue(Constants.CHECK_VERSION, parms, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAGresponse", "http://api.example/ajax/CommonHandler.ashx");
                Log.e("TAGresponse", result);
                // The raw response is saved under cityswitchtop before parsing, so even a response
                // that fails to parse is stored.
                SPUtils.setPrefString(getApplicationContext(), "cityswitchtop", result);
                progressTopJson(result);
            }

            // Hides the spinner and, after a delay, swaps the loading state for the error state.
            @Override
            public void onError(String result) {
                Log.e("TAGresponse", result);
                hintImageView();
                PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
            }
        }, this);
    }


    /**
     * Second request. The keyword is always empty, so the server returns the whole list and
     * filtering happens only on the device, in the search watcher.
     */
    private void get_shopList() {
        NetModelImpl impl = new NetModelImpl();
        Map<String, String> parms = new HashMap<>();
        parms.put("OP", "Get_shopList");
        parms.put("Account_ID", Constants.ACCOUNT_ID);
        parms.put("user_Group_ID", Constants.GROUPID);
        parms.put("keyword", "");
        parms.put("PlantType", "1");
        parms.put("Country_ID", "" + mCountryId);

        impl.postNetValue(Constants.WxHandle, parms, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAGresponse", result);

                progressCitySwitchJson(result);
            }

            @Override
            public void onError(String result) {
                PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
            }
        }, this);
    }

    /**
     * Parses the list response into the shared citySwitchListBean. A JSON syntax error is only
     * printed, so the loading state stays on screen.
     */
    private void progressCitySwitchJson(String result) {
        try {
            Gson gson = new Gson();
            citySwitchListBean = gson.fromJson(result, BrandApplicationBean.class);
            // With code 200 but an empty data list, only the header is made visible. Neither the
            // success state nor the empty state is shown.
            if (citySwitchListBean != null && citySwitchListBean.getErrorCode().equals("200")) {
                tv_header_word.setVisibility(View.VISIBLE);
                if (citySwitchListBean.getData().size() > 0) {
                    rv.setVisibility(View.VISIBLE);
                    List<BrandApplicationBean.Data> datas = citySwitchListBean.getData();
                    // A new layout manager is set on each successful load. moveToPosition reads it
                    // again for that reason.
                    rv.setLayoutManager(new LinearLayoutManager(this));
                    // The adapter is created only once. Later loads reuse it through setNewData.
                    if (myAdapter == null) {
                        myAdapter = new MyAdapter(R.layout.item_brand_application);
                        rv.setAdapter(myAdapter);
                    }
                    myAdapter.setNewData(datas);
                    mBaseLoadService.showSuccess();

                }
            } else {
                // Clears any earlier rows, so an earlier list is not left under the empty state.
                if (myAdapter == null) {
                    myAdapter = new MyAdapter(R.layout.item_brand_application);
                }
                myAdapter.setNewData(new ArrayList<>());

                PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                tv_header_word.setVisibility(View.GONE);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * Any exception here, including a null errorCode or null data, is caught and printed. In that
     * case, and whenever the code is not 200 or data is empty, get_shopList is never called.
     */
    private void progressTopJson(String result) {
        try {
            Gson gson = new Gson();
            citySwitchTopBean = gson.fromJson(result, BrandApplicationBean.class);
            if (citySwitchTopBean != null && citySwitchTopBean.getErrorCode().equals("200")) {
                if (citySwitchTopBean.getData().size() > 0) {

                    List<BrandApplicationBean.Data> datas = citySwitchTopBean.getData();

                    // The list request starts before the first entry is marked as checked. Both
                    // are on the main thread, so the mark is set before the response is handled.
                    get_shopList();
                    datas.get(0).setCheck(true);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The search box hides its cursor until it is tapped, so the cursor does not blink on entry.
     */
    private void initView() {
        iv_loading = findViewById(R.id.iv_loading);
        rv = findViewById(R.id.rv);
        tv_word = findViewById(R.id.tv_word);
        ivBack = findViewById(R.id.iv_back);
        tv_header_word = findViewById(R.id.tv_header_word);
        etSearch = findViewById(R.id.et_search);
        slidebar = findViewById(R.id.slidebar);
        rv_search = findViewById(R.id.rv_search);

        etSearch.setCursorVisible(false);
        etSearch.setOnClickListener(v -> {
            etSearch.setCursorVisible(true);
        });

        // Attaches the base class's load-state views (loading, empty, error) to the list, which
        // getMethod and the network callbacks switch between.
        LoadSercive(rv);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts the spinner over the list. A linear interpolator keeps the rotation speed constant.
     */
    public void showImageView() {
        iv_loading.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        iv_loading.startAnimation(operatingAnim);
    }

    /**
     * Stops the animation before hiding the view, so the spinner does not keep animating while
     * hidden.
     */
    public void hintImageView() {
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Asks the server for the member's application status; the answer decides which dialog a tap
     * on a row opens. The member id comes from the USER_ID preference, with an empty default.
     */
    private void makerApplyCheck() {
        NetModelImpl impl = new NetModelImpl();
        Map<String, String> parms = new HashMap<>();
        parms.put("op", "GetMakerApplyCheck");
        parms.put("Member_ID", "" + SPUtils.getPrefString(this, "USER_ID", ""));
        parms.put("user_Group_ID", Constants.GROUPID);
        parms.put("Account_ID", Constants.ACCOUNT_ID);

        impl.postNetValue(Constants.XzHandler, parms, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                hintImageView();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The code is read up to four times; a missing errorCode throws, is caught and
                    // printed, and leaves checkType and checkStr as they were.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        checkType = 1;
                    } else if (jsonObject.getString("errorCode").equals("400")) {
                        checkType = 2;
                        checkStr = jsonObject.getString("data");
                    } else if (jsonObject.getString("errorCode").equals("403")) {
                        checkType = 403;
                        checkStr = jsonObject.getString("data");
                    } else if (jsonObject.getString("errorCode").equals("404")) {
                        checkType = 3;
                        checkStr = jsonObject.getString("data");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                hintImageView();
            }
        }, this);
    }

    /**
     * Adapter for the full list. Its rows show a letter strip at the start of each letter group.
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
            TextView tv_account_memberlevel = helper.getView(R.id.tv_account_memberlevel);

            tvItemName.setText(item.getSite_title());
            GlideUtils.loadPic(SafShangQiaoListActivity.this, item.getSite_Logo(), imgLogo);
            tvItemFullname.setText(item.getSlogan());
            tvItemWord.setText(item.getInt_Order_ABC());

            // The strip is shown on the first row and on every row whose letter differs from the
            // row before. For letters A, A, B the strips are shown, hidden, shown.
            if (getData().indexOf(item) == 0) {
                linearZimu.setVisibility(View.VISIBLE);
            } else {
                // The position comes from this adapter's data, but the previous row is read from
                // citySwitchListBean, so both lists must hold the same rows in the same order.
                if (item.getInt_Order_ABC().equals(citySwitchListBean.getData().get(getData().indexOf(item) - 1).getInt_Order_ABC())) {
                    linearZimu.setVisibility(View.GONE);
                } else {
                    linearZimu.setVisibility(View.VISIBLE);
                }
            }

            // Hides the country label when there is no country name, so no empty label is left on
            // the row.
            if (TextUtils.isEmpty(item.getCountryName())) {
                tv_concern.setVisibility(View.GONE);
            } else {
                tv_concern.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(item.getAccount_MemberLevelRemark())) {
                tv_account_memberlevel.setVisibility(View.VISIBLE);
                tv_account_memberlevel.setText(item.getAccount_MemberLevelRemark());
            } else {
                tv_account_memberlevel.setVisibility(View.GONE);
            }
            tv_concern.setText(item.getCountryName());

            tv_concern.setOnClickListener((v) -> {


            });

            // Users allowed by isCanApplyPro open the details screen with the entry id as a
            // string. Everyone else gets the authorization dialog for that id, showing the current
            // checkType.
            linClick.setOnClickListener((v) -> {
                if (UserInfoUtils.isCanApplyPro(getApplicationContext())) {
                    startActivity(new Intent(SafShangQiaoListActivity.this, SafTailDetailsActivity.class).putExtra("id", item.getID() + ""));
                    return;
                }
                // One dialog is created on first need and then shared by both adapters.
                if (applyAuthDialog == null) {
                    applyAuthDialog = new ApplyAuthDialog(SafShangQiaoListActivity.this);
                }
                applyAuthDialog.showAuthDialog(item.getID() + "", checkType);

            });
        }
    }

    /**
     * Adapter for the search overlay. It binds a fixed snapshot of filtered rows, and the watcher
     * replaces the adapter on each edit instead of updating its data.
     */
    class RvSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        BrandApplicationBean searchBrandApplicationBean;

        public RvSearchAdapter(BrandApplicationBean searchBrandApplicationBean) {
            this.searchBrandApplicationBean = searchBrandApplicationBean;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view =
                    LayoutInflater.from(SafShangQiaoListActivity.this).inflate(R.layout.item_brand_application, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The position indexes the filtered list passed in, not the full list, so the ids used
            // on tap belong to the searched rows.
            List<BrandApplicationBean.Data> data = searchBrandApplicationBean.getData();
            if (holder instanceof MyHolder) {
                ((MyHolder) holder).tvItemName.setText(data.get(position).getSite_title());
                GlideUtils.loadPic(SafShangQiaoListActivity.this, data.get(position).getSite_Logo(), ((MyHolder) holder).imgLogo);

                ((MyHolder) holder).tvItemFullname.setText(data.get(position).getSlogan());
                ((MyHolder) holder).tvItemWord.setText(data.get(position).getInt_Order_ABC());
                ((MyHolder) holder).linearZimu.setVisibility(View.GONE);

                // Country and member-level labels follow the same show-or-hide rules as MyAdapter.
                // Group letter strips are always hidden in search results, because matches from
                // different letters are mixed together.
                if (TextUtils.isEmpty(data.get(position).getCountryName())) {
                    ((MyHolder) holder).tv_concern.setVisibility(View.GONE);
                } else {
                    ((MyHolder) holder).tv_concern.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(data.get(position).getAccount_MemberLevelRemark())) {
                    ((MyHolder) holder).tv_account_memberlevel.setVisibility(View.VISIBLE);
                    ((MyHolder) holder).tv_account_memberlevel.setText(data.get(position).getAccount_MemberLevelRemark());
                } else {
                    ((MyHolder) holder).tv_account_memberlevel.setVisibility(View.GONE);

                }
                ((MyHolder) holder).tv_concern.setText("" + data.get(position).getCountryName());
                ((MyHolder) holder).tv_concern.setOnClickListener((v) -> {

                });

                ((MyHolder) holder).linClick.setOnClickListener(v -> {
                    // Same rule as the main list: allowed users open details, all other users see
                    // the authorization dialog with the current checkType.
                    if (UserInfoUtils.isCanApplyPro(getApplicationContext())) {
                        startActivity(new Intent(SafShangQiaoListActivity.this, SafTailDetailsActivity.class).putExtra("id", data.get(position).getID() + ""));
                        return;
                    }
                    if (applyAuthDialog == null) {
                        applyAuthDialog = new ApplyAuthDialog(SafShangQiaoListActivity.this);
                    }
                    applyAuthDialog.showAuthDialog(data.get(position).getID(), checkType);
                });
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the filtered list, so a search with no matches gives zero rows and
            // an empty overlay.
            return searchBrandApplicationBean.getData().size();
        }

        /**
         * Looks up the row views once per inflated row, so binding only sets values.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            private final TextView tvItemWord;
            private final View linearZimu;
            private final ImageView imgLogo;
            private final TextView tvItemName;
            private final TextView tvItemFullname;
            private final TextView tv_concern;
            private final TextView tv_account_memberlevel;
            private final AutoRelativeLayout linClick;

            public MyHolder(View itemView) {
                super(itemView);
                // Rescales the inflated row with the autolayout library before its views are
                // looked up.
                AutoUtils.auto(itemView);

                linClick = itemView.findViewById(R.id.lin_click);
                tvItemWord = itemView.findViewById(R.id.tv_item_word);
                linearZimu = itemView.findViewById(R.id.linear_zimu);
                imgLogo = itemView.findViewById(R.id.img_logo);
                tvItemName = itemView.findViewById(R.id.tv_item_name);
                tvItemFullname = itemView.findViewById(R.id.tv_item_fullname);
                tv_concern = itemView.findViewById(R.id.tv_concern);
                tv_account_memberlevel = itemView.findViewById(R.id.tv_account_memberlevel);
            }
        }
    }
}
