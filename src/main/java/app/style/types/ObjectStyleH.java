/*
 * Final ObjectStyleP subtype; loading runs ObjectStyleP's 64-capacity block, then builds its own
 * 64-capacity map.
 */
package app.style.types;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class ObjectStyleH
        extends ObjectStyleP
        implements Serializable {

    static {
        new ConcurrentHashMap<>(64);
    }
}
