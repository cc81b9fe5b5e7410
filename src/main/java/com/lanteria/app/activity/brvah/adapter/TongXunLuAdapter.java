/*
 * Binds each address-book entry into an item_tong_xun_lu row and wires that row's buttons to
 * server calls. convert fills in the names, the contact widget, three icons and the avatar, then
 * uses Bit_reg and Bit_follow to choose one of three right-button modes: follow, unfollow or
 * invite. Each button handler posts a form built from the same common keys (user_Group_ID,
 * Account_ID, Member_ID, lang, APPType, PlantType) and needs a stored USER_ID; without one it
 * opens the login screen. A successful follow or unfollow flips the entry's Bit_follow flag and
 * refreshes the list, and a successful invite opens the SMS composer.
 */
package com.lanteria.app.activity.brvah.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.moudel.TongXunLuBean;
import com.lanteria.app.moudel.TongXunLuBean.Data;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.ContactWayView_1;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are bound by BaseQuickAdapter through convert. The code uses both the Context passed to the
 * constructor and the mContext it inherits from BaseQuickAdapter.
 */
public class TongXunLuAdapter extends BaseQuickAdapter<TongXunLuBean.Data, BaseViewHolder> {
    Context context;
    /**
     * Overwritten on every convert call and read only later in that same call, so it always points
     * at the avatar of the row being bound.
     */
    private ImageView ivHeadImage;
    /**
     * Created lazily by showProgressDialog and then reused; the button handlers use
     * ShowDialogUtils instead.
     */
    private ProgressDialog mProgressDialog;

    public TongXunLuAdapter(List<TongXunLuBean.Data> data, Context context) {
        super(R.layout.item_tong_xun_lu, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Data data) {
        // Looked up before any branch so the avatar load near the end of convert has its target.
        ivHeadImage = holder.getView(R.id.iv_head_image);

        //联系人姓名
        if (data.getNickName() == null || data.getNickName().equals("")) {
            holder.setVisible(R.id.tv_name_fabulous, true);
            holder.setVisible(R.id.tv_person_intro, false);
            holder.setText(R.id.tv_name_fabulous, "联系人:" + data.getTelNickName());
        } else {
            holder.setVisible(R.id.tv_name_fabulous, true);
            holder.setText(R.id.tv_name_fabulous, data.getNickName());
            holder.setVisible(R.id.tv_person_intro, true);
            holder.setText(R.id.tv_person_intro, "联系人:" + data.getTelNickName());
        }

        ContactWayView_1 contact = holder.getView(R.id.contact);

        // The identifier is the parent member id with an "m_" prefix, so parent id 42 becomes
        // "m_42".
        contact.setmIdentify("m_" + data.getMember_ID_Parent(), data.getNickName());

        contact.setmPhoneNum("" + data.getTelMobile());
        // Registered entries get visibilities VISIBLE, GONE, VISIBLE in the contact widget.
        // Unregistered entries set all three to GONE and skip the icon and invite-badge updates.
        if (data.getBit_reg()) {

            contact.invisiableView(View.VISIBLE, View.GONE, View.VISIBLE);

            // Each icon is shown only when its URL is non-empty. The else branches matter because
            // rows are recycled: a hidden icon must be hidden again explicitly, or an earlier
            // entry's image would stay visible.
            if(data.getWeChatID() != null && !data.getWeChatID().equals("")){
                holder.setVisible(R.id.img_0, true);
                GlideUtils.loadPic(context,data.getWeChatID(), holder.getView(R.id.img_0));

            }else {
                holder.setVisible(R.id.img_0, false);
            }
            if(data.getWeChatID_wx() != null && !data.getWeChatID_wx().equals("")){
                holder.setVisible(R.id.img_1, true);
                GlideUtils.loadPic(context,data.getWeChatID_wx(), holder.getView(R.id.img_1));

            }else {
                holder.setVisible(R.id.img_1, false);
            }
            if(data.getWeChatID_app() != null && !data.getWeChatID_app().equals("")){
                holder.setVisible(R.id.img_2, true);
                GlideUtils.loadPic(context,data.getWeChatID_app(), holder.getView(R.id.img_2));
            }else {
                holder.setVisible(R.id.img_2, false);
            }

            // The badge appears only for a positive Member_ID_invite, so 0 or a negative value
            // hides it.
            if(data.getMember_ID_invite() > 0){
                holder.setVisible(R.id.tv_yi_yaoyue,true);
            }else {
                holder.setVisible(R.id.tv_yi_yaoyue,false);
            }

        } else {
            contact.invisiableView(View.GONE, View.GONE, View.GONE);
        }


        // getImg may rewrite the URL to request a 100x100 image before the avatar is loaded.
        GlideUtils.loadHead(mContext, getImg(data.getHeadimgurl()), ivHeadImage);

        // Tapping a registered entry opens its profile, passing the registered member id as a
        // string extra. Tapping an unregistered one goes to the dialer through callPhone.
        holder.getView(R.id.linear_list).setOnClickListener(v -> {

            if (data.getBit_reg()) {
                Intent intent = new Intent(new Intent(mContext, PersonalDetailsActivity.class));
                intent.putExtra("memberid", "" + data.getMember_ID_reg());
                context.startActivity(intent);
            } else {
                callPhone(data.getTelMobile());
            }
        });

        // Hides the action button on the row whose registered member id, as text, equals the
        // logged-in USER_ID, so users cannot follow themselves.
        if (("" + data.getMember_ID_reg()).equals(SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", ""))) {
            holder.setVisible(R.id.tv_right_button, false);
        } else {
            holder.setVisible(R.id.tv_right_button, true);
        }

        // Picks the button mode. Follow state matters only for registered entries; every
        // unregistered entry gets the invite button.
        if (data.getBit_reg()) {

            if (data.getBit_follow()) {
                hasConcerned(holder, data);
            } else {
                hasNoConcerned(holder, data);
            }

        } else {
            inviteTongXunLu(holder, data);
        }


    }

    //未注册的通讯录
    private void inviteTongXunLu(BaseViewHolder holder, Data data) {
        // Invite mode for an unregistered contact. The server is asked for the SMS text and number
        // for this entry's ID, and the result is handed to toShortMessage.
        holder.setText(R.id.tv_right_button, "邀约");
        holder.setTextColor(R.id.tv_right_button, context.getResources().getColor(R.color.blue));
        holder.getView(R.id.tv_right_button).setBackground(context.getResources().getDrawable(R.drawable.shape_yao_yue));
        holder.getView(R.id.tv_right_button).setOnClickListener(view -> {
            // The progress dialog is shown before the login check, and the request is sent only
            // when a USER_ID is stored.
            ShowDialogUtils.showProgressDialog(context);
            Map<String, String> maps = new HashMap<>();
            maps.put("OP", "GetSendMessage");
            maps.put("ID", data.getID() + "");
            maps.put("user_Group_ID", Constants.GROUPID);
            maps.put("Account_ID", Constants.ACCOUNT_ID);
            maps.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
            // The ternary applies to the whole "en" + "" expression, so lang is "zh" for country
            // CN and "en" for any other country.
            maps.put("lang", mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
            maps.put("APPType", "android");
            maps.put("PlantType", "1");


            // An empty stored USER_ID means nobody is logged in. The "mainactivity" preference is
            // set to "1" before the login screen opens.
            if (SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "").equals("")) {
                SPUtils.setPrefString(mContext, "mainactivity", "1");
                mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
            } else {
                OkHttpUtils.post().url(Constants.USER).params(maps).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowDialogUtils.dismissProgressDialog();
                        ToastUtils.showToast(context, "网络连接失败，请重试");
                        Log.e("tag", "" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ShowDialogUtils.dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String errorCode = jsonObject.getString("errorCode");
                            // Only errorCode "200" counts as success. For any other code, the
                            // server's "data" text is shown as a toast.
                            if (errorCode.equals("200")) {
                                // Spaces are removed from the returned number, so "138 0000 0000"
                                // becomes "13800000000" before it goes into the smsto: URI.
                                String tel = jsonObject.getString("Tel").replace(" ", "");
                                String data1 = jsonObject.getString("data");

                                toShortMessage(tel, data1);
                            } else {
                                ToastUtils.showToast(context, jsonObject.getString("data"));
                            }
                        } catch (Exception e) {
                            // A malformed JSON body or a missing key ends here and shows the same
                            // network-failure toast as onError.
                            e.printStackTrace();
                            ToastUtils.showToast(context, "网络连接失败，请重试");
                        }
                    }
                });
            }
        });
    }

    /**
     * Follow mode for a registered, unfollowed entry. It posts AddAttention with the current
     * username and the entry's registered member id as the friend.
     */
    private void hasNoConcerned(BaseViewHolder holder, Data data) {
        holder.setText(R.id.tv_right_button, "+关注");
        holder.setTextColor(R.id.tv_right_button, context.getResources().getColor(R.color.red));
        holder.getView(R.id.tv_right_button).setBackground(context.getResources().getDrawable(R.drawable.shape_guan_zhu));
        holder.getView(R.id.tv_right_button).setOnClickListener(view -> {
            ShowDialogUtils.showProgressDialog(context);
            Map<String, String> maps = new HashMap<>();
            maps.put("OP", "AddAttention");
            maps.put("Name", SPUtils.getPrefString(mContext.getApplicationContext(), "username", ""));
            maps.put("Member_ID_Friend", data.getMember_ID_reg() + "");
            maps.put("user_Group_ID", Constants.GROUPID);
            maps.put("Account_ID", Constants.ACCOUNT_ID);
            maps.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
            maps.put("lang", mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
            maps.put("APPType", "android");
            maps.put("PlantType", "1");


            if (SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "").equals("")) {
                SPUtils.setPrefString(mContext, "mainactivity", "1");
                mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
            } else {
                OkHttpUtils.post().url(Constants.CONCERN).params(maps).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure only closes the dialog and logs; the user sees no
                        // toast and the button stays unchanged.
                        ShowDialogUtils.dismissProgressDialog();
                        Log.e("tag", "" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ShowDialogUtils.dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String errorCode = jsonObject.getString("errorCode");
                            if (errorCode.equals("200")) {
                                // The button is switched to the followed style right away. The
                                // flag is then updated and the list refreshed, so the next convert
                                // picks hasConcerned and installs the unfollow listener.
                                holder.setText(R.id.tv_right_button, "已关注");
                                holder.setTextColor(R.id.tv_right_button, context.getResources().getColor(R.color.gray));
                                holder.getView(R.id.tv_right_button).setBackground(context.getResources().getDrawable(R.drawable.shape_yi_guan_zhu));
                                data.setBit_follow(true);
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //已关注的显示
    private void hasConcerned(BaseViewHolder holder, Data data) {
        // Unfollow mode mirrors hasNoConcerned. It posts DelAttention to the same CONCERN endpoint
        // without a Name field, and on success restores the follow style and clears Bit_follow.
        holder.setText(R.id.tv_right_button, "已关注");
        holder.setTextColor(R.id.tv_right_button, context.getResources().getColor(R.color.gray));
        holder.getView(R.id.tv_right_button).setBackground(context.getResources().getDrawable(R.drawable.shape_yi_guan_zhu));
        holder.getView(R.id.tv_right_button).setOnClickListener(view -> {

            ShowDialogUtils.showProgressDialog(context);
            Map<String, String> maps = new HashMap<>();
            maps.put("OP", "DelAttention");
            maps.put("Member_ID_Friend", data.getMember_ID_reg() + "");
            maps.put("user_Group_ID", Constants.GROUPID);
            maps.put("Account_ID", Constants.ACCOUNT_ID);
            maps.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
            maps.put("lang", mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
            maps.put("APPType", "android");
            maps.put("PlantType", "1");


            if (SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "").equals("")) {
                SPUtils.setPrefString(mContext, "mainactivity", "1");
                mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
            } else {
                OkHttpUtils.post().url(Constants.CONCERN).params(maps).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowDialogUtils.dismissProgressDialog();
                        Log.e("tag", "" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ShowDialogUtils.dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String errorCode = jsonObject.getString("errorCode");
                            // A response other than "200", or a parse failure, leaves both the
                            // button and the flag as they were.
                            if (errorCode.equals("200")) {
                                holder.setText(R.id.tv_right_button, "+关注");
                                holder.setTextColor(R.id.tv_right_button, context.getResources().getColor(R.color.red));
                                holder.getView(R.id.tv_right_button).setBackground(context.getResources().getDrawable(R.drawable.shape_guan_zhu));
                                data.setBit_follow(false);
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * contains checks for the literal two-character text backslash-ampersand, while split treats
     * its argument as a regex that matches a single ampersand. When the branch runs, everything
     * from the first ampersand on is replaced with "&width=100&height=100". Any other URL is
     * returned as is.
     */
    private String getImg(String url) {
        if (url.contains("\\&")) {
            String[] split = url.split("\\&");
            url = split[0] + "&width=100&height=100";
        }
        return url;
    }

    /**
     * Reuses one dialog instance and resets its style, cancelability and message before each show.
     * It can be cancelled with back but not by touching outside.
     */
    private void showProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * Safe to call before any show: it does nothing until the dialog has been created.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * 去短信
     */
    final void toShortMessage(String Tel, String Data) {
        // The smsto: intent with the sms_body extra is built first, but it is started only for a
        // non-empty Tel. A null or empty number shows an invalid-number toast instead.
        Uri uri = Uri.parse("smsto:" + Tel);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", Data);
        if (Tel != null && !Tel.equals("")) {
            context.startActivity(it);
        } else {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(context, "用户预留手机号无效");
        }
    }


    private void callPhone(String phoneNum) {
        // The number must be non-null, non-empty and pass AppUtils.checkPhoneText, or only a toast
        // is shown.
        if (phoneNum == null || phoneNum.equals("") || !AppUtils.checkPhoneText(phoneNum)) {
            Toast.makeText(mContext, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
        } else {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself. The new-task flag allows starting it from a non-activity context.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
