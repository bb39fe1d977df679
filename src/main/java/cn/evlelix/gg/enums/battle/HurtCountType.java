/*
 * Plain enum of battle count keys with no fields or methods.
 */
package cn.evlelix.gg.enums.battle;

public enum HurtCountType {

    twenty_hurt,
    thirty_hurt,
    fifty_hurt,
    /** 治疗量 **/
    ten_recovery,
    three_kill,
    two_kill,
    five_pickup_speed,
    /** 召唤单位 **/
    thirteen_call_beast;

}
