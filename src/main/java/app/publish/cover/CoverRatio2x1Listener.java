/*
 * Click handler for the 2:1 cover ratio. It stores STATUS_2_1 as the choice in the owner
 * fragment's view model, then asks the fragment to refresh its scale selection.
 */
package app.publish.cover;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CoverRatio2x1Listener extends Lambda implements Function1 {
    public final CoverScaleEditFragment owner;

    public CoverRatio2x1Listener(CoverScaleEditFragment coverScaleEditFragment) {
        super(1);
        this.owner = coverScaleEditFragment;
    }

    @Override
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        // Built the same way as the other ratio listeners; only the status constant differs.
        CoverScaleEditFragment.getViewModelOf(this.owner).setChoiceStatus(CoverSelectState.ChoiceStatus.STATUS_2_1);
        this.owner.updateScaleSelection();
        return Unit.INSTANCE;
    }
}
