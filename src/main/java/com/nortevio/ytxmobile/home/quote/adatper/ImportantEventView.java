/*
 * Drives a single important-event card inside a SubAvgDynamicLayout: it shows either an empty
 * placeholder or the event's title and introduction, and reports taps on the content area. The
 * view lookups are done once in the constructor and kept as the layout's tag, and every later call
 * reads them back from that tag. bind switches between the two states, and the last bound event is
 * what a click reports.
 */
package com.nortevio.ytxmobile.home.quote.adatper;

import android.view.View;
import android.widget.TextView;

import com.nortevio.chart.widget.SubAvgDynamicLayout;
import com.nortevio.data.ImportantEvent;
import com.nortevio.ytxmobile.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ImportantEventView implements View.OnClickListener {
    /**
     * The holder is stored as the layout's tag before anything else, because showEmpty and every
     * later bind read it back from there; the card starts in the empty state.
     */
    public ImportantEventView(SubAvgDynamicLayout layout) {
        this.layout = layout;
        EventViewHolder holder = new EventViewHolder(layout);
        layout.setTag(holder);
        holder.contentView.setOnClickListener(this);
        showEmpty();
    }

    private SubAvgDynamicLayout layout;
    private ImportantEvent event;
    private OnEventClickListener listener;

    /**
     * Shows the content view and hides the empty view, the reverse of showEmpty, so exactly one of
     * them is visible.
     */
    private void showContent() {
        EventViewHolder holder = (EventViewHolder) layout.getTag();
        holder.emptyView.setVisibility(View.GONE);
        holder.contentView.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        EventViewHolder holder = (EventViewHolder) layout.getTag();
        holder.emptyView.setVisibility(View.VISIBLE);
        holder.contentView.setVisibility(View.GONE);
    }

    /**
     * A null item clears the stored event as well, so clicks stop reporting anything until a
     * non-null event is bound.
     */
    public void bind(ImportantEvent item) {
        this.event = item;
        if (item != null) {
            EventViewHolder holder = (EventViewHolder) layout.getTag();
            holder.titleView.setText(item.title);
            holder.introView.setText(item.introduction);
            showContent();
        } else {
            showEmpty();
        }
    }

    public void setOnEventClickListener(OnEventClickListener clickListener) {
        this.listener = clickListener;
    }

    public interface OnEventClickListener {
        void onEventClick(ImportantEvent event);
    }

    /**
     * The lookups use findViewById on the layout, so a missing id leaves that field null rather
     * than failing here.
     */
    static class EventViewHolder {
        TextView titleView;
        TextView introView;
        View emptyView;
        View contentView;

        public EventViewHolder(SubAvgDynamicLayout layout) {
            titleView = (TextView) layout.findViewById(R.id.tv_title);
            introView = (TextView) layout.findViewById(R.id.tv_content);
            emptyView = layout.findViewById(R.id.empty_view);
            contentView = layout.findViewById(R.id.ll_sende_content);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.ll_sende_content) {
            // A click is reported only when both an event is bound and a listener is set;
            // otherwise it is dropped silently.
            if (event != null && listener != null) {
                listener.onEventClick(event);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
