package com.lanteria.app.v2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;

/**
 * The screen where a search keyword is typed. The home tabs, the search landing screen and the result
 * screen open it; searching opens MySearchResultActivity with the keyword in its "keyword" extra.
 */
public class MySearchActivity extends BaseActivity {

    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_search);
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.iv_search_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    /** Opens the results for the typed keyword; an empty field searches nothing. */
    private void search() {
        String keyword = etSearch.getText().toString().trim();
        if (keyword.length() == 0) {
            return;
        }
        startActivity(new Intent(this, MySearchResultActivity.class).putExtra("keyword", keyword));
        finish();
    }
}
