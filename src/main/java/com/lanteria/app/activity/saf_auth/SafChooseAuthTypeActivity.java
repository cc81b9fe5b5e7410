/*
 * Lists the available authorization types as tappable icons. onCreate builds
 * ChooseTypePresenterImpl with this activity as both context and ChooseTypePresenter, then
 * requests the types. The result comes back through updateList, which installs a new adapter over
 * the returned data. Tapping an icon opens SafAuthTypeDetailsActivity through its four-argument
 * start, so that screen opens without the fee panel.
 */
package com.lanteria.app.activity.saf_auth;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetAuthType_v2Bean;
import com.lanteria.app.presenter.ChooseTypePresenter;
import com.lanteria.app.presenter.ChooseTypePresenterImpl;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.StatusBarCompat;

public class SafChooseAuthTypeActivity extends BaseActivity implements View.OnClickListener , ChooseTypePresenter {

    private ImageView mIvBack;
    private RecyclerView mRecyclerAuthType;
    ChooseTypePresenterImpl mChooseTypePresenterImpl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_saf_choose_auth_type);

        initViews();
        initListeners();
        // This activity is passed twice: once as the context and once as the callback that
        // receives updateList.
        mChooseTypePresenterImpl = new ChooseTypePresenterImpl(this,this);
        mChooseTypePresenterImpl.getAuthType_v2();
    }





    private void initListeners() {
        mIvBack.setOnClickListener(this);
    }

    private void initViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mRecyclerAuthType = (RecyclerView) findViewById(R.id.recycler_auth_type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void updateList(GetAuthType_v2Bean bean) {
        // Each call builds a new adapter and layout manager, replacing any list shown before.
        SafChooseAuthTypeActivity.GetAuthType_v2Adapter mGetAuthType_v2Adapter = new SafChooseAuthTypeActivity.GetAuthType_v2Adapter(R.layout.item_choose_auth_type);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        mRecyclerAuthType.setLayoutManager(layout);
        mRecyclerAuthType.setAdapter(mGetAuthType_v2Adapter);
        mGetAuthType_v2Adapter.setNewData(bean.getData());
    }
    class GetAuthType_v2Adapter extends BaseQuickAdapter<GetAuthType_v2Bean.Data, BaseViewHolder>{

        public GetAuthType_v2Adapter(int item_home_list) {
            super(item_home_list);
        }

        @Override
        protected void convert(BaseViewHolder holder, GetAuthType_v2Bean.Data item) {
            GlideUtils.loadPic(SafChooseAuthTypeActivity.this, item.getIcon_logo(), (ImageView) holder.getView(R.id.img_type), true);
            // Only the icon view is clickable, not the whole row.
            holder.getView(R.id.img_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail URL is BASE_URL with the item's relative path appended. The type
                    // and ID numbers are turned into strings with +"".
                    SafAuthTypeDetailsActivity.start(SafChooseAuthTypeActivity.this, item.getInt_type()+"", Constants.BASE_URL +item.getAuthurl(), item.getClass_Name(),item.getID()+"");
                    Log.e("activity==choose",item.getID()+"");
                }
            });
        }
    }
}
