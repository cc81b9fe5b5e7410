/*
 * Backs a list of editable fee rows, one per FeeOptionBean, each with name, money and limit fields
 * and a delete button. getView builds a new row on every call and writes edits straight into the
 * list passed to the constructor, so the caller sees every change and removal. Each field stores
 * its position as a tag, and the watchers write only when that tag equals the position captured by
 * getView. A delete calls notifyDataSetChanged, so all rows are rebuilt with new positions.
 */
package com.lanteria.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.lanteria.app.R;
import com.lanteria.app.moudel.FeeOptionBean;

import java.util.ArrayList;

public class BmFeeAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final ArrayList<FeeOptionBean> mList;

    public BmFeeAdapter(Context context, ArrayList<FeeOptionBean> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        // The list is held by reference, not copied, so edits and deletions change the caller's
        // list.
        this.mList = list;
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
        // Ids are positions, so they shift after a delete.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            // convertView is always replaced by a fresh inflation, so no old row or old watcher is
            // reused; if inflation throws, the catch below returns the incoming convertView.
            convertView = mInflater.inflate(R.layout.grid_item_bm_fee, null);
            final EditText etName = (EditText) convertView.findViewById(R.id.et_name);
            etName.setTag(position);
            final EditText etMoney = (EditText) convertView.findViewById(R.id.et_money);
            etMoney.setTag(position);
            final EditText etLimit = (EditText) convertView.findViewById(R.id.et_limit);
            etLimit.setTag(position);
            final View imgDelete = convertView.findViewById(R.id.img_delete);
            imgDelete.setTag(position);

            /*第一个不能删除*/
            if (position == 0) {
                imgDelete.setVisibility(View.GONE);
            } else {
                imgDelete.setVisibility(View.VISIBLE);
            }

            /*最后增加一行的时候输入框获取焦点*/
            if (position == mList.size() - 1) {
                etName.setFocusable(true);
                etName.setFocusableInTouchMode(true);
                etName.requestFocus();
            }

            /*显示默认值*/
            etName.setText(mList.get(position).getFeeName());
            etMoney.setText(mList.get(position).getFeeMoney());
            etLimit.setText(mList.get(position).getNumLimit());

            // The name has no cap, and every change, including clearing the field, is stored.
            etName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (etName.getTag() != null) {
                            // Nothing here changes a tag after it is set, so the check ties each
                            // write to the row built for this position.
                            int lastPosition = (Integer) etName.getTag();
                            if (position == lastPosition) {
                                String value = etName.getText().toString();
                                mList.get(position).setFeeName(value);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            etMoney.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (etMoney.getTag() != null) {
                            int lastPosition = (Integer) etMoney.getTag();
                            if (position == lastPosition) {
                                String value = etMoney.getText().toString();
                                // Empty text is stored as empty, so clearing the field clears
                                // the money in mList. Typing "12000" stores "10000" and
                                // replaces the text; that setText re-enters this watcher with
                                // "10000", which is not > 10000, so it stops there.
                                if (value.length() > 0) {
                                    // Double.valueOf also accepts forms such as "1e5" (100000),
                                    // which is capped to "10000". Text it cannot parse, such as a
                                    // lone ".", throws NumberFormatException, which the catch
                                    // below prints, leaving the stored money unchanged.
                                    if (Double.valueOf(value) > 10000) {
                                        mList.get(position).setFeeMoney("10000");
                                        etMoney.setText("10000");
                                    } else {
                                        mList.get(position).setFeeMoney(value);
                                    }
                                } else {
                                    mList.get(position).setFeeMoney(value);
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            etLimit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (etLimit.getTag() != null) {
                            int lastPosition = (Integer) etLimit.getTag();
                            if (position == lastPosition) {
                                String value = etLimit.getText().toString();
                                // Same cap as the money field: "20000" stores and shows "10000",
                                // and the watcher re-entered by setText stops because 10000 is not
                                // above 10000. An empty field stores an empty limit.
                                if (value.length() > 0) {
                                    if (Double.valueOf(value) > 10000) {
                                        mList.get(position).setNumLimit("10000");
                                        etLimit.setText("10000");
                                    } else {
                                        mList.get(position).setNumLimit(value);
                                    }
                                } else {
                                    mList.get(position).setNumLimit(value);
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (imgDelete.getTag() != null) {
                            int lastPosition = (int) imgDelete.getTag();
                            if (position == lastPosition) {
                                // remove(Object) deletes the first element that equals the one at
                                // this position, found by equals.
                                mList.remove(mList.get(position));
                                // Redraws every row, so the tags and captured positions are
                                // renewed for the items that shifted up.
                                notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }


}
