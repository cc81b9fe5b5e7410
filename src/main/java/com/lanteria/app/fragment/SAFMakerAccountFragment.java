/*
 * Shows a member's products in a two-column grid, filtered by tabs and loaded from a server twenty
 * at a time. On creation it reads the Member_ID argument, fetches that member's accounts, builds
 * an "all" tab plus one tab per account, and loads page 1. Selecting a tab stores its tag as the
 * filter, restarts at page 1 and reloads; coming to rest at the bottom of the list asks for the
 * next page until the server's page count is passed. The fragment and its adapter share one list,
 * so each load changes that list in place and then refreshes the adapter. A restart counter lets
 * answers to requests sent before a newer restart be dropped.
 */
package com.lanteria.app.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.moudel.AppliedShopBean;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.moudel.MkManageClassBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PriceUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.ProductClassificationPopWindow;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件描述：创客详情-他的账户
 */

public class SAFMakerAccountFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated once and kept, so a second onCreateView returns the same views without fetching
     * again.
     */
    private View mRootView;
    private TabLayout mTab;
    private RecyclerView recyclerView;
    /**
     * 1-based page number sent to the server; bottom hits raise it, and restarts or a full reload
     * set it back to 1.
     */
    private int CurrentIndex = 1;
    /**
     * "0" means no category filter, so initData leaves Menu_one out of the request.
     */
    private String mClassificationId = "0";
    /**
     * "0" means no account filter, so initData leaves ID out of the request.
     */
    private String account_id_admin = "0";
    private ProgressDialog mProgressDialog;
    /**
     * The same list object the adapter reads, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<HisShopGoodsBean.DataBean> data = new ArrayList<>();
    private List<MkManageClassBean.DataBean> mClassificationList = new ArrayList<>();
    /**
     * Page count as text from the last successful product answer; it is parsed on every bottom
     * hit.
     */
    private String mMaxPage = "0";
    private CreatorShopBean1LieAdapter mChuangKeTJAdapter;
    private ProductClassificationPopWindow mPopupWindow;
    private String markerId = "";
    // Counts the restarts at page 1 (a new tab), so initData can tell an answer to an older one.
    private int mPullCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = View.inflate(getActivity(), R.layout.activity_saf_manageclass_fragment, null);
            CurrentIndex = 1;
            initViews(mRootView);
            initListeners();

            get_ApplyAccounts();
        }
        return mRootView;

    }

    /**
     * Fetches up to 100 of the member's accounts and turns each one into a tab whose tag is its
     * Account_ID.
     */
    private void get_ApplyAccounts() {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "Get_ApplyAccounts");
        map.put("Member_ID", "" + markerId);
        map.put("CurrentIndex", "" + CurrentIndex);
        map.put("PageSize", "100");
        map.put("int_state", "1");

        NetModelImpl instance = new NetModelImpl();
        instance.postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                try {
                    Gson gson = new Gson();
                    AppliedShopBean list = gson.fromJson(data, AppliedShopBean.class);
                    if (list.getErrorCode().equals("200")) {
                        List<AppliedShopBean.Data> data1 = list.getData();
                        // Rebuilds the tabs from scratch so a repeated call does not append
                        // duplicates.
                        mTab.removeAllTabs();
                        mTab.addTab(mTab.newTab().setText("全部").setTag("0"));
                        for (int index = 0; index < data1.size(); index++) {
                            TabLayout.Tab tab = mTab.newTab().setText("" + data1.get(index).getSite_title()).setTag("" + data1.get(index).getAccount_ID());
                            mTab.addTab(tab);
                        }

                        // The "all" tab comes first, so both filters are reset to match it before
                        // page 1 is loaded.
                        account_id_admin = "0";
                        mClassificationId = "0";
                        initData(true);

                        // Attached only after the tabs exist, so adding tabs on the first run does
                        // not trigger a second load.
                        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                if (mChuangKeTJAdapter != null) {
                                    mChuangKeTJAdapter.notifyDataSetChanged();
                                }
                                // The tag is the account ID, or "0" for the "all" tab; the
                                // category filter is cleared because the two tab sets are not
                                // combined.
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
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String data) {
                dismissProgressDialog();
            }
        }, getActivity());
    }

    /**
     * Builds tabs from the logged-in user's product categories instead of accounts, using the same
     * reset-and-load flow with the category filter in place of the account filter.
     */
    private void get_Member_Shop_Class() {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "Get_Member_Shop_Class");
        map.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        map.put("CurrentIndex", "" + CurrentIndex);
        map.put("PageSize", "100");
        NetModelImpl instance = new NetModelImpl();
        instance.postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                try {
                    Gson gson = new Gson();
                    MkManageClassBean myClassBean = gson.fromJson(data, MkManageClassBean.class);
                    if (myClassBean.getErrorCode().equals("200")) {
                        mClassificationList = myClassBean.getData();
                        mTab.removeAllTabs();
                        // "全部" is added before the first category, so an empty category list
                        // leaves no tabs at all, yet page 1 is still loaded.
                        for (int index = 0; index < mClassificationList.size(); index++) {
                            //增加全部
                            if (index == 0) {
                                mTab.addTab(mTab.newTab().setText("全部").setTag("0"));
                            }
                            TabLayout.Tab tab = mTab.newTab().setText("" + mClassificationList.get(index).getClassName()).setTag("" + mClassificationList.get(index).getID());
                            mTab.addTab(tab);
                        }
                        mClassificationId = "0";
                        account_id_admin = "0";
                        initData(true);

                        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                if (mChuangKeTJAdapter != null) {
                                    mChuangKeTJAdapter.notifyDataSetChanged();
                                }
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
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String data) {
                dismissProgressDialog();
            }
        }, getActivity());
    }

    private void initListeners() {
        // Pages on demand: nothing is fetched while scrolling, only once the list settles at its
        // end.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //滑动状态的改变
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // This runs when scrolling comes to rest, so each stop at the bottom counts as
                    // a bottom hit.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(recyclerView)) {
                        CurrentIndex++;
                        // Example: with mMaxPage "3" and CurrentIndex at 3, the hit raises it to
                        // 4, 3 >= 4 is false, and the toast shows instead of a request. A
                        // non-numeric mMaxPage throws NumberFormatException, which is caught
                        // below.
                        if (Integer.valueOf(mMaxPage) >= CurrentIndex) {
                            initData(false);
                        } else {
                            ToastUtils.showToast(getContext().getApplicationContext(), "暂无更多数据");
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            //滑动中
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    //判断是否滑动到底部
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // Example: range 2000, extent 800 and offset 1200 give 2000 >= 2000, which counts as the
        // bottom. A list shorter than its view has an extent at least equal to its range, so it
        // counts as the bottom at once.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >=
                recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * With inPull set to true the list restarts at page 1, otherwise the current CurrentIndex page
     * is fetched. Every path that sends a request dismisses the dialog in both callbacks. An
     * answer to a request sent before the latest restart at page 1 is ignored.
     */
    private void initData(boolean inPull) {
        showProgressDialog();
        if (inPull) {
            CurrentIndex = 1;
            mPullCount++;
        }
        // Captured per request and compared in the callbacks with the field as it stands then.
        final int pull = mPullCount;
        // With an empty or null category, no request is sent.
        if (mClassificationId != null && !mClassificationId.equals("")) {
            Map<String, String> map = new HashMap<>();
            map.put("OP", "GetProducts_Member");
            map.put("Member_ID", markerId);
            map.put("Member_ID_LoginIn", "" + SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", ""));
            // The account and category filters go out only when they differ from "0".
            if (!account_id_admin.equals("0")) {
                map.put("ID", account_id_admin);
            }
            if (!mClassificationId.equals("0")) {
                map.put("Menu_one", "" + mClassificationId);
            }
            map.put("type", "2");
            map.put("PageSize", "20");
            map.put("CurrentIndex", "" + CurrentIndex);

            NetModelImpl instance = new NetModelImpl();
            instance.postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
                @Override
                public void onSuccess(String result) {
                    // A stale answer returns before touching the dialog or the list, so it cannot
                    // overwrite the results of a newer tab.
                    if (pull != mPullCount) return;
                    dismissProgressDialog();
                    Log.e("我销售的商品", "" + result);
                    Gson gson = new Gson();
                    HisShopGoodsBean shopAllGoodsBean = gson.fromJson(result, HisShopGoodsBean.class);
                    if (shopAllGoodsBean.getErrorCode().equals("200")) {

                        //获取总页数
                        mMaxPage = shopAllGoodsBean.getData().get(0).getPageCount();

                        // Page 1 replaces the list's contents; later pages append to them.
                        if (CurrentIndex == 1) {
                            data.clear();
                        }

                        // The adapter wraps the shared list once; the addAll below is then visible
                        // to it.
                        if (mChuangKeTJAdapter == null) {
                            mChuangKeTJAdapter = new CreatorShopBean1LieAdapter(data);
                        }

                        data.addAll(shopAllGoodsBean.getData());

                        // Page 1 sets the adapter again so the grid redraws from its top; later
                        // pages only notify it.
                        if (CurrentIndex == 1) {
                            recyclerView.setAdapter(mChuangKeTJAdapter);
                        } else {
                            mChuangKeTJAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-200 answer empties the grid only on page 1; on later pages the
                        // rows already shown stay.
                        if (CurrentIndex == 1) {
                            data.clear();
                            if (mChuangKeTJAdapter == null) {
                                mChuangKeTJAdapter = new CreatorShopBean1LieAdapter(data);
                            }
                            mChuangKeTJAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.showToast(getActivity(), "暂无更多数据");
                    }
                }

                @Override
                public void onError(String result) {
                    if (pull != mPullCount) return;
                    dismissProgressDialog();
                    // Steps back one page so the next bottom hit asks for the failed page again.
                    // Example: a failure on page 3 resets CurrentIndex to 2, and the next hit
                    // requests 3 again.
                    if (CurrentIndex > 1) {
                        CurrentIndex--;
                    }
                    ToastUtils.showToast(getActivity(), "网络连接失败");
                }
            }, getActivity());
        }
    }

    /**
     * 显示对话框
     */
    private void showProgressDialog() {
        // One dialog is reused for every request; each call shows it again.
        if ((mProgressDialog == null)) {
            // 创建一个Dialog
            mProgressDialog = new ProgressDialog(getActivity());
        }
        // 设置ProgressDialog 为圆形进度样式
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // 设置ProgressDialog 是否可以按退回键取消
        mProgressDialog.setCancelable(true);

        // 设置点击进度对话框外的区域对话框不消失
        mProgressDialog.setCanceledOnTouchOutside(false);

        // 让ProgressDialog显示
        mProgressDialog.show();
    }

    /**
     * 关闭对话框
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before the fragment goes so the dialog does not outlive it.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    //初始化控件
    private void initViews(View rootView) {

        mTab = (TabLayout) rootView.findViewById(R.id.tab);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_my_fans_list);

        Bundle arguments = getArguments();
        // Member_ID is required; it is used as Member_ID in product requests and is passed to
        // price display and the detail screen.
        markerId = arguments.getString("Member_ID");
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2, RecyclerView.VERTICAL, false));
        // The adapter is set on the empty shared list right away, so the grid has an adapter
        // before the first answer arrives.
        if (mChuangKeTJAdapter == null) {
            mChuangKeTJAdapter = new CreatorShopBean1LieAdapter(data);
        }
        recyclerView.setAdapter(mChuangKeTJAdapter);
    }

    /**
     * Binds the shared product list to grid cells; it keeps no copy, so the fragment must notify
     * it after it changes the list.
     */
    class CreatorShopBean1LieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<HisShopGoodsBean.DataBean> data2;

        public CreatorShopBean1LieAdapter(List<HisShopGoodsBean.DataBean> data) {
            this.data2 = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_maker_shop_class, viewGroup, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
            // The row at position i of the shared list; the click listener captures this row, so a
            // tap opens the product bound here.
            final HisShopGoodsBean.DataBean data = data2.get(i);

            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tvShopname.setText(data.get商品名称());
            // PriceUtils chooses what to show from the price type, market price and sale price,
            // together with the member ID, and writes it into tvPrice.
            PriceUtils.tvPriceShow("" + data.get价格_type(),
                    "" + data.get市场价(),
                    "" + data.get销售价(),
                    holder.tvPrice, markerId, getActivity());
            // Cleared on each bind so a recycled cell never keeps text from an earlier row.
            holder.tvClass.setText("");

            GlideUtils.loadPic(getActivity(),
                    data.get商品主图(),
                    holder.ivShop);

            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the product ID and the member ID from the
                    // fragment arguments.
                    ShopDetailActivity.start(getActivity(), "" + data.getID(), markerId);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data2.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private AutoRelativeLayout rlItem;
            private ImageView ivShop;
            private TextView tvShopname;
            private TextView tvPrice;
            private TextView tvClass;

            public ViewHolder(View itemView) {
                super(itemView);
                // AutoUtils.auto is applied to the whole cell before its child views are looked
                // up.
                AutoUtils.auto(itemView);
                rlItem = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                ivShop = (ImageView) itemView.findViewById(R.id.iv_shop);
                tvShopname = (TextView) itemView.findViewById(R.id.tv_shopname);
                tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                tvClass = (TextView) itemView.findViewById(R.id.tv_class);

            }
        }
    }
}
