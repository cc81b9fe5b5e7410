/*
 * Shows a paged list of coupons fetched from a server for a given product, account and user group,
 * and returns the user's pick to the calling activity. onCreate reads the intent extras, builds
 * the views, starts a spinner and requests page 1. Pull-to-refresh resets the page to 1, and a
 * scroll that settles at the bottom bumps currentIndex and asks for the next page. Each response
 * stops the spinner and refresh indicator, then either adds rows to couponList (clearing it first
 * on page 1) or toggles the empty-state layout. Tapping a usable row, the back arrow or the back
 * key finishes with "id" and "money" extras, the last two with an empty id and "0.00".
 */
package com.lanteria.app.activity.newratail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.UseCouponBean;
import com.lanteria.app.utils.SPUtils;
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

public class CouponUseActivity extends BaseActivity {

    private ImageView imgBackTrans;
    private SwipeRefreshLayout swipeRefreshWidget;
    private RecyclerView rvGroupBuying;
    private ImageView imgDialog;
    /**
     * Backing list read by RvAdapter; emptied and refilled when page 1 returns data, appended to
     * for later pages.
     */
    private List<UseCouponBean.DataBean> couponList;
    private RvAdapter rvAdapter;
    /**
     * Last parsed response, overwritten by every successful callback.
     */
    private UseCouponBean useCouponBean;
    /**
     * Sent as the "type" request parameter; nothing here changes it.
     */
    private String type = "1";
    private int pagerSize = 10;
    /**
     * One-based page number sent as CurrentIndex; reset to 1 on refresh and raised by one each
     * time a scroll settles at the bottom.
     */
    private int currentIndex = 1;
    /**
     * Taken from the intent and passed unchanged into the request map; each is null if the caller
     * left that extra out.
     */
    private String product_id,user_group_id,account_id;
    /**
     * Sent as "Num"; defaults to 1 when the intent carries no "num" extra.
     */
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_coupon_use);
        Intent intent = getIntent();
        num = intent.getIntExtra("num", 1);
        product_id = intent.getStringExtra("Product_ID");
        user_group_id = intent.getStringExtra("user_Group_ID");
        account_id = intent.getStringExtra("Account_ID");
        // initView must run first, because showImageView and initData use imgDialog,
        // swipeRefreshWidget, rlEmpty and couponList, which it assigns.
        initView();
        showImageView();
        initData();
        initListener();
    }

    private void initData() {
        // Fallback sent as the version when the package lookup throws.
        String version = "1.0";// 版本号
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetAccountCouponUsed");
        map.put("user_Group_ID", user_group_id);
        map.put("Account_ID", account_id);
        map.put("Member_ID_parent", SPUtils.getPrefString(this, "PARENT_ID", ""));
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        map.put("type", type);
        map.put("CurrentIndex", currentIndex + "");
        map.put("PageSize", pagerSize + "");
        map.put("Num", num + "");
        map.put("Product_ID", product_id);
        map.put("version", version);
        // The decision uses the locale's country, not its language: country "CN" sends "zh", while
        // any other, such as "TW" or "US", sends "en".
        String language = getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN")) {
            language = "zh";
        } else {
            language = "en";
        }
        map.put("lang", language + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");

        // The callback reads currentIndex when the response arrives, so that value decides whether
        // rows replace the list or are appended.
        netModel.postNetValue(Constants.MallOrder, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String string) {
                swipeRefreshWidget.setRefreshing(false);
                hintImageView();
                Log.e("TAGresponse", string);
                try {
                    useCouponBean = new Gson().fromJson(string, UseCouponBean.class);
                    // With code "200" the empty layout is hidden even when data is empty; rows
                    // change only if at least one item came back.
                    if (useCouponBean != null && useCouponBean.getErrorCode().equals("200")) {
                        rlEmpty.setVisibility(View.GONE);
                        if (useCouponBean.getData().size() > 0) {
                            if (currentIndex == 1) {
                                couponList.clear();
                            }
                            couponList.addAll(useCouponBean.getData());
                            rvAdapter.notifyDataSetChanged();
                        }
                    } else if (useCouponBean != null && useCouponBean.getErrorCode().equals("404")) {
                        if (currentIndex == 1) {
                            rlEmpty.setVisibility(View.VISIBLE);
                        } else {
                            rlEmpty.setVisibility(View.GONE);
                            ToastUtils.showToast(CouponUseActivity.this,"无更多数据");
                        }
                    } else {
                        rlEmpty.setVisibility(View.VISIBLE);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String string) {
                // A failed request stops both indicators and shows the empty layout even if
                // earlier pages are still listed.
                swipeRefreshWidget.setRefreshing(false);
                hintImageView();
                rlEmpty.setVisibility(View.VISIBLE);
                Log.e("TAGresponse", string);
            }
        }, this);

    }

    private void initListener() {
        imgBackTrans.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("id", "");
            intent.putExtra("money", "0.00");
            // The back arrow finishes with result code 1, an empty id and "0.00" money, while the
            // hardware back key uses RESULT_OK with the same extras.
            setResult(1, intent);
            finish();
        });
        swipeRefreshWidget.setOnRefreshListener(() -> {
            // Refresh goes back to page 1 so the success path clears couponList before adding the
            // new rows.
            currentIndex = 1;
            initData();
        });
        rvGroupBuying.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A scroll that comes to rest at the bottom advances the page once and requests
                // it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(rvGroupBuying)) {
                    // A list shorter than the screen also counts as at the bottom, so settling a
                    // scroll there still asks for the next page.
                    currentIndex++;
                    initData();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private AutoRelativeLayout rlEmpty;
    /**
     * Shows the loading image and spins it at an even speed with the tip animation until
     * hintImageView clears it.
     */
    public void showImageView() {
        imgDialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);    // 设置匀速旋转
        imgDialog.startAnimation(operatingAnim);    // 开始播放旋转动画
    }

    public void hintImageView() {
        imgDialog.clearAnimation();
        imgDialog.setVisibility(View.GONE);
    }

    /**
     * @param recyclerView 根据recyclerview是否滑动到底部
     * @return true if the list is scrolled to the bottom
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // At the bottom when visible extent plus scroll offset reaches the total range: extent
        // 1000, offset 2000, range 3000 gives 3000 >= 3000, true; offset 1999 gives false. A null
        // view returns false.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; it ends the activity itself, and every other key goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("id", "");
            intent.putExtra("money", "0.00");
            setResult(RESULT_OK, intent);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        imgBackTrans = findViewById(R.id.img_back_trans);
        swipeRefreshWidget = findViewById(R.id.swipe_refresh_widget);
        rvGroupBuying = findViewById(R.id.rv_group_buying);
        imgDialog = findViewById(R.id.img_dialog);
        rlEmpty = findViewById(R.id.rl_empty);
        // The list and adapter are created before any request is sent, so callbacks always have a
        // list to fill and an adapter to notify.
        couponList = new ArrayList<>();
        rvAdapter = new RvAdapter();
        rvGroupBuying.setAdapter(rvAdapter);
        rvGroupBuying.setLayoutManager(new LinearLayoutManager(this));
    }




    /**
     * Inner adapter reading the activity's couponList directly, so notifyDataSetChanged after a
     * page loads is what makes new rows appear.
     */
    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(CouponUseActivity.this).inflate(R.layout.recycle_item_use_coupon,
                    parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            UseCouponBean.DataBean dataBean = couponList.get(position);
            viewHolder.tvPlantypename.setText(dataBean.getFullname());
            viewHolder.tvAccountname.setText(dataBean.getSite_title());
            // Start and end dates are joined by a fixed separator into one line.
            viewHolder.tvUseTimeContent.setText(dataBean.getValid_begindate() + " 至 " + dataBean.getValid_enddate());
            viewHolder.tvCouponPrice.setText(dataBean.getCouponSaleMoney() + "");
            viewHolder.tvCouponUseBiaozhun.setText(dataBean.getCouponName());
            String s = dataBean.getCouponInstructions();
            // The three lines are cleared first because holders are reused, so a coupon with fewer
            // pieces never shows an earlier row's text.
            viewHolder.tvDes1.setText("");
            viewHolder.tvDes2.setText("");
            viewHolder.tvDes3.setText("");
            if (!s.equals("")) {
                // The pipe is escaped because split takes a regular expression; for "a|b" the
                // first line gets "a", the second "b", the third stays empty, and pieces beyond
                // three are dropped.
                String[] split = s.split("\\|");
                if (split.length > 0) {
                    viewHolder.tvDes1.setText(split[0]);
                }
                if (split.length > 1) {
                    viewHolder.tvDes2.setText(split[1]);
                }
                if (split.length > 2) {
                    viewHolder.tvDes3.setText(split[2]);
                }
            }
            // Each bind attaches a click handler that captures this row's coupon; a nonzero
            // int_state only shows a toast and keeps the screen open.
            viewHolder.rlItemCoupon.setOnClickListener(v -> {
                if (dataBean.getInt_state() != 0) {
                    Toast.makeText(CouponUseActivity.this, "该优惠券不可使用", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                // A usable coupon finishes with RESULT_OK, its id and its sale money as strings.
                intent.putExtra("id", dataBean.getId() + "");
                intent.putExtra("money", dataBean.getCouponSaleMoney() + "");
                setResult(RESULT_OK, intent);
                finish();
            });
        }

        @Override
        public int getItemCount() {
            return couponList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final AutoRelativeLayout rlItemCoupon;
            private final TextView tvPlantypename;
            private final TextView tvAccountname;
            private final TextView tvUseTimeContent;
            private final TextView tvDes1;
            private final TextView tvDes2;
            private final TextView tvDes3;
            private final TextView tvCouponPrice;
            private final TextView tvCouponUseBiaozhun;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Applied to the inflated item before the child lookups so the whole row is
                // adjusted by the autolayout library.
                AutoUtils.auto(itemView);
                rlItemCoupon = itemView.findViewById(R.id.rl_item_coupon);
                tvPlantypename = itemView.findViewById(R.id.tv_plantypename);
                tvAccountname = itemView.findViewById(R.id.tv_accountname);
                tvUseTimeContent = itemView.findViewById(R.id.tv_use_time_content);
                tvDes1 = itemView.findViewById(R.id.tv_des1);
                tvDes2 = itemView.findViewById(R.id.tv_des2);
                tvDes3 = itemView.findViewById(R.id.tv_des3);
                tvCouponPrice = itemView.findViewById(R.id.tv_coupon_price);
                tvCouponUseBiaozhun = itemView.findViewById(R.id.tv_coupon_use_biaozhun);
            }
        }
    }

}
