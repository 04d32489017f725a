/*
 * Non-final Serializable subclass of ObjectStyleBase; its class initializer creates a
 * ConcurrentHashMap sized 8.
 */
package app.style.types;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public class BaseCache extends ObjectStyleBase implements Serializable {
    static {
        new ConcurrentHashMap<>(8);
    }
}
