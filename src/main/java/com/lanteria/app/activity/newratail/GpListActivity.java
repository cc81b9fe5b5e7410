/*
 * Shows a paged list of group-buy items that can be filtered by channel tabs. On start it fetches
 * the channel list, puts an extra "全部" entry with ID "0" in front, builds one tab per channel and
 * then asks for the first page of items. Picking a tab, pulling to refresh and scrolling to the
 * bottom all call getGpList, which reads the shared fields Channel_one and currentIndex. Page 1
 * replaces the contents of GpListS and later pages are appended to it. RvAdapter reads GpListS
 * directly, and a spinning image acts as the loading indicator while requests run.
 */
package com.lanteria.app.activity.newratail;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ChannelDataBean;
import com.lanteria.app.moudel.HomeGpListBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GpListActivity extends BaseActivity {

    private ImageView imgBackTrans;
    private TabLayout tlLayout;
    private SwipeRefreshLayout swipeRefreshWidget;
    private AutoRelativeLayout rlEmpty;
    private RecyclerView rvCouponList;
    private ImageView imgDialog;
    private ChannelDataBean channelDataBean;
    /**
     * Channel ID sent with every list request. "0" matches the ID of the "全部" entry added in front
     * of the channel list.
     */
    private String Channel_one = "0";
    /**
     * Second channel filter. It is never reassigned, so every list request sends it empty.
     */
    private final String Channel_two = "";
    private RvAdapter rvAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_gp_list);
        // Read before initView, which writes this title into the header text view.
        name = getIntent().getStringExtra("name");
        initView();
        initData();
        initListener();
    }

    private final int pagerSize = 10;
    /**
     * One-based page number for the list request. Picking a tab or refreshing resets it to 1, and
     * reaching the bottom raises it by one.
     */
    private int currentIndex = 1;
    private String name;

    /**
     * Makes the loading image visible and spins it with the tip animation at a constant speed,
     * using a linear interpolator.
     */
    public void showImageView() {
        imgDialog.setVisibility(View.VISIBLE);
        Animation refreshAnimation = AnimationUtils.loadAnimation(this,
                R.anim.tip);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        imgDialog.startAnimation(refreshAnimation);
    }

    /**
     * Clears the animation before hiding the image so it does not keep animating while gone.
     */
    public void hintImageView() {
        imgDialog.clearAnimation();
        imgDialog.setVisibility(View.GONE);
    }


    private void initListener() {
        imgBackTrans.setOnClickListener(v -> finish());
        tlLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The tab position works as an index into the channel data because tabs are added
                // in list order, with "全部" at position 0.
                Channel_one = GpListActivity.this.channelDataBean.getData().get(position).getID();
                currentIndex = 1;
                // The list stays hidden until a response brings a non-empty page. A later response
                // for this channel is what makes it visible again.
                rvCouponList.setVisibility(View.GONE);
                showImageView();
                getGpList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        swipeRefreshWidget.setOnRefreshListener(() -> {
            currentIndex = 1;
            getGpList();
        });

        rvCouponList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked when scrolling comes to rest, so each time the bottom is reached the
                // next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(rvCouponList)) {
                    // The page number goes up before the request is sent, so getGpList asks for
                    // the next page and appends it to the list.
                    currentIndex = currentIndex + 1;
                    getGpList();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


    }

    /**
     * 判断是否滑动到底部
     *
     * @param recyclerView
     * @return true，滑动到底部 ，false： 未滑动到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // Reports the bottom when the visible height plus the scroll offset reaches the total
        // content height. For example, a range of 2000, an extent of 800 and an offset of 1200
        // gives 2000 >= 2000, which is true. A list shorter than the view has offset 0 and extent
        // >= range, so it also counts as being at the bottom.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private void initData() {
        showImageView();
        getChannElData();
    }

    private void getChannElData() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<String, String>();
        // Asks for the top-level channels (parentid "0") of the configured user group.
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("OP", "GetChannelList");
        map.put("parentid", "0");

        netModel.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                try {
                    // A malformed reply throws JsonSyntaxException, which is caught below and only
                    // printed. In that case no tabs are built and no list request is made.
                    channelDataBean = new Gson().fromJson(response, ChannelDataBean.class);
                    if (channelDataBean != null) {
                        // A synthetic "全部" channel with ID "0" is placed at index 0, so the first
                        // tab shows every channel.
                        ChannelDataBean.DataBean dataBean = new ChannelDataBean.DataBean();
                        dataBean.setCheck(false);
                        dataBean.setID("0");
                        dataBean.setChannel_Name("全部");
                        channelDataBean.getData().add(0,dataBean);
                        for (int i = 0; i < channelDataBean.getData().size(); i++) {
                            // Only the first tab is added as selected, so the "全部" tab starts
                            // active.
                            if (i == 0) {
                                tlLayout.addTab(tlLayout.newTab().setText(channelDataBean.getData().get(i).getChannel_Name()), true);
                            } else {
                                tlLayout.addTab(tlLayout.newTab().setText(channelDataBean.getData().get(i).getChannel_Name()), false);
                            }
                        }
                        // The selected channel becomes the ID of entry 0, which is "0". The
                        // empty-string append makes the value a String.
                        Channel_one = channelDataBean.getData().get(0).getID() + "";
                        getGpList();
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                hintImageView();
                // Only on a failed channel request is the user shown a network-error toast. A
                // failed list request is only logged.
                ToastUtils.showToast(GpListActivity.this, "网络错误");
            }
        }, this);
    }

    private List<HomeGpListBean.DataBean> GpListS;

    private void getGpList() {
        // The app's versionName is sent with the request. If the package lookup fails, "1.0" is
        // sent instead.
        PackageManager manager = getPackageManager();
        String versionName;
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "1.0";
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<String, String>();
        map.put("op", "GetGroupBuyList");
        // Requests ten items per page, matching pagerSize.
        map.put("PageSize", "10");
        map.put("CurrentIndex", currentIndex + "");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Channel_one", Channel_one);
        map.put("Channel_two", Channel_two);
        map.put("version", versionName);
        // Only a locale whose country is "CN" gets "zh". Every other locale gets "en"; for
        // example, zh_TW sends "en".
        map.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        netModel.postNetValue(Constants.MallOrder, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", "response" + response);
                // The refresh spinner and the loading image stop before parsing, so both end
                // whatever the response holds.
                swipeRefreshWidget.setRefreshing(false);
                hintImageView();
                try {
                    HomeGpListBean homeGpListBean = new Gson().fromJson(response, HomeGpListBean.class);
                    // Code "200" with items shows the list. Code "200" with an empty data list
                    // leaves the current list and its visibility unchanged.
                    if (homeGpListBean != null && homeGpListBean.getErrorCode().equals("200")) {
                        rlEmpty.setVisibility(View.GONE);
                        if (homeGpListBean.getData().size() > 0) {
                            rvCouponList.setVisibility(View.VISIBLE);
                            // On page 1 the old items are dropped first, so a refresh or tab
                            // change replaces the list instead of adding to it.
                            if (currentIndex == 1) {
                                GpListS.clear();
                            }
                            GpListS.addAll(homeGpListBean.getData());
                            rvAdapter.notifyDataSetChanged();
                        }
                    } else if (homeGpListBean != null && homeGpListBean.getErrorCode().equals("404")) {//无数据
                        if (currentIndex == 1) {
                            rlEmpty.setVisibility(View.VISIBLE);
                        } else {
                            rlEmpty.setVisibility(View.GONE);
                            ToastUtils.showToast(GpListActivity.this, "无更多数据");
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                hintImageView();
                swipeRefreshWidget.setRefreshing(false);
                Log.e("TAGresponse", "response" + response);
            }
        }, this);
    }


    /**
     * Creates GpListS and the adapter before initData starts any request, so the network callbacks
     * and getItemCount always find a list.
     */
    private void initView() {
        imgBackTrans = findViewById(R.id.img_back_trans);
        TextView tvTransparent = findViewById(R.id.tv_transparent);
        tlLayout = findViewById(R.id.tl_layout);
        swipeRefreshWidget = findViewById(R.id.swipe_refresh_widget);
        rlEmpty = findViewById(R.id.rl_empty);
        rvCouponList = findViewById(R.id.rv_coupon_list);
        imgDialog = findViewById(R.id.img_dialog);
        GpListS = new ArrayList<>();
        rvAdapter = new RvAdapter();
        rvCouponList.setAdapter(rvAdapter);
        rvCouponList.setLayoutManager(new LinearLayoutManager(this));
        tvTransparent.setText(name);
    }


    /**
     * Renders GpListS with one card per item. It reads the activity's list directly, so changes to
     * that list must be followed by notifyDataSetChanged.
     */
    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(GpListActivity.this).inflate(R.layout.recycler_item_gplist, parent, false);

            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The adapter position indexes GpListS directly, because the adapter has no list of
            // its own.
            HomeGpListBean.DataBean dataBean = GpListS.get(position);
            viewHolder.tvAccountName.setText(dataBean.getSite_title());
            GlideUtils.loadPic(GpListActivity.this, dataBean.get商品主图(), viewHolder.ivGp);
            viewHolder.tvGpName.setText(dataBean.get商品名称());
            viewHolder.tvGpPrice.setText(dataBean.get销售价());
            viewHolder.tvGpPriceGray.setText(dataBean.get市场价());
            viewHolder.tvGpPriceGray.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线的样式
            // The sold count is shown after the "已售" prefix.
            viewHolder.tvYishou.setText("已售" + dataBean.getInt_sell());
            // Tapping a card opens the group-purchase detail screen with the item's ID and account
            // ID as extras.
            viewHolder.rl_item_gp.setOnClickListener(v -> {
                startActivity(new Intent(GpListActivity.this, GroupPurchaseDetailActivity.class).putExtra("ID", dataBean.getID())
                .putExtra("Account_ID_Current", dataBean.getAccount_ID()));
            });
        }

        @Override
        public int getItemCount() {
            return GpListS.size();
        }

        /**
         * Caches the item layout's views so binding does not look them up again for each row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private final AutoRelativeLayout rl_item_gp;
            private final TextView tvAccountName;
            private final ImageView ivGp;
            private final TextView tvGpName;
            private final TextView tvGpPriceQ;
            private final TextView tvGpPrice;
            private final TextView tvGpPriceGray;
            private TextView tvGoumai;
            private final TextView tvYishou;

            public ViewHolder(View view) {
                super(view);
                // Scales the inflated item layout with the AutoLayout library before its child
                // views are looked up.
                AutoUtils.auto(view);
                rl_item_gp = view.findViewById(R.id.rl_item_gp);
                tvAccountName = view.findViewById(R.id.tv_account_name);
                ivGp = view.findViewById(R.id.iv_gp);
                tvGpName = view.findViewById(R.id.tv_gp_name);
                tvGpPriceQ = view.findViewById(R.id.tv_gp_price_q); //  销售价标志
                tvGpPrice = view.findViewById(R.id.tv_gp_price);
                tvGpPriceGray = view.findViewById(R.id.tv_gp_price_gray);
                tvGoumai = view.findViewById(R.id.tv_goumai);
                tvYishou = view.findViewById(R.id.tv_yishou);

            }
        }
    }

}
