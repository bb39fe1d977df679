/*
 * Enum of help topics, each with a display description; PVP_NOTE is the only constant.
 */
package cn.evlelix.gg.enums.game;

public enum HelpChmType {
    /**
     * pvp说明
     */
    PVP_NOTE("PVP说明");
    private String description;

    HelpChmType(String description) {

        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
