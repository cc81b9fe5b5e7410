/*
 * Shows the goods passed in as "dataBeans" in a vertical list that can be reordered by drag, and
 * returns the checked ones. The ItemTouchHelper callback moves items inside zxDataList and tells
 * the adapter, so the list order always matches what is on screen. Long-press drag is off, and the
 * helper is handed to SeletedGoodsAdapter, whose code decides how a drag starts. On tv_finish,
 * each item with ischecked 1 adds its ID, in the current list order, to a "|"-joined string that
 * is returned with the count as RESULT_OK.
 */
package com.lanteria.app.activity.pickGood;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.app.AnyEventType;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.utils.StatusBarCompat;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *@Description:已经选择的商品 可以拖动排序
 */
public class SelectedgoodsActivity extends BaseActivity implements View.OnClickListener {

    private AutoRelativeLayout rl_finish;
    private RecyclerView rvVideo;
    private SeletedGoodsAdapter seletedGoodAdapter;
    private int cuttentIndex = 1;
    private ImageView ivBack;
    private AutoRelativeLayout rl_loading;
    private ImageView iv_loading;
    private List<HisShopGoodsBean.DataBean> zxDataList = new ArrayList<>();
    private TextView tv_finish;
    private String selectedId = "";
    private int selecetedNum = 0;
    private ItemTouchHelper mItemTouchHelper;

    private AutoRelativeLayout rlLayout;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_selectedgood);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        rl_finish = (AutoRelativeLayout) findViewById(R.id.rl_finish);
        rlLayout = (AutoRelativeLayout) findViewById(R.id.rl_layout);
        rvVideo = findViewById(R.id.rv_video);
        ivBack = findViewById(R.id.iv_back);
        rl_loading = findViewById(R.id.rl_loading);
        iv_loading = findViewById(R.id.iv_loading);
        tv_finish = findViewById(R.id.tv_finish);
        rl_finish.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Taken from the intent as is; PickGoodActivity opens this screen only with a non-empty
        // list.
        zxDataList = (List<HisShopGoodsBean.DataBean>) getIntent().getSerializableExtra("dataBeans");
        LinearLayoutManager mCategoryLayoutManager = new LinearLayoutManager(this);
        mCategoryLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvVideo.setLayoutManager(mCategoryLayoutManager);
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Grid layouts could drag in all four directions; this screen sets a
                // LinearLayoutManager, so only up and down apply, and swiping is off.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Adjacent swaps shift every item in between by one, which moves the dragged item
                // and keeps the others in order. Example: moving 0 to 2 in [A,B,C] gives [B,A,C],
                // then [B,C,A].
                final int fromPosition = viewHolder.getAdapterPosition();
                final int toPosition = target.getAdapterPosition();
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(zxDataList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(zxDataList, i, i - 1);
                    }
                }
                // Called after the list changes so that the adapter's rows and zxDataList stay in
                // step.
                seletedGoodAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            /**
             * 选中Item开始拖动的时候调用
             */
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Highlights the row while it is dragged; clearView resets it to transparent.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.WHITE);
                }

                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;//会默认调用itemTouchHelper.startDrag，将这个返回false，自己设置触发事件
            }

            /**
             * 手指松开的时候还原
             */
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }


        });


        // Attaches drag handling to the list before the adapter receives the helper.
        mItemTouchHelper.attachToRecyclerView(rvVideo);

        seletedGoodAdapter = new SeletedGoodsAdapter(this, R.layout.saf_item_seletedgood, mItemTouchHelper);
        rvVideo.setAdapter(seletedGoodAdapter);
        rvVideo.setHasFixedSize(true);
        // Loads the passed goods into the adapter; notifyDataSetChanged then redraws every row.
        seletedGoodAdapter.setNewData(zxDataList);
        seletedGoodAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both close with no result set, so the result is RESULT_CANCELED and PickGoodActivity
            // ignores it.
            case R.id.iv_back:
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_finish:
                //发送选中的Id
                selectedId = "";
                selecetedNum = 0;
                // Only checked items count, in their dragged order. Example: A (ID 5, checked)
                // before B (ID 9, unchecked) gives "5|" and 1.
                for (int i = 0; i < zxDataList.size(); i++) {
                    if (zxDataList.get(i).getIschecked() == 1) {
                        selectedId = selectedId + zxDataList.get(i).getID() + "|";
                        selecetedNum += 1;
                    }
                }
                setResult(RESULT_OK, (new Intent().putExtra("selectedId", selectedId + "")
                        .putExtra("selecetedNum", selecetedNum)));
                finish();
                break;
        }
    }

    /**
     * Stops the loading animation and hides its overlay.
     */
    public void hintImageView() {
        iv_loading.clearAnimation();
        rl_loading.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if still registered, so the call cannot fail on an object that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
    }

}
