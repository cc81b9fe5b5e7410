/*
 * Supplies the banner's page layout and binds each page by loading its item's image URL into the
 * layout's image view through GlideUtils.
 */
package com.lanteria.app.widget.recyclervbanner;

import android.content.Context;
import android.widget.ImageView;

import com.lanteria.app.R;
import com.lanteria.app.moudel.ShopHomeBean;
import com.lanteria.app.utils.GlideUtils;

public class Banner01Adapter extends BaseBannerAdapter {
    private Context context;
    public Banner01Adapter(Context context) {
        this.context = context;
    }
    @Override
    protected void bindViewData(ViewHolder holder, Object data, int position) {
        // Every item given to setData must be a ShopHomeBean.Data1, or this cast throws
        // ClassCastException.
        ShopHomeBean.Data1 itemData = (ShopHomeBean.Data1) data;
        ImageView iv = holder.findView(R.id.iv_account);
        GlideUtils.loadPic(context, itemData.getImgurl(), iv);
    }
    @Override
    protected int createLayout() {
        return R.layout.viewpage_imgview_new;
    }
}
