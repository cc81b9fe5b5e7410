package com.lanteria.app.activity.video;

/**
 * 滑动监听类
 */
@Deprecated
public interface OnViewPagerListener {

    //初始化完成
    void onInitComplete();

    //释放视图
    void onPageRelease(boolean isNext, int position);

    //选中视图
    void onPageSelected(int position, boolean isBottom);
}
