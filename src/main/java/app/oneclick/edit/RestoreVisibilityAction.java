/*
 * Closes the search mode of the substitute clip screen. It hides the search layout, restores each
 * view in hiddenViews to the visibility recorded in savedVisibility under its view id, and then
 * clears that map.
 */
package app.oneclick.edit;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RestoreVisibilityAction extends Lambda implements Function0 {
    public final SubstituteItemFragment fragment;

    @Override
    public Object invoke() {
        View searchLayout = fragment.getBinding().searchLayout;
        Intrinsics.checkNotNullExpressionValue(searchLayout, "mBinding.searchLayout");
        // 8 is View.GONE, so the layout stops taking space as well as being invisible.
        searchLayout.setVisibility(8);
        SubstituteItemFragment clipFragment = fragment;
        for (View view : clipFragment.hiddenViews) {
            // Every hidden view needs an entry keyed by its id; a missing entry fails the null
            // check below.
            Object visibility = clipFragment.savedVisibility.get(view.getId());
            Intrinsics.checkNotNullExpressionValue(visibility, "preVisibility[it.id]");
            view.setVisibility(((Number) visibility).intValue());
        }
        // Clearing the map lets the next search session record fresh values.
        fragment.savedVisibility.clear();
        return Unit.INSTANCE;
    }

    public RestoreVisibilityAction(SubstituteItemFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
