/*
 * Lets a signed-in user edit a shop account's introduce text as a rich-text document of paragraphs
 * and images, then save it to the server as HTML. On start it posts a request for the stored
 * introduce, and initData splits the returned HTML into editor blocks. Images come from the camera
 * or the gallery, behind a login check and a permission request, and LGImgCompressor compresses
 * each one; its callbacks show a progress dialog and insert the result into the editor. Saving
 * turns the blocks back into HTML in getEditData and uploads each local image. Each upload swaps
 * that image's path in mStringResult for the returned URL, and modifyInfo posts the result once no
 * local path is left, or at once if there was none.
 */
package com.lanteria.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.imageutil.LGImgCompressor;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.rich_text.RichTextEditor;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.v2.callback.MemberInfoCallBack;
import com.lanteria.app.v2.moudel.MemberInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SafCompIntroduceActivity extends BaseActivity implements View.OnClickListener, LGImgCompressor.CompressListener {


    /**
     * Shared by compression, upload, loading and saving. showProgressDialog replaces it, so each
     * callback dismisses whichever dialog is current at that moment.
     */
    private ProgressDialog mProgressDialog;
    private RichTextEditor et_new_content;
    private String mTempTime;
    /**
     * FileProvider content URI that the camera writes into, set by loadPopCamera.
     */
    private Uri imageUri;
    private File cropFile;
    /**
     * Request codes that onActivityResult uses to tell the album picker from the camera.
     */
    private final int GET_PHOTO_FROM_ALBUM = 1101;
    private final int RESULT_CAMERA_ONLY = 1102;
    /**
     * HTML being saved. getEditData fills it, each upload response rewrites a local image path in
     * it, and modifyInfo sends it.
     */
    private String mStringResult = "";
    private PopupWindow mPopPic;
    /**
     * Shop account ID from the launching intent, sent as Shop_Account_ID both when loading and
     * when saving the introduce.
     */
    private String account_id_admin;

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.activity_rich_text);

        // initView has to run first. It reads account_id_admin, which initMemberInfo sends, and it
        // finds the editor that the load response fills.
        initView();
        initMemberInfo();
    }
    /**
     * Splits the stored introduce HTML into editor blocks, one text block per paragraph and one
     * image per img tag, appended in order. Empty input adds nothing.
     */
    private void initData(String s) {
        String singleString="";
        String data = s;
        // All paragraph tags are stripped first. When the text does not start with an image tag,
        // the first pass therefore takes the else branch and rewraps it, so each text run becomes
        // one <p>…</p> with the image tags between them.
        String dataItem = data.replace("<p></p>", "").replace("<p>", "").replace("</p>", "");
        if (dataItem.length()>0) {
            do {
                // Only the first five characters are tested, capped by the length, so the branch
                // depends on what the remaining text starts with.
                if (dataItem.substring(0, Math.min(5, dataItem.length())).contains("<p>")) {
                    if (dataItem.contains("<p>")) {
                        if (dataItem.split("<p>").length>1) {
                            // The paragraph is the text after the first <p>, cut at the next </p>.
                            // dataItem then drops everything up to and including that </p>.
                            singleString = dataItem.split("<p>")[1];
                        }
                        if (singleString.split("</p>", -1).length > 0) {
                            singleString = singleString.split("</p>", -1)[0];
                        }
                        if (dataItem.length() > 5) {
                            dataItem = dataItem.substring(dataItem.indexOf("</p>") + 4);
                        }
                        et_new_content.addEditTextAtIndex(et_new_content.getLastIndex(), singleString + "");
                    }
                } else if (dataItem.substring(0, Math.min(5, dataItem.length())).contains("<img")) {
                    if (dataItem.contains("<img")) {
                        // The image URL is the first double-quoted value in the tag, so src must
                        // be the tag's first quoted attribute, which is how getEditData writes it.
                        if (dataItem.split("\"").length>1) {
                            singleString = dataItem.split("\"")[1];
                        }
                        if (!singleString.contains("http:")) {
                            if (singleString.split("\"").length>1) {
                                singleString = singleString.split("\"")[1];
                            }
                        }
                        if (singleString.split("\"").length > 0) {
                            singleString = singleString.split("\"")[0];
                        }
                        if (dataItem.length() > 3) {
                            // Drops the tag up to and including its closing />, leaving the <p>
                            // that the rewrap placed after it.
                            dataItem = dataItem.substring(dataItem.indexOf("/>") + 2);
                        }
                        et_new_content.addImageViewAtIndex(et_new_content.getLastIndex(), singleString + "");
                    }
                }else{
                    dataItem = "<p>"+dataItem;
                    dataItem = dataItem.replace("<img", "</p><img").replace("/>", "/><p>");
                    dataItem = dataItem+"</p>";
                }
            } while (dataItem.contains("<p>") || dataItem.contains("<img"));
        }
    }

    private void initView() {
        Intent intent = getIntent();
        // getStringExtra gives null when the intent lacks this extra, and the value is sent as it
        // is.
        account_id_admin = intent.getStringExtra("account_id_admin");

        TextView typeface_action_image = findViewById(R.id.action_insert_image);
        TextView typeface_action_save = findViewById(R.id.action_new_save);
        TextView tv_finish = findViewById(R.id.tv_finish);
        // The back arrow goes through onBackPressed, so it asks for confirmation just like the
        // system back key.
        tv_finish.setOnClickListener(v -> onBackPressed());
        typeface_action_image.setOnClickListener(this);
        typeface_action_save.setOnClickListener(this);
        final ProgressDialog insertDialog = new ProgressDialog(this);
        insertDialog.setMessage("正在插入图片...");
        insertDialog.setCanceledOnTouchOutside(false);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("图片解析中...");
        progressDialog.setCanceledOnTouchOutside(false);
        et_new_content = findViewById(R.id.et_new_content);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new, menu);
        return true;
    }
    private void callGallery() {
        // Builds a full-screen popup with camera, album and cancel entries. Every click goes to
        // onClick, which reaches the popup through mPopPic so those cases can dismiss it.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View emptyView =  view.findViewById(R.id.linear_view_group);
        View CameraPic = view.findViewById(R.id.tv_pop_camera);
        View GalleryPic = view.findViewById(R.id.tv_pop_album);
        View Cancle = view.findViewById(R.id.tv_pop_cancle);
        emptyView.setOnClickListener(this);
        CameraPic.setOnClickListener(this);
        GalleryPic.setOnClickListener(this);
        Cancle.setOnClickListener(this);
        mPopPic = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Anchored at the bottom of the layout's activity_release view.
        mPopPic.showAtLocation((View) findViewById(R.id.activity_release), Gravity.BOTTOM, 0, 0);
        mPopPic.setOutsideTouchable(true);
        mPopPic.setFocusable(false);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent _data) {
        super.onActivityResult(requestCode, resultCode, _data);
        // Camera result: cropFile, which loadPopCamera set before the launch, now holds the photo.
        // Its file URI goes to the compressor, whose callbacks insert the image.
        if (resultCode == RESULT_OK && requestCode == RESULT_CAMERA_ONLY) {
            Uri imageUri = Uri.fromFile(cropFile);
            LGImgCompressor.getInstance(this).withListener(this).starCompress(imageUri.toString(), 1200, 3000, 100);
        }
        // Album result, recognised by its request code and non-null data. Each selected path is
        // decoded and rewritten as a JPEG in the cache dir, named by the current time in
        // milliseconds, and that copy is compressed. Paths that BitmapFactory cannot decode are
        // skipped.
        if (requestCode == GET_PHOTO_FROM_ALBUM && _data != null) {
            ArrayList<String> mImageSelectList = _data.getStringArrayListExtra("select_result");
            for (int i = 0; i < mImageSelectList.size(); i++) {//遍历图片
                String picName = System.currentTimeMillis() + "";//命名
                File newFile = new File(getCacheDir(), picName + ".jpg");
                try {
                    Bitmap bitMap = BitmapFactory.decodeFile(mImageSelectList.get(i));
                    if (bitMap == null) {
                        continue;
                    }
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(newFile));
                    try {
                        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush(); // 将缓存数据发送出去
                    } finally {
                        bos.close(); // 关闭输出流
                    }
                    //进行压缩
                    LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(newFile).toString(), 1200, 3000, 100);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Opens urlpath through URLConnection and decodes the stream on the calling thread. It returns
     * null on any IOException while opening or reading, or when the data does not decode as an
     * image.
     */
    public static Bitmap getBitMBitmap(String urlpath) {
        Bitmap map = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream in;
            in = conn.getInputStream();
            try {
                map = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_insert_image:
                // Both editor actions require login. Without it the login screen opens and nothing
                // else happens.
                boolean noLogin = UserInfoUtils.isNoLogin(this);
                if (noLogin){
                    NewLoginActivity.startActivity(this);
                }else{
                    checkPermissionAndLoadImages();
                }
                break;
            case R.id.action_new_save:
                boolean noLoginSave = UserInfoUtils.isNoLogin(this);
                if (noLoginSave){
                    NewLoginActivity.startActivity(this);
                }else{
                    // Builds the HTML. Inside getEditData this also starts the uploads or the save
                    // request.
                    mStringResult = getEditData();
                    Log.e("富文本",""+mStringResult);
                }
                break;
            case R.id.tv_pop_album:
                ImageSelectorUtils.openPhoto(this, GET_PHOTO_FROM_ALBUM, true, 0);
                mPopPic.dismiss();
                break;
            case R.id.tv_pop_camera:
                loadPopCamera();
                break;
            case R.id.tv_pop_cancle:
                mPopPic.dismiss();
                break;

        }
    }

    private void loadPopCamera() {
        mTempTime = System.currentTimeMillis() + "";//命名
        // Kept in a field because onActivityResult reads it to find the captured photo. The camera
        // writes it in the app's cache through the FileProvider.
        cropFile = new File(getCacheDir(), mTempTime + ".jpg");
        // The authority must match a FileProvider declared for this package that covers the cache
        // dir. Otherwise getUriForFile throws IllegalArgumentException.
        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cropFile);//图片路径
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("return-data", false);
        // EXTRA_OUTPUT makes the camera write the full photo to cropFile. The write grant lets it
        // do so through the content URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, RESULT_CAMERA_ONLY);
        mPopPic.dismiss();
    }

    /**
     * 判断版本和权限并选择图片
     */
    @SuppressLint("InlinedApi")
    private void checkPermissionAndLoadImages() {
        // Without mounted external storage it returns silently and shows nothing.
        if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            return;
        }
        int OWpermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int Cpermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
        // The popup opens at once only when storage write and camera are both granted. Otherwise a
        // request goes out, and onRequestPermissionsResult opens the popup on success.
        if (OWpermission == PackageManager.PERMISSION_GRANTED && Cpermission == PackageManager.PERMISSION_GRANTED) {
            callGallery();
        } else {
            // From API 33 on, the media permissions are requested in place of storage write. Both
            // branches use request code 222, which onRequestPermissionsResult matches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.READ_MEDIA_AUDIO,
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO,
                                Manifest.permission.CAMERA, }, 222);
            } else {
                ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, 222);
            }
        }
    }
    @SuppressLint("InlinedApi")
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        if (permsRequestCode == 222) {
            // Every result except audio and video must be granted: storage and camera below
            // API 33, images and camera from API 33 on. An empty result array, as after an
            // interrupted request, goes to the settings dialog.
            boolean granted = grantResults.length > 0;
            for (int k = 0; k < grantResults.length; k++) {
                if (!Manifest.permission.READ_MEDIA_AUDIO.equals(permissions[k])
                        && !Manifest.permission.READ_MEDIA_VIDEO.equals(permissions[k])
                        && grantResults[k] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                callGallery();
            } else {
                //被禁止授权，弹出对话框提示启动设置界面打开权限
                showExceptionDialog();
            }
        }

    }
    private void showExceptionDialog() {
        // Not cancelable, so the user has to choose: cancel just closes it, and confirm opens this
        // app's settings page.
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
        // The package: URI selects this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    /**************************************
     * 图片压缩
     *****************************************/

    @Override
    public void onCompressStart() {

        // The first call builds the dialog with the compressing message. Later calls reuse
        // mProgressDialog as it is, so it may still carry another caller's message.
        if (mProgressDialog == null) {
            showProgressDialog("正在压缩中，请稍候!");
            mProgressDialog.show();
        } else {
            mProgressDialog.show();
        }
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult _compressResult) {
        mProgressDialog.dismiss();
        // Loads the compressed output through getBitMBitmap and passes the output path to the
        // editor along with the bitmap.
        et_new_content.insertImage(getBitMBitmap(_compressResult.getOutPath()), _compressResult.getOutPath());
    }
    /**
     * Builds a new cancelable spinner dialog and stores it in mProgressDialog, first dismissing
     * any earlier one, but does not show it. Callers later dismiss it through the field.
     */
    private void showProgressDialog(String _msg) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(_msg);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**************************************
     * 获取编辑数据
     *****************************************/
    private String getEditData() {
        List<RichTextEditor.EditData> editList = et_new_content.buildEditData();
        StringBuffer content = new StringBuffer();
        String imgPath = "";
        for (RichTextEditor.EditData itemData : editList) {
            // Each non-empty text block becomes one <p> element, and empty text blocks are
            // skipped.
            if (itemData.inputStr != null) {
                if (itemData.inputStr.length()>0) {
                    content.append("<p>" + itemData.inputStr + "</p>");
                }
            } else if (itemData.imagePath != null) {
                // The file is decoded to read its size for the picw and pich attributes. A path
                // that cannot be decoded as a local file, such as a remote URL, gets a tag without
                // a size and is not uploaded.
                Bitmap bmp = BitmapFactory.decodeFile(itemData.imagePath);
                if (bmp !=null) {
                    content.append("<img src=\"").append(itemData.imagePath).append("\" picw="+bmp.getWidth()+" pich="+bmp.getHeight()+" alt =\"\" />");
                    // A decodable path without http is treated as local: it is uploaded, and
                    // imgPath records that at least one upload started. Example: blocks "Hi" and a
                    // cache image give <p>Hi</p><img src="path" picw=W pich=H alt ="" /> and one
                    // upload.
                    if (!itemData.imagePath.contains("http")) {
                        upLoadPic(itemData.imagePath);
                        imgPath = itemData.imagePath;
                    }
                }else{
                    content.append("<img src=\"").append(itemData.imagePath).append("\" alt =\"\" />");
                }

            }
        }
        mStringResult = content.toString();
        // Submits here only when no image is uploading. Otherwise the finished uploads submit.
        if (imgPath.equals("")) {
            modifyInfo();
        }
        return content.toString();
    }
    /**
     *  上传图片
     */
    private void upLoadPic( String path) {
        // The file is sent as imgFile under a name made from the current time in milliseconds.
        // Member_ID is the stored USER_ID, or empty if none is stored.
        File file = new File(path);
        Date date = new Date();
        long time = date.getTime();
        // 文件上传
        showProgressDialog("图片上传中");
        RequestParams params = new RequestParams(this);
        params.put("OP", "UpLoadpic");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        OkHttpUtils.post()
                .params(params)
                .url(Constants.LIVEpic)
                .addFile("imgFile", time + ".jpg", file)
                .build()
                .execute(new CoverImageUrlCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mProgressDialog.dismiss();
                        Toast.makeText(SafCompIntroduceActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(CoverImageUrl coverImageUrl, int i) {
                        mProgressDialog.dismiss();
                        if (coverImageUrl != null) {
                            Log.e("图片路径", "" + coverImageUrl);
                            // Replaces this image's local path in mStringResult with the returned
                            // URL and keeps the partial result in preferences under FU_WEN_BEN.
                            mStringResult = mStringResult.replace(path +"", coverImageUrl.getData()+"");
                            Log.e("拼完之后", "" + mStringResult);
                            SPUtils.setPrefString(getApplicationContext(), "FU_WEN_BEN", mStringResult);
                            // The save is sent once mStringResult no longer contains the first
                            // eight characters of this path, a prefix that other local paths in
                            // the same directory share, so the last upload to finish sends it. A
                            // failed upload leaves its path in place, and the save is then not
                            // sent.
                            if (!mStringResult.contains(path.substring(0,8)+"")) {
                                //修改提交数据
                                modifyInfo();
                            }
                        }
                    }
                });
    }
    //修改提交数据
    private void modifyInfo() {
        showProgressDialog("详细介绍保存中");
        // Sends the whole HTML from mStringResult, together with the account IDs from Constants
        // and account_id_admin.
        Map<String,String> map = new HashMap<>();
            map.put("op", "updateAccount_introduce");
            map.put("Account_ID", Constants.ACCOUNT_ID);
            map.put("user_Group_ID", Constants.GROUPID);
            map.put("Shop_Account_ID", account_id_admin);
            map.put("introduce", mStringResult);
            // lang is zh only for country CN. For example, zh-CN sends zh, while zh-TW and en-US
            // send en.
            map.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en");
            map.put("APPType","android");
            map.put("PlantType","1");

        OkHttpUtils.post()
                .url(Constants.XzHandler)
                .params(map)
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws IOException {
                        // Reads the whole body and hands it to onResponse as a String.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mProgressDialog.dismiss();
                        Toast.makeText(SafCompIntroduceActivity.this, "保存失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        mProgressDialog.dismiss();
                        Log.e("onResponse==>",o.toString());
                        String result = (String) o;
                        try {
                            JSONObject json = new JSONObject(result);
                            // getString throws JSONException when errorCode or data is missing,
                            // and that exception reaches the catch below.
                            String rs = json.getString("errorCode");
                            String data = json.getString("data");
                            // Only errorCode "200" closes the screen. The data text is shown as a
                            // toast in both cases. Malformed JSON shows a failure toast, with the dialog
                            // already dismissed.
                            if (rs.equals("200")) {
                                ToastUtils.showToast(SafCompIntroduceActivity.this,""+data);
                                Log.e("onResponse==>==",""+data);
                                finish();
                            }else{
                                ToastUtils.showToast(SafCompIntroduceActivity.this,""+data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(SafCompIntroduceActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void initMemberInfo() {
        // Loads the saved introduce with the same IDs that modifyInfo saves under, plus the stored
        // USER_ID sent twice, as Member_ID and as Member_ID_LoginIn.
        showProgressDialog("详细介绍获取中");
        RequestParams params = new RequestParams(this);
        params.put("OP", "Shop_Account_introduce");
        params.put("Shop_Account_ID", account_id_admin);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Member_ID_LoginIn", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        OkHttpUtils.post()
                .params(params)
                .url(Constants.XzHandler)
                .build()
                .execute(new MemberInfoCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mProgressDialog.dismiss();
                        super.onError(call, e, i);
                    }

                    @Override
                    public void onResponse(MemberInfo response, int i) {
                        mProgressDialog.dismiss();
                        if (response != null) {
                            try {
                                // Only errorCode 200 with at least one data entry fills the
                                // editor, and only from the first entry. In any other case the
                                // editor stays as it is.
                                if (response.getErrorCode().equals("200") && response.getData() != null && !response.getData().isEmpty()) {
                                    MemberInfo.Data o =  response.getData().get(0);
                                    if (o.getIntroduce() != null) {
                                        initData(o.getIntroduce());
                                    }
                                }
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. Only the dialog's confirm button calls finish.
        showDeletDialog();
    }
    private void showDeletDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        //去除标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        TextView tv_hint = (TextView) window.findViewById(R.id.tv_hint);
        tv_hint.setText("信息未保存，确认退出吗？");
        View tv_confirm = window.findViewById(R.id.tv_confirm);
        View tv_cancel = window.findViewById(R.id.tv_cancel);
        // Cancel only closes the dialog. Confirm closes it and then finishes the activity,
        // discarding the unsaved edits.
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        tv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }
}
