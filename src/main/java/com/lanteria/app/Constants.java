package com.lanteria.app;

import android.Manifest;

/**
 * The app's shared settings: the chosen group (city or industry) and its account, the login token,
 * and the server's handler URLs. Every handler URL is built from BASE_URL; new Constants(baseUrl)
 * rebuilds them all when the group's own server (the "baseurl" preference) is chosen.
 */
public class Constants {
    /** The compiled-in server; the "baseurl" preference replaces it at start. */
    public static String BASE_URL = "http://api.example/";

    /** The current group (city, industry or association) and its account. */
    public static String GROUPID = "1";
    public static String ACCOUNT_ID = "1";
    /** The group and account of the whole platform. */
    public static String GROUPID_BIG = "1";
    public static String ACCOUNT_ID_BIG = "1";
    /** PlantType sent with the menu requests: "1" for the whole platform's app. */
    public static String ISBIG = "1";
    /** "0" hides prices ("就近咨询" is shown instead); the group's IsShowPrice replaces it. */
    public static String PRICE_IS_SHOW = "1";
    /** The version name, kept equal to android:versionName in the manifest. */
    private static final String VERSION = "1.0";
    /** The login token, sent as the "token" header. */
    public static String TOKEN = "";

    public static String USER;
    public static String URL;
    public static String LIVEZX;
    public static String LIVEURL;
    public static String LIVEpic;
    public static String CONCERN;
    public static String CHECK_VERSION;
    public static String AccountURL;
    public static String ThreeLoginUrl;
    public static String ShopMallHandlerURL;
    public static String MallOrder;
    public static String MallOrderHandlerURL;
    public static String MallHandler;
    public static String WxHandle;
    public static String XzHandler;
    public static String NewNeatail;
    public static String BOEHandler;
    public static String BOE_URL;
    public static String CAR_POOL;
    public static String Trip_CAR_POOL;
    public static String Carpooling;
    public static String SmallProgramHandler;
    public static String CHAT;
    public static String JifenRule;

    public static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /** Android 13 and later ask for the media read permissions in place of external storage. */
    public static final String[] PERMISSIONS_STORAGE_13 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_PHONE_STATE
    };

    static {
        buildUrls(BASE_URL);
    }

    /** Rebuilds every handler URL from baseUrl, which ends with "/". */
    public Constants(String baseUrl) {
        BASE_URL = baseUrl;
        buildUrls(baseUrl);
    }

    private static void buildUrls(String base) {
        USER = base + "ajax/MemberHandle.ashx";
        URL = base + "IMHandle/IMHandler.ashx";
        LIVEZX = base + "ajax/ArticleHandler.ashx";
        LIVEURL = base + "ajax/LiveHandler.ashx";
        LIVEpic = base + "ajax/UpLoadPicHandler.ashx";
        CONCERN = base + "ajax/ConcernHandler.ashx";
        CHECK_VERSION = base + "ajax/CommonHandler.ashx";
        AccountURL = base + "ajax/AccountHandler.ashx";
        ThreeLoginUrl = base + "ajax/ThreeLoginHandler.ashx";
        ShopMallHandlerURL = base + "ajax/ShopMallHandler.ashx";
        MallOrder = base + "ajax/MallOrder.ashx";
        MallOrderHandlerURL = base + "ajax/MallOrderHandler.ashx";
        MallHandler = base + "ajax/MallHandler.ashx";
        WxHandle = base + "ajax/WxHandle.ashx";
        XzHandler = base + "ajax/XzHandler.ashx";
        NewNeatail = base + "ajax/NewRetailHandler.ashx";
        BOEHandler = base + "ajax/BOEHandler.ashx";
        BOE_URL = base;
        CAR_POOL = base + "ajax/CarPoolHandler.ashx";
        Trip_CAR_POOL = base + "ajax/TripHandler.ashx";
        Carpooling = base + "CarPool/Index.aspx?";
        SmallProgramHandler = base + "ajax/SmallProgramHandler.ashx";
        CHAT = base + "IMHandle/ChatHandler.ashx";
        JifenRule = base + "JifenRule.aspx";
    }

    /** The app's version name: the manifest's android:versionName. */
    public static String getVERSION() {
        return VERSION;
    }
}
