/*
 * Stand-in for the maker's home-tab endpoints of the REST servers (on RestServer): the message tabs, important events,
 * market information and diurnal information, firing deliveries, investment tabs with their locked articles and the
 * unlock by password, the price alerts (warnings) per device and category, the home top info (splash image), and the
 * special columns ("baijia": teachers' articles, newest first a page at a time, the teachers and their follows), the
 * home tab's buttons and the important events of its banner.
 * Content comes from home.json; the alerts and the unlocked articles are state kept per device and user.
 * Every request must carry the interceptor's common parameters (appId, versionId, deviceId), else 400.
 */
package standin;

import static standin.UserRoutes.longParam;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HomeRoutes {

    /** Events per page of the event lists. */
    static final int PAGE_SIZE = 5;

    private static JsonObject seed;
    /** Price alerts by id. */
    private static final Map<Long, JsonObject> warnings = new LinkedHashMap<>();
    private static long nextWarningId = 1;
    /** The column channels each user (by username) follows. */
    private static final Map<String, Set<Integer>> follows = new HashMap<>();

    private HomeRoutes() {
    }

    static void register(RestServer server) {
        load();
        server.route("/api/1/content/android/listAppColumns", r -> checked(r, HomeRoutes::messageTabs));
        server.route("/api/1/content/android/aggregate/list", r -> checked(r, q -> events(q, "importantEvents")));
        server.route("/api/1/content/android/aggregate/marketinformation", r -> checked(r, q -> events(q, "marketInformation")));
        server.route("/api/1/content/android/aggregate/diurnalInformation", r -> checked(r, q -> events(q, "marketInformation")));
        server.route("/api/1/content/android/aggregate/listConsult", r -> checked(r, HomeRoutes::firingDeliveries));
        server.route("/api/1/investment/articleTabs", r -> checked(r, HomeRoutes::investmentTabs));
        server.route("/api/1/investment/articles/", r -> checked(r, HomeRoutes::unlock));
        server.route("/api/1/home/page/android/info", r -> checked(r, HomeRoutes::homeTopInfo));
        server.route("/warnings", r -> checked(r, HomeRoutes::warnings));
        server.route("/jry-cms/baijia/articleContents.do", r -> checked(r, HomeRoutes::columns));
        server.route("/jry-cms/baijia/all/baijia.do", r -> checked(r, HomeRoutes::teachers));
        server.route("/jry-cms/baijia/guanzhu.do", r -> checked(r, HomeRoutes::follow));
    }

    /** The seed (read once), no alert and no follow yet. */
    static synchronized void load() {
        warnings.clear();
        follows.clear();
        if (seed != null) {
            return;
        }
        try (InputStream in = HomeRoutes.class.getResourceAsStream("/standin/home.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String checked(RestServer.Request request, RestServer.Handler handler) throws IOException {
        // a JSON body carries the appId the interceptor merges into it
        if ("appId".equals(UserRoutes.missingCommonParameter(request)) && request.body.trim().startsWith("{")
                && new JsonParser().parse(request.body).getAsJsonObject().has("appId")) {
            request.params.put("appId", new JsonParser().parse(request.body).getAsJsonObject().get("appId").getAsString());
        }
        return UserRoutes.checked(request, handler);
    }

    private static String messageTabs(RestServer.Request request) {
        return seed.getAsJsonArray("messageTabs").toString();
    }

    /** The newest events published before "time" (all when absent), newest first, one page. */
    private static String events(RestServer.Request request, String list) {
        long before = longParam(request, "time", Long.MAX_VALUE);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("publishTimeMs").getAsLong() < before) {
                items.add(e.getAsJsonObject());
            }
        }
        items.sort(Comparator.comparingLong((JsonObject o) -> o.get("publishTimeMs").getAsLong()).reversed());
        JsonArray page = new JsonArray();
        items.stream().limit(PAGE_SIZE).forEach(page::add);
        return page.toString();
    }

    /** Deliveries older than "time" when backward is 1, newer otherwise; all when no time. Newest first. */
    private static String firingDeliveries(RestServer.Request request) {
        String time = request.param("time");
        boolean backward = "1".equals(request.param("backward"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("firingDeliveries")) {
            long published = e.getAsJsonObject().get("publishTimeMs").getAsLong();
            if (time == null || time.isEmpty()
                    || (backward ? published < Long.parseLong(time) : published > Long.parseLong(time))) {
                items.add(e.getAsJsonObject());
            }
        }
        items.sort(Comparator.comparingLong((JsonObject o) -> o.get("publishTimeMs").getAsLong()).reversed());
        JsonArray page = new JsonArray();
        items.stream().limit(PAGE_SIZE).forEach(page::add);
        return page.toString();
    }

    /** The tabs with their articles; an article with a password is locked, and the password stays here. */
    private static String investmentTabs(RestServer.Request request) {
        JsonArray tabs = new JsonArray();
        for (JsonElement t : seed.getAsJsonArray("investmentTabs")) {
            JsonObject tab = new JsonObject();
            tab.addProperty("name", t.getAsJsonObject().get("name").getAsString());
            JsonArray articles = new JsonArray();
            for (JsonElement a : t.getAsJsonObject().getAsJsonArray("articles")) {
                JsonObject article = copy(a.getAsJsonObject());
                String password = article.remove("password").getAsString();
                article.addProperty("locked", !password.isEmpty());
                articles.add(article);
            }
            tab.add("articles", articles);
            tabs.add(tab);
        }
        JsonObject result = new JsonObject();
        result.add("tabs", tabs);
        return result.toString();
    }

    /** articles/{id}/unlock?password=: successful only with the article's own password. */
    private static String unlock(RestServer.Request request) {
        String[] parts = request.path.split("/");
        if (parts.length < 6 || !"unlock".equals(parts[parts.length - 1])) {
            return null;
        }
        long id = Long.parseLong(parts[parts.length - 2]);
        JsonObject article = article(id);
        if (article == null) {
            return null;
        }
        String password = request.param("password");
        JsonObject result = new JsonObject();
        result.addProperty("code", 200);
        result.addProperty("successful", password != null && password.equals(article.get("password").getAsString()));
        return result.toString();
    }

    private static JsonObject article(long id) {
        for (JsonElement t : seed.getAsJsonArray("investmentTabs")) {
            for (JsonElement a : t.getAsJsonObject().getAsJsonArray("articles")) {
                if (a.getAsJsonObject().get("id").getAsLong() == id) {
                    return a.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String homeTopInfo(RestServer.Request request) {
        JsonObject image = new JsonObject();
        image.addProperty("img", "http://" + request.headers.getOrDefault("host", "127.0.0.1")
                + seed.get("splashImage").getAsString());
        JsonObject data = new JsonObject();
        data.add("bootingImgMap", image);
        JsonObject result = new JsonObject();
        result.add("data", data);
        return result.toString();
    }

    /**
     * GET warnings?deviceId&sid: the device's alerts of the category; POST warnings {sid, priceNow, priceTarget,
     * deviceId}: a new open alert, refused (409) when the device has one at that price already; PATCH warnings/{id}
     * {priceTarget} or {isOpen}: the changed alert; DELETE warnings/{id}?deviceId: removes it.
     */
    private static synchronized String warnings(RestServer.Request request) {
        String[] parts = request.path.split("/");
        Long id = parts.length > 2 ? Long.valueOf(parts[2]) : null;
        switch (request.method) {
            case "GET": {
                String deviceId = request.param("deviceId");
                String sid = request.param("sid");
                JsonArray list = new JsonArray();
                for (JsonObject w : warnings.values()) {
                    if (w.get("deviceId").getAsString().equals(deviceId) && w.get("categoryId").getAsString().equals(sid)) {
                        list.add(w);
                    }
                }
                return list.toString();
            }
            case "POST": {
                JsonObject body = new JsonParser().parse(request.body).getAsJsonObject();
                String deviceId = body.get("deviceId").getAsString();
                String sid = body.get("sid").getAsString();
                double target = body.get("priceTarget").getAsDouble();
                for (JsonObject w : warnings.values()) {
                    if (w.get("deviceId").getAsString().equals(deviceId) && w.get("categoryId").getAsString().equals(sid)
                            && w.get("priceTarget").getAsDouble() == target) {
                        throw new RestServer.Refused(409, "{\"code\":409,\"msg\":\"exists\"}");
                    }
                }
                JsonObject warning = new JsonObject();
                warning.addProperty("id", nextWarningId++);
                warning.addProperty("priceTarget", target);
                warning.addProperty("priceNow", body.get("priceNow").getAsDouble());
                warning.addProperty("deviceId", deviceId);
                warning.addProperty("categoryId", sid);
                warning.addProperty("isOpen", true);
                warning.addProperty("updateTime", System.currentTimeMillis());
                warnings.put(warning.get("id").getAsLong(), warning);
                return warning.toString();
            }
            case "PATCH": {
                JsonObject warning = id == null ? null : warnings.get(id);
                if (warning == null) {
                    throw new RestServer.Refused(404, "{\"code\":404,\"msg\":\"not exist\"}");
                }
                JsonObject body = new JsonParser().parse(request.body).getAsJsonObject();
                if (body.has("priceTarget")) {
                    warning.addProperty("priceTarget", body.get("priceTarget").getAsDouble());
                }
                if (body.has("isOpen")) {
                    warning.addProperty("isOpen", body.get("isOpen").getAsBoolean());
                }
                if (body.has("priceNow")) {
                    warning.addProperty("priceNow", body.get("priceNow").getAsDouble());
                }
                warning.addProperty("updateTime", System.currentTimeMillis());
                return warning.toString();
            }
            case "DELETE": {
                if (id == null || warnings.remove(id) == null) {
                    throw new RestServer.Refused(404, "{\"code\":404,\"msg\":\"not exist\"}");
                }
                return "";
            }
            default:
                return null;
        }
    }

    private static JsonObject teacher(int channelId) {
        for (JsonElement t : seed.getAsJsonObject("baijia").getAsJsonArray("teachers")) {
            if (t.getAsJsonObject().get("channelId").getAsInt() == channelId) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** articleContents.do?minId&limit: the newest columns (all when minId is 0, else those before it), with their teacher. */
    private static String columns(RestServer.Request request) {
        long minId = longParam(request, "minId", 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonObject("baijia").getAsJsonArray("contents")) {
            if (minId == 0 || e.getAsJsonObject().get("contentId").getAsLong() < minId) {
                JsonObject content = copy(e.getAsJsonObject());
                JsonObject teacher = teacher(content.get("channelId").getAsInt());
                content.add("channelName", teacher.get("channelName"));
                content.add("channelTitle", teacher.get("title"));
                items.add(content);
            }
        }
        items.sort(Comparator.comparingLong((JsonObject o) -> o.get("contentId").getAsLong()).reversed());
        JsonArray contents = new JsonArray();
        items.stream().limit(longParam(request, "limit", 10)).forEach(contents::add);
        JsonObject datas = new JsonObject();
        datas.add("contents", contents);
        JsonObject result = new JsonObject();
        result.add("datas", datas);
        return result.toString();
    }

    /** baijia.do: the teachers with their fans (followers added) and whether the user follows each. */
    private static synchronized String teachers(RestServer.Request request) {
        JsonObject user = UserRoutes.user(request);
        Set<Integer> followed = user == null ? Collections.<Integer>emptySet()
                : follows.getOrDefault(user.get("username").getAsString(), Collections.<Integer>emptySet());
        JsonArray list = new JsonArray();
        for (JsonElement t : seed.getAsJsonObject("baijia").getAsJsonArray("teachers")) {
            JsonObject teacher = copy(t.getAsJsonObject());
            int channelId = teacher.get("channelId").getAsInt();
            long fans = follows.values().stream().filter(set -> set.contains(channelId)).count();
            teacher.addProperty("fans", teacher.get("fans").getAsInt() + fans);
            teacher.addProperty("followed", followed.contains(channelId));
            list.add(teacher);
        }
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        JsonObject result = new JsonObject();
        result.add("datas", datas);
        return result.toString();
    }

    /** guanzhu.do?channelId&isGuanZhu: the signed-in user follows or leaves a teacher. */
    private static synchronized String follow(RestServer.Request request) {
        JsonObject user = UserRoutes.user(request);
        if (user == null) {
            throw new RestServer.Refused(401, "{\"code\":401,\"msg\":\"未登录\"}");
        }
        int channelId = Integer.parseInt(request.param("channelId"));
        if (teacher(channelId) == null) {
            return null;
        }
        Set<Integer> set = follows.computeIfAbsent(user.get("username").getAsString(), k -> new HashSet<>());
        if (Boolean.parseBoolean(request.param("isGuanZhu"))) {
            set.add(channelId);
        } else {
            set.remove(channelId);
        }
        return "{\"success\":true}";
    }

    /** The alerts the stand-in keeps (for the tests). */
    public static synchronized List<JsonObject> warningsOf(String deviceId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : warnings.values()) {
            if (w.get("deviceId").getAsString().equals(deviceId)) {
                list.add(copy(w));
            }
        }
        return list;
    }

    private static JsonObject copy(JsonObject object) {
        return new JsonParser().parse(object.toString()).getAsJsonObject();
    }
}
