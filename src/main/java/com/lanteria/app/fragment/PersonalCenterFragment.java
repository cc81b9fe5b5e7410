/*
 * Shows a paged list of one member's articles in a RecyclerView and lets the list's owner open
 * results for an item or delete it. onCreateView reads the member, type and group ids from the
 * arguments. It builds two adapters over one shared list, attaches the one chosen by the
 * HOMEPAGE_LAYOUT preference, and posts page 1 of GetMyArticleList. Later pages come from the
 * adapters' load-more callbacks, which raise mPage and append the results; a page shorter than 21
 * items ends loading. A long press opens an action dialog, then a confirm dialog, then an
 * Article_Del request whose success removes the row from the shared list.
 */
package com.lanteria.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ResumerListActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.VoteResultActivity;
import com.lanteria.app.activity.brvah.CustomLoadMoreView;
import com.lanteria.app.activity.brvah.SignUPResultActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.adapter.HomepageAdapterForPersonal;
import com.lanteria.app.adapter.PersonalAdapter;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 个人页咨询界面
 */
public class PersonalCenterFragment extends Fragment {

    /**
     * Root of tab_personal_center_fragment, inflated in initView and returned from onCreateView.
     */
    private View view;
    /**
     * Last first-page response from conter; showData reads its data list, so it must be set before
     * showData runs.
     */
    private ZXDate zxDate;
    private FragmentActivity mActivity;
    private RecyclerView mRecyclerview;
    //上拉加载更多 分页加载数据
    private static final int STATE_MORE = 3;
    //下拉刷新
    private static final int STATE_REFRESH = 2;
    //切换页面刷新数据
    private static final int STATE_NORMAL = 1;
    /**
     * Selects the branch taken in showData; onCreateView sets it to STATE_NORMAL before the first
     * request is sent.
     */
    private int state;
    private String TAG = "PersonalFragment";
    private PersonalAdapter myAdapter;

    /**
     * Page index sent as CurrentIndex; it starts at 1 and each load-more callback increments it
     * before calling conterMore, so the second page request sends 2.
     */
    private int mPage = 1;
    private TextView tv_nomodata;
    /**
     * Single backing list shared by both adapters; every add, remove or clear here changes what
     * the attached adapter shows, so callers change it and then call notifyDataSetChanged or
     * setNewData.
     */
    private List<ZXDate.DataBean> mListContent;
    private String type;
    /**
     * Static, so every instance sees the member id of the most recently created instance; initView
     * sets it before setAdapters passes it to PersonalAdapter.
     */
    public static String tempMemberId;
    /**
     * Owner of the list being shown, from the memberId argument; it is compared with the signed-in
     * USER_ID to decide whether the long-press actions are offered.
     */
    private String mMemberId;
    private String mUserId;
    /**
     * initView replaces these Constants defaults with the UserGroupId and AccountID arguments,
     * which are null when those keys are missing from the Bundle.
     */
    private String mUserGroupId = Constants.GROUPID;
    private String mAccountID = Constants.ACCOUNT_ID;
    private HomepageAdapterForPersonal mAdapterHomepage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Call order matters: initView needs mActivity, setAdapters needs the RecyclerView from
        // initView, conter and initListener need both adapters, and state must be STATE_NORMAL
        // before conter's response reaches showData.
        mActivity = getActivity();
        //初始化数据
        initView();
        setAdapters();
        state = STATE_NORMAL;
        showImageView();
        mPage = 1;
        conter();
        initListener();

        return view;
    }

    private void setAdapters() {

        // Both adapters are built over this same list; the preference only decides which one the
        // RecyclerView shows, while network callbacks update the load-more state of both.
        mListContent = new ArrayList<>();
        myAdapter = new PersonalAdapter(mListContent, tempMemberId, mUserGroupId);
        myAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerview.addItemDecoration(new MyItemDecoration());


        mAdapterHomepage = new HomepageAdapterForPersonal(mListContent);
        mAdapterHomepage.setLoadMoreView(new CustomLoadMoreView());
        mAdapterHomepage.setContext(mActivity);
        // "58" picks HomepageAdapterForPersonal; any other stored value, including the default
        // "57", picks PersonalAdapter. The same key is read again wherever the shown adapter must
        // be notified.
        String homepageLayout = SPUtils.getPrefString(mActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
        if (homepageLayout.equals("58")) {
            mRecyclerview.setAdapter(mAdapterHomepage);
        } else {
            mRecyclerview.setAdapter(myAdapter);
        }
    }

    private void showImageView() {
        // Works only when the host is PersonalDetailsActivity; with another host the cast throws
        // ClassCastException, which is caught and printed so the list still loads.
        try {
            ((PersonalDetailsActivity) mActivity).showImageView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hintImageView() {
        // Same host requirement as showImageView; conter calls this from both its error and
        // response callbacks.
        try {
            ((PersonalDetailsActivity) mActivity).hintImageView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {

        // Both click handlers do the same thing, so behaviour does not depend on which adapter is
        // attached: int_type "3" opens the shop web page with title, id and url_app, and any other
        // type opens the article by id.
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                if (mListContent.get(position).getInt_type().equals("3")) {
                    //跳转购物界面 WEB_TITLE 网页标题 AD_ARTICLE_ID 文章id
                    startActivity(new Intent(mActivity, ShopGoodsWebActivity.class)
                            .putExtra("WEB_TITLE", mListContent.get(position).getTitle())
                            .putExtra("AD_ARTICLE_ID", mListContent.get(position).getID())
                            .putExtra("GOODS_SHOP_URL", mListContent.get(position).getUrl_app()));

                } else {
                    ContentNewActivity.startContentNewActivity(mActivity, mListContent.get(position).getID());
                }

            }
        });
        mAdapterHomepage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                if (mListContent.get(position).getInt_type().equals("3")) {
                    //跳转购物界面 WEB_TITLE 网页标题 AD_ARTICLE_ID 文章id
                    startActivity(new Intent(mActivity, ShopGoodsWebActivity.class)
                            .putExtra("WEB_TITLE", mListContent.get(position).getTitle())
                            .putExtra("AD_ARTICLE_ID", mListContent.get(position).getID())
                            .putExtra("GOODS_SHOP_URL", mListContent.get(position).getUrl_app()));

                } else {
                    ContentNewActivity.startContentNewActivity(mActivity, mListContent.get(position).getID());
                }
            }
        });

        // Registered on the RecyclerView, so it fires for whichever adapter is attached.
        mRecyclerview.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Read at press time so a sign-in or sign-out after the fragment was created is
                // seen; only the list owner (USER_ID equal to mMemberId) gets the dialog, and
                // other users get nothing.
                final String loginId = SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", "");
                if (loginId.equals(mMemberId)) {
                    showDialog(position);

                }
            }
        });
        myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, so conterMore sends the new value as
                // CurrentIndex.
                mPage++;
                //上啦加载
                conterMore();

            }
        }, mRecyclerview);


        mAdapterHomepage.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPage++;
                //上啦加载
                conterMore();

            }
        }, mRecyclerview);


    }

    private void initView() {
        // getArguments() must be non-null; the fragment expects to be created with args, memberId,
        // UserGroupId and AccountID.
        Bundle arguments = getArguments();
        type = arguments.getString("args");
        mMemberId = arguments.getString("memberId");
        tempMemberId = mMemberId;
        mUserGroupId = arguments.getString("UserGroupId");
        mAccountID = arguments.getString("AccountID");
        mUserId = SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", "");
        Log.e("TAG", type + "*" + tempMemberId + "*" + mUserId);

        view = View.inflate(mActivity, R.layout.tab_personal_center_fragment, null);
        mRecyclerview = (RecyclerView) view.findViewById(R.id.recycler_view);
        tv_nomodata = (TextView) view.findViewById(R.id.tv_nomodata);
    }

    /**
     * Fetches the page in mPage and appends it to the shared list; the request matches conter's,
     * but this one serves the pages after the first.
     */
    private void conterMore() {

        try {

            // Read again so the request carries the current signed-in id as Member_ID_SignIn,
            // while Member_ID stays the list owner.
            mUserId = SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", "");

            RequestParams params = new RequestParams(mActivity);
            params.put("OP", "GetMyArticleList");
            params.put("Member_ID", mMemberId);
            params.put("Member_ID_SignIn", mUserId);
            params.put("CurrentIndex", "" + mPage);
            // 21 is also the threshold in the callbacks: a page with fewer items is treated as the
            // last one.
            params.put("PageSize", "21");
            params.put("type", type);


            OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On failure both adapters stop loading more, and the list stays as it was.
                    myAdapter.loadMoreComplete();
                    myAdapter.loadMoreEnd(true);
                    myAdapter.loadMoreEnd();
                    mAdapterHomepage.loadMoreComplete();
                    mAdapterHomepage.loadMoreEnd(true);
                    mAdapterHomepage.loadMoreEnd();
                }

                @Override
                public void onResponse(String response, int id) {
                 String homepageLayout = "57";
                    // Loading is ended before parsing, so a non-200 code or a parse error leaves
                    // load-more off; only the success path below can turn it back on.
                    myAdapter.loadMoreComplete();
                    myAdapter.loadMoreEnd(true);
                    myAdapter.loadMoreEnd();
                    mAdapterHomepage.loadMoreComplete();
                    mAdapterHomepage.loadMoreEnd(true);
                    mAdapterHomepage.loadMoreEnd();
                    try {
                        ZXDate zxDateMore = new Gson().fromJson(response, ZXDate.class);
                        if (zxDateMore.getErrorCode().equals("200")) {
                            // Items are appended, not replaced, so earlier pages remain; for
                            // example a second page of 21 items grows a 21-item list to 42.
                            mListContent.addAll(zxDateMore.getData());

                            try {
                                // Read again because the preference decides which adapter gets the
                                // updated list; if the read throws, the "57" default keeps
                                // PersonalAdapter.
                                homepageLayout = SPUtils.getPrefString(mActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (homepageLayout.equals("58")) {
                                mAdapterHomepage.setNewData(mListContent);
                            } else {
                                myAdapter.setNewData(mListContent);
                            }
                            // setNewData starts loading again; a short page is the last one.
                            if (zxDateMore.getData().size() < 21) {
                                // With PageSize 21, a page of 21 items keeps loading enabled for
                                // the next scroll, while a page of 7 ends it here.
                                myAdapter.loadMoreEnd(true);
                                mAdapterHomepage.loadMoreEnd(true);
                            }


                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog(final int position) {
        // Action dialog for a long-pressed row; position indexes mListContent as it is when the
        // dialog opens.
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);
        Window window = dialog.getWindow();
        final View tvResult = window.findViewById(R.id.tv_result);
        final View tvConfirm = window.findViewById(R.id.tv_confirm);
        final View tvCancel = window.findViewById(R.id.tv_cancel);
        //intType对应标识
        final String intType = mListContent.get(position).getInt_type();
        // The result entry is shown only for int_type 5, 6 or 8 with bit_state "True" or "1";
        // every other row offers only confirm and cancel.
        if (intType.equals("5") || intType.equals("6") || intType.equals("8")) {

            if (mListContent.get(position).getBit_state().equals("True") || mListContent.get(position).getBit_state().equals("1")) {

                tvResult.setVisibility(View.VISIBLE);
            } else {
                tvResult.setVisibility(View.GONE);
            }

        } else {
            tvResult.setVisibility(View.GONE);
        }

        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // Each type opens a different result screen, and each target takes its own extra
                // key (ArticleId, articleId, article_id) with the id as a string.
                switch (intType) {
                    case "5":
                        Intent intent = new Intent(mActivity, SignUPResultActivity.class);
                        intent.putExtra("ArticleId", "" + mListContent.get(position).getID());
                        startActivity(intent);
                        break;
                    case "6":
                        Intent votre = new Intent(mActivity, VoteResultActivity.class);

                        votre.putExtra("articleId", "" + mListContent.get(position).getID());
                        startActivity(votre);
                        break;
                    case "8":
                        Intent zhafn = new Intent(mActivity, ResumerListActivity.class);
                        zhafn.putExtra("article_id", "" + mListContent.get(position).getID());
                        startActivity(zhafn);
                        break;
                }
            }
        });
        // Confirm leads to the second, delete-confirmation dialog, but only for a signed-in user;
        // otherwise the login screen opens instead.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //判断用户是否登陆
                if (UserInfoUtils.isNoLogin(mActivity)) {
                    //没登录跳转登录界面
                    NewLoginActivity.startActivity(mActivity);
                    return;
                }
                showDeletDialog(position);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    // Show the Dialog
    private void showDeletDialog(final int position) {
        // Second step of deletion: the request is sent only after this dialog is confirmed.
        final Dialog dialog = new Dialog(mActivity);
        Window window = dialog.getWindow();

        // requestWindowFeature is called before the content is set, as Dialog requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        final View tvConfirm = window.findViewById(R.id.tv_confirm);
        final View tvCancel = window.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // USER_ID is read at confirm time and stored in mUserId, which deleteReviewBack
                // then sends as Member_ID; an empty value opens login and no request is made.
                mUserId = SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", "");
                dialog.dismiss();
                if (TextUtils.isEmpty(mUserId)) {
                    NewLoginActivity.startActivity(mActivity);
                    return;
                }
                // int_type "10" goes to deleteReviewBack; every other type goes to deleteZX, which
                // adds lang, APPType and PlantType to the same Article_Del request.
                if (mListContent.get(position).getInt_type().equals("10")) {
                    deleteReviewBack(position);
                } else {
                    deleteZX(position);
                }
            }
        });

        dialog.show();
    }

    private void deleteReviewBack(final int position) {

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "Article_Del");
        params.put("Articel_ID", mListContent.get(position).getID() + "");
        params.put("Account_ID", mAccountID);
        params.put("user_Group_ID", mUserGroupId);
        params.put("Member_ID", mUserId);

        HttpRequestClients.postNetValue(Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<String>>>() {

            @Override
            public void onBefore(Request request, int id) {
                // The isDetached checks keep these callbacks from touching the views once the
                // fragment has been detached.
                if (isDetached()) {
                    return;
                }


            }

            @Override
            public void onAfter(int id) {
                if (isDetached()) {
                    return;
                }
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<String>> response) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, response.toString(), " ");
                if (isDetached()) {
                    return;
                }
                // Load-more is ended on every successful reply, so after a delete the list stops
                // paging.
                myAdapter.loadMoreEnd(true);
                mAdapterHomepage.loadMoreEnd(true);
                if (response.getErrorCode().equals("200")) {
                    ToastUtils.showToast(mActivity, response.getMsg());
                    // Removes the row at the long-pressed index, so the list must not have changed
                    // since the dialog opened; the shown adapter is then refreshed with
                    // notifyDataSetChanged.
                    mListContent.remove(position);
                    String homepageLayout = SPUtils.getPrefString(mActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                    if (homepageLayout.equals("58")) {
                        mAdapterHomepage.notifyDataSetChanged();
                    } else {
                        myAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(mActivity, "" + response.getMsg());
                }

            }

            @Override
            public void onError(String errorMsg) {
                // A failure is only logged; the list and the load-more state are left as they
                // were.
                if (isDetached()) {
                    return;
                }

                LogUtils.e("url:", Constants.USER, "onError", errorMsg);
            }
        });

    }

    private void deleteZX(final int position) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "Article_Del");
        params.put("Articel_ID", mListContent.get(position).getID() + "");
        params.put("Account_ID", mAccountID);
        params.put("user_Group_ID", mUserGroupId);
        String userId = SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", "");
        params.put("Member_ID", userId);
        // Only the locale's country is checked: CN sends "zh", and anything else sends "en", so a
        // zh-TW device also sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));

        //安卓标识以及1文章

        params.put("APPType", "android");
        params.put("PlantType", "1");

        HttpRequestClients.postNetValue(Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<String>>>() {

            @Override
            public void onBefore(Request request, int id) {
                if (isDetached()) {
                    return;
                }


            }

            @Override
            public void onAfter(int id) {
                if (isDetached()) {
                    return;
                }
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<String>> response) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, response.toString(), " ");
                if (isDetached()) {
                    return;
                }
                myAdapter.loadMoreEnd(true);
                mAdapterHomepage.loadMoreEnd(true);
                if (response.getErrorCode().equals("200")) {
                    ToastUtils.showToast(mActivity, response.getMsg());
                    // When one row is left, the list is cleared rather than removed by index; with
                    // position 0 both give an empty list, which setNewData passes to the shown
                    // adapter.
                    if (mListContent.size() == 1) {
                        mListContent.clear();
                        String homepageLayout = SPUtils.getPrefString(mActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                        if (homepageLayout.equals("58")) {
                            mAdapterHomepage.setNewData(mListContent);
                        } else {
                            myAdapter.setNewData(mListContent);
                        }


                    } else {
                        // Otherwise the row at position is removed, and setNewData rebinds the
                        // shown adapter to the same list object.
                        mListContent.remove(position);
                        String homepageLayout = SPUtils.getPrefString(mActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                        if (homepageLayout.equals("58")) {
                            mAdapterHomepage.setNewData(mListContent);
                        } else {
                            myAdapter.setNewData(mListContent);
                        }


                    }

                } else {
                    ToastUtils.showToast(mActivity, response.getMsg());
                }

            }

            @Override
            public void onError(String errorMsg) {
                if (isDetached()) {
                    return;
                }
                // Unlike deleteReviewBack, a failed delete here also ends load-more on both
                // adapters.
                myAdapter.loadMoreEnd(true);
                mAdapterHomepage.loadMoreEnd(true);
                LogUtils.e("url:", Constants.USER, "onError", errorMsg);
            }
        });
    }
    /**
     * Gives each row a 1-pixel bottom offset, which shows as a gap between neighbouring rows.
     */
    private class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }

    }

    /**
     * Fetches page mPage (1 when called from onCreateView) and passes a 200 result to showData;
     * the host's image view is hidden whatever the outcome.
     */
    private void conter() {

        mUserId = SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", "");
        RequestParams params = new RequestParams(mActivity);
        params.put("OP", "GetMyArticleList");
        params.put("Member_ID", mMemberId);
        params.put("Member_ID_SignIn", mUserId);
        params.put("CurrentIndex", "" + mPage);
        params.put("PageSize", "21");
        params.put("type", type);

        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hintImageView();
                myAdapter.loadMoreEnd(true);
                mAdapterHomepage.loadMoreEnd(true);
            }

            @Override
            public void onResponse(String response, int id) {
                hintImageView();
                // Loading is marked complete before parsing; the branches below decide whether
                // paging stays open.
                myAdapter.loadMoreComplete();
                mAdapterHomepage.loadMoreComplete();
                try {
                    zxDate = new Gson().fromJson(response, ZXDate.class);

                    if (zxDate.getErrorCode().equals("200")) {
                        Log.e("tag", response + "");
                        showData();
                        // A first page of fewer than 21 items is the whole list, so load-more
                        // ends; a full 21 leaves it open for conterMore.
                        if (zxDate.getData().size() < 21) {
                            myAdapter.loadMoreEnd(true);
                            mAdapterHomepage.loadMoreEnd(true);
                        }
                    } else {
                        // A non-200 code ends paging and, on page 1, shows the no-data text; on
                        // later pages the existing rows stay.
                        myAdapter.loadMoreEnd(true);
                        mAdapterHomepage.loadMoreEnd(true);
                        if (mPage == 1) {
                            //没有数据
                            tv_nomodata.setVisibility(View.VISIBLE);
                        }
                    }


                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Applies zxDate to the shared list according to state: NORMAL and REFRESH replace the
     * contents, and MORE appends to them.
     */
    private void showData() {

        switch (state) {
            case STATE_NORMAL:
                //初次加载数据
                mListContent.clear();
                mListContent.addAll(zxDate.getData());

                try {
                    String homepageLayout = SPUtils.getPrefString(mActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                    // In this branch any value other than "58" notifies PersonalAdapter.
                    if (homepageLayout.equals("58")) {

                        mAdapterHomepage.notifyDataSetChanged();
                    } else {
                        myAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case STATE_REFRESH:

                // REFRESH and MORE do nothing unless myAdapter exists, even when the homepage
                // adapter is the one shown.
                if (myAdapter == null) {
                    return;
                } else {
                    if (state == STATE_REFRESH) {

                        Log.e("TAG", "zxDate" + zxDate.getData().size());

                        mListContent.clear();
                        mListContent.addAll(zxDate.getData());
                        try {
                            String homepageLayout = SPUtils.getPrefString(mActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                            // In this branch and in STATE_MORE, only an exact "58" or "57"
                            // notifies an adapter; any other stored value changes the list without
                            // notifying either adapter.
                            if (homepageLayout.equals("58")) {
                                mAdapterHomepage.notifyDataSetChanged();
                            } else if (homepageLayout.equals("57")) {
                                myAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // REFRESH also shows a toast telling the user the data is already up to
                        // date.
                        Toast.makeText(mActivity, "亲，你的数据是最新的了哦", Toast.LENGTH_SHORT).show();
                    }
                }

                break;


            case STATE_MORE:


                if (myAdapter != null) {
                    mListContent.addAll(zxDate.getData());

                    try {
                        String homepageLayout = SPUtils.getPrefString(mActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                        if (homepageLayout.equals("58")) {

                            mAdapterHomepage.notifyDataSetChanged();
                        } else if (homepageLayout.equals("57")) {
                            myAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                break;
        }
    }
}
