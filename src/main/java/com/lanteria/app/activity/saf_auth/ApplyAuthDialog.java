/*
 * Shows the member-authentication prompts and, after asking the server, routes the user to the
 * next screen. Each showAuthDialog overload first sends a user with no stored USER_ID to the login
 * screen and stops on checkType 3 with a toast; otherwise it either opens a screen directly or
 * builds a dialog whose confirm button calls GetMemberAuthstate(). showAuthDialog_CK skips those
 * checks and branches on state to GetMemberAuthstate(invite), GetApply_cshInfo or a fixed
 * activity. The network methods share the mProgressDialog field: they show it before posting and
 * dismiss it in both callbacks, then parse the JSON reply and open a screen or a bottom popup. The
 * urlPath field, set only by the three-argument overload, decides where GetMemberAuthstate() sends
 * the user.
 */
package com.lanteria.app.activity.saf_auth;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.SafTailDetailsActivity;
import com.lanteria.app.moudel.GetMemberAuthstateBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.AuthPayTypePopupWindow;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Not a Dialog itself: it keeps the Context it was built with and creates a new Dialog each time a
 * show method runs, so one instance can serve several prompts.
 */
public class ApplyAuthDialog {
    /**
     * Used for preferences, dialogs and starting activities; showPopupWindow casts it to Activity,
     * so that path needs an Activity context.
     */
    private Context mContext;
    private ProgressDialog mProgressDialog;
    private Dialog mDialogAuth;
    /**
     * Each method that branches on a check type uses its own checkType parameter, which shadows
     * this field.
     */
    private int checkType = 2;
    private AuthPayTypePopupWindow mAuthPayTypePopupWindow;
    /**
     * Toast text shown by every showAuthDialog overload when checkType is 3, in place of any
     * dialog.
     */
    private String checkStr = "未认证，请先认证";
    /**
     * Empty by default; only the three-argument showAuthDialog sets it, and the value stays on
     * this instance for later calls, so GetMemberAuthstate() opens the web page instead of the
     * details screen whenever it is non-empty.
     */
    private String urlPath = "";

    public ApplyAuthDialog(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps only the context, the same as the one-argument constructor.
     */
    public ApplyAuthDialog(Context context, int type) {
        this.mContext = context;
    }

    /**
     * Once the user is logged in, routes by checkType: 3 shows a toast, 403, 2 and 1 open
     * SafTailDetailsActivity for id, and any other value shows the prompt dialog. For example
     * checkType 5 reaches the dialog, while checkType 2 never does here.
     */
    public void showAuthDialog(final String id, final int checkType) {
        // An empty stored USER_ID means no one is logged in; the mainactivity flag is written
        // before the login screen starts, and nothing else happens on this call.
        if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
            SPUtils.setPrefString(mContext, "mainactivity", "1");
            Intent in = new Intent();
            in.setClass(mContext, NewLoginActivity.class);
            mContext.startActivity(in);
        } else {
            if (checkType == 3) {
                ToastUtils.showToast(mContext, checkStr);
                return;
            }
            // The id goes through "" + id, so a null id is sent as the text null.
            if (checkType == 403 || checkType == 2 || checkType == 1) {
                mContext.startActivity(new Intent(mContext, SafTailDetailsActivity.class).putExtra("id", "" + id));
            } else {
                // A fresh Dialog replaces whatever mDialogAuth held; the click listeners below
                // dismiss through the field, so they act on the dialog stored there at click time.
                mDialogAuth = new Dialog(mContext);
                mDialogAuth.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialogAuth.setCancelable(true);
                mDialogAuth.setCanceledOnTouchOutside(true);
                Window window = mDialogAuth.getWindow();
                // All four show methods use this same layout and look up dialog_text, dialog_sure
                // and dialog_cancel from it.
                window.setContentView(R.layout.dialog_to_dai_li);
                TextView dialogText = (TextView) window.findViewById(R.id.dialog_text);
                TextView tv_dialog_sure = (TextView) window.findViewById(R.id.dialog_sure);
                View tv_dialog_cancel = window.findViewById(R.id.dialog_cancel);
                mDialogAuth.show();

                // A missing username gives an empty string, and the span below then covers no
                // characters.
                String username = SPUtils.getPrefString(mContext, "username", "");

                // checkType 2 was already routed to SafTailDetailsActivity above, so in this
                // branch the first label is always the one set.
                if (checkType != 2) {
                    tv_dialog_sure.setText("申请代理资格");
                } else {
                    tv_dialog_sure.setText("去认证");
                }

                SpannableString styledText = new SpannableString("亲爱的" + username + "：\n请认证成为平台代理号会员！成为代理号会员后才具备查看申请品牌销售资格哦！");
                // The greeting prefix is three characters long, so the range 3 to
                // username.length() + 3 covers exactly the username; with username "Ann" the span
                // is 3 to 6. The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                styledText.setSpan(new ForegroundColorSpan(Color.BLACK), 3, username.length() + 3, 33);
                dialogText.setText(styledText);

                tv_dialog_sure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDialogAuth.dismiss();
                        // Both branches make the same call, so checkType changes only the button
                        // text, not what happens on confirm.
                        if (checkType != 2) {
                            GetMemberAuthstate();
                        } else {
                            GetMemberAuthstate();
                        }
                    }
                });

                tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogAuth.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Same login and checkType 3 checks as the id overload, but every other value, 2 included,
     * goes to the dialog, which here carries the shorter message; confirm always calls
     * GetMemberAuthstate().
     */
    public void showAuthDialog(final int checkType) {

        if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
            SPUtils.setPrefString(mContext, "mainactivity", "1");
            Intent in = new Intent();
            in.setClass(mContext, NewLoginActivity.class);
            mContext.startActivity(in);
        } else {
            if (checkType == 3) {
                ToastUtils.showToast(mContext, checkStr);
                return;
            }

            mDialogAuth = new Dialog(mContext);
            mDialogAuth.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialogAuth.setCancelable(true);
            mDialogAuth.setCanceledOnTouchOutside(true);
            Window window = mDialogAuth.getWindow();
            window.setContentView(R.layout.dialog_to_dai_li);
            TextView dialogText = (TextView) window.findViewById(R.id.dialog_text);
            TextView tv_dialog_sure = (TextView) window.findViewById(R.id.dialog_sure);
            View tv_dialog_cancel = window.findViewById(R.id.dialog_cancel);
            mDialogAuth.show();

            String username = SPUtils.getPrefString(mContext.getApplicationContext(), "username", "");

            // Here checkType 2 can reach the dialog and gets the second label; any other value
            // except 3 gets the first.
            if (checkType != 2) {
                tv_dialog_sure.setText("申请代理资格");
            } else {
                tv_dialog_sure.setText("去认证");
            }

            SpannableString styledText = new SpannableString("亲爱的" + username + "：\n请认证成为平台会员！");
            styledText.setSpan(new ForegroundColorSpan(Color.BLACK), 3, username.length() + 3, 33);
            dialogText.setText(styledText);

            tv_dialog_sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialogAuth.dismiss();
                    if (checkType != 2) {
                        GetMemberAuthstate();
                    } else {
                        GetMemberAuthstate();
                    }
                }
            });

            tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogAuth.dismiss();
                }
            });
        }

    }

    /**
     * Like the one-argument overload, plus a title that replaces the message and a url stored for
     * GetMemberAuthstate().
     */
    public void showAuthDialog(final int checkType, String titleStr, String urlPath) {

        if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
            SPUtils.setPrefString(mContext, "mainactivity", "1");
            Intent in = new Intent();
            in.setClass(mContext, NewLoginActivity.class);
            mContext.startActivity(in);
        } else {
            if (checkType == 3) {
                ToastUtils.showToast(mContext, checkStr);
                return;
            }
            // Set only after the login and checkType 3 exits, so those paths leave any earlier
            // urlPath in place.
            this.urlPath = urlPath;
            mDialogAuth = new Dialog(mContext);
            mDialogAuth.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialogAuth.setCancelable(true);
            mDialogAuth.setCanceledOnTouchOutside(true);
            Window window = mDialogAuth.getWindow();
            window.setContentView(R.layout.dialog_to_dai_li);
            TextView dialogText = (TextView) window.findViewById(R.id.dialog_text);
            TextView tv_dialog_sure = (TextView) window.findViewById(R.id.dialog_sure);
            View tv_dialog_cancel = window.findViewById(R.id.dialog_cancel);
            mDialogAuth.show();

            String username = SPUtils.getPrefString(mContext.getApplicationContext(), "username", "");

            if (checkType != 2) {
                tv_dialog_sure.setText("申请代理资格");
            } else {
                tv_dialog_sure.setText("去认证");
            }
            SpannableString styledText;
            // An empty or null titleStr keeps the default message and the label chosen above; any
            // other title goes into the message and overrides that label, whatever checkType is.
            if (TextUtils.isEmpty(titleStr)) {
                styledText = new SpannableString("亲爱的" + username + "：\n请认证成为平台会员！");
            } else {
                styledText = new SpannableString("亲爱的" + username + "：\n" + titleStr + "!");
                tv_dialog_sure.setText("去升级");
            }
            // Same span rule as above: it relies on the greeting prefix staying three characters.
            styledText.setSpan(new ForegroundColorSpan(Color.BLACK), 3, username.length() + 3, 33);
            dialogText.setText(styledText);

            tv_dialog_sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialogAuth.dismiss();
                    if (checkType != 2) {
                        GetMemberAuthstate();
                    } else {
                        GetMemberAuthstate();
                    }
                }
            });

            tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogAuth.dismiss();
                }
            });
        }

    }


    /**
     * Unlike the showAuthDialog overloads, this skips the login check and the checkType 3 toast.
     * state picks both the message and the confirm action: 0 leads to GetMemberAuthstate(invite),
     * 1 and 2 to GetApply_cshInfo with the same number, anything else to PinPaiDaiLiZiGeActivity.
     */
    public void showAuthDialog_CK(final int state, final int invite) {
        mDialogAuth = new Dialog(mContext);
        mDialogAuth.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogAuth.setCancelable(true);
        mDialogAuth.setCanceledOnTouchOutside(true);
        Window window = mDialogAuth.getWindow();
        window.setContentView(R.layout.dialog_to_dai_li);
        TextView dialogText = (TextView) window.findViewById(R.id.dialog_text);
        TextView tv_dialog_sure = (TextView) window.findViewById(R.id.dialog_sure);
        View tv_dialog_cancel = window.findViewById(R.id.dialog_cancel);
        mDialogAuth.show();

        String username = SPUtils.getPrefString(mContext.getApplicationContext(), "username", "");
        // Stays empty for states outside 0 to 2, so the dialog then shows only the greeting and
        // the username.
        String content = "";
        switch (state) {
            case 0:
                content = "：\n请认证成为平台代理号会员！";
                tv_dialog_sure.setText("去认证");
                break;
            case 1:
                content = "：\n请确认开通小程序";
                tv_dialog_sure.setText("去开通");
                break;
            case 2:
                content = "：\n请确认申请开店";
                tv_dialog_sure.setText("去开店");
                break;
            default:
                tv_dialog_sure.setText("申请代理资格");
                break;
        }

        SpannableString styledText = new SpannableString("亲爱的" + username + content);
        // Same three-character prefix rule for the username span.
        styledText.setSpan(new ForegroundColorSpan(Color.BLACK), 3, username.length() + 3, 33);
        dialogText.setText(styledText);

        tv_dialog_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialogAuth.dismiss();
                // Repeats the state switch above, so the action always matches the label that was
                // set.
                switch (state) {
                    case 0:
                        GetMemberAuthstate(invite);
                        break;
                    case 1:
                        GetApply_cshInfo(1);
                        break;
                    case 2:
                        GetApply_cshInfo(2);
                        break;
                    default:
                        mContext.startActivity(new Intent(mContext, PinPaiDaiLiZiGeActivity.class));
                        break;
                }
            }
        });
        // The cancel view is hidden, so the dialog closes only through confirm, the back key or a
        // touch outside, as set above.
        tv_dialog_cancel.setVisibility(View.GONE);
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogAuth.dismiss();
            }
        });
    }

    /**
     * Asks the server for the member's auth state and opens the screen it describes. errorCode 200
     * opens SafAuthTypeDetailsActivity built from the first data entry, or ShopGoodsWebActivity
     * with urlPath when that field is non-empty; any other errorCode, or an onError call, only
     * closes the progress dialog.
     */
    public void GetMemberAuthstate() {
        showProgressDialog();
        NetModelImpl net = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberAuthstate");
        // An empty USER_ID is still sent as an empty Member_ID; this method does no login check of
        // its own, and showAuthDialog_CK reaches its sibling without one.
        params.put("Member_ID", "" + SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        net.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String jsonObject) {
                dismissProgressDialog();
                Log.e("GetMemberAuthstate", jsonObject);
                try {
                    JSONObject res = new JSONObject(jsonObject);
                    // getString throws when errorCode is absent, which lands in the catch and
                    // shows the failure toast.
                    if (res.getString("errorCode").equals("200")) {
                        GetMemberAuthstateBean bean = new Gson().fromJson(jsonObject, GetMemberAuthstateBean.class);
                        // The amount is parsed before anything opens. A value BigDecimal cannot
                        // parse throws here, the catch below reports it, and no screen opens.
                        BigDecimal amount = new BigDecimal("" + bean.getData().get(0).getAmount());
                        if (TextUtils.isEmpty(urlPath)) {
                            // CertifiedUrl is appended to Constants.BASE_URL; all other values
                            // pass through from entry 0 unchanged.
                            SafAuthTypeDetailsActivity.start(mContext, bean.getData().get(0).getInt_type(), Constants.BASE_URL + bean.getData().get(0).getCertifiedUrl(), bean.getData().get(0).getAmountTitle(), bean.getData().get(0).getID(), bean.getData().get(0).getAmountName(), bean.getData().get(0).getAmount(), bean.getData().get(0).getFunctionAll_ID());
                        } else {
                            // The auth data is still parsed first, so an empty data list keeps
                            // this page from opening too, though none of its values are passed
                            // here.
                            mContext.startActivity(new Intent(mContext, ShopGoodsWebActivity.class).putExtra("TYPE", "1").putExtra("GOODS_SHOP_URL", urlPath));
                        }
                    }
                } catch (Exception e) {
                    // JSON errors, a missing data entry or a parse failure all end here with a
                    // toast after the progress dialog is already gone.
                    e.printStackTrace();
                    ToastUtils.showToast(mContext, "获取认证信息失败");
                }
            }

            @Override
            public void onError(String error) {
                // Network failures only close the progress dialog; no toast or retry follows.
                dismissProgressDialog();
            }
        }, mContext);
    }

    /**
     * Same request and parsing as GetMemberAuthstate(), but it ignores urlPath and always opens
     * SafAuthTypeDetailsActivity, passing invite as an extra argument.
     */
    public void GetMemberAuthstate(int invite) {
        showProgressDialog();
        NetModelImpl net = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberAuthstate");
        params.put("Member_ID", "" + SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        net.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String jsonObject) {
                dismissProgressDialog();
                Log.e("GetMemberAuthstate", jsonObject);
                try {
                    JSONObject res = new JSONObject(jsonObject);
                    if (res.getString("errorCode").equals("200")) {
                        GetMemberAuthstateBean bean = new Gson().fromJson(jsonObject, GetMemberAuthstateBean.class);
                        // As in GetMemberAuthstate(), an amount that BigDecimal rejects ends in
                        // the catch before any screen opens.
                        BigDecimal amount = new BigDecimal("" + bean.getData().get(0).getAmount());
                        SafAuthTypeDetailsActivity.start(mContext, bean.getData().get(0).getInt_type(), Constants.BASE_URL + bean.getData().get(0).getCertifiedUrl(), bean.getData().get(0).getAmountTitle(), bean.getData().get(0).getID(), bean.getData().get(0).getAmountName(), bean.getData().get(0).getAmount(), bean.getData().get(0).getFunctionAll_ID(), invite);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(mContext, "获取认证信息失败");
                }
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
            }
        }, mContext);
    }

    /**
     * Creates a new dialog on every call and overwrites mProgressDialog, so dismissProgressDialog
     * closes only the most recent one. The back key can cancel it; a touch outside cannot.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext, R.style.CustomDialog);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * The null check covers a dismiss before any request has shown a dialog.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Posts int_type, 1 or 2 when called from showAuthDialog_CK, with the member id to the
     * SmallProgramHandler endpoint. errorCode 200 shows a popup whose status comes from int_state;
     * 404 opens a screen chosen by int_type; any other code only closes the progress dialog.
     */
    public void GetApply_cshInfo(int int_type) {
        showProgressDialog();
        NetModelImpl net = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetApply_cshInfo");
        params.put("int_type", "" + int_type);
        params.put("Member_ID", "" + SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        net.postNetValue(Constants.SmallProgramHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String jsonObject) {
                dismissProgressDialog();
                Log.e("GetApply_cshAdd", jsonObject);
                try {
                    JSONObject res = new JSONObject(jsonObject);
                    if (res.getString("errorCode").equals("200")) {
                        // int_state 0, 1 and 2 map to status "1", "2" and "3"; any other int_state
                        // shows nothing. more and tel pass straight through to the popup.
                        if (res.getString("int_state").equals("0")) {
                            showPopupWindow("1", res.getString("more"), res.getString("tel"));
                        } else if (res.getString("int_state").equals("1")) {
                            showPopupWindow("2", res.getString("more"), res.getString("tel"));
                        } else if (res.getString("int_state").equals("2")) {
                            showPopupWindow("3", res.getString("more"), res.getString("tel"));
                        }
                    } else if (res.getString("errorCode").equals("404")) {
                        // int_type 1 opens SafApplycshAddActivity with the title, more as telName,
                        // tel, and int_type as a string; every other value goes to startKaidian
                        // with url appended to Constants.BASE_URL.
                        if (int_type == 1) {
                            mContext.startActivity(new Intent(mContext, SafApplycshAddActivity.class).putExtra("title", res.getString("title")).putExtra("telName", res.getString("more")).putExtra("tel", res.getString("tel")).putExtra("int_type", "" + int_type));
                        } else {
                            SafAuthTypeDetailsActivity.startKaidian(mContext, Constants.BASE_URL + res.getString("url"), res.getString("title"), res.getString("more"), res.getString("tel"),int_type);
                        }
                    }
                } catch (Exception e) {
                    // Unlike GetMemberAuthstate(), a failure here is only printed, with no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
            }
        }, mContext);
    }

    /**
     * Audit_status, mView and mPhone come straight from GetApply_cshInfo, and mMessage is always
     * empty here. Both casts need mContext to be an Activity; any other Context throws
     * ClassCastException.
     */
    private void showPopupWindow(String Audit_status, String mView, String mPhone) {
        String mMessage = "";
        mAuthPayTypePopupWindow = new AuthPayTypePopupWindow((Activity) mContext, mMessage, 0.0, AuthPayTypePopupWindow.SHENQING_ZIGE, Audit_status, mView, mPhone, 0);
        mAuthPayTypePopupWindow.setAuthRejectRemark("");
        // Anchored to the bottom of the window's decor view, with no offset.
        mAuthPayTypePopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
