/*
 * Enum of user gender options, each with a Chinese description and an image file name, resolved
 * from a stored int by ordinal.
 */
package cn.evlelix.gg.enums.login;

/**
 * 用户性别
 */
public enum Gender {
    /**
     * male.
     */
    MALE("男性", "male.png"),

    /**
     * female.
     */
    FEMALE("女性", "female.png"),

    /**
     * 保密.
     */
    SECRET("保密", "male.png");

    private final String description;

    /**
     * Image file name; SECRET reuses male.png.
     */
    private final String css;

    Gender(String description, String css) {
        this.description = description;
        this.css = css;
    }

    /**
     * Ordinal 0 gives MALE, 1 gives FEMALE, and every other int, including negatives, gives
     * SECRET.
     */
    public static Gender fromInt(int gender) {
        if (MALE.ordinal() == gender) {
            return MALE;
        }
        if (FEMALE.ordinal() == gender) {
            return FEMALE;
        }
        return SECRET;
    }

    public String getCss() {
        return css;
    }

    public String getDescription() {
        return description;
    }
}
