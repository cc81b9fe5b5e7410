/*
 * Handles article actions from a feed: praising, favouriting and sharing a ZXDate.DataBean. Praise
 * and favourite each post an OP-tagged form, with the member ID read from preferences under
 * USER_ID and the article ID, to Constants.LIVEZX through NetModelImpl. On a 200 or 404 errorCode
 * they update the bean's counters or flags and call notifyDataSetChanged on the passed adapter so
 * the list redraws. Sharing opens a share board: picking a platform shares the article and posts
 * an Article_Share count, while the 举报, 我的粉丝 and 我的关注 words open other screens. The Context from
 * construction and one ProgressDialog are shared across calls.
 */
package com.lanteria.app.presenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.NewWebActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.fragment.SafMediaFragment;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 文章相关操作：点赞，分享等
 */
public class ArticlePresenterImpl {

    /**
     * Used for preferences, toasts, the progress dialog and starting activities; preference reads
     * mostly go through its application context.
     */
    private final Context mContext;

    public ArticlePresenterImpl(Context context){
        mContext = context;
    }
    //点赞
    public void article_Praise(final ZXDate.DataBean dataBean, final SafMediaFragment.NewHomePageAdapter mNewHomePage) {
        // Results arrive later in the NetConnectionBack callback, not when this method returns.
        NetModelImpl netModel=new NetModelImpl();
        Map<String,String> mMap=new HashMap<>();
        mMap.put("OP","Article_Praise");
        // When no USER_ID is stored the empty default is sent; nothing stops the request.
        mMap.put("Member_ID",SPUtils.getPrefString(mContext.getApplicationContext(),"USER_ID",""));
        // The key is spelled Articel_ID in all three requests; changing the spelling changes what
        // the server receives.
        mMap.put("Articel_ID",dataBean.getID());
        netModel.postNetValue(Constants.LIVEZX, mMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject obj=new JSONObject(data);
                    // 200 writes the local praise mark, raises Int_Praise by one (for example "12"
                    // becomes "13") and flags the bean as praised.
                    if(obj.getString("errorCode").equals("200")) {
                        //处理点赞标识
                        UserInfoUtils.articlePraise(mContext.getApplicationContext(),dataBean.getID());
                        // Int_Praise is a string; a non-numeric value makes Integer.valueOf throw,
                        // which the catch below swallows after the local mark has already been
                        // written, so the flag and redraw are skipped.
                        int num=Integer.valueOf(dataBean.getInt_Praise())+1;
                        dataBean.setInt_Praise(num+"");
                        dataBean.setHasPraised(true);
                        mNewHomePage.notifyDataSetChanged();
                    }else if(obj.getString("errorCode").equals("404")){
                        UserInfoUtils.articlePraise(mContext.getApplicationContext(),dataBean.getID());
                        dataBean.setHasPraised(true);
                        mNewHomePage.notifyDataSetChanged();
                    }
                    // Runs for every errorCode, including ones neither branch handles; a missing
                    // data key throws and no toast is shown.
                    ToastUtils.showToast(mContext,obj.getString("data"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String error) {

            }
        },mContext);
    }

    /**
     * Same flow as article_Praise but for favorites, and it sets no local mark.
     */
    public void articleAttention(final ZXDate.DataBean dataBean, final SafMediaFragment.NewHomePageAdapter mNewHomePage) {
        NetModelImpl netModel=new NetModelImpl();
        Map<String,String> mMap=new HashMap<>();
        mMap.put("OP","ArticleAttention");
        mMap.put("Member_ID",SPUtils.getPrefString(mContext.getApplicationContext(),"USER_ID",""));
        mMap.put("Articel_ID",dataBean.getID());
        netModel.postNetValue(Constants.LIVEZX, mMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject obj=new JSONObject(data);
                    if(obj.getString("errorCode").equals("200")) {
                        // Same counter step on Int_Favorite, for example "4" becomes "5"; a
                        // non-numeric value throws into the catch, leaving the flag unset.
                        int num=Integer.valueOf(dataBean.getInt_Favorite())+1;
                        dataBean.setInt_Favorite(num+"");
                        dataBean.setHasFavorite(true);
                        mNewHomePage.notifyDataSetChanged();
                    }else if(obj.getString("errorCode").equals("404")){
                        // 404 sets the favourite flag without changing the count.
                        dataBean.setHasFavorite(true);
                        mNewHomePage.notifyDataSetChanged();
                    }
                    ToastUtils.showToast(mContext,obj.getString("data"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String error) {

            }
        },mContext);
    }

    //分享文章
    public void rticle_Share(final ZXDate.DataBean dataBean, final SafMediaFragment.NewHomePageAdapter mNewHomePage, final Activity activity) {
        // All board setup sits in one try, so a null title, title_search or picture URL throws on
        // the calls below and the board never opens.
        try {
            String str=dataBean.getTitle();
            final String searchStr=dataBean.getTitle_search();
            String imgUrl=dataBean.getPicUrl();
            UMWeb web=new UMWeb(dataBean.getShareurl());
            UMImage image;
            // PicUrl may hold several '|'-separated URLs and only the first becomes the thumbnail,
            // for example "a.jpg|b.jpg" gives "a.jpg"; an empty PicUrl splits to one empty string,
            // so no thumbnail is set.
            String[] imgs=imgUrl.split("\\|");
            imgUrl=imgs[0];
            if(!imgUrl.equals("")){
                image = new UMImage(mContext, imgUrl);//网络图片
                web.setThumb(image);  //缩略图
            }
            web.setTitle(str);//标题
            String mTitle;
            // The description falls back to the title when title_search is empty.
            if(searchStr.equals("")){
                mTitle=str;
            }else{
                mTitle=searchStr;
            }
            web.setDescription(mTitle);//描述
            // Final copies for capture by the anonymous listeners below.
            final String finalStr = str;
            final UMWeb finalWeb = web;
            // This ShareAction only opens the board with five platforms plus a custom 举报 button;
            // the real share is a second ShareAction built in the click handler.
            new ShareAction(activity).withMedia(finalWeb).withText(finalStr)
                    .setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE)
                    .addButton("举报", "umeng_sharebutton_custom","jubao", "jubao")
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // Buttons are told apart by their shown word, so any label change in
                            // addButton must be matched here.
                            if (snsPlatform.mShowWord.equals("举报")) {
                                Intent intent = new Intent(mContext, NewWebActivity.class);
                                // NewWebActivity receives only the article ID, as extra "id".
                                intent.putExtra("id", dataBean.getID());
                                mContext.startActivity(intent);
                            } else if (snsPlatform.mShowWord.equals("我的粉丝")) {
                                //分享我的粉丝
                                if(SPUtils.getPrefString(mContext,"USER_ID","").equals("")){
                                    // An empty USER_ID sends the user to NewLoginActivity instead
                                    // of the fans screen.
                                    Intent myintent = new Intent(mContext, NewLoginActivity.class);
                                    mContext.startActivity(myintent);
                                }else if(SPUtils.getPrefString(mContext.getApplicationContext(),"BIT_AUTH","").equals("True") || SPUtils.getPrefString(mContext.getApplicationContext(),"BIT_AUTH","").equals("1")) {
                                    //粉丝页面
                                    Intent myFollowIntent = new Intent(mContext, MyFansActivity.class);
                                    // Reached only when BIT_AUTH is stored as "True" or "1"; any
                                    // other value, empty included, shows the refusal toast
                                    // instead.
                                    myFollowIntent.putExtra("from", "art");
                                    myFollowIntent.putExtra("id", dataBean.getID());
                                    myFollowIntent.putExtra("content_title", dataBean.getTitle());
                                    myFollowIntent.putExtra("type","0");
                                    mContext.startActivity(myFollowIntent);
                                }else{
                                    Toast.makeText(mContext,mContext.getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                }
                            } else if (snsPlatform.mShowWord.equals("我的关注")) {
                                //分享我的关注
                                if(SPUtils.getPrefString(mContext,"USER_ID","").equals("")){
                                    Intent myintent = new Intent(mContext, NewLoginActivity.class);
                                    mContext.startActivity(myintent);
                                }else if(SPUtils.getPrefString(mContext.getApplicationContext(),"BIT_AUTH","").equals("True") || SPUtils.getPrefString(mContext.getApplicationContext(),"BIT_AUTH","").equals("1")) {
                                    //我的关注页面
                                    Intent myFollowIntent = new Intent(mContext, MyFollowActivity.class);
                                    // Same extras as the fans screen: article id, title,
                                    // from="art" and type "0".
                                    myFollowIntent.putExtra("id", dataBean.getID());
                                    myFollowIntent.putExtra("content_title", dataBean.getTitle());
                                    myFollowIntent.putExtra("from", "art");
                                    myFollowIntent.putExtra("type","0");
                                    mContext.startActivity(myFollowIntent);
                                }else{
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Any other platform gets the same web card and text shared
                                // directly to the chosen platform.
                                new ShareAction(activity).withMedia(finalWeb).withText(finalStr).setPlatform(share_media)
                                        .setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                                // Only WeChat shows the progress dialog; every
                                                // platform still has its share counted below.
                                                if(share_media==SHARE_MEDIA.WEIXIN) {
                                                    showProgressDialog();
                                                }
                                                //统计文章分享量
                                                NetModelImpl netModel=new NetModelImpl();
                                                Map<String,String> mMap=new HashMap<>();
                                                // The count is posted when sharing starts, before
                                                // onResult, onError or onCancel, so cancelled shares
                                                // are counted as well.
                                                mMap.put("OP","Article_Share");
                                                mMap.put("Member_ID",SPUtils.getPrefString(mContext.getApplicationContext(),"USER_ID",""));
                                                mMap.put("Articel_ID",dataBean.getID());
                                                netModel.postNetValue(Constants.LIVEZX, mMap, new NetConnectionBack() {
                                                    @Override
                                                    public void onSuccess(String data) {
                                                        try {
                                                            //处理分享标识
                                                            JSONObject obj=new JSONObject(data);
                                                            // Only 200 raises Int_Share, for example "7" to "8";
                                                            // no flag is set for shares.
                                                            if(obj.getString("errorCode").equals("200")) {
                                                                int num=Integer.valueOf(dataBean.getInt_Share())+1;
                                                                dataBean.setInt_Share(num+"");
                                                                mNewHomePage.notifyDataSetChanged();
                                                            }
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    @Override
                                                    public void onError(String error) {

                                                    }
                                                },mContext);
                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA share_media) {
                                                // For platforms other than WeChat mProgressDialog
                                                // may still be null or hold an earlier dialog; the
                                                // null check keeps this call from throwing.
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media) {
                                                dismissProgressDialog();
                                            }
                                        }).share();
                            }
                        }
                    }).open();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaced on each WeChat share start, so only the latest dialog can be dismissed.
     */
    private ProgressDialog mProgressDialog;
    private void dismissProgressDialog() {
        if(mProgressDialog != null)
            mProgressDialog.dismiss();
    }

    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back can cancel it, but a touch outside cannot.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.shareing));
        mProgressDialog.show();
    }
}
