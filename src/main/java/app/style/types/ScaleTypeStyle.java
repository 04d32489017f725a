/*
 * Style type whose value is an ImageView.ScaleType; it does not implement Serializable, and its
 * initializer creates a default-sized ConcurrentHashMap.
 */
package app.style.types;

import android.widget.ImageView;

import com.velreren.qyui.style.AbsStyle;

import java.util.concurrent.ConcurrentHashMap;

public final class ScaleTypeStyle extends AbsStyle<ImageView.ScaleType> {
    static {
        new ConcurrentHashMap<>();
    }
}
