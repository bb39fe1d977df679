/*
 * Sends hero and formation requests through the inherited sendRequest. requestFormation depends on
 * the shared GameData held in heroState. When that object's user-hero list is empty, it first
 * fetches user data, stores the returned hero list there, and only then sends the formation
 * request. On either path the caller's callback receives the formation response. The other methods
 * each build one request from their arguments and pass the callback straight through.
 */
package cn.evlelix.weltenix.api;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.network.Packet;
import cn.evlelix.weltenix.support.CommonUtils;

import com.cylevik.proto.data.Df1001;
import com.cylevik.proto.data.Df1013;

import javax.inject.Inject;

import rx.functions.Action2;

/**
 * 玩家英雄API
 *
 */
public class HeroApi extends BasePresenter {

    @Inject
    protected GameData heroState;
    @Inject
    protected GameContext gameState;
    @Inject
    NettyClient network;

    @Inject
    public HeroApi() {
    }

    /**
     * Continuation of the user-data request made in requestFormation. The raw Action2 parameter
     * lets it forward a callback typed for Sc_10130001 from a handler that received Sc_10010001.
     */
    private void onUserDataLoaded(Action2 complete, Integer error, Df1001.Sc_10010001 result) {
        // The hero list is cached before the formation request goes out, so a later
        // requestFormation takes the one-request path. If the server returns an empty list, the
        // next call fetches user data again.
        heroState.setUserHeroes(result.getUserHeroList());
        Df1013.Cs_10130001 req = Df1013.Cs_10130001.newBuilder().build();
        Packet<Df1013.Cs_10130001, Df1013.Sc_10130001> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 交换阵型顺序
     *
     */
    public void swapFormation(int index, Action2<Integer, Df1013.Sc_10130004> complete) {
        Df1013.Cs_10130004.Builder reqBuilder = Df1013.Cs_10130004.newBuilder();
        // Only the index is sent, in the pos field; the request carries no second position.
        reqBuilder.setPos(index);
        Df1013.Cs_10130004 req = reqBuilder.build();

        Packet<Df1013.Cs_10130004, Df1013.Sc_10130004> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 清空阵型位置
     *
     */
    public void clearFormation(int index, Action2<Integer, Df1013.Sc_10130003> complete) {
        Df1013.Cs_10130003.Builder reqBuilder = Df1013.Cs_10130003.newBuilder();
        // The clear request uses the same pos field as swapFormation, again with only the index
        // set.
        reqBuilder.setPos(index);
        Df1013.Cs_10130003 req = reqBuilder.build();

        Packet<Df1013.Cs_10130003, Df1013.Sc_10130003> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 获取阵型信息
     *
     */
    public void requestFormation(Action2<Integer, Df1013.Sc_10130001> complete) {
        // With no cached heroes, two requests go out in sequence: user data, then formation. With
        // cached heroes, only the formation request is sent.
        if (CommonUtils.isEmpty2(heroState.getUserHeroes())) {
            Df1001.Cs_10010001.Builder reqBuilder = Df1001.Cs_10010001.newBuilder();
            Df1001.Cs_10010001 req = reqBuilder.build();

            // The lambda captures the caller's callback so that onUserDataLoaded can attach it to
            // the second request.
            Action2<Integer, Df1001.Sc_10010001> complete2 = (t, u) -> this.onUserDataLoaded(
                    complete, t, u);
            Packet<Df1001.Cs_10010001, Df1001.Sc_10010001> request = new Packet<>(req);
            sendRequest(request, complete2);

            // The early return ensures the formation request is sent once, from onUserDataLoaded,
            // and not also from the code below.
            return;
        }

        Df1013.Cs_10130001.Builder reqBuilder = Df1013.Cs_10130001.newBuilder();
        Df1013.Cs_10130001 req = reqBuilder.build();

        Packet<Df1013.Cs_10130001, Df1013.Sc_10130001> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 获取英雄信息
     */
    public void requestHeroDetail(int hid, Action2<Integer, Df1001.Sc_10010005> complete) {
        Df1001.Cs_10010005.Builder reqBuilder = Df1001.Cs_10010005.newBuilder();
        // The hero id argument fills the hid field directly.
        reqBuilder.setHid(hid);
        Df1001.Cs_10010005 req = reqBuilder.build();

        Packet<Df1001.Cs_10010005, Df1001.Sc_10010005> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 设置阵型英雄
     *
     */
    public void setFormationHero(int index, int uid,
                                 Action2<Integer, Df1013.Sc_10130002> complete) {
        Df1013.Cs_10130002.Builder reqBuilder = Df1013.Cs_10130002.newBuilder();
        reqBuilder.setPos(index);
        // The uid argument goes into the request's hid field, alongside the slot index in pos.
        reqBuilder.setHid(uid);
        Df1013.Cs_10130002 req = reqBuilder.build();

        Packet<Df1013.Cs_10130002, Df1013.Sc_10130002> request = new Packet<>(req);
        sendRequest(request, complete);
    }

}
