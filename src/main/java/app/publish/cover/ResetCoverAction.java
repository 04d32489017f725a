package app.publish.cover;

import android.view.View;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

public final class ResetCoverAction extends Lambda implements Function1 {
    public final CoverScaleEditFragment editorFragment;

    public ResetCoverAction(CoverScaleEditFragment coverScaleEditFragment) {
        super(1);
        this.editorFragment = coverScaleEditFragment;
    }

    /**
     * The status is set to STATUS_ORIGIN before updateScaleSelection runs, so the refresh reads
     * the reset choice rather than the old one.
     */
    public final void invoke(View view) {
        Intrinsics.c(view, "it");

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
