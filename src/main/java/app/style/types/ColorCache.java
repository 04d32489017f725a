/*
 * Final Serializable subclass of IntegerStyleCore; its class initializer creates a
 * ConcurrentHashMap sized 32.
 */
package app.style.types;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class ColorCache extends IntegerStyleCore implements Serializable {
    static {
        new ConcurrentHashMap<>(32);
    }
}
