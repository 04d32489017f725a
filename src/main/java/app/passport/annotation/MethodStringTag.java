/*
 * Marks a method with one String value, kept at runtime so it can be read by reflection.
 */
package app.passport.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodStringTag {
    String value();
}
