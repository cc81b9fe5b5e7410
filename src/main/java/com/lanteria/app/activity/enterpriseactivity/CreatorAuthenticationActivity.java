/*
 * Collects a creator's verification details and sends them for review. The details are a nickname,
 * a real name, an ID number, a two-level channel category, three ID photos (front, back,
 * hand-held) and an agreement checkbox. Photos come from the camera or an album picker and are
 * kept as bitmaps in mMapPics under the slot keys FRONT, BACK and HAND. On submit, each bitmap is
 * uploaded as a JPEG, and the returned URLs go into mMapPicStrs under the same key. Once every
 * upload has answered, toSubmit joins the URLs with "|" and posts the "Authentication" request.
 * When opened with fromAuth set to "fromAuth", the screen first loads the earlier submission,
 * prefilling fields and photo URLs so a resubmission can reuse them. Helpers for Alipay and WeChat
 * payment requests live here as well.
 */
package com.lanteria.app.activity.enterpriseactivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.AuthInfoStateCallBack;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.moudel.AuthInfoBean;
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
import com.lanteria.app.widget.MyEditText;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatorAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pipe-joined photo URLs built by toSubmit and sent as CertifiedImage.
     */
    private String strPics;

    private EditText etAuthenticateEntity;
    private View mImgBack;
    private View mTvSubmit;
    private MyEditText mEtRealName, mEtIdNumber;
    private ImageView mImgAddFront, mImgAddBack, mImgAddHand;
    private ProgressDialog mProgressDialog;
    private Uri imageUri;
    private Uri imageCropUri;
    private AutoLinearLayout rlChannel;
    private View mLinearParent;
    /**
     * Slot keys shared by clickPicType, mIdType, mMapPics and mMapPicStrs; they tie a tapped image
     * view to the photo that later fills it.
     */
    private int FRONT = 1001, BACK = 1002, HAND = 1003;
    /**
     * Must equal the literal 2001 passed to ImageSelectorUtils.openPhoto, since onActivityResult
     * matches the album result on this value.
     */
    private final int GET_PHOTO_FROM_ALBUM = 2001;// 从相册中选取照片
    private final int RESULT_CAMERA_ONLY = 2002; // 相机直接返回照片
    private final int RESULT_CAMERA_CROP_PATH_RESULT = 2003;// 相机返回照片
    private PopupWindow mPopWnd;
    /**
     * Bitmaps picked in this session and not yet uploaded, at most one per slot because a new pick
     * replaces the old one.
     */
    private Map<Integer, Bitmap> mMapPics = new HashMap<Integer, Bitmap>();
    /**
     * Photo URLs per slot, either from the server after an upload or prefilled by getAuthState;
     * toSubmit reads only this map.
     */
    private Map<Integer, String> mMapPicStrs = new HashMap<Integer, String>();
    /**
     * Uploads that have answered successfully in the current submit; reset by submitInfo and
     * compared with mMapPics.size() to decide when to call toSubmit.
     */
    private int intNum = 0;
    /**
     * Channel tree from getChList, null until the first successful parse; ChannelAdapter treats
     * null as an empty list.
     */
    private TestBean chBean;
    private ChannelAdapter channelAdapter;
    /**
     * Selected first- and second-level channel IDs as strings, sent with the submission; an empty
     * string means nothing was picked at that level.
     */
    private String channelOne = "", channelTwo = "";

    /**
     * Toggled by the channel row click; showPopupWindow resets it to false as it opens.
     */
    private  boolean isShow;// 控制分类信息PopupWindow
    private PopupWindow popupWindow;
    private ListView lv1;
    private ListView lv2;
    private TextView tvConfirm;
    private TextView tvChannel;
    private TextView tvCancle;
    private TextView tvTitleName; //填写客户认证信息---***认证标题
    private String className;   //认证名称
    private PopupWindow mPopPayType;// 选择支付方式。
    /**
     * The "what" value on the message toAlipay posts to mHandler.
     */
    private int SDK_PAY_FLAG = 1002;
    private CheckBox checkBoxAuth;
    private TextView tvProtocol; //认证相关协议
    private ImageView ivSampleNumOne,ivSampleNumTwo,ivSampleNumThree;
    /**
     * Any message posted here, including the Alipay result from toAlipay, opens AuthInfoActivity
     * and finishes this screen; the message contents are not read.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            Intent intent = new Intent(CreatorAuthenticationActivity.this, AuthInfoActivity.class);
            startActivity(intent);
            finish();
        }
    };
    /**
     * Slot chosen before the picker popup opened; onActivityResult uses it to decide which image
     * view and map entry receives the photo.
     */
    private int mIdType;
    private String authid;
    /**
     * authid, intTypeNew, amount and authurl start from the intent extras, and getAuthState
     * replaces them with server values when it succeeds.
     */
    private String intTypeNew;
    private String amount;
    private String authurl;
    private String fromAuth;

    /**
     * Views are bound before listeners are attached and before initData fills them, since both use
     * the fields that initViews sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_authenticate_create);
        initViews();
        initListeners();
        initData();
        // The camera writes its photo to temp.jpg in the app's cache, handed to it through the
        // FileProvider; the crop's temp file is placed under the detected storage root.
        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), "temp.jpg"));
        imageCropUri = Uri.fromFile(new File(getSDCardPath() + "/temp_crop.jpg"));
        // These extras are read after initViews, so only className, read inside initViews, is
        // available when the title is formatted.
        authid = getIntent().getStringExtra("authid");
        intTypeNew = getIntent().getStringExtra("int_type");
        amount = getIntent().getStringExtra("amount");
        authurl = getIntent().getStringExtra("authurl");
        fromAuth = getIntent().getStringExtra("fromAuth");
        // Only the exact value "fromAuth" triggers the prefill, but submitInfo takes its
        // resubmission branch for any non-null fromAuth.
        if(fromAuth != null && fromAuth.equals("fromAuth")){
            getAuthState();
        }

        // The category list is requested on every open so the channel popup has data; a tap on the
        // row requests it again if this call left chBean null.
        getChList();
    }

    /**
     * Prefills the three text fields from shared preferences: "nikename" into mEtRealName with the
     * cursor moved to the end, "realname" into etAuthenticateEntity, and "cardid" into
     * mEtIdNumber.
     */
    private void initData() {
        mEtRealName.setText(SPUtils.getPrefString(this, "nikename", ""));
        mEtRealName.setSelection(mEtRealName.getText().toString().length());
        etAuthenticateEntity.setText(SPUtils.getPrefString(this, "realname", ""));
        mEtIdNumber.setText(SPUtils.getPrefString(this, "cardid", ""));

    }

    //认证信息回显
    private void getAuthState() {
        // Loads the member's earlier verification record and copies its first entry into the
        // fields and state that toSubmit later sends; network errors are ignored and the form
        // keeps its prefilled values.
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetMember_AuthInfo");
        params.put("member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        OkHttpUtils.post().params(params)
                .url(Constants.USER)
                .build()
                .execute(new AuthInfoStateCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(AuthInfoBean response, int id) {
                        if (response != null) {
                            String errorCode = response.getErrorCode();
                            if (errorCode.equals("200")) {
                                authid = response.getData().get(0).getAuthID();
                                String card_ID = response.getData().get(0).getCard_ID();
                                String certifiedImage = response.getData().get(0).getCertifiedImage();
                                className = response.getData().get(0).getClass_Name();
                                String realName = response.getData().get(0).getRealName();
                                intTypeNew = response.getData().get(0).getInt_type_news();
                                amount = response.getData().get(0).getAmount();
                                authurl = response.getData().get(0).getAuthurl();
                                // Stored images are one pipe-separated string, so "u1|u2|u3"
                                // becomes front u1, back u2 and hand u3.
                                String[] certifiedImages = certifiedImage.split("\\|");
                                etAuthenticateEntity.setText(realName);
                                mEtIdNumber.setText(card_ID);
                                // tvChannel is not filled here, so submitInfo still requires a
                                // category pick, and that pick replaces these two IDs.
                                channelOne = response.getData().get(0).getCaiJi_Channel_one();
                                channelTwo = response.getData().get(0).getCaiJi_Channel_two();
                                // Only a record with exactly three images is shown and reused; any
                                // other count leaves mMapPicStrs empty, so new photos are needed.
                                if (certifiedImages.length == 3) {
                                    GlideUtils.loadPic(CreatorAuthenticationActivity.this, certifiedImages[0], mImgAddFront);
                                    GlideUtils.loadPic(CreatorAuthenticationActivity.this, certifiedImages[1], mImgAddBack);
                                    GlideUtils.loadPic(CreatorAuthenticationActivity.this, certifiedImages[2], mImgAddHand);
                                    mMapPicStrs.put(FRONT, certifiedImages[0]);
                                    mMapPicStrs.put(BACK, certifiedImages[1]);
                                    mMapPicStrs.put(HAND, certifiedImages[2]);
                                }

                            }
                        }

                    }
                });
    }

    /**
     * Slot for the image view tapped last; onClick always sets it before the permission check, so
     * the starting value is not used for a pick.
     */
    private int clickPicType = 1;

    /**
     * Binds the views, sets the title from the class_Name extra and wires the category row to open
     * the two-level channel popup.
     */
    private void initViews() {
        rlChannel = (AutoLinearLayout) findViewById(R.id.rl_channel);
        mLinearParent = (View) findViewById(R.id.linear_parent);
        mImgBack = (View) findViewById(R.id.img_back);
        mTvSubmit = (View) findViewById(R.id.tv_submit);
        mEtRealName = (MyEditText) findViewById(R.id.et_real_name);
        mEtIdNumber = (MyEditText) findViewById(R.id.et_id_number);
        mImgAddFront = (ImageView) findViewById(R.id.img_add_front_id);
        mImgAddBack = (ImageView) findViewById(R.id.img_add_back_id);
        mImgAddHand = (ImageView) findViewById(R.id.img_add_hand_id);
        etAuthenticateEntity = (EditText) findViewById(R.id.tv_authenticate_entity);
        tvChannel = (TextView) findViewById(R.id.tv_channel);
        tvTitleName = (TextView) findViewById(R.id.tv_auth_title_name);
        className = getIntent().getStringExtra("class_Name");
        checkBoxAuth = (CheckBox) findViewById(R.id.cb_create_auth);
        tvProtocol = (TextView) findViewById(R.id.tv_authentication_creator_protocol);

        // The resource string is a format pattern that takes the class name; a missing extra makes
        // className null, which String.format prints as "null".
        String string = getResources().getString(R.string.fill_in_customer_certification);
        tvTitleName.setText(String.format(string, className));

        ivSampleNumOne = (ImageView)findViewById(R.id.iv_sample_one);
        ivSampleNumTwo = (ImageView)findViewById(R.id.iv_sample_two);
        ivSampleNumThree = (ImageView)findViewById(R.id.iv_sample_three);
        /**
         * 选择类别
         */
        rlChannel.setOnClickListener(view -> {
            // showPopupWindow sets isShow back to false at once, so each tap on the row normally
            // takes this branch and builds a fresh popup.
            if (!isShow) {
                isShow = true;
                //关闭软键盘
                InputMethodManager manager = ((InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE));
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(this
                            .getWindow().getDecorView().getWindowToken(), 0);
                }
                // The popup opens immediately either way; if chBean is still null the first list
                // shows no rows, because ChannelAdapter reports a count of zero.
                if (chBean == null) {
                    getChList();
                }
                //弹出pp
                showPopupWindow();

            } else {
                // Guards the path where isShow is true but no popup has been created yet.
                if(popupWindow == null){
                    return;
                }
                popupWindow.dismiss();
                isShow = false;
            }

        });


    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mImgAddFront.setOnClickListener(this);
        mImgAddBack.setOnClickListener(this);
        mImgAddHand.setOnClickListener(this);
        ivSampleNumOne.setOnClickListener(this);
        ivSampleNumTwo.setOnClickListener(this);
        ivSampleNumThree.setOnClickListener(this);
         tvProtocol.setOnClickListener(this);
    }

    /**
     * Handles clicks for the form views and, through chooseIdPic, for the photo-source popup,
     * which registers this activity as its listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back: // 后退
                onBackPressed();
                break;
            case R.id.tv_submit: // 开始审核
                submitInfo();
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
            // The cancel, camera and album ids come from the photo-source popup inflated in
            // chooseIdPic; mPopWnd is set there, before any of these can be clicked.
            case R.id.tv_pop_cancle:
                mPopWnd.dismiss();
                break;
            case R.id.tv_pop_camera:
                loadPopCamera();
                break;
            case R.id.tv_pop_album:
                mPopWnd.dismiss();
                // Resets the shared selector state so the picker starts with no earlier selection
                // and allows one image.
                Res.init(this);
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                PublicWay.num = 1;
                // The result returns to onActivityResult with request code 2001 and a
                // "select_result" list of file paths.
                ImageSelectorUtils.openPhoto(CreatorAuthenticationActivity.this, 2001, true, 0);
                break;
            //样本示例
            case R.id.iv_sample_one:
                Intent intent = new Intent(this,ShowBigImageActivity.class);
                intent.putExtra("sampleNum","1");
                startActivity(intent);
                break;
            case R.id.iv_sample_two:
                Intent intents = new Intent(this,ShowBigImageActivity.class);
                intents.putExtra("sampleNum","2");
                startActivity(intents);
                break;
            case R.id.iv_sample_three:
                Intent inten = new Intent(this,ShowBigImageActivity.class);
                inten.putExtra("sampleNum","3");
                startActivity(inten);
                break;
            case R.id.tv_authentication_creator_protocol:
                // The substring covers the whole string, so the page opened is BASE_URL with
                // authurl appended.
                String substring = Constants.BASE_URL.substring(0, Constants.BASE_URL.length() );
                Log.e("链接","--->"+substring+authurl);
                startActivity(new Intent(this, ShopGoodsWebActivity.class)
                        .putExtra("WEB_TITLE", "").putExtra("AD_ARTICLE_ID", "")
                        .putExtra("GOODS_SHOP_URL", substring+authurl));
                break;
        }
    }

    /**
     * Starts the system camera with its output directed to imageUri; the result comes back under
     * RESULT_CAMERA_ONLY.
     */
    private void loadPopCamera() {
        mPopWnd.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With return-data off, the photo is read from imageUri in onActivityResult rather than
        // from the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The camera app needs write access to the FileProvider URI in order to save the photo
        // there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, RESULT_CAMERA_ONLY);
    }

    /**
     * Shows the photo-source popup for clickPicType once storage and camera permissions are both
     * granted, and otherwise asks for both under request code 222.
     */
    private void checkPermissionAndLoadImages() {
        // 检查所需的动态权限是否被赋予
        String storageState = Environment.getExternalStorageState();
        // With external storage not mounted, the tap does nothing and no message is shown.
        if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
            return;
        }
        int permissionStorage = ContextCompat.checkSelfPermission(this.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCamera = ContextCompat.checkSelfPermission(this.getApplication(), Manifest.permission.CAMERA);

        if (PackageManager.PERMISSION_GRANTED == permissionStorage && PackageManager.PERMISSION_GRANTED == permissionCamera) {
            // 拥有权限，选择图片
            chooseIdPic(clickPicType);
        } else {
            // 没有权限，申请权限。调起android6.0以后提供的动态权限弹窗申请
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            }, 222);
        }
    }

    /**
     * Result indexes follow the order of the request: index 0 is storage and index 1 is camera,
     * and both must be granted to continue.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 222) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // 权限允许
                chooseIdPic(clickPicType);
            } else {
                // 有权限被拒绝，弹框提示
                showExceptionDialog();
            }
        }
    }

    /**
     * 弹出权限错误弹窗
     */
    private void showExceptionDialog() {
        // The dialog cannot be dismissed by back or by an outside tap; the positive button opens
        // this app's system settings page.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(相机、读写手机存储)”中配置权限。")
                .setNegativeButton("取消", (dialog, i) -> dialog.cancel())
                .setPositiveButton("确定", (dialog, i) -> {
                    dialog.cancel();
                    // 跳转到应用配置页
                    startAppSettings();
                }).show();
    }

    /**
     * 跳转到系统应用配置页
     */
    private void startAppSettings() {
        // The "package:" URI points the app-details screen at this app's package.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 提交资料
     */
    private void submitInfo() {
        // Restarting the upload counter matters because saveBitmapFile compares it with
        // mMapPics.size() to trigger the final submission.
        intNum = 0;
        // Checks run in order and stop at the first failure: category text, nickname
        // (mEtRealName), ID number, real name (etAuthenticateEntity), then the agreement checkbox.
        if (tvChannel.getText().toString().equals("")) {
            Toast.makeText(this, R.string.please_select_category, Toast.LENGTH_SHORT).show();
        } else if (mEtRealName.getText().toString().equals("")) {
            ToastUtils.showToast(this, getResources().getString(R.string.enter_your_nick_name));
        } else if (mEtIdNumber.getText().toString().equals("")) {
            ToastUtils.showToast(this,getResources().getString(R.string.enter_your_id_number));
        } else if (etAuthenticateEntity.getText().toString().equals("")) {
            Toast.makeText(this,getResources().getString(R.string.enter_your_real_name) , Toast.LENGTH_SHORT).show();
        }else if (!checkBoxAuth.isChecked()){
            Toast.makeText(this,R.string.authentication_protocol_not_selected , Toast.LENGTH_SHORT).show();
        } else {
            // In the resubmission path, any new photos are uploaded and merged with the prefilled
            // URLs; replaced slots overwrite their entries in mMapPicStrs.
            if(fromAuth != null){
                showProgressDialog();
                for (int pos : mMapPics.keySet()) {
                    saveBitmapFile(pos, mMapPics.get(pos));
                }
                // With no new photos, no upload callback will ever call toSubmit, so it is called
                // here when prefilled URLs exist.
                if (mMapPics.isEmpty()) {
                    if (mMapPicStrs.isEmpty()) {
                        mProgressDialog.dismiss();
                        ToastUtils.showToast(this, getResources().getString(R.string.please_add_ID_photos));
                    } else {
                        toSubmit();
                    }
                }
            }else {
                // A first submission needs all three slots filled; mMapPics can hold only the
                // three slot keys, so size 3 means front, back and hand are all present.
                if (mMapPics.size() < 3) {
                    ToastUtils.showToast(this, getResources().getString(R.string.please_add_ID_photos));
                } else {
                    showProgressDialog();
                    for (int pos : mMapPics.keySet()) {
                        saveBitmapFile(pos, mMapPics.get(pos));
                    }
                }
            }

        }

    }

    /**
     * Creates a new spinner dialog on each call and stores it in mProgressDialog, which the upload
     * and submit callbacks dismiss; back can cancel it, an outside tap cannot.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getResources().getString(R.string.uploading));
        mProgressDialog.show();
    }

    /**
     * 上传图片
     */
    public void saveBitmapFile(int pos, Bitmap bitmap) {
        // Writes the bitmap to a cache JPEG named after the current millisecond and uploads it.
        // The returned URL is stored under pos, and the temporary file is deleted when the request
        // finishes.
        String fileName = System.currentTimeMillis() + "";
        File file = new File(getCacheDir(), fileName + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 keeps full JPEG quality, so file size depends only on the bitmap's
            // dimensions and content.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

            // The upload starts only after the stream is flushed and closed, so the complete file
            // is sent.
            RequestParams params = new RequestParams(this);
            params.put("OP", "UpLoadpic");
            params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
            OkHttpUtils.post()
                    .addFile("imgFile", fileName + ".jpg", file)
                    .params(params).url(Constants.LIVEpic)
                    .build()
                    .execute(new CoverImageUrlCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed upload ends the whole submission: the dialog closes and
                            // intNum never reaches the total, so toSubmit is not called.
                            file.delete();
                            mProgressDialog.dismiss();
                            ToastUtils.showToast(CreatorAuthenticationActivity.this, "上传失败，请重试");
                        }

                        @Override
                        public void onResponse(CoverImageUrl response, int id) {
                            file.delete();
                            if (response != null) {
                                Log.e("图片", "onResponse:" + response.getData());
                                // Results can arrive in any order; keying by slot keeps each URL
                                // with its photo.
                                mMapPicStrs.put(pos, response.getData());
                                intNum = intNum + 1;
                                // With three photos, the third successful response triggers
                                // toSubmit, whichever slot it belongs to.
                                if (intNum == mMapPics.size()) {
                                    toSubmit();
                                }
                            }

                        }
                    });
        } catch (Exception e) {
            file.delete();
            e.printStackTrace();
        }
    }

    /**
     * 提交审核资料
     */
    private void toSubmit() {
        // Builds the pipe-joined photo list and posts the verification form; success opens
        // AuthInfoActivity and closes this screen, and a server error shows its data text.
        if (mEtRealName.getText().toString().equals("")) {
            ToastUtils.showToast(this, getResources().getString(R.string.enter_your_real_name));
        } else {
            // URLs are appended in the map's iteration order, each followed by "|".
            strPics = "";
            for (int pos : mMapPicStrs.keySet()) {
                strPics += mMapPicStrs.get(pos) + "|";
            }
            // Drops the trailing separator, so URLs a, b and c become "a|b|c", the format
            // getAuthState splits when it loads a record.
            strPics = strPics.substring(0, strPics.length() - 1);

            RequestParams params = new RequestParams(this);
            params.put("OP", "Authentication");
            params.put("member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
            // authid and intTypeNew come from the intent or from getAuthState, whichever set them
            // last.
            params.put("authid", authid);
            params.put("int_type_new", intTypeNew);
            params.put("nickName", mEtRealName.getText().toString());
            params.put("Card_ID", mEtIdNumber.getText().toString());
            params.put("channel_one", channelOne);
            params.put("channel_two", channelTwo);
            params.put("realName", etAuthenticateEntity.getText().toString());
            params.put("CertifiedImage", strPics);

            OkHttpUtils.post().params(params)
                    .url(Constants.USER)
                    .build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            mProgressDialog.dismiss();
                            ToastUtils.showToast(CreatorAuthenticationActivity.this, "提交失败，请重试");
                        }

                        @Override
                        public void onResponse(Status status, int id) {
                            mProgressDialog.dismiss();
                            // Only errorCode "200" counts as success; a null status just closes
                            // the dialog.
                            if (status != null && status.getErrorCode().equals("200")) {
                                startActivity(new Intent(CreatorAuthenticationActivity.this, AuthInfoActivity.class));
                                finish();
                            } else if (status != null) {
                                ToastUtils.showToast(CreatorAuthenticationActivity.this, status.getData());
                            }

                        }
                    });
        }
    }

    // 选择支付方式
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void goPay() {
        // Shows a full-screen popup for choosing Alipay or WeChat Pay; tapping the background
        // closes it, and cancel opens AuthInfoActivity without finishing this screen.
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_pay_type, null);

        View linearViewGroup = inflate.findViewById(R.id.linear_view_group);
        View tvPopAlipay = inflate.findViewById(R.id.tv_pop_alipay);
        View tvPopWxpay = inflate.findViewById(R.id.tv_pop_wxpay);
        View tvPopCancle = inflate.findViewById(R.id.tv_pop_cancle);

        linearViewGroup.setOnClickListener(v -> mPopPayType.dismiss());

        tvPopAlipay.setOnClickListener(v -> {
            mPopPayType.dismiss();
            getAlipayInfo();
        });

        tvPopWxpay.setOnClickListener(v -> {
            mPopPayType.dismiss();
            // The WeChat option first checks that the WeChat client package is installed and stops
            // with a toast when it is missing.
            if (!AppListUtils.hasPackage(CreatorAuthenticationActivity.this, "com.tencent.mm")) {
                ToastUtils.showToast(CreatorAuthenticationActivity.this, " 您还未安装微信客户端，请选择其他支付方式！");
                return;

            }
            getPreyPayId();

        });

        tvPopCancle.setOnClickListener(v -> {
            mPopPayType.dismiss();
            startActivity(new Intent(CreatorAuthenticationActivity.this, AuthInfoActivity.class));
        });

        // The popup is created and shown here, after the listeners that refer to mPopPayType;
        // those lambdas run only on clicks, by which time the field is set.
        mPopPayType = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopPayType.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
        mPopPayType.setOutsideTouchable(true);
        mPopPayType.setFocusable(false);
    }

    // 支付宝支付
    private void getAlipayInfo() {
        // Requests a signed Alipay order string and passes it to toAlipay when errorCode is "200".
        showProgressDialog();

        Map<String, String> params = new HashMap<String, String>();

        params.put("OP", "GetRenzhenAliPayOrderInfo");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // The language is "zh" when the locale's country is "CN" and "en" otherwise, for example
        // "en" for country "US".
        params.put("lang", ""
                + ((getResources().getConfiguration().locale.getCountry()
                .equals("CN")) ? "zh" : "en"));
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(),
                "USER_ID", ""));
        params.put("isSign", "1");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mProgressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Malformed JSON is only logged, after the dialog has already closed.
                            if (jsonObject.getString("errorCode").equals("200")) {
                                String data = jsonObject.getString("data");
                                toAlipay(data);
                            } else {
                                ToastUtils.showToast(CreatorAuthenticationActivity.this, jsonObject.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    // 获取微信订单信息。
    private void getPreyPayId() {
        // Requests WeChat prepay data; on errorCode "200" the whole response is parsed into
        // WxpayBean and handed to toWxpay, while failures are only logged or shown as toasts.
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetMemberAuthWxPay");
        params.put("Member_ID", SPUtils.getPrefString(
                getApplicationContext(), "USER_ID", "") + "");
        params.put("user_Group_ID", Constants.GROUPID + "");
        params.put("Account_ID", Constants.ACCOUNT_ID + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");

        OkHttpUtils.post().params(params).url(Constants.USER).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("tag", "" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("errorCode").equals("200")) {
                                Log.e("微信", "200");
                                WxpayBean wxpayBean = new Gson().fromJson(response, WxpayBean.class);
                                toWxpay(wxpayBean);
                            } else {
                                ToastUtils.showToast(CreatorAuthenticationActivity.this, ""
                                        + jsonObject.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Fills a WeChat PayReq from the prepay data and sends it through the SDK; the app is
     * registered before sendReq, and any exception is only logged.
     */
    private void toWxpay(WxpayBean jsonObject) {
        Log.e("微信", "towxpay");
        try {
            PayReq request = new PayReq();
            request.appId = "WX_APP_ID_PLACEHOLDER";
            request.partnerId = jsonObject.getData().getPartnerid();
             request.prepayId = jsonObject.getData().getPrepayid();
             // The package value is fixed; the remaining fields come from the server response.
             request.packageValue = "Sign=WXPay";
             request.nonceStr = jsonObject.getData().getNoncestr();
             request.timeStamp = jsonObject.getData().getTimeStamp();
             request.sign = jsonObject.getData().getSign();
             IWXAPI api = WXAPIFactory.createWXAPI(CreatorAuthenticationActivity.this,
             "WX_APP_ID_PLACEHOLDER");
            Log.e("TAG", "getAppid:" + "WX_APP_ID_PLACEHOLDER");
             api.registerApp("WX_APP_ID_PLACEHOLDER");
            api.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toAlipay(final String strRet) {
        // PayTask.pay blocks until the payment finishes, so it runs on a new thread, and the
        // result reaches the UI thread through mHandler.
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(CreatorAuthenticationActivity.this);

            // 调用支付接口，获取支付结果
            String result = alipay.pay(strRet, true);

            // The message carries the pay result string under SDK_PAY_FLAG.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    // 选择身份证证件照。
    private void chooseIdPic(int i) {
        // Stores the slot for onActivityResult, then shows the full-screen camera/album/cancel
        // popup.
        mIdType = i;
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);

        View linearViewGroup = inflate.findViewById(R.id.linear_view_group);
        View tvPopCamera = inflate.findViewById(R.id.tv_pop_camera);
        View tvPopAlbum = inflate.findViewById(R.id.tv_pop_album);
        View tvPopCancle = inflate.findViewById(R.id.tv_pop_cancle);

        // All four popup views route to this activity's onClick; the background view has no
        // matching case there, so tapping it does nothing.
        linearViewGroup.setOnClickListener(this);
        tvPopCamera.setOnClickListener(this);
        tvPopAlbum.setOnClickListener(this);
        tvPopCancle.setOnClickListener(this);

        mPopWnd = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWnd.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
        mPopWnd.setOutsideTouchable(true);
        // Focusability is set after showAtLocation, so it applies to a window that is already
        // showing.
        mPopWnd.setFocusable(false);
    }

    /**
     * Finds the external storage root by scanning /proc/mounts, falling back to the standard
     * external storage directory when nothing matches or the command fails.
     */
    private String getSDCardPath() {
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        BufferedReader reader = null;
        try {
            // Each mount line lists device, mount point, type, options and further fields,
            // separated by spaces.
            process = runtime.exec("cat /proc/mounts");
            BufferedInputStream bis = new BufferedInputStream(process.getInputStream());
            reader = new BufferedReader(new InputStreamReader(bis));
            String lineStr;
            while ((lineStr = reader.readLine()) != null) {
                // A matching line must name both "sdcard" and ".android_secure" and have at least
                // five fields.
                if (lineStr.contains("sdcard") && lineStr.contains(".android_secure")) {
                    String[] splitStrArr = lineStr.split(" ");
                    if (splitStrArr != null && splitStrArr.length >= 5) {
                        // A mount point such as "/mnt/sdcard/.android_secure" gives "/mnt/sdcard".
                        String sdCardPath = splitStrArr[1].replace("/.android_secure", "");
                        return sdCardPath;
                    }
                }
                if (process.waitFor() != 0) {
                    process.exitValue();
                }
            }
            reader.close();
            bis.close();
        } catch (Exception e) {
            // Any exception, including one thrown by the process, returns the standard path; the
            // finally block still closes the reader and destroys the process.
            return Environment.getExternalStorageDirectory().getPath();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera results are ignored here.
        if (resultCode == RESULT_OK) {
            // A new photo replaces any earlier bitmap in the same slot, both in its image view and
            // in mMapPics.
            switch (requestCode) {
                case RESULT_CAMERA_ONLY: // 相机拍照返回的照片
                    try {
                        // The camera wrote to imageUri, so the photo is decoded from there at full
                        // resolution.
                        InputStream in = getContentResolver().openInputStream(imageUri);
                        Bitmap photo = BitmapFactory.decodeStream(in);
                        in.close();
                        // The temporary camera file is removed once decoded; the bitmap in memory
                        // is what gets uploaded later.
                        getContentResolver().delete(imageUri, null, null);
                        // An mIdType other than the three slot keys leaves the photo unused.
                        if (mIdType == FRONT) {
                            mImgAddFront.setImageBitmap(photo);
                            mMapPics.put(FRONT, photo);
                        } else if (mIdType == BACK) {
                            mImgAddBack.setImageBitmap(photo);
                            mMapPics.put(BACK, photo);
                        } else if (mIdType == HAND) {
                            mImgAddHand.setImageBitmap(photo);
                            mMapPics.put(HAND, photo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RESULT_CAMERA_CROP_PATH_RESULT: // 相机返回剪切路径

                    try {
                        // Same slot handling as the camera case, but the image is read from the
                        // crop file and that file is kept.
                        InputStream in = getContentResolver().openInputStream(imageCropUri);
                        Bitmap photo = BitmapFactory.decodeStream(in);
                        in.close();
                        if (mIdType == FRONT) {
                            mImgAddFront.setImageBitmap(photo);
                            mMapPics.put(FRONT, photo);
                        } else if (mIdType == BACK) {
                            mImgAddBack.setImageBitmap(photo);
                            mMapPics.put(BACK, photo);
                        } else if (mIdType == HAND) {
                            mImgAddHand.setImageBitmap(photo);
                            mMapPics.put(HAND, photo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
        // Album results are checked outside the RESULT_OK block, so any result for this request
        // code that carries data is used.
        if (requestCode == GET_PHOTO_FROM_ALBUM && data != null) {
            List<String> selectPath = data.getStringArrayListExtra("select_result");
            // Only the first selected path is used, decoded as a full-size bitmap.
            Bitmap bm = BitmapFactory.decodeFile(selectPath.get(0));
            if (mIdType == FRONT) {
                mImgAddFront.setImageBitmap(bm);
                mMapPics.put(FRONT, bm);
            } else if (mIdType == BACK) {
                mImgAddBack.setImageBitmap(bm);
                mMapPics.put(BACK, bm);
            } else if (mIdType == HAND) {
                mImgAddHand.setImageBitmap(bm);
                mMapPics.put(HAND, bm);
            }
        }
    }

    /**
     * 获取频道列表
     */
    private void getChList() {

        // Fetches the channel tree into chBean, dropping first-level entries whose Bit_Master_Show
        // is "0"; network errors show a toast and leave chBean as it was.
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetChannelListJson");
        params.put("user_Group_ID", Constants.GROUPID);
        // ClearCache "1" is sent with every request.
        params.put("ClearCache", "1");

        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(CreatorAuthenticationActivity.this, "分类加载失败，请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Gson gson = new Gson();
                    // If parsing throws, chBean keeps its previous value, which is null on the
                    // first load.
                    chBean = gson.fromJson(response, TestBean.class);
                    // Entries are removed through the iterator so the list can shrink during the
                    // loop without a ConcurrentModificationException.
                    for (Iterator<TestBean.DataBean> iterator = chBean.getData().iterator(); iterator.hasNext(); ) {
                        TestBean.DataBean next = iterator.next();
                        if (next.getBit_Master_Show().equals("0")) {
                            iterator.remove();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 显示PopupWindow
     */
    private void showPopupWindow() {
        // Builds the category popup: the left list shows first-level channels, and tapping one
        // fills the right list with its second-level channels.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        lv1 = (ListView) contentView.findViewById(R.id.lv1);
        lv2 = (ListView) contentView.findViewById(R.id.lv2);
        // Clearing the flag here is why the next tap on the row opens a popup again instead of
        // trying to dismiss one.
        isShow= false;
        // The popup is focusable, and together with the background drawable set below, an outside
        // tap dismisses it.
        popupWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);

        tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tvCancle = (TextView) contentView.findViewById(R.id.tv_pop_cancle);

        //确定按钮
        tvConfirm.setOnClickListener(v -> popupWindow.dismiss());

        //取消按钮
        tvCancle.setOnClickListener(v -> popupWindow.dismiss());

        channelAdapter = new ChannelAdapter();
        lv1.setAdapter(channelAdapter);


        // Tapping a first-level item sets the label and tag to that channel's name and ID, so a
        // category counts as chosen even if no second level is picked.
        lv1.setOnItemClickListener((parent, view, position, id) -> {
            tvChannel.setText(chBean.getData().get(position).getChannel_Name());
            tvChannel.setVisibility(View.VISIBLE);
            tvChannel.setTag(chBean.getData().get(position).getID());
            //得到每个频道下的二级频道
            ChannelTwoAdapter channelTwoAdapter = new ChannelTwoAdapter(chBean.getData().get(position).getChannelTwo());
            lv2.setAdapter(channelTwoAdapter);
            // Tapping a second-level item appends its name after "-" to the label, stores
            // "id1-id2" as the tag and both IDs in the fields, then closes the popup.
            lv2.setOnItemClickListener((parent1, view1, position1, id1) -> {
                String s = tvChannel.getText().toString();
                tvChannel.setText(s + "-" + chBean.getData().get(position).getChannelTwo().get(position1).getChannel_Name());
                tvChannel.setTag(chBean.getData().get(position).getID() + "-" + chBean.getData().get(position).getChannelTwo().get(position1).getID());
                // 记录选中的一级、二级频道
                channelOne = String.valueOf(chBean.getData().get(position).getID());
                channelTwo = String.valueOf(chBean.getData().get(position).getChannelTwo().get(position1).getID());
                popupWindow.dismiss();
            });

            // The tag holds only the first-level ID here, so "12" gives channelOne "12"; reading
            // the missing second part throws, the exception is caught, and channelTwo stays "".
            channelOne = "";
            channelTwo = "";
            try {
                String[] split = tvChannel.getTag().toString().split("-");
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

        //控制popwindow的高度为屏幕一半
        int height = getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2;
        // The height is half the screen's default display height, overriding the WRAP_CONTENT
        // given to the constructor.
        popupWindow.setHeight(height);
        popupWindow.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * listView适配器第一级频道名称适配器
     */

    class ChannelAdapter extends BaseAdapter {


        /**
         * Counts the current first-level channels and shows nothing while chBean is null;
         * positions map directly to chBean.getData(), which the item click handler also reads.
         */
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
            // Reuses recycled rows through a holder stored in the view tag, so findViewById runs
            // only when a row is first inflated.
            if (convertView == null) {
                holder = new ViewChName();
                convertView = LayoutInflater.from(CreatorAuthenticationActivity.this).inflate(R.layout.item_pa, null);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewChName) convertView.getTag();
            }
            holder.tv.setText(chBean.getData().get(position).getChannel_Name());

            return convertView;
        }

        class ViewChName {
            TextView tv;
        }
    }

    /**
     * listView适配器第2级频道名称适配器
     */
    class ChannelTwoAdapter extends BaseAdapter {
        /**
         * Second-level channels of the tapped first-level item; the list object comes from chBean
         * and is not copied.
         */
        List<TestBean.DataBean.ChannelTwoBean> channelTwoList;

        public ChannelTwoAdapter(List<TestBean.DataBean.ChannelTwoBean> channelTwo) {
            this.channelTwoList = channelTwo;
        }

        @Override
        public int getCount() {
            // Count and positions follow channelTwoList, matching the indexes the second-level
            // click handler reads from chBean.
            return channelTwoList.size();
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
            if (convertView == null) {
                holder = new ViewChTwoName();
                convertView = LayoutInflater.from(CreatorAuthenticationActivity.this).inflate(R.layout.item_pa, null);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewChTwoName) convertView.getTag();
            }
            holder.tv.setText(channelTwoList.get(position).getChannel_Name());

            return convertView;
        }

        class ViewChTwoName {
            TextView tv;
        }
    }
}
