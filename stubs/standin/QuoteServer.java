/*
 * Stand-in for the maker's quote push server (com.nortevio.quotation.MessageProxy): a TCP server on 127.0.0.1:18091
 * speaking the client's frames (8-byte header: u16 command, u16 sequence, u32 body length; UTF-8 JSON body).
 * It lists the categories of standin/quotes.json, moves each one's price from the state it keeps and pushes the
 * quotes of the categories each client subscribed.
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class QuoteServer {

    static final int HELLO = 1;
    static final int HEARTBEAT = 2;
    static final int SUBSCRIBE = 10;
    static final int UNSUBSCRIBE = 11;
    static final int CATEGORIES = 20;
    static final int QUOTE = 30;

    /** Milliseconds between two price moves. */
    static final long TICK = 300;

    private static final QuoteServer INSTANCE = new QuoteServer();

    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, Price> prices = new LinkedHashMap<>();
    private final CopyOnWriteArrayList<Client> clients = new CopyOnWriteArrayList<>();
    private final Random random = new Random(7);
    private long timestamp;
    private ServerSocket server;

    /** The quote of one category as it moves. */
    private static final class Price {
        String id;
        String market;
        String name;
        int digits;
        double preClose;
        double open;
        double now;
        double high;
        double low;
        double sum;
        int ticks;
        double tradeVolume;
        double totalTradeVolume;
    }

    private final class Client {
        final Socket socket;
        final DataOutputStream out;
        final Set<String> sids = new LinkedHashSet<>();
        boolean greeted;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void send(int command, int sequence, String body) throws IOException {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            out.writeShort(command);
            out.writeShort(sequence);
            out.writeInt(bytes.length);
            out.write(bytes);
            out.flush();
        }
    }

    public static QuoteServer get() {
        return INSTANCE;
    }

    private QuoteServer() {
        try (Reader reader = new InputStreamReader(QuoteServer.class.getResourceAsStream("quotes.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = new JsonParser().parse(reader).getAsJsonObject();
            timestamp = seed.get("timestamp").getAsLong();
            for (JsonElement element : seed.getAsJsonArray("categories")) {
                JsonObject category = element.getAsJsonObject();
                Price price = new Price();
                price.id = category.get("nickName").getAsString();
                price.market = category.get("market").getAsString();
                price.name = category.get("name").getAsString();
                price.digits = category.get("decimalDigits").getAsInt();
                price.preClose = category.remove("price").getAsDouble();
                price.open = price.now = price.high = price.low = price.preClose;
                categories.put(category.get("id").getAsString(), category);
                prices.put(category.get("id").getAsString(), price);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = new ServerSocket(StandIns.QUOTE_PORT, 50, InetAddress.getByName("127.0.0.1"));
            server.setReuseAddress(true);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        StandIns.daemon("quote-accept", this::accept);
        StandIns.daemon("quote-ticker", this::tickLoop);
    }

    /** Every price back to the seed's (the previous close), as at the day's open. */
    synchronized void reset() {
        for (Price price : prices.values()) {
            price.open = price.now = price.high = price.low = price.preClose;
            price.sum = 0;
            price.ticks = 0;
            price.totalTradeVolume = 0;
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
                Socket socket = server.accept();
                Client client = new Client(socket);
                clients.add(client);
                StandIns.daemon("quote-client", () -> serve(client));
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
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                JsonObject body = new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
                handle(client, command, sequence, body);
            }
        } catch (IOException | RuntimeException e) {
            close(client);
        }
    }

    private void handle(Client client, int command, int sequence, JsonObject body) throws IOException {
        JsonObject reply = new JsonObject();
        switch (command) {
            case HELLO:
                client.greeted = true;
                reply.addProperty("version", body.has("version") ? body.get("version").getAsString() : "");
                break;
            case HEARTBEAT:
                break;
            case SUBSCRIBE:
            case UNSUBSCRIBE:
            case CATEGORIES:
                if (!client.greeted) {
                    reply.addProperty("error", "hello first");
                    break;
                }
                if (command == CATEGORIES) {
                    reply.addProperty("timestamp", timestamp);
                    if (!body.has("timestamp") || body.get("timestamp").getAsLong() < timestamp) {
                        JsonArray list = new JsonArray();
                        categories.values().forEach(list::add);
                        reply.add("categories", list);
                    }
                    break;
                }
                synchronized (client.sids) {
                    client.sids.clear();
                    if (command == SUBSCRIBE) {
                        for (JsonElement sid : body.getAsJsonArray("sids")) {
                            if (categories.containsKey(sid.getAsString())) {
                                client.sids.add(sid.getAsString());
                            }
                        }
                    }
                }
                JsonArray sids = new JsonArray();
                client.sids.forEach(sids::add);
                reply.add("sids", sids);
                break;
            default:
                reply.addProperty("error", "unknown command " + command);
        }
        client.send(command, sequence, reply.toString());
        if (command == SUBSCRIBE) {
            for (String sid : snapshot(client)) {
                client.send(QUOTE, 0, quote(sid).toString());
            }
        }
    }

    private Set<String> snapshot(Client client) {
        synchronized (client.sids) {
            return new LinkedHashSet<>(client.sids);
        }
    }

    private void tickLoop() {
        while (true) {
            try {
                Thread.sleep(TICK);
            } catch (InterruptedException e) {
                return;
            }
            for (String sid : prices.keySet()) {
                move(prices.get(sid));
                String quote = quote(sid).toString();
                for (Client client : clients) {
                    if (snapshot(client).contains(sid)) {
                        try {
                            client.send(QUOTE, 0, quote);
                        } catch (IOException e) {
                            close(client);
                        }
                    }
                }
            }
        }
    }

    /** A random step of up to 0.05% of the price, rounded to the category's digits. */
    private synchronized void move(Price price) {
        double step = price.now * 0.0005 * (random.nextDouble() * 2 - 1);
        price.now = round(price.now + step, price.digits);
        price.high = Math.max(price.high, price.now);
        price.low = Math.min(price.low, price.now);
        price.sum += price.now;
        price.ticks++;
        price.tradeVolume = 1 + random.nextInt(50);
        price.totalTradeVolume += price.tradeVolume;
    }

    /** The category's quote as it stands; the trade stand-in deals at its prices. */
    synchronized JsonObject quote(String sid) {
        Price price = prices.get(sid);
        double spread = round(Math.max(price.now * 0.001, Math.pow(10, -price.digits)), price.digits);
        JsonObject quote = new JsonObject();
        quote.addProperty("id", price.id);
        quote.addProperty("market", price.market);
        quote.addProperty("quoteName", price.name);
        quote.addProperty("now", price.now);
        quote.addProperty("sell", price.now);
        quote.addProperty("buy", round(price.now + spread, price.digits));
        quote.addProperty("preClose", price.preClose);
        quote.addProperty("open", price.open);
        quote.addProperty("high", price.high);
        quote.addProperty("low", price.low);
        quote.addProperty("average", price.ticks == 0 ? price.now : round(price.sum / price.ticks, price.digits));
        quote.addProperty("tradeVolume", price.tradeVolume);
        quote.addProperty("totalTradeVolume", price.totalTradeVolume);
        quote.addProperty("dateTime", System.currentTimeMillis());
        return quote;
    }

    private static double round(double value, int digits) {
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    private void close(Client client) {
        clients.remove(client);
        try {
            client.socket.close();
        } catch (IOException ignored) {
        }
    }
}
