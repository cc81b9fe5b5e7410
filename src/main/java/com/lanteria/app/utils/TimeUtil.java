/*
 * Formats epoch-second timestamps for list and chat displays and offers small clock helpers.
 * getTimeStr and getChatTimeStr both test the stamp against a sequence of boundaries: midnight
 * today, midnight yesterday, then January 1st of this year. The first boundary that the stamp
 * falls after picks the pattern. Year, month, day and "yesterday" words come from string resources
 * fetched through MyApplication.getInstance(), so the application instance must exist before these
 * are called. The HH:mm:ss helpers work only with time of day, in the default time zone.
 */
package com.lanteria.app.utils;

import com.blankj.utilcode.util.LogUtils;
import com.lanteria.app.R;
import com.lanteria.app.app.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /**
     * Static helpers only, so the class cannot be instantiated.
     */
    private TimeUtil() {
    }

    /**
     * 将秒转化为字符串日期
     *
     * @param seconds
     * @return
     */
    public static String getTimeStr(long seconds) {
        // Zero is treated as "no time" and gives an empty string.
        if (seconds == 0) {
            return "";
        }

        Calendar stamp = Calendar.getInstance();
        // Input is in seconds, so it is scaled to milliseconds. Values above about 9.2 × 10^15
        // would overflow the multiplication.
        stamp.setTimeInMillis(seconds * 1000);
        Date ts = stamp.getTime();
        SimpleDateFormat dateFormat = null;
        Calendar today = Calendar.getInstance();
        // Only the hour and minute are moved to 23:59; the current seconds are kept. Stamps after
        // that point, meaning later days, get the full year-month-day form.
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        if (today.before(stamp)) {
            dateFormat = new SimpleDateFormat("yyyy" +
                    MyApplication.getInstance().getResources().getString(R.string.time_year) + "MM" +
                    MyApplication.getInstance().getResources().getString(R.string.time_month)+ "dd" + MyApplication.getInstance().getResources().getString(R.string.time_day));
            return dateFormat.format(ts);
        }
        // before is strict, so a stamp exactly at 00:00:00.000 today is not "today". It falls
        // through to the yesterday check and shows the yesterday label.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (today.before(stamp)) {
            dateFormat = new SimpleDateFormat("HH:mm");
            return dateFormat.format(ts);
        }
        // The yesterday label is returned without a time here, unlike getChatTimeStr.
        today.add(Calendar.DATE, -1);
        if (today.before(stamp)) {
            return MyApplication.getInstance().getResources().getString(R.string.time_yesterday);
        }
        today.add(Calendar.DATE, 1);
        // Adding the day back and then setting day 1 of month 0 gives January 1st midnight of this
        // year. Stamps after it show month and day only.
        today.set(Calendar.DATE, 1);
        today.set(Calendar.MONTH, 0);
        if (today.before(stamp)) {
            dateFormat = new SimpleDateFormat("M" +
                    MyApplication.getInstance().getResources().getString(R.string.time_month)+"d" +
                    MyApplication.getInstance().getResources().getString(R.string.time_day));
            return dateFormat.format(ts);
        }
        dateFormat = new SimpleDateFormat("yyyy" +
                MyApplication.getInstance().getResources().getString(R.string.time_year) + "MM" +
                MyApplication.getInstance().getResources().getString(R.string.time_month) + "dd" +
                MyApplication.getInstance().getResources().getString(R.string.time_day));
        return dateFormat.format(ts);
    }

    /**
     * Like getTimeStr, but most labels carry an HH:mm time. Any stamp not strictly before the
     * current instant, including one equal to now, gets the full date without a time.
     */
    public static String getChatTimeStr(long seconds) {
        if (seconds == 0)
            return "";
        Calendar stamp = Calendar.getInstance();
        stamp.setTimeInMillis(seconds * 1000);
        Date ts = stamp.getTime();
        SimpleDateFormat dateFormat = null;
        Calendar today = Calendar.getInstance();
        if (today.after(stamp)) {

        } else {
            dateFormat = new SimpleDateFormat("yyyy" +
                    MyApplication.getInstance().getResources().getString(R.string.time_year)+  "MM" +
                    MyApplication.getInstance().getResources().getString(R.string.time_month)+  "dd" +
                    MyApplication.getInstance().getResources().getString(R.string.time_day));
            return dateFormat.format(ts);

        }


        // From here the checks match getTimeStr, except that the yesterday label adds the time.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (today.before(stamp)) {
            dateFormat = new SimpleDateFormat("HH:mm");
            return dateFormat.format(ts);
        }
        today.add(Calendar.DATE, -1);
        if (today.before(stamp)) {
            dateFormat = new SimpleDateFormat("HH:mm");
            return MyApplication.getInstance().getResources().getString(R.string.time_yesterday) + " " + dateFormat.format(ts);
        }
        today.add(Calendar.DATE, 1);
        today.set(Calendar.DATE, 1);
        today.set(Calendar.MONTH, 0);
        if (today.before(stamp)) {
            dateFormat = new SimpleDateFormat("M" +
                    MyApplication.getInstance().getResources().getString(R.string.time_month) +
                    "d" +
                    MyApplication.getInstance().getResources().getString(R.string.time_day) +
                    " HH:mm");
            return dateFormat.format(ts);
        }
        dateFormat = new SimpleDateFormat("yyyy" +
                MyApplication.getInstance().getResources().getString(R.string.time_year) +
                "MM" +
                MyApplication.getInstance().getResources().getString(R.string.time_month) +
                "dd" +
                MyApplication.getInstance().getResources().getString(R.string.time_day) +
                " HH:mm");
        return dateFormat.format(ts);
    }


    public static String getDateToString(long time) {
        // Takes seconds, multiplies by 1000 and keeps only the time of day. The date part is
        // dropped.
        Date d = new Date(time * 1000);
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss");
        return sf.format(d);
    }


    /**
     * 得到当前时间到结束时间的间隔秒数
     *
     * @param endTime
     */
    public static int getGapMinutes(String endTime) {
        // Returns seconds despite the method's name. Both now and endTime are parsed as HH:mm:ss
        // on the same base day, so the result is the same-day gap. For example, now 10:00:00 and
        // end 10:05:30 give 330, and an end earlier than now gives a negative number.
        LogUtils.e("开始结束时间" + getNowTime() + "\u00a0 " + endTime);

        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        long nm = 1000 * 60;
        long mill = 0;
        long millEnd = 0;
        try {
            SimpleDateFormat myFormatter = new SimpleDateFormat("HH:mm:ss");
            // If either parse fails, the exception is swallowed and that value stays 0, so the gap
            // is measured against 0 instead.
            mill = myFormatter.parse(getNowTime()).getTime();
            millEnd = myFormatter.parse(endTime).getTime();
        } catch (Exception e) {
        }
        // 获得两个时间的毫秒时间差异
        long diff = millEnd - mill;
        // rest, hour and min are used only in the log line below. The value returned comes from
        // diff alone.
        long rest = diff % nd;// 不足一天的部分
        long hour = rest / nh;
        int min = (int) (diff / nm);// 计算差多少分钟
        int yondSecond = (int) (diff / 1000);//计算有多少秒
        LogUtils.e("开始结束时间" + min + " " + yondSecond + " " + (rest - hour * nh) / nm);
        return yondSecond;
    }

    /**
     * 得到当前时间
     *
     * @return
     */
    public static String getNowTime() {
        // Current time of day as HH:mm:ss in the default time zone. getGapMinutes parses this
        // string back.
        SimpleDateFormat myFormatter = new SimpleDateFormat("HH:mm:ss");
        Date time = new Date();
        String stringTime = myFormatter.format(time);
        return stringTime;
    }


    /**
     * 格式化日历成指定格式字符串
     *
     * @param c
     * @param pattern
     * @return
     */
    public static String calendar2string(Calendar c, String pattern) {
        // pattern follows SimpleDateFormat syntax, and an invalid pattern throws
        // IllegalArgumentException from the constructor.
        return new SimpleDateFormat(pattern).format(c.getTime());
    }
}
