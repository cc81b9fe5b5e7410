/*
 * Shares an article through a Umeng share board and records the share on the server. sharePic
 * builds one UMWeb card with a thumbnail, title and description. It then opens a board of five
 * platforms plus a custom report button. The board callback either starts a local activity or runs
 * a second ShareAction on the tapped platform, reusing the same card. When that share starts,
 * reportShare posts an Article_Share record, and its HTTP callbacks return early once the activity
 * is finishing.
 */
package com.lanteria.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.NewWebActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class ShareUtils {

    /**
     * ArtPic and mContent_con must be non-null because equals is called on them directly. ArtPic
     * is a pipe-separated list of image addresses, and only the first becomes the thumbnail.
     * mArticel_ID travels into every activity started from the board and into the share report.
     */
    public static void sharePic(final Activity context, String ArtPic, String url, final String mStrTitle, String mContent_con, final String mArticel_ID) {
        final UMWeb web = new UMWeb(url);
        //有图片则取第一张作缩略图，否则使用默认图
        if (!ArtPic.equals("")) {
            // split takes a regular expression, so the pipe is escaped. For "a.jpg|b.jpg", pics is
            // {"a.jpg","b.jpg"} and pics[0] is "a.jpg"; a string with no pipe yields itself as the
            // single element.
            String pics[] = ArtPic.split("\\|");
            UMImage image = new UMImage(context, pics[0]);
            image.compressStyle = UMImage.CompressStyle.QUALITY;
            web.setThumb(image);  //缩略图
        } else {
            // An empty ArtPic falls back to a bundled drawable, so the card always carries a
            // thumbnail.
            UMImage image = new UMImage(context, R.drawable.accountdefault);
            web.setThumb(image);  //缩略图
        }
        web.setTitle(mStrTitle);//标题
        // An empty summary is replaced by the title, so the description is blank only when the
        // title is.
        web.setDescription(mContent_con.equals("") ? mStrTitle : mContent_con);//描述
        Log.d("分享", mStrTitle + url);


        // Only the board is guarded here; with a null context no board opens and nothing is shared
        // or reported.
        if (context != null) {
            // The board lists QQ, WEIXIN, QZONE, WEIXIN_CIRCLE and WEIXIN_FAVORITE, then the
            // custom report button, whose show word "举报" is what the click callback matches on.
            new ShareAction(context)
                    .withMedia(web)
                    .withText(mStrTitle)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .addButton("举报", "umeng_sharebutton_custom", "jubao", "jubao")
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // Taps are routed by the entry's show word, not by share_media. The
                            // report word opens a page, and the fans and follow words open member
                            // lists after login and permission checks. Anything else is treated as
                            // a real platform.
                            if (snsPlatform.mShowWord.equals("举报")) {

                                Intent intent1 = new Intent(context, NewWebActivity.class);
                                // The article id under "id" is the only extra the report page
                                // receives.
                                intent1.putExtra("id", mArticel_ID);// 传参数
                                context.startActivity(intent1);

                            } else if (snsPlatform.mShowWord.equals("我的粉丝")) {
                                // An empty stored USER_ID means no signed-in member, so the login
                                // screen opens instead of the list.
                                if (SPUtils.getPrefString(context, "USER_ID", "").equals("")) {
                                    //如果没有登陆则进入登陆
                                    Intent intent1 = new Intent(context, NewLoginActivity.class);
                                    context.startActivity(intent1);
                                } else {
                                    // Only the stored BIT_AUTH values "True" or "1" grant access;
                                    // any other value, including the empty default, shows the
                                    // toast instead.
                                    if (SPUtils.getPrefString(context.getApplicationContext(), "BIT_AUTH", "").equals("True")
                                            || SPUtils.getPrefString(context.getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                        Intent intent2 = new Intent(context, MyFansActivity.class);
                                        intent2.putExtra("from", "art");
                                        intent2.putExtra("id", mArticel_ID);
                                        intent2.putExtra("content_title", mStrTitle);
                                        intent2.putExtra("type", "0");
                                        context.startActivity(intent2);
                                    } else {
                                        Toast.makeText(context, context.getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (snsPlatform.mShowWord.equals("我的关注")) {
                                if (SPUtils.getPrefString(context, "USER_ID", "").equals("")) {
                                    //如果没有登陆则进入登陆
                                    Intent intent1 = new Intent(context, NewLoginActivity.class);
                                    context.startActivity(intent1);
                                } else {
                                    if (SPUtils.getPrefString(context.getApplicationContext(), "BIT_AUTH", "").equals("True")
                                            || SPUtils.getPrefString(context.getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                        Intent intent1 = new Intent(context, MyFollowActivity.class);
                                        intent1.putExtra("id", mArticel_ID);
                                        intent1.putExtra("content_title", mStrTitle);
                                        intent1.putExtra("from", "art");
                                        intent1.putExtra("type", "0");
                                        context.startActivity(intent1);
                                    } else {
                                        Toast.makeText(context, context.getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            } else {
                                // Platform taps start a second ShareAction fixed to the tapped
                                // platform, so it shares directly without reopening the board and
                                // reuses the web card built above.
                                new ShareAction(context)
                                        .withMedia(web)
                                        .withText(mStrTitle)//分享内容
                                        .setPlatform(share_media)//传入平台
                                        .setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {

                                                //分享开始的回调
                                                AppUtils.isCanShare(share_media, context);
                                                // Only the two WEIXIN targets get a progress dialog
                                                // when sharing starts.
                                                if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                                    ShowDialogUtils.showProgressDialog(context, context.getString(R.string.shareing));
                                                }
                                                // The record is posted when sharing starts, before
                                                // any result, so shares that are later cancelled or
                                                // fail are still reported.
                                                reportShare(mArticel_ID, context);//上报分享记录
                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA share_media) {

                                                // The dialog is closed in onResult, onError and
                                                // onCancel alike, so whichever of them ends the
                                                // share clears it.
                                                ShowDialogUtils.dismissProgressDialog();

                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                ShowDialogUtils.dismissProgressDialog();

                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media) {
                                                ShowDialogUtils.dismissProgressDialog();
                                            }
                                        }).share();
                            }
                        }
                    }).open();
        }
    }


    /**
     * Posts OP=Article_Share with the article id and the stored USER_ID to Constants.LIVEZX;
     * USER_ID is an empty string for a signed-out member. Nothing is returned to the caller.
     */
    private static void reportShare(final String mArticel_ID, final Activity context) {
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Share");
        params.put("Articel_ID", mArticel_ID);
        params.put("Member_Id", SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", ""));

        HttpRequestClients.postNetValue(Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<Status>>() {
            @Override
            public void onBefore(Request request, int id) {
                // Each callback first checks isFinishing, so no further work runs once the
                // activity that started the share is closing.
                if (context.isFinishing()) {
                    return;
                }
            }

            @Override
            public void onAfter(int id) {
                if (context.isFinishing()) {
                    return;
                }
            }

            @Override
            public void onSuccess(ServerCallbackModel<Status> statusServerCallbackModel) {
                if (context.isFinishing()) {
                    return;
                }

                // Success logs the endpoint and the posted params.
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params," ");

                if (statusServerCallbackModel.getErrorCode().equals("200")) {

                }

            }

            @Override
            public void onError(String errorMessage) {
                if (context.isFinishing()) {
                    return;
                }

                LogUtils.e("url:", Constants.USER, "onError",errorMessage);

            }
        });
    }
}
