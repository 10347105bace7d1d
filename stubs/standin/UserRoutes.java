/*
 * Stand-in for the maker's user endpoints of the REST servers (core of the REST stand-in, on RestServer): the user
 * accounts of users.json (login by name or mobile and password, or by a platform identity, identified afterwards by
 * the token that the app's interceptor adds), their home tags, and the daily-active record.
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
        server.route("/api/1/user/android/login", UserRoutes::login);
        server.route("/api/1/user/", UserRoutes::userByPath);
        server.route("/jry-device/ajax/device/getUserByToken", UserRoutes::userByToken);
        server.route("/sso/ajax/needLogout", UserRoutes::needLogout);
        server.route("/sso/authentications/open", UserRoutes::ssoLogin);
    }

    /** The accounts of users.json as it gives them (those added or changed since are gone), no device active yet. */
    static void load() {
        try (InputStream in = UserRoutes.class.getResourceAsStream("/standin/users.json")) {
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (usersByToken) {
                usersByToken.clear();
                for (JsonElement e : seed.getAsJsonArray("users")) {
                    usersByToken.put(e.getAsJsonObject().get("token").getAsString(), e.getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        synchronized (activeDevices) {
            activeDevices.clear();
        }
    }

    /** The accounts by token (MeRoutes adds and changes accounts here). */
    static Map<String, JsonObject> users() {
        return usersByToken;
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

    /** Refuses (400) a request that lacks a common parameter, else answers it. */
    static String checked(RestServer.Request request, RestServer.Handler handler) throws IOException {
        String missing = missingCommonParameter(request);
        if (missing != null) {
            throw new RestServer.Refused(400, "{\"code\":400,\"msg\":\"missing " + missing + "\"}");
        }
        return handler.handle(request);
    }

    /** The named parameter as a number, "absent" when it is missing or empty. */
    static long longParam(RestServer.Request request, String name, long absent) {
        String value = request.param(name);
        return value == null || value.isEmpty() ? absent : Long.parseLong(value);
    }

    /** The user with this token, or null. */
    static JsonObject userWithToken(String token) {
        return token == null ? null : usersByToken.get(token);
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

    static JsonObject userJson(JsonObject user) {
        JsonObject json = new JsonObject();
        for (String key : new String[]{"username", "nickname", "imgUrl", "userType", "cusId", "cusUniqueId", "serverId"}) {
            json.add(key, user.get(key));
        }
        json.addProperty("hasPhone", !user.get("mobile").getAsString().isEmpty());
        return json;
    }

    /** A login answer: the token, the user and the user's trade accounts (multiAccs; none when the seed has none). */
    static JsonObject loginAnswer(JsonObject result, JsonObject user) {
        result.addProperty("token", user.get("token").getAsString());
        result.add("user", userJson(user));
        if (user.has("multiAccs")) {
            result.add("multiAccs", new JsonParser().parse(user.get("multiAccs").toString()));
        }
        return result;
    }

    /** MasApi.login (LoginInfoResult): by user name or mobile, password and the user's server. */
    private static String login(RestServer.Request request) {
        String missing = missingCommonParameter(request);
        if (missing != null) {
            return error(400, "缺少参数 " + missing);
        }
        String loginStr = request.param("loginStr");
        JsonObject result = new JsonObject();
        for (JsonObject user : usersByToken.values()) {
            boolean named = user.get("username").getAsString().equals(loginStr)
                    || user.get("mobile").getAsString().equals(loginStr) && !user.get("mobile").getAsString().isEmpty();
            if (named && user.get("serverId").getAsString().equals(request.param("serverId"))
                    && user.get("password").getAsString().equals(request.param("password"))) {
                result.addProperty("code", 0);
                result.addProperty("success", true);
                return loginAnswer(result, user).toString();
            }
        }
        result.addProperty("code", 1);
        result.addProperty("success", false);
        result.addProperty("msg", "用户名或密码错误");
        return result.toString();
    }

    /**
     * MasApi.getUserInfoByTk, GET api/1/user/{channel}/get/user (LoginInfoResult) for the token's user;
     * MasApi.getHomeUserFrontTag, GET api/1/user/{channel}/usertype (HomeUserTag): the token's user's "frontTag" of
     * the seed, none for a visitor or a user without one.
     */
    private static String userByPath(RestServer.Request request) throws IOException {
        if (request.path.endsWith("/usertype")) {
            return checked(request, r -> {
                JsonObject user = user(r);
                JsonObject result = new JsonObject();
                if (user != null && user.has("frontTag")) {
                    JsonObject tag = new JsonObject();
                    tag.add("frontTag", user.get("frontTag"));
                    result.add("tag", tag);
                }
                return result.toString();
            });
        }
        if (!request.path.endsWith("/get/user")) {
            return null;
        }
        String missing = missingCommonParameter(request);
        if (missing != null) {
            return error(400, "缺少参数 " + missing);
        }
        JsonObject user = user(request);
        if (user == null) {
            return error(401, "未登录");
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.addProperty("success", true);
        return loginAnswer(result, user).toString();
    }

    /** JryApi.getUserByToken (Result of LoginResult). */
    private static String userByToken(RestServer.Request request) {
        JsonObject user = user(request);
        JsonObject result = new JsonObject();
        result.addProperty("success", user != null);
        if (user == null) {
            result.addProperty("msg", "未登录");
            return result.toString();
        }
        JsonObject login = new JsonObject();
        login.addProperty("success", true);
        login.addProperty("token", user.get("token").getAsString());
        login.add("user", userJson(user));
        result.add("datas", login);
        return result.toString();
    }

    /**
     * WwwApi.ssoLogin (LoginResult; a JSON body, where the interceptor puts appId): the account of the posted platform
     * identity (authentication's platform and openId; a guest's openId is its encoded device id), made on first use
     * as MeRoutes makes an account, with the posted nickname and serverId.
     */
    private static String ssoLogin(RestServer.Request request) throws IOException {
        JsonObject body = new JsonParser().parse(request.body).getAsJsonObject();
        if (body.has("appId")) {
            request.params.putIfAbsent("appId", body.get("appId").getAsString());
        }
        return checked(request, r -> {
            JsonObject identity = body.getAsJsonObject("authentication");
            String platform = identity.get("platform").getAsString();
            String openId = identity.has("openId") ? identity.get("openId").getAsString() : "";
            JsonObject result = new JsonObject();
            result.addProperty("success", !openId.isEmpty());
            if (openId.isEmpty()) {
                result.addProperty("msg", "授权失败");
                return result.toString();
            }
            JsonObject user = null;
            synchronized (usersByToken) {
                for (JsonObject u : usersByToken.values()) {
                    if (u.has("openId") && u.get("platform").getAsString().equals(platform) && u.get("openId").getAsString().equals(openId)) {
                        user = u;
                    }
                }
                if (user == null) {
                    user = MeRoutes.newUser(platform.toLowerCase() + (20000 + usersByToken.size()),
                            body.get("nickname").getAsString(), "", null, body.get("serverId").getAsInt());
                    user.addProperty("platform", platform);
                    user.addProperty("openId", openId);
                }
            }
            result.addProperty("token", user.get("token").getAsString());
            result.add("user", userJson(user));
            return result.toString();
        });
    }

    /** WwwApi.needLogout (CheckUserResult): the named user's session is over when the token is not theirs. */
    private static String needLogout(RestServer.Request request) {
        JsonObject user = user(request);
        JsonObject result = new JsonObject();
        result.addProperty("needLogout", user == null
                || !user.get("username").getAsString().equals(request.param("username")));
        return result.toString();
    }
}
