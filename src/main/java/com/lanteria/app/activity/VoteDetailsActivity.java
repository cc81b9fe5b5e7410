/*
 * Shows a pull-to-refresh list of vote result details for one article option, which the
 * "articleId" and "optionId" extras identify. onCreate sets up views, listeners and the adapter
 * before the first getVoteDetails call, so the ids and the backing list exist before any request.
 * Each pull-down calls getVoteDetails again. Every request shows the shared loading dialog, and
 * both of its callbacks end the refresh and hide that dialog. A response with errorCode "200"
 * replaces the whole list rather than appending to it.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.VoteResultAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.VoteResultDetailsBean;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 投票明细
 */
public class VoteDetailsActivity extends BaseActivity implements View.OnClickListener {

    // region Variable declaration.
    private final String TAG = "VoteDetailsActivity";

    private View mImgBack;
    private PullToRefreshListView mListviewResult;

    private String mOptionId;
    private String mArticleId;

    /**
     * Backing list handed to the adapter; its contents are replaced in place so the adapter keeps
     * the same reference.
     */
    private ArrayList<VoteResultDetailsBean.Data> mListResult;
    private VoteResultAdapter mAdapterResult;

    private Dialog mDialog;
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));//Set the status bar color.

        setContentView(R.layout.activity_vote_details);

        //region Defined methods.
        initViews(); //Initialize the views.
        initListeners(); //Initialize the listeners.
        setAdapters(); //Set the adapter.

        getVoteDetails(); //Get the votes results with details.
        //endregion
    }

    private void initViews() {
        mImgBack = findViewById(R.id.img_back);

        mListviewResult = (PullToRefreshListView) findViewById(R.id.listview_vote_result);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mListviewResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getVoteDetails();
            }
        });
    }

    private void setAdapters() {
        // The extras are read here rather than in initViews, and getVoteDetails sends them, so
        // this method must run before the first request.
        mArticleId = getIntent().getStringExtra("articleId");
        mOptionId = getIntent().getStringExtra("optionId");

        mListResult = new ArrayList<>();
        mAdapterResult = new VoteResultAdapter(this, mListResult);
        mListviewResult.setAdapter(mAdapterResult);
    }

    private void getVoteDetails() {
        // The dialog is shown on every call, including pull-down refreshes, so it can appear
        // alongside the list's own refresh indicator.
        showDialog();

        Map<String, String> map = new HashMap<String, String>();
        map.put("OP", "GetVoteItemResult");
        map.put("Articel_ID", mArticleId);
        map.put("Article_vote_ID", mOptionId);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        // "zh" goes only with country "CN"; all other countries send "en".
        map.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" + "" : "en" + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");

        OkHttpUtils
                .post()
                .url(Constants.LIVEZX)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Stops the pull animation and hides the dialog on failure as well,
                        // leaving the previous rows on screen.
                        mListviewResult.onRefreshComplete();
                        dismissedDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mListviewResult.onRefreshComplete();
                        dismissedDialog();

                        Log.e(TAG, response);
                        try {
                            // Gson returns null for an empty body, which the null check covers;
                            // malformed JSON throws JsonSyntaxException, which is only printed and
                            // leaves the list unchanged.
                            VoteResultDetailsBean voteResultDetailsBean = new Gson().fromJson(response, VoteResultDetailsBean.class);
                            if (voteResultDetailsBean != null && voteResultDetailsBean.getErrorCode().equals("200")) {
                                // Clearing and refilling the same list keeps the adapter's
                                // reference valid before notifyDataSetChanged redraws it.
                                mListResult.clear();
                                mListResult.addAll(voteResultDetailsBean.getData());
                                mAdapterResult.notifyDataSetChanged();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showDialog() {
        // Creates the dialog on first use and reuses that instance for later refreshes.
        if (mDialog == null) {
            mDialog = DeveloperUtils.createLoadingDialog(this, "正在加载,请稍候");
        }
        mDialog.show();
    }

    private void dismissedDialog() {
        // The null guard covers a dismiss that comes before any showDialog call.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // The back icon behaves the same as the system back button.
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
