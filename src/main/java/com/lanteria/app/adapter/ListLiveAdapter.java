/*
 * Binds a list of live and replay items to list rows, showing each item's cover, title, badge,
 * view count, comment or ad label, host avatar and name, follow state and share button. getView
 * reuses rows through a MyHolder kept as the view's tag, rebinds every field from the item at the
 * row's position, and attaches click listeners that open the content, profile, login or web
 * screens. The follow toggle calls connectGZ or connectQXGZ, which post to Constants.LIVEURL, show
 * the loading image through showImageView and hide it through hideImageView. On success they
 * change the item's attention flag and call notifyDataSetChanged, so the next getView redraws the
 * label. Sharing opens the Umeng share board, and when a platform share starts, reportShare posts
 * a share record to Constants.LIVEZX.
 */
package com.lanteria.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.NewWebActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class ListLiveAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied: getCount and getItem read the caller's list directly, so
     * changes the caller makes show up after notifyDataSetChanged, and any position handed to
     * getView must still be in range.
     */
    private final List<ZXDate.DataBean> mData;
    private final Context mContext;
    private final LayoutInflater mInflayter;
    /**
     * Layout resource inflated for every new row; it must contain every id looked up in getView,
     * or a null view makes binding throw into getView's catch.
     */
    private final int mLayout;

    /**
     * The context is later cast to Activity for ShareAction, so a non-Activity context makes the
     * share click throw a ClassCastException, which that click's catch prints.
     */
    public ListLiveAdapter(Context context, List<ZXDate.DataBean> data, int layout) {
        this.mContext = context;
        this.mData = data;
        this.mLayout = layout;
        this.mInflayter = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.mData.size();
    }

    public Object getItem(int position) {
        return this.mData.get(position);
    }

    /**
     * Turns a count of seconds into "mm:ss" below one hour and "hh:mm:ss" from one hour up,
     * padding each field under 10 with a leading zero. For example 7 gives "00:07", 45 gives
     * "00:45" and 95 gives "01:35".
     */
    public static String getTime(int second) {
        if (second < 10) {
            return "00:0" + second;
        }

        if (second < 60) {
            return "00:" + second;
        }

        if (second < 3600) {
            int minutes = second / 60;
            // Remainder after whole minutes: for 95, minutes is 1 and seconds is 95 - 60 = 35.
            int seconds = second - (minutes * 60);
            if (minutes < 10) {
                if (seconds < 10) {
                    return "0" + minutes + ":0" + seconds;
                }
                return "0" + minutes + ":" + seconds;
            }
            if (seconds < 10) {
                return minutes + ":0" + seconds;
            }
            return minutes + ":" + seconds;

        }
        // For 3725, hours is 1, rest is 125, minutes is 2 and seconds is 5, so the padded branch
        // returns "01:02:05".
        int hours = second / 3600;
        int rest = second - (hours * 3600);
        int minutes = rest / 60;
        int seconds = rest - (minutes * 60);
        if (hours < 10) {
            if (minutes < 10) {
                if (seconds < 10) {
                    return "0" + hours + ":0" + minutes + ":0" + seconds;
                }
                return "0" + hours + ":0" + minutes + ":" + seconds;
            }
            if (seconds < 10) {
                return "0" + hours + ":" + minutes + ":0" + seconds;
            }
            return "0" + hours + ":" + minutes + ":" + seconds;

        }
        // From 10 hours up the hour field is printed as is: 36005 gives 10 h, 0 min and 5 s, so
        // the result is "10:00:05".
        if (minutes < 10) {
            if (seconds < 10) {
                return hours + ":0" + minutes + ":0" + seconds;
            }
            return hours + ":0" + minutes + ":" + seconds;
        }

        if (seconds < 10) {
            return hours + ":" + minutes + ":0" + seconds;
        }
        return hours + ":" + minutes + ":" + seconds;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any exception while binding is caught below, and the view is returned as far as it was
        // filled, so one bad item gives a partly bound row instead of stopping the whole list.
        try {
            MyHolder holder;

            // A new row is inflated with a null parent, so layout_ attributes on the layout's root
            // are not turned into layout params for the list.
            if (convertView == null) {
                convertView = mInflayter.inflate(mLayout, null);

                holder = new MyHolder();
                holder.rlMain = (RelativeLayout) convertView.findViewById(R.id.rl_live_main);
                holder.rlLive = (RelativeLayout) convertView.findViewById(R.id.rl_left_live);
                holder.ivLiveCover = (ImageView) convertView.findViewById(R.id.iv_live_cover);
                holder.tvLiveTitle = (TextView) convertView.findViewById(R.id.tv_live_title);
                holder.tvLiveIcon = (TextView) convertView.findViewById(R.id.tv_live_icon);
                holder.tvLivePerNum = (TextView) convertView.findViewById(R.id.tv_live_per_num);
                holder.ivLiveAvatar = (ImageView) convertView.findViewById(R.id.iv_live_avatar);
                holder.tvLiveAuthor = (TextView) convertView.findViewById(R.id.tv_live_author);
                holder.llLiveFollow = (LinearLayout) convertView.findViewById(R.id.ll_live_follow);
                holder.linear_img_head = (AutoRelativeLayout) convertView.findViewById(R.id.linear_img_head);
                holder.ivLiveIconFollow = (ImageView) convertView.findViewById(R.id.iv_live_icon_follow);
                holder.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
                holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.ivLiveShare = (ImageView) convertView.findViewById(R.id.iv_live_share);
                holder.tvLiveFollow = (TextView) convertView.findViewById(R.id.tv_live_follow);
                holder.ivLoading = (ImageView) convertView.findViewById(R.id.iv_loading);
                holder.ivLiveAd = (ImageView) convertView.findViewById(R.id.iv_live_ad);
                holder.llLiveIconFollow = (LinearLayout) convertView.findViewById(R.id.ll_live_icon_follow);

                holder.llLiveComment = (LinearLayout) convertView.findViewById(R.id.ll_live_comment);
                holder.llLiveFollow = (LinearLayout) convertView.findViewById(R.id.ll_live_follow);
                holder.tvLiveCommentNum = (TextView) convertView.findViewById(R.id.tv_live_comment_count);
                holder.tvliveAd = (TextView) convertView.findViewById(R.id.tv_live_ad);
                holder.tv_video_time = (TextView) convertView.findViewById(R.id.tv_video_time);
                convertView.setTag(holder);

            } else {
                // A recycled row still shows its previous item's content, which is why every text,
                // visibility, image and listener below is set again on each call.
                holder = (MyHolder) convertView.getTag();
            }

            // Listeners are recreated on each bind and capture the current position, so a recycled
            // row opens the item it now shows; the ID is concatenated with "" to pass it as a
            // string.
            holder.rlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentNewActivity.startContentNewActivity(mContext, mData.get(position).getID() + "");
                }
            });


            holder.tvLiveTitle.setText(mData.get(position).getTitle());

            // Type "10" shows the comment count, the "ms" icon and the left live block. Any other
            // type hides that block and shows the look-ad text and its icon. A null type throws
            // and ends binding early.
            if (mData.get(position).getInt_type().equals("10")) {
                holder.tvLiveCommentNum.setText(mData.get(position).getInt_Comments());
                holder.ivLiveAd.setImageResource(R.drawable.ms);
                holder.rlLive.setVisibility(View.VISIBLE);
                holder.tvliveAd.setVisibility(View.GONE);
            } else {
                holder.rlLive.setVisibility(View.GONE);
                holder.ivLiveAd.setImageResource(R.drawable.icon_look_ad);
                holder.tvLiveCommentNum.setText(mContext.getString(R.string.look_ad));
                holder.tvliveAd.setVisibility(View.VISIBLE);
            }

            holder.llLiveComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentNewActivity.startContentNewActivity(mContext, mData.get(position).getID() + "");
                }
            });


            holder.ivLiveAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                    // Activity.
                    intent.putExtra("memberid", mData.get(position).getMember_ID()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });

            // IsLive "1" shows the LIVE badge with 12-pixel side padding and hides the duration.
            // Any other value shows the replay badge and, through the block below, maybe a
            // duration.
            if (mData.get(position).getIsLive().equals("1")) {
                holder.tvLiveIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_living_shap));
                holder.tvLiveIcon.setText("LIVE");
                holder.tvLiveIcon.setPadding(12, 0, 12, 0);
                holder.tv_video_time.setVisibility(View.GONE);
            } else {

                holder.tvLiveIcon.setText("回看");
                holder.tvLiveIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_living_shap_other));
                holder.tvLiveIcon.setPadding(3, 0, 0, 0);
                // OtherParameter holds the replay length in seconds. Values longer than 10
                // characters hide the duration. An empty value shows "▷ 00:00". "95" shows "▷
                // 01:35". A non-numeric value throws, which the outer catch turns into a partly
                // bound row.
                if (mData.get(position).getOtherParameter().length() > 10) {
                    holder.tv_video_time.setVisibility(View.GONE);
                } else {

                    long diff;
                    diff = !mData.get(position).getOtherParameter().equals("") ? Integer.valueOf(mData.get(position).getOtherParameter()) : 0;

                    holder.tv_video_time.setVisibility(View.VISIBLE);
                    holder.tv_video_time.setText("▷ " + getTime((int) diff));
                }
            }

            holder.tvLivePerNum.setText(mData.get(position).getInt_hist());

            // getVideoImg keeps only the first URL and its part before "&", then size parameters
            // are appended. For "a.jpg?x=1&y=2|b.jpg" the result is
            // "a.jpg?x=1&width=800&height=480".
            String imgUrl = getVideoImg(mData.get(position).getPicUrl());

            imgUrl = imgUrl + "&width=800&height=480";
            Log.e("封面", "-->" + imgUrl);

            GlideUtils.loadPic(mContext, imgUrl, holder.ivLiveCover);

            GlideUtils.loadHead(mContext, mData.get(position).getHeadimgurl(), holder.ivLiveAvatar);

            holder.tvLiveAuthor.setText(mData.get(position).getName());

            holder.tvLiveAuthor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", mData.get(position).getMember_ID()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);


                }
            });

            // The follow label and icon are bound from the row's own item, so a reused row shows
            // its own host's state.
            holder.tvLiveFollow.setText("1".equals(mData.get(position).getIsAttention()) ? "已关注" : "关注");
            holder.ivLiveIconFollow.setVisibility("1".equals(mData.get(position).getIsAttention()) ? View.GONE : View.VISIBLE);
            // A final copy of the holder, so the follow listener below and the request callbacks
            // it starts can reach this row's label and loading image.
            final MyHolder holderLive = holder;
            holder.llLiveIconFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The follow state is read back from the label: if the jiaguanzhu string
                    // equals "+" plus the current label, the click follows; any other label
                    // unfollows. The item states set in connectGZ and connectQXGZ therefore decide
                    // the next branch.
                    if (mContext.getResources().getText(R.string.jiaguanzhu).equals("+" + holderLive.tvLiveFollow.getText().toString())) {
                        // Without a stored USER_ID the follow click opens the login screen instead
                        // of sending a request.
                        if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                            Intent intent = new Intent(mContext, NewLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } else {
                            try {
                                connectGZ(mData.get(position), holderLive);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // The unfollow path does no login check here; connectQXGZ does it itself
                        // and opens the login screen when no user is stored.
                        connectQXGZ(mData.get(position), holderLive);
                    }
                }
            });

            holder.ivLiveShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The share uses the item's cover picture and share URL. UMWeb is built
                        // even from an empty URL, but the thumbnail is added only for a non-empty
                        // one.
                        String imagpath = mData.get(position).getPicUrl();
                        String url = mData.get(position).getShareurl();
                        final UMWeb web = new UMWeb(url);

                        if (!url.equals("")) {
                            // The thumbnail is built from the cover picture, and only when the share
                            // URL is non-empty.
                            UMImage image = new UMImage(mContext.getApplicationContext(), getVideoImg(imagpath));
                            web.setThumb(image);
                        }
                        web.setTitle(mData.get(position).getName());
                        web.setDescription(mData.get(position).getName());
                        // The board lists QQ, WeChat, QZone, WeChat Moments and WeChat Favorites,
                        // plus a custom button labelled "举报" with keyword "jubao". The click
                        // callback chooses its branch by comparing the clicked button's mShowWord
                        // label.
                        new ShareAction((Activity) mContext).withMedia(web).withText(mData.get(position).getName()).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE).addButton("举报", "umeng_sharebutton_custom", "jubao", "jubao").setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {

                                // The custom button opens NewWebActivity with the host's member ID
                                // under the key "id".
                                if (snsPlatform.mShowWord.equals("举报")) {
                                    Intent intent = new Intent(mContext, NewWebActivity.class);
                                    intent.putExtra("id", mData.get(position).getMember_ID());
                                    mContext.startActivity(intent);

                                } else if (snsPlatform.mShowWord.equals("我的粉丝")) {

                                    // The fans and follow branches need a stored USER_ID, or they
                                    // open login. They also need a BIT_AUTH that is neither empty
                                    // nor "False", or they show a toast. Only then do they open
                                    // the list screen with the item's ID, a title built from its
                                    // name, and type "0".
                                    if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                                        Intent intent = new Intent(mContext, NewLoginActivity.class);
                                        mContext.startActivity(intent);
                                    } else if (SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("") || SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("False")) {
                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Intent intent = new Intent(mContext, MyFansActivity.class);
                                        intent.putExtra("from", "art");
                                        intent.putExtra("id", mData.get(position).getID());
                                        intent.putExtra("content_title", mData.get(position).getName() + "正在直播，快来观看吧。");
                                        intent.putExtra("type", "0");
                                        mContext.startActivity(intent);
                                    }

                                } else if (snsPlatform.mShowWord.equals("我的关注")) {

                                    if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                                        Intent intent = new Intent(mContext, NewLoginActivity.class);
                                        mContext.startActivity(intent);
                                    } else if (SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("") || SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("False")) {
                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();

                                    } else {
                                        Intent intent = new Intent(mContext, MyFollowActivity.class);
                                        intent.putExtra("from", "art");
                                        intent.putExtra("id", mData.get(position).getID());
                                        intent.putExtra("content_title", mData.get(position).getName() + "正在直播，快来观看吧。");
                                        intent.putExtra("type", "0");
                                        mContext.startActivity(intent);
                                    }

                                } else {
                                    try {
                                        // Any other button shares the same UMWeb and text to the
                                        // chosen platform. Only onStart acts; result, error and
                                        // cancel are ignored.
                                        new ShareAction((Activity) mContext).withMedia(web).withText(mData.get(position).getName()).setPlatform(platform).setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                                AppUtils.isCanShare(share_media, mContext);
                                                // The share is reported when it starts, not when it
                                                // succeeds, so a share the user cancels is still
                                                // recorded.
                                                reportShare(mData.get(position).getID());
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
            // Returns the recycled view, or an empty View when none exists, so the list always
            // gets a non-null view even when inflating or binding failed.
            return convertView != null ? convertView : new View(mContext);
        }
    }

    /**
     * Posts an "Article_Share" record with the item ID and the stored user ID (empty when no user
     * is stored). Both callbacks are empty, so failures are silent and nothing in the list
     * changes.
     */
    private void reportShare(String id) {
        RequestParams param = new RequestParams(mContext);
        param.put("OP", "Article_Share");
        param.put("Articel_ID", id);
        param.put("Member_Id", SPUtils.getPrefString(mContext, "USER_ID", ""));
        OkHttpUtils.post().params(param).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Status status, int id) {

            }

        });
    }

    /**
     * Keeps the text before the first "|" and then before the first "&". An empty string comes
     * back empty, because split returns one empty element, and a null picUrl throws.
     */
    private String getVideoImg(String picUrl) {
        String imgUrl = picUrl.split("\\|")[0];
        String[] strs = imgUrl.split("&");
        return strs[0];
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item ID, so IDs follow list order rather than the item's
        // server ID.
        return position;
    }

    /**
     * Caches each row's child views once at inflation and is stored as the row view's tag, so
     * recycled rows skip the findViewById lookups.
     */
    private class MyHolder {
        private RelativeLayout rlMain;
        private RelativeLayout rlLive;
        private ImageView ivLiveCover;
        private TextView tvLiveTitle;
        private TextView tvLiveIcon;
        private TextView tvLivePerNum;
        private ImageView ivLiveAvatar;
        private TextView tvLiveAuthor;
        private LinearLayout llLiveFollow;
        private AutoRelativeLayout linear_img_head;
        private ImageView ivLiveIconFollow;
        private ImageView iv_bg;
        private ImageView iv_icon;
        private ImageView ivLiveShare;
        private TextView tvLiveFollow;
        private ImageView ivLoading;
        private ImageView ivLiveAd;
        private TextView tvliveAd;
        private LinearLayout llLiveIconFollow;
        private LinearLayout llLiveComment;
        private TextView tvLiveCommentNum;
        private TextView tv_video_time;
    }

    /**
     * 显示图像
     */
    public void showImageView(ImageView imageview) {
        imageview.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.tip);
        anim.setInterpolator(new LinearInterpolator());
        imageview.startAnimation(anim);
    }

    /**
     * 隐藏图像
     */
    public void hideImageView(ImageView imageview) {
        imageview.clearAnimation();
        imageview.setVisibility(View.GONE);
    }

    /**
     * Follows the item's host for the stored user. Nothing happens when no user is stored. The
     * loading image shows until the request ends either way.
     */
    private void connectGZ(final ZXDate.DataBean item, final MyHolder viewHolderLive) {
        String memberid = SPUtils.getPrefString(mContext, "USER_ID", "");
        if (memberid.equals("")) {
        } else {
            showImageView(viewHolderLive.ivLoading);
            RequestParams param = new RequestParams(mContext);
            param.put("OP", "AddAttention");
            param.put("Member_ID", SPUtils.getPrefString(mContext, "USER_ID", ""));
            param.put("Member_ID_Friend", item.getMember_ID());
            // Besides the two member IDs, the follow request sends the stored username as Name.
            param.put("Name", SPUtils.getPrefString(mContext, "username", ""));
            OkHttpUtils.post().params(param).url(Constants.LIVEURL).build().execute(new StatusCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideImageView(viewHolderLive.ivLoading);
                }

                @Override
                public void onResponse(Status status, int id) {
                    // The loading image is hidden before the null check, so it also goes away when
                    // no Status comes back.
                    hideImageView(viewHolderLive.ivLoading);
                    if (status == null) {
                        return;
                    }
                    // Only error code "200" changes the item; its rebound row then shows the new
                    // label and hides the icon, so the next click takes the unfollow branch.
                    if (status.getErrorCode().equals("200")) {
                        item.setIsAttention("1");
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }


    /**
     * Unfollows the item's host. The loading image is shown before the login check, and is hidden
     * again when no user is stored or when the request ends.
     */
    private void connectQXGZ(final ZXDate.DataBean item, final MyHolder viewHolderLive) {
        showImageView(viewHolderLive.ivLoading);
        // The user ID is read into memberID and sent as Member_ID. The check on the next line
        // reads the same preference again.
        String memberID = SPUtils.getPrefString(mContext, "USER_ID", "");
        if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
            hideImageView(viewHolderLive.ivLoading);
            Intent intent = new Intent(mContext, NewLoginActivity.class);
            mContext.startActivity(intent);
        } else {

            try {
                RequestParams param = new RequestParams(mContext);
                param.put("OP", "DelAttention");
                param.put("Member_ID", memberID);
                param.put("Member_ID_Friend", item.getMember_ID());
                OkHttpUtils.post().params(param).url(Constants.LIVEURL).build().execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the loading image is hidden and the item's attention
                        // flag stays as it was, so the label still offers unfollow.
                        hideImageView(viewHolderLive.ivLoading);
                    }

                    @Override
                    public void onResponse(Status status, int id) {
                        hideImageView(viewHolderLive.ivLoading);
                        if (status == null) {
                            return;
                        }
                        // On "200" the item is marked unfollowed; its rebound row shows the label
                        // and icon again, so the next click compares equal to the follow text.
                        if (status.getErrorCode().equals("200")) {
                            item.setIsAttention("0");
                            notifyDataSetChanged();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
