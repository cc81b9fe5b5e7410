/*
 * Shows a searchable, paged list of employees for the shop account passed in as account_id_admin,
 * with pull-to-refresh, load more and a button that opens the add flow. initView builds the
 * adapter and then triggers initData(false), which fetches page 1 for the current keyword and
 * fills beanList. Refresh, search and clearing the field call initData(true) to replace the list.
 * Reaching the end of the list calls onLoadMoreRequested, which bumps the shared page counter and
 * calls addData to append the next page of 50. The page field ties these paths together: initData
 * resets it, addData compares against it to drop stale replies, and addData lowers it on failure.
 */
package com.lanteria.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.CustomLoadMoreView;
import com.lanteria.app.activity.brvah.adapter.SafManageEmployeeAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ManageEmployeeBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.KeyBoardUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SafManageEmplyoeeActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private EditText mEtQuery;
    private ImageView ivListEmpty;
    private ArrayList<String> mListChecked;
    private RecyclerView recyclerView;
    private ArrayList<ManageEmployeeBean.DataBean> beanList = new ArrayList<>();
    private SafManageEmployeeAdapter safManageEmployeeAdapter;
    /**
     * Index of the page the list last asked for; initData sets it to 1, onLoadMoreRequested
     * pre-increments it, and addData's onError steps it back.
     */
    private int page = 1;

    //每页显示数(分页)
    private static final int PAGE_SIZE = 50;
    private boolean isErr = true;
    private final boolean mLoadMoreEndGone = false;//是否隐藏加载完成view
    /**
     * Number of rows the adapter holds, refreshed after each successful load.
     */
    private int mCurrentCounter = 0;
    private SwipeRefreshLayout swipeRefreshLayout;

    private TextView tvNomodata;

    private ProgressDialog progressDialog;
    private String account_id_admin;
    private ImageButton mImgClear;
    private TextView tvAdd;
    private ImageView imgBackTrans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens, even though it contains a search
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //透明状态栏
        StatusBarCompat.transparencyBar(SafManageEmplyoeeActivity.this);
        setContentView(R.layout.activity_manage_employee);

        // Read before initView because the adapter and the first request built there both use it.
        account_id_admin = getIntent().getStringExtra("account_id_admin");
        //初始化布局
        initView();
        initListener();
    }

    private void initListener() {
        imgBackTrans.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
    }

    /**
     * Loads page 1 for the current keyword. isRrefresh only matters in the 200 branch: true clears
     * the list first, false appends to it; the first call, from initAdapter, passes false onto a
     * still-empty list.
     */
    private void initData(boolean isRrefresh) {
        // 重新从第一页加载，后续加载更多从第二页开始
        page = 1;
        showProgressDialog("");
        NetModelImpl repository = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetemployeeList");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        // The "" + concatenation sends a missing extra as the text "null".
        map.put("Account_shop_ID", "" + account_id_admin);
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        Resources resources = getResources();
        Locale locale = resources.getConfiguration().locale;
        String country = locale.getCountry();
        map.put("lang", "" + (country.equals("CN") ? "zh" : "en"));
        map.put("KeyWord", mEtQuery.getText().toString());
        // This path always requests page 1; later pages go through addData.
        map.put("CurrentIndex", "1");//第几页
        map.put("PageSize", PAGE_SIZE + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        repository.postNetValue(Constants.USER, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                Log.e("Member_TelList_input", "onSuccess\n" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // errorCode 404 is treated as an empty result; any code other than 404 or 200
                    // leaves the list as it is.
                    if (jsonObject.getString("errorCode").equals("404")) {
                        //没有数据 重置列表
                        beanList.clear();
                        swipeRefreshLayout.setRefreshing(false);
                        safManageEmployeeAdapter.setNewData(beanList);
                        mCurrentCounter = safManageEmployeeAdapter.getData().size();
                        // Paging ends when fewer rows than a page (50) came back.
                        if (beanList.size() < PAGE_SIZE) {
                            safManageEmployeeAdapter.loadMoreEnd(false);
                        }
                    } else if (jsonObject.getString("errorCode").equals("200")) {
                        Gson gson = new Gson();
                        ManageEmployeeBean manageEmployeeBean = gson.fromJson(response, ManageEmployeeBean.class);
                        Log.d("结果", manageEmployeeBean + "");
                        tvNomodata.setVisibility(View.GONE);
                        // A null bean falls through to the else branch, which swaps in a fresh
                        // adapter over a new empty list and shows the no-data text.
                        if (manageEmployeeBean != null) {
                            if (manageEmployeeBean.getErrorCode().equals("200")) {
                                if (isRrefresh) {
                                    beanList.clear();
                                }
                                beanList.addAll(manageEmployeeBean.getData());
                                swipeRefreshLayout.setRefreshing(false);
                                safManageEmployeeAdapter.setNewData(beanList);
                                mCurrentCounter = safManageEmployeeAdapter.getData().size();
                                // Fewer than 50 rows means there is no further page, so load more
                                // is closed; e.g. 37 rows closes it, while exactly 50 leaves it
                                // open.
                                if (beanList.size() < PAGE_SIZE) {
                                    safManageEmployeeAdapter.loadMoreEnd(false);
                                }
                            }
                        } else {
                            try {
                                beanList = new ArrayList<>();
                                safManageEmployeeAdapter = new SafManageEmployeeAdapter(beanList, SafManageEmplyoeeActivity.this, account_id_admin);
                                recyclerView.setAdapter(safManageEmployeeAdapter);
                                swipeRefreshLayout.setRefreshing(false);
                                safManageEmployeeAdapter.loadMoreEnd(false);
                                tvNomodata.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                // Turns load more back on, since onRefresh switches it off before calling here.
                safManageEmployeeAdapter.setEnableLoadMore(true);
                Log.e("Member_TelList_input", "onError\n" + error);
            }
        }, this);
    }

    private void showProgressDialog(String msg) {
        // A single dialog instance is reused across calls; it can be cancelled with the back key
        // but not by touching outside it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void initView() {
        imgBackTrans = findViewById(R.id.img_back_trans);
        tvAdd = findViewById(R.id.tv_add);
        mEtQuery = findViewById(R.id.query);
        mImgClear = findViewById(R.id.search_clear);
        ivListEmpty = findViewById(R.id.iv_list_empty);
        swipeRefreshLayout = findViewById(R.id.sr_my_fans);
        recyclerView = findViewById(R.id.rv_my_fans_list);
        tvNomodata = findViewById(R.id.tv_nomodata);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        safManageEmployeeAdapter = new SafManageEmployeeAdapter(beanList, this, account_id_admin);
        safManageEmployeeAdapter.setLoadMoreView(new CustomLoadMoreView());
        safManageEmployeeAdapter.setOnLoadMoreListener(SafManageEmplyoeeActivity.this, recyclerView);
        recyclerView.setAdapter(safManageEmployeeAdapter);
        initAdapter();
        mEtQuery.setOnEditorActionListener((v, actionId, event) -> {
            // A search runs on the IME search action or on an Enter key event; event is null for
            // plain IME actions, hence the null check.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                initData(true);
                return true;
            }
            return false;
        });
        mEtQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Emptying the field, whether typed away or cleared with the button, reloads the
                // full list; non-empty text only shows the clear button and leaves searching to
                // the IME action.
                if ((mEtQuery.getText().toString()).length() > 0) {
                    mImgClear.setVisibility(View.VISIBLE);
                } else {
                    mImgClear.setVisibility(View.GONE);
                    initData(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mImgClear.setOnClickListener(this);

        mListChecked = new ArrayList<>();
    }

    private void initAdapter() {
        // The first load appends to the still-empty list instead of clearing it.
        initData(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans:
                KeyBoardUtils.hideSoftInput(this, imgBackTrans);
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(this, SafProvingPhoneActivity.class).putExtra("account_id_admin", account_id_admin + ""));
                break;
            case R.id.search_clear://清空输入框
                // Setting empty text fires onTextChanged, which hides this button and reloads the
                // unfiltered list.
                mEtQuery.setText("");
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Load more is switched off while a pull-to-refresh reloads page 1; initData's onError
        // turns it back on.
        safManageEmployeeAdapter.setEnableLoadMore(false);
        initData(true);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled only for the span of this method and re-enabled at its end.
        swipeRefreshLayout.setEnabled(false);

        if (isErr) {
            // Pre-increment: after initData page is 1, so the first load more asks for page 2.
            addData(++page);
        } else {
            if (safManageEmployeeAdapter != null) {
                safManageEmployeeAdapter.loadMoreFail();
            }
        }
        swipeRefreshLayout.setEnabled(true);
    }

    /**
     * Fetches page i for the current keyword and appends it to the adapter. Its parameters go into
     * a RequestParams rather than the plain map that initData builds.
     */
    private void addData(int i) {
        NetModelImpl repository = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetemployeeList");
        params.put("Account_shop_ID", "" + account_id_admin);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("KeyWord", mEtQuery.getText().toString());
        params.put("CurrentIndex", i + "");//第几页
        params.put("PageSize", PAGE_SIZE + "");
        repository.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                ManageEmployeeBean manageEmployeeBean = gson.fromJson(response, ManageEmployeeBean.class);
                // Drops a stale reply. If page has changed since this request was sent, e.g. a
                // refresh reset it to 1 while page 2 was loading, these rows would not belong to
                // the current list.
                if (i != page) {
                    return;
                }
                if (manageEmployeeBean != null) {
                    //success
                    if ("200".equals(manageEmployeeBean.getErrorCode())) {
                        // Appends to the adapter's data rather than replacing it, then completes
                        // this load-more cycle so the next scroll can ask again.
                        safManageEmployeeAdapter.addData(manageEmployeeBean.getData());
                        mCurrentCounter = safManageEmployeeAdapter.getData().size();
                        safManageEmployeeAdapter.loadMoreComplete();
                    } else {
                        // A non-200 code, or a null bean in the branch below, ends paging for this
                        // list.
                        safManageEmployeeAdapter.loadMoreEnd(false);
                    }
                } else {
                    safManageEmployeeAdapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
                Log.e("Member_TelList_input", "onError\n" + error);
                if (i != page) {
                    return;
                }
                // Steps page back so a retry asks for the same page; e.g. if page 3 fails, page
                // drops to 2 and the next ++page requests 3 again.
                page--;
                safManageEmployeeAdapter.loadMoreFail();
            }
        }, this);
    }
}
