/*
 * Callback for a tap on a media library item, with its adapter position.
 */
package app.creation;

import app.edithome.panel.model.MediaLibraryItem;

public interface ItemClickCallback {
    void onItemClick(MediaLibraryItem mediaLibraryItem, int position);
}
