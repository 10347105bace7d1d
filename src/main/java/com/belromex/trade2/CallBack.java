/*
 * Turns one incoming trade packet into a typed result object and hands it to exactly one of two
 * subclass hooks. onCallBack first calls parsePacket, which picks a Result subclass from the
 * command id in the packet header and lets Gson fill it from the packet's JSON text. The parsed
 * result is then screened: a missing result, a not-logged-in server code or certain exchange codes
 * go to error, and every other result goes to success. Both success and error wrap the hook call
 * in a Runnable handed to TradeProxy's post, so onSuccess and onError run wherever that post
 * delivers them, not inline in onCallBack. packetId is a per-instance tag that only its getter and
 * setter touch.
 */
package com.belromex.trade2;

import android.text.TextUtils;
import android.util.Log;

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
import com.belromex.trade2.model.result.QuotationResult;
import com.belromex.trade2.model.result.Result;
import com.belromex.trade2.model.result.TransferSina2BankResult;
import com.belromex.trade2.model.result.UserDetailResult;
import com.belromex.trade2.network.Command;
import com.belromex.trade2.network.TradePacket;

/**
 * 类描述: 数据请求回调
 */
public abstract class CallBack<T extends Result> {
    /**
     * Log tag, used only for the parse-failure message in onCallBack.
     */
    private static final String TAG = "CallBack";
    /**
     * Starts null and changes only through setPacketId; no method in this class reads it for
     * parsing or dispatch.
     */
    private String packetId;/*唯一标识*/

    /**
     * Takes no arguments; packetId stays null until a caller sets it.
     */
    public CallBack() {
    }


    /**
     * Returns null without touching Gson when the JSON text is null, empty or exactly "{}".
     * Otherwise Command.fromId maps header.wCmd to a constant, and that constant picks the target
     * class. Many commands, and the default branch, decode into the base Result class, so only the
     * fields Result declares get filled for them. Any exception from Gson or from the switch is
     * not caught here and reaches the catch in onCallBack.
     */
    private Result parsePacket(TradePacket packet) {
        Result result = null;

        // TextUtils.isEmpty is true for both null and "". The "{}" comparison is an exact string
        // match, so "{ }" or "{}\n" still reaches Gson and yields a Result whose fields hold their
        // defaults.
        if (!TextUtils.isEmpty(packet.jsonContent) && !"{}".equals(packet.jsonContent)) {
            // A null returned by Command.fromId would make this enum switch throw
            // NullPointerException; onCallBack catches it and reports ErrorType.OTHER.
            switch (Command.fromId(packet.header.wCmd)) {
                case QUERY_ACCOUNT:
                    // Example: a packet whose wCmd maps to QUERY_ACCOUNT decodes into
                    // AccountResult, which suits a CallBack<AccountResult> subscriber.
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, AccountResult.class);
                    break;
                case QUERY_GOODS:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, GoodsResult.class);
                    break;
                case QUERY_CURRENT_HOLDING_ORDERS:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, CurrentHoldingOrdersResult.class);
                    break;
                case QUERY_CURRENT_LIMIT_ORDERS:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, CurrentLimitOrdersResult.class);
                    break;
                case QUERY_CURRENT_CLOSE_ORDERS:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, CurrentCloseOrdersResult.class);
                    break;
                case QUERY_HOLDING_SUMMARY:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, HoldingSumResult.class);
                    break;
                case QUERY_DELIVERY_ORDERS:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, DeliveryOrdersResult.class);
                    break;
                case QUERY_MARKET_STATUS:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, MarketStatusResult.class);
                    break;
                case QUERY_HOLDING_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, HoldingOrderResult.class);
                    break;
                case QUERY_LIMIT_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, LimitOrderResult.class);
                    break;
                case QUERY_CLOSE_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, CloseOrderResult.class);
                    break;
                case QUERY_APPOINT_HOLDING_SUMMARY:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, AppointHoldingSumResult.class);
                    break;
                case QUERY_QUOTATION:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, QuotationResult.class);
                    break;
                case QUERY_CONFIG:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, OrderConfigResult.class);
                    break;
                case LOGIN:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, LoginResult.class);
                    break;
                case LOGOUT:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, LogoutResult.class);
                    break;
                case HEART_HEAT:
                    // From here on, each command mapped to Result.class gives a plain Result. Its
                    // codes and msg drive the checks in onCallBack, and any other payload in the
                    // JSON is dropped.
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case MODIFY_PASSWORD:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case MODIFY_FUND_PASSWORD:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case TOKEN_LOGIN:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case OPEN_MARKET:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case CLOSE_MARKET:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case BATCH_CLOSE_MARKET:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case OPEN_LIMIT:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case CLOSE_LIMIT:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case REVOKE_LIMIT_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case APPLY_DELIVERY:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case DEPOSIT:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case SIGN_RESULT_NOTICE:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case PROMOTE_PAY:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case WITHDRAW:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case QUERY_HOLDING_HISTORY_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case QUERY_CLOSE_HISTORY_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case QUERY_LIMIT_HISTORY_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case QUERY_FUNDS_FLOW:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case QUERY_BANK_FUND:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case EVENT_LOGIN:
                    // Event commands with their own class, such as this one, decode into that
                    // class. Events listed with Result.class only expose the base fields.
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, EventLoginResult.class);
                    break;
                case EVENT_PUSH_QUOTATION:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case EVENT_INIT:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case EVENT_OPEN_MARKET:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, EventOpenMarketResult.class);
                    break;
                case EVENT_CLOSE_MARKET:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, EventCloseMarketResult.class);
                    break;
                case EVENT_OPEN_LIMIT:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, EventOpenLimitResult.class);
                    break;
                case EVENT_CLOSE_LIMIT:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, EventCloseLimitResult.class);
                    break;
                case EVENT_REVOKE_LIMIT_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, EventRevokeLimitResult.class);
                    break;
                case EVENT_SYSTEM_NOTICE:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case EVENT_DISCONNECT:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case EVENT_LIMIT_DONE:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case EVENT_STOP_LOSS:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, EventStopLossResult.class);
                    break;
                case EVENT_QUERY_AVAILABLE_FUND:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, EventAvailableFundResult.class);
                    break;
                case EVENT_HEART_HEAT:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case EVENT_QUERY_HOLDING_HISTORY_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case EVENT_QUERY_CLOSE_HISTORY_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, EventCloseHistoryOrderResult.class);
                    break;
                case EVENT_QUERY_LIMIT_HISTORY_ORDER:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case EVENT_MODIFY_PASSWORD:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case NOTICE_QUERY_FUNDS_FLOW:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, EventQueryFundsFlowResult.class);
                    break;
                case EVENT_APPLY_DELIVERY:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case EVENT_SIGN_RESULT_NOTICE:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, EventSignNoticeResult.class);
                    break;
                case NOTICE_PROMOTE_PAY:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case EVENT_FORCE_LOGOUT:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case EVENT_LOGIN_FAILED:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case NOTICE_WITHDRAW:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
                case NOTICE_DEPOSIT:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, NoticeDepositResult.class);
                    break;
                case QUERY_USER_DETAIL:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, UserDetailResult.class);
                    break;
                case TRANSFER_SINA2BANK:
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, TransferSina2BankResult.class);
                    break;
                default:
                    // Commands with no case of their own fall back to the base Result class rather
                    // than failing, so an unknown command still reaches onSuccess if its codes
                    // pass the checks.
                    result = GsonProvider.getGson().fromJson(packet.jsonContent, Result.class);
                    break;
            }
        }

        // Null when the content check above skipped parsing. Gson's fromJson also returns null
        // when the JSON text is the literal null, and onCallBack handles both cases alike.
        return result;
    }


    /**
     * Declared final so every subclass keeps the same order: parse, then the server-code check,
     * then the exchange-code check, then exactly one posted hook call.
     */
    public final void onCallBack(TradePacket packet) {
        Result result = null;
        // Any exception thrown while parsing, whether from Gson or from the command switch, is
        // printed and leaves result null, so it follows the same path as empty content.
        try {
            result = parsePacket(packet);//将报文json转换为Result
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers empty content, "{}", a JSON null and any parse exception.
        if (result == null) {
            Log.e(TAG, "~~~~~~~数据报解析错误，请检查解析命令配置");
            // The message is fixed because no server text exists when nothing was parsed.
            error(ErrorType.OTHER, "请求失败");
            return;
        }
        // The server code is tested before the exchange code. A packet that has both the
        // not-logged-in server code and, say, a wrong-password exchange code is reported as
        // NO_LOGIN.
        if (result.serverResCode == ServerResponseCode.NO_LOGIN.getCode()) {
            error(ErrorType.NO_LOGIN, result.msg);
            return;
        }
        // This lookup and the switch below sit outside the try. An exception here, including the
        // NullPointerException a null from fromId would cause in the switch, goes to the caller of
        // onCallBack instead of becoming an error callback.
        ExchangeResponseCode exchangeResponseCode = ExchangeResponseCode.fromId(result.exchangeResCode);
        switch (exchangeResponseCode) {
            // Both exchange variants fall through to the same ErrorType.NO_LOGIN that the
            // server-code check uses, so subscribers see one not-logged-in case.
            case NO_LOGIN2:
            case NO_LOGIN3:
                error(ErrorType.NO_LOGIN, result.msg);
                break;
            case FORBIDDEN_LOGIN:
                error(ErrorType.FORBIDDEN_LOGIN, result.msg);
                break;
            case WRONG_PWD:
                error(ErrorType.WRONG_PWD, result.msg);
                break;
            // Any exchange code not listed above counts as success, including codes that are not
            // login-related failures, so onSuccess must inspect the result's own codes when it
            // needs finer outcomes.
            default:
                //请求数据成功
                success((T) result);
                break;
        }


    }


    /**
     * Package-private and final so only this package can trigger it. The result is captured in the
     * Runnable and passed unchanged to onSuccess once TradeProxy runs the posted task.
     */
    final void success(final T result) {
        TradeProxy.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onSuccess(result);
            }
        });
    }

    /**
     * Posts the same way as success. msg comes from result.msg and may be null if the server JSON
     * had no message; only the parse-failure path supplies fixed text.
     */
    final void error(final ErrorType errorType, final String msg) {
        TradeProxy.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onError(errorType, msg);
            }
        });
    }


    /**
     * Returns whatever setPacketId last stored, or null if it was never called.
     */
    public String getPacketId() {
        return packetId;
    }

    /**
     * Overwrites any earlier tag; no check is made for null or for reuse on another instance.
     */
    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    /**
     * Runs from TradeProxy's posted task after all checks have passed. The argument is never null,
     * since null results go to onError.
     */
    public abstract void onSuccess(T result);//服务器数据回调（对应各种成功码）

    /**
     * Receives the chosen ErrorType and the server message or fixed text. For a given packet it is
     * called instead of onSuccess, never alongside it.
     */
    public abstract void onError(ErrorType errorType, String msg);//错误回调（对应各种错误类型）
}
