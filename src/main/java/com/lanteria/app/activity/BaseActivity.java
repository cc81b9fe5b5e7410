package com.lanteria.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the screens of this package that build themselves in steps: onCreate reads the extras
 * in initParms, shows bindView() or else the layout bindLayout() names, then runs initView,
 * setListener and doBusiness. The screen is the click listener of its views, and each click goes
 * to widgetClick.
 */
public abstract class BaseActivity extends com.lanteria.app.base.BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle parms = getIntent().getExtras();
        initParms(parms != null ? parms : new Bundle());
        View view = bindView();
        if (view == null) {
            view = getLayoutInflater().inflate(bindLayout(), null);
        }
        setContentView(view);
        initView(view);
        setListener();
        doBusiness(this);
    }

    public abstract void initParms(Bundle parms);

    public abstract int bindLayout();

    public abstract View bindView();

    public abstract void initView(View view);

    public abstract void setListener();

    public abstract void widgetClick(View v);

    public abstract void doBusiness(Context mContext);

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }
}
