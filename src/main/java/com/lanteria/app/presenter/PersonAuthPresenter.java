/*
 * Callbacks for loading member authentication data and reporting a successful submission.
 */
package com.lanteria.app.presenter;

import com.lanteria.app.moudel.GetMemberAuthenticationBean;

public interface PersonAuthPresenter {
    void updateAuthInfo(GetMemberAuthenticationBean.Data dataBean);

    void authSuccess();
}
