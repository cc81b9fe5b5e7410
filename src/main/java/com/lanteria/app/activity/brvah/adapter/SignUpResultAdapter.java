/*
 * Shows the sign-up entries, each with a name, a time, a phone number, the chosen cost item, a
 * payment state and a nested list of extra answers. Taps on the call, SMS and chat buttons reach
 * the host through BaseQuickAdapter's child-click listener. convert puts the row's split answers
 * into the shared strings field just before it builds a MyRecyclerAdapter, which copies that array
 * reference when it is created. Those two steps must stay in that order or a row would show the
 * previous row's answers.
 */
package com.lanteria.app.activity.brvah.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.activity.fbactivity.SignUpBean;
import com.lanteria.app.utils.GlideUtils;

import java.util.List;

public class SignUpResultAdapter extends BaseQuickAdapter<SignUpBean.DataBean, BaseViewHolder> {
    private Context context;
    private ImageView ivHeadImage;
    private MyRecyclerAdapter myRecyclerAdapter;
    /**
     * Shared scratch field that holds the last non-empty split. It is read only when a
     * MyRecyclerAdapter is constructed.
     */
    String[] strings = {};
    LinearLayoutManager linearManager;
    RecyclerView rvOtherParams;


    public SignUpResultAdapter(List<SignUpBean.DataBean> data, Context context) {
        super(R.layout.sign_up_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignUpBean.DataBean item) {
        helper.addOnClickListener(R.id.tv_call_him).addOnClickListener(R.id.tv_send_phone_msg).addOnClickListener(R.id.tv_send_hx_msg);


        ivHeadImage = helper.getView(R.id.iv_sign_up_head);
        GlideUtils.loadHead(context, item.getHeadimgurl(), ivHeadImage);

        helper.setText(R.id.tv_sign_up_nikename, context.getString(R.string.name) + "：" + item.getNickName());
        // Only the dashes are replaced; the time text is not otherwise reformatted.
        helper.setText(R.id.tv_sign_up_time, item.getPubDate().replace("-", "/"));
        helper.setText(R.id.tv_sign_up_realname, item.getRealName());
        helper.setText(R.id.tv_sign_up_phonenum, context.getString(R.string.phone_client) + item.getMobile());
        helper.setText(R.id.tv_title, item.getCostsName());

        // Each bound row with extra parameters gets a new nested adapter and layout manager. The
        // nested adapter keeps the row's own answers. The split on '|' is escaped because split
        // takes a regex.
        if (!item.getOtherParameter().equals("")) {
            strings = item.getOtherParameter().split("\\|");
            myRecyclerAdapter = new MyRecyclerAdapter();
            linearManager = new LinearLayoutManager(context);
            rvOtherParams = helper.getView(R.id.rv_other_params);


            rvOtherParams.setLayoutManager(linearManager);
            rvOtherParams.setAdapter(myRecyclerAdapter);
        } else {
            // Clearing the adapter stops a recycled row from still showing answers from an earlier
            // row.
            rvOtherParams = helper.getView(R.id.rv_other_params);
            rvOtherParams.setAdapter(null);
        }
        // Values other than "1" and "0" leave the three status views as the recycled row had them.
        if (item.getIsFinished().equals("1")) {
            helper.getView(R.id.tv_yizhifu).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_go_pay).setVisibility(View.GONE);
            helper.getView(R.id.tv_yijieshu).setVisibility(View.GONE);
        } else if (item.getIsFinished().equals("0")) {
            helper.getView(R.id.tv_yizhifu).setVisibility(View.GONE);
            helper.getView(R.id.tv_go_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_yijieshu).setVisibility(View.GONE);
        }
        // The raw amount is set first. If it parses to zero, as "0" or "0.00" do, the label
        // becomes the free text and all three payment views hide. A non-numeric or null amount
        // makes Double.valueOf throw, which is caught, so the raw text and the IsFinished state
        // stay.
        helper.setText(R.id.tv_my_entry_fee, item.getCostsMoney());
        try {
            if (Double.valueOf(item.getCostsMoney()) == 0) {
                helper.setText(R.id.tv_my_entry_fee, "免费");
                helper.getView(R.id.tv_yizhifu).setVisibility(View.GONE);
                helper.getView(R.id.tv_go_pay).setVisibility(View.GONE);
                helper.getView(R.id.tv_yijieshu).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Inflates activity_item for each answer and binds it by position.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyHolder> {
        /** The answers of the row that made this adapter. */
        private final String[] strings = SignUpResultAdapter.this.strings;

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            //布局填充
            View inflate = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.activity_item, parent, false);
            //定义ViewHolder对象
            MyHolder myHolder = new MyHolder(inflate);
            return myHolder;
        }

        @Override
        public void onBindViewHolder(MyRecyclerAdapter.MyHolder holder, int position) {
            // Logs every answer on each bind. strings[position] stays in range because
            // getItemCount returns the same array's length.
            for (int i = 0; i < strings.length; i++) {
                Log.d("hah", strings[i]);
            }
            holder.tvOtherItem.setText(strings[position]);

        }

        @Override
        public int getItemCount() {
            // One row per answer of its own sign-up.
            return strings.length;
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView tvOtherItem;

            public MyHolder(View itemView) {
                super(itemView);
                tvOtherItem = itemView.findViewById(R.id.tv_text);
            }
        }
    }
}
