/*
 * Track-mode timeline panel that inflates its own layout, binds the child views into a
 * TimelineScrollBinding and routes calls and events between those views and one Callback2. The
 * constructors bind the views first, so later methods can read binding; each still checks it and
 * throws an uninitialized-property exception if it is null. The layout listens to its timeline
 * scroller and turns scroll start, movement and end into callback calls, reporting movement as the
 * scroller's current time. Setters pass editor data, durations, times and selections straight to
 * the matching child view.
 */
package com.iqiyi.fry.quick.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.android.ActivityUtilsKt;
import app.clip.widget.ClipFrameItem;
import app.editor.bridge.BaseMuseEditor;
import app.oneclick.edit.TimeLineRange;
import app.ui.binding.TimelineScrollBinding;
import common.view.ViewUtils2;
import com.iqiyi.fry.edit.common.JDScrollerView;
import com.iqiyi.fry.edit.common.JDTimeLineScrollerView;
import com.iqiyi.fry.edit.common.LinearScrollerParent;
import com.iqiyi.fry.repository.dorvavik.vo.JDOKMusicInfo;
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.jiandan.R;

import kotlin.jvm.internal.Intrinsics;

public final class OKTrackModeLayout extends RelativeLayout implements JDScrollerView.OnScrollListener {
    /**
     * Null until setCallback runs; scroll and edit-click events are dropped while it is null.
     */
    public Callback2 callback;
    /**
     * Set by bindViews and holding the child views found in the inflated layout; every other
     * method reads the views through it.
     */
    public TimelineScrollBinding binding;

    /**
     * Chains down to the three-argument constructor, which binds the views.
     */
    public OKTrackModeLayout(Context context) {
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public OKTrackModeLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet,0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public OKTrackModeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        bindViews(context);
    }

    /**
     * Binds the views the same way for the four-argument RelativeLayout constructor.
     */
    public OKTrackModeLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes)
    {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        bindViews(context);
    }

    /**
     * Inflates into this view, then looks up frameScroller, musicView, scrollParent, scrollerView,
     * transitionTrack and videoIndicatorLine in that order; the first id not found throws a
     * NullPointerException naming it, and no binding is stored. Only after all six are found is
     * the binding built and wired.
     */
    public final void bindViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_ok_track_mode, this);

        TimelineScrollBinding binding;
        JDOKFrameScroller frameScroller = (JDOKFrameScroller) findViewById(R.id.frameScroller);
        if (frameScroller != null) {
            OKCompositeMusicView okCompositeMusicView = (OKCompositeMusicView) findViewById(R.id.musicView);
            if (okCompositeMusicView != null) {
                LinearScrollerParent linearScrollerParent = (LinearScrollerParent) findViewById(R.id.scrollParent);
                if (linearScrollerParent != null) {
                    JDTimeLineScrollerView jdTimeLineScrollerView = (JDTimeLineScrollerView) findViewById(R.id.scrollerView);
                    if (jdTimeLineScrollerView != null) {
                        JDOKTrackModeTransitionTrack jdoktrackModeTransitionTrack = (JDOKTrackModeTransitionTrack) findViewById(R.id.transitionTrack);
                        if (jdoktrackModeTransitionTrack != null) {
                            View view = findViewById(R.id.videoIndicatorLine);
                            if (view != null) {
                                binding = new TimelineScrollBinding(this, frameScroller, okCompositeMusicView, linearScrollerParent, jdTimeLineScrollerView, jdoktrackModeTransitionTrack, view);
                                // The value checked here was just constructed, so this check
                                // cannot fail.
                                Intrinsics.checkNotNullExpressionValue(binding, "bind(this)");
                                this.binding = binding;
                                // Registering this view as the timeline scroller's listener is
                                // what makes onScrollStart, onScrolled and onScrollEnd get called.
                                binding.timeLineScroller.setOnScrollListener(this);

                                // The field is read back and checked again, the same pattern every
                                // later method in this class repeats before using binding.
                                binding = this.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // A click anywhere on the scroll parent reports onEditClick to the
                                // callback.
                                binding.scrollerParent.setOnClickListener(view1 -> onEditButtonClick(this, view1));

                                binding = this.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // 两端留出半屏宽度的空余
                                JDOKTrackModeTransitionTrack jdoktrackModeTransitionTrack1 = binding.transitionTrack;
                                Intrinsics.checkNotNullExpressionValue(jdoktrackModeTransitionTrack1, "binding.transitionTrack");
                                // With a 1080px-wide screen this pads the transition track by
                                // 540px on the left and on the right, with the top and bottom
                                // padding set to 0.
                                ViewUtils2.updatePadding(jdoktrackModeTransitionTrack1, (ActivityUtilsKt.getScreenWidth() / 2), 0, (ActivityUtilsKt.getScreenWidth() / 2), 0, 10);
                                return;
                            } else {
                                throw new NullPointerException("Missing required view with ID: ".concat("videoIndicatorLine"));
                            }
                        } else {
                            throw new NullPointerException("Missing required view with ID: ".concat("transitionTrack"));
                        }
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat("scrollerView"));
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat("scrollParent"));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat("musicView"));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat("frameScroller"));
        }
    }

    /**
     * Forwards the end of a timeline scroll as onScrollEnded.
     */
    @Override
    public void onScrollEnd(JDScrollerView scrollView) {
        Callback2 callback2 = callback;
        if (callback2 != null) {
            callback2.onScrollEnded();
        }
    }

    /**
     * Music info as held by the composite music view.
     */
    public final JDOKMusicInfo getMusicInfo() {
        TimelineScrollBinding currentBinding;
        {
            TimelineScrollBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding = binding;
        }
        return currentBinding.compositeMusicView.getMusicInfo();
    }

    /**
     * The music range currently chosen in the composite music view.
     */
    public final OKCompositeMusicView.MusicRange getMusicRange() {
        TimelineScrollBinding currentBinding;
        {
            TimelineScrollBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding = binding;
        }
        return currentBinding.compositeMusicView.getMusicRange();
    }

    /**
     * Selected item of the frame scroller; -1 means no selection, which hasSelection relies on.
     */
    public final int getSelectedPosition() {
        TimelineScrollBinding currentBinding;
        {
            TimelineScrollBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding = binding;
        }
        return currentBinding.frameScroller.getSelectedPosition();
    }

    /**
     * A single object serves as the frame scroller's callback and as the music view's selection
     * listener, and also receives the edit clicks and scroll events this layout reports.
     */
    public interface Callback2 extends JDOKFrameScroller.Callback2, OKCompositeMusicView.SelectedStateChangedListener {

        void onEditClick();

        /**
         * currentTime is the timeline scroller's time when the scroll is reported, not a pixel
         * offset; userAction and fling come straight from the scroll event.
         */
        void onScrollPosition(int currentTime, boolean userAction, boolean fling);

        void onScrollStarted();

        void onScrollEnded();
    }

    /**
     * Must be non-null. The same object becomes the music view's selection listener and the frame
     * scroller's callback, and the music view's modify listener forwards each new range to
     * onMusicPicked. Calling it again replaces the callback here and registers the new one on both
     * views.
     */
    public final void setCallback(Callback2 callback2) {
        Intrinsics.checkNotNullParameter(callback2, "callback");
        this.callback = callback2;
        TimelineScrollBinding currentBinding;
        TimelineScrollBinding binding;

        {
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding = binding;
        }
        ((OKCompositeMusicView) currentBinding.compositeMusicView).setSelectedStateChangedListener(callback2);
        {
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding = binding;
        }
        ((JDOKFrameScroller) currentBinding.frameScroller).setCallback(callback2);
        {
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding = binding;
        }
        ((OKCompositeMusicView) currentBinding.compositeMusicView).setModifyMusicListener(musicRange -> onMusicRangeChanged(callback2, musicRange));
    }

    /**
     * Hands the editor and the one-click draft to the frame scroller, which reads the clips through
     * the editor and each clip's effects from the draft, and to the transition track, which keeps
     * a slot between each two clips.
     */
    public final void setVideoData(BaseMuseEditor editor, OneClickVO data) {
        // Throws before the editor is touched if the views were never bound.
        TimelineScrollBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.frameScroller.setMuseEditor(editor);
        binding.frameScroller.setOneClickData(data);
        // the scroller builds its clip items from the editor's clip and effect events
        editor.addEditListener(binding.frameScroller);
        editor.addEffectListener(binding.frameScroller);
        // The transition track gets the same editor and draft as plain fields, without being
        // registered as a listener.
        binding.transitionTrack.museEditor = editor;
        binding.transitionTrack.oneClickInfo = data;
    }

    /**
     * Select the clip
     *
     * @param index the clip index
     */
    public final void setClipSelected(int index) {
        TimelineScrollBinding currentBinding;
        {
            TimelineScrollBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding = binding;
        }
        (currentBinding.frameScroller).setItemSelection(index);
    }

    /**
     * Sets the music view's selected state, which isMusicSelected reads back through isSelected.
     */
    public final void setMusicSelection(boolean selected) {
        TimelineScrollBinding currentBinding;
        {
            TimelineScrollBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding = binding;
        }
        (currentBinding.compositeMusicView).setMusicSelection(selected);
    }

    /**
     * Listener for clicks on the music view while it holds no music; must be non-null.
     */
    public final void setOnNoneMusicClickListener(OKCompositeMusicView.NoneMusicClickListener onNoneMusicClickListener) {
        Intrinsics.checkNotNullParameter(onNoneMusicClickListener, "onNoneMusicClickListener");
        TimelineScrollBinding currentBinding;
        {
            TimelineScrollBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding = binding;
        }
        (currentBinding.compositeMusicView).setOnNoneMusicClickListener(onNoneMusicClickListener);
    }

    /**
     * Listener for clicks on transition slots in the transition track; must be non-null.
     */
    public final void setOnTransitionClickListener(JDOKTrackModeTransitionView.TransitionClickListener transitionClickListener) {
        Intrinsics.checkNotNullParameter(transitionClickListener, "listener");
        TimelineScrollBinding currentBinding;
        {
            TimelineScrollBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            currentBinding = binding;
        }
        ((JDOKTrackModeTransitionTrack) currentBinding.transitionTrack).setOnTransitionClickListener(transitionClickListener);

    }

    /**
     * Segment end points are passed to the timeline scroller as given; the array must be non-null.
     */
    public final void setSegmentPoint(int[] segmentPoints) {
        Intrinsics.checkNotNullParameter(segmentPoints, "segmentPoint");
        TimelineScrollBinding currentBinding;
        {
            TimelineScrollBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding = binding;
        }
        (currentBinding.timeLineScroller).setSegmentEndPoint(segmentPoints);
    }

    /**
     * Sets only the timeline scroller's time; unlike setTimeLineLength, the music view and the
     * transition track are not updated here.
     */
    public final void setTime(int time) {
        TimelineScrollBinding currentBinding;
        {
            TimelineScrollBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding = binding;
        }
        (currentBinding.timeLineScroller).setTime(time);
    }

    /**
     * Sizes all three time-based views with the same duration: the timeline scroller gets a range
     * built from 0 and duration repeated, and the music view and transition track get duration
     * itself. For a duration of 9000 the scroller receives TimeLineRange(0, 9000, 0, 9000).
     */
    public final void setTimeLineLength(int duration) {
        Log.i("OKTrackModeLayout", Intrinsics.stringPlus("setTimeLineLength: ", duration));
        TimelineScrollBinding currentBinding;
        {
            TimelineScrollBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding = binding;
        }
        (currentBinding.timeLineScroller).setTimeLineRange(new TimeLineRange(0, duration, 0, duration));
        {
            TimelineScrollBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding = binding;
        }
        (currentBinding.compositeMusicView).setTimeLineDuration(duration);
        {
            TimelineScrollBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding = binding;
        }
        (currentBinding.transitionTrack).setTimeLineDuration(duration);
    }

    /**
     * Turns edit mode on the transition track on or off.
     */
    public final void setTransitionEditMode(boolean active) {
        TimelineScrollBinding currentBinding;
        {
            TimelineScrollBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding = binding;
        }
        (currentBinding.transitionTrack).setTransitionEditMode(active);
    }

    /**
     * Click handler bound in bindViews; it reads the callback at click time, so a callback set
     * after binding still receives the click.
     */
    public static final void onEditButtonClick(OKTrackModeLayout okTrackModeLayout, View view) {
        Intrinsics.checkNotNullParameter(okTrackModeLayout, "this$0");
        Callback2 callback2 = okTrackModeLayout.callback;
        if (callback2 != null) {
            callback2.onEditClick();
        }
    }

    /**
     * Adapts the music view's modify listener to the callback captured when setCallback ran,
     * passing the range through unchanged.
     */
    public static final void onMusicRangeChanged(Callback2 callback2, OKCompositeMusicView.MusicRange musicRange) {
        Intrinsics.checkNotNullParameter(callback2, "$callback");
        Intrinsics.checkNotNullParameter(musicRange, "musicRange");
        callback2.onMusicPicked(musicRange);
    }



    /**
     * Pixel offsets are not passed on; the callback gets the timeline's current time plus the
     * user-action and fling flags, and binding is read only when a callback is set.
     */
    @Override
    public void onScrolled(JDScrollerView scrollView, int left, int top, int oldLeft, int oldTop, boolean userAction) {
        Intrinsics.checkNotNullParameter(scrollView, "scrollView");
        Callback2 callback2 = callback;
        if (callback2 != null) {
            TimelineScrollBinding currentBinding;
            {
                TimelineScrollBinding binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                currentBinding = binding;
            }
            ((Callback2) callback2).onScrollPosition((currentBinding.timeLineScroller).getCurrentTime(), userAction, scrollView.fling);
        }
    }


    /**
     * Forwards the start of a timeline scroll as onScrollStarted.
     */
    @Override
    public void onScrollStart(JDScrollerView scrollView) {
        Callback2 callback2 = callback;
        if (callback2 != null) {
            callback2.onScrollStarted();
        }
    }

    /**
     * True when the music view's selected state is set.
     */
    public final boolean isMusicSelected() {
        TimelineScrollBinding currentBinding;
        {
            TimelineScrollBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding = binding;
        }
        return currentBinding.compositeMusicView.isSelected();
    }


    /**
     * True when the item at index exists and either neighbour is a ClipFrameItem; a negative index
     * or a missing item gives false. For example, if item 2 exists and item 1 is a ClipFrameItem,
     * index 2 gives true whatever item 3 is.
     */
    public final boolean isNearTransition(int index) {
        TimelineScrollBinding binding;
        TimelineScrollBinding currentBinding;
        {
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding = binding;
        }
        JDOKFrameScroller redoStack = currentBinding.frameScroller;

        if (index >= 0 && redoStack.getItemAt(index) != null) {
            return (redoStack.getItemAt(index - 1) instanceof ClipFrameItem) || (redoStack.getItemAt(index + 1) instanceof ClipFrameItem);
        }
        return false;
    }

    /**
     * True when the frame scroller reports any selected position other than -1.
     */
    public final boolean hasSelection() {
        TimelineScrollBinding binding;
        TimelineScrollBinding currentBinding;
        {
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            currentBinding = binding;
        }

        return (currentBinding).frameScroller.getSelectedPosition() != -1;
    }

}
