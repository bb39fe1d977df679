/*
 * Sends the two mail requests, an empty list query and a per-mail receive request. Each request is
 * wrapped in a Packet typed to its response and passed with its callback to the inherited
 * sendRequest.
 */
package cn.evlelix.weltenix.api;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.network.Packet;

import com.cylevik.proto.data.Df1003;

import javax.inject.Inject;

import rx.functions.Action2;

public class MailApi extends BasePresenter {

    @Inject
    protected GameContext session;
    @Inject
    NettyClient networkClient;
    @Inject
    protected GameData heroRepository;

    @Inject
    public MailApi() {
    }

    public void fetchMailList(Action2<Integer, Df1003.Sc_10030001> resultFn) {
        Df1003.Cs_10030001 cs = Df1003.Cs_10030001.newBuilder().build();
        Packet<Df1003.Cs_10030001, Df1003.Sc_10030001> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }


    /**
     * id fills mailId and type fills the receive field; both are sent as given, with no range
     * check here.
     */
    public void receiveMail(int id, int type, Action2<Integer, Df1003.Sc_10030003> resultFn) {
        Df1003.Cs_10030003.Builder builder = Df1003.Cs_10030003.newBuilder();
        builder.setMailId(id);
        builder.setReceive(type);
        Df1003.Cs_10030003 cs = builder.build();
        Packet<Df1003.Cs_10030003, Df1003.Sc_10030003> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }
}
