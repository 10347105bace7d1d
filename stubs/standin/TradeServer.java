/*
 * Stand-in for the maker's trade server (the TCP socket of com.belromex.trade2), on 127.0.0.1:18090.
 * Frame: 20-byte big-endian header (u8 version, u8 type, u8 flags, u8 reserved, u16 length incl. header, u16 command,
 * u16 sequence, u16 status, i32 extra, u16 sub-packet count, u16 sub-packet index) then a UTF-8 JSON body.
 * Replies echo the request's command and sequence; pushes carry the 15xxx event codes. Accounts and goods come from
 * trade_seed.json, prices from the quote stand-in; holdings, orders, funds and flows are kept in memory.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TradeServer {

    // command codes (trade2.protocol.CommandCode)
    static final int QUERY_CONFIG = 10000, QUERY_ACCOUNT = 10001, QUERY_GOODS = 10002,
            QUERY_CURRENT_HOLDING_ORDERS = 10003, QUERY_CURRENT_LIMIT_ORDERS = 10004, QUERY_CURRENT_CLOSE_ORDERS = 10005,
            QUERY_HOLDING_SUMMARY = 10006, QUERY_DELIVERY_ORDERS = 10007, QUERY_MARKET_STATUS = 10008,
            QUERY_HOLDING_ORDER = 10009, QUERY_LIMIT_ORDER = 10010, QUERY_CLOSE_ORDER = 10011,
            QUERY_APPOINT_HOLDING_SUMMARY = 10012, QUERY_QUOTATION = 10013,
            LOGIN = 11000, LOGOUT = 11001, HEART_BEAT = 11002, MODIFY_PASSWORD = 11003, MODIFY_FUND_PASSWORD = 11004,
            OPEN_MARKET = 11006, CLOSE_MARKET = 11007, BATCH_CLOSE_MARKET = 11008, OPEN_LIMIT = 11009,
            CLOSE_LIMIT = 11010, REVOKE_LIMIT_ORDER = 11011, DEPOSIT = 11013, SIGN_RESULT_NOTICE = 11014,
            PROMOTE_PAY = 11015, WITHDRAW = 11016,
            QUERY_CLOSE_HISTORY_ORDER = 12002, QUERY_FUNDS_FLOW = 12004, QUERY_BANK_FUND = 12005,
            EVENT_OPEN_MARKET = 15004, EVENT_CLOSE_MARKET = 15005, EVENT_OPEN_LIMIT = 15006,
            EVENT_CLOSE_LIMIT = 15007, EVENT_REVOKE_LIMIT_ORDER = 15008, EVENT_LIMIT_DONE = 15011,
            EVENT_QUERY_AVAILABLE_FUND = 15014, EVENT_QUERY_CLOSE_HISTORY_ORDER = 15017, EVENT_MODIFY_PASSWORD = 15019,
            NOTICE_QUERY_FUNDS_FLOW = 15020, EVENT_SIGN_RESULT_NOTICE = 15022, NOTICE_PROMOTE_PAY = 15023,
            EVENT_FORCE_LOGOUT = 15101, NOTICE_DEPOSIT = 15103, NOTICE_WITHDRAW = 15104,
            TRANSFER_SINA2BANK = 21021, QUERY_USER_DETAIL = 60001;

    // response codes (trade2.model.ServerResponseCode / ExchangeResponseCode)
    static final int NO_LOGIN = -104, FAILURE = -1, INVALID_PRICE = 1636, WRONG_PWD = 4004, FUND_INSUFFICIENT = 31001;

    static final int UP = 1, DOWN = 2;

    private static final TradeServer INSTANCE = new TradeServer();

    private final Object lock = new Object();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, JsonObject> goods = new LinkedHashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private int marketStatus;
    private String smsCode;
    private double feeRate;
    private long nextId = 1000;
    private int pushSequence;
    private ServerSocket serverSocket;

    public static TradeServer get() {
        return INSTANCE;
    }

    private TradeServer() {
        load();
    }

    public synchronized void start() {
        if (serverSocket != null) {
            return;
        }
        try {
            serverSocket = new ServerSocket(StandIns.TRADE_PORT, 50, InetAddress.getByName("127.0.0.1"));
        } catch (BindException e) {
            // the port is already served by an earlier start in this JVM (another class loader)
            return;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    Session session = new Session(socket);
                    sessions.add(session);
                    Thread reader = new Thread(session::run, "trade-standin-session");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "trade-standin");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    // ------------------------------------------------------------------ seed and state

    /** The seed's market, goods and accounts as it gives them (orders, holdings, flows and passwords since are gone). */
    void reset() {
        synchronized (lock) {
            accounts.clear();
            goods.clear();
            load();
        }
    }

    private void load() {
        try (InputStream in = TradeServer.class.getResourceAsStream("/standin/trade_seed.json")) {
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            marketStatus = seed.get("marketStatus").getAsInt();
            smsCode = seed.get("smsCode").getAsString();
            feeRate = seed.get("feeRate").getAsDouble();
            for (JsonElement e : seed.getAsJsonArray("accounts")) {
                Account account = new Account(e.getAsJsonObject());
                accounts.put(account.loginAccount, account);
            }
            for (JsonElement e : seed.getAsJsonArray("goods")) {
                goods.put(e.getAsJsonObject().get("ID").getAsString(), e.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Account {
        final String loginAccount;
        final JsonObject detail;
        String password;
        String fundPassword;
        double balance;
        final List<JsonObject> holdings = new ArrayList<>();
        final List<JsonObject> limitOrders = new ArrayList<>();
        final List<JsonObject> closeOrders = new ArrayList<>();
        final List<JsonObject> flows = new ArrayList<>();
        final Map<String, Double> pendingDeposits = new LinkedHashMap<>();
        final Map<String, Double> pendingWithdraws = new LinkedHashMap<>();

        Account(JsonObject seed) {
            detail = seed;
            loginAccount = seed.get("loginacc").getAsString();
            password = seed.get("password").getAsString();
            fundPassword = seed.get("fundPassword").getAsString();
            balance = seed.get("amount").getAsDouble();
            long flowNumber = 1;
            for (JsonElement e : seed.getAsJsonArray("flows")) {
                JsonObject flow = copyOf(e.getAsJsonObject());
                flow.addProperty("FlowNumber", flowNumber++);
                flow.addProperty("OpLoginAccount", loginAccount);
                flow.addProperty("BankID", seed.get("bank_id").getAsInt());
                flow.addProperty("OrderID", 0);
                flows.add(flow);
            }
        }
    }

    private String newId() {
        return String.valueOf(++nextId);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static double round(double value) {
        return Math.round(value * 10000d) / 10000d;
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private JsonObject config(String goodsId) {
        return goods.get(goodsId).getAsJsonObject("config");
    }

    /** The goods' quote: its category's, as the quote stand-in moves it. */
    private static JsonObject quote(String goodsId) {
        return QuoteServer.get().quote(goodsId);
    }

    /** Long positions open at the quote's buy price and are valued/closed at its sell price; shorts the other way. */
    private double openPrice(String goodsId, int direction) {
        return num(quote(goodsId), direction == UP ? "buy" : "sell");
    }

    private double closePrice(String goodsId, int direction) {
        return num(quote(goodsId), direction == UP ? "sell" : "buy");
    }

    private double margin(String goodsId, double price, double weight) {
        JsonObject c = config(goodsId);
        return round(price * weight * num(c, "WeightRadio") * num(c, "DepositeRate"));
    }

    /** The close fee: feeRate of the value, as the app's trade config (feeRates) estimates it. */
    private double fee(String goodsId, double price, double weight) {
        return round(price * weight * num(config(goodsId), "WeightRadio") * feeRate);
    }

    /** The open fee the trading config sends implies: 1% of the margin, as the app's order dialogs estimate it. */
    private double openFee(String goodsId, double price, double weight) {
        return round(margin(goodsId, price, weight) * 0.01);
    }

    private double profit(JsonObject holding) {
        String goodsId = str(holding, "ID");
        int direction = holding.get("dir").getAsInt();
        double diff = closePrice(goodsId, direction) - num(holding, "HPPrice");
        if (direction == DOWN) {
            diff = -diff;
        }
        return round(diff * num(holding, "weight") * num(config(goodsId), "WeightRadio"));
    }

    private JsonObject holdingView(JsonObject holding) {
        JsonObject view = copyOf(holding);
        view.addProperty("CPrice", closePrice(str(holding, "ID"), holding.get("dir").getAsInt()));
        view.addProperty("OProfit", profit(holding));
        return view;
    }

    private JsonObject accountInfo(Account account) {
        double performance = 0, profit = 0, frozen = 0;
        for (JsonObject h : account.holdings) {
            performance += num(h, "AgreeMargin");
            profit += profit(h);
        }
        for (JsonObject o : account.limitOrders) {
            frozen += num(o, "FreeszMargin");
        }
        double nav = account.balance + performance + frozen + profit;
        JsonObject info = new JsonObject();
        info.addProperty("Performance", round(performance));
        info.addProperty("Amount", round(account.balance));
        info.addProperty("NAVPrice", round(nav));
        info.addProperty("OProfit", round(profit));
        info.addProperty("Frozen", round(frozen));
        info.addProperty("RiskRate", performance > 0 ? round(nav / performance * 100) : 0);
        info.addProperty("Exchange", round(fetchable(account)));
        info.addProperty("LoginAcc", account.loginAccount);
        info.addProperty("Name", str(account.detail, "name"));
        info.addProperty("Acc", str(account.detail, "acc"));
        return info;
    }

    /** What may leave the account: the free balance, less any floating loss. */
    private double fetchable(Account account) {
        double profit = 0;
        for (JsonObject h : account.holdings) {
            profit += profit(h);
        }
        return Math.max(0, round(account.balance + Math.min(0, profit)));
    }

    private JsonObject availableFund(Account account) {
        JsonObject fund = new JsonObject();
        fund.addProperty("Available", round(account.balance));
        fund.addProperty("Amount", round(account.balance));
        fund.addProperty("Fetchable", fetchable(account));
        return fund;
    }

    private List<JsonObject> summaries(Account account) {
        Map<String, JsonObject> sums = new LinkedHashMap<>();
        for (JsonObject h : account.holdings) {
            String key = str(h, "ID") + "_" + h.get("dir").getAsInt();
            JsonObject sum = sums.get(key);
            if (sum == null) {
                sum = new JsonObject();
                sum.addProperty("ID", str(h, "ID"));
                sum.addProperty("Name", str(h, "Name"));
                sum.addProperty("dir", h.get("dir").getAsInt());
                sum.addProperty("qty", 0);
                sum.addProperty("weight", 0d);
                sum.addProperty("OPTotal", 0d);
                sum.addProperty("HPTotal", 0d);
                sum.addProperty("OProfit", 0d);
                sums.put(key, sum);
            }
            double weight = num(h, "weight");
            sum.addProperty("qty", sum.get("qty").getAsInt() + h.get("qty").getAsInt());
            sum.addProperty("weight", round(num(sum, "weight") + weight));
            sum.addProperty("OPTotal", round(num(sum, "OPTotal") + num(h, "OPrice") * weight));
            sum.addProperty("HPTotal", round(num(sum, "HPTotal") + num(h, "HPPrice") * weight));
            sum.addProperty("OProfit", round(num(sum, "OProfit") + profit(h)));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sum : sums.values()) {
            double weight = num(sum, "weight");
            sum.addProperty("AvgOP", round(num(sum, "OPTotal") / weight));
            sum.addProperty("AvgHP", round(num(sum, "HPTotal") / weight));
            sum.addProperty("CP", closePrice(str(sum, "ID"), sum.get("dir").getAsInt()));
            list.add(sum);
        }
        return list;
    }

    private void addFlow(Account account, int operType, double amount, double before, long orderId) {
        JsonObject flow = new JsonObject();
        flow.addProperty("FlowNumber", account.flows.size() + 1);
        flow.addProperty("OpLoginAccount", account.loginAccount);
        flow.addProperty("BankID", account.detail.get("bank_id").getAsInt());
        flow.addProperty("OperType", operType);
        flow.addProperty("Amount", round(amount));
        flow.addProperty("BeforeAmount", round(before));
        flow.addProperty("AfterAmount", round(account.balance));
        flow.addProperty("OperDate", now());
        flow.addProperty("OrderID", orderId);
        account.flows.add(flow);
    }

    // ------------------------------------------------------------------ requests

    /** One handled request: the reply, and the pushes that follow it. */
    private static final class Outcome {
        final JsonObject reply = new JsonObject();
        final List<Object[]> pushes = new ArrayList<>();

        Outcome error(long code, String msg) {
            reply.addProperty("err", code);
            reply.addProperty("msg", msg);
            return this;
        }

        Outcome push(int command, JsonObject body) {
            pushes.add(new Object[]{command, body});
            return this;
        }
    }

    private Outcome handle(Session session, int command, JsonObject request) {
        Outcome out = new Outcome();
        if (command == HEART_BEAT) {
            return out;
        }
        if (command == LOGIN) {
            return login(session, request, out);
        }
        Account account = session.account;
        if (account == null) {
            out.reply.addProperty("ret", NO_LOGIN);
            out.reply.addProperty("msg", "没有登录");
            return out;
        }
        out.reply.addProperty("uname", account.loginAccount);
        switch (command) {
            case LOGOUT:
                session.account = null;
                return out;
            case MODIFY_PASSWORD:
                if (!account.password.equals(str(request, "op"))) {
                    return out.error(WRONG_PWD, "原密码错误");
                }
                account.password = str(request, "np");
                return out.push(EVENT_MODIFY_PASSWORD, new JsonObject());
            case MODIFY_FUND_PASSWORD:
                if (!account.fundPassword.equals(str(request, "op"))) {
                    return out.error(FAILURE, "原资金密码错误");
                }
                account.fundPassword = str(request, "np");
                return out;
            case QUERY_CONFIG: {
                JsonArray list = new JsonArray();
                for (JsonObject g : goods.values()) {
                    JsonObject c = new JsonObject();
                    c.addProperty("ID", str(g, "ID"));
                    for (String key : new String[]{"OpenLimit", "CloseLimit", "OpenMarket", "CloseMarket"}) {
                        c.add(key, copyOf(g.getAsJsonObject("config")));
                    }
                    list.add(c);
                }
                return body(out, list);
            }
            case QUERY_GOODS: {
                JsonArray list = new JsonArray();
                for (JsonObject g : goods.values()) {
                    JsonObject info = copyOf(g);
                    info.remove("config");
                    JsonObject q = quote(str(g, "ID"));
                    info.addProperty("BuyPrice", num(q, "buy"));
                    info.addProperty("SellPrice", num(q, "sell"));
                    info.addProperty("HighPrice", num(q, "high"));
                    info.addProperty("LowPrice", num(q, "low"));
                    info.addProperty("QuoteTime", now());
                    list.add(info);
                }
                return body(out, list);
            }
            case QUERY_QUOTATION: {
                JsonObject g = goods.get(str(request, "ID"));
                if (g == null) {
                    return out.error(FAILURE, "商品不存在");
                }
                JsonObject quote = quote(str(g, "ID"));
                JsonObject q = new JsonObject();
                q.addProperty("ID", str(g, "ID"));
                q.addProperty("buyprice", num(quote, "buy"));
                q.addProperty("sellprice", num(quote, "sell"));
                q.addProperty("highprice", num(quote, "high"));
                q.addProperty("lowprice", num(quote, "low"));
                q.addProperty("quotetime", now());
                out.reply.add("body", q);
                return out;
            }
            case QUERY_ACCOUNT:
                out.reply.add("body", accountInfo(account));
                return out;
            case QUERY_MARKET_STATUS:
                out.reply.addProperty("Status", marketStatus);
                return out;
            case QUERY_CURRENT_HOLDING_ORDERS: {
                JsonArray list = new JsonArray();
                for (JsonObject h : account.holdings) {
                    list.add(holdingView(h));
                }
                return body(out, list);
            }
            case QUERY_HOLDING_ORDER: {
                JsonObject h = find(account.holdings, "HPID", str(request, "HPID"));
                if (h == null) {
                    return out.error(FAILURE, "持仓单不存在");
                }
                out.reply.add("body", holdingView(h));
                return out;
            }
            case QUERY_CURRENT_LIMIT_ORDERS:
                return body(out, copy(account.limitOrders));
            case QUERY_LIMIT_ORDER: {
                JsonObject o = find(account.limitOrders, "OrderID", str(request, "OrderID"));
                if (o == null) {
                    return out.error(FAILURE, "委托单不存在");
                }
                out.reply.add("body", copyOf(o));
                return out;
            }
            case QUERY_CURRENT_CLOSE_ORDERS: {
                JsonArray list = new JsonArray();
                long dayStart = dayStart();
                for (JsonObject c : account.closeOrders) {
                    if (c.get("CDate").getAsLong() >= dayStart) {
                        list.add(copyOf(c));
                    }
                }
                return body(out, list);
            }
            case QUERY_CLOSE_ORDER: {
                JsonObject c = find(account.closeOrders, "CPID", str(request, "CPID"));
                if (c == null) {
                    return out.error(FAILURE, "平仓单不存在");
                }
                out.reply.add("body", copyOf(c));
                return out;
            }
            case QUERY_HOLDING_SUMMARY: {
                JsonArray list = new JsonArray();
                for (JsonObject sum : summaries(account)) {
                    list.add(sum);
                }
                return body(out, list);
            }
            case QUERY_APPOINT_HOLDING_SUMMARY: {
                String id = str(request, "ID");
                int direction = request.has("dir") ? request.get("dir").getAsInt() : 0;
                for (JsonObject sum : summaries(account)) {
                    if (str(sum, "ID").equals(id) && sum.get("dir").getAsInt() == direction) {
                        out.reply.add("body", sum);
                        return out;
                    }
                }
                return out.error(FAILURE, "无持仓");
            }
            case QUERY_DELIVERY_ORDERS:
                return body(out, new JsonArray());
            case OPEN_MARKET:
                return openMarket(account, request, out);
            case CLOSE_MARKET:
                return closeMarket(account, request, out);
            case BATCH_CLOSE_MARKET:
                return batchClose(account, request, out);
            case OPEN_LIMIT:
                return openLimit(account, request, out);
            case CLOSE_LIMIT:
                return stopProfitLoss(account, request, out);
            case REVOKE_LIMIT_ORDER:
                return revoke(account, request, out);
            case DEPOSIT:
                return deposit(account, request, out);
            case PROMOTE_PAY:
                return promotePay(account, request, out);
            case WITHDRAW:
                return withdraw(account, request, out);
            case TRANSFER_SINA2BANK:
                return transferToBank(account, request, out);
            case QUERY_BANK_FUND:
                return out.push(EVENT_QUERY_AVAILABLE_FUND, availableFund(account));
            case QUERY_FUNDS_FLOW:
                return fundsFlow(account, request, out);
            case QUERY_CLOSE_HISTORY_ORDER:
                return closeHistory(account, request, out);
            case SIGN_RESULT_NOTICE: {
                JsonObject notice = new JsonObject();
                notice.addProperty("state", 1);
                return out.push(EVENT_SIGN_RESULT_NOTICE, notice);
            }
            case QUERY_USER_DETAIL: {
                for (String key : new String[]{"card_id", "bankName", "city", "bank_id", "province", "mobile",
                        "moneyLimit", "phone_no", "identity_id", "singleMoneyLimit", "bank_account_no", "user",
                        "imageUrl", "cert_no", "real_name", "bank_code"}) {
                    if (account.detail.has(key)) {
                        out.reply.add(key, account.detail.get(key));
                    }
                }
                out.reply.addProperty("card_id", str(account.detail, "bank_account_no"));
                out.reply.addProperty("loginacc", account.loginAccount);
                out.reply.addProperty("id", str(account.detail, "acc"));
                out.reply.addProperty("state", "1");
                out.reply.addProperty("response_time", String.valueOf(now()));
                return out;
            }
            default:
                return out.error(FAILURE, "不支持的请求");
        }
    }

    private Outcome login(Session session, JsonObject request, Outcome out) {
        String loginAccount = str(request, "loginacc");
        Account account = loginAccount == null ? null : accounts.get(loginAccount);
        if (account == null || !account.password.equals(str(request, "token"))) {
            return out.error(WRONG_PWD, "交易密码错误");
        }
        for (Session other : sessions) {
            if (other != session && other.account == account) {
                // the account signs in elsewhere: the older connection is told to log out
                JsonObject notice = new JsonObject();
                notice.addProperty("msg", "您的账号已在其他设备登录");
                other.account = null;
                other.push(EVENT_FORCE_LOGOUT, notice);
            }
        }
        session.account = account;
        out.reply.addProperty("uname", account.loginAccount);
        return out;
    }

    private Outcome openMarket(Account account, JsonObject request, Outcome out) {
        String goodsId = str(request, "ID");
        int direction = request.has("dir") ? request.get("dir").getAsInt() : 0;
        double weight = num(request, "weight") > 0 ? num(request, "weight") : num(request, "qty");
        Outcome refused = checkOrder(goodsId, direction, weight, out);
        if (refused != null) {
            return refused;
        }
        double price = openPrice(goodsId, direction);
        if (!withinSpread(price, num(request, "price"), num(request, "pt"))) {
            return out.error(INVALID_PRICE, "无效报单价格");
        }
        double margin = margin(goodsId, price, weight);
        double fee = openFee(goodsId, price, weight);
        if (margin + fee > account.balance) {
            return out.error(FUND_INSUFFICIENT, "资金不足");
        }
        JsonObject holding = openHolding(account, goodsId, direction, weight, price, margin, fee, 1);
        JsonObject event = new JsonObject();
        event.addProperty("HPID", str(holding, "HPID"));
        return out.push(EVENT_OPEN_MARKET, event).push(EVENT_QUERY_AVAILABLE_FUND, availableFund(account));
    }

    private Outcome checkOrder(String goodsId, int direction, double weight, Outcome out) {
        if (marketStatus != 1) {
            return out.error(FAILURE, "休市中");
        }
        if (goodsId == null || !goods.containsKey(goodsId)) {
            return out.error(FAILURE, "商品不存在");
        }
        if (direction != UP && direction != DOWN) {
            return out.error(FAILURE, "方向错误");
        }
        JsonObject c = config(goodsId);
        if (weight < num(c, "MinTotalWeight") || weight > num(c, "MaxTotalWeight")) {
            return out.error(FAILURE, "手数超出范围");
        }
        return null;
    }

    /** A price difference of 0 accepts the market price as it is. */
    private static boolean withinSpread(double marketPrice, double requested, double pt) {
        return pt <= 0 || requested <= 0 || Math.abs(marketPrice - requested) <= pt + 1e-9;
    }

    private JsonObject openHolding(Account account, String goodsId, int direction, double weight, double price,
                                   double margin, double fee, int priceType) {
        account.balance = round(account.balance - margin - fee);
        JsonObject holding = new JsonObject();
        String holdId = newId();
        holding.addProperty("ID", goodsId);
        holding.addProperty("Name", str(goods.get(goodsId), "Name"));
        holding.addProperty("HPID", holdId);
        holding.addProperty("OType", priceType);
        holding.addProperty("dir", direction);
        holding.addProperty("qty", (int) Math.round(weight));
        holding.addProperty("weight", weight);
        holding.addProperty("OPrice", price);
        holding.addProperty("HPPrice", price);
        holding.addProperty("SLPrice", 0d);
        holding.addProperty("TPPrice", 0d);
        holding.addProperty("CAmount", fee);
        holding.addProperty("ODate", now());
        holding.addProperty("AgreeMargin", margin);
        holding.addProperty("Freezemargin", 0d);
        holding.addProperty("OverdueFindFund", 0d);
        account.holdings.add(holding);
        return holding;
    }

    /** Closes weight of the holding at the market; returns the close order. */
    private JsonObject close(Account account, JsonObject holding, double weight, int closeType) {
        String goodsId = str(holding, "ID");
        int direction = holding.get("dir").getAsInt();
        double held = num(holding, "weight");
        double part = Math.min(weight, held);
        double price = closePrice(goodsId, direction);
        double margin = round(num(holding, "AgreeMargin") * part / held);
        double diff = direction == UP ? price - num(holding, "HPPrice") : num(holding, "HPPrice") - price;
        double profit = round(diff * part * num(config(goodsId), "WeightRadio"));
        double fee = fee(goodsId, price, part);
        account.balance = round(account.balance + margin + profit - fee);
        if (part >= held) {
            account.holdings.remove(holding);
            removeStops(account, holding);
        } else {
            holding.addProperty("weight", round(held - part));
            holding.addProperty("qty", (int) Math.round(held - part));
            holding.addProperty("AgreeMargin", round(num(holding, "AgreeMargin") - margin));
        }
        JsonObject order = new JsonObject();
        order.addProperty("CPID", newId());
        order.addProperty("OPID", str(holding, "HPID"));
        order.addProperty("ID", goodsId);
        order.addProperty("Name", str(holding, "Name"));
        order.addProperty("ODate", holding.get("ODate").getAsLong());
        order.addProperty("CDate", now());
        order.addProperty("qty", (int) Math.round(part));
        order.addProperty("weight", part);
        order.addProperty("OPrice", num(holding, "OPrice"));
        order.addProperty("HPrice", num(holding, "HPPrice"));
        order.addProperty("CPrice", price);
        order.addProperty("Cdir", direction == UP ? DOWN : UP);
        order.addProperty("CAmount", fee);
        order.addProperty("OType", 1);
        order.addProperty("CType", closeType);
        order.addProperty("MemberID", 1);
        order.addProperty("profit", profit);
        account.closeOrders.add(order);
        return order;
    }

    private void removeStops(Account account, JsonObject holding) {
        Iterator<JsonObject> it = account.limitOrders.iterator();
        while (it.hasNext()) {
            if (str(holding, "HPID").equals(str(it.next(), "HPID"))) {
                it.remove();
            }
        }
    }

    private Outcome closeMarket(Account account, JsonObject request, Outcome out) {
        JsonObject holding = find(account.holdings, "HPID", str(request, "HPID"));
        if (holding == null) {
            return out.error(FAILURE, "持仓单不存在");
        }
        if (marketStatus != 1) {
            return out.error(FAILURE, "休市中");
        }
        int direction = holding.get("dir").getAsInt();
        if (!withinSpread(closePrice(str(holding, "ID"), direction), num(request, "price"), num(request, "pt"))) {
            return out.error(INVALID_PRICE, "无效报单价格");
        }
        double weight = num(request, "weight") > 0 ? num(request, "weight") : num(holding, "weight");
        close(account, holding, weight, 1);
        JsonObject event = new JsonObject();
        event.addProperty("HPID", str(holding, "HPID"));
        return out.push(EVENT_CLOSE_MARKET, event).push(EVENT_QUERY_AVAILABLE_FUND, availableFund(account));
    }

    /** dir is the closing direction: closing DOWN closes the long (UP) holdings of the goods, oldest first. */
    private Outcome batchClose(Account account, JsonObject request, Outcome out) {
        String goodsId = str(request, "ID");
        int closeDirection = request.has("dir") ? request.get("dir").getAsInt() : 0;
        int heldDirection = closeDirection == DOWN ? UP : DOWN;
        if (marketStatus != 1) {
            return out.error(FAILURE, "休市中");
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject h : account.holdings) {
            if (str(h, "ID").equals(goodsId) && h.get("dir").getAsInt() == heldDirection) {
                matching.add(h);
            }
        }
        if (matching.isEmpty()) {
            return out.error(FAILURE, "无持仓");
        }
        if (!withinSpread(closePrice(goodsId, heldDirection), num(request, "price"), num(request, "pt"))) {
            return out.error(INVALID_PRICE, "无效报单价格");
        }
        double left = num(request, "weight") > 0 ? num(request, "weight") : num(request, "qty");
        for (JsonObject h : matching) {
            if (left <= 0) {
                break;
            }
            double part = Math.min(left, num(h, "weight"));
            close(account, h, part, 1);
            left = round(left - part);
            JsonObject event = new JsonObject();
            event.addProperty("HPID", str(h, "HPID"));
            out.push(EVENT_CLOSE_MARKET, event);
        }
        return out.push(EVENT_QUERY_AVAILABLE_FUND, availableFund(account));
    }

    private Outcome openLimit(Account account, JsonObject request, Outcome out) {
        String goodsId = str(request, "ID");
        int direction = request.has("dir") ? request.get("dir").getAsInt() : 0;
        double weight = num(request, "weight") > 0 ? num(request, "weight") : num(request, "qty");
        Outcome refused = checkOrder(goodsId, direction, weight, out);
        if (refused != null) {
            return refused;
        }
        double price = num(request, "price");
        if (price <= 0) {
            return out.error(INVALID_PRICE, "无效报单价格");
        }
        double margin = margin(goodsId, price, weight);
        double fee = openFee(goodsId, price, weight);
        if (margin + fee > account.balance) {
            return out.error(FUND_INSUFFICIENT, "资金不足");
        }
        double market = openPrice(goodsId, direction);
        boolean marketable = direction == UP ? market <= price : market >= price;
        if (marketable) {
            // the limit is already reached: it is placed and filled at the market price at once
            JsonObject holding = openHolding(account, goodsId, direction, weight, market,
                    margin(goodsId, market, weight), openFee(goodsId, market, weight), 4);
            holding.addProperty("SLPrice", num(request, "SLPrice"));
            holding.addProperty("TPPrice", num(request, "TPPrice"));
            JsonObject placed = new JsonObject();
            placed.addProperty("LimitOrderID", newId());
            JsonObject done = copyOf(placed);
            done.addProperty("HPID", str(holding, "HPID"));
            return out.push(EVENT_OPEN_LIMIT, placed).push(EVENT_LIMIT_DONE, done)
                    .push(EVENT_QUERY_AVAILABLE_FUND, availableFund(account));
        }
        account.balance = round(account.balance - margin - fee);
        JsonObject order = limitOrder(goodsId, direction, weight, price, 1, null);
        order.addProperty("SLPrice", num(request, "SLPrice"));
        order.addProperty("TPPrice", num(request, "TPPrice"));
        order.addProperty("EType", String.valueOf(request.has("EType") ? request.get("EType").getAsInt() : 0));
        order.addProperty("FreeszMargin", round(margin + fee));
        account.limitOrders.add(order);
        JsonObject event = new JsonObject();
        event.addProperty("LimitOrderID", str(order, "OrderID"));
        return out.push(EVENT_OPEN_LIMIT, event).push(EVENT_QUERY_AVAILABLE_FUND, availableFund(account));
    }

    private JsonObject limitOrder(String goodsId, int direction, double weight, double price, int limitType,
                                  String holdId) {
        JsonObject order = new JsonObject();
        order.addProperty("ID", goodsId);
        order.addProperty("Name", str(goods.get(goodsId), "Name"));
        order.addProperty("OrderID", newId());
        order.addProperty("OrderType", 4);
        order.addProperty("dir", direction);
        order.addProperty("qty", (int) Math.round(weight));
        order.addProperty("weight", weight);
        order.addProperty("OrderPrice", price);
        order.addProperty("SLPrice", 0d);
        order.addProperty("TPPrice", 0d);
        order.addProperty("LimitType", limitType);
        order.addProperty("EType", "1");
        order.addProperty("CreateDate", now());
        order.addProperty("UpdateDate", now());
        order.addProperty("status", 1);
        order.addProperty("FreeszMargin", 0d);
        if (holdId != null) {
            order.addProperty("HPID", holdId);
        }
        return order;
    }

    /** Sets (or with 0, clears) the stop-profit and stop-loss prices of a holding. */
    private Outcome stopProfitLoss(Account account, JsonObject request, Outcome out) {
        JsonObject holding = find(account.holdings, "HPID", str(request, "HPID"));
        if (holding == null) {
            return out.error(FAILURE, "持仓单不存在");
        }
        int direction = holding.get("dir").getAsInt();
        double market = closePrice(str(holding, "ID"), direction);
        double stopProfit = num(request, "TPPrice");
        double stopLoss = num(request, "SLPrice");
        boolean up = direction == UP;
        if (stopProfit > 0 && (up ? stopProfit <= market : stopProfit >= market)
                || stopLoss > 0 && (up ? stopLoss >= market : stopLoss <= market)) {
            return out.error(INVALID_PRICE, "无效报单价格");
        }
        removeStops(account, holding);
        String holdId = str(holding, "HPID");
        double weight = num(holding, "weight");
        int closeDirection = up ? DOWN : UP;
        holding.addProperty("TPPrice", stopProfit);
        holding.addProperty("SLPrice", stopLoss);
        holding.remove("TPLimitOrderID");
        holding.remove("SLLimitOrderID");
        if (stopProfit > 0) {
            JsonObject order = limitOrder(str(holding, "ID"), closeDirection, weight, stopProfit, 2, holdId);
            order.addProperty("TPPrice", stopProfit);
            account.limitOrders.add(order);
            holding.addProperty("TPLimitOrderID", str(order, "OrderID"));
        }
        if (stopLoss > 0) {
            JsonObject order = limitOrder(str(holding, "ID"), closeDirection, weight, stopLoss, 3, holdId);
            order.addProperty("SLPrice", stopLoss);
            account.limitOrders.add(order);
            holding.addProperty("SLLimitOrderID", str(order, "OrderID"));
        }
        JsonObject event = new JsonObject();
        event.addProperty("HPID", holdId);
        return out.push(EVENT_CLOSE_LIMIT, event);
    }

    private Outcome revoke(Account account, JsonObject request, Outcome out) {
        JsonObject order = find(account.limitOrders, "OrderID", str(request, "OrderID"));
        if (order == null) {
            return out.error(FAILURE, "委托单不存在");
        }
        account.limitOrders.remove(order);
        account.balance = round(account.balance + num(order, "FreeszMargin"));
        JsonObject holding = find(account.holdings, "HPID", str(order, "HPID"));
        if (holding != null) {
            boolean stopProfit = order.get("LimitType").getAsInt() == 2;
            holding.addProperty(stopProfit ? "TPPrice" : "SLPrice", 0d);
            holding.remove(stopProfit ? "TPLimitOrderID" : "SLLimitOrderID");
        }
        JsonObject event = new JsonObject();
        event.addProperty("LimitOrderID", str(order, "OrderID"));
        return out.push(EVENT_REVOKE_LIMIT_ORDER, event).push(EVENT_QUERY_AVAILABLE_FUND, availableFund(account));
    }

    /** First step of a deposit: checks the fund password and sends the SMS ticket. */
    private Outcome deposit(Account account, JsonObject request, Outcome out) {
        double amount = parseAmount(str(request, "amount"));
        if (!account.fundPassword.equals(str(request, "fundpsw"))) {
            return out.error(FAILURE, "资金密码错误");
        }
        if (amount <= 0) {
            return out.error(FAILURE, "金额错误");
        }
        String ticket = "T" + newId();
        account.pendingDeposits.put(ticket, amount);
        JsonObject notice = new JsonObject();
        notice.addProperty("Ticket", ticket);
        notice.addProperty("NotifyUrl", "");
        out.reply.addProperty("Ticket", ticket);
        return out.push(NOTICE_DEPOSIT, notice);
    }

    /** Second step: the SMS code for the ticket; the money arrives. */
    private Outcome promotePay(Account account, JsonObject request, Outcome out) {
        String ticket = str(request, "ticket");
        Double amount = ticket == null ? null : account.pendingDeposits.get(ticket);
        if (amount == null) {
            return out.error(FAILURE, "入金申请不存在");
        }
        if (!smsCode.equals(str(request, "code"))) {
            return out.error(FAILURE, "验证码错误");
        }
        account.pendingDeposits.remove(ticket);
        double before = account.balance;
        account.balance = round(account.balance + amount);
        addFlow(account, 15, amount, before, Long.parseLong(ticket.substring(1)));
        JsonObject notice = new JsonObject();
        notice.addProperty("msg", "入金成功");
        return out.push(NOTICE_PROMOTE_PAY, notice).push(EVENT_QUERY_AVAILABLE_FUND, availableFund(account));
    }

    private Outcome withdraw(Account account, JsonObject request, Outcome out) {
        double amount = parseAmount(str(request, "amount"));
        if (!account.fundPassword.equals(str(request, "fundpsw"))) {
            return out.error(FAILURE, "资金密码错误");
        }
        if (amount <= 0) {
            return out.error(FAILURE, "金额错误");
        }
        if (amount > fetchable(account)) {
            return out.error(FUND_INSUFFICIENT, "资金不足");
        }
        double before = account.balance;
        account.balance = round(account.balance - amount);
        String uid = "U" + newId();
        account.pendingWithdraws.put(uid, amount);
        addFlow(account, 16, -amount, before, Long.parseLong(uid.substring(1)));
        JsonObject notice = new JsonObject();
        notice.addProperty("uid", uid);
        notice.addProperty("LocalSid", uid.substring(1));
        notice.addProperty("StrSid", uid.substring(1));
        notice.addProperty("BankSid", "");
        notice.addProperty("Ticket", "");
        notice.addProperty("NotifyUrl", "");
        return out.push(NOTICE_WITHDRAW, notice).push(EVENT_QUERY_AVAILABLE_FUND, availableFund(account));
    }

    private Outcome transferToBank(Account account, JsonObject request, Outcome out) {
        String uid = str(request, "uid");
        Double amount = uid == null ? null : account.pendingWithdraws.get(uid);
        if (amount == null) {
            return out.error(FAILURE, "出金申请不存在");
        }
        account.pendingWithdraws.remove(uid);
        out.reply.addProperty("withdraw_status", "SUCCESS");
        out.reply.addProperty("out_trade_no", uid.substring(1));
        out.reply.addProperty("response_time", String.valueOf(now()));
        return out;
    }

    private Outcome fundsFlow(Account account, JsonObject request, Outcome out) {
        int queryType = request.has("qt") ? request.get("qt").getAsInt() : 2;
        long begin = queryType == 1 ? dayStart() : (long) num(request, "bd");
        long end = queryType == 1 ? 0 : (long) num(request, "ed");
        int op = request.has("op") ? request.get("op").getAsInt() : 0;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject flow : account.flows) {
            long date = flow.get("OperDate").getAsLong();
            if (date >= begin && (end <= 0 || date <= endOfDay(end)) && (op == 0 || flow.get("OperType").getAsInt() == op)) {
                list.add(copyOf(flow));
            }
        }
        JsonObject notice = new JsonObject();
        notice.add("body", page(list, request));
        notice.addProperty("count", list.size());
        out.reply.addProperty("count", list.size());
        return out.push(NOTICE_QUERY_FUNDS_FLOW, notice);
    }

    private Outcome closeHistory(Account account, JsonObject request, Outcome out) {
        long begin = (long) num(request, "bd");
        long end = (long) num(request, "ed");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : account.closeOrders) {
            long date = c.get("CDate").getAsLong();
            if (date >= begin && (end <= 0 || date <= endOfDay(end))) {
                JsonObject h = new JsonObject();
                h.addProperty("closeprice", num(c, "CPrice"));
                h.addProperty("profitorloss", num(c, "profit"));
                h.addProperty("holdpositionpric", num(c, "HPrice"));
                h.addProperty("openprice", num(c, "OPrice"));
                h.addProperty("closeweight", num(c, "weight"));
                h.addProperty("commission", num(c, "CAmount"));
                h.addProperty("opendate", c.get("ODate").getAsLong());
                h.addProperty("commoditymode", 1);
                h.addProperty("closepositionid", Long.parseLong(str(c, "CPID")));
                h.addProperty("closequantity", c.get("qty").getAsInt());
                h.addProperty("commoditycode", str(c, "ID"));
                h.addProperty("commodityname", str(c, "Name"));
                h.addProperty("tradedate", date);
                h.addProperty("closedirector", c.get("Cdir").getAsInt());
                h.addProperty("opendirector", c.get("Cdir").getAsInt() == UP ? DOWN : UP);
                h.addProperty("opencommission", 0d);
                h.addProperty("holdpositionid", Long.parseLong(str(c, "OPID")));
                h.addProperty("closedate", date);
                h.addProperty("commodityid", str(c, "ID"));
                list.add(h);
            }
        }
        JsonObject notice = new JsonObject();
        notice.add("body", page(list, request));
        notice.addProperty("count", list.size());
        out.reply.addProperty("count", list.size());
        return out.push(EVENT_QUERY_CLOSE_HISTORY_ORDER, notice);
    }

    /** Rows br..er (from 1, both included); -1 means from the start / to the end. */
    private static JsonArray page(List<JsonObject> list, JsonObject request) {
        int begin = request.has("br") ? request.get("br").getAsInt() : -1;
        int end = request.has("er") ? request.get("er").getAsInt() : -1;
        int from = begin < 1 ? 0 : begin - 1;
        int to = end < 1 ? list.size() : Math.min(end, list.size());
        JsonArray array = new JsonArray();
        for (int i = from; i < to; i++) {
            array.add(list.get(i));
        }
        return array;
    }

    private static long dayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    private static long endOfDay(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTimeInMillis() / 1000;
    }

    private static double parseAmount(String amount) {
        try {
            return amount == null ? 0 : Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Outcome body(Outcome out, JsonArray list) {
        out.reply.add("body", list);
        out.reply.addProperty("count", list.size());
        return out;
    }

    private static JsonArray copy(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) {
            array.add(copyOf(o));
        }
        return array;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : list) {
            if (value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ connection

    private final class Session {
        final Socket socket;
        final DataOutputStream out;
        volatile Account account;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    byte[] header = new byte[20];
                    in.readFully(header);
                    int length = ((header[4] & 0xFF) << 8) | (header[5] & 0xFF);
                    int command = ((header[6] & 0xFF) << 8) | (header[7] & 0xFF);
                    int sequence = ((header[8] & 0xFF) << 8) | (header[9] & 0xFF);
                    byte[] body = new byte[Math.max(0, length - 20)];
                    in.readFully(body);
                    String text = new String(body, StandardCharsets.UTF_8);
                    JsonObject request = text.trim().isEmpty() ? new JsonObject()
                            : new JsonParser().parse(text).getAsJsonObject();
                    Outcome outcome;
                    synchronized (lock) {
                        outcome = handle(this, command, request);
                    }
                    if (!outcome.reply.has("ret")) {
                        outcome.reply.addProperty("ret", 0);
                    }
                    if (!outcome.reply.has("err")) {
                        outcome.reply.addProperty("err", 0);
                    }
                    outcome.reply.addProperty("seq", sequence);
                    send(command, sequence, command == HEART_BEAT ? "{}" : outcome.reply.toString());
                    for (Object[] push : outcome.pushes) {
                        push((Integer) push[0], (JsonObject) push[1]);
                    }
                }
            } catch (IOException | RuntimeException e) {
                // the client went away (or sent what is no frame): the session ends
            } finally {
                sessions.remove(this);
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        void push(int command, JsonObject body) {
            if (!body.has("ret")) {
                body.addProperty("ret", 0);
            }
            if (!body.has("err")) {
                body.addProperty("err", 0);
            }
            if (account != null) {
                body.addProperty("uname", account.loginAccount);
            }
            int sequence;
            synchronized (lock) {
                sequence = pushSequence = (pushSequence + 1) & 0x7FFF;
            }
            body.addProperty("seq", sequence);
            try {
                send(command, sequence, body.toString());
            } catch (IOException ignored) {
                // a closed connection gets no pushes
            }
        }

        synchronized void send(int command, int sequence, String body) throws IOException {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(frame);
            data.writeByte(-1);
            data.writeByte(0);
            data.writeByte(0);
            data.writeByte(0);
            data.writeShort(20 + bytes.length);
            data.writeShort(command);
            data.writeShort(sequence);
            data.writeShort(0);
            data.writeInt(0);
            data.writeShort(1);
            data.writeShort(0);
            data.write(bytes);
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    private static JsonObject copyOf(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }
}
