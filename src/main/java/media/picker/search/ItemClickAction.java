/*
 * Click callback for search results. After a null check on the item, it calls
 * SearchResultFragment.playPreviewItem, which loads that item's url into the preview player and
 * starts it, and then returns Unit to fulfil Kotlin's Function1 contract.
 */
package media.picker.search;

import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemClickAction extends Lambda<Unit> implements Function1<SearchItemInfo, Unit> {
    public final SearchResultFragment $fragment;

    public ItemClickAction(SearchResultFragment searchResultFragment) {
        super(1);
        this.$fragment = searchResultFragment;
    }

    @Override
    public Unit invoke(SearchItemInfo searchItemInfo) {
        Intrinsics.checkNotNullParameter(searchItemInfo, "it");
        SearchResultFragment.playPreviewItem(this.$fragment, searchItemInfo);
        return Unit.INSTANCE;
    }
}
