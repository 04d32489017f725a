/*
 * Relays a search item to the page's more-click callback, read at call time, and does nothing when
 * that callback is unset.
 */
package app.mediapicker.select;

import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchItemSelectHandler extends Lambda<Unit> implements Function1<SearchItemInfo, Unit> {
    public final SearchResultAdapter2 searchPage;

    public SearchItemSelectHandler(SearchResultAdapter2 page) {
        super(1);
        this.searchPage = page;
    }

    public Unit invoke(SearchItemInfo it) {
        // A null item fails here before the callback is looked up.
        Intrinsics.checkNotNullParameter(it, "it");
        Function1<SearchItemInfo, Unit> onMoreClick = searchPage.getOnMoreClick();

        if (onMoreClick != null) {
            onMoreClick.invoke(it);
        }

        return Unit.INSTANCE;
    }
}
