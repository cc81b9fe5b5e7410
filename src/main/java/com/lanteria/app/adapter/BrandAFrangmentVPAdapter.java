/*
 * Drives a looping image carousel in a ViewPager. The page count is reported as Integer.MAX_VALUE,
 * so every page index is reduced modulo the list size. The adapter works in one of two modes. With
 * a list of URLs it inflates a layout holding an ImageView, loads the picture through GlideUtils,
 * and reuses one destroyed page. With a list of ready ImageViews it attaches those views directly
 * and, for one or two pictures, swaps in copies. When a list of click targets is given, tapping a
 * page opens a goods web page, a maker application screen or a shop detail screen, depending on
 * the target's type.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.lanteria.app.R;
import com.lanteria.app.activity.MakerApplyProductActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.moudel.GetCountryAccountcatalogClassBean;
import com.lanteria.app.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandAFrangmentVPAdapter extends PagerAdapter {
    Context context;
    private List<ImageView> data;
    /**
     * Duplicate ImageViews for the one- and two-picture cases, grown lazily and indexed as (set -
     * 1) * picture count + picture index.
     */
    private final List<ImageView> copies = new ArrayList<>();
    private List<String> data1;
    /**
     * Click targets, matched to pictures by the same position-modulo index, so this list needs at
     * least as many entries as the picture list.
     */
    private List<GetCountryAccountcatalogClassBean.PicArr> zxd;
    /**
     * Pool of destroyed URL-mode pages that instantiateItem takes from before inflating a new
     * layout.
     */
    private ArrayList<ViewGroup> reuseViews;
    /**
     * Every layout inflated in URL mode, kept so finalize can clear their images and listeners.
     */
    private ArrayList<ViewGroup> viewGroups;
    private Object tag;

    public BrandAFrangmentVPAdapter(List<String> data1, Context context) {
        this.data1 = data1;
        this.context = context;
        reuseViews = new ArrayList<>();
        viewGroups = new ArrayList<>();
    }

    public BrandAFrangmentVPAdapter(List<String> data1, Context context, List<GetCountryAccountcatalogClassBean.PicArr> zxd,Object tag) {
        this.data1 = data1;
        this.context = context;
        this.zxd = zxd;
        this.tag = tag;
        reuseViews = new ArrayList<>();
        viewGroups = new ArrayList<>();
    }


    /**
     * ImageView mode: data1 stays null, so instantiateItem and destroyItem take their ImageView
     * branches.
     */
    public BrandAFrangmentVPAdapter(List<ImageView> data, Context context, List<GetCountryAccountcatalogClassBean.PicArr> zxd) {
        this.data = data;
        this.context = context;
        this.zxd = zxd;
        reuseViews = new ArrayList<>();
        viewGroups = new ArrayList<>();
    }

    /**
     * The ImageView list takes precedence over the URL list, and the result is 0 when neither is
     * set; click handlers use this count to reduce the position.
     */
    public int getDataSize() {
        if (data != null) {
            return data.size();
        }
        if (data1 != null) {
            return data1.size();
        }
        return 0;
    }



    // 当该对象不用时，把viewGroups和reuseViews里面的图片清空
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.e("XFragment","finalize--------BrandAFrangmentVPAdapter--------");
        // Also drops tags and click listeners, and covers both pooled pages and every inflated
        // one.
        if (viewGroups != null) {
            for (ViewGroup viewGroup : viewGroups) {
                if (viewGroup != null) {
                    ImageView iv_account = viewGroup.findViewById(R.id.iv_account);
                    if (iv_account != null) {
                        iv_account.setImageDrawable(null);
                        iv_account.setTag(null);
                        iv_account.setOnClickListener(null);
                    }
                }
            }
        }

        if (reuseViews != null) {
            for (ViewGroup viewGroup : reuseViews) {
                if (viewGroup != null) {
                    ImageView iv_account = viewGroup.findViewById(R.id.iv_account);
                    if (iv_account != null) {
                        iv_account.setImageDrawable(null);
                        iv_account.setTag(null);
                        iv_account.setOnClickListener(null);
                    }
                }
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.e("viewpage",position+"----"+container.getChildCount());
        // Only URL-mode pages are detached and pooled here; ImageView-mode views stay attached
        // until instantiateItem moves them into the container again.
        if (data1 != null && object!=null) {
            final ViewGroup one= (ViewGroup) object;
            if(one!=null){
                if(one.getParent()!=null){
                 container.removeView(one);
                }
                ImageView iv_account= one.findViewById(R.id.iv_account);
                if(iv_account!=null){
                    iv_account.setImageDrawable(null);
                    iv_account.setTag(null);
                }
                // The pool holds at most one page, and any further destroyed pages are left for
                // the garbage collector.
                if(reuseViews.size()==0){
                    reuseViews.add(one);
                }
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView view = null;
        Object o = null;
        if (data1 != null) {
            // With an empty URL list the modulo throws ArithmeticException, so at least one URL is
            // required.
            String url = data1.get(position % data1.size());
            ViewGroup viewGroup = null;
            // A fresh layout is added to viewGroups, while a pooled one is taken from the front of
            // the pool and was already recorded there.
            if(reuseViews.size()==0){
             viewGroup= (ViewGroup) LayoutInflater.from(context).inflate(R.layout.viewpage_imageview,null);
             view=viewGroup.findViewById(R.id.iv_account);
             viewGroups.add(viewGroup);
            }else{
             viewGroup=reuseViews.remove(0);
             view=viewGroup.findViewById(R.id.iv_account);
            }
            view.setBackgroundColor(Color.GRAY);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(viewGroup);
            GlideUtils.loadPic(context,url,view);
            o=viewGroup;

        } else {
            if (data != null) {
                view = data.get(position % data.size());
                // With one or two pictures a page and its neighbours would share a view, so the
                // pages take turns with copies of the pictures as they stand now: three sets of one
                // picture, two sets of two.
                int set = data.size() < 3 ? position / data.size() % (data.size() == 1 ? 3 : 2) : 0;
                if (set > 0) {
                    // Two pictures at position 6: 6 / 2 % 2 = 1, so set 1, copies grows to 2 and
                    // index 0 is used; one picture at position 5: 5 % 3 = 2, so copies grows to 2
                    // and index 1 is used.
                    while (copies.size() < set * data.size()) {
                        copies.add(new ImageView(context));
                    }
                    ImageView copy = copies.get((set - 1) * data.size() + position % data.size());
                    copy.setScaleType(view.getScaleType());
                    copy.setImageDrawable(view.getDrawable());
                    view = copy;
                }
                // Android refuses to add a view that still has a parent, so the view is detached
                // from its previous container first.
                ViewParent vp = view.getParent();
                if (vp != null) {
                    ViewGroup parent = (ViewGroup) vp;
                    parent.removeView(view);
                }
                container.addView(view);
                o = view;
            }
        }
        if (zxd != null && zxd.size() > 0) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types other than 0, 3 and 4 do nothing on click.
                    if (zxd.get(position % getDataSize()).getType()==0) {
                        context.startActivity(new Intent(context,
                                ShopGoodsWebActivity.class)
                                .putExtra("GOODS_SHOP_URL", zxd.get(position % getDataSize()).getLinkUrl())
                                .putExtra("AD_ARTICLE_ID", "1")
                                .putExtra("IMAGE_URL", zxd.get(position % getDataSize()).getPicUrl()));
                    } else if (zxd.get(position % getDataSize()).getType()==3) {
                        context.startActivity(new Intent(context,MakerApplyProductActivity.class)
                                .putExtra("Shop_Account_ID", "" + zxd.get(position % getDataSize()).getLinkUrl()));
                    } else if (zxd.get(position % getDataSize()).getType()==4) {
                        context.startActivity(new Intent(context, ShopDetailActivity.class)
                                .putExtra("id", zxd.get(position % getDataSize()).getLinkUrl()));
                    }
                }
            });
        }
        return o;
    }

    @Override
    public int getCount() {
        // A practically endless count lets the user keep swiping in either direction, while the
        // modulo in instantiateItem wraps back to the real pictures.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity comparison
        // is enough.
        return view == object;
    }
}
