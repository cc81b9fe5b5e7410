/*
 * Shows a paged list of one transaction category for the signed-in member. onCreate reads
 * int_style and titleName from the Intent, attaches an adapter backed by jiaoyi_lists, and
 * requests page CurrentIndex of GetMember_JiaoYiList with PageSize and the year and month fields.
 * A reply for page 1 replaces the list; later pages append to it. A 404 either empties the list or
 * shows a toast. A scroll listener asks for the next page when the list comes to rest at the
 * bottom, so CurrentIndex and jiaoYibillBean are state shared between the listener and the network
 * callback.
 */
package com.lanteria.app.activity.payment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetDateListBean;
import com.lanteria.app.moudel.GetMember_JiaoYiListBean;
import com.lanteria.app.moudel.GetMember_JiaoYiTotalBean;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class SafBanlanceDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgBackTrans;

    private RecyclerView rvBanlanceType;
    private TextView tv_all_transcation_types;
    private RvBanlanceAdapter rvBanlanceAdapter;
    private AutoRelativeLayout rlBillDetail;
    private AutoRelativeLayout linOne;
    private TextView tvOne;
    private TextView tvDetail;
    private PopupWindow popupWindow;
    private ListView lv1;
    private ListView lv2;
    private boolean isShow;
    private JSONArray monthArray;
    private TextView tvTransparentTitle;
    private int PageSize = 20;
    /**
     * One-based page number. It starts at 1 and is only raised by the scroll listener, just before
     * each next-page request.
     */
    private int CurrentIndex = 1;
    private ArrayList<String> yearStr = new ArrayList<>();
    private Map<String, String> yearMap = new HashMap<String, String>();
    private String year = "";
    private String month = "";
    /**
     * The most recent "200" reply. The scroll listener reads PageCount from its first row to
     * decide whether more pages exist.
     */
    private GetMember_JiaoYiListBean jiaoYibillBean;
    private GetDateListBean dateListBean;
    private GetMember_JiaoYiTotalBean jiaoYiTotalBean;
    /**
     * Replaced in onCreate with the Intent extra and reused for every next-page request.
     */
    private String int_style = "0";
    /**
     * Pages collect here in request order. This list is the adapter's only data, so it must be
     * changed only together with a notify call.
     */
    private List<GetMember_JiaoYiListBean.Data> jiaoyi_lists = new ArrayList<>();
    private AutoRelativeLayout relativeTitleTrans;
    //判断RecyclerView是否滑动到底部
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saf_banlance_type);
        StatusBarCompat.transparencyBar(this);
        // A missing extra becomes the String "null" through the "" concatenation.
        int_style = "" + getIntent().getStringExtra("int_style");
        // initView attaches the adapter before initData starts, so the callback's
        // notifyDataSetChanged always has an adapter to notify.
        initView();
        initListener();
        initData("" + getIntent().getStringExtra("int_style"));
    }

    private void initData(String int_style) {
        NetModelImpl netModel = new NetModelImpl();
        Map hashMap = new HashMap<String, String>();
        hashMap.put("OP", "GetMember_JiaoYiList");
        hashMap.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        // Every parameter is sent as a String; PageSize 20 becomes "20".
        hashMap.put("PageSize", "" + PageSize);
        hashMap.put("year", "" + year);
        hashMap.put("month", "" + month);
        hashMap.put("CurrentIndex", "" + CurrentIndex);
        hashMap.put("int_style", "" + int_style);
        netModel.postNetValue(Constants.XzHandler, hashMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        Gson gson = new Gson();
                        jiaoYibillBean = gson.fromJson(result, GetMember_JiaoYiListBean.class);
                        // A "200" reply with an empty data list changes nothing, neither the list
                        // nor the header.
                        if (jiaoYibillBean.getData().size() > 0) {
                            // The header text is a fixed label followed by ￥ and the first row's
                            // Pureprofit. Each page's reply rewrites it.
                            tvDetail.setText("收入￥" + jiaoYibillBean.getData().get(0).getPureprofit());
                            // A page-1 reply replaces the list, later pages append. Page 1 with 20
                            // rows followed by page 2 with 5 rows leaves 25 rows.
                            if (CurrentIndex == 1) {
                                jiaoyi_lists.clear();
                            }
                            jiaoyi_lists.addAll(jiaoYibillBean.getData());
                            rvBanlanceAdapter.notifyDataSetChanged();
                        }
                    } else if (jsonObject.getString("errorCode").equals("404")) {
                        if (CurrentIndex == 1) {
                            jiaoyi_lists.clear();
                            rvBanlanceAdapter.notifyDataSetChanged();
                            tvDetail.setVisibility(View.GONE);
                        } else {
                            ToastUtils.showToast(SafBanlanceDetailActivity.this, "无更多数据");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {

            }
        }, this);
    }

    private void initListener() {
        imgBackTrans.setOnClickListener(this);
        tv_all_transcation_types.setOnClickListener(this);
        linOne.setOnClickListener(this);
        rvBanlanceType.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each stop at the bottom raises CurrentIndex only when the next page is requested.
                // The PageCount of the first row of the last response is the limit. With PageCount
                // "3", once page 3 has been requested only the toast shows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(rvBanlanceType)) {
                    // Before the first "200" reply this stays null, so stopping at the bottom does
                    // nothing.
                    if (jiaoYibillBean != null) {
                        // An empty data list in the last reply goes to the toast branch. PageCount
                        // is parsed as a decimal string.
                        if (!jiaoYibillBean.getData().isEmpty()
                                && Integer.valueOf(jiaoYibillBean.getData().get(0).getPageCount()) > CurrentIndex) {
                            // The index is raised before the request, so onSuccess sees a value
                            // above 1 and appends instead of replacing.
                            CurrentIndex++;
                            initData(int_style);
                        } else {
                           ToastUtils.showToast(SafBanlanceDetailActivity.this, "暂无更多数据");
                        }
                    }

                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
        }
    }

    private void initView() {
        relativeTitleTrans = findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparentTitle = (TextView) findViewById(R.id.tv_transparent_title);
        rvBanlanceType = (RecyclerView) findViewById(R.id.rv_banlance_type);
        tv_all_transcation_types = (TextView) findViewById(R.id.tv_all_transcation_types);
        rlBillDetail = (AutoRelativeLayout) findViewById(R.id.rl_bill_detail);
        linOne = (AutoRelativeLayout) findViewById(R.id.lin_one);
        tvOne = (TextView) findViewById(R.id.tv_one);
        tvDetail = (TextView) findViewById(R.id.tv_detail);

        // This screen hides the type filter and the bill header that its shared layout provides.
        tv_all_transcation_types.setVisibility(View.GONE);
        rlBillDetail.setVisibility(View.GONE);
        // The caller supplies titleName; SafBalanceActivity passes the row's Pay_style here.
        tvTransparentTitle.setText(getIntent().getStringExtra("titleName"));
        // Unlike the balance screen, the adapter can be attached before any data arrives, because
        // it reads jiaoyi_lists, which starts empty.
        rvBanlanceAdapter = new RvBanlanceAdapter();
        rvBanlanceType.setLayoutManager(new LinearLayoutManager(SafBanlanceDetailActivity.this));
        rvBanlanceType.setAdapter(rvBanlanceAdapter);
    }


    /**
     * Binds each entry of jiaoyi_lists into saf_banlance_item. A row tap opens that bill's detail.
     */
    class RvBanlanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SafBanlanceDetailActivity.this).inflate(R.layout.saf_banlance_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.banlanceType.setText(jiaoyi_lists.get(position).getPay_style());
            // Unlike the totals screen, rows here show the Pubdate in the time field.
            viewHolder.tvTime.setText(jiaoyi_lists.get(position).getPubdate());
            // Passes the entry's ID, which SafBillDetailActivity sends as Member_JiaoYi_ID.
            viewHolder.rl_layout.setOnClickListener(v -> startActivity(new Intent(SafBanlanceDetailActivity.this, SafBillDetailActivity.class)
                    .putExtra("ID", jiaoyi_lists.get(position).getID())));
            // Same sign rule as the totals screen, applied to Pureprofit. The default colour is
            // restored so recycled holders do not stay blue.
            if (jiaoyi_lists.get(position).getPureprofit().contains("-")) {
                viewHolder.tvMoney.setText(jiaoyi_lists.get(position).getPureprofit() + " ");
                viewHolder.tvMoney.setTextColor(getResources().getColor(R.color.lightskyblue));
            } else {
                viewHolder.tvMoney.setText("+" + jiaoyi_lists.get(position).getPureprofit() + " ");
                viewHolder.tvMoney.setTextColor(viewHolder.defaultMoneyColor);
            }
        }

        @Override
        public int getItemCount() {
            return jiaoyi_lists.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView banlanceType;
            private TextView tvTime;
            private TextView tvMoney;
            private AutoRelativeLayout rl_layout;
            private ColorStateList defaultMoneyColor;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                banlanceType = (TextView) itemView.findViewById(R.id.banlance_type);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
                // Taken before any bind, so it keeps the layout's own text colour.
                defaultMoneyColor = tvMoney.getTextColors();
                rl_layout = (AutoRelativeLayout) itemView.findViewById(R.id.rl_layout);
            }
        }
    }
}
