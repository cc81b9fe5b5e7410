/*
 * Looks up members by phone number or keyword, lets the user confirm one as inviter, then opens a
 * pay popup for the authorization. onCreate reads intent extras and the stored user id, builds the
 * adapter, wires listeners and runs a GetMember_invite lookup with the "phoneNum" extra. Search,
 * Enter and pull-down repeat that lookup, which replaces the list, while pull-up and reaching the
 * last row fetch GetMemberList pages that are appended. A row tap opens a confirm dialog;
 * confirming posts ChangeInvite and, on errorCode "200", shows the pay popup, which a later
 * "paySuccess" EventBus message notifies.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.SafConcernResultAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ConcernSearchBean;
import com.lanteria.app.utils.KeyBoardUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.AuthPayTypePopupWindow;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to SafConcernResultAdapter as its MyClickListener in setAdapters; each clickListener call
 * opens the inviter confirm dialog.
 */
public class SafConcernSearchActivity extends BaseActivity  implements View.OnClickListener, SafConcernResultAdapter.MyClickListener{

    private final String TAG = "ConcernSearchActivity";
    private View mImgBack;
    private EditText mEtKeyWord;
    private View mImgClear;
    private View mTvSearch;
    private PullToRefreshListView mRecyclerConcernResult;
    private LinearLayoutManager recManager;
    private ArrayList<ConcernSearchBean.Data> mListConcernResult;
    private SafConcernResultAdapter mAdapterConcernResult;
    /**
     * 1-based page index sent as CurrentIndex; every fresh search resets it to 1, and it is
     * incremented before each page request, so the first appended page is 2.
     */
    private  int intPage=1;
    /**
     * True while a GetMemberList page request is in flight; both callbacks clear it, and the
     * pull-up and last-item listeners skip new requests while it is set so one scroll does not
     * issue duplicate pages.
     */
    private boolean mLoadingMore;

    /**
     * Member id stored under the "USER_ID" preference, read once in onCreate and empty when none
     * is stored; sent as Member_ID in page requests.
     */
    private String mUserId;
    /**
     * 微信 支付
     */
    private BigDecimal mTotalMonty=new BigDecimal("0");
    /**
     * Built anew by each showPopupWindow call and null until a ChangeInvite succeeds, which is why
     * the event handler, back press and onDestroy all null-check it.
     */
    private AuthPayTypePopupWindow mAuthPayTypePopupWindow;//微信
    /**
     * Overwritten in initViews by the "FunctionAll_ID" extra, which is null when that extra is
     * absent; passed unchanged to the pay popup.
     */
    private  String functionAll_ID="";
    private  String TelName;
    private  String Tel;
    /**
     * Root layout the pay popup is anchored to.
     */
    private AutoLinearLayout mLinearParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_concern_search);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // during this activity's lifetime.
        EventBus.getDefault().register(this);
        mUserId = SPUtils.getPrefString(getApplicationContext(),"USER_ID", "");
        initViews();
        // setAdapters runs before the first lookup because the lookup callbacks write to
        // mListConcernResult and notify mAdapterConcernResult, which would otherwise still be
        // null.
        setAdapters();
        initListeners();
        // The first lookup uses the "phoneNum" extra, not the search box, so the list opens with
        // matches for the number the caller passed.
        GetMember_invite(getIntent().getStringExtra("phoneNum"));
    }

    private void initViews() {
        final TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        mImgBack = findViewById(R.id.img_back);
        mEtKeyWord = (EditText) findViewById(R.id.query);
        mImgClear = findViewById(R.id.search_clear);
        mTvSearch = findViewById(R.id.tv_search);
        mRecyclerConcernResult = (PullToRefreshListView) findViewById(R.id.recycler_concern_result);
        mLinearParent = findViewById(R.id.rl_layout);


        try {
            functionAll_ID=getIntent().getStringExtra("FunctionAll_ID");
            TelName=getIntent().getStringExtra("TelName");
            Tel=getIntent().getStringExtra("phoneNum");
            // A non-empty phone number switches the title to the inviter-choosing text; otherwise
            // the layout's title stays.
            if (!TextUtils.isEmpty(Tel)){
                tvTitle.setText("选择邀约人");
            }
            // "" + extra turns a missing "Account" into the text "null", which throws
            // NumberFormatException. mTotalMonty then stays 0; FunctionAll_ID, TelName and
            // phoneNum are already read. For example, "12.5" gives 12.5 + 0 = 12.5.
            mTotalMonty=new BigDecimal(""
                    +getIntent().getStringExtra("Account")).add(mTotalMonty);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        recManager = new LinearLayoutManager(this);
        // Mode BOTH enables pull-down (a fresh lookup from page 1) and pull-up (the next page
        // appended).
        mRecyclerConcernResult.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerConcernResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the page makes a later pull-up start again from page 2.
                intPage = 1;
                GetMember_invite(mEtKeyWord.getText().toString());
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up advances intPage before the request, as the last-item-visible listener
                // does.
                if (mLoadingMore) {
                    // The refresh indicator is completed even when the request is skipped,
                    // otherwise the pull-up spinner stays visible.
                    mRecyclerConcernResult.onRefreshComplete();
                    return;
                }
                intPage++;
                getMoreConcernList(mEtKeyWord.getText().toString());
            }
        });

        mRecyclerConcernResult.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {

                // This fires whenever the last row scrolls into view, so the in-flight flag is
                // what stops it from stacking requests.
                if (mLoadingMore) {
                    return;
                }
                intPage++;
                getMoreConcernList(mEtKeyWord.getText().toString());
            }
        });

        mEtKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the keyboard's search action or a hardware Enter key; returning
                // true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    intPage = 1;
                    GetMember_invite(mEtKeyWord.getText().toString());
                    return true;
                }
                return false;
            }
        });
        mEtKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the clear icon only while the box has text; clearing through the icon
                // triggers this again and hides it.
                if (mEtKeyWord.getText().toString().length()>0){
                    mImgClear.setVisibility(View.VISIBLE);
                }else {
                    mImgClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mImgClear.setOnClickListener(this);
    }
    private void getMoreConcernList(String keyWord) {
        // Set before the request so listeners firing during the wait are ignored until a callback
        // clears it.
        mLoadingMore = true;
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetMemberList");
        map.put("user_Group_ID",Constants.GROUPID);
        map.put("Account_ID",Constants.ACCOUNT_ID);
        map.put("Member_ID",mUserId);
        map.put("PageSize","50");

        // For example, after two pull-ups from a fresh search intPage is 3, so this sends
        // CurrentIndex "3" with PageSize "50".
        map.put("CurrentIndex",intPage+"");
        // Only the country code CN selects "zh": zh_CN gives "zh", while zh_TW and en_US give
        // "en".
        String language = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        map.put("lang", "" + language);
        map.put("APPType", "android");
        map.put("PlantType", "1");
        // An empty keyword leaves KeyWord out of the request entirely instead of sending an empty
        // filter.
        if(!keyWord.equals("")){
            map.put("KeyWord",keyWord);
        }

        OkHttpUtils
                .post()
                .params(map)
                .url(Constants.USER)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLoadingMore = false;
                        mRecyclerConcernResult.onRefreshComplete();
                        Log.e(TAG, e.toString() + "");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mLoadingMore = false;
                        mRecyclerConcernResult.onRefreshComplete();
                        Log.e(TAG, response);
                        try {
                            ConcernSearchBean bean = new Gson().fromJson(response, ConcernSearchBean.class);
                            // Only errorCode "200" adds the page; other codes and malformed JSON
                            // leave the list unchanged.
                            if(bean!=null&&bean.getErrorCode().equals("200")){
                                // Appends rather than replaces, so pages accumulate below the
                                // earlier results.
                                mListConcernResult.addAll(bean.getData());
                                mAdapterConcernResult.notifyDataSetChanged();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    private void GetMember_invite(String keyWord){
        // Falls back to "1.0" when the package lookup throws NameNotFoundException.
        String versionName = "1.0";
        PackageManager pm = this.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final NetModelImpl netModel=new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP","GetMember_invite");
        // keyWord+"" sends a null keyword as the text "null"; from onCreate the keyword is the
        // "phoneNum" extra.
        map.put("Mobile",keyWord+"");
        map.put("user_Group_ID",Constants.GROUPID);
        map.put("Account_ID",Constants.ACCOUNT_ID);
        map.put("APPType","android");
        map.put("PlantType","1");
        map.put("version",versionName);
        Log.e("Authentication=params",""+map);
        netModel.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                mRecyclerConcernResult.onRefreshComplete();
                Log.e(TAG, value);
                try {
                    JSONObject object = new JSONObject(value);
                    // errorCode is read with JSONObject first, so a non-200 reply is handled
                    // before Gson parses the body.
                    if (object.getString("errorCode").equals("200")) {
                        ConcernSearchBean bean = new Gson().fromJson(value, ConcernSearchBean.class);
                        mListConcernResult.clear();
                        mListConcernResult.addAll(bean.getData());
                        mAdapterConcernResult.notifyDataSetChanged();
                    }else {
                        // A non-200 reply shows the server's "data" text, empties the list and
                        // closes the activity.
                        ToastUtils.showToast(SafConcernSearchActivity.this,object.getString("data"));
                        mListConcernResult.clear();
                        mAdapterConcernResult.notifyDataSetChanged();
                        finish();
                    }

                } catch (Exception e) {
                    // A parse failure, such as a missing errorCode key, empties the list but keeps
                    // the activity open.
                    mListConcernResult.clear();
                    mAdapterConcernResult.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String value) {
                // Only the refresh indicator is reset; the list keeps its previous rows.
                mRecyclerConcernResult.onRefreshComplete();
                Log.e(TAG, value + "");
                Log.e("TAGresponse", ""+value);
            }
        },this);
    }
    private void setAdapters() {
        mListConcernResult = new ArrayList<>();
        // The list is created once and shared with the adapter; later code changes it in place and
        // calls notifyDataSetChanged instead of replacing it.
        mAdapterConcernResult = new SafConcernResultAdapter(this,mListConcernResult,false,this);
        mRecyclerConcernResult.setAdapter(mAdapterConcernResult);

    }
    /**
     * Works like getMoreConcernList but replaces the list, leaves mLoadingMore untouched and shows
     * the server's "data" text on a non-200 reply.
     */
    private void getConcernList(String keyWord) {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetMemberList");
        map.put("user_Group_ID",Constants.GROUPID);
        map.put("Account_ID",Constants.ACCOUNT_ID);
        map.put("Member_ID",mUserId);
        map.put("PageSize","50");
        String language = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        map.put("lang", "" + language);
        map.put("APPType", "android");
        map.put("PlantType", "1");
        map.put("CurrentIndex",intPage+"");
        if(!keyWord.equals("")){
            map.put("KeyWord",keyWord);
        }

        OkHttpUtils
                .post()
                .params(map)
                .url(Constants.USER)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mRecyclerConcernResult.onRefreshComplete();
                        Log.e(TAG, e.toString() + "");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mRecyclerConcernResult.onRefreshComplete();
                        Log.e(TAG, response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("errorCode").equals("200")) {
                                ConcernSearchBean bean = new Gson().fromJson(response, ConcernSearchBean.class);
                                mListConcernResult.clear();
                                mListConcernResult.addAll(bean.getData());
                                mAdapterConcernResult.notifyDataSetChanged();
                            }else {
                                ToastUtils.showToast(SafConcernSearchActivity.this,object.getString("data"));
                            }

                        } catch (Exception e) {
                            mListConcernResult.clear();
                            mAdapterConcernResult.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }
                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Hides the soft keyboard tied to the back view before finishing.
                KeyBoardUtils.hideSoftInput(SafConcernSearchActivity.this,mImgBack);
                finish();
                break;
            case R.id.search_clear:
                // Clearing the text fires onTextChanged, which hides the clear icon; no new search
                // is run.
                mEtKeyWord.setText("");
                break;
            case R.id.tv_search:

                // Each explicit search restarts paging at 1 and replaces the list through the
                // lookup.
                intPage = 1;
                GetMember_invite(mEtKeyWord.getText().toString());
                break;

        }
    }

    @Override
    public void clickListener(View selfView) {
        // The tapped row view is not used; confirming applies to the number in Tel taken from the
        // intent.
        showAuthDialog_CK();
    }
    private Dialog mDialogAuth;
    private void showAuthDialog_CK(){
        // A new dialog is built on every tap; mDialogAuth only points to the latest one.
        mDialogAuth = new Dialog(this);
        mDialogAuth.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogAuth.setCancelable(true);
        mDialogAuth.setCanceledOnTouchOutside(true);//点击屏幕，对话框消失
        Window win = mDialogAuth.getWindow();

        // The content layout is set on the window before the lookups below, so they find the
        // dialog's own views.
        win.setContentView(R.layout.dialog_to_dai_li);
        TextView dialogSure=win.findViewById(R.id.dialog_sure);
        TextView dialogText=win.findViewById(R.id.dialog_text);
        View dialogCancel=win.findViewById(R.id.dialog_cancel);
        mDialogAuth.show();
        dialogText.setText(" 请确认邀约人信息 ");
        dialogText.setTextColor(ContextCompat.getColor(this,R.color.black));
        // Confirm dismisses first, then sends ChangeInvite; cancel only dismisses.
        dialogSure.setOnClickListener((view -> {
            mDialogAuth.dismiss();
            modifyInfo();
        }));

        dialogCancel.setOnClickListener((view -> {
            mDialogAuth.dismiss();
        }));
    }

    /**
     * 修改邀约人
     */

    private void  modifyInfo() {

        Map<String, String> params = new HashMap<>();
        params.put("OP", "ChangeInvite");
        // Tel+"" sends a missing phone number as the text "null"; Member_ID is read again from
        // preferences instead of taken from mUserId.
        params.put("Mobile", Tel+"");
        params.put("Member_ID",""+SPUtils.getPrefString(getApplicationContext(),"USER_ID", ""));
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        String language = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", "" + language);
        params.put("APPType", "android");
        params.put("PlantType", "1");

        PostFormBuilder builder = OkHttpUtils.post();

        builder.url(Constants.USER)
                .params(params)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws IOException {
                        String string = response.body().string();
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, e.toString() + "");
                        ToastUtils.showToast(SafConcernSearchActivity.this, "网络异常，请稍后重试");
                    }
                    @Override
                    public void onResponse(Object response, int id) {
                        String responseStr = (String) response;
                        try {
                            Log.e("ChangeInvite",response.toString());

                            JSONObject jsonObject = new JSONObject(responseStr);
                            if(jsonObject.getString("errorCode").equals("200")){

                                // "0" is passed as the member id; the popup opens only after the
                                // inviter change is accepted.
                                showPopupWindow("0");
                            }else {
                                ToastUtils.showToast(SafConcernSearchActivity.this, jsonObject.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
    /**
     * 微信回调
     * @param wap
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType wap) {
        // equals is called on the message itself, so a null message would throw here.
        String flagg=wap.getmMsg();
        Log.e("====",flagg);
        if(flagg.equals("paySuccess") && mAuthPayTypePopupWindow != null){

            // Only the message "paySuccess" is acted on, once showPopupWindow has set the popup.
            mAuthPayTypePopupWindow.wxPaySuccess();

        }
    }
    private void showPopupWindow(String member_ID) {
        // The amount is the parsed "Account" extra, or 0 when parsing failed; doubleValue converts
        // it for the popup.
        mAuthPayTypePopupWindow=new AuthPayTypePopupWindow(this,functionAll_ID,mTotalMonty.doubleValue(),
                AuthPayTypePopupWindow.AUTH,member_ID,TelName,Tel,1);
        mAuthPayTypePopupWindow.setAuthRejectRemark("");
        // Anchors the popup to the bottom edge of the root layout with no offset.
        mAuthPayTypePopupWindow.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
    }
    @Override
    public void onBackPressed() {
        // A showing pay popup is dismissed first; super.onBackPressed is not called, and finish
        // alone closes the screen.
        if (mAuthPayTypePopupWindow != null) {
            if (mAuthPayTypePopupWindow.isShowing()) {
                mAuthPayTypePopupWindow.dismiss();
            }
        }
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops onEventMainThread deliveries before the popup is dismissed.
        EventBus.getDefault().unregister(this);
        if (mAuthPayTypePopupWindow != null) {
            if (mAuthPayTypePopupWindow.isShowing()) {
                mAuthPayTypePopupWindow.dismiss();
            }
        }
        finish();
    }
}
