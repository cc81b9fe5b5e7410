/*
 * Callback for a finished address pick: coordinate strings plus detail text.
 */
package com.lanteria.app.presenter;

public interface ChooseAddressPresenter {
    //选择地址成功回调
    void chooseAddressSuccess(String mAddressX, String mAddressY, String choose_address_details);
}
