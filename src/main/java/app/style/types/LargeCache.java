/*
 * Final Serializable subclass of AbstractStyleCache; its class initializer creates a
 * ConcurrentHashMap sized 1024.
 */
package app.style.types;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class LargeCache extends AbstractStyleCache implements Serializable {
    static {
        new ConcurrentHashMap<>(1024);
    }
}
