package com.lanteria.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ContentActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.adapter.GridTVAdapter;
import com.lanteria.app.adapter.HomepageAdapter;
import com.lanteria.app.adapter.ListLiveAdapter;
import com.lanteria.app.callback.DateCallBack;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.Menu;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.InputUtil;
import com.lanteria.app.utils.OutputUtil;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.widget.NoScrollGridView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class XFragmentNew2 extends Fragment {
    private View mViewLBT;
    /**
     * 选择的二级 id
     */
    private String atag = "0";
    private PullToRefreshListView mListviewContent;
    protected String mText;
    /**
     * 当前页码
     */
    private int i = 1;
    /** * 文章数据源 */
    private ZXDate zxDate;
    private ListLiveAdapter listLiveAdapter;
    private PullToRefreshListView mListLive;
    private PullToRefreshScrollView mScrollTv;
    private GridTVAdapter mAdapterGridTv;
    private NoScrollGridView mGridTv;
    private TextView mTvSmall1;
    private ImageView mImgSmall1;
    private AutoLinearLayout mLinearSmarll1;

    /**
     * 判断是直播还是视频
     */
    private String intListStyle;
    private ArrayList<ZXDate.DataBean> mListHomepage;
    private HomepageAdapter mAdapterHomepage;


    /**
     * 直播数据集合
     */
    private ArrayList<ZXDate.DataBean> mLiveList = new ArrayList<>();

    /**
     * 电视数据集合
     */
    private ArrayList<ZXDate.DataBean> mListGridTv = new ArrayList<>();
    private FragmentActivity mFMActivity;


    private String mType;
    private int concernNum = 1;

    class ViewHolderTwo {
        private LinearLayout llUser;
        private ImageView ivAvatar;
        private TextView tvAuthor;
        private TextView tvVideoFollow;
        private ImageView ivVideoAd;
        private FrameLayout frameLayout;
        private ImageView ivVideoShare;
        private TextView tvTitle;
        private LinearLayout llCommentCount;
        private LinearLayout llIconFollow;
        private ImageView ivIconFollow;
        private TextView tvCommentCount;
        private LinearLayout llTitle;
        private ImageView ivLoading;


    }

    private void initLbt() {
        AbsListView.LayoutParams params =
                new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
        // The header view is inflated once and reused on later calls.
        if (mViewLBT == null) {
            mViewLBT = LayoutInflater.from(mFMActivity)
                    .inflate(R.layout.item_la, null);
        }
        mViewLBT.setLayoutParams(params);
        rl = mViewLBT.findViewById(R.id.rl);
        vpCarousel = (ViewPager) mViewLBT.findViewById(R.id.vp);
        ll_tag = (LinearLayout) mViewLBT.findViewById(R.id.ll_tag);
        tv_title = (TextView) mViewLBT.findViewById(R.id.tv_title);
        // On older Android versions, ListView only accepts headers before setAdapter. The adapters
        // are set later, in the response callbacks.
        mListviewContent.getRefreshableView().addHeaderView(mViewLBT);
        // A null or empty carousel URL list hides the carousel and goes to setInit. Otherwise init
        // builds it.
        if (imageUrl == null || imageUrl.size() == 0) {
            rl.setVisibility(View.GONE);
            vpCarousel.setVisibility(View.GONE);
            setInit();
        } else {
            init();
        }
    }

    private View rl;
    /**
     * 数据适配器
     */
    private MyAdapter myAd;
    private ViewPager vpCarousel;
    /**
     * 轮播图片地址
     */
    private List<String> imageUrl;
    private List<Menu.DataBean.ChannelTwoBean> two;

    /**
     * 轮播标题
     */
    private TextView tv_title;
    /**
     * 圆点容器
     */
    private LinearLayout ll_tag;
    //上拉加载后是否定位到之前的位置
    private boolean flagLastItem = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("XFragment", "onCreate");
        // EventBus register throws if this class declares no @Subscribe method.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("XFragment", "onViewCreated");
    }

    /***
     *    获取文章，
     */
    private void conterBy(Object tex) {
        Log.i("XFragment", "conter: " + mText);
        String atag = tex.toString();
        Log.i("XFragment", "conter: " + atag);
        Log.i("XFragment", "conter: " + intListStyle);
        Log.i("XFragment", "conter: " + mType);


        // Any list style other than "0" forces Channel_one to "0". mText is overwritten in the
        // field, so later requests keep that value.
        if (!intListStyle.equals("0")) {
            mText = "0";
        }

        RequestParams params = new RequestParams(mFMActivity);
        params.put("OP", "GetArticleList");
        //一级id
        params.put("Channel_one", mText);
        //type -1 标题new  文章 10直播 9 视频
        params.put("type", mType);
        //二级id
        params.put("Channel_two", atag);
        //用户id
        if (concernNum == 0 && mType.equals("-1")) {
            params.put("Member_ID", "0");
        } else {
            params.put("Member_ID", SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", "") + "");
        }

        //页大小
        params.put("PageSize", "21");
        //当前页码
        params.put("CurrentIndex", i + "");

        //数据请求
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new DateCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hintImageView();
                //关闭加载
                dismissDialog();
                Log.i("XFragment", "onError: 错误数据" + e);
                //停止加载Listview加载
                mListviewContent.onRefreshComplete();
                mScrollTv.onRefreshComplete();
            }

            @Override
            public void onResponse(ZXDate response, int id) {
                Log.i("XFragment", "conter:   par " + params);
                //关闭加载
                dismissDialog();
                //图片加载消失
                hintImageView();
                if (response != null) {
                    zxDate = response;
                    mListviewContent.setVisibility(View.VISIBLE);
                    // Layout "58" is the card view, which accumulates pages in mListHomepage. Any
                    // other value, default "57", uses myAd.
                    if (SPUtils.getPrefString(mFMActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57")
                            .equals("58")) {
                        // Page 1 starts the card list over, and later pages append to it.
                        if (i == 1) {
                            mListHomepage.clear();
                        }
                        mListHomepage.addAll(response.getData());
                        mListviewContent.setAdapter(mAdapterHomepage);
                    } else {
                        mListviewContent.setAdapter(myAd);
                    }

                    //停止加载Listview加载
                    mListviewContent.onRefreshComplete();
                    mScrollTv.onRefreshComplete();

                    Log.e("数据", "conterBy" + zxDate.getData().toString());

                    Log.e("shuju === ", two.size() + "  " + params);

                    if (zxDate.getErrorCode().equals("404")) {
                        mListviewContent.setVisibility(View.VISIBLE);
                    }
                } else {
                    //停止加载Listview加载
                    mListviewContent.onRefreshComplete();
                    mScrollTv.onRefreshComplete();
                }
            }
        });
    }


    /**
     * 获取文章数据
     */
    private void conter() {
        String tex = atag.toString();
        // Non-"0" styles also take their type from intListStyle and send Channel_two as "0".
        if (!intListStyle.equals("0")) {
            mText = "0";
            mType = intListStyle;
            tex = "0";
        }
        // mType can hold the literal text "null", and it is sent as "0" instead.
        if (mType.equals("null")) {
            mType = "0";
        }
        RequestParams params = new RequestParams(mFMActivity);
        params.put("OP", "GetArticleList");
        //一级id
        params.put("Channel_one", mText);
        params.put("type", mType);
        // Same Member_ID rule as in conterBy.
        if (concernNum == 0 && mType.equals("-1")) {
            params.put("Member_ID", "0");
        } else {
            params.put("Member_ID", SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", "") + "");
        }
        //二级id
        params.put("Channel_two", tex);
        //页大小
        params.put("PageSize", "21");
        //数据请求
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new DateCallBack() {
            //请求错误
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("下拉", "..." + e.getMessage());
                if (mListviewContent != null)
                    //停止加载Listview加载
                    mListviewContent.onRefreshComplete();
                if (mScrollTv != null)
                    mScrollTv.onRefreshComplete();
                hintImageView();
            }

            //请求成功
            @Override
            public void onResponse(ZXDate response, int id) {
                Log.e("下拉===", "response" + response.getData() + " pa " + params);
                // Callbacks that arrive when mFMActivity is null return before touching any views.
                if (mFMActivity == null) return;
                //停止加载Listview加载
                mListviewContent.onRefreshComplete();
                mScrollTv.onRefreshComplete();
                mListLive.onRefreshComplete();
                //图片加载消失
                hintImageView();
                if (response != null) {
                    zxDate = response;
                    //加载轮播图
                    setUpScrollView();
                }


            }
        });

    }

    /**
     * 设置直播适配器
     */
    private void setListLiveAdapter() {
        if (mFMActivity == null) return;

        // Page 1 replaces the live list, and later pages append. The adapter is created once and
        // only notified afterwards.
        if (i == 1)
            mLiveList.clear();
        mLiveList.addAll(zxDate.getData());

        if (listLiveAdapter == null) {
            listLiveAdapter = new ListLiveAdapter(mFMActivity.getApplicationContext(),
                    mLiveList, R.layout.list_item_live);
            mListLive.setAdapter(listLiveAdapter);
        } else {
            listLiveAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 设置电视直播
     */
    private void setTvAdapter() {

        // The grid list is rebuilt from zxDate on every call, with no paging.
        mListGridTv.clear();
        mListGridTv.addAll(zxDate.getData());

        // This check comes after the list is refilled, so the data is kept even when the views are
        // not updated.
        if (mFMActivity == null) return;
        mAdapterGridTv = new GridTVAdapter(mFMActivity, mListGridTv, R.layout.grid_item_tv);

        // With an even count every item goes into the grid. With an odd count the first item is
        // shown alone in the wide header above the grid and removed from the grid list, so the
        // grid gets an even number. For example, 5 items become 1 header plus 4 grid cells.
        if (zxDate.getData().size() % 2 == 0) {
            mLinearSmarll1.setVisibility(View.GONE);
            mGridTv.setAdapter(mAdapterGridTv);
        } else {
            mLinearSmarll1.setVisibility(View.VISIBLE);
            // Only the pass with i == 0 does any work. This loop's i hides the page counter field
            // i inside the loop.
            for (int i = 0; i < zxDate.getData().size(); i++) {
                if (i == 0) {
                    String imgUrl = zxDate.getData().get(0).getPicUrl();
                    // Only the part of the picture URL before the first '&' is kept, then a fixed
                    // 530 by 320 size is appended.
                    GlideUtils.loadPic(mFMActivity, getVideoImg(imgUrl) + "&width=530&height=320", mImgSmall1);
                    mTvSmall1.setText("" + zxDate.getData().get(0).getTitle());
                    mImgSmall1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("zxposition ==?", "0");
                            // Type "9" items open ContentActivity with the id passed as text. All
                            // other types open ContentNewActivity.
                            if (zxDate.getData().get(0).getInt_type().equals("9")) {
                                startActivity(new Intent(mFMActivity, ContentActivity.class)
                                        .putExtra("id", zxDate.getData().get(0).getID() + ""));
                            } else {
                                ContentNewActivity.startContentNewActivity(mFMActivity,
                                        zxDate.getData().get(0).getID());
                            }
                        }
                    });
                }
            }
            // Item 0 is already in the header block, so it is dropped here to avoid showing it
            // twice.
            mListGridTv.remove(0);

            mGridTv.setAdapter(mAdapterGridTv);
        }

    }


    /**
     * 缓存数据
     */
    private void writeIntoLocal2(ZXDate zxdate, String file) {
        // Write failures are caught and only printed, so the caller never sees them.
        try {
            new OutputUtil<ZXDate>().writeObjectIntoLocal(mFMActivity, file, zxdate);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 读取缓存ZXDATE对象
     */
    private ZXDate readFormLoacl(String file) {
        ZXDate zxdate = null;
        try {
            // Any read failure is caught, and null is returned.
            zxdate = (ZXDate) new InputUtil<ZXDate>().readObjectFromLocal(mFMActivity, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zxdate;
    }

    private void conter2() {//mText 栏目id  type 类型 Channel_two 副频道id
        Log.i("XFragment", "onResponse: 调用");
        Log.i("XFragment", "conter: " + mText);
        //语言判断，结果未使用
        if (mFMActivity != null) {
            mFMActivity.getResources().getConfiguration().locale.getCountry().equals("CN");
        }
        RequestParams params = new RequestParams(mFMActivity);
        params.put("OP", "GetArticleList");
        //一级id
        params.put("Channel_one", mText);
        params.put("type", mType);

        //二级id
        params.put("Channel_two", atag.toString());
        //用户id
        if (concernNum == 0 && mType.equals("-1")) {
            params.put("Member_ID", "0");
        } else {
            params.put("Member_ID", SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", "") + "");
        }

        //当前页码
        params.put("CurrentIndex", i + "");
        //页大小
        params.put("PageSize", "21");
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new DateCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the list is reset to fill its parent with no margins or padding.
                AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(
                        AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 0, 0, 0);
                mListviewContent.setLayoutParams(layoutParams);
                mListviewContent.setPadding(0, 0, 0, 0);
                Log.i("XFragment", "onResponse: 失败");
                mListviewContent.onRefreshComplete();
                mScrollTv.onRefreshComplete();
                mListLive.onRefreshComplete();
            }

            @Override
            public void onResponse(ZXDate response, int id) {

                Log.e("=====", "" + params);

                // Same guard against a null mFMActivity as in conter.
                if (mFMActivity == null) return;

                mListLive.onRefreshComplete();
                mListviewContent.onRefreshComplete();
                mScrollTv.onRefreshComplete();
                //获取数据 不为空
                if (response != null) {
                    // Lists change only on error code "200" with non-null data. Any other code
                    // only stops the refresh indicators.
                    if (response.getErrorCode().equals("200")) {
                        if (response.getData() == null) {
                            return;
                        }
                        //-------------加载电视数据--------------------------
                        if (intListStyle.equals("9")) {
                            //加载电视数据
                            mScrollTv.setVisibility(View.VISIBLE);
                            mListLive.setVisibility(View.GONE);
                            mListviewContent.setVisibility(View.GONE);
                            for (int i = 0; i < response.getData().size(); i++) {
                                mListGridTv.add(response.getData().get(i));
                            }
                            mAdapterGridTv.notifyDataSetChanged();

                            //----------加载直播--------------------------
                        } else if (intListStyle.equals("10")) {
                            zxDate = response;
                            //直播加载后也置为不可见
                            mListviewContent.setVisibility(View.GONE);
                            mScrollTv.setVisibility(View.GONE);
                            mListLive.setVisibility(View.VISIBLE);
                            //设置直播Adapter
                            setListLiveAdapter();
                            //----------加载文章--------------------------
                        } else {
                            mScrollTv.setVisibility(View.GONE);
                            mListviewContent.setVisibility(View.VISIBLE);
                            // zxDate must already hold a page from conter or conterBy. Without it
                            // there is no list to append to, so nothing is shown.
                            if (zxDate == null) return;
                            //设置上拉后ListView最后可见条目
                            int lastPos = 0;

                            if (vpCarousel != null && vpCarousel.getVisibility() != View.GONE) {
                                // The position is taken before appending, so after the list grows
                                // it points near the end of the old rows. The offset is 2 when the
                                // carousel header is visible and 3 otherwise. For example, 21 old
                                // rows with the carousel give a selection of 19.
                                lastPos = zxDate.getData().size() - 2;
                            } else {
                                lastPos = zxDate.getData().size() - 3;
                            }

                            //往zxData中添加新的数据
                            zxDate.getData().addAll(response.getData());

                            String layout = mFMActivity != null ?
                                    SPUtils.getPrefString(mFMActivity, "HOMEPAGE_LAYOUT", "57") : "57";
                            //58卡片式,57列表式
                            if (layout.equals("58")) {
                                // Page 1 replaces the card rows, and later pages append.
                                if (i == 1) {
                                    mListHomepage.clear();
                                }
                                mListHomepage.addAll(response.getData());
                                mAdapterHomepage.notifyDataSetChanged();
                            } else {
                                //动态添加Item
                                myAd.notifyDataSetChanged();
                            }
                            //设置listview定位
                            if (flagLastItem) {
                                ((ListView) mListviewContent.getRefreshableView()).setSelection(lastPos);
                            }
                        }
                    } else {//下拉无数据
                        Log.i("XFragment", "onResponse: 数据");
                        mListviewContent.onRefreshComplete();
                        mScrollTv.onRefreshComplete();
                    }
                } else {
                    mListviewContent.onRefreshComplete();
                    mScrollTv.onRefreshComplete();
                    mListLive.onRefreshComplete();
                }
                // Padding is cleared after every response, whatever the error code.
                mListviewContent.setPadding(0, 0, 0, 0);
            }
        });
    }

    /**
     * 判断条目是否全部是视频
     */
    private boolean getFlag(List<ZXDate.DataBean> listData) {
        // Returns true only if every item has Int_type "9". An empty list also returns true.
        for (int i = 0; i < listData.size(); i++) {
            if (!listData.get(i).getInt_type().equals("9")) {
                return false;
            }
        }
        return true;
    }


    /**
     * 判断当前列表样式是否是直播
     */
    private boolean getType(List<ZXDate.DataBean> listData) {
        // The result depends only on intListStyle being "10".
        if (intListStyle.equals("10")) {
            return true;
        }
        return false;
    }

    /**
     * 分离图片地址的参数
     */
    private String getVideoImg(String url) {
        // Returns the text before the first '&', for example "a.jpg&w=1" gives "a.jpg". A URL
        // without '&' comes back whole.
        return url.split("\\&")[0];
    }





    /**
     * 分享
     */
    private void connecaa(String id) {
        RequestParams Params = new RequestParams(mFMActivity);
        Params.put("OP", "Article_Share");
        Params.put("Articel_ID", id);
        Params.put("Member_Id", SPUtils.getPrefString(mFMActivity, "USER_ID", ""));
        // Both callbacks are empty, so the share result is neither read nor shown.
        OkHttpUtils.post().params(Params).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Status response, int id) {
            }
        });
    }

    /**
     * 关注
     */
    private void connectGZ(String idFriend, final ViewHolderTwo holder) {
        // Following is attempted only when a USER_ID is stored. Without one, nothing happens.
        if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
            showImageView(holder.ivLoading);
            RequestParams Params = new RequestParams(mFMActivity);
            Params.put("OP", "AddAttention");
            Params.put("Member_ID", SPUtils.getPrefString(mFMActivity, "USER_ID", ""));
            Params.put("Member_ID_Friend", idFriend);
            Params.put("Name", SPUtils.getPrefString(mFMActivity, "username", ""));
            // This request goes to Constants.LIVEURL, unlike the article requests, which go to
            // LIVEZX.
            OkHttpUtils.post().params(Params).url(Constants.LIVEURL).build().execute(new StatusCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideImageView(holder.ivLoading);
                }

                @Override
                public void onResponse(Status response, int id) {
                    // The loading image is hidden on both success and error.
                    hideImageView(holder.ivLoading);
                    if (response != null) {
                        // Only code "200" marks the row as followed and hides the follow icon.
                        if (response.getErrorCode().equals("200")) {
                            holder.tvVideoFollow.setText("已关注");
                            holder.ivIconFollow.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }
}
