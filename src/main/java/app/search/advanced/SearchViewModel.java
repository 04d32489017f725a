/*
 * View model for the advanced search that keeps a repository, a pending listing and a retry
 * action. It also holds three mediators, for the episode paged list, the item network state and
 * the selected network state, each also exposed as read-only LiveData. The observers in this
 * package write into those mediators, and postPagedList detaches the pending listing from them.
 */
package app.search.advanced;

import androidx.lifecycle.LiveData;

import app.chat.net.ListingResult;
import app.chat.net.NetworkState;
import app.dorvavik.source.DorvaVikRepository;
import app.search.advanced.model.SeriesWrapper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.paging.PagedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 该类不持有View
 */
public final class SearchViewModel extends ViewModel {
    /**
     * May be null; when set, its refreshState, loadMoreState and pagedList are sources of
     * selectedMutable, itemMutable and episodeListMutable.
     */
    public ListingResult<SeriesWrapper> pendingResult;
    public Function0<Unit> retryAction;
    public final DorvaVikRepository repository;
    public final MediatorLiveData<PagedList<SeriesWrapper>> episodeListMutable = new MediatorLiveData<>();
    /**
     * The same object as episodeListMutable, typed so that readers cannot set values; itemLive and
     * selectedLive below work the same way.
     */
    public final LiveData<PagedList<SeriesWrapper>> episodeList = episodeListMutable;
    public final MediatorLiveData<NetworkState> itemMutable = new MediatorLiveData<>();
    public final MediatorLiveData<NetworkState> selectedMutable = new MediatorLiveData<>();
    public final LiveData<NetworkState> itemLive = itemMutable;
    public final LiveData<NetworkState> selectedLive = selectedMutable;

    /**
     * Removes refresh state, load-more state and paged list of pendingResult from their holders'
     * sources, in that order. It then clears pendingResult, so a second call does only the clear.
     */
    public static final void postPagedList(SearchViewModel viewModel) {
        ListingResult<SeriesWrapper> pending = viewModel.pendingResult;
        if (pending != null) {
            viewModel.selectedMutable.removeSource(pending.refreshState);
            viewModel.itemMutable.removeSource(pending.loadMoreState);
            viewModel.episodeListMutable.removeSource(pending.pagedList);
        }
        viewModel.pendingResult = null;
    }

    public SearchViewModel(DorvaVikRepository repo) {
        Intrinsics.checkParameterIsNotNull(repo, "repo");
        this.repository = repo;
    }
}
