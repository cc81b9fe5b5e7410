/*
 * Shows sign-up records, each with profile data, the activity's times, address and fee, a payment
 * state, and a nested list of extra answers. convert first sets the payment views from IsFinished
 * and then overrides them with the ended view once the deadline has passed, so the order of those
 * two blocks matters. The answers come from a '|'-separated string and feed a new
 * MyRecyclerAdapter for each bound row. Tapping the address opens GDNavigationActivity with the
 * row's coordinates.
 */
package com.lanteria.app.activity.brvah.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.lanteria.app.activity.GDNavigationActivity;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.v2.moudel.MySignUpInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MySignUpAdapter extends BaseQuickAdapter<MySignUpInfo.DataBean, BaseViewHolder> {
    private Context context;
    private ImageView ivHeadImage;
    private RecyclerView recyclerView;
    /**
     * This field and others are overwritten on every convert call, so they hold only the last
     * bound row's values.
     */
    private MyRecyclerAdapter myRecyclerAdapterl;
    private String[] others;


    public MySignUpAdapter(List<MySignUpInfo.DataBean> data, Context context) {
        super(R.layout.activity_sign_up_item, data);
        this.context = context;
        Log.d("长度", "" + data.size());
    }

    @Override
    protected void convert(BaseViewHolder helper, MySignUpInfo.DataBean item) {
        // Both the whole card and the pay button go to the host's item-child-click listener, which
        // tells them apart by view id.
        helper.addOnClickListener(R.id.linear_signup_item).addOnClickListener(R.id.tv_go_pay);


        ivHeadImage = helper.getView(R.id.iv_my_sign_up_head);
        GlideUtils.loadHead(context, item.getHeadimgurl(), ivHeadImage);

        helper.setText(R.id.tv_my_sign_up_nikename, item.getRealName());
        String title = item.getTitle();
        helper.setText(R.id.tv_my_signup_act_name, title);
        // Dashes in PubDate become slashes before TimeFormatUtils formats the value.
        helper.setText(R.id.tv_my_sign_up_time, TimeFormatUtils.getDate(context, item.getPubDate().replace("-", "/")));
        helper.setText(R.id.tv_my_signup_write_name, "姓名：" + item.getNickName());
        helper.setText(R.id.tv_my_signup_write_phone, "手机号：" + item.getMobile());
        helper.setText(R.id.tv_my_signup_startendtime, item.getPubDate_AD_begin());
        helper.setText(R.id.tv_my_signup_endtime, item.getPubDate_AD_last());
        helper.setText(R.id.tv_address, item.getAddress());
        helper.setText(R.id.tv_my_entry_fee, item.getCostsMoney());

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

        // The deadline must use the yyyy/MM/dd HH:mm:ss form. Any other form makes parse throw
        // ParseException, which is only logged, so the IsFinished state stays. A deadline earlier
        // than now swaps all payment views for the ended view, whatever IsFinished says.
        SimpleDateFormat originFormat = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm:ss");
        try {
            String time_last = item.getPubDate_AD_last();
            // 转报名截止时间
            Date lastTime = originFormat.parse(time_last);
            Date date = new Date();
            if (lastTime.getTime() < date.getTime()) {
                helper.getView(R.id.tv_yizhifu).setVisibility(View.GONE);
                helper.getView(R.id.tv_go_pay).setVisibility(View.GONE);
                helper.getView(R.id.tv_yijieshu).setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An empty string gives no answers and a string without '|' gives one. "a|b|c" gives
        // three, and trailing empty parts such as in "a|b|" are dropped by split. otherParameter
        // must not be null.
        String otherParameter = item.getOtherParameter();
        others = new String[0];
        if (!otherParameter.equals("")) {
            if (!otherParameter.contains("|")) {
                others = new String[]{
                        otherParameter
                };
            } else {
                others = otherParameter.split("\\|");
            }
        }
        recyclerView = helper.getView(R.id.rv_signup_other_params);
        //布局管理器
        LinearLayoutManager layout = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layout);


        // The nested adapter keeps its own copy of this row's others array and reads it each
        // time it binds or counts.
        myRecyclerAdapterl = new MyRecyclerAdapter(others);
        recyclerView.setAdapter(myRecyclerAdapterl);

        // Coordinates are sent as strings, and the fixed prefix "位置: " is removed from the address
        // text before it is passed.
        helper.getView(R.id.tv_address).setOnClickListener(v -> mContext.startActivity(new Intent(context, GDNavigationActivity.class)
                .putExtra(GDNavigationActivity.ADDRESS_X, "" + item.getAddress_X())
                .putExtra(GDNavigationActivity.ADDRESS_Y, "" + item.getAddress_Y())
                .putExtra(GDNavigationActivity.ADDRESS_INFO, "" + item.getAddress().replace("位置: ", ""))));
    }


    /**
     * Shows one item_text_only row per answer string, in array order.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {
        private final String[] others;

        MyRecyclerAdapter(String[] others) {
            this.others = others;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //相当于getView
            View inflate = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_text_only, parent, false);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // position stays within 0 to others.length - 1 because getItemCount returns that
            // array's length.
            holder.tvSignUpText.setText(others[position]);
        }

        @Override
        public int getItemCount() {
            return others.length;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvSignUpText;

            public MyViewHolder(View itemView) {
                super(itemView);

                tvSignUpText = itemView.findViewById(R.id.tv_my_signup_text);
            }
        }
    }
}
