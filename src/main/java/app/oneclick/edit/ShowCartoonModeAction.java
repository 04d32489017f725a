/*
 * Makes the fragment's cartoon-mode image visible and plays the fragment's enter animation on it,
 * as a no-argument function returning Unit. The view binding and the animation must both be set on
 * the fragment already, or the call throws the uninitialized-property exception.
 */
package app.oneclick.edit;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import app.ui.binding.DetailHeaderBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowCartoonModeAction extends Lambda implements Function0 {
    public final ObraVexModeSelectFragment owner;

    public ShowCartoonModeAction(ObraVexModeSelectFragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        DetailHeaderBinding detailHeaderBinding = this.owner.binding;
        if (detailHeaderBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        View viewById = detailHeaderBinding.cartoonMode;
        Intrinsics.checkNotNullExpressionValue(viewById, "mViewBinding.cartoonMode");
        // Visibility 0 is View.VISIBLE; the view is shown before the animation starts, so the
        // animation plays on a visible view.
        viewById.setVisibility(0);

        ObraVexModeSelectFragment fragment = this.owner;
        DetailHeaderBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        ImageView imageView = binding.cartoonMode;
        Animation animation = fragment.enterAnimation;
        if (animation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAnimation");
            throw null;
        }
        imageView.startAnimation(animation);
        return Unit.INSTANCE;
    }


}
