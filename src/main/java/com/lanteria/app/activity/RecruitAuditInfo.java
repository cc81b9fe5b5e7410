/*
 * Fills the recruitment section of ContentAuditActivity for one position. The constructor makes
 * the section visible, binds its views and registers listeners. getDataFromNet then posts a
 * GetZhaoPinInfo request and, on a 200 reply with data, writes labelled fields, highlight chips
 * and company text into the views. It also loads the description into the activity's webView. A
 * radio group switches between that webView and the company introduction, so the activity's
 * webView must exist before either path runs.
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

class RecruitAuditInfo implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * The context supplies strings, colors, preferences and the locale. The activity supplies the
     * shared webView and getNewContent for the description.
     */
    private final Context mContext;
    private final ContentAuditActivity mActivity;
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
    private final TextView mTvCompanyIntroduce;
    private final AutoLinearLayout mLinearCompanyIntroduce;

    public RecruitAuditInfo(Context context, View contentView, ContentAuditActivity activity) {
        this.mContext = context;
        this.mActivity = activity;
        contentView.setVisibility(View.VISIBLE);//显示招聘内容
        mTvRecruitSalary = contentView.findViewById(R.id.tv_recruit_salary);
        mTvRecruitPubdate = contentView.findViewById(R.id.tv_recruit_pubdate);
        mTvRecruitExperience = contentView.findViewById(R.id.tv_recruit_experience);
        mTvRecruitNumLimit = contentView.findViewById(R.id.tv_recruit_num_limit);
        mTvWorkPlace = contentView.findViewById(R.id.tv_work_place);
        mTvWorkNature = contentView.findViewById(R.id.tv_work_nature);
        mTvEducation = contentView.findViewById(R.id.tv_education);
        mTvPosClass = contentView.findViewById(R.id.tv_pos_class);
        mFlowFeature = contentView.findViewById(R.id.flow_feature);
        RadioGroup radioGroup = contentView.findViewById(R.id.rg_content);
        mRbPosDescription = contentView.findViewById(R.id.rb_pos_description);
        TextView mTvApplyPosition = contentView.findViewById(R.id.tv_apply_position);
        mTvCompanyIntroduce = contentView.findViewById(R.id.tv_company_introduce);
        mLinearCompanyIntroduce = contentView.findViewById(R.id.linear_company_introduce);
        // This helper handles both the tab switch and the apply-position tap itself.
        radioGroup.setOnCheckedChangeListener(this);
        mTvApplyPosition.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    //从网络获取数据
    public void getDataFromNet(String positionId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("OP", "GetZhaoPinInfo");//表单数据
        paramsMap.put("ID", positionId);//表单数据
        paramsMap.put("Account_ID", Constants.ACCOUNT_ID);//表单数据
        paramsMap.put("user_Group_ID", Constants.GROUPID);//表单数据
        // The member ID is read from the USER_ID preference of the application context.
        paramsMap.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));//表单数据

        // Only the country code decides the language. For example, a zh_CN locale sends "zh",
        // while zh_TW or en_US send "en".
        String locale = mContext.getResources().getConfiguration().locale.getCountry();
        paramsMap.put("lang", "" + (locale.equals("CN") ? "zh" : "en"));//表单数据
        paramsMap.put("APPType", "android");//表单数据
        paramsMap.put("PlantType", "1");//表单数据

        new NetModelImpl().postNetValue(Constants.LIVEZX, paramsMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String resultJson) {
                //当步骤走到这里的时候说明已经请求成功，此时通过相关的逻辑对数据进行判定，然后进行处理显示。
                Log.e("tag", resultJson);
                //数据解析
                try {
                    RecruitInfoBean recruitInfoBean = new Gson().fromJson(resultJson, RecruitInfoBean.class);
                    //判断数据获取是否正确
                    if (recruitInfoBean.getErrorCode().equals("200") && !recruitInfoBean.getData().isEmpty()) {
                        // Only the first entry is shown; an empty data list is treated like an
                        // error and nothing is filled in.
                        RecruitInfoBean.Data data = recruitInfoBean.getData().get(0);
                        // Each field is shown as a localized label string followed directly by the
                        // value.
                        mTvRecruitSalary.setText(mContext.getString(R.string.monthly_salary) + data.getSalaryNature());
                        mTvWorkPlace.setText(mContext.getString(R.string.working_place) + data.getWorkCity());
                        // Dashes in the publish date are turned into slashes before
                        // TimeFormatUtils.getDate formats it.
                        mTvRecruitPubdate.setText(mContext.getString(R.string.position_pubdate) + TimeFormatUtils.getDate(mContext, data.getPubDate().replace("-", "/")));
                        // The HTML is parsed and then concatenated into a String, so only its
                        // plain text is shown and any markup styling is dropped.
                        mTvWorkNature.setText(mContext.getString(R.string.position_nature) + Html.fromHtml(data.getPositionNature()));
                        mTvRecruitExperience.setText(mContext.getString(R.string.position_experience) + data.getWorkNature());
                        mTvEducation.setText(mContext.getString(R.string.position_education) + data.getEducationalNature());
                        mTvRecruitNumLimit.setText(mContext.getString(R.string.position_num_limit) + data.getCount());
                        mTvPosClass.setText(mContext.getString(R.string.position_category) + data.getJobType());
                        // Highlights are split on the ideographic comma (escaped in the regex), so
                        // "A、B、C" gives three chips. Each chip is a padded white-on-shape TextView
                        // appended to the flow layout, tagged false.
                        String[] featureStr = data.getJobHighlights().split("\\、");
                        for (int i = 0; i < featureStr.length; i++) {
                            TextView textView = new TextView(mContext);
                            textView.setText(featureStr[i].toString());
                            textView.setPadding(30, 10, 30, 10);
                            textView.setTag(false);
                            textView.setTextColor(mContext.getResources().getColor(R.color.white));
                            textView.setBackgroundResource(R.drawable.btn_shapeff);
                            mFlowFeature.addView(textView);
                        }
                        // The description is rewritten by the activity's getNewContent and loaded
                        // as HTML with an about:blank base. The webView is then shown, matching
                        // the description tab.
                        mActivity.webView.loadDataWithBaseURL("about:blank", mActivity.getNewContent(data.getDescription()), "text/html", "utf-8", null);//对富文本的数据进行加载显示；
                        mActivity.webView.setVisibility(View.VISIBLE);
                        // The company text is set here, but its container stays hidden until the
                        // other radio option is chosen.
                        mTvCompanyIntroduce.setText(data.getJob_business());

                    } else {
                        // A non-200 code, or an empty data list, is only logged.
                        Log.e("tag", "请求错误，错误码：" + recruitInfoBean.getErrorCode());
                    }
                } catch (JsonSyntaxException e) {
                    // Only JSON syntax errors are caught here; the views keep whatever they showed
                    // before.
                    Log.e("tag", "解析失败，招聘信息数据体有误");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("tag", error);
            }
        }, mContext);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Log.e("tag", "checkedId" + checkedId);
        // The description button shows the webView and hides the company introduction. Any other
        // checked id shows the introduction and hides the webView.
        if (checkedId == mRbPosDescription.getId()) {//点击到职位描述就显示职位描述的内容
            mLinearCompanyIntroduce.setVisibility(View.GONE);
            mActivity.webView.setVisibility(View.VISIBLE);
        } else {
            mLinearCompanyIntroduce.setVisibility(View.VISIBLE);
            mActivity.webView.setVisibility(View.GONE);
        }
    }
}
