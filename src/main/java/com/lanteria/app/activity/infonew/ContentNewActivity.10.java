package com.lanteria.app.activity.infonew;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.activity.PLActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.CommentsForContent;
import com.lanteria.app.moudel.RewardBean;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.MyScrollview;
import com.zhy.autolayout.utils.AutoUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ContentNewActivity extends BaseActivity implements View.OnClickListener, MyScrollview.ISmartScrollChangedListener, View.OnLayoutChangeListener, PLOnErrorListener, PLOnCompletionListener {
    protected String mArticel_ID;
    private CommentsForContent commments;
    private ZXInfo.Data tempBean;
    private String[] atlas;
    private String[] atlasText;
    private MyAdapter myAdapter;
    private String mUserId;
    private String mUserGroupId;
    private String mAccountID;
    private String member;

    /**
     * Adds a 2 px gap below every item, with no gap on the other sides.
     */
    private static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 2);
        }
    }

    /**
     * Shows the atlas images in order, with each image paired with the caption at the same index
     * in atlasText.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_image_des, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Log.e("位置", position + "");
            Glide.with(ContentNewActivity.this).load(atlas[position]).into(holder.ivAtlas);
            // atlasText can be shorter than atlas. The caption is hidden when there is no entry at
            // this position, and an empty entry leaves the caption text unchanged.
            if (atlasText.length > position) {
                if (!atlasText[position].equals("")) {
                    holder.tvAtlas.setText(atlasText[position]);
                }
            } else {
                holder.tvAtlas.setVisibility(View.GONE);
            }
            // Tapping an image opens the pager with every atlas URL, starting at the tapped index.
            holder.ivAtlas.setOnClickListener(view -> {
                ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < atlas.length; i++
                ) {
                    urls.add(atlas[i]);
                }
                Intent intent = new Intent(ContentNewActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", urls);
                intent.putExtra("image_index", position);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // atlas must be non-null once this adapter is attached. An empty array gives zero
            // items.
            return atlas.length == 0 ? 0 : atlas.length;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivAtlas;
            TextView tvAtlas;

            private MyViewHolder(View itemView) {
                super(itemView);
                ivAtlas = itemView.findViewById(R.id.atlas_image);
                tvAtlas = itemView.findViewById(R.id.atlas_des);
            }
        }
    }

    /**
     * Binds one comment row: author, praise, date, delete button and up to five inline replies.
     * Praise and reply actions first send logged-out users to the login screen.
     */
    class MyAdapter extends BaseQuickAdapter<CommentsForContent.Data, BaseViewHolder> {


        private MyAdapter(int dataArrayId, Context mContext) {
            super(dataArrayId);
            this.mContext = mContext;
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentsForContent.Data item) {
            // Every bind step is inside one try block, so an exception such as a null field stops
            // the rest of this row's binding instead of crashing the list.
            try {
                helper.setVisible(R.id.tv_hf, false);
                GlideUtils.loadHead(ContentNewActivity.this, item.getHeadimgurl(), (ImageView) helper.getView(R.id.iv_head));
                helper.setText(R.id.tv_content, item.getCommentsContent());
                helper.setText(R.id.tv_praise, item.getInt_Praise());
                helper.setText(R.id.tv_date, TimeFormatUtils.getDate(getApplicationContext(), item.getPubDate()));
                helper.setText(R.id.tv_name, item.getRealName());
                helper.getView(R.id.tv_praise).setOnClickListener(v -> {
                    if (UserInfoUtils.isNoLogin(ContentNewActivity.this)) {// 未登录，去登录
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    } else {
                        connectZXDZ(item.getInt_Praise(), item.getID(), (ImageView) helper.getView(R.id.img_dz), (TextView) helper.getView(R.id.tv_praise));
                    }
                });
                helper.getView(R.id.img_dz).setOnClickListener(v -> {
                    if (UserInfoUtils.isNoLogin(ContentNewActivity.this)) {// 未登录，去登录
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    } else {
                        connectZXDZ(item.getInt_Praise(), item.getID(), (ImageView) helper.getView(R.id.img_dz), (TextView) helper.getView(R.id.tv_praise));
                    }
                });
                // The delete button is shown only on comments whose Member_ID matches the
                // logged-in user id.
                if (item.getMember_ID().equals(mUserId)) {
                    helper.setVisible(R.id.tv_comment_delete, true);
                } else {
                    helper.setVisible(R.id.tv_comment_delete, false);
                }

                // The listener reads the holder position when tapped, so it follows the row after
                // earlier rows are removed.
                helper.getView(R.id.tv_comment_delete).setOnClickListener(v -> {
                    deleteComment(item.getID(), helper.getPosition());
                });

                String replyCount = item.getReplyCount();
                // A reply count of "" or "0" shows the plain reply label on white. Any other
                // value, for example "3", shows the count followed by the replies string on the
                // reply background.
                if (replyCount.equals("") || replyCount.equals("0")) {
                    helper.setText(R.id.tv_hf, R.string.reply);
                    helper.setBackgroundColor(R.id.tv_hf, ContextCompat.getColor(ContentNewActivity.this, R.color.white));
                } else {
                    helper.setText(R.id.tv_hf, replyCount + getString(R.string.replies));
                    helper.setBackgroundRes(R.id.tv_hf, R.drawable.shape_reply_bg);
                }
                helper.getView(R.id.iv_head).setOnClickListener(view ->
                {
                    Intent intent = new Intent(ContentNewActivity.this, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", item.getMember_ID());
                    intent.putExtra("UserGroupId", mUserGroupId);
                    intent.putExtra("AccountID", mAccountID);
                    startActivity(intent);
                });
                helper.getView(R.id.tv_name).setOnClickListener(view ->
                {
                    Intent intent = new Intent(ContentNewActivity.this, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", item.getMember_ID());
                    intent.putExtra("UserGroupId", mUserGroupId);
                    intent.putExtra("AccountID", mAccountID);
                    startActivity(intent);
                });
                helper.getView(R.id.tv_comment).setOnClickListener(view -> {
                    if (UserInfoUtils.isNoLogin(ContentNewActivity.this)) {// 未登录，去登录
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    } else {
                        show(item.getMember_ID(), "", item.getID(), "item", helper.getPosition());
                    }
                });
                helper.getView(R.id.img_pl).setOnClickListener(view -> {
                    if (UserInfoUtils.isNoLogin(ContentNewActivity.this)) {// 未登录，去登录
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                        return;
                    } else {
                        show(item.getMember_ID(), "", item.getID(), "item", helper.getPosition());
                    }
                });
                helper.getView(R.id.tv_seak_more).setOnClickListener(v -> {
                    if (UserInfoUtils.isNoLogin(ContentNewActivity.this)) {//未登录
                        startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                    } else {
                        Intent intent = new Intent(ContentNewActivity.this, PLActivity.class);
                        // "sc" takes the first segment of the "|"-separated PicUrl, so
                        // "a.jpg|b.jpg" gives "a.jpg". "po" is the holder position at tap time.
                        intent.putExtra("article_id", item.getMember_ID())
                                .putExtra("mem", member)
                                .putExtra("nam", tempBean.getTitle())
                                .putExtra("sc", tempBean.getPicUrl().split("\\|")[0])
                                .putExtra("in", tempBean.getIntroduction())
                                .putExtra("sa", tempBean.getUrl())
                                .putExtra("s", item.getID())
                                .putExtra("id", mArticel_ID)
                                .putExtra("com", commments)
                                .putExtra("UserGroupId", mUserGroupId)
                                .putExtra("AccountID", mAccountID)
                                .putExtra("UserId", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                                .putExtra("po", helper.getPosition());
                        startActivity(intent);
                    }
                });

                // These three lists are index-aligned: slot i in each refers to the same reply
                // row, from child_0 to child_4.
                ArrayList<TextView> tvList = new ArrayList<>();
                tvList.add((TextView) helper.getView(R.id.tv_child_0));
                tvList.add((TextView) helper.getView(R.id.tv_child_1));
                tvList.add((TextView) helper.getView(R.id.tv_child_2));
                tvList.add((TextView) helper.getView(R.id.tv_child_3));
                tvList.add((TextView) helper.getView(R.id.tv_child_4));

                ArrayList<View> viewList = new ArrayList<>();
                viewList.add(helper.getView(R.id.linear_child_0));
                viewList.add(helper.getView(R.id.linear_child_1));
                viewList.add(helper.getView(R.id.linear_child_2));
                viewList.add(helper.getView(R.id.linear_child_3));
                viewList.add(helper.getView(R.id.linear_child_4));

                ArrayList<TextView> tvNameList = new ArrayList<>();
                tvNameList.add((TextView) helper.getView(R.id.tv_child_name_0));
                tvNameList.add((TextView) helper.getView(R.id.tv_child_name_1));
                tvNameList.add((TextView) helper.getView(R.id.tv_child_name_2));
                tvNameList.add((TextView) helper.getView(R.id.tv_child_name_3));
                tvNameList.add((TextView) helper.getView(R.id.tv_child_name_4));
                helper.setText(R.id.tv_comment, item.getReplyCount() + "");

                // With no replies the reply block is hidden and binding stops here, so none of the
                // reply slot handling below runs for this row.
                if (item.getCommentReply() != null && item.getCommentReply().size() > 0) {
                    helper.setVisible(R.id.tv_child_content, true);
                } else {
                    helper.setVisible(R.id.tv_child_content, false);
                    return;
                }
                // All five slots are hidden first, and only those with a reply behind them are
                // shown again below.
                for (int i = 0; i < 5; i++) {// 大循环
                    tvList.get(i).setVisibility(View.GONE);
                    tvNameList.get(i).setVisibility(View.GONE);
                }

                // Slots are shown only for indices below 5, however many replies the comment has.
                for (int i = 0; i < item.getCommentReply().size(); i++) {// 大循环
                    if (i < 5) {
                        tvList.get(i).setVisibility(View.VISIBLE);
                        tvNameList.get(i).setVisibility(View.VISIBLE);
                    }
                }

                // Up to five replies are shown inline; with five or more the "see more" link
                // appears and the count is capped at 5. For example, 7 replies fill slots 0 to 4
                // and show the link, while 3 replies fill slots 0 to 2 and hide it.
                int count = item.getCommentReply().size();
                if (count >= 5) {
                    helper.setVisible(R.id.tv_seak_more, true);
                    count = 5;
                } else {
                    helper.setVisible(R.id.tv_seak_more, false);
                }
                // A final copy of the capped count bounds the slot loop.
                final int count1 = count;
                for (int i = 0; i < count1; i++) {
                    // The reply icon changes when the current user wrote any of the replies shown,
                    // and only the first five are checked.
                    if (item.getCommentReply().get(i).getMember_ID().equals(mUserId)) {
                        helper.setImageResource(R.id.img_pl, R.drawable.item_pl_1);
                    }
                    viewList.get(i).setVisibility(View.VISIBLE);
                    // The lambdas below capture this fixed copy of the loop index to pick their
                    // reply.
                    final int i1 = i;
                    try {
                        tvNameList.get(i).setText(item.getCommentReply().get(i).getNickName());
                        String str = item.getCommentReply().get(i).getNickName() + ": " + item.getCommentReply().get(i).getCommentsContent();
                        SpannableString text = new SpannableString(str);
                        // Only the nickname prefix is coloured: for "Ann: hi" the span covers
                        // characters 0 to 3, and the ": " and the content keep the default colour.
                        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContentNewActivity.this, R.color.steelblue)),
                                0, item.getCommentReply().get(i).getNickName().length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvList.get(i).setText(text);
                        // The nickname kept in the tag is what show() receives as the reply target
                        // when this line is tapped.
                        tvList.get(i).setTag(item.getCommentReply().get(i).getNickName());
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    tvNameList.get(i).setOnClickListener(v -> {
                        Intent intent = new Intent(ContentNewActivity.this, PersonalDetailsActivity.class);
                        intent.putExtra("memberid", item.getCommentReply().get(i1).getMember_ID() + "");
                        intent.putExtra("UserGroupId", item.getUser_Group_ID());
                        intent.putExtra("AccountID", item.getAccount_ID());
                        startActivity(intent);
                    });
                    tvList.get(i).setOnClickListener(v -> {
                        if (UserInfoUtils.isNoLogin(ContentNewActivity.this)) {// 未登录，去登录
                            startActivity(new Intent(ContentNewActivity.this, NewLoginActivity.class));
                            return;
                        } else {
                            // The reply target is the nickname stored in this slot's tag.
                            show(item.getMember_ID(), tvList.get(i1).getTag().toString(), item.getID(), "content", helper.getPosition());
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 删除评论
         */
        private void deleteComment(String Articel_Comments_ID, final int itemPosition) {

            // The operation name and the comment id are the only parameters sent to the server.
            Map<String, Object> params = new HashMap<>();
            params.put("OP", "Article_Comments_Del");
            params.put("Article_Comments_ID", Articel_Comments_ID);

            HttpRequestClients.postNetValue(ContentNewActivity.this.tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<String>>() {
                @Override
                public void onBefore(Request request, int id) {
                    // Each callback returns early once the activity is finishing, so no dialog or
                    // view is touched after that.
                    if (isFinishing()) {
                        return;
                    }
                    ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
                }

                @Override
                public void onAfter(int id) {
                    if (isFinishing()) {
                        return;
                    }
                    ShowDialogUtils.dismissProgressDialog();
                }

                @Override
                public void onSuccess(ServerCallbackModel<String> s) {
                    LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        // Only error code "200" counts as success. Both branches show the server's
                        // data string as the toast text.
                        if ("200".equals(s.getErrorCode())) {
                            ToastUtils.showToast(ContentNewActivity.this, s.getData());
                            // itemPosition is the adapter position taken when the delete button
                            // was tapped. The comment at that index is removed and the whole list
                            // is redrawn.
                            commments.getData().remove(itemPosition);
                            myAdapter.notifyDataSetChanged();
                            // When the last comment is gone, the "latest comments" heading is
                            // hidden as well.
                            if (commments.getData().size() == 0) {
                                findViewById(R.id.tv_latest_comment).setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showToast(ContentNewActivity.this, s.getData());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    if (isFinishing()) {
                        return;
                    }
                    ShowDialogUtils.dismissProgressDialog();
                    LogUtils.e("url:", Constants.USER, "onError", error);
                }
            });
        }

        @Override
        public long getItemId(int position) {
            // Item ids are positions, so an id follows the row's place in the list rather than the
            // comment itself.
            return position;
        }
    }

    /**
     * Shows one avatar for each reward entry in the list it was given.
     */
    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<RewardBean.DataBean> data;

        private RvAdapter(List<RewardBean.DataBean> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(ContentNewActivity.this).inflate(R.layout.listview_item_dz, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ViewHolder viewHolder = (ViewHolder) holder;
            GlideUtils.loadHead(ContentNewActivity.this, data.get(i).getHeadimgurl(), viewHolder.imgDzHeader);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private CircleImageView imgDzHeader;

            private ViewHolder(View itemView) {
                super(itemView);
                // Scales the inflated item for the auto layout library before its views are looked
                // up.
                AutoUtils.auto(itemView);
                imgDzHeader = itemView.findViewById(R.id.img_dz_header);
            }
        }
    }
}
