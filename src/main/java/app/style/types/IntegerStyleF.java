/*
 * Final IntegerStyleCore subtype; loading it runs IntegerStyleCore's static block first, then
 * builds a 32-capacity ConcurrentHashMap.
 */
package app.style.types;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class IntegerStyleF
        extends IntegerStyleCore
        implements Serializable {

    static {
        new ConcurrentHashMap<>(32);
    }
}
