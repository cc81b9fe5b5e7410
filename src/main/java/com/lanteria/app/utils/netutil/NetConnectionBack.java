/*
 * Callback contract for network replies: success with a string, or error.
 */
package com.lanteria.app.utils.netutil;

/**
 * 访问网络返回的回调
 */
public interface NetConnectionBack {

    void onSuccess(String string);

    void onError(String json);
}
