/*
 * Binds each trip row of a carpool list to an inflated layout and wires its buttons. getView fills
 * a ViewHolder from one TripListBean.Data. It then picks the row's labels and its action button
 * from the trip type and a state code. Passenger rows use the row's own state; driver rows use the
 * hosting activity's state. The chosen action is stored as an integer tag on the button, and
 * setListeners reads that tag on click to open a details screen. The cancel button goes through a
 * confirmation dialog to a network request, which removes the row and asks the activity to reload
 * on success.
 */
package com.lanteria.app.activity.carpool;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.TimeFormatUtilsPinChe;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.RatingBar;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the caller's list reference. cancelTrip removes items from that same list. The activity is
 * kept as a concrete MyTripListActivity because this adapter reads its mIntState and mTripId,
 * hides its mTvTongxing and calls its refreshList().
 */
class PassengerAdapter extends BaseAdapter {

	private final ArrayList<TripListBean.Data> mList;
	private final Context mContext;
	private final LayoutInflater mInflater;
	private final int mLayout;
	private final MyTripListActivity mActivity;

	/**
	 * Set from a row's destination and head image when the action tag is 1 or 4.
	 */
	private String mAddressInfo = "";
	private String mAddressX = "";
	private String mAddressY = "";

	private String mStrUrl = "";

	public PassengerAdapter(int layout, Context context, ArrayList<TripListBean.Data> list, MyTripListActivity activity) {
		this.mLayout = layout;
		this.mContext = context;
		this.mList = list;
		this.mInflater = LayoutInflater.from(context);
		this.mActivity = activity;

	}

	/**
	 * One row per list entry. An empty list shows no rows.
	 */
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	/**
	 * The id is just the position, so it changes when a row is removed.
	 */
	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Caches the child views found once per inflated row, so a recycled row needs no findViewById
	 * calls.
	 */
	class ViewHolder {
		TextView tvStartDay;// 乘客出行日期
		TextView tvStartTime;// 乘客出行时间
		ImageView imgGender;
		ImageView imgVip;
		CircleImageView imgHead;
		TextView tvName, tvStarNum, tvOrderNum, tvLabel, tvPrice, tvStartPoint, tvEndPoint;
		RatingBar ratingComment;
		TextView tvCarModel;

		TextView tvChengke;
		ImageView imgChengke;
		TextView tvChengkeNum;

		TextView tvHeavyNum;

		TextView tvHeavy;
		//按钮组
		ImageView imgBeCompany;
		ImageView imgMsg, imgAudio, imgPhone;
		TextView tvBeCompany;
		TextView tvCancleTrip;//取消行程

		AutoLinearLayout linearBeCompany;
		AutoLinearLayout linearStar;
		
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;

		// Views are looked up only when a new row is inflated. A recycled row gets its holder back
		// from the view tag set below.
		if (view == null) {
			viewHolder = new ViewHolder();
			// Inflated without a parent, so the layout's root layout params are not applied
			// against the ListView.
			view = mInflater.inflate(mLayout, null);
			viewHolder.imgHead = (CircleImageView) view.findViewById(R.id.img_head);
			viewHolder.imgVip = (ImageView) view.findViewById(R.id.img_vip);
			viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.imgGender = (ImageView) view.findViewById(R.id.img_gender);
			viewHolder.linearStar = (AutoLinearLayout) view.findViewById(R.id.linear_star);
			viewHolder.ratingComment = (RatingBar) view.findViewById(R.id.rating_comment);
			viewHolder.tvStarNum = (TextView) view.findViewById(R.id.tv_star_num);
			viewHolder.tvOrderNum = (TextView) view.findViewById(R.id.tv_order_num);
			viewHolder.tvCarModel = (TextView) view.findViewById(R.id.tv_car_model);
			viewHolder.tvStartDay = (TextView) view.findViewById(R.id.tv_start_day);
			viewHolder.tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
			viewHolder.imgChengke = (ImageView) view.findViewById(R.id.img_chengke);
			viewHolder.tvChengke = (TextView) view.findViewById(R.id.tv_chengke);
			viewHolder.tvChengkeNum = (TextView) view.findViewById(R.id.tv_chengke_num);
			viewHolder.tvHeavy = (TextView) view.findViewById(R.id.tv_heavy);
		
			viewHolder.tvHeavyNum = (TextView) view.findViewById(R.id.tv_heavy_num);
			viewHolder.tvStartPoint = (TextView) view.findViewById(R.id.tv_start_point);
			viewHolder.tvEndPoint = (TextView) view.findViewById(R.id.tv_end_point);
			viewHolder.tvPrice = (TextView) view.findViewById(R.id.tv_price);

			viewHolder.tvLabel = (TextView) view.findViewById(R.id.tv_label);
			viewHolder.imgPhone = (ImageView) view.findViewById(R.id.img_phone);

			viewHolder.imgAudio = (ImageView) view.findViewById(R.id.img_audio);//语音
			viewHolder.imgMsg = (ImageView) view.findViewById(R.id.img_msg);
			viewHolder.tvCancleTrip = (TextView) view.findViewById(R.id.tv_cancle_trip);

			viewHolder.linearBeCompany = (AutoLinearLayout) view.findViewById(R.id.linear_be_company);
			viewHolder.imgBeCompany = (ImageView) view.findViewById(R.id.img_be_company);
			viewHolder.tvBeCompany = (TextView) view.findViewById(R.id.tv_be_company);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		TripListBean.Data data = mList.get(position);
		viewHolder.tvName.setText(data.getName());
		GlideUtils.loadHead(mContext, data.getHeadimgurl(), viewHolder.imgHead);
		viewHolder.tvStartPoint.setText(data.getPlace_begin());
		viewHolder.tvEndPoint.setText(data.getPlace_End());

		// Sex "1" shows the male icon and "2" the female icon. Any other value hides the icon.
		if (data.getSex().equals("1")) {
			viewHolder.imgGender.setVisibility(View.VISIBLE);
			viewHolder.imgGender.setImageResource(R.drawable.gender_male);
		} else if (data.getSex().equals("2")) {
			viewHolder.imgGender.setVisibility(View.VISIBLE);
			viewHolder.imgGender.setImageResource(R.drawable.gender_female);
		} else {
			viewHolder.imgGender.setVisibility(View.GONE);
		}
		// The badge shows only when Bit_auth is exactly "1".
		if (data.getBit_auth().equals("1")) {
			viewHolder.imgVip.setVisibility(View.VISIBLE);
		} else {
			viewHolder.imgVip.setVisibility(View.GONE);
		}
		// An empty score clears the rating bar and number. A non-numeric, non-empty
		// score throws NumberFormatException.
		if (!data.getF_Score().equals("")) {
			float score = Float.valueOf(data.getF_Score());
			viewHolder.ratingComment.setStar(score);
			viewHolder.tvStarNum.setText(score + "");
		} else {
			viewHolder.ratingComment.setStar(0f);
			viewHolder.tvStarNum.setText("");
		}
		// Counts are concatenated as given. For example, 12 and 3 give "累计12单  |  取消3次".
		viewHolder.tvOrderNum.setText("累计" + data.getInt_Article_count_11() + "单" + "  |  "
				+ "取消" + data.getInt_Article_count_cancel_11() + "次");
		viewHolder.tvPrice.setText(data.getPrice() + "元");
		// A price of "0" or "0.00" is replaced by "面议" (negotiable). Other zero forms such as
		// "0.0" still show with "元".
		if (data.getPrice().equals("0") || data.getPrice().equals("0.00")) {
			viewHolder.tvPrice.setText("面议");
		}

		// The converted date is split on whitespace: the first token becomes the day and the
		// second the time. A result with no whitespace would make index 1 throw
		// ArrayIndexOutOfBoundsException.
		if (data.getPubDate_Begin().length() > 0) {
			String time1 = TimeFormatUtilsPinChe.getDate(mContext, data.getPubDate_Begin().replace("-", "/"));
			String time = time1.split(" ")[0];//2010/12/10
			String time2 = TimeFormatUtilsPinChe.getDate(mContext, data.getPubDate_Begin().replace("-", "/"));
			String time0 = time2.split("\\s")[1];//12：12
			viewHolder.tvStartDay.setText(time);
			viewHolder.tvStartTime.setText(time0);

		}

		// Listeners are re-bound on every call, so a recycled row's handlers always use the
		// current position.
		setListeners(position, viewHolder);
		// Resets the action area to visible, tag 0 and white text before the type switch. Branches
		// that don't set these values therefore don't inherit them from a recycled row.
		viewHolder.linearBeCompany.setVisibility(View.VISIBLE);
		viewHolder.imgBeCompany.setVisibility(View.VISIBLE);
		viewHolder.tvBeCompany.setTag(0);
		viewHolder.tvBeCompany.setTextColor(mContext.getResources().getColor(R.color.white));
		switch (data.getInt_type()) {
			case "1"://人找车：乘客
				viewHolder.tvChengke.setText("乘客");
				viewHolder.tvChengkeNum.setText(data.getNumber_People());
				viewHolder.imgChengke.setVisibility(View.VISIBLE);

				viewHolder.tvHeavy.setVisibility(View.GONE);
				viewHolder.tvHeavyNum.setVisibility(View.GONE);

				viewHolder.tvLabel.setText(R.string.renzhaoche);
				viewHolder.imgBeCompany.setImageResource(R.drawable.sure_to_company);
				viewHolder.imgPhone.setVisibility(View.VISIBLE);

				// The row's own Int_State selects the button text and the click tag. 0 and unknown
				// states give tag 0 (details), 11 gives tag 1, 16 gives tag 4, 17 gives tag 5, and
				// 18, 19 and 20 give tag 7. State 14 hides the button and leaves the tag at 0.
				switch (data.getInt_State()) {
					case "0"://发布行程
						viewHolder.imgBeCompany.setVisibility(View.VISIBLE);
						viewHolder.linearBeCompany.setBackgroundResource(R.drawable.shape_sure_to_company_0);
						viewHolder.tvBeCompany.setText("确认接TA出行");
						viewHolder.tvBeCompany.setTag(0);

						viewHolder.tvCancleTrip.setVisibility(View.GONE);
						viewHolder.imgPhone.setVisibility(View.GONE);
						viewHolder.tvCancleTrip.setVisibility(View.GONE);

						break;
					case "11"://已同意，去接TA
						viewHolder.linearBeCompany.setBackgroundResource(R.drawable.shape_sure_to_company_1);
						viewHolder.tvBeCompany.setText("去接TA");
						viewHolder.linearBeCompany.setVisibility(View.VISIBLE);

						viewHolder.imgBeCompany.setVisibility(View.GONE);
						viewHolder.tvBeCompany.setTag(1);
						viewHolder.tvCancleTrip.setVisibility(View.VISIBLE);
						break;
					case "14":
						viewHolder.linearBeCompany.setVisibility(View.GONE);
						viewHolder.tvCancleTrip.setVisibility(View.VISIBLE);
						break;
					case "16"://已上车，去送TA
						viewHolder.linearBeCompany.setBackgroundResource(R.drawable.shape_sure_to_company_1);
						viewHolder.tvBeCompany.setText("去送TA");
						viewHolder.imgBeCompany.setVisibility(View.GONE);
						viewHolder.tvBeCompany.setTag(4);
						viewHolder.tvCancleTrip.setVisibility(View.GONE);


						break;
					case "17":
						viewHolder.linearBeCompany.setBackgroundResource(R.drawable.shape_sure_to_company_1);

						viewHolder.tvCancleTrip.setVisibility(View.GONE);
						viewHolder.tvBeCompany.setText("乘客已送达");
						viewHolder.imgBeCompany.setVisibility(View.GONE);
						viewHolder.tvBeCompany.setTag(5);



						break;
					case "18":
					case "19":
					case "20"://完成

						viewHolder.linearBeCompany.setBackgroundResource(R.drawable.shape_sure_to_company_1);
						viewHolder.imgBeCompany.setVisibility(View.GONE);
						viewHolder.tvBeCompany.setText("已完成");
						viewHolder.tvBeCompany.setTag(7);
						viewHolder.tvCancleTrip.setVisibility(View.GONE);
						break;
					default:
						viewHolder.imgBeCompany.setVisibility(View.VISIBLE);
						viewHolder.linearBeCompany.setBackgroundResource(R.drawable.shape_sure_to_company_0);
						viewHolder.tvBeCompany.setText("确认接TA出行");
						viewHolder.tvBeCompany.setTag(0);
						viewHolder.tvCancleTrip.setVisibility(View.GONE);
						break;

				}
				viewHolder.tvCarModel.setVisibility(View.GONE);
				break;
			case "2"://车找人：车主
				viewHolder.tvChengke.setText("余座");
				// Empty counts are written back into the data object as "0", so the model itself
				// is changed by binding. A non-numeric count still throws NumberFormatException in
				// Integer.valueOf.
				if (data.getNumber_People_complete().equals("")){
					data.setNumber_People_complete("0");
				}
				if (data.getNumber_People().equals("")){
					data.setNumber_People("0");
				}
				// For example, Number_People "4" with Number_People_complete "1" shows 3 free
				// seats.
				int sum = Integer.valueOf(data.getNumber_People()) - Integer.valueOf(data.getNumber_People_complete());//余座=总数-已成功的
				viewHolder.tvChengkeNum.setText(sum + "");
				viewHolder.imgChengke.setVisibility(View.VISIBLE);

				viewHolder.tvHeavy.setVisibility(View.GONE);
				viewHolder.tvHeavyNum.setVisibility(View.GONE);


				viewHolder.tvLabel.setText(R.string.chezhaoren);
				viewHolder.imgBeCompany.setImageResource(R.drawable.pick_up_me);
				viewHolder.tvBeCompany.setText("请TA接我");
				viewHolder.tvBeCompany.setTag(0);

				viewHolder.tvCarModel.setVisibility(View.VISIBLE);
				viewHolder.tvCarModel.setText(data.getCar_Color() + " · " + data.getCar_Brand() + " · " + data.getCar_style());

				// Unlike passenger rows, driver rows are switched on the activity's trip state, so
				// every driver row in the list shows the same action. 14 gives tag 2, 16 gives tag
				// 6 with black text, and 18 gives tag 3. States not listed keep the reset values
				// set before the type switch.
				switch (mActivity.mIntState) {//行程的行程状态
					case "0"://发布行程

						viewHolder.imgPhone.setVisibility(View.GONE);
						viewHolder.tvCancleTrip.setVisibility(View.GONE);

						break;
					case "11"://TA已同意
						//隐藏请TA接我按钮
						viewHolder.linearBeCompany.setVisibility(View.GONE);
						viewHolder.tvCancleTrip.setVisibility(View.VISIBLE);

						break;
					case "14":
						viewHolder.linearBeCompany.setBackgroundResource(R.drawable.shape_sure_to_company_1);
						viewHolder.imgBeCompany.setVisibility(View.GONE);
						viewHolder.tvBeCompany.setText("确认上车");
						viewHolder.tvBeCompany.setTag(2);
						break;
					case "16":
						viewHolder.linearBeCompany.setBackgroundResource(R.drawable.shape_sure_to_company_2);
						viewHolder.imgBeCompany.setVisibility(View.GONE);
						viewHolder.tvBeCompany.setText("确认到达");
						viewHolder.tvBeCompany.setTextColor(mContext.getResources().getColor(R.color.black));
						viewHolder.tvBeCompany.setTag(6);
						//取消行程按钮隐藏
						viewHolder.tvCancleTrip.setVisibility(View.GONE);

						break;
					case "18":
						viewHolder.tvBeCompany.setTextColor(mContext.getResources().getColor(R.color.white));
						viewHolder.linearBeCompany.setBackgroundResource(R.drawable.shape_sure_to_company_1);
						viewHolder.imgBeCompany.setVisibility(View.GONE);
						//隐藏取消行程按钮
						viewHolder.tvCancleTrip.setVisibility(View.GONE);
						viewHolder.tvBeCompany.setText("确认到达");
						viewHolder.tvBeCompany.setTag(3);


						break;

				}

				break;
			// Cargo rows and cargo-driver rows keep tag 0, so their button always opens the
			// details screen.
			case "3"://货找车：货主
				viewHolder.tvChengke.setText("货物类别");
				viewHolder.imgChengke.setVisibility(View.GONE);
				viewHolder.tvHeavy.setVisibility(View.VISIBLE);
				viewHolder.tvHeavyNum.setVisibility(View.VISIBLE);
				viewHolder.tvLabel.setText(R.string.huozhaoche);
				viewHolder.imgBeCompany.setImageResource(R.drawable.help_transport);
				viewHolder.tvBeCompany.setText("帮TA拉货");
				viewHolder.tvCarModel.setVisibility(View.GONE);
				break;
			case "4"://车找货：车主
				viewHolder.tvChengke.setText("载重");
				viewHolder.imgChengke.setVisibility(View.GONE);
				viewHolder.tvHeavy.setVisibility(View.VISIBLE);
				viewHolder.tvHeavyNum.setVisibility(View.VISIBLE);
				viewHolder.tvLabel.setText(R.string.chezhaohuo);
				viewHolder.imgBeCompany.setImageResource(R.drawable.transport_goods);
				viewHolder.tvBeCompany.setText("请TA拉货");
				viewHolder.tvCarModel.setVisibility(View.VISIBLE);
				viewHolder.tvCarModel.setText(data.getCar_Color() + " · " + data.getCar_Brand() + " · " + data.getCar_style());

				break;

		}

		return view;
	}

	/**
	 * Each handler reads mList.get(position) at click time, not at bind time. After a removal and
	 * notifyDataSetChanged, rows are re-bound so the positions match again.
	 */
	private void setListeners(int position, ViewHolder viewHolder) {
		viewHolder.imgHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class).
						putExtra("memberid", mList.get(position).getMember_ID() + ""));
			}
		});
		viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class).
						putExtra("memberid", mList.get(position).getMember_ID() + ""));
			}
		});


		//tag：按钮状态 0 详情 1 去接TA 2 确认上车 3 确认到达 4 去送TA 5 乘客已送达 6 等车主确认到达 7 已完成
		viewHolder.tvBeCompany.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A view that was never bound through getView has no tag; defaulting to 0 keeps
				// the int cast below from failing on null.
				if (viewHolder.tvBeCompany.getTag() == null) {
					viewHolder.tvBeCompany.setTag(0);
				}
				// Tags 1, 4 and 5 pass the row's own trip ID to setTripState, while tags 2 and 3
				// pass the activity's mTripId. The state codes passed are "14", "16", "19", "17"
				// and "18" for tags 1, 2, 3, 4 and 5.
				switch ((int) viewHolder.tvBeCompany.getTag()) {
					case 0://详情页面
						toDetailsActivity(position);
						break;
					case 1://去接TA
						mAddressInfo = mList.get(position).getPlace_End();
						mAddressX = mList.get(position).getPlace_End_X();
						mAddressY = mList.get(position).getPlace_End_Y();
						mStrUrl = mList.get(position).getHeadimgurl();
						setTripState(mList.get(position).getID(), "1", "14",
								mList.get(position).getMember_ID(),
								mList.get(position).getMember_Trip_Invite_ID());
						break;
					case 2://跳到关联的详情页面，确认上车
						setTripState(mActivity.mTripId, "1", "16",
								mList.get(position).getMember_ID(),
								mList.get(position).getMember_Trip_Invite_ID());
						break;
					case 3://跳到关联的详情页面，确认到达
						setTripState(mActivity.mTripId, "1", "19",
								mList.get(position).getMember_ID(),
								mList.get(position).getMember_Trip_Invite_ID());
						break;
					case 4://去送TA
						mAddressInfo = mList.get(position).getPlace_End();
						mAddressX = mList.get(position).getPlace_End_X();
						mAddressY = mList.get(position).getPlace_End_Y();
						mStrUrl = mList.get(position).getHeadimgurl();

						setTripState(mList.get(position).getID(), "1", "17",
								mList.get(position).getMember_ID(),
								mList.get(position).getMember_Trip_Invite_ID());
						break;
					case 5://跳详情页面确认到达
						setTripState(mList.get(position).getID(), "1", "18",
								mList.get(position).getMember_ID(),
								mList.get(position).getMember_Trip_Invite_ID());
						break;
					// Tag 6 is set only for driver rows while the activity state is "16". It tells
					// the user to wait for the driver to confirm arrival.
					case 6:
						ToastUtils.showToast(mContext, "请车主先确认乘客已到达目的地");
						break;
					// Tag 7 marks a finished trip, so the click does nothing.
					case 7:

						break;
					default://条目的详情页面
						toDetailsActivity(position);
						break;

				}
			}
		});
		viewHolder.imgAudio.setOnClickListener(new View.OnClickListener() {//语音通话
			@Override
			public void onClick(View view) {

				// An empty stored IM password counts as not connected. A toast asks the user to
				// log in again instead of starting the call.
				if (SPUtils.getPrefString(mContext.getApplicationContext(), "IMPassword", "").equals("")) {
					ToastUtils.showToast(mContext,mContext.getResources().getString(R.string.chengxin)+"连接失败，请重新登录");

				} else {
					toAudioCall(mList.get(position).getMember_ID(), mList.get(position).getHeadimgurl(), mList.get(position).getName());
				}


			}
		});
		viewHolder.imgMsg.setOnClickListener(new View.OnClickListener() {//发消息
			@Override
			public void onClick(View view) {
				toSendMessage(mList.get(position).getMember_ID(), mList.get(position).getName());
			}
		});
		viewHolder.imgPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String mobile = mList.get(position).getMobile();
				toCallPhone(mobile);
			}
		});
		viewHolder.tvCancleTrip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String passengerTripId = "";
				// Passenger and cargo rows cancel using their own trip ID. Driver rows (types 2
				// and 4, and any other type) use the trip ID held by the activity.
				if (mList.get(position).getInt_type().equals("1") || mList.get(position).getInt_type().equals("3")) {
					//乘客、货主
					passengerTripId = mList.get(position).getID();
				} else {//车主
					passengerTripId = mActivity.mTripId;
				}

				showCancelDialog(position, passengerTripId);
			}
		});

	}

	/**
	 * 取消关联
	 */
	private void showCancelDialog(final int i, final String passengerTripId) {
		// The dialog is built by hand around the shared dialog_update layout, with only its hint
		// text changed.
		final Dialog dialog = new Dialog(mContext);
		Window window = dialog.getWindow();
		// The no-title feature must be requested before content is set on the window; Android
		// rejects requestFeature after content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setContentView(R.layout.dialog_update);


		View tvConfirm = window.findViewById(R.id.tv_confirm);
		View tvCancle = window.findViewById(R.id.tv_cancel);
		TextView tvHint = (TextView) window.findViewById(R.id.tv_hint);

		tvHint.setText("确定取消关联吗？");

		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog is closed before the request starts, so the request's success path
				// and toast run with no dialog on screen.
				dialog.dismiss();
				cancelTrip(i, passengerTripId);
			}
		});
		dialog.show();

	}

	/**
	 * 详情
	 */
	private void toDetailsActivity(int position) {
		// Opens the trip details screen keyed by the row's member ID and its invite ID, both sent
		// as strings.
		Intent intent = new Intent(mContext, CarForPeopleActivity.class);
		intent.putExtra("UserId", "" + mList.get(position).getMember_ID());
		intent.putExtra("From", "" + mList.get(position).getMember_Trip_Invite_ID());
		mContext.startActivity(intent);

	}

	/**
	 * 跳到关联的详情页面，只用到会员ID和邀请ID
	 */
	private void setTripState(String tripId, String actionType, String state, String memberId, String memberTripInviteId) {
		// Only memberId and memberTripInviteId go into the intent, under the same extras as
		// toDetailsActivity. As a result, every tag that calls this opens the same screen with the
		// same extras.
		Intent intent = new Intent(mContext, CarForPeopleActivity.class);
		intent.putExtra("UserId", "" + memberId);
		intent.putExtra("From", "" + memberTripInviteId);
		mContext.startActivity(intent);
	}

	/**
	 * 用手机打电话
	 *
	 * @param mobile
	 */
	private void toCallPhone(String mobile) {
		// ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
		// needed. FLAG_ACTIVITY_NEW_TASK lets the intent start even when mContext is not an
		// Activity.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// An empty number is only logged, and no dialer opens.
		if (mobile.equals("")) {
			Log.e("CustomerDetails", "获取用户手机号失败");
		} else {
			mContext.startActivity(intent);

		}
	}

	private void toAudioCall(String toChatUsername, String userpic, String userName) {
	}


	private void toSendMessage(String toChatUsername, String name) {
	}

	private void setBeginTime(ViewHolder viewHolder, TripListBean.Data data) {
		String beginTime = data.getPubDate_Begin();
		if (!beginTime.equals("")) {
			String beginDay = beginTime.split(" ")[0].replace("-", "/");
			Integer end = Integer.valueOf(beginDay.split("/")[2]);
			Integer today = Integer.valueOf(new SimpleDateFormat("yyyy/MM/dd").format(new Date()).split("/")[2]);
			viewHolder.tvStartDay.setText(beginDay.split("/")[1] + "/" + beginDay.split("/")[2]);
			viewHolder.tvStartTime.setText(beginTime.split(" ")[1].split("\\:")[0]
					+ ":" + beginTime.split(" ")[1].split("\\:")[1]);
		}
	}


	/**
	 * 取消关联
	 */
	private void cancelTrip(final int i, final String passengerTripId) {
		// The item is captured before the request, so removal on success is by object rather than
		// index. The correct row is removed even if the list shifted while the request was
		// pending.
		final TripListBean.Data item = mList.get(i);
		Map<String, String> map = new HashMap<>();
		map.put("OP", "CancelMyTripRelation");
		map.put("Account_ID", Constants.ACCOUNT_ID);
		map.put("user_Group_ID", Constants.GROUPID);
		map.put("ID", passengerTripId + "");
		// Member_ID is the signed-in user from preferences, while Member_Cancel_ID is the member
		// shown on the row.
		map.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
		//取消行程的用户ID
		map.put("Member_Cancel_ID", mList.get(i).getMember_ID());
		map.put("int_type", mList.get(i).getInt_type() + "");
		// The language is "zh" only when the device locale's country is CN, and "en" for every
		// other country.
		map.put("lang", "" + (mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
		map.put("APPType", "android");
		map.put("PlantType", "1");

		NetModelImpl netModel = new NetModelImpl();
		netModel.postNetValue(Constants.CAR_POOL, map, new NetConnectionBack() {
			@Override
			public void onSuccess(String value) {
				Log.e("tag", "" + value);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(value);
					// Only errorCode "200" removes the row that was taken when the cancel was
					// confirmed. The list is then refreshed from the activity.
					if (jsonObject.getString("errorCode").equals("200")) {
						mList.remove(item);
						notifyDataSetChanged();
						mActivity.mTvTongxing.setVisibility(View.GONE);
						mActivity.refreshList();
					}
					// The server's "data" message is shown whether or not the code was "200". A
					// reply that is not JSON, or that lacks either key, skips the toast and only
					// prints the stack trace.
					ToastUtils.showToast(mContext, jsonObject.getString("data"));
				} catch (JSONException e) {
					e.printStackTrace();
				}


			}

			@Override
			public void onError(String error) {
				// A failed request is only logged: the row stays and the user sees no message.
				Log.e("tag", "" + error);

			}
		}, mContext);

	}
}
