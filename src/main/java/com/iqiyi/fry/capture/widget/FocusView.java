/*
 * Image view for a focus indicator. At construction it builds an AnimatorSet that scales the view
 * from 1.2 down to 1.0 on both axes over 300 ms, then runs a 1500 ms animator that holds X scale
 * at 1.0, and it attaches a FocusViewAnimatorListener to the set. The set is kept in a public
 * field for callers to run.
 */
package com.iqiyi.fry.capture.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

import app.capture.adapter.FocusViewAnimatorListener;

import java.util.ArrayList;
import java.util.List;

public class FocusView extends AppCompatImageView {

    public enum FocusViewType {
        BASE_LINE_FOCUS_VIEW,
        PAO_PAO_FOCUS_VIEW
    }

    public AnimatorSet animatorSet;

    /**
     * Once registered with a ViewTreeObserver, this redraws and re-lays out the view on each
     * global layout pass.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            invalidate();
            requestLayout();
        }
    };

    public FocusView(Context context) {
        super(context);
        FocusViewType viewType = FocusViewType.BASE_LINE_FOCUS_VIEW;
        initAnimators(context);
    }

    public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FocusViewType viewType = FocusViewType.BASE_LINE_FOCUS_VIEW;
        initAnimators(context);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FocusViewType viewType = FocusViewType.BASE_LINE_FOCUS_VIEW;
        initAnimators(context);
    }

    public final void initAnimators(Context context) {
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, View.SCALE_X, 1.2f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1.2f, 1.0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, View.SCALE_X, 1.0f, 1.0f);
        scaleXAnimator.setDuration(300);
        scaleYAnimator.setDuration(300);
        alphaAnimator.setDuration(1500);
        animators.add(scaleXAnimator);
        animators.add(scaleYAnimator);
        animatorSet = new AnimatorSet();
        // The two scale animators start together and the 1500 ms animator follows them, so the
        // whole set lasts about 1.8 s.
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).before(alphaAnimator);
        animatorSet.addListener(new FocusViewAnimatorListener(this));
    }

    public void setScale(float scale){

    }

    public void setEnable(boolean enable){

    }

    public void setFocusViewType(FocusViewType viewType){

    }
}
