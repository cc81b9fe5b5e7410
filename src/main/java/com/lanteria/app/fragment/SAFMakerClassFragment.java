/*
 * Shows one member's shop products in a two-column grid, split into category tabs and loaded
 * twenty at a time as the user scrolls. onCreateView builds the view once. get_Member_Shop_Class
 * then fetches the member's categories, turns them into tabs behind an "all" tab tagged "0", and
 * starts the first product load. initData posts the product request for the selected tab's tag and
 * the current page, and either replaces the list on page 1 or appends to it. The fragment and its
 * adapter share one list, CurrentIndex and mMaxPage drive paging from the scroll listener, and
 * mPullCount drops answers that arrive after a newer tab reload.
 */
package com.lanteria.app.fragment;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.moudel.MkManageClassBean;
import com.lanteria.app.moudel.ProductModelBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PriceUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.ProductClassificationPopWindow;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SAFMakerClassFragment extends Fragment {
    private ProgressDialog mProgressDialog;
    /**
     * 1-based page number, shared by the category request, product paging and the scroll listener;
     * every tab reload resets it to 1.
     */
    private int CurrentIndex = 1;
    /**
     * Shop owner's member ID from the fragment arguments; it is sent with both requests and passed
     * to the detail screen.
     */
    private String markerId = "";
    private RecyclerView recyclerView;
    private CreatorShopBean1LieAdapter mChuangKeTJAdapter;
    private ProductClassificationPopWindow mPopupWindow;
    private TabLayout mTab;
    private View mRootView;
    /**
     * Tag of the selected tab. "0" means all categories and sends no Menu_one filter, while a null
     * or empty value makes initData send nothing.
     */
    private String mClassificationId = "0";
    private String account_id_admin = "0";
    /**
     * The same list object the adapter displays, so clearing or appending here changes the grid
     * once the adapter is notified or set again.
     */
    private List<HisShopGoodsBean.DataBean> data = new ArrayList<HisShopGoodsBean.DataBean>();
    private List<MkManageClassBean.DataBean> mClassificationList = new ArrayList<>();
    /**
     * Page count from the latest product answer, kept as text and parsed by the scroll listener.
     */
    private String mMaxPage = "0";
    // Counts the restarts at page 1 (a new tab), so initData can tell an answer to an older one.
    private int mPullCount = 0;

    //是否滑动到底部
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // The list counts as at the bottom when the visible height plus the scrolled distance
        // reaches the full content height. For example, extent 800 plus offset 1200 against range
        // 2000 gives true.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and kept across view recreations, so setup and the
        // category request run only on the first call.
        if (mRootView == null) {
            mRootView = View.inflate(getActivity(), R.layout.activity_saf_manageclass_fragment, null);
            CurrentIndex = 1;
            initViews(mRootView);
            initListeners();
            get_Member_Shop_Class();
        }
        return mRootView;
    }

    /**
     * Fetches up to 100 categories for the member in one page, using CurrentIndex, which
     * onCreateView has just set to 1.
     */
    private void get_Member_Shop_Class() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("OP", "Get_Member_Shop_Class");
        map.put("Member_ID", markerId);
        map.put("CurrentIndex", CurrentIndex + "");
        map.put("PageSize", "100");
        new NetModelImpl().postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                dismissProgressDialog();
                try {
                    MkManageClassBean mkmb = new Gson().fromJson(value, MkManageClassBean.class);
                    if (mkmb.getErrorCode().equals("200")) {
                        mClassificationList = mkmb.getData();
                        mTab.removeAllTabs();
                        for (int i = 0; i < mClassificationList.size(); i++) {
                            // The "全部" tab, tagged "0", is added just before the first category,
                            // so an empty category list creates no tab at all.
                            if (i == 0) {
                                mTab.addTab(mTab.newTab().setText("全部").setTag("0"));
                            }
                            mTab.addTab(mTab.newTab().setText("" + mClassificationList.get(i).getClassName()).setTag("" + mClassificationList.get(i).getID()));
                        }
                        // 全局属性设置
                        mClassificationId = "0";
                        account_id_admin = "0";
                        // Page 1 is loaded before the listener is attached, so the tab selected
                        // automatically when the first tab was added triggers no second load.
                        initData(true);
                        mTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                if (mChuangKeTJAdapter != null) {
                                    mChuangKeTJAdapter.notifyDataSetChanged();
                                }
                                // The tag holds the category ID as text, or "0" for all. The
                                // reload restarts at page 1 and bumps mPullCount, so answers for
                                // the old tab are dropped.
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
                        // If the category request does not return 200, only the all tab is offered
                        // and all of the member's products are loaded.
                        mTab.addTab(mTab.newTab().setText("全部").setTag("0"));
                        // 全局属性设置
                        mClassificationId = "0";
                        account_id_admin = "0";
                        initData(true);
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed is only logged, so the grid stays as it
                    // was.
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
            }
        }, getActivity());
    }

    private void initListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // This runs when scrolling stops at the bottom. The next page number is taken
                    // first and then compared with mMaxPage. With mMaxPage "3" and CurrentIndex 3,
                    // the index becomes 4, 3 >= 4 fails and the toast shows. The index is not
                    // stepped back, so it keeps rising on each try until a tab reload resets it to
                    // 1.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(recyclerView)) {
                        CurrentIndex += 1;
                        if (Integer.valueOf(mMaxPage) >= CurrentIndex) {
                            initData(false);
                        } else {
                            ToastUtils.showToast(SAFMakerClassFragment.this.getContext().getApplicationContext(), "暂无更多数据");
                        }
                    }
                } catch (NumberFormatException e) {
                    // A page count that is not a number skips the load with only a log.
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Requests one page of 20 products for the selected tab at CurrentIndex. Pass true for a fresh
     * page 1, or false to fetch the page the scroll listener has already chosen.
     */
    private void initData(boolean isPond) {
        showProgressDialog();
        // Passing true restarts from the first page. An answer to a request sent before the
        // latest restart is ignored.
        if (isPond) {
            CurrentIndex = 1;
            mPullCount++;
        }
        // Captured for each request so the callbacks can compare it with the current count. A
        // stale answer returns without touching the list or the spinner, and the newest request
        // dismisses the spinner instead.
        final int pull = mPullCount;
        if (mClassificationId == null) {
            return;
        }
        if (mClassificationId.equals("")) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("OP", "GetProducts_Member");
        map.put("Member_ID", markerId);
        // The logged-in user's ID from preferences, or empty when none is stored.
        map.put("Member_ID_LoginIn", "" + SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", ""));
        if (!account_id_admin.equals("0")) {
            map.put("ID", account_id_admin);
        }
        if (!mClassificationId.equals("0")) {
            map.put("Menu_one", "" + mClassificationId);
        }
        map.put("type", "2");
        map.put("PageSize", "20");
        map.put("CurrentIndex", CurrentIndex + "");
        new NetModelImpl().postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                if (pull != mPullCount) return;
                dismissProgressDialog();
                Log.e("我销售的商品", "" + value);
                HisShopGoodsBean hhgb = new Gson().fromJson(value, HisShopGoodsBean.class);
                if (hhgb.getErrorCode().equals("200")) {
                    // The page count is read from the first row, so a 200 answer must carry at
                    // least one row.
                    mMaxPage = hhgb.getData().get(0).getPageCount();
                    // Page 1 replaces the list, and later pages append to it.
                    if (CurrentIndex == 1) {
                        data.clear();
                    }
                    if (mChuangKeTJAdapter == null) {
                        mChuangKeTJAdapter = new CreatorShopBean1LieAdapter(data, getActivity(), "0", SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", ""), true);
                    }
                    data.addAll(hhgb.getData());
                    if (CurrentIndex == 1) {
                        // On page 1 the adapter is set again, so the grid redraws from the
                        // refreshed list; later pages only notify it of the appended rows.
                        recyclerView.setAdapter(mChuangKeTJAdapter);
                    } else {
                        mChuangKeTJAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-200 answer on page 1 empties the grid so the previous tab's products
                    // are not left showing. On later pages the loaded rows stay and CurrentIndex
                    // keeps the failed page number.
                    if (CurrentIndex == 1) {
                        data.clear();
                        mChuangKeTJAdapter.notifyDataSetChanged();
                    }
                    ToastUtils.showToast(SAFMakerClassFragment.this.getContext().getApplicationContext(), "暂无更多数据");
                }
            }

            @Override
            public void onError(String error) {
                if (pull != mPullCount) return;
                dismissProgressDialog();
                // Steps back the page the scroll listener advanced, so the next scroll to the
                // bottom asks for the same page again; page 1 stays at 1.
                if (CurrentIndex > 1) {
                    CurrentIndex--;
                }
                ToastUtils.showToast(getActivity(), "网络连接失败");
            }
        }, getActivity());
    }

    /**
     * One dialog is reused for the fragment's lifetime; the back key can cancel it but a touch
     * outside cannot.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        // Callbacks can arrive after the fragment is detached or while the activity is closing, so
        // the dialog is dismissed only while the activity is present and not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    private void initViews(View view) {
        mTab = view.findViewById(R.id.tab);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_my_fans_list);
        // Requires arguments with a "Member_ID" string; it is read here, before any request is
        // sent.
        markerId = getArguments().getString("Member_ID");
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 2, GridLayoutManager.VERTICAL, false));
        // The adapter is created here over the shared list, so the empty grid exists before any
        // data arrives and later code can notify it.
        if (mChuangKeTJAdapter == null) {
            mChuangKeTJAdapter = new CreatorShopBean1LieAdapter(data, getActivity(), "0", SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", ""), true);
        }
        recyclerView.setAdapter(mChuangKeTJAdapter);
    }


    /**
     * Binds product cells straight from the list passed in, which is the fragment's own data list,
     * so changes made there show after a notify.
     */
    class CreatorShopBean1LieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ProductModelBean productModelBean;
        private List<HisShopGoodsBean.DataBean> data2;
        private Context context;
        private String buyCar;
        private final String memberId;
        private boolean mIsBaoJia;

        public CreatorShopBean1LieAdapter(List<HisShopGoodsBean.DataBean> data2, Context context, String buyCar, String memberId, boolean isBaoJia) {
            this.data2 = data2;
            this.context = context;
            this.buyCar = buyCar;
            this.memberId = memberId;
            this.mIsBaoJia = isBaoJia;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_maker_shop_class, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Here data is the single row, and it shadows the fragment's list field.
            final HisShopGoodsBean.DataBean data = data2.get(position);
            final ViewHolder vholder = (ViewHolder) holder;
            vholder.tvShopname.setText(data.get商品名称());
            // PriceUtils decides how the price shows from the price type, market price, sale price
            // and the viewer's member ID, all passed as text.
            PriceUtils.tvPriceShow(data.get价格_type()+"", data.get市场价()+"", data.get销售价()+"", vholder.tvPrice, memberId, getActivity());

            // The category label is always left blank.
            vholder.tvClass.setText("");
            GlideUtils.loadPic(context, data.get商品主图(), vholder.ivShop);
            vholder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the product detail with the row's ID and the shop owner's member ID,
                    // not the viewer's.
                    ShopDetailActivity.start(getActivity(), data.getID()+"", markerId);
                }
            });

        }

        @Override
        public int getItemCount() {
            return data2.size();
        }

        /**
         * Renders one row per model from productModelBean, which must hold data before this
         * adapter is attached, since both the count and each binding read it.
         */
        class RvProductPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_product_price, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ViewHolder vholder = (ViewHolder) holder;
                vholder.tvModelNum.setText(productModelBean.getData().get(position).getModelValueName());
                vholder.tvStockCode.setText(productModelBean.getData().get(position).get产品编码());
                vholder.tvSettlePrice.setText("" + String.valueOf(productModelBean.getData().get(position).get结算价()));
                // Sale and market prices are rounded half up to two places through their string
                // form, so 9.999 shows as 10.00 and 12.5 as 12.50.
                vholder.tvLowerPrice.setText("" + new BigDecimal("" + productModelBean.getData().get(position).get销售价()).setScale(2, BigDecimal.ROUND_HALF_UP));

                vholder.markerPrice.setText("" + new BigDecimal("" + productModelBean.getData().get(position).get市场价()).setScale(2, BigDecimal.ROUND_HALF_UP));

            }

            @Override
            public int getItemCount() {
                return productModelBean.getData().size();
            }

            class ViewHolder extends RecyclerView.ViewHolder {

                private TextView tvModelNum;
                private TextView tvStockCode;
                private TextView tvSettlePrice;
                private TextView tvLowerPrice;
                private TextView markerPrice;

                public ViewHolder(View view) {
                    super(view);
                    AutoUtils.auto(view);
                    tvModelNum = (TextView) view.findViewById(R.id.tv_model_num);
                    tvStockCode = (TextView) view.findViewById(R.id.tv_stock_code);
                    tvSettlePrice = (TextView) view.findViewById(R.id.tv_settle_price);
                    tvLowerPrice = (TextView) view.findViewById(R.id.tv_lower_price);
                    markerPrice = (TextView) view.findViewById(R.id.marker_price);

                }
            }
        }

        /**
         * Holds the views of one product cell; rlItem is the whole cell and takes the click.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private AutoRelativeLayout rlItem;
            private ImageView ivShop;
            private TextView tvShopname;
            private TextView tvPrice;
            private TextView tvClass;

            public ViewHolder(View view) {
                super(view);
                AutoUtils.auto(view);
                rlItem = (AutoRelativeLayout) view.findViewById(R.id.rl_item);
                ivShop = (ImageView) view.findViewById(R.id.iv_shop);
                tvShopname = (TextView) view.findViewById(R.id.tv_shopname);
                tvPrice = (TextView) view.findViewById(R.id.tv_price);
                tvClass = (TextView) view.findViewById(R.id.tv_class);
            }
        }
    }
}
