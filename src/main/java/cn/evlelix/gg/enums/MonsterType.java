/*
 * Distinguishes ordinary monsters from mystery options by Chinese display name.
 */
package cn.evlelix.gg.enums;

/**
 * 怪物类型
 *
 */
public enum MonsterType {
    Monster("怪物"),
    MysteryOption("神秘选项");

    private String name;

    MonsterType(String name) {
        this.name = name;
    }

    /**
     * Exact-match linear search over all constants; unknown names yield null, and a null name
     * throws NullPointerException.
     */
    public static MonsterType findByName(String name) {
        for (MonsterType type : MonsterType.values()) {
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
