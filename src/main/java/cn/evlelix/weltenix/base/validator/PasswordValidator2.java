/*
 * Returns an error string for an empty password or one longer than 20 characters, and null
 * otherwise, so a 21-character password fails.
 */
package cn.evlelix.weltenix.base.validator;

import cn.evlelix.weltenix.support.CommonUtils;

public class PasswordValidator2 extends PasswordValidator {

    @Override
    public String validate(String text) {
        if (CommonUtils.isEmpty2(text)) {
            return "密码不能为空";
        }
        if (text.length() > 20) {
            return "密码长度应该限制在6到20位";
        }
        return null;
    }
}
