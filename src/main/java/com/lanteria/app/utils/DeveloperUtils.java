/*
 * createLoadingDialog builds the whole view in code and sizes the padding and corner radius in dp
 * by the screen density. It returns the dialog unshown, so the caller decides when to show and
 * dismiss it.
 */
package com.lanteria.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanteria.app.R;

/**
 * Builds the app's waiting dialog: a spinner over the given message, on a dark rounded panel. The
 * back key closes it; a touch outside does not.
 */
public class DeveloperUtils {
    public static Dialog createLoadingDialog(Context context, String msg) {
        float density = context.getResources().getDisplayMetrics().density;
        // This is 20 dp; at density 3.0 it is 60 pixels, and the message sits a further 30 pixels
        // under the spinner.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Black at alpha 0xcc, about 80% opaque, so the screen shows faintly through the panel.
        background.setColor(0xcc000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        TextView tipText = new TextView(context);
        tipText.setText(msg);
        tipText.setTextColor(Color.WHITE);
        tipText.setPadding(0, padding / 2, 0, 0);
        layout.addView(tipText);

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout);
        return loadingDialog;
    }
}
