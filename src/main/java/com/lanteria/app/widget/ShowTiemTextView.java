/*
 * A TextView that counts down in seconds: each tick lowers time, shows it and posts itself again
 * 1000 ms later for as long as run stays true.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShowTiemTextView extends TextView implements Runnable {
    private boolean run = false;
    private int time;

    public ShowTiemTextView(Context context) {

        super(context);
    }

    public ShowTiemTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    /**
     * 设置倒计时的秒数
     *
     * @param time
     */
    public void setTime(int time) {
        this.time = time;
    }

    public boolean isRun() {
        return run;
    }

    public void beginRun() {//开始计时
        run = true;
        // run is called directly, so the first decrement and display happen at once.
        run();
    }

    public void stopRun() {//停止计时
        run = false;
    }

    @Override
    public void run() {
        if (run) {
            ComputeTime();
            if (!run)
                return;
            // Above 60 seconds it shows minutes'seconds without padding, so 125 shows as 2'5.
            if (time > 60)
                setText((time / 60) + "'" + time % 60);
            else
                setText(time + "");
            postDelayed(this, 1000);
        } else
            removeCallbacks(this);
    }

    //计算时间，处理分秒
    private void ComputeTime() {
        time--;
        // Reaching 0 stops the run and clears the text before anything is shown.
        if (time == 0) {
            stopRun();
            setText("");
        }
    }
}
