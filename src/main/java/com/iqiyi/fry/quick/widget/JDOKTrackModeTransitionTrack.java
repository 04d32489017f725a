/*
 * Lays out transition markers along a clip timeline: one JDOKTrackModeTransitionView per boundary
 * between consecutive clips on track 0 of museEditor, each centred on the point where the earlier
 * clip ends. The track's width comes from timeLineDuration and scaleFactor through WaveScale, and
 * changing either requests a new layout. rebuildTransitionViews needs museEditor set, and
 * oneClickInfo for transition data. It reuses or recreates the markers, then reapplies the active
 * mode, which sets the background and decides which markers are visible.
 */
package com.iqiyi.fry.quick.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.iqiyi.fry.edit.draft.EditTransitionVO;
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.muses.model.EffectVideoClip;

import ui.slider.WaveScale;
import ui.slider.WaveController;
import app.editor.bridge.BaseMuseEditor;

import app.android.ActivityUtilsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * 快速成片的镜头间过渡层
 */
public final class JDOKTrackModeTransitionTrack extends FrameLayout implements WaveController {
  /**
   * Width and height of each marker built by rebuildTransitionViews: 17dp converted to pixels.
   */
  public static final int transitionSize = ActivityUtilsKt.dipToPx(17);
  public BaseMuseEditor museEditor;
  public OneClickVO oneClickInfo;

  /**
   * Background color while active; inactive uses 0, which is fully transparent.
   */
  public int activeColor = Color.parseColor("#3E2921");
  public boolean active;

  /**
   * Timeline length that onMeasure converts with scaleFactor into the track's pixel width.
   */
  public int timeLineDuration;
  public float scaleFactor = 1f;

  public JDOKTrackModeTransitionView.TransitionClickListener transitionClickListener;

  public JDOKTrackModeTransitionTrack(Context context) {
    this(context, null);
  }

  public JDOKTrackModeTransitionTrack(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public JDOKTrackModeTransitionTrack(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  public JDOKTrackModeTransitionTrack(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    Intrinsics.checkNotNullParameter(context, "context");
  }

  /**
   * The WaveController callbacks reset, refresh and setRange do nothing here.
   */
  @Override
  public void reset() {}

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Children are placed by their timeline position instead of by FrameLayout's usual rules.
    layoutChildren();
  }

  @Override // android.view.View
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Width is the whole timeline in pixels at the current scale; height follows the measure spec
    // as usual.
    setMeasuredDimension(
        WaveScale.INSTANCE.toPixel(this.timeLineDuration, scaleFactor),
        FrameLayout.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
  }

  @Override
  public void refresh() {}

  @Override
  public void setRange(int start, int end) {}

  @Override
  public void setScale(float scale) {
    setMScaleFactor(scale);
  }

  public final void setOnTransitionClickListener(
      JDOKTrackModeTransitionView.TransitionClickListener listener) {
    this.transitionClickListener = listener;

    // The listener is pushed to the markers that already exist; markers built later by
    // rebuildTransitionViews receive it as they are created.
    int childCount = getChildCount();
    for (int i2 = 0; i2 < childCount; i2++) {
      View childAt = getChildAt(i2);
      Intrinsics.areEqual(childAt, "getChildAt(index)");
      if (childAt instanceof JDOKTrackModeTransitionView) {
        ((JDOKTrackModeTransitionView) childAt).setOnTransitionClickListener(transitionClickListener);
      }
    }
  }

  private final void setMTimeLineDuration(int timeLineDuration) {
    this.timeLineDuration = timeLineDuration;
    requestLayout();
  }

  private final void setMScaleFactor(float scaleFactor) {
    this.scaleFactor = scaleFactor;
    requestLayout();
  }

  private final void setActive(boolean active) {
    this.active = active;

    if (active) {
      setBackgroundColor(activeColor);
    } else {
      setBackgroundColor(0);
    }

    // Active shows every marker. Inactive keeps only markers whose selected flag is set and makes
    // the rest GONE, which layoutChildren then skips.
    int childCount = getChildCount();
    for (int i2 = 0; i2 < childCount; i2++) {
      final View childAt = getChildAt(i2);
      Intrinsics.areEqual(childAt, "getChildAt(index)");
      if (childAt instanceof JDOKTrackModeTransitionView) {
        if (active) {
          childAt.setVisibility(0);
        } else {
          childAt.setVisibility(
              ((JDOKTrackModeTransitionView) childAt).selected ? 0 : 8);
        }
      }
    }
  }

  public final void setTimeLineDuration(int timeLineDuration) {
    setMTimeLineDuration(timeLineDuration);
  }

  public final void rebuildTransitionViews() {
    BaseMuseEditor phi = museEditor;
    if (phi == null) {
      return;
    }

    // Only track 0 is read. n clips have n-1 boundaries, so 4 clips give markers 0 to 2 at the end
    // times of clips 0, 1 and 2.
    int clipCount = phi.getClipCount(0);

    // If the count already matches, the existing markers are updated in place; this branch changes
    // nothing, and skips layoutChildren, when oneClickInfo is null.
    if (getChildCount() == clipCount - 1) {
      // Child count already matches the clips: only refresh the existing transition views.
      BaseMuseEditor murmurs2 = museEditor;
      if (murmurs2 != null) {
        OneClickVO oneClickVO = oneClickInfo;
        if (oneClickVO != null) {
          int childCount = murmurs2.getClipCount(0) - 1;
          for (int i2 = 0; i2 < childCount; i2++) {
            EffectVideoClip clip = phi.getClip(0, i2);

            JDOKTrackModeTransitionView childView = null;
            final View childAt = getChildAt(i2);
            if (childAt instanceof JDOKTrackModeTransitionView) {
              childView = (JDOKTrackModeTransitionView) childAt;
            }
            if (childView != null) {
              // A marker sits at the end time of clip i, the boundary with clip i+1.
              int timelineLength = clip.originalVideoClip.timelineEnd;
              childView.timeLineStart = timelineLength;
              childView.position = i2;

              // Transition data is read from oneClickInfo's video list at the same index as the
              // clip.
              EditTransitionVO name = oneClickVO.getVideos().get(i2).transition;
              childView.setTransition(name);
            }
          }
          layoutChildren();
        }
      }
    } else {
      // Otherwise all children are dropped and rebuilt; a track with 0 or 1 clips gets no markers.
      removeAllViews();

      for (int i2 = 0; i2 < clipCount - 1; i2++) {
        EffectVideoClip clip = phi.getClip(0, i2);

        int clipDuration = clip.originalVideoClip.timelineEnd;

        JDOKTrackModeTransitionView childView = new JDOKTrackModeTransitionView(getContext());
        childView.timeLineStart = clipDuration;
        childView.position = i2;

        childView.setOnTransitionClickListener(transitionClickListener);

        OneClickVO oneClickVO2 = oneClickInfo;
        if (oneClickVO2 != null) {
          EditTransitionVO name = oneClickVO2.getVideos().get(i2).transition;
          childView.setTransition(name);
        }

        addView(
            childView,
            new LayoutParams(transitionSize, transitionSize));
      }
    }

    // After logging, setActive reapplies the current mode, so new or reused markers get the
    // visibility and background it requires.
    Log.i("JDOKTrackModeTransitionTrack", Intrinsics.stringPlus("layoutTransitionView: ", clipCount));

    // 设置visibility
    setActive(active);
  }

  public final void layoutChildren() {
    int childCount = getChildCount();
    if (childCount > 0) {
      int index = 0;
      do {
        int nextIndex = index + 1;
        final View childAt = getChildAt(index);
        if (childAt.getVisibility() != 8) {
          int highSizeMax = getMeasuredHeight();
          int height = childAt.getMeasuredHeight();

          // Vertical centring: a 30px marker in a 50px track gets top 10 and bottom 40.
          int top = (highSizeMax -  height) / 2;
          int bottom = top + height;

          WaveScale scale = WaveScale.INSTANCE;
          int timeLineStart = scale.toPixel(((JDOKTrackModeTransitionView) childAt).getTimeLineStart(), scaleFactor);

          // Horizontal centring on the timeline pixel: if timeLineStart maps to 300px and the
          // marker is 40px wide, it spans 280 to 320.
          int centerMod = timeLineStart - ((JDOKTrackModeTransitionView) childAt).getMeasuredWidth() / 2;

          childAt.layout(centerMod, top, ((JDOKTrackModeTransitionView) childAt).getMeasuredWidth() + centerMod, bottom);
        }
        index = nextIndex;
      } while (index < childCount);
    }
  }

  // In edit mode all transition views are shown; otherwise only the selected ones stay visible.
  public final void setTransitionEditMode(boolean active) {
    // Returns early when the mode is unchanged, so visibility is not reapplied;
    // rebuildTransitionViews calls setActive directly for that.
    if (active == this.active) return;

    setActive(active);
  }
}
