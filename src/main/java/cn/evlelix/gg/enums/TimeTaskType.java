/*
 * Lists event kinds, each with a Chinese display name used for lookup.
 */
package cn.evlelix.gg.enums;

/**
 * 活动的种类
 *
 */
public enum  TimeTaskType {
    CHI_JING("赤精"),
    HUO_CEH_WANG("火车王"),
    EN_ZUO_SI("恩佐斯");

    private String name;

    TimeTaskType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }


    /**
     * Exact-match scan returning the first constant with the given name or null; passing null
     * throws NullPointerException.
     */
    public static TimeTaskType findByName(String name){
        for (TimeTaskType t : TimeTaskType.values()) {
            if (name.equals(t.getName())) {
                return t;
            }
        }
        return null;
    }
}
