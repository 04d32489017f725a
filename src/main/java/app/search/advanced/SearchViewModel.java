package app.search.advanced;

import androidx.lifecycle.LiveData;

import app.chat.net.ListingResult;
import app.chat.net.NetworkState;
import app.dorvavik.source.DorvaVikRepository;
import app.search.advanced.model.SeriesWrapper;

import o.o.n0;
import o.o.y_2;
import o.t.j;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 该类不持有View
 */
public final class SearchViewModel extends n0 {
    public ListingResult<SeriesWrapper> pendingResult;
    public Function0<Unit> retryAction;
    public final DorvaVikRepository repository;
    /**
     * Each mutable holder and the LiveData field declared after it are the same object. Observers
     * are meant to use the LiveData fields.
     */
    public final y_2<j<SeriesWrapper>> episodeListMutable = new y_2<>();
    public final LiveData<j<SeriesWrapper>> episodeList = episodeListMutable;
    public final y_2<NetworkState> itemMutable = new y_2<>();
    public final y_2<NetworkState> selectedMutable = new y_2<>();
    public final LiveData<NetworkState> itemLive = itemMutable;
    public final LiveData<NetworkState> selectedLive = selectedMutable;

    /**
     * Hands refresh state, load-more state and paged list from pendingResult to their holders, in
     * that order. It then clears pendingResult, so a second call does only the clear.
     */
    public static final void postPagedList(SearchViewModel viewModel) {
        ListingResult<SeriesWrapper> pending = viewModel.pendingResult;
        if (pending != null) {
            viewModel.selectedMutable.a(pending.refreshState);
            viewModel.itemMutable.a(pending.loadMoreState);
            viewModel.episodeListMutable.a(pending.pagedList);
        }
        viewModel.pendingResult = null;
    }

    public SearchViewModel(DorvaVikRepository repo) {
        Intrinsics.checkParameterIsNotNull(repo, "repo");
        this.repository = repo;
    }
}
