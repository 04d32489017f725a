/*
 * Final ObjectStyleC subtype; AbstractStyleCache and ObjectStyleC static blocks run first, then
 * its own 8-capacity map.
 */
package app.style.types;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class ObjectStyleN
        extends ObjectStyleC
        implements Serializable {

    static {
        new ConcurrentHashMap<>(8);
    }
}
