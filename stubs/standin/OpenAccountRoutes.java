/*
 * Stand-in for the maker's open-account file uploads of the REST servers (the ID card photos the open-account page
 * asks for, sent by com.nortevio.ytxmobile.support.webview.UploadIdCardService), on RestServer:
 * YGMiddlePanUploadImageApi (`api/1/ttmd/{channel}/openaccount/fileupload/json`, success code 99999) and
 * OpenAccountApi (`web/api/yg/2/{channel}/upload/file.json`, success code 1). Each upload's file (multipart part
 * "attachment") is kept under a unique name, and that name is the answer.
 */
package standin;

import static standin.UserRoutes.checked;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OpenAccountRoutes {

    private static final Pattern TTMD = Pattern.compile("/api/1/ttmd/[^/]+/openaccount/fileupload/json");
    private static final Pattern OPEN = Pattern.compile("/web/api/yg/2/[^/]+/upload/file\\.json");

    /** The uploaded files by their unique names. */
    private static final Map<String, byte[]> uploads = new LinkedHashMap<>();

    private OpenAccountRoutes() {
    }

    static void register(RestServer server) {
        server.route("/api/1/ttmd/", r -> checked(r, req -> upload(req, TTMD, "99999")));
        server.route("/web/api/yg/2/", r -> checked(r, req -> upload(req, OPEN, "1")));
    }

    /** No file kept yet. */
    static synchronized void reset() {
        uploads.clear();
    }

    /** The file kept under that unique name, or null. */
    public static synchronized byte[] file(String uniqueName) {
        return uploads.get(uniqueName);
    }

    /** IdCardUploadResult: the file kept, its unique name with the server's success code; an error without a file. */
    private static synchronized String upload(RestServer.Request request, Pattern path, String successCode) {
        Matcher matcher = path.matcher(request.path);
        if (!matcher.matches() || !"POST".equals(request.method)) {
            return null;
        }
        RestServer.FilePart file = request.files.get("attachment");
        JsonObject result = new JsonObject();
        if (file == null || file.bytes.length == 0) {
            result.addProperty("code", "0");
            result.addProperty("errorMsg", "请选择要上传的图片");
            return result.toString();
        }
        int dot = file.fileName.lastIndexOf('.');
        String uniqueName = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : file.fileName.substring(dot));
        uploads.put(uniqueName, file.bytes);
        result.addProperty("code", successCode);
        result.addProperty("uniqueName", uniqueName);
        return result.toString();
    }
}
