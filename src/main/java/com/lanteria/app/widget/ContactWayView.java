/*
 * Shows a row of message, audio and phone buttons that act on a contact identity and phone number
 * set by the owner. The constructor inflates layout_contact_way into this view and binds the click
 * listeners; the owner then calls setmIdentify, setmPhoneNum and invisiableView to set it up for
 * each item. Message and audio taps go through a login check, and phone taps open the system
 * dialer with the stored number.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;

public class ContactWayView extends RelativeLayout implements View.OnClickListener {

    private final Context mContext;
    private ImageView mImgMsg;
    private ImageView mImgAudio;
    private ImageView mImgPhone;

    /**
     * These start empty; the empty string is what audioChat and callPhone check for.
     */
    private String mIdentify = "";
    private String mPhoneNum = "";
    private final View mView;

    private String nickName;

    public ContactWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with this as the root attaches the layout to this view, so mView.findViewById
        // searches the inflated children.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_contact_way, this);
        initViews();
        initListeners();
    }

    public void setmIdentify(String identify) {
        mIdentify = identify;
    }

    public void setmIdentify(String identify, String nickName) {
        mIdentify = identify;
        this.nickName = nickName;
    }

    /**
     * @param mPhoneNum 预留号码
     */
    public void setmPhoneNum(String mPhoneNum) {
        // An empty number hides the phone button; the number is stored either way.
        if (mPhoneNum.equals("")) {
            mImgPhone.setVisibility(GONE);
        } else {
            mImgPhone.setVisibility(VISIBLE);
        }
        this.mPhoneNum = mPhoneNum;
    }

    private void initViews() {
        mImgMsg = (ImageView) mView.findViewById(R.id.img_msg);
        mImgAudio = (ImageView) mView.findViewById(R.id.img_audio);
        mImgPhone = (ImageView) mView.findViewById(R.id.img_phone);

        String phone = "";
        // The audio button starts visible only when the stored "isVideoPhone" preference equals
        // "1"; a missing preference reads as "" and hides it.
        phone = SPUtils.getPrefString(getContext().getApplicationContext(), "isVideoPhone", "");

        if (phone.equals("1")) {
            mImgAudio.setVisibility(VISIBLE);
        } else {
            mImgAudio.setVisibility(GONE);
        }
    }


    private void initListeners() {
        mImgMsg.setOnClickListener(this);
        mImgAudio.setOnClickListener(this);
        mImgPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The message and audio buttons share one handler.
        switch (v.getId()) {
            case R.id.img_msg:
                audioChat();
                break;
            case R.id.img_audio:
                audioChat();
                break;
            case R.id.img_phone:
                callPhone();
                break;
        }
    }


    private void audioChat() {

        // With no stored USER_ID the user is sent to the login screen and the method stops there.
        if (SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "").equals("")) {
            mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
            return;
        }

        if (mIdentify.equals("")) {
            ToastUtils.showToast(mContext, "对方账号不存在");
        }
    }


    private void callPhone() {
        // A null, empty or AppUtils-rejected number gets a toast, and no intent is built.
        if (mPhoneNum == null || mPhoneNum.equals("") || !AppUtils.checkPhoneText(mPhoneNum)) {
            Toast.makeText(mContext, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
            return;
        }
        //原生系统拨打电话界面
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNum));
        // ACTION_DIAL only opens the dialer with the number filled in; FLAG_ACTIVITY_NEW_TASK lets
        // the start work when mContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 设置电话、语音、消息按钮的可见性
     */
    public void invisiableView(int phone, int audio, int msg) {
        // Takes View visibility constants, e.g. (VISIBLE, GONE, VISIBLE); these replace whatever
        // initViews or setmPhoneNum set earlier.
        mImgPhone.setVisibility(phone);
        mImgAudio.setVisibility(audio);
        mImgMsg.setVisibility(msg);
    }
}
