/*
 * A ProfitPercentCalculator whose profit amount comes from TradeCalculator.calcLossProfitPercent
 * over the shared params. create builds one calculator and makes it the OnSubscribe of an Rx
 * Observable, so subscribing attaches the calculator to the three inputs and starts emitting
 * (percent text, profit) pairs.
 */
package com.nortevio.ytxmobile.trade.calc;

import android.content.Context;

import com.nortevio.quotation.Quote;
import com.nortevio.ytxmobile.support.common.Pair2;
import com.nortevio.ytxmobile.trade.util.TradeCalculator;
import com.nortevio.ytxmobile.trade.widget.listener.ObservableValue;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.OperationType;
import com.belromex.trade2.model.e.PriceType;

import rx.Observable;

public class DefaultProfitPercentCalculator extends ProfitPercentCalculator {
    /**
     * Protected, so code outside this package or its subclasses goes through create.
     */
    protected DefaultProfitPercentCalculator(Context context, Quote quote,
                                             ObservableValue openPriceProvider, ObservableValue closePriceProvider,
                                             ObservableValue volumeInput, PriceType priceType, OperationType operationType,
                                             DirectionType directionType) {
        super(context, quote, openPriceProvider, closePriceProvider, volumeInput,
                priceType, operationType, directionType);
    }

    @Override
    protected double computeRatio(Context context) {
        // By the time this runs, the base class has filled params with non-zero open price, close
        // price and volume.
        return TradeCalculator.calcLossProfitPercent(context, params);
    }

    public static Observable<Pair2<String,Double>> create(Context context, Quote quote,
                                                          ObservableValue openPriceInput, ObservableValue closePriceInput, ObservableValue volumeInput,
                                                          PriceType priceType, OperationType operationType, DirectionType directionType) {
        DefaultProfitPercentCalculator calculator = new DefaultProfitPercentCalculator(context, quote,
                openPriceInput, closePriceInput, volumeInput, priceType, operationType, directionType);
        // Every subscription to this Observable reuses the one calculator, and each subscription
        // replaces the subscriber it stores.
        return Observable.create(calculator);
    }

}
