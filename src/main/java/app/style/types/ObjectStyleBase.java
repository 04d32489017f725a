/*
 * Non-final serializable AbsStyle over Object, parent of ObjectStyleR; its static block builds a
 * 32-capacity ConcurrentHashMap.
 */
package app.style.types;

import com.velreren.qyui.style.AbsStyle;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectStyleBase
        extends AbsStyle<Object>
        implements Serializable {

    static {
        new ConcurrentHashMap<>(32);
    }


}
