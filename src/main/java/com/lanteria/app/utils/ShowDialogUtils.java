/*
 * Shows two kinds of pop-ups: small message dialogs built on one shared layout, and a spinner
 * progress dialog. showApplyDialog and showBrandStateDialog each build a new Dialog, fill its
 * heading and phone views, show it, and then attach click handlers that open an activity, start
 * the dialer or dismiss. Every progress method works through the single static mProgressDialog.
 * Each show call first dismisses any dialog already showing and then replaces it, so only one
 * spinner is tracked at a time. dismissProgressDialog closes it and clears the reference.
 */
package com.lanteria.app.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lanteria.app.R;
import com.lanteria.app.activity.BrandHasAppliedActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;

public class ShowDialogUtils
{

    /**
     * Builds a titleless dialog that the user can close with back or an outside touch. The code
     * string picks both the text layout and what the sure button does. code must not be null,
     * because it is compared with code.equals. phoneNumStr is a phone number for "404" and a web
     * address for "203".
     */
    public static void showApplyDialog(final Context context, String text, final String code, final String phoneNumStr)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_to_dai_li);
        TextView textView = (TextView) window.findViewById(R.id.dialog_text);
        TextView sure = (TextView) window.findViewById(R.id.dialog_sure);
        TextView phoneNum = (TextView) window.findViewById(R.id.dialog_phoneNum);
        View cancel = window.findViewById(R.id.dialog_cancel);
        // For "404" the message becomes the heading and the phone view shows the number. For "200"
        // and any other code, the heading is a fixed label and the message moves into the phone
        // view. For "200" that view is also centred and held at least 520 pixels wide.
        if (code.equals("404"))
        {
            phoneNum.setText(phoneNumStr);
            textView.setText("   " + text + "  ");
        } else if (code.equals("200"))
        {
            textView.setText("          提示         ");
            phoneNum.setText("         " + text + "        ");
            phoneNum.setGravity(Gravity.CENTER);
            phoneNum.setMinimumWidth(520);
        } else
        {
            textView.setText("          提示         ");
            phoneNum.setText("       " + text + "      ");
        }
        // Visibility depends on text, not on phoneNumStr. An empty message leaves the phone view
        // at whatever visibility the layout declares, even for "404".
        if (!TextUtils.isEmpty(text))
        {
            phoneNum.setVisibility(View.VISIBLE);
        }
        // The listeners are set after show(). This still works because both calls run in the same
        // UI-thread turn, before any click can be delivered.
        dialog.show();
        sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only "202" and "203" start an activity. "202" opens the applied-brands screen
                // with the user id read from SPUtils, or an empty string if none is stored. Every
                // other code just closes the dialog.
                if (code.equals("202"))
                {
                    context.startActivity(new Intent(context, BrandHasAppliedActivity.class).putExtra("USER_ID", "" + SPUtils.getPrefString(context, "USER_ID", ""))
                            .putExtra("titleName", "我的品牌"));
                } else if (code.equals("203"))
                {
                    // For this code the phoneNumStr argument carries the page address that the web
                    // activity loads.
                    String url = phoneNumStr;
                    context.startActivity(new Intent(context, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", "平台客服").putExtra("TYPE", "1").putExtra("GOODS_SHOP_URL", url));
                } else if (code.equals("404"))
                {

                }
                dialog.dismiss();
            }
        });
        phoneNum.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The phone view dials only for "404". The number must be non-empty and must pass
                // AppUtils.checkPhoneText, otherwise a toast is shown instead. In either case the
                // dialog is then dismissed.
                if (code.equals("404"))
                {
                    if (phoneNumStr == null || phoneNumStr.equals("") || !AppUtils.checkPhoneText(phoneNumStr))
                    {
                        Toast.makeText(context, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
                    } else
                    {
                        Intent phoneIntent = new Intent(
                                "android.intent.action.DIAL", Uri
                                .parse("tel:" + phoneNumStr));
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                        // Activity, such as an application context.
                        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(phoneIntent);
                    }
                }
                dialog.dismiss();
            }
        });
        // The cancel view is hidden, so in practice the dialog closes through sure, the phone
        // view, back or an outside touch.
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                dialog.dismiss();
            }
        });
    }

    /**
     * Shares the layout of showApplyDialog, but text always goes in the heading and phoneNumStr in
     * the phone view. The phone view is shown only when the number is non-empty, and sure does
     * nothing except dismiss.
     */
    public static void showBrandStateDialog(final Context context, String text, final String phoneNumStr)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_to_dai_li);
        TextView textView = (TextView) window.findViewById(R.id.dialog_text);
        TextView sure = (TextView) window.findViewById(R.id.dialog_sure);
        TextView phoneNum = (TextView) window.findViewById(R.id.dialog_phoneNum);
        View cancel = window.findViewById(R.id.dialog_cancel);
        phoneNum.setText(phoneNumStr);
        if (!TextUtils.isEmpty(phoneNumStr))
        {
            phoneNum.setVisibility(View.VISIBLE);
        }
        textView.setText(text);
        dialog.show();
        sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        phoneNum.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Unlike showApplyDialog, this checks only for null or empty, with no phone-format
                // test. It also leaves the dialog open after starting the dialer.
                if (phoneNumStr == null || phoneNumStr.equals(""))
                {
                    Toast.makeText(context, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
                } else
                {
                    Intent phoneIntent = new Intent(
                            "android.intent.action.DIAL", Uri
                            .parse("tel:" + phoneNumStr));
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(phoneIntent);
                }

            }
        });
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                dialog.dismiss();
            }
        });
    }

    /**
     * The one progress dialog shared by every show and dismiss method below. It holds whichever
     * dialog was created last.
     */
    private static ProgressDialog mProgressDialog;//进度条

    /**
     * Safe to call when nothing is showing. The reference is cleared either way, so a later show
     * starts fresh.
     */
    public static void dismissProgressDialog()
    {
        if (null != mProgressDialog && mProgressDialog.isShowing())
        {
            // Any exception from dismiss is printed and swallowed, so the field is still reset
            // afterwards.
            try
            {
                mProgressDialog.dismiss();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        mProgressDialog = null;
    }

    /**
     * Does the same as showProgressDialog(Context): a message-less spinner in the CustomDialog
     * style.
     */
    public static void showProgressDialogRed(Context context)
    {
        if (null != mProgressDialog && mProgressDialog.isShowing())
        {
            try
            {
                mProgressDialog.dismiss();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        mProgressDialog = new ProgressDialog(context, R.style.CustomDialog);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back cancels the spinner but an outside touch does not. A cancel this way leaves the
        // field pointing at the hidden dialog until the next show or dismiss replaces it.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public static void showProgressDialog(Context context)
    {
        if (null != mProgressDialog && mProgressDialog.isShowing())
        {
            try
            {
                mProgressDialog.dismiss();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        mProgressDialog = new ProgressDialog(context, R.style.CustomDialog);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public static void showProgressDialog(Context context, String mString)
    {
        if (null != mProgressDialog && mProgressDialog.isShowing())
        {
            try
            {
                mProgressDialog.dismiss();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // These message overloads use the default progress theme rather than CustomDialog.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(mString);
        mProgressDialog.show();
    }

    public static void showProgressDialog(Context context, String mString, boolean b)
    {
        if (null != mProgressDialog && mProgressDialog.isShowing())
        {
            try
            {
                mProgressDialog.dismiss();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The caller decides whether back cancels. Passing false leaves dismissProgressDialog, or
        // the next show call, as the only way to remove the spinner.
        mProgressDialog.setCancelable(b);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(mString);
        mProgressDialog.show();
    }

}
