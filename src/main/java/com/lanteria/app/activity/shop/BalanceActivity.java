/*
 * Shows the member's balance and a list of billed orders from the mall order endpoint, and lets
 * the user tick orders and send the ticked ones for settlement. onCreate binds the views plus the
 * check-all and settle handlers once, while onResume fetches the list and re-attaches the other
 * click handlers each time the screen comes back. The fetched BanlanceBean is shared by the
 * adapter, the check-all box and the settle button. Each row's check flag is the selection state,
 * and price is rebuilt from those flags. A settlement that the server accepts reloads the list
 * through initData, which resets the selection.
 */
package com.lanteria.app.activity.shop;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.BanlanceBean;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class BalanceActivity extends BaseActivity {

    private ImageView img_dialog;
    private ImageView ivBack;
    private TextView tvBalanceOfPayments;
    private AutoLinearLayout linTwo;
    private TextView tvWithdrawalsBalance;
    private TextView tvRecharge;
    private TextView tvWithdrawals;
    private CheckBox cbAll;
    private TextView tvJiesuan;
    private TextView tvJiesuanPrice;
    private RecyclerView rvList;
    private RvAdapter rvAdapter;
    /**
     * Holds the last response whose error code was "200" and stays null until the first such
     * response; the check-all and settle handlers skip their work while it is null.
     */
    private BanlanceBean banlanceBean;
    /**
     * Static scratch value for setString, holding the input after any exponent has been expanded.
     */
    private static String temStr;
    private String versionName;
    /**
     * Sum of 订单_商品小计 over the checked rows, reset to 0 on each successful load and on every
     * check-all change.
     */
    private double price = 0;
    /**
     * Built by the settle button as checked order IDs, each followed by a comma, e.g. checked
     * orders 12 and 15 give "12,15,"; an empty string means nothing is checked.
     */
    private String IDs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws when the
        // feature is requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_balance);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here means that coming back from the recharge, withdraw or details screens
        // reloads the balance and list; initListenr sets the same handlers again, replacing the
        // earlier ones.
        initData();
        initListenr();
    }

    private void initData() {
        showImageView();
        PackageManager packageManager = this.getPackageManager();
        // Fallback sent as "version" when the package lookup fails.
        versionName = "1.0";
        try {
            versionName = packageManager.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "OrderBillingList");
        map.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("bit_Split_bill", "0");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        map.put("version", versionName);
        netModel.postNetValue(Constants.MallOrderHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String success) {
                hintImageView();
                Gson gson = new Gson();
                try {
                    BanlanceBean bean = gson.fromJson(success, BanlanceBean.class);
                    if (bean != null) {
                        // The balance label is updated from any parsed response, even one whose
                        // error code is not "200".
                        tvWithdrawalsBalance.setText(bean.getBalance_Total());
                    }
                    // Only a "200" response replaces the shared data. The new adapter renders the
                    // new bean's flags, so earlier ticks are dropped.
                    if (bean != null && bean.getErrorCode().equals("200")) {
                        banlanceBean = bean;
                        tvWithdrawalsBalance.setText(banlanceBean.getBalance_Total());
                        rvAdapter = new RvAdapter();
                        rvList.setAdapter(rvAdapter);
                        rvList.setLayoutManager(new LinearLayoutManager(BalanceActivity.this));
                        // If the box was checked, this change runs its listener against the new
                        // bean, which clears every flag and resets the total label.
                        cbAll.setChecked(false);
                        price = 0;
                        tvJiesuanPrice.setText("￥ " + 0.0);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Log.e("TAGresponse", e.getMessage());
                }
            }

            @Override
            public void onError(String Error) {
                hintImageView();
                Log.e("TAGresponse", Error);
            }
        }, this);
    }

    /**
     * Splits a numeric string into a grouped integer part and a fraction part. For example,
     * "1234567.5" sets "1,234,567" and ".5", and "1.5E3" is first expanded to "1500" and then
     * shown as "1,500". A null or empty input, and the fraction label when there is no ".", are
     * left untouched.
     */
    private static void setString(String str, TextView tvTemInt, TextView tvTemdecimal) {
        if (TextUtils.isEmpty(str)) return;
        temStr = str;
        if (str.contains("e") || str.contains("E")) {
            temStr = getStringOutE(str);
        }
        if (!temStr.contains(".")) {
            tvTemInt.setText(getString(temStr));
        } else {
            String[] ss = temStr.split("\\.");
            String sInt = getString(ss[0]);
            String decimal = ss[1];
            tvTemInt.setText(sInt);
            tvTemdecimal.setText(".".concat(decimal));
        }
    }

    /**
     * Formats with grouping separators from the default locale and no fraction digits, e.g.
     * "1234567" gives "1,234,567"; a non-numeric string makes Double.parseDouble throw
     * NumberFormatException.
     */
    private static String getString(String s) {
        DecimalFormat decimalFormat = new DecimalFormat("###,###");
        String format = decimalFormat.format(Double.parseDouble(s));
        return format;
    }

    private static String getStringOutE(String E) {
        // toPlainString writes the value without an exponent, e.g. "1.5E3" becomes "1500".
        return new BigDecimal(E).toPlainString();
    }

    private void initListenr() {
        ivBack.setOnClickListener(v -> {
            finish();
        });
        tvBalanceOfPayments.setOnClickListener(v -> {
            startActivity(new Intent(this, BalanceOfPaymentsActivity.class));

        });
        tvWithdrawals.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(this, BalanceWithdrawActivity.class);
                // Before the first successful load banlanceBean is null; the exception that
                // follows is caught, so the tap does nothing.
                intent.putExtra("balance", banlanceBean.getBalance_Total() + "");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        tvRecharge.setOnClickListener(v -> {
            startActivity(new Intent(this, ChargeBalanceActivity.class));
        });
    }

    private void initView() {
        img_dialog = (ImageView) findViewById(R.id.img_dialog);
        ivBack = findViewById(R.id.iv_back);
        tvBalanceOfPayments = findViewById(R.id.tv_balance_of_payments);
        linTwo = findViewById(R.id.lin_two);
        tvWithdrawalsBalance = findViewById(R.id.tv_withdrawals_balance);
        tvRecharge = findViewById(R.id.tv_recharge);
        tvWithdrawals = findViewById(R.id.tv_withdrawals);
        cbAll = findViewById(R.id.cb_all);
        tvJiesuan = findViewById(R.id.tv_jiesuan);
        tvJiesuanPrice = findViewById(R.id.tv_jiesuan_price);
        rvList = findViewById(R.id.rv_list);
        // Runs on taps and on any setChecked call that changes the state. Checking sets every
        // row's flag and sums the subtotals, e.g. rows of 10.5 and 2.25 give price 12.75 and "￥
        // 12.75". Unchecking clears every flag and shows "￥ 0.0".
        cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            price = 0;
            if (banlanceBean != null && rvAdapter != null) {
                if (isChecked) {
                    for (int i = 0; i < banlanceBean.getData().size(); i++) {
                        banlanceBean.getData().get(i).setCheck(true);
                        price = price + banlanceBean.getData().get(i).get订单_商品小计();
                    }
                    // BigDecimal is built from the double's decimal string and rounded half-up to
                    // two places, so a sum printed as "3.005" is shown as "3.01".
                    tvJiesuanPrice.setText("￥ " + new BigDecimal("" + price).setScale(2, BigDecimal.ROUND_HALF_UP));
                    rvAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < banlanceBean.getData().size(); i++) {
                        banlanceBean.getData().get(i).setCheck(false);
                    }
                    tvJiesuanPrice.setText("￥ " + 0.0);
                    rvAdapter.notifyDataSetChanged();
                }
            }
        });
        // Rebuilds IDs from the checked rows on each tap; with no loaded data, IDs stays "" and
        // SplitOrder only shows the prompt toast.
        tvJiesuan.setOnClickListener(v -> {
            IDs = "";
            if (banlanceBean != null) {
                for (int i = 0; i < banlanceBean.getData().size(); i++) {
                    if (banlanceBean.getData().get(i).isCheck()) {
                        IDs = IDs + banlanceBean.getData().get(i).getOrderNm_ID() + ",";
                    }
                }
            }
            SplitOrder();
        });
    }


    /**
     * Shows the loading image and starts the tip animation with a linear interpolator;
     * hintImageView clears both. Each request calls hintImageView in both callbacks.
     */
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

    /**
     * Sends the SplitOrder operation with the comma-joined IDs to the shop mall endpoint. If
     * nothing is checked, it shows a toast asking the user to select orders.
     */
    private void SplitOrder() {
        if (IDs.equals("")) {
            Toast.makeText(this, "请选择需要结算的订单", Toast.LENGTH_SHORT).show();
        } else {
            showImageView();
            NetModelImpl netModel = new NetModelImpl();
            Map<String, String> map = new HashMap<>();
            map.put("OP", "SplitOrder");
            map.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
            map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
            map.put("IDs", IDs);
            Log.e("TAGresponse", SPUtils.getPrefString(this, "USER_ID", "") + "*******" + SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", "") + "********" + IDs);
            map.put("APPType", "android");
            map.put("PlantType", "1");
            map.put("version", versionName);
            netModel.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
                @Override
                public void onSuccess(String success) {
                    hintImageView();
                    Log.e("TAGresponse", success);
                    Gson gson = new Gson();
                    try {
                        Status status = gson.fromJson(success, Status.class);
                        // On "200" the server's data message is shown and the list is reloaded.
                        // The label reads "0.00" at once and becomes "￥ 0.0" when the reload
                        // succeeds, because initData is asynchronous. Any other code only shows
                        // the message and keeps the current ticks.
                        if (status != null && status.getErrorCode().equals("200")) {
                            Toast.makeText(BalanceActivity.this, status.getData() + "", Toast.LENGTH_SHORT).show();
                            initData();
                            tvJiesuanPrice.setText("0.00");
                        } else if (status != null) {
                            Toast.makeText(BalanceActivity.this, "" + status.getData(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String Error) {
                    hintImageView();
                    Log.e("TAGresponse", Error);
                }
            }, this);
        }
    }

    /**
     * Renders rows straight from banlanceBean.getData(); it is only created after banlanceBean has
     * been set, so getItemCount can read the bean.
     */
    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BalanceActivity.this).inflate(R.layout.balance_item_rv, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BanlanceBean.DataBean dataBeanOrder = banlanceBean.getData().get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            // check is taken at bind time, and the click handler flips the flag based on it.
            // notifyDataSetChanged then rebinds every row, so the next handler sees the new state.
            boolean check = dataBeanOrder.isCheck();
            if (check) {
                viewHolder.ivCheckOrder.setImageResource(R.drawable.xuanzhongbule);
            } else {
                viewHolder.ivCheckOrder.setImageResource(R.drawable.mall_cart_blank);

            }
            // Type "3" is labelled as a shopping order and "6" as a service order. Any other value
            // clears the text on the row.
            String int_type = dataBeanOrder.getInt_type();
            if (int_type.equals("3")) {
                viewHolder.tvItemOrder.setText("购物订单"+dataBeanOrder.getOrderID());
            } else if(int_type.equals("6")) {
                viewHolder.tvItemOrder.setText("服务订单"+dataBeanOrder.getOrderID());
            } else {
                viewHolder.tvItemOrder.setText("");
            }
            viewHolder.tvItemOrderTime.setText(dataBeanOrder.getPubDate());
            // The row shows the raw subtotal, while the total label is rounded to two places.
            viewHolder.tvItemOrderPrice.setText("+ " + dataBeanOrder.get订单_商品小计());
            viewHolder.ivCheckOrder.setOnClickListener(v -> {
                if (check) {
                    viewHolder.ivCheckOrder.setImageResource(R.drawable.mall_cart_blank);
                    banlanceBean.getData().get(position).setCheck(false);
                } else {
                    viewHolder.ivCheckOrder.setImageResource(R.drawable.xuanzhongbule);
                    banlanceBean.getData().get(position).setCheck(true);
                }
                // The total is summed again over all checked rows instead of being adjusted by one
                // row, so it always matches the flags; the check-all box itself is not updated
                // here.
                price = 0;
                for (int i = 0; i < banlanceBean.getData().size(); i++) {
                    if (banlanceBean.getData().get(i).isCheck()) {
                        price = price + banlanceBean.getData().get(i).get订单_商品小计();
                    }
                }
                tvJiesuanPrice.setText("￥ " + new BigDecimal("" + price).setScale(2, BigDecimal.ROUND_HALF_UP));
                notifyDataSetChanged();
            });

        }

        @Override
        public int getItemCount() {
            return banlanceBean.getData().size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivCheckOrder;
        private final TextView tvItemOrder;
        private final TextView tvItemOrderTime;
        private final TextView tvItemOrderPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            ivCheckOrder = itemView.findViewById(R.id.iv_check_order);
            tvItemOrder = itemView.findViewById(R.id.tv_item_order);
            tvItemOrderTime = itemView.findViewById(R.id.tv_item_order_time);
            tvItemOrderPrice = itemView.findViewById(R.id.tv_item_order_price);
        }
    }
}
