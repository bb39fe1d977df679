/*
 * Lists monster careers by Chinese display name, with a linear findByName that returns null for
 * unknown names and throws on a null argument.
 */
package cn.evlelix.gg.enums;

/**
 * 职业枚举
 *
 */
public enum MonsterCareer {
    None("无"),
    Guard("护卫"),
    Assassin("刺客"),
    Master("法师");

    private String name;

    MonsterCareer(String name) {
        this.name = name;
    }

    public static MonsterCareer findByName(String name) {
        for (MonsterCareer career : MonsterCareer.values()) {
            if (name.equals(career.getName())) {
                return career;
            }
        }
        return null;
    }


    public String getName() {
        return name;
    }
}
