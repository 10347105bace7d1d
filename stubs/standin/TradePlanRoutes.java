/*
 * Stand-in for the maker's trade-plan endpoints of the REST servers (com.belromex.library.provider.TradePlanApi):
 * the plans of tradeplans.json (one per live room) with their orders (open until a close price is set) and daily
 * profit points, dated from today. It answers a room's latest plan, a plan's orders (all, or open only: the
 * positions still to close, findCloseListByPage) a page at a time (all of them, or one teacher's), its count of open
 * orders, its profit tendency over the last days asked for, the plan list ranked by total return, a room's orders
 * opened since a time (unread) and a room's plan teachers (the active plan of the home).
 */
package standin;

import static standin.UserRoutes.checked;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class TradePlanRoutes {

    private static final long DAY = 24L * 3600 * 1000;

    private static final List<JsonObject> plans = new ArrayList<>();

    private TradePlanRoutes() {
    }

    static synchronized void register(RestServer server) {
        load();
        server.route("/api/1/plan/android/findLatestPlan.json", r -> checked(r, TradePlanRoutes::latestPlan));
        server.route("/api/1/plan/android/findPlanList.json", r -> checked(r, TradePlanRoutes::planList));
        server.route("/api/1/strategy/android/findList.json", r -> checked(r, req -> orders(req, false)));
        server.route("/api/1/strategy/android/findCloseListByPage.json", r -> checked(r, req -> orders(req, true)));
        server.route("/api/1/strategy/android/countOpen.json", r -> checked(r, TradePlanRoutes::countOpen));
        server.route("/api/1/strategy/android/findStrategyChartData.json", r -> checked(r, TradePlanRoutes::profile));
        server.route("/api/1/strategy/android/findUnReadCount.json", r -> checked(r, TradePlanRoutes::unread));
        server.route("/api/1/strategy/android/findAuthorUsernamesByRoomId.json", r -> checked(r, TradePlanRoutes::teachers));
    }

    private static void load() {
        if (!plans.isEmpty()) {
            return;
        }
        try (Reader reader = new InputStreamReader(TradePlanRoutes.class.getResourceAsStream("tradeplans.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = new JsonParser().parse(reader).getAsJsonObject();
            for (JsonElement plan : seed.getAsJsonArray("plans")) {
                plans.add(plan.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Midnight today, in milliseconds, less the given days. */
    private static long daysAgo(double days) {
        long today = LocalDate.now(ZoneId.systemDefault()).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return today - (long) (days * DAY) + 10 * 3600 * 1000L;
    }

    private static JsonObject planByRoom(String roomId) {
        for (JsonObject plan : plans) {
            if (plan.get("roomId").getAsString().equals(roomId)) {
                return plan;
            }
        }
        return null;
    }

    private static JsonObject planByCode(String code) {
        for (JsonObject plan : plans) {
            if (plan.get("code").getAsString().equals(code)) {
                return plan;
            }
        }
        return null;
    }

    private static String error(String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.addProperty("errMsg", msg);
        result.addProperty("msg", msg);
        return result.toString();
    }

    private static JsonObject summary(JsonObject plan) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"code", "name", "anchorNickname", "anchorImageUrl", "recentDays",
                "totalPositionRateOfReturn", "upPeriodTotalPositionRateOfReturn", "joinUserNumber", "roomId"}) {
            data.add(key, plan.get(key));
        }
        data.addProperty("alreadyRunDays", plan.get("startedDaysAgo").getAsInt());
        data.addProperty("imageUrl", plan.get("anchorImageUrl").getAsString());
        return data;
    }

    private static String latestPlan(RestServer.Request request) {
        JsonObject plan = planByRoom(String.valueOf(request.param("roomId")));
        if (plan == null) {
            return error("该直播间暂无交易计划");
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.add("data", summary(plan));
        return result.toString();
    }

    private static String planList(RestServer.Request request) {
        List<JsonObject> ranked = new ArrayList<>(plans);
        ranked.sort(Comparator.comparingDouble((JsonObject p) -> p.get("totalPositionRateOfReturn").getAsDouble()).reversed());
        JsonArray data = new JsonArray();
        ranked.forEach(p -> data.add(summary(p)));
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.add("data", data);
        return result.toString();
    }

    /** The plan's orders as the app reads them: open ones (newest first), then (unless openOnly) closed ones by close time. */
    private static List<JsonObject> ordersOf(JsonObject plan, boolean openOnly) {
        List<JsonObject> open = new ArrayList<>();
        List<JsonObject> closed = new ArrayList<>();
        for (JsonElement element : plan.getAsJsonArray("orders")) {
            JsonObject seed = element.getAsJsonObject();
            JsonObject order = new JsonObject();
            for (String key : new String[]{"tradingVarieties", "tradingVarietiesName", "direction", "position",
                    "createTradingPrice", "targetProfitPoint", "targetLosePoint", "remark"}) {
                order.add(key, seed.get(key));
            }
            order.addProperty("authorNickName", plan.get("anchorNickname").getAsString());
            order.addProperty("authorUsername", plan.get("anchorUsername").getAsString());
            order.addProperty("authorImageUrl", plan.get("anchorImageUrl").getAsString());
            order.addProperty("openTime", daysAgo(seed.get("openedDaysAgo").getAsDouble()));
            if (seed.has("sellTradingPrice")) {
                double open_ = seed.get("createTradingPrice").getAsDouble();
                double close = seed.get("sellTradingPrice").getAsDouble();
                double gain = seed.get("direction").getAsInt() == 1 ? close - open_ : open_ - close;
                order.addProperty("sellTradingPrice", close);
                order.addProperty("closeTime", daysAgo(seed.get("closedDaysAgo").getAsDouble()));
                // the return on the position, in percent of the opening price
                order.addProperty("positionRateOfReturn", Math.round(gain / open_ * 10000 * seed.get("position").getAsInt() / 100.0) / 100.0);
                closed.add(order);
            } else {
                order.addProperty("sellTradingPrice", 0);
                order.addProperty("positionRateOfReturn", 0);
                open.add(order);
            }
        }
        open.sort(Comparator.comparingLong((JsonObject o) -> o.get("openTime").getAsLong()).reversed());
        closed.sort(Comparator.comparingLong((JsonObject o) -> o.get("closeTime").getAsLong()).reversed());
        List<JsonObject> all = new ArrayList<>(open);
        if (!openOnly) {
            all.addAll(closed);
        }
        return all;
    }

    private static int intParam(RestServer.Request request, String name, int absent) {
        String value = request.param(name);
        try {
            return value == null ? absent : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return absent;
        }
    }

    private static String orders(RestServer.Request request, boolean openOnly) {
        JsonObject plan = planByCode(String.valueOf(request.param("planCode")));
        if (plan == null) {
            return error("交易计划不存在");
        }
        List<JsonObject> all = ordersOf(plan, openOnly);
        // one teacher's orders of the plan (bossUsername: the teacher's account)
        String boss = request.param("bossUsername");
        if (boss != null && !boss.isEmpty()) {
            all.removeIf(order -> !boss.equals(order.get("authorUsername").getAsString()));
        }
        int page = Math.max(1, intParam(request, "pageNo", 1));
        int size = Math.max(1, intParam(request, "pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", all.size());
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.add("data", data);
        return result.toString();
    }

    private static String countOpen(RestServer.Request request) {
        JsonObject plan = planByCode(String.valueOf(request.param("planCode")));
        if (plan == null) {
            return error("交易计划不存在");
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.addProperty("data", ordersOf(plan, true).size());
        return result.toString();
    }

    /** The daily profit points of the last "week" days (the newest point is today's). */
    private static String profile(RestServer.Request request) {
        JsonObject plan = planByCode(String.valueOf(request.param("planCode")));
        if (plan == null) {
            return error("交易计划不存在");
        }
        JsonArray points = plan.getAsJsonArray("profile");
        int days = Math.max(1, intParam(request, "week", points.size()));
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, points.size() - days); i < points.size(); i++) {
            JsonObject point = new JsonObject();
            point.addProperty("date", daysAgo(points.size() - 1 - i));
            point.add("positionRateOfReturn", points.get(i));
            data.add(point);
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.add("data", data);
        return result.toString();
    }

    private static String unread(RestServer.Request request) {
        JsonObject plan = planByRoom(String.valueOf(request.param("roomId")));
        long since = Long.parseLong(request.param("dateTime") == null ? "0" : request.param("dateTime"));
        int count = 0;
        if (plan != null) {
            for (JsonObject order : ordersOf(plan, false)) {
                if (order.get("openTime").getAsLong() > since) {
                    count++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("currentTime", System.currentTimeMillis());
        data.addProperty("unReadCount", count);
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.add("data", data);
        return result.toString();
    }

    /** findAuthorUsernamesByRoomId (HomeActivePlanInfo): the teachers of the room's plan (none without a plan). */
    private static String teachers(RestServer.Request request) {
        JsonObject plan = planByRoom(String.valueOf(request.param("roomId")));
        JsonArray teachers = new JsonArray();
        if (plan != null) {
            JsonObject teacher = new JsonObject();
            teacher.add("authorImageUrl", plan.get("anchorImageUrl"));
            teacher.add("authorNickName", plan.get("anchorNickname"));
            teacher.add("authorUsername", plan.get("anchorUsername"));
            // the account whose orders the plan screen lists for this teacher
            teacher.add("bossUsername", plan.get("anchorUsername"));
            teacher.add("motto", plan.get("anchorMotto"));
            teacher.add("totalPositionRateOfReturn", plan.get("totalPositionRateOfReturn"));
            teacher.add("recentDays", plan.get("recentDays"));
            teacher.add("roomTitle", plan.get("name"));
            teachers.add(teacher);
        }
        JsonObject result = new JsonObject();
        result.add("strategyAuthorDomains", teachers);
        return result.toString();
    }
}
