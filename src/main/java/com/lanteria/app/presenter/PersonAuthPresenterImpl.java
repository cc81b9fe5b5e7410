/*
 * Wraps two XzHandler form posts for member authentication. The first fetches the saved record and
 * passes its first entry to updateAuthInfo. The second submits the names, two channel values and
 * authID, then calls authSuccess. Each shows the PresenterImpl spinner and closes it when the
 * reply or the error arrives, and both read Member_ID from the saved USER_ID preference.
 */
package com.lanteria.app.presenter;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.moudel.GetMemberAuthenticationBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonAuthPresenterImpl extends PresenterImpl {

    private final Activity mContext;
    private final PersonAuthPresenter mPresenter;
    private ProgressDialog mProgressDialog;


    public PersonAuthPresenterImpl(Activity context, PersonAuthPresenter presenter) {
        super(context);
        this.mContext = context;
        this.mPresenter = presenter;
    }


    //获取认证信息
    public void getMemberAuthentication(String amountId) {
        showProgressDialog();
        NetModelImpl netModelImpl = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetMemberAuthentication");
        map.put("Member_ID", "" + SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        // Prefixing "" gives the text "null" when amountId is null.
        map.put("Amount_ID", "" + amountId);
        netModelImpl.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {


            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                try {
                    Gson gson = new Gson();
                    GetMemberAuthenticationBean goodsDetail = gson.fromJson(result, GetMemberAuthenticationBean.class);
                    // Only errorCode "200" passes data on, and only the first element of the data
                    // list. An empty list throws and lands in the catch, which does nothing, so
                    // the view gets no update.
                    if (goodsDetail.getErrorCode().equals("200")) {
                        mPresenter.updateAuthInfo(goodsDetail.getData().get(0));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
            }
        }, mContext);
    }


    //提交认证
    public void getMemberAuthenticationAdd(String nickname, String realname, String cJiChannelOne, String cJiChannelTwo, String authId) {
        showProgressDialog();
        NetModelImpl netModelImpl = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetMemberAuthenticationAdd");
        map.put("Member_ID", "" + SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        // No defaults are applied here, unlike ModifyAccountAuthInfo: null values become the text
        // "null" and empty strings stay empty.
        map.put("Nickname", "" + nickname);
        map.put("Realname", "" + realname);
        map.put("CaiJi_Channel_one", "" + cJiChannelOne);
        map.put("CaiJi_Channel_two", "" + cJiChannelTwo);
        map.put("authID", "" + authId);
        netModelImpl.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {


            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    // The data text is shown as a toast before errorCode is checked, so it appears
                    // for failures too. A reply with no data skips both the toast and the success
                    // callback.
                    String data = json.getString("data");
                    ToastUtils.showToast(mContext, data);
                    String errorCode = json.getString("errorCode");
                    if (errorCode.equals("200")) {
                        mPresenter.authSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                // Errors only close the spinner.
                dismissProgressDialog();
            }
        }, mContext);
    }
}
