/*
 * Lists monster races, each with a Chinese display name used for lookup.
 */
package cn.evlelix.gg.enums;

/**
 * 种族枚举
 *
 */
public enum MonsterIdentity {
    None("无"),
    Quilboar("野猪人"),
    Beast("野兽"),
    Element("元素"),
    Centaur("半人马"),
    Orcs("兽人"),
    Ghost("亡灵"),
    Tauren("牛头人"),
    Goblin("地精"),
    Devil("恶魔")
    ;

    private String name;

    MonsterIdentity(String name) {
        this.name = name;
    }

    /**
     * Returns the first constant whose name equals the argument exactly, or null if none; a null
     * argument throws NullPointerException.
     */
    public static MonsterIdentity findByName(String name) {
        for (MonsterIdentity identity : MonsterIdentity.values()) {
            if (name.equals(identity.getName())) {
                return identity;
            }
        }

        return null;
    }

    public String getName() {
        return name;
    }
}
