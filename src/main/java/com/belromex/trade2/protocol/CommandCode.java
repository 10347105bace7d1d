package com.belromex.trade2.protocol;

/**
 * Command numbers carried in the header's command field. That field is read as an unsigned 16-bit
 * value (0..65535), so every code must fit that range and be unique. 10000s are queries, 11000s
 * requests, 12000s history queries, 15000s server events and notices.
 */
public enum CommandCode {
    /**
     * 未知为返回的错误命令号
     */
    UNKNOW(-1),
    // 查询接口
    QUERY_CONFIG(10000),//获取全局配置
    QUERY_ACCOUNT(10001),//查询账户信息
    QUERY_GOODS(10002),//查询商品列表
    QUERY_CURRENT_HOLDING_ORDERS(10003),//查询当前持仓单
    QUERY_CURRENT_LIMIT_ORDERS(10004),//查询当前委托单
    QUERY_CURRENT_CLOSE_ORDERS(10005),//查询当前平仓单
    QUERY_HOLDING_SUMMARY(10006),//查询持仓汇总
    QUERY_DELIVERY_ORDERS(10007),//查询交割订单
    QUERY_MARKET_STATUS(10008),//查询市场状态
    QUERY_HOLDING_ORDER(10009),//查询持仓单
    QUERY_LIMIT_ORDER(10010),//查询委托单
    QUERY_CLOSE_ORDER(10011),//查询平仓单
    QUERY_APPOINT_HOLDING_SUMMARY(10012),//查询指定合约代码的持仓汇总信息
    QUERY_QUOTATION(10013),//查询行情
    LOGIN(11000),//登录
    LOGOUT(11001),//登出
    HEART_HEAT(11002),//心跳包
    MODIFY_PASSWORD(11003),//修改密码
    MODIFY_FUND_PASSWORD(11004),//修改资金密码
    TOKEN_LOGIN(11005),//token登录
    OPEN_MARKET(11006),//开仓
    CLOSE_MARKET(11007),//平仓
    BATCH_CLOSE_MARKET(11008),//批量平仓
    OPEN_LIMIT(11009),//开委托单
    CLOSE_LIMIT(11010),//平委托单
    REVOKE_LIMIT_ORDER(11011),//撤销委托单
    APPLY_DELIVERY(11012),//申请交割
    DEPOSIT(11013), // common 充值
    SIGN_RESULT_NOTICE(11014), // 签约
    PROMOTE_PAY(11015),//推广充值
    WITHDRAW(11016), //提现
    // 查询历史数据
    QUERY_HOLDING_HISTORY_ORDER(12001), //查询持仓历史单
    QUERY_CLOSE_HISTORY_ORDER(12002), //查询平仓单
    QUERY_LIMIT_HISTORY_ORDER(12003), //查询委托单
    QUERY_FUNDS_FLOW(12004), //查询流水
    QUERY_BANK_FUND(12005), //查询是否有绑定银行卡
    QUERY_SINA_AMOUNT(20105), // 查询新浪钱包余额
    // 服务器事件
    EVENT_LOGIN(15001),//登录
    EVENT_PUSH_QUOTATION(15002), //商品的买卖报价推送
    EVENT_INIT(15003),//服务器初始化完成
    EVENT_OPEN_MARKET(15004),//开仓通知, 包括开仓
    EVENT_CLOSE_MARKET(15005),//平仓通知，
    EVENT_OPEN_LIMIT(15006),//开委托通知
    EVENT_CLOSE_LIMIT(15007),//平委托通知
    EVENT_REVOKE_LIMIT_ORDER(15008),//撤销委托通知
    EVENT_SYSTEM_NOTICE(15009),// 服务端通知
    EVENT_DISCONNECT(15010), // socket 连接断开
    EVENT_LIMIT_DONE(15011),//委托单成交
    EVENT_STOP_LOSS(15012),//止损
    EVENT_QUERY_AVAILABLE_FUND(15014),// 查询可用余额

    EVENT_HEART_HEAT(15015), //心跳
    EVENT_QUERY_HOLDING_HISTORY_ORDER(15016), // 查询多空单历史记录
    EVENT_QUERY_CLOSE_HISTORY_ORDER(15017),  // 查询平仓单历史记录
    EVENT_QUERY_LIMIT_HISTORY_ORDER(15018),//查询委托单历史记录
    EVENT_MODIFY_PASSWORD(15019),//修改密码
    NOTICE_QUERY_FUNDS_FLOW(15020),//查询流水

    EVENT_APPLY_DELIVERY(15021), // 交割
    EVENT_SIGN_RESULT_NOTICE(15022), //签约通知结果
    NOTICE_PROMOTE_PAY(15023), // 推广充值
    EVENT_FORCE_LOGOUT(15101),
    EVENT_LOGIN_FAILED(15102),
    NOTICE_DEPOSIT(15103),
    NOTICE_WITHDRAW(15104), // 提现成功/ 失败
    TRANSFER_SINA2BANK(21021), // 新浪提现

    /**
     * 用户详情
     */
    QUERY_USER_DETAIL(60001),
    /**
     * This semicolon ends the constant list and must stay after the last constant.
     */
    ;

    private int code;

    private CommandCode(int code) {
        this.code = code;
    }

    /**
     * Linear scan over all constants. An unmatched code yields UNKNOW, never null, so callers can
     * call name() directly. UNKNOW's -1 never matches a header read from the wire, because those
     * are masked to 0..65535.
     */
    public static CommandCode fromCode(int code) {
        for (CommandCode commandCode : CommandCode.values()) {
            if (commandCode.getCode() == code) {
                return commandCode;
            }
        }
        return CommandCode.UNKNOW;
    }

    public int getCode() {
        return this.code;
    }
}
