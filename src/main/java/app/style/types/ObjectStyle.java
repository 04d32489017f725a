/*
 * Non-final Serializable style type holding Object values, open to subclassing; its class
 * initializer creates a ConcurrentHashMap with capacity 32.
 */
package app.style.types;

import com.velreren.qyui.style.AbsStyle;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @type: 对象
 */
public class ObjectStyle extends AbsStyle<Object> implements Serializable {
    static {
        new ConcurrentHashMap<>(32);
    }
}
