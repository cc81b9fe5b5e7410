/*
 * Feeds a list view from AboutUsBean items: each row, inflated from the constructor's layout id,
 * gets its icon loaded by Glide from the item's channel icon and a label in Chinese or English
 * chosen by the device locale.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanteria.app.R;
import com.lanteria.app.moudel.AboutUsBean;

import java.util.ArrayList;

public class AboutUsAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<AboutUsBean> mList;
	private int mLayout;
	private Context mContext;
	
	public AboutUsAdapter(Context context,ArrayList<AboutUsBean> mListAboutUs,int layout) {
		this.mContext = context;
		this.mList = mListAboutUs;
		this.mInflater = LayoutInflater.from(context);
		this.mLayout = layout;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, so they change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled view is passed in; the view lookups below run on
			// every call.
			convertView = mInflater.inflate(mLayout, null);
		}

		ImageView img_icon = (ImageView)convertView.findViewById(R.id.img_icon);
		TextView tv_about_us = (TextView)convertView.findViewById(R.id.tv_about_us);
		Glide.with(mContext).load(mList.get(position).getChannel_icon()).into(img_icon);
		// Only the country code CN picks the Chinese name; any other country, such as TW or US,
		// gets the English one.
		if (mContext.getResources().getConfiguration().locale.getCountry().equals("CN")) {
			tv_about_us.setText(mList.get(position).getChannel_Name());
		}else{
			tv_about_us.setText(mList.get(position).getChannel_Name_English());
		}
		return convertView;

	}
}
