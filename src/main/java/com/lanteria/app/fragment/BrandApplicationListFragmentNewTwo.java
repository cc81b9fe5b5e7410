/*
 * Shows an alphabetically grouped list of brands below a header that holds an auto-advancing image
 * banner and up to five kinds of category rows, each filled from a server request. onCreateView
 * builds the views and creates the header view, whose constructor requests the category data. The
 * brand list itself is requested only when a cached top-list JSON string is found in preferences.
 * A side letter index and a scroll listener jump the list to a letter group and fade the title bar
 * in as the header scrolls away. Taps on brands either open the product application screen or show
 * an authorization dialog, depending on whether the user may apply.
 */
package com.lanteria.app.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.CitySwitchSAFActivity;
import com.lanteria.app.activity.MakerApplyProductActivity;
import com.lanteria.app.activity.SafShangQiaoListActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.NewRetailSearchActivity;
import com.lanteria.app.activity.saf_auth.ApplyAuthDialog;
import com.lanteria.app.activity.saf_auth.SafAuthTypeDetailsActivity;
import com.lanteria.app.adapter.BrandAFrangmentVPAdapter;
import com.lanteria.app.moudel.BrandApplicationBean;
import com.lanteria.app.moudel.GetCountryAccountcatalogClassBean;
import com.lanteria.app.moudel.GetMemberAuthstateBean;
import com.lanteria.app.moudel.TestBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.InputUtil;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.CustomSGLayoutManager;
import com.lanteria.app.widget.QuickIndex;
import com.lanteria.app.widget.SmoothScrollLayoutManager;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the brand list state in fields shared by the listeners, network callbacks and inner
 * adapters. The header view writes several of these fields (viewLbt, relative_title,
 * recycler_fenlei, tvJingxuan) from its constructor, so they are null until initView has created
 * it.
 */
public class BrandApplicationListFragmentNewTwo extends Fragment {

	private RecyclerView rv;
	private MyAdapter myAdapter;
	/**
	 * Last brand list accepted from Get_shopList. The side index, the sticky header letter and
	 * MyAdapter's group-letter check all read its data, so it has to match what the adapter shows.
	 */
	private BrandApplicationBean citySwitchListBean;
	/**
	 * Parsed from the cached cityswitchtop preference. Only its success code and non-empty data
	 * are used, and they decide whether the brand list is requested.
	 */
	private BrandApplicationBean citySwitchTopBean;
	/*各大分类的列表*/
	private List<GetCountryAccountcatalogClassBean.Data> countryList = new ArrayList<>();//国家
	private List<GetCountryAccountcatalogClassBean.Data> PinpaiList = new ArrayList<>();//品牌
	private List<GetCountryAccountcatalogClassBean.Data> EMList = new ArrayList<>();//EM
	private List<GetCountryAccountcatalogClassBean.Data> hangyeList = new ArrayList<>();//行业
	private List<GetCountryAccountcatalogClassBean.Data> huiyuanList = new ArrayList<>();//会员精选
	private TextView tv_word,tv_header_word,tv_fullname,tvTransparent,tv_title;
	private TextView mTvTitle;
	private QuickIndex slidebar;
	private RecyclerView recycler_fenlei;
	private LinearLayoutManager mLinearLayoutManager;
	/**
	 * Adapter position targeted by the side index. It is already shifted by one because the header
	 * view sits at position 0.
	 */
	private int mIndex;
	/**
	 * Set when the target lay below the visible range. onScrolled then performs a second step that
	 * pulls the target to the top.
	 */
	private boolean move;
	private AutoLinearLayout relative_title;
	private ImageView iv_logo;
	private AutoRelativeLayout relative_parent;
	private ImageView iv_loading;
	/**
	 * First visible adapter position, rewritten on each scroll event; 0 means the header is still
	 * the first visible item.
	 */
	private int firstItemPosition;
	private AutoRelativeLayout rl_logo;
	private FrameLayout viewLbt;
	private View view_ztl;
	private TextView tvSwitchChannel;
	private ApplyAuthDialog applyAuthDialog;
	private ImageView IvSearch;
	private ImageView ivBack;
	private View rootView;
	private List<String> imageUrl;
	private ImageView[] tag;
	private List<GetCountryAccountcatalogClassBean.PicArr> shopHomeBeanList;
	private MyThread t;

	/**
	 * Used only to schedule hiding the letter bubble. Clearing all its callbacks in onIndexChanged
	 * cancels a pending hide while the finger is still moving.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * mPicNumber counts the banner images. p is the last raw pager index from onPageSelected, and
	 * MyThread posts it to mHandler and increments it.
	 */
	int mPicNumber = 0;
	int p = 0;
	private TextView tvJingxuan;
	private AutoRelativeLayout mRl;
	private AutoLinearLayout mLlTag;
	private ViewPager mViewpager;
	private Dialog mDialogAuth;
	/**
	 * "0" means no country filter. onBackPressed resets to it, the header constructor fetches
	 * categories only while it holds this value, and it is sent as Country_ID in the shop list
	 * request.
	 */
	private String mCountryId = "0";
	/**
	 * Authorization state passed to ApplyAuthDialog and tested in showAuthDialog. There, 3 shows
	 * checkStr as a toast, 1, 2 and 403 go straight to the application screen, and any other value
	 * shows the dialog. It starts at 2.
	 */
	private int checkType=2;
	private String checkStr="未认证，请先认证";
	/**
	 * Receives what=1 messages that carry a page index and moves the banner to that page. onStop
	 * drops pending messages and onDestroy sets the field to null.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					int curItem = (int) msg.obj;
					mViewpager.setCurrentItem(curItem);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Auto-advance gate for the banner. It is true after setup and while the pager is idle or
	 * settling, and false while the user drags it.
	 */
	private boolean isStart = false;
	private String Catalog_ID="";
	private String Catalog_ID3EM="";
	/**
	 * Tags of the industry row that HangyeAdapter bound last. The more buttons of the EM and
	 * member rows look up channel names here.
	 */
	private List<GetCountryAccountcatalogClassBean.TableClass> tabClassList = new ArrayList<>();
	/**
	 * Created once and kept across view re-creation, like myAdapter. Its constructor, and with it
	 * the category request, therefore runs only once per fragment instance.
	 */
	private HeaderView headerView;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_saf_brand_application_list_new, null, false);
		// initView has to run before setLbt. It builds the header view, which assigns viewLbt, and
		// setLbt then adds the banner into viewLbt; in the reverse order viewLbt would still be
		// null.
		initView(rootView);
		final String topinfo = SPUtils.getPrefString(getActivity().getApplicationContext(), "cityswitchtop", "");
		// The brand list is fetched only through progressTopJson. With no cached cityswitchtop
		// string, or with one that is not a success with data, the list stays empty.
		if(!topinfo.equals("")){
			progressTopJson(topinfo);
		}
		// The check prevents a second registration when the view is created again while the
		// fragment is still registered. onDestroy unregisters.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		setLbt();
		initListener();
		return rootView;
	}

	private void initListener() {
		// From 6.0 on, these two views start at the alpha their layout gives them, and only
		// onScrolled changes it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			//6.0以下透明标签设为不透明
			tvTransparent.setAlpha(1);
			view_ztl.setAlpha(1);
		}
		
		rl_logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The rgcheck flag is written before the city switch screen opens. The logo and
				// the switch-channel text both do this.
				SPUtils.setPrefString(getActivity(), "rgcheck", "1");
				startActivity(new Intent(getActivity(), CitySwitchSAFActivity.class));
			}
		});
		tvSwitchChannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SPUtils.setPrefString(getActivity(), "rgcheck", "1");
				startActivity(new Intent(getActivity(), CitySwitchSAFActivity.class));
			}
		});

		IvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the brand search list with an empty country ID and name. CountryAdapter,
				// by contrast, passes the tapped country.
				startActivity(new Intent(getActivity(), SafShangQiaoListActivity.class)
						.putExtra("mCountryId", "").putExtra("mCountryName", ""));
			}
		});
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back does not finish anything here. It only posts an AnyEventType with code 1
				// and an empty message for a subscriber to act on.
				EventBus.getDefault().post(new AnyEventType(1, ""));
			}
		});


		//侧边导航滑动
		slidebar.setOnIndexChangedListener(new QuickIndex.OnIndexChangedListener() {
			@Override
			public void onIndexChanged(String letter) {
				handler.removeCallbacksAndMessages(null);
				//弹出提示字母
				tv_word.setVisibility(View.VISIBLE);
				tv_word.setText(letter);
				tv_header_word.setText(letter);
				if(citySwitchListBean != null) {
					// Matches the upper-cased Int_Order_ABC of each brand, and the first match
					// wins. For example, if brands 0-4 start with A and brand 5 with B, letter B
					// gives i=5 and mIndex 6, because the header occupies position 0. A letter
					// with no brand leaves the list where it is.
					for (int i = 0; i < citySwitchListBean.getData().size(); i++) {
						// 获取目标条目的索引
						if (citySwitchListBean.getData().get(i).getInt_Order_ABC().toUpperCase().equals(letter)) {
							mIndex = i + 1;
							moveToPosition(mIndex);
							break;
						}
					}
				}
			}

			@Override
			public void onUp() {
				// Hides the bubble 2 s after release, unless another index change clears the
				// callback first.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						tv_word.setVisibility(View.GONE);
					}

				}, 2000);
			}
		});

		rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				int lastItemPosition = 0;
				View firstView = null;
				if (layoutManager instanceof LinearLayoutManager) {
					LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
					//获取最后一个可见view的位置
					lastItemPosition = linearManager.findLastVisibleItemPosition();
					//获取第一个可见view的位置
					firstItemPosition = linearManager.findFirstVisibleItemPosition();
					//获取第一个可见的子view
					firstView = recyclerView.getChildAt(0);

					//没有轮播图时标题栏不透明
					if (imageUrl != null && imageUrl.size() == 0) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							tvTransparent.setAlpha(1);
							view_ztl.setAlpha(1);
							rl_logo.setAlpha(1);
						}
					} else {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							if (firstItemPosition >= 1) {
								tvTransparent.setAlpha(1);
								view_ztl.setAlpha(1);
								rl_logo.setAlpha(1);
							} else {
								//按滑动距离渐变标题栏透明度
								if (firstView != null) {
									// While the header (position 0) is the first child, distance
									// is how far it has scrolled off the top. Height 900 with
									// decorated bottom 600 gives 300 and alpha 0.5, and full
									// opacity is reached after 600 px.
									int height = firstView.getHeight();
									int bottom = layoutManager.getDecoratedBottom(firstView);
									int distance = (firstItemPosition + 1) * height - bottom;
									tvTransparent.setAlpha(distance / 600f);
									view_ztl.setAlpha(distance / 600f);
									relative_parent.findViewById(R.id.rl_logo).setAlpha(distance / 600f);
								}
							}
						}
					}

					//头标题
					if (firstItemPosition >= 1) {
						// The sticky letter shows the group of the first visible brand.
						// Subtracting one maps the adapter position to the data index, because of
						// the header. When the header is first visible, the letter is reset to A
						// and hidden.
						tv_header_word.setVisibility(View.VISIBLE);
						if (citySwitchListBean != null && citySwitchListBean.getData().size() > 0) {
							tv_header_word.setText(citySwitchListBean.getData().get(firstItemPosition - 1).getInt_Order_ABC());
						}
					} else {
						tv_header_word.setText("A");
						tv_header_word.setVisibility(View.GONE);
					}


				}

				if (move) {
					// Second step of moveToPosition. Once scrollToPosition has laid out the
					// target, n is its child index on screen, and scrolling by that child's top
					// puts it at the top of the list. If the target is still off screen, nothing
					// more happens.
					move = false;
					//获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
					int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
					if (0 <= n && n < rv.getChildCount()) {
						//获取要置顶的项顶部离RecyclerView顶部的距离
						int top = rv.getChildAt(n).getTop();
						//最后的移动
						rv.scrollBy(0, top);

					}
				}
			}
		});
	}

	/**
	 * Called from the category response once imageUrl and shopHomeBeanList hold the banner data.
	 * The page listener is attached before getImageFromNet sets the adapter and the starting page.
	 */
	private void init() {
		
		mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				try {
					p = arg0;
					// Page indexes run well past the image count, so the raw index is reduced
					// modulo the count to pick the dot: page 301 with 3 images lights dot 1. The
					// dots are redrawn only while the fragment is attached.
					arg0 %= imageUrl.size();
					if (tag != null && tag.length > 0) {
						for (int i = 0; i < tag.length; i++) {
							if (i == arg0) {
								if (getActivity() != null) {
									tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_full));
								}
							} else {
								if (getActivity() != null) {
									tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_blank));
								}
							}
						}
					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// State 1 is ViewPager.SCROLL_STATE_DRAGGING. Auto-advance pauses while the user
				// drags and resumes on idle or settling.
				if (arg0 == 1) {
					isStart = false;
				} else {
					isStart = true;
				}
			}
		});
		getImageFromNet();
	}
	

	/**
	 * 动态生成小点点方法
	 */
	protected void creatTag() {
		// Adds one dot ImageView per banner image to mLlTag. Dot 0 is filled to match the starting
		// page, and tag keeps the dots so onPageSelected can swap their drawables.
		tag = new ImageView[imageUrl.size()];
		for (int i = 0; i < imageUrl.size(); i++) {
			tag[i] = new ImageView(getActivity());
			if (i == 0) {
				tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_full));
			} else {
				tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_blank));
			}

			tag[i].setPadding(10, 10, 10, 10);
			// Every dot gets the same weight, so any extra width in the row is split evenly among
			// them. The padding and margins are given in raw pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 16.0f);
			params.setMargins(0, 0, 0, 8);
			tag[i].setLayoutParams(params);
			mLlTag.addView(tag[i]);
		}
	}

	/**
	 * 设置轮播图并定时自动翻页
	 */
	private void getImageFromNet() {
		// Installs the banner adapter and, for two or more images, a 5 s timer on the fragment's
		// root view that reposts itself. Any exception is caught and only printed, which leaves
		// the banner as it was.
		try {
			if (imageUrl != null) {
				mPicNumber = imageUrl.size();
			} else {
				mPicNumber = 0;
			}
			if (imageUrl.size() > 0) {
				viewLbt.setVisibility(View.VISIBLE);
				mViewpager.setAdapter(new BrandAFrangmentVPAdapter(imageUrl, getActivity()
						,shopHomeBeanList,"1"));
				// Starts deep in the page range so that the modulo in onPageSelected maps it to
				// image 0: 3 images give page 300, and 300 % 3 = 0.
				mViewpager.setCurrentItem(imageUrl.size() * 100);
				isStart = true;
				if (imageUrl.size() > 1) {
					creatTag();
					final int delay = 5000;
					// The runnable advances one page only while isStart is true and the fragment
					// is resumed. It reposts itself as long as getView() is non-null, so it stops
					// once the view is gone. A single image gets no dots and no timer.
					getView().postDelayed(new Runnable() {
						@Override
						public void run() {
							Log.e("BrandA- run:", BrandApplicationListFragmentNewTwo.this+"");
							if (isStart&&isResumed()) {
								mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1);
							}
							if(getView() != null){
								getView().postDelayed(this, delay);
							} 
						}
					}, delay);
				}
			} else {
				viewLbt.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		Log.e("XFragment","finalize--------BrandApplicationListFragmentNew--------");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		//清除所有handler信息，包括runable,message等
		mHandler.removeCallbacksAndMessages(null);
		Log.e("TAGresponse", "onStop");
	}
	/**
	 * Brings adapter position n to the top of rv in up to two steps. Above the visible range,
	 * scrollToPosition already places it at the top. Inside the range, the list scrolls by that
	 * child's top. Below the range, scrollToPosition only brings it into view, so move is set and
	 * onScrolled finishes. Example: with first 3 and last 8, n=5 scrolls by child 2's top, and
	 * n=12 takes the two-step path.
	 */
	private void moveToPosition(int n) {

		RecyclerView.LayoutManager mLayoutManager = rv.getLayoutManager();
		if (mLayoutManager instanceof LinearLayoutManager) {
			// The move step in onScrolled also reads mLinearLayoutManager, so it has to be set
			// here before move becomes true.
			mLinearLayoutManager = (LinearLayoutManager) mLayoutManager;
		}

		//获取第一个可见view的位置
		int firstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
		//获取最后一个可见view的位置
		int lastItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
			//然后区分情况：
		if (n <= firstItemPosition) {
			//当要置顶的项在当前显示的第一个项的前面时：直接滑动到上方，跟随式移动
			rv.scrollToPosition(n);
		} else if (n <= lastItemPosition) {
			//当要置顶的项已经在屏幕上（可见项中），获取要跳转item距离头部的top距离
			int top = rv.getChildAt(n - firstItemPosition).getTop();
			rv.scrollBy(0, top);
		} else {
			//当要置顶的项在当前显示的最后一项的后面时：先滚动到该项，再在onScrolled中置顶
			rv.scrollToPosition(n);
			move = true;
		}
	}
	/**
	 * Posts Get_shopList for the current account, group and country with an empty keyword, and the
	 * spinner stays up until either callback runs. Only a reply whose errorCode is "200" reaches
	 * progressCitySwitchJson; malformed JSON is only printed.
	 */
	private void get_shopList() {
		showImageView();
		NetModelImpl impl = new NetModelImpl();
		Map<String, String> map = new HashMap<>();
		map.put("OP", "Get_shopList");
		map.put("Account_ID", Constants.ACCOUNT_ID);
		map.put("user_Group_ID", Constants.GROUPID);
		map.put("keyword","");
		map.put("PlantType","1");
		map.put("Country_ID",mCountryId+"");
		impl.postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
			@Override
			public void onSuccess(String result) {
				Log.e("TAGresponse", result);
				hintImageView();
				try {
					JSONObject jsonObject = new JSONObject(result);
					String errorCode = jsonObject.getString("errorCode");
					if (errorCode.equals("200")) {
						progressCitySwitchJson(result);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String msg) {
				hintImageView();

			}
		},getActivity());

	}

	/**
	 * Replaces the list only on a success that carries data. A success with an empty data list
	 * leaves the previous brands on screen. Any other errorCode stores the bean and clears the
	 * adapter, and a JSON syntax error changes nothing.
	 */
	private void progressCitySwitchJson(String result) {
		try {
			Gson gson = new Gson();
			BrandApplicationBean bean = gson.fromJson(result, BrandApplicationBean.class);
			if (bean != null && bean.getErrorCode().equals("200")) {
				if (bean.getData().size() > 0) {
					// MyAdapter's group-letter check indexes this bean's data with positions taken
					// from its own data, so the two have to stay in step.
					citySwitchListBean = bean;
					rv.setVisibility(View.VISIBLE);
					List<BrandApplicationBean.Data> data = citySwitchListBean.getData();
					myAdapter.setNewData(data);
				}
			} else {
				citySwitchListBean = bean;
				if (myAdapter == null){
					myAdapter = new MyAdapter(R.layout.item_brand_application);
				}
				myAdapter.setNewData(new ArrayList<BrandApplicationBean.Data>());
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Uses the cached JSON only as a gate: a success with at least one entry triggers
	 * get_shopList, and the first entry is then marked checked.
	 */
	private void progressTopJson(String result) {
		try {
			Gson gson = new Gson();
			citySwitchTopBean = gson.fromJson(result, BrandApplicationBean.class);
			if (citySwitchTopBean != null && citySwitchTopBean.getErrorCode().equals("200")) {
				if (citySwitchTopBean.getData().size() > 0) {
					List<BrandApplicationBean.Data> data = citySwitchTopBean.getData();
					get_shopList();
					data.get(0).setCheck(true);
				}
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	/**轮播图*/
	private void setLbt() {
		// Inflates the banner layout and keeps its container, pager and dot row in fields; viewLbt
		// must already have been set by the header view. The pager has no adapter until banner
		// URLs arrive.
		View head = LayoutInflater.from(getActivity()).inflate(R.layout.tail_lbt_shop, null);
		head.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT));
		mRl = head.findViewById(R.id.rl);
		mViewpager = head.findViewById(R.id.vp);
		mLlTag = head.findViewById(R.id.ll_tag);
		//初始化banner
		viewLbt.addView(head);
	}

	/**
	 * Looks up the fragment layout's views and shows either the cached logo image or, when there
	 * is no logo, the default logo with the cached full name. It then attaches the shared adapter
	 * and header to the new rv.
	 */
	private void initView(View rootView) {

		view_ztl = rootView.findViewById(R.id.view_ztl);
		tvTransparent = rootView.findViewById(R.id.tv_transparent);
		iv_logo = (ImageView) rootView.findViewById(R.id.iv_logo);
		relative_parent = (AutoRelativeLayout) rootView.findViewById(R.id.relative_parent);
		iv_loading = (ImageView) rootView.findViewById(R.id.img_dialog1);

		rv = (RecyclerView) rootView.findViewById(R.id.rv);
		tv_word = (TextView) rootView.findViewById(R.id.tv_word);
		ivBack = rootView.findViewById(R.id.iv_back);
		tv_header_word = (TextView) rootView.findViewById(R.id.tv_header_word);
		slidebar = (QuickIndex) rootView.findViewById(R.id.slidebar);
		relative_title = (AutoLinearLayout) rootView.findViewById(R.id.relative_title);
		tv_fullname = rootView.findViewById(R.id.tv_fullname);
		rl_logo = rootView.findViewById(R.id.rl_logo);
		tvSwitchChannel = rootView.findViewById(R.id.tv_switch_channel);
		IvSearch = rootView.findViewById(R.id.iv_search);

		String logoimg = SPUtils.getPrefString(getActivity().getApplicationContext(), "logoimg", "");
		String fullName = SPUtils.getPrefString(getActivity().getApplicationContext(), "fullname", "");
		if (logoimg.equals("")) {
			tv_fullname.setVisibility(View.VISIBLE);
			iv_logo.setImageResource(R.drawable.top_logo);
			tv_fullname.setText(fullName);
		} else {
			GlideUtils.loadPic(getActivity(),logoimg,iv_logo,true);
			tv_fullname.setVisibility(View.GONE);
			iv_logo.setVisibility(View.VISIBLE);
		}
		rv.setLayoutManager(new SmoothScrollLayoutManager(getActivity()));
		// The adapter and the header are created only once. Each new rv receives the adapter.
		if (myAdapter == null){
			myAdapter = new MyAdapter(R.layout.item_brand_application);
		}
		rv.setAdapter(myAdapter);
		// Besides attaching itself, the header constructor starts the category request and
		// reassigns viewLbt, recycler_fenlei, tvJingxuan and relative_title, replacing the
		// relative_title found above.
		if (headerView == null){
			headerView = new HeaderView(getActivity());
			myAdapter.setHeaderView(headerView);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	/**
	 * 设置行业标签列表
	 */
	private void setTopData(List<GetCountryAccountcatalogClassBean.TableClass> tableClass, RecyclerView recyclers) {
		// Lays out industry tags by count. More than 10 go into a horizontally scrolling two-row
		// staggered layout, and 10 or fewer into a five-column grid. For example, 12 tags scroll
		// sideways in two rows, while 8 tags fill one row of 5 and one of 3. A null or empty list
		// leaves the recycler untouched.
		if (tableClass != null && tableClass.size() > 0) {
				if (tableClass.size() > 10) {
					recyclers.setAdapter(new BrandApplicationListFragmentNewTwo.TopRvsAdapter(tableClass));
					CustomSGLayoutManager manager = new CustomSGLayoutManager(2, LinearLayoutManager.HORIZONTAL);
					manager.setSpeedRatio(1);
					recyclers.setLayoutManager(manager);
				} else {
					recyclers.setAdapter(new BrandApplicationListFragmentNewTwo.TopRvsAdapter(tableClass));

					recyclers.setLayoutManager(new GridLayoutManager(getActivity(), 5, LinearLayoutManager.VERTICAL, false));
				}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AnyEventType event) {
		// Reacts only to an event whose message is "6" and whose position and open values are both
		// 6, and reloads the logo and name from preferences. Unlike initView, an empty logo here
		// hides iv_logo instead of showing the default drawable.
		String msg = event.getmMsg();
		Log.e("TAGresponse", event.isRed() + "");
		if (msg.equals("6") && event.getMposition() == 6 && event.getOpen() == 6) {
			readFormLoacl("newshow.out");
			final String logoimg = SPUtils.getPrefString(getActivity().getApplicationContext(), "logoimg", "");
			final String fullName = SPUtils.getPrefString(getActivity().getApplicationContext(), "fullname", "");
			if (logoimg.equals("")) {
				tv_fullname.setVisibility(View.VISIBLE);
				iv_logo.setVisibility(View.GONE);
				tv_fullname.setText(fullName);
			} else {
				GlideUtils.loadPic(getActivity(),logoimg,iv_logo,true);
				tv_fullname.setVisibility(View.GONE);
				iv_logo.setVisibility(View.VISIBLE);
			}
		}
	}

	private void readFormLoacl(String fileName) {
		// Reads a cached TestBean from the named local file. The result only decides whether
		// initData runs a second time; initData runs once in every case.
		InputUtil<TestBean> testBeanInputUtil = new InputUtil<TestBean>();
		TestBean testBean = testBeanInputUtil.readObjectFromLocal(getActivity(), fileName);
		initData();
		if (testBean == null) {
			initData();
		}
	}

	@Override
	public void onDestroy() {
		// Drops the dialog, handler and pager references and unregisters from EventBus. The banner
		// timer stops reposting once getView() returns null.
		super.onDestroy();
		Log.e("XFragment", "finalize--------BrandApplicationListFragmentNew----onDestroy----");
		applyAuthDialog = null;
		mHandler = null;
		mViewpager.setAdapter(null);
		mViewpager = null;
		EventBus.getDefault().unregister(this);
	}

	public void showImageView() {
		// Shows the spinner and rotates it with the tip animation at constant speed; hintImageView
		// stops and hides it. The shop list request and the category request share this one view.
		iv_loading.setVisibility(View.VISIBLE);
		Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		iv_loading.startAnimation(operatingAnim);
	}

	public void hintImageView() {
		iv_loading.clearAnimation();
		iv_loading.setVisibility(View.GONE);
	}

	public void onBackPressed() {
		// Acts only while a country filter is set. It resets mCountryId to "0", shows the
		// recommendation block again and reloads the unfiltered brand list; with no filter it does
		// nothing.
		if (!mCountryId.equals("0")){
			headerView.mAdapterCountry.getData();
			headerView.mAdapterCountry.notifyDataSetChanged();


			mCountryId = "0";
			rootView.findViewById(R.id.linear_tuijian).setVisibility(View.VISIBLE);
			get_shopList();
		}
	}


	private void showAuthDialog(String choosecountry) {
		//判断是否登录
		String userid = SPUtils.getPrefString(getActivity(), "USER_ID", "");
		if (userid.equals("")) {
			SPUtils.setPrefString(getActivity(), "mainactivity", "1");
			Intent intent = new Intent();
			intent.setClass(getActivity(), NewLoginActivity.class);
			startActivity(intent);
		} else {
			if (checkType == 3) {
				ToastUtils.showToast(getActivity(), checkStr);
				return;
			} else if (checkType == 403 || checkType == 2 || checkType == 1) {
				Intent intent = new Intent(getActivity(), MakerApplyProductActivity.class)
						.putExtra("Shop_Account_ID", "" + choosecountry);
				startActivity(intent);
			} else {
				mDialogAuth = new Dialog(getActivity());
				mDialogAuth.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mDialogAuth.setCancelable(true);
				mDialogAuth.setCanceledOnTouchOutside(true);
				Window window = mDialogAuth.getWindow();
				window.setContentView(R.layout.dialog_to_dai_li);
				TextView dialog_text = (TextView) window.findViewById(R.id.dialog_text);
				TextView dialog_sure = (TextView) window.findViewById(R.id.dialog_sure);
				View dialog_cancel = window.findViewById(R.id.dialog_cancel);
				mDialogAuth.show();
				String username = SPUtils.getPrefString(getActivity().getApplicationContext(), "username", "");
				// The confirm label depends on checkType, but both labels lead to the same
				// GetMemberAuthstate call.
				if (checkType != 2) {
					dialog_sure.setText("申请代理资格");
				} else {
					dialog_sure.setText("填写认证信息");
				}
				String content = "亲爱的" + username + "：\n请认证成为平台代理号会员！成为代理号会员后才具备查看申请品牌销售资格哦！";
				SpannableString spanString = new SpannableString(content);
				ForegroundColorSpan span1 = new ForegroundColorSpan(Color.BLACK);
				// Colors only the user name black. It starts right after the three-character
				// greeting, so a five-character name gives a span over indices 3 to 8.
				spanString.setSpan(span1, 3, 3 + username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				dialog_text.setText(spanString);
				dialog_sure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialogAuth.dismiss();
						if (checkType != 2) {
							GetMemberAuthstate();
						} else {
							GetMemberAuthstate();
						}
					}
				});
				// The cancel view is hidden, so the dialog closes through its confirm button,
				// back, or a touch outside, as setCancelable and setCanceledOnTouchOutside allow.
				dialog_cancel.setVisibility(View.GONE);
				dialog_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialogAuth.dismiss();
					}
				});
			}
		}
	}




	/**
	 * 获取会员认证状态
	 */

	private void GetMemberAuthstate() {
		// Posts the stored member ID to XzHandler. On errorCode "200" with paystate "0", it opens
		// SafAuthTypeDetailsActivity with the first data entry's fields. Paystates 1, 2, 4 and any
		// other value do nothing. Any exception during parsing, such as an empty data list, is
		// caught and printed.
		NetModelImpl impl = new NetModelImpl();
		Map<String, String> map = new HashMap<String, String>();
		map.put("OP", "GetMemberAuthstate");
		map.put("Member_ID", "" + SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", ""));
		impl.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {

			@Override
			public void onSuccess(String json) {
				Log.e("GetMemberAuthstate", json);
				try {
					JSONObject jsonObject = new JSONObject(json);
					String errorCode = jsonObject.getString("errorCode");
					if (errorCode.equals("200")) {
						Gson gson = new Gson();
						GetMemberAuthstateBean bean = gson.fromJson(json, GetMemberAuthstateBean.class);
						BigDecimal kqtxPrice = new BigDecimal("" + bean.getData().get(0).getAmount());
						switch (bean.getPaystate()) {
							case "0":
								// The certification page address is the entry's CertifiedUrl
								// appended to Constants.BASE_URL.
								SafAuthTypeDetailsActivity.start(getActivity(), bean.getData().get(0).getInt_type(),
										Constants.BASE_URL+ bean.getData().get(0).getCertifiedUrl(), bean.getData().get(0).getAmountTitle(),
										bean.getData().get(0).getID(), bean.getData().get(0).getAmountName(),
										bean.getData().get(0).getAmount(), bean.getData().get(0).getFunctionAll_ID());
								break;
							case "1":
								break;
							case "2":
								break;
							case "4":
								break;
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String msg) {
			}

		}, getActivity());
	}

	private void initData() {
	}

	/**
	 * Binds one brand row and decides whether the row opens a new letter group. A tap on the row
	 * and a tap on the concern button act the same way.
	 */
	public class MyAdapter extends BaseQuickAdapter<BrandApplicationBean.Data, BaseViewHolder> {

		public MyAdapter(int layoutResId) {
			super(layoutResId);
		}

		@Override
		protected void convert(BaseViewHolder helper, final BrandApplicationBean.Data item) {

			AutoRelativeLayout lin_click = helper.getView(R.id.lin_click);
			TextView tv_item_word = helper.getView(R.id.tv_item_word);
			View linear_zimu = helper.getView(R.id.linear_zimu);
			ImageView img_logo = helper.getView(R.id.img_logo);
			TextView tv_item_name = helper.getView(R.id.tv_item_name);
			TextView tv_item_fullname = helper.getView(R.id.tv_item_fullname);
			TextView tv_concern = helper.getView(R.id.tv_concern);

			tv_item_name.setText(item.getSite_title());
			GlideUtils.loadPic(getActivity(), item.getSite_Logo(), img_logo);

			tv_item_fullname.setText(item.getSlogan());
			tv_item_word.setText(item.getInt_Order_ABC());

			// A row shows the letter header when it is the first item or when its letter differs
			// from the previous item's: letters A, A, B show headers on rows 0 and 2. indexOf
			// finds positions by equality, so equal items resolve to the first one's position.
			if (getData().indexOf(item) == 0) {
				linear_zimu.setVisibility(View.VISIBLE);
			} else {
				if (item.getInt_Order_ABC().equals(citySwitchListBean.getData().get(getData().indexOf(item)-1).getInt_Order_ABC())){
					linear_zimu.setVisibility(View.GONE);
				}else {
					linear_zimu.setVisibility(View.VISIBLE);
				}
			}

			lin_click.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {


					// isCanApplyPro decides the path. Without permission, the shared
					// ApplyAuthDialog, created on first need, is shown with the brand ID and
					// checkType. With permission, the application screen opens for that brand ID.
					if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {
						if (applyAuthDialog == null) {
							applyAuthDialog = new ApplyAuthDialog(getActivity());
						}
						applyAuthDialog.showAuthDialog("" + item.getID(),checkType);
						return;
					}
						startActivity(new Intent(getActivity(), MakerApplyProductActivity.class)
								.putExtra("Shop_Account_ID", "" + item.getID()));

				}
			});
			tv_concern.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {


					if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {
						if (applyAuthDialog == null) {
							applyAuthDialog = new ApplyAuthDialog(getActivity());
						}
						applyAuthDialog.showAuthDialog("" + item.getID(),checkType);
						return;
					}
						startActivity(new Intent(getActivity(), MakerApplyProductActivity.class)
								.putExtra("Shop_Account_ID", "" + item.getID()));

				}
			});
		}
	}

	/**商桥Listadapter(搜索)*/
	class RvSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
		/**
		 * Holds the search result bean. getItemCount and binding read its data list directly, so
		 * both the bean and its list have to be non-null.
		 */
		BrandApplicationBean searchBrandApplicationBean;


		public RvSearchAdapter(BrandApplicationBean searchBrandApplicationBean) {
			this.searchBrandApplicationBean = searchBrandApplicationBean;
		}


		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_brand_application, parent, false);
			return new BrandApplicationListFragmentNewTwo.RvSearchAdapter.MyHolder(view);
		}
		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
			final List<BrandApplicationBean.Data> data = searchBrandApplicationBean.getData();
			if (holder instanceof BrandApplicationListFragmentNewTwo.RvSearchAdapter.MyHolder) {
				final BrandApplicationListFragmentNewTwo.RvSearchAdapter.MyHolder myH = (BrandApplicationListFragmentNewTwo.RvSearchAdapter.MyHolder) holder;
				myH.tvItemName.setText(data.get(position).getSite_title());
				GlideUtils.loadPic(getActivity(), data.get(position).getSite_Logo(), myH.imgLogo);

				myH.tvItemFullname.setText(data.get(position).getSlogan());
				myH.tvItemWord.setText(data.get(position).getInt_Order_ABC());
				data.get(position).getInt_Order_ABC();
				// Search results are not grouped, so the letter header is always hidden. The
				// concern button gets an empty listener, so only taps on the row act.
				myH.linearZimu.setVisibility(View.GONE);
				myH.linClick.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {
							if (applyAuthDialog == null) {
								applyAuthDialog = new ApplyAuthDialog(getActivity());
							}
							applyAuthDialog.showAuthDialog("" + data.get(position).getID(),checkType);
							return;
						}
						startActivity(new Intent(getActivity(), MakerApplyProductActivity.class)
								.putExtra("Shop_Account_ID", "" + data.get(position).getID()));
					}
				});
				myH.tv_concern.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
			}
		}

		@Override
		public int getItemCount() {
			return searchBrandApplicationBean.getData().size();
		}

		class MyHolder extends RecyclerView.ViewHolder{

			private final AutoRelativeLayout linClick;
			private final TextView tvItemWord;
			private final View linearZimu;
			private final ImageView imgLogo;
			private final TextView tvItemName;
			private final TextView tvItemFullname;
			private final TextView tv_concern;

			public MyHolder(View itemView) {
				super(itemView);
				AutoUtils.auto(itemView);
				linClick = itemView.findViewById(R.id.lin_click);
				tvItemWord = itemView.findViewById(R.id.tv_item_word);
				linearZimu = itemView.findViewById(R.id.linear_zimu);
				imgLogo = itemView.findViewById(R.id.img_logo);
				tvItemName = itemView.findViewById(R.id.tv_item_name);
				tvItemFullname = itemView.findViewById(R.id.tv_item_fullname);
				tv_concern = itemView.findViewById(R.id.tv_concern);
			}
		}
	}


	/**top标签*/
	class TopRvsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/**
		 * Tags of one industry row, handed over by setTopData.
		 */
		private List<GetCountryAccountcatalogClassBean.TableClass> channledata;

		public TopRvsAdapter(List<GetCountryAccountcatalogClassBean.TableClass> channledata) {
			this.channledata = channledata;
		}


		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_tuijian_hangye, parent, false);
			return new BrandApplicationListFragmentNewTwo.TopRvsAdapter.ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
			BrandApplicationListFragmentNewTwo.TopRvsAdapter.ViewHolder holder1 = (BrandApplicationListFragmentNewTwo.TopRvsAdapter.ViewHolder) holder;
			holder1.tvName.setText(channledata.get(position).getChannel_Name());
			GlideUtils.loadPic(getActivity(), channledata.get(position).getChannel_icon(), holder1.ivTop,true,R.drawable.retail_top_default);

			holder1.itemTop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tapped position is saved under accountposition before any navigation. A
					// URL_GoTo longer than seven characters opens in the web screen. A null or
					// shorter value falls through to the search screen with this channel's ID and
					// name.
					SPUtils.setPrefString(getActivity(), "accountposition", "" + position);
					if (channledata.get(position).getURL_GoTo() != null && channledata.get(position).getURL_GoTo().length() > 7) {
						startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class)
								.putExtra("GOODS_SHOP_URL", channledata.get(position).getURL_GoTo()));
						return;
					}
					startActivity(new Intent(getActivity(), NewRetailSearchActivity.class)
							.putExtra("from","apply")
							.putExtra("channelid", "" + channledata.get(position).getID())
							.putExtra("channelname", channledata.get(position).getChannel_Name()));
				}
			});
		}

		@Override
		public int getItemCount() {
			return channledata.size();
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			private final AutoLinearLayout itemTop;
			private final ImageView ivTop;
			private final TextView tvName;

			public ViewHolder(View itemView) {
				super(itemView);
				AutoUtils.auto(itemView);
				itemTop = itemView.findViewById(R.id.item_top);
				ivTop = itemView.findViewById(R.id.iv_top);
				tvName = itemView.findViewById(R.id.tv_name);
			}
		}
	}

	/**
	 * While isStart stays true, it sends page p to mHandler every 5 s and then increments p. The
	 * loop ends at its first check after isStart turns false.
	 */
	class MyThread extends Thread{
		@Override
		public void run() {
			super.run();

			while (isStart) {

				Message msg = new Message();
				msg.what = 1;
				msg.obj = p;
				mHandler.sendMessage(msg);
				try {
					Thread.sleep(5000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				p++;
			}
		}
	}

	/**
	 * 列表头部：轮播图与各分类标签
	 */
	class HeaderView  extends LinearLayout{
		private final Context mContext;
		private RecyclerView mRecyclerCountry,mRecyclerTuijian, mRecycler3EM;
		private RecyclerView recycler_huiyuan_jingxuan;
		private View viewFeilei,viewCountry;
		/**
		 * One adapter per category type, filled by getCountryAccount3EMcatalog: country (2),
		 * recommended brand (3), EM (4), industry (1) and member selection (5).
		 */
		private final CountryMoreAdapter mAdapterCountry;
		private final AccountMoreAdapter mAdapterTuiJian;
		private final EMMoreAdapter mAdapter3EM;
		private final HangyeAdapter mAdapterhangye;
		private final HuiyuanMoreAdapter mAdapterhuiyuan;
		/**
		 * The raw category entries from the last successful response.
		 */
		private List<GetCountryAccountcatalogClassBean.Data> data;
		/**
		 * Written by the more-button handlers just before they start the search screen.
		 */
		private String channelName = "";



		@SuppressLint("WrongConstant")
		public HeaderView(Context mContext) {
			// Inflates the header into itself and assigns several fragment fields from it,
			// including viewLbt, which setLbt later fills with the banner. Each category list gets
			// a horizontal LinearLayoutManager and a "more" adapter whose rows nest their own
			// recycler.
			super(mContext);
			setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

			this.mContext = mContext;
			LayoutInflater.from(mContext).inflate(R.layout.saf_pinpai_list_header_new,this);
			//viewlbt
			viewLbt = findViewById(R.id.view_lbt);
			viewLbt.setVisibility(View.VISIBLE);
			//品牌列表标题
			relative_title = findViewById(R.id.relative_title);
			//分类品牌
			viewFeilei = findViewById(R.id.view_fenlei);
			viewCountry = findViewById(R.id.view_country);
			recycler_fenlei = findViewById(R.id.recycler_fenlei);
			mRecyclerCountry = findViewById(R.id.recycler_country);
			mRecyclerTuijian = findViewById(R.id.recycler_tuijian);
			mRecycler3EM = findViewById(R.id.recycler_3_em);
			tvJingxuan = findViewById(R.id.tv_jingxuan);
			recycler_huiyuan_jingxuan = findViewById(R.id.recycler_huiyuan_jingxuan);
			//一级国家标签
			LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			mRecyclerCountry.setLayoutManager(layoutManager);
			mAdapterCountry = new CountryMoreAdapter(R.layout.item_brand_list_header);
			mRecyclerCountry.setAdapter(mAdapterCountry);
			//推荐品牌
			LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
			layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
			mRecyclerTuijian.setLayoutManager(layoutManager2);
			mAdapterTuiJian = new AccountMoreAdapter(R.layout.item_brand_list_header);
			mRecyclerTuijian.setAdapter(mAdapterTuiJian);
			//推荐EM
			LinearLayoutManager layoutM = new LinearLayoutManager(mContext);
			layoutM.setOrientation(LinearLayoutManager.HORIZONTAL);
			mRecycler3EM.setLayoutManager(layoutM);
			mAdapter3EM = new EMMoreAdapter(R.layout.item_brand_list_header);
			mRecycler3EM.setAdapter(mAdapter3EM);
			//推荐行业标签
			LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext);
			layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
			recycler_fenlei.setLayoutManager(layoutManager3);
			mAdapterhangye = new HangyeAdapter(R.layout.item_brand_list_header);
			recycler_fenlei.setAdapter(mAdapterhangye);

			//会员精选
			LinearLayoutManager layoutM4 = new LinearLayoutManager(mContext);
			layoutM4.setOrientation(LinearLayoutManager.HORIZONTAL);
			recycler_huiyuan_jingxuan.setLayoutManager(layoutM4);
			mAdapterhuiyuan = new HuiyuanMoreAdapter(R.layout.item_brand_list_header);
			recycler_huiyuan_jingxuan.setAdapter(mAdapterhuiyuan);
			// Categories are fetched only when no country is selected. Four of the shared lists
			// are emptied first, because the response appends to them.
			if (mCountryId.equals("0")){
				PinpaiList.clear();
				EMList.clear();
				huiyuanList.clear();
				hangyeList.clear();

				getCountryAccount3EMcatalog();
			}
		}

		/**
		 * Requests the category tree for the group. On errorCode "200" it hides the spinner and
		 * sets up the banner when PicArr has entries, or hides the banner container otherwise. It
		 * then sorts each entry into a list by Int_type.
		 */
		private void getCountryAccount3EMcatalog() {
			showImageView();
			NetModelImpl impl = new NetModelImpl();
			Map<String, String> map = new HashMap<>();
			map.put("OP", "GetCountryAccountcatalogClass");
			map.put("Account_Class_ID", Constants.GROUPID);
			Log.i("msg-Account_Class_ID", Constants.GROUPID);
			impl.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
				@Override
				public void onSuccess(String result) {
					//日志过长时分段输出
					int maxLogSize = 4000;
					int i;
					if (result.length() > maxLogSize) {
						for (i = 0; i < result.length(); i += maxLogSize) {
							if (i + maxLogSize < result.length())
								Log.i("msg" + i, result.substring(i, i + maxLogSize));
							else
								Log.i("msg" + i, result.substring(i, result.length()));
						}
					} else {
						Log.i("msg", result);
					}
					try {
						Gson gson = new Gson();
						GetCountryAccountcatalogClassBean countryAccountClassBean = gson.fromJson(result, GetCountryAccountcatalogClassBean.class);
						if (countryAccountClassBean.getErrorCode().equals("200")) {
							hintImageView();
							data = countryAccountClassBean.getData();
							if (countryAccountClassBean.getPicArr().size() > 0) {
								mPicNumber = 0;
								// Banner URLs and their beans are kept in parallel. imageUrl
								// drives the pager size and the dot count, and shopHomeBeanList
								// goes to the pager adapter.
								imageUrl = new ArrayList<String>();
								shopHomeBeanList = new ArrayList<>();
								for (int j = 0; j < countryAccountClassBean.getPicArr().size(); j++) {
									imageUrl.add(countryAccountClassBean.getPicArr().get(j).getPicUrl());
								}
								shopHomeBeanList = countryAccountClassBean.getPicArr();
								init();
							} else {
								mRl.setVisibility(View.GONE);
							}
							//加载数据
							for (int i1 = 0; i1 < data.size(); i1++) {
								switch (data.get(i1).getInt_type()) {
									case 1:
										GetCountryAccountcatalogClassBean.Data data1 = new GetCountryAccountcatalogClassBean.Data();
										data1.setInt_type(data.get(i1).getInt_type());
										data1.setName(data.get(i1).getName());
										data1.setTableClass(data.get(i1).getTableClass());
										hangyeList.add(data1);
										mAdapterhangye.setNewData(hangyeList);
										break;
									
									case 2:
										GetCountryAccountcatalogClassBean.Data data2 = new GetCountryAccountcatalogClassBean.Data();
										data2.setInt_type(data.get(i1).getInt_type());
										data2.setName(data.get(i1).getName());
										data2.setTableClass(data.get(i1).getTableClass());
										countryList.add(data2);
										mAdapterCountry.setNewData(countryList);
										break;
									case 3:
										GetCountryAccountcatalogClassBean.Data data3 = new GetCountryAccountcatalogClassBean.Data();
										data3.setInt_type(data.get(i1).getInt_type());
										data3.setName(data.get(i1).getName());
										data3.setTableClass(data.get(i1).getTableClass());
										PinpaiList.add(data3);
										mAdapterTuiJian.setNewData(PinpaiList);

										break;
									case 4:
										GetCountryAccountcatalogClassBean.Data data4 = new GetCountryAccountcatalogClassBean.Data();
										data4.setInt_type(data.get(i1).getInt_type());
										data4.setName(data.get(i1).getName());
										data4.setTableClass(data.get(i1).getTableClass());
										EMList.add(data4);
										mAdapter3EM.setNewData(EMList);
										break;
									case 5:
										GetCountryAccountcatalogClassBean.Data data5 = new GetCountryAccountcatalogClassBean.Data();
										data5.setInt_type(data.get(i1).getInt_type());
										data5.setName(data.get(i1).getName());
										data5.setTableClass(data.get(i1).getTableClass());
										huiyuanList.add(data5);
										mAdapterhuiyuan.setNewData(huiyuanList);
										break;
								}
							}
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(String msg) {
					// On failure only the spinner is hidden; the header lists and the banner keep
					// whatever they held.
					hintImageView();
					Log.i("msg ---- err: ", msg);
				}
			},mContext);
		}

		/**
		 * Each member-selection row nests a horizontal EMAdapter over its tags. The more button
		 * opens search for the first tag's Catalog_ID, so it needs at least one tag in the row.
		 */
		class HuiyuanMoreAdapter extends BaseQuickAdapter<GetCountryAccountcatalogClassBean.Data, BaseViewHolder> {

			public HuiyuanMoreAdapter(int layoutResId) {
				super(layoutResId);
			}

			@Override
			protected void convert(BaseViewHolder helper, final GetCountryAccountcatalogClassBean.Data item) {
				helper.setText(R.id.tv_title, item.getName());
				RecyclerView recycler = helper.getView(R.id.recycler);
				LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
				layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				recycler.setLayoutManager(layoutManager);
				EMAdapter mAdapter = new EMAdapter(R.layout.item_3em);
				recycler.setAdapter(mAdapter);
				mAdapter.setNewData(item.getTableClass());
				helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The channel name is looked up in tabClassList, which holds the tags of
						// the last bound industry row. The last matching ID wins, and with no
						// match channelName is empty.
						channelName = "";
						for (int i = 0; i < tabClassList.size(); i++) {
							if (("" + tabClassList.get(i).getID()).equals(item.getTableClass().get(0).getCatalog_ID())) {
								channelName = tabClassList.get(i).getChannel_Name();
							}
						}

						startActivity(new Intent(getActivity(), NewRetailSearchActivity.class)
								.putExtra("from","apply")
								.putExtra("channelid", "" + item.getTableClass().get(0).getCatalog_ID())
								.putExtra("channelname", "" + channelName));
					}
				});
			}
		}

		/**
		 * Binds and handles taps the same way as EMAdapter: it shows the logo only and keeps the
		 * title text hidden.
		 */
		class HuiyuanAdapter extends BaseQuickAdapter<GetCountryAccountcatalogClassBean.TableClass, BaseViewHolder> {

			public HuiyuanAdapter(int layoutResId) {
				super(layoutResId);
			}

			@Override
			protected void convert(BaseViewHolder helper, final GetCountryAccountcatalogClassBean.TableClass item) {
				GlideUtils.loadPic(mContext, item.getSite_Logo(), (ImageView) helper.getView(R.id.img_flag));
				helper.setVisible(R.id.tv_country, false);
				helper.setText(R.id.tv_country, "" + item.getSite_title());
				View item_parent = helper.getView(R.id.item_parent);
				item_parent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {
							if (applyAuthDialog == null) {
								applyAuthDialog = new ApplyAuthDialog(getActivity());
							}
							applyAuthDialog.showAuthDialog("" + item.getID(),checkType);
							return;
						}
						//申请代理品牌
							startActivity(new Intent(getActivity(), MakerApplyProductActivity.class)
									.putExtra("Shop_Account_ID", "" + item.getID()));

					}
				});

			}
		}

		/**
		 * 行业标签
		 */
		class HangyeAdapter extends BaseQuickAdapter<GetCountryAccountcatalogClassBean.Data, BaseViewHolder> {

			/**
			 * Industry rows hide the more button and the divider, and hand their tags to
			 * setTopData.
			 */
			public HangyeAdapter(int layoutResId) {
				super(layoutResId);
			}
			@Override
			protected void convert(BaseViewHolder helper, final GetCountryAccountcatalogClassBean.Data item) {
				helper.setText(R.id.tv_title, item.getName());
				helper.setVisible(R.id.tv_more,false);
				helper.setVisible(R.id.recycler_tuijian_line,false);
				RecyclerView recycler = helper.getView(R.id.recycler);


				setTopData(item.getTableClass(),recycler);
				// Overwritten on every bind. With several industry rows, tabClassList holds the
				// tags of whichever row was bound last, and the more-button lookups read that row.
				tabClassList = item.getTableClass();

			}
		}

		/**
		 * Works like HuiyuanMoreAdapter, with a nested EMAdapter and the same channel-name lookup
		 * in tabClassList before search opens. The more button needs at least one tag in the row.
		 */
		class EMMoreAdapter extends BaseQuickAdapter<GetCountryAccountcatalogClassBean.Data, BaseViewHolder> {

			public EMMoreAdapter(int layoutResId) {
				super(layoutResId);
			}

			@Override
			protected void convert(BaseViewHolder helper, final GetCountryAccountcatalogClassBean.Data item) {
				helper.setText(R.id.tv_title, item.getName());
				RecyclerView recycler = helper.getView(R.id.recycler);
				LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
				layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				recycler.setLayoutManager(layoutManager);
				EMAdapter mAdapter = new EMAdapter(R.layout.item_3em);
				recycler.setAdapter(mAdapter);
				mAdapter.setNewData(item.getTableClass());
				helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						channelName = "";
						for (int i = 0; i < tabClassList.size(); i++) {
							if (("" + tabClassList.get(i).getID()).equals(item.getTableClass().get(0).getCatalog_ID())) {
								channelName = tabClassList.get(i).getChannel_Name();
							}
						}
						startActivity(new Intent(getActivity(), NewRetailSearchActivity.class)
								.putExtra("from","apply")
								.putExtra("channelid", "" + item.getTableClass().get(0).getCatalog_ID())
								.putExtra("channelname", "" + channelName));
					}
				});

			}
		}

		/**
		 * Shows only the logo; the title is set but stays hidden. Taps go through the same
		 * permission check as the brand list.
		 */
		class EMAdapter extends BaseQuickAdapter<GetCountryAccountcatalogClassBean.TableClass, BaseViewHolder> {

			public EMAdapter(int layoutResId) {
				super(layoutResId);
			}

			@Override
			protected void convert(BaseViewHolder helper, final GetCountryAccountcatalogClassBean.TableClass item) {
				GlideUtils.loadPic(mContext, item.getSite_Logo(), (ImageView) helper.getView(R.id.img_flag));
				helper.setVisible(R.id.tv_country, false);
				helper.setText(R.id.tv_country, "" + item.getSite_title());
				View item_parent = helper.getView(R.id.item_parent);
				item_parent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {
							if (applyAuthDialog == null) {
								applyAuthDialog = new ApplyAuthDialog(getActivity());
							}
							applyAuthDialog.showAuthDialog("" + item.getID(),checkType);
							return;
						}

							startActivity(new Intent(getActivity(), MakerApplyProductActivity.class)
									.putExtra("Shop_Account_ID", "" + item.getID()));

					}
				});

			}
		}

		/**
		 * Works like EMAdapter, but the brand title stays visible. AccountMoreAdapter places it in
		 * a four-column grid.
		 */
		class AccountAdapter extends BaseQuickAdapter<GetCountryAccountcatalogClassBean.TableClass, BaseViewHolder> {

			public AccountAdapter(int layoutResId) {
				super(layoutResId);
			}

			@Override
			protected void convert(BaseViewHolder helper, final GetCountryAccountcatalogClassBean.TableClass item) {
				GlideUtils.loadPic(mContext, item.getSite_Logo(), (ImageView) helper.getView(R.id.img_flag));
				helper.setText(R.id.tv_country, "" + item.getSite_title());
				View item_parent = helper.getView(R.id.item_parent);
				item_parent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {
							if (applyAuthDialog == null) {
								applyAuthDialog = new ApplyAuthDialog(getActivity());
							}
							applyAuthDialog.showAuthDialog("" + item.getID(),checkType);
							return;
						}

							startActivity(new Intent(getActivity(), MakerApplyProductActivity.class)
									.putExtra("Shop_Account_ID", "" + item.getID()));

					}
				});

			}
		}

		/**
		 * Recommended brand rows hide the more button and lay out their tags in a four-column
		 * grid.
		 */
		class AccountMoreAdapter extends BaseQuickAdapter<GetCountryAccountcatalogClassBean.Data, BaseViewHolder> {

			public AccountMoreAdapter(int layoutResId) {
				super(layoutResId);
			}

			@Override
			protected void convert(BaseViewHolder helper, final GetCountryAccountcatalogClassBean.Data item) {
				helper.setText(R.id.tv_title, item.getName());
				helper.setVisible(R.id.tv_more, false);

				RecyclerView recycler = helper.getView(R.id.recycler);
				recycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
				AccountAdapter mAdapter = new AccountAdapter(R.layout.item_saf_pinpai);
				recycler.setAdapter(mAdapter);
				mAdapter.setNewData(item.getTableClass());
				helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
			}
		}

		/**
		 * Shows a country's flag scaled with fitCenter and its name on a white background. A tap
		 * opens the brand search list filtered by that country's ID and name.
		 */
		class CountryAdapter extends BaseQuickAdapter<GetCountryAccountcatalogClassBean.TableClass, BaseViewHolder> {

			public CountryAdapter(int layoutResId) {
				super(layoutResId);
			}

			@Override
			protected void convert(BaseViewHolder helper, final GetCountryAccountcatalogClassBean.TableClass item) {
				Glide.with(mContext).load(item.getNational_Flag()).apply(new RequestOptions().fitCenter()).into((ImageView) helper.getView(R.id.img_flag));
				helper.setText(R.id.tv_country, "" + item.getCcname());

				helper.setBackgroundColor(R.id.item_parent, getResources().getColor(R.color.white));

				View item_parent = helper.getView(R.id.item_parent);
				item_parent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getActivity(), SafShangQiaoListActivity.class).putExtra("mCountryId", "" + item.getID())
								.putExtra("mCountryName", "" + item.getCcname()));
					}
				});

			}
		}

		/**
		 * Country rows hide the more button and scroll their flags horizontally through
		 * CountryAdapter.
		 */
		class CountryMoreAdapter extends BaseQuickAdapter<GetCountryAccountcatalogClassBean.Data, BaseViewHolder> {

			public CountryMoreAdapter(int layoutResId) {
				super(layoutResId);
			}

			@Override
			protected void convert(BaseViewHolder helper, final GetCountryAccountcatalogClassBean.Data item) {
				helper.setText(R.id.tv_title, item.getName());
				helper.setVisible(R.id.tv_more, false);

				RecyclerView recycler = helper.getView(R.id.recycler);
				LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
				layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				recycler.setLayoutManager(layoutManager);
				CountryAdapter mAdapter = new CountryAdapter(R.layout.item_saf_country);
				recycler.setAdapter(mAdapter);
				mAdapter.setNewData(item.getTableClass());
			}
		}
	}

}
