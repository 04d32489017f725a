/*
 * Observer that casts each emitted value to NetworkState and sets it on the view model's
 * itemMutable, which itemLive exposes read-only.
 */
package app.search.advanced;

import app.chat.net.NetworkState;

import androidx.lifecycle.Observer;

public final class ItemDataObserver implements Observer {
    private final SearchViewModel searchViewModel;

    public ItemDataObserver(SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }

    @Override
    public final void onChanged(Object value) {
        SearchViewModel searchViewModel = this.searchViewModel;
        NetworkState networkState = (NetworkState) value;
        searchViewModel.itemMutable.setValue(networkState);
    }
}
