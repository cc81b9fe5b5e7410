/*
 * Shows videos in a full-screen vertical pager, starting with the entry passed in the intent and
 * appending pages from the GetArticleList request as the user nears the end. initView seeds
 * getZxDataList, attaches a VideoShowFullAdapter and wires a scroll listener that marks the fully
 * visible item as active when scrolling stops. The load-more listener drives paging through
 * cuttentIndex. Back presses go to the Jzvd player first, and pausing releases all players.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class VideoShowFullActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvVideo;
    private VideoShowFullAdapter videoShowAdapter;
    /**
     * Backing list, seeded with the intent's entry; pages from GetArticleList are appended to it.
     */
    private List<ZXDate.DataBean> getZxDataList = new ArrayList<>();
    private ImageView ivBack;

    private int mIndex = 0;
    private int mCurPos;
    private ZXDate.DataBean dataBean;
    /**
     * Starts at 2, so the first load-more asks for page 2 rather than page 1; each later page with
     * data adds 1.
     */
    private int cuttentIndex = 2;
    private String videoId = "";
    private String mType;
    private AutoRelativeLayout rl_loading;
    private ImageView iv_loading;
    private AutoRelativeLayout rlLayout;

    @Override
    public void onBackPressed() {
        // Back goes to the player first; the activity closes only if the player doesn't use it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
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
        StatusBarCompat.transparencyBar(this, Color.TRANSPARENT, true);
        int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        // 清除浅色状态栏标志
        systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        videoId = getIntent().getStringExtra("ID");
        mIndex = getIntent().getIntExtra("mIndex", 0);
        // The mType extra must be present, since equals is called on it; any value other than "-1"
        // is sent as "2".
        if (getIntent().getStringExtra("mType").equals("-1")) {
            mType = "-1";
        } else {
            mType = "2";
        }
        setContentView(R.layout.activity_videoshowfull);
        initView();

    }

    private void initView() {
        rlLayout = findViewById(R.id.rl_layout);
        rvVideo = findViewById(R.id.rv_video);
        ivBack = findViewById(R.id.iv_back);
        rl_loading = findViewById(R.id.rl_loading);
        iv_loading = findViewById(R.id.iv_loading);
        ivBack.setOnClickListener(this);
        dataBean = (ZXDate.DataBean) getIntent().getSerializableExtra("zxDate");
        // This screen uses only the vertical pager layout manager, with item_videoshowfull rows.
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvVideo.setLayoutManager(layoutManager);
        videoShowAdapter = new VideoShowFullAdapter(this, R.layout.item_videoshowfull);
        getZxDataList.add(dataBean);

        rvVideo.setAdapter(videoShowAdapter);
        rvVideo.setHasFixedSize(true);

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
                            // When scrolling settles, the first fully visible item becomes the
                            // adapter's active position and all rows rebind; an unchanged position
                            // is skipped.
                            if (position == videoShowAdapter.getPosition()) return;
                            videoShowAdapter.setPosition(position);
                            videoShowAdapter.notifyDataSetChanged();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

        // Load-more requests fetch the next page with GetArticleList(false).
        videoShowAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                GetArticleList(false);
            }
        }, rvVideo);

        videoShowAdapter.setLoadMoreView(new CustomLoadMoreWhiteView());
        videoShowAdapter.setNewData(getZxDataList);
        videoShowAdapter.notifyLoadMoreToLoading();
    }

    /**
     * 播放视频
     */
    private void startPlay(int position) {
        rvVideo.getChildAt(0);
        // Releases every Jzvd player, then marks position as active, rebinds all rows and records
        // it in mCurPos.
        Jzvd.releaseAllVideos();
        Log.e("startPlay: ", "position: " + position + "  url: ");
        videoShowAdapter.setPosition(position);
        videoShowAdapter.notifyDataSetChanged();
        mCurPos = position;
    }

    /**
     * 请求视频列表
     */
    private void GetArticleList(final boolean isRrefresh) {
        // A refresh restarts at page 1 and afterwards sets the counter to 2; the only call in this
        // class passes false.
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
        // onResponse uses 10 as the threshold: a page of exactly 10 keeps load-more open, and any
        // other size ends it.
        requestParams.put("PageSize", "10");
        OkHttpUtils.post().params(requestParams).url(Constants.LIVEZX).build().execute(new DateCallBack() {
            @Override
            public void onError(Call request, Exception e, int iid) {
                // A transport error hides the overlay and marks load-more as failed.
                hintImageView();
                videoShowAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(ZXDate response, int id) {

                hintImageView();
                Log.e("GetArticleList", (response == null ? null : response.getData()) + "");
                if (response != null) {
                    if (response.getErrorCode().equals("200")) {
                        // Null data on success ends paging without changing the counter.
                        if (response.getData() == null) {
                            videoShowAdapter.setNewData(getZxDataList);
                            videoShowAdapter.loadMoreEnd();
                            return;
                        }
                        if (isRrefresh) {
                            getZxDataList.clear();
                            cuttentIndex = 2;
                        } else {
                            // Example: from the initial 2, a full page of 10 makes page 3 the next
                            // request; a page of 6 also advances the counter but ends load-more.
                            cuttentIndex += 1;
                        }
                        if (response.getData().size() != 10) {
                            videoShowAdapter.loadMoreEnd();
                        } else {
                            videoShowAdapter.loadMoreComplete();
                        }
                        getZxDataList.addAll(response.getData());
                        videoShowAdapter.setNewData(getZxDataList);
                    } else {
                        // On a non-200 code the list is pushed again only while the counter is 1,
                        // which here happens only after a refresh; paging then ends.
                        if (cuttentIndex == 1) {
                            videoShowAdapter.setNewData(getZxDataList);
                        }
                        videoShowAdapter.loadMoreEnd();

                    }
                } else {
                    // A null response counts as a failure.
                    videoShowAdapter.loadMoreFail();
                }
            }
        });
    }

    private String getVideoImg(String videoImg) {
        // Returns the text before the first '&': "a.jpg&w=1" gives "a.jpg", a string without '&'
        // comes back whole, and a null argument throws.
        String[] split = videoImg.split("\\&");
        return split[0];
    }

    public void hintImageView() {
        // Stops the loading animation and hides its overlay once the first response or error
        // arrives.
        iv_loading.clearAnimation();
        rl_loading.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops and releases every Jzvd player.
        Jzvd.releaseAllVideos();
    }
}
