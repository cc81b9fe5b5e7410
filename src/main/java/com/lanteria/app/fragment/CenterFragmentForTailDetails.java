/*
 * Shows a paged list of articles for one account and channel in a RecyclerView, loading them with
 * GetAccountArticleList requests posted to Constants.LIVEZX. onCreateView reads the fragment
 * arguments, builds two adapters over one shared list and attaches one of them according to the
 * HOMEPAGE_LAYOUT preference. conter loads the first page and hands it to showData, which merges
 * it by the current state, while loadMore and conterMore append later pages. The delete dialogs
 * remove an item through one of two endpoints chosen by its int_type and then update the shared
 * list. Tapping an item opens a web page for type "3" and the article view for any other type.
 */
package com.lanteria.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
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
import com.lanteria.app.adapter.HomepageAdapterForTailDetails;
import com.lanteria.app.adapter.PersonalAdapterForTailDetails;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.TailDetailsTabContentBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：尾部项目详情左右滑屏的主页preview</p>
 */
public class CenterFragmentForTailDetails extends Fragment {
    /**
     * Root view inflated in initView; onCreateView returns it, and showData looks up view_bottom
     * in it.
     */
    private View view;
    private RecyclerView mRecyclerview;
    private String                    TAG = "PersonalFragment";
    /**
     * One list instance backs both adapters, so every load or delete that changes it is seen by
     * whichever adapter is attached.
     */
    private List<TailDetailsTabContentBean.Data> mListContent;
    private FragmentActivity mFMActivity;
    /**
     * Last parsed first-page response; conter assigns it before calling showData, which reads its
     * data.
     */
    private TailDetailsTabContentBean       zxDate;
    private String                    type;
    /**
     * Static, so it is shared by all instances and holds the memberId of whichever fragment ran
     * initView last.
     */
    public static String                     tempMemberId;//成员ID
    private String                    shopId;
    /**
     * Chooses the branch showData takes; the shown code only ever sets STATE_NORMAL.
     */
    private int state;
    private final static int STATE_NORMAL  = 1;
    private final static int STATE_REFRESH = 2;
    private final static int STATE_MORE    = 3;
    /**
     * One-based page index sent as CurrentIndex; onCreateView resets it to 1 before the first
     * request.
     */
    private int mPage = 1;
    private PersonalAdapterForTailDetails myAdapter;
    private HomepageAdapterForTailDetails mAdapterHomepage;
    /**
     * Both defaults are replaced in initView by bundle values, which are null when the keys are
     * absent.
     */
    private String mUserGroupId = Constants.GROUPID;
    private String mAccountID = Constants.ACCOUNT_ID;
    private String mUserId;
    /**
     * Pager and page index the root view is registered under; the no-arg constructor leaves them
     * null and 0.
     */
    private final MyViewPager mVpTail;
    private final int mPosition;

    public CenterFragmentForTailDetails(MyViewPager vp_tail, int position) {
        this.mVpTail = vp_tail;
        mPosition = position;
    }

    /**
     * The framework rebuilds the fragment through this when its activity is recreated; such a
     * fragment has no pager to register its view with.
     */
    public CenterFragmentForTailDetails() {
        this(null, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Captured first because initView and setAdapters use it for preferences, inflation and
        // the layout manager.
        mFMActivity = getActivity();
        // Must run before setAdapters, which needs the RecyclerView that initView finds.
        initView();
        setAdapters();
        // Set before conter so the first response takes the STATE_NORMAL branch in showData.
        state = STATE_NORMAL;
        // The image shown here is hidden again by both callbacks of conter, so it stays visible
        // only while the first page loads.
        showImageView();

        mPage = 1;
        conter();
        initListener();
        // Hands the root view to the pager for this page position, but only when a pager was
        // supplied.
        if (mVpTail != null) {
            mVpTail.setObjectForPosition(view, mPosition);
        }
        return view;
    }

    private void setAdapters() {
        // The cast holds because the list was just created as an ArrayList; the homepage adapter
        // below receives the same instance.
        mListContent = new ArrayList<>();
        myAdapter = new PersonalAdapterForTailDetails((ArrayList<TailDetailsTabContentBean.Data>) mListContent);
        myAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mFMActivity,
                LinearLayoutManager.VERTICAL, false));
        // Adds a one-pixel gap below each row; see MyItemDecoration.
        mRecyclerview.addItemDecoration(new MyItemDecoration());

        mAdapterHomepage = new HomepageAdapterForTailDetails(mListContent);
        mAdapterHomepage.setLoadMoreView(new CustomLoadMoreView());
        mAdapterHomepage.setContext(mFMActivity);
        // With the default "57", only a stored value of "58" selects the homepage adapter, and
        // every later update re-reads this key to notify the matching adapter.
        String homepageLayout = SPUtils.getPrefString(mFMActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
        if (homepageLayout.equals("58")) {
            mRecyclerview.setAdapter(mAdapterHomepage);
        } else {
            mRecyclerview.setAdapter(myAdapter);
        }
    }

    private void showImageView() {
        try {
            // The cast throws when the host is not PersonalDetailsActivity; the catch swallows it,
            // so the fragment still works without the image toggle.
            PersonalDetailsActivity personalDetailsActivity = (PersonalDetailsActivity) mFMActivity;
            personalDetailsActivity.showImageView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hintImageView() {
        try {
            PersonalDetailsActivity personalDetailsActivity = (PersonalDetailsActivity) mFMActivity;
            personalDetailsActivity.hintImageView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        // Both adapters get the same handler: int_type "3" opens ShopGoodsWebActivity with the
        // title, ID and url_app, and any other type opens ContentNewActivity with the ID as a
        // string.
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mListContent.get(position).getInt_type().equals("3")) {
                    startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).
                            putExtra("WEB_TITLE", mListContent.get(position).getTitle()).
                            putExtra("AD_ARTICLE_ID", mListContent.get(position).getID()).
                            putExtra("GOODS_SHOP_URL", mListContent.get(position).getUrl_app()));
                } else {
                    ContentNewActivity.startContentNewActivity(mFMActivity, mListContent.get(position).getID() + "");
                }
            }
        });
        mAdapterHomepage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mListContent.get(position).getInt_type().equals("3")) {
                    startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).
                            putExtra("WEB_TITLE", mListContent.get(position).getTitle()).
                            putExtra("AD_ARTICLE_ID", mListContent.get(position).getID()).
                            putExtra("GOODS_SHOP_URL", mListContent.get(position).getUrl_app()));
                } else {
                    ContentNewActivity.startContentNewActivity(mFMActivity, mListContent.get(position).getID() + "");
                }
            }
        });

        // A long-press listener is attached with an empty body, so long presses on rows do
        // nothing.
        mRecyclerview.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void initView() {
        // The arguments bundle must be set before the view is created, since its values are read
        // here without a null check.
        Bundle bundle = this.getArguments();
        type = bundle.getString("Channel_one");
        tempMemberId = bundle.getString("memberId");
        shopId = bundle.getString("ShopId");
        mUserGroupId = bundle.getString("UserGroupId");
        mAccountID = bundle.getString("AccountID");
        // The key is "USER_ID" followed by the group ID, so group "12" reads "USER_ID12"; conter
        // and conterMore instead send plain "USER_ID" as Member_ID.
        mUserId = SPUtils.getPrefString(mFMActivity.getApplicationContext(), "USER_ID" + mUserGroupId, "");
        Log.e("TAG", type + "*" + tempMemberId + "*" + mUserId);
        view = View.inflate(mFMActivity, R.layout.tab_personal_center_fragment, null);
        mRecyclerview = view.findViewById(R.id.recycler_view);
    }

    /**
     * Fetches page mPage and appends it to the shared list; unlike conter, it sends mAccountID as
     * Account_ID.
     */
    private void conterMore() {
        try {
            RequestParams params = new RequestParams(mFMActivity);
            params.put("OP", "GetAccountArticleList");
            params.put("CurrentIndex", mPage + "");
            params.put("Account_ID", mAccountID);
            params.put("user_Group_ID", mUserGroupId);
            params.put("PageSize", "10");
            params.put("ID", shopId + "");
            params.put("Member_ID", SPUtils.getPrefString(mFMActivity, "USER_ID", "") + "");
            params.put("Member_ID_Parent", SPUtils.getPrefString(mFMActivity, "PARENT_ID", "") + "");
            params.put("Channel_one", type);
            new NetModelImpl().postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
                @Override
                public void onSuccess(String result) {
                    Log.e("GetAccountArticleList", result + "");
                    // Load-more on both adapters is closed before parsing, so the footer settles
                    // even when parsing fails or the errorCode is not 200.
                    myAdapter.loadMoreComplete();
                    myAdapter.loadMoreEnd(true);
                    myAdapter.loadMoreEnd();
                    mAdapterHomepage.loadMoreComplete();
                    mAdapterHomepage.loadMoreEnd(true);
                    mAdapterHomepage.loadMoreEnd();
                    try {
                        // This local shadows the field, so showData and the field still hold the
                        // first-page response.
                        TailDetailsTabContentBean zxDate = new Gson().fromJson(result, TailDetailsTabContentBean.class);
                        if (zxDate != null) {
                            if (zxDate.getErrorCode().equals("200")) {
                                // New rows are appended to the shared list, and that same list is
                                // handed back to the attached adapter.
                                mListContent.addAll(zxDate.getData());
                                String homepageLayout = SPUtils.getPrefString(mFMActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                                if (homepageLayout.equals("58")) {
                                    mAdapterHomepage.setNewData(mListContent);
                                } else {
                                    myAdapter.setNewData(mListContent);
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    // Undoes the increment made in loadMore so the failed page is asked for again
                    // next time.
                    mPage--;
                    myAdapter.loadMoreComplete();
                    myAdapter.loadMoreEnd(true);
                    myAdapter.loadMoreEnd();
                    mAdapterHomepage.loadMoreComplete();
                    mAdapterHomepage.loadMoreEnd(true);
                    mAdapterHomepage.loadMoreEnd();
                }
            }, mFMActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an options dialog for the row at position: a result action for some types, a delete
     * action that leads to a second confirmation, and cancel.
     */
    private void showDialog(int position) {
        Dialog dialog = new Dialog(mFMActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);
        Window window = dialog.getWindow();
        View tvResult = window.findViewById(R.id.tv_result);
        View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancel = window.findViewById(R.id.tv_cancel);
        // Read once and captured by the result listener; only types "5", "6" and "8" keep the
        // result button visible.
        String intType = mListContent.get(position).getInt_type();
        if (intType.equals("5") || intType.equals("6") || intType.equals("8")) {

        } else {
            tvResult.setVisibility(View.GONE);
        }
        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Each type opens its own results screen and passes the article ID under a
                // different extra key: "ArticleId", "articleId" or "article_id".
                switch (intType) {
                    case "5":
                        Intent intent1 = new Intent(mFMActivity, SignUPResultActivity.class);
                        intent1.putExtra("ArticleId", mListContent.get(position).getID() + "");
                        startActivity(intent1);
                        break;
                    case "6":
                        Intent intent = new Intent(mFMActivity, VoteResultActivity.class);
                        intent.putExtra("articleId", mListContent.get(position).getID() + "");
                        startActivity(intent);
                        break;
                    case "8":
                        Intent intent2 = new Intent(mFMActivity, ResumerListActivity.class);
                        intent2.putExtra("article_id", mListContent.get(position).getID() + "");
                        startActivity(intent2);
                        break;
                }
            }
        });
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            showDeletDialog(position);
        });
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Second confirmation step; on confirm, it picks the delete endpoint by the row's int_type.
     */
    private void showDeletDialog(int position) {
        Dialog dialog = new Dialog(mFMActivity);
        Window window = dialog.getWindow();
        // The no-title feature is requested before content is set on the window, as Dialog
        // requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);

        View confirm = window.findViewById(R.id.tv_confirm);
        View cancle = window.findViewById(R.id.tv_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The user ID is re-read just before the delete, so the request carries the value
                // stored at that moment.
                mUserId = SPUtils.getPrefString(mFMActivity.getApplicationContext(), "USER_ID" + mUserGroupId, "");
                // Type "10" goes through deleteReviewBack, and every other type goes through
                // deleteZX.
                if (mListContent.get(position).getInt_type().equals("10")) {
                    deleteReviewBack(position);
                } else {
                    deleteZX(position);
                }
            }
        });
        dialog.show();
    }

    /**
     * Posts UpdateArticle_Livebitdel to Constants.NewNeatail and parses the raw reply as JSON; an
     * errorCode of "200" removes the row, and any other code shows the reply's data field in a
     * toast.
     */
    private void deleteReviewBack(int position) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "UpdateArticle_Livebitdel");
        params.put("Account_ID", mAccountID);
        params.put("user_Group_ID", mUserGroupId);
        params.put("Member_ID", mUserId);
        // Sends "zh" when the device locale's country is CN and "en" for every other country.
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("ID", "");
        params.put("Article_ID", mListContent.get(position).getID() + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag", result + "");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        // Removes by the index captured when the dialog opened, then notifies only
                        // the adapter that the layout preference selects.
                        mListContent.remove(position);
                        String homepageLayout = SPUtils.getPrefString(mFMActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                        if (homepageLayout.equals("58")) {
                            mAdapterHomepage.notifyDataSetChanged();
                        } else {
                            myAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showToast(mFMActivity, jsonObject.getString("data") + "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("tag", error + "");
            }
        }, mFMActivity);
    }

    /**
     * Posts Article_Del to Constants.LIVEZX through HttpRequestClients, which delivers a typed
     * ServerCallbackModel rather than a raw string.
     */
    private void deleteZX(int position) {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Del");
        params.put("Articel_ID", "" + mListContent.get(position).getID());
        params.put("Account_ID", mAccountID);
        params.put("user_Group_ID", mUserGroupId);
        params.put("Member_ID", mUserId);
        HttpRequestClients.postNetValue(Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<String>>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isDetached()) return;
            }

            @Override
            public void onAfter(int id) {
                if (isDetached()) return;
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<String>> data) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, data.toString(), " ");
                // Stops once the fragment is detached, so the adapters and the activity are not
                // used after that.
                if (isDetached()) return;
                myAdapter.loadMoreEnd(true);
                mAdapterHomepage.loadMoreEnd(true);
                // Either way the server message is shown in a toast; only code "200" changes the
                // list.
                if (data.getErrorCode().equals("200")) {
                    ToastUtils.showToast(mFMActivity, data.getMsg());
                    // A single remaining row is cleared rather than removed by index; both
                    // branches then give the same list back to the attached adapter.
                    if (mListContent.size() == 1) {
                        mListContent.clear();
                        String homepageLayout = SPUtils.getPrefString(mFMActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                        if (homepageLayout.equals("58")) {
                            mAdapterHomepage.setNewData(mListContent);
                        } else {
                            myAdapter.setNewData(mListContent);
                        }
                    } else {
                        mListContent.remove(position);
                        String homepageLayout = SPUtils.getPrefString(mFMActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                        if (homepageLayout.equals("58")) {
                            mAdapterHomepage.setNewData(mListContent);
                        } else {
                            myAdapter.setNewData(mListContent);
                        }
                    }
                } else {
                    ToastUtils.showToast(mFMActivity, data.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                if (isDetached()) return;
                myAdapter.loadMoreEnd(true);
                mAdapterHomepage.loadMoreEnd(true);
                LogUtils.e("url:", Constants.USER, "onError", error);
            }
        });
    }

    /**
     * First-page request; Account_ID and ID are both filled from shopId, and the response reaches
     * the list only through showData.
     */
    private void conter() {
        RequestParams params = new RequestParams(mFMActivity);
        params.put("OP", "GetAccountArticleList");
        params.put("CurrentIndex", "" + mPage);
        params.put("PageSize", "10");
        params.put("Account_ID", "" + shopId);
        params.put("user_Group_ID", mUserGroupId);
        params.put("ID", shopId + "");
        params.put("Member_ID", SPUtils.getPrefString(mFMActivity, "USER_ID", "") + "");
        params.put("Member_ID_Parent", SPUtils.getPrefString(mFMActivity, "PARENT_ID", "") + "");
        params.put("Channel_one", type);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("GetAccountArticleList", result + "");
                // Hides the loading image in both outcomes; success and error also close load-more
                // on both adapters.
                hintImageView();
                myAdapter.loadMoreEnd(true);
                mAdapterHomepage.loadMoreEnd(true);
                try {
                    // Stored in the field for showData, so a parse failure or a code other than
                    // "200" leaves the list as it was.
                    zxDate = new Gson().fromJson(result, TailDetailsTabContentBean.class);
                    if (zxDate != null && zxDate.getErrorCode().equals("200")) {
                        Log.e("tag", result + "");
                        showData();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                //错误回调
                hintImageView();
                myAdapter.loadMoreEnd(true);
                mAdapterHomepage.loadMoreEnd(true);
            }
        }, mFMActivity);
    }

    /**
     * Merges zxDate into the shared list according to state, then notifies the adapter that the
     * layout preference selects.
     */
    private void showData() {
        switch (state) {
            case STATE_REFRESH:
                //刷新数据
                if (myAdapter == null) {
                    return;
                }
                if (state == STATE_REFRESH) {
                    Log.e("TAG", "zxDate" + zxDate.getData().size());
                    mListContent.clear();
                    mListContent.addAll(zxDate.getData());
                    try {
                        String homepageLayout = SPUtils.getPrefString(mFMActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                        if (homepageLayout.equals("58")) {
                            mAdapterHomepage.notifyDataSetChanged();
                        } else {
                            myAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(mFMActivity, "亲，你的数据是最新的了哦", Toast.LENGTH_SHORT).show();
                }
                break;
            case STATE_MORE:
                //加载更多数据
                if (myAdapter != null) {
                    // The load-more branch appends without clearing, so earlier pages stay in
                    // front of the new rows.
                    mListContent.addAll(zxDate.getData());
                    try {
                        String homepageLayout = SPUtils.getPrefString(mFMActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                        if (homepageLayout.equals("58")) {
                            mAdapterHomepage.notifyDataSetChanged();
                        } else {
                            myAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case STATE_NORMAL:
                //正常初始化数据
                mListContent.clear();
                mListContent.addAll(zxDate.getData());
                try {
                    String homepageLayout = SPUtils.getPrefString(mFMActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                    if (homepageLayout.equals("58")) {
                        mAdapterHomepage.notifyDataSetChanged();
                    } else {
                        myAdapter.notifyDataSetChanged();
                    }
                    // Pads the bottom text view with one filler chunk for each row below five; for
                    // example, 2 rows give 3 chunks, and 5 or more rows give an empty string.
                    int size = mListContent.size();
                    String str = "";
                    for (int i = 0; i < 5 - size; i++) {
                        str += "啦啦啦啦啦";
                    }
                    TextView viewBottom = view.findViewById(R.id.view_bottom);
                    viewBottom.setText(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Adds a fixed spacing to each row of the RecyclerView.
     */
    private class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Leaves the left, top and right offsets at zero and adds one pixel below each item.
            outRect.set(0, 0, 0, 1);
        }
    }

    /**
     * Returns without a request while the list is null or empty, so paging only follows a loaded
     * first page.
     */
    public void loadMore() {
        if (mListContent == null || mListContent.size() <= 0) {
            return;
        }
        // The page is advanced before the request; conterMore steps it back when the request
        // fails, so the next call asks for the same page again.
        mPage++;
        conterMore();
    }
}
