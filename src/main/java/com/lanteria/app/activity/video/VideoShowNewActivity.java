/*
 * Shows a vertical list of videos that starts with the single item passed in the intent under
 * "zxDate" and pages in more items from the server as the user scrolls. Event-bus messages
 * "VideoFull" and "VideoSmall", each carrying a position, switch the list between a full-screen
 * pager mode, where the layout manager snaps to one item per page, and a padded, free-scrolling
 * mode. A scroll listener keeps the adapter's current position in step with the first fully
 * visible item. The load-more listener requests the next page using cuttentIndex, which the
 * response handler then advances. Playback is released on pause, and the subscriber is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.lanteria.app.activity.video;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.CustomLoadMoreWhiteView;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.DateCallBack;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoShowNewActivity extends BaseActivity implements View.OnClickListener {

    private AutoRelativeLayout rlLayout;
    private AutoRelativeLayout rl_loading;
    private ImageView iv_loading;
    private RecyclerView rvVideo;
    private ImageView ivBack;
    /**
     * Page number sent as CurrentIndex. It starts at 1 and each successful non-refresh page adds
     * one, so the first load-more sends 1 and the next sends 2; a refresh resets it to 1 and then
     * sets it to 2 on success.
     */
    private int cuttentIndex = 1;
    /**
     * The adapter is built on this list, and every setNewData call passes it back in; zxDataLists
     * only holds the intent item until it is copied here.
     */
    private List<ZXDate.DataBean> zxDataList = new ArrayList<>();
    private List<ZXDate.DataBean> zxDataLists = new ArrayList<>();
    private ViewPagerLayoutManager layoutManager;
    private VideoShowNewAdapter videoShowAdapter;
    private String videoId;
    private String mType;
    private ZXDate.DataBean dataBean;
    private int mCurPos = 0;
    /**
     * Set by the event handler; the back handling and the scroll listener both branch on it.
     */
    private boolean bigScreen = false;

    @Override
    public void onBackPressed() {
            // In full screen, back leaves the player's full screen and posts VideoSmall with the
            // adapter's position, which this activity's own subscriber handles to restore the
            // padded list instead of closing the activity.
            if (bigScreen) {
                Jzvd.backPress();
                videoShowAdapter.setIsBigScreen(false);
                EventBus.getDefault().post(new AnyEventType("VideoSmall", videoShowAdapter.getPosition()));
            } else {
                // A true result means the player consumed the back press itself, so the activity
                // must not finish.
                if (Jzvd.backPress()) {
                    return;
                }
                super.onBackPressed();
            }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back icon follows the same rule: the player gets the first chance to consume
                // it before the activity finishes.
                if (Jzvd.backPress()) {
                    return;
                }
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this,Color.BLACK,true);//透明状态栏
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        //状态栏使用浅色图标
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        // Registered before setContentView, so the handler's null checks on layoutManager and
        // videoShowAdapter guard an event arriving before initView.
        EventBus.getDefault().register(this);
        videoId = getIntent().getStringExtra("ID");
        // getStringExtra returns null when the extra is missing, so the intent must carry "mType"
        // or this line throws; any value other than "-1" becomes "2", which is sent as the
        // request's type.
        if(getIntent().getStringExtra("mType").equals("-1")){
            mType="-1";
        }else{
            mType="2";
        }
        setContentView(R.layout.activity_videoshow);
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // Full screen removes the padding, hides the back icon and attaches the snap helper, so
        // each swipe lands on exactly one item.
        if (event.getmMsg().equals("VideoFull")) {
            bigScreen = true;
            rvVideo.setPadding(0, 0, 0, 0);
            ivBack.setVisibility(View.GONE);
            if (layoutManager == null) {
                layoutManager = new ViewPagerLayoutManager(VideoShowNewActivity.this, RecyclerView.VERTICAL);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
            }
            layoutManager.setmPagerSnapHelper(rvVideo);
            rvVideo.setLayoutManager(layoutManager);
            if (videoShowAdapter == null) {
                videoShowAdapter = new VideoShowNewAdapter(zxDataList);
                videoShowAdapter.setContext(VideoShowNewActivity.this);
                rvVideo.setAdapter(videoShowAdapter);
            }
            videoShowAdapter.player = videoShowAdapter.player;
            videoShowAdapter.setIsBigScreen(true);
            videoShowAdapter.setPosition(event.getMposition());
            // The event position is placed at the top with zero offset, and then a smooth scroll
            // targets the same position.
            layoutManager.scrollToPositionWithOffset(event.getMposition(), 0);
            rvVideo.smoothScrollToPosition(event.getMposition());
        }else if (event.getmMsg().equals("VideoSmall")) {
            bigScreen = false;
            ivBack.setVisibility(View.VISIBLE);
            rvVideo.setPadding(0, 200, 0, 0);
            if (layoutManager == null) {
                layoutManager = new ViewPagerLayoutManager(VideoShowNewActivity.this, RecyclerView.VERTICAL);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
            }
            layoutManager.removemPagerSnapHelper();
            rvVideo.setLayoutManager(layoutManager);
            if (videoShowAdapter == null) {
                videoShowAdapter = new VideoShowNewAdapter(zxDataList);
                videoShowAdapter.setContext(VideoShowNewActivity.this);
                rvVideo.setAdapter(videoShowAdapter);
            }
            videoShowAdapter.playerFull = videoShowAdapter.playerFull;
            videoShowAdapter.setIsBigScreen(false);
            videoShowAdapter.setPosition(event.getMposition());
            rvVideo.scrollToPosition(event.getMposition());
        }
    }

    private void initView() {
        rlLayout = (AutoRelativeLayout) findViewById(R.id.rl_layout);
        rvVideo = (RecyclerView) findViewById(R.id.rv_video);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rl_loading = (AutoRelativeLayout) findViewById(R.id.rl_loading);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        ivBack.setOnClickListener(this);
        // This 200 px top padding matches the value VideoSmall restores and VideoFull removes.
        rvVideo.setPadding(0, 200, 0, 0);
        // If the extra is missing this is null, but it is still added as the first list item.
        dataBean = (ZXDate.DataBean) getIntent().getSerializableExtra("zxDate");
        if (layoutManager == null) {
            layoutManager = new ViewPagerLayoutManager(VideoShowNewActivity.this, RecyclerView.VERTICAL);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rvVideo.setLayoutManager(layoutManager);
        }

        // The list opens in small mode, so no snap helper is attached at start.
        layoutManager.removemPagerSnapHelper();
        zxDataLists.add(dataBean);
        zxDataList.addAll(zxDataLists);
        // Turns off the player library's saved-progress resume, so each video starts from the
        // beginning.
        Jzvd.SAVE_PROGRESS = false;
        rvVideo.setHasFixedSize(true);
        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // State 0 is the idle state, so the current position is updated only after
                // scrolling stops; for example, stopping with item 2 partly visible and item 3
                // fully visible selects 3.
                if (newState == 0) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (null != linearLayoutManager) {
                        int firstCompletelyItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                        // -1 means no item is fully visible, and in that case the position is left
                        // unchanged.
                        if (firstCompletelyItem != videoShowAdapter.getPosition() && firstCompletelyItem != -1) {
                            if (bigScreen) {//点击放大视频，禁止滑动
                                // In full screen, a partly visible item ahead of the fully visible
                                // one means the page has not settled, so the change is ignored.
                                if (firstItem != firstCompletelyItem) {
                                    return;
                                }
                            }
                            videoShowAdapter.setPosition(firstCompletelyItem);
                            // All rows are rebound so the adapter can react to the new current
                            // position.
                            videoShowAdapter.notifyDataSetChanged();
                            mCurPos = firstCompletelyItem;

                        }
                    }
                }
            }
        });
        videoShowAdapter = new VideoShowNewAdapter(zxDataList);
        videoShowAdapter.setContext(VideoShowNewActivity.this);
        rvVideo.setAdapter(videoShowAdapter);
        // Each page request goes through here with isRrefresh false, so the list is only ever
        // appended to.
        videoShowAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                GetArticleList(false);
            }
        }, rvVideo);
        videoShowAdapter.setLoadMoreView(new CustomLoadMoreWhiteView());
        videoShowAdapter.setNewData(zxDataList);
        // Puts the load-more footer into its loading state right after the initial single-item
        // data is set.
        videoShowAdapter.notifyLoadMoreToLoading();
    }

    /**
     * With isRrefresh true the page index restarts at 1 and a successful response replaces the
     * list instead of appending to it.
     */
    private void GetArticleList(final boolean isRrefresh) {
        if (isRrefresh) {
            cuttentIndex = 1;
        }
        String country = getResources().getConfiguration().locale.getCountry();   //获取国家
        boolean b = country.equals("CN");
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetArticleList");
        params.put("Channel_one", "0");
        params.put("type", ""+mType);
        params.put("int_type", "2");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Account_Class_ID", Constants.ACCOUNT_ID);
        params.put("Channel_two", "0");
        // Uses an empty member id when no user id is stored.
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", "") + "");
        params.put("CurrentIndex", cuttentIndex + "");
        params.put("Article_ID", videoId);
        // The page size of 10 is also the threshold the response handler uses to decide whether
        // more pages exist.
        params.put("PageSize", 10 + "");
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new DateCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Marking load-more as failed leaves the footer in its failed state instead of
                // ending paging.
                hintImageView();
                videoShowAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(ZXDate liveMabListDate, int id) {
                hintImageView();
                Log.e("GetArticleList", "" + (liveMabListDate != null ? liveMabListDate.getData() : null));
                if (liveMabListDate != null) {
                    // Only an error code of "200" counts as success; a null error code would throw
                    // here.
                    if (liveMabListDate.getErrorCode().equals("200")) {
                        // A success with no data keeps the current list and ends paging.
                        if (liveMabListDate.getData() == null) {
                            videoShowAdapter.setNewData(zxDataList);
                            videoShowAdapter.notifyDataSetChanged();
                            videoShowAdapter.loadMoreEnd();
                        } else {
                            if (isRrefresh) {
                                zxDataList.clear();
                                cuttentIndex = 2;
                            } else {
                                cuttentIndex++;
                            }
                            // Any page that does not hold exactly 10 items ends paging; for
                            // example, 7 items calls loadMoreEnd, while 10 items allows another
                            // request.
                            if (liveMabListDate.getData().size() != 10)
                                videoShowAdapter.loadMoreEnd();
                            else
                                videoShowAdapter.loadMoreComplete();
                            // New items are appended after the existing ones, so the intent item
                            // stays first.
                            zxDataList.addAll(liveMabListDate.getData());
                            videoShowAdapter.setNewData(zxDataList);
                            videoShowAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // For a non-200 code the data is reset only while still on the first page,
                        // and paging ends either way.
                        if (cuttentIndex == 1)
                            videoShowAdapter.setNewData(zxDataList);
                        videoShowAdapter.loadMoreEnd();
                    }
                } else {
                    // A null parsed response is treated the same as a network error.
                    videoShowAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 关闭加载动画
     */
    public void hintImageView() {
        // Called on both the error and the response paths, so the overlay is hidden whatever the
        // outcome.
        iv_loading.clearAnimation();
        rl_loading.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback while the activity is in the background.
        Jzvd.releaseAllVideos();
    }
}
