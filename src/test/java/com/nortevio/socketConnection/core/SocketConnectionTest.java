/*
 * Tests SocketConnection's resend logic against a loopback peer that reads frames and never
 * replies. The auth packet from PacketFactory is sent with a 300 ms send timeout and two resends,
 * and a PacketListener collects what the connection reports as failed. The test expects nothing to
 * fail early, then exactly one expired failure carrying that packet's id, and three frames at the
 * peer. The connection must stay open but unauthenticated; release() and closing the server socket
 * end the test.
 */
package com.nortevio.socketConnection.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nortevio.im.protocol.Packet;
import com.nortevio.im.protocol.PacketFactory;
import com.nortevio.socketConnection.listener.PacketListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SocketConnectionTest {

    @Test
    public void unansweredPacketIsResentThenReportedExpired() throws Exception {
        // a peer that reads the frames of the IM protocol and never answers
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        AtomicInteger frames = new AtomicInteger();
        // The peer accepts one connection and counts whole frames until the stream closes.
        Thread peer = new Thread(() -> {
            try (Socket socket = server.accept(); DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    // Each frame is read as 6 leading bytes, a 4-byte big-endian length, then that
                    // many payload bytes. readFully throws an IOException at end of stream, which
                    // ends the loop.
                    in.readFully(new byte[6]);
                    in.readFully(new byte[in.readInt()]);
                    frames.incrementAndGet();
                }
            } catch (IOException ignored) {
            }
        });
        // A daemon thread, so a peer still blocked in accept or read cannot keep the JVM alive.
        peer.setDaemon(true);
        peer.start();

        SocketConnection connection = new SocketConnection();
        connection.setServer(server.getInetAddress().getHostAddress(), server.getLocalPort());
        connection.setFactory(new PacketFactory(RuntimeEnvironment.getApplication()));
        connection.setSendTimeout(300);
        // From the test's timing, 300 ms per attempt over one send and two resends puts the
        // give-up near 900 ms. That is after the 600 ms check below and well within the
        // five-second wait.
        connection.setResendTimes(2);
        List<BasePacket> failed = new CopyOnWriteArrayList<>();
        // shouldProcess accepts every packet; only send failures are recorded.
        connection.addPacketListener(new PacketListener() {
            @Override
            public boolean shouldProcess(BasePacket packet) {
                return true;
            }

            @Override
            public void processSendFailPacket(BasePacket packet, SocketConnection socketConnection) {
                failed.add(packet);
            }
        });
        assertTrue(connection.connect());

        Packet auth = (Packet) new PacketFactory(RuntimeEnvironment.getApplication()).getAuthPacket();
        connection.sendPacket(auth);
        Thread.sleep(600);
        assertTrue("not given up before the resends", failed.isEmpty());
        long end = System.currentTimeMillis() + 5000;
        // Polls every 50 ms for at most five seconds until a failure is reported.
        while (failed.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }

        assertEquals(1, failed.size());
        // The reported packet is flagged by isExpread() and carries the id of the auth packet that
        // was sent.
        assertTrue(failed.get(0).isExpread());
        assertEquals(auth.getPacketId(), failed.get(0).getPacketId());
        // The peer counts one original send plus two resends, which makes 3 frames.
        assertEquals("sent once and resent twice", 3, frames.get());
        // Giving up on a packet does not close the socket, and the unanswered auth leaves the
        // connection unauthenticated.
        assertTrue("the connection stays open", connection.isConnected());
        assertFalse(connection.isAuthed());
        connection.release();
        server.close();
    }
}
