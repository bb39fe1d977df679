/*
 * Requires 5 to 20 characters inclusive: "abcd" fails and "abcde" passes. Valid input returns
 * null.
 */
package cn.evlelix.weltenix.base.validator;

import cn.evlelix.weltenix.support.CommonUtils;

public class UsernameValidator extends PasswordValidator {
    @Override
    public String validate(String text) {
        if (CommonUtils.isEmpty2(text)) {
            return "用户名不能为空";
        }
        if (text.length() < 5 || text.length() > 20) {
            return "用户名必须在5到20位之间";
        }
        return null;
    }
}
