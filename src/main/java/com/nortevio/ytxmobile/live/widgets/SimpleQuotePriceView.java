/*
 * Compact quote header that inflates its own layout into itself and fills four text views from a
 * QuoteDetail: name, current price, change and change percent. Price and change go through
 * PriceFormatter with the quote's decimal digits, while the percent text is shown as given.
 */
package com.nortevio.ytxmobile.live.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.model.QuoteDetail;
import com.nortevio.ytxmobile.home.util.PriceFormatter;

public class SimpleQuotePriceView extends RelativeLayout {


    private TextView nameView;
    private TextView nowPriceView;
    private TextView changeView;
    private TextView changePercentView;

    public SimpleQuotePriceView(Context context) {
        super(context);
        initView(null, 0);
    }

    public SimpleQuotePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public SimpleQuotePriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // With attachToRoot set to true, the layout's children go directly under this
        // RelativeLayout, so the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_simple_quote_price_view, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        nameView = (TextView) findViewById(R.id.tv_quote_name);
        nowPriceView = (TextView) findViewById(R.id.tv_now);
        changeView = (TextView) findViewById(R.id.tv_updrop);
        changePercentView = (TextView) findViewById(R.id.tv_updrop_percent);
    }

    public void updateQuote(final QuoteDetail quoteDetail) {
        // Posting defers the text updates to the view's UI-thread queue, so callers on any thread
        // can use this method. When several updates are queued, the last one to run decides what
        // is shown.
        post(new Runnable() {
            @Override
            public void run() {
                nameView.setText(quoteDetail.quoteName);
                nowPriceView.setText(PriceFormatter.format(quoteDetail.now, quoteDetail.decimalDigits));
                changeView.setText(PriceFormatter.format(quoteDetail.upDrop, quoteDetail.decimalDigits));
                changePercentView.setText(quoteDetail.upDropPercent);
            }
        });

    }



}
