/*
 * Loss variant of the base calculator: its net amount comes from
 * TradeCalcUtil.calcNetProfileOrLoss applied to the shared param, and the base class turns that
 * amount into the percentage string.
 */
package com.nortevio.ytxmobile.trade.service;

import android.content.Context;

import com.nortevio.quotation.Quote;
import com.nortevio.ytxmobile.support.rx.Combine2;
import com.nortevio.ytxmobile.trade.util.TradeCalcUtil;
import com.nortevio.ytxmobile.trade.widget.listener.OnValueChangedObservable;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.OperationType;
import com.belromex.trade2.model.e.PriceType;

import rx.Observable;

public class RxLossPercent extends BaseRxProfileLossPercent {
    /**
     * Wraps a new instance in an Observable, and the view passed as stopView becomes the
     * close-price input. Each subscription to the returned Observable runs call on this same
     * instance, which keeps a single subscriber field.
     */
    public static Observable<Combine2<String, Double>> create(Context context,
                                                              Quote quotePrice,
                                                              OnValueChangedObservable openPriceView,
                                                              OnValueChangedObservable stopView,
                                                              OnValueChangedObservable volumeView,
                                                              PriceType priceType,
                                                              OperationType operationType,
                                                              DirectionType directionType) {
        return Observable.create(new RxLossPercent(context, quotePrice, openPriceView, stopView, volumeView, priceType, operationType, directionType));
    }

    protected RxLossPercent(Context context,
                            Quote quotePrice,
                            OnValueChangedObservable openPriceView,
                            OnValueChangedObservable closePriceView,
                            OnValueChangedObservable volumeView,
                            PriceType priceType,
                            OperationType operationType,
                            DirectionType directionType) {
        super(context, quotePrice, openPriceView, closePriceView, volumeView, priceType, operationType, directionType);
    }

    @Override
    protected double calculateProfileOrLoss(Context context) {
        // The signed result is emitted unchanged as the second value of each pair, while its
        // absolute value drives the percentage string.
        double netLoss = TradeCalcUtil.calcNetProfileOrLoss(context, param);
        return netLoss;
    }
}
