/*
 * Binds one blocked-user row: the avatar, the name, and a switch that blocks or unblocks that user
 * on the server. setData stores the friend's member id. Both request methods send that id together
 * with the signed-in user's id from preferences. The switch flips as soon as it is tapped, and
 * each request's onError flips it back.
 */
package com.lanteria.app.v2.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lemon.view.adapter.BaseViewHolder;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.v2.moudel.MyBlackListInfo;
import com.lanteria.app.widget.EaseSwitchButton;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class MyBlackListHolder extends BaseViewHolder<MyBlackListInfo.DataBean> {


    private ImageView ivHeadImage;//头像
    private TextView tvName;//名称
    private TextView tvRemarkName;//备注名

    EaseSwitchButton easeSwitchButton;

    /**
     * Replaced on every bind from the row's data. Both requests read it at tap time, so they act
     * on the user of the row shown when the switch is tapped.
     */
    private String memberId;//网络参数

    /**
     * Supplied by the adapter through setContext right after construction. Image loading,
     * preferences and request parameters all read it, so it must be set before setData runs or the
     * switch is tapped.
     */
    private Context context;

    public MyBlackListHolder(View itemView) {
        super(itemView);
    }

    public void setContext(Context _context){
        context=_context;
    }

    public MyBlackListHolder(ViewGroup parent, int layoutResId) {
        // The layoutResId argument is ignored, and this row layout is inflated instead.
        super(parent, R.layout.item_my_follow_black_list);
    }

    @Override
    public void setData(MyBlackListInfo.DataBean data) {
        super.setData(data);

        Log.d("进入holder","--->"+data.getHeadimgurl());

        // The avatar loads through the shared Glide helper with the adapter's Context, and the URL
        // is also logged just above.
        GlideUtils.loadHead(context,data.getHeadimgurl(),ivHeadImage);

        tvName.setText(data.getConnect_UserName());
        memberId=data.getMember_Friend_ID();
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();

        ivHeadImage= (ImageView) findViewById(R.id.iv_head_image);
        tvName= (TextView) findViewById(R.id.tv_name_fabulous);
        tvRemarkName= (TextView) findViewById(R.id.tv_remark_name);
        // The cast must match the widget type declared in the layout for this id, or a
        // ClassCastException is thrown here.
        easeSwitchButton= (EaseSwitchButton) findViewById(R.id.switch_notification);


        easeSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("黑名单","---");
                // The switch flips at once, before the server answers. Only onError changes it
                // back. Open means blocked and closed means unblocked.
                if (easeSwitchButton.isSwitchOpen()) {
                    easeSwitchButton.closeSwitch();

                    requestRemoveListCancle();
                } else {
                    easeSwitchButton.openSwitch();

                    requestRemoveList();
                }
            }
        });
    }

    /**
     * 将指定人加入黑名单
     */
    private void requestRemoveList(){

        // Posts to the shared endpoint, where OP selects the server action. Member_ID is the
        // signed-in user's id stored under USER_ID, and it falls back to an empty string when
        // nothing is stored.
        RequestParams params=new RequestParams(context);
        params.put("OP","BlacklistFriend");
        params.put("Member_ID",SPUtils.getPrefString(context,"USER_ID",""));
        params.put("Member_Friend_ID",memberId);

        OkHttpUtils.post()
                .params(params)
                .url(Constants.URL)
                .build()
                .execute(new StatusCallBack() {
                    // Success only logs the returned error code. The switch keeps the state the
                    // tap gave it, whatever code comes back.
                    @Override
                    public void onResponse(Status status, int id) {
                        Log.d("参数",""+status.getErrorCode());
                        Log.d("参数",SPUtils.getPrefString(context,"USER_ID","")+","+memberId);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or parse failure undoes the open, so the switch shows the user
                        // as not blocked again.
                        easeSwitchButton.closeSwitch();
                    }
                });
    }

    /**
     * 取消拉黑指定人
     */
    private void requestRemoveListCancle(){
        RequestParams params=new RequestParams(context);
        params.put("OP","BackListBlock");
        params.put("Member_ID",SPUtils.getPrefString(context,"USER_ID",""));
        params.put("Member_Friend_ID",memberId);
        // Only the unblock request sends this key, with a fixed value of "0".
        params.put("Member_Friend_Request_ID","0");

        OkHttpUtils.post()
                .params(params)
                .url(Constants.URL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onResponse(Status status, int id) {
                        Log.d("参数",""+status.getErrorCode());
                        Log.d("参数",SPUtils.getPrefString(context,"USER_ID","")+","+memberId);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure while unblocking restores the open, blocked state.
                        easeSwitchButton.openSwitch();
                    }
                });
    }

    @Override
    public void onItemViewClick(MyBlackListInfo.DataBean dataBean) {
        super.onItemViewClick(dataBean);
    }
}
