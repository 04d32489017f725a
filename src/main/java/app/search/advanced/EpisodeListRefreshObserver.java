/*
 * Observer that sets every emitted value, cast to PagedList, on episodeListMutable of the given
 * SearchViewModel, which is the same target EpisodeListObserver writes.
 */
package app.search.advanced;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

public final class EpisodeListRefreshObserver implements Observer {
    private final SearchViewModel searchViewModel;

    public EpisodeListRefreshObserver(SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }

    @Override
    public final void onChanged(Object value) {
        SearchViewModel searchViewModel = this.searchViewModel;
        PagedList series = (PagedList) value;
        searchViewModel.episodeListMutable.setValue(series);
    }
}
