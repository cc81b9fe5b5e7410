/*
 * Fetches the list of authentication types from the USER endpoint and passes a successful result
 * to the ChooseTypePresenter callback. getAuthType_v2 shows the inherited progress dialog and
 * posts op=GetAuthType_v2 through NetModelImpl. The reply handler closes the dialog on both
 * success and error before it parses the JSON with Gson.
 */
package com.lanteria.app.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.moudel.GetAuthType_v2Bean;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.Map;

public class ChooseTypePresenterImpl extends PresenterImpl {

    private final ChooseTypePresenter mPresenter;
    private final Activity mActivity;

    public ChooseTypePresenterImpl(Activity activity, ChooseTypePresenter presenter) {
        super(activity);
        mActivity = activity;
        mPresenter = presenter;
    }

    public void getAuthType_v2() {
        showProgressDialog();
        NetModelImpl netModel = new NetModelImpl();

        Map<String, String> params = new HashMap<>();
        params.put("op", "GetAuthType_v2");

        netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                dismissProgressDialog();
                try {
                    Gson gson = new Gson();
                    GetAuthType_v2Bean getAuthType2Bean = gson.fromJson(value, GetAuthType_v2Bean.class);
                    // Only errorCode "200" reaches updateList; any other code, a body that Gson
                    // rejects with JsonSyntaxException, or a network error leaves the callback
                    // uncalled, so the view only sees the dialog close.
                    if (getAuthType2Bean.getErrorCode().equals("200")) {
                        mPresenter.updateList(getAuthType2Bean);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
            }
        }, mActivity);

    }

}
