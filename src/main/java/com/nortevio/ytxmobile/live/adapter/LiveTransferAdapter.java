/*
 * Shows live-broadcast sessions in a RecyclerView. The row at position 0 is a header for the first
 * session, and every later row is a compact session entry. updateData supplies the list together
 * with a server timestamp. The header compares each session's start time with that timestamp to
 * choose between a countdown panel and an "enter live" panel. Both row types format start times
 * with formatTime and open the room through startLiveRoom, which builds the launch intent from the
 * ShowInfo.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.ShowInfo;
import com.nortevio.data.TransferResult;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.live.helper.LiveIntents;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveTransferAdapter extends RecyclerView.Adapter {

    /**
     * Replaced wholesale by updateData. Until then it is empty, so getItemCount returns 0 and no
     * rows are bound.
     */
    private List<ShowInfo> roomList = new ArrayList<>();
    /**
     * Server clock reading, in the same unit as ShowInfo.startTime (milliseconds, given how
     * setCountdown splits it). It stands in for the device clock as the current time when deciding
     * whether the header session has started.
     */
    private long serverTime;

    /**
     * Static so both holder types, including the static TopViewHolder, can launch a room; the
     * context passed in must be able to start an activity.
     */
    public static void startLiveRoom(Context context, ShowInfo showInfo) {
        Intent intent = LiveIntents.intentForParcel(context, LiveRoomParcel.buildFrom(showInfo));
        context.startActivity(intent);
    }

    private void bindTopView(RecyclerView.ViewHolder viewHolder, ShowInfo item) {
        ((TopViewHolder) viewHolder).bind(item, serverTime);
    }

    /**
     * Builds a new formatter on each call and renders in the device's default time zone and locale
     * with minute precision.
     */
    private static String formatTime(long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(timeStamp));
    }

    private void bindNormalView(RecyclerView.ViewHolder viewHolder, final ShowInfo item) {
        ((NormalViewHolder) viewHolder).bind(item);
    }

    @Override
    public int getItemCount() {
        return roomList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row gets type 0 (header). onCreateViewHolder and onBindViewHolder rely on
        // the same position-0 rule, so the three must change together.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new TopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_transferlay_top, parent, false)) : new NormalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_introduce, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            bindTopView(holder, roomList.get(position));
        } else {
            bindNormalView(holder, roomList.get(position));
        }
    }

    /**
     * Keeps the result's list object itself rather than a copy, then redraws every row; both
     * fields are set before notifyDataSetChanged, so rebinding sees them together.
     */
    public void updateData(TransferResult transferResult) {
        this.serverTime = transferResult.serverTime;
        this.roomList = transferResult.roomList;
        notifyDataSetChanged();
    }

    /**
     * Header row with two mutually exclusive panels: llNoLiving (countdown, start time, teacher,
     * topic) before the start, and llLiving (topic and enter button) once the session has started.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.day_first)
        TextView dayFirst;
        @InjectView(R.id.day_second)
        TextView daySecond;
        @InjectView(R.id.hour_first)
        TextView hourFirst;
        @InjectView(R.id.hour_second)
        TextView hourSecond;
        @InjectView(R.id.minute_first)
        TextView minuteFirst;
        @InjectView(R.id.minute_second)
        TextView minuteSecond;
        @InjectView(R.id.live_time)
        TextView liveTime;
        @InjectView(R.id.live_teacher)
        TextView liveTeacher;
        @InjectView(R.id.live_important)
        TextView liveImportant;
        @InjectView(R.id.living_content)
        TextView livingContent;
        @InjectView(R.id.enter_live)
        Button enterLive;
        @InjectView(R.id.ll_living)
        LinearLayout llLiving;
        @InjectView(R.id.ll_no_live)
        LinearLayout llNoLiving;

        private Context context;

        TopViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            context = view.getContext();
        }

        /**
         * Splits a millisecond duration into whole days, the hour within the day and the minute
         * within the hour, each shown as two single-digit views; seconds are dropped. For example,
         * 90061000 ms is 1 day with 3661000 left, giving hour 1 and minute 1, so the views read 0
         * 1, 0 1, 0 1. A negative duration leaves the views untouched.
         */
        private void setCountdown(long time, TextView dayFirst, TextView daySecond, TextView hourFirst,
                                  TextView hourSecond, TextView minuteFirst, TextView minuteSecond) {
            if (time >= 0) {
                long day = (time) / (1000 * 60 * 60 * 24);
                long hour = (time) % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
                long minute = (time) % (1000 * 60 * 60) / (1000 * 60);

                long dayFirstVal;
                long daySecondVal;
                // Two digit slots cannot hold 100 days or more, so such countdowns show 00 days
                // while hours and minutes still display.
                if (day > 99) {
                    dayFirstVal = 0;
                    daySecondVal = 0;
                } else {
                    dayFirstVal = day / 10;
                    daySecondVal = day % 10;
                }

                long hourFirstVal = hour / 10;
                long hourSecondVal = hour % 10;
                long minuteFirstVal = minute / 10;
                long minuteSecondVal = minute % 10;


                dayFirst.setText(dayFirstVal + "");
                daySecond.setText(daySecondVal + "");
                hourFirst.setText(hourFirstVal + "");
                hourSecond.setText(hourSecondVal + "");
                minuteFirst.setText(minuteFirstVal + "");
                minuteSecond.setText(minuteSecondVal + "");
            }
        }

        public void bind(final ShowInfo info, long serverTime) {
            // Only a strictly later start counts as not started; when startTime equals serverTime,
            // the live panel is shown.
            if (info.startTime > serverTime) { //没开始
                llNoLiving.setVisibility(View.VISIBLE);
                llLiving.setVisibility(View.GONE);
                // The difference is positive in this branch, so setCountdown fills the digits
                // here.
                setCountdown(info.startTime - serverTime, dayFirst, daySecond, hourFirst, hourSecond, minuteFirst, minuteSecond);
                liveTime.setText(formatTime(info.startTime));
                if (!TextUtils.isEmpty(info.content)) {
                    liveImportant.setText(info.content);
                }
                liveTeacher.setText(info.teacherName);
            } else {
                llNoLiving.setVisibility(View.GONE);
                llLiving.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(info.content)) {
                    livingContent.setText(context.getString(R.string.transfer_important_top, info.content));
                }
                // A new listener is set on every bind, replacing the one from the previous item
                // this holder showed.
                enterLive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The enter/exit tracing calls bracket the handler, so new click logic
                        // belongs between them.
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        startLiveRoom(context, info);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }

     /**
      * Not static, unlike TopViewHolder, because bind calls the adapter's getItemCount to detect
      * the last row.
      */
     class NormalViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.top_line)
        ImageView topLine;
        @InjectView(R.id.bottom_line)
        ImageView bottomLine;
        @InjectView(R.id.item_page)
        RelativeLayout itemPage;
        @InjectView(R.id.live_time)
        TextView liveTime;
        @InjectView(R.id.live_teacher)
        TextView liveTeacher;
        @InjectView(R.id.live_important)
        TextView liveImportant;
        private Context context;

        NormalViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
            context = view.getContext();
        }

        public void bind(final ShowInfo info) {
            // Styling is keyed to the adapter position rather than to the item, so rows must be
            // rebound when positions shift.
            final int position = getAdapterPosition();

            // Alternates row backgrounds: even positions (2, 4, …) clear the background with
            // resource 0, and odd positions (1, 3, …) are white.
            if (position % 2 == 0) {
                itemPage.setBackgroundResource(0);
            } else {
                itemPage.setBackgroundColor(Color.WHITE);
            }

            // Position 1 is the first normal row, directly under the header, so its top divider is
            // hidden, and the last row hides its bottom divider. INVISIBLE keeps the divider's
            // space, so row heights stay equal.
            if (position == 1) {
                topLine.setVisibility(View.INVISIBLE);
            } else {
                topLine.setVisibility(View.VISIBLE);
            }

            if (position == getItemCount() - 1) {
                bottomLine.setVisibility(View.INVISIBLE);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }

            liveTime.setText(formatTime(info.startTime));

            if(!TextUtils.isEmpty(info.content)) {
                liveImportant.setText(info.content);
            }

            liveTeacher.setText(info.teacherName);

            itemPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Rows without a url do nothing when tapped; the header's enter button has no
                    // such check.
                    if(!TextUtils.isEmpty(info.url)) {
                        startLiveRoom(context, info);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

}
