/*
 * Shows a paged vertical list of makers for one top-level catalog, fetched from the server four at
 * a time. onCreateView builds the view once, reads the catalog id and name from the arguments and
 * requests page 1 through initData. The adapter's load-more listener raises CurrentIndex and calls
 * initData again, and the response callback either replaces or appends rows and then ends, re-arms
 * or fails load-more. GoodsGridViewAdapter binds each maker row and fills up to four horizontal
 * child lists (channels, products, accounts, news), each with its own adapter. A spinning image is
 * shown while a request runs and hidden when it returns.
 */
package com.lanteria.app.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.CustomLoadMoreView;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.newratail.SafCreatorDetailsActivity;
import com.lanteria.app.activity.newratail.TailDetailsActivity;
import com.lanteria.app.activity.shop.SecondShopActivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.moudel.GetMakersListBean;
import com.lanteria.app.moudel.ShopTabBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.NoScrollGridView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class CreatorMienCreatorFragment extends Fragment {
	/**
	 * Read by the category-grid click handler, which maps a clicked position to a second-level id
	 * in its data list.
	 */
	private ShopTabBean shopTabBean;
	private ViewPager mViewpager;
	private AutoRelativeLayout mRl;
	private AutoLinearLayout mLlTag;
	private TextView mTvTitle;
	private NoScrollGridView mGridTab;
	private RecyclerView mGridGoods;
	private PullToRefreshScrollView mScrollShop;
	private View mRootView;
	private FragmentActivity mActivity;
	private String catalogId;
	private String catalogName;
	/**
	 * Used both as the requested page size and as the threshold below which a returned page counts
	 * as the last one.
	 */
	private int PageSize = 4;
	/**
	 * One-based page number. It is raised before each load-more request and lowered back on
	 * failure, so a retry asks for the same page again.
	 */
	private int CurrentIndex = 1;
	private GoodsGridViewAdapter adapter;
	/**
	 * Holds the second-level id from the most recent category-grid click.
	 */
	private String Catalog_two = "";
	private ImageView img_dialog1;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The root view is kept across view re-creations, so later onCreateView calls return the
		// same view without reloading data.
		if (mRootView == null) {
			mActivity = getActivity();
			mRootView = inflater.inflate(R.layout.fragement_creator_mien_creator, null);
			// initView must run before initData, because initData uses img_dialog1 and the adapter
			// that initView creates.
			initView(mRootView);
			Bundle arguments = getArguments();
			// Requires the fragment to have been given arguments; without them getArguments
			// returns null and this line throws.
			catalogId = arguments.getString("CatalogId");
			catalogName = arguments.getString("catalogName");
			CurrentIndex = 1;
			initData();
			initListener();
		}

		return mRootView;
	}

	private void initListener() {
		// Only pull-up is enabled, and both response callbacks call onRefreshComplete to stop its
		// indicator.
		mScrollShop.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		mGridTab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position indexes shopTabBean's data list, and the screen that opens
				// gets both the top-level and the second-level catalog.
				Catalog_two = shopTabBean.getData().get(position).getID();
				Intent intent = new Intent(mActivity, SecondShopActivity.class);
				intent.putExtra("catalogId", catalogId);
				intent.putExtra("catalogName", catalogName);
				intent.putExtra("Catalog_two", Catalog_two);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		showImageView();
		NetModelImpl netModel = new NetModelImpl();
		Map<String, String> pMap = new HashMap<>();
		pMap.put("OP", "GetMakersList");
		// The catalog id from the arguments filters the list, and an empty keyword is sent with
		// it.
		pMap.put("Channel_one", catalogId);
		pMap.put("keyword", "");
		pMap.put("PageSize", PageSize + "");
		pMap.put("CurrentIndex", CurrentIndex + "");
		netModel.postNetValue(Constants.XzHandler, pMap, new NetConnectionBack() {
			@Override
			public void onSuccess(String response) {
				Log.e("catalogName", catalogName + response);
				// The spinner and refresh indicator are cleared before parsing, so they are
				// cleared even when parsing throws.
				hintImageView();
				mScrollShop.onRefreshComplete();
				try {
					Gson mGson = new Gson();
					GetMakersListBean bean = mGson.fromJson(response, GetMakersListBean.class);
					// The error code is compared as the string "200"; any other code, or a null
					// bean, ends load-more without touching the list.
					if (bean != null && bean.getErrorCode().equals("200")) {
						// Page 1 replaces whatever the adapter held, and later pages are appended
						// below it.
						if (CurrentIndex == 1) {
							adapter.setNewData(bean.getData());
						} else {
							adapter.addData(bean.getData());
						}
						// A page shorter than PageSize ends load-more. Otherwise loadMoreComplete
						// re-arms the load-more listener so that reaching the end again fetches
						// the next page.
						if (bean.getData() == null || bean.getData().size() < PageSize) {
							adapter.loadMoreEnd();
						} else {
							adapter.loadMoreComplete();
						}
					} else {
						if (adapter != null) {
							adapter.loadMoreEnd();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					// The page number is rolled back so the next load-more asks for the same page.
					// For example, a failed request for page 3 leaves CurrentIndex at 2, and the
					// next request raises it to 3 again.
					if (CurrentIndex > 1) {
						CurrentIndex--;
					}
					// Switches the load-more footer to its failed state instead of ending paging.
					adapter.loadMoreFail();
				}
			}

			@Override
			public void onError(String error) {
				mScrollShop.onRefreshComplete();
				hintImageView();
				Log.e("TAGresponse", error + "");
				// Same rollback as in the parse-failure path, so a network error and a bad
				// response are handled alike.
				if (CurrentIndex > 1) {
					CurrentIndex--;
				}
				adapter.loadMoreFail();
			}
		}, mActivity);
	}

	private void initView(View mRootView) {
		mScrollShop = mRootView.findViewById(R.id.scroll_shop);
		mViewpager = mRootView.findViewById(R.id.viewpager);
		mRl = mRootView.findViewById(R.id.rl);
		mLlTag = mRootView.findViewById(R.id.ll_tag);
		mTvTitle = mRootView.findViewById(R.id.tv_title);
		mGridTab = mRootView.findViewById(R.id.grid_tab);
		mGridGoods = mRootView.findViewById(R.id.grid_goods);
		// The goods list is a vertical linear list, one maker per row.
		mGridGoods.setLayoutManager(new LinearLayoutManager(mActivity));
		img_dialog1 = mRootView.findViewById(R.id.img_dialog1);
		// The pager, header and tab grid are hidden, so only the maker list and its overlays are
		// visible.
		mViewpager.setVisibility(View.GONE);
		mRl.setVisibility(View.GONE);
		mGridTab.setVisibility(View.GONE);

		adapter  =new GoodsGridViewAdapter(R.layout.item_creator_mien_bottom_creator);
		mGridGoods.setAdapter(adapter);
		// The adapter is bound to the RecyclerView before setEmptyView, which inflates the empty
		// layout by resource id.
		adapter.bindToRecyclerView(mGridGoods);
		adapter.setEmptyView(R.layout.empty_view);
		adapter.setLoadMoreView(new CustomLoadMoreView());
		mGridGoods.addItemDecoration(new MyItemDecoration());


		// The library calls this when the list reaches its last row while load-more is armed. It
		// moves to the next page and reuses initData for the request.
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				CurrentIndex++;
				initData();
			}
		},mGridGoods);

	}


	/**
	 * Makes the loading image visible and spins it at constant speed with the tip animation.
	 */
	public void showImageView() {
		img_dialog1.setVisibility(View.VISIBLE);
		Animation tipAnim = AnimationUtils.loadAnimation(mActivity, R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		tipAnim.setInterpolator(lin);
		img_dialog1.startAnimation(tipAnim);
	}

	/**
	 * The animation is cleared before hiding, so the view does not keep animating while gone.
	 */
	public void hintImageView() {
		img_dialog1.clearAnimation();
		img_dialog1.setVisibility(View.GONE);
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the cached root from its old parent so the next onCreateView can return it and
		// it can be attached again.
		if (mRootView != null) {
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null) {
				parent.removeView(mRootView);
			}
		}
	}
	private class MyItemDecoration extends RecyclerView.ItemDecoration {
		@Override
		public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
			// Adds a 5-pixel gap under every row and no other spacing.
			outRect.set(0, 0, 0, 5);
		}
	}

	class GoodsGridViewAdapter extends BaseQuickAdapter<GetMakersListBean.Data,BaseViewHolder> {

		public GoodsGridViewAdapter(int layoutId) {
			super(layoutId);
		}

		/**
		 * Row views are recycled. Each of the four child lists is therefore shown with a fresh
		 * layout manager and adapter when its list is non-null and non-empty, and set to GONE
		 * otherwise, so no row keeps a stale section.
		 */
		@Override
		protected void convert(BaseViewHolder helper, final GetMakersListBean.Data item) {
			GlideUtils.loadHead(mActivity, item.getLogo(), (ImageView) helper.getView(R.id.img_head));
			GlideUtils.loadPic(mActivity, item.getBackgroudLogo(), (ImageView) helper.getView(R.id.img_bg));
			helper.setText(R.id.tv_name, item.getObject_Name());
			helper.setText(R.id.tv_description, item.getSlogan());
			helper.getView(R.id.relative_his_shop).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The maker's Object_ID is passed as a string extra named "id".
					startActivity(new Intent(mActivity, SafCreatorDetailsActivity.class).putExtra("id", item.getObject_ID() + ""));
				}
			});
			RecyclerView recyclerFenli = helper.getView(R.id.recycler_fenlei);
			if (item.getChannelList() != null && item.getChannelList().size()>0) {
				recyclerFenli.setVisibility(View.VISIBLE);
				LinearLayoutManager manager = new LinearLayoutManager(mActivity);
				manager.setOrientation(LinearLayoutManager.HORIZONTAL);
				FenLeiAdapter  adapter  =new FenLeiAdapter(R.layout.saf_creator_mien_child_fen_lei);
				recyclerFenli.setLayoutManager(manager);
				// The child adapter gets data whenever there are any entries, so all of them are
				// shown.
				if (item.getChannelList().size() > 0){
					adapter.setNewData( item.getChannelList());
				}
				recyclerFenli.setAdapter(adapter);
			} else {
				recyclerFenli.setVisibility(View.GONE);
			}
			RecyclerView recyclerProducts = helper.getView(R.id.recycler_products);
			if (item.getProducts() != null && item.getProducts().size()>0) {
				recyclerProducts.setVisibility(View.VISIBLE);
				LinearLayoutManager manager = new LinearLayoutManager(mActivity);
				manager.setOrientation(LinearLayoutManager.HORIZONTAL);
				recyclerProducts.setLayoutManager(manager);
				// The maker's Object_ID goes to the products adapter so that a product tap can
				// pass it on with the product id.
				ProductsAdapter  adapter  =new ProductsAdapter(R.layout.saf_creator_mien_child_products,""+item.getObject_ID());
				if (item.getProducts().size() > 0) {
					adapter.setNewData(item.getProducts());
				}
				recyclerProducts.setAdapter(adapter);
			} else {
				recyclerProducts.setVisibility(View.GONE);
			}
			RecyclerView recyclerPinPai = helper.getView(R.id.recycler_pin_pai);
			if (item.getAccounts() != null && item.getAccounts().size()>0) {
				recyclerPinPai.setVisibility(View.VISIBLE);
				LinearLayoutManager manager = new LinearLayoutManager(mActivity);
				manager.setOrientation(LinearLayoutManager.HORIZONTAL);
				recyclerPinPai.setLayoutManager(manager);
				PinPaiAdapter  adapter  =new PinPaiAdapter(R.layout.saf_creator_mien_child_pin_pai);
				// The same rule applies: accounts appear whenever there are any.
				if (item.getAccounts().size() > 0) {
					adapter.setNewData(item.getAccounts());
				}
				recyclerPinPai.setAdapter(adapter);
			} else {
				recyclerPinPai.setVisibility(View.GONE);
			}
			RecyclerView recyclerLive = helper.getView(R.id.recycler_live);
			if (item.getNewsList() != null && item.getNewsList().size()>0) {
				recyclerLive.setVisibility(View.VISIBLE);
				LinearLayoutManager manager = new LinearLayoutManager(mActivity);
				manager.setOrientation(LinearLayoutManager.HORIZONTAL);
				LiveAdapter  adapter  =new LiveAdapter(R.layout.item_creator_mien_live);
				recyclerLive.setLayoutManager(manager);
				// The same rule applies: news items appear whenever there are any.
				if (item.getNewsList().size() > 0 ){
					adapter.setNewData(item.getNewsList());
				}
				recyclerLive.setAdapter(adapter);
			} else {
				recyclerLive.setVisibility(View.GONE);
			}
		}
	}

	class FenLeiAdapter extends BaseQuickAdapter<GetMakersListBean.ChannelList,BaseViewHolder> {

		public FenLeiAdapter(int layoutId) {
			super(layoutId);
		}

		@Override
		protected void convert(BaseViewHolder helper, GetMakersListBean.ChannelList item) {
			GlideUtils.loadPic(mActivity, item.getChannleLogo(), (ImageView) helper.getView(R.id.img_pic));
			helper.setText(R.id.tv_name, item.getChannleName());
			helper.getView(R.id.item_parent).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}
	}
	class ProductsAdapter extends BaseQuickAdapter<GetMakersListBean.Products,BaseViewHolder> {
		private final String objectId;

		public ProductsAdapter(int layoutId,String ObjectId) {
			super(layoutId);
			objectId = ObjectId;

		}


		@Override
		protected void convert(BaseViewHolder helper, final GetMakersListBean.Products item) {
			GlideUtils.loadPic(mActivity, item.get商品主图(), (ImageView) helper.getView(R.id.img_pic));
			helper.setText(R.id.tv_name, item.get商品名称());
			// PriceType is turned into a string for the switch. Type 1 shows the market price, 2
			// the sale price and 3 a fixed label. Any other value leaves tv_price as it was, which
			// on a recycled view is the previous item's text.
			switch (item.getPriceType() + "") {
				case "1":
					// 市场价
					helper.setText(R.id.tv_price, "¥ " + item.get市场价());
					break;
				case "2":
					// 销售价
					helper.setText(R.id.tv_price, "¥ " + item.get销售价());
					break;
				case "3":
					// 报备价
					helper.setText(R.id.tv_price, "报备价");
					break;
			}

			helper.getView(R.id.item_parent).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the product detail with both the product id and the owning maker's id.
					ShopDetailActivity.start(mActivity, item.getProduct_ID() + "", objectId);
				}
			});
		}
	}


	class PinPaiAdapter extends BaseQuickAdapter<GetMakersListBean.Accounts,BaseViewHolder> {

		public PinPaiAdapter(int layoutId) {
			super(layoutId);

		}
		@Override
		protected void convert(BaseViewHolder helper, final GetMakersListBean.Accounts item) {
			GlideUtils.loadPic(mActivity, item.getSite_Logo(), (ImageView) helper.getView(R.id.img_pic));
			// The account's site title is written into the view with the tv_price id.
			helper.setText(R.id.tv_price, item.getSite_title());
			helper.getView(R.id.item_parent).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(mActivity, TailDetailsActivity.class).putExtra("id", item.getID() + ""));
				}
			});
		}
	}

	class LiveAdapter extends BaseQuickAdapter<GetMakersListBean.NewsList,BaseViewHolder> {

		public LiveAdapter(int layoutId) {
			super(layoutId);

		}

		@Override
		protected void convert(BaseViewHolder helper, final GetMakersListBean.NewsList item) {

			GlideUtils.loadPic(mActivity, item.getPicUrl(), (ImageView) helper.getView(R.id.img_video_bg));
			// The view count is shown with a fixed suffix appended.
			helper.setText(R.id.tv_scan_num, item.getInt_hist() + "人观看");
			helper.setVisible(R.id.tv_shop_s_province, false);
			helper.setText(R.id.tv_title, item.getTitle() + "");
			// Int_type 2 gets one label on a red background; any other value gets the other label
			// on green-yellow.
			if (item.getInt_type() == 2) {
				helper.setText(R.id.tv_is_live, "视频");
				helper.getView(R.id.tv_is_live).setBackgroundColor(mActivity.getResources().getColor(R.color.red));
			} else {
				helper.setText(R.id.tv_is_live, "直播");
				helper.getView(R.id.tv_is_live).setBackgroundColor(mActivity.getResources().getColor(R.color.greenyellow));
			}
			helper.getView(R.id.item_parent).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ContentNewActivity.startContentNewActivity(mActivity, item.getID() + "");
				}
			});
		}
	}

}
