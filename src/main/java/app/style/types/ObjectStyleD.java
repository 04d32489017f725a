/*
 * Final AbsStyle over Object that does not itself declare Serializable; its static block builds
 * capacity 8.
 */
package app.style.types;

import com.velreren.qyui.style.AbsStyle;

import java.util.concurrent.ConcurrentHashMap;

public final class ObjectStyleD
        extends AbsStyle<Object> {

    static {
        new ConcurrentHashMap<>(8);
    }
}
