/*
 * Team screen requests: fetching, saving and renaming teams, plus hero star requests and hero
 * lists cached in GameData. saveTeam flattens parallel lists of heroes and equipment into
 * comma-separated strings before sending them. enterTeam makes sure the GameData hero cache is
 * filled before asking for team data. When the cache is empty it sends the hero-list request
 * first, and the team request follows from that reply.
 */
package cn.evlelix.weltenix.request;

import cn.evlelix.gg.entity.BaseHeroEquip;
import cn.evlelix.weltenix.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NetworkManager;
import cn.evlelix.weltenix.network.Packet;
import cn.evlelix.weltenix.support.AppUtils;

import com.cylevik.proto.data.Df1001;
import com.cylevik.proto.data.Df1002;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action2;

public class TeamRequest extends BasePresenter {
  @Inject
  protected GameContext session;
  @Inject
  NetworkManager network4;
  @Inject
  protected GameData helper;

  @Inject
  public TeamRequest() {

  }

  public void getTeamDetail(int tid, Action2<Integer, Df1002.Sc_10020004> action) {
    Df1002.Cs_10020004.Builder builder = Df1002.Cs_10020004.newBuilder();
    builder.setTid(tid);

    Df1002.Cs_10020004 request = builder.build();
    sendRequest(new Packet<>(request), action);
  }

  /**
   * 保存英雄编队信息
   */
  public void saveTeam(List<Df1001.UserHero> heroes, List<Integer> equips, String name, int tid, Action2<Integer, Df1002.Sc_10020002> action) {
    // The two builders hold hero ids and equipment ids that are kept in step by list index.
    StringBuilder builder1 = new StringBuilder();
    StringBuilder builder2 = new StringBuilder();

    // Null heroes are skipped together with their equipment entry. For example, heroes [A, null,
    // B] with ids 11 and 12 and equips [5, 0, 7] give "11,12," and "5,7,". equips needs at least
    // as many entries as heroes.
    for (int i = 0; i < heroes.size(); i++) {
      Df1001.UserHero userHero = heroes.get(i);
      if (userHero != null) {
        builder1.append(userHero.getId());
        builder1.append(",");

        builder2.append(equips.get(i));
        builder2.append(",");
      }
    }

    Df1002.Cs_10020002.Builder builder = Df1002.Cs_10020002.newBuilder();
    // Drops the trailing comma. With no non-null hero both strings stay empty.
    builder.setHids(builder1.substring(0, Math.max(0, builder1.length() - 1)));
    builder.setEids(builder2.substring(0, Math.max(0, builder2.length() - 1)));
    builder.setName(name);
    builder.setId(tid);

    Df1002.Cs_10020002 request = builder.build();
    sendRequest(new Packet<>(request), action);
  }

  /**
   * This is the same GameData lookup as HeroRequest.getHeroEquips, with position passed as its
   * second argument.
   */
  public List<BaseHeroEquip> getTeamEquips(Df1001.UserHero hero, int position) {
    return helper.getHeroEquips(hero.getHeroBaseId(), position);
  }

  public void enterTeam(Action2<Integer, Df1002.Sc_10020001> action) {
    // Load the hero list first when nothing is cached yet, then retry
    if (AppUtils.isEmpty2(helper.getUserHeroes())) {
      Df1001.Cs_10010001 request = Df1001.Cs_10010001.newBuilder().build();
      // The caller's callback is held in the closure, so it receives only the later team reply and
      // never the hero list.
      Action2<Integer, Df1001.Sc_10010001> callback = (code, response) -> onHeroesLoaded(action, code, response);
      sendRequest(new Packet<>(request), callback);
    } else {
      Df1002.Cs_10020001 request = Df1002.Cs_10020001.newBuilder().build();
      sendRequest(new Packet<>(request), action);
    }
  }

  /**
   * The reply code is not checked. The list is cached and the team request is sent, whether or
   * not the list is empty.
   */
  private void onHeroesLoaded(Action2 action, Integer code, Df1001.Sc_10010001 response) {
    helper.setUserHeroes(response.getUserHeroList());
    Df1002.Cs_10020001 request = Df1002.Cs_10020001.newBuilder().build();
    sendRequest(new Packet<>(request), action);
  }

  /**
   * This duplicates HeroRequest.getHeroStar, so team screens need no separate HeroRequest.
   */
  public void getHeroStar(int hid, Action2<Integer, Df1001.Sc_10010005> action) {
    Df1001.Cs_10010005.Builder builder = Df1001.Cs_10010005.newBuilder();
    builder.setHid(hid);

    Df1001.Cs_10010005 request = builder.build();
    sendRequest(new Packet<>(request), action);
  }

  /**
   * The cached list is returned straight from GameData. It is empty until cacheHeroes or enterTeam
   * fills it.
   */
  public List<Df1001.UserHero> getUserHeroes() {
    return helper.getUserHeroes();
  }

  /**
   * The id is sent in the message field tid, which saveTeam fills through setId on a different
   * message.
   */
  public void renameTeam(String name, int id, Action2<Integer, Df1002.Sc_10020003> action) {
    Df1002.Cs_10020003.Builder builder = Df1002.Cs_10020003.newBuilder();
    builder.setName(name);
    builder.setTid(id);

    Df1002.Cs_10020003 request = builder.build();
    sendRequest(new Packet<>(request), action);
  }
}
