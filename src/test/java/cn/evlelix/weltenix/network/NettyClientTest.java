/*
 * Connects NettyClient to a ServerSocket on a free loopback port and plays the server by hand with
 * plain streams. Before each test a user carrying the token and port is set, the test waits for
 * the connect callback, and it checks that the first frame is order 10100001 with the token. After
 * each test the client disconnects and the user is cleared. readFrame and writeFrame use
 * protobuf's varint32 length prefix followed by a BaseMessage. The tests cover how a request
 * becomes a frame, where a reply goes by its result code, and the idle heartbeat.
 */
package cn.evlelix.weltenix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cylevik.proto.data.BasicProto;
import com.cylevik.proto.data.Df1003;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.evlelix.gg.entity.login.User;
import cn.evlelix.weltenix.base.rx.EventBus;
import cn.weltenix.resources.GameContext;
import rx.Observable;
import rx.Subscription;

/**
 * NettyClient's own pipeline against a peer on 127.0.0.1 (a plain socket that reads and writes
 * varint32-length-prefixed BaseMessage frames, so the framing is checked from outside Netty).
 */
@RunWith(RobolectricTestRunner.class)
public class NettyClientTest {

    private static final String TOKEN = "token-of-the-user";
    private ServerSocket listener;
    private Socket peer;
    private InputStream in;

    @Before
    public void connect() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 1 serves the single client;
        // the chosen port reaches the client through the user.
        listener = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        User user = new User();
        user.setLastToken(TOKEN);
        user.setPort(listener.getLocalPort());
        GameContext.getInstance().setUser(user);
        AtomicReference<Boolean> connected = new AtomicReference<>();
        // The callback stores the connect result; connected stays null until it runs, and
        // waitUntil polls for that.
        NettyClient.getInstance().connect(connected::set);
        // Ten-second timeouts on accept and on reads stop a missing connection or frame from
        // hanging the test; a read that times out throws SocketTimeoutException.
        listener.setSoTimeout(10000);
        peer = listener.accept();
        peer.setSoTimeout(10000);
        in = peer.getInputStream();
        // waitUntil idles the main looper while polling, so a callback posted there can run.
        waitUntil(() -> connected.get() != null, 10000);
        assertTrue(connected.get());
        BasicProto.BaseMessage auth = readFrame();
        assertEquals(10100001, auth.getOrder());
        assertEquals(TOKEN, auth.getToken());
    }

    @After
    public void close() throws IOException {
        // NettyClient is one shared instance, so it is disconnected before the sockets close,
        // leaving it ready for the next test's connect.
        NettyClient.getInstance().disconnect();
        GameContext.getInstance().setUser(null);
        if (peer != null) peer.close();
        listener.close();
    }

    /** One frame: a varint32 length, then that many bytes of BaseMessage. */
    private BasicProto.BaseMessage readFrame() throws IOException {
        // read returns -1 at end of stream, which is reported as a closed connection instead of
        // being used as a length byte.
        int first = in.read();
        if (first < 0) throw new IOException("closed");
        // Takes the byte already read and reads any further varint bytes from the stream; a
        // 300-byte message carries the two-byte prefix 0xAC 0x02.
        int length = CodedInputStream.readRawVarint32(first, in);
        byte[] body = new byte[length];
        // readFully waits for the whole body, because a single read may return fewer bytes.
        new DataInputStream(in).readFully(body);
        return BasicProto.BaseMessage.parseFrom(body);
    }

    private void writeFrame(int order, com.google.protobuf.Message body) throws IOException {
        byte[] m = BasicProto.BaseMessage.newBuilder().setOrder(order).setBody(body.toByteString()).build().toByteArray();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(buf);
        // The length goes out as the same varint32 that readFrame parses, and the message bytes
        // follow unchanged.
        out.writeUInt32NoTag(m.length);
        out.writeRawBytes(m);
        out.flush();
        peer.getOutputStream().write(buf.toByteArray());
        peer.getOutputStream().flush();
    }

    private static void waitUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        // Each turn advances the main looper 50 ms and sleeps 10 ms so the client's threads can
        // progress; once past the deadline it fails with AssertionError.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static Df1003.Sc_10030003 reply(int code, String result) {
        return Df1003.Sc_10030003.newBuilder().setRes(BasicProto.Res.newBuilder().setCode(code).setResult(result)).build();
    }

    /** The request frame: order from the class name Cs_10030003, the user's token, the message as body. */
    @Test
    public void requestGoesOutAsAFrameWithOrderTokenAndBody() throws Exception {
        Df1003.Cs_10030003 request = Df1003.Cs_10030003.newBuilder().setMailId(7).setReceive(1).build();
        // The callback does nothing, because only the outgoing frame is checked.
        NettyClient.getInstance().sendRequest(new Packet<Df1003.Cs_10030003, Df1003.Sc_10030003>(request), (cmd, r) -> { });
        BasicProto.BaseMessage frame = readFrame();
        assertEquals(10030003, frame.getOrder());
        assertEquals(TOKEN, frame.getToken());
        assertEquals(request, Df1003.Cs_10030003.parseFrom(frame.getBody()));
    }

    /** Code 200 reaches the callback registered for the order; another code goes to EventBus instead. */
    @Test
    public void repliesGoToTheCallbackOnlyWithCode200() throws Exception {
        List<Object> posted = new CopyOnWriteArrayList<>();
        // Subscribes to what EventBus posts under GameContext.class, where a reply with a code
        // other than 200 is expected.
        Observable<Object> bus = EventBus.getInstance().register(GameContext.class);
        Subscription s = bus.subscribe(posted::add);
        try {
            AtomicReference<Df1003.Sc_10030003> got = new AtomicReference<>();
            Df1003.Cs_10030003 request = Df1003.Cs_10030003.newBuilder().setMailId(8).build();
            NettyClient.getInstance().sendRequest(new Packet<Df1003.Cs_10030003, Df1003.Sc_10030003>(request), (cmd, r) -> got.set(r));
            // Each request frame is read off the peer before its reply is written, so frames are
            // not left queued for the next read.
            readFrame();
            writeFrame(10030003, reply(200, ""));
            waitUntil(() -> got.get() != null, 10000);
            assertEquals(200, got.get().getRes().getCode());
            assertTrue(posted.isEmpty());

            got.set(null);
            NettyClient.getInstance().sendRequest(new Packet<Df1003.Cs_10030003, Df1003.Sc_10030003>(request), (cmd, r) -> got.set(r));
            readFrame();
            // The 301 reply is posted to the bus as the reply message itself, equal to a freshly
            // built one.
            writeFrame(10030003, reply(301, "邮件不存在"));
            waitUntil(() -> !posted.isEmpty(), 10000);
            assertEquals(reply(301, "邮件不存在"), posted.get(0));
            // Idles the looper once more so that any callback that might still run gets its chance
            // before got is checked for null.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            assertNull(got.get());
        } finally {
            // Unregistering and unsubscribing in finally keep the bus subscription from outliving
            // a failed assertion.
            EventBus.getInstance().unregister(GameContext.class, bus);
            s.unsubscribe();
        }
    }

    /** With nothing written for 5 s the channel sends a heartbeat (order 2, with the token). */
    @Test
    public void idleChannelSendsTheHeartbeat() throws Exception {
        // Timing starts after connect has read the auth frame, the client's last write; the
        // heartbeat must arrive no sooner than 4 s and within the 10 s read timeout.
        long start = System.currentTimeMillis();
        BasicProto.BaseMessage frame;
        try {
            frame = readFrame();
        } catch (SocketTimeoutException e) {
            throw new AssertionError("no heartbeat within 10 s");
        }
        assertEquals(2, frame.getOrder());
        assertEquals(TOKEN, frame.getToken());
        assertTrue(System.currentTimeMillis() - start >= 4000);
    }
}
