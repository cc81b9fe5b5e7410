/*
 * Builds a shop banner inside a given FrameLayout. The constructor with type 1 inflates a single
 * picture view; any other type inflates a pager with a row of indicator dots. setView shows a
 * single URL in the picture view. On the first call with more URLs it wires the page listener,
 * creates the dots and an endless ShopPaRoundAdapter, and starts an auto-advance loop posted on
 * the fragment's view every five seconds. The single-picture path needs the type 1 constructor and
 * the pager path needs the other one, since each uses only the views its setup created.
 */
package com.lanteria.app.vp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanteria.app.R;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.moudel.ShopHomeBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.widget.RoundImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class vpUtil {
    private ViewPager mViewpager;
    private RoundImageView imgRount;
    private Fragment fragment;
    private ImageView[] tag;
    private AutoLinearLayout mLlTag;

    private FrameLayout view_lbt;
    private AutoRelativeLayout mRl;
    /**
     * Counts URLs handled by getImageFromNetVp; reaching imageUrl.size() triggers the pager setup.
     */
    private int mPicNumber = 0;//默认从0开始

    private int p = 0;
    /**
     * Allows auto-advance. It is cleared while the user drags and set again when the pager settles
     * or goes idle.
     */
    private boolean isStart = false;
    /**
     * Makes init run only on the first setView call with more than one URL.
     */
    private boolean isFirst = true;
    private ShopPaRoundAdapter pagerAdapter;
    private Context mContext;
    private List<ImageView> data;
    private List<String> imageUrl, titles;
    private List<ShopHomeBean.Data1> data1s;

    public vpUtil(Context context) {
        mContext = context;
    }

    public vpUtil(Context context, FrameLayout framelayout, int type, Fragment fragment) {
        this.view_lbt = framelayout;
        mContext = context;
        this.fragment = fragment;
        if (type == 1) {
            setImg();
        } else {
            setLbt();
        }

    }

    public void setView(List<String> url1, List<ShopHomeBean.Data1> data1s) {
        imageUrl = url1;
        this.data1s = data1s;
        mPicNumber = 0;
        if (url1.size() == 1) {
            notifyImg();
        } else {
            // Later calls keep the listener, dots and timer from the first call and only ask the
            // adapter to refresh.
            if (!isFirst) {
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
            } else {
                isFirst = false;
                init();
            }
        }

    }

    private void notifyImg() {
        if (imgRount != null) {
            GlideUtils.loadPic(mContext, imageUrl.get(0), imgRount);
            // The tap always opens the first goods entry's link with type "1".
            imgRount.setOnClickListener(v -> {
                mContext.startActivity(new Intent(mContext, ShopGoodsWebActivity.class).putExtra("TYPE", "1"
                ).putExtra("GOODS_SHOP_URL", data1s.get(0).getLinkurl()));
            });
        }
    }

    private void setImg() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.viewpage_imgview_new, null);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        imgRount = view.findViewById(R.id.iv_account);
        view_lbt.addView(view);
    }

    private void setLbt() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tail_lbt_shop, null);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        mRl = view.findViewById(R.id.rl);
        mViewpager = view.findViewById(R.id.vp);
        mViewpager.setBackgroundResource(R.color.white);
        mLlTag = (AutoLinearLayout) view.findViewById(R.id.ll_tag);
        view_lbt.addView(view);
    }

    private void init() {
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                try {
                    p = i;
                    // Uses the same remainder as the adapter, so page 301 with three pictures
                    // lights the dot at index 1.
                    int selected = i % imageUrl.size();
                    if (tag != null && tag.length > 0) {
                        for (int x = 0; x < tag.length; x++) {
                            if (x == selected) {
                                if (mContext != null)
                                    tag[x].setImageDrawable(mContext.getResources().getDrawable(R.drawable.mall_banner_full));//选中
                            } else {
                                if (mContext != null)
                                    tag[x].setImageDrawable(mContext.getResources().getDrawable(R.drawable.mall_banner_blank));
                            }
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Dragging pauses auto-advance; idle or settling re-enables it.
                if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                    isStart = false;
                } else {
                    isStart = true;
                }
            }
        });


        data = new ArrayList<>();
        data.clear();
        for (int x = 0; x < imageUrl.size(); x++) {
            // Each call counts its URL synchronously, so the pager setup inside it runs during the
            // last iteration of this loop.
            getImageFromNetVp(imageUrl.get(x));
        }
        mViewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the pager's own handling.
                return false;
            }
        });


    }

    /**
     * Creates one dot per URL, the first shown as selected to match the initial page.
     */
    protected void creatTag() {
        //设置tag
        tag = new ImageView[imageUrl.size()];
        mLlTag.removeAllViews();
        for (int i = 0; i < imageUrl.size(); i++) {
            tag[i] = new ImageView(mContext);
            if (i == 0) {
                tag[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.mall_banner_full));//选中
            } else {
                tag[i].setImageDrawable(mContext.getResources().getDrawable(R.drawable.mall_banner_blank));
            }
            tag[i].setPadding(10, 10, 10, 10);
            // The third argument is the layout weight; the dot row is cleared and rebuilt on each
            // call.
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    16);
            btnParams.setMargins(0, 0, 0, 8);
            tag[i].setLayoutParams(btnParams);
            mLlTag.addView(tag[i]);
        }
    }


    private void getImageFromNetVp(String url) {
        try {
            mPicNumber++;
            Log.e("", "handleMessage: mPicNumber" + mPicNumber);
            final ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadPicNew(mContext, url, imageView);

            data.add(imageView);
            if (mPicNumber == imageUrl.size()) {//加载完成
                creatTag();
                pagerAdapter = new ShopPaRoundAdapter(imageUrl, mContext, 1, data1s);
                mViewpager.setAdapter(pagerAdapter);
                mViewpager.setPageTransformer(true, new ZoomOutPageTransformer());
                // Starting at size * 100 leaves room to swipe left and still lands on the first
                // picture: with three URLs, page 300 and 300 % 3 = 0.
                int pos = imageUrl.size() * 100;
                mViewpager.setCurrentItem(pos);
                if (imageUrl.size() != 1) {
                    // The runnable reposts itself every 5000 ms for as long as the fragment has a
                    // view. It advances one page only when isStart is set and the fragment is
                    // resumed. fragment.getView() must be non-null when this first runs.
                    fragment.getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isStart && fragment.isResumed())
                                mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1);
                            if (fragment.getView() != null)
                                fragment.getView().postDelayed(this, 5000);
                        }
                    }, 5000);
                }
                // Enables auto-advance from the start, before any scroll state change arrives.
                isStart = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
