/*
 * Turns a "yyyy/MM/dd HH:mm:ss" stamp into a label for a scheduled time, covering days on both
 * sides of today. getDate reads the stamp and the current time as numeric fields. Within the same
 * year and month, a day offset of −2 to +2 becomes a relative-day word plus the time, and today is
 * split into four parts of the day. Other dates in the same year show MM-dd HH:mm. The previous
 * year adds the last_year string, and every other year, including future ones, shows a two-digit
 * year. Days are compared as numbers, so a stamp on the last day of the previous month falls into
 * the MM-dd form rather than "yesterday".
 */
package com.lanteria.app.utils;

import android.content.Context;

import com.lanteria.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtilsPinChe {
    /**
     * 格式为“yyyy/MM/dd HH:mm:ss”
     *
     * @param stamp yyyy/MM/dd HH:mm:ss
     * @return yyyy/MM/dd HH:mm:ss格式转换为自定义日期格式“后天/明天/凌晨/上午/下午/晚上/昨天/前天 HH:mm，MM-dd HH:mm，去年MM-dd HH:mm，yy-MM-dd HH:mm”
     */
    public static String getDate(Context context,String stamp) {
        /*1、构造SimpleDateFormat格式化日期类*/
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        /*2、获取当前时间，并将其格式化为"yyyy/MM/dd HH:mm:ss"格式*/
        String now = df.format(new Date());
        /*3、分别格式化“年月日”和“时分秒”信息*/
        String[] stampSpMd = stamp.split(" ")[0].split("/");
        // Same format rules as TimeFormatUtils.getDate: a space must separate date and time, and
        // all parts must be numeric, or indexing and parsing throw.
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
        /*6、按年份差输出格式*/
        if (now_y - stamp_y == 0) {
            // 今年
            if (now_M - stamp_M == 0) {
                // 同月
                if (now_d - stamp_d == -2) {
                    // 后天
                    return   "后天" + " " + H + ":" + ms;
                } else if (now_d - stamp_d == -1) {
                    // 明天
                    return   "明天" + " " + H + ":" + ms;
                } else if (now_d - stamp_d == 0) {
                    // 今天
                    String finalDate = "";
                    // Today is split at hours 6, 12 and 18. Hours before 12 keep their two-digit
                    // 24-hour value under the first two labels.
                    if (stamp_H < 6) {
                        finalDate = "凌晨";
                    } else if (6 <= stamp_H && stamp_H < 12) {
                        finalDate = "上午";
                    } else if (12 <= stamp_H && stamp_H < 18) {
                        finalDate = "下午";
                        // Afternoon and evening hours are shown on a 12-hour clock. For example,
                        // 15 becomes "03" and 22 becomes "10". Hour 12 becomes "00".
                        if ((stamp_H - 12) > 9) {
                            H = "" + (stamp_H - 12);
                        } else {
                            H = "0" + (stamp_H - 12);
                        }
                    } else {
                        finalDate = "晚上";
                        if ((stamp_H - 12) > 9) {
                            H = "" + (stamp_H - 12);
                        } else {
                            H = "0" + (stamp_H - 12);
                        }
                    }
                    finalDate = finalDate + " " + H + ":" + ms;
                    return finalDate;
                } else if (now_d - stamp_d == 1) {
                    // 昨天
                    return   "昨天" + " " + H + ":" + ms;
                } else if (now_d - stamp_d == 2) {
                    // 前天
                    return  "前天" + " " + H + ":" + ms;
                } else {
                    // 其他日期
                    return m + "-" + d + " " + H + ":" + ms;
                }
            } else {
                // 月份不一样
                return m + "-" + d + " " + H + ":" + ms;
            }
        } else if (now_y - stamp_y == 1) {
            // 去年
            return  context.getString(R.string.last_year)+ m + "-" + d + " " + H + ":" + ms;
        } else {
            // 大于一年的
            // yy-mm-dd hh:mm
            return stamp_y % 100 + "-" + m + "-" + d + " " + H + ":" + ms;
        }
    }

    private static int getInt(String s) {
        // Converts one numeric field. Leading zeros are accepted and anything non-numeric throws
        // NumberFormatException.
        return Integer.valueOf(s);
    }

    /**
     * 判断传入的时间是否是这周的
     * @param time
     * @return
     */
    private static boolean isThisWeek(String time) {
        // Compares only the week-of-year numbers of the parsed time and of now, so matching weeks
        // in different years still give true. A parse failure returns false.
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
}
