/*
 * Non-final serializable AbsStyle for Integer values, direct parent of IntegerStyleA, B and D
 * through L; its static block builds a 32-capacity map.
 */
package app.style.types;

import com.velreren.qyui.style.AbsStyle;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public class IntegerStyleCore
    extends AbsStyle<Integer>
    implements Serializable {

    static {
        new ConcurrentHashMap<>(32);
    }

}
