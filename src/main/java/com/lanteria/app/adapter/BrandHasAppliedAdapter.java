/*
 * Lists the brands the member has applied to, binding logo, slogan and title for each row. The
 * state string decides the close button: "0" shows "取消" (cancel the application), "1" shows "退出"
 * (quit), and "2" hides it. Screen mode always hides the button and opens a different detail
 * screen. Tapping close requires a login and then a confirmation dialog, which calls revokeApplyCK
 * for state "0" or quitCK for state "1". On a success code the row is removed from the adapter's
 * data and the list is redrawn; in either case the server's "data" text is shown as a toast.
 */
package com.lanteria.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.MakerApplyProductActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.screen.ScreenBrandInfoDetailsActivity;
import com.lanteria.app.moudel.AppliedShopBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已申请的品牌
 */
public class BrandHasAppliedAdapter extends BaseQuickAdapter<AppliedShopBean.Data, BaseViewHolder> {

    /**
     * When true, rows have no close button and a tap opens the screen-brand detail view instead of
     * the maker application view.
     */
    private boolean isScreen = false;

    /**
     * The int argument is not read, so this constructor keeps the non-screen behaviour.
     */
    public BrandHasAppliedAdapter(Context mContext, int layoutResId, int ignored) {
        super(layoutResId);
        this.mContext = mContext;
    }

    public BrandHasAppliedAdapter(Context mContext, int layoutResId, boolean isScreen) {
        super(layoutResId);
        this.mContext = mContext;
        this.isScreen = isScreen;
    }


    @Override
    protected void convert(BaseViewHolder holder, AppliedShopBean.Data item) {
        GlideUtils.loadPic(mContext, item.getSite_Logo(), (ImageView) holder.getView(R.id.img_head));
        holder.setText(R.id.tv_description, "" + item.getSlogan());
        holder.setText(R.id.tv_name, item.getSite_title());

        // A state outside "0", "1" and "2" leaves the close button as the recycled row last had
        // it.
        switch (item.getInt_state()) {
            case "0":
                holder.setVisible(R.id.tv_close, true);
                holder.setText(R.id.tv_close,"取消");
                break;
            case "1":
                holder.setVisible(R.id.tv_close, true);
                holder.setText(R.id.tv_close,"退出");
                break;
            case "2":
                holder.setVisible(R.id.tv_close, false);
                break;
        }
        // Applied after the state switch so that screen mode wins over states "0" and "1".
        if (isScreen) {
            holder.setVisible(R.id.tv_close, false);
        }

        holder.setOnClickListener(R.id.tv_close, v -> {
            // Members who are not logged in are sent to login, and no dialog is shown.
            if (UserInfoUtils.isNoLogin(mContext))
                NewLoginActivity.startActivity(mContext);
            else
                showDeletDialog(item);
        });

        holder.setOnClickListener(R.id.linear_parent, v -> {
            if (isScreen) {
                mContext.startActivity(new Intent(mContext, ScreenBrandInfoDetailsActivity.class)
                        .putExtra("Shop_Account_ID", "" + item.getAccount_ID()));
            } else {
                mContext.startActivity(new Intent(mContext, MakerApplyProductActivity.class)
                        .putExtra("Shop_Account_ID", "" + item.getAccount_ID()).putExtra("HasBrand", "1"));
            }
        });
    }

    // 退出创客接口
    private void quitCK(AppliedShopBean.Data data) {
        // Posts OP=QuitCK with the brand's account ID and the member ID stored under "USER_ID"
        // (empty if absent) to Constants.WxHandle.
        NetModelImpl impl = new NetModelImpl();
        RequestParams params = new RequestParams(mContext);
        params.put("OP", "QuitCK");
        params.put("acid", data.getAccount_ID() + "");
        params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        impl.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String netResult) {
                Log.e("RevokeApplyCK", "onSuccess\n" + netResult);
                try {
                    JSONObject jsonObject = new JSONObject(netResult);
                    // errorCode is compared as the string "200"; a missing key throws
                    // JSONException, which is caught, so no row is removed and no toast appears.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        getData().remove(data);
                        notifyDataSetChanged();
                    }
                    // Shown for failure codes too, so the server's message explains a refusal.
                    ToastUtils.showToast(mContext, jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String netResult) {
                // Network errors are only logged; the row stays and the user sees nothing.
                Log.e("RevokeApplyCK", "onError\n" + netResult);

            }
        }, mContext);
    }

    // 取消申请创客接口
    private void revokeApplyCK(AppliedShopBean.Data data) {
        // Same request and result handling as quitCK, but with OP=RevokeApplyCK for an application
        // that is still pending.
        NetModelImpl impl = new NetModelImpl();
        RequestParams params = new RequestParams(mContext);
        params.put("OP", "RevokeApplyCK");
        params.put("acid", data.getAccount_ID() + "");
        params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        impl.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String netResult) {
                Log.e("RevokeApplyCK", "onSuccess\n" + netResult);
                try {
                    JSONObject jsonObject = new JSONObject(netResult);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        getData().remove(data);
                        notifyDataSetChanged();
                    }
                    ToastUtils.showToast(mContext, jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String netResult) {
                Log.e("RevokeApplyCK", "onError\n" + netResult);

            }
        }, mContext);
    }

    private void showDeletDialog(AppliedShopBean.Data data) {
        Dialog d = new Dialog(mContext);
        Window window = d.getWindow();
        // Android requires a window feature to be requested before content is set, so this must
        // come before setContentView.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除 title
        window.setContentView(R.layout.dialog_update);
        TextView tv_hint = window.findViewById(R.id.tv_hint);
        // Any other state keeps the hint text from the dialog layout.
        switch (data.getInt_state()) {
            case "0":
                tv_hint.setText("确认取消吗？");
                break;
            case "1":
                tv_hint.setText("确认退出吗？");
                break;
        }
        View tv_confirm = window.findViewById(R.id.tv_confirm);
        View tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener((view) -> {
            d.dismiss();
        });
        tv_confirm.setOnClickListener((view) -> {
            // States other than "0" and "1" only close the dialog.
            d.dismiss();
            switch (data.getInt_state()) {
                case "0":
                    revokeApplyCK(data);
                    break;
                case "1":
                    quitCK(data);
                    break;

            }
        });
        d.show();
    }
}
