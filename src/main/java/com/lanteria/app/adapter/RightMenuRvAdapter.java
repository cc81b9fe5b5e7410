/*
 * Fills a side menu list with one row per menu entry, each showing a name and an icon, and handles
 * a row tap by the entry's type string. Type "0" looks up the entry's channel name in news channel
 * data cached on the device and posts each matching index on the default EventBus. Type "1" opens
 * the entry's link in ShopGoodsWebActivity, and type "3" opens login only when no user ID is
 * stored. The list given to the constructor is read by index on every bind and every tap.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.app.AnyEventType;
import com.lanteria.app.R;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.moudel.Menu;
import com.lanteria.app.moudel.RightMenuBean;
import com.lanteria.app.moudel.TestBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.InputUtil;
import com.lanteria.app.utils.SPUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RightMenuRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating rows, loading icons, reading preferences and starting activities.
     */
    private final Context applicationContext;
    private final List<RightMenuBean.DataBean.MenusBean> menus;


    public RightMenuRvAdapter(Context applicationContext, List<RightMenuBean.DataBean.MenusBean> menus) {
        this.applicationContext = applicationContext;
        this.menus = menus;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(applicationContext).inflate(R.layout.right_rv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        mViewHolder.tvName.setText(menus.get(position).getChannel_Name());
        GlideUtils.loadPic(applicationContext, menus.get(position).getChannel_icon(), mViewHolder.ivIcon);
        // The listener captures the position from bind time, so a tap reads whichever entry is at
        // that index in the list when the tap happens.
        mViewHolder.linearTrends.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String type = menus.get(position).getType();
                switch (type) {
                    case "0"://频道
                        //在本地取数据
                        String name = menus.get(position).getChannel_Name();

                        // "newshow.out" is tried first; "one.out" is read only when the first file
                        // yields nothing or an empty channel list.
                        TestBean testBean = readFormLoacl("newshow.out");
                        if (testBean != null && testBean.getData().size() > 0) {
                            //新闻资讯
                            for (int i = 0; i < testBean.getData().size(); i++) {
                                if (testBean.getData().get(i).getChannel_Name().equals(name)) {
                                    // One event is posted for each cached channel whose name
                                    // matches, carrying that channel's index; with no match
                                    // nothing is posted.
                                    EventBus.getDefault().post(new AnyEventType("", i, 0));
                                }
                            }
                        } else {
                            testBean = readFormLoacl("one.out");
                            if (testBean != null && testBean.getData().size() > 0) {
                                //新闻资讯
                                for (int i = 0; i < testBean.getData().size(); i++) {
                                    if (testBean.getData().get(i).getChannel_Name().equals(name)) {
                                        EventBus.getDefault().post(new AnyEventType("", i, 0));
                                    }
                                }
                            }
                        }

                        break;
                    case "1"://外链
                        String url = menus.get(position).getURL_GoTo();
                        Intent intent = new Intent(applicationContext, ShopGoodsWebActivity.class);
                        intent.putExtra("GOODS_SHOP_URL", url);
                        intent.putExtra("WEB_TITLE", "");
                        intent.putExtra("AD_ARTICLE_ID", "");
                        // NEW_TASK is set because the context may not be an activity, and Android
                        // needs this flag to start an activity from such a context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        applicationContext.startActivity(intent);
                        break;
                    // Types "2" and "4", like any type not listed, do nothing on tap.
                    case "2":
                        break;
                    case "3"://未登录时跳转登录
                        // A stored USER_ID equal to the default "" means no one is logged in; for
                        // a logged-in user this tap does nothing.
                        if (SPUtils.getPrefString(applicationContext.getApplicationContext(), "USER_ID", "").equals("")) {
                            Intent loginActivity = new Intent(applicationContext, NewLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            applicationContext.startActivity(loginActivity);
                        }

                        break;
                    case "4":
                        break;
                }
            }
        });

    }

    /**
     * 本地读取新闻资讯数据
     *
     * @param name
     */
    private Menu readFormLoacl1(String name) {
        InputUtil<Menu> menuInputUtil = new InputUtil<>();
        // Returns the Menu read from the named local file, or null when nothing is read.
        Menu menu = menuInputUtil.readObjectFromLocal(applicationContext, name);
        if (menu != null) {
            return menu;
        }
        return null;

    }

    /**
     * 本地读取新闻资讯数据
     *
     * @param name
     */
    private TestBean readFormLoacl(String name) {
        InputUtil<TestBean> menuInputUtil = new InputUtil<>();
        // Returns the TestBean read from the named local file, or null when nothing is read, so
        // callers check for null before use.
        TestBean testBean = menuInputUtil.readObjectFromLocal(applicationContext, name);
        if (testBean != null) {
            return testBean;
        }
        return null;
    }


    @Override
    public int getItemCount() {
        return menus.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private AutoLinearLayout linearTrends;
        private ImageView ivIcon;
        private TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // AutoLayout adjusts the item's sizes before the child views are looked up.
            AutoUtils.auto(itemView);
            linearTrends = itemView.findViewById(R.id.linear_trends);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }


}
