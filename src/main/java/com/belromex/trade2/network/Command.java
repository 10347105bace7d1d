package com.belromex.trade2.network;

/**
 * Ids travel in the 16-bit wCmd header field, so each must stay within 0..65535 and be unique;
 * fromId returns the first match.
 */
public enum Command {

    // 查询
    UNKNOW(-1),
    QUERY_CONFIG(10000), //查询配置哦
    QUERY_ACCOUNT(10001),   //查询账户资金
    QUERY_GOODS(10002), //查询行情信息
    QUERY_CURRENT_HOLDING_ORDERS(10003),//查询当前持仓订单
    QUERY_CURRENT_LIMIT_ORDERS(10004),  //查询当前挂单
    QUERY_CURRENT_CLOSE_ORDERS(10005),  //查询当前平仓
    QUERY_HOLDING_SUMMARY(10006),   //查询持仓概要
    QUERY_DELIVERY_ORDERS(10007),   //查询交割订单
    QUERY_MARKET_STATUS(10008),     //查询市场开关信息
    QUERY_HOLDING_ORDER(10009), //查询单笔持仓订单信息
    QUERY_LIMIT_ORDER(10010),   //查询单笔挂单信息
    QUERY_CLOSE_ORDER(10011),   //查询单笔平仓信息
    QUERY_APPOINT_HOLDING_SUMMARY(10012),   //查询指定商品持仓概要信息
    QUERY_QUOTATION(10013),     //查询一个合约的行情信息

    // 操作
    LOGIN(11000),       //登录
    LOGOUT(11001),      //退出登录
    HEART_HEAT(11002),  //心跳
    MODIFY_PASSWORD(11003), //修改交易密码
    MODIFY_FUND_PASSWORD(11004),//修改资金密码
    TOKEN_LOGIN(11005),         //token登录
    OPEN_MARKET(11006),     //开仓
    CLOSE_MARKET(11007),    //平仓
    BATCH_CLOSE_MARKET(11008),  //批量平仓
    OPEN_LIMIT(11009), //开挂单
    CLOSE_LIMIT(11010), //平挂单
    REVOKE_LIMIT_ORDER(11011), //撤挂单
    APPLY_DELIVERY(11012),      //申请交割
    DEPOSIT(11013),             //入金
    SIGN_RESULT_NOTICE(11014),  //签名认证结果通知
    PROMOTE_PAY(11015),         //催支付
    WITHDRAW(11016),            //出金

    QUERY_HOLDING_HISTORY_ORDER(12001), // 查询历史持仓订单
    QUERY_CLOSE_HISTORY_ORDER(12002), // 查询历史平仓订单
    QUERY_LIMIT_HISTORY_ORDER(12003), //查询历史挂单
    QUERY_FUNDS_FLOW(12004), //查询资金流水
    QUERY_BANK_FUND(12005), //查询银行存管资金

    // 服务器回复
    EVENT_LOGIN(15001),  //登录
    EVENT_PUSH_QUOTATION(15002), //行情推送
    EVENT_INIT(15003), //初始化数据
    EVENT_OPEN_MARKET(15004), //开仓
    EVENT_CLOSE_MARKET(15005), //平仓
    EVENT_OPEN_LIMIT(15006),//开挂单
    EVENT_CLOSE_LIMIT(15007), //平仓挂单
    EVENT_REVOKE_LIMIT_ORDER(15008), //撤挂单
    EVENT_SYSTEM_NOTICE(15009), //系统消息
    EVENT_DISCONNECT(15010),        //断开连接通知
    EVENT_LIMIT_DONE(15011), //挂单成交
    EVENT_STOP_LOSS(15012),  //止损
    EVENT_QUERY_AVAILABLE_FUND(15014), //查询可用资金
    EVENT_HEART_HEAT(15015), //心跳
    EVENT_QUERY_HOLDING_HISTORY_ORDER(15016), //查询历史持仓订单
    EVENT_QUERY_CLOSE_HISTORY_ORDER(15017), //查询历史平仓订单
    EVENT_QUERY_LIMIT_HISTORY_ORDER(15018), //查询历史挂单
    EVENT_MODIFY_PASSWORD(15019), //改密码
    NOTICE_QUERY_FUNDS_FLOW(15020),  //查询资金流水
    EVENT_APPLY_DELIVERY(15021),    //申请交割
    EVENT_SIGN_RESULT_NOTICE(15022), //新浪签名认证结果通知
    NOTICE_PROMOTE_PAY(15023),        //催支付

    EVENT_FORCE_LOGOUT(15101), //强制退出
    EVENT_LOGIN_FAILED(15102), //登录失败
    NOTICE_DEPOSIT(15103),    //入金通知
    NOTICE_WITHDRAW(15104),   //出金通知
    TRANSFER_SINA2BANK(21011),


    /**
     * 60001 fits the unsigned 16-bit field but not a signed short, so it is written as a negative
     * short and read back as 60001.
     */
    QUERY_USER_DETAIL(60001);           //查询用户信息

    private int id;

    Command(int id) {
        this.id = id;
    }

    public int getId(){
        return id;
    }

    /**
     * Linear scan over values(). Unknown ids map to UNKNOW rather than null, so name() can be
     * called without a check. Since wCmd is read unsigned, -1 never matches.
     */
    public static Command fromId(int id){
        for (Command command : Command.values()){
            if (command.getId() == id){
                return command;
            }
        }
        return UNKNOW;
    }
}
