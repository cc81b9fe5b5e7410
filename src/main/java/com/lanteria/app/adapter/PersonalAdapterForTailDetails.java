/*
 * Binds each TailDetailsTabContentBean.Data in a list to one of four layouts picked by its item
 * view type (0, 1, 2 or 3), filling title, name, counts, publish time, images and a coloured label
 * chosen from getInt_type. convert first resets the views that some branches hide, because holders
 * are reused, and then a switch on the view type fills that layout's own views. Each row's refresh
 * icon calls refreshZX, which posts an Article_Refresh request through NetModelImpl and shows the
 * reply's "data" field as a toast. The mContext field, which setContext can replace, is used for
 * strings, colours, image loading, preferences and the network call.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.moudel.TailDetailsTabContentBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 尾标点进去的列表,按四种布局显示
 */

public class PersonalAdapterForTailDetails extends BaseMultiItemQuickAdapter<TailDetailsTabContentBean.Data, BaseViewHolder> {

    /**
     * Maps each view type to its layout: 0 is item_pt, 1 is item_pt1, 2 is item_pt3 and 3 is
     * item_pt11. The base adapter picks the layout from each item's own type, so the elements must
     * be TailDetailsTabContentBean.Data objects carrying one of these four values.
     */
    public PersonalAdapterForTailDetails(List data) {
        super(data);
        addItemType(0, R.layout.item_pt);
        addItemType(3, R.layout.item_pt11);
        addItemType(1, R.layout.item_pt1);
        addItemType(2, R.layout.item_pt3);

    }

    /**
     * Replaces the inherited mContext, which every later bind and refreshZX use for resources,
     * Glide loads, SharedPreferences and the request.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Called once per bound row. It sets the shared views first, then the layout-specific part,
     * where label values "3", "5", "6", "7", "8" and "10" each get their own string, text colour
     * and background shape on tv_int_type, and any other label hides it.
     */
    @Override
    protected void convert(BaseViewHolder holder, final TailDetailsTabContentBean.Data item) {
        //加这一行设置不enable不现实
        holder.setVisible(R.id.linear_bottom,false);
        // tv_b and tv_c are made visible again on every bind because the "3" branch hides tv_c and
        // the "10" duration branch hides tv_b. Without this, a recycled holder would keep them
        // hidden for an unrelated item.
        holder.getView(R.id.tv_b).setVisibility(View.VISIBLE);
        holder.getView(R.id.tv_c).setVisibility(View.VISIBLE);
        // The listener is replaced on each bind, so it always refers to the item now shown in this
        // holder. The user id is read from preferences at click time and is an empty string if
        // none is stored.
        holder.getView(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshZX(SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""), item.getID());
            }
        });


        holder.setText(R.id.tv_dz_num, item.getInt_Praise());
        holder.setText(R.id.tv_yd_num, item.getInt_hist());
        holder.setText(R.id.tv_fx_num, item.getInt_Share());

        // Holds getInt_type for whichever case runs, and is compared with equals, so the type must
        // not be null.
        String label = "";
        switch (holder.getItemViewType()) {
            case 1:
                // PicUrl holds several image addresses separated by "|"; only the first is used
                // here. Its text up to the first "&" is kept and size parameters are appended. For
                // example "a.jpg?id=4&w=9|b.jpg" loads "a.jpg?id=4&width=1100&height=550", and an
                // entry with no "&" is kept whole.
                String[] spBg = item.getPicUrl().split("\\|");
                holder.setText(R.id.tv_name, item.getTitle());
                GlideUtils.loadPic(mContext, spBg[0].split("&")[0] + "&width=1100&height=550", (ImageView) holder.getView(R.id.iv_bg));
                holder.setText(R.id.tv_a, item.getName());
                // A comment count of exactly "0" shows the getInt_hist count followed by the
                // liulan string in tv_b; any other value shows the comment count followed by
                // pinglun.
                String i_comments1 = item.getInt_Comments();
                if (i_comments1.equals("0")) {
                    holder.setText(R.id.tv_b, item.getInt_hist() + mContext.getString(R.string.liulan));
                } else {
                    holder.setText(R.id.tv_b, i_comments1 + mContext.getString(R.string.pinglun));
                }
                // Every "-" in the publish date is turned into "/" before TimeFormatUtils.getDate
                // formats it for tv_c.
                holder.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate().replace("-", "/")));

                label = item.getInt_type();
                // Label "2" shows only the part of OtherParameter before the first "|" as the time
                // text, prefixed with "▷", and hides the type label.
                if (label.equals("2")) {
                    holder.setVisible(R.id.tv_video_time, true);
                    holder.getView(R.id.tv_int_type).setVisibility(View.GONE);
                    String[] video_time = item.getOtherParameter().split("\\|");
                    holder.setText(R.id.tv_video_time, "▷" + video_time[0]);
                } else if (label.equals("3")) {
                    // The "3" branch also hides tv_c, which the reset at the top of convert makes
                    // visible again for the next item bound here.
                    holder.setText(R.id.tv_int_type, R.string.advertisement);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    holder.setText(R.id.tv_a, item.getName());
                    holder.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (label.equals("5")) {
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_int_type, R.string.huodong);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (label.equals("6")) {
                    holder.setText(R.id.tv_int_type, R.string.toupiao);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                } else if (label.equals("7")) {
                    holder.setText(R.id.tv_int_type, R.string.tuji);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (label.equals("8")) {
                    holder.setText(R.id.tv_int_type, R.string.zhaopin);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (label.equals("10")) {
                    holder.setText(R.id.tv_int_type, R.string.zhibo);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                    //参数超过10个字符时不作为时长显示
                    if (item.getOtherParameter().length() > 10) {
                        holder.setVisible(R.id.tv_video_time, false);
                    } else {
                        // OtherParameter is taken as a number of seconds. An empty string counts
                        // as zero, so the text becomes "00:00"; any other text of ten characters
                        // or fewer is parsed with Integer.valueOf.
                        long intTime = 0;
                        if (!item.getOtherParameter().equals("")) {
                            intTime = Integer.valueOf(item.getOtherParameter());
                        }
                        // Minutes and seconds are each padded to two digits by prefixing "0" when
                        // below 10. For example 125 gives 125/60 = 2 and 125%60 = 5, so "02:05",
                        // while 3725 gives "62:05" because minutes are not split into hours.
                        String videoTime = (intTime / 60 < 10 ? "0" + intTime / 60 : intTime / 60) + ":" + (intTime % 60 < 10 ? "0" + intTime % 60 : intTime % 60);
                        // tv_b is hidden while a duration is shown, so the time text stands in its
                        // place.
                        holder.getView(R.id.tv_b).setVisibility(View.GONE);
                        holder.setVisible(R.id.tv_video_time, true);
                        holder.setText(R.id.tv_video_time, "▷" + videoTime);
                    }
                } else {
                    // Any label without its own branch hides both the duration and the type label.
                    holder.setVisible(R.id.tv_video_time, false);
                    holder.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }
                break;

            // Text-only layout with no image. It fills the same name, count and date fields as the
            // other cases and uses the same label branches, except that label "2" has no branch
            // and falls to the final else.
            case 0:
                holder.setText(R.id.tv_name, item.getTitle());
                holder.setText(R.id.tv_a, item.getName());
                String i_comments = item.getInt_Comments();
                if (i_comments.equals("0")) {
                    holder.setText(R.id.tv_b, item.getInt_hist() + mContext.getString(R.string.liulan));
                } else {
                    holder.setText(R.id.tv_b, i_comments + mContext.getString(R.string.pinglun));
                }
                holder.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate().replace("-", "/")));

                // The label checks match case 1 except that "2" is missing, so a "2" item here
                // only has tv_int_type hidden.
                label = item.getInt_type();
                if (label.equals("3")) {
                    holder.setText(R.id.tv_int_type, R.string.advertisement);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    holder.setText(R.id.tv_a, item.getName());
                    holder.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (label.equals("5")) {
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_int_type, R.string.huodong);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (label.equals("6")) {
                    holder.setText(R.id.tv_int_type, R.string.toupiao);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                } else if (label.equals("7")) {
                    holder.setText(R.id.tv_int_type, R.string.tuji);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (label.equals("8")) {
                    holder.setText(R.id.tv_int_type, R.string.zhaopin);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (label.equals("10")) {
                    //监测有无视频和视频的时长
                    holder.setText(R.id.tv_int_type, R.string.zhibo);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                    //参数超过10个字符时不作为时长显示
                    if (item.getOtherParameter().length() > 10) {
                        holder.setVisible(R.id.tv_video_time, false);
                    } else {
                        // Same seconds-to-"mm:ss" conversion as in case 1: "59" gives "00:59", and
                        // an empty parameter gives "00:00".
                        long intTime = 0;
                        if (!item.getOtherParameter().equals("")) {
                            intTime = Integer.valueOf(item.getOtherParameter());
                        }
                        String videoTime = (intTime / 60 < 10 ? "0" + intTime / 60 : intTime / 60) + ":" + (intTime % 60 < 10 ? "0" + intTime % 60 : intTime % 60);
                        holder.getView(R.id.tv_b).setVisibility(View.GONE);
                        holder.setVisible(R.id.tv_video_time, true);
                        holder.setText(R.id.tv_video_time, "▷" + videoTime);
                    }
                } else {
                    holder.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }
                break;

            // Three-image layout. Each "|" entry of PicUrl is cut at its first "&" and then given
            // the 550x360 size parameters.
            case 2:
                String[] detail_bg = item.getPicUrl().split("\\|");
                holder.setText(R.id.tv_name, item.getTitle());
                holder.setText(R.id.tv_a, item.getName());
                String i_comments2 = item.getInt_Comments();
                if (i_comments2.equals("0")) {
                    holder.setText(R.id.tv_b, item.getInt_hist() + mContext.getString(R.string.liulan));
                } else {
                    holder.setText(R.id.tv_b, i_comments2 + mContext.getString(R.string.pinglun));
                }
                holder.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate().replace("-", "/")));
                // With three or more entries all three image views are loaded. The two calls after
                // this block load the first two views again for every item, so this layout expects
                // at least two entries in PicUrl.
                if (detail_bg.length >= 3) {
                    GlideUtils.loadPic(mContext, detail_bg[0].split("&")[0] + "&width=550&height=360", (ImageView) holder.getView(R.id.iv_bg1));
                    GlideUtils.loadPic(mContext, detail_bg[1].split("&")[0] + "&width=550&height=360", (ImageView) holder.getView(R.id.iv_bg2));
                    GlideUtils.loadPic(mContext, detail_bg[2].split("&")[0] + "&width=550&height=360", (ImageView) holder.getView(R.id.iv_bg3));
                }
                GlideUtils.loadPic(mContext, detail_bg[0].split("&")[0] + "&width=550&height=360", (ImageView) holder.getView(R.id.iv_bg1));
                GlideUtils.loadPic(mContext, detail_bg[1].split("&")[0] + "&width=550&height=360", (ImageView) holder.getView(R.id.iv_bg2));
                // Label handling is the same as in case 0, including the duration for "10" and
                // hiding tv_int_type for any other value.
                label = item.getInt_type();
                if (label.equals("3")) {
                    holder.setText(R.id.tv_int_type, R.string.advertisement);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    holder.setText(R.id.tv_a, item.getName());
                    holder.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (label.equals("5")) {
                    holder.setText(R.id.tv_int_type, R.string.huodong);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (label.equals("6")) {
                    holder.setText(R.id.tv_int_type, R.string.toupiao);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                } else if (label.equals("7")) {
                    holder.setText(R.id.tv_int_type, R.string.tuji);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (label.equals("8")) {
                    holder.setText(R.id.tv_int_type, R.string.zhaopin);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (label.equals("10")) {
                    //监测有无视频和视频的时长
                    holder.setText(R.id.tv_int_type, R.string.zhibo);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                    //参数超过10个字符时不作为时长显示
                    if (item.getOtherParameter().length() > 10) {
                        holder.setVisible(R.id.tv_video_time, false);
                    } else {
                        // Same duration rule as the other cases: a parameter longer than ten
                        // characters hides tv_video_time, otherwise, for example, "600" shows
                        // "▷10:00".
                        long intTime = 0;
                        if (!item.getOtherParameter().equals("")) {
                            intTime = Integer.valueOf(item.getOtherParameter());
                        }
                        String videoTime = (intTime / 60 < 10 ? "0" + intTime / 60 : intTime / 60) + ":" + (intTime % 60 < 10 ? "0" + intTime % 60 : intTime % 60);
                        holder.getView(R.id.tv_b).setVisibility(View.GONE);
                        holder.setVisible(R.id.tv_video_time, true);
                        holder.setText(R.id.tv_video_time, "▷" + videoTime);
                    }
                } else {
                    holder.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }
                break;

            // Video layout. The cover is the first PicUrl entry up to its first "&", as
            // getVideoImg returns it, with a 530x320 size appended.
            case 3:
                String finalBanner = getVideoImg(item.getPicUrl());
                holder.setText(R.id.tv_name, item.getTitle());
                GlideUtils.loadPic(mContext, finalBanner + "&width=530&height=320", (ImageView) holder.getView(R.id.iv_bg));
                holder.setText(R.id.tv_a, item.getName());
                String i_comments3 = item.getInt_Comments();
                if (i_comments3.equals("0")) {
                    holder.setText(R.id.tv_b, item.getInt_hist() + mContext.getString(R.string.liulan));
                } else {
                    holder.setText(R.id.tv_b, i_comments3 + mContext.getString(R.string.pinglun));
                }
                holder.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate().replace("-", "/")));

                // The time text is set for every item before the label is checked, from the part
                // of OtherParameter before the first "|". The branches below then decide whether
                // it stays visible, and "10" overwrites it.
                String[] video_time = item.getOtherParameter().split("\\|");
                holder.setText(R.id.tv_video_time, "▷" + video_time[0]);
                // Writes the shown time segment to the log at error level on every bind of this
                // layout.
                Log.e("type类型", 11 + "........" + video_time[0]);

                label = item.getInt_type();
                // Label "2" shows the time text set above, and "1" hides both the time text and
                // the type label. These are the only two cases that add a "1" branch.
                if (label.equals("2")) {
                    holder.getView(R.id.tv_video_time).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_int_type).setVisibility(View.GONE);
                } else if (label.equals("1")) {
                    holder.getView(R.id.tv_int_type).setVisibility(View.GONE);
                    holder.getView(R.id.tv_video_time).setVisibility(View.GONE);
                } else if (label.equals("3")) {
                    holder.setText(R.id.tv_int_type, R.string.advertisement);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    holder.setText(R.id.tv_a, item.getName());
                    holder.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (label.equals("5")) {
                    holder.setText(R.id.tv_int_type, R.string.huodong);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (label.equals("6")) {
                    holder.setText(R.id.tv_int_type, R.string.toupiao);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                } else if (label.equals("7")) {
                    holder.setText(R.id.tv_int_type, R.string.tuji);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (label.equals("8")) {
                    holder.setText(R.id.tv_int_type, R.string.zhaopin);
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (label.equals("10")) {
                    //监测有无视频和视频的时长
                    if (item.getIsLive().equals("1")) {
                        holder.setText(R.id.tv_int_type, R.string.zhibo);
                    } else {
                        holder.setText(R.id.tv_int_type, R.string.huifang);
                    }
                    holder.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    holder.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    holder.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                    //参数超过10个字符时不作为时长显示
                    if (item.getOtherParameter().length() > 10) {
                        holder.setVisible(R.id.tv_video_time, false);
                    } else {
                        // Same seconds-to-"mm:ss" rule as in the other cases, and it replaces the
                        // time text set from the first "|" segment above.
                        long intTime = 0;
                        if (!item.getOtherParameter().equals("")) {
                            intTime = Integer.valueOf(item.getOtherParameter());
                        }
                        String videoTime = (intTime / 60 < 10 ? "0" + intTime / 60 : intTime / 60) + ":" + (intTime % 60 < 10 ? "0" + intTime % 60 : intTime % 60);
                        holder.getView(R.id.tv_b).setVisibility(View.GONE);
                        holder.setVisible(R.id.tv_video_time, true);
                        holder.setText(R.id.tv_video_time, "▷" + videoTime);
                    }
                } else {
                    holder.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Returns the first "|" entry of picUrl cut at its first "&". For example
     * "p.jpg?id=7&w=1|q.jpg" gives "p.jpg?id=7". An empty picUrl gives an empty string, because
     * splitting "" yields a single empty element.
     */
    private String getVideoImg(String picUrl) {
        return picUrl.split("\\|")[0].split("&")[0];
    }

    /**
     * Builds the form fields for an Article_Refresh call on the item whose id is memId, made for
     * the user whose id is userId. Runs only when a row's refresh icon is tapped.
     */
    private void refreshZX(final String userId, final String memId) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "Article_Refresh");
        // Prefixing with "" turns the id into text, so a null id is sent as the four characters
        // "null".
        map.put("Articel_ID", "" + memId);
        map.put("Member_ID", "" + userId);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        // Sends "zh" only when the device locale's country is exactly "CN". Any other country,
        // including other Chinese-language regions such as "TW", sends "en".
        map.put("lang", "" + (mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");

        // Posts to Constants.LIVEZX with the adapter's context. The reply comes back through the
        // callback below; this method returns nothing and holds no state of its own.
        netModel.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                Log.e("tag", data + "");
                try {
                    // The reply must be a JSON object with a "data" key. If it is not valid JSON,
                    // or the key is missing, a JSONException is thrown and only its stack trace is
                    // printed, so no toast appears.
                    JSONObject jsonObject = new JSONObject(data);

                    // Whatever the server puts in "data" is shown to the user as the toast text.
                    ToastUtils.showToast(mContext, jsonObject.getString("data") + "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String e) {
                // A failed request is only logged under the "tag" tag; the user sees no message.
                Log.e("tag", e + "");
            }
        }, mContext);
    }
}
