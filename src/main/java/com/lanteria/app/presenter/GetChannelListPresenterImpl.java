/*
 * Fetches the channel list with parentid 0 as soon as the presenter is built, and keeps the parsed
 * reply in chBean. Later it shows that list in a popup at the bottom of the screen, whose rows are
 * read from the same field. Tapping a row passes that row's channel name and ID, as text, to the
 * GetChannelListPresenter callback, and both buttons just close the popup. The request and the
 * popup can finish in either order, because the adapter reads chBean each time it refreshes.
 */
package com.lanteria.app.presenter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.moudel.ChannelDataBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;

//频道分类
public class GetChannelListPresenterImpl extends PresenterImpl {

    private final Activity mActivity;
    private final GetChannelListPresenter mPresenter;

    private PopupWindow popupWindow;
    private ListView lv1, lv2;
    private TextView tvConfirm, tvCancle;
    private ChannelAdapter channelAdapter;
    /**
     * Parsed reply; stays null until a reply parses, and the adapter treats null as zero rows.
     */
    private ChannelDataBean chBean;

    public GetChannelListPresenterImpl(Activity activity, GetChannelListPresenter presenter) {
        super(activity);
        this.mActivity = activity;
        this.mPresenter = presenter;

        // The request starts at construction, so the data may already be loaded by the time
        // chooseClassification opens the popup.
        getChList();
    }

    private void getChList() {
        showProgressDialog();
        RequestParams requestParams = new RequestParams(mActivity);
        requestParams.put("OP", "GetChannelList");
        // The parent id is fixed at "0" and no further level is ever requested, which matches lv2
        // being hidden in the popup.
        requestParams.put("parentid", "0");
        // The callback runs later, so a popup built in the meantime starts with an empty adapter.
        // The adapter is notified once chBean arrives.
        new NetModelImpl().postNetValue(Constants.NewNeatail, requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                try {
                    Gson gson = new Gson();
                    // On JsonSyntaxException chBean keeps its earlier value and the error is only
                    // printed.
                    chBean = gson.fromJson(result, ChannelDataBean.class);
                    // The adapter exists only after chooseClassification has run; before that
                    // there is nothing to refresh, and a later popup reads chBean directly.
                    if (channelAdapter != null) {
                        channelAdapter.notifyDataSetChanged();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                // On error chBean stays as it was, so a popup opened without a successful reply
                // shows an empty list.
                dismissProgressDialog();
            }
        }, mActivity);
    }

    /**
     * Each call builds a fresh popup, list and adapter and replaces the fields that held the
     * earlier ones, then shows the popup at the bottom of the window that holds ll_root.
     */
    public void chooseClassification(AutoLinearLayout ll_root) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_window, null); // 引入窗口配置文件
        lv1 = (ListView) contentView.findViewById(R.id.lv1); // 找到配置文件中的控件
        lv2 = (ListView) contentView.findViewById(R.id.lv2);
        lv2.setVisibility(View.GONE);

        // The final true makes the popup focusable, so it takes input while shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true); // 创建PopupWindow对象

        tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tvCancle = (TextView) contentView.findViewById(R.id.tv_pop_cancle);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        // The new adapter is kept in a field so the network callback can notify the one currently
        // on screen.
        channelAdapter = new ChannelAdapter();
        lv1.setAdapter(channelAdapter);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes chBean's data list directly, matching the adapter's rows; the
                // ID becomes text by appending an empty string.
                mPresenter.chooseClassification(chBean.getData().get(position).getChannel_Name(), chBean.getData().get(position).getID() + "");
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置背景图片
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Height is half the display height in pixels, e.g. 1920 gives 960, which replaces the
        // WRAP_CONTENT height given at creation.
        popupWindow.setHeight(mActivity.getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);


        // 设置悬浮窗口
        popupWindow.showAtLocation(ll_root, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reads the outer chBean on every call instead of keeping its own copy, so
     * notifyDataSetChanged after a reply is enough to show the new rows.
     */
    class ChannelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows while nothing is parsed, so getView is never asked for a row while chBean
            // is null.
            return chBean == null ? 0 : chBean.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewChName chView = null;
            View view;
            // Recycled rows reuse the holder stored in the view tag, so findViewById runs once per
            // inflated row.
            if (convertView == null) {
                chView = new ViewChName();
                view = LayoutInflater.from(mActivity).inflate(R.layout.item_pa, null);
                chView.tv = (TextView) view.findViewById(R.id.tv);
                view.setTag(chView);
            } else {
                view = convertView;
                chView = (ViewChName) view.getTag();
            }
            chView.tv.setText(chBean.getData().get(position).getChannel_Name());
            return view;
        }

        class ViewChName {
            TextView tv;
        }
    }

}
