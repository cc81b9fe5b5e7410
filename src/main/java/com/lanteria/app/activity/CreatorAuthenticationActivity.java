/*
 * Collects a creator's certification: a two-level channel picked from a server list, nickname, ID
 * number and real name fields prefilled from preferences, and three ID photos taken by camera
 * (then cropped) or picked from an album. Picked bitmaps sit in mMapPics keyed by FRONT, BACK or
 * HAND. On submit each one is written to a cache JPEG and uploaded, and the returned URLs go into
 * mMapPicStrs under the same key. When the count of successful uploads matches the number of
 * bitmaps, toSubmit joins the URLs with bars and posts them with the form fields. Started with
 * fromAuth equal to "fromAuth", getAuthState first fills the form and mMapPicStrs from the server,
 * so a resubmission can send the old photo URLs without new pictures.
 */
package com.lanteria.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Selection;
import android.text.Spannable;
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
import com.lanteria.app.activity.enterpriseactivity.AuthInfoActivity;
import com.lanteria.app.activity.enterpriseactivity.ShowBigImageActivity;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatorAuthenticationActivity extends Activity implements View.OnClickListener {
	/**
	 * Keys for the three photo slots, used in mMapPics and mMapPicStrs and as the values held by
	 * clickType and mIdType.
	 */
	private final int FRONT = 1001;
	private final int BACK = 1002;
	private final int HAND = 1003;
	private View mLinearParent, mImgBack, mTvSubmit;
	private PopupWindow mPopWnd;
	private MyEditText mEtRealName;//昵称
	private MyEditText mEtIdNumber;//身份证
	private ImageView mImgAddFront;//添加正面
	private ImageView mImgAddBack;//添加反面
	private ImageView mImgAddHand;//手持
	private EditText etAuthenticateEntity;//机构名称
	private CheckBox checkBoxAuth;//认证协议
	private TextView tvChannel;
	private ImageView ivSampleNumOne;
	private ImageView ivSampleNumTwo;
	private ImageView ivSampleNumThree;
	/**
	 * Relative page path appended to Constants.BASE_URL for the protocol link; read from the
	 * intent and replaced by getAuthState when that succeeds.
	 */
	private String authurl;
	/**
	 * Slot that the pending camera or album result will fill; copied from clickType when the
	 * source popup opens, so onActivityResult puts the picture in the right view.
	 */
	private int mIdType;
	private Uri imageUri;
	private Uri imageCropUri;
	private ProgressDialog mProgressDialog;
	/**
	 * Request codes matched in onActivityResult: a camera result leads to a crop request, and the
	 * crop result is the one decoded.
	 */
	private final int GET_PHOTO_FROM_ALBUM = 2001;
	private final int RESULT_CAMERA_ONLY = 2002;
	private final int RESULT_CAMERA_CROP_PATH_RESULT = 2003;
	/**
	 * Locally picked bitmaps still to upload, at most one per slot; its size is the target the
	 * upload counter must reach.
	 */
	private final Map<Integer, Bitmap> mMapPics = new HashMap<>();
	/**
	 * Server URLs per slot, from getAuthState or from finished uploads; a new upload overwrites
	 * the prefilled URL for its slot only.
	 */
	private final Map<Integer, String> mMapPicStrs = new HashMap<>();
	private TextView tvProtocol;
	/**
	 * Number of uploads in the current submission that came back with a response.
	 */
	private int intNum = 0;
	private String strPics;
	/**
	 * Sent back with the submission; set from the intent in onCreate and overwritten by
	 * getAuthState when it succeeds.
	 */
	private String authid;
	private String intTypeNew;
	private String amount;
	private String className;
	private PopupWindow mPopPayType;
	/**
	 * Only the exact text "fromAuth" triggers getAuthState, but any non-null value lets submitInfo
	 * skip the three-photo requirement.
	 */
	private String fromAuth;
	private PopupWindow popupWindow;
	private ListView lv1;
	private ListView lv2;
	private ChannelAdapter channelAdapter;
	/**
	 * Channel tree from getChList with entries whose Bit_Master_Show is "0" removed; null until a
	 * response parses.
	 */
	private TestBean chBean;
	private TextView tvConfirm;
	private boolean isShow;
	private TextView tvCancle;
	/**
	 * Channel IDs sent with the submission; empty until picked in the popup or filled by
	 * getAuthState.
	 */
	private String channelOne = "";
	private String channelTwo = "";
	/**
	 * what value of the message the Alipay thread posts to mHandler.
	 */
	private final int SDK_PAY_FLAG = 1002;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
		setContentView(R.layout.activity_authenticate_create);
		// initViews looks up the views that initListeners and initData then use, so this order
		// must hold.
		initViews();
		initListeners();
		initData();
		// These are fixed temp files in the app's cache for the camera output and the crop output,
		// handed to those apps through the FileProvider. They are reused by every capture and
		// deleted after the crop is decoded.
		imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), "temp.jpg"));
		imageCropUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), "temp_crop.jpg"));
		authid = getIntent().getStringExtra("authid");
		intTypeNew = getIntent().getStringExtra("int_type");
		amount = getIntent().getStringExtra("amount");
		authurl = getIntent().getStringExtra("authurl");
		fromAuth = getIntent().getStringExtra("fromAuth");
		// The request is asynchronous, so its values arrive later and replace what initData
		// already put in the fields.
		if (fromAuth != null && fromAuth.equals("fromAuth")) {
			getAuthState();
		}
		// Fetched eagerly so the channel popup has data on the first tap; the tap handler
		// refetches while chBean is still null.
		getChList();
	}
	
	private void initData() {
		// Nickname, real name and ID number come from the preference keys "nikename", "realname"
		// and "cardid"; a missing key leaves the field empty.
		mEtRealName.setText(SPUtils.getPrefString(this,"nikename",""));
		//把光标转移到末尾
		CharSequence text = mEtRealName.getText();
		// The cast relies on the field's text being Spannable; a selection at the text length puts
		// the cursor after the last character.
		Spannable spanText = (Spannable) text;
		Selection.setSelection(spanText, text.length());
		//如果之前输入过个人/机构认证实名，则之后默认显示以前的
		etAuthenticateEntity.setText(SPUtils.getPrefString(this,"realname",""));
		mEtIdNumber.setText(SPUtils.getPrefString(this, "cardid", ""));
	}
	
	/*
	 * 从云平台获取认证信息，回填认证时的名字、身份证号、频道及证件照片
	 * */
	private void getAuthState() {
		// OP selects the server operation; member_ID is the stored USER_ID preference.
		RequestParams params = new RequestParams(this);
		params.put("OP", "GetMember_AuthInfo");
		params.put("member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
		OkHttpUtils.post()
				.params(params)
				.url(Constants.USER)
				.build()
				.execute(new AuthInfoStateCallBack() {
					@Override
					public void onResponse(AuthInfoBean response, int i) {
						// Only errorCode "200" fills the form, and only the first record of data
						// is read; onError does nothing, so the prefilled values stay.
						if (response != null) {
							if (response.getErrorCode().equals("200")) {
								authid = response.getData().get(0).getAuthID();
								String cardId = response.getData().get(0).getCard_ID();
								String certifiedImage = response.getData().get(0).getCertifiedImage();
								className = response.getData().get(0).getClass_Name();
								String name = response.getData().get(0).getRealName();
								intTypeNew = response.getData().get(0).getInt_type_news();
								amount = response.getData().get(0).getAmount();
								authurl = response.getData().get(0).getAuthurl();
								// CertifiedImage holds the three URLs joined by bars, the format
								// toSubmit builds: "a|b|c" gives three parts mapped to front, back
								// and hand. Any other count leaves the images and mMapPicStrs
								// untouched.
								String[] split = certifiedImage.split("\\|");
								//赋值
								etAuthenticateEntity.setText(name);
								mEtIdNumber.setText(cardId);
								// The channel IDs are restored but tvChannel's text is not, so
								// submitInfo still requires a pick in the popup, which replaces
								// these IDs.
								channelOne =response.getData().get(0).getCaiJi_Channel_one();
								channelTwo = response.getData().get(0).getCaiJi_Channel_two();
								if (split.length == 3) {
									GlideUtils.loadPic(CreatorAuthenticationActivity.this, split[0], mImgAddFront);
									GlideUtils.loadPic(CreatorAuthenticationActivity.this, split[1], mImgAddBack);
									GlideUtils.loadPic(CreatorAuthenticationActivity.this, split[2], mImgAddHand);
									mMapPicStrs.put(FRONT, split[0]);
									mMapPicStrs.put(BACK, split[1]);
									mMapPicStrs.put(HAND, split[2]);
								}
							}
						}
					}
					
					@Override
					public void onError(Call call, Exception e, int i) {
					
					}
				});
	}
	
	private void initViews() {
		RelativeLayout rl = findViewById(R.id.rl_channel);
		mLinearParent = findViewById(R.id.linear_parent);
		mImgBack = findViewById(R.id.img_back);
		mTvSubmit = findViewById(R.id.tv_submit);
		mEtRealName = findViewById(R.id.et_real_name);
		mEtIdNumber = findViewById(R.id.et_id_number);
		mImgAddFront = findViewById(R.id.img_add_front_id);
		mImgAddBack = findViewById(R.id.img_add_back_id);
		mImgAddHand = findViewById(R.id.img_add_hand_id);
		etAuthenticateEntity = findViewById(R.id.tv_authenticate_entity);
		tvChannel = findViewById(R.id.tv_channel);
		TextView tvAuthTitleName = findViewById(R.id.tv_auth_title_name);
		// The title is formatted from the intent's className; a later value from getAuthState does
		// not refresh it.
		className = getIntent().getStringExtra("class_Name");
		checkBoxAuth = findViewById(R.id.cb_create_auth);
		tvProtocol = findViewById(R.id.tv_authentication_creator_protocol);
		tvAuthTitleName.setText(String.format(getResources().getString(R.string.fill_in_customer_certification), className));
		ivSampleNumOne = findViewById(R.id.iv_sample_one);
		ivSampleNumTwo = findViewById(R.id.iv_sample_two);
		ivSampleNumThree = findViewById(R.id.iv_sample_three);
		// A tap on the channel row hides the keyboard and opens the popup. The refetch when chBean
		// is null is asynchronous, so the popup may open before the list arrives.
		rl.setOnClickListener(v->{
				// showPopupWindow sets isShow back to false, so every tap on the row takes this
				// branch and builds a new popup.
				if (!isShow) {
					isShow = true;
					InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (manager.isActive()) {
						manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
					}
					if (chBean == null) {
						getChList();
					}
					showPopupWindow();
				} else {
					if (popupWindow == null) {
						return;
					}
					popupWindow.dismiss();
					isShow = false;
				}
			});
	}
	
	private void initListeners() {
		// Page buttons share onClick; chooseIdPic registers the source popup's buttons with the
		// same listener, so one switch covers both.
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
	 * Slot of the last photo tap; kept in a field so it is still known after the permission
	 * request returns.
	 */
	private int clickType = FRONT;
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.img_back:
				onBackPressed();
				break;
			case R.id.tv_submit:
				submitInfo();
				break;
			// Each photo tap records its slot first; the source popup opens only once permissions
			// are granted.
			case R.id.img_add_front_id:
				clickType = FRONT;
				checkPermissionAndLoadImages();
				break;
			case R.id.img_add_back_id:
				clickType = BACK;
				checkPermissionAndLoadImages();
				break;
			case R.id.img_add_hand_id:
				clickType = HAND;
				checkPermissionAndLoadImages();
				break;
			// These three cases come from the popup built in chooseIdPic; a tap on its backdrop
			// reaches the default case.
			case R.id.tv_pop_cancle:
				mPopWnd.dismiss();//退出pop
				break;
			case R.id.tv_pop_camera:
				mPopWnd.dismiss();//退出pop
				// The camera writes its full image to imageUri; the write grant lets the camera
				// app write through the FileProvider URI, and the result returns as
				// RESULT_CAMERA_ONLY.
				Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				openCameraIntent.putExtra("return-data", false);
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				openCameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				openCameraIntent.putExtra("noFaceDetection", true); // no face detection
				startActivityForResult(openCameraIntent, RESULT_CAMERA_ONLY);
				break;
			case R.id.tv_pop_album:
				mPopWnd.dismiss();//退出pop
				// Album picks go through static state: the selection list is cleared and
				// PublicWay.num is set to 1, so one picture comes back per pick.
				Res.init(this);
				if (Bimp.tempSelectBitmap.size() > 0) {
					Bimp.tempSelectBitmap.clear();
				}
				int picNum = 1;//最多选几张
				PublicWay.num = picNum;
				// The result returns under GET_PHOTO_FROM_ALBUM with the chosen paths in the
				// "select_result" extra.
				ImageSelectorUtils.openPhoto(this, GET_PHOTO_FROM_ALBUM, true, 0);
				break;
			//示例一
			case R.id.iv_sample_one:
				// The sample number is passed as the string "1", "2" or "3".
				intent = new Intent(this, ShowBigImageActivity.class);
				intent.putExtra("sampleNum", "1");
				startActivity(intent);
				break;
			//示例二
			case R.id.iv_sample_two:
				intent = new Intent(this, ShowBigImageActivity.class);
				intent.putExtra("sampleNum", "2");
				startActivity(intent);
				break;
			//示例三
			case R.id.iv_sample_three:
				intent = new Intent(this, ShowBigImageActivity.class);
				intent.putExtra("sampleNum", "3");
				startActivity(intent);
				break;
			case R.id.tv_authentication_creator_protocol:
				// A substring from 0 to the full length keeps BASE_URL whole, so the page address
				// is BASE_URL followed by authurl.
				String url = Constants.BASE_URL.substring(0, Constants.BASE_URL.length());
				Log.e("链接","--->"+url+authurl);
				startActivity(new Intent(this, ShopGoodsWebActivity.class)
						.putExtra("WEB_TITLE", "")
						.putExtra("AD_ARTICLE_ID", "")
						.putExtra("GOODS_SHOP_URL", url + authurl));
				break;
			default:
				break;
		}
	}
	
	private void checkPermissionAndLoadImages() {
		// Without mounted external storage the tap does nothing and no message is shown.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		// The check always uses WRITE_EXTERNAL_STORAGE and CAMERA. From API 33 the request asks
		// for the media read permissions and the camera instead, and onRequestPermissionsResult
		// judges the answer under code 222.
		int writePermiss = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int cameraPermiss = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
		if (writePermiss != PackageManager.PERMISSION_GRANTED
				|| cameraPermiss != PackageManager.PERMISSION_GRANTED) {
			//版本号大于等于33
			if (Build.VERSION.SDK_INT>=33){
				ActivityCompat.requestPermissions(this,new String[]{
						Manifest.permission.READ_MEDIA_AUDIO,
						Manifest.permission.READ_MEDIA_IMAGES,
						Manifest.permission.READ_MEDIA_VIDEO,
						Manifest.permission.CAMERA
				},222);
			}else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.CAMERA},
						222);
			}
			
		} else {
			// Everything already granted: open the source popup for the slot saved in clickType.
			chooseIdPic(clickType);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 222) {
			// The storage (or, from API 33, media image) result and the last one (camera) are
			// checked, and both must be granted. Anything else opens the dialog that leads to settings.
			int storageIndex = Build.VERSION.SDK_INT >= 33 ? 1 : 0;
			if (grantResults.length > 0 && grantResults[storageIndex] == PackageManager.PERMISSION_GRANTED
					&& grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED){
				chooseIdPic(clickType);
			} else {
				showExceptionDialog();
			}
		}
	}
	
	/**
	 * The dialog cannot be dismissed from outside; confirming opens this app's settings page, and
	 * cancelling only closes it.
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
		// The package: URI selects this app's details screen.
		intent.setData(Uri.parse("package:" + getPackageName()));
		startActivity(intent);
	}
	
	private void submitInfo() {
		// Reset so only this submission's uploads count toward calling toSubmit.
		intNum = 0;
		// Checks run in order, and the first empty field or unchecked protocol box stops with a
		// toast before any dialog or upload.
		if (tvChannel.getText().toString().equals("")){
			Toast.makeText(this, R.string.please_select_category, Toast.LENGTH_SHORT).show();
			return;
		}
		if (mEtRealName.getText().toString().equals("")) {
			ToastUtils.showToast(this, getResources().getString(R.string.enter_your_nick_name));
			return;
		}
		if (mEtIdNumber.getText().toString().equals("")) {
			ToastUtils.showToast(this, getResources().getString(R.string.enter_your_id_number));
			return;
		}
		if (etAuthenticateEntity.getText().toString().equals("")) {
			Toast.makeText(this, getResources().getString(R.string.enter_your_real_name), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!checkBoxAuth.isChecked()) {
			Toast.makeText(this, R.string.authentication_protocol_not_selected, Toast.LENGTH_SHORT).show();
			return;
		}
		// With fromAuth set, new photos are optional because URLs from getAuthState can stand in:
		// only the slots picked again are uploaded, and toSubmit runs at once when none were.
		if (fromAuth!=null) {
			showProgressDialog();
			if (mMapPics.size() >0) {
				for (int i : mMapPics.keySet()) {
					saveBitmapFile(i, mMapPics.get(i));
				}
			}else {
				toSubmit();
			}
		}else {
			// A first submission needs all three slots filled locally.
			if (mMapPics.size() < 3) {
				ToastUtils.showToast(this, getResources().getString(R.string.please_add_ID_photos));
				return;
			}
			showProgressDialog();
			// Uploads start together, and the callback that makes intNum reach the map size calls
			// toSubmit.
			for (int i : mMapPics.keySet()) {
				saveBitmapFile(i, mMapPics.get(i));
			}
		}
	}
	
	private void showProgressDialog() {
		// A new dialog is made on each call; the back key can cancel it, a touch outside cannot.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setMessage(getResources().getString(R.string.uploading));
		mProgressDialog.show();
	}
	
	/**
	 * 保存图片到文件中并上传
	 *
	 * @param pos
	 * @param bitmap
	 */
	public void saveBitmapFile(int pos, Bitmap bitmap) {
		// The millisecond timestamp names both the cache file and the uploaded part.
		String s = System.currentTimeMillis() + "";
		File file = new File(getCacheDir(), s + ".jpg");
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			// Quality 100 keeps full JPEG quality; the stream is flushed and closed before the
			// upload reads the file.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			RequestParams params = new RequestParams(this);
			params.put("OP", "UpLoadpic");
			params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
			// The file goes as the multipart part imgFile to Constants.LIVEpic, and the response's
			// data is the URL stored for slot pos.
			OkHttpUtils.post().params(params)
					.addFile("imgFile", s + ".jpg", file)
					.url(Constants.LIVEpic)
					.build()
					.execute(new CoverImageUrlCallBack() {
						@Override
						public void onResponse(CoverImageUrl response, int id) {
							// The temp file is deleted on every outcome: a response, an upload
							// error, or a failure to write it.
							file.delete();
							if (response != null) {
								Log.e("图片","onResponse:"+response.getData());
								mMapPicStrs.put(pos, response.getData());
								intNum++;
								// Uploads run in parallel and finish in any order, so submission
								// starts only when the count of finished uploads equals the number
								// of picked bitmaps. An upload that fails closes the progress
								// dialog. One that returns null never counts, so no submission is
								// sent and the progress dialog stays up until the user cancels it.
								if (intNum == mMapPics.size()) {
									toSubmit();
								}
							}
						}
						
						@Override
						public void onError(Call call, Exception e, int id) {
							file.delete();
							mProgressDialog.dismiss();
							ToastUtils.showToast(CreatorAuthenticationActivity.this, "图片上传失败");
						}
					});
			
		} catch (Exception e) {
			// A write failure uploads nothing for this slot, so intNum stays below the map size
			// and toSubmit is not reached.
			file.delete();
			e.printStackTrace();
		}
	}
	
	private void toSubmit() {
		// toSubmit is also reached directly when no new photos were picked, so the nickname is
		// checked here as well.
		if (mEtRealName.getText().toString().equals("")) {
			ToastUtils.showToast(this, getResources().getString(R.string.enter_your_real_name));
			return;
		}
		// Empty only when nothing was uploaded and getAuthState gave no three-part image string.
		if (mMapPicStrs.isEmpty()) {
			mProgressDialog.dismiss();
			ToastUtils.showToast(this, getResources().getString(R.string.please_add_ID_photos));
			return;
		}
		// URLs are joined in the map's key iteration order with a bar after each, then the last
		// bar is cut: a, b and c become "a|b|c", the form getAuthState splits.
		strPics = "";
		for (int i : mMapPicStrs.keySet()) {
			strPics += mMapPicStrs.get(i) + "|";
		}
		strPics = strPics.substring(0, strPics.length() - 1);
		RequestParams params = new RequestParams(this);
		params.put("OP", "Authentication");
		params.put("member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
		params.put("authid", authid);
		params.put("int_type_new", intTypeNew);
		params.put("nickName", mEtRealName.getText().toString());//昵称
		params.put("Card_ID", mEtIdNumber.getText().toString());//身份证号
		params.put("channel_one", channelOne);
		params.put("channel_two", channelTwo);
		params.put("realName", etAuthenticateEntity.getText().toString());
		params.put("CertifiedImage", strPics);
		
		OkHttpUtils.post()
				.params(params)
				.url(Constants.USER)
				.build()
				.execute(new StatusCallBack() {
					@Override
					public void onResponse(Status response, int i) {
						// The dialog closes when a response arrives, and also on a network error.
						mProgressDialog.dismiss();
						if (response != null) {
							// Success opens AuthInfoActivity and finishes this screen; other codes
							// show the server's data text, and a null response only closes the
							// dialog.
							if (response.getErrorCode().equals("200")) {
								startActivity(new Intent(CreatorAuthenticationActivity.this, AuthInfoActivity.class));
								finish();
							} else {
								ToastUtils.showToast(CreatorAuthenticationActivity.this,response.getData());
							}
						}
					}
					
					@Override
					public void onError(Call call, Exception e, int i) {
						mProgressDialog.dismiss();
						ToastUtils.showToast(CreatorAuthenticationActivity.this, "提交失败，请检查网络");
					}
				});
	}
	
	private void goPay() {
		// A full-screen payment choice sheet. A backdrop tap only closes it; cancel closes it and
		// opens AuthInfoActivity without finishing this screen.
		View view = LayoutInflater.from(this).inflate(R.layout.pop_pay_type, null);
		View linearParent = view.findViewById(R.id.linear_view_group);
		View tvPopAlipay = view.findViewById(R.id.tv_pop_alipay);
		View tvPopWxpay = view.findViewById(R.id.tv_pop_wxpay);
		View tvPopCancle = view.findViewById(R.id.tv_pop_cancle);
		linearParent.setOnClickListener(v-> mPopPayType.dismiss());
		tvPopAlipay.setOnClickListener(v->{
			mPopPayType.dismiss();
			getAlipayInfo();
		});
		tvPopWxpay.setOnClickListener(v->{
			mPopPayType.dismiss();
			// WeChat Pay needs its client app installed, detected by package name.
			if (!AppListUtils.hasPackage(this, "com.tencent.mm")) {
				ToastUtils.showToast(this, " 您还未安装微信客户端，请选择其他支付方式！");
			}else {
				getPreyPayId();
			}
		});
		tvPopCancle.setOnClickListener(v->{
			mPopPayType.dismiss();
			startActivity(new Intent(this,AuthInfoActivity.class));
		});
		mPopPayType = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);// 创建PopupWindow实例
		mPopPayType.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
		mPopPayType.setOutsideTouchable(true);
		mPopPayType.setFocusable(false);
	}
	
	private void getAlipayInfo() {
		// The dialog closes on either callback, and an error shows nothing.
		showProgressDialog();
		Map<String, String> params = new HashMap<>();
		params.put("OP", "GetRenzhenAliPayOrderInfo");
		params.put("user_Group_ID", Constants.GROUPID);
		params.put("Account_ID", Constants.ACCOUNT_ID);
		// A device country of CN sends "zh"; any other country sends "en".
		String languageLocal = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
		params.put("lang", languageLocal + "");
		params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
		params.put("isSign", "1");
		params.put("APPType", "android");
		params.put("PlantType", "1");
		OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StringCallback() {
			
			@Override
			public void onError(Call call, Exception e, int i) {
				mProgressDialog.dismiss();
			}
			
			@Override
			public void onResponse(String string, int i) {
				mProgressDialog.dismiss();
				try {
					JSONObject j = new JSONObject(string);
					if (j.getString("errorCode").equals("200")) {
						// On errorCode "200", data is passed unchanged to the Alipay task;
						// otherwise data is shown as the message.
						toAlipay(j.getString("data"));
					} else {
						ToastUtils.showToast(CreatorAuthenticationActivity.this, j.getString("data"));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	private void getPreyPayId() {
		Map<String, String> params = new HashMap<>();
		params.put("OP", "GetMemberAuthWxPay");
		params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
		params.put("user_Group_ID", Constants.GROUPID + "");
		params.put("Account_ID", Constants.ACCOUNT_ID + "");
		params.put("APPType", "android");
		params.put("PlantType", "1");
		// This request goes to Constants.USER, the Alipay one to Constants.LIVEZX; errors are only
		// logged.
		OkHttpUtils.post().params(params).url(Constants.USER).build().execute(new StringCallback() {
			
			@Override
			public void onError(Call call, Exception e, int i) {
				Log.e("tag", e.toString() + "");
			}
			
			@Override
			public void onResponse(String string, int i) {
				try {
					JSONObject j = new JSONObject(string);
					if (j.getString("errorCode").equals("200")) {
						Log.e("微信", "200");
						// The whole body is parsed again with Gson so toWxpay gets typed fields.
						WxpayBean wxpayBean = new Gson().fromJson(string, WxpayBean.class);
						toWxpay(wxpayBean);
					} else {
						ToastUtils.showToast(CreatorAuthenticationActivity.this, j.getString("data") + "");
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}
	
	private void toWxpay(WxpayBean wxpayBean) {
		Log.e("微信", "towxpay");
		// Partner, prepay, nonce, timestamp and sign come from the server response, and the
		// package value is fixed. The API object is registered with the app ID before the request
		// is sent, and any exception, such as missing data, is only printed.
		PayReq req = new PayReq();
		try {
			req.appId = "YOUR_WECHAT_APP_ID";
			req.partnerId = wxpayBean.getData().getPartnerid();
			req.prepayId = wxpayBean.getData().getPrepayid();
			req.packageValue = "Sign=WXPay";
			req.nonceStr = wxpayBean.getData().getNoncestr();
			req.timeStamp = wxpayBean.getData().getTimeStamp();
			req.sign = wxpayBean.getData().getSign();
			IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
			Log.e("TAG", "getAppid:" + "YOUR_WECHAT_APP_ID");
			msgApi.registerApp("YOUR_WECHAT_APP_ID");
			msgApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void toAlipay(final String data) {
		// PayTask.pay blocks until payment ends, so it runs on a new thread, and its result
		// reaches the main thread through mHandler.
		Runnable payRunnable = () -> {
			PayTask alipay = new PayTask(this);
			String result = alipay.pay(data, true);
			
			Message msg = new Message();
			msg.what = SDK_PAY_FLAG;
			msg.obj = result;
			mHandler.sendMessage(msg);
		};
		// 在子线程中调用支付
		new Thread(payRunnable).start();
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there;
	 * it ignores what and the result and always opens AuthInfoActivity, then finishes.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			startActivity(new Intent(CreatorAuthenticationActivity.this,AuthInfoActivity.class));
			finish();
		}
		
	};
	
	// 选择证件照
	private void chooseIdPic(int index) {
		// onActivityResult reads mIdType, so the slot is fixed when the popup opens. Each call
		// inflates a new popup and replaces mPopWnd, and its buttons route to onClick.
		mIdType = index;
		View view = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
		View linearParent = view.findViewById(R.id.linear_view_group);
		View tvCamera = view.findViewById(R.id.tv_pop_camera);// 打开相机
		View tvAlbum = view.findViewById(R.id.tv_pop_album);// 打开相册
		View tvCancel = view.findViewById(R.id.tv_pop_cancle);// 取消
		linearParent.setOnClickListener(this);
		tvCamera.setOnClickListener(this);
		tvAlbum.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		mPopWnd = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);// 创建PopupWindow实例
		mPopWnd.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
		mPopWnd.setOutsideTouchable(true);
		mPopWnd.setFocusable(false);
	}
	
	//sdCard路径
	private String getSDCardPath() {
		Runtime runtime = Runtime.getRuntime();
		Process proc = null;
		BufferedReader br = null;
		try {
			// Reads the mount table through a shell command and looks for a line naming both
			// sdcard and .android_secure. Fields are split on spaces and field 1 is the mount
			// point, so /mnt/sdcard/.android_secure yields /mnt/sdcard.
			proc = runtime.exec("cat /proc/mounts");
			BufferedInputStream is = new BufferedInputStream(proc.getInputStream());
			InputStreamReader isr = new InputStreamReader(is);
			String line;
			br = new BufferedReader(isr);
			while ((line = br.readLine()) != null) {
				if (line.contains("sdcard") && line.contains(".android_secure")) {
					String[] strArray = line.split(" ");
					// At least five fields are required before field 1 is used.
					if ((strArray != null) && (strArray.length >= 5)) {
						return strArray[1].replace("/.android_secure", "");
					}
				}
			}
			br.close();
			is.close();
		} catch (Exception e) {
			// On any exception, or when no line matches, the external storage directory is
			// returned.
			return Environment.getExternalStorageDirectory().getPath();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException ignored) {
				}
			}
			if (proc != null) {
				// The process is destroyed on every path, including the early return from inside
				// the loop.
				proc.destroy();
			}
		}
		return Environment.getExternalStorageDirectory().getPath();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera and crop results count only with RESULT_OK; the album result below is handled
		// whatever the result code, as long as data is present.
		if (resultCode == RESULT_OK) {
			if (requestCode == RESULT_CAMERA_ONLY) { //相机
				// The captured image goes to a crop activity for an 800 by 800 square, written to
				// imageCropUri and returned as RESULT_CAMERA_CROP_PATH_RESULT.
				Intent openCameraIntent = new Intent("com.android.camera.action.CROP");
				openCameraIntent.setDataAndType(imageUri, "image/*");
				openCameraIntent.putExtra("crop", "true"); // crop=true 有这句才能出来最后的裁剪页面.
				openCameraIntent.putExtra("aspectX", 1); // 这两项为裁剪框的比例.
				openCameraIntent.putExtra("aspectY", 1); // x:y=1:1
				openCameraIntent.putExtra("outputX", 800);
				openCameraIntent.putExtra("outputY", 800);
				openCameraIntent.putExtra("return-data", false);// 不通过data返回bitmap，结果写入output
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageCropUri);
				// The crop reads imageUri and writes imageCropUri: the grants cover the data and the clip.
				openCameraIntent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, imageCropUri));
				openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				openCameraIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				openCameraIntent.putExtra("noFaceDetection", true); // no face detection
				startActivityForResult(openCameraIntent, RESULT_CAMERA_CROP_PATH_RESULT);
			} else if (requestCode == RESULT_CAMERA_CROP_PATH_RESULT) {// 相机截取后显示在当前页面
				try {
					Bitmap bitmap;
					// The stream closes before the files are deleted, and both FileProvider files
					// are removed so the next capture starts fresh.
					try (InputStream in = getContentResolver().openInputStream(imageCropUri)) {
						bitmap = BitmapFactory.decodeStream(in);
					}
					getContentResolver().delete(imageCropUri, null, null);
					getContentResolver().delete(imageUri, null, null);
					// The bitmap is shown and stored for the slot in mIdType, replacing any
					// earlier pick for that slot.
					if (mIdType == FRONT) {
						mImgAddFront.setImageBitmap(bitmap);
						mMapPics.put(FRONT, bitmap);//前
					} else if (mIdType == BACK) {
						mImgAddBack.setImageBitmap(bitmap);//后
						mMapPics.put(BACK, bitmap);
					} else if (mIdType == HAND) {
						mImgAddHand.setImageBitmap(bitmap);//手持
						mMapPics.put(HAND, bitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (requestCode == GET_PHOTO_FROM_ALBUM && data != null) {
			ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
			// Only the first selected path is used, decoded at full size.
			Bitmap bitmap = BitmapFactory.decodeFile(resultList.get(0));
			if (mIdType == FRONT) {
				mImgAddFront.setImageBitmap(bitmap);//前
				mMapPics.put(FRONT, bitmap);
			} else if (mIdType == BACK) {
				mImgAddBack.setImageBitmap(bitmap);//后
				mMapPics.put(BACK, bitmap);
			} else if (mIdType == HAND) {
				mImgAddHand.setImageBitmap(bitmap);//手持
				mMapPics.put(HAND, bitmap);
			}
		}
	}
	
	/**
	 * 获取频道
	 */
	private void getChList() {
		RequestParams params = new RequestParams(CreatorAuthenticationActivity.this);
		params.put("OP", "GetChannelListJson");
		params.put("ClearCache", "1");
		params.put("user_Group_ID", Constants.GROUPID);
		OkHttpUtils.post()
				.params(params)
				.url(Constants.LIVEZX)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onResponse(String s, int i) {
						try {
							Gson gson = new Gson();
							// The parsed list is pruned in place through the iterator, which
							// allows removal while iterating; a parse failure leaves chBean as it
							// was.
							chBean = gson.fromJson(s, TestBean.class);
							Iterator<TestBean.DataBean> iterator = chBean.getData().iterator();
							while (iterator.hasNext()) {
								if (iterator.next().getBit_Master_Show().equals("0")) {
									iterator.remove();
								}
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onError(Call call, Exception e, int i) {
						// Only a network error shows a toast; a parse failure is just printed.
						ToastUtils.showToast(CreatorAuthenticationActivity.this, "分类加载失败，请重试");
					}
				});
	}
	
	private void showPopupWindow() {
		// Each call inflates a new popup with two lists: level one from chBean, level two filled
		// after a level-one pick.
		View popWindow = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
		lv1 = popWindow.findViewById(R.id.lv1);
		lv2 = popWindow.findViewById(R.id.lv2);
		isShow = false;
		popupWindow = new PopupWindow(popWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		tvConfirm = popWindow.findViewById(R.id.tv_confirm);
		tvCancle = popWindow.findViewById(R.id.tv_pop_cancle);
		tvConfirm.setOnClickListener(v -> popupWindow.dismiss());
		tvCancle.setOnClickListener(v -> popupWindow.dismiss());
		channelAdapter = new ChannelAdapter();
		lv1.setAdapter(channelAdapter);
		// A level-one pick shows its name, stores its ID in the tag and loads its children into
		// lv2. With a tag such as "12", split gives ["12"], channelOne becomes "12", and reading
		// split[1] throws; the catch swallows it and channelTwo stays empty.
		lv1.setOnItemClickListener((parent, view, position, id) -> {
			tvChannel.setText(chBean.getData().get(position).getChannel_Name());
			tvChannel.setVisibility(View.VISIBLE);
			//把id存入tag中，作为修改频道时的选择条件
			tvChannel.setTag(chBean.getData().get(position).getID());
			lv2.setAdapter(new ChannelTwoAdapter(chBean.getData().get(position).getChannelTwo()));
			// A level-two pick turns the shown text "A" into "A-B", stores both IDs joined by "-"
			// in the tag, sets channelTwo and closes the popup; channelOne keeps the value from
			// the level-one pick.
			lv2.setOnItemClickListener((parent1, view1, position1, id1) -> {
				String chOne = tvChannel.getText().toString();
				tvChannel.setText(chOne + "-" + chBean.getData().get(position).getChannelTwo().get(position1).getChannel_Name());
				//把id存入tag中，作为修改频道时的选择条件
				tvChannel.setTag(chBean.getData().get(position).getID() + "-" + chBean.getData().get(position).getChannelTwo().get(position1).getID());
				channelTwo = "" + chBean.getData().get(position).getChannelTwo().get(position1).getID();
				popupWindow.dismiss();
			});
			channelOne = "";
			channelTwo = "";
			try {
				String[] split = tvChannel.getTag().toString().split("-");
				channelOne = split[0];
				if (split[1]!=null) {
					channelTwo = split[1];
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		});
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The height becomes half the display height, replacing the WRAP_CONTENT given at
		// construction.
		popupWindow.setHeight(getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);
		popupWindow.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Level-one adapter that reads chBean on each call; getCount gives 0 while chBean is null.
	 * getItem returns null and getItemId 0, so item clicks index chBean by position instead.
	 */
	class ChannelAdapter extends BaseAdapter {
		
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
			// convertView is reused with a holder kept in its tag, so the TextView lookup happens
			// once per row view.
			ViewChName chName;
			if (convertView == null) {
				chName = new ViewChName();
				convertView = LayoutInflater.from(CreatorAuthenticationActivity.this).inflate(R.layout.item_pa, null);
				chName.tv = convertView.findViewById(R.id.tv);
				convertView.setTag(chName);
			} else {
				chName = (ViewChName) convertView.getTag();
			}
			chName.tv.setText(chBean.getData().get(position).getChannel_Name());
			
			return convertView;
		}
		
		class ViewChName {
			TextView tv;
		}
	}
	
	/**
	 * Level-two adapter over one parent's ChannelTwo list, given at construction; a new adapter is
	 * made for each level-one pick.
	 */
	class ChannelTwoAdapter extends BaseAdapter {
		
		List<TestBean.DataBean.ChannelTwoBean> channelTwoBeans;
		
		public ChannelTwoAdapter(List<TestBean.DataBean.ChannelTwoBean> channelTwo) {
			this.channelTwoBeans = channelTwo;
			
		}
		
		@Override
		public int getCount() {
			return channelTwoBeans.size();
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
			ViewChTwoName chName;
			if (convertView == null) {
				chName = new ViewChTwoName();
				convertView = LayoutInflater.from(CreatorAuthenticationActivity.this).inflate(R.layout.item_pa, null);
				chName.tv = convertView.findViewById(R.id.tv);
				convertView.setTag(chName);
			} else {
				chName = (ViewChTwoName) convertView.getTag();
			}
			chName.tv.setText(channelTwoBeans.get(position).getChannel_Name());
			
			return convertView;
		}
		
		class ViewChTwoName {
			TextView tv;
		}
	}
}
