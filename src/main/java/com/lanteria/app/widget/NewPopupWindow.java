package com.lanteria.app.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow for the support menus of the brand details screen.
 */
public class NewPopupWindow extends PopupWindow {

    public NewPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
