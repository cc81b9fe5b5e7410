/*
 * Shows one job posting inside a host screen and loads its details from the server. The
 * constructor binds the posting's views from a root view and listens to a tab group. A caller then
 * passes a posting ID to getDataFromNet. On a successful reply, the first record fills the text
 * fields and the highlight tags, and its description goes into the host activity's web view. The
 * two tabs switch between that web view and the company-introduction panel. The same visibility
 * rule is applied after loading so the correct panel is showing.
 */
package com.lanteria.app.activity;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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

/**
 * Holds no state beyond the bound views and the host references; every view is looked up once in
 * the constructor and reused for each reply.
 */
class RecruitInfo implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private final TextView mTvRecruitSalary;
    private final TextView mTvRecruitPubdate;
    private final TextView mTvRecruitExperience;
    private final TextView mTvRecruitNumLimit;
    private final TextView mTvWorkPlace;
    private final TextView mTvWorkNature;
    private final TextView mTvEducation;
    private final TextView mTvPosClass;
    private final FlowLayout mFlowFeature;
    private final TextView mTvCompanyIntroduce;
    private final Context mContext;
    private final RadioButton mRbPosDescription;
    /**
     * The host activity supplies the shared web view and the getNewContent wrapper used for the
     * description HTML.
     */
    private final ContentActivity mActivity;
    private final AutoLinearLayout mLinearCompanyIntroduce;


    /**
     * Binds views and registers listeners only; nothing is filled in until getDataFromNet is
     * called and its reply arrives.
     */
    public RecruitInfo(Context context, View rootView, ContentActivity activity) {
        mContext = context;
        mActivity = activity;
        // The root view is made visible here, so constructing this object is what reveals the
        // posting layout.
        rootView.setVisibility(View.VISIBLE);
        mTvRecruitSalary = rootView.findViewById(R.id.tv_recruit_salary);
        mTvRecruitPubdate = rootView.findViewById(R.id.tv_recruit_pubdate);
        mTvRecruitExperience = rootView.findViewById(R.id.tv_recruit_experience);
        mTvRecruitNumLimit = rootView.findViewById(R.id.tv_recruit_num_limit);
        mTvWorkPlace = rootView.findViewById(R.id.tv_work_place);
        mTvWorkNature = rootView.findViewById(R.id.tv_work_nature);
        mTvEducation = rootView.findViewById(R.id.tv_education);
        mTvPosClass = rootView.findViewById(R.id.tv_pos_class);
        mFlowFeature = rootView.findViewById(R.id.flow_feature);

        RadioGroup RgContent = rootView.findViewById(R.id.rg_content);
        //职位描述
        mRbPosDescription = rootView.findViewById(R.id.rb_pos_description);

        TextView tvApplyPosition = rootView.findViewById(R.id.tv_apply_position);

        mTvCompanyIntroduce = rootView.findViewById(R.id.tv_company_introduce);

        mLinearCompanyIntroduce = rootView.findViewById(R.id.linear_company_introduce);

        // Tab changes and the apply label are routed to this object's own listener methods.
        RgContent.setOnCheckedChangeListener(this);
        tvApplyPosition.setOnClickListener(this);

    }

    /**
     * Builds the form from the posting ID, the fixed account and group constants, and the stored
     * USER_ID (empty if none). It then posts it, and the views are filled in the success callback.
     */
    public void getDataFromNet(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetZhaoPinInfo");
        params.put("ID", id);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        String lang = "";
        // Only the country code CN maps to "zh"; any other country, including other
        // Chinese-speaking regions such as TW, sends "en".
        if (mContext.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            lang = "zh";
        } else {
            lang = "en";
        }
        params.put("lang", lang + "");
        new NetModelImpl().postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag", result);
                try {
                    RecruitInfoBean recruitInfoBean = new Gson().fromJson(result,
                            RecruitInfoBean.class);
                    // The error code is compared as the string "200". Any other code, or an empty
                    // data list, only logs the code and leaves the views unchanged.
                    if (recruitInfoBean.getErrorCode().equals("200") && !recruitInfoBean.getData().isEmpty()) {
                        // Only the first record in the data list is displayed; an empty list
                        // fills in nothing.
                        RecruitInfoBean.Data recruitInfoData = recruitInfoBean.getData().get(0);

                        mTvRecruitSalary.setText(mContext.getString(R.string.monthly_salary) + recruitInfoData.getSalaryNature());
                        mTvWorkPlace.setText(mContext.getString(R.string.working_place) + recruitInfoData.getWorkCity());
                        // Dashes in the publish date are turned into slashes before formatting, so
                        // a value like Y-M-D reaches TimeFormatUtils as Y/M/D.
                        mTvRecruitPubdate.setText(mContext.getString(R.string.position_pubdate) + TimeFormatUtils.getDate(mContext,recruitInfoData.getPubDate().replace("-", "/")));
                        mTvWorkNature.setText(mContext.getString(R.string.position_nature) + Html.fromHtml(recruitInfoData.getPositionNature()));
                        mTvRecruitExperience.setText(mContext.getString(R.string.position_experience) + recruitInfoData.getWorkNature());
                        mTvEducation.setText(mContext.getString(R.string.position_education) + recruitInfoData.getEducationalNature());
                        mTvRecruitNumLimit.setText(mContext.getString(R.string.position_num_limit) + recruitInfoData.getCount());
                        mTvPosClass.setText(mContext.getString(R.string.position_category) + recruitInfoData.getJobType());

                        String jobHighlights = recruitInfoData.getJobHighlights();
                        // Highlights are split on the ideographic comma. For example, "A、B、C"
                        // yields three tags. An empty string still yields one empty tag, because
                        // split returns a single empty element.
                        String[] split = jobHighlights.split("、");
                        for (int i = 0; i < split.length; i++) {
                            TextView textView = new TextView(mContext);
                            textView.setText(split[i]);
                            textView.setPadding(30, 10, 30, 10);
                            textView.setTag(false);
                            textView.setTextColor(mContext.getResources().getColor(R.color.white));
                            textView.setBackgroundResource(R.drawable.btn_shapeff);
                            // Tags are appended to whatever the flow layout already holds.
                            mFlowFeature.addView(textView);
                        }
                        mActivity.webView.loadDataWithBaseURL("about:blank", mActivity.getNewContent(recruitInfoData.getDescription()), "text/html", "utf-8", null);
                        // The web view is shown only when the company panel is hidden, so the
                        // visible panel matches the tab already selected.
                        mActivity.webView.setVisibility(mLinearCompanyIntroduce.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                        mTvCompanyIntroduce.setText(recruitInfoData.getJob_business());
                    } else {
                        Log.e("tag", "请求错误，错误码：" + recruitInfoBean.getErrorCode());
                    }
                } catch (JsonSyntaxException e) {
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

    /**
     * Any checked button other than the position-description button counts as the company tab.
     */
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
        switch (v.getId()) {
            case R.id.tv_apply_position:
                break;
        }
    }
}
