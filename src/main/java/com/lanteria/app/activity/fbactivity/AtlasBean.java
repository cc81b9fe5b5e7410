/*
 * Pairs an image URL with its content text; the no-argument constructor leaves both null until the
 * setters fill them.
 */
package com.lanteria.app.activity.fbactivity;

public class AtlasBean {

    String imageUrl;
    String content;

    public AtlasBean() {
    }

    public AtlasBean(String imageUrl, String content) {
        this.imageUrl = imageUrl;
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
