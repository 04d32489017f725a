/*
 * Final IntegerStyleCore subtype; loading it runs IntegerStyleCore's static block first, then
 * builds a 128-capacity ConcurrentHashMap.
 */
package app.style.types;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class IntegerStyleA
        extends IntegerStyleCore
        implements Serializable {

    static {
        new ConcurrentHashMap<>(128);
    }
}
