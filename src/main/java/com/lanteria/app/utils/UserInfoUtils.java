/*
 * Reads login, agreement, authorization and like state from SPUtils preferences, and shows the
 * consent dialog that writes the agreement flag. Most checks read one string or boolean under a
 * fixed key. Likes are kept per user as one comma-separated string, so articlePraise and
 * articleHasPraise must share that format. The consent dialog lives in the static mDialog so a
 * repeat call or deleteDialog can close it. Two ClickableSpan classes turn fixed ranges of the
 * consent text into red links that open WebActivity on the agreement or privacy page.
 */
package com.lanteria.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.SplashActivity;
import com.lanteria.app.activity.WebActivity;
import com.lanteria.app.app.MyApplication;

public class UserInfoUtils {
    /**
     * Holds the dialog last built by showUserAgreement. It is static so a later call or
     * deleteDialog can dismiss it, and the button listeners read it when clicked rather than
     * capturing it when built.
     */
    public static Dialog mDialog;
    /**
     * In-memory copy of the last choice made in the consent dialog; unlike the stored
     * USER_AGREEMENT flag it starts false on each process start until a button is tapped.
     */
    private static boolean isAgree;

    public static boolean isNoLogin(Context context) {
        // A user counts as logged in only when a non-empty USER_ID is stored; a missing key reads
        // as the empty default and returns true.
        String id = SPUtils.getPrefString(context, "USER_ID", "");
        if (id.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNoAgree(Context context) {
        // Returns the stored USER_AGREEMENT flag as it is: true once the agree button stored true,
        // false when it was never set or the user declined.
        boolean id = SPUtils.getPrefBoolean(context, "USER_AGREEMENT", false);
        if (id) {
            return true;
        } else {
            return false;
        }
    }
    public static Boolean getAgree() {
        return isAgree;
    }

    public static boolean isNoAuth(Context context) {
        // Only the exact strings "True", "true" or "1" under BIT_AUTH count as authorized and
        // return false; any other value, including a missing key, returns true.
        String str = SPUtils.getPrefString(context, "BIT_AUTH", "");
        if (str.equals("True") || str.equals("true") || str.equals("1")) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isCanApplyPro(Context context) {
        // Both AuthType and Int_auth_status must be exactly "2"; a missing key reads as empty and
        // fails the check.
        String authType = SPUtils.getPrefString(context, "AuthType", "");
        String authStatus = SPUtils.getPrefString(context, "Int_auth_status", "");
        if (authType.equals("2") && authStatus.equals("2")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存文章点赞的状态
     *
     * @param context
     * @param goodsID
     */
    public static void articlePraise(Context context, String goodsID) {
        // Likes are stored per user under "Article_Praise" plus the USER_ID, with no login check,
        // so when no user is stored the key is just "Article_Praise".
        String userID = SPUtils.getPrefString(context, "USER_ID", "");
        String articlePraise = SPUtils.getPrefString(context, "Article_Praise" + userID, "");
        // Each ID is appended with a trailing comma and no duplicate check: liking 12 then 34
        // stores "12,34,", and liking 12 again adds a second entry.
        String newPraise = articlePraise + goodsID + ",";
        SPUtils.setPrefString(context, "Article_Praise" + userID, newPraise);
    }

    public static boolean articleHasPraise(Context context, String goodsID) {
        String userID = SPUtils.getPrefString(context, "USER_ID", "");
        // With no logged-in user this returns false without reading the list, even though
        // articlePraise still writes under the bare key.
        if (userID.equals("")) {
            return false;
        }
        // A leading comma lets the first entry match as a whole ID: for "12,34," a check for 2
        // searches ",12,34," for ",2," and fails, while 12 finds ",12,".
        String articlePraise = SPUtils.getPrefString(context, "Article_Praise" + userID, "");
        // 按逗号分隔的完整ID匹配
        if (("," + articlePraise).contains("," + goodsID + ",")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isSelf(Context context, String goodsID) {
        // Compares the stored USER_ID with the given ID; when nobody is logged in, an empty ID
        // also counts as self.
        String userID = SPUtils.getPrefString(context, "USER_ID", "");
        if (userID.equals(goodsID)) {
            return true;
        } else {
            return false;
        }
    }

    public static void showUserAgreement(final Context context) {
        // A dialog still on screen is dismissed before the static reference is replaced, so
        // repeated calls do not stack visible dialogs.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither back nor an outside touch closes the dialog, so the user must choose one of the
        // two buttons.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_to_dai_li);
        TextView dialogTitile = window.findViewById(R.id.dialog_text);
        TextView dialogSubmit = (TextView) window.findViewById(R.id.dialog_sure);
        TextView dialogContent = (TextView) window.findViewById(R.id.dialog_phoneNum);
        TextView dialogCancel = window.findViewById(R.id.dialog_cancel);
        dialogContent.setVisibility(View.VISIBLE);
        dialogSubmit.setText("同意");
        dialogTitile.setText("服务协议与隐私政策");
        dialogTitile.setTextSize(20);
        dialogTitile.setTextColor(Color.BLACK);
        dialogContent.setTextColor(Color.BLACK);
        dialogContent.setPadding(20, 10, 20, 20);
        // On the splash screen declining finishes the activity, so the cancel label says so;
        // elsewhere declining only closes the dialog.
        if (context instanceof SplashActivity) {
            dialogCancel.setText("不同意并退出");
        } else {
            dialogCancel.setText("暂不使用");
        }
        String ahreement = "请您务必审慎阅读、充分理解“用户协议”和“隐私声明”各条款,你可阅读" + "《用户协议》" + "和" + "《隐私声明》" + "了解详细信息。如您同意，请点击“同意”开始接受我们的服务。";
        SpannableStringBuilder style2 = new SpannableStringBuilder(ahreement);
        dialogContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Span offsets are fixed character positions in the text above, meant to cover the two
        // bracketed titles; editing text before or inside them moves what becomes clickable.
        style2.setSpan(new TextClick(context), 34, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style2.setSpan(new TextClick2(context), 41, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialogContent.setText(style2);
        dialogSubmit.setTextSize(20);
        mDialog.show();
        dialogSubmit.setOnClickListener(v -> {
            // Agreeing stores the flag and updates isAgree before recreating the splash activity
            // and calling initApp on the application instance.
            SPUtils.setPrefBoolean(context, "USER_AGREEMENT", true);
            isAgree = true;
            mDialog.dismiss();
            if (context instanceof SplashActivity) {
                ((SplashActivity) context).recreate();
            }
            MyApplication.getInstance().initApp();
        });
        dialogCancel.setVisibility(View.VISIBLE);
        dialogCancel.setOnClickListener(v -> {
            // Declining stores false, so isNoAgree returns false afterwards; on the splash screen
            // it also finishes that activity before the dialog is dismissed.
            SPUtils.setPrefBoolean(context, "USER_AGREEMENT", false);
            isAgree = false;
            if (context instanceof SplashActivity) {
                ((SplashActivity) context).finish();
            }
            mDialog.dismiss();

        });
    }

    public static void deleteDialog() {
        // Dismisses whether or not the dialog is showing and clears the static reference; with no
        // dialog it does nothing.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public static void showUserAgreement(final TextView tv, Context context) {
        String str = context.getResources().getString(R.string.app_name) + "的《用户协议》和《隐私声明》。";
        SpannableStringBuilder style2 = new SpannableStringBuilder(str);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // These offsets count from the start of the string, so which characters they cover depends
        // on the length of app_name; a longer or shorter name shifts the clickable ranges.
        style2.setSpan(new TextClick(context), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style2.setSpan(new TextClick2(context), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style2);
    }

    /**
     * Link span for the user agreement: opens WebActivity on the RegProvisions page with type=1
     * and draws its text red.
     */
    public static class TextClick extends ClickableSpan {
        private final Context context;

        public TextClick(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
            String url = Constants.BASE_URL + "RegProvisions.aspx?Account_ID=" + Constants.ACCOUNT_ID + "&user_Group_ID=" + Constants.GROUPID + "&type=1";
            // WEB_TITLE is put twice; Intent extras are keyed by name, so the later "用户协议"
            // replaces the empty value.
            context.startActivity(new Intent(context, WebActivity.class).putExtra("WEB_TITLE", "").putExtra("GOODS_SHOP_URL", url + "").putExtra("WEB_TITLE", "用户协议"));

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overriding without calling the superclass drops the default link color and
            // underline, so the link shows as plain red text.
            ds.setColor(Color.RED);
        }
    }

    /**
     * Same as TextClick but for the privacy page: type=2 in the URL and the title "隐私政策", which
     * again replaces the empty WEB_TITLE.
     */
    public static class TextClick2 extends ClickableSpan {
        private final Context context;

        public TextClick2(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
            String url = Constants.BASE_URL + "RegProvisions.aspx?Account_ID=" + Constants.ACCOUNT_ID + "&user_Group_ID=" + Constants.GROUPID + "&type=2";
            context.startActivity(new Intent(context, WebActivity.class).putExtra("WEB_TITLE", "").putExtra("GOODS_SHOP_URL", url + "").putExtra("WEB_TITLE", "隐私政策"));

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.RED);
        }
    }
}
