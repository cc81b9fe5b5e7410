/*
 * Builds a form that adds a member, or edits one when a member ID arrives in the intent, in which
 * case the record is fetched and its fields, head picture and server pictures fill the screen. The
 * head picture goes from camera or album through the system crop to saveBitmapFile, which uploads
 * it and keeps the returned URL in mHeadImgUrl. Grid pictures pass through LGImgCompressor, whose
 * onCompressEnd appends them to list and listNew for MyAdapter. On finish, uploadImagesAndSubmit
 * sends local pictures through connect, which joins the returned URLs and calls Register_Manage in
 * add mode or updateAccountManager in edit mode.
 */
package com.lanteria.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.imageutil.LGImgCompressor;
import com.lanteria.app.moudel.AccountMember_infoBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.Bimp;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PublicWay;
import com.lanteria.app.utils.Res;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.NoScrollGridView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Serves as the click listener for the form and for both popups, which register this activity on
 * their buttons, and receives the compressor's start and end callbacks.
 */
public class SafAddEmployeeInfoActivity extends BaseActivity implements View.OnClickListener, LGImgCompressor.CompressListener {


    private ImageView ivTake;
    private TextView tvFinish;
    private CircleImageView imgHead;
    private EditText etName;
    /**
     * A TextView, not an EditText; it is prefilled from the "phone" extra and, in edit mode,
     * replaced by the fetched mobile number.
     */
    private TextView etPhone;
    private EditText etReleaName;
    private EditText etZhiwei;
    private EditText etContactMobil;
    private TextView tvSex;
    private EditText etWechat;
    private EditText etEmail;
    private TextView tvIntroduce;
    private NoScrollGridView gridView;
    private AutoLinearLayout linearParent;
    /**
     * Replaced by showProgressDialog on each submit; onCompressStart builds one only when none
     * exists yet, so it may reuse the submit dialog.
     */
    private ProgressDialog mProgressDialog;
    private String imageFilePath;
    private Uri imageUri;
    /**
     * Cache file small.jpg behind the FileProvider; the camera and the crop both write to it, and
     * request code 3 reads the cropped head picture back from it.
     */
    private Uri uritempFile;
    /**
     * Camera output for a grid picture, set by loadPopCamera2 and compressed when
     * RESULT_CAMERA_ONLY returns.
     */
    private File cropFile;
    private String mTempTime;
    /**
     * mPopWnd is the head picture menu and mPopPic the grid picture menu; each is recreated every
     * time it is opened.
     */
    private PopupWindow mPopWnd, mPopPic;
    private MyAdapter myAdapter;
    /**
     * Request code for the introduction editor, whose result sets tvIntroduce.
     */
    private final int CONTENT = 21;
    /**
     * Request code for the sex picker, whose result index 0, 1 or 2 picks the label.
     */
    private final int POSITION = 31;
    private final int CHOOSE_ADDRESS_REQUEST = 1104;
    /**
     * Unlike the other codes, this result is handled outside the RESULT_OK check, whenever data is
     * present.
     */
    private final int GET_PHOTO_FROM_ALBUM = 1101;//相册
    private final int RESULT_CAMERA_ONLY = 1102;
    private int position;
    /**
     * Maps each upload's index in the uploaded list to the URL the server returned, so the joined
     * string keeps list order whatever order responses arrive in; cleared at each submit.
     */
    private final HashMap<Integer, String> mMapPics = new HashMap<>();
    /**
     * 1 selects Register_Manage and 2 selects updateAccountManager when saving; onCreate sets it
     * from whether a member ID was passed.
     */
    private int state = 1;
    /**
     * Sent as Member_ID when fetching and updating; getStringExtra may leave it null, which
     * TextUtils.isEmpty treats as add mode.
     */
    private String Member_employee_ID = "";
    /**
     * Sent as headimgurl by both submit methods; it stays "" until the record loads or a head
     * upload succeeds.
     */
    private String mHeadImgUrl = "";
    private String account_id_admin;
    /**
     * Entries the grid shows, in order: server picture URLs from the record followed by local
     * compressed file paths; addPic and the album limit cap it at 27.
     */
    private final List<String> list = new ArrayList<>();
    /**
     * Starts out equal to list and loses what the grid loses. Before uploading, the server URLs are
     * removed so that only local files get posted.
     */
    private final List<String> listNew = new ArrayList<>();
    /**
     * Count of successful upload responses in the current submit; connect compares it with the
     * size of the list being uploaded.
     */
    private int num = 0;
    /**
     * Server pictures, split on "|", less those deleted from the grid since. It is null or empty
     * when the record has none, and null in add mode.
     */
    private String[] images;
    /**
     * Server pictures still in the grid after the last deletion. It is used when edit mode ends
     * with fewer pictures than were loaded.
     */
    private List<String> arrayList;
    /**
     * The record's pictures joined by "|"; a grid deletion in edit mode rewrites it from the
     * server pictures left.
     */
    private String MiniWeiXin_PicStr;
    private String PhontNum = "";
    /**
     * Non-null once the fetched record parses, which marks that edit data was loaded; several
     * branches of the upload logic test it.
     */
    private AccountMember_infoBean infoBean;
    private int popType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_employee);
        Member_employee_ID = getIntent().getStringExtra("Member_employee_ID");
        account_id_admin = getIntent().getStringExtra("account_id_admin");
        PhontNum = getIntent().getStringExtra("phone");
        // initView must run before initListener, which sets listeners on those views and creates
        // myAdapter that the fetch callback later notifies.
        initView();
        initListener();
        //state 标记添加还是修改数据 state=1为添加，state=2为修改
        if (!TextUtils.isEmpty(Member_employee_ID)) {
            //请求数据
            AccountMember_info();
            state = 2;
        } else {
            state = 1;
        }
    }

    private void AccountMember_info() {
        // Fetches the record with OP AccountMember_info and fills the form from the first entry of
        // its data list.
        NetModelImpl model = new NetModelImpl();
        final Map<String, String> map = new HashMap<>();
        map.put("OP", "AccountMember_info");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", Member_employee_ID);
        // The language is "zh" only when the locale country is CN; a device set to zh_TW, for
        // example, sends "en".
        map.put("lang", "" + ((this.getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        model.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("AccountMember_info", "onSuccess\n" + result);
                try {
                    Gson gson = new Gson();
                    infoBean = gson.fromJson(result, AccountMember_infoBean.class);
                    // Any errorCode other than "200" leaves the form as it was; an exception, such
                    // as an empty data list, is printed and may leave the form half filled.
                    if (infoBean != null && infoBean.getErrorCode().equals("200")) {
                        GlideUtils.loadHead(SafAddEmployeeInfoActivity.this, infoBean.getData().get(0).getHeadimgurl(), imgHead);//左上角图片
                        mHeadImgUrl = infoBean.getData().get(0).getHeadimgurl();
                        etReleaName.setText(infoBean.getData().get(0).getRealName());
                        etName.setText(infoBean.getData().get(0).getNickName());
                        etName.setSelection(infoBean.getData().get(0).getNickName().length());
                        tvIntroduce.setText(infoBean.getData().get(0).getJob_business());
                        etPhone.setText(infoBean.getData().get(0).getMobile());
                        etContactMobil.setText(infoBean.getData().get(0).getTel());
                        etWechat.setText(infoBean.getData().get(0).getWeiXin());
                        etEmail.setText(infoBean.getData().get(0).getEmail());
                        etZhiwei.setText(infoBean.getData().get(0).getJob_position());
                        // Sex codes 1 and 2 pick the two gender labels and 0 the third; any other
                        // code leaves tvSex unchanged.
                        switch (infoBean.getData().get(0).getSex()) {
                            case 0:
                                tvSex.setText(getResources().getText(R.string.baomi));
                                break;
                            case 1:
                                tvSex.setText(getResources().getText(R.string.nan));
                                break;
                            case 2:
                                tvSex.setText(getResources().getText(R.string.nv));
                                break;
                        }
                        MiniWeiXin_PicStr = infoBean.getData().get(0).getMiniWeiXin_Pic();
                        if (!MiniWeiXin_PicStr.equals("") && MiniWeiXin_PicStr != null && !TextUtils.isEmpty(MiniWeiXin_PicStr)) {
                            // The pipe is escaped because split takes a regex; "a|b" yields two
                            // URLs, and each goes into both list and listNew so the grid and the
                            // later diff start equal.
                            images = MiniWeiXin_PicStr.split("\\|");
                            for (int i = 0; i < images.length; i++) {
                                listNew.add(images[i]);
                                list.add(images[i]);
                            }
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(String jsonstr) {
                // A failed fetch is only logged; the form stays empty and infoBean stays null, so
                // saving then takes the add-mode upload paths.
                Log.e("AccountMember_info", "onError\n" + jsonstr);

            }
        }, this);
    }

    private void initListener() {
        // tvFinish, tvSex, tvIntroduce, imgHead and ivTake all route to onClick; the grid gets its
        // own adapter with per-item listeners.
        tvFinish.setOnClickListener(this);
        tvSex.setOnClickListener(this);
        tvIntroduce.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        ivTake.setOnClickListener(this);
        myAdapter = new MyAdapter();
        gridView.setAdapter(myAdapter);
    }

    private void initView() {
        linearParent = findViewById(R.id.linear_parent);
        imgHead = findViewById(R.id.img_head);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etReleaName = findViewById(R.id.et_releaName);
        etZhiwei = findViewById(R.id.et_zhiwei);
        etContactMobil = findViewById(R.id.et_contactMobil);
        tvSex = findViewById(R.id.tv_sex);
        etWechat = findViewById(R.id.et_wechat);
        etEmail = findViewById(R.id.et_email);
        tvIntroduce = findViewById(R.id.tv_introduce);
        gridView = findViewById(R.id.gridView);
        ivTake = findViewById(R.id.iv_take);
        tvFinish = findViewById(R.id.tv_finish);
        // Prefilled before any fetch; in edit mode the fetched mobile number overwrites it.
        etPhone.setText(PhontNum);
    }

    //打开图片浏览网络的
    protected void imageBrower(int position, ArrayList<String> urls2) {
        // The pager receives the full list and starts at the tapped index.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // One Intent serves the sex and introduction branches, which set its target class before
        // starting it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_finish:
                // Fields are checked in order phone, real name, position, contact number; the
                // first empty one shows its message and nothing is sent. Only the real name is
                // trimmed, so the others pass with a single space.
                if (!etPhone.getText().toString().equals("") && etPhone.getText().toString() != null) {
                    if (!etReleaName.getText().toString().trim().equals("") && etReleaName.getText().toString().trim() != null) {
                        if (!etZhiwei.getText().toString().equals("") && etZhiwei.getText().toString() != null) {
                            if (!etContactMobil.getText().toString().equals("") && etContactMobil.getText().toString() != null) {
                                //确定
                                showProgressDialog(getString(R.string.uploading));
                                mProgressDialog.show();
                                uploadImagesAndSubmit();
                            } else {
                                ToastUtils.showToast(this, "联系电话不能为空");
                            }
                        } else {
                            ToastUtils.showToast(this, "职位不能为空");
                        }
                    } else {
                        ToastUtils.showToast(this, "真实姓名不能为空");
                    }

                } else {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.tv_sex:
                //性别
                int gender = 0;
                // The current label is turned back into 0, 1 or 2 and passed as the string extra
                // "gender", so the picker opens at the present choice.
                if (tvSex.getText().toString().equals("女")) {
                    gender = 2;
                } else if (tvSex.getText().toString().equals("男")) {
                    gender = 1;
                }
                intent.setClass(this, SafEditSexActivity.class);
                intent.putExtra("gender", gender + "");
                startActivityForResult(intent, POSITION);
                break;
            case R.id.tv_introduce:
                //简介
                intent.setClass(this, VideoAddContentActivity.class);
                intent.putExtra("content", tvIntroduce.getText().toString());
                // Action 12 is passed with the current text; the edited text returns under
                // CONTENT.
                intent.putExtra("action", 12);
                startActivityForResult(intent, CONTENT);
                break;
            case R.id.img_head:
                //图片
                checkPermissionAndLoadImages();
                break;
            case R.id.iv_take:
                //加号
                addPic();
                break;
            case R.id.tv_pop_camera://拍照
                loadPopCamera1();
                break;
            case R.id.tv_pop_album:
                mPopWnd.dismiss();
                // The shared selection state in Bimp and PublicWay is reset before the selector
                // opens; the result arrives under request code 2, which crops the first chosen
                // path.
                Res.init(this);
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                PublicWay.num = 1;
                //相册
                ImageSelectorUtils.openPhoto(SafAddEmployeeInfoActivity.this, 2, true, 0);
                break;
            case R.id.tv_pop_cancle:
                mPopWnd.dismiss();
                break;
            case R.id.tv_pop_camera2: //拍照
                loadPopCamera2();
                break;
            case R.id.tv_pop_album2:  //相册
                Res.init(this);
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                // The selector gets the number of free slots, 27 minus the current count; with 20
                // pictures in the grid it allows 7 more.
                PublicWay.num = 27 - list.size();
                ImageSelectorUtils.openPhoto(SafAddEmployeeInfoActivity.this, GET_PHOTO_FROM_ALBUM, false, 27 - list.size());
                mPopPic.dismiss();
                break;
            case R.id.tv_pop_cancle2:
                mPopPic.dismiss();
                break;
        }
    }

    /**
     * Head photo from the camera, answered under request code 1. The second EXTRA_OUTPUT replaces
     * the first, so the camera writes to small.jpg in the app's cache, which is the Uri that case 1
     * passes to cropPhoto.
     */
    private void loadPopCamera1() {
        mPopWnd.dismiss();
        // Without mounted external storage the camera is not started and only a toast is shown.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageFilePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/YouJiao/xxt_teacher/pic/"
                    + System.currentTimeMillis() + ".jpg";
            imageUri = Uri.fromFile(new File(imageFilePath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            uritempFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), "small.jpg"));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
            // The write grant lets the camera app write into the FileProvider Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(SafAddEmployeeInfoActivity.this, "SD卡不存在,不能进行拍照功能..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Grid photo from the camera. The file in the app's cache is named by the current millisecond,
     * and RESULT_CAMERA_ONLY compresses that same cropFile.
     */
    private void loadPopCamera2() {

        mTempTime = System.currentTimeMillis() + "";
        cropFile = new File(getCacheDir(), mTempTime + ".jpg");
        // The authority is the package name plus ".fileprovider", the same one cropPhoto and
        // loadPopCamera1 use.
        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cropFile);
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, RESULT_CAMERA_ONLY);
        // The popup is dismissed after the camera starts; the compressed result is added by
        // onCompressEnd.
        mPopPic.dismiss();
    }


    /**
     * 检查权限，允许的情况下，加载本地图片
     */
    private void checkPermissionAndLoadImages() {
        // Returns silently when external storage is not mounted, so the head picture menu does not
        // open.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        // Both WRITE_EXTERNAL_STORAGE and CAMERA must already be granted for the menu to open at
        // once.
        int readPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
        if (readPermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
            //有权限，加载图片
            showPopupWindow();
        } else {
            //请求权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                                Manifest.permission.CAMERA}, 222);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 222);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 222 is handled here. The head picture popup opens when the storage (from API 33,
        // images) result and the last one, the camera, are granted, otherwise a dialog points the user
        // to the app settings.
        if (requestCode == 222) {
            // On API 33 and later the results run audio, images, video, camera, so 1 is the images
            // result; below that the order is storage, camera, so it is 0.
            int storageIndex = Build.VERSION.SDK_INT >= 33 ? 1 : 0;
            if (grantResults.length > 0 && grantResults[storageIndex] == PackageManager.PERMISSION_GRANTED && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                showPopupWindow();
            } else {
                showExceptionDialog();
            }
        }
    }

    private void showExceptionDialog() {
        // The dialog cannot be dismissed by tapping outside; the positive button closes it and
        // opens this app's settings page.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(相机、读写手机存储)”中配置权限。")
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel()).setPositiveButton("确定", (dialog, which) -> {
                    dialog.cancel();
                    startAppSettings();
                }).show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme Uri selects this app's details screen.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Chooses what to upload before saving. With no pictures it submits "". In add mode, or when
     * no server pictures are left, it uploads every entry in list. In edit mode with server
     * pictures, more entries than the originals still in the grid means only the new entries in
     * listNew are uploaded. The same count resends those originals, and fewer entries sends the
     * remaining originals from arrayList.
     */
    private void uploadImagesAndSubmit() {
        try {
            // The counter and URL map are reset so a repeated submit does not mix in results from
            // an earlier attempt.
            num = 0;
            mMapPics.clear();
            if (list.size() > 0) {
                if (infoBean != null) {
                    if (!TextUtils.isEmpty(MiniWeiXin_PicStr)) {
                        // For example, a record loaded with 2 server pictures to which 3 were
                        // added gives 5 entries against 2, so this branch runs.
                        if (list.size() > images.length) {
                            //添加的,以前的+新添加的
                            for (int j = 0; j < images.length; j++) {
                                //从listNew中去掉以前已上传的图片
                                for (int i = 0; i < listNew.size(); i++) {
                                    if (listNew.get(i).equals(images[j])) {
                                        listNew.remove(i);
                                        Log.e("listNew====", listNew.get(i) + "  " + images[j]);
                                    }
                                }
                            }
                            // Each remaining local path is uploaded separately; its index in
                            // listNew becomes its key in mMapPics.
                            for (int k = 0; k < listNew.size(); k++) {
                                connect(listNew, k);
                                Log.e("listNew==", listNew.get(k));
                            }
                        } else if (list.size() == images.length) {
                            //只删除以前的,不上传图片.
                            if (state == 1) {
                                Register_Manage("");
                            } else {
                                updateAccountManager(MiniWeiXin_PicStr);
                            }

                        } else {
                            //只删除了以前的图片
                            if (state == 1) {
                                Register_Manage("");
                            } else {
                                String str = "";
                                // Joins the remaining server pictures with a trailing separator;
                                // ["a", "b"] becomes "a|b|".
                                for (int i = 0; i < arrayList.size(); i++) {
                                    str += arrayList.get(i) + "|";
                                }
                                updateAccountManager(str);
                            }
                        }
                    } else {
                        // The record loaded without pictures, so every grid entry is a local file
                        // and all of them are uploaded.
                        for (int i = 0; i < list.size(); i++) {
                            connect(list, i);
                        }
                    }
                } else {
                    // No record was loaded, as in add mode or after a failed fetch, so all grid
                    // entries are uploaded.
                    for (int i = 0; i < list.size(); i++) {
                        connect(list, i);
                    }
                }
            } else {
                //没有上传图片，两种情况可能，一是修改，没有添加图片，二是新添加操作
                if (state == 1) {
                    //添加
                    Register_Manage("");
                } else {
                    //修改
                    updateAccountManager("");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void connect(final List<String> list, final int i) {
        // Uploads one file with OP UpLoadpic; the part is named by the current millisecond and
        // Member_ID comes from the saved USER_ID preference.
        File file = new File(list.get(i));
        long time = new Date().getTime();
        PostFormBuilder builder = OkHttpUtils.post()
                .addParams("OP", "UpLoadpic")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addFile("imgFile", time + ".jpg", file)
                .addParams("lang", "" + ((this.getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"))
                .addParams("APPType", "android")
                .addParams("PlantType", "1")
                .url(Constants.LIVEpic);
        RequestCall build = builder.build();
        build.execute(new CoverImageUrlCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed upload shows a toast and closes the dialog; num then cannot reach the
                // list size, so no submit follows.
                Toast.makeText(SafAddEmployeeInfoActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
            }

            @Override
            public void onResponse(CoverImageUrl response, int id) {
                // A null response neither counts nor stores a URL, so the submit waits for a count
                // that cannot be reached.
                if (response != null) {
                    Log.e("图片", "onResponse:" + response.getData());
                    // Stored under the index, not appended, because responses can come back out of
                    // order; responses for 2, 0, 1 still give keys 0, 1, 2.
                    mMapPics.put(i, response.getData());
                    if (list.size() == 0) {
                        //没有上传图片，分成修改和添加
                        if (state == 1) {
                            Register_Manage("");
                        } else {
                            updateAccountManager("");
                        }
                    } else {
                        num++;
                        // Only the response that brings the count to the list size builds the
                        // string; with 3 uploads the third arrival does it.
                        if (num == list.size()) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < mMapPics.size(); i++) {
                                sb.append(mMapPics.get(i));
                                sb.append("|");
                            }
                            // Drops the trailing separator, so "u0|u1|" becomes "u0|u1".
                            StringBuilder s = new StringBuilder(sb.substring(0, sb.length() - 1));
                            //最后这里分成修改和添加
                            if (state == 1) {
                                Register_Manage(s.toString());
                            } else {
                                //   之前有图片的
                                if (infoBean != null) {
                                    if (!TextUtils.isEmpty(MiniWeiXin_PicStr)) {
                                        // In edit mode the kept server pictures come first;
                                        // "s1|s2" plus new "u0|u1" is sent as "s1|s2|u0|u1".
                                        updateAccountManager(MiniWeiXin_PicStr + "|" + s.toString());
                                    } else {
                                        updateAccountManager(s.toString());
                                    }
                                } else {
                                    updateAccountManager(s.toString());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void showPopupWindow() {
        // Builds the head picture menu; camera, album and cancel route through onClick under
        // tv_pop_camera, tv_pop_album and tv_pop_cancle.
        View popview = LayoutInflater.from(this).inflate(
                R.layout.layout_popupwindow, null);
        View viewGroup = popview.findViewById(R.id.linear_view_group);
        View tvCamera = popview.findViewById(R.id.tv_pop_camera);
        View tvAlbum = popview.findViewById(R.id.tv_pop_album);
        View tvCancle = popview.findViewById(R.id.tv_pop_cancle);

        // The background group also gets this listener, but onClick has no case for its id, so
        // taps on it fall through the switch.
        viewGroup.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancle.setOnClickListener(this);

        // The popup fills the screen and is anchored at the bottom of linearParent.
        mPopWnd = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWnd.showAtLocation(linearParent, Gravity.BOTTOM, 0, 0);
        mPopWnd.setAnimationStyle(R.style.AnimBottom);
        mPopWnd.setOutsideTouchable(true);
        mPopWnd.setFocusable(false);
    }

    private void showProgressDialog(String hint) {
        // A new dialog replaces the field each time; the back key can cancel it but a tap outside
        // cannot.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog
                .setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(hint);
    }

    private void Register_Manage(String photoUrl) {
        // Registers a new member with OP Register_Manage; photoUrl is the "|"-joined uploaded
        // URLs, or "" when none were uploaded.
        NetModelImpl model = new NetModelImpl();
        final Map<String, String> map = new HashMap<>();
        map.put("OP", "Register_Manage");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("MiniWeiXin_Pic", photoUrl);
        map.put("lang", "" + ((this.getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
        // The staff account ID passed in the intent goes out as Account_ID_staff.
        map.put("Account_ID_staff", account_id_admin);
        map.put("RealName", etReleaName.getText().toString().trim());
        map.put("NickName", etName.getText().toString().trim());
        map.put("Mobile", etPhone.getText().toString().trim());
        map.put("job_position", etZhiwei.getText().toString().trim());
        map.put("Tel", etContactMobil.getText().toString().trim());
        // The label is mapped back to the fetch codes: one gender label gives 1, the other 2, and
        // anything else 0.
        int sex = 0;
        if (tvSex.getText().toString().equals("男")) {
            sex = 1;
        } else if (tvSex.getText().toString().equals("女")) {
            sex = 2;
        }
        map.put("Sex", sex + "");
        map.put("weiXin", etWechat.getText().toString().trim());
        map.put("Email", etEmail.getText().toString().trim());
        map.put("job_business", tvIntroduce.getText().toString());
        map.put("headimgurl", mHeadImgUrl);
        map.put("APPType", "android");
        map.put("PlantType", "1");

        model.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String jsonstr) {
                Log.e("Register_Manage", "onSuccess\n" + jsonstr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonstr);
                    // On errorCode "200" the server's data text is shown and the screen closes;
                    // otherwise the same field is shown and the form stays open for another try.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(SafAddEmployeeInfoActivity.this, jsonObject.getString("data"));
                        finish();
                    } else {
                        ToastUtils.showToast(SafAddEmployeeInfoActivity.this, jsonObject.getString("data"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The dialog is closed after either outcome, including a response that is not
                // valid JSON.
                mProgressDialog.dismiss();
            }

            @Override
            public void onError(String jsonstr) {
                // A network failure only logs and closes the dialog, leaving the form as it was.
                Log.e("Register_Manage", "onError\n" + jsonstr);
                mProgressDialog.dismiss();

            }
        }, this);
    }

    private void updateAccountManager(String photoUrl) {
        // Saves the edited record with OP updateAccountManager; it sends the same fields as
        // Register_Manage plus Member_ID, and photoUrl is the full picture string to store.
        NetModelImpl model = new NetModelImpl();
        final Map<String, String> map = new HashMap<>();
        map.put("OP", "updateAccountManager");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("lang", "" + ((this.getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
        map.put("MiniWeiXin_Pic", photoUrl);
        map.put("Member_ID", Member_employee_ID);
        map.put("lang", "" + ((this.getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
        map.put("Account_ID_staff", account_id_admin);
        map.put("RealName", etReleaName.getText().toString().trim());
        map.put("NickName", etName.getText().toString().trim());
        map.put("Mobile", etPhone.getText().toString().trim());
        map.put("job_position", etZhiwei.getText().toString().trim());
        map.put("Tel", etContactMobil.getText().toString().trim());
        int sex = 0;
        if (tvSex.getText().toString().equals("男")) {
            sex = 1;
        } else if (tvSex.getText().toString().equals("女")) {
            sex = 2;
        }
        map.put("Sex", sex + "");
        map.put("weiXin", etWechat.getText().toString().trim());
        map.put("Email", etEmail.getText().toString().trim());
        map.put("job_business", tvIntroduce.getText().toString());
        map.put("headimgurl", mHeadImgUrl);
        map.put("APPType", "android");
        map.put("PlantType", "1");


        // Handles the response like Register_Manage: errorCode "200" closes the screen, and any
        // other result keeps it open with the server's message.
        model.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String jsonstr) {
                Log.e("updateAccountManager", "onSuccess\n" + jsonstr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonstr);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(SafAddEmployeeInfoActivity.this, jsonObject.getString("data"));
                        finish();
                    } else {
                        ToastUtils.showToast(SafAddEmployeeInfoActivity.this, jsonObject.getString("data"));
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                mProgressDialog.dismiss();
            }

            @Override
            public void onError(String jsonstr) {
                Log.e("updateAccountManager", "onError\n" + jsonstr);
                mProgressDialog.dismiss();

            }
        }, this);

    }


    private void addPic() {
        // Blocks at 27 or more entries; with 26 the menu opens and the album allows one more.
        if (list.size() > 26) {
            Toast.makeText(this, "上传图片不能多于27张", Toast.LENGTH_SHORT).show();
        } else {
            View popview = LayoutInflater.from(this).inflate(
                    R.layout.layout_popupwindow2, null);

            // Builds the grid picture menu, whose buttons reach onClick under the ids ending in 2.
            View viewGroup = popview.findViewById(R.id.linear_view_group);
            View tvCamera = popview.findViewById(R.id.tv_pop_camera2);
            View tvAlbum = popview.findViewById(R.id.tv_pop_album2);
            View tvCancle = popview.findViewById(R.id.tv_pop_cancle2);
            viewGroup.setOnClickListener(this);
            tvCamera.setOnClickListener(this);
            tvAlbum.setOnClickListener(this);
            tvCancle.setOnClickListener(this);

            mPopPic = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mPopPic.showAtLocation(linearParent, Gravity.BOTTOM, 0, 0);
            mPopPic.setOutsideTouchable(true);
            mPopPic.setFocusable(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every case in this switch needs RESULT_OK; the album result below is handled separately.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //拍照
                    Log.e("TAG", "***1");
                    if (uritempFile != null) {
                        // Sends the camera's output in the cache to the crop; its result returns
                        // under code 3.
                        cropPhoto(uritempFile);
                    }
                    break;
                case RESULT_CAMERA_ONLY:
                    // The captured file is compressed and onCompressEnd adds the result to the
                    // grid.
                    LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(cropFile).toString(), 1200, 3000,
                            100);
                    break;
                case 2:
                    // Code 2 is the single head picture pick; the first path is turned into a
                    // media Uri and cropped.
                    ArrayList<String> path2 = data.getStringArrayListExtra("select_result");
                    Uri sourceuri = getUri(path2.get(0));
                    cropPhoto(sourceuri);
                    break;
                case 3:
                    Log.e("TAG", "***3");
                    // The crop wrote to uritempFile, so the bitmap is read from there; a null data
                    // skips the upload.
                    if (data != null) {
                        try {
                            // The crop's output bitmap is decoded from the cache file and handed
                            // to saveBitmapFile for upload.
                            InputStream in = getContentResolver().openInputStream(uritempFile);
                            Bitmap bitmap = BitmapFactory.decodeStream(in);
                            in.close();
                            saveBitmapFile(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case CONTENT:
                    //简介返回的
                    String content = data.getStringExtra("content");
                    tvIntroduce.setText(content);
                    break;
                case POSITION:
                    //性别返回的
                    int position = data.getIntExtra("position", 0);
                    switch (position) {
                        case 0:
                            tvSex.setText(getResources().getText(R.string.baomi));
                            break;
                        case 1:
                            tvSex.setText(getResources().getText(R.string.nan));
                            break;
                        case 2:
                            tvSex.setText(getResources().getText(R.string.nv));
                            break;
                    }
                    break;
            }
        }

        //相册选择照片,
        if (requestCode == GET_PHOTO_FROM_ALBUM && null != data) {
            ArrayList<String> path;
            path = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < path.size(); i++) {
                String time = System.currentTimeMillis() + "";
                // Each chosen image is re-encoded as JPEG at quality 100 into a millisecond-named
                // file in the app's cache before compression.
                File file = new File(getCacheDir(), time + ".jpg");
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    //压缩bm写出dos
                    Bitmap bm = BitmapFactory.decodeFile(path.get(i));
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();

                    // Compression starts from the copied cache file, not the original path.
                    LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(file).toString(), 1200, 3000,
                            100);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the cropped bitmap to a new file in the app's cache, not the cropFile field, and
     * uploads it as the head picture. On success it sets mHeadImgUrl, which both submit methods
     * send. Upload errors are ignored.
     */
    public void saveBitmapFile(Bitmap bitmap) {
        String time = System.currentTimeMillis() + "";
        // A local cropFile shadows the field, so the grid camera's file is left alone.
        File cropFile = new File(getCacheDir(), time + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(cropFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            // The request carries OP UpLoadpic and the current USER_ID as Member_ID, along with
            // whatever RequestParams adds.
            RequestParams params = new RequestParams(this);
            params.put("OP", "UpLoadpic");
            params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
            OkHttpUtils.post()
                    .addFile("imgFile", time + ".jpg", cropFile)
                    .params(params)
                    .url(Constants.LIVEpic)
                    .build()
                    .execute(new CoverImageUrlCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(CoverImageUrl response, int id) {
                            if (response != null) {
                                Log.e("图片", "onResponse:" + response.getData());
                                // The head URL is set here, so a submit made before this response
                                // sends the earlier value.
                                mHeadImgUrl = response.getData();
                                GlideUtils.loadHead(SafAddEmployeeInfoActivity.this, response.getData(), imgHead);//左上角图片
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Uri getUri(String path) {
        // Looks up the media row whose DATA column equals the decoded path and builds a content
        // Uri from its _ID; it returns null for a null path or when no row matches.
        Uri uri = null;
        if (path != null) {
            path = Uri.decode(path);
            ContentResolver cr = getContentResolver();
            StringBuffer buff = new StringBuffer();
            buff.append("(")
                    .append(MediaStore.Images.ImageColumns.DATA)
                    .append("=?")
                    .append(")");
            Cursor cur = cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID},
                    buff.toString(), new String[]{path}, null);
            int index = 0;
            int dataIdx = 0;
            // When several rows match, the loop keeps the _ID of the last one.
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                index = cur.getInt(dataIdx);
                cur.moveToNext();
            }
            if (index != 0) {
                Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                if (uri_temp != null) {
                    uri = uri_temp;
                }
            }
        }
        return uri;
    }

    //调系统的图片剪裁功能。
    public void cropPhoto(Uri uri) {
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        // This file Uri is set as EXTRA_OUTPUT first, but the later put replaces it with the cache
        // Uri that request code 3 reads.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //设置裁剪后图片路径和文件名
            imageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/YouJiao/xxt_teacher/pic/" + System.currentTimeMillis() + ".jpg";
            imageUri = Uri.fromFile(new File(imageFilePath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect and a 300 by 300 output make the head picture square.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);// 300
        intent.putExtra("outputY", 300);// 300
        intent.putExtra("return-data", true);
        uritempFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), "small.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        // Read access lets the crop open the source, and write access lets it write to the cache
        // Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The grants reach the data and the clip only, so the crop's output goes in the clip too.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uritempFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // The result arrives in onActivityResult under code 3.
        startActivityForResult(intent, 3);
    }

    @Override
    public void onCompressStart() {
        Log.e("TAG", "start");
        // Builds the dialog only when none exists; an existing one is reused and shown again.
        if (mProgressDialog == null) {
            showProgressDialog("正在压缩中，请稍候!");
        }
        mProgressDialog.show();

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult result) {

        // position starts at 0 and is only lowered here, so the second dismiss below does not
        // follow from a count of started jobs.
        mProgressDialog.dismiss();
        //临时用来确认关闭加载对话框的函数是否执行
        position--;
        if (position == 0) {
            mProgressDialog.dismiss();
            Log.e("TAG", "onCompressEnd" + position);
        }
        // Status 1 is handled as failure with a toast; any other status adds the output path to
        // both lists and refreshes the grid.
        if (result.getStatus() == 1) {
            Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();
        } else {
            list.add(result.getOutPath());
            listNew.add(result.getOutPath());
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows list in the picture grid; getItem and getItemId return placeholders, so clicks rely on
     * the bound position alone.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHo viewHo = null;


            // Inflated rows keep their views in a ViewHo tag so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(SafAddEmployeeInfoActivity.this).inflate(R.layout.item_rele, null);
                viewHo = new ViewHo();
                viewHo.tv = convertView.findViewById(R.id.iv);
                viewHo.del = convertView.findViewById(R.id.del);
                convertView.setTag(viewHo);
            } else {
                viewHo = (ViewHo) convertView.getTag();
            }
            // Entries may be server URLs or local paths, and both are handed to
            // GlideUtils.loadPic.
            GlideUtils.loadPic(SafAddEmployeeInfoActivity.this, list.get(position), viewHo.tv);

            // Rebuilds arrayList from the server pictures left on every tap, then removes the tapped
            // entry from it and from them when edit data is loaded. list and listNew lose the
            // entry in all cases.
            viewHo.del.setOnClickListener(v -> {
                        //原来图片中的地址images
                        List<String> strings = images != null ? Arrays.asList(images) : new ArrayList<>();
                        Log.e("...", "" + list.size());
                        arrayList = new ArrayList<>(strings);
                        //从原来的图片地址中去掉被删除的
                        if (infoBean != null) {
                            // For example, with server pictures [a, b] and a tap on a, arrayList
                            // becomes [b], and images and MiniWeiXin_PicStr follow.
                            for (int j = 0; j < arrayList.size(); j++) {
                                if (list.get(position).equals(arrayList.get(j))) {
                                    arrayList.remove(j);
                                }
                            }
                            // The stored pictures that a submit keeps are those still in the grid.
                            images = arrayList.toArray(new String[0]);
                            MiniWeiXin_PicStr = TextUtils.join("|", arrayList);
                        }
                        // listNew loses the first entry equal to the tapped path; list loses the
                        // entry at the bound index.
                        listNew.remove(list.get(position));
                        list.remove(position);//相当于实时更新图片地址的集合
                        // Refreshing rebinds every row, so each delete button gets its new
                        // position.
                        myAdapter.notifyDataSetChanged();

                    }
            );
            // The cast holds because list is created as an ArrayList; the pager opens at the
            // tapped picture.
            viewHo.tv.setOnClickListener(v -> imageBrower(position, (ArrayList<String>) list));

            return convertView;
        }

        /**
         * Holds one row's picture view and its delete button.
         */
        class ViewHo {
            ImageView tv;
            ImageView del;

        }
    }

}
