/*
 * Keeps the app's single TCP connection to the game server: connect builds a Netty pipeline that
 * frames protobuf BaseMessages with varint32 length prefixes, and every outgoing request is
 * wrapped in a BaseMessage holding its command number, serialized body and the user's token when
 * one is set. Requests register their Packet in pendingCallbacks under the response command, and
 * dispatchResponse, called from ClientChannelHandler, completes the matching packet on the main
 * thread or posts the message on the event bus. Lost connections go through onConnectionLost,
 * which schedules up to four delayed retries on the main looper, guarded by the reconnecting flag
 * and retryCount; cancelReconnect clears both and any queued retry.
 */
package cn.evlelix.weltenix.network;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import cn.evlelix.gg.entity.login.User;
import cn.weltenix.resources.App;
import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.base.rx.EventBus;
import cn.evlelix.weltenix.base.rx.RxSchedulers;
import cn.evlelix.weltenix.support.CommonUtils;

import com.apkfuns.logutils.LogUtils;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.cylevik.proto.data.BasicProto;
import com.cylevik.proto.data.Df1010;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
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

public class NettyClient {

    /**
     * Once this many retries have failed, scheduleReconnect posts -255 instead of trying again.
     */
    private static final int MAX_RETRIES = 4;
    /**
     * Caps the backoff delay computed in scheduleReconnect.
     */
    private static final long MAX_RETRY_DELAY = 2000; // 2 seconds

    public static NettyClient instance = new NettyClient();
    private EventLoopGroup eventLoopGroup;
    private SocketChannel channel;

    private int retryCount = 0;

    /**
     * Keyed by response command number, so only one request per response type can wait at a time;
     * a second request for the same response replaces the first entry. All access is synchronized
     * on the array.
     */
    private final SparseArray<Packet<? extends Message, ? extends GeneratedMessageV3>> pendingCallbacks = new SparseArray<>();

    /**
     * Bound to the main looper, so retry runnables run on the main thread and cancelReconnect can
     * drop them all at once.
     */
    private Handler mainHandler;

    /**
     * Set while a retry is queued or running, so repeated loss signals such as inactive events and
     * failed heartbeats start only one chain of retries.
     */
    private boolean reconnecting = false;

    public NettyClient() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static NettyClient getInstance() {
        return instance;
    }

    /**
     * With no logged-in user it returns before anything is subscribed, so action1 is not called.
     */
    public void connect(Action1<Boolean> action1) {
        User user = GameContext.getInstance().getUser();
        if (user == null)
            return;

        // Each connect gets a fresh event loop group; the previous one is shut down so its threads
        // do not keep running beside the new one.
        if (eventLoopGroup != null) {
            eventLoopGroup.shutdownGracefully();
        }
        eventLoopGroup = new NioEventLoopGroup();

        Bootstrap bootstrap = new Bootstrap();
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        bootstrap.group(eventLoopGroup);

        // The user's stored host is replaced by the session's current host before the address is
        // set; the port is kept.
        user.setHost(App.gameSession.getHost());
        bootstrap.remoteAddress(
                user.getHost(),
                user.getPort());

        bootstrap.handler(new ChannelInitializer<SocketChannel>() {

            //初始化channel
            @Override
            protected void initChannel(SocketChannel socketChannel) throws Exception {
                // 读空闲30秒、写空闲5秒时触发空闲事件
                socketChannel.pipeline().addLast(new IdleStateHandler(30, 5, 0));

                // Inbound data passes the idle handler, then this decoder splits the stream by its
                // varint32 length prefix, and ProtobufDecoder parses each frame as a BaseMessage
                // before ClientChannelHandler sees it.
                socketChannel.pipeline().addLast(new ProtobufVarint32FrameDecoder());

                socketChannel.pipeline().addLast(new ProtobufDecoder(BasicProto.BaseMessage.getDefaultInstance()));

                // Outbound messages travel the pipeline in reverse order, so ProtobufEncoder
                // serializes first and this prepender then adds the varint32 length in front.
                socketChannel.pipeline().addLast(new ProtobufVarint32LengthFieldPrepender());

                socketChannel.pipeline().addLast(new ProtobufEncoder());

                //自定义的handler
                socketChannel.pipeline().addLast(new ClientChannelHandler());
            }
        });

        // connectChannel runs inside the Observable and emits the connect result; action1 receives
        // it on the schedulers chosen by applySchedulers.
        Observable
                .create((Action1<Emitter<Boolean>>) booleanEmitter -> connectChannel(bootstrap, booleanEmitter),
                        Emitter.BackpressureMode.DROP)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(action1);
    }

    public void disconnect() {
        // Queued retries are cleared first so none fires after this deliberate close.
        cancelReconnect();

        if (channel != null) {
            //断开连接
            channel.close().awaitUninterruptibly();

            // Shut down executor threads to exit.
            eventLoopGroup.shutdownGracefully();

            channel = null;
            LogUtils.d("连接主动断开....");
        }
    }

    <T extends GeneratedMessageV3> void dispatchResponse(int order, T message, BasicProto.Res res) {
        // A null message means the body produced no message. For order 0, a Res code of 5000 is
        // posted as event 10100004 and every other case as -255; null messages with any other
        // order are dropped.
        if (message == null) {
            if (order == 0) {
                if (res != null && res.getCode() == 5000) {
                    EventBus.post(10100004);
                } else {
                    EventBus.post(-255);
                }
            }
            return;
        }

        System.currentTimeMillis();

        synchronized (pendingCallbacks) {
            // The incoming order is looked up as a response command, the same key storeCallback
            // used.
            Packet packet = pendingCallbacks.get(order);
            if (packet != null) {
                // A missing Res or code 200 counts as success, and the packet's dispatch then runs
                // on the Android main thread; any other code sends the message to the event bus.
                // The entry is removed either way, so a later reply with the same order goes to
                // the bus.
                if (res == null || res.getCode() == 200)
                    Observable.just(message).subscribeOn(AndroidSchedulers.mainThread()).subscribe(packet::dispatch);
                else
                    EventBus.post(message);

                pendingCallbacks.remove(order);
            } else {
                // Replies no request is waiting for are posted as events.
                EventBus.post(message);
            }
        }
    }

    /**
     * 检查连接是否有效
     */
    public boolean isConnected() {
        return channel != null && channel.isActive();
    }

    // 检查连接是否存活
    public boolean isConnectionAlive() {
        // Reads the field once so the null check and isActive test the same channel even if
        // another thread replaces it.
        Channel channel = this.channel;
        return channel != null && channel.isActive();
    }

    public void sendHeartbeat() {
        User user = GameContext.getInstance().getUser();
        // With no user there is nothing to keep alive, so any queued retry is dropped.
        if (user == null) {
            cancelReconnect();
            return;
        }

        // 检查连接状态
        if (channel == null) {
            onConnectionLost();
            return;
        }

        try {
            // 发送心跳包
            BasicProto.HeartRequest pingMsg = BasicProto.HeartRequest.newBuilder().build();
            Integer cmd = ProtoUtil.parseCmdName(pingMsg.getDescriptorForType().getName());

            BasicProto.BaseMessage.Builder builder = BasicProto.BaseMessage.newBuilder();

            //设置命令号
            builder.setOrder(cmd);

            //设置数据包
            builder.setBody(pingMsg.toByteString());

            if (user != null && !CommonUtils.isEmpty2(user.getLastToken())) {
                builder.setToken(user.getLastToken());
            }

            ChannelFuture future = channel.writeAndFlush(builder.build());
            // A failed write is seen only by this listener, which treats it as a lost connection.
            future.addListener((ChannelFutureListener) future1 -> handleHeartbeatResult(future1));

        } catch (Exception e) {
            onConnectionLost();
        }

    }

    private void handleHeartbeatResult(ChannelFuture future) throws Exception {
        // 心跳包发送失败
        if (!future.isSuccess()) {
            onConnectionLost();
        }
    }

    public <T extends Message, R extends GeneratedMessageV3> void sendRequest(Packet<T, R> packet, Action2<Integer, R> action2) {
        sendRequestWithCallback(packet, action2, null);
    }

    public <T extends Message, R extends GeneratedMessageV3> void sendRequestWithCallback(Packet<T, R> packet, Action2<Integer, R> action2, Action2<Integer, R> errorHandler) {
        long lastSend = System.currentTimeMillis();

        T msg = packet.msg;
        // The command number is derived from the request type's descriptor name through ProtoUtil.
        Integer cmd = ProtoUtil.parseCmdName(msg.getDescriptorForType().getName());

        BasicProto.BaseMessage.Builder builder = BasicProto.BaseMessage.newBuilder();

        //设置命令号
        builder.setOrder(cmd);

        //设置数据包
        builder.setBody(msg.toByteString());

        User user = GameContext.getInstance().getUser();
        if (user != null && !CommonUtils.isEmpty2(user.getLastToken())) {
            builder.setToken(user.getLastToken());
        }

        // With no channel the request is dropped before registration, so neither callback is ever
        // called.
        if (channel == null)
            return;

        // registered before the write: a quick reply could otherwise arrive before its callback
        storeCallback(packet, action2, errorHandler, lastSend, null);
        channel.writeAndFlush(builder.build());
    }

    private <T extends Message, R extends GeneratedMessageV3> void storeCallback(Packet<T, R> packet, Action2<Integer, R> action2, Action2<Integer, R> errorHandler, long lastSend, ChannelFuture future) {
        synchronized (pendingCallbacks) {
            //设置回调
            packet.setHandler(action2);
            packet.setHandlerError(errorHandler);
            packet.setLastSend(lastSend);
            // getResponseCmd is the order the server's reply will carry, which dispatchResponse
            // uses for its lookup.
            pendingCallbacks.put(packet.getResponseCmd(), packet);
        }
    }

    private void connectChannel(Bootstrap bootstrap, Emitter<Boolean> booleanEmitter) {
        ChannelFuture future;
        try {
            // sync blocks the calling thread until the attempt ends and rethrows its failure,
            // which the catch turns into false.
            future = bootstrap.connect().sync();
            LogUtils.d(future);
            if (future.isSuccess()) {
                // The channel is stored before true is emitted, so the subscriber already sees
                // isConnected as true.
                channel = (SocketChannel) future.channel();
                booleanEmitter.onNext(true);

                // 发送认证请求
                sendAuthRequest();
            } else {
                LogUtils.d("连接失败");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            booleanEmitter.onNext(false);
        }
    }

    private void sendAuthRequest() {
        // The auth body is empty; only the token in the envelope, when set, carries the user's
        // session.
        Df1010.Cs_10100001 authMsg = Df1010.Cs_10100001.newBuilder().build();

        Integer cmd = ProtoUtil.parseCmdName(authMsg.getDescriptorForType().getName());

        BasicProto.BaseMessage.Builder builder = BasicProto.BaseMessage.newBuilder();

        //设置命令号
        builder.setOrder(cmd);

        //设置数据包
        builder.setBody(authMsg.toByteString());

        User user = GameContext.getInstance().getUser();
        if (user != null && !CommonUtils.isEmpty2(user.getLastToken())) {
            builder.setToken(user.getLastToken());
        }

        //发送
        channel.writeAndFlush(builder.build());
    }

//region 重连机制管理

    /**
     * 连接断开时触发重连
     */
    public void onConnectionLost() {
        if (GameContext.getInstance().getUser() == null) {
            cancelReconnect();
            return;
        }

        // 如果正在重连，直接返回
        if (reconnecting) {
            return;
        }

        // 检查实际连接状态
        if (isConnected()) {
            return;
        }

        reconnecting = true;
        scheduleReconnect();
    }

    private void scheduleReconnect() {
        if (GameContext.getInstance().getUser() == null) {
            cancelReconnect();
            return;
        }

        int nextRetry = retryCount;
        if (nextRetry >= MAX_RETRIES) {
            // 达到最大重试次数，发送断开连接事件
            reconnecting = false;
            EventBus.post(-255);
            return;
        }

        nextRetry++;
        // Doubles from one second per retry, then is capped: retry 1 waits 1000 ms, retry 2 waits
        // 2000, and retries 3 and 4 would be 4000 and 8000 but are held at 2000.
        long delay = Math.min((1L << (nextRetry - 1)) * 1000, MAX_RETRY_DELAY);
        // Copied into a final local for the lambda; retryCount itself changes only when the retry
        // actually runs.
        int currentRetry = nextRetry;

        mainHandler.postDelayed(() -> retryConnect(currentRetry), delay);
    }

    private void retryConnect(int currentRetry) {
        // 再次检查连接状态，可能在延迟期间已经重连成功
        if (isConnected()) {
            reconnecting = false;
            return;
        }
        retryCount = currentRetry;
        reconnectNow();
    }

    private void reconnectNow() {
        if (GameContext.getInstance().getUser() == null) {
            cancelReconnect();
            return;
        }

        // 完全断开旧连接
        if (channel != null) {
            try {
                // This runs on the main thread. Closing fires channelInactive, but
                // onConnectionLost returns at once because reconnecting is still true.
                ChannelFuture closeFuture = channel.close();
                closeFuture.sync();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // 重新连接
        connect(result -> handleConnectResult(result));
    }

    /**
     * A failure schedules the next retry from the stored retryCount, so after the fourth failed
     * attempt scheduleReconnect posts -255 and clears the flag.
     */
    private void handleConnectResult(Boolean result) {
        if (result) {
            // 连接成功，重置重连标志和计数
            reconnecting = false;
            retryCount = 0;
        } else {
            // 连接失败，安排下一次重连
            scheduleReconnect();
        }
    }

    public void cancelReconnect() {
        reconnecting = false;
        retryCount = 0;
        if (mainHandler != null) {
            // Passing null removes every queued runnable and message on this handler; in this
            // class those are only pending retries.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }
    //endregion

}
