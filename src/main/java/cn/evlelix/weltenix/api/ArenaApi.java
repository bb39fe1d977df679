/*
 * Sends two arena requests that carry no fields through the inherited sendRequest. Each request is
 * wrapped in a Packet typed with its expected response, and the caller's callback is passed along.
 * The injected fields are filled by the container or by ArenaApiInjector; neither method here
 * reads them.
 */
package cn.evlelix.weltenix.api;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.network.Packet;

import com.cylevik.proto.data.Df1014;

import javax.inject.Inject;

import rx.functions.Action2;

public class ArenaApi extends BasePresenter {

    @Inject
    protected GameData heroState;
    @Inject
    protected GameContext gameState;
    @Inject
    NettyClient network;

    @Inject
    public ArenaApi() {
    }

    /**
     * Builds the request without setting any field, so every call sends the same message. The
     * callback's Integer and Sc_10140002 arguments come from sendRequest.
     */
    public void requestArenaRank(Action2<Integer, Df1014.Sc_10140002> complete) {
        Df1014.Cs_10140002.Builder reqBuilder = Df1014.Cs_10140002.newBuilder();
        Df1014.Cs_10140002 req = reqBuilder.build();

        Packet<Df1014.Cs_10140002, Df1014.Sc_10140002> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * Same pattern as requestArenaRank, but for the Cs_10140001/Sc_10140001 message pair.
     */
    public void requestArenaInfo(Action2<Integer, Df1014.Sc_10140001> complete) {
        Df1014.Cs_10140001.Builder reqBuilder = Df1014.Cs_10140001.newBuilder();
        Df1014.Cs_10140001 req = reqBuilder.build();

        Packet<Df1014.Cs_10140001, Df1014.Sc_10140001> request = new Packet<>(req);
        sendRequest(request, complete);
    }

}
