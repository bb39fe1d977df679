/*
 * Sends shop, bag and resource-exchange requests through the inherited sendRequest, building one
 * protobuf message per method from the arguments. Purchases and exchanges that name a payment
 * method send PayType as its ordinal, so the numeric value on the wire depends on the enum's
 * declaration order. No state is read or kept here; each callback receives whatever sendRequest
 * delivers for its response type.
 */
package cn.evlelix.weltenix.api;

import cn.evlelix.gg.enums.game.PayType;
import cn.weltenix.resources.GameContext;
import cn.evlelix.weltenix.data.GameData;
import cn.evlelix.weltenix.network.NettyClient;
import cn.evlelix.weltenix.network.Packet;

import com.cylevik.proto.data.Df1004;
import com.cylevik.proto.data.Df1005;
import com.cylevik.proto.data.Df1006;

import javax.inject.Inject;

import rx.functions.Action2;

/**
 * 道具系统api
 *
 */
public class ItemApi extends BasePresenter {

    @Inject
    protected GameData heroState;
    @Inject
    protected GameContext gameState;
    @Inject
    NettyClient network;

    @Inject
    public ItemApi() {
    }

    /**
     * 购买道具
     *
     */
    public void buyItem(int id, int num, Action2<Integer, Df1004.Sc_10040002> complete) {
        Df1004.Cs_10040002.Builder reqBuilder = Df1004.Cs_10040002.newBuilder();
        // The item id and count are copied as given. buyItemWithPay sends the same pair plus a
        // payment type, in a different message.
        reqBuilder.setId(id);
        reqBuilder.setNum(num);
        Df1004.Cs_10040002 req = reqBuilder.build();

        Packet<Df1004.Cs_10040002, Df1004.Sc_10040002> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 通过付费购买道具
     *
     */
    public void buyItemWithPay(int id, int num, PayType payType,
                               Action2<Integer, Df1004.Sc_10040003> complete) {
        Df1004.Cs_10040003.Builder reqBuilder = Df1004.Cs_10040003.newBuilder();
        reqBuilder.setId(id);
        reqBuilder.setNum(num);
        // ordinal() sends the constant's position: the first declared PayType becomes 0, the
        // second becomes 1. Inserting or reordering constants changes the value sent. A null
        // payType throws NullPointerException here, before any request is built.
        reqBuilder.setType(payType.ordinal());
        Df1004.Cs_10040003 req = reqBuilder.build();

        Packet<Df1004.Cs_10040003, Df1004.Sc_10040003> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 请求商店列表
     *
     */
    public void requestItemList(Action2<Integer, Df1004.Sc_10040001> complete) {
        // The shop list, bag and exchange list requests carry no fields, so each call sends the
        // same message.
        Df1004.Cs_10040001.Builder reqBuilder = Df1004.Cs_10040001.newBuilder();
        Df1004.Cs_10040001 req = reqBuilder.build();

        Packet<Df1004.Cs_10040001, Df1004.Sc_10040001> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 请求背包列表
     *
     */
    public void requestBag(Action2<Integer, Df1005.Sc_10050001> complete) {
        Df1005.Cs_10050001.Builder reqBuilder = Df1005.Cs_10050001.newBuilder();
        Df1005.Cs_10050001 req = reqBuilder.build();

        Packet<Df1005.Cs_10050001, Df1005.Sc_10050001> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 请求资源兑换列表
     *
     */
    public void requestStock(Action2<Integer, Df1006.Sc_10060001> complete) {
        Df1006.Cs_10060001.Builder reqBuilder = Df1006.Cs_10060001.newBuilder();
        Df1006.Cs_10060001 req = reqBuilder.build();

        Packet<Df1006.Cs_10060001, Df1006.Sc_10060001> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 出售道具
     *
     */
    public void sellItem(int id, int num, Action2<Integer, Df1005.Sc_10050002> complete) {
        Df1005.Cs_10050002.Builder reqBuilder = Df1005.Cs_10050002.newBuilder();
        // Selling uses the same id and num fields as buying, but in the bag message family
        // (Df1005) instead of the shop family (Df1004).
        reqBuilder.setId(id);
        reqBuilder.setNum(num);
        Df1005.Cs_10050002 req = reqBuilder.build();

        Packet<Df1005.Cs_10050002, Df1005.Sc_10050002> request = new Packet<>(req);
        sendRequest(request, complete);
    }

    /**
     * 资源兑换
     *
     */
    public void exchangeWithPay(int id, int num, PayType payType,
                                Action2<Integer, Df1006.Sc_10060002> complete) {
        Df1006.Cs_10060002.Builder reqBuilder = Df1006.Cs_10060002.newBuilder();
        // The id argument fills this message's rid field, not an id field as in the item methods.
        reqBuilder.setRid(id);
        reqBuilder.setNum(num);
        // The same ordinal encoding applies here as in buyItemWithPay, so both requests depend on
        // PayType's declaration order.
        reqBuilder.setType(payType.ordinal());
        Df1006.Cs_10060002 req = reqBuilder.build();

        Packet<Df1006.Cs_10060002, Df1006.Sc_10060002> request = new Packet<>(req);
        sendRequest(request, complete);
    }

}
