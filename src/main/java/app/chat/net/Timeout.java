package app.chat.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * Retained at runtime so it can be read from a method by reflection. duration is only meaningful
 * together with unit.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Timeout {

    /**
     * @return the timeout allowed duration
     */
    int duration();

    /**
     * @return the time unit of the timeout
     */
    TimeUnit unit();
}
