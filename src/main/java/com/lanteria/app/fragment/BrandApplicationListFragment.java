/*
 * Shows brands in alphabetical order for product applications, above a header with a banner pager,
 * a category grid, a country row, recommended brands and a featured row. onCreateView binds the
 * views and registers for EventBus events. It then posts Getuser_Group_Type; if that reply has at
 * least one item, get_shopList fetches the brand list, and progressCitySwitchJson parses it into
 * citySwitchListBean and attaches the adapter and header. The letter sidebar, the scroll listener
 * and moveToPosition share mIndex, move and mLinearLayoutManager to bring a letter group to the
 * top. makerApplyCheck sets checkType and checkStr, which showAuthDialog reads when a tapped brand
 * fails the qualification check.
 */
package com.lanteria.app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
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
import com.lanteria.app.R;
import com.lanteria.app.activity.AuthenticateAccountActivity;
import com.lanteria.app.activity.CitySwitchSAFActivity;
import com.lanteria.app.activity.MakerApplyProductActivity;
import com.lanteria.app.activity.SafShangQiaoListActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.NewRetailSearchActivity;
import com.lanteria.app.activity.saf_auth.PinPaiDaiLiZiGeActivity;
import com.lanteria.app.vp.ShopPaRoundAdapter;
import com.lanteria.app.moudel.BrandApplicationBean;
import com.lanteria.app.moudel.GetCountryAccountcatalogClassBean;
import com.lanteria.app.moudel.ShopHomeBean;
import com.lanteria.app.moudel.TestBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.InputUtil;
import com.lanteria.app.utils.PinYinUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.CustomSGLayoutManager;
import com.lanteria.app.widget.QuickIndex;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

//SAF品牌申请列表
public class BrandApplicationListFragment extends Fragment{
    /**
     * Root of the inflated layout, kept so onBackPressed can find linear_tuijian again.
     */
    private View rootView;
    private EditText etSearch;
    private RecyclerView rv_search;
    private RecyclerView rv;
    private ImageView ivBack;
    private QuickIndex slidebar;
    private TextView tv_word;
    private TextView tv_header_word;
    /**
     * First visible adapter position. Position 0 is the header, so position p is brand p-1 in
     * citySwitchListBean.
     */
    private int firstItemPosition;
    /**
     * Parsed Get_shopList reply. Search, the letter sidebar, the floating letter and MyAdapter's
     * group labels all read it. It is null until the first reply parses.
     */
    private BrandApplicationBean citySwitchListBean;
    /**
     * Parsed Getuser_Group_Type reply. Its only use is to decide whether to request the brand
     * list.
     */
    private BrandApplicationBean citySwitchTopBean;
    private MyAdapter myAdapter;
    /**
     * The header is created on the first non-empty brand list, and this null check stops later
     * reloads from adding a second header.
     */
    private HeaderView headerView;
    private ImageView iv_logo;
    private TextView tv_fullname;
    private RecyclerView recycler_fenlei;
    /**
     * Recreated on each showAuthDialog call that gets past the login and toast cases.
     */
    private Dialog mDialogAuth;
    private ImageView iv_citydown;
    private AutoRelativeLayout rl_logo;
    private TextView tvSwitchChannel;
    private ImageView IvSearch;
    private AutoLinearLayout relative_title;
    private TextView tvJingxuan;
    /**
     * Only used to delay hiding tv_word. A new sidebar touch clears its queue, so an earlier
     * pending hide cannot fire while the user is still dragging.
     */
    Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Loading image that showImageView spins and hintImageView hides.
     */
    private ImageView iv_loading;
    private TextView mTvTitle;
    private AutoLinearLayout mLlTag;
    private ViewPager mViewpager;
    private AutoRelativeLayout mRl;
    /**
     * One ImageView per banner entry, passed to ShopPaRoundAdapter once every entry has been
     * added.
     */
    private List<ImageView> data;
    /**
     * Dot indicators, one per banner image. onPageSelected fills the dot whose index matches the
     * page.
     */
    private ImageView[] tag;
    /**
     * Counts banner images built so far. The pager adapter is set when it reaches imageUrl.size().
     */
    int mPicNumber = 0;
    /**
     * Page index for auto-advance. MyThread keeps increasing it, and onPageSelected takes it
     * modulo the image count to pick a dot.
     */
    int currentPosition=0;
    private List<Integer> imageUrl;
    private List<String> titles;
    private List<ShopHomeBean.Data1> shopHomeBeanList;
    private ShopHomeBean shopHomeBean;
    /**
     * "0" means no country filter. It is sent as Country_ID in get_shopList, and onBackPressed
     * resets it to "0".
     */
    private String mCountryId="0";

    /**
     * Set by moveToPosition and read by the scroll listener when move is set.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Target adapter position for the letter the user chose, including the +1 for the header.
     */
    private int mIndex;
    /**
     * Set when the target row lies below the screen. scrollToPosition then only brings the row in
     * at the bottom, so the next onScrolled makes a second scroll to pin it to the top.
     */
    private boolean move;
    /**
     * Qualification state from makerApplyCheck: 1, 2, 3 or 403. It stays 2 until the check
     * answers. showAuthDialog shows only a toast for 3, offers certification for 2 and offers the
     * agent qualification for any other value.
     */
    private int checkType=2;
    /**
     * Toast text used when checkType is 3. makerApplyCheck replaces it with the server's "data"
     * field.
     */
    private String checkStr="未认证，请先认证";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's XML layout params are not applied here; the fragment
        // manager attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_saf_brand_application_list, null, false);
        initView(rootView);
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // All three calls are asynchronous, so they can run only after initView has bound the
        // views their callbacks touch.
        initData();
        initListener();
        makerApplyCheck();
        return rootView;
    }
    /**
     * Created with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that builds the fragment. This lets MyThread post page changes from a worker thread. Message
     * what==1 carries the page index in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg){
            if (msg.what==1){
                int item = (int) msg.obj;
                mViewpager.setCurrentItem(item);
            }
        }
    };
    /**
     * Loop condition for MyThread. It becomes true only when the banner has more than one image.
     */
    private boolean isStart=false;
    /**
     * Resets the banner: clears queued page messages, recreates the image and title lists and
     * shopHomeBean, fills Data1 from imageUrl, then calls init(). progressCitySwitchJson calls it
     * only for group IDs 327, 45 and 1, the first time the header is built.
     */
    private void setInit() {
        mPicNumber = 0;
        //清空轮播的消息
        mHandler.removeCallbacksAndMessages(null);
        imageUrl = new ArrayList<>();
        titles = new ArrayList<>();
        shopHomeBeanList = new ArrayList<>();
        shopHomeBean = new ShopHomeBean();
        //轮播图数据
        for (int i = 0; i < imageUrl.size(); i++) {
            ShopHomeBean.Data1 data1 = new ShopHomeBean.Data1();
            data1.setID(i + "");
            data1.setImgurl(imageUrl.get(i) + "");
            data1.setLinkurl("");
            shopHomeBeanList.add(data1);
        }
        shopHomeBean.setData1(shopHomeBeanList);
        // init must run after shopHomeBean holds Data1, because getImageFromNet passes
        // shopHomeBean.getData1() to the pager adapter.
        init();

    }


    /**
     * Wires the header buttons, the search box, the letter sidebar and the list's scroll listener.
     * It needs the views bound by initView.
     */
    private void initListener() {
        // The logo, the channel label and the city arrow all write rgcheck = "1" to preferences
        // before they open CitySwitchSAFActivity.
        rl_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.setPrefString(getActivity(),"rgcheck","1");
                startActivity(new Intent(getActivity(), CitySwitchSAFActivity.class));
            }
        });
        tvSwitchChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.setPrefString(getActivity(),"rgcheck","1");
                startActivity(new Intent(getActivity(), CitySwitchSAFActivity.class));
            }
        });
        IvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty country id and name open the list without a country.
                startActivity(new Intent(getActivity(), SafShangQiaoListActivity.class)
                        .putExtra("mCountryId","")
                        .putExtra("mCountryName",""));

            }
        });
        iv_citydown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.setPrefString(getActivity(),"rgcheck","1");
                startActivity(new Intent(getActivity(),CitySwitchSAFActivity.class));
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts an event with message "" for other subscribers. This fragment's own
                // handler ignores it because it only reacts to message "6".
                EventBus.getDefault().post(new AnyEventType(1,""));
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A fresh result bean is built on each text change, and rv_search gets a new
                // RvSearchAdapter over that snapshot.
                BrandApplicationBean searchBrandApplicationBean=new BrandApplicationBean();
                List<BrandApplicationBean.Data> list=new ArrayList<>();
                String search_key = etSearch.getText().toString();
                // Empty input hides the results. Otherwise a brand matches when its title equals
                // the key, starts with it as a single character, or contains it. When nothing
                // matches, rv_search is hidden. Typing assumes
                // citySwitchListBean is loaded and that every Site_title is non-empty.
                if (!search_key.equals("")){
                    PinYinUtils.getPinYin(search_key.substring(0, 1));
                    // The match is case-sensitive. For example, key "A" against titles "Apple",
                    // "Banana" and "Cap" matches only "Apple", through its first character.
                    for (int i = 0; i < citySwitchListBean.getData().size(); i++) {
                        if (search_key.equals(citySwitchListBean.getData().get(i).getSite_title())
                                ||search_key.equals(citySwitchListBean.getData().get(i).getSite_title().substring(0,1))
                                ||citySwitchListBean.getData().get(i).getSite_title().contains(search_key))
                        {
                            list.add(citySwitchListBean.getData().get(i));
                        }
                    }
                        searchBrandApplicationBean.setData(list);
                        if (searchBrandApplicationBean.getData().size()>0){
                            rv_search.setVisibility(View.VISIBLE);
                            rv_search.setAdapter(new RvSearchAdapter(searchBrandApplicationBean));
                            // The layout manager is replaced each time results are shown.
                            rv_search.setLayoutManager(new LinearLayoutManager(getActivity()));
                        } else {
                            rv_search.setVisibility(View.GONE);
                        }
                }else {
                    rv_search.setVisibility(View.GONE);
                }
            }
        });
        //滑动条监听
        slidebar.setOnIndexChangedListener(new QuickIndex.OnIndexChangedListener() {

            @Override
            public void onUp() {
                //延时隐藏tvword
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        tv_word.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            @Override
            public void onIndexChanged(String word) {
                // Cancels a pending hide from an earlier onUp so the bubble stays visible while
                // dragging.
                handler.removeCallbacksAndMessages(null);
                tv_word.setVisibility(View.VISIBLE);
                tv_word.setText(word);
                tv_header_word.setText(word);
                if (citySwitchListBean != null) {
                    for (int i = 0; i < citySwitchListBean.getData().size(); i++) {
                        // Stops at the first brand whose upper-cased letter equals the sidebar
                        // letter. For example, letters a, b, b with "B" give i = 1, so mIndex is
                        // 2. Nothing moves when no brand has that letter.
                        if (citySwitchListBean.getData().get(i).getInt_Order_ABC().toUpperCase().equals(word)) {
                            //列表带头部，位置要加1
                            mIndex=i+1;
                            moveToPosition(mIndex);

                            return;
                        }
                    }
                }
            }
        });
        //recycler滑动监听事件
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Logs each vertical scroll delta under the TAGresponse tag.
                Log.e("TAGresponse", "dy" + dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    linearLayoutManager.findLastVisibleItemPosition();
                    //获取第一个可见view的位置，据此显示顶部字母
                    firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // Position 0 is the header. From position 1 on, the floating letter shows the
                    // letter of brand firstItemPosition-1; for example, first visible position 3
                    // shows the letter of brand 2.
                    if (firstItemPosition >= 1) {
                        tv_header_word.setVisibility(View.VISIBLE);
                        if (citySwitchListBean != null && citySwitchListBean.getData().size() > 0) {
                            tv_header_word.setText(citySwitchListBean.getData().get(firstItemPosition-1).getInt_Order_ABC());
                        }
                    } else {
                        // While the header is on screen the floating letter is hidden and reset to
                        // "A".
                        tv_header_word.setText("A");
                        tv_header_word.setVisibility(View.GONE);
                    }
                }
                // Second half of the far-target case in moveToPosition. It runs once, on the
                // scroll caused by scrollToPosition.
                if (move) {
                    move = false;
                    //获取mIndex在当前屏幕中的位置
                    int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                    // If the target is still not laid out, no correction is made.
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
     * Registers the page listener that moves the filled dot, then builds one banner image per
     * imageUrl entry. The last image triggers the adapter and dots in getImageFromNet.
     */
    private void init() {
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    currentPosition=position;
                        // The position keeps growing through auto-advance, so the modulo maps it
                        // back to a dot. For example, 3 images and position 7 give dot 1.
                        int index = position % imageUrl.size();
                        //设置底部小点选中状态
                        for (int i = 0; i < tag.length; i++) {
                            if (i == index) {
                                // getActivity() is null after detach, and the dots are then left
                                // unchanged.
                                if (getActivity() != null) {
                                    tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_full));
                                }
                            } else {
                                if (getActivity() != null) {
                                    tag[i].setImageDrawable(getActivity().getResources().getDrawable(R.drawable.mall_banner_blank));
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
            }
        });
        // Rebuilt on each init so images from a previous run are not reused.
        data = new ArrayList<>();
        data.clear();
        //遍历list
        for (int i = 0; i < imageUrl.size(); i++) {
            getImageFromNet(imageUrl.get(i));
        }
    }
    /**
     * Adds one dot per image to mLlTag. The first dot is filled, and each dot gets padding 10, a
     * bottom margin of 8 and weight 16 in the row.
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
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 16.0f);
                layoutParams.setMargins(0,0,0,8);
                tag[i].setLayoutParams(layoutParams);

                mLlTag.addView(tag[i]);
            }
    }
    /**
     * The int argument is the imageUrl entry and is handed to GlideUtils.loadPic. Each call adds
     * one ImageView and counts it. Any exception is printed, and that image is then not counted.
     */
    private void getImageFromNet(int urlTitle) {
        try {
            mPicNumber++;
            Log.i("", "handleMessage: mPicNumber" + mPicNumber);

            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadPic(getActivity(), urlTitle, imageView);
            data.add(imageView);
            //全部图片添加完成后设置适配器和标签
            if (mPicNumber == imageUrl.size()) {
                mViewpager.setAdapter(new ShopPaRoundAdapter(data, getActivity(),shopHomeBean.getData1()));
                creatTag();
                // A single image gets no auto-advance thread.
                if (imageUrl.size()>1){
                    isStart=true;
                    t = new MyThread();
                    t.start();//开始执行线程run()
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Drops queued page-change messages so the pager does not jump while stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        mHandler.removeCallbacksAndMessages(null);
        Log.e("TAGresponse", "onStop");
    }

    private MyThread t;

    /**
     * While isStart is true, sends the current page, sleeps 5000 ms, then increments. From
     * currentPosition 0 it sends 0 at once, then 1 after five seconds, and so on.
     */
    class MyThread extends Thread{
        @Override
        public void run() {
            super.run();
            while (isStart) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = currentPosition;
                mHandler.sendMessage(msg);
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                currentPosition++;
            }
        }
    }

    /**
     * Brings adapter position i to the top of rv. For example, with rows 2 to 8 visible: target 1
     * uses scrollToPosition, which puts it at the top. Target 5 scrolls by the top offset of child
     * 3. Target 12 uses scrollToPosition, which leaves it at the bottom, and sets move so
     * onScrolled finishes the job.
     */
    private void moveToPosition(int i) {
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            mLinearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (i <= firstItem) {
            rv.scrollToPosition(i);
        } else if (i <= lastItem) {
            // Child index i-firstItem is the target's place among the attached rows, and its top
            // is the distance to scroll.
            int top = rv.getChildAt(i - firstItem).getTop();
            rv.scrollBy(0, top);
        } else {
            rv.scrollToPosition(i);
            move = true;
        }
    }


   //得到城市切换列表顶部数据
    private void initData() {
        // Requests Getuser_Group_Type with the loading image shown. The brand list is requested
        // from progressTopJson only after this reply arrives.
        showImageView();
        NetModelImpl netModel=new NetModelImpl();
        Map<String,String> params=new HashMap<>();
        params.put("OP","Getuser_Group_Type");
        // Sends "zh" when the locale's country is CN, otherwise "en".
        params.put("lang",""+(getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"));
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String backData) {
                Log.e("TAGresponse", "http://api.example/ajax/CommonHandler.ashx");
                Log.e("TAGresponse", backData);
                hintImageView();
                // The fragment may be detached by the time the reply arrives, and the reply is
                // then dropped before anything touches the context.
                if (getActivity() == null) {
                    return;
                }
                // The raw reply is stored under "cityswitchtop" before it is parsed.
                SPUtils.setPrefString(getActivity().getApplicationContext(),"cityswitchtop",backData);
                progressTopJson(backData);
            }
            @Override
            public void onError(String backData) {
                Log.e("TAGresponse", backData);
                hintImageView();
            }
        },getActivity());
    }

    /**
     * Fetches the brand list with an empty keyword, PlantType 1 and the current country filter,
     * then hands the reply to progressCitySwitchJson.
     */
    private void get_shopList() {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_shopList");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("keyword", "");
        params.put("PlantType", "1");
        params.put("Country_ID", ""+mCountryId);
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String backData) {
                Log.e("TAGresponse", backData);
                hintImageView();
                progressCitySwitchJson(backData);

            }

            @Override
            public void onError(String backData) {
                hintImageView();
                //获取城市切换数据出错
            }
        }, getActivity());
    }

    /**
     * Replaces citySwitchListBean with the parsed reply and updates the list. Only errorCode "200"
     * counts as success.
     */
    private void progressCitySwitchJson(String backData) {
        try {
            Gson gson = new Gson();
            citySwitchListBean = gson.fromJson(backData, BrandApplicationBean.class);
            if (citySwitchListBean != null && citySwitchListBean.getErrorCode().equals("200")) {
                if (citySwitchListBean.getData().size() > 0) {
                    rv.setVisibility(View.VISIBLE);
                    List<BrandApplicationBean.Data> list = citySwitchListBean.getData();
                    // A new LinearLayoutManager is set on each reply, but the adapter object is
                    // reused.
                    rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                    if (myAdapter == null) {
                        myAdapter = new MyAdapter(R.layout.item_brand_application);
                    }
                    rv.setAdapter(myAdapter);
                    // The header, and the choice between banner and search box, happen only on the
                    // first reply that has brands.
                    if (headerView == null) {
                        headerView = new HeaderView(getActivity());
                        //给他加头部
                        myAdapter.setHeaderView(headerView);
                        // Group IDs 327, 45 and 1 get the banner. Other groups get the search box,
                        // and the banner container is hidden.
                        if (Constants.GROUPID.equals("327")||Constants.GROUPID.equals("45")||Constants.GROUPID.equals("1")){
                            setInit();//SAF页面头部Banner显示
                        }else {
                            etSearch.setVisibility(View.VISIBLE);
                            mRl.setVisibility(View.GONE);
                        }

                    }
                    myAdapter.setNewData(list);
                } else if (myAdapter != null) {
                    myAdapter.setNewData(citySwitchListBean.getData());
                }
            } else {
                // A null or non-200 reply gives the adapter empty data, creating the adapter first
                // if needed.
                if (myAdapter == null) {
                    myAdapter = new MyAdapter(R.layout.item_brand_application);
                }
                myAdapter.setNewData(new ArrayList<>());
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     *  SAF品牌申请顶部渠道
     */
    private void progressTopJson(String backData) {

        try {
            Gson gson=new Gson();
            citySwitchTopBean = gson.fromJson(backData, BrandApplicationBean.class);
            if (citySwitchTopBean!=null&&citySwitchTopBean.getErrorCode().equals("200")) {
                if ( citySwitchTopBean.getData().size()>0) {
                    List<BrandApplicationBean.Data> list =  citySwitchTopBean.getData();
                    get_shopList();
                    list.get(0).setCheck(true);
                }

            }
        } catch(JsonSyntaxException e){
            e.printStackTrace();
        }
    }

    /**
     * Binds the fragment-level views and fills the top logo. The banner and header views are bound
     * later by HeaderView.
     */
    private void initView(View rootView) {
        iv_loading = (ImageView) rootView.findViewById(R.id.iv_loading);
        rv = (RecyclerView) rootView.findViewById(R.id.rv);
        tv_word = (TextView) rootView.findViewById(R.id.tv_word);
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        tv_header_word = (TextView) rootView.findViewById(R.id.tv_header_word);
        etSearch = (EditText) rootView.findViewById(R.id.et_search);
        slidebar = (QuickIndex)rootView. findViewById(R.id.slidebar);
        relative_title= (AutoLinearLayout) rootView.findViewById(R.id.relative_title);
        iv_logo = (ImageView) rootView.findViewById(R.id.iv_logo);
        tv_fullname = (TextView) rootView.findViewById(R.id.tv_fullname);
        iv_citydown = (ImageView) rootView.findViewById(R.id.iv_citydown);
        rl_logo = (AutoRelativeLayout) rootView.findViewById(R.id.rl_logo);
        tvSwitchChannel = (TextView) rootView.findViewById(R.id.tv_switch_channel);
        IvSearch = (ImageView) rootView.findViewById(R.id.iv_search);

        // With no stored logo, the default logo and the stored full name are shown. Otherwise the
        // stored logo is loaded and the name is hidden.
        String logoimg=SPUtils.getPrefString(getActivity().getApplicationContext(),"logoimg","");
        String fullname=SPUtils.getPrefString(getActivity().getApplicationContext(),"fullname","");
        if (logoimg.equals("")){
            tv_fullname.setVisibility(View.VISIBLE);
            iv_logo.setImageResource(R.drawable.top_logo);
            tv_fullname.setText(fullname);
        }else {
            GlideUtils.loadPic(getActivity(),logoimg,iv_logo,true);//SAF顶部
            tv_fullname.setVisibility(View.GONE);
            iv_logo.setVisibility(View.VISIBLE);
        }
        rv_search= (RecyclerView) rootView.findViewById(R.id.rv_search);
        // The cursor is hidden until the user taps the search box.
        etSearch.setCursorVisible(false);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setCursorVisible(true);//再次点击显示光标
            }
        });
    }

    /**
     * Does nothing on a null or empty list. Up to 10 categories use a 5-column grid, so 8 items
     * fill rows of 5 and 3. More than 10 use CustomSGLayoutManager(2, 0) with speed ratio 1.
     */
    private void setTopData( List<GetCountryAccountcatalogClassBean.TableClass> list, RecyclerView rv_top) {
        if (list != null && list.size()>0) {
            if (list.size()>10){
                rv_top.setAdapter(new TopRvsAdapter(list));
                //第二种方式：
                CustomSGLayoutManager gridlayoutManager = new CustomSGLayoutManager(2, 0);
                gridlayoutManager.setSpeedRatio(1d);
                rv_top.setLayoutManager(gridlayoutManager);
            }else {
                rv_top.setAdapter(new TopRvsAdapter(list));
                //第一种方式：
                GridLayoutManager gridlayoutManager = new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false);
                rv_top.setLayoutManager(gridlayoutManager);
            }
        }
    }

    /**
     * Undoes the registration made in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Reacts only when the message is "6" and both position and open equal 6. It then reloads the
     * top data and refreshes the logo. When no logo is stored, this path hides iv_logo, whereas
     * initView shows the default logo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        String msg = event.getmMsg();
        Log.e("TAGresponse", "" + event.isRed());
        if (msg.equals("6") && event.getMposition() == 6&&event.getOpen()==6){
            //获取切换渠道数据
            readFormLoacl("newshow.out");
            String logoimg=SPUtils.getPrefString(getActivity().getApplicationContext(),"logoimg","");
            String fullname=SPUtils.getPrefString(getActivity().getApplicationContext(),"fullname","");
            if (logoimg.equals("")){
                tv_fullname.setVisibility(View.VISIBLE);
                iv_logo.setVisibility(View.GONE);
                tv_fullname.setText(fullname);
            }else {
                GlideUtils.loadPic(getActivity(),logoimg,iv_logo,true);//SAF顶部
                tv_fullname.setVisibility(View.GONE);
                iv_logo.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Reads a TestBean from fileName through InputUtil, then calls initData to request the top
     * data again.
     */
    private void readFormLoacl(String fileName) {
        //序列化过程：从本地取顶部
        InputUtil inputUtil = new InputUtil<TestBean>();
         TestBean testBean =  (TestBean) inputUtil.readObjectFromLocal(getActivity(), fileName);
        initData();
        if (testBean == null) {
            initData();
        }
    }

    /**
     * Shows the loading image and starts the tip animation. Every request started here is paired
     * with hintImageView in both callbacks.
     */
    public void showImageView() {
        iv_loading.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lirInterpolator = new LinearInterpolator();//设置匀速运动
        animation.setInterpolator(lirInterpolator);
        //启动动画
        iv_loading.startAnimation(animation);
    }

    /**
     * Stops the animation before hiding the loading image.
     */
    public void hintImageView() {
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);

    }

    /**
     * Does nothing while mCountryId is "0". Otherwise it clears the country filter, shows the
     * recommendation block and reloads the brands, which requires headerView to exist.
     */
    public void onBackPressed() {
        if (!mCountryId.equals("0")){
            headerView.mAdapterCountry.getData();
            headerView.mAdapterCountry.notifyDataSetChanged();
            mCountryId="0";
            rootView.findViewById(R.id.linear_tuijian).setVisibility(View.VISIBLE);
            get_shopList();
        }
    }



    //品牌展示列表（头布局）
    class HeaderView extends LinearLayout {

        private final RecyclerView mRecycler3EM;
        private final Context mContext;
        private RecyclerView mRecyclerCountry;
        private RecyclerView mRecyclerTuijian;
        private CountryAdapter mAdapterCountry;
        private List<GetCountryAccountcatalogClassBean.Data> data;
        private TextView tvTypeName0;
        private TextView tvTypeName1;
        private TextView tvTypeName2;
        private AccountAdapter mAdapterTuiJian;
        private EMAdapter mAdapter3EM;
        private TextView tvMore;
        public HeaderView(Context context) {
            super(context);
            this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mContext = context;
            LayoutInflater.from(context).inflate(R.layout.saf_pinpai_list_header, this);
            // These findViewById calls search the header, not the fragment root, and store the
            // results in outer fields.
            mRl = (AutoRelativeLayout) findViewById(R.id.rl);
            mRl.setVisibility(View.VISIBLE);

            mLlTag = (AutoLinearLayout) findViewById(R.id.ll_tag);
            mTvTitle = (TextView) findViewById(R.id.tv_title);
            mViewpager = (ViewPager) findViewById(R.id.viewpager);//ViewPager控件
            tvTypeName0 = (TextView) findViewById(R.id.typeName0);
            tvTypeName1 = (TextView) findViewById(R.id.typeName1);
            tvTypeName2 = (TextView) findViewById(R.id.typeName2);

            recycler_fenlei = (RecyclerView) findViewById(R.id.recycler_fenlei);
            mRecyclerCountry = (RecyclerView) findViewById(R.id.recycler_country);
            mRecyclerTuijian = (RecyclerView) findViewById(R.id.recycler_tuijian);
            mRecycler3EM=(RecyclerView) findViewById(R.id.recycler_3_em);
            tvJingxuan = (TextView) findViewById(R.id.tv_jingxuan);
           tvMore = (TextView) findViewById(R.id.tv_more);

            setHeadView(context);
        }

        /**
         * Sets up three lists: a horizontal country row, a 4-column recommended-brand grid and a
         * horizontal featured row. It then fills them from the catalog request.
         */
        private void setHeadView(Context context) {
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

            // The catalog is requested only when no country filter is set.
            if(mCountryId.equals("0")){
                getCountryAccount3EMcatalog();
            }
            // The "more" link is shown only for account 1970.
            if (Constants.ACCOUNT_ID.equals("1970")){
                tvMore.setVisibility(View.VISIBLE);
            }else {
                tvMore.setVisibility(View.GONE);
            }
            tvMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the search screen from "apply" with channel "0" and an empty channel
                    // name.
                    startActivity(new Intent(getActivity(),NewRetailSearchActivity.class).putExtra("from", "apply")
                            .putExtra("channelid","0")
                            .putExtra("channelname",""));
                }
            });
        }

        /**
         * Loads the header sections for the current group and routes each section to its view by
         * Int_type.
         */
        private void getCountryAccount3EMcatalog() {
            showImageView();
            NetModelImpl netModelImpl=new NetModelImpl();
            Map<String,String> map=new HashMap<>();
            map.put("OP","GetCountryAccountcatalogClass");
            map.put("Account_Class_ID", Constants.GROUPID);
            netModelImpl.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
                @Override
                public void onSuccess(String backData) {
                    //日志分段输出，每段4000字符
                    if (backData.length()>4000){
                        // For example, a 9000-character reply is logged under tags msg0, msg4000
                        // and msg8000, with 4000, 4000 and 1000 characters.
                        for (int i=0;i<backData.length();) {
                            if (i+4000<backData.length()) {
                                Log.i("msg" + i, backData.substring(i, i + 4000));
                            } else {
                                Log.i("msg" + i, backData.substring(i, backData.length()));
                            }
                            i = i + 4000;
                        }
                    }else {
                        Log.i("msg" ,backData);
                    }
                    hintImageView();
                    try {
                        // A null bean or data list throws inside the try, and the catch only
                        // prints it, so the header stays empty.
                        GetCountryAccountcatalogClassBean bean = new Gson().fromJson(backData, GetCountryAccountcatalogClassBean.class);
                        // The loading indicator is hidden on any reply and on a network error.
                        if (bean.getErrorCode().equals("200")) {
                            // Type 1 fills the category grid, 2 the countries, 3 the recommended
                            // brands and 4 the featured row. Other types are ignored. An empty
                            // type 3 hides "more". An empty type 4 hides the featured title and
                            // "more".
                            data= bean.getData();
                            for (int i=0;i<data.size();i++){
                                //推荐分类
                                if(data.get(i).getInt_type()==1){
                                    tvTypeName0.setText(data.get(i).getName());
                                    if (data.get(i).getTableClass() != null && data.get(i).getTableClass().size() > 0) {
                                        setTopData(data.get(i).getTableClass(),recycler_fenlei);
                                    }
                                }else if(data.get(i).getInt_type()==2){
                                    //推荐国家
                                    tvTypeName1.setText(data.get(i).getName());
                                    if (data.get(i).getTableClass() != null && data.get(i).getTableClass().size() > 0) {
                                        mAdapterCountry.setNewData(data.get(i).getTableClass());
                                    }
                                }else if(data.get(i).getInt_type()==3){
                                    //推荐品牌
                                    tvTypeName2.setText(data.get(i).getName());
                                    if (data.get(i).getTableClass() != null && data.get(i).getTableClass().size() > 0) {
                                        mAdapterTuiJian.setNewData(data.get(i).getTableClass());
                                    }else {
                                        tvMore.setVisibility(View.GONE);
                                    }
                                }else if(data.get(i).getInt_type()==4){
                                    //精选
                                        tvJingxuan.setText(data.get(i).getName());
                                        if (data.get(i).getTableClass() != null && data.get(i).getTableClass().size() > 0) {
                                            mAdapter3EM.setNewData(data.get(i).getTableClass());
                                        }else {
                                            tvJingxuan.setVisibility(View.GONE);
                                            tvMore.setVisibility(View.GONE);
                                        }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(String backData) {

                    hintImageView();
                }
            },mContext);
        }

        /**
         * Featured row cells show only the logo. A tap opens the apply screen for a qualified
         * user, otherwise showAuthDialog.
         */
        class EMAdapter extends BaseQuickAdapter<GetCountryAccountcatalogClassBean.TableClass, BaseViewHolder>{

            public EMAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetCountryAccountcatalogClassBean.TableClass data) {
                GlideUtils.loadPic(mContext, data.getSite_Logo(), (ImageView) helper.getView(R.id.img_flag));
                // The title is hidden, but its text is still set.
                helper.setVisible(R.id.tv_country,false);
                helper.setText(R.id.tv_country, "" + data.getSite_title());
                helper.getView(R.id.item_parent).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {//判断是否具备申请资格
                            showAuthDialog();
                        }else {
                            startActivity(new Intent(getActivity(), MakerApplyProductActivity.class).putExtra("Shop_Account_ID", "" + data.getID()));
                        }
                    }
                });
            }
        }

        /**
         * Recommended-brand cells show the logo and title. A tap goes through the same
         * qualification check as the other brand cells.
         */
        class AccountAdapter extends BaseQuickAdapter<GetCountryAccountcatalogClassBean.TableClass, BaseViewHolder>{

            public AccountAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetCountryAccountcatalogClassBean.TableClass data) {
                GlideUtils.loadPic(mContext, data.getSite_Logo(), (ImageView) helper.getView(R.id.img_flag));
                helper.setText(R.id.tv_country, "" + data.getSite_title());
                helper.getView(R.id.item_parent).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {//判断是否具备申请资格
                            showAuthDialog();
                        }else {
                            startActivity(new Intent(getActivity(), MakerApplyProductActivity.class).putExtra("Shop_Account_ID", "" + data.getID()));
                        }
                    }
                });
            }
        }

        /**
         * Country cells show the flag scaled with fitCenter, the country name and a white
         * background. A tap opens SafShangQiaoListActivity filtered by that country's ID and name.
         */
        class CountryAdapter extends BaseQuickAdapter<GetCountryAccountcatalogClassBean.TableClass, BaseViewHolder> {

            public CountryAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetCountryAccountcatalogClassBean.TableClass data) {
                Glide.with(mContext).load(data.getNational_Flag()).apply(new RequestOptions().fitCenter()).into((ImageView) helper.getView(R.id.img_flag));

                helper.setText(R.id.tv_country, "" + data.getCcname());
                helper.setBackgroundColor(R.id.item_parent, getResources().getColor(R.color.white));
                helper.getView(R.id.item_parent).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), SafShangQiaoListActivity.class)
                                .putExtra("mCountryId",""+data.getID())
                                .putExtra("mCountryName",""+data.getCcname()));
                    }
                });

            }
        }



    }

    //品牌展示列表（adapter）
    public class MyAdapter extends BaseQuickAdapter<BrandApplicationBean.Data, BaseViewHolder> {

        public MyAdapter(int layoutResId) {

            super(layoutResId);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BrandApplicationBean.Data item) {
            AutoRelativeLayout linClick = helper.getView(R.id.lin_click);
            TextView tv_item_word = helper.getView(R.id.tv_item_word);
            View linearZimu = helper.getView(R.id.linear_zimu);
            ImageView img_logo = helper.getView(R.id.img_logo);
            TextView tv_item_name = helper.getView(R.id.tv_item_name);
            TextView tv_item_fullname = helper.getView(R.id.tv_item_fullname);
            TextView tv_concern = helper.getView(R.id.tv_concern);
            tv_item_name.setText(item.getSite_title());
            GlideUtils.loadPic(getActivity(), item.getSite_Logo(), img_logo);
            tv_item_fullname.setText(item.getSlogan());
            tv_item_word.setText(item.getInt_Order_ABC());
            // The label shows on the first row and wherever the letter differs from the row above.
            // For example, letters A, A, B show, hide, show.
            if (getData().indexOf(item) == 0) {
                linearZimu.setVisibility(View.VISIBLE);
            } else {
                String abc = item.getInt_Order_ABC();
                // The previous row's letter is read from citySwitchListBean, so this relies on
                // that bean holding the list given to the adapter.
                String s = citySwitchListBean.getData().get(getData().indexOf(item) - 1).getInt_Order_ABC();
                if (abc.equals(s)) {
                    linearZimu.setVisibility(View.GONE);
                } else {
                    linearZimu.setVisibility(View.VISIBLE);
                }
            }
            // Tapping the row and tapping the concern button lead to the same result: the apply
            // screen when qualified, otherwise showAuthDialog.
            linClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {//判断是否具备申请资格
                        showAuthDialog();
                    }else {
                        startActivity(new Intent(getActivity(), MakerApplyProductActivity.class).putExtra("Shop_Account_ID", "" + item.getID()));
                    }
                }
            });

            tv_concern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {//判断是否具备申请资格
                        showAuthDialog();
                    }else {
                        startActivity(new Intent(getActivity(), MakerApplyProductActivity.class).putExtra("Shop_Account_ID", "" + item.getID()));
                    }
                }
            });
        }
    }

    //品牌展示列表（search适配器）
    class RvSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        BrandApplicationBean searchBrandApplicationBean;
        public RvSearchAdapter(BrandApplicationBean searchBrandApplicationBean){
             this.searchBrandApplicationBean = searchBrandApplicationBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_brand_application, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final  int position) {
            final List<BrandApplicationBean.Data> data = searchBrandApplicationBean.getData();
            if (holder instanceof MyHolder) {
                MyHolder myHolder=(MyHolder)holder;
               myHolder.tvItemName.setText(data.get(position).getSite_title());
                GlideUtils.loadPic(getActivity(), data.get(position).getSite_Logo(), myHolder.imgLogo);
                myHolder.tvItemFullname.setText(data.get(position).getSlogan());
                myHolder.tvItemWord.setText(data.get(position).getInt_Order_ABC());
                data.get(position).getInt_Order_ABC();
                     // Search results are not grouped, so no row shows a letter label.
                     myHolder.linearZimu.setVisibility(View.GONE);
                myHolder.linClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserInfoUtils.isCanApplyPro(getActivity().getApplicationContext())) {//判断是否具备申请资格
                            showAuthDialog();
                        }else {
                            // The brand ID is read from the snapshot at the bound position.
                            startActivity(new Intent(getActivity(), MakerApplyProductActivity.class).putExtra("Shop_Account_ID", data.get(position).getID() + ""));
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
            // The count comes from the snapshot passed at construction, so new typing needs a new
            // adapter.
            return searchBrandApplicationBean.getData().size();
        }

        /**
         * Holds the row's views. AutoUtils.auto scales the item for the screen before the views
         * are looked up.
         */
        class MyHolder extends RecyclerView.ViewHolder{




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
                linClick = (AutoRelativeLayout) itemView.findViewById(R.id.lin_click);
                tvItemWord = (TextView)itemView. findViewById(R.id.tv_item_word);
                linearZimu = itemView.findViewById(R.id.linear_zimu);
                imgLogo = (ImageView) itemView.findViewById(R.id.img_logo);
                tvItemName = (TextView) itemView.findViewById(R.id.tv_item_name);
                tvItemFullname = (TextView) itemView.findViewById(R.id.tv_item_fullname);
                tv_concern = (TextView) itemView.findViewById(R.id.tv_concern);

            }

        }
    }

    //品牌展示列表（品牌类型适配器）
    class TopRvsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private List<GetCountryAccountcatalogClassBean.TableClass> channledata;

        public TopRvsAdapter(List<GetCountryAccountcatalogClassBean.TableClass> list){
            this.channledata=list;
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.item_tuijian_hangye, parent, false);
            return  new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder=(ViewHolder)holder;
                viewHolder.tvName.setText(channledata.get(position).getChannel_Name());
                // retail_top_default is passed to loadPic for the category icon.
                GlideUtils.loadPic(getActivity(),
                        channledata.get(position).getChannel_icon(), viewHolder.ivTop, true, R.drawable.retail_top_default);
                viewHolder.itemTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the tapped tile's position under "accountposition" before
                        // navigating.
                        SPUtils.setPrefString(getActivity(), "accountposition", ""+position);
                        if (channledata.get(position).getURL_GoTo() != null && channledata.get(position).getURL_GoTo().length() > 7) {
                            startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class).putExtra("GOODS_SHOP_URL", channledata.get(position).getURL_GoTo()));
                        } else {
                            startActivity(new Intent(getActivity(), NewRetailSearchActivity.class)
                                    .putExtra("from", "apply")
                                    .putExtra("channelid", "" + channledata.get(position).getID())
                                    .putExtra("channelname", channledata.get(position).getChannel_Name()));
                        }
                    }

                });



        }

        @Override
        public int getItemCount() {
            return channledata.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            private AutoLinearLayout itemTop;
            private ImageView ivTop;
            private TextView tvName;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                itemTop = (AutoLinearLayout) itemView.findViewById(R.id.item_top);
                ivTop = (ImageView) itemView.findViewById(R.id.iv_top);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);

            }
        }

    }

    /**
     * Without a stored USER_ID it sends the user to login with mainactivity = "1". For checkType 3
     * it only shows a toast with checkStr. Otherwise it shows the qualification dialog.
     */
    private void showAuthDialog() {
        if(SPUtils.getPrefString(getActivity(), "USER_ID", "").equals("")){
            SPUtils.setPrefString(getActivity(), "mainactivity", "1");//从主页面跳转登录
            Intent intent = new Intent();
            intent.setClass(getActivity(), NewLoginActivity.class);
            startActivity(intent);
        }else {
            //checkType为3时只提示，不弹窗
            if (checkType == 3) {
                ToastUtils.showToast(getActivity(), checkStr);
                return;
            }
            mDialogAuth = new Dialog(getActivity());
            mDialogAuth.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialogAuth.setCancelable(true);
            mDialogAuth.setCanceledOnTouchOutside(true);
            Window window = mDialogAuth.getWindow();
            window.setContentView(R.layout.dialog_to_dai_li);
            TextView tv_msg = (TextView) window.findViewById(R.id.dialog_text);
            TextView tv_commit = (TextView) window.findViewById(R.id.dialog_sure);
            View tv_cancle = (View) window.findViewById(R.id.dialog_cancel);
            mDialogAuth.show();


            String name = SPUtils.getPrefString(getActivity().getApplicationContext(), "username", "");
            String msg = "亲爱的" + name + "：\n请认证成为平台代理号会员！成为代理号会员后才具备查看申请品牌销售资格哦！";
            // Type 2 offers to fill in the certification, and its button opens
            // AuthenticateAccountActivity. Any other type offers the agent qualification and opens
            // PinPaiDaiLiZiGeActivity.
            if (checkType==2){
                tv_commit.setText("填写认证信息");
            }else {
                tv_commit.setText("申请代理资格");
            }
            SpannableString spannableString = new SpannableString(msg);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
            // The span starts at 3 because the greeting before the name is three characters. A
            // 4-character name is coloured from 3 to 7, and an empty name gives a zero-length
            // span.
            spannableString.setSpan(foregroundColorSpan, 3, 3 + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_msg.setText(spannableString);
            tv_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogAuth.dismiss();
                    if (checkType==2){
                        startActivity(new Intent(getActivity(), AuthenticateAccountActivity.class));
                    }else {
                        startActivity(new Intent(getActivity(), PinPaiDaiLiZiGeActivity.class));
                    }
                }
            });
            // The cancel button is hidden, so the dialog closes through its confirm button, the
            // back key or a tap outside.
            tv_cancle.setVisibility(View.GONE);
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogAuth.dismiss();
                }
            });
        }
    }
         /**
          * Asks the server whether the user may apply. Code 200 gives checkType 1, 400 gives 2,
          * 403 gives 403 and 404 gives 3; each except 200 stores the server's "data" text. Any
          * other code or a failure leaves checkType as it was, 2 by default.
          */
         private void makerApplyCheck() {
             //品牌申请资格检查
                 NetModelImpl netModel = new NetModelImpl();
                 Map<String, String> params = new HashMap<>();
                 params.put("op", "GetMakerApplyCheck");
                 params.put("Member_ID", "" + SPUtils.getPrefString(getActivity(), "USER_ID", ""));
                 params.put("user_Group_ID", Constants.GROUPID);
                 params.put("Account_ID", Constants.ACCOUNT_ID);
                 netModel.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {
                     @Override
                     public void onSuccess(String backData) {
                         hintImageView();
                         try {
                             JSONObject obj = new JSONObject(backData);
                             if (obj.getString("errorCode").equals("200")) {
                                 checkType = 1;
                             } else if (obj.getString("errorCode").equals("400")) {
                                 checkType = 2;
                                 checkStr = obj.getString("data");
                             } else if (obj.getString("errorCode").equals("403")) {
                                 checkType = 403;
                                 checkStr = obj.getString("data");
                             } else if (obj.getString("errorCode").equals("404")) {
                                 checkType = 3;
                                 checkStr = obj.getString("data");
                             }
                         } catch (Exception e) {
                             e.printStackTrace();
                         }
                     }

                     @Override
                     public void onError(String backData) {
                         hintImageView();
                     }
                 }, getActivity());

         }
}
