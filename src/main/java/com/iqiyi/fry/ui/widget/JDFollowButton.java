/*
 * Follow button that plays a single Lottie animation from the bundled follow asset and hides
 * itself once the follow relation reaches 2 or more. Clicks play the animation only when autoPlay
 * is set. The animator callbacks disable the view for the run and restore its earlier enabled
 * state afterwards, using a view tag as the saved slot. setRelation and onAnimationEnd share the
 * relation field, so a relation change made during playback is applied when the run ends.
 */
package com.iqiyi.fry.ui.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.jiandan.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * "关注"按钮
 */
public final class JDFollowButton extends LottieAnimationView implements
        Animator.AnimatorListener {
    /**
     * When true, performClick starts the animation before the normal click handling runs.
     */
    public boolean autoPlay;

    /**
     * Follow relation, starting at 0; null or any value below 2 keeps the button visible, 2 or
     * more hides it.
     */
    public Integer relation = 0;

    public JDFollowButton(Context context) {
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public JDFollowButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public JDFollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        setAnimation("lottie/follow.zip");
        setProgress(0F);
        setRepeatCount(0);
        // A repeat count of 0 means one run, so mode 1 (restart) only matters if repeats are
        // turned on later.
        setRepeatMode(1);
        addAnimatorListener(this);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Re-enabled first so that, when no saved state sits under the tag, the view still ends up
        // clickable.
        setEnabled(true);
        setVisibility(relation != null && relation >= 2 ? View.GONE : View.VISIBLE);
        // A visible button is rewound to frame 0 so the next click plays from the start; a hidden
        // one keeps its last frame.
        if (getVisibility() == View.VISIBLE) {
            setProgress(0f);
        }
        // Restores the enabled state saved in onAnimationStart and clears the tag so the next run
        // can save again.
        Object tag = getTag(R.id.item_origin_enable_previous);
        if (tag instanceof Boolean) {
            setEnabled(((Boolean) tag));
            setTag(R.id.item_origin_enable_previous, null);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Object tag = getTag(R.id.item_origin_enable_previous);
        // Saves only when the slot is empty, so a restart before the previous run ended keeps the
        // first saved state instead of the forced false.
        if (tag == null) {
            boolean enabled = isEnabled();
            setEnabled(false);
            setTag(R.id.item_origin_enable_previous, enabled);
        }
    }

    @Override
    public boolean performClick() {
        if (autoPlay) {
            playAnimation();
        }
        return super.performClick();
    }

    public final boolean getAutoPlay() {
        return autoPlay;
    }

    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public final Integer getRelation() {
        return relation;
    }

    public final void setRelation(Integer value) {
        // Null-safe equality: setting the same value, including null over null, changes nothing.
        if (Intrinsics.areEqual(relation, value)) {
            return;
        }

        relation = value;
        boolean gone;
        if (value != null && value >= 2) {
            boolean playing = isAnimating();
            // While an animation runs, visibility is left for onAnimationEnd to apply from the new
            // relation.
            if (playing) {
                return;
            }
            gone = true;
        } else {
            // A relation below 2 always rewinds to the first frame and shows the button, even
            // while an animation is running.
            setProgress(0f);
            gone = false;
        }

        setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
