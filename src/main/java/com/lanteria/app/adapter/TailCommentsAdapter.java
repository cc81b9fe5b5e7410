/*
 * Binds comment items into list rows that show the author, text, score, date, praise count, up to
 * five replies, an image grid and the names of the people who praised the comment. Taps on a row
 * open the login screen when no USER_ID preference is stored. Otherwise they praise the comment,
 * open a reply dialog, delete the user's own comment, or open the detail, profile or image
 * screens. Network results change the adapter's backing list from getData() in place and then call
 * notifyDataSetChanged, so convert redraws every row from the new data. Replying is a two-step
 * flow: show() builds a bottom dialog and stores its EditText and send button in fields, and its
 * send button calls cont(), which reads those fields, so cont only works after show has run.
 */
package com.lanteria.app.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liangfeizc.flowlayout.FlowLayout;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.CommentsDetailsActivity;
import com.lanteria.app.activity.newratail.TailDetailsActivity;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.fragment.TailShopCommentsFragment;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.TailShopCommentsBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.RatingBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each item is one TailShopCommentsBean.Data, and the constructor supplies the row layout;
 * mContext is the field inherited from BaseQuickAdapter, which the constructor overwrites with the
 * given context.
 */
public class TailCommentsAdapter extends BaseQuickAdapter<TailShopCommentsBean.Data, BaseViewHolder> {

    private final String BOTTOM = "bottom";

    private final String ITEM_COMMENT = "item";

    /**
     * ITEM_COMMENT and this tag are passed to show as its type argument, marking whether the reply
     * started from the comment's own reply button or from tapping one of its displayed replies.
     */
    private final String COMMENT_COTENT = "content";
    private final TailShopCommentsFragment mFragment;
    private String TAG = "";
    /**
     * These four fields hold the dialog built by the most recent show call; each call replaces
     * them, and cont reads the typed text from mEtComment.
     */
    private Dialog mDialogRelease;
    private EditText mEtComment;
    private View mRelativeRelease;
    private View mTvRelease;
    private ProgressDialog mProgressDialog;
    /**
     * Copied from Constants at construction and passed as extras when the comment author's profile
     * or the comment detail screen is opened.
     */
    private String mAccountID = Constants.ACCOUNT_ID;
    private String mUserGroupId = Constants.GROUPID;

    /**
     * The fragment is used to reload comments and update its total count; the activity supplies
     * the screen width, finishing checks, the shop id used when posting replies and the flag
     * cleared before the image viewer opens.
     */
    public TailCommentsAdapter(int layoutResId, Context context, TailShopCommentsFragment fragment, TailDetailsActivity activity) {
        super(layoutResId);
        this.mContext = context;
        this.mFragment = fragment;
        this.mActivity = activity;
        // The user ids are read when the adapter is built and again on every bind and reply,
        // while the click handlers re-read USER_ID on every tap.
        mUserId = SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "");
        mUserParentId = SPUtils.getPrefString(mContext.getApplicationContext(), "PARENT_ID", "");
    }

    private String mUserId;
    private String mUserParentId;
    private final TailDetailsActivity mActivity;

    @Override
    protected void convert(BaseViewHolder helper, TailShopCommentsBean.Data tempBean) {
        // Re-read on every bind so the delete button and reply icon follow the current login even
        // if the user logged in or out while the list stayed alive.
        mUserId = SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "");
        mUserParentId = SPUtils.getPrefString(mContext.getApplicationContext(), "PARENT_ID", "");
        helper.setVisible(R.id.tv_hf, false);
        GlideUtils.loadHead(mContext, tempBean.getHeadimgurl(), (CircleImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_content, tempBean.getCommentsContent());
        helper.setText(R.id.tv_praise, tempBean.getInt_Praise());
        helper.setText(R.id.tv_date, TimeFormatUtils.getDate(mContext, tempBean.getPubDate()));
        helper.setText(R.id.tv_name, tempBean.getRealName());
        // The praise count is sent as "0" when empty because connectZXDZ parses it with
        // Integer.valueOf; the position is read from the holder at tap time, not at bind time.
        helper.getView(R.id.tv_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    connectZXDZ(tempBean.getMember_ID(), tempBean.getInt_Praise().equals("") ? "0" : tempBean.getInt_Praise(), tempBean.getID(), helper.getView(R.id.img_dz), helper.getView(R.id.tv_praise), helper.getPosition());
                }
            }
        });
        // The praise icon runs exactly the same handler as the praise count text.
        helper.getView(R.id.img_dz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    connectZXDZ(tempBean.getMember_ID(), tempBean.getInt_Praise().equals("") ? "0" : tempBean.getInt_Praise(), tempBean.getID(), helper.getView(R.id.img_dz), helper.getView(R.id.tv_praise), helper.getPosition());
                }
            }
        });

        // The delete button is shown only on comments whose Member_ID equals the stored USER_ID,
        // so getMember_ID must not return null here.
        if (tempBean.getMember_ID().equals(mUserId)) {
            helper.setVisible(R.id.tv_comment_delete, true);
        } else {
            helper.setVisible(R.id.tv_comment_delete, false);
        }
        // The holder position passed here is the row that deleteComment removes once the server
        // confirms.
        helper.getView(R.id.tv_comment_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调用接口删除该评论
                deleteComment(tempBean.getID(), helper.getPosition());
            }
        });
        // An empty or "0" count shows the plain reply label on white; otherwise, for example "3",
        // the text becomes "3" followed by the replies string on the shaped background.
        String replyCount = tempBean.getReplyCount();
        if (replyCount.equals("") || replyCount.equals("0")) {
            helper.setText(R.id.tv_hf, R.string.reply);
            helper.setBackgroundColor(R.id.tv_hf, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setText(R.id.tv_hf, replyCount + mContext.getString(R.string.replies));
            helper.setBackgroundRes(R.id.tv_hf, R.drawable.shape_reply_bg);
        }
        // Author profile taps pass the adapter-wide group and account ids, while taps on reply
        // names and praiser names below pass the item's own ids.
        helper.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                intent.putExtra("memberid", tempBean.getMember_ID());
                intent.putExtra("UserGroupId", mUserGroupId);
                intent.putExtra("AccountID", mAccountID);
                mContext.startActivity(intent);
            }
        });
        helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                intent.putExtra("memberid", tempBean.getMember_ID());
                intent.putExtra("UserGroupId", mUserGroupId);
                intent.putExtra("AccountID", mAccountID);
                mContext.startActivity(intent);
            }
        });
        // Replying to the comment itself passes an empty name, so show leaves the input blank
        // instead of adding an @-prefix.
        helper.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    show(tempBean.getMember_ID(), "", tempBean.getID(), ITEM_COMMENT, helper.getPosition());

                }
            }
        });
        helper.getView(R.id.img_pl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    show(tempBean.getMember_ID(), "", tempBean.getID(), ITEM_COMMENT, helper.getPosition());

                }
            }
        });
        // This link is visible only when the comment has five or more replies (see shownCount
        // below); taps still require a stored USER_ID.
        helper.getView(R.id.tv_seak_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    Intent intent = new Intent(mContext, CommentsDetailsActivity.class);
                    ArrayList<String> list1 = new ArrayList<>();
                    // Splits the '|'-separated image string, so "a.jpg|b.jpg" becomes [a.jpg,
                    // b.jpg]; an empty string splits into one empty entry.
                    for (int i = 0; i < tempBean.getImage().split("\\|").length; i++) {
                        list1.add(tempBean.getImage().split("\\|")[i]);
                    }

                    // The whole bean is put as an extra along with the row position, so the detail
                    // screen receives the comment itself.
                    intent.putExtra("article_id", tempBean.getMember_ID())
                            .putExtra("mem", tempBean.getMember_ID())
                            .putExtra("s", tempBean.getID())
                            .putExtra("PICS", list1)
                            .putExtra("com", tempBean)
                            .putExtra("UserGroupId", mUserGroupId)
                            .putExtra("AccountID", mAccountID)
                            .putExtra("UserId", mUserId)
                            .putExtra("po", helper.getPosition());
                    mContext.startActivity(intent);
                }
            }
        });

        // 评论-回复
        List<TextView> tempList = new ArrayList<>();
        // Rows are recycled, so these five fixed reply slots must be reset on every bind rather
        // than trusting what a previous item left behind.
        tempList.add((TextView) helper.getView(R.id.tv_child_0));
        tempList.add((TextView) helper.getView(R.id.tv_child_1));
        tempList.add((TextView) helper.getView(R.id.tv_child_2));
        tempList.add((TextView) helper.getView(R.id.tv_child_3));
        tempList.add((TextView) helper.getView(R.id.tv_child_4));

        List<View> linearLayouts = new ArrayList<>();
        linearLayouts.add(helper.getView(R.id.linear_child_0));
        linearLayouts.add(helper.getView(R.id.linear_child_1));
        linearLayouts.add(helper.getView(R.id.linear_child_2));
        linearLayouts.add(helper.getView(R.id.linear_child_3));
        linearLayouts.add(helper.getView(R.id.linear_child_4));

        List<TextView> nameViews = new ArrayList<>();
        nameViews.add((TextView) helper.getView(R.id.tv_child_name_0));
        nameViews.add((TextView) helper.getView(R.id.tv_child_name_1));
        nameViews.add((TextView) helper.getView(R.id.tv_child_name_2));
        nameViews.add((TextView) helper.getView(R.id.tv_child_name_3));
        nameViews.add((TextView) helper.getView(R.id.tv_child_name_4));
        helper.setText(R.id.tv_comment, "" + tempBean.getReplyCount() + "");
        // The first time this view is bound, its layout drawable is cached in a tag keyed by
        // R.id.img_pl; each later bind restores it, so a recycled row that was switched to
        // item_pl_1 does not keep that icon for an item the user never replied to.
        ImageView plIcon = helper.getView(R.id.img_pl);
        if (plIcon.getTag(R.id.img_pl) == null) {
            plIcon.setTag(R.id.img_pl, plIcon.getDrawable());
        }
        plIcon.setImageDrawable((Drawable) plIcon.getTag(R.id.img_pl));
        // A null or empty reply list hides the whole reply block.
        if (tempBean.getCommentReply() != null && tempBean.getCommentReply().size() > 0) {
            helper.setVisible(R.id.tv_child_content, true);
            // All five slots are hidden first, then only the first min(n, 5) are shown, so an item
            // with 2 replies does not show slots left visible by a previous item with 4.
            for (int i = 0; i < 5; i++) {
                tempList.get(i).setVisibility(View.GONE);
                nameViews.get(i).setVisibility(View.GONE);
            }
            for (int i = 0; i < tempBean.getCommentReply().size(); i++) {
                if (i < 5) {
                    tempList.get(i).setVisibility(View.VISIBLE);
                    nameViews.get(i).setVisibility(View.VISIBLE);
                }
            }
            // For example, 7 replies give shownCount 5 with the see-more link visible; 3 replies
            // give 3 with it hidden; exactly 5 also shows the link.
            int shownCount = tempBean.getCommentReply().size();
            if (shownCount >= 5) {
                shownCount = 5;
                helper.setVisible(R.id.tv_seak_more, true);
            } else {
                helper.setVisible(R.id.tv_seak_more, false);
            }
            for (int i = 0; i < shownCount; i++) {
                // The reply icon switches to item_pl_1 when any displayed reply was written by the
                // current user.
                if (tempBean.getCommentReply().get(i).getMember_ID().equals(mUserId)) {
                    helper.setImageResource(R.id.img_pl, R.drawable.item_pl_1);
                }
                linearLayouts.get(i).setVisibility(View.VISIBLE);
                try {
                    nameViews.get(i).setText(tempBean.getCommentReply().get(i).getNickName());
                    String sourceString = tempBean.getCommentReply().get(i).getNickName()
                            + ": "
                            + tempBean.getCommentReply().get(i).getCommentsContent();
                    SpannableString ss = new SpannableString(sourceString);
                    // Only the nickname prefix is coloured: for "Ann: hi" the span covers indices
                    // 0 to 3, which is "Ann".
                    ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.steelblue)), 0, tempBean.getCommentReply().get(i)
                            .getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tempList.get(i).setText(ss);
                    // The nickname is stored as the view's tag; the click handler below reads it
                    // back to prefill "//@Ann: " in the reply dialog.
                    tempList.get(i).setTag(tempBean.getCommentReply().get(i).getNickName());
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

                // Copied into a final local because the anonymous listener must capture a value
                // that does not change.
                final int finalI = i;
                nameViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext,
                                PersonalDetailsActivity.class);
                        intent.putExtra("memberid",
                                tempBean.getCommentReply().get(finalI)
                                        .getMember_ID() + "");
                        intent.putExtra("UserGroupId", tempBean.getUser_Group_ID());
                        intent.putExtra("AccountID", tempBean.getAccount_ID());
                        mContext.startActivity(intent);
                    }
                });

                final int finalI1 = i;
                tempList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                            mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                        } else {
                            // The parent comment's member id and ID are passed, not the reply's,
                            // so the new reply is attached to the top-level comment and only the
                            // @-prefix names the person being answered.
                            show(tempBean.getMember_ID(), tempList.get(finalI1).getTag().toString(), tempBean.getID(), COMMENT_COTENT, helper.getPosition());

                        }
                    }
                });
            }
        } else {
            helper.setVisible(R.id.tv_child_content, false);
        }
        Log.e("TailCommentsAdapter", "getAdapterPosition" + helper.getAdapterPosition());
        // Sets the grid's column count: an empty image string gives 1, 1 to 3 images give that
        // many columns, exactly 4 gives 2 (a 2×2 grid), and 5 or more give 3; for example
        // "a|b|c|d" gives 2.
        int numberOfPics;
        if (tempBean.getImage().equals("")) {
            numberOfPics = 1;
        } else {
            numberOfPics = tempBean.getImage().split("\\|").length;
        }

        if (numberOfPics == 4) {
            numberOfPics = 2;
        } else if (numberOfPics > 4) {
            numberOfPics = 3;
        }
        RecyclerView rv = helper.getView(R.id.recycler_pics);
        rv.setLayoutManager(new GridLayoutManager(mContext, numberOfPics));
        MyAdapter adapter = null;
        // The item layout is chosen to match the column count, so 1, 2 and 3 columns each use
        // their own picture layout.
        if (numberOfPics == 1) {
            adapter = new MyAdapter(R.layout.recycler_item_only_pic_1);
        } else if (numberOfPics == 2) {
            adapter = new MyAdapter(R.layout.recycler_item_only_pic_2);
        } else {
            adapter = new MyAdapter(R.layout.recycler_item_only_pic_3);
        }

        // A new inner adapter is built on every bind; when the image string is empty it gets no
        // data, so the grid stays empty.
        rv.setAdapter(adapter);
        ArrayList<String> imageUrls = new ArrayList<>();
        if (!tempBean.getImage().equals("")) {
            String[] strings = tempBean.getImage().split("\\|");
            for (int i = 0; i < strings.length; i++) {
                imageUrls.add(strings[i]);
            }
            adapter.setNewData(imageUrls);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The viewer receives the full URL list and the index that was tapped, so it
                    // can open at that picture.
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                    intent.putExtra("image_index", position); // 当前点击图片的index
                    intent.putExtra("image_urls", imageUrls);
                    mActivity.flag = false;
                    mContext.startActivity(intent);
                }
            });
        }
        RatingBar rating = helper.getView(R.id.rating_comment_item);
        // A null or empty score is written back into the bean as "0" so Float.valueOf does not
        // throw; for example "4.5" draws four and a half stars.
        if (tempBean.getInt_Score() == null || tempBean.getInt_Score().equals("")) {
            tempBean.setInt_Score("0");
        }
        rating.setStar(Float.valueOf(tempBean.getInt_Score()));
        FlowLayout flowLayoutDzRenPin = helper.getView(R.id.flow_dz_people);
        // Cleared first because a recycled row still holds the praiser views added for its
        // previous item.
        flowLayoutDzRenPin.removeAllViews();
        // getPraises must not return null. The first pass adds a 40×40-pixel praise icon, and
        // every name except the last gets a trailing comma, so [A, B] shows as the icon, "A," and
        // "B".
        for (int i = 0; i < tempBean.getPraises().size(); i++) {
            if (i == 0) {
                ImageView img = new ImageView(mContext);
                img.setImageResource(R.drawable.blue_dz);
                img.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
                flowLayoutDzRenPin.addView(img);
            }
            TextView textView = new TextView(mContext);
            if (i == tempBean.getPraises().size() - 1) {
                textView.setText(tempBean.getPraises().get(i).getRealName());
            } else {
                textView.setText(tempBean.getPraises().get(i).getRealName() + ",");
            }
            textView.setTextColor(mContext.getResources().getColor(R.color.steelblue));
            textView.setTextSize(12);
            textView.setPadding(10, 0, 10, 0);
            textView.setTag(false);
            final int finalI2 = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,
                            PersonalDetailsActivity.class);
                    intent.putExtra("memberid",
                            tempBean.getPraises().get(finalI2).getMember_ID());
                    intent.putExtra("UserGroupId", tempBean.getUser_Group_ID());
                    intent.putExtra("AccountID", tempBean.getAccount_ID());
                    mContext.startActivity(intent);
                }
            });
            flowLayoutDzRenPin.addView(textView);
        }
        // The praiser row takes no space when nobody has praised the comment.
        if (tempBean.getPraises().size() == 0) {
            flowLayoutDzRenPin.setVisibility(View.GONE);
        } else {
            flowLayoutDzRenPin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts an Article_Comments_Del request for the comment id. On errorCode "200" it removes the
     * item at the position captured when delete was tapped, redraws, and asks the fragment to
     * reload. The server's data string is shown as a toast whether or not the delete succeeded.
     */
    private void deleteComment(String id, final int position) {

        Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Comments_Del");
        params.put("Article_Comments_ID", id);
        HttpRequestClients.postNetValue(Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<String>>() {

            @Override
            public void onBefore(Request request, int id) {
                // 判断当前Activity是否已经被销毁
                if (!mActivity.isFinishing()) {
                    ShowDialogUtils.showProgressDialog(mActivity);
                }
            }

            @Override
            public void onAfter(int id) {
                if (!mActivity.isFinishing()) {
                    ShowDialogUtils.dismissProgressDialog();
                }
            }

            @Override
            public void onSuccess(ServerCallbackModel<String> response) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                // 判断该Activity是否已经被销毁
                if (!mActivity.isFinishing()) {
                    if (response.getErrorCode().equals("200")) {
                        ToastUtils.showToast(mContext, response.getData());
                        TailCommentsAdapter.this.remove(position);
                        notifyDataSetChanged();
                        // 刷新评论
                        mFragment.refresh(false);

                    } else {
                        ToastUtils.showToast(mContext, response.getData());
                    }
                }
            }

            @Override
            public void onError(String e) {
                // 判断该Activity是否已经被销毁
                if (!mActivity.isFinishing()) {
                    ShowDialogUtils.dismissProgressDialog();
                    LogUtils.e("url:", Constants.USER, "onError", e);
                }
            }
        });
    }

    /**
     * AccountID is the comment author's member id, sent as Comments_Member_ID, and num is the
     * current praise count, which must parse as an integer. The login is checked again here
     * because the stored USER_ID may have been cleared since the tap.
     */
    private void connectZXDZ(String AccountID, String num, String
            Articel_Comments_ID, final ImageView img, final TextView
                                     textViewDz, final int position) {
        RequestParams params = new RequestParams(mContext);
        params.put("OP", "Article_Praise");
        params.put("Articel_ID", "");
        params.put("Member_Id", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        params.put("Article_Comments_ID", Articel_Comments_ID);
        params.put("Comments_Member_ID", AccountID);

        if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
            mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
        } else {
            OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StatusCallBack() {

                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(Status response, int id) {
                    if (response != null) {
                        if (response.getErrorCode().equals("200")) {
                            // On success the praise count is incremented, for example "4" to "5",
                            // and a Praises entry built from the stored USER_ID and username is
                            // appended; notifyDataSetChanged then redraws both the count text and
                            // the praiser list.
                            img.setImageResource(R.drawable.item_dz_1);
                            getData().get(position).setInt_Praise(Integer.valueOf(num) + 1 + "");
                            List<TailShopCommentsBean.Praises> praises = getData().get(position).getPraises();
                            if (praises == null) {
                                praises = new ArrayList<>();
                            }
                            TailShopCommentsBean.Praises praises1 = new TailShopCommentsBean.Praises(SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""),
                                    SPUtils.getPrefString(mContext.getApplicationContext(), "username", ""));
                            praises.add(praises1);
                            notifyDataSetChanged();
                        } else {
                            // Any non-200 answer is treated as "already praised": the icon is set
                            // to the praised state and a toast says so.
                            img.setImageResource(R.drawable.item_dz_1);
                            Toast.makeText(mContext, mContext.getString(R.string.have_praised), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    // 弹出评论dialog
    public void show(final String commentsMemberId, String name, final String articleComentsId, String type, final int position) {
        // A new dialog is built on every call, replacing the fields that cont reads, so only the
        // latest dialog's text is sent.
        mDialogRelease = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_content, null);
        mRelativeRelease = inflate;
        mEtComment = (EditText) inflate.findViewById(R.id.et_nr);
        mTvRelease = inflate.findViewById(R.id.btn_fb);
        // Replying to a displayed reply prefills "//@" plus the nickname, for example "//@Ann: ".
        if (!name.equals("")) {
            mEtComment.setText("//@" + name + ": ");
        }
        // This listener makes the send button work before any typing, including when the text was
        // prefilled; if it is tapped with empty text, cont shows the empty-content toast.
        mTvRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cont(commentsMemberId, articleComentsId, type, position);
            }
        });
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e(TAG, editable.toString());
                // After each edit, empty text gives the button the disabled background and removes
                // its listener, and non-empty text restores both.
                if (editable.toString().equals("")) {
                    mTvRelease.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_shape_fb_0));
                    mTvRelease.setOnClickListener(null);
                } else {
                    mTvRelease.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_shape_fb_1));
                    mTvRelease.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cont(commentsMemberId, articleComentsId, type, position);
                        }
                    });
                }
            }
        });

        // Sizes the dialog content to the full screen width in pixels, with height wrapped to its
        // content.
        int screenWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        mDialogRelease.setContentView(inflate, layoutParams);
        mEtComment.setFocusable(true);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        Window window = mDialogRelease.getWindow();
        // Bottom gravity with y set to 0 pins the dialog to the bottom edge of the screen, like an
        // action sheet.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.y = 0;
        window.setAttributes(attributes);

        //清除FLAG
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        Log.e("tag1", "" + mEtComment.hasFocus());
        // The keyboard request is posted with a 100 ms delay so it runs after
        // mDialogRelease.show() below has attached and focused the EditText.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Log.e("tag3", "" + mEtComment.hasFocus());
                InputMethodManager imm = (InputMethodManager) mEtComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtComment, 0);
            }
        }, 100);
        mDialogRelease.show();
    }

    /**
     * Dismisses the dialog before anything else, so it closes even when the user is sent to login
     * or the text is empty. The request posts AccountCommentAdd with the shop id, the parent
     * comment id in Article_Comments_ID, a fixed score of "5", no image, and lang "zh" when the
     * locale's country is CN and "en" otherwise.
     */
    private void cont(final String commentsMemberId, final String articleComentsId, String type, final int position) {
        mDialogRelease.dismiss();
        if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
            mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
        } else {
            if (mEtComment.getText().toString().equals("")) {
                ToastUtils.showToast(mContext, "评论内容不能为空");
            } else {
                // Refreshed so the locally built reply below carries the ids of the user who is
                // logged in now.
                mUserId = SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "");
                mUserParentId = SPUtils.getPrefString(mContext.getApplicationContext(), "PARENT_ID", "");
                Map<String, String> map = new HashMap<>();
                map.put("OP", "AccountCommentAdd");
                map.put("ID", mActivity.mShopId);
                map.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
                map.put("CommentsContent", "" + mEtComment.getText().toString());
                map.put("Image", "");
                map.put("Article_Comments_ID", articleComentsId);
                map.put("int_Score", "5");
                map.put("user_Group_ID", Constants.GROUPID);
                map.put("Account_ID", Constants.ACCOUNT_ID);
                map.put("lang", "" + ((mContext.getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
                map.put("appType", "android");
                map.put("PlantType", "1");
                OkHttpUtils.post().params(map).url(Constants.NewNeatail).build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e,
                                                int id) {
                                Log.e("AccountCommentAdd", e.toString() + "");
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                }

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                }

                                Log.e("AccountCommentAdd", response + "");
                                try {
                                    // A response that is not valid JSON, or that lacks the
                                    // expected fields, ends in the JSONException catch, which
                                    // leaves the list unchanged.
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (response != null) {
                                        if (jsonObject.getString("errorCode")
                                                .equals("200")) {
                                            ToastUtils.showToast(mContext, "发布成功");

                                            // Makes sure a reply list exists before inserting into
                                            // it.
                                            if (getData().get(position).getCommentReply() == null || getData().get(position).getCommentReply().size() == 0) {
                                                getData().get(position).setCommentReply(new ArrayList<TailShopCommentsBean.CommentReply>());
                                            }
                                            // The reply object is built from the first element of
                                            // the response's "data" array (its ID, CommentsContent
                                            // and RealName) together with the parent comment id
                                            // and the current user's ids.
                                            TailShopCommentsBean.CommentReply commentReply = new TailShopCommentsBean.CommentReply(jsonObject.getJSONArray("data")
                                                    .getJSONObject(0).getString("ID"), mUserParentId, mUserId,
                                                    jsonObject.getJSONArray("data").getJSONObject(0).getString("CommentsContent"),
                                                    articleComentsId, jsonObject.getJSONArray("data").getJSONObject(0).getString("RealName")
                                                    , jsonObject.getJSONArray("data").getJSONObject(0).getString("RealName"));
                                            // Inserted at index 0 so the new reply takes the first
                                            // of the five visible slots.
                                            getData().get(position).getCommentReply().add(0, commentReply);
                                            // Both counters are parsed as integers, so "2" becomes
                                            // "3". An empty reply count counts as 0; a non-numeric
                                            // count would throw NumberFormatException.
                                            String oldReplyCount = getData().get(position).getReplyCount();
                                            getData().get(position).setReplyCount("" + ((oldReplyCount.equals("") ? 0 : Integer.valueOf(oldReplyCount)) + 1));
                                            // The fragment's total comment count must be an
                                            // integer string; it is incremented, for example "12"
                                            // to "13", and written into its label.
                                            mFragment.mCommentsNum = "" + (Integer.valueOf(mFragment.mCommentsNum) + 1);
                                            mFragment.mTvLeijiComments.setText("累计评价（" + mFragment.mCommentsNum + "）");
                                            // Redraws all rows so the new reply, the reply count
                                            // and the reply icon appear.
                                            notifyDataSetChanged();

                                        } else {
                                            Log.d("不是200", "....");
                                            Toast.makeText(mContext, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }


    /**
     * Feeds one row's image grid: each item is one image URL from the '|'-separated image string,
     * loaded into img_pic.
     */
    private class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            GlideUtils.loadPic(mContext, item, (ImageView) holder.getView(R.id.img_pic));

        }
    }

}
