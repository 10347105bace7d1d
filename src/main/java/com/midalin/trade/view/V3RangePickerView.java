/*
 * A horizontal date-range bar. It keeps a start and an end calendar, each with a millisecond copy,
 * a DatePickerDialog and a label, and wires click listeners to the two labels. Both dates are
 * derived from the calendar cached in CacheManager, with the start set three months earlier.
 * onDateSet writes a picked date back into the matching calendar, field and label. Static helpers
 * build the same default range, turn a calendar into day-start or day-end milliseconds, and reject
 * bad ranges before a query.
 */
package com.midalin.trade.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.utils.NumberFormatter;
import com.midalin.trade.R;
import com.midalin.trade.utils.DialogUtils;

import java.util.Calendar;

public class V3RangePickerView extends LinearLayout implements DatePickerDialog.OnDateSetListener {
    private TextView startView;
    private TextView endView;
    private TextView keyView;
    /**
     * Reference date read in init; both default dates are copied from it.
     */
    private Calendar calendar;

    private Calendar startCalendar;
    DatePickerDialog startPicker;

    private Calendar stopCalendar;
    DatePickerDialog endPicker;

    private long startTime;
    private long endTime;

    public V3RangePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public V3RangePickerView(Context context) {
        super(context);
        init();
    }

    public V3RangePickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        startCalendar = Calendar.getInstance();
        stopCalendar = Calendar.getInstance();
        // Must be assigned before the two init calls below, which read it.
        calendar = CacheManager.getInstance().getCalendar();

        setOrientation(LinearLayout.HORIZONTAL);

        initStartPicker();
        initEndPicker();

        View v = inflate(getContext(), R.layout.v3_range_picker, this);
        keyView = (TextView) v.findViewById(R.id.key);
        startView = (TextView) v.findViewById(R.id.start_time_text);
        endView = (TextView) v.findViewById(R.id.stop_time_text);
        startView.setOnClickListener(new StartDateClickListener(this));
        endView.setOnClickListener(new EndDateClickListener(this));

    }

    public void initEndPicker() {
        // The end defaults to the reference instant itself, including its time of day.
        stopCalendar.setTimeInMillis(calendar.getTimeInMillis());
        endTime = stopCalendar.getTimeInMillis();
        endPicker = new DatePickerDialog(getContext(), this, stopCalendar.get(Calendar.YEAR),
                stopCalendar.get(Calendar.MONTH), stopCalendar.get(Calendar.DAY_OF_MONTH));
        endPicker.setTitle(getResources().getString(R.string.v3_enddate));
    }

    public void initStartPicker() {
        startCalendar.setTimeInMillis(calendar.getTimeInMillis());
        // Calendar.add rolls the year and clamps the day: a reference in February gives November
        // of the year before, and the 31st falls back to the last valid day of the target month.
        startCalendar.add(Calendar.MONTH, -3);
        startTime = startCalendar.getTimeInMillis();
        startPicker = new DatePickerDialog(getContext(), this, startCalendar.get(Calendar.YEAR),
                startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
        startPicker.setTitle(getResources().getString(R.string.v3_startdate));
    }

    /**
     * Fills the caller's calendars with the same default range the pickers use: the start three
     * months before the cached date, the end at it.
     */
    public static void initCalanar(Calendar s, Calendar e) {
        Calendar calendar = CacheManager.getInstance().getCalendar();
        s.setTimeInMillis(calendar.getTimeInMillis());
        s.add(Calendar.MONTH, -3);
        e.setTimeInMillis(calendar.getTimeInMillis());
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // One listener serves both dialogs, so the DatePicker passed in is matched against each
        // dialog's picker to find which end changed.
        if (view == startPicker.getDatePicker()) {
            // set(year, month, day) leaves hour, minute and second untouched, so startTime keeps
            // the time of day from the reference calendar.
            startCalendar.set(year, monthOfYear, dayOfMonth);
            startTime = startCalendar.getTimeInMillis();
            // DatePicker months are 0-based, hence the +1 for the label.
            startView.setText(year + "/" + NumberFormatter.formatMonthDay(monthOfYear + 1, dayOfMonth));
        }
        if (view == endPicker.getDatePicker()) {
            stopCalendar.set(year, monthOfYear, dayOfMonth);
            endTime = stopCalendar.getTimeInMillis();
            endView.setText(year + "/" + NumberFormatter.formatMonthDay(monthOfYear + 1, dayOfMonth));
        }
    }

    public static long genEndTime(Calendar e) {
        // Adds 86400000 ms (24 h) minus 1000 ms to the day's midnight, which lands on 23:59:59 of
        // that day.
        return genStartTime(e) + 86400000 - 1000;
    }

    public static long genStartTime(Calendar s) {
        // Only year, month and day are copied into a fresh calendar. MILLISECOND keeps the current
        // time's value, so the result can be up to 999 ms past midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.set(s.get(Calendar.YEAR), s.get(Calendar.MONTH), s.get(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Log.e("genStartTime", calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY)
                + " " + calendar.get(Calendar.MINUTE) + " " + calendar.get(Calendar.SECOND));
        return calendar.getTimeInMillis();
    }

    public static long genStartTimeUTC(Calendar s) {
        // Adds the calendar's zone and DST offsets to local midnight's epoch value. At UTC+8 this
        // moves the result 28800000 ms later, so the same wall-clock reading is expressed as UTC.
        return genStartTime(s) + s.get(Calendar.ZONE_OFFSET) + s.get(Calendar.DST_OFFSET);
    }

    public static long genEndTimeUTC(Calendar e) {
        return genEndTime(e) + e.get(Calendar.ZONE_OFFSET) + e.get(Calendar.DST_OFFSET);
    }

    public static boolean check(Context mContext, Calendar s, Calendar e) {
        long st = s.getTimeInMillis();
        long et = e.getTimeInMillis();
        // The raw instants are compared, including time of day. An equal pair gives 0 and passes.
        long intv = et - st;
        if (intv < 0) {
            DialogUtils.showToast(mContext, "开始时间不能大于结束时间");
            return false;
        }
        // The L makes the product long before it passes the int range. Exactly 365 days
        // (31536000000 ms) still passes, and one more millisecond fails.
        if (intv > 365 * 24 * 3600 * 1000L) {
            DialogUtils.showToast(mContext, "查询时间间隔不能超过1年");
            return false;
        }
        return true;
    }
}
