/*
 * Stand-in for the maker's home user zone and message endpoints of the REST servers (on RestServer): the home
 * buttons (MasApi.getHomeButton), the activity area (HomePageApi.getImportantQuotation) and the strategy activities
 * (HomePageApi.getHomeStrategyPopupActivity, the home popup, and getAdActivity, the trade tab's ad: the kind whose
 * flag the request sets) for the user's type, the signed-in user's messages (MasApi.getMessagesByToken: newest
 * first, a page before the id "no"), and the images the app loads by URL (the splash image of the home top info,
 * the strategy images), plain solid PNGs made here.
 * Content comes from zone.json; a seed entry with "userTypes" is only for those types (0 is a visitor).
 */
package standin;

import static standin.UserRoutes.checked;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

public final class ZoneRoutes {

    private static JsonObject seed;

    private ZoneRoutes() {
    }

    static void register(RestServer server) {
        try (InputStream in = ZoneRoutes.class.getResourceAsStream("/standin/zone.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.route("/api/1/user/android/getIcons", r -> checked(r, ZoneRoutes::buttons));
        server.route("/api/1/content/android/listActivityAreaInfo", r -> checked(r, ZoneRoutes::activityArea));
        server.route("/api/1/content/android/strategy/activity", r -> checked(r, ZoneRoutes::strategyActivity));
        server.route("/api/1/message/android/getPageByToken", r -> checked(r, ZoneRoutes::messages));
        server.route("/images/", ZoneRoutes::image);
    }

    /** The seed entries for this user type, without their "userTypes"; a path as a link or image gets the host. */
    private static List<JsonObject> forUserType(JsonArray entries, int userType, RestServer.Request request) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : entries) {
            JsonObject entry = new JsonParser().parse(e.toString()).getAsJsonObject();
            JsonElement types = entry.remove("userTypes");
            if (types == null || types.getAsJsonArray().contains(new JsonPrimitive(userType))) {
                withHost(entry, request);
                list.add(entry);
            }
        }
        return list;
    }

    /** A path as a link or image of the entry (or of its attributes) gets the host. */
    private static void withHost(JsonObject entry, RestServer.Request request) {
        for (String key : new String[]{"link", "image", "url", "bannerImg", "img", "openaccountImg"}) {
            if (entry.has(key) && entry.get(key).getAsString().startsWith("/")) {
                entry.addProperty(key, "http://" + request.headers.getOrDefault("host", "127.0.0.1")
                        + entry.get(key).getAsString());
            }
        }
        if (entry.has("attributes")) {
            withHost(entry.getAsJsonObject("attributes"), request);
        }
    }

    /** getIcons (HomeButtonResult): the buttons for the token's user's type (a visitor without a token). */
    private static String buttons(RestServer.Request request) {
        JsonObject user = UserRoutes.user(request);
        JsonArray datas = new JsonArray();
        forUserType(seed.getAsJsonArray("buttons"), user == null ? 0 : user.get("userType").getAsInt(), request)
                .forEach(datas::add);
        JsonObject result = new JsonObject();
        result.add("datas", datas);
        return result.toString();
    }

    /** listActivityAreaInfo?userType (ImportantQuotationData): the activities for that user type, newest first. */
    private static String activityArea(RestServer.Request request) {
        String userType = request.param("userType");
        List<JsonObject> items = forUserType(seed.getAsJsonArray("activityArea"),
                userType == null || userType.isEmpty() ? 0 : Integer.parseInt(userType), request);
        items.sort(Comparator.comparingLong((JsonObject o) -> o.get("publishTimeMs").getAsLong()).reversed());
        JsonArray articles = new JsonArray();
        items.forEach(articles::add);
        JsonObject result = new JsonObject();
        result.add("articles", articles);
        return result.toString();
    }

    /**
     * strategy/activity?userTypes&strategy_popup|strategy_ad (HomeStrategyPopupResult): the strategy activities of the
     * kind whose flag is true (the home popup or the trade tab's ad) for that user type.
     */
    private static String strategyActivity(RestServer.Request request) {
        String userType = request.param("userTypes");
        JsonArray articles = new JsonArray();
        for (JsonObject entry : forUserType(seed.getAsJsonArray("strategyActivities"),
                userType == null || userType.isEmpty() ? 0 : Integer.parseInt(userType), request)) {
            if ("true".equals(request.param(entry.remove("strategy").getAsString()))) {
                articles.add(entry);
            }
        }
        JsonObject result = new JsonObject();
        result.add("articles", articles);
        return result.toString();
    }

    /** getPageByToken?no&pageSize (NewInfoResult, code 1): the token's user's messages older than id "no", newest first. */
    private static String messages(RestServer.Request request) {
        JsonObject user = UserRoutes.user(request);
        JsonObject result = new JsonObject();
        if (user == null) {
            result.addProperty("code", 0);
            return result.toString();
        }
        String no = request.param("no");
        long before = no == null || no.isEmpty() ? Long.MAX_VALUE : Long.parseLong(no);
        JsonArray mine = seed.getAsJsonObject("messages").getAsJsonArray(user.get("username").getAsString());
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : mine == null ? new JsonArray() : mine) {
            if (e.getAsJsonObject().getAsJsonObject("extra").get("id").getAsLong() < before) {
                items.add(e.getAsJsonObject());
            }
        }
        items.sort(Comparator.comparingLong((JsonObject o) -> o.get("_lastUpdateTime").getAsLong()).reversed());
        JsonArray data = new JsonArray();
        String pageSize = request.param("pageSize");
        items.stream().limit(pageSize == null || pageSize.isEmpty() ? 20 : Integer.parseInt(pageSize)).forEach(data::add);
        result.addProperty("code", 1);
        result.add("data", data);
        return result.toString();
    }

    /** An image of the seed: a PNG of its size in its one colour. */
    private static String image(RestServer.Request request) throws IOException {
        JsonObject spec = seed.getAsJsonObject("images").getAsJsonObject(request.path);
        if (spec == null) {
            return null;
        }
        BufferedImage image = new BufferedImage(spec.get("width").getAsInt(), spec.get("height").getAsInt(),
                BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(spec.get("color").getAsString()).getRGB();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        throw new RestServer.Bytes("image/png", png.toByteArray());
    }
}
