/*
 * Every change goes through the single mSelected calendar. readWheels turns the wheel texts into a
 * time on it, clamp keeps that time within mStart and mEnd, and fillWheels rebuilds all five wheel
 * lists from it. Only the year and month wheels react to a change at once, so the day list always
 * matches the chosen month. Day, hour and minute are read when Select is pressed, and then format
 * turns mSelected into the text passed to the handler. setSelectedTime and show move mSelected
 * from outside and refill the wheels the same way.
 */
package com.lanteria.app.activity.fbactivity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanteria.app.R;
import com.lanteria.app.widget.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom dialog with year, month, day (and, with showSpecificTime(true), hour and minute) wheels.
 * The chosen time, kept between the start and end given to the constructor, goes to the
 * ResultHandler as "yyyy-MM-dd HH:mm", or "yyyy-MM-dd" without the time wheels. Dates are read
 * in the forms "yyyy-MM-dd", "yyyy-MM-dd HH:mm" and "yyyy-MM-dd HH:mm:ss"; an empty end means ten
 * years after the start.
 */
public class CustomDatePicker {

    private final ResultHandler mHandler;
    /**
     * The bounds that clamp enforces; nothing in this class changes them after the constructor.
     */
    private final Calendar mStart;
    private final Calendar mEnd;
    /**
     * The one selected time that readWheels, clamp, fillWheels and format all work on, updated in
     * place through setTimeInMillis.
     */
    private final Calendar mSelected;
    private final Dialog mDialog;
    private final PickerView mYearPv;
    private final PickerView mMonthPv;
    private final PickerView mDayPv;
    private final PickerView mHourPv;
    private final PickerView mMinutePv;
    /**
     * When false, readWheels counts the time as 00:00 and format leaves the time off.
     */
    private boolean mShowTime;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        mHandler = resultHandler;
        mStart = parse(startDate);
        // An unreadable start has no fallback, so construction fails at once.
        if (mStart == null) {
            throw new IllegalArgumentException("start date: " + startDate);
        }
        Calendar end = parse(endDate);
        // An empty or unreadable end gives no Calendar, so the range becomes ten years from the
        // start.
        if (end == null) {
            end = (Calendar) mStart.clone();
            end.add(Calendar.YEAR, 10);
        }
        mEnd = end;
        // A copy, so moving the selection never shifts the start bound.
        mSelected = (Calendar) mStart.clone();

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setContentView(R.layout.custom_date_picker);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mYearPv = mDialog.findViewById(R.id.date_picker_year);
        mMonthPv = mDialog.findViewById(R.id.date_picker_month);
        mDayPv = mDialog.findViewById(R.id.date_picker_day);
        mHourPv = mDialog.findViewById(R.id.date_picker_hour);
        mMinutePv = mDialog.findViewById(R.id.date_picker_minute);
        mDialog.findViewById(R.id.date_picker_cancel).setOnClickListener(v -> mDialog.dismiss());
        // The day, hour and minute wheels have no listener, so their choice is only read here,
        // before formatting.
        mDialog.findViewById(R.id.date_picker_select).setOnClickListener(v -> {
            readWheels();
            mHandler.handle(format(mSelected));
            mDialog.dismiss();
        });
        // Re-reading and then refilling keeps the day list at the chosen month's length: day 31
        // with the month moved to 04 is cut to 30, and the list becomes 01 to 30.
        mYearPv.setOnSelectListener(text -> {
            readWheels();
            fillWheels();
        });
        mMonthPv.setOnSelectListener(text -> {
            readWheels();
            fillWheels();
        });
        // The time wheels start hidden; a caller turns them on afterwards.
        showSpecificTime(false);
        fillWheels();
    }

    /** Shows or hides the hour and minute wheels. */
    public void showSpecificTime(boolean show) {
        mShowTime = show;
        mHourPv.setVisibility(show ? View.VISIBLE : View.GONE);
        mMinutePv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIsLoop(boolean isLoop) {
        mYearPv.setLoop(isLoop);
        mMonthPv.setLoop(isLoop);
        mDayPv.setLoop(isLoop);
        mHourPv.setLoop(isLoop);
        mMinutePv.setLoop(isLoop);
    }

    /** Opens the dialog with the given time selected. */
    public void show(String time) {
        setSelectedTime(time);
        mDialog.show();
    }

    /** Moves the wheels to the given time (kept between start and end). */
    public void setSelectedTime(String time) {
        Calendar c = parse(time);
        // Unreadable text leaves the selection and the wheels as they were.
        if (c != null) {
            mSelected.setTimeInMillis(c.getTimeInMillis());
            clamp();
            fillWheels();
        }
    }

    /**
     * Out-of-range times snap to the nearest bound, including its hour and minute; setSelectedTime
     * and readWheels both pass through here, so the handler only gets times inside the range.
     */
    private void clamp() {
        if (mSelected.before(mStart)) {
            mSelected.setTimeInMillis(mStart.getTimeInMillis());
        } else if (mSelected.after(mEnd)) {
            mSelected.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    private void readWheels() {
        // A wheel text that is not a number falls back to the current selection's field.
        int year = toInt(mYearPv.getText(), mSelected.get(Calendar.YEAR));
        // Wheel months run 1 to 12 and Calendar months 0 to 11, so "03" becomes 2.
        int month = toInt(mMonthPv.getText(), mSelected.get(Calendar.MONTH) + 1) - 1;
        int day = toInt(mDayPv.getText(), mSelected.get(Calendar.DAY_OF_MONTH));
        int hour = mShowTime ? toInt(mHourPv.getText(), 0) : 0;
        int minute = mShowTime ? toInt(mMinutePv.getText(), 0) : 0;
        Calendar c = Calendar.getInstance();
        // Clearing drops seconds and milliseconds, so the result is a whole minute.
        c.clear();
        // The day is set to 1 first so that getActualMaximum measures the chosen month: with day
        // 31 and month 02, the day is cut to 28 or 29 instead of rolling into March.
        c.set(year, month, 1, hour, minute);
        day = Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.DAY_OF_MONTH, day);
        mSelected.setTimeInMillis(c.getTimeInMillis());
        clamp();
    }

    private void fillWheels() {
        // Year labels run from the start year to the end year, and day labels from 01 to the
        // length of the selected month.
        mYearPv.setData(range(mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR)));
        // Year labels are unpadded, so the selection uses String.valueOf rather than two.
        mYearPv.setSelected(String.valueOf(mSelected.get(Calendar.YEAR)));
        mMonthPv.setData(range(1, 12));
        mMonthPv.setSelected(two(mSelected.get(Calendar.MONTH) + 1));
        mDayPv.setData(range(1, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        mDayPv.setSelected(two(mSelected.get(Calendar.DAY_OF_MONTH)));
        mHourPv.setData(range(0, 23));
        mHourPv.setSelected(two(mSelected.get(Calendar.HOUR_OF_DAY)));
        mMinutePv.setData(range(0, 59));
        mMinutePv.setSelected(two(mSelected.get(Calendar.MINUTE)));
    }

    private static List<String> range(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Only a range starting above 31, which here means years, is left unpadded; range(1,
            // 12) gives "01" to "12".
            list.add(from > 31 ? String.valueOf(i) : two(i));
        }
        return list;
    }

    private static String two(int value) {
        // One-digit values get a leading zero: 7 gives "07", while 12 stays "12".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private static int toInt(String text, int fallback) {
        try {
            // A null text also throws NumberFormatException, so it too gets the fallback.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private String format(Calendar c) {
        // Locale.ROOT keeps ASCII digits whatever the device locale.
        String date = String.format(Locale.ROOT, "%04d-%02d-%02d",
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        if (!mShowTime) {
            return date;
        }
        return date + String.format(Locale.ROOT, " %02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    /** Reads "yyyy-MM-dd" with an optional " HH:mm" or " HH:mm:ss"; null when it cannot. */
    private static Calendar parse(String text) {
        if (text == null) {
            return null;
        }
        // Splitting on '-', ' ' or ':' turns "yyyy-MM-dd HH:mm:ss" into six parts, and the seconds
        // in the sixth are ignored; fewer than three parts, as an empty string gives, count as
        // unreadable.
        String[] parts = text.trim().split("[- :]");
        if (parts.length < 3) {
            return null;
        }
        try {
            Calendar c = Calendar.getInstance();
            c.clear();
            // The month text is 1-based, hence the minus one; a missing hour or minute counts as
            // 0.
            c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]),
                    parts.length > 3 ? Integer.parseInt(parts[3]) : 0,
                    parts.length > 4 ? Integer.parseInt(parts[4]) : 0);
            return c;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Receives the chosen time. */
    public interface ResultHandler {
        void handle(String time);
    }
}
