/*
 * Enum of goods kinds; it declares one constant, HERO_CARD.
 */
package cn.evlelix.gg.enums.game;

public enum  GoodType {
    /** 英雄卡 **/
    HERO_CARD,

    ;
}
