package app.editor.menu;

import android.view.View;

/**
 * Gives callers the wrapped view typed as T, without casts.
 */
public interface ViewWrapper<T extends View> {
    T getInternalView();
}
