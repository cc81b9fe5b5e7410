/*
 * Lets the user edit one piece of text and hands it back to the caller. onCreate reads the
 * "position" extra and wires three listeners: the back icon finishes without a result, any edit
 * shows the finish label, and tapping that label returns the trimmed text with the same position
 * under result code 200.
 */
package com.lanteria.app.activity.fbactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.StatusBarCompat;

public class BianJiContentActivity extends BaseActivity {

    private ImageView ivBackGroup;
    private TextView tvMyGroupTitle;
    private TextView tvFinsh;
    private EditText etContent;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_bian_ji_content);
        // Defaults to 1 when the caller sends no position; it is echoed back unchanged so the
        // caller knows which item the text belongs to.
        position = getIntent().getIntExtra("position", 1);
        initView();
        initListener();

    }

    private void initListener() {
        ivBackGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including deleting all text, and nothing hides the
                // label again, so an empty result can still be sent.
                tvFinsh.setVisibility(View.VISIBLE);
            }
        });
        tvFinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of "  note " comes back as "note" and blank input as "".
                String s = etContent.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("content", s);
                intent.putExtra("position", position);
                // The code is 200, not RESULT_OK, so the caller must test for 200.
                setResult(200, intent);
                finish();

            }
        });
    }

    private void initView() {
        ivBackGroup = (ImageView) findViewById(R.id.iv_back_group);
        tvMyGroupTitle = (TextView) findViewById(R.id.tv_my_group_title);
        tvFinsh = (TextView) findViewById(R.id.tv_finsh);
        etContent = (EditText) findViewById(R.id.et_content);
    }
}
