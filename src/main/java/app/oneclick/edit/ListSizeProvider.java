/*
 * Answers the adapter's selected-state query with the sort type of the wrapped list fragment, read
 * afresh on every call.
 */
package app.oneclick.edit;

public final class ListSizeProvider implements VideoClipAdapter.SelectionStateProvider {
    public final AlternativeItemListFragment fragment;

    public ListSizeProvider(AlternativeItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSelectedState() {
        return AlternativeItemListFragment.getSortTypeOf(this.fragment);
    }
}
