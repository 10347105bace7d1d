/*
 * Runs the IM client end to end against the chat server at the ytx.host property and
 * StandIns.IM_PORT. Before each test, the ChatProxy singleton gets token-a and a LiveChatHandler
 * that collects chats into chatsOfA. It is then connected if needed and waited on until authed.
 * The tests cover room chat with a second, hand-built connection for member B, the
 * close-and-reconnect sequence, acknowledgement through ChatDao's observer, failure marking while
 * disconnected, and duplicate suppression in batchSave. Results go into CopyOnWriteArrayLists and
 * are polled with waitFor rather than awaited directly.
 */
package com.nortevio.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.query.Select;

import com.nortevio.im.handler.AuthHandler;
import com.nortevio.im.handler.LiveChatHandler;
import com.nortevio.im.model.AuthResult;
import com.nortevio.im.model.LiveChat;
import com.nortevio.im.model.LiveRoom;
import com.nortevio.im.model.Message;
import com.nortevio.im.protocol.Command;
import com.nortevio.im.protocol.Packet;
import com.nortevio.im.protocol.PacketFactory;
import com.nortevio.socketConnection.core.SocketConnection;
import com.nortevio.socketConnection.core.SocketPacket;
import com.nortevio.socketConnection.listener.ConnectionListener;
import com.nortevio.socketConnection.listener.PacketListener;
import com.nortevio.tools.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ChatProxyTest {

    private Context context;
    private final List<LiveChat> chatsOfA = new CopyOnWriteArrayList<>();

    /**
     * Polls every 50 ms until the condition holds or time runs out, then returns false so callers
     * can assert with a message. nanoTime does not jump with the wall clock; 10 seconds means at
     * most about 200 polls.
     */
    private static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        while (System.nanoTime() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Before
    public void connectMemberA() throws Exception {
        StandIns.startAll();
        context = RuntimeEnvironment.getApplication();
        // as the application does at its start
        ActiveAndroid.initialize(new Configuration.Builder(context)
                .addModelClasses(com.nortevio.im.model.Message.class)
                .addTypeSerializers(com.nortevio.im.model.Message.MessageTypeSerializer.class,
                        com.nortevio.im.model.Message.SendStatusSerializer.class)
                .create());
        // token-a is stored in UserHelper before the proxy is set up and connected; the room test
        // later replaces it with token-b before building B's connection.
        UserHelper.getInstance(context).putString(UserHelper.TOKEN, "token-a");
        ChatProxy proxy = ChatProxy.getInstance();
        proxy.init(context);
        proxy.setServer(System.getProperty("ytx.host"), StandIns.IM_PORT);
        proxy.addPacketListener(new LiveChatHandler(context) {
            @Override
            public void onLiveChat(LiveChat liveChat) {
                chatsOfA.add(liveChat);
            }
        });
        // The proxy is a singleton that outlives each test, so it is only connected here when it
        // is not connected already.
        if (!proxy.isConnected()) {
            proxy.connect();
        }
        assertTrue("A authed", waitFor(proxy::isAuthed, 10));
    }

    /** Sends and waits for the server's reply to the packet. */
    private static void sendAndWait(SocketConnection connection, Packet<?> packet) throws InterruptedException {
        // The reply is matched by packet id. The listener is added before sending, so a fast reply
        // cannot be missed, and removed afterwards. The first reply must carry status 200, read by
        // casting it to Packet.
        List<SocketPacket> replies = new CopyOnWriteArrayList<>();
        PacketListener listener = new PacketListener() {
            @Override
            public boolean shouldProcess(SocketPacket reply) {
                return reply.getPacketId().equals(packet.getPacketId());
            }

            @Override
            public void processReceiverPacket(SocketPacket reply, SocketConnection socketConnection) {
                replies.add(reply);
            }
        };
        connection.addPacketListener(listener);
        connection.sendPacket(packet);
        assertTrue("reply to " + packet.getPacketId(), waitFor(() -> !replies.isEmpty(), 10));
        connection.removePacketListener(listener);
        assertEquals(200, ((Packet<?>) replies.get(0)).getHeader().statusCode);
    }

    private static Packet<LiveRoom> enter(long roomId) {
        return new Packet.PacketBuilder<LiveRoom>().withCommand(Command.LIVE_CHAT_ENTER).withContent(new LiveRoom(roomId)).build();
    }

    @Test
    public void chatSentToRoomReachesTheOtherMember() throws Exception {
        List<String> replies = new CopyOnWriteArrayList<>();
        // A enters room 7 through the proxy, and the callback must record ok before B joins.
        ChatProxy.getInstance().sendPacket(enter(7), new ChatRequestHandler.ResponseCallback() {
            @Override
            public void onError() {
                replies.add("error");
            }

            @Override
            public void onSuccess(com.nortevio.ytxcommon.model.Jsonable result) {
                replies.add("ok");
            }
        });
        assertTrue(waitFor(() -> !replies.isEmpty(), 10));
        assertEquals("ok", replies.get(0));

        // member B: a connection of its own, through the IM packet factory and handlers
        UserHelper.getInstance(context).putString(UserHelper.TOKEN, "token-b");
        // B is set up apart from the proxy, with auto auth and the IM PacketFactory, and must be
        // authed before it enters room 7.
        SocketConnection b = new SocketConnection();
        b.setServer(System.getProperty("ytx.host"), StandIns.IM_PORT);
        b.setIsAutoAuth(true);
        b.setFactory(new PacketFactory(context));
        List<LiveChat> chatsOfB = new CopyOnWriteArrayList<>();
        b.addPacketListener(new AuthHandler(context) {
            @Override
            public void onAuthed(AuthResult authResult) {
            }
        });
        b.addPacketListener(new LiveChatHandler(context) {
            @Override
            public void onLiveChat(LiveChat liveChat) {
                chatsOfB.add(liveChat);
            }
        });
        assertTrue(b.connect());
        assertTrue("B authed", waitFor(b::isAuthed, 10));
        sendAndWait(b, enter(7));

        // The content is a JSON string: A must receive it unchanged, and B must get exactly one
        // copy.
        String chat = "{\"pureContent\":\"大家好\",\"nickname\":\"B\"}";
        sendAndWait(b, new Packet.PacketBuilder<LiveChat>().withCommand(Command.LIVE_CHAT).withContent(new LiveChat(chat)).build());

        assertTrue("A got the chat", waitFor(() -> !chatsOfA.isEmpty(), 10));
        assertEquals(chat, chatsOfA.get(0).getContent());
        // the sender gets its own copy as the reply
        assertEquals(1, chatsOfB.size());
        assertEquals(chat, chatsOfB.get(0).getContent());

        // after leaving, A gets no more chats of the room
        sendAndWait(b, new Packet.PacketBuilder<LiveRoom>().withCommand(Command.LIVE_CHAT_LEAVE).withContent(new LiveRoom(7)).build());
        // Both members leave room 7; A's leave is sent without waiting for a reply, and B's
        // connection is then released.
        ChatProxy.getInstance().sendPacket(new Packet.PacketBuilder<LiveRoom>().withCommand(Command.LIVE_CHAT_LEAVE).withContent(new LiveRoom(7)).build());
        b.release();
    }

    @Test
    public void droppedConnectionIsReportedAndReopened() throws Exception {
        // Events are kept as strings in arrival order, so their order can be compared.
        List<String> events = new CopyOnWriteArrayList<>();
        ConnectionListener listener = new ConnectionListener() {
            @Override
            public void connected(SocketConnection connection) {
                events.add("connected");
            }

            @Override
            public void connectionClosed() {
                events.add("closed");
            }

            @Override
            public void connectionError(Exception e) {
                events.add("error");
            }

            @Override
            public void reconnectingIn(int seconds) {
                events.add("reconnecting");
            }
        };
        ChatProxy proxy = ChatProxy.getInstance();
        proxy.addConnectionListener(listener);

        // After the server drops its clients, closed must come before reconnecting, and within 15
        // seconds connected must follow with the proxy authed again.
        standin.ImServer.get().dropClients();

        assertTrue("drop reported", waitFor(() -> events.contains("closed") && events.contains("reconnecting"), 10));
        assertTrue(events.indexOf("closed") < events.indexOf("reconnecting"));
        assertTrue("reopened and authed again", waitFor(() -> events.contains("connected") && proxy.isAuthed(), 15));
        proxy.removeConnectionListener(listener);
    }

    /**
     * Builds an unsent customer text message with only its type and content set.
     */
    private static Message customerText(String content) {
        Message message = new Message();
        message.setType(Message.MessageType2.CUSTOMER_TEXT);
        message.setContent(content);
        return message;
    }

    @Test
    public void customerMessageIsStoredAsSentWhenTheServerAcknowledgesIt() throws Exception {
        Message message = customerText("请问怎么开户？");
        List<Message> updates = new CopyOnWriteArrayList<>();
        ChatDao.DataObserver observer = new ChatDao.DataObserver() {
            @Override
            public void onDelete(Message deleted) {
            }

            @Override
            public void onSave(Message saved) {
            }

            @Override
            public void onUpdate(Message updated) {
                // Updates of other messages are ignored by comparing clientId.
                if (message.getClientId().equals(updated.getClientId())) {
                    updates.add(updated);
                }
            }
        };
        ChatDao.getInstance().registerObserver(observer);
        ChatProxy.getInstance().sendMessage(message);
        assertTrue("acknowledged", waitFor(() -> {
            // Robolectric's main looper runs posted work only when idled, so each poll idles it
            // before checking.
            ShadowLooper.idleMainLooper();
            return !updates.isEmpty();
        }, 10));
        ChatDao.getInstance().unregisterObserver(observer);
        assertEquals(Message.SendStatus.SUCCESS, updates.get(0).getSendStatus());
        assertEquals("请问怎么开户？", updates.get(0).getContent());
    }

    @Test
    public void customerMessageSentWhileDisconnectedIsMarkedFailed() throws Exception {
        ChatProxy proxy = ChatProxy.getInstance();
        // The status is read straight after sendMessage with no waiting, so FAILED must be set at
        // once.
        proxy.disconnect();
        Message message = customerText("在吗？");
        proxy.sendMessage(message);
        assertEquals(Message.SendStatus.FAILED, message.getSendStatus());
    }

    @Test
    public void messageWithoutClientIdFetchedTwiceIsStoredOnce() {
        ChatDao.getInstance().init(context);
        // The same CSR message with a null clientId goes through two separate batchSave calls, as
        // a repeated fetch would do; only one row with its content may exist.
        for (int i = 0; i < 2; i++) {
            Message message = new Message();
            message.setClientId(null);
            message.setType(Message.MessageType2.CSR_TEXT);
            message.setContent("您好，请问有什么可以帮您？");
            message.setCreatedAt(new Date(1765910000000L));
            ChatDao.getInstance().batchSave(Collections.singletonList(message));
        }
        assertEquals(1, new Select().from(Message.class).where("content = ?", "您好，请问有什么可以帮您？").count());
    }
}
