/*
 * Sends the four position requests. Three of them carry a single position number, and
 * queryPositions sends an empty request. Each request is wrapped in a Packet typed to its response
 * and passed with its callback to the inherited sendRequest, and none of the methods reads or
 * writes the injected fields.
 */
package cn.evlelix.weltenix.api;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.network.Packet;

import com.cylevik.proto.data.Df1008;

import javax.inject.Inject;

import rx.functions.Action2;

public class PositionApi extends BasePresenter {

    @Inject
    protected GameContext session;
    @Inject
    NettyClient networkClient;
    @Inject
    protected GameData heroRepository;

    @Inject
    public PositionApi() {
    }

    /**
     * pos is the only field set; the detail, equip and clear requests all carry just this value.
     */
    public void queryPositionDetail(int pos, Action2<Integer, Df1008.Sc_10080002> resultFn) {
        Df1008.Cs_10080002.Builder builder = Df1008.Cs_10080002.newBuilder();
        builder.setPosition(pos);
        Df1008.Cs_10080002 cs = builder.build();
        Packet<Df1008.Cs_10080002, Df1008.Sc_10080002> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }

    /**
     * This uses the same single-field shape as queryPositionDetail but a different request type,
     * so the server tells them apart by message type, not by content.
     */
    public void equipPosition(int pos, Action2<Integer, Df1008.Sc_10080003> resultFn) {
        Df1008.Cs_10080003.Builder builder = Df1008.Cs_10080003.newBuilder();
        builder.setPosition(pos);
        Df1008.Cs_10080003 cs = builder.build();
        Packet<Df1008.Cs_10080003, Df1008.Sc_10080003> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }

    /**
     * The request is built with no fields set, so repeated calls send identical messages.
     */
    public void queryPositions(Action2<Integer, Df1008.Sc_10080001> resultFn) {
        Df1008.Cs_10080001 cs = Df1008.Cs_10080001.newBuilder().build();
        Packet<Df1008.Cs_10080001, Df1008.Sc_10080001> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }

    /**
     * As with equipPosition, pos is sent unchecked.
     */
    public void clearPosition(int pos, Action2<Integer, Df1008.Sc_10080004> resultFn) {
        Df1008.Cs_10080004.Builder builder = Df1008.Cs_10080004.newBuilder();
        builder.setPosition(pos);
        Df1008.Cs_10080004 cs = builder.build();
        Packet<Df1008.Cs_10080004, Df1008.Sc_10080004> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }
}
