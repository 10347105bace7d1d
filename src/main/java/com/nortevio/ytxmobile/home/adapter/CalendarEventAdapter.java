/*
 * Shows finance calendar entries in a RecyclerView list, one row per FinanceCalendar item read
 * through getItem. onCreateViewHolder inflates a row and attaches one click listener per holder.
 * onBindViewHolder fills the row and stores the adapter position as the item view's tag. The
 * listener reads that tag and posts a CalendarItemClick on the default EventBus, so clicks reach
 * subscribers instead of a callback on the adapter. Because holders are recycled, every view whose
 * state depends on the item is set on each bind, in both branches.
 */
package com.nortevio.ytxmobile.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.FinanceCalendar;
import com.nortevio.superrecyclerview.adapter.BaseRecyclerAdapter;
import com.nortevio.tools.DateUtils2;
import com.nortevio.ytxmobile.R;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.greenrobot.eventbus.EventBus;

public class CalendarEventAdapter extends BaseRecyclerAdapter<FinanceCalendar> {
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it; the RecyclerView attaches it later.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.event_calendar_list_item, viewGroup, false);
        CalendarViewHolder viewHolder = new CalendarViewHolder(itemView);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler for click tracing and stay paired
                // around the post.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The tag is the position written by the most recent onBindViewHolder, so a click
                // reports the row's position as of its last bind.
                EventBus.getDefault().post(new CalendarItemClick((Integer) v.getTag()));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FinanceCalendar model = getItem(position);
        CalendarViewHolder holder = (CalendarViewHolder) viewHolder;
        // Country and name are joined with no separator.
        holder.title.setText(model.ecCountry + model.ecName);
        holder.time.setText(DateUtils2.format(model.publishTimeMs, "yyyy-MM-dd HH:mm"));
        // Event entries have no values, so the value rows are hidden for them
        final boolean isEvent = model.category.equals(FinanceCalendar.Type.EVENT.value);
        holder.calendarValues.setVisibility(isEvent ? View.GONE : View.VISIBLE);
        holder.go.setVisibility(isEvent ? View.GONE : View.VISIBLE);
        holder.underline.setVisibility(isEvent ? View.GONE : View.VISIBLE);
        // TextUtils.isEmpty is true for null as well as empty, so either shows "--" instead of a
        // blank cell.
        holder.previousValue.setText(TextUtils.isEmpty(model.ecFormerValue) ? "--" : model.ecFormerValue);
        holder.forecastValue.setText(TextUtils.isEmpty(model.ecPredictedValue) ? "--" : model.ecPredictedValue);
        holder.actualValue.setText(TextUtils.isEmpty(model.ecPublishedValue) ? "--" : model.ecPublishedValue);
        // bullbear selects the marker: 0 shows less, 1 shows more, and any other value, for
        // example 2 or -1, hides both.
        if (model.bullbear == 0) {
            holder.less.setVisibility(View.VISIBLE);
            holder.more.setVisibility(View.GONE);
        } else if (model.bullbear == 1) {
            holder.more.setVisibility(View.VISIBLE);
            holder.less.setVisibility(View.GONE);
        } else {
            holder.more.setVisibility(View.GONE);
            holder.less.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.comment)) {
            holder.comment.setVisibility(View.VISIBLE);
        } else {
            holder.comment.setVisibility(View.GONE);
        }

        holder.important.setVisibility(model.top ? View.VISIBLE : View.GONE);

        holder.itemView.setTag(position);

        // Load the country flag image
        if (!TextUtils.isEmpty(model.ecCountry)) {
            String url = "http://mobile.example/aggregate/flag?country=" + model.ecCountry;
            Glide.with(holder.flag.getContext()).load(url).into(holder.flag);
        } else {
            // Without a country, any pending Glide request for this view is cleared and the image
            // emptied. This keeps a recycled row from showing, or later receiving, the flag of the
            // row it held before.
            Glide.clear(holder.flag);
            holder.flag.setImageDrawable(null);
        }
        if (model.top) {
            holder.topLayout.setBackgroundResource(R.drawable.calendar_top_important);
        } else {
            holder.topLayout.setBackgroundResource(R.drawable.calendar_bk_top);
        }
    }

    /**
     * Event posted on a row click; position is the adapter index of the clicked row as of its last
     * bind.
     */
    public static class CalendarItemClick {
        public int position;

        public CalendarItemClick(int position) {
            this.position = position;
        }
    }

    /**
     * Holds the row's views. The fields are public so the injector class in the same package can
     * assign them. ButterKnife.inject in the constructor fills them all before the holder is used.
     */
    class CalendarViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_calendar_title)
        public TextView title;
        @InjectView(R.id.tv_calendar_time)
        public TextView time;
        @InjectView(R.id.iv_calendar_flag)
        public ImageView flag;
        @InjectView(R.id.tv_calendar_important)
        public TextView important;
        @InjectView(R.id.tv_calendar_more)
        public TextView more;
        @InjectView(R.id.tv_calendar_less)
        public TextView less;
        @InjectView(R.id.tv_previous_value)
        public TextView previousValue;
        @InjectView(R.id.tv_forecast_value)
        public TextView forecastValue;
        @InjectView(R.id.tv_actual_value)
        public TextView actualValue;
        @InjectView(R.id.rl_analysis)
        public RelativeLayout comment;
        @InjectView(R.id.ll_calendar_values)
        public LinearLayout calendarValues;
        @InjectView(R.id.iv_calendar_go)
        public ImageView go;
        @InjectView(R.id.v_calendar_underline)
        public View underline;
        @InjectView(R.id.rl_calendar_item_top)
        public RelativeLayout topLayout;

        public CalendarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
