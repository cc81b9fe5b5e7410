/*
 * Binds product review rows in a RecyclerView: avatar, name, date, star rating, image grid, up to
 * five inline replies and the list of people who praised the review. Taps on praise, delete and
 * reply controls send form POSTs through HttpRequestClients or OkHttpUtils. On an errorCode of
 * "200", the handlers patch the adapter's own data list and call notifyDataSetChanged, so convert
 * rebinds the rows from that data. Most actions check the "USER_ID" preference first and open
 * NewLoginActivity when it is empty. Replying is a two-step flow: show builds a bottom dialog with
 * an EditText, then cont posts its text and inserts the returned reply at the front of the
 * review's reply list.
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
import android.text.SpannableString;
import android.text.Spanned;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liangfeizc.flowlayout.FlowLayout;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.CommentsDetailsActivity;
import com.lanteria.app.activity.shop.ProductCommentListActivity;
import com.lanteria.app.callback.StatusCallBack;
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
 * Each item is a TailShopCommentsBean.Data. Positions handed to the request methods index
 * getData(), the list that remove and the success handlers modify.
 */
public class ProductCommentsAdapter extends BaseQuickAdapter<TailShopCommentsBean.Data, BaseViewHolder> {
    private String TAG ="";
    /**
     * The dialog fields are replaced on every show call, so they always refer to the most recently
     * opened reply dialog; cont reads the text from mEtComment.
     */
    private EditText mEtComment;
    private Dialog mDialogRelease;
    private View mTvRelease;
    private View mRelativeRelease;
    /**
     * The host activity is used for isFinishing guards, the progress dialog, the screen width, its
     * mShopId and refresh.
     */
    private final ProductCommentListActivity mActivity;
    private String mUserId;
    private String mUserParentId;
    /**
     * Both IDs are copied from Constants when the adapter is built and are sent as extras when
     * opening a profile from the avatar or name.
     */
    private String mAccountID = Constants.ACCOUNT_ID;
    private String mUserGroupId = Constants.GROUPID;
    private ProgressDialog mProgressDialog;

    /**
     * USER_ID and PARENT_ID are read here and again on every bind and reply. The click handlers
     * read USER_ID again on every tap for their login checks.
     */
    public ProductCommentsAdapter(int layoutResId, Context mContext, ProductCommentListActivity mActivity) {
        // BaseQuickAdapter inflates layoutResId for each row that convert then fills.
        super(layoutResId);
        // mContext is the field inherited from BaseQuickAdapter; it is set here so convert and the
        // request callbacks have a Context before any row is created.
        this.mContext = mContext;
        this.mActivity = mActivity;
        mUserId = SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "");
        mUserParentId = SPUtils.getPrefString(mContext.getApplicationContext(), "PARENT_ID", "");
    }

    /**
     * These type tags are passed as the type argument of show, distinguishing a reply to the
     * review itself from a reply addressed to one of its replies.
     */
    private final String BOTTOM = "bottom";
    private final String ITEM_COMMENT = "item";
    private final String COMMENT_COTENT = "content";

    /**
     * Rows are recycled, so every view whose state depends on the item is reset here rather than
     * assumed to start fresh.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final TailShopCommentsBean.Data tempBean) {
        // Re-reading the preferences on each bind keeps the delete button and the highlighted
        // icons correct after a login or logout since the adapter was created.
        mUserId = SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "");
        mUserParentId = SPUtils.getPrefString(mContext.getApplicationContext(), "PARENT_ID", "");
        // tv_hf is hidden on every bind; the reply-count branch below still sets its text and
        // background.
        helper.setVisible(R.id.tv_hf,false);
        ImageView imgPl = helper.getView(R.id.img_pl);
        // On the first bind the layout's original reply icon is cached in the tag. Every later
        // bind restores it, undoing an item_pl_1 highlight left by the previous item bound to this
        // recycled holder.
        if (imgPl.getTag() == null) imgPl.setTag(imgPl.getDrawable());
        imgPl.setImageDrawable((Drawable) imgPl.getTag());
        GlideUtils.loadHead(mContext, tempBean.getHeadimgurl(), (com.lanteria.app.widget.CircleImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_content, tempBean.getCommentsContent());
        // Int_Praise is a String; an empty value is turned into "0" only when it is sent in a
        // praise request.
        helper.setText(R.id.tv_praise, tempBean.getInt_Praise());
        helper.setText(R.id.tv_date, TimeFormatUtils.getDate(mContext, tempBean.getPubDate()));
        helper.setText(R.id.tv_name, tempBean.getRealName());

        //点赞数
        helper.getView(R.id.tv_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time, not bind time, so a user who has just logged in
                // can praise without a rebind.
                if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {

                    // An empty count is sent as "0" because connectZXDZ feeds it to
                    // Integer.valueOf, which throws NumberFormatException on an empty string.
                    // helper.getPosition() is read when the tap happens, not when the row was
                    // bound.
                    connectZXDZ(tempBean.getMember_ID(), tempBean.getInt_Praise().equals("") ? "0" : tempBean.getInt_Praise(), tempBean.getID(), (ImageView) helper.getView(R.id.img_dz), (TextView) helper.getView(R.id.tv_praise), helper.getPosition());

                }


            }
        });
        //点赞
        helper.getView(R.id.img_dz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {

                    // Tapping the praise icon performs the same request as tapping the count.
                    connectZXDZ(tempBean.getMember_ID(), tempBean.getInt_Praise().equals("") ? "0" : tempBean.getInt_Praise(), tempBean.getID(), (ImageView) helper.getView(R.id.img_dz), (TextView) helper.getView(R.id.tv_praise), helper.getPosition());

                }

            }
        });

        // The delete button is shown only on comments whose Member_ID matches the user ID read
        // above.
        if (tempBean.getMember_ID().equals(mUserId)){
            //是自己
            helper.setVisible(R.id.tv_comment_delete,true);
        }else {
            helper.setVisible(R.id.tv_comment_delete,false);

        }
        //删除
        helper.getView(R.id.tv_comment_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletion is sent immediately, with no confirmation step; the row's position is
                // read at tap time.
                deleteComment(tempBean.getID(),helper.getPosition());

            }
        });
        // Example: "" or "0" shows the plain reply string on a white background; "3" shows "3"
        // followed by the replies string on shape_reply_bg.
        String replyCount = tempBean.getReplyCount();
        if (replyCount.equals("")||replyCount.equals("0")){
            helper.setText(R.id.tv_hf, R.string.reply);
            helper.setBackgroundColor(R.id.tv_hf,mContext.getResources().getColor(R.color.white));
        }else {
            helper.setText(R.id.tv_hf,replyCount+mContext.getString(R.string.replies));
            helper.setBackgroundRes(R.id.tv_hf,R.drawable.shape_reply_bg);
        }
        //头像
        helper.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The avatar and name clicks pass the adapter's Constants-based group and account
                // IDs. Reply-name and praiser-name clicks pass the review bean's User_Group_ID and
                // Account_ID instead.
                Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                intent.putExtra("memberid", tempBean.getMember_ID()); //被跳转的用户ID
                intent.putExtra("UserGroupId", mUserGroupId); //账户类型,普通会员还是特约文稿(文章)等
                intent.putExtra("AccountID", mAccountID); //被跳转的用户的  账户ID
                mContext.startActivity(intent);


            }
        });

        //姓名

        helper.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                intent.putExtra("memberid", tempBean.getMember_ID()); //被跳转的用户ID
                intent.putExtra("UserGroupId", mUserGroupId); //账户类型,普通会员还是特约文稿(文章)等
                intent.putExtra("AccountID", mAccountID); //被跳转的用户的  账户ID
                mContext.startActivity(intent);

            }
        });
        //回复评论
        helper.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SPUtils.getPrefString(mContext, "USER_ID","").equals("")){
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                }else {

                    show(tempBean.getMember_ID(),"",tempBean.getID(),ITEM_COMMENT, helper.getPosition());

                }

            }
        });

        //回复评论
        helper.getView(R.id.img_pl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SPUtils.getPrefString(mContext, "USER_ID","").equals("")){
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                }else {

                    show(tempBean.getMember_ID(),"",tempBean.getID(),ITEM_COMMENT, helper.getPosition());

                }

            }
        });
        // "See more" opens CommentsDetailsActivity and also requires a login.
        helper.getView(R.id.tv_seak_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getPrefString(mContext, "USER_ID","").equals("")){
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                }else {
                    Intent intent = new Intent(mContext, CommentsDetailsActivity.class);
                    List<String >list=new ArrayList<>();
                    // The Image field holds paths joined by "|". For example, "a.jpg|b.jpg" yields
                    // ["a.jpg", "b.jpg"]; an empty Image yields a single empty element, because
                    // String.split on "" returns [""].
                    for (int i = 0; i < tempBean.getImage().split("\\|").length; i++) {
                        list.add(tempBean.getImage().split("\\|")[i]);
                    }
                    // article_id and mem both carry the reviewer's Member_ID, s carries the review
                    // ID, com carries the whole bean and po carries the row position.
                    intent.putExtra("article_id", tempBean.getMember_ID()).putExtra("mem", tempBean.getMember_ID()).putExtra("s", tempBean.getID())
                            .putExtra("PICS", (ArrayList<String>) list) .putExtra("com", tempBean)
                            .putExtra("UserGroupId", mUserGroupId).putExtra("AccountID", mAccountID).putExtra("UserId", mUserId)
                            .putExtra("po",helper.getPosition());
                    mContext.startActivity(intent);
                }


            }
        });
        // These three lists are parallel: index i in each refers to the same one of the five reply
        // slots in the layout.
        final List<TextView> childContents = new ArrayList<>();
        childContents.add((TextView) helper.getView(R.id.tv_child_0));
        childContents.add((TextView) helper.getView(R.id.tv_child_1));
        childContents.add((TextView) helper.getView(R.id.tv_child_2));
        childContents.add((TextView) helper.getView(R.id.tv_child_3));
        childContents.add((TextView) helper.getView(R.id.tv_child_4));
        final List<View> childLayouts = new ArrayList<>();
        childLayouts.add(helper.getView(R.id.linear_child_0));
        childLayouts.add(helper.getView(R.id.linear_child_1));
        childLayouts.add(helper.getView(R.id.linear_child_2));
        childLayouts.add(helper.getView(R.id.linear_child_3));
        childLayouts.add(helper.getView(R.id.linear_child_4));

        final List<TextView> childNames = new ArrayList<>();
        childNames.add((TextView) helper.getView(R.id.tv_child_name_0));
        childNames.add((TextView) helper.getView(R.id.tv_child_name_1));
        childNames.add((TextView) helper.getView(R.id.tv_child_name_2));
        childNames.add((TextView) helper.getView(R.id.tv_child_name_3));
        childNames.add((TextView) helper.getView(R.id.tv_child_name_4));
        // tv_comment shows the raw ReplyCount string, which may be empty.
        helper.setText(R.id.tv_comment,""+tempBean.getReplyCount());
        // With no replies only the container is hidden; the slot views inside keep whatever
        // visibility an earlier bind gave them.
        if (tempBean.getCommentReply() == null || tempBean.getCommentReply().size() <= 0) {
            helper.setVisible(R. id.tv_child_content,false);
        } else {
            helper.setVisible(R.id.tv_child_content,true);
            // All five slots are cleared first, so a recycled row that previously showed more
            // replies does not keep stale ones.
            for (int i = 0; i < 5; i++) {
                childContents.get(i).setVisibility(View.GONE);
                childNames.get(i).setVisibility(View.GONE);
                childLayouts.get(i).setVisibility(View.GONE);
            }
            // The name and content views are made visible for the first min(size, 5) replies;
            // their layouts become visible in the loop further down.
            for (int i = 0; i < tempBean.getCommentReply().size(); i++) {
                if (i < 5) {
                    childContents.get(i).setVisibility(View.VISIBLE);
                    childNames.get(i).setVisibility(View.VISIBLE);
                }
            }
            int len = 0;
            // With 5 or more replies "see more" appears and only the first five are bound. For
            // example, 7 replies gives len 5 with the link shown; 3 replies gives len 3 with it
            // hidden. Exactly 5 also shows the link.
            if (tempBean.getCommentReply().size() >= 5) {
                helper.setVisible(R.id.tv_seak_more,true);
                len = 5;
            } else {
                helper.setVisible(R.id.tv_seak_more,false);
                len = tempBean.getCommentReply().size();
            }
            for (int i = 0; i < len; i++) {
                // If the current user wrote any of the shown replies, the reply icon switches to
                // item_pl_1; the tag restore near the top of convert undoes this on the next bind.
                if (tempBean.getCommentReply().get(i).getMember_ID().equals(mUserId)){
                    helper.setImageResource(R.id.img_pl,R.drawable.item_pl_1);
                }
                childLayouts.get(i).setVisibility(View.VISIBLE);
                // The loop index is copied into a final local so the click listener below can
                // capture it.
                final int finalI = i;
                try {
                    childNames.get(i).setText(tempBean.getCommentReply().get(i).getNickName());

                    // Example: NickName "Ann" and content "hi" give "Ann: hi". The span then
                    // covers indices 0 to 3 and colours only "Ann" steelblue.
                    String content1 = tempBean.getCommentReply().get(i).getNickName() + ": " + tempBean.getCommentReply().get(i).getCommentsContent();


                    SpannableString spannableStri = new SpannableString(content1);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.steelblue));
                    spannableStri.setSpan(foregroundColorSpan, 0, tempBean.getCommentReply().get(i).getNickName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    childContents.get(i).setText(spannableStri);
                    // The nickname stored in the tag is read when the content is tapped and
                    // becomes the @-prefix prefilled by show.
                    childContents.get(i).setTag(tempBean.getCommentReply().get(i).getNickName());
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }






                // Tapping a reply name opens that reply author's profile, using the parent
                // review's group and account IDs.
                childNames.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                        intent.putExtra("memberid", tempBean.getCommentReply().get(finalI).getMember_ID() + ""); //被跳转的用户ID
                        intent.putExtra("UserGroupId", tempBean.getUser_Group_ID());
                        //被跳转的用户类别
                        intent.putExtra("AccountID", tempBean.getAccount_ID()); //被跳转的用户的  账户ID
                        mContext.startActivity(intent);
                    }
                });

                final int finalI1 = i;
                childContents.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SPUtils.getPrefString(mContext, "USER_ID","").equals("")){
                            mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                        }else {

                            // A reply to a reply still targets the parent review's Member_ID and
                            // ID; only the tapped reply's nickname is passed on, as the text
                            // prefill.
                            show(tempBean.getMember_ID(), childContents.get(finalI1).getTag().toString(), tempBean.getID(), COMMENT_COTENT, helper.getPosition());

                        }

                    }
                });

            }

        }
        Log.e("TailCommentsAdapter","getAdapterPosition"+helper.getAdapterPosition());
        //照片显示
        int picLength = 0;
        if (tempBean.getImage().equals("")){
            picLength=1;
        }else {
            picLength = tempBean.getImage().split("\\|").length;

        }
        if (picLength==4){
            picLength=2;
        }else if (picLength>4){
            picLength=3;
        }
        RecyclerView rcy_pic = helper.getView(R.id.recycler_pics);
        // A new layout manager and image adapter are created on every bind, so no image state
        // carries over between recycled rows.
        GridLayoutManager manager  = new GridLayoutManager(mContext,picLength);
        rcy_pic.setLayoutManager(manager);
        MyAdapter adapter;

        // Each column count has its own item layout, presumably sized so the images fill the row
        // width.
        if (picLength==1){
            adapter = new MyAdapter(R.layout.recycler_item_only_pic_1);
        }else if (picLength == 2){
            adapter = new MyAdapter(R.layout.recycler_item_only_pic_2);

        }else {
            adapter = new MyAdapter(R.layout.recycler_item_only_pic_3);

        }

        rcy_pic.setAdapter(adapter);
        final List<String> list = new ArrayList<>();
        //创建图片集合,存放图片路径

        if (!tempBean.getImage().equals("")){
            for (int i = 0; i < tempBean.getImage().split("\\|").length; i++) {
                list.add(tempBean.getImage().split("\\|")[i]);
            }
            adapter.setNewData(list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                    intent.putExtra("image_index", position);
                    // The pager receives the tapped index together with the full path list
                    // captured when the row was bound.
                    intent.putExtra("image_urls", (ArrayList<String>) list);
                    mContext.startActivity(intent);
                }
            });
        }
        RatingBar ratingBar = helper.getView(R.id.rating_comment_item);
        // A null or empty score is written back into the bean as "0", so Float.valueOf never
        // receives an empty string.
        if(tempBean.getInt_Score()==null||tempBean.getInt_Score().equals("")){
            tempBean.setInt_Score("0");
       }
        ratingBar.setStar(Float.valueOf(tempBean.getInt_Score()));
        FlowLayout prise_people = helper.getView(R.id.flow_dz_people);
        // Praiser views are rebuilt from scratch on each bind because the flow layout belongs to a
        // recycled row.
        prise_people.removeAllViews();
        ImageView imgDz = helper.getView(R.id.img_dz);
        // The tag caches the original praise icon in the same way as the reply icon above, so an
        // item_dz_1 highlight from a previous item is undone.
        if (imgDz.getTag() == null) imgDz.setTag(imgDz.getDrawable());
        imgDz.setImageDrawable((Drawable) imgDz.getTag());
        // A non-empty list first gets a blue thumb icon, then each praiser's name followed by a
        // comma except the last. For example, [A, B, C] renders as icon, "A,", "B,", "C".
        for (int i = 0; i < tempBean.getPraises().size(); i++) {
            if (i == 0){
                ImageView ima  = new ImageView(mContext);
                ima.setImageResource(R.drawable.blue_dz);
                // The icon's layout parameters are given in raw pixels, 40 by 40, not in dp.
                ima.setLayoutParams(new ViewGroup.LayoutParams(40,40));
                prise_people.addView(ima);

            }
            // The praise icon is highlighted when the current user appears among the praisers.
            if (mUserId.equals(tempBean.getPraises().get(i).getMember_ID())) imgDz.setImageResource(R.drawable.item_dz_1);
            final TextView tv = new TextView(mContext);


            if (i == tempBean.getPraises().size()-1){
                tv.setText(tempBean.getPraises().get(i).getRealName());
            }else {
                tv.setText(tempBean.getPraises().get(i).getRealName()+",");

            }
            tv.setTextColor(mContext.getResources().getColor(R.color.steelblue));
            tv.setTextSize(12);
            tv.setPadding(10,0,10,0);
            tv.setTag(false);
            final  int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                    intent.putExtra("memberid",tempBean.getPraises().get(finalI).getMember_ID()); //被跳转的用户ID
                    intent.putExtra("UserGroupId",tempBean.getUser_Group_ID() ); //被跳转的用户类别
                    intent.putExtra("AccountID",tempBean.getAccount_ID() ); //被跳转的用户的  账户ID
                    mContext.startActivity(intent);
                }
            });

            prise_people.addView(tv);
        }
        // An empty praise list hides the whole flow layout, so no blue icon row shows.
        if (tempBean.getPraises().size()==0){
            prise_people.setVisibility(View.GONE);
        }else {
            prise_people.setVisibility(View.VISIBLE);

        }
    }

    //删除
    private void deleteComment(String comment_ID ,final int postion) {
        // Sends Article_Comments_Del for the given review ID to LIVEZX. On success the review is
        // removed locally and the activity is asked to refresh.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Comments_Del");
        params.put("Article_Comments_ID", comment_ID);
        HttpRequestClients.postNetValue(Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<String>>() {
            @Override
            public void onBefore(Request request, int id) {
                // Every callback checks isFinishing first, so dialogs and toasts are not shown for
                // an activity that is closing.
                if (mActivity.isFinishing())return;
                ShowDialogUtils.showProgressDialog(mActivity);
            }

            @Override
            public void onAfter(int id) {
                if (mActivity.isFinishing())return;
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<String> serverResponse) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params," ");
                if (mActivity.isFinishing())return;
                // The server's data string is shown as the toast message on both success and
                // failure.
                if (serverResponse.getErrorCode().equals("200")) {
                    ToastUtils.showToast(mContext, serverResponse.getData());
                    // remove drops the item at the position captured when the tap happened;
                    // notifyDataSetChanged then rebinds every row before the activity reloads.
                    remove(postion);
                    notifyDataSetChanged();
                    mActivity.refresh(false);
                } else {
                    ToastUtils.showToast(mContext, serverResponse.getData());
                }
            }

            @Override
            public void onError(String errMsg) {
                if (mActivity.isFinishing())return;
                // The error path also dismisses the progress dialog itself, besides the dismissal
                // in onAfter.
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", errMsg);
            }
        });

    }


    //点赞
    private void connectZXDZ(String member_id, String sumzz, String pub_id, final ImageView img_zan_bottom, final TextView tv_zan_bottom, final int positon) {
        // Praises a review: sumzz is the count shown when the tap happened, Articel_ID is sent
        // empty, and the acting member is read from the USER_ID preference.
        RequestParams params1 = new RequestParams(mContext);
        params1.put("OP", "Article_Praise");
        params1.put("Articel_ID", "");
        params1.put("Member_Id", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        params1.put("Article_Comments_ID", pub_id);
        params1.put("Comments_Member_ID", member_id);

        // The login check is repeated here although both callers already perform it.
        if (SPUtils.getPrefString(mContext, "USER_ID","").equals("")){
            mContext.startActivity(new Intent(mContext, NewLoginActivity.class));

        }else {

            OkHttpUtils.post().params(params1).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
                @Override
                public void onResponse(Status response, int id) {
                    // Nothing happens when the parsed Status is null.
                    if (response != null) {
                        if (response.getErrorCode().equals("200")) {

                            img_zan_bottom.setImageResource(R.drawable.item_dz_1);
                            // Example: sumzz "4" gives 5, stored as "5" in the bean at positon.
                            // The rebind then shows 5 and highlights the icon because the user is
                            // now among the praisers.
                            int a = Integer.valueOf(sumzz) + 1;
                            getData().get(positon).setInt_Praise(a+"");

                            List<TailShopCommentsBean.Praises> temppraises = getData().get(positon).getPraises();
                            if (temppraises==null){
                                temppraises = new ArrayList<>();
                            }
                            // The new praiser entry uses the USER_ID and "username" preferences,
                            // so the name appears in the flow layout after the rebind.
                            temppraises.add(new TailShopCommentsBean.Praises(SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""),SPUtils.getPrefString(mContext.getApplicationContext(), "username", "")));
                            ProductCommentsAdapter.this.notifyDataSetChanged();

                        } else {
                            // A non-200 reply still switches the icon to the praised state and
                            // shows the have_praised message.
                            img_zan_bottom.setImageResource(R.drawable.item_dz_1);

                            Toast.makeText(mContext, mContext.getString(R.string.have_praised), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });

        }
    }
    public void show(String commentsMemberId,String atName,String articleCommentsId,String type,int position) {
        mDialogRelease = new Dialog(mContext, R.style.ActionSheetDialogStyle);

        //填充对话框的布局
        mRelativeRelease = (View) LayoutInflater.from(mContext).inflate(R.layout.dialog_content, null);

        mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mEtComment = (EditText) mRelativeRelease.findViewById(R.id.et_nr);
        mTvRelease = mRelativeRelease.findViewById(R.id.btn_fb);
        if (!atName.equals("")){
            mEtComment.setText("//@"+atName+": ");
        }

        // This first listener lets the send button work before any typing, for example with only
        // the prefill. afterTextChanged then swaps the button: empty text removes the listener and
        // uses btn_shape_fb_0, and any text restores it with btn_shape_fb_1.
        mTvRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cont(commentsMemberId,articleCommentsId,type,position);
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
            public void afterTextChanged(Editable s) {
                Log.e(TAG, s.toString());
                if (s.toString().equals("")) {
                    mTvRelease.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_shape_fb_0));
                    mTvRelease.setOnClickListener(null);
                } else {
                    mTvRelease.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_shape_fb_1));
                    mTvRelease.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cont(commentsMemberId,articleCommentsId,type,position);
                        }
                    });
                }
            }
        });

        //获取屏幕宽度
        int cxScreen = mActivity.getWindowManager().getDefaultDisplay().getWidth();

        //对话框宽度为屏幕宽度
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(cxScreen, ViewGroup.LayoutParams.WRAP_CONTENT);


        mDialogRelease.setContentView(mRelativeRelease, params);

        mEtComment.setFocusable(true);

        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();

        //调整dialog位置
        Window dialogWindow = mDialogRelease.getWindow();
        // Gravity BOTTOM with y = 0 pins the dialog flush against the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);

        //获得窗体对象
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.y = 0;//设置Dialog距离底部的距离
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        //显示软键盘
        //根本上解决键盘不显示的方法 就是把dialog设置成可显示键盘的模式
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        //将窗体设置为可编辑模式
        mEtComment.setFocusableInTouchMode(true);
        //让控件获取焦点，必须的一句话
        mEtComment.requestFocus();

        Log.e("tag1", mEtComment.hasFocus() + "");
        // The keyboard request is delayed 100 ms. It is posted before mDialogRelease.show() but
        // runs after it, once the dialog's window exists and the EditText can hold focus.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            public void run() {
                InputMethodManager imm = (InputMethodManager) mEtComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                Log.e("tag3", mEtComment.hasFocus() + "");
                imm.showSoftInput(mEtComment, 0);
            }
        }, 100);

        mDialogRelease.show();
    }

    private void cont(String commentsMemberId,String articleCommentsId,String type,int position) {
        // The dialog is dismissed before any check, so an empty submission closes it and shows a
        // toast instead of leaving it open.
        mDialogRelease.dismiss();
        if (SPUtils.getPrefString(mContext, "USER_ID","").equals("")){
            mContext.startActivity(new Intent(mContext, NewLoginActivity.class));

        }else {
            if(mEtComment.getText().toString().equals("")){
                ToastUtils.showToast(mContext,"评论内容不能为空");
                return;
            }
            // The IDs are refreshed because they go into the locally inserted reply built from the
            // server response.
            mUserId = SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "");
            mUserParentId = SPUtils.getPrefString(mContext.getApplicationContext(), "PARENT_ID", "");
            Map<String, String> params = new HashMap<>();
            params.put("OP", "AccountCommentAdd");
            // The reply is posted as an AccountCommentAdd on the activity's shop ID with a fixed
            // score of "5", and Article_Comments_ID links it to the review being answered.
            params.put("ID", mActivity.mShopId);
            params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
            params.put("CommentsContent", "" + mEtComment.getText().toString());
            params.put("Image", "");
            params.put("Article_Comments_ID",articleCommentsId);        //被回复的评论ID
            params.put("int_Score", "5");                      //分数为5
            params.put("user_Group_ID", Constants.GROUPID);
            params.put("Account_ID", Constants.ACCOUNT_ID);
            // Only the locale's country is checked: zh_CN sends "zh", while zh_TW or en_US sends
            // "en".
            params.put("lang", "" + (mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
            params.put("appType", "android");
            params.put("PlantType", "1");
            OkHttpUtils.post().params(params).url(Constants.NewNeatail).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    //隐藏等待进度条
                    Log.e("AccountCommentAdd", "" + e.toString());
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    //隐藏等待进度条
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    Log.e("AccountCommentAdd", "" + response);


                    try {
                        // The response is parsed as JSON; a malformed body is caught below and
                        // leaves the list unchanged.
                        JSONObject mJsonObject = new JSONObject(response);

                        if (response != null) {

                            // On "200" the data array's first object must contain ID,
                            // CommentsContent and RealName; a missing key raises JSONException,
                            // which is caught without showing a message.
                            if (mJsonObject.getString("errorCode").equals("200")) {
                                ToastUtils.showToast(mContext, "发布成功");
                                // A null or empty reply list is replaced with a new list so the
                                // insertion below has a list to add to. The new reply goes in at
                                // index 0 so it lands in the first visible slot, with RealName
                                // passed for both name fields.
                                if (getData().get(position).getCommentReply()==null||getData().get(position).getCommentReply().size()==0){
                                    getData().get(position).setCommentReply(new ArrayList<TailShopCommentsBean.CommentReply>());
                                }
                                //插入数据
                                getData().get(position).getCommentReply().add(0,new TailShopCommentsBean.CommentReply(mJsonObject.getJSONArray("data").getJSONObject(0).getString("ID"),
                                        mUserParentId,mUserId,mJsonObject.getJSONArray("data").getJSONObject(0).getString("CommentsContent")
                                        ,articleCommentsId,mJsonObject.getJSONArray("data").getJSONObject(0).getString("RealName"),mJsonObject.getJSONArray("data").getJSONObject(0).getString("RealName")));
                                // The count is incremented as a string: "" becomes "1" and "4"
                                // becomes "5". notifyDataSetChanged then rebinds the row so the
                                // new reply and count appear.
                                getData().get(position).setReplyCount(""+((getData().get(position).getReplyCount().equals("") ? 0 : Integer.valueOf(getData().get(position).getReplyCount()))+1));
                                notifyDataSetChanged();
                            } else {
                                Log.d("不是200", "....");
                                // A non-200 reply shows the server's data field as the toast text.
                                Toast.makeText(mContext, mJsonObject.getString("data"), Toast.LENGTH_SHORT).show();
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

    /**
     * Image grid adapter for one review: each item is a single path string loaded into img_pic.
     */
    private class MyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, String item) {
            GlideUtils.loadPic(mContext, item, (ImageView) helper.getView(R.id.img_pic));
        }
    }
}
