/*
 * Position requests. Each method except listPositions puts a single position number into a Df1008
 * message; listPositions sends an empty one. Every request goes out through sendRequest, and its
 * reply goes to the caller's callback.
 */
package cn.evlelix.weltenix.request;

import cn.evlelix.weltenix.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NetworkManager;
import cn.evlelix.weltenix.network.Packet;

import com.cylevik.proto.data.Df1008;

import javax.inject.Inject;

import rx.functions.Action2;

public class PositionRequest extends BasePresenter {
  @Inject
  protected GameContext session;
  @Inject
  NetworkManager network5;
  @Inject
  protected GameData helper;

  @Inject
  public PositionRequest() {

  }

  /**
   * The position is sent unchecked, so its range is enforced only by the server.
   */
  public void getPositionDetail(int position, Action2<Integer, Df1008.Sc_10080002> action) {
    Df1008.Cs_10080002.Builder builder = Df1008.Cs_10080002.newBuilder();
    builder.setPosition(position);

    Df1008.Cs_10080002 request = builder.build();
    sendRequest(new Packet<>(request), action);
  }

  /**
   * This takes the same single-field shape as getPositionDetail, but uses a different message
   * pair.
   */
  public void unlockPosition(int position, Action2<Integer, Df1008.Sc_10080003> action) {
    Df1008.Cs_10080003.Builder builder = Df1008.Cs_10080003.newBuilder();
    builder.setPosition(position);

    Df1008.Cs_10080003 request = builder.build();
    sendRequest(new Packet<>(request), action);
  }

  public void listPositions(Action2<Integer, Df1008.Sc_10080001> action) {
    Df1008.Cs_10080001 request = Df1008.Cs_10080001.newBuilder().build();
    sendRequest(new Packet<>(request), action);
  }

  /**
   * Only the target position is sent.
   */
  public void movePosition(int position, Action2<Integer, Df1008.Sc_10080004> action) {
    Df1008.Cs_10080004.Builder builder = Df1008.Cs_10080004.newBuilder();
    builder.setPosition(position);

    Df1008.Cs_10080004 request = builder.build();
    sendRequest(new Packet<>(request), action);
  }
}
