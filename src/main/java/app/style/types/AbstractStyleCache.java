/*
 * Abstract serializable AbsStyle over Object whose static initializer builds a 256-capacity
 * ConcurrentHashMap; ObjectStyleC extends it.
 */
package app.style.types;

import com.velreren.qyui.style.AbsStyle;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractStyleCache
        extends AbsStyle<Object>
        implements Serializable {

    static {
        new ConcurrentHashMap<>(256);
    }

}
