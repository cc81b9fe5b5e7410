package com.lanteria.app.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.liangfeizc.flowlayout.FlowLayout;
import com.lanteria.app.R;
import com.lanteria.app.activity.ContentActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.video.VideoShowActivity;
import com.lanteria.app.moudel.Menu;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.SPUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Fragment showing the items in zxDate. setLBT picks the list's click handler. The header offset
 * it applies depends on mType, mText, the list style, flag, whether channels exist and whether a
 * user ID is stored.
 */
public class XFragmentNew2 extends Fragment {
	private ZXDate zxDate;// 全部数据
	private PullToRefreshListView mListviewContent;// 内容数据
	private PullToRefreshListView mListLive;
	private FragmentActivity mFMActivity;

	/**
	 * Page number used when loading. A channel tap resets it to 1.
	 */
	private int i = 1;
	private String mType;
	protected String mText;

	private String intListStyle;
	private List<ImageView> data;
	private FlowLayout ll;
	private List<Menu.DataBean.ChannelTwoBean> two;
	/**
	 * ID of the selected channel. "" means articles from all channels.
	 */
	private String atag = "0";
	
	/**
	 * true hides the channel strip; false builds it from two.
	 */
	private Boolean flag = true;
	/**
	 * ID of the last selected channel, "" when none is selected. A tap whose ID matches it
	 * deselects that channel.
	 */
	private String prePosition = "";

	/**
	 * Chooses the item click handler and, when flag is false, builds the channel strip as a list
	 * header. Each call adds new entries to ll without removing earlier ones.
	 */
	private void setLBT() {
		try {
			int listStyle = 0;
			// A null or empty style counts as 0. A non-numeric style throws NumberFormatException,
			// which is caught at the end of the method. Nothing after this line then runs, so no
			// click listener and no channel strip is set up.
			if (intListStyle != null && !intListStyle.equals("")) {
				listStyle = Integer.valueOf(intListStyle);
			}
			mType.equals("200");
			// The carousel is set up for every type except "200".
			if (!"200".equals(mType)) {
				initLbt();
			}

			// When flag is true, the channel strip is hidden and only the click listener is
			// chosen. When it is false, the strip is built from two and added as a list header.
			if (flag) {

				ll.setVisibility(View.GONE);
				// These checks compare the raw strings. A style such as "00" parses to 0 above but
				// does not match "0" here.
				if (mText.equals("0") && intListStyle.equals("0")) {
					if (mType.equals("-1")) {
						if (!mType.equals("200") && listStyle <= 0) {
							mListviewContent.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long rowId) {
									// The list counts header rows in its positions, so the header
									// count is subtracted to get an index into zxDate.getData().
									// With no USER_ID stored, two rows are assumed to come before
									// the data: tapping position 2 opens item 0.
									int zxposition = position;
									zxposition = zxposition - 2;
									Log.e("zxposition ====22", "" + zxposition);
									String uid = SPUtils.getPrefString(
											mFMActivity, "USER_ID", "");
									if (uid.equals("")) {
										// Dispatch by Int_type, tried in this order. "3" opens the
										// shop web page with the title, ID and Url_app. "2" opens
										// the video screen only when Bit_show_pic is exactly
										// "True", passing the item itself as Serializable. "9"
										// opens ContentActivity keyed by "id". Anything else goes
										// to ContentNewActivity. Every listener in this method
										// repeats this order, so a new type has to be added to
										// each one.
										if (zxDate.getData().get(zxposition)
												.getInt_type().equals("3")) {
											startActivity(new Intent(
													mFMActivity,
													ShopGoodsWebActivity.class)
													.putExtra(
															"WEB_TITLE",
															zxDate.getData()
																	.get(zxposition)
																	.getTitle())
													.putExtra(
															"AD_ARTICLE_ID",
															zxDate.getData()
																	.get(zxposition)
																	.getID())
													.putExtra(
															"GOODS_SHOP_URL",
															zxDate.getData()
																	.get(zxposition)
																	.getUrl_app()));

										} else if (zxDate.getData()
												.get(zxposition).getInt_type()
												.equals("2")
												&& zxDate.getData()
														.get(zxposition)
														.getBit_show_pic()
														.equals("True")) {
											startActivity(new Intent(
													mFMActivity,
													VideoShowActivity.class)
													.putExtra(
															"ID",
															zxDate.getData()
																	.get(zxposition)
																	.getID())
													.putExtra("mType", mType)
													.putExtra(
															"zxDate",
															(Serializable) zxDate
																	.getData()
																	.get(zxposition)));
										} else if (zxDate.getData()
												.get(zxposition).getInt_type()
												.equals("9")) {
											startActivity(new Intent(
													mFMActivity,
													ContentActivity.class)
													.putExtra(
															"id",
															zxDate.getData()
																	.get(zxposition)
																	.getID()));
										} else {

											ContentNewActivity.startContentNewActivity(
													mFMActivity,
													zxDate.getData()
															.get(zxposition)
															.getID());
										}

									} else {
										// With a stored USER_ID, one more row is assumed before
										// the data, so the offset becomes 3 and position 3 opens
										// item 0. The same tap reaches a different item depending
										// on whether a user ID is stored.
										zxposition = position;
										zxposition = zxposition - 3;
										Log.e("zxposition ====2", "" + zxposition);

										if (zxDate.getData().get(zxposition)
												.getInt_type().equals("3")) {
											startActivity(new Intent(
													mFMActivity,
													ShopGoodsWebActivity.class)
													.putExtra(
															"WEB_TITLE",
															zxDate.getData()
																	.get(zxposition)
																	.getTitle())
													.putExtra(
															"AD_ARTICLE_ID",
															zxDate.getData()
																	.get(zxposition)
																	.getID())
													.putExtra(
															"GOODS_SHOP_URL",
															zxDate.getData()
																	.get(zxposition)
																	.getUrl_app()));

										} else if (zxDate.getData()
												.get(zxposition).getInt_type()
												.equals("2")
												&& zxDate.getData()
														.get(zxposition)
														.getBit_show_pic()
														.equals("True")) {
											startActivity(new Intent(
													mFMActivity,
													VideoShowActivity.class)
													.putExtra(
															"ID",
															zxDate.getData()
																	.get(zxposition)
																	.getID())
													.putExtra("mType", mType)
													.putExtra(
															"zxDate",
															(Serializable) zxDate
																	.getData()
																	.get(zxposition)));
										} else if (zxDate.getData()
												.get(zxposition).getInt_type()
												.equals("9")) {
											startActivity(new Intent(
													mFMActivity,
													ContentActivity.class)
													.putExtra(
															"id",
															zxDate.getData()
																	.get(zxposition)
																	.getID()));
										} else {
											ContentNewActivity.startContentNewActivity(
													mFMActivity,
													zxDate.getData()
															.get(zxposition)
															.getID());
										}
									}
								}
							});
						} else {
							mListviewContent
									.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent, View view,
												int position, long rowId) {
											// For a list style above 0, only one row is assumed
											// before the data, so position 1 opens item 0.
											int zxposition = position;
											zxposition = zxposition - 1;
											Log.e("zxposition ====1", ""
													+ zxposition);
											if (zxDate.getData()
													.get(zxposition)
													.getInt_type()
													.equals("3")) {
												startActivity(new Intent(
														mFMActivity,
														ShopGoodsWebActivity.class)
														.putExtra(
																"WEB_TITLE",
																zxDate.getData()
																		.get(zxposition)
																		.getTitle())
														.putExtra(
																"AD_ARTICLE_ID",
																zxDate.getData()
																		.get(zxposition)
																		.getID())
														.putExtra(
																"GOODS_SHOP_URL",
																zxDate.getData()
																		.get(zxposition)
																		.getUrl_app()));

											} else if (zxDate
													.getData()
													.get(zxposition)
													.getInt_type()
													.equals("2")
													&& zxDate
															.getData()
															.get(zxposition)
															.getBit_show_pic()
															.equals("True")) {

												startActivity(new Intent(
														mFMActivity,
														VideoShowActivity.class)
														.putExtra(
																"ID",
																zxDate.getData()
																		.get(zxposition)
																		.getID())
														.putExtra("mType",
																mType)
														.putExtra(
																"zxDate",
																(Serializable) zxDate
																		.getData()
																		.get(zxposition)));
											} else if (zxDate.getData()
													.get(zxposition)
													.getInt_type().equals("9")) {
												startActivity(new Intent(
														mFMActivity,
														ContentActivity.class)
														.putExtra(
																"id",
																zxDate.getData()
																		.get(zxposition)
																		.getID()));
											} else {

												ContentNewActivity.startContentNewActivity(
														mFMActivity,
														zxDate.getData()
																.get(zxposition)
																.getID());
											}
										}
									});
						}

					} else {
						mListviewContent
								.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long rowId) {
										int zxposition = position;
										zxposition = zxposition - 2;
										Log.e("zxposition ====3", ""
												+ zxposition);
										if (zxDate.getData().get(zxposition)
												.getInt_type().equals("3")) {
											startActivity(new Intent(
													mFMActivity,
													ShopGoodsWebActivity.class)
													.putExtra(
															"WEB_TITLE",
															zxDate.getData()
																	.get(zxposition)
																	.getTitle())
													.putExtra(
															"AD_ARTICLE_ID",
															zxDate.getData()
																	.get(zxposition)
																	.getID())
													.putExtra(
															"GOODS_SHOP_URL",
															zxDate.getData()
																	.get(zxposition)
																	.getUrl_app()));

										} else if (zxDate.getData()
												.get(zxposition).getInt_type()
												.equals("2")
												&& zxDate.getData()
														.get(zxposition)
														.getBit_show_pic()
														.equals("True")) {

											startActivity(new Intent(
													mFMActivity,
													VideoShowActivity.class)
													.putExtra(
															"ID",
															zxDate.getData()
																	.get(zxposition)
																	.getID())
													.putExtra("mType", mType)
													.putExtra(
															"zxDate",
															(Serializable) zxDate
																	.getData()
																	.get(zxposition)));
										} else if (zxDate.getData()
												.get(zxposition).getInt_type()
												.equals("9")) {
											startActivity(new Intent(
													mFMActivity,
													ContentActivity.class)
													.putExtra(
															"id",
															zxDate.getData()
																	.get(zxposition)
																	.getID()));
										} else {
											ContentNewActivity
													.startContentNewActivity(
															mFMActivity,
															zxDate.getData()
																	.get(zxposition)
																	.getID());
										}
									}
								});

					}
				} else if (mType.equals("200")) {
					mListviewContent
							.setOnItemClickListener(new OnItemClickListener() {

								private int listStyleValue;

								// An anonymous class cannot take constructor arguments. setData
								// stores the style and returns this, so it can be chained straight
								// into setOnItemClickListener. The value is fixed when the
								// listener is built and is only used in the log.
								public OnItemClickListener setData(int style) {
									listStyleValue = style;
									return this;
								}

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long rowId) {
									int zxposition = position;
									// For type "200", one row is assumed before the data, so
									// position 1 opens item 0.
									zxposition = zxposition - 1;
									Log.e("zxposition ====4",
											zxDate.getData().get(zxposition)
													.getID()
													+ " a="
													+ listStyleValue
													+ " type"
													+ mType);
									if (zxDate.getData().get(zxposition)
											.getInt_type().equals("3")) {
										startActivity(new Intent(mFMActivity,
												ShopGoodsWebActivity.class)
												.putExtra(
														"WEB_TITLE",
														zxDate.getData()
																.get(zxposition)
																.getTitle())
												.putExtra(
														"AD_ARTICLE_ID",
														zxDate.getData()
																.get(zxposition)
																.getID())
												.putExtra(
														"GOODS_SHOP_URL",
														zxDate.getData()
																.get(zxposition)
																.getUrl_app()));

									} else if (zxDate.getData()
											.get(zxposition).getInt_type()
											.equals("2")
											&& zxDate.getData()
													.get(zxposition)
													.getBit_show_pic()
													.equals("True")) {

										startActivity(new Intent(mFMActivity,
												VideoShowActivity.class)
												.putExtra(
														"ID",
														zxDate.getData()
																.get(zxposition)
																.getID())
												.putExtra("mType", mType)
												.putExtra(
														"zxDate",
														(Serializable) zxDate
																.getData()
																.get(zxposition)));
									} else if (zxDate.getData()
											.get(zxposition).getInt_type()
											.equals("9")) {
										startActivity(new Intent(mFMActivity,
												ContentActivity.class).putExtra(
												"id",
												zxDate.getData()
														.get(zxposition)
														.getID()));
									} else {
										ContentNewActivity
												.startContentNewActivity(
														mFMActivity,
														zxDate.getData()
																.get(zxposition)
																.getID());
									}
								}
							}.setData(listStyle));
				} else {
					mListviewContent
							.setOnItemClickListener(new OnItemClickListener() {

								private int listStyleValue;

								public OnItemClickListener setData(int style) {
									listStyleValue = style;
									return this;
								}

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long rowId) {
									int zxposition = position;
									// The remaining types assume two rows before the data, so
									// position 2 opens item 0.
									zxposition = zxposition - 2;
									Log.e("zxposition ====5", ""
											+ zxposition + " a="
											+ listStyleValue
											+ " type"
											+ mType);
									if (zxDate.getData().get(zxposition)
											.getInt_type().equals("3")) {
										startActivity(new Intent(mFMActivity,
												ShopGoodsWebActivity.class)
												.putExtra(
														"WEB_TITLE",
														zxDate.getData()
																.get(zxposition)
																.getTitle())
												.putExtra(
														"AD_ARTICLE_ID",
														zxDate.getData()
																.get(zxposition)
																.getID())
												.putExtra(
														"GOODS_SHOP_URL",
														zxDate.getData()
																.get(zxposition)
																.getUrl_app()));

									} else if (zxDate.getData()
											.get(zxposition).getInt_type()
											.equals("2")
											&& zxDate.getData()
													.get(zxposition)
													.getBit_show_pic()
													.equals("True")) {

										startActivity(new Intent(mFMActivity,
												VideoShowActivity.class)
												.putExtra(
														"zxDate",
														(Serializable) zxDate
																.getData()
																.get(zxposition))
												.putExtra("mType", mType)
												.putExtra(
														"ID",
														zxDate.getData()
																.get(zxposition)
																.getID()));
									} else if (zxDate.getData()
											.get(position - 1).getInt_type()
											.equals("9")) {
										startActivity(new Intent(mFMActivity,
												ContentActivity.class).putExtra(
												"id",
												zxDate.getData()
														.get(zxposition)
														.getID()));
									} else {
										ContentNewActivity
												.startContentNewActivity(
														mFMActivity,
														zxDate.getData()
																.get(zxposition)
																.getID());
									}

								}

							}.setData(listStyle));

				}
			} else {
				if (two.size() > 0) {
					if (!mType.equals("200") && listStyle <= 0) {
						mListviewContent
								.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long rowId) {
										// A tap on a row above the data gives a negative index, so
										// get() throws. The catch logs the exception, so the tap
										// opens nothing and the exception does not propagate.
										try {
											int zxposition = position;
											// When the channel strip is shown, 3 rows are assumed
											// before the data if listStyle is 0 or less and mType
											// is not "200", and 2 rows otherwise. Position 3 then
											// opens item 0.
											zxposition = zxposition - 3;
											Log.e("zxposition ====7", ""
													+ zxposition);
											Log.e("角标", "" + position);
											if (zxDate.getData()
													.get(zxposition)
													.getInt_type()
													.equals("3")) {
												startActivity(new Intent(
														mFMActivity,
														ShopGoodsWebActivity.class)
														.putExtra(
																"WEB_TITLE",
																zxDate.getData()
																		.get(zxposition)
																		.getTitle())
														.putExtra(
																"AD_ARTICLE_ID",
																zxDate.getData()
																		.get(zxposition)
																		.getID())
														.putExtra(
																"GOODS_SHOP_URL",
																zxDate.getData()
																		.get(zxposition)
																		.getUrl_app()));

											} else if (zxDate
													.getData()
													.get(zxposition)
													.getInt_type()
													.equals("2")
													&& zxDate
															.getData()
															.get(zxposition)
															.getBit_show_pic()
															.equals("True")) {

												startActivity(new Intent(
														mFMActivity,
														VideoShowActivity.class)
														.putExtra(
																"ID",
																zxDate.getData()
																		.get(zxposition)
																		.getID())
														.putExtra("mType",
																mType)
														.putExtra(
																"zxDate",
																(Serializable) zxDate
																		.getData()
																		.get(zxposition)));
											} else if (zxDate.getData()
													.get(position - 1)
													.getInt_type().equals("9")) {
												startActivity(new Intent(
														mFMActivity,
														ContentActivity.class)
														.putExtra(
																"id",
																zxDate.getData()
																		.get(zxposition)
																		.getID()));
											} else {
												ContentNewActivity
														.startContentNewActivity(
																mFMActivity,
																zxDate.getData()
																		.get(zxposition)
																		.getID());
											}
										} catch (Exception e) {
											e.printStackTrace();
											Log.e("tag", "已经崩溃了");
										}
									}
								});
					} else {
						mListviewContent
								.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long rowId) {
										// Same catch as in the other channel listener: taps on
										// rows above the data are logged and ignored.
										try {
											int zxposition = position;
											zxposition = zxposition - 2;
											Log.e("zxposition ====6", ""
													+ zxposition);
											if (zxDate.getData()
													.get(zxposition)
													.getInt_type()
													.equals("3")) {
												startActivity(new Intent(
														mFMActivity,
														ShopGoodsWebActivity.class)
														.putExtra(
																"WEB_TITLE",
																zxDate.getData()
																		.get(zxposition)
																		.getTitle())
														.putExtra(
																"AD_ARTICLE_ID",
																zxDate.getData()
																		.get(zxposition)
																		.getID())
														.putExtra(
																"GOODS_SHOP_URL",
																zxDate.getData()
																		.get(zxposition)
																		.getUrl_app()));

											} else if (zxDate
													.getData()
													.get(zxposition)
													.getInt_type()
													.equals("2")
													&& zxDate
															.getData()
															.get(zxposition)
															.getBit_show_pic()
															.equals("True")) {

												startActivity(new Intent(
														mFMActivity,
														VideoShowActivity.class)
														.putExtra(
																"ID",
																zxDate.getData()
																		.get(zxposition)
																		.getID())
														.putExtra("mType",
																mType)
														.putExtra(
																"zxDate",
																(Serializable) zxDate
																		.getData()
																		.get(zxposition)));
											} else if (zxDate.getData()
													.get(position - 1)
													.getInt_type().equals("9")) {
												startActivity(new Intent(
														mFMActivity,
														ContentActivity.class)
														.putExtra(
																"id",
																zxDate.getData()
																		.get(zxposition)
																		.getID()));
											} else {
												ContentNewActivity
														.startContentNewActivity(
																mFMActivity,
																zxDate.getData()
																		.get(zxposition)
																		.getID());
											}
										} catch (Exception e) {
											e.printStackTrace();
											Log.e("tag", "已经崩溃了");
										}
									}
								});

					}
				} else {
					mListviewContent
							.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long rowId) {
									Log.e("zxposition ====8", ""
											+ position);
									// With no channels, the raw position is used without any
									// header offset, so position 0 opens item 0.
									if (zxDate.getData().get(position).getInt_type()
											.equals("3")) {
										startActivity(new Intent(mFMActivity,
												ShopGoodsWebActivity.class)
												.putExtra(
														"WEB_TITLE",
														zxDate.getData()
																.get(position)
																.getTitle())
												.putExtra(
														"AD_ARTICLE_ID",
														zxDate.getData()
																.get(position)
																.getID())
												.putExtra(
														"GOODS_SHOP_URL",
														zxDate.getData()
																.get(position)
																.getUrl_app()));

									} else if (zxDate.getData().get(position)
											.getInt_type().equals("2")
											&& zxDate.getData().get(position)
													.getBit_show_pic()
													.equals("True")) {

										startActivity(new Intent(mFMActivity,
												VideoShowActivity.class)
												.putExtra(
														"ID",
														zxDate.getData()
																.get(position)
																.getID())
												.putExtra("mType", mType)
												.putExtra(
														"zxDate",
														(Serializable) zxDate
																.getData()
																.get(position)));
									} else if (zxDate.getData()
											.get(position - 1).getInt_type()
											.equals("9")) {
										startActivity(new Intent(mFMActivity,
												ContentActivity.class).putExtra(
												"id",
												zxDate.getData().get(position)
														.getID()));
									} else {
										ContentNewActivity
												.startContentNewActivity(
														mFMActivity,
														zxDate.getData()
																.get(position)
																.getID());

									}
								}
							});
				}

				// The strip becomes a list header, so it is given AbsListView layout params: full
				// width, wrapped height.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				ll.setLayoutParams(params);

				ll.setVisibility(View.VISIBLE);
				mListviewContent.getRefreshableView().addHeaderView(ll);
				mListLive.getRefreshableView().addHeaderView(ll);
				for (int i = 0; i < two.size(); i++) {
					final TextView textView = new TextView(mFMActivity);
					Log.e("oncreate=====", two.get(i).getChannel_icon() + "");
					if (!two.get(i).getChannel_icon().equals("")) {
						// The icon loads asynchronously and is attached above the text once ready,
						// so the label can appear before its icon.
						SimpleTarget target = new SimpleTarget<Drawable>() {
							
							@Override
							public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
								Drawable drawable = resource;
								// setCompoundDrawables draws nothing for a drawable without
								// bounds, so the bounds are first set to the drawable's minimum
								// size.
								drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
								textView.setCompoundDrawables(null, drawable, null, null);
							}
						};

						Glide.with(getActivity())
								.load(two.get(i).getChannel_icon())
								.into(target);
					}
					textView.setText(two.get(i).getChannel_Name());
					textView.setTag(two.get(i).getID());
					// The padding and the margins below are raw pixels, not dp, so they look
					// larger or smaller depending on screen density.
					textView.setPadding(20, 12, 20, 12);
					// The dimension is already converted to pixels, so it is applied as PX to
					// avoid scaling it a second time.
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(R.dimen.sp_12));
					// Only entries without an icon get a background shape, and that shape is what
					// later shows the selection. Entries with an icon never show a selected look.
					if (!two.get(i).getChannel_icon().equals("")) {
						textView.setMaxEms(4);// 单行显示，超出部分省略
						textView.setSingleLine(true);
						textView.setEllipsize(TextUtils.TruncateAt.END);
						
						textView.setCompoundDrawablePadding(4);
					} else {
						textView.setBackgroundResource(R.drawable.shapre1_xfrag_head);
					}
					textView.setGravity(Gravity.CENTER);
					LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params1.setMargins(22, 20, 5, 10);
					// A final copy of the loop index, so each click handler reads the channel it
					// was built for.
					final int mPosition = i;
					textView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							atag = textView.getTag().toString();//当前点击的频道id

							// 本次点击的和上次点击的一样
							if (prePosition.equals(atag)) {
								XFragmentNew2.this.i = 1;//点击之后页数定义到第一页
								showImageView();

								// Both lists are hidden before the reload starts, whether a
								// channel is being deselected or a new one selected.
								mListviewContent.setVisibility(View.GONE);
								mListLive.setVisibility(View.GONE);
								atag = "";//为了显示所有频道文章
								conter();
								// Clearing prePosition means the next tap on this channel selects
								// it again instead of deselecting it.
								prePosition = "";
								if (two.get(mPosition).getChannel_icon()
										.equals("")) {
									textView.setBackgroundResource(R.drawable.shapre1_xfrag_head);
								}
								return;
							}
							// Picking a different channel restarts paging at page 1.
							XFragmentNew2.this.i = 1;
							showImageView();
							mListviewContent.setVisibility(View.GONE);
							mListLive.setVisibility(View.GONE);

							// 遍历所有频道项，恢复无图标项的背景
							for (int i = 0; i < ll.getChildCount(); i++) {
								for (int j = 0; j < two.size(); j++) {
									if (ll.getChildAt(i).getTag()
											.equals(two.get(j).getID())) {
										if (two.get(j).getChannel_icon().equals("")) {
											ll.getChildAt(i)
													.setBackgroundResource(R.drawable.shapre1_xfrag_head);// 将其背景恢复
										}
									}
								}
							}
							// 设置当前点击项的背景
							if (two.get(mPosition).getChannel_icon().equals("")) {
								// shapre_xfrag_head marks the selected entry; shapre1_xfrag_head
								// is the unselected look.
								textView.setBackgroundResource(R.drawable.shapre_xfrag_head);
							}
							// 记录当前点击id
							prePosition = atag;
							// The tag holds the channel ID set when the entry was created, and
							// that ID is passed on here.
							conterBy(textView.getTag());

						}
					});
					ll.addView(textView, params1);
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
}
