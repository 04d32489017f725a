/*
 * Selection listener that ignores every selection change.
 */
package app.collect.ui.library;

import app.library.adapter.LibraryDescAdapter;

public final class EmptyCallback implements LibraryDescAdapter.SelectionListener {
    @Override
    public void onSelectionChanged(boolean hasSelection) {
    }
}
