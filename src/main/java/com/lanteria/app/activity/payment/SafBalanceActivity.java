/*
 * Shows the signed-in member's balance screen. On creation it finds the views, then posts a
 * GetMember_JiaoYiTotal request to Constants.XzHandler with the USER_ID read through SPUtils. A
 * reply with errorCode "200" is parsed with Gson into jiaoYiTotalBean, which fills the avatar and
 * the total and is the only data source of the inner RvBanlanceAdapter. That adapter is created
 * only after the parse. Each row shows one entry of getData() with a signed, coloured amount and
 * opens SafBanlanceDetailActivity for that entry. The bill and withdraw buttons lead to
 * SafBanlanceTypeActivity, BalanceWithdrawActivity or ApplyAuthDialog, depending on the Bit_auth
 * extra.
 */
package com.lanteria.app.activity.payment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.saf_auth.ApplyAuthDialog;
import com.lanteria.app.activity.shop.BalanceWithdrawActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetMember_JiaoYiTotalBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SafBalanceActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBill;
    private CircleImageView imgHead;
    private TextView tvMoney;
    private RecyclerView rvBanlanceType;
    private RvBanlanceAdapter banlanceAdapter;
    /**
     * Stays null until the first "200" reply. The adapter reads it on every bind and count, so the
     * adapter is only attached after this field is assigned.
     */
    private GetMember_JiaoYiTotalBean jiaoYiTotalBean;
    /**
     * Created on the first withdraw tap that lacks Bit_auth "1", then reused for later taps.
     */
    private ApplyAuthDialog applyAuthDialog;
    private TextView tvTiXian;
    private ImageView imgBackTrans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_saf_banlance);
        // The views must be found before initListeners registers clicks on them. initData comes
        // last because its callback writes into those views.
        initView();
        initListeners();
        initData();
    }

    private void initData() {
        GetMember_JiaoYiTotal();
    }

    private void GetMember_JiaoYiTotal() {
        NetModelImpl netModel = new NetModelImpl();
        Map hashMap = new HashMap<String, String>();
        hashMap.put("OP", "GetMember_JiaoYiTotal");
        // Concatenating with "" makes the value a String; when no USER_ID is stored, the default
        // argument given here is sent.
        hashMap.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        // The callback gets the raw response body as a String; only onSuccess does anything.
        netModel.postNetValue(Constants.XzHandler, hashMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String errorCode = jsonObject.getString("errorCode");
                    // Only errorCode "200" updates the screen. Any other code, and onError, leave
                    // the views as initView left them.
                    if (errorCode.equals("200")) {
                        Gson gson = new Gson();
                        jiaoYiTotalBean = gson.fromJson(result, GetMember_JiaoYiTotalBean.class);

                        // Only index 0 of MemberInfo is read. An empty list throws, the catch
                        // below swallows it, and the avatar, total and list stay unfilled.
                        GlideUtils.loadPic(SafBalanceActivity.this, jiaoYiTotalBean.getMemberInfo().get(0).getHeadimgurl(), imgHead);
                        // A User_Balance_Total of "12.50" is displayed as "￥12.50".
                        tvMoney.setText("￥" + jiaoYiTotalBean.getMemberInfo().get(0).getUser_Balance_Total());
                        // The adapter is built here rather than in initView because getItemCount
                        // dereferences jiaoYiTotalBean. Each successful reply attaches a new
                        // adapter.
                        banlanceAdapter = new RvBanlanceAdapter();
                        rvBanlanceType.setLayoutManager(new LinearLayoutManager(SafBalanceActivity.this));
                        rvBanlanceType.setAdapter(banlanceAdapter);
                    }
                } catch (Exception e) {
                    // JSON, Gson and index errors are only printed, so a bad reply leaves the
                    // screen unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {

            }
        }, this);
    }

    private void initListeners() {
        imgBackTrans.setOnClickListener(this);
        tvBill.setOnClickListener(this);
        tvTiXian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
            case R.id.tv_bill:
                // int_style is sent as the String "0", not as an int extra.
                Intent intent = new Intent(this, SafBanlanceTypeActivity.class).putExtra("int_style", "0");
                startActivity(intent);
                break;

            case R.id.tv_tixian:
                // Only the exact extra "1" opens withdrawal. Any other value shows the auth dialog
                // with argument 2.
                if (getIntent().getStringExtra("Bit_auth").equals("1")) {
                    Intent intent1 = new Intent(this, BalanceWithdrawActivity.class);
                    // The balance passed on is this Activity's own "total" extra, not the fetched
                    // User_Balance_Total. A missing extra becomes the text "null" through the ""
                    // concatenation.
                    intent1.putExtra("balance", "" + getIntent().getStringExtra("total"));
                    startActivity(intent1);
                } else {
                    if (applyAuthDialog == null) {
                        applyAuthDialog = new ApplyAuthDialog(this);
                    }
                    applyAuthDialog.showAuthDialog(2);

                }


                break;
        }

    }

    private void initView() {
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvBill = (TextView) findViewById(R.id.tv_bill);
        imgHead = (CircleImageView) findViewById(R.id.img_head);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        rvBanlanceType = (RecyclerView) findViewById(R.id.rv_banlance_type);
        tvTiXian = findViewById(R.id.tv_tixian);
    }


    /**
     * Renders one row per jiaoYiTotalBean.getData() entry, using the shared saf_banlance_item
     * layout.
     */
    class RvBanlanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SafBalanceActivity.this).inflate(R.layout.saf_banlance_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Total rows have no date, so the time field is hidden.
            viewHolder.tvTime.setVisibility(View.GONE);
            Drawable right = SafBalanceActivity.this.getResources().getDrawable(R.drawable.right_arrow);
            // setCompoundDrawables draws a drawable using its own bounds. Without this setBounds
            // call the arrow would have zero size and not appear.
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            viewHolder.tvMoney.setCompoundDrawables(null, null, right, null);
            // The sign is taken from the text. A Total of "-30" shows as "-30 " in lightskyblue;
            // "30" shows as "+30 " in the layout's colour. The trailing space keeps the number
            // apart from the arrow.
            if (jiaoYiTotalBean.getData().get(position).getTotal().contains("-")) {
                viewHolder.tvMoney.setText(jiaoYiTotalBean.getData().get(position).getTotal() + " ");
                viewHolder.tvMoney.setTextColor(getResources().getColor(R.color.lightskyblue));
            } else {
                viewHolder.tvMoney.setText("+" + jiaoYiTotalBean.getData().get(position).getTotal()+ " ");
                // The default colour must be restored because holders are recycled. A row reused
                // after showing a negative amount would otherwise stay blue.
                viewHolder.tvMoney.setTextColor(viewHolder.defaultMoneyColors);
            }
            viewHolder.banlanceType.setText(jiaoYiTotalBean.getData().get(position).getPay_style());
            // The lambda captures the bind-time position and sends that entry's Int_style and
            // Pay_style; the detail screen uses them for its request and title.
            viewHolder.rl_layout.setOnClickListener(v -> startActivity(new Intent(SafBalanceActivity.this, SafBanlanceDetailActivity.class)
                    .putExtra("int_style", jiaoYiTotalBean.getData().get(position).getInt_style())
                    .putExtra("titleName", jiaoYiTotalBean.getData().get(position).getPay_style())));

        }

        @Override
        public int getItemCount() {
            return jiaoYiTotalBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView banlanceType;
            private TextView tvTime;
            private TextView tvMoney;
            private ColorStateList defaultMoneyColors;
            private AutoRelativeLayout rl_layout;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                banlanceType = (TextView) itemView.findViewById(R.id.banlance_type);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
                // Read once, before any bind changes it, so it holds the layout's original colour
                // for restoring later.
                defaultMoneyColors = tvMoney.getTextColors();
                rl_layout = (AutoRelativeLayout) itemView.findViewById(R.id.rl_layout);
            }
        }
    }
}
