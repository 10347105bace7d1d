package com.nortevio.ytxmobile.trade.widget.listener;

/**
 * Hears a price change (PriceListenerRegistry.dispatch).
 */
public interface OnPriceChangeListener {

    void onPriceChanged(double price);
}
