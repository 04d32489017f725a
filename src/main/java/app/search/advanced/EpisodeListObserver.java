package app.search.advanced;

import o.o.b0_2;
import o.t.j;

/**
 * Passes each incoming value, cast to j, to the view model's episodeListMutable.
 */
public final class EpisodeListObserver implements b0_2 {
    private final SearchViewModel searchViewModel;

    public EpisodeListObserver(SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }

    @Override
    public final void a(Object value) {
        SearchViewModel searchViewModel = this.searchViewModel;
        j series = (j) value;
        searchViewModel.episodeListMutable.b(series);
    }
}
