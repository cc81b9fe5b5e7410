/*
 * Shows a paged coupon list, filtered by channel tabs, and lets a logged-in user claim a coupon.
 * onCreate requests the channel list, which builds the tabs with an added "全部" entry of ID "0",
 * and requests page 1 of coupons for channel "0". Channel_one and CurrentIndex are shared by every
 * request: a tab change or pull-to-refresh resets the page to 1, and stopping at the bottom
 * advances it. Each request keeps its own page and channel, so late replies can be dropped. A
 * page-1 reply rebuilds the adapter over couponList and later pages append to it, while a
 * successful claim records the coupon ID in receivedCoupons for rebinding.
 */
package com.lanteria.app.activity.newratail;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ChannelDataBean;
import com.lanteria.app.moudel.CouponListBean;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.OnMultiClickListener;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handles only the back button through onClick; every other event goes through listeners attached
 * in initListener.
 */
public class CouponListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgBackTrans;
    private TabLayout mTlLayout;
    private RecyclerView mRvCouponList;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private AutoRelativeLayout rlEmpty;
    /**
     * Read once in onCreate; the claim click reads the stored USER_ID again, so a login made after
     * this screen opened is seen there.
     */
    private String mUserId = "";
    /**
     * Channel reply with "全部" inserted at index 0, so tab position i maps to getData().get(i).
     */
    private ChannelDataBean channelDataBean;
    /**
     * Most recent parsed coupon page; each kept reply overwrites it.
     */
    private CouponListBean couponListBean;
    private boolean slideToBottom;
    /**
     * Rewritten before every coupon or claim request, falling back to "1.0" when the package
     * lookup fails.
     */
    private String versionName;
    /**
     * Background that marks a claimed row, loaded once in onCreate and shared by every row.
     */
    private Drawable drawable;
    /**
     * Loading image, shown and animated by showImageView and hidden by hintImageView.
     */
    private ImageView img_dialog;
    /**
     * Sent with every list request; nothing here assigns it after this initial empty value.
     */
    private String Channel_two = "";
    /**
     * Channel filter for the list; "0" stands for the all-channels tab.
     */
    private String Channel_one = "0";
    private int PageSize = 10;
    /**
     * One-based page number of the next or latest list request.
     */
    private int CurrentIndex = 1;
    /**
     * Backing list read directly by the adapter; a page-1 reply clears it and later pages are
     * appended.
     */
    private final List<CouponListBean.Data> couponList=new ArrayList<>();
    /**
     * The IDs of the coupons claimed here, so that a row keeps its mark however its view is reused.
     */
    private final Set<String> receivedCoupons = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, whose findViewById calls would otherwise return
        // null.
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_coupon_list);
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        drawable= getResources().getDrawable(R.drawable.coupon_receiver_small);

        // Views must exist first, because initData calls showImageView and reads img_dialog.
        initView();
        initData();
        initListener();

    }

    private void initListener() {
        mImgBackTrans.setOnClickListener(this);
        // 设置RecyclerView 滚动监听
        mRvCouponList.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Checked when scrolling comes to rest: each time the list is found at
                        // the bottom, the next page number is requested.
                        slideToBottom = isSlideToBottom(mRvCouponList);
                        // Every stop at the bottom advances the page, even while an earlier page
                        // is still pending, so the stale-reply check in getCouponList decides
                        // which replies are used.
                        if (slideToBottom && newState == RecyclerView.SCROLL_STATE_IDLE) {
                            CurrentIndex += 1;
                            getCouponList();
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                }
        );

        // Only the page is reset; the channel stays, and the spinner is cleared in either callback
        // of the request.
        mSwipeRefreshWidget.setOnRefreshListener(() -> {
            CurrentIndex = 1;
            getCouponList();
        });

        // 设置TabLayout 切换Tab的监听
        mTlLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("CouponListActivity", tab.getText().toString() + tab.getPosition());
                // The list stays hidden until a reply with rows makes it visible again; a page-1
                // reply with code 400 shows the empty layout instead.
                mRvCouponList.setVisibility(View.GONE);

                if (tab.getPosition() == 0) {
                    CurrentIndex = 1;
                    Channel_one = "0";
                } else {
                    CurrentIndex = 1;
                    // For example, tab 2 takes the ID of the second real channel, because the
                    // added "全部" entry sits at index 0.
                    Channel_one = channelDataBean.getData().get(tab.getPosition()).getID();
                    Log.e("CouponListActivity", tab.getText().toString() + " channel_one " + " else" + Channel_one);
                }
                showImageView();
                getCouponList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The list request is sent without waiting for the tabs, starting with channel "0" and page 1.
     */
    private void initData() {
        getAccountChannelList();
        showImageView();
        getCouponList();
    }


    // 获取Tab标题名称
    private void getAccountChannelList() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetChannelList");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("parentid", "0");

        netModel.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    channelDataBean = new Gson().fromJson(response, ChannelDataBean.class);
                    if (channelDataBean != null && channelDataBean.getErrorCode().equals("200")) {
                        if (channelDataBean.getData().size() > 0) {

                            ChannelDataBean.DataBean dataBean = new ChannelDataBean.DataBean();
                            dataBean.setChannel_Name("全部");
                            dataBean.setID("0");
                            // Inserting at the front keeps each tab position equal to its index in
                            // the data list, which onTabSelected relies on.
                            channelDataBean.getData().add(0, dataBean);

                            Log.e("Channel_one===init", "" + Channel_one);
                            for (int i = 0; i < channelDataBean.getData().size(); i++) {
                                mTlLayout.addTab(mTlLayout.newTab().setText(channelDataBean.getData().get(i).getChannel_Name()));
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // A malformed reply is only logged, and no tabs are added.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error);
            }
        }, this);
    }


    /**
     * 获取 <优惠券列表/礼券列表>
     */
    private void getCouponList() {
        PackageManager packageManager = getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetCouponList");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Channel_one", Channel_one);
        map.put("Channel_two", Channel_two);
        map.put("CurrentIndex", CurrentIndex + "");
        map.put("PageSize", PageSize + "");
        map.put("version", versionName);
        // Sends "zh" when the device country is CN and "en" otherwise; the appended empty string
        // affects only "en".
        map.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN")? "zh":"en" + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        // For example, page 3 of channel "5" is pending and the user pulls to refresh:
        // CurrentIndex becomes 1, so the page-3 reply (3 > 1) is dropped, while the new page-1
        // reply is kept and clears the list.
        final int index = CurrentIndex;
        final String channel = Channel_one;

        netModel.postNetValue(Constants.MallOrder, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // A reply for a channel left since, or for a page past the one now asked (a refresh
                // or a tab went back to page 1), is stale and dropped; the others are judged by the
                // page that they asked for.
                if (!TextUtils.equals(channel, Channel_one) || index > CurrentIndex) {
                    return;
                }
                // The loading image and the refresh indicator are cleared on every reply kept,
                // whatever the error code turns out to be.
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
                try {
                    Log.e("CouponListActivity", response);
                    couponListBean = new Gson().fromJson(response, CouponListBean.class);
                    if (couponListBean != null && couponListBean.getErrorCode().equals("200")) {
                        rlEmpty.setVisibility(View.GONE);
                        // Code "200" with no rows leaves the list and its visibility unchanged.
                        if (couponListBean.getData().size() > 0) {
                            mRvCouponList.setVisibility(View.VISIBLE);

                            if (index == 1) {
                                couponList.clear();
                            }

                            couponList.addAll(couponListBean.getData());
                            // A later page is added below the rows shown, where the user scrolled.
                            if (index == 1) {
                                // A fresh adapter with a new layout manager returns the view to
                                // the top; the adapter reads couponList itself, so later appends
                                // only need a notify.
                                RvCouponListAdapter rvCouponListAdapter = new RvCouponListAdapter();
                                mRvCouponList.setAdapter(rvCouponListAdapter);
                                mRvCouponList.setLayoutManager(new LinearLayoutManager(CouponListActivity.this));
                            } else {
                                mRvCouponList.getAdapter().notifyDataSetChanged();
                            }
                        }

                    } else if(couponListBean != null && couponListBean.getErrorCode().equals("400")){
                        if(index==1){
                            rlEmpty.setVisibility(View.VISIBLE);
                        }else{
                            rlEmpty.setVisibility(View.GONE);
                            ToastUtils.showToast(CouponListActivity.this, "无更多数据");
                        }
                    }else {
                        hintImageView();
                    }


                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // A failed request also clears the loading image and the spinner, so neither stays
                // on screen; the page counter is not rolled back.
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
                Log.e("TAGresponse", error);
            }
        }, this);
    }


    // 视图点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
        }
    }


    /**
     * Inner class, so it reads couponList, receivedCoupons and drawable straight from the
     * activity.
     */
    class RvCouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(CouponListActivity.this).inflate(R.layout.recycler_item_coupon, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvCouponMoney.setText("￥"+couponList.get(position).getCouponSaleMoney());
            viewHolder.mTvCouponName.setText(couponList.get(position).getCouponName());
            viewHolder.mTvSiteTitle.setText(couponList.get(position).getSite_title());
            viewHolder.mTvPageCount.setText(couponList.get(position).getCouponCount()+"张");
            boolean received = receivedCoupons.contains(couponList.get(position).getCoupon_ID()+"");
            // Both branches set the background and the state text, so a reused view never keeps
            // the mark of the row it showed before.
            viewHolder.mRelativeLayout.setBackground(received ? drawable : null);
            viewHolder.mtvState.setText(received ? "已领取" : "");

            // A new listener is set on each bind, capturing this row's position and views.
            viewHolder.mRelativeLayout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // An empty stored USER_ID means no login, so the login screen opens instead of
                    // a claim.
                    if(SPUtils.getPrefString(CouponListActivity.this, "USER_ID","").equals("")){
                        Intent intent = new Intent();
                        intent.setClass(CouponListActivity.this, NewLoginActivity.class);
                        startActivity(intent);

                    }else{
                        // 点击后领取优惠券
                        GetAccountCoupon(couponList.get(position).getCoupon_ID()+"",couponList.get(position).getAccount_ID(),couponList.get(position).getUser_Group_ID(),viewHolder.mRelativeLayout,viewHolder.mtvState);
                    }


                }
            });

        }

        /**
         * Posts a claim using the coupon's own account and group IDs and the member IDs stored in
         * preferences, then marks the passed row views on success.
         */
        private void GetAccountCoupon( String couponId, int accountId, int userGroupId, AutoRelativeLayout relativeLayout,TextView tv_state) {
            PackageManager packageManager = getPackageManager();
            versionName="1.0";
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                versionName=packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            NetModelImpl impl=new NetModelImpl();
            Map<String, String> map=new HashMap<>();
            map.put("OP", "GetAccountCoupon");
            map.put("user_Group_ID", userGroupId+"");
            map.put("Account_ID", accountId+"");
            map.put("Coupon_ID", couponId);
            map.put("Member_ID_parent", SPUtils.getPrefString(CouponListActivity.this,"PARENT_ID",""));
            map.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
            map.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN")? "zh":"en" + "");
            map.put("APPType", "android");
            map.put("PlantType", "1");
            map.put("version", versionName);


            impl.postNetValue(Constants.MallOrder, map, new NetConnectionBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        Status status = new Gson().fromJson(response, Status.class);
                        // Codes "200" and "503" are both treated as claimed: the ID is stored for
                        // later binds, and the server's data text is shown. Any other code changes
                        // nothing.
                        if(status.getErrorCode().equals("200")||status.getErrorCode().equals("503")){
                            receivedCoupons.add(couponId);
                            relativeLayout.setBackground(drawable);
                            tv_state.setText("已领取");
                            Toast.makeText(CouponListActivity.this, status.getData() + "", Toast.LENGTH_SHORT).show();

                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    // A failed claim is only logged; the row keeps its unclaimed look.
                    Log.e("getAccountInfo", error + "");
                }
            },CouponListActivity.this);
        }

        @Override
        public int getItemCount() {
            return couponList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final AutoRelativeLayout mRelativeLayout;
            private final TextView mTvSiteTitle;
            private final TextView mTvPageCount;
            private final TextView mTvCouponMoney;
            private final TextView mTvCouponName;
            private final TextView mtvState;

            public ViewHolder(@NonNull View inflate) {
                super(inflate);
                // Scales the inflated row's sizes with the auto-layout library before its child
                // views are looked up.
                AutoUtils.auto(inflate);
                mRelativeLayout = inflate.findViewById(R.id.relativeLayout);
                mTvSiteTitle = inflate.findViewById(R.id.tv_site_title);
                mTvPageCount = inflate.findViewById(R.id.tv_page_count);
                mTvCouponMoney = inflate.findViewById(R.id.tv_coupon_money);
                mTvCouponName = inflate.findViewById(R.id.tv_coupon_name);
                mtvState = inflate.findViewById(R.id.tv_state);


            }
        }
    }

    public void showImageView() {//显示对话框
        img_dialog.setVisibility(View.VISIBLE);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the loading animation at a steady speed instead of easing in
        // and out.
        hyperspaceJumpAnimation.setInterpolator(lin);
        img_dialog.startAnimation(hyperspaceJumpAnimation);
    }

    public void hintImageView() { //隐藏对话框
        // The animation is stopped before hiding, and calling this again, as the unknown-code
        // branch does after the earlier call, has no further effect.
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);

    }

    private void initView() {
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mTlLayout = (TabLayout) findViewById(R.id.tl_layout);
        mRvCouponList = (RecyclerView) findViewById(R.id.rv_coupon_list);
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        rlEmpty = (AutoRelativeLayout) findViewById(R.id.rl_empty);
        img_dialog = (ImageView) findViewById(R.id.img_dialog);
    }


    // 获取RecyclerView是否滚动到底部
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // Visible height plus scrolled offset reaching the total content height means the bottom
        // is showing. For example, an extent of 800 and an offset of 1200 against a range of 2000
        // gives true, and a list shorter than the screen also counts as at the bottom.
        if (recyclerView == null) return false;
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only asks the VM for a collection once the screen is torn down, and the VM may ignore
        // the request.
        System.gc();
    }


}
