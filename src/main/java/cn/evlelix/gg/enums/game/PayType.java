package cn.evlelix.gg.enums.game;

/**
 * 支付方式. Sent as the ordinal: Alipay is 0, WeChat is 1.
 */
public enum PayType {
    /** 支付宝 **/
    Alipay,

    /** 微信 **/
    WeChat,
}
