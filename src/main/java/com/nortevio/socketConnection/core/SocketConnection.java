/*
 * Runs one TCP connection at a time across three kinds of threads: the caller's connect, a daemon
 * reader per socket that builds packets with the factory and dispatches them, and one scheduled
 * timer that resends, expires and sends heartbeats every 500 ms. Sent packets are tracked by
 * packet id in sentPackets until a reply with that id arrives. Packets sent before authentication
 * sit in waitingAuth until setAuthed(true) or their timeout. close is the single exit path: it
 * fails every pending packet, tells the connection listeners and, unless the close was asked for,
 * schedules a reconnect. The factory must be set before connect, since the reader uses it for
 * every packet.
 */
package com.nortevio.socketConnection.core;

import android.util.Log;

import com.nortevio.socketConnection.connection.Connection;
import com.nortevio.socketConnection.listener.ConnectionListener;
import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.socketConnection.model.SocketStatus;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okio.BufferedSource;
import okio.Okio;

/**
 * A TCP connection that writes packets and reads them through its packet factory. Packets that wait for
 * authentication are held until setAuthed(true); a sent packet with no reply (same packet id) within the send
 * timeout is sent again up to the resend times and then reported as failed to the packet listeners that take it
 * (shouldProcess), as are the packets sent or waiting when the connection is not open and the replies the server
 * refused (not isOk). A heartbeat
 * goes out at a fixed interval; with auto-auth the factory's auth packet goes out right after connecting, and with
 * auto-reconnect a dropped connection is opened again after a delay.
 */
public class SocketConnection implements Connection {

    private static final String TAG = "SocketConnection";
    /**
     * In milliseconds; since the timer checks every 500 ms, a heartbeat goes out 20 to 20.5
     * seconds after the last one or after connect.
     */
    private static final int HEARTBEAT_INTERVAL = 20 * 1000;
    private static final int RECONNECT_DELAY_SECONDS = 5;

    private String host;
    private int port;
    private int connectTimeout = 5000;
    /**
     * Milliseconds from a send to its next resend or expiry; each resend restarts the wait.
     */
    private int sendTimeout = 20000;
    /**
     * Resends after the first send; with 3, a packet goes out at most four times before it fails.
     */
    private int resendTimes = 3;
    private boolean isAutoAuth;
    private boolean isAutoReconnect;
    private SocketPacketFactory factory;

    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<PacketListener> packetListeners = new CopyOnWriteArrayList<>();

    /**
     * Keyed by packet id, so a reply removes its request, and a new packet whose id is already
     * tracked replaces the older entry. Insertion order keeps tick's resends in send order.
     */
    private final Map<String, Pending> sentPackets = new LinkedHashMap<>();
    /**
     * Guarded by its own lock; holds packets until setAuthed(true), close or their send timeout.
     */
    private final List<Pending> waitingAuth = new ArrayList<>();
    /**
     * Bodies of fragmented packets being joined, keyed by packet id. It is cleared on close so a
     * half-read packet does not carry over to the next socket.
     */
    private final Map<String, StringBuilder> subPacketBodies = new HashMap<>();
    /**
     * Serializes writes from callers, the timer and setAuthed, so the bytes of different packets
     * never interleave on the stream.
     */
    private final Object writeLock = new Object();

    private Socket socket;
    private OutputStream output;
    private volatile boolean connected;
    private volatile boolean authed;
    /**
     * Set by release and cleared by connect; together with closedByUser it stops scheduled
     * reconnects.
     */
    private volatile boolean released;
    private volatile boolean closedByUser;
    /**
     * Written by connect and by the timer; it is reset on each connect, so the first heartbeat
     * comes one interval after it.
     */
    private long lastHeartBeat;
    /**
     * Created on the first successful connect and kept across reconnects, with tick returning
     * early while disconnected. Only release shuts it down.
     */
    private ScheduledExecutorService timer;

    private static class Pending {
        final BasePacket packet;
        /**
         * Time of the last send, or of queuing, from which tick measures the timeout.
         */
        long time;
        /**
         * Counts writes of this packet, resends included; tick compares it with resendTimes.
         */
        int sendTimes;

        Pending(BasePacket packet) {
            this.packet = packet;
            this.time = System.currentTimeMillis();
        }
    }

    public void setServer(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setSendTimeout(int sendTimeout) {
        this.sendTimeout = sendTimeout;
    }

    public void setResendTimes(int resendTimes) {
        this.resendTimes = resendTimes;
    }

    public void setIsAutoAuth(boolean isAutoAuth) {
        this.isAutoAuth = isAutoAuth;
    }

    public void setIsAutoReconnect(boolean isAutoReconnect) {
        this.isAutoReconnect = isAutoReconnect;
    }

    public void setFactory(SocketPacketFactory factory) {
        this.factory = factory;
    }

    public void addConnectionListener(ConnectionListener listener) {
        // A listener already added is not added twice, and null is ignored.
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void addPacketListener(PacketListener listener) {
        if (listener != null && !packetListeners.contains(listener)) {
            packetListeners.add(listener);
        }
    }

    public void removePacketListener(PacketListener listener) {
        packetListeners.remove(listener);
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isAuthed() {
        return authed;
    }

    /**
     * Marking the connection authed sends the packets that waited for it.
     */
    public void setAuthed(boolean authed) {
        this.authed = authed;
        if (authed) {
            List<Pending> waiting;
            synchronized (waitingAuth) {
                // Copied and cleared under the lock, then written outside it, so a slow write does
                // not block sendPacket or tick.
                waiting = new ArrayList<>(waitingAuth);
                waitingAuth.clear();
            }
            for (Pending pending : waiting) {
                write(pending.packet);
            }
        }
    }

    public boolean connect() {
        return connect(false);
    }

    /**
     * Blocks until connected or failed. An open connection is kept unless force, which opens it anew.
     */
    public synchronized boolean connect(boolean force) {
        if (connected) {
            if (!force) {
                return true;
            }
            // A forced reconnect first closes as if by the user: no error is reported and no
            // auto-reconnect is scheduled.
            close(null, true);
        }
        // Both flags are cleared so that a connect after disconnect or release can reconnect
        // automatically again.
        released = false;
        closedByUser = false;
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), connectTimeout);
            s.setTcpNoDelay(true);
            socket = s;
            output = s.getOutputStream();
            connected = true;
            // Each new socket starts unauthenticated; only setAuthed(true) opens it to packets
            // that wait for auth.
            authed = false;
            lastHeartBeat = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            // A failed connect also schedules a retry, so with auto-reconnect it keeps trying
            // every 5 seconds until it succeeds or is stopped by disconnect or release.
            Log.w(TAG, "connect " + host + ":" + port + " failed: " + e);
            try {
                s.close();
            } catch (IOException ignored) {
            }
            for (ConnectionListener listener : connectionListeners) {
                listener.connectionError(e);
            }
            scheduleReconnect();
            return false;
        }
        // The reader belongs to this socket alone, while the timer is shared with later sockets;
        // both run before the listeners hear of the connection.
        startReader(s);
        startTimer();
        for (ConnectionListener listener : connectionListeners) {
            listener.connected((Connection) this);
        }
        if (isAutoAuth && factory != null) {
            // The auth packet goes through sendPacket, where being the auth packet lets it be
            // written at once although the connection is not yet authed.
            SocketPacket authPacket = factory.getAuthPacket();
            if (authPacket != null) {
                sendPacket(authPacket);
            }
        }
        return true;
    }

    public void disconnect() {
        // Marks the close as wanted, so neither close nor a pending reconnect thread opens the
        // socket again.
        closedByUser = true;
        close(null, true);
    }

    /**
     * Closes the connection and forgets its listeners and packets; it can be set up and connected again.
     */
    public void release() {
        // Set before close so that a reconnect thread, which checks it after its delay, does not
        // connect again.
        released = true;
        close(null, true);
        synchronized (this) {
            if (timer != null) {
                timer.shutdown();
                timer = null;
            }
        }
        // The packets failed in close above reach their listeners first; only then are the
        // listeners and lists cleared.
        connectionListeners.clear();
        packetListeners.clear();
        synchronized (sentPackets) {
            sentPackets.clear();
        }
        synchronized (waitingAuth) {
            waitingAuth.clear();
        }
    }

    public void sendPacket(BasePacket packet) {
        if (packet == null) {
            return;
        }
        if (!connected) {
            // Not queued: a packet sent while disconnected fails at once through the packet
            // listeners, on the caller's thread.
            notifySendFail(packet);
            return;
        }
        // Held only when it waits for auth, is not itself the auth packet and the connection is
        // not yet authed.
        if (packet.isShouldWaitAuth() && !packet.isAuthPacket() && !authed) {
            synchronized (waitingAuth) {
                waitingAuth.add(new Pending(packet));
            }
            return;
        }
        write(packet);
    }

    private void write(BasePacket packet) {
        // Heartbeats are written without tracking, so they are never resent or reported as failed.
        if (!packet.isHeartBeatPacket()) {
            synchronized (sentPackets) {
                Pending pending = sentPackets.get(packet.getPacketId());
                // A resend finds its own entry and only refreshes its time and count; a different
                // packet with the same id starts a new entry.
                if (pending == null || pending.packet != packet) {
                    pending = new Pending(packet);
                    sentPackets.put(packet.getPacketId(), pending);
                }
                pending.time = System.currentTimeMillis();
                // The first send makes this 1; tick resends while it is at most resendTimes.
                pending.sendTimes++;
            }
        }
        byte[] bytes = packet.toBytes();
        try {
            // Read once because close may null output from another thread. A write after close
            // then fails as an IOException and goes through close, which does nothing when already
            // closed.
            OutputStream out = output;
            if (out == null) {
                throw new IOException("not connected");
            }
            synchronized (writeLock) {
                out.write(bytes);
                out.flush();
            }
        } catch (IOException e) {
            Log.w(TAG, "send " + packet.getPacketId() + " failed: " + e);
            // A write error closes the connection as unwanted, which fails the pending packets and
            // can trigger auto-reconnect.
            close(e, false);
        }
    }

    private void startReader(final Socket s) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedSource source = Okio.buffer(Okio.source(s.getInputStream()));
                    // The loop ends once close nulls socket or a newer connect replaces it, so an
                    // old reader never dispatches packets from a stale socket.
                    while (socket == s) {
                        SocketPacket packet = factory.buildPacket(source);
                        if (packet != null) {
                            received(packet);
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    // Only a reader whose socket is still current reports the error; after a
                    // deliberate close, the read exception from the closed socket is dropped.
                    if (socket == s) {
                        close(e, false);
                    }
                }
            }
        }, TAG + "-reader");
        // Daemon, so it does not keep the process alive.
        reader.setDaemon(true);
        reader.start();
    }

    private void received(BasePacket packet) {
        String id = packet.getPacketId();
        synchronized (subPacketBodies) {
            StringBuilder body = subPacketBodies.get(id);
            // Fragments with the same id are appended until one says none follow, and that last
            // one gets the joined body; bodies "ab", "cd", "ef" arrive as one packet with
            // "abcdef".
            if (packet.hasNextSubPacket()) {
                if (body == null) {
                    subPacketBodies.put(id, body = new StringBuilder());
                }
                body.append(packet.getBody());
                return;
            }
            if (body != null) {
                subPacketBodies.remove(id);
                packet.setBody(body.append(packet.getBody()).toString());
            }
        }
        synchronized (sentPackets) {
            // Any arriving packet with a tracked id, including the final fragment, counts as the
            // reply and stops further resends.
            sentPackets.remove(id);
        }
        for (PacketListener listener : packetListeners) {
            try {
                if (listener.shouldProcess((com.nortevio.socketConnection.model.BasePacket) packet)) {
                    if (packet.isOk()) {
                        listener.processReceiverPacket((com.nortevio.socketConnection.model.BasePacket) packet, (SocketStatus) this);
                    } else {
                        listener.processSendFailPacket((com.nortevio.socketConnection.model.BasePacket) packet, (SocketStatus) this);
                    }
                }
            } catch (RuntimeException e) {
                // A listener that throws is logged and the other listeners still run, so one
                // failure does not end the reader thread.
                Log.w(TAG, "listener failed on " + id, e);
            }
        }
    }

    private void notifySendFail(BasePacket packet) {
        for (PacketListener listener : packetListeners) {
            try {
                if (listener.shouldProcess((com.nortevio.socketConnection.model.BasePacket) packet)) {
                    listener.processSendFailPacket((com.nortevio.socketConnection.model.BasePacket) packet, (SocketStatus) this);
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "listener failed on " + packet.getPacketId(), e);
            }
        }
    }

    private synchronized void startTimer() {
        if (timer == null) {
            timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, TAG + "-timer");
                    thread.setDaemon(true);
                    return thread;
                }
            });
            timer.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    // Caught because an uncaught exception would cancel the fixed-delay schedule
                    // for good.
                    try {
                        tick();
                    } catch (RuntimeException e) {
                        Log.w(TAG, "timer", e);
                    }
                }
            }, 500, 500, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Resends or gives up the packets whose reply is overdue and sends the heartbeat when it is due.
     */
    private void tick() {
        if (!connected) {
            return;
        }
        long now = System.currentTimeMillis();
        List<BasePacket> resend = new ArrayList<>();
        List<BasePacket> failed = new ArrayList<>();
        synchronized (sentPackets) {
            Iterator<Pending> it = sentPackets.values().iterator();
            while (it.hasNext()) {
                Pending pending = it.next();
                if (now - pending.time >= sendTimeout) {
                    // With resendTimes 3 and sendTimeout 10000, sends at 0, 10, 20 and 30 seconds
                    // bring the count to 4, and at 40 seconds 4 > 3 expires the packet.
                    if (pending.sendTimes <= resendTimes) {
                        resend.add(pending.packet);
                    } else {
                        it.remove();
                        pending.packet.setExpread(true);
                        failed.add(pending.packet);
                    }
                }
            }
        }
        synchronized (waitingAuth) {
            Iterator<Pending> it = waitingAuth.iterator();
            while (it.hasNext()) {
                Pending pending = it.next();
                // Packets waiting for auth are never resent; they expire one send timeout after
                // they were queued.
                if (now - pending.time >= sendTimeout) {
                    it.remove();
                    pending.packet.setExpread(true);
                    failed.add(pending.packet);
                }
            }
        }
        // Writes and listener calls happen after both locks are released, so no lock is held while
        // writing or while listeners run.
        for (BasePacket packet : resend) {
            write(packet);
        }
        for (BasePacket packet : failed) {
            notifySendFail(packet);
        }
        if (factory != null && now - lastHeartBeat >= HEARTBEAT_INTERVAL) {
            // Moved forward even when the heartbeat is skipped below, so a heartbeat that waits
            // for auth is tried again one full interval later.
            lastHeartBeat = now;
            SocketPacket heartBeat = factory.getHeartBeat();
            if (heartBeat != null && (authed || !heartBeat.isShouldWaitAuth())) {
                write(heartBeat);
            }
        }
    }

    /**
     * Closes the socket once: the packets still waiting fail, listeners hear of the error (when not closed on
     * purpose) and of the close, and with auto-reconnect a dropped connection is opened again.
     */
    private void close(Exception error, boolean byUser) {
        Socket s;
        synchronized (this) {
            // Only the first of concurrent closes gets past this check; later ones return without
            // notifying again.
            if (!connected) {
                return;
            }
            connected = false;
            authed = false;
            s = socket;
            // Nulling socket is what ends the reader loop for this socket.
            socket = null;
            output = null;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
        synchronized (subPacketBodies) {
            subPacketBodies.clear();
        }
        List<BasePacket> failed = new ArrayList<>();
        synchronized (sentPackets) {
            for (Pending pending : sentPackets.values()) {
                failed.add(pending.packet);
            }
            sentPackets.clear();
        }
        synchronized (waitingAuth) {
            for (Pending pending : waitingAuth) {
                failed.add(pending.packet);
            }
            waitingAuth.clear();
        }
        for (BasePacket packet : failed) {
            notifySendFail(packet);
        }
        for (ConnectionListener listener : connectionListeners) {
            // A close by the user skips the error callback but still gets connectionClosed.
            if (error != null && !byUser) {
                listener.connectionError(error);
            }
            listener.connectionClosed();
        }
        if (!byUser) {
            scheduleReconnect();
        }
    }

    private void scheduleReconnect() {
        // No reconnect after disconnect or release, or when auto-reconnect is off.
        if (!isAutoReconnect || released || closedByUser) {
            return;
        }
        for (ConnectionListener listener : connectionListeners) {
            listener.reconnectingIn(RECONNECT_DELAY_SECONDS);
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(RECONNECT_DELAY_SECONDS * 1000L);
                } catch (InterruptedException e) {
                    return;
                }
                // Checked again after the delay, since a disconnect, a release or another connect
                // may have happened during the sleep.
                if (!released && !closedByUser && !connected) {
                    connect(false);
                }
            }
        }, TAG + "-reconnect");
        thread.setDaemon(true);
        thread.start();
    }
}
