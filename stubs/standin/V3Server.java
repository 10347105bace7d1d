/*
 * Stand-in for the V3 exchange servers that com.midalin.core talks to (the trade, fund, notice and settlement URLs
 * of the environment list, and the PV/UV report URL): one HTTP server on 127.0.0.1:18093. Connection posts the
 * module's requests here when the system property "ytx.host" is set. It speaks the module's own protocol: XML
 * <TPME><REQ name> requests, binary packets (heartbeat 1, quotes 16, warehouse vouchers 17, day-left amount 18),
 * both optionally packed and AES-encrypted with the session's response key, and answers from the state it keeps
 * (seed: v3_seed.xml beside this file; the member key: src/main/res/raw/midalin_v3_memkey, the same value the app
 * ships). Which parser reads which reply is noted at each table of the seed and at the handlers below.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

public final class V3Server {

    private static final V3Server INSTANCE = new V3Server();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A logged-in session: srvKey names it in packed requests, sign is the SESSION_ID the requests carry. */
    static final class Session {
        String userId;
        String srvKey;
        byte[] responseKey;
        String sign;
        boolean encrypt;
        final List<long[]> reportIds = new ArrayList<>();
        final List<String[]> reports = new ArrayList<>();
    }

    /**
     * Filters of the list queries: "REQ=REC" equal, "REQ~REC" contains, "FROM..TO:REC" date range (REC "@date" is
     * the record's date attribute), "REQ=#key" the record's key; paging by STARTNUM/RECCNT or START_COUNT/PAGE_NUM.
     */
    private static final Map<String, String> FILTERS = new HashMap<>();

    static {
        FILTERS.put("commodity_query", "CATEGORY=TAB_ID");
        FILTERS.put("listing_query", "CATEGORY=TAB_ID");
        FILTERS.put("ae_listing_query", "LISTING_ID=LISTING_ID");
        FILTERS.put("holding_query", "COMMODITY_ID=CO_I");
        FILTERS.put("holding_detail_query", "COMMODITY_ID=CO_I;LISTING_ID=LISTING_ID");
        FILTERS.put("order_query", "COMMODITY_ID=CO_I;ORDER_NO=OR_N;BS_FLAG=TYPE;STATUS=STA");
        FILTERS.put("trade_query", "COMMODITY_ID=CO_I;ORDER_NO=OR_N;BS_FLAG=TY;TRADE_TYPE=TR_T");
        FILTERS.put("notice_list_query", "TYPE=TYPE;TITLE~TITLE;ST..ET:SEND_TIME;EXPIRE_ST..EXPIRE_ET:EXPIRY_TIME");
        FILTERS.put("settlement_list_query", "SETTLEMENT_ID=S_ID;COMMODITY_ID=@commodity_id;START_TIME..END_TIME:A_T");
        FILTERS.put("settlement_detail_query", "SETTLEMENT_ID=#key");
        FILTERS.put("settlement_oper_query", "SETTLEMENT_ID=#key");
        FILTERS.put("settlement_fund_query", "SETTLEMENT_ID=#key");
        FILTERS.put("settlement_commodity_query", "COMMODITY_ID=COMMODITY_ID");
        FILTERS.put("rescinde_settledate_query", "LISTING_ID=#key");
        FILTERS.put("storage_query", "LISTING_ID=#key");
        FILTERS.put("warehouse_receipt_query", "RECEIPT_ID=R_ID;COMMODITY_TYPE=C_T;STORAGE_NAME~S_N;RECEIPT_STATUS=R_S");
        FILTERS.put("warehouse_receipt_detail_query", "RECEIPT_ID=#key");
        FILTERS.put("receipt_flow_query", "RECEIPT_ID=#key");
        FILTERS.put("bill_lading_query", "BL_ID=BL_ID;BL_STATUS=BL_STATUS;S_NAME~STORAGE_NAME;E_S_TIME..E_E_TIME:E_TIME;A_S_TIME..A_E_TIME:A_TIME");
        FILTERS.put("bill_warehouse_query", "BL_ID=#key");
        FILTERS.put("settlement_payment_query", "SE_ID=SE_ID;FLAG=FLAG;SELLER_NO=SELLER_NO;SELLER_NA~SELLER_NA;D_S_TIME..D_E_TIME:D_TIME");
        FILTERS.put("need_invoicing_query", "BUY_ID=BUY_ID;BUY_NAME~BUY_NAME;APP_START_TIME..APP_END_TIME:APPLY_TIME");
        FILTERS.put("warehousefee_query", "S_NA~S_NA;FLAG=FLAG;APP_S_TIME..APP_E_TIME:B_S_TIME");
        FILTERS.put("query_receipt_print", "START_DATE..END_DATE:TRANDATE");
        FILTERS.put("settlement_iofund_query", "START_DATE..END_DATE:TRANDATE");
        for (String report : new String[] {"report_delisting_transactions_query", "report_delisting_hold_query",
                "report_fundsstat_query", "report_fundsflow_query", "apply_delistingdelivery_detail_report",
                "ae_customer_fund_stat", "ae_customer_fundflow_search"}) {
            FILTERS.put(report, "ST..ET:@date");
        }
        FILTERS.put("ae_accounttradedetail", "ST..ET:@date;TRANTYPE=TRANTYPE");
        FILTERS.put("ae_customersettlement_search", "S_NO=S_ID;LISTEDNAME~L_NA;ST..ET:@date");
        FILTERS.put("ae_warehousefee_stat", "S_NA~S_NA");
        FILTERS.put("ae_warehousefee_detail", "S_NO=S_NO;S_NA~S_NA;M_T=M_T;ST..ET:@date");
    }

    private final Map<String, Element> users = new LinkedHashMap<>();
    private final Map<String, List<Element>> tables = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Logged-off sessions, so that a late packed request still gets an answer it can decrypt. */
    private final Map<String, Session> ended = new ConcurrentHashMap<>();
    private final Map<String, String> authCodes = new ConcurrentHashMap<>();
    private final Map<String, String> lastLogin = new ConcurrentHashMap<>();
    /** The invoice info and sender each need for invoicing (SID) was applied with, as they were then. */
    private final Map<String, String> appliedWith = new HashMap<>();
    private Element market;
    private Document doc;
    private String memberKey;
    private long dataVersion = System.currentTimeMillis();
    private long nextId = 10000;
    private HttpServer server;

    public static V3Server get() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            load();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", StandIns.V3_PORT), 0);
            server.createContext("/", this::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "v3-standin");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException("V3 stand-in", e);
        }
    }

    /** The SMS the stand-in "sends": the last auth code asked for this phone number. */
    public String lastAuthCode(String phone) {
        return authCodes.get(phone);
    }

    /** The seed's users, market and tables as it gives them (what was applied, signed, bound or asked since is gone). */
    synchronized void reset() {
        for (Map<?, ?> map : List.of(users, tables, appliedWith, authCodes, lastLogin)) {
            map.clear();
        }
        try {
            load();
        } catch (Exception e) {
            throw new IllegalStateException("V3 stand-in", e);
        }
    }

    private void load() throws Exception {
        Path key = Paths.get(System.getProperty("user.dir"), "src/main/res/raw/midalin_v3_memkey");
        memberKey = new String(Files.readAllBytes(key), StandardCharsets.UTF_8).trim();
        try (InputStream in = V3Server.class.getResourceAsStream("/standin/v3_seed.xml")) {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
        Element root = doc.getDocumentElement();
        for (Element user : children(root, "USER")) {
            users.put(user.getAttribute("ID"), user);
        }
        market = children(root, "MARKET").get(0);
        for (Element table : children(root, "TABLE")) {
            tables.put(table.getAttribute("name"), new ArrayList<>(children(table, "REC")));
        }
        tables.put("money_iom_query", new ArrayList<>());
        for (Element need : tables.get("need_invoicing_query")) {
            appliedWith.put(text(need, "SID"), invoiceAndSender(need.getAttribute("owner"), text(need, "IN_ID"), text(need, "SEN_ID")));
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] reply;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (this) {
                reply = process(body);
            }
        } catch (Exception e) {
            reply = rep("", -1, "报文错误", "").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    // ---- transport: packed (encrypted), XML or binary ----

    private byte[] process(byte[] body) throws Exception {
        if (body.length > 4 && body[0] == (byte) 0xFF && body[1] == (byte) 0xFF) {
            ByteBuffer in = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
            in.getShort();
            short kind = in.getShort();
            byte[] srvKey = new byte[in.getShort()];
            in.get(srvKey);
            byte[] data = new byte[in.getInt()];
            in.get(data);
            Session session = sessions.get(new String(srvKey, StandardCharsets.UTF_8));
            if (session == null) {
                session = ended.get(new String(srvKey, StandardCharsets.UTF_8));
            }
            if (session == null) {
                return rep("", 1004, "会话已失效，请重新登录", "").getBytes(StandardCharsets.UTF_8);
            }
            byte[] plain = aes(Cipher.DECRYPT_MODE, data, session.responseKey);
            byte[] reply = kind == 1 ? binary(plain) : xml(plain);
            byte[] sealed = aes(Cipher.ENCRYPT_MODE, reply, session.responseKey);
            ByteBuffer out = ByteBuffer.allocate(8 + sealed.length).order(ByteOrder.LITTLE_ENDIAN);
            out.putShort((short) 0).putShort((short) 0).putInt(sealed.length).put(sealed);
            return out.array();
        }
        if (body.length > 0 && body[0] == '<') {
            return xml(body);
        }
        return binary(body);
    }

    private byte[] xml(byte[] body) throws Exception {
        Document request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body));
        Element tpme = request.getDocumentElement();
        Element req = (Element) tpme.getElementsByTagName("REQ").item(0);
        Map<String, String> f = new LinkedHashMap<>();
        for (Element field : children(req, null)) {
            f.put(field.getTagName(), field.getTextContent());
        }
        String name = req.getAttribute("name");
        return answer(name, req, tpme, f).getBytes(StandardCharsets.UTF_8);
    }

    // ---- XML requests ----

    private String answer(String name, Element req, Element tpme, Map<String, String> f) throws Exception {
        switch (name) {
            case "logon":
                return logon(f);
            case "get_environmental_link": {
                // security_no2 must be hash(security_no1) under the shared member key
                if (!hash(req.getAttribute("security_no1")).equals(req.getAttribute("security_no2"))) {
                    return rep(name, -1, "校验失败", "");
                }
                String env = new String(Files.readAllBytes(Paths.get(System.getProperty("user.dir"),
                        "src/main/res/raw/envinfo.xml")), StandardCharsets.UTF_8);
                return env.substring(env.indexOf("<TPME"));
            }
            case "get_trade_module_access":
            case "add_mb_client_trail":
                return tpme.getAttribute("security_no").length() == 32 ? rep(name, 0, "", "")
                        : rep(name, -1, "校验失败", "");
            default:
                break;
        }
        Session s = session(f.get("USER_ID"), f.get("SESSION_ID"));
        if (s == null) {
            return rep(name, 1004, "会话已失效，请重新登录", "");
        }
        Element user = users.get(s.userId);
        switch (name) {
            case "logoff":
                ended.put(s.srvKey, sessions.remove(s.srvKey));
                return rep(name, 0, "", "");
            case "firm_info_query":
                return rep(name, 0, "", firmInfo(s.userId));
            case "get_bind_info":
                return rep(name, 0, "", tag("PHONE", user.getAttribute("PHONE"))
                        + tag("IFBIND", user.getAttribute("PHONE").isEmpty() ? "0" : "1"));
            case "get_auth_code": {
                String phone = f.get("PHONE");
                boolean bind = "2".equals(f.get("TYPE"));
                if (!bind && !phone.equals(user.getAttribute("PHONE"))) {
                    return rep(name, -1, "手机号码与绑定号码不一致", "");
                }
                authCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
                return rep(name, 0, "验证码已发送", "");
            }
            case "bind_phone":
            case "unbind_phone": {
                String phone = f.get("PHONE");
                if (!f.get("AUTH_CODE").equals(authCodes.get(phone))) {
                    return rep(name, -1, "验证码错误", "");
                }
                authCodes.remove(phone);
                user.setAttribute("PHONE", name.equals("bind_phone") ? phone : "");
                return rep(name, 0, name.equals("bind_phone") ? "绑定成功" : "解绑成功", "");
            }
            case "money_userinfo_query": // ResponseParser.parseFirmList
                return rep(name, 0, "", "<RESULTLIST><REC>" + tag("AP", "1") + tag("FIRMID", s.userId)
                        + tag("FIRM_NAME", user.getAttribute("NAME")) + tag("BANK_ACCOUNT", user.getAttribute("BANK_ACCOUNT"))
                        + tag("BANK_ID", user.getAttribute("BANK_ID")) + tag("BANK_NAME", user.getAttribute("BANK_NAME"))
                        + tag("EQ", money(equity(s.userId))) + tag("IOF", "0.00") + tag("COM", money(num(user, "FROZEN")))
                        + tag("UF", money(usable(s.userId))) + tag("FIF", "0.00") + "</REC></RESULTLIST>");
            case "money_bankfunds": // ResponseParser.parseBankFunds
                if (!user.getAttribute("FUNDS_PWD").equals(f.get("PWD"))) {
                    return rep(name, -1, "资金密码错误", "");
                }
                return rep(name, 0, "", tag("BANK_FUNDS", user.getAttribute("BANK_FUNDS")));
            case "money_transfer": // ResponseParser.parseActionStatus; TYPE 1 in, 2 out
                if (!user.getAttribute("FUNDS_PWD").equals(f.get("PWD"))) {
                    return rep(name, -1, "资金密码错误", "");
                }
                return transfer(name, s.userId, "1".equals(f.get("TYPE")), f.get("AMOUNT"), true);
            case "nae_in_money_sim":
            case "nae_out_money": // settlement capital in/out
                return transfer(name, s.userId, name.equals("nae_in_money_sim"), f.get("AMOUNT"), false);
            case "money_iom_query": // ResponseParser.parseTransferList
                return moneyIom(name, s.userId, f);
            case "money_modpwd": // ResponseParser.parseStatus
                if (!user.getAttribute("FUNDS_PWD").equals(f.get("OPWD"))) {
                    return rep(name, -1, "原密码错误", "");
                }
                user.setAttribute("FUNDS_PWD", f.get("NPWD"));
                return rep(name, 0, "修改成功", "");
            case "bank_balance_query": // ProtocolResponseParser.parseBalance
                return rep(name, 0, "", tag("BALANCE", money(num(user, "BALANCE")))
                        + tag("CAN_USE_BALANCE", money(usable(s.userId))) + tag("CAN_USE_MONEY", money(usable(s.userId)))
                        + tag("FROZEN_MONEY", money(num(user, "FROZEN"))));
            case "nae_account_sign":
                user.setAttribute("SIGNED", "1");
                user.setAttribute("RECV_ID", f.get("RECV_ID"));
                user.setAttribute("RECV_NM", f.get("RECV_NM"));
                user.setAttribute("ADDR", f.get("ADDR"));
                user.setAttribute("CON_NAME", f.get("CON_NAME"));
                user.setAttribute("CON_PHONE", f.get("CON_PHONE"));
                user.setAttribute("EMAIL", f.get("EMAIL"));
                user.setAttribute("SAME_BANK", f.get("SAME_BANK"));
                return rep(name, 0, "签约成功", "");
            case "nae_account_unsign":
                user.setAttribute("SIGNED", "0");
                return rep(name, 0, "解约成功", "");
            case "bank_account_query": // ProtocolResponseParser.parseBankAccountInfo
                return rep(name, 0, "", tag("IS_SIGN", "1".equals(user.getAttribute("SIGNED")) ? "1" : "0")
                        + tag("RECV_ID", user.getAttribute("RECV_ID")) + tag("RECV_NM", user.getAttribute("RECV_NM"))
                        + tag("ADDR", user.getAttribute("ADDR")) + tag("CON_NAME", user.getAttribute("CON_NAME"))
                        + tag("CON_PHONE", user.getAttribute("CON_PHONE")) + tag("EMAIL", user.getAttribute("EMAIL"))
                        + tag("SAME_BANK", user.getAttribute("SAME_BANK")));
            case "query_sign_info": // ProtocolResponseParser.parseAccountSummary
                return rep(name, 0, "", tag("ACCOUNT_NO", user.getAttribute("BANK_ACCOUNT"))
                        + tag("ACCOUNT_NAME", user.getAttribute("NAME")) + tag("FIRMID", s.userId)
                        + tag("TODAY_PAYMENT_IN", user.getAttribute("TODAY_IN").isEmpty() ? "0.00" : user.getAttribute("TODAY_IN"))
                        + tag("TODAY_PAYMENT_OUT", user.getAttribute("TODAY_OUT").isEmpty() ? "0.00" : user.getAttribute("TODAY_OUT"))
                        + tag("TODAY_SETTLE_FEE", "0.00") + tag("FROZEN_MARGIN", money(num(user, "FROZEN")))
                        + tag("TODAY_PENALTY", "0.00"));
            case "notice_content_query": { // NoticeResponseParser.parseNoticeDetailResponse
                for (Element notice : tables.get("notice_list_query")) {
                    if (text(notice, "ID").equals(f.get("NOTICE_ID"))) {
                        StringBuilder body = new StringBuilder(tag("ISNEWNOTICE", "0"));
                        for (String t : new String[] {"ID", "TITLE", "CONTENT", "TYPE", "PUBLISH", "SEND_TIME", "EXPIRY_TIME"}) {
                            body.append(tag(t, text(notice, t)));
                        }
                        return rep(name, 0, "", body.toString());
                    }
                }
                return rep(name, -1, "公告不存在", "");
            }
            case "settlement_apply":
                return settlementApply(name, s, f);
            case "buyer_confirm":
            case "seller_confirm":
            case "submit_receipt":
            case "payment":
                return settlementStep(name, s.userId, f.get("SETTLEMENT_ID"));
            case "invoice_info_oper":
                return oper(name, s.userId, "invoice_info_query", "IN_ID", f,
                        new String[] {"IN_ID", "C_NA", "TIN", "ADDR", "PHONE", "BANK", "ACC"}, "STATUS", "0");
            case "sender_info_oper":
                return oper(name, s.userId, "sender_info_query", "SEN_ID", f,
                        new String[] {"SEN_ID", "TELPHONE", "ADDRESS", "CONTACTMAN"}, null, null);
            case "settlement_payment_invoice_apply":
                return invoiceApply(name, s.userId, "settlement_payment_query", "SE_ID", f.get("APP_ID_LIST"));
            case "warehousefee_invoice_apply":
                return invoiceApply(name, s.userId, "warehousefee_query", "WF_ID", f.get("APP_ID_LIST"));
            case "payment_invoicing":
                return invoiceApply(name, s.userId, "need_invoicing_query", "SID", f.get("APP_ID_LIST"));
            case "need_invoicing_fee_detail":
                return invoiceDetail(name, s.userId, f.get("SID"));
            case "set_institution_state":
                for (Element rec : owned("get_institution_state", s.userId)) {
                    rec.getElementsByTagName("PUBLISH").item(0).setTextContent("1");
                }
                return rep(name, 0, "", "");
            default:
                if (tables.containsKey(name)) {
                    return query(name, s.userId, f);
                }
                return rep(name, -1, "不支持的请求：" + name, "");
        }
    }

    /** ProtocolParser.parseLoginResult: the password is proven by the request key, never sent. */
    private String logon(Map<String, String> f) throws Exception {
        String userId = f.getOrDefault("USER_ID", "");
        Element user = users.get(userId);
        if (user == null) {
            return rep("logon", -1, "用户名或密码错误", "");
        }
        byte[] requestKey = md5((memberKey + userId + user.getAttribute("PASSWORD")).getBytes(StandardCharsets.UTF_8));
        try {
            ByteBuffer token = ByteBuffer.wrap(aes(Cipher.DECRYPT_MODE,
                    Base64.getDecoder().decode(f.getOrDefault("PASSWORD", "")), requestKey)).order(ByteOrder.LITTLE_ENDIAN);
            token.getLong();
            short kind = token.getShort();
            byte[] id = new byte[token.getShort()];
            token.get(id);
            if (kind != 3 || !userId.equals(new String(id, StandardCharsets.UTF_8))) {
                return rep("logon", -1, "用户名或密码错误", "");
            }
        } catch (Exception e) {
            return rep("logon", -1, "用户名或密码错误", "");
        }
        Session s = new Session();
        s.userId = userId;
        s.srvKey = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        s.responseKey = new byte[16];
        RANDOM.nextBytes(s.responseKey);
        s.sign = String.valueOf(1 + RANDOM.nextInt(Integer.MAX_VALUE));
        s.encrypt = "1".equals(user.getAttribute("ENCRYPT"));
        sessions.put(s.srvKey, s);
        byte[] sign = s.sign.getBytes(StandardCharsets.UTF_8);
        ByteBuffer clt = ByteBuffer.allocate(4 + s.responseKey.length + sign.length).order(ByteOrder.LITTLE_ENDIAN);
        clt.putShort((short) s.responseKey.length).put(s.responseKey).putShort((short) sign.length).put(sign);
        String previous = lastLogin.get(userId);
        lastLogin.put(userId, System.currentTimeMillis() + ";" + f.getOrDefault("MODULE", ""));
        String body = tag("IDENTITY", user.getAttribute("NAME")) + tag("NAME", user.getAttribute("NAME"))
                + tag("SRV_KEY", s.srvKey) + tag("IS_ENCRYPT", s.encrypt ? "1" : "0")
                + tag("CLT_KEY", Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, clt.array(), requestKey)))
                + tag("LAST_IP", previous == null ? "" : "127.0.0.1")
                + tag("LAST_TIME", previous == null ? "" : previous.split(";")[0])
                + tag("LAST_MODULE", previous == null ? "" : previous.split(";", -1)[1])
                + tag("CHG_PWD", user.getAttribute("CHG_PWD"));
        return rep("logon", 0, "", body);
    }

    /** ProtocolParser.parseDictionary: the account's funds as code/content pairs (ProfitCalculator reads them). */
    private String firmInfo(String userId) {
        Element user = users.get(userId);
        BigDecimal margin = BigDecimal.ZERO;
        BigDecimal floating = BigDecimal.ZERO;
        for (Element hold : owned("holding_query", userId)) {
            margin = margin.add(new BigDecimal(text(hold, "MAR")));
            floating = floating.add(new BigDecimal(text(hold, "FL_P")));
        }
        BigDecimal equity = equity(userId);
        String[][] items = {
            {"EQT", money(equity)}, {"FT", money(num(user, "FROZEN"))}, {"UF", money(usable(userId))},
            {"S_MARGIN", money(margin)}, {"OVERSHORT", "0.00"}, {"FL_P", money(floating)},
            {"RM", money(margin)}, {"BALANCE", money(num(user, "BALANCE"))},
        };
        StringBuilder list = new StringBuilder("<RESULTLIST>");
        for (String[] item : items) {
            list.append("<REC>").append(tag("DM", item[0])).append(tag("NR", item[1])).append("</REC>");
        }
        return list.append("</RESULTLIST>").toString();
    }

    private BigDecimal equity(String userId) {
        BigDecimal equity = num(users.get(userId), "BALANCE");
        for (Element hold : owned("holding_query", userId)) {
            equity = equity.add(new BigDecimal(text(hold, "FL_P")));
        }
        return equity;
    }

    private BigDecimal usable(String userId) {
        Element user = users.get(userId);
        BigDecimal usable = num(user, "BALANCE").subtract(num(user, "FROZEN"));
        for (Element hold : owned("holding_query", userId)) {
            usable = usable.subtract(new BigDecimal(text(hold, "MAR")));
        }
        return usable;
    }

    private String transfer(String name, String userId, boolean in, String amountText, boolean record) {
        Element user = users.get(userId);
        BigDecimal amount;
        try {
            amount = new BigDecimal(amountText);
        } catch (Exception e) {
            return rep(name, -1, "金额错误", "");
        }
        if (amount.signum() <= 0) {
            return rep(name, -1, "金额错误", "");
        }
        BigDecimal bank = num(user, "BANK_FUNDS");
        if (in && bank.compareTo(amount) < 0) {
            return rep(name, -1, "银行余额不足", "");
        }
        if (!in && usable(userId).compareTo(amount) < 0) {
            return rep(name, -1, "可出金额不足", "");
        }
        user.setAttribute("BALANCE", money(in ? num(user, "BALANCE").add(amount) : num(user, "BALANCE").subtract(amount)));
        user.setAttribute("BANK_FUNDS", money(in ? bank.subtract(amount) : bank.add(amount)));
        String todayKey = in ? "TODAY_IN" : "TODAY_OUT";
        BigDecimal today = user.getAttribute(todayKey).isEmpty() ? BigDecimal.ZERO : new BigDecimal(user.getAttribute(todayKey));
        user.setAttribute(todayKey, money(today.add(amount)));
        Date now = new Date();
        Element rec = record("money_iom_query", userId, today(now));
        rec.appendChild(field("MID", String.valueOf(nextId++)));
        rec.appendChild(field("TD", today(now)));
        rec.appendChild(field("TT", format(now, "HHmmss")));
        rec.appendChild(field("AM", money(amount)));
        rec.appendChild(field("TS", in ? "1" : "2"));
        rec.appendChild(field("REM", in ? "入金" : "出金"));
        if (record) {
            tables.get("money_iom_query").add(0, rec);
        } else {
            // settlement capital: the bank flow (ProtocolResponseParser.parseAccountStatement)
            Element flow = record("settlement_iofund_query", userId, today(now));
            String[][] fields = {{"SUB_ACCOUNT_NO", user.getAttribute("BANK_ACCOUNT")}, {"TRANTYPE", in ? "1" : "2"},
                {"TRANDATE", today(now)}, {"TRANTIME", format(now, "HHmmss")}, {"HOSTFLW", "H" + nextId++},
                {"HOSTSEQ", "1"}, {"OPPACCNO", user.getAttribute("BANK_ACCOUNT")}, {"OPPACCNAME", user.getAttribute("NAME")},
                {"OPPBRANCHNAME", user.getAttribute("BANK_NAME")}, {"CDFG", in ? "C" : "D"}, {"TRANAMT", money(amount)},
                {"ACCBAL", user.getAttribute("BALANCE")}, {"XTSFAM", "0"}, {"RESUME", in ? "入金" : "出金"},
                {"OPPBANKNO", user.getAttribute("BANK_ID")}};
            for (String[] fv : fields) {
                flow.appendChild(field(fv[0], fv[1]));
            }
            tables.get("settlement_iofund_query").add(0, flow);
        }
        return rep(name, 0, in ? "入金成功" : "出金成功", "");
    }

    private String moneyIom(String name, String userId, Map<String, String> f) {
        List<Element> list = new ArrayList<>();
        BigDecimal in = BigDecimal.ZERO;
        BigDecimal out = BigDecimal.ZERO;
        for (Element rec : owned(name, userId)) {
            if (inRange(rec.getAttribute("date"), f.get("ST"), f.get("ET"))) {
                list.add(rec);
                if ("1".equals(text(rec, "TS"))) {
                    in = in.add(new BigDecimal(text(rec, "AM")));
                } else {
                    out = out.add(new BigDecimal(text(rec, "AM")));
                }
            }
        }
        return rep(name, 0, "", tag("TTLREC", String.valueOf(list.size())) + tag("IMS", money(in))
                + tag("OMS", money(out)) + resultList(page(list, f)));
    }

    /** Delisting and settlement apply: a new settlement list entry with its detail, an order report for the heartbeat. */
    private String settlementApply(String name, Session s, Map<String, String> f) {
        Element listing = null;
        for (Element rec : tables.get("ae_listing_query")) {
            if (text(rec, "LISTING_ID").equals(f.get("LISTING_ID"))) {
                listing = rec;
            }
        }
        if (listing == null) {
            return rep(name, -1, "挂牌不存在", "");
        }
        long num;
        try {
            num = Long.parseLong(f.get("NUM"));
        } catch (Exception e) {
            return rep(name, -1, "交收数量错误", "");
        }
        long left = Long.parseLong(text(listing, "NUM"));
        if (num <= 0 || num > left) {
            return rep(name, -1, "可交收数量不足", "");
        }
        setText(listing, "NUM", String.valueOf(left - num));
        Element warehouse = doc.createElement("REC");
        for (Element storage : tables.get("storage_query")) {
            if (text(storage, "S_ID").equals(f.get("STORAGE_ID"))) {
                warehouse = storage;
                long vouchers = Long.parseLong(storage.getAttribute("vouchers"));
                storage.setAttribute("vouchers", String.valueOf(Math.max(0, vouchers - num)));
            }
        }
        String commodityId = text(listing, "COMMODITY_ID");
        String commodityName = commodityName(commodityId);
        BigDecimal unit = new BigDecimal(text(listing, "C_U"));
        BigDecimal price = new BigDecimal(market.getAttribute("PRICE_" + commodityId));
        String id = String.valueOf(nextId++);
        Date now = new Date();
        Element rec = record("settlement_list_query", s.userId, today(now));
        rec.setAttribute("commodity_id", commodityId);
        rec.appendChild(field("S_ID", id));
        rec.appendChild(field("S_S", "1"));
        rec.appendChild(field("C_N", commodityName));
        rec.appendChild(field("R_W", unit.multiply(BigDecimal.valueOf(num)).toPlainString()));
        rec.appendChild(field("R_W_U", text(listing, "C_U_U")));
        rec.appendChild(field("R_P", money(unit.multiply(BigDecimal.valueOf(num)).multiply(price))));
        rec.appendChild(field("A_T", today(now)));
        rec.appendChild(field("P_ID", text(listing, "FIRM_ID")));
        rec.appendChild(field("P_N", commodityName));
        rec.appendChild(field("L_ID", text(listing, "LISTING_ID")));
        rec.appendChild(field("L_N", commodityName + "挂牌" + text(listing, "LISTING_ID")));
        rec.appendChild(field("BS_FLAG", "1".equals(text(listing, "BS_FLAG")) ? "S" : "B"));
        tables.get("settlement_list_query").add(0, rec);
        // its detail (ProtocolResponseParser.parseStorageDetails): the entry with what the listing, warehouse and request tell
        Element detail = record("settlement_detail_query", s.userId, today(now));
        detail.setAttribute("key", id);
        for (Element entry : children(rec, null)) {
            detail.appendChild(field(entry.getTagName().equals("BS_FLAG") ? "BS_F" : entry.getTagName(), entry.getTextContent()));
        }
        String[][] fields = {{"OO_F", f.get("OO_FLAG")}, {"M_D", text(listing, "M_D")}, {"M_D_U", text(listing, "M_D_U")},
            {"C_U", text(listing, "C_U")}, {"L_D_T", text(listing, "L_D_D")}, {"S_P", price.toPlainString()},
            {"Q_S", text(listing, "Q_S")}, {"S_QTY", String.valueOf(num)}, {"S_T", today(now)},
            {"BR", text(warehouse, "B_NAME")}, {"AGIO", text(warehouse, "AGIO")}, {"ST_N", text(warehouse, "S_N")},
            {"ST_A", text(warehouse, "S_A")}, {"ST_C_N", text(warehouse, "S_C_N")}, {"ST_C_T", text(warehouse, "S_C_T")}};
        for (String[] fv : fields) {
            detail.appendChild(field(fv[0], fv[1]));
        }
        tables.get("settlement_detail_query").add(detail);
        s.reportIds.add(new long[] {Long.parseLong(id), num});
        s.reports.add(new String[] {commodityId, "1".equals(text(listing, "BS_FLAG")) ? "2" : "1"});
        dataVersion = System.currentTimeMillis();
        return rep(name, 0, "申请成功", "");
    }

    /** Buyer/seller confirm, receipt submit, payment: each moves the entry on by one status. */
    private String settlementStep(String name, String userId, String settlementId) {
        for (Element rec : owned("settlement_list_query", userId)) {
            if (text(rec, "S_ID").equals(settlementId)) {
                int status = Integer.parseInt(text(rec, "S_S"));
                if (status >= 3) {
                    return rep(name, -1, "交收单已完成", "");
                }
                setText(rec, "S_S", String.valueOf(status + 1));
                Element log = record("settlement_oper_query", userId, today(new Date()));
                log.setAttribute("key", settlementId);
                String[][] fields = {{"S_ID", settlementId}, {"OPEP_TYPE", name}, {"OPER_TIME", today(new Date())},
                    {"OPERATOR", userId}, {"OPER_RESULT", "成功"}, {"MEMO", ""}};
                for (String[] fv : fields) {
                    log.appendChild(field(fv[0], fv[1]));
                }
                tables.get("settlement_oper_query").add(log);
                return rep(name, 0, "操作成功", "");
            }
        }
        return rep(name, -1, "交收单不存在", "");
    }

    /** Invoice and sender info: OPER_T 1 add, 2 modify, 3 delete. */
    private String oper(String name, String userId, String table, String idTag, Map<String, String> f, String[] tags,
                        String extraTag, String extraValue) {
        String op = f.getOrDefault("OPER_T", "");
        String id = f.getOrDefault(idTag, "");
        List<Element> recs = tables.get(table);
        if ("1".equals(op)) {
            Element rec = record(table, userId, "");
            for (String t : tags) {
                rec.appendChild(field(t, t.equals(idTag) ? String.valueOf(nextId++) : f.getOrDefault(t, "")));
            }
            if (extraTag != null) {
                rec.appendChild(field(extraTag, extraValue));
            }
            recs.add(rec);
            return rep(name, 0, "添加成功", "");
        }
        for (Element rec : owned(table, userId)) {
            if (text(rec, idTag).equals(id)) {
                if ("3".equals(op)) {
                    recs.remove(rec);
                    return rep(name, 0, "删除成功", "");
                }
                if ("2".equals(op)) {
                    for (String t : tags) {
                        if (!t.equals(idTag)) {
                            setText(rec, t, f.getOrDefault(t, ""));
                        }
                    }
                    return rep(name, 0, "修改成功", "");
                }
            }
        }
        return rep(name, -1, "记录不存在", "");
    }

    private String invoiceApply(String name, String userId, String table, String idTag, String idList) {
        int applied = 0;
        for (String id : (idList == null ? "" : idList).split(",")) {
            for (Element rec : owned(table, userId)) {
                if (text(rec, idTag).equals(id.trim())) {
                    if (rec.getElementsByTagName("FLAG").getLength() > 0) {
                        setText(rec, "FLAG", "1");
                    }
                    if (rec.getElementsByTagName("APP_TIME").getLength() > 0) {
                        setText(rec, "APP_TIME", today(new Date()));
                    }
                    applied++;
                }
            }
        }
        return applied == 0 ? rep(name, -1, "未选择记录", "") : rep(name, 0, "申请成功", "");
    }

    /** ProtocolResponseParser.parseInvoiceDetail: the invoice info and the sender it was applied with, and the sales of one need. */
    private String invoiceDetail(String name, String userId, String sid) {
        for (Element need : owned("need_invoicing_query", userId)) {
            if (!text(need, "SID").equals(sid)) {
                continue;
            }
            StringBuilder body = new StringBuilder(appliedWith.get(sid));
            List<Element> sales = owned("settlement_payment_query", userId);
            BigDecimal total = BigDecimal.ZERO;
            for (Element sale : sales) {
                total = total.add(new BigDecimal(text(sale, "PAYMENT")));
            }
            body.append(tag("TTLREC", String.valueOf(sales.size()))).append(tag("TOTAL_PAYMENT", money(total)))
                    .append(resultList(sales));
            return rep(name, 0, "", body.toString());
        }
        return rep(name, -1, "记录不存在", "");
    }

    private String invoiceAndSender(String userId, String invoiceId, String senderId) {
        StringBuilder body = new StringBuilder();
        for (Element info : owned("invoice_info_query", userId)) {
            if (text(info, "IN_ID").equals(invoiceId)) {
                body.append("<INVOICE_INFO>").append(inner(info)).append("</INVOICE_INFO>");
            }
        }
        for (Element sender : owned("sender_info_query", userId)) {
            if (text(sender, "SEN_ID").equals(senderId)) {
                body.append("<SEND_INFO>").append(inner(sender)).append("</SEND_INFO>");
            }
        }
        return body.toString();
    }

    /** The list queries: the user's records of the request's table that pass its filters, paged, with sums. */
    private String query(String name, String userId, Map<String, String> f) {
        List<Element> list = new ArrayList<>();
        for (Element rec : owned(name, userId)) {
            if (matches(rec, FILTERS.getOrDefault(name, ""), f)) {
                list.add(rec);
            }
        }
        if (name.equals("notice_list_query") && !f.getOrDefault("EFFECTIVE", "").isEmpty()) {
            long now = System.currentTimeMillis();
            list.removeIf(rec -> "1".equals(f.get("EFFECTIVE")) == Long.parseLong(text(rec, "EXPIRY_TIME")) < now);
        }
        Map<String, BigDecimal> sums = new LinkedHashMap<>();
        for (Element rec : list) {
            for (Element field : children(rec, null)) {
                try {
                    BigDecimal v = new BigDecimal(field.getTextContent());
                    String tag = field.getTagName();
                    if (tag.startsWith("S_") || tag.endsWith("_ID") || tag.endsWith("NO") || tag.endsWith("DATE")
                            || tag.endsWith("TIME")) {
                        continue;
                    }
                    sums.merge(tag.replace("_", "") + "_SUM", v, BigDecimal::add);
                } catch (NumberFormatException ignored) {
                    // text field
                }
            }
        }
        StringBuilder head = new StringBuilder(tag("TTLREC", String.valueOf(list.size())));
        head.append(tag("UT", String.valueOf(System.currentTimeMillis())));
        for (Map.Entry<String, BigDecimal> sum : sums.entrySet()) {
            head.append(tag(sum.getKey(), sum.getValue().toPlainString()));
        }
        return rep(name, 0, "", head + resultList(page(list, f)));
    }

    private boolean matches(Element rec, String spec, Map<String, String> f) {
        for (String filter : spec.split(";")) {
            if (filter.isEmpty()) {
                continue;
            }
            if (filter.contains("..")) {
                String[] range = filter.split(":");
                String[] ends = range[0].split("\\.\\.");
                String value = range[1].startsWith("@") ? rec.getAttribute(range[1].substring(1)) : text(rec, range[1]);
                if (!inRange(value, f.get(ends[0]), f.get(ends[1]))) {
                    return false;
                }
            } else if (filter.contains("~")) {
                String[] p = filter.split("~");
                String want = f.getOrDefault(p[0], "");
                if (!want.isEmpty() && !text(rec, p[1]).contains(want)) {
                    return false;
                }
            } else {
                String[] p = filter.split("=");
                String want = f.getOrDefault(p[0], "");
                String have = p[1].equals("#key") ? rec.getAttribute("key")
                        : p[1].startsWith("@") ? rec.getAttribute(p[1].substring(1)) : text(rec, p[1]);
                if (!want.isEmpty() && !want.equals(have)) {
                    return false;
                }
                if (p[1].equals("#key") && want.isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Dates compared as yyyyMMdd; a value of epoch milliseconds is taken at UTC+8. */
    private static boolean inRange(String value, String from, String to) {
        String day = day(value);
        String a = day(from);
        String b = day(to);
        return (a.isEmpty() || day.compareTo(a) >= 0) && (b.isEmpty() || day.compareTo(b) <= 0);
    }

    private static String day(String value) {
        if (value == null) {
            return "";
        }
        String digits = value.replaceAll("[^0-9]", "");
        if (digits.length() >= 12 && !digits.startsWith("20")) {
            return today(new Date(Long.parseLong(digits)));
        }
        return digits.length() >= 8 ? digits.substring(0, 8) : digits;
    }

    private static List<Element> page(List<Element> list, Map<String, String> f) {
        int start = parse(f.containsKey("STARTNUM") ? f.get("STARTNUM") : f.get("START_COUNT"), 1);
        int count = parse(f.containsKey("RECCNT") ? f.get("RECCNT") : f.get("PAGE_NUM"), list.size());
        int from = Math.max(0, start - 1);
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + Math.max(count, 0)));
    }

    private static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    // ---- binary packets ----

    private byte[] binary(byte[] body) {
        ByteBuffer in = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
        short type = in.getShort();
        byte[] path = new byte[in.get() & 0xff];
        in.get(path);
        long sign = in.getLong();
        Session s = session(new String(path, StandardCharsets.UTF_8), String.valueOf(sign));
        ByteBuffer out = ByteBuffer.allocate(8192).order(ByteOrder.LITTLE_ENDIAN);
        out.putShort((short) 0);
        if (type == 1) { // heartbeat -> ProtocolParser.parseHeartbeat
            if (s == null) {
                out.putLong(1004);
                return frame(out);
            }
            out.putLong(0);
            long now = System.currentTimeMillis();
            out.putLong(now);
            out.putLong(tables.get("notice_list_query").size());
            out.put((byte) (s.reports.isEmpty() ? 0 : 1));
            out.putLong(now);
            putText(out, market.getAttribute("STATUS_TEXT"));
            out.putInt(s.reports.size());
            for (int i = 0; i < s.reports.size(); i++) {
                out.putLong(s.reportIds.get(i)[0]);
                putText(out, s.reports.get(i)[0]);
                out.putLong(s.reportIds.get(i)[1]);
                out.putShort(Short.parseShort(s.reports.get(i)[1]));
                out.putShort((short) 1);
                out.putShort((short) 2);
            }
            s.reports.clear();
            s.reportIds.clear();
            out.put(Byte.parseByte(market.getAttribute("STATUS")));
            long newest = 0; // the newest notice: a higher one than before is news (V3HeartService)
            for (Element notice : tables.get("notice_list_query")) {
                newest = Math.max(newest, Long.parseLong(text(notice, "ID")));
            }
            out.putLong(newest);
            out.putLong(dataVersion);
            return frame(out);
        }
        if (s == null) {
            out.put((byte) 1);
            return frame(out);
        }
        if (type == 16) { // latest prices -> ProtocolResponseParser.parseBinaryQuotes
            short count = in.getShort();
            out.put((byte) 0);
            out.putLong(System.currentTimeMillis());
            List<Short> ids = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ids.add(in.getShort());
            }
            int at = out.position();
            out.put((byte) 0);
            int n = 0;
            for (Element listing : tables.get("ae_listing_query")) {
                short id = Short.parseShort(text(listing, "LISTING_ID"));
                if (!ids.isEmpty() && !ids.contains(id)) {
                    continue;
                }
                // the market moves: each answer takes the goods' price a step up or down
                String price = "PRICE_" + text(listing, "COMMODITY_ID");
                market.setAttribute(price, new BigDecimal(market.getAttribute(price))
                        .add(BigDecimal.valueOf(RANDOM.nextBoolean() ? 1 : -1)).toPlainString());
                out.putInt(id);
                out.put((byte) 0);
                out.putFloat(Float.parseFloat(market.getAttribute(price)));
                out.putInt(Integer.parseInt(text(listing, "NUM")));
                out.putLong(System.currentTimeMillis());
                n++;
            }
            out.put(at, (byte) n);
            return frame(out);
        }
        String listingId = String.valueOf(in.getShort());
        if (type == 17) { // vouchers per storage -> ProtocolResponseParser.parseBinaryEntries
            out.put((byte) 0);
            List<Element> storages = new ArrayList<>();
            for (Element storage : tables.get("storage_query")) {
                if (storage.getAttribute("key").equals(listingId)) {
                    storages.add(storage);
                }
            }
            out.put((byte) storages.size());
            for (Element storage : storages) {
                out.putInt(Integer.parseInt(text(storage, "S_ID")));
                out.putInt(Integer.parseInt(listingId));
                out.putInt(Integer.parseInt(storage.getAttribute("vouchers")));
            }
            return frame(out);
        }
        if (type == 18) { // day's remaining settlement amount -> ProtocolResponseParser.parseDayLeftAmount
            for (Element listing : tables.get("ae_listing_query")) {
                if (text(listing, "LISTING_ID").equals(listingId)) {
                    out.put((byte) 0);
                    out.putLong(Long.parseLong(text(listing, "NUM")));
                    return frame(out);
                }
            }
        }
        out.put((byte) 1);
        return frame(out);
    }

    private static byte[] frame(ByteBuffer out) {
        int length = out.position();
        out.putShort(0, (short) length);
        byte[] bytes = new byte[length];
        out.position(0);
        out.get(bytes);
        return bytes;
    }

    private static void putText(ByteBuffer out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.putShort((short) bytes.length);
        out.put(bytes);
    }

    // ---- state helpers ----

    private Session session(String userId, String sign) {
        if (userId == null || sign == null) {
            return null;
        }
        for (Session s : sessions.values()) {
            if (s.userId.equals(userId) && s.sign.equals(sign)) {
                return s;
            }
        }
        return null;
    }

    private List<Element> owned(String table, String userId) {
        List<Element> list = new ArrayList<>();
        for (Element rec : tables.getOrDefault(table, new ArrayList<>())) {
            String owner = rec.getAttribute("owner");
            if (owner.isEmpty() || owner.equals(userId)) {
                list.add(rec);
            }
        }
        return list;
    }

    private Element record(String table, String owner, String date) {
        Element rec = doc.createElement("REC");
        rec.setAttribute("owner", owner);
        rec.setAttribute("date", date);
        return rec;
    }

    private Element field(String tag, String value) {
        Element e = doc.createElement(tag);
        e.setTextContent(value);
        return e;
    }

    private String commodityName(String commodityId) {
        for (Element c : tables.get("commodity_query")) {
            if (text(c, "CO_I").equals(commodityId)) {
                return text(c, "CO_N");
            }
        }
        return commodityId;
    }

    private static BigDecimal num(Element e, String attribute) {
        String v = e.getAttribute(attribute);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static String text(Element rec, String tag) {
        NodeList list = rec.getElementsByTagName(tag);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent();
    }

    private static void setText(Element rec, String tag, String value) {
        NodeList list = rec.getElementsByTagName(tag);
        if (list.getLength() > 0) {
            list.item(0).setTextContent(value);
        }
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (tag == null || ((Element) n).getTagName().equals(tag))) {
                list.add((Element) n);
            }
        }
        return list;
    }

    // ---- XML out ----

    private static String rep(String name, long retcode, String message, String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><TPME version=\"1.0\"><REP name=\"" + escape(name)
                + "\" retcode=\"" + retcode + "\" message=\"" + escape(message) + "\">" + body + "</REP></TPME>";
    }

    private static String resultList(List<Element> recs) {
        StringBuilder sb = new StringBuilder("<RESULTLIST>");
        for (Element rec : recs) {
            sb.append("<REC>").append(inner(rec)).append("</REC>");
        }
        return sb.append("</RESULTLIST>").toString();
    }

    private static String inner(Element e) {
        StringBuilder sb = new StringBuilder();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element c = (Element) n;
                sb.append('<').append(c.getTagName()).append('>');
                if (children(c, null).isEmpty()) {
                    sb.append(escape(c.getTextContent()));
                } else {
                    sb.append(inner(c));
                }
                sb.append("</").append(c.getTagName()).append('>');
            }
        }
        return sb.toString();
    }

    private static String tag(String tag, String value) {
        return "<" + tag + ">" + escape(value == null ? "" : value) + "</" + tag + ">";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String today(Date date) {
        return format(date, "yyyyMMdd");
    }

    private static String format(Date date, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return f.format(date);
    }

    // ---- the protocol's crypto, from the shared member key ----

    private static byte[] md5(byte[] data) throws Exception {
        return MessageDigest.getInstance("MD5").digest(data);
    }

    private static byte[] aes(int mode, byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(md5(key), "AES"));
        return cipher.doFinal(data);
    }

    private String hash(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : md5((memberKey + text).getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
