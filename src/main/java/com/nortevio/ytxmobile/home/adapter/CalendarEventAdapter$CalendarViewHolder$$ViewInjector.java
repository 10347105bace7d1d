/*
 * Binds each of a CalendarViewHolder's fourteen view fields to the view with the matching id in
 * the item layout, and clears them again. inject casts each found view to the field's type. reset
 * nulls the same fields so the holder stops referencing the views.
 */
package com.nortevio.ytxmobile.home.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class CalendarEventAdapter$CalendarViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CalendarEventAdapter.CalendarViewHolder target, Object source) {
        // findRequiredView throws when the id is absent from source, and the quoted field
        // description goes into that error. A layout missing any of these ids therefore fails at
        // injection instead of on first use.
        target.title = (TextView) finder.findRequiredView(source, R.id.tv_calendar_title, "field 'title'");
        target.time = (TextView) finder.findRequiredView(source, R.id.tv_calendar_time, "field 'time'");
        target.flag = (ImageView) finder.findRequiredView(source, R.id.iv_calendar_flag, "field 'flag'");
        target.important = (TextView) finder.findRequiredView(source, R.id.tv_calendar_important, "field 'important'");
        target.more = (TextView) finder.findRequiredView(source, R.id.tv_calendar_more, "field 'more'");
        target.less = (TextView) finder.findRequiredView(source, R.id.tv_calendar_less, "field 'less'");
        target.previousValue = (TextView) finder.findRequiredView(source, R.id.tv_previous_value, "field 'previousValue'");
        target.forecastValue = (TextView) finder.findRequiredView(source, R.id.tv_forecast_value, "field 'forecastValue'");
        target.actualValue = (TextView) finder.findRequiredView(source, R.id.tv_actual_value, "field 'actualValue'");
        target.comment = (RelativeLayout) finder.findRequiredView(source, R.id.rl_analysis, "field 'comment'");
        target.calendarValues = (LinearLayout) finder.findRequiredView(source, R.id.ll_calendar_values, "field 'calendarValues'");
        target.go = (ImageView) finder.findRequiredView(source, R.id.iv_calendar_go, "field 'go'");
        // underline is stored without a cast, so any View type in the layout is accepted for it.
        target.underline = finder.findRequiredView(source, R.id.v_calendar_underline, "field 'underline'");
        target.topLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_calendar_item_top, "field 'topLayout'");
    }

    /**
     * Clears exactly the fields inject sets, so a field added to one method must be added to the
     * other.
     */
    public static void reset(CalendarEventAdapter.CalendarViewHolder target) {
        target.title = null;
        target.time = null;
        target.flag = null;
        target.important = null;
        target.more = null;
        target.less = null;
        target.previousValue = null;
        target.forecastValue = null;
        target.actualValue = null;
        target.comment = null;
        target.calendarValues = null;
        target.go = null;
        target.underline = null;
        target.topLayout = null;
    }
}
