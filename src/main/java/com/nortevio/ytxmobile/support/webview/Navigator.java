/*
 * Dispatches a parsed Navigation to a screen or action chosen by its type. Most cases start an
 * activity built from the detail JSON; others open a picture dialog, post an event or hand off to
 * TradeNavigator. Detail fields are read per case, and a JSONException in a case is logged and
 * that case ends without navigating. Live and ForceGotoTradeTab are the exceptions: they carry on
 * with a fallback. Several cases record a statistics event after acting. The private getters give
 * defaults when a key is absent: an empty title, or a null source id or type.
 */
package com.nortevio.ytxmobile.support.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nortevio.data.LiveRoom;
import com.nortevio.data.LoginInfoResult;
import com.nortevio.image.file.selector.ImageFileActivity;
import com.nortevio.logutil.AppLogger;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.UserHelper;
import com.google.common.collect.Lists;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.home.quote.QuoteDetailActivity;
import com.nortevio.ytxmobile.live.FullLiveActivity;
import com.nortevio.ytxmobile.live.dialog.PictureDialog;
import com.nortevio.ytxmobile.live.helper.LiveRoomCache;
import com.nortevio.ytxmobile.me.BindPhoneActivity;
import com.nortevio.ytxmobile.me.ChoseMarketsAct;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.me.event.LogoutEvent;
import com.nortevio.ytxmobile.support.session.AppSessionManager;
import com.nortevio.ytxmobile.support.utils.INoproguard;
import com.nortevio.ytxmobile.support.webview.data.OpenAcctWebData;
import com.nortevio.ytxmobile.support.webview.data.WebViewData;
import com.nortevio.ytxmobile.trade.data.TradeNavigation;
import com.nortevio.ytxmobile.trade.util.TradeNavigator;
import com.dx168.easechat.helper.HxMessageUtils;
import com.dx168.easechat.message.SysMessage;
import com.belromex.library.provider.Domain;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Navigator implements INoproguard{
    private final static String TAG = "Navigator";

    /**
     * Accepted values of the toTrade detail key in ForceGotoTradeTab, each mapped to the
     * LoginInfoResult.BusinessType of the same name.
     */
    private static final String TRADE_TYPE_TT_B = "TT_B";
    private static final String TRADE_TYPE_YG_M = "YG_M";
    private static final String TRADE_TYPE_YG_B = "YG_B";

    /**
     * Context must be an Activity for IdCardFront and IdCardBack, which cast it to start a
     * result-returning picker. A type without a case here passes through the switch with no
     * effect.
     */
    public static void navigate(Navigation navigation, Context context) {
        switch (navigation.type) {
            case Chat:
                AppSessionManager.getInstance(context).startChat();
                // The title comes from getTitle, so a detail without "title" is recorded as an
                // empty string.
                StatisticsAgent.onEV("ad_gotoim", "title", getTitle(navigation.getData()));
                break;
            case Activity: {
                Intent intent = WebViewActivity.buildIntent(context, navigation.getData());
                // Reads back the WebViewData that buildIntent stored under "data" to get the page
                // title. The CRM message is sent only when that title is non-empty, and before the
                // page is started.
                WebViewData data = intent.getParcelableExtra("data");
                if (data != null && !TextUtils.isEmpty(data.getTitle())) {
                    HxMessageUtils.sendCrmMessage(context, new SysMessage.ActivityMessage("客户点击活动", data.getTitle()));
                }
                context.startActivity(intent);
                StatisticsAgent.onEV("ad_gotoactivity", "activity", getTitle(navigation.getData()));
                break;
            }
            case Article:
                context.startActivity(WebViewActivity.buildIntent(context, navigation.getData()));
                break;
            case URL:
                // URL loads into the current page only when called from a WebViewActivity; from
                // any other context this case does nothing.
                if (context instanceof WebViewActivity) {
                    ((WebViewActivity) context).loadData(WebViewActivity.parseData(navigation.getData()));
                }
                break;
            case Lotto:
                context.startActivity(WebViewActivity.buildIntent(context, navigation.getData()));
                break;
            case OpenAccount:
                // The detail is not used here: the url comes from the domain provider and the
                // title from string resources, and this JSON is handed to OpenAcctWebData as its
                // inject data.
                JSONObject data = new JSONObject();
                try {
                    data.put("url", Domain.get(Domain.DomainType.OPEN_ACCOUNT_PAGE));
                    data.put("title", context.getString(R.string.me_fast_open_account));
                    Intent openAcctIntent = new Intent(context, WebViewActivity.class);
                    openAcctIntent.putExtra("data", data.toString());
                    openAcctIntent.putExtra("data", new OpenAcctWebData.Builder(context)
                            .title(context.getString(R.string.me_fast_open_account))
                            .injectData(data.toString())
                            .build());
                    context.startActivity(openAcctIntent);
                    StatisticsAgent.onEV("gotoopenacc", "source_type", "activity");
                } catch (JSONException e) {
                    AppLogger.error(TAG, e);
                }
                break;
            case Image:
                try {
                    // Expects a detail such as {"urls": [...], "index": n}. A missing key, or an
                    // index past the array end, throws JSONException, which is logged, and no
                    // dialog is shown.
                    JSONArray jsonArray = navigation.data.getJSONArray("urls");
                    int index = navigation.data.getInt("index");
                    if (!jsonArray.isNull(0)) {
                        String url = jsonArray.getString(index);
                        PictureDialog dialog = new PictureDialog(context);
                        dialog.showImage(url);
                    }
                } catch (JSONException e) {
                    AppLogger.error(TAG, e);
                }
                break;
            case Quote:
                try {
                    String code = navigation.data.getString("quoteId");
                    // The quote id is passed both as the code and as the sole element of the list
                    // argument.
                    QuoteDetailActivity.start(context, code, null, Lists.newArrayList(code),
                            0, context.getString(R.string.notification_entry));
                } catch (JSONException e) {
                    AppLogger.error(TAG, e);
                }
                break;
            case Login:
                // sourceType and sourceId are null when they are absent from the detail.
                context.startActivity(FastLoginActivity.buildIntent(context, getSourceType(navigation.getData()), getSourceId(navigation.getData())));
                break;
            case BindPhone:
                context.startActivity(BindPhoneActivity.buildIntent(context, "news", getTitle(navigation.getData())));
                break;
            case IdCardFront:
                Intent intentFront = new Intent(context, ImageFileActivity.class);
                intentFront.putExtra("title", context.getString(R.string.id_card_1));
                ((Activity) context).startActivityForResult(intentFront, NavigationType.IdCardFront.value);
                break;
            case IdCardBack:
                Intent intentBack = new Intent(context, ImageFileActivity.class);
                intentBack.putExtra("title", context.getString(R.string.id_card_2));
                ((Activity) context).startActivityForResult(intentBack, NavigationType.IdCardBack.value);
                break;
            case Live:
                // roomId must be a decimal long for Long.parseLong. A missing id, or one not found
                // in LiveRoomCache, opens the live room list instead, and the statistics event is
                // sent in every branch.
                String roomId = null;
                try {
                    roomId = navigation.data.getString("roomId");
                } catch (JSONException e) {
                    AppLogger.error(TAG, e);
                }
                if (!TextUtils.isEmpty(roomId)) {
                    LiveRoom room = LiveRoomCache.getInstance().findRoom(Long.parseLong(roomId));
                    if (room == null) {
                        go2LiveRoomList(context);
                    } else {
                        context.startActivity(FullLiveActivity.buildIntent(context, room));
                    }
                } else {
                    go2LiveRoomList(context);
                }
                StatisticsAgent.onEV(context, "activity_gotolive");
                break;
            case FOLLOWTEACHER:
                EventBus.getDefault().post(new LogoutEvent());
                break;
            case Register:
                context.startActivity(FastLoginActivity.buildIntent(context, "", ""));
                statisticsRegister(context, navigation);
                break;
            case GotoTypeTradeTab:
                TradeNavigator.gotoTrade(context);
                break;
            case ForceGotoTradeTab:
                String toTrade = null;
                try {
                    toTrade = navigation.data.getString("toTrade");
                } catch (JSONException e) {
                    AppLogger.error(TAG, e);
                }
                // A missing or unrecognised toTrade leaves type null, and gotoTradeForBusiness is
                // still called with it.
                LoginInfoResult.BusinessType type = null;
                if(TRADE_TYPE_TT_B.equals(toTrade)){
                    type = LoginInfoResult.BusinessType.TT_B;
                }else if(TRADE_TYPE_YG_B.equals(toTrade)){
                    type = LoginInfoResult.BusinessType.YG_B;
                }else if(TRADE_TYPE_YG_M.equals(toTrade)) {
                    type = LoginInfoResult.BusinessType.YG_M;
                }
                TradeNavigator.gotoTradeForBusiness(context, type);
                break;
            case GotoTypeTradeBuy:
                // The TradeNavigation codes are 0 buy, 1 sell, 2 holding position and 3 transfer,
                // which is not the order of these cases.
                TradeNavigator.gotoTradeWithNavigation(context, new TradeNavigation(0));
                break;
            case GotoTypeTradeSell:
                TradeNavigator.gotoTradeWithNavigation(context, new TradeNavigation(1));
                break;
            case GotoTypeTradeTransfer:
                TradeNavigator.gotoTradeWithNavigation(context, new TradeNavigation(3));
                break;
            case GotoTypeTradeHoldingPosition:
                TradeNavigator.gotoTradeWithNavigation(context, new TradeNavigation(2));
                break;
            case GotoTypeChooseTradePlace:
                // A logged-in user with a single account gets no navigation. A logged-out user is
                // sent to login with source type "news" and the detail title.
                if(UserHelper.getInstance(context).isLogin()) {
                    if(UserHelper.getInstance(context).isMultiAcc()) {
                        context.startActivity(ChoseMarketsAct.buildIntent(context, true));
                    }
                } else {
                    context.startActivity(FastLoginActivity.buildIntent(context, "news", getTitle(navigation.getData())));
                }
                break;
        }
    }

    /**
     * Counts registrations by the detail's "source": "activity" and "article" each have their own
     * event, and any other value has none. A missing source key makes getString throw; the
     * exception is logged and no event is sent.
     */
    private static void statisticsRegister(Context context, Navigation navigation) {
        try {
            String source = null;
            if(navigation.data != null) {
                source = navigation.data.getString("source");
            }
            if(!TextUtils.isEmpty(source)) {
                if(source.equals(Navigation.SOURCE_ACTIVITY))
                    StatisticsAgent.onEV(context, "activity_reg");
                else if(source.equals(Navigation.SOURCE_ARTICLE)) {
                    StatisticsAgent.onEV(context, "article_end_ad");
                }
            }
        } catch (JSONException e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Returns null, not an empty string, when json is null or has no sourceId. getSourceType
     * follows the same rule for sourceType.
     */
    public static String getSourceId(JSONObject json) {
        String sourceId = null;
        if (null != json) {
            if (json.has("sourceId")) {
                sourceId = json.optString("sourceId");
            }
        }
        return sourceId;
    }

    private static String getSourceType(JSONObject json) {
        String type = null;
        if (null != json) {
            if (json.has("sourceType")) {
                type = json.optString("sourceType");
            }
        }
        return type;
    }

    /**
     * Defaults to an empty string, and optString never yields null, so the statistics and login
     * calls always get a non-null title.
     */
    private static String getTitle(JSONObject json) {
        String title = "";
        if (null != json) {
            if (json.has("title")) {
                title = json.optString("title");
            }
        }
        return title;
    }


    /**
     * Opens MainActivity with the LIVE navigate type; Live navigations use it as the fallback when
     * they can't reach a specific room.
     */
    private static void go2LiveRoomList(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("navigateType", MainActivity.NavigateType.LIVE);
        context.startActivity(intent);
    }
}
