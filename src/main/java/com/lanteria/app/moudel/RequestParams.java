package com.lanteria.app.moudel;

import android.content.Context;

import java.util.HashMap;

/**
 * The form fields of one request to the app's server, field name to value, handed as a
 * Map<String, String> to NetModelImpl and HttpRequestClients. Callers put every field themselves,
 * OP included; the context they pass adds none.
 */
public class RequestParams extends HashMap<String, String> {

    public RequestParams(Context context) {
    }
}
