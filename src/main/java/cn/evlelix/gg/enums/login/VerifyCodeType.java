/*
 * Enum of verification code kinds, each holding a description, a template id and an SMS text
 * template whose {0} placeholder receives the code.
 */
package cn.evlelix.gg.enums.login;

/**
 * 验证码类型.
 */
public enum VerifyCodeType {
    /**
     * 登录验证码，10分钟内有效.
     */
    LOGIN("动态登录", "0", "【示例应用】您正在进行动态登录，登录验证码是：{0}，请在10分钟内输入。"),

    /**
     * 注册验证码，10分钟内有效.
     */
    REGISTER("注册", "0", "【示例应用】您的注册验证码是：{0}，请在10分钟内输入。"),

    /**
     * 绑定手机验证.
     */
    BIND("绑定手机", "0", "【示例应用】您正在进行手机绑定，验证码是：{0}，请在10分钟内输入。"),

    /**
     * 重设密码验证.
     */
    REST("重设密码", "0", "【示例应用】您正在进行密码重置，验证码是：{0}，请在10分钟内输入。");

    private final String description;

    private final String template;

    private final String templateId;

    /**
     * Parameters take templateId before template, so constant arguments are in that order:
     * description, templateId, then template text.
     */
    VerifyCodeType(String description, String templateId, String template) {
        this.description = description;
        this.template = template;
        this.templateId = templateId;
    }

    public String getDescription() {
        return description;
    }

    public String getTemplate() {
        return template;
    }

    public String getTemplateId() {
        return templateId;
    }
}
