/*
 * A Lottie view that plays a bundled spin animation unless the layout names its own animation
 * file, and ties playback to visibility and window attachment. Attaching, becoming visible or
 * turning autoPlay on starts playback only when autoPlay is set and the view is visible. Hiding or
 * detaching cancels it, and a per-frame update listener cancels it if the view is found hidden
 * while animating. setLoadingColor tints the whole animation with one color.
 */
package org.velreren.basecore.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import app.ui.base.widget.styles.LottieStyleable;

import java.lang.ref.WeakReference;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;

public class SpinLoadingView extends LottieAnimationView {

    /**
     * Read from the lottie_autoPlay attribute, false when absent; it gates every automatic start
     * in this class.
     */
    public boolean autoPlay = false;

    public SpinLoadingView(Context context) {
        super(context);
        initAttributes(null, 0, 0);
    }

    public SpinLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public SpinLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
    }

    /**
     * Called from each constructor after super has run, reading the same styleable the parent view
     * uses so the XML flags keep their meaning here.
     */
    public void initAttributes(AttributeSet attrs, int defStyle, int defStyleRes) {
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, LottieStyleable.LottieAnimationView, defStyle, defStyleRes);
        if (ta != null) {
            this.autoPlay = ta.getBoolean(LottieStyleable.LottieAnimationView_lottie_autoPlay, false);
            // The bundled animation is set only when no file name is given in XML, so a layout's
            // own animation is not replaced.
            if (!ta.hasValue(LottieStyleable.LottieAnimationView_lottie_fileName)) {
                setAnimation("spin_loading.json");
            }
            ta.recycle();
        }

        // The listener holds the view only weakly, so it does not keep the view reachable on its
        // own.
        addAnimatorUpdateListener(new PauseOnHiddenListener(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching starts playback only when autoPlay is set and the view is visible. Detaching
        // always calls cancelAnimation().
        if (autoPlay && getVisibility() == VISIBLE) {
            playAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        int v = getVisibility();
        // When autoPlay is false nothing changes here, so an animation already running keeps
        // running.
        if (this.autoPlay) {
            if (v == VISIBLE) {
                playAnimation();
            } else {
                cancelAnimation();
            }
        }
    }

    public void setLoadingColor(int color) {
        // The "**" key path matches every element, so each layer gets the filter; SRC_ATOP keeps
        // each shape's alpha and replaces its color. Each call adds another callback on the same
        // path.
        addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new com.airbnb.lottie.value.SimpleLottieValueCallback<ColorFilter>() {
            @Override
            public ColorFilter getValue(com.airbnb.lottie.value.LottieFrameInfo<ColorFilter> frameInfo) {
                return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (autoPlay) {
                if (visibility == VISIBLE) {
                    playAnimation();
                } else {
                    cancelAnimation();
                }
            }
        } else {
            // Both INVISIBLE and GONE cancel playback, whatever autoPlay is.
            cancelAnimation();
        }
    }

    /**
     * Stops a running animation while its view is not visible.
     */
    public static class PauseOnHiddenListener implements ValueAnimator.AnimatorUpdateListener {

        /**
         * A cleared reference makes onAnimationUpdate return without doing anything.
         */
        public WeakReference<LottieAnimationView> view;

        public PauseOnHiddenListener(LottieAnimationView view) {
            this.view = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            LottieAnimationView lottie = this.view.get();
            if (lottie == null) {
                return;
            }
            // Checked on every frame, so a view hidden while animating is stopped at the next
            // update.
            if (lottie.getVisibility() != VISIBLE && lottie.isAnimating()) {
                lottie.cancelAnimation();
            }
        }
    }
}
