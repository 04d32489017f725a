/*
 * Shows the star-mode icon of ObraVexModeSelectFragment and plays the fragment's enter animation
 * on it.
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

public final class StarModeReveal extends Lambda implements Function0 {
    public final ObraVexModeSelectFragment owner;

    @Override
    public Object invoke() {
        // binding must be initialized first; when it is null, Kotlin's
        // UninitializedPropertyAccessException is thrown instead of a NullPointerException.
        final DetailHeaderBinding mViewBinding = this.owner.binding;
        if (mViewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        final View starMode = mViewBinding.starMode;
        Intrinsics.checkNotNullExpressionValue((Object)starMode, "mViewBinding.starMode");
        // 0 is View.VISIBLE; the icon is shown before it is animated, so the animation plays on a
        // visible view.
        starMode.setVisibility(0);
        final ObraVexModeSelectFragment owner = this.owner;
        final DetailHeaderBinding mViewBinding2 = owner.binding;
        if (mViewBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        final ImageView starModeIcon = mViewBinding2.starMode;
        // enterAnimation must be set as well. This is the same field PlotModeReveal uses, so both
        // reveals share one Animation object.
        final Animation mAnimation = owner.enterAnimation;
        if (mAnimation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAnimation");
            throw null;
        }
        starModeIcon.startAnimation(mAnimation);
        return Unit.INSTANCE;
    }

    public StarModeReveal(final ObraVexModeSelectFragment owner) {
        super(0);
        this.owner = owner;
    }
}
