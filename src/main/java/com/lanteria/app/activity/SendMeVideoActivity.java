/*
 * Builds the screen for publishing one video: the user picks a video and passes it through an
 * editor, or records one, then adds a title, description, channel, optional goods, location and
 * flags. On start it loads the channel tree and, for members whose account has a positive admin
 * account ID, that shop's channel grid. Publishing runs three requests in a fixed order. The video
 * upload yields videoUrl, a cover upload (or a cover already set through ChoosePicPresenterImpl)
 * yields coverImageUrl, and only then is the publish call made with both. One loading dialog spans
 * that chain, and its callbacks dismiss it on error or success. Sub-screens for title,
 * description, location and goods report back through onActivityResult under distinct request
 * codes, and title and description drafts stay in SPUtils preferences until a publish succeeds.
 */
package com.lanteria.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;
import com.mabeijianxi.smallvideorecord2.model.AutoVBRMode;
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.pickGood.PickGoodActivity;
import com.lanteria.app.activity.saf_auth.ApplyAuthDialog;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.callback.MenuCallBack;
import com.lanteria.app.callback.PermissionListener;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.callback.VideoUrlCallBack;
import com.lanteria.app.moudel.GetAccountChannelListBean;
import com.lanteria.app.moudel.HaveAccountBean;
import com.lanteria.app.moudel.Menu;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.VideoUrl;
import com.lanteria.app.presenter.ChoosePicPresenterImpl;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.videodecode.FileSizeUtil;
import com.lanteria.app.videodecode.GetPathFromUri4kitkat;
import com.lanteria.app.videodecode.VideoEditActivity;
import com.lanteria.app.widget.Solve7PopupWindow;
import com.lanteria.app.widget.ios_dialog.ActionSheetDialog;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * View listeners and activity results write the state fields below, and pushVideoMessage reads
 * them. The publish request therefore carries whatever they hold when the chain reaches that step,
 * not when the button was tapped.
 */
public class SendMeVideoActivity extends BaseActivity implements View.OnClickListener {

    private MyadapterBa myadapterBa;
    private PermissionListener mListener;
    /**
     * Holds the JPEG most recently written by saveBitmapFile. Each call replaces it.
     */
    private File imagefile;
    /**
     * Holds the channel tree after getChannnel has filtered it. It is null until that response
     * arrives, and MyadapterBa reports zero rows while it is null.
     */
    private Menu menu;
    private ListView lv2;
    private TextView tvFb;
    /**
     * Request code for the location picker. It must stay distinct from the other codes this screen
     * starts activities with: 0, 1, 2, 200, 201, 202 and 203.
     */
    private final int CHOOSE_ADDRESS_REQUEST = 1104;
    /**
     * The user's own position from the location picker, sent as Longitude/Latitude.
     */
    private String mLongitude;
    private String mLatitude;
    /**
     * The chosen place's longitude (X) and latitude (Y), sent as Address_X/Address_Y only when the
     * location text is non-empty.
     */
    private String mAddressX;
    private String mAddressY;
    private CheckBox mCbxToFans;
    private CheckBox mCbxShowPic;
    /**
     * True only when the BIT_AUTH preference is "True" or "1". Otherwise the fans checkbox refuses
     * to stay checked.
     */
    private boolean isToFans;
    private View mLinearAddressDetails;
    private TextView mTvAddressDetails;
    private View tv_confirm;
    private View tv_pop_cancle;
    private ListView lv1;
    /**
     * Toggle flag for the category popup, flipped by the category row and reset inside
     * showPopupWindow and on item taps.
     */
    private boolean isShow;
    private Solve7PopupWindow mMenuPopupWindow;
    private LinearLayout activityRelease;
    private ImageView ivBack;
    private JzvdStd mVideoView;
    private DisplayMetrics metrics;
    /**
     * One loading dialog shared by the whole upload chain: created at publish time and dismissed
     * by the getVideoUrl, getCoverImageUrl and pushVideoMessage callbacks.
     */
    private Dialog loginDialog;
    /**
     * Remote URL returned by the video upload, later sent as vodUrl.
     */
    private String videoUrl;
    private String path;
    private View tv_delete_video;
    private View tv_edit_video_pic;
    /**
     * Cover URL, either returned by the screenshot upload or read from the poster view's tag. It
     * is sent as picArr.
     */
    private String coverImageUrl;
    private PopupWindow mPopWnd;
    /**
     * Comma or other server-defined list of picked goods as returned by PickGoodActivity. An empty
     * string means none and is sent as productarr unchanged.
     */
    private String selectedId = "";
    /**
     * Count of picked goods. The "selected" label is only rewritten when this is non-zero.
     */
    private int selecetedNum;
    private TextView tv_selected;
    private LinearLayout ll_pick_fl;
    private TextView tvFl;
    private TextView tvFx1;
    private AutoLinearLayout ll_pick_good;
    private View view;
    /**
     * ID of the shop channel tapped in the account grid, sent as Channel_Account_ID. It stays
     * empty if the grid never loads or nothing is tapped.
     */
    private String accountType = "";
    private RecyclerView rv_account_fl;
    private AutoLinearLayout rl_account_fl;
    private HaveAccountBean haveAccountBean;
    private GetAccountChannelListBean accountChannelBean;
    private TextView tv_account_tongbu;
    /**
     * Starts at "0". The goods flow sets it to "1" or "2" depending on the branch taken, and it is
     * sent as int_AccountType.
     */
    private String int_AccountType = "0";
    private ApplyAuthDialog applyAuthDialog;
    private View relative_has_shipin;
    private TextView mTvContent;
    private TextView mTvTitle;
    /**
     * Request codes for the title editor, description editor and goods picker. PICKGOODS, TITLE
     * and CONTENT are handled only in the second switch of onActivityResult, which runs on
     * RESULT_OK.
     */
    private final int TITLE = 201;
    private final int CONTENT = 202;
    private final int PICKGOODS = 203;
    private ImageView ivTake;
    private ImageView iv_switch;
    private int requestCode;
    /**
     * Local video path and screenshot path. An empty string in either means no video is attached,
     * and both publish buttons refuse to start while either is empty.
     */
    private String videoUri = "";
    private String videoScreenshot = "";
    private TextView mTvGetLocation;
    private TextView tv_bianji;
    /**
     * Created lazily when the user edits the cover. While non-null it receives every activity
     * result first and makes getCoverImageUrl read the cover from the poster tag instead of
     * uploading the screenshot.
     */
    public ChoosePicPresenterImpl mPresenter;

    private OnlyCompressOverBean onlyCompressOverBean;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        videoUri = onlyCompressOverBean.getVideoPath();
                        Log.e("TAG", FileSizeUtil.getFileOrFilesSize(videoUri, 3) + "size");
                        File file = new File(videoUri);
                        getVideoUrl(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    loginDialog.dismiss();
                    ToastUtils.showToast(SendMeVideoActivity.this, "视频压缩失败");
                    break;
            }
        }

    };


    //根据视频的播放时长
    public static String secToTime(int time) {
        String timeStr = null;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    public static Bitmap createVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        Class<?> clazz = null;
        Object instance = null;
        try {
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            instance = clazz.newInstance();
            Method method = clazz.getMethod("setDataSource", String.class);
            method.invoke(instance, filePath);
            // The method name changes between API Level 9 and 10.
            if (Build.VERSION.SDK_INT <= 9) {
                bitmap = (Bitmap) clazz.getMethod("captureFrame").invoke(instance);
            } else {
                byte[] data = (byte[]) clazz.getMethod("getEmbeddedPicture").invoke(instance);
                if (data != null) {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
                if (bitmap == null) {
                    bitmap = (Bitmap) clazz.getMethod("getFrameAtTime").invoke(instance);
                }
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
            Log.e("TAG", "createVideoThumbnail", e);
        } catch (InvocationTargetException e) {
            Log.e("TAG", "createVideoThumbnail", e);
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            Log.e("TAG", "createVideoThumbnail", e);
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Log.e("TAG", "createVideoThumbnail", e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e("TAG", "createVideoThumbnail", e);
            e.printStackTrace();
        } finally {
            try {
                if (instance != null) {
                    clazz.getMethod("release").invoke(instance);
                }
            } catch (Exception ignored) {
            }
        }
        return bitmap;
    }

    public static void initSmallVideo(Context context) {

        File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // 设置拍摄视频缓存路径
        if (DeviceUtils.isZte()) {
            if (fileDir.exists()) {
                // 如果目录存在
                JianXiCamera.setVideoCachePath(fileDir + "/mabeijianxi/");
            } else {
                // 不存在
                JianXiCamera.setVideoCachePath(fileDir.getPath().replace("/sdcard/", "/sdcard-ext/") + "/mabeijianxi/");
            }
        } else {
            JianXiCamera.setVideoCachePath(fileDir + "/mabeijianxi/");
        }
        // 初始化拍摄
        JianXiCamera.initialize(false, null);

    }

    /**
     * Every channel label bound by RvAccount is appended here so a tap can grey out all the
     * others. Rebinding appends again, so the same view may appear more than once; the click loop
     * compares tags, so repeats only repeat the restyling.
     */
    private final List<TextView> textViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first: every later step and every network callback writes into views
        // it looks up. initCamer sets the recorder cache path before any recording can start.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_send_me_video);
        metrics = getResources().getDisplayMetrics();
        initView();
        initData();
        initAccount();
        initCamer();
        initListener();
    }

    private void initAccount() {
        // Starts the account check. The shop channel grid is loaded only from its success
        // callback.
        getAccountTrue();
    }

    /**
     * 得到资讯频道信息
     */
    private void getAccountFl() {
        // Only called from getAccountTrue's success branch, which has already checked that
        // haveAccountBean's first entry has a positive admin account ID. That ID is sent here as
        // Account_ID.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params1 = new HashMap<String, String>();
        params1.put("user_Group_ID", Constants.GROUPID);
        params1.put("Account_ID", "" + haveAccountBean.getData().get(0).getAccount_ID_admin());
        params1.put("parentid", "0");
        params1.put("OP", "GetAccountChannelList");
        NetConnectionBack netConnectionBack = new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    accountChannelBean = gson.fromJson(result, GetAccountChannelListBean.class);
                    // The grid is filled only for errorCode "200" with at least one channel, and
                    // it is laid out four to a row. Any other reply leaves the grid empty.
                    if (accountChannelBean != null && accountChannelBean.getErrorCode().equals("200") && accountChannelBean.getData().size() > 0) {
                        RvAccount myAdapter = new RvAccount();
                        rv_account_fl.setAdapter(myAdapter);
                        GridLayoutManager layoutManager = new GridLayoutManager(
                                SendMeVideoActivity.this, 4,
                                RecyclerView.VERTICAL, false);
                        rv_account_fl.setLayoutManager(layoutManager);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {

            }
        };
        netModel.postNetValue(Constants.NewNeatail, params1, netConnectionBack, SendMeVideoActivity.this);

    }


    /**
     * Adapter for the shop channel grid. It reads accountChannelBean directly, so that bean must
     * be set before the adapter is attached, as getAccountFl does.
     */
    class RvAccount extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(SendMeVideoActivity.this).inflate(R.layout.account_fl_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvFlName.setText(accountChannelBean.getData().get(position).getChannel_Name());
            // The position is stored as a string tag so the click handler can tell this label
            // apart from the others in textViews.
            viewHolder.tvFlName.setTag(position + "");
            textViews.add(viewHolder.tvFlName);
            viewHolder.tvFlName.setOnClickListener(v -> {
                // The tapped channel's ID becomes accountType. The tapped label turns white on the
                // dark background, and every other remembered label whose tag differs turns grey.
                accountType = accountChannelBean.getData().get(position).getID() + "";
                viewHolder.tvFlName.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.tvFlName.setBackgroundResource(R.drawable.tv_bg_account_fl_black);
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
            // Reads the current bean, so the grid size follows the last successful
            // GetAccountChannelList reply.
            return accountChannelBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvFlName;

            public ViewHolder(View itemView) {
                super(itemView);
                // Scales the inflated item's dimensions through AutoUtils before its children are
                // looked up.
                AutoUtils.auto(itemView);
                tvFlName = ((TextView) itemView.findViewById(R.id.tv_fl_name));
            }
        }
    }


    /**
     * 获取是否开通了同步到店铺
     */
    private void getAccountTrue() {
        // Asks whether the member has a shop account to sync to. The member ID comes from the
        // USER_ID preference, or an empty string if it is unset.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params1 = new HashMap<String, String>();
        params1.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params1.put("op", "Get_Member_Account");
        NetConnectionBack netConnectionBack = new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson gson = new Gson();
                    haveAccountBean = gson.fromJson(result, HaveAccountBean.class);
                    // The shop row becomes visible and the channel grid is requested only when the
                    // reply is "200" and the first entry's admin account ID is above zero.
                    if (haveAccountBean != null && haveAccountBean.getErrorCode().equals("200") && haveAccountBean.getData().get(0).getAccount_ID_admin() > 0) {
                        rl_account_fl.setVisibility(View.VISIBLE);
                        tv_account_tongbu.setText("同步到店铺：" + haveAccountBean.getData().get(0).getSite_title());
                        getAccountFl();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String result) {

            }
        };
        netModel.postNetValue(Constants.NewNeatail, params1, netConnectionBack, SendMeVideoActivity.this);
    }


    private void initData() {
        // Loads the channel tree used by the category popup and by the default "video" category.
        getChannnel();
    }

    private void getChannnel() {
        // ClearCache "1" asks for a fresh channel list on each visit to this screen.
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetChannelListJson");
        params.put("ClearCache", "1");
        params.put("user_Group_ID", Constants.GROUPID);
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new MenuCallBack() {
            @Override
            public void onResponse(Menu response, int id) {
                if (response != null) {
                    // The tree is filtered in place. Each removal goes through the iterator so the
                    // list can shrink while it is walked.
                    menu = (Menu) response;
                    if (menu.getData().size() > 0) {
                        List<Menu.DataBean> data = menu.getData();
                        // Three passes run in order. The first keeps only entries whose list style
                        // is "2" or "0"; the second drops entries whose show-index flag is "0";
                        // the third drops entries whose publish-by-user flag is "0". For example,
                        // styles 1, 2 and 0 leave the last two entries after the first pass.
                        for (Iterator<Menu.DataBean> iterator = data.iterator(); iterator.hasNext(); ) {
                            String int_list_style = iterator.next().getInt_list_style();
                            if (!int_list_style.equals("2") && !int_list_style.equals("0")) {
                                iterator.remove();
                            }
                        }
                        for (Iterator<Menu.DataBean> iterator = data.iterator(); iterator.hasNext(); ) {
                            String bit_show_Index = iterator.next().getBit_show_Index();
                            if (bit_show_Index.equals("0")) {
                                iterator.remove();
                            }
                        }
                        for (Iterator<Menu.DataBean> iterator = data.iterator(); iterator.hasNext(); ) {
                            String bit_pub_user = iterator.next().getBit_pub_user();
                            if (bit_pub_user.equals("0")) {
                                iterator.remove();
                            }
                        }
                    }
                    // Preselects the category whose channel name equals the literal. If several
                    // match, the last one wins. Without a match, tvFx1 keeps no tag and publishing
                    // is refused until a category is picked.
                    for (int i = 0; i < menu.getData().size(); i++) {
                        if (menu.getData().get(i).getChannel_Name().equals("视频")) {
                            tvFx1.setText(menu.getData().get(i).getChannel_Name());
                            tvFx1.setTag(menu.getData().get(i).getID());
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private long MIN_TWO_TIME = 60 * 1000;

    private boolean isTwoDayClick(long lastClickTime) {
        long nowTime = System.currentTimeMillis();
        long timeD = nowTime - lastClickTime;
        return timeD < MIN_TWO_TIME;
    }

    /**
     * Permission sets asked for below Android 13 and from Android 13 on. Entries 0 and 1 of each
     * are the two the take-video button checks before it shows the source sheet.
     */
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_APN_SETTINGS
    };
    private static final String[] PERMISSIONS_STORAGE_13 = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_APN_SETTINGS
    };

    private void requestPermissions() {
        getReadPhone();
    }

    private void getReadPhone() {
        // Below Android 6 nothing is requested here, because runtime permissions do not exist
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//Android 13及以上版本
            requestRuntimePermissions(PERMISSIONS_STORAGE_13, new PermissionListener() {
                @Override
                public void granted() {
                    Log.e("读通讯录权限申请","已通过");
                }

                @Override
                public void denied() {

                }

                @Override
                public void denied(List<String> deniedPermission) {
                    Log.e("读通讯录权限申请","已拒绝"+deniedPermission.toArray());
                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRuntimePermissions(PERMISSIONS_STORAGE, new PermissionListener() {
                @Override
                public void granted() {
                    Log.e("读通讯录权限申请","已通过");
                }

                @Override
                public void denied(List<String> deniedPermission) {
                    Log.e("读通讯录权限申请","已拒绝"+deniedPermission.toArray());
                }

                @Override
                public void denied() {

                }
            });
        }
    }


    private void requestRuntimePermissions(String[] permissions, PermissionListener listener) {
        // The listener is kept in a field so later callbacks can reach it.
        mListener = listener;
        List<String> permissionList = new ArrayList<>();
        // granted() is called once for each permission that is already held, not once overall. For
        // example, with only the camera granted, granted() fires once and the other entries are
        // requested together.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            } else {
                mListener.granted();
            }
        }

        if (!permissionList.isEmpty()) {
            // Request code 1 routes the answer to the case 1 branch of onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Every returned result must be granted, except the APN setting, which is never
                // granted to this app, and READ_MEDIA_AUDIO, which videos don't need.
                boolean allGranted = grantResults.length > 0;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !Manifest.permission.WRITE_APN_SETTINGS.equals(permissions[i])
                            && !Manifest.permission.READ_MEDIA_AUDIO.equals(permissions[i])) {
                        allGranted = false;
                    }
                }
                // On success the same two-item source sheet as the take-video button is shown:
                // pick from the device or record.
                if (allGranted) {
                    new ActionSheetDialog(SendMeVideoActivity.this).builder()
                            .setTitle(getString(R.string.tishi)).setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem(getString(R.string.get_video_loca), ActionSheetDialog.SheetItemColor.Blue,
                                    which -> {

                                       chooseVideo();
                                    })
                            .addSheetItem(getString(R.string.recording_video), ActionSheetDialog.SheetItemColor.Blue,
                                    which -> {

                                       recordingVideo();
                                    })
                            .show();
                } else {
                    // Any required denial, including an empty result, offers the system
                    // app-details screen. That screen is started with request code 200, and on
                    // return onActivityResult requests the permissions again whatever the result
                    // code.
                    new AlertDialog.Builder(this).setTitle("是否申请权限").setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(相机、读写手机存储)”中配置权限。").setNegativeButton("取消", (dialog, which) -> {
                        dialog.cancel();
                    }).setPositiveButton("申请", (dialog, which) -> {
                        dialog.cancel();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 200);
                    }).show();

                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initListener() {
        // Goods picking goes through onClick, which checks authorisation and the saved account
        // type first.
        ll_pick_good.setOnClickListener(this);
        ivTake.setOnClickListener(v -> {
            // This checks only the first two entries of the permission list for this API level:
            // camera, and external write or, on Android 13 and later, image reads. The action
            // sheet opens only when both are granted.
            // Otherwise the runtime request runs, and the sheet is offered from the permission
            // result instead.
            String[] needed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? PERMISSIONS_STORAGE_13 : PERMISSIONS_STORAGE;
            int write_external = getPackageManager().checkPermission(needed[0], getPackageName());
            int read_external = getPackageManager().checkPermission(needed[1], getPackageName());
            if (write_external == PackageManager.PERMISSION_GRANTED && read_external == PackageManager.PERMISSION_GRANTED) {
                new ActionSheetDialog(SendMeVideoActivity.this).builder()
                        .setTitle(getString(R.string.tishi)).setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(getString(R.string.get_video_loca), ActionSheetDialog.SheetItemColor.Blue,
                                which -> {

                                    chooseVideo();
                                })
                        .addSheetItem(getString(R.string.recording_video), ActionSheetDialog.SheetItemColor.Blue,
                                which -> {

                                    recordingVideo();
                                })
                        .show();
            } else {
                requestPermissions();
            }
        });
        // The checks run in a fixed order, and the first failure shows its toast and stops: a
        // video and screenshot must be attached, the title must be non-empty, a category tag must
        // be set, and the tvFl text must differ from the "choose" placeholder.
        tvFb.setOnClickListener(v -> {
            String aat = mTvTitle.getText().toString();
            String fl = tvFl.getText().toString();


            if (videoUri.equals("") || videoScreenshot.equals("")) {
                ToastUtils.showToast(this, getString(R.string.upload_a_video));
            } else if (aat.length() < 1) {
                ToastUtils.showToast(this, "请添加标题");
            } else if (tvFx1.getTag() == null) {
                ToastUtils.showToast(this, getString(R.string.please_select_category));
            } else if (fl.equals(getString(R.string.choose))) {
                ToastUtils.showToast(this, getString(R.string.please_select_category));
            } else {
                Log.e("TAG", videoUri);
                try {
                    // The dialog must exist before getVideoUrl runs, because every callback in the
                    // chain dismisses it. Its callbacks therefore close it on error or success.
                    loginDialog = DeveloperUtils.createLoadingDialog(SendMeVideoActivity.this, getString(R.string.uploading_please_wait));
                    loginDialog.show();
                    File file = new File(videoUri);
                    getVideoUrl(file);
                } catch (Exception e) {
                    Toast.makeText(this, "请检测输入是否合法", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Second publish button with the same checks and the same chain as tvFb.
        findViewById(R.id.tv_fb_1).setOnClickListener(v -> {
            String aat = mTvTitle.getText().toString();
            String fl = tvFl.getText().toString();

            if (videoUri.equals("") || videoScreenshot.equals("")) {
                ToastUtils.showToast(this, getString(R.string.upload_a_video));
            } else if (aat.length() < 1) {
                ToastUtils.showToast(this, "请添加标题");
            } else if (tvFx1.getTag() == null) {
                ToastUtils.showToast(this, getString(R.string.please_select_category));
            } else if (fl.equals(getString(R.string.choose))) {
                ToastUtils.showToast(this, getString(R.string.please_select_category));
            } else {
                Log.e("TAG", videoUri);
                try {
                    loginDialog = DeveloperUtils.createLoadingDialog(SendMeVideoActivity.this, getString(R.string.uploading_please_wait));
                    loginDialog.show();
                    File file = new File(videoUri);
                    getVideoUrl(file);
                } catch (Exception e) {
                    Toast.makeText(this, "请检测输入是否合法", Toast.LENGTH_SHORT).show();
                }

            }
        });


        mTvTitle.setOnClickListener(v -> {
            try {
                mMenuPopupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        ivBack.setOnClickListener(v -> finish());
        ll_pick_fl.setOnClickListener(v -> {
            // Hides the soft keyboard before the category popup opens so the popup is not pushed
            // or covered by it.
            if (!isShow) {
                isShow = true;
                InputMethodManager inm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inm.isActive()) {//若一直开着键盘，则隐藏
                    try {
                        inm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                showPopupWindow();
            } else {
                if (mMenuPopupWindow == null) {
                    return;
                }
                mMenuPopupWindow.dismiss();
                isShow = false;
            }
        });

        tv_edit_video_pic.setOnClickListener(v -> {
            if (mPresenter == null) {
                // Creating the presenter here also switches getCoverImageUrl to the poster-tag
                // path until the video is deleted.
                mPresenter = new ChoosePicPresenterImpl(this);
            }
            // The presenter works with the root layout, the player's poster view and the current
            // local video path.
            mPresenter.chooseCoverPic(activityRelease, mVideoView.posterImageView, videoUri);
        });
        tv_delete_video.setOnClickListener(v -> {
            // Confirmation dialog; see showDeletDialog for what a confirm resets.
            showDeletDialog();
        });
        mTvTitle.setOnClickListener(v -> {
            // Opens the title editor with the current title as "content". The edited text comes
            // back under request code TITLE, and action 11 is passed through unchanged.
            Intent intent = new Intent();
            intent.setClass(this, VideoAddTitleActivity.class);
            intent.putExtra("content", mTvTitle.getText().toString());
            intent.putExtra("action", 11);
            startActivityForResult(intent, TITLE);
        });
        mTvContent.setOnClickListener(v -> {
            // Same as the title editor but for the description, with action 12 and request code
            // CONTENT.
            Intent intent = new Intent();
            intent.setClass(this, VideoAddContentActivity.class);
            intent.putExtra("content", mTvContent.getText().toString());
            intent.putExtra("action", 12);
            startActivityForResult(intent, CONTENT);
        });
    }

    private void showPopupWindow() {
        // Builds a fresh two-list popup on every call. lv1 shows the top-level channels and lv2
        // shows the children of the last tapped top-level entry.
        View layout = LayoutInflater.from(this).inflate(R.layout.pop_window,
                null);
        lv1 = (ListView) layout
                .findViewById(R.id.lv1);
        lv2 = (ListView) layout
                .findViewById(R.id.lv2);
        // Resets the toggle as soon as the popup is built, so the next tap on the category row
        // opens it again.
        isShow = false;
        tv_pop_cancle = layout
                .findViewById(R.id.tv_pop_cancle);
        tv_confirm = layout.findViewById(R.id.tv_confirm);
        mMenuPopupWindow = new Solve7PopupWindow(layout,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        myadapterBa = new MyadapterBa();
        lv1.setAdapter(myadapterBa);
        tv_pop_cancle.setOnClickListener(v -> {
            mMenuPopupWindow.dismiss();
        });
        tv_confirm.setOnClickListener(v -> {
        });
        lv1.setOnItemClickListener((parent, view, position, id) -> {
            // A top-level tap sets both label and tag to that channel. If it has no children the
            // popup closes here; otherwise lv2 is filled and the choice can be refined.
            tvFx1.setText(menu.getData().get(position).getChannel_Name());
            tvFx1.setTag(menu.getData().get(position).getID());
            isShow = false;
            if (menu.getData().get(position).getChannelTwo().size() == 0) {
                mMenuPopupWindow.dismiss();
            }
            lv2.setAdapter(new MyadapterB(menu.getData().get(position).getChannelTwo()));
            lv2.setOnItemClickListener((parent1, view1, position1, id1) -> {

                String text = tvFx1.getText().toString();
                // A child tap appends "-child name" to the current label and replaces the tag with
                // the child's ID. For example, "News" then "Local" gives "News-Local", tagged with
                // Local's ID.
                tvFx1.setText(text + "-" + menu.getData().get(position).getChannelTwo().get(position1).getChannel_Name());
                tvFx1.setTag(menu.getData().get(position).getChannelTwo().get(position1).getID());
                mMenuPopupWindow.dismiss();
            });
        });

        mMenuPopupWindow.setTouchable(true);
        mMenuPopupWindow.setTouchInterceptor((v, event) -> {
            Log.i("mengdd", "onTouch : ");
            return false;
            // 这里如果返回true的话，touch事件将被拦截
            // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
        });
        // The popup is given a background drawable, set alongside the touch settings above.
        mMenuPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // The popup is half the display height and anchored to the bottom of the root layout.
        int height = display.getHeight();
        mMenuPopupWindow.setHeight(height / 2);

        mMenuPopupWindow.showAtLocation(activityRelease, Gravity.BOTTOM, 0, 0);
    }

    private void getVideoUrl(File file) {
        // The upload is named after the current time in milliseconds plus ".mp4". The server only
        // sees this name, not the local file name.
        String name1 = String.valueOf((new Date()).getTime());
        RequestParams params = new RequestParams(this);
        params.put("OP", "UploadVideo");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));

        // Connect, read and write timeouts are each 1800000 ms, which is 30 minutes, to allow
        // large videos.
        OkHttpUtils.post().params(params).addFile("Video", name1+".mp4", file)
                .url(Constants.LIVEZX).build().connTimeOut(1800000).readTimeOut(1800000)
                .writeTimeOut(1800000).execute(new VideoUrlCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Toast.makeText(SendMeVideoActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "****" + e.toString());
                loginDialog.dismiss();
            }

            @Override
            public void onResponse(VideoUrl response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    Log.e("TAG", "" + response);
                    if (response.getErrorCode().equals("200")) {
                        // On "200" the first data entry's URL becomes videoUrl and the chain moves
                        // on to the cover. Any other code or a null reply ends the chain with a
                        // toast.
                        videoUrl = response.getData().get(0).getUrl();
                        getCoverImageUrl(file);
                    } else {
                        loginDialog.dismiss();
                        ToastUtils.showToast(SendMeVideoActivity.this, "视频发布失败");
                    }
                } else {
                    loginDialog.dismiss();
                    ToastUtils.showToast(SendMeVideoActivity.this, "视频发布失败");
                }
            }
        });
    }

    private void chooseVideo() {
        // The edit label stays hidden until a video comes back. The picker's result arrives under
        // request code 1.
        tv_bianji.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 1);
    }

    private void getCoverImageUrl(File file) {
        // Two cover paths. With no presenter, the screenshot file is uploaded as "01.jpg" to the
        // picture endpoint with 5-minute (300000 ms) timeouts. With a presenter, the cover is
        // taken from the poster view's tag, which must be set because toString on a null tag
        // throws.
        if (mPresenter == null) {
            File file1 = new File(videoScreenshot);
            RequestParams params = new RequestParams(this);
            params.put("OP", "UpLoadpic");
            params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
            OkHttpUtils.post()
                    .params(params)
                    .addFile("imgFile", "01.jpg", file1)
                    .url(Constants.LIVEpic)
                    .build().connTimeOut(300000).readTimeOut(300000)
                    .writeTimeOut(300000).execute(new CoverImageUrlCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    loginDialog.dismiss();
                    Log.e("TAG", "" + e.toString());
                }

                @Override
                public void onResponse(CoverImageUrl response, int id) {
                    super.onResponse(response, id);

                    if (response != null) {
                        Log.e("TAG", "" + response);
                        {
                            // The reply's data is taken as the cover URL before publishing. If
                            // publishing throws synchronously, the dialog is closed and a failure
                            // toast shown.
                            coverImageUrl = response.getData();
                            Log.e("TAG", "图片发布完毕" + coverImageUrl);
                            try {


                                pushVideoMessage(file);

                            } catch (Exception e) {

                                e.printStackTrace();
                                loginDialog.dismiss();
                                ToastUtils.showToast(SendMeVideoActivity.this, "视频发布失败");

                            }

                        }
                    }
                }
            });
        } else {
            coverImageUrl = mVideoView.posterImageView.getTag().toString();
            pushVideoMessage(file);
        }

    }

    private void pushVideoMessage(File file) {
        // Reads the duration from the local video, not the upload. The retriever is released in
        // finally so it is freed even when setDataSource throws.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String durationMs;
        try {
            mmr.setDataSource(videoUri);
            durationMs = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The duration metadata is in milliseconds and is cut to whole seconds. For example,
        // "125400" gives 125 seconds, and secToTime turns that into "02:05".
        String duration = SendMeVideoActivity.secToTime(Integer.parseInt(durationMs) / 1000);
        Log.e("TAG", "时长" + duration);

        Map<String, String> params1 = new HashMap<String, String>();
        params1.put("OP", "PublishVideo");
        params1.put("user_Group_ID", Constants.GROUPID);
        params1.put("Account_ID", Constants.ACCOUNT_ID);
        params1.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params1.put("Channel_ID", tvFx1.getTag().toString());
        // Empty when no shop channel was tapped or the shop grid never loaded.
        params1.put("Channel_Account_ID", accountType);
        params1.put("MachineVersion", DeviceUtils.getAll());

        params1.put("Title", mTvTitle.getText().toString().trim());
        params1.put("picArr", coverImageUrl);
        params1.put("PlantType", "1");
        params1.put("vodUrl", videoUrl);
        params1.put("VideoScreen", "" + 2);
        params1.put("int_AccountType", int_AccountType + "");

        params1.put("productarr", selectedId + "");
        params1.put("Description", mTvContent.getText().toString().trim());
        // Sent as duration, then two literal zeros, separated by "|". For example, "02:05|0|0".
        params1.put("otherParameter", duration + "|" + "0" + "|" + "0");
        params1.put("MapType", "2");
        params1.put("AddressMapType", "2");
        // The language is "zh" only when the locale's country is "CN"; every other country sends
        // "en".
        params1.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        // Address fields are sent only when the location text is non-empty. Choosing the secret
        // position clears that text, so nothing about the place is sent in that case.
        if (!mTvGetLocation.getText().toString().equals("")) {

            params1.put("Address", mTvAddressDetails.getText().toString() + mTvGetLocation.getText().toString());
            params1.put("Address_X", mAddressX);
            params1.put("Address_Y", mAddressY);
            params1.put("Longitude", mLongitude);
            params1.put("Latitude", mLatitude);
        }
        // Checkbox states are sent as "1" or "0".
        params1.put("IsFanPush", "" + (mCbxToFans.isChecked() ? 1 : 0));
        params1.put("bit_show_pic", "" + (mCbxShowPic.isChecked() ? 1 : 0));
        params1.put("bit_show_pic", "" + (mCbxShowPic.isChecked() ? 1 : 0));

        OkHttpUtils.post().params(params1).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loginDialog.dismiss();
                ToastUtils.showToast(SendMeVideoActivity.this, "发布失败 ");
            }

            @Override
            public void onResponse(Status response, int id) {
                // The dialog is closed first so it goes away on every outcome of the publish call.
                loginDialog.dismiss();
                if (response != null) {
                    if (response.getErrorCode().equals("200")) {
                        Log.e("TAG", "发布所有完毕");
                        // Removes the local file at videoUri that was uploaded, then clears both
                        // drafts, opens the member's detail screen on its video tab and finishes
                        // this screen.
                        if (file.exists()) {
                            file.delete();
                        }
                        Intent intent = new Intent(SendMeVideoActivity.this, PersonalDetailsActivity.class);
                        intent.putExtra("memberid", SPUtils.getPrefString(SendMeVideoActivity.this, "USER_ID", ""));
                        intent.putExtra("USER_FBSP", "1");
                        intent.putExtra("item", "" + getString(R.string.shipin));
                        SPUtils.setPrefString(getApplicationContext(), "SEND_VIDEO_TITLE", "");
                        SPUtils.setPrefString(getApplicationContext(), "SEND_VIDEO_CONTENT", "");
                        startActivity(intent);
                        finish();

                    } else {
                        // A non-200 reply shows the server's own data string as the message.
                        ToastUtils.showToast(SendMeVideoActivity.this, (response).getData());
                    }
                } else {
                    ToastUtils.showToast(SendMeVideoActivity.this, "视频发布失败");
                }
            }
        });

    }

    private void recordingVideo() {
        // The recorder is told to return to this activity. Its result comes back under request
        // code 0, with the paths in "video_uri" and "video_screenshot".
        tv_bianji.setVisibility(View.GONE);
        MediaRecorderConfig config = getMediaRecorderConfig();
        Intent intent = new Intent(SendMeVideoActivity.this, MediaRecorderActivity.class)
                .putExtra("over_activity_name", SendMeVideoActivity.class.getName())

                .putExtra("media_recorder_config_key", config);
        requestCode = 0;
        startActivityForResult(intent, 0);
    }

    private MediaRecorderConfig getMediaRecorderConfig() {
        AutoVBRMode autoVBRMode = new AutoVBRMode(Integer.parseInt("15"));
        autoVBRMode.setVelocity("ultrafast");
        AutoVBRMode autoVBRMode2 = new AutoVBRMode(Integer.parseInt("28"));
        autoVBRMode2.setVelocity("ultrafast");

        int mSmallVideoWidth = Integer.parseInt("640");
        int mSmallVideoHeight = Integer.parseInt("480");
        int mRecordTimeMax = Integer.parseInt("60000");
        int mMaxFrameRate1 = Integer.parseInt("15");
        int mRecordTimeMin = Integer.parseInt("1500");

        // Recordings are 640x480 at up to 15 frames per second and must last between 1500 ms and
        // 60000 ms (1.5 to 60 seconds). A thumbnail is captured at time 1.
        MediaRecorderConfig.Buidler buidler = new MediaRecorderConfig.Buidler()
                .smallVideoWidth(mSmallVideoWidth)
                .smallVideoHeight(mSmallVideoHeight)
                .recordTimeMax(mRecordTimeMax)
                .maxFrameRate(mMaxFrameRate1)
                .captureThumbnailsTime(1)
                .recordTimeMin(mRecordTimeMin);
        return buidler.build();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter sees every result before the request-code switches below, whatever the
        // code.
        if (null != mPresenter) {
            mPresenter.onActivityResult(requestCode, data);
        }
        switch (requestCode) {
            case 0:
                try {
                    // A cancelled recording can return null data. The resulting exception is
                    // caught here and leaves the current video unchanged.
                    videoUri = data.getStringExtra("video_uri");
                    videoScreenshot = data.getStringExtra("video_screenshot");
                    GlideUtils.loadPic(getApplicationContext(), videoScreenshot, ivTake);
                    tv_bianji.setVisibility(View.VISIBLE);
                    relative_has_shipin.setVisibility(View.VISIBLE);
                    iv_switch.setVisibility(View.GONE);
                    Log.e("TAG", "视频地址resume" + videoUri + "截图地址" + videoScreenshot);
                    // The player gets the local path with no title, and the screenshot is shown as
                    // its poster.
                    mVideoView.setUp(videoUri, "", 0);
                    mVideoView.setVideoScreen(2);
                    GlideUtils.loadPic(getApplicationContext(), videoScreenshot, mVideoView.posterImageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case 1:
                // The picked content Uri is turned into a file path and sent to
                // the editor, whose result comes back as request code 2.
                if (resultCode == RESULT_OK) {
                    try {
                        path = GetPathFromUri4kitkat.getPath(this, data.getData());
                        startActivityForResult(new Intent(SendMeVideoActivity.this, VideoEditActivity.class).putExtra("videopath", path), 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                try {
                    // The editor's output path is stored before the thumbnail is made. If
                    // thumbnail creation or saving throws, videoUri already points at the new
                    // video while videoScreenshot keeps its old value.
                    Log.e("TAG", videoUri = data.getStringExtra("videoPath"));
                    Log.e("TAG", "imagepath" + videoUri);
                    // The thumbnail is written to a JPEG on external storage, and that file's path
                    // becomes the screenshot used for display and for the cover upload.
                    videoScreenshot = saveBitmapFile(createVideoThumbnail(videoUri));
                    Log.e("TAG", "videoScreenshot" + videoScreenshot);
                    GlideUtils.loadPic(this, videoScreenshot, ivTake);

                    tv_bianji.setVisibility(View.VISIBLE);
                    relative_has_shipin.setVisibility(View.VISIBLE);
                    iv_switch.setVisibility(View.GONE);
                    mVideoView.setUp(videoUri, "", 0);
                    mVideoView.setVideoScreen(2);
                    GlideUtils.loadPic(this, videoScreenshot, mVideoView.posterImageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // The chosen place sets Address_X/Address_Y and the user's own point sets
        // Longitude/Latitude. A null chosen place only shows a toast and keeps the previous
        // values.
        if (resultCode == RESULT_OK && requestCode == CHOOSE_ADDRESS_REQUEST) {
            PoiItem userAddress = data.getParcelableExtra("user_address");
            PoiItem chooseAddress = data.getParcelableExtra("choose_address");
            String chooseAddressDetails = data.getStringExtra("choose_address_details");
            if (chooseAddress != null) {
                mAddressX = chooseAddress.getLatLonPoint().getLongitude() + "";
                mAddressY = chooseAddress.getLatLonPoint().getLatitude() + "";
                mLongitude = userAddress.getLatLonPoint().getLongitude() + "";
                mLatitude = userAddress.getLatLonPoint().getLatitude() + "";
                // For the secret-position entry, the details row is hidden and the text is
                // emptied, with the entry shown only as a hint. pushVideoMessage then leaves out
                // every address field.
                if (chooseAddress.toString().equals(getString(R.string.secret_position))) {
                    mLinearAddressDetails.setVisibility(View.GONE);
                    mTvGetLocation.setText("");
                    mTvGetLocation.setHint(chooseAddress.toString());
                } else {
                    mTvGetLocation.setText(chooseAddress.toString());
                    mLinearAddressDetails.setVisibility(View.VISIBLE);
                    mTvAddressDetails.setText(chooseAddressDetails);
                    mTvAddressDetails.setSelected(true);
                }
            } else {
                Toast.makeText(this, "定位失败，稍后再试...", Toast.LENGTH_SHORT).show();
            }
        }
        // Code 200 passes even when the result is not OK, because the system settings screen never
        // returns RESULT_OK.
        if (resultCode == RESULT_OK || requestCode == 200) {
            switch (requestCode) {
                case PICKGOODS:
                    // The goods choice popup may still be open when the picker returns, so it is
                    // closed first.
                    if (mPopWnd != null && mPopWnd.isShowing()) {
                        mPopWnd.dismiss();
                    }
                    selectedId = data.getStringExtra("selectedId");
                    selecetedNum = data.getIntExtra("selecetedNum", 0);
                    // A count of zero leaves the previous label text in place.
                    if (selecetedNum != 0) {
                        tv_selected.setText("已选择" + selecetedNum + "件商品");
                        Log.e("selecetedNum === ", selecetedNum + "");
                    }
                    break;
                case TITLE:
                    String title = data.getStringExtra("content");
                    mTvTitle.setText(title);
                    // The draft is also written here, in addition to the text watcher set in
                    // initView.
                    SPUtils.setPrefString(getApplicationContext(), "SEND_VIDEO_TITLE", title);
                    break;
                case CONTENT:
                    String content = data.getStringExtra("content");
                    mTvContent.setText(content);
                    SPUtils.setPrefString(getApplicationContext(), "SEND_VIDEO_CONTENT", content);
                    break;
                case 200:
                    // Back from the app settings screen, the permission check runs again so the
                    // source sheet can appear if access was granted there.
                    requestPermissions();
                    break;
                default:
                    break;
            }
        }
    }

    /*
     * 保存文件，文件名为当前日期
     */
    public String saveBitmapFile(Bitmap bitmap) {

        // The file name is the current time in whole seconds, so two saves within the same second
        // write the same file.
        String name = getTime();
        Log.e("TAG", name + "time");

        // The file goes in the root of external storage as "<seconds>.jpg" and is written as JPEG
        // at quality 100.
        imagefile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + name + ".jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(imagefile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // An empty return leaves videoScreenshot empty, which makes both publish buttons
            // refuse to start.
            return "";
        }
        // Tells the media scanner about the written file and returns its path.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(imagefile);
        intent.setData(uri);
        sendBroadcast(intent);
        return imagefile.getPath();
    }

    public String getTime() {
        // Milliseconds are divided by 1000 with integer division. For example, 12345678 becomes
        // "12345".
        return String.valueOf((System.currentTimeMillis() / 1000));
    }

    private void initCamer() {
        // Sets the recorder's cache directory and initialises it; see initSmallVideo.
        initSmallVideo(SendMeVideoActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the goods label when returning to the screen, as long as something was picked.
        if (selecetedNum != 0) {
            tv_selected.setText("已选择" + selecetedNum + "件商品");
            Log.e("selecetedNum = ", selecetedNum + "");
        }
    }

    private void initView() {
        ll_pick_good = (AutoLinearLayout) findViewById(R.id.ll_pick_good);
        tv_selected = (TextView) findViewById(R.id.tv_selected);
        activityRelease = (LinearLayout) findViewById(R.id.activity_release);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvFb = (TextView) findViewById(R.id.tv_fb);
        tvFl = (TextView) findViewById(R.id.tv_fll);
        tvFx1 = (TextView) findViewById(R.id.tv_fx1);
        iv_switch = (ImageView) findViewById(R.id.iv_switch);
        mTvTitle = (TextView) findViewById(R.id.pt);
        mTvContent = (TextView) findViewById(R.id.et);
        rl_account_fl = (AutoLinearLayout) findViewById(R.id.rl_account_fl);
        rv_account_fl = (RecyclerView) findViewById(R.id.rv_account_fl);
        tv_account_tongbu = (TextView) findViewById(R.id.tv_account_tongbu);
        // Drafts are restored before the watchers are added, so restoring them does not trigger a
        // write-back.
        mTvTitle.setText(SPUtils.getPrefString(getApplicationContext(), "SEND_VIDEO_TITLE", ""));
        mTvContent.setText(SPUtils.getPrefString(getApplicationContext(), "SEND_VIDEO_CONTENT", ""));
        mTvTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is saved at once, so the draft survives leaving the screen. A
                // successful publish clears it.
                SPUtils.setPrefString(getApplicationContext(), "SEND_VIDEO_TITLE", s.toString() + "");
            }
        });
        mTvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SPUtils.setPrefString(getApplicationContext(), "SEND_VIDEO_CONTENT", s.toString() + "");
            }
        });
        tv_bianji = (TextView) findViewById(R.id.tv_bianji);
        ivTake = (ImageView) findViewById(R.id.iv_take);
        view = findViewById(R.id.view);
        ll_pick_fl = (LinearLayout) findViewById(R.id.ll_pick_fl);
        mTvGetLocation = ((TextView) findViewById(R.id.tv_get_location));
        mTvGetLocation.setOnClickListener(this);
        mLinearAddressDetails = findViewById(R.id.linear_address_details);
        mTvAddressDetails = ((TextView) findViewById(R.id.tv_address_details));
        mCbxToFans = ((CheckBox) findViewById(R.id.cbx_to_fans));
        mCbxShowPic = ((CheckBox) findViewById(R.id.cbx_show_pic));
        // Only the exact strings "True" or "1" grant fan push. Any other value, including an unset
        // preference, denies it.
        if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
            isToFans = true;

        } else {
            isToFans = false;
        }

        // While fan push is not allowed, checking the box immediately unchecks it and shows a
        // hint, so the request always carries IsFanPush 0 in that case.
        mCbxToFans.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isToFans) {
                mCbxToFans.setChecked(false);
                ToastUtils.showToast(this, getString(R.string.to_fans_hint));
            }
        });
        mCbxShowPic.setOnCheckedChangeListener((buttonView, isChecked) -> {
        });

        // Non-CN countries get the English version of the take-video image.
        String country = getResources().getConfiguration().locale.getCountry();
        String lang = (country.equals("CN") ? "zh" : "en");
        if (lang.equals("en")) {
            ivTake.setImageResource(R.drawable.xzspen);
        }


        mVideoView = (JzvdStd) findViewById(R.id.jcvideoplayer);
        relative_has_shipin = findViewById(R.id.relative_has_shipin);
        tv_edit_video_pic = findViewById(R.id.tv_edit_video_pic);
        tv_delete_video = findViewById(R.id.tv_delete_video);
    }

    /**
     * 选择带货方式
     */
    private void showSelectGoodPopupWindow() {
        // Full-screen goods choice popup offering two ways to pick goods.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.layout_popupwindow, null);
        TextView tv_pop_camera = contentView.findViewById(R.id.tv_pop_camera);
        TextView tv_pop_album = contentView.findViewById(R.id.tv_pop_album);
        TextView tv_pop_cancle = contentView.findViewById(R.id.tv_pop_cancle);
        tv_pop_camera.setText("品牌商带货");
        tv_pop_album.setText("代理商带货");
        tv_pop_camera.setOnClickListener(v -> {
            // First choice: account type "1", with the stored admin account ID passed as the
            // picker's type. For example, admin ID 57 gives type "57".
            int_AccountType = "1";
            Intent intent = new Intent();
            intent.setClass(SendMeVideoActivity.this, PickGoodActivity.class);
            intent.putExtra("selectedId", selectedId + "");
            intent.putExtra("type", "" + SPUtils.getPrefInt(this, "account_id_admin_", 0));
            startActivityForResult(intent, PICKGOODS);
            mPopWnd.dismiss();
        });
        tv_pop_album.setOnClickListener(v -> {
            // Second choice: account type "2" with picker type "1".
            int_AccountType = "2";
            Intent intent = new Intent();
            intent.setClass(SendMeVideoActivity.this, PickGoodActivity.class);
            intent.putExtra("selectedId", selectedId + "");
            intent.putExtra("type", "1");
            startActivityForResult(intent, PICKGOODS);
            mPopWnd.dismiss();
        });
        tv_pop_cancle.setOnClickListener(v -> {
            mPopWnd.dismiss();
        });

        // -1 for width and height is MATCH_PARENT, so the popup covers the screen. It is shown
        // before its animation, outside-touch and focus settings are applied.
        mPopWnd = new PopupWindow(contentView, -1, -1);
        mPopWnd.showAtLocation(activityRelease, Gravity.BOTTOM, 0, 0);
        mPopWnd.setAnimationStyle(R.style.AnimBottom);
        mPopWnd.setOutsideTouchable(true);
        mPopWnd.setFocusable(false);


    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_get_location) {
            // The location picker's result is handled under CHOOSE_ADDRESS_REQUEST in
            // onActivityResult.
            Intent intent1 = new Intent(this, GDLocationActivity.class);
            startActivityForResult(intent1, CHOOSE_ADDRESS_REQUEST);
        } else if (id == R.id.ll_pick_good) {
            // Members without authorisation get the apply-authorisation dialog, mode 2, and no
            // picker.
            if (UserInfoUtils.isNoAuth(this)) {
                if (applyAuthDialog == null) {
                    applyAuthDialog = new ApplyAuthDialog(this);
                }
                applyAuthDialog.showAuthDialog(2);
            } else {
                Log.e("account_id_admin_", SPUtils.getPrefInt(this, "account_id_admin_", 0) + "");
                // With no stored admin account ID, the picker opens straight away in the second
                // mode, with no choice offered.
                if (SPUtils.getPrefInt(this, "account_id_admin_", 0) == 0) {
                    int_AccountType = "2";
                    Intent intent = new Intent();
                    intent.setClass(SendMeVideoActivity.this, PickGoodActivity.class);
                    intent.putExtra("selectedId", selectedId + "");
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, PICKGOODS);

                } else if (int_AccountType.equals("1") && !TextUtils.isEmpty(selectedId)) {
                    // With goods already picked, the picker reopens in the mode chosen before, so
                    // an existing selection is not mixed across modes. Only when nothing is picked
                    // is the choice popup shown.
                    int_AccountType = "1";

                    Intent intent = new Intent();
                    intent.setClass(SendMeVideoActivity.this, PickGoodActivity.class);
                    intent.putExtra("selectedId", selectedId + "");
                    intent.putExtra("type", "" + SPUtils.getPrefInt(this, "account_id_admin_", 0));
                    startActivityForResult(intent, PICKGOODS);
                } else if (int_AccountType.equals("2") && !TextUtils.isEmpty(selectedId)) {
                    // Reopens the second mode with the existing selection passed back to the
                    // picker.
                    Intent intent = new Intent();
                    intent.setClass(SendMeVideoActivity.this, PickGoodActivity.class);
                    intent.putExtra("selectedId", selectedId + "");
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, PICKGOODS);

                } else {
                    // Reached when nothing is picked yet, or the account type is still "0".
                    showSelectGoodPopupWindow();
                }
            }
        }
    }

    /**
     * 删除视频
     */
    private void showDeletDialog() {
        // A dialog asking for confirmation before the attached video is dropped.
        final Dialog exitDialog = new Dialog(this);
        final Window window = exitDialog.getWindow();
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        TextView tv_hint = (TextView) window.findViewById(R.id.tv_hint);
        tv_hint.setText("您确认删除该重来吗？");
        View tv_confirm = window.findViewById(R.id.tv_confirm);
        View tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> exitDialog.dismiss());
        tv_confirm.setOnClickListener(v -> {
            exitDialog.dismiss();
            relative_has_shipin.setVisibility(View.GONE);
            iv_switch.setVisibility(View.VISIBLE);
            iv_switch.setImageResource(R.drawable.select_video_bg);
            // Emptying both paths makes the publish checks fail until a new video is attached.
            videoUri = "";
            videoScreenshot = "";
            // Dropping the presenter sends the next cover through the screenshot upload again and
            // stops forwarding activity results to it.
            mPresenter = null;
        });
        exitDialog.show();
    }

    /**
     * Rows for the children of one top-level channel, shown in lv2. The click handler works from
     * positions, so getItem and getItemId return placeholders.
     */
    class MyadapterB extends BaseAdapter {
        List<Menu.DataBean.ChannelTwoBean> channelTwo;

        public MyadapterB(List<Menu.DataBean.ChannelTwoBean> channelTwo) {
            this.channelTwo = channelTwo;
        }

        @Override
        public int getCount() {
            return channelTwo.size();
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

            ItemHolder holder;
            View view;

            // Rows are inflated once and reused. The holder stored in the view's tag avoids
            // looking up the label again.
            if (convertView == null) {

                holder = new ItemHolder();
                view = LayoutInflater.from(SendMeVideoActivity.this).inflate(
                        R.layout.item_pa, null);
                holder.textView = ((TextView) view.findViewById(R.id.tv));

                view.setTag(holder);
            } else {

                holder = (ItemHolder) convertView.getTag();
                view = convertView;
            }
            holder.textView.setText(channelTwo.get(position).getChannel_Name());
            return view;
        }

        class ItemHolder {
            TextView textView;
        }
    }


    class MyadapterBa extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until getChannnel has stored the menu, so the popup can open before the
            // channel reply arrives.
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

            ItemHolder holder;
            View view;

            if (convertView == null) {

                holder = new ItemHolder();
                view = LayoutInflater.from(SendMeVideoActivity.this).inflate(
                        R.layout.item_pa, null);
                holder.textView = ((TextView) view.findViewById(R.id.tv));

                view.setTag(holder);
            } else {

                holder = (ItemHolder) convertView.getTag();
                view = convertView;
            }
            // Positions match menu.getData() directly, which the lv1 click handler relies on to
            // find the tapped channel.
            holder.textView.setText(menu.getData().get(position).getChannel_Name());
            return view;
        }

        class ItemHolder {
            TextView textView;
        }
    }

}
