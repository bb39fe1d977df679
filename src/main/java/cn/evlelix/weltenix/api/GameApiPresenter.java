/*
 * Builds protobuf game-data requests and sends each one through BasePresenter.sendRequest, so
 * every handler receives an Integer together with the matching response message. Requests carry no
 * fields, the ordinal of a HelpChmType, or a numeric id. Collaborators arrive by field injection
 * after the empty @Inject constructor runs.
 */
package cn.evlelix.weltenix.api;

import cn.evlelix.gg.enums.game.HelpChmType;
import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.network.Packet;

import com.cylevik.proto.data.Df1011;
import com.cylevik.proto.data.Df1012;

import javax.inject.Inject;

import rx.functions.Action2;

public class GameApiPresenter extends BasePresenter  {

    @Inject protected GameContext sessionManager;
    @Inject
    NettyClient networkManager2;
    @Inject protected GameData resourceCache;

    @Inject
    public GameApiPresenter() {
    }

    public void fetchSummary(Action2<Integer, Df1011.Sc_10110004> handler) {
        Df1011.Cs_10110004 message = Df1011.Cs_10110004.newBuilder().build();
        sendRequest(new Packet<>(message), handler);
    }

    public void fetchHelpChm(HelpChmType chmType, Action2<Integer, Df1012.Sc_10120002> handler){
        Df1012.Cs_10120002.Builder builder = Df1012.Cs_10120002.newBuilder();
        // The enum ordinal is sent as the index, so reordering HelpChmType constants changes which
        // index the request carries.
        builder.setPIndex(chmType.ordinal());
        Df1012.Cs_10120002 message = builder.build();
        sendRequest(new Packet<>(message), handler);
    }

    public void fetchRewards(Action2<Integer, Df1011.Sc_10110003> handler) {
        Df1011.Cs_10110003 message = Df1011.Cs_10110003.newBuilder().build();
        sendRequest(new Packet<>(message), handler);
    }

    public void fetchDetails(Action2<Integer, Df1011.Sc_10110005> handler) {
        Df1011.Cs_10110005 message = Df1011.Cs_10110005.newBuilder().build();
        sendRequest(new Packet<>(message), handler);
    }

    public void fetchById(int id, Action2<Integer, Df1011.Sc_10110001> handler) {
        Df1011.Cs_10110001.Builder builder = Df1011.Cs_10110001.newBuilder();
        // The id is sent exactly as given; no range check happens here.
        builder.setId(id);
        Df1011.Cs_10110001 message = builder.build();
        sendRequest(new Packet<>(message), handler);
    }
}
