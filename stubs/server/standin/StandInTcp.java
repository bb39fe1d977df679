/*
 * Stand-in game server for tests and local runs: a game's server is not rebuilt, this is a small
 * working stand-in. TCP side: Netty with the client's pipeline (varint32 frames of
 * BasicProto.BaseMessage); each request body is decoded as Df{order/10000}$Cs_{order} and answered
 * with the same order and an Sc_{order} carrying res {code, result}. Pushes carry res 200 too.
 */
package standin;

import com.cylevik.proto.data.BasicProto;
import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.netty.util.AttributeKey;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Binds a loopback Netty server whose inbound handler routes each frame through receive: order 2
 * gets an empty heartbeat reply under order 1, order 10100001 ties the channel to the account
 * found by token or by an earlier login and sends a kick frame to an active earlier channel of
 * that account, and other orders run their registered handler while holding the state lock.
 * Refusals and other runtime errors become an Sc reply carrying their code, while pushes queued by
 * handlers, welcome or later tasks wait in a shared map and are written after the reply, draining
 * every channel's queue at once.
 */
final class StandInTcp {
    /** A request that cannot be done: answered with this code and message. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler<Q extends Message> {
        Message.Builder handle(StandInState.Account a, Q request);
    }

    static final int OK = 200;
    private static final AttributeKey<Integer> USER = AttributeKey.valueOf("standin.user");
    final StandInState state;
    final Map<Integer, Handler<Message>> handlers = new HashMap<>();
    final Map<Integer, Channel> channels = new ConcurrentHashMap<>();
    private final EventLoopGroup boss = new NioEventLoopGroup(1), workers = new NioEventLoopGroup(2);
    private Channel server;

    StandInTcp(StandInState state) {
        this.state = state;
    }

    @SuppressWarnings("unchecked")
    <Q extends Message> void on(int order, Handler<Q> h) {
        handlers.put(order, (Handler<Message>) (Handler<?>) h);
    }

    int start(int port) throws InterruptedException {
        server = new ServerBootstrap().group(boss, workers).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new ProtobufVarint32FrameDecoder())
                                .addLast(new ProtobufDecoder(BasicProto.BaseMessage.getDefaultInstance()))
                                .addLast(new ProtobufVarint32LengthFieldPrepender())
                                .addLast(new ProtobufEncoder())
                                .addLast(new SimpleChannelInboundHandler<BasicProto.BaseMessage>() {
                                    @Override
                                    protected void channelRead0(ChannelHandlerContext ctx, BasicProto.BaseMessage m) {
                                        receive(ctx.channel(), m);
                                    }

                                    @Override
                                    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
                                        ctx.close();
                                    }
                                });
                    }
                }).bind("127.0.0.1", port).sync().channel();
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    void close() {
        if (server != null) server.close().syncUninterruptibly();
        workers.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
        boss.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
    }

    // ---------- dispatch ----------
    private void receive(Channel ch, BasicProto.BaseMessage m) {
        int order = m.getOrder();
        if (order == 2) {
            write(ch, 1, BasicProto.HeartResponse.getDefaultInstance());
            return;
        }
        Message.Builder reply;
        synchronized (state) {
            StandInState.Account a = null;
            Integer uid = ch.attr(USER).get();
            if (uid != null) a = state.accounts.get(uid);
            StandInState.Account byToken = state.byToken(m.getToken());
            if (byToken != null) a = byToken;
            try {
                if (order == 10100001) {
                    authenticate(ch, a);
                    return;
                }
                Handler<Message> h = handlers.get(order);
                if (h == null) throw new Refusal(404, "未知的请求" + order);
                if (a == null) throw new Refusal(401, "登录已失效，请重新登录");
                reply = h.handle(a, parse(order, m.getBody()));
                setRes(reply, OK, "");
            } catch (Refusal r) {
                reply = sc(order);
                setRes(reply, r.code, r.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = sc(order);
                setRes(reply, 500, "服务器内部错误");
            }
        }
        if (reply != null) write(ch, order, reply.build());
        flushAfter(ch);
    }

    /** Pushes queued by a handler go out after its reply, in order. */
    private final Map<Channel, java.util.List<Object[]>> queued = new HashMap<>();

    private void flushAfter(Channel ch) {
        java.util.List<Object[]> list;
        synchronized (queued) {
            list = new java.util.ArrayList<>();
            for (java.util.Iterator<Map.Entry<Channel, java.util.List<Object[]>>> it = queued.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<Channel, java.util.List<Object[]>> e = it.next();
                for (Object[] p : e.getValue()) list.add(new Object[]{e.getKey(), p[0], p[1]});
                it.remove();
            }
        }
        for (Object[] p : list) write((Channel) p[0], (Integer) p[1], (Message) p[2]);
    }

    private void authenticate(Channel ch, StandInState.Account a) {
        if (a == null) {
            Message.Builder r = sc(10100001);
            setRes(r, 401, "登录已失效，请重新登录");
            write(ch, 10100001, r.build());
            return;
        }
        Channel old = channels.put(a.id, ch);
        if (old != null && old != ch && old.isActive()) {
            Message.Builder kick = sc(10100004);
            setRes(kick, OK, "检测到您的账户在其他设备登录!");
            old.writeAndFlush(frame(10100004, kick.build())).addListener(f -> old.close());
        }
        ch.attr(USER).set(a.id);
        Message.Builder r = sc(10100001);
        setRes(r, OK, "");
        write(ch, 10100001, r.build());
        StandInHandlers.welcome(this, a);
        flushAfter(ch);
    }

    // ---------- replies and pushes ----------
    static Message.Builder sc(int order) {
        try {
            Class<?> c = Class.forName("com.cylevik.proto.data.Df" + order / 10000 + "$Sc_" + order);
            return (Message.Builder) c.getMethod("newBuilder").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Sc_" + order, e);
        }
    }

    static Message parse(int order, ByteString body) {
        try {
            Class<?> c = Class.forName("com.cylevik.proto.data.Df" + order / 10000 + "$Cs_" + order);
            return (Message) c.getMethod("parseFrom", ByteString.class).invoke(null, body);
        } catch (ClassNotFoundException e) {
            throw new Refusal(404, "未知的请求" + order);
        } catch (ReflectiveOperationException e) {
            throw new Refusal(400, "请求格式错误");
        }
    }

    static void setRes(Message.Builder b, int code, String result) {
        Descriptors.FieldDescriptor f = b.getDescriptorForType().findFieldByName("res");
        if (f != null)
            b.setField(f, BasicProto.Res.newBuilder().setCode(code).setResult(result == null ? "" : result).build());
    }

    private static BasicProto.BaseMessage frame(int order, Message body) {
        return BasicProto.BaseMessage.newBuilder().setOrder(order).setBody(body.toByteString()).build();
    }

    private static void write(Channel ch, int order, Message body) {
        if (ch != null && ch.isActive()) ch.writeAndFlush(frame(order, body));
    }

    /** Queues a push (res 200) to the user's channel; it goes out after the current reply. */
    void push(StandInState.Account a, int order, Message.Builder b) {
        Channel ch = channels.get(a.id);
        if (ch == null) return;
        setRes(b, OK, "");
        synchronized (queued) {
            queued.computeIfAbsent(ch, k -> new java.util.ArrayList<>()).add(new Object[]{order, b.build()});
        }
    }

    /** Runs later on the user's channel (e.g. an arena match) and sends what it pushed. */
    void later(StandInState.Account a, long millis, Runnable r) {
        Channel ch = channels.get(a.id);
        if (ch == null) return;
        ch.eventLoop().schedule(() -> {
            synchronized (state) {
                r.run();
            }
            flushAfter(ch);
        }, millis, TimeUnit.MILLISECONDS);
    }

    /** Sends queued pushes now (used by the HTTP side after it changed a user's currencies). */
    void flush() {
        flushAfter(null);
    }
}
