package app.mediapicker.select;

import app.editor.menu.BaseListAdapter;

public final class RestoreCallback implements BaseListAdapter.ChangeListener {

    public final ExpandableHistoryAdapter owner;

    public RestoreCallback(ExpandableHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        // Clear and addAll keep the same list object while replacing its contents with items.
        owner.historyClipItems.clear();
        owner.historyClipItems.addAll(owner.items);
        ExpandableHistoryAdapter.updateFoldData$default(owner, false, 1);
    }
}
