/*
 * Stand-in for the maker's user endpoints of the REST servers (core of the REST stand-in, on RestServer): the user
 * accounts of users.json, identified by the token that the app's interceptor adds, and the daily-active record.
 * Every request must carry the interceptor's common parameters (appId, versionId, deviceId); a request without them
 * is refused with 400, a token that is no user's with 401.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class UserRoutes {

    private static final Map<String, JsonObject> usersByToken = new LinkedHashMap<>();
    private static final Set<String> activeDevices = new HashSet<>();

    private UserRoutes() {
    }

    static void register(RestServer server) {
        load();
        server.route("/api/1/open/user/info", UserRoutes::userInfo);
        server.route("/api/1/user/android/dau", UserRoutes::dau);
    }

    private static void load() {
        try (InputStream in = UserRoutes.class.getResourceAsStream("/standin/users.json")) {
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : seed.getAsJsonArray("users")) {
                usersByToken.put(e.getAsJsonObject().get("token").getAsString(), e.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The common parameters the app's interceptor adds to every request; null when one is missing. */
    static String missingCommonParameter(RestServer.Request request) {
        for (String name : new String[]{"appId", "versionId", "deviceId"}) {
            String value = request.param(name);
            if (value == null || value.isEmpty()) {
                return name;
            }
        }
        return null;
    }

    /** The user whose token the request carries, or null. */
    static JsonObject user(RestServer.Request request) {
        String token = request.param("token");
        return token == null ? null : usersByToken.get(token);
    }

    private static String error(int code, String msg) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("msg", msg);
        throw new RestServer.Refused(code, error.toString());
    }

    /** OpenApi.queryUserInfo: the masked mobile of the named user, for that user's own token only. */
    private static String userInfo(RestServer.Request request) {
        String missing = missingCommonParameter(request);
        if (missing != null) {
            return error(400, "缺少参数 " + missing);
        }
        JsonObject user = user(request);
        if (user == null || !user.get("username").getAsString().equals(request.param("username"))
                || !user.get("serverName").getAsString().equalsIgnoreCase(request.param("serverName"))) {
            return error(401, "未登录");
        }
        String mobile = user.get("mobile").getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("mobileMask", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : "");
        return result.toString();
    }

    /** MasApi.sendDau: records the device as active today. */
    private static String dau(RestServer.Request request) {
        String missing = missingCommonParameter(request);
        if (missing != null) {
            return error(400, "缺少参数 " + missing);
        }
        boolean first;
        synchronized (activeDevices) {
            first = activeDevices.add(LocalDate.now() + "/" + request.param("serverId") + "/" + request.param("deviceId"));
        }
        JsonObject result = new JsonObject();
        result.addProperty("first", first);
        return result.toString();
    }
}
