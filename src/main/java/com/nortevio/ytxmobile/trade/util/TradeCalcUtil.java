/*
 * Pure trade arithmetic over two config sources: per-category CustomTradeConfig values (price
 * range fix, stop offsets, breakeven spread, fee rate) and per-goods market configs from
 * TradeHelper (weightRadio, depositeRate). It computes the allowed order price band, the
 * stop-profit and stop-loss bounds with their hints, and the fees. It also gives the net profit or
 * loss of a close, the breakeven price, the cost and the holding profit with its percentage.
 * Direction decides the sign of each price difference, and net profit chains fee, price
 * difference, volume and weight ratio together.
 */
package com.nortevio.ytxmobile.trade.util;

import android.content.Context;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.Quote;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.config.GoodsIdMappingCategoryIdHelper;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigHelper;
import com.nortevio.ytxmobile.trade.data.CalcLossProfilePercentParam;
import com.nortevio.ytxmobile.trade.data.CustomTradeConfig;
import com.nortevio.ytxmobile.trade.data.StopProfileLossRange;
import com.belromex.trade2.TradeHelper;
import com.belromex.trade2.model.TradeGoodsConfig;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.OperationType;
import com.belromex.trade2.model.e.PriceType;

public class TradeCalcUtil {
    private static final String TAG = "TradeUtil";
    /**
     * Applied to the margin amount to get the opening fee; a margin of 200 gives a fee of 2.
     */
    public static final double MARGIN_FEE_RATE = 0.01;

    /**
     * 计算最大最小买卖价格
     *
     * @param context
     * @param quotePrice
     * @return 最小值 最大值
     */
    public static double[] calcPriceRange(Context context, Quote quotePrice) {
        // Widens the quote's spread on both sides by priceRangeFix: with sell 100, buy 101 and a
        // fix of 2, the result is {98, 103}.
        Category category = quotePrice.category;
        CustomTradeConfig config = CustomTradeConfigHelper.getCustomTradeConfig(context, category.id);
        double min = quotePrice.sell - config.priceRangeFix;
        double max = quotePrice.buy + config.priceRangeFix;

        return new double[]{min, max};
    }

    /**
     * An UP position gets only a lower bound and a DOWN position only an upper one; with a price
     * of 100 and stopProfileFix 5, UP gives min 105 with max Double.MAX_VALUE, and DOWN gives max
     * 95 with min 0. The hint is the eg or el string plus the bound formatted to the category's
     * decimal digits.
     */
    public static StopProfileLossRange calcStopProfileRange(Context context, Category category,
                                                            DirectionType directionTy, double buyPraice) {
        StringBuilder locRangeFormat = new StringBuilder();
        CustomTradeConfig config = CustomTradeConfigHelper.getCustomTradeConfig(context, category.id);
        double min = 0;
        double max = Double.MAX_VALUE;
        boolean limitMaxValue;
        int scale = category.decimalDigits;
        if (directionTy == DirectionType.UP) {
            min = DecimalUtils.add(buyPraice, config.stopProfileFix);
            locRangeFormat.append(context.getString(R.string.eg)).append(DecimalUtils.format(min, scale));
            limitMaxValue = false;
        } else {
            max = DecimalUtils.sub(buyPraice, config.stopProfileFix);
            locRangeFormat.append(context.getString(R.string.el)).append(DecimalUtils.format(max, scale));
            limitMaxValue = true;
        }
        StopProfileLossRange range = new StopProfileLossRange(min, max);
        range.setScale(scale);
        range.setHint(locRangeFormat.toString());
        range.setLimitMaxValue(limitMaxValue);
        return range;
    }

    /**
     * Mirror of calcStopProfileRange: with a price of 100 and stopLossFix 3, UP gives an upper
     * bound of 97 and limitMaxValue true, and DOWN gives a lower bound of 103.
     */
    public static StopProfileLossRange calcStopLossRange(Context context, Category category,
                                                         DirectionType directionTy, double buyPraice) {
        StringBuilder locRangeFormat = new StringBuilder();
        double max = Double.MAX_VALUE;
        double min = 0;
        boolean limitMaxValue;
        CustomTradeConfigHelper helper = new CustomTradeConfigHelper();
        CustomTradeConfig config = helper.getCustomTradeConfig(context, category.id);
        int scale = category.decimalDigits;
        if (directionTy == DirectionType.UP) {
            max = DecimalUtils.sub(buyPraice, config.stopLossFix);
            locRangeFormat.append(context.getString(R.string.el)).append(DecimalUtils.format(max, scale));
            limitMaxValue = true;
        } else {
            min = DecimalUtils.add(buyPraice, config.stopLossFix);
            locRangeFormat.append(context.getString(R.string.eg)).append(DecimalUtils.format(min, scale));
            limitMaxValue = false;
        }

        StopProfileLossRange range = new StopProfileLossRange(min, max);
        range.setScale(scale);
        range.setHint(locRangeFormat.toString());
        range.setLimitMaxValue(limitMaxValue);
        return range;
    }

    public static double calcNetProfileOrLoss(Context context, CalcLossProfilePercentParam param) {
        //成本价
        double buyPrice = param.openPrice;
        //合约价格
        double salePrice = param.closePrice;
        //手续费
        double fee = getFee(context, param.operationType, param.goodsId, param.priceType,
                param.openPrice, param.closePrice, param.volume);
        //手数
        double volume = param.volume;
        // Read with the caller's operation and price type, so open and close calculations can use
        // different weight ratios.
        TradeGoodsConfig.MarketConfig marketConfig = TradeHelper.getTradeGoodsConfig(context, param.goodsId, param.operationType, param.priceType);

        double weightRatio = marketConfig.weightRadio;
        //点差
        double priceDiff = calcPriceDiff(param.directionType, buyPrice, salePrice);

        // Computed as price difference × volume × weight ratio − fee; UP from 100 to 110 with
        // volume 2, weight ratio 10 and fee 3 gives 10 × 2 × 10 − 3 = 197.
        double netProfile = new FluentBigDecimal(priceDiff).mul(volume).mul(weightRatio).sub(fee).value();

        return netProfile;
    }

    /**
     * 计算点差
     * direction == directionTy.UP  salePrice - buyPrice
     * direction == directionTy.DOWN  buyPrice - salePrice;
     *
     * @param directionTy
     * @param buyPrice
     * @param salePrice
     * @return
     */
    private static double calcPriceDiff(DirectionType directionTy, double buyPrice, double salePrice) {
        // The sign follows the direction, so a positive result is always a gain: DOWN from 100 to
        // 95 gives 5.
        return directionTy == DirectionType.UP ? DecimalUtils.sub(salePrice, buyPrice) : DecimalUtils.sub(buyPrice, salePrice);
    }

    public static double getFee(Context context, OperationType operationType, String goodsId,
                                PriceType priceType, double buyPrice, double salePrice, double volume) {
        // Opening fees are based on the open price via the margin, and every other operation uses
        // the close price via the fee rate.
        return operationType == OperationType.OPEN ? calcCreateOrderFee(context, goodsId, priceType, buyPrice, volume) :
                calcCloseFee(context, goodsId, salePrice, volume);
    }

    public static double calcCreateOrderFee(Context context, String goodsId, PriceType priceType,
                                            double openPrice, double volume) {
        // The margin is always computed as an OPEN, whatever operation the caller is pricing.
        double prepareAmount = calcPrepareAmount(context, goodsId, priceType, openPrice, volume, OperationType.OPEN);
        double tradeFee = new FluentBigDecimal(prepareAmount).mul(MARGIN_FEE_RATE).value();
        return tradeFee;
    }

    public static double calcPrepareAmount(Context context, String goodsId, PriceType priceType, double openPrice,
                                           double volume, OperationType operationType) {
        TradeGoodsConfig.MarketConfig marketConfig = TradeHelper.getTradeGoodsConfig(context, goodsId, operationType, priceType);
        double weightRatio = marketConfig.weightRadio;
        double depositRatio = marketConfig.depositeRate;

        // Margin is price × volume × weight ratio × deposit rate: 100 × 2 × 10 × 0.1 gives 200.
        double prepareAmount = new FluentBigDecimal(openPrice).mul(volume).mul(weightRatio).mul(depositRatio).value();

        return prepareAmount;
    }


    /**
     * 计算保本价：
     * 建仓方向买，保本价 = 成本价+保本点
     * 建仓方向卖，保本价= 成本价-保本点
     *
     * @param context
     * @param direction
     * @param holdPrice
     * @return
     */
    public static String calcBreakEvenPrice(Context context, Category category, DirectionType direction, double holdPrice, int digits) {
        // UP adds the spread and DOWN subtracts it: a hold price of 100 with a spread of 0.5 gives
        // 100.5 or 99.5, formatted to the given digits.
        CustomTradeConfig config = CustomTradeConfigHelper.getCustomTradeConfig(context, category.id);
        double breakEvenPrice = 0.0D;
        if (direction == DirectionType.UP) {
            breakEvenPrice = holdPrice + config.breakevenSpread;
        } else {
            breakEvenPrice = holdPrice - config.breakevenSpread;
        }
        return DecimalUtils.format(breakEvenPrice, digits);
    }

    /**
     * 计算成本价
     *
     * @return
     */
    public static double calcCostPrice(Context context, String goodsId, double avgHoldPrice, double quaKigCob) {
        // Multiplies the average price by quaKigCob and the weight ratio from the OPEN,
        // MARKET_PRICE config: 100 × 2 × 10 gives 2000.
        TradeGoodsConfig.MarketConfig marketConfig = TradeHelper.getTradeGoodsConfig(context, goodsId, OperationType.OPEN, PriceType.MARKET_PRICE);
        double avgPrice = 0.0D;
        double v = marketConfig.weightRadio;
        avgPrice = avgHoldPrice * quaKigCob * v;
        return avgPrice;
    }

    /**
     * 计算持仓盈亏/持仓盈亏比例
     * 持仓盈亏与持仓盈亏比例均保留两位小数
     *
     * @param context
     * @param dire
     * @param closePrice
     * @param holdPrice
     * @param quaKigCob
     * @return
     */
    public static String[] calcHoldingProfitLoss(Context context, String goodsId, DirectionType dire, double closePrice, double holdPrice, double quaKigCob) {
        // DOWN with hold 100, close 95, quaKigCob 2 and weight ratio 10 gives a profit of 100.00,
        // and 100 / (100 × 2 × 10) × 100 gives "5.00%"; the percentage is built from the unrounded
        // profit.
        String[] score = new String[2];
        //计算持仓盈亏（四舍 五入）
        TradeGoodsConfig.MarketConfig marketConfig = TradeHelper.getTradeGoodsConfig(context, goodsId, OperationType.OPEN, PriceType.MARKET_PRICE);
        double score0;
        double v = marketConfig.weightRadio;
        if (dire == DirectionType.UP) {
            score0 = (closePrice - holdPrice) * quaKigCob * v;
            score[0] = DecimalUtils.format(score0, 2);
        } else {
            score0 = (holdPrice - closePrice) * quaKigCob * v;
            score[0] = DecimalUtils.format(score0, 2);
        }
        //计算持仓盈亏比例
        double score1 = (score0 / (holdPrice * quaKigCob * v) * 100);
        score[1] = DecimalUtils.format(score1, 2) + "%";
        return score;
    }

    /**
     * 平仓手续费：
     * 平仓手续费＝平仓价格×合约数量×手续费×重量比率
     *
     * @param context
     * @param closePrice
     * @param quaKigCob
     * @return
     */
    public static double calcCloseFee(Context context, String goodsId, double closePrice, double quaKigCob) {
        // Weight ratio comes from the goods' CLOSE market config, and the fee rate from the
        // category mapped from the goods id: 110 × 2 × 0.001 × 10 gives 2.2.
        TradeGoodsConfig.MarketConfig marketConfig = TradeHelper.getTradeGoodsConfig(context, goodsId, OperationType.CLOSE, PriceType.MARKET_PRICE);
        double v = marketConfig.weightRadio;
        String categoryId = GoodsIdMappingCategoryIdHelper.getCategoryIdByGoodsId(context, goodsId);
        CustomTradeConfig config = CustomTradeConfigHelper.getCustomTradeConfig(context, categoryId);
        double feeRates = config.feeRates;
        return closePrice * quaKigCob * feeRates * v;
    }

    /**
     * Opening fee uses the same formula and configs as the closing fee, with the given price.
     */
    public static double calcOpenFee(Context context, String goodsId, double closePrice, double quaKigCob) {
        return calcCloseFee(context, goodsId, closePrice, quaKigCob);
    }
}
