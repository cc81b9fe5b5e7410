/*
 * Receives the data part of a successful account auth info reply.
 */
package com.lanteria.app.presenter;

import com.lanteria.app.moudel.GetAccountAuthInfoBean;

public interface GetAccountAuthInfoPresenter {

    void getAccountAuthInfoSuccess(GetAccountAuthInfoBean.Data data);
}
