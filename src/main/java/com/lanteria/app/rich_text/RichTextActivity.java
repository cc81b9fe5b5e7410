/*
 * Edits a member's self-introduction as rich text that mixes paragraphs and images, loading the
 * saved version and sending the result back as HTML. On start it fetches the member's info and
 * parses the stored introduce HTML into text and image blocks of the RichTextEditor. To insert an
 * image, the user passes a storage and camera permission check and a camera-or-album popup;
 * onActivityResult then hands each picture to LGImgCompressor, and onCompressEnd inserts the
 * compressed file. Saving turns the blocks into p and img HTML in mStringResult, uploads local
 * images, swaps the returned URLs into that string, and posts it through modifyInfo, which closes
 * the activity when the server answers 200.
 */
package com.lanteria.app.rich_text;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.imageutil.LGImgCompressor;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.v2.callback.MemberInfoCallBack;
import com.lanteria.app.v2.moudel.MemberInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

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

/**
 * Listens for clicks on the toolbar and the picture popup, and listens for compression, so both
 * ways of inserting an image end in onCompressEnd.
 */
public class RichTextActivity extends BaseActivity implements View.OnClickListener, LGImgCompressor.CompressListener {
    private TextView mActionInsertImage;
    private ProgressDialog insertDialog, loadingDialog;
    private RichTextEditor et_new_content;
    private PopupWindow mPopPic;//底部弹窗 拍摄照片或者打开相册
    private String mTempTime;
    private Uri imageUri;//图片uri
    private File cropFile;
    private ProgressDialog mProgressDialog;
    /**
     * Request code for the album picker; onActivityResult matches it and reads the select_result
     * list.
     */
    private final int GET_PHOTO_FROM_ALBUM = 1101;
    /**
     * Request code for the camera intent; its result is read from cropFile, not from the returned
     * Intent.
     */
    private final int RESULT_CAMERA_ONLY = 1102;
    /**
     * Latest HTML built by getEditData; upload callbacks rewrite its local paths to server URLs,
     * and modifyInfo sends it as introduce.
     */
    private String mStringResult = "";
    private TextView tv_finish;
    private TextView mActionNewSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_text);
        // initView must run before initMemberInfo, because the response handler fills
        // et_new_content through initData.
        initView();
        //获取个人信息  默认加载之前保存的数据
        initMemberInfo();
    }

    private void initData(String json) {
        //解析进来的富文本代码
        String s = json.replace("<p></p>", "").replace("<p>", "").replace("</p>", "");
        String imgSrc = "";
        // Input of six characters or fewer after stripping adds no block.
        if (s.length() > 6) {
            do {
                if (s.substring(0, 5).contains("<p>")) {
                    if (s.contains("<p>")) {
                        // The paragraph ends at the first </p>; the text between the opening tag
                        // and it becomes one text block, and s is cut to just after the
                        // four-character closing tag.
                        int index = s.indexOf("</p>");
                        if (s.split("<p>").length > 1) {
                            imgSrc = s.split("<p>")[1];
                        }
                        if (imgSrc.split("</p>", -1).length > 0) {
                            imgSrc = imgSrc.split("</p>", -1)[0];
                        }
                        if (s.length() > 5) {
                            s = s.substring(index + 4);
                        }
                        et_new_content.addEditTextAtIndex(et_new_content.getLastIndex(), imgSrc + "");
                    }
                } else if (s.substring(0, 5).contains("<img")) {
                    if (s.contains("<img")) {
                        // The tag ends at the first />, and the first value between double quotes
                        // in the remaining text is used as the image source.
                        int index = s.indexOf("/>");
                        if (s.split("\"").length > 1) {
                            imgSrc = s.split("\"")[1];
                        }
                        if (!imgSrc.contains("http:")) {
                            if (imgSrc.split("\"").length > 1) {
                                imgSrc = imgSrc.split("\"")[1];
                            }
                        }
                        if (imgSrc.split("\"").length > 0) {
                            imgSrc = imgSrc.split("\"")[0];
                        }
                        if (s.length() > 3) {
                            // Drops everything through the two-character />, leaving the next
                            // paragraph or image at the front.
                            s = s.substring(index + 2);
                        }
                        et_new_content.addImageViewAtIndex(et_new_content.getLastIndex(), imgSrc + "");
                    }
                } else {
                    s = "<p>" + s;
                    //解决富文本中 连续多个图片或者连续 图片\文字  图片\段落 问题
                    s = s.replace("<img", "</p><img").replace("/>", "/><p>");
                    s = s + "</p>";

                }
            } while (s.contains("<p>") || s.contains("<img"));//循环遍历 将文本和图片添加 只有所有的img或者段落下标都没有了才跳出循环
        }

    }

    private void initView() {
        mActionInsertImage = (TextView) findViewById(R.id.action_insert_image);
        mActionNewSave = (TextView) findViewById(R.id.action_new_save);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        // The finish button goes through onBackPressed, so it also asks for confirmation.
        tv_finish.setOnClickListener(view -> onBackPressed());
        mActionInsertImage.setOnClickListener(this);
        mActionNewSave.setOnClickListener(this);
        insertDialog = new ProgressDialog(this);
        insertDialog.setMessage("正在插入图片...");
        insertDialog.setCanceledOnTouchOutside(false);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("图片解析中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        et_new_content = (RichTextEditor) findViewById(R.id.et_new_content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new, menu);
        return true;
    }

    private void callGallery() {
        // The popup fills the screen and shows at the bottom of activity_release; its camera,
        // album and cancel views all report to onClick in this class.
        View customView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View linear_pop = customView.findViewById(R.id.linear_view_group);
        View tv_pop_camera = customView.findViewById(R.id.tv_pop_camera);
        View tv_pop_album = customView.findViewById(R.id.tv_pop_album);
        View tv_pop_cancle = customView.findViewById(R.id.tv_pop_cancle);
        linear_pop.setOnClickListener(this);
        tv_pop_camera.setOnClickListener(this);
        tv_pop_album.setOnClickListener(this);
        tv_pop_cancle.setOnClickListener(this);
        mPopPic = new PopupWindow(customView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopPic.showAtLocation((View) findViewById(R.id.activity_release), Gravity.BOTTOM, 0, 0);
        mPopPic.setOutsideTouchable(true);
        mPopPic.setFocusable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera result checks RESULT_OK; the photo is read from cropFile set in
        // loadPopCamera, because the camera writes to the EXTRA_OUTPUT uri.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_CAMERA_ONLY) {
                LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(cropFile).toString(), 1200, 3000, 100);
            }
        }
        //相册选择好图片以后返回的
        if (requestCode == GET_PHOTO_FROM_ALBUM && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < result.size(); i++) {
                // Each selected picture is re-encoded as a full-quality JPEG under /mnt/sdcard,
                // named by the current time in milliseconds, and that copy is the file that gets
                // compressed.
                String file_name = System.currentTimeMillis() + "";//自己定义名字
                String srcPath = "/mnt/sdcard/" + file_name + ".jpg";//sd卡路劲
                final File cut_file = new File(srcPath);
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(cut_file));
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(result.get(i));
                        // A file that does not decode is skipped; the finally block still closes
                        // the stream before continue takes effect.
                        if (bitmap == null) {
                            continue;
                        }
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }

                    LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(cut_file).toString(), 1200, 3000, 100);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens a connection to the given URL and decodes the stream into a Bitmap on the calling
     * thread; returns null when the connection or read throws an IOException or the data does not
     * decode.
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
    public void onClick(View view) {
        // Handles clicks from the toolbar and from the popup built in callGallery.
        switch (view.getId()) {
            case R.id.action_insert_image://插入图片
                checkPermissionAndLoadImages();
                break;
            case R.id.action_new_save://保存
                // Besides returning the HTML, getEditData starts the uploads or the submit itself.
                mStringResult = getEditData();
                Log.e("富文本", "" + mStringResult);
                break;
            case R.id.tv_pop_album:
                // The popup closes right after the picker starts; the picks come back through
                // onActivityResult with GET_PHOTO_FROM_ALBUM.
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

    //调用手机摄像头
    private void loadPopCamera() {
        // The timestamp names the capture file in the cache directory, so each shot gets a new
        // file.
        mTempTime = System.currentTimeMillis() + "";
        String f_path = getCacheDir() + "/" + mTempTime + ".jpg";//指定目录

        // Kept in a field because onActivityResult needs this exact file after the camera returns.
        // The camera writes it in the app's cache, handed to it through the FileProvider.
        cropFile = new File(f_path);
        // The authority is the package name plus .fileprovider and must match a provider the app
        // declares; the write grant lets the camera app fill the file.
        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cropFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动拍照程序
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // 关闭面部识别

        startActivityForResult(intent, RESULT_CAMERA_ONLY);//拍照
        mPopPic.dismiss();
    }

    private void checkPermissionAndLoadImages() {
        // When external storage is not mounted, the click does nothing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            int writeExternalStoragePermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readHavaAudio = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
            // Both storage write and camera must already be granted to skip the request; if either
            // is missing, a request goes out with code 222 and onRequestPermissionsResult carries
            // on from there.
            if (PackageManager.PERMISSION_GRANTED != writeExternalStoragePermission || PackageManager.PERMISSION_GRANTED != readHavaAudio) {
                // From API 33 on, the request asks for the media read permissions plus camera
                // instead of storage write.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.CAMERA}, 222);
                }else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 222);

                }
                // Returns so the popup opens only after the permission result arrives.
                return;
            }
            //进入到这里代表已有权限
            callGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 222) {
            // The storage result and the last, the camera, decide: storage write at index 0 below
            // API 33, images at index 1 from API 33 on.
            int storageIndex = Build.VERSION.SDK_INT >= 33 ? 1 : 0;
            // An empty result array, as when the request is interrupted, falls into the dialog
            // branch.
            if (grantResults.length > 0 && grantResults[storageIndex] == PackageManager.PERMISSION_GRANTED && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                callGallery();
            } else {
                showExceptionDialog();
            }
        }
    }

    /**
     * 显示提示未开启权限提示框
     */
    private void showExceptionDialog() {
        // Back and outside touches cannot dismiss the dialog; only its two buttons close it, and
        // the positive one opens the app settings.
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(相机、读写手机存储)”中配置权限。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        startAppSettings();
                    }
                }).show();
    }

    /**
     * 打开应用设置界面 方便用户授予权限
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's details page, where permissions can be granted by
        // hand.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    public void onCompressStart() {
        // Shows the shared progress dialog that onCompressEnd dismisses.
        ShowDialogUtils.showProgressDialog(this);
        //压缩开始
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        ShowDialogUtils.dismissProgressDialog();
        // The output path is used both to load the bitmap that is shown and as the image path the
        // editor keeps, which getEditData later writes out and uploads.
        et_new_content.insertImage(getBitMBitmap(compressResult.getOutPath()), compressResult.getOutPath());
    }

    private void showProgressDialog(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * 生成编辑数据供提交
     */
    private String getEditData() {
        // Walks the editor blocks in order: a non-null inputStr makes a text block, and empty text
        // is dropped; otherwise a non-null imagePath makes an image. Example: text hi, then local
        // image /mnt/sdcard/1.jpg of 800×600, gives <p>hi</p><img src="/mnt/sdcard/1.jpg" picw=800
        // pich=600 alt ="" /> and starts an upload of that file.
        List<RichTextEditor.EditData> editList = et_new_content.buildEditData();
        final StringBuffer content = new StringBuffer();
        String imgPath = "";
        for (RichTextEditor.EditData itemData : editList) {
            if (itemData.inputStr != null) {
                if (itemData.inputStr.length() > 0) {
                    content.append("<p>" + itemData.inputStr + "</p>");
                }
            } else if (itemData.imagePath != null) {
                Bitmap bm = BitmapFactory.decodeFile(itemData.imagePath);
                // Only images that decode locally get picw and pich and, when the path lacks http,
                // an upload; an image that does not decode is written without size and is not
                // uploaded.
                if (bm != null) {
                    content.append("<img src=\"").append(itemData.imagePath).append("\"").append(" picw=" + bm.getWidth() + " pich=" + bm.getHeight() + " alt =\"\" />");
                    if (!itemData.imagePath.contains("http")) {
                        upLoadPic(itemData.imagePath);
                        // imgPath only marks that at least one upload started; its value is read
                        // only by the emptiness check below.
                        imgPath = itemData.imagePath;
                    }
                } else {
                    content.append("<img src=\"").append(itemData.imagePath).append("\"").append(" alt =\"\" />");
                }

            }
        }
        mStringResult = content.toString();
        // Submits at once only when no image is uploading. Otherwise the finished uploads submit.
        if (imgPath.equals(""))
            modifyInfo();
        return content.toString();
    }

    /**
     * Posts one image file with OP UpLoadpic and the stored USER_ID; the multipart file name is
     * the upload time in milliseconds plus .jpg.
     */
    private void upLoadPic(String picPath) {
        File file = new File(picPath);
        long tempName = new Date().getTime();
        ShowDialogUtils.showProgressDialog(this);
        RequestParams params = new RequestParams(RichTextActivity.this);
        params.put("OP", "UpLoadpic");
        params.put("Member_ID", SPUtils.getPrefString(RichTextActivity.this, "USER_ID", ""));

        OkHttpUtils.post().
                params(params).
                url(Constants.LIVEpic)
                .addFile("imgFile", tempName + ".jpg", file).
                build().execute(new CoverImageUrlCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed upload leaves its local path in mStringResult and does not submit.
                ShowDialogUtils.dismissProgressDialog();
                Toast.makeText(RichTextActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(CoverImageUrl response, int id) {
                ShowDialogUtils.dismissProgressDialog();
                if (response != null) {
                    Log.e("图片路径", "" + response);
                    // Replaces every occurrence of this local path in mStringResult with the
                    // returned URL and stores the result under FU_WEN_BEN.
                    mStringResult = mStringResult.replace("" + picPath, "" + response.getData().toString());
                    Log.e("拼完之后", "" + mStringResult);
                    SPUtils.setPrefString(RichTextActivity.this.getApplicationContext(), "FU_WEN_BEN", mStringResult);
                    // Submits once no text starting with the first eight characters of this path
                    // remains. Example: /mnt/sdcard/1.jpg and /mnt/sdcard/2.jpg share /mnt/sdc, so
                    // only the response that arrives later, after both are replaced, calls
                    // modifyInfo.
                    if (!mStringResult.contains("" + picPath.substring(0, 8))) {
                        modifyInfo();//加判断 防止编辑含有图片的富文本 但是没有编辑图片  然后 会重新调用修改个人信息的接口  所以进行判断

                    }

                }
            }
        });
    }

    //修改个人信息
    private void modifyInfo() {
        // Sends mStringResult as introduce, together with the stored USER_ID and the fixed account
        // and group constants.
        ShowDialogUtils.showProgressDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("op", "Member_UpdateInfo");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("introduce", mStringResult);
        String language = "";
        // lang is zh only when the locale's country is CN; any other country, or none, gives en.
        language = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", language + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");

        OkHttpUtils.post().url(Constants.USER).params(params).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws IOException {
                // The body is read as a String here, so onResponse can cast it.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only hides the progress dialog; the editor stays open with its
                // content.
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(Object response, int id) {
                ShowDialogUtils.dismissProgressDialog();
                Log.e("onResponse==>", response.toString());
                JSONObject object;
                String json = (String) response;
                try {
                    object = new JSONObject(json);
                    // Only errorCode 200 closes the activity; in both cases the data field is
                    // shown as a toast. A body that is not JSON or lacks these keys is only
                    // logged.
                    if (object.getString("errorCode").equals("200")) {
                        ToastUtils.showToast(RichTextActivity.this, object.getString("data"));
                        Log.e("onResponse==>==", object.getString("data"));
                        finish();
                    } else {
                        ToastUtils.showToast(RichTextActivity.this, object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //请求个人信息接口判断是否需要加载已经存在的富文本
    private void initMemberInfo() {
        // Asks for the member's own info, using USER_ID both as the member and as the logged-in
        // member.
        ShowDialogUtils.showProgressDialog(this);
        RequestParams params = new RequestParams(RichTextActivity.this);
        params.put("OP", "Member_Info");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Member_ID_LoginIn", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        OkHttpUtils.post().
                params(params).
                url(Constants.USER)
                .build()
                .execute(new MemberInfoCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ShowDialogUtils.dismissProgressDialog();
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(MemberInfo response, int id) {
                        ShowDialogUtils.dismissProgressDialog();
                        if (response != null) {
                            try {
                                // Only a 200 response with at least one entry loads content, taken
                                // from the first entry's introduce; otherwise the editor stays
                                // empty as built.
                                if (response.getErrorCode().equals("200") && response.getData() != null && !response.getData().isEmpty()) {
                                    MemberInfo.Data data = response.getData().get(0);
                                    if (data.getIntroduce() != null) {
                                        initData(data.getIntroduce());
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
        // Back never leaves directly; it shows the confirm dialog.
        showDeletDialog();
    }

    private void showDeletDialog() {
        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature is called before the content is set, as Window requires, and the
        // dialog_update hint is relabelled for leaving without saving.
        window.setContentView(R.layout.dialog_update);

        TextView tvHint = (TextView) window.findViewById(R.id.tv_hint);
        tvHint.setText("信息未保存，确认退出吗？");
        View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancel = window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(view -> dialog.dismiss());
        // Confirm closes the dialog and then finishes the activity without saving; cancel only
        // closes the dialog.
        tvConfirm.setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }
}
