/*
 * Stand-in for the maker's update service (JRY `jry-device/canUpdateApp.do`, asked by com.nortevio.updateapp
 * .UpdateAppManager) and statistics collector (STATISTICS `POST /`, fed by com.nortevio.tracker.Tracker), on
 * RestServer. The update answer compares the app's versionCode with the latest release of app_versions.json; the
 * collector keeps every batch of records it is sent, per device.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FoundationRoutes {

    private static JsonObject latest;
    private static final Map<String, List<JsonElement>> recordsByDevice = new LinkedHashMap<>();

    private FoundationRoutes() {
    }

    static void register(RestServer server) {
        try (InputStream in = FoundationRoutes.class.getResourceAsStream("/standin/app_versions.json")) {
            latest = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("latest");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.route("/jry-device/canUpdateApp.do", FoundationRoutes::canUpdate);
        server.route("/", FoundationRoutes::statistics);
    }

    /** A newer release when the app's versionCode is below the latest one; forced below its minimum. */
    private static String canUpdate(RestServer.Request request) {
        long versionCode;
        try {
            versionCode = Long.parseLong(request.param("versionCode"));
        } catch (RuntimeException e) {
            throw new RestServer.Refused(400, "{\"code\":400,\"msg\":\"versionCode\"}");
        }
        JsonObject answer = new JsonObject();
        boolean newer = versionCode < latest.get("versionCode").getAsLong();
        answer.addProperty("canUpdate", newer);
        if (newer) {
            answer.addProperty("apkUrl", latest.get("apkUrl").getAsString());
            answer.addProperty("description", latest.get("description").getAsString());
            answer.addProperty("forceUpdate", versionCode < latest.get("minVersionCode").getAsLong());
        }
        return answer.toString();
    }

    /** Only POST / is the collector; every other path left to this prefix stays unknown (404). */
    private static String statistics(RestServer.Request request) {
        if (!"/".equals(request.path) || !"POST".equals(request.method)) {
            return null;
        }
        String device = request.param("deviceId");
        if (device == null || device.isEmpty()) {
            throw new RestServer.Refused(400, "{\"code\":400,\"msg\":\"deviceId\"}");
        }
        JsonElement body = new JsonParser().parse(request.body);
        // The tracker's body is its records as JSON text (a JSON string holding the array).
        JsonArray records = body.isJsonPrimitive() ? new JsonParser().parse(body.getAsString()).getAsJsonArray() : body.getAsJsonArray();
        synchronized (recordsByDevice) {
            List<JsonElement> kept = recordsByDevice.computeIfAbsent(device, d -> new ArrayList<>());
            for (JsonElement record : records) {
                kept.add(record);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("received", records.size());
        return answer.toString();
    }

    /** No record received yet. */
    static void reset() {
        synchronized (recordsByDevice) {
            recordsByDevice.clear();
        }
    }

    /** The records a device has sent so far. */
    public static List<JsonElement> records(String deviceId) {
        synchronized (recordsByDevice) {
            return new ArrayList<>(recordsByDevice.getOrDefault(deviceId, new ArrayList<JsonElement>()));
        }
    }
}
