package com.lanteria.app.fragment;

import android.content.Intent;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.NewWebActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.DensityUtil;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.v2.callback.MyListCallBack;
import com.lanteria.app.v2.moudel.MyListInfo;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.jcplayer.JCVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class XFragmentNew2 extends Fragment {
    /**
     * 1 after a successful attentions response, 0 after a "404".
     */
    private int concernNum = 1;
    private FragmentActivity mFMActivity;
    private String intListStyle;//列表样式
    private ZXDate zxDate;
    private FrameLayout view_lbt;
    private RecyclerView rvConcern;
    private ConcernAdapter concernAdapter;
    private View viewBg;
    private View linearLayout;
    private String mStrTitle = "";
    private ArrayList<ZXDate.DataBean> mListGridTv = new ArrayList<>();

    private void setLbtContent() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tail_lbt_shop, null);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // rvConcern must not already have a parent here, because ViewGroup.addView throws
        // IllegalStateException for a child that is already attached.
        view_lbt.addView(rvConcern);
    }

    /**
     * 获得屏幕宽度
     *
     */
    private int getScreenWrith() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;        // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        int screenWidth = dm.widthPixels;   // 屏幕宽度（像素）
        int screenHeight = dm.heightPixels; // 屏幕高度（像素）
        return screenWidth;
    }


    //tick 线程
    int p = 0;
    private boolean isStart = false;

    //    计时器 Thread
    class MyThread extends Thread {
        @Override
        public void run() {
            try {
                super.run();

                // isStart is checked only between iterations, so stopping can take up to 5
                // seconds.
                while (isStart) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = p;
                    mHandler.sendMessage(msg);

                    // An interrupt during sleep is printed and the loop carries on. Only clearing
                    // isStart ends the thread.
                    try {
                        Thread.sleep(5 * 1000);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // p advances after each sleep, so consecutive messages carry 0, 1, 2 and so on
                    // from the starting value.
                    p++;
                }
            } catch (Exception ex) {

            }
        }
    }


    class MyAdapter extends BaseAdapter {


        /**
         * Logs when the adapter is garbage-collected, which helps to see whether old adapters are
         * released.
         */
        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            Log.e("XFragment", "finalize----------------");
        }


        @Override
        public int getItemViewType(int position) {

            // "null|" segments are removed before splitting. The pipe is escaped because split
            // takes a regex, and a bare "|" would split between every character.
            String strContent = zxDate.getData().get(position).getPicUrl();
            strContent = strContent.replace("null|", "");

            String[] arr = strContent.split("\\|");

            // List style "2" overrides the picture rules: int_type "2" gives type 4 and anything
            // else gives type 5, whatever the pictures are.
            if (intListStyle.equals("2"))//采用谁的样式谁就赢了
            {
                if (zxDate.getData().get(position).getInt_type().equals("2")) {
                    return 4;
                } else {
                    return 5;
                }
            }
            // The empty check must come first. "".split gives a one-element array, which would
            // otherwise match the length-1 branch.
            if (strContent.equals("")) {
                return 0;
            } else if (arr.length > 0 && zxDate.getData().get(position).getBit_show_pic().equals("True")) {
                return 1;
            } else if (arr.length == 1) {

                if (zxDate.getData().get(position).getBit_show_pic().equals("False")) {
                    return 3;
                }
                return 1;
            } else if (arr.length == 3) {
                return 2;
            } else if (arr.length == 4) {
                return 2;
            }
            return 1;


        }

        @Override
        public int getCount() {
            // With no data loaded yet, the list is empty.
            if (zxDate != null) {

                // When the first grid item has int_type "9" and getFlag(mListGridTv) returns true,
                // the list shows a single row, however many items zxDate holds.
                if (mListGridTv.size() > 0 && mListGridTv.get(0).getInt_type().equals("9")) {
                    if (getFlag(mListGridTv)) {
                        return 1;
                    }
                }

                return zxDate.getData().size();
            } else {
                return 0;
            }

        }

        @Override
        public Object getItem(int position) {
            return zxDate.getData().get(position);
        }

        /**
         * Formats non-negative seconds with two-digit fields. For example, 5 gives "00:05", 75
         * gives "01:15" and 3725 gives "01:02:05". Hours of 100 or more print unpadded, such as
         * "100:00:00".
         */
        public String getTime(int time) {
            if (time < 10) {
                return "00:0" + time;
            } else if (time < 60) {
                return "00:" + time;
            } else if (time < 3600) {
                int a = time / 60;
                int b = time - a * 60;

                if (a < 10) {
                    if (b < 10) {
                        return "0" + a + ":0" + b;
                    } else {
                        return "0" + a + ":" + b;
                    }

                } else {
                    if (b < 10) {
                        return a + ":0" + b;
                    } else {
                        return a + ":" + b;
                    }
                }
            } else {
                int a = time / 3600;
                int b = time - a * 3600;
                int c = b / 60;
                int d = b - c * 60;

                if (a < 10) {
                    if (c < 10) {
                        if (d < 10) {
                            return "0" + a + ":0" + c + ":0" + d;
                        } else {
                            return "0" + a + ":0" + c + ":" + d;
                        }
                    } else {
                        if (d < 10) {
                            return "0" + a + ":" + c + ":0" + d;
                        } else {
                            return "0" + a + ":" + c + ":" + d;
                        }

                    }

                } else {
                    if (c < 10) {
                        if (d < 10) {
                            return a + ":0" + c + ":0" + d;
                        } else {
                            return a + ":0" + c + ":" + d;
                        }
                    } else {
                        if (d < 10) {
                            return a + ":" + c + ":0" + d;
                        } else {
                            return a + ":" + c + ":" + d;
                        }

                    }
                }
            }
        }


    }

    class ViewHolder2 {
        AutoLinearLayout ll_type2Bottom, ll_videoBottom;
        TextView tv_a, tv_b, tv_c;//评论人数
        TextView tv_time;//播放时间
        ImageView ivVideo;//视频控件
        //visibility
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_see_count;
        TextView tv_int_type;
        TextView tv_author;
        ImageView iv_video_share;

        View view_temp;

        ImageView iv_bg;

    }

    class ViewHolder1 {
        TextView tv_a, tv_b, tv_c;
        //visibility
        TextView tv_int_type;
        TextView tv_name;

        View view_temp;
    }

    class ViewHolder11 {

        ImageView iv_bg;
        TextView tv_name;
        TextView tv_video_time;
        TextView tv_int_type;
        TextView tv_a, tv_b, tv_c;
        View view_temp;

    }

    class ViewHolder3 {
        ImageView iv_bg1, iv_bg2, iv_bg3;
        TextView tv_a, tv_b, tv_c;
        TextView tv_name;
        TextView tv_int_type;
        View view_temp;
    }


    //首页视频控件新使用
    class ViewHolderOne {
        private JCVideoPlayer videoPlayer;
        private LinearLayout llDuration;//播放时间
        private TextView tvDuration;
        private LinearLayout llCommentCount;//评论人数
        private TextView tvCommentCount;
        private TextView tvWatchCount;

        private LinearLayout llTitle;
        private TextView tvTitle;

        private LinearLayout llUser;//用户部分
        private CircleImageView ivAvatar;
        private TextView tvAuthor;
        private LinearLayout llIconFollow;//icon部分
        private ImageView ivIconFollow;
        private TextView tvVideoFollow;
        private ImageView ivVideoShare;

        private ImageView ivLoading;

    }

    private class ViewHolderLive {
        private ImageView ivLiveCover;
        private ImageView ivLiveAvatar;
        private TextView tvLivePerNum;
        private TextView tvLiveIcon;

        private TextView tvLiveTitle;
        private LinearLayout llLiveFollow;
        private TextView tvLiveAuthor;
        private ImageView ivLiveIconFollow;
        private TextView tvLiveFollow;
        private ImageView ivLiveShare;

        private ImageView ivLoading;
        private RelativeLayout rlMain;

    }

    //首页视频控件新使用
    class ViewHolderTwo {
        private FrameLayout frameLayout;
        private ImageView ivVideoAd;

        private LinearLayout llCommentCount;//评论人数
        private TextView tvCommentCount;

        private LinearLayout llTitle;
        private TextView tvTitle;
        private LinearLayout llUser;//用户部分
        private ImageView ivAvatar;
        private TextView tvAuthor;

        private LinearLayout llIconFollow;//icon部分
        private ImageView ivIconFollow;
        private TextView tvVideoFollow;
        private ImageView ivVideoShare;
        private ImageView ivLoading;

    }

    private int i = 1;

    /**
     * 初始化关注列表数据
     */
    private void initDataConcern(String Member_ID) {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("PlantType", "0");
        parmas.put("OP", "Attentions");
        parmas.put("Account_ID", Constants.ACCOUNT_ID);
        parmas.put("user_Group_ID", Constants.GROUPID);
        parmas.put("KeyWord", "");
        parmas.put("CurrentIndex", "1");
        parmas.put("Member_ID", Member_ID);
        parmas.put("PageSize", "20");
        // Only a country code of exactly "CN" sends "zh". A zh_TW locale, for example, sends "en".
        parmas.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en");
        parmas.put("APPType", "android");

        // The request is fixed to page 1 with PageSize 20, so at most 20 attentions come back and
        // at most 10 are shown.
        OkHttpUtils.post().url(Constants.URL).params(parmas).build().execute(new MyListCallBack() {
            @Override
            public void onResponse(MyListInfo response, int id) {
                super.onResponse(response, id);
                Log.d("结果", response + "");
                try {
                    if (response.getErrorCode().equals("200")) {
                        if (response.getData() != null) {
                            // Sizes 5 to 10 inclusive land here, so exactly 10 attentions show all
                            // 10 plus the "查看更多" entry (11 cells). Fewer than 5 falls to the else
                            // branch and hides the strip.
                            if (response.getData().size() >= 5 && response.getData().size() <= 10) {
                                concernNum=1;
                                rvConcern.setVisibility(View.VISIBLE);
                                viewBg.setVisibility(View.VISIBLE);
                                List<MyListInfo.DataBean> dataBeen = new ArrayList<>();
                                for (int i = 0; i < response.getData().size(); i++) {
                                    dataBeen.add(response.getData().get(i));
                                }
                                // concernNum was set to 1 just above, so in this branch the "more"
                                // entry is always appended.
                                if (concernNum != 0) {
                                    MyListInfo.DataBean bean = new MyListInfo.DataBean();
                                    // The head image value of the "more" entry is not used for
                                    // display, because convert loads R.drawable.tail_more for
                                    // Member_ID "0".
                                    bean.setHeadimgurl(getActivity().getResources().getDrawable(R.drawable.more).toString());
                                    bean.setRealName("查看更多");
                                    // Member_ID "0" marks the "more" entry. ConcernAdapter.convert
                                    // shows the tail_more icon for it and opens MyFollowActivity
                                    // instead of a profile.
                                    bean.setMember_ID("0");
                                    bean.setBit_auth(false);
                                    dataBeen.add(bean);
                                }
                                concernAdapter.setNewData(dataBeen);
                                concernAdapter.notifyDataSetChanged();

                            } else if (response.getData().size() >= 10) {
                                concernNum=1;
                                rvConcern.setVisibility(View.VISIBLE);
                                viewBg.setVisibility(View.VISIBLE);
                                linearLayout.setVisibility(View.VISIBLE);
                                List<MyListInfo.DataBean> dataBeen = new ArrayList<>();
                                for (int i = 0; i < 9; i++) {
                                    dataBeen.add(response.getData().get(i));
                                }
                                if (concernNum != 0) {
                                    MyListInfo.DataBean bean = new MyListInfo.DataBean();
                                    bean.setHeadimgurl(getActivity().getResources().getDrawable(R.drawable.more).toString());
                                    bean.setRealName("查看更多");
                                    bean.setMember_ID("0");
                                    bean.setBit_auth(false);
                                    dataBeen.add(bean);
                                }
                                concernAdapter.setNewData(dataBeen);
                                concernAdapter.notifyDataSetChanged();

                            } else {
                                rvConcern.setVisibility(View.GONE);
                                viewBg.setVisibility(View.GONE);
                                linearLayout.setVisibility(View.GONE);
                                concernNum=1;
                            }
                        }
                    } else if (response.getErrorCode().equals("404")) {
                        // On "404" concernNum drops to 0 and conter() runs. A logged-in user
                        // (non-empty USER_ID) then gets the same request again with Member_ID "0".
                        // Otherwise the strip, its background and linearLayout are hidden.
                        concernNum=0;
                        conter();
                        if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")){
                            initDataConcern("0");
                        }
                        else {
                            rvConcern.setVisibility(View.GONE);
                            viewBg.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.GONE);
                        }

                    }


                } catch (Exception e) {
                    // Any exception while applying the response, such as a null error code or
                    // getActivity() returning null after detach, is only printed. The views keep
                    // their previous state.
                    e.printStackTrace();

                }

            }

            // A network failure leaves the strip as it was.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    class ConcernAdapter extends BaseQuickAdapter<MyListInfo.DataBean, BaseViewHolder> {
        public ConcernAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, MyListInfo.DataBean item) {
            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) holder.getView(R.id.ll_parent).getLayoutParams();
            // Five cells share the screen width minus a 70 dp margin. If that margin is 210 px on
            // a 1080 px wide screen, each cell is (1080 - 210) / 5 = 174 px.
            params.width=(getScreenWrith()-DensityUtil.dip2px(getActivity(),70))/5;
            holder.getView(R.id.ll_parent).setLayoutParams(params);
            CircleImageView imageView = holder.getView(R.id.iv_head_image);
            if (item.getMember_ID().equals("0")) {
                GlideUtils.loadPic(mFMActivity, R.drawable.tail_more, imageView);
            } else {
                GlideUtils.loadPic(mFMActivity, item.getHeadimgurl(), imageView);
            }
            imageView.setBorderColor(mFMActivity.getResources().getColor(R.color.gainsboro));
            imageView.setBorderWidth(5);
            holder.setText(R.id.tv_msg_num, "" + item.getRealName());
            // The auth flag is a string here. Only "true", "1" or "True" show the badge, and any
            // other value hides it.
            if (item.isBit_auth().equals("true") || item.isBit_auth().equals("1") || item.isBit_auth().equals("True")) {
                holder.getView(R.id.img_vip).setVisibility(View.VISIBLE);
            }
            else {
                holder.getView(R.id.img_vip).setVisibility(View.GONE);
            }

            holder.getView(R.id.ll_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getMember_ID().equals("0")) {
                        startActivity(new Intent(mFMActivity, MyFollowActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity().getApplicationContext(), PersonalDetailsActivity.class);
                        intent.putExtra("memberid", item.getMember_ID());
                        intent.putExtra("UserGroupId", Constants.GROUPID);
                        intent.putExtra("AccountID", Constants.ACCOUNT_ID);
                        startActivity(intent);

                    }
                }
            });

        }
    }

    /**
     * 文章分享
     *
     * @param item
     */
    private void VideoShare(final ZXDate.DataBean item) {
        try {
            // The thumbnail is the first picture URL after "null|" segments are removed. An empty
            // PicUrl yields an empty URL here.
            UMImage thumb =
                    new UMImage(mFMActivity,
                            item.getPicUrl().replace("null|", "").split("\\|")[0]);     // 分享图片

            UMWeb web = new UMWeb(item.getShareurl());      // 分享地址
            web.setThumb(thumb);                                                // 分享缩略图
            // mStrTitle is a field. The click handler below reads it when a platform is tapped, so
            // a later VideoShare call before the tap changes the shared text.
            mStrTitle = item.getTitle();

            web.setTitle(mStrTitle);                               // 分享标题
            web.setDescription(mStrTitle);                         // 分享描述

            new ShareAction(mFMActivity).
                    withMedia(web).
                    withText(mStrTitle).
                    setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL).
                    addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "jubao", "jubao").        // 举报按钮
                    addButton("my_fans", "my_fans", "share_fensi", "share_fensi").                             // 手机盘面-粉丝按钮
                    addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu").                     // 手机盘面-关注按钮
                    setShareboardclickCallback(new ShareBoardlistener() {                                           // 手机盘面按钮事件监听
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                            if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {//跳入 举报页面
                                Intent intent = new Intent(mFMActivity, NewWebActivity.class);
                                intent.putExtra("id", item.getMember_ID());
                                mFMActivity.startActivity(intent);


                            } else if (snsPlatform.mShowWord.equals("my_fans")) {//粉丝按钮
                                // The fans and follow buttons need a logged-in user (non-empty
                                // USER_ID) and a BIT_AUTH that is neither empty nor "False". An
                                // unauthorised account gets a toast, and a logged-out user goes to
                                // the login screen.
                                if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {

                                    if (!SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") && !SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                        Intent intent = new Intent(mFMActivity, MyFansActivity.class);
                                        intent.putExtra("from", "art");
                                        intent.putExtra("id", item.getID());
                                        intent.putExtra("content_title", item.getTitle());
                                        intent.putExtra("type", "0");
                                        mFMActivity.startActivity(intent);
                                    } else {
                                        Toast.makeText(mFMActivity, mFMActivity.getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                    mFMActivity.startActivity(intent);
                                }
                            } else if (snsPlatform.mShowWord.equals("my_follow")) {//关注按钮
                                if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {

                                    if (!SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") && !SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                        Intent intent = new Intent(mFMActivity, MyFollowActivity.class);
                                        intent.putExtra("from", "art");
                                        intent.putExtra("id", item.getID());
                                        intent.putExtra("content_title", item.getTitle());
                                        intent.putExtra("type", "0");
                                        mFMActivity.startActivity(intent);
                                    } else {
                                        Toast.makeText(mFMActivity, mFMActivity.getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                    mFMActivity.startActivity(intent);
                                }
                            }
                            else {
                                // Standard platforms share the same web object directly to the
                                // tapped platform. The listener is empty, so success, failure and
                                // cancel are all ignored.
                                try {
                                    new ShareAction(mFMActivity).withMedia(web).withText(mStrTitle).setPlatform(share_media).setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {

                                        }
                                    }).share();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }


                        }
                    }).open();

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
