/*
 * Final Serializable subclass of AbstractObjectStyle; its class initializer creates a
 * ConcurrentHashMap sized 256.
 */
package app.style.types;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class StringCache extends AbstractObjectStyle implements Serializable {
    static {
        new ConcurrentHashMap<>(256);
    }
}
