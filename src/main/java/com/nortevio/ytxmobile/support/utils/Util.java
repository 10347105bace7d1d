/*
 * Mixed app helpers. Several read numeric limits from Umeng online config and fall back to fixed
 * defaults. Others cache the last bid and activity messages as Gson JSON in shared preferences;
 * the bid entries are scoped to the current username via getKey. The trade launch goes either to
 * an in-process module or to an external app or browser, and clearBadge resets unread flags.
 * getChannel resolves a market id from an APK entry name and caches it in preferences, so the zip
 * scan happens only until a value is stored.
 */
package com.nortevio.ytxmobile.support.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.nortevio.data.ActivityMessage;
import com.nortevio.data.Bid;
import com.nortevio.data.LoginInfoResult;
import com.nortevio.data.e.Server;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.midalin.trade.MidalinTradeV3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Util {

    private static final String TAG = "Util";
    /**
     * Preference entry where getChannel caches the resolved market id; -1 means not yet resolved.
     */
    private static final String APP_MARKET_ID = "app_market_id";
    /**
     * YG开屏活动图显示次数
     */
    private static final String YG_LAUNCHACTIVITY_MAXSHOWCOUNT = "yg.launchActivity.maxShowCount";
    /**
     * TT开屏活动图显示次数
     */
    private static final String TT_LAUNCHACTIVITY_MAXSHOWCOUNT = "tt.launchActivity.maxShowCount";

    /**
     * Appended to an account string so that each account keeps its own status entry.
     */
    private static final String KEY_OPEN_ACCOUNT_STATUS_SUFFIX = "_open_account_status_suffix";

    /**
     * 获取开屏活动图显示的次数,可在友盟在线参数改变显示次数
     *
     * @param server
     */
    public static int getMaxShowCount(Context context, Server server) {
        String maxShowCount = null;
        if (server != null) {
            // Only YG and TT have online parameters. Any other server, or a null server, leaves
            // maxShowCount null.
            switch (server) {
                case YG:
                    maxShowCount = OnlineConfigAgent.getInstance().getConfigParams(context, YG_LAUNCHACTIVITY_MAXSHOWCOUNT);
                    break;
                case TT:
                    maxShowCount = OnlineConfigAgent.getInstance().getConfigParams(context, TT_LAUNCHACTIVITY_MAXSHOWCOUNT);
                    break;
            }
        }
        int showCount = 2;//默认值2次
        // A missing or empty parameter keeps the default of 2; a parameter of "5" yields 5.
        if (!TextUtils.isEmpty(maxShowCount)) {
            showCount = Integer.valueOf(maxShowCount);
        }
        return showCount;
    }

    private static final String KEY_TRADE_NUMBER = "efs.trade.maxTradeNum";

    public static int getMaxNum(Context context) {
        int maxNum = 60000;
        // A missing parameter makes Integer.valueOf(null) throw NumberFormatException. The catch
        // below handles that, keeping 60000.
        String configValue = OnlineConfigAgent.getInstance().getConfigParams(context, KEY_TRADE_NUMBER);
        try {
            maxNum = Integer.valueOf(configValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxNum;
    }

    private static final String KEY_TRADE_MAXBUY = "efs.trade.maxBuyable";

    public static int getMaxBuy(Context context) {
        int maxBuy = 10000;
        // As in getMaxNum: a missing or non-numeric parameter is caught and the default of 10000
        // is kept.
        String configValue = OnlineConfigAgent.getInstance().getConfigParams(context, KEY_TRADE_MAXBUY);
        try {
            maxBuy = Integer.valueOf(configValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxBuy;
    }

    private static final String KEY_TRADE_MAXSELL = "efs.trade.maxSellable";

    public static int getMaxSell(Context context) {
        int maxSell = 10000;
        // Same fallback pattern, with a default of 10000.
        String configValue = OnlineConfigAgent.getInstance().getConfigParams(context, KEY_TRADE_MAXSELL);
        try {
            maxSell = Integer.valueOf(configValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxSell;
    }

    public static void markLastBid(Context context) {
        // Read, add one, write back: a stored 2 becomes 3, and no stored value gives 1.
        long lastCount = getMarkLastBidCount(context);
        SharedPreferenceUtil.saveLong(context, getKey(context, PreferenceKey.KEY_CACHE_LAST_BID_CLOSE_TIMES), lastCount + 1);
    }

    public static long getMarkLastBidCount(Context context) {
        return SharedPreferenceUtil.getSharedPreference(context).getLong(getKey(context, PreferenceKey.KEY_CACHE_LAST_BID_CLOSE_TIMES), 0L);
    }

    /**
     * Returns null when nothing is cached for the current username. Otherwise Gson rebuilds the
     * Bid from its JSON.
     */
    public static Bid getLastBid(Context context) {
        String bidString = SharedPreferenceUtil.getSharedPreference(context).getString(getKey(context, PreferenceKey.KEY_CACHE_LAST_BID), "");
        Bid bid;
        if (TextUtils.isEmpty(bidString)) {
            bid = null;
        } else {
            Gson gson = new Gson();
            bid = gson.fromJson(bidString, Bid.class);
        }
        return bid;
    }

    public static void saveLastBid(Context context, Bid bid) {
        // Caching a new bid sets its counter back to 0, so the count always refers to the latest
        // bid.
        SharedPreferenceUtil.saveLong(context, getKey(context, PreferenceKey.KEY_CACHE_LAST_BID_CLOSE_TIMES), 0);
        Gson gson = new Gson();
        String bidString = gson.toJson(bid);
        SharedPreferenceUtil.saveString(context, getKey(context, PreferenceKey.KEY_CACHE_LAST_BID), bidString);
    }

    /**
     * 为了维护账号维度的缓存，因此为key添加账号后缀
     *
     * @param context
     * @param key
     * @return
     */
    private static String getKey(Context context, String key) {
        // For key "cache_last_bid" and username "u1" this gives "cache_last_bid_u1". The current
        // user must be non-null, and a null username gives the suffix "_null".
        return key + "_" + UserHelper.getInstance(context).getUser().getUsername();
    }

    /**
     * 保存开户状态
     *
     * @param context
     * @param account account 账号
     * @param status  status 开户状态
     */
    public static void saveOpenAccountStatus(Context context, String account, int status) {
        // For account "123" the entry is "123_open_account_status_suffix". No username is added,
        // so the account string alone decides the slot.
        SharedPreferenceUtil.saveInt(context, account + KEY_OPEN_ACCOUNT_STATUS_SUFFIX, status);
    }

    /**
     * 获取开户状态
     *
     * @param context
     * @param account 账号
     * @return 开户状态
     */
    public static int getOpenAccountStatus(Context context, String account) {
        // Returns -1 when no status was ever saved for this account.
        return SharedPreferenceUtil.getSharedPreference(context).getInt(account + KEY_OPEN_ACCOUNT_STATUS_SUFFIX, -1);
    }


    /**
     * 保存活动页数据
     *
     * @param context
     * @param activityMessages
     */
    public static void saveActivityMessages(Context context, List<ActivityMessage> activityMessages) {
        Gson gson = new Gson();
        String messagesJson = gson.toJson(activityMessages);
        // Stored under one shared key, so it overwrites whatever list an earlier call saved, for
        // any user.
        SharedPreferenceUtil.saveString(context, PreferenceKey.KEY_CACHE_ACTIVITY_MESSAGES, messagesJson);
    }

    /**
     * 获取保存的活动页数据
     *
     * @param context
     * @return
     */
    public static List<ActivityMessage> getActivityMessages(Context context) {
        String messagesJson = SharedPreferenceUtil.getSharedPreference(context).getString(PreferenceKey.KEY_CACHE_ACTIVITY_MESSAGES, "");
        List<ActivityMessage> activityMessages;
        // Returns null, not an empty list, when nothing is cached.
        if (TextUtils.isEmpty(messagesJson)) {
            activityMessages = null;
        } else {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ActivityMessage objects rather than generic maps.
            Type type = new TypeToken<ArrayList<ActivityMessage>>() {
            }.getType();
            activityMessages = gson.fromJson(messagesJson, type);
        }
        return activityMessages;
    }

    public static void launchTrade(Context context) {
        LoginInfoResult.BusinessType businessType = UserHelper.getInstance(context).getCurrentBusinessType();
        // TT_B shows a toast and opens the in-process trade module. Every other business type,
        // including null, takes the external-app path.
        if (businessType == LoginInfoResult.BusinessType.TT_B) {
            ToastUtils.showToast(context, context.getString(R.string.back_here_after_logout_trade));
            MidalinTradeV3.startTrade(context);
        } else {
            launchYgBigTrade(context);
        }
    }

    /**
     * 启动YG大交易版or下载地址
     *
     * @param context
     */
    private static void launchYgBigTrade(Context context) {
        // Package name of the external trading app, looked up through the package manager.
        final String YG_BIG_TRADE = "com.revenco.goldtrade.activity";

        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(YG_BIG_TRADE);

        // getLaunchIntentForPackage returns null when that package is not installed or has no
        // launch activity, so the download page is opened instead.
        if (intent != null) {
            context.startActivity(intent);
        } else {
            String url = "http://www.trade-download.example/appweb/traderdown/index.html?agent=yg";
            Uri uri = Uri.parse(url);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            // resolveActivity is null when no installed app can view the URL. In that case a toast
            // asks the user to install a browser instead of starting an unresolvable intent.
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            if (componentName != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "请先安装浏览器", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void clearBadge(Context context) {
        SharedPreferences sharedPreference = SharedPreferenceUtil.getSharedPreference(context);
        // All five flags go into one editor, and commit writes them synchronously in a single
        // step. Two of the keys are raw strings that do not come from PreferenceKey.
        SharedPreferences.Editor edit = sharedPreference.edit();
        edit.putBoolean(PreferenceKey.KEY_HAS_NEW_CHAT, false);
        edit.putBoolean(PreferenceKey.KEY_HAS_NEW_LIVE_CHAT, false);
        edit.putBoolean("has_new_note", false);
        edit.putBoolean(PreferenceKey.KEY_HAS_NEW_POINT, false);
        edit.putBoolean("has_new_notice_for_visitor", false);
        edit.commit();
    }

    public static int getChannel(Context pContext) {
        // -1 is the not-yet-resolved sentinel. Once any id is cached, the zip scan below is
        // skipped.
        if (SharedPreferenceUtil.getSharedPreference(pContext).getInt(APP_MARKET_ID, -1) != -1) {
            return SharedPreferenceUtil.getSharedPreference(pContext).getInt(APP_MARKET_ID, 29);
        } else {
            // Scans the installed APK's zip entries and keeps the first name starting with
            // "META-INF/ytxchannel".
            ApplicationInfo ai = pContext.getApplicationInfo();
            String sourceDir = ai.sourceDir;
            ZipFile zipfile = null;
            String ret = "";

            try {
                zipfile = new ZipFile(sourceDir);
                Enumeration<?> entries = zipfile.entries();

                while(entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry)entries.nextElement();
                    String entryName = entry.getName();
                    if (entryName.startsWith("META-INF/ytxchannel")) {
                        ret = entryName;
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Needs at least three underscore-separated parts and takes the last.
            // "META-INF/ytxchannel_a_15" gives 15, while an empty ret splits into one part and
            // gives 29.
            String[] split = ret.split("_");
            int marketId = 29;
            if (split != null && split.length >= 3) {
                marketId = Integer.valueOf(split[split.length - 1]);
            }
            // Caches the result, default included, so later calls return it without reopening the
            // APK.
            SharedPreferenceUtil.saveInt(pContext, APP_MARKET_ID, marketId);
            return marketId;
        }
    }

}
