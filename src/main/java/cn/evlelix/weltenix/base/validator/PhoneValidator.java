/*
 * Accepts text of exactly 11 characters whose first character is '1', returning null. Only the
 * length and the first character are checked.
 */
package cn.evlelix.weltenix.base.validator;

import cn.evlelix.weltenix.support.CommonUtils;

public class PhoneValidator extends PasswordValidator {
    @Override
    public String validate(String text) {
        if (CommonUtils.isEmpty2(text) || text.length() != 11 || text.charAt(0) != '1') {
            return "请输入11位的有效的手机号码";
        }
        return null;
    }
}
