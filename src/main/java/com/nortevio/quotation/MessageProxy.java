/*
 * Keeps one shared quote socket client and routes its traffic. init configures the connection and
 * its packet factory once, start connects on a background thread, and the reply to the
 * automatically sent HELLO packet drives the rest through received. The subscription state
 * (listener, subscribedIds, subscribeAll) is written by the subscribe calls on the caller's thread
 * and read by received on the socket's reader thread, hence the volatile fields and whole-list
 * swaps. init must run before start, because start and the category calls read the context it
 * stores.
 */
package com.nortevio.quotation;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.core.SocketPacket;
import com.nortevio.socketConnection.core.SocketPacketFactory;
import com.nortevio.socketConnection.listener.PacketListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSource;

/**
 * Client of the quote push socket. After connecting it greets the server with the app version, brings the
 * category list up to date and subscribes the categories of the current subscription. Pushed quotes update the
 * snapshots (CategoryHelper) and go, with Qiankun signals, to the one current listener, on the socket's thread.
 */
public class MessageProxy {

    private static final String TAG = "MessageProxy";

    public interface QuoteListener {
        void onNewQuote(Quote quote);

        void onQiankun(Qiankun qiankun);
    }

    public interface OnQuoteListener extends QuoteListener {
    }

    /**
     * Created lazily under the class lock by getInstance; every caller shares this one connection
     * and its single listener.
     */
    private static MessageProxy instance;

    private final SocketConnection connection = new SocketConnection();
    private final Gson gson = new Gson();
    private Context context;
    private String version;
    private boolean initialized;
    /**
     * Volatile because received reads it on the socket's reader thread while subscribe and
     * unsubscribe write it on the caller's.
     */
    private volatile QuoteListener listener;
    /**
     * Replaced by a new list and never changed in place, so received's contains check always sees
     * one complete subscription.
     */
    private volatile List<String> subscribedIds = new ArrayList<>();
    private volatile boolean subscribeAll;

    private MessageProxy() {
    }

    public static synchronized MessageProxy getInstance() {
        if (instance == null) {
            instance = new MessageProxy();
        }
        return instance;
    }

    /**
     * Only the first call has any effect; later calls, even with another version, keep the first
     * settings. The application context is kept so the singleton does not hold on to an activity.
     */
    public synchronized void init(Context context, String version) {
        if (initialized) {
            return;
        }
        initialized = true;
        this.context = context.getApplicationContext();
        this.version = version;
        connection.setConnectTimeout(5000);
        connection.setSendTimeout(10000);
        connection.setResendTimes(3);
        // With auto-auth the connection sends getAuthPacket's HELLO right after every connect,
        // reconnects included, so the version greeting repeats each time the socket opens.
        connection.setIsAutoAuth(true);
        connection.setIsAutoReconnect(true);
        connection.setFactory(new SocketPacketFactory() {
            @Override
            public SocketPacket buildPacket(BufferedSource source) throws IOException {
                return QuotePacket.read(source);
            }

            @Override
            public SocketPacket getHeartBeat() {
                return new QuotePacket(QuotePacket.HEARTBEAT, "{}");
            }

            @Override
            public SocketPacket getAuthPacket() {
                JsonObject hello = new JsonObject();
                hello.addProperty("version", MessageProxy.this.version);
                return new QuotePacket(QuotePacket.HELLO, hello.toString());
            }
        });
        connection.addPacketListener(new PacketListener() {
            @Override
            public boolean shouldProcess(SocketPacket packet) {
                // Heartbeat replies are dropped here; every other reply or push goes to received,
                // on the reader thread.
                return !packet.isHeartBeatPacket();
            }

            @Override
            public void processReceiverPacket(SocketPacket packet, SocketConnection socketConnection) {
                received((QuotePacket) packet);
            }

            @Override
            public void processSendFailPacket(SocketPacket packet, SocketConnection socketConnection) {
                // Failed packets are only logged by id and this class resends nothing itself; a
                // lost subscription is sent again with the next HELLO reply.
                Log.w(TAG, "not sent: " + packet.getPacketId());
            }
        });
    }

    /**
     * Connects in the background (an open connection stays).
     */
    public void start() {
        // Loads the asset config on the first start, and again on each later start while an
        // earlier load left nothing.
        if (!QuotationConfig.isLoaded()) {
            QuotationConfig.loadConfig(context);
        }
        connection.setServer(QuotationConfig.getHost(), QuotationConfig.getPort());
        // connect blocks for up to the connect timeout, so it runs off the caller's thread; when
        // the socket is already connected it returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                connection.connect();
            }
        }, TAG).start();
    }

    public void stop() {
        connection.disconnect();
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    /**
     * Quotes of these categories go to the listener from now on, in place of the earlier subscription.
     */
    public void subscribe(List<Category> categories, QuoteListener listener) {
        List<String> ids = new ArrayList<>();
        for (Category category : categories) {
            ids.add(category.id);
        }
        this.subscribeAll = false;
        this.subscribedIds = ids;
        this.listener = listener;
        // Without an open connection nothing goes out here; the HELLO reply on the next connect
        // sends the stored subscription.
        sendSubscription();
    }

    /**
     * Quotes of all listed categories go to the listener.
     */
    public void subscribe(QuoteListener listener) {
        // The ids are read from the stored category list each time a subscription is sent, so a
        // later category update widens it (see the CATEGORIES case).
        this.subscribeAll = true;
        this.listener = listener;
        sendSubscription();
    }

    public void unsubscribe() {
        this.listener = null;
        this.subscribeAll = false;
        // The stored subscription is cleared even when offline, so a later reconnect subscribes
        // with an empty sids list.
        this.subscribedIds = new ArrayList<>();
        if (connection.isConnected()) {
            connection.sendPacket(new QuotePacket(QuotePacket.UNSUBSCRIBE, "{}"));
        }
    }

    /**
     * Asks for the whole category list.
     */
    public void syncCategories() {
        // A timestamp of 0 asks for the full list, whatever is stored.
        requestCategories(0);
    }

    /**
     * Asks for the category list when it changed since the one kept.
     */
    public void syncCategoriesByTimestamp() {
        // Uses the timestamp that saveCategories recorded with the last stored list in the
        // CATEGORIES case.
        requestCategories(CategoryHelper.getTimestamp(context));
    }

    private void requestCategories(long timestamp) {
        // Offline requests are dropped rather than queued; the HELLO handling asks again after
        // each connect.
        if (connection.isConnected()) {
            JsonObject body = new JsonObject();
            body.addProperty("timestamp", timestamp);
            connection.sendPacket(new QuotePacket(QuotePacket.CATEGORIES, body.toString()));
        }
    }

    private void sendSubscription() {
        if (!connection.isConnected()) {
            return;
        }
        // With subscribeAll the ids come from the categories stored at send time, so three stored
        // categories a, b, c give {"sids":["a","b","c"]}. Otherwise the explicit list is used,
        // which may be empty.
        List<String> ids = subscribeAll ? pickIds(CategoryHelper.getCategoryList(context)) : subscribedIds;
        JsonArray sids = new JsonArray();
        for (String id : ids) {
            sids.add(id);
        }
        JsonObject body = new JsonObject();
        body.add("sids", sids);
        connection.sendPacket(new QuotePacket(QuotePacket.SUBSCRIBE, body.toString()));
    }

    private static List<String> pickIds(List<Category> categories) {
        List<String> ids = new ArrayList<>();
        for (Category category : categories) {
            ids.add(category.id);
        }
        return ids;
    }

    private void received(QuotePacket packet) {
        switch (packet.command) {
            case QuotePacket.HELLO:
                // The reply to HELLO is what marks the connection authed. setAuthed first releases
                // the packets held for auth, and after it the category request and subscription
                // below go straight out instead of being held.
                connection.setAuthed(true);
                syncCategoriesByTimestamp();
                sendSubscription();
                break;
            case QuotePacket.CATEGORIES:
                // A reply without categories leaves the stored list and its timestamp untouched.
                CategoryList list = gson.fromJson(packet.body, CategoryList.class);
                if (list != null && list.categories != null) {
                    CategoryHelper.saveCategories(context, list.categories, list.timestamp);
                    // Under subscribe-all the server is told of the new category set at once; an
                    // explicit subscription is left as it is.
                    if (subscribeAll) {
                        sendSubscription();
                    }
                }
                break;
            case QuotePacket.QUOTE:
                Quote pushed = gson.fromJson(packet.body, Quote.class);
                // A known category gets its snapshot created if it is missing. For an unknown sid
                // only an existing snapshot is updated, and a quote with neither a category nor a
                // snapshot is dropped.
                Category category = CategoryHelper.getCategoryById(context, pushed.getSid());
                Quote snapshot = category != null ? CategoryHelper.getOrCreateSnapshotById(category)
                        : CategoryHelper.getSnapshotById(pushed.getSid());
                if (snapshot == null) {
                    break;
                }
                // The listener gets the shared snapshot object with the pushed prices merged in,
                // never the parsed packet.
                snapshot.update(pushed);
                // Read once into a local so that an unsubscribe on another thread between the null
                // check and the call cannot null it.
                QuoteListener quoteListener = listener;
                if (quoteListener != null && isSubscribed(snapshot.getSid())) {
                    quoteListener.onNewQuote(snapshot);
                }
                break;
            case QuotePacket.QIANKUN:
                Qiankun qiankun = gson.fromJson(packet.body, Qiankun.class);
                QuoteListener qiankunListener = listener;
                // Qiankun signals are not stored; they reach the listener only when their sid is
                // subscribed.
                if (qiankunListener != null && isSubscribed(qiankun.sid)) {
                    qiankunListener.onQiankun(qiankun);
                }
                break;
            default:
                break;
        }
    }

    private boolean isSubscribed(String sid) {
        // Under subscribe-all every sid passes, even one missing from the stored list.
        return subscribeAll || subscribedIds.contains(sid);
    }

    /**
     * Gson target for the body of a CATEGORIES reply.
     */
    private static class CategoryList {
        long timestamp;
        List<Category> categories;
    }
}
