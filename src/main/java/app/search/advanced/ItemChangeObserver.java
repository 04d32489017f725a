package app.search.advanced;

import app.chat.net.NetworkState;

import o.o.b0_2;

/**
 * Forwards each value, cast to NetworkState, to selectedMutable. A value of any other type throws
 * ClassCastException.
 */
public final class ItemChangeObserver implements b0_2 {
    private final SearchViewModel searchViewModel;

    public ItemChangeObserver(SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }

    @Override
    public final void a(Object value) {
        SearchViewModel searchViewModel = this.searchViewModel;
        NetworkState networkState = (NetworkState) value;
        searchViewModel.selectedMutable.b(networkState);
    }
}
