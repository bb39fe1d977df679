/*
 * Help screen requests. Each method builds one Df1011 or Df1012 client message, filling in an
 * argument where the message takes one, and sends it through the inherited sendRequest. The reply
 * goes to the caller's callback.
 */
package cn.evlelix.weltenix.request;

import cn.evlelix.gg.enums.game.HelpChmType;
import cn.evlelix.weltenix.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NetworkManager;
import cn.evlelix.weltenix.network.Packet;

import com.cylevik.proto.data.Df1011;
import com.cylevik.proto.data.Df1012;

import javax.inject.Inject;

import rx.functions.Action2;

public class HelpRequest extends BasePresenter {
  @Inject
  protected GameContext session;
  @Inject
  NetworkManager network6;
  @Inject
  protected GameData helper;

  @Inject
  public HelpRequest() {

  }

  /**
   * The message carries no fields, so the request itself is all the server receives.
   */
  public void listHelp(Action2<Integer, Df1011.Sc_10110004> action) {
    Df1011.Cs_10110004 request = Df1011.Cs_10110004.newBuilder().build();
    sendRequest(new Packet<>(request), action);
  }

  public void getHelpChapter(HelpChmType chapter, Action2<Integer, Df1012.Sc_10120002> action) {
    Df1012.Cs_10120002.Builder builder = Df1012.Cs_10120002.newBuilder();
    // The enum's declaration position is sent, not its name: the third HelpChmType constant is
    // sent as 2, so reordering the constants changes the value the server sees.
    builder.setPIndex(chapter.ordinal());

    Df1012.Cs_10120002 request = builder.build();
    sendRequest(new Packet<>(request), action);
  }

  public void getHelpRewards(Action2<Integer, Df1011.Sc_10110003> action) {
    Df1011.Cs_10110003 request = Df1011.Cs_10110003.newBuilder().build();
    sendRequest(new Packet<>(request), action);
  }

  public void claimHelpReward(Action2<Integer, Df1011.Sc_10110005> action) {
    Df1011.Cs_10110005 request = Df1011.Cs_10110005.newBuilder().build();
    sendRequest(new Packet<>(request), action);
  }

  /**
   * The id is copied into the message unchecked.
   */
  public void getHelpDetail(int id, Action2<Integer, Df1011.Sc_10110001> action) {
    Df1011.Cs_10110001.Builder builder = Df1011.Cs_10110001.newBuilder();
    builder.setId(id);

    Df1011.Cs_10110001 request = builder.build();
    sendRequest(new Packet<>(request), action);
  }
}
