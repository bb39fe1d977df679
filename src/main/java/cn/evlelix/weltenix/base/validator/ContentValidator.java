/*
 * Accepts any non-empty text, returning the error message when the text is empty and null when it
 * is valid.
 */
package cn.evlelix.weltenix.base.validator;

import cn.evlelix.weltenix.support.CommonUtils;

public class ContentValidator extends PasswordValidator
{
    @Override public String validate(final String text)
    {
        if (CommonUtils.isEmpty2(text))
        {
            return "内容不能为空!";
        }

        return null;
    }
}
