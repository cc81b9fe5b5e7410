// Stand-in for the Tencent X5 SDK's WebChromeClient: the page title, handed on from
// android.webkit.WebChromeClient by the stand-in WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }
}
