/*
 * Holds trading state in static fields, backed by a private SharedPreferences file named trade.
 * Market status, login account, goods info and goods config are written with a synchronous commit.
 * Market status and goods config are read lazily from disk into memory on first use. The save
 * methods also set the in-memory copies, so later reads return the saved object without reparsing.
 * The time difference and the auto-auth flag live only in memory. getMarketConfig selects one of
 * four configs per product from the operation and price type.
 */
package com.belromex.trade2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belromex.trade2.model.TradeGoodsConfig;
import com.belromex.trade2.model.TradeGoodsInfo;
import com.belromex.trade2.model.e.MarketStatusType;
import com.belromex.trade2.model.e.OperationType;
import com.belromex.trade2.model.e.PriceType;

import java.util.ArrayList;
import java.util.List;

public class TradePreferences {
    /**
     * Held only in memory, so it starts at 0 again when the process restarts.
     */
    private static long timeDiff = 0;
    private static MarketStatusType marketStatus;
    /**
     * Starts true. TradeProxy's login listener sets it false after a successful manual login, and
     * isReadyToTrade needs it to be false.
     */
    private static boolean autoAuth = true;
    private static List<TradeGoodsInfo> goodsInfos;
    private static List<TradeGoodsConfig> goodsConfigs;

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("trade", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when no config is stored or no entry's goodsId equals productId. The first
     * matching entry wins.
     */
    public static TradeGoodsConfig.MarketConfig getMarketConfig(Context context, String productId,
                                               OperationType operation, PriceType priceType) {
        TradeGoodsConfig.MarketConfig config = null;
        List<TradeGoodsConfig> tradeGoodsConfigs = loadGoodsConfig(context);
        if (tradeGoodsConfigs != null) {
            for (TradeGoodsConfig goodsConfig : tradeGoodsConfigs) {
                if (goodsConfig.goodsId.equals(productId)) {
                    // Any operation other than OPEN uses the close pair. Within each pair, any
                    // price type other than MARKET_PRICE picks the limit config; for example,
                    // CLOSE with MARKET_PRICE gives closeMarket.
                    if (operation == OperationType.OPEN) {
                        config = priceType == PriceType.MARKET_PRICE ?
                                goodsConfig.openMarket : goodsConfig.openLimit;
                    } else {
                        config = priceType == PriceType.MARKET_PRICE ?
                                goodsConfig.closeMarket : goodsConfig.closeLimit;
                    }
                    break;
                }
            }
        }
        return config;
    }

    public static void setTimeDiff(long timeDiff) {
        TradePreferences.timeDiff = timeDiff;
    }

    /**
     * Fills a fresh editor through the callback, then commits synchronously, so the write is done
     * before the caller continues.
     */
    private static void commitEdit(Context context, EditorCallback callback) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        callback.apply(editor);
        editor.commit();
    }

    public static void saveMarketStatus(Context context, final MarketStatusType status) {
        commitEdit(context, new EditorCallback() {
            @Override
            public void apply(SharedPreferences.Editor editor) {
                editor.putInt("trade_market_status", status.value);
                // The in-memory status is set inside the callback, before the commit runs.
                marketStatus = status;
            }
        });
    }

    public static void saveLoginAccount(Context context, final String account) {
        commitEdit(context, new EditorCallback() {
            @Override
            public void apply(SharedPreferences.Editor editor) {
                editor.putString("trade_login_account", account);
            }
        });
    }

    public static void saveGoodsInfo(Context context, final List<TradeGoodsInfo> goodsInfos) {
        // Null or empty lists are ignored, leaving both the cached list and the stored JSON
        // unchanged.
        if (goodsInfos == null || goodsInfos.isEmpty()) return;
        TradePreferences.goodsInfos = goodsInfos;
        commitEdit(context, new EditorCallback() {
            @Override
            public void apply(SharedPreferences.Editor editor) {
                // Serialized as one JSON string with the shared Gson instance.
                String goodsInfo = GsonProvider.getGson().toJson(goodsInfos);
                editor.putString("key_trade_goods_info", goodsInfo);
            }
        });
    }

    public static void setAutoAuth(boolean autoAuth) {
        TradePreferences.autoAuth = autoAuth;
    }

    public static boolean isAutoAuth() {
        return autoAuth;
    }

    public static long getTimeDiff() {
        return timeDiff;
    }

    /**
     * Falls back to STATUS_CLOSE when nothing was saved. The result is cached, so later changes
     * arrive only through saveMarketStatus.
     */
    public static MarketStatusType getMarketStatus(Context context) {
        if (marketStatus == null) {
            marketStatus = MarketStatusType.from(getPreferences(context)
                    .getInt("trade_market_status", MarketStatusType.STATUS_CLOSE.value));
        }
        return marketStatus;
    }

    public static void saveGoodsConfig(Context context, final List<TradeGoodsConfig> goodsConfigs) {
        // As with goods info, an empty or null list keeps the previous config.
        if (goodsConfigs == null || goodsConfigs.isEmpty()) return;
        TradePreferences.goodsConfigs = goodsConfigs;

        commitEdit(context, new EditorCallback() {
            @Override
            public void apply(SharedPreferences.Editor editor) {
                String configs = GsonProvider.getGson().toJson(goodsConfigs);
                editor.putString("key_trade_goods_config", configs);
            }
        });
    }

    private static List<TradeGoodsConfig> loadGoodsConfig(Context context) {
        // Parses the stored JSON only while the cache is null. If nothing is stored, it returns
        // null and tries the disk again on the next call.
        if (goodsConfigs == null) {
            String configs = getPreferences(context).getString("key_trade_goods_config", null);
            if (!TextUtils.isEmpty(configs)) {
                goodsConfigs = GsonProvider.getGson().fromJson(configs,
                        new TypeToken<ArrayList<TradeGoodsConfig>>() {
                        }.getType());
            }
        }
        return goodsConfigs;
    }

    /**
     * Builds a new list on each call, so callers may modify it.
     */
    public static ArrayList<String> getSupportedGoods() {
        ArrayList<String> goods = new ArrayList<>();
        goods.add("PMEC.GDAG");
        goods.add("PMEC.GDPT");
        goods.add("PMEC.GDPD");
        return goods;
    }

    /**
     * Uses the same lazy load as getMarketStatus; only STATUS_OPEN counts as open.
     */
    public static boolean isMarketOpen(Context context) {
        if (marketStatus == null) {
            marketStatus = MarketStatusType.from(getPreferences(context)
                    .getInt("trade_market_status", MarketStatusType.STATUS_CLOSE.value));
        }
        return marketStatus == MarketStatusType.STATUS_OPEN;
    }

    public static void clearLoginAccount(Context context) {
        commitEdit(context, new EditorCallback() {
            @Override
            public void apply(SharedPreferences.Editor editor) {
                editor.remove("trade_login_account");
            }
        });
    }

    /**
     * True only when the socket is connected and a manual login has cleared the auto-auth flag.
     */
    public static boolean isReadyToTrade() {
        return TradeProxy.getInstance().isConnected() && !isAutoAuth();
    }

    /**
     * Delegates to TradeProxy, which disconnects on a new background thread.
     */
    public static void disconnect(Context mainContext) {
        TradeProxy.getInstance().disconnect();
    }

    /**
     * Lets callers fill in the editor while commitEdit handles creating and committing it.
     */
    private interface EditorCallback {
        void apply(SharedPreferences.Editor editor);
    }
}
