/*
 * Renders a member's article list as a multi-type RecyclerView list and handles the owner's
 * refresh and delete actions on those rows. The constructor maps four item-type codes to row
 * layouts, and convert fills each row from a ZXDate.DataBean: it formats counters with
 * ten-thousand and hundred-million suffixes and shows labels, durations and images according to
 * the item's Int_type string. Owner-only controls appear when the stored "USER_ID" preference
 * equals the member id given to the constructor. A tap on img_ckjj opens showDialog, whose confirm
 * leads to showDeletDialog and then deleteZX, which posts the deletion and, on success, removes
 * the item from the list shared with the base adapter. refreshZX posts a refresh request and
 * toasts the server's "data" field.
 */
package com.lanteria.app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ResumerListActivity;
import com.lanteria.app.activity.VoteResultActivity;
import com.lanteria.app.activity.brvah.SignUPResultActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.NumberUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.zhy.autolayout.AutoLinearLayout;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the member id and group id it was built with, plus a second reference to the same list it
 * hands to the base adapter, so deleting from that list changes what the adapter shows.
 */
public class PersonalAdapter extends BaseMultiItemQuickAdapter<ZXDate.DataBean, BaseViewHolder> {

    /**
     * Item-type codes; each item's type selects one of these, and the constructor registers a row
     * layout for each, so any new code needs its own addItemType call and switch case in convert.
     */
    public static final int TYPE_ONE_PICTURE = 0;
    public static final int TYPE_ONE_PICTURE1 = 1;
    public static final int TYPE_THREE_PICTURE = 2;
    public static final int TYPE_LIVE = 3;
    /**
     * mUserId is compared with the stored "USER_ID" to decide owner-only controls; mUserGroupId
     * becomes part of the preference key read in showDeletDialog and is sent as user_Group_ID by
     * deleteZX.
     */
    private String mUserId, mUserGroupId;
    /**
     * Same reference passed to super; deleteZX removes from it and then calls
     * notifyDataSetChanged, so this must not be replaced by a copy.
     */
    private List data;

    /**
     * Shows or hides a view that sits in an AutoLinearLayout, resizing it as well: shown means
     * full parent width and content height, hidden means zero by zero and GONE.
     */
    public void setVisibility(boolean set, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The cast needs the view's parent to be an AutoLinearLayout; a view with another parent
        // type would throw ClassCastException here.
        AutoLinearLayout.LayoutParams llp = (AutoLinearLayout.LayoutParams) params;
        if (set) {
            llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            llp.height = 0;
            llp.width = 0;
            view.setVisibility(View.GONE);
        }
        // Reassigning the params makes the view request a new layout with the changed size.
        view.setLayoutParams(llp);
    }

    /**
     * The list is stored twice: once by the base adapter and once in data, for use in deleteZX.
     */
    public PersonalAdapter(List data, String mUserId, String mUserGroupId) {
        super(data);
        this.mUserId = mUserId;
        this.mUserGroupId = mUserGroupId;
        this.data = data;
        // Layouts per type: TYPE_ONE_PICTURE uses item_pt, TYPE_LIVE item_pt11, TYPE_ONE_PICTURE1
        // item_pt1 and TYPE_THREE_PICTURE item_pt3; convert looks up views by id, so every layout
        // must contain the ids its case uses.
        addItemType(TYPE_ONE_PICTURE, R.layout.item_pt);
        addItemType(TYPE_LIVE, R.layout.item_pt11);
        addItemType(TYPE_ONE_PICTURE1, R.layout.item_pt1);
        addItemType(TYPE_THREE_PICTURE, R.layout.item_pt3);
    }

    /**
     * Rounds a double to the given number of decimal places with half-up rounding, for example
     * round(1.2345, 1) gives 1.2 and round(2.25, 1) gives 2.3; a negative scale throws
     * IllegalArgumentException.
     */
    public static double round(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The   scale   must   be   a   positive   integer   or   zero");
        }
        // new BigDecimal(double) keeps the exact binary value, so a value such as 1.05 (stored
        // slightly above 1.05) rounds to 1.1.
        BigDecimal b = new BigDecimal(value);
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the requested scale is what does the rounding; the quotient is
        // unchanged otherwise.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ZXDate.DataBean item) {
        // linear_bottom holds the owner's bar; it is both hidden and shrunk to zero size for other
        // members.
        AutoLinearLayout view = helper.getView(R.id.linear_bottom);
        // The bottom bar is shown only when the stored "USER_ID" equals the member this adapter
        // was built for, and it is hidden for every other row.
        if (SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "").equals(mUserId)) {
            setVisibility(true, view);
        } else {
            setVisibility(false, view);
        }

        // The member id is read from preferences when the tap happens, not when the row is bound.
        helper.getView(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshZX(SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""), item.getID());
            }
        });

        //点赞
        Double dz;
        try {
            // Counters above 9999 are shown in units of ten thousand with one decimal, for example
            // 123456 becomes 12.3万; 9999 and below are shown as the raw string.
            dz = Double.valueOf(item.getInt_Praise());
            if (dz > 9999) {
                double temp = dz / 10000;
                helper.setText(R.id.tv_dz_num, round(temp, 1) + "万");
            } else {
                helper.setText(R.id.tv_dz_num, item.getInt_Praise());
            }
            // Runs after the first check and overwrites its text, so 250000000 ends as 2.5亿
            // instead of 25000.0万.
            if (dz > 99999999) {
                double temp = dz / 100000000;
                helper.setText(R.id.tv_dz_num, round(temp, 1) + "亿");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        //浏览
        Double yueDu;
        try {
            // Views counter, formatted by the same thresholds as the praise counter above.
            yueDu = Double.valueOf(item.getInt_hist());
            if (yueDu > 9999) {
                double temp = yueDu / 10000;
                helper.setText(R.id.tv_yd_num, round(temp, 1) + "万");
            } else {
                helper.setText(R.id.tv_yd_num, item.getInt_hist());
            }

            if (yueDu > 99999999) {
                double temp = yueDu / 100000000;
                helper.setText(R.id.tv_yd_num, round(temp, 1) + "亿");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        //收藏
        Double sCang;
        try {
            // Favorites counter, formatted by the same thresholds.
            sCang = Double.valueOf(item.getInt_Favorite());
            if (sCang > 9999) {
                double temp = sCang / 10000;
                helper.setText(R.id.tv_sc_num, round(temp, 1) + "万");
            } else {
                helper.setText(R.id.tv_sc_num, item.getInt_Favorite());
            }
            if (sCang > 99999999) {
                double temp = sCang / 100000000;
                helper.setText(R.id.tv_sc_num, round(temp, 1) + "亿");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        //分享
        Double fenX;
        try {
            // Shares counter, formatted by the same thresholds.
            fenX = Double.valueOf(item.getInt_Share());
            if (fenX > 9999) {
                double temp = fenX / 10000;
                helper.setText(R.id.tv_fx_num, round(temp, 1) + "万");
            } else {
                helper.setText(R.id.tv_fx_num, item.getInt_Share());
            }
            if (fenX > 99999999) {
                double temp = fenX / 100000000;
                helper.setText(R.id.tv_fx_num, round(temp, 1) + "亿");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        // tv_auditing is shown only for the exact string "False"; "True", "1" or any other value
        // hides it.
        if (item.getBit_state().equals("False")) {
            helper.setVisible(R.id.tv_auditing, true);
        } else {
            helper.setVisible(R.id.tv_auditing, false);
        }

        // The owner gets the action dialog; for anyone else the tap opens the login screen.
        helper.getView(R.id.img_ckjj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "").equals(mUserId)) {
                    showDialog(item);
                } else {
                    NewLoginActivity.startActivity(mContext);
                }
            }
        });

        // Rows are recycled and some branches below hide tv_b or tv_c, so both are made visible
        // again before the type-specific code runs.
        helper.getView(R.id.tv_b).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_c).setVisibility(View.VISIBLE);
        // Branches on the registered view type, not on Int_type; Int_type is checked again inside
        // each case to choose the label and its colour and background.
        switch (helper.getItemViewType()) {
            case TYPE_ONE_PICTURE:
                // Clears any duration left on a recycled row; only the "10" branch below fills it
                // again.
                helper.setText(R.id.tv_video_time, "");
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_a, item.getName());
                item.getInt_hist();
                // tv_b shows the views count passed through NumberUtils.getSuoXie followed by the
                // localized liulan string.
                helper.setText(R.id.tv_b, NumberUtils.getSuoXie("" + item.getInt_hist()) + this.mContext.getString(R.string.liulan));
                // Dashes in PubDate are turned into slashes before TimeFormatUtils.getDate turns
                // it into display text.
                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(this.mContext,
                        item.getPubDate().replace("-", "/")));
                String intType4 = item.getInt_type();
                // Type "3" rows show the advertisement label, hide the action icon and hide the
                // date in tv_c.
                if (intType4.equals("3")) {
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    helper.setText(R.id.tv_a, item.getName());
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (intType4.equals("5")) {
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_ckjj).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (intType4.equals("6")) {
                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.getView(R.id.img_ckjj).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                } else if (intType4.equals("7")) {
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (intType4.equals("8")) {
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_ckjj).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (intType4.equals("10")) {//直播
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);

                    // A parameter longer than ten characters is not treated as a duration and the
                    // time label is hidden.
                    if (item.getOtherParameter().length() > 10) {
                        helper.setVisible(R.id.tv_video_time, false);
                    } else {
// 播放时长
                        String timeStr = item.getOtherParameter();
                        // An empty parameter counts as zero seconds and gives "00:00"; a
                        // non-numeric one makes Integer.valueOf throw NumberFormatException, which
                        // nothing in convert catches.
                        int time = 0;
                        if (!timeStr.equals("")) {
                            time = Integer.valueOf(timeStr);
                        }
                        // Seconds become zero-padded minutes and seconds, for example 125 gives
                        // "02:05"; minutes are not capped, so 3725 gives "62:05".
                        String timeStrFinal = (time / 60 < 10 ? "0" + time / 60 : time / 60) + ":" +
                                (time % 60 < 10 ? "0" + time % 60 : time % 60);

                        // When a duration is shown, the views text in tv_b is hidden to make room.
                        helper.getView(R.id.tv_b).setVisibility(View.GONE);
                        helper.setVisible(R.id.tv_video_time, true);
                        helper.setText(R.id.tv_video_time, "▷" + timeStrFinal);
                    }
                } else {
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }
                break;
            case TYPE_ONE_PICTURE1:
                String pic1 = item.getPicUrl();
                // PicUrl may hold several addresses separated by "|"; only the first is used, cut
                // at its first "&" and given a fixed size, so "img?id=5&w=2|img?id=6" loads
                // "img?id=5&width=1100&height=550".
                String[] photurls1 = pic1.split("\\|");
                helper.setText(R.id.tv_name, item.getTitle());
                GlideUtils.loadPic(mContext, photurls1[0].split("&")[0] + "&width=1100&height=550", (ImageView) helper.getView(R.id.iv_bg));
                helper.setText(R.id.tv_a, item.getName());
                item.getInt_hist();
                helper.setText(R.id.tv_b, NumberUtils.getSuoXie("" + item.getInt_hist()) + this.mContext.getString(R.string.liulan));
                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(this.mContext,
                        item.getPubDate().replace("-", "/")));
                String intType1 = item.getInt_type();
                // Video rows show the first "|" segment of OtherParameter as the duration, as
                // given and not reformatted.
                if (intType1.equals("2")) {//视频
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.setVisible(R.id.tv_video_time, true);
                    helper.setVisible(R.id.iv_video, true);
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                    helper.setText(R.id.tv_video_time, "▷" + item.getOtherParameter().split("\\|")[0]);
                } else if (intType1.equals("3")) {
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    helper.setText(R.id.tv_a, item.getName());
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (intType1.equals("5")) {
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_ckjj).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (intType1.equals("6")) {
                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_ckjj).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                } else if (intType1.equals("7")) {
                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (intType1.equals("8")) {
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_ckjj).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (intType1.equals("10")) {//直播
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);

                    // In this layout the video icon is hidden together with the time label when
                    // the parameter is not a duration.
                    if (item.getOtherParameter().length() > 10) {
                        helper.setVisible(R.id.iv_video, false);
                        helper.setVisible(R.id.tv_video_time, false);
                    } else {
// 播放时长
                        String timeStr = item.getOtherParameter();
                        // A long here, though the parsed value still goes through Integer.valueOf,
                        // so the accepted range is that of int.
                        long time = 0;
                        if (!timeStr.equals("")) {
                            time = Integer.valueOf(timeStr);
                        }
                        String timeStrFinal = (time / 60 < 10 ? "0" + time / 60 : time / 60) + ":" +
                                (time % 60 < 10 ? "0" + time % 60 : time % 60);

                        helper.getView(R.id.tv_b).setVisibility(View.GONE);
                        helper.setVisible(R.id.iv_video, true);
                        helper.setVisible(R.id.tv_video_time, true);
                        helper.setText(R.id.tv_video_time, "▷" + timeStrFinal);
                    }
                } else {
                    // Other types hide the video icon and time so a recycled video row does not
                    // keep them.
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.setVisible(R.id.iv_video, false);
                    helper.setVisible(R.id.tv_video_time, false);
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }

                break;
            case TYPE_THREE_PICTURE:
                String pic = item.getPicUrl();
                // Three-picture rows split PicUrl on "|" and use one image per segment, each
                // trimmed at its first "&" and sized 550 by 360.
                String[] photurls = pic.split("\\|");
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_a, item.getName());
                item.getInt_hist();
                helper.setText(R.id.tv_b, NumberUtils.getSuoXie("" + item.getInt_hist()) + this.mContext.getString(R.string.liulan));
                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(this.mContext,
                        item.getPubDate().replace("-", "/")));
                // The third image is loaded only when at least three segments exist.
                if (photurls.length >= 3) {
                    GlideUtils.loadPic(mContext, photurls[0].split("&")[0] + "&width=550&height=360", (ImageView) helper.getView(R.id.iv_bg1));
                    GlideUtils.loadPic(mContext, photurls[1].split("&")[0] + "&width=550&height=360", (ImageView) helper.getView(R.id.iv_bg2));
                    GlideUtils.loadPic(mContext, photurls[2].split("&")[0] + "&width=550&height=360", (ImageView) helper.getView(R.id.iv_bg3));
                }
                GlideUtils.loadPic(mContext, photurls[0].split("&")[0] + "&width=550&height=360", (ImageView) helper.getView(R.id.iv_bg1));
                GlideUtils.loadPic(mContext, photurls[1].split("&")[0] + "&width=550&height=360", (ImageView) helper.getView(R.id.iv_bg2));
                String intType2 = item.getInt_type();
                if (intType2.equals("3")) {
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    helper.setText(R.id.tv_a, item.getName());
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (intType2.equals("5")) {
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_ckjj).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (intType2.equals("6")) {
                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.getView(R.id.img_ckjj).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                } else if (intType2.equals("7")) {
                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (intType2.equals("8")) {
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_ckjj).setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (intType2.equals("10")) {//直播
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);

                    if (item.getOtherParameter().length() > 10) {
                        helper.setVisible(R.id.tv_video_time, false);
                    } else {
// 播放时长
                        String timeStr = item.getOtherParameter();
                        long time = 0;
                        if (!timeStr.equals("")) {
                            time = Integer.valueOf(timeStr);
                        }
                        String timeStrFinal = (time / 60 < 10 ? "0" + time / 60 : time / 60) + ":" +
                                (time % 60 < 10 ? "0" + time % 60 : time % 60);

                        helper.getView(R.id.tv_b).setVisibility(View.GONE);
                        helper.setVisible(R.id.tv_video_time, true);
                        helper.setText(R.id.tv_video_time, "▷" + timeStrFinal);
                    }
                } else {
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }

                break;
            case TYPE_LIVE:
                // Live rows take their cover image from getVideoImg, which keeps only the part of
                // the first segment before its first "&".
                String picUrl = item.getPicUrl();
                helper.setText(R.id.tv_name, item.getTitle());
                GlideUtils.loadPic(mContext, getVideoImg(picUrl) + "&width=530&height=320", (ImageView) helper.getView(R.id.iv_bg));
                helper.setText(R.id.tv_a, item.getName());
                item.getInt_hist();
                helper.setText(R.id.tv_b, NumberUtils.getSuoXie("" + item.getInt_hist()) + this.mContext.getString(R.string.liulan));
                helper.setText(R.id.tv_c, TimeFormatUtils.getDate(this.mContext,
                        item.getPubDate().replace("-", "/")));
                String otherParameter = item.getOtherParameter();
                // The first "|" segment of OtherParameter is shown as the time label before
                // Int_type decides whether that label stays visible.
                String[] split = otherParameter.split("\\|");
                helper.setText(R.id.tv_video_time, "▷" + split[0]);
                // Logs the list size, the row's position and the time segment for each bound live
                // row.
                Log.e("type类型", "11......00.. " + data.size() + "  " + helper.getLayoutPosition() + "  " + split[0]);
                String intType = item.getInt_type();
                if (intType.equals("2")) {//视频
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.getView(R.id.tv_video_time).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                } else if (intType.equals("1")) {//普通资讯
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                    helper.getView(R.id.tv_video_time).setVisibility(View.GONE);
                } else if (intType.equals("3")) {//广告
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.setText(R.id.tv_int_type, R.string.advertisement);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                    helper.setText(R.id.tv_a, item.getName());
                    helper.getView(R.id.tv_c).setVisibility(View.GONE);
                } else if (intType.equals("5")) {//活动
                    helper.setText(R.id.tv_int_type, R.string.huodong);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_ckjj).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                } else if (intType.equals("6")) {//投票
                    helper.setText(R.id.tv_int_type, R.string.toupiao);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_ckjj).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                } else if (intType.equals("7")) {//图集
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.setText(R.id.tv_int_type, R.string.tuji);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                } else if (intType.equals("8")) {//招聘
                    helper.setText(R.id.tv_int_type, R.string.zhaopin);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_ckjj).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                } else if (intType.equals("10")) {//直播
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                    helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                    helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);

                    // For type "10" the raw OtherParameter is reparsed as seconds, replacing the
                    // text set from its first segment above.
                    if (item.getOtherParameter().length() > 10) {
                        helper.setVisible(R.id.tv_video_time, false);
                    } else {
// 播放时长
                        String timeStr = item.getOtherParameter();
                        long time = 0;
                        if (!timeStr.equals("")) {
                            time = Integer.valueOf(timeStr);
                        }
                        String timeStrFinal = (time / 60 < 10 ? "0" + time / 60 : time / 60) + ":" +
                                (time % 60 < 10 ? "0" + time % 60 : time % 60);

                        helper.getView(R.id.tv_b).setVisibility(View.GONE);
                        helper.setVisible(R.id.tv_video_time, true);
                        helper.setText(R.id.tv_video_time, "▷" + timeStrFinal);
                    }
                } else {
                    helper.getView(R.id.img_ckjj).setVisibility(View.GONE);
                    helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                }
                break;
        }


    }

    /**
     * Asks the server to refresh one article: form fields are posted to Constants.LIVEZX through
     * NetModelImpl, and on success the reply is parsed as JSON and its "data" string is shown as a
     * toast.
     */
    private void refreshZX(String Member_ID, String Articel_ID) {
        NetModelImpl impl = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "Article_Refresh");
        params.put("Articel_ID", "" + Articel_ID);
        params.put("Member_ID", "" + Member_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // Only a locale whose country is "CN" sends "zh"; every other country, for example "TW" or
        // "US", sends "en".
        boolean checkLZY = (mContext.getResources().getConfiguration().locale.getCountry().equals("CN"));
        params.put("lang", (checkLZY ? "zh" : "en") + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        impl.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String o) {
                Log.e("tag", "" + o);
                try {
                    JSONObject ob = new JSONObject(o);
                    // A reply that is not JSON or has no "data" key throws JSONException, which is
                    // printed, and no toast appears.
                    ToastUtils.showToast(mContext, "" + ob.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // Network failures are only logged; the user sees nothing.
                Log.e("tag", "" + error);
            }
        }, mContext);
    }

    /**
     * Overrides the base adapter's context; dialogs, toasts, intents and requests all use
     * mContext, and deleteZX casts it to Activity, so it must be an Activity.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns the first "|" segment cut at its first "&", for example "a.jpg?id=1&x=2|b.jpg" gives
     * "a.jpg?id=1".
     */
    private String getVideoImg(String str) {
        String[] split = str.split("\\|");
        String[] split1 = split[0].split("&");
        return split1[0];
    }

    /**
     * Builds the item's action dialog: a result button for eligible types, a confirm that leads to
     * the delete dialog and a cancel; every button dismisses it first.
     */
    private void showDialog(final ZXDate.DataBean item) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);
        Window window = dialog.getWindow();
        View result = window.findViewById(R.id.tv_result);
        View confirm = window.findViewById(R.id.tv_confirm);
        View cancel = window.findViewById(R.id.tv_cancel);

        final String intType = item.getInt_type();
        // The result button appears only for types "5", "6" and "8" whose Bit_state is "True" or
        // "1".
        if (intType.equals("5") || intType.equals("6") || intType.equals("8")) {
            if (item.getBit_state().equals("True") || item.getBit_state().equals("1")) {
                result.setVisibility(View.VISIBLE);
            } else {
                result.setVisibility(View.GONE);
            }
        } else {
            result.setVisibility(View.GONE);
        }


        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // Each type opens a different screen, and the extra's key is spelled differently
                // for each, so any rename must match what that target activity reads.
                switch (intType) {
                    case "5":
                        Intent intent = new Intent(mContext, SignUPResultActivity.class);
                        intent.putExtra("ArticleId", "" + item.getID());
                        mContext.startActivity(intent);
                        break;
                    case "6":
                        Intent intent1 = new Intent(mContext, VoteResultActivity.class);
                        intent1.putExtra("articleId", "" + item.getID());
                        mContext.startActivity(intent1);
                        break;
                    case "8":
                        Intent intent2 = new Intent(mContext, ResumerListActivity.class);
                        intent2.putExtra("article_id", "" + item.getID());
                        mContext.startActivity(intent2);
                        break;
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Not logged in sends the user to login; otherwise a second dialog asks to confirm
                // the deletion.
                if (UserInfoUtils.isNoLogin(mContext)) {
                    NewLoginActivity.startActivity(mContext);
                } else {

                    showDeletDialog(item);
                }


            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Second confirmation before deletion; requestWindowFeature has to run before the content view
     * is set, which is why it precedes window.setContentView.
     */
    private void showDeletDialog(final ZXDate.DataBean item) {
        final Dialog dialog = new Dialog(mContext);
        Window window = dialog.getWindow();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View dialogContent = window.findViewById(R.id.tv_confirm);
        View cancel = window.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtils.isNoLogin(mContext)) {
                    NewLoginActivity.startActivity(mContext);
                } else {

                    // The member id here comes from the preference key "USER_ID" plus the group
                    // id, unlike the plain "USER_ID" key used in convert.
                    String Member_ID = SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID" + mUserGroupId, "");

                    dialog.dismiss();
                    // live items are not deleted here
                    if (!item.getInt_type().equals("10")) {
                        deleteZX(item, Member_ID);
                    }
                }
            }
        });
        dialog.show();

    }

    /**
     * Posts an Article_Del request for the item and, when the server answers with ErrorCode "200",
     * removes the item from the shared list and redraws the list.
     */
    private void deleteZX(final ZXDate.DataBean item, String Member_ID) {

        // Requires mContext to be an Activity; the finishing check in the callbacks uses it to
        // skip UI work after the screen closes.
        final Activity activity = (Activity) mContext;
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Del");
        params.put("Articel_ID", "" + item.getID());
        params.put("user_Group_ID", mUserGroupId);
        params.put("Member_ID", Member_ID);

        HttpRequestClients.postNetValue(Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<String>>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (activity.isFinishing()) {
                    return;
                }
            }

            @Override
            public void onAfter(int id) {
                if (activity.isFinishing()) {
                    return;
                }
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<String>> serverCallbackModel) {
                LogUtils.e("url:", Constants.LIVEZX + "", "onSuccess", params, serverCallbackModel.toString(), " ");
                // Once the activity is finishing, the reply is ignored, the list is left unchanged
                // and no toast is shown.
                if (activity.isFinishing()) {
                    return;
                } else if (serverCallbackModel.getErrorCode().equals("200")) {
                    ToastUtils.showToast(mContext, serverCallbackModel.getMsg());

                    //处理个人中心刷新相关
                    if (data.size() == 1) {
                        data.clear();
                        SPUtils.getPrefString(mContext.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                        notifyDataSetChanged();
                    } else {
                        data.remove(item);
                        SPUtils.getPrefString(mContext.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                        notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(mContext, serverCallbackModel.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                // Errors are logged under the Constants.USER address label unless the activity is
                // already finishing.
                if (activity.isFinishing()) {
                    return;
                } else {
                    LogUtils.e("url:", Constants.USER + "", "onError", e);
                }
            }
        });
    }


}
