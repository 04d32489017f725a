/*
 * Zero-argument callback that the fragment registers as the bottom bar's hide callback; each call
 * runs MovieMaterialsFragment.hideBottomView on the stored fragment.
 */
package app.dorvavik.stars;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideBottomViewAction extends Lambda implements Function0 {
    public final MovieMaterialsFragment fragment;

    public HideBottomViewAction(MovieMaterialsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        MovieMaterialsFragment.hideBottomView(this.fragment);
        return Unit.INSTANCE;
    }
}
