/*
 * Holds the app's trade state in one private SharedPreferences file. The market status, the goods
 * info list and the goods config list also have static in-memory copies. Every write goes through
 * doTransaction, which hands a fresh editor to a callback and then commits it synchronously. Reads
 * use the static copy when it exists and otherwise parse the stored value, so after a save later
 * reads return the cached object rather than re-reading storage. The login token and account are
 * read from preferences on every call. The class also provides date parsing and a sign-out that
 * clears the token and disconnects TradeProxy.
 */
package com.belromex.trade2;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.belromex.trade2.model.TradeGoodsConfig;
import com.belromex.trade2.model.TradeGoodsInfo;
import com.belromex.trade2.model.e.MarketStatusType;
import com.belromex.trade2.model.e.OperationType;
import com.belromex.trade2.model.e.PriceType;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TradeHelper {
    private static final String FILE_NAME = "trade";
    private static final String KEY_TRADE_CONFIG = "trade_config";
    private static final String KEY_MARKET_STATUS = "trade_market_status";
    private static final String KEY_TRADE_GOODS_INFO = "key_trade_goods_info";
    private static final String KEY_TRADE_GOODS_CONFIG = "key_trade_goods_config";

    private static final String KEY_TRADE_LOGIN_TOKEN = "trade_login_token";
    private static final String KEY_TRADE_LOGIN_ACCOUNT = "trade_login_account";
    private static final String KEY_TRADE_LOGIN_ACCOUNT_PWD = "trade_login_account_pwd";

    private static final String TAG = "TradeHelper";

    /**
     * Filled lazily from preferences and replaced on each save. Nothing in this class sets it back
     * to null, so once loaded it is never re-read from storage.
     */
    private static MarketStatusType marketStatusCache;

    /**
     * Hold the last saved or last loaded lists and are null until one of those happens. The save
     * methods return early on empty input, so these are never replaced by an empty list.
     */
    private static List<TradeGoodsInfo> tradeGoodsInfos;
    private static List<TradeGoodsConfig> tradeGoodsConfigs;
    /**
     * Kept in memory only and never persisted. Callers both set it and interpret its unit.
     */
    private static long loginTime = 0l;
    /**
     * Starts as true, so isEffective reports false until a caller marks the session as not
     * expired.
     */
    private static boolean isTradeExpire = true;


    public static boolean isTradeExpire() {
        return isTradeExpire;
    }

    public static void setIsTradeExpire(boolean isExpire) {
        isTradeExpire = isExpire;
    }

    public static long getLoginTime() {
        return loginTime;
    }

    public static void setLoginTime(long loginTime) {
        TradeHelper.loginTime = loginTime;
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the enum's int value and updates the cache inside the same transaction, before the
     * commit runs.
     */
    public static void saveMarketStatus(Context context, final MarketStatusType status) {
        doTransaction(context, new Runnable() {
            @Override
            public void run(SharedPreferences.Editor editor) {
                editor.putInt(KEY_MARKET_STATUS, status.value);
                marketStatusCache = status;
            }
        });
    }

    public static MarketStatusType getMarketStatus(Context context) {
        if (TradeHelper.marketStatusCache != null) {
            return TradeHelper.marketStatusCache;
        }
        SharedPreferences sp = getSharedPreferences(context);
        // With nothing stored, the default is STATUS_CLOSE, so a fresh install reads as closed
        // until a status is saved.
        int status = sp.getInt(KEY_MARKET_STATUS, MarketStatusType.STATUS_CLOSE.value);
        marketStatusCache = MarketStatusType.from(status);
        return TradeHelper.marketStatusCache;
    }

    /**
     * Uses the same lazy load as getMarketStatus. It returns true only for STATUS_OPEN, so every
     * other status counts as not open.
     */
    public static boolean isMarketOpenStatus(Context context) {
        if (marketStatusCache == null) {
            SharedPreferences sp = getSharedPreferences(context);
            int status = sp.getInt(KEY_MARKET_STATUS, MarketStatusType.STATUS_CLOSE.value);
            marketStatusCache = MarketStatusType.from(status);
        }
        return marketStatusCache == MarketStatusType.STATUS_OPEN;
    }


    public static void saveTradeGoodsInfo(Context context, final List<TradeGoodsInfo> tradeGoodsInfos) {
        // A null or empty list leaves both the cache and the stored JSON unchanged.
        if (tradeGoodsInfos == null || tradeGoodsInfos.isEmpty()) {
            return;
        }
        // The cache keeps a reference to the caller's own list. Later changes the caller makes to
        // that list show up in reads, but not in the stored JSON.
        TradeHelper.tradeGoodsInfos = tradeGoodsInfos;
        doTransaction(context, new Runnable() {
            @Override
            public void run(SharedPreferences.Editor editor) {
                Gson gson = GsonProvider.getGson();
                editor.putString(KEY_TRADE_GOODS_INFO, !(gson instanceof Gson) ? gson.toJson(tradeGoodsInfos)
                        : NBSGsonInstrumentation.toJson(gson, tradeGoodsInfos));
            }
        });
    }

    /**
     * Scans the list in order for the first matching goodsId. Returns null when no list is
     * available or no entry matches.
     */
    public static TradeGoodsInfo getTradeGoodsInfo(Context context, String goodsId) {
        List<TradeGoodsInfo> tradeGoodsInfos = getTradeGoodsInfos(context);
        if (tradeGoodsInfos != null) {
            for (TradeGoodsInfo tradeGoodsInfo : tradeGoodsInfos) {
                if (tradeGoodsInfo.goodsId.equals(goodsId)) {
                    return tradeGoodsInfo;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<TradeGoodsInfo> getTradeGoodsInfos(Context context) {
        // Parses the stored JSON only when nothing is cached. If nothing is stored either, it
        // returns null and tries again on the next call.
        if (tradeGoodsInfos == null) {
            SharedPreferences sp = getSharedPreferences(context);
            String json = sp.getString(KEY_TRADE_GOODS_INFO, null);
            if (!TextUtils.isEmpty(json)) {
                Gson gson = GsonProvider.getGson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // TradeGoodsInfo objects instead of generic maps.
                Type type = new TypeToken<ArrayList<TradeGoodsInfo>>() {
                }.getType();
                tradeGoodsInfos = (List<TradeGoodsInfo>) (!(gson instanceof Gson) ? gson.fromJson(json, type)
                        : NBSGsonInstrumentation.fromJson(gson, json, type));
            }
        }
        return tradeGoodsInfos;
    }


    public static void saveTradeGoodsConfig(Context context, final List<TradeGoodsConfig> tradeGoodsConfigs) {
        if (tradeGoodsConfigs == null || tradeGoodsConfigs.isEmpty()) return;
        TradeHelper.tradeGoodsConfigs = tradeGoodsConfigs;
        doTransaction(context, new Runnable() {
            @Override
            public void run(SharedPreferences.Editor editor) {
                Gson gson = GsonProvider.getGson();
                editor.putString(KEY_TRADE_GOODS_CONFIG, !(gson instanceof Gson) ? gson.toJson(tradeGoodsConfigs)
                        : NBSGsonInstrumentation.toJson(gson, tradeGoodsConfigs));
            }
        });
    }

    /**
     * Picks one of four configs from the first entry whose goodsId matches. OPEN with MARKET_PRICE
     * gives openMarket, and OPEN with any other price type gives openLimit. Every operation other
     * than OPEN uses the close pair in the same way. For example, a non-OPEN request with a
     * non-market price returns closeLimit. Returns null when no entry matches.
     */
    @Nullable
    public static TradeGoodsConfig.MarketConfig getTradeGoodsConfig(Context context, String goodsId, OperationType operationType, PriceType priceType) {
        List<TradeGoodsConfig> tradeGoodsConfigs = getTradeGoodsConfigs(context);
        if (tradeGoodsConfigs != null) {
            for (TradeGoodsConfig config : tradeGoodsConfigs) {
                if (config.goodsId.equals(goodsId)) {
                    if (operationType == OperationType.OPEN) {
                        if (priceType == PriceType.MARKET_PRICE) {
                            return config.openMarket;
                        } else {
                            return config.openLimit;
                        }
                    } else {
                        if (priceType == PriceType.MARKET_PRICE) {
                            return config.closeMarket;
                        } else {
                            return config.closeLimit;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Follows the same lazy load and cache scheme as getTradeGoodsInfos, but for the config list.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    private static List<TradeGoodsConfig> getTradeGoodsConfigs(Context context) {
        if (tradeGoodsConfigs == null) {
            SharedPreferences sp = getSharedPreferences(context);
            String json = sp.getString(KEY_TRADE_GOODS_CONFIG, null);
            if (!TextUtils.isEmpty(json)) {
                Gson gson = GsonProvider.getGson();
                Type type = new TypeToken<ArrayList<TradeGoodsConfig>>() {
                }.getType();
                tradeGoodsConfigs = (List<TradeGoodsConfig>) (!(gson instanceof Gson) ? gson.fromJson(json, type)
                        : NBSGsonInstrumentation.fromJson(gson, json, type));
            }
        }
        return tradeGoodsConfigs;
    }


    /**
     * Builds a new three-element list on each call, so changes a caller makes never carry into
     * later calls.
     */
    @NonNull
    public static ArrayList<String> getDefaultTradeCategory() {
        ArrayList<String> categorys = new ArrayList<>();
        categorys.add("PMEC.GDAG");
        categorys.add("PMEC.GDPT");
        categorys.add("PMEC.GDPD");
        return categorys;
    }


    public static void saveLoginToken(Context context, final String loginToken) {
        doTransaction(context, new Runnable() {
            @Override
            public void run(SharedPreferences.Editor editor) {
                editor.putString(KEY_TRADE_LOGIN_TOKEN, loginToken);
            }
        });
    }


    /**
     * Stored under its own key. Neither clearLoginInfo nor clearLoginToken removes it.
     */
    public static void saveLoginAccountPwd(Context context, final String loginAccountPwd) {
        doTransaction(context, new Runnable() {
            @Override
            public void run(SharedPreferences.Editor editor) {
                editor.putString(KEY_TRADE_LOGIN_ACCOUNT_PWD, loginAccountPwd);
            }
        });
    }

    public static void saveLoginAccount(Context context, final String loginAccount) {
        doTransaction(context, new Runnable() {
            @Override
            public void run(SharedPreferences.Editor editor) {
                editor.putString(KEY_TRADE_LOGIN_ACCOUNT, loginAccount);
            }
        });
    }

    /**
     * Removes the token and the account together in one commit.
     */
    public static void clearLoginInfo(Context context) {
        doTransaction(context, new Runnable() {
            @Override
            public void run(SharedPreferences.Editor editor) {
                editor.remove(KEY_TRADE_LOGIN_TOKEN);
                editor.remove(KEY_TRADE_LOGIN_ACCOUNT);
            }
        });
    }

    public static void clearLoginToken(Context context) {
        doTransaction(context, new Runnable() {
            @Override
            public void run(SharedPreferences.Editor editor) {
                editor.remove(KEY_TRADE_LOGIN_TOKEN);
            }
        });
    }

    /**
     * Not cached. Returns null when no token was saved or after it has been cleared.
     */
    public static String getLoginToken(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getString(KEY_TRADE_LOGIN_TOKEN, null);
    }

    public static String getLoginAccount(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getString(KEY_TRADE_LOGIN_ACCOUNT, null);
    }

    /**
     * True only when TradeProxy reports a connection and the expiry flag is false.
     */
    public static boolean isEffective() {
        return TradeProxy.getInstance().isConnected() && !isTradeExpire();
    }

    /**
     * Clears the token before disconnecting. The stored account and password keys stay in place.
     */
    public static void tradeSignOut(Context context) {
        clearLoginToken(context);
        TradeProxy.getInstance().disconnect();
    }


    /**
     * Uses a compact year, month and day pattern with no separators.
     */
    public static Date parse(String date) {
        return parse(date, "yyyyMMdd");
    }

    /**
     * Creates a new SimpleDateFormat on each call, so no instance of that non-thread-safe class is
     * shared. Unparseable text prints the stack trace and returns null instead of throwing.
     */
    public static Date parse(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date result = null;
        try {
            result = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Private interface, separate from java.lang.Runnable, whose single method receives the editor
     * to fill.
     */
    private interface Runnable {
        void run(SharedPreferences.Editor editor);
    }

    /**
     * commit writes synchronously on the calling thread, so values are stored by the time a save
     * method returns. All edits made by one callback are applied together.
     */
    private static void doTransaction(Context mContext, Runnable runnable) {
        SharedPreferences sp = getSharedPreferences(mContext);
        SharedPreferences.Editor edit = sp.edit();
        runnable.run(edit);
        edit.commit();
    }
}
