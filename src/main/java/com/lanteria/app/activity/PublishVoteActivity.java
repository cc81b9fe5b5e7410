/*
 * Collects a vote post (title, body, up to nine pictures, option rows with text and optional
 * images, a deadline, a selection limit, a real-name flag, a channel, an optional address and
 * store sub-channel) and posts it to the server. onCreate starts two independent requests: connce
 * loads and filters the channel menu, and getAccountTrue checks for a store account, which then
 * triggers getAccountFl. Tapping publish shows a loading dialog and then takes one of two routes.
 * With no pictures, toPublish runs directly. Otherwise the form is checked first, each picture is
 * uploaded through saveBitmapFile, and the upload that completes the count calls toPublish, which
 * joins the URLs from mMapPics by index. Title and body drafts are mirrored into shared
 * preferences on every edit and cleared only after a successful publish.
 */
package com.lanteria.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.fbactivity.CustomDatePicker;
import com.lanteria.app.adapter.PicAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.callback.MenuCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.imageselector.utils.StringUtils;
import com.lanteria.app.moudel.GetAccountChannelListBean;
import com.lanteria.app.moudel.HaveAccountBean;
import com.lanteria.app.moudel.Menu;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.presenter.ChoosePicPresenter;
import com.lanteria.app.presenter.ChoosePicPresenterImpl;
import com.lanteria.app.utils.Bimp;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.ImageUtils;
import com.lanteria.app.utils.PublicWay;
import com.lanteria.app.utils.Res;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.EaseSwitchButton;
import com.lanteria.app.widget.MyEditText;
import com.lanteria.app.widget.NoScrollGridView;
import com.lanteria.app.widget.PickerView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishVoteActivity extends BaseActivity implements View.OnClickListener, ChoosePicPresenter {

    /**
     * Request codes matched in onActivityResult; every result is also handed to mPresenter before
     * these codes are checked.
     */
    private final int GET_PHOTO_FROM_ALBUM = 1101;
    private final int RESULT_CAMERA_ONLY = 1102;
    private final int RESULT_CAMERA_CROP_PATH_RESULT = 1103;
    /**
     * Uploaded picture URLs joined with "|", rebuilt from mMapPics at the start of each toPublish
     * call.
     */
    private String mPicArr = "";
    /**
     * Filled by the date picker callback in setDeadline; an empty value blocks publishing, and
     * toPublish appends ":00" to it when sending.
     */
    private String mStrDeadline = "";
    /**
     * Limit chosen in selectVoteType: 1 for a single choice, 2 to 9 for "at most n", and 10 for
     * the last picker entry, which toPublish replaces with the current row count.
     */
    private int mIntSelectNum = 1;
    /**
     * Sent as vote_bit_Registered and flipped together with the switch in onClick: opening the
     * switch sets 1 and closing it sets 0.
     */
    private int mIsRealName = 1;

    private View mLinearParent;
    private View mImgBack;
    private View mImgPublic;
    private View tv_fb_1;
    private View mLinearSelectType;
    private TextView mTvSelectType;
    private MyEditText mEtTitle;
    private EditText mEtContent;
    private NoScrollGridView mGridPic;
    private ImageView mImgAddPic;
    private NoScrollGridView mGridOption;
    private View mImgAddItem;
    private TextView mTvDeadline;
    private TextView mTvVoteType;
    private EaseSwitchButton mSwitchRealName;
    /**
     * Bitmaps shown in the picture grid and uploaded in list order; the album route limits the
     * total to 9 by passing the remaining slots to the picker.
     */
    private ArrayList<Bitmap> mListPic;
    private PicAdapter mAdapterPic;
    private OptionAdapter mAdapterOption;
    /**
     * Vote option rows read directly by OptionAdapter; setAdapter seeds three rows, addOption
     * hides the add button at ten, and deleting cannot go below three.
     */
    private ArrayList<OptionBean> mListOption;
    private CustomDatePicker customDatePickerStart;
    private String mUserId;
    private ChoosePicPresenterImpl mPresenter;
    private PopupWindow mPopPic;
    private PopupWindow mPopVoteType;
    private Uri imageUri;// The Uri to store the big bitmap
    private Uri imageCropUri;// The Uri to store the big bitmap
    /**
     * Maps a picture's index in mListPic to its uploaded URL; recreated on each publish tap so
     * toPublish can read keys 0..n-1 in order.
     */
    private HashMap<Integer, String> mMapPics;
    /**
     * Number of picture uploads that have returned a response in the current publish attempt;
     * reaching mListPic.size() triggers toPublish.
     */
    private int intNum;
    /**
     * Loading dialog, created on first use in showDialog and reused afterwards.
     */
    private Dialog mDialog;
    /**
     * Filtered channel tree from connce; stays null until that response arrives, which MyadapterBa
     * allows for by reporting zero rows.
     */
    private Menu menu;

    private TextView mTvGetLocation;//当前地址
    private View mLinearAddressDetails;//地址详情
    private TextView mTvAddressDetails;//地址文本
    /**
     * mAddressX and mAddressY hold the chosen place's longitude and latitude; mLongitude and
     * mLatitude hold the user's own position. All four are set in onActivityResult.
     */
    private String mAddressX;
    private String mAddressY;
    private String mLongitude;
    private String mLatitude;
    private final int CHOOSE_ADDRESS_REQUEST = 1104;

    /**
     * ID of the store sub-channel tapped in RvAccount, sent as Channel_Account_ID; stays empty
     * when nothing is tapped.
     */
    private String accountType = "";
    private GetAccountChannelListBean accountChannelBean;
    private CheckBox mCbxToFans;//发送粉丝
    /**
     * Whether fan push is allowed; it is read from the BIT_AUTH preference in initViews and
     * checked by the checkbox listener.
     */
    private boolean isToFans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters: views must be looked up before listeners and adapters are
        // attached, and the two network calls write into those views from their callbacks.
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);

        setContentView(R.layout.activity_publish_vote);
        mPresenter = new ChoosePicPresenterImpl(this, this);
        initViews();
        initListeners();
        setAdapter();
        connce();
        initAccount();

        // Both URIs point into the cache directory through the FileProvider authority packageName
        // + ".fileprovider"; the camera writes temp.jpg and the crop writes temp_crop.jpg, so each
        // new shot overwrites the previous one.
        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), "temp.jpg"));
        imageCropUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), "temp_crop.jpg"));
    }

    /**
     * Result of getAccountTrue; getAccountFl reads the admin account ID from its first data entry,
     * so it may only run after that response.
     */
    private HaveAccountBean haveAccountBean;

    private void initAccount() {
        getAccountTrue();
    }

    /**
     * Store sync section: it stays hidden until getAccountTrue finds an admin account, and its
     * grid is filled by getAccountFl.
     */
    private AutoLinearLayout rl_account_fl;
    private RecyclerView rv_account_fl;
    private TextView tv_account_tongbu;

    /**
     * Requests the store's top-level channels (parentid 0) for the admin account found by
     * getAccountTrue. On error code "200" with a non-empty list, a four-column grid of RvAccount
     * is installed. Network errors are ignored and malformed JSON is only printed.
     */
    private void getAccountFl() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", haveAccountBean.getData().get(0).getAccount_ID_admin() + "");
        map.put("parentid", "0");
        map.put("OP", "GetAccountChannelList");
        netModel.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    accountChannelBean = gson.fromJson(response, GetAccountChannelListBean.class);
                    // RvAccount reads accountChannelBean directly, so the field has to be assigned
                    // before the adapter is attached.
                    if (accountChannelBean != null && accountChannelBean.getErrorCode().equals("200") && accountChannelBean.getData().size() > 0) {
                        RvAccount rvAccountAccount = new RvAccount();
                        rv_account_fl.setAdapter(rvAccountAccount);
                        rv_account_fl.setLayoutManager(new GridLayoutManager(PublishVoteActivity.this, 4, GridLayoutManager.VERTICAL, false));
                    }
                } catch (com.google.gson.JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String exception) {
            }
        }, PublishVoteActivity.this);
    }

    /**
     * Asks for the member's account by the stored USER_ID. Only the first data entry is read: when
     * its admin account ID is above zero, the sync section is shown with the store title and the
     * store's channels are loaded.
     */
    private void getAccountTrue() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("op", "Get_Member_Account");
        netModel.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    haveAccountBean = gson.fromJson(response, HaveAccountBean.class);
                    if (haveAccountBean != null && haveAccountBean.getErrorCode().equals("200") && haveAccountBean.getData().get(0).getAccount_ID_admin() > 0) {
                        rl_account_fl.setVisibility(View.VISIBLE);
                        tv_account_tongbu.setText("同步到店铺：" + haveAccountBean.getData().get(0).getSite_title());
                        getAccountFl();
                    }
                } catch (com.google.gson.JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String exception) {

            }
        }, PublishVoteActivity.this);
    }

    /**
     * Looks up the views, restores the saved title and body drafts, and sets up the fan-push gate
     * and the locale-dependent add-picture image.
     */
    private void initViews() {
        rl_account_fl = findViewById(R.id.rl_account_fl);
        rv_account_fl = findViewById(R.id.rv_account_fl);
        tv_account_tongbu = findViewById(R.id.tv_account_tongbu);
        mLinearParent = findViewById(R.id.linear_parent);
        mImgBack = findViewById(R.id.img_back);
        mImgPublic = findViewById(R.id.tv_publish);
        tv_fb_1 = findViewById(R.id.tv_fb_1);
        mLinearSelectType = findViewById(R.id.linear_select_type);
        mTvSelectType = (TextView) findViewById(R.id.tv_select_type);
        mEtTitle = (MyEditText) findViewById(R.id.et_title);
        mEtContent = (EditText) findViewById(R.id.et_content);
        // Drafts are restored before the TextWatchers are attached, so restoring them does not
        // immediately write the same values back.
        mEtTitle.setText(SPUtils.getPrefString(getApplicationContext(), "RELEASE_VOTE_TITLE", ""));
        mEtContent.setText(SPUtils.getPrefString(getApplicationContext(), "RELEASE_VOTE_CONTENT", ""));
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves the whole title after every edit; toPublish's success branch resets it to
                // empty.
                SPUtils.setPrefString(getApplicationContext(), "RELEASE_VOTE_TITLE", s + "");
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SPUtils.setPrefString(getApplicationContext(), "RELEASE_VOTE_CONTENT", s + "");
            }
        });
        mGridPic = (NoScrollGridView) findViewById(R.id.grid_pic);
        mImgAddPic = (ImageView) findViewById(R.id.img_add_pic);
        mGridOption = (NoScrollGridView) findViewById(R.id.grid_option);
        mImgAddItem = findViewById(R.id.img_add_item);
        mTvDeadline = (TextView) findViewById(R.id.tv_deadline);
        mTvVoteType = (TextView) findViewById(R.id.tv_vote_type);
        mTvVoteType.setText(getString(R.string.vote_type_normal));
        mSwitchRealName = (EaseSwitchButton) findViewById(R.id.switch_real_name);
        mTvGetLocation = (TextView) findViewById(R.id.tv_get_location);
        mLinearAddressDetails = findViewById(R.id.linear_address_details);
        mTvAddressDetails = (TextView) findViewById(R.id.tv_address_details);
        mCbxToFans = (CheckBox) findViewById(R.id.cbx_to_fans);
        // Only "True" or "1" enables fan push; any other value, including the missing-key default
        // "", disables it.
        String bitAuth = SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "");
        if (bitAuth.equals("True") || bitAuth.equals("1")) {
            isToFans = true;
        } else {
            isToFans = false;
        }
        // The listener ignores isChecked, so while fan push is not allowed every change of the
        // checkbox is undone and a hint toast is shown.
        mCbxToFans.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isToFans) {
                mCbxToFans.setChecked(false);
                ToastUtils.showToast(this, getString(R.string.to_fans_hint));
            }
        });
        //图片切换
        String lang = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        if (lang.equals("en")) {
            mImgAddPic.setImageResource(R.drawable.xztpen);
        }
    }

    /**
     * This activity handles every click; the popup buttons created later in addPic are routed into
     * the same onClick.
     */
    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mImgPublic.setOnClickListener(this);
        tv_fb_1.setOnClickListener(this);
        mLinearSelectType.setOnClickListener(this);
        mImgAddPic.setOnClickListener(this);
        mImgAddItem.setOnClickListener(this);
        mTvDeadline.setOnClickListener(this);
        mTvVoteType.setOnClickListener(this);
        mSwitchRealName.setOnClickListener(this);
        mTvGetLocation.setOnClickListener(this);
    }

    /**
     * The three seeded rows keep canDelete false, so no delete icons show until addOption runs.
     */
    private void setAdapter() {
        mListPic = new ArrayList<>();
        mAdapterPic = new PicAdapter(this, mListPic, R.layout.item_rele);
        mGridPic.setAdapter(mAdapterPic);
        mListOption = new ArrayList<>();
        mListOption.add(new OptionBean(""));
        mListOption.add(new OptionBean(""));
        mListOption.add(new OptionBean(""));
        // OptionAdapter reads mListOption directly, so each change to the list must be followed by
        // notifyDataSetChanged.
        mAdapterOption = new OptionAdapter(this, R.layout.grid_item_options);
        mGridOption.setAdapter(mAdapterOption);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            // Both publish buttons share this branch, which resets the upload counter and URL map
            // for a new attempt and shows the loading dialog.
            case R.id.tv_fb_1:
            case R.id.tv_publish:
                intNum = 0;
                mMapPics = new HashMap<>();
                showDialog();
                // With no pictures, toPublish does all validation itself. With pictures, the same
                // checks run here first so nothing is uploaded for an invalid form, and toPublish
                // repeats them once the uploads finish.
                if (mListPic.size() == 0) {
                    try {
                        toPublish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The channel ID is the tag set either by connce (a channel named 投票) or by
                    // selectType; a null or empty tag blocks publishing.
                    String ChannelID = (String) mTvSelectType.getTag();
                    String title = mEtTitle.getText().toString();
                    String content = mEtContent.getText().toString();
                    if (title.length() < 1) {
                        dismissDialog();
                        ToastUtils.showToast(this, "标题不能为空");
                        return;
                    }

                    if (content.length() == 0) {
                        dismissDialog();
                        ToastUtils.showToast(PublishVoteActivity.this, getString(R.string.please_main_body));
                        return;
                    }

                    String options = "";
                    String optionsPic = "";
                    // If any row has an image, every row with text must have one and every row
                    // with an image must have text. Example: rows ("A", url) and ("B", no image)
                    // stop at 请补全选项图片.
                    if (mListOption.size() > 0) {
                        boolean hasPics = false;
                        for (int i = 0; i < mListOption.size(); i++) {
                            if (!StringUtils.isEmptyString(mListOption.get(i).getImgUrl()))
                                hasPics = true;
                        }
                        for (int i = 0; i < mListOption.size(); i++) {
                            if (hasPics) {
                                if (StringUtils.isEmptyString(mListOption.get(i).getImgUrl()) && StringUtils.isNotEmptyString(mListOption.get(i).getDescription())) {
                                    ToastUtils.showToast(PublishVoteActivity.this, "请补全选项图片");
                                    dismissDialog();
                                    return;
                                } else if (StringUtils.isEmptyString(mListOption.get(i).getDescription()) && StringUtils.isNotEmptyString(mListOption.get(i).getImgUrl())) {
                                    ToastUtils.showToast(PublishVoteActivity.this, "请补全文字");
                                    dismissDialog();
                                    return;
                                }
                            }
                            // Rows with empty text are skipped; each remaining row adds its text
                            // and image URL, each followed by "|".
                            if (!mListOption.get(i).getDescription().equals("")) {
                                options = options + mListOption.get(i).getDescription() + "|";
                                optionsPic = optionsPic + mListOption.get(i).getImgUrl() + "|";
                            }
                        }
                    }
                    if (options.length() == 0 && optionsPic.length() == 0) {
                        dismissDialog();
                        ToastUtils.showToast(PublishVoteActivity.this, "请设置投票项");
                        return;
                    }

                    // String.split drops trailing empty strings, so "A|B|C|" gives three items and
                    // passes, while "A|B|" gives two and is rejected.
                    String[] split = options.split("\\|");
                    if (split.length < 3) {
                        ToastUtils.showToast(PublishVoteActivity.this, "请至少设置三个投票项");
                        dismissDialog();
                        return;
                    }

                    if (mStrDeadline == null || mStrDeadline.length() == 0) {
                        dismissDialog();
                        ToastUtils.showToast(PublishVoteActivity.this, getString(R.string.please_deadline));
                        return;
                    }
                    if (ChannelID == null || ChannelID.equals("")) {
                        dismissDialog();
                        ToastUtils.showToast(PublishVoteActivity.this, getString(R.string.please_vote_type));
                        return;
                    }
                    // Starts one upload per picture; publishing continues in the upload callbacks
                    // while the loading dialog stays up.
                    for (int i = 0; i < mListPic.size(); i++) {
                        saveBitmapFile(i, mListPic.get(i));
                    }
                }
                break;
            case R.id.linear_select_type:
                selectType();
                break;
            case R.id.img_add_pic:
                checkPermissionAndLoadImages();
                break;
            case R.id.img_add_item:
                addOption();
                break;
            case R.id.tv_deadline:
                setDeadline();
                break;
            case R.id.tv_vote_type:
                selectVoteType();
                break;
            // Toggles the switch and keeps mIsRealName in step with its new state.
            case R.id.switch_real_name:
                if (mSwitchRealName.isSwitchOpen()) {
                    mIsRealName = 0;
                    mSwitchRealName.closeSwitch();
                } else {
                    mIsRealName = 1;
                    mSwitchRealName.openSwitch();
                }
                break;
            case R.id.tv_get_location:
                // The chosen place comes back under CHOOSE_ADDRESS_REQUEST in onActivityResult.
                Intent intent = new Intent(this, GDLocationActivity.class);
                startActivityForResult(intent, CHOOSE_ADDRESS_REQUEST);
                break;
            case R.id.tv_pop_camera:
                loadPopCamera();
                break;
            case R.id.tv_pop_album:
                // Clears the shared Bimp selection and sets PublicWay.num to the slots left out of
                // 9. Example: with 7 pictures the picker allows 2; with 9 it shows a toast and no
                // picker opens.
                Res.init(PublishVoteActivity.this);
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                PublicWay.num = 9 - mListPic.size();
                if (PublicWay.num == 0) {
                    ToastUtils.showToast(PublishVoteActivity.this, getString(R.string.do_not_more_than_9));
                } else {
                    ImageSelectorUtils.openPhoto(PublishVoteActivity.this, GET_PHOTO_FROM_ALBUM, false, 9 - mListPic.size());
                }
                mPopPic.dismiss();
                break;
            case R.id.tv_pop_cancle:
                mPopPic.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Has the camera write the full-size photo to imageUri with a write grant; the
     * RESULT_CAMERA_ONLY result then starts the crop step.
     */
    private void loadPopCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Tell system where to hold the file
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, RESULT_CAMERA_ONLY);
        mPopPic.dismiss();
    }

    /**
     * Returns without any message when external storage is not mounted. When storage-write and
     * camera permissions are both granted, it opens the picture source popup; otherwise it
     * requests permissions under code 222, asking for media read permissions instead of storage
     * write from Android 13 on.
     */
    private void checkPermissionAndLoadImages() {
        String sdState = Environment.getExternalStorageState();
        if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        int grantedStorage = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int grantedCamera = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
        if (grantedStorage == PackageManager.PERMISSION_GRANTED
                && grantedCamera == PackageManager.PERMISSION_GRANTED) {
            addPic();
        } else {
            // 动态请求权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.READ_MEDIA_AUDIO,
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO,
                                Manifest.permission.CAMERA},
                        222);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA},
                        222);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 222 is the request code used in checkPermissionAndLoadImages.
        if (222 == requestCode) {
            // The storage result and the last one, the camera, are checked. On Android 13 and later
            // the image result is at index 1; on earlier versions storage is at index 0.
            int storageIndex = Build.VERSION.SDK_INT >= 33 ? 1 : 0;
            // The length check covers an empty result array, which Android delivers when the
            // request is interrupted.
            if (grantResults.length > 0 && grantResults[storageIndex] == PackageManager.PERMISSION_GRANTED
                    && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                addPic();
            } else {
                showExceptionDialog();
            }
        }
    }

    /**
     * The dialog cannot be cancelled from outside; the positive button opens this app's settings
     * page.
     */
    private void showExceptionDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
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
     * Two-level channel chooser shown over the bottom half of the screen. Tapping a first-level
     * row sets the label and tag to that channel and fills the second list. Tapping a second-level
     * row appends "-name", replaces the tag with the sub-channel ID and closes the popup. Example:
     * News then Local gives "News-Local". Confirm only closes the popup, keeping a first-level
     * choice.
     */
    private void selectType() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        ListView lv1 = (ListView) view.findViewById(R.id.lv1);
        ListView lv2 = (ListView) view.findViewById(R.id.lv2);
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_pop_cancle = (TextView) view.findViewById(R.id.tv_pop_cancle);
        tv_confirm.setOnClickListener(v -> {
            pop.dismiss();
        });
        tv_pop_cancle.setOnClickListener(v -> {
            pop.dismiss();
        });
        lv1.setAdapter(new MyadapterBa());
        lv1.setOnItemClickListener((parent, view1, position, id) -> {
            // menu is non-null here, because MyadapterBa shows no rows while it is null.
            mTvSelectType.setText(menu.getData().get(position).getChannel_Name());
            mTvSelectType.setVisibility(View.VISIBLE);
            mTvSelectType.setTag(menu.getData().get(position).getID());

            lv2.setAdapter(new MyadapterB(menu.getData().get(position).getChannelTwo()));

            lv2.setOnItemClickListener((parent1, view2, position1, id1) -> {
                String s = mTvSelectType.getText().toString();
                mTvSelectType.setText(s + "-" + menu.getData().get(position).getChannelTwo().get(position1).getChannel_Name());
                mTvSelectType.setTag(menu.getData().get(position).getChannelTwo().get(position1).getID());
                pop.dismiss();
            });

        });
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Sets the popup height to half the display height.
        pop.setHeight(this.getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);
        pop.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds one picker entry per option row: the first is single choice, the last is unlimited,
     * and row i in between reads "at most i+1". Example: four rows give normal, at most 2, at most
     * 3, multi.
     */
    private void selectVoteType() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_vote_type, null);
        View tv_cancel = view.findViewById(R.id.tv_cancel);
        View tv_confirm = view.findViewById(R.id.tv_confirm);
        PickerView pickerOption = (PickerView) view.findViewById(R.id.picker_option);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mListOption.size(); i++) {
            // The entry count follows the current row count; adding rows later does not change the
            // limit already stored.
            if (i == 0) list.add(getString(R.string.vote_type_normal));
            else if (i == mListOption.size() - 1)
                list.add(getString(R.string.multi_option));
            else
                list.add(getString(R.string.multi_most) + (i + 1) + getString(R.string.xiang));
        }
        pickerOption.setData(list);
        tv_cancel.setOnClickListener(v -> mPopVoteType.dismiss());
        tv_confirm.setOnClickListener(v -> {
            mPopVoteType.dismiss();
            String select = pickerOption.getText();
            mTvVoteType.setText(select);
            // The picked text is mapped back to a number by comparing it with the
            // multi_option_2..9 resources. A text that matches none of them leaves mIntSelectNum
            // at its previous value.
            if (select.equals(getString(R.string.vote_type_normal))) mIntSelectNum = 1;
            else if (select.equals(getString(R.string.multi_option))) mIntSelectNum = 10;
            else if (select.equals(getString(R.string.multi_option_2))) mIntSelectNum = 2;
            else if (select.equals(getString(R.string.multi_option_3))) mIntSelectNum = 3;
            else if (select.equals(getString(R.string.multi_option_4))) mIntSelectNum = 4;
            else if (select.equals(getString(R.string.multi_option_5))) mIntSelectNum = 5;
            else if (select.equals(getString(R.string.multi_option_6))) mIntSelectNum = 6;
            else if (select.equals(getString(R.string.multi_option_7))) mIntSelectNum = 7;
            else if (select.equals(getString(R.string.multi_option_8))) mIntSelectNum = 8;
            else if (select.equals(getString(R.string.multi_option_9))) mIntSelectNum = 9;
        });
        // A new full-screen, non-focusable popup is created on each call; cancel and confirm both
        // dismiss it.
        mPopVoteType = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopVoteType.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
        mPopVoteType.setOutsideTouchable(true);
        mPopVoteType.setFocusable(false);
    }

    /**
     * Opens a date-time picker that starts at the current time, with "" as the other bound,
     * pre-positioned one month ahead; the chosen string becomes the deadline and the label text.
     */
    private void setDeadline() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = sdf.format(new Date());
        customDatePickerStart = new CustomDatePicker(this, strTime -> {
            // 回调接口，获得选中的时间
            mStrDeadline = strTime;
            mTvDeadline.setText(mStrDeadline);
        }, now, "");
        customDatePickerStart.showSpecificTime(true); // 显示时和分
        customDatePickerStart.setIsLoop(true); // 允许循环滚动
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps the day to the target month, so 31 January moves to the last day of
        // February.
        calendar.add(calendar.MONTH, +1);

        customDatePickerStart.show(sdf.format(calendar.getTime()));
    }

    /**
     * Appends an empty row and marks every row deletable; since at least three rows already exist,
     * there are four or more once this runs.
     */
    private void addOption() {
        mListOption.add(new OptionBean(""));
        for (int i = 0; i < mListOption.size(); i++) {
            mListOption.get(i).setCanDelete(true);
        }
        if (mListOption.size() == 10) {
            mImgAddItem.setVisibility(View.GONE);
        }
        mAdapterOption.notifyDataSetChanged();
    }

    /**
     * Shows the camera/album/cancel popup. Its buttons go to onClick, where the background group
     * has no case and falls to default.
     */
    private void addPic() {
        View popView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View linear_view_group = popView.findViewById(R.id.linear_view_group);
        View tv_pop_camera = popView.findViewById(R.id.tv_pop_camera);
        View tv_pop_album = popView.findViewById(R.id.tv_pop_album);
        View tv_pop_cancle = popView.findViewById(R.id.tv_pop_cancle);
        linear_view_group.setOnClickListener(this);
        tv_pop_camera.setOnClickListener(this);
        tv_pop_album.setOnClickListener(this);
        tv_pop_cancle.setOnClickListener(this);
        mPopPic = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopPic.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
        mPopPic.setOutsideTouchable(true);
        mPopPic.setFocusable(false);
    }

    /**
     * Validates the form again and posts the vote. Picture URLs are taken from mMapPics in index
     * order, so their order follows mListPic rather than upload completion. Example: {0:"u0",
     * 1:"u1"} gives "u0|u1".
     */
    private void toPublish() {
        mPicArr = "";
        String ChannelID = (String) mTvSelectType.getTag();
        // The chosen limit is sent as it is; only the last picker entry, stored as 10 (no limit),
        // is replaced by the current number of option rows. The field keeps the choice.
        int voteType = mIntSelectNum == 10 ? mListOption.size() : mIntSelectNum;
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        String title = mEtTitle.getText().toString();
        String content = mEtContent.getText().toString();
        // The loop reads keys 0..size-1, which relies on saveBitmapFile storing each URL under its
        // picture's index.
        if (mMapPics.size() > 0) {
            for (int i = 0; i < mMapPics.size(); i++) {
                mPicArr = mPicArr + mMapPics.get(i) + "|";
            }
            // Removes the trailing "|" added by the loop.
            if (mPicArr.length() > 1) mPicArr = mPicArr.substring(0, mPicArr.length() - 1);
        }

        if (title.length() < 1) {
            dismissDialog();
            ToastUtils.showToast(this, "标题不能为空");
            return;
        }
        if (content.length() == 0) {
            dismissDialog();
            ToastUtils.showToast(PublishVoteActivity.this, getString(R.string.please_main_body));
            return;
        }

        String options = "";
        String optionsPic = "";
        if (mListOption.size() > 0) {
            boolean hasPics = false;
            for (int i = 0; i < mListOption.size(); i++) {
                if (!StringUtils.isEmptyString(mListOption.get(i).getImgUrl()))
                    hasPics = true;
            }
            for (int i = 0; i < mListOption.size(); i++) {
                if (hasPics) {
                    if (StringUtils.isEmptyString(mListOption.get(i).getImgUrl()) && StringUtils.isNotEmptyString(mListOption.get(i).getDescription())) {
                        ToastUtils.showToast(PublishVoteActivity.this, "请补全选项图片");
                        dismissDialog();
                        return;
                    } else if (StringUtils.isEmptyString(mListOption.get(i).getDescription()) && StringUtils.isNotEmptyString(mListOption.get(i).getImgUrl())) {
                        ToastUtils.showToast(PublishVoteActivity.this, "请补全文字");
                        dismissDialog();
                        return;
                    }
                }
                if (!mListOption.get(i).getDescription().equals("")) {
                    options = options + mListOption.get(i).getDescription() + "|";
                    optionsPic = optionsPic + mListOption.get(i).getImgUrl() + "|";
                }
            }
            // Both strings get one segment per kept row, so one trailing "|" is trimmed from each
            // together.
            if (options.length() > 0) {
                options = options.substring(0, options.length() - 1);
                optionsPic = optionsPic.substring(0, optionsPic.length() - 1);
            }
        }
        if (options.length() == 0 && optionsPic.length() == 0) {
            dismissDialog();
            ToastUtils.showToast(PublishVoteActivity.this, "请设置投票项");
            return;
        }

        // The strings were already trimmed, so "A|B" splits into 2 and is rejected just as in
        // onClick.
        String[] split = options.split("\\|");
        if (split.length < 3) {
            ToastUtils.showToast(PublishVoteActivity.this, "请至少设置三个投票项");
            dismissDialog();
            return;
        }

        if (mStrDeadline == null || mStrDeadline.length() == 0) {
            dismissDialog();
            ToastUtils.showToast(PublishVoteActivity.this, getString(R.string.please_deadline));
            return;
        }
        if (ChannelID == null || ChannelID.equals("")) {
            dismissDialog();
            ToastUtils.showToast(PublishVoteActivity.this, getString(R.string.please_vote_type));
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("OP", "PublishArticleVote");
        map.put("user_Group_ID", Constants.GROUPID);
        // Account_ID comes from Constants; the store sub-channel is sent only through
        // Channel_Account_ID.
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", mUserId);
        map.put("Channel_ID", ChannelID);
        map.put("Channel_Account_ID", accountType);
        map.put("MachineVersion", DeviceUtils.getAll());
        map.put("Title", title);//投票主题
        map.put("Description", content);//内容
        map.put("picArr", mPicArr);//图片
        map.put("Article_votepic", optionsPic);
        // Adds seconds to the picker's string before sending.
        map.put("pubDate_AD_last", mStrDeadline + ":00");
        map.put("vote_type", voteType + "");
        map.put("vote_bit_Registered", mIsRealName + "");
        map.put("Article_vote", options);
        map.put("MapType", "2");
        map.put("AddressMapType", "2");
        String language = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";//语言设置
        map.put("lang", language + "");
        // Address fields are sent only when the location label has text. The secret-position
        // choice clears that text, so it sends none. Address is the details text followed by the
        // place name.
        if (!mTvGetLocation.getText().toString().equals("")) {
            map.put("Address", mTvAddressDetails.getText().toString() + mTvGetLocation.getText().toString());
            map.put("Address_X", mAddressX);
            map.put("Address_Y", mAddressY);
            map.put("Longitude", mLongitude);
            map.put("Latitude", mLatitude);
        }
        map.put("IsFanPush", (mCbxToFans.isChecked() ? 1 : 0) + "");
        NetModelImpl model = new NetModelImpl();
        model.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                dismissDialog();// 关闭进度框
                try {
                    JSONObject object = new JSONObject(response);
                    // On "200" it opens the member's vote list, clears both drafts and finishes;
                    // any other code shows the response's data field as a toast, and JSON parse
                    // errors are only printed.
                    if (object.getString("errorCode").equals("200")) {
                        Intent intent = new Intent(PublishVoteActivity.this, PersonalDetailsActivity.class);
                        intent.putExtra("memberid", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
                        intent.putExtra("item", "" + getString(R.string.toupiao));
                        startActivity(intent);
                        SPUtils.setPrefString(getApplicationContext(), "RELEASE_VOTE_TITLE", "");
                        SPUtils.setPrefString(getApplicationContext(), "RELEASE_VOTE_CONTENT", "");
                        finish();
                    } else {
                        ToastUtils.showToast(PublishVoteActivity.this, object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String exception) {
                dismissDialog();// 关闭进度框
                Log.e("", "" + exception);
            }
        }, PublishVoteActivity.this);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_CAMERA_ONLY:
                    // Crops the captured photo to a 1:1 square of 800 by 800 and writes it to
                    // imageCropUri, returning under RESULT_CAMERA_CROP_PATH_RESULT.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 800);
                    intent.putExtra("outputY", 800);
                    intent.putExtra("return-data", false);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);
                    // The grants reach the data and the clip only, so the crop's output goes in the clip too.
                    intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, imageCropUri));
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", true); // no face detection
                    startActivityForResult(intent, RESULT_CAMERA_CROP_PATH_RESULT);
                    break;
                case RESULT_CAMERA_CROP_PATH_RESULT:
                    try {
                        // Decodes the crop output, scales it with ImageUtils.compressScale and
                        // adds it to the grid; any failure is printed and nothing is added.
                        InputStream in = getContentResolver().openInputStream(imageCropUri);
                        Bitmap bmp = BitmapFactory.decodeStream(in);
                        in.close();
                        bmp = ImageUtils.compressScale(bmp);
                        mListPic.add(bmp);
                        mAdapterPic.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case CHOOSE_ADDRESS_REQUEST:
                    // The user's own position is read only when a chosen place came back.
                    PoiItem userAddress = data.getParcelableExtra("user_address");
                    PoiItem chooseAddress = data.getParcelableExtra("choose_address");
                    String choose_address_details = data.getStringExtra("choose_address_details");
                    if (chooseAddress != null) {
                        mAddressX = chooseAddress.getLatLonPoint().getLongitude() + "";
                        mAddressY = chooseAddress.getLatLonPoint().getLatitude() + "";
                        mLongitude = userAddress.getLatLonPoint().getLongitude() + "";
                        mLatitude = userAddress.getLatLonPoint().getLatitude() + "";
                        // Choosing the secret-position entry, matched by string resource, empties
                        // the label, shows the entry as a hint and hides the details.
                        if (chooseAddress.toString().equals(getString(R.string.secret_position))) {
                            //不显示地址详情
                            mLinearAddressDetails.setVisibility(View.GONE);
                            mTvGetLocation.setText("");
                            mTvGetLocation.setHint(chooseAddress.toString());
                        } else {
                            mTvGetLocation.setText(chooseAddress.toString());
                            mLinearAddressDetails.setVisibility(View.VISIBLE);
                            mTvAddressDetails.setText(choose_address_details);
                            mTvAddressDetails.setSelected(true);
                        }
                    } else {
                        Toast.makeText(this, "定位失败，稍后再试...", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
        // Each path in "select_result" is decoded, scaled and appended, and the grid is refreshed
        // once at the end.
        if (requestCode == GET_PHOTO_FROM_ALBUM && null != data) {
            ArrayList<String> imagePaths = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < imagePaths.size(); i++) {
                Bitmap bmp = ImageUtils.compressScale(BitmapFactory.decodeFile(imagePaths.get(i)));
                mListPic.add(bmp);
            }
            mAdapterPic.notifyDataSetChanged();
        }
    }

    /**
     * Uploads one picture as imgFile with OP UpLoadpic. Each response stores its URL under pos and
     * counts it, and the response that makes the count equal mListPic.size() calls toPublish. A
     * network error only dismisses the dialog, and a null response is not counted.
     */
    public void saveBitmapFile(final int pos, Bitmap bitmap) {
        // Each upload goes through a full-quality JPEG in the app's cache, named by the current
        // time in milliseconds.
        String picPath = System.currentTimeMillis() + "";
        File file = new File(getCacheDir(), picPath + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 keeps the scaled bitmap at full JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();

            RequestParams params = new RequestParams(this);
            params.put("OP", "UpLoadpic");
            params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
            OkHttpUtils
                    .post()
                    .params(params)
                    .addFile("imgFile", picPath + ".jpg", file)
                    .url(Constants.LIVEpic)
                    .build()
                    .execute(new CoverImageUrlCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissDialog();
                        }

                        @Override
                        public void onResponse(CoverImageUrl response, int id) {
                            if (response != null) {
                                Log.e("图片", "onResponse:" + response.getData());
                                mMapPics.put(pos, response.getData());
                                intNum++;
                                if (intNum == mListPic.size()) {
                                    try {
                                        toPublish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            dismissDialog();
            ToastUtils.showToast(this, "图片保存失败");
        }

    }

    /**
     * Presenter callback after an option image upload: stores the URL on the row at position and
     * redraws the options.
     */
    @Override
    public void uploadPicSuccess(int position, String picUrl) {
        mListOption.get(position).setImgUrl(picUrl);
        mAdapterOption.notifyDataSetChanged();
    }

    /**
     * One vote option row. description starts as "" and is replaced by the edited text, imgUrl
     * stays null until an image is uploaded, and canDelete decides whether the delete icon shows.
     */
    class OptionBean {
        private String description;
        private boolean canDelete;
        private String imgUrl;

        OptionBean(String description) {
            this.description = description;
        }

        /**
         * Used by the row's TextWatcher to replace the row while keeping its delete flag and image
         * URL.
         */
        OptionBean(boolean canDelete, String description, String imgUrl) {
            this.description = description;
            this.canDelete = canDelete;
            this.imgUrl = imgUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isCanDelete() {
            return canDelete;
        }

        void setCanDelete(boolean canDelete) {
            this.canDelete = canDelete;
        }
    }

    /**
     * Binds mListOption rows to grid cells that each have a text field, an image picker and a
     * delete icon.
     */
    public class OptionAdapter extends BaseAdapter {
        private final Context mContext;
        private final LayoutInflater mInflater;
        private final int mLayout;

        OptionAdapter(Context context, int layout) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
            this.mLayout = layout;
        }

        @Override
        public int getCount() {
            return mListOption.size();
        }

        @Override
        public Object getItem(int position) {
            return mListOption.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold = null;
            if (convertView == null) {
                convertView = mInflater.inflate(mLayout, null);
                hold = new ViewHold(convertView);
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            // position must be updated before setText. The recycled cell's TextWatcher writes to
            // hold.position, so with an old value the bound text would be written into a different
            // row.
            hold.position = position;
            // Row hints are numbered from 1, e.g. the first row shows 投票项1.
            hold.editText.setHint("投票项" + (position + 1));
            hold.editText.setText(mListOption.get(position).getDescription());
            ViewHold finalHold = hold;
            // Asks the presenter to pick and upload an image for this row; the URL comes back
            // through uploadPicSuccess with the same position.
            hold.img_item_option.setOnClickListener(v -> {
                mPresenter.chooseSinglePic(mLinearParent, finalHold.img_item_option, position);
            });
            // Shows the uploaded image when the row has a URL, otherwise the add-image
            // placeholder.
            if (StringUtils.isNotEmptyString(mListOption.get(position).getImgUrl())) {
                GlideUtils.loadPic(PublishVoteActivity.this, mListOption.get(position).getImgUrl(), hold.img_item_option);
            } else {
                Glide.with(PublishVoteActivity.this).load(R.drawable.newaddimage).into(hold.img_item_option);
            }

            if (mListOption.get(position).isCanDelete())
                hold.img_delete.setVisibility(View.VISIBLE);
            else
                hold.img_delete.setVisibility(View.GONE);
            hold.img_delete.setOnClickListener(v -> {
                showDeletDialog(position, finalHold.img_item_option);
            });
            return convertView;
        }

        /**
         * Confirmation removes the row. If fewer than four rows remain, every row loses its delete
         * icon so at least three stay, and the add button is shown again because the count is
         * below ten.
         */
        private void showDeletDialog(final int position, final ImageView view) {
            Dialog dialog = new Dialog(PublishVoteActivity.this);
            Window window = dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
            window.setContentView(R.layout.dialog_update);
            TextView tv_hint = (TextView) window.findViewById(R.id.tv_hint);
            tv_hint.setText("确认删除该投票项吗？");
            View tv_confirm = window.findViewById(R.id.tv_confirm);
            View tv_cancel = window.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(v -> dialog.dismiss());
            tv_confirm.setOnClickListener(v -> {
                dialog.dismiss();
                mListOption.remove(position);
                if (mListOption.size() < 4)
                    for (int i = 0; i < mListOption.size(); i++) {
                        mListOption.get(i).setCanDelete(false);
                    }
                mImgAddItem.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            });
            dialog.show();
        }

        /**
         * Holds one cell's views; its TextWatcher is attached once per inflated cell and writes to
         * the row named by the mutable position field.
         */
        class ViewHold {
            MyEditText editText;
            ImageView img_item_option;
            ImageView img_delete;
            int position;

            ViewHold(View convertView) {
                editText = (MyEditText) convertView.findViewById(R.id.et_item_option);
                img_item_option = (ImageView) convertView.findViewById(R.id.img_item_option);
                img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Replaces the row object instead of changing it in place, keeping its
                        // delete flag and image URL.
                        mListOption.set(position, new OptionBean(mListOption.get(position).isCanDelete(), s.toString(), mListOption.get(position).getImgUrl()));
                    }
                });
            }
        }
    }

    /**
     * Loads the channel menu and filters it in place. Kept channels have int_list_style "6" or
     * "0", bit_show_Index other than "0" and bit_pub_user other than "0". A network error only
     * shows a toast.
     */
    private void connce() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetChannelListJson");
        params.put("ClearCache", "1");
        params.put("user_Group_ID", Constants.GROUPID);
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new MenuCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("", "onResponse: 失败" + e);
                Toast.makeText(PublishVoteActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Menu response, int id) {
                if (response != null) {
                    menu = response;
                    if (menu.getData().size() > 0) {

                        List<Menu.DataBean> data = menu.getData();
                        Iterator<Menu.DataBean> iterator = data.iterator();
                        while (iterator.hasNext()) {
                            Menu.DataBean dataBean = iterator.next();
                            String int_list_style = dataBean.getInt_list_style();
                            // The three passes remove entries independently, so their order does
                            // not change the result.
                            if (!int_list_style.equals("6") && !int_list_style.equals("0")) {
                                iterator.remove();
                            }
                        }
                        Iterator<Menu.DataBean> iterator1 = data.iterator();
                        while (iterator1.hasNext()) {
                            Menu.DataBean next = iterator1.next();
                            String bit_show_index = next.getBit_show_Index();
                            if (bit_show_index.equals("0")) {
                                iterator1.remove();
                            }
                        }
                        Iterator<Menu.DataBean> iterator2 = data.iterator();
                        while (iterator2.hasNext()) {
                            Menu.DataBean next = iterator2.next();
                            String bit_pub_user = next.getBit_pub_user();
                            if (bit_pub_user.equals("0")) {
                                iterator2.remove();
                            }
                        }
                    }
                    Log.d("打印菜单", menu.toString() + "");
                    // Preselects the channel named 投票; the loop does not stop at a match, so the
                    // last matching channel wins.
                    for (int i = 0; i < menu.getData().size(); i++) {
                        if (menu.getData().get(i).getChannel_Name().equals("投票")) {
                            mTvSelectType.setText(menu.getData().get(i).getChannel_Name());
                            mTvSelectType.setTag(menu.getData().get(i).getID());
                        }
                    }
                }
            }
        });
    }

    /**
     * First-level list in selectType, showing each filtered channel's name.
     */
    class MyadapterBa extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports no rows while menu is null, so opening the chooser before connce returns
            // shows an empty list.
            return menu == null ? 0 : menu.getData().size();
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
            ViewH viewH;
            if (convertView == null) {
                viewH = new ViewH();
                convertView = LayoutInflater.from(PublishVoteActivity.this).inflate(R.layout.item_pa, null);
                viewH.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(viewH);
            } else {
                viewH = (ViewH) convertView.getTag();
            }
            viewH.tv.setText(menu.getData().get(position).getChannel_Name());
            return convertView;
        }

        class ViewH {
            TextView tv;
        }
    }

    /**
     * Second-level list in selectType, showing the sub-channels of the tapped first-level channel.
     */
    class MyadapterB extends BaseAdapter {
        List<Menu.DataBean.ChannelTwoBean> channelTwos;

        public MyadapterB(List<Menu.DataBean.ChannelTwoBean> channelTwos) {
            this.channelTwos = channelTwos;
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
            ViewH viewH;
            if (convertView == null) {
                viewH = new ViewH();
                convertView = LayoutInflater.from(PublishVoteActivity.this).inflate(R.layout.item_pa, null);
                viewH.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(viewH);
            } else {
                viewH = (ViewH) convertView.getTag();
            }
            viewH.tv.setText(channelTwos.get(position).getChannel_Name());
            return convertView;
        }

        class ViewH {
            TextView tv;
        }
    }

    /**
     * Creates the loading dialog on first use and shows the same instance afterwards.
     */
    private void showDialog() {
        if (mDialog == null)
            //加载弹窗
            mDialog = DeveloperUtils.createLoadingDialog(this, getString(R.string.uploading));
        mDialog.show();
    }

    private void dismissDialog() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    /**
     * Back does not call super, so the screen closes only through the confirm button of the exit
     * dialog.
     */
    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    /**
     * Asks whether to leave without saving; confirm finishes the activity, cancel only closes the
     * dialog.
     */
    private void showBackDialog(){
        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        window.setContentView(R.layout.dialog_update);
        TextView tv_hint = (TextView) window.findViewById(R.id.tv_hint);
        tv_hint.setText("信息未保存，确认退出吗？");
        View tv_confirm = window.findViewById(R.id.tv_confirm);
        View tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        tv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    /**
     * Grid of store sub-channels from accountChannelBean. Tapping one stores its ID in
     * accountType, turns it black with white text and grays every other collected label.
     */
    class RvAccount extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(PublishVoteActivity.this).inflate(R.layout.account_fl_item, parent, false);
            ViewHolder holder = new ViewHolder(item);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
            ViewHolder holder = (ViewHolder) holder1;
            holder.tvFlName.setText(accountChannelBean.getData().get(position).getChannel_Name());
            // The position string is stored as the tag so the click loop can tell the tapped label
            // apart from the others.
            holder.tvFlName.setTag(position + "");
            // Every bind adds the label to textViews, so a recycled label can be listed more than
            // once; the loop compares tags, so each copy is treated the same way.
            textViews.add(holder.tvFlName);
            holder.tvFlName.setOnClickListener(v -> {
                accountType = accountChannelBean.getData().get(position).getID() + "";
                holder.tvFlName.setTextColor(Color.parseColor("#ffffff"));
                holder.tvFlName.setBackgroundResource(R.drawable.tv_bg_account_fl_black);
                for (int i = 0; i < textViews.size(); i++) {
                    if (!textViews.get(i).getTag().toString().equals(position + "")) {
                        textViews.get(i).setTextColor(Color.parseColor("#9b9b9b"));
                        textViews.get(i).setBackgroundResource(R.drawable.tv_bg_account_fl_gray);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return accountChannelBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvFlName;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvFlName = (TextView) itemView.findViewById(R.id.tv_fl_name);
            }
        }
    }

    /**
     * Labels collected by RvAccount binds and recolored together on each tap.
     */
    private final List<TextView> textViews = new ArrayList<>();
}
