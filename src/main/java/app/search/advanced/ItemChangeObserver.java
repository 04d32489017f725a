/*
 * Observer that casts each emitted value to NetworkState and sets it on the view model's
 * selectedMutable, the same holder ItemSelectObserver writes. Null values are passed on as null.
 */
package app.search.advanced;

import app.chat.net.NetworkState;

import androidx.lifecycle.Observer;

public final class ItemChangeObserver implements Observer {
    private final SearchViewModel searchViewModel;

    public ItemChangeObserver(SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }

    @Override
    public final void onChanged(Object value) {
        SearchViewModel searchViewModel = this.searchViewModel;
        NetworkState networkState = (NetworkState) value;
        searchViewModel.selectedMutable.setValue(networkState);
    }
}
