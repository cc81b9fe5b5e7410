/*
 * Collects the profile details for an authentication application: a head image or logo, a
 * nickname, a real name (only when int_type is not "1"), and a one- or two-level channel
 * classification. The next screen is then chosen by int_type. On creation it asks the presenter
 * for existing authentication data, which comes back through updateAuthInfo. It also fetches the
 * channel list into chBean, which the two-list classification popup reads. The head image goes
 * through a permission check, a camera/album chooser, the camera (request 1) or album (request 2),
 * a system crop (request 3), and finally upToServer, which marks the head as present. authSuccess
 * opens the payment popup, and a "paySuccess" EventBus message is passed on to that popup.
 */
package com.lanteria.app.activity.saf_auth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.moudel.GetMemberAuthenticationBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.TestBean;
import com.lanteria.app.presenter.PersonAuthPresenter;
import com.lanteria.app.presenter.PersonAuthPresenterImpl;
import com.lanteria.app.utils.Bimp;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PublicWay;
import com.lanteria.app.utils.Res;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.AuthPayTypePopupWindow;
import com.lanteria.app.widget.BiaoDanItemView;
import com.lanteria.app.widget.BlueButtonView;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.PingTaiAuthProtocol;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the screen and as the PersonAuthPresenter view: the presenter built in onCreate is
 * given this instance, and its results arrive through updateAuthInfo and authSuccess.
 */
public class SafWriteAuthInfoActivity extends BaseActivity implements View.OnClickListener, PersonAuthPresenter {
	/**
	 * Alias of this, used as the Context inside anonymous listeners and the adapters.
	 */
	private SafWriteAuthInfoActivity mActivity;

	private PopupWindow popupWindow;
	/**
	 * Chooser built by chooseIdPic; the camera, album and cancel branches of onClick dismiss it,
	 * so those clicks only arrive after chooseIdPic has run.
	 */
	private PopupWindow mPopWnd;//提示框
	private TextView tvConfirm;
	private TextView tvCancle;
	private ListView lv1;
	private ListView lv2;

	/**
	 * Assigned for camera and crop, but both intents end up writing to uritempFile instead.
	 */
	private Uri imageUri;
	private Uri imageCropUri;
	private String imageFilePath;
	/**
	 * Always the FileProvider uri of small.jpg in the cache dir. The camera writes it, the crop
	 * reads or overwrites it, and request 3 decodes it.
	 */
	private Uri uritempFile;

	private String mUserId;

	/**
	 * Stays null until getChList succeeds; ChannelAdapter shows zero rows until then.
	 */
	private TestBean chBean;//获取频道返回数据
	/**
	 * Gate for the submit button. It becomes true when the loaded auth info has a head URL or an
	 * upload returns "200", and nothing sets it back to false.
	 */
	private boolean flagHasHead;
	private ChannelAdapter channelAdapter;
	/**
	 * Channel IDs kept as strings and passed as extras to the next screen; a first-level pick
	 * resets channelTwo to "".
	 */
	private String channelOne = "";
	private String channelTwo = "";
	private PersonAuthPresenterImpl mPersonAuthPresenterImpl;
	private AuthPayTypePopupWindow mAuthPayTypePopupWindow;
	/**
	 * Fee from the loaded auth info, later handed to the payment popup.
	 */
	private double mAmount = 0;
	/**
	 * Replaced in onCreate by the int_type extra; the launching intent must carry it, because
	 * equals is later called on this value.
	 */
	private String mIntType = "1";//1 开店子个申请 2 品牌代理子个
	/**
	 * Also replaced from the intent (authid), then used for the auth-info request, the next screen
	 * and payment.
	 */
	private String mAuthId = "";
	private BiaoDanItemView mBdAuthFee;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarCompat.transparencyBar(this);
		// Registration is paired with the unregister in onDestroy and lets onEventMainThread
		// receive payment messages.
		EventBus.getDefault().register(this);

		setContentView(R.layout.activity_saf_person_auth);
		mActivity = this;
		mIntType = getIntent().getStringExtra("int_type");
		mAuthId = getIntent().getStringExtra("authid");

		mPersonAuthPresenterImpl = new PersonAuthPresenterImpl(this, this);

		imageCropUri = Uri.fromFile(new File(getSDCardPath() + "/temp_crop.jpg"));
		// Member ID sent with the head upload; it is empty if the preference is unset.
		mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");

		initViews();
		initListeners();

		//请求认证信息
		mPersonAuthPresenterImpl.getMemberAuthentication(mAuthId);
		//获取频道
		getChList();
	}

	private AutoLinearLayout mLinearParent;
	private TextView mTvBack;

	private CircleImageView mImgHead;
	private EditText mEtName;
	private BiaoDanItemView mBdRealName;
	private BiaoDanItemView mBdClassification;
	private PingTaiAuthProtocol mAuthProtocol;
	private BlueButtonView mBtnSubmit;

	private void initViews(){
		mLinearParent = findViewById(R.id.linear_parent);
		mTvBack = findViewById(R.id.tv_back);

		mImgHead = findViewById(R.id.img_head);
		mEtName = findViewById(R.id.et_name);
		mBdRealName = findViewById(R.id.bd_real_name);
		mBdClassification = findViewById(R.id.bd_classification);
		mBdAuthFee = findViewById(R.id.bd_auth_fee);
		mAuthProtocol = findViewById(R.id.auth_protocol);
		mBtnSubmit = findViewById(R.id.btn_submit);

		// Type "1" hides the real-name row, and canToSubmit also leaves real name out for that
		// type.
		if (mIntType.equals("1")) {
			mBdRealName.setVisibility(View.GONE);
		} else {
			mBdRealName.setVisibility(View.VISIBLE);
		}
	}

	private void initListeners(){
		mTvBack.setOnClickListener(this);

		mImgHead.setOnClickListener(this);
		mBdClassification.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);

		// The button's checked state means "form incomplete": when checked, it stops taking
		// clicks. canToSubmit sets this state.
		mBtnSubmit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b){
					mBtnSubmit.setClickable(false);
				} else {
					mBtnSubmit.setClickable(true);
				}
			}
		});

		// One watcher is shared by three fields, so an edit in any of them rechecks the whole
		// form.
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				canToSubmit();
			}
		};
		mEtName.addTextChangedListener(textWatcher);
		mBdRealName.addTextChangedListener(textWatcher);
		mBdClassification.addTextChangedListener(textWatcher);
		// Ticking or unticking the protocol also rechecks the form.
		mAuthProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				canToSubmit();
			}
		});
	}

	/**
	 * The classification is tested through its hint text because the chosen channel name is
	 * written there with setRightHintText. Example: with type "2", name "A", an empty real name, a
	 * channel chosen and the protocol ticked, the second condition fails, so setChecked(true) runs
	 * and the button becomes unclickable. With type "1" and the same input, real name is skipped
	 * and the button is enabled.
	 */
	private void canToSubmit(){
		if (mIntType.equals("1")) {
			if (mEtName.getText().toString().length()>0
					&& mBdClassification.getRightHintText().length()>0
					&& mAuthProtocol.isChecked()) {
				mBtnSubmit.setChecked(false);
			} else {
				mBtnSubmit.setChecked(true);
			}
		} else {
			if (mEtName.getText().toString().length()>0
					&& mBdRealName.getRightContent().length()>0
					&& mBdClassification.getRightHintText().length()>0
					&& mAuthProtocol.isChecked()) {
				mBtnSubmit.setChecked(false);
			} else {
				mBtnSubmit.setChecked(true);
			}
		}
	}


	@Override
	public void onClick(View view) {
		// Handles both the form's views and the chooser popup's views, because chooseIdPic
		// registers this activity as their listener.
		switch (view.getId()){
			case R.id.tv_back:
				onBackPressed();
				break;
			case R.id.img_head://头像
				checkPermissionAndLoadImages();
				break;
			case R.id.bd_classification:
				showPopupWindow();
				break;
			case R.id.btn_submit:
				//判断上传头像
				if (!flagHasHead) {
					switch (mIntType) {
						case "1":
							ToastUtils.showToast(mActivity, "请上传企业logo");
							break;
						case "2":
							ToastUtils.showToast(mActivity, "请上传头像");
							break;
					}
					return;
				}
				Log.e("activity=writeauthinfo", mAuthId + "");
				// Real name is sent even for type "1", where its row is hidden. A type other than
				// "1" or "2" that gets past the head check starts no screen.
				if (mIntType.equals("1")) {
					startActivity(new Intent(this, KaiDianZiGeShenQingActivity.class)
							.putExtra("nickName", mEtName.getText().toString())//昵称
							.putExtra("realName", mBdRealName.getRightContent())//真实姓名
							.putExtra("Channel_one", channelOne)//一级分类
							.putExtra("Channel_two", channelTwo)//二级分类
							.putExtra("authId", mAuthId)
					);
				} else if (mIntType.equals("2")) {
					startActivity(new Intent(this, PinPaiDaiLiZiGeActivity.class)
							.putExtra("nickName", mEtName.getText().toString())//昵称
							.putExtra("realName", mBdRealName.getRightContent())//真实姓名
							.putExtra("Channel_one", channelOne)//一级分类
							.putExtra("Channel_two", channelTwo)//二级分类
							.putExtra("authId", mAuthId)
					);
				}
				break;
		////////////////////////////////弹窗///////////////////////////////////////
			case R.id.tv_pop_camera://拍照
				loadPopCamera();
				break;
			case R.id.tv_pop_album://相册
				mPopWnd.dismiss();
				mPopWnd.dismiss();
				// The selection in Bimp is cleared and PublicWay.num is set to 1 before the
				// selector opens. The picked path comes back in the case 2 branch of
				// onActivityResult through the select_result extra.
				Res.init(this);
				if (Bimp.tempSelectBitmap.size() > 0) {
					Bimp.tempSelectBitmap.clear();
				}
				PublicWay.num = 1;
				ImageSelectorUtils.openPhoto(this, 2,
						true, 0);
				break;
			case R.id.tv_pop_cancle://取消
				mPopWnd.dismiss();
				break;
		}
	}

	//用于弹框拍照
	private void loadPopCamera() {
		// Dismisses the chooser first. It needs mounted external storage; otherwise only a toast
		// is shown.
		mPopWnd.dismiss();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			//调用系统相机
			Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 给imageViewFile 设定文件
			imageFilePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/YouJiao/xxt_teacher/pic/"
					+ System.currentTimeMillis()
					+ ".jpg";
			File vFile = new File(imageFilePath);
			imageUri = Uri.fromFile(vFile);
			intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// This second EXTRA_OUTPUT replaces the one set just above, because Intent extras are
			// keyed. The camera therefore writes to small.jpg in the app's cache, and request 1
			// crops uritempFile rather than imageUri.
			intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), "small.jpg")));
			// Lets the camera app write to the FileProvider uri that ends up in EXTRA_OUTPUT.
			intentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intentCamera.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			// The result is handled by case 1 of onActivityResult, which sends uritempFile to the
			// crop.
			this.startActivityForResult(intentCamera, 1);
		} else {
			Toast.makeText(mActivity, "SD卡不存在,不能进行拍照功能..", Toast.LENGTH_SHORT)
					.show();
		}
	}
	/**
	 * 检查 SDK版本和用户是否授权
	 */
	private void checkPermissionAndLoadImages() {
		// When external storage is not mounted, tapping the head does nothing at all.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		int permission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int permissionCamera = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
		// The check always tests WRITE_EXTERNAL_STORAGE and CAMERA, whatever the API level. Only
		// the list requested differs, and both lists use code 222, which
		// onRequestPermissionsResult matches.
		if (permission != PackageManager.PERMISSION_GRANTED||permissionCamera != PackageManager.PERMISSION_GRANTED) {
			// We don't have permission so prompt the user
			if(Build.VERSION.SDK_INT >= 33){
				ActivityCompat.requestPermissions(
						SafWriteAuthInfoActivity.this,
						new String[]{Manifest.permission.READ_MEDIA_AUDIO,Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO,Manifest.permission.CAMERA},
						222
				);
			}else {
				ActivityCompat.requestPermissions(
						SafWriteAuthInfoActivity.this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA},
						222
				);
			}

		} else {
			chooseIdPic();
		}
	}
	/**
	 * 权限回调处理
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 222) {
			// The storage result and the last one are checked. Below 33 these are storage and
			// camera. On 33 and above images is index 1, and camera is the last entry.
			int storageIndex = Build.VERSION.SDK_INT >= 33 ? 1 : 0;
			// An empty grantResults array, as after an interrupted request, falls to the dialog.
			// Example on API 33: the array [audio, images, video, camera] is checked at indices 1
			// and 3.
			if (grantResults.length > 0 && grantResults[storageIndex] == PackageManager.PERMISSION_GRANTED && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
				chooseIdPic();
			} else {
				showExceptionDialog();
			}
		}
	}
	/**
	 * 提示设置存储权限对话框
	 */
	private void showExceptionDialog() {
		// The dialog cannot be dismissed by back or an outside tap; the positive button opens this
		// app's details screen in system settings.
		new AlertDialog.Builder(this)
				.setCancelable(false)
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
	 * 跳转权限动作
	 */
	private void startAppSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse("package:" +getPackageName()));
		startActivity(intent);
	}

	/**
	 * 获取本地存储根目录
	 */
	private String getSDCardPath(){
		// Runs "cat /proc/mounts" and looks for a line containing both "sdcard" and
		// ".android_secure". Example: "dev /mnt/sdcard/.android_secure fs opt 0 0" has at least
		// five fields, so its second field minus "/.android_secure" gives "/mnt/sdcard". With no
		// match, or on any exception, it falls back to the external storage directory.
		Runtime runtime = Runtime.getRuntime();
		try {
			Process process = runtime.exec("cat /proc/mounts");
			InputStream is = new BufferedInputStream(process.getInputStream());
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			while((line = br.readLine()) != null){
				if(line.contains("sdcard") && line.contains(".android_secure")){
					String strs[] = line.split(" ");
					if((strs != null) && (strs.length >= 5)){
						String result = strs[1].replace("/.android_secure", "");
						br.close();
						process.destroy();
						return result;
					}
				}
				if(process.waitFor() != 0 &&  process.exitValue() == 1){//当进程已经终止。如果尚未终止该子进程，此方法立即抛出
				}
			}
			br.close();
			is.close();
		} catch (Exception e){
			return Environment.getExternalStorageDirectory().getPath();
		}
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * 获取频道/服务分类
	 */
	private void getChList(){
		// ClearCache "1" is sent with the channel request; the response is parsed in onSuccess on
		// the callback.
		RequestParams rp = new RequestParams(this);
		rp.put("OP", "GetChannelListJson");
		rp.put("ClearCache", "1");
		NetModelImpl netModel = new NetModelImpl();
		netModel.postNetValue(Constants.LIVEZX, rp, new NetConnectionBack() {
			@Override
			public void onSuccess(String netData) {
				try {
					Gson gson = new Gson();
					// Only JsonSyntaxException is caught here; after that, chBean holds whatever
					// was parsed.
					chBean = gson.fromJson(netData, TestBean.class);
					//删除不显示的频道
					Iterator<TestBean.DataBean> it = chBean.getData().iterator();
					while (it.hasNext()){
						TestBean.DataBean s = it.next();
						if (s.getBit_Master_Show().equals("0")) {
							it.remove();
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String erroeData) {

			}
		}, this);
	}
	/**
	 * 弹窗选择频道/服务分类
	 */
	private void showPopupWindow(){
		// A new popup and adapter are built on every tap; lv2 stays empty until a first-level row
		// is picked.
		View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_window, null);
		lv1 = (ListView) contentView.findViewById(R.id.lv1);
		lv2 = (ListView) contentView.findViewById(R.id.lv2);
		popupWindow = new PopupWindow(contentView,
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
		tvCancle = (TextView) contentView.findViewById(R.id.tv_pop_cancle);
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
		channelAdapter = new ChannelAdapter();
		lv1.setAdapter(channelAdapter);
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position1, long l) {
				mBdClassification.setRightHintText(chBean.getData().get(position1).getChannel_Name());
				channelOne = chBean.getData().get(position1).getID()+"";
				channelTwo = "";
				//显示所选一级分类下的二级分类
				lv2.setAdapter(new ChannelTwoAdapter(chBean.getData().get(position1).getChannelTwo()));
				lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position2, long l) {
						mBdClassification.setRightHintText(chBean.getData().get(position1).getChannelTwo().get(position2).getChannel_Name());
						channelTwo = chBean.getData().get(position1).getChannelTwo().get(position2).getID()+"";
						popupWindow.dismiss();
					}
				});
			}
		});
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());  // 设置背景
		// Caps the popup at half the display height, overriding the WRAP_CONTENT given above.
		popupWindow.setHeight(getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);
		popupWindow.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	@Override
	public void updateAuthInfo(GetMemberAuthenticationBean.Data bean) {
		try {
			GlideUtils.loadHead(mActivity, bean.getHeadimgurl(), mImgHead);
			// Only sets the flag to true; an empty URL leaves any earlier upload result in place.
			if (bean.getHeadimgurl()!=null&&!bean.getHeadimgurl().equals("")){
				flagHasHead = true;
			}
			mEtName.setText(bean.getNickName());
			mBdRealName.setRightContent(bean.getRealName());
			if (bean.getChannel_Name_two()!=null&&!bean.getChannel_Name_two().equals("")){
				mBdClassification.setRightHintText(bean.getChannel_Name_two());
			} else {
				mBdClassification.setRightHintText(bean.getChannel_Name_one());
			}
			mBdAuthFee.setBigPrice("¥ "+bean.getAmount());
			channelOne = bean.getCaiJi_Channel_one()+"";
			channelTwo = bean.getCaiJi_Channel_two()+"";
			mAmount = bean.getAmount();
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void authSuccess() { //认证提交成功，拉起支付
		if (mAuthPayTypePopupWindow==null) {
			mAuthPayTypePopupWindow = new AuthPayTypePopupWindow(mActivity, mAuthId, mAmount, AuthPayTypePopupWindow.AUTH, "0");
		}
		mAuthPayTypePopupWindow.showAtLocation(mLinearParent, Gravity.BOTTOM,0,0);
	}

	@Override
	public void onBackPressed() {
		// While the payment popup is open, back closes the screen at once; otherwise the user must
		// confirm leaving.
		if(mAuthPayTypePopupWindow!=null&&mAuthPayTypePopupWindow.isShowing()){
			finish();
		} else {
			showDeletDialog();
		}
	}

	private void showDeletDialog() {
		// Confirm closes the dialog and finishes the activity; cancel only closes the dialog.
		final Dialog dialog = new Dialog(this);
		Window window = dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setContentView(R.layout.dialog_update);
		((TextView)window.findViewById(R.id.tv_hint)).setText("认证信息未提交，确认退出吗？");
		View view_resume = window.findViewById(R.id.tv_confirm);
		window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view_resume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * Shows a full-screen camera/album/cancel chooser. The background group is wired to onClick
	 * too, but onClick has no case for it, so taps there do nothing.
	 */
	private void chooseIdPic() {
		View view = LayoutInflater.from(SafWriteAuthInfoActivity.this)
				.inflate(
						R.layout.layout_popupwindow,
						null);

		View vVG = view.findViewById(R.id.linear_view_group);
		View vTvCamera = view.findViewById(R.id.tv_pop_camera);
		View vTvAlbum = view.findViewById(R.id.tv_pop_album);
		View vTvCancle = view.findViewById(R.id.tv_pop_cancle);

		vVG.setOnClickListener(this);
		vTvCamera.setOnClickListener(this);
		vTvAlbum.setOnClickListener(this);
		vTvCancle.setOnClickListener(this);

		int width = LinearLayout.LayoutParams.MATCH_PARENT;
		int height = LinearLayout.LayoutParams.MATCH_PARENT;
		mPopWnd = new PopupWindow(view, width, height);
		mPopWnd.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
		// Outside-touch and focus are set after showAtLocation.
		mPopWnd.setOutsideTouchable(true);
		mPopWnd.setFocusable(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any result other than RESULT_OK is ignored, so a cancelled camera, album or crop simply
		// ends the chain.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					Log.e("TAG", "***1");
					if (uritempFile!=null) {
						// uritempFile was set by loadPopCamera, so the crop takes the camera's
						// small.jpg as input.
						cropPhoto(uritempFile);
					}
					break;
				case 2:
					ArrayList<String> pathList = intent.getStringArrayListExtra("select_result");
					// Only the first selected path is used; getUri turns it into a MediaStore
					// content uri for the crop.
					String path2 = pathList.get(0);
					cropPhoto(getUri(path2));
					break;

				case 3://裁剪时
					Log.e("TAG", "***3");
					if (intent != null) {
						try {
							// The cropped image is read from the file behind uritempFile, not from
							// the result intent's extras; the intent is only null-checked.
							InputStream in = getContentResolver().openInputStream(uritempFile);
							Bitmap bitmap = BitmapFactory.decodeStream(in);
							in.close();
							upToServer(bitmap);//上传到服务器
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 调用系统的裁剪
	 *
	 * @param uri
	 */
	public void cropPhoto(Uri uri) {
		// Asks the system crop for a 1:1 region scaled to 300×300. As with the camera, the later
		// EXTRA_OUTPUT (uritempFile) replaces the imageUri one set in the storage branch.
		Intent intent = new Intent("com.android.camera.action.CROP");
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断内存卡是否可用，可用的话就进行储存
			// 给imageViewFile 设定文件
			imageFilePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/YouJiao/xxt_teacher/pic/"
					+ System.currentTimeMillis()
					+ ".jpg";
			File vFile = new File(imageFilePath);
			imageUri = Uri.fromFile(vFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		}
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);        //X方向上的比例
		intent.putExtra("aspectY", 1);        //Y方向上的比例
		intent.putExtra("outputX", 300);    //裁剪区的宽
		intent.putExtra("outputY", 300);    //裁剪区的高
		intent.putExtra("return-data", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), "small.jpg")));
		// Read access covers input uris such as small.jpg from the camera, and write access covers
		// the crop's output.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// The grants reach the data and the clip only, so the crop's output goes in the clip too.
		intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uritempFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, 3);
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG to a cache file named after the current
	 * milliseconds, then posts it as imgFile with OP ModifiyLoadpic and the member ID.
	 */
	private void upToServer(Bitmap mBitmap) {
		String files = System.currentTimeMillis()+"";
		final File file = new File(getCacheDir(), files + ".jpg");
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//将图片压缩到流中
			bos.flush();
			bos.close();

			RequestParams rp = new RequestParams(this);
			rp.put("OP", "ModifiyLoadpic");
			rp.put("Member_ID", mUserId);

			OkHttpUtils.post()
					.addFile("imgFile", "messenger_01.png", file)
					.url(Constants.URL)
					.params(rp)
					.build()
					.execute(new StatusCallBack() {
						@Override
						public void onResponse(Status status, int i) {
							try {
								// A random int is written under "url" in the "text" preferences on
								// every response, before the status is checked.
								SharedPreferences.Editor editor = getSharedPreferences("text", MODE_PRIVATE).edit();
								editor.putInt("url", new Random().nextInt());
								editor.apply();
								// Only ErrorCode "200" counts as success; the returned data is
								// stored as headimgurl, shown in the head view, and unlocks
								// submit.
								if (status != null && status.getErrorCode().equals("200")) {
									SPUtils.setPrefString(getApplicationContext(), "headimgurl", status.getData());
									GlideUtils.loadHead(mActivity, status.getData(), mImgHead);
									flagHasHead = true;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(Call call, Exception e, int i) {

						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("WrongConstant")
	private Uri getUri(String paramString) {
		if (paramString != null) {
			paramString = Uri.decode(paramString);
			ContentResolver localContentResolver = getContentResolver();
			StringBuffer localStringBuffer = new StringBuffer();
			localStringBuffer.append("(");
			localStringBuffer.append("_data");
			localStringBuffer.append("=");
			localStringBuffer.append("?");
			localStringBuffer.append(")");
			Cursor localObject = localContentResolver.query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media._ID },
					localStringBuffer.toString(), new String[] { paramString }, null);
			int index = 0;
			// 将光标移动到开头位置
			localObject.moveToFirst();
			//遍历查询到的图片
			while (!localObject.isAfterLast()) {
				// 获取图库ID
				index = localObject.getInt(localObject
						.getColumnIndex(MediaStore.MediaColumns._ID));
				localObject.moveToNext();
			}
			localObject.close();

			if (index != 0) {
				Uri uri = Uri
						.parse("content://media/external/images/media/" + index);
				if (uri != null) {
					return uri;
				}
			}
		}
		return null;
	}

	/**
	 * Lists the names of one channel's second-level entries; getItem and getItemId are not used,
	 * so the click listeners index by position.
	 */
	class ChannelTwoAdapter extends BaseAdapter{
		List<TestBean.DataBean.ChannelTwoBean> channelTwos;
		public ChannelTwoAdapter(List<TestBean.DataBean.ChannelTwoBean> channelTwos) {
			this.channelTwos = channelTwos;
		}

		@Override
		public int getCount() {
			return channelTwos.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewChTwoName vC2Name = null;
			if (convertView == null) {
				vC2Name = new ViewChTwoName();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_pa, null);
				vC2Name.tv = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(vC2Name);
			} else {
				vC2Name = (ViewChTwoName) convertView.getTag();
			}
			vC2Name.tv.setText(channelTwos.get(i).getChannel_Name());
			return convertView;
		}

		class ViewChTwoName {
			TextView tv;
		}
	}

	/**
	 * Reads chBean at call time, so the counts follow whatever the latest channel response left
	 * there.
	 */
	class ChannelAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return chBean==null ? 0 : chBean.getData().size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewChName vC1Name = null;
			if (convertView == null) {
				vC1Name = new ViewChName();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_pa, null);
				vC1Name.tv = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(vC1Name);
			}else {
				vC1Name = (ViewChName) convertView.getTag();
			}
			vC1Name.tv.setText(chBean.getData().get(i).getChannel_Name());
			return convertView;
		}

		class ViewChName{
			TextView tv;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering here balances the register in onCreate.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AnyEventType event) {
		if (event.getmMsg().equals("paySuccess") && mAuthPayTypePopupWindow != null) {
			mAuthPayTypePopupWindow.wxPaySuccess();
		}
	}


}
