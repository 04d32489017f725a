package media.picker.search;

import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Adapter click callback: plays the tapped result in the preview player. The item passed in must
 * not be null.
 */
public final class ItemClickAction extends Lambda implements Function1<SearchItemInfo, Unit> {
    public final SearchResultFragment $fragment;

    public ItemClickAction(SearchResultFragment searchResultFragment) {
        super(1);
        this.$fragment = searchResultFragment;
    }

    @Override
    public Unit invoke(SearchItemInfo searchItemInfo) {
        Intrinsics.c(searchItemInfo, "it");
        SearchResultFragment.playPreviewItem(this.$fragment, searchItemInfo);
        return Unit.INSTANCE;
    }
}
