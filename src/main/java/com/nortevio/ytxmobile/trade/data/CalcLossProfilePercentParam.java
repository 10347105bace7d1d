/*
 * Holds the inputs for a profit or loss percentage calculation. Operation, direction, goods id and
 * price type come through the constructor, while open price, close price and volume stay 0.0 until
 * the caller assigns them.
 */
package com.nortevio.ytxmobile.trade.data;

import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.OperationType;
import com.belromex.trade2.model.e.PriceType;

public class CalcLossProfilePercentParam {
    public OperationType operationType;
    public DirectionType directionType;
    public String goodsId;
    public PriceType priceType;
    public double openPrice;
    public double closePrice;
    public double volume;

    public CalcLossProfilePercentParam(OperationType operationType, DirectionType directionType, String goodsId, PriceType priceType) {
        this.operationType = operationType;
        this.directionType = directionType;
        this.goodsId = goodsId;
        this.priceType = priceType;
    }
}
