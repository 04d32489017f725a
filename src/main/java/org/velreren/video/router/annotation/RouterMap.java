package org.velreren.video.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The router address of an Activity (value, such as "iqiyi://router/passport/lite") and the
 * registry ids ("biz_subId") that open it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterMap {
    String value();

    String[] registry() default {};
}
