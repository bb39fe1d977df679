/*
 * Enum of GM grant categories, each with a short Chinese display name that findByName matches to
 * resolve a name string into a constant.
 */
package cn.evlelix.gg.enums.game;

/**
 * @description: GM类型
 */
public enum GMType {
    /**
     * 卡牌
     */
    HERO_CARD("卡牌"),
    /**
     * 英雄等级
     */
    HERO("等级"),
    /**
     * 技能升级
     */
    HERO_SKILL("技能"),
    /**
     * 装备升级
     */
    HERO_EQUIP("装备"),
    /**
     * 钻石
     */
    DIAMOND("钻石");

    private String name;

    GMType(String name) {
        this.name = name;
    }

    /**
     * Exact, case-sensitive match on the display name; returns null when nothing matches, and a
     * null argument throws NullPointerException on name.equals.
     */
    public static GMType findByName(String name) {
        GMType[] values = GMType.values();
        for (GMType gt : values) {
            if (name.equals(gt.getName())) {
                return gt;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }
}
