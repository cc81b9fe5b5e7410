/*
 * Binds each profile row of the list to its views, picking a layout from the row's label text.
 * Every bind first resets the shared widgets, then sets the dividers from the previous row, then
 * fills one of five branches: a dialable number, an address that opens navigation, an HTML
 * introduction in a WebView, a scope block, or plain gray text. For the HTML branch, getNewContent
 * parses the markup with jsoup, wraps phone numbers and web addresses found in text in links with
 * tel: and url: hrefs, and stretches images to full width. The WebView client then sends those
 * hrefs to the dialer or to ShopGoodsWebActivity.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.activity.GDNavigationActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.fragment.PersonInfoFragment;
import com.lanteria.app.utils.ToastUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

public class InfoAdapter extends BaseQuickAdapter<PersonInfoFragment.ItemBean, BaseViewHolder> {

    /**
     * Stores the context in the base adapter's mContext, which the click handlers and the WebView
     * client use to start activities and show toasts.
     */
    public InfoAdapter(Context mContext, int layoutResId) {
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, final PersonInfoFragment.ItemBean item) {

        // Rows are recycled, so every view and listener a branch below may change is put back to
        // its hidden or empty state before the branch runs.
        holder.setVisible(R.id.img_xiao_ben_ben, false);
        holder.setVisible(R.id.tv_gray_text, false);
        holder.setText(R.id.tv_info_key, item.getItemName());
        holder.setOnClickListener(R.id.tv_gray_text, null);
        holder.setVisible(R.id.tv_blue_text, false);
        holder.setOnClickListener(R.id.tv_blue_text, null);
        holder.getView(R.id.web_introduce).setVisibility(View.GONE);
        ((TextView) holder.getView(R.id.tv_gray_text)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);


        //控制分割线显示
        if (holder.getLayoutPosition() - getHeaderLayoutCount() > 0) {
            // Layout positions include header rows, so subtracting the header count gives the
            // index into mData; the check above ensures this index is at least 0.
            int beforePosition = holder.getLayoutPosition() - getHeaderLayoutCount() - 1;
            boolean previousType = mData.get(beforePosition).isGeRenInfo();
            boolean nextType = item.isGeRenInfo();
            // view_fen_ge shows only where an isGeRenInfo row is followed by one that is not. For
            // example, previous true and current false shows view_fen_ge and hides view_; every
            // other pair, and the first data row, shows view_ instead.
            if (previousType && !nextType) {
                holder.setVisible(R.id.view_fen_ge, true);
                holder.setVisible(R.id.view_, false);
            } else {
                holder.setVisible(R.id.view_fen_ge, false);
                holder.setVisible(R.id.view_, true);
            }
        } else {
            holder.setVisible(R.id.view_fen_ge, false);
            holder.setVisible(R.id.view_, true);
        }

        String itemName = item.getItemName();
        int stringType = -1;
        // Maps the four known labels to branch numbers 0 to 3; any other label keeps -1 and falls
        // to the default gray-text branch.
        switch (itemName) {
            case "企业电话":
                stringType = 0;
                break;
            case "企业地址":
                stringType = 1;
                break;
            case "企业图文介绍":
                stringType = 2;
                break;
            case "企业经营范围":
                stringType = 3;
                break;
        }
        switch (stringType) {
            case 0:
                holder.setText(R.id.tv_blue_text, item.getItemDescription());
                holder.setVisible(R.id.tv_blue_text, true);
                holder.setOnClickListener(R.id.tv_blue_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // FLAG_ACTIVITY_NEW_TASK lets the dialer start even when mContext is not
                        // an Activity.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getItemDescription()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // An empty description shows a toast instead of opening the dialer.
                        if (item.getItemDescription().equals("")) {
                            Log.e("CustomerDetails", "获取用户手机号失败");
                            ToastUtils.showToast(mContext, "获取用户手机号失败");
                        } else {
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
            case 1:
                final TextView tvGrayText = (TextView) holder.getView(R.id.tv_gray_text);
                holder.setText(R.id.tv_gray_text, item.getItemDescription());
                holder.setVisible(R.id.tv_gray_text, true);
                // The right arrow and its 4 px padding are cleared again at the top of the next
                // bind, so only address rows keep them.
                tvGrayText.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.right_arrow), null);
                tvGrayText.setCompoundDrawablePadding(4);
                tvGrayText.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, GDNavigationActivity.class);
                    // Appending "" turns each value into a String for the extras; a null value
                    // becomes the text "null".
                    intent.putExtra(GDNavigationActivity.ADDRESS_INFO, item.getItemDescription() + "");
                    intent.putExtra(GDNavigationActivity.ADDRESS_X, item.getAddressX() + "");
                    intent.putExtra(GDNavigationActivity.ADDRESS_Y, item.getAddressY() + "");
                    mContext.startActivity(intent);
                });
                break;
            case 2:
                WebView web_introduce = (WebView) holder.getView(R.id.web_introduce);
                web_introduce.setVisibility(View.VISIBLE);
                // The description is HTML. It is rewritten by getNewContent before loading, so
                // phone numbers and addresses in it become clickable links.
                web_introduce.loadDataWithBaseURL("about:blank", getNewContent(item.getItemDescription()), "text/html", "utf-8", null);
                web_introduce.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                web_introduce.getSettings().setDomStorageEnabled(true);
                if (Build.VERSION.SDK_INT >= 21) {
                    web_introduce.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                web_introduce.getSettings().setAllowFileAccess(true);
                web_introduce.getSettings().setJavaScriptEnabled(true);
                web_introduce.getSettings().setBuiltInZoomControls(false);
                web_introduce.getSettings().setPluginState(WebSettings.PluginState.ON);
                // Registered as window.content, the name the script injected in onPageFinished
                // calls.
                web_introduce.addJavascriptInterface(new Object() {
                    @JavascriptInterface
                    public void openImage(String images, String src) {

                    }
                }, "content");

                web_introduce.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // default handling cancels the load on certificate errors
                        super.onReceivedSslError(view, handler, error);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // After each page load, this script gathers every img src into one string
                        // joined by "|" and gives each image a click handler that passes that
                        // string and the clicked src to openImage.
                        web_introduce.loadUrl("javascript:" +
                                "var obj = document.getElementsByTagName(\"img\");" +
                                "var o = '';" +
                                " for(var i = 0; i < obj.length;i++){ o += obj[i].src+\"|\";" +
                                "obj[i].onclick = function(){" +
                                "window.content.openImage(o,this.src);}}");
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.d("地址", "url-->" + url);
                        // Handles the hrefs made by wrapMatches: tel: opens the dialer, and a
                        // SecurityException from starting it is only logged.
                        if (url.startsWith("tel:")) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                mContext.startActivity(intent);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                        } else if (url.contains("url:")) {
                            String goodsWebUrl = url.substring(url.indexOf(":") + 1);
                            Log.d("地址", "" + goodsWebUrl);
                            Intent activity = new Intent(mContext, ShopGoodsWebActivity.class);
                            activity.putExtra("WEB_TITLE", "");
                            activity.putExtra("GOODS_SHOP_URL", goodsWebUrl);
                            mContext.startActivity(activity);
                        } else if (url.startsWith("http://") || url.startsWith("https://")) {
                            Intent activity = new Intent(mContext, ShopGoodsWebActivity.class);
                            activity.putExtra("WEB_TITLE", "");
                            activity.putExtra("GOODS_SHOP_URL", url);
                            mContext.startActivity(activity);
                        }
                        // Returning true for every URL keeps the WebView on the loaded
                        // introduction; links open only through the branches above.
                        return true;
                    }
                });

                break;
            case 3:
                // The scope branch shows tv_text, the img_xiao_ben_ben image and view, and keeps
                // the gray text hidden.
                holder.setVisible(R.id.tv_text, true);
                holder.setText(R.id.tv_text, item.getItemDescription());
                holder.setVisible(R.id.img_xiao_ben_ben, true);
                holder.setVisible(R.id.tv_gray_text, false);
                holder.setVisible(R.id.view, true);
                break;
            default:
                holder.setText(R.id.tv_gray_text, item.getItemDescription());
                holder.setVisible(R.id.tv_gray_text, true);
                break;
        }

    }

    /**
     * The img list is collected before linking. Only text nodes that sit directly in body or
     * directly in one of body's child elements are scanned, so text nested deeper is left as it
     * is.
     */
    protected String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        Element body = doc.body();
        for (Element element : body.children()) {
            List<TextNode> textNodes = element.textNodes();
            for (TextNode textNode : textNodes) {
                linkText(textNode);
            }
        }
        List<TextNode> textNodes = body.textNodes();
        for (TextNode textNode : textNodes) {
            Log.d("textNode.getWholeText()", textNode.getWholeText());
            linkText(textNode);
        }

        // Setting width 100% and height auto makes each image fill the WebView's width while
        // keeping its proportions.
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }

        String html = doc.toString();
        return html;
    }

    private void linkText(TextNode textNode) {
        // end is taken before phone linking splits the node, so the loop below visits exactly the
        // pieces that this one text node became.
        Node end = textNode.nextSibling();
        containsPhoneText(textNode);
        Node node = textNode;
        // Only plain text pieces are checked for URLs; the anchor elements just made around phone
        // numbers are skipped, so a number is not linked twice.
        while (node != null && node != end) {
            Node next = node.nextSibling();
            if (node instanceof TextNode) {
                containsUrlText((TextNode) node);
            }
            node = next;
        }
    }

    /**
     * Splits the text node around each match, wraps the matched piece in an anchor, and carries on
     * in the remaining text with a fresh matcher, because the node being matched changes after
     * every split.
     */
    private void wrapMatches(TextNode textNode, Pattern pattern, String scheme) {
        TextNode current = textNode;
        Matcher matcher = pattern.matcher(current.getWholeText());
        while (current != null && matcher.find()) {
            String group = matcher.group();
            // For example, in "Call 0571-1234567 now" the match starts at 5. The original node
            // keeps "Call " and match holds "0571-1234567 now"; splitting at length 12 leaves "
            // now" as rest.
            TextNode match = current.splitText(matcher.start());
            TextNode rest = null;
            // When the match runs to the end of the text there is no rest, current becomes null
            // and the loop stops.
            if (group.length() < match.getWholeText().length()) {
                rest = match.splitText(group.length());
            }
            match.wrap("<a></a>");
            // wrap makes the new anchor the match's parent, so the href is set there as the scheme
            // followed by the matched text, for example "tel:0571-1234567".
            match.parent().attr("href", scheme + group);
            current = rest;
            if (current != null) {
                matcher = pattern.matcher(current.getWholeText());
            }
        }
    }

    private void containsPhoneText(TextNode textNode) {
        String wholeText = textNode.getWholeText();
        // Alternatives are tried left to right at each position, so an 11-digit run is taken whole
        // by \d{11} before \d{7} could match only its first seven digits.
        String patternStr = "\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}|\\d{7}";
        Pattern compile = Pattern.compile(patternStr);
        if (compile.matcher(wholeText).find()) {
            wrapMatches(textNode, compile, "tel:");
        }
    }

    private void containsUrlText(TextNode textNode) {
        String wholeText = textNode.getWholeText();
        String patternStr = "(((ht|f)tp(s?))\\://)?(www.|[a-zA-Z].)[a-zA-Z0-9\\-\\.]+\\.(com|edu|gov|mil|net|org|biz|info|name|museum|us|ca|uk)(\\:[0-9]+)*(/($|[a-zA-Z0-9\\.\\,\\;\\?\\'\\\\\\+&amp;%\\$#\\=~_\\-]+))*";
        Pattern compile = Pattern.compile(patternStr);
        if (compile.matcher(wholeText).find()) {
            wrapMatches(textNode, compile, "url:");
        }
    }
}
