/*
 * Fills a recruitment-detail panel from one server response and switches the panel between a
 * position description shown in the activity's web view and a company introduction block. The
 * constructor binds the child views and registers itself on the radio group and the apply button.
 * getDataFromNet then posts a request and, on a success code, writes the first returned record
 * into the text views, the feature flow layout and the web view. The activity's web view is
 * shared, so its visibility depends on the radio choice made here.
 */
package com.lanteria.app.activity.infonew;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liangfeizc.flowlayout.FlowLayout;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.moudel.RecruitInfoBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;
import java.util.Map;

class RecruitInfoNew implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private final Context mContext;
    private final TextView mTvRecruitSalary;
    private final TextView mTvRecruitPubdate;
    private final TextView mTvRecruitExperience;
    private final TextView mTvRecruitNumLimit;
    private final TextView mTvWorkPlace;
    private final TextView mTvWorkNature;
    private final TextView mTvEducation;
    private final TextView mTvPosClass;
    private final FlowLayout mFlowFeature;
    private final RadioButton mRbPosDescription;
    private final ContentNewActivity mActivity;
    private final TextView mTvCompanyIntroduce;
    private final AutoLinearLayout mLinearCompanyIntroduce;

    /**
     * The view must contain every looked-up id; otherwise the listener registration on the radio
     * group or apply button fails on a null view.
     */
    public RecruitInfoNew(Context mContext, View view, ContentNewActivity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        view.setVisibility(View.VISIBLE);
        mTvRecruitSalary = view.findViewById(R.id.tv_recruit_salary);
        mTvRecruitPubdate = view.findViewById(R.id.tv_recruit_pubdate);
        mTvRecruitExperience = view.findViewById(R.id.tv_recruit_experience);
        mTvRecruitNumLimit = view.findViewById(R.id.tv_recruit_num_limit);
        mTvWorkPlace = view.findViewById(R.id.tv_work_place);
        mTvWorkNature = view.findViewById(R.id.tv_work_nature);
        mTvEducation = view.findViewById(R.id.tv_education);
        mTvPosClass = view.findViewById(R.id.tv_pos_class);
        mFlowFeature = view.findViewById(R.id.flow_feature);
        RadioGroup rgContent = view.findViewById(R.id.rg_content);
        mRbPosDescription = view.findViewById(R.id.rb_pos_description);
        TextView tvApply = view.findViewById(R.id.tv_apply_position);
        mTvCompanyIntroduce = view.findViewById(R.id.tv_company_introduce);
        mLinearCompanyIntroduce = view.findViewById(R.id.linear_company_introduce);

        rgContent.setOnCheckedChangeListener(this);
        tvApply.setOnClickListener(this);
    }


    /**
     * The response is handled only in the callback, so the fields stay unchanged until the request
     * succeeds. Any failure is only logged and leaves the panel as it was.
     */
    public void getDataFromNet(String ID) {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetZhaoPinInfo");
        params.put("ID", ID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // An empty string is sent as the member id when no user id has been stored.
        params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        // Only the country is checked: a device whose country is CN sends zh, and any other
        // country, such as TW or US, sends en.
        params.put("lang", "" + (mContext.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        new NetModelImpl().postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String jsonStr) {
                Log.e("tag", jsonStr);
                try {
                    // A null or malformed parse, a missing error code or an empty data list throws
                    // here or just below, and the catch block logs it instead of crashing.
                    RecruitInfoBean bean = new Gson().fromJson(jsonStr, RecruitInfoBean.class);
                    if (bean.getErrorCode().equals("200")) {
                        // Only the first record is shown; any further records are ignored.
                        RecruitInfoBean.Data data = bean.getData().get(0);

                        mTvRecruitSalary.setText(mContext.getString(R.string.monthly_salary) + data.getSalaryNature());
                        mTvWorkPlace.setText(mContext.getString(R.string.working_place) + data.getWorkCity());
                        // Every hyphen in the publish date is replaced with a slash before it is
                        // formatted.
                        mTvRecruitPubdate.setText(mContext.getString(R.string.position_pubdate) + TimeFormatUtils.getDate(mContext, data.getPubDate().replace("-", "/")));
                        // Joining the Spanned result to a String keeps only its plain text, so the
                        // HTML tags are removed and any styling is lost.
                        mTvWorkNature.setText(mContext.getString(R.string.position_nature) + Html.fromHtml(data.getPositionNature()));
                        mTvRecruitExperience.setText(mContext.getString(R.string.position_experience) + data.getWorkNature());
                        mTvEducation.setText(mContext.getString(R.string.position_education) + data.getEducationalNature());
                        mTvRecruitNumLimit.setText(mContext.getString(R.string.position_num_limit) + data.getCount());
                        mTvPosClass.setText(mContext.getString(R.string.position_category) + data.getJobType());
                        //设置岗位特点
                        String[] labels = data.getJobHighlights().split("\\、");
                        for (int i = 0; i < labels.length; i++) {
                            TextView textView = new TextView(mContext);
                            textView.setText(labels[i]);
                            // The padding values are in pixels, so the label spacing changes with
                            // screen density.
                            textView.setPadding(30, 10, 30, 10);
                            textView.setTag(false);
                            textView.setTextColor(mContext.getResources().getColor(R.color.white));
                            textView.setBackgroundResource(R.drawable.btn_shapeff);
                            mFlowFeature.addView(textView);
                        }
                        //设置岗位描述
                        mActivity.webView.loadDataWithBaseURL("about:blank", mActivity.getNewContent(data.getDescription()), "text/html", "utf-8", null);
                        //设置公司简介
                        mTvCompanyIntroduce.setText(data.getJob_business());
                    } else {
                        Log.e("tag", "请求错误，错误码：" + bean.getErrorCode());
                    }
                } catch (Exception e) {
                    Log.e("tag", "解析失败，招聘信息数据体有误");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                Log.e("tag", result);
            }
        }, mContext);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.e("tag", "checkedId" + checkedId);
        if (checkedId == mRbPosDescription.getId()) {
            mLinearCompanyIntroduce.setVisibility(View.GONE);
            mActivity.webView.setVisibility(View.VISIBLE);
        } else {
            mLinearCompanyIntroduce.setVisibility(View.VISIBLE);
            mActivity.webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
