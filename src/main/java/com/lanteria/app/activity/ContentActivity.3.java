package com.lanteria.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.FabulousListActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.enterpriseactivity.ApplyEnterPriseMoneyActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.saf_auth.ApplyAuthDialog;
import com.lanteria.app.activity.shop.ARewardActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.AuthenticationStateBean;
import com.lanteria.app.moudel.CommentsForContent;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.HorizontalListView;
import com.lanteria.app.widget.MyScrollview;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoRelativeLayout;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Article detail screen. It wires the like, follow, favourite, comment, share, reward and
 * video-overlay controls, and it also listens for pager page changes and scroll changes.
 */
public class ContentActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, MyScrollview.ISmartScrollChangedListener{

	private CircleImageView ri_img;
	private String member;
	private String versionName;
	private HorizontalListView mListviewDz;

	private TextView tv_shangyixia;

	private Button btn_gz;

	private ApplyAuthDialog applyAuthDialog;

	private AuthenticationStateBean authState;
	private ProgressDialog mProgressDialog;
	private LinearLayout llGiveFabulous;

	private ExoUserPlayer exoPlayerManager;
	private TextView mTvAdTime;
	private TextView mTvTvTitle;

	private View mRlTvBot;
	private View mImgFullScreen;
	private ImageView mImgPlay;
	private ImageView mImgGuangGao;
	private final Handler mHandler;

	private CommentsForContent commments;
	private View linear_pl;
	protected String mArticel_ID;
	private RecyclerView mListviewComment;
	MyAdapter myAdapter;
	private View rl_atten;
	private View rl_red_commet;
	private AutoRelativeLayout rl_red_share;
	private AutoRelativeLayout rl_red_zan;
	private MyScrollview scll;
	private TextView tv_dz;
	private TextView tv_pl;
	private TextView tv_sc;
	private ImageView tv_share;
	private ZXInfo zxinfo;
	private String mStrTitle;
	private String mUserGroupId;
	private String mAccountID;

	/**
	 * 初始化事件
	 */

	private void initListeners() {
		llGiveFabulous.setOnClickListener(this);
		rl_red_zan.setOnClickListener(v -> {
			// Scrolls to 300 px above the comment list before sending the like request.
			scll.smoothScrollTo(0, mListviewComment.getTop() - 300);
			connectDZ();
		});
		rl_atten.setOnClickListener(v -> {
			// Wrapped in try because zxinfo may not be loaded yet. A tap before the article data
			// arrives is logged instead of crashing.
			try {
				Intent intent2 = new Intent(this, PersonalDetailsActivity.class);
				intent2.putExtra("memberid", zxinfo.getData().get(0).getMember_ID());
				intent2.putExtra("UserGroupId", mUserGroupId);
				intent2.putExtra("AccountID", mAccountID);

				startActivity(intent2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		ri_img.setOnClickListener(view -> {
			try {
				Intent intent2 = new Intent(this, PersonalDetailsActivity.class);
				intent2.putExtra("memberid", zxinfo.getData().get(0).getMember_ID());
				intent2.putExtra("UserGroupId", mUserGroupId);
				intent2.putExtra("AccountID", mAccountID);

				startActivity(intent2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		rl_red_share.setOnClickListener(arg0 -> {
			try {
				// PicUrl may hold several URLs joined by "|", and only the first becomes the
				// thumbnail. For example, "a.jpg|b.jpg" gives "a.jpg". An empty PicUrl falls back
				// to the default account drawable.
				String pc = zxinfo.getData().get(0).getPicUrl();
				UMWeb mWeb = new UMWeb(zxinfo.getData().get(0).getUrl());
				if (!pc.equals("")) {
					UMImage image = new UMImage(this, zxinfo.getData().get(0).getPicUrl().split("\\|")[0]);
					image.compressStyle = UMImage.CompressStyle.QUALITY;
					mWeb.setThumb(image);
				} else {
					mWeb.setThumb(new UMImage(this, R.drawable.accountdefault));
				}
				mWeb.setTitle(mStrTitle);
				// When the introduction is empty, the share description falls back to the title.
				mWeb.setDescription(zxinfo.getData().get(0).getIntroduction().equals("") ? mStrTitle : zxinfo.getData().get(0).getIntroduction());
				Log.d("分享", mStrTitle + zxinfo.getData().get(0).getUrl());
				ShareAction shareAction = new ShareAction(this).withMedia(mWeb)
						.withText(mStrTitle)
						.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
								SHARE_MEDIA.QZONE,
								SHARE_MEDIA.WEIXIN_CIRCLE,
								SHARE_MEDIA.WEIXIN_FAVORITE);
				// The custom board button is recognised by its label, so the branches below match
				// on mShowWord text. A renamed label must be changed in both places.
				shareAction.addButton("举报", "umeng_sharebutton_custom","jubao", "jubao");
				shareAction.setShareboardclickCallback((shareBoardlistener, share_media) -> {
					if (shareBoardlistener.mShowWord.equals("举报")){
						Intent intent1 = new Intent(this,NewWebActivity.class);
						intent1.putExtra("id",mArticel_ID);
						startActivity(intent1);
					}else if(shareBoardlistener.mShowWord.equals("我的粉丝")){
						if(SPUtils.getPrefString(this,"USER_ID","").equals("")){
							Intent intent = new Intent(this,NewLoginActivity.class);
							startActivity(intent);
						}else {
							String bit_auth = SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "");
							// An account counts as authenticated when BIT_AUTH is "True" or "1".
							// Any other value, including the empty default, is treated as not
							// authenticated.
							if (bit_auth.equals("True") || bit_auth.equals("1")) {
								//有认证
								Intent intent = new Intent(this, MyFansActivity.class);
								intent.putExtra("from","art");
								intent.putExtra("id",mArticel_ID);
								intent.putExtra("content_title",zxinfo.getData().get(0).getTitle());
								intent.putExtra("type","0");
								startActivity(intent);
							} else {
								// This share button only shows a toast to unauthenticated users,
								// while tv_share's handler opens the apply-auth dialog instead.
								Toast.makeText(this, getResources().getString(R.string.sccount_not_share_fans),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				else if(shareBoardlistener.mShowWord.equals("我的关注")){
						if(SPUtils.getPrefString(this,"USER_ID","").equals("")){
							Intent intent = new Intent(this,NewLoginActivity.class);
							startActivity(intent);
						}else {
							boolean bit_auth = SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True");
							if (bit_auth || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
								//有认证
								Intent intent = new Intent(this, MyFollowActivity.class);
								intent.putExtra("id",mArticel_ID);
								intent.putExtra("content_title",zxinfo.getData().get(0).getTitle());
								intent.putExtra("from","art");
								intent.putExtra("type","0");
								startActivity(intent);
							} else {
								Toast.makeText(this, getResources().getString(R.string.sccount_not_share_follow),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				else {
						// A second ShareAction sends the same web media to the platform picked on
						// the board. connectsweishare() runs only from onResult; errors and
						// cancels are ignored.
						new ShareAction(this).withMedia(mWeb).withText(mStrTitle)
								.setPlatform(share_media)
								.setCallback(new UMShareListener() {
									@Override
									public void onStart(SHARE_MEDIA share_media) {
									}

									@Override
									public void onResult(SHARE_MEDIA share_media) {
										connectsweishare();

									}

									@Override
									public void onError(SHARE_MEDIA share_media, Throwable throwable) {

									}

									@Override
									public void onCancel(SHARE_MEDIA share_media) {

									}
								}).share();
					}
			});
				shareAction.open();
			} catch (Exception e) {
				e.printStackTrace();
			}

		});
		tv_pl.setOnClickListener(view -> {
			if(SPUtils.getPrefString(ContentActivity.this,"USER_ID","").equals("")){

				Intent intent = new Intent(ContentActivity.this, NewLoginActivity.class);
				startActivity(intent);
			}else {
				show(member, "", "", "bottom", 0);
			}

		});
		linear_pl.setOnClickListener(view -> {
			if(SPUtils.getPrefString(ContentActivity.this,"USER_ID","").equals("")){
				Intent intent = new Intent(ContentActivity.this, NewLoginActivity.class);
				startActivity(intent);
			}else {
				show(member, "", "", "bottom", 0);
			}

		});
		tv_share.setOnClickListener(view -> {
			try {
				String pc = zxinfo.getData().get(0).getPicUrl();
				UMWeb mWeb = new UMWeb(zxinfo.getData().get(0).getUrl());
				if (!pc.equals("")) {
					UMImage image = new UMImage(this, zxinfo.getData().get(0).getPicUrl().split("\\|")[0]);
					image.compressStyle = UMImage.CompressStyle.QUALITY;
					mWeb.setThumb(image);
				} else {
					mWeb.setThumb(new UMImage(this, R.drawable.accountdefault));
				}
				mWeb.setTitle(mStrTitle);
				mWeb.setDescription(zxinfo.getData().get(0).getIntroduction().equals("") ? mStrTitle : zxinfo.getData().get(0).getIntroduction());
				Log.d("分享", mStrTitle + zxinfo.getData().get(0).getUrl());
				ShareAction shareAction = new ShareAction(this).withMedia(mWeb)
						.withText(mStrTitle)
						.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
								SHARE_MEDIA.QZONE,
								SHARE_MEDIA.WEIXIN_CIRCLE,
								SHARE_MEDIA.WEIXIN_FAVORITE);
				shareAction.addButton("举报", "umeng_sharebutton_custom","jubao", "jubao");
				shareAction.setShareboardclickCallback((share_board_item, share_media) -> {
					if (share_board_item.mShowWord.equals("举报")){
						Intent intent1 = new Intent(ContentActivity.this,NewWebActivity.class);
						intent1.putExtra("id",mArticel_ID);
						startActivity(intent1);
					}else if(share_board_item.mShowWord.equals("我的粉丝")){
						if(SPUtils.getPrefString(ContentActivity.this,"USER_ID","").equals("")){
							Intent intent = new Intent(ContentActivity.this,NewLoginActivity.class);
							startActivity(intent);
						}else {
							String bit_auth = SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "");
							if (bit_auth.equals("True") || bit_auth.equals("1")) {
								//有认证
								Intent intent = new Intent(ContentActivity.this,MyFansActivity.class);
								intent.putExtra("from","art");
								intent.putExtra("id",mArticel_ID);
								intent.putExtra("content_title",zxinfo.getData().get(0).getTitle());
								intent.putExtra("type","0");
								startActivity(intent);
							} else {
								// The dialog is created once on first need and reused for later
								// taps. Argument 2 is passed as-is.
								if (applyAuthDialog == null) {
									applyAuthDialog = new ApplyAuthDialog(ContentActivity.this);
								}
								applyAuthDialog.showAuthDialog(2);
							}
						}}
					else if(share_board_item.mShowWord.equals("我的关注")){
						if(SPUtils.getPrefString(ContentActivity.this,"USER_ID","").equals("")){
							Intent intent = new Intent(ContentActivity.this,NewLoginActivity.class);
							startActivity(intent);
						}else {
							String bit_auth = SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "");
							if (bit_auth.equals("True") || bit_auth.equals("1")) {
								//有认证
								Intent intent = new Intent(ContentActivity.this, MyFollowActivity.class);
								intent.putExtra("from","art");
								intent.putExtra("id",mArticel_ID);
								intent.putExtra("content_title",zxinfo.getData().get(0).getTitle());
								intent.putExtra("type","0");
								startActivity(intent);

							} else {
								if (applyAuthDialog == null) {
									applyAuthDialog = new ApplyAuthDialog(ContentActivity.this);
								}
								applyAuthDialog.showAuthDialog(2);
							}
						}}
					else {
						new ShareAction(ContentActivity.this).withMedia(mWeb).withText(mStrTitle)
								.setPlatform(share_media)
								.setCallback(new UMShareListener() {
									@Override
									public void onStart(SHARE_MEDIA share_media) {
									}

									@Override
									public void onResult(SHARE_MEDIA share_media) {
										connectsweishare();
									}

									@Override
									public void onError(SHARE_MEDIA share_media, Throwable throwable) {
									}

									@Override
									public void onCancel(SHARE_MEDIA share_media) {
									}
								}).share();
					}
				});
				shareAction.open();
			} catch (Exception e) {
				e.printStackTrace();
			}

		});
		tv_sc.setOnClickListener(view -> {
			// The label text is the favourite state: if it equals R.string.shoucang1 the tap
			// favourites, otherwise it unfavourites. Changing the string resource or setting the
			// label elsewhere changes which request is sent.
			if(getResources().getText(R.string.shoucang1).equals(tv_sc.getText().toString())) {
				connecs();
			}else {
				conneqxcs();
			}
		});
		btn_gz.setOnClickListener(view -> {
			// Same pattern as the favourite button: the follow state is read from the button text.
			// Only the follow path checks login; the unfollow path calls connectQXGZ() directly.
			if(getResources().getText(R.string.jiaguanzhu).equals(btn_gz.getText().toString())) {
				if(!SPUtils.getPrefString(ContentActivity.this,"USER_ID","").equals("")){
					try {
						connectGZ();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					Intent intent = new Intent(ContentActivity.this,NewLoginActivity.class);
					startActivity(intent);
				}
			}else {
				connectQXGZ();
			}
		});
		tv_shangyixia.setOnClickListener(view -> {


			// Rewarding needs a logged-in user (non-empty USER_ID); otherwise the login screen
			// opens.
			if (!SPUtils.getPrefString(ContentActivity.this,"USER_ID","").equals("")) {
				startActivity(new Intent(this, ARewardActivity.class).putExtra("id", mArticel_ID));
				return;
				} else {
				startActivity(new Intent(this, NewLoginActivity.class));
				return;
			}
		});
		tv_dz.setOnClickListener(view -> connectDZ());
		rl_red_commet.setOnClickListener(v -> {
			// Jumps without animation to 120 px above the comment list, a smaller offset than the
			// like button's 300.
			scll.scrollTo(0, mListviewComment.getTop() - 120);
		});

		mListviewDz.setOnItemClickListener((adapterView, view, i, l) -> {
			Intent intent = new Intent(this,FabulousListActivity.class);
			// NEW_TASK is set on the intent even though it is started from an Activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("ArticleID",mArticel_ID);
			startActivity(intent);
		});
		mImgPlay.setOnClickListener(this);
		mImgGuangGao.setOnClickListener(this);
		mImgFullScreen.setOnClickListener(this);
		mTvAdTime.setOnClickListener(this);
		// Tapping the video toggles the title, bottom bar, play button and player controls
		// together. When showing them, pending handler messages are cleared first so only one 5000
		// ms message 1001 is queued, and earlier taps cannot fire it early.
		this.findViewById(R.id.view_touch).setOnClickListener(v -> {
			if (mTvTvTitle.getVisibility() == View.VISIBLE) {
				mTvTvTitle.setVisibility(View.GONE);
				mRlTvBot.setVisibility(View.GONE);
				mImgPlay.setVisibility(View.GONE);
				exoPlayerManager.hideControllerView();
			} else {
				mTvTvTitle.setVisibility(View.VISIBLE);
				mRlTvBot.setVisibility(View.VISIBLE);
				mImgPlay.setVisibility(View.VISIBLE);
				exoPlayerManager.showControllerView();
				mHandler.removeCallbacksAndMessages(null);
				mHandler.sendEmptyMessageDelayed(1001, 5000);
			}
		});
		myAdapter.setOnItemClickListener((adapterHelper, view, i) -> {
			Intent inten2 = new Intent(this, PLActivity.class);
			// The key "article_id" carries the clicked comment's Member_ID, "s" carries the
			// comment's ID and "po" its position. The first "|" segment of PicUrl is sent as "sc",
			// and the whole comment list goes as "com". Nothing here is inside a try block, so
			// zxinfo and commments must already be loaded.
			inten2.putExtra("article_id", commments.getData().get(i).getMember_ID()).putExtra("mem", member).putExtra("nam", zxinfo.getData().get(0).getTitle()).putExtra("sc", zxinfo.getData().get(0).getPicUrl().split("\\|")[0]).putExtra("in", zxinfo.getData().get(0).getIntroduction()).putExtra("sa", zxinfo.getData().get(0).getUrl()).putExtra("s", commments.getData().get(i).getID()).putExtra("id",mArticel_ID).putExtra("com",commments).putExtra("UserGroupId",mUserGroupId).putExtra("AccountID",mAccountID).putExtra("UserId",SPUtils.getPrefString(getApplicationContext(),"USER_ID","")).putExtra("po",i);
			startActivity(inten2);
		});
	}


	/**
	 * Fetches the authentication state used by showAuthDialog. versionName stays "1.0" if the
	 * package lookup fails.
	 */
	private void getAuthState() {

		PackageManager pm = getPackageManager();
		versionName = "1.0";
		try {
			versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		NetModelImpl netModel = new NetModelImpl();
		Map<String, String> parames = new HashMap<>();
		parames.put("OP", "GetAuthenticationState_v2");
		parames.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
		parames.put("user_Group_ID", Constants.GROUPID);
		parames.put("Account_ID", Constants.ACCOUNT_ID);
		parames.put("APPType", "android");
		parames.put("PlantType", "1");
		parames.put("version", versionName);
		Log.e("Authentication=params", "" + parames);
		netModel.postNetValue(Constants.USER, parames, new NetConnectionBack() {

			@Override
			public void onSuccess(String response) {
				try {
					// A null or empty response is ignored. authState is replaced only when
					// errorCode is "200", so any other code keeps the previous value, which may be
					// null.
					if (response != null && !"".equals(response)) {
						JSONObject object = new JSONObject(response);
						Log.e("Authentication", "" + response);
						String code = object.getString("errorCode");
						if (code.equals("200")) {
							authState = new Gson().fromJson(response, AuthenticationStateBean.class);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String error) {
				// Network errors are only logged; authState is left unchanged.
				Log.e("TAGresponse", "" + error);

			}
		}, this);
	}

	private Dialog mDialogAuth;

	/**
	 * Builds a new non-cancelable dialog on every call and overwrites mDialogAuth. The user must
	 * press confirm or cancel to close it.
	 */
	private void showAuthDialog() {
		mDialogAuth = new Dialog(this);
		mDialogAuth.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogAuth.setCancelable(false);
		mDialogAuth.setCanceledOnTouchOutside(false);
		Window window = mDialogAuth.getWindow();
		// The content view must be set before findViewById, or the lookups return null.
		window.setContentView(R.layout.dialog_to_auth);
		TextView dialog_text = window.findViewById(R.id.dialog_text);
		View dialog_sure = window.findViewById(R.id.dialog_sure);
		View dialog_cancel = window.findViewById(R.id.dialog_cancel);
		mDialogAuth.show();

		dialog_text.setText("对不起，您尚未认证，没有相关权限，确认现在去认证吗？");
		dialog_sure.setOnClickListener(v -> {
			// A user who is not logged in gets the "mainactivity" pref set to "1" before being
			// sent to login.
			if (SPUtils.getPrefString(ContentActivity.this, "USER_ID", "").equals("")) {
				SPUtils.setPrefString(ContentActivity.this, "mainactivity", "1");
				Intent intent4 = new Intent(ContentActivity.this, NewLoginActivity.class);
				startActivity(intent4);
			} else {
				// No auth state fetched yet goes to the generic authentication screen. The return
				// skips the branches below, which would dereference null.
				if (authState == null) {
					startActivity(new Intent(ContentActivity.this, AuthenticateAccountActivity.class));
					mDialogAuth.dismiss();
					return;
				}
				if (authState.getErrorCode().equals("200")) {
					// Status 0 opens the fee application with the amounts, auth ID and news type.
					// Any other status shows the result screen.
					if (authState.getData().get(0).getInt_auth_status() == 0) {
						Intent intent = new Intent(ContentActivity.this, ApplyEnterPriseMoneyActivity.class);
						intent.putExtra("AmountName", authState.getData().get(0).getAmountName());
						intent.putExtra("Amount", authState.getData().get(0).getFunction_Amount());
						intent.putExtra("Amount_deposit", authState.getData().get(0).getFunction_Amount_deposit());
						intent.putExtra("authid", authState.getData().get(0).getAuthID() + "");
						intent.putExtra("int_type", authState.getData().get(0).getInt_type_news() + "");
						startActivity(intent);
					} else {
						Intent intent = new Intent(ContentActivity.this, AccountAuthenticationResultActivity.class);
						// The data item is passed as Serializable, so it must implement that
						// interface or this cast throws.
						intent.putExtra("authState", (Serializable) authState.getData().get(0));
						startActivity(intent);
					}

				} else if (authState.getErrorCode().equals("404")) {
					startActivity(new Intent(ContentActivity.this, AuthenticateAccountActivity.class));
				}

			}
			// Reached for every branch except the null-state return, including error codes other
			// than "200" and "404", which open nothing.
			mDialogAuth.dismiss();
		});
		dialog_cancel.setOnClickListener(v -> {
			mDialogAuth.dismiss();
		});
	}

	/**
	 * Each call replaces mProgressDialog with a new one. Back cancels it, but touches outside do
	 * not.
	 */
	private void showProgressDialog() {

		mProgressDialog = new ProgressDialog(ContentActivity.this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setMessage(getString(R.string.shareing));
		mProgressDialog.show();

	}

	private void dismissProgressDialog() {
		// Null check so dismissing before any dialog was shown does nothing.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}
}
