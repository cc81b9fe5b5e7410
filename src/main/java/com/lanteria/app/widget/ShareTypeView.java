/*
 * Shows a row of share targets and sends content through Umeng's ShareAction to the QQ, WEIXIN and
 * WEIXIN_CIRCLE platforms. Each tap opens a progress dialog, checks the stored USER_ID (the QQ
 * button skips this check) and routes on the `type` field. Types 0, 1 and 3 share poster bitmaps
 * that are built on a worker thread and handed back through the Handler. Other types share the
 * link or image the host set, and the xcx button shares a mini-program card built from the poster
 * bean at index pos. The dialog is closed by MyCallBack, by the Handler, or at once on any path
 * that shares nothing.
 */
package com.lanteria.app.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.GetInvitePosterBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.JointBitmapView;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 自定义友盟分享布局
 */
public class ShareTypeView extends RelativeLayout {
    /**
     * 微信
     */
    private static final Integer WEIXIN = 6;

    /**
     * 朋友圈
     */
    private static final Integer WEIXIN_CIRCLE = 7;


    /**
     * Two share attempts less than 5000 ms apart count as one, and the second one only closes the
     * dialog.
     */
    private final int MIN_DELAY_TIME = 5000;
    public static final String TYPE = "TYPE";

    private final Context mContext;
    private final MyCallBack myCallBack;
    private final MyListener myListener;

    private final View mView;
    private ImageView mImgQq;
    private ImageView mImgWechat;
    private ImageView mImgFriendCircle;

    private AutoLinearLayout ll_QQ;
    private TextView tv_xcx;
    private ImageView img_xcx;

    /**
     * Link shared by the non-poster paths of all three platforms, set through
     * setShareUMWeb(UMWeb).
     */
    private UMWeb mUMWeb = null;
    /**
     * Set by the host for QQ in types 0 and 3, but also overwritten by the poster and xcx paths,
     * so QQ may later share whatever image was built last.
     */
    private UMImage umImage = null;
    private String url;

    private TextView tv_friend_circle;
    private TextView tv_wechat;
    private TextView tv_QQ;
    private AutoLinearLayout ll_xcx;

    /**
     * Starts at 0, so the first isFastClick call is never fast because the current time is far
     * more than 5000 ms past 0.
     */
    private long lastClickTime;
    private ProgressDialog mProgressDialog;

    private AutoRelativeLayout rlShare;
    private String mArticleId = "";
    /**
     * 5 is the default, and it is the only value for which MyCallBack reports the share to the
     * server. Types 0, 1 and 3 select the poster paths.
     */
    private int type = 5;
    private boolean isClick = true;
    private UMMin umMin;
    /**
     * Index into the poster data and into the bitmaps cache, chosen by setPos.
     */
    private int pos = 0;
    private GetInvitePosterBean invitePosterBean;
    /**
     * One joined, compressed poster per data item, in the same order. It is filled once by
     * getBitmaps and reused while non-empty, so a later setBean does not rebuild it.
     */
    private List<Bitmap> bitmaps;
    private JointBitmapView jonintview=null;

    public ShareTypeView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        myCallBack = new MyCallBack();
        myListener = new MyListener();
        bitmaps = new ArrayList<>();
        jonintview = new JointBitmapView(mContext);

        // Inflating with this view as root attaches the layout to it, so mView refers to this view
        // itself.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_share_type, this);

        // initViews must run first because initListeners attaches to the views it finds.
        initViews();
        initListeners();
    }




    public void setShareUMWeb(UMWeb mUMWeb) {
        this.mUMWeb = mUMWeb;
    }



    /**
     * showSharexcx rebuilds umMin from the poster bean, replacing any value set here.
     */
    public void setShareumMin(UMMin umMin) {
        this.umMin = umMin;
    }

    /**
     * umimage
     *
     * @param mUMWeb
     */
    public void setShareUMWeb(UMImage mUMWeb) {
        // This overload is chosen by parameter type: an image goes into umImage, not mUMWeb.
        this.umImage = mUMWeb;

    }

    public void isClick(boolean isClick) {
        this.isClick = isClick;
    }

    public boolean getClick() {
        return isClick;
    }

    /**
     * Hides rlShare, the three labels and the QQ row, then shows the xcx row and the two WeChat
     * labels only for types 0 and 1. For example, setType(3) leaves all of them hidden and leaves
     * ll_xcx unchanged.
     */
    public void setType(int type) {
        this.type = type;
        rlShare.setVisibility(GONE);
        tv_friend_circle.setVisibility(GONE);
        tv_wechat.setVisibility(GONE);
        tv_QQ.setVisibility(GONE);
        ll_QQ.setVisibility(GONE);
        if (type == 0 || type == 1) {
            ll_xcx.setVisibility(VISIBLE);
            tv_friend_circle.setVisibility(VISIBLE);
            tv_wechat.setVisibility(VISIBLE);
        }
    }

    private void initViews() {
        mImgQq = (ImageView) mView.findViewById(R.id.img_qq);
        mImgWechat = (ImageView) mView.findViewById(R.id.img_wechat);
        mImgFriendCircle = (ImageView) mView.findViewById(R.id.img_friend_circle);
        rlShare = mView.findViewById(R.id.rl_share);
        tv_friend_circle = mView.findViewById(R.id.tv_friend_circle);
        tv_QQ = mView.findViewById(R.id.tv_QQ);
        tv_wechat = mView.findViewById(R.id.tv_wechat);
        ll_QQ = mView.findViewById(R.id.ll_QQ);

        ll_xcx = mView.findViewById(R.id.ll_xcx);
        tv_xcx = mView.findViewById(R.id.tv_xcx);
        img_xcx = mView.findViewById(R.id.img_xcx);
    }

    private void initListeners() {
        mImgQq.setOnClickListener(myListener);
        mImgWechat.setOnClickListener(myListener);
        mImgFriendCircle.setOnClickListener(myListener);
        img_xcx.setOnClickListener(myListener);
    }

    /**
     * Every tap opens a new dialog before routing, so each branch that neither shares nor starts
     * background work must dismiss it.
     */
    private class MyListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            isClick = true;
            showProgressDialog();
            switch (v.getId()) {
                case R.id.img_qq:
                    //qq分享
                    showShareQQ();

                    break;
                case R.id.img_wechat:
                    // An empty stored user id closes the dialog, stores "mainactivity"="1" and
                    // opens the login screen instead of sharing.
                    if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                        dismissProgressDialog();
                        SPUtils.setPrefString(mContext, "mainactivity", "1");
                        Intent intent = new Intent();
                        intent.setClass(mContext, NewLoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        //微信分享
                        showShareWeChat();
                    }
                    break;
                case R.id.img_friend_circle:
                    if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                        dismissProgressDialog();
                        SPUtils.setPrefString(mContext, "mainactivity", "1");
                        Intent intent = new Intent();
                        intent.setClass(mContext, NewLoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        //微信朋友圈分享
                        showShareWXCircle();
                    }

                    break;

                case R.id.img_xcx:
                    if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                        dismissProgressDialog();
                        SPUtils.setPrefString(mContext, "mainactivity", "1");
                        Intent intent = new Intent();
                        intent.setClass(mContext, NewLoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        // Type 0 shows a toast instead of the mini-program share.
                        if (type == 0) {
                            dismissProgressDialog();
                            ToastUtils.showToast(mContext, "\u6682\u4e0d\u80fd\u5206\u4eab\u5c0f\u7a0b\u5e8f\uff01");
                        } else {
                            //微信小程序分享
                            showSharexcx();
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Poster types go through the bitmap cache. Other types share mUMWeb and only close the
     * progress dialog when it is null.
     */
    void showShareWXCircle() {
        // isFastClick records the time even when it rejects a tap, so a rejected tap restarts the
        // 5000 ms window.
        if (!isFastClick()) {
            if (type == 0 || type == 3 || type == 1) {
                getBitmap(WEIXIN_CIRCLE);
            } else {
                /**
                 * 文章分享
                 */
                if (mUMWeb != null) {
                    new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(mUMWeb)
                            .setCallback(myCallBack)
                            .share();
                } else {
                    dismissProgressDialog();
                }
            }
        } else {
            dismissProgressDialog();
        }

    }

    /**
     * Builds the card from item pos of invitePosterBean, which is read without a null check, so
     * setBean must come first.
     */
    void showSharexcx() {
        //xcx
        umMin = new UMMin(invitePosterBean.getData().get(pos).getPages());
        // Keeps the image URL up to the first "885" and appends "600". If "885" is absent, indexOf
        // gives -1 and substring throws StringIndexOutOfBoundsException.
        String str = invitePosterBean.getData().get(pos).getImg().substring(0, invitePosterBean.getData().get(pos).getImg().indexOf("885"));
        String thumbUrl = str + "600";

        umImage = new UMImage(mContext, thumbUrl);
        umImage.compressStyle = UMImage.CompressStyle.QUALITY;//远程才有，本地设置不起作用

        umMin.setThumb(umImage);
        // An empty or null name becomes an empty title.
        if (TextUtils.isEmpty(invitePosterBean.getData().get(pos).getName())) {
            umMin.setTitle("");
        } else {
            umMin.setTitle(invitePosterBean.getData().get(pos).getName());
        }
        //小程序页面路径
        umMin.setPath(invitePosterBean.getData().get(pos).getPages());
        //小程序原始id
        umMin.setUserName(invitePosterBean.getData().get(pos).getWx_OriginalID());
        // The fast-click check comes after the build, so a rejected tap has still replaced umMin
        // and umImage.
        if (!isFastClick()) {
            if (umMin != null) {
                // The dialog closes here before the share starts, instead of waiting for
                // MyCallBack.
                dismissProgressDialog();
                new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(umMin)
                        .setCallback(myCallBack)
                        .share();
            } else {
                dismissProgressDialog();
            }
        } else {
            dismissProgressDialog();
        }
    }

    void showShareWeChat() {
        if (!isFastClick()) {
            // Poster types go through the bitmap cache and send message 6 to the Handler; other
            // types share mUMWeb.
            if (type == 0 || type == 3 || type == 1) {
                getBitmap(WEIXIN);
            } else {
                if (mUMWeb != null) {
                    new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(mUMWeb)
                            .setCallback(myCallBack)
                            .share();
                } else {
                    dismissProgressDialog();
                }
            }

        } else {
            dismissProgressDialog();
        }
    }

    void showShareQQ() {
        if (!isFastClick()) {
            // Type 1 is not in this branch, so it shares mUMWeb on QQ while types 0 and 3 share
            // umImage.
            if (type == 0 || type == 3) {
                if (umImage != null) {
                    new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(umImage)
                            .setCallback(myCallBack)
                            .share();
                } else {
                    dismissProgressDialog();
                }
            } else {
                /**
                 * 文章分享
                 */
                if (mUMWeb != null) {
                    new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(mUMWeb)
                            .setCallback(myCallBack)
                            .share();
                } else {
                    dismissProgressDialog();
                }
            }
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Example: taps at 10000 ms and 13000 ms are 3000 ms apart, so the second is fast.
     * lastClickTime becomes 13000, so a tap at 17000 ms is fast too.
     */
    boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick;
        isFastClick = currentTime - lastClickTime < MIN_DELAY_TIME;
        lastClickTime = currentTime;
        return isFastClick;
    }

    private void showProgressDialog() {
        // A new dialog is made on every call and only the latest is kept, so dismissProgressDialog
        // closes only that one. Back cancels it, a touch outside does not.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(mContext.getString(R.string.shareing));
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 设置分享统计所用的文章ID
     *
     */
    public void setArticleId(String articleId) {
        mArticleId = articleId;
    }

    /**
     * Posts OP, Articel_ID and Member_Id to Constants.LIVEZX. The result is only logged, an
     * errorCode of "200" counts as success, and network errors are ignored.
     */
    private void articleShare() {
        RequestParams requestParams = new RequestParams(getContext());
        requestParams.put("OP", "Article_Share");
        requestParams.put("Articel_ID", mArticleId);
        requestParams.put("Member_Id", SPUtils.getPrefString(getContext(), "USER_ID", ""));
        PostFormBuilder builder = (PostFormBuilder) OkHttpUtils.post()
                .url(Constants.LIVEZX);
        builder.params(requestParams).build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Status response, int id) {
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                Log.e("Article_Share", "\u5206\u4eab\u6210\u529f");
                            } else {
                                Log.e("Article_Share", "\u5206\u4eab\u5931\u8d25");
                            }
                        }
                    }
                });
    }

    private class MyCallBack implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("onStart", share_media + "");
            // The report is sent when the share starts, not when it succeeds, so it is sent even
            // if the user cancels.
            if (type == 5) {
                articleShare();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.e("onResult", share_media + "");
            // Result, error and cancel all end by closing the dialog.
            dismissProgressDialog();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("onError", share_media + "");
            dismissProgressDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e("onCancel", share_media + "");
            dismissProgressDialog();
        }
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * With an empty cache the posters are built first and the share follows by message. Otherwise
     * setShareType posts the share at once.
     */
    public void getBitmap(int share_type) {
        try {
            if (bitmaps.size() == 0) {
                getBitmaps(share_type);
            } else {
                setShareType(share_type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载每张海报图片和链接图片，拼接并压缩
     *
     *
     */
    private void getBitmaps(final int share_type) {
        // With no items, no thread starts and no message is sent.
        if (invitePosterBean.getData().size() > 0) {
            // The downloads run off the main thread. Results return through the Handler so that
            // UMImage and ShareAction run on the thread that made the view.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap, bitmap1, bitmap2;
                    List<Bitmap> list = new ArrayList<>();
                    try {
                        for (int i = 0; i < invitePosterBean.getData().size(); i++) {
                            // Any item missing its image or link URL aborts the whole build with
                            // message 4 and leaves the cache empty, so the next tap tries again.
                            if (!TextUtils.isEmpty(invitePosterBean.getData().get(i).getImg()) && !TextUtils.isEmpty(invitePosterBean.getData().get(i).getLinkUrl())) {
                                bitmap = create(invitePosterBean.getData().get(i).getImg());
                            } else {
                                Message message4 = new Message();
                                message4.what = 4;
                                handler.sendMessage(message4);
                                dismissProgressDialog();
                                return;
                            }
                            bitmap2 = create(invitePosterBean.getData().get(i).getLinkUrl());
                            bitmap1 = jonintview.newBitmap(bitmap, bitmap2);
                            bitmap1 = yasuo(bitmap1);
                            list.add(bitmap1);
                        }
                        // The cache is replaced only after every item succeeds, so a partial list
                        // is never kept.
                        bitmaps = list;
                        Message message = new Message();
                        // share_type is 6 or 7, matching the WEIXIN and WEIXIN_CIRCLE cases of the
                        // Handler.
                        message.what = share_type;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                    }
                }
            }).start();
        }
    }


    /**
     * 从url 读取图片
     */
    private Bitmap create(String url) {
        // Returns null when the URL cannot be opened or read. MalformedURLException is an
        // IOException, so it lands in the same catch.
        Bitmap bitmap = null;
        try {
            URL pictureUrl = new URL(url);
            InputStream in = pictureUrl.openStream();
            // 解码，得到bitmap对象
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 质量压缩
     *
     * @param bitmap
     * @return
     */
    private Bitmap yasuo(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 100 and drops by 10 per pass. It stops once the JPEG is at most 128 KB
        // by integer division, i.e. under 132096 bytes, or quality 0 is reached.
        int options = 100;

        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

        while (baos.toByteArray().length / 1024 > 128 && options > 0) {    //循环判断如果压缩后图片是否大于128kb,大于继续压缩

            options -= 10;// 每次都减少10
            baos.reset();// 重置baos即清空baos
            //压缩到一个指定的OutputStream

            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//第一个参数：格式，第二个参数：图片质量
        }
        // Decoding the JPEG bytes gives a new Bitmap that carries the quality loss. The input
        // bitmap is left as it was.
        ByteArrayInputStream swapStream = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

        Bitmap bitmap2 = BitmapFactory.decodeStream(swapStream, null, null);
        return bitmap2;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 4 reports a poster with a missing URL. Messages 6 and 7 share the cached
            // poster at pos to friends or to Moments.
            switch (msg.what) {
                case 2:
                    setShareType(pos);
                    break;
                case 4:
                    dismissProgressDialog();
                    ToastUtils.showToast(mContext, "\u6682\u4e0d\u80fd\u67e5\u770b\u6d77\u62a5");
                    break;
                case 6:
                    //微信好友
                    umImage = new UMImage(mContext, bitmaps.get(pos));
                    // Only the friend share adds a thumbnail, which compressImage writes to a file
                    // first.
                    UMImage thumb = new UMImage(mContext, compressImage(bitmaps.get(pos)));
                    umImage.setThumb(thumb);
                    if (umImage != null) {
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(umImage)
                                .setCallback(myCallBack)
                                .share();
                    } else {
                        dismissProgressDialog();
                    }
                    break;
                case 7:
                    //微信朋友圈分享
                    umImage = new UMImage(mContext, bitmaps.get(pos));

                    if (umImage != null) {
                        new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(umImage)
                                .setCallback(myCallBack)
                                .share();
                    } else {
                        dismissProgressDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void setShareType(final int share_type) {
        // bitmaps.get(pos) throws IndexOutOfBoundsException when pos is not below the number of
        // cached posters.
        umImage = new UMImage(mContext, bitmaps.get(pos));
        Message message = new Message();
        message.what = share_type;
        // Posting the share makes it run after the current click handling returns.
        handler.sendMessage(message);
    }

    /**
     * 微信分享图片质量压缩
     * @param bmp
     * @return
     */
    public File compressImage(Bitmap bmp) {
        //         将图片压缩为jpeg格式并放至于output流中，quality为指定的图片质量    
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        //按指定格式和图片质量压缩图片  
        int quality = 100;
        // This is the same loop as yasuo with a 20 KB limit: it stops once length/1024 is at most
        // 20, so below 21504 bytes, or at quality 0.
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        //如果大于指定大小，则重新设置压缩质量  
        while ((output.toByteArray().length / 1024) > 20 && quality > 0) {
            output.reset();
            quality -= 10;//每次减少10%  
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            int size = output.toByteArray().length;
        }
        // The file is named after the current second under the external storage root, so two calls
        // in the same second write the same file.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String datetime = format.format(date);
        File file = new File(Environment.getExternalStorageDirectory(), datetime + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);

            try {
                fos.write(output.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Log.d("=-=-=-=-=-", "compressImage: "+file);
        return file;

    }

    /**
     * The bitmaps cache is not cleared here.
     */
    public void setBean(GetInvitePosterBean bean) {
        this.invitePosterBean = bean;
    }
}
