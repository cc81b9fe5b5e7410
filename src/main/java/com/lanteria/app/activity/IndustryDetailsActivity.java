/*
 * Shows the details of one site passed in the "bean" intent extra, and on request makes that site
 * the app's current one before opening the main screen. On start it posts a GetUser_GroupInfo
 * request whose reply fills the header views and a WebView with the site's description, after
 * phone numbers and web addresses in that HTML are turned into links. Tapping enter sends the same
 * request with navigation on, so the reply saves the site's account data to SharedPreferences and
 * the static Constants fields, then restarts NewMainActivity. The same tap also updates a small
 * per-type file of recent sites. The WebView client routes every link tap to a dialer intent or to
 * ShopGoodsWebActivity instead of loading it in place.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.CitySwitchListBean;
import com.lanteria.app.moudel.UserGroupAccountBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.InputUtil;
import com.lanteria.app.utils.OutputUtil;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

public class IndustryDetailsActivity extends BaseActivity {

    private ImageView mImgBg;
    private ImageView mImgBack;
    private WebView mWebIndustry;
    private ImageView mImgLogo;
    private TextView mTvName;
    private TextView mTvSlogan;
    private TextView mTvEnter;
    /**
     * Set to true when the tapped site is already in the recent list for its type; it is only read
     * inside jumpToNewMain.
     */
    private boolean isInTo;
    /**
     * Site to show, read from the "bean" extra; onCreate dereferences it, so the extra must be
     * present.
     */
    private CitySwitchListBean.DataBean mIndustryBean;
    /**
     * Loading spinner, animated by showImageView and hidden by hintImageView around each site
     * request.
     */
    private View iv_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initDatas needs the views bound by initViews, and the request needs
        // both mIndustryBean and iv_loading, so it must come after them.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_industry_details);
        initViews();
        initDatas();
        // isNavi is false, so the reply only fills this screen and does not navigate.
        GetUser_GroupInfo(mIndustryBean.getCity_Name(), mIndustryBean.getID(), false);
        initListeners();
    }

    private void initDatas() {
        mIndustryBean = (CitySwitchListBean.DataBean) getIntent().getSerializableExtra("bean");
        // The site's app logo goes into the background image; the reply later loads the site logo
        // into mImgLogo.
        GlideUtils.loadPic(this, mIndustryBean.getLogo_App(), mImgBg);
    }

    private void initListeners() {
        //返回
        mImgBack.setOnClickListener(view -> {
            onBackPressed();
        });
        //进入引介
        mTvEnter.setOnClickListener(view -> {
            //使用一个文件进行相应的保存，在进行跳转的时候取出来
            jumpToNewMain(mIndustryBean);
        });
    }

    /**
     * Sends the site request with navigation on, then keeps the recent-sites file for this site's
     * type. The ID picks the file: "1" to "6" each map to their own file, and any other ID reads
     * and writes nothing. The list holds at most three sites, with the oldest first.
     */
    private void jumpToNewMain(CitySwitchListBean.DataBean bean) {

        String type = bean.getID();
        // The reply to this request does the actual switch to NewMainActivity; the file work below
        // runs in this call regardless of that reply.
        GetUser_GroupInfo(bean.getCity_Name(), bean.getID(), true);
        //先从本地取出该类型的常用站点列表文件
        CitySwitchListBean city = null;
        switch (type) {
            case "1":
                city = (CitySwitchListBean) new InputUtil<CitySwitchListBean>().readObjectFromLocal(getApplicationContext(), "citychangyong.out");
                break;
            case "2":
                city = (CitySwitchListBean) new InputUtil<CitySwitchListBean>().readObjectFromLocal(getApplicationContext(), "haiwaichangyong.out");
                break;
            case "3":
                city = (CitySwitchListBean) new InputUtil<CitySwitchListBean>().readObjectFromLocal(getApplicationContext(), "xiangzhenchangyong.out");
                break;
            case "4":
                city = (CitySwitchListBean) new InputUtil<CitySwitchListBean>().readObjectFromLocal(getApplicationContext(), "hangyechangyong.out");
                break;
            case "5":
                city = (CitySwitchListBean) new InputUtil<CitySwitchListBean>().readObjectFromLocal(getApplicationContext(), "shangxiehui.out");
                break;
            case "6":
                city = (CitySwitchListBean) new InputUtil<CitySwitchListBean>().readObjectFromLocal(getApplicationContext(), "yuanxiao.out");
                break;
            default:
                break;
        }
        // No saved list (or an unknown type): start a new list holding only this site, marked with
        // errorCode "200", and save it.
        if (city == null) {
            city = new CitySwitchListBean();
            city.setErrorCode("200");
            List<CitySwitchListBean.DataBean> datas = new ArrayList<>();
            datas.add(bean);
            city.setData(datas);
            switch (type) {
                case "1":
                    new OutputUtil<CitySwitchListBean>().writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", city);
                    break;
                case "2":
                    new OutputUtil<CitySwitchListBean>().writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", city);
                    break;
                case "3":
                    new OutputUtil<CitySwitchListBean>().writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", city);
                    break;
                case "4":
                    new OutputUtil<CitySwitchListBean>().writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", city);
                    break;
                case "5":
                    new OutputUtil<CitySwitchListBean>().writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", city);
                    break;
                case "6":
                    new OutputUtil<CitySwitchListBean>().writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", city);
                    break;
                default:
                    break;
            }
        } else {
            //若查询到该文件
            //查看有无重复站点，若有，无需增加也无需更换默认站点
            for (int i = 0; i < city.getData().size(); i++) {
                if (city.getData().get(i).getCity_Name().equals(bean.getCity_Name())) {
                    isInTo = true;
                    return;
                }
            }
            //若无重复站点，加进site列表;
            if(!isInTo){
                isInTo = false;
                // Append, then trim from the front so at most three remain. Example: [A, B, C]
                // plus D has size 4, so A is removed, giving [B, C, D]; [A] plus B stays [A, B].
                city.getData().add(bean);
                //判断此列表的长度，达到阀值，删除第一个元素，否者跳过
                if (city.getData().size() >= 4) {
                    city.getData().remove(0);
                }
            }
            //保存更换后的列表；
            switch (type) {
                case "1":
                    new OutputUtil<CitySwitchListBean>().writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", city);
                    break;
                case "2":
                    new OutputUtil<CitySwitchListBean>().writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", city);
                    break;
                case "3":
                    new OutputUtil<CitySwitchListBean>().writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", city);
                    break;
                case "4":
                    new OutputUtil<CitySwitchListBean>().writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", city);
                    break;
                case "5":
                    new OutputUtil<CitySwitchListBean>().writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", city);
                    break;
                case "6":
                    new OutputUtil<CitySwitchListBean>().writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", city);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binds the views and sets up the WebView that shows the site description HTML produced by
     * getNewContent.
     */
    private void initViews() {
        mImgBg = (ImageView) findViewById(R.id.img_bg);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mWebIndustry = (WebView) findViewById(R.id.web_industry);
        mImgLogo = (ImageView) findViewById(R.id.img_logo);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvSlogan = (TextView) findViewById(R.id.tv_slogan);
        mTvEnter = (TextView) findViewById(R.id.tv_enter);
        iv_loading = findViewById(R.id.iv_loading);

        mWebIndustry.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebIndustry.getSettings().setDomStorageEnabled(true);

        // The mixed-content setting exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebIndustry.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebIndustry.getSettings().setAllowFileAccess(true);

        // JavaScript must be on for the script injected in onPageFinished and for the "content"
        // bridge it calls.
        mWebIndustry.getSettings().setJavaScriptEnabled(true);

        // 不显示缩放工具
        mWebIndustry.getSettings().setBuiltInZoomControls(false);

        // 使能Plugins，可以使用Flash
        mWebIndustry.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Registers this object as window.content; the injected script calls its openImage with
        // every image source joined by "|" plus the tapped image's source.
        mWebIndustry.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void openImage(String allimgs, String imgs) {
            }
        }, "content");
        mWebIndustry.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 默认处理方式：取消加载证书无效的页面
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //载入完成后注入JavaScript代码进行图片点击监听
                mWebIndustry.loadUrl("javascript:" + "var obj = document.getElementsByTagName(\"img\");" +
                        "var o = '';" +
                        " for(var i = 0; i < obj.length;i++){ " +
                        " o += obj[i].src+\"|\";" +
                        "obj[i].onclick = function(){" +
                        "window.content.openImage(o,this.src);" +
                        "}" +
                        "}");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("地址", "url-->" + url);
                // Links built by containsPhoneText carry the "tel:" scheme and go straight to a
                // call intent; a SecurityException, such as a missing call permission, is only
                // printed.
                if (url.contains("tel:")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("url:")) {
                    String goodsurl = url.substring(url.indexOf(":") + 1);
                    Log.d("地址", "" + goodsurl);
                    Intent intent = new Intent(IndustryDetailsActivity.this, ShopGoodsWebActivity.class);
                    intent.putExtra("WEB_TITLE", "");
                    intent.putExtra("GOODS_SHOP_URL", goodsurl);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(IndustryDetailsActivity.this, ShopGoodsWebActivity.class);
                    intent.putExtra("WEB_TITLE", "");
                    intent.putExtra("GOODS_SHOP_URL", url);
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    /**
     * Parses the HTML with Jsoup, turns matching text into links, makes every image fill the
     * width, and returns the whole document as a string. Only text nodes directly under body or
     * directly under one of body's children are scanned, so text nested deeper is left as it is.
     * On each node, URLs are linked before phone numbers.
     */
    protected String getNewContent(String htmlText) {
        Document doc = Jsoup.parse(htmlText);
        Elements imgs = doc.getElementsByTag("img");
        Element body = doc.body();
        Elements elements = body.children();
        for (Element element : elements) {
            List<TextNode> textNodes = element.textNodes();
            for (TextNode textNode : textNodes) {
                containsUrlText(textNode);
                containsPhoneText(textNode);
            }
        }

        List<TextNode> textNodes = body.textNodes();
        for (TextNode textNode : textNodes) {
            Log.d("textNode.getWholeText()", textNode.getWholeText());
            containsUrlText(textNode);
            containsPhoneText(textNode);
        }
        for (Element element : imgs) {
            // Width 100% with auto height scales each image to the WebView's width and keeps its
            // aspect ratio.
            element.attr("width", "100%").attr("height", "auto");
        }
        String s = doc.toString();
        return s;
    }

    /**
     * 解析包含电话号码的项
     */
    private void containsPhoneText(TextNode textNode) {
        // The alternatives are tried left to right, so an 11-digit run matches whole before the
        // 7-digit form can take only part of it; hyphenated forms are 3+8 or 4+7 digits.
        String regex = "\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}|\\d{7}";
        Pattern pattern = Pattern.compile(regex);
        linkMatches(textNode, pattern, "tel:");
    }

    /**
     * 将文本节点中匹配的内容包装为链接
     */
    private void linkMatches(TextNode textNode, Pattern pattern, String scheme) {
        TextNode current = textNode;
        Matcher matcher = pattern.matcher(current.getWholeText());
        while (matcher.find()) {
            String match = matcher.group();
            // splitText leaves the text before the offset in the current node and returns a new
            // node holding the rest, so link starts exactly at the match.
            TextNode link = matcher.start() > 0 ? current.splitText(matcher.start()) : current;
            TextNode rest = match.length() < link.getWholeText().length() ? link.splitText(match.length()) : null;
            link.wrap("<a></a>");
            link.parent().attr("href", scheme + match);
            // Nothing follows the match, so the scan ends here.
            if (rest == null) {
                break;
            }
            current = rest;
            // A new matcher is needed because the remaining text now lives in a different node.
            matcher = pattern.matcher(current.getWholeText());
        }
    }

    /**
     * 解析包含url的项
     */
    private void containsUrlText(TextNode textNode) {
        // Matches an optional http, https, ftp or ftps prefix, a host ending in one of the listed
        // top-level domains, optional ports and optional path segments.
        String regex = "(((ht|f)tp(s?))\\://)?(www.|[a-zA-Z].)[a-zA-Z0-9\\-\\.]+\\.(com|edu|gov|mil|net|org|biz|info|name|museum|us|ca|uk)(\\:[0-9]+)*(/($|[a-zA-Z0-9\\.\\,\\;\\?\\'\\\\\\+&amp;%\\$#\\=~_\\-]+))*";
        Pattern pattern = Pattern.compile(regex);
        linkMatches(textNode, pattern, "url:");
    }

    /**
     * 获取站点信息
     * ID  //站点id
     * OP: GetUser_GroupInfo
     */
    private void GetUser_GroupInfo(String city_name, String id, boolean isNavi) {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> keyValue = new HashMap<>();
        keyValue.put("OP", "GetUser_GroupInfo");
        keyValue.put("ID", id);
        // Sends "zh" when the device locale's country is CN and "en" in every other case.
        keyValue.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        netModel.postNetValue(Constants.AccountURL, keyValue, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
               hintImageView();
                Log.e("TAGresponse", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A "404" reply shows its data field as the message and changes nothing else.
                    if (jsonObject.getString("errorCode").equals("404")) {
                        Toast.makeText(IndustryDetailsActivity.this, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                    } else {
                        UserGroupAccountBean userGroupAccountBean = new Gson().fromJson(s, UserGroupAccountBean.class);
                        // Only the first entry of the data list is used; an empty list or a parse
                        // failure throws and ends in the catch below with the network message.
                        UserGroupAccountBean.DataBean dataBean = userGroupAccountBean.getData().get(0);
                        if (userGroupAccountBean != null && userGroupAccountBean.getErrorCode().equals("200")) {
                            //存入本地当前站点名称
                            SPUtils.setPrefString(getApplicationContext(), "cityname", city_name);
                            //缓存站点信息,账套ID,商家ID
                            SPUtils.setPrefString(getApplicationContext(), "ACCOUNT_ID", dataBean.getAccount_id());
                            SPUtils.setPrefString(getApplicationContext(), "GROUPID", dataBean.getId());
                            SPUtils.setPrefString(getApplicationContext(), "logoimg", dataBean.getLogo());
                            // A trailing slash is appended, so a domain value D is stored and used
                            // as "D/".
                            SPUtils.setPrefString(getApplicationContext(), "baseurl", dataBean.getDomain_api() + "/");
                            SPUtils.setPrefString(getApplicationContext(), "fullname", dataBean.getFullname());
                            SPUtils.setPrefString(getApplicationContext(), "isshowcityswitch", "0");
                            SPUtils.setPrefString(getApplicationContext(), "isshowcheckverson", "1");
                            // The same IDs and base URL are also kept in static fields, so code in
                            // this process reads the new site without going back to preferences.
                            Constants.GROUPID = dataBean.getId();
                            Constants.ACCOUNT_ID = dataBean.getAccount_id();
                            Constants.BASE_URL = dataBean.getDomain_api() + "/";
                            new Constants(Constants.BASE_URL);
                            //判断是跳转到主界面还是显示详情；
                            if(isNavi){
                                // Closes any running main screen before starting a fresh one, so
                                // only one instance stays in the back stack.
                                if(NewMainActivity.mainActivity!=null){
                                    NewMainActivity.mainActivity.finish();
                                }
                                startActivity(new Intent(IndustryDetailsActivity.this, NewMainActivity.class));
                                finish();
                            }else{
                                //显示引介详细
                                mWebIndustry.loadDataWithBaseURL("about:blank", getNewContent(dataBean.getAPP_Desc()), "text/html", "utf-8", null);
                                GlideUtils.loadPic(IndustryDetailsActivity.this, dataBean.getSite_Logo(), mImgLogo);
                                mTvName.setText(dataBean.getFullname());
                                mTvSlogan.setText(dataBean.getSlogan());
                            }
                        } else {
                            Toast.makeText(IndustryDetailsActivity.this, "请检查您的网络" , Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(IndustryDetailsActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String s) {
                hintImageView();
                Log.e("TAGresponse", s);
                Toast.makeText(IndustryDetailsActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    /**
     * 获取用户ID：
     *
     * @OP: GetMemberID
     * @Member_ID_Parent : PARENT_ID
     * @user_Group_ID: 站点ID
     * @Account_ID : 账套ID
     * @lang : zh
     * @APPType : android
     * @PlantType : 1
     * Member_ID  用户ID
     * bit_auth    是否完整用户
     * headimgurl 头像
     * NickName 昵称
     */
    private void getMemberID() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> keyValue = new HashMap<>();
        keyValue.put("OP", "GetMemberID");
        keyValue.put("Member_ID_Parent", "" + SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        keyValue.put("user_Group_ID", Constants.GROUPID);
        keyValue.put("Account_ID", Constants.ACCOUNT_ID);
        keyValue.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        keyValue.put("APPType", "android");
        keyValue.put("PlantType", "1");
        netModel.postNetValue(Constants.CHECK_VERSION, keyValue, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                Log.e("TAGresponse", "复制用户到小平台" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        JSONObject member = jsonObject.getJSONArray("data").getJSONObject(0);
                        // The member ID is stored twice: under a key made from the group ID, for
                        // example "USER_ID12" for group "12", and under plain "USER_ID".
                        SPUtils.setPrefString(getApplicationContext(), "USER_ID" + Constants.GROUPID, member.getString("Member_ID"));
                        SPUtils.setPrefString(getApplicationContext(), "USER_ID", member.getString("Member_ID"));
                        SPUtils.setPrefString(getApplicationContext(), "BIT_AUTH", "" + member.getString("bit_auth"));
                        SPUtils.setPrefString(getApplicationContext(), "headimgurl", "" + member.getString("headimgurl"));
                        SPUtils.setPrefString(getApplicationContext(), "username", "" + member.getString("NickName"));
                        if(NewMainActivity.mainActivity!=null){
                            NewMainActivity.mainActivity.finish();
                        }
                        startActivity(new Intent(IndustryDetailsActivity.this, NewMainActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
                Log.e("tag", "" + s);

            }
        }, this);
    }
    /**
     * 显示加载动画
     */
    public void showImageView() {
        iv_loading.setVisibility(View.VISIBLE);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this,
                R.anim.tip);
        // 使用ImageView显示动画
        LinearInterpolator lin = new LinearInterpolator();
        hyperspaceJumpAnimation.setInterpolator(lin);
        iv_loading.startAnimation(hyperspaceJumpAnimation);

    }
    /**
     * 隐藏加载动画
     */
    public void hintImageView() {
        // The animation is cleared before hiding so the view does not keep animating while it is
        // gone.
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);

    }
}
