/*
 * Builds a vertical schedule for one live room: a title line followed by one row per program, each
 * row inflated from one of two layouts depending on whether that program is live now.
 * setLiveColumns clears and rebuilds all children on each call. bindLivingItem fills the taller
 * live row with time range, avatar, title and host name. bindNotLivingItem fills the short row,
 * greyed for finished programs and span-colored for upcoming ones.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.data.LiveColumnResult;
import com.nortevio.tools.DateUtils2;
import com.nortevio.tools.DensityUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.helper.LiveIntents;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import image.glide.transform.bitmap.AvatarBitmapTransformation;

import java.util.ArrayList;

public class LiveColumnListLayout extends LinearLayout {
    /**
     * Pattern used for both ends of a program's time range, giving rows such as 09:30-10:15.
     */
    String timeFormat = "HH:mm";

    public LiveColumnListLayout(Context context) {
        super(context);
        initOrientation();
    }

    /**
     * Joins the parts as "sub - main", coloring both title parts with the text color and the
     * separator with its own color. Each span is set right after its append, so the offsets cover
     * only that part, e.g. "A" and "B" give spans 0-1, 1-4 and 4-5.
     */
    private SpannableStringBuilder buildTitleSpan(String subTitle, String mainTitle) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(subTitle);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.live_colum_will_live_text)), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int currentLength = builder.length();
        builder.append(" - ");
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.live_colum_will_live_sperapator)), currentLength, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        currentLength = builder.length();
        builder.append(mainTitle);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.live_colum_will_live_text)), currentLength, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void initOrientation() {
        setOrientation(VERTICAL);
    }

    private void bindLivingItem(View item, LiveColumnResult.LiveRoomWithColumn.LiveColum column) {
        TextView columnTime = (TextView) item.findViewById(R.id.tv_column_time);
        ImageView teacherAvatar = (ImageView) item.findViewById(R.id.iv_teacher_avatar);
        TextView liveColumnName = (TextView) item.findViewById(R.id.tv_column_name);
        TextView teacherName = (TextView) item.findViewById(R.id.tv_teacher_name);

        String time = DateUtils2.format(column.beginTime, timeFormat) + "-" + DateUtils2.format(column.endTime, timeFormat);
        columnTime.setText(time);
        // Without an image URL the default avatar is set directly; otherwise Glide applies the
        // avatar transformation and a circle crop, showing the default avatar while loading and on
        // error.
        if (TextUtils.isEmpty(column.getCurrentRoomerImageUrl())) {
            teacherAvatar.setImageResource(R.drawable.chat_avatar);
        } else {
            Glide.with(getContext())
                    .load(column.getCurrentRoomerImageUrl())
                    .bitmapTransform(new Transformation[]{new AvatarBitmapTransformation(getContext())})
                    .transform(new BitmapTransformation[]{new CropCircleTransformation(getContext())})
                    .error(R.drawable.chat_avatar)
                    .placeholder(R.drawable.chat_avatar)
                    .into(teacherAvatar);
        }

        // An empty title or nickname leaves whatever text the inflated layout already holds.
        if (!TextUtils.isEmpty(column.title)) {
            liveColumnName.setText(column.title);
        }

        if (!TextUtils.isEmpty(column.getCurrentRoomerNickName())) {
            teacherName.setText(column.getCurrentRoomerNickName());
        }
    }

    private void bindNotLivingItem(View item, LiveColumnResult.LiveRoomWithColumn.LiveColum column) {
        TextView columnTime = (TextView) item.findViewById(R.id.tv_column_time);
        TextView teacherColumn = (TextView) item.findViewById(R.id.tv_teacher_name_and_column_name);
        String time = DateUtils2.format(column.beginTime, timeFormat) + "-" + DateUtils2.format(column.endTime, timeFormat);

        // Finished programs get the lived color on both views and plain text. Any other program
        // counts as upcoming: only the time gets the upcoming color, while the name line's colors
        // come from the spans.
        if (column.isLived()) {
            columnTime.setTextColor(getResources().getColor(R.color.live_column_time_lived));
            columnTime.setText(time);
            teacherColumn.setTextColor(getResources().getColor(R.color.live_column_time_lived));
            teacherColumn.setText(column.title + " - " + column.getCurrentRoomerNickName());
        } else {
            columnTime.setTextColor(getResources().getColor(R.color.live_column_time_will_live));
            columnTime.setText(time);
            teacherColumn.setText(buildTitleSpan(column.title, column.getCurrentRoomerNickName()));
        }

    }

    public void setLiveColumns(final LiveColumnResult.LiveRoomWithColumn liveRoomWithCloumn, String title) {
        final ArrayList<LiveColumnResult.LiveRoomWithColumn.LiveColum> columns = liveRoomWithCloumn.zbPrograms;
        // Old rows are removed before the empty check, so a room with no programs leaves the
        // layout blank, without even the title line.
        this.removeAllViews();
        if (columns == null || columns.isEmpty()) { return; }
        final TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setTextSize(16);
        textView.setTextColor(getResources().getColor(R.color.bg_back_pressed_color));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title sits 4 dp above the first row.
        params.setMargins(0, 0, 0, DensityUtil.convertDpToPx(getContext(), 4));
        textView.setLayoutParams(params);
        this.addView(textView);
        for (LiveColumnResult.LiveRoomWithColumn.LiveColum column : columns) {
            final View item;
            // Height 0 is only a placeholder; each branch sets a fixed height, 74 dp for live rows
            // and 35 dp for others, and every row gets 6 dp above it.
            params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            params.setMargins(0, DensityUtil.convertDpToPx(getContext(), 6), 0, 0);
            if (column.isLiving()) {

                // Inflating with no parent means the LayoutParams built here are the ones applied
                // by addView.
                item = inflate(getContext(), R.layout.item_live_column_living, null);
                params.height = DensityUtil.convertDpToPx(getContext(), 74);
                // Only live rows are clickable, and a click opens the whole room rather than the
                // single program. The new-task flag lets startActivity work even when the view's
                // context is not an Activity.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = LiveIntents.intentForRoom(getContext(), liveRoomWithCloumn);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                });

                bindLivingItem(item, column);
            } else {
                item = inflate(getContext(), R.layout.item_live_column_not_living, null);
                params.height = DensityUtil.convertDpToPx(getContext(), 35);
                bindNotLivingItem(item, column);
            }
            this.addView(item, params);
        }

    }


}
