/*
 * Drives the IM protocol classes directly. Frames built with TNBaseMessage.encode are fed to a
 * TNByteQueue in uneven pieces, and a nested JCE response is written and read back. A real
 * IMConnection is pointed at a free loopback port to watch it retry. The last test works with real
 * sockets and the Robolectric main looper, so it waits on conditions instead of sleeping.
 */
package com.solvotec.im.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.solvotec.im.toon.ConnectReq;
import com.solvotec.im.toon.MsgReq;
import com.solvotec.im.toon.OffMsgCountItem;
import com.solvotec.im.toon.OffMsgCountResp;
import com.solvotec.im.utils.IMContextUtils;
import com.syvero.toon.AppServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rules the IM connection rests on: frames split across reads and joined in one read come out
 * whole, the JCE structs read back what they wrote, and a failed connect is followed by a reconnect.
 */
@RunWith(RobolectricTestRunner.class)
public class ImProtocolTest {

    @Test
    public void framesAreReassembledAcrossReadsAndSplitWhenJoined() {
        byte[] ping = frame(0, new byte[0]);
        byte[] data = frame(52, new byte[]{1, 2, 3, 4, 5});
        TNByteQueue queue = new TNByteQueue();

        queue.push(data, 4);
        // With only 4 bytes queued the frame header is incomplete, so getPacketLen reports a
        // negative length rather than a size.
        assertTrue(TNBaseMessage.getPacketLen(queue.getArray()) < 0);
        queue.push(Arrays.copyOfRange(data, 4, data.length), data.length - 4);
        // The rest of the data frame and a whole ping frame arrive together, so the queue has to
        // split them again by length.
        queue.push(ping, ping.length);

        assertEquals(data.length, TNBaseMessage.getPacketLen(queue.getArray()));
        TNBaseMessage first = new TNBaseMessage();
        first.messageDecode(queue.pop(data.length));
        assertEquals(52, first.getType());
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, first.getPayload());
        // The empty ping frame is 6 bytes, its header alone; its empty payload decodes to null
        // rather than an empty array.
        assertEquals(6, TNBaseMessage.getPacketLen(queue.getArray()));
        TNBaseMessage second = new TNBaseMessage();
        second.messageDecode(queue.pop(6));
        assertEquals(0, second.getType());
        assertNull(second.getPayload());
        assertEquals(0, queue.getSize());
    }

    @Test
    public void jceStructsReadBackWhatTheyWrote() {
        MsgReq msg = new MsgReq();
        msg.msg_id = "m1";
        // Replacing each of the 300 NUL chars of a fresh array gives a 300-char string of
        // non-ASCII text.
        msg.content = new String(new char[300]).replace('\0', '字');
        // 1L << 40 is 1099511627776, too large for an int, so the long field must round-trip in
        // full.
        msg.seq_id = 1L << 40;
        msg.priority = -2;
        msg.is_push = true;
        OffMsgCountItem item = new OffMsgCountItem();
        item.type = 52;
        item.seq_id = 70000;
        item.count = 1;
        item.msgs = new ArrayList<>(Arrays.asList(msg));
        OffMsgCountResp resp = new OffMsgCountResp();
        // The second item keeps its defaults, so the list also covers an item with no messages;
        // its msgs reads back as null.
        resp.msg_counts = new ArrayList<>(Arrays.asList(item, new OffMsgCountItem()));

        JceOutputStream os = new JceOutputStream();
        resp.writeTo(os);
        OffMsgCountResp read = new OffMsgCountResp();
        read.readFrom(new JceInputStream(os.toByteArray()));

        assertEquals(2, read.msg_counts.size());
        OffMsgCountItem readItem = read.msg_counts.get(0);
        assertEquals(52, readItem.type);
        assertEquals(70000, readItem.seq_id);
        MsgReq readMsg = readItem.msgs.get(0);
        assertEquals("m1", readMsg.msg_id);
        assertEquals(msg.content, readMsg.content);
        assertEquals(1L << 40, readMsg.seq_id);
        assertEquals(-2, readMsg.priority);
        assertTrue(readMsg.is_push);
        assertEquals("", readMsg.from);
        assertNull(read.msg_counts.get(1).msgs);

        try {
            new ConnectReq().readFrom(new JceInputStream(new byte[0]));
            fail("a login without its client id was read");
        } catch (JceDecodeException expected) {
            // client_id is required
        }
    }

    @Test
    public void aFailedConnectIsFollowedByAReconnect() throws Exception {
        IMContextUtils.initApp(RuntimeEnvironment.getApplication());
        int port;
        // Port 0 lets the system pick a free port. Closing the probe right away leaves nothing
        // listening there, so the first connect fails.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        IMConnection connection = new IMConnection();
        connection.setHost("127.0.0.1");
        connection.setPort(port);
        connection.setClientId("u1");
        connection.start();
        // The test starts listening only after a broadcast with RC 100 has been sent, so the
        // connection it accepts is a retry.
        AppServers.waitUntil(() -> {
            for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (intent.getIntExtra("RC", 0) == 100) {
                    return true;
                }
            }
            return false;
        });
        try (ServerSocket server = new ServerSocket(port)) {
            // a retry waits up to 16 s after several quick failures (the backoff of isNeedRetryConnect)
            server.setSoTimeout(30000);
            Socket socket = server.accept();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // The first int is skipped; the unsigned short after it must be 1.
            in.readInt();
            assertEquals(1, in.readUnsignedShort());
            socket.close();
        } finally {
            // Idling the main looper runs the tasks the connection posted before the test ends.
            connection.closeCurrSocket(0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static byte[] frame(int type, byte[] payload) {
        TNBaseMessage message = new TNBaseMessage();
        message.setType(type);
        message.setPayload(payload);
        message.setLength(payload.length);
        return message.encode();
    }
}
