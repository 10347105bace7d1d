/*
 * Stand-in for the maker's REST servers: one HTTP server on 127.0.0.1:18080. Each part registers the endpoints its
 * jobs call (a path prefix and a handler that answers from the request and the state it keeps).
 */
package standin;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RestServer {

    /** Answers one request; returns the body (JSON) or null for 404. */
    public interface Handler {
        String handle(Request request) throws IOException;
    }

    /** Thrown by a handler to refuse a request with an HTTP status and a body. */
    public static final class Refused extends RuntimeException {
        public final int status;
        public final String body;

        public Refused(int status, String body) {
            super(body);
            this.status = status;
            this.body = body;
        }
    }

    /** Thrown by a handler to answer with bytes of another content type (an image). */
    public static final class Bytes extends RuntimeException {
        public final String type;
        public final byte[] bytes;

        public Bytes(String type, byte[] bytes) {
            super(type, null, false, false);
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A file part of a multipart request: the file name it was sent with and its bytes. */
    public static final class FilePart {
        public final String fileName;
        public final byte[] bytes;

        FilePart(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** A request: method, path, query, form and multipart parameters, the multipart files, headers and body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, FilePart> files = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(raw);
            body = raw.toString(StandardCharsets.UTF_8);
            parse(exchange.getRequestURI().getRawQuery());
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            } else if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
                // the app's interceptor rebuilds a multipart body: its type then names the old boundary, then the new
                parseMultipart(raw.toString(StandardCharsets.ISO_8859_1), type.substring(type.lastIndexOf("boundary=") + 9));
            }
        }

        /**
         * The parts of a multipart body (read byte for byte as ISO-8859-1): a part with a file name is kept in files,
         * another is a parameter (a JSON string part, as Retrofit's Gson converter sends a String, is its string).
         */
        private void parseMultipart(String raw, String boundary) {
            for (String part : raw.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String partHeaders = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                String name = headerValue(partHeaders, "name");
                String fileName = headerValue(partHeaders, "filename");
                if (name == null) {
                    continue;
                }
                if (fileName != null) {
                    files.put(name, new FilePart(fileName, content.getBytes(StandardCharsets.ISO_8859_1)));
                } else {
                    String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    if (partHeaders.toLowerCase().contains("content-type: application/json") && value.startsWith("\"")) {
                        value = new JsonParser().parse(value).getAsString();
                    }
                    params.put(name, value);
                }
            }
        }

        /** The quoted attribute of a part's Content-Disposition header (name="..."), or null. */
        private static String headerValue(String partHeaders, String attribute) {
            Matcher m = Pattern.compile("[; ]" + attribute + "=\"([^\"]*)\"").matcher(partHeaders);
            return m.find() ? m.group(1) : null;
        }

        public String param(String name) {
            return params.get(name);
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(key, value);
            }
        }
    }

    private static final RestServer INSTANCE = new RestServer();

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer server;

    public static RestServer get() {
        return INSTANCE;
    }

    /** Registers a handler for every path that starts with the prefix (longest prefix wins). */
    public synchronized RestServer route(String prefix, Handler handler) {
        routes.put(prefix, handler);
        return this;
    }

    public synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", StandIns.REST_PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
    }

    /** The base URL of this server, for the app's Retrofit clients. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + StandIns.REST_PORT + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        Handler handler = null;
        String best = "";
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                if (path.startsWith(e.getKey()) && e.getKey().length() >= best.length()) {
                    best = e.getKey();
                    handler = e.getValue();
                }
            }
        }
        String answer = null;
        String type = "application/json; charset=utf-8";
        byte[] bytes = null;
        int status = 404;
        try {
            if (handler != null) {
                answer = handler.handle(new Request(exchange));
                status = answer == null ? 404 : 200;
            }
        } catch (Refused e) {
            status = e.status;
            answer = e.body;
        } catch (Bytes e) {
            status = 200;
            type = e.type;
            bytes = e.bytes;
        } catch (RuntimeException e) {
            status = 500;
            answer = "{\"code\":500,\"msg\":\"" + e + "\"}";
        }
        if (bytes == null) {
            bytes = (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
