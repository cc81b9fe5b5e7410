/*
 * Checks whether a URL accepts a connection within a given connect timeout, returning true when
 * connect() succeeds. Only the connection is opened; no request body or response is read, and HTTP
 * connections are disconnected straight away.
 */
package com.lanteria.app.utils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class UrlUtils {


    /**
     * 测试url 是否可以连接
     *
     * @param destUrl
     * @param connectTimeOutInMillSecond 连接超时毫秒数
     * @return 连接可用返回true
     */

    public static boolean testUrlWithTimeOut(String destUrl, int connectTimeOutInMillSecond) {
        long startTime = System.currentTimeMillis();   /*出始时间 */ URL url = null;
        try {
            url = new URL(destUrl);
            URLConnection co = url.openConnection();
            co.setConnectTimeout(connectTimeOutInMillSecond);
            // This call blocks, and only the connect timeout applies. On Android's main thread the
            // call throws NetworkOnMainThreadException, which the catch turns into false.
            co.connect();
            if (co instanceof HttpURLConnection) {
                ((HttpURLConnection) co).disconnect();
            }
            System.out.println("连接可用");
            return true;
        } catch (Exception e1) {
            System.out.println("连接打不开!");
            // Any failure gives false: a malformed URL, a timeout, a refused connection or a
            // thread violation.
            return false;
        }
    }

}
