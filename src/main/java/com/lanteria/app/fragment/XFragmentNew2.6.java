package com.lanteria.app.fragment;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.lanteria.app.R;
import com.lanteria.app.activity.ContentActivity;
import com.lanteria.app.activity.NewWebActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.live.FullScreenLive02Activity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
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
import com.zhy.autolayout.utils.AutoUtils;
import java.net.URLEncoder;

/**
 * Fragment whose list adapter builds and binds the rows of the feed:
 * articles, videos, video ads and live streams.
 */
public class XFragmentNew2 extends Fragment {
    private TextView tv_title;
    private ImageView iv_loading;
    /**
     * Host activity, used as the Context for inflating, image loading, resources and starting
     * activities. It must be set before the adapter binds any row.
     */
    private FragmentActivity mFMActivity;
    /**
     * Feed data. getData() is indexed by list position, both when binding and later when a click
     * arrives.
     */
    private ZXDate zxDate;

    /**
     * The video-row holder most recently created or reused by getView. It is null after any other
     * row type is bound.
     */
    private ViewHolderOne holderOne;



    /**
     * Title of the latest share click. It is shared by all rows and read again when the user picks
     * a platform.
     */
    private String mStrTitle = "";

    /**
     * 直播类
     */
    private class ViewHolderLive {
        /**
         * Filled from list_item_live for rows of type 10.
         */
        private ImageView ivLiveShare;
        private ImageView ivLiveIconFollow;
        private LinearLayout llLiveFollow;
        private ImageView ivLiveAvatar;
        private RelativeLayout rlMain;
        private ImageView ivLiveCover;
        private TextView tvLiveTitle;
        private TextView tvLiveIcon;
        private TextView tvLivePerNum;
        private TextView tvLiveAuthor;
        private TextView tvLiveFollow;
        private ImageView ivLoading;
    }

    /**
     * 视频广告的viewholder
     */
    class ViewHolderTwo {
        /**
         * Filled from item_video_ad for rows of type 5.
         */
        private TextView tvTitle;
        private LinearLayout llTitle;
        private FrameLayout frameLayout;
        private ImageView ivVideoAd;
        private LinearLayout llUser;
        private TextView tvAuthor;
        private TextView tvVideoFollow;
        private TextView tvCommentCount;
        private ImageView ivAvatar;
        private ImageView ivVideoShare;
        private ImageView ivIconFollow;
        private LinearLayout llCommentCount;
        private LinearLayout llIconFollow;
        private ImageView ivLoading;
    }

    /**
     * 视频的类
     */
    class ViewHolderOne {
        /**
         * Filled from item_video_list for rows of type 4. videoPlayer keeps its state across
         * recycling.
         */
        private CircleImageView ivAvatar;
        private LinearLayout llUser;
        private JCVideoPlayer videoPlayer;
        private LinearLayout llTitle;
        private TextView tvTitle;
        private LinearLayout llDuration;
        private TextView tvDuration;
        private TextView tvWatchCount;
        private TextView tvAuthor;
        private TextView tvVideoFollow;
        private TextView tvCommentCount;
        private ImageView ivVideoShare;
        private LinearLayout llIconFollow;
        private LinearLayout llCommentCount;
        private ImageView ivIconFollow;
        private ImageView ivLoading;
    }

    class ViewHolder1 {
        /**
         * Filled from item_pt for rows of type 0: text only, with no images.
         */
        View view_temp;
        TextView tv_name;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_int_type;
    }

    class ViewHolder2 {
        /**
         * Filled from item_pt1 for rows of type 1: one picture, with an optional video bottom bar.
         */
        View view_temp;
        TextView tv_name;
        ImageView iv_bg;
        ImageView iv_video_share;
        TextView tv_time;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_int_type;
        ImageView ivVideo;
        AutoLinearLayout ll_videoBottom;
        AutoLinearLayout ll_type2Bottom;
        ImageView iv_avatar;
        TextView tv_author;
        TextView tv_see_count;
    }

    class ViewHolder3 {
        /**
         * Filled from item_pt3 for rows of type 2: three pictures.
         */
        View view_temp;
        TextView tv_name;
        ImageView iv_bg1;
        ImageView iv_bg2;
        ImageView iv_bg3;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_int_type;

    }

    class ViewHolder11 {
        /**
         * Filled from item_pt11 for rows of type 3: a single cover with an optional time label.
         */
        View view_temp;
        TextView tv_name;
        ImageView iv_bg;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_video_time;
        TextView tv_int_type;
    }

    /**
     * Feed adapter. Each view type maps to one layout and one holder class, and the holder is
     * rebound from zxDate on every getView call.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getViewTypeCount() {
            // ListView keeps a separate pool of recycled rows for each view type. It expects every
            // value returned by getItemViewType to lie between 0 and this count minus one. The
            // layouts below are chosen by type, so this count has to grow together with any new
            // row type.
            return 6;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are not tied to items and change when the list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // holderOne lives on the fragment, not in this method. Clearing it here means it is
            // null after any non-video row is bound. After a type-4 row it refers to that row's
            // holder until the next call. Code that reads the field outside getView sees only the
            // most recently bound video row.
            holderOne = null;
            ViewHolder1 holder1;
            ViewHolder2 holder2;
            ViewHolder3 holder3;
            ViewHolder11 holder11;
            ViewHolderTwo holderTwo;
            ViewHolderLive holderLive;
            int type = getItemViewType(position);
            // Every view created here gets its holder as tag, because only these views come back
            // as convertView. A type with no case leaves convertView null, and getView then
            // returns null.
            if (convertView == null) {
                holder1 = null;
                holder2 = null;
                holder3 = null;
                holder11 = null;
                holderTwo = null;
                holderLive = null;
                switch (type) {
                    case 0:
                        holder1 = new ViewHolder1();
                        // The layout is inflated without a parent, so the root's layout_
                        // attributes in the XML are not turned into LayoutParams. The list assigns
                        // default ones when it adds the row.
                        convertView = LayoutInflater.from(mFMActivity).inflate(R.layout.item_pt, null);
                        holder1.tv_name = convertView.findViewById(R.id.tv_name);
                        holder1.tv_a = convertView.findViewById(R.id.tv_a);
                        holder1.tv_b = convertView.findViewById(R.id.tv_b);
                        holder1.tv_c = convertView.findViewById(R.id.tv_c);
                        holder1.tv_int_type = convertView.findViewById(R.id.tv_int_type);
                        holder1.view_temp = convertView.findViewById(R.id.view_temp);
                        convertView.setTag(holder1);
                        // AutoUtils.autoSize runs once, at inflation, and recycled rows keep the
                        // sizes set here. The video, ad and live layouts skip this call.
                        AutoUtils.autoSize(convertView);
                        break;
                    case 1:
                        holder2 = new ViewHolder2();
                        convertView = LayoutInflater.from(mFMActivity).inflate(R.layout.item_pt1, null);
                        holder2.tv_name = convertView.findViewById(R.id.tv_name);
                        holder2.iv_bg = convertView.findViewById(R.id.iv_bg);
                        holder2.tv_a = convertView.findViewById(R.id.tv_a);
                        holder2.tv_b = convertView.findViewById(R.id.tv_b);
                        holder2.tv_c = convertView.findViewById(R.id.tv_c);
                        holder2.tv_time = convertView.findViewById(R.id.tv_video_time);
                        holder2.tv_int_type = convertView.findViewById(R.id.tv_int_type);
                        holder2.view_temp = convertView.findViewById(R.id.view_temp);

                        holder2.ivVideo = convertView.findViewById(R.id.iv_video);
                        holder2.ll_videoBottom = convertView.findViewById(R.id.ll_videoBottom);
                        holder2.ll_type2Bottom = convertView.findViewById(R.id.ll_type2Bottom);
                        holder2.iv_avatar = convertView.findViewById(R.id.iv_avatar);
                        holder2.iv_video_share = convertView.findViewById(R.id.iv_video_share);
                        holder2.tv_author = convertView.findViewById(R.id.tv_author);
                        holder2.tv_see_count = convertView.findViewById(R.id.tv_see_count);


                        convertView.setTag(holder2);
                        AutoUtils.autoSize(convertView);
                        break;
                    case 2:
                        holder3 = new ViewHolder3();
                        convertView = LayoutInflater.from(mFMActivity).inflate(R.layout.item_pt3, null);
                        holder3.tv_name = convertView.findViewById(R.id.tv_name);
                        holder3.iv_bg1 = convertView.findViewById(R.id.iv_bg1);
                        holder3.iv_bg2 = convertView.findViewById(R.id.iv_bg2);
                        holder3.iv_bg3 = convertView.findViewById(R.id.iv_bg3);
                        holder3.tv_a = convertView.findViewById(R.id.tv_a);
                        holder3.tv_b = convertView.findViewById(R.id.tv_b);
                        holder3.tv_c = convertView.findViewById(R.id.tv_c);
                        holder3.tv_int_type = convertView.findViewById(R.id.tv_int_type);
                        holder3.view_temp = convertView.findViewById(R.id.view_temp);

                        convertView.setTag(holder3);
                        AutoUtils.autoSize(convertView);
                        break;
                    case 3:
                        holder11 = new ViewHolder11();
                        convertView = LayoutInflater.from(mFMActivity).inflate(R.layout.item_pt11, null);
                        holder11.tv_name = convertView.findViewById(R.id.tv_name);
                        holder11.iv_bg = convertView.findViewById(R.id.iv_bg);
                        holder11.tv_a = convertView.findViewById(R.id.tv_a);
                        holder11.tv_b = convertView.findViewById(R.id.tv_b);
                        holder11.tv_c = convertView.findViewById(R.id.tv_c);
                        holder11.tv_video_time = convertView.findViewById(R.id.tv_video_time);
                        holder11.tv_int_type = convertView.findViewById(R.id.tv_int_type);
                        holder11.view_temp = convertView.findViewById(R.id.view_temp);

                        convertView.setTag(holder11);
                        AutoUtils.autoSize(convertView);
                        break;
                    case 4:
                        holderOne = new ViewHolderOne();
                        convertView = LayoutInflater.from(mFMActivity).inflate(R.layout.item_video_list, null);
                        holderOne.llUser = convertView.findViewById(R.id.ll_user);
                        holderOne.videoPlayer = convertView.findViewById(R.id.video_player);
                        // Hiding the back button once at inflation is enough, because a recycled
                        // type-4 row keeps the same player instance.
                        holderOne.videoPlayer.ivBack.setVisibility(View.GONE);
                        holderOne.llTitle = convertView.findViewById(R.id.ll_title);
                        holderOne.tvTitle = convertView.findViewById(R.id.tv_title);
                        holderOne.tvWatchCount = convertView.findViewById(R.id.tv_watch_count);
                        holderOne.llDuration = convertView.findViewById(R.id.ll_duration);
                        holderOne.tvDuration = convertView.findViewById(R.id.tv_duration);
                        holderOne.ivAvatar = convertView.findViewById(R.id.iv_avatar);
                        holderOne.tvAuthor = convertView.findViewById(R.id.tv_author);
                        holderOne.tvVideoFollow = convertView.findViewById(R.id.tv_video_follow);
                        holderOne.tvCommentCount = convertView.findViewById(R.id.tv_comment_count);
                        holderOne.ivVideoShare = convertView.findViewById(R.id.iv_video_share);
                        holderOne.llIconFollow = convertView.findViewById(R.id.ll_icon_follow);
                        holderOne.ivIconFollow = convertView.findViewById(R.id.iv_icon_follow);
                        holderOne.llCommentCount = convertView.findViewById(R.id.ll_comment_count);
                        holderOne.ivLoading = convertView.findViewById(R.id.iv_loading);
                        convertView.setTag(holderOne);
                        break;
                    case 5:
                        holderTwo = new ViewHolderTwo();
                        convertView = LayoutInflater.from(mFMActivity).inflate(R.layout.item_video_ad, null);
                        holderTwo.frameLayout = convertView.findViewById(R.id.fl_main);
                        holderTwo.ivVideoAd = convertView.findViewById(R.id.iv_ad_cover);
                        holderTwo.llTitle = convertView.findViewById(R.id.ll_title);
                        holderTwo.tvTitle = convertView.findViewById(R.id.tv_title);
                        holderTwo.llUser = convertView.findViewById(R.id.ll_user);
                        holderTwo.ivAvatar = convertView.findViewById(R.id.iv_avatar);
                        holderTwo.tvAuthor = convertView.findViewById(R.id.tv_author);
                        holderTwo.llIconFollow = convertView.findViewById(R.id.ll_icon_follow);
                        holderTwo.ivIconFollow = convertView.findViewById(R.id.iv_icon_follow);
                        holderTwo.tvVideoFollow = convertView.findViewById(R.id.tv_video_follow);
                        holderTwo.llCommentCount = convertView.findViewById(R.id.ll_comment_count);
                        holderTwo.tvCommentCount = convertView.findViewById(R.id.tv_comment_count);
                        holderTwo.ivVideoShare = convertView.findViewById(R.id.iv_video_share);
                        holderTwo.ivLoading = convertView.findViewById(R.id.iv_loading);
                        convertView.setTag(holderTwo);
                        break;
                    case 10:
                        holderLive = new ViewHolderLive();
                        convertView = LayoutInflater.from(mFMActivity).inflate(R.layout.list_item_live, null);
                        holderLive.rlMain = convertView.findViewById(R.id.rl_live_main);
                        holderLive.ivLiveCover = convertView.findViewById(R.id.iv_live_cover);
                        holderLive.tvLiveTitle = convertView.findViewById(R.id.tv_live_title);
                        holderLive.tvLiveIcon = convertView.findViewById(R.id.tv_live_icon);
                        holderLive.tvLivePerNum = convertView.findViewById(R.id.tv_live_per_num);
                        holderLive.ivLiveAvatar = convertView.findViewById(R.id.iv_live_avatar);
                        holderLive.tvLiveAuthor = convertView.findViewById(R.id.tv_live_author);
                        holderLive.llLiveFollow = convertView.findViewById(R.id.ll_live_follow);
                        holderLive.ivLiveIconFollow = convertView.findViewById(R.id.iv_live_icon_follow);
                        holderLive.ivLiveShare = convertView.findViewById(R.id.iv_live_share);
                        holderLive.tvLiveFollow = convertView.findViewById(R.id.tv_live_follow);
                        holderLive.ivLoading = convertView.findViewById(R.id.iv_loading);
                        convertView.setTag(holderLive);
                        break;
                }
            } else {
                holder1 = null;
                holder2 = null;
                holder3 = null;
                holder11 = null;
                holderTwo = null;
                holderLive = null;
                switch (type) {
                    case 0:
                        // The cast relies on ListView handing back only views created for the same
                        // type, which it does per getItemViewType. A tag from another layout would
                        // throw ClassCastException here.
                        holder1 = (ViewHolder1) convertView.getTag();
                        break;
                    case 1:
                        holder2 = (ViewHolder2) convertView.getTag();
                        break;
                    case 2:
                        holder3 = (ViewHolder3) convertView.getTag();
                        break;
                    case 3:
                        holder11 = (ViewHolder11) convertView.getTag();
                        break;
                    case 4:
                        holderOne = (ViewHolderOne) convertView.getTag();
                        break;
                    case 5:
                        holderTwo = (ViewHolderTwo) convertView.getTag();
                        break;
                    case 10:
                        holderLive = (ViewHolderLive) convertView.getTag();
                        break;
                }
            }

            // Binding runs on every call, for fresh and recycled views alike. Any view property
            // that a branch below does not set keeps the value it had for the item the view showed
            // before.
            switch (type) {
                case 0:
                    // Items are read by position from zxDate.getData(), which must hold at least
                    // position+1 entries. Every click handler below reads the list again at click
                    // time. It therefore acts on whatever item sits at that index then, not
                    // necessarily the one that was bound.
                    holder1.tv_name.setText(zxDate.getData().get(position).getTitle());
                    holder1.tv_a.setText(zxDate.getData().get(position).getName());
                    // view_temp ends up GONE on every row, including the last one.
                    if (position == zxDate.getData().size() - 1) {
                        holder1.view_temp.setVisibility(View.GONE);
                    } else {
                        holder1.view_temp.setVisibility(View.GONE);
                    }
                    String theInt_hist = zxDate.getData().get(position).getInt_hist();
                    // Int_hist is a String. It is shown as that text followed by the liulan
                    // string, for example "120" plus that string.
                    holder1.tv_b.setText(theInt_hist + getString(R.string.liulan));
                    holder1.tv_c.setText(TimeFormatUtils.getDate(mFMActivity, zxDate.getData().get(position).getPubDate()));
                    String int_type = zxDate.getData().get(position).getInt_type();
                    // int_type picks the label: "3" advertisement, "5" huodong, "6" toupiao, "7"
                    // tuji, "8" zhaopin, and "10" zhibo or huifang depending on isLive. Any other
                    // code hides the label. int_type must not be null, because equals is called on
                    // it.
                    if (int_type.equals("3")) {
                        holder1.tv_int_type.setText(R.string.advertisement);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_advertise));
                        holder1.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder1.tv_a.setText(zxDate.getData().get(position).getName());
                        // Advertisement rows hide the date in tv_c. This is the only branch in
                        // this case that changes tv_c's visibility.
                        holder1.tv_c.setVisibility(View.GONE);
                    } else if (int_type.equals("5")) {
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setText(R.string.huodong);
                        holder1.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_active));
                        holder1.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (int_type.equals("6")) {
                        holder1.tv_int_type.setText(R.string.toupiao);
                        holder1.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_vote));
                        holder1.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_vote));
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                    } else if (int_type.equals("7")) {
                        holder1.tv_int_type.setText(R.string.tuji);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_pics));
                        holder1.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (int_type.equals("8")) {
                        holder1.tv_int_type.setText(R.string.zhaopin);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_recruit));
                        holder1.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (int_type.equals("10")) {
                        String isLive = zxDate.getData().get(position).getIsLive();
                        // isLive "1" selects zhibo, and any other value selects huifang. isLive
                        // must not be null.
                        if (isLive.equals("1")) {
                            holder1.tv_int_type.setText(R.string.zhibo);
                        } else {
                            holder1.tv_int_type.setText(R.string.huifang);
                        }
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_live));
                        holder1.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder1.tv_int_type.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    // picUrl holds "|"-separated segments, and every literal "null|" is removed,
                    // not only a leading one. For example, "null|a.jpg?id=7&w=1|b.jpg" becomes
                    // "a.jpg?id=7&w=1|b.jpg". The "|" is escaped because split takes a regular
                    // expression.
                    String picUrl1 = zxDate.getData().get(position).getPicUrl().replace("null|", "");
                    String[] split1 = picUrl1.split("\\|");
                    holder2.tv_name.setText(zxDate.getData().get(position).getTitle());
                    // Only the first segment is used. Everything from its first "&" onwards is
                    // dropped and a fixed size is appended, so "a.jpg?id=7&w=1" becomes
                    // "a.jpg?id=7&width=1100&height=550". The appended text starts with "&", so it
                    // forms query parameters only when the segment already has a "?".
                    GlideUtils.loadPic(mFMActivity, split1[0].split("&")[0] + "&width=1100&height=550", holder2.iv_bg);
                    holder2.tv_a.setText(zxDate.getData().get(position).getName());
                    if (position == zxDate.getData().size() - 1) {
                        holder2.view_temp.setVisibility(View.GONE);
                    } else {
                        holder2.view_temp.setVisibility(View.GONE);
                    }
                    String theInt_hist1 = zxDate.getData().get(position).getInt_hist();
                    holder2.tv_b.setText(theInt_hist1 + getString(R.string.liulan));
                    holder2.tv_c.setText(TimeFormatUtils.getDate(mFMActivity, zxDate.getData().get(position).getPubDate()));
                    String int_type1 = zxDate.getData().get(position).getInt_type();
                    String bit_show_pic = zxDate.getData().get(position).getBit_show_pic();
                    // A type-2 row shows the video variant only when bit_show_pic is exactly
                    // "True" and VodUrl is not empty. "False" shows the plain bottom bar. With any
                    // other combination, the three bottom views keep their visibility from the
                    // view's previous binding.
                    if (int_type1.equals("2")) {
                        if (bit_show_pic.equals("True")
                                && !TextUtils.isEmpty(zxDate.getData().get(position).getVodUrl())) {
                            holder2.ivVideo.setVisibility(View.VISIBLE);
                            holder2.ll_type2Bottom.setVisibility(View.GONE);
                            holder2.ll_videoBottom.setVisibility(View.VISIBLE);
                            // The "" + prefix turns a null Int_hist or Name into the visible text
                            // "null" instead of throwing.
                            holder2.tv_see_count.setText("" + theInt_hist1);
                            holder2.tv_author.setText("" + zxDate.getData().get(position).getName());
                            GlideUtils.loadPic(mFMActivity, zxDate.getData().get(position).getHeadimgurl(),
                                    holder2.iv_avatar);
                            holder2.iv_video_share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    VideoShare(zxDate.getData().get(position));
                                }
                            });
                            holder2.ll_videoBottom.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e("zxposition ===??", "" + position);
                                    // Items whose int_type is "9" open ContentActivity, with the
                                    // ID passed as "id". Every other type opens
                                    // ContentNewActivity.
                                    if (zxDate.getData().get(position).getInt_type().equals("9")) {
                                        mFMActivity.startActivity(new Intent(mFMActivity,
                                                ContentActivity.class).putExtra("id",
                                                zxDate.getData().get(position).getID()));
                                    } else {
                                        ContentNewActivity.startContentNewActivity(mFMActivity,
                                                zxDate.getData().get(position).getID());
                                    }
                                }
                            });
                            holder2.iv_avatar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the avatar here opens the author's profile by
                                    // Member_ID without a login check. In video and ad rows, the
                                    // same action requires a stored USER_ID.
                                    Intent intent = new Intent(mFMActivity, PersonalDetailsActivity.class);
                                    intent.putExtra("memberid", zxDate.getData().get(position).getMember_ID());
                                    startActivity(intent);
                                }
                            });
                        } else if (bit_show_pic.equals("False")) {
                            holder2.ivVideo.setVisibility(View.GONE);
                            holder2.ll_type2Bottom.setVisibility(View.VISIBLE);
                            holder2.ll_videoBottom.setVisibility(View.GONE);
                        }
                        holder2.tv_time.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setVisibility(View.GONE);
                        // tv_time shows "▷" directly followed by the first "|" segment of
                        // OtherParameter, so "03:25|x" gives "▷03:25". There is no space here,
                        // while type-3 rows write "▷ " with a space.
                        String[] durationParts = zxDate.getData().get(position).getOtherParameter().split("\\|");
                        holder2.tv_time.setText("▷" + durationParts[0]);
                    } else if (int_type1.equals("3")) {
                        holder2.ll_type2Bottom.setVisibility(View.VISIBLE);
                        holder2.ll_videoBottom.setVisibility(View.GONE);
                        holder2.ivVideo.setVisibility(View.GONE);
                        holder2.tv_int_type.setText(R.string.advertisement);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_advertise));
                        holder2.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder2.tv_a.setText(zxDate.getData().get(position).getName());
                        holder2.tv_c.setVisibility(View.GONE);
                    } else if (int_type1.equals("5")) {
                        holder2.ll_type2Bottom.setVisibility(View.VISIBLE);
                        holder2.ll_videoBottom.setVisibility(View.GONE);
                        holder2.ivVideo.setVisibility(View.GONE);
                        holder2.tv_int_type.setText(R.string.huodong);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_active));
                        holder2.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (int_type1.equals("6")) {
                        holder2.ll_type2Bottom.setVisibility(View.VISIBLE);
                        holder2.ll_videoBottom.setVisibility(View.GONE);
                        holder2.ivVideo.setVisibility(View.GONE);
                        holder2.tv_int_type.setText(R.string.toupiao);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_vote));
                        holder2.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (int_type1.equals("7")) {
                        holder2.ll_type2Bottom.setVisibility(View.VISIBLE);
                        holder2.ll_videoBottom.setVisibility(View.GONE);
                        holder2.ivVideo.setVisibility(View.GONE);
                        holder2.tv_int_type.setText(R.string.tuji);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_pics));
                        holder2.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (int_type1.equals("8")) {
                        holder2.ll_type2Bottom.setVisibility(View.VISIBLE);
                        holder2.ll_videoBottom.setVisibility(View.GONE);
                        holder2.ivVideo.setVisibility(View.GONE);
                        holder2.tv_int_type.setText(R.string.zhaopin);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_recruit));
                        holder2.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (int_type1.equals("10")) {
                        holder2.ll_type2Bottom.setVisibility(View.VISIBLE);
                        holder2.ll_videoBottom.setVisibility(View.GONE);
                        holder2.ivVideo.setVisibility(View.GONE);
                        if (zxDate.getData().get(position).getIsLive().equals("1")) {
                            holder2.tv_int_type.setText(R.string.zhibo);
                        } else {
                            holder2.tv_int_type.setText(R.string.huifang);
                        }
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_live));
                        holder2.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder2.ll_type2Bottom.setVisibility(View.VISIBLE);
                        holder2.ll_videoBottom.setVisibility(View.GONE);
                        holder2.ivVideo.setVisibility(View.GONE);
                        // Codes with no label hide the time and the label and show the plain
                        // bottom bar.
                        holder2.tv_time.setVisibility(View.GONE);
                        holder2.tv_int_type.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    String picUrl2 = zxDate.getData().get(position).getPicUrl().replace("null|", "");
                    final String[] split2 = picUrl2.split("\\|");
                    holder3.tv_name.setText(zxDate.getData().get(position).getTitle());
                    holder3.tv_a.setText(zxDate.getData().get(position).getName());
                    if (position == zxDate.getData().size() - 1) {
                        holder3.view_temp.setVisibility(View.GONE);
                    } else {
                        holder3.view_temp.setVisibility(View.GONE);
                    }
                    String theInt_hist2 = zxDate.getData().get(position).getInt_hist();
                    holder3.tv_b.setText(theInt_hist2 + getString(R.string.liulan));
                    holder3.tv_c.setText(TimeFormatUtils.getDate(mFMActivity, zxDate.getData().get(position).getPubDate()));
                    // The third image is requested only when at least three segments exist. Every
                    // segment is cut at its first "&" and given a fixed 550x360 size.
                    if (split2.length >= 3) {
                        GlideUtils.loadPic(mFMActivity, split2[0].split("&")[0] + "&width=550&height=360", holder3.iv_bg1);
                        GlideUtils.loadPic(mFMActivity, split2[1].split("&")[0] + "&width=550&height=360", holder3.iv_bg2);
                        GlideUtils.loadPic(mFMActivity, split2[2].split("&")[0] + "&width=550&height=360", holder3.iv_bg3);
                    }

                    // These two loads run for every three-picture row. After "null|" is stripped,
                    // picUrl must therefore split into at least two segments. With a single
                    // segment, split2[1] throws ArrayIndexOutOfBoundsException out of getView.
                    GlideUtils.loadPic(mFMActivity, split2[0].split("&")[0] + "&width=550&height=360", holder3.iv_bg1);
                    GlideUtils.loadPic(mFMActivity, split2[1].split("&")[0] + "&width=550&height=360", holder3.iv_bg2);
                    String int_type2 = zxDate.getData().get(position).getInt_type();
                    if (int_type2.equals("3")) {
                        holder3.tv_int_type.setText(R.string.advertisement);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_advertise));
                        holder3.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder3.tv_a.setText(zxDate.getData().get(position).getName());
                        holder3.tv_c.setVisibility(View.GONE);
                    } else if (int_type2.equals("5")) {
                        holder3.tv_int_type.setText(R.string.huodong);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_active));
                        holder3.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (int_type2.equals("6")) {
                        holder3.tv_int_type.setText(R.string.toupiao);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_vote));
                        holder3.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (int_type2.equals("7")) {
                        holder3.tv_int_type.setText(R.string.tuji);
                        holder3.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_pics));
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (int_type2.equals("8")) {
                        holder3.tv_int_type.setText(R.string.zhaopin);
                        holder3.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_recruit));
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (int_type2.equals("10")) {
                        if (zxDate.getData().get(position).getIsLive().equals("1")) {
                            holder3.tv_int_type.setText(R.string.zhibo);
                        } else {
                            holder3.tv_int_type.setText(R.string.huifang);
                        }
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_live));
                        holder3.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder3.tv_int_type.setVisibility(View.GONE);
                    }

                    break;
                case 3:
                    String picUrl11 = zxDate.getData().get(position).getPicUrl().replace("null|", "");
                    holder11.tv_name.setText(zxDate.getData().get(position).getTitle());
                    // The cover is whatever getVideoImg returns for the stripped picUrl, with a
                    // 530x320 size appended.
                    GlideUtils.loadPic(mFMActivity, getVideoImg(picUrl11) + "&width=530&height=320", holder11.iv_bg);
                    holder11.tv_a.setText(zxDate.getData().get(position).getName());
                    if (position == zxDate.getData().size() - 1) {
                        holder11.view_temp.setVisibility(View.GONE);
                    } else {
                        holder11.view_temp.setVisibility(View.GONE);
                    }
                    String theInt_hist11 = zxDate.getData().get(position).getInt_hist();
                    holder11.tv_b.setText(theInt_hist11 + getString(R.string.liulan));
                    holder11.tv_c.setText(TimeFormatUtils.getDate(mFMActivity, zxDate.getData().get(position).getPubDate()));
                    String[] split11 = zxDate.getData().get(position).getOtherParameter().split("\\|");
                    holder11.tv_video_time.setText("▷ " + split11[0]);
                    Log.e("type类型", "11........" + split11[0]);

                    String int_type11 = zxDate.getData().get(position).getInt_type();
                    // tv_video_time starts hidden for every code. Only "2" shows it again, keeping
                    // the segment text set above. "10" also shows it, replacing that text with the
                    // getTime form.
                    holder11.tv_video_time.setVisibility(View.GONE);
                    if (int_type11.equals("2")) {
                        holder11.tv_video_time.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setVisibility(View.GONE);
                    } else if (int_type11.equals("1")) {
                        holder11.tv_int_type.setVisibility(View.GONE);
                    } else if (int_type11.equals("3")) {
                        holder11.tv_int_type.setText(R.string.advertisement);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_advertise));
                        holder11.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder11.tv_a.setText(zxDate.getData().get(position).getName());
                        holder11.tv_c.setVisibility(View.GONE);
                    } else if (int_type11.equals("5")) {
                        holder11.tv_int_type.setText(R.string.huodong);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_active));
                        holder11.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (int_type11.equals("6")) {
                        holder11.tv_int_type.setText(R.string.toupiao);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_vote));
                        holder11.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (int_type11.equals("7")) {
                        holder11.tv_int_type.setText(R.string.tuji);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_pics));
                        holder11.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (int_type11.equals("8")) {
                        holder11.tv_int_type.setText(R.string.zhaopin);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_recruit));
                        holder11.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (int_type11.equals("10")) {
                        if (zxDate.getData().get(position).getIsLive().equals("1")) {
                            holder11.tv_int_type.setText(R.string.zhibo);
                        } else {
                            holder11.tv_int_type.setText(R.string.huifang);
                        }
                        String otherParameter = zxDate.getData().get(position).getOtherParameter();
                        long time = 0;
                        if (!otherParameter.equals("")) {
                            // For live rows, OtherParameter is parsed as a whole decimal int, such
                            // as "125", which is passed to getTime as 125. An empty value gives 0.
                            // Any other non-numeric text, such as a value containing "|" or ":",
                            // throws NumberFormatException out of getView. The value passes
                            // through a long and back to int unchanged.
                            int t = Integer.valueOf(otherParameter);
                            time = (long) t;
                        }
                        holder11.tv_video_time.setText("▷ " + getTime((int) time));
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_video_time.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_live));
                        holder11.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder11.tv_int_type.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    holderOne.tvTitle.setText(zxDate.getData().get(position).getTitle());
                    String dateTime = zxDate.getData().get(position).getOtherParameter();
                    String[] split4 = dateTime.split("\\|");
                    // An empty first segment of OtherParameter hides tvDuration. Otherwise the
                    // segment text is shown as it is.
                    if (TextUtils.isEmpty(split4[0])) {
                        holderOne.tvDuration.setVisibility(View.GONE);
                    } else {
                        holderOne.tvDuration.setText(split4[0]);
                    }
                    holderOne.tvAuthor.setText(zxDate.getData().get(position).getName());
                    // The comment-count view of a video row shows Int_hist, the same field that
                    // other row types show as the view count.
                    holderOne.tvCommentCount.setText(zxDate.getData().get
                            (position).getInt_hist());
                    final String videoUrl = zxDate.getData().get(position).getVodUrl();
                    final String videoTitle = zxDate.getData().get(position).getTitle();
                    final String articleID = zxDate.getData().
                            get(position).getID();
                    Log.e("头像", zxDate.getData().get(position).getHeadimgurl() + "");
                    GlideUtils.loadHead(mFMActivity, zxDate.getData().
                            get(position).getHeadimgurl(), holderOne.ivAvatar);
                    String picUrl4_0 = zxDate.getData().get(position).getPicUrl();
                    final String picUrl4_1 = picUrl4_0.replace("null|", "");
                    String coverImg = getVideoImg(picUrl4_1) + "&width=640&height=320";
                    Log.e("封面video", "--->" + picUrl4_1);
                    Log.e("封面video", "--->" + coverImg);
                    Log.e("TAGresponse", videoUrl);
                    //防止url有特殊字符未编码
                    String replace = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.lastIndexOf("."));
                    // The file name between the last "/" and the last "." is form-encoded and put
                    // back into the URL, using the platform default charset. For example,
                    // "videos/my clip.mp4" becomes "videos/my+clip.mp4". The URL must contain a
                    // "." after its last "/", or substring throws. String.replace changes every
                    // occurrence, so "a b/a b.mp4" becomes "a+b/a+b.mp4".
                    String videoURL_2 = videoUrl.replace(replace, URLEncoder.encode(replace));
                    // The player receives the encoded URL, a cover from getVideoImg with a 640x320
                    // size, the title, the two layouts it controls, and the article ID.
                    holderOne.videoPlayer.setUp(videoURL_2, coverImg, videoTitle,
                            holderOne.llDuration, holderOne.llTitle, articleID);
                    holderOne.llUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening the author's profile from a video row requires a stored
                            // USER_ID. An empty USER_ID counts as logged out and opens
                            // NewLoginActivity instead.
                            if (SPUtils.getPrefString(mFMActivity, "USER_ID",
                                    "").equals("")) {
                                Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mFMActivity, PersonalDetailsActivity.class);
                                intent.putExtra("memberid", zxDate.getData()
                                        .get(position).getMember_ID());
                                startActivity(intent);
                            }
                        }
                    });
                    //隐藏底部的进度条
                    holderOne.videoPlayer.pbBottom.setVisibility(View.GONE);

                    // holderOne is a fragment field that the next getView call clears or points at
                    // another row. This listener therefore captures a final local copy. Reading
                    // the field at click time would reach whichever video row was bound last, or
                    // null.
                    final ViewHolderOne finalHolderOne = holderOne;
                    finalHolderOne.llIconFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("跳转", "--->tvVideoFollow");
                            // The follow state is read from the label text, not from the data. The
                            // row counts as not followed only when "+" plus the current
                            // tvVideoFollow text equals the jiaguanzhu string. Any other label
                            // takes the unfollow path, and that path runs without checking
                            // USER_ID. Only following requires a stored USER_ID; without one, the
                            // login screen opens.
                            if (mFMActivity.getResources().getText(R.string.jiaguanzhu)
                                    .equals("+" + finalHolderOne.tvVideoFollow.getText().toString())) {
                                if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "")
                                        .equals("")) {
                                    try {
                                        connectGZ(zxDate.getData().get(position).getMember_ID(), finalHolderOne);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                connectQXGZ(zxDate.getData().get(position).getMember_ID(), finalHolderOne);
                            }
                        }
                    });

                    holderOne.llCommentCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("跳转", "--->tvCommentCount");
                            // Same routing as article rows: int_type "9" opens ContentActivity,
                            // and everything else opens ContentNewActivity with the ID.
                            if (zxDate.getData().get(position).getInt_type().equals("9")) {
                                startActivity(new Intent(mFMActivity,
                                        ContentActivity.class).putExtra("id", zxDate.getData
                                        ().get(position).getID()));
                            } else {
                                String theID = zxDate.getData().get(position).getID();
                                ContentNewActivity.startContentNewActivity(mFMActivity, theID);
                            }
                        }
                    });
                    holderOne.ivVideoShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The thumbnail is the first segment left after every "null|" is
                                // removed. A null picUrl throws here, and the outer catch only
                                // prints it, so the board never opens.
                                String sharePicUrl = zxDate.getData().get(position).getPicUrl().replace("null|", "");
                                String[] strings = sharePicUrl.split("\\|");
                                UMImage image = new UMImage(mFMActivity, strings[0]);//大分享缩略图
                                String sharePathUrl = zxDate.getData().get(position).getShareurl();
                                // Video rows share Shareurl, while ad rows share Url_app.
                                UMWeb web = new UMWeb(sharePathUrl);//大分享链接
                                web.setThumb(image);  //缩略图

                                mStrTitle = zxDate.getData().get(position).getTitle();
                                web.setTitle(mStrTitle);//标题
                                web.setDescription(mStrTitle);//描述


                                // The board lists seven platforms plus three custom buttons, and
                                // open() at the end of the chain shows it.
                                new ShareAction(mFMActivity).withMedia(web)
                                        .withText(mStrTitle).setDisplayList(SHARE_MEDIA.QQ,
                                        SHARE_MEDIA.WEIXIN,
                                        SHARE_MEDIA.QZONE,
                                        SHARE_MEDIA.WEIXIN_CIRCLE,
                                        SHARE_MEDIA.WEIXIN_FAVORITE,
                                        SHARE_MEDIA.SMS,
                                        SHARE_MEDIA.EMAIL)
                                        .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "jubao", "jubao")
                                        .addButton("my_fans", "my_fans", "share_fensi", "share_fensi")
                                        .addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu")
                                        .setShareboardclickCallback(new ShareBoardlistener() {
                                            @Override
                                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                                // mShowWord is compared with the first argument
                                                // given to addButton above, so renaming a button
                                                // means changing both places. A platform that
                                                // matches none of the three custom names is treated
                                                // as a real target and shared through share_media.
                                                if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                                    Intent intent = new Intent(
                                                            mFMActivity, NewWebActivity.class);
                                                    // The first custom button opens NewWebActivity with
                                                    // the author's Member_ID as "id", without any login
                                                    // check.
                                                    intent.putExtra("id", zxDate.getData().get(position).getMember_ID());
                                                    startActivity(intent);
                                                } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                                    if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").
                                                            equals("")) {
                                                        Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        // The fans list needs a stored USER_ID and a
                                                        // BIT_AUTH value that is neither empty nor "False".
                                                        // Any other BIT_AUTH text passes, not only "True".
                                                        if (!SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") &&
                                                                !SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                                            Intent intent = new Intent(mFMActivity, MyFansActivity.class);
                                                            intent.putExtra("from", "art");
                                                            intent.putExtra("id", zxDate.getData().get(position).getID());
                                                            String content_title = zxDate.getData().get(position).getTitle();
                                                            intent.putExtra("content_title", content_title);
                                                            // MyFansActivity and MyFollowActivity receive the
                                                            // same extras from every article row: from "art",
                                                            // the article ID, its title and type "0".
                                                            intent.putExtra("type", "0");
                                                            startActivity(intent);
                                                        } else {
                                                            Toast.makeText(mFMActivity, mFMActivity.getResources().
                                                                    getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                                    if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").
                                                            equals("")) {
                                                        Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        // Same gate as the fans button: a stored USER_ID and
                                                        // a BIT_AUTH value that is neither empty nor
                                                        // "False". Otherwise a toast is shown and nothing
                                                        // opens.
                                                        if (!SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") &&
                                                                !SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                                            Intent intent = new Intent(mFMActivity, MyFollowActivity.class);
                                                            intent.putExtra("from", "art");
                                                            intent.putExtra("id", zxDate.getData().get(position).getID());
                                                            String content_title = zxDate.getData().get(position).getTitle();
                                                            intent.putExtra("content_title", content_title);
                                                            intent.putExtra("type", "0");
                                                            startActivity(intent);
                                                        } else {
                                                            Toast.makeText(mFMActivity, mFMActivity.getResources().
                                                                    getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                } else {
                                                    try {
                                                        // web is the object built before the board opened,
                                                        // but mStrTitle is the fragment field, read again at
                                                        // this moment. If another row's share button was
                                                        // pressed in between, this share carries that row's
                                                        // title.
                                                        new ShareAction(mFMActivity).withMedia(web)
                                                                .withText(mStrTitle)
                                                                .setPlatform(share_media).setCallback
                                                                (new UMShareListener() {
                                                                    @Override
                                                                    public void onStart(SHARE_MEDIA share_media) {
                                                                        // connecaa runs when the platform share starts, not
                                                                        // when it succeeds. onResult, onError and onCancel
                                                                        // are empty, so a cancelled or failed share has
                                                                        // already triggered connecaa for this ID.
                                                                        String theID = zxDate.getData().get(position).getID();
                                                                        connecaa(theID);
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
                    break;
                case 5:
                    holderTwo.tvTitle.setText(zxDate.getData().get(position).getTitle());
                    holderTwo.tvAuthor.setText(zxDate.getData().get(position).getName());
                    String picUrl5_0 = zxDate.getData().get(position).getPicUrl();
                    String picUrl5_1 = picUrl5_0.replace("null|", "");
                    String coverImg5 = getVideoImg(picUrl5_1) + "&width=640&height=320";
                    Log.e("封面video", "coverImg--->" + picUrl5_1);
                    Log.e("封面video", "coverImg--->" + coverImg5);
                    // The ad cover comes from getVideoImg, with a 640x320 size appended, the same
                    // as video rows.
                    GlideUtils.loadPic(mFMActivity, coverImg5, holderTwo.ivVideoAd);
                    GlideUtils.loadHead(mFMActivity, zxDate.getData().
                            get(position).getHeadimgurl(), holderTwo.ivAvatar);
                    holderTwo.llUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The author's profile opens only with a stored USER_ID; otherwise the
                            // login screen opens.
                            if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
                                Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mFMActivity, PersonalDetailsActivity.class);
                                intent.putExtra("memberid", zxDate.getData()
                                        .get(position).getMember_ID());
                                startActivity(intent);
                            }
                        }
                    });
                    final ViewHolderTwo finalHolderTwo = holderTwo;
                    holderTwo.llIconFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("跳转", "--->tvVideoFollow");
                            // Same label-based follow rule as the video row. finalHolderTwo keeps
                            // the listener tied to this row's holder, so connectGZ and connectQXGZ
                            // receive the holder whose label was read.
                            if (mFMActivity.getResources().getText(R.string.jiaguanzhu)
                                    .equals("+" + finalHolderTwo.tvVideoFollow.getText().toString())) {
                                if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "")
                                        .equals("")) {
                                    try {
                                        connectGZ(zxDate.getData().get(position)
                                                .getMember_ID(), finalHolderTwo);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent intent = new Intent(mFMActivity,
                                            NewLoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                connectQXGZ(zxDate.getData().get(position)
                                        .getMember_ID(), finalHolderTwo);
                            }
                        }
                    });
                    holderTwo.frameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String theUrl = zxDate.getData().get(position).getUrl_app();
                            String id1 = zxDate.getData().get(position).getID();
                            // upWatchNum runs before the page opens. The "" + prefix below turns a
                            // null Url_app into the text "null" rather than passing null.
                            upWatchNum(id1);
                            startActivity(new Intent(mFMActivity,
                                    ShopGoodsWebActivity.class).putExtra("GOODS_SHOP_URL",
                                    "" + theUrl).putExtra("WEB_TITLE", ""));

                        }
                    });

                    holderTwo.llCommentCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String theUrl5 = zxDate.getData().get(position).getUrl_app();
                            Log.e("跳转", "--->" + theUrl5);
                            String id2 = zxDate.getData().get(position).getID();
                            // On an ad row, the comment-count area opens the same shop page as the
                            // cover and also calls upWatchNum.
                            upWatchNum(id2);
                            startActivity(new Intent(mFMActivity,
                                    ShopGoodsWebActivity.class).putExtra("GOODS_SHOP_URL",
                                    "" + theUrl5).putExtra("WEB_TITLE", ""));
                        }
                    });

                    holderTwo.ivVideoShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                String ShareBigUrl = zxDate.getData().get(position).getPicUrl();
                                String isBigUrl = ShareBigUrl.replace("null|", "");
                                String[] strings = isBigUrl.split("\\|");
                                UMImage image = new UMImage(mFMActivity, strings[0]);//大分享缩略图
                                String UrlApp = zxDate.getData().get(position).getUrl_app();
                                // Ad rows share their Url_app and use the first picUrl segment as
                                // the thumbnail.
                                UMWeb web = new UMWeb(UrlApp);//大分享链接
                                web.setThumb(image);  //缩略图

                                mStrTitle = zxDate.getData().get(position).getTitle();
                                web.setTitle(mStrTitle);//标题
                                web.setDescription(mStrTitle);//描述

                                new ShareAction(mFMActivity).withMedia(web)
                                        .withText(mStrTitle).setDisplayList(SHARE_MEDIA.QQ,
                                        SHARE_MEDIA.WEIXIN,
                                        SHARE_MEDIA.QZONE,
                                        SHARE_MEDIA.WEIXIN_CIRCLE,
                                        SHARE_MEDIA.WEIXIN_FAVORITE,
                                        SHARE_MEDIA.SMS,
                                        SHARE_MEDIA.EMAIL)
                                        .addButton("umeng_sharebutton_custom",
                                                "umeng_sharebutton_custom", "jubao", "jubao")
                                        .addButton("my_fans", "my_fans", "share_fensi", "share_fensi")
                                        .addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu")
                                        .setShareboardclickCallback(new ShareBoardlistener() {
                                            @Override
                                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                                if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                                    Intent intent = new Intent(
                                                            mFMActivity, NewWebActivity.class);
                                                    intent.putExtra("id", zxDate.getData().
                                                            get(position).getMember_ID());
                                                    startActivity(intent);
                                                } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                                    if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").
                                                            equals("")) {
                                                        Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        if (!SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") &&
                                                                !SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                                            Intent intent = new Intent(mFMActivity, MyFansActivity.class);
                                                            intent.putExtra("from", "art");
                                                            intent.putExtra("id", zxDate.getData().get(position).getID());
                                                            String content_title = zxDate.getData().get(position).getTitle();
                                                            intent.putExtra("content_title", content_title);
                                                            intent.putExtra("type", "0");
                                                            startActivity(intent);
                                                        } else {
                                                            Toast.makeText(mFMActivity, mFMActivity.getResources().
                                                                    getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                                    if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").
                                                            equals("")) {
                                                        Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        if (!SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") &&
                                                                !SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                                            Intent intent = new Intent(mFMActivity, MyFollowActivity.class);
                                                            intent.putExtra("from", "art");
                                                            intent.putExtra("id", zxDate.getData().get(position).getID());
                                                            String content_title = zxDate.getData().get(position).getTitle();
                                                            intent.putExtra("content_title", content_title);
                                                            intent.putExtra("type", "0");
                                                            startActivity(intent);
                                                        } else {
                                                            Toast.makeText(mFMActivity, mFMActivity.getResources().
                                                                    getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                } else {
                                                    try {
                                                        new ShareAction(mFMActivity).withMedia(web)
                                                                .withText(mStrTitle)
                                                                .setPlatform(share_media).setCallback
                                                                (new UMShareListener() {
                                                                    @Override
                                                                    public void onStart(SHARE_MEDIA share_media) {
                                                                        String theID = zxDate.getData().get(position).getID();
                                                                        connecaa(theID);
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
                    break;
                case 10:
                    holderLive.rlMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isLive "1" opens FullScreenLive02Activity with the whole item. Any
                            // other value opens the content page by ID, where "" + turns a null ID
                            // into "null". isLive must not be null.
                            String is_live = zxDate.getData().get(position).getIsLive();
                            if (is_live.equals("1")) {
                                //isLive为1，表示直播中
                                FullScreenLive02Activity.startActivity(mFMActivity, zxDate.getData().get(position));
                            } else {
                                String theID = zxDate.getData().get(position).getID();
                                ContentNewActivity.startContentNewActivity(mFMActivity, "" + theID);
                            }
                        }
                    });
                    holderLive.tvLiveTitle.setText(zxDate.getData().get(position).getTitle());
                    // The avatar and the author name both open the profile without a login check.
                    holderLive.ivLiveAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mFMActivity, PersonalDetailsActivity.class);
                            intent.putExtra("memberid", zxDate.
                                    getData().get(position).getMember_ID());
                            startActivity(intent);
                        }
                    });
                    String is_live = zxDate.getData().get(position).getIsLive();
                    if (is_live.equals("1")) {
                        //isLive为1，表示直播中
                        holderLive.tvLiveIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_living_shap));
                        holderLive.tvLiveIcon.setText("LIVE");
                    } else {
                        holderLive.tvLiveIcon.setText("回看");
                    }
                    // The viewer count is Int_hist, shown as it is.
                    holderLive.tvLivePerNum.setText(zxDate.getData().get(position).getInt_hist());
                    String picUrl10_0 = zxDate.getData().get(position).getPicUrl();
                    String picUrl10_1 = picUrl10_0.replace("null|", "");
                    // The live cover uses getVideoImg with an 800x480 size, which is larger than
                    // the video and ad covers.
                    String coverImg100 = getVideoImg(picUrl10_1) + "&width=800&height=480";
                    String coverImg5000000 = zxDate.getData().get(position).getPicUrl();
                    String coverImg10000 = coverImg5000000.replace("null|", "");
                    Log.e("封面", "-->" + coverImg10000);
                    Log.e("封面", "-->" + coverImg100);
                    GlideUtils.loadPic(mFMActivity, coverImg100, holderLive.ivLiveCover);
                    GlideUtils.loadHead(mFMActivity, zxDate.getData().
                            get(position).getHeadimgurl(), holderLive.ivLiveAvatar);
                    holderLive.tvLiveAuthor.setText(zxDate.getData().get(position).getName());

                    holderLive.tvLiveAuthor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mFMActivity, PersonalDetailsActivity.class);
                            intent.putExtra("memberid", zxDate.getData().get(position).getMember_ID());
                            startActivity(intent);
                        }
                    });
                    // A final copy of the live holder, so the follow listener keeps this row's
                    // holder after the local is reassigned by a later getView.
                    final ViewHolderLive finalHolderLive = holderLive;
                    holderLive.llLiveFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same label-based follow rule, here compared against tvLiveFollow.
                            // Unfollowing runs without a USER_ID check, while following sends a
                            // logged-out user to login.
                            if (mFMActivity.getResources().getText(R.string.jiaguanzhu)
                                    .equals("+" + finalHolderLive.tvLiveFollow.getText().toString())) {
                                if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "")
                                        .equals("")) {
                                    try {
                                        connectGZ(zxDate.getData().get(position).getMember_ID(), finalHolderLive);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                connectQXGZ(zxDate.getData().get(position).getMember_ID(), finalHolderLive);
                            }

                        }

                    });
                    holderLive.ivLiveShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                String theSharePicUrl = zxDate.getData().get(position).getPicUrl();
                                String sharePicUrl = theSharePicUrl.replace("null|", "");
                                String sharePathUrl = zxDate.getData().get(position).getShareurl();
                                UMWeb web = new UMWeb(sharePathUrl);//大分享链接
                                // Live rows use the whole stripped picUrl as the thumbnail, not
                                // only its first segment. The thumbnail is left out when nothing
                                // remains after stripping.
                                if (!sharePicUrl.equals("")) {
                                    UMImage image = new UMImage(mFMActivity, sharePicUrl);//大分享缩略图
                                    web.setThumb(image);  //缩略图
                                }
                                // Live shares use Name rather than Title for both the title and
                                // the description. That value also replaces mStrTitle.
                                mStrTitle = zxDate.getData().get(position).getName();
                                web.setTitle(mStrTitle);//标题
                                web.setDescription(mStrTitle);//描述

                                new ShareAction(mFMActivity).withMedia(web)
                                        .withText(mStrTitle).setDisplayList(SHARE_MEDIA.QQ,
                                        SHARE_MEDIA.WEIXIN,
                                        SHARE_MEDIA.QZONE,
                                        SHARE_MEDIA.WEIXIN_CIRCLE,
                                        SHARE_MEDIA.WEIXIN_FAVORITE,
                                        SHARE_MEDIA.SMS,
                                        SHARE_MEDIA.EMAIL)
                                        .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "jubao", "jubao")
                                        .addButton("my_fans", "my_fans", "share_fensi", "share_fensi")
                                        .addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu")
                                        .setShareboardclickCallback(new ShareBoardlistener() {
                                            @Override
                                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                                if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                                    Intent intent = new Intent(
                                                            mFMActivity, NewWebActivity.class);
                                                    intent.putExtra("id", zxDate.getData().get(position).getMember_ID());
                                                    startActivity(intent);
                                                } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                                    if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").
                                                            equals("")) {
                                                        Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        if (!SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") &&
                                                                !SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                                            Intent intent = new Intent(mFMActivity, MyFansActivity.class);
                                                            intent.putExtra("from", "art");
                                                            intent.putExtra("id", zxDate.getData().get(position).getID());
                                                            String content_title = zxDate.getData().get(position).getName();
                                                            // For live rows, content_title is the name followed
                                                            // by a fixed invitation sentence, while article rows
                                                            // pass the bare title.
                                                            intent.putExtra("content_title", content_title + "正在直播，快来观看吧。");
                                                            intent.putExtra("type", "0");
                                                            startActivity(intent);
                                                        } else {
                                                            Toast.makeText(mFMActivity, mFMActivity.getResources().
                                                                    getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                                    if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").
                                                            equals("")) {
                                                        Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        if (!SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") &&
                                                                !SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                                            Intent intent = new Intent(mFMActivity, MyFollowActivity.class);
                                                            intent.putExtra("from", "art");
                                                            intent.putExtra("id", zxDate.getData().get(position).getID());
                                                            String content_title = zxDate.getData().get(position).getName();
                                                            intent.putExtra("content_title", content_title + "正在直播，快来观看吧。");
                                                            intent.putExtra("type", "0");
                                                            startActivity(intent);
                                                        } else {
                                                            Toast.makeText(mFMActivity, mFMActivity.getResources().
                                                                    getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                } else {
                                                    try {
                                                        new ShareAction(mFMActivity).withMedia(web)
                                                                .withText(mStrTitle)
                                                                .setPlatform(share_media).setCallback
                                                                (new UMShareListener() {
                                                                    @Override
                                                                    public void onStart(SHARE_MEDIA share_media) {
                                                                        String theID = zxDate.getData().get(position).getID();
                                                                        connecaa(theID);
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
                    break;
            }
            return convertView;
        }
    }
}
