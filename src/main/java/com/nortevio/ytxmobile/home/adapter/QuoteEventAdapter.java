/*
 * Shows ImportantEvent items as rows with a title, an introduction, a publish time and an optional
 * circular image, and reports row taps to one listener by position. Each bind stores the position
 * as the item view's tag, and the click handler reads that tag back, so a tap reports the position
 * from the row's latest bind. getLastPublishTimeMs returns the last item's time, or 0 when there
 * are no items.
 */
package com.nortevio.ytxmobile.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.ImportantEvent;
import com.nortevio.superrecyclerview.adapter.BaseRecyclerAdapter;
import com.nortevio.tools.DateUtils2;
import com.nortevio.ytxmobile.R;
import com.bumptech.glide.Glide;

public class QuoteEventAdapter extends BaseRecyclerAdapter<ImportantEvent> {

    private Context context;

    public interface OnEventClickListener {
        void onEventClick(int position);
    }

    /**
     * Holds at most one listener at a time; setListener replaces it, and null turns off click
     * reporting.
     */
    private OnEventClickListener listener;

    public QuoteEventAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setListener(OnEventClickListener listener) {
        this.listener = listener;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        QuoteViewHolder quoteViewHolder = new QuoteViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.event_quote_list_item, parent, false));
        // The click listener is attached once per holder and reads the listener field at tap time,
        // so a listener set later still reaches rows created earlier.
        quoteViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The Integer cast relies on the tag that onBindItemViewHolder sets on each
                    // bind.
                    listener.onEventClick((Integer) view.getTag());
                }
            }
        });
        return quoteViewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImportantEvent quotes = getItem(position);
        ((QuoteViewHolder) holder).quoteItemTitle.setText(quotes.title);
        ((QuoteViewHolder) holder).quoteContent.setText(quotes.introduction);
        ((QuoteViewHolder) holder).quoteClock.setText(DateUtils2.format(quotes.publishTimeMs, "yyyy-MM-dd HH:mm"));
        ((QuoteViewHolder) holder).itemView.setTag(position);
        // TextUtils.isEmpty treats null and "" alike. Either case hides the image and clears its
        // bitmap, so a recycled row does not show the previous event's picture.
        if (!TextUtils.isEmpty(quotes.img)) {
            ((QuoteViewHolder) holder).quoteImage.setVisibility(View.VISIBLE);
            // Glide crops the loaded image to a circle and shows default_image until the load
            // finishes.
            Glide.with(context).load(quotes.img).bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context)).placeholder(R.drawable.default_image).into(((QuoteViewHolder) holder).quoteImage);
        } else {
            ((QuoteViewHolder) holder).quoteImage.setVisibility(View.GONE);
            ((QuoteViewHolder) holder).quoteImage.setImageBitmap(null);
        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        return 0;
    }

    class QuoteViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_quote_event_image)
        public ImageView quoteImage;
        @InjectView(R.id.tv_quote_title)
        public TextView quoteItemTitle;
        @InjectView(R.id.tv_quote_clock)
        public TextView quoteClock;
        @InjectView(R.id.tv_quote_content)
        public TextView quoteContent;

        public QuoteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public long getLastPublishTimeMs() {
        // Returns 0L for an empty list; otherwise returns the publishTimeMs of the last item in
        // items.
        return items.isEmpty() ? 0L : getItem(items.size() - 1).publishTimeMs;
    }
}
