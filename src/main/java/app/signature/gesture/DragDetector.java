/*
 * A plain GestureDetector whose constructor accepts only the signature GestureListener; it adds no
 * behaviour of its own.
 */
package app.signature.gesture;

import android.content.Context;
import android.view.GestureDetector;

public class DragDetector extends GestureDetector {

    public DragDetector(Context context, GestureListener listener) {
        super(context, listener);
    }
}
