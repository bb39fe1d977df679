/*
 * Lists the selectable voices, each pairing a numeric voice id with a Chinese display name.
 * Regular and HD variants of one voice have separate ids. fromId maps a stored id back to its
 * constant.
 */
package cn.evlelix.weltenix.common;

/**
 * 语音类型
 */
public enum VoiceType {

    XIAOYAN(3, "晓燕（女声）"),

    XIAOYAN_HD(131, "晓燕（高清女声）"),

    YUFENG(4, "宇峰（男声）"),

    YUFENG_HD(132, "宇峰（高清男声）"),

    JIUXU(51, "许久（男声）"),

    JIUXU_HD(179, "许久（高清男声）"),

    DUOXU(52, "许多（男声）"),

    DUOXU_HD(180, "许多（高清男声）"),

    XIAOPING(53, "晓萍（女声）"),

    XIAOPING_HD(181, "晓萍（高清女声）"),

    XIAOMEI(15, "晓美（女声）"),

    XIAOMEI_HD(143, "晓美（高清女声）"),

    DALONG(56, "大龙（男声）"),

    DALONG_HD(184, "大龙（高清男声）");

    private final int voiceId;
    private final String displayName;

    VoiceType(int voiceId, String displayName) {
        this.voiceId = voiceId;
        this.displayName = displayName;
    }

    /**
     * Searches all constants in order; an id that matches none, such as 999, falls back to XIAOYAN
     * instead of null.
     */
    public static VoiceType fromId(int id) {
        for (VoiceType type : VoiceType.values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        return XIAOYAN;
    }

    public int getId() {
        return this.voiceId;
    }

    public String getName() {
        return this.displayName;
    }
}
