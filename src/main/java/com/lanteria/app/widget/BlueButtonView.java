/*
 * A RadioButton shown as a centred button with white 16sp text and no check circle when inflated
 * from XML; the Context-only constructor applies none of this styling.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

import com.lanteria.app.R;

public class BlueButtonView extends RadioButton {

	public BlueButtonView(Context context) {
		super(context);	
	}

	public BlueButtonView(Context context, AttributeSet attrs ) {
		//用父类的构造函数初始化
		super(context, attrs);
		//去掉RadioButton的圆圈
		setButtonDrawable(0);
		setGravity(Gravity.CENTER);
		//设置字体大小
		setTextSize(16);
		//设置字体颜色
		setTextColor(context.getResources().getColor(R.color.white));
		setPadding(0, 25, 0, 25);
	}


}
