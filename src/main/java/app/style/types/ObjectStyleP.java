/*
 * Non-final serializable AbsStyle over Object, parent of ObjectStyleH; its static block builds a
 * 64-capacity map.
 */
package app.style.types;

import com.velreren.qyui.style.AbsStyle;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectStyleP
        extends AbsStyle<Object>
        implements Serializable {

    static {
        new ConcurrentHashMap<>(64);
    }

}
