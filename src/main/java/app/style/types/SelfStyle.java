/*
 * Final Serializable style type parameterized on itself, so the value it carries is another
 * SelfStyle.
 */
package app.style.types;

import com.velreren.qyui.style.AbsStyle;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class SelfStyle extends AbsStyle<SelfStyle> implements Serializable {
    static {
        new ConcurrentHashMap<>(8);
    }
}
