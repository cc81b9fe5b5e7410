/*
 * Holds three strings, Channel_icon, Channel_Name and Channel_Name_English, each with a getter and
 * a setter that store values as given, without checks; each reads null until set.
 */
package com.lanteria.app.moudel;

public class AboutUsBean {

    private String Channel_icon;
    private String Channel_Name;
    /**
     * Nothing ties this to Channel_Name; each is set on its own.
     */
    private String Channel_Name_English;

    public String getChannel_icon() {
        return Channel_icon;
    }

    public void setChannel_icon(String Channel_icon) {
        this.Channel_icon = Channel_icon;
    }

    public String getChannel_Name() {
        return Channel_Name;
    }

    public void setChannel_Name(String Channel_Name) {
        this.Channel_Name = Channel_Name;
    }

    public String getChannel_Name_English() {
        return Channel_Name_English;
    }

    public void setChannel_Name_English(String Channel_Name_English) {
        this.Channel_Name_English = Channel_Name_English;
    }
}
