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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Function1<String, Unit>
 */
public final class SearchTextHandler extends Lambda implements Function1 {
    public final AdvancedSearchFragment fragment;

    @Override
    public Object invoke(Object value) {
        String str = (String) value;
        Intrinsics.checkParameterIsNotNull(str, "text");
        // An empty string does nothing. Any non-empty text starts a new search.
        if (str.length() > 0) {
            // Clears the no-more flag so paging can resume for the new query.
            fragment.getBinding().refreshLayout.setNoMore(false);
            AdvancedSearchViewModel viewModel = fragment.getViewModel();
            SearchCondition condition = fragment.selectionList;
            ArrayList<Star> stars = condition.starList;
            ArrayList<EpisodeVO> movies = condition.movieList;
            ArrayList<EmotionTagVO> emotions = condition.emotionTagList;
            if (viewModel == null) {
                // Raises NullPointerException when there is no view model.
                throw null;
            } else {
                Intrinsics.checkParameterIsNotNull(str, "text");
                // A listing cached from the previous search has its three parts handed to the
                // holders again. The cache is then cleared before a new listing is built.
                ListingResult cache = viewModel.favoriteCache;
                if (cache != null) {
                    viewModel.selectionData.a(cache.refreshState);
                    viewModel.filterData.a(cache.loadMoreState);
                    viewModel.resultData.a(cache.pagedList);
                }

                viewModel.favoriteCache = null;
                DorvaVikRepository repository = viewModel.repository;
                if (repository == null) {
                    // Raises NullPointerException when the view model has no repository.
                    throw null;
                } else {
                    Intrinsics.checkParameterIsNotNull(str, "text");
                    // The search combines the text with the stars, emotion tags and movies
                    // currently in selectionList.
                    StartSearchJob job = new StartSearchJob(repository, stars, emotions, movies, str, null);
                    ListingResult listing = PageKeyedSource.builder.createListing(PageKeyedSource.Companion, job, 20, 20, null, VideoClipMapper.INSTANCE, 8);
                    // Each part of the new listing is attached with a callback that posts into the
                    // view model: paged list, load-more state, refresh state and total count.
                    viewModel.resultData.a(listing.pagedList,
                            t -> AdvancedSearchViewModel.postEpisodeResult(viewModel, (PagedList) t));
                    viewModel.filterData.addSource(listing.loadMoreState,
                            t -> AdvancedSearchViewModel.postFilter(viewModel, (NetworkState) t));
                    viewModel.selectionData.addSource(listing.refreshState,
                            t -> AdvancedSearchViewModel.postSelection(viewModel, (NetworkState) t));
                    viewModel.idData.addSource(listing.totalCount,
                            t -> AdvancedSearchViewModel.postId(viewModel, (Long) t));
                    // Kept so the next search finds this listing in favoriteCache and handles it
                    // before attaching a new one.
                    viewModel.favoriteCache = listing;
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
