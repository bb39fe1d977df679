/*
 * Wraps the battle-related server calls. Each public method builds a request message from its
 * arguments and wraps it in a Packet whose second type parameter fixes the response type. It then
 * passes the packet and the callback to the inherited sendRequest. No method writes a field, so
 * the calls can run in any order, and results arrive only through the Action2 callbacks, which
 * take an Integer and the typed response.
 */
package cn.evlelix.weltenix.api;

import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.network.Packet;

import com.cylevik.proto.data.Df1001;
import com.cylevik.proto.data.Df1007;

import javax.inject.Inject;

import rx.functions.Action2;

public class BattleApi2 extends BasePresenter {

    /**
     * These fields are filled either by field injection or by BattleApiInjector2, which writes the
     * same three fields directly; the no-argument constructor leaves them null until then.
     */
    @Inject
    protected GameContext session;
    @Inject
    NettyClient networkClient;
    @Inject
    protected GameData heroRepository;

    @Inject
    public BattleApi2() {
    }

    /**
     * The request is built with no fields set, so every call sends an identical message.
     */
    public void queryBattleStatus(Action2<Integer, Df1007.Sc_10070010> resultFn) {
        Df1007.Cs_10070010 cs = Df1007.Cs_10070010.newBuilder().build();
        Packet<Df1007.Cs_10070010, Df1007.Sc_10070010> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }

    public void startBattle(Action2<Integer, Df1007.Sc_10070011> resultFn) {
        Df1007.Cs_10070011 cs = Df1007.Cs_10070011.newBuilder().build();
        Packet<Df1007.Cs_10070011, Df1007.Sc_10070011> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }

    /**
     * pos goes into the id field and hid into the position field, and free is copied into
     * useDiamond unchanged.
     */
    public void setPositionHero(int pos, String hid, int free, Action2<Integer, Df1007.Sc_10070008> resultFn) {
        Df1007.Cs_10070008.Builder builder = Df1007.Cs_10070008.newBuilder();
        builder.setId(pos);
        builder.setPosition(hid);
        builder.setUseDiamond(free);
        Df1007.Cs_10070008 cs = builder.build();
        Packet<Df1007.Cs_10070008, Df1007.Sc_10070008> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }

    /**
     * This sends the same request with useDiamond fixed at 0; for example, setPositionHeroFree(2,
     * "h7", fn) sends id=2, position="h7", useDiamond=0.
     */
    public void setPositionHeroFree(int pos, String hid, Action2<Integer, Df1007.Sc_10070008> resultFn) {
        setPositionHero(pos, hid, 0, resultFn);
    }

    public void queryBattleList(Action2<Integer, Df1007.Sc_10070001> resultFn) {
        Df1007.Cs_10070001 cs = Df1007.Cs_10070001.newBuilder().build();
        Packet<Df1007.Cs_10070001, Df1007.Sc_10070001> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }

    /**
     * Only id and type are set, and both are passed through without a range check.
     */
    public void changeType(int id, int type, Action2<Integer, Df1007.Sc_10070002> resultFn) {
        Df1007.Cs_10070002.Builder builder = Df1007.Cs_10070002.newBuilder();
        builder.setId(id);
        builder.setType(type);
        Df1007.Cs_10070002 cs = builder.build();
        Packet<Df1007.Cs_10070002, Df1007.Sc_10070002> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }

    /**
     * tid is written to the teamId field of the request.
     */
    public void assignTeam(int id, int tid, Action2<Integer, Df1007.Sc_10070003> resultFn) {
        Df1007.Cs_10070003.Builder builder = Df1007.Cs_10070003.newBuilder();
        builder.setId(id);
        builder.setTeamId(tid);
        Df1007.Cs_10070003 cs = builder.build();
        Packet<Df1007.Cs_10070003, Df1007.Sc_10070003> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }

    /**
     * This sends the same empty Cs_10010001 request that HeroApi2.queryUserHeroes and
     * TeamApi.queryTeamList use, but here the reply goes only to resultFn and is not stored in
     * GameData.
     */
    public void queryUserHeroList(Action2<Integer, Df1001.Sc_10010001> resultFn) {
        Df1001.Cs_10010001 cs = Df1001.Cs_10010001.newBuilder().build();
        Packet<Df1001.Cs_10010001, Df1001.Sc_10010001> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }


    /**
     * 查询闯关详情
     */
    public void queryBattleDetail(int id, Action2<Integer, Df1007.Sc_10070009> resultFn) {
        // Only the id field is set, so the answer is selected by that id alone.
        Df1007.Cs_10070009.Builder builder = Df1007.Cs_10070009.newBuilder();
        builder.setId(id);
        Df1007.Cs_10070009 cs = builder.build();
        Packet<Df1007.Cs_10070009, Df1007.Sc_10070009> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }


    /**
     * The three ints map one to one: id to id, pos to towerId, hid to heroId.
     */
    public void placeHeroInTower(int id, int pos, int hid, Action2<Integer, Df1007.Sc_10070006> resultFn) {
        Df1007.Cs_10070006.Builder builder = Df1007.Cs_10070006.newBuilder();
        builder.setId(id);
        builder.setTowerId(pos);
        builder.setHeroId(hid);
        Df1007.Cs_10070006 cs = builder.build();
        Packet<Df1007.Cs_10070006, Df1007.Sc_10070006> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }

}
