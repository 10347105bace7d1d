/*
 * Turns a response packet from the trade server into a typed result object and delivers it to a
 * subscriber as either a success or an error. handleResponse is the single entry point. It calls
 * parseResult, which uses the packet's command code to pick a Gson target class. It then screens
 * the parsed object, first by its server response code and then by its exchange response code.
 * Not-logged-in codes, forbidden logins, wrong passwords and empty or unparseable bodies go to
 * onError, and every other result goes to onSuccess cast to T. Both callbacks are wrapped in a
 * Runnable and handed to the shared TradeProxy instance rather than being invoked directly.
 */
package com.belromex.trade2;

import android.text.TextUtils;
import android.util.Log;

import com.belromex.trade2.protocol.CommandCode;
import com.belromex.trade2.protocol.Packet;
import com.belromex.trade2.model.ErrorType;
import com.belromex.trade2.model.ExchangeResponseCode;
import com.belromex.trade2.model.ServerResponseCode;
import com.belromex.trade2.model.result.AccountResult;
import com.belromex.trade2.model.result.AppointHoldingSumResult;
import com.belromex.trade2.model.result.CloseOrderResult;
import com.belromex.trade2.model.result.CurrentCloseOrdersResult;
import com.belromex.trade2.model.result.CurrentHoldingOrdersResult;
import com.belromex.trade2.model.result.CurrentLimitOrdersResult;
import com.belromex.trade2.model.result.DeliveryOrdersResult;
import com.belromex.trade2.model.result.EventAvailableFundResult;
import com.belromex.trade2.model.result.EventCloseHistoryOrderResult;
import com.belromex.trade2.model.result.EventCloseLimitResult;
import com.belromex.trade2.model.result.EventCloseMarketResult;
import com.belromex.trade2.model.result.EventLoginResult;
import com.belromex.trade2.model.result.EventOpenLimitResult;
import com.belromex.trade2.model.result.EventOpenMarketResult;
import com.belromex.trade2.model.result.EventQueryFundsFlowResult;
import com.belromex.trade2.model.result.EventRevokeLimitResult;
import com.belromex.trade2.model.result.EventSignNoticeResult;
import com.belromex.trade2.model.result.EventStopLossResult;
import com.belromex.trade2.model.result.GoodsResult;
import com.belromex.trade2.model.result.HoldingOrderResult;
import com.belromex.trade2.model.result.HoldingSumResult;
import com.belromex.trade2.model.result.LimitOrderResult;
import com.belromex.trade2.model.result.LoginResult;
import com.belromex.trade2.model.result.LogoutResult;
import com.belromex.trade2.model.result.MarketStatusResult;
import com.belromex.trade2.model.result.NoticeDepositResult;
import com.belromex.trade2.model.result.OrderConfigResult;
import com.belromex.trade2.model.result.QuerySinaAmountResult;
import com.belromex.trade2.model.result.QuotationResult;
import com.belromex.trade2.model.result.Result;
import com.belromex.trade2.model.result.TransferSina2BankResult;
import com.belromex.trade2.model.result.UserDetailResult;

/**
 * Subclasses fix T to the class that parseResult produces for the command they wait on, and
 * implement onSuccess and onError. Apart from tag the class holds no state, so handling a packet
 * reads nothing left over from an earlier packet.
 */
public abstract class ResultCallback<T extends Result> {

    /**
     * Free-form label that callers set and read through setTag and getTag; nothing in this class
     * reads it.
     */
    private String tag;

    // Picks the result type from the packet's command code; empty bodies yield null
    private Result parseResult(Packet packet) {
        // Stays null when the body is empty or exactly "{}", and handleResponse treats that null
        // the same way as a parse failure.
        Result result = null;
        // The comparison is exact, so a body such as "{ }" with a space is not treated as empty
        // and goes on to Gson.
        if (!TextUtils.isEmpty(packet.body) && !"{}".equals(packet.body)) {
            // The header's numeric command is converted to a CommandCode, and that value alone
            // selects the target class. Every case uses the same Gson instance from GsonProvider.
            switch (CommandCode.fromCode(packet.header.command)) {
                case QUERY_CONFIG:
                    // Query commands with their own payload shape map to their own Result
                    // subclasses, and Gson fills those extra fields from the matching JSON keys.
                    result = GsonProvider.getGson().fromJson(packet.body, OrderConfigResult.class);
                    break;
                case QUERY_ACCOUNT:
                    result = GsonProvider.getGson().fromJson(packet.body, AccountResult.class);
                    break;
                case QUERY_GOODS:
                    result = GsonProvider.getGson().fromJson(packet.body, GoodsResult.class);
                    break;
                case QUERY_CURRENT_HOLDING_ORDERS:
                    result = GsonProvider.getGson().fromJson(packet.body, CurrentHoldingOrdersResult.class);
                    break;
                case QUERY_CURRENT_LIMIT_ORDERS:
                    result = GsonProvider.getGson().fromJson(packet.body, CurrentLimitOrdersResult.class);
                    break;
                case QUERY_CURRENT_CLOSE_ORDERS:
                    result = GsonProvider.getGson().fromJson(packet.body, CurrentCloseOrdersResult.class);
                    break;
                case QUERY_HOLDING_SUMMARY:
                    result = GsonProvider.getGson().fromJson(packet.body, HoldingSumResult.class);
                    break;
                case QUERY_DELIVERY_ORDERS:
                    result = GsonProvider.getGson().fromJson(packet.body, DeliveryOrdersResult.class);
                    break;
                case QUERY_MARKET_STATUS:
                    result = GsonProvider.getGson().fromJson(packet.body, MarketStatusResult.class);
                    break;
                case QUERY_HOLDING_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.body, HoldingOrderResult.class);
                    break;
                case QUERY_LIMIT_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.body, LimitOrderResult.class);
                    break;
                case QUERY_CLOSE_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.body, CloseOrderResult.class);
                    break;
                case QUERY_APPOINT_HOLDING_SUMMARY:
                    result = GsonProvider.getGson().fromJson(packet.body, AppointHoldingSumResult.class);
                    break;
                case QUERY_QUOTATION:
                    result = GsonProvider.getGson().fromJson(packet.body, QuotationResult.class);
                    break;
                case LOGIN:
                    result = GsonProvider.getGson().fromJson(packet.body, LoginResult.class);
                    break;
                case LOGOUT:
                    result = GsonProvider.getGson().fromJson(packet.body, LogoutResult.class);
                    break;
                // This case and every other case mapped to plain Result.class keep only the base
                // fields, such as serverResCode, exchangeResCode and msg. Gson drops any other
                // keys in the body, so a subscriber for these commands gets no payload beyond
                // those fields.
                case HEART_HEAT:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case MODIFY_PASSWORD:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case MODIFY_FUND_PASSWORD:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case TOKEN_LOGIN:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case OPEN_MARKET:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case CLOSE_MARKET:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case BATCH_CLOSE_MARKET:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case OPEN_LIMIT:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case CLOSE_LIMIT:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case REVOKE_LIMIT_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case APPLY_DELIVERY:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case DEPOSIT:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case SIGN_RESULT_NOTICE:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case PROMOTE_PAY:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case WITHDRAW:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case QUERY_HOLDING_HISTORY_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case QUERY_CLOSE_HISTORY_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case QUERY_LIMIT_HISTORY_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case QUERY_FUNDS_FLOW:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case QUERY_BANK_FUND:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                // Server-pushed EVENT_ and NOTICE_ codes go through the same mapping. A few get
                // their own subclasses, and the rest fall back to base Result.
                case EVENT_LOGIN:
                    result = GsonProvider.getGson().fromJson(packet.body, EventLoginResult.class);
                    break;
                case EVENT_PUSH_QUOTATION:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case EVENT_INIT:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case EVENT_OPEN_MARKET:
                    result = GsonProvider.getGson().fromJson(packet.body, EventOpenMarketResult.class);
                    break;
                case EVENT_CLOSE_MARKET:
                    result = GsonProvider.getGson().fromJson(packet.body, EventCloseMarketResult.class);
                    break;
                case EVENT_OPEN_LIMIT:
                    result = GsonProvider.getGson().fromJson(packet.body, EventOpenLimitResult.class);
                    break;
                case EVENT_CLOSE_LIMIT:
                    result = GsonProvider.getGson().fromJson(packet.body, EventCloseLimitResult.class);
                    break;
                case EVENT_REVOKE_LIMIT_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.body, EventRevokeLimitResult.class);
                    break;
                case EVENT_SYSTEM_NOTICE:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case EVENT_DISCONNECT:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case EVENT_LIMIT_DONE:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case EVENT_STOP_LOSS:
                    result = GsonProvider.getGson().fromJson(packet.body, EventStopLossResult.class);
                    break;
                case EVENT_QUERY_AVAILABLE_FUND:
                    result = GsonProvider.getGson().fromJson(packet.body, EventAvailableFundResult.class);
                    break;
                case EVENT_HEART_HEAT:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case EVENT_QUERY_HOLDING_HISTORY_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case EVENT_QUERY_CLOSE_HISTORY_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.body, EventCloseHistoryOrderResult.class);
                    break;
                case EVENT_QUERY_LIMIT_HISTORY_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case EVENT_MODIFY_PASSWORD:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                // This notice code maps to EventQueryFundsFlowResult, so a subscriber waiting on
                // it must declare T as that class or a supertype of it.
                case NOTICE_QUERY_FUNDS_FLOW:
                    result = GsonProvider.getGson().fromJson(packet.body, EventQueryFundsFlowResult.class);
                    break;
                case EVENT_APPLY_DELIVERY:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case EVENT_SIGN_RESULT_NOTICE:
                    result = GsonProvider.getGson().fromJson(packet.body, EventSignNoticeResult.class);
                    break;
                case NOTICE_PROMOTE_PAY:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case EVENT_FORCE_LOGOUT:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case EVENT_LOGIN_FAILED:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case NOTICE_WITHDRAW:
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;
                case NOTICE_DEPOSIT:
                    result = GsonProvider.getGson().fromJson(packet.body, NoticeDepositResult.class);
                    break;
                case QUERY_USER_DETAIL:
                    result = GsonProvider.getGson().fromJson(packet.body, UserDetailResult.class);
                    break;
                case TRANSFER_SINA2BANK:
                    result = GsonProvider.getGson().fromJson(packet.body, TransferSina2BankResult.class);
                    break;
                case QUERY_SINA_AMOUNT:
                    result = GsonProvider.getGson().fromJson(packet.body, QuerySinaAmountResult.class);
                    break;
                default:
                    // Any command code without its own case is still parsed into base Result, so
                    // its response codes can still be screened in handleResponse.
                    result = GsonProvider.getGson().fromJson(packet.body, Result.class);
                    break;

            }
        }
        return result;
    }

    /**
     * Returns whatever setTag last stored, or null if setTag was never called.
     */
    public String getTag() {
        return tag;
    }

    /**
     * Final so subclasses cannot skip the parsing and code screening. On every path through this
     * method exactly one of postError or postResult is called, so each packet yields one callback.
     */
    public final void handleResponse(Packet packet) {

        Result result = null;
        try {
            // Exceptions thrown while parsing, such as Gson's JsonSyntaxException on a malformed
            // body, are printed and swallowed. The packet still ends in an onError callback
            // instead of the exception reaching the caller.
            result = parseResult(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null here covers three cases: an empty body, a "{}" body, or a parse exception. For
        // example, a packet whose body is "{}" reaches this branch. It logs a Chinese message
        // asking the developer to check the parse command configuration, and the subscriber gets
        // onError(ErrorType.OTHER, "请求失败"), which reads "request failed".
        if (result == null) {
            Log.e("CallBack", "~~~~~~~" + "数据报解析错误，请检查解析命令配置");
            postError(ErrorType.OTHER, "请求失败");
        } else {
            // The server-level code is checked before the exchange-level code. A NO_LOGIN server
            // code therefore wins even when exchangeResCode would have mapped to WRONG_PWD or
            // FORBIDDEN_LOGIN.
            if (result.serverResCode == ServerResponseCode.NO_LOGIN.getCode()) {
                // 未登录
                postError(ErrorType.NO_LOGIN, result.msg);
            } else {
                // Exchange codes other than the four listed below fall to default and count as
                // success. If other codes matter to a subscriber, onSuccess has to inspect the
                // result's own fields.
                switch (ExchangeResponseCode.fromId(result.exchangeResCode)) {
                    // Two distinct exchange codes both collapse to ErrorType.NO_LOGIN, the same
                    // error the server-level check above raises. A subscriber cannot tell the
                    // three sources apart except through msg.
                    case NO_LOGIN2:
                    case NO_LOGIN3:
                        postError(ErrorType.NO_LOGIN, result.msg);
                        break;
                    case FORBIDDEN_LOGIN:
                        postError(ErrorType.FORBIDDEN_LOGIN, result.msg);
                        break;
                    case WRONG_PWD:
                        postError(ErrorType.WRONG_PWD, result.msg);
                        break;
                    default:
                        // Because T is erased, this cast does no runtime check. The object's class
                        // is whatever parseResult chose for the command code. If it does not match
                        // the subclass's T, the ClassCastException appears inside onSuccess,
                        // outside the try block above.
                        postResult((T)result);
                        break;
                }
            }
        }
    }

    /**
     * Runs on TradeProxy's executor. msg is null when the body had no msg field.
     */
    public abstract void onError(ErrorType errorType, String msg);

    /**
     * Receives the object parsed for this packet. It is never called with null, because a null
     * result always takes the error branch in handleResponse.
     */
    public abstract void onSuccess(T result);

    /**
     * Package-private and final, so only code in this package can raise an error through a
     * callback, and subclasses cannot change how it is dispatched. The arguments are captured as
     * finals by the anonymous Runnable, which TradeProxy's shared instance receives through
     * execute instead of onError being called on the caller's stack.
     */
    final void postError(final ErrorType errorType, final String msg) {
        TradeProxy.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                onError(errorType, msg);
            }
        });
    }

    /**
     * Mirror of postError for the success path. The Runnable captures the result reference, so
     * onSuccess receives the same object that parseResult built.
     */
    final void postResult(final T result) {
        TradeProxy.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                onSuccess(result);
            }
        });
    }


    /**
     * Overwrites any earlier tag; a null argument is simply stored, and getTag then returns null.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

}
