/*
 * Runs a new advanced search each time it is invoked with the query text, and empty text does
 * nothing. Otherwise it clears the search layout's no-more flag and takes the selected stars,
 * movies and emotion tags from the fragment. It detaches the previous listing from the view
 * model's four mediators, builds a StartSearchJob and a paged listing from it, attaches that
 * listing's four LiveData and stores it as viewModel.listing. Detaching before attaching stops the
 * old search from feeding the mediators, and storing the listing last lets the next call find and
 * detach it.
 */
package app.search.advanced;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;
import com.iqiyi.fry.quick.widget.EmotionTagVO;
import com.iqiyi.fry.repository.dorvavik.vo.Star;

import java.util.ArrayList;

import androidx.paging.PagedList;

import app.chat.net.ListingResult;
import app.chat.net.NetworkState;
import app.activity.PageKeyedSource;
import app.dorvavik.source.DorvaVikRepository;
import app.dorvavik.source.StartSearchJob;
import app.dorvavik.source.VideoClipMapper;
import app.search.advanced.model.SearchCondition;
import app.search.advanced.model.SeriesWrapper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Function1<String, Unit>
 */
public final class SearchTextHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final AdvancedSearchFragment fragment;

    @Override
    public Unit invoke(String value) {
        String str = value;
        Intrinsics.checkParameterIsNotNull(str, "text");
        if (str.length() > 0) {
            fragment.getBinding().searchLayout.setNoMore(false);
            AdvancedSearchViewModel viewModel = fragment.getViewModel();
            SearchCondition condition = fragment.getSelectionList();
            ArrayList<Star> stars = condition.starList;
            ArrayList<EpisodeVO> movies = condition.movieList;
            ArrayList<EmotionTagVO> emotions = condition.emotionTagList;
            if (viewModel == null) {
                // throw null raises a NullPointerException, so a missing view model ends the call
                // before any listing changes.
                throw null;
            } else {
                Intrinsics.checkParameterIsNotNull(str, "text");
                // A listing cached from the previous search has its four parts handed to the
                // holders again. The cache is then cleared before a new listing is built.
                ListingResult<SeriesWrapper> cache = viewModel.listing;
                // Each of the old listing's four parts is removed from the mediator it was added
                // to below: refreshState from selectionData, loadMoreState from filterData,
                // pagedList from episodeResult and totalCount from idData.
                if (cache != null) {
                    viewModel.selectionData.removeSource(cache.refreshState);
                    viewModel.filterData.removeSource(cache.loadMoreState);
                    viewModel.episodeResult.removeSource(cache.pagedList);
                    viewModel.idData.removeSource(cache.totalCount);
                }

                // Cleared before the new listing is built, so a failure while building leaves no
                // already-detached listing referenced.
                viewModel.listing = null;
                DorvaVikRepository repository = viewModel.getRepository();
                if (repository == null) {
                    throw null;
                } else {
                    Intrinsics.checkParameterIsNotNull(str, "text");
                    StartSearchJob job = new StartSearchJob(repository, stars, emotions, movies, str, null);
                    ListingResult<SeriesWrapper> listing = PageKeyedSource.Companion.create3(job, 20, 20, null, VideoClipMapper.INSTANCE);
                    // Each emission is passed on to the matching post method of the view model.
                    viewModel.episodeResult.addSource(listing.pagedList,
                            t -> viewModel.postEpisodeResult(t));
                    viewModel.filterData.addSource(listing.loadMoreState,
                            t -> viewModel.postFilter(t));
                    viewModel.selectionData.addSource(listing.refreshState,
                            t -> viewModel.postSelection(t));
                    viewModel.idData.addSource(listing.totalCount,
                            t -> viewModel.postId(t));
                    viewModel.listing = listing;
                }
            }
        }

        return Unit.INSTANCE;
    }

    public SearchTextHandler(AdvancedSearchFragment advancedSearchFragment) {
        super(1);
        this.fragment = advancedSearchFragment;
    }
}
