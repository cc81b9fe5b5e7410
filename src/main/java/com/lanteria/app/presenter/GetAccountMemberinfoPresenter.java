/*
 * Receives the first data record of a member info reply, or a failure message.
 */
package com.lanteria.app.presenter;

import com.lanteria.app.moudel.GetAccountMemberinfoBean;

public interface GetAccountMemberinfoPresenter {

    void GetAccountMemberinfoSuccess(GetAccountMemberinfoBean.Data data);

    void GetAccountMemberinfoFailed(String msg);
}
