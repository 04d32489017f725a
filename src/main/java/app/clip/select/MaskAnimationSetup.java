/*
 * One-shot layout listener that runs once the fragment's views have been laid out and their widths
 * are known. It starts the loading animation and builds the four slide animators the fragment
 * keeps in animLeft, animRight, animLeftReverse and animRightReverse. The animators are only
 * created here, not started; the fragment's handler then receives a message with what 1. Every
 * step rereads the fragment's binding, and a missing binding at any step throws an
 * uninitialized-property exception.
 */
package app.clip.select;

import android.animation.ObjectAnimator;
import android.view.View;

import app.ui.binding.PlayerControlBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * 动画设置
 */
public final class MaskAnimationSetup implements View.OnLayoutChangeListener {
    public final SyntheticPlotFragment presenter;

    public MaskAnimationSetup(SyntheticPlotFragment syntheticPlotFragment) {
        this.presenter = syntheticPlotFragment;
    }

    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Removing itself first means this runs on the first layout pass only, even if widths
        // change later.
        view.removeOnLayoutChangeListener(this);
        PlayerControlBinding playerControlBinding = this.presenter.binding;
        if (playerControlBinding != null) {
            playerControlBinding.loadingAnim.playAnimation();
            SyntheticPlotFragment syntheticPlotFragment = this.presenter;
            PlayerControlBinding playerControlBinding2 = syntheticPlotFragment.binding;
            if (playerControlBinding2 != null) {
                // maskView slides left by its own width: for a width of 300 it moves from 0 to
                // -300.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(playerControlBinding2.maskView, "translationX", new float[]{0.0f, (float) (-playerControlBinding2.maskView.getWidth())});
                Intrinsics.checkNotNullExpressionValue(ofFloat, "ofFloat(mBinding.maskLef…maskLeft.width.toFloat())");
                syntheticPlotFragment.animLeft = ofFloat;
                SyntheticPlotFragment syntheticPlotFragment2 = this.presenter;
                PlayerControlBinding playerControlBinding3 = syntheticPlotFragment2.binding;
                if (playerControlBinding3 != null) {
                    // coverView slides right by maskView's width, not its own. With maskView 300
                    // wide it moves from 0 to 300, so the two views travel the same distance in
                    // opposite directions.
                    ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(playerControlBinding3.coverView, "translationX", new float[]{0.0f, (float) playerControlBinding3.maskView.getWidth()});
                    Intrinsics.checkNotNullExpressionValue(ofFloat2, "ofFloat(mBinding.maskrig…maskLeft.width.toFloat())");
                    syntheticPlotFragment2.animRight = ofFloat2;
                    SyntheticPlotFragment syntheticPlotFragment3 = this.presenter;
                    PlayerControlBinding playerControlBinding4 = syntheticPlotFragment3.binding;
                    if (playerControlBinding4 != null) {
                        // The reverse animators cover the same distances back to 0: -300 to 0 for
                        // maskView and 300 to 0 for coverView.
                        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(playerControlBinding4.maskView, "translationX", new float[]{(float) (-playerControlBinding4.maskView.getWidth()), 0.0f});
                        Intrinsics.checkNotNullExpressionValue(ofFloat3, "ofFloat(mBinding.maskLef…Left.width.toFloat(), 0f)");
                        syntheticPlotFragment3.animLeftReverse = ofFloat3;
                        SyntheticPlotFragment syntheticPlotFragment4 = this.presenter;
                        PlayerControlBinding playerControlBinding5 = syntheticPlotFragment4.binding;
                        if (playerControlBinding5 != null) {
                            ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(playerControlBinding5.coverView, "translationX", new float[]{(float) playerControlBinding5.maskView.getWidth(), 0.0f});
                            Intrinsics.checkNotNullExpressionValue(ofFloat4, "ofFloat(mBinding.maskrig…Left.width.toFloat(), 0f)");
                            syntheticPlotFragment4.animRightReverse = ofFloat4;
                            // Sent only after all four animators are assigned, so whatever handles
                            // message 1 finds them in place.
                            this.presenter.handler.sendEmptyMessage(1);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
    }
}
