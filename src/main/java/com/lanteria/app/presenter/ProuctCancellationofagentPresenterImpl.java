/*
 * Joins the IDs of the selected goods into one comma-separated string and posts it as a
 * ProuctCancellationofagent request, together with the stored user ID. On errorCode "200" it calls
 * the callback, and it shows the reply's data text as a toast. It does not extend PresenterImpl,
 * so no progress spinner is shown.
 */
package com.lanteria.app.presenter;

import android.content.Context;

import com.lanteria.app.Constants;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProuctCancellationofagentPresenterImpl {

    private final Context mContext;
    private final ProuctCancellationofagentPresenter mPresenter;

    public ProuctCancellationofagentPresenterImpl(Context context, ProuctCancellationofagentPresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    public void prouctCancellationofagent(List<HisShopGoodsBean.DataBean> data) {
        String product = "";
        // Each selected item adds its ID and a comma; for example, selected IDs 5 and 9 give
        // "5,9,".
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelect()) {
                product = product + data.get(i).getID() + ",";
            }
        }
        // With nothing selected the string stays empty, so a prompt is shown and no request is
        // sent.
        if (product == null || product.equals("")) {
            ToastUtils.showToast(mContext, "请选择商品");
        } else {
            // The string is non-empty here, so cutting the last character removes the trailing
            // comma, turning "5,9," into "5,9".
            String Products = product.substring(0, product.length() - 1);
            NetModelImpl netModelImpl = new NetModelImpl();
            Map<String, String> map = new HashMap<>();
            map.put("op", "ProuctCancellationofagent");
            map.put("Products", Products.toString());
            map.put("Member_ID", "" + SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
            netModelImpl.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {


                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        String errorCode = json.getString("errorCode");
                        // The success callback runs before the toast, and the data text is shown
                        // whatever the code.
                        if (errorCode.equals("200")) {
                            mPresenter.prouctCancellationofagentSuccess();
                        }
                        String data = json.getString("data");
                        ToastUtils.showToast(mContext, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Errors produce no toast and no callback.
                @Override
                public void onError(String msg) {

                }
            }, mContext);
        }

    }
}
