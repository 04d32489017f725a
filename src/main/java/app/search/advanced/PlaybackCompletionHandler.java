package app.search.advanced;

import androidx.paging.PagedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Function1<Integer, Unit>
 */
public final class PlaybackCompletionHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final AdvancedSearchFragment fragment;

    @Override
    public Unit invoke(Integer value) {
        // Only the value 8 has an effect: it resets the search layout and passes null to the tag
        // adapter. Other values are ignored.
        if (((Number) value).intValue() == 8) {
            fragment.getBinding().searchLayout.reset();
            fragment.getTagAdapter().submitList((PagedList) null);
        }
        return Unit.INSTANCE;
    }

    public PlaybackCompletionHandler(AdvancedSearchFragment advancedSearchFragment) {
        super(1);
        this.fragment = advancedSearchFragment;
    }
}
