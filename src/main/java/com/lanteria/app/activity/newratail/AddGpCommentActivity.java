/*
 * Screen for writing a product comment with a star rating, text and up to nine photos, then
 * posting it to the server. Photos come from the camera or the album picker, both reached through
 * a popup. Each photo is written to the cache directory and compressed by LGImgCompressor, and the
 * output path is appended to mListPics, which feeds the grid adapter. On send, every photo is
 * uploaded first, with the returned URLs collected in mMapPics by list index. Only when all
 * uploads have answered are the URLs joined with "|" and posted with the text, rating, location
 * and the ids from the launching intent. A one-shot AMap location started in onCreate supplies the
 * coordinates.
 */
package com.lanteria.app.activity.newratail;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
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

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, compression results, grid item and delete clicks, text
 * changes and rating changes, so every callback below shares the same fields.
 */
public class AddGpCommentActivity extends BaseActivity implements View.OnClickListener, LGImgCompressor.CompressListener, BaseQuickAdapter.OnItemChildClickListener, TextWatcher, RatingBar.OnRatingChangeListener, BaseQuickAdapter.OnItemClickListener {

    private ImageView mImgBack;
    private RatingBar mRatingCommentPj;
    private TextView mTvScore;
    private ImageView mImgEditPencil;
    private EditText mEtCommentContent;
    private RecyclerView mRecyclerPics;
    private AutoLinearLayout mLinearAddPic;
    private TextView mTvFbComment;
    /**
     * Cache file the camera writes into; onActivityResult compresses this same file, so it must be
     * set before the camera returns.
     */
    private File cropFile;
    private int position = 0;
    private ProgressDialog mProgressDialog;
    private String mShopId = "";
    private String mUserId = "";
    private String mProductId = "";
    /**
     * Local paths of the compressed photos in display order. The adapter, the nine-photo limit,
     * the upload loop and the image pager all read this list, so its indices are also the upload
     * keys.
     */
    private ArrayList<String> mListPics;
    private TailPicAdapter mAdapterTailPic;
    private PopupWindow mPopPic;
    private Uri imageUri;
    private String mTempTime;
    /**
     * Request codes that onActivityResult uses to tell an album result from a camera result.
     */
    private final int GET_PHOTO_FROM_ALBUM = 1101;
    private final int RESULT_CAMERA_ONLY = 1102;
    /**
     * Uploaded image URLs keyed by their index in mListPics. Keying by index keeps the final "|"
     * string in display order even when uploads finish out of order.
     */
    private final Map<Integer, String> mMapPics = new HashMap();
    /**
     * Count of upload responses received in the current send. The comment is posted once it equals
     * the number of photos.
     */
    private int num = 0;
    private String mLatitude = "";//纬度
    private String mLongitude = "";//经度
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    /**
     * Both values come from the launching intent. The first is sent with the comment and the
     * second is passed on to the detail screen after a successful post.
     */
    private String OrderNm_product_ID = "";
    private String Account_ID_Current = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: the views must exist before location and adapter setup, and the
        // adapter must exist before initListeners attaches to it.
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_add_tail_comment);
        mShopId = getIntent().getStringExtra("ShopId");
        mProductId = getIntent().getStringExtra("Product_ID");
        OrderNm_product_ID = getIntent().getStringExtra("OrderNm_product_ID");
        Account_ID_Current = getIntent().getStringExtra("Account_ID_Current");

        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        // Opens login when no user id is stored; the id is read again when the comment is sent.
        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
            startActivity(new Intent(this, NewLoginActivity.class));
        }
        initViews();
        getLocation();
        initDatas();
        setAdapter();
        initListeners();
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // The list is created here rather than in the field declaration, so it is only available
        // after onCreate has called setAdapter.
        mListPics = new ArrayList<>();
        mAdapterTailPic = new TailPicAdapter(R.layout.recycler_item_tail_pics, this);
        // Four-column grid, so nine photos fill three rows.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecyclerPics.setLayoutManager(manager);
        mRecyclerPics.setAdapter(mAdapterTailPic);
    }


    /**
     * 初始化数据
     */
    private void initDatas() {


    }

    /**
     * 设置控件点击事件
     */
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
     * 初始化控件
     */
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

    /**
     * Handles the activity's own buttons as well as the popup's camera, album and cancel entries,
     * because addPic registers this activity as their click listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_album:
                Res.init(this);
                // Clears selection state shared through the static Bimp list, so picks from an
                // earlier session are not carried over.
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                // The picker limit is the remaining room out of nine; for example, with 7 photos
                // already added, at most 2 more can be chosen.
                PublicWay.num = 9 - mListPics.size();
                ImageSelectorUtils.openPhoto(AddGpCommentActivity.this, GET_PHOTO_FROM_ALBUM, false, 9 - mListPics.size());
                mPopPic.dismiss();
                break;
            case R.id.tv_pop_cancle:
                mPopPic.dismiss();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.linear_add_pic:
                checkPermissionAndLoadImages();
                break;
            case R.id.tv_pop_camera:
                loadPopCamera();
                break;
            case R.id.tv_fb_comment://发布评论
                fbComment();
                break;
            default:
                break;

        }
    }

    /**
     * The file name is the current time in milliseconds. The FileProvider authority is the package
     * name plus ".fileprovider", and the write-permission flag lets the camera app write to that
     * content Uri.
     */
    private void loadPopCamera() {
        mTempTime = System.currentTimeMillis() + "";
        cropFile = new File(getCacheDir(), mTempTime + ".jpg");
        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cropFile);
        Intent intentCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        intentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intentCamera.putExtra("return-data", false);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intentCamera.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intentCamera.putExtra("noFaceDetection", true);
        startActivityForResult(intentCamera, RESULT_CAMERA_ONLY);
        mPopPic.dismiss();
    }

    /**
     * 检查权限并加载SD卡里的图片。
     */
    private void checkPermissionAndLoadImages() {
        // Returns silently when external storage is not mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        // The popup is shown only when both write storage and camera are already granted;
        // otherwise a request with code 222 is made, and onRequestPermissionsResult continues the
        // flow.
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int CAMERAG = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA);
        if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED && CAMERAG == PackageManager.PERMISSION_GRANTED) {
            showAddPics();
        } else {
            // From SDK 33 the media read permissions are requested in place of write storage.
            // CAMERA stays last in both arrays, which the result handler relies on.
            if (Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.CAMERA}, 222);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        222);
            }

        }
    }

    /**
     * 说明是否已选取权限
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 222) {
            // The storage result and the last one are checked. On SDK 33 and above the images
            // result is READ_MEDIA_IMAGES at index 1; CAMERA is always the last.
            int storageIndex = Build.VERSION.SDK_INT >= 33 ? 1 : 0;
            if (grantResults.length > 0 && grantResults[storageIndex] == PackageManager.PERMISSION_GRANTED && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                showAddPics();
            } else {
                showExceptionDialog();
            }
        }
    }


    /**
     * Non-cancelable dialog; the positive button opens this app's system settings page so
     * permissions can be granted by hand.
     */
    private void showExceptionDialog() {
        new AlertDialog.Builder(this).setCancelable(false).setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(相机、读写手机存储)”中配置权限。")
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.cancel();
                    startAppSettings();
                }).show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    /**
     * Shows the choose-source popup.
     */
    private void showAddPics() {
        addPic();
    }

    /**
     * Creates the dialog on first use and shows it for each compression that starts.
     */
    @Override
    public void onCompressStart() {
        if (mProgressDialog == null) {
            showProgressDialog("请稍候……");
        }
        mProgressDialog.show();
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();

        }
        position--;
        //根据进度取消dialog
        if (position == 0) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Log.e("TAG", "onCompressEnd" + position);
        }

        // A status of 1 marks a failed compression; that photo is dropped and the list is left
        // unchanged.
        if (compressResult.getStatus() == 1) {//为1是失败
            Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each successful compression adds one path and refreshes the grid. The add button is
        // hidden exactly when the list reaches nine.
        mListPics.add(compressResult.getOutPath());
        mAdapterTailPic.setNewData(mListPics);
        if (mListPics.size() == 9) {
            mLinearAddPic.setVisibility(View.GONE);
        } else {
            mLinearAddPic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new dialog each time and replaces the field without showing it, so callers call
     * show() themselves.
     */
    private void showProgressDialog(String message) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(message);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.img_del_pic:
                // Removes by adapter position, which matches the mListPics index because the
                // adapter is always given this same list.
                mListPics.remove(position);
                mAdapterTailPic.setNewData(mListPics);
                // After a removal the list holds at most eight, so this re-shows the add button.
                if (mListPics.size() == 9) {
                    mLinearAddPic.setVisibility(View.GONE);
                } else {
                    mLinearAddPic.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the pencil hint only while the comment box is empty.
        if (s.toString().length() > 0) {
            mImgEditPencil.setVisibility(View.GONE);
        } else {
            mImgEditPencil.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each send clears the URL map and the response counter, so a repeated send starts from
     * scratch. With no photos, the comment is posted directly with an empty image string.
     */
    private void fbComment() {
        showProgressDialog("请稍候……");
        mProgressDialog.show();
        mMapPics.clear();
        num = 0;
        if (mListPics.size() > 0) {
            // All uploads are started at once; they complete asynchronously in any order.
            for (int i = 0; i < mListPics.size(); i++) {
                upLoadpic(i);
            }
        } else {
            release("");
        }
    }


    /**
     * Uploads one photo under a millisecond-timestamp file name. The index is captured as final so
     * the response can store its URL under the photo's position.
     */
    private void upLoadpic(int position) {
        final int index = position;
        File file = new File(mListPics.get(position));
        Date date = new Date();
        long postTime = date.getTime();
        RequestParams params = new RequestParams(this);
        params.put("OP", "UpLoadpic");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        OkHttpUtils.post().addFile("imgFile", postTime + ".jpg", file).params(params).url(Constants.LIVEpic).build().execute(new CoverImageUrlCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(AddGpCommentActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onResponse(CoverImageUrl response, int id) {
                if (response != null) {//图片上传成功
                    Log.i("图片", "onResponse:" + response.getData());
                    mMapPics.put(index, response.getData());
                    if (mListPics.size() == 0) {
                        String data = "";
                        release(data);
                    } else {
                        // Counts this response. The last one to arrive builds the string from keys
                        // 0 to size-1. For example, three photos with URLs a, b and c give
                        // "a|b|c|", and the trailing bar is cut to "a|b|c".
                        num = num + 1;
                        if (num == mListPics.size()) {
                            String data = "";
                            for (int h = 0; h < mMapPics.size(); h++) {
                                data += mMapPics.get(h) + "|";
                            }
                            data = data.substring(0, data.length() - 1);
                            release(data);
                        }
                    }

                } else if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }


            }

        });
    }

    /**
     * @param data「评论列表」晒图片的地址
     *                        上传评论
     */
    private void release(String data) {
        // Empty text stops the send here, after any photos have already been uploaded.
        if (mEtCommentContent.getText().toString().equals("")) {//评论内容
            ToastUtils.showToast(this, "评论内容不能为空");
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("OP", "ProductCommentAdd");
        params.put("ID", mShopId);// 门店id
        // Reads the user id again so a login completed after onCreate is still used.
        mUserId = SPUtils.getPrefString(this, "USER_ID", "");
        params.put("Member_ID", mUserId); //会员id
        params.put("CommentsContent", mEtCommentContent.getText().toString() + "");  //评论内容
        params.put("Image", data); //「评论列表」晒图片的地址用|隔开
        // The rating text is a float such as "4.0"; splitting on the dot sends the whole part "4".
        params.put("int_Score", mTvScore.getText().toString().split("\\.")[0] + "");//评分
        params.put("OrderNm_product_ID", OrderNm_product_ID);//order表的Pid
        params.put("Product_ID", mProductId);//买的产品的产品ID
        // Sent as empty strings if no location fix has arrived yet.
        params.put("Longitude", mLongitude);
        params.put("Latitude", mLatitude);
        params.put("MachineVersion", DeviceUtils.getAll());
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // Sends "zh" when the locale country is CN, and "en" for any other country.
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");

        OkHttpUtils.post().params(params).url(Constants.NewNeatail).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("AddGpCommentActivity", e.toString() + "");
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        Log.e("AddGpCommentActivity", response + "");
                        try {
                            JSONObject object = new JSONObject(response);
                            if (null != response) {
                                // An errorCode of "200" means success. Any other code shows the
                                // server's "data" field, and JSON parse errors are caught and only
                                // printed.
                                if (object.getString("errorCode").equals("200")) {
                                    ToastUtils.showToast(AddGpCommentActivity.this, "发布成功");
                                    // Stores "checkid" as "3" before opening the group-purchase
                                    // detail for the same product, then closes this screen.
                                    SPUtils.setPrefString(AddGpCommentActivity.this, "checkid", "3");
                                    startActivity(new Intent(AddGpCommentActivity.this, GroupPurchaseDetailActivity.class).putExtra("ID", mProductId).putExtra("Account_ID_Current", Account_ID_Current));
                                    finish();
                                } else {
                                    Log.d("不是200", "....");
                                    Toast.makeText(AddGpCommentActivity.this, object.getString("data"), Toast.LENGTH_SHORT).show();
                                }
                            }

                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs only while no client exists. A single high-accuracy fix is requested, and its callback
     * overwrites the coordinate strings.
     */
    private void getLocation() {
        if (null == mlocationClient) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(aMapLocation -> {
                Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                mLatitude = aMapLocation.getLatitude() + "";
                mLongitude = aMapLocation.getLongitude() + "";
            });
            mLocationOption.setOnceLocation(true);// 设置为单次定位
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the location client and clears the reference, so a later getLocation would
        // create a new one.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRatingChange(float ratingCount) {
        // Stores the rating as text; release later reads it back from this view rather than from a
        // field.
        mTvScore.setText(ratingCount + "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the full-screen pager at the tapped photo, passing the whole local path list.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_index", position);
        intent.putExtra("image_urls", mListPics);
        startActivity(intent);
    }

    /**
     * 相册，相机回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照压缩
        if (resultCode == RESULT_OK && requestCode == RESULT_CAMERA_ONLY) {
            LGImgCompressor.getInstance(this)
                    .withListener(this)
                    .starCompress(Uri.fromFile(cropFile).toString(), 1200, 3000, 100);
        }

        //相册选图
        if (requestCode == GET_PHOTO_FROM_ALBUM && data != null) {
            ArrayList<String> mImgPathList = data.getStringArrayListExtra("select_result");
            // Each picked image is decoded and rewritten as a quality-100 JPEG in the cache, then
            // handed to the compressor. Each finished compression then reaches onCompressEnd.
            for (int i = 0; i < mImgPathList.size(); i++) {
                String name = System.currentTimeMillis() + "";
                File savePhotoFile = new File(getCacheDir(), name + ".jpg");

                BufferedOutputStream bos = null;
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(savePhotoFile));
                    //创建位图
                    Bitmap bmp = BitmapFactory.decodeFile(mImgPathList.get(i));
                    // An image that cannot be decoded is skipped with a toast; the finally block
                    // still closes the stream opened for it.
                    if (bmp == null) {
                        Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();
                        continue;
                    }
                    //将位图信息写进流中
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                    //相册压缩
                    LGImgCompressor.getInstance(this)
                            .withListener(this)
                            .starCompress(Uri.fromFile(savePhotoFile).toString(), 1200, 3000, 100);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();
                } finally {
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    /**
     * 弹出选择图片方式（拍照、相册、取消）的窗口
     */
    private void addPic() {
        // Nine photos at most: at eight or fewer the popup opens, and at nine a toast is shown
        // instead.
        if (mListPics.size() > 8) {
            Toast.makeText(this, R.string.do_not_more_than_9, Toast.LENGTH_SHORT).show();
            return;
        }
        View rootView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View linearViewGroup = rootView.findViewById(R.id.linear_view_group);
        View tvCamera = rootView.findViewById(R.id.tv_pop_camera);
        View tvAlbum = rootView.findViewById(R.id.tv_pop_album);
        View tvCancle = rootView.findViewById(R.id.tv_pop_cancle);
        linearViewGroup.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        // Full-screen popup anchored at the bottom of the root layout. Its entries route back to
        // onClick, which dismisses it after acting.
        mPopPic = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopPic.showAtLocation((View) findViewById(R.id.activity_release), Gravity.BOTTOM, 0, 0);
        mPopPic.setOutsideTouchable(true);
        mPopPic.setFocusable(false);
    }
}
