/*
 * Holds one recharge record: who paid, for which activity, the money paid, the diamonds bought and
 * given, and the order identifiers. The full constructor builds a new record from a PayType and
 * stamps it; Lombok supplies the accessors and a no-arg constructor.
 */
package cn.evlelix.gg.entity.game;

import cn.evlelix.gg.enums.game.PayType;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

//充值记录
@Data
@NoArgsConstructor
public class GamePayRecord {
    private int id;

    private Date cdate;     //操作时间
    private int uid;        //操作人
    private int pay;        //充值状态
    private int activityId; //充值活动
    private String title;   //优惠活动标题
    private int payType;
    private String payOrderId;  //客服订单号
    private String payOrderStr; //手游订单号
    private String body;        //商品描述
    private int payMoney;       //充值金额
    private int diamond;        //购买的钻石
    private int give_diamond;    //赠送的钻石
    private int num;

    public GamePayRecord(int uid, int activityId, int diamond, int give_diamond, PayType payType,
                         String payOrderId, String body, int payMoney, String title, int num) {
        this.uid = uid;
        this.activityId = activityId;
        // Stores the enum ordinal, so the saved number depends on the declaration order of
        // PayType; reordering its constants changes what stored records mean.
        this.payType = payType.ordinal();
        this.diamond = diamond;
        this.give_diamond = give_diamond;
        this.payOrderId = payOrderId;
        this.body = body;
        this.pay = 0;
        this.payMoney = payMoney;
        this.title = title;
        // Stamped at construction; payOrderStr and id are left unset here.
        this.cdate = new Date();
        this.num = num;
    }
}
