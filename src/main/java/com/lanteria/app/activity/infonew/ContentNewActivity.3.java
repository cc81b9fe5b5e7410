package com.lanteria.app.activity.infonew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.blankj.utilcode.util.LogUtils;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.widget.MyScrollview;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Article detail screen for mArticel_ID. It posts favourite, follow and like requests and opens a
 * bottom comment dialog. Every network callback checks isFinishing() before touching views or the
 * progress dialog.
 */
public class ContentNewActivity extends BaseActivity implements
        View.OnClickListener, MyScrollview.ISmartScrollChangedListener,
        View.OnLayoutChangeListener, PLOnErrorListener, PLOnCompletionListener {

    private TextView tv_sc;
    private TextView tv_dz;
    private ImageView iv_zan;
    // 设置回复
    private View mTvRelease;
    private View mRelativeRelease;
    private EditText mEtComment;
    private Dialog mDialogRelease;
    protected String mArticel_ID;// 文章ID
    private ImageView mImgTitleSc;// 收藏图标
    private TextView tv_red_zan;
    /**
     * Like count shown on the tv_red_zan badge. Each successful praise response adds one to it
     * locally.
     */
    private int mPraiseNum;
    private Button btn_gz;
    /**
     * Supplies the author's Member_ID for follow and unfollow. It must be set before connectGZ or
     * connectQXGZ runs, or getMember_ID() throws.
     */
    private ZXInfo.Data tempBean;
    /**
     * Adds the article to the current user's favourites. Only an ErrorCode of "200" switches the
     * UI to the favourited state.
     */
    private void connecs() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "ArticleAttention");
        params.put("Articel_ID", "" + mArticel_ID);
        params.put("Member_ID", "" + SPUtils.getPrefString(
                getApplicationContext(), "USER_ID", ""));
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<Status>>>() {

            @Override
            public void onBefore(Request request, int id) {
                // A response can arrive after the activity starts finishing. Showing a dialog on a
                // finishing activity can fail, so it is skipped.
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(
                        ContentNewActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<Status>> response) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                if (isFinishing()) {
                    return;
                }
                try {
                    if (response != null
                            && "200".equals(response.getErrorCode())) {
                        // Label, colour, left icon and the title icon mImgTitleSc all change
                        // together. conneqxcs must restore all four to keep them consistent.
                        tv_sc.setText(getResources().getText(
                                R.string.yishoucang));

                        ToastUtils
                                .showToast(
                                        ContentNewActivity.this,
                                        getResources().getString(
                                                R.string.yishoucang));
                        tv_sc.setTextColor(0xffff0000);

                        // setCompoundDrawables does not size the drawable itself. Without
                        // setBounds the icon has empty bounds and does not appear.
                        Drawable drawable = ContextCompat.getDrawable(ContentNewActivity.this, R.drawable.lx_s11c);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        tv_sc.setCompoundDrawables(drawable, null, null, null);
                        mImgTitleSc.setImageResource(R.drawable.item_sc_1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error_msg) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", error_msg);
            }
        });
    }
    /**
     * Removes the article from favourites. This reverses connecs, with the same parameters except
     * the OP value.
     */
    private void conneqxcs() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "ArticleAttention_Del");
        params.put("Articel_ID", mArticel_ID);
        params.put("Member_ID", "" + SPUtils.getPrefString(
                getApplicationContext(), "USER_ID", ""));
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<Status>>>() {

            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(
                        ContentNewActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<Status>> response) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                if (isFinishing()) {
                    return;
                }
                try {
                    if (response != null
                            && "200".equals(response.getErrorCode())) {
                        tv_sc.setText(getResources().getText(
                                R.string.shoucang1));
                        tv_sc.setTextColor(0xff000000);
                        Drawable drawable = ContextCompat.getDrawable(ContentNewActivity.this, R.drawable.lxs_sc);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        tv_sc.setCompoundDrawables(drawable, null, null, null);
                        mImgTitleSc.setImageResource(R.drawable.item_sc_0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error_msg) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", error_msg);
            }
        });
    }
    /**
     * The extra keys "image_urls" and "image_index" must match what ImagePagerActivity reads.
     * position is an index into urls.
     */
    private void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * 直播间用户关注	 客户信息id
     */
    private void connectGZ() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "AddAttention");
        params.put("Member_ID", SPUtils.getPrefString(
                getApplicationContext(), "USER_ID", ""));
        // The followed user comes from tempBean, so a null tempBean fails here before any request
        // is sent.
        params.put("Member_ID_Friend",tempBean.getMember_ID());
        params.put("Name", SPUtils.getPrefString(
                getApplicationContext(), "username", ""));
        // Follow posts to Constants.LIVEURL, but unfollow posts to Constants.CONCERN. Each OP
        // value goes with its own endpoint.
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEURL, params, new HttpCallBack<ServerCallbackModel<List<Status>>>() {

            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(
                        ContentNewActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<Status>> response) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                if (isFinishing()) {
                    return;
                }
                try {
                    if (response != null
                            && "200".equals(response.getErrorCode())) {
                        btn_gz.setText(getResources().getText(R.string.yiguanzhu));
                        btn_gz.setTextColor(ContextCompat.getColor(ContentNewActivity.this,R.color.gray));
                        btn_gz.setBackgroundResource(R.drawable.content_gz_bg_0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error_msg) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", error_msg);
            }
        });
    }

    /**
     * 直播间用户取消关注	 客户信息id
     */
    private void connectQXGZ() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "DelAttention");
        params.put("Member_ID", SPUtils.getPrefString(
                getApplicationContext(), "USER_ID", ""));
        params.put("Member_ID_Friend", tempBean.getMember_ID());

        HttpRequestClients.postNetValue(tagHttp, Constants.CONCERN, params, new HttpCallBack<ServerCallbackModel<List<Status>>>() {

            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(
                        ContentNewActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<Status>> response) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                if (isFinishing()) {
                    return;
                }
                try {
                    if (response != null
                            && "200".equals(response.getErrorCode())) {
                        btn_gz.setText(getResources().getText(R.string.jiaguanzhu));
                        btn_gz.setTextColor(ContextCompat.getColor(ContentNewActivity.this,R.color.white));
                        btn_gz.setBackgroundResource(R.drawable.content_gz_bg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error_msg) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", error_msg);
            }
        });
    }
    /**
     * Likes the article. A response with any code is also recorded locally through
     * UserInfoUtils.articlePraise.
     */
    private void connectDZ() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Article_Praise");
        params.put("Articel_ID", mArticel_ID);
        params.put("Member_Id", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));

        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<Status>>>() {

            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(
                        ContentNewActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<Status>> response) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                if (isFinishing()) {
                    return;
                }
                try {
                    // The local praise record is written for every non-null response, including
                    // non-200 ones, before the code is checked.
                    if (response != null) {
                        UserInfoUtils.articlePraise(getApplicationContext(),mArticel_ID);
                    }
                    // A response without "200" is still shown as liked and triggers the "already
                    // praised" toast. The count is only incremented on "200".
                    if ("200".equals(response.getErrorCode())) {
						 // 点赞成功
                        mPraiseNum++;
                        if (mPraiseNum > 0) {
                            tv_red_zan.setVisibility(View.VISIBLE);
                        }
                        // Badge capped for width: 99 shows "99"; 100 or more shows "99+" at text
                        // size 6.
                        if (mPraiseNum > 99) {
                            tv_red_zan.setText("99+");
                            tv_red_zan.setTextSize(6);
                        } else {
                            tv_red_zan.setText(mPraiseNum+"");
                        }
						 tv_dz.setText(getResources().getText(R.string.yidianzan));
						 tv_dz.setTextColor(0xffff0000);
						 Drawable drawable = ContextCompat.getDrawable(ContentNewActivity.this, R.drawable.lx_dz);
						 Drawable drawable1 = ContextCompat.getDrawable(ContentNewActivity.this, R.drawable.lx_dzz);
						 // The liked icon is sized to the unliked icon's minimum size, so the
						 // label does not shift when the icon swaps.
						 drawable1.setBounds(0, 0,
                         drawable.getMinimumWidth(),
                         drawable.getMinimumHeight());
						 tv_dz.setCompoundDrawables(drawable1, null, null, null);
                        iv_zan.setImageResource(R.drawable.lx_dzz);
						 // The list of liker avatars is refreshed only after a new like, not in
						 // the else branch.
						 getFabulousHeadImageList();
                    } else {
                        tv_dz.setText(getResources().getText(R.string.yidianzan));
                        Drawable drawable = ContextCompat.getDrawable(ContentNewActivity.this, R.drawable.lx_dz);
                        Drawable drawable1 = ContextCompat.getDrawable(ContentNewActivity.this, R.drawable.lx_dzz);
                        drawable1.setBounds(0, 0,
                                drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        tv_dz.setCompoundDrawables(drawable1, null, null, null);

                        tv_dz.setTextColor(0xffff0000);
                        iv_zan.setImageResource(R.drawable.lx_dzz);
                        Toast.makeText(ContentNewActivity.this,R.string.have_praised,Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error_msg) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", error_msg);
            }
        });
    }

    /**
     * 评论前对话框弹出
     *
     * @param articleComentsMemberId
     */
    private void show(final String articleComentsMemberId, String replayName, final String articleComentsId, final String articleComentsType, final int position) {

        // A new dialog and view are built on each call, and the fields point to the latest one.
        mDialogRelease = new Dialog(this, R.style.ActionSheetDialogStyle);
        mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRelativeRelease = LayoutInflater.from(this).inflate(R.layout.dialog_content, null);
        mEtComment = (EditText) mRelativeRelease.findViewById(R.id.et_nr);
        mTvRelease = mRelativeRelease.findViewById(R.id.btn_fb);
        // replayName must not be null. A non-empty name prefills "//@name: ", so a reply to "Tom"
        // starts as "//@Tom: ".
        if (!replayName.equals("")){
            mEtComment.setText("//@"+replayName+": ");
        }
        // This listener is set before the TextWatcher exists, so the prefill does not trigger the
        // watcher. The button keeps this listener until the first edit.
        mTvRelease.setOnClickListener(view -> cont(articleComentsMemberId,articleComentsId,articleComentsType,position));
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                Log.e("ContentActivity",str);
                // An empty field removes the click listener and shows the inactive background. Any
                // text restores both.
                if (str.equals("")){
                    mTvRelease.setBackgroundDrawable(ContextCompat.getDrawable(ContentNewActivity.this,R.drawable.btn_shape_fb_0));
                    mTvRelease.setOnClickListener(null);
                }else {
                    mTvRelease.setBackgroundDrawable(ContextCompat.getDrawable(ContentNewActivity.this,R.drawable.btn_shape_fb_1));
                    mTvRelease.setOnClickListener(view -> cont(articleComentsMemberId,articleComentsId,articleComentsType,position));
                }
            }
        });
        // 将布局设置给Dialog
        int width = getWindowManager().getDefaultDisplay().getWidth();//确认dialog弹出布局宽度
        // The content spans the full display width, so the sheet fills the screen horizontally.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialogRelease.setContentView(mRelativeRelease, layoutParams);
        mEtComment.setFocusable(true);
        mEtComment.setFocusableInTouchMode(true);
        mEtComment.requestFocus();
        // 请求获得dialog的window窗口
        final Window dialogWindow = mDialogRelease.getWindow();
        // 设置dialog在屏幕底部
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With bottom gravity, y = 0 keeps the dialog flush with the bottom edge.
        lp.y = 0;// 新位置Y坐标

        dialogWindow.setAttributes(lp);
        // Clearing this flag lets the dialog window take input-method focus, so the soft keyboard
        // can open for mEtComment.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);//去除setcontentview 弹起软键
        mEtComment.setFocusableInTouchMode(true);

        mEtComment.requestFocus();
        Log.e("tag1", mEtComment.hasFocus() + "");
        // This is posted before show() but runs at least 100 ms later on the same looper. By then
        // the dialog window is shown and the EditText can take the keyboard.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                Log.e("tag3", mEtComment.hasFocus() + "");

                InputMethodManager imm = (InputMethodManager) mEtComment
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(
                        mEtComment,
                        0);
            }

        }, 100);
        // 显示对话框
        mDialogRelease.show();
    }
}
