package com.lanteria.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.adapter.DzAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.FabulousListCallBack;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.FabulousListJson;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.widget.MyScrollview;
import com.zhy.http.okhttp.OkHttpUtils;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * Article detail screen. Favourites, praise and follow requests all depend on the logged-in user
 * id stored under USER_ID, and an empty id means logged out. Each request's onError is empty, so a
 * failed request leaves the on-screen state unchanged.
 */
public class ContentActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,MyScrollview.ISmartScrollChangedListener{

	private final Handler handler;
	private ProgressDialog mProgressDialog;
	protected String mArticel_ID;
	private Dialog mDialogRelease;
	private EditText mEtComment;
	private Bitmap[] bitmaps;
	private String[] array;
	private LinearLayout lvp;
	private ImageView[] tips;
	private ImageView[] mView;
	private ViewPager vp;
	private View mTvRelease;
	private TextView tv_sc,tv_dz,tv_red_zan;
	private ImageView mImgTitleSc;
	private ImageView iv_zan;
	private LinearLayout llGiveFabulous;
	private ArrayList<String> mListDz;
	private DzAdapter mAdapterDz;
	private int mPraiseNum;
	private TextView tvGiveFabulous;
	private Button btn_gz;
	private ZXInfo zxinfo;

	public class MyvpAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// The reported count is effectively endless so the pager can swipe forever. Real pages
			// repeat by position % mView.length, which requires mView to be non-empty.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mView[position % mView.length], 0);
			return mView[position % mView.length];
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mView[position % mView.length]);
		}
	}

	private void showProgress() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The dialog can be dismissed with Back but not by touching outside it.
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
	}

	private void getFabulousHeadImageList() {
		Log.d("点赞列表", "....");

		RequestParams re = new RequestParams(this);
		re.put("OP", "GetArticlePraise");
		re.put("Articel_ID",mArticel_ID);
		OkHttpUtils.post().params(re).url(Constants.LIVEZX).build().execute(new FabulousListCallBack() {
			@Override
			public void onError(Call call, Exception e, int i) {

			}

			@Override
			public void onResponse(FabulousListJson comment, int i) {
				if (comment != null) {
					// A 200 response must carry at least one row, because the total praise count
					// is read from the first row.
					if (comment.getErrorCode().equals("200")) {

						Log.d("点赞列表", comment.getData().toString());

						tvGiveFabulous.setText(comment.getData().get(0).getRecordCount()+getString(R.string.n_people_praised));
						// The list is cleared first so that refreshing after a new praise does not
						// append duplicate avatars.
						mListDz.clear();
						for (int j = 0; j < comment.getData().size(); j++) {
							FabulousListJson.DataBean data = comment.getData().get(j);
							String liveListUrl = data.getHeadimgurl();
							mListDz.add(liveListUrl);
							mAdapterDz.notifyDataSetChanged();
							findViewById(R.id.linear_dzr).setVisibility(View.VISIBLE);
							findViewById(R.id.viewdianzan).setVisibility(View.VISIBLE);
						}
					}else{
						Log.d("ErrorCode", "请求失败，请重试");
					}
				}
			}



		});
	}

	private void connecs(){
		// A logged-out user is sent to the login screen instead.
		if(!SPUtils.getPrefString(this, "USER_ID","").equals("")){
		RequestParams re = new RequestParams(this);
		re.put("OP", "ArticleAttention");
		re.put("Articel_ID",mArticel_ID);
		re.put("Member_ID",SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
		OkHttpUtils.post().params(re).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
			@Override
			public void onError(Call call, Exception e, int i) {
			}

			@Override
			public void onResponse(Status status, int i) {
				if(status!=null){
					if(status.getErrorCode().equals("200")){
						tv_sc.setText(getResources().getText(R.string.yishoucang));
						ToastUtils.showToast(ContentActivity.this,getResources().getString(R.string.yishoucang));
						tv_sc.setTextColor(0xFFFF0000);
						Drawable drawable1 = getResources().getDrawable(R.drawable.lx_s11c);
						// setCompoundDrawables draws nothing unless bounds are set, so the
						// intrinsic size is applied here.
						drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
						tv_sc.setCompoundDrawables(drawable1, null, null, null);
						mImgTitleSc.setImageResource(R.drawable.item_sc_1);
					}

				}
			}
		});
		}else{
			Intent intent =new Intent(this,NewLoginActivity.class);
			startActivity(intent);
		}
	}

	private void conneqxcs(){
		if(!SPUtils.getPrefString(this, "USER_ID","").equals("")){
			RequestParams re = new RequestParams(this);
			re.put("OP", "ArticleAttention_Del");
			re.put("Articel_ID",mArticel_ID);
			re.put("Member_ID",SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
			OkHttpUtils.post().params(re).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
				@Override
				public void onError(Call call, Exception e, int i) {

				}

				@Override
				public void onResponse(Status status, int i) {
					if(status!=null){
						if(status.getErrorCode().equals("200")){
							tv_sc.setText(getResources().getText(R.string.shoucang1));
							tv_sc.setTextColor(0xFF000000);
							Drawable drawable1 = getResources().getDrawable(R.drawable.lxs_sc);
							drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
							tv_sc.setCompoundDrawables(drawable1, null, null, null);
							mImgTitleSc.setImageResource(R.drawable.item_sc_0);
						}
					}
				}
			});
		}else{
			Intent intent =new Intent(this,NewLoginActivity.class);
			startActivity(intent);
		}
	}


	/**
	 * The share is only recorded. The response is ignored, and no login check is made, so USER_ID
	 * may be sent empty.
	 */
	final void connecaa() {
		RequestParams re = new RequestParams(this);
		re.put("OP", "Article_Share");// 接口传值
		re.put("Articel_ID", mArticel_ID);
		re.put("Member_Id", SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
		OkHttpUtils.post().params(re).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
			@Override
			public void onError(Call call, Exception e, int i) {

			}

			@Override
			public void onResponse(Status status, int i) {

			}
		});
	}

	/**
	 * 大图预览
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	private void connectGZ(){
		// Unlike the other actions, this one does nothing when logged out. zxinfo must already
		// hold at least one row, whose Member_ID is the author to follow.
		if(!SPUtils.getPrefString(this, "USER_ID","").equals("")){
			RequestParams re = new RequestParams(this);
			re.put("OP", "AddAttention");
			re.put("Member_ID",SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
			re.put("Member_ID_Friend",zxinfo.getData().get(0).getMember_ID());
			re.put("Name",SPUtils.getPrefString(getApplicationContext(),"username",""));
			// Follow requests go to LIVEURL, while article actions go to LIVEZX.
			OkHttpUtils.post().params(re).url(Constants.LIVEURL).build().execute(new StatusCallBack() {
				@Override
				public void onError(Call call, Exception e, int i) {

				}

				@Override
				public void onResponse(Status status, int i) {
					if(status!=null){
						if(status.getErrorCode().equals("200")){
							btn_gz.setText(getResources().getText(R.string.yiguanzhu));
							btn_gz.setTextColor(getResources().getColor(com.lanteria.app.R.color.gray));
							btn_gz.setBackgroundResource(R.drawable.content_gz_bg_0);
						}
					}
				}
			});
		}
	}

	private void connectQXGZ(){
		if(!SPUtils.getPrefString(this, "USER_ID","").equals("")) {
			// Exceptions raised while building the request, such as when zxinfo is not loaded, are
			// only printed, and the button keeps its current state.
			try {
				RequestParams re = new RequestParams(this);
				re.put("OP","DelAttention");
				re.put("Member_ID",SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
				re.put("Member_ID_Friend",zxinfo.getData().get(0).getMember_ID());
				OkHttpUtils.post().params(re).url(Constants.LIVEURL).build().execute(new StatusCallBack() {
					@Override
					public void onError(Call call, Exception e, int i) {

					}

					@Override
					public void onResponse(Status status, int i) {
						if(status!=null){
							if(status.getErrorCode().equals("200")){
								btn_gz.setText(getResources().getText(R.string.jiaguanzhu));
								btn_gz.setTextColor(getResources().getColor(com.lanteria.app.R.color.white));
								btn_gz.setBackgroundResource(R.drawable.content_gz_bg);
							}
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Intent intent =new Intent(this,NewLoginActivity.class);
			startActivity(intent);
		}
	}


	private void connectDZ(){
		if(!SPUtils.getPrefString(this, "USER_ID","").equals("")){
		RequestParams re = new RequestParams(this);
		re.put("OP", "Article_Praise");// 接口传值
		re.put("Articel_ID", mArticel_ID);
		re.put("Member_Id", SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
		OkHttpUtils.post().params(re).url(Constants.LIVEZX).build().execute(new StatusCallBack() {

			@Override
			public void onError(Call call, Exception e, int i) {
			}

			@Override
			public void onResponse(Status status, int i) {
				Log.e("ContentActivity", "onResponse: ==" +  re );
				if(status!=null){
					// This is recorded for any non-null response, before the error code is
					// checked.
					UserInfoUtils.articlePraise(getApplicationContext(),mArticel_ID );
					if(status.getErrorCode().equals("200")){
						llGiveFabulous.setVisibility(View.VISIBLE);
						// The local count only goes up on success. For example, reaching 100 shows
						// "99+" in smaller text, and 42 shows "42".
						mPraiseNum = mPraiseNum+1;
						if(mPraiseNum>0){
							tv_red_zan.setVisibility(View.VISIBLE);
						}
						if(mPraiseNum>99){
							tv_red_zan.setText("99+");
							tv_red_zan.setTextSize(6);
						}else {
							tv_red_zan.setText(""+mPraiseNum);
						}
						tv_dz.setText(getResources().getText(R.string.yidianzan));
						tv_dz.setTextColor(0xFFFF0000);

						Drawable drawable2 = getResources().getDrawable(R.drawable.lx_dz);
						Drawable drawable3 = getResources().getDrawable(R.drawable.lx_dzz);
						// The filled icon is drawn at the size of the outline icon, so both states
						// take the same space.
						drawable3.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
						tv_dz.setCompoundDrawables(drawable3, null, null, null);
						iv_zan.setImageResource(R.drawable.lx_dzz);
						// This reloads the avatar list so that the new praiser appears.
						getFabulousHeadImageList();

					}else{
						// A non-200 reply is shown as already praised. The button switches to the
						// praised look and a toast says so, but the count is not changed.
						tv_dz.setText(getResources().getText(R.string.yidianzan));
						Drawable drawable2 = getResources().getDrawable(R.drawable.lx_dz);
						Drawable drawable3 = getResources().getDrawable(R.drawable.lx_dzz);
						drawable3.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
						tv_dz.setCompoundDrawables(drawable3, null, null, null);
						tv_dz.setTextColor(0xFFFF0000);
						iv_zan.setImageResource(R.drawable.lx_dzz);
						Toast.makeText(ContentActivity.this, R.string.have_praised, Toast.LENGTH_SHORT).show();
					}

				}
			}
		});
		}else{

			Intent intent =new Intent(this,NewLoginActivity.class);
			startActivity(intent);
		}
	}

	private void downCP() {
		// This is sized to array.length. Each finished load posts a message with what = 1 carrying
		// only the drawable, with no index, and loads may finish in any order.
		bitmaps = new Bitmap[array.length];
		for (int i = 0; i < array.length; i++) {
			Glide.with(getApplicationContext()).load(array[i]).into(new CustomTarget<Drawable>() {
				@Override
				public void onLoadCleared(Drawable resource) {

				}

				@Override
				public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

					Message msg = new Message();
					msg.obj = resource;
					msg.what = 1;
					handler.sendMessage(msg);
				}
			});
		}
	}

	private void showCP()
	{
		mDialogRelease = new Dialog(ContentActivity.this, R.style.ActionSheetDialogStyle);

		View inflate = LayoutInflater.from(ContentActivity.this).inflate(R.layout.item, null);
		vp = (ViewPager) inflate.findViewById(R.id.vp);
		lvp = (LinearLayout) inflate.findViewById(R.id.ll_vp);

		// The tips, mView and bitmaps arrays all follow array.length, so each page has exactly one
		// indicator dot.
		tips = new ImageView[array.length];
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(ContentActivity.this);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(10, 10);
			imageView.setLayoutParams(layoutParams);
			tips[i] = imageView;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams2.leftMargin = 5;
			layoutParams2.rightMargin = 5;

			// 指示点放在指示器布局中
			lvp.addView(imageView, layoutParams2);
		}

		mView = new ImageView[array.length];
		for (int i = 0; i < mView.length; i++) {
			ImageView imageView = new ImageView(ContentActivity.this);
			mView[i] = imageView;
			imageView.setImageBitmap(bitmaps[i]);
		}
		vp.setAdapter(new MyvpAdapter());
		vp.addOnPageChangeListener(this);
		// This starts at a multiple of the page count, so the first image and tips[0] line up and
		// swiping left works at once. For example, 3 images start at 300, and 300 % 3 = 0.
		vp.setCurrentItem(mView.length * 100);

		Display d = ContentActivity.this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
		int width = d.getWidth();
		int height = d.getHeight();
		ViewGroup.LayoutParams re = new ViewGroup.LayoutParams(width, height);

		mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogRelease.setContentView(inflate, re);
		Window dialogWindow = mDialogRelease.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// With bottom gravity, y is the offset up from the bottom edge, 20 px here.
		lp.y = 20;
		dialogWindow.setAttributes(lp);
		mDialogRelease.show();
	}

	public void show(String commentsMemberId, String replyName, String articleCommentsId, String type, int postion) {
		mDialogRelease = new Dialog(ContentActivity.this, R.style.ActionSheetDialogStyle);
		mDialogRelease.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View inflate = LayoutInflater.from(ContentActivity.this).inflate(R.layout.dialog_content, null);
		mEtComment = (EditText) inflate.findViewById(R.id.et_nr);
		mTvRelease = inflate.findViewById(R.id.btn_fb);
		if(!replyName.equals("")){
			mEtComment.setText("//@" + replyName + ": ");
		}
		// This is set before the watcher is attached. The prefilled reply text never passes
		// through the watcher, so this listener stays until the first edit.
		mTvRelease.setOnClickListener(v -> {
			cont(commentsMemberId, articleCommentsId, type, postion);
		});

		mEtComment.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.e("ContentActivity", s.toString());
				// Empty text greys the send button and removes its listener. Any text restores
				// both.
				if (s.toString().equals("")) {
					mTvRelease.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_0));
					mTvRelease.setOnClickListener(null);
				} else {
					mTvRelease.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_fb_1));
					mTvRelease.setOnClickListener(v -> cont(commentsMemberId, articleCommentsId, type, postion));
				}
			}
		});
		// 获取屏幕的宽
		Display d = ContentActivity.this.getWindowManager().getDefaultDisplay();
		int width = d.getWidth();
		ViewGroup.LayoutParams re = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

		mDialogRelease.setContentView(inflate, re);

		mEtComment.setFocusable(true);
		mEtComment.setFocusableInTouchMode(true);
		mEtComment.requestFocus();
		/*
		 * dialog自动弹出底部 -----------参数配置--------
		 */
		Window dialogWindow = mDialogRelease.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		// Clearing this lets the dialog window take input-method focus, so the soft keyboard can
		// appear over it.
		dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		mEtComment.setFocusableInTouchMode(true);
		mEtComment.requestFocus();
		Log.e("tag1", mEtComment.hasFocus() + "");
		// The keyboard request is delayed until after show() below has attached the dialog window
		// and focus has settled. Asking earlier has no window to show the keyboard for.
		new Handler().postDelayed(() -> {
			Log.e("tag3", mEtComment.hasFocus() + "");
			InputMethodManager inputManager = (InputMethodManager) mEtComment.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mEtComment, 0);
		}, 100);

		mDialogRelease.show();
	}

}
