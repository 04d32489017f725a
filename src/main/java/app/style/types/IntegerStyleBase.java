/*
 * Final serializable AbsStyle for Integer values, separate from IntegerStyleCore; its static block
 * builds an 8-capacity ConcurrentHashMap.
 */
package app.style.types;

import com.velreren.qyui.style.AbsStyle;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class IntegerStyleBase
        extends AbsStyle<Integer>
        implements Serializable {

    static {
        new ConcurrentHashMap<>(8);
    }

}
