/*
 * Shows the member's account entries as a paged list from the mall order endpoint, with
 * pull-to-refresh and loading the next page at the end of the list. CurrentIndex and isLoading are
 * shared by the refresh listener, the scroll listener and the request callbacks. A page-1 response
 * replaces mList and later pages append to it. A request that fails or brings no rows rolls the
 * page number back through restorePage. Rows tied to a cash ID show a status label and open a
 * detail screen when tapped.
 */
package com.lanteria.app.activity.shop;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.BalanceOfPayBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收支明细
 */
public class BalanceOfPaymentsActivity extends BaseActivity {
    private ImageView img_dialog;
    private ImageView imgBackTrans;
    private SwipeRefreshLayout refresh;
    private RecyclerView rvList;
    private RvAdapter rvAdapter;
    /**
     * Rows shown by the adapter; it is only cleared when a page-1 response brings rows, so an
     * empty page 1 leaves the old rows in place.
     */
    private final List<BalanceOfPayBean.DataBean> mList = new ArrayList<>();
    /**
     * 1-based page number of the latest request; paging raises it before the request, refresh sets
     * it to 1, and restorePage moves it back.
     */
    private int CurrentIndex = 1;
    private int PageSize = 10;
    private String versionName;
    /**
     * True from the start of a request until either callback runs; it blocks scroll paging but not
     * pull-to-refresh.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_balance_of_payments);
        // initView must run before initData, because it sets versionName and creates rvAdapter,
        // and the request and its callback use both.
        initView();
        // Only this first load shows the loading image; refresh and paging call initData without
        // showImageView.
        showImageView();
        initData();
        initListener();
    }

    private void initListener() {
        imgBackTrans.setOnClickListener(v -> {
            finish();
        });
        refresh.setOnRefreshListener(() -> {
            // Going back to page 1 makes the response replace mList instead of appending to it.
            CurrentIndex = 1;
            initData();
        });
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires when scrolling comes to rest at the end of the list, and asks for the next
                // page when no request is in flight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && isSlideToBottom(rvList)) {
                    CurrentIndex += 1;
                    initData();
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    /**
     * True when the visible extent plus the scroll offset reaches the range, e.g. range 2000,
     * extent 800 and offset 1200. A list shorter than the view has extent equal to range at offset
     * 0, so a stop there also counts.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * A page that brought no rows is asked for again at the next stop at the end, unless a
     * refresh has moved the page number meanwhile.
     */
    private void restorePage(int requestedIndex) {
        // Example: a request for page 3 brings no rows while CurrentIndex is 3, so it goes back to
        // 2 and the next stop asks for 3 again. Page 1 is never rolled back.
        if (requestedIndex > 1 && CurrentIndex == requestedIndex) {
            CurrentIndex = requestedIndex - 1;
        }
    }

    private void initData() {
        isLoading = true;
        // Captured so that the callback knows which page it answers, even if a refresh or scroll
        // changes CurrentIndex before the response arrives.
        final int requestedIndex = CurrentIndex;
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "AccountsDetailedList");
        map.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        map.put("version", versionName);
        map.put("CurrentIndex", CurrentIndex + "");
        map.put("PageSize", PageSize + "");
        netModel.postNetValue(Constants.MallOrderHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String success) {
                hintImageView();
                isLoading = false;
                refresh.setRefreshing(false);
                boolean added = false;
                Gson gson = new Gson();
                try {
                    BalanceOfPayBean balanceOfPayBean = gson.fromJson(success, BalanceOfPayBean.class);
                    if (balanceOfPayBean != null && balanceOfPayBean.getErrorCode().equals("200")) {
                        if (balanceOfPayBean.getData().size() > 0) {
                            // Uses requestedIndex rather than CurrentIndex, so only a response to
                            // a page-1 request clears the list.
                            if (requestedIndex == 1) {
                                mList.clear();
                            }
                            mList.addAll(balanceOfPayBean.getData());
                            rvAdapter.notifyDataSetChanged();
                            added = true;
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A non-"200" code, an empty page and unparsable JSON all count as no rows and
                // roll the page back.
                if (!added) {
                    restorePage(requestedIndex);
                }
            }

            @Override
            public void onError(String Error) {
                hintImageView();
                isLoading = false;
                restorePage(requestedIndex);
                refresh.setRefreshing(false);
                Log.e("TAGresponse", Error);
            }
        }, this);
    }

    private void initView() {
        PackageManager packageManager = this.getPackageManager();
        versionName = "1.0";
        try {
            versionName = packageManager.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        img_dialog = (ImageView) findViewById(R.id.img_dialog);
        imgBackTrans = findViewById(R.id.img_back_trans);
        refresh = findViewById(R.id.refresh);
        rvList = findViewById(R.id.rv_list);
        rvAdapter = new RvAdapter();
        rvList.setAdapter(rvAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
    }

    public void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.tip);
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
        img_dialog.startAnimation(hyperspaceJumpAnimation);
    }

    public void hintImageView() {
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }

    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BalanceOfPaymentsActivity.this).inflate(R.layout.balance_item_rv_pp, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BalanceOfPayBean.DataBean dataBean = mList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvItemOrder.setText(dataBean.getRemarks());
            viewHolder.tvItemOrderTime.setText(dataBean.getPubdate());
            double valueNJ = dataBean.getValue();
            // Zero or more is shown as "+ " in blue. A negative value shows "- " and the digits
            // with the minus sign removed from the double's string, e.g. -12.5 gives "- 12.5".
            if (valueNJ >= 0) {
                viewHolder.tvItemOrderPrice.setText("+ " + dataBean.getValue() + "");
                viewHolder.tvItemOrderPrice.setTextColor(Color.parseColor("#ff139bf6"));
            } else {
                viewHolder.tvItemOrderPrice.setText("- " + (valueNJ + "").replace("-", ""));
                viewHolder.tvItemOrderPrice.setTextColor(Color.parseColor("#ff000000"));
            }
            int int_State = dataBean.getInt_State();
            // The status label only appears for rows with a positive Cash_ID: state 0 reads
            // "applied", 1 reads "reviewed", and any other state reads "rejected".
            if (dataBean.getCash_ID() > 0) {
                viewHolder.tvOrderStatus.setVisibility(View.VISIBLE);
                if (int_State == 0) {
                    viewHolder.tvOrderStatus.setText("已申请");
                } else if (int_State == 1) {
                    viewHolder.tvOrderStatus.setText("已审核");
                } else {
                    viewHolder.tvOrderStatus.setText("已驳回");
                }
            } else {
                viewHolder.tvOrderStatus.setVisibility(View.GONE);
            }
            viewHolder.rlItem.setOnClickListener(v -> {
                // Taps open TiXianDetailActivity with the cash ID as the string extra "id"; rows
                // without a positive cash ID ignore taps.
                if (dataBean.getCash_ID() > 0) {
                    startActivity(new Intent(BalanceOfPaymentsActivity.this, TiXianDetailActivity.class).putExtra("id", dataBean.getCash_ID() + ""));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final AutoRelativeLayout rlItem;
        private final TextView tvItemOrder;
        private final TextView tvItemOrderTime;
        private final TextView tvItemOrderPrice;
        private final TextView tvOrderStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            rlItem = itemView.findViewById(R.id.rl_item);
            tvItemOrder = itemView.findViewById(R.id.tv_item_order);
            tvItemOrderTime = itemView.findViewById(R.id.tv_item_order_time);
            tvItemOrderPrice = itemView.findViewById(R.id.tv_item_order_price);
            tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
        }
    }
}
