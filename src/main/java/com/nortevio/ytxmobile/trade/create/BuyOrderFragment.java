/*
 * Configures the up-direction order form. It shows the quote's buy price as the market price,
 * labels and colors the submit button, sets the price-type switch backgrounds, and reports
 * DirectionType.UP to the shared base form.
 */
package com.nortevio.ytxmobile.trade.create;

import android.widget.TextView;

import com.nortevio.quotation.Quote;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;
import com.nortevio.ytxmobile.trade.order.widget.SwitchView;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.PriceType;

public class BuyOrderFragment extends BaseCreateOrderFragment {

    @Override
    public void refreshMarketPrice() {
        updateMarketPrice();
    }

    @Override
    public void updateMarketPrice() {
        // Nothing is written until a quote exists and while a non-market price type is selected,
        // so a typed price is left alone. The buy side is formatted to the category's decimal
        // digits.
        Quote quote = presenter.getQuote();
        if (null != quote) {
            if (presenter.getPriceType() == PriceType.MARKET_PRICE) {
                marketPrice.setText(QuoteCategoryManager.formatPlain(quote.buy, presenter.getCategory().decimalDigits));
            }
        }
    }

    @Override
    protected void setupOperationButton(TextView button) {
        button.setText(R.string.create_up);
        enabledDrawable = getResources().getDrawable(R.drawable.trade_buy_btn_bg);
        button.setBackgroundDrawable(enabledDrawable);
    }

    @Override
    protected void setupPriceTypeView(SwitchView switchView) {
        switchView.setBackgrounds(R.drawable.switcher_bg, R.drawable.switcher_left_bg, R.drawable.switcher_right_bg);
    }

    @Override
    protected DirectionType getDirectionType() {
        return DirectionType.UP;
    }
}
