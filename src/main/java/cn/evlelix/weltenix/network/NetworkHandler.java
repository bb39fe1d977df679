/*
 * Reads framed BaseMessage packets from the game server socket and sends the client's heartbeat.
 * Heartbeat replies (order 1) are dropped. Every other message is turned into its concrete
 * protobuf type by ProtoCodec and passed with its embedded Res to NetworkManager.dispatchResponse.
 * When the write side goes idle it sends a cached heartbeat, and when the handler leaves the
 * pipeline it reports a lost connection through EventBus.
 */
package cn.evlelix.weltenix.network;

import cn.evlelix.weltenix.base.rx.EventBus;

import com.google.protobuf.GeneratedMessageV3;
import com.cylevik.proto.data.BasicProto;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.ReferenceCountUtil;

@ChannelHandler.Sharable
public class NetworkHandler extends SimpleChannelInboundHandler<BasicProto.BaseMessage> {

    /**
     * Built once in the static block and reused for every heartbeat, since the HeartRequest
     * carries no fields.
     */
    private static final Packet heartbeat;

    static {
        BasicProto.HeartRequest beat = BasicProto.HeartRequest.newBuilder().build();
        heartbeat = new Packet(beat);
    }

    /**
     * 连接中断
     */
    private void notifyConnectionLost() {
        if (NetworkManager.getInstance().hasChannel()) {
            // Posted only while NetworkManager still holds a channel reference; dispatchResponse
            // posts the same -255 code for an unparseable order-0 message, so one subscriber code
            // covers both cases.
            EventBus.postCode(-255);
        }
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, BasicProto.BaseMessage s) throws Exception {
        int order = s.getOrder();
        // Order 1 is the value ProtoCodec.parseOrder gives to HeartResponse, so heartbeat replies
        // never reach dispatchResponse.
        if (order == 1) {
            // heart beat, ignore it
        } else {
            // parseMessage returns null when no Sc_ class matches the order; getResponse then also
            // returns null, and dispatchResponse receives (order, null, null), the path that
            // reports order-0 failures.
            Object o = ProtoCodec.parseMessage(s);
            GeneratedMessageV3 generatedMessageV3 = (GeneratedMessageV3) o;
            BasicProto.Res res = ProtoCodec.getResponse(generatedMessageV3);
            NetworkManager.getInstance().dispatchResponse(order, generatedMessageV3, res);
            // 释放
            ReferenceCountUtil.release(s);
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        com.apkfuns.logutils.LogUtils.d("channelInactive");
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        com.apkfuns.logutils.LogUtils.d("exceptionCaught");
        cause.printStackTrace();
        // Closing the channel removes its handlers, so handlerRemoved runs next and reports the
        // loss.
        ctx.close();
    }

    @Override
    public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
        super.handlerRemoved(ctx);
        com.apkfuns.logutils.LogUtils.d("handlerRemoved");
        // handlerRemoved, not channelInactive, is the place that raises the connection-lost event.
        notifyConnectionLost();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Reader idleness is only logged and does not close the connection.
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = ((IdleStateEvent) evt);
            if (e.state() == IdleState.READER_IDLE) {
                com.apkfuns.logutils.LogUtils.d("IdleStateEvent, READER_IDLE");
            } else if (e.state() == IdleState.WRITER_IDLE) {
                com.apkfuns.logutils.LogUtils.d("IdleStateEvent, WRITER_IDLE，send heartbeat");
                // Fires after 5 seconds without outbound writes; sendSimple stores the heartbeat
                // as a pending packet like any other request.
                NetworkManager.getInstance().sendSimple(heartbeat);
            } else if (e.state() == IdleState.ALL_IDLE) {
                com.apkfuns.logutils.LogUtils.d("IdleStateEvent, ALL_IDLE");
            }
        }
    }
}
