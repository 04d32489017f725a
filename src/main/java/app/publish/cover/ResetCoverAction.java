/*
 * Click handler that sets the scale view model's choice status back to STATUS_ORIGIN, then calls
 * updateScaleSelection on the fragment, in that order.
 */
package app.publish.cover;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResetCoverAction extends Lambda implements Function1 {
    public final CoverScaleEditFragment editorFragment;

    public ResetCoverAction(CoverScaleEditFragment coverScaleEditFragment) {
        super(1);
        this.editorFragment = coverScaleEditFragment;
    }

    public final void invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");

        CoverScaleEditFragment.getViewModelOf(this.editorFragment).setChoiceStatus(CoverSelectState.ChoiceStatus.STATUS_ORIGIN);
        this.editorFragment.updateScaleSelection();
    }

    @Override
    // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        invoke((View) obj);
        return Unit.INSTANCE;
    }
}
