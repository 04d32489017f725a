/*
 * Non-final AbstractStyleCache subtype and parent of ObjectStyleN; loading runs the parent's
 * 256-capacity block, then its own.
 */
package app.style.types;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectStyleC
        extends AbstractStyleCache
        implements Serializable {

    static {
        new ConcurrentHashMap<>(256);
    }
}
