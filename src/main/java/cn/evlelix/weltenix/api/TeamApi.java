/*
 * Sends team requests and keeps the hero list in GameData filled for them. queryTeamList first
 * checks the cached heroes: if the cache is empty, it fetches the heroes with Cs_10010001, stores
 * the reply, and only then asks for the team list, so later local reads such as getUserHeroes see
 * filled data. saveTeam packs a hero list and its matching equipment ids into two comma-separated
 * strings, and the remaining methods each send one request through the inherited sendRequest.
 */
package cn.evlelix.weltenix.api;

import cn.evlelix.gg.entity.BaseHeroEquip;
import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.network.Packet;
import cn.evlelix.weltenix.support.CommonUtils;

import com.cylevik.proto.data.Df1001;
import com.cylevik.proto.data.Df1002;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action2;

public class TeamApi extends BasePresenter {

    @Inject
    protected GameContext session;
    @Inject
    NettyClient networkClient;
    @Inject
    protected GameData heroRepository;

    @Inject
    public TeamApi() {
    }

    /**
     * Runs as the hero-list callback in queryTeamList. It stores the reply's hero list first and
     * then sends the team-list request with the caller's callback, so the caller only ever
     * receives the team reply. The code argument is not consulted.
     */
    private void refreshTeamAfterHeroes(Action2 resultFn, Integer code, Df1001.Sc_10010001 responseJSON) {
        heroRepository.setUserHeroes(responseJSON.getUserHeroList());
        Df1002.Cs_10020001 cs = Df1002.Cs_10020001.newBuilder().build();
        Packet<Df1002.Cs_10020001, Df1002.Sc_10020001> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }

    public void queryTeamById(int tid, Action2<Integer, Df1002.Sc_10020004> resultFn) {
        Df1002.Cs_10020004.Builder builder = Df1002.Cs_10020004.newBuilder();
        builder.setTid(tid);
        Df1002.Cs_10020004 cs = builder.build();
        Packet<Df1002.Cs_10020004, Df1002.Sc_10020004> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }

    /**
     * 保存阵容
     */
    public void saveTeam(List<Df1001.UserHero> heroes, List<Integer> equips, String name, int tid, Action2<Integer, Df1002.Sc_10020002> successFn) {
        // heroes and equips are matched by index, and null heroes are skipped together with their
        // equip entry. For example, heroes [id 5, null, id 9] with equips [11, 0, 13] give hids
        // "5,9" and eids "11,13". equips must have an entry at every index where heroes is
        // non-null, and a null Integer there is appended as "null".
        StringBuilder hids = new StringBuilder();
        StringBuilder eids = new StringBuilder();
        for (int i = 0; i < heroes.size(); i++) {
            Df1001.UserHero h = heroes.get(i);
            if (h != null) {
                hids.append(h.getId()).append(",");
                eids.append(equips.get(i)).append(",");
            }
        }
        Df1002.Cs_10020002.Builder builder = Df1002.Cs_10020002.newBuilder();
        // This strips the trailing comma from each string; when no hero was appended, both fields
        // are sent as "".
        builder.setHids(hids.length() > 0 ? hids.substring(0, hids.length() - 1) : "");
        builder.setEids(eids.length() > 0 ? eids.substring(0, eids.length() - 1) : "");
        builder.setName(name);
        builder.setId(tid);
        Df1002.Cs_10020002 cs = builder.build();
        Packet<Df1002.Cs_10020002, Df1002.Sc_10020002> packet = new Packet<>(cs);
        sendRequest(packet, successFn);
    }

    /**
     * Like HeroApi2.getHeroEquips, this looks up by heroBaseId and index.
     */
    public List<BaseHeroEquip> getHeroEquips(Df1001.UserHero hero, int index) {
        return heroRepository.findHeroEquipsByHeroAndIndex(hero.getHeroBaseId(), index);
    }

    public void queryTeamList(Action2<Integer, Df1002.Sc_10020001> resultFn) {
        // The hero fetch happens only when the cached list is empty; otherwise the team list is
        // requested at once.
        if (CommonUtils.isEmpty2(heroRepository.getUserHeroes())) {
            Df1001.Cs_10010001 cs = Df1001.Cs_10010001.newBuilder().build();
            Packet<Df1001.Cs_10010001, Df1001.Sc_10010001> packet = new Packet<>(cs);
            // The lambda captures resultFn so that the caller's callback receives the later
            // team-list reply, not this hero reply.
            Action2<Integer, Df1001.Sc_10010001> action1 = (code, res) -> refreshTeamAfterHeroes(resultFn, code, res);
            sendRequest(packet, action1);
        } else {
            Df1002.Cs_10020001 cs = Df1002.Cs_10020001.newBuilder().build();
            Packet<Df1002.Cs_10020001, Df1002.Sc_10020001> packet = new Packet<>(cs);
            sendRequest(packet, resultFn);
        }
    }

    /**
     * hid is sent in a Cs_10010005 request, the same shape as HeroApi2.queryHeroStats.
     */
    public void queryHeroDetail(int hid, Action2<Integer, Df1001.Sc_10010005> resultFn) {
        Df1001.Cs_10010005.Builder builder = Df1001.Cs_10010005.newBuilder();
        builder.setHid(hid);
        Df1001.Cs_10010005 cs = builder.build();
        Packet<Df1001.Cs_10010005, Df1001.Sc_10010005> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }

    /**
     * Returns whatever GameData holds, which is filled after the first queryTeamList or a
     * saveUserHeroes call.
     */
    public List<Df1001.UserHero> getUserHeroes() {
        return heroRepository.getUserHeroes();
    }

    /**
     * within is written to the name field and tid to the tid field.
     */
    public void renameTeam(String within, int tid, Action2<Integer, Df1002.Sc_10020003> resultFn) {
        Df1002.Cs_10020003.Builder builder = Df1002.Cs_10020003.newBuilder();
        builder.setName(within);
        builder.setTid(tid);
        Df1002.Cs_10020003 cs = builder.build();
        Packet<Df1002.Cs_10020003, Df1002.Sc_10020003> packet = new Packet<>(cs);
        sendRequest(packet, resultFn);
    }
}
