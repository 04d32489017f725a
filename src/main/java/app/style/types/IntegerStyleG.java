/*
 * Non-final IntegerStyleCore subtype extended by IntegerStyleC; its static block builds a
 * 32-capacity map after IntegerStyleCore's.
 */
package app.style.types;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public class IntegerStyleG
        extends IntegerStyleCore
        implements Serializable {

    static {
        new ConcurrentHashMap<>(32);
    }
}
