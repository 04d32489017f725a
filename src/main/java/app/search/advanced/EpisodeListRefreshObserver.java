package app.search.advanced;

import o.o.b0_2;
import o.t.j;

/**
 * Same forwarding as EpisodeListObserver: each value, cast to j, goes to episodeListMutable.
 */
public final class EpisodeListRefreshObserver implements b0_2 {
    private final SearchViewModel searchViewModel;

    public EpisodeListRefreshObserver(SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
    }

    @Override
    public final void a(Object value) {
        SearchViewModel searchViewModel = this.searchViewModel;
        j series = (j) value;
        searchViewModel.episodeListMutable.b(series);
    }
}
