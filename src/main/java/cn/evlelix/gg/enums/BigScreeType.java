/*
 * Enumerates the large display images, each constant carrying a Chinese description string.
 */
package cn.evlelix.gg.enums;

/**
 * 显示用的大图枚举
 *
 */
public enum BigScreeType {
    BMZD("不毛之地");

    private String desc;

    BigScreeType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
