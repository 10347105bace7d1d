/*
 * Exposes, as an Rx observable of a String and Double pair, a ProfitPercentCalculator whose ratio
 * step is computed by TradeCalculator.calcLossProfitPercent from the inherited params.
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

/**
 * Takes the same price, volume, direction and operation inputs as ProfitPercentCalculator. It
 * overrides only computeRatio, so the emitted value comes from TradeCalculator.calcLossProfitPercent.
 */
public class OpenVolumeCalc extends ProfitPercentCalculator {

    /**
     * Forwards every input unchanged to ProfitPercentCalculator; create is the public entry point.
     */
    protected OpenVolumeCalc(Context context, Quote quote, ObservableValue openPriceInput, ObservableValue closePriceInput, ObservableValue volumeInput, PriceType priceType, OperationType openOrCover, DirectionType directionType) {
        super(context, quote, openPriceInput, closePriceInput, volumeInput, priceType, openOrCover, directionType);
    }

    /**
     * Observable.create is given one instance without defer, so every subscription to the returned
     * observable goes through that same calculator and its state.
     */
    public static Observable<Pair2<String, Double>> create(Context context,
                                                 Quote quote,
                                                 ObservableValue openPriceInput,
                                                 ObservableValue closePriceInput,
                                                 ObservableValue volumeInput,
                                                 PriceType priceType,
                                                 OperationType operationType,
                                                 DirectionType directionType) {

        return Observable.create(new OpenVolumeCalc(context, quote,
                openPriceInput, closePriceInput,
                volumeInput, priceType, operationType, directionType));
    }

    /**
     * Called by the parent with a context; params is the inherited input state handed to
     * TradeCalculator as is.
     */
    @Override
    protected double computeRatio(Context context) {
        return TradeCalculator.calcLossProfitPercent(context, params);
    }
}
