/*
 * Binds a list of video articles in one of two row layouts, a compact one and a large one, and
 * keeps playback going when the list switches between them. The multi-type delegate reads the
 * shared isBigScreen flag, so all rows use the same layout at any moment, and clicks that flip the
 * flag lead to a full rebind. During binding, the row whose layout position equals position takes
 * over the player instance that the other layout left in player or playerFull. That JzvdStd object
 * is moved into the new row instead of a new player being started. Like, favorite, follow and
 * share actions post to the server and keep per-article counts and flags in SharePreUtil under
 * keys made of a prefix plus the article ID, which later binds read back.
 */
package com.lanteria.app.activity.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JzvdStd;

import com.azhon.appupdatenew.utils.SharePreUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ContentActivity;
import com.lanteria.app.activity.NewWebActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.pickGood.TakeGoodListActivity;
import com.lanteria.app.activity.video.cache.ProxyVideoCacheManager;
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

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class VideoShowNewAdapter extends BaseQuickAdapter<ZXDate.DataBean, BaseViewHolder> {
    /**
     * Stays null until setContext is called; every bind and click passes it on, and VideoShare
     * casts it to Activity to open the share board.
     */
    private Context mContext;
    private static final int TYPE_VIDEO = 1;//视频条目，小屏的
    private static final int TYPE_VIDEO_FULL = 2;//大屏的条目
    /**
     * Player of the small layout's active row, kept so the next large-layout bind of that row can
     * move the same instance into place; cleared once taken.
     */
    public JzvdStd player;
    /**
     * Counterpart of player: set by the large layout's active row and taken, then cleared, by the
     * next small-layout bind of that row.
     */
    public JzvdStd playerFull;
    /**
     * Title of the item being shared, read again by the second ShareAction built inside the share
     * board callback.
     */
    private String mStrTitle = "";
    /**
     * Layout position of the row that owns the active player; each bind compares
     * helper.getLayoutPosition() against it. It starts at 0, so the first row is active until
     * something sets another value.
     */
    private int position;
    private String mType;
    /**
     * Read by the type delegate on every lookup; flipping it changes nothing on screen until rows
     * are bound again.
     */
    private boolean isBigScreen = false;//判断全屏与非全屏的条目样式
    /**
     * Created on the first cart click from either layout and reused for every later one.
     */
    private ShowTakeGoodUtils takeGoodUtils;
    private int pos;

    public VideoShowNewAdapter(List<ZXDate.DataBean> data) {
        super(data);

        // The type depends only on the flag, never on the bean, so one notifyDataSetChanged after
        // the flag changes moves every row to the other layout.
        setMultiTypeDelegate(new MultiTypeDelegate<ZXDate.DataBean>() {
            @Override
            protected int getItemType(ZXDate.DataBean testBean) {
                if (isBigScreen) {
                    return TYPE_VIDEO_FULL;
                }
                return TYPE_VIDEO;
            }
        });
        // Both layouts are looked up with the same ids, such as R.id.videoplayer and
        // R.id.iv_avatar, so each layout needs the ids its branch of convert asks for.
        getMultiTypeDelegate().registerItemType(TYPE_VIDEO, R.layout.item_videoshow)
                .registerItemType(TYPE_VIDEO_FULL, R.layout.item_videoshowfull);
    }

    /**
     * Must run before any row is bound, since convert and every click listener use mContext.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Only stores the flag; the caller still has to trigger a rebind for rows to change layout.
     */
    public void setIsBigScreen(boolean isBigScreen) {
        this.isBigScreen = isBigScreen;

    }

    public int getPosition() {
        return position;
    }

    /**
     * Only stores the index. The overlay click in the small layout calls this and then rebinds all
     * rows, which moves playback to the chosen row.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Chooses the branch from the holder's own view type, not from isBigScreen, so each row binds
     * for the layout it was actually inflated with.
     */
    @Override
    protected void convert(BaseViewHolder helper, ZXDate.DataBean item) {

        // An exception in any step skips the rest of this row's bind and is only printed. On a
        // recycled view, text and listeners from its previous bind can then remain.
        try {
            int itemViewType = helper.getItemViewType();
            switch (itemViewType) {
                case TYPE_VIDEO_FULL:
                    //视频的大屏
                    helper.setText(R.id.tv_title, item
                            .getTitle());
                    // Counts arrive as strings; "0" shows the plain action label instead of a
                    // number, any other value is shown as is.
                    if (item.getInt_Praise().equals("0")) {
                        helper.setText(R.id.tv_dianzan_num, "点赞");
                    } else {
                        helper.setText(R.id.tv_dianzan_num, "" + item.getInt_Praise());
                    }
                    if (item.getInt_Share().equals("0")) {
                        helper.setText(R.id.tv_share_num, "分享");
                    } else {
                        helper.setText(R.id.tv_share_num, "" + item.getInt_Share());
                    }
                    if (item.getInt_Favorite().equals("0")) {
                        helper.setText(R.id.tv_sc_num, "收藏");
                    } else {
                        helper.setText(R.id.tv_sc_num, item.getInt_Favorite());
                    }
                    helper.setText(R.id.tv_see_num, item.getInt_hist());
                    GlideUtils.loadHead(mContext, item.getHeadimgurl(), (CircleImageView) helper.getView(R.id.iv_avatar));
                    String vodUrl = item.getVodUrl();
                    // Removes "null|" markers, keeps the part before the first '&' and appends a
                    // fixed size request. For example, "null|img/a.jpg&w=1" becomes
                    // "img/a.jpg&width=640&height=320".
                    String imageUrl = getVideoImg(item.getPicUrl().replace("null|", "")) + "&width=640&height=320";

                    String strTitle = item.getTitle();
                    JzvdStd myJzvdStdFull = helper.getView(R.id.videoplayer);
                    myJzvdStdFull.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    // Playback goes through the caching proxy's URL rather than vodUrl directly.
                    // In this layout the URL is only used when a fresh player is started below.
                    String proxyUrl = ProxyVideoCacheManager.getProxy(mContext).getProxyUrl(vodUrl);
                    myJzvdStdFull.setBottomIsShow(1);
                    Log.e("url ===", vodUrl + " " + item.getIsAttention());
                    Glide.with(mContext).load(imageUrl).into(myJzvdStdFull.posterImageView);
                    myJzvdStdFull.fullscreenButton.setVisibility(View.GONE);
                    myJzvdStdFull.iv_display.setVisibility(View.VISIBLE);
                    // Only the active row plays. If the small layout left a player, that instance
                    // replaces the newly inflated one so playback carries on without a new setUp;
                    // otherwise this row's own player is set up and started by simulating a click
                    // on its start button.
                    if (position == helper.getLayoutPosition()) {
                        if (player != null) {
                            ViewGroup parent = (ViewGroup) myJzvdStdFull.getParent();
                            ViewGroup.LayoutParams layoutParams = myJzvdStdFull.getLayoutParams();

                            // The inflated player is detached first so its place in the parent can
                            // be reused. The kept player is also removed from its old parent,
                            // because a View may have only one parent and addView throws
                            // otherwise.
                            parent.removeView(myJzvdStdFull);
                            ViewParent playerParent = player.getParent();
                            if (playerParent != null) {
                                ViewGroup vg = (ViewGroup) playerParent;
                                vg.removeView(player);
                            }
                            // The moved player gets the layout's player id so later lookups of
                            // R.id.videoplayer in this row find it. It is added as the parent's
                            // first child with the removed view's layout params.
                            player.setId(R.id.videoplayer);
                            parent.addView(player, 0, layoutParams);
                            myJzvdStdFull = player;
                            // Clearing the slot makes the hand-off happen once: a later bind of
                            // this row finds player null and sets up a fresh player instead.
                            player = null;
                            myJzvdStdFull.setBottomIsShow(1);

                        } else {
                            myJzvdStdFull.setBottomIsShow(1);
                            myJzvdStdFull.setUp(proxyUrl, "", 0);
                            myJzvdStdFull.startButton.performClick();

                        }
                        // Kept so that a switch back to the small layout can take over this same
                        // instance.
                        playerFull = myJzvdStdFull;
                    }


                    ImageView ivDz = helper.getView(R.id.iv_dianzan);
                    // Switching back only clears the flag and posts "VideoSmall" with this row's
                    // position on EventBus. Unlike the small layout's switch, this listener does
                    // not call notifyDataSetChanged itself.
                    myJzvdStdFull.iv_display.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            isBigScreen = false;
                            EventBus.getDefault().post(new AnyEventType("VideoSmall", helper.getLayoutPosition()));
                        }
                    });
                    // An Int_Product of exactly 1 shows the cart entry; any other value hides it.
                    if (item.getInt_Product() == 1) {//有购物车
                        helper.setVisible(R.id.tv_mallCart, true);
                    } else {//无
                        helper.setVisible(R.id.tv_mallCart, false);
                    }
                    helper.getView(R.id.tv_mallCart).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cart popup helper is created on first use and shared with the
                            // small layout's cart icon.
                            if (takeGoodUtils == null) {
                                takeGoodUtils = new ShowTakeGoodUtils(mContext);
                            }
                            takeGoodUtils.showDescriptionPop(item.getID());
                        }
                    });

                    helper.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                            intent.putExtra("memberid", item.getMember_ID());
                            mContext.startActivity(intent);
                        }
                    });
                    // The locally stored share count is applied after the server count set above
                    // and replaces that text. A stored "0", or no entry at all, shows the share
                    // label.
                    if (SharePreUtil.getString(mContext, "Article_SHARE_NUM" + item.getID(), "0").equals("0")) {
                        helper.setText(R.id.tv_share_num, "分享");
                    } else {
                        helper.setText(R.id.tv_share_num, SharePreUtil.getString(mContext, "Article_SHARE_NUM" + item.getID(), "0"));
                    }
                    helper.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type 1 marks the large layout; only there does a finished share
                            // update the stored share count.
                            VideoShare(item, 1);

                        }
                    });
                    // connectGZ writes "1" under Article_Concern plus the article ID on success,
                    // and that hides the follow button. The key uses the article's ID, not the
                    // author's.
                    if (SharePreUtil.getString(mContext, "Article_Concern" + item.getID(), "0").equals("1")) {
                        helper.setVisible(R.id.tv_concern, false);
                    } else {
                        helper.setVisible(R.id.tv_concern, true);
                    }
                    helper.getView(R.id.tv_concern).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Logged-out users are sent to login instead. connectGZ repeats the
                            // login check, and anything it throws is only printed.
                            if (!SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                                try {
                                    connectGZ(item);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                Intent intent = new Intent(mContext, NewLoginActivity.class);
                                mContext.startActivity(intent);

                            }


                        }
                    });
                    // The praise icon comes from UserInfoUtils' per-article record, which
                    // connectDZ updates on any server reply.
                    if (UserInfoUtils.articleHasPraise(mContext, item.getID())) {
                        ivDz.setImageResource(R.drawable.dz_selected);
                    } else {
                        ivDz.setImageResource(R.drawable.dz_normal);
                    }
                    // As with shares, the stored praise count written by connectDZ replaces the
                    // server count set at the top of this branch.
                    if (SharePreUtil.getString(mContext, "Article_DZ_NUM" + item.getID(), "0").equals("0")) {
                        helper.setText(R.id.tv_dianzan_num, "点赞");
                    } else {
                        helper.setText(R.id.tv_dianzan_num, SharePreUtil.getString(mContext, "Article_DZ_NUM" + item.getID(), "0"));
                    }

                    ivDz.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            connectDZ(item, ivDz, helper.getView(R.id.tv_dianzan_num));

                        }
                    });

                    ImageView ivFav = helper.getView(R.id.iv_sc);
                    // A stored "1" under Article_SC plus the article ID means favorited; connecs
                    // and conneqxcs keep this flag.
                    if (SharePreUtil.getString(mContext, "Article_SC" + item.getID(), "0").equals("1")) {
                        ivFav.setImageResource(R.drawable.icon_home_fav_sel);
                    } else {
                        ivFav.setImageResource(R.drawable.icon_home_fav_normal);

                    }
                    // A stored count of "0", or no stored count, resets the icon to normal even
                    // when the flag above is "1", so this check wins over the previous one.
                    if (SharePreUtil.getString(mContext, "Article_SC_NUM" + item.getID(), "0").equals("0")) {
                        helper.setText(R.id.tv_sc_num, "收藏");
                        ivFav.setImageResource(R.drawable.icon_home_fav_normal);

                    } else {
                        helper.setText(R.id.tv_sc_num, SharePreUtil.getString(mContext, "Article_SC_NUM" + item.getID(), "0"));

                    }
                    ivFav.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The stored flag is read at click time, not bind time: "1" removes
                            // the favorite, any other value adds it.
                            if (SharePreUtil.getString(mContext, "Article_SC" + item.getID(), "0").equals("1")) {

                                conneqxcs(item, helper.getView(R.id.iv_sc));

                            } else {
                                connecs(item, helper.getView(R.id.iv_sc));


                            }


                        }
                    });

                    break;
                // Small layout: every row gets a prepared player and a poster, but only the active
                // row plays.
                case TYPE_VIDEO:
                    //视频的小屏
                    helper.setText(R.id.tv_title, item
                            .getTitle());
                    helper.setText(R.id.tv_author, item
                            .getName());
                    helper.setText(R.id.tv_comment_count, item
                            .getInt_hist());
                    GlideUtils.loadHead(mContext, item.getHeadimgurl(), (ImageView) helper.getView(R.id.iv_avatar));
                    String vodSmallUrl = item.getVodUrl();//短视频播放地址
                    String imageSmallUrl = getVideoImg(item.getPicUrl().replace("null|", "")) + "&width=640&height=320";

                    String strSmallTitle = item.getTitle();
                    JzvdStd myJzvdStd = helper.getView(R.id.videoplayer);

                    // Unlike the large layout, each small row runs setUp with the proxied URL and
                    // title on every bind, whether or not it is active.
                    myJzvdStd.setUp(ProxyVideoCacheManager.getProxy(mContext).getProxyUrl(vodSmallUrl), strSmallTitle,
                            0);

                    myJzvdStd.setBottomIsShow(0);
                    Log.e("url ===", vodSmallUrl);
                    Glide.with(mContext).load(imageSmallUrl).into(myJzvdStd.posterImageView);
                    // The active row first takes over a player left by the large layout, moved the
                    // same way as above. Otherwise it starts only when the player's state is 0. It
                    // then records its player in player and hides the overlay R.id.view, while
                    // inactive rows keep the overlay shown.
                    if (position == helper.getLayoutPosition()) {

                        if (playerFull != null) {
                            ViewGroup parent1 = (ViewGroup) myJzvdStd.getParent();
                            ViewGroup.LayoutParams layoutParams = myJzvdStd.getLayoutParams();

                            parent1.removeView(myJzvdStd);
                            ViewParent playerParent1 = playerFull.getParent();
                            if (playerParent1 != null) {

                                ViewGroup vg1 = (ViewGroup) playerParent1;

                                vg1.removeView(playerFull);
                            }
                            playerFull.setId(R.id.videoplayer);
                            parent1.addView(playerFull, 0, layoutParams);
                            myJzvdStd = playerFull;
                            myJzvdStd.setBottomIsShow(0);
                            playerFull = null;
                        } else if (myJzvdStd.state == 0) {

                            myJzvdStd.startButton.performClick();
                        }
                        player = myJzvdStd;
                        helper.setVisible(R.id.view, false);

                    } else {
                        helper.setVisible(R.id.view, true);
                    }
                    // The overlay stores the row's layout position from bind time. Tapping the
                    // overlay on row 3 sets position to 3 and rebinds everything: row 3 then takes
                    // the active branch and the previous active row shows its overlay again.
                    final View view = helper.getView(R.id.view);
                    view.setTag(helper.getLayoutPosition());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            setPosition((Integer) view.getTag());
                            notifyDataSetChanged();
                        }
                    });
                    if (item.getInt_Product() == 1) {//有购物车
                        myJzvdStd.iv_mallCart.setVisibility(View.VISIBLE);
                    } else {//无
                        myJzvdStd.iv_mallCart.setVisibility(View.GONE);
                    }
                    myJzvdStd.iv_mallCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (takeGoodUtils == null) {
                                takeGoodUtils = new ShowTakeGoodUtils(mContext);
                            }
                            takeGoodUtils.showDescriptionPop(item.getID());
                        }
                    });
                    myJzvdStd.iv_display.setVisibility(View.VISIBLE);
                    myJzvdStd.fullscreenButton.setVisibility(View.GONE);
                    //关闭一开始加载出来的全屏按钮
                    myJzvdStd.iv_display.setOnClickListener(new View.OnClickListener() {//切换全屏条目类型

                        @Override
                        public void onClick(View v) {

                            isBigScreen = true;
                            EventBus.getDefault().post(new AnyEventType("VideoFull", helper.getLayoutPosition()));
                            notifyDataSetChanged();
                        }
                    });

                    // In this layout the text cart entry opens the goods list with the article ID
                    // and account type, while the player's own cart icon above opens the popup.
                    helper.getView(R.id.tv_mallCart).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, TakeGoodListActivity.class)
                                    .putExtra("Article_ID", item.getID())
                                    .putExtra("int_AccountType", item.getInt_AccountType()));

                        }

                    });
                    // The user area and the comment count both open ContentActivity with the
                    // article ID.
                    helper.getView(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mContext.startActivity(new Intent(mContext, ContentActivity.class).putExtra("id", item.getID()));
                        }
                    });
                    helper.getView(R.id.ll_comment_count).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("跳转", "--->tvCommentCount");
                            mContext.startActivity(new Intent(mContext, ContentActivity.class).putExtra("id", item.getID()));
                        }
                    });
                    helper.getView(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                            intent.putExtra("memberid", item.getMember_ID());
                            mContext.startActivity(intent);
                        }
                    });
                    helper.getView(R.id.iv_video_share).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type 0 marks the small layout, where a finished share does not
                            // update the stored share count.
                            VideoShare(item, 0);

                        }
                    });

                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /**
     * Adds the article to the member's favorites; logged-out users go to login. On code "200" the
     * icon turns selected, the flag becomes "1" and the stored count goes up by one from its
     * stored value, so "2" becomes "3". Any other code still sets the flag to "1" but leaves the
     * count. A null status or a failed request changes nothing.
     */
    private void connecs(ZXDate.DataBean item, ImageView imageView) {

        if (!SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
            RequestParams params = new RequestParams(mContext);
            params.put("OP", "ArticleAttention");
            params.put("Articel_ID", item.getID());//文章ID
            params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));//会员编号
            OkHttpUtils
                    .post()
                    .params(params)
                    .url(Constants.LIVEZX)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onResponse(Status status, int id) {
                            Log.e("ArticleAttention ", (status == null ? null : status.getData()) + "");
                            if (status != null) {
                                if (status.getErrorCode().equals("200")) {
                                    imageView.setImageResource(R.drawable.icon_home_fav_sel);
                                    Log.e("ArticleAttention", "" + (Integer.valueOf(item.getInt_Favorite()) + 1));
                                    SharePreUtil.putString(mContext, "Article_SC" + item.getID(), "1");
                                    // Counting starts from the stored number, not from the
                                    // server's Int_Favorite; with no stored entry the default "0"
                                    // gives 1.
                                    int num = Integer.valueOf(SharePreUtil.getString(mContext, "Article_SC_NUM" + item.getID(), "0")) + 1;
                                    Log.e("ArticleAttention", (Integer.valueOf(item.getInt_Favorite()) + 1) + " " + num);
                                    SharePreUtil.putString(mContext, "Article_SC_NUM" + item.getID(), num + "");
                                    // Rebinding lets the large layout read the new flag and count
                                    // from SharePreUtil.
                                    notifyDataSetChanged();
                                } else {
                                    SharePreUtil.putString(mContext, "Article_SC" + item.getID(), "1");
                                    notifyDataSetChanged();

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
     * Removes the article from favorites; logged-out users go to login. Only code "200" changes
     * anything: the icon turns normal, the flag becomes "0" and the stored count drops by one but
     * never below zero, so "1" becomes "0" and "0" stays "0".
     */
    private void conneqxcs(ZXDate.DataBean item, ImageView imageView) {
        if (!SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
            RequestParams params = new RequestParams(mContext);
            params.put("OP", "ArticleAttention_Del");
            params.put("Articel_ID", item.getID());//文章ID
            params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));//会员编号
            OkHttpUtils
                    .post()
                    .params(params)
                    .url(Constants.LIVEZX)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onResponse(Status status, int id) {
                            Log.e("ArticleAttention_Del =", (status == null ? null : status.getData()) + "");
                            if (status != null) {
                                if (status.getErrorCode().equals("200")) {
                                    imageView.setImageResource(R.drawable.icon_home_fav_normal);
                                    SharePreUtil.putString(mContext, "Article_SC" + item.getID(), "0");
                                    if (!SharePreUtil.getString(mContext, "Article_SC_NUM" + item.getID(), "0").equals("0")) {
                                        int num = Integer.valueOf(SharePreUtil.getString(mContext, "Article_SC_NUM" + item.getID(), "0")) - 1;
                                        Log.e("ArticleAttention_Del =", num + "");
                                        SharePreUtil.putString(mContext, "Article_SC_NUM" + item.getID(), num + "");

                                    } else {
                                        SharePreUtil.putString(mContext, "Article_SC_NUM" + item.getID(), "0");

                                    }

                                    notifyDataSetChanged();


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
     * 点赞
     */
    private void connectDZ(ZXDate.DataBean item, ImageView imageView, TextView textView) {
        // Likes the article; logged-out users go to login. Any non-null reply records the praise
        // in UserInfoUtils before the code is checked, so the icon shows as liked after either
        // outcome. On "200" the count becomes the server count plus one, so Int_Praise "5" shows
        // and stores "6". Any other code keeps the stored count, selects the icon and shows the
        // have_praised message.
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
                            Log.e(TAG, "onResponse: ==" + String.valueOf(params) + " " + (status == null ? null : status.getData()));
                            if (status != null) {
                                UserInfoUtils.articlePraise(mContext.getApplicationContext(), item.getID());
                                if (status.getErrorCode().equals("200")) {

                                    // The new count comes from the item's server value, not from
                                    // the stored count, so it is the same no matter how often this
                                    // runs for one item.
                                    textView.setText("" + (Integer.valueOf(item.getInt_Praise()) + 1));
                                    SharePreUtil.putString(mContext, "Article_DZ_NUM" + item.getID(), "" + (Integer.valueOf(item.getInt_Praise()) + 1));
                                    imageView.setImageResource(R.drawable.dz_selected);
                                    notifyDataSetChanged();
                                } else {
                                    SharePreUtil.putString(mContext, "Article_DZ_NUM" + item.getID(), "" + SharePreUtil.getString(mContext, "Article_DZ_NUM" + item.getID(), "0"));
                                    imageView.setImageResource(R.drawable.dz_selected);
                                    notifyDataSetChanged();
                                    Toast.makeText(mContext, R.string.have_praised, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });

        } else {
            //跳转到登录页面
            Intent intent = new Intent(mContext, NewLoginActivity.class);
            mContext.startActivity(intent);

        }


    }

    /**
     * Follows the article's author, named by Member_ID_Friend, posting to Constants.LIVEURL rather
     * than LIVEZX. When logged out it does nothing, because its caller already sends the user to
     * login. On "200" it stores "1" under Article_Concern plus the article ID and rebinds, which
     * hides the follow button; other codes and errors change nothing.
     */
    private void connectGZ(ZXDate.DataBean item) {


        if (!SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
            RequestParams params = new RequestParams(mContext);
            params.put("OP", "AddAttention");
            params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));//会员编号
            params.put("Member_ID_Friend", item.getMember_ID());
            params.put("Name", SPUtils.getPrefString(mContext.getApplicationContext(), "username", ""));//会员名称
            OkHttpUtils
                    .post()
                    .params(params)
                    .url(Constants.LIVEURL)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onResponse(Status status, int id) {
                            Log.e("AddAttention ", (status == null ? null : status.getData()) + "");
                            if (status != null) {

                                if (status.getErrorCode().equals("200")) {

                                    SharePreUtil.putString(mContext, "Article_Concern" + item.getID(), "1");
                                    SharePreUtil.getString(mContext, "Article_isConcern" + item.getID(), "1");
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
     * Returns the text before the first '&', or the whole string when there is none;
     * "img/a.jpg&t=1" gives "img/a.jpg".
     */
    private String getVideoImg(String str) {
        str = str.split("\\&")[0];
        return str;
    }


    /**
     * Opens the share board for one item. type is 1 from the large layout and 0 from the small
     * one, and only type 1 records a finished share. Any exception, including a failed Activity
     * cast of mContext, is printed and no board opens.
     */
    private void VideoShare(ZXDate.DataBean item, final int type) {

        try {
            // The thumbnail is the first '|'-separated part after "null|" is removed;
            // "null|p1.jpg|p2.jpg" gives "p1.jpg".
            UMImage image = new UMImage(mContext, item.getPicUrl().replace("null|", "").split("\\|")[0]);
            final UMWeb web = new UMWeb(item.getShareurl());
            web.setThumb(image);  //分享卡片图片
            mStrTitle = item.getTitle();

            web.setTitle(mStrTitle);//标题
            web.setDescription(mStrTitle);
            // Board clicks are handled by the callback rather than shared at once: entries named
            // "umeng_sharebutton_custom", "my_fans" or "my_follow" are handled inside the app, and
            // any other platform starts a second ShareAction with the same card.
            new ShareAction((Activity) mContext).withMedia(web).withText(mStrTitle).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL).setShareboardclickCallback(new ShareBoardlistener() {
                @Override
                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                    // This entry opens NewWebActivity with the author's member ID.
                    if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {

                        Intent intent = new Intent(mContext, NewWebActivity.class);
                        intent.putExtra("id", item.getMember_ID());
                        mContext.startActivity(intent);

                    } else if (snsPlatform.mShowWord.equals("my_fans")) {

                        // Sharing to fans needs a login and a BIT_AUTH value that is neither empty
                        // nor "False"; otherwise a message is shown and nothing opens.
                        if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {

                            Intent intent = new Intent(mContext, NewLoginActivity.class);
                            mContext.startActivity(intent);


                        } else {//粉丝


                            if (SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("") || SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("False")) {

                                Toast.makeText(mContext, mContext.getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(mContext, MyFansActivity.class);
                                // Tells MyFansActivity that an article is being shared and passes
                                // its ID, title and type "0".
                                intent.putExtra("from", "art");
                                intent.putExtra("id", item.getID());
                                intent.putExtra("content_title", item.getTitle());
                                intent.putExtra("type", "0");
                                mContext.startActivity(intent);
                            }


                        }

                    } else if (snsPlatform.mShowWord.equals("my_follow")) {//关注
                        // Sharing to followed members has the same login and BIT_AUTH rules as the
                        // fans entry above.
                        if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {

                            Intent intent = new Intent(mContext, NewLoginActivity.class);
                            mContext.startActivity(intent);


                        } else {

                            if (SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("") || SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("False")) {

                                Toast.makeText(mContext, mContext.getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();

                            } else {
                                Intent intent = new Intent(mContext, MyFollowActivity.class);
                                //跳转到那篇文章的关注页面
                                intent.putExtra("from", "art");
                                intent.putExtra("id", item.getID());
                                intent.putExtra("content_title", item.getTitle());
                                intent.putExtra("type", "0");
                                mContext.startActivity(intent);
                            }
                        }

                    } else {

                        try {
                            // Shares the same card, text included, directly to the platform picked
                            // on the board.
                            new ShareAction((Activity) mContext).withMedia(web).withText(mStrTitle).setPlatform(share_media).setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    AppUtils.isCanShare(share_media, mContext);
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {

                                    // Only large-layout shares store a count: the item's server
                                    // share count plus one, so Int_Share "4" stores "5". The value
                                    // is built from the item each time, so sharing the same item
                                    // again stores the same number.
                                    if (type == 1) {
                                        SharePreUtil.putString(mContext, "Article_SHARE_NUM" + item.getID(), "" + (Integer.valueOf(item.getInt_Share()) + 1));
                                        // Rebinding shows the stored share count in the large
                                        // layout.
                                        notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {


                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                }
                            }).share();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                }
            }).open();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
