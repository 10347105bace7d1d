/*
 * Wraps one Quote, set at construction and read back through getQuote.
 */
package com.nortevio.ytxmobile.home.event;

import com.nortevio.quotation.Quote;

public class NewQuoteEvent {
    private Quote quote;

    public NewQuoteEvent(Quote quote) {
        this.quote = quote;
    }

    public Quote getQuote() {
        return quote;
    }
}
