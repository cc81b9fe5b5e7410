/*
 * Pager adapter for a banner that shows each BannerModel as either an image or a video player,
 * chosen by its url type. instantiateItem builds the page, adds it to the container and returns
 * that same view as the page key, so isViewFromObject compares by identity and destroyItem removes
 * the object it gets. Every video page uses the one bannerUrl given to the constructor as its
 * poster. A static helper turns a Bitmap into Base64 PNG text.
 */
package com.lanteria.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.jzvd.JzvdStd;

import com.lanteria.app.moudel.BannerModel;
import com.lanteria.app.utils.GlideUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BannerViewAdapter extends PagerAdapter {

    private String bannerUrl;
    private List<BannerModel> listBean;

    private Context context;

    public BannerViewAdapter(Activity context,List<BannerModel> listBean,String bannerUrl) {
        this.context = context;
        this.bannerUrl = bannerUrl;
        // A null or empty list is replaced by a new empty list, so getCount returns 0 instead of
        // failing.
        if (listBean != null && listBean.size() != 0) {
            this.listBean = listBean;
        } else {
            this.listBean = new ArrayList<>();
        }
    }

    public Object instantiateItem(ViewGroup container, final int position) {
        // Type 0 gives a still image; any other value builds a JzvdStd player for the same URL.
        if (listBean.get(position).getUrlType() == 0){
            ImageView imageView = new ImageView(context);
            GlideUtils.loadPicNew(context,listBean.get(position).getBannerUrl(), imageView);
            container.addView(imageView);
            return imageView;
        }else{
            JzvdStd jz = new JzvdStd(context);
            jz.setUp(listBean.get(position).getBannerUrl(), "", 0);
            GlideUtils.loadPicNew(context, bannerUrl, jz.posterImageView);
            container.addView(jz);
            return jz;
        }

    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Only image pages have their drawable and tag cleared; player pages are just removed from
        // the container.
        if(object instanceof ImageView){
            ImageView iv = (ImageView) object;
            iv.setImageDrawable(null);
            iv.setTag(null);
        }

    }

    public int getCount() {
        return listBean.size();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    public static String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 格式转换
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.toByteArray();// 转为byte数组
        // Base64.DEFAULT inserts line breaks in long output, and because PNG is lossless the
        // quality value of 100 is ignored.
        return Base64.encodeToString(appicon, Base64.DEFAULT);
    }
}
