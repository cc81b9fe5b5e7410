/*
 * Supplies pages for an endlessly scrolling banner ViewPager in one of two modes, chosen by the
 * constructor: image URLs loaded into inflated layouts, or ready-made ImageViews. getCount reports
 * Integer.MAX_VALUE, and each position maps onto the list by modulo. The same index picks the
 * entry in zxd's data that a tap opens. In URL mode, destroyItem strips a page and keeps one spare
 * layout, which instantiateItem takes before it inflates a new one. In ImageView mode, destroyItem
 * does nothing, and instantiateItem detaches a view from its old parent before adding it.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lanteria.app.R;
import com.lanteria.app.activity.ContentActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class PaAdapter extends PagerAdapter {
    /**
     * Set only by the URL constructor; its null check is what selects the ImageView mode in the
     * methods below.
     */
    private List<String>data1;
    private List<ImageView> data;
    /**
     * Filled lazily with two extra ImageViews, used only when data holds exactly two pictures.
     */
    private final List<ImageView> secondViews = new ArrayList<>();
    Context context;
    private ZXDate zxd;
    /**
     * Pool of detached layouts; destroyItem adds one only while it is empty, so it holds at most
     * one.
     */
    private ArrayList<ViewGroup> reuseViews;
    /**
     * Every layout this adapter inflated, kept so finalize can clear their images.
     */
    private ArrayList<ViewGroup> viewGroups;
    public PaAdapter(List<String> data, Context context, ZXDate zxd, boolean is) {
        this.data1= data;
        this.context = context;
        this.zxd = zxd;
        reuseViews = new ArrayList<>();
        viewGroups=new ArrayList<>();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.e("XFragment","finalize--------PaAdapter--------");
        if (viewGroups!=null){
            for (ViewGroup viewGroup:viewGroups){
                if (viewGroup!=null){
                    ImageView view =viewGroup.findViewById(R.id.iv_account);
                    if (view!=null){
                        view.setImageDrawable(null);
                        view.setTag(null);
                    }
                }
            }
        }
    }

    /**
     * Leaves data1, reuseViews and viewGroups null, so every method takes its ImageView path.
     */
    public PaAdapter(List<ImageView> data, Context context, ZXDate zxd) {
        this.data = data;
        this.context = context;
        this.zxd = zxd;
    }



    @Override
    public int getCount() {
        // Reports an unbounded page count so the pager can keep scrolling; the real indexes come
        // from position modulo the list size.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // In ImageView mode nothing is removed here; instantiateItem detaches the view before it
        // is reused instead.
        if (data1==null)return;
        if (object==null)return;
        ViewGroup view = (ViewGroup) object;
        if (view!=null){
            if (view.getParent() != null){
                container.removeView(view);
            }
            ImageView imageView = view.findViewById(R.id.iv_account);
            if (imageView!=null){
                imageView.setImageDrawable(null);
                imageView.setTag(null);
            }
            // Only one spare is kept; further destroyed layouts are dropped after their image is
            // cleared.
            if (reuseViews.size()==0){
                reuseViews.add(view);
            }
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        if (data1!=null){
            // E.g. with 3 URLs, position 7 shows entry 7 % 3 = 1.
            String s = data1.get(position % data1.size());
            ViewGroup view;
            ImageView ivIcon;
            if (reuseViews.size()==0){
                view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.viewpage_imageview, null);
                ivIcon = view.findViewById(R.id.iv_account);
                // The listener is attached once per inflated layout and reads the tag at tap time,
                // so a recycled layout opens the entry it currently shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int posit = (int) view.getTag();
                        // Int_type "3" opens the shop web page with title, ID and app URL, "9"
                        // opens ContentActivity, and anything else opens ContentNewActivity; zxd's
                        // data must be in the same order as the URL list.
                        if (zxd.getData().get(posit).getInt_type().equals("3")) {
                            context.startActivity(new Intent(context, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxd.getData().get(posit).getTitle()).putExtra("AD_ARTICLE_ID",zxd.getData().get(posit).getID()).putExtra("GOODS_SHOP_URL",zxd.getData().get(posit).getUrl_app()));
                        } else if (zxd.getData().get(posit).getInt_type().equals("9")){
                            context.startActivity(new Intent(context, ContentActivity.class).putExtra("id",zxd.getData().get(posit).getID()));
                        }else{
                            ContentNewActivity.startContentNewActivity(context,zxd.getData().get(posit).getID());
                        }
                        Log.e("PaAdapter", "点击图片");
                    }
                });
                viewGroups.add(view);
            }else{
                view = reuseViews.remove(0);
                ivIcon = view.findViewById(R.id.iv_account);
            }
            // Sets the index the click listener reads; destroyItem clears only the ImageView's
            // tag, not this one.
            view.setTag(position % data1.size());
            // A light grey background stays visible until Glide fills in the picture.
            ivIcon.setBackgroundColor(0xffeeeeee);
            ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(view);
            GlideUtils.loadPicNew(context, s, ivIcon);
            return view;
        }else{
            //对ViewPager页号求模取出View列表中要显示的项
            ImageView imageView = data.get(position % data.size());
            // With two pictures both neighbours of a page would share one view, so every other
            // pair of pages shows a second set of views, given the pictures as they stand now.
            if (data.size() == 2) {
                for (int i = 0; i < 2; i++) {
                    if (secondViews.size() == i) {
                        secondViews.add(new ImageView(context));
                    }
                    secondViews.get(i).setScaleType(data.get(i).getScaleType());
                    secondViews.get(i).setImageDrawable(data.get(i).getDrawable());
                }
                // E.g. positions 0 and 1 use the original views, 2 and 3 use the copies, and 4
                // starts over, so adjacent pages never hold the same view.
                if (position % 4 >= 2) {
                    imageView = secondViews.get(position % 2);
                }
            }
            //如果View已经在之前添加到了一个父组件，则必须先remove，否则会抛出IllegalStateException。
            ViewParent vp = imageView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(imageView);
            }
            // The listener is replaced on each call and captures this position, so it follows the
            // page the view is now added for; unlike URL mode, type "9" is not singled out.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (zxd.getData().get(position % data.size()).getInt_type().equals("3")) {
                        context.startActivity(new Intent(context, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxd.getData().get(position % data.size()).getTitle()).putExtra("AD_ARTICLE_ID",zxd.getData().get(position % data.size()).getID()).putExtra("GOODS_SHOP_URL",zxd.getData().get(position % data.size()).getUrl_app()));
                    } else {
                        ContentNewActivity.startContentNewActivity(context,zxd.getData().get(position % data.size()).getID());
                    }
                    Log.e("PaAdapter", "点击图片");
                }
            });
            container.addView(imageView);
            return imageView;
        }
    }

}
