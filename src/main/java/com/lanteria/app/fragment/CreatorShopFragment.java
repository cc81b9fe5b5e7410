/*
 * Shows a member's products for one catalog in a two-column grid, paging forward 40 items at a
 * time as the user scrolls to the bottom. onCreateView reads the catalog, account and member ids
 * from the arguments, inflates a fresh view, requests page 1 and installs the scroll listener.
 * Each scroll that comes to rest at the bottom raises CurrentIndex and requests the next page. The
 * first non-empty page creates the adapter and layout manager over the shared data list; later
 * pages append to that list and notify the adapter.
 */
package com.lanteria.app.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.newretail.CreatorShopBeanAdapter;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatorShopFragment extends Fragment {
	private RecyclerView mRecyclerview;
	private View view;
	private String versionName;
	private String mAccountIdAdmin;
	private String mMember_ID;
	private CreatorShopBeanAdapter shopRvGoodsAdapter;
	private String catalogId;
	private int PageSize = 40;
	private int CurrentIndex = 1;
	private HisShopGoodsBean hisShopGoodsBean;
	/**
	 * Shared with the adapter, which is built over this same list, so appending here and calling
	 * notifyDataSetChanged shows the new items.
	 */
	private List<HisShopGoodsBean.DataBean> data = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
		// initView runs first because it reads the arguments and creates mRecyclerview, which both
		// initData and initListener use.
		initView();
		CurrentIndex = 1;
		initData();
		initListener();
		return view;
	}


	private void initListener() {
		mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// This runs when scrolling comes to rest, so each gesture that ends at the bottom
				// advances the page and requests it.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(mRecyclerview)) {
					CurrentIndex++;
					initData();
				}
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}

	/***
	 * 是否已经到了最底部
	 */
	public static boolean isSlideToBottom(RecyclerView recyclerView) {
		if (recyclerView == null) return false;
		// The list is at the bottom when the visible extent plus the scroll offset reaches the
		// total range. For example, with range 3000, extent 1000 and offset 2000, 3000 >= 3000
		// gives true.
		if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
			return true;
		return false;
	}

	private void initData() {

		PackageManager manager = getActivity().getPackageManager();
		// Stays "1.0" when the package lookup throws.
		versionName = "1.0";
		try {
			PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		NetModelImpl netModelImpl = new NetModelImpl();
		Map<String, String> pMap = new HashMap<>();

		pMap.put("OP", "GetProducts_Member");
		pMap.put("Account_ID", Constants.ACCOUNT_ID);
		pMap.put("user_Group_ID", Constants.GROUPID);
		pMap.put("PlantType", "1");
		pMap.put("Member_ID", mMember_ID);
		pMap.put("ID", mAccountIdAdmin);
		pMap.put("type", "0");
		pMap.put("Menu_one", catalogId + "");
		// Sends the logged-in user id from preferences, or an empty string when none is stored.
		pMap.put("Member_ID_LoginIn", SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", "") + "");
		pMap.put("APPType", "android");
		pMap.put("PageSize", PageSize + "");
		pMap.put("CurrentIndex", CurrentIndex + "");
		netModelImpl.postNetValue(Constants.WxHandle, pMap, new NetConnectionBack() {
			@Override
			public void onSuccess(String response) {
				Log.e("TAGresponse", "CurrentIndex" + CurrentIndex + "********************" + response);
				try {
					Gson gson = new Gson();
					hisShopGoodsBean = gson.fromJson(response, HisShopGoodsBean.class);
					if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200")) {
						// An empty page leaves the list and adapter untouched.
						if (hisShopGoodsBean.getData().size() > 0) {
							if (CurrentIndex == 1) {
								data.clear();
								data.addAll(hisShopGoodsBean.getData());
								// Page 1 clears the shared list and builds a new adapter over it,
								// so a reload starts from scratch.
								shopRvGoodsAdapter = new CreatorShopBeanAdapter(data, getActivity(), "0", mMember_ID, mAccountIdAdmin, false);
								mRecyclerview.setAdapter(shopRvGoodsAdapter);
								mRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
							} else {
								data.addAll(hisShopGoodsBean.getData());
								// Relies on the adapter created when page 1 loaded.
								shopRvGoodsAdapter.notifyDataSetChanged();
							}

						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(String error) {
				// Errors are only logged, and the list stays as it was.
				Log.e("TAGresponse", error + "");
			}
		}, getActivity());
	}


	private void initView() {

		Bundle arguments = getArguments();
		catalogId = arguments.getString("CatalogId");
		mAccountIdAdmin = arguments.getString("mAccountIdAdmin");
		mMember_ID = arguments.getString("Member_ID");

		// A new view is inflated without a parent on every onCreateView call, so each re-creation
		// starts again from page 1.
		view = View.inflate(getActivity(), R.layout.tab_personal_center_fragment, null);
		mRecyclerview = view.findViewById(R.id.recycler_view);

	}
}
