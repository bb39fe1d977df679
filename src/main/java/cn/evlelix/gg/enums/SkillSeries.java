/*
 * Lists skill schools, with None as the first constant, and finds a constant by its Chinese name.
 */
package cn.evlelix.gg.enums;

/**
 * 技能系别
 *
 */
public enum SkillSeries {
    None("无"),
    Holy("神圣"),
    Flame("火焰"),
    Art("奥术"),
    Nature("自然"),
    EvilEnergy("邪能"),
    Sherbet("冰霜"),
    Shadow("暗影");

    private String name;

    SkillSeries(String name) {
        this.name = name;
    }

    /**
     * Returns null for names that match no constant, so callers must check the result; a null
     * argument throws NullPointerException.
     */
    public static SkillSeries findByName(String name) {
        for (SkillSeries skillType : SkillSeries.values()) {
            if (name.equals(skillType.getName())) {
                return skillType;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }
}
