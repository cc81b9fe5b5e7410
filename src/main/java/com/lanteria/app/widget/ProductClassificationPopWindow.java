/*
 * Builds a full-width menu in code, with one row per shop class and a cancel row, inside a
 * ScrollView. Tapping a class collects the IDs of the goods whose isSelect is set and posts them,
 * with the class ID and the stored user ID, to Constants.XzHandler. When errorCode is "200", it
 * calls prouctCancellationofagentSuccess on the presenter. The goods list is the caller's own list
 * and is read at tap time, so ticks made after construction count.
 */
package com.lanteria.app.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.moudel.MkManageClassBean;
import com.lanteria.app.presenter.ProuctCancellationofagentPresenter;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom sheet listing the maker's shop classes. Picking one files the ticked goods under that
 * class (OP "SetProductsShopClass" with the goods' IDs joined by commas) and, on success, tells
 * the screen to reload its goods.
 */
public class ProductClassificationPopWindow extends PopupWindow {

    /**
     * Supplies the context for the rows, the toasts and the network call.
     */
    private final Activity mActivity;
    private final List<HisShopGoodsBean.DataBean> mGoods;
    private final ProuctCancellationofagentPresenter mPresenter;

    public ProductClassificationPopWindow(Activity activity, List<MkManageClassBean.DataBean> classes,
                                          List<HisShopGoodsBean.DataBean> goods, ProuctCancellationofagentPresenter presenter) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mActivity = activity;
        mGoods = goods;
        mPresenter = presenter;

        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // Rows follow the order of the classes list; each row captures its own bean, so a tap
        // sends that class's ID.
        for (final MkManageClassBean.DataBean bean : classes) {
            TextView row = row(density, bean.getClassName(), Color.parseColor("#333333"));
            row.setOnClickListener(v -> moveTo(bean.getID()));
            list.addView(row);
        }
        TextView cancel = row(density, activity.getString(R.string.action_sheet_cancel), Color.parseColor("#999999"));
        cancel.setOnClickListener(v -> dismiss());
        list.addView(cancel);

        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        setContentView(scroll);
        // A focusable, outside-touchable window with a background set closes on a touch outside it
        // or on back.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView row(float density, String text, int color) {
        TextView tv = new TextView(mActivity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        // The row height is 48 dp converted with the screen density, e.g. 144 px at density 3.
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        return tv;
    }

    private void moveTo(int classId) {
        StringBuilder products = new StringBuilder();
        for (HisShopGoodsBean.DataBean bean : mGoods) {
            if (bean.isSelect()) {
                // A comma goes only before the second and later IDs, so selected IDs 12 and 15
                // give "12,15".
                products.append(products.length() == 0 ? "" : ",").append(bean.getID());
            }
        }
        // With nothing ticked, only a toast is shown: the window stays open and no request is
        // sent.
        if (products.length() == 0) {
            ToastUtils.showToast(mActivity, "请选择商品");
            return;
        }
        // The window is dismissed before the request, so the result arrives after the menu has
        // closed.
        dismiss();
        Map<String, String> map = new HashMap<>();
        map.put("op", "SetProductsShopClass");
        map.put("Products", products.toString());
        map.put("Class_ID", "" + classId);
        // The user ID is read from preferences with "" as the fallback passed to SPUtils.
        map.put("Member_ID", "" + SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", ""));
        new NetModelImpl().postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // getString throws when errorCode is missing; the catch below absorbs it, and
                    // then neither the reload nor the toast happens.
                    if (json.getString("errorCode").equals("200")) {
                        mPresenter.prouctCancellationofagentSuccess();
                    }
                    // The toast shows on failure codes as well as on success, using the data field
                    // and falling back to errorMsg.
                    ToastUtils.showToast(mActivity, json.optString("data", json.optString("errorMsg")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(mActivity, msg);
            }
        }, mActivity);
    }
}
