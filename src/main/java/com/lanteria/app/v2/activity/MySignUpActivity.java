/*
 * Shows the signed-in member's sign-up list in a paged, pull-to-refresh list and lets the user pay
 * for an entry through Alipay or WeChat. onCreate wires the views, and initData makes the first
 * request that builds the adapter; later pages come from addData through the adapter's load-more
 * callback, and a pull calls initData again to replace the list. The fields page, isErr and
 * mCurrentCounter are shared by all three paths. Tapping an entry's pay button stores its article
 * ID, asks the server which payment styles exist, and shows a bottom popup. The chosen style
 * fetches an order from the server and hands it to the matching SDK.
 */
package com.lanteria.app.v2.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.CustomLoadMoreView;
import com.lanteria.app.activity.brvah.adapter.MySignUpAdapter;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ApplyTypeBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.WxpayBean;
import com.lanteria.app.utils.AppListUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.callback.MySignUpCallBack;
import com.lanteria.app.v2.moudel.MySignUpInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MySignUpActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {



    private ImageView ivBackMySignUp;
    private RecyclerView recyclerView;
    private MySignUpAdapter mySignUpAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Server pages are 1-based; a load-more advances this before its request and moves it back one
     * on failure, so it always names the last page that loaded.
     */
    private int page = 1;
    /**
     * True while the last page request succeeded. An error sets it false, which makes the next
     * load-more request show the fail view instead of fetching.
     */
    private boolean isErr = true;
    /**
     * Cap on loaded rows; at 20 rows a page, load-more stops after 10 pages.
     */
    private static final int TOTAL_COUNTER = 200;

    private static final int PAGE_SIZE = 20;

    private boolean mLoadMoreEndGone = false;
    /**
     * Number of rows loaded so far, compared with TOTAL_COUNTER in onLoadMoreRequested.
     */
    private int mCurrentCounter = 0;


    private PopupWindow mPopPayType;

    private ProgressDialog mProgressDialog;
    /**
     * Article ID of the last tapped row, sent with both payment order requests.
     */
    private String mArticel_ID = "";
    /**
     * Set as the message's what by toAlipay; handleMessage does not read it.
     */
    private int SDK_PAY_FLAG = 1002;
    private View tv_nomodata;
    private LinearLayout linearLayout;
    /**
     * Created in a field initializer, so it runs on the thread that builds the activity, which is
     * where toAlipay's worker thread sends the payment result.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //重新加载界面
            Log.e("Tag", "" + msg.what + msg.obj);
            // Any payment result, success or not, restarts this screen with its own intent so the
            // list is loaded again from page 1.
            startActivity(getIntent());
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the transparent status bar applies to the layout that
        // follows.
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_my_signup_brvah);
        ivBackMySignUp = (ImageView) findViewById(R.id.iv_back_my_signup);
        ivBackMySignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_sign_up_list);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_my_signup);

        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));//圆圈颜色
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tv_nomodata = findViewById(R.id.tv_nomodata);
        // Only starts the first request; the adapter and its listeners are attached later, in
        // initData's success handler.
        initAdapter();
    }

    private void initAdapter() {
        initData(false);
    }

    @Override
    public void onRefresh() {
        // Without an adapter the first load has not succeeded yet, so it is repeated instead.
        if (mySignUpAdapter == null) {
            swipeRefreshLayout.setRefreshing(false);
            initData(false);
            return;
        }
        // Load-more is turned off while the refresh runs, so a scroll cannot append to the list
        // that is about to be replaced. It is turned back on when the refresh ends.
        mySignUpAdapter.setEnableLoadMore(false);
        initData(true);
        // Registers this activity as the refresh listener again; it is already the listener from
        // onCreate.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is off while a page loads, so a refresh cannot reset page in the middle
        // of an append.
        swipeRefreshLayout.setEnabled(false);
        // A list shorter than one page has already reached the end, so no request is made.
        if (mySignUpAdapter.getData().size() < PAGE_SIZE) {
            mySignUpAdapter.loadMoreEnd(true);
        } else {
            if (mCurrentCounter >= TOTAL_COUNTER) {
                //数据全部加载完毕
                mySignUpAdapter.loadMoreEnd(mLoadMoreEndGone);
            } else {
                // Retry rhythm: if page 2 fails, page returns to 1 and isErr becomes false. The
                // next request shows the fail view and sets isErr true, and the one after that
                // asks for page 2 again.
                if (isErr) {
                    //加载下一页
                    addData(++page);

                } else {
                    //获取更多数据失败
                    isErr = true;
                    if (mySignUpAdapter!=null){
                        mySignUpAdapter.loadMoreFail();
                    }

                }
            }
            swipeRefreshLayout.setEnabled(true);
        }
    }




    /**
     * With isRrefresh false this is the first load, and it builds the adapter. With true it resets
     * to page 1 and replaces the data in the existing adapter. onLoadMoreRequested uses
     * mySignUpAdapter, so it depends on the first load having succeeded.
     */
    private void initData(final boolean isRrefresh) {
        // Kept so that a failed refresh can go back to the page it had. Example: after loading
        // page 3, a refresh sets page to 1; if it fails, page returns to 3 and the next load-more
        // asks for page 4.
        final int lastPage = page;
        if (isRrefresh) {
            page = 1;
        }
        Log.d("我的","" + SPUtils.getPrefString(com.lanteria.app.v2.activity.MySignUpActivity.this, "USER_ID", ""));
        RequestParams params = new RequestParams(MySignUpActivity.this);
        params.put("OP", "GetMyApply");
        params.put("Member_ID",  SPUtils.getPrefString(com.lanteria.app.v2.activity.MySignUpActivity.this, "USER_ID", ""));
        params.put("CurrentIndex", ""+page);
        params.put("PageSize", "20");
        params.put("KeyWord", "");
        // This request goes through NetModelImpl to Constants.LIVEZX, while addData uses
        // OkHttpUtils and Constants.URL with the same OP.
        new NetModelImpl().postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    final MySignUpInfo info = new Gson().fromJson(response, MySignUpInfo.class);
                    //设置数据的列表

                    if (info!=null){
                        // A null error code throws here and falls to the outer catch, so the list
                        // and the empty view stay as they were.
                        if (info.getErrorCode().equals("200")) {
                            tv_nomodata.setVisibility(View.GONE);
                            if (isRrefresh) {

                                    // This branch runs only on a refresh, which onRefresh starts
                                    // only when the adapter exists.
                                    mySignUpAdapter.setNewData(info.getData());
                                swipeRefreshLayout.setRefreshing(false);
                                mySignUpAdapter.setEnableLoadMore(true);
                                // Set to one full page whatever the size of the returned list.
                                mCurrentCounter = PAGE_SIZE;
                            } else {
                                // First successful load: the adapter, load-more listener and row
                                // click handler are created once here, and later loads reuse them.
                                mySignUpAdapter = new MySignUpAdapter(info.getData(), com.lanteria.app.v2.activity.MySignUpActivity.this);
                                mySignUpAdapter.setOnLoadMoreListener(com.lanteria.app.v2.activity.MySignUpActivity.this, recyclerView);
                                mySignUpAdapter.setLoadMoreView(new CustomLoadMoreView());
                                recyclerView.setAdapter(mySignUpAdapter);
                                mCurrentCounter = mySignUpAdapter.getData().size();
                                mySignUpAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        Log.d("点击事件",Integer.toString(position));
                                        // Stored before the switch so a later payment request
                                        // sends the tapped row's article.
                                        mArticel_ID = mySignUpAdapter.getData().get(position).getArticle_ID();
                                        switch (view.getId()) {
                                            // Tapping the avatar or the nickname opens the row
                                            // member's profile.
                                            case R.id.iv_my_sign_up_head:
                                            case R.id.tv_my_sign_up_nikename:
                                                String mid = mySignUpAdapter.getData().get(position).getMember_ID();
                                                Intent intent = new Intent(MySignUpActivity.this, PersonalDetailsActivity.class);
                                                intent.putExtra("memberid",""+mid);
                                                MySignUpActivity.this.startActivity(intent);
                                                break;
                                            // The pay button passes the row's own ID; the article
                                            // ID was saved above.
                                            case R.id.tv_go_pay:
                                                Log.d("点击事件IN",Integer.toString(position));
                                                String pid = mySignUpAdapter.getData().get(position).getID();
                                                choosePayType(pid);
                                                break;
                                            // Any other child view with a click listener opens the
                                            // article.
                                            default:
                                                String id =mySignUpAdapter.getData().get(position).getArticle_ID();
                                                ContentNewActivity.startContentNewActivity(MySignUpActivity.this,""+id);
                                                break;
                                        }
                                    }

                                });

                            }
                            // A page shorter than PAGE_SIZE means there is no further data, so
                            // load-more shows its end state. mLoadMoreEndGone stays false, so the
                            // end view stays visible.
                            if (info.getData().size() < PAGE_SIZE) {
                                mySignUpAdapter.loadMoreEnd(mLoadMoreEndGone);
                            }

                        }else {
                            // A failed refresh rolls back page and switches load-more back on; the
                            // empty view is shown in both the refresh and the first-load case.
                            if (isRrefresh) {
                                endFailedRefresh(lastPage);
                            }
                            tv_nomodata.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // Gson returns null for an empty body. On the first load the adapter does
                        // not exist yet, so loadMoreEnd throws here and the inner catch stops it.
                        try {
                            if (isRrefresh) {
                                endFailedRefresh(lastPage);
                            }
                            mySignUpAdapter.loadMoreEnd(mLoadMoreEndGone);
                            tv_nomodata.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // A network error also blocks the next load-more request, as in addData.
                isErr = false;
                if (isRrefresh) {
                    endFailedRefresh(lastPage);
                }
            }
        }, com.lanteria.app.v2.activity.MySignUpActivity.this);
    }

    /**
     * Restores state after a refresh that did not deliver data. It needs an existing adapter,
     * which holds because only refreshes call it.
     */
    private void endFailedRefresh(int lastPage) {
        page = lastPage;
        swipeRefreshLayout.setRefreshing(false);
        mySignUpAdapter.setEnableLoadMore(true);
    }

    /**
     * pageInd is page after onLoadMoreRequested has already moved it forward.
     */
    private void addData(int pageInd){
        RequestParams params = new RequestParams(com.lanteria.app.v2.activity.MySignUpActivity.this);
        params.put("OP", "GetMyApply");
        params.put("Member_ID", SPUtils.getPrefString(com.lanteria.app.v2.activity.MySignUpActivity.this, "USER_ID", ""));
        params.put("CurrentIndex", ""+pageInd);
        params.put("PageSize", "20");
        OkHttpUtils.post().params(params).url(Constants.URL).build().execute(new MySignUpCallBack() {
            @Override
            public void onError(Call call, Exception e, int i) {
                isErr = false;
                // Undoes the forward step so the retry asks for the same page.
                page--;
                // Hides the loading footer so a later scroll can start another request.
                mySignUpAdapter.loadMoreComplete();
            }

            @Override
            public void onResponse(MySignUpInfo response, int i) {
                super.onResponse(response, i);
                if (response!=null){
                    // A null data list counts as a failure here, unlike in initData.
                    if (response.getErrorCode().equals("200")&&response.getData()!=null) {
                        mySignUpAdapter.addData(response.getData());
                        // Counts every row in the adapter, so the TOTAL_COUNTER check sees the
                        // growing total.
                        mCurrentCounter = mySignUpAdapter.getData().size();
                        mySignUpAdapter.loadMoreComplete();
                } else {
                        isErr = false;
                        page--;
                        mySignUpAdapter.loadMoreComplete();
                }
                }else {
                    // A response the callback could not turn into an object ends load-more for
                    // this list.
                    mySignUpAdapter.loadMoreEnd(mLoadMoreEndGone);

                }
            }
        });
    }



    /*底部弹出支付方式*/
    private void choosePayType(final String bmId){
        // The spinner stays up until the pay-style request answers, either way.
        showProgressDialog();
        View v = LayoutInflater.from(com.lanteria.app.v2.activity.MySignUpActivity.this).inflate(R.layout.pop_pay_type, null);
        v.findViewById(R.id.linear_view_group);
        final View tvAlipay = v.findViewById(R.id.tv_pop_alipay);
        final View tvWxpay = v.findViewById(R.id.tv_pop_wxpay);
        View tvCancel = v.findViewById(R.id.tv_pop_cancle);

        String postUrl = Constants.NewNeatail;
        NetModelImpl netModel = new NetModelImpl();

        Map<String, String> map = new HashMap<>();

        map.put("op", "GetAccountProductPayStyle");
        // Product and current account are sent as 0; the group and account come from Constants.
        map.put("Product_ID", "0");
        map.put("Account_ID_Current", "0");

        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);

        String lang="";
        Resources res = this.getResources();
        Configuration config = res.getConfiguration();
        // Only a device country of CN gives zh; every other country, Taiwan and Hong Kong
        // included, gives en.
        if (config.locale.getCountry().equals("CN")){
            lang="zh";
        }
        else {
            lang="en";
        }

        map.put("lang", "" + lang);

        /*添加手机平台*/
        map.put("APPType","android");
        // The same platform fields are sent by both order requests below.
        map.put("PlantType","1");

        netModel.postNetValue(postUrl, map, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                mProgressDialog.dismiss();
                try {
                    ApplyTypeBean applyTypeBean = new Gson().fromJson(response, ApplyTypeBean.class);
                    if (applyTypeBean!=null&&applyTypeBean.getErrorCode().equals("200")){
                        // Each listed style decides which popup options are made visible: 19 turns
                        // on the Alipay row, and 246 or 552 turn on the WeChat row.
                        if (applyTypeBean.getData().size()>0){
                            List<ApplyTypeBean.DataBean> list = applyTypeBean.getData();
                            for (int i = 0;i<list.size();i++){
                                // Entries with class 23 are taken out of the server's list.
                                if (list.get(i).getSystem_Class_ID().equals("23")){
                                    applyTypeBean.getData().remove(list.get(i));
                                }
                                if (list.get(i).getSystem_Class_ID().equals("19")){//支付宝
                                    tvAlipay.setVisibility(View.VISIBLE);
                                }
                                if (list.get(i).getSystem_Class_ID().equals("246")||list.get(i).getSystem_Class_ID().equals("552")){//微信
                                    tvWxpay.setVisibility(View.VISIBLE);
                                }
                                // The popup is shown at the bottom of the screen's root layout.
                                mPopPayType.showAtLocation((View) findViewById(R.id.liear_my_signup_parent), Gravity.BOTTOM,0,0);
                            }

                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }


            }


            @Override
            public void onError(String error) {
                mProgressDialog.dismiss();
                Log.e("TAGresponse",error);
            }
        }, this);

        // Both option handlers close the popup before making their request, so a second tap cannot
        // send it twice.
        tvAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
                getAlipayInfo(bmId);
            }
        });
        tvWxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
                // WeChat can only pay when its app is installed, so the package is checked first
                // and a message is shown instead.
                if (!AppListUtils.hasPackage(MySignUpActivity.this, "com.tencent.mm")) {
                    ToastUtils.showToast(MySignUpActivity.this, " 您还未安装微信客户端，请选择其他支付方式！");
                } else {
                    getPreyPayId(bmId);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopPayType.dismiss();
            }
        });
        // The popup is built here and stored in the field that the handlers above use. It fills
        // the screen, closes on an outside touch, and does not take focus.
        mPopPayType = new PopupWindow(v, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        mPopPayType.setOutsideTouchable(true);
        mPopPayType.setFocusable(false);
    }

    private void showProgressDialog() {
        // A new dialog is made on each call, and the field keeps only the latest one, which is the
        // one each callback dismisses.
        mProgressDialog = new ProgressDialog(MySignUpActivity.this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);// 设置是否可以通过点击Back键取消
        mProgressDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        mProgressDialog.show();
    }

    private void getAlipayInfo(String tid){
        showProgressDialog();
        Map<String,String> map = new HashMap<String,String>();
        map.put("OP","GetAliPayOrderInfo");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        // tid is the sign-up row's ID from choosePayType; the article comes from mArticel_ID.
        map.put("ID",""+tid);
        map.put("Article_ID",mArticel_ID);
        String lang="";
        Resources res = this.getResources();
        Configuration config = res.getConfiguration();
        if (config.locale.getCountry().equals("CN")){
            lang="zh";
        }
        else {
            lang="en";
        }
        map.put("lang", "" + lang);
        map.put("Member_ID",SPUtils.getPrefString(com.lanteria.app.v2.activity.MySignUpActivity.this.getApplicationContext(),"USER_ID",""));
        /*添加手机平台*/
        map.put("APPType","android");
        map.put("PlantType","1");

        new NetModelImpl().postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                mProgressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // On errorCode 200, data holds the order string for the SDK. On any other
                    // code, data is shown to the user as the message.
                    if (object.getString("errorCode").equals("200")){
                        toAlipay(object.getString("data"));

                    }else {
                        ToastUtils.showToast(MySignUpActivity.this,object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                mProgressDialog.dismiss();
                // Any transport failure is shown as a network message, with no retry.
                ToastUtils.showToast(MySignUpActivity.this,"请检查网络连接");
            }
        }, this);
    }


    /**
     * Same order request as getAlipayInfo, but with OP GetWxPayOrderInfo and no progress dialog.
     */
    private void getPreyPayId(String tid) {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetWxPayOrderInfo");
        map.put("Article_ID", mArticel_ID);
        map.put("ID", tid);
        map.put("Member_ID", ""+SPUtils.getPrefString(com.lanteria.app.v2.activity.MySignUpActivity.this.getApplicationContext(), "USER_ID", ""));
        map.put("user_Group_ID", "" + Constants.GROUPID);
        map.put("Account_ID", "" + Constants.ACCOUNT_ID);
        String lang="";
        Resources res = this.getResources();
        Configuration config = res.getConfiguration();
        if (config.locale.getCountry().equals("CN")){
            lang="zh";
        }
        else {
            lang="en";
        }
        map.put("lang", "" + lang);
        /*添加手机平台*/
        map.put("APPType","android");
        map.put("PlantType","1");
        new NetModelImpl().postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("微信", response + "");
                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    // The code is read with JSONObject first, and the whole body is mapped onto
                    // WxpayBean only when it is 200.
                    if (object.getString("errorCode").equals("200")) {
                        Log.e("微信", "200");
                        WxpayBean bean = new Gson().fromJson(response, WxpayBean.class);
                        toWxpay(bean);
                    } else {
                        ToastUtils.showToast(com.lanteria.app.v2.activity.MySignUpActivity.this, "" + object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // Failures here are only logged; the user sees nothing.
                Log.e("tag", error + "");
            }
        }, com.lanteria.app.v2.activity.MySignUpActivity.this);

    }

    /*微信*/
    private void toWxpay(WxpayBean bean) {
        Log.e("微信", "towxpay");
        try {
            PayReq request = new PayReq();   //调起微信APP的对象
            //传递一些参数
            request.appId = "YOUR_WECHAT_APP_ID";
            // The partner, prepay ID, nonce, timestamp and sign come from the server's order.
            // packageValue is the fixed string the WeChat SDK expects for app payment.
            request.partnerId = bean.getData().getPartnerid();
            request.prepayId = bean.getData().getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = bean.getData().getNoncestr();
            request.timeStamp = bean.getData().getTimeStamp();
            request.sign = bean.getData().getSign();
            IWXAPI msgApi = WXAPIFactory.createWXAPI(com.lanteria.app.v2.activity.MySignUpActivity.this, "YOUR_WECHAT_APP_ID");
            Log.e("TAG", "getAppid:" + "YOUR_WECHAT_APP_ID");
            // The app ID is registered with the WeChat API before the request is sent.
            msgApi.registerApp("YOUR_WECHAT_APP_ID");
            msgApi.sendReq(request);//发送调起微信的请求
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /*支付宝*/
    private void toAlipay(final String orderinfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and its
        // result string goes back through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(com.lanteria.app.v2.activity.MySignUpActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderinfo, true);

                // msg.obj carries the raw result string, which handleMessage only logs before
                // restarting the screen.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
