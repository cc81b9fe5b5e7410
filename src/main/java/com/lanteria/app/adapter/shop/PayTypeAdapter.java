/*
 * Shows payment-type options through BaseQuickAdapter, one row per ApplyTypeBean entry with its
 * name, icon and a checkbox. The checkbox only mirrors the entry's isChoose flag, so selection is
 * changed by updating the data and rebinding.
 */
package com.lanteria.app.adapter.shop;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.ApplyTypeBean;
import com.lanteria.app.utils.GlideUtils;

public class PayTypeAdapter extends BaseQuickAdapter<ApplyTypeBean.DataBean, BaseViewHolder> {

    public PayTypeAdapter(int layoutResId, Context context) {
        super(layoutResId);
        // mContext is the base adapter's field; it is set here so convert can hand a context to
        // GlideUtils.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyTypeBean.DataBean item) {

        helper.setText(R.id.tv_apply_name, item.getPayName());

        GlideUtils.loadPic(mContext, item.getPic(), (ImageView) helper.getView(R.id.iv_apply_icon));

        CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_apply);
        // Both states are set explicitly because rows are reused and would otherwise keep a
        // previous option's check.
        if (item.isChoose()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // A non-clickable box cannot toggle itself, so what it shows always comes from isChoose.
        checkBox.setClickable(false);

    }
}
