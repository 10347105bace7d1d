/*
 * Builds an Observable of Combine2<String, Double> values from the open price, profile and volume
 * views. BaseRxProfileLossPercent drives the listening and emitting, and this subclass supplies
 * only the amount, from TradeCalcUtil.calcNetProfileOrLoss. Observable.create is not deferred, so
 * every subscription to one returned Observable reaches the same instance.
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

public class RxProfilePercent extends BaseRxProfileLossPercent {

    /**
     * The view passed as profileView goes into the constructor's closePriceView parameter and on
     * to the base class.
     */
    public static Observable<Combine2<String, Double>> create(Context context, final Quote quote
            , final OnValueChangedObservable openPriceView, final OnValueChangedObservable profileView
            , final OnValueChangedObservable volumeView, final PriceType priceType
            , final OperationType operationType, DirectionType directionType) {
        Observable<Combine2<String, Double>> createCombine2Observable = Observable.create(new RxProfilePercent(context, quote, openPriceView, profileView, volumeView, priceType, operationType, directionType));
        return createCombine2Observable;
    }

    protected RxProfilePercent(Context context, Quote quote, OnValueChangedObservable openPriceView
            , OnValueChangedObservable closePriceView, OnValueChangedObservable volumeView, PriceType priceType
            , OperationType operationType, DirectionType directionType) {
        super(context, quote, openPriceView, closePriceView, volumeView, priceType, operationType, directionType);
    }

    @Override
    protected double calculateProfileOrLoss(Context context) {
        return TradeCalcUtil.calcNetProfileOrLoss(context, param);
    }

}
