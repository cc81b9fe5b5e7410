package com.lanteria.app.activity;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.BmListActivity;
import com.lanteria.app.activity.fbactivity.SignUpBean;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.moudel.CommentsForContent;
import com.lanteria.app.moudel.RewardBean;
import com.lanteria.app.moudel.ZXInfo;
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
import com.lanteria.app.widget.MyScrollview;
import com.zhy.autolayout.utils.AutoUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Request;

public class ContentActivity extends com.lanteria.app.base.BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, MyScrollview.ISmartScrollChangedListener {
    protected String mArticel_ID;
    private String[] atlas;
    private String[] atlasText;
    private String mUserId;
    private String mUserGroupId;
    private String mAccountID;
    private String member;
    private CommentsForContent commments;
    MyAdapter myAdapter;
    private ZXInfo zxinfo;

    public class MyvpAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count is effectively endless so the pager can be swiped in either direction
            // without end. Every position is folded back onto mView with a modulo, so mView must
            // hold at least one view before this adapter is attached, or the modulo divides by
            // zero.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        //销毁
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mView[position % mView.length]);
        }

        //初始化
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mView[position % mView.length], 0);
            // Positions that share a remainder get the same ImageView instance. That is why
            // isViewFromObject compares by identity and why destroyItem removes by the same folded
            // index. With 3 views, positions 4, 7 and 10 all map to mView[1].
            return mView[position % mView.length];
        }
    }

    /**
     * Backing views for MyvpAdapter. It must be non-empty once the pager uses it, because its
     * length is the modulo divisor.
     */
    private ImageView[] mView;

    /**
     * Shows each atlas image with its optional caption. Tapping an image opens the full-screen
     * image pager.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {

        @Override
        public MyRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_image_des, parent, false);
            return new MyRecyclerAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyRecyclerAdapter.MyViewHolder holder, final int position) {

            Log.e("位置", "" + position);
            Glide.with(ContentActivity.this).load(atlas[position]).into(holder.ivAtlas);
            // Captions are paired with images by index, and atlasText may be shorter than atlas.
            // An image with no caption entry has its caption view hidden.
            if (atlasText.length > position){
                if (!atlasText[position].equals("")){
                    holder.tvAtlas.setText(atlasText[position]);
                }
            } else {
                holder.tvAtlas.setVisibility(View.GONE);
            }

            holder.ivAtlas.setOnClickListener(view -> {
                // The full URL list is passed with the tapped index, so the viewer opens on this
                // image and can page through the rest.
                ArrayList<String> imageUrls = new ArrayList<>();
                for (int i = 0; i < atlas.length; i++) {
                    imageUrls.add(atlas[i]);
                }
                Intent intent = new Intent(ContentActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_urls", imageUrls);
                intent.putExtra("image_index", position);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // The result always equals atlas.length. atlas must be set before this adapter is
            // queried.
            return atlas.length== 0 ? 0: atlas.length;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivAtlas;
            TextView tvAtlas;

            public MyViewHolder(View itemView) {
                super(itemView);
                ivAtlas = itemView.findViewById(R.id.atlas_image);
                tvAtlas = itemView.findViewById(R.id.atlas_des);
            }
        }
    }

    /**
     * Comment list rows. Each row has a like control, a delete control for the owner, up to five
     * inline replies and profile links.
     */
    class MyAdapter extends BaseQuickAdapter<CommentsForContent.Data, BaseViewHolder> {

        /**
         * IDs are plain positions, so they shift when a comment is removed.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        public MyAdapter(int layoutResId, Context context) {
            super(layoutResId);
            this.mContext = context;
        }

        /**
         * Every listener is reassigned on each bind because rows are recycled. A listener left
         * over from an older bind would act on the wrong comment.
         */
        @Override
        protected void convert(BaseViewHolder helper, CommentsForContent.Data item) {
            helper.setVisible(R.id.tv_hf, false);
            ImageView imageView = helper.getView(R.id.iv_head);
            GlideUtils.loadHead(ContentActivity.this, item.getHeadimgurl(), imageView);
            helper.setText(R.id.tv_content, item.getCommentsContent());
            helper.setText(R.id.tv_praise, item.getInt_Praise());
            helper.setText(R.id.tv_date, TimeFormatUtils.getDate(getApplicationContext(), item.getPubDate()));
            helper.setText(R.id.tv_name, item.getRealName());
            helper.getView(R.id.tv_praise).setOnClickListener(view -> {
                // Liking needs a stored USER_ID. An empty value means not logged in, so the login
                // screen opens instead.
                if (!SPUtils.getPrefString(ContentActivity.this, "USER_ID", "").equals("")) {
                    // 点击赞
                    connectZXDZ(item.getInt_Praise(), item.getID(), (ImageView) helper.getView(R.id.img_dz),
                            (TextView) helper.getView(R.id.tv_praise));
                } else {
                    Intent intents = new Intent(ContentActivity.this, NewLoginActivity.class);
                    startActivity(intents);
                }
            });
            helper.getView(R.id.img_dz).setOnClickListener(view -> {
                if (!SPUtils.getPrefString(ContentActivity.this, "USER_ID", "").equals("")) {
                    // 点击赞
                    connectZXDZ(item.getInt_Praise(), item.getID(), (ImageView) helper.getView(R.id.img_dz),
                            (TextView) helper.getView(R.id.tv_praise));
                } else {
                    Intent intents = new Intent(ContentActivity.this, NewLoginActivity.class);
                    startActivity(intents);
                }
            });
            //  判断是否删除
            if (item.getMember_ID().equals(mUserId)) {
                helper.setVisible(R.id.tv_comment_delete, true);
            } else {
                helper.setVisible(R.id.tv_comment_delete, false);
            }
            // The delete listener is set on every row, but the button is visible only when the
            // comment's member ID matches mUserId.
            helper.getView(R.id.tv_comment_delete).setOnClickListener(view -> deleteComment(item.getID(), helper.getPosition()));


            String replyCount = item.getReplyCount();
            // Both an empty reply count and "0" show the plain "reply" label on white. Any other
            // value shows the count on the reply background.
            if (replyCount.equals("") || replyCount.equals("0")) {
                helper.setText(R.id.tv_hf, R.string.reply);
                helper.setBackgroundColor(R.id.tv_hf, getResources().getColor(R.color.white));

            } else {
                helper.setText(R.id.tv_hf, replyCount + getString(R.string.replies));
                helper.setBackgroundRes(R.id.tv_hf, R.drawable.shape_reply_bg);

            }

            // 点击头像以及用户名
            helper.getView(R.id.iv_head).setOnClickListener(view -> {
                Intent intents = new Intent(ContentActivity.this, PersonalDetailsActivity.class);
                intents.putExtra("memberid", item.getMember_ID());
                intents.putExtra("UserGroupId", mUserGroupId);
                intents.putExtra("AccountID", mAccountID);
                startActivity(intents);
            });
            helper.getView(R.id.tv_name).setOnClickListener(view -> {
                Intent intents = new Intent(ContentActivity.this, PersonalDetailsActivity.class);
                intents.putExtra("memberid", item.getMember_ID());
                intents.putExtra("UserGroupId", mUserGroupId);
                intents.putExtra("AccountID", mAccountID);
                startActivity(intents);
            });

            helper.getView(R.id.tv_comment).setOnClickListener(view -> {
                if (!SPUtils.getPrefString(ContentActivity.this, "USER_ID", "").equals("")) {
                    show(item.getMember_ID(), "", item.getID(), "item", helper.getPosition());
                } else {
                    Intent intents = new Intent(ContentActivity.this, NewLoginActivity.class);
                    startActivity(intents);
                }
            });
            helper.getView(R.id.img_pl).setOnClickListener(view -> {
                if (!SPUtils.getPrefString(ContentActivity.this, "USER_ID", "").equals("")) {
                    show(item.getMember_ID(), "", item.getID(), "item", helper.getPosition());
                } else {
                    Intent intents = new Intent(ContentActivity.this, NewLoginActivity.class);
                    startActivity(intents);
                }
            });

            helper.getView(R.id.tv_seak_more).setOnClickListener(view -> {
                if (!SPUtils.getPrefString(ContentActivity.this, "USER_ID", "").equals("")) {
                    Intent intent = new Intent(ContentActivity.this, PLActivity.class);
                    // PicUrl holds '|'-separated URLs, and only the first one is passed on. This
                    // requires zxinfo to have at least one data entry.
                    intent.putExtra("article_id", item.getMember_ID())
                            .putExtra("mem", member)
                            .putExtra("nam", zxinfo.getData().get(0).getTitle())
                            .putExtra("sc", zxinfo.getData().get(0).getPicUrl().split("\\|")[0])
                            .putExtra("in", zxinfo.getData().get(0).getIntroduction())
                            .putExtra("sa", zxinfo.getData().get(0).getUrl())
                            .putExtra("s", item.getID())
                            .putExtra("id", mArticel_ID)
                            .putExtra("com", commments).putExtra("UserGroupId", mUserGroupId)
                            .putExtra("AccountID", mAccountID)
                            .putExtra("UserId", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") )
                            .putExtra("po", helper.getPosition());
                    startActivity(intent);
                } else {
                    Intent intents = new Intent(ContentActivity.this, NewLoginActivity.class);
                    startActivity(intents);
                }
            });

            // The reply slots are fixed at five views per row. Any loop over them must stay at an
            // index below 5.
            List<TextView> childs = new ArrayList<>();
            childs.add((TextView) helper.getView(R.id.tv_child_0));
            childs.add((TextView) helper.getView(R.id.tv_child_1));
            childs.add((TextView) helper.getView(R.id.tv_child_2));
            childs.add((TextView) helper.getView(R.id.tv_child_3));
            childs.add((TextView) helper.getView(R.id.tv_child_4));
            List<View> lins = new ArrayList<>();
            lins.add(helper.getView(R.id.linear_child_0));
            lins.add(helper.getView(R.id.linear_child_1));
            lins.add(helper.getView(R.id.linear_child_2));
            lins.add(helper.getView(R.id.linear_child_3));
            lins.add(helper.getView(R.id.linear_child_4));
            List<TextView> childNames = new ArrayList<>();
            childNames.add((TextView) helper.getView(R.id.tv_child_name_0));
            childNames.add((TextView) helper.getView(R.id.tv_child_name_1));
            childNames.add((TextView) helper.getView(R.id.tv_child_name_2));
            childNames.add((TextView) helper.getView(R.id.tv_child_name_3));
            childNames.add((TextView) helper.getView(R.id.tv_child_name_4));


            helper.setText(R.id.tv_comment, "" + item.getReplyCount());
            if (item.getCommentReply() != null && item.getCommentReply().size() > 0) {
                helper.setVisible(R.id.tv_child_content, true);
                // All five slots are hidden first because a recycled row may still show replies
                // from an earlier item.
                for (int i = 0; i < 5; i++) {
                    childs.get(i).setVisibility(View.GONE);
                    childNames.get(i).setVisibility(View.GONE);
                }
                for (int i = 0; i < item.getCommentReply().size(); i++) {
                    if (i < 5) {
                        childs.get(i).setVisibility(View.VISIBLE);
                        childNames.get(i).setVisibility(View.VISIBLE);
                    }
                }
                final int len;
                // The "see more" link shows once there are five or more replies, because only five
                // reply slots exist. For example, 7 replies fill 5 slots and show the link, and 3
                // replies fill 3 slots and hide it.
                if (item.getCommentReply().size() >= 5) {
                    len = 5;
                    helper.setVisible(R.id.tv_seak_more, true);
                } else {
                    len = item.getCommentReply().size();
                    helper.setVisible(R.id.tv_seak_more, false);
                }
                for (int i = 0; i < len; i++) {
                    // The comment icon switches to the alternate drawable when the current user is
                    // among the shown replies.
                    if (item.getCommentReply().get(i).getMember_ID().equals(mUserId)) {
                        helper.setImageResource(R.id.img_pl, R.drawable.item_pl_1);
                    }
                    lins.get(i).setVisibility(View.VISIBLE);
                    try {
                        childNames.get(i).setText(item.getCommentReply().get(i).getNickName());
                        String string = item.getCommentReply().get(i).getNickName() + ": " + item.getCommentReply().get(i).getCommentsContent();
                        SpannableString spanableInfo = new SpannableString(string);
                        // Only the nickname prefix is coloured. For "Ann" replying "hi", the text
                        // is "Ann: hi" and the span covers indices 0 to 3.
                        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.steelblue)), 0, item.getCommentReply().get(i).getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        childs.get(i).setText(spanableInfo);
                        // The nickname is kept as the tag so the click below can read it back as
                        // the reply target.
                        childs.get(i).setTag(item.getCommentReply().get(i).getNickName());
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    final int index = i;
                    childNames.get(i).setOnClickListener(view -> {
                        Intent intents = new Intent(ContentActivity.this, PersonalDetailsActivity.class);
                        intents.putExtra("memberid", item.getCommentReply().get(index).getMember_ID() + "");
                        intents.putExtra("UserGroupId", item.getUser_Group_ID());
                        intents.putExtra("AccountID", item.getAccount_ID());
                        startActivity(intents);
                    });
                    childs.get(i).setOnClickListener(view -> {
                        if (!SPUtils.getPrefString(ContentActivity.this, "USER_ID", "").equals("")) {
                            // Replying to a reply passes that reply's nickname, taken from the
                            // tag. Replying to the comment itself passes an empty target.
                            show(item.getMember_ID(), childs.get(index).getTag().toString(), item.getID(), "content", helper.getPosition());
                        } else {
                            Intent intents = new Intent(ContentActivity.this, NewLoginActivity.class);
                            startActivity(intents);
                        }
                    });

                }
            } else {
                helper.setVisible(R.id.tv_child_content, false);
            }
        }

        // 删除评论
        private void deleteComment(String artiId, final int position) {
            // Deletes a comment on the server, then drops it from the local list at the given
            // position.
            String url;
            url = Constants.LIVEZX;
            Map<String, String> params = new HashMap<>();
            params.put("OP", "Article_Comments_Del");
            params.put("Article_Comments_ID", artiId);

            HttpRequestClients.postNetValue(url, params, new HttpCallBack<ServerCallbackModel<String>>() {
                @Override
                public void onBefore(Request request, int id) {
                    // Each callback returns early while the activity is finishing, so no dialog or
                    // view is touched after teardown begins.
                    if (isFinishing()) {
                        return;
                    }
                    ShowDialogUtils.showProgressDialog(ContentActivity.this);

                }

                @Override
                public void onAfter(int id) {
                    if (isFinishing()) {
                        return;
                    }
                    ShowDialogUtils.dismissProgressDialog();
                }

                @Override
                public void onSuccess(ServerCallbackModel<String> stringServerCallbackModel) {
                    LogUtils.e("url:", Constants.USER, "onSuccess", params," ");
                    if (isFinishing()) {
                        return;
                    }

                    // Only error code "200" counts as success. Any other code just shows the
                    // server's message and keeps the list as it is.
                    if (stringServerCallbackModel.getErrorCode().equals("200")) {
                        ToastUtils.showToast(ContentActivity.this, stringServerCallbackModel.getData());
                        // The comment is removed by the adapter position captured when the row was
                        // bound, not by its ID. That position must still match the item when the
                        // response arrives.
                        commments.getData().remove(position);
                        myAdapter.notifyDataSetChanged();
                        // The "latest comments" header is hidden once the last comment is gone, so
                        // no empty section is left.
                        if (commments.getData().size() == 0) {
                            findViewById(R.id.tv_latest_comment).setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showToast(ContentActivity.this, stringServerCallbackModel.getData());
                    }
                }

                @Override
                public void onError(String e) {
                    if (isFinishing()) {
                        return;
                    }
                    ShowDialogUtils.dismissProgressDialog();
                    LogUtils.e("url:", Constants.USER, "onError", e);
                }
            });
        }
    }

    /**
     * Shows one head image for each reward entry in the given list.
     */
    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<RewardBean.DataBean> data;

        public RvAdapter(List<RewardBean.DataBean> mList) {
            this.data = mList;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ContentActivity.this).inflate(R.layout.listview_item_dz, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            GlideUtils.loadHead(ContentActivity.this, data.get(position).getHeadimgurl(), holder1.imgDzHeader);
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final CircleImageView imgDzHeader;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                imgDzHeader = (CircleImageView) itemView.findViewById(R.id.img_dz_header);

            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Sign-up head images. A tap opens the member's profile, or for the 19th entry, the full
     * sign-up list.
     */
    public class BmAdapter extends BaseQuickAdapter<SignUpBean.DataBean, BaseViewHolder> {


        @Override
        public long getItemId(int position) {
            return position;
        }

        public BmAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, SignUpBean.DataBean dataBean) {
            CircleImageView img_hings = holder.getView(R.id.img_dz_header);
            // The entry at index 18 (the 19th) is drawn as a "more" button that opens the full
            // sign-up list instead of a member's head image.
            if (getData().indexOf(dataBean) == 18) {
                Glide.with(mContext).load(R.drawable.more_bm).into(img_hings);
                img_hings.setOnClickListener(v -> {
                    Intent intent = new Intent(ContentActivity.this, BmListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ArticleID", mArticel_ID);
                    startActivity(intent);
                });
            } else {
                GlideUtils.loadHead(mContext, dataBean.getHeadimgurl(), img_hings);
                img_hings.setOnClickListener(v -> {
                    // Member ID "0" marks an entry with no profile to open, so its click does
                    // nothing.
                    if (!dataBean.getMember_ID().equals("0")) {
                        mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class).putExtra("memberid", dataBean.getMember_ID()));
                    }
                });
            }

        }
    }

    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Leaves a 2-pixel gap below each item and no other offset.
            outRect.set(0, 0, 0, 2);

        }
    }
}
