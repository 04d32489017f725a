/*
 * Maps a feed id to a paged data source by building a SolicitFeedsSource on the view model's feed
 * repository service for that id and wrapping it through PageKeyedSource.create4.
 */
package solicit.viewmodel;

import androidx.arch.core.util.Function;

import app.activity.PageKeyedSource;
import app.feed.repo.SolicitFeedsSource;

@SuppressWarnings("Convert2Lambda")
public final class FeedPageMapper<I, O> implements Function {
    public final SolicitFeedViewModel viewModel;

    public FeedPageMapper(SolicitFeedViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object it) {
        // The input must be a non-null Long: null fails unboxing and any other type fails the
        // cast.
        long feedId = (Long) it;
        SolicitFeedViewModel viewModel = this.viewModel;
        SolicitFeedsSource solicitFeedsSource = new SolicitFeedsSource(
                viewModel.feedRepository.service, feedId);
        // Pages of 20; the first request, the boundary callback and the transforms keep create4's
        // defaults.
        return PageKeyedSource.Companion.create4(solicitFeedsSource, 20, 60, null, null, null, null);
    }
}
