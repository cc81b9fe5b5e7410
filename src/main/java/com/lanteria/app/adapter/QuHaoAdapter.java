/*
 * Binds each integer code to a RecyclerView row. A tap writes the code to a TextView owned by the
 * calling screen and closes the PopupWindow that holds the list, so both are handed in.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.app.R;

import java.util.List;

/**
 * The country dialling codes in the code picker: each row shows "+code"; tapping one puts it
 * into the screen's code field and closes the picker.
 */
public class QuHaoAdapter extends RecyclerView.Adapter<QuHaoAdapter.ViewHolder> {

    private final TextView mTvQuhao;
    /**
     * May be null, in which case a tap only sets the text.
     */
    private final PopupWindow mPopWnd;
    private final List<Integer> mData;
    private final Context mContext;

    public QuHaoAdapter(TextView tvQuhao, PopupWindow popWnd, List<Integer> data, Context context) {
        mTvQuhao = tvQuhao;
        mPopWnd = popWnd;
        mData = data;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_qu_hao_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The prefix is added here, so 86 is shown and written back as "+86". The value is final
        // so the listener captures the same text.
        final String code = "+" + mData.get(position);
        holder.tvCode.setText(code);
        holder.itemView.setOnClickListener(v -> {
            mTvQuhao.setText(code);
            if (mPopWnd != null) {
                mPopWnd.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCode;

        ViewHolder(View itemView) {
            super(itemView);
            // The row layout's TextView for the code has the id tv_country.
            tvCode = itemView.findViewById(R.id.tv_country);
        }
    }
}
