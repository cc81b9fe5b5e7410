/*
 * Shows the signed-in member's products as a paged, selectable list filtered by tabs, and lets the
 * member select items, pick categories in a popup, or cancel agency through a presenter. Two radio
 * modes decide what the tabs mean. One loads member shop categories, whose tab tags become
 * mClassificationId. The other loads applied accounts, whose tags become account_id_admin. In
 * either mode the other id is reset to "0" and initData(true) refetches page one. initData posts a
 * GetProducts_Member request for 20 items per page into the shared data list, which the inner
 * adapter renders directly, and bottom scroll stops fetch further pages up to mMaxPage.
 */
package com.lanteria.app.activity.marker;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.shop.ShopMallProCart;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.AppliedShopBean;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.moudel.MkManageClassBean;
import com.lanteria.app.moudel.ProductModelBean;
import com.lanteria.app.presenter.ProuctCancellationofagentPresenter;
import com.lanteria.app.presenter.ProuctCancellationofagentPresenterImpl;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.BlueButtonView;
import com.lanteria.app.widget.ProductClassificationPopWindow;
import com.lanteria.app.widget.callback.EmptyCallback;
import com.lanteria.app.widget.callback.ErrorCallback;
import com.lanteria.app.widget.callback.LoadingCallback;
import com.lanteria.app.widget.callback.PostUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own refresh, click and presenter listener, so these callbacks all read and write the
 * same filter, page and selection fields below.
 */
public class SafMySalesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ProuctCancellationofagentPresenter {

    /**
     * 1-based page number of the product list; every page-one load resets it to 1, and a failed
     * later page steps it back by one.
     */
    private int CurrentIndex = 1;
    private ImageView ivBackMyFans;
    /**
     * "0" means no category filter, so initData sends no Menu_one; null or "" makes initData send
     * no request at all.
     */
    private String mClassificationId = "0";
    private ProgressDialog mProgressDialog;
    private TabLayout mTab;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CreatorShopBean1LieAdapter mChuangKeTJAdapter;
    /**
     * "0" means no account filter, so no ID parameter is sent; only the applied-accounts tabs set
     * it to anything else.
     */
    private String account_id_admin = "0";
    /**
     * The adapter holds this same list object, so clearing or adding here changes what the
     * RecyclerView shows once it is notified.
     */
    private final List<HisShopGoodsBean.DataBean> data = new ArrayList<>();
    private ProuctCancellationofagentPresenterImpl mPresenter;
    //已申请和申请中
    private RadioGroup mRgCondition;
    private RadioButton mRbShenqingZhong;
    private RadioButton mRbYiShouquan;
    private ImageView mImgSelectAll;
    private TextView mTvSelectAll, mTvHasChosen;
    private BlueButtonView mTvChooseType, mTvDelete;
    /**
     * Each category load replaces this list rather than refilling it; the popup keeps the list
     * that was current when the popup was built.
     */
    private List<MkManageClassBean.DataBean> mClassificationList = new ArrayList<>();
    private ProductClassificationPopWindow mPopupWindow;
    /**
     * Page count from the last successful reply, kept as a string and parsed on each scroll stop;
     * a value that is not a number is caught there and stops paging.
     */
    private String mMaxPage = "0";
    //无数据
    private View tv_nomodata;
    /**
     * Count of selected items; row checkboxes and the select-all action raise and lower it, and it
     * is shown in mTvHasChosen.
     */
    private int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.transparencyBar(this);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_saf_manageclass);
        mPresenter = new ProuctCancellationofagentPresenterImpl(this, this);
        initViews();

        LoadSercive(swipeRefreshLayout);
        ivBackMyFans.setOnClickListener(view -> finish());
        initListeners();
        // Fetches category tabs for the default mode; it does not start a product load itself.
        get_Member_Shop_Class();
    }

    /**
     * Shows the loading state before asking for page one; showSuccess, or an empty or error
     * callback, later replaces it.
     */
    @Override
    public void getMethod() {
        super.getMethod();
        mBaseLoadService.showCallback(LoadingCallback.class);
        initData(true);
    }

    private void initListeners() {
        // Checked before the change listener is attached, so this does not start a second category
        // load on top of the one in onCreate.
        mRbShenqingZhong.setChecked(true);
        // Switching mode clears the selection display and reloads the tabs for that mode; the tab
        // loader then decides which filter id the product request uses.
        mRgCondition.setOnCheckedChangeListener((group, i) -> {
            switch (i) {
                case R.id.rb_shenqing_zhong:
                    mRbShenqingZhong.setChecked(true);
                    mImgSelectAll.setImageResource(R.drawable.mall_cart_blank);
                    mTvHasChosen.setText("0");
                    num = 0;
                    mBaseLoadService.showCallback(LoadingCallback.class);
                    get_Member_Shop_Class();
                    break;
                case R.id.rb_yi_shouquan:
                    mRbYiShouquan.setChecked(true);
                    mImgSelectAll.setImageResource(R.drawable.mall_cart_blank);
                    mTvHasChosen.setText("0");
                    num = 0;
                    mBaseLoadService.showCallback(LoadingCallback.class);
                    get_ApplyAccounts();
                    break;
            }
        });
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));//顶部刷新的样式
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // A page is requested only when scrolling stops at the bottom and the page
                    // count is above CurrentIndex. With mMaxPage "3", the first two such stops
                    // request pages 2 and 3.
                    boolean slideToBottom = isSlideToBottom(recyclerView);
                    if (slideToBottom && newState == RecyclerView.SCROLL_STATE_IDLE && Integer.parseInt(mMaxPage) > CurrentIndex) {
                        CurrentIndex++;
                        initData(false);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The layout manager is set here and again when the adapter is first created.
        recyclerView.setLayoutManager(new LinearLayoutManager(SafMySalesActivity.this));
        mImgSelectAll.setOnClickListener(this);
        mTvSelectAll.setOnClickListener(this);
        mTvChooseType.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
    }

    /**
     * Looks up every view that the listeners and loaders use; it must run before initListeners and
     * before any load callback touches these fields.
     */
    private void initViews() {
        ivBackMyFans = (ImageView) findViewById(R.id.iv_back_myfans);
        mTab = (TabLayout) findViewById(R.id.tab);
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_fans_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_my_fans);
        mRgCondition = (RadioGroup) findViewById(R.id.rg_condition);
        mRbShenqingZhong = (RadioButton) findViewById(R.id.rb_shenqing_zhong);
        mRbYiShouquan = (RadioButton) findViewById(R.id.rb_yi_shouquan);
        mImgSelectAll = (ImageView) findViewById(R.id.img_select_all);
        mTvSelectAll = (TextView) findViewById(R.id.tv_select_all);
        mTvHasChosen = (TextView) findViewById(R.id.tv_has_chosen);
        mTvChooseType = (BlueButtonView) findViewById(R.id.tv_choose_type);
        mTvDelete = (BlueButtonView) findViewById(R.id.tv_delete);
        tv_nomodata = findViewById(R.id.tv_nomodata);
    }

    /**
     * Pull-to-refresh restarts at page one; the load's success or error callback stops the refresh
     * spinner.
     */
    @Override
    public void onRefresh() {
        initData(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        mImgSelectAll.setImageResource(R.drawable.mall_cart_blank);
        mTvHasChosen.setText("0");
        num = 0;
    }

    /**
     * Loads one page of products for the current filters. With needRefresh true it restarts at
     * page 1, clears the selection display and replaces the list; with false it appends the page
     * at CurrentIndex.
     */
    private void initData(boolean needRefresh) {
        if (needRefresh) {
            CurrentIndex = 1;
            mImgSelectAll.setImageResource(R.drawable.mall_cart_blank);
            mTvHasChosen.setText("0");
            num = 0;
        }
        // A null or empty category id skips the request entirely; "0" still loads, just without a
        // Menu_one filter.
        if (mClassificationId != null && !mClassificationId.equals("")) {
            Map<String, String> map = new HashMap<>();
            map.put("OP", "GetProducts_Member");
            map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
            map.put("Member_ID_LoginIn", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
            if (!account_id_admin.equals("0")) {
                map.put("ID", "" + account_id_admin);  // 账户ID
            }
            if (!mClassificationId.equals("0")) {
                map.put("Menu_one", "" + mClassificationId);  // 分类ID
            }
            map.put("type", "3");
            map.put("PageSize", "20");
            map.put("CurrentIndex", "" + CurrentIndex);
            new NetModelImpl().postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
                @Override
                public void onSuccess(String result) {
                    if (mBaseLoadService != null) {
                        mBaseLoadService.showSuccess();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    Log.e("我销售的商品", "" + result);
                    HisShopGoodsBean hisShopGoods = new Gson().fromJson(result, HisShopGoodsBean.class);
                    if (hisShopGoods.getErrorCode().equals("200")) {
                        tv_nomodata.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        // The page count is read from the first item of the reply.
                        mMaxPage = hisShopGoods.getData().get(0).getPageCount();
                        if (needRefresh) {
                            data.clear();
                        }
                        // Created once around the shared data list; later loads reuse it and only
                        // change the list contents.
                        if (mChuangKeTJAdapter == null) {
                            List<HisShopGoodsBean.DataBean> list = data;
                            String memberId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
                            mChuangKeTJAdapter = new CreatorShopBean1LieAdapter(list, SafMySalesActivity.this, "0", memberId, true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(SafMySalesActivity.this));
                        }
                        data.addAll(hisShopGoods.getData());
                        // Page one attaches the adapter, which also re-attaches it after a failed
                        // refresh set it to null; later pages only notify.
                        if (needRefresh) {
                            recyclerView.setAdapter(mChuangKeTJAdapter);
                        } else {
                            mChuangKeTJAdapter.notifyDataSetChanged();
                        }
                    } else if (needRefresh) {
                        data.clear();
                        recyclerView.setAdapter(null);
                        tv_nomodata.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                    }
                }

                @Override
                public void onError(String result) {

                    ShowDialogUtils.dismissProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                    // On page one the error view replaces the list. On a later page the index
                    // steps back, so the next bottom stop asks for the same page again: a failed
                    // page 3 sets CurrentIndex to 2, and the next stop requests 3.
                    if (CurrentIndex == 1) {
                        tv_nomodata.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
                    } else {
                        CurrentIndex--;
                    }
                    ToastUtils.showToast(SafMySalesActivity.this, "网络连接失败");
                }
            }, this);
        }
    }

    /** Leaves a single "未分类" tab with both filters cleared, and loads all products. */
    private void showUnsortedOnly() {
        mTab.removeAllTabs();
        mTab.addTab(mTab.newTab().setText("未分类").setTag("0"));
        mClassificationId = "0";
        account_id_admin = "0";
        initData(true);
    }

    /**
     * Loads up to 100 categories and turns them into tabs whose tags are category ids; tapping a
     * tab sets mClassificationId, clears account_id_admin and reloads page one.
     */
    private void get_Member_Shop_Class() {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "Get_Member_Shop_Class");
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        // Always asks for the first page of categories.
        map.put("CurrentIndex", "1");
        map.put("PageSize", "100");
        new NetModelImpl().postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                ShowDialogUtils.dismissProgressDialog();
                try {
                    MkManageClassBean mkManageClass = new Gson().fromJson(result, MkManageClassBean.class);
                    if (mkManageClass.getErrorCode().equals("200")) {
                        mClassificationList = mkManageClass.getData();
                        // Dropping the popup makes the next choose-type click build a new one from
                        // this fresh list.
                        mPopupWindow = null;
                        mTab.removeAllTabs();
                        for (int i = 0; i < mClassificationList.size(); i++) {
                            // "未分类" with tag "0" is added only in front of the first category, so
                            // an empty category list leaves no tabs at all.
                            if (i == 0) {
                                mTab.addTab(mTab.newTab().setText("未分类").setTag("0"));
                            }
                            mTab.addTab(mTab.newTab().setText("" + mClassificationList.get(i).getClassName()).setTag("" + mClassificationList.get(i).getID()));
                        }
                        // Both filters are reset to "0", but no product load starts here, unlike
                        // in get_ApplyAccounts.
                        mClassificationId = "0";
                        account_id_admin = "0";

                        // Installed after the tabs are added; setOnTabSelectedListener replaces
                        // the listener set by the other mode, so tags are now read as category
                        // ids.
                        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {

                                if (mChuangKeTJAdapter != null) {
                                    mChuangKeTJAdapter.notifyDataSetChanged();
                                }
                                // Every tag set above is a string, and the 未分类 tab's tag is "0",
                                // which means no category filter.
                                mClassificationId = tab.getTag().toString();
                                account_id_admin = "0";
                                CurrentIndex = 1;

                                initData(true);
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {
                            }
                        });
                    } else {
                        showUnsortedOnly();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
                }
            }

            @Override
            public void onError(String result) {
                ShowDialogUtils.dismissProgressDialog();
                PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
            }
        }, this);
    }

    /**
     * Loads up to 100 applied accounts with int_state 1 as tabs whose tags are account ids; unlike
     * the category loader, it starts a page-one product load itself after rebuilding the tabs.
     */
    private void get_ApplyAccounts() {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "Get_ApplyAccounts");
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("CurrentIndex", "1");
        map.put("PageSize", "100");
        map.put("int_state", "1");
        new NetModelImpl().postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                ShowDialogUtils.dismissProgressDialog();
                try {
                    AppliedShopBean appliedShop = new Gson().fromJson(result, AppliedShopBean.class);
                    if (appliedShop.getErrorCode().equals("200")) {
                        List<AppliedShopBean.Data> datas = appliedShop.getData();
                        mTab.removeAllTabs();
                        for (int i = 0; i < datas.size(); i++) {
                            if (i == 0) {
                                mTab.addTab(mTab.newTab().setText("未分类").setTag("0"));
                            }
                            mTab.addTab(mTab.newTab().setText("" + datas.get(i).getSite_title()).setTag("" + datas.get(i).getAccount_ID()));
                        }
                        account_id_admin = "0";
                        mClassificationId = "0";
                        // Runs before the listener is installed and with both ids at "0", so the
                        // first list in this mode is unfiltered.
                        initData(true);
                        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                if (mChuangKeTJAdapter != null) {
                                    mChuangKeTJAdapter.notifyDataSetChanged();
                                }
                                // The account and category filters are exclusive here: the account
                                // id is sent as ID, and Menu_one is left out because
                                // mClassificationId is "0".
                                account_id_admin = tab.getTag().toString();
                                mClassificationId = "0";
                                CurrentIndex = 1;
                                initData(true);
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {
                            }
                        });
                    } else {
                        showUnsortedOnly();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
                }
            }

            @Override
            public void onError(String result) {
                ShowDialogUtils.dismissProgressDialog();
                PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
            }
        }, this);
    }

    /**
     * Reuses one dialog; the back key can cancel it, but a touch outside cannot.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Each button handled here first requires a login; without one, the tap only opens the
        // login screen.
        if (UserInfoUtils.isNoLogin(SafMySalesActivity.this)) {
            NewLoginActivity.startActivity(SafMySalesActivity.this);
        } else {
            switch (view.getId()) {
                case R.id.img_select_all://全选
                case R.id.tv_select_all:
                    num = 0;
                    // Ends the loop true only when every item is selected: then every item is
                    // cleared, otherwise every item is selected. An empty list leaves both
                    // counters at 0.
                    boolean childSelectAll = true;
                    for (int i = 0; i < data.size(); i++) {
                        childSelectAll = childSelectAll && data.get(i).isSelect();
                    }
                    for (int i = 0; i < data.size(); i++) {
                        if (childSelectAll) {
                            data.get(i).setSelect(false);
                            mImgSelectAll.setImageResource(R.drawable.mall_cart_blank);
                        } else {
                            data.get(i).setSelect(true);
                            mImgSelectAll.setImageResource(R.drawable.xuanzhongbule);
                        }
                    }
                    // After the toggle all items share one state, so the first item decides the
                    // count. For example, three items with two selected become three selected with
                    // num 3, and three selected become none with num 0.
                    if (data.size() > 0) {
                        if (data.get(0).isSelect()) {
                            mTvHasChosen.setText("" + data.size());
                            num = data.size();
                        } else {
                            num = 0;
                            mTvHasChosen.setText("0");
                        }
                    } else {
                        num = 0;
                        mTvHasChosen.setText("0");
                    }
                    if (mChuangKeTJAdapter != null) {
                        mChuangKeTJAdapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.tv_delete://取消代理
                    showDeletDialog();
                    break;
                case R.id.tv_choose_type://选择分类
                    // Built on the first click after each category load, from the list objects current at that moment.
                    // get_Member_Shop_Class reassigns mClassificationList rather than refilling
                    // it.
                    if (mPopupWindow == null) {
                        mPopupWindow = new ProductClassificationPopWindow(this, mClassificationList, data, this);
                    }
                    mPopupWindow.showAtLocation((View) findViewById(R.id.swipe_parent), Gravity.BOTTOM, 0, 0);
                    break;
            }
        }
    }

    /**
     * Removes selected items only when at least one of the two ids is still "0". The adapter must
     * already exist, so a first page has to have loaded. num and mTvHasChosen drop by the
     * removed items.
     */
    public void updateList() {
        if (mClassificationId.equals("0") || account_id_admin.equals("0")) {
            // Removing an item shifts the next one into index i, so i steps back to check it. With
            // [A selected, B selected, C], A is removed at i 0, i returns to 0, B is removed too,
            // C stays, and num drops by 2.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelect()) {  //注意判断条件并不是数组角标，而是根据你的实体类中的判断条件来操作
                    data.remove(i); //移除当前项后下一项自动往前补位
                    i--;            //所以角标也往前退一位
                    num--;
                }
            }
            mTvHasChosen.setText("" + num);
            mChuangKeTJAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True when the visible extent plus the scroll offset reaches the full content height, e.g.
     * range 2000, extent 800, offset 1200. A list shorter than its view, with offset 0 and extent
     * equal to range, also counts as at the bottom.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private void showDeletDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // The no-title feature has to be requested before the window's content is set, or Android
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        final TextView confirmCancel = (TextView) window.findViewById(R.id.tv_confirm);
        TextView tvHint = (TextView) window.findViewById(R.id.tv_hint);
        tvHint.setText("确定取消该产品代理资格吗?");
        window.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        confirmCancel.setOnClickListener(v -> {
                    dialog.dismiss();
                    // The whole list goes to the presenter, selected and unselected items alike.
                    mPresenter.prouctCancellationofagent(data);
                }
        );
        dialog.show();
    }

    /**
     * The presenter calls this after a successful cancellation; it refetches page one from the
     * server and resets the selection display.
     */
    @Override
    public void prouctCancellationofagentSuccess() {
        initData(true);
    }

    /**
     * Renders the activity's data list as product rows with a selection checkbox; row toggles
     * update the activity's num and mTvHasChosen directly.
     */
    class CreatorShopBean1LieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<HisShopGoodsBean.DataBean> data2;
        private Context context;
        private String buyCar;
        private final String memberId;
        /**
         * True hides the cart icon on every row; this activity passes true.
         */
        private boolean mIsBaoJia;
        /**
         * Source of the rows shown by RvProductPriceAdapter.
         */
        private ProductModelBean productModelBean;

        public CreatorShopBean1LieAdapter(List<HisShopGoodsBean.DataBean> data, Context context, String buyCar, String memberId, boolean isBaoJia) {
            this.data2 = data;
            this.context = context;
            this.buyCar = buyCar;
            this.memberId = memberId;
            this.mIsBaoJia = isBaoJia;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View inflate = LayoutInflater.from(context).inflate(R.layout.saf_item_my_sales_products, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            //给View设置数据
            HisShopGoodsBean.DataBean dataBean = data2.get(position);
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.tvShopname.setText(dataBean.get商品名称());
            // 价格_type chooses the price field: "1" uses 市场价 and "2" uses 销售价, each showing 咨询 when
            // the value is exactly "0.00"; "3" shows 报备价. Any other value leaves whatever text the
            // recycled view already held.
            switch (dataBean.get价格_type()) {
                case "1":
                    if (dataBean.get市场价().equals("0.00")) {
                        holder1.tvPrice.setText("咨询");
                    } else {
                        holder1.tvPrice.setText("¥ " + dataBean.get市场价());
                    }
                    break;
                case "2":
                    if (dataBean.get销售价().equals("0.00")) {
                        holder1.tvPrice.setText("咨询");
                    } else {
                        holder1.tvPrice.setText("¥ " + dataBean.get销售价());
                    }
                    break;
                case "3":
                    holder1.tvPrice.setText("报备价");
                    break;
            }

            holder1.tvShopnum.setText("已售：" + dataBean.getInt_sell());
            // An ID of "0" hides the texts and the cart icon. The else branch does not restore the
            // cart icon; the mIsBaoJia check at the end sets its visibility again.
            if (dataBean.getID().equals("0")) {
                holder1.tvShopname.setVisibility(View.GONE);
                holder1.tvPrice.setVisibility(View.GONE);
                holder1.tvShopnum.setVisibility(View.GONE);
                holder1.iv_purshe.setVisibility(View.GONE);
            } else {
                holder1.tvShopname.setVisibility(View.VISIBLE);
                holder1.tvPrice.setVisibility(View.VISIBLE);
                holder1.tvShopnum.setVisibility(View.VISIBLE);
            }
            GlideUtils.loadPic(context, dataBean.get商品主图(), holder1.ivShop);
            holder1.rl_item.setOnClickListener(v -> {
            });
            if (dataBean.isSelect()) {
                holder1.img_select_all.setImageResource(R.drawable.xuanzhongbule);
            } else {
                holder1.img_select_all.setImageResource(R.drawable.mall_cart_blank);
            }
            // Flips only this item and moves num by one, so the counter follows each row tap;
            // position is the one captured when the row was bound.
            holder1.img_select_all.setOnClickListener(v -> {
                dataBean.setSelect(!dataBean.isSelect());
                if (!dataBean.isSelect()) {
                    num--;
                } else {
                    num++;
                }
                mTvHasChosen.setText("" + num);
                notifyItemChanged(position);
            });

            holder1.iv_purshe.setOnClickListener(v -> ShopMallProCart.getMallProModel("0", "0", 0, 0, 1, context, dataBean.getID(), dataBean.get商品主图(), dataBean.get市场价(), buyCar, 1));
            // iv_baojia is hidden only in the false branch; with true it keeps the visibility from
            // its layout.
            if (mIsBaoJia) {
                holder1.iv_purshe.setVisibility(View.GONE);
            } else {
                holder1.iv_purshe.setVisibility(View.VISIBLE);
                holder1.iv_baojia.setVisibility(View.GONE);
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView ivShop;
            private final ImageView iv_purshe;
            private final ImageView iv_baojia;
            private final TextView tvShopname;
            private final TextView tvPrice;
            private final TextView tvShopnum;
            private final View rl_item;
            private final ImageView img_select_all;

            public ViewHolder(View inflate) {
                super(inflate);
                AutoUtils.auto(inflate);
                ivShop = (ImageView) inflate.findViewById(R.id.iv_shop);
                iv_purshe = (ImageView) inflate.findViewById(R.id.iv_purshe);
                iv_baojia = (ImageView) inflate.findViewById(R.id.iv_baojia);
                tvShopname = (TextView) inflate.findViewById(R.id.tv_shopname);
                tvPrice = (TextView) inflate.findViewById(R.id.tv_price);
                tvShopnum = (TextView) inflate.findViewById(R.id.tv_shopnum);
                rl_item = inflate.findViewById(R.id.rl_item);
                img_select_all = (ImageView) inflate.findViewById(R.id.img_select_all);
            }
        }

        /**
         * Lists the models of productModelBean with their prices; getItemCount reads
         * productModelBean directly, so it has to be set before this adapter is attached.
         */
        class RvProductPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_product_price, parent, false);
                // ViewHolder here resolves to the nested class below, not the outer adapter's
                // holder, which matches the cast in onBindViewHolder.
                return new ViewHolder(inflate);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ViewHolder holder1 = (ViewHolder) holder;
                holder1.tvModelNum.setText(productModelBean.getData().get(position).getModelValueName());
                holder1.tvStockCode.setText(productModelBean.getData().get(position).get产品编码());
                holder1.tvSettlePrice.setText("" + productModelBean.getData().get(position).get结算价());
                // Prices are rounded half-up to two places: "12.345" shows 12.35 and "8" shows
                // 8.00. A value that BigDecimal cannot parse throws NumberFormatException.
                holder1.tvLowerPrice.setText("" + new BigDecimal("" + productModelBean.getData().get(position).get销售价()).setScale(2, BigDecimal.ROUND_HALF_UP));
                holder1.markerPrice.setText("" + new BigDecimal("" + productModelBean.getData().get(position).get市场价()).setScale(2, BigDecimal.ROUND_HALF_UP));
            }

            @Override
            public int getItemCount() {
                return productModelBean.getData().size();
            }

            class ViewHolder extends RecyclerView.ViewHolder {
                private final TextView tvModelNum;
                private final TextView tvStockCode;
                private final TextView tvSettlePrice;
                private final TextView tvLowerPrice;
                private final TextView markerPrice;

                public ViewHolder(View inflate) {
                    super(inflate);
                    AutoUtils.auto(inflate);
                    tvModelNum = (TextView) inflate.findViewById(R.id.tv_model_num);
                    tvStockCode = (TextView) inflate.findViewById(R.id.tv_stock_code);
                    tvSettlePrice = (TextView) inflate.findViewById(R.id.tv_settle_price);
                    tvLowerPrice = (TextView) inflate.findViewById(R.id.tv_lower_price);
                    markerPrice = (TextView) inflate.findViewById(R.id.marker_price);
                }
            }
        }

        @Override
        public int getItemCount() {
            return data2.size();
        }
    }
}
