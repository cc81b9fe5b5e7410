package com.lanteria.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanteria.app.R;

/**
 * Builds a toast with a custom layout: an optional icon and a message, stretched across the screen
 * width at the top.
 */
public class QQToast {
    Context mContext;
    /**
     * Used when setDuration is never called.
     */
    int mDuration = Toast.LENGTH_SHORT;
    
    private Drawable mIconDrawable;
    private CharSequence mCharSequence;
    
    LayoutInflater mInflater;
    Resources mResources;
    
    /** 自定义toast显示默认图标 */
    public static final int ICON_DEFAULT = 0;
    /** 自定义toast显示图标 */
    public static final int ICON_ERROR = 1;
    /** 自定义toast显示图标 */
    public static final int ICON_SUCCESS = 2;
    /** 自定义toast显示图标 */
    public static final int ICON_NONE = -1;
    
    public QQToast(Context context) {
        mContext = context;
        mResources = context.getResources();
        mInflater = LayoutInflater.from(context);
    }
    
    /**
     * 构建{@link QQToast}，默认显示图标
     * 
     * @param context
     *            the context of activity.
     * @param resId
     *            the resource inner id for message.
     * @param duration
     *            the time to display the inner view.
     */
    public static QQToast makeText(Context context, int resId, int duration) {
        // Icon 0 is ICON_DEFAULT, so this overload shows the default icon, not no icon.
        return makeText(context, 0, resId, duration);
    }
    
    /**
     * 构建{@link QQToast}，默认显示图标
     * 
     * @param context
     *            the context of activity.
     * @param text
     *            the message for display.
     * @param duration
     *            the time to display the inner view.
     */
    public static QQToast makeText(Context context, CharSequence text, int duration) {
        return makeText(context, 0, text, duration);
    }
    
    /**
     * 构建{@link QQToast}，自定义显示图标
     * 
     * @param context
     *            the context of activity.
     * @param resId
     *            the resource inner id for message.
     * @param duration
     *            the time to display the inner view.
     * @param icon
     *            {@link #ICON_DEFAULT} = default resource icon, {@link #ICON_ERROR} =
     *            error resource icon, {@link #ICON_SUCCESS} = success resource icon,
     *            {@link #ICON_NONE} = no icon, or custom resource id.
     * @return configured {@link QQToast}
     */
    public static QQToast makeText(Context context, int icon, int resId, int duration) {
        // Each call returns a new instance; nothing is shown until show() is called.
        QQToast result = new QQToast(context);
        
        result.setIconResource(getIconRes(icon));
        result.setMessageResource(resId);
        result.setDuration(duration);
        
        return result;
    }
    
    /**
     * 构建{@link QQToast}，自定义显示图标
     * 
     * @param context
     *            the context of activity.
     * @param text
     *            the message for display.
     * @param duration
     *            the time to display the inner view.
     * @param icon
     *            {@link #ICON_DEFAULT} = default resource icon, {@link #ICON_ERROR} =
     *            error resource icon, {@link #ICON_SUCCESS} = success resource icon,
     *            {@link #ICON_NONE} = no icon, or custom resource id.
     * @return configured {@link QQToast}
     */
    public static QQToast makeText(Context context, int icon, CharSequence text, int duration) {
        QQToast result = new QQToast(context);
        
        result.setIconResource(getIconRes(icon));
        result.setMessage(text);
        result.setDuration(duration);
        
        return result;
    }
    
    /**
     * set resource icon for toast
     * 
     * @param icon
     *            drawable resource id for toast, 0 for none
     */
    public void setIconResource(int icon) {
        // Id 0 leaves the current drawable unchanged. On a new instance that drawable is null, so
        // the icon view ends up cleared.
        if (icon != 0) {
            setIconDrawable(mResources.getDrawable(icon));
        }
    }
    
    /**
     * set drawable icon for toast
     * 
     * @param iconDrawable
     *            drawable icon for toast
     */
    public void setIconDrawable(Drawable iconDrawable) {
        mIconDrawable = iconDrawable;
    }
    
    /**
     * set message for toast
     * 
     * @param resId
     *            the message resource id for toast
     */
    public void setMessageResource(int resId) {
        // resId must name a string resource; Resources.getString throws NotFoundException
        // otherwise.
        setMessage(mResources.getString(resId));
    }
    
    /**
     * set message for toast
     * 
     * @param text
     *            the message for toast
     */
    public void setMessage(CharSequence text) {
        mCharSequence = text;
    }
    
    /**
     * set display time for toast
     * 
     * @param duration
     *            the time to toast displays on activity
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }
    
    /**
     * show toast
     */
    public void show() {
        // Offset 0 places the toast flush with the top edge.
        createToast(0).show();
    }
    
    /**
     * show toast
     * 
     * @param yOffset
     *            toast display y offset
     */
    public void show(int yOffset) {
        createToast(yOffset).show();
    }
    
    /**
     * create toast with custom view
     * 
     * @param yOffset
     *            toast display y offset
     * @return custom toast
     */
    private Toast createToast(int yOffset) {
        // A fresh view is inflated for every Toast, so repeated show() calls never share a view.
        View layout = mInflater.inflate(R.layout.toast, null);
        ImageView image = (ImageView) layout.findViewById(R.id.img_icon_toast);
        TextView txt_message = (TextView) layout.findViewById(R.id.txt_message_toast);
        
        image.setImageDrawable(mIconDrawable);
        txt_message.setText(mCharSequence);
        
        Toast toast = new Toast(mContext);
        // FILL_HORIZONTAL stretches the toast across the width; yOffset is measured downward from
        // the top.
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, yOffset);
        toast.setDuration(mDuration);
        toast.setView(layout);
        return toast;
    }
    
    /**
     * get constant resource icon
     * 
     * @param iconId
     *            icon id for return
     * @return drawable icon
     */
    private static int getIconRes(int iconId) {
        // Maps the ICON_* constants to drawables. ICON_NONE becomes 0, which setIconResource
        // treats as "no icon". Any other value is passed through as a drawable resource id.
        switch (iconId) {
            case ICON_ERROR:
                return R.drawable.common_toast_error;
            case ICON_SUCCESS:
                return R.drawable.common_toast_success;
            case ICON_NONE:
                return 0;
            case ICON_DEFAULT:
                return R.drawable.common_toast_default;
            default:
                return iconId;
        }
    }
    
}
