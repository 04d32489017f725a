/*
 * Final style type for String values, not Serializable; its initializer creates a default-sized
 * map.
 */
package app.style.types;

import com.velreren.qyui.style.AbsStyle;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @type: 字符串
 */
public final class  StringStyle2 extends AbsStyle<String> {
    static {
        new ConcurrentHashMap<>();
    }
}
