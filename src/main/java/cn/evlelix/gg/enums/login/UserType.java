package cn.evlelix.gg.enums.login;

/**
 * 用户类型.
 */
public enum UserType {
    /** 普通用户 **/
    NORMAL,
}
