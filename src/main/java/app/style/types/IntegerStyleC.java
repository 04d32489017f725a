/*
 * Final subtype of IntegerStyleG, so loading it initializes IntegerStyleCore, then IntegerStyleG,
 * then its own 32-capacity map.
 */
package app.style.types;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class IntegerStyleC
        extends IntegerStyleG
        implements Serializable {

    static {
        new ConcurrentHashMap<>(32);
    }
}
