/*
 * Collects a question title plus a list of options the user can extend, and returns them with
 * data_type "2". optionTwoDatas is seeded with three empty strings and shared with
 * MyListViewAdaper, which draws one grid cell per entry; the add icon appends another. On confirm
 * the keyboard is hidden, the title must be non-empty and two or more options must hold text. The
 * filled options are joined by "、", closed with "|", and put under "data_return_two" with
 * RESULT_OK. Except for those two values and a log line it behaves like
 * OptionSelectThreeActivityV3.
 */
package com.lanteria.app.activity.fbactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.widget.NoScrollGridView;

import java.util.ArrayList;

public class OptionSelectTwoActivityV2 extends BaseActivity implements View.OnClickListener {
    private ImageView mIvOptionBack;
    private TextView mIvOptionComform;
    private EditText mEtOptionOne;
    private TextView mTvAddOptionRadio;
    private NoScrollGridView mLvOptionRadio;
    private MyListViewAdaper myListViewAdapter;
    private ArrayList<String> optionTwoDatas = new ArrayList<>();
    private String optionTwoDetial = "";
    private ImageView mImgAddItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_option_two_v2);
        initViews();
        // The grid opens with three empty options; entries stay "" until text is written into this
        // list.
        optionTwoDatas.add("");
        optionTwoDatas.add("");
        optionTwoDatas.add("");
        //将数组适配器设置给控件
        myListViewAdapter = new MyListViewAdaper(this, optionTwoDatas, R.layout.grid_item_options);
        mLvOptionRadio.setAdapter(myListViewAdapter);


    }

    private void initViews() {
        mIvOptionBack = (ImageView) findViewById(R.id.iv_option_back);
        mIvOptionBack.setOnClickListener(this);
        mIvOptionComform = (TextView) findViewById(R.id.iv_option_comform);
        mIvOptionComform.setOnClickListener(this);
        mEtOptionOne = (EditText) findViewById(R.id.et_option_one);
        mTvAddOptionRadio = (TextView) findViewById(R.id.tv_add_option_radio);
        mLvOptionRadio = (NoScrollGridView) findViewById(R.id.lv_option_radio);
        mImgAddItem = (ImageView) findViewById(R.id.img_add_item);
        mImgAddItem.setOnClickListener(this);
    }

    private void addOption() {

        // Same list the adapter was built with, so notifyDataSetChanged is enough to show the
        // extra cell.
        optionTwoDatas.add("");
        myListViewAdapter.notifyDataSetChanged();//汇报数据更新
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add_item:
                addOption();
                break;
            case R.id.iv_option_back:
                // Finishes without setResult, so the caller receives RESULT_CANCELED and no data.
                OptionSelectTwoActivityV2.this.finish();
                break;
            case R.id.iv_option_comform:
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }

                Intent intent = new Intent();
                // Checked without trimming: a title of spaces is accepted.
                if (!mEtOptionOne.getText().toString().equals("")) {
                    String contents = mEtOptionOne.getText().toString();
                    // 把返回数据存入Intent
                    intent.putExtra("data_type", "2");
                    intent.putExtra("data_return", contents);

                    // Cleared first, since the field keeps its value between confirm taps.
                    optionTwoDetial = "";
                    int filledCount = 0;
                    for (int i = 0; i < optionTwoDatas.size(); i++) {
                        if (!optionTwoDatas.get(i).equals("")) {
                            optionTwoDetial += optionTwoDatas.get(i) + "、";
                            filledCount++;
                        }
                    }
                    // Example: entries "X", "Y", "" give "X、Y、" and a count of 2, so the check
                    // passes; the substring cuts the final "、" and "X、Y|" is returned. With one
                    // filled entry the toast shows instead.
                    if (filledCount >= 2) {
                        optionTwoDetial = optionTwoDetial.substring(0, optionTwoDetial.length() - 1);

                        intent.putExtra("data_return_two", optionTwoDetial + "|");
                        // 设置返回数据
                        OptionSelectTwoActivityV2.this.setResult(RESULT_OK, intent);
                        OptionSelectTwoActivityV2.this.finish();
                    } else {
                        // Nothing is returned here and the activity stays open.
                        Toast.makeText(this, getResources().getString(R.string.at_least_two_options), Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Toast.makeText(this, getResources().getString(R.string.please_add_title), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

}
