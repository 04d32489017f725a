package app.search.advanced;

import androidx.paging.PagedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Function1<Integer, Unit>
 */
public final class PlaybackCompletionHandler extends Lambda implements Function1 {
    public final AdvancedSearchFragment fragment;

    @Override
    public Object invoke(Object value) {
        // Only the value 8 has an effect: it resets refreshLayout and passes null to the tag
        // adapter. Other values are ignored.
        if (((Number) value).intValue() == 8) {
            fragment.getBinding().refreshLayout.reset();
            fragment.getTagAdapter().a((PagedList) null);
        }
        return Unit.INSTANCE;
    }

    public PlaybackCompletionHandler(AdvancedSearchFragment advancedSearchFragment) {
        super(1);
        this.fragment = advancedSearchFragment;
    }
}
