/*
 * Shop, recharge and month-card requests spread across three message groups, Df1004, Df1005 and
 * Df1006. Each method copies its arguments into one client message and sends it through the
 * inherited sendRequest. createOrder alone converts an enum into the number it sends.
 */
package cn.evlelix.weltenix.request;

import cn.evlelix.gg.enums.game.PayType;
import cn.evlelix.weltenix.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NetworkManager;
import cn.evlelix.weltenix.network.Packet;

import com.cylevik.proto.data.Df1004;
import com.cylevik.proto.data.Df1005;
import com.cylevik.proto.data.Df1006;

import javax.inject.Inject;

import rx.functions.Action2;

public class ShopRequest extends BasePresenter {
  @Inject
  protected GameContext session;
  @Inject
  NetworkManager network7;
  @Inject
  protected GameData helper;

  @Inject
  public ShopRequest() {

  }

  /**
   * The item id and quantity are sent exactly as given.
   */
  public void buyItem(int id, int num, Action2<Integer, Df1004.Sc_10040002> action) {
    Df1004.Cs_10040002.Builder builder = Df1004.Cs_10040002.newBuilder();
    builder.setId(id);
    builder.setNum(num);

    Df1004.Cs_10040002 request = builder.build();
    sendRequest(new Packet<>(request), action);
  }

  public void listShop(Action2<Integer, Df1004.Sc_10040001> action) {
    Df1004.Cs_10040001 request = Df1004.Cs_10040001.newBuilder().build();
    sendRequest(new Packet<>(request), action);
  }

  public void listRecharge(Action2<Integer, Df1005.Sc_10050001> action) {
    Df1005.Cs_10050001 request = Df1005.Cs_10050001.newBuilder().build();
    sendRequest(new Packet<>(request), action);
  }

  public void listMonthCard(Action2<Integer, Df1006.Sc_10060001> action) {
    Df1006.Cs_10060001 request = Df1006.Cs_10060001.newBuilder().build();
    sendRequest(new Packet<>(request), action);
  }

  /**
   * Despite its name, this uses the Df1005 pair that listRecharge also belongs to.
   */
  public void getShopItem(int id, Action2<Integer, Df1005.Sc_10050002> action) {
    Df1005.Cs_10050002.Builder builder = Df1005.Cs_10050002.newBuilder();
    builder.setId(id);

    Df1005.Cs_10050002 request = builder.build();
    sendRequest(new Packet<>(request), action);
  }

  public void createOrder(int rid, int num, PayType type, Action2<Integer, Df1006.Sc_10060002> action) {
    Df1006.Cs_10060002.Builder builder = Df1006.Cs_10060002.newBuilder();
    builder.setRid(rid);
    builder.setNum(num);
    // The enum's declaration position is sent: the second PayType constant is sent as 1, so
    // reordering the constants changes the value the server sees.
    builder.setType(type.ordinal());

    Df1006.Cs_10060002 request = builder.build();
    sendRequest(new Packet<>(request), action);
  }
}
