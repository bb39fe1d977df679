/*
 * Lists tower tile kinds with Chinese names; Monster and MysteryOption share their names with the
 * MonsterType constants.
 */
package cn.evlelix.gg.enums;

/**
 * 塔地块种类
 *
 */
public enum TowerLandType {
    Monster("怪物"),
    SoulHealer("灵魂医者"),
    MysteryOption("神秘选项"),
    Blessing("赐福");

    private String name;

    TowerLandType(String name) {
        this.name = name;
    }

    /**
     * Linear exact-match search; returns null for unknown names and throws on null.
     */
    public static TowerLandType findByName(String name) {
        for (TowerLandType type : TowerLandType.values()) {
            if (name.equals(type.getName())) {
                return type;
            }
        }
        return null;
    }


    public String getName() {
        return name;
    }
}
