/*
 * Plays a vertical list of videos that starts with the entry passed in the intent and grows page
 * by page from the GetArticleList request. The screen has two modes that share one list,
 * zxDataList: a plain list with top padding and a back button, and a full-screen pager. The
 * EventBus messages "VideoFull" and "VideoSmall" switch modes by swapping the layout manager and
 * building a new VideoShowAdapter on the same data, carrying the player reference over and
 * scrolling to the event's position. A scroll listener picks the active video when scrolling
 * stops, and pausing or destroying the screen releases players and preload tasks.
 */
package com.lanteria.app.activity.video;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.CustomLoadMoreWhiteView;
import com.lanteria.app.activity.video.cache.PreloadManager;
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

public class VideoShowActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvVideo;
    private VideoShowAdapter videoShowAdapter;
    /**
     * Backs every adapter this screen creates; pages are appended to it, so swapping adapters
     * keeps the items already loaded.
     */
    private final List<ZXDate.DataBean> zxDataList = new ArrayList<>();
    private ViewPagerLayoutManager layoutManager;
    private LinearLayoutManager linearLayoutManager;
    private ImageView ivBack;
    private AutoRelativeLayout rl_loading;
    private ImageView iv_loading;
    private int mCurPos = 0;
    private ZXDate.DataBean dataBean;
    /**
     * Next page number to request; it starts at 1 and advances only after a successful response
     * with data.
     */
    private int cuttentIndex = 1;
    private String videoId;
    private String mType;
    /**
     * True while the pager mode is showing; it decides what back and the scroll listener do.
     */
    private boolean bigScreen = false;

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player used up the back press, and then nothing
        // else happens.
        if (Jzvd.backPress()) {
            return;
        }
        if (bigScreen) {
            // In pager mode, back posts VideoSmall, which this activity receives itself and uses
            // to return to the list at the current position instead of closing.
            EventBus.getDefault().post(new AnyEventType("VideoSmall",videoShowAdapter.getPosition()));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (Jzvd.backPress()) {
                    return;
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this, Color.BLACK, true);
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        // 清除浅色状态栏标志
        systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        // Registered here and unregistered in onDestroy; the VideoFull and VideoSmall events drive
        // the mode switch.
        EventBus.getDefault().register(this);
        videoId = getIntent().getStringExtra("ID");
        // The mType extra must be present, since equals is called on it; any value other than "-1"
        // is sent as "2".
        if (getIntent().getStringExtra("mType").equals("-1")) {
            mType = "-1";
        } else {
            mType = "2";
        }
        setContentView(R.layout.activity_videoshow);
        initView();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event.getmMsg().equals("VideoFull")) {
            bigScreen = true;
            rvVideo.setPadding(0, 0, 0, 0);
            ivBack.setVisibility(View.GONE);

            // The pager layout manager is created once and reused on every later switch to pager
            // mode.
            if (layoutManager == null) {
                layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
                layoutManager.setOrientation(OrientationHelper.VERTICAL);
            }
            layoutManager.setmPagerSnapHelper(rvVideo);
            rvVideo.setLayoutManager(layoutManager);
            // The old adapter's player is handed to the new adapter so the reference survives the
            // swap.
            JzvdStd player = videoShowAdapter.player;
            videoShowAdapter = new VideoShowAdapter(VideoShowActivity.this, R.layout.item_videoshowfull, "full");
            videoShowAdapter.player = player;
            rvVideo.setAdapter(videoShowAdapter);
            // The event's position both marks the active item and is where the view scrolls, so
            // the same video stays in front after the switch.
            videoShowAdapter.setPosition(event.getMposition());
            rvVideo.setHasFixedSize(true);
            videoShowAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    GetArticleList(false);
                }
            }, rvVideo);

            videoShowAdapter.setLoadMoreView(new CustomLoadMoreWhiteView());
            videoShowAdapter.setNewData(zxDataList);
            rvVideo.scrollToPosition(event.getMposition());
            // Puts the load-more footer into its loading state; the listener set above answers
            // load-more requests with GetArticleList(false).
            videoShowAdapter.notifyLoadMoreToLoading();

        } else if (event.getmMsg().equals("VideoSmall")) {
            bigScreen = false;
            ivBack.setVisibility(View.VISIBLE);
            rvVideo.setPadding(0, 200, 0, 0);

            if (linearLayoutManager == null) {
                linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            }
            // layoutManager is only created in the VideoFull branch, so this branch needs a
            // VideoFull event to have come first; removing the snap helper stops page snapping in
            // list mode.
            layoutManager.removemPagerSnapHelper();
            rvVideo.setLayoutManager(linearLayoutManager);
            // This mirrors the pager branch: the full-screen player reference moves to the new
            // list adapter.
            JzvdStd playerFull = videoShowAdapter.playerFull;
            videoShowAdapter = new VideoShowAdapter(this, R.layout.item_videoshow, "small");
            videoShowAdapter.playerFull = playerFull;
            rvVideo.setAdapter(videoShowAdapter);
            videoShowAdapter.setPosition(event.getMposition());
            videoShowAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    GetArticleList(false);
                }
            }, rvVideo);

            videoShowAdapter.setLoadMoreView(new CustomLoadMoreWhiteView());
            videoShowAdapter.setNewData(zxDataList);
            rvVideo.scrollToPosition(event.getMposition());
            videoShowAdapter.notifyLoadMoreToLoading();
        }

    }

    private void initView() {
        rvVideo = findViewById(R.id.rv_video);
        ivBack = findViewById(R.id.iv_back);
        rl_loading = findViewById(R.id.rl_loading);
        iv_loading = findViewById(R.id.iv_loading);
        ivBack.setOnClickListener(this);
        // List mode uses 200 px top padding; pager mode sets it to 0, and VideoSmall puts it back.
        rvVideo.setPadding(0, 200, 0, 0);
        dataBean = (ZXDate.DataBean) getIntent().getSerializableExtra("zxDate");

        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        }
        rvVideo.setLayoutManager(linearLayoutManager);
        // The intent's entry is the first item, so something is shown before any page arrives.
        zxDataList.add(dataBean);
        videoShowAdapter = new VideoShowAdapter(this, R.layout.item_videoshow, "small");
        // SAVE_PROGRESS is a static Jzvd flag, so turning off saved progress here applies to every
        // Jzvd player in the process.
        Jzvd.SAVE_PROGRESS = false;
        rvVideo.setAdapter(videoShowAdapter);
        rvVideo.setHasFixedSize(true);

        // Added once, this listener reads the videoShowAdapter field on each callback, so it keeps
        // working after an event replaces the adapter.
        rvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                            int position1 = layoutManager.findFirstVisibleItemPosition();
                            // The first fully visible item becomes the active one; nothing happens
                            // if it is already active or if no item is fully visible (-1).
                            if (position == videoShowAdapter.getPosition()) {
                                return;
                            }
                            if (position == -1) {
                                return;
                            }
                            // In pager mode the first visible and first fully visible items must
                            // match, meaning a page has fully snapped into view, before the active
                            // item changes.
                            if (bigScreen) {
                                if (position1 != position) {
                                    return;
                                }
                            }
                            videoShowAdapter.setPosition(position);
                            // Rebinds all rows so each one can react to the new active position.
                            videoShowAdapter.notifyDataSetChanged();
                            mCurPos = position;
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

        videoShowAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                GetArticleList(false);
            }
        }, rvVideo);

        videoShowAdapter.setLoadMoreView(new CustomLoadMoreWhiteView());
        videoShowAdapter.setNewData(zxDataList);
        videoShowAdapter.notifyLoadMoreToLoading();
    }

    /**
     * 请求视频列表
     */
    private void GetArticleList(final boolean isRrefresh) {
        // A refresh restarts at page 1; every call in this class passes false.
        if (isRrefresh) {
            cuttentIndex = 1;
        }
        String language = getResources().getConfiguration().locale.getCountry();
        language = language.equals("CN") ? "zh" : "en";

        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP", "GetArticleList");    //操作命令
        requestParams.put("Channel_one", "0");
        requestParams.put("type", mType + "");
        requestParams.put("int_type", "2");
        requestParams.put("Account_ID", Constants.ACCOUNT_ID);
        requestParams.put("Account_Class_ID", Constants.ACCOUNT_ID);
        requestParams.put("Channel_two", "0");
        requestParams.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", "") + "");
        requestParams.put("CurrentIndex", cuttentIndex + "");
        requestParams.put("Article_ID", videoId);
        // This size of 10 is what onResponse checks to decide whether more pages exist.
        requestParams.put("PageSize", "10");
        OkHttpUtils.post().params(requestParams).url(Constants.LIVEZX).build().execute(new DateCallBack() {
            @Override
            public void onError(Call request, Exception e, int iid) {
                // Both callbacks first hide the loading overlay; a failed request marks the
                // load-more attempt as failed.
                hintImageView();
                videoShowAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(ZXDate response, int id) {

                hintImageView();
                Log.e("GetArticleList", (response == null ? null : response.getData()) + "");
                if (response != null) {
                    if (response.getErrorCode().equals("200")) {
                        // Success with no data means there are no more pages: the current list is
                        // shown and load-more ends.
                        if (response.getData() == null) {
                            videoShowAdapter.setNewData(zxDataList);
                            videoShowAdapter.loadMoreEnd();
                            return;
                        }
                        // Page counter example: starting at 1, a full page of 10 moves it to 2 and
                        // keeps load-more open; a following page of 4 moves it to 3 and ends
                        // load-more. A refresh instead clears the list and sets 2, since page 1
                        // was just loaded.
                        if (isRrefresh) {
                            zxDataList.clear();
                            cuttentIndex = 2;
                        } else {
                            cuttentIndex += 1;
                        }
                        if (response.getData().size() != 10) {
                            videoShowAdapter.loadMoreEnd();
                        } else {
                            videoShowAdapter.loadMoreComplete();
                        }
                        zxDataList.addAll(response.getData());
                        videoShowAdapter.setNewData(zxDataList);
                    } else {
                        // A non-200 code ends paging; while still on page 1 the list is pushed
                        // anyway so the intent's entry is shown.
                        if (cuttentIndex == 1) {
                            videoShowAdapter.setNewData(zxDataList);
                        }
                        videoShowAdapter.loadMoreEnd();

                    }
                } else {
                    videoShowAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Stops the spinner animation and hides the loading overlay.
     */
    public void hintImageView() {
        iv_loading.clearAnimation();
        rl_loading.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending preloads are cancelled both here and in onPause.
        PreloadManager.getInstance(this).removeAllPreloadTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops and releases every Jzvd player.
        Jzvd.releaseAllVideos();
        PreloadManager.getInstance(this).removeAllPreloadTask();
    }
}
