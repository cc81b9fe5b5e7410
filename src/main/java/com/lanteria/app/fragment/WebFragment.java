/*
 * Hosts a Tencent X5 WebView that shows the URL passed in its arguments and reports a view hit to
 * the server. onCreateView does all the work: it inflates the layout, reads and normalizes the
 * URL, starts the load, fires upWatchNum, then configures the settings and installs the clients.
 * The chrome client copies each page title into the title TextView. The view client keeps http and
 * https navigation inside the same WebView, hands other schemes to the system, and drives the
 * progress bar from page start and finish.
 */
package com.lanteria.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.widget.WebViewProgressBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 浏览器
 */
public class WebFragment extends Fragment {
    /**
     * Argument key under which callers put the page URL; onCreateView reads it through
     * getArguments, so the fragment must be given arguments containing this key.
     */
    public static final String GOODS_SHOP_URL = "GOODS_SHOP_URL";
    /**
     * Host activity captured in onCreateView; upWatchNum uses it as the context for RequestParams,
     * so it must be set before that call.
     */
    private FragmentActivity mFMActivity;
    private WebView mWebviewMall;
    private String mUrl;

    /**
     * Item ID sent with the hit counter; an empty value or the literal text "null" hides the share
     * view.
     */
    private String mArticel_ID = "";
    private TextView mTvTitle;
    private View mImgBack;

    private WebViewProgressBar pb;
    private View mImgShare;

    private Dialog mDialog;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFMActivity = getActivity();
        Log.e("TAG", "onCreateView");
        View inflate = inflater.inflate(R.layout.activity_shop_goods_web, null);
        mImgBack = inflate.findViewById(R.id.img_back);
        View mViewTitle = inflate.findViewById(R.id.view_title);
        // The whole title bar is collapsed, but mTvTitle is still updated by the chrome client
        // below.
        mViewTitle.setVisibility(View.GONE);
        mImgShare = inflate.findViewById(R.id.tv_share);

        mWebviewMall = (WebView) inflate.findViewById(R.id.webview_mall);
        mTvTitle = (TextView) inflate.findViewById(R.id.tv_title);

        pb = (WebViewProgressBar) inflate.findViewById(R.id.pb);
        // No null check follows: startsWith is called on this value directly, so a missing URL
        // argument fails here.
        mUrl = getArguments().getString(GOODS_SHOP_URL);
        // Both the empty string and the text "null" count as no ID.
        if (mArticel_ID.equals("") || mArticel_ID.equals("null")) {
            mImgShare.setVisibility(View.GONE);
        }

        if (!mUrl.startsWith("http:") && !mUrl.startsWith("https:")) {
            mUrl = "http://" + mUrl;
        }



        mWebviewMall.loadUrl(mUrl);
        // Sends the hit count as an asynchronous request, once per view creation, without waiting
        // for the page.
        upWatchNum();
        mWebviewMall.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        mWebviewMall.getSettings().setDomStorageEnabled(true); // 启用localStorage和essionStorage
        mWebviewMall.getSettings().setJavaScriptEnabled(true);    // 开启JavaScript支持
        mWebviewMall.getSettings().setBlockNetworkImage(false);

        mWebviewMall.getSettings().setJavaScriptEnabled(true);  // 开启JavaScript
        mWebviewMall.getSettings().setSupportZoom(true); // 支持缩放
        mWebviewMall.getSettings().setBuiltInZoomControls(true); // 启用内置缩放装置
        mWebviewMall.getSettings().setAppCacheEnabled(true); // 启用H5 application cache
        mWebviewMall.getSettings().setUseWideViewPort(true); // 返回自适应屏幕
        mWebviewMall.getSettings().setLoadWithOverviewMode(true); // 适应屏幕

        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebviewMall.getSettings().setMixedContentMode(0);
        }



        // Shows each page title the X5 core reports in mTvTitle; super runs first to keep the
        // default handling.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTvTitle.setText(title);
            }
        };
        mWebviewMall.setWebChromeClient(webChromeClient);
        mWebviewMall.setWebViewClient(new WebViewClient() {

            // 在页面跳转时不用系统浏览器打开，用这个WebView打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("TAGresponse", url);

                // Any scheme other than http: or https:, such as "tel:123", is handed to the
                // system as an ACTION_VIEW intent; if no activity takes it or parsing fails, the
                // exception is printed and the link is still consumed.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // Web links load into this same view; returning true in both branches means
                    // the WebView never handles a navigation on its own.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Each load started through loadUrl, whether the first one or one from a link,
                // restarts the progress animation.
                pb.startProgress();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Finishes the animation and then collapses the bar to GONE.
                pb.finishProgress();
                pb.setVisibility(View.GONE);
            }
        });
        return inflate;
    }


    /**
     * 点击量
     */
    private void upWatchNum() {
        // Building the params or the request may throw; any such exception is printed and the hit
        // is not sent.
        try {
            RequestParams params = new RequestParams(mFMActivity);
            params.put("OP", "Update_int_hist");
            params.put("ID", "" + mArticel_ID);
            // Posts OP=Update_int_hist and the ID to Constants.LIVEZX; StatusCallBack parses the
            // reply, and both outcomes are only logged, so neither changes the UI.
            OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("点击量", "-->error");
                }

                @Override
                public void onResponse(Status response, int id) {
                    Log.e("点击量", "-->onres");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
