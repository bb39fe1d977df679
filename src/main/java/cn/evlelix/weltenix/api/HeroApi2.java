/*
 * Combines hero network calls with local lookups. The query, equip and upgrade methods build
 * request messages and hand them to the inherited sendRequest. The get methods read synchronously
 * from the injected GameData, keyed by the hero's heroBaseId, and saveUserHeroes writes the hero
 * list into that same GameData. TeamApi reads the same list when it receives the same GameData
 * instance.
 */
package cn.evlelix.weltenix.api;

import cn.evlelix.gg.entity.BaseHeroEquip;
import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseHeroSkill;
import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.network.Packet;

import com.cylevik.proto.data.Df1001;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action2;

public class HeroApi2 extends BasePresenter {

    /**
     * heroRepository must be set before any get or save method runs, because those methods
     * dereference it directly; the network methods do not touch it.
     */
    @Inject
    protected GameContext session;
    @Inject
    NettyClient networkClient;
    @Inject
    protected GameData heroRepository;

    @Inject
    public HeroApi2() {
    }

    public void queryHeroInfo(int hid, Action2<Integer, Df1001.Sc_10010002> resultFn) {
        Df1001.Cs_10010002.Builder builder = Df1001.Cs_10010002.newBuilder();
        builder.setHid(hid);
        Df1001.Cs_10010002 cs = builder.build();
        Packet<Df1001.Cs_10010002, Df1001.Sc_10010002> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }

    /**
     * The lookup uses heroBaseId, not id, so any two UserHero values with the same heroBaseId get
     * the same list for the same index.
     */
    public List<BaseHeroEquip> getHeroEquips(Df1001.UserHero hero, int index) {
        return heroRepository.findHeroEquipsByHeroAndIndex(hero.getHeroBaseId(), index);
    }

    public BaseHeroInfo getHeroInfo(Df1001.UserHero userHero) {
        return heroRepository.findHeroInfo(userHero.getHeroBaseId());
    }

    /**
     * skillIndex and level are passed through unchanged alongside heroBaseId.
     */
    public BaseHeroSkill getHeroSkill(Df1001.UserHero hero, int skillIndex, int level) {
        return heroRepository.findOwnedHeroSkill(hero.getHeroBaseId(), skillIndex, level);
    }

    /**
     * This builds the same Cs_10010005 shape as TeamApi.queryHeroDetail, with id filling the hid
     * field.
     */
    public void queryHeroStats(int id, Action2<Integer, Df1001.Sc_10010005> resultFn) {
        Df1001.Cs_10010005.Builder builder = Df1001.Cs_10010005.newBuilder();
        builder.setHid(id);
        Df1001.Cs_10010005 cs = builder.build();
        Packet<Df1001.Cs_10010005, Df1001.Sc_10010005> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }

    public void queryUserHeroes(Action2<Integer, Df1001.Sc_10010001> resultFn) {
        Df1001.Cs_10010001 cs = Df1001.Cs_10010001.newBuilder().build();
        Packet<Df1001.Cs_10010001, Df1001.Sc_10010001> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }

    /**
     * Replaces the hero list held in GameData; TeamApi.queryTeamList skips its hero fetch unless
     * CommonUtils.isEmpty2 reports this list as empty.
     */
    public void saveUserHeroes(List<Df1001.UserHero> userHeroes) {
        heroRepository.setUserHeroes(userHeroes);
    }

    /**
     * iid is written to the eid field of the request.
     */
    public void equipItem(int hid, int iid, Action2<Integer, Df1001.Sc_10010004> resultFn) {
        Df1001.Cs_10010004.Builder builder = Df1001.Cs_10010004.newBuilder();
        builder.setHid(hid);
        builder.setEid(iid);
        Df1001.Cs_10010004 cs = builder.build();
        Packet<Df1001.Cs_10010004, Df1001.Sc_10010004> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }

    /**
     * sid is written to the sid field of the request, next to hid.
     */
    public void upgradeSkill(int hid, int sid, Action2<Integer, Df1001.Sc_10010003> resultFn) {
        Df1001.Cs_10010003.Builder builder = Df1001.Cs_10010003.newBuilder();
        builder.setHid(hid);
        builder.setSid(sid);
        Df1001.Cs_10010003 cs = builder.build();
        Packet<Df1001.Cs_10010003, Df1001.Sc_10010003> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }
}
