/*
 * Final Serializable style type for Integer values; its class initializer creates a
 * ConcurrentHashMap with initial capacity 2.
 */
package app.style.types;

import com.velreren.qyui.style.AbsStyle;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class IntStyleC extends AbsStyle<Integer> implements Serializable {
    static {
        new ConcurrentHashMap<>(2);
    }
}
