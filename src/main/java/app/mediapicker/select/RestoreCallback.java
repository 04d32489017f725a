/*
 * Change listener that replaces the adapter's history clip list with its current items, then
 * refreshes fold data, passing false.
 */
package app.mediapicker.select;

import app.editor.menu.BaseListAdapter;

public final class RestoreCallback implements BaseListAdapter.ChangeListener {

    public final ExpandableHistoryAdapter owner;

    public RestoreCallback(ExpandableHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.getMHistoryClipItems().clear();
        owner.getMHistoryClipItems().addAll(owner.items);
        owner.updateFoldData(false);
    }
}
