/*
 * Loads member info of the given Type for the USER_ID stored in preferences, from the XzHandler
 * endpoint. The reply is parsed with Gson. Code 200 passes the first element of the data list to
 * GetAccountMemberinfoSuccess. Any other code, and any exception, is reported through
 * GetAccountMemberinfoFailed.
 */
package com.lanteria.app.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.moudel.GetAccountMemberinfoBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.Map;

public class GetAccountMemberinfoPresenterImpl extends PresenterImpl {

    private final GetAccountMemberinfoPresenter mPresenter;
    private final Activity mActivity;

    public GetAccountMemberinfoPresenterImpl(Activity activity, GetAccountMemberinfoPresenter presenter) {
        super(activity);
        mActivity = activity;
        mPresenter = presenter;
    }

    public void GetAccountMemberinfo(String type) {
        showProgressDialog();
        NetModelImpl netModel = new NetModelImpl();

        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAccountMemberinfo");
        params.put("Type", type);
        params.put("Member_ID", SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", ""));


        netModel.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                dismissProgressDialog();
                try {
                    Gson gson = new Gson();
                    GetAccountMemberinfoBean getAccountMemberinfoBean = gson.fromJson(value, GetAccountMemberinfoBean.class);
                    if (getAccountMemberinfoBean.getErrorCode().equals("200")) {
                        // Only element 0 is used. An empty or null data list throws, and the catch
                        // turns that exception into a failure message.
                        mPresenter.GetAccountMemberinfoSuccess(getAccountMemberinfoBean.getData().get(0));
                    } else {
                        // The failure text is the data list converted to a string, or "null" when
                        // data is absent.
                        mPresenter.GetAccountMemberinfoFailed("" + getAccountMemberinfoBean.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mPresenter.GetAccountMemberinfoFailed("" + e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                // A network error only closes the dialog and calls neither callback.
                dismissProgressDialog();
            }
        }, mActivity);
    }


}
