/*
 * Stand-in for the maker's account endpoints of the REST servers (Me tab and its screens): SMS verification codes
 * (fast login, register, reset password, bind phone), fast login by mobile and code, registration, password reset,
 * phone binding and nickname change, on the accounts UserRoutes keeps. No SMS leaves the machine: a code is kept per
 * mobile number (and printed), and lastCode gives it to whoever plays the phone.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class MeRoutes {

    private static final Map<String, String> codesByMobile = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private MeRoutes() {
    }

    static void register(RestServer server) {
        server.route("/api/1/user/android/verificationCode", r -> sendCode(r.param("phoneNumber")));
        server.route("/jry-device/ajax/verificationCode", r -> sendCode(r.param("phoneNumber")));
        server.route("/jry-device/ajax/user/verificationCode", r -> sendCode(r.param("phoneNumber")));
        server.route("/jry-device/verificationCodes", r -> sendCode(r.param("phoneNumber")));
        server.route("/api/1/user/android/authentication", MeRoutes::fastLogin);
        server.route("/jry-device/ajax/register", MeRoutes::register);
        server.route("/jry-device/ajax/user/resetPassword", MeRoutes::resetPassword);
        server.route("/jry-device/ajax/user/bindPhonePassword", MeRoutes::bindPhone);
        server.route("/api/1/user/android/update/user", MeRoutes::updateUser);
        server.route("/api/1/user/android/defstatus", MeRoutes::switchBusiness);
    }

    /** No code sent yet. */
    static void reset() {
        codesByMobile.clear();
    }

    /** The last code sent to this mobile number, or null. */
    public static String lastCode(String mobile) {
        return codesByMobile.get(mobile);
    }

    private static JsonObject result(boolean success, String msg) {
        JsonObject result = new JsonObject();
        result.addProperty("success", success);
        result.addProperty("code", success ? 0 : 1);
        if (msg != null) {
            result.addProperty("msg", msg);
        }
        return result;
    }

    private static String sendCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return result(false, "手机号格式不正确").toString();
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codesByMobile.put(mobile, code);
        System.out.println("[stand-in SMS] " + mobile + ": " + code);
        return result(true, null).toString();
    }

    /** True once for the code last sent to the mobile number; the code is then used up. */
    private static boolean useCode(String mobile, String code) {
        return mobile != null && code != null && codesByMobile.remove(mobile, code);
    }

    private static JsonObject userWithMobile(String mobile) {
        for (JsonObject user : UserRoutes.users().values()) {
            if (user.get("mobile").getAsString().equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject newUser(String mobile, String password, int serverId) {
        return newUser("u" + mobile, "用户" + mobile.substring(7), mobile, password, serverId);
    }

    /** A new account (no trade accounts), kept by UserRoutes under a new token. */
    static JsonObject newUser(String username, String nickname, String mobile, String password, int serverId) {
        JsonObject user = new JsonObject();
        String token = "tk-" + UUID.randomUUID();
        user.addProperty("username", username);
        user.addProperty("password", password == null ? "" : password);
        user.addProperty("nickname", nickname);
        user.addProperty("token", token);
        user.addProperty("serverName", serverId == 3 ? "YG" : "TT");
        user.addProperty("mobile", mobile);
        user.addProperty("serverId", serverId);
        user.addProperty("userType", 1);
        user.addProperty("cusId", 20000 + UserRoutes.users().size());
        user.addProperty("cusUniqueId", "C" + (20000 + UserRoutes.users().size()));
        user.addProperty("imgUrl", "");
        synchronized (UserRoutes.users()) {
            UserRoutes.users().put(token, user);
        }
        return user;
    }

    private static int intParam(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** MasApi.fastLogin (LoginInfoResult): a mobile and its code; an unknown mobile gets a new account. */
    private static String fastLogin(RestServer.Request request) {
        String mobile = request.param("phoneNumber");
        if (!useCode(mobile, request.param("verificationCode"))) {
            return result(false, "验证码错误").toString();
        }
        JsonObject user = userWithMobile(mobile);
        if (user == null) {
            user = newUser(mobile, null, intParam(request.param("serverId"), 1));
        }
        return UserRoutes.loginAnswer(result(true, null), user).toString();
    }

    private static JsonObject jsonBody(RestServer.Request request) {
        return new JsonParser().parse(request.body).getAsJsonObject();
    }

    private static String loginResult(JsonObject user) {
        JsonObject login = new JsonObject();
        login.addProperty("success", true);
        login.addProperty("token", user.get("token").getAsString());
        login.add("user", UserRoutes.userJson(user));
        JsonObject result = result(true, null);
        result.add("datas", login);
        return result.toString();
    }

    /** JryApi.register (Result of LoginResult): a new account for a mobile not yet taken. */
    private static String register(RestServer.Request request) {
        JsonObject body = jsonBody(request);
        String mobile = body.get("phoneNumber").getAsString();
        if (userWithMobile(mobile) != null) {
            return result(false, "该手机号已注册").toString();
        }
        if (!useCode(mobile, body.get("verificationCode").getAsString())) {
            return result(false, "验证码错误").toString();
        }
        int serverId = body.has("serverId") ? body.get("serverId").getAsInt() : 1;
        return loginResult(newUser(mobile, body.get("password").getAsString(), serverId));
    }

    /** JryApi.resetPassword (Result of LoginResult): the account of the mobile gets the new password. */
    private static String resetPassword(RestServer.Request request) {
        JsonObject body = jsonBody(request);
        String mobile = body.get("phoneNumber").getAsString();
        JsonObject user = userWithMobile(mobile);
        if (user == null) {
            return result(false, "该手机号未注册").toString();
        }
        if (!useCode(mobile, body.get("verificationCode").getAsString())) {
            return result(false, "验证码错误").toString();
        }
        user.addProperty("password", body.get("password").getAsString());
        return loginResult(user);
    }

    /** JryApi.bindPhone (LoginResult): the token's account gets the mobile and password. */
    private static String bindPhone(RestServer.Request request) {
        JsonObject user = UserRoutes.user(request);
        if (user == null) {
            return result(false, "未登录").toString();
        }
        String mobile = request.param("phoneNumber");
        JsonObject owner = userWithMobile(mobile);
        if (owner != null && owner != user) {
            return result(false, "该手机号已被绑定").toString();
        }
        if (!useCode(mobile, request.param("verificationCode"))) {
            return result(false, "验证码错误").toString();
        }
        user.addProperty("mobile", mobile);
        user.addProperty("password", request.param("password"));
        JsonObject result = result(true, null);
        result.addProperty("token", user.get("token").getAsString());
        result.add("user", UserRoutes.userJson(user));
        return result.toString();
    }

    /** MasApi.updateUserDetail (Result): the token's account gets the nickname. */
    private static String updateUser(RestServer.Request request) {
        JsonObject user = UserRoutes.user(request);
        if (user == null) {
            return result(false, "未登录").toString();
        }
        String nickname = request.param("nickname");
        if (nickname == null || nickname.trim().isEmpty()) {
            return result(false, "昵称不能为空").toString();
        }
        user.addProperty("nickname", nickname.trim());
        return result(true, null).toString();
    }

    /**
     * MasApi.switchBusiness (LoginInfoResult): one of a user's trade accounts (loginAcc, proved by that account's
     * token, targettoken; the app's interceptor sends no user token with it, as "targettoken=" reads as a token to
     * it) is made default (defStatus 1; the owner's other accounts stop being default) or not (0); the answer is
     * the owner's login with the accounts as they now are.
     */
    private static String switchBusiness(RestServer.Request request) {
        synchronized (UserRoutes.users()) {
            for (JsonObject user : UserRoutes.users().values()) {
                JsonObject chosen = null;
                if (user.has("multiAccs")) {
                    for (com.google.gson.JsonElement e : user.getAsJsonArray("multiAccs")) {
                        JsonObject acc = e.getAsJsonObject();
                        if (acc.get("loginAcc").getAsString().equals(request.param("loginAcc"))
                                && acc.get("token").getAsString().equals(request.param("targettoken"))) {
                            chosen = acc;
                        }
                    }
                }
                if (chosen == null) {
                    continue;
                }
                int defStatus = intParam(request.param("defStatus"), 0);
                for (com.google.gson.JsonElement e : user.getAsJsonArray("multiAccs")) {
                    JsonObject acc = e.getAsJsonObject();
                    acc.addProperty("defStatus", acc == chosen ? defStatus : defStatus == 1 ? 0 : acc.get("defStatus").getAsInt());
                }
                return UserRoutes.loginAnswer(result(true, null), user).toString();
            }
        }
        return result(false, "交易账户不存在").toString();
    }
}
