/*
 * Shows the coupons of the account passed in through the intent as a scrollable list, and offers
 * two ways to redeem a coupon: scanning a QR code or typing a code by hand. onCreate looks up the
 * views, starts a loading animation and posts one request. The response callback parses the JSON,
 * fills the shared myCouponList and attaches a new adapter that reads straight from that list.
 * Pull-to-refresh sets CurrentIndex back to 1 and repeats the request. The scroll listener only
 * records whether the list sits at its bottom, and the response handler reads that flag. A
 * successful scan hands its decoded text to a result screen.
 */
package com.lanteria.app.activity.newratail;

import android.content.Intent;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.shop.ShopCapturResultActivity;
import com.lanteria.app.activity.shop.ShopCouponCodeUseActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ShopCouponBean;
import com.lanteria.app.utils.OnMultiClickListener;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopCouponListActivity extends BaseActivity implements View.OnClickListener{
    private ImageView img_dialog;
    /**
     * Read from the intent extra in onCreate, with 0 when the extra is absent. It is sent as
     * Account_ID and passed on to every screen opened from here.
     */
    private int account_id_admin;
    /**
     * Page marker read by the response handler. At 1, a non-empty reply replaces the list instead
     * of being appended to it. Each pull-to-refresh sets it back to 1.
     */
    private int CurrentIndex=1;
    /**
     * Shared between the response handler and the adapter. The adapter indexes into this list
     * directly and keeps no copy, so changes show only once the adapter is replaced or notified.
     */
    private final List<ShopCouponBean.Data> myCouponList = new ArrayList<>();
    private ShopCouponBean myCouponListBean;
    private RecyclerView mRlCouponList;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private AutoRelativeLayout rlEmpty;
    /**
     * Last result of isSlideToBottom, refreshed on each scroll state change. It stays false until
     * the first scroll, so a 400 reply before any scroll shows nothing.
     */
    private boolean slideToBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_my_coupon_list);
        account_id_admin = getIntent().getIntExtra("account_id_admin", 0);
        // initView must run before initData, because the loading animation and the network
        // callback both use views that initView looks up.
        initView();
        initData();
    }

    private void initData() {
        showImageView();
        getMyCouponList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans: {
                finish();
                }
                break;
            case R.id.rl_scan_code:
                // Request code 0. onActivityResult does not check the request code, so any
                // RESULT_OK returned to this activity is handled as a scan.
                startActivityForResult(new Intent(this, CaptureActivity.class), 0);
                break;
            case R.id.rl_enter_code:
                startActivity(new Intent(this, ShopCouponCodeUseActivity.class).putExtra("Account_ID_Current",account_id_admin));
                break;
        }
    }

    /**
     * 获取我的优惠券
     */
    private void getMyCouponList() {
        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetAccountCouponList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", account_id_admin+"");
        // Both callbacks stop the loading animation and the refresh spinner, so neither keeps
        // spinning whichever way the request ends.
        netModel.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String tag) {
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
                Log.e("MyCouponListActivity", tag);
                try {
                    Gson gson = new Gson();
                    // Gson returns null for empty input, and the null checks below cover that
                    // case. Malformed JSON throws instead and is caught at the end.
                    myCouponListBean = gson.fromJson(tag, ShopCouponBean.class);
                    // Only JsonSyntaxException is caught here. A "200" response with an empty data
                    // list on the first page clears the current list and shows the empty view.
                    if (myCouponListBean != null && myCouponListBean.getErrorCode().equals("200")) {
                        rlEmpty.setVisibility(View.GONE);
                        if(myCouponListBean.getData().size()>0 ){
                            if(CurrentIndex==1) {
                                myCouponList.clear();
                            }
                            myCouponList.addAll(myCouponListBean.getData());
                            // A new adapter and layout manager are attached on every non-empty
                            // reply. With CurrentIndex at 1, a refresh that returns 3 coupons
                            // while 10 are shown leaves exactly 3 rows, because the list is
                            // cleared first.
                            RvCouponListAdapter rvCouponListAdapter = new RvCouponListAdapter();
                            mRlCouponList.setAdapter(rvCouponListAdapter);
                            mRlCouponList.setLayoutManager(new LinearLayoutManager(ShopCouponListActivity.this));
                        } else if (CurrentIndex == 1) {
                            myCouponList.clear();
                            // There is no adapter until the first non-empty reply, so the notify
                            // is skipped while that is still the case.
                            if (mRlCouponList.getAdapter() != null) {
                                mRlCouponList.getAdapter().notifyDataSetChanged();
                            }
                            rlEmpty.setVisibility(View.VISIBLE);
                        }
                    } else if (myCouponListBean != null && myCouponListBean.getErrorCode().equals("400")) {
                        // A 400 reply gives feedback only when the last scroll ended at the
                        // bottom. Otherwise it is ignored and the list stays as it was.
                        if (slideToBottom) {
                            ToastUtils.showToast(ShopCouponListActivity.this, "无更多数据");
                            rlEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String tag) {
                // The list and the empty view are left untouched, so earlier results stay on
                // screen after a failed request.
                hintImageView();
                mSwipeRefreshWidget.setRefreshing(false);
                Log.e("TAGresponse", tag);
            }
        }, this);
    }

    /**
     * 显示数据加载动画
     */
    public void showImageView() {
        // Each call restarts the rotation on the same view. hintImageView undoes both the
        // animation and the visibility change.
        img_dialog.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lir = new LinearInterpolator();
        animation.setInterpolator(lir);
        img_dialog.startAnimation(animation);
    }

    /**
     * 隐藏数据加载动画
     */
    public void hintImageView() {
        // The animation is cleared before the view is hidden, so it does not keep running on a
        // view that is gone.
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE); //设置ImageView隐藏
    }

    private void initView() {
        ImageView ivCouponBack = findViewById(R.id.img_back_trans);
        mRlCouponList = findViewById(R.id.rl_coupon_list);
        mSwipeRefreshWidget = findViewById(R.id.swipe_refresh_widget);
        img_dialog = (ImageView) findViewById(R.id.img_dialog);
        rlEmpty = findViewById(R.id.rl_empty);
        AutoRelativeLayout rlScanCode = findViewById(R.id.rl_scan_code);
        AutoRelativeLayout rlEnterCode = findViewById(R.id.rl_enter_code);
        ivCouponBack.setOnClickListener(this);
        mRlCouponList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 是否是滑动到最底部
                slideToBottom = isSlideToBottom(mRlCouponList);
                if (slideToBottom) {
                    ToastUtils.showToast(ShopCouponListActivity.this, "无更多数据");
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mSwipeRefreshWidget.setOnRefreshListener(() -> {
            // Only the page marker is reset here. The list is cleared later by the response
            // handler, so the old rows stay visible until the reply arrives.
            CurrentIndex = 1;
            getMyCouponList();
        });

        rlEnterCode.setOnClickListener(this);
        rlScanCode.setOnClickListener(this);
    }

    /**
     * Checks whether the visible extent plus the scroll offset has reached the total scroll range,
     * which means the end of the content is on screen. Example: extent 800 plus offset 1200
     * against range 2000 gives 2000 >= 2000, so the result is true. A null view counts as not at
     * the bottom.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
            return true;
        } else {
            return false;
        }
    }




    //实现onActivityResult方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描成功时，解析二维码返回的结果
        if (resultCode == RESULT_OK) {
            //从返回的result中获取扫描结果
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String result = bundle.getString("result_string");
                if (result == null) {
                    return;
                }
                Intent intent = new Intent(ShopCouponListActivity.this, ShopCapturResultActivity.class);
                intent.putExtra("result", result);
                intent.putExtra("Account_ID_Current", account_id_admin);
                startActivity(intent);
            }
        }
    }

    /**
     * Inner, non-static class, so it can read myCouponList and account_id_admin from the enclosing
     * activity. It keeps no data of its own.
     */
    class RvCouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ShopCouponListActivity.this).inflate(R.layout.recycle_item_shop_coupon, parent, false);

            return new RvCouponListAdapter.ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Each field is read from myCouponList at the bound position. Numeric values are
            // joined with "" so that setText receives text; an int passed on its own would be
            // taken as a string resource id.
            viewHolder.mTvValidBegintime.setText(myCouponList.get(position).getValid_begindate());
            viewHolder.mTvValidEndtime.setText(" 至 " + myCouponList.get(position).getValid_enddate());
            viewHolder.mTvCouponInstructions.setText(myCouponList.get(position).getCouponInstructions());
            viewHolder.mTvCouponSaleMoney.setText(myCouponList.get(position).getCouponSaleMoney() + "");
            viewHolder.mTvCouponname.setText(myCouponList.get(position).getCouponName());
            viewHolder.mTvGetCount.setText(myCouponList.get(position).getCouponGetCount() + "");
            viewHolder.mTvUseCount.setText("已使用 " + myCouponList.get(position).getCouponUsedCount() + " 张");

            // Opens the claim list for this coupon, passing its name, its id and the account. The
            // position is captured when the row is bound, and each rebind replaces the listener,
            // so the click follows the row's current data.
            viewHolder.mRelativeLayout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Intent intent = new Intent(ShopCouponListActivity.this, GetCouponListActivity.class);
                    intent.putExtra("couponName", myCouponList.get(position).getCouponName());
                    intent.putExtra("Coupon_ID", myCouponList.get(position).getCoupon_ID());
                    intent.putExtra("account_id_admin", account_id_admin);
                    startActivity(intent);
                }
            });
        }


        @Override
        public int getItemCount() {
            // Tied to the shared list, so it changes as soon as that list is cleared or appended
            // to.
            return myCouponList.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            private final AutoRelativeLayout mRelativeLayout;
            private final TextView mTvGetCount;
            private final TextView mTvUseCount;
            private final TextView mTvValidBegintime;
            private final TextView mTvValidEndtime;
            private final TextView mTvCouponInstructions;
            private final TextView mTvCouponSaleMoney;
            private final TextView mTvCouponname;

            public ViewHolder(View itemView) {
                super(itemView);
                // Applies the autolayout scaling to the inflated item before its child views are
                // looked up.
                AutoUtils.auto(itemView);
                mRelativeLayout = itemView.findViewById(R.id.relativeLayout);

                mTvGetCount = itemView.findViewById(R.id.tv_get_count);

                mTvUseCount = itemView.findViewById(R.id.tv_use_count);

                mTvValidBegintime = itemView.findViewById(R.id.tv_valid_begintime);

                mTvValidEndtime = itemView.findViewById(R.id.tv_valid_endtime);

                mTvCouponInstructions = itemView.findViewById(R.id.tv_coupon_instructions);

                mTvCouponSaleMoney = itemView.findViewById(R.id.tv_coupon_sale_money);

                mTvCouponname = itemView.findViewById(R.id.tv_couponname);
            }
        }
    }

}
