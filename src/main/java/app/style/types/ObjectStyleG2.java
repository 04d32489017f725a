/*
 * Final Serializable style type holding Object values, closed to subclassing; its class
 * initializer creates a ConcurrentHashMap with capacity 8.
 */
package app.style.types;

import com.velreren.qyui.style.AbsStyle;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @type: 对象
 */
public final class ObjectStyleG2 extends AbsStyle<Object> implements Serializable {
    static {
        new ConcurrentHashMap<>(8);
    }
}
