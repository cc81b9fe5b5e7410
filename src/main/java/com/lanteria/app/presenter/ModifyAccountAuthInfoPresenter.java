/*
 * Callback fired when a ModifyAccountAuthInfo_V2 reply reports errorCode "200".
 */
package com.lanteria.app.presenter;

public interface ModifyAccountAuthInfoPresenter {
    void modifyAccountAuthInfoSuccess();
}
