/*
 * Edits or creates a shop category. When the intent carries a category under "mkManageClassList",
 * its name, order value and icon prefill the form; otherwise the form starts empty. Tapping the
 * icon passes selection to ChoosePicPresenterImpl, whose result comes back through
 * onActivityResult. Saving requires both text fields to be non-empty and then posts ShopClass_Add,
 * adding ID only when editing. It then shows the server's "data" message and closes on errorCode
 * "200".
 */
package com.lanteria.app.activity.marker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.MkManageClassBean;
import com.lanteria.app.presenter.ChoosePicPresenterImpl;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.BlueButtonView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MkEditClassActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgBackTrans;
    private ImageView imgHead;
    private EditText etName;
    private EditText etContent;
    private BlueButtonView tvSave;
    private View mLinearParent;
    private ChoosePicPresenterImpl mPresenter;
    /**
     * Null means the screen is creating a new category; non-null means it is editing this one.
     */
    private MkManageClassBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_mk_edit_class);
        // Yields null when the extra is absent, which puts the screen in create mode.
        dataBean= (MkManageClassBean.DataBean) getIntent().getSerializableExtra("mkManageClassList");
        mPresenter=new ChoosePicPresenterImpl(this);
        initView();
        initLisener();
    }

    private void initLisener() {
        imgBackTrans.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back_trans:
                finish();
                break;
            case R.id.img_head:
                //选择图片
               mPresenter.chooseSinglePic(mLinearParent,imgHead);
                break;
            case R.id.tv_save:  //保存
                // The name is checked before the order value, so only one toast shows per tap.
                // Text of spaces alone counts as filled.
                if (etName.getText().toString().length()==0){
                    ToastUtils.showToast(this,"请填写分类名称");
                    return;
                }else if (etContent.getText().toString().length()==0){
                    ToastUtils.showToast(this,"请填写分类数值");
                    return;
                }else {
                SaveEditSort();
                }
                break;
        }
    }

    private void SaveEditSort() {
        NetModelImpl netModel=new NetModelImpl();
        Map<String,String> params=new HashMap<>();
        params.put("OP","ShopClass_Add");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("ClassName", etName.getText().toString());
        // The icon value is read from the image's tag; with no tag, an empty Icon is sent.
        if (imgHead != null && imgHead.getTag() != null) {
            params.put("Icon", imgHead.getTag().toString()+"");
        } else {
            params.put("Icon", "");
        }
        // The order value is sent exactly as typed, with no numeric check here.
        params.put("int_OrderID",etContent.getText().toString());
        if (dataBean!=null){
            // ID is added only when editing; without it, the request carries the same fields as a
            // create.
            params.put("ID", dataBean.getID()+"");
        }
        params.put("PID","");
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("MkEditClassActivity",response+" "+params);
                    if (response!=null){
                        JSONObject jsonObject=new JSONObject(response);
                        // The "data" field is toasted for every parsed reply, success or not. A
                        // missing field throws, which shows the save-failed toast instead.
                        ToastUtils.showToast(MkEditClassActivity.this,jsonObject.getString("data"));
                        // Only "200" closes the screen; any other code keeps the form open for
                        // another try.
                        if (jsonObject.getString("errorCode").equals("200")){
                            finish();
                        }
                        else {
                            if (jsonObject.getString("errorCode").equals("404")){
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(MkEditClassActivity.this,"保存失败");
                }
            }

            @Override
            public void onError(String error) {
                // Network errors are only logged, so the form stays open with its input.
                Log.e("TAGresponse",""+error);
            }
        },this);
    }

    private void initView() {
        mLinearParent=findViewById(R.id.linear_parent);
        imgBackTrans=findViewById(R.id.img_back_trans);
        imgHead=findViewById(R.id.img_head);
        etName=findViewById(R.id.et_name);
        etContent=findViewById(R.id.et_content);
        tvSave=findViewById(R.id.tv_save);
        if (dataBean!=null){
            etName.setText(dataBean.getClassName());
            etContent.setText(dataBean.getInt_order()+"");
            //图标
            GlideUtils.loadPic(this,dataBean.getIcon(),imgHead);
            // Keeps the existing icon in the tag so it is sent again on save if no new picture is
            // chosen.
            imgHead.setTag(dataBean.getIcon());
        }
    }


    @Override
    public void onBackPressed() {
        // When the "mainactivity" preference is "1", back closes any running main screen and
        // starts a new one with current=4 before this screen closes.
        if (SPUtils.getPrefString(this, "mainactivity", "").equals("1")) {
            if (NewMainActivity.mainActivity!=null){
            NewMainActivity.mainActivity.finish();
            } Intent intent=new Intent(this, NewMainActivity.class);
            intent.putExtra("current",4);
            startActivity(intent);
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the presenter, so a cancelled pick leaves the image and its
        // tag unchanged.
        if (resultCode== Activity.RESULT_OK){
            mPresenter.onActivityResult(requestCode,data);
        }
    }
}
