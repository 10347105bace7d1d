/*
 * A singleton that connects the trading socket to request callbacks. init configures the socket
 * once and registers the listeners. send routes packets through RequestCallbackRegistry, and
 * received or failed packets come back through the packet listener to the matching callback. A
 * successful login marks the socket authed, saves the account for manual logins, and queries the
 * market status, which is stored in TradePreferences. init must run before connecting or sending,
 * because it installs the server address, packet factory and listeners.
 */
package com.belromex.trade2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.nortevio.socketConnection.core.BasePacket;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.listener.ConnectionListener;
import com.nortevio.socketConnection.listener.PacketListener;
import com.belromex.trade2.callback.LoginListener;
import com.belromex.trade2.model.ErrorType;
import com.belromex.trade2.model.result.MarketStatusResult;
import com.belromex.trade2.model.result.Result;
import com.belromex.trade2.protocol.CommandCode;
import com.belromex.trade2.protocol.Packet;
import com.belromex.trade2.protocol.PacketFactory;
import com.belromex.trade2.protocol.TradeSocketPacket;

public class TradeProxy {
    String account;
    private Context context;
    private boolean initialized = false;
    private PacketListener packetListener;
    private LoginListener authListener;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * first calls getInstance; post runs work on that thread.
     */
    private Handler handler = new Handler();
    private RequestCallbackRegistry callbackRegistry;
    private boolean useTestServer = false;
    private TradeSocketPacket socket;

    private static TradeProxy instance;

    private TradeProxy() {
        socket = new TradeSocketPacket();
        callbackRegistry = new RequestCallbackRegistry(socket);
    }

    /**
     * Lazily creates the single proxy. The null check is repeated inside the class lock so that
     * two racing callers still create only one.
     */
    public static TradeProxy getInstance() {
        if (instance == null) {
            synchronized (TradeProxy.class) {
                if (instance == null) instance = new TradeProxy();
            }
        }
        return instance;
    }

    /**
     * Each listener object is created only once, but both are passed to addPacketListener on every
     * call.
     */
    private void initListeners() {
        if (packetListener == null) {
            packetListener = new PacketListener() {
                @Override
                public void processReceiverPacket(BasePacket packet, SocketConnection connection) {
                    if (callbackRegistry != null) {
                        callbackRegistry.handleResponse((Packet) packet);
                    }
                }

                @Override
                public void processSendFailPacket(BasePacket packet, SocketConnection connection) {
                    if (callbackRegistry != null) {
                        callbackRegistry.handleSendFailure((Packet) packet);
                    }
                }

                @Override
                public boolean shouldProcess(BasePacket packet) {
                    // Heartbeat packets never reach the callback registry.
                    return !packet.isHeartBeatPacket();
                }
            };
        }
        if (authListener == null) {
            authListener = new LoginListener() {
                @Override
                public void onResult(Result result, boolean isAuto) {
                    // An auto login only marks the socket authed and queries status; a manual
                    // login also saves the account and clears the auto-auth flag. A failed manual
                    // login clears the saved account, while a failed auto login changes nothing.
                    if (result.isSuccess()) {
                        socket.setAuthed(true);
                        if (!isAuto) {
                            TradePreferences.saveLoginAccount(context, result.username);
                            TradePreferences.setAutoAuth(false);
                        }
                        queryMarketStatus();
                    } else if (!isAuto) {
                        TradePreferences.clearLoginAccount(context);
                    }
                }

                @Override
                public void onFailure() {

                }
            };
        }
        addPacketListener(authListener);
        addPacketListener(packetListener);
    }

    private void queryMarketStatus() {
        // The subscriber is raw here, so onNext receives Object and casts it to
        // MarketStatusResult. Errors are ignored.
        TradeApi.queryMarketStatus().subscribe(new TradeSubscriber() {
            @Override
            public void handleError(TradeError e) {
            }

            public void handleMarketStatus(MarketStatusResult result) {
                if (result.isSuccess()) {
                    TradePreferences.saveMarketStatus(context, result.status);
                }
            }

            @Override
            public void onNext(Object result) {
                handleMarketStatus((MarketStatusResult) result);
            }
        });
    }

    /**
     * Only the first call takes effect until release resets the flag. Later calls, even with a
     * different server choice, only log.
     */
    public synchronized void init(Context context, boolean useTestServer) {
        if (!initialized) {
            this.initialized = true;
            this.useTestServer = useTestServer;
            this.context = context;

            socket.setConnectTimeout(5000);
            socket.setIsAutoAuth(true);
            // With auto-reconnect off, reconnecting is left to explicit connect calls.
            socket.setIsAutoReconnect(false);
            socket.setSendTimeout(20000);
            socket.setResendTimes(3);

            socket.setFactory(new PacketFactory(context));
            socket.setServer(TradeServerConfig.host(useTestServer), TradeServerConfig.port(useTestServer));

            initListeners();

            Log.i("TradeProxy", "--TradeProxy init");
            Log.i("TradeProxy", "--TradeProxy Domain : " + TradeServerConfig.host(useTestServer) + ":" + TradeServerConfig.port(useTestServer));
        } else {
            Log.i("TradeProxy", "--TradeProxy already init");
        }
    }

    public void addConnectionListener(ConnectionListener connectionListener) {
        socket.addConnectionListener(connectionListener);
    }

    public void addPacketListener(PacketListener packetListener) {
        socket.addPacketListener(packetListener);
    }

    void send(final Packet packet, final ResultCallback callback) {
        // Tags default to the packet id, which is the key RequestCallbackRegistry matches replies
        // on. The callback is dereferenced here, so it must be non-null.
        if (TextUtils.isEmpty(callback.getTag())) {
            callback.setTag(packet.getPacketId());
        }
        if (isConnected()) {
            callbackRegistry.sendRequest(packet, callback);
        } else {
            // a login request opens the connection itself; other requests fail while disconnected
            if (packet.header.command == CommandCode.LOGIN.getCode()) {
                // A login sent while disconnected connects on a new thread and then sends. If the
                // connection fails, the callback gets SOCKET_CLOSED.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (socket.connect())
                            callbackRegistry.sendRequest(packet, callback);
                        else if (callback != null)
                            callback.postError(ErrorType.SOCKET_CLOSED, "请求失败");
                    }
                }).start();
            } else if (callback != null) {
                // Any other request made while disconnected fails at once and is never sent.
                callback.postError(ErrorType.SOCKET_CLOSED, "请求失败");
            }
        }
    }

    /**
     * Runs the task directly on the caller's thread, unlike post.
     */
    void execute(Runnable run) {
        run.run();
    }

    void removeCallback(String packetId) {
        if (callbackRegistry != null) callbackRegistry.removeCallback(packetId);
    }

    public void removeConnectionListener(ConnectionListener connectionListener) {
        socket.removeConnectionListener(connectionListener);
    }

    public void removePacketListener(PacketListener packetListener) {
        socket.removePacketListener(packetListener);
    }

    //thread safe
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public boolean isConnected() {
        // Reads the singleton's socket rather than this object's. They are the same, since the
        // private constructor is only called from getInstance.
        return instance.socket != null &&
                instance.socket.isConnected();
    }

    /**
     * Clears the initialized flag so that a later init configures the socket again.
     */
    public void release() {
        Log.i("TradeProxy","--trade proxy release");
        socket.release();
        this.initialized = false;
    }

    public void connect() {
        connect(false);
    }

    /**
     * Passes force to the socket's connect on a new thread. The no-argument connect passes false.
     */
    public void connect(final boolean force) {
        if (socket == null) {
            Log.i("TradeProxy", "socketConnection is null");
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    socket.connect(force);
                }
            }).start();
        }
    }

    /**
     * Also runs on a new thread, so the socket may still be connected when this returns.
     */
    public void disconnect() {
        if (socket != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    socket.disconnect();
                }
            }).start();
        }
    }
}
