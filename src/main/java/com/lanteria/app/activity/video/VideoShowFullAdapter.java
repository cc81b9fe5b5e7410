/*
 * Binds each video entry of a list to a row with a player, counters and buttons for cart, author,
 * share, follow, praise and favorite. convert fills the row from the item and wires the click
 * handlers; the request methods below post to the server and, when it answers with ErrorCode
 * "200", change both the item and the row's views. Changing the item matters because
 * notifyDataSetChanged rebinds rows from the items, so the new state survives. The stored position
 * decides which row starts playing on bind and shows the back control instead of the fullscreen
 * button. Each request method first checks the stored USER_ID.
 */
package com.lanteria.app.activity.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.NewWebActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Rows are typed by ZXDate.DataBean; the layout resource given to the constructor is inflated for
 * every row.
 */
public class VideoShowFullAdapter extends BaseQuickAdapter<ZXDate.DataBean, BaseViewHolder> {
    /**
     * Title of the item last shared, set inside VideoShare and read again by the share actions
     * built there.
     */
    private String mStrTitle = "";
    /**
     * Used for intents, preferences, Glide and toasts; VideoShare casts it to Activity, so sharing
     * needs an Activity here.
     */
    private Context mContext;
    /**
     * Created lazily on the first cart tap and then reused by every row.
     */
    private ShowTakeGoodUtils takeGoodUtils;
    /**
     * Layout position of the row that auto-plays; it starts at 0, so the first row plays unless
     * setPosition is called.
     */
    private int position = 0;
    public VideoShowFullAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    /**
     * Only stores the value; rows already bound keep their state until convert runs for them
     * again.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void convert(final BaseViewHolder holderOne, final ZXDate.DataBean item) {
        // Any exception while binding is printed and stops the remaining steps, so a recycled row
        // can keep views and listeners from its earlier item.
        try {
            holderOne.setText(R.id.tv_title, item.getTitle());
            holderOne.setText(R.id.tv_dianzan_num, item.getInt_Praise() + "");
            holderOne.setText(R.id.tv_share_num, item.getInt_Share() + "");
            holderOne.setText(R.id.tv_sc_num, item.getInt_Favorite() + "");
            // Unlike the other counters, this value is passed to setText without string
            // concatenation.
            holderOne.setText(R.id.tv_see_num,item.getInt_hist());
            GlideUtils.loadHead(mContext, item.getHeadimgurl(),(CircleImageView)holderOne.getView(R.id.iv_avatar));
            final String VideoUrl = item.getVodUrl();
            // The poster address drops a "null|" prefix, keeps what comes before the first '&' and
            // appends fixed size arguments; "img?id=5&v=2" becomes
            // "img?id=5&width=640&height=320".
            String ImageUrl =getVideoImg(item.getPicUrl().replace("null|", ""))+"&width=640&height=320";
            final String Title = item.getTitle();
            JzvdStd jzvdStd = holderOne.getView(R.id.videoplayer);

            // FIT_CENTER keeps the whole poster visible inside the player.
            jzvdStd.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            jzvdStd.setUp(item.getVodUrl(), "", 0);
            Log.e("url ===", VideoUrl+" "+item.getIsAttention());
            Glide.with(mContext).load(ImageUrl).into(jzvdStd.posterImageView);
            // Only the row at the stored position starts playback by simulating a tap on the start
            // button; every other row is reset to show the fullscreen button, since rows are
            // reused.
            if(position == holderOne.getLayoutPosition()){
                jzvdStd.startButton.performClick();
                jzvdStd.fullscreenButton.setVisibility(View.GONE);
                jzvdStd.iv_display.setVisibility(View.VISIBLE);
                jzvdStd.iv_display.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The display control on the playing row goes back through the player
                        // library instead of opening fullscreen.
                        Jzvd.backPress();
                    }
                });
            }else{
                jzvdStd.iv_display.setVisibility(View.GONE);
                jzvdStd.fullscreenButton.setVisibility(View.VISIBLE);
            }
            // A product flag of exactly 1 shows the cart button; any other value hides it.
            if (item.getInt_Product()==1) {
                holderOne.setVisible(R.id.tv_mallCart, true);
            } else {
                holderOne.setVisible(R.id.tv_mallCart, false);
            }
            holderOne.getView(R.id.tv_mallCart).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(takeGoodUtils==null){
                        takeGoodUtils=new ShowTakeGoodUtils(mContext);
                    }
                    // The popup is given the article ID of the item bound to this row.
                    takeGoodUtils.showDescriptionPop(item.getID());
                }
            });
            holderOne.getView(R.id.iv_avatar).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the author's profile, passing the item's member ID under "memberid".
                    Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                    intent.putExtra("memberid",item.getMember_ID());
                    mContext.startActivity(intent);
                }
            });
            holderOne.getView(R.id.iv_share).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoShare(item);
                }
            });

            // The follow button is shown unless IsAttention is "1" (already followed).
            if (!item.getIsAttention().equals("1")) {
                holderOne.setVisible(R.id.tv_concern, true);
            } else {
                holderOne.setVisible(R.id.tv_concern, false);
            }
            holderOne.getView(R.id.tv_concern).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The follow request goes out unless IsAttention is "1". With no stored
                    // USER_ID the login screen opens instead, and "1" does nothing.
                    if (!item.getIsAttention().equals("1")) {
                        // connectGZ does nothing without a USER_ID, so this check is what sends a
                        // logged-out user to the login screen.
                        if (!SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                            try {
                                connectGZ(item, (TextView) holderOne.getView(R.id.tv_concern));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Intent intent = new Intent(mContext, NewLoginActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                }
            });

            // Final so the click handler below can update the same icon after the server answers.
            final ImageView ivDz = (ImageView) holderOne.getView(R.id.iv_dianzan);
            if (item.isHasPraised()) {
                ivDz.setImageResource(R.drawable.dz_selected);
            } else {
                ivDz.setImageResource(R.drawable.dz_normal);
            }
            ivDz.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The praise request is sent whatever HasPraised holds; the server's ErrorCode
                    // decides between counting up and the "already praised" toast.
                    connectDZ(item, ivDz, (TextView) holderOne.getView(R.id.tv_dianzan_num));
                }
            });
            ((ImageView) holderOne.getView(R.id.iv_sc)).setImageResource(item.isHasFavorite() ? R.drawable.item_sc_1 : R.drawable.item_sc_0);
            holderOne.getView(R.id.iv_sc).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A true HasFavorite sends ArticleAttention_Del through conneqxcs. A false one
                    // sends ArticleAttention through connecs. Each flips the item's flag when the
                    // server accepts it.
                    if (item.isHasFavorite()) {
                        conneqxcs(item, (ImageView) holderOne.getView(R.id.iv_sc));
                    }else{
                        connecs(item, (ImageView) holderOne.getView(R.id.iv_sc));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts ArticleAttention for the article. The icon changes to item_sc_1, and the item's flag
     * with it, only on ErrorCode "200". Network errors are ignored, and with no USER_ID the login screen opens.
     */
    private void connecs(final ZXDate.DataBean item, final ImageView iv) {
        // Reads USER_ID twice, once to check it and once with the application context to send it
        // as Member_ID.
        if (!SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
            RequestParams params = new RequestParams(mContext);
            params.put("OP", "ArticleAttention");
            params.put("Articel_ID", item.getID());
            params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
            OkHttpUtils
                    .post()
                    .params(params)
                    .url(Constants.LIVEZX)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onResponse(Status status, int id) {
                            // A null status leaves icon and flag unchanged.
                            if (status != null) {
                                if (status.getErrorCode().equals("200")) {
                                    item.setHasFavorite(true);
                                    iv.setImageResource(R.drawable.item_sc_1);
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
        } else {
            mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
        }
    }

    /**
     * Posts ArticleAttention_Del for the article. The icon changes to item_sc_0, and the item's flag
     * with it, only on ErrorCode "200". Network errors are ignored, and with no USER_ID the login screen opens.
     */
    private void conneqxcs(final ZXDate.DataBean item, final ImageView iv) {
        // The same gate and parameters as connecs, apart from the operation name.
        if (!SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
            RequestParams params = new RequestParams(mContext);
            params.put("OP", "ArticleAttention_Del");
            params.put("Articel_ID", item.getID());
            params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
            OkHttpUtils
                    .post()
                    .params(params)
                    .url(Constants.LIVEZX)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onResponse(Status status, int id) {
                            if (status != null) {
                                if (status.getErrorCode().equals("200")) {
                                    item.setHasFavorite(false);
                                    iv.setImageResource(R.drawable.item_sc_0);
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
        } else {
            mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
        }
    }

    /**
     * Posts Article_Praise to LIVEZX with the article ID and the stored user under "Member_Id". On
     * "200" the count rises by one and the icon turns selected. Network errors are ignored, and
     * with no USER_ID the login screen opens.
     */
    private void connectDZ(final ZXDate.DataBean item, final ImageView imageView, final TextView tvCount) {
        if (!SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
            RequestParams params = new RequestParams(mContext);
            params.put("OP", "Article_Praise");
            params.put("Articel_ID", item.getID());
            params.put("Member_Id", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
            OkHttpUtils
                    .post()
                    .params(params)
                    .url(Constants.LIVEZX)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onResponse(Status status, int id) {
                            Log.e(TAG, "onResponse: ==" + String.valueOf(params));
                            if (status != null) {
                                // Runs for any non-null status, before the ErrorCode is checked,
                                // so it is called on both accepted and rejected praises.
                                UserInfoUtils.articlePraise(mContext.getApplicationContext(), item.getID());
                                if (status.getErrorCode().equals("200")) {
                                    // The item takes the count plus one, for example 12 shown
                                    // as "13", and the praised flag, so the rebind keeps both.
                                    item.setInt_Praise((Integer.valueOf(item.getInt_Praise()) + 1) + "");
                                    item.setHasPraised(true);
                                    tvCount.setText(item.getInt_Praise());
                                    imageView.setImageResource(R.drawable.dz_selected);
                                    // Rebinds every row from the item data, which now holds the
                                    // new count and flag.
                                    notifyDataSetChanged();
                                } else {
                                    // Any ErrorCode other than "200" is treated as already
                                    // praised: only the icon changes, while the item's count and
                                    // flag stay as they were.
                                    imageView.setImageResource(R.drawable.dz_selected);
                                    Toast.makeText(mContext, R.string.have_praised, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
        } else {
            Intent intent = new Intent(mContext, NewLoginActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Posts AddAttention to LIVEURL, not LIVEZX, with the stored user, the author as
     * Member_ID_Friend and the stored username as Name. With an empty USER_ID nothing is sent and
     * nothing is shown.
     */
    private void connectGZ(final ZXDate.DataBean item, final TextView tvConcern) {
        if (!SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
            RequestParams params = new RequestParams(mContext);
            params.put("OP", "AddAttention");
            params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
            params.put("Member_ID_Friend", item.getMember_ID());
            params.put("Name", SPUtils.getPrefString(mContext.getApplicationContext(), "username", ""));
            OkHttpUtils
                    .post()
                    .params(params)
                    .url(Constants.LIVEURL)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onResponse(Status status, int id) {
                            if (status != null) {
                                if (status.getErrorCode().equals("200")) {
                                    // Setting IsAttention to "1" makes the rebind in convert keep
                                    // the follow button hidden, and the follow click ignores the
                                    // row from then on.
                                    item.setIsAttention("1");
                                    tvConcern.setVisibility(View.GONE);
                                    notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }
                    });
        }
    }

    /**
     * Opens the share board with seven platforms plus the board's custom entries. A tap on a
     * custom entry opens a screen, and a tap on a platform starts a second share with the same web
     * content.
     */
    private void VideoShare(final ZXDate.DataBean item) {
        try {
            // The thumbnail is the first '|' segment after a "null|" prefix is removed;
            // "null|a.jpg|b.jpg" gives "a.jpg".
            String Image =item.getPicUrl().replace("null|", "").split("\\|")[0];
            UMImage mUMImage = new UMImage(mContext, Image);
            UMWeb web = new UMWeb(item.getShareurl());//连接地址
            web.setThumb(mUMImage);  //缩略图
            // The assignment stores the title in the field, and the same text serves as
            // description and share text.
            web.setTitle(mStrTitle = item.getTitle());//标题
            web.setDescription(mStrTitle);//描述
            // A Context that is not an Activity throws here, and the outer catch prints it, so no
            // board opens.
            new ShareAction((Activity) mContext).withMedia(web)
                    .withText(mStrTitle)
                    .setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE,SHARE_MEDIA.SMS,SHARE_MEDIA.EMAIL)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // Board entries are told apart by their mShowWord key; this one opens
                            // the web screen with the author's member ID.
                            if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                Intent intent = new Intent(mContext, NewWebActivity.class);
                                intent.putExtra("id", item.getMember_ID());
                                mContext.startActivity(intent);
                            } else if (snsPlatform.mShowWord.equals("my_fans")) {

                                // Fans and follow sharing both need a stored USER_ID first, and
                                // then a BIT_AUTH that is neither empty nor "False", or a toast is
                                // shown instead.
                                if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                                    mContext.startActivity(intent);
                                } else {
                                    if (SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("") || SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("False")) {
                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                    } else {

                                        Intent intent = new Intent(mContext, MyFansActivity.class);
                                        // MyFansActivity receives the source "art", the article
                                        // ID, its title and type "0".
                                        intent.putExtra("from", "art");
                                        intent.putExtra("id", item.getID());
                                        intent.putExtra("content_title", item.getTitle());
                                        intent.putExtra("type","0");
                                        mContext.startActivity(intent);
                                    }
                                }
                            } else if (snsPlatform.mShowWord.equals("my_follow")) {

                                if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                                    mContext.startActivity(intent);
                                } else {
                                    if (SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("") || SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("False")) {
                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The same extras as the fans branch, sent to the follow
                                        // list screen.
                                        Intent intent = new Intent(mContext, MyFollowActivity.class);
                                        intent.putExtra("from", "art");
                                        intent.putExtra("id", item.getID());
                                        intent.putExtra("content_title", item.getTitle());
                                        intent.putExtra("type","0");
                                        mContext.startActivity(intent);

                                    }

                                }

                            } else {//分享
                                try {
                                    // Shares the web object built above to the chosen platform,
                                    // with the board's title as text.
                                    new ShareAction((Activity) mContext)
                                            .withMedia(web)
                                            .withText(mStrTitle)
                                            .setPlatform(share_media)//传入平台
                                            .setCallback(new UMShareListener() {
                                                @Override
                                                public void onStart(SHARE_MEDIA share_media) {
                                                    // Called as the share starts; its return value is
                                                    // not used, and the other callbacks do nothing.
                                                    AppUtils.isCanShare(share_media,mContext);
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
                                            })
                                            .share();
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

    /**
     * Returns the text before the first '&', or the whole string when there is none; the pattern
     * is escaped because split takes a regular expression.
     */
    private String getVideoImg(String videoImg) {
        String[] split = videoImg.split("\\&");
        return split[0];
    }


}
