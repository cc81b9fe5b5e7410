/*
 * Manages the user's news channel categories in two four-column grids. The top grid holds the
 * chosen channels (showBean) and can be reordered by dragging; the bottom grid holds the remaining
 * channels (testBean). On the first visit the full list cached in one.out is split, with the first
 * 30 channels going to the top grid and the rest to the bottom. Later visits read the lists saved
 * in newshow.out and test.out. A long press turns on edit mode (isBianh) and starts a drag. In
 * edit mode, tapping a top item moves it down, and tapping a bottom item moves it up. Both
 * adapters read the two beans' lists directly, so every move changes a list and then notifies. The
 * finish button saves both lists and restarts the main screen.
 */
package com.lanteria.app.activity;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.TestBean;
import com.lanteria.app.utils.InputUtil;
import com.lanteria.app.utils.OutputUtil;
import com.lanteria.app.utils.SPUtils;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AllZiXunFenLeiActivity extends BaseActivity {

    private RecyclerView tagdragView;
    private RecyclerView addGridview;
    private TextView tv;
    private TextView moreTv;
    private ShowRvAdapter showRvAdapter;
    private AddRvAdapter addRvAdapter;
    /**
     * Backing list for ShowRvAdapter; drag, add and remove all change its data list in place.
     */
    private TestBean showBean;
    /**
     * Backing list for AddRvAdapter, holding the channels the user has not chosen.
     */
    private TestBean testBean;
    /**
     * Every delete icon that gets bound is added here, so a long press can reveal all of them at
     * once. The list only grows and is never cleared.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Edit-mode flag. It is set by a long press or by adding a channel, and nothing in this class
     * sets it back to false.
     */
    private boolean isBianh;
    private TextView dragFinishTv;
    private ImageView dragCloseImg;
    private AutoRelativeLayout tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_all_zi_xun_fen_lei);
        initView();
        //根据状态判断，如果为第一次读取缓存数据，如果不是，则读取第二次阅读缓存数据
        if (SPUtils.getPrefString(getApplicationContext(),"state","1").equals("1")){
            // This local variable shadows the field, which is why the split result is assigned
            // through this.testBean.
            TestBean testBean = readFormLoacl("one.out");
            if (testBean != null) {
                //如果存入集合的分类大于30
                if (testBean.getData().size()>30){
                    //分别将前三十条数据与其余数据放入用户频道与非用户频道集合中
                    showBean = getAddBean(testBean, 30);
                    this.testBean = getAddBean2(testBean, 30);
                }else {
                    showBean = getAddBean(testBean, testBean.getData().size());
                    this.testBean = getAddBean2(testBean, testBean.getData().size());
                }
            }
        }else {
            testBean = readFormLoacl("test.out");
            showBean = readFormLoacl("newshow.out");
        }


        // An adapter is attached only to a non-empty list. The click handlers create the other
        // adapter later if it is still missing.
        if (showBean != null && showBean.getData().size() > 0) {
            showRvAdapter = new ShowRvAdapter();
            tagdragView.setAdapter(showRvAdapter);
            tagdragView.setLayoutManager(new GridLayoutManager(this, 4));
        }
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                    // Grid layouts may drag in all four directions, while other layouts move only
                    // vertically; swiping is turned off in both cases.
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                        //网格布局
                        return makeMovementFlags(dragFlags, swipeFlags);
                    } else {
                        //添加侧滑或者拖动的标志
                        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                    }
                }

                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                    int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                    int toPosition = target.getAdapterPosition();//得到目标的ViewHolder的position
                    // Swapping neighbours one step at a time shifts each item in between by one
                    // place, matching what notifyItemMoved animates. For example, moving from 1 to
                    // 4 swaps (1,2), (2,3) and (3,4): the dragged item ends at 4 and the old items
                    // 2–4 each move up one.
                    if (fromPosition < toPosition) {
                        //分别把中间所有的item的位置重新交换
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(showBean.getData(), i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(showBean.getData(), i, i - 1);
                        }
                    }
                    showRvAdapter.notifyItemMoved(fromPosition, toPosition);
                    return true;
                }

                @Override
                public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

                }

                @Override
                public boolean isLongPressDragEnabled() {
                    // Dragging never starts from the helper's own long-press detection; it starts
                    // only through the startDrag call in the item's long-click listener.
                    return false;
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    // The dragged item is shaded light grey while it is active, and clearView sets
                    // the background back to 0 (transparent) when it is released.
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }

                @Override
                public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    //恢复当前拖动item的背景颜色
                    viewHolder.itemView.setBackgroundColor(0);
                }

            });
        mItemTouchHelper.attachToRecyclerView(tagdragView);


        if (testBean != null && testBean.getData().size() > 0) {
            addRvAdapter = new AddRvAdapter();
            addGridview.setAdapter(addRvAdapter);
            addGridview.setLayoutManager(new GridLayoutManager(this, 4));
        }

        dragCloseImg.setOnClickListener(v -> finish());
        //完成按钮
        dragFinishTv.setOnClickListener(v -> {
            //点击完成键，保存频道并重新打开主页
            SPUtils.setPrefString(getApplicationContext(), "state", "2");
            writeIntoLocal(showBean, "newshow.out");
            writeIntoLocal(testBean, "test.out");
            // The main screen is reached through a static reference and finished, so the new
            // instance started below is built from the saved channel lists.
            if (NewMainActivity.mainActivity != null) {
                NewMainActivity.mainActivity.finish();
            }
            Intent intent = new Intent(this, NewMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });

    }

    /**
     * Builds a fresh bean from entries 0 to count−1 by copying each field into a new DataBean. A
     * sub-channel list is copied only when it has more than one entry; otherwise the copy gets an
     * empty list. count must not exceed the data size, and the caller ensures this by capping it
     * at the list size.
     */
    private TestBean getAddBean(TestBean nBean, int count) {
        //获取前count条数据
        TestBean testBean1 = new TestBean();
        List<TestBean.DataBean> dataBeanList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            //将每个分类的子分类遍历出来存入列表
            TestBean.DataBean dataBean = new TestBean.DataBean();
            List<TestBean.DataBean.ChannelTwoBean> channelTwo = nBean.getData().get(i).getChannelTwo();
            List<TestBean.DataBean.ChannelTwoBean> list = new ArrayList<>();
            if (channelTwo.size() > 1) {
                for (int j = 0; j < channelTwo.size(); j++) {
                    TestBean.DataBean.ChannelTwoBean channelTwoBean = new TestBean.DataBean.ChannelTwoBean();
                    channelTwoBean.setChannel_Name(channelTwo.get(j).getChannel_Name());
                    channelTwoBean.setID(channelTwo.get(j).getID());
                    list.add(channelTwoBean);
                }
            }
            dataBean.setChannelTwo(list);
            dataBean.setID(nBean.getData().get(i).getID());
            dataBean.setType(nBean.getData().get(i).getType());
            dataBean.setChannel_Name(nBean.getData().get(i).getChannel_Name());
            dataBean.setURL_GoTo(nBean.getData().get(i).getURL_GoTo());
            dataBean.setChannel_icon(nBean.getData().get(i).getChannel_icon());
            dataBean.setBit_show_Index(nBean.getData().get(i).getBit_show_Index());
            dataBean.setInt_list_style(nBean.getData().get(i).getInt_list_style());
            dataBean.setBit_pub_user(nBean.getData().get(i).getBit_pub_user());
            dataBean.setBit_Master_Show(nBean.getData().get(i).getBit_Master_Show());
            dataBeanList.add(dataBean);
        }
        testBean1.setData(dataBeanList);
        return testBean1;
    }

    /**
     * Copies the entries from index count to the end in the same way as getAddBean. When count
     * equals the size, for example 20 of 20, the result has an empty data list.
     */
    private TestBean getAddBean2(TestBean nBean, int count) {
        //将第count条之后的数据添加到集合
        TestBean testBean1 = new TestBean();
        List<TestBean.DataBean> dataBeanList = new ArrayList<>();
        for (int i = count; i < nBean.getData().size(); i++) {
            //将每个分类的子分类遍历出来存入集合
            TestBean.DataBean dataBean = new TestBean.DataBean();
            List<TestBean.DataBean.ChannelTwoBean> channelTwo = nBean.getData().get(i).getChannelTwo();
            List<TestBean.DataBean.ChannelTwoBean> list = new ArrayList<>();
            if (channelTwo.size() > 1) {
                for (int j = 0; j < channelTwo.size(); j++) {
                    TestBean.DataBean.ChannelTwoBean channelTwoBean = new TestBean.DataBean.ChannelTwoBean();
                    channelTwoBean.setChannel_Name(channelTwo.get(j).getChannel_Name());
                    channelTwoBean.setID(channelTwo.get(j).getID());
                    list.add(channelTwoBean);
                }
            }
            dataBean.setChannelTwo(list);
            dataBean.setID(nBean.getData().get(i).getID());
            dataBean.setType(nBean.getData().get(i).getType());
            dataBean.setChannel_Name(nBean.getData().get(i).getChannel_Name());
            dataBean.setURL_GoTo(nBean.getData().get(i).getURL_GoTo());
            dataBean.setChannel_icon(nBean.getData().get(i).getChannel_icon());
            dataBean.setBit_show_Index(nBean.getData().get(i).getBit_show_Index());
            dataBean.setInt_list_style(nBean.getData().get(i).getInt_list_style());
            dataBean.setBit_Master_Show(nBean.getData().get(i).getBit_Master_Show());
            dataBean.setBit_pub_user(nBean.getData().get(i).getBit_pub_user());
            dataBeanList.add(dataBean);
        }
        testBean1.setData(dataBeanList);
        return testBean1;
    }


    /**
     * Success or failure is only logged, so callers carry on whether or not the write worked.
     */
    private void writeIntoLocal(TestBean testBean, String file) {
        if (new OutputUtil<TestBean>().writeObjectIntoLocal(this, file, testBean)) {
            Log.e("TAG", "写入本地成功");
        } else {
            Log.e("TAG", "写入本地失败");
        }
    }

    private void initView() {
        tab = (AutoRelativeLayout) findViewById(R.id.tab);
        dragCloseImg = (ImageView) findViewById(R.id.drag_close_img);
        dragFinishTv = (TextView) findViewById(R.id.drag_finish_tv);
        tagdragView = (RecyclerView) findViewById(R.id.tagdrag_view);
        tv = (TextView) findViewById(R.id.tv);
        moreTv = (TextView) findViewById(R.id.more_tv);
        addGridview = (RecyclerView) findViewById(R.id.add_gridview);
    }


    /**
     * Adapter for the top grid, reading showBean's data list directly.
     */
    class ShowRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(AllZiXunFenLeiActivity.this).inflate(R.layout.view_show_item, parent, false);
            return new ShowViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ShowViewHolder addViewHolder = (ShowViewHolder) holder;

            addViewHolder.tagviewDelete.setTag(position);
            addViewHolder.tagviewTitle.setTag(position);
            imageViews.add(addViewHolder.tagviewDelete);
            // Delete icons are revealed only while edit mode is on.
            if (isBianh) {
                addViewHolder.tagviewDelete.setVisibility(View.VISIBLE);
            }

            addViewHolder.tagviewTitle.setText(showBean.getData().get(position).getChannel_Name());

            addViewHolder.tagviewTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isBianh) {
                        // The position is read at click time, not taken from the bind, because
                        // drags and removals may have moved the row since it was bound.
                        int tagposition = addViewHolder.getAdapterPosition();
                        String title = showBean.getData().get(tagposition).getChannel_Name();

                        // The channel is appended to the bottom list. Every top entry with the
                        // same channel name is then removed, so duplicate names would all leave
                        // together.
                        testBean.getData().add(showBean.getData().get(tagposition));

                        Iterator<TestBean.DataBean> iterator = showBean.getData().iterator();
                        while (iterator.hasNext()) {
                            TestBean.DataBean dataBean = iterator.next();
                            if (dataBean.getChannel_Name().equals(title)) {
                                iterator.remove();
                            }
                        }
                        showRvAdapter.notifyDataSetChanged();

                        // If the bottom list was empty at start-up, no adapter was attached, so
                        // one is created on the first removal.
                        if (addRvAdapter == null) {
                            addRvAdapter = new AddRvAdapter();
                            addGridview.setAdapter(addRvAdapter);
                            addGridview.setLayoutManager(new GridLayoutManager(AllZiXunFenLeiActivity.this, 4));
                        } else {
                            addRvAdapter.notifyDataSetChanged();
                        }

                    } else {
                        if (!isBianh) {
                            // Outside edit mode, a tap saves both lists, returns the tapped
                            // position as result code 1, and opens the channel's own screen with
                            // its ID as a String.
                            Intent intent = new Intent();
                            writeIntoLocal(showBean, "newshow.out");
                            writeIntoLocal(testBean, "test.out");
                            intent.putExtra("position", addViewHolder.getAdapterPosition());
                            setResult(1, intent);
                            startActivity(new Intent(AllZiXunFenLeiActivity.this, ZiXunFenLeiActivity.class).putExtra("ID", showBean.getData().get(addViewHolder.getAdapterPosition()).getID() + ""));
                            finish();
                        }

                    }
                }
            });

            //长按事件
            addViewHolder.tagviewTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press enters edit mode: it swaps the close button for the finish
                    // button and reveals every delete icon collected so far. It then starts
                    // dragging this holder and vibrates for 70 ms.
                    dragCloseImg.setVisibility(View.GONE);
                    dragFinishTv.setVisibility(View.VISIBLE);
                    isBianh = true;
                    for (int i = 0; i < imageViews.size(); i++) {
                        imageViews.get(i).setVisibility(View.VISIBLE);
                    }
                    mItemTouchHelper.startDrag(addViewHolder);
                    Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                    vib.vibrate(70);//震动70毫秒
                    return false;
                }
            });

        }

        @Override

        public int getItemCount() {
            return showBean.getData().size();
        }

        class ShowViewHolder extends RecyclerView.ViewHolder {
            private TextView tagviewTitle;
            private ImageView tagviewDelete;

            public ShowViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tagviewDelete = (ImageView) itemView.findViewById(R.id.tagview_delete);
                tagviewTitle = (TextView) itemView.findViewById(R.id.tagview_title);
            }
        }
    }

    /**
     * Adapter for the bottom grid, reading testBean's data list directly.
     */
    class AddRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(AllZiXunFenLeiActivity.this).inflate(R.layout.view_add_item, parent, false);
            return new AddViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            // The position captured here stays correct because every move calls
            // notifyDataSetChanged, which rebinds each row with its new index.
            addViewHolder.tagviewTitle.setText(testBean.getData().get(position).getChannel_Name());
            addViewHolder.tagviewTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding a channel also turns on edit mode, so the user must press finish to
                    // save the change.
                    dragFinishTv.setVisibility(View.VISIBLE);
                    dragCloseImg.setVisibility(View.GONE);
                    isBianh = true;
                    // The tapped channel is appended to the end of the top list and then removed
                    // from the bottom list.
                    showBean.getData().add(testBean.getData().get(position));
                    testBean.getData().remove(position);
                    // If the top list was empty at start-up, no adapter was attached, so one is
                    // created on the first addition.
                    if (showRvAdapter == null) {
                        showRvAdapter = new ShowRvAdapter();
                        tagdragView.setAdapter(showRvAdapter);
                        tagdragView.setLayoutManager(new GridLayoutManager(AllZiXunFenLeiActivity.this, 4));
                    }
                    showRvAdapter.notifyDataSetChanged();
                    addRvAdapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            Log.e(TAG, "getItemCount: " + testBean.getData().size());
            return testBean.getData().size();
        }

        class AddViewHolder extends RecyclerView.ViewHolder {
            private TextView tagviewTitle;

            public AddViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tagviewTitle = (TextView) itemView.findViewById(R.id.tagview_title);
            }
        }
    }

    /**
     * Casts the stored object back to TestBean. A null result is treated as a missing cache,
     * through the null checks in onCreate.
     */
    private TestBean readFormLoacl(String file) {
        return (TestBean) new InputUtil<TestBean>().readObjectFromLocal(this, file);
    }

    /**
     * Assigned when the instance is created, so it is already set when AddRvAdapter logs with it,
     * even though it is declared last.
     */
    private String TAG = "NewTabAddActivity";
}
