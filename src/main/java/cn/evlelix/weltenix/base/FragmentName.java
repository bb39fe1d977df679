/*
 * Marks a class, interface or enum with a string value that can be read at runtime.
 */
package cn.evlelix.weltenix.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentName {
    String value();
}
