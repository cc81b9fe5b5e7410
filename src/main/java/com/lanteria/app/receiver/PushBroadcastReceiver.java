/*
 * Turns JPush broadcasts into app behaviour: registration and custom-message broadcasts are only
 * logged, while notification broadcasts are routed to screens. Every JPush path reads the same
 * JSON string from the "cn.jpush.android.EXTRA" bundle key and branches on its "SendType" field.
 * When a notification arrives, an AnyEventType("jiguang", true) is posted on the default EventBus
 * and trip types 41 to 44 open the trip list straight away. When the user taps a notification,
 * toActivity maps many more SendType codes to activities and passes ids from the JSON or from
 * SPUtils preferences as extras. A malformed payload ends in a caught JSONException and no screen
 * opens.
 */
package com.lanteria.app.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.helper.Logger;

import com.lanteria.app.AnyEventType;
import com.lanteria.app.activity.AuditingActivity;
import com.lanteria.app.activity.LikeMePeopleActivity;
import com.lanteria.app.activity.MakerApplyProductActivity;
import com.lanteria.app.activity.ManageCheckAccountActivity;
import com.lanteria.app.activity.MessageListActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.ResumerListActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.carpool.HistoryCarPoolActivity;
import com.lanteria.app.activity.carpool.MyTripListActivity;
import com.lanteria.app.activity.enterpriseactivity.AuthInfoActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.newratail.GroupPurchaseOrderDetailActivity;
import com.lanteria.app.activity.shop.BusinessOrderDetailActivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.activity.shop.ShopOrderDetailActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android calls onReceive with a new intent on each delivery; the NotificationManager is the only
 * field it fills, and it keeps it for the life of this receiver object.
 */
public class PushBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "PushBroadcastReceiver";
    /**
     * Looked up from the first context passed to onReceive and reused on later calls to the same
     * instance.
     */
    private NotificationManager notificationManager;
    private String mChannelOneId;
    private boolean flagOne = true;
    private List<String> mCchannelTwo = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Lazy lookup, so the system service is fetched at most once per receiver instance.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Extras carry the JPush payload; every branch that routes or logs the payload reads it
        // from this bundle.
        Bundle bundle = intent.getExtras();
        // Registration and custom-message broadcasts only write a log line and start nothing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.e(TAG, "onReceive: JPush用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.e(TAG, "onReceive: 接收自定义消息");

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.e(TAG, "onReceive: 通知");
            // Posted before the JSON is parsed, so subscribers hear of every arriving notification
            // even when routing below fails or the type is not a trip type.
            EventBus.getDefault().post(new AnyEventType("jiguang", true));
            toActivity1(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // Only a tapped notification goes through the full SendType table; an arriving one
            // uses the shorter toActivity1 table.
            toActivity(context, bundle);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            // The rich-push callback logs the raw extra and then routes it like an arriving
            // notification.
            Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            toActivity1(context, bundle);
        }
    }

    /**
     * Parses the extra JSON, reads SendType as a string and starts at most one activity for it.
     * Each launch carries FLAG_ACTIVITY_NEW_TASK because the context here is not an activity. A
     * SendType with no matching case starts nothing.
     */
    private void toActivity(Context context, Bundle bundle) {
        String result = bundle.getString("cn.jpush.android.EXTRA");
        try {
            JSONObject json = new JSONObject(result);
            Intent intent = null;
            Log.e(TAG, json.toString() + "\t" + result);
            // A payload without a "SendType" key throws here, and the catch at the end skips all
            // routing.
            String type = json.getString("SendType");
            // Codes are compared as strings, so a numeric 41 and a string "41" both match once
            // getString has turned the value into text.
            switch (type) {
                case "20": // 文章
                case "21": // 问答
                    // Articles and Q&A both open the same content screen, keyed by the "data"
                    // field.
                    ContentNewActivity.startContentNewActivity(context, "" + json.getString("data"), Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case "22": // 粉丝列表
                    intent = new Intent(context, MyFansActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The fans list needs both the account id and the user group id from the
                    // payload; a missing key throws and no screen opens.
                    intent.putExtra("Account_ID", "" + json.getString("Account_ID"));
                    intent.putExtra("user_Group_ID", "" + json.getString("user_Group_ID"));
                    context.startActivity(intent);
                    break;
                case "25":
                    // url + id
                    String url = "http://" + json.getString("url");
                    Intent intent1 = new Intent(context,
                            ShopGoodsWebActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("GOODS_SHOP_URL", "" + url)
                            .putExtra("AD_ARTICLE_ID",
                                    "" + json.getString("data"))
                            .putExtra("WEB_TITLE", "");
                    context.startActivity(intent1);
                    break;
                case "26":
                    // 公司信息审核不通过
                    intent = new Intent(context, AuditingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                case "28":// 公司信息认证失败
                    intent = new Intent(context, AuthInfoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                case "29": // 简历认证
                    intent = new Intent(context, ResumerListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                case "30":
                    // The check runs on the raw JSON text, not on the parsed keys. If "SubType"
                    // appears only inside a value, getString on the next line throws and nothing
                    // opens.
                    if (result.contains("SubType")) {
                        if (json.getString("SubType").equals("1")) {
                            Intent intent2 = new Intent(context, LikeMePeopleActivity.class);
                            // SubType "1" opens the list of people who liked the current user,
                            // identified by the USER_ID kept in preferences (empty string if none
                            // is stored).
                            intent2.putExtra("USER_ID", "" + SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", ""));
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent2);
                        } else {
                            intent = new Intent(context, PersonalDetailsActivity.class);
                            intent.putExtra("memberid", "" + json.getString("data"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }else {
                        intent = new Intent(context, PersonalDetailsActivity.class);
                        intent.putExtra("memberid", "" + json.getString("data"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
                case "40": // 名人堂审核通过
                    // The "rgcheck" preference is set to "1" before the main screen opens, so the
                    // main screen can read the approved state when it starts.
                    SPUtils.setPrefString(context, "rgcheck", "1");
                    Intent intent2 = new Intent(context, NewMainActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                    break;
                case "41": // 预约车主
                case "42": // 预约乘客
                case "43": // 确定出行
                case "44": // 取消出行
                    // Codes 41 to 44 share the trip list; 45 and 46 below open trip history
                    // instead.
                    Intent intent3 = new Intent(context, MyTripListActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent3);
                    break;
                case "45": // 拼车成功
                case "46": // 拼车拒绝
                    Intent intent4 = new Intent(context, HistoryCarPoolActivity.class);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent4);
                    break;
                case "51":
                    // If no current account has been stored, 0 is passed.
                    int Account_ID_Current = SPUtils.getPrefInt(context, "Account_ID_Current", 0);
                    Intent intent6 = new Intent(context, GroupPurchaseOrderDetailActivity.class);
                    intent6.putExtra("Account_ID_Current", Account_ID_Current);
                    // Code 51 passes the payload id as "OrderNm_ID", while 52 to 54 pass it as
                    // "ID" to the same detail screen, so the screen must tell the two keys apart.
                    intent6.putExtra("OrderNm_ID", "" + json.getString("data"));
                    intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent6);
                    break;
                case "52":
                    int Account_ID_Current1 = SPUtils.getPrefInt(context, "Account_ID_Current", 0);
                    Intent i = new Intent(context, GroupPurchaseOrderDetailActivity.class);
                    i.putExtra("Account_ID_Current", Account_ID_Current1);
                    i.putExtra("ID", "" + json.getString("data"));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    break;
                case "53":
                    int Account_ID_Current2 = SPUtils.getPrefInt(context, "Account_ID_Current", 0);
                    Intent i2 = new Intent(context, GroupPurchaseOrderDetailActivity.class);
                    i2.putExtra("Account_ID_Current", Account_ID_Current2);
                    i2.putExtra("ID", "" + json.getString("data"));
                    i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i2);
                    break;
                case "54":
                    int Account_ID_Current3 = SPUtils.getPrefInt(context, "Account_ID_Current", 0);
                    Intent i3 = new Intent(context, GroupPurchaseOrderDetailActivity.class);
                    i3.putExtra("Account_ID_Current", Account_ID_Current3);
                    i3.putExtra("ID", "" + json.getString("data"));
                    i3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i3);
                    break;
                case "71":  //订单消息 普通订单
                    Intent intent7 = new Intent(context, BusinessOrderDetailActivity.class);
                    intent7.putExtra("orderID", "" + json.getString("data"));
                    intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent7);
                    break;
                case "72":  //好享购订单
                    context.startActivity(new Intent(context, ShopOrderDetailActivity.class)
                            .putExtra("orderID", "" + json.getString("data")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case "74": //跳转到店铺
                    // The shop screen's own start helper receives the shop id from "data", null
                    // for its third argument and the new-task flag.
                    ShopDetailActivity.start(context, json.getString("data"), null, Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case "80": //供应商审核通过
                    intent = new Intent(context, ManageCheckAccountActivity.class);

                    // The supplier's "Member_ID" from the payload is passed on under the extra
                    // name "memberid".
                    intent.putExtra("memberid", "" + json.getString("Member_ID"));
                    intent.putExtra("Shop_Account_ID", "" + json.getString("Shop_Account_ID"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                case "81": //添加商品
                case "82": //更新商品
                    intent = new Intent(context, MakerApplyProductActivity.class);
                    intent.putExtra("Shop_Account_ID", "" + json.getString("Shop_Account_ID"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                // "-1" falls back to the general message list.
                case "-1":
                    intent = new Intent(context, MessageListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles arriving notifications and rich-push callbacks, and acts only on trip codes 41 to 44
     * by opening the trip list without waiting for a tap. Other codes pass through without effect.
     */
    private void toActivity1(Context context, Bundle bundle) {
        String result = bundle.getString("cn.jpush.android.EXTRA");
        try {
            JSONObject json = new JSONObject(result);
            Log.e(TAG, json.toString() + "\t" + result);
            String type = json.getString("SendType");
            // No default case, so every other SendType is ignored when a notification arrives.
            switch (type) {
                case "41":
                case "42":
                case "43":
                case "44":
                    Intent intent3 = new Intent(context, MyTripListActivity.class);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent3);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // 自定义消息 不会被sdk内部消费，只有应用自身展示消息内容。
    private void processCustomMessage(Context context, Bundle bundle) {
        bundle.toString();
        // Reads the title, message, notification type and content type of a custom message from
        // the bundle and only logs them; nothing is shown or started.
        String title = bundle.getString("cn.jpush.android.TITLE"); // 接受主服务器推送过来的数据
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String notifitype = bundle.getString("cn.jpush.android.NOTIFICATION_TYPE");
        String contenttype = bundle.getString("cn.jpush.android.CONTENT_TYPE");
        Log.e(TAG, "processCustomMessage: " + "title__" + title + "__" + "message__" + message + "__" + "notitype__" + notifitype + "__" + "contenttype__" + contenttype);

    }

    // 极光收到消息后展示在通知栏的消息
    private void processCustomNotification(Context context, Bundle bundle) {
        // Routes the extra JSON by SendType like toActivity, but only codes 20 and 21 open a
        // screen; 22 is matched and does nothing.
        bundle.toString();
        String extrs = bundle.getString("cn.jpush.android.EXTRA");
        try {
            JSONObject json = new JSONObject(extrs);
            new Intent();
            String type = json.getString("SendType");
            switch (type) {
                case "20":
                case "21":
                    ContentNewActivity.startContentNewActivity(context, "" + json.getString("data"), Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                case "22":
                    break;

            }

            // A payload without "url" throws here after any routing above has already happened.
            String img = json.getString("url");
            img.replace("\\","");
            Log.e(TAG, "processCustomNotification: _______________" +img);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sits outside the try, so the raw extra is logged even when parsing or the url lookup
        // failed.
        Log.e(TAG, "processCustomNotifation: " + extrs);


    }

    /**
     * Takes the part of the data before the first '|' and, from that, the part before the first
     * '&'. For example "a&b|c" gives "a&b", then "a". An empty string gives back an empty string.
     */
    private String getVideoImg(String data) {
        // The bar is escaped because split takes a regular expression, and an unescaped '|' would
        // split between every character.
        String[] datas = data.split("\\|");
        String[] d = datas[0].split("&");
        return d[0];
    }


}
