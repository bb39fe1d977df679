/*
 * Enum of account actions, each paired with a Chinese description read through getDescription; the
 * constants carry no behaviour beyond that label.
 */
package cn.evlelix.gg.enums.login;

/**
 * 用户操作.
 */
public enum UserAction {
    /**
     * 登录.
     */
    LOGIN("登录"),

    /**
     * 重置密码.
     */
    RESETPASSWORD("重置密码"),

    /**
     * 换绑手机.
     */
    BDING("换绑手机"),

    /**
     * 修改用户.
     */
    UPDATE_CUSTOMER("修改用户"),

    /**
     * 绑定qq或微信.
     */
    BING_PHONE("绑定qq或微信"),

    /**
     * 绑定设备.
     */
    BIND_MODEL("绑定设备");

    private final String description;

    UserAction(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
