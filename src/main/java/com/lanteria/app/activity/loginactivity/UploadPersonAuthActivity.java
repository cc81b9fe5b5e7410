/*
 * Collects a personal verification request: a category from a two-level channel list, real name,
 * nickname, ID number and three ID photos (front, back, hand-held), plus an optional head picture,
 * then submits it and moves to a result or payment screen depending on the fees. onCreate forwards
 * the incoming authid and int_type extras to SafWriteAuthInfoActivity and finishes at once. The
 * other methods work as one flow: a picture tap checks permissions, a popup offers camera or
 * album, onActivityResult decodes the picture and uploads it, and the returned address is kept for
 * the final submit. The channel list, picture maps, fee totals and the slot being edited are
 * fields shared by these asynchronous callbacks. Payment goes through the Alipay PayTask or the
 * WeChat PayReq, and either path ends on AuthInfoActivity.
 */
package com.lanteria.app.activity.loginactivity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.AccountAuthenticationResultActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.enterpriseactivity.ApplyEnterPriseMoneyActivity;
import com.lanteria.app.activity.enterpriseactivity.AuthInfoActivity;
import com.lanteria.app.activity.saf_auth.SafWriteAuthInfoActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.moudel.AuthRejectBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.TestBean;
import com.lanteria.app.moudel.WxpayBean;
import com.lanteria.app.utils.AppListUtils;
import com.lanteria.app.utils.Bimp;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PublicWay;
import com.lanteria.app.utils.Res;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.MyEditText;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click on this screen and on its picture popups is routed to onClick. The fields below
 * carry state between the click handlers, network callbacks and activity results.
 */
public class UploadPersonAuthActivity extends BaseActivity implements View.OnClickListener {

    private View mTvSubmit;

    private ProgressDialog mProgressDialog;
    /**
     * HEAD, FRONT, BACK and HAND name the picture slot being edited. onClick stores one in
     * clickPicType, and chooseIdPic copies it into mIdType, which the result handlers and upload
     * callbacks read to decide where a picture goes.
     */
    private static final int HEAD = 1000;
    private static final int FRONT = 1001;
    private static final int BACK = 1002;
    private static final int HAND = 1003;
    /**
     * Request codes for the ID-photo album picker and camera. The head-picture flow uses the plain
     * codes 1, 2 and 3 in onActivityResult instead.
     */
    private static final int GET_PHOTO_FROM_ALBUM = 2001;
    private static final int RESULT_CAMERA_ONLY = 2002;
    private static final int RESULT_CAMERA_CROP_PATH_RESULT = 2003;
    /**
     * Channel list from getChList. The popup adapters and getMember_AuthInfo_v2 read it, so it has
     * to be set before either of them runs.
     */
    private TestBean chBean;
    private String strPics;
    /**
     * Toggle read by selectType; showPopupWindow resets it to false as soon as the popup is built.
     */
    private boolean isShow;
    private PopupWindow popupWindow;
    private Uri imageCropUri;
    private Uri imageUri;
    /**
     * Decoded ID pictures keyed by FRONT, BACK and HAND. Their uploaded addresses go in
     * mMapPicStrs under 0, 1 and 2 instead, and submitInfo requires three entries in each map.
     */
    private Map<Integer, Bitmap> mMapPics = new HashMap<>();
    private Map<Integer, String> mMapPicStrs = new HashMap<>();
    private ChannelAdapter channelAdapter;
    private int intNum = 0;
    /**
     * Category IDs sent as channel_one and channel_two. They stay empty until the popup sets them
     * or saved auth info restores them.
     */
    private String channelOne = "";
    private String channelTwo = "";
    private EditText mTvAuthenticateEntity;
    private final int SDK_PAY_FLAG = 1002;
    /**
     * Receives the message posted after the PayTask returns. It ignores what and obj, so every
     * payment outcome opens AuthInfoActivity and closes this screen.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startActivity(new Intent(UploadPersonAuthActivity.this, AuthInfoActivity.class));
            finish();
        }
    };
    private TextView tvCancle;
    private TextView tvConfirm;
    private String mUserId = "";

    private EditText mEtName;
    private EditText mEtContent;
    private MyEditText mEtIdNumber;

    private ImageView mImgAddFrontId;
    private ImageView mImgAddBackId;
    private ImageView mImgAddHandId;

    private TextView mBtnSubmit;

    private TextView mTvHuifeiName;
    private TextView mTvHuifei;
    private TextView mTvFeiyongZongji;

    private PopupWindow mPopWnd;
    private PopupWindow mPopPayType;

    private String mHeadImgUrl = "";

    private ImageView mImgAddBack;
    private ImageView mImgAddFront;
    private ImageView mImgAddHand;

    private CircleImageView mImgHead;
    private TextView mTvChannel;
    private TextView mTvBaozhengjin;
    private TextView mTvAuthenticationCreatorProtocol;

    /**
     * Fee name, fee and deposit come from the intent extras or from saved auth info. mTotal is
     * deposit plus fee, and on submit it decides whether a payment screen follows.
     */
    private String mAmountName = "";
    private double mAmount = 0.00;

    private double mAmountDeposit = 0.00;
    private double mTotal;
    private String mAuthid = "";
    private String mIntType = "";
    private String mAuthurl = "";
    private String mState = "";

    private View mTvBack;

    private AutoLinearLayout mLinearParent;
    private int mIdType;
    private String TAG = "UploadPersonAuth";
    /**
     * Path of the last camera or crop target. It is set before the camera starts so the
     * RESULT_CAMERA_ONLY result can decode the same file.
     */
    private String imageFilePath = "";
    private ListView lv1;
    private ListView lv2;
    /**
     * Slot chosen by the last picture tap. It is kept across the permission request so
     * onRequestPermissionsResult can still open the right chooser.
     */
    private int clickPicType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        // Each extra has "" appended, so a missing extra arrives as the text "null" rather than as
        // null.
        startActivity(new Intent(UploadPersonAuthActivity.this, SafWriteAuthInfoActivity.class)
                .putExtra("authid", getIntent().getStringExtra("authid") + "")
                .putExtra("int_type", getIntent().getStringExtra("int_type") + ""));
        // No layout is set before finishing, so the other screen takes over from here.
        finish();
    }


    /**
     * 获取认证用户信息
     */
    private void getMember_AuthInfo_v2() {
        // Loads the member's earlier submission and fills the form with it, including category,
        // real name, photos and fees. The dialog shown here is the one both callbacks dismiss.
        showProgressDialog("认证信息获取中");
        RequestParams params = new RequestParams(this);
        params.put("op", "GetMember_AuthInfo_v2");
        params.put("Member_ID", mUserId + "");
        params.put("ClearCache", "1");
        com.zhy.http.okhttp.OkHttpUtils.post().params(params).url(Constants.USER).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only dismisses the dialog and logs; the form stays as it was.
                mProgressDialog.dismiss();
                Log.e("GetMember_AuthInfo_v2", "onError");

            }

            @Override
            public void onResponse(String response, int id) {
                mProgressDialog.dismiss();
                Log.e("onResponse", response + "");
                try {
                    Gson gson = new Gson();
                    AuthRejectBean enBean = gson.fromJson(response, AuthRejectBean.class);
                    // Only JSON syntax errors are caught in this callback, so data is read only
                    // after errorCode is "200" and the list holds at least one entry.
                    if (enBean.getErrorCode().equals("200") && !enBean.getData().isEmpty()) {
                        // Only the first entry of the data list is used.
                        AuthRejectBean.Data data = enBean.getData().get(0);
                        //二级分类
                        for (int j = 0; j < chBean.getData().size(); j++) {
                            //回显menu--二级分类
                            if (data.getChannel_two_name().equals("")) {
                                // The loop body does not use j, so every pass repeats the same
                                // assignments. With an empty channel list none of them run, while
                                // mAuthid and mIntType below still update. An empty second-level
                                // name means only a first-level category was chosen.
                                mTvChannel.setText(data.getChannel_one_name());
                                mTvChannel.setTag(data.getCaiJi_Channel_one());
                                channelOne = data.getCaiJi_Channel_one();
                            } else {
                                mTvChannel.setText(data.getChannel_two_name());
                                mTvChannel.setTag(data.getCaiJi_Channel_two());
                                channelTwo = data.getCaiJi_Channel_two();
                            }
                            mTvAuthenticateEntity.setText(data.getRealName());
                            // CertifiedImage is split on '|', the separator toSubmit joins with.
                            // For example, "a|b|c" gives three parts loaded into front, back and
                            // hand. With fewer than three parts no photo is restored, and
                            // submitInfo will ask for photos again.
                            String[] split = data.getCertifiedImage().split("\\|");
                            if (split.length > 2) {
                                GlideUtils.loadPic(getApplicationContext(), split[0], mImgAddFrontId);
                                GlideUtils.loadPic(getApplicationContext(), split[1], mImgAddBackId);
                                GlideUtils.loadPic(getApplicationContext(), split[2], mImgAddHandId);
                                // getBitmap downloads each picture on the calling thread. A failed
                                // download stores null, which still counts toward the three
                                // entries submitInfo checks.
                                mMapPics.put(FRONT, getBitmap(split[0]));
                                mMapPics.put(BACK, getBitmap(split[1]));
                                mMapPics.put(HAND, getBitmap(split[2]));
                                // Keys 0, 1 and 2 match the positions saveBitmapFile uses for
                                // front, back and hand.
                                mMapPicStrs.put(0, split[0]);
                                mMapPicStrs.put(1, split[1]);
                                mMapPicStrs.put(2, split[2]);
                            }
                            mTvHuifeiName.setText(data.getAmountName());
                            mTotal = 0;
                            // An empty deposit string is read as 0. For example, deposit "50" and
                            // fee "20" give mTotal 50 here and 70 after the fee is added below.
                            mAmountDeposit = Double.parseDouble(data.getAmount_deposit().equals("") ? "0" : data.getAmount_deposit());
                            // A zero deposit hides the deposit row; otherwise the deposit starts
                            // the total.
                            if (mAmountDeposit == 0) {
                                findViewById(R.id.linear_baozhengjin).setVisibility(View.GONE);
                            } else {
                                mTotal = mAmountDeposit;
                                findViewById(R.id.linear_baozhengjin).setVisibility(View.VISIBLE);
                                mTvBaozhengjin.setText("¥" + mAmountDeposit);
                            }
                            mAmount = Double.parseDouble(data.getAmount().equals("") ? "0" : data.getAmount());
                            if (mAmount == 0) {
                                // A zero fee shows the free label instead of a price.
                                mTvHuifei.setText("免费");
                            } else {
                                mTvHuifei.setText("¥" + mAmount);
                            }
                            mAmountName = data.getAmountName();
                            mTvHuifeiName.setText(mAmountName);
                            mTotal += mAmount;
                            mTvFeiyongZongji.setText(mTotal + "");
                        }
                        // The authid and int type saved here are sent again by toSubmit and passed
                        // on to the payment screen.
                        mAuthid = data.getAuthID();
                        mIntType = data.getInt_type_news();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    private void initData() {
        Intent intent = getIntent();
        // Values come from the extras of the screen that opens this one. getDoubleExtra falls back
        // to 0 when a fee is absent, so a missing fee counts as free.
        mAmountName = intent.getStringExtra("AmountName");
        mAmount = intent.getDoubleExtra("Amount", 0);
        mAmountDeposit = intent.getDoubleExtra("Amount_deposit", 0);
        mAuthid = intent.getStringExtra("authid");
        mIntType = intent.getStringExtra("int_type");
        mAuthurl = intent.getStringExtra("Authurl");
        mState = intent.getStringExtra("state");
        // The total is computed the same way as for saved info, but prices are shown without the
        // currency sign.
        mTotal = 0;
        if (mAmountDeposit == 0) {
            findViewById(R.id.linear_baozhengjin).setVisibility(View.GONE);
        } else {
            mTotal = mAmountDeposit;
            findViewById(R.id.linear_baozhengjin).setVisibility(View.VISIBLE);
            mTvBaozhengjin.setText(mAmountDeposit + "");
        }
        if (mAmount == 0) {
            mTvHuifei.setText("免费");
        } else {
            mTvHuifei.setText(mAmount + "");
        }
        mTvHuifeiName.setText(mAmountName);
        mTotal += mAmount;
        mTvFeiyongZongji.setText(mTotal + "");

        // The ID number, name, head picture and job text are prefilled from values stored in
        // SPUtils.
        mEtIdNumber.setText(SPUtils.getPrefString(getApplicationContext(), "cardid", ""));
        String prefStringName = SPUtils.getPrefString(getApplicationContext(), "username", "");
        // A stored name containing **** is treated as masked, so the field is cleared and left
        // editable. Any other name is filled in and made unfocusable so it cannot be edited.
        if (prefStringName.contains("****")) {
            mEtName.setText("");
        } else {
            mEtName.setText(prefStringName);
            mEtName.setFocusable(false);
            mEtName.setFocusableInTouchMode(false);
        }


        // An empty stored address leaves the head view untouched. One specific default-image
        // address is replaced by an empty path. Other addresses have the 100 by 100 size in the
        // address changed to 200 by 200.
        mHeadImgUrl = SPUtils.getPrefString(getApplicationContext(), "headimgurl", "");
        if (!mHeadImgUrl.equals("")) {
            Log.e("headimgurl", mHeadImgUrl);
            if (mHeadImgUrl.equals("http://api.app.example/images/no-img_mid_.jpg")) {
                GlideUtils.loadHead(getApplicationContext(), "", mImgHead);
            } else {
                GlideUtils.loadHead(getApplicationContext(),
                        mHeadImgUrl.replace("width=100&height=100", "width=200&height=200"), mImgHead);
            }
        }
        mEtContent.setText(SPUtils.getPrefString(getApplicationContext(), "job_business", ""));
    }


    private void initViews() {
        // A layout has to be set before this runs. Every view looked up here is used later by
        // initData, initListeners and the popups, which are all anchored on mLinearParent.
        mLinearParent = findViewById(R.id.linear_parent);

        mTvBack = findViewById(R.id.tv_back);
        mImgHead = (CircleImageView) findViewById(R.id.img_head);

        mEtName = findViewById(R.id.et_name);
        mEtContent = findViewById(R.id.et_content);

        mTvChannel = findViewById(R.id.tv_channel);
        mTvAuthenticateEntity = findViewById(R.id.tv_authenticate_entity);

        mEtIdNumber = findViewById(R.id.et_id_number);
        mImgAddFrontId = findViewById(R.id.img_add_front_id);
        mImgAddBackId = findViewById(R.id.img_add_back_id);
        mImgAddHandId = findViewById(R.id.img_add_hand_id);

        mTvBaozhengjin = findViewById(R.id.tv_baozhengjin);
        mTvHuifeiName = findViewById(R.id.tv_huifei_name);
        mTvHuifei = findViewById(R.id.tv_huifei);
        mTvFeiyongZongji = findViewById(R.id.tv_feiyong_zongji);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mTvAuthenticationCreatorProtocol = findViewById(R.id.tv_authentication_creator_protocol);
    }

    /**
     * Only the form views are wired here. chooseIdPic wires its popup views to the same onClick.
     */
    private void initListeners() {
        mTvBack.setOnClickListener(this);
        mImgHead.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mImgAddFrontId.setOnClickListener(this);
        mImgAddBackId.setOnClickListener(this);
        mImgAddHandId.setOnClickListener(this);
        mTvAuthenticationCreatorProtocol.setOnClickListener(this);
        mTvChannel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submitInfo();
                break;
            case R.id.img_head:
                // Each picture tap records its slot first, because the permission check may finish
                // later in onRequestPermissionsResult, which reads clickPicType.
                clickPicType = HEAD;
                checkPermissionAndLoadImages();
                break;
            case R.id.img_add_front_id:
                clickPicType = FRONT;
                checkPermissionAndLoadImages();
                break;
            case R.id.img_add_back_id:
                clickPicType = BACK;
                checkPermissionAndLoadImages();
                break;
            case R.id.img_add_hand_id:
                clickPicType = HAND;
                checkPermissionAndLoadImages();
                break;
            case R.id.tv_authentication_creator_protocol:    // 进入认证创作者协议界面
                // A substring over the full length returns BASE_URL unchanged, so the protocol
                // address is BASE_URL followed by mAuthurl from the intent.
                String baseUrl = Constants.BASE_URL.substring(0,Constants.BASE_URL.length());
                Log.e("链接","--->"+(baseUrl+mAuthurl));
                startActivity(new Intent(this, ShopGoodsWebActivity.class)
                        .putExtra("WEB_TITLE", "")
                        .putExtra("AD_ARTICLE_ID", "")
                        .putExtra("GOODS_SHOP_URL", baseUrl+mAuthurl));
                break;
            case R.id.tv_channel:
                selectType();
                break;
            // These three IDs belong to the popup built in chooseIdPic, so mPopWnd is set whenever
            // they are clicked.
            case R.id.tv_pop_album:
                loadPopAlbum();
                break;
            case R.id.tv_pop_camera:
                loadPopCamera();
                break;
            case R.id.tv_pop_cancle:
                mPopWnd.dismiss();
                break;
            case R.id.tv_back:
                // This goes through onBackPressed, so the exit confirmation shows instead of
                // closing directly.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * The head slot opens the picker with request code 2, which leads to cropping and the head
     * upload. The ID slots use GET_PHOTO_FROM_ALBUM, whose picture is decoded and uploaded without
     * cropping. In both cases the selected-bitmap list is cleared and PublicWay.num is set to 1
     * first.
     */
    private void loadPopAlbum() {
        mPopWnd.dismiss();
        if (mIdType == HEAD) {
            mPopWnd.dismiss();
            Res.init(this);
            if (Bimp.tempSelectBitmap.size() > 0) {
                Bimp.tempSelectBitmap.clear();
            }
            PublicWay.num = 1;

            ImageSelectorUtils.openPhoto(this, 2, true, 0);
        } else {
            Res.init(this);
            if (Bimp.tempSelectBitmap.size() > 0) {
                Bimp.tempSelectBitmap.clear();
            }
            PublicWay.num = 1;

            ImageSelectorUtils.openPhoto(this, GET_PHOTO_FROM_ALBUM, true, 0);
        }

    }


    /**
     * Head photos are taken with request code 1 and cropped afterwards. ID photos use
     * RESULT_CAMERA_ONLY and are uploaded without cropping.
     */
    private void loadPopCamera() {
        mPopWnd.dismiss();

        if (mIdType == HEAD) {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                Intent intent_photo = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // This external path becomes imageUri, which is only used by the first
                // EXTRA_OUTPUT below.
                imageFilePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/YouJiao/xxt_teacher/pic/"
                        + System.currentTimeMillis() + ".jpg";
                File out = new File(imageFilePath);
                imageUri = Uri.fromFile(out);
                // 将拍照结果保存至photo_file的Uri中，不保留在相册中
                intent_photo.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The camera writes small.jpg in the app's cache, handed to it through the FileProvider.
                uritempFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), "small.jpg"));
                // This second EXTRA_OUTPUT replaces the one above, so the camera writes only to
                // uritempFile, which onActivityResult case 1 then crops.
                intent_photo.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
                // The camera app needs write access to the FileProvider address to save the photo
                // there.
                intent_photo.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent_photo.putExtra("outputFormat",
                        Bitmap.CompressFormat.JPEG.toString());
                startActivityForResult(intent_photo, 1);
            } else {
                // Without mounted storage no camera starts; only the toast appears.
                Toast.makeText(UploadPersonAuthActivity.this,
                        "SD卡不存在,不能进行拍照功能..", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The photo is written to temp.jpg in the app's cache, handed to the camera through
            // the FileProvider. RESULT_CAMERA_ONLY reads it back from imageFilePath.
            imageFilePath = new File(getCacheDir(), "temp.jpg").getPath();
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(imageFilePath));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // With return-data false the photo is expected in the output file rather than in the
            // result intent.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 根据用户点击拍照之前返回的uri地址来启动相机
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);  // no face detection

            startActivityForResult(intent, RESULT_CAMERA_ONLY);
        }
    }


    /**
     * Permission requests use code 222, which onRequestPermissionsResult matches. When external
     * storage is not mounted, the tap is ignored without any message.
     */
    private void checkPermissionAndLoadImages() {
        String  STORAGE= Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String  CAMERA= Manifest.permission.CAMERA;
        int state = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)?0:-1;
        if(state==-1){
            return;
        }
        int permissionStorage = ContextCompat.checkSelfPermission(getApplication(), STORAGE);
        int permissionCamera = ContextCompat.checkSelfPermission(getApplication(), CAMERA);
        // With both permissions already granted, the camera or album chooser opens right away.
        if(permissionStorage == PackageManager.PERMISSION_GRANTED && permissionCamera == PackageManager.PERMISSION_GRANTED){
            chooseIdPic(clickPicType);
        }else{
            // android 13版本兼容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and above the media read permissions are requested instead of
                // write storage, in the order audio, images, video, camera, which
                // onRequestPermissionsResult relies on.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        CAMERA
                }, 222);
            }else{
                // Below Android 13 the order is storage, then camera, so their results sit at
                // indexes 0 and 1.
                ActivityCompat.requestPermissions(this, new String[]{STORAGE,CAMERA},222);
            }
        }
    }
     @Override
     public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
         if(requestCode==222){
             // The storage or image result and the camera result are checked. Their positions
             // follow the order of the array requested above, which differs below and from
             // Android 13.
             int mediaIndex = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? 1 : 0;
             int cameraIndex = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? 3 : 1;
             // For example, on Android 13 a result with four entries is needed, and only images at
             // index 1 and camera at index 3 are checked. An empty result, as when the request is
             // interrupted, fails the length check and shows the settings dialog.
             if (grantResults.length > cameraIndex && grantResults[mediaIndex] == PackageManager.PERMISSION_GRANTED && grantResults[cameraIndex] == PackageManager.PERMISSION_GRANTED){
                 chooseIdPic(clickPicType);
             }else {
                 showExceptionDialog();
             }
         }
     }
    /**
     * 获取权限失败提示
     */
    private void showExceptionDialog() {
        // The dialog cannot be dismissed by back or an outside touch. Confirm closes it and opens
        // this app's settings page; cancel only closes it.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(相机、读写手机存储)”中配置权限。")
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.cancel();
                    startAppSettings();
                })
                .show();
    }
    private void startAppSettings() {
        // The package: scheme plus this app's package name selects its own details page in
        // Settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
    private void selectType() {
        // showPopupWindow sets isShow back to false right away, so later taps on the channel field
        // take this show branch again. The soft keyboard is hidden first so it does not cover the
        // popup.
        if (!isShow) {
            isShow = true;
            //键盘管理类，用来隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            showPopupWindow();
        } else {
            if (popupWindow == null) {
                return;
            }
            popupWindow.dismiss();
            isShow = false;
        }
    }

    private void submitInfo() {
        intNum = 0;
        // Checks run in this order and stop at the first failure: category, real name, nickname,
        // ID number, then three entries in both picture maps.
        if (mTvChannel.getText().toString().equals("")) {
            Toast.makeText(this, R.string.please_select_category, Toast.LENGTH_SHORT).show();
        } else if (mTvAuthenticateEntity.getText().toString().equals("")) {
            ToastUtils.showToast(UploadPersonAuthActivity.this, getResources().getString(R.string.enter_your_real_name));
        } else if (mEtName.getText().toString().equals("")) {
            ToastUtils.showToast(UploadPersonAuthActivity.this, getResources().getString(R.string.enter_your_nick_name));
        } else if (mEtIdNumber.getText().toString().equals("")) {
            ToastUtils.showToast(UploadPersonAuthActivity.this, getResources().getString(R.string.enter_your_id_number));
        } else if (mMapPics.size() < 3 || mMapPicStrs.size() < 3) {
            ToastUtils.showToast(UploadPersonAuthActivity.this, getResources().getString(R.string.please_add_ID_photos));
        } else {
            // The dialog shown here is dismissed by the callbacks in toSubmit.
            showProgressDialog("正在提交审核，请稍候");
            toSubmit();
        }
    }

    private void showProgressDialog(String message) {
        // One dialog is reused for every request, and each call only swaps the message. It can be
        // cancelled with back but not by touching outside it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }


    /**
     * Writes the bitmap as a full-quality JPEG named by the current time and uploads it with OP
     * UpLoadpic. On a non-null reply it shows the picture in the slot named by mIdType and stores
     * the returned address at pos (0 front, 1 back, 2 hand).
     */
    public void saveBitmapFile(final int pos, final Bitmap bitmap) {

        showProgressDialog("图片处理中，请稍候");
        File file = null;
        String string = "" + System.currentTimeMillis();
        // The timestamp from above names both the saved file and the upload part, so each upload
        // gets a new name.
        file = new File("/mnt/sdcard/" + string + ".jpg");//将要保存图片的路径

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            RequestParams params = new RequestParams(this);
            params.put("OP", "UpLoadpic");
            params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
            com.zhy.http.okhttp.OkHttpUtils.post().
                    params(params)
                    .addFile("imgFile", string + ".jpg", file)
                    .url(Constants.LIVEpic)
                    .build()
                    .execute(new CoverImageUrlCallBack() {
                        @Override
                        public void onResponse(CoverImageUrl response, int id) {
                            mProgressDialog.dismiss();
                            if (response != null) {
                                // The slot comes from mIdType as it stands when the reply arrives,
                                // and mMapPics is filled only here, after a successful upload.
                                switch (mIdType) {
                                    case FRONT:
                                        mImgAddFrontId.setImageBitmap(bitmap);
                                        mMapPics.put(FRONT, bitmap);
                                        break;
                                    case BACK:
                                        mImgAddBackId.setImageBitmap(bitmap);
                                        mMapPics.put(BACK, bitmap);
                                        break;
                                    case HAND:
                                        mImgAddHandId.setImageBitmap(bitmap);
                                        mMapPics.put(HAND, bitmap);
                                        break;
                                }
                                Log.e("图片", "onResponse:" + response.getData() + "");
                                // The address from the reply is what toSubmit later joins into
                                // CertifiedImage.
                                mMapPicStrs.put(pos, response.getData());

                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed upload leaves both picture maps unchanged, so the slot
                            // still counts as missing.
                            mProgressDialog.dismiss();
                            ToastUtils.showToast(UploadPersonAuthActivity.this, "图片上传失败，请重试");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            mProgressDialog.dismiss();
            ToastUtils.showToast(UploadPersonAuthActivity.this, "图片上传失败，请重试");
        }

    }

    private void toSubmit() {
        if (mTvAuthenticateEntity.getText().equals("")) {
            ToastUtils.showToast(UploadPersonAuthActivity.this, getResources().getString(R.string.enter_your_real_name));
        } else {
            // The picture addresses are joined with '|' and the trailing '|' is cut off. For
            // example, a, b and c under keys 0, 1 and 2 give "a|b|c". submitInfo has already
            // required three entries, so the string is not empty at this point.
            strPics = "";
            for (int i : mMapPicStrs.keySet()) {
                strPics = strPics + mMapPicStrs.get(i) + "|";
            }
            strPics = strPics.substring(0, strPics.length() - 1);
            Map<String, String> params = new HashMap<String, String>();
            params.put("op", "Authentication_v2");
            params.put("user_Group_ID", Constants.GROUPID);
            params.put("Account_ID", Constants.ACCOUNT_ID);
            params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
            params.put("authid", mAuthid);
            params.put("int_type_new", mIntType + "");
            params.put("nickName", mEtName.getText().toString());
            params.put("realName", mTvAuthenticateEntity.getText().toString());
            params.put("job_business", mEtContent.getText().toString());
            params.put("Card_ID", mEtIdNumber.getText().toString());
            params.put("channel_one", channelOne);
            params.put("channel_two", channelTwo);
            params.put("CertifiedImage", strPics);
            // The language is zh when the locale's country is CN and en for every other country.
            params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en");
            params.put("APPType", "android");
            params.put("PlantType", "1");
            com.zhy.http.okhttp.OkHttpUtils
                    .post()
                    .params(params)
                    .url(Constants.USER)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            mProgressDialog.dismiss();
                            ToastUtils.showToast(UploadPersonAuthActivity.this, "提交失败，请重试");
                        }

                        @Override
                        public void onResponse(Status response, int id) {
                            mProgressDialog.dismiss();
                            // On code 200 the total decides the next screen. A total of 0 opens
                            // the result screen; anything else opens the payment screen with fee,
                            // deposit, authid and int type. Either way this screen finishes. Other
                            // codes show the data text as a toast.
                            if (response.getErrorCode().equals("200")) {
                                if (mTotal == 0) {
                                    Intent intentAct = new Intent(UploadPersonAuthActivity.this, AccountAuthenticationResultActivity.class);
                                    startActivity(intentAct);
                                } else {
                                    //  去付款
                                    Intent intentEnterPrisePay = new Intent(UploadPersonAuthActivity.this, ApplyEnterPriseMoneyActivity.class);
                                    intentEnterPrisePay.putExtra("AmountName", mAmountName);
                                    intentEnterPrisePay.putExtra("Amount", mAmount);
                                    intentEnterPrisePay.putExtra("Amount_deposit", mAmountDeposit);
                                    intentEnterPrisePay.putExtra("authid", mAuthid);
                                    intentEnterPrisePay.putExtra("int_type", mIntType);
                                    startActivity(intentEnterPrisePay);
                                }
                                finish();
                            } else {
                                ToastUtils.showToast(UploadPersonAuthActivity.this, response.getData());
                            }
                        }
                    });
        }

    }

    /**
     * Tapping the dim background or cancel closes the popup, and cancel also opens
     * AuthInfoActivity. The Alipay button fetches a signed order string; the WeChat button first
     * checks that the com.tencent.mm package is installed.
     */
    private void goPay() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_pay_type, null);
        View viewGroup = popView.findViewById(R.id.linear_view_group);
        View alipay = popView.findViewById(R.id.tv_pop_alipay);
        View wxpay = popView.findViewById(R.id.tv_pop_wxpay);
        View cancle = popView.findViewById(R.id.tv_pop_cancle);
        viewGroup.setOnClickListener(v -> mPopPayType.dismiss());
        alipay.setOnClickListener(v -> {
            mPopPayType.dismiss();
            getAlipayInfo();
        });
        wxpay.setOnClickListener(v -> {
            mPopPayType.dismiss();
            if (!AppListUtils.hasPackage(this, "com.tencent.mm")) {
                ToastUtils.showToast(this, " 您还未安装微信客户端，请选择其他支付方式！");
            } else {
                getPreyPayId();
            }
        });
        cancle.setOnClickListener(v -> {
            mPopPayType.dismiss();
            startActivity(new Intent(this, AuthInfoActivity.class));
        });
        // The popup fills the whole window and is anchored at the bottom of mLinearParent.
        mPopPayType = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopPayType.showAtLocation(mLinearParent, Gravity.BOTTOM,0,0);
        mPopPayType.setOutsideTouchable(true);
        mPopPayType.setFocusable(false);
    }

    /**
     * Requests the order string for the verification fee and hands it to toAlipay. Failures only
     * dismiss the dialog.
     */
    private void getAlipayInfo() {
        showProgressDialog("正在获取支付信息");
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetRenzhenAliPayOrderInfo");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("isSign", "1");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        com.zhy.http.okhttp.OkHttpUtils
                .post()
                .params(params)
                .url(Constants.LIVEZX)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mProgressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            // A 200 reply carries the order string in data. Any other code puts
                            // the message to show in data instead.
                            if (object.getString("errorCode").equals("200")) {
                                toAlipay(object.getString("data"));
                            } else {
                                ToastUtils.showToast(UploadPersonAuthActivity.this, object.getString("data"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only logged, and no payment
                            // starts.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * No progress dialog is shown for this request. A 200 reply is read twice: first as a
     * JSONObject for errorCode, then by Gson into WxpayBean.
     */
    private void getPreyPayId() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberAuthWxPay");
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID + "");
        params.put("Account_ID", Constants.ACCOUNT_ID + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        com.zhy.http.okhttp.OkHttpUtils.post().params(params).url(Constants.USER).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged, so the user gets no message.
                Log.e("tag", e.toString() + "");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // 请求成功
                    if (object.getString("errorCode").equals("200")) {
                        Log.e("微信", "200");
                        Gson gson = new Gson();
                        WxpayBean wxpayBean = gson.fromJson(response, WxpayBean.class);
                        toWxpay(wxpayBean);
                    } else {
                        ToastUtils.showToast(UploadPersonAuthActivity.this, "" + object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void toWxpay(WxpayBean wxpayBean) {
        Log.e("微信", "towxpay");
        try {
            // partnerId, prepayId, nonceStr, timeStamp and sign come from the server's data block.
            // The app ID set here is also passed to createWXAPI and registerApp before sendReq.
            PayReq request = new PayReq();
            request.appId = "YOUR_WX_APP_ID";
            request.partnerId = wxpayBean.getData().getPartnerid();
            request.prepayId = wxpayBean.getData().getPrepayid();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wxpayBean.getData().getNoncestr();
            request.timeStamp = wxpayBean.getData().getTimeStamp();
            request.sign = wxpayBean.getData().getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            Log.e("TAG", "getAppid:YOUR_WX_APP_ID");
            api.registerApp("YOUR_WX_APP_ID");
            api.sendReq(request);
        } catch (Exception e) {
            // Any exception, such as a reply without a data block, is only logged.
            e.printStackTrace();
        }
    }

    private void toAlipay(final String string) {
        Runnable payRunnable = () -> {
            // pay blocks until the payment flow ends, which is why it runs on its own thread. Its
            // result string is posted to mHandler, which does not read it.
            PayTask alipay = new PayTask(UploadPersonAuthActivity.this);//生成支付任务
            String result = alipay.pay(string, true);//调用支付，得到付款结果
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void chooseIdPic(int type) {
        // Stores the slot for the result handlers, then shows a full-screen popup whose camera,
        // album, cancel and background views all route to onClick.
        mIdType = type;
        View popView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View viewGroup = popView.findViewById(R.id.linear_view_group);
        View tvCamera = popView.findViewById(R.id.tv_pop_camera);
        View tvAlbum = popView.findViewById(R.id.tv_pop_album);
        View tvCancle = popView.findViewById(R.id.tv_pop_cancle);
        viewGroup.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        // Each call builds a new popup and replaces mPopWnd, which loadPopAlbum, loadPopCamera and
        // the cancel button dismiss.
        mPopWnd = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWnd.showAtLocation(mLinearParent, Gravity.BOTTOM,0,0);
        mPopWnd.setOutsideTouchable(true);
        mPopWnd.setFocusable(false);
    }

    /**
     * Shared by the head camera (small.jpg in the cache through the FileProvider), cropPhoto
     * (small.jpg on external storage) and request 3, which reads the cropped picture back from it.
     */
    private Uri uritempFile;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results go through this switch. The album result for ID photos is handled
        // after it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 拍照返回后进行裁剪
                    Log.e("TAG", "***1");
                    // Case 1 is the head camera; the photo in uritempFile is sent to the crop
                    // step.
                    if (uritempFile != null) {
                        cropPhoto(uritempFile);
                    }
                    break;
                case 2:
                    // Case 2 is the head album pick. The first selected path is turned into a
                    // MediaStore address for cropping.
                    ArrayList<String> pathImages = data.getStringArrayListExtra("select_result");
                    Uri uri = getUri(pathImages.get(0));
                    cropPhoto(uri);
                    break;
                case 3:
                    Log.e("TAG", "***3");
                    // Case 3 is the finished crop. The picture is read back from uritempFile,
                    // decoded and uploaded as the head picture.
                    if (data != null) {
                        // 裁剪后的图片解析成Bitmap对象并上传
                        try (InputStream in = getContentResolver().openInputStream(uritempFile)) {
                            upToServer(BitmapFactory.decodeStream(in));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case RESULT_CAMERA_ONLY:
                    // The slot maps to upload positions 0, 1 and 2. A HEAD slot or any other value
                    // decodes the file but uploads nothing.
                    try {
                        Bitmap bitmapYS = getBitmapYS(imageFilePath);
                        switch (mIdType) {
                            case FRONT:
                                saveBitmapFile(0, bitmapYS);
                                break;
                            case BACK:
                                saveBitmapFile(1, bitmapYS);
                                break;
                            case HAND:
                                saveBitmapFile(2, bitmapYS);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_CAMERA_CROP_PATH_RESULT:
                    try {
                        // This result reads its picture from the real file path behind imageUri
                        // rather than from imageFilePath.
                        Bitmap bitmapYS = getBitmapYS(getRealFilePath(this, imageUri));
                        switch (mIdType) {
                            case FRONT:
                                saveBitmapFile(0, bitmapYS);
                                break;
                            case BACK:
                                saveBitmapFile(1, bitmapYS);
                                break;
                            case HAND:
                                saveBitmapFile(2, bitmapYS);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        // This check sits outside the RESULT_OK test, so it runs whenever the picker returns data,
        // whatever the result code.
        if (requestCode == GET_PHOTO_FROM_ALBUM && data != null) {
            ArrayList<String> imageList = data.getStringArrayListExtra("select_result");
            // Only the first selected path is used, matching PublicWay.num set to 1 before the
            // picker opened.
            String str = imageList.get(0);
            Bitmap bm = getBitmapYS(str);
            switch (mIdType) {
                case FRONT:
                    saveBitmapFile(0, bm);
                    break;
                case BACK:
                    saveBitmapFile(1, bm);
                    break;
                case HAND:
                    saveBitmapFile(2, bm);
                    break;
            }
        }
    }

    /**
     * Looks up the MediaStore row whose file path equals the decoded path and builds a content
     * address from its _ID. A null path, or no match (ID 0), gives null.
     */
    private Uri getUri(String path) {
        if (path != null) {
            path = Uri.decode(path);//解码，防止中文出现乱码
            Log.d(TAG, "path2 is " + path);
            ContentResolver cr = getContentResolver();
            StringBuffer buff = new StringBuffer();
            buff.append("(")
                    .append(MediaStore.Images.ImageColumns.DATA)
                    .append("=")
                    .append("?")
                    .append(")");
            Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID},
                    buff.toString(), new String[]{path}, null);
            int index = 0;
            // When several rows match, the last one read wins.
            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                // 获取图片的ID
                index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            }
            cur.close();
            if (index != 0) {
                Uri uri_temp = Uri
                        .parse("content://media/external/images/media/" + index);
                Log.d(TAG, "uri_temp is " + uri_temp);
                if (uri_temp != null) {
                    return uri_temp;
                }
            }
        }
        return null;
    }


    /**
     * Starts the system crop action for a 1:1 result of 300 by 300 pixels and comes back with
     * request code 3.
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // After the camera the picture is this app's own content:// address, which the crop may read.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String state = Environment.getExternalStorageState();
        // When storage is mounted, an external file is put as EXTRA_OUTPUT first, but the later
        // put of uritempFile replaces it, so the crop writes small.jpg on external storage.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            imageFilePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/YouJiao/xxt_teacher/pic/"
                    + System.currentTimeMillis() + ".jpg";
            File out = new File(imageFilePath);
            imageUri = Uri.fromFile(out);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        intent.setDataAndType(uri, "image/*");//设置Uri及类型
        intent.putExtra("crop", "true");//可裁剪
        //裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("aspectX", 1);//X方向上的比例
        intent.putExtra("aspectY", 1);//Y方向上的比例
        // With return-data true the crop may also return the picture in the result intent, but
        // case 3 reads the file instead.
        intent.putExtra("return-data", true);
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);

    }

    /**
     * Uploads the cropped head picture with OP ModifiyLoadpic for mUserId. Any reply stores a new
     * random int under url in the text preferences, and a 200 reply also saves data as headimgurl
     * and reloads the head view.
     */
    private void upToServer(Bitmap bitmap) {
        String string = System.currentTimeMillis() + "";
        File file = new File("/mnt/sdcard/" + string + ".jpg");//将要保存图片的路径

        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            final RequestParams params = new RequestParams(this);
            params.put("OP", "ModifiyLoadpic");
            params.put("Member_ID", mUserId);
            com.zhy.http.okhttp.OkHttpUtils
                    .post()
                    .addFile("imgFile", "messenger_01.png", file)
                    .url(Constants.URL)
                    .params(params)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(Status response, int id) {
                            SharedPreferences r = getSharedPreferences("text", MODE_PRIVATE);
                            SharedPreferences.Editor er = r.edit();
                            Random random = new Random();
                            er.putInt("url", random.nextInt());
                            er.apply();
                            if (response != null) {
                                if (response.getErrorCode().equals("200")) {
                                    SPUtils.setPrefString(getApplicationContext(), "headimgurl", response.getData());
                                    GlideUtils.loadHead(getApplicationContext(), response.getData(), mImgHead);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fetches the channel list, keeps it in chBean, and removes hidden entries so the popup
     * adapters show only the rest.
     */
    private void getChList() {
        final RequestParams params = new RequestParams(this);
        params.put("OP", "GetChannelListJson");
        params.put("ClearCache", "1");
        params.put("user_Group_ID", Constants.GROUPID);
        com.zhy.http.okhttp.OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("onResponse", response + "");
                try {
                    Gson gson = new Gson();
                    chBean = gson.fromJson(response, com.lanteria.app.moudel.TestBean.class);
                    // Saved info is fetched only when state is "1". That request reads chBean,
                    // which is why it is started only after chBean is set.
                    if (mState.equals("1")) {
                        getMember_AuthInfo_v2();
                    }
                    // Entries whose Bit_Master_Show is "0" are removed from the list in place, so
                    // the popup lists only the remaining ones.
                    Iterator<TestBean.DataBean> sListIterator = chBean.getData().iterator();
                    while (sListIterator.hasNext()) {
                        TestBean.DataBean si = sListIterator.next();
                        if (si.getBit_Master_Show().equals("0")) {
                            sListIterator.remove();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a two-list popup: lv1 shows first-level channels, and tapping one fills lv2 with its
     * second-level channels. Confirm and cancel only close the popup.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        lv1 = (ListView) view.findViewById(R.id.lv1);
        lv2 = (ListView) view.findViewById(R.id.lv2);
        isShow = false;
        // The popup is focusable, so it takes key events such as back while it is shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvCancle = (TextView) view.findViewById(R.id.tv_pop_cancle);
        tvConfirm.setOnClickListener(v -> popupWindow.dismiss());
        tvCancle.setOnClickListener(v -> popupWindow.dismiss());
        channelAdapter = new ChannelAdapter();
        lv1.setAdapter(channelAdapter);
        lv1.setOnItemClickListener((parent, view1, position, id) -> {
            // A first-level tap shows its name at once and stores its ID as the tag, so choosing
            // only a first-level channel is enough to pass submitInfo.
            mTvChannel.setText(chBean.getData().get(position).getChannel_Name());
            mTvChannel.setVisibility(View.VISIBLE);
            mTvChannel.setTag(chBean.getData().get(position).getID());
            final ChannelTwoAdapter channelTwoAdapter = new ChannelTwoAdapter(chBean.getData().get(position).getChannelTwo());
            lv2.setAdapter(channelTwoAdapter);
            lv2.setOnItemClickListener((parent1, view11, position2, id1) -> {
                // The second-level name is appended to the text already shown, and the tag becomes
                // "firstID-secondID", for example "3-12", the same form the tag parsing below
                // reads.
                String beforeText = mTvChannel.getText().toString();
                mTvChannel.setText(beforeText + "-" + chBean.getData().get(position).getChannelTwo().get(position2).getChannel_Name());
                mTvChannel.setTag(chBean.getData().get(position).getID() + "-" + chBean.getData().get(position).getChannelTwo().get(position2).getID());
                channelOne = "" + chBean.getData().get(position).getID();
                channelTwo = "" + chBean.getData().get(position).getChannelTwo().get(position2).getID();
                popupWindow.dismiss();
            });
            // Right after a first-level tap the tag holds only its ID, so split has one part.
            // channelOne gets the ID, and split[1] throws, which the catch absorbs, leaving
            // channelTwo empty.
            channelOne = "";
            channelTwo = "";
            try {
                String tag = mTvChannel.getTag().toString();
                String[] split = tag.split("-");
                channelOne = split[0];
                if (split[1] != null) {
                    channelTwo = split[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is set to half the screen height and anchored at the bottom.
        popupWindow.setHeight(getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);
        popupWindow.showAtLocation(mLinearParent, Gravity.BOTTOM,0,0);
    }

    /**
     * 根据图片的url路径获得Bitmap对象
     */
    public Bitmap getBitmap(String url) {
        // Downloads the image on the calling thread. A positive content length sizes the read
        // buffer. Any failure is logged and null is returned.
        Bitmap bitmap = null;
        try {
            URL fileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
            int length = conn.getContentLength();
            conn.connect();
            // 获取到这个图片的输入流
            InputStream inputStream = conn.getInputStream();
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(inputStream, length) : new BufferedInputStream(inputStream);

            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 根据Uri获取图片的文件路径
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // A null uri gives null. No scheme or the file scheme returns the path part. The content
        // scheme queries the DATA column and returns it when present. Every other scheme gives
        // null.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // If the provider has no DATA column, the index is -1 and null is returned.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }


    /**
     * 根据内存卡的路径，压缩图片
     */
    private Bitmap getBitmapYS(String path) {
        // 首先不加载图片,仅获取图片尺寸
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 当inJustDecodeBounds设为true时,不会加载图片仅获取图片尺寸信息
        options.inJustDecodeBounds = true;
        // 此时仅会将图片信息会保存至options对象内,decode方法不会返回bitmap对象
        BitmapFactory.decodeFile(path, options);
        // 计算压缩比例,如inSampleSize=4时,图片宽高会压缩成原图的1/4
        int size = Math.min(options.outHeight, options.outWidth);
        // The default sample size is 2. Above 600 pixels on the short side it becomes short side /
        // 600 with integer division. For example, 3000x4000 gives 5, which the decoder rounds down
        // to the power of two 4, giving 750x1000. A short side of 800 gives 1, so that picture
        // loads at full size.
        int inSampleSize = 2;
        if (size > 600) {
            int round = size / 600;
            inSampleSize = (int) ((float) round);
        }
        options.inJustDecodeBounds = false;// 当inJustDecodeBounds设为false时BitmapFactory.decode...就会返回图片对象了
        options.inSampleSize = inSampleSize;// 设置压缩比例
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);// 解码文件
        // A file that cannot be decoded yields null, which is passed on to callers as is.
        if (bitmap != null) {
            Log.w("TAG", "size: " + bitmap.getByteCount() + " width: " + bitmap.getWidth() + " heigth:" + bitmap.getHeight() + " " + size);
        }
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it asks for confirmation first.
        showDeletDialog();
    }

    private void showDeletDialog() {
        // A title-less dialog with the update layout. Confirm dismisses it and finishes the
        // screen; cancel only dismisses it.
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        TextView tvHint = (TextView) window.findViewById(R.id.tv_hint);
        tvHint.setText("认证信息未提交，确认退出吗？");
        View mTvConfirm = window.findViewById(R.id.tv_confirm);
        View mTvCancel = window.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(v-> dialog.dismiss());
        mTvConfirm.setOnClickListener(v-> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    /**
     * Lists the second-level channels of one first-level entry. Item clicks look up chBean by
     * position directly, so getItem and getItemId are not used by that lookup.
     */
    class ChannelTwoAdapter extends BaseAdapter {
        List<TestBean.DataBean.ChannelTwoBean> channelTwos;

        public ChannelTwoAdapter(List<TestBean.DataBean.ChannelTwoBean> channelTwo) {
            this.channelTwos = channelTwo;
        }

        @Override
        public int getCount() {
            return channelTwos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewChTwoName holder = null;
            // Rows are reused through the holder stored in the view tag, so each row is inflated
            // only once.
            if (convertView == null) {
                holder = new ViewChTwoName();
                convertView = LayoutInflater.from(UploadPersonAuthActivity.this).inflate(R.layout.item_pa, null);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewChTwoName) convertView.getTag();
            }
            holder.tv.setText(channelTwos.get(position).getChannel_Name());
            return convertView;
        }

        class ViewChTwoName {
            TextView tv;
        }
    }

    /**
     * Reads chBean directly on every call, so the list reflects the filtered data from getChList.
     * It reports zero rows while chBean is null.
     */
    class ChannelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return chBean == null ? 0 : chBean.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewChName holder = null;
            if (convertView == null) {
                holder = new ViewChName();
                convertView = LayoutInflater.from(UploadPersonAuthActivity.this).inflate(R.layout.item_pa, null);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewChName) convertView.getTag();
            }
            // The row text is the channel name at the same position the item click reads from
            // chBean.
            holder.tv.setText(chBean.getData().get(position).getChannel_Name());
            return convertView;
        }

        class ViewChName {
            TextView tv;
        }
    }
}
