// Stand-in for Umeng share's UMMin: a WeChat mini program to share.
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    protected final String webpageUrl;
    protected String userName;
    protected String path;

    public UMMin(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
