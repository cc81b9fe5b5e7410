/*
 * Fills a list or grid with vote rows from one list that holds either VoteItemBean.Data options or
 * VoteResultBean.Data results, picking a layout by item type. Option rows carry a check box whose
 * changes are held to the allowed choice count in ContentNewActivity.mVoteType; result rows show a
 * vote count, a whole percent and a progress bar. Both kinds show an entry's first picture when it
 * has one, and tapping it opens ImagePagerActivity over every entry's picture field. The
 * flagPreview field, set by option rows and cleared by result rows, tells the result branch
 * whether a given view can be reused.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.imageselector.utils.StringUtils;
import com.lanteria.app.moudel.VoteItemBean;
import com.lanteria.app.moudel.VoteResultBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.ToastUtils;

import java.util.ArrayList;

public class VoteAdapter extends BaseAdapter {
    private final ArrayList<Object> mList;
    private final LayoutInflater mInflater;
    /**
     * True once an option row has been bound and false after a result row inflates its own layout;
     * it is one value for the whole adapter, not kept per view.
     */
    private boolean flagPreview;
    private final Context mContext;


    public VoteAdapter(Context context, ArrayList<Object> list) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Items are told apart by class alone; anything that is not an option is cast as a result.
        if (mList.get(position) instanceof VoteItemBean.Data) {//传递过来是数据类型是不同的布局
            if (convertView == null) {
                //获取View对象(item)
                convertView = mInflater.inflate(R.layout.grid_item_vote_0, null);
            }
            //进入第一个if语句，下次进入else语句
            flagPreview = true;

            // An option row reuses any given view as it is, so it expects the option layout's
            // check box and image to be there.
            CheckBox cbx_vote_item = (CheckBox) convertView.findViewById(R.id.cbx_vote_item);
            ImageView img_vote_item = (ImageView) convertView.findViewById(R.id.img_vote_item);

            //获取集合数据
            final VoteItemBean.Data itemBean = (VoteItemBean.Data) mList.get(position);
            cbx_vote_item.setText(itemBean.getVoteName());
            // A picture counts only when the field is non-null, not the text "null" and not empty
            // by StringUtils; the wider left padding leaves room for the shown image.
            if (itemBean.getVote_pic() != null && !itemBean.getVote_pic().equals("null") && !StringUtils.isEmptyString(itemBean.getVote_pic())) {
                img_vote_item.setVisibility(View.VISIBLE);
                cbx_vote_item.setPadding(200, 0, 0, 0);
                // Only the part before the first "|" is loaded, e.g. "a.jpg|b.jpg" loads "a.jpg".
                String mImgUrl = itemBean.getVote_pic().split("\\|")[0];
                //显示图片
                GlideUtils.loadPic(mContext, mImgUrl, img_vote_item);

            } else {
                img_vote_item.setVisibility(View.GONE);
                cbx_vote_item.setPadding(20, 0, 0, 0);

            }
            // The old listener is removed first so the setChecked call below, on a possibly reused
            // check box, does not run the count logic for the item that was bound to it before.
            cbx_vote_item.setOnCheckedChangeListener(null);
            if (itemBean.isSelect()) {
                cbx_vote_item.setChecked(true);
            } else {
                cbx_vote_item.setChecked(false);
            }
            //设置监听
            cbx_vote_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //当某个CheckBox改变State时，遍历整个集合，统计选中个数并与允许的选择数比较
                    //获取允许的选择数
                    int nums = ContentNewActivity.mVoteType;
                    itemBean.setSelect(isChecked);
                    //记录选中的个数
                    int count = 0;
                    // Every entry is cast to VoteItemBean.Data here, so this count expects the
                    // list to hold only options.
                    for (int i = 0; i < mList.size(); i++) {
                        if (((VoteItemBean.Data) mList.get(i)).isSelect()) {
                            count += 1;
                        }
                    }
                    // Example with a limit of 3: checking a fourth option counts 4 > 3, so this
                    // one is unchecked again; with a limit of 1, checking a second counts 2 > 1,
                    // so only the new one stays.
                    if (count > nums) {
                        // In a single-choice vote, going over the limit clears every choice and
                        // keeps only this one. With a larger limit this choice is undone and a
                        // toast names the limit.
                        if (nums == 1) {
                            //去掉之前的一个
                            for (int i = 0; i < mList.size(); i++) {
                                ((VoteItemBean.Data) mList.get(i)).setSelect(false);
                            }
                            itemBean.setSelect(true);
                        } else {
                            itemBean.setSelect(false);
                            ToastUtils.showToast(mContext, mContext.getString(R.string.choose_hint) + nums + mContext.getString(R.string.choose_hint_1));
                        }
                    }
                    //刷新
                    notifyDataSetChanged();
                }
            });

            //点击预览图片显示
            img_vote_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //预览图片
                    ArrayList<String> list1 = new ArrayList<>();
                    // The whole picture field of every entry goes in, unsplit and including
                    // entries without a picture, so the index passed equals this row's position in
                    // the list.
                    for (int i = 0; i < mList.size(); i++) {
                        list1.add(((VoteItemBean.Data) mList.get(i)).getVote_pic());
                    }
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                    intent.putExtra("image_urls", list1);
                    intent.putExtra("image_index", position);
                    mContext.startActivity(intent);
                }
            });


        } else { //是VoteResultBean.Data
            // A result row inflates a fresh result layout when the given view is an option row (one
            // bound while flagPreview was set, or any recycled one without rb_vote_item).
            if (convertView == null || flagPreview || convertView.findViewById(R.id.rb_vote_item) == null) {
                convertView = mInflater.inflate(R.layout.grid_item_vote_1, null);
                // Cleared so later result rows reuse this view until another option row is bound.
                flagPreview = false;
            }
            final VoteResultBean.Data dateBean = (VoteResultBean.Data) mList.get(position);
            RadioButton rb_vote_item = (RadioButton) convertView.findViewById(R.id.rb_vote_item);
            TextView tv_vote_num = (TextView) convertView.findViewById(R.id.tv_vote_num);
            ImageView img_vote_item = (ImageView) convertView.findViewById(R.id.img_vote_item);
            ProgressBar pb_vote_num = (ProgressBar) convertView.findViewById(R.id.pb_vote_num);
            rb_vote_item.setText(dateBean.getVoteName());
            //投票得分:占总票数百分比&&进度条
            double num = Double.valueOf(dateBean.getPercent()) * 100;
            int pro = (int) num;

            tv_vote_num.setText((dateBean.getInt_count()) + mContext.getString(R.string.piao_number) + pro + "%");
            pb_vote_num.setProgress(pro);

            // Same picture test and first-segment split as for option rows, without the padding
            // change.
            if (dateBean.getVote_pic() != null && !dateBean.getVote_pic().equals("null") && !StringUtils.isEmptyString(dateBean.getVote_pic())) {
                img_vote_item.setVisibility(View.VISIBLE);
                String mImgUrl = dateBean.getVote_pic().split("\\|")[0];
                GlideUtils.loadPic(mContext, mImgUrl, img_vote_item);

            } else {
                img_vote_item.setVisibility(View.GONE);

            }
            img_vote_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //预览图片
                    ArrayList<String> list1 = new ArrayList<>();
                    // Every entry is cast to VoteResultBean.Data, so the list must hold only
                    // results when this runs.
                    for (int i = 0; i < mList.size(); i++) {
                        list1.add(((VoteResultBean.Data) mList.get(i)).getVote_pic());
                    }
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                    intent.putExtra("image_urls", list1);
                    intent.putExtra("image_index", position);
                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

}
