package app.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @desc:接口 Request注解标签
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ApiRequest {

    /**
     * 请求方法名称
     */
    String name() default "";

    /**
     * 请求url
     */
    String requestUrl() default "";

    /**
     * 是否加密
     */
    boolean isEncode() default true;
}
