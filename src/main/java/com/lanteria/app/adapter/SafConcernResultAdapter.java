/*
 * Supplies search-result rows for a ListView, each showing a person's avatar and name, an optional
 * job line, an add button, and an optional badge with a class name. getView reuses recycled rows
 * through a ViewHolder kept in the view's tag. Each row's container gets this adapter as its click
 * listener and its position as its tag. onClick hands the tapped view to the MyClickListener, so
 * the receiver reads the tag to learn the row.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.R;
import com.lanteria.app.moudel.ConcernSearchBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * 推荐关注全屏搜索搜索页面
 */

public class SafConcernResultAdapter extends BaseAdapter implements View.OnClickListener {

	private final Context mContext;
	private final ArrayList<ConcernSearchBean.Data> mList;
	private final LayoutInflater mInflater;
	private final boolean mIsVisible;
	/**
	 * Set only by the four-argument constructor; onClick calls it on every row tap.
	 */
	private MyClickListener mListener;

	public SafConcernResultAdapter(Context context, ArrayList<ConcernSearchBean.Data> list, boolean isVisible) {
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(mContext);
		this.mIsVisible = isVisible;
	}

	public SafConcernResultAdapter(Context context, ArrayList<ConcernSearchBean.Data> list, boolean isVisible, MyClickListener listener) {
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(mContext);
		this.mIsVisible = isVisible;
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns null for every row, and getItemId returns 0 for every row, so row data is read
		// from the list itself.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder;
			// A new row is inflated once and its child views are cached in a ViewHolder tag; a
			// recycled view already carries its holder.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.recycler_item_concern_result, null);
				holder = new ViewHolder();
				holder.ivHeadImage = (ImageView) convertView.findViewById(R.id.iv_head_image);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_fabulous);
				holder.tvPersonIntro = (TextView) convertView.findViewById(R.id.tv_person_intro);
				holder.tvMsgNum = (TextView) convertView.findViewById(R.id.tv_msg_num);
				holder.tvRemarkName = (TextView) convertView.findViewById(R.id.tv_remark_name);
				holder.imgVip = (ImageView) convertView.findViewById(R.id.img_vip);
				holder.tvClassName = (TextView) convertView.findViewById(R.id.tv_class_name);
				holder.tvConcern = (TextView) convertView.findViewById(R.id.tv_concern);
				holder.layout = convertView.findViewById(R.id.linear_list);
				convertView.setTag(holder);
				AutoUtils.autoSize(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.layout.setOnClickListener(this);
			// The position tag is rewritten on every bind, so a recycled row reports its current
			// position.
			holder.layout.setTag(position);
			final ConcernSearchBean.Data data = mList.get(position);
			GlideUtils.loadHead(mContext, data.getHeadimgurl(), holder.ivHeadImage);

			holder.tvName.setText(data.getNickName() + "");
			if (data.getJob_business() != null && !data.getJob_business().equals("")) {
				holder.tvPersonIntro.setVisibility(View.VISIBLE);
				holder.tvPersonIntro.setText(data.getJob_business() + "");
			} else {
				holder.tvPersonIntro.setVisibility(View.GONE);
			}

			holder.tvConcern.setVisibility(View.VISIBLE);
			Log.e("att", data.getNickName() + "\t" + data.getIsAttention());

			holder.tvConcern.setVisibility(View.VISIBLE);
			holder.tvConcern.setText("添加");
			// 不显示自己的添加按钮
			if ((data.getID() + "").equals(SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""))) {
				holder.tvConcern.setVisibility(View.GONE);
			} else {
				holder.tvConcern.setVisibility(View.VISIBLE);
			}
			// Only an entry with Bit_auth "1" shows the badge icon, plus the class name when that
			// is non-empty; all other entries hide both.
			if ("1".equals(data.getBit_auth())) {
				holder.imgVip.setVisibility(View.VISIBLE);
				GlideUtils.loadPic(mContext,data.getIcon(),holder.imgVip);
				if (data.getClass_Name() != null && !data.getClass_Name().equals("")) {
					Log.e("TAG", data.getClass_Name());
					holder.tvClassName.setText(data.getClass_Name());
					holder.tvClassName.setVisibility(View.VISIBLE);
				} else {
					holder.tvClassName.setVisibility(View.GONE);
				}
			} else {
				holder.imgVip.setVisibility(View.GONE);
				holder.tvClassName.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// An exception while binding is printed, and the row is returned as far as it was
			// bound.
			e.printStackTrace();
		}

		return convertView;
	}


	@Override
	public void onClick(View v) {
		// Passes the tapped container on; its tag holds the row position.
		mListener.clickListener(v);
	}

	/**
	 * 回调接口，点击事件
	 */
	public interface MyClickListener {
		void clickListener(View v);
	}

	class ViewHolder {
		public ImageView ivHeadImage;

		public TextView tvName,
				tvPersonIntro,
				tvMsgNum,
				tvRemarkName,
				tvClassName,
				tvConcern;

		public ImageView imgVip;
		public View layout;
	}
}
