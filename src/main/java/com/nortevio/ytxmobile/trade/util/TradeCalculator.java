/*
 * Computes trade amounts and input limits from per-goods market settings (weight ratio, deposit
 * rate) read from TradePreferences and per-category adjustments (fixes, spreads, fee rate) read
 * from CustomTradeConfigCache. Margin, deposit and net profit-or-loss go through DecimalCalculator
 * for exact products, while the price range, breakeven price, close fee and profitLoss strings use
 * plain double arithmetic. Stop ranges pair a numeric bound with a hint string built from a
 * resource prefix and the formatted bound, and calcMarginOrFee routes between the opening margin
 * and the closing fee.
 */
package com.nortevio.ytxmobile.trade.util;

import android.content.Context;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.Quote;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.config.CategoryMapping;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigCache;
import com.nortevio.ytxmobile.trade.data.CalcLossProfilePercentParam;
import com.nortevio.ytxmobile.trade.data.CustomTradeConfig;
import com.nortevio.ytxmobile.trade.data.StopProfileLossRange;
import com.belromex.trade2.TradePreferences;
import com.belromex.trade2.model.TradeGoodsConfig;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.OperationType;
import com.belromex.trade2.model.e.PriceType;

/**
 * 交易计算工具类
 */
public class TradeCalculator {

    /**
     * Plain double product with the open market-price weight ratio and no deposit rate, e.g.
     * priceSum 100, quantity 2, weight 0.5 gives 100.
     */
    public static double calcOpenMarketMargin(Context context, String goodsCode, double priceSum, double quantity) {
        TradeGoodsConfig.MarketConfig marketConfig = TradePreferences.getMarketConfig(context, goodsCode, OperationType.OPEN, PriceType.MARKET_PRICE);
        return priceSum * quantity * marketConfig.weightRadio;
    }

    //计算保证金
    public static double calcOpenMargin(Context context, String goodsCode, PriceType priceType, double openPrice, double quantity) {
        // Scales the deposit by 0.01, e.g. price 100, quantity 2, weight 1, deposit rate 10 gives
        // deposit 2000 and margin 20.
        double deposit = calcDeposit(context, goodsCode, priceType, openPrice, quantity, OperationType.OPEN);
        return new DecimalCalculator(deposit).multiply(0.01).toDouble();
    }

    public static double calcDeposit(Context context, String goodsCode, PriceType priceType, double openPrice, double quantity, OperationType operationType) {
        TradeGoodsConfig.MarketConfig marketConfig = TradePreferences.getMarketConfig(context, goodsCode, operationType, priceType);
        double value = marketConfig.weightRadio;
        double depositeRate = marketConfig.depositeRate;
        // Exact product of the four factors with no rounding, converted back to double only at the
        // end.
        return new DecimalCalculator(openPrice).multiply(quantity).multiply(value).multiply(depositeRate).toDouble();
    }

    /**
     * Returns a net amount, not a ratio: price difference times volume times weight, minus the
     * margin or close fee; e.g. UP, open 100, close 105, volume 2, weight 1, margin 20 gives 10 -
     * 20 = -10.
     */
    public static double calcLossProfitPercent(Context context, CalcLossProfilePercentParam param) {
        double margin = calcMarginOrFee(context, param.operationType, param.goodsId, param.priceType, param.openPrice, param.closePrice, param.volume);
        double weightRadio = TradePreferences.getMarketConfig(context, param.goodsId, param.operationType, param.priceType).weightRadio;
        double diff = calcPriceDiff(param.directionType, param.openPrice, param.closePrice);
        return new DecimalCalculator(diff).multiply(param.volume).multiply(weightRadio).subtract(margin).toDouble();
    }

    public static double calcMarginOrFee(Context context, OperationType operationType, String goodsId, PriceType priceType, double openPrice, double closePrice, double volume) {
        // Only OPEN uses the opening margin on openPrice; every other operation type takes the
        // close fee on closePrice and ignores priceType.
        if (operationType == OperationType.OPEN) {
            return calcOpenMargin(context, goodsId, priceType, openPrice, volume);
        } else {
            return calcCloseFee(context, goodsId, closePrice, volume);
        }
    }

    private static double calcPriceDiff(DirectionType directionType, double openPrice, double closePrice) {
        // Any direction other than UP is treated as down, giving open minus close.
        if (directionType == DirectionType.UP) {
            return DecimalUtils.sub(closePrice, openPrice);
        } else {
            return DecimalUtils.sub(openPrice, closePrice);
        }
    }

    public static String formatBreakevenPrice(Context context, Category category, DirectionType direction, double price, int decimal) {
      CustomTradeConfig customConfig = CustomTradeConfigCache.getConfig(context, category.id);
      // UP adds the category's breakeven spread and other directions subtract it, in plain double
      // arithmetic before formatting to the given digits.
      price = direction == DirectionType.UP ? price + customConfig.breakevenSpread : price - customConfig.breakevenSpread;
      return DecimalUtils.format(price, decimal);
    }

    public static StopProfileLossRange buildStopProfitRange(Context context, Category category, DirectionType direction, double price) {
        StringBuilder sb = new StringBuilder();
        CustomTradeConfig customConfig = CustomTradeConfigCache.getConfig(context, category.id);
        double min, max;
        int decimal = category.decimalDigits;
        boolean isLimitMaxValue;
        // UP: lower bound is price plus stopProfileFix with no upper limit; otherwise 0 up to
        // price minus the fix. E.g. price 100, fix 0.5, 2 digits: UP gives min 100.5 and a hint
        // ending in 100.50.
        if (direction == DirectionType.UP) {
            min = DecimalUtils.add(price, customConfig.stopProfileFix);
            max = Double.MAX_VALUE;
            isLimitMaxValue = false;
            sb.append(context.getString(R.string.eg)).append(DecimalUtils.format(min, decimal));
        } else {
            min = 0.0;
            max = DecimalUtils.sub(price, customConfig.stopProfileFix);
            isLimitMaxValue = true;
            sb.append(context.getString(R.string.el)).append(DecimalUtils.format(max, decimal));
        }
        StopProfileLossRange slRange = new StopProfileLossRange(min, max);
        slRange.setScale(decimal);
        slRange.setHint(sb.toString());
        slRange.setLimitMaxValue(isLimitMaxValue);
        return slRange;
    }

    public static double[] calcPriceRange(Context context, Quote quote) {
        double[] priceRange = new double[2];
        CustomTradeConfig customConfig = CustomTradeConfigCache.getConfig(context, quote.category.id);
        // Index 0 is the lower limit below the sell quote and index 1 the upper limit above the
        // buy quote, each widened by priceRangeFix with no rounding.
        priceRange[0] = quote.sell - customConfig.priceRangeFix;
        priceRange[1] = quote.buy + customConfig.priceRangeFix;
        return priceRange;
    }

    //result[0]表示盈利或亏损，result[1]表示盈利或亏损比例
    public static String[] calcProfitLoss(Context context, String goodsId, DirectionType direction, double openPrice, double closePrice, double volume) {
        String[] result = new String[2];
        double weightRadio = TradePreferences.getMarketConfig(context, goodsId, OperationType.OPEN, PriceType.MARKET_PRICE).weightRadio;
        double profitLoss;
        if (direction == DirectionType.UP) {
            profitLoss = (openPrice - closePrice) * volume * weightRadio;
            result[0] = DecimalUtils.format(profitLoss, 2);
        } else {
            profitLoss = (closePrice - openPrice) * volume * weightRadio;
            result[0] = DecimalUtils.format(profitLoss, 2);
        }
        // The ratio divides by weight times close price times volume and is formatted to two
        // places with a percent sign; a zero in that divisor gives an infinite or NaN double
        // before formatting.
        result[1] = DecimalUtils.format(profitLoss / (weightRadio * (closePrice * volume)) * 100.0, 2) + "%";
        return result;
    }

    //计算服务费（平仓时候）
    public static double calcCloseFee(Context context, String goodsId, double buyOrSellPrice, double tradeAmount) {
        TradeGoodsConfig.MarketConfig marketConfig = TradePreferences.getMarketConfig(context, goodsId, OperationType.CLOSE, PriceType.MARKET_PRICE);
        // The fee rate comes from the category mapped from goodsId, while the weight ratio comes
        // from the goods' CLOSE market-price config; e.g. weight 1, fee rate 0.001, price 100,
        // amount 2 gives 0.2.
        CustomTradeConfig customConfig = CustomTradeConfigCache.getConfig(context, CategoryMapping.getMappedCategory(context, goodsId));
        return marketConfig.weightRadio * (customConfig.feeRates * (buyOrSellPrice * tradeAmount));
    }

    public static StopProfileLossRange buildStopLossRange(Context context, Category category, DirectionType directionType, double lastPrice) {
        StringBuilder sb = new StringBuilder();
        new CustomTradeConfigCache();
        CustomTradeConfig customConfig = CustomTradeConfigCache.getConfig(context, category.id);
        double min, max;
        int decimal = category.decimalDigits;
        boolean isLimitMaxValue;
        // Mirror of the stop-profit range: UP allows 0 up to lastPrice minus stopLossFix, other
        // directions require at least lastPrice plus the fix with no upper limit.
        if (directionType == DirectionType.UP) {
            min = 0.0;
            max = DecimalUtils.sub(lastPrice, customConfig.stopLossFix);
            isLimitMaxValue = true;
            sb.append(context.getString(R.string.el)).append(DecimalUtils.format(max, decimal));
        } else {
            min = DecimalUtils.add(lastPrice, customConfig.stopLossFix);
            max = Double.MAX_VALUE;
            isLimitMaxValue = false;
            sb.append(context.getString(R.string.eg)).append(DecimalUtils.format(min, decimal));
        }
        StopProfileLossRange slRange = new StopProfileLossRange(min, max);
        slRange.setScale(decimal);
        slRange.setHint(sb.toString());
        slRange.setLimitMaxValue(isLimitMaxValue);
        return slRange;
    }

    public static double calcFee(Context context, String goodsId, double sellPrice, double volume) {
        // Same result as calcCloseFee for the same arguments.
        return calcCloseFee(context, goodsId, sellPrice, volume);
    }
}
