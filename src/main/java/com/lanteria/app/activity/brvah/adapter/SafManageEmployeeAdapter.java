/*
 * Lists employee records with a head image, names and state views, and tap actions for chat,
 * phone, editing and granting goods access. convert attaches fresh click listeners on each bind
 * that capture that row's item. It passes account_id_admin from the constructor to the edit and
 * access screens. Private helpers resize the head-image URL, check login before chat, and check a
 * number before opening the dialer.
 */
package com.lanteria.app.activity.brvah.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.R;
import com.lanteria.app.activity.ManageCheckAccountActivity;
import com.lanteria.app.activity.SafAddEmployeeInfoActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.moudel.ManageEmployeeBean;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;

import java.util.List;

public class SafManageEmployeeAdapter extends BaseQuickAdapter<ManageEmployeeBean.DataBean, BaseViewHolder> {

    private Context context;
    /**
     * Passed unchanged as an extra to both SafAddEmployeeInfoActivity and
     * ManageCheckAccountActivity.
     */
    private String account_id_admin;
    private ImageView imgHead;

    public SafManageEmployeeAdapter(List<ManageEmployeeBean.DataBean> data, Context context, String account_id_admin) {
        super(R.layout.item_manage_employee, data);
        this.context = context;
        this.account_id_admin = account_id_admin;
    }

    @Override
    protected void convert(BaseViewHolder helper, ManageEmployeeBean.DataBean item) {

        imgHead = helper.getView(R.id.img_head);
        GlideUtils.loadHead(context, getImg(item.getHeadimgurl()), imgHead);
        helper.setText(R.id.tv_nickname, item.getNickName());
        helper.setText(R.id.tv_name, item.getRealName());

        // Listeners are replaced on every bind, so a recycled row acts on the item it now shows,
        // not the one it held before.
        helper.getView(R.id.img_message).setOnClickListener(v -> {
            audioChat("" + item.getMember_ID_Parent(), item.getNickName());

        });
        helper.getView(R.id.img_phone).setOnClickListener(v -> {
            callPhone(item.getTel());
        });

        // Any state other than 1 shows the enable button, the stopped label and the cover view;
        // state 1 hides all three.
        if (item.getInt_state() != 1) {
            helper.setVisible(R.id.tv_disable, false);
            helper.setVisible(R.id.tv_enable, true);
            helper.setVisible(R.id.tv_yitingzhi, true);
            helper.setVisible(R.id.view_zhegai_com, true);
        } else {
            helper.setVisible(R.id.tv_enable, false);
            helper.setVisible(R.id.tv_yitingzhi, false);
            helper.setVisible(R.id.view_zhegai_com, false);
        }

        // Runs after both branches, so tv_disable stays hidden whatever the state.
        helper.setVisible(R.id.tv_disable, false);

        helper.getView(R.id.tv_edit).setOnClickListener(v -> {
            context.startActivity(new Intent(context, SafAddEmployeeInfoActivity.class)
                    .putExtra("Member_employee_ID", "" + item.getMember_ID())
                    .putExtra("account_id_admin", account_id_admin)
                    .putExtra("phone", item.getTel()));
        });
        helper.getView(R.id.rl_layout).setOnClickListener(v -> {
        });

        // Opens the check-account screen with type "8" and both ids sent as strings.
        helper.getView(R.id.tv_shouquan_goods).setOnClickListener(v -> {
            context.startActivity(new Intent(context, ManageCheckAccountActivity.class)
                    .putExtra("memberid", "" + item.getMember_ID())
                    .putExtra("Shop_Account_ID", "" + account_id_admin)
                    .putExtra("type", "8")
            );
        });
    }

    /**
     * Unlike the MyFansAdapter version, a URL without '&' comes back unchanged. With an '&',
     * everything after the first one is replaced by fixed 100x100 size parameters. A null imageUrl
     * throws.
     */
    private String getImg(String imageUrl) {

        if (imageUrl.contains("&")) {
            String URL0 = imageUrl.split("\\&")[0];
            return URL0 + "&width=100&height=100";
        } else {
            return imageUrl;
        }

    }

    /**
     * 好友私聊
     */
    private void audioChat(String id, String name) {
        // Without a stored USER_ID the login screen opens, and a signed-in user with an empty
        // target id gets a toast.
        if (SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "").equals("")) {
            mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
        } else {
            if (id.equals("")) {
                ToastUtils.showToast(mContext, "对方账号不存在");
            }

        }

    }

    /**
     * 发送短信
     */
    private void toShortMessage(String phone, String sms_body) {
        // The SMSTO intent is built before the number is checked. A null or empty number only logs
        // and shows a toast, and the intent is not started.
        Uri uri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", sms_body);
        if (phone == null || phone.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(context, "用户预留手机号无效");
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone(String phoneNumber) {
        // 跳转到拨号界面，同时传递电话号码
        if (phoneNumber == null || phoneNumber.equals("")) {
            Toast.makeText(mContext, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
            return;
        }
        // A non-empty number must also pass AppUtils.checkPhoneText. ACTION_DIAL only fills the
        // number into the dialer, so no call permission is needed, and FLAG_ACTIVITY_NEW_TASK lets
        // it start from a non-activity context.
        if (AppUtils.checkPhoneText(phoneNumber)) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phoneNumber));
            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(dialIntent);

        } else {
            Toast.makeText(mContext, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
        }

    }

}
