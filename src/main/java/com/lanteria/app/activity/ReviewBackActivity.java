/*
 * Lists the items returned by "GetArticleLvbList_v2" for one article in pages of 50, with
 * pull-to-refresh and adapter-driven load-more. A tapped item's url, duration, title and picture
 * go back to the caller through setResult, and the activity finishes. The overridden hooks split
 * the work: initParms reads the article and member ids, initView finds views, setListener builds
 * the adapter and listeners, and doBusiness loads the first page. getDataFromNet replaces
 * mListMessages and getMoreDataFromNet appends to it; a page shorter than 50 rows ends load-more.
 * The back button and system back share one rule that depends on the launch intent's flags.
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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.CustomLoadMoreView;
import com.lanteria.app.adapter.ReviewBackAdapter;
import com.lanteria.app.fragment.TopLineFragment;
import com.lanteria.app.moudel.ReviewBackBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ReviewBackActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {



    private ImageView mImgBack;
    private SwipeRefreshLayout mSrMessages;
    private RecyclerView mRecyclerMessages;
    private ReviewBackAdapter mAdapterMessages;
    /**
     * Page index sent as CurrentIndex; onRefresh resets it to 1 and the load-more listener raises
     * it.
     */
    private int mIntPage = 1;
    /**
     * List handed to setNewData and read by position in the item click handler.
     */
    private ArrayList<ReviewBackBean.Data> mListMessages;
    private String mArticleId;
    private String mMemberId;


    @Override

    public void widgetClick(View v) {
        switch (v.getId()) {

            case R.id.img_back:

                // == compares the whole flags value, so this branch runs only when
                // FLAG_ACTIVITY_NEW_TASK is the only flag set. It stores "rgcheck" = "1" and
                // starts NewMainActivity without finishing this activity; any other flags just
                // finish.
                if (this.getIntent().getFlags()==(Intent.FLAG_ACTIVITY_NEW_TASK) ){
                    SPUtils.setPrefString(this, "rgcheck", "1");
                    startActivity(new Intent(this, NewMainActivity.class));
                }
                else {
                    finish();
                }
                break;

        }
    }

    @Override
    public void initParms(Bundle parms) {
        // parms is dereferenced directly, so it must be non-null. A missing key gives null, which
        // the requests send as the text "null" through string concatenation.
        mArticleId = parms.getString("article_id");
        mMemberId = parms.getString("member_id");
    }

    @Override
    public void initView(View view) {
        // Hides TopLineFragment's static ivred view, which must already be assigned when this
        // runs.
        TopLineFragment.ivred.setVisibility(View.GONE);
        mImgBack=findViewById(R.id.img_back);
        mSrMessages=findViewById(R.id.sr_messages);
        mRecyclerMessages=findViewById(R.id.recycler_messages);
    }

    @Override
    public void setListener() {

        // The list must exist before any reply arrives, because both request callbacks write into
        // it.
        mListMessages=new ArrayList<>();
        mAdapterMessages=new ReviewBackAdapter(R.layout.recycler_item_review_back,this);
        mAdapterMessages.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerMessages.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerMessages.addItemDecoration(new MyItemDecoration());
        mRecyclerMessages.setAdapter(mAdapterMessages);

        mImgBack.setOnClickListener(this);
        mSrMessages.setOnRefreshListener(this);

        // Hands four string extras back to the activity that started this one for a result; "" +
        // makes a null getter value arrive as "null".
        mAdapterMessages.setOnItemClickListener((adapter, view, position) -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra("url", "" + mListMessages.get(position).getFileStream_Pull())
                    .putExtra("duration", "" + mListMessages.get(position).getDuration())
                    .putExtra("title", "" + mListMessages.get(position).getTitle())
                    .putExtra("picture", "" + mListMessages.get(position).getPicUrl()));
            finish();
        });

        // The adapter calls this when its load-more footer is reached. The counter goes up first
        // so getMoreDataFromNet asks for the next page.
        mAdapterMessages.setOnLoadMoreListener(() -> {
            mIntPage++;
            getMoreDataFromNet();
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        getDataFromNet();
    }

    private void getDataFromNet(){
        NetModelImpl modelImpl = new NetModelImpl();
        Map<String, String> map = new HashMap<String, String>();

        map.put("OP", "GetArticleLvbList_v2");
        map.put("Member_ID", "" + mMemberId);
        map.put("Account_ID", "" + Constants.ACCOUNT_ID);
        map.put("user_Group_ID", "" + Constants.GROUPID);
        map.put("CurrentIndex", "" + mIntPage);
        map.put("Article_ID", "" + mArticleId);
        // "lang" is "zh" only for country code CN and "en" for every other country, including an
        // empty one.
        Locale locale = this.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        map.put("lang", "" +(country.equals("CN") ? "zh":"en") );
        // The page size of 50 matches the size checks in both success callbacks; change them
        // together.
        map.put("PageSize", "" + 50);
        map.put("APPType", "android");
        map.put("PlantType", "1");

        modelImpl.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag", result + "");
                try {
                    // Cleared after parsing, so a parse failure keeps the backing list.
                    ReviewBackBean reviewBackBean = new Gson().fromJson(result, ReviewBackBean.class);
                    mListMessages.clear();
                    mListMessages.addAll(reviewBackBean.getData());
                    mAdapterMessages.setNewData(mListMessages);
                    mSrMessages.setRefreshing(false);
                    // Fewer than 50 rows means this is the last page: e.g. 37 rows end load-more
                    // with loadMoreEnd(false). A full page of 50 leaves load-more on.
                    if(reviewBackBean.getData().size()<50){
                        mAdapterMessages.loadMoreComplete();
                        mAdapterMessages.loadMoreEnd(false);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    mSrMessages.setRefreshing(false);
                }
            }

            @Override
            public void onError(String error) {
                Log.e("tag", error + "");
                mSrMessages.setRefreshing(false);
                // On error, load-more is ended twice, with true and with the no-argument form; the
                // page counter and rows stay as they were.
                mAdapterMessages.loadMoreEnd(true);
                mAdapterMessages.loadMoreEnd();
            }
        }, ReviewBackActivity.this);
    }

    /**
     * Appends page mIntPage to mListMessages. Unlike the ResumerList flow, the counter is not
     * stepped back when this request fails.
     */
    private void getMoreDataFromNet(){
        NetModelImpl modelImpl = new NetModelImpl();
        Map<String, String> map = new HashMap<String, String>();

        map.put("OP", "GetArticleLvbList_v2");
        map.put("Member_ID", "" + mMemberId);
        map.put("Account_ID", "" + Constants.ACCOUNT_ID);
        map.put("user_Group_ID", "" + Constants.GROUPID);
        map.put("CurrentIndex", "" + mIntPage);
        map.put("Article_ID", "" + mArticleId);
        Locale locale = this.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        map.put("lang", "" + (country.equals("CN") ? "zh":"en"));
        map.put("PageSize", "" + 50);
        map.put("APPType", "android");
        map.put("PlantType", "1");

        modelImpl.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag", result + "");
                // Refresh is ended first; load-more state follows the page size, or ends on a
                // reply that does not parse.
                mSrMessages.setRefreshing(false);
                try {
                    ReviewBackBean reviewBackBean = new Gson().fromJson(result, ReviewBackBean.class);
                    mListMessages.addAll(reviewBackBean.getData());
                    mAdapterMessages.setNewData(mListMessages);
                    mAdapterMessages.loadMoreComplete();
                    // e.g. a third page of 12 rows is added and then load-more ends, because 12 <
                    // 50.
                    if(reviewBackBean.getData().size()<50){
                        mAdapterMessages.loadMoreEnd(false);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    mAdapterMessages.loadMoreEnd(true);
                    mAdapterMessages.loadMoreEnd();
                    mAdapterMessages.loadMoreComplete();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("tag", error + "");
                mSrMessages.setRefreshing(false);
                // On error, load-more is completed and ended while mIntPage keeps its advanced
                // value.
                mAdapterMessages.loadMoreComplete();
                mAdapterMessages.loadMoreEnd(true);
                mAdapterMessages.loadMoreEnd();

            }
        }, ReviewBackActivity.this);
    }

    @Override
    public void onRefresh() {
        Log.e("tag","下拉刷新");
        mIntPage = 1;
        getDataFromNet();
    }

    private class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Leaves a 40-pixel gap below every item and none on the other sides.
            outRect.set(0, 0, 0, 40);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the img_back case in widgetClick: a launch flagged only with
        // FLAG_ACTIVITY_NEW_TASK opens NewMainActivity, and any other launch finishes.
        if (this.getIntent().getFlags()==(Intent.FLAG_ACTIVITY_NEW_TASK) ){
            SPUtils.setPrefString(this, "rgcheck", "1");
            startActivity(new Intent(this, NewMainActivity.class));
        }
        else {
            finish();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_review_back;
    }

    @Override
    public View bindView() {
        return null;
    }
}
