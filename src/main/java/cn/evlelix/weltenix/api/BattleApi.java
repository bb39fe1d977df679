/*
 * Wraps the battle protobuf requests. Each method copies its arguments into a fresh request
 * builder, builds the message, wraps it in a Packet typed with the matching response, and hands it
 * with the caller's callback to the inherited sendRequest. No state is kept between calls; the
 * battleId argument is the only link between calls about the same battle. Nothing here enforces an
 * order between entering, choosing a hero, submitting strategies, advancing rounds, settling or
 * leaving, so callers must sequence those calls themselves.
 */
package cn.evlelix.weltenix.api;

import cn.evlelix.gg.entity.battle.BattleStrategy;
import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.network.Packet;

import com.alibaba.fastjson.JSON;
import com.cylevik.proto.data.Df1001;
import com.cylevik.proto.data.Df1009;

import java.util.Collection;

import javax.inject.Inject;

import rx.functions.Action2;

/**
 * 战斗API
 *
 */
public class BattleApi extends BasePresenter {

    @Inject
    protected GameData heroState;
    @Inject
    protected GameContext gameState;
    @Inject
    NettyClient network;

    /**
     * Construction and field assignment are separate steps: BattleApiFactory.create calls this
     * constructor, and BattleApiInjector fills the fields afterwards.
     */
    @Inject
    public BattleApi() {
    }

    /**
     * 战斗离开
     *
     */
    public void leaveBattle(int battleId, Action2<Integer, Df1009.Sc_10090007> complete) {
        Df1009.Cs_10090007.Builder reqBuilder = Df1009.Cs_10090007.newBuilder();
        // The battle id is the only field set on this request.
        reqBuilder.setId(battleId);
        Df1009.Cs_10090007 req = reqBuilder.build();

        Packet<Df1009.Cs_10090007, Df1009.Sc_10090007> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 获取用户英雄
     */
    public void requestUserData(Action2<Integer, Df1001.Sc_10010001> complete) {
        // Sends the same empty Cs_10010001 request that HeroApi.requestFormation and
        // UserMailApi.refreshHeroes send. Unlike those two methods, it stores nothing and hands
        // the raw Sc_10010001 response straight to the caller.
        Df1001.Cs_10010001.Builder reqBuilder = Df1001.Cs_10010001.newBuilder();
        Df1001.Cs_10010001 req = reqBuilder.build();
        Packet<Df1001.Cs_10010001, Df1001.Sc_10010001> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 开始战斗
     *
     */
    public void startFight(int battleId, Action2<Integer, Df1009.Sc_10090004> complete) {
        Df1009.Cs_10090004.Builder reqBuilder = Df1009.Cs_10090004.newBuilder();
        // Only the battle id is sent; the other battle calls reuse the same id to refer to this
        // battle.
        reqBuilder.setId(battleId);
        Df1009.Cs_10090004 req = reqBuilder.build();

        Packet<Df1009.Cs_10090004, Df1009.Sc_10090004> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 结束战斗
     *
     */
    public void settleBattle(int battleId, Action2<Integer, Df1009.Sc_10090008> complete) {
        Df1009.Cs_10090008.Builder reqBuilder = Df1009.Cs_10090008.newBuilder();
        // The settle request carries only the battle id, exactly like the leave and start
        // requests.
        reqBuilder.setId(battleId);
        Df1009.Cs_10090008 req = reqBuilder.build();

        Packet<Df1009.Cs_10090008, Df1009.Sc_10090008> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 设置战斗英雄
     *
     */
    public void setBattleHero(int battleId, int heroId,
                              Action2<Integer, Df1009.Sc_10090002> complete) {
        Df1009.Cs_10090002.Builder reqBuilder = Df1009.Cs_10090002.newBuilder();
        // The battle id and hero id are both copied into the request exactly as given.
        reqBuilder.setId(battleId);
        reqBuilder.setHeroId(heroId);
        Df1009.Cs_10090002 req = reqBuilder.build();

        Packet<Df1009.Cs_10090002, Df1009.Sc_10090002> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 战斗更新位置信息
     *
     */
    public void setBattlePosition(int battleId, String data,
                                  Action2<Integer, Df1009.Sc_10090003> complete) {
        Df1009.Cs_10090003.Builder reqBuilder = Df1009.Cs_10090003.newBuilder();
        reqBuilder.setId(battleId);
        // The position travels as a string built by the caller. This method neither parses nor
        // checks it, so its format is decided entirely by the callers.
        reqBuilder.setPos(data);
        Df1009.Cs_10090003 req = reqBuilder.build();

        Packet<Df1009.Cs_10090003, Df1009.Sc_10090003> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 下个回合
     *
     */
    public void nextRound(int battleId, int round, Action2<Integer, Df1009.Sc_10090006> complete) {
        Df1009.Cs_10090006.Builder reqBuilder = Df1009.Cs_10090006.newBuilder();
        reqBuilder.setId(battleId);
        // The round number is sent next to the battle id; nextRound and submitStrategy both take
        // it as a plain int argument.
        reqBuilder.setRound(round);
        Df1009.Cs_10090006 req = reqBuilder.build();

        Packet<Df1009.Cs_10090006, Df1009.Sc_10090006> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 提交战斗策略
     *
     */
    public void submitStrategy(int battleId, int round,
                               Collection<BattleStrategy> strategies,
                               Action2<Integer, Df1009.Sc_10090005> complete) {
        Df1009.Cs_10090005.Builder reqBuilder = Df1009.Cs_10090005.newBuilder();
        reqBuilder.setId(battleId);
        reqBuilder.setRound(round);
        // The strategies are serialized with fastjson into a JSON array string; for example, an
        // empty collection becomes "[]". The server therefore receives text in the strategy field,
        // not structured protobuf data.
        reqBuilder.setStrategy(JSON.toJSONString(strategies));
        Df1009.Cs_10090005 req = reqBuilder.build();

        Packet<Df1009.Cs_10090005, Df1009.Sc_10090005> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 战斗挑战
     *
     */
    public void enterBattle(int battleId, Action2<Integer, Df1009.Sc_10090001> complete) {
        Df1009.Cs_10090001.Builder reqBuilder = Df1009.Cs_10090001.newBuilder();
        // Enter sends only the battle id, in the same shape as leave, start and settle.
        reqBuilder.setId(battleId);
        Df1009.Cs_10090001 req = reqBuilder.build();

        Packet<Df1009.Cs_10090001, Df1009.Sc_10090001> request = new Packet<>(req);
        sendRequest(request, complete);
    }

}
