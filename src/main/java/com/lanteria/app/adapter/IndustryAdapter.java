/*
 * Shows a list of selectable group entries, each a rounded logo with an optional state label.
 * Tapping an entry starts an account lookup for its ID and records the entry in a small saved
 * "recent" list, with one file for each ID value. A successful reply stores the group's account
 * id, group id, API base URL and display flags in shared preferences and in static fields of
 * Constants. It then opens NewMainActivity and finishes the hosting activity. The context given to
 * the constructor must be an Activity, because the success path casts it to one.
 */
package com.lanteria.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.moudel.CitySwitchListBean;
import com.lanteria.app.moudel.UserGroupAccountBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.InputUtil;
import com.lanteria.app.utils.OutputUtil;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.GlideRoundTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row's data is a CitySwitchListBean.DataBean. Clicks on a row go through jumpToNewMain,
 * which calls GetUser_GroupInfo.
 */
public class IndustryAdapter extends BaseQuickAdapter<CitySwitchListBean.DataBean, BaseViewHolder> {
    /**
     * These two view fields are reassigned on every bind, so they only hold the most recently
     * bound row. The click listeners capture the row's item instead of reading these fields.
     */
    private ImageView mImgIndustryBg;
    private TextView mTvEnter;
    /**
     * When this is nonzero, a successful switch also writes "rgcheck" = "4" to preferences.
     */
    private int type;
    /**
     * Set by the duplicate scan in jumpToNewMain.
     */
    private boolean isInTo;
    /**
     * Assigns the inherited mContext field, which the adapter later uses for Glide, preferences,
     * toasts and the Activity cast.
     */
    public IndustryAdapter(int layoutResId, Context mContext, int type) {
        super(layoutResId);
        this.mContext = mContext;
        this.type = type;
    }
    @Override
    protected void convert(BaseViewHolder helper, final CitySwitchListBean.DataBean item) {
        mImgIndustryBg =  helper.getView(R.id.img_industry_bg);
        mTvEnter =  helper.getView(R.id.tv_enter);
        // Loads the entry's app logo with rounded corners of radius 12.
        GlideUtils.transform(mContext, item.getLogo_App(), mImgIndustryBg, true, new GlideRoundTransform(mContext, 12));
        // The label is shown only when the state name is neither null nor empty; otherwise it is
        // removed from layout with GONE.
        if (!TextUtils.isEmpty(item.getState_name())) {
            mTvEnter.setText("" + item.getState_name() + "");
            mTvEnter.setVisibility(View.VISIBLE);
        } else {
            mTvEnter.setVisibility(View.GONE);
        }
        // The logo and the label run the same action, so either one selects the entry.
        mImgIndustryBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToNewMain(item);
            }
        });
        mTvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToNewMain(item);
            }
        });
    }
    /**
     * Sends the network request first, then updates the recent list; the cache step does not wait
     * for or depend on the server reply. The ID picks the file: "1" through "6" each map to their
     * own file, and any other ID reads and writes nothing. A null ID throws NullPointerException
     * at the switch, after the request has already been sent.
     */
    private void jumpToNewMain(CitySwitchListBean.DataBean item) {
        // 需要缓存
        String dataID = item.getID();
        GetUser_GroupInfo(item.getCity_Name(), item.getID());
        CitySwitchListBean cityOne = null;
        switch (dataID) {
            case "1": // 城市
                cityOne = (CitySwitchListBean) new InputUtil().readObjectFromLocal(mContext.getApplicationContext(), "citychangyong.out");
                break;
            case "2": //海外
                cityOne = (CitySwitchListBean) new InputUtil().readObjectFromLocal(mContext.getApplicationContext(), "haiwaichangyong.out");
                break;
            case "3": // 乡镇
                cityOne = (CitySwitchListBean) new InputUtil().readObjectFromLocal(mContext.getApplicationContext(), "xiangzhenchangyong.out");
                break;
            case "4": // 行业
                cityOne = (CitySwitchListBean) new InputUtil().readObjectFromLocal(mContext.getApplicationContext(), "hangyechangyong.out");
                break;
            case "5": // 上协会
                cityOne = (CitySwitchListBean) new InputUtil().readObjectFromLocal(mContext.getApplicationContext(), "shangxiehui.out");
                break;
            case "6": // 园校
                cityOne = (CitySwitchListBean) new InputUtil().readObjectFromLocal(mContext.getApplicationContext(), "yuanxiao.out");
                break;

        }

        // No saved list exists yet, or the read returned null, so a new list is created holding
        // only this item and tagged with errorCode "200".
        if (cityOne == null) {
            CitySwitchListBean rockstarSwitchListBean =new CitySwitchListBean();
            rockstarSwitchListBean.setErrorCode("200");
            List<CitySwitchListBean.DataBean> cr = new ArrayList<>();
            cr.add(item);
            rockstarSwitchListBean.setData(cr);
            switch (dataID) {
                case "1": // 城市
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "citychangyong.out", rockstarSwitchListBean);
                    break;
                case "2": //海外
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "haiwaichangyong.out", rockstarSwitchListBean);
                    break;
                case "3": // 乡镇
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "xiangzhenchangyong.out", rockstarSwitchListBean);
                    break;
                case "4": // 行业
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "hangyechangyong.out", rockstarSwitchListBean);
                    break;
                case "5": // 上协会
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "shangxiehui.out", rockstarSwitchListBean);
                    break;
                case "6": // 园校
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "yuanxiao.out", rockstarSwitchListBean);
                    break;
            }

        } else {
            // 本地去取数据,判断数据,添加数据
            isInTo = false;
            // Entries are matched by City_Name. On a match the method returns at once, so the
            // saved file is left exactly as it was.
            for (int i = 0; i < cityOne.getData().size(); i++) {
                if (cityOne.getData().get(i).getCity_Name().equals(item.getCity_Name())) {
                    isInTo = true;
                    return;
                }
            }
            if (!isInTo) {
                isInTo = false;
                // Appends first, then trims. For example, saved [A, B, C] plus D gives size 4, so
                // A is removed, leaving [B, C, D]. This keeps at most three entries, with the
                // oldest dropped first.
                cityOne.getData().add(item);
                if (cityOne.getData().size() >= 4) {
                    cityOne.getData().remove(0);
                }
            }

            // Writes the updated list back to the same file that was read for this ID.
            switch (dataID) {
                case "1": // 城市
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "citychangyong.out", cityOne);
                    break;
                case "2": //海外
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "haiwaichangyong.out", cityOne);
                    break;
                case "3": // 乡镇
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "xiangzhenchangyong.out", cityOne);
                    break;
                case "4": // 行业
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "hangyechangyong.out", cityOne);
                    break;
                case "5": // 上协会
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "shangxiehui.out", cityOne);
                    break;
                case "6": // 园校
                    new OutputUtil().writeObjectIntoLocal(mContext.getApplicationContext(), "yuanxiao.out", cityOne);
                    break;
            }

        }

    }
    /**
     * Posts OP, ID and lang to the account URL. lang is "zh" when the locale's country is "CN" and
     * "en" otherwise, so a Chinese locale from another region gets "en".
     */
    private void GetUser_GroupInfo(final String cityname, final String id) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> parms = new HashMap<>();
        parms.put("OP", "GetUser_GroupInfo");
        parms.put("ID", id);
        parms.put("lang", "" + (mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        netModel.postNetValue(Constants.AccountURL, parms, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", response);
                try {
                    JSONObject js = new JSONObject(response);
                    // A missing errorCode or data key makes getString throw JSONException, which
                    // the catch below swallows, so nothing is shown. A "404" shows the server's
                    // data text as a toast.
                    if (js.getString("errorCode").equals("404")) {
                        Toast.makeText(mContext, js.getString("data"), Toast.LENGTH_SHORT).show();
                    } else {
                        // ClickName is copied from the "ClickCityName" preference, which is never
                        // written here, so it stays "" unless other code has set it.
                        SPUtils.setPrefString(mContext, "ClickID", id);
                        SPUtils.setPrefString(mContext, "ClickName", SPUtils.getPrefString(mContext, "ClickCityName", ""));
                        Log.e("ClickCityName==", SPUtils.getPrefString(mContext, "ClickName", "")+" "+SPUtils.getPrefString(mContext, "ClickCityName", ""));
                        // The reply is parsed a second time into a bean. Only errorCode "200"
                        // continues; any other code, besides 404, shows the network-check toast.
                        UserGroupAccountBean userGroupAccountBean = new Gson().fromJson(response, UserGroupAccountBean.class);
                        if (userGroupAccountBean != null && userGroupAccountBean.getErrorCode().equals("200")) {
                            SPUtils.setPrefString(mContext.getApplicationContext(), "cityname",cityname);
                            // Only the first element of data is used. An empty array throws
                            // IndexOutOfBoundsException, which is caught, so the switch silently
                            // does not happen.
                            SPUtils.setPrefString(mContext.getApplicationContext(), "ACCOUNT_ID", userGroupAccountBean.getData().get(0).getAccount_id());
                            SPUtils.setPrefString(mContext.getApplicationContext(), "GROUPID", userGroupAccountBean.getData().get(0).getId());
                            SPUtils.setPrefString(mContext.getApplicationContext(), "logoimg", userGroupAccountBean.getData().get(0).getLogo());
                            // Appends a trailing slash, so a domain value "d" is stored as "d/".
                            // The same form is used for Constants.BASE_URL below.
                            SPUtils.setPrefString(mContext.getApplicationContext(), "baseurl", "" + userGroupAccountBean.getData().get(0).getDomain_api() + "/");
                            SPUtils.setPrefString(mContext.getApplicationContext(), "fullname", userGroupAccountBean.getData().get(0).getFullname());
                            SPUtils.setPrefString(mContext.getApplicationContext(), "isshowcityswitch", "0");
                            SPUtils.setPrefString(mContext.getApplicationContext(), "isshowcheckverson", "1");
                            // The city-switch flag is "1" only for ID "1" and "0" for every other
                            // ID.
                            if (id.equals("1")) {
                                SPUtils.setPrefString(mContext.getApplicationContext(), "isshowcityswitchcity", "1");
                            } else {
                                SPUtils.setPrefString(mContext.getApplicationContext(), "isshowcityswitchcity", "0");
                            }

                            // The static fields are updated so code that is already running sees
                            // the new group without reading preferences again.
                            Constants.GROUPID = userGroupAccountBean.getData().get(0).getId();
                            Constants.ACCOUNT_ID = userGroupAccountBean.getData().get(0).getAccount_id();
                            Constants.BASE_URL = "" + userGroupAccountBean.getData().get(0).getDomain_api() + "/";
                            Constants.PRICE_IS_SHOW = "" + userGroupAccountBean.getData().get(0).getIsShowPrice();
                            Log.e("GetUser_GroupInfo", "" + Constants.PRICE_IS_SHOW + "  " + userGroupAccountBean.getData().get(0).getIsShowPrice());
                            // The constructed object is discarded; any effect comes from the
                            // Constants constructor itself.
                            new Constants(Constants.BASE_URL);
                            // A context that is not an Activity throws ClassCastException here.
                            // The catch block swallows it, after the preferences above have
                            // already been written.
                            Activity activity = (Activity) mContext;
                            Intent intent = new Intent(activity, NewMainActivity.class);
                            intent.putExtra("SWICH_CHANNEL", 1);
                            activity.startActivity(intent);
                            // Written after startActivity but before finish, while mContext is
                            // still usable.
                            if(type!=0){
                                SPUtils.setPrefString(mContext, "rgcheck", "4");
                            }
                            activity.finish();
                        } else {

                            Toast.makeText(mContext, "请检查您的网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                // Failures are only logged and shown as the network-check toast; no preference or
                // cache entry is rolled back.
                Log.e("TAGresponse", error);
                Toast.makeText(mContext, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        }, mContext);
    }
    /**
     * Reads Constants.GROUPID and Constants.ACCOUNT_ID as they currently are, so those must
     * already hold the selected group, as GetUser_GroupInfo sets them. PARENT_ID falls back to ""
     * when it is unset.
     */
    private void getMemberID() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> parms = new HashMap<>();
        parms.put("OP", "GetMemberID");
        parms.put("Member_ID_Parent", "" + SPUtils.getPrefString(mContext.getApplicationContext(), "PARENT_ID", ""));
        parms.put("user_Group_ID", Constants.GROUPID);
        parms.put("Account_ID", Constants.ACCOUNT_ID);
        parms.put("lang", "" + (mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        parms.put("APPType", "android");
        parms.put("PlantType", "1");
        netModel.postNetValue(Constants.CHECK_VERSION, parms, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", "复制用户到小平台" + response);
                try {
                    JSONObject js = new JSONObject(response);
                    // Only errorCode "200" is handled; any other code is ignored with no message.
                    if (js.getString("errorCode").equals("200")) {
                        JSONObject json = js.getJSONArray("data").getJSONObject(0);
                        // Member_ID is stored twice: under a per-group key, so group "7" uses
                        // "USER_ID7", and under the plain "USER_ID" key.
                        SPUtils.setPrefString(mContext.getApplicationContext(), "USER_ID" + Constants.GROUPID, json.getString("Member_ID"));
                        SPUtils.setPrefString(mContext.getApplicationContext(), "USER_ID", json.getString("Member_ID"));
                        SPUtils.setPrefString(mContext.getApplicationContext(), "BIT_AUTH", "" + json.getString("bit_auth"));
                        SPUtils.setPrefString(mContext.getApplicationContext(), "headimgurl", "" + json.getString("headimgurl"));
                        SPUtils.setPrefString(mContext.getApplicationContext(), "username", "" + json.getString("NickName"));
                        // Finishes the main activity still held in the static reference, then
                        // starts a fresh one and closes this host, so one main screen remains.
                        if (NewMainActivity.mainActivity != null) {
                            NewMainActivity.mainActivity.finish();
                        }
                        mContext.startActivity(new Intent(mContext, NewMainActivity.class));
                        ((Activity) mContext).finish();

                    }
                } catch (JSONException e) {
                    // Only JSONException is caught here; other runtime exceptions, such as a
                    // failed Activity cast, propagate.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

                // Errors are only logged; the user sees no message.
                Log.e("tag", "" + error);
            }
        }, mContext);
    }

}
