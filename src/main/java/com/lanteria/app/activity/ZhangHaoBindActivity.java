/*
 * Lists the signed-in member's linked third-party accounts and lets each one be unlinked. initData
 * reads USER_ID from preferences and either opens the login screen or posts a GetThreeParts
 * request. Its callback stores the parsed SanFangBean in a field and only then attaches MyAdapter,
 * which reads that same field for its count and its rows. Tapping a row's switch shows a
 * confirmation dialog, whose confirm button posts CancelThreeParts for that row's ID; a reply with
 * ErrorCode "200" removes the entry from the shared list and redraws it. initView has to run
 * before initData and initListener because both use the views it looks up.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.SanFangBean;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.EaseSwitchButton;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhangHaoBindActivity extends BaseActivity {

    private ImageView imgBack;
    private RecyclerView rvShejiaozhanghao;
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_zhang_hao_bind);
        // initView comes first because initListener uses imgBack and the request callback uses the
        // RecyclerView, and both are set there.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        // With no stored ID the login screen is opened and no request is sent, so the list never
        // gets an adapter.
        if (TextUtils.isEmpty(mUserId)) {
            //未登录状态
            NewLoginActivity.startActivity(ZhangHaoBindActivity.this);
        } else {
            //已登录状态
            NetModelImpl netModel = new NetModelImpl();
            Map<String, String> map = new HashMap<String, String>();
            map.put("Member_ID_Parent",""+ SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
            map.put("OP", "GetThreeParts");//    操作（代码和关键词）
            map.put("user_Group_ID", Constants.GROUPID);//为用户组代码
            map.put("Account_ID", Constants.ACCOUNT_ID);//     是站点ID
            map.put("Member_ID", mUserId);//     会员ID
            // PageSize and CurrentIndex are final, so the request always asks for page "1" with
            // "20" per page; no later page is fetched here.
            map.put("PageSize", PageSize + "");//     每页条数
            map.put("CurrentIndex", CurrentIndex + "");//     当前页码
            map.put("APPType", "android");//固定值
            map.put("PlantType", "1");//固定值
            netModel.postNetValue(Constants.USER, map, new NetConnectionBack() {
                @Override
                public void onSuccess(String val) {
                    try {
                        sanFangBean = new Gson().fromJson(val, SanFangBean.class);
                        // An adapter is set only when the reply parses and holds at least one
                        // entry, so MyAdapter never runs before sanFangBean is filled. An empty
                        // result, a parse error or a failed request leaves the list blank.
                        if (sanFangBean != null && sanFangBean.getData().size()>0) {
                            MyAdapter myAdapter = new MyAdapter();
                            rvShejiaozhanghao.setAdapter(myAdapter);
                            rvShejiaozhanghao.setLayoutManager(new LinearLayoutManager(ZhangHaoBindActivity.this));
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String e) {

                }
            },ZhangHaoBindActivity.this);
        }

    }


    /**
     * Written by the GetThreeParts callback and read by MyAdapter on every bind and count;
     * unlinking removes entries from its data list in place.
     */
    SanFangBean sanFangBean;
    private final int PageSize = 20;
    private final int CurrentIndex = 1;

    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated with the parent passed but not attached, so the RecyclerView adds
            // them itself.
            View view = LayoutInflater.from(ZhangHaoBindActivity.this).inflate(R.layout.item_zhanghaoshejiao, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            List<SanFangBean.DataBean> data = sanFangBean.getData();
            // int_type values 1 to 5 pick the platform label, with the nickname in brackets; any
            // other value sets no text on tvName.
            int int_type = data.get(position).getInt_type();
            // Held by the switch listener below, so the dialog acts on this entry rather than on
            // whatever later sits at position.
            SanFangBean.DataBean item = data.get(position);
            if (int_type == 1) {
                viewHolder.tvName.setText("腾讯QQ(" + data.get(position).getNickName() + ")");
            } else if (int_type == 2) {
                viewHolder.tvName.setText(getResources().getText(R.string.wechat) + "(" + data.get(position).getNickName() + ")");
            } else if (int_type == 3) {
                viewHolder.tvName.setText("腾讯微博(" + data.get(position).getNickName() + ")");
            } else if (int_type == 4) {
                viewHolder.tvName.setText("Facebook(" + data.get(position).getNickName() + ")");
            } else if (int_type == 5) {
                viewHolder.tvName.setText("Twitter(" + data.get(position).getNickName() + ")");
            }

            //点击switch按钮
            viewHolder.switch_notification.setOnClickListener(view-> {
                // Login is checked again at tap time through UserInfoUtils, not through the
                // mUserId read in initData.
                if (UserInfoUtils.isNoLogin(ZhangHaoBindActivity.this)) {
                    //未登录状态
                    NewLoginActivity.startActivity(ZhangHaoBindActivity.this);
                } else {
                    //弹出确认对话框
                    Dialog dialog = new Dialog(ZhangHaoBindActivity.this);
                    dialog.setCancelable(false);                    //监听返回键处理
                    dialog.setCanceledOnTouchOutside(false);        //设置点击屏幕Dialog不消失
                    Window window = dialog.getWindow();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);   // 去掉标题(否则会占部分空间)
                    window.setContentView(R.layout.dialog_update);    //设置弹出框加载的布局
                    View mTvConfirm = window.findViewById(R.id.tv_confirm);
                    View mTvCancel = window.findViewById(R.id.tv_cancel);
                    TextView tv_hint = window.findViewById(R.id.tv_hint);
                    // The prompt wraps the row's current label, that is the platform name and
                    // nickname, between two string resources.
                    tv_hint.setText(getResources().getText(R.string.quedingbangding) + viewHolder.tvName.getText().toString() + getResources().getString(R.string.zhanghaoma));
                    dialog.show();
                    //确认
                    mTvConfirm.setOnClickListener(x-> {
                        // The dialog closes at once; the outcome shows only as the row
                        // disappearing or staying.
                        dialog.dismiss();
                        NetModelImpl netModel = new NetModelImpl();
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("OP", "CancelThreeParts");//    操作（代码和关键词）
                        map.put("user_Group_ID", Constants.GROUPID);//为用户组代码
                        map.put("Account_ID", Constants.ACCOUNT_ID);//     是站点ID
                        map.put("Member_ID",  mUserId);//     会员ID
                        // This is the entry captured when the row was bound. It is removed by
                        // identity, so a shortened list does not change which entry goes.
                        map.put("ID",  item.getID()+"");
                        map.put("APPType", "android");//固定值
                        map.put("PlantType", "1");//固定值
                        netModel.postNetValue(Constants.USER, map, new NetConnectionBack() {
                            @Override
                            public void onSuccess(String val) {
                                try {
                                    Status status = new Gson().fromJson(val, Status.class);
                                    // Only an ErrorCode equal to the string "200" counts as
                                    // success; any other reply keeps the row.
                                    if (status!= null && status.getErrorCode().equals("200")) {
                                        //删除本地数据
                                        sanFangBean.getData().remove(item);
                                        // The whole list is rebound because removing an entry
                                        // shifts every later position.
                                        notifyDataSetChanged();
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(String e) {
                                // A failed request is only logged, and the row stays in the list.
                                Log.e("TAG", e);
                            }
                        },ZhangHaoBindActivity.this);

                    });
                    //取消
                    mTvCancel.setOnClickListener(x-> {
                        // Because the dialog ignores the back key and outside touches, this button
                        // and confirm are the only ways to close it.
                        dialog.dismiss();
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared bean directly; the adapter exists only after that bean was set with
            // data.
            return sanFangBean.getData().size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            private final EaseSwitchButton switch_notification;
            private final TextView tvName;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                this.switch_notification = itemView.findViewById(R.id.switch_notification);
                this.tvName = itemView.findViewById(R.id.tv_name);
            }
        }
    }

    private void initListener() {
        // Back closes the activity without setting any result.
        imgBack.setOnClickListener(v -> {
            finish();
        });
    }


    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        rvShejiaozhanghao = (RecyclerView) findViewById(R.id.rv_shejiaozhanghao);
    }
}
