/*
 * Callback that the result list layout runs on load-more. It passes the held fragment to
 * SearchResultFragment.refreshData and returns Unit.
 */
package media.picker.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda<Unit> implements Function0<Unit> {
    public final SearchResultFragment $fragment;

    public RefreshAction(SearchResultFragment searchResultFragment) {
        super(0);
        this.$fragment = searchResultFragment;
    }

    @Override
    public Unit invoke() {
        SearchResultFragment.refreshData(this.$fragment);
        return Unit.INSTANCE;
    }
}
