/*
 * Hero requests together with local hero data lookups. The network methods wrap a hero id, plus an
 * equipment or skill id where needed, into a Df1001 message and send it through sendRequest. The
 * lookup methods never touch the network; they pass a hero's base id to GameData and return its
 * result. cacheHeroes writes the hero list into GameData, where TeamRequest reads it through the
 * same accessors.
 */
package cn.evlelix.weltenix.request;

import cn.evlelix.gg.entity.BaseHeroEquip;
import cn.evlelix.gg.entity.BaseHeroInfo;
import cn.evlelix.gg.entity.BaseHeroSkill;
import cn.evlelix.weltenix.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NetworkManager;
import cn.evlelix.weltenix.network.Packet;

import com.cylevik.proto.data.Df1001;

import java.util.List;

import javax.inject.Inject;

import rx.functions.Action2;

public class HeroRequest extends BasePresenter {
  @Inject
  protected GameContext session;
  @Inject
  NetworkManager network3;
  @Inject
  protected GameData helper;

  @Inject
  public HeroRequest() {

  }

  /**
   * The hero's id (hid) is sent, whereas the local lookups below use the hero's base id.
   */
  public void getHeroDetail(int hid, Action2<Integer, Df1001.Sc_10010002> action) {
    Df1001.Cs_10010002.Builder builder = Df1001.Cs_10010002.newBuilder();
    builder.setHid(hid);

    Df1001.Cs_10010002 request = builder.build();
    sendRequest(new Packet<>(request), action);
  }

  /**
   * This is a local lookup: the level is passed straight to GameData along with the hero's base
   * id.
   */
  public List<BaseHeroEquip> getHeroEquips(Df1001.UserHero hero, int level) {
    return helper.getHeroEquips(hero.getHeroBaseId(), level);
  }

  public BaseHeroInfo getHeroInfo(Df1001.UserHero hero) {
    return helper.getHeroInfo(hero.getHeroBaseId());
  }

  /**
   * position and num are passed through to GameData without any checks.
   */
  public BaseHeroSkill getHeroSkill(Df1001.UserHero hero, int position, int num) {
    return helper.getHeroSkill(hero.getHeroBaseId(), position, num);
  }

  public void getHeroStar(int hid, Action2<Integer, Df1001.Sc_10010005> action) {
    Df1001.Cs_10010005.Builder builder = Df1001.Cs_10010005.newBuilder();
    builder.setHid(hid);

    Df1001.Cs_10010005 request = builder.build();
    sendRequest(new Packet<>(request), action);
  }

  public void listHeroes(Action2<Integer, Df1001.Sc_10010001> action) {
    Df1001.Cs_10010001 request = Df1001.Cs_10010001.newBuilder().build();
    sendRequest(new Packet<>(request), action);
  }

  /**
   * The list given here is what a later getUserHeroes call on GameData returns.
   */
  public void cacheHeroes(List<Df1001.UserHero> heroes) {
    helper.setUserHeroes(heroes);
  }

  /**
   * Both ids go into a single message, so the server receives the hero and the item together.
   */
  public void equipHero(int hid, int eid, Action2<Integer, Df1001.Sc_10010004> action) {
    Df1001.Cs_10010004.Builder builder = Df1001.Cs_10010004.newBuilder();
    builder.setHid(hid);
    builder.setEid(eid);

    Df1001.Cs_10010004 request = builder.build();
    sendRequest(new Packet<>(request), action);
  }

  public void setHeroSkill(int hid, int sid, Action2<Integer, Df1001.Sc_10010003> action) {
    Df1001.Cs_10010003.Builder builder = Df1001.Cs_10010003.newBuilder();
    builder.setHid(hid);
    builder.setSid(sid);

    Df1001.Cs_10010003 request = builder.build();
    sendRequest(new Packet<>(request), action);
  }
}
