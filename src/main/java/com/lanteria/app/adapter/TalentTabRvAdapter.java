/*
 * Shows channel entries as tab rows in a RecyclerView and lets a tap select one of them. Each
 * entry's flag marks the selected tab: binding paints a flagged row as selected, and a tap flags
 * only the tapped entry, passes that entry's ID and second-level channel list to the owning
 * TalentFragment, then redraws every row. Flags are written into the entries of the list given to
 * the constructor, so the caller sees the selection too.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.app.R;
import com.lanteria.app.fragment.TalentFragment;
import com.lanteria.app.moudel.TestBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TalentTabRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private int prePoisiton;
    /**
     * Entries from the constructor; taps change their flags but never add or remove entries.
     */
    private List<TestBean.DataBean> data;
    /**
     * Gets each bound row's name view, and is emptied on every tap just before the full refresh
     * refills it; Views does the same with indicator views.
     */
    private List<TextView> textViews = new ArrayList<>();
    private final TalentFragment mFragment;
    private List<View> Views = new ArrayList<>();

    public TalentTabRvAdapter(List<TestBean.DataBean> data, Context context, TalentFragment mFragment) {
        this.data = data;
        this.context = context;
        this.mFragment = mFragment;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_talent_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Marks the holder as not recyclable, so RecyclerView does not reuse this row's views for
        // another position.
        holder.setIsRecyclable(false);
        viewHolder.view.setTag(position + "");
        viewHolder.tvName.setTag(position + "");
        Locale locale = context.getResources().getConfiguration().locale;
        // Only the country decides the mode: "CN" counts as Chinese, any other country as English.
        String language = locale.getCountry();
        if (language.equals("CN")) {
            language = "zh";
        } else {
            language = "en";
        }
        String showTittle = data.get(position).getChannel_Name();
        if (language.equals("zh")) {
            // In Chinese mode a longer name is cut, e.g. a six-character name shows only its first
            // four characters; English names are shown whole.
            if (showTittle.length() > 4) {
                showTittle = showTittle.substring(0, 4);
            }
        }
        textViews.add(viewHolder.tvName);
        Views.add(viewHolder.view);
        viewHolder.tvName.setText(showTittle);
        if (data.get(position).isFlag()) {
            // The tag was set to this position above, so a flagged entry always gets the selected
            // look: indicator visible, white background, red text.
            if (viewHolder.view.getTag().toString().equals(position + "")) {
                viewHolder.view.setVisibility(View.VISIBLE);
                viewHolder.tvName.setBackgroundColor(Color.parseColor("#ffffff"));
                viewHolder.tvName.setTextColor(Color.parseColor("#FF0000"));
            }
        }
        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After this loop exactly one entry is flagged, the one at the position captured
                // at bind time.
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).setFlag(true);
                    } else {
                        data.get(i).setFlag(false);
                    }
                }

                String channel_parent_id = data.get(position).getID();
                /**设置二级通道内容*/
                List<TestBean.DataBean.ChannelTwoBean> channelTwo = data.get(position).getChannelTwo();
                mFragment.setChannelTwo(channel_parent_id, channelTwo);
                textViews.clear();
                Views.clear();
                // The view lists are emptied first because rebinding every row adds its views
                // again.
                notifyDataSetChanged();
            }
        });

    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private AutoLinearLayout ll;
        private TextView tvName;
        private View view;

        public ViewHolder(View view) {
            super(view);
            AutoUtils.auto(view);
            ll = (AutoLinearLayout) view.findViewById(R.id.ll);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            this.view = view.findViewById(R.id.view);
        }
    }
}
