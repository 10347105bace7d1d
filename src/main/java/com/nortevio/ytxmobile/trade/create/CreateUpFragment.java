/*
 * Buy-side version of the order-creation screen. It tells the base fragment that the direction is
 * UP and styles the price-type switch and the action button with the default buy drawables. In
 * market-price mode it shows the quote's buy price, formatted to the current category's decimal
 * digits. It subscribes to category-change events and passes non-empty ids on to the base class.
 */
package com.nortevio.ytxmobile.trade.create;

import android.text.TextUtils;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.helper.QuoteUtil;
import com.nortevio.ytxmobile.trade.login.Event;
import com.nortevio.ytxmobile.trade.order.widget.SwitchView;
import com.squareup.otto.Subscribe;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.PriceType;

public class CreateUpFragment extends BaseCreateOrderFragment {

    @Override
    protected DirectionType getOperationType() {
        return DirectionType.UP;
    }

    @Override
    protected void initPriceTypeView(SwitchView priceTypeView) {
        priceTypeView.updateBackground(R.drawable.switcher_bg, R.drawable.switcher_left_bg, R.drawable.switcher_right_bg);
    }

    @Override
    protected void initOperationButton(TextView operationButton) {
        operationButton.setText(R.string.create_up);
        // Stored in the base class's createBtnEnableBg field as well as set on the button.
        createBtnEnableBg = getResources().getDrawable(R.drawable.trade_buy_btn_bg);
        operationButton.setBackgroundDrawable(createBtnEnableBg);
    }

    @Override
    protected void notifyNewQuote() {
        // New quotes only refresh the displayed price.
        updatePriceViewValue();
    }

    @Override
    protected void updatePriceViewValue() {
        // Nothing is shown before the first quote, and the field is untouched unless the price
        // type is MARKET_PRICE.
        if (quotePrice != null) {
            if (priceType == PriceType.MARKET_PRICE)
                marketPrice.setText(QuoteUtil.format(quotePrice.buy,currentCategory.decimalDigits));
        }
    }

    @Override
    protected void onCategoryChanged() {
        // Adds nothing to the base behaviour.
        super.onCategoryChanged();
    }

    @Subscribe
    public void setSelectedCategory(Event.TradeCategoryChangedEvent event) {
        // Null or empty category ids are ignored, so the current selection is kept.
        if (!TextUtils.isEmpty(event.categoryId)) {
            setSelectedCategory(event.categoryId);
        }
    }
}
