/*
 * Backs a ListView of quotes from a list of QuoteItem entries; each row shows a category name,
 * price, change text and a check box. updateQuote swaps in fresh Quote data matched by sid and
 * refreshes the list, and getView renders rows through a recycled ViewHolder. Check box clicks
 * pass through an optional SelectionLimiter and are reported as CheckChangeEvent posts on the
 * default EventBus. The adapter itself never writes QuoteItem.checked.
 */
package com.nortevio.ytxmobile.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.Quote;
import com.nortevio.quotation.QuoteUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CategoryListAdapter extends BaseAdapter {
    private List<QuoteItem> items = new ArrayList<>();
    private Context context;
    /**
     * When this is null there is no limit, and checking a box always posts the change.
     */
    SelectionLimiter limiter;

    public interface SelectionLimiter {
        boolean canSelect(String quoteId);
    }

    public CategoryListAdapter(Context context, List<QuoteItem> items) {
        this.context = context;
        // The given list is copied, so later changes to the caller's list are not seen here;
        // setItems instead keeps the caller's list itself.
        this.items.addAll(items);
    }

    public List<QuoteItem> getItems() {
        return items;
    }

    public void updateQuote(Quote quote) {
        // Every entry whose quote has the same sid is updated, so duplicates all receive the new
        // quote and its category.
        for (QuoteItem item : items) {
            if (quote.getSid().equals(item.quote.getSid())) {
                item.quote = quote;
                item.category = quote.category;
            }
        }
        notifyDataSetChanged();
    }

    public void setLimiter(SelectionLimiter limiter) {
        this.limiter = limiter;
    }

    public void setItems(List<QuoteItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_custom_quote, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuoteItem item = items.get(position);
        String name = QuoteCategoryManager.getCategoryDisplayName(item.quote.category);
        holder.name.setText(name);
        // A price of exactly 0 is treated as no data and shown as "--".
        if (item.quote.now == 0) {
            holder.price.setText("--");
        } else {
            // The number of digits comes from the quote: decimalDigits 2 and now 1234.5 give the
            // format "%.2f" and the text "1234.50".
            holder.price.setText(String.format("%." + item.quote.decimalDigits + "f", item.quote.now));
        }
        holder.range.setText(QuoteUtil.computeUpdropPercent(item.quote));
        double preClose = item.quote.preClose;
        // The color compares now with preClose: below it gets the negative color, above it the
        // positive one, and an equal price or a now of 0 stays black.
        if (item.quote.now != 0 && item.quote.now < preClose) {
            holder.range.setTextColor(context.getResources().getColor(R.color.category_range_negative));
        } else if (item.quote.now != 0 && item.quote.now > preClose) {
            holder.range.setTextColor(context.getResources().getColor(R.color.category_range_positive));
        } else {
            holder.range.setTextColor(Color.BLACK);
        }
        holder.check.setChecked(item.checked);
        // The listener reads the item from this tag, not from position.
        holder.check.setTag(item);
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CheckBox cb = (CheckBox) v;
                // By the time onClick runs the check box has already toggled, so isChecked is the
                // new state.
                if (cb.isChecked()) {
                    // The limiter decides whether another quote may be checked
                    if (limiter != null) {
                        if (limiter.canSelect(((QuoteItem) v.getTag()).quote.id)) {
                            EventBus.getDefault().post(new CheckChangeEvent((QuoteItem) v.getTag(), true));
                        } else {
                            // A refused check is undone and no event is posted. The early return
                            // also keeps the fall-through post below from firing a second time.
                            cb.setChecked(false);
                            ToastUtils.showToast(context, context.getString(R.string.home_category_limit));
                        }
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                } else {
                    cb.setTextColor(context.getResources().getColor(R.color.category_unchecked));
                }
                // Reached when unchecking, or when checking with no limiter set; both cases post
                // the box's current state.
                EventBus.getDefault().post(new CheckChangeEvent((QuoteItem) v.getTag(), cb.isChecked()));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    public static class CheckChangeEvent {
        public QuoteItem item;
        public boolean checked;

        public CheckChangeEvent(QuoteItem item, boolean checked) {
            this.item = item;
            this.checked = checked;
        }
    }

    /**
     * category is kept next to quote and is replaced with quote.category whenever updateQuote
     * matches this entry.
     */
    public static class QuoteItem {
        public Quote quote;
        public boolean checked;
        public Category category;

        public QuoteItem(Quote quote, Category category, boolean checked) {
            this.quote = quote;
            this.checked = checked;
            this.category = category;
        }
    }

    class ViewHolder {
        @InjectView(R.id.tv_quote_name)
        public TextView name;
        @InjectView(R.id.tv_quote_price)
        public TextView price;
        @InjectView(R.id.tv_quote_range)
        public TextView range;
        @InjectView(R.id.cb_quote)
        public CheckBox check;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
