/*
 * Animates ViewPager pages by their offset from the centre. The page leaving to the left slides
 * normally at full size. The page coming from the right is held in place, fading and growing as it
 * arrives. Pages more than one width away are hidden.
 */
package com.lanteria.app.vp;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) {//[-Infinity,-1)
            //离开屏幕左侧
            view.setAlpha(0);
        } else if (position <= 0) {//[-1,0]
            //左 or 不动
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {//[0,1]
            //向右划动
            //设置淡入淡出的透明效果
            view.setAlpha(1 - position);
            //设置卡片平移
            view.setTranslationX(-pageWidth * position);
            //设置卡片缩放效果
            float scaleFactor = MIN_SCALE
                    + (1 - MIN_SCALE) * (1 - Math.abs(position));
            // At position 0.5 the factor is 0.75 + 0.25 * 0.5 = 0.875, running from 1 at position
            // 0 down to 0.75 at position 1.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {//(1,+Infinity]
            //在右侧
            view.setAlpha(0);
        }
    }
}
