package app.search.advanced;

import app.chat.net.NetworkState;

import o.o.b0_2;

/**
 * Forwards each value, cast to NetworkState, to itemMutable instead of selectedMutable, unlike
 * ItemSelectObserver.
 */
public final class ItemDataObserver implements b0_2 {
    private final SearchViewModel searchViewModel;

    public ItemDataObserver(SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }

    @Override
    public final void a(Object value) {
        SearchViewModel searchViewModel = this.searchViewModel;
        NetworkState networkState = (NetworkState) value;
        searchViewModel.itemMutable.b(networkState);
    }
}
