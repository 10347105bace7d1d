/*
 * Computes account figures for trading screens from cached data: open-position profit per holding,
 * per code and in total, fee value, held quantity, risk ratio, available funds, equity and the
 * largest buy volume. The methods read the shared CacheManager's holdings board, quote cache,
 * contract catalog, live quote batch and parameter map, and keep no state of their own. Profit
 * flows from a holding's code through the quote cache (commodity id) to the catalog (contract
 * unit) and the live quote (last price), then into calculateProfit. getRiskRatio,
 * getAvailableFunds and getEquity add getFloatingProfit to server parameters, and getMaxBuyVolume
 * divides getAvailableFunds by per-lot fee plus margin.
 */
package com.midalin.core.model;

import android.text.TextUtils;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.core.model.http.ContractCatalog;
import com.midalin.core.model.http.GoodsItem;
import com.midalin.core.model.http.HoldingItem2;
import com.midalin.core.model.http.ParamMap;
import com.midalin.core.model.http.QuoteBatch;
import com.midalin.core.model.http.QuoteCache;
import com.midalin.core.model.http.SectorBoard;
import com.midalin.core.model.http.StockInfo;
import com.midalin.core.model.http.StockQuote;
import com.midalin.core.utils.NumberFormatter;

import java.util.List;

public class ProfitCalculator {
	/**
	 * Fetched once when the class loads; getMaxBuyVolume calls CacheManager.getInstance() directly
	 * instead.
	 */
	private static final CacheManager core = CacheManager.getInstance();

	/**
	 * Sums open-position profit over all holdings. Holdings without a code, cached quote, commodity
	 * id or catalog entry are skipped. The quote's commodity id is the catalog key for the
	 * contract unit.
	 */
	public static double getFloatingProfit() {
		double totalProfit = 0.0D;
		StockInfo stockInfo = core.getStockInfo();
		SectorBoard sectorBoard = core.getSectorBoard();
		QuoteCache quoteCache = core.getQuoteCache();
		ContractCatalog contractCatalog = core.getContractCatalog();
		QuoteBatch quoteBatch = core.getQuoteBatch();
		// no floating profit while the count is 0, 1 or 3
		if ((stockInfo.getMarketStatus() == 0) || (stockInfo.getMarketStatus() == 3) || (stockInfo.getMarketStatus() == 1)) {
			return 0.0D;
		}

		List<HoldingItem2> sectorList = sectorBoard.getItems();
		for (int i = 0; i < sectorList.size(); i++) {
			HoldingItem2 holding = sectorList.get(i);
			String code = holding.getCode();
			if (!TextUtils.isEmpty(code))
				if (quoteCache.quoteOf(code) != null)
					if (!TextUtils.isEmpty(quoteCache.quoteOf(code).getCommodityId()))
						if (contractCatalog.getGoods(quoteCache.quoteOf(code).getCommodityId()) != null) {
							double contractUnit = Double.valueOf(contractCatalog.getGoods(quoteCache.quoteOf(code).getCommodityId()).getContractUnit()).doubleValue();
							// Direction "1" gives side 1 and "2" gives side -1; any other
							// direction keeps side 0 and price "0", so that holding adds 0.
							int side = 0;
							String price = "0";
							double profit = 0.0D;
							if (holding.getDirection().equals("1")) {
								side = 1;
								price = quoteBatch.getQuote(code) == null ? "0" : quoteBatch.getQuote(code).getLastPrice();
							} else if (holding.getDirection().equals("2")) {
								side = -1;
								price = quoteBatch.getQuote(code) == null ? "0" : quoteBatch.getQuote(code).getLastPrice();
							}
							// A last price of "0" (also used when the live quote is missing) is
							// treated as no price, giving 0 profit rather than a loss against the
							// open price.
							profit = price.equals("0") ? 0.0D : calculateProfit(price, holding.getOpenPrice(), holding.getQuantity(), contractUnit, side);
							totalProfit += profit;
						}
		}
		return totalProfit;
	}

	/**
	 * Reads the single holding that sectorBoard.getItem returns for the code, whereas
	 * getCodeProfit sums every holding whose code matches.
	 */
	public static double getStockProfit(String code) {
		double totalProfit = 0.0D;
		StockInfo stockInfo = core.getStockInfo();
		SectorBoard sectorBoard = core.getSectorBoard();
		QuoteCache quoteCache = core.getQuoteCache();
		ContractCatalog contractCatalog = core.getContractCatalog();
		QuoteBatch quoteBatch = core.getQuoteBatch();
		if ((stockInfo.getMarketStatus() == 0) || (stockInfo.getMarketStatus() == 3) || (stockInfo.getMarketStatus() == 1)) {
			return 0.0D;
		}
		HoldingItem2 holding = sectorBoard.getItem(code);
		if (holding != null) {
			String scode = holding.getCode();
			double contractUnit = Double.valueOf(contractCatalog.getGoods(quoteCache.quoteOf(scode).getCommodityId()).getContractUnit()).doubleValue();
			int side = 0;
			String price = "0";
			double profit = 0.0D;
			if (holding.getDirection().equals("1")) {
				side = 1;
				price = quoteBatch.getQuote(scode) == null ? "0" : quoteBatch.getQuote(scode).getLastPrice();
			} else if (holding.getDirection().equals("2")) {
				side = -1;
				price = quoteBatch.getQuote(scode) == null ? "0" : quoteBatch.getQuote(scode).getLastPrice();
			}
			profit = price.equals("0") ? 0.0D : calculateProfit(price, holding.getOpenPrice(), holding.getQuantity(), contractUnit, side);
			totalProfit += profit;
		}

		return totalProfit;
	}

	/**
	 * Price difference times quantity times contract unit times side; for example last 105, open
	 * 100, quantity 2, unit 10 and side -1 give 5 * 2 * 10 * -1 = -100.
	 */
	private static double calculateProfit(String lastPrice, String openPrice, String quantity, double contractUnit, int side) {
		return (Double.parseDouble(lastPrice) - Double.parseDouble(openPrice)) * Double.parseDouble(quantity) * contractUnit * side;
	}

	/**
	 * Fee type "1" also scales by exchangeRate; otherwise feeValue is applied per contract unit
	 * per volume. For example feeValue 0.5, unit 10, volume 3 and rate 7 give 105.00 under type
	 * "1" and 15.00 otherwise.
	 */
	public static String formatValue(String code, double volume, double exchangeRate) {
		QuoteCache quoteCache = core.getQuoteCache();
		ContractCatalog contractCatalog = core.getContractCatalog();

		double contractUnit = Double.valueOf(contractCatalog.getGoods(quoteCache.quoteOf(code).getCommodityId()).getContractUnit()).doubleValue();
		String feeType = contractCatalog.getGoods(quoteCache.quoteOf(code).getCommodityId()).getFeeType();
		String feeValue = contractCatalog.getGoods(quoteCache.quoteOf(code).getCommodityId()).getFeeValue();
		String value;
		if (feeType.equals("1"))
			value = NumberFormatter.format(String.valueOf(Double.valueOf(feeValue).doubleValue() * exchangeRate * contractUnit * volume), "0.00");
		else
			value = NumberFormatter.format(String.valueOf(Double.valueOf(feeValue).doubleValue() * contractUnit * volume), "0.00");
		return value;
	}

	/**
	 * Adds the integer-parsed quantity of every holding whose code equals the argument.
	 */
	public static int getTotalQuantity(String code) {
		int totalVolume = 0;
		List<HoldingItem2> sectorList = core.getSectorBoard().getItems();
		for (int i = 0; i < sectorList.size(); i++) {
			HoldingItem2 holding = sectorList.get(i);
			if (holding.getCode().equals(code)) {
				totalVolume += Integer.valueOf(holding.getQuantity()).intValue();
			}
		}
		return totalVolume;
	}

	/**
	 * Any exception while reading or parsing parameters leaves the result at "0.00%".
	 */
	public static String getRiskRatio() {
		String ratio = "0.00%";
		try {
			ParamMap paramMap = core.getParamMap();
			// A missing or empty parameter counts as 0 for EQT, FT, S_MARGIN and OVERSHORT.
			double EQT = paramMap.getParam("EQT") == null ? 0.0D : paramMap.getParam("EQT").getValue().equals("") ? 0.0D : Double.valueOf(paramMap.getParam("EQT").getValue()).doubleValue();
			double FT = paramMap.getParam("FT") == null ? 0.0D : paramMap.getParam("FT").getValue().equals("") ? 0.0D : Double.valueOf(paramMap.getParam("FT").getValue()).doubleValue();
			double S_MARGIN = (paramMap.getParam("S_MARGIN") == null) || (TextUtils.isEmpty(paramMap.getParam("S_MARGIN").getValue())) ? 0.0D : Double.valueOf(paramMap.getParam("S_MARGIN").getValue()).doubleValue();
			double OVERSHORT = (paramMap.getParam("OVERSHORT") == null) || (TextUtils.isEmpty(paramMap.getParam("OVERSHORT").getValue())) ? 0.0D : Double.valueOf(paramMap.getParam("OVERSHORT").getValue()).doubleValue();

			String strRiskRatio;
			if ((paramMap.getParam("RM") != null) && (!paramMap.getParam("RM").getValue().equals(""))) {
				double riskRatio = Double.valueOf(paramMap.getParam("RM").getValue()).doubleValue();
				double floatingProfit = getFloatingProfit();
				// For example EQT 12000, FT 1000, S_MARGIN 500, OVERSHORT 0, floating profit 500
				// and RM 5500 give 11000 / 5500 * 100 = 200 before formatting; an RM of 0 yields
				// "0.00" instead of dividing.
				strRiskRatio = riskRatio == 0.0D ? "0.00" : NumberFormatter.formatDecimal(String.valueOf((EQT - FT - S_MARGIN - OVERSHORT + floatingProfit) / riskRatio * 100.0D));
			} else {
				// A missing or empty RM also yields "0.00".
				strRiskRatio = "0.00";
			}

			ratio = strRiskRatio + "%";
		} catch (Exception e) {
		}
		return ratio;
	}

	public static double getCodeProfit(String code) {
		double totalProfit = 0.0D;
		StockInfo stockInfo = core.getStockInfo();
		SectorBoard sectorBoard = core.getSectorBoard();
		QuoteCache quoteCache = core.getQuoteCache();
		ContractCatalog contractCatalog = core.getContractCatalog();
		QuoteBatch quoteBatch = core.getQuoteBatch();
		if ((stockInfo.getMarketStatus() == 0) || (stockInfo.getMarketStatus() == 3) || (stockInfo.getMarketStatus() == 1)) {
			return 0.0D;
		}
		List<HoldingItem2> sectorList = sectorBoard.getItems();
		for (int i = 0; i < sectorList.size(); i++) {
			HoldingItem2 holding = sectorList.get(i);
			String scode = holding.getCode();
			if (scode.equals(code)) {
				double contractUnit = Double.valueOf(contractCatalog.getGoods(quoteCache.quoteOf(scode).getCommodityId()).getContractUnit()).doubleValue();
				int side = 0;
				double profit = 0.0D;
				String price = "0";
				if (holding.getDirection().equals("1")) {
					side = 1;
					price = quoteBatch.getQuote(scode) == null ? "0" : quoteBatch.getQuote(scode).getLastPrice();
				} else if (holding.getDirection().equals("2")) {
					side = -1;
					price = quoteBatch.getQuote(scode) == null ? "0" : quoteBatch.getQuote(scode).getLastPrice();
				}
				profit = price.equals("0") ? 0.0D : calculateProfit(price, holding.getOpenPrice(), holding.getQuantity(), contractUnit, side);
				totalProfit += profit;
			}
		}

		return totalProfit;
	}

	public static String getAvailableFunds() {
		ParamMap paramMap = core.getParamMap();

		// The conditional binds the addition to its last branch, so floating profit is added only
		// when UF has a value; a missing or empty UF gives 0 without it.
		double UF = paramMap.getParam("UF") == null ? 0.0D : paramMap.getParam("UF").getValue().equals("") ? 0.0D : Double.valueOf(paramMap.getParam("UF").getValue()).doubleValue() + getFloatingProfit();

		return NumberFormatter.formatDecimal(String.valueOf(UF));
	}

	public static String getEquity() {
		ParamMap paramMap = core.getParamMap();

		// Same shape as getAvailableFunds: floating profit is added only when EQT has a value.
		double EQT = paramMap.getParam("EQT") == null ? 0.0D : paramMap.getParam("EQT").getValue().equals("") ? 0.0D : Double.valueOf(paramMap.getParam("EQT").getValue()).doubleValue() + getFloatingProfit();

		return NumberFormatter.formatDecimal(String.valueOf(EQT));
	}

	public static String getMaxBuyVolume(String code) {
		String maxBuyVolume;
		QuoteBatch quoteBatch = CacheManager.getInstance().getQuoteBatch();

		StockQuote quote = CacheManager.getInstance().getQuoteCache().quoteOf(code);
		if (quote == null) {
			// A missing quote or catalog entry is replaced with an empty object, so the limits
			// below come from its default getters.
			quote = new StockQuote();
		}
		GoodsItem goods = CacheManager.getInstance().getContractCatalog().getGoods(quote.getCommodityId());
		if (goods == null) {
			goods = new GoodsItem();
		}

		String minQty = goods.getMinQuantity();

		String maxQty = goods.getMaxQuantity();

		String contractUnit = goods.getContractUnit();

		String feeType = goods.getFeeType();
		String feeValue = goods.getFeeValue();
		String marginType = goods.getMarginType();
		String marginValue = goods.getMarginValue();

		double marginPerLot = 0.0D;

		double feePerLot = 0.0D;

		double buyPrice = 0.0D;
		try {
			// "--" marks a live quote without a buy price; it and a missing quote both give 0, and
			// a parse failure also leaves 0.
			if ((quoteBatch.getQuote(code) == null) || ("--".equals(quoteBatch.getQuote(code).getBuyPrice())))
				buyPrice = 0.0D;
			else {
				buyPrice = Double.valueOf(quoteBatch.getQuote(code).getBuyPrice()).doubleValue();
			}
		} catch (Exception e) {
		}
		Double availableFunds = Double.valueOf(getAvailableFunds());
		if (availableFunds.doubleValue() <= 0.0D) {
			// With no positive funds the minimum quantity is returned.
			return minQty;
		}
		try
		{
			// Fee type "1" is a rate on notional value (unit * price * rate) and needs a price, so
			// without one the maximum quantity is returned; type "2" is a fixed fee per lot.
			if ("1".equals(feeType)) {
				if (buyPrice <= 0.0D) {
					return maxQty;
				}
				feePerLot = Double.valueOf(contractUnit).doubleValue() * buyPrice * Double.valueOf(feeValue).doubleValue();
			} else if (("2".equals(feeType)) && (!TextUtils.isEmpty(feeValue))) {
				feePerLot = Double.valueOf(feeValue).doubleValue();
			}
		}
		catch (Exception e)
		{
			// A parse failure counts the fee as 0 rather than failing the call.
			feePerLot = 0.0D;
		}
		try {
			// Margin uses the same two modes as the fee: "1" is a rate on notional value and "2" a
			// fixed amount per lot.
			if ("1".equals(marginType)) {
				if (buyPrice <= 0.0D) {
					return maxQty;
				}

				marginPerLot = buyPrice * Double.valueOf(contractUnit).doubleValue() * Double.valueOf(marginValue).doubleValue();
			} else if (("2".equals(marginType)) && (!TextUtils.isEmpty(marginValue))) {
				marginPerLot = Double.valueOf(marginValue).doubleValue();
			}
		}
		catch (Exception e)
		{
			marginPerLot = 0.0D;
		}

		// With no per-lot cost the funds cannot bound the volume, so the maximum quantity is
		// returned; this also avoids dividing by zero.
		if (feePerLot + marginPerLot <= 0.0D) {
			return maxQty;
		}
		try
		{
			// Truncates toward zero; for example funds 10000 with fee 20 and margin 480 per lot
			// give 10000 / 500 = 20 lots.
			int affordableQty = Double.valueOf(availableFunds.doubleValue() / (feePerLot + marginPerLot)).intValue();

			int iMaxQty = 0;
			iMaxQty = Math.min(Integer.valueOf(maxQty).intValue(), affordableQty);

			// Continuing the example, maxQty 50 and minQty 1 give min(50, 20) = 20, which exceeds
			// 1, so "20" is returned; if 0 lots were affordable, minQty would be returned instead.
			if (iMaxQty > Integer.valueOf(minQty).intValue())
				maxBuyVolume = String.valueOf(Math.min(Integer.valueOf(maxQty).intValue(), affordableQty));
			else {
				maxBuyVolume = minQty;
			}
		}
		catch (Exception e) {
			// Non-numeric quantity limits fall back to returning maxQty as it stands.
			maxBuyVolume = maxQty;
		}

		return maxBuyVolume;
	}
}
