/*
 * Requests the signed-in member's account authentication info from the WxHandle endpoint and
 * passes its data section to the GetAccountAuthInfoPresenter. The member ID is read from the
 * USER_ID preference. A 200 reply goes to the callback. If parsing or checking the reply throws,
 * the handler tries to toast the raw reply's data field and then finishes the activity.
 */
package com.lanteria.app.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.moudel.GetAccountAuthInfoBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAccountAuthInfoPresenterImpl extends PresenterImpl {

    private final GetAccountAuthInfoPresenter mPresenter;
    private final Activity mActivity;

    public GetAccountAuthInfoPresenterImpl(Activity activity, GetAccountAuthInfoPresenter presenter) {
        super(activity);
        mActivity = activity;
        mPresenter = presenter;
    }

    public void getAccountAuthInfo() {
        showProgressDialog();
        NetModelImpl netModel = new NetModelImpl();

        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAccountAuthInfo");
        // When USER_ID is missing, the request is still sent, with an empty Member_ID.
        params.put("Member_ID", SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", ""));


        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                dismissProgressDialog();
                try {
                    Gson gson = new Gson();
                    GetAccountAuthInfoBean getAccountAuthInfoBean = gson.fromJson(value, GetAccountAuthInfoBean.class);
                    // A non-200 code falls through with no callback and no toast, and the activity
                    // stays open.
                    if (getAccountAuthInfoBean.getErrorCode().equals("200")) {
                        mPresenter.getAccountAuthInfoSuccess(getAccountAuthInfoBean.getData());
                    }
                } catch (Exception e) {
                    // This catch handles any exception from parsing or from the 200 check, for
                    // example a null bean or a null errorCode. The body is parsed again with
                    // org.json so that a text data field can still be shown. The activity finishes
                    // whether or not that second parse works.
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        ToastUtils.showToast(mActivity, jsonObject.getString("data"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                    mActivity.finish();
                }
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
            }
        }, mActivity);
    }

}
