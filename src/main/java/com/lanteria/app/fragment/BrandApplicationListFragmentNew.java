/*
 * Shows a brand list screen with a banner and catalog sections above an alphabetical brand list,
 * and lets the user start a brand application from any entry. onCreateView inflates the layout and
 * builds MyAdapter with a HeaderView as its header; that header's constructor requests the
 * catalog, whose response fills the banner pager through init and getImageFromNet and fills up to
 * five sections chosen by Int_type. A cached "cityswitchtop" preference, when it parses to a
 * successful non-empty bean, triggers the Get_shopList request that fills the main list. The
 * QuickIndex side bar, moveToPosition and the scroll listener share mIndex, move and
 * mLinearLayoutManager so that a chosen letter's first row ends at the top, while the same
 * listener fades the title bar in. Every brand tap first checks UserInfoUtils.isCanApplyPro, then
 * shows ApplyAuthDialog or opens MakerApplyProductActivity.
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
import android.text.SpannableString;
import android.text.Spanned;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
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
 * SAF品牌列表
 */

public class BrandApplicationListFragmentNew extends Fragment {
    private AutoRelativeLayout mRl;
    private TextView mTvTitle;
    private AutoLinearLayout mLlTag;
    private ImageView IvSearch;
    private QuickIndex slidebar;
    private ImageView iv_loading;
    private TextView tv_word;
    private TextView tvTransparent;
    private View view_ztl;
    private AutoRelativeLayout relative_parent;
    private TextView tv_header_word;
    private ImageView ivBack;
    private RecyclerView rv;
    private RecyclerView recycler_fenlei;
    private AutoLinearLayout relative_title;
    private MyAdapter myAdapter;
    private HeaderView headerView;
    private TextView tv_title;
    private AutoRelativeLayout rl_logo;
    private TextView tv_fullname;
    private TextView tvJingxuan;
    /**
     * Used only as a timer for the letter bubble: onIndexChanged clears its pending callbacks and
     * onUp posts a hide after 2000 ms, so a new touch within that window keeps tv_word showing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Set by moveToPosition when the target row lies below the screen; the scroll listener reads
     * it once, clears it and then finishes pinning the row to the top.
     */
    private boolean move;
    /**
     * Adapter position of the row to pin at the top; it is the data index plus one, because the
     * header view takes adapter position 0.
     */
    private int mIndex;
    /**
     * Assigned in moveToPosition and read again by the scroll listener when move is set, so both
     * steps measure against the same layout manager.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Last parsed Get_shopList response; MyAdapter.convert reads its data to compare each row's
     * letter with the row before it, and the side bar searches it for letters.
     */
    private BrandApplicationBean citySwitchListBean;
    private TextView tvSwitchChannel;
    private BrandApplicationBean citySwitchTopBean;
    private ImageView iv_logo;
    private ViewPager mViewpager;
    /**
     * Stays null until a catalog response carries at least one picture; it is then rebuilt from
     * the PicUrl of each entry before init runs.
     */
    private List<String> imageUrl;
    /**
     * Holds the picture count that getImageFromNet computes, or 0 when imageUrl is null.
     */
    int mPicNumber = 0;
    /**
     * Last page index reported by onPageSelected; MyThread sends it to mHandler and increments it
     * after each 5000 ms sleep.
     */
    int currentPage = 0;
    /**
     * Banner entries handed to BrandAFrangmentVPAdapter together with imageUrl.
     */
    private List<GetCountryAccountcatalogClassBean.PicArr> shopHomeBeanList;
    /**
     * Frame inside the header layout; the HeaderView constructor assigns it and setLbt adds the
     * banner into it, so the header must exist before setLbt runs.
     */
    private FrameLayout viewLbt;
    private MyThread autoScrollThread;
    /**
     * "0" means no country is selected: HeaderView loads the catalog only in that state, and
     * onBackPressed restores it before reloading the list.
     */
    private String mCountryId = "0";
    private Dialog mDialogAuth;
    private ApplyAuthDialog applyAuthDialog;
    /**
     * Passed to ApplyAuthDialog on every brand tap; in showAuthDialog, 3 shows checkStr as a toast
     * and 1, 2 or 403 open the apply page straight away.
     */
    private int checkType = 2;
    private String checkStr = "未认证，请先认证";
    /**
     * A message with what 1 carries a page index in obj and moves the pager there; onStop clears
     * pending messages and onDestroy drops the handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int currentPage = (int) msg.obj;
                mViewpager.setCurrentItem(currentPage);
            }
        }
    };
    /**
     * Gates the automatic banner advance: the pager's drag state turns it off and any other scroll
     * state, or a fresh banner adapter, turns it on.
     */
    private boolean isStart = false;
    /**
     * Catalog ID of the first entry in the type 5 section, used by the tvHuiyuanMore link.
     */
    private String Catalog_ID = "";
    /**
     * Catalog ID of the first entry in the type 4 section, used by the tvMore link.
     */
    private String Catalog_ID3EM = "";
    /**
     * One indicator dot per banner picture; onPageSelected fills the dot whose index equals the
     * page modulo the picture count.
     */
    private ImageView[] tag;
    /**
     * First visible adapter position from the latest scroll; values of 1 and above mean the header
     * has scrolled off the screen.
     */
    private int firstItemPosition;
    private View rootView;
    /**
     * Entries of the type 1 section; both "more" links search it for the channel name that matches
     * their catalog ID.
     */
    private List<GetCountryAccountcatalogClassBean.TableClass> tabClassList = new ArrayList<>();

    public BrandApplicationListFragmentNew() {
        // Required empty public constructor
    }

    /**
     * The view is inflated without a parent, so the layout_ attributes of the root element are not
     * resolved against the container.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_saf_brand_application_list_new, null, false);
        // initView must run first: it creates the HeaderView, which assigns viewLbt for setLbt and
        // starts the catalog request, and it installs myAdapter before any list response arrives.
        initView(rootView);
        // With no cached value the default empty string skips progressTopJson, so no Get_shopList
        // request is sent from here.
        String cityswitchtop = SPUtils.getPrefString(getActivity().getApplicationContext(), "cityswitchtop", "");
        if (!cityswitchtop.equals("")) {
            progressTopJson(cityswitchtop);
        }
        // The check keeps a repeated onCreateView on the same instance from registering a second
        // time, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // setLbt creates mViewpager, which init needs when the catalog response arrives.
        setLbt();
        initListener();


        return rootView;
    }



    /**
     * Installs every click and scroll handler; the scroll handler also drives the title fade, the
     * sticky letter header and the second step of moveToPosition.
     */
    private void initListener() {
        /**
         * 版本低于6.0时标题栏直接不透明
         */
        if (Build.VERSION.SDK_INT < 23) {
            // Below API 23 the title bar is fully opaque from the start; the API 11 check guards
            // setAlpha, which earlier levels lack.
            if (Build.VERSION.SDK_INT >= 11) {
                tvTransparent.setAlpha(1);
                view_ztl.setAlpha(1);
            }
        }

        // The logo and the switch-channel label do the same thing: they store "rgcheck" as "1" and
        // then open CitySwitchSAFActivity.
        rl_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.setPrefString(getActivity(), "rgcheck", "1");
                Intent intent = new Intent(getActivity(), CitySwitchSAFActivity.class);
                startActivity(intent);
            }
        });
        tvSwitchChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.setPrefString(getActivity(), "rgcheck", "1");
                Intent intent = new Intent(getActivity(), CitySwitchSAFActivity.class);
                startActivity(intent);
            }
        });
        /**
         * 搜索
         */
        IvSearch.setOnClickListener(new View.OnClickListener() {
            // Search opens the list with an empty country ID and name, whereas CountryAdapter
            // passes the tapped country.
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SafShangQiaoListActivity.class).putExtra("mCountryId","").putExtra("mCountryName",""));
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is not handled here; it is posted as an AnyEventType so that a subscriber
                // elsewhere can act on it.
                EventBus.getDefault().post(new AnyEventType(1, ""));
            }
        });
        slidebar.setOnIndexChangedListener(new QuickIndex.OnIndexChangedListener() {
            @Override
            public void onIndexChanged(String word) {
                // Cancelling the pending hide from onUp keeps the bubble visible while the finger
                // keeps moving.
                handler.removeCallbacksAndMessages(null);
                tv_word.setVisibility(View.VISIBLE);
                tv_word.setText(word);
                tv_header_word.setText(word);
                if (citySwitchListBean != null) {
                    // Linear scan for the first row whose upper-cased letter equals the touched
                    // letter. Example: letters [A, A, B] and word "B" give i = 2, so mIndex = 3
                    // and moveToPosition(3), which allows for the header at position 0. When no
                    // row matches nothing scrolls.
                    for (int i = 0; i < citySwitchListBean.getData().size(); i++) {
                        if (citySwitchListBean.getData().get(i).getInt_Order_ABC().toUpperCase().equals(word)) {
                            mIndex = ++i;
                            moveToPosition(i);
                            return;
                        }
                    }
                }

            }

            @Override
            public void onUp() {
                // Hides the bubble 2000 ms after the finger lifts unless another touch cancels it
                // first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_word.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });

        // Runs on every scroll: it sets the title bar alpha from how far the header has moved,
        // updates the sticky letter and finishes any pending two-step jump.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {//判断是否是LinearLayoutManager
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    linearLayoutManager.findLastVisibleItemPosition();
                    firstItemPosition = ((LinearLayoutManager) linearLayoutManager).findFirstVisibleItemPosition();
                    View firstVisibleItem = recyclerView.getChildAt(0);
                    // An empty picture list means there is no banner to fade over, so the title
                    // bar, status strip and logo are fully opaque.
                    if (imageUrl != null && imageUrl.size() == 0) {
                        if (Build.VERSION.SDK_INT >= 11) {
                            tvTransparent.setAlpha(1);
                            view_ztl.setAlpha(1);
                            rl_logo.setAlpha(1);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= 11) {
                            // Once the first visible position passes the header at position 0, the
                            // bar is fully opaque.
                            if (firstItemPosition >= 1) {
                                tvTransparent.setAlpha(1);
                                view_ztl.setAlpha(1);
                                rl_logo.setAlpha(1);
                            } else if (firstVisibleItem != null) {//判断firstVisibleItem是否为null，这是最顶层的item可能是null，如果不判断会发生异常的情况
                                int itemheight = firstVisibleItem.getHeight();//获取item的高度
                                int top = layoutManager.getDecoratedBottom(firstVisibleItem);//获取item底部的位置
                                //列表滑动的偏移量 = （已经划过顶部item的数量 + 1） * item的高度 - item底部的位置
                                int itemoffset = (firstItemPosition + 1) * itemheight - top;
                                // Alpha rises linearly over 600 px of scroll. Example: position 0,
                                // header height 900 and decorated bottom 600 give itemoffset (0 +
                                // 1) * 900 - 600 = 300 and alpha 0.5; at 600 px scrolled alpha
                                // reaches 1.
                                tvTransparent.setAlpha(itemoffset / 600.f);
                                view_ztl.setAlpha(itemoffset / 600.f);
                                relative_parent.findViewById(R.id.rl_logo).setAlpha(itemoffset / 600.f);
                            }
                        }
                    }
                    // The sticky letter maps adapter position p to data index p - 1 because of the
                    // header. Example: firstItemPosition 4 shows the letter of data[3].
                    if(firstItemPosition >=1){
                        tv_header_word.setVisibility(View.VISIBLE);
                        if (citySwitchListBean != null && citySwitchListBean.getData().size() > 0) {
                            tv_header_word.setText(citySwitchListBean.getData().get(firstItemPosition - 1).getInt_Order_ABC());
                        }
                    }else{
                        // Back at the header the sticky letter is reset to "A" and hidden.
                        tv_header_word.setText("A");
                        tv_header_word.setVisibility(View.GONE);
                    }
                }
                /**
                 * 跳转后把目标项滚动到顶部
                 */
                if (move) {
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
     * Called from the catalog response after imageUrl is filled; it registers the page listener
     * and then builds the banner, so selection events from the starting page are already caught.
     */
    private void init() {


        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                try {
                    currentPage = position;
                    // Maps the virtual page to a picture index. Example: 3 pictures and position
                    // 301 give 1, so dot 1 is filled and the others are blanked.
                    int cus_pos = position % imageUrl.size();
                    if (tag != null) {
                        if (tag.length > 0) {
                            for (int i = 0; i < tag.length; i++) {
                                if (i == cus_pos) {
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
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING; idle (0) and settling (2) re-enable
                // the automatic advance.
                if (arg0 == 1) {//拖动中，暂停自动轮播
                    isStart = false;
                } else {
                    isStart = true;
                }
            }
        });
        getImageFromNet();
    }

    /**
     * Builds one dot per picture and fills only the first, matching the starting page chosen in
     * getImageFromNet, whose index modulo the count is 0.
     */
    protected void creatTag() {
        tag = new ImageView[imageUrl.size()];
        for(int i=0;i<imageUrl.size();i++){
            tag[i]=new ImageView(getActivity());
            if(i==0){
                tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_full));
            }else{
                tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_blank));
            }
            tag[i].setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,16);
            lp.setMargins(0, 0, 0,8);
            tag[i].setLayoutParams(lp);
            mLlTag.addView(tag[i]);
        }
    }
    /**
     * Builds the banner only from imageUrl and shopHomeBeanList already stored by the catalog
     * response; it sends no request itself. If imageUrl is null, the size call throws, the catch
     * swallows it and viewLbt keeps its visibility.
     */
    private void getImageFromNet()
    {
        try{

            if(imageUrl!=null)
            {
                mPicNumber = imageUrl.size();
            }
            else
            {
                mPicNumber = 0;
            }
            if(imageUrl.size()>0){
                viewLbt.setVisibility(View.VISIBLE);
                mViewpager.setAdapter(new BrandAFrangmentVPAdapter(imageUrl,getActivity(),shopHomeBeanList,"1"));
                // Starts at page size * 100, which is 0 modulo size, so the first picture and the
                // first dot line up. Example: 3 pictures start at page 300.
                mViewpager.setCurrentItem(imageUrl.size()*100);
                isStart = true;
                // Dots and the automatic advance appear only with two or more pictures; a single
                // picture stays still.
                if(imageUrl.size()>1){
                    creatTag();
                    // Self-rescheduling loop on the fragment view: every 5000 ms it advances one
                    // page only while isStart holds and the fragment is resumed, and it reposts
                    // itself as long as getView is non-null, so the loop ends once the view is
                    // gone.
                    getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("BrandA- run:",""+BrandApplicationListFragmentNew.this);
                            if (isStart && BrandApplicationListFragmentNew.this.isResumed()) {
                                mViewpager.setCurrentItem(mViewpager.getCurrentItem()+1);
                            }
                            if (getView() != null) {
                                getView().postDelayed(this, 5000);
                            }
                        }
                    },5000);
                }
            }else {//隐藏
                viewLbt.setVisibility(View.GONE);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Loop that, while isStart holds at each check, sends currentPage to mHandler as a what-1
     * message, sleeps 5000 ms and then advances currentPage by one.
     */
    class MyThread extends Thread
    {
        @Override
        public void run()
        {
            super.run();
            while(isStart)
            {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = currentPage;
                mHandler.sendMessage(msg);
                try
                {
                    Thread.sleep(5000);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                currentPage++;
            }
        }
    }
    /**
     * Only logs when the fragment object is finalized.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.e("XFragment","finalize--------BrandApplicationListFragmentNew--------");
    }

    /**
     * Drops queued page-change messages so none of them runs against the pager while the fragment
     * is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        mHandler.removeCallbacksAndMessages(null);
        Log.e("TAGresponse","onStop");
    }

    /**
     * Three cases, using LinearLayoutManager.scrollToPosition, which scrolls just enough to bring
     * a row onto the screen. A target above the first visible row lands at the top directly. A
     * visible target is scrolled by its child's top. Example: rows 10 to 18 visible and n = 14 use
     * child 4. A target below the last row lands at the bottom, so move is set and the scroll
     * listener pins it afterwards.
     */
    private void moveToPosition(int n) {
        RecyclerView.LayoutManager manager = rv.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            mLinearLayoutManager = (LinearLayoutManager) manager;
        }
        //获取可视的第一个view
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        //获取可视的最后一个view
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            rv.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            rv.scrollBy(0, rv.getChildAt(n - firstItem).getTop());
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            rv.scrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            move = true;
        }
    }

    /**
     * Shows the loading image, posts Get_shopList for the current account, group and country with
     * an empty keyword, and hides the image on either outcome. Only a response whose errorCode is
     * "200" reaches progressCitySwitchJson; any other code leaves the list as it was.
     */
    private void get_shopList() {
        showImageView();

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> valuePairs = new HashMap<>();
        valuePairs.put("OP", "Get_shopList");
        valuePairs.put("Account_ID", Constants.ACCOUNT_ID);
        valuePairs.put("user_Group_ID", Constants.GROUPID);
        valuePairs.put("keyword", "");
        valuePairs.put("PlantType", "1");
        // Sends "0" unless mCountryId has changed; onBackPressed resets it to "0" before it calls
        // this method again.
        valuePairs.put("Country_ID", "" + mCountryId);

        netModel.postNetValue(Constants.WxHandle, valuePairs, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                Log.e("TAGresponse",data);
                hintImageView();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        progressCitySwitchJson(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String exception) {
                hintImageView();
            }
        }, getActivity());
    }

    /**
     * 处理城市切换的List
     *
     * @param data
     */
    private void progressCitySwitchJson(String data) {
        // citySwitchListBean is assigned before setNewData because MyAdapter.convert reads it
        // while binding. A successful response with empty data leaves the previous rows and the
        // visibility of rv unchanged.
        try {
            Gson gson = new Gson();
            citySwitchListBean = gson.fromJson(data, BrandApplicationBean.class);
            if (citySwitchListBean != null && citySwitchListBean.getErrorCode().equals("200")) {
                if (citySwitchListBean.getData().size() > 0) {
                    rv.setVisibility(View.VISIBLE);
                    List<BrandApplicationBean.Data> data1 = citySwitchListBean.getData();
                    myAdapter.setNewData(data1);
                }
            } else {
                // A null bean or a non-200 code clears the list. With no rows, convert never reads
                // the failed bean.
                if (myAdapter == null) {
                    myAdapter = new MyAdapter(R.layout.item_brand_application);
                }
                myAdapter.setNewData(new ArrayList<BrandApplicationBean.Data>());
            }


        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理城市切换热门的List
     *
     * @param data
     */
    private void progressTopJson(String data) {
        // The cached bean only acts as a trigger: a successful non-empty parse sends the shop-list
        // request, and the first entry is then marked as checked. A JSON syntax error is logged
        // and nothing is sent.
        try {
            Gson gson = new Gson();
            citySwitchTopBean = gson.fromJson(data, BrandApplicationBean.class);
            if (citySwitchTopBean != null && citySwitchTopBean.getErrorCode().equals("200")) {
                if (citySwitchTopBean.getData().size() > 0) {
                    List<BrandApplicationBean.Data> data1 = citySwitchTopBean.getData();
                    get_shopList();

                    data1.get(0).setCheck(true);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * 轮播图位置设置
     */
    private void setLbt() {
        // Inflates the banner layout into viewLbt and keeps references to its container, pager and
        // dot row; viewLbt must already be assigned by the HeaderView constructor.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.tail_lbt_shop, null);
        headView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        mRl = headView.findViewById(R.id.rl);
        mViewpager = headView.findViewById(R.id.vp);
        mLlTag = headView.findViewById(R.id.ll_tag);
        viewLbt.addView(headView);
    }

    /**
     * Binds the views and shows the stored logo, or the stored full name over the default logo
     * when no logo is saved. myAdapter and headerView are created only when null, so a repeated
     * onCreateView on the same instance reuses them.
     */
    private void initView(View view) {
        view_ztl = view.findViewById(R.id.view_ztl);
        tvTransparent = view.findViewById(R.id.tv_transparent);
        iv_logo = view.findViewById(R.id.iv_logo);
        relative_parent = view.findViewById(R.id.relative_parent);
        iv_loading = view.findViewById(R.id.img_dialog1);
        rv = view.findViewById(R.id.rv);
        tv_word = view.findViewById(R.id.tv_word);
        ivBack = view.findViewById(R.id.iv_back);
        tv_header_word = view.findViewById(R.id.tv_header_word);
        slidebar = view.findViewById(R.id.slidebar);
        relative_title = view.findViewById(R.id.relative_title);
        tv_fullname = view.findViewById(R.id.tv_fullname);
        rl_logo = view.findViewById(R.id.rl_logo);
        tvSwitchChannel = view.findViewById(R.id.tv_switch_channel);
        IvSearch = view.findViewById(R.id.iv_search);
        String logoimg = SPUtils.getPrefString(getActivity().getApplicationContext(),
                "logoimg", "");
        String fullname = SPUtils.getPrefString(getActivity().getApplicationContext(),
                "fullname", "");
        // An empty "logoimg" preference shows the default drawable and the full name; otherwise
        // the stored image replaces the name.
        if (logoimg.equals("")) {
            tv_fullname.setVisibility(View.VISIBLE);
            iv_logo.setImageResource(R.drawable.top_logo);
            tv_fullname.setText(fullname);
        } else {
            GlideUtils.loadPic(getActivity(), logoimg, iv_logo, true);
            tv_fullname.setVisibility(View.GONE);
            iv_logo.setVisibility(View.VISIBLE);
        }
        rv.setLayoutManager(new SmoothScrollLayoutManager(getActivity()));
        if (myAdapter == null) {
            myAdapter = new MyAdapter(R.layout.item_brand_application);
        }
        rv.setAdapter(myAdapter);
        // Creating the header also starts the catalog request and assigns viewLbt, and both must
        // happen before setLbt in onCreateView.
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
     * Ten entries or fewer use a 5-column vertical grid (at most two rows); more than ten use a
     * 2-row horizontal staggered grid that scrolls sideways. Example: 12 entries give the
     * horizontal layout. A null or empty list leaves the recycler untouched.
     */
    private void setTopData(List<GetCountryAccountcatalogClassBean.TableClass> channel, RecyclerView recyclerTuijian) {
        if (channel != null && channel.size() > 0) {
            if (channel.size() <= 10) {
                recyclerTuijian.setAdapter(new TopRvsAdapter(channel));
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5, LinearLayoutManager.VERTICAL, false);
                recyclerTuijian.setLayoutManager(layoutManager);
            } else {
                recyclerTuijian.setAdapter(new TopRvsAdapter(channel));
                //2行横向滚动
                CustomSGLayoutManager sgLayoutManager = new CustomSGLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                sgLayoutManager.setSpeedRatio(1.0);
                recyclerTuijian.setLayoutManager(sgLayoutManager);
            }
        }
    }


    /**
     * Category cells with an icon and a name. A tap stores the position under "accountposition"
     * and then opens either a web page or a retail search for that channel.
     */
    class TopRvsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<GetCountryAccountcatalogClassBean.TableClass> channledata;

        public TopRvsAdapter(List<GetCountryAccountcatalogClassBean.TableClass> channel) {
            // Keeps the caller's list reference, so item counts and taps follow whatever that list
            // holds.
            this.channledata = channel;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_tuijian_hangye, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvName.setText(channledata.get(position).getChannel_Name());
            GlideUtils.loadPic(getActivity(), channledata.get(position).getChannel_icon(), viewHolder.ivTop, true, R.drawable.retail_top_default);
            viewHolder.itemTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.setPrefString(getActivity(), "accountposition", "" + position);
                    // A URL_GoTo longer than 7 characters opens ShopGoodsWebActivity with that
                    // URL; a null or shorter value opens NewRetailSearchActivity with the channel
                    // ID and name instead.
                    if (channledata.get(position).getURL_GoTo() != null && channledata.get(position).getURL_GoTo().length() > 7) {
                        startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class).putExtra("GOODS_SHOP_URL", channledata.get(position).getURL_GoTo()));
                    } else {
                        startActivity(new Intent(getActivity(), NewRetailSearchActivity.class).putExtra("from", "apply").putExtra("channelid", "" + channledata.get(position).getID()).putExtra("channelname", channledata.get(position).getChannel_Name()));
                    }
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

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                itemTop = itemView.findViewById(R.id.item_top);
                ivTop = itemView.findViewById(R.id.iv_top);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }


    /**
     * The header row of MyAdapter. It holds the banner frame and the catalog sections, each with
     * its own adapter, and starts the catalog request when it is built.
     */
    class HeaderView extends LinearLayout {

        /**
         * 国家选择列表
         */
        private final CountryAdapter mAdapterCountry;
        /**
         * 推荐商家列表
         */
        private final AccountAdapter mAdapterTuiJian;
        /**
         * 3EM
         */
        private final EMAdapter mAdapter3EM;
        /**
         * 会员到店精选
         */
        private final HuiyuanAdapter mAdapterhuiyuan;
        private TextView tvMore;

        private RecyclerView recycler_huiyuan_jingxuan;
        private TextView tvHuiyuan;
        private TextView tvTypeName2;
        private TextView tvTypeName1;
        private TextView tvTypeName0;
        private TextView tvHuiyuanMore;

        private View viewFeilei;
        private View viewCountry;
        private RecyclerView mRecyclerCountry;
        private final RecyclerView mRecycler3EM;
        private RecyclerView mRecyclerTuijian;
        private final Context mContext;
        private String channelName = "";
        private List<GetCountryAccountcatalogClassBean.Data> data;

        public HeaderView(Context context) {
            super(context);
            this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mContext = context;
            LayoutInflater.from(context).inflate(R.layout.saf_pinpai_list_header, this);
            // Several fields of the fragment (viewLbt, relative_title, recycler_fenlei,
            // tvJingxuan) are assigned from the header layout here, so they stay null until the
            // header is built.
            viewLbt = findViewById(R.id.view_lbt);
            viewLbt.setVisibility(View.VISIBLE);
            relative_title = (AutoLinearLayout) findViewById(R.id.relative_title);
            tvTypeName0 = (TextView) findViewById(R.id.typeName0);
            tvTypeName1 = (TextView) findViewById(R.id.typeName1);
            tvTypeName2 = (TextView) findViewById(R.id.typeName2);
            viewFeilei = findViewById(R.id.view_fenlei);
            viewCountry = findViewById(R.id.view_country);
            recycler_fenlei = findViewById(R.id.recycler_fenlei);
            mRecyclerCountry = findViewById(R.id.recycler_country);
            mRecyclerTuijian = findViewById(R.id.recycler_tuijian);
            mRecycler3EM = findViewById(R.id.recycler_3_em);
            tvJingxuan = findViewById(R.id.tv_jingxuan);
            tvMore = findViewById(R.id.tv_more);
            tvHuiyuan = findViewById(R.id.tv_huiyuan);
            tvHuiyuanMore = findViewById(R.id.tv_huiyuanmore);
            recycler_huiyuan_jingxuan = findViewById(R.id.recycler_huiyuan_jingxuan);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerCountry.setLayoutManager(layoutManager);
            mAdapterCountry = new CountryAdapter(R.layout.item_saf_country);
            mRecyclerCountry.setAdapter(mAdapterCountry);

            mRecyclerTuijian.setLayoutManager(new GridLayoutManager(context, 4));
            mAdapterTuiJian = new AccountAdapter(R.layout.item_saf_pinpai);
            mRecyclerTuijian.setAdapter(mAdapterTuiJian);

            LinearLayoutManager layoutManager3EM = new LinearLayoutManager(context);
            layoutManager3EM.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecycler3EM.setLayoutManager(layoutManager3EM);
            mAdapter3EM = new EMAdapter(R.layout.item_3em);
            mRecycler3EM.setAdapter(mAdapter3EM);

            LinearLayoutManager jingxuanLayoutManager = new LinearLayoutManager(context);
            jingxuanLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_huiyuan_jingxuan.setLayoutManager(jingxuanLayoutManager);
            mAdapterhuiyuan = new HuiyuanAdapter(R.layout.item_3em);
            recycler_huiyuan_jingxuan.setAdapter(mAdapterhuiyuan);
            //未选择国家时加载栏目数据
            if (mCountryId.equals("0")) {
                // mCountryId still holds its starting "0" when initView builds the header, so the
                // catalog request is sent on first creation.
                getCountryAccount3EMcatalog();
            }

            // tvMore is shown only for account ID "1970"; the response hides it again when the
            // type 3 or type 4 section has no entries.
            if (Constants.ACCOUNT_ID.equals("1970")) {
                tvMore.setVisibility(VISIBLE);
            } else {
                tvMore.setVisibility(GONE);
            }
            tvMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no catalog ID matches Catalog_ID3EM, channelName is empty.
                    channelName = "";
                    // tabClassList holds only the type 1 entries, so a name is found only if the
                    // catalog ID matches one of their stringified IDs; when several match, the
                    // last one wins.
                    for (int i = 0; i < tabClassList.size(); i++) {
                        if (("" + tabClassList.get(i).getID()).equals(Catalog_ID3EM)) {
                            channelName = outer().tabClassList.get(i).getChannel_Name();
                        }
                    }
                    startActivity(new Intent(getActivity(), NewRetailSearchActivity.class).putExtra("from", "apply").putExtra("channelid", "" + Catalog_ID3EM).putExtra("channelname", "" + channelName));
                }
            });
            tvHuiyuanMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no catalog ID matches Catalog_ID, channelName is empty.
                    channelName = "";
                    // Same lookup as the tvMore link, matched against Catalog_ID from the type 5
                    // section.
                    for (int i = 0; i < tabClassList.size(); i++) {
                        if (("" + tabClassList.get(i).getID()).equals(Catalog_ID)) {
                            channelName = outer().tabClassList.get(i).getChannel_Name();
                        }
                    }
                    startActivity(new Intent(getActivity(), NewRetailSearchActivity.class).putExtra("from", "apply").putExtra("channelid", "" + Catalog_ID).putExtra("channelname", "" + channelName));
                }
            });
        }

        /**
         * Posts GetCountryAccountcatalogClass with the group ID as Account_Class_ID and fills the
         * banner and sections from a successful reply. The loading image is hidden on error and on
         * a parsed reply.
         */
        private void getCountryAccount3EMcatalog() {
            showImageView();
            NetModelImpl netModel = new NetModelImpl();
            Map<String, String> valuePairs = new HashMap<>();
            valuePairs.put("OP", "GetCountryAccountcatalogClass");
            valuePairs.put("Account_Class_ID", Constants.GROUPID);
            Log.i("msg-Account_Class_ID", Constants.GROUPID);
            netModel.postNetValue(Constants.XzHandler, valuePairs, new NetConnectionBack() {
                @Override
                public void onSuccess(String response) {
                    if (response.length() > 4000) {
                        // 日志按4000字符分段输出
                        for (int start = 0; start < response.length(); start += 4000) {
                            // Splits the reply into 4000-character log entries. Example: 9500
                            // characters log under "msg0", "msg4000" and "msg8000", the last entry
                            // holding the final 1500.
                            int end = start + 4000;
                            if (end < response.length()) {
                                Log.i("msg" + start, response.substring(start, end));
                            } else {
                                Log.i("msg" + start, response.substring(start, response.length()));
                            }
                        }
                    } else {
                        Log.i("msg", response);
                    }

                    try {
                        Gson gson = new Gson();
                        GetCountryAccountcatalogClassBean getCountryAccountcatalogClassBean = gson.fromJson(response, GetCountryAccountcatalogClassBean.class);
                        // The loading image is hidden whatever the errorCode.
                        hintImageView();
                        if (getCountryAccountcatalogClassBean.getErrorCode().equals("200")) {
                            data = getCountryAccountcatalogClassBean.getData();
                            // With pictures, imageUrl is rebuilt from each PicUrl and init builds
                            // the banner; without pictures the banner container mRl is hidden.
                            if (getCountryAccountcatalogClassBean.getPicArr().size() > 0) {
                                mPicNumber = 0;
                                imageUrl = new ArrayList<>();
                                shopHomeBeanList = new ArrayList<>();
                                for (int i = 0; i < getCountryAccountcatalogClassBean.getPicArr().size(); i++) {
                                    imageUrl.add(getCountryAccountcatalogClassBean.getPicArr().get(i).getPicUrl());
                                }
                                shopHomeBeanList = getCountryAccountcatalogClassBean.getPicArr();
                               // init relies on mViewpager from setLbt, which has run by the time
                               // this callback arrives.
                               init();
                            } else {
                                mRl.setVisibility(View.GONE);
                            }

                            // Sections are chosen by Int_type: 1 category grid (also stored in
                            // tabClassList), 2 country strip, 3 recommended 4-column grid, 4
                            // horizontal strip with Catalog_ID3EM, 5 horizontal strip with
                            // Catalog_ID. Other types are ignored, and when a type repeats, the
                            // later entry overwrites the earlier one. Types 1 and 2 make their
                            // views visible; types 3 to 5 only hide views when their section is
                            // empty.
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getInt_type() == 1) {
                                    tvTypeName0.setVisibility(View.VISIBLE);
                                    viewFeilei.setVisibility(View.VISIBLE);
                                    tvTypeName0.setText(data.get(i).getName());

                                    if (data.get(i).getTableClass() != null && data.get(i).getTableClass().size() > 0) {

                                        setTopData(data.get(i).getTableClass(), recycler_fenlei);
                                        // tabClassList is replaced only when the type 1 section
                                        // has entries; otherwise it keeps its previous contents.
                                        tabClassList = data.get(i).getTableClass();
                                    } else {
                                        tvTypeName0.setVisibility(View.GONE);
                                    }
                                } else if (data.get(i).getInt_type() == 2) {
                                    tvTypeName1.setVisibility(View.VISIBLE);
                                    viewCountry.setVisibility(View.VISIBLE);
                                    tvTypeName1.setText(data.get(i).getName());
                                    if (data.get(i).getTableClass() != null && data.get(i).getTableClass().size() > 0) {
                                        mAdapterCountry.setNewData(data.get(i).getTableClass());
                                    } else {
                                        tvTypeName1.setVisibility(View.GONE);
                                    }
                                } else if (data.get(i).getInt_type() == 3) {
                                    tvTypeName2.setText(data.get(i).getName());
                                    if (data.get(i).getTableClass() != null && data.get(i).getTableClass().size() > 0) {
                                        mAdapterTuiJian.setNewData(data.get(i).getTableClass());
                                    } else {
                                        tvMore.setVisibility(GONE);
                                        tvTypeName2.setVisibility(GONE);
                                    }
                                } else if (data.get(i).getInt_type() == 4) {
                                    tvJingxuan.setText(data.get(i).getName());
                                    if (data.get(i).getTableClass() != null && data.get(i).getTableClass().size() > 0) {
                                        mAdapter3EM.setNewData(data.get(i).getTableClass());
                                        // The "more" link opens the catalog of the first entry in
                                        // this section.
                                        Catalog_ID3EM = data.get(i).getTableClass().get(0).getCatalog_ID();
                                    } else {
                                        tvJingxuan.setVisibility(GONE);
                                        tvMore.setVisibility(GONE);
                                    }
                                } else if (data.get(i).getInt_type() == 5) {
                                    tvHuiyuan.setText(data.get(i).getName());
                                    if (data.get(i).getTableClass() != null && data.get(i).getTableClass().size() > 0) {
                                        tvHuiyuanMore.setVisibility(View.VISIBLE);
                                        mAdapterhuiyuan.setNewData(data.get(i).getTableClass());
                                        Catalog_ID = data.get(i).getTableClass().get(0).getCatalog_ID();
                                    } else {
                                        tvHuiyuan.setVisibility(GONE);
                                        tvHuiyuanMore.setVisibility(GONE);
                                    }
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String exception) {
                    Log.i("msg ---- err: ", exception);
                    hintImageView();
                }
            }, mContext);
        }

        /**
         * Returns the enclosing fragment; reading tabClassList through it or directly reaches the
         * same field.
         */
        private final BrandApplicationListFragmentNew outer() {
            return BrandApplicationListFragmentNew.this;
        }

        /**
         * Horizontal strip of logos for the type 5 section; the title is bound but hidden, and a
         * tap runs the same authorization check as the main list.
         */
        class HuiyuanAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<GetCountryAccountcatalogClassBean.TableClass, BaseViewHolder> {
            public HuiyuanAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, final GetCountryAccountcatalogClassBean.TableClass item) {
                GlideUtils.loadPic(mContext, item.getSite_Logo(), (ImageView) helper.getView(R.id.img_flag));

                helper.setVisible(R.id.tv_country, false);
                helper.setText(R.id.tv_country, "" + item.getSite_title());
                helper.getView(R.id.item_parent).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A user who cannot apply yet gets ApplyAuthDialog for this ID and
                        // checkType; the dialog is created once on first need and reused by every
                        // adapter in this fragment.
                        if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {//未认证提醒
                            if (applyAuthDialog == null) {
                                applyAuthDialog = new ApplyAuthDialog(getActivity());
                            }
                            applyAuthDialog.showAuthDialog(item.getID() + "", checkType);
                        } else {
                            startActivity(new Intent(getActivity(), MakerApplyProductActivity.class).putExtra("Shop_Account_ID", "" + item.getID()));

                        }
                    }
                });
            }
        }

        /**
         * Horizontal strip for the type 4 section; it binds and handles taps the same way as
         * HuiyuanAdapter.
         */
        class EMAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<GetCountryAccountcatalogClassBean.TableClass, BaseViewHolder> {
            public EMAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, final GetCountryAccountcatalogClassBean.TableClass item) {
                GlideUtils.loadPic(mContext, item.getSite_Logo(), (ImageView) helper.getView(R.id.img_flag));
                helper.setVisible(R.id.tv_country, false);
                helper.setText(R.id.tv_country, "" + item.getSite_title());
                helper.getView(R.id.item_parent).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {//未认证提醒
                            if (applyAuthDialog == null) {
                                applyAuthDialog = new ApplyAuthDialog(getActivity());
                            }
                            applyAuthDialog.showAuthDialog(item.getID() + "", checkType);
                        } else {
                            startActivity(new Intent(getActivity(), MakerApplyProductActivity.class).putExtra("Shop_Account_ID", "" + item.getID()));
                        }
                    }
                });
            }
        }

        /**
         * Grid cell for the type 3 section; unlike the two strips it keeps the title visible, and
         * taps run the same authorization check.
         */
        class AccountAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<GetCountryAccountcatalogClassBean.TableClass, BaseViewHolder> {
            public AccountAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, final GetCountryAccountcatalogClassBean.TableClass item) {
                GlideUtils.loadPic(mContext, item.getSite_Logo(), (ImageView) helper.getView(R.id.img_flag));
                helper.setText(R.id.tv_country, "" + item.getSite_title());
                helper.getView(R.id.item_parent).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {//未认证提醒
                            if (applyAuthDialog == null) {
                                applyAuthDialog = new ApplyAuthDialog(getActivity());
                            }
                            applyAuthDialog.showAuthDialog(item.getID() + "", checkType);
                        } else {
                            startActivity(new Intent(getActivity(), MakerApplyProductActivity.class).putExtra("Shop_Account_ID", "" + item.getID()));
                        }
                    }
                });
            }
        }

        /**
         * Country cells showing a flag scaled with fitCenter and a name on a white background; a
         * tap opens SafShangQiaoListActivity for that country without changing mCountryId.
         */
        class CountryAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<GetCountryAccountcatalogClassBean.TableClass, BaseViewHolder> {
            public CountryAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, final GetCountryAccountcatalogClassBean.TableClass item) {

                Glide.with(mContext)
                        .load(item.getNational_Flag())
                        .apply(new RequestOptions().fitCenter())
                        .into(((ImageView) helper.getView(R.id.img_flag)));

                helper.setText(R.id.tv_country, "" + item.getCcname());
                helper.setBackgroundColor(R.id.item_parent, getResources().getColor(R.color.white));

                helper.getView(R.id.item_parent).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), SafShangQiaoListActivity.class).putExtra("mCountryId", "" + item.getID()).putExtra("mCountryName", "" + item.getCcname()));
                    }
                });
            }
        }
    }

    /**
     * Main alphabetical rows. A letter header is shown above a row only when the row starts a new
     * letter, and both the row and its concern button run the authorization check.
     */
    public class MyAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<BrandApplicationBean.Data, BaseViewHolder> {
        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final BrandApplicationBean.Data data) {
            AutoRelativeLayout linClick = (AutoRelativeLayout) helper.getView(R.id.lin_click);

            TextView tvItemWord = (TextView) helper.getView(R.id.tv_item_word);
            View linearZimu = helper.getView(R.id.linear_zimu);
            ImageView imgLogo = (ImageView) helper.getView(R.id.img_logo);
            TextView tvItemName = (TextView) helper.getView(R.id.tv_item_name);
            TextView tvItemFullname = (TextView) helper.getView(R.id.tv_item_fullname);
            TextView tv_concern = (TextView) helper.getView(R.id.tv_concern);
            tvItemName.setText(data.getSite_title());
            GlideUtils.loadPic(getActivity(), data.getSite_Logo(), imgLogo);
            tvItemFullname.setText(data.getSlogan());
            tvItemWord.setText(data.getInt_Order_ABC());


            // indexOf finds the position of the first equal element, and the previous row's letter
            // is read from citySwitchListBean, so this relies on that bean holding the list last
            // passed to setNewData. Example: letters [A, A, B] show headers on rows 0 and 2 only.
            if (getData().indexOf(data) == 0) {
                linearZimu.setVisibility(View.VISIBLE);

            } else {
                if (data.getInt_Order_ABC().equals(citySwitchListBean.getData().get(getData().indexOf(data) - 1).getInt_Order_ABC())) {
                    linearZimu.setVisibility(View.GONE);
                } else {
                    linearZimu.setVisibility(View.VISIBLE);
                }
            }
            linClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same check as the row click: a user who cannot apply yet gets the lazily
                    // created ApplyAuthDialog; otherwise MakerApplyProductActivity opens with this
                    // brand's ID.
                    if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {//未认证提醒
                        if (applyAuthDialog == null) {
                            applyAuthDialog = new ApplyAuthDialog(getActivity());
                        }
                        applyAuthDialog.showAuthDialog(data.getID() + "", checkType);
                    } else {
                        startActivity(new Intent(getActivity(), MakerApplyProductActivity.class).putExtra("Shop_Account_ID", "" + data.getID()));
                    }
                }
            });
            tv_concern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {//未认证提醒
                        if (applyAuthDialog == null) {
                            applyAuthDialog = new ApplyAuthDialog(getActivity());
                        }
                        applyAuthDialog.showAuthDialog(data.getID() + "", checkType);
                    } else {
                        startActivity(new Intent(getActivity(), MakerApplyProductActivity.class).putExtra("Shop_Account_ID", "" + data.getID()));
                    }
                }
            });
        }
    }

    /**
     * 搜索
     */
    class RvSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Rows come straight from this bean's data. Letter headers are always hidden, and row taps
         * run the same authorization check as MyAdapter.
         */
        BrandApplicationBean searchBrandApplicationBean;

        public RvSearchAdapter(BrandApplicationBean listbean) {
            this.searchBrandApplicationBean = listbean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_brand_application, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final List<BrandApplicationBean.Data> data = searchBrandApplicationBean.getData();
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                myHolder.tvItemName.setText(data.get(position).getSite_title());
                GlideUtils.loadPic(getActivity(), data.get(position).getSite_Logo(), myHolder.imgLogo);
                myHolder.tvItemFullname.setText(data.get(position).getSlogan());
                myHolder.tvItemWord.setText(data.get(position).getInt_Order_ABC());

                data.get(position).getInt_Order_ABC();

                myHolder.linearZimu.setVisibility(View.GONE);

                myHolder.linClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {//未认证提醒
                            if (applyAuthDialog == null) {
                                applyAuthDialog = new ApplyAuthDialog(getActivity());
                            }
                            applyAuthDialog.showAuthDialog(data.get(position).getID() + "", checkType);
                        } else {
                            startActivity(new Intent(getActivity(), MakerApplyProductActivity.class).putExtra("Shop_Account_ID", "" + data.get(position).getID()));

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
            return searchBrandApplicationBean.getData().size();
        }

        /**
         * Holds the row views once per holder so that binding does not repeat findViewById.
         */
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


    /**
     * 事件响应方法
     * 接收消息
     *
     * @param event
     */


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // Acts only when getmMsg is "6" and both getMposition and getOpen are 6. It then reads
        // "newshow.out" and refreshes the logo or full name from preferences.
        event.getmMsg();
        Log.e("TAGresponse", event.isRed() + "");
        if (event.getmMsg().equals("6") && event.getMposition() == 6 && event.getOpen() == 6) {
            String fileName = "newshow.out";
            readFormLoacl(fileName);
            String logoimg = SPUtils.getPrefString(getActivity().getApplicationContext(), "logoimg", "");
            String fullname = SPUtils.getPrefString(getActivity().getApplicationContext(), "fullname", "");
            // Unlike initView, an empty logo hides iv_logo entirely instead of showing the default
            // drawable.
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

    /**
     * Reads a stored object from the named file and runs initData, running it a second time when
     * nothing was read; initData has an empty body.
     */
    private void readFormLoacl(String fileName) {
        InputUtil input = new InputUtil();
        TestBean testBean = (TestBean) input.readObjectFromLocal(getActivity(), fileName);
        initData();
        if (testBean == null) {
            initData();
        }
    }

    private void initData() {
    }

    /**
     * Clears the dialog, handler and pager adapter, then unregisters from EventBus to match the
     * registration in onCreateView. A pending banner runnable leaves mViewpager alone, because
     * isResumed is false by then.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("XFragment", "finalize--------BrandApplicationListFragmentNew----onDestroy----");
        applyAuthDialog = null;
        mHandler = null;
        mViewpager.setAdapter(null);
        mViewpager = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the loading image and spins it with R.anim.tip at a constant rate through a linear
     * interpolator.
     */
    public void showImageView() {
        iv_loading.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        loadAnimation.setInterpolator(new LinearInterpolator());
        iv_loading.startAnimation(loadAnimation);
    }

    /**
     * Animation is cleared before hiding so the image does not keep animating while gone.
     */
    public void hintImageView() {
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
    }

    /**
     * Does nothing while no country is selected; otherwise it refreshes the country strip, resets
     * mCountryId to "0", shows linear_tuijian and reloads the brand list.
     */
    public void onBackPressed() {
        if (!mCountryId.equals("0")) {
            headerView.mAdapterCountry.getData();
            headerView.mAdapterCountry.notifyDataSetChanged();
            mCountryId = "0";
            rootView.findViewById(R.id.linear_tuijian).setVisibility(View.VISIBLE);
            get_shopList();
        }
    }

    /**
     * Checks in order: without a stored USER_ID it opens login with "mainactivity" set to "1";
     * checkType 3 shows checkStr; 1, 2 or 403 open the apply page for this shop; any other value
     * builds a dialog whose confirm button requests the authorization state.
     */
    private void showAuthDialog(final String Shop_Account_Id) {
        String member_id = SPUtils.getPrefString(getActivity(), "USER_ID", "");
        if (member_id.equals("")) {

            SPUtils.setPrefString(getActivity(), "mainactivity", "1");
            Intent i = new Intent();
            i.setClass(getActivity(), NewLoginActivity.class);
            startActivity(i);
            return;
        } else {
            if (checkType == 3) {
                ToastUtils.showToast(getActivity(), checkStr);
                return;
            }
            if (checkType == 403 || checkType == 2 || checkType == 1) {
                Intent intent = new Intent(getActivity(), MakerApplyProductActivity.class);
                intent.putExtra("Shop_Account_ID", "" + Shop_Account_Id);
                startActivity(intent);
                return;
            }
            mDialogAuth = new Dialog(getActivity());

            mDialogAuth.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialogAuth.setCancelable(true);
            mDialogAuth.setCanceledOnTouchOutside(true);

            Window dialogWindow = mDialogAuth.getWindow();
            dialogWindow.setContentView(R.layout.dialog_to_dai_li);

            TextView dialogText = (TextView) dialogWindow.findViewById(R.id.dialog_text);
            TextView dialogSure = (TextView) dialogWindow.findViewById(R.id.dialog_sure);
            View dialogCancel = dialogWindow.findViewById(R.id.dialog_cancel);
            mDialogAuth.show();

            String name = SPUtils.getPrefString(getActivity().getApplicationContext(), "username",
                    "");
            if (checkType != 2) {
                dialogSure.setText("申请代理资格");
            } else {
                dialogSure.setText("填写认证信息");
            }

            SpannableString spannableString = new SpannableString("亲爱的" + name + "：\n"
                    + "请认证成为平台代理号会员！成为代理号会员后才具备查看申请品牌销售资格哦！");
            // The span starts at 3, the length of the fixed three-character prefix, so it colors
            // exactly the user name. Example: a 5-character name is colored from 3 to 8.
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 3, 3 + name.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            dialogText.setText(spannableString);
            dialogSure.setOnClickListener(new View.OnClickListener() {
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
            // The cancel view is hidden, so the dialog closes through back or an outside touch,
            // both allowed above, or through the confirm button.
            dialogCancel.setVisibility(View.GONE);
            dialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogAuth.dismiss();
                }
            });

        }
    }

    /**
     * 获取认证支付内容
     */
    private void GetMemberAuthstate() {


        // Posts GetMemberAuthstate for the stored USER_ID. On code 200 it maps paystate "0"→0,
        // "2"→3, "1"→1, "4"→2 and anything else→-1, and only 0 opens SafAuthTypeDetailsActivity
        // with the first data entry and BASE_URL prefixed to its certified URL. Any exception,
        // such as an empty data list or a non-numeric amount in the BigDecimal parse, is logged
        // and nothing opens; onError does nothing.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> valuePairs = new HashMap<>();
        valuePairs.put("OP", "GetMemberAuthstate");
        valuePairs.put("Member_ID", "" + SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", ""));
        netModel.postNetValue(Constants.XzHandler, valuePairs, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                Log.e("GetMemberAuthstate", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        Gson gson = new Gson();
                        GetMemberAuthstateBean getMemberAuthstateBean = gson.fromJson(data, GetMemberAuthstateBean.class);
                        new BigDecimal(getMemberAuthstateBean.getData().get(0).getAmount()+"");
                        String paystate = getMemberAuthstateBean.getPaystate();
                        int switchNum;
                        switch (paystate) {
                            case "0":
                                switchNum = 0;
                                break;
                            case "2":
                                switchNum = 3;
                                break;
                            case "1":
                                switchNum = 1;
                                break;
                            case "4":
                                switchNum = 2;
                                break;
                            default:
                                switchNum = -1;
                                break;
                        }
                        if (switchNum == 0) {
                            SafAuthTypeDetailsActivity.start(getActivity(),getMemberAuthstateBean.getData().get(0).getInt_type(),Constants.BASE_URL + getMemberAuthstateBean.getData().get(0).getCertifiedUrl(),getMemberAuthstateBean.getData().get(0).getAmountTitle(),getMemberAuthstateBean.getData().get(0).getID(),getMemberAuthstateBean.getData().get(0).getAmountName(),getMemberAuthstateBean.getData().get(0).getAmount(),getMemberAuthstateBean.getData().get(0).getFunctionAll_ID());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String exception) {

            }
        }, getActivity());
    }


}
