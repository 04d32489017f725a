/*
 * Observer that copies each emitted PagedList into the view model's episodeListMutable. A value of
 * another type throws ClassCastException, while null passes through.
 */
package app.search.advanced;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

public final class EpisodeListObserver implements Observer {
    private final SearchViewModel searchViewModel;

    public EpisodeListObserver(SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }

    @Override
    public final void onChanged(Object value) {
        SearchViewModel searchViewModel = this.searchViewModel;
        PagedList series = (PagedList) value;
        searchViewModel.episodeListMutable.setValue(series);
    }
}
