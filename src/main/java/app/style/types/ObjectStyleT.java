/*
 * Non-final AbstractObjectStyle subtype and parent of ObjectStyleJ; its static block builds a
 * 32-capacity map.
 */
package app.style.types;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectStyleT
        extends AbstractObjectStyle
        implements Serializable {

    static {
        new ConcurrentHashMap<>(32);
    }

}
