/*
 * Binds video articles to list rows in one of two layouts chosen by mType: "full", with like,
 * share, favourite and follow controls, or "small", with title, author and view count. The field
 * position marks the current item, which plays. When that item is bound it either takes over the
 * JzvdStd player left by the other layout (player or playerFull) or starts its own. Tapping the
 * display icon posts an EventBus event with the row position so the host can switch layouts.
 * Counts and toggle states are cached in SharePreUtil under keys suffixed with the article ID. The
 * network callbacks update these keys and call notifyDataSetChanged, and convert reads them back
 * when rows are rebound.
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
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.NewWebActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.pickGood.TakeGoodListActivity;
import com.lanteria.app.activity.video.cache.PreloadManager;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Each row is bound from a ZXDate.DataBean. Clicks go to the network helpers below, to other
 * screens, or out as EventBus events.
 */
public class VideoShowAdapter extends BaseQuickAdapter<ZXDate.DataBean, BaseViewHolder> {

    /**
     * Holds the title of the item last passed to VideoShare. The share-board callback reads it
     * when it starts the platform share.
     */
    private String mStrTitle = "";
    /**
     * VideoShare casts this to Activity, so sharing only works when the adapter was built with an
     * Activity context.
     */
    private Context mContext;
    /**
     * Created on the first cart tap and then shared by every row.
     */
    private ShowTakeGoodUtils takeGoodUtils;
    /**
     * player is the small-layout player at the current position, and playerFull is the full-layout
     * one. When either layout binds its current item, it moves the other layout's saved player
     * into that row and sets the field to null, so each saved player is handed over at most once.
     */
    public JzvdStd player, playerFull;
    /**
     * Expected to be "full" or "small". The switch in convert has no default, so any other value
     * leaves rows unbound.
     */
    private String mType;

    public VideoShowAdapter(Context context, int layoutResId, String type) {
        super(layoutResId);
        mContext = context;
        mType = type;
    }

    /**
     * Returns the layout position of the item treated as current.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Starts at 0, so the first row counts as current until setPosition is called.
     */
    private int position;

    /**
     * Only stores the value. Rows change only after a rebind, which the small-layout overlay click
     * triggers itself.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZXDate.DataBean item) {
        try {
            String videoUrl = item.getVodUrl();
            // The remote URL is first mapped to the caching proxy URL, and PreloadManager then
            // gives the URL the player actually loads.
            final String proxyUrl = ProxyVideoCacheManager.getProxy(mContext).getProxyUrl(videoUrl);
            String videoUrls = PreloadManager.getInstance(mContext).getPlayUrl(proxyUrl);
            LogUtils.e("vodUrl: ", videoUrls, "videoUrl: ", videoUrl);
            switch (mType) {
                case "full":
                    helper.setText(R.id.tv_title, item.getTitle());
                    // A zero count shows a fixed label instead of "0". The same three views are
                    // set again below from the cached counts, so these item values stay visible
                    // only if that later step fails.
                    if (item.getInt_Praise().equals("0")) {
                        helper.setText(R.id.tv_dianzan_num, "\u70b9\u8d5e");
                    } else {
                        helper.setText(R.id.tv_dianzan_num, "" + item.getInt_Praise());
                    }
                    if (item.getInt_Share().equals("0")) {
                        helper.setText(R.id.tv_share_num, "\u5206\u4eab");
                    } else {
                        helper.setText(R.id.tv_share_num, "" + item.getInt_Share());
                    }
                    if (item.getInt_Favorite().equals("0")) {
                        helper.setText(R.id.tv_sc_num, "\u6536\u85cf");
                    } else {
                        helper.setText(R.id.tv_sc_num, item.getInt_Favorite());
                    }
                    helper.setText(R.id.tv_see_num, item.getInt_hist());
                    GlideUtils.loadHead(mContext, item.getHeadimgurl(), helper.getView(R.id.iv_avatar));
                    String Img1 = getVideoImg(item.getPicUrl().replace("null|", ""));
                    String url1 = Img1 + "&width=640&height=320";
                    // The layout's own player view. It is replaced below when a player is handed
                    // over from the small layout.
                    JzvdStd jzvdStd = helper.itemView.findViewById(R.id.videoplayer);
                    if (position == helper.getLayoutPosition()) {
                        // A non-null player was left by the small layout. It replaces this row's
                        // player at child index 0 with the same layout params. It must be removed
                        // from its old parent first, because Android throws if addView gets a view
                        // that still has a parent. Its id is reset so later findViewById calls
                        // find it.
                        if (player != null) {
                            // Move the player coming from the small list into this item
                            ViewGroup parent = (ViewGroup) jzvdStd.getParent();
                            ViewGroup.LayoutParams params = jzvdStd.getLayoutParams();
                            parent.removeView(jzvdStd);
                            ViewParent parent2 = player.getParent();
                            if (parent2 != null) {
                                ((ViewGroup) parent2).removeView(player);
                            }
                            player.setId(R.id.videoplayer);
                            parent.addView(player, 0, params);
                            jzvdStd = player;
                            player = null;
                            jzvdStd.setBottomIsShow(1);
                        } else {
                            jzvdStd.setBottomIsShow(1);
                            jzvdStd.setUp(videoUrls, "", 0);
                            if (jzvdStd.state == 0) {
                                jzvdStd.startButton.performClick();
                            }
                        }
                        // Saved so the small layout can take this exact player over when the host
                        // switches back.
                        playerFull = jzvdStd;
                    } else {
                        // Rows other than the current one queue a preload for their position and
                        // are set up without starting, so playback is quicker when they become
                        // current.
                        PreloadManager.getInstance(mContext).addPreloadTask(ProxyVideoCacheManager.getProxy(mContext).getProxyUrl(videoUrl), helper.getLayoutPosition());
                        jzvdStd.setBottomIsShow(1);
                        jzvdStd.setUp(videoUrls, "", 0);
                    }
                    jzvdStd.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Glide.with(mContext).load(url1).into(jzvdStd.posterImageView);
                    jzvdStd.fullscreenButton.setVisibility(View.GONE);
                    jzvdStd.iv_display.setVisibility(View.VISIBLE);
                    jzvdStd.titleTextView.setVisibility(View.GONE);

                    // Asks the host, through EventBus, to switch to the small layout at this row's
                    // position.
                    jzvdStd.iv_display.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new AnyEventType("VideoSmall", helper.getLayoutPosition()));
                        }
                    });
                    jzvdStd.iv_mallCart.setVisibility(View.GONE);
                    // An int_Product of 1 shows the cart label. In this layout the player's own
                    // cart icon is always hidden.
                    if (item.getInt_Product() == 1) {
                        helper.setVisible(R.id.tv_mallCart, true);
                    } else {
                        helper.setVisible(R.id.tv_mallCart, false);
                    }
                    // Opens the goods popup for this article, using the lazily shared
                    // ShowTakeGoodUtils.
                    helper.getView(R.id.tv_mallCart).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
                    // The share count comes only from the local cache, which VideoShare writes
                    // after a successful share from this layout.
                    if (SharePreUtil.getString(mContext, "Article_SHARE_NUM" + item.getID(), "0").equals("0")) {
                        helper.setText(R.id.tv_share_num, "\u5206\u4eab");
                    } else {
                        helper.setText(R.id.tv_share_num, "" + SharePreUtil.getString(mContext, "Article_SHARE_NUM" + item.getID(), "0"));
                    }
                    helper.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoShare(item, 1);
                        }
                    });
                    // The follow button hides once connectGZ has stored "1" for this article ID.
                    // The flag is keyed by article, not by author, so other articles by the same
                    // author still show the button.
                    if (SharePreUtil.getString(mContext, "Article_Concern" + item.getID(), "0").equals("1")) {
                        helper.setVisible(R.id.tv_concern, false);
                    } else {
                        helper.setVisible(R.id.tv_concern, true);
                    }

                    // Logged-out users are sent to the login screen. Any exception from connectGZ
                    // is caught and printed.
                    helper.getView(R.id.tv_concern).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                                try {
                                    connectGZ(item);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Intent intent = new Intent(mContext, NewLoginActivity.class);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    // The liked icon follows UserInfoUtils, which connectDZ updates after any
                    // non-null server response.
                    ImageView ivDz = helper.getView(R.id.iv_dianzan);
                    if (UserInfoUtils.articleHasPraise(mContext, item.getID())) {
                        ivDz.setImageResource(R.drawable.dz_selected);
                    } else {
                        ivDz.setImageResource(R.drawable.dz_normal);
                    }

                    // The like count shown is the cached one written by connectDZ, not the item's
                    // server value.
                    if (SharePreUtil.getString(mContext, "Article_DZ_NUM" + item.getID(), "0").equals("0")) {
                        helper.setText(R.id.tv_dianzan_num, "\u70b9\u8d5e");
                    } else {
                        helper.setText(R.id.tv_dianzan_num, "" + SharePreUtil.getString(mContext, "Article_DZ_NUM" + item.getID(), "0"));
                    }
                    // The count view is looked up at click time so connectDZ can write the new
                    // number into it straight away.
                    ivDz.setOnClickListener(v -> {
                        TextView mTvCount = helper.getView(R.id.tv_dianzan_num);
                        connectDZ(item, ivDz, mTvCount);
                    });

                    ImageView ivSc = helper.getView(R.id.iv_sc);
                    // The favourite flag "Article_SC" decides the icon, but a cached count of "0"
                    // below resets the icon to normal even when the flag is "1".
                    if (SharePreUtil.getString(mContext, "Article_SC" + item.getID(), "0").equals("1")) {
                        ivSc.setImageResource(R.drawable.icon_home_fav_sel);
                    } else {
                        ivSc.setImageResource(R.drawable.icon_home_fav_normal);
                    }
                    if (SharePreUtil.getString(mContext, "Article_SC_NUM" + item.getID(), "0").equals("0")) {
                        helper.setText(R.id.tv_sc_num, "\u6536\u85cf");
                        ivSc.setImageResource(R.drawable.icon_home_fav_normal);
                    } else {
                        helper.setText(R.id.tv_sc_num, "" + SharePreUtil.getString(mContext, "Article_SC_NUM" + item.getID(), "0"));
                    }
                    // The cached flag is read at click time, so each tap either removes or adds
                    // the favourite depending on the last stored state.
                    ivSc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SharePreUtil.getString(mContext, "Article_SC" + item.getID(), "0").equals("1")) {
                                conneqxcs(item, helper.getView(R.id.iv_sc));
                            } else {
                                connecs(item, helper.getView(R.id.iv_sc));
                            }
                        }
                    });
                    break;
                case "small":
                    helper.setText(R.id.tv_title, item.getTitle());
                    helper.setText(R.id.tv_author, item.getName());
                    helper.setText(R.id.tv_comment_count, item.getInt_hist());
                    GlideUtils.loadHead(mContext, item.getHeadimgurl(), helper.getView(R.id.iv_avatar));

                    // The poster URL is built the same way as in the full layout.
                    String Img2 = getVideoImg(item.getPicUrl().replace("null|", ""));
                    String url2 = Img2 + "&width=640&height=320";
                    String title2 = item.getTitle();
                    JzvdStd jzvdStd2 = helper.itemView.findViewById(R.id.videoplayer);
                    // Passes 0 here where the full layout passes 1.
                    jzvdStd2.setBottomIsShow(0);
                    Glide.with(mContext).load(url2).into(jzvdStd2.posterImageView);
                    // Every row is set up first. On the current row this set-up player may then be
                    // replaced by the handed-over one.
                    jzvdStd2.setUp(videoUrls, title2, 0);

                    if (position == helper.getLayoutPosition()) {
                        // Hands over the player left by the full layout, in the same way as the
                        // full-layout branch: remove it from its old parent, insert it at index 0
                        // with this row's params, reset its id, and clear playerFull.
                        if (playerFull != null) {
                            // Move the player coming from the full-screen list into this item
                            ViewGroup parent = (ViewGroup) jzvdStd2.getParent();
                            ViewGroup.LayoutParams params = jzvdStd2.getLayoutParams();
                            parent.removeView(jzvdStd2);
                            ViewParent parent2 = playerFull.getParent();
                            if (parent2 != null) {
                                ((ViewGroup) parent2).removeView(playerFull);
                            }
                            playerFull.setId(R.id.videoplayer);
                            parent.addView(playerFull, 0, params);
                            jzvdStd2 = playerFull;
                            jzvdStd2.setBottomIsShow(0);
                            playerFull = null;
                        } else {
                            // Auto-starts only while the state is 0, as in the full layout.
                            if (jzvdStd2.state == 0) {
                                jzvdStd2.startButton.performClick();
                            }
                        }
                        // Saved for a later handover to the full layout. The overlay view is
                        // hidden on the current row and shown on every other row.
                        player = jzvdStd2;
                        helper.setVisible(R.id.view, false);

                    } else {
                        helper.setVisible(R.id.view, true);

                    }
                    // The tag is rewritten on every bind, because holders are recycled and the
                    // click must read the position this row has now.
                    View view = helper.getView(R.id.view);
                    view.setTag(helper.getLayoutPosition());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setPosition((int) view.getTag());
                            // Makes the tapped row current and rebinds all rows. The old current
                            // row gets its overlay back, and the new one takes over or starts
                            // playback.
                            notifyDataSetChanged();
                        }
                    });

                    // In this layout the cart icon inside the player shows when int_Product is 1.
                    if (item.getInt_Product() == 1) {
                        jzvdStd2.iv_mallCart.setVisibility(View.VISIBLE);
                    } else {
                        jzvdStd2.iv_mallCart.setVisibility(View.GONE);
                    }
                    jzvdStd2.iv_mallCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (takeGoodUtils == null) {
                                takeGoodUtils = new ShowTakeGoodUtils(mContext);
                            }
                            takeGoodUtils.showDescriptionPop(item.getID());
                        }
                    });

                    jzvdStd2.iv_display.setVisibility(View.VISIBLE);
                    jzvdStd2.fullscreenButton.setVisibility(View.GONE);
                    jzvdStd2.iv_display.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asks the host, through EventBus, to switch to the full layout at
                            // this row's position.
                            EventBus.getDefault().post(new AnyEventType("VideoFull", helper.getLayoutPosition()));

                        }
                    });

                    // In the small layout the cart label opens the goods list screen, passing the
                    // article ID and account type, instead of the popup.
                    helper.getView(R.id.tv_mallCart).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, TakeGoodListActivity.class)
                                    .putExtra("Article_ID", item.getID())
                                    .putExtra("int_AccountType", item.getInt_AccountType()));
                        }
                    });
                    // The user area and the comment-count area both open the article content
                    // screen for this ID.
                    helper.getView(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ContentNewActivity.startContentNewActivity(mContext, item.getID());
                        }
                    });
                    helper.getView(R.id.ll_comment_count).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("\u8df3\u8f6c", "--->tvCommentCount");
                            ContentNewActivity.startContentNewActivity(mContext, item.getID());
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
                    // Type 0 shares without writing the local share count.
                    helper.getView(R.id.iv_video_share).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoShare(item, 0);
                        }
                    });
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the article to the user's favourites.
     */
    private void connecs(final ZXDate.DataBean item, final ImageView ivSc) {
        // Requires a stored USER_ID, otherwise opens login. It posts ArticleAttention to
        // Constants.LIVEZX, and both error and null responses change nothing.
        if (!SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
            RequestParams params = new RequestParams(mContext);
            params.put("OP", "ArticleAttention");
            params.put("Articel_ID", item.getID());
            params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
            OkHttpUtils.post().params(params).url(Constants.LIVEZX)
                    .build().execute(new StatusCallBack() {
                @Override
                public void onResponse(Status status, int id) {
                    Log.e("ArticleAttention ", (status == null ? null : status.getData()) + "");
                    if (status != null) {
                        // On code "200" the icon turns selected, the flag becomes "1", and the
                        // cached count goes up by one from its cached value, not from the item.
                        // For example, a cached "3" becomes "4". Any other code still stores the
                        // flag as "1" but leaves the count.
                        if (status.getErrorCode().equals("200")) {
                            ivSc.setImageResource(R.drawable.icon_home_fav_sel);
                            // Logs the item's server favourite count plus one. It is used only for
                            // the log.
                            Log.e("ArticleAttention", (Integer.valueOf(item.getInt_Favorite()) + 1) + "");
                            SharePreUtil.putString(mContext, "Article_SC" + item.getID(), "1");
                            int SCNUM1 = Integer.valueOf(SharePreUtil.getString(mContext, "Article_SC_NUM" + item.getID(), "0"));
                            SCNUM1 = SCNUM1 + 1;
                            SharePreUtil.putString(mContext, "Article_SC_NUM" + item.getID(), SCNUM1 + "");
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
     * Removes the article from the user's favourites.
     */
    private void conneqxcs(final ZXDate.DataBean item, final ImageView ivSc) {
        // Requires a stored USER_ID, otherwise opens login. It posts ArticleAttention_Del to
        // Constants.LIVEZX and reacts only to a non-null status with code "200".
        if (!SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
            RequestParams params = new RequestParams(mContext);
            params.put("OP", "ArticleAttention_Del");
            params.put("Articel_ID", item.getID());
            params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
            OkHttpUtils.post().params(params).url(Constants.LIVEZX)
                    .build().execute(new StatusCallBack() {
                @Override
                public void onResponse(Status status, int id) {
                    Log.e("ArticleAttention_Del =", (status == null ? null : status.getData()) + "");
                    if (status != null) {
                        if (status.getErrorCode().equals("200")) {
                            ivSc.setImageResource(R.drawable.icon_home_fav_normal);
                            SharePreUtil.putString(mContext, "Article_SC" + item.getID(), "0");
                            // The cached count drops by one but is written back as "0" when it is
                            // already "0". For example, "4" becomes "3", and "0" stays "0".
                            if (!SharePreUtil.getString(mContext, "Article_SC_NUM" + item.getID(), "0").equals("0")) {
                                int num = Integer.valueOf(SharePreUtil.getString(mContext, "Article_SC_NUM" + item.getID(), "0"));
                                num = num - 1;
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
     * Likes the article.
     */
    private void connectDZ(final ZXDate.DataBean item, final ImageView imageView, final TextView tvCount) {
        // Requires a stored USER_ID, otherwise opens login. Unlike the favourite calls, the member
        // parameter is named "Member_Id".
        if (!SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
            RequestParams params = new RequestParams(mContext);
            params.put("OP", "Article_Praise");
            params.put("Articel_ID", item.getID());
            params.put("Member_Id", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
            OkHttpUtils.post().params(params).url(Constants.LIVEZX)
                    .build().execute(new StatusCallBack() {
                @Override
                public void onResponse(Status status, int id) {
                    Log.e(TAG, "onResponse: ==" + params + " " + (status == null ? null : status.getData()));
                    if (status != null) {
                        // Any non-null response marks the article as liked locally, whatever the
                        // code, so the liked icon stays on after rebinding.
                        UserInfoUtils.articlePraise(mContext.getApplicationContext(), item.getID());
                        if (status.getErrorCode().equals("200")) {
                            // The new count is the item's server count plus one, not the cached
                            // value plus one. For example, an item count of "7" shows and caches
                            // "8". Integer.valueOf throws if the item count is not numeric.
                            tvCount.setText("" + (Integer.valueOf(item.getInt_Praise()) + 1));
                            SharePreUtil.putString(mContext, "Article_DZ_NUM" + item.getID(),
                                    "" + (Integer.valueOf(item.getInt_Praise()) + 1));

                            imageView.setImageResource(R.drawable.dz_selected);
                            notifyDataSetChanged();
                        } else {
                            // For other codes the cached count is written back unchanged, the icon
                            // is set to liked, and the have_praised message is shown.
                            SharePreUtil.putString(mContext, "Article_DZ_NUM" + item.getID(),
                                    "" + SharePreUtil.getString(mContext, "Article_DZ_NUM" + item.getID(), "0"));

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
            Intent intent = new Intent(mContext, NewLoginActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Follows the author of the article.
     *
     * @param item
     */
    private void connectGZ(final ZXDate.DataBean item) {
        // Posts AddAttention to Constants.LIVEURL, a different endpoint from the article calls,
        // with the current user, the author's member ID and the stored username. Without a stored
        // USER_ID it does nothing, so the caller handles login.
        if (!SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
            RequestParams params = new RequestParams(mContext);
            params.put("OP", "AddAttention");
            params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
            params.put("Member_ID_Friend", item.getMember_ID());
            params.put("Name", SPUtils.getPrefString(mContext.getApplicationContext(), "username", ""));
            OkHttpUtils.post().params(params).url(Constants.LIVEURL)
                    .build().execute(new StatusCallBack() {
                @Override
                public void onResponse(Status status, int id) {
                    Log.e("AddAttention ", (status == null ? null : status.getData()) + "");
                    if (status != null) {
                        if (status.getErrorCode().equals("200")) {

                            // Storing "1" under the article ID hides the follow button on the next
                            // bind.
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
     * Opens the share board; with type 1 a successful share is counted locally.
     *
     * @param item
     */
    private void VideoShare(final ZXDate.DataBean item, final int type) {
        try {
            // Removes a leading "null|" and uses the first '|'-separated entry as the thumbnail.
            // For example, "null|a.jpg|b.jpg" gives "a.jpg". The Activity cast, like everything
            // else here, is covered by the outer catch.
            UMImage image = new UMImage(mContext, item.getPicUrl().replace("null|", "").split("\\|")[0]);
            UMWeb web = new UMWeb(item.getShareurl());
            web.setThumb(image);
            mStrTitle = item.getTitle();
            web.setTitle(mStrTitle);
            web.setDescription(mStrTitle);
            ShareAction ac = new ShareAction((Activity) mContext)
                    .withMedia(web)
                    .withText(mStrTitle)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE
                            , SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL);
            // Custom board buttons are told apart by mShowWord. Every other click shares directly
            // to the chosen platform.
            ac.setShareboardclickCallback(new ShareBoardlistener() {
                @Override
                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                    // Opens NewWebActivity with the author's member ID.
                    if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                        Intent intent = new Intent(mContext, NewWebActivity.class);
                        intent.putExtra("id", item.getMember_ID());
                        mContext.startActivity(intent);
                    } else if (snsPlatform.mShowWord.equals("my_fans")) {
                        // Both the fans and follow buttons need a stored USER_ID and a BIT_AUTH
                        // that is neither empty nor "False". Only then do they open the list
                        // screen with the article ID, title, origin "art" and type "0".
                        if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                            Intent intent = new Intent(mContext, NewLoginActivity.class);
                            mContext.startActivity(intent);
                        } else if (SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("")
                                ||
                                SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("False")) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.sccount_not_share_fans),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(mContext, MyFansActivity.class);
                            intent.putExtra("from", "art");
                            intent.putExtra("id", item.getID());
                            intent.putExtra("content_title", item.getTitle());
                            intent.putExtra("type", "0");
                            mContext.startActivity(intent);
                        }

                    } else if (snsPlatform.mShowWord.equals("my_follow")) {
                        if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                            Intent intent = new Intent(mContext, NewLoginActivity.class);
                            mContext.startActivity(intent);
                        } else if (SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("") ||
                                SPUtils.getPrefString(mContext, "BIT_AUTH", "").equals("False")) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.sccount_not_share_follow),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(mContext, MyFollowActivity.class);
                            intent.putExtra("from", "art");
                            intent.putExtra("id", item.getID());
                            intent.putExtra("content_title", item.getTitle());
                            intent.putExtra("type", "0");
                            mContext.startActivity(intent);
                        }

                    } else {
                        try {
                            // A new ShareAction targets only the clicked platform, reusing the
                            // same web media and the cached title.
                            new ShareAction((Activity) mContext).withMedia(web)
                                    .withText(mStrTitle)
                                    .setPlatform(share_media)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                            AppUtils.isCanShare(share_media, mContext);
                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            // Only type 1, the full layout, counts the share. It
                                            // stores the item's share count plus one, so repeated
                                            // shares from one binding keep writing the same value:
                                            // an item count of "5" stores "6" each time.
                                            if (type == 1) {
                                                SharePreUtil.putString(mContext, "Article_SHARE_NUM" + item.getID(), "" + (Integer.valueOf(item.getInt_Share()) + 1));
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
     * Keeps the text before the first '&'. A string with no '&' is returned whole.
     */
    private String getVideoImg(String Img) {
        String videoImg = Img.split("\\&")[0];
        return videoImg;
    }
}
