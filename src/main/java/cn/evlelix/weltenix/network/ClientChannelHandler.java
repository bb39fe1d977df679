/*
 * Receives decoded BaseMessage frames from the client pipeline and passes each non-heartbeat one
 * to NettyClient, which matches it to a waiting request or posts it on the event bus. A dropped
 * channel goes to NettyClient.onConnectionLost, and so does an error, because closing the channel
 * in exceptionCaught fires channelInactive. Idle events from the pipeline's IdleStateHandler
 * become heartbeats while the channel is active.
 */
package cn.evlelix.weltenix.network;

import com.apkfuns.logutils.LogUtils;
import com.google.protobuf.GeneratedMessageV3;
import com.cylevik.proto.data.BasicProto;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.ReferenceCountUtil;

@ChannelHandler.Sharable
public class ClientChannelHandler extends SimpleChannelInboundHandler<BasicProto.BaseMessage>  {

    static {
        BasicProto.HeartRequest heartRequest = BasicProto.HeartRequest.newBuilder().build();
        new Packet<>(heartRequest);
    }

    /**
     * The isConnected guard stops idle events on a closed channel from writing; sendHeartbeat
     * itself starts reconnection if the write fails.
     */
    private void sendHeartbeatIfConnected() {
        if (NettyClient.getInstance().isConnected()) {
            NettyClient.getInstance().sendHeartbeat();
        }
    }

    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, BasicProto.BaseMessage baseMessage) throws Exception {
        // Order 1 is the heartbeat reply, which carries nothing to dispatch, so it returns before
        // the body is parsed.
        int id = baseMessage.getOrder();

        //心跳
        if (id == 1)
            return;

        // The body is decoded into the concrete message for this order, and its Res status is
        // passed along so dispatchResponse can pick the request callback or the event bus.
        GeneratedMessageV3 message = (GeneratedMessageV3) ProtoUtil.parseBody(baseMessage);
        BasicProto.Res res = ProtoUtil.getRes(message);

        NettyClient.getInstance().dispatchResponse(id, message, res);

        ReferenceCountUtil.release(baseMessage);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);

        // The default handling runs first so the inactive event still propagates; NettyClient then
        // decides whether to schedule a reconnect.
        NettyClient.getInstance().onConnectionLost();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        cause.printStackTrace();
        ctx.close();
    }

    @Override
    public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
        super.handlerRemoved(ctx);
    }

    /*处理netty心跳超时监测事件*/
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (!(evt instanceof IdleStateEvent)) {
            return;
        }

        IdleStateEvent idleEvent = (IdleStateEvent) evt;

        // All three idle states send the same heartbeat; with the 30/5/0 settings NettyClient
        // uses, one goes out after 5 seconds without writes, and ALL_IDLE is not raised.
        if (idleEvent.state() == IdleState.READER_IDLE) {
            LogUtils.d("IdleStateEvent, READER_IDLE");
            sendHeartbeatIfConnected();
        } else if (idleEvent.state() == IdleState.WRITER_IDLE) {
            LogUtils.d("IdleStateEvent, WRITER_IDLE，send heartbeat");
            sendHeartbeatIfConnected();
        } else if (idleEvent.state() == IdleState.ALL_IDLE) {
            LogUtils.d("IdleStateEvent, ALL_IDLE");
            sendHeartbeatIfConnected();
        }
    }
}
