/*
 * Runtime-visible annotation for classes, inherited by subclasses, carrying a name, a request URL,
 * an international request URL and an encode flag; the strings default to empty and isEncode
 * defaults to true.
 */
package r.x.a.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target(value = {ElementType.TYPE})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface RequestConfig {
    String name() default "";

    String requestUrl() default "";

    String internationalRequestUrl() default "";

    boolean isEncode() default true;
}
