package com.lanteria.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.moudel.WithdrawAccountBean;
import com.lanteria.app.utils.GlideUtils;

/**
 * The user's withdrawal accounts: bank logo, bank name, account number with the holder's name,
 * and a mark on the default account. Tapping a row picks it.
 */
public class MyCardAdapter extends BaseQuickAdapter<WithdrawAccountBean.Data, BaseViewHolder> {

    private final Context mContext;

    public MyCardAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawAccountBean.Data item) {
        GlideUtils.loadPic(mContext, item.getPic(), (ImageView) helper.getView(R.id.iv_logo));
        helper.setText(R.id.tv_title, item.getBankName());
        helper.setText(R.id.tv_number, item.getCardNo() + "(" + item.getUserName() + ")");
        helper.getView(R.id.tv_state).setVisibility(item.getBit_Default() ? View.VISIBLE : View.GONE);
    }
}
