package com.iqiyi.webview.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a bridge plugin class: its id for page scripts and the request codes it answers. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WebViewPlugin {
    /** The plugin id; empty means the class's simple name. */
    String name() default "";

    /** Activity request codes whose results go to this plugin. */
    int[] requestCodes() default {};
}
