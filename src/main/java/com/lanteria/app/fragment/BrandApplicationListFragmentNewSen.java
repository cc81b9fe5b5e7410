/*
 * Shows a list of brand entries under a scrolling header that holds an auto-advancing image banner
 * and a stack of category sections. onCreateView binds the views and builds HeaderView first. It
 * then replays a cached JSON payload from preferences, and only that path requests the brand list
 * at creation. Meanwhile the HeaderView constructor requests catalog data, which fills the banner
 * and the section list. A side letter index and the list's scroll listener share mIndex, move and
 * firstItemPosition to jump to a letter, keep a sticky letter label and fade in the title bar.
 * Taps on brands either open the detail screen or show ApplyAuthDialog, depending on
 * UserInfoUtils.isCanApplyPro.
 */
package com.lanteria.app.fragment;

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
import android.text.TextUtils;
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
import com.lanteria.app.NewAnyEventType;
import com.lanteria.app.R;
import com.lanteria.app.activity.CitySwitchSAFActivity;
import com.lanteria.app.activity.MakerApplyProductActivity;
import com.lanteria.app.activity.SafShangQiaoListActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.NewRetailSearchActivity;
import com.lanteria.app.activity.newratail.SafTailDetailsActivity;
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
 * Fields are shared between the fragment and its inner adapters and header. The inner classes read
 * and write them directly, so a field's value can change from a network callback or an item bind
 * as well as from the fragment's own methods.
 */
public class BrandApplicationListFragmentNewSen extends Fragment {
    private TextView tvJingxuan;
    private RecyclerView rv;
    private RecyclerView recycler_fenlei;
    private TextView tv_word;
    private TextView tv_header_word;
    private QuickIndex slidebar;
    private AutoRelativeLayout relative_parent;
    private AutoLinearLayout relative_title;
    private MyAdapter myAdapter;
    private HeaderView headerView;
    /**
     * Latest brand-list response that had errorCode 200 and a non-empty data list, or null after a
     * non-200 parse. The letter index, the sticky header label and MyAdapter's letter grouping all
     * index into its data, so it must stay in step with the list handed to myAdapter.
     */
    private BrandApplicationBean citySwitchListBean;
    /**
     * Parsed from the cached "cityswitchtop" preference. Only the first entry's check flag is
     * changed, after a successful parse.
     */
    private BrandApplicationBean citySwitchTopBean;
    private TextView mTvTitle;
    private ImageView iv_loading;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Adapter position of the first visible row. Position 0 is the header, so brand data index i
     * sits at adapter position i + 1.
     */
    private int firstItemPosition;
    /**
     * Set by moveToPosition when the target lies below the visible rows. The next onScrolled call
     * clears it and finishes the jump.
     */
    private boolean move;
    private FrameLayout viewLbt;
    private AutoRelativeLayout mRl;
    private ViewPager mViewpager;
    private AutoLinearLayout mLlTag;
    /**
     * One indicator dot per banner image. It is built by creatTag only when there is more than one
     * image, so it stays null for a single image.
     */
    private ImageView[] tag;
    /**
     * Stays null until a catalog response with pictures arrives. getImageFromNet, onPageSelected
     * and the scroll listener's alpha logic all read it.
     */
    private List<String> imageUrl;
    /**
     * Used only to delay hiding the letter popup. onIndexChanged cancels any pending hide before
     * showing a new letter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Count of banner URLs. getImageFromNet sets it from imageUrl, and it is reset to 0 when a
     * catalog response with pictures arrives.
     */
    int mPicNumber = 0;
    private MyThread autoScrollThread;

    /**
     * Last pager position reported by onPageSelected. MyThread also sends it to mHandler and then
     * increments it.
     */
    int currentPage = 0;//第一项
    private List<GetCountryAccountcatalogClassBean.PicArr> shopHomeBeanList;
    /**
     * Adapter position chosen from the letter index. onScrolled reads it when move is set.
     */
    private int mIndex;
    /**
     * "0" marks the default view: HeaderView fetches the catalog only in that state, and
     * onBackPressed acts only when it differs. get_shopList sends it as Country_ID.
     */
    private String mCountryId = "0";
    private ImageView IvSearch;
    /**
     * Passed to ApplyAuthDialog.showAuthDialog and tested in showAuthDialog. With the value 2 it
     * holds here, showAuthDialog takes the branch that opens MakerApplyProductActivity.
     */
    private int checkType = 2;
    private ApplyAuthDialog applyAuthDialog;
    private Dialog mDialogAuth;
    private String checkStr = "未认证，请先认证";

    /**
     * Main-thread receiver for what == 1 messages whose obj is a pager position. onStop clears its
     * queue, and onDestroy sets it to null.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int current = (int) msg.obj;
                mViewpager.setCurrentItem(current);
            }
        }
    };
    private TextView tvTransparent;
    private View view_ztl;
    private ImageView iv_logo;
    private AutoRelativeLayout rl_logo;
    private TextView tv_fullname;
    private TextView tvSwitchChannel;
    private ImageView ivBack;
    /**
     * Gates the banner's auto-advance. The ViewPager listener sets it false while the user drags
     * (state 1) and true for the other states. getImageFromNet sets it true once the banner
     * adapter is installed.
     */
    private boolean isStart = false;
    private View rootView;
    private TextView tv_title;
    private String Catalog_ID = "";
    private String Catalog_ID3EM = "";
    /**
     * Filled from the int_type 1 section when that row binds. The "more" buttons of types 4 and 5
     * search it for a channel name.
     */
    private List<GetCountryAccountcatalogClassBean.TableClass> tabClassList = new ArrayList<>();
    /**
     * Backing list for the header's section adapter. It is cleared before each catalog fetch so
     * sections are not appended twice.
     */
    private List<GetCountryAccountcatalogClassBean.Data> homeClassList = new ArrayList<>();

    public BrandApplicationListFragmentNewSen() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_saf_brand_application_list_new, null, false);
        // Must run before setLbt: initView builds HeaderView, whose constructor assigns viewLbt,
        // and setLbt adds the banner into viewLbt.
        initView(rootView);
        String cityswitchtop = SPUtils.getPrefString(getActivity().getApplicationContext(), "cityswitchtop", "");
        // The brand list is only requested at creation when this cached payload is non-empty and
        // parses with errorCode 200 and data. progressTopJson then calls get_shopList.
        if (!cityswitchtop.equals("")) {
            progressTopJson(cityswitchtop);
        }
        // EventBus throws if the same subscriber registers twice, so the check keeps a re-created
        // view from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setLbt();

        initListener();
        return rootView;
    }

    private void initListener() {
        // Runs only on API levels from Honeycomb up to but not including M. There the title
        // backdrop and status-bar view start fully opaque instead of waiting for the scroll fade.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                tvTransparent.setAlpha(1);
                view_ztl.setAlpha(1);
            }
        }

        rl_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city switch screen is opened with "rgcheck" set to "1". The logo and the
                // switch-channel text do the same thing.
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
                // Search opens the list screen with an empty country id and name. CountryAdapter
                // opens the same screen with a specific country.
                startActivity(new Intent(getActivity(), SafShangQiaoListActivity.class).putExtra("mCountryId", "").putExtra("mCountryName", ""));
            }
        });
        ivBack.setOnClickListener(v -> {
            // Back is signalled through EventBus as AnyEventType code 1 rather than by finishing
            // here.
            EventBus.getDefault().post(new AnyEventType(1, ""));
        });
        slidebar.setOnIndexChangedListener(new QuickIndex.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(String word) {
                // Cancels a pending 2-second hide, so the popup stays up while the finger keeps
                // moving over the bar.
                handler.removeCallbacksAndMessages(null);
                tv_word.setVisibility(View.VISIBLE);
                tv_word.setText(word);
                tv_header_word.setText(word);
                if (citySwitchListBean != null) {
                    // Linear scan for the first brand whose upper-cased Int_Order_ABC equals the
                    // letter. The +1 skips the header at position 0. For example, letters A, A, B
                    // and word "B" give i = 2 and target position 3. With no match nothing
                    // scrolls.
                    for (int i = 0; i < citySwitchListBean.getData().size(); i++) {
                        if (citySwitchListBean.getData().get(i).getInt_Order_ABC().toUpperCase().equals(word)) {
                            int index = i + 1;
                            mIndex = index;
                            moveToPosition(index);
                            return;
                        }
                    }
                }

            }

            @Override
            public void onUp() {
                // Hides the popup 2000 ms after the finger lifts, unless a new letter arrives
                // first and removes this runnable.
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
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取最后一个可见的itemPosition
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    //获取第一条的view
                    View firstVisiableChildView = recyclerView.getChildAt(0);
                    // An empty but non-null image list means there is no banner, so the bar is
                    // opaque at once. A null list, before the catalog arrives, goes to the fade
                    // branch.
                    if (imageUrl != null && imageUrl.size() == 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            tvTransparent.setAlpha(1);
                            view_ztl.setAlpha(1);
                            rl_logo.setAlpha(1);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            // Once the header row has scrolled fully past the top, the bar stays
                            // fully opaque.
                            if (firstItemPosition >= 1) {
                                tvTransparent.setAlpha(1);
                                view_ztl.setAlpha(1);
                                rl_logo.setAlpha(1);
                            } else {
                                if (firstVisiableChildView != null) {
                                    // With the header first, c is how far it has scrolled up: its
                                    // height minus its decorated bottom. For example, a 900 px
                                    // header whose bottom sits at 600 gives c = 300 and alpha 0.5.
                                    // Alpha reaches 1 after 600 px.
                                    int firstVisiableChildHeight = firstVisiableChildView.getHeight();
                                    int decoratedBottom = linearLayoutManager.getDecoratedBottom(firstVisiableChildView);
                                    int a = (firstItemPosition + 1);
                                    int b = a * firstVisiableChildHeight;
                                    int c = b - decoratedBottom;
                                    tvTransparent.setAlpha(c / 600f);
                                    view_ztl.setAlpha(c / 600f);
                                    relative_parent.findViewById(R.id.rl_logo).setAlpha(c / 600f);
                                }
                            }
                        }
                    }
                    // Sticky letter label: adapter position minus one gives the data index. For
                    // example, first visible position 4 shows the letter of data item 3.
                    if (firstItemPosition >= 1) {
                        tv_header_word.setVisibility(View.VISIBLE);
                        if (citySwitchListBean != null && citySwitchListBean.getData().size() > 0)
                            tv_header_word.setText(citySwitchListBean.getData().get(firstItemPosition - 1).getInt_Order_ABC());
                    } else {
                        // At the top the label resets to "A" and is hidden, because the header is
                        // showing.
                        tv_header_word.setText("A");
                        tv_header_word.setVisibility(View.GONE);
                    }
                }
                // Second step of a long jump. After scrollToPosition brings the target into view,
                // n is its child index among the visible rows. Scrolling by that child's top pins
                // it to the top. For example, mIndex 30 with first visible 22 gives n = 8. If
                // child 8's top is 640, the list scrolls by 640 px.
                if (move) {
                    move = false;
                    //获取第一个可见view的位置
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
     * Only step before building the banner. It runs after the catalog response has set imageUrl
     * and shopHomeBeanList.
     */
    private void init() {
        getImageFromNet();
    }

    /**
     * Builds one dot per image, with the first filled and the others blank. Each dot is added to
     * mLlTag; the view is not cleared first. onPageSelected later swaps the drawables by index.
     */
    protected void creatTag() {
        tag = new ImageView[imageUrl.size()];
        for (int i = 0; i < imageUrl.size(); i++) {
            tag[i] = new ImageView(getActivity());
            if (i == 0) {
                tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_full));
            } else {
                tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_blank));
            }
            tag[i].setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 16.0f);
            layoutParams.setMargins(0, 0, 0, 8);
            tag[i].setLayoutParams(layoutParams);
            mLlTag.addView(tag[i]);
        }
    }

    /**
     * Exceptions anywhere in banner setup are caught and printed. Setup then stops where it
     * failed, and the fragment carries on.
     */
    private void getImageFromNet() {
        try {
            if (imageUrl != null) {
                mPicNumber = imageUrl.size();
            } else {
                mPicNumber = 0;
            }
            if (imageUrl.size() > 0) {
                viewLbt.setVisibility(View.VISIBLE);
                mViewpager.setAdapter(new BrandAFrangmentVPAdapter(imageUrl, getActivity(), shopHomeBeanList, "1"));
                // The start item is a multiple of the image count, so position % size in
                // onPageSelected is 0 and the first dot matches. For example, 3 images give item
                // 300 and dot 0.
                mViewpager.setCurrentItem(((imageUrl.size()) * 100));
                isStart = true;
                if (imageUrl.size() > 1) {
                    creatTag();
                    // Self-reposting runnable: every 5000 ms it advances one page if isStart is
                    // true and the fragment is resumed. It stops re-posting once getView() returns
                    // null. It is only scheduled when there is more than one image.
                    this.getView().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // 每5秒自动翻到下一页
                            if (isStart && isResumed()) {
                                mViewpager.setCurrentItem(mViewpager
                                        .getCurrentItem() + 1);
                            }
                            if (getView() != null) {
                                getView().postDelayed(this, 5000);
                            }
                        }
                    }, 5000);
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
        Log.e("XFragment", "finalize--------BrandApplicationListFragmentNew--------");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops queued page changes, such as those MyThread sends, so none are applied while the
        // fragment is stopped.
        mHandler.removeCallbacksAndMessages(null);
        Log.e("TAGresponse", "onStop");
    }

    /**
     * 滑动到指定位置
     *
     * @param position
     */
    private void moveToPosition(int position) {

        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // The LinearLayoutManager is stored in a field because onScrolled's move branch reads
            // it. That branch relies on this method having run first.
            mLinearLayoutManager = (LinearLayoutManager) layoutManager;
        }

        //获取第一个可见view的位置
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        //获取最后一个可见view的位置
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();


        if (position <= firstItem) {
            //如果跳转的位置在第一个可见位置之前，就scrollToPosition直接跳转
            rv.scrollToPosition(position);

        } else if (position <= lastItem) {
            //跳转位置在第一个可见项之后，最后一个可见项之前，不滚动
            rv.getChildAt(position - firstItem).getTop();
        } else {
            //如果要跳转的位置在最后可见项之后，则先调用scrollToPosition将要跳转的位置滚动到可见位置
            //再在onScrolled中通过move标记将其置顶
            rv.scrollToPosition(position);
            // Example: target 30 with last visible 20. scrollToPosition only brings row 30 onto
            // the screen, near the bottom, and the move flag lets onScrolled then lift it to the
            // top.
            move = true;
        }
    }


    private void get_shopList() {
        // The spinner is shown before the request, and both callbacks hide it.
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        // Request for the brand list, filtered by the current country. keyword is empty and
        // PlantType is fixed at 1.
        map.put("OP", "Get_shopList");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("keyword", "");
        map.put("PlantType", "1");
        map.put("Country_ID", "" + mCountryId);
        netModel.postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAGresponse", result);
                hintImageView();
                try {
                    JSONObject object = new JSONObject(result);
                    // Only a "200" errorCode reaches the parser. Other codes and JSON errors leave
                    // the current list as it was.
                    if (object.getString("errorCode").equals("200")) {
                        progressCitySwitchJson(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                hintImageView();
            }
        }, getActivity());
    }

    /**
     * Outcomes: a 200 response with data replaces the list and the bean. A 200 response with an
     * empty list changes nothing. Any other code clears the bean and gives the adapter an empty
     * list. Malformed JSON is printed and ignored.
     */
    private void progressCitySwitchJson(String result) {
        try {
            BrandApplicationBean brandApplicationBean = new Gson().fromJson(result, BrandApplicationBean.class);
            if (brandApplicationBean != null && brandApplicationBean.getErrorCode().equals("200")) {
                if (brandApplicationBean.getData().size() > 0) {
                    // The bean is assigned before setNewData because MyAdapter.convert reads
                    // citySwitchListBean's data to decide the letter headings.
                    citySwitchListBean = brandApplicationBean;
                    rv.setVisibility(View.VISIBLE);
                    List<BrandApplicationBean.Data> data = citySwitchListBean.getData();
                    myAdapter.setNewData(data);
                }
            } else {//列表空拉
                citySwitchListBean = null;
                if (myAdapter == null) {
                    myAdapter = new MyAdapter(R.layout.item_brand_application);
                }
                List<BrandApplicationBean.Data> data = new ArrayList<>();
                myAdapter.setNewData(data);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the cached payload. A valid one with at least one entry triggers the brand-list
     * request, and its first entry is marked checked. A parse error is printed and nothing is
     * loaded.
     */
    private void progressTopJson(String result) {
        try {
            BrandApplicationBean brandApplicationBean = new Gson().fromJson(result, BrandApplicationBean.class);
            citySwitchTopBean = brandApplicationBean;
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

    /**
     * Inflates the banner layout (pager, dot strip, container) into viewLbt. This needs HeaderView
     * to have assigned viewLbt first.
     */
    private void setLbt() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tail_lbt_shop, null);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        mRl = (AutoRelativeLayout) view.findViewById(R.id.rl);
        mViewpager = (ViewPager) view.findViewById(R.id.vp);
        mLlTag = (AutoLinearLayout) view.findViewById(R.id.ll_tag);
        viewLbt.addView(view);
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 1 is ViewPager's dragging state. Auto-advance pauses while the user drags
                // and resumes on idle or settling.
                if(i==1){
                    isStart=false;
                }else{
                    isStart=true;
                }
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    currentPage = position;
                    // Maps the pager position to an image index. For example, 3 images at position
                    // 301 give index 1, so the second dot is filled and the others blank.
                    int index = position % imageUrl.size();
                    if (tag != null && tag.length > 0) {
                        for (int i = 0; i < tag.length; i++) {
                            if (i == index) {
                                if (getActivity() != null)
                                    tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_full));
                            } else {
                                if (getActivity() != null)
                                    tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_blank));
                            }
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView(View rootView) {
        view_ztl = rootView.findViewById(R.id.view_ztl);
        tvTransparent = (TextView) rootView.findViewById(R.id.tv_transparent);
        iv_logo = (ImageView) rootView.findViewById(R.id.iv_logo);
        relative_parent = (AutoRelativeLayout) rootView.findViewById(R.id.relative_parent);
        iv_loading = (ImageView) rootView.findViewById(R.id.img_dialog1);
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        tv_word = (TextView) rootView.findViewById(R.id.tv_word);
        ivBack = rootView.findViewById(R.id.iv_back);
        tv_header_word = (TextView) rootView.findViewById(R.id.tv_header_word);
        slidebar = (QuickIndex) rootView.findViewById(R.id.slidebar);
        relative_title = (AutoLinearLayout) rootView.findViewById(R.id.relative_title);
        tv_fullname = (TextView) rootView.findViewById(R.id.tv_fullname);
        rl_logo = (AutoRelativeLayout) rootView.findViewById(R.id.rl_logo);
        tvSwitchChannel = rootView.findViewById(R.id.tv_switch_channel);
        IvSearch = (ImageView) rootView.findViewById(R.id.iv_search);
        // The logo and full name come from preferences. An empty logo URL shows the bundled
        // placeholder plus the name text. Otherwise the logo is loaded and the name is hidden.
        String logoimg = SPUtils.getPrefString(getActivity().getApplicationContext(), "logoimg", "");
        String fullname = SPUtils.getPrefString(getActivity().getApplicationContext(), "fullname", "");
        if (logoimg.equals("")) {
            tv_fullname.setVisibility(View.VISIBLE);
            iv_logo.setImageResource(R.drawable.top_logo);
            tv_fullname.setText(fullname);
        } else {
            GlideUtils.loadPic(getActivity(), logoimg, iv_logo, true);
            tv_fullname.setVisibility(View.GONE);
            iv_logo.setVisibility(View.VISIBLE);
        }
        // The scroll listener and moveToPosition only act when this layout manager is a
        // LinearLayoutManager.
        rv.setLayoutManager(new SmoothScrollLayoutManager(getActivity()));
        // Created only if absent, so an adapter that outlived an earlier view is reused and keeps
        // its data.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(R.layout.item_brand_application);
        }
        rv.setAdapter(myAdapter);
        //添加顶部的头布局
        if (headerView == null) {
            headerView = new HeaderView(getActivity());
            myAdapter.setHeaderView(headerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Ten or fewer channels go in a 5-column vertical grid, so at most two rows. More than ten use
     * CustomSGLayoutManager(2, 0) at speed ratio 1.0. For example, 12 channels take the custom
     * manager. A null or empty list leaves the RecyclerView untouched.
     */
    private void setTopData(List<GetCountryAccountcatalogClassBean.TableClass> tableClass, RecyclerView recyclerView) {
        if (tableClass != null && tableClass.size() > 0) {
            if (tableClass.size() <= 10) {
                recyclerView.setAdapter(new TopRvsAdapter(tableClass));
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false));
            } else {
                recyclerView.setAdapter(new TopRvsAdapter(tableClass));
                CustomSGLayoutManager customSGLayoutManager = new CustomSGLayoutManager(2, 0);
                customSGLayoutManager.setSpeedRatio(1.0);
                recyclerView.setLayoutManager(customSGLayoutManager);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewAnyEventType event) {
        String msg = event.getmMsg();
        // Acts only when message, data and position are all 6. It then re-reads the local object
        // and refreshes the logo and name from preferences.
        if (event.getmMsg().equals("6") && event.getData().equals("6") && event.getmPosition() == 6) {
            readFormLoacl("newshow.out");
            String logoimg = SPUtils.getPrefString(getActivity().getApplicationContext(), "logoimg", "");
            String fullname = SPUtils.getPrefString(getActivity().getApplicationContext(), "fullname", "");
            // Unlike initView, an empty logo here hides the logo view instead of showing the
            // placeholder.
            if (logoimg.equals("")) {
                tv_fullname.setVisibility(View.VISIBLE);
                iv_logo.setVisibility(View.GONE);
                tv_fullname.setText(fullname);
            } else {
                GlideUtils.loadPic(getActivity(), logoimg, iv_logo, true);
                tv_fullname.setVisibility(View.GONE);
                iv_logo.setVisibility(View.VISIBLE);
            }
        }

    }

    private void readFormLoacl(String fileName) {
        InputUtil<TestBean> inputUtil = new InputUtil<TestBean>();
        // Reads a TestBean saved under the given file name through InputUtil. The result only
        // decides whether initData is called a second time.
        TestBean testBean = inputUtil.readObjectFromLocal(getActivity(), fileName);
        initData();
        if (testBean == null) {
            initData();
        }
    }

    private void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching lets the RecyclerView release its rows. myAdapter is a field that survives the
        // view, and initView's null check reuses it.
        rv.setAdapter(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("XFragment", "finalize--------BrandApplicationListFragmentNew----onDestroy----");
        applyAuthDialog = null;
        // After this the message handler is null. Anything still referring to mHandler must not
        // run past onDestroy.
        mHandler = null;
        mViewpager.setAdapter(null);
        mViewpager = null;
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    public void showImageView() {
        iv_loading.setVisibility(View.VISIBLE);
        // Uses a linear interpolator so the loading image turns at a constant rate. hintImageView
        // clears the animation before hiding the view.
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        iv_loading.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
    }

    /**
     * 返回处理
     */
    public void onBackPressed() {
        // Only a non-default country state is undone. It returns to "0", shows the recommendation
        // block again and reloads the brand list. In the default state it does nothing.
        if (!mCountryId.equals("0")) {
            headerView.mAdapterHomeClass.getData();
            headerView.mAdapterHomeClass.notifyDataSetChanged();
            mCountryId = "0";
            rootView.findViewById(R.id.linear_tuijian).setVisibility(View.VISIBLE);
            get_shopList();
        }
    }

    /**
     * Header row of the brand list. Its constructor also assigns the fragment's viewLbt and
     * relative_title from its own layout, replacing the relative_title found in initView, so it
     * must be built before setLbt.
     */
    class HeaderView extends LinearLayout {
        private final Context mContext;
        private final HomeClassAdapter mAdapterHomeClass;
        private RecyclerView recyclerView;
        private List<GetCountryAccountcatalogClassBean.Data> data;
        private String channelName = "";

        public HeaderView(Context context) {
            super(context);
            setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            mContext = context;
            LayoutInflater.from(context).inflate(R.layout.saf_pinpai_list_header_sen, this);
            viewLbt = (FrameLayout) findViewById(R.id.view_lbt);
            viewLbt.setVisibility(View.VISIBLE);
            relative_title = (AutoLinearLayout) findViewById(R.id.relative_title);
            recyclerView = (RecyclerView) findViewById(R.id.recycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);

            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            mAdapterHomeClass = new HomeClassAdapter(R.layout.item_brand_list_header);
            recyclerView.setAdapter(mAdapterHomeClass);
            // Fetches the catalog only in the default country state. The list is cleared first
            // because the response handler appends to it.
            if (mCountryId.equals("0")) {
                homeClassList.clear();
                getCountryAccount3EMcatalog();
            }
        }

        private void getCountryAccount3EMcatalog() {
            BrandApplicationListFragmentNewSen.this.showImageView();
            NetModelImpl netModel = new NetModelImpl();
            Map<String, String> map = new HashMap<>();
            map.put("OP", "GetCountryAccountcatalogClass");
            map.put("Account_Class_ID", Constants.GROUPID);
            Log.i("msg-Account_Class_ID", Constants.GROUPID);
            netModel.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
                @Override
                public void onSuccess(String result) {
                    // Logs the response in 4000-character slices, since Logcat truncates long
                    // messages. For example, 9500 characters are logged at offsets 0, 4000 and
                    // 8000, the last slice 1500 long.
                    if (result.length() > 4000) {
                        for (int i = 0; i < result.length(); i += 4000) {
                            if (i + 4000 < result.length())
                                Log.i("msg" + i, result.substring(i, i + 4000));
                            else
                                Log.i("msg" + i, result.substring(i, result.length()));
                        }
                    } else
                        Log.i("msg", result);
                    hintImageView();
                    try {
                        GetCountryAccountcatalogClassBean bean = new Gson().fromJson(result, GetCountryAccountcatalogClassBean.class);
                        if (bean.getErrorCode().equals("200")) {
                            data = bean.getData();
                            // Pictures reset the count, rebuild imageUrl from each PicUrl and keep
                            // the picture list for the pager adapter before init builds the
                            // banner. With no pictures the banner container mRl is hidden.
                            if (bean.getPicArr().size() > 0) {
                                mPicNumber = 0;
                                imageUrl = new ArrayList<>();
                                shopHomeBeanList = new ArrayList<>();
                                for (int i = 0; i < bean.getPicArr().size(); i++) {
                                    imageUrl.add(bean.getPicArr().get(i).getPicUrl());
                                }
                                shopHomeBeanList = bean.getPicArr();
                                init();
                            } else {
                                BrandApplicationListFragmentNewSen.this.mRl.setVisibility(GONE);
                            }
                            // Each section is copied into a new Data object with its type, name
                            // and entries. setNewData is given the growing homeClassList on each
                            // pass.
                            for (int i = 0; i < data.size(); i++) {
                                GetCountryAccountcatalogClassBean.Data datum = new GetCountryAccountcatalogClassBean.Data();
                                int int_type = data.get(i).getInt_type();
                                List temp = data.get(i).getTableClass();
                                // Type 3 sections keep at most 8 entries, trimmed in the source
                                // and the copy alike. For example, 11 brands become the first 8,
                                // two rows in the 4-column grid.
                                if (int_type == 3 && temp != null && temp.size() > 8) {
                                    List<GetCountryAccountcatalogClassBean.TableClass> tableClass = new ArrayList<>();
                                    for (int j = 0; j < 8; j++) {
                                        tableClass.add((GetCountryAccountcatalogClassBean.TableClass) temp.get(j));
                                    }
                                    data.get(i).setTableClass(tableClass);
                                    temp = tableClass;
                                }
                                datum.setInt_type(int_type);
                                datum.setName(data.get(i).getName());
                                datum.setTableClass(temp);
                                homeClassList.add(datum);
                                mAdapterHomeClass.setNewData(homeClassList);
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // Failures are only logged, and the spinner is hidden. The header keeps
                    // whatever it showed before.
                    Log.i("msg ---- err: ", errorMsg);
                    hintImageView();
                }
            }, mContext);

        }

        /**
         * Binds one header section. int_type picks the layout: 1 channel grid, 2 horizontal
         * country strip, 3 four-column brand grid, 4 and 5 horizontal logo strips with a "more"
         * button.
         */
        class HomeClassAdapter extends BaseQuickAdapter<GetCountryAccountcatalogClassBean.Data, BaseViewHolder> {
            public HomeClassAdapter(int item_hangye_mine_footer) {
                super(item_hangye_mine_footer);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetCountryAccountcatalogClassBean.Data item) {
                helper.setText(R.id.tv_title, item.getName());
                // A section with no name hides its title bar, so the entries show without a
                // heading.
                if (TextUtils.isEmpty(item.getName())) {
                    helper.setVisible(R.id.rl_jingxuan, false);
                } else {
                    helper.setVisible(R.id.rl_jingxuan, true);
                }
                RecyclerView recyclerView = helper.getView(R.id.recycler);
                int itemViewType = item.getInt_type();
                switch (itemViewType) {
                    case 1:
                        helper.setVisible(R.id.tv_more, false);
                        helper.setVisible(R.id.recycler_tuijian_line, false);
                        setTopData(item.getTableClass(), recyclerView);
                        // Stores the channel list for later name lookups. The "more" buttons of
                        // types 4 and 5 only find a name if a type 1 row has been bound first.
                        tabClassList = item.getTableClass();
                        break;
                    case 2:
                        helper.setVisible(R.id.tv_more, false);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recyclerView.setLayoutManager(layoutManager);
                        CountryAdapter countryAdapter = new CountryAdapter(R.layout.item_saf_country);
                        recyclerView.setAdapter(countryAdapter);
                        countryAdapter.setNewData(item.getTableClass());
                        break;
                    case 3:
                        helper.setVisible(R.id.tv_more, false);
                        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                        AccountAdapter accountAdapter = new AccountAdapter(R.layout.item_saf_pinpai);
                        recyclerView.setAdapter(accountAdapter);
                        accountAdapter.setNewData(item.getTableClass());
                        break;
                    case 4:
                        helper.setVisible(R.id.tv_more, true);
                        LinearLayoutManager layoutManager4 = new LinearLayoutManager(getActivity());
                        layoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recyclerView.setLayoutManager(layoutManager4);
                        EMAdapter emAdapter = new EMAdapter(R.layout.item_3em);
                        recyclerView.setAdapter(emAdapter);
                        emAdapter.setNewData(item.getTableClass());
                        (helper.getView(R.id.tv_more)).setOnClickListener(v -> {
                            channelName = "";
                            for (int i = 0; i < tabClassList.size(); i++) {
                                if ((tabClassList.get(i).getID() + "").equals(item.getTableClass().get(0).getCatalog_ID())) {
                                    channelName = tabClassList.get(i).getChannel_Name();
                                }

                            }
                            if (TextUtils.isEmpty(channelName)) {
                                channelName = "全部";
                            }
                            startActivity(new Intent(getActivity(), NewRetailSearchActivity.class).putExtra("from", "apply").putExtra("channelid", item.getTableClass().get(0).getCatalog_ID() + "").putExtra("channelname", channelName + ""));
                        });
                        break;
                    case 5:
                        helper.setVisible(R.id.tv_more, true);
                        LinearLayoutManager layoutManager5 = new LinearLayoutManager(getActivity());
                        layoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recyclerView.setLayoutManager(layoutManager5);
                        EMAdapter emAdapter5 = new EMAdapter(R.layout.item_3em);
                        recyclerView.setAdapter(emAdapter5);
                        emAdapter5.setNewData(item.getTableClass());
                        (helper.getView(R.id.tv_more)).setOnClickListener(v -> {
                            channelName = "";
                            for (int i = 0; i < tabClassList.size(); i++) {
                                if ((tabClassList.get(i).getID() + "").equals(item.getTableClass().get(0).getCatalog_ID())) {
                                    channelName = tabClassList.get(i).getChannel_Name();
                                }
                            }
                            if (TextUtils.isEmpty(channelName)) {
                                channelName = "全部";
                            }
                            startActivity(new Intent(getActivity(), NewRetailSearchActivity.class).putExtra("from", "apply").putExtra("channelid", item.getTableClass().get(0).getCatalog_ID() + "").putExtra("channelname", channelName + ""));
                        });
                        break;
                }
            }
        }

        /**
         * Country entries: a Glide flag at fitCenter, the name on a white background, and a tap
         * that opens the brand list filtered by that country's ID and name.
         */
        class CountryAdapter extends BaseQuickAdapter<GetCountryAccountcatalogClassBean.TableClass, BaseViewHolder> {
            public CountryAdapter(int item_saf_country) {
                super(item_saf_country);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetCountryAccountcatalogClassBean.TableClass item) {
                Glide.with(mContext).load(item.getNational_Flag()).apply(new RequestOptions().fitCenter()).into(((ImageView) helper.getView(R.id.img_flag)));
                helper.setText(R.id.tv_country, item.getCcname() + "");
                helper.setBackgroundColor(R.id.item_parent, getResources().getColor(R.color.white));
                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    startActivity(new Intent(getActivity(), SafShangQiaoListActivity.class).putExtra("mCountryId", item.getID() + "").putExtra("mCountryName", item.getCcname() + ""));
                });
            }
        }

        /**
         * Brand entries in the grid. A tap goes through the same permission check as the main
         * list: without permission the shared ApplyAuthDialog is created lazily and shown,
         * otherwise the detail screen opens with the brand ID.
         */
        class AccountAdapter extends BaseQuickAdapter<GetCountryAccountcatalogClassBean.TableClass, BaseViewHolder> {
            public AccountAdapter(int item_saf_country) {
                super(item_saf_country);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetCountryAccountcatalogClassBean.TableClass item) {
                GlideUtils.loadPic(mContext, item.getSite_Logo(), (ImageView) helper.getView(R.id.img_flag));
                helper.setText(R.id.tv_country, "" + item.getSite_title());
                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {
                        if (applyAuthDialog == null) {
                            applyAuthDialog = new ApplyAuthDialog(getActivity());
                        }
                        applyAuthDialog.showAuthDialog(item.getID() + "", checkType);
                    } else {
                        startActivity(new Intent(getActivity(), SafTailDetailsActivity.class).putExtra("id", "" + item.getID()));
                    }
                });
            }
        }

        /**
         * Same tap behaviour as AccountAdapter. The title is set but kept hidden, so only the logo
         * shows.
         */
        class EMAdapter extends BaseQuickAdapter<GetCountryAccountcatalogClassBean.TableClass, BaseViewHolder> {
            public EMAdapter(int item_saf_country) {
                super(item_saf_country);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetCountryAccountcatalogClassBean.TableClass item) {
                GlideUtils.loadPic(mContext, item.getSite_Logo(), (ImageView) helper.getView(R.id.img_flag));
                helper.setVisible(R.id.tv_country, false);
                helper.setText(R.id.tv_country, "" + item.getSite_title());
                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {
                        if (applyAuthDialog == null) {
                            applyAuthDialog = new ApplyAuthDialog(getActivity());
                        }
                        applyAuthDialog.showAuthDialog(item.getID() + "", checkType);
                    } else {
                        startActivity(new Intent(getActivity(), SafTailDetailsActivity.class).putExtra("id", "" + item.getID()));
                    }
                });
            }
        }
    }


    /**
     * Binds one brand row: country label, member-level remark, title, logo, slogan and the letter
     * heading. The heading is decided by comparing the row with its neighbour.
     */
    public class MyAdapter extends BaseQuickAdapter<BrandApplicationBean.Data, BaseViewHolder> {
        public MyAdapter(int item_brand_application) {
            super(item_brand_application);
        }

        @Override
        protected void convert(BaseViewHolder helper, BrandApplicationBean.Data item) {
            AutoRelativeLayout lin_click = (AutoRelativeLayout) helper.getView(R.id.lin_click);
            TextView tvItemWord = (TextView) helper.getView(R.id.tv_item_word);
            View linearZimu = (View) helper.getView(R.id.linear_zimu);
            ImageView imgLogo = (ImageView) helper.getView(R.id.img_logo);
            TextView tvItemName = (TextView) helper.getView(R.id.tv_item_name);
            TextView tvItemFullname = (TextView) helper.getView(R.id.tv_item_fullname);
            TextView tv_concern = (TextView) helper.getView(R.id.tv_concern);
            TextView tv_allow = (TextView) helper.getView(R.id.tv_account_memberlevel);
            // The country label shows only when a name exists. The same rule applies to the
            // member-level remark below.
            if (TextUtils.isEmpty(item.getCountryName())) {
                tv_concern.setVisibility(View.GONE);
            } else {
                tv_concern.setVisibility(View.VISIBLE);
                tv_concern.setText("" + item.getCountryName());
            }
            if (!TextUtils.isEmpty(item.getAccount_MemberLevelRemark())) {
                tv_allow.setVisibility(View.VISIBLE);
                tv_allow.setText(item.getAccount_MemberLevelRemark());
            } else {
                tv_allow.setVisibility(View.GONE);
            }
            tvItemName.setText(item.getSite_title());
            GlideUtils.loadPic(getActivity(), item.getSite_Logo(), imgLogo);
            tvItemFullname.setText(item.getSlogan());
            tvItemWord.setText(item.getInt_Order_ABC());
            // A letter heading shows for the first item and wherever the letter differs from the
            // previous item. For example, letters A, A, B show headings on items 0 and 2. indexOf
            // finds the item's place in the adapter data, and the previous item is read from
            // citySwitchListBean.
            if (getData().indexOf(item) == 0) {
                linearZimu.setVisibility(View.VISIBLE);
            } else {
                if (item.getInt_Order_ABC().equals(citySwitchListBean.getData().get(getData().indexOf(item) - 1).getInt_Order_ABC())) {
                    linearZimu.setVisibility(View.GONE);
                } else {
                    linearZimu.setVisibility(View.VISIBLE);
                }
            }
            lin_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Users who cannot apply get the shared ApplyAuthDialog, created lazily, with
                    // the brand ID and checkType. Others go straight to the detail screen.
                    if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {
                        if (applyAuthDialog == null) {
                            applyAuthDialog = new ApplyAuthDialog(getActivity());
                        }
                        applyAuthDialog.showAuthDialog(item.getID() + "", checkType);
                    } else {
                        startActivity(new Intent(getActivity(), SafTailDetailsActivity.class).putExtra("id", "" + item.getID()));
                    }
                }
            });
            tv_concern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    //--------------------------获取搜索结果的适配器----------------------------------
    class RvSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The response whose data list supplies both the item count and every bound row.
         */
        BrandApplicationBean searchBrandApplicationBean;

        public RvSearchAdapter(BrandApplicationBean searchBrandApplicationBean) {
            this.searchBrandApplicationBean = searchBrandApplicationBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_brand_application, parent, false);
            return new MyHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            List<BrandApplicationBean.Data> data = searchBrandApplicationBean.getData();
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                myHolder.tvItemName.setText(data.get(position).getSite_title());
                GlideUtils.loadPic(getActivity(), data.get(position).getSite_Logo(), myHolder.imgLogo);
                myHolder.tvItemFullname.setText(data.get(position).getSlogan());
                myHolder.tvItemWord.setText(data.get(position).getInt_Order_ABC());
                String str = data.get(position).getInt_Order_ABC();
                // Rows bound here never show letter headings.
                myHolder.linearZimu.setVisibility(View.GONE);
                myHolder.linClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {
                            if (applyAuthDialog == null) {
                                applyAuthDialog = new ApplyAuthDialog(getActivity());
                            }
                            // The click handler uses the position captured at bind time to pick
                            // the brand.
                            applyAuthDialog.showAuthDialog(data.get(position).getID() + "", checkType);
                        } else {
                            startActivity(new Intent(getActivity(), SafTailDetailsActivity.class).putExtra("id", "" + data.get(position).getID()));
                        }
                    }
                });
                myHolder.tv_concern.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Reads the size from the stored response on each call, so count and binding always
            // use the same list.
            return searchBrandApplicationBean.getData().size();
        }

        class MyHolder extends RecyclerView.ViewHolder {

            private AutoRelativeLayout linClick;
            private TextView tvItemWord;
            private View linearZimu;
            private ImageView imgLogo;
            private TextView tvItemName;
            private TextView tvItemFullname;
            private TextView tv_concern;

            public MyHolder(View itemView) {
                super(itemView);
                // Applies the autolayout library's screen-size scaling to the inflated row before
                // its views are looked up.
                AutoUtils.auto(itemView);
                linClick = (AutoRelativeLayout) itemView.findViewById(R.id.lin_click);
                tvItemWord = (TextView) itemView.findViewById(R.id.tv_item_word);
                linearZimu = (View) itemView.findViewById(R.id.linear_zimu);
                imgLogo = (ImageView) itemView.findViewById(R.id.img_logo);
                tvItemName = (TextView) itemView.findViewById(R.id.tv_item_name);
                tvItemFullname = (TextView) itemView.findViewById(R.id.tv_item_fullname);
                tv_concern = itemView.findViewById(R.id.tv_concern);
            }
        }
    }

    //--------------------------获取搜索结果的适配器----------------------------------

    class TopRvsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Channel entries for the top grid. The list is used as given; the adapter does not copy
         * or filter it.
         */
        private List<GetCountryAccountcatalogClassBean.TableClass> channledata;

        public TopRvsAdapter(List<GetCountryAccountcatalogClassBean.TableClass> dataTopBean) {
            this.channledata = dataTopBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_tuijian_hangye, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder myHolder = (ViewHolder) holder;
            myHolder.tvName.setText(channledata.get(position).getChannel_Name());
            GlideUtils.loadPic(getActivity(), channledata.get(position).getChannel_icon(), myHolder.ivTop, true, R.drawable.retail_top_default);
            myHolder.itemTop.setOnClickListener(v -> {
                // The tapped position is saved to the "accountposition" preference before
                // navigating. A URL_GoTo longer than 7 characters opens the web page. Null, empty
                // and shorter values open channel search with the channel ID and name.
                SPUtils.setPrefString(getActivity(), "accountposition", position + "");
                if (channledata.get(position).getURL_GoTo() != null && channledata.get(position).getURL_GoTo().length() > 7) {
                    startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class).putExtra("GOODS_SHOP_URL", channledata.get(position).getURL_GoTo()));
                } else {
                    startActivity(new Intent(getActivity(), NewRetailSearchActivity.class).putExtra("from", "apply").putExtra("channelid", channledata.get(position).getID() + "").putExtra("channelname", channledata.get(position).getChannel_Name()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return channledata.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private AutoLinearLayout itemTop;
            private ImageView ivTop;
            private TextView tvName;

            public ViewHolder(View view) {
                super(view);
                // The same autolayout scaling as the search rows is applied before the views are
                // bound.
                AutoUtils.auto(view);
                itemTop = (AutoLinearLayout) view.findViewById(R.id.item_top);
                ivTop = (ImageView) view.findViewById(R.id.iv_top);
                tvName = (TextView) view.findViewById(R.id.tv_name);
            }
        }
    }

    /**
     * Background loop: while isStart is true, it sends what = 1 with currentPage to mHandler,
     * sleeps 5000 ms, then increments currentPage. Because the pager is changed through mHandler,
     * the change runs on the main thread.
     */
    class MyThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (isStart) {

                Message msg = new Message();
                msg.what = 1;
                msg.obj = currentPage;

                mHandler.sendMessage(msg);
                try {
                    sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                currentPage++;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {// 隐藏和显示时都走,所以需要判断hidden
            // The existing flags are read first and new bits are ORed in, so flags already set on
            // the decor view are kept.
            int uiOptions = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiOptions |= 0x00002000;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Without a stored USER_ID, the login screen opens with the "mainactivity" preference set to
     * "1". Logged-in users are routed by checkType: 3 shows the checkStr toast; 1, 2 and 403 open
     * MakerApplyProductActivity for the account; other values show a custom dialog.
     */
    private void showAuthDialog(String accountID) {
        if (SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")) {//未登录
            SPUtils.setPrefString(getActivity(), "mainactivity", "1");
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewLoginActivity.class);
            startActivity(intent);
        } else {//已登录
            if (checkType == 3) {
                ToastUtils.showToast(getActivity(), checkStr);
            } else if (checkType == 403 || checkType == 2 || checkType == 1) {
                startActivity(new Intent(getActivity(), MakerApplyProductActivity.class).putExtra("Shop_Account_ID", accountID + ""));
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
                if (checkType == 2) {
                    dialog_sure.setText("填写认证信息");
                } else {
                    dialog_sure.setText("申请代理资格");
                }
                SpannableString spannableString = new SpannableString("亲爱的" + username + "：\n请认证成为平台代理号会员！成为代理号会员后才具备查看申请品牌销售资格哦！");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
                // The greeting before the name is three characters, so the black span covers
                // offsets 3 to 3 + name length. For example, a 5-character name spans 3 to 8. An
                // empty name gives a zero-length span.
                spannableString.setSpan(foregroundColorSpan, 3, username.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialog_text.setText(spannableString);
                dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialogAuth.dismiss();
                        if (checkType == 2) {
                            GetMemberAuthstate();
                        } else {
                            GetMemberAuthstate();
                        }
                    }
                });
                // The cancel view is hidden, so the dialog closes through the confirm button,
                // back, or a touch outside.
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
     * Requests the member's authentication state. Only errorCode "200" is parsed, and every
     * exception is printed and swallowed, including an empty data list or an amount BigDecimal
     * cannot parse.
     */
    private void GetMemberAuthstate() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetMemberAuthstate");
        map.put("Member_ID", SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", "") + "");
        netModel.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("GetMemberAuthstate", result);
                try {
                    JSONObject o = new JSONObject(result);
                    if (o.getString("errorCode").equals("200")) {
                        GetMemberAuthstateBean getMemberAuthstateBean = new Gson().fromJson(result, GetMemberAuthstateBean.class);
                        BigDecimal cashout = new BigDecimal(getMemberAuthstateBean.getData().get(0).getAmount() + "");
                        int payState_Result = -1;
                        // Translates the pay-state string into a local code: "0"→0, "1"→1, "2"→3,
                        // "4"→2, and anything else stays -1.
                        switch (getMemberAuthstateBean.getPaystate()) {
                            case "0":
                                payState_Result = 0;
                                break;
                            case "1":
                                payState_Result = 1;
                                break;
                            case "2":
                                payState_Result = 3;
                                break;
                            case "4":
                                payState_Result = 2;
                                break;
                        }
                        // Only code 0 acts. It opens SafAuthTypeDetailsActivity with the first
                        // data entry's type, title, ID, amount fields and function ID, and
                        // prefixes the certified URL with BASE_URL.
                        switch (payState_Result) {
                            case 0:
                                SafAuthTypeDetailsActivity.start(getActivity(), getMemberAuthstateBean.getData().get(0).getInt_type(), Constants.BASE_URL + getMemberAuthstateBean.getData().get(0).getCertifiedUrl(), getMemberAuthstateBean.getData().get(0).getAmountTitle(), getMemberAuthstateBean.getData().get(0).getID(), getMemberAuthstateBean.getData().get(0).getAmountName(), getMemberAuthstateBean.getData().get(0).getAmount(), getMemberAuthstateBean.getData().get(0).getFunctionAll_ID());
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        }, getActivity());
    }
}
