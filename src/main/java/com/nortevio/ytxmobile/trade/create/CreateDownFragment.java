/*
 * Sell-side version of the order-creation screen. It tells the base fragment that the direction is
 * DOWN and styles the price-type switch and the action button with the sell drawables. In
 * market-price mode it shows the quote's sell price. It subscribes to category-change events and
 * passes non-empty ids on to the base class.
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

public class CreateDownFragment extends BaseCreateOrderFragment {


    @Override
    protected DirectionType getOperationType() {
        return DirectionType.DOWN;
    }

    @Override
    protected void initPriceTypeView(SwitchView priceTypeView) {
        priceTypeView.updateBackground(R.drawable.switcher_bg_green, R.drawable.switcher_left_bg_green, R.drawable.switcher_right_bg_green);
    }

    @Override
    protected void initOperationButton(TextView operationButton) {
        operationButton.setText(R.string.create_down);
        // Kept in the base class's createBtnEnableBg field as well as applied, so the base class
        // has the enabled background for this side.
        createBtnEnableBg = getResources().getDrawable(R.drawable.trade_sell_btn_bg);
        operationButton.setBackgroundDrawable(createBtnEnableBg);
    }

    @Override
    protected void notifyNewQuote() {
        // A new quote needs no extra work here beyond refreshing the displayed price.
        updatePriceViewValue();
    }

    @Override
    protected void updatePriceViewValue() {
        // Nothing is shown until a quote has arrived, and in any other price type the field is
        // left untouched.
        if (quotePrice != null) {
            if (priceType == PriceType.MARKET_PRICE)
                marketPrice.setText(QuoteUtil.format(quotePrice.sell,currentCategory.decimalDigits));
        }
    }

    @Override
    protected void onCategoryChanged() {
        // Adds nothing to the base behaviour.
        super.onCategoryChanged();
    }

    @Subscribe
    public void setSelectedCategory(Event.TradeCategoryChangedEvent event) {
        // Events with a null or empty categoryId are ignored, so the current category stays
        // selected.
        if (!TextUtils.isEmpty(event.categoryId)) {
            setSelectedCategory(event.categoryId);
        }
    }
}
