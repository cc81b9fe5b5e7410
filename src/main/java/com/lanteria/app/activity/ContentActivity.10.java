package com.lanteria.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.video.ShowTakeGoodUtils;
import com.lanteria.app.adapter.VoteAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.VoteItemBean;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.Density;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.widget.MyScrollview;
import com.lanteria.app.widget.ShareTypeView;
import com.lanteria.app.widget.jcplayer.JCVideoPlayer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one article's dynamic form fields, fee options, voting and video playback. Page and scroll
 * callbacks come in through the listener interfaces.
 */
public class ContentActivity extends BaseActivity implements
    View.OnClickListener, ViewPager.OnPageChangeListener, MyScrollview.ISmartScrollChangedListener{
	/**
	 * This is static, so its value is shared by every instance. It caps how many vote options can
	 * be sent in one request.
	 */
	public static int mVoteType;
	private ExoUserPlayer exoPlayerManager;
	private boolean flagIsFirst;
	private ZXInfo getArticlInfo;
	private VoteAdapter mAdapterVote;
	protected String mArticel_ID;
	private String mCosts;
	private LinearLayout mLinerTxRbCbx;
	private ArrayList<Object> mListVote;
	private View mReGuangGao;
	private ShareTypeView mShareTypeView;
	private View mTvSeeMore;
	private JCVideoPlayer mVideoView;
	private View rlVideoTv;
	private View rlVideoView;
	private ShowTakeGoodUtils showTakeGoodUtils;
	long lastClickTime;
	private String int_type;
	private String vodUrl;
	private final List<String> mListActive;
	private final List<String> mListType;
	private final List<View> mListLayout;
	private int mTimeGuangGao;
	private String mVideoPicUrl;
	private String mVideoTitle;
	private boolean flagIsLive;
	private String mUserGroupId;
	private String mAccountID;
	private String mPayMoney;
	private final Handler mHandler;
	private long MIN_DELAY_TIME;
	private int isBack;

	private void initDynamicLayout() {
		try {
			for (int i = 0; i < mListActive.size(); i++) {
				List<RadioButton> list = new ArrayList<>();
				List<CheckBox> listCB = new ArrayList<>();
				String activity = mListActive.get(i);
				if (activity.length() > 0) {
					// Each entry is "type:rest" and is split on ':'. An entry with no colon throws
					// here, and the outer catch then stops the rest of the form from being built.
					String type = activity.split("\\:")[0].trim();
					String strFull = activity.split("\\:")[1];
                    switch (type) {
                        case "radio": {
                            View view = LayoutInflater.from(this).inflate(R.layout.grid_item_active_radio, null);
                            RadioButton btn1 = view.findViewById(R.id.rb_item0);
                            RadioButton btn2 = view.findViewById(R.id.rb_item1);
                            RadioButton btn3 = view.findViewById(R.id.rb_item2);
                            RadioButton btn4 = view.findViewById(R.id.rb_item3);
                            RadioButton btn5 = view.findViewById(R.id.rb_item4);
                            RadioButton btn6 = view.findViewById(R.id.rb_item5);
                            RadioButton btn7 = view.findViewById(R.id.rb_item6);
                            RadioButton btn8 = view.findViewById(R.id.rb_item7);
                            RadioButton btn9 = view.findViewById(R.id.rb_item8);
                            RadioButton btn10 = view.findViewById(R.id.rb_item9);
                            list.add(btn1);
                            list.add(btn2);
                            list.add(btn3);
                            list.add(btn4);
                            list.add(btn5);
                            list.add(btn6);
                            list.add(btn7);
                            list.add(btn8);
                            list.add(btn9);
                            list.add(btn10);
                            TextView tvTltle = view.findViewById(R.id.tv_active_title);
                            RadioGroup radioGroup = view.findViewById(R.id.rg_active_option);
                            // Radio and checkbox entries are "type:Title>A、B、C". For example,
                            // "radio:Size>S、M、L" gives the title "Size" and three visible buttons.
                            // Only the part between the first and second colon is used.
                            String title = activity.split("\\:")[1].split("\\>")[0];
                            String strAct = activity.split("\\:")[1].split("\\>")[1];
                            String[] acts = strAct.split("\\、");
                            tvTltle.setText(title);
                            radioGroup.setVisibility(View.VISIBLE);
                            // The layout has ten fixed buttons, so an entry can have at most ten
                            // options. An eleventh option throws and stops the rest of the form
                            // from being built.
                            for (int j = 0; j < acts.length; j++) {
                                list.get(j).setVisibility(View.VISIBLE);
                                list.get(j).setText(acts[j]);
                            }
                            mLinerTxRbCbx.addView(view);
                            // mListType and mListLayout grow together, so the same index pairs a
                            // field's type with its inflated view. Keep both adds in every branch.
                            mListType.add(type);
                            mListLayout.add(view);
                            break;
                        }
                        case "text":
                            View view = LayoutInflater.from(this).inflate(R.layout.grid_item_active_text, null);
                            EditText etActive = view.findViewById(R.id.et_active);
                            TextView tvTitle = view.findViewById(R.id.tv_active_title);
                            etActive.setVisibility(View.VISIBLE);
                            // strFull already excludes everything after the second colon, so
                            // strings[0] is the whole of strFull.
                            String[] strings = strFull.split("\\:");
                            String title = strings[0];
                            tvTitle.setText(title);
                            mListType.add(type);
                            mListLayout.add(view);
                            mLinerTxRbCbx.addView(view);
                            break;
                        case "checkbox":
                            View viewCBox = LayoutInflater.from(this).inflate(R.layout.grid_item_active_checkbox, null);
                            CheckBox btn1CB = viewCBox.findViewById(R.id.cbx_item0);
                            CheckBox btn2CB = viewCBox.findViewById(R.id.cbx_item1);
                            CheckBox btn3CB = viewCBox.findViewById(R.id.cbx_item2);
                            CheckBox btn4CB = viewCBox.findViewById(R.id.cbx_item3);
                            CheckBox btn5CB = viewCBox.findViewById(R.id.cbx_item4);
                            CheckBox btn6CB = viewCBox.findViewById(R.id.cbx_item5);
                            CheckBox btn7CB = viewCBox.findViewById(R.id.cbx_item6);
                            CheckBox btn8CB = viewCBox.findViewById(R.id.cbx_item7);
                            CheckBox btn9CB = viewCBox.findViewById(R.id.cbx_item8);
                            CheckBox btn10CB = viewCBox.findViewById(R.id.cbx_item9);
                            listCB.add(btn1CB);
                            listCB.add(btn2CB);
                            listCB.add(btn3CB);
                            listCB.add(btn4CB);
                            listCB.add(btn5CB);
                            listCB.add(btn6CB);
                            listCB.add(btn7CB);
                            listCB.add(btn8CB);
                            listCB.add(btn9CB);
                            listCB.add(btn10CB);
                            TextView tvTltle1 = viewCBox.findViewById(R.id.tv_active_title);
                            LinearLayout layout = viewCBox.findViewById(R.id.linear_active_cbx);
                            String title1 = activity.split("\\:")[1].split("\\>")[0];
                            String strAct1 = activity.split("\\:")[1].split("\\>")[1];
                            String[] acts1 = strAct1.split("\\、");
                            tvTltle1.setText(title1);
                            layout.setVisibility(View.VISIBLE);
                            for (int j = 0; j < acts1.length; j++) {
                                listCB.get(j).setVisibility(View.VISIBLE);
                                listCB.get(j).setText(acts1[j]);
                            }
                            mListType.add(type);
                            mListLayout.add(viewCBox);
                            mLinerTxRbCbx.addView(viewCBox);
                            break;
                    }
				}
			}
			if (mCosts.length() > 0) {
				List<RadioButton> list = new ArrayList<>();
				List<TextView> listTv = new ArrayList<>();
				List<TextView> listLimit = new ArrayList<>();
				View view = LayoutInflater.from(this).inflate(R.layout.grid_item_active_fee, null);
                RadioButton btn1 = view.findViewById(R.id.rb_name0);
                RadioButton btn2 = view.findViewById(R.id.rb_name1);
                RadioButton btn3 = view.findViewById(R.id.rb_name2);
                RadioButton btn4 = view.findViewById(R.id.rb_name3);
                RadioButton btn5 = view.findViewById(R.id.rb_name4);
                RadioButton btn6 = view.findViewById(R.id.rb_name5);
                RadioButton btn7 = view.findViewById(R.id.rb_name6);
                RadioButton btn8 = view.findViewById(R.id.rb_name7);
                RadioButton btn9 = view.findViewById(R.id.rb_name8);
                RadioButton btn10 = view.findViewById(R.id.rb_name9);
				list.add(btn1);
				list.add(btn2);
				list.add(btn3);
				list.add(btn4);
				list.add(btn5);
				list.add(btn6);
				list.add(btn7);
				list.add(btn8);
				list.add(btn9);
				list.add(btn10);
				TextView moneyBtn1 = view.findViewById(R.id.tv_money0);
				TextView moneyBtn2 = view.findViewById(R.id.tv_money1);
				TextView moneyBtn3 = view.findViewById(R.id.tv_money2);
				TextView moneyBtn4 = view.findViewById(R.id.tv_money3);
				TextView moneyBtn5 = view.findViewById(R.id.tv_money4);
				TextView moneyBtn6 = view.findViewById(R.id.tv_money5);
				TextView moneyBtn7 = view.findViewById(R.id.tv_money6);
				TextView moneyBtn8 = view.findViewById(R.id.tv_money7);
				TextView moneyBtn9 = view.findViewById(R.id.tv_money8);
				TextView moneyBtn10 = view.findViewById(R.id.tv_money9);
				listTv.add(moneyBtn1);
				listTv.add(moneyBtn2);
				listTv.add(moneyBtn3);
				listTv.add(moneyBtn4);
				listTv.add(moneyBtn5);
				listTv.add(moneyBtn6);
				listTv.add(moneyBtn7);
				listTv.add(moneyBtn8);
				listTv.add(moneyBtn9);
				listTv.add(moneyBtn10);

				TextView tvLimit0 = view.findViewById(R.id.tv_limit0);
				TextView tvLimit1 = view.findViewById(R.id.tv_limit1);
				TextView tvLimit2 = view.findViewById(R.id.tv_limit2);
				TextView tvLimit3 = view.findViewById(R.id.tv_limit3);
				TextView tvLimit4 = view.findViewById(R.id.tv_limit4);
				TextView tvLimit5 = view.findViewById(R.id.tv_limit5);
				TextView tvLimit6 = view.findViewById(R.id.tv_limit6);
				TextView tvLimit7 = view.findViewById(R.id.tv_limit7);
				TextView tvLimit8 = view.findViewById(R.id.tv_limit8);
				TextView tvLimit9 = view.findViewById(R.id.tv_limit9);
				listLimit.add(tvLimit0);
				listLimit.add(tvLimit1);
				listLimit.add(tvLimit2);
				listLimit.add(tvLimit3);
				listLimit.add(tvLimit4);
				listLimit.add(tvLimit5);
				listLimit.add(tvLimit6);
				listLimit.add(tvLimit7);
				listLimit.add(tvLimit8);
				listLimit.add(tvLimit9);
				// For example, "Adult:50、0|Child:20、10" fills two rows. The first reads "￥ 50"
				// with no limit, and the second reads "￥ 20" with a limit of 10. There can be at
				// most ten fee options.
				String[] ss = mCosts.split("\\|");
				for (int i = 0; i < ss.length; i++) {
					String str = ss[i];
					String name = str.split("\\:")[0];
					// 格式：名称:金额、人数限制，人数限制为 0 表示不限人数
					String money = str.substring(str.indexOf(":") + 1, str.indexOf("、"));
					String limit = str.split("\\、")[1];
					list.get(i).setText(name);
					list.get(i).setVisibility(View.VISIBLE);
					listTv.get(i).setText("￥ " + money);
					listTv.get(i).setVisibility(View.VISIBLE);
  					String strLimit = getString(R.string.number_limit_hint_0) + limit + getString(R.string.number_limit_hint_1);
					if (limit.equals("0")) {
						listLimit.get(i).setText(R.string.number_no_limit);
					} else {
						listLimit.get(i).setText(strLimit);
					}
					listLimit.get(i).setVisibility(View.VISIBLE);

				}
				// Listeners go on all ten buttons, hidden ones included. Only one option stays
				// checked because every button is cleared before the tapped one is checked.
				for (int j = 0; j < list.size(); j++) {
					final int index = j;
					list.get(j).setOnClickListener(v -> {
						for (int k = 0; k < list.size(); k++) {
							list.get(k).setChecked(false);
						}
						list.get(index).setChecked(true);
						try{
							// This re-parses the same amount as the display above. If parsing
							// fails, mPayMoney keeps its previous value.
							mPayMoney = mCosts.split("\\|")[index].split("\\:")[1].split("\\、")[0];
						} catch(Exception e){
							e.printStackTrace();
						}
					});
				}
				// The fee block is recorded under the type "feeOption", after all the fields from
				// mListActive.
				mListType.add("feeOption");
				mListLayout.add(view);
				mLinerTxRbCbx.addView(view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void toVote() {
		String strID = "";
		String strName = "";
		for (int i = 0; i < mListVote.size(); i++) {
			VoteItemBean.Data data = (VoteItemBean.Data) mListVote.get(i);
			if (data.isSelect()) {
				strID = strID + data.getID() + "|";
				strName = strName + data.getVoteName() + "|";
			}
		}
		// If nothing is selected, no request is sent and the user sees a prompt instead.
		if (strID.length() > 0) {
			// Drop the trailing '|'. For example, selected IDs 3 and 7 build "3|7|" and send
			// "3|7".
			String substringID = strID.substring(0, strID.length() - 1);
			String substringName = strName.substring(0, strName.length() - 1);
			Map<String, String> map = new HashMap<>();
			map.put("OP", "Vote");
			map.put("Article_ID", mArticel_ID);
			map.put("user_Group_ID", mUserGroupId);
			map.put("Account_ID", mAccountID);
			map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
			map.put("Article_vote_ID", substringID);
			map.put("VoteName", substringName);
			// The request uses "zh" only when the locale's country is CN; every other country uses
			// "en".
			map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
			map.put("APPType", "android");
			map.put("PlantType", "1");
			int length = substringName.split("\\|").length;
			Log.e("ContentActivity", "length" + length);
			// The server is only called when the number of selections is within mVoteType.
			if(length>mVoteType){
				ToastUtils.showToast( this,getString(R.string.choose_hint)+mVoteType+getString(R.string.choose_hint_1));
			} else {
				OkHttpUtils.post().url(Constants.LIVEZX).params(map).build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						Log.e("ContentActivity", "" + e.toString());

					}

					@Override
					public void onResponse(String response, int id) {
						Log.e("ContentActivity", response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							if (jsonObject.getString("errorCode").equals("200")) {
								// On success the list is emptied and redrawn before initVote
								// reloads it, so old selections do not remain.
								mListVote.clear();
								mAdapterVote.notifyDataSetChanged();
								initVote();
							} else {
								ToastUtils.showToast(ContentActivity.this, jsonObject.getString("data"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}else {
			ToastUtils.showToast(this,"请至少选择一个选项");
		}

	}

	private void setVideoGood(int int_product, String id) {
		if (int_product == 1) {
			mVideoView.iv_mallCart.setVisibility(View.VISIBLE);
		} else {
			mVideoView.iv_mallCart.setVisibility(View.GONE);
		}
		// The click listener is set even when the cart icon is hidden. The popup helper is created
		// on the first tap and reused after that.
		mVideoView.iv_mallCart.setOnClickListener(v -> {
			if (showTakeGoodUtils == null) {
				showTakeGoodUtils = new ShowTakeGoodUtils(ContentActivity.this);
			}
			showTakeGoodUtils.showDescriptionPop(id);
		});
	}

	@Override
	protected void onResume() {
		ShowDialogUtils.dismissProgressDialog();
		mShareTypeView.dismissProgressDialog();

		Log.e("onResume", "int_type" + int_type);
		super.onResume();
		// The first resume only sets the flag. connect1 and GetArticleReward run on later resumes
		// only.
		if (flagIsFirst) {
			connect1();
			GetArticleReward();
		} else {
			flagIsFirst = true;
		}

		// While mTimeGuangGao is positive, the ad view is shown and no playback starts here.
		// onPause removes the same message.
		if(mTimeGuangGao>0){
			mReGuangGao.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(23245);
		}else{
			if (flagIsLive) {
				exoPlayerManager.startPlayer();
			} else {
				if (vodUrl == null) {
					vodUrl = "";
				}
				if (vodUrl.equals("")) {
					// With no VOD URL, the player starts only when int_type is "9". This throws if
					// int_type is null.
					if (int_type.equals("9")) {
						exoPlayerManager.startPlayer();
					}
				} else {
					if (vodUrl.contains("/") && vodUrl.contains(".")) {
						// 对文件名部分进行转码
						String str = vodUrl.substring(vodUrl.lastIndexOf("/")+1, vodUrl.lastIndexOf("."));
						String string = URLEncoder.encode(str);
						vodUrl = vodUrl.replace(str, string);
					}
				}
			}
		}
	}

	@Override
	protected void onPause() {
		// The player is paused before super.onPause(). Calling ivStart's click handler after
		// onPrepared is meant to toggle the video view's playback state.
		exoPlayerManager.onPause();
		if (mVideoView != null) {
			mVideoView.onPrepared();
			mVideoView.ivStart.callOnClick();
		}


		if(mTimeGuangGao>0){
			// This pairs with the message sent in onResume, so a delayed message is not handled
			// while the activity is paused.
			mHandler.removeMessages(23245);
		}
        super.onPause();
		// The app orientation is reset to "width" after the activity has paused.
		Density.setAppOrientation(this, "width");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// With RESULT_OK, data must be non-null and carry "url". The article info must have at
			// least one entry, because element 0 supplies the screen, product flag and ID.
			if (requestCode == 2020203) {
				Log.e("tag", "2020203");
				vodUrl = data.getStringExtra("url");
				data.getStringExtra("duration");
				mVideoTitle = data.getStringExtra("title");
				mVideoPicUrl = data.getStringExtra("picture");
			    rlVideoTv.setVisibility(View.GONE);
				rlVideoView.setVisibility(View.VISIBLE);

				// The same file-name encoding is used in onResume. The last '.' must come after
				// the last '/', or substring throws.
				String str = vodUrl.substring(vodUrl.lastIndexOf("/")+1, vodUrl.lastIndexOf("."));
				//需要对str进行转码
				String encode = URLEncoder.encode(str);
				vodUrl = vodUrl.replace(str, encode);
				mVideoView.setUp(vodUrl, mVideoTitle, ((ZXInfo.Data) getArticlInfo.getData().get(0)).getVideoScreen());
				mVideoView.setFromReview();
				mVideoView.ivStart.callOnClick();
				setVideoGood(((ZXInfo.Data) getArticlInfo.getData().get(0)).getInt_Product(),
						((ZXInfo.Data) getArticlInfo.getData().get(0)).getID());
				GlideUtils.loadPic(ContentActivity.this, mVideoPicUrl, mVideoView.ivThumb);
				mTvSeeMore.setVisibility(View.VISIBLE);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AnyEventType eventType) {
		// Only "splash" events are handled, and they store the event's position in isBack. All
		// other messages are ignored.
		if (eventType.getmMsg().equals("splash")) {
			isBack = eventType.getMposition();
		}

	}

	/** 两次点击间隔小于 MIN_DELAY_TIME 时返回 true */
	boolean isFastClick() {
		boolean flag = false;
		long currentClickTime = System.currentTimeMillis();
		if ((currentClickTime - lastClickTime) < MIN_DELAY_TIME) {
			flag = true;
		}
		// lastClickTime is updated even when the click counts as fast. Continuous tapping keeps
		// returning true until there is a gap of MIN_DELAY_TIME.
		lastClickTime = currentClickTime;
		return flag;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	public void setOnOritentionListener(int orientation, String from, String mVideoId, boolean isV) {
	}
}
