/*
 * Shows one sign-up entry from sign_up_layout: avatar, nickname, formatted date, real name, phone
 * number and a nested list of extra fields, plus buttons to dial or text the person.
 * onInitializeView finds the views and wires the buttons; setData fills them and stores the phone
 * number the buttons use. The inner MyRecyclerAdapter reads the holder's strings array, which
 * setData refills by splitting the extra fields before attaching a fresh adapter. setContext must
 * be called before setData, because image loading, date formatting, resource strings and the
 * intents all use that context.
 */
package com.lanteria.app.activity.fbactivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lemon.view.adapter.BaseViewHolder;

import com.lanteria.app.R;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.TimeFormatUtils;

public class SignUpHolder extends BaseViewHolder<SignUpBean.DataBean> {
    /**
     * Set by setContext, not by the constructors; null until then.
     */
    private Context context;
    ImageView ivSignUpHead;
    TextView tvSignUpNikename;
    TextView tvSignUpTime;
    TextView tvSignUpRealname;
    TextView tvSignUpPhonenum;
    TextView tvCallHim;
    TextView tvSendPhoneMsg;
    TextView tvSendHxMsg;
    private String phoneNum;
    private String memberId;
    /**
     * Empty at start, so the inner adapter shows no rows before any data is bound.
     */
    String[] strings = {};
    private MyRecyclerAdapter myRecyclerAdapter;
    LinearLayoutManager linearManager;
    RecyclerView rvOtherParams;
    private String nickName;

    public SignUpHolder(ViewGroup parent, int itemViewType) {
        super(parent, R.layout.sign_up_layout);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public SignUpHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(SignUpBean.DataBean data) {
        super.setData(data);
        GlideUtils.loadHead(context, data.getHeadimgurl(), ivSignUpHead);
        GlideUtils.loadHead(context, data.getHeadimgurl(), ivSignUpHead);
        tvSignUpNikename.setText(data.getNickName());//名字
        // Dashes become slashes before formatting, so a value like yyyy-MM-dd reaches
        // TimeFormatUtils as yyyy/MM/dd.
        tvSignUpTime.setText(TimeFormatUtils.getDate(context, data.getPubDate().replace("-", "/")));
        tvSignUpRealname.setText(context.getString(R.string.name) + "：" + data.getRealName());
        tvSignUpPhonenum.setText(context.getString(R.string.phone_client) + data.getMobile());
        // The pipe is escaped because split takes a regex. "a|b|c" yields three rows, and trailing
        // empty parts are dropped, so "a|b|" yields two.
        strings = data.getOtherParameter().split("\\|");
        // A new adapter per bind, so a recycled holder lists the current entry's fields, not the
        // previous one's.
        myRecyclerAdapter = new MyRecyclerAdapter();
        linearManager = new LinearLayoutManager(context);
        rvOtherParams.setLayoutManager(linearManager);
        rvOtherParams.setAdapter(myRecyclerAdapter);
        Log.d("数组", "" + strings.length);
        // Kept for call and sendMsg; concatenating with "" turns a null mobile into the text
        // "null".
        phoneNum = "" + data.getMobile();
        memberId = data.getMember_ID();
        nickName = data.getNickName();
        Log.d("数组", "" + data.getMobile());
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        ivSignUpHead = (ImageView) findViewById(R.id.iv_sign_up_head);
        tvSignUpNikename = (TextView) findViewById(R.id.tv_sign_up_nikename);
        tvSignUpTime = (TextView) findViewById(R.id.tv_sign_up_time);
        tvSignUpRealname = (TextView) findViewById(R.id.tv_sign_up_realname);
        tvSignUpPhonenum = (TextView) findViewById(R.id.tv_sign_up_phonenum);
        tvCallHim = (TextView) findViewById(R.id.tv_call_him);
        tvSendPhoneMsg = (TextView) findViewById(R.id.tv_send_phone_msg);
        tvSendHxMsg = (TextView) findViewById(R.id.tv_send_hx_msg);
        rvOtherParams = (RecyclerView) findViewById(R.id.rv_other_params);
        tvCallHim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("电话", "" + phoneNum);
                call();
            }
        });
        tvSendPhoneMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("发消息", "" + phoneNum);
                sendMsg();
            }
        });
        tvSendHxMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void call() {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        // NEW_TASK lets startActivity work when the stored context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        this.context.startActivity(intent);
    }

    /**
     * 发送短信
     */
    private void sendMsg() {
        // The smsto: URI makes ACTION_VIEW open a messaging app with the recipient set to
        // phoneNum.
        Uri smsToUri = Uri.parse("smsto:" + phoneNum);
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        context.startActivity(intent);
    }

    @Override
    public void onItemViewClick(SignUpBean.DataBean data) {
        super.onItemViewClick(data);
        Log.d("点击..","-->");
    }

    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyHolder> {

        @Override
        public MyRecyclerAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_item, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {
            for (int i = 0; i < strings.length; i++) {
                Log.d("hah", strings[i]);
            }
            // position stays below strings.length because getItemCount returns that length; the
            // loop above only logs.
            holder.tvOtherItem.setText(strings[position]);
        }

        @Override
        public int getItemCount() {
            return strings.length;
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView tvOtherItem;

            public MyHolder(View itemView) {
                super(itemView);
                tvOtherItem = (TextView) itemView.findViewById(R.id.tv_text);
            }


        }

    }

}
