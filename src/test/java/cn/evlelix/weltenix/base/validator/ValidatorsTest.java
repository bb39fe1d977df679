/*
 * Checks the message each validator's validate returns for a String, or null when the input
 * passes, for password, username, phone number and content. The last test checks that
 * ServiceLocator hands back the same object for repeated requests of one validator class.
 */
package cn.evlelix.weltenix.base.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The input rules of the login and account forms. */
public class ValidatorsTest {

    @Test
    public void passwordMustBeGivenAndAtMost20() {
        PasswordValidator v = new PasswordValidator2();
        assertEquals("密码不能为空", v.validate(""));
        assertEquals("密码不能为空", v.validate(null));
        // 21 characters is rejected and exactly 20 passes, so the upper bound is inclusive.
        assertEquals("密码长度应该限制在6到20位", v.validate("123456789012345678901"));
        assertNull(v.validate("12345678901234567890"));
    }

    @Test
    public void usernameMustBe5To20() {
        PasswordValidator v = new UsernameValidator();
        assertEquals("用户名不能为空", v.validate(""));
        assertEquals("用户名必须在5到20位之间", v.validate("1234"));
        assertEquals("用户名必须在5到20位之间", v.validate("123456789012345678901"));
        assertNull(v.validate("12345"));
        assertNull(v.validate("12345678901234567890"));
    }

    @Test
    public void phoneMustBe11StartingWith1() {
        PasswordValidator v = new PhoneValidator();
        // Empty text, ten digits and eleven digits starting with 2 all get the same message.
        assertEquals("请输入11位的有效的手机号码", v.validate(""));
        assertEquals("请输入11位的有效的手机号码", v.validate("1390000000"));
        assertEquals("请输入11位的有效的手机号码", v.validate("23900000000"));
        assertNull(v.validate("13900000000"));
    }

    @Test
    public void contentMustBeGiven() {
        assertEquals("内容不能为空!", new ContentValidator().validate(""));
        assertNull(new ContentValidator().validate("x"));
    }

    @Test
    public void locatorSharesOneInstancePerType() {
        assertSame(ServiceLocator.get(PhoneValidator.class), ServiceLocator.get(PhoneValidator.class));
    }
}
