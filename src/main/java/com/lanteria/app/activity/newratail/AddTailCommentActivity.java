/*
 * Lets a logged-in user post a rated comment for the shop whose ID arrives in the "ShopId" extra,
 * with up to nine pictures attached. Pictures come from the camera, where the shot is compressed
 * by LGImgCompressor before it is listed, or from the album picker, whose paths are listed
 * directly. mListPics is the single list of local paths shared by the grid adapter, the add
 * button's visibility and the upload code. On publish, every picture is uploaded in parallel; the
 * counter num and the index-keyed mMapPics gather the returned URLs. Once all have arrived they
 * are joined with "|" and release posts the comment with the star score and text.
 */
package com.lanteria.app.activity.newratail;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.adapter.TailPicAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.imageutil.LGImgCompressor;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.Bimp;
import com.lanteria.app.utils.PublicWay;
import com.lanteria.app.utils.Res;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.widget.RatingBar;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @info 添加评论
 */

public class AddTailCommentActivity extends BaseActivity implements View.OnClickListener, LGImgCompressor.CompressListener,
        BaseQuickAdapter.OnItemChildClickListener, TextWatcher, RatingBar.OnRatingChangeListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Views are bound once in initViews; the adapter and list are built later in setAdapter, so
     * listeners must be attached only after both have run.
     */
    private ImageView mImgBack;
    private RatingBar mRatingCommentPj;
    private TextView mTvScore;
    private ImageView mImgEditPencil;
    private EditText mEtCommentContent;
    private RecyclerView mRecyclerPics;
    private AutoLinearLayout mLinearAddPic;
    private TailPicAdapter mAdapterTailPic;
    /**
     * Local file paths of the chosen pictures in display order; their index is also the key used
     * in mMapPics when uploading.
     */
    private ArrayList<String> mListPics;
    private TextView mTvFbComment;

    /**
     * Created afresh by showProgressDialog and shared by the compress callbacks and both network
     * callbacks, which null-check it before dismissing.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_add_tail_comment);
        mShopId = getIntent().getStringExtra("ShopId");
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
            Intent intent = new Intent(this, NewLoginActivity.class);
            startActivity(intent);
            finish();
        }
        // The order matters: setAdapter creates mListPics and mAdapterTailPic, which initListeners
        // and every click handler rely on.
        initViews();
        initDatas();
        setAdapter();
        initListeners();
    }


    private void initViews() {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mRatingCommentPj = (RatingBar) findViewById(R.id.rating_comment_pj);
        mTvScore = (TextView) findViewById(R.id.tv_score);
        mImgEditPencil = (ImageView) findViewById(R.id.img_edit_pencil);
        mEtCommentContent = (EditText) findViewById(R.id.et_comment_content);
        mRecyclerPics = (RecyclerView) findViewById(R.id.recycler_pics);
        mLinearAddPic = (AutoLinearLayout) findViewById(R.id.linear_add_pic);
        mTvFbComment = (TextView) findViewById(R.id.tv_fb_comment);

    }


    private void setAdapter() {
        mListPics = new ArrayList<>();

        mAdapterTailPic = new TailPicAdapter(R.layout.recycler_item_tail_pics, this);
        // Four columns per row, so nine pictures fill three rows.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecyclerPics.setLayoutManager(manager);
        mRecyclerPics.setAdapter(mAdapterTailPic);


    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mLinearAddPic.setOnClickListener(this);
        mAdapterTailPic.setOnItemChildClickListener(this);
        mTvFbComment.setOnClickListener(this);
        mEtCommentContent.addTextChangedListener(this);
        mRatingCommentPj.setOnRatingChangeListener(this);
        mAdapterTailPic.setOnItemClickListener(this);
    }


    /**
     * Built anew by showAddPics each time; the camera, album and cancel handlers dismiss this
     * latest instance.
     */
    private PopupWindow mPopPic;


    @Override
    public void onClick(View v) {
        // The popup's camera, album and cancel buttons share this listener because showAddPics
        // registers them with this activity.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.linear_add_pic:
                checkPermissionAndLoadImages();
                break;

            case R.id.tv_fb_comment:
                fbComment();
                break;

            case R.id.tv_pop_camera:
                loadPopCamera();
                break;
            case R.id.tv_pop_album:
                loadPopAlbum();
                break;
            case R.id.tv_pop_cancle:
                mPopPic.dismiss();
                break;
        }
    }

    private void loadPopAlbum() {
        Res.init(this);

        // Bimp.tempSelectBitmap is static shared state, so any leftover selection is cleared
        // before the picker opens.
        if (Bimp.tempSelectBitmap.size() > 0) {
            Bimp.tempSelectBitmap.clear();
        }
        // The picker may return only as many pictures as there is room for: with 3 already listed,
        // 9 - 3 = 6 more may be chosen.
        PublicWay.num = 9 - mListPics.size();
        ImageSelectorUtils.openPhoto(this, GET_PHOTO_FROM_ALBUM,
                false, 9 - mListPics.size());
        mPopPic.dismiss();
    }


    /**
     * Request codes matched in onActivityResult to tell an album result from a camera result.
     */
    private final int GET_PHOTO_FROM_ALBUM = 1101;
    private final int RESULT_CAMERA_ONLY = 1102;
    private File cropFile;
    private Uri imageUri;
    private String mTempTime = "";

    private void loadPopCamera() {
        // The timestamp gives each shot its own file name. cropFile is kept so that
        // onActivityResult can compress the same file. The camera writes it in the app's cache,
        // handed to it through the FileProvider.
        mTempTime = System.currentTimeMillis() + "";
        cropFile = new File(getCacheDir(), mTempTime + ".jpg");
        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cropFile);

        Intent openCamera = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        openCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 采用ForResult打开
        openCamera.putExtra("return-data", false);
        openCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        openCamera.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        openCamera.putExtra("noFaceDetection", true);
        startActivityForResult(openCamera, RESULT_CAMERA_ONLY);
        mPopPic.dismiss();
    }

    private void checkPermissionAndLoadImages() {
        // Without mounted external storage the tap is ignored silently, with no popup and no
        // message.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        // Both storage and camera must already be granted for the popup to open at once; otherwise
        // permissions are requested under code 222.
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this.getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasWriteContactsPermission2 = ContextCompat.checkSelfPermission(this.getApplication(), Manifest.permission.CAMERA);
        if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED
                && hasWriteContactsPermission2 == PackageManager.PERMISSION_GRANTED) {
            showAddPics();
        } else {

            // 版本适应，如果版本大于安卓12
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From SDK 33 the media read permissions replace WRITE_EXTERNAL_STORAGE; CAMERA
                // stays last in both arrays, which onRequestPermissionsResult depends on.
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.READ_MEDIA_AUDIO,
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO,
                                Manifest.permission.CAMERA
                        }
                        , 222);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        }
                        , 222);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 222) {
            // Indices follow the array passed to requestPermissions. On SDK 33 and above the
            // image permission is READ_MEDIA_IMAGES at index 1; below that it is
            // WRITE_EXTERNAL_STORAGE at index 0. CAMERA is always the last entry.
            boolean sdcardPermission = grantResults.length > 1 && grantResults[Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? 1 : 0] == PackageManager.PERMISSION_GRANTED;
            // Requiring more than one result also covers an empty array, which happens when the
            // request is interrupted; that case falls through to the help dialog.
            boolean CameraPermission = grantResults.length > 1 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED;

            if (sdcardPermission && CameraPermission)
                showAddPics();
            else {
                showExceptionDialog();
            }
        }
    }

    /**
     * 发生没有权限等异常时，显示一个帮助对话框
     */
    private void showExceptionDialog() {
        // Not cancelable by back or outside touch, so the user must pick one of the two buttons.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(相机、读写手机存储)”中配置权限。")
                .setNegativeButton("取消",
                        (dialog, which) -> dialog.cancel())
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.cancel();
                    startAppSettings();
                }).show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI opens this app's own details page in system settings, where
        // permissions can be granted by hand.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    private void showAddPics() {
        // More than 8 means nine are already listed, the most this screen takes.
        if (mListPics.size() > 8) {
            Toast.makeText(this, R.string.do_not_more_than_9, Toast.LENGTH_SHORT).show();
            return;
        }
        // 使用popupwindow实现
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_popupwindow, null);
        View linearViewGroup = view.findViewById(R.id.linear_view_group);
        View pop_camera = view.findViewById(R.id.tv_pop_camera);
        View pop_album = view.findViewById(R.id.tv_pop_album);
        View pop_cancle = view.findViewById(R.id.tv_pop_cancle);
        linearViewGroup.setOnClickListener(this);
        pop_camera.setOnClickListener(this);
        pop_album.setOnClickListener(this);
        pop_cancle.setOnClickListener(this);


        // The popup fills the screen and is anchored to the bottom of the activity_release root
        // view.
        mPopPic = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mPopPic.showAtLocation((View) findViewById(R.id.activity_release), Gravity.BOTTOM, 0, 0);
        mPopPic.setOutsideTouchable(true);
        // Not focusable, so touches and the back key still reach the activity while it is shown.
        mPopPic.setFocusable(false);
    }

    @Override
    public void onCompressStart() {
        // The dialog is built only on first use; later compressions reuse it.
        if (mProgressDialog == null) {
            showProgressDialog("请稍候……");
        }
        mProgressDialog.show();
    }

    /**
     * Count of compressions still pending, set to 1 before each camera compression; it shares its
     * name with the position parameters of the adapter callbacks.
     */
    private int position = 0;

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult result) {
        // The dialog is dismissed once the pending count reaches zero, e.g. 1 after a camera shot
        // drops to 0.
        position--;
        if (position <= 0) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Log.e("TAG", "onCompressEnd" + position);
        }
        // A status of 1 is the failure case; any other status is taken as success and its output
        // path is listed.
        if (result.getStatus() == 1) {
            Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();
        } else {
            mListPics.add(result.getOutPath());
            mAdapterTailPic.setNewData(mListPics);
            // The add button is hidden only at exactly nine pictures and shown again otherwise.
            if (mListPics.size() == 9) {
                mLinearAddPic.setVisibility(View.GONE);
            } else {
                mLinearAddPic.setVisibility(View.VISIBLE);
            }
        }
    }

    // 创建并配置Progress
    private void showProgressDialog(String message) {
        // Each call makes a new dialog; back cancels it, but a touch outside does not.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(message);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (view.getId() == R.id.img_del_pic) {
            // Here position is the adapter row of the tapped delete icon, which matches the
            // mListPics index because the adapter is given that same list.
            mListPics.remove(position);
            mAdapterTailPic.setNewData(mListPics);
            if (mListPics.size() == 9) {
                mLinearAddPic.setVisibility(View.GONE);
            } else {
                mLinearAddPic.setVisibility(View.VISIBLE);
            }
        }

    }

    private void fbComment() {
        showProgressDialog("请稍候……");
        mProgressDialog.show();
        // Results and the counter from any earlier attempt are reset so a second tap on publish
        // starts clean.
        mMapPics.clear();
        num = 0;
        if (mListPics.size() > 0) {
            // All uploads start at once; their replies can come back in any order, which is why
            // each result is stored under its own index.
            for (int i = 0; i < mListPics.size(); i++) {
                upLoadpic(i);
            }
        } else {
            // With no pictures the comment is posted at once with an empty Image value.
            release("");
        }
    }

    private int num = 0;
    private String mShopId = "";
    private String mUserId = "";

    private final Map<Integer, String> mMapPics = new HashMap<>();

    /**
     * The num parameter is the picture's index and hides the field of the same name; the shared
     * counter is reached through AddTailCommentActivity.this.num.
     */
    private void upLoadpic(final int num) {
        File file = new File(mListPics.get(num));
        long time = new Date().getTime();

        RequestParams ParamsGet = new RequestParams(AddTailCommentActivity.this);
        ParamsGet.put("OP", "UpLoadpic");
        ParamsGet.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        OkHttpUtils.post()

                .params(ParamsGet)
                .addFile("imgFile", time + ".jpg", file)
                .url(Constants.LIVEpic)
                .build()
                .execute(new CoverImageUrlCallBack() {

                    @Override
                    public void onError(Call arg0, java.lang.Exception arg1, int id) {
                        // The counter is not advanced on error, so release is not reached in this
                        // attempt; tapping publish again restarts from fbComment.
                        Toast.makeText(AddTailCommentActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(CoverImageUrl arg0, int id) {
                        if (arg0 != null) {
                            Log.i("图片", "onResponse:" + arg0.getData());
                            // Keyed by index so the joined string keeps list order: if replies
                            // arrive for 2, then 0, then 1, the map still gives 0, 1, 2.
                            mMapPics.put(num, arg0.getData());
                            if (mListPics.size() == 0) {
                                release("");
                            } else {
                                ++AddTailCommentActivity.this.num;
                                // Only the reply that brings the counter up to the list size
                                // builds the string; e.g. with three pictures the third reply to
                                // arrive does so.
                                if (AddTailCommentActivity.this.num == mListPics.size()) {
                                    String url = "";
                                    for (int i = 0; i < mMapPics.size(); i++) {
                                        url += mMapPics.get(i) + "|";
                                    }
                                    // Drops the trailing bar, so "a|b|c|" becomes "a|b|c".
                                    url = url.substring(0, url.length() - 1);
                                    release(url);
                                }
                            }
                        }
                    }
                });
    }


    private void release(String pic) {
        // The text check runs only here, after any pictures have already been uploaded.
        if (mEtCommentContent.getText().toString().
                equals("")) {
            ToastUtils.showToast(this, "评论内容不能为空");
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("OP", "AccountCommentAdd");
        map.put("ID", mShopId);
        map.put("Member_ID", SPUtils.getPrefString(this.getApplicationContext(), "USER_ID", ""));
        map.put("CommentsContent", "" + mEtCommentContent.getText().toString());
        map.put("Image", pic);
        // The score is the integer part of the displayed rating, e.g. "4.0" split on the dot gives
        // "4".
        map.put("int_Score", "" + mTvScore.getText().toString().split("\\.")[0]);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("lang",
                getResources().getConfiguration().locale.getCountry().equals("CN")
                        ? "zh"
                        : "en" + "");
        map.put("appType", "android");
        map.put("PlantType", "1");

        OkHttpUtils.post().params(map).url(Constants.NewNeatail).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("AccountCommentAdd", "" + e.toString());
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    }


                    @Override
                    public void onResponse(String response, int id) {

                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        Log.e("AccountCommentAdd", "" + response);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                            if (response != null) {

                                // Success is marked by errorCode "200" in the reply; the caller
                                // then gets RESULT_OK and this screen closes.
                                if (object.getString("errorCode").equals("200")) {
                                    ToastUtils.showToast(AddTailCommentActivity.this, "发布成功");
                                    setResult(RESULT_OK, null);
                                    finish();
                                } else {
                                    Log.d("不是200", "....");
                                    // On any other code the server's "data" field is shown to the
                                    // user as the message.
                                    Toast.makeText(AddTailCommentActivity.this, object.getString("data"), Toast.LENGTH_SHORT).show();
                                }

                            }
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON, or lacks one of the read keys, ends
                            // up here as a generic failure toast.
                            Toast.makeText(AddTailCommentActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For a camera shot the file written to cropFile is compressed; its callbacks then add the
        // result to the list.
        if (resultCode == RESULT_OK && requestCode == RESULT_CAMERA_ONLY) {
            position = 1;
            // The three numbers are passed to the compressor as they stand.
            LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(cropFile)
                            .toString(),
                    1200, 3000, 100);

        }

        // Album results are matched on request code and non-null data alone; the picker returns
        // paths in "select_result", added without compression.
        if (requestCode == GET_PHOTO_FROM_ALBUM && data != null) {

            // Appends after existing pictures; the picker was capped at 9 minus the current count,
            // so the total stays within nine.
            mListPics.addAll(data.getStringArrayListExtra("select_result"));

            mAdapterTailPic.setNewData(mListPics);
            if (mListPics.size() == 9) {
                mLinearAddPic.setVisibility(View.GONE);
            } else {
                mLinearAddPic.setVisibility(View.VISIBLE);
            }


        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The pencil hint is shown only while the comment field is empty.
        if (s.toString().length() > 0) {
            mImgEditPencil.setVisibility(View.GONE);

        } else {
            mImgEditPencil.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRatingChange(float RatingCount) {
        // The float is shown as is, e.g. 4.0 becomes "4.0", which release later cuts to its
        // integer part.
        mTvScore.setText(RatingCount + "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Opens the full-screen viewer at the tapped picture, passing the whole path list so the
        // user can swipe through the others.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_index", position);
        intent.putExtra("image_urls", mListPics);
        startActivity(intent);
    }

    /**
     * Called from onCreate between initViews and setAdapter, but has no body.
     */
    private void initDatas() {

    }

    /**
     * Needed by TextWatcher; only afterTextChanged acts on input.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
