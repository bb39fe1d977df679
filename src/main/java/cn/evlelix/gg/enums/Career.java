/*
 * Defines player careers with a display name and an optional alternate name, finds a career by
 * display name, and decides which of the three real careers counters another.
 */
package cn.evlelix.gg.enums;

/**
 * 职业枚举
 *
 */
public enum Career {
    Guard("护卫", "护卫"),
    Assassin("刺客", "斗士"),
    Master("法师", "施法者"),
    /**
     * None uses the one-argument constructor, so its rname stays null.
     */
    None("无");

    private String name;
    private String rname;

    Career(String name) {
        this.name = name;
    }

    Career(String name, String rname) {
        this.name = name;
        this.rname = rname;
    }

    /**
     * Linear scan for an exact display-name match; returns null when nothing matches and throws
     * NullPointerException if name is null.
     */
    public static Career findByName(String name) {
        for (Career career : Career.values()) {
            if (name.equals(career.getName())) {
                return career;
            }
        }
        return null;
    }

    public String getIconName() {
        if (this == None) return "无职业";
        return name;
    }

    public String getName() {
        return name;
    }

    public String getRname() {
        return rname;
    }

    /**
     * 判断当前职业是否克制指定职业
     *
     * @param career2 被比较的职业
     * @return 克制时为 true
     */
    public boolean restraint(Career career2) {
        // Counters form a cycle: Assassin beats Master, Master beats Guard, Guard beats Assassin;
        // None falls through and counters nothing.
        switch (this) {
            case Assassin:
                return career2 == Master;
            case Master:
                return career2 == Guard;
            case Guard:
                return career2 == Assassin;
        }
        return false;
    }
}
