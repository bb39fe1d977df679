/*
 * Owns the single Netty socket connection to the game server and the table of requests waiting for
 * replies. startConnecting builds the pipeline and connects in an Rx subscription, reports the
 * boolean result, then sends the login request as the first packet. Outgoing requests are wrapped
 * in a BaseMessage carrying an order derived from the message type name and the user's token. Once
 * the write completes, the packet is stored under its response command. Replies come back through
 * NetworkHandler into dispatchResponse, which either completes the matching packet on the main
 * thread or publishes the message on EventBus.
 */
package cn.evlelix.weltenix.network;

import android.util.SparseArray;

import cn.evlelix.gg.entity.login.User;
import cn.evlelix.weltenix.App;
import cn.evlelix.weltenix.GameContext;
import cn.evlelix.weltenix.base.rx.ApiTransformers;
import cn.evlelix.weltenix.base.rx.EventBus;
import cn.evlelix.weltenix.support.AppUtils;

import com.apkfuns.logutils.LogUtils;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.cylevik.proto.data.BasicProto;
import com.cylevik.proto.data.Df1010;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.netty.handler.timeout.IdleStateHandler;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Action2;

public class NetworkManager {

    /**
     * Public and reassignable; getInstance simply returns whatever this field holds.
     */
    public static NetworkManager instance = new NetworkManager();

    /**
     * Keyed by response command, so at most one request per command waits at a time; a second send
     * of the same type replaces the first entry. Every access synchronizes on this array, because
     * the Netty write listener and dispatchResponse touch it.
     */
    private final SparseArray<Packet<? extends BasicProto.BaseMessage, ? extends BasicProto.BaseMessage>>
            pendingPackets = new SparseArray<>();
    /**
     * Null until a connect succeeds and again after disconnect(); the send paths and hasChannel
     * test it.
     */
    private SocketChannel channel;
    private EventLoopGroup eventLoopGroup;

    /**
     * 登陆请求，必须首先发送此包
     */
    private void sendLoginRequest() {
        Df1010.Cs_10100001 cs = Df1010.Cs_10100001.newBuilder()
                .build();

        BasicProto.BaseMessage.Builder builder = BasicProto.BaseMessage.newBuilder();
        String typeName = cs.getDescriptorForType().getName();
        // lookupOrder takes the digits after the first underscore, so Cs_10100001 gives order
        // 10100001.
        Integer order = ProtoCodec.lookupOrder(typeName);
        builder.setOrder(order);
        builder.setBody(cs.toByteString());
        User user = GameContext.getInstance().getUser();
        if (user != null && !AppUtils.isEmpty2(user.getLastToken())) {
            builder.setToken(user.getLastToken());
        }
        // Written directly, not through sendWithCallbacks, so no pending entry exists and the
        // reply reaches EventBus through dispatchResponse.
        channel.writeAndFlush(builder.build());
    }

    public static NetworkManager getInstance() {
        return instance;
    }

    private <T extends BasicProto.BaseMessage, R extends BasicProto.BaseMessage> void storePacket(
            Packet<T, R> packet, Action2<Integer, R> handler, Action2<Integer, R> handlerError,
            long time, ChannelFuture future) throws Exception {
        // Callbacks and send time are set inside the same lock as the put, so dispatchResponse
        // never sees the packet without its handlers.
        synchronized (pendingPackets) {
            packet.setHandler(handler);
            packet.setHandlerError(handlerError);
            packet.setLastSend(time);
            pendingPackets.put(packet.getResponseCmd(), packet);
        }

    }

    private void connectChannel(Bootstrap bootstrap, Emitter emitter) {
        try {
            // sync() blocks the subscribing thread until the connect attempt ends, successfully or
            // with an exception.
            ChannelFuture channelFuture = bootstrap.connect().sync();
            LogUtils.d(channelFuture);
            if (channelFuture.isSuccess()) {
                this.channel = ((SocketChannel) channelFuture.channel());
                emitter.onNext(true);
                // Sent only after channel is assigned, so the login is the first request on the
                // new connection.
                sendLoginRequest();
            } else {
                LogUtils.d("连接失败");
                eventLoopGroup.shutdownGracefully();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            eventLoopGroup.shutdownGracefully();
            // On an exception the event loop is shut down and false is emitted to the
            // startConnecting callback.
            emitter.onNext(false);
        }
    }

    public void disconnect() {
        if (channel != null) {
            // Waits for the close to finish before shutting down the event loop that runs it.
            channel.close().awaitUninterruptibly();
            eventLoopGroup.shutdownGracefully();
            channel = null;
            LogUtils.d("连接主动断开....");
        }
    }

    /**
     * 后台返回协议，如果没有等待此回包的请求就会推到事件中心
     */
    <T extends GeneratedMessageV3> void dispatchResponse(int order, T is, BasicProto.Res res) {
        // A null message means ProtoCodec could not parse the body. Only order 0 is reported: a
        // Res with code 5000 posts 10100004, otherwise -255. Unparseable messages with other
        // orders are dropped.
        if (is == null) {
            if (order == 0 ) {
                if (res  != null && res.getCode() == 5000) {
                    EventBus.postCode(10100004);
                } else {
                    EventBus.postCode(-255);
                }
            }
            return;
        }
        long reqTime = System.currentTimeMillis();
        T cast = is;
        synchronized (pendingPackets) {
            // Replies are matched by order alone: order N completes whatever packet was stored
            // under response command N.
            Packet packet = pendingPackets.get(order);
            if (packet != null) {
                // A null Res, as when the message has no getRes, counts as success, and so does
                // code 200. Any other code publishes the message on EventBus instead of calling
                // the packet, and the entry is removed either way.
                if (res == null || res.getCode() == 200) {
                    // subscribeOn with the main-thread scheduler makes packet.dispatch run on the
                    // Android main thread, not on the Netty event loop.
                    Observable.just(cast)
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(packet::dispatch);
                } else {
                    EventBus.post(cast);
                }
                // Removed under the lock, so a duplicate reply for the same order finds no entry
                // and goes to EventBus.
                pendingPackets.remove(order);
            } else {
                // Server pushes and replies nobody is waiting for go to EventBus.
                EventBus.post(cast);
            }
        }
    }


    public boolean isConnected() {
        // hasChannel is weaker: a closed channel still counts until disconnect() clears the field.
        return channel != null && channel.isActive();
    }

    public boolean hasChannel() {
        return channel != null;
    }

    /**
     * 发送请求协议
     */
    <T extends BasicProto.BaseMessage, R extends BasicProto.BaseMessage> void sendSimple(Packet<T, R> packet) {
        // Passes no callback, but the packet is still stored as pending and later removed by its
        // reply.
        send(packet, null);
    }

    /**
     * 发送请求协议
     */
    public <T extends BasicProto.BaseMessage, R extends BasicProto.BaseMessage> void send(Packet<T, R> packet,
                                                                    Action2<Integer, R> handler) {
        sendWithCallbacks(packet, handler, null);
    }

    /**
     * 发送请求协议
     *
     * @param handler      正常回调
     * @param handlerError 错误处理
     */
    public <T extends BasicProto.BaseMessage, R extends BasicProto.BaseMessage> void sendWithCallbacks(
            Packet<T, R> packet, Action2<Integer, R> handler, Action2<Integer, R> handlerError) {
        // Taken before the write and stored as the packet's last send time.
        long time = System.currentTimeMillis();
        Message is = packet.getMsg();
        // Uses the protobuf descriptor name, so a Cs_ request maps to the digits after its
        // underscore and any unrecognised name maps to 0.
        Integer order = ProtoCodec.lookupOrder(is.getDescriptorForType().getName());
        int i = order.intValue();
        BasicProto.BaseMessage.Builder builder = BasicProto.BaseMessage.newBuilder();
        builder.setOrder(order);
        builder.setBody(is.toByteString());
        User user = GameContext.getInstance().getUser();
        if (user != null && !AppUtils.isEmpty2(user.getLastToken())) {
            builder.setToken(user.getLastToken());
        }
        // 通道断开，抛弃此IO
        if (channel == null)
            return;
        // storePacket runs in the write listener on the event loop, so the pending entry is only
        // created once the write completes.
        channel.writeAndFlush(builder.build()).addListener((ChannelFutureListener) future -> {
            storePacket(packet, handler, handlerError, time, future);
        });
    }

    public void startConnecting(Action1<Boolean> result) {
        User user = GameContext.getInstance().getUser();
        // Without a logged-in user nothing is started and the result callback is never called.
        if (user == null) {
            return;
        }
        if (eventLoopGroup != null) {
            // Only the old event loop is shut down here; the channel field keeps its old value
            // until connectChannel replaces it.
            eventLoopGroup.shutdownGracefully();
        }
        eventLoopGroup = new NioEventLoopGroup();
        Bootstrap b = new Bootstrap();
        b.channel(NioSocketChannel.class);
        b.option(ChannelOption.SO_KEEPALIVE, true);
        b.group(eventLoopGroup);
        // 服务器连接地址
        user.setHost(App.gameManager.getHost());
        // The host is refreshed from gameManager on every connect and stored on the user; the port
        // comes from the user as is.
        b.remoteAddress(user.getHost(), user.getPort());
        b.handler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(io.netty.channel.socket.SocketChannel channel) throws Exception {
                // 读空闲30秒，写空闲5秒
                channel.pipeline().addLast(new IdleStateHandler(30, 5, 0));
                // Pipeline order matters: inbound bytes are split on varint length prefixes and
                // then decoded as BaseMessage before NetworkHandler. Outbound messages pass
                // ProtobufEncoder and then the prepender, which adds the length prefix.
                channel.pipeline().addLast(new ProtobufVarint32FrameDecoder());
                channel.pipeline().addLast(new ProtobufDecoder(BasicProto.BaseMessage.getDefaultInstance()));
                channel.pipeline().addLast(new ProtobufVarint32LengthFieldPrepender());
                channel.pipeline().addLast(new ProtobufEncoder());
                channel.pipeline().addLast(new NetworkHandler());
            }
        });
        // connectChannel runs on subscription and emits one boolean when the connection succeeds
        // or throws; DROP discards values the subscriber cannot keep up with.
        Observable.create(emitter -> connectChannel(b, emitter), Emitter.BackpressureMode.DROP)
                .compose(ApiTransformers.applySchedulers())
                .subscribe(result);
    }
}
