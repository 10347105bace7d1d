/*
 * Stand-in for the maker's IM server (com.nortevio.im.ChatProxy): a TCP server on 127.0.0.1:18092 speaking the
 * client's frames (10-byte header: u16 command, u16 sequence, u16 status, u32 body length; UTF-8 JSON body).
 * It authenticates a client by its token, keeps who is in which live room, relays what a member sends to a room to
 * every member (the sender's copy being the reply) and acknowledges customer messages (kept per user for a fetch).
 * The customer-service staff come from standin/im.json.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImServer {

    static final int PUMP = 3101;
    static final int AUTH = 11101;
    static final int LIVE_CHAT_ENTER = 12000;
    static final int LIVE_CHAT_LEAVE = 12001;
    static final int MESSAGE = 20000;
    static final int LIVE_CHAT = 30001;
    static final int LIVE_POINT = 30002;
    static final int LIVE_LIKE = 30003;
    static final int LIVE_HOT = 30004;
    static final int LIVE_OPEN_VIDEO = 30005;
    static final int LIVE_CLOSE_VIDEO = 30006;
    static final int NEW_STRATEGY = 30007;
    static final int FETCH_MESSAGE = 0x9C42;

    static final int OK = 200;
    static final int BAD_REQUEST = 400;
    static final int UNAUTHORIZED = 401;

    private static final ImServer INSTANCE = new ImServer();

    private final JsonArray csrs;
    private final CopyOnWriteArrayList<Client> clients = new CopyOnWriteArrayList<>();
    private final Map<Long, Set<Client>> rooms = new HashMap<>();
    private final Map<String, List<JsonObject>> messagesByUser = new HashMap<>();
    private long nextMessageId = 1;
    private ServerSocket server;

    private static final class Client {
        final Socket socket;
        final DataOutputStream out;
        String uid;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void send(int command, int sequence, int status, String body) throws IOException {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            out.writeShort(command);
            out.writeShort(sequence);
            out.writeShort(status);
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        }
    }

    public static ImServer get() {
        return INSTANCE;
    }

    private ImServer() {
        try (Reader reader = new InputStreamReader(ImServer.class.getResourceAsStream("im.json"), StandardCharsets.UTF_8)) {
            csrs = new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("csrs");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = new ServerSocket(StandIns.IM_PORT, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        StandIns.daemon("im-accept", this::accept);
    }

    /** Pushes a packet to every member of a room (for other stand-ins, e.g. a chat posted over REST). */
    public void pushToRoom(long roomId, int command, String body) {
        for (Client member : members(roomId)) {
            push(member, command, body);
        }
    }

    /** No customer message kept yet. */
    void reset() {
        synchronized (messagesByUser) {
            messagesByUser.clear();
        }
    }

    /** Drops every client connection (as a server restart would); the server keeps listening. */
    public void dropClients() {
        for (Client client : clients) {
            close(client);
        }
    }

    private void accept() {
        while (true) {
            try {
                Client client = new Client(server.accept());
                clients.add(client);
                StandIns.daemon("im-client", () -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Client client) {
        try (DataInputStream in = new DataInputStream(client.socket.getInputStream())) {
            while (true) {
                int command = in.readUnsignedShort();
                int sequence = in.readUnsignedShort();
                in.readUnsignedShort();
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                handle(client, command, sequence, new String(bytes, StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            close(client);
        }
    }

    private void handle(Client client, int command, int sequence, String body) throws IOException {
        JsonObject json;
        try {
            JsonElement element = new JsonParser().parse(body);
            json = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            client.send(command, sequence, BAD_REQUEST, error(BAD_REQUEST, "bad body"));
            return;
        }
        if (command == PUMP) {
            client.send(command, sequence, OK, "{}");
            return;
        }
        if (command == AUTH) {
            String token = json.has("token") && !json.get("token").isJsonNull() ? json.get("token").getAsString() : "";
            if (token.isEmpty()) {
                client.send(command, sequence, UNAUTHORIZED, error(UNAUTHORIZED, "token required"));
                return;
            }
            client.uid = token;
            JsonObject result = new JsonObject();
            result.addProperty("uid", client.uid);
            result.add("csrInfo", onlineCsr());
            client.send(command, sequence, OK, result.toString());
            return;
        }
        if (client.uid == null) {
            client.send(command, sequence, UNAUTHORIZED, error(UNAUTHORIZED, "not authenticated"));
            return;
        }
        switch (command) {
            case LIVE_CHAT_ENTER:
            case LIVE_CHAT_LEAVE:
                if (!json.has("roomId")) {
                    client.send(command, sequence, BAD_REQUEST, error(BAD_REQUEST, "roomId required"));
                    return;
                }
                long roomId = json.get("roomId").getAsLong();
                synchronized (rooms) {
                    if (command == LIVE_CHAT_ENTER) {
                        rooms.computeIfAbsent(roomId, id -> new LinkedHashSet<>()).add(client);
                    } else if (rooms.containsKey(roomId)) {
                        rooms.get(roomId).remove(client);
                    }
                }
                client.send(command, sequence, OK, "{}");
                return;
            case LIVE_CHAT:
            case LIVE_POINT:
            case LIVE_LIKE:
            case LIVE_HOT:
            case LIVE_OPEN_VIDEO:
            case LIVE_CLOSE_VIDEO:
            case NEW_STRATEGY:
                // receivers take a chat's or a point's body as its content
                String relayed = (command == LIVE_CHAT || command == LIVE_POINT) && json.has("content")
                        ? content(json.get("content")) : body;
                for (long room : roomsOf(client)) {
                    for (Client member : members(room)) {
                        if (member != client) {
                            push(member, command, relayed);
                        }
                    }
                }
                // the sender's copy is the reply
                client.send(command, sequence, OK, relayed);
                return;
            case MESSAGE:
                synchronized (messagesByUser) {
                    json.addProperty("id", nextMessageId++);
                    // the server's time of the message, in milliseconds
                    json.addProperty("createdAt", System.currentTimeMillis());
                    messagesByUser.computeIfAbsent(client.uid, uid -> new ArrayList<>()).add(json);
                }
                client.send(command, sequence, OK, json.toString());
                return;
            case FETCH_MESSAGE:
                JsonArray list = new JsonArray();
                synchronized (messagesByUser) {
                    messagesByUser.getOrDefault(client.uid, new ArrayList<>()).forEach(list::add);
                }
                client.send(command, sequence, OK, list.toString());
                return;
            default:
                client.send(command, sequence, BAD_REQUEST, error(BAD_REQUEST, "unknown command " + command));
        }
    }

    private static String content(JsonElement content) {
        return content.isJsonPrimitive() ? content.getAsString() : content.toString();
    }

    private JsonElement onlineCsr() {
        for (JsonElement csr : csrs) {
            if ("0".equals(csr.getAsJsonObject().get("status").getAsString())) {
                return csr;
            }
        }
        return csrs.get(0);
    }

    private static String error(int ret, String msg) {
        JsonObject error = new JsonObject();
        error.addProperty("ret", ret);
        error.addProperty("msg", msg);
        return error.toString();
    }

    private List<Long> roomsOf(Client client) {
        List<Long> result = new ArrayList<>();
        synchronized (rooms) {
            rooms.forEach((room, members) -> {
                if (members.contains(client)) {
                    result.add(room);
                }
            });
        }
        return result;
    }

    private List<Client> members(long roomId) {
        synchronized (rooms) {
            return new ArrayList<>(rooms.getOrDefault(roomId, new LinkedHashSet<>()));
        }
    }

    private void push(Client client, int command, String body) {
        try {
            client.send(command, 0, OK, body);
        } catch (IOException e) {
            close(client);
        }
    }

    private void close(Client client) {
        clients.remove(client);
        synchronized (rooms) {
            rooms.values().forEach(members -> members.remove(client));
        }
        try {
            client.socket.close();
        } catch (IOException ignored) {
        }
    }
}
