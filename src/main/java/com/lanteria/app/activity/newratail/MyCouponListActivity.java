/*
 * Shows the member's coupons as a paged list of flip cards loaded from the server. getMyCouponList
 * sets up the adapter on its first call and requests page CurrentIndex. Each reply is appended to
 * myCouponList, which is cleared first for page 1, and the adapter reads that list directly.
 * Pull-to-refresh resets to page 1, while the adapter's load-more callback and a scroll that rests
 * at the bottom both advance the page. A tap marks one card as flipped and fills its back with a
 * detail reply, taken from preferences keyed by coupon id or fetched and cached by couponDetail.
 * mRotatePos holds the tapped position until convert animates the flip, and taps are ignored until
 * then.
 */
package com.lanteria.app.activity.newratail;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.CustomLoadMoreView;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.CouponDetails;
import com.lanteria.app.moudel.MyCouponListBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.EasyFlipView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCouponListActivity extends BaseActivity implements View.OnClickListener {

	private ImageView img_dialog;
	private MyCouponListBean myCouponListBean;
	private RvCouponListAdapter rvCouponListAdapter;
	private Drawable drawableLose;
	private Drawable drawableget;
	private boolean slideToBottom;
	/**
	 * True while a page request is outstanding.
	 */
	private boolean mLoadingPage;
	private String mUserId = "";
	private final int PageSize = 10;
	/**
	 * One-based page number, raised before each further request and reset to 1 by refresh; a
	 * page-1 reply replaces the list instead of extending it.
	 */
	private int CurrentIndex = 1;
	private final int type = 0;
	private RecyclerView mRlCouponList;
	private SwipeRefreshLayout mSwipeRefreshWidget;
	private AutoRelativeLayout rlEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarCompat.transparencyBar(this);
		setContentView(R.layout.activity_my_coupon_list);
		mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
		drawableLose = getResources().getDrawable(R.drawable.coupon_lose_big);
		drawableget = getResources().getDrawable(R.drawable.coupon_get_big);

		initView();
		initData();
	}

	private void initData() {
		showImageView();
		getMyCouponList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back_trans:
				finish();
				break;
		}
	}

	/**
	 * 获取我的优惠券
	 */
	private final List<MyCouponListBean.Data> myCouponList = new ArrayList<>();
	/**
	 * -1 means no flip is pending; any other value is the adapter position whose flip convert has
	 * yet to animate.
	 */
	private int mRotatePos = -1;

	private void getMyCouponList() {
		// The adapter is created and bound only on the first call, and later calls reuse it.
		if (rvCouponListAdapter == null) {
			rvCouponListAdapter = new RvCouponListAdapter(0);
			rvCouponListAdapter.bindToRecyclerView(mRlCouponList);
			mRlCouponList.setLayoutManager(new LinearLayoutManager(this));

			rvCouponListAdapter.setLoadMoreView(new CustomLoadMoreView());
			mRlCouponList.setAdapter(rvCouponListAdapter);
		}

		rvCouponListAdapter.setOnLoadMoreListener(() -> {
			CurrentIndex++;
			getMyCouponList();

		}, mRlCouponList);

		rvCouponListAdapter.setOnItemClickListener((adapter, view, position) -> {
			// Taps made while an earlier flip is still pending are ignored.
			if (mRotatePos == -1) {
				mRotatePos = position;

				MyCouponListBean.Data data = myCouponList.get(position);
				// Because every flag is cleared first, the toggle always leaves the tapped card
				// flipped. For example, with row 0 flipped and row 2 tapped, row 2's flag ends up
				// true and row 0's false, and the rebind turns row 0 back while row 2 animates.
				for (int i = 0; i < myCouponList.size(); i++) {
					myCouponList.get(i).setFlagFlip(false);
				}
				data.setFlagFlip(!data.isFlagFlip());
				rvCouponListAdapter.notifyDataSetChanged();

				String couponDetailMsg = SPUtils.getPrefString
						(getApplicationContext(), data.getId() + "", "");
				// An empty string means no detail reply has been cached for this coupon id yet.
				if (couponDetailMsg.equals("")) {
					showImageView();
					couponDetail(view, data);
				} else {
					initBackData(view, couponDetailMsg);
				}
			}
		});
		PackageManager manager = getPackageManager();
		String appVersion = "1.0";
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			appVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		NetModelImpl netModel = new NetModelImpl();
		Map<String, String> params = new HashMap<>();
		params.put("OP", "GetMyCoupon");
		params.put("Member_ID", mUserId);
		Log.e("userid", mUserId);
		// Sends an empty string when no PARENT_ID is stored.
		params.put("Member_ID_Parent", "" + SPUtils.getPrefString(getApplicationContext(),"PARENT_ID",""));
		params.put("user_Group_ID", Constants.GROUPID);
		params.put("Account_ID", Constants.ACCOUNT_ID);
		params.put("CurrentIndex", CurrentIndex + "");
		params.put("PageSize", PageSize + "");
		params.put("type", type + "");
		params.put("version", appVersion);
		Configuration conf = getResources().getConfiguration();
		String country = conf.locale.getCountry();
		String lang_code = "";
		if (country.equals("CN")) {
			lang_code = "zh";
		} else {
			lang_code = "en";
		}
		params.put("lang", "" + lang_code);
		params.put("APPType", "android");
		params.put("PlantType", "1");
		// Set before the post and cleared in both callbacks, so the scroll listener does not start
		// a second page request while one is outstanding.
		mLoadingPage = true;
		netModel.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
			@Override
			public void onSuccess(String response) {
				mLoadingPage = false;
				hintImageView();
				mSwipeRefreshWidget.setRefreshing(false);
				rvCouponListAdapter.loadMoreEnd(false);
				Log.e("MyCouponListActivity=>>", response);
				try {
					Gson gson = new Gson();
					myCouponListBean = gson.fromJson(response, MyCouponListBean.class);
					if (myCouponListBean != null && myCouponListBean.getErrorCode().equals("200")) {
						rlEmpty.setVisibility(View.GONE);
						// A 200 reply with an empty data list leaves the shown list unchanged.
						if (myCouponListBean.getData().size() > 0) {
							if (CurrentIndex == 1) {
								myCouponList.clear();
							}
							myCouponList.addAll(myCouponListBean.getData());
							// The adapter is handed the same list object that its getItemCount
							// reads.
							rvCouponListAdapter.setNewData(myCouponList);
						}
					} else if (myCouponListBean != null && myCouponListBean.getErrorCode().equals("404")) {
						// A 404 for page 1 means there are no coupons, so the empty view is shown.
						// A 404 for a later page means the list is exhausted, so load-more is
						// ended.
						if (CurrentIndex == 1) {
							rlEmpty.setVisibility(View.VISIBLE);
						} else {
							rlEmpty.setVisibility(View.GONE);
							rvCouponListAdapter.loadMoreEnd();
						}
					} else {
						hintImageView();
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String error) {
				mLoadingPage = false;
				hintImageView();
				mSwipeRefreshWidget.setRefreshing(false);
				rvCouponListAdapter.loadMoreEnd(false);
				// A failed request shows the empty view whatever page was asked for.
				rlEmpty.setVisibility(View.VISIBLE);
				Log.e("TAGresponse", error);
			}
		}, MyCouponListActivity.this);

	}

	/**
	 * Posts to a different endpoint from the list request, with type fixed at "0" and the member
	 * id read again from preferences.
	 */
	private void couponDetail(View view, MyCouponListBean.Data data) {
		//我的优惠券详细
		NetModelImpl netModel = new NetModelImpl();
		Map<String, String> params = new HashMap<>();
		params.put("OP", "CouponDetail");
		params.put("user_Group_ID", Constants.GROUPID);
		params.put("Account_ID", Constants.ACCOUNT_ID);
		params.put("type", "0");
		params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
		params.put("CouponID", data.getId() + "");
		netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
			@Override
			public void onSuccess(String response) {
				Log.e("couponDetail", response + "");
				CouponDetails couponDetails = null;
				try {
					couponDetails = new Gson().fromJson(response, CouponDetails.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				// A reply that fails to parse or has no data is not cached, so the next tap on
				// this coupon asks the server again.
				if (couponDetails == null || couponDetails.getData() == null) {
					hintImageView();
					return;
				}
				// A response carrying data is stored as is, so later taps on this coupon skip the request.
				SPUtils.setPrefString(getApplicationContext(), data.getId() + "", response);
				// The tapped row may have been recycled meanwhile, so its view is looked up again.
				int pos = myCouponList.indexOf(data);
				RecyclerView.ViewHolder holder = pos == -1 ? null : mRlCouponList.findViewHolderForAdapterPosition(pos);
				if (holder != null) {
					initBackData(holder.itemView, response);
				} else {
					hintImageView();
				}
			}

			@Override
			public void onError(String error) {
				hintImageView();
				Log.e("couponDetail", error + "");
			}
		}, MyCouponListActivity.this);
	}

	/**
	 * Shows the loading image and spins it with a linear interpolator so the rotation speed stays
	 * constant.
	 */
	public void showImageView() {
		img_dialog.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.tip);
		//匀速动画
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		img_dialog.startAnimation(animation);// 开始动画

	}

	public void hintImageView() {
		img_dialog.clearAnimation();
		img_dialog.setVisibility(View.GONE);
	}

	private void initView() {
		ImageView mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);

		mRlCouponList = (RecyclerView) findViewById(R.id.rl_coupon_list);
		mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
		rlEmpty = (AutoRelativeLayout) findViewById(R.id.rl_empty);
		img_dialog = (ImageView) findViewById(R.id.img_dialog);
		AutoLinearLayout ll = (AutoLinearLayout) findViewById(R.id.ll);
		ll.setVisibility(View.GONE);
		mImgBackTrans.setOnClickListener(this);

		/**
		 * 监听recyclerview 的滑动事件，当滑动到底部时，加载更多
		 */
		mRlCouponList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Only a scroll that comes to rest at the bottom, while no page is already being
				// fetched (load-more asks as the list reaches its end), requests another page.
				slideToBottom = isSlideToBottom(mRlCouponList);
				if (slideToBottom && newState == RecyclerView.SCROLL_STATE_IDLE && !mLoadingPage) {
					CurrentIndex++;
					getMyCouponList();
				}
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});

		/**
		 * 使用SwipeRefreshLayout包裹，通过下拉刷新来刷新数据
		 */
		mSwipeRefreshWidget.setOnRefreshListener(() -> {
			//重新设置页码，重新获取最新的数据
			CurrentIndex = 1;
			getMyCouponList();

		});

	}

	/**
	 * RecyclerView 是否滑动到底部
	 */
	public static boolean isSlideToBottom(RecyclerView recyclerView) {
		if (recyclerView == null) {
			return false;
		}
		// The list is at its bottom when the visible extent plus the scroll offset reaches the
		// total range. For example, extent 800 plus offset 1200 reaches a range of 2000, but not a
		// range of 2100.
		if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
				>= recyclerView.computeVerticalScrollRange())
			return true;
		return false;

	}

	/**
	 * Fills the back-side views of the given row from a detail reply: the image from SNCode, plus
	 * SN, sale money and coupon name. It then hides the loading image and rebinds every row.
	 */
	private void initBackData(View view, String couponDetailMsg) {
		if (couponDetailMsg.equals("")) {
			return;
		}
		Gson gson = new Gson();
		CouponDetails couponDetails = gson.fromJson(couponDetailMsg,
				CouponDetails.class);
		GlideUtils.loadPic(MyCouponListActivity.this, couponDetails.getData().getSNCode() + "",
				(ImageView) view.findViewById(R.id.img_coupon));
		((TextView) view.findViewById(R.id.tv_quanma)).setText(couponDetails.getData().getSN() + "");
		((TextView) view.findViewById(R.id.tv_coupon_sale_money_back)).setText(couponDetails
				.getData().getCouponSaleMoney() + "");
		((TextView) view.findViewById(R.id.tv_couponname_back)).setText(couponDetails
				.getData().getCouponName() + "");
		hintImageView();
		rvCouponListAdapter.notifyDataSetChanged();
	}

	class RvCouponListAdapter extends BaseQuickAdapter<MyCouponListBean.Data, BaseViewHolder> {

		public RvCouponListAdapter(int orderType) {
			super(R.layout.personal_coupon_list);
		}

		@Override
		protected void convert(BaseViewHolder holder, MyCouponListBean.Data item) {
			// A non-zero Int_state selects the coupon_lose_big background, and zero selects
			// coupon_get_big.
			if (item.getInt_state() != 0) {
				holder.setBackgroundRes(R.id.relativeLayout, R.drawable.coupon_lose_big);
			} else {
				holder.setBackgroundRes(R.id.relativeLayout, R.drawable.coupon_get_big);
			}
			holder.setText(R.id.tv_plant_name, item.getFullname());
			holder.setText(R.id.tv_fullname, item.getSite_title());
			holder.setText(R.id.tv_valid_begintime, item.getValid_begindate());
			holder.setText(R.id.tv_valid_endtime, " 至 " + item.getValid_enddate());
			holder.setText(R.id.tv_coupon_instructions, item.getCouponInstructions());
			holder.setText(R.id.tv_coupon_sale_money, item.getCouponSaleMoney() + "");
			holder.setText(R.id.tv_couponname, item.getCouponName());
			if (item.isFlagFlip()) {
				// Only the row at mRotatePos animates, over 200 ms, and resetting the field to -1
				// allows taps again. Other rows already flagged as flipped are left as they are
				// when rebound.
				if (mRotatePos == holder.getLayoutPosition()) {
					mRotatePos = -1;
					((EasyFlipView) holder.getView(R.id.easyFlipView2)).setFlipDuration(200);//翻转速度
					((EasyFlipView) holder.getView(R.id.easyFlipView2)).flipTheView();
				}
			} else if (!((EasyFlipView) holder.getView(R.id.easyFlipView2)).isFrontSide()) {
				((EasyFlipView) holder.getView(R.id.easyFlipView2)).setFlipDuration(1);//翻转速度
				((EasyFlipView) holder.getView(R.id.easyFlipView2)).flipTheView();
			}
		}

		@Override
		public int getItemCount() {
			// The count comes from the activity's myCouponList, so rows always match that list.
			return myCouponList.size();
		}
	}
}
