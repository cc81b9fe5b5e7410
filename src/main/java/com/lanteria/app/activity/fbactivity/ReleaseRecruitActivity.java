/*
 * Builds a form for publishing a job post and sends it to the server. The form holds a category
 * from a channel menu, title, nature, type, workplace, headcount, education, experience, salary,
 * description, highlights, deadline, an optional location and up to nine pictures. onCreate wires
 * the views and then fires independent requests that fill the option chips and pickers, the
 * channel menu and the member's store account; nature and highlight chips fall back to a
 * "|"-joined preference cache when their request fails. Pictures go through a permission check,
 * camera or album, and compression before they are added to list. Publishing validates fields in a
 * fixed order, uploads each picture, gathers the returned URLs in mMapPics by index, and posts the
 * form once the count of answered uploads equals the picture count. Title and description are
 * saved to preferences on every edit and cleared after a successful publish.
 */
package com.lanteria.app.activity.fbactivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.liangfeizc.flowlayout.FlowLayout;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.GDLocationActivity;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.callback.MenuCallBack;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.imageutil.LGImgCompressor;
import com.lanteria.app.moudel.GetAccountChannelListBean;
import com.lanteria.app.moudel.HaveAccountBean;
import com.lanteria.app.moudel.Menu;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.Bimp;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PublicWay;
import com.lanteria.app.utils.Res;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.PickerView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for composing and publishing a job post. It is the compress listener for LGImgCompressor,
 * so onCompressStart and onCompressEnd receive the results for camera and album pictures. It is
 * also the shared click listener for the education, experience and salary labels and for the three
 * buttons of the picture popup.
 */
public class ReleaseRecruitActivity extends BaseActivity implements LGImgCompressor.CompressListener, View.OnClickListener {
    private static final String TAG = "ReleaseActivity";
    private ListView lv1;
    private ListView lv2;
    private ImageView ivBack;
    private ImageView iv_take;
    /**
     * Open flag read by the category header click. showPopupWindow sets it back to false as soon
     * as it builds the popup, so the next header click goes through the opening branch again.
     */
    private boolean isShow;
    private MyAdapter myAdapter;
    /**
     * Channel menu returned by connce, after connce has filtered it in place. MyadapterBa and the
     * first-level list clicks read it. It stays null until the response arrives, and until then
     * MyadapterBa reports zero rows.
     */
    private Menu menu;
    /**
     * Replaced by every showProgressDialog call. It is shown while a publish runs and while
     * pictures compress, and the upload, publish and compression callbacks dismiss it.
     */
    private ProgressDialog progressDialog;
    private MyadapterBa myadapterBa;
    private TextView tv_fl;
    /**
     * Its text is the chosen category label and its tag is the channel ID that release sends as
     * Channel_ID. While the text still equals R.string.choose, both publish buttons refuse to go
     * on.
     */
    private TextView tv_fx1;
    private PopupWindow popupWindow;
    private TextView tvConfirm;
    private TextView tvCancle;
    private LinearLayout llTitle;
    /**
     * Local file paths of compressed pictures, in the order they finished compressing. MyAdapter
     * shows them in the grid and publishRecruit uploads them by index. addPic refuses a tenth
     * picture (size greater than 8), and the album request asks for at most 9 minus the current
     * size.
     */
    private List<String> list = new ArrayList<>();
    private LinearLayout linearLayoutParent;
    private int mult = 9;    // 拍照图片选择
    private GridView gridView;
    private List<String> data = new ArrayList<>();
    /**
     * Set once in initView from the BIT_AUTH preference ("True" or "1"). While it is false, the
     * checkbox listener unchecks the box as soon as it is checked.
     */
    private boolean isToFans;        // 是否同时转发到粉丝
    private TextView tv_fb;
    /**
     * Camera output file in the cache directory, named after mTempTime. onActivityResult
     * compresses it when the camera returns RESULT_OK.
     */
    private File cropFile;
    private Uri imageUri;

    private final int CHOOSE_ADDRESS_REQUEST = 1104;    // 选择地址请求码
    private TextView mTvGetLocation;
    private View mLinearAddressDetails;
    private TextView mTvAddressDetails;
    /**
     * mAddressX and mAddressY hold the chosen place's longitude and latitude, and mLongitude and
     * mLatitude hold the user's own position. All four stay null until an address is returned, and
     * release sends them only when the location label has text.
     */
    private String mAddressX;
    private String mAddressY;
    private String mLongitude;
    private String mLatitude;
    private CheckBox mCbxToFans;        // 转发到粉丝

    private FlowLayout mFlowFeature;        // 职位亮点流布局
    /**
     * Texts of the highlight chips that are switched on, in the order they were switched on.
     * getPositionReature creates this list before its request is sent, so the chip callbacks
     * always have a list to add to. Publishing joins it into mStrFeature.
     */
    private ArrayList<String> mListFeature;        // 职位亮点
    /**
     * Text of the nature chip most recently switched on. The empty string blocks publishing at the
     * nature check.
     */
    private String mStrNature = "";        // 职位性质
    private EditText mEtPosClass;        // 职位类型
    private EditText mEtWorkPlace;        // 工作地点
    private EditText mEtNumLimit;        // 招聘人数
    private FlowLayout mFlowNature;        // 职位性质流布局
    private TextView mTvEduLimit;        // 学历要求
    private ArrayList<String> mListEducation;        // 学历列表
    /**
     * Preset to the first option when the education request succeeds, then replaced by the picker.
     * It stays empty when the request fails, which blocks publishing.
     */
    private String mStrEducation = "";        // 学历要求
    private PopupWindow mPopPic;        // 添加图片对话框
    private TextView mTvExperLimit;        // 经验要求
    private ArrayList<String> mListExperience;        // 经验列表
    /**
     * Preset to the first experience option on a successful request, then replaced by the picker.
     * It stays empty if the request fails.
     */
    private String mStrExperience = "";        // 经验要求
    private TextView mTvPositionSalary;      // 职位薪资
    private ArrayList<String> mListSalary;        // 薪资列表
    /**
     * Preset to the first salary option on a successful request, then replaced by the picker. A
     * non-empty mEtSelfSalary replaces it in the request, but the validation still requires this
     * value to be non-empty.
     */
    private String mStrSalary = "";        // 职位薪资

    //  发布职位
    private EditText mEtPosName;    // 标题
    private RecyclerView rv_account_fl;
    /**
     * Highlights joined with "、", rebuilt by the publish handlers just before publishRecruit is
     * called.
     */
    private String mStrFeature = "";
    private EditText mEtPosDescription;
    private CustomDatePicker customDatePickerStart;
    private TextView mTvDeadline;
    private final int GET_PHOTO_FROM_ALBUM = 1101;    // 相册请求码
    private final int RESULT_CAMERA_ONLY = 1102;    // 拍照
    private View mLinearDeadline;        // 选择截至时间
    /**
     * ID of the store channel tapped in RvAccount, sent as Channel_Account_ID. It stays empty when
     * no store channel is tapped.
     */
    private String accountType = "";
    /**
     * Maps an upload's index in list to the URL the server returned. publishRecruit clears it, and
     * connect reads it back in key order 0 to size minus 1, so the URLs keep the order of the
     * pictures rather than the order the uploads finished.
     */
    private HashMap<Integer, String> mMapPics = new HashMap<>();
    private TextView tv_account_tongbu;
    /**
     * Decremented by onCompressEnd.
     */
    private int position; //压缩图片用的
    /**
     * Millisecond timestamp string used as the camera file's name.
     */
    private String mTempTime;     //照相时间标识
    String string = "";
    private EditText mEtSelfSalary;
    /**
     * Number of upload responses received during the current publish. publishRecruit resets it,
     * and connect compares it with the picture count to know when to post the form.
     */
    private int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The setup order matters: initView binds the views that every later step touches.
        // initDatas creates the option lists before getDatasFromNet's callbacks append to them.
        // initListeners runs after the views exist.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_release_recruit);
        initView();
        initDatas();
        initAccount();
        getDatasFromNet();
        initListeners();
        // Checks run in a fixed order and the first failing one shows its toast and stops. Only
        // when every field passes does the handler open the progress dialog and call
        // publishRecruit.
        tv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("分类", "" + tv_fx1.getText().toString());

                // The label still shows the placeholder text, so no channel was picked by connce
                // or from the category popup.
                if (tv_fx1.getText().toString().equals(getString(R.string.choose))) {
                    Toast.makeText(ReleaseRecruitActivity.this, getString(R.string.please_select_category), Toast.LENGTH_SHORT).show();
                } else if (mEtPosName.getText().toString().equals("")) {        // 职位标题
                    Toast.makeText(ReleaseRecruitActivity.this, R.string.please_position_name, Toast.LENGTH_SHORT).show();
                } else if (mStrNature.equals("")) {        // 职位性质
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_position_nature));
                } else if (mEtPosClass.getText().toString().equals("")) {        // 职位类型
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_position_category));
                } else if (mEtWorkPlace.getText().toString().equals("")) {        // 工作地点
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_working_place));
                } else if (mEtNumLimit.getText().toString().equals("")) {        // 招聘人数
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_num_limit));
                } else if (mStrEducation == null || "".equals(mStrEducation)) {        // 学历要求
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_edu_limit));
                } else if (mStrExperience == null || "".equals(mStrExperience)) {        // 经验要求
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_experience_limit));
                } else if (mStrSalary == null || "".equals(mStrSalary)) {        // 职位薪资
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_position_salary));
                } else if (mEtPosDescription.getText().toString().equals("")) {        // 职位描述
                    Toast.makeText(ReleaseRecruitActivity.this, R.string.please_position_describe, Toast.LENGTH_SHORT).show();
                } else {
                    // initView fills the description with this hint when no draft is saved. A
                    // description whose length without newlines equals the hint's length is taken
                    // as untouched, so a different text of exactly that length is also rejected.
                    String hint = getString(R.string.job_describe_hint).replace("\n", "");
                    if (mEtPosDescription.getText().toString().replace("\n", "").length() == hint.length()) {
                        ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_position_describe));
                    } else if (mListFeature.size() == 0) {        // 职位亮点
                        ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_position_highlight));
                    } else {
                        // Joins the highlights and then drops the trailing separator. For example,
                        // ["A","B"] gives "A、B、" and then "A、B". The size check above guarantees
                        // at least one item, so substring never gets a negative end.
                        mStrFeature = "";
                        for (int i = 0; i < mListFeature.size(); i++) {
                            mStrFeature += mListFeature.get(i) + "、";
                        }
                        mStrFeature = mStrFeature.substring(0, mStrFeature.length() - 1);
                        // The deadline is checked after the join, so mStrFeature is rebuilt even
                        // when the deadline is missing.
                        if (mTvDeadline.getText().toString().equals("")) {        // 截至时间
                            ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_deadline));
                        } else {
                            // showProgressDialog only builds the dialog, so show must follow. The
                            // upload, publish and error callbacks dismiss it.
                            showProgressDialog(getString(R.string.uploading));
                            progressDialog.show();
                            publishRecruit();
                        }
                    }
                }
            }
        });

        // Runs the same validation and publish chain as tv_fb. A change to one handler has to be
        // copied into the other to keep the two buttons in step.
        findViewById(R.id.tv_fb_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("分类", "" + tv_fx1.getText().toString());

                if (tv_fx1.getText().toString().equals(getString(R.string.choose))) {
                    Toast.makeText(ReleaseRecruitActivity.this, getString(R.string.please_select_category), Toast.LENGTH_SHORT).show();
                } else if (mEtPosName.getText().toString().equals("")) {        // 职位标题
                    Toast.makeText(ReleaseRecruitActivity.this, R.string.please_position_name, Toast.LENGTH_SHORT).show();
                } else if (mStrNature.equals("")) {        // 职位性质
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_position_nature));
                } else if (mEtPosClass.getText().toString().equals("")) {        // 职位类型
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_position_category));
                } else if (mEtWorkPlace.getText().toString().equals("")) {        // 工作地点
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_working_place));
                } else if (mEtNumLimit.getText().toString().equals("")) {        // 招聘人数
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_num_limit));
                } else if (mStrEducation == null || "".equals(mStrEducation)) {        // 学历要求
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_edu_limit));
                } else if (mStrExperience == null || "".equals(mStrExperience)) {        // 经验要求
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_experience_limit));
                } else if (mStrSalary == null || "".equals(mStrSalary)) {        // 职位薪资
                    ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_position_salary));
                } else if (mEtPosDescription.getText().toString().equals("")) {        // 职位描述
                    Toast.makeText(ReleaseRecruitActivity.this, R.string.please_position_describe, Toast.LENGTH_SHORT).show();
                } else {
                    String hint = getString(R.string.job_describe_hint).replace("\n", "");
                    if (mEtPosDescription.getText().toString().replace("\n", "").length() == hint.length()) {
                        ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_position_describe));
                    } else if (mListFeature.size() == 0) {        // 职位亮点
                        ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_position_highlight));
                    } else {
                        mStrFeature = "";
                        for (int i = 0; i < mListFeature.size(); i++) {
                            mStrFeature += mListFeature.get(i) + "、";
                        }
                        mStrFeature = mStrFeature.substring(0, mStrFeature.length() - 1);
                        if (mTvDeadline.getText().toString().equals("")) {        // 截至时间
                            ToastUtils.showToast(ReleaseRecruitActivity.this, getString(R.string.please_deadline));
                        } else {
                            showProgressDialog(getString(R.string.uploading));
                            progressDialog.show();
                            publishRecruit();
                        }
                    }
                }
            }
        });
//添加图片
        iv_take.setOnClickListener(view -> {
            checkPermissionAndLoadImages();
        });
        // The grid shows the list field directly, so every change to list needs a
        // notifyDataSetChanged call on myAdapter.
        myAdapter = new MyAdapter();
        gridView.setAdapter(myAdapter);
        // Starts loading the channel menu that the category popup and the default category depend
        // on.
        connce();
        //   -------------收缩起来的栏目------------------
        llTitle.setOnClickListener(view -> {
            if (!isShow) {
                isShow = true;
                // The keyboard is hidden first so the popup, which is anchored to the bottom, is
                // not drawn under it.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                showPopupWindow();
            } else {
                // The popup is null when it has never been built, so there is nothing to dismiss.
                if (popupWindow == null) {
                    return;
                }
                popupWindow.dismiss();
                isShow = false;
            }
        });
    }

    /**
     * Store row, hidden until getAccountTrue finds an admin account ID greater than zero.
     */
    private AutoLinearLayout rl_account_fl;  // 切换店铺
    private HaveAccountBean haveAccountBean;
    private GetAccountChannelListBean accountChannelBean;
    private List<TextView> textViews = new ArrayList<>();

    /**
     * Loading the store channels is a chain: getAccountTrue looks up the member's account, and
     * only on success calls getAccountFl.
     */
    private void initAccount() {
        getAccountTrue();
    }

    /**
     * With 9 pictures already in list (size greater than 8) it only shows a toast. Otherwise it
     * builds a full-screen popup whose four clickable views all go to this activity's onClick,
     * which opens the camera, opens the album or dismisses the popup.
     */
    private void addPic() {
        if (list.size() > 8) {
            Toast.makeText(ReleaseRecruitActivity.this, R.string.do_not_more_than_9, Toast.LENGTH_SHORT).show();
            return;
        }
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View viewGroup = layout.findViewById(R.id.linear_view_group);
        View tvCamera = layout.findViewById(R.id.tv_pop_camera);
        View tvAlbum = layout.findViewById(R.id.tv_pop_album);
        View tvCancle = layout.findViewById(R.id.tv_pop_cancle);
        viewGroup.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        mPopPic = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup covers the whole screen from the bottom of the root layout. It is made
        // non-focusable after it is shown.
        mPopPic.showAtLocation((View) findViewById(R.id.activity_release), Gravity.BOTTOM, 0, 0);
        mPopPic.setOutsideTouchable(true);
        mPopPic.setFocusable(false);
    }

    /**
     * 获取公司下的店铺分类
     */
    private void getAccountFl() {
        // Needs haveAccountBean to be loaded, which holds because getAccountTrue calls this only
        // from its success branch. It sends the first account's admin ID and top-level parent "0".
        NetModelImpl mNet = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", haveAccountBean.getData().get(0).getAccount_ID_admin() + "");
        map.put("parentid", "0");
        map.put("OP", "GetAccountChannelList");
        mNet.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String mString) {
                try {
                    Gson gson = new Gson();
                    accountChannelBean = gson.fromJson(mString, GetAccountChannelListBean.class);
                    // The store grid gets an adapter, laid out in four columns, only when the
                    // reply has errorCode "200" and at least one channel. With no channels, the
                    // row stays visible but empty.
                    if (accountChannelBean != null && accountChannelBean.getErrorCode().equals("200")) {
                        if (accountChannelBean.getData().size() > 0) {
                            RvAccount rvAccount = new RvAccount();
                            rv_account_fl.setAdapter(rvAccount);
                            rv_account_fl.setLayoutManager(new GridLayoutManager(ReleaseRecruitActivity.this, 4, GridLayoutManager.VERTICAL, false));
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String mString) {

            }
        }, this);
    }

    /**
     * 获取公司名称
     */
    private void getAccountTrue() {
        // The member ID comes from the USER_ID preference, with an empty string when it is
        // missing. Only the first account in the reply is looked at.
        NetModelImpl mNet = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("op", "Get_Member_Account");
        mNet.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String mString) {
                try {
                    Gson gson = new Gson();
                    haveAccountBean = gson.fromJson(mString, HaveAccountBean.class);
                    if (haveAccountBean != null && haveAccountBean.getErrorCode().equals("200")) {
                        // An admin account ID greater than zero shows the store row, puts the
                        // first account's site title into its label, and starts loading that
                        // store's channels.
                        if (haveAccountBean.getData().get(0).getAccount_ID_admin() > 0) {
                            rl_account_fl.setVisibility(View.VISIBLE);
                            tv_account_tongbu.setText("同步到店铺：" + haveAccountBean.getData().get(0).getSite_title());//公司名称
                            getAccountFl();//获取分类方法
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            // Failures leave the store row hidden and accountType empty, so the post is sent
            // without a store channel.
            @Override
            public void onError(String mString) {

            }
        }, this);
    }

    /**
     * Swaps placeholder hints on focus. Each field's hint is cleared while it is focused and put
     * back when it loses focus: "0" for the headcount and a custom salary range prompt for the
     * salary field.
     */
    private void initListeners() {
        mLinearDeadline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDeadline();
            }
        });
        mEtNumLimit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtNumLimit.setHint("");
                } else {
                    mEtNumLimit.setHint("0");
                }
            }
        });
        mEtSelfSalary.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtSelfSalary.setHint("");
                } else {
                    mEtSelfSalary.setHint("自定义月薪范围");
                }
            }
        });
    }

    /**
     * Binds every view, restores the saved title and description drafts, works out membership for
     * fan forwarding, and registers this activity as the click listener for the three option
     * labels.
     */
    private void initView() {
        linearLayoutParent = (LinearLayout) findViewById(R.id.activity_release);
        rl_account_fl = (AutoLinearLayout) findViewById(R.id.rl_account_fl);
        rv_account_fl = (RecyclerView) findViewById(R.id.rv_account_fl);
        tv_account_tongbu = (TextView) findViewById(R.id.tv_account_tongbu);
        tv_fb = (TextView) findViewById(R.id.tv_fb);
        mEtPosName = (EditText) findViewById(R.id.et_pos_name);
        mEtPosDescription = (EditText) findViewById(R.id.et_pos_description);
        String name = SPUtils.getPrefString(getApplicationContext(), "RECRUIT_TITLE", "");
        mEtPosName.setText(name);
        // With no saved draft, the description is filled with the hint text itself. The publish
        // handlers compare against that text's length to spot an untouched description.
        mEtPosDescription.setText(SPUtils.getPrefString(getApplicationContext(), "RECRUIT_CONTENT", "" + getString(R.string.job_describe_hint)));
        //填写职位名称
        mEtPosName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SPUtils.setPrefString(getApplicationContext(), "RECRUIT_TITLE", s.toString() + "");
            }
        });
        //填写职位描述
        mEtPosDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SPUtils.setPrefString(getApplicationContext(), "RECRUIT_CONTENT", s.toString() + "");
            }
        });
        ivBack = (ImageView) findViewById(R.id.iv_back);// 返回箭头
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView = (GridView) findViewById(R.id.gv);
        tv_fl = (TextView) findViewById(R.id.tv_fl);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        tv_fx1 = (TextView) findViewById(R.id.tv_fx1);
        iv_take = (ImageView) findViewById(R.id.iv_take); //拍照按钮
        mTvGetLocation = (TextView) findViewById(R.id.tv_get_location);
        mLinearAddressDetails = findViewById(R.id.linear_address_details);
        mTvAddressDetails = (TextView) findViewById(R.id.tv_address_details);
        mTvGetLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address screen's reply comes back to onActivityResult under
                // CHOOSE_ADDRESS_REQUEST.
                startActivityForResult(new Intent(ReleaseRecruitActivity.this, GDLocationActivity.class), CHOOSE_ADDRESS_REQUEST);
            }
        });
        mCbxToFans = (CheckBox) findViewById(R.id.cbx_to_fans);
        //判断是否是会员
        String memberType = SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "");
        // Only these two exact strings count as a member; any other value, including a missing
        // preference, turns fan forwarding off.
        if (memberType.equals("True") || memberType.equals("1")) {
            isToFans = true;
        } else {
            isToFans = false;
        }
        mCbxToFans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // For non-members, the box is unchecked again and a hint is shown. The
                // programmatic uncheck calls this listener once more, with isChecked false.
                if (isToFans == false) {
                    mCbxToFans.setChecked(false);
                    ToastUtils.showToast(ReleaseRecruitActivity.this,getString(R.string.to_fans_hint));
                }
            }
        });
        // The country code decides the language: "CN" maps to "zh" and every other country to
        // "en". English devices get the English picture button image. The same expression supplies
        // the lang field in every request.
        String language = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";  // 当前语言
        //  更换提示图片
        if (language.equals("en")) {
            iv_take.setImageResource(R.drawable.xztpen);
        }

        mFlowFeature = (FlowLayout) findViewById(R.id.flow_feature);
        mFlowNature = (FlowLayout) findViewById(R.id.flow_nature);     // 职位性质
        mEtPosClass = (EditText) findViewById(R.id.et_position_class);      // 职位类型
        mEtWorkPlace = (EditText) findViewById(R.id.et_work_place);      // 工作地点
        mEtNumLimit = (EditText) findViewById(R.id.et_num_limit);    // 招聘人数
        mLinearDeadline = findViewById(R.id.linear_deadline);    // 截至时间
        mTvDeadline = (TextView) findViewById(R.id.tv_deadline);      // 截至时间
        mEtSelfSalary = (EditText) findViewById(R.id.et_slef_salary);
        mTvEduLimit = (TextView) findViewById(R.id.tv_edu_limit);    // 学历要求
        mTvExperLimit = (TextView) findViewById(R.id.tv_exper_limit);    // 经验要求
        mTvPositionSalary = (TextView) findViewById(R.id.tv_position_salary);    // 职位薪资
        mTvEduLimit.setOnClickListener(this);
        mTvExperLimit.setOnClickListener(this);
        mTvPositionSalary.setOnClickListener(this);
    }

    /**
     * Must run before getDatasFromNet, because the salary, education and experience callbacks
     * append to these lists.
     */
    private void initDatas() {
        mListEducation = new ArrayList<>();
        mListExperience = new ArrayList<>();
        mListSalary = new ArrayList<>();
    }

    /**
     * The five requests are sent one after another without waiting. Their callbacks update
     * different fields, so they can finish in any order.
     */
    private void getDatasFromNet() {
        getPositionNature();
        getPositionSalary();
        getEducationLimit();
        getExperienceLimit();
        getPositionReature();
    }

    /**
     * 获取职位性质
     */
    private void getPositionNature() {
        // Requests the job nature options. Each option becomes a chip in mFlowNature, and the
        // options are cached in the POSITION_NATURE preference. A non-200 code, bad JSON or a
        // network error rebuilds the chips from that cache instead.
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetPositionNature");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        String language = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";  // 当前语言
        map.put("lang", language + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String mString) {
                Log.e("tag", mString);
                try {
                    JSONObject object = new JSONObject(mString);
                    String errorCode = object.getString("errorCode");
                    if (errorCode.equals("200")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        // The values are joined with "|" and the trailing separator is dropped
                        // before saving. For example, "A|B|" is stored as "A|B".
                        String cache = "";
                        // Holds every chip so a tap can reset the whole group, which makes the
                        // chips behave as a single-choice group.
                        final ArrayList<TextView> listTv = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            cache += jsonArray.get(i).toString() + "|";
                            final TextView tv = new TextView(ReleaseRecruitActivity.this);
                            tv.setText(jsonArray.get(i).toString());
                            tv.setTextColor(getResources().getColor(R.color.gray));
                            tv.setBackgroundResource(R.drawable.shape_recruit_bg_0);
                            tv.setPadding(30, 10, 30, 10);
                            tv.setTag(false);
                            listTv.add(tv);
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tag holds the chip's on or off state. The tap reads the
                                    // old state, resets every chip to off, and then turns this
                                    // chip on and records its text in mStrNature only if it had
                                    // been off. For example, tapping B while A is on turns A off
                                    // and B on; tapping B again leaves every chip off, with
                                    // mStrNature still "B".
                                    boolean isClick = (boolean) tv.getTag();
                                    tv.setTag(!isClick);
                                    for (int i = 0; i < listTv.size(); i++) {
                                        listTv.get(i).setTextColor(getResources().getColor(R.color.gray));
                                        listTv.get(i).setBackgroundResource(R.drawable.shape_recruit_bg_0);
                                        listTv.get(i).setTag(false);
                                    }
                                    if (isClick) {
                                        tv.setTextColor(getResources().getColor(R.color.gray));
                                        tv.setBackgroundResource(R.drawable.shape_recruit_bg_0);
                                    } else {
                                        tv.setTextColor(getResources().getColor(R.color.white));
                                        tv.setBackgroundResource(R.drawable.shape_recruit_bg_1);
                                        mStrNature = tv.getText().toString();
                                    }
                                }
                            });
                            mFlowNature.addView(tv);
                        }
                        // The cache is only written when at least one option arrived, so an empty
                        // reply keeps the previous cache.
                        if (cache.length() > 0) {
                            SPUtils.setPrefString(getApplicationContext(), "POSITION_NATURE", cache.substring(0, cache.length() - 1));
                        }
                    } else {
                        Log.e("tag", "请求失败，错误码：" + errorCode);
                        getNatureCache();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getNatureCache();
                }
            }

            @Override
            public void onError(String mString) {
                Log.e("tag", mString);
                getNatureCache();
            }
        }, this);
    }

    // 缓存本地职位性质
    private void getNatureCache() {
        // Rebuilds the nature chips from the cache with the same single-choice logic. split takes
        // a regular expression, so the pipe has to be escaped. With no cache, the group stays
        // empty and the nature check blocks publishing.
        String cache = SPUtils.getPrefString(getApplicationContext(), "POSITION_NATURE", "");
        if (cache.length() > 0) {
            String[] cacheArray = cache.split("\\|");
            ArrayList<TextView> listTv = new ArrayList<>();
            for (int i = 0; i < cacheArray.length; i++) {

                final TextView tv = new TextView(ReleaseRecruitActivity.this);
                tv.setText(cacheArray[i].toString());
                tv.setTextColor(getResources().getColor(R.color.gray));
                tv.setBackgroundResource(R.drawable.shape_recruit_bg_0);
                tv.setPadding(30, 10, 30, 10);
                tv.setTag(false);
                listTv.add(tv);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isClick = (boolean) tv.getTag();
                        tv.setTag(!isClick);
                        for (int i = 0; i < listTv.size(); i++) {
                            listTv.get(i).setTextColor(getResources().getColor(R.color.gray));
                            listTv.get(i).setBackgroundResource(R.drawable.shape_recruit_bg_0);
                            listTv.get(i).setTag(false);
                        }
                        if (isClick) {
                            tv.setTextColor(getResources().getColor(R.color.gray));
                            tv.setBackgroundResource(R.drawable.shape_recruit_bg_0);
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.white));
                            tv.setBackgroundResource(R.drawable.shape_recruit_bg_1);
                            mStrNature = tv.getText().toString();
                        }
                    }
                });
                mFlowNature.addView(tv);
            }
        }
    }

    /**
     * 获取职位薪资
     */
    private void getPositionSalary() {
        // Fills mListSalary and preselects its first entry, so publishing is possible without ever
        // opening the salary picker. This request has no cache fallback, so on failure the list
        // and mStrSalary stay empty.
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetSalaryNature");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        String language = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";  // 当前语言
        map.put("lang", language + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String mString) {
                Log.e("tag", mString);
                try {
                    JSONObject object = new JSONObject(mString);
                    String errorCode = object.getString("errorCode");
                    if (errorCode.equals("200")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mListSalary.add(jsonArray.get(i).toString());
                        }
                        // Preselecting only happens when at least one option came back.
                        if (mListSalary.size() > 0) {
                            mStrSalary = mListSalary.get(0);
                            mTvPositionSalary.setText(mStrSalary);
                        }
                    } else {
                        Log.e("tag", "请求失败，错误码：" + errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String mString) {
                Log.e("tag", mString);
            }
        }, this);
    }

    /**
     * 获取学历要求
     */
    private void getEducationLimit() {
        // Fills mListEducation and preselects its first entry so the education check passes by
        // default. On failure, nothing is filled and no cache is used.
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetEducationalNature");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        String language = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";  // 当前语言
        map.put("lang", language + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String mString) {
                Log.e("tag", mString);
                try {
                    JSONObject object = new JSONObject(mString);
                    String errorCode = object.getString("errorCode");
                    if (errorCode.equals("200")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mListEducation.add(jsonArray.get(i).toString());
                        }
                        if (mListEducation.size() > 0) {
                            mStrEducation = mListEducation.get(0);
                            mTvEduLimit.setText(mStrEducation);
                        }
                    } else {
                        Log.e("tag", "请求失败，错误码：" + errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String mString) {
                Log.e("tag", mString);
            }
        }, this);
    }

    /**
     * 获取经验要求
     */
    private void getExperienceLimit() {
        // Fills mListExperience and preselects its first entry. Failures are only logged, so the
        // experience check then blocks publishing.
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetWorkNature");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        String language = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";  // 当前语言
        map.put("lang", language + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String mString) {
                Log.e("tag", mString);
                try {
                    JSONObject object = new JSONObject(mString);
                    String errorCode = object.getString("errorCode");
                    if (errorCode.equals("200")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mListExperience.add(jsonArray.get(i).toString());
                        }
                        if (mListExperience.size() > 0) {
                            mStrExperience = mListExperience.get(0);
                            mTvExperLimit.setText(mStrExperience);
                        }
                    } else {
                        Log.e("tag", "请求失败，错误码：" + errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String mString) {
                Log.e("tag", mString);
            }
        }, this);
    }

    /**
     * 获取职位亮点
     */
    private void getPositionReature() {
        // The list is created here, before the request, so the chip callbacks, including those
        // built from the cache, always have a list to work on.
        mListFeature = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetJobHighlights");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        String language = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";  // 当前语言
        map.put("lang", language + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String mString) {
                String cache = "";
                Log.e("tag", mString + "");
                try {
                    JSONObject object = new JSONObject(mString);
                    String errorCode = object.getString("errorCode");
                    if (errorCode.equals("200")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final TextView tv = new TextView(ReleaseRecruitActivity.this);
                            cache += jsonArray.get(i).toString() + "|";
                            tv.setText(jsonArray.get(i).toString());
                            tv.setTextColor(getResources().getColor(R.color.gray));
                            tv.setBackgroundResource(R.drawable.shape_recruit_bg_0);
                            tv.setPadding(30, 10, 30, 10);
                            tv.setTag(false);
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Unlike the nature chips, highlights are chosen
                                    // independently. A chip that was on removes its text (the
                                    // first match) from mListFeature, and a chip that was off
                                    // appends its text.
                                    boolean isClick = (boolean) tv.getTag();
                                    tv.setTag(!isClick);
                                    if (isClick) {
                                        tv.setTextColor(getResources().getColor(R.color.gray));
                                        tv.setBackgroundResource(R.drawable.shape_recruit_bg_0);
                                        mListFeature.remove(tv.getText().toString());
                                    } else {
                                        tv.setTextColor(getResources().getColor(R.color.white));
                                        tv.setBackgroundResource(R.drawable.shape_recruit_bg_1);
                                        mListFeature.add(tv.getText().toString());
                                    }
                                }
                            });
                            mFlowFeature.addView(tv);
                        }
                        // Saved under FEATURE_CACHE, using the same "|" join without the trailing
                        // separator as the nature cache.
                        if (cache.length() > 0) {
                            SPUtils.setPrefString(getApplicationContext(), "FEATURE_CACHE", cache.substring(0, cache.length() - 1));
                        }
                    } else {
                        Log.e("tag", "请求职位亮点失败，错误码" + errorCode);
                        getFeatureCache();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getFeatureCache();
                }
            }

            @Override
            public void onError(String mString) {
                Log.e("tag", mString + "");
                getFeatureCache();
            }
        }, this);
    }

    // 缓存本地职位亮点
    private void getFeatureCache() {
        // Rebuilds the highlight chips from FEATURE_CACHE with the same toggle logic. An empty
        // cache leaves no chips, so the highlight check blocks publishing.
        String cache = SPUtils.getPrefString(getApplicationContext(), "FEATURE_CACHE", "");
        if (cache.length() > 0) {
            String[] cacheArray = cache.split("\\|");
            for (int i = 0; i < cacheArray.length; i++) {
                final TextView tv = new TextView(ReleaseRecruitActivity.this);
                tv.setText(cacheArray[i].toString());
                tv.setTextColor(getResources().getColor(R.color.gray));
                tv.setBackgroundResource(R.drawable.shape_recruit_bg_0);
                tv.setPadding(30, 10, 30, 10);
                tv.setTag(false);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isClick = (boolean) tv.getTag();
                        tv.setTag(!isClick);
                        if (isClick) {
                            tv.setTextColor(getResources().getColor(R.color.gray));
                            tv.setBackgroundResource(R.drawable.shape_recruit_bg_0);
                            mListFeature.remove(tv.getText().toString());
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.white));
                            tv.setBackgroundResource(R.drawable.shape_recruit_bg_1);
                            mListFeature.add(tv.getText().toString());
                        }
                    }
                });
                mFlowFeature.addView(tv);
            }
        }
    }

    /**
     * 发布职位操作
     */
    private void publishRecruit() {
        //上传图片
        mMapPics.clear();
        // Reset so the counter and URL map from an earlier, failed attempt cannot finish this one
        // too early.
        num = 0;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                connect(list, i);
            }
        } else {
            release("");
        }

    }

    /**
     * Builds the form from the validated fields and the joined picture URLs, and posts it with
     * OkHttpUtils.
     */
    private void release(String allpic) {
        Map<String, String> map = new HashMap<>();
        // Address fields are sent only when the location label has text. The address is the detail
        // text followed by the place name. Choosing the hidden-position option clears the label,
        // so no address is sent.
        if (mTvGetLocation.getText().toString().length() > 0) {
            map.put("Address", mTvAddressDetails.getText().toString() + mTvGetLocation.getText().toString());
            map.put("Address_X", mAddressX + "");
            map.put("Address_Y", mAddressY + "");
            map.put("Longitude", mLongitude + "");
            map.put("Latitude", mLatitude + "");
        }
        // Sent as 1 or 0. Non-members can never have the box checked, so they always send 0.
        map.put("IsFanPush", (mCbxToFans.isChecked() ? 1 : 0) + "");        // 是否推送
        map.put("OP", "PublishPostion");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", SPUtils.getPrefString(ReleaseRecruitActivity.this, "USER_ID", ""));
        map.put("MachineVersion", DeviceUtils.getAll());
        map.put("Channel_ID", tv_fx1.getTag().toString());
        map.put("Channel_Account_ID", accountType);
        map.put("Title", mEtPosName.getText().toString().trim());
        map.put("Description", mEtPosDescription.getText().toString().trim());
        map.put("picArr", allpic);      // 需要上传的图片链接，多张|分隔
        map.put("MapType", "2");
        map.put("AddressMapType", "2");     // 地图类型
        map.put("PositionNature", mStrNature);      // 职位性质
        map.put("PostionType", mEtPosClass.getText().toString());      // 职位类别
        map.put("PostionAddress", mEtWorkPlace.getText().toString());      // 工作地点
        map.put("PostionNumber", mEtNumLimit.getText().toString());      // 招聘人数
        map.put("EducationalNature", mStrEducation + "");      // 教育
        map.put("WorkNature", mStrExperience + "");      // 工作经验
        // Custom salary text takes priority. For example, typing a custom range in mEtSelfSalary
        // sends that text, and leaving it empty sends the picker value in mStrSalary.
        map.put("SalaryNature",
                mEtSelfSalary.getText().toString().equals("") ? mStrSalary + "" : mEtSelfSalary.getText().toString());      // 自定义薪资工资
        map.put("JobHighlights", mStrFeature + "");      // 职位亮点
        map.put("pubDate_AD_last", mTvDeadline.getText().toString() + "");      // 截至时间
        String language = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";  // 当前语言
        map.put("lang", language + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        OkHttpUtils.post().params(map).url(Constants.LIVEZX)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("ReleaseRecruitActivity", "发布失败，错误码：" + e.toString());
                        progressDialog.dismiss();
                        ToastUtils.showToast(ReleaseRecruitActivity.this, "发布失败，请重试");
                    }

                    @Override
                    public void onResponse(Status response, int id) {
                        // On errorCode "200", the screen opens PersonalDetailsActivity for this
                        // member, clears both drafts and finishes. Any other code shows the
                        // reply's data text as a toast and keeps the form.
                        progressDialog.dismiss();
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                Intent intent = new Intent();
                                intent.setClass(ReleaseRecruitActivity.this, PersonalDetailsActivity.class);
                                intent.putExtra("memberid", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
                                intent.putExtra("item", getString(R.string.zhaopin) + "");
                                startActivity(intent);
                                SPUtils.setPrefString(getApplicationContext(), "RECRUIT_TITLE", "");
                                SPUtils.setPrefString(getApplicationContext(), "RECRUIT_CONTENT", "");
                                finish();
                            } else {
                                Log.d("不是200", "....");
                                Toast.makeText(ReleaseRecruitActivity.this, response.getData(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        progressDialog.dismiss();
                    }
                });

    }

    /**
     * Loads the channel tree used for the category, asking for fresh data through ClearCache. The
     * reply is stored in menu, filtered in place, and scanned for a default category.
     */
    private void connce() {
        RequestParams params = new RequestParams(ReleaseRecruitActivity.this);
        params.put("OP", "GetChannelListJson");     // 发布需要分类关系
        params.put("ClearCache", "1");      // 获取新数据需要传值1
        params.put("user_Group_ID", Constants.GROUPID); //集团ID
        OkHttpUtils.post()
                .params(params)
                .url(Constants.LIVEZX)
                .build()
                .execute(new MenuCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i(TAG, "onResponse: 失败" + e);
                        // On failure, menu stays null, so the category popup shows no rows and the
                        // label keeps its placeholder.
                        Toast.makeText(ReleaseRecruitActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Menu response, int id) {

                        if (response != null) {
                            menu = response;
                            if (menu.getData().size() > 0) {
                                List<Menu.DataBean> channel = menu.getData();
                                // Three passes remove entries in place through the iterators, so
                                // menu itself is filtered. The first keeps only list styles "8"
                                // and "0", and the next two drop entries whose show-index or
                                // public-user flag is "0". An entry must pass all three to stay.
                                Iterator<Menu.DataBean> iterator=channel.iterator();
                                while(iterator.hasNext()){
                                    String style=iterator.next().getInt_list_style();
                                    if(style.equals("8")||style.equals("0")){
                                        continue;
                                    }else{
                                        iterator.remove();
                                    }
                                }
                                Iterator<Menu.DataBean> iterator1=channel.iterator();
                                while (iterator1.hasNext()){
                                    String b=iterator1.next().getBit_show_Index();

                                    if(b.equals("0")){
                                        iterator1.remove();
                                    }
                                }

                                Iterator<Menu.DataBean> iterator2=channel.iterator();
                                while (iterator2.hasNext()){
                                    String b=iterator2.next().getBit_pub_user();

                                    if(b.equals("0")){
                                        iterator2.remove();
                                    }
                                }
                            }
                            Log.d("打印菜单",""+menu.toString());
                            // Preselects the channel whose name matches this literal, putting its
                            // name in the label and its ID in the tag. If several match, the last
                            // one wins. If none match, the user has to pick from the popup.
                            for (int i = 0; i < menu.getData().size(); i++) {
                                if (menu.getData().get(i).getChannel_Name().equals("招聘")) {
                                    tv_fx1.setText(menu.getData().get(i).getChannel_Name());
                                    tv_fx1.setTag(menu.getData().get(i).getID());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Builds a two-level picker: the top list shows the menu's channels, and tapping one fills the
     * second list with its children. The popup is focusable, and its height is half the display
     * height.
     */
    private void showPopupWindow() {
        View mView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        lv1 = mView.findViewById(R.id.lv1);
        lv2 = mView.findViewById(R.id.lv2);
        isShow = false;
        popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tvConfirm = mView.findViewById(R.id.tv_confirm);
        tvCancle = mView.findViewById(R.id.tv_pop_cancle);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        myadapterBa = new MyadapterBa();
        lv1.setAdapter(myadapterBa);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A first-level tap already counts as a choice. It overwrites the label and tag,
                // so the second level is optional.
                tv_fx1.setText(menu.getData().get(position).getChannel_Name());
                tv_fx1.setVisibility(View.VISIBLE);
                tv_fx1.setTag(menu.getData().get(position).getID());
                MyadapterB myadapterB = new MyadapterB(menu.getData().get(position).getChannelTwo());
                lv2.setAdapter(myadapterB);
                lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                        // The child's name is appended to the current label and its ID replaces
                        // the tag. For example, parent "A" then child "B" gives the label "A-B"
                        // with the tag set to B's ID, and the popup closes.
                        String tv = tv_fx1.getText().toString();
                        tv_fx1.setText(tv + "-" + menu.getData().get(position).getChannelTwo().get(index).getChannel_Name());
                        tv_fx1.setTag(menu.getData().get(position).getChannelTwo().get(index).getID());
                        popupWindow.dismiss();
                    }
                });
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside touch, so a tap outside the popup
        // closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setHeight(getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);
        popupWindow.showAtLocation(linearLayoutParent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onCompressStart() {
        Log.e("TAG", "start");
        if (progressDialog == null)
            showProgressDialog("正在压缩中，请稍候!");
        progressDialog.show();

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult result) {
        // Each finished compression dismisses the dialog. A status of 1 is treated as a failure
        // and the picture is dropped. Any other status appends the output path and refreshes the
        // grid.
        progressDialog.dismiss();
        if (--position == 0) {
            progressDialog.dismiss();
            Log.e("TAG", "onCompressEnd" + position);
        }
        if (result.getStatus() == 1) {
            Toast.makeText(ReleaseRecruitActivity.this, "压缩失败", Toast.LENGTH_SHORT).show();
            return;
        }
        list.add(result.getOutPath());
        //刷新界面
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Shared click handler for the three option labels and the picture popup buttons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edu_limit:     // 学历要求
                showEduLimitDialog();
                break;
            case R.id.tv_exper_limit:       // 经验要求
                showExperLimitDialog();
                break;
            case R.id.tv_position_salary:       // 职位薪资
                showSalaryDialog();
                break;
            case R.id.tv_pop_camera:
                loadPopCamera();
                break;
            //图库设置
            case R.id.tv_pop_album:
                // Clears any earlier Bimp selection and caps the album selection at the free
                // slots. For example, with 3 pictures already added, up to 6 more may be picked.
                // The result returns to onActivityResult under GET_PHOTO_FROM_ALBUM.
                Res.init(this);
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                PublicWay.num = 9 - list.size();
                ImageSelectorUtils.openPhoto(this, GET_PHOTO_FROM_ALBUM, false, 9 - list.size());
                mPopPic.dismiss();
                break;
            case R.id.tv_pop_cancle:
                mPopPic.dismiss();
                break;
        }
    }

    private void loadPopCamera() {
        // Each shot gets a new file in the cache directory, named with the current milliseconds.
        // Its content URI is built for the authority formed from the package name plus
        // ".fileprovider", which must match a FileProvider declared for this package.
        mTempTime = System.currentTimeMillis() + "";
        cropFile = new File(getCacheDir(), mTempTime + ".jpg");
        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cropFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The write grant lets the camera app write into the content URI given as EXTRA_OUTPUT.
        // onActivityResult then compresses cropFile.
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cameraIntent.putExtra("return-data", false);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        cameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cameraIntent.putExtra("noFaceDetection", true); //去除默认的人脸识别
        startActivityForResult(cameraIntent, RESULT_CAMERA_ONLY);
        mPopPic.dismiss();
    }

    /**
     * 检查存储、读写、摄像头权限
     */
    private void checkPermissionAndLoadImages() {
        // When external storage is not mounted, nothing happens and no picture popup is shown.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        } else {
            int checkStoragePermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int checkCameraPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
            // The check always tests storage write and camera permission. On SDK 33 and above, the
            // request asks for the media permissions instead of storage write.
            if (checkStoragePermission != PackageManager.PERMISSION_GRANTED || checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 33) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.CAMERA}, 222);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA}, 222);
                }
            } else {
                addPic();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 222) {
            // Only the storage (or media image) result and the camera result are checked. Their
            // positions follow the request order in checkPermissionAndLoadImages, so reordering
            // that array changes which permissions gate addPic.
            int storageIndex = Build.VERSION.SDK_INT >= 33 ? 1 : 0;
            int cameraIndex = Build.VERSION.SDK_INT >= 33 ? 3 : 1;
            // The length guard keeps both index reads in range. For example, a cancelled request
            // can return an empty array, which leads to the settings dialog instead of an
            // out-of-range read.
            if ((grantResults.length > cameraIndex) && (grantResults[storageIndex] == PackageManager.PERMISSION_GRANTED && grantResults[cameraIndex] == PackageManager.PERMISSION_GRANTED)) {
                addPic();
            } else {
                showExceptionDialog();
            }
        }
    }

    /**
     * Dialog that cannot be cancelled, explaining that storage and camera permissions are needed.
     * Cancel just closes it, and confirm opens this app's system settings page.
     */
    private void showExceptionDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false)
                .setTitle("提示").setMessage("该相册需要赋予访问存储的权限，" +
                        "请到“设置”>“应用”>“权限(相机、读写手机存储)”中配置权限。").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        startAppSettings();
                    }
                });
        builder.show();
    }

    // 启动应用的设置
    private void startAppSettings() {
        // The "package:" URI makes the settings screen open on this app's own details page.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Shared by the education, experience and salary pickers. Each show call replaces it, and the
     * buttons of whichever picker is open dismiss the latest one.
     */
    private PopupWindow mPopEduLimit;

    /**
     * 显示学历要求弹框
     */
    private void showEduLimitDialog() {
        // The picker gets a copy of mListEducation, so it works on a separate list. Confirming
        // stores the picker's current text and shows it on the label. Cancel or a tap on the
        // backdrop closes the popup without a change.
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_edu_limit, null);
        final PickerView pickerEduLimit = (PickerView) layout.findViewById(R.id.picker_edu_limit);
        TextView tvCancle = (TextView) layout.findViewById(R.id.tv_cancle);
        TextView tvSelect = (TextView) layout.findViewById(R.id.tv_select);
        View view = layout.findViewById(R.id.linear_parent);      // 背景
        ArrayList<String> mListPicker = new ArrayList<>();
        mListPicker.addAll(mListEducation);
        pickerEduLimit.setData(mListPicker);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopEduLimit.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopEduLimit.dismiss();
            }
        });
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopEduLimit.dismiss();
                mStrEducation = pickerEduLimit.getText().toString();
                mTvEduLimit.setText(mStrEducation);
            }
        });
        // Focusable and touchable outside, so back or an outside tap closes it. It is anchored to
        // the bottom of the screen.
        mPopEduLimit = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopEduLimit.setFocusable(true);
        mPopEduLimit.setOutsideTouchable(true);
        mPopEduLimit.setTouchable(true);
        mPopEduLimit.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示经验要求弹框
     */
    private void showExperLimitDialog() {
        // Same flow as the education picker, but over mListExperience. Its layout reuses the
        // picker_edu_limit ID, and the chosen text goes to mStrExperience.
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_exper_limit, null);
        final PickerView pickerEduLimit = (PickerView) layout.findViewById(R.id.picker_edu_limit);
        TextView tvCancle = (TextView) layout.findViewById(R.id.tv_cancle);
        TextView tvSelect = (TextView) layout.findViewById(R.id.tv_select);
        View view = layout.findViewById(R.id.linear_parent);      // 背景
        ArrayList<String> mListPicker = new ArrayList<>();
        mListPicker.addAll(mListExperience);
        pickerEduLimit.setData(mListPicker);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopEduLimit.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopEduLimit.dismiss();
            }
        });
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopEduLimit.dismiss();
                mStrExperience = pickerEduLimit.getText().toString();
                mTvExperLimit.setText(mStrExperience);
            }
        });
        mPopEduLimit = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopEduLimit.setFocusable(true);
        mPopEduLimit.setOutsideTouchable(true);
        mPopEduLimit.setTouchable(true);
        mPopEduLimit.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示薪资弹框
     */
    private void showSalaryDialog() {
        // Same flow again, over mListSalary. Confirming overwrites mStrSalary, which is sent
        // unless a custom salary is typed.
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_salary_limit, null);
        final PickerView pickerEduLimit = (PickerView) layout.findViewById(R.id.picker_edu_limit);
        TextView tvCancle = (TextView) layout.findViewById(R.id.tv_cancle);
        TextView tvSelect = (TextView) layout.findViewById(R.id.tv_select);
        View view = layout.findViewById(R.id.linear_parent);      // 背景
        ArrayList<String> mListPicker = new ArrayList<>();
        mListPicker.addAll(mListSalary);
        pickerEduLimit.setData(mListPicker);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopEduLimit.dismiss();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopEduLimit.dismiss();
            }
        });
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopEduLimit.dismiss();
                mStrSalary = pickerEduLimit.getText().toString();
                mTvPositionSalary.setText(mStrSalary);
            }
        });
        mPopEduLimit = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopEduLimit.setFocusable(true);
        mPopEduLimit.setOutsideTouchable(true);
        mPopEduLimit.setTouchable(true);
        mPopEduLimit.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens CustomDatePicker with the current time as the start and an empty end string. Its
     * result handler writes the chosen time into mTvDeadline, which the publish handlers require
     * and release sends.
     */
    private void setDeadline() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     //设置日期格式
        String currentDateString = df.format(new Date()); // new Date()为获取当前系统时间
        customDatePickerStart = new CustomDatePicker(ReleaseRecruitActivity.this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                mTvDeadline.setText(time + "");
            }
        }, currentDateString, "");
        customDatePickerStart.showSpecificTime(true); // 显示时和分
        customDatePickerStart.setIsLoop(true); // 允许循环滚动

        customDatePickerStart.show(currentDateString);

        // The preselected date is two months from today, formatted as a date only. Calendar clamps
        // the day to the target month, so a 31st moved into a 30-day month becomes the 30th.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();

        System.out.println("当前日期：               " + sdf.format(calendar.getTime()));
        calendar.add(Calendar.MONTH, 2);
        System.out.println("增加2个月后日期 ：  " + sdf.format(calendar.getTime()));
        customDatePickerStart.setSelectedTime(sdf.format(calendar.getTime()));
    }

    /**
     * Grid adapter over list. Each cell loads its picture through GlideUtils and has a delete
     * button and a tap that opens the full-screen viewer. getItem and getItemId are placeholders.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHo viewHo;
            // Standard holder reuse: a new view is inflated only when there is none to recycle.
            // The listeners are set again on every bind, so they always use the current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(ReleaseRecruitActivity.this).inflate(R.layout.item_rele, null);
                viewHo = new ViewHo();
                viewHo.tv = convertView.findViewById(R.id.iv);
                viewHo.del = convertView.findViewById(R.id.del);
                convertView.setTag(viewHo);
            } else {
                viewHo = (ViewHo) convertView.getTag();
            }
            GlideUtils.loadPic(ReleaseRecruitActivity.this, list.get(position), viewHo.tv);
            viewHo.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the bound position and refreshes, so later cells bind again with
                    // their shifted positions.
                    list.remove(position);
                    Log.d("...", "" + list.size());
                    myAdapter.notifyDataSetChanged();
                }
            });
            viewHo.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the viewer on the full path list, starting at the tapped picture.
                    imageBrower(position, (ArrayList<String>) list);
                }
            });
            return convertView;
        }

        class ViewHo {
            ImageView tv;
            ImageView del;
        }
    }

    /**
     * Uploads one picture from list and records its URL under its index. When the number of
     * responses reaches the picture count, the URLs are joined in index order and passed to
     * release. For example, three uploads that answer in the order 2, 0, 1 still give
     * "url0|url1|url2".
     */
    private void connect(final List<String> images, final int index) {

        File file = new File(list.get(index));
        // The upload file name is the current millisecond plus ".jpg". The server gets this name,
        // not the local path.
        long ii = new Date().getTime();
        RequestParams params = new RequestParams(ReleaseRecruitActivity.this);
        params.put("OP", "UpLoadpic");                      //  操作
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));        //  会员id
        OkHttpUtils.post().params(params)
                .addFile("imgFile", ii + ".jpg", file)
                .url(Constants.LIVEpic).build().execute(new CoverImageUrlCallBack() {

            // A failed upload only closes the dialog. num then never reaches the picture count, so
            // the form is not posted and the user has to publish again.
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(ReleaseRecruitActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(CoverImageUrl response, int id) {

                if (response != null) {
                    Log.i("图片", "onResponse:" + response.getData().toString());
                    // Keyed by index rather than appended, because the uploads run in parallel and
                    // can answer in any order.
                    mMapPics.put(index, response.getData());
                    if (images.size() == 0) {
                        release("");
                    } else {
                        num++;
                        if (num == images.size()) {
                            String allpic = "";
                            // Reads keys 0 to size minus 1 and drops the trailing separator, so
                            // the joined string has exactly one "|" between URLs.
                            for (int i = 0; i < mMapPics.size(); i++) {
                                allpic += mMapPics.get(i) + "|";
                            }
                            String substring = allpic.substring(0, allpic.length() - 1);
                            release(substring);
                        }
                    }
                    Log.d("图片", "onResponse:" + string);
                }
            }
        });

    }

    /**
     * First-level category adapter. It reads menu live and reports zero rows while menu is still
     * null.
     */
    class MyadapterBa extends BaseAdapter {

        @Override
        public int getCount() {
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
                convertView = LayoutInflater.from(ReleaseRecruitActivity.this).inflate(R.layout.item_pa, null);
                viewH.tv = convertView.findViewById(R.id.tv);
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
     * Second-level adapter over the children of the tapped first-level channel, passed in by the
     * first list's click handler.
     */
    class MyadapterB extends BaseAdapter {
        List<Menu.DataBean.ChannelTwoBean> channels;

        public MyadapterB(List<Menu.DataBean.ChannelTwoBean> channelTwo) {
            this.channels = channelTwo;
        }

        @Override
        public int getCount() {
            return channels.size();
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
                convertView = LayoutInflater.from(ReleaseRecruitActivity.this).inflate(R.layout.item_pa, null);
                viewH.tv = convertView.findViewById(R.id.tv);
                convertView.setTag(viewH);
            } else {
                viewH = (ViewH) convertView.getTag();
            }
            viewH.tv.setText(channels.get(position).getChannel_Name());
            return convertView;
        }

        class ViewH {
            TextView tv;
        }
    }

    /**
     * Store channel grid. Each bind registers its label in textViews and tags it with its
     * position. A tap stores that channel's ID in accountType, highlights the tapped label, and
     * greys every registered label whose tag is a different position.
     */
    class RvAccount extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ReleaseRecruitActivity.this).inflate(R.layout.account_fl_item, parent, false);
            RecyclerView.ViewHolder holder = new ViewHolder(inflate);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvFlName.setText(accountChannelBean.getData().get(position).getChannel_Name());//分类名称；
            viewHolder.tvFlName.setTag(position + "");
            textViews.add(viewHolder.tvFlName);
            viewHolder.tvFlName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    accountType = accountChannelBean.getData().get(position).getID() + "";
                    viewHolder.tvFlName.setTextColor(Color.parseColor("#ffffff"));
                    viewHolder.tvFlName.setBackgroundResource(R.drawable.tv_bg_account_fl_black);
                    for (int i = 0; i < textViews.size(); i++) {
                        // Labels are matched by their position tag rather than by identity, so a
                        // label bound more than once is still greyed correctly.
                        if (!textViews.get(i).getTag().toString().equals(position + "")) {
                            textViews.get(i).setTextColor(Color.parseColor("#9b9b9b"));
                            textViews.get(i).setBackgroundResource(R.drawable.tv_bg_account_fl_gray);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // getAccountFl sets accountChannelBean before it attaches this adapter, so the bean is
            // not null here.
            return accountChannelBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvFlName;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvFlName = itemView.findViewById(R.id.tv_fl_name);
            }
        }
    }

    /**
     * Builds a new spinner dialog and replaces the field. Back cancels it, but a touch outside
     * does not. The caller must call show.
     */
    private void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(message);
    }

    // 查看大图
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera and address replies are handled only on RESULT_OK. The album reply below is
        // handled whenever it carries data, whatever the result code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CAMERA_ONLY:
                    // The camera file is compressed with the same arguments as album pictures, and
                    // onCompressEnd adds the result to list.
                    LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(cropFile).toString(), 1200, 3000, 100);
                    break;
                case CHOOSE_ADDRESS_REQUEST:    // 选择地址返回
                    // The reply carries the user's actual position, the chosen place and its
                    // detail text. The chosen place gives Address_X and Address_Y, and the user's
                    // position gives Longitude and Latitude.
                    PoiItem userAddress = data.getParcelableExtra("user_address");   // 用户实际位置
                    PoiItem poiItem = data.getParcelableExtra("choose_address");     // 选择的地址
                    String details = data.getStringExtra("choose_address_details");
                    if (poiItem != null) {
                        mAddressX = poiItem.getLatLonPoint().getLongitude() + "";
                        mAddressY = poiItem.getLatLonPoint().getLatitude() + "";
                        mLongitude = userAddress.getLatLonPoint().getLongitude() + "";
                        mLatitude = userAddress.getLatLonPoint().getLatitude() + "";
                        // Choosing the hidden-position option clears the location label and shows
                        // the option only as a hint. Because the label is empty, release sends no
                        // address fields, even though the coordinates were stored.
                        if (poiItem.toString().equals(getString(R.string.secret_position))) {
                            mLinearAddressDetails.setVisibility(View.GONE);
                            mTvGetLocation.setText("");
                            mTvGetLocation.setHint(poiItem.toString());
                        } else {
                            mTvGetLocation.setText(poiItem.toString());
                            mLinearAddressDetails.setVisibility(View.VISIBLE);
                            mTvAddressDetails.setText(details);
                            // Selecting the detail label starts its marquee scrolling.
                            mTvAddressDetails.setSelected(true);        // 必须加此句，才能实现跑马灯效果
                        }
                    } else {
                        Toast.makeText(this, "定位失败，稍后再试...", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }

        }
        if (requestCode == GET_PHOTO_FROM_ALBUM && data != null) {
            // Each selected image is decoded and saved again as a JPEG at quality 100 in a new
            // cache file, then compressed. onCompressEnd adds each result to list as it finishes.
            // An image that cannot be decoded is skipped with a toast.
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < images.size(); i++) {
                String ii = System.currentTimeMillis() + "";
                File cropFilea = new File(getCacheDir(), ii + ".jpg");
                BufferedOutputStream bos = null;
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(cropFilea));
                    Bitmap bm = BitmapFactory.decodeFile(images.get(i));
                    if (bm == null) {
                        Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                        continue;
                    }
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                    // Setting the stream to null after closing it keeps finally from closing it
                    // again. The skip and error paths leave it set, so finally closes it there.
                    bos = null;
                    LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(cropFilea).toString(), 1200, 3000, 100);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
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

}
