/*
 * Mail requests: one fetches the mail list, the other acts on a single mail. Both build a Df1003
 * message and send it through the inherited sendRequest.
 */
package cn.evlelix.weltenix.request;

import cn.evlelix.weltenix.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NetworkManager;
import cn.evlelix.weltenix.network.Packet;

import com.cylevik.proto.data.Df1003;

import javax.inject.Inject;

import rx.functions.Action2;

public class MailRequest extends BasePresenter {
  @Inject
  protected GameContext session;
  @Inject
  NetworkManager network2;
  @Inject
  protected GameData helper;

  @Inject
  public MailRequest() {

  }

  public void listMails(Action2<Integer, Df1003.Sc_10030001> action) {
    Df1003.Cs_10030001 request = Df1003.Cs_10030001.newBuilder().build();
    sendRequest(new Packet<>(request), action);
  }

  /**
   * receive is sent as a plain int next to the mail id, with no local check on its value.
   */
  public void receiveMail(int mid, int receive, Action2<Integer, Df1003.Sc_10030003> action) {
    Df1003.Cs_10030003.Builder builder = Df1003.Cs_10030003.newBuilder();
    builder.setMailId(mid);
    builder.setReceive(receive);

    Df1003.Cs_10030003 request = builder.build();
    sendRequest(new Packet<>(request), action);
  }
}
