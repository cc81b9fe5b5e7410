/*
 * Feeds a ViewPager an effectively endless run of pages that repeat a picture list, folding each
 * position onto the list by remainder. The constructor picks the mode. Given URL strings, each
 * page is an inflated layout with the picture loaded into it, and one removed layout is kept for
 * reuse. Given ready ImageViews, those views are handed out again, each detached from any earlier
 * parent first. In both modes a tap opens the matching goods entry's web page, but only when type
 * is 1.
 */
package com.lanteria.app.vp;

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
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.moudel.ShopHomeBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ShopPaRoundAdapter extends PagerAdapter {
    /**
     * imgview
     */
    private List<ImageView> data;
    /**
     * Extra copies used when data has one or two pictures, created lazily up to two and refreshed
     * from data on every instantiateItem call.
     */
    private final List<ImageView> secondViews = new ArrayList<>();
    private List<String> data1;
    private List<ShopHomeBean.Data1> goodsList;
    Context context;
    /**
     * Holds at most one layout taken off screen by destroyItem, handed out again before any new
     * layout is inflated.
     */
    private ArrayList<ViewGroup> reuseViews;
    /**
     * Every layout inflated in URL mode, kept so finalize can clear their pictures.
     */
    private ArrayList<ViewGroup> viewGroups;
    private int type = 0;
    public ShopPaRoundAdapter(List<String> data1, Context context) {
        this.data1 = data1;
        this.context = context;
        reuseViews = new ArrayList<>();
        viewGroups = new ArrayList<>();
    }

    public ShopPaRoundAdapter(List<String> data1, Context context, int type, List<ShopHomeBean.Data1> goodsList) {
        this.data1 = data1;
        this.type = type;
        this.context = context;
        this.goodsList = goodsList;
        reuseViews = new ArrayList<>();
        viewGroups = new ArrayList<>();
    }


    public ShopPaRoundAdapter(List<ImageView> data, Context context, List<ShopHomeBean.Data1> goodsList) {
        this.data = data;
        this.context = context;
        this.goodsList = goodsList;
        reuseViews = new ArrayList<>();
        viewGroups = new ArrayList<>();
    }


    public ShopPaRoundAdapter(List<ImageView> data, Context context, List<ShopHomeBean.Data1> goodsList, int type) {
        this.data = data;
        this.context = context;
        this.goodsList = goodsList;
        this.type = type;
        reuseViews = new ArrayList<>();
        viewGroups = new ArrayList<>();
    }

    /**
     * Drops the drawable and tag of each inflated layout's picture view when the adapter is
     * collected.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.e("XFragment", "finalize--------PaAdapter--------");
        if (viewGroups != null) {
            for (ViewGroup viewGroup : viewGroups) {
                if (viewGroup != null) {
                    RoundImageView imageView = viewGroup.findViewById(R.id.iv_account);
                    if (imageView != null) {
                        imageView.setImageDrawable(null);
                        imageView.setTag(null);
                    }
                }
            }
        }

    }


    /**
     * A near-unbounded count lets the pager scroll a long way in either direction. instantiateItem
     * folds positions back onto the list with a remainder.
     */
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.e("viewpage", position + "----" + container.getChildCount());
        // Only URL mode removes pages here. In ImageView mode the old page stays in the container
        // until instantiateItem detaches that view for a later position.
        if (data1 == null) return;
        if (object == null) return;
        ViewGroup objects = (ViewGroup) object;
        if (objects == null) return;
        if (objects.getParent() != null) {
            container.removeView(objects);
        }
        // Clearing the picture and tag means a reused layout starts without its old picture.
        RoundImageView imageView = objects.findViewById(R.id.iv_account);
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setTag(null);
        }
        // Only one spare layout is kept. Further destroyed layouts are dropped and stay reachable
        // only through viewGroups.
        if (reuseViews.size() == 0) {
            reuseViews.add(objects);
        }
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if (data1 != null) {
            // With three URLs, page 301 shows data1.get(301 % 3), the second picture.
            String imagUrl = data1.get(position % data1.size());
            ViewGroup layout;
            RoundImageView roundImageView;
            if (reuseViews.size() == 0) {
                layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.viewpage_imgview_new, null);
                roundImageView = layout.findViewById(R.id.iv_account);
                viewGroups.add(layout);
            } else {
                layout = reuseViews.remove(0);
                roundImageView = layout.findViewById(R.id.iv_account);
            }
            roundImageView.setBackgroundColor(Color.GRAY);
            roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(layout);

            GlideUtils.loadPic(context, imagUrl, roundImageView);
            roundImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // goodsList must hold an entry for every index of data1, since the same
                    // remainder picks the goods link.
                    if (type == 1) {
                        context.startActivity(new Intent(context, ShopGoodsWebActivity.class)
                                .putExtra("TYPE", "" +
                                        type).putExtra("GOODS_SHOP_URL", goodsList.get(position % data1.size()).getLinkurl()));
                    }
                }
            });
            return layout;
        } else if (data != null) {
            ImageView imageView = data.get(position % data.size());
            // With one or two pictures a page and its neighbours would share views, so the pages
            // cycle through sets of views (three sets of one picture, two sets of two), the
            // further sets copying the pictures as they stand now.
            if (data.size() <= 2) {
                // Exactly two extra views are ensured on each call, appended one at a time while
                // missing. i % data.size() repeats a single picture for both.
                for (int i = 0; i < 2; i++) {
                    if (secondViews.size() == i) {
                        secondViews.add(new ImageView(context));
                    }
                    secondViews.get(i).setScaleType(data.get(i % data.size()).getScaleType());
                    secondViews.get(i).setImageDrawable(data.get(i % data.size()).getDrawable());
                }
                // For two pictures, position 3 gives 3 / 2 % 2 = 1 and uses secondViews[0 * 2 +
                // 1]. For one picture, position 5 gives 5 % 3 = 2 and uses secondViews[1]. Set 0
                // keeps the view from data.
                int set = position / data.size() % (data.size() == 1 ? 3 : 2);
                if (set > 0) {
                    imageView = secondViews.get((set - 1) * data.size() + position % data.size());
                }
            }
            // A view can have only one parent, so it is detached from where it was shown before;
            // addView would throw otherwise.
            ViewParent viewParent = imageView.getParent();
            if (viewParent != null) {
                ViewGroup viewParent1 = (ViewGroup) viewParent;
                viewParent1.removeView(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 1) {
                        context.startActivity(new Intent(context, ShopGoodsWebActivity.class)
                                .putExtra("TYPE", "" +
                                        type).putExtra("GOODS_SHOP_URL", goodsList.get(position % data.size()).getLinkurl()));
                    }
                    Log.e("PaAdapter", "点击图片");
                }
            });
            container.addView(imageView);
            return imageView;
        }
        return null;
    }


}
