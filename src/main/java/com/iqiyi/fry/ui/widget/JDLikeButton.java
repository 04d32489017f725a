/*
 * Like toggle drawn by Lottie that swaps between a like asset and a cancel-like asset according to
 * liked, with both asset paths settable from XML. At rest it shows the last frame of the current
 * asset (progress 1). A click with autoPlay set toggles liked, rewinds the newly chosen asset to
 * frame 0 and plays it. The end and cancel callbacks then park it on the last frame again.
 */
package com.iqiyi.fry.ui.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import app.config3.StyleableRes;

import kotlin.jvm.internal.Intrinsics;

/**
 * "喜欢"按钮
 */
public final class JDLikeButton extends LottieAnimationView implements
        Animator.AnimatorListener {
    public boolean autoPlay;

    /**
     * Current state; changing it through setLiked loads the matching asset.
     */
    public boolean liked;

    public String likeAnimation = "lottie/like.zip";
    public String cancelLikeAnimation = "lottie/cancellike.zip";

    public JDLikeButton(Context context) {
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public JDLikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public JDLikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Resources.Theme theme = context.getTheme();
        if (theme != null) {
            // Attribute 0 overrides the cancel-like asset, 2 the like asset and 1 the initial
            // liked state; absent entries keep the defaults.
            TypedArray typedArray = theme.obtainStyledAttributes(attrs, StyleableRes.JDLikeButton, defStyleAttr, defStyleAttr);
            if (typedArray != null) {
                String value = typedArray.getString(0);
                cancelLikeAnimation = value == null ? cancelLikeAnimation : value;
                value = typedArray.getString(2);
                likeAnimation = value == null ? likeAnimation : value;
                setLiked(typedArray.getBoolean(1, this.liked));

                // Loaded here because setLiked returns early when liked stays false, which would
                // otherwise leave no asset set.
                if (liked) {
                    setAnimation(likeAnimation);
                } else {
                    setAnimation(cancelLikeAnimation);
                }
                // Progress 1 shows the final frame, which is the resting look of the current
                // state.
                setProgress(1F);
                typedArray.recycle();
            }
        }
        // Registered even when no theme is available, so the end and cancel callbacks always
        // apply.
        addAnimatorListener(this);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Parks on the final frame so the finished state stays on screen.
        setProgress(1F);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel, such as the one performClick issues before a new toggle, also jumps to the
        // final frame; performClick rewinds to 0 right after.
        setProgress(1F);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public boolean performClick() {
        if (autoPlay) {
            boolean playing = isAnimating();
            // A running animation is cancelled before the toggle. Both paths then flip liked, which
            // swaps the asset, and rewind to frame 0 before playing.
            if (playing) {
                cancelAnimation();
                setLiked(!liked);
                setProgress(0F);
                playAnimation();
            } else {
                setLiked(!liked);
                setProgress(0F);
                playAnimation();
            }
        }
        return super.performClick();
    }

    public final boolean getAutoPlay() {
        return autoPlay;
    }

    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public final void setLiked(boolean liked) {
        // Returns early for an unchanged value, so the asset is reloaded only on a real toggle.
        if (this.liked == liked) {
            return;
        }
        this.liked = liked;
        if (liked) {
            setAnimation(likeAnimation);
        } else {
            setAnimation(cancelLikeAnimation);
        }
        setProgress(1F);
    }
}
