/*
 * Notified after a GetAccountMemberSumber_v2 submission returns errorCode 200.
 */
package com.lanteria.app.presenter;

public interface GetAccountMemberSumberPresenter {
    void getAccountMemberSumberSuccess();
}
