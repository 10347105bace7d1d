/*
 * Defines the JSON request bodies for the trading server, one static nested class per operation,
 * grouped by account, quotation, market order, limit order, funds and record queries. Every nested
 * class extends Parameter and inherits toJson, which serializes the object with the shared Gson
 * from GsonProvider, so each field's @SerializedName decides its JSON key. Fields are public and
 * set directly; apart from one constructor, the only code is the date setters in the two query
 * classes, which turn milliseconds into the seconds the date fields hold.
 */
package com.belromex.trade2.model;

import com.nortevio.ytxcommon.model.Jsonable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.e.LimitOrderType;

@SuppressWarnings("ALL")
public class Parameter implements Jsonable {

  /**
   * The Gson instance is fetched on every call; a non-null Gson always passes the instanceof test,
   * so serialization goes through NBSGsonInstrumentation.toJson with that instance and this
   * object.
   */
  @Override
  public String toJson() {
    Gson gson = GsonProvider.getGson();
    return !(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this);
  }

  // =============================== 账户相关 ===============================
  public static class TokenLoginParameter extends Parameter {

    /**
     * Identifies the client by an id and an access token, where LoginParameter uses an account and
     * a password.
     */
    @SerializedName("clientid")
    public String clientId;

    @SerializedName("accesstoken")
    public String accessToken;
  }

  public static class LoginParameter extends Parameter {

    @SerializedName("loginacc")
    public String loginAccount;

    /**
     * The trade password is sent under the key token, not under a key named for a password.
     */
    @SerializedName("token")
    public String tradePassword;
  }

  /**
   * It declares no fields and Parameter has none, so its JSON is an empty object.
   */
  public static class LogoutParameter extends Parameter {
  }

  public static class ModifyPasswordParameter extends Parameter {
    @SerializedName("op")
    public String oldPassword;

    @SerializedName("np")
    public String newPassword;

    /**
     * A string that defaults to "1"; ModifyFundPassParameter reuses the op and np keys but sends
     * no markettype.
     */
    @SerializedName("markettype")
    public String marketType = "1";
  }

  public static class ModifyFundPassParameter extends Parameter {
    @SerializedName("op")
    public String oldPassword;

    @SerializedName("np")
    public String newPassword;

  }

  /**
   * This class and the next two each send one id, under HPID, OrderID and CPID respectively.
   */
  public static class HoldingOrderParameter extends Parameter {
    @SerializedName("HPID")
    public String holdId;
  }

  public static class LimitOrderParameter extends Parameter {
    @SerializedName("OrderID")
    public String orderId;
  }

  public static class CloseOrderParameter extends Parameter {
    @SerializedName("CPID")
    public String closeId;
  }


  // 持仓明细总表
  public static class HoldingSumOrderParameter extends Parameter {
    @SerializedName("ID")
    public String id;

    @SerializedName("dir")
    public DirectionType direction;

    /**
     * Declaring the two-argument constructor removes Java's implicit no-argument one, so this
     * restores the empty form, where the object is created first and its fields are filled in
     * later.
     */
    public HoldingSumOrderParameter() { }

    public HoldingSumOrderParameter(String id, DirectionType direction) {
      this.id = id;
      this.direction = direction;
    }
  }
  // =============================== 行情相关 ===============================


  public static class QuotationParameter extends Parameter {

    @SerializedName("ID")
    public String id;
  }

  // =============================== 市价单相关 ===============================
  public static class OpenMarketParameter extends Parameter {

    @SerializedName("ID")
    public String id;

    @SerializedName("dir")
    public DirectionType direction;

    /**
     * Quantity is a whole int, while weight, price and pt are doubles; the close and batch-close
     * market classes use the same types.
     */
    @SerializedName("qty")
    public int quantity;

    @SerializedName("weight")
    public double weight;

    @SerializedName("price")
    public double price;

    @SerializedName("pt")
    public double pt;
  }

  /**
   * Has the same fields as OpenMarketParameter plus HPID, which names the holding to close;
   * BatchCloseMarketParameter below has the same fields without HPID.
   */
  public static class CloseMarketParameter extends Parameter {

    @SerializedName("ID")
    public String id;

    @SerializedName("HPID")
    public String holdId;

    @SerializedName("dir")
    public DirectionType direction;

    @SerializedName("qty")
    public int quantity;

    @SerializedName("weight")
    public double weight;

    @SerializedName("price")
    public double price;

    @SerializedName("pt")
    public double pt;
  }

  public static class BatchCloseMarketParameter extends Parameter {

    @SerializedName("ID")
    public String id;

    @SerializedName("dir")
    public DirectionType direction;

    @SerializedName("qty")
    public int quantity;

    @SerializedName("weight")
    public double weight;

    @SerializedName("price")
    public double price;

    @SerializedName("pt")
    public double pt;

  }


  // =============================== 限价单相关 ===============================

  public static class OpenLimitParameter extends Parameter {

    @SerializedName("ID")
    public String id;

    @SerializedName("dir")
    public DirectionType direction;

    @SerializedName("qty")
    public int quantity;

    @SerializedName("weight")
    public double weight;

    @SerializedName("price")
    public double price;

    /**
     * Both stop prices are primitives, so when left unset they hold 0.0, not null.
     */
    @SerializedName("SLPrice")
    public double stopLossPrice;

    @SerializedName("TPPrice")
    public double stopProfitPrice;

    /**
     * Starts at 0 here, whereas CloseLimitParameter starts its EType at 1.
     */
    @SerializedName("EType")
    public int expireType;
  }

  public static class CloseLimitParameter extends Parameter {

    /**
     * Here the ID key goes into a field named goodsId, where the market classes call it id.
     */
    @SerializedName("ID")
    public String goodsId;

    @SerializedName("HPID")
    public String holdId;

    @SerializedName("dir")
    public DirectionType direction;

    /**
     * Unlike the int quantities elsewhere, this is a double, so Gson writes 2 as 2.0.
     */
    @SerializedName("qty")
    public double quantity;

    @SerializedName("price")
    public double closePrice;

    @SerializedName("EType")
    public int expireType = 1;

    @SerializedName("SLPrice")
    public double stopLossPrice;

    @SerializedName("TPPrice")
    public double stopProfitPrice;
  }

  /**
   * 撤委托平仓单。
   */
  public static class RevokeLimitParameter extends Parameter {

    @SerializedName("ID")
    public String goodsId;

    /**
     * 1:追加止损止赢，2:平仓委托单
     */
    @SerializedName("Type")
    public LimitOrderType limitType;

    @SerializedName("OrderID")
    public String orderId;
  }
  // ========================== 出入金相关 ===============================

  public static class PromotePayParameter extends Parameter {

    @SerializedName("code")
    public String code;

    @SerializedName("ticket")
    public String ticket;
  }

  public static class SignResultNoticeParameter extends Parameter{

    @SerializedName("BankAccount")
    public String bankAccount;

    /**
     * BankID is a string here, while TradeFundsFlow reads BankID as an int.
     */
    @SerializedName("BankID")
    public String bankID;
  }

  // ========================== 新浪出入金相关 ===============================
  public static class DepositParameter extends Parameter {

    /**
     * DepositParameter and WithdrawParameter use the same keys and differ only in this default,
     * which is 2 here and 1 in WithdrawParameter.
     */
    @SerializedName("opetype")
    public int operationType = 2;

    /**
     * Amounts are strings, so text such as "100.00" is sent exactly as given, in quotes rather
     * than as a JSON number.
     */
    @SerializedName("amount")
    public String amount;

    @SerializedName("fundpsw")
    public String fundPassword;
  }

  public static class WithdrawParameter extends Parameter {

    @SerializedName("opetype")
    public int operationType = 1;

    @SerializedName("amount")
    public String amount;

    @SerializedName("fundpsw")
    public String fundPassword;
  }

  public static class Sina2BankParameter extends Parameter {

    @SerializedName("uid")
    public String uid;

    @SerializedName("loginacc")
    public String loginAcc;

    @SerializedName("identity_id")
    public String identityId;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("amount")
    public String amount;
  }

  /**
   * Starts as a history query (qt 2), with br and er at -1 and op at 0, until those fields are
   * set.
   */
  public static class QueryFundsFlowParameter extends Parameter {

    /**
     * 查询类型：当日
     */
    public static final int QUERY_CURRENT = 1;

    /**
     * 查询类型：历史
     */
    public static final int QUERY_HISTORY = 2;

    /**
     * 起始记录(未开始设置-1)
     */
    @SerializedName("br")
    public int beginRow = -1;

    /**
     * 结束记录(未开始设置-1)
     */
    @SerializedName("er")
    public int endRow = -1;

    /**
     * 查询类型：
     * 1.当日，2.历史
     */
    @SerializedName("qt")
    public int queryType = QUERY_HISTORY;

    /**
     * 操作类型，不用则为0
     */
    @SerializedName("op")
    public int operationType = 0;

    /**
     * 起始日期(秒)
     */
    @SerializedName("bd")
    public long beginDate;

    /**
     * 终止日期(秒)
     */
    @SerializedName("ed")
    public long endDate;

    /**
     * Takes milliseconds and keeps whole seconds by integer division, so 2500 becomes 2; assigning
     * beginDate directly skips this conversion.
     */
    public void setBeginDate(long beginDate) {
      this.beginDate = beginDate / 1000;
    }

    /**
     * Does the same conversion for the end of the range, so 999 becomes 0.
     */
    public void setEndDate(long endDate) {
      this.endDate = endDate / 1000;
    }
  }

  /**
   * Mirrors QueryFundsFlowParameter without the op field, and takes its default query type from
   * that class's QUERY_HISTORY constant.
   */
  public static class QueryCloseOrderParameter extends Parameter {

    /**
     * 起始记录(未开始设置-1)
     */
    @SerializedName("br")
    public int beginRow = -1;

    /**
     * 结束记录(未开始设置-1)
     */
    @SerializedName("er")
    public int endRow = -1;

    /**
     * 查询类型：
     * 1.当日，2.历史
     */
    @SerializedName("qt")
    public int queryType = QueryFundsFlowParameter.QUERY_HISTORY;


    /**
     * 起始日期(秒)
     */
    @SerializedName("bd")
    public long beginDate;

    /**
     * 终止日期(秒)
     */
    @SerializedName("ed")
    public long endDate;

    /**
     * Also divides milliseconds by 1000 and drops the remainder.
     */
    public void setBeginDate(long beginDate) {
      this.beginDate = beginDate / 1000;
    }

    public void setEndDate(long endDate) {
      this.endDate = endDate / 1000;
    }
  }


  /**
   * Its account key is loginacct, while Sina2BankParameter uses loginacc.
   */
  public static class QuerySinaAmountParameter extends Parameter {

    @SerializedName("identity_id")
    public String identityId;

    @SerializedName("loginacct")
    public String loginAcct;

    public String mobile;
  }


  // ========================== 持仓明细相关 ===============================

  public static class HoldingOrderFormsParameter extends Parameter {

    /**
     * 起始记录(未开始设置-1)
     */
    @SerializedName("br")
    public int br;

    /**
     * 结束记录(未开始设置-1)
     */
    @SerializedName("er")
    public int er;

    /**
     * 查询类型
     */
    @SerializedName("qt")
    public int qt;

    /**
     * 起始日期
     */
    @SerializedName("bd")
    public double bd;
  }

  // ========================== 平仓明细相关 ===============================
  public static class CloseOrderFormsParameter extends Parameter {

    /**
     * 起始记录(未开始设置-1)
     */
    @SerializedName("br")
    public int br;

    /**
     * 结束记录(未开始设置-1)
     */
    @SerializedName("er")
    public int er;

    /**
     * 查询类型
     */
    @SerializedName("qt")
    public int qt;

    /**
     * 起始日期
     */
    @SerializedName("bd")
    public double bd;
  }

  // ========================== 限价单明细相关 ===============================
  public static class LimitOrderFormsParameter extends Parameter {

    /**
     * 起始记录(未开始设置-1)
     */
    @SerializedName("br")
    public int br;

    /**
     * 结束记录(未开始设置-1)
     */
    @SerializedName("er")
    public int er;

    /**
     * 查询类型
     */
    @SerializedName("qt")
    public int qt;

    /**
     * 起始日期
     */
    @SerializedName("bd")
    public double bd;
  }

}
