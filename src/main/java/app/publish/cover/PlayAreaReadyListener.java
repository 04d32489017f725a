/*
 * Click handler that resets the edit state, shows the edit panel, and positions the panel with
 * updatePosition, passing false and the bottom bar's height. That height is only final after
 * layout. So if the play area is not laid out yet, or has a layout pending, positioning waits for
 * its next layout pass through a one-shot listener; otherwise it runs at once.
 */
package app.publish.cover;

import android.view.View;

import androidx.core.view.ViewCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlayAreaReadyListener extends Lambda implements Function1 {
    public final CoverEditFragment fragment;

    public PlayAreaReadyListener(CoverEditFragment coverEditFragment) {
        super(1);
        this.fragment = coverEditFragment;
    }

    @Override
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        CoverEditFragment.resetEditState(this.fragment);
        this.fragment.setEditPanelVisible(true);
        View view2 = this.fragment.getBinding().playArea;
        Intrinsics.checkNotNullExpressionValue(view2, "mBinding.playArea");
        CoverEditFragment coverEditFragment = this.fragment;
        // Position the panel right away if the play area is already laid out, else after its next layout
        if (!ViewCompat.isLaidOut(view2) || view2.isLayoutRequested()) {
            view2.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed first so the listener runs only once; left attached, it would
                    // reposition the panel on every later layout change of the play area.
                    v.removeOnLayoutChangeListener(this);
                    // The bottom bar's height is read here, after the layout pass, rather than
                    // when the listener was added.
                    coverEditFragment.getBinding().editPanel.updatePosition(false, coverEditFragment.getBinding().bottomBar.getHeight());
                }
            });
        } else {
            // The play area is already laid out with no layout pending, so positioning runs at
            // once.
            coverEditFragment.getBinding().editPanel.updatePosition(false, coverEditFragment.getBinding().bottomBar.getHeight());
        }
        return Unit.INSTANCE;
    }
}
