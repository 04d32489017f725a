/*
 * Zero-argument action that hides the bottom panel of a MovieGroupsFragment. It restarts the
 * fragment's hideAnimator, clears the bottom view's adapter and cuts the list's padding down to a
 * top inset only. Each field is read from the fragment at the moment of the call, not when the
 * action is built. The action must therefore run only after mViewBinding is set. A null binding
 * throws an uninitialized-property exception instead of returning.
 */
package app.dorvavik.stars;

import android.animation.ObjectAnimator;

import app.android.ActivityUtilsKt;
import app.editor.menu.BaseListAdapter;
import app.ui.binding.VideoSelectPanelBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HideProgressAction extends Lambda implements Function0 {
    public final MovieGroupsFragment state;

    @Override
    public Object invoke() {
        MovieGroupsFragment fragment = state;
        VideoSelectPanelBinding binding = fragment.mViewBinding;
        if (binding != null) {
            ObjectAnimator hideAnimator = fragment.hideAnimator;
            if (hideAnimator != null) {
                // Cancelling first stops any run in progress, so the following start always plays
                // the animation from its beginning.
                hideAnimator.cancel();
            }
            ObjectAnimator hideAnimator2 = fragment.hideAnimator;
            if (hideAnimator2 != null) {
                hideAnimator2.start();
            }
            VideoSelectPanelBinding videoSelectPanelBinding = fragment.mViewBinding;
            if (videoSelectPanelBinding != null) {
                // mask 1: the boolean argument takes its default value
                BaseListAdapter.clearDefault(videoSelectPanelBinding.bottomView.adapter, false, 1, null);
                // The binding is read again before each use, and each read carries its own null
                // check.
                VideoSelectPanelBinding videoSelectPanelBinding2 = fragment.mViewBinding;
                if (videoSelectPanelBinding2 != null) {
                    // Sets 10 dp at the top and 0 at the bottom. This takes back the 100 dp bottom
                    // inset that ShowProgressAction adds.
                    videoSelectPanelBinding2.list.setPadding(0, ActivityUtilsKt.dipToPx(10), 0, 0);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
    }

    public HideProgressAction(MovieGroupsFragment movieGroupsFragment) {
        super(0);
        this.state = movieGroupsFragment;
    }
}
