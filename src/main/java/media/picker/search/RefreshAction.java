package media.picker.search;

import z.Unit;
import z.v.b.Function0;
import z.v.c.Lambda;

/**
 * Pull-to-refresh callback. It delegates to the fragment's static refreshData hook.
 */
public final class RefreshAction extends Lambda implements Function0<Unit> {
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
