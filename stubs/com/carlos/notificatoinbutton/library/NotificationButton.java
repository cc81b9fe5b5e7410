// Stand-in for NotificationButton (com.carlos.notificatoinbutton): a button; the app sets only its background and
// click listener, so the notification badge is not drawn.
package com.carlos.notificatoinbutton.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class NotificationButton extends Button {

    public NotificationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
