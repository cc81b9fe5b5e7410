/*
 * Submits a member's certification details (subject type, names, image URL, card and payment IDs,
 * channel values) to the XzHandler endpoint as GetAccountMemberSumber_v2, with the member ID read
 * from the USER_ID preference. The reply is read with org.json. On code 200 the presenter is
 * notified, and the reply's data text is then toasted.
 */
package com.lanteria.app.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.lanteria.app.Constants;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetAccountMemberSumberPresenterImpl extends PresenterImpl {

    private final GetAccountMemberSumberPresenter mPresenter;
    private final Activity mActivity;

    public GetAccountMemberSumberPresenterImpl(Activity activity, GetAccountMemberSumberPresenter presenter) {
        super(activity);
        mActivity = activity;
        mPresenter = presenter;
    }


    /**
     * intSubject must not be null, because a switch on a null String throws NullPointerException.
     * companyName and card_sn are sent only when intSubject is "1".
     */
    public void getAccountMemberSumber(String intSubject, String userName, String companyName, String card_sn, String photo_url,
                                       String card_id, String product_ids, String int_produce_short_id_arr, String Nickname, String Realname,
                                       String CaiJi_Channel_one,
                                       String CaiJi_Channel_two, String authID) {
        showProgressDialog();
        NetModelImpl netModel = new NetModelImpl();


        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAccountMemberSumber_v2");
        params.put("Member_ID", SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", ""));
        // The "" + prefix turns a null argument into the text "null" instead of failing. So a null
        // userName, photo_url, card_id, product_ids or int_produce_short_id_arr is posted as
        // "null".
        params.put("int_subject", "" + intSubject);
        params.put("userName", "" + userName);
        params.put("CertifiedImage", "" + photo_url);
        params.put("Card_ID", "" + card_id);
        params.put("PayService_ID", "" + product_ids);
        params.put("PayMiniIDArr", "" + int_produce_short_id_arr);
        // These optional fields fall back instead: a null or empty Nickname, Realname or authID is
        // sent as "", and a null or empty CaiJi_Channel value is sent as "0". For example, an
        // empty CaiJi_Channel_two posts "0".
        if (TextUtils.isEmpty(Nickname)) {
            params.put("Nickname", "");
        } else {
            params.put("Nickname", "" + Nickname);
        }
        if (TextUtils.isEmpty(Realname)) {
            params.put("Realname", "");
        } else {
            params.put("Realname", "" + Realname);
        }
        if (TextUtils.isEmpty(CaiJi_Channel_one)) {
            params.put("CaiJi_Channel_one", "0");
        } else {
            params.put("CaiJi_Channel_one", "" + CaiJi_Channel_one);
        }
        if (TextUtils.isEmpty(CaiJi_Channel_two)) {
            params.put("CaiJi_Channel_two", "0");
        } else {
            params.put("CaiJi_Channel_two", "" + CaiJi_Channel_two);
        }
        if (TextUtils.isEmpty(authID)) {
            params.put("authID", "");
        } else {
            params.put("authID", "" + authID);
        }


        // Subject "1" adds CompanyName and Card_SN. "2" and any other value add nothing.
        switch (intSubject) {
            case "1":
                params.put("CompanyName", "" + companyName);
                params.put("Card_SN", "" + card_sn);
                break;
            case "2":
                break;
        }


        netModel.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    // The data text is toasted for every parsed reply, whatever its code. A
                    // missing errorCode or data key throws, and the catch then shows the fixed
                    // parse-failure message.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        mPresenter.getAccountMemberSumberSuccess();
                    }
                    ToastUtils.showToast(mActivity, jsonObject.getString("data"));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(mActivity, "数据解析失败");
                }
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
            }
        }, mActivity);
    }

}
