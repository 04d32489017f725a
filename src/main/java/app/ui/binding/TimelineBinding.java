/*
 * Gathers the views of a timeline editing panel: add, delete, auto, close, confirm and tips
 * buttons, a scroll area with a multi-track scroller, music views and a time ruler. There is no
 * inflate or bind here, so whoever constructs the binding must already have found every child.
 * editAreaScrollView and scrollerView are set from one parameter and always refer to the same
 * JDScrollerView.
 */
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
 * Binds the music stampede editor panel (MusicStampedeEditorPanel). The constructor takes every
 * child view in the layout's order and keeps those the panel reads.
 */
public final class TimelineBinding implements ViewBinding {
    /**
     * Typed as plain View, so getRoot returns whatever container the caller passed.
     */
    public final View rootView;

    public final ConstraintLayout addBtn;

    public final AppCompatRadioButton autoBtn;
    public final ImageView closeBtn;
    public final ImageView confirmBtn;

    public final ConstraintLayout deleteBtn;

    public final JDScrollerView editAreaScrollView;
    /** The edit area's scroller also under the name EditPanelContainer posts its scroll on. */
    public final JDScrollerView scrollerView;

    public final LinearScrollerParent multiTrackScroller;
    public final MusicStampedesView musicStampedesView;

    public final MusicWaveSlidingView musicWaveView;

    public final TimeRulerView timeRuler;
    public final View tipsBtn;

    /**
     * Icons, barriers, the guideline, the time scroller, the title bar, the try text and the
     * indicator line are accepted but not stored, so they cannot be read back from the binding.
     */
    public TimelineBinding(View rootView, ConstraintLayout addBtn,
                           ImageView addIcon, AppCompatRadioButton autoBtn, Barrier barrier,
                           ImageView closeBtn, ImageView confirmBtn,
                           ConstraintLayout deleteBtn,
                           ImageView deleteIcon, TextView deleteText, JDScrollerView editAreaScrollView,
                           Guideline guideLine, LinearScrollerParent multiTrackScroller,
                           MusicStampedesView musicStampedesView, MusicWaveSlidingView musicWaveView,
                           TimeRulerView timeRuler, TimeRulerScroller timeScroller,
                           View tipsBtn,
                           RelativeLayout titleBar, Barrier topBarrier,
                           TextView tryText, View videoIndicatorLine) {
        // Nothing is null-checked; a null argument is stored and surfaces only when a caller uses
        // that field.
        this.rootView = rootView;
        this.addBtn = addBtn;
        this.autoBtn = autoBtn;
        this.closeBtn = closeBtn;
        this.confirmBtn = confirmBtn;
        this.deleteBtn = deleteBtn;
        this.editAreaScrollView = editAreaScrollView;
        // Same object as editAreaScrollView; changing the source of one field without the other
        // would make the two names diverge.
        this.scrollerView = editAreaScrollView;
        this.multiTrackScroller = multiTrackScroller;
        this.musicStampedesView = musicStampedesView;
        this.musicWaveView = musicWaveView;
        this.timeRuler = timeRuler;
        this.tipsBtn = tipsBtn;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
