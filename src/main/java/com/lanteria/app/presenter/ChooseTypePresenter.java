package com.lanteria.app.presenter;

import com.lanteria.app.moudel.GetAuthType_v2Bean;

/**
 * Receives the authentication types that ChooseTypePresenterImpl loaded.
 */
public interface ChooseTypePresenter {
    //认证类型加载成功回调
    void updateList(GetAuthType_v2Bean bean);
}
