package com.lanteria.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.liangfeizc.flowlayout.FlowLayout;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.adapter.GridTVAdapter;
import com.lanteria.app.adapter.HomepageAdapter;
import com.lanteria.app.adapter.ListLiveAdapter;
import com.lanteria.app.adapter.PaAdapter;
import com.lanteria.app.callback.DateCallBack;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.NoScrollGridView;
import com.lanteria.app.widget.jcplayer.JCVideoPlayer;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XFragmentNew2 extends Fragment{
    protected String mText;
    private String mType;

    private ConcernAdapter concernAdapter;
    private AutoLinearLayout emptyLayout;
    private ViewHolderOne holderOne;
    private View linearLayout;
    private ListLiveAdapter listLiveAdapter;
    private FlowLayout ll;
    private GridTVAdapter mAdapterGridTv;
    private HomepageAdapter mAdapterHomepage;
    private Dialog mDialog;
    private FragmentActivity mFMActivity;
    private NoScrollGridView mGridTv;
    private ImageView mImgSmall1;
    private AutoLinearLayout mLinearSmarll1;
    private PullToRefreshListView mListLive;
    private PullToRefreshListView mListviewContent;
    private PullToRefreshScrollView mScrollTv;
    private TextView mTvSmall1;
    private View mViewLBT;
    private MyAdapter myAd;
    private RecyclerView rvConcern;
    private MyThread t;
    private ImageView[] tag;
    private View viewBg;
    private int i = 1;
    private boolean isStart = false;

    private class ViewHolderLive {
        private ImageView ivLiveAvatar;
        private ImageView ivLiveCover;
        private ImageView ivLiveIconFollow;
        private ImageView ivLiveShare;
        private ImageView ivLoading;
        private LinearLayout llLiveFollow;
        private RelativeLayout rlMain;
        private TextView tvLiveAuthor;
        private TextView tvLiveFollow;
        private TextView tvLiveIcon;
        private TextView tvLivePerNum;
        private TextView tvLiveTitle;
    }

    class ViewHolderTwo {
        private FrameLayout frameLayout;
        private ImageView ivAvatar;
        private ImageView ivIconFollow;
        private ImageView ivLoading;
        private ImageView ivVideoAd;
        private ImageView ivVideoShare;
        private LinearLayout llCommentCount;
        private LinearLayout llIconFollow;
        private LinearLayout llTitle;
        private LinearLayout llUser;
        private TextView tvAuthor;
        private TextView tvCommentCount;
        private TextView tvTitle;
        private TextView tvVideoFollow;
    }

    class ViewHolderOne {
        private CircleImageView ivAvatar;
        private ImageView ivIconFollow;
        private ImageView ivLoading;
        private ImageView ivVideoShare;
        private LinearLayout llCommentCount;
        private LinearLayout llDuration;
        private LinearLayout llIconFollow;
        private LinearLayout llTitle;
        private LinearLayout llUser;
        private TextView tvAuthor;
        private TextView tvCommentCount;
        private TextView tvDuration;
        private TextView tvTitle;
        private TextView tvVideoFollow;
        private TextView tvWatchCount;
        private JCVideoPlayer videoPlayer;
    }

    /**
     * 关注
     */
    private void connectGZ(String uid, final ViewHolderOne holderOne) {
        String USERID = SPUtils.getPrefString(mFMActivity, "USER_ID", "");
        if (!USERID.equals("")) {
            showImageView(holderOne.ivLoading);
            RequestParams params = new RequestParams(mFMActivity);
            params.put("OP", "AddAttention");
            params.put("Member_ID", SPUtils.getPrefString(mFMActivity,
                    "USER_ID", ""));
            params.put("Member_ID_Friend", uid);
            params.put("Name", SPUtils.getPrefString(mFMActivity,
                    "username", ""));
            // The spinner is hidden on both error and response. The label and icon change only
            // when the reply carries error code "200", so a failed call leaves the button as it
            // was.
            OkHttpUtils.post().params(params).url(Constants.LIVEURL).build()
                    .execute(new StatusCallBack() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideImageView(holderOne.ivLoading);
                        }

                        @Override
                        public void onResponse(Status response, int id) {
                            hideImageView(holderOne.ivLoading);
                            if (response != null
                                    && response.getErrorCode().equals("200")) {
                                holderOne.tvVideoFollow.setText("已关注");
                                holderOne.ivIconFollow.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * 关注
     */
    private void connectGZ(String uid, final ViewHolderLive holderOne) {
        String USERID = SPUtils.getPrefString(mFMActivity, "USER_ID", "");
        if (!USERID.equals("")) {
            showImageView(holderOne.ivLoading);
            RequestParams params = new RequestParams(mFMActivity);
            params.put("OP", "AddAttention");
            params.put("Member_ID", SPUtils.getPrefString(mFMActivity,
                    "USER_ID", ""));
            params.put("Member_ID_Friend", uid);
            params.put("Name", SPUtils.getPrefString(mFMActivity,
                    "username", ""));
            OkHttpUtils.post().params(params).url(Constants.LIVEURL).build()
                    .execute(new StatusCallBack() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideImageView(holderOne.ivLoading);
                        }

                        @Override
                        public void onResponse(Status response, int id) {
                            hideImageView(holderOne.ivLoading);
                            if (response != null
                                    && response.getErrorCode().equals("200")) {
                                holderOne.tvLiveFollow.setText("已关注");
                                holderOne.ivLiveIconFollow.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * 取消关注
     */
    private void connectQXGZ(String uid, final ViewHolderOne holderOne) {
        showImageView(holderOne.ivLoading);
        String USER_ID = SPUtils.getPrefString(mFMActivity, "USER_ID", "");
        if (!USER_ID.equals("")) {
            try {
                RequestParams params = new RequestParams(mFMActivity);
                params.put("OP", "DelAttention");
                params.put("Member_ID", USER_ID);
                params.put("Member_ID_Friend", uid);
                OkHttpUtils.post().params(params).url(Constants.LIVEURL).build()
                        .execute(new StatusCallBack() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideImageView(holderOne.ivLoading);
                            }

                            @Override
                            public void onResponse(Status response, int id) {
                                hideImageView(holderOne.ivLoading);
                                // On success the button returns to its unfollowed state: the label
                                // is reset and the follow icon is shown again.
                                if (response != null && response.getErrorCode().equals("200")) {
                                    holderOne.tvVideoFollow.setText("关注");
                                    holderOne.ivIconFollow.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(mFMActivity, NewLoginActivity.class));
        }
    }

    /**
     * 取消关注
     */
    private void connectQXGZ(String uid, final ViewHolderLive holderOne) {
        showImageView(holderOne.ivLoading);
        String USER_ID = SPUtils.getPrefString(mFMActivity, "USER_ID", "");
        if (!USER_ID.equals("")) {
            try {
                RequestParams params = new RequestParams(mFMActivity);
                params.put("OP", "DelAttention");
                params.put("Member_ID", USER_ID);
                params.put("Member_ID_Friend", uid);
                OkHttpUtils.post().params(params).url(Constants.LIVEURL).build()
                        .execute(new StatusCallBack() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideImageView(holderOne.ivLoading);
                            }

                            @Override
                            public void onResponse(Status response, int id) {
                                hideImageView(holderOne.ivLoading);
                                if (response != null && response.getErrorCode().equals("200")) {
                                    holderOne.tvLiveFollow.setText("关注");
                                    holderOne.ivLiveIconFollow.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(mFMActivity, NewLoginActivity.class));
        }
    }

    /**
     * 取消关注
     */
    private void connectQXGZ(String uid, final ViewHolderTwo holderOne) {
        showImageView(holderOne.ivLoading);
        String USER_ID = SPUtils.getPrefString(mFMActivity, "USER_ID", "");
        if (!USER_ID.equals("")) {
            RequestParams params = new RequestParams(mFMActivity);
            params.put("OP", "DelAttention");
            params.put("Member_ID", USER_ID);
            params.put("Member_ID_Friend", uid);
            OkHttpUtils.post().params(params).url(Constants.LIVEURL).build()
                    .execute(new StatusCallBack() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideImageView(holderOne.ivLoading);
                        }

                        @Override
                        public void onResponse(Status response, int id) {
                            hideImageView(holderOne.ivLoading);
                            try {
                                if (response != null && response.getErrorCode().equals("200")) {
                                    holderOne.tvVideoFollow.setText("关注");
                                    holderOne.ivIconFollow.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            startActivity(new Intent(mFMActivity, NewLoginActivity.class));
        }
    }

    /**
     * Shows the loading icon and runs R.anim.tip with a linear interpolator, so the motion has a
     * constant speed.
     */
    public void showImageView(ImageView ivLoading) {
        ivLoading.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(mFMActivity, R.anim.tip);
        anim.setInterpolator(new LinearInterpolator());// 设置插值器
        ivLoading.startAnimation(anim);// 开始动画
    }

    public void hideImageView(ImageView ivLoading) {
        // Clearing the animation first stops a running animation. Otherwise it could keep drawing
        // after the view is hidden.
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
    }

    private void showDialog() {
        // The dialog is created once and reused. onDestroyView nulls it, so the next call after a
        // view rebuild creates a fresh one.
        if (mDialog == null) {
            mDialog = DeveloperUtils.createLoadingDialog(mFMActivity, "正在加载,请稍候");
        }
        mDialog.show();
    }

    private void dismissDialog() {
        // Safe to call before showDialog has ever run.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Receives int events posted to the EventBus and shows them as a toast on the main thread.
     * mFMActivity is null after onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(int mCur) {
        Toast.makeText(mFMActivity, mCur + "", Toast.LENGTH_SHORT).show();
    }

    private View rl;
    private ViewPager vpCarousel; // 轮播图
    private LinearLayout ll_tag; // 图标
    int mPicNumber = 0;
    int p = 0;
    private TextView tv_title;
    private List<String> imageUrl; // 轮播图连接集合;
    private List<String> titles;
    /**
     * Builds one indicator per image. Index 0 starts as the selected drawable and the rest as
     * unselected, the same pair onPageSelected swaps. Views are appended to ll_tag, so anything
     * already there stays.
     */
    protected void creatTag() {
        ImageView tiv;
        tag = new ImageView[imageUrl.size()];
        for (int i = 0; i < imageUrl.size(); i++) {
            tiv = new ImageView(mFMActivity);
            tag[i] = tiv;
            if (i == 0) {
                tag[i].setImageDrawable(mFMActivity.getResources()
                        .getDrawable(R.drawable.page_indicator_0));
            } else {
                tag[i].setImageDrawable(mFMActivity.getResources()
                        .getDrawable(R.drawable.page_indicator_1));
            }
            tag[i].setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 16);
            params.setMargins(0, 0, 0, 8);
            tag[i].setLayoutParams(params);
            ll_tag.addView(tag[i]);
        }
    }

    private ZXDate zxd;

    /**
     * 设置轮播图片
     */
    private void setInit() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("OP", "GetArticleRecommendList");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        // The language is "zh" only when the locale country is exactly "CN". Every other country,
        // including other Chinese regions, gets "en".
        map.put("lang", "" + (mFMActivity.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("Channel_one", "" + mText);
        map.put("APPType", "android");
        map.put("PlantType", "1");
        // The extra flag is sent only for mType "-1". mType must be non-null here, or equals
        // throws before any request is made.
        if (mType.equals("-1")) {
            map.put("IsBigPlantCommand", "1");
        }
        OkHttpUtils.post().params(map).url(Constants.LIVEZX)
                .build().execute(new DateCallBack() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only type "100" falls back to the last cached banner. Every other type
                        // hides the banner area when the request fails.
                        if (mType.equals("100")) {
                            ZXDate zxd = readFormLoacl("lbt.out"+ Constants.GROUPID);
                            if (zxd != null) {
                                imageUrl = new ArrayList<String>();
                                titles = new ArrayList<String>();
                                XFragmentNew2.this.zxd = zxd;
                                Log.e("数据", "setInt2" + XFragmentNew2.this.zxd.getData().toString());
                                for (int i = 0; i < zxd.getData().size(); i++) {
                                    // Only the part before the first '|' is used. Entries whose
                                    // first part is empty are skipped, together with their title,
                                    // so imageUrl and titles keep the same indexes.
                                    if (!zxd.getData().get(i).getPicUrl().split("\\|")[0].equals("")) {
                                        String c = zxd.getData().get(i).getPicUrl().split("\\|")[0];
                                        // Keeps only the text before the first '&' and appends a
                                        // fixed 750x420 size. "a.jpg?x=1&w=2|b.jpg" becomes
                                        // "a.jpg?x=1&width=750&height=420".
                                        String[] a = c.split("&");
                                        c = a[0] + "&width=750&height=420";
                                        imageUrl.add(c);
                                        titles.add(zxd.getData().get(i).getTitle());
                                    }
                                }
                                init();
                            }
                        } else {
                            if(rl!=null) {
                                rl.setVisibility(View.GONE);
                            }
                            if (vpCarousel != null) {
                                vpCarousel.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onResponse(ZXDate response, int id) {

                        Log.e("TAGresponse", response.getData().size() + "");

                        if (response != null && response.getErrorCode().equals("200") && response.getData().size() > 0) {
                            // A successful, non-empty reply is stored under the group id. It is
                            // read back only when a later request fails and mType is "100".
                            writeIntoLocal2(response,"lbt.out" + Constants.GROUPID);
                            imageUrl = new ArrayList<String>();
                            titles = new ArrayList<String>();
                            zxd = response;
                            Log.e("数据", "setInt" + zxd.getData().toString());
                            for (int i = 0; i < response.getData().size(); i++) {
                                // Same filtering as the cached path: drop entries with an empty
                                // first picture segment, so titles.get(i) matches imageUrl.get(i)
                                // in onPageSelected.
                                if (!response.getData().get(i).getPicUrl().split("\\|")[0].equals("")) {
                                    String c = response.getData().get(i).getPicUrl().split("\\|")[0];
                                    String[] a = c.split("&");
                                    c = a[0] + "&width=750&height=420";
                                    imageUrl.add(c);
                                    titles.add(response.getData().get(i).getTitle());
                                }
                            }
                            init();
                        }else {
                            if(rl!=null) {
                                rl.setVisibility(View.GONE);
                            }
                            if (vpCarousel != null) {
                                vpCarousel.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 设置轮播图
     */
    private void init() {
        if(rl!=null) {
            rl.setVisibility(View.VISIBLE);
        }
        if (vpCarousel != null) {
            vpCarousel.setVisibility(View.VISIBLE);
        }
        // The first title is shown before any page is selected. This needs at least one entry in
        // titles.
        tv_title.setText(titles.get(0));
        if (vpCarousel != null) {
            vpCarousel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    try {
                        p = position;
                        // Folds the pager position back onto the image list. With 5 images,
                        // position 503 gives index 3, which also picks the title and the
                        // highlighted indicator.
                        int newPosition = position % imageUrl.size();
                        // onDestroyView clears mFMActivity, so a page change that arrives after
                        // the view is torn down stops here instead of loading drawables.
                        if (mFMActivity == null) {
                            return;
                        }
                        if (tag != null) {
                            for (int i = 0; i < tag.length; i++) {
                                if (i == newPosition) {
                                    tv_title.setText(titles.get(i));
                                    if (mFMActivity != null) {
                                        tag[i].setImageDrawable(mFMActivity.getResources()
                                                .getDrawable(R.drawable.page_indicator_0));
                                    }
                                } else {
                                    if (mFMActivity != null) {
                                        tag[i].setImageDrawable(mFMActivity.getResources()
                                                .getDrawable(R.drawable.page_indicator_1));
                                    }
                                }
                            }
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }
        data = new ArrayList<ImageView>();
        setUpRecommedBanner();

    }
    private List<ImageView> data = null;
    /**
     * 设置轮播图片信息
     */
    private void setUpRecommedBanner() {
        // Does nothing without a pager or images. The page count is stored in mPicNumber before
        // the adapter is set.
        if (vpCarousel == null || imageUrl.size() <= 0) {
            return;
        }
        try {
            mPicNumber = imageUrl.size();
            vpCarousel.setAdapter(new PaAdapter(imageUrl, mFMActivity, zxd, true));
            // Starting on a multiple of the image count makes the first selected page map to index
            // 0, matching the first indicator; with 5 images the item is 500 and 500 % 5 = 0.
            vpCarousel.setCurrentItem(imageUrl.size()*100);
            creatTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a view of item id to the server. The result is only logged and the UI is never
     * changed.
     */
    private void upWatchNum(String id) {
        try {
            RequestParams params = new RequestParams(mFMActivity);
            params.put("OP", "Update_int_hist");
            params.put("ID", id);
            OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(
                    new StatusCallBack() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("点击量", "-->error");
                        }

                        @Override
                        public void onResponse(Status response, int id) {
                            Log.e("点击量", "-->onres");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("XFragment", "onDetach");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is cleared and the interrupt is sent before the fields below are nulled. After
        // that, the reference would be gone.
        isStart = false;
        try {
            if (t!=null) {
                t.interrupt();
            }
        } catch (Exception e) {
            Log.e("XFragment Exception", "Exception:" + e);
        }
        try {
            if (vpCarousel!=null) {
                // Detaching the adapter releases the banner pages before the pager reference is
                // dropped.
                vpCarousel.setAdapter(null);
            }
        } catch (Exception e) {
            Log.e("XFragment Exception", "Exception:" + e);
        }
        try {
            mListviewContent = null;
            myAd = null;
            mDialog = null;
            ll = null;
            mViewLBT = null;
            rl = null;
            holderOne = null;
            mAdapterGridTv = null;
            listLiveAdapter = null;
            mScrollTv = null;
            mListLive = null;
            mGridTv = null;
            mLinearSmarll1 = null;
            mImgSmall1 = null;
            mTvSmall1 = null;
            vpCarousel = null;
            data = null;
            t = null;
            ll_tag = null;
            tag = null;
            mAdapterHomepage = null;
            // Clearing the activity is what the null checks in onPageSelected rely on after the
            // view is gone.
            mFMActivity = null;
            emptyLayout = null;
            concernAdapter = null;
            rvConcern = null;
            linearLayout = null;
            viewBg = null;
        } catch (Exception e) {
            Log.e("XFragment Exception", "Exception:" + e);
        }
        Log.e("XFragment", "onDestroyView");

    }

    @Override
    public void onDestroy() {
        // Unregisters from the default EventBus before the fragment is destroyed, so no further
        // int events reach onEventMainThread.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        Log.e("XFragment", "onDestroy");
    }

}
