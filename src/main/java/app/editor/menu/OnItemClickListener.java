/*
 * A callback receiving an item, its view and its position.
 */
package app.editor.menu;

import android.view.View;

public interface OnItemClickListener<Item> {
    void onItemClick(Item item, View itemView, int position);
}
