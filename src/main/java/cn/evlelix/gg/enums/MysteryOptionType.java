/*
 * Names the kinds of mystery options, each tied to a Chinese display name.
 */
package cn.evlelix.gg.enums;

/**
 * 神秘选项的类型
 *
 */
public enum MysteryOptionType {
    Bomb("绝命炸药包"),
    HeroTask("神秘的陌生人"),
    Sabotage("暗中破坏"),
    DirectBoss("传送门");

    private String name;

    MysteryOptionType(String name) {
        this.name = name;
    }

    /**
     * Scans values() in declaration order and returns the first exact name match, else null;
     * callers must pass a non-null name.
     */
    public static MysteryOptionType findByName(String name) {
        for (MysteryOptionType type : MysteryOptionType.values()) {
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
