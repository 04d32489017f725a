/*
 * Final AbstractObjectStyle subtype; class loading builds an 8-capacity ConcurrentHashMap in its
 * static block.
 */
package app.style.types;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class ObjectStyleB
        extends AbstractObjectStyle
        implements Serializable {

    static {
        new ConcurrentHashMap<>(8);
    }
}
