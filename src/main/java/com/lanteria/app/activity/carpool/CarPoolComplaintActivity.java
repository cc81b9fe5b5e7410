/*
 * Collects a complaint about a carpool trip: a category chosen from a bottom popup, free text that
 * preset phrase views can append to, and a list of image paths. On commit, a spinner is shown and
 * con() uploads each image separately. The shared fields mMapPics and num collect the asynchronous
 * upload results. Once every upload has succeeded, toCommit posts the text, trip id and '|'-joined
 * image URLs as a trip evaluation; with no images it posts at once with an empty image string.
 * Every network callback dismisses mProgressDialog, so the dialog must exist before con() runs.
 */
package com.lanteria.app.activity.carpool;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.widget.NoScrollGridView;
import com.lanteria.app.widget.PickerNoCircleView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CarPoolComplaintActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvType, tvContent1, tvContent2, tvContent3, tvContent4;
    private PopupWindow popupWindow;
    private ImageView ivBack, imageView;
    private EditText etComplainContent;
    /**
     * Holds the last text built by a phrase tap; toCommit does not use this field and reads the
     * EditText into its own local variable.
     */
    private String complainContent = "";
    private MyAdapter myAdapter;
    private LinearLayout linearPic;
    /**
     * Image file paths, shared by the grid adapter, the image pager and the upload loop; connect()
     * wraps each entry in a File, so the entries must be local paths.
     */
    private List<String> list = new ArrayList<>();
    private NoScrollGridView gridview;
    private AutoRelativeLayout linearComplainCommit;
    private int mult = 9;
    private ProgressDialog mProgressDialog;
    private String tripId;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_pool_complaint);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvType.setOnClickListener(this);
        tvContent1 = (TextView) findViewById(R.id.tv_content1);
        tvContent2 = (TextView) findViewById(R.id.tv_content2);
        tvContent3 = (TextView) findViewById(R.id.tv_content3);
        tvContent4 = (TextView) findViewById(R.id.tv_content4);
        ivBack = (ImageView) findViewById(R.id.iv_back_complaint);
        tvContent1.setOnClickListener(this);
        tvContent2.setOnClickListener(this);
        tvContent3.setOnClickListener(this);
        tvContent4.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        etComplainContent = (EditText) findViewById(R.id.et_complain_content);
        linearPic = (LinearLayout) findViewById(R.id.linear_pic);
        linearPic.setOnClickListener(this);
        gridview = (NoScrollGridView) findViewById(R.id.gridview);
        // If the extra is absent this stays null, and toCommit's "" + tripId then sends the text
        // "null".
        tripId = getIntent().getStringExtra("tripId");
        linearComplainCommit = (AutoRelativeLayout) findViewById(R.id.linear_complain_commit);
        linearComplainCommit.setOnClickListener(this);
    }

    /**
     * Builds a new popup on each call and replaces the popupWindow field, so the cancel and
     * confirm handlers dismiss the popup they were created with.
     */
    private void showComplain() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_complain, null);
        final PickerNoCircleView pickerView = (PickerNoCircleView) view.findViewById(R.id.picker_complain);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        ArrayList<String> list = new ArrayList<>();
        list.add("人身安全");
        list.add("行程问题");
        list.add("费用问题");
        list.add("物品丢失");
        list.add("其他");
        pickerView.setData(list);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it.
        popupWindow.setFocusable(true); //设置可点击
        popupWindow.setOutsideTouchable(true); // 外部是否可触摸收起
        popupWindow.setTouchable(true); // 设置popupwindow可触摸
        popupWindow.setAnimationStyle(R.style.AnimBottom); //设置弹出动画
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Copies the picker's current entry into the label, which only displays it;
                // toCommit does not read this label.
                tvType.setText("" + pickerView.getText().toString());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                showComplain();
                break;
            case R.id.iv_back_complaint:
                finish();
                break;
            case R.id.tv_content1:
                // The phrase is appended with no separator, so typed "late" plus a phrase "rude"
                // gives "laterude". Moving the selection to length() puts the cursor after the
                // appended text.
                complainContent = etComplainContent.getText().toString() + tvContent1.getText().toString();
                etComplainContent.setText(complainContent);
                etComplainContent.setSelection(etComplainContent.length());
                break;
            case R.id.tv_content2:
                complainContent = etComplainContent.getText().toString() + tvContent2.getText().toString();
                etComplainContent.setText(complainContent);
                etComplainContent.setSelection(etComplainContent.length());
                break;
            case R.id.tv_content3:
                complainContent = etComplainContent.getText().toString() + tvContent3.getText().toString();
                etComplainContent.setText(complainContent);
                etComplainContent.setSelection(etComplainContent.length());
                break;
            case R.id.tv_content4:
                complainContent = etComplainContent.getText().toString() + tvContent4.getText().toString();
                etComplainContent.getText();
                etComplainContent.setText(complainContent);
                etComplainContent.setSelection(etComplainContent.length());
                break;
            case R.id.linear_complain_commit:
                // The dialog is created before con() because every upload and submit callback
                // calls mProgressDialog.dismiss().
                showProgressDialog("正在提交...");
                con();
                break;
        }
    }

    /**
     * Backs the thumbnail grid from the outer list; getItem and getItemId return fixed values, so
     * callers must index list directly.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {

            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // View-holder pattern: a recycled row reuses its cached ImageViews instead of calling
            // findViewById again.
            final ViewHo holder;
            if (view == null) {
                view = LayoutInflater.from(CarPoolComplaintActivity.this).inflate(R.layout.item_rele, null);
                holder = new ViewHo();
                holder.tv = (ImageView) view.findViewById(R.id.iv);
                holder.del = (ImageView) view.findViewById(R.id.del);
                view.setTag(holder);
            } else {
                holder = (ViewHo) view.getTag();
            }

            GlideUtils.loadPic(CarPoolComplaintActivity.this,list.get(i),holder.tv);

            // Listeners are rebound on every getView so the captured index i matches the current
            // row. After a removal, notifyDataSetChanged rebinds every row, so later rows receive
            // their shifted indices.
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除集合的数据并刷新适配器
                    list.remove(i);
                    Log.d("...", list.size() + "");
                    myAdapter.notifyDataSetChanged();
                }
            });
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The raw cast works only because the list field is created as an ArrayList.
                    imageBrower(i, (ArrayList) list);
                }
            });
            return view;
        }

        class ViewHo {
            ImageView del;
            ImageView tv;
        }
    }

    private void showProgressDialog(String message) {
        // A new dialog is created on each call and overwrites the reference, so only the most
        // recent one can be dismissed by the callbacks.
        mProgressDialog = new ProgressDialog(this);
        //设置进度条风格，风格为圆形，旋转的
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        //设置ProgressDialog 是否可以按退回按键取消
        mProgressDialog.setCancelable(true);
        //设置点击进度对话框外的区域对话框不消失
        mProgressDialog.setCanceledOnTouchOutside(false);
        //设置提示信息并显示
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * pics is either "" or URLs joined by '|'. The type is fixed to "1" and the score to "0", and
     * the text is read fresh from the EditText.
     */
    private void toCommit(String pics) {
        String complainContent = etComplainContent.getText() + "";
        RequestParams params = new RequestParams(this);
        params.put("OP", "Set_Trip_Evaluation");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("Member_Trip_ID", "" + tripId);
        params.put("int_type", "1");
        params.put("ContentEvaluation", "" + complainContent);
        params.put("Image", "" + pics);
        params.put("int_Score", "0");
        OkHttpUtils.post()
                .url(Constants.CAR_POOL)
                .params(params)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("评价", "error");
                        mProgressDialog.dismiss();
                        Toast.makeText(CarPoolComplaintActivity.this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Status response, int id) {
                        mProgressDialog.dismiss();
                        Toast.makeText(CarPoolComplaintActivity.this, "" + response.getData().toString(), Toast.LENGTH_SHORT).show();
                        // The screen closes after any server response, whatever its content, and
                        // the toast shows the response data.
                        finish();
                    }
                });
    }

    /**
     * 图片放大
     *
     * @param position
     * @param urls2s
     */
    protected void imageBrower(int position, ArrayList<String> urls2s) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        // ImagePagerActivity receives the whole path list plus the starting index, so it can page
        // through every image.
        intent.putExtra("image_urls", urls2s);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * 上传图片后提交
     */
    private HashMap<Integer, String> mMapPics = new HashMap<>();
    /**
     * Counts successful uploads only; a failed upload never increments it.
     */
    private int num = 0;

    private void con() {
        // State is reset on each commit, so a retry after a failed upload starts the count again
        // from zero.
        mMapPics.clear();
        num = 0;
        if (list.size() > 0) {
            // All uploads are started together without waiting; each one reports back through its
            // own callback.
            for (int i = 0; i < list.size(); i++) {
                connect(list, i);
            }
        } else {
            toCommit("");
        }

    }

    private void connect(final List<String> list, final int i) {
        File file = new File(list.get(i));
        // The upload file name is the current epoch milliseconds plus ".jpg".
        long time = new Date().getTime();
        RequestParams params = new RequestParams(this);
        params.put("OP", "UpLoadpic");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        OkHttpUtils.post()
                .url(Constants.LIVEpic)
                .addFile("imgFile", time + ".jpg", file)

                .params(params)
                .build()
                .execute(new CoverImageUrlCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure toCommit is not reached for this attempt, because num cannot
                        // reach list.size().
                        mProgressDialog.dismiss();
                        Toast.makeText(CarPoolComplaintActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(CoverImageUrl response, int id) {
                        if (response != null) {
                            Log.i("图片", "onResponse:" + response.getData().toString());
                            mMapPics.put(i, response.getData());
                            if (list.size() == 0) {
                                toCommit("");
                            } else {
                                num++;
                                //执行完全部的上传
                                if (num == list.size()) {
                                    String str = "";
                                    for (int j = 0; j < mMapPics.size(); j++) {
                                        str += mMapPics.get(j) + "|";
                                    }
                                    String pics = str.substring(0, str.length() - 1);
                                    toCommit(pics);
                                }
                            }

                        }
                    }
                });
    }
}
