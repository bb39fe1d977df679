/*
 * Account flow kinds, each with a label; VerifyCodeFragment passes name() to verification.
 */
package cn.evlelix.weltenix.gate;

public enum ActionType {
    REGISTER("注册"),
    REST("重设密码"),
    UPDATEPASSWORD("修改密码");

    private final String label;

    private ActionType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
