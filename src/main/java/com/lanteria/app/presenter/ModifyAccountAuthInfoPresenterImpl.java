/*
 * Sends one ModifyAccountAuthInfo_V2 form post to WxHandle that carries the shop's authentication
 * fields and the stored user ID. A progress spinner stays up until the reply or the error arrives.
 * When a reply parses, modifyAccountAuthInfoSuccess is called only if errorCode is "200", and the
 * reply's data text is then shown as a toast.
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

public class ModifyAccountAuthInfoPresenterImpl extends PresenterImpl {
    private final Activity mActivity;
    private final ModifyAccountAuthInfoPresenter mPresenter;

    public ModifyAccountAuthInfoPresenterImpl(Activity activity, ModifyAccountAuthInfoPresenter presenter) {
        super(activity);
        this.mActivity = activity;
        this.mPresenter = presenter;
    }

    /*
                    * 认证资料
                    *
                    * */
    public void modifyAccountAuthInfo(String shopAccountId, String siteLogoArr,String siteTitle,
                                      String shopAddress, String shopMapX,String shopMapY,
                                      String shopTel, String shopIntroduction,String catalogId,
                                      String shopLicenseArr,String siteLogo,String shopCompanyName,
                                      String shopFloatLicence, String shopManagementType,String shopEstablishDate,
                                      String shopBusinessDate,String shopPaymentMethod,String shopLegalPersonName,
                                      String shopLegalPersonMobile, String shopPersonId,String payServiceId,
                                      String payMiniIdArr,String intTypeNews,String nickname,
                                      String realname, String caijiChannelOne,String caijiChannelTwo,String authId) {
        // The spinner comes from PresenterImpl, and both callbacks close it, so it goes away on
        // success and on error alike.
        showProgressDialog();
        NetModelImpl netModelImpl = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "ModifyAccountAuthInfo_V2");
        // Appending "" turns a null argument into the text "null" instead of a null map value;
        // every field from here to int_type_news is sent this way, with no default.
        map.put("Shop_Account_ID", shopAccountId + "");
        map.put("site_Logo_arr", siteLogoArr + "");
        map.put("site_title", siteTitle + "");
        map.put("shop_address", shopAddress + "");
        map.put("shop_map_x", shopMapX + "");
        map.put("shop_map_y", shopMapY + "");
        map.put("shop_tel", shopTel + "");
        map.put("shop_Introduction", shopIntroduction + "");
        map.put("Catalog_ID", catalogId + "");

        map.put("shop_license_Arr", shopLicenseArr + "");
        map.put("site_Logo", siteLogo + "");
        map.put("shop_CompanyName", shopCompanyName + "");
        map.put("shop_float_licence", shopFloatLicence + "");
        map.put("shop_ManagementType", shopManagementType + "");
        map.put("shop_establish_Date", shopEstablishDate + "");
        map.put("shop_business_Date", shopBusinessDate + "");
        map.put("shop_PaymentMethod", shopPaymentMethod + "");
        map.put("shop_legalPerson_Name", shopLegalPersonName + "");
        map.put("shop_legalPerson_mobile", shopLegalPersonMobile + "");
        map.put("shop_Person_ID", shopPersonId + "");
        map.put("PayService_ID", payServiceId + "");
        map.put("PayMiniIDArr", payMiniIdArr + "");
        map.put("int_type_news", intTypeNews + "");

        // Unlike the fields above, these last five get defaults when null or empty: blank text for
        // the names and authID, and "0" for both channel fields. For example, a caijiChannelTwo of
        // null is sent as "0".
        if (TextUtils.isEmpty(nickname)) {
            map.put("Nickname", "");
        } else {
            map.put("Nickname", nickname + "");
        }
        if (TextUtils.isEmpty(realname)) {
            map.put("Realname", "");
        } else {
            map.put("Realname", realname + "");
        }
        if (TextUtils.isEmpty(caijiChannelOne)) {
            map.put("CaiJi_Channel_one", "0");
        } else {
            map.put("CaiJi_Channel_one", caijiChannelOne + "");
        }
        if (TextUtils.isEmpty(caijiChannelTwo)) {
            map.put("CaiJi_Channel_two", "0");
        } else {
            map.put("CaiJi_Channel_two", caijiChannelTwo + "");
        }
        if (TextUtils.isEmpty(authId)) {
            map.put("authID", "");
        } else {
            map.put("authID", authId + "");
        }
        // Member_ID comes from the saved USER_ID preference, and is empty if none has been saved.
        map.put("Member_ID", SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", ""));
        netModelImpl.postNetValue(Constants.WxHandle, map, new NetConnectionBack() {


            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    String errorCode = json.getString("errorCode");
                    // Only errorCode "200" counts as success; any other code still goes on to the
                    // toast.
                    if (errorCode.equals("200")) {
                        mPresenter.modifyAccountAuthInfoSuccess();
                    }
                    // The toast shows the server's data text for both outcomes. If data is
                    // missing, the exception is caught after the success callback has already run,
                    // so no toast appears.
                    String data = json.getString("data");
                    ToastUtils.showToast(mActivity, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                // Errors only close the spinner; no message is shown and no callback is made.
                dismissProgressDialog();
            }
        }, mActivity);
    }
}
