/*
 * Callback after a picture upload: changed picture index and string value.
 */
package com.lanteria.app.presenter;

public interface ChoosePicPresenter {
    //选择图片成功回调，返回更改的是第几张图片
    void uploadPicSuccess(int num, String idCardPic);
}
