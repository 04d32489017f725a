/*
 * Scroll listener that SearchResultFragment adds to its RecyclerView. Each load-more event passes
 * the held fragment to SearchResultFragment.assertViewCreated.
 */
package media.picker.search;

import app.mediapicker.select.EndlessScrollListener;

public final class LoadMoreListener extends EndlessScrollListener {
    public final SearchResultFragment $fragment;

    public LoadMoreListener(SearchResultFragment searchResultFragment) {
        super();
        this.$fragment = searchResultFragment;
    }

    @Override
    public void onLoadMore(int currentPage, int totalItemsCount) {
        SearchResultFragment.assertViewCreated(this.$fragment);
    }
}
