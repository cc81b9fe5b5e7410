package com.lanteria.app.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.Tag;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;

/**
 * App-wide helpers: whether a share target's app is installed, phone number checks, linking
 * phone numbers and web addresses in article text, push registration and WeChat customer service.
 */
public class AppUtils {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_CORP_ID = "YOUR_WX_CORP_ID";
    private static final String WX_KEFU_URL = "YOUR_WX_KEFU_URL";

    /** A landline with its area code ("010-12345678", "0755-1234567"), 11 digits or 7 digits. */
    private static final Pattern PHONE_TEXT = Pattern.compile("\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}|\\d{7}");
    /** A mainland mobile number: 11 digits starting with 1 and a digit from 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern URL_TEXT = Pattern.compile("(((ht|f)tp(s?))\\://)?(www.|[a-zA-Z].)[a-zA-Z0-9\\-\\.]+\\.(com|edu|gov|mil|net|org|biz|info|name|museum|us|ca|uk)(\\:[0-9]+)*(/($|[a-zA-Z0-9\\.\\,\\;\\?\\'\\\\\\+&amp;%\\$#\\=~_\\-]+))*");

    /**
     * True when the app of the share target is installed (WeChat for the WeChat targets, QQ for QQ
     * and Qzone); otherwise a toast tells the user to install it. Mail and SMS always can share.
     */
    public static boolean isCanShare(SHARE_MEDIA platform, Context context) {
        String name = String.valueOf(platform);
        String packageName;
        String appName;
        if (name.startsWith("WEIXIN")) {
            packageName = WECHAT_PACKAGE;
            appName = "微信";
        } else if (name.equals("QQ") || name.equals("QZONE")) {
            packageName = QQ_PACKAGE;
            appName = "QQ";
        } else {
            return true;
        }
        if (AppListUtils.hasPackage(context, packageName)) {
            return true;
        }
        ToastUtils.showToast(context, "请先安装" + appName + "客户端");
        return false;
    }

    /** The whole text is one phone number in the forms of PHONE_TEXT. */
    public static boolean checkPhoneText(String tel) {
        return tel != null && PHONE_TEXT.matcher(tel).matches();
    }

    public static boolean isPhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /** Wraps each phone number of the text node in a "tel:" link. */
    public static void containsPhoneText(TextNode textNode) {
        wrapMatches(textNode, PHONE_TEXT, "tel:");
    }

    /** Wraps each web address of the text node in a "url:" link. */
    public static void containsUrlText(TextNode textNode) {
        wrapMatches(textNode, URL_TEXT, "url:");
    }

    private static void wrapMatches(TextNode textNode, Pattern p, String scheme) {
        TextNode rest = textNode;
        Matcher m = p.matcher(rest.getWholeText());
        while (m.find()) {
            String match = m.group();
            if (match.length() == 0) {
                break;
            }
            TextNode linked = rest.splitText(m.start());
            TextNode after = linked.splitText(match.length());
            Element link = new Element(Tag.valueOf("a"), "");
            link.attr("href", scheme + match);
            link.text(match);
            linked.replaceWith(link);
            rest = after;
            m = p.matcher(rest.getWholeText());
        }
    }

    /** Registers this device with the push service, its stored AndroidId as alias and tag. */
    public static void initJPush(Context context) {
        String androidId = SPUtils.getPrefString(context, "AndroidId", "");
        Set<String> tags = new HashSet<>();
        tags.add(androidId);
        JPushInterface.setAliasAndTags(context.getApplicationContext(), androidId, tags,
                (code, alias, set) -> Log.e("注册回调", "\ni-->" + code + "\ns-->" + alias + "\nset-->" + set));
    }

    /** Opens the WeChat customer service chat, or tells the user to install WeChat. */
    public static void ToWXKeFu(Context context) {
        if (!AppListUtils.hasPackage(context, WECHAT_PACKAGE)) {
            ToastUtils.showToast(context, "请先安装微信客户端");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = WX_CORP_ID;
        req.url = WX_KEFU_URL;
        api.sendReq(req);
    }
}
