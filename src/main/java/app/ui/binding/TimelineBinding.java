package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.edit.common.JDScrollerView;
import com.iqiyi.fry.edit.common.LinearScrollerParent;
import com.iqiyi.fry.edit.effect.MusicStampedesView;
import com.iqiyi.fry.edit.effect.MusicWaveSlidingView;
import com.iqiyi.fry.edit.frame.TimeRulerScroller;
import com.iqiyi.fry.edit.frame.TimeRulerView;

/**
 * Wraps a timeline layout found elsewhere. The constructor takes every child view but keeps only
 * the subset exposed as fields.
 */
public final class TimelineBinding implements ViewBinding {
    public final View rootView;

    public final ConstraintLayout contentLayout;

    public final AppCompatRadioButton radioButton;
    public final ImageView leftIconView;
    public final ImageView rightIconView;

    public final ConstraintLayout stripLayout;

    public final JDScrollerView scrollerView;

    public final LinearScrollerParent scrollerParent;
    public final MusicStampedesView stampedesView;

    public final MusicWaveSlidingView waveView;

    public final TimeRulerView rulerView;
    public final View divider;

    /**
     * Arguments are positional, and neighbours often share a type (ImageView, Barrier, TextView,
     * ConstraintLayout). A swapped pair still compiles, so callers must follow this exact order.
     */
    public TimelineBinding(View rootView, ConstraintLayout contentLayout,
                           ImageView imgMxLogo, AppCompatRadioButton radioButton, Barrier vdBarrier,
                           ImageView leftIconView, ImageView rightIconView,
                           ConstraintLayout stripLayout,
                           ImageView imgForTime, TextView tvForTimeTip, JDScrollerView scrollerView,
                           Guideline midGuideline, LinearScrollerParent scrollerParent,
                           MusicStampedesView stampedesView, MusicWaveSlidingView waveView,
                           TimeRulerView rulerView, TimeRulerScroller scrollerRuler,
                           View dragLine,
                           RelativeLayout topGroup, Barrier bottomBarrier,
                           TextView tvForTimeText, View rectSelectView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.radioButton = radioButton;
        this.leftIconView = leftIconView;
        this.rightIconView = rightIconView;
        this.stripLayout = stripLayout;
        this.scrollerView = scrollerView;
        this.scrollerParent = scrollerParent;
        this.stampedesView = stampedesView;
        this.waveView = waveView;
        this.rulerView = rulerView;
        // divider is filled from the dragLine argument, not from a separate view.
        this.divider = dragLine;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
