/*
 * Turns time strings in the form "yyyy/MM/dd HH:mm:ss" into short relative labels such as "just
 * now", minutes ago, a clock time, a weekday, or month-day or year-month-day forms. It also
 * provides a few calendar helpers: the month count between two dates, the last day of the current
 * month, and a seven-day window check. getDate splits both the stamp and the current time into
 * numeric fields and compares them field by field, from year down to minute. The first field that
 * differs chooses the output.
 */
package com.lanteria.app.utils;

import android.content.Context;

import com.lanteria.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtils {
    /**
     * 七天的毫秒数
     */
    private static long MIN_DELAY_TIME = 7 * 24 * 60 * 60 * 1000;


    /**
     * 格式为“yyyy/MM/dd HH:mm:ss”
     *
     * @param stamp yyyy/MM/dd HH:mm:ss
     * @return yyyy/MM/dd HH:mm:ss格式转换为自定义日期格式“刚刚，n分钟前，HH:mm，周几 HH:mm，MM-dd HH:mm，yy-MM-dd，yyyy-MM-dd”
     */
    public static String getDate(Context context,String stamp) {
        /*1、构造SimpleDateFormat格式化日期类*/
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        /*2、获取当前时间，并将其格式化为"yyyy/MM/dd HH:mm:ss"格式*/
        String now = df.format(new Date());
        /*3、分别格式化“年月日”和“时分秒”信息*/
        String[] stampSpMd = stamp.split(" ")[0].split("/");
        // stamp needs a space between date and time and at least three date parts and two time
        // parts. Otherwise indexing throws ArrayIndexOutOfBoundsException, and a non-numeric part
        // makes getInt throw NumberFormatException.
        String[] nowSpMd = now.split(" ")[0].split("/");
        String[] stampSpHm = stamp.split(" ")[1].split("\\:");
        String[] nowSpHm = now.split(" ")[1].split("\\:");
        /*4、分别将年、月、日、时、分转为数字*/
        int stamp_y = getInt(stampSpMd[0]);
        int now_y = getInt(nowSpMd[0]);
        int stamp_M = getInt(stampSpMd[1]);
        int now_M = getInt(nowSpMd[1]);
        int stamp_d = getInt(stampSpMd[2]);
        int now_d = getInt(nowSpMd[2]);
        int stamp_H = getInt(stampSpHm[0]);
        int now_H = getInt(nowSpHm[0]);
        int stamp_m = getInt(stampSpHm[1]);
        int now_m = getInt(nowSpHm[1]);
        /*5、满足日期显示要求*/
        String m = stamp_M < 10 ? "0" + stamp_M : stamp_M + "";
        String d = stamp_d < 10 ? "0" + stamp_d : stamp_d + "";
        String H = stamp_H < 10 ? "0" + stamp_H : stamp_H + "";
        String ms = stamp_m < 10 ? "0" + stamp_m : stamp_m + "";
        /*6、满足年份差大于等于1时输出格式*/
        if (now_y - stamp_y > 0) {
            // A stamp one year back, or from a year above 2000, gets a two-digit year. Because
            // stamp_y % 100 is joined as an int, a year ending in 05 prints as "5". Years 2000 and
            // below keep all four digits.
            return now_y - stamp_y == 1 ? stamp_y % 100 + "" + "-" + m + "-" + d : stamp_y > 2000 ? stamp_y % 100 + "" + "-" + m + "-" + d : stamp_y + "" + "-" + m + "-" + d;
        } else if (now_M - stamp_M > 0) {/*7、满足月差大于等于1时输出格式*/
            // Fields are compared independently. So a stamp on the last day of the previous month,
            // checked on the 1st, lands here as MM-dd HH:mm rather than in the day branch.
            return m + "-" + d + " " + H + ":" + ms;
        } else if (now_d - stamp_d > 0) {
            // For an earlier day this month, the abbreviated weekday name is used only when
            // isThisWeek agrees. Otherwise the month-day form is returned.
            if (isThisWeek(stamp)) {
                SimpleDateFormat formatter = new SimpleDateFormat("E");
                Date date = null;
                try {
                    date = df.parse(stamp);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // An unparseable stamp gives an empty label here rather than an exception.
                    return "";
                }
                return formatter.format(date) + " " + H + ":" + ms;
            }
            /*8、满足天差大于等于1且不在本周时输出格式*/
            return m + "-" + d + " " + H + ":" + ms;
        } else if (now_H - stamp_H > 0) {
            /*9、满足小时差大于等于1时输出格式*/
            return H + ":" + ms;
        } else if (now_m - stamp_m >= 0) {
            /*10、满足分钟差大于等于0时输出格式*/
            return (now_m - stamp_m) <= 1 ? context.getString(R.string.just_now) : (now_m - stamp_m + context.getString(R.string.minutes_ago));
        }
        // Reached when every field matches down to the hour and the stamp's minute is later than
        // now's. For example, a stamp at minute 40 checked at minute 35 returns "".
        return "";
    }

    private static int getInt(String s) {
        // Integer.valueOf unboxes to int. It throws NumberFormatException on non-digits, and
        // leading zeros such as "07" parse as 7.
        return Integer.valueOf(s);
    }

    /**
     * 判断传入的时间是否是这周的
     * @param time
     * @return
     */
    private static boolean isThisWeek(String time) {
        // Only WEEK_OF_YEAR numbers are compared, not years, using the default locale's week
        // rules. Any parse failure gives false.
        Calendar calendar = Calendar.getInstance();
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd hh:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
            calendar.setTime(date);
            int paramWeek = calendar.get(Calendar.WEEK_OF_YEAR);
            if (paramWeek == currentWeek) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @return 获取当前时间的格式化字符串“yyyy/MM/dd HH:mm:ss”
     */
    public static String getNowTime() {
    /*1、构造SimpleDateFormat格式化日期类*/
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        /*2、获取当前时间*/
        Date date = new Date();
        /*3、将时间格式化为“yyyy/MM/dd HH:mm:ss”格式*/
        String time = simpleDateFormat.format(date);
        return time;
    }




    /**
     * Parses the leading "yyyy-MM-dd HH:mm" part of Time and prints it back in the same pattern.
     * Extra trailing text such as seconds is dropped, and lenient parsing pads single digits. Any
     * failure returns "".
     */
    public static String getFormatTime(String Time) {
        String format = "";
        try {
        // 先将数据解析为指定格式的
        SimpleDateFormat smf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = smf.parse(Time);
        // 将时间进行格式化
        SimpleDateFormat newSmf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // 时间格式化输出
        format = newSmf.format(date);
        } catch (Exception e) {
                e.printStackTrace();
        }


        return format;
    }



    /**
    *
    * @param startDate 开始日期
    * @param endDate 结束日期
    * @return 给定结束时期与开始日期间的月份数
    */
    public static long getDifferMonth(Date startDate, Date endDate) {
    // Day-of-month is ignored. In the same year the result is the absolute month gap. Across years
    // it is (12 − start month) + end month + 12 × |endYear − startYear − 1|. For example, November
    // to the following February is 12 − 11 + 0 + 2 = 3.
    Calendar sCal = Calendar.getInstance();
    Calendar eCal = Calendar.getInstance();
    sCal.setTime(startDate);
    eCal.setTime(endDate);
    // 获取结束日期的年份
    int endYear = eCal.get(Calendar.YEAR);
    // 获取开始日期的年份
    int startYear = sCal.get(Calendar.YEAR);
    long result;
    if (startYear == endYear) {
        // 同一年则月份数相减
        result = Math.abs(sCal.get(Calendar.MONTH) - eCal.get(Calendar.MONTH));
    } else {
        // 不同年则【（结束年-开始年-1）*12+（12-开始月）+结束月】计算月份数
        result = 12 - (sCal.get(Calendar.MONTH) + 1)
                        + (Math.abs(endYear - startYear - 1) * 12)
                        + eCal.get(Calendar.MONTH) + 1;
    }
        return result;
    }
    /**
     * 获取本月最后一天
     * @return 返回本月最后一天
     */
    public static int getCurrentMonthLastDay() {
        // Setting the day to 1 and then rolling the day back by one wraps within the same month
        // without changing it. This lands on the month's last day, such as 30 for a 30-day month.
        Calendar a = Calendar.getInstance();

        a.set(Calendar.DATE, 1);// 把日期设置为当月第一天

        a.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天

        int MaxDate = a.get(Calendar.DATE);

        return MaxDate;

    }

    /**
     * 判断传入时间是否在七天之内
     * @param time
     * @return "true"表示距今不足七天，“false”表示已满七天
     */
    public static boolean isSevenDayClick(long time) {
        boolean flag = false;
        // time is epoch milliseconds. A time in the future gives a negative difference and so also
        // counts as within seven days.
        if ((System.currentTimeMillis() - time) < MIN_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

}
