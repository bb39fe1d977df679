/*
 * Holds one outgoing protobuf message together with the callbacks for its response. The
 * constructor derives both cmd and responseCmd from the message class through ProtoUtil, and only
 * the handler, error handler and presenter have public setters. dispatch delivers a response body
 * either to the EventBus or to the handler, depending on whether a handler is set and whether the
 * weakly held presenter still exists and accepts the body.
 */
package cn.evlelix.weltenix.network;

import cn.evlelix.weltenix.api.BasePresenter;
import cn.evlelix.weltenix.base.rx.EventBus;

import com.apkfuns.logutils.LogUtils;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;

import java.lang.ref.WeakReference;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;
import rx.functions.Action2;

/**
 * 标识一次请求
 * 包括了请求和返回对应的数据
 * <p>
 * 理论上全部网络请求都是可以转化为 Packet来进行执行的。
 */
@Data
public class Packet<T extends Message, W extends GeneratedMessageV3> {
    /**
     * 请求协议编号
     */
    @Setter(AccessLevel.NONE)
    protected int cmd;

    /**
     * Starts equal to cmd, and Lombok generates no setter for it.
     */
    @Setter(AccessLevel.NONE)
    protected int responseCmd;

    /**
     * 请求的包裹信息。父类型
     */
    @Setter(AccessLevel.NONE)
    protected T msg;

    /**
     * 最后发送请求
     */
    protected long lastSend;

    /**
     * 请求发送方。
     */

    private WeakReference<BasePresenter> presenter;

    /**
     * 回调处理
     */
    protected Action2<Integer, W> handler;

    /**
     * Called only when a presenter is still referenced but rejects the body or has no view
     * attached.
     */
    protected Action2<Integer, W> handlerError;

    public Packet(T msg) {
        this.msg = msg;
        // Both numbers come from the message's class name, so a class whose name does not match
        // ProtoUtil's patterns gives 0.
        this.responseCmd = this.cmd = ProtoUtil.cmdOfMessage(msg);
    }

    void dispatch(W body) {

        // With no handler, the body goes to the EventBus; a live presenter can filter it out
        // through isValid.
        if (handler == null) {
            if (null == presenter || null == presenter.get()) {
                EventBus.post(body);
            } else {
                if (presenter.get().isValid(body)) {
                    EventBus.post(body);
                }
            }
        } else {
            if (null == presenter || null == presenter.get()) {
                // When the presenter has been collected, the handler is still called, and the log
                // line is written after it.
                handler.call(cmd, body);
                LogUtils.e("界面被回收 ,不做回调");
            } else {
                // Both checks must pass for the handler; otherwise the body goes to handlerError
                // when one is set, or is dropped.
                if (presenter.get().isValid(body) && presenter.get().isViewAttached()) {
                    handler.call(cmd, body);
                } else {
                    if (null != handlerError) {
                        this.handlerError.call(cmd, body);
                    }
                }
            }
        }
    }

    public void setPresenter(BasePresenter presenter) {
        // The presenter is stored in a WeakReference, so this packet does not keep it from being
        // garbage collected.
        this.presenter = new WeakReference<>(presenter);
    }

    public void setHandlerError(Action2<Integer, W> handlerError) {
        this.handlerError = handlerError;
    }

    public void setHandler(Action2<Integer, W> handler) {
        this.handler = handler;
    }
}
