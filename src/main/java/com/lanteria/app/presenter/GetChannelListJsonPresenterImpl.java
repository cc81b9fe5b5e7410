/*
 * Loads a two-level channel tree from the LIVEZX endpoint when constructed, and lets the user pick
 * from it in a bottom popup. getChList stores the filtered tree in chBean. chooseClassification
 * builds the popup: its left list shows top-level channels through ChannelAdapter, and its right
 * list shows the children of the row last tapped through ChannelTwoAdapter. Each tap is reported
 * to GetChannelListJsonPresenter, so a caller may get a top-level choice followed by a child
 * choice.
 */
package com.lanteria.app.presenter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.TestBean;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Iterator;
import java.util.List;

public class GetChannelListJsonPresenterImpl extends PresenterImpl {

    private final GetChannelListJsonPresenter mPresenter;
    private final Activity mActivity;

    private PopupWindow popupWindow;
    private TextView tvConfirm;
    private TextView tvCancle;
    private ListView lv1;
    private ListView lv2;
    private ChannelAdapter channelAdapter;
    /**
     * Null until the channel request succeeds. ChannelAdapter shows zero rows while it is null.
     */
    private TestBean chBean;

    public GetChannelListJsonPresenterImpl(Activity activity, GetChannelListJsonPresenter mPresenter) {
        super(activity);
        this.mActivity = activity;
        this.mPresenter = mPresenter;
        // The request starts here, so chooseClassification called before the reply arrives opens
        // with an empty first list.
        getChList();
    }

    private void getChList() {
        showProgressDialog();
        RequestParams requestParams = new RequestParams(mActivity);
        requestParams.put("OP", "GetChannelListJson");
        requestParams.put("user_Group_ID", Constants.GROUPID);
        requestParams.put("ClearCache", "1");
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.LIVEZX, requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                dismissProgressDialog();
                try {
                    Gson gson = new Gson();
                    TestBean bean = gson.fromJson(value, TestBean.class);
                    if (bean == null || bean.getData() == null) {
                        return;
                    }
                    Iterator<TestBean.DataBean> iterator = bean.getData().iterator();
                    while (iterator.hasNext()) {
                        // Channels whose Bit_Master_Show is "0" are removed through the iterator,
                        // since removing inside a for-each would throw
                        // ConcurrentModificationException. Any other value, including null, is
                        // kept. For example, flags "1", "0", "1" leave two rows.
                        if ("0".equals(iterator.next().getBit_Master_Show())) {
                            iterator.remove();
                        }
                    }
                    // chBean is set only after filtering, so the adapters see only the kept
                    // channels. A null bean or null data returns early and leaves chBean null.
                    chBean = bean;
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
            }
        }, mActivity);
    }

    /**
     * Each call inflates a new popup and reassigns the view fields. ctLayout only serves as the
     * anchor for showAtLocation.
     */
    public void chooseClassification(AutoLinearLayout ctLayout) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_window, null);
        lv1 = ((ListView) view.findViewById(R.id.lv1));
        lv2 = ((ListView) view.findViewById(R.id.lv2));
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        tvConfirm = ((TextView) view.findViewById(R.id.tv_confirm));
        tvCancle = ((TextView) view.findViewById(R.id.tv_pop_cancle));

        // Confirm and cancel both just dismiss, because picks are reported as soon as rows are
        // tapped.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        channelAdapter = new ChannelAdapter();
        lv1.setAdapter(channelAdapter);

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long l) {

                // A top-level tap reports the channel at once with an empty child ID, then fills
                // lv2 with its children. position is captured so that later lv2 taps resolve
                // against this parent.
                mPresenter.chooseClassification(chBean.getData().get(position).getChannel_Name(), "" + chBean.getData().get(position).getID(), "");

                lv2.setAdapter(new ChannelTwoAdapter(chBean.getData().get(position).getChannelTwo()));
                lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l) {
                        // A child tap reports the child's name, the parent's ID and the child's
                        // ID, then closes the popup.
                        mPresenter.chooseClassification(chBean.getData().get(position).getChannelTwo().get(i).getChannel_Name(), "" + chBean.getData().get(position).getID(), "" + chBean.getData().get(position).getChannelTwo().get(i).getID());
                        popupWindow.dismiss();
                    }
                });

            }
        });


        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Outside-touch dismissal needs a background drawable on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        Display display = mActivity.getWindow().getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        // The height is half the display height, replacing the WRAP_CONTENT given to the
        // constructor. For example, a 1920-pixel display gives 960.
        popupWindow.setHeight(height / 2);
        popupWindow.showAtLocation(ctLayout, Gravity.BOTTOM, 0, 0);

    }

    class ChannelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return chBean == null ? 0 : chBean.getData().size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewChName viewChName;
            // The ViewChName holder kept in the view tag means findViewById runs only for newly
            // inflated rows.
            if (view == null) {
                viewChName = new ViewChName();
                view = LayoutInflater.from(mActivity).inflate(R.layout.item_pa, null);
                viewChName.tv = (TextView) view.findViewById(R.id.tv);
                view.setTag(viewChName);
            } else {
                viewChName = (ViewChName) view.getTag();
            }
            viewChName.tv.setText(chBean.getData().get(i).getChannel_Name());
            return view;
        }

        class ViewChName {
            TextView tv;
        }
    }

    class ChannelTwoAdapter extends BaseAdapter {
        List<TestBean.DataBean.ChannelTwoBean> items;

        public ChannelTwoAdapter(List<TestBean.DataBean.ChannelTwoBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Same holder pattern and item_pa row layout as ChannelAdapter.
            ViewChTwoName viewChName;
            if (view == null) {
                viewChName = new ViewChTwoName();
                view = LayoutInflater.from(mActivity).inflate(R.layout.item_pa, null);
                viewChName.tv = (TextView) view.findViewById(R.id.tv);
                view.setTag(viewChName);
            } else {
                viewChName = (ViewChTwoName) view.getTag();
            }
            viewChName.tv.setText(items.get(i).getChannel_Name());
            return view;
        }

        class ViewChTwoName {
            TextView tv;
        }
    }
}
