/*
 * Final ObjectStyleBase subtype; loading runs ObjectStyleBase's 32-capacity block, then builds its
 * own 8-capacity map.
 */
package app.style.types;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class ObjectStyleR
        extends ObjectStyleBase
        implements Serializable {

    static {
        new ConcurrentHashMap<>(8);
    }

}
