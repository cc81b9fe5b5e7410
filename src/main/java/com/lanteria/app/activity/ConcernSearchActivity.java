/*
 * Searches members by keyword and shows them in a pull-to-refresh list, 50 per page. onCreate
 * loads the stored user id, builds views, adapter and listeners, and then loads page 1 with no
 * keyword. getConcernList replaces the list with page 1, and getMoreConcernList appends page
 * intPage. Both post "GetMemberList" to Constants.USER. All callbacks share intPage, mLoadingMore
 * and the list that backs the adapter, so setAdapters must run before the first request.
 */
package com.lanteria.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.ConcernResultAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ConcernSearchBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.KeyBoardUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class ConcernSearchActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "ConcernSearchActivity";
    private View mImgBack;
    private EditText mEtKeyWord;
    private View mImgClear;
    private View mTvSearch;
    private PullToRefreshListView mRecyclerConcernResult;
    private ArrayList<ConcernSearchBean.Data> mListConcernResult;
    private ConcernResultAdapter mAdapterConcernResult;
    private String mUserId;
    /**
     * The page index starts at 1. It is reset by every full list load and advanced by pull up and
     * the last-item listener.
     */
    private int intPage = 1;
    /**
     * Set when an append request goes out and cleared in both of its callbacks, so the pull-up and
     * last-item listeners start only one append at a time; full loads neither read nor set it.
     */
    private boolean mLoadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_concern_search);
        // Falls back to an empty string when nothing is stored, and that value is still sent as
        // Member_ID.
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");

        initViews();
        setAdapters();
        initListeners();

        getConcernList("");
    }

    private void initViews() {
        mImgBack = (View) findViewById(R.id.img_back);
        mEtKeyWord = (EditText) findViewById(R.id.query);
        mImgClear = (View) findViewById(R.id.search_clear);
        mTvSearch = (View) findViewById(R.id.tv_search);
        mRecyclerConcernResult = (PullToRefreshListView) findViewById(R.id.recycler_concern_result);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which appends the next page.
        mRecyclerConcernResult.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerConcernResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                intPage = 1;
                getConcernList(mEtKeyWord.getText().toString());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No request will finish this pull, so the indicator must be stopped here or it
                // keeps spinning.
                if (mLoadingMore) {
                    mRecyclerConcernResult.onRefreshComplete();
                    return;
                }
                // The page is advanced before the request, and every failure path steps it back:
                // page 2 shown, pull up makes 3, an error returns it to 2, and the next pull asks
                // for 3 again.
                intPage++;
                getMoreConcernList(mEtKeyWord.getText().toString());
            }
        });
        // Can fire for the same bottom position as a pull-up; the mLoadingMore check keeps the two
        // from sending duplicate page requests.
        mRecyclerConcernResult.setOnLastItemVisibleListener(() -> {
            if (mLoadingMore) {
                return;
            }
            intPage++;
            getMoreConcernList(mEtKeyWord.getText().toString());
        });
        mEtKeyWord.setOnEditorActionListener((v, actionId, event) -> {
            // Soft-keyboard actions may arrive with a null event, hence the null check before
            // reading the key code; returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                //请求服务器，获得数据
                getConcernList(mEtKeyWord.getText().toString());
                return true;
            }
            return false;
        });
        mEtKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is shown only while there is text.
                if (mEtKeyWord.getText().toString().length() > 0) {
                    mImgClear.setVisibility(View.VISIBLE);
                } else {
                    mImgClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mImgClear.setOnClickListener(this);
    }

    /**
     * Appends the page already set in intPage; callers increment it first.
     */
    private void getMoreConcernList(String keyWord) {
        mLoadingMore = true;
        RequestParams params = new RequestParams(ConcernSearchActivity.this);
        params.put("OP", "GetMemberList");
        params.put("Member_ID", mUserId);
        params.put("PageSize", "50");
        params.put("CurrentIndex", "" + intPage);
        // An empty keyword leaves KeyWord out, so the server receives an unfiltered request; the
        // text is not trimmed, so spaces are sent as typed.
        if (!keyWord.equals("")) {//如果有输入，就优化搜索条件
            params.put("KeyWord", keyWord);
        }


        OkHttpUtils.post().params(params)
                .url(Constants.USER)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The flag and the indicator are reset on failure as well, or later
                        // appends would be blocked and the spinner would stay up.
                        mLoadingMore = false;
                        mRecyclerConcernResult.onRefreshComplete();
                        intPage--;
                        Log.e(TAG, "" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mLoadingMore = false;
                        mRecyclerConcernResult.onRefreshComplete();
                        Log.e(TAG, response);
                        try {
                            ConcernSearchBean concernSearchBean = new Gson().fromJson(response, ConcernSearchBean.class);
                            // Only error code "200" counts as success; any other code or a JSON
                            // parse failure rolls the page back like a network error.
                            if ("200".equals(concernSearchBean.getErrorCode())) {
                                // Rows are added after the existing ones without any check for
                                // duplicates.
                                mListConcernResult.addAll(concernSearchBean.getData());
                                mAdapterConcernResult.notifyDataSetChanged();
                            } else {
                                intPage--;
                            }
                        } catch (JsonSyntaxException e) {
                            intPage--;
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The adapter keeps this same list instance, so every later update mutates the list in place
     * and then calls notifyDataSetChanged.
     */
    private void setAdapters() {
        mListConcernResult = new ArrayList<ConcernSearchBean.Data>();
        mAdapterConcernResult = new ConcernResultAdapter(ConcernSearchActivity.this, mListConcernResult, true);
        mRecyclerConcernResult.setAdapter(mAdapterConcernResult);
    }

    /**
     * Always restarts at page 1 and does not look at mLoadingMore.
     */
    private void getConcernList(String keyWord) {
        intPage = 1;
        RequestParams params = new RequestParams(ConcernSearchActivity.this);
        params.put("OP", "GetMemberList");
        params.put("Member_ID", mUserId);
        params.put("PageSize", "50");
        params.put("CurrentIndex", "" + intPage);
        if (!keyWord.equals("")) {//如果有输入，就优化搜索条件
            params.put("KeyWord", keyWord);
        }


        OkHttpUtils.post().params(params)
                .url(Constants.USER)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error leaves the previous results on screen.
                        mRecyclerConcernResult.onRefreshComplete();
                        Log.e(TAG, "" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mRecyclerConcernResult.onRefreshComplete();
                        Log.e(TAG, response);
                        try {
                            ConcernSearchBean concernSearchBean = new Gson().fromJson(response, ConcernSearchBean.class);
                            // On success the contents are replaced; a non-200 code or any
                            // exception during parsing empties the list instead.
                            if ("200".equals(concernSearchBean.getErrorCode())) {
                                mListConcernResult.clear();
                                mListConcernResult.addAll(concernSearchBean.getData());
                                mAdapterConcernResult.notifyDataSetChanged();
                            } else {
                                mListConcernResult.clear();
                                mAdapterConcernResult.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            mListConcernResult.clear();
                            mAdapterConcernResult.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The lint warning about switching on resource ids is silenced for this dispatch.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // The keyboard is hidden before finishing, using the back view's window.
                KeyBoardUtils.hideSoftInput(this, mImgBack);
                finish();
                break;
            case R.id.search_clear:
                // Clearing the text hides the clear button through the text watcher but does not
                // reload the list.
                mEtKeyWord.setText("");
                break;
            case R.id.tv_search:
                // Runs a full reload with the current text, the same as the keyboard search
                // action.
                getConcernList(mEtKeyWord.getText().toString());
                break;
        }
    }
}
