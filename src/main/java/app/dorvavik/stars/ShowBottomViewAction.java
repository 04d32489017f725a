/*
 * Zero-argument callback registered as the bottom bar's show callback; each call runs
 * MovieMaterialsFragment.showBottomView on the stored fragment.
 */
package app.dorvavik.stars;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowBottomViewAction extends Lambda implements Function0 {
    public final MovieMaterialsFragment fragment;

    public ShowBottomViewAction(MovieMaterialsFragment v) {
        super(0);
        this.fragment = v;
    }

    @Override
    public Object invoke() {
        MovieMaterialsFragment.showBottomView(this.fragment);
        return Unit.INSTANCE;
    }
}
