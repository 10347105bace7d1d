/*
 * Shows FiringDelivery items as a day-grouped timeline. Each row gets its content, an HH:mm time
 * and a dot, and the dot at position 0 uses a different drawable. Whether a row shows its date
 * header and its bottom line depends on the publish day of its neighbours. A header appears where
 * the day differs from the previous item. The line is hidden at position getItemCount() - 2, and
 * elsewhere it shows only when the next item falls on the same day. getLastPublishTime returns the
 * last item's time, or 0 when there are no items.
 */
package com.nortevio.ytxmobile.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.FiringDelivery;
import com.nortevio.superrecyclerview.adapter.BaseRecyclerAdapter;
import com.nortevio.tools.DateUtils2;
import com.nortevio.ytxmobile.R;

import org.joda.time.DateTime;

public class FiringDeliveryAdapter extends BaseRecyclerAdapter<FiringDelivery> {
    private Context context;

    public FiringDeliveryAdapter(Context context) {
        super(context);
        // Keeps the application context rather than the one passed in, so the adapter does not
        // hold that context. It is used only to load the dot drawables.
        this.context = context.getApplicationContext();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new FiringDeliveryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fire_news, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        FiringDelivery firingDelivery = getItem(position);
        ((FiringDeliveryViewHolder) holder).bind(firingDelivery, position);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Every content row uses the same view type, 0.
        return 0;
    }

    class FiringDeliveryViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.top_time)
        RelativeLayout topTime;

        @InjectView(R.id.fire_event_date)
        TextView timeView;

        @InjectView(R.id.bottom_line)
        ImageView bottomLine;

        @InjectView(R.id.fire_content)
        TextView fireContent;

        @InjectView(R.id.left_time)
        TextView leftTime;

        @InjectView(R.id.dot)
        ImageView dot;


        public FiringDeliveryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        private void showBottomLine() {
            bottomLine.setVisibility(View.VISIBLE);
        }

        private void hideBottomLine() {
            bottomLine.setVisibility(View.GONE);
        }

        private void showTopTime(DateTime dt) {
            topTime.setVisibility(View.VISIBLE);
            // The header text is the home_date_div string, filled with the date formatted by the
            // pattern in the date_format resource.
            timeView.setText(itemView.getContext().getString(R.string.home_date_div, dt.toString(itemView.getContext().getString(R.string.date_format))));
        }

        private void hideTopTime() {
            topTime.setVisibility(View.GONE);
        }

        /**
         * Computed from the base adapter's getItemCount rather than items.size(). bind uses it to
         * pick the branch that reads no item after the current one.
         */
        private int getSecondLastPosition() {
            return getItemCount() - 2;
        }

        public void bind(FiringDelivery firingDelivery, int position) {
            fireContent.setText(firingDelivery.content);
            Drawable drawable = null;
            // Only the first row gets the first-point dot. All later rows share the plain dot,
            // which is set again on each bind because recycled rows keep their old drawable.
            if (position == 0) {
                drawable = context.getResources().getDrawable(R.drawable.shape_point_fire_first);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.shape_point_fire);
            }
            dot.setImageDrawable(drawable);
            leftTime.setText(DateUtils2.format(firingDelivery.publishTime, "HH:mm"));
            // Example: with items on days 5, 5 and 6, row 0 always shows its header, and it shows
            // its line because row 1 is also on day 5.
            if (position == 0) {
                DateTime dt = new DateTime(items.get(position).publishTime);
                showTopTime(dt);
                // a single entry has no following item to compare with
                if (position + 1 >= items.size()) {
                    hideBottomLine();
                } else {
                    DateTime ldt = new DateTime(items.get(position + 1).publishTime);
                    // Only getDayOfYear is compared, so items on the same day-of-year in different
                    // years count as the same day.
                    if (dt.getDayOfYear() != ldt.getDayOfYear()) {
                        hideBottomLine();
                    } else {
                        showBottomLine();
                    }
                }
            } else if (position == getSecondLastPosition()) {
                hideBottomLine();
                DateTime dt = new DateTime(items.get(position).publishTime);
                DateTime uldt = new DateTime(items.get(position - 1).publishTime);
                if (dt.getDayOfYear() != uldt.getDayOfYear()) {
                    showTopTime(dt);
                } else {
                    hideTopTime();
                }
            } else {
                // The general case reads both neighbours, so it needs a valid position - 1 and
                // position + 1 in items. Example: with days 5, 6, 6, row 1 shows a header because
                // day 6 differs from day 5, and it shows its line because row 2 is also on day 6.
                DateTime dt = new DateTime(items.get(position).publishTime);
                DateTime uldt = new DateTime(items.get(position - 1).publishTime);
                DateTime ldt = new DateTime(items.get(position + 1).publishTime);
                if (dt.getDayOfYear() != uldt.getDayOfYear()) {
                    showTopTime(dt);
                } else {
                    hideTopTime();
                }
                if (dt.getDayOfYear() != ldt.getDayOfYear()) {
                    hideBottomLine();
                } else {
                    showBottomLine();
                }
            }
        }
    }

    public long getLastPublishTime() {
        // Returns 0L for an empty list; otherwise returns the publishTime of the last item in
        // items.
        return items.isEmpty() ? 0L : (getItem(items.size() - 1)).publishTime;
    }
}
