/*
 * Final Serializable subclass of AbstractObjectStyle; its class initializer creates a
 * ConcurrentHashMap sized 8.
 */
package app.style.types;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class DimenCache extends AbstractObjectStyle implements Serializable {
    static {
        new ConcurrentHashMap<>(8);
    }
}
