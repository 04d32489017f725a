/*
 * Final subclass of ObjectStyleC that declares no Serializable itself; its initializer creates a
 * 256-capacity map.
 */
package app.style.types;

import java.util.concurrent.ConcurrentHashMap;

public final class ListCache extends ObjectStyleC {
    static {
        new ConcurrentHashMap<>(256);
    }
}
