/*
 * Shows one quote as a current price, a change amount and a change percentage, inflated from a
 * layout into this RelativeLayout. Every constructor runs init, so the text views are found before
 * update is called. update posts its work to the view's message queue and formats the price and
 * change with the quote's decimal digits. It then colours all three texts by the sign of the
 * change.
 */
package com.nortevio.ytxmobile.trade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.helper.QuoteUtil;
import com.nortevio.ytxmobile.home.model.QuoteDetail;
import com.nortevio.ytxmobile.trade.util.ImageCache;

/**
 * Description: 报价view
 */
public class QuotePriceView extends RelativeLayout {
    private TextView now;
    private TextView updrop;
    private TextView updropPercent;
    private TextView quoteName;
    private ImageView icon;
    private static ImageCache imageCache = new ImageCache();

    public QuotePriceView(Context context) {
        super(context);
        init(null, 0);
    }

    public QuotePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public QuotePriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * attrs and defStyle are passed in but not read; the layout is inflated with this view as
     * parent and attached, so findViewById finds its children here.
     */
    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_quote_price_view, this);
        setPadding((int) getResources().getDimension(R.dimen.trade_buy_padding_left), 0,
                (int) getResources().getDimension(R.dimen.trade_buy_padding_right), 0);
        setGravity(Gravity.CENTER_VERTICAL);
        now = (TextView) findViewById(R.id.tv_now);
        updrop = (TextView) findViewById(R.id.tv_updrop);
        updropPercent = (TextView) findViewById(R.id.tv_updrop_percent);
        icon = (ImageView) findViewById(R.id.iv_icon);
    }


    /**
     * Because the work is posted, the caller may be on any thread, and the fields of quoteDetail
     * are read when the runnable runs rather than at the call.
     */
    public void update(final QuoteDetail quoteDetail) {
        post(new Runnable() {
            @Override
            public void run() {
                {
                    now.setText(QuoteUtil.formatWithDefault(quoteDetail.now, quoteDetail.decimalDigits));

                    updrop.setText(QuoteUtil.formatWithDefault(quoteDetail.updrop, quoteDetail.decimalDigits));
                    // A change of 1.5 turns all three texts red and prefixes the formatted change
                    // with a plus sign, -1.5 turns them green and keeps the formatter's own text,
                    // and 0 leaves them black with no sign added.
                    if (quoteDetail.updrop > 0) {
                        updrop.setTextColor(getResources().getColor(R.color.newTrade_red));
                        now.setTextColor(getResources().getColor(R.color.newTrade_red));
                        updropPercent.setTextColor(getResources().getColor(R.color.newTrade_red));
                        // The plus sign is prepended to text already formatted above, so this must
                        // stay after that setText.
                        updrop.setText("+" + updrop.getText().toString());
                    } else if (quoteDetail.updrop < 0) {
                        updrop.setTextColor(getResources().getColor(R.color.quote_price_green));
                        now.setTextColor(getResources().getColor(R.color.quote_price_green));
                        updropPercent.setTextColor(getResources().getColor(R.color.quote_price_green));
                    } else {
                        updrop.setTextColor(getResources().getColor(R.color.newTrade_black));
                        now.setTextColor(getResources().getColor(R.color.newTrade_black));
                        updropPercent.setTextColor(getResources().getColor(R.color.newTrade_black));
                    }
                    // The percentage string is shown exactly as the quote supplies it; no sign is
                    // added to it.
                    updropPercent.setText(quoteDetail.updropPercent);

                    int colorId;
                    if (quoteDetail.nowDirection > 0)
                        colorId = R.color.quote_price_bg_up;
                    else if (quoteDetail.nowDirection == 0)
                        colorId = R.color.quote_price_bg_up;
                    else
                        colorId = R.color.quote_price_bg_down;
                    getResources().getColor(colorId);
                }
            }
        });
    }

}
