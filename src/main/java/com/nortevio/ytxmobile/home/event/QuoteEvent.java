/*
 * Wraps one quote, fixed at construction and read back through getQuote.
 */
package com.nortevio.ytxmobile.home.event;

import com.nortevio.quotation.Quote;

public class QuoteEvent {

    private Quote quote;

    public QuoteEvent(Quote quote) {
        this.quote = quote;
    }

    public Quote getQuote() {
        return quote;
    }
}
