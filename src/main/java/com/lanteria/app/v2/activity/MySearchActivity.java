package com.lanteria.app.v2.activity;

/**
 * The search screen the home tabs open. It is NewSearchActivity under the name its callers use:
 * channel shortcuts, the article list with paging, and the local weather.
 */
public class MySearchActivity extends NewSearchActivity {
}
