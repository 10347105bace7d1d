/*
 * Configures the down-direction order form. It mirrors the buy form, but uses the quote's sell
 * price as the market price, a sell label and background on the submit button, green switch
 * backgrounds, and DirectionType.DOWN.
 */
package com.nortevio.ytxmobile.trade.create;

import android.widget.TextView;

import com.nortevio.quotation.Quote;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;
import com.nortevio.ytxmobile.trade.order.widget.SwitchView;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.PriceType;

public class SellOrderFragment extends BaseCreateOrderFragment {

    @Override
    public void refreshMarketPrice() {
        updateMarketPrice();
    }

    @Override
    public void updateMarketPrice() {
        // No text is written until a quote exists, or while a non-market price type is selected,
        // so a typed price stays. The sell side is rounded to the category's decimal digits.
        Quote quote = presenter.getQuote();
        if (null != quote) {
            if (presenter.getPriceType() == PriceType.MARKET_PRICE) {
                marketPrice.setText(QuoteCategoryManager.formatPlain(quote.sell, presenter.getCategory().decimalDigits));
            }
        }
    }

    @Override
    protected void setupOperationButton(TextView button) {
        button.setText(R.string.create_down);
        enabledDrawable = getResources().getDrawable(R.drawable.trade_sell_btn_bg);
        button.setBackgroundDrawable(enabledDrawable);
    }

    @Override
    protected void setupPriceTypeView(SwitchView switchView) {
        // These are green variants of the switch backgrounds; the buy form uses the default ones.
        switchView.setBackgrounds(R.drawable.switcher_bg_green, R.drawable.switcher_left_bg_green,
                R.drawable.switcher_right_bg_green);
    }

    @Override
    protected DirectionType getDirectionType() {
        return DirectionType.DOWN;
    }
}
