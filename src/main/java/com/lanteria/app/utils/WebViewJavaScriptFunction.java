/*
 * Single-method callback interface that passes one string tag to its implementer.
 */
package com.lanteria.app.utils;

public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String tag);
}
