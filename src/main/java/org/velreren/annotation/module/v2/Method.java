/*
 * Method annotation kept at run time, so reflection can read the MethodType and int id that every
 * use must supply.
 */
package org.velreren.annotation.module.v2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import lib.base.annotation.module.type.MethodType;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Method {
    MethodType type();
    int id();
}
