/*
 * Stand-in for the app's IM server (stubs/, see README), not the real service: a plain TCP server
 * on this machine speaking the frames of com.solvotec.im.protocol (a 4-byte body length, a 2-byte
 * type, a JCE body). It answers a login (type 1) with type 2 code 0 and then the offline count
 * (type 58: the run's offline messages of that user until it acks them with type 59, else
 * empty), answers pings (type 0), acks each sent message (type 49 with its msg id and a new seq
 * id) and relays it, with that seq id, to the connections of the user that its "to" feed belongs
 * to. The run's data file im.json maps feed ids to user ids ("feeds") and may hold offline
 * messages per user ("offline").
 */
package imserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.solvotec.im.toon.ConnectReq;
import com.solvotec.im.toon.ConnectResp;
import com.solvotec.im.toon.MsgAck;
import com.solvotec.im.toon.MsgReq;
import com.solvotec.im.toon.OffMsgCountItem;
import com.solvotec.im.toon.OffMsgCountResp;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class ImServerStub {

    /**
     * One frame that a client sent: the user it logged in as (null before login), its type and
     * body.
     */
    public static final class Frame {
        public final String userId;
        public final int type;
        public final byte[] body;

        Frame(String userId, int type, byte[] body) {
            this.userId = userId;
            this.type = type;
            this.body = body;
        }

        public <T extends JceStruct> T read(T struct) {
            struct.readFrom(new JceInputStream(body));
            return struct;
        }
    }

    private final ServerSocket mServer;
    private final Map<String, String> mFeedUsers = new HashMap<>();
    private final Map<String, List<OffMsgCountItem>> mOffline = new ConcurrentHashMap<>();
    private final List<Client> mClients = new CopyOnWriteArrayList<>();
    private final List<Frame> mReceived = Collections.synchronizedList(new ArrayList<Frame>());
    private final AtomicLong mSeqId = new AtomicLong(1000);

    private ImServerStub(ServerSocket server) {
        mServer = server;
    }

    /**
     * Starts on a free port of the loopback address with the data file dataDir/im.json (if any).
     */
    public static ImServerStub start(File dataDir) throws IOException {
        final ImServerStub stub = new ImServerStub(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
        stub.load(new File(dataDir, "im.json"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                stub.accept();
            }
        }, "im-stub-accept");
        accept.setDaemon(true);
        accept.start();
        return stub;
    }

    /**
     * host:port, as the router gives it for the IM domain.
     */
    public String getAddress() {
        return "127.0.0.1:" + mServer.getLocalPort();
    }

    public void stop() throws IOException {
        mServer.close();
        for (Client client : mClients) {
            client.close();
        }
    }

    /**
     * The frames received so far, in order.
     */
    public List<Frame> getReceived() {
        synchronized (mReceived) {
            return new ArrayList<>(mReceived);
        }
    }

    /**
     * The users whose connections are logged in now.
     */
    public List<String> getLoggedIn() {
        List<String> users = new ArrayList<>();
        for (Client client : mClients) {
            if (client.userId != null) {
                users.add(client.userId);
            }
        }
        return users;
    }

    /**
     * Sends a message of this type (51 notice, 52 single chat, 62 recall, ...) to the connections of
     * the user that msg.to belongs to, with a new seq id.
     */
    public void sendToFeed(int type, MsgReq msg) {
        msg.seq_id = mSeqId.incrementAndGet();
        String userId = mFeedUsers.get(msg.to);
        for (Client client : mClients) {
            if (userId != null && userId.equals(client.userId)) {
                client.send(type, msg);
            }
        }
    }

    /**
     * Tells every connection of this user that it was logged in elsewhere (type 4).
     */
    public void kick(String userId) {
        for (Client client : mClients) {
            if (userId.equals(client.userId)) {
                client.send(4, null);
            }
        }
    }

    private void load(File file) throws IOException {
        if (!file.isFile()) {
            return;
        }
        JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        if (data.has("feeds")) {
            for (Map.Entry<String, JsonElement> feed : data.getAsJsonObject("feeds").entrySet()) {
                mFeedUsers.put(feed.getKey(), feed.getValue().getAsString());
            }
        }
        if (data.has("offline")) {
            for (Map.Entry<String, JsonElement> user : data.getAsJsonObject("offline").entrySet()) {
                Map<Integer, OffMsgCountItem> byType = new TreeMap<>();
                JsonArray messages = user.getValue().getAsJsonArray();
                for (JsonElement element : messages) {
                    JsonObject m = element.getAsJsonObject();
                    int type = m.get("type").getAsInt();
                    OffMsgCountItem item = byType.get(type);
                    if (item == null) {
                        item = new OffMsgCountItem();
                        item.type = type;
                        item.msgs = new ArrayList<>();
                        byType.put(type, item);
                    }
                    MsgReq msg = new MsgReq();
                    msg.msg_id = m.get("msgId").getAsString();
                    msg.from = m.get("from").getAsString();
                    msg.to = m.get("to").getAsString();
                    msg.content = m.get("content").getAsString();
                    msg.timestamp = m.has("timestamp") ? m.get("timestamp").getAsLong() : System.currentTimeMillis();
                    msg.seq_id = mSeqId.incrementAndGet();
                    item.msgs.add(msg);
                    item.count = item.msgs.size();
                }
                mOffline.put(user.getKey(), new ArrayList<>(byType.values()));
            }
        }
    }

    private void accept() {
        while (!mServer.isClosed()) {
            try {
                final Client client = new Client(mServer.accept());
                mClients.add(client);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        client.serve();
                    }
                }, "im-stub-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(Client client, int type, byte[] body) {
        mReceived.add(new Frame(client.userId, type, body));
        switch (type) {
            case 0:
                client.send(0, null);
                break;
            case 1: {
                ConnectReq req = new Frame(null, type, body).read(new ConnectReq());
                client.userId = req.client_id;
                mReceived.set(mReceived.size() - 1, new Frame(client.userId, type, body));
                ConnectResp resp = new ConnectResp();
                resp.code = 0;
                client.send(2, resp);
                OffMsgCountResp count = new OffMsgCountResp();
                count.code = 0;
                List<OffMsgCountItem> offline = mOffline.get(client.userId);
                count.msg_counts = offline == null ? new ArrayList<OffMsgCountItem>() : new ArrayList<>(offline);
                client.send(58, count);
                break;
            }
            case 3:
                client.close();
                break;
            case 59:
                mOffline.remove(client.userId);
                break;
            case 52:
            case 53:
            case 62:
            case 63: {
                MsgReq msg = new Frame(null, type, body).read(new MsgReq());
                sendToFeed(type, msg);
                MsgAck ack = new MsgAck();
                ack.msg_id = msg.msg_id;
                ack.seq_id = msg.seq_id;
                client.send(49, ack);
                break;
            }
            default:
                break;
        }
    }

    private final class Client {
        private final Socket mSocket;
        volatile String userId;

        Client(Socket socket) {
            mSocket = socket;
        }

        void serve() {
            try {
                DataInputStream in = new DataInputStream(mSocket.getInputStream());
                while (true) {
                    int length = in.readInt();
                    int type = in.readUnsignedShort();
                    byte[] body = new byte[length];
                    in.readFully(body);
                    handle(this, type, body);
                }
            } catch (IOException e) {
                close();
            }
        }

        synchronized void send(int type, JceStruct struct) {
            byte[] body = new byte[0];
            if (struct != null) {
                JceOutputStream os = new JceOutputStream();
                struct.writeTo(os);
                body = os.toByteArray();
            }
            byte[] frame = new byte[6 + body.length];
            frame[0] = (byte) (body.length >> 24);
            frame[1] = (byte) (body.length >> 16);
            frame[2] = (byte) (body.length >> 8);
            frame[3] = (byte) body.length;
            frame[4] = (byte) (type >> 8);
            frame[5] = (byte) type;
            System.arraycopy(body, 0, frame, 6, body.length);
            try {
                OutputStream out = mSocket.getOutputStream();
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            mClients.remove(this);
            try {
                mSocket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
