/*
 * Lists monster quality tiers, each with a Chinese display name used for lookup.
 */
package cn.evlelix.gg.enums;

/**
 * 怪物品质
 *
 */
public enum MonsterQuality {
    /**
     * findByName matches the Chinese strings, so Rare is found by 普通.
     */
    Rare("普通"),
    Epic("史诗"),
    Legend("传说");

    private String name;

    MonsterQuality(String name) {
        this.name = name;
    }

    public static MonsterQuality findByName(String name) {
        for (MonsterQuality type : MonsterQuality.values()) {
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
