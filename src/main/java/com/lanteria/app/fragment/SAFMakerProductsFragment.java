/*
 * Shows one catalog's products in a two-column grid and loads them from the server page by page.
 * onCreateView reads the fragment arguments, builds the list and requests page 1, then attaches a
 * scroll listener. Each time scrolling stops at the bottom, CurrentIndex goes up and the next page
 * is requested, as long as it does not pass the page count from the last reply. The fragment and
 * its adapter share one list, data, so each reply is appended there and the adapter is then told
 * to redraw or is attached.
 */
package com.lanteria.app.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PriceUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SAFMakerProductsFragment extends Fragment {

	private RecyclerView mRecyclerview;
	private String catalogId;
	private CreatorShopBean1LieAdapter creatorShopBean1LieAdapter;
	private HisShopGoodsBean hisShopGoodsBean;
	private TextView tvNomodata;
	private String mAccountIdAdmin;
	private View view;
	private RecyclerView rvMyFansList;
	private String mMember_ID;
	private String versionName;

	/**
	 * PageSize is sent with every request. CurrentIndex is the 1-based page being asked for.
	 */
	private int PageSize = 40;
	private int CurrentIndex = 1;
	private List<HisShopGoodsBean.DataBean> data = new ArrayList<>();
	/**
	 * Holds the page count as text, taken from the first item of the latest successful reply. It
	 * stays "0" until then, so a bottom stop before any reply parses to 0 and only shows the
	 * toast.
	 */
	private String mMaxPage = "0";

	/**
	 * Reports true when the visible height plus the scroll offset reaches the total content
	 * height. For example, extent 800 plus offset 1200 is at least range 2000, so the list is at
	 * the bottom.
	 */
	public static boolean isSlideToBottom(RecyclerView recyclerView) {
		if (recyclerView == null)
			return false;
		if (recyclerView.computeVerticalScrollExtent()
				+ recyclerView.computeVerticalScrollOffset() >= recyclerView
				.computeVerticalScrollRange())
			return true;
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView must run first: initData needs the arguments it reads and the RecyclerView it
		// finds.
		initView();
		CurrentIndex = 1;
		initData();
		initListener();
		return view;

	}

	private void initListener() {
		mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// This runs when scrolling comes to rest at the bottom, so each stop moves to the
				// next page, even before an earlier request has returned.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(mRecyclerview)) {
					CurrentIndex++;
					// With mMaxPage "3" and CurrentIndex raised from 3 to 4, 3 >= 4 fails, so no
					// request is sent and the toast appears. CurrentIndex keeps the raised value.
					if (Integer.valueOf(mMaxPage).intValue() >= CurrentIndex) {
						initData();
					} else {
						ToastUtils.showToast(getContext()
								.getApplicationContext(), "暂无更多数据");
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

			}
		});

	}

	// 网络请求
	private void initData() {
		PackageManager packageManager = getActivity().getPackageManager();
		PackageInfo packageInfo;
		// Falls back to "1.0" when the package lookup throws NameNotFoundException.
		versionName = "1.0";
		try {
			packageInfo = packageManager.getPackageInfo(getActivity()
					.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		NetModelImpl netModel = new NetModelImpl();
		Map<String, String> map = new HashMap<>();
		map.put("OP", "GetProducts_Member");
		map.put("Account_ID", Constants.ACCOUNT_ID);// Constants.ACCOUNT_ID
		map.put("user_Group_ID", Constants.GROUPID);// user_Group_ID
		map.put("PlantType", "1");// type=1
		map.put("Member_ID", mMember_ID);
		map.put("ID", mAccountIdAdmin);
		map.put("type", "0");
		// String concatenation turns a null catalogId into the text "null" rather than failing.
		map.put("Menu_one", catalogId + "");
		map.put("APPType", "android");// APPType=android
		map.put("PageSize", PageSize + "");
		// The server pages the products by this index together with PageSize, 40 items per page.
		map.put("CurrentIndex", CurrentIndex + "");
		netModel.postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
			@Override
			public void onSuccess(String response) {
				Log.e("TAGresponse", "CurrentIndex" + CurrentIndex
						+ "********************" + response);
				try {
					hisShopGoodsBean = new Gson().fromJson(response,
							HisShopGoodsBean.class);
					if (hisShopGoodsBean != null
							&& hisShopGoodsBean.getErrorCode().equals("200")) {
						if (hisShopGoodsBean.getData().size() > 0) {
							// Every reply refreshes the page count, so the scroll check always
							// uses the latest value.
							mMaxPage = hisShopGoodsBean.getData().get(0)
									.getPageCount();
							// Page 1 replaces the list; later pages are appended after what is
							// already shown.
							if (CurrentIndex == 1) {
								data.clear();
							}
							if (creatorShopBean1LieAdapter == null) {
								creatorShopBean1LieAdapter = new CreatorShopBean1LieAdapter(
										data);
								mRecyclerview
										.setLayoutManager(new GridLayoutManager(
												getActivity(), 2,
												LinearLayoutManager.VERTICAL,
												false));
							}
							data.addAll(hisShopGoodsBean.getData());
							// On page 1 the adapter is attached again, which also shows it if
							// initView's empty adapter was in place. Later pages only notify the
							// existing adapter.
							if (CurrentIndex == 1) {
								mRecyclerview
										.setAdapter(creatorShopBean1LieAdapter);
							} else {
								creatorShopBean1LieAdapter.notifyDataSetChanged();
							}

						}
					} else {
						// A null reply or a non-"200" errorCode empties the grid only on page 1.
						// On later pages the rows already loaded stay and only the toast is shown.
						if (CurrentIndex == 1) {
							data.clear();
							if (creatorShopBean1LieAdapter == null) {
								creatorShopBean1LieAdapter = new CreatorShopBean1LieAdapter(
										data);
							}
							creatorShopBean1LieAdapter.notifyDataSetChanged();
						}
						ToastUtils.showToast(getActivity(), "暂无更多数据");
					}

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String result) {
				// Stepping back means the next bottom stop asks for the failed page again instead
				// of skipping it. Page 1 is never lowered below 1.
				if (CurrentIndex > 1) {
					CurrentIndex--;
				}
				Log.e("TAGresponse", "" + result);
			}
		}, getActivity());
	}

	class CreatorShopBean1LieAdapter extends
			RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private List<HisShopGoodsBean.DataBean> items;

		public CreatorShopBean1LieAdapter(List<HisShopGoodsBean.DataBean> items) {
			super();
			this.items = items;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_maker_shop_class, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder,
				int position) {
			// bean is final so the click listener below opens the product bound at this position,
			// not whatever the holder shows later.
			final HisShopGoodsBean.DataBean bean = items.get(position);

			ViewHolder myHolder = (ViewHolder) holder;
			myHolder.tvShopname.setText(bean.get商品名称());
			
			// Which of the market price and sale price appears in tvPrice is decided by
			// PriceUtils, from the price type and the member ID.
			PriceUtils.tvPriceShow(bean.get价格_type() + "", bean.get市场价() + "",
					bean.get销售价() + "", myHolder.tvPrice, mMember_ID,
					getActivity());

			// Cleared on each bind because recycled holders can still carry text from an earlier
			// item.
			myHolder.tvClass.setText("");
			GlideUtils.loadPic(getActivity(), (bean.get商品主图()), myHolder.ivShop);
			myHolder.rlItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShopDetailActivity.start(getActivity(), bean.getID() + "",
							mMember_ID);
				}
			});
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			private AutoRelativeLayout rlItem;
			private ImageView ivShop;
			private TextView tvShopname;
			private TextView tvPrice;
			private TextView tvClass;

			public ViewHolder(View itemView) {
				super(itemView);
				// AutoUtils sizing is applied to the item view before its children are looked up.
				AutoUtils.auto(itemView);
				rlItem = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
				ivShop = (ImageView) itemView.findViewById(R.id.iv_shop);
				tvShopname = (TextView) itemView.findViewById(R.id.tv_shopname);
				tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
				tvClass = (TextView) itemView.findViewById(R.id.tv_class);
			}
		}
	}

	private void initView() {
		Bundle arguments = getArguments();
		// getArguments() must not be null here, so the fragment has to be created with a Bundle.
		// Missing keys leave the fields null.
		catalogId = arguments.getString("CatalogId");
		mAccountIdAdmin = arguments.getString("mAccountIdAdmin");
		mMember_ID = arguments.getString("Member_ID");

		view = View.inflate(getActivity(),
				R.layout.activity_shop_manageclass_fragment, null);
		mRecyclerview = (RecyclerView) view.findViewById(R.id.rv_my_fans_list);
		tvNomodata = (TextView) view.findViewById(R.id.tv_nomodata);
		mRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2,
				LinearLayoutManager.VERTICAL, false));
		// An empty adapter is attached over the shared list so the grid has an adapter before the
		// first reply arrives.
		if (creatorShopBean1LieAdapter == null) {
			creatorShopBean1LieAdapter = new CreatorShopBean1LieAdapter(data);
		}
		mRecyclerview.setAdapter(creatorShopBean1LieAdapter);

	}
}
