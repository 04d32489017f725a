/*
 * Abstract base that holds a list of items and asks subclasses for an item count, a view per
 * position and an empty-state view.
 */
package app.editor.menu;

import android.view.View;

import java.util.List;

public abstract class AbstractItemSource<T> {

    public List<? extends T> items;

    public abstract int getCount();

    public abstract View getView(int position);

    public abstract View getEmptyView();

    public AbstractItemSource(List<? extends T> items) {
        this.items = items;
    }

}
