/*
 * Lets the user arrange news channels in two four-column grids: channels currently shown at the
 * top, and a pool of channels that can be added below. On first run the full channel list read
 * from "one.out" is split, with the first 30 shown and the rest pooled. On later runs both lists
 * are restored from "newshow.out" and "test.out". Long-pressing a shown channel enters edit mode
 * and starts a drag. Tapping in edit mode moves channels between the two lists. The finish button
 * saves both lists, marks the state as "2" and restarts NewMainActivity.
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
import androidx.annotation.Nullable;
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

public class NewTabAddActivity extends BaseActivity {

   private AutoRelativeLayout tab;
   private ImageView dragCloseImg;
   private TextView dragFinishTv;
   private RecyclerView tagdragView;
   private TextView tv;
   private TextView moreTv;
   private RecyclerView addGridview;
   private AddRvAdapter addRvAdapter;
   private ShowRvAdapter showRvAdapter;
   private ItemTouchHelper mItemTouchHelper;
   /**
    * Pool of channels offered for adding, bound by AddRvAdapter and saved to "test.out".
    */
   private TestBean testBean;
   /**
    * Channels currently shown, in display order; ShowRvAdapter and the drag callback both read and
    * reorder this list, and it is saved to "newshow.out".
    */
   private TestBean showBean;
   // 已显示频道的删除图标，进入编辑状态时统一显示
   private final List<ImageView> imageViews = new ArrayList<>();

   /**
    * Edit-mode flag, set by a long press on a shown channel or a tap on a pooled one; nothing in
    * this class clears it, so it stays true until the activity ends.
    */
   private boolean isBianh;
   private String TAG="NewTabAddActivity";
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.activity_new_tab_add);

      initView();
      // The default "1" means the lists have not been saved yet; the finish button stores "2" so
      // later launches take the saved copies.
      String state = SPUtils.getPrefString(getApplicationContext(), "state", "1");

      if (state.equals("1")) {  // 第一次

         TestBean bean = readFormLoacl("one.out");// 读取原始数据
         if (bean != null) {

            // Example: with 45 channels, getAddBean copies indices 0–29 into showBean and
            // getAddBean2 copies 30–44 into testBean; with 12 channels all 12 are shown and the
            // pool is empty.
            if (bean.getData().size() > 30) {// 判断是否大于三十条
               showBean = getAddBean(bean, 30);
               testBean = getAddBean2(bean, 30);
            } else {
               showBean = getAddBean(bean, bean.getData().size());
               testBean = getAddBean2(bean, bean.getData().size());
            }

         }

      } else { // 根据复制出来的缓存
         testBean = readFormLoacl("test.out");
         showBean = readFormLoacl("newshow.out");
      }

      // When no shown list could be obtained, neither the top adapter nor the drag helper is
      // created.
      if (showBean != null) {

         showRvAdapter = new ShowRvAdapter();
         tagdragView.setAdapter(showRvAdapter);
         tagdragView.setLayoutManager(new GridLayoutManager(NewTabAddActivity.this, 4));


         // Drag-only helper: swipe flags are 0, and drags start only from the long-click handler
         // in ShowRvAdapter.
         mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
               if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                  return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                          | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
               } else {
                  return makeMovementFlags(ItemTouchHelper.UP
                          | ItemTouchHelper.DOWN, 0);
               }
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
               // The holder is null when the state returns to idle, so the highlight is applied
               // only while a drag is active.
               if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                  viewHolder.itemView.setBackgroundColor(Color.LTGRAY);  // 改变item的背景色
               }
               super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
               super.clearView(recyclerView, viewHolder);
               viewHolder.itemView.setBackgroundColor(0);  // 取消背景颜色
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

               // Adapter positions reflect moves already made during the current drag, so the list
               // and the adapter stay in step.
               int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
               int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position

               // Adjacent swaps carry the dragged item across. Example: from 1 to 4 swaps (1,2),
               // (2,3) and (3,4), so the item lands at 4 and items 2–4 shift back by one.
               if (fromPosition < toPosition) {
                  // 分别把中间所有的item的位置重新交换
                  for (int i = fromPosition; i < toPosition; i++) {

                     Collections.swap(showBean.getData(), i, i + 1);

                  }

               } else {
                  for (int i = fromPosition; i > toPosition; i--) {
                     Collections.swap(showBean.getData(), i, i - 1);
                  }
               }

               // Only a move is reported, so RecyclerView animates it without rebinding every
               // item.
               showRvAdapter.notifyItemMoved(fromPosition, toPosition);

               return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
               // 是否可拖拽
               return false;
            }
         });

         mItemTouchHelper.attachToRecyclerView(tagdragView);

      }



      // With an empty pool no adapter is set here; one is created lazily when a shown channel is
      // first moved into the pool.
      if (testBean != null && testBean.getData().size() > 0) {
         addRvAdapter = new AddRvAdapter();
         addGridview.setAdapter(addRvAdapter);
         addGridview.setLayoutManager(new GridLayoutManager(NewTabAddActivity.this, 4));
      }

      dragCloseImg.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            finish();
         }
      });
      dragFinishTv.setOnClickListener(new View.OnClickListener() {
         // Saves both lists and replaces the running NewMainActivity, so the new instance reads
         // the updated channel order.
         @Override
         public void onClick(View v) {
            //将修改后存在本地
            SPUtils.setPrefString(getApplicationContext(), "state", "2");
            writeIntoLocal(showBean,"newshow.out");
            writeIntoLocal(testBean,"test.out");
            // Static reference to the existing main screen; it is finished first so only the
            // freshly started instance remains.
            if (NewMainActivity.mainActivity!=null){
               NewMainActivity.mainActivity.finish();
            }
            Intent intent = new Intent(NewTabAddActivity.this, NewMainActivity.class);
            startActivity(intent);
            // Stored for NewMainActivity after the restart.
            SPUtils.setPrefString(NewTabAddActivity.this, "rgcheck", "4");
            finish();
         }
      });

   }

   /**
    * Builds a new bean from entries at index length through the end of bean's list, copying each
    * entry field by field; an empty result arises when length equals the size.
    */
   private TestBean getAddBean2(TestBean bean, int length) {
      TestBean bean_new = new TestBean();
      List<TestBean.DataBean> list = new ArrayList<>();

      for (int i = length; i < bean.getData().size(); i++) {
         TestBean.DataBean ListBean = new TestBean.DataBean();

         List<TestBean.DataBean.ChannelTwoBean> channel_two = bean.getData().get(i).getChannelTwo();
         List<TestBean.DataBean.ChannelTwoBean> mList = new ArrayList<>();
         // Sub-channels are copied (name and ID only) when there are at least two; with zero or
         // one the copy gets an empty list.
         if (channel_two.size() > 1) {
            for (int j = 0; j < channel_two.size(); j++) {
               TestBean.DataBean.ChannelTwoBean channelBean = new TestBean.DataBean.ChannelTwoBean();
               channelBean.setChannel_Name(channel_two.get(j).getChannel_Name());
               channelBean.setID(channel_two.get(j).getID());
               mList.add(channelBean);
            }
         }
         ListBean.setChannelTwo(mList);
         ListBean.setID(bean.getData().get(i).getID());
         ListBean.setType(bean.getData().get(i).getType());
         ListBean.setChannel_Name(bean.getData().get(i).getChannel_Name());
         ListBean.setChannel_icon(bean.getData().get(i).getChannel_icon());
         ListBean.setURL_GoTo(bean.getData().get(i).getURL_GoTo());
         ListBean.setBit_show_Index(bean.getData().get(i).getBit_show_Index());
         ListBean.setInt_list_style(bean.getData().get(i).getInt_list_style());
         ListBean.setBit_Master_Show(bean.getData().get(i).getBit_Master_Show());
         ListBean.setBit_pub_user(bean.getData().get(i).getBit_pub_user());

         list.add(ListBean);
      }

      bean_new.setData(list);

      return bean_new;

   }

   /**
    * Builds a new bean from the first length entries of bean, copying the same fields as
    * getAddBean2; length must not exceed the list size, which onCreate ensures by capping it at
    * the size.
    */
   private TestBean getAddBean(TestBean bean, int length) {
      TestBean bean_new = new TestBean();
      List<TestBean.DataBean> list = new ArrayList<>();

      for (int i = 0; i < length; i++) {
         TestBean.DataBean ListBean = new TestBean.DataBean();
         List<TestBean.DataBean.ChannelTwoBean> channel_two = bean.getData().get(i).getChannelTwo();
         List<TestBean.DataBean.ChannelTwoBean> mList = new ArrayList<>();
         if (channel_two.size() > 1) {
            for (int j = 0; j < channel_two.size(); j++) {
               TestBean.DataBean.ChannelTwoBean channelBean = new TestBean.DataBean.ChannelTwoBean();
               channelBean.setChannel_Name(channel_two.get(j).getChannel_Name());
               channelBean.setID(channel_two.get(j).getID());
               mList.add(channelBean);
            }
         }
         ListBean.setChannelTwo(mList);
         ListBean.setID(bean.getData().get(i).getID());
         ListBean.setType(bean.getData().get(i).getType());
         ListBean.setChannel_Name(bean.getData().get(i).getChannel_Name());
         ListBean.setChannel_icon(bean.getData().get(i).getChannel_icon());
         ListBean.setURL_GoTo(bean.getData().get(i).getURL_GoTo());
         ListBean.setBit_show_Index(bean.getData().get(i).getBit_show_Index());
         ListBean.setInt_list_style(bean.getData().get(i).getInt_list_style());
         ListBean.setBit_pub_user(bean.getData().get(i).getBit_pub_user());
         ListBean.setBit_Master_Show(bean.getData().get(i).getBit_Master_Show());

         list.add(ListBean);
      }


      bean_new.setData(list);

      return bean_new;
   }


   /*
   拖动adapter
    */
   class ShowRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

      /**
       * Each item inflates view_show_item; AutoUtils.auto in the holder scales it for the screen.
       */
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(NewTabAddActivity.this).inflate(R.layout.view_show_item, parent, false);
         return new ShowViewHolder(view);
      }

      @Override
      public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

         final ShowViewHolder showViewHolder = (ShowViewHolder)  holder;
         // Both views carry the bound position as a tag, but the click handlers read the holder's
         // adapter position instead.
         showViewHolder.tagviewDelete.setTag(position);
         showViewHolder.tagviewTitle.setTag(position);
         // Collected so that entering edit mode can reveal the delete icon on every bound item at
         // once.
         imageViews.add(showViewHolder.tagviewDelete);

         // Items bound after edit mode has started show their delete icon immediately.
         if (isBianh) {
            showViewHolder.tagviewDelete.setVisibility(View.VISIBLE);
         }

         showViewHolder.tagviewTitle.setText(showBean.getData().get(position).getChannel_Name());

         showViewHolder.tagviewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

          // In edit mode a tap moves the channel into the pool.
          if (isBianh) {  // 编辑时

                  // The adapter position is used rather than the bound position, because a drag
                  // may have moved the item since it was bound.
                  int parPosition = showViewHolder.getAdapterPosition();

                  String titleName = showBean.getData().get(parPosition).getChannel_Name();
                  testBean.getData().add(showBean.getData().get(parPosition));
                  // Removal is by name, so every shown entry with the same channel name is
                  // dropped, not just the tapped one.
                  Iterator<TestBean.DataBean> iterator = showBean.getData().iterator();
                  while (iterator.hasNext()) {
                     String channelName = iterator.next().getChannel_Name();
                     if (channelName.equals(titleName)) {
                        iterator.remove();
                     }
                  }
                  showRvAdapter.notifyDataSetChanged();
                  // The pool grid has no adapter yet when it was empty at start-up, so one is
                  // created here for the first moved channel.
                  if (addRvAdapter == null) {

                     addRvAdapter = new AddRvAdapter();
                     addGridview.setAdapter(addRvAdapter);
                     addGridview.setLayoutManager(new GridLayoutManager(NewTabAddActivity.this, 4));
                  } else {
                     addRvAdapter.notifyDataSetChanged();
                  }


               } else if (!isBianh) {

                  Intent intent = new Intent();
                  //将修改后存在本地
                  writeIntoLocal(showBean,"newshow.out");
                  writeIntoLocal(testBean,"test.out");
                  intent.putExtra("position", showViewHolder.getAdapterPosition());
                  setResult(1, intent);
                  finish();
               }
            }
         });

         showViewHolder.tagviewTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

               // Swaps the close icon for the finish button, since leaving edit mode now requires
               // saving.
               dragCloseImg.setVisibility(View.GONE);
               dragFinishTv.setVisibility(View.VISIBLE);
               isBianh = true;

               for (int i = 0; i < imageViews.size(); i++) {
                  imageViews.get(i).setVisibility(View.VISIBLE);
               }

               // Starts the drag manually, since long-press dragging is turned off in the helper
               // callback.
               mItemTouchHelper.startDrag(showViewHolder);

               Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
               // A 70 ms vibration marks the start of the drag.
               vibrator.vibrate(70);

               // Returning false leaves the long press unconsumed.
               return false;
            }
         });
      }

      @Override
      public int getItemCount() {
         return showBean.getData().size();
      }


      class ShowViewHolder extends RecyclerView.ViewHolder {

         private final ImageView tagviewDelete;
         private final TextView tagviewTitle;

         ShowViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            tagviewDelete = itemView.findViewById(R.id.tagview_delete);
            tagviewTitle = itemView.findViewById(R.id.tagview_title);
         }
      }
   }

   class AddRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

      @NonNull
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         // Each item inflates view_add_item, and the holder scales it with AutoUtils.
         View view = LayoutInflater.from(NewTabAddActivity.this).inflate(R.layout.view_add_item, parent, false);
         return new AddViewHolder(view);
      }

      @Override
      public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

         final AddViewHolder addViewHolder = (AddViewHolder)holder;

         addViewHolder.tagviewTitle.setText(testBean.getData().get(position).getChannel_Name());

         addViewHolder.tagviewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Adding a channel also switches to edit mode, so the finish button becomes the way
               // to save.
               dragFinishTv.setVisibility(View.VISIBLE);
               dragCloseImg.setVisibility(View.GONE);
               isBianh = true;


               // The entry object itself is appended to the end of the shown list and then removed
               // from the pool by index; both grids then redraw fully.
               showBean.getData().add(testBean.getData().get(position));
               testBean.getData().remove(position);
               showRvAdapter.notifyDataSetChanged();
               addRvAdapter.notifyDataSetChanged();
            }
         });
      }

      @Override
      public int getItemCount() {
          Log.e(TAG, "getItemCount: "+testBean.getData().size() );
         // The item count comes straight from the pool list, so it tracks every add and remove
         // done through the two adapters.
         return testBean.getData().size();
      }

      class AddViewHolder extends RecyclerView.ViewHolder {

         private final TextView tagviewTitle;

         AddViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            tagviewTitle = itemView.findViewById(R.id.tagview_title);
         }
      }
   }

   /**
    * Serializes the bean to the named file through OutputUtil; success or failure is only logged,
    * never reported to the caller.
    */
   private void writeIntoLocal(TestBean data,String fileName) {
      OutputUtil<TestBean> outputUtil = new OutputUtil<>();
      if (outputUtil.writeObjectIntoLocal(NewTabAddActivity.this, fileName, data)) {
         Log.e("TAG", "写入本地成功");
      }else{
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
    * Reads a serialized bean by file name via InputUtil; onCreate checks the "one.out" result for
    * null before splitting it.
    */
   private TestBean readFormLoacl(String fileName) {
      InputUtil<TestBean> inputUtil = new InputUtil<>();
      TestBean data = inputUtil.readObjectFromLocal(NewTabAddActivity.this, fileName);
      return data;
   }
}
