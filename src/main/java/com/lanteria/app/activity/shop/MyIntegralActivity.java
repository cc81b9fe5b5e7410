/*
 * Shows the member's points history as a paged list, with a header count taken from the "jifen"
 * extra and a button that opens a WeChat mini program. Each initData call posts GetMemberIntegrals
 * for page CurrentIndex of PageSize rows. Pull-to-refresh resets to page 1, and stopping at the
 * bottom of the list advances one page. The success callback stores the parsed bean, which also
 * supplies the button label and the mini program app ID and path. It merges the bean's rows into
 * mList, which RvAdapter renders as signed, coloured amounts.
 */
package com.lanteria.app.activity.shop;

import android.content.Intent;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.IntegralRuleActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.MyIntegralBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseActivity {
    private ImageView imgBackTrans;

    private TextView tvTransparent;
    private SwipeRefreshLayout refresh;
    private RecyclerView rvList;
    private RvAdapter rvAdapter;
    /**
     * Backing list that RvAdapter reads directly; each change to it in the callbacks is followed
     * by notifyDataSetChanged.
     */
    private List<MyIntegralBean.Data> mList = new ArrayList<>();
    /**
     * 1-based page number sent to the server, with PageSize rows per page, so page 3 asks for rows
     * 21 to 30.
     */
    private int CurrentIndex=1;
    private int PageSize=10;
    /**
     * Last parsed response, which openXCX reads for the app ID and path; it is null until the
     * first successful parse.
     */
    private MyIntegralBean balanceOfPayBean;
    private ImageView img_dialog;
    private TextView tvOpenXCX;
    private TextView tvEmpty;
    private TextView tvRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(MyIntegralActivity.this);
        setContentView(R.layout.activity_my_integral);
        initView();
        // The spinner starts only here, and either callback of a request stops it, so later pages
        // and refreshes run without it.
        showImageView();
        initData();
        initListener();
    }
    /**
     * Launches the release build of the mini program named by the latest response; the caller must
     * first check that the bean, its app ID and its path are non-null, as the button listener
     * does.
     */
    public void openXCX(){
        IWXAPI api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName =balanceOfPayBean.getAppid(); // 填小程序原始id
        req.path = balanceOfPayBean.getPath();                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
    private void initListener() {
        tvOpenXCX.setOnClickListener(view->{
            // Login is checked before the response fields, so a logged-out user goes to login even
            // when mini program data is present.
            if (UserInfoUtils.isNoLogin(MyIntegralActivity.this)) {
                NewLoginActivity.startActivity(MyIntegralActivity.this);
            } else {
                // With no parsed response, or with a missing app ID or path, a toast is shown
                // instead of a launch.
                if (balanceOfPayBean!=null&&balanceOfPayBean.getAppid()!=null&&balanceOfPayBean.getPath()!=null){
                    openXCX();
                }else {
                    ToastUtils.showToast(MyIntegralActivity.this, "积分不足,请稍后再试!");
                }
            }
        });
        imgBackTrans.setOnClickListener(view->finish());
        refresh.setOnRefreshListener(() -> {
            // Going back to page 1 makes the success callback clear mList before adding, so a
            // refresh replaces the list instead of growing it.
            CurrentIndex=1;
            initData();
        });
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A page load starts only when scrolling comes to rest at the bottom, not on every
                // onScrolled event, so one fling requests one more page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(rvList)) {
                    CurrentIndex=CurrentIndex+1;
                    initData();
                }
            }
        });
        tvRule.setOnClickListener(view->startActivity(new Intent(this,IntegralRuleActivity.class)));
    }
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // True when the visible extent plus the scrolled offset reaches the total range, for
        // example extent 800 plus offset 1200 against a range of 2000.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }
    private void initData() {
        NetModelImpl netModelImpl = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetMemberIntegrals");
        params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("CurrentIndex", CurrentIndex+"");
        params.put("PageSize", PageSize+"");
        netModelImpl.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                refresh.setRefreshing(false);
                try {
                    balanceOfPayBean = new Gson().fromJson(response, MyIntegralBean.class);
                    // Rows are added only for code "200" with a non-empty data list; page 1 clears
                    // mList first, and later pages append to it.
                    if (balanceOfPayBean != null && balanceOfPayBean.getErrorCode().equals("200")) {
                        tvOpenXCX.setText(""+balanceOfPayBean.getName());
                        if (balanceOfPayBean.getData().size()>0){
                            if (CurrentIndex == 1) {
                                mList.clear();
                            }
                            mList.addAll(balanceOfPayBean.getData());
                            rvAdapter.notifyDataSetChanged();
                            // tvEmpty shows only when no rows remain after the merge.
                            if (mList.size()>0){
                                tvEmpty.setVisibility(View.GONE);
                            }else {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (balanceOfPayBean.getErrorCode().equals("404")) {
                        tvOpenXCX.setText(""+balanceOfPayBean.getName());
                        if (CurrentIndex == 1) {
                            mList.clear();
                            rvAdapter.notifyDataSetChanged();
                        }
                        if (mList.size()>0){
                            tvEmpty.setVisibility(View.GONE);
                        }else {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                hintImageView();
                refresh.setRefreshing(false);
                Log.e("TAGresponse", response);
            }
        }, this);
    }

    private void initView() {
        tvEmpty = findViewById(R.id.tv_empty);
        img_dialog = findViewById(R.id.img_dialog);
        imgBackTrans = findViewById(R.id.img_back_trans);
        tvTransparent = findViewById(R.id.tv_transparent);
        tvRule = findViewById(R.id.tv_rule);
        // String concatenation turns a missing "jifen" extra into the text "null" inside the
        // brackets.
        tvTransparent.setText("积分明细(" +getIntent().getStringExtra("jifen")+")");
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        rvList = findViewById(R.id.rv_list);

        tvOpenXCX = findViewById(R.id.tv_openxcx);

        // The adapter reads mList directly, so it can be attached before any data arrives.
        rvAdapter = new RvAdapter();
        rvList.setAdapter(rvAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
    }

    public void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);// 设置加载图片可见
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);// 加载动画
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);

        img_dialog.startAnimation(animation);// 播放动画

    }

    public void hintImageView() {
        img_dialog.clearAnimation(); // 关闭动画
        img_dialog.setVisibility(View.GONE);     // 隐藏该控件
    }

    /**
     * Holds the three text views of one item_integral_list row; AutoUtils.auto runs on the row
     * before the views are looked up.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvItemOrder;
        private TextView tvItemOrderTime;
        private TextView tvItemOrderPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            tvItemOrder = itemView.findViewById(R.id.tv_item_order);
            tvItemOrderTime = itemView.findViewById(R.id.tv_item_order_time);
            tvItemOrderPrice = itemView.findViewById(R.id.tv_item_order_price);

        }
    }
    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MyIntegralActivity.this).inflate(R.layout.item_integral_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyIntegralBean.Data data = mList.get(position);
            ViewHolder viewholder = (ViewHolder) holder;
            viewholder.tvItemOrder.setText(data.getRemarks());
            viewholder.tvItemOrderTime.setText(data.getPubdate());
            double v = data.getValue();
            // Zero and positive amounts show "+ " before the double, so 3 becomes "+ 3.0" in blue.
            // Negative amounts drop the minus from the text and get a "- " prefix, so -12.5
            // becomes "- 12.5" in black.
            if (v>=0){
                viewholder.tvItemOrderPrice.setText("+ "+data.getValue());
                viewholder.tvItemOrderPrice.setTextColor(Color.parseColor("#ff139bf6"));
            }else {
                viewholder.tvItemOrderPrice.setText("- "+(v+"").replace("-",""));
                viewholder.tvItemOrderPrice.setTextColor(Color.parseColor("#ff000000"));
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

}
