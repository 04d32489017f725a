/*
 * LiveData observer that copies each NetworkState it receives into the search view model's
 * itemMutable.
 */
package app.search.advanced;

import app.chat.net.NetworkState;

import androidx.lifecycle.Observer;

public final class RepoEventForwarder
implements Observer {
    private final SearchViewModel handler;

    public RepoEventForwarder(SearchViewModel searchViewModel) {
        this.handler = searchViewModel;
    }

    @Override
    public final void onChanged(Object value) {
        SearchViewModel handler = this.handler;
        // The cast throws ClassCastException if the observed value is not a NetworkState.
        NetworkState networkState = (NetworkState) value;
        handler.itemMutable.setValue(networkState);
    }
}
