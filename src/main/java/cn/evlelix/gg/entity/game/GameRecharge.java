/*
 * Describes one recharge offer: its active date range, price, diamonds returned and bonus
 * diamonds, including a bonus granted only on the first purchase.
 */
package cn.evlelix.gg.entity.game;

import lombok.Data;

import java.util.Date;

//充值活动
@Data
public class GameRecharge {
    private int id;
    private String name;
    private String description;
    private Date startDate;
    private Date endDate;
    private int price;      //金额数
    private int diamond;    //返回钻石
    private int bonus;      //赠送钻石
    private int firstBonus; //仅第一次购买时赠送的钻石数
    private int first;      //表示不是第一次
}
