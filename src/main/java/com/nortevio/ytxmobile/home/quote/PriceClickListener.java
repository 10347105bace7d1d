/*
 * Handles taps on a QuotesPriceFragment price row. The view's Integer tag is the row index into
 * the fragment's holders and quotes. A visible add button turns the tap into an add request;
 * otherwise the row index and its quote go to the fragment.
 */
package com.nortevio.ytxmobile.home.quote;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PriceClickListener implements View.OnClickListener {
        final QuotesPriceFragment fragment;

        PriceClickListener(QuotesPriceFragment quotesPriceFragment) {
            super();
            fragment = quotesPriceFragment;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // The tag must be a non-null Integer within the bounds of both holders and quotes.
            if(fragment.holders[((Integer)view.getTag()).intValue()].addQuoteButton.getVisibility() == View.VISIBLE) {
                fragment.onAddQuoteRequested();
            } else {
                fragment.onQuoteRowClicked((Integer)view.getTag(), fragment.quotes.get(((Integer)view.getTag()).intValue()));
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
