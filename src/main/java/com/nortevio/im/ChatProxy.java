/*
 * Singleton facade over one SocketConnection that routes chat traffic into ChatDao and CsrCache.
 * Constructing it deletes messages still marked as sending and builds the ChatRequestHandler.
 * init(context) must run once before connecting or sending; it sets timeouts, auto-auth and
 * auto-reconnect, the packet factory and five packet listeners. Outgoing messages are saved as
 * SENDING before they are handed to the request handler. Incoming packets are matched to pending
 * callbacks, stored as messages, or used to update the cached CSR and its status.
 */
package com.nortevio.im;

import android.content.Context;
import android.util.Log;

import com.nortevio.im.handler.AuthHandler;
import com.nortevio.im.handler.CsrStatusHandler;
import com.nortevio.im.handler.MessageListHandler;
import com.nortevio.im.handler.SingleMessageHandler;
import com.nortevio.im.model.AuthMessage;
import com.nortevio.im.model.AuthResult;
import com.nortevio.im.model.Csr;
import com.nortevio.im.model.Message;
import com.nortevio.im.protocol.Command;
import com.nortevio.im.protocol.Packet;
import com.nortevio.im.protocol.PacketFactory;
import com.nortevio.socketConnection.core.BasePacket;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.listener.ConnectionListener;
import com.nortevio.socketConnection.listener.PacketListener;

import java.util.List;

public class ChatProxy {

    private PacketListener packetListener;
    private PacketListener authListener;
    private PacketListener statusListener;
    private SingleMessageHandler messageListener;
    private MessageListHandler fetchMessageListener;

    private SocketConnection socketConnection;
    private ChatDao chatDao;
    private ChatRequestHandler chatHandler;
    private static ChatProxy chatProxy;
    private Context context;
    private boolean isInit = false;

    /**
     * The singleton makes this SENDING cleanup happen once per process. The delete does not read
     * ChatDao's context, which is still unset here.
     */
    private ChatProxy() {
        socketConnection = new SocketConnection();
        chatDao = ChatDao.getInstance();
        chatDao.clearDataOfSending();
        chatHandler = new ChatRequestHandler(socketConnection);
    }

    public static ChatProxy getInstance() {
        if (chatProxy == null) {
            synchronized (ChatProxy.class) {
                if (chatProxy == null) {
                    chatProxy = new ChatProxy();
                }
            }
        }
        return chatProxy;
    }

    /**
     * Each listener is created only while null. The isInit flag in init keeps this method from
     * running twice and registering the listeners again.
     */
    private void initListener() {
        if (fetchMessageListener == null) {
            fetchMessageListener = new MessageListHandler(context) {
                @Override
                public void onMessage(List<Message> messages) {
                    chatDao.batchSave(messages);
                }
            };
        }

        if (packetListener == null) {
            packetListener = new PacketListener() {
                @Override
                public void processReceiverPacket(BasePacket packet, SocketConnection socketConnection) {
                    // Passes each non-heartbeat packet to the request handler, which fires and
                    // drops any callback stored under that packet id.
                    chatHandler.response((Packet) packet);
                }

                @Override
                public final void processSendFailPacket(BasePacket packet, SocketConnection socketConnection) {

                }

                @Override
                public boolean shouldProcess(BasePacket packet) {
                    return !packet.isHeartBeatPacket();
                }
            };
        }

        if (authListener == null) {
            authListener = new AuthHandler(context) {
                @Override
                public void onAuthed(AuthResult authResult) {
                    // Caches the CSR from the auth reply, in memory and in preferences.
                    CsrCache.cacheCsr(context, authResult.getCsrInfo());
                }
            };
        }

        if (statusListener == null) {
            statusListener = new CsrStatusHandler(context) {
                @Override
                public void onStatus(Csr.CsrStatus csrStatus) {
                    // Changes only the status of the cached CSR; with no CSR cached, nothing
                    // happens.
                    CsrCache.updateCsrStatus(context, csrStatus);
                }
            };
        }

        if (messageListener == null) {
            // Received messages are marked SUCCESS and reported failures are marked FAILED; both
            // are upserted, so a stored SENDING row with the same clientId is overwritten.
            messageListener = new SingleMessageHandler(context) {
                @Override
                public void onMessage(Message message) {
                    message.setSendStatus(Message.SendStatus.SUCCESS);
                    chatDao.saveOrUpdate(message);
                }

                @Override
                public void onFailure(Message message, SocketConnection socketConnection) {
                    message.setSendStatus(Message.SendStatus.FAILED);
                    chatDao.saveOrUpdate(message);
                }
            };
        }

        addPacketListener(packetListener);
        addPacketListener(authListener);
        addPacketListener(statusListener);
        addPacketListener(messageListener);
        addPacketListener(fetchMessageListener);
    }

    public void addConnectionListener(ConnectionListener listener) {
        socketConnection.addConnectionListener(listener);
    }

    public void addPacketListener(PacketListener listener) {
        socketConnection.addPacketListener(listener);
    }

    /**
     * Sends an auth packet unless the connection is already authed, or always when override is
     * true. The content is not a Message, so sendPacket stores nothing for it.
     */
    public void auth(String token, boolean override) {
        if (socketConnection == null || !socketConnection.isAuthed() || override) {
            sendPacket(new Packet.PacketBuilder()
                    .withCommand(Command.AUTH)
                    .withContent(new AuthMessage(token))
                    .build());
        }
    }

    public void connect() {
        connect(false);
    }

    /**
     * Starts a new thread on each call, so this method returns at once.
     */
    public void connect(final boolean override) {
        if(socketConnection == null){
            Log.i(ChatProxy.class.getSimpleName(), "socketConnection is null");
        } else{
            new Thread(new Runnable() {
                @Override
                public void run() {
                    socketConnection.connect(override);
                }
            }).start();
        }
    }

    public void disconnect() {
        socketConnection.disconnect();
    }

    /**
     * Synchronized and one-shot: contexts passed after the first call are ignored. It sets a
     * connect timeout of 5 000, a send timeout of 40 000 and up to 3 resends, in
     * SocketConnection's units.
     */
    public synchronized void init(Context context) {
        if (!isInit) {
            isInit = true;
            this.context = context;
            chatDao.init(context);
            socketConnection.setConnectTimeout(5 * 1000);
            socketConnection.setIsAutoAuth(true);
            socketConnection.setIsAutoReconnect(true);
            socketConnection.setSendTimeout(40 * 1000);
            socketConnection.setResendTimes(3);
            socketConnection.setFactory(new PacketFactory(context));
            initListener();
            Log.i(ChatProxy.class.getSimpleName(), "--ChatProxy init");
        } else {
            Log.i(ChatProxy.class.getSimpleName(), "--ChatProxy already init");
        }
    }

    public boolean isAuthed() {
        return socketConnection != null && socketConnection.isAuthed();
    }

    public boolean isConnected() {
        return socketConnection != null && socketConnection.isConnected();
    }

    /**
     * After the socket is released, every pending response callback receives onError.
     */
    public void release() {
        Log.i(ChatProxy.class.getSimpleName(), "--chat proxy release");
        socketConnection.release();
        if(chatHandler != null){
            chatHandler.clear();
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        socketConnection.removeConnectionListener(listener);
    }

    public void removePacketListener(PacketListener listener) {
        socketConnection.removePacketListener(listener);
    }

    public void sendMessage(Message message) {
        sendMessage(message, null);
    }

    /**
     * The message is saved as SENDING first, so observers see it before the network reply.
     * chatHandler then wraps it in a MESSAGE packet and sends it without a second save.
     */
    public void sendMessage(Message message, ChatRequestHandler.ResponseCallback<Message> callback) {
        message.setSendStatus(Message.SendStatus.SENDING);
        chatDao.saveOrUpdate(message);
        chatHandler.sendMessage(message, callback);
    }

    public void sendPacket(Packet packet) {
        sendPacket(packet, null);
    }

    /**
     * Saves and marks as SENDING any packet whose content is a Message; other content is sent
     * unchanged.
     */
    public void sendPacket(Packet packet, ChatRequestHandler.ResponseCallback callback) {
        if (packet.getContent() instanceof Message) {
            Message message = (Message) packet.getContent();
            message.setSendStatus(Message.SendStatus.SENDING);
            chatDao.saveOrUpdate(message);
        }
        chatHandler.sendPacket(packet, callback);
    }

    public void setServer(String host, int port) {
        socketConnection.setServer(host, port);
    }
}
