package com.lanteria.app.callback;

/**
 * The server's answer to a picture upload: data is the stored picture's address, zipdata the
 * address of its compressed copy.
 */
public class CoverImageUrl {
    private String errorCode;
    private String data;
    private String zipdata;

    public String getData() {
        return data;
    }

    public String getZipdata() {
        return zipdata;
    }
}
