/*
 * Shows the signed-in member's message list, fetched from the server 50 rows at a time with
 * pull-to-refresh and load-more paging, and opens a matching screen when a message is tapped. A
 * refresh resets the page to 1 and replaces the list, while load-more raises the page and appends
 * to it. Both write into mListMessages, the same list handed to the adapter, so a tap position
 * indexes the rows on screen. A tap splits the row's SendKey into named fields and switches on
 * SendType to pick the target activity and its extras. When no USER_ID is stored, the screen sends
 * the user to login instead of loading.
 */
package com.lanteria.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.CustomLoadMoreView;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.carpool.HistoryCarPoolActivity;
import com.lanteria.app.activity.carpool.MyTripListActivity;
import com.lanteria.app.activity.enterpriseactivity.AuthInfoActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.GroupPurchaseOrderDetailActivity;
import com.lanteria.app.activity.shop.BusinessOrderDetailActivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.activity.shop.ShopOrderDetailActivity;
import com.lanteria.app.adapter.MessageListAdapter;
import com.lanteria.app.moudel.MessageBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.ServerCallbackModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Acts as its own refresh and load-more listener, so onRefresh and onLoadMoreRequested are where
 * paging starts.
 */
public class MessageListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private ImageView mImgBack;
    private SwipeRefreshLayout mSrMessages;
    private RecyclerView mRecyclerMessages;

    /**
     * Every row loaded so far. The click handler reads it by position, and both network callbacks
     * give this same instance to the adapter.
     */
    private ArrayList<MessageBean.Data> mListMessages;
    private MessageListAdapter mAdapterMessages;

    /**
     * Page number sent as CurrentIndex, starting at 1. Refresh resets it to 1, load-more raises it
     * before its request, and a failed load-more lowers it again.
     */
    private int mIntPage = 1;

    @Override
    public void widgetClick(View v) {
        // Only the back image's id is handled, and other ids fall through without effect.
        switch (v.getId()) {
            case R.id.img_back:
                // The flags are compared with ==, not as a bit mask, so the main screen is started
                // only when FLAG_ACTIVITY_NEW_TASK is the only flag set. With NEW_TASK plus any
                // other flag, the activity just finishes.
                if (this.getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK){
                    startActivity(new Intent(this, NewMainActivity.class));
                }
                finish();
                break;
        }
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initView(View view) {
        // The "" default makes a missing USER_ID count as logged out. finish() does not return
        // from this method, so the views below are still looked up.
        if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
            //未登录
            Intent intent = new Intent(this, NewLoginActivity.class);
            startActivity(intent);
            finish();
        }
        mImgBack = findViewById(R.id.img_back);
        mSrMessages = findViewById(R.id.sr_messages);
        mRecyclerMessages = findViewById(R.id.recycler_messages);
    }

    @Override
    public void setListener() {
        // The list and adapter are created here, and the network callbacks write to both, so both
        // must exist before any response arrives.
        mListMessages = new ArrayList<>();
        mAdapterMessages = new MessageListAdapter(R.layout.recycler_item_messages, this);
        mAdapterMessages.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerMessages.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerMessages.addItemDecoration(new MyItemDecoration());
        mRecyclerMessages.setAdapter(mAdapterMessages);

        // The activity itself is the click listener, and widgetClick handles the img_back id.
        mImgBack.setOnClickListener(this);
        mSrMessages.setOnRefreshListener(this);
        mAdapterMessages.setOnLoadMoreListener(this);
        // Taps are caught at the RecyclerView level. The position maps straight into mListMessages
        // because the adapter shows that same list.
        mRecyclerMessages.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception from parsing or launching, such as a null SendKey or a pair
                // without a value, is printed and the tap does nothing.
                try {
                    Log.e("tag", "" + mListMessages.get(position).getSendKey());
                    // Each field starts empty, so a key missing from SendKey reaches the extras
                    // below as an empty string.
                    String strType = "";
                    String SendType = "";
                    String Shop_Account_ID = "";
                    String Member_ID = "";
                    String url = "";
                    String Account_ID = "";
                    String user_Group_ID = "";

                    // SendKey holds "key:value" pairs separated by ';'
                    String[] split = mListMessages.get(position).getSendKey().split("\\;");
                    // Each pair is matched by substring in the order below, and the first match
                    // wins. Shop_Account_ID is tested before Account_ID because
                    // "Shop_Account_ID:7" also contains "Account_ID". Example:
                    // "SendType:72;data:9001" sets SendType to "72" and strType to "9001".
                    for (String keyValue : split) {
                        if (keyValue.contains("SendType")) {
                            // Only the text between the first and second ':' is kept. A pair with
                            // no value, such as "data:", splits to one element, and the index error
                            // abandons the whole click.
                            String[] keyValues = keyValue.split("\\:");
                            SendType = keyValues[1];
                        } else if (keyValue.contains("int_type")) {
                            // the value is read but not used
                            String[] keyValues = keyValue.split("\\:");
                            String intType = keyValues[1];
                        } else if (keyValue.contains("data")) {
                            String[] keyValues = keyValue.split("\\:");
                            strType = keyValues[1];
                        } else if (keyValue.contains("Shop_Account_ID")) {
                            String[] keyValues = keyValue.split("\\:");
                            Shop_Account_ID = keyValues[1];
                        } else if (keyValue.contains("url")) {
                            String[] keyValues = keyValue.split("\\:");
                            // Unlike the other keys, url keeps everything after the first ':', so
                            // a value that holds colons stays whole. For example, "url:a:b" gives
                            // "a:b", where split would give only "a".
                            url = keyValue.substring(keyValue.indexOf(':') + 1);
                        } else if (keyValue.contains("Account_ID")) {
                            String[] keyValues = keyValue.split("\\:");
                            Account_ID = keyValues[1];
                        } else if (keyValue.contains("user_Group_ID")) {
                            String[] keyValues = keyValue.split("\\:");
                            user_Group_ID = keyValues[1];
                        } else if (keyValue.contains("Member_ID")) {
                            String[] keyValues = keyValue.split("\\:");
                            Member_ID = keyValues[1];
                        }
                    }
                    Intent intent;
                    // There is no default branch, so an empty or unlisted SendType leaves the tap
                    // without effect.
                    switch (SendType) {
                        case "20":
                        case "21":
                        case "27":
                        case "28":
                            // All four types open the same content screen with the data value.
                            ContentNewActivity.startContentNewActivity(MessageListActivity.this, strType);
                            break;
                        case "22":
                            intent = new Intent(MessageListActivity.this, MyFansActivity.class);
                            startActivity(intent);
                            break;
                        case "25":
                            // Both the url and the data value are passed on, and either is empty
                            // when its key was absent from SendKey.
                            startActivity(new Intent(MessageListActivity.this, ShopGoodsWebActivity.class)
                                    .putExtra("GOODS_SHOP_URL", url + "")
                                    .putExtra("AD_ARTICLE_ID", strType + "")
                                    .putExtra("WEB_TITLE", ""));
                            break;
                        case "26":
                            intent = new Intent(MessageListActivity.this, AuditingActivity.class);
                            // Account_ID and user_Group_ID come from their own SendKey pairs and
                            // are empty if those pairs are missing.
                            intent.putExtra("Account_ID", "" + Account_ID);
                            intent.putExtra("user_Group_ID", "" + user_Group_ID);
                            startActivity(intent);
                            break;
                        case "31":
                        case "32":
                            intent = new Intent(MessageListActivity.this, AuthInfoActivity.class);
                            startActivity(intent);
                            break;
                        case "40":
                            intent = new Intent(MessageListActivity.this, NewMainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            break;
                        case "41":
                        case "42":
                        case "43":
                        case "44":
                            intent = new Intent(MessageListActivity.this, MyTripListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            break;
                        case "45":
                        case "46":
                            intent = new Intent(MessageListActivity.this, HistoryCarPoolActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            break;
                        case "51":
                            // Account_ID_Current is read from preferences and is 0 if it was never
                            // stored. Type 51 sends the data value under "OrderNm_ID", while 52 to
                            // 54 send it under "ID".
                            int Account_ID_Current = SPUtils.getPrefInt(MessageListActivity.this, "Account_ID_Current", 0);
                            intent=new Intent(MessageListActivity.this, GroupPurchaseOrderDetailActivity.class);
                            intent.putExtra("Account_ID_Current",Account_ID_Current);
                            intent.putExtra("OrderNm_ID",strType);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            break;
                        case "52":
                            // Types 52, 53 and 54 build the same intent, differing only in local
                            // variable names.
                            int  iD_Current= SPUtils.getPrefInt(MessageListActivity.this, "Account_ID_Current", 0);
                            Intent itp = new Intent(MessageListActivity.this,
                                    GroupPurchaseOrderDetailActivity.class);
                            itp.putExtra("Account_ID_Current", iD_Current);
                            itp.putExtra("ID", strType);
                            itp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(itp);
                            break;
                        case "53":
                            int   userID= SPUtils.getPrefInt(MessageListActivity.this, "Account_ID_Current", 0);
                            Intent tp = new Intent(MessageListActivity.this,
                                    GroupPurchaseOrderDetailActivity.class);
                            tp.putExtra("Account_ID_Current", userID);
                            tp.putExtra("ID", strType);
                            tp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(tp);
                            break;
                        case "54":
                            int   ID= SPUtils.getPrefInt(MessageListActivity.this, "Account_ID_Current", 0);
                            Intent ttp = new Intent(MessageListActivity.this,
                                    GroupPurchaseOrderDetailActivity.class);
                            ttp.putExtra("Account_ID_Current", ID);
                            ttp.putExtra("ID", strType);
                            ttp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(ttp);
                            break;
                        case "71":
                            // Types 71 and 72 both pass the data value as "orderID" but open
                            // different order screens.
                            intent = new Intent(MessageListActivity.this, BusinessOrderDetailActivity.class);
                            intent.putExtra("orderID", strType);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            break;
                        case "72":
                            intent = new Intent(MessageListActivity.this, ShopOrderDetailActivity.class);
                            intent.putExtra("orderID", strType);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            break;
                        case "74":
                            // The data value goes to the shop screen as a string, together with
                            // the new-task flag.
                            ShopDetailActivity.start(MessageListActivity.this,strType+"",null, Intent.FLAG_ACTIVITY_NEW_TASK);
                            break;
                        case "80":
                            // Member_ID is sent under the lowercase key "memberid", alongside
                            // Shop_Account_ID.
                            startActivity(new Intent(MessageListActivity.this, ManageCheckAccountActivity.class)
                                    .putExtra("memberid", Member_ID + "")
                                    .putExtra("Shop_Account_ID", Shop_Account_ID + "")
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            break;
                        case "81":
                            // Types 81 and 82 open the same screen with the same single extra.
                            startActivity(new Intent(MessageListActivity.this, MakerApplyProductActivity.class)
                                    .putExtra("Shop_Account_ID", Shop_Account_ID + "")
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            break;
                        case "82":
                            startActivity(new Intent(MessageListActivity.this, MakerApplyProductActivity.class)
                                    .putExtra("Shop_Account_ID", Shop_Account_ID + "")
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // This check starts login without finishing. Only the check in initView calls finish().
        if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
            //未登录
            Intent intent = new Intent(this, NewLoginActivity.class);
            startActivity(intent);
        } else {
            getDataFromNet();
        }
    }

    private void getDataFromNet() {
        // The request body is a plain string map. Every value is prefixed with "" so it is sent as
        // a string.
        HashMap<String, String> params = new HashMap<>();
        params.put("OP", "GetMessageList");
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        // Normally 1 here, since onRefresh resets mIntPage before calling this method.
        params.put("CurrentIndex", "" + mIntPage);
        // The page size is fixed at 50 and matches getMoreDataFromNet.
        params.put("PageSize", "50");
        HttpRequestClients.postNetValue(Constants.USER, params, new HttpCallBack<ServerCallbackModel<List<MessageBean.Data>>>() {
            @Override
            public void onBefore(Request request, int id) {
                // Beyond the isFinishing check, onBefore and onAfter do no work.
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<MessageBean.Data>> model) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, model.toString()," ");
                // Skips all view updates once the activity is finishing, since the response can
                // arrive after the user has left.
                if (isFinishing()) {
                    return;
                }
                try {
                    if (model.getData() != null) {
                        // Clearing before adding makes a refresh replace the list rather than grow
                        // it. The adapter then gets the same instance back.
                        mListMessages.clear();
                        mListMessages.addAll(model.getData());
                        mAdapterMessages.setNewData(mListMessages);
                        // The spinner is stopped in both branches, so a null data field still ends
                        // the refresh.
                        mSrMessages.setRefreshing(false);
                    } else {
                        mSrMessages.setRefreshing(false);
                        ToastUtils.showToast(MessageListActivity.this, model.getMsg() + "");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                if (isFinishing()) {
                    return;
                }
                // On failure, the rows already shown stay in place and only the spinner is
                // stopped.
                mSrMessages.setRefreshing(false);
                LogUtils.e("url:", Constants.USER, "onError", error);
            }
        });
    }

    /**
     * Sends the same request as getDataFromNet, but its success path appends rows instead of
     * replacing them.
     */
    private void getMoreDataFromNet() {
        HashMap<String, String> params = new HashMap<>();
        params.put("OP", "GetMessageList");
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("CurrentIndex", "" + mIntPage);
        params.put("PageSize", "50");
        HttpRequestClients.postNetValue(Constants.USER, params, new HttpCallBack<ServerCallbackModel<List<MessageBean.Data>>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<MessageBean.Data>> model) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, String.valueOf(model.getData())," ");
                if (isFinishing()) {
                    return;
                }
                mSrMessages.setRefreshing(false);
                // loadMoreEnd(false) is called on every successful load-more, before the rows are
                // appended and whatever their count.
                mAdapterMessages.loadMoreEnd(false);
                if (model.getData() != null) {
                    // New rows are added after the existing ones, so positions of earlier rows do
                    // not change for the click handler.
                    mListMessages.addAll(model.getData());
                    mAdapterMessages.setNewData(mListMessages);
                }
            }

            @Override
            public void onError(String error) {
                if (isFinishing()) {
                    return;
                }
                // mIntPage is rolled back here, so the next load-more asks for the page that
                // failed again.
                mIntPage = mIntPage - 1;
                mAdapterMessages.loadMoreFail();
                mSrMessages.setRefreshing(false);
                LogUtils.e("url:", Constants.USER, "onError", error);
            }
        });
    }

    @Override
    public void onRefresh() {
        Log.e("tag", "下拉刷新");
        // Going back to page 1 makes the next request fetch the newest rows, which getDataFromNet
        // then uses to replace the list.
        mIntPage = 1;
        getDataFromNet();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request. For example, a page of 1 becomes 2 and is sent as
        // CurrentIndex 2; if that request fails, onError sets it back to 1.
        mIntPage = mIntPage + 1;
        getMoreDataFromNet();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Adds the same 40-pixel gap under every row, the last one included. Because the value is in
     * raw pixels, the gap looks larger or smaller depending on screen density.
     */
    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // bottom spacing below each item
            outRect.set(0, 0, 0, 40);
        }
    }


    @Override
    public void onBackPressed() {
        // Follows the same rule as the back image in widgetClick, so the system back key and the
        // on-screen back image behave alike.
        if(this.getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK){
            startActivity(new Intent(this,NewMainActivity.class));
        }
        finish();
    }
}
