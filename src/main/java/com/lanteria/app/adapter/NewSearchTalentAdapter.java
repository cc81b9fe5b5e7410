/*
 * Binds people search results to list rows, showing the avatar, name, an optional job line, a
 * verification icon with a class name, and a follow button whose label and colours follow the
 * item's attention flag. Tapping the row opens that person's details screen. Tapping the button
 * opens the login screen when no USER_ID is stored. Otherwise it posts an add or delete attention
 * request, and on errorCode "200" it flips the item's flag and repaints the rows.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.moudel.ConcernSearchBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSearchTalentAdapter extends BaseMultiItemQuickAdapter<ConcernSearchBean.Data, BaseViewHolder> {
    /**
     * Only read in convert; when false, the follow button is hidden before the own-profile check
     * below runs.
     */
    private boolean mIsVisible = true;

    /**
     * Only item type 0 gets a layout, so every item in the list must report type 0 to be bound
     * with recycler_item_concern_result.
     */
    public NewSearchTalentAdapter(List data) {
        super(data);
        addItemType(0, R.layout.recycler_item_concern_result);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConcernSearchBean.Data item) {
        GlideUtils.loadHead(mContext, item.getHeadimgurl(), (ImageView) helper.getView(R.id.iv_head_image));
        helper.setText(R.id.tv_name_fabulous, item.getRealName());
        // Null and empty job text both hide the intro line; rows are recycled, so the other branch
        // must turn it back on.
        if (item.getJob_business() == null || item.getJob_business().equals("")) {
            helper.setVisible(R.id.tv_person_intro, false);
        } else {
            helper.setVisible(R.id.tv_person_intro, true);
            helper.setText(R.id.tv_person_intro, "" + item.getJob_business());
        }

        helper.setVisible(R.id.tv_concern, true);
        Log.e("att", item.getRealName() + "\t" + item.getIsAttention());
        if (mIsVisible) {
            helper.setVisible(R.id.tv_concern, true);
            // Any positive flag counts as followed; zero or a negative value shows the add label.
            if (item.getIsAttention() > 0) {
                helper.setText(R.id.tv_concern, "已关注");
                helper.setTextColor(R.id.tv_concern, mContext.getResources().getColor(R.color.gray));
                helper.setBackgroundRes(R.id.tv_concern, R.drawable.btn_shapeff1);
            } else {
                helper.setText(R.id.tv_concern, "+关注");
                helper.setTextColor(R.id.tv_concern, mContext.getResources().getColor(R.color.titlebackground));
                helper.setBackgroundRes(R.id.tv_concern, R.drawable.btn_shapeee);
            }
        } else {
            helper.setVisible(R.id.tv_concern, false);
        }
        // Runs after the mIsVisible branch, so its result is the visibility the button ends with:
        // hidden only when the item's ID as a string equals the stored USER_ID, e.g. ID 42 against
        // a stored "42".
        if ((item.getID() + "").equals(SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""))) {
            helper.setVisible(R.id.tv_concern, false);
        } else {
            helper.setVisible(R.id.tv_concern, true);
        }

        // Only "1" shows the icon, and the class name also needs a non-empty value; both views are
        // hidden again for other rows because views are reused.
        if (item.getBit_auth().equals("1")) {
            helper.setVisible(R.id.img_vip, true);
            GlideUtils.loadPic(mContext, item.getIcon(), (ImageView) helper.getView(R.id.img_vip));
            if (!item.getClass_Name().equals("")) {
                helper.setText(R.id.tv_class_name, item.getClass_Name());
                helper.setVisible(R.id.tv_class_name, true);
            } else {
                helper.setVisible(R.id.tv_class_name, false);
            }

        } else {
            helper.setVisible(R.id.img_vip, false);
            helper.setVisible(R.id.tv_class_name, false);
        }


        helper.setOnClickListener(R.id.linear_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(new Intent(mContext, PersonalDetailsActivity.class));
                // The ID goes out as a string extra under memberid, which the details screen is
                // started with.
                mIntent.putExtra("memberid", "" + item.getID());
                mContext.startActivity(mIntent);
            }
        });

        helper.setOnClickListener(R.id.tv_concern, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Map<String, String> map = new HashMap<>();
                // The request kind follows the flag at tap time: 0 adds and also sends the stored
                // username as Name, while any other value deletes.
                if (item.getIsAttention() == 0) {
                    map.put("Name", SPUtils.getPrefString(mContext.getApplicationContext(), "username", ""));
                    map.put("OP", "AddAttention");
                } else {
                    map.put("OP", "DelAttention");
                }
                map.put("Member_ID_Friend", "" + item.getID());
                map.put("user_Group_ID", Constants.GROUPID);
                map.put("Account_ID", Constants.ACCOUNT_ID);
                map.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
                // Only the country code is checked: a CN locale sends zh, and every other country,
                // including an empty one, sends en.
                map.put("lang", "" + (mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
                map.put("APPType", "android");
                map.put("PlantType", "1");
                // An empty stored USER_ID means no login, so the built map is dropped and the
                // login screen opens instead of a request being posted.
                if (SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "").equals("")) {
                    mContext.startActivity(new Intent(mContext, NewLoginActivity.class));
                } else {
                    OkHttpUtils.post().url(Constants.CONCERN).params(map).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // A network failure only shows a toast; the flag and the button stay
                            // as they were.
                            ToastUtils.showToast(mContext, "请求失败，请重试");
                        }

                        @Override
                        public void onResponse(String s, int i) {

                            try {
                                JSONObject mObject = new JSONObject(s);
                                // Only the string "200" changes anything; other codes end
                                // silently, and a body that is not JSON or lacks errorCode ends in
                                // the catch below.
                                if (mObject.getString("errorCode").equals("200")) {

                                    // Sets the flag from the operation this request sent and repaints
                                    // the button the same way convert does.
                                    if ("DelAttention".equals(map.get("OP"))) {
                                        item.setIsAttention(0);
                                        helper.setText(R.id.tv_concern, "+关注");
                                        helper.setTextColor(R.id.tv_concern, mContext.getResources().getColor(R.color.titlebackground));
                                        helper.setBackgroundRes(R.id.tv_concern, R.drawable.btn_shapeee);
                                        ToastUtils.showToast(mContext, "已取消关注");
                                    } else {
                                        item.setIsAttention(1);
                                        helper.setText(R.id.tv_concern, "已关注");
                                        helper.setTextColor(R.id.tv_concern, mContext.getResources().getColor(R.color.gray));
                                        helper.setBackgroundRes(R.id.tv_concern, R.drawable.btn_shapeff1);
                                        ToastUtils.showToast(mContext, "关注成功");
                                    }
                                    // Rebinds every row so convert redraws from the updated flag;
                                    // the direct helper calls above keep the tapped row correct
                                    // either way.
                                    notifyDataSetChanged();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Replaces the context that convert and later click handlers use to load images, read
     * preferences and start activities.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

}
