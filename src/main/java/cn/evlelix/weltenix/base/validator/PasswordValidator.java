/*
 * Base for text checks; subclasses return a message on failure and may use the context set first.
 */
package cn.evlelix.weltenix.base.validator;

import android.content.Context;

/**
 * 输入校验
 */
public abstract class PasswordValidator {
    protected Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * @return null = 通过，否则为提示信息
     */
    public abstract String validate(String text);
}
