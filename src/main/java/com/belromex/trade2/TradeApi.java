/*
 * Exposes each trade-server request as a cold RxJava Observable. Nothing is sent until
 * subscription; then call builds a Packet from a CommandCode and a JSON body and hands it to the
 * TradeProxy singleton, along with a TradeSubscriber2 that forwards the reply to the subscriber.
 * Requests without parameters send the literal body "{}", and parameterized ones serialize a
 * Jsonable parameter object. Every subscription sends a fresh packet, so resubscribing or retrying
 * repeats the request. login also records the account on the proxy eagerly, when the Observable is
 * created.
 */
package com.belromex.trade2;

import android.text.TextUtils;

import com.nortevio.ytxcommon.model.Jsonable;
import com.belromex.trade2.model.Parameter;
import com.belromex.trade2.model.result.AccountResult;
import com.belromex.trade2.model.result.AppointHoldingSumResult;
import com.belromex.trade2.model.result.CloseOrderResult;
import com.belromex.trade2.model.result.CurrentCloseOrdersResult;
import com.belromex.trade2.model.result.CurrentHoldingOrdersResult;
import com.belromex.trade2.model.result.CurrentLimitOrdersResult;
import com.belromex.trade2.model.result.DeliveryOrdersResult;
import com.belromex.trade2.model.result.GoodsResult;
import com.belromex.trade2.model.result.HoldingOrderResult;
import com.belromex.trade2.model.result.HoldingSumResult;
import com.belromex.trade2.model.result.LimitOrderResult;
import com.belromex.trade2.model.result.LoginResult;
import com.belromex.trade2.model.result.LogoutResult;
import com.belromex.trade2.model.result.MarketStatusResult;
import com.belromex.trade2.model.result.OrderConfigResult;
import com.belromex.trade2.model.result.QuotationResult;
import com.belromex.trade2.model.result.Result;
import com.belromex.trade2.model.result.TransferSina2BankResult;
import com.belromex.trade2.model.result.UserDetailResult;
import com.belromex.trade2.protocol.CommandCode;
import com.belromex.trade2.protocol.Packet;

import rx.Observable;
import rx.Subscriber;

/**
 * 报盘API
 */
public class TradeApi {

    /**
     * 查询配置信息
     */
    public static Observable<OrderConfigResult> queryConfig() {
        // Subscribing twice sends two QUERY_CONFIG packets, and each reply goes to its own
        // callback and subscriber.
        return Observable.create(new Observable.OnSubscribe<OrderConfigResult>() {
            @Override
            public void call(Subscriber<? super OrderConfigResult> subscriber) {
                TradeSubscriber2<OrderConfigResult> callback = new TradeSubscriber2<>(subscriber);
                // Passing the string "{}" selects the String overload of buildRequest, which
                // attaches it because it is not empty.
                TradeProxy.getInstance().send(buildRequest(CommandCode.QUERY_CONFIG, "{}"), callback);
            }
        });
    }

    /**
     * 查询平仓单
     */
    public static Observable<CloseOrderResult> queryCloseOrder(final Parameter.CloseOrderParameter parameter) {
        // The parameter is captured by the anonymous OnSubscribe and turned into JSON only when
        // someone subscribes. Whatever state it holds at that moment, not at this call, is what
        // the server receives.
        return Observable.create(new Observable.OnSubscribe<CloseOrderResult>() {
            @Override
            public void call(Subscriber<? super CloseOrderResult> subscriber) {
                TradeSubscriber2<CloseOrderResult> callback = new TradeSubscriber2<>(subscriber);
                // The parameter object is Jsonable, so the Jsonable overload is chosen. A null
                // parameter yields a QUERY_CLOSE_ORDER packet with no body rather than an
                // exception.
                TradeProxy.getInstance().send(buildRequest(CommandCode.QUERY_CLOSE_ORDER, parameter), callback);
            }
        });
    }

    /**
     * 查询持仓单
     */
    public static Observable<HoldingOrderResult> queryHoldingOrder(final Parameter.HoldingOrderParameter parameter) {
        // Follows the same deferred pattern as queryCloseOrder: the HoldingOrderParameter goes
        // through toJson at subscribe time and is sent under QUERY_HOLDING_ORDER.
        return Observable.create(new Observable.OnSubscribe<HoldingOrderResult>() {
            @Override
            public void call(Subscriber<? super HoldingOrderResult> subscriber) {
                TradeSubscriber2<HoldingOrderResult> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.QUERY_HOLDING_ORDER, parameter), callback);
            }
        });
    }

    /**
     * 查询选定合约汇总
     */
    public static Observable<AppointHoldingSumResult> queryAppointHoldingSummary(final Parameter.HoldingSumOrderParameter parameter) {
        // Differs from queryHoldingSummary, which takes no parameter and sends "{}", by sending
        // the HoldingSumOrderParameter's JSON under QUERY_APPOINT_HOLDING_SUMMARY.
        return Observable.create(new Observable.OnSubscribe<AppointHoldingSumResult>() {
            @Override
            public void call(Subscriber<? super AppointHoldingSumResult> subscriber) {
                TradeSubscriber2<AppointHoldingSumResult> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.QUERY_APPOINT_HOLDING_SUMMARY, parameter), callback);
            }
        });
    }

    /**
     * 查询限价单
     */
    public static Observable<LimitOrderResult> queryLimitOrder(final Parameter.LimitOrderParameter parameter) {
        // Serializes the LimitOrderParameter per subscription. A retry operator on the returned
        // Observable re-runs call and therefore re-sends the query.
        return Observable.create(new Observable.OnSubscribe<LimitOrderResult>() {
            @Override
            public void call(Subscriber<? super LimitOrderResult> subscriber) {
                TradeSubscriber2<LimitOrderResult> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.QUERY_LIMIT_ORDER, parameter), callback);
            }
        });
    }

    /**
     * 开限价操作
     */
    public static Observable<Result> openLimit(final Parameter.OpenLimitParameter parameter) {
        // An order-placing request is sent anew on every subscription, so a second subscriber or a
        // retry submits OPEN_LIMIT again.
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeSubscriber2<Result> callback = new TradeSubscriber2<>(subscriber);
                // Any exception from toJson is thrown here, before send runs, so no packet goes
                // out in that case.
                Packet packet = buildRequest(CommandCode.OPEN_LIMIT, parameter);
                TradeProxy.getInstance().send(packet, callback);
            }
        });
    }

    /**
     * 开市价操作
     */
    public static Observable<Result> openMarket(final Parameter.OpenMarketParameter parameter) {
        // Has the same shape as openLimit, but the packet is built before the callback. The order
        // has no effect, because neither step sends anything until TradeProxy.send.
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                Packet packet = buildRequest(CommandCode.OPEN_MARKET, parameter);
                TradeSubscriber2<Result> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(packet, callback);
            }
        });
    }

    /**
     * 查询历史平仓单
     */
    public static Observable<Result> queryCloseHistoryOrder(final Parameter.QueryCloseOrderParameter parameter) {
        // The reply is typed as the base Result rather than a dedicated subclass, so subscribers
        // see only what Result itself exposes.
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeSubscriber2<Result> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.QUERY_CLOSE_HISTORY_ORDER, parameter), callback);
            }
        });
    }

    /**
     * 查询资金流水
     */
    public static Observable<Result> queryFundsFlow(final Parameter.QueryFundsFlowParameter parameter) {
        // Also typed as plain Result; the QueryFundsFlowParameter's JSON is the only body sent
        // with QUERY_FUNDS_FLOW.
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeSubscriber2<Result> callback = new TradeSubscriber2<>(subscriber);
                Packet packet = buildRequest(CommandCode.QUERY_FUNDS_FLOW, parameter);
                TradeProxy.getInstance().send(packet, callback);
            }
        });
    }

    /**
     * 查询行情
     */
    public static Observable<QuotationResult> queryQuotation(final Parameter.QuotationParameter parameter) {
        // Quotations are fetched once per subscription. TradeSubscriber2 emits a single result and
        // then completes, so this is a one-shot query, not a stream.
        return Observable.create(new Observable.OnSubscribe<QuotationResult>() {
            @Override
            public void call(Subscriber<? super QuotationResult> subscriber) {
                TradeSubscriber2<QuotationResult> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.QUERY_QUOTATION, parameter), callback);
            }
        });
    }

    /**
     * 撤单
     */
    public static Observable<Result> revokeLimit(final Parameter.RevokeLimitParameter parameter) {
        // Sends the RevokeLimitParameter under REVOKE_LIMIT_ORDER; like the order-placing calls,
        // it is re-sent on each subscription.
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeSubscriber2<Result> callback = new TradeSubscriber2<>(subscriber);
                Packet packet = buildRequest(CommandCode.REVOKE_LIMIT_ORDER, parameter);
                TradeProxy.getInstance().send(packet, callback);
            }
        });
    }

    /**
     * 新浪转银行
     */
    public static Observable<TransferSina2BankResult> transferSina2Bank(final Parameter.Sina2BankParameter parameter) {
        // Unlike withdraw and doDeposit, which yield plain Result, this emits a
        // TransferSina2BankResult. Failures reach subscribers as a TradeError carrying the
        // ErrorType given to the callback.
        return Observable.create(new Observable.OnSubscribe<TransferSina2BankResult>() {
            @Override
            public void call(Subscriber<? super TransferSina2BankResult> subscriber) {
                TradeSubscriber2<TransferSina2BankResult> callback = new TradeSubscriber2<>(subscriber);
                Packet packet = buildRequest(CommandCode.TRANSFER_SINA2BANK, parameter);
                TradeProxy.getInstance().send(packet, callback);
            }
        });
    }


    /**
     * 出金
     */
    public static Observable<Result> withdraw(final Parameter.WithdrawParameter parameter) {
        // Each subscription sends one WITHDRAW packet, so several subscribers to the same
        // Observable send several requests.
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeSubscriber2<Result> callback = new TradeSubscriber2<>(subscriber);
                Packet packet = buildRequest(CommandCode.WITHDRAW, parameter);
                TradeProxy.getInstance().send(packet, callback);
            }
        });
    }


    /**
     * 发起延期交收申请
     */
    public static Observable<Result> applyDelivery() {

        // Takes no arguments, so the APPLY_DELIVERY packet always carries just "{}".
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeSubscriber2<Result> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.APPLY_DELIVERY, "{}"), callback);
            }
        });
    }

    /**
     * Builds a packet for a parameter object. The command code is set first, and the body is the
     * object's toJson output, or absent when the object is null.
     */
    private static Packet buildRequest(CommandCode commandCode, Jsonable object) {
        Packet.PacketBuilder packetBuilder = new Packet.PacketBuilder().withCommand(commandCode.getCode());
        if (object != null) {
            packetBuilder.withBody(object.toJson());
        }
        return packetBuilder.build();
    }

    /**
     * Builds a packet from ready-made JSON text. TextUtils.isEmpty treats null and the empty
     * string alike, so both give a packet with no body, while "{}" is non-empty and is sent as is.
     */
    private static Packet buildRequest(CommandCode commandCode, String json) {
        Packet.PacketBuilder packetBuilder = new Packet.PacketBuilder().withCommand(commandCode.getCode());
        if (!TextUtils.isEmpty(json)) {
            packetBuilder.withBody(json);
        }
        return packetBuilder.build();
    }

    /**
     * 查询账户
     */
    public static Observable<AccountResult> queryAccount() {
        // There is no parameter object for QUERY_ACCOUNT, so the packet body is always "{}".
        return Observable.create(new Observable.OnSubscribe<AccountResult>() {
            @Override
            public void call(Subscriber<? super AccountResult> subscriber) {
                TradeSubscriber2<AccountResult> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.QUERY_ACCOUNT, "{}"), callback);
            }
        });
    }

    /**
     * 一键平仓
     */
    public static Observable<Result> batchCloseMarket(final Parameter.BatchCloseMarketParameter parameter) {

        // Sends a single BATCH_CLOSE_MARKET packet for the whole parameter, so one base Result
        // answers the whole batch.
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeSubscriber2<Result> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.BATCH_CLOSE_MARKET, parameter), callback);
            }
        });
    }

    /**
     * 查询合约列表
     */
    public static Observable<GoodsResult> queryGoods() {

        // Queries the contract list. A GoodsResult arrives once per subscription, and each new
        // subscription sends a new request.
        return Observable.create(new Observable.OnSubscribe<GoodsResult>() {
            @Override
            public void call(Subscriber<? super GoodsResult> subscriber) {
                TradeSubscriber2<GoodsResult> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.QUERY_GOODS, "{}"), callback);
            }
        });
    }

    /**
     * 平限价操作
     */
    public static Observable<Result> closeLimit(final Parameter.CloseLimitParameter parameter) {

        // The close counterpart of openLimit, sent under CLOSE_LIMIT with the
        // CloseLimitParameter's JSON.
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeSubscriber2<Result> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.CLOSE_LIMIT, parameter), callback);
            }
        });
    }

    /**
     * 平市价操作
     */
    public static Observable<Result> closeMarket(final Parameter.CloseMarketParameter parameter) {

        // Each subscription re-submits CLOSE_MARKET with the parameter's JSON as it stands at that
        // moment.
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeSubscriber2<Result> callback = new TradeSubscriber2<>(subscriber);
                Packet packet = buildRequest(CommandCode.CLOSE_MARKET, parameter);
                TradeProxy.getInstance().send(packet, callback);
            }
        });
    }

    /**
     * 查询当前持仓单
     */
    public static Observable<CurrentHoldingOrdersResult> queryCurrentHoldingOrders() {
        // Takes no parameter and sends "{}" under QUERY_CURRENT_HOLDING_ORDERS, unlike
        // queryHoldingOrder, which sends a HoldingOrderParameter.
        return Observable.create(new Observable.OnSubscribe<CurrentHoldingOrdersResult>() {
            @Override
            public void call(Subscriber<? super CurrentHoldingOrdersResult> subscriber) {
                TradeSubscriber2<CurrentHoldingOrdersResult> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.QUERY_CURRENT_HOLDING_ORDERS, "{}"), callback);
            }
        });
    }

    /**
     * 操作入金
     */
    public static Observable<Result> doDeposit(final Parameter.DepositParameter parameter) {
        // The DepositParameter is serialized at subscribe time, so it must be fully filled in by
        // then, not merely by the time doDeposit is called.
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeSubscriber2<Result> callback = new TradeSubscriber2<>(subscriber);
                Packet packet = buildRequest(CommandCode.DEPOSIT, parameter);
                TradeProxy.getInstance().send(packet, callback);
            }
        });
    }

    /**
     * 查询当前限价单
     */
    public static Observable<CurrentLimitOrdersResult> queryCurrentLimitOrders() {
        // Sends a fixed "{}" body under QUERY_CURRENT_LIMIT_ORDERS, whereas queryLimitOrder takes
        // a LimitOrderParameter.
        return Observable.create(new Observable.OnSubscribe<CurrentLimitOrdersResult>() {
            @Override
            public void call(Subscriber<? super CurrentLimitOrdersResult> subscriber) {
                TradeSubscriber2<CurrentLimitOrdersResult> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.QUERY_CURRENT_LIMIT_ORDERS, "{}"), callback);
            }
        });
    }

    /**
     * 查询当前平仓单
     */
    public static Observable<CurrentCloseOrdersResult> queryCurrentCloseOrders() {
        // Sends a fixed "{}" body under QUERY_CURRENT_CLOSE_ORDERS, whereas queryCloseOrder and
        // queryCloseHistoryOrder send parameter objects.
        return Observable.create(new Observable.OnSubscribe<CurrentCloseOrdersResult>() {
            @Override
            public void call(Subscriber<? super CurrentCloseOrdersResult> subscriber) {
                TradeSubscriber2<CurrentCloseOrdersResult> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.QUERY_CURRENT_CLOSE_ORDERS, "{}"), callback);
            }
        });
    }

    /**
     * 查询持仓汇总
     */
    public static Observable<HoldingSumResult> queryHoldingSummary() {
        // The parameterless counterpart of queryAppointHoldingSummary.
        return Observable.create(new Observable.OnSubscribe<HoldingSumResult>() {
            @Override
            public void call(Subscriber<? super HoldingSumResult> subscriber) {
                TradeSubscriber2<HoldingSumResult> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.QUERY_HOLDING_SUMMARY, "{}"), callback);
            }
        });
    }

    /**
     * 查询递延交收单
     */
    public static Observable<DeliveryOrdersResult> queryDeliveryOrders() {

        // Sends a fixed "{}" body under QUERY_DELIVERY_ORDERS; applyDelivery sends the same body
        // under APPLY_DELIVERY.
        return Observable.create(new Observable.OnSubscribe<DeliveryOrdersResult>() {
            @Override
            public void call(Subscriber<? super DeliveryOrdersResult> subscriber) {
                TradeSubscriber2<DeliveryOrdersResult> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.QUERY_DELIVERY_ORDERS, "{}"), callback);
            }
        });
    }

    /**
     * 查询市场状态
     */
    public static Observable<MarketStatusResult> queryMarketStatus() {

        // Market status is requested once per subscription. Polling it means resubscribing, which
        // sends a new QUERY_MARKET_STATUS packet each time.
        return Observable.create(new Observable.OnSubscribe<MarketStatusResult>() {
            @Override
            public void call(Subscriber<? super MarketStatusResult> subscriber) {
                TradeSubscriber2<MarketStatusResult> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.QUERY_MARKET_STATUS, "{}"), callback);
            }
        });
    }

    /**
     * 查询银行资金
     */
    public static Observable<Result> queryBankFund() {

        // Typed as plain Result, like queryFundsFlow; the request body is always "{}".
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeSubscriber2<Result> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.QUERY_BANK_FUND, "{}"), callback);
            }
        });
    }

    /**
     * Fetches user details with a fixed "{}" body under QUERY_USER_DETAIL and emits one
     * UserDetailResult per subscription.
     */
    public static Observable<UserDetailResult> queryUserDetail() {

        return Observable.create(new Observable.OnSubscribe<UserDetailResult>() {
            @Override
            public void call(Subscriber<? super UserDetailResult> subscriber) {
                TradeSubscriber2<UserDetailResult> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.QUERY_USER_DETAIL, "{}"), callback);
            }
        });
    }

    /**
     * 登录
     */
    public static Observable<LoginResult> login(final Parameter.LoginParameter parameter) {
        // Runs when login is called, not when it is subscribed, so the proxy's account changes
        // even if the Observable is never subscribed. The parameter must be non-null here, or this
        // line throws NullPointerException.
        TradeProxy.getInstance().account = parameter.loginAccount;

        // The login packet itself is built from the same parameter and sent only on subscription.
        return Observable.create(new Observable.OnSubscribe<LoginResult>() {
            @Override
            public void call(Subscriber<? super LoginResult> subscriber) {
                TradeSubscriber2<LoginResult> callback = new TradeSubscriber2<>(subscriber);
                Packet packet = buildRequest(CommandCode.LOGIN, parameter);
                TradeProxy.getInstance().send(packet, callback);
            }
        });
    }

    /**
     * 退出
     */
    public static Observable<LogoutResult> logout(final Parameter.LogoutParameter parameter) {
        // Logout sends a LogoutParameter but, unlike login, leaves TradeProxy's account field
        // untouched.
        return Observable.create(new Observable.OnSubscribe<LogoutResult>() {
            @Override
            public void call(Subscriber<? super LogoutResult> subscriber) {
                TradeSubscriber2<LogoutResult> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.LOGOUT, parameter), callback);
            }
        });
    }

    /**
     * 修改资金密码
     */
    public static Observable<Result> modifyFundPassword(final Parameter.ModifyFundPassParameter parameter) {
        // The parameter is serialized under MODIFY_FUND_PASSWORD when the Observable is
        // subscribed.
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeSubscriber2<Result> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.MODIFY_FUND_PASSWORD, parameter), callback);
            }
        });
    }

    /**
     * 修改密码
     */
    public static Observable<Result> modifyPassword(final Parameter.ModifyPasswordParameter parameter) {
        // Uses a separate command from modifyFundPassword: MODIFY_PASSWORD with a
        // ModifyPasswordParameter.
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeSubscriber2<Result> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.MODIFY_PASSWORD, parameter), callback);
            }
        });
    }

    /**
     * Sends the PromotePayParameter under PROMOTE_PAY and emits the reply as a base Result,
     * re-sending it on each subscription.
     */
    public static Observable<Result> promotePay(final Parameter.PromotePayParameter parameter) {
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeSubscriber2<Result> callback = new TradeSubscriber2<>(subscriber);
                Packet packet = buildRequest(CommandCode.PROMOTE_PAY, parameter);
                TradeProxy.getInstance().send(packet, callback);
            }
        });
    }

    /**
     * 签约结果通知
     */
    public static Observable<Result> signResultNotice() {
        // A parameterless notice sent under SIGN_RESULT_NOTICE with a "{}" body.
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeSubscriber2<Result> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.SIGN_RESULT_NOTICE, "{}"), callback);
            }
        });
    }

    /**
     * Token登录
     */
    public static Observable<Result> tokenLogin() {
        // Unlike login, tokenLogin takes no parameter and does not set TradeProxy's account; the
        // TOKEN_LOGIN packet carries only "{}".
        return Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                TradeSubscriber2<Result> callback = new TradeSubscriber2<>(subscriber);
                TradeProxy.getInstance().send(buildRequest(CommandCode.TOKEN_LOGIN, "{}"), callback);
            }
        });
    }
}
