/*
 * Draws a vertical and a horizontal scrollbar over a RecyclerView and turns thumb drags into
 * scrollBy calls. The constructor registers the instance as item decoration, item touch listener
 * and scroll listener. onScrolled works out which axes can scroll and where each thumb sits,
 * onDrawOver paints tracks and thumbs from those fields, and the touch callbacks convert pointer
 * movement with computeScrollDelta. setState moves scrollState between hidden, visible and
 * dragging; it fades in through show() and posts hideRunnable to fade out after a delay. The view
 * size is cached only in onDrawOver, so thumb geometry is meaningful only after a draw.
 */
package app.clip.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import app.android.ActivityUtilsKt;

public class FastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

  public RecyclerView recyclerView;

  public final StateListDrawable verticalThumb;

  public final Drawable verticalTrack;

  public final StateListDrawable horizontalThumb;

  public final Drawable horizontalTrack;

  public final int verticalThumbWidth;

  public final int verticalTrackWidth;

  public final int horizontalThumbHeight;

  public final int horizontalTrackHeight;

  /**
   * Centre of the vertical thumb in pixels along the view height, set in onScrolled; onDrawOver
   * subtracts half the length to get the top edge.
   */
  public int verticalThumbOffset;

  /**
   * Vertical thumb length in pixels, at least verticalMinThumbSize and otherwise at most the view
   * height.
   */
  public int verticalThumbLength;

  /**
   * Centre of the horizontal thumb along the view width, computed the same way as
   * verticalThumbOffset.
   */
  public int horizontalThumbOffset;

  public int horizontalThumbLength;

  /**
   * Floor for verticalThumbLength, so a very long list still gets a thumb of usable size.
   */
  public int verticalMinThumbSize = ActivityUtilsKt.dipToPx(22);

  public int horizontalMinThumbSize = ActivityUtilsKt.dipToPx(44);

  /**
   * View size cached by onDrawOver. While both are 0, a positive minScrollRange keeps both axes
   * marked as not scrollable.
   */
  public int viewWidth = 0;

  public int viewHeight = 0;

  /**
   * Set in onScrolled when the content exceeds the view on that axis and the view is at least
   * minScrollRange long; these flags gate both drawing and thumb geometry updates.
   */
  public boolean verticalScrollable = false;

  public boolean horizontalScrollable = false;

  /**
   * One of the SCROLLBAR_STATE_* values; only setState writes it.
   */
  public int scrollState = 0;

  public final int minScrollRange;

  /**
   * Inset at each end of the drag range in onTouchEvent; the pointer is clamped into it before a
   * scroll delta is computed.
   */
  public final int edgeMargin;

  public final static int[] PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};

  public final static int[] EMPTY_STATE_SET = new int[]{};

  public final static int SCROLLBAR_STATE_HIDDEN = 0;

  public final static int SCROLLBAR_STATE_VISIBLE = 1;

  public final static int SCROLLBAR_STATE_DRAGGING = 2;

  public final static int DRAG_X = 1;

  public final static int DRAG_Y = 2;

  public final static int FADE_STATE_HIDDEN = 0;

  public final static int FADE_STATE_SHOWING = 1;

  public final static int FADE_STATE_VISIBLE = 2;

  public final static int FADE_STATE_OUT = 3;

  public final static int SHOW_DURATION = 500;

  public final static int HIDE_DELAY_AFTER_VISIBLE_MS = 1500;

  public final static int HIDE_DELAY_AFTER_DRAGGING_MS = 1200;

  public final static int HIDE_DURATION_MS = 500;

  /**
   * One of DRAG_NONE, DRAG_X or DRAG_Y, chosen on ACTION_DOWN and read on each ACTION_MOVE.
   */
  public int dragMode = 0;

  /**
   * Reused [start, end] pixel ranges passed to computeScrollDelta, rewritten on every move so that
   * a changed view size is picked up.
   */
  public final int[] verticalRange = new int[2];

  public final int[] horizontalRange = new int[2];

  /**
   * Pointer coordinate of the previous drag event; each move scrolls by the distance from here to
   * the new clamped position.
   */
  public float lastTouchX;

  public float lastTouchY;

  /**
   * Animates a 0 to 1 fraction that FadeUpdateListener maps to drawable alpha. show and
   * hideRunnable retarget it from its current value, so reversing a fade does not jump.
   */
  public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0, 1);

  public int fadeState = 0;

  public final Runnable hideRunnable = new HideRunnable();

  public final RecyclerView.OnScrollListener scrollListener = new ScrollListener();

  public class FadeListener extends AnimatorListenerAdapter {

    public boolean canceled = false;

    @Override
    public void onAnimationCancel(Animator animation) {
      // ValueAnimator.cancel() is followed by onAnimationEnd. This flag makes that end call be
      // skipped, because show and hideRunnable cancel only to restart the animator toward the
      // other end.
      canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      if (canceled) {
        canceled = false;
        return;
      }
      // A final value of 0 means a fade-out finished, so the bar is hidden; any other value means
      // the fade-in reached full opacity.
      if (((Float) fadeAnimator.getAnimatedValue()).floatValue() == 0f) {
        fadeState = FADE_STATE_HIDDEN;
        setState(SCROLLBAR_STATE_HIDDEN);
      } else {
        fadeState = FADE_STATE_VISIBLE;
        recyclerView.invalidate();
      }
    }
  }

  public class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
      // Maps the fraction to alpha 0 to 255; for example, 0.5 gives 127.
      int alpha = (int) ((float) valueAnimator.getAnimatedValue() * 255f);
      verticalThumb.setAlpha(alpha);
      verticalTrack.setAlpha(alpha);
      recyclerView.invalidate();
    }
  }

  /**
   * Posted on the RecyclerView by setState; starts the fade-out.
   */
  private class HideRunnable implements Runnable {

    @Override
    public void run() {
      int state = fadeState;
      // A fade-in in progress is cancelled and reversed from its current alpha. A bar that is
      // already hidden or fading out is left alone.
      if (state == FADE_STATE_SHOWING) {
        fadeAnimator.cancel();
      } else if (state != FADE_STATE_VISIBLE) {
        return;
      }
      fadeState = FADE_STATE_OUT;
      fadeAnimator.setFloatValues((float) fadeAnimator.getAnimatedValue(), 0);
      fadeAnimator.setDuration(HIDE_DURATION_MS);
      fadeAnimator.start();
    }
  }

  private class ScrollListener extends RecyclerView.OnScrollListener {

    public ScrollListener() {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      int offsetX = recyclerView.computeHorizontalScrollOffset();
      int offsetY = recyclerView.computeVerticalScrollOffset();
      int rangeX = FastScroller.this.recyclerView.computeHorizontalScrollRange();
      int rangeY = FastScroller.this.recyclerView.computeVerticalScrollRange();
      int height = FastScroller.this.viewHeight;
      FastScroller.this.verticalScrollable = rangeY - height > 0
              && FastScroller.this.viewHeight >= FastScroller.this.minScrollRange;

      FastScroller scroller = FastScroller.this;
      int viewWidth = scroller.viewWidth;
      scroller.horizontalScrollable = rangeX - viewWidth > 0 &&
              viewWidth >= scroller.minScrollRange;

      // With nothing to scroll, the bar is hidden and the stored thumb geometry is left unchanged.
      if (!FastScroller.this.verticalScrollable && !FastScroller.this.horizontalScrollable) {
        if (FastScroller.this.scrollState != FastScroller.SCROLLBAR_STATE_HIDDEN) {
          FastScroller.this.setState(FastScroller.SCROLLBAR_STATE_HIDDEN);
        }
        return;
      }
      if (FastScroller.this.verticalScrollable) {
        // The thumb centre is the content position at the view's middle, scaled to the view
        // height. Example: height 1000, range 4000 and offset 1000 give (1000 + 500) * 1000 / 4000
        // = 375. The length is max(min(1000, 250), verticalMinThumbSize), which is 250 when the
        // minimum is smaller, so onDrawOver puts the top at 250.
        FastScroller.this.verticalThumbOffset =
                (int) (height * (offsetY + height / 2f) / rangeY);
        FastScroller.this.verticalThumbLength =
                Math.max(Math.min(height, height * height / rangeY),
                        FastScroller.this.verticalMinThumbSize);
      }
      if (FastScroller.this.horizontalScrollable) {
        FastScroller.this.horizontalThumbOffset =
                (int) (viewWidth * (offsetX + viewWidth / 2f) / rangeX);
        FastScroller.this.horizontalThumbLength =
                Math.min(viewWidth, viewWidth * viewWidth / rangeX);
      }

      // During a drag the state stays DRAGGING. Otherwise, re-entering VISIBLE reposts the hide
      // timer, so continuous scrolling keeps the bar shown.
      if (FastScroller.this.scrollState == FastScroller.SCROLLBAR_STATE_HIDDEN ||
              FastScroller.this.scrollState == FastScroller.SCROLLBAR_STATE_VISIBLE) {
        FastScroller.this.setState(FastScroller.SCROLLBAR_STATE_VISIBLE);
      }
    }
  }

  public FastScroller(
          RecyclerView recyclerView,
          StateListDrawable verticalThumbDrawable,
          Drawable verticalTrackDrawable,
          StateListDrawable horizontalThumbDrawable,
          Drawable horizontalTrackDrawable,
          int defaultWidth,
          int scrollbarMinimumRange,
          int margin) {
    verticalThumb = verticalThumbDrawable;
    verticalTrack = verticalTrackDrawable;
    horizontalThumb = horizontalThumbDrawable;
    horizontalTrack = horizontalTrackDrawable;
    // Vertical thumb and track widths are at least defaultWidth, or the drawable's intrinsic width
    // if that is larger.
    verticalThumbWidth = Math.max(defaultWidth, verticalThumbDrawable.getIntrinsicWidth());
    verticalTrackWidth = Math.max(defaultWidth, verticalTrackDrawable.getIntrinsicWidth());
    horizontalThumbHeight = Math.max(defaultWidth, horizontalThumbDrawable.getIntrinsicWidth());
    horizontalTrackHeight = Math.max(defaultWidth, horizontalTrackDrawable.getIntrinsicWidth());
    minScrollRange = scrollbarMinimumRange;
    edgeMargin = margin;

    // Starts fully opaque; the fade animator drives these alphas from here on.
    verticalThumb.setAlpha(255);
    verticalTrack.setAlpha(255);

    fadeAnimator.addListener(new FadeListener());
    fadeAnimator.addUpdateListener(new FadeUpdateListener());
    // Runs last, so the animator listeners exist before any scroll or draw callback can reach
    // setState.
    attachToRecyclerView(recyclerView);
  }

  private void attachToRecyclerView(RecyclerView recyclerView) {
    // Re-attaching the same view does nothing, so hooks are never registered twice.
    if (this.recyclerView == recyclerView) {
      return;
    }

    // Hooks on a previously attached view are removed before switching.
    if (this.recyclerView != null) {
      detachFromRecyclerView();
    }

    this.recyclerView = recyclerView;
    if (recyclerView != null) {
      setupRecyclerView();
    }
  }

  private void detachFromRecyclerView() {
    RecyclerView recyclerView= this.recyclerView;
    // Unregisters all three hooks and any pending hide, so the old view keeps no callbacks into
    // this object.
    recyclerView.removeItemDecoration(this);
    recyclerView.removeOnItemTouchListener(this);
    this.recyclerView.removeOnScrollListener(scrollListener);
    cancelHide();
  }

  private void setupRecyclerView() {
    recyclerView.addItemDecoration(this);
    recyclerView.addOnItemTouchListener(this);
    recyclerView.addOnScrollListener(scrollListener);
  }

  /**
   * Entering DRAGGING shows the pressed thumb and stops the hide timer. Any state other than
   * HIDDEN fades in. Leaving DRAGGING posts the hide after HIDE_DELAY_AFTER_DRAGGING_MS, and
   * entering VISIBLE posts it after HIDE_DELAY_AFTER_VISIBLE_MS. HIDDEN only redraws and leaves
   * the fade alone. The checks read the previous scrollState, which is why the new state is
   * assigned last.
   */
  public void setState(int state) {
    if (state == SCROLLBAR_STATE_DRAGGING && scrollState != SCROLLBAR_STATE_DRAGGING) {
      verticalThumb.setState(PRESSED_STATE_SET);
      cancelHide();
    }

    if (state == SCROLLBAR_STATE_HIDDEN) {
      recyclerView.invalidate();
    } else {
      show();
    }

    // Checked before the VISIBLE branch, so releasing a drag into VISIBLE uses the shorter
    // post-drag delay.
    if (scrollState == SCROLLBAR_STATE_DRAGGING && state != SCROLLBAR_STATE_DRAGGING) {
      verticalThumb.setState(EMPTY_STATE_SET);
      cancelHide();
      recyclerView.postDelayed(hideRunnable, HIDE_DELAY_AFTER_DRAGGING_MS);
    } else if (state == SCROLLBAR_STATE_VISIBLE) {
      cancelHide();
      recyclerView.postDelayed(hideRunnable, HIDE_DELAY_AFTER_VISIBLE_MS);
    }

    scrollState = state;
  }

  /**
   * Hit-test for the vertical thumb: x is within the bar strip, on the left edge in RTL or the
   * right edge otherwise, and y is near verticalThumbOffset.
   */
  public boolean isPointInVerticalThumb(float x, float y) {
    boolean inThumb;
    if (ViewCompat.getLayoutDirection(recyclerView) == View.LAYOUT_DIRECTION_RTL) { // RTL layout
      inThumb = x <= verticalThumbWidth;
    } else {
      inThumb = x >= viewWidth - verticalThumbWidth;
    }
    return inThumb &&
            y >= verticalThumbOffset - Math.max(horizontalMinThumbSize, verticalThumbLength) / 2 &&
            y <= verticalThumbOffset + Math.max(horizontalMinThumbSize, verticalThumbLength) / 2;
  }

  /**
   * Starts a fade-in unless one is running or the bar is already fully visible. FADE_STATE_OUT
   * falls through into FADE_STATE_HIDDEN: the fade-out is cancelled, and the animator restarts
   * from its current fraction toward 1.
   */
  public void show() {
    switch (fadeState) {
      case FADE_STATE_OUT:
        fadeAnimator.cancel();

      case FADE_STATE_HIDDEN:
        fadeState = FADE_STATE_SHOWING;
        fadeAnimator.setFloatValues((float) fadeAnimator.getAnimatedValue(), 1);
        fadeAnimator.setDuration(SHOW_DURATION);
        fadeAnimator.setStartDelay(0);
        fadeAnimator.start();
        break;
    }
  }

  /**
   * Claims a gesture only when a down lands on a visible thumb, and claims every event while
   * dragging, so the list does not scroll itself under the finger. If both thumbs are hit, the
   * horizontal one wins.
   */
  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent ev) {
    if (scrollState == SCROLLBAR_STATE_VISIBLE) {
      boolean insideVerticalThumb = isPointInVerticalThumb(ev.getX(), ev.getY());
      boolean insideHorizontalThumb = isPointInHorizontalThumb(ev.getX(), ev.getY());
      if (ev.getAction() == MotionEvent.ACTION_DOWN
              && (insideVerticalThumb || insideHorizontalThumb)) {
        if (insideHorizontalThumb) {
          dragMode = DRAG_X;
          lastTouchX = (int) ev.getX();
        } else if (insideVerticalThumb) {
          dragMode = DRAG_Y;
          lastTouchY = (int) ev.getY();
        }
        setState(SCROLLBAR_STATE_DRAGGING);
        return true;
      }
    } else if (scrollState == SCROLLBAR_STATE_DRAGGING) {
      return true;
    }
    return false;
  }

  /**
   * Requires an attached recyclerView, since pending hides are posted on it.
   */
  public final void cancelHide() {
    recyclerView.removeCallbacks(hideRunnable);
  }

  @Override
  public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    // After a size change, the cache is refreshed, the bar is hidden and this frame draws nothing;
    // thumb geometry is recomputed on the next scroll.
    if (viewWidth != recyclerView.getWidth() ||
            viewHeight != recyclerView.getHeight()) {
      viewWidth = recyclerView.getWidth();
      viewHeight = recyclerView.getHeight();
      setState(SCROLLBAR_STATE_HIDDEN);
      return;
    }

    // Nothing is drawn until a fade-in has started.
    if (fadeState == FADE_STATE_HIDDEN) {
      return;
    }

    if (verticalScrollable) {
      // In LTR the bar sits at the right edge. offsetY is the thumb top, clamped to [0, viewHeight
      // - length] so the thumb stays inside the view.
      int offsetX = viewWidth - verticalThumbWidth;
      int offsetY = verticalThumbOffset - verticalThumbLength / 2;
      offsetY = Math.max(0, Math.min(offsetY, viewHeight - verticalThumbLength));
      verticalThumb.setBounds(0, 0, verticalThumbWidth, verticalThumbLength);
      verticalTrack.setBounds(0, 0, verticalTrackWidth, viewHeight);
      boolean isRTL = ViewCompat.getLayoutDirection(recyclerView) == View.LAYOUT_DIRECTION_RTL;
      // In RTL the track is drawn at x 0 and the thumb is mirrored: translating by its width and
      // then scaling x by -1 draws it flipped into [0, width]. Each branch undoes its transforms,
      // so the horizontal bar starts from an untransformed canvas.
      if (isRTL) {
        verticalTrack.draw(canvas);
        canvas.translate(verticalThumbWidth, offsetY);
        canvas.scale(-1, 1);
        verticalThumb.draw(canvas);
        canvas.scale(-1, 1);
        canvas.translate(-verticalThumbWidth, -offsetY);
      } else {
        canvas.translate(offsetX, 0);
        verticalTrack.draw(canvas);
        canvas.translate(0, offsetY);
        verticalThumb.draw(canvas);
        canvas.translate(-offsetX, -offsetY);
      }
    }

    if (horizontalScrollable) {
      // Here offsetX holds the vertical distance to the bottom strip and offsetY holds the thumb's
      // left edge. The canvas moves down, then right, then back by both.
      int offsetX = viewHeight - horizontalThumbHeight;
      int offsetY = horizontalThumbOffset - horizontalThumbLength / 2;
      horizontalThumb.setBounds(0, 0, horizontalThumbLength, horizontalThumbHeight);
      horizontalTrack.setBounds(0, 0, viewWidth, horizontalTrackHeight);
      canvas.translate(0, offsetX);
      horizontalTrack.draw(canvas);
      canvas.translate(offsetY, 0);
      horizontalThumb.draw(canvas);
      canvas.translate(-offsetY, -offsetX);
    }
  }

  /**
   * Hit-test for the horizontal thumb: y is in the bottom strip and x is within half a length of
   * the thumb centre.
   */
  public boolean isPointInHorizontalThumb(float x, float y) {
    return y >= viewHeight - horizontalThumbHeight
            && x >= horizontalThumbOffset - horizontalThumbLength / 2
            && x <= horizontalThumbOffset + horizontalThumbLength / 2;
  }

  @Override
  public void onTouchEvent(RecyclerView rv, MotionEvent ev) {
    // Touches are ignored while the bar is hidden.
    if (scrollState == SCROLLBAR_STATE_HIDDEN) {
      return;
    }
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      boolean insideVerticalThumb = isPointInVerticalThumb(ev.getX(), ev.getY());
      boolean insideHorizontalThumb = isPointInHorizontalThumb(ev.getX(), ev.getY());
      if (insideVerticalThumb || insideHorizontalThumb) {
        if (insideHorizontalThumb) {
          dragMode = DRAG_X;
          lastTouchX = (int) ev.getX();
        } else if (insideVerticalThumb) {
          dragMode = DRAG_Y;
          lastTouchY = (int) ev.getY();
        }
        setState(SCROLLBAR_STATE_DRAGGING);
      }
    } else if (ev.getAction() == MotionEvent.ACTION_UP
            && scrollState == SCROLLBAR_STATE_DRAGGING) {
      // Releasing a drag clears the pointer history; setState(VISIBLE) here also posts the
      // post-drag hide.
      lastTouchY = 0;
      lastTouchX = 0;
      setState(SCROLLBAR_STATE_VISIBLE);
      dragMode = DRAG_NONE;
    } else if (ev.getAction() == MotionEvent.ACTION_MOVE
            && scrollState == SCROLLBAR_STATE_DRAGGING) {
      // Each move calls show(), which keeps the bar faded in for the whole drag.
      show();
      if (dragMode == DRAG_X) {
        float x = ev.getX();

        horizontalRange[0] = edgeMargin;
        horizontalRange[1] = viewWidth - edgeMargin;
        // The pointer is clamped into [edgeMargin, viewWidth - edgeMargin] so it stays on the
        // track that computeScrollDelta maps.
        x = Math.max(horizontalRange[0], Math.min(horizontalRange[1], x));
        // A move that ends within 2 px of the thumb centre returns without scrolling and without
        // updating lastTouchX.
        if (Math.abs(horizontalThumbOffset - x) < 2) {
          return;
        }
        int scrollDistance = computeScrollDelta(lastTouchX, x, horizontalRange,
                recyclerView.computeHorizontalScrollRange(),
                recyclerView.computeHorizontalScrollOffset(), viewWidth);
        if (scrollDistance != 0) {
          // scrollBy triggers onScrolled, which moves the thumb to match.
          recyclerView.scrollBy(scrollDistance, 0);
        }
        // Updated even when no scroll was applied, so the next delta is measured from this point.
        lastTouchX = x;
      }
      if (dragMode == DRAG_Y) {
        float y = ev.getY();

        verticalRange[0] = edgeMargin;
        verticalRange[1] = viewHeight - edgeMargin;
        y = Math.max(verticalRange[0], Math.min(verticalRange[1], y));
        if (Math.abs(verticalThumbOffset - y) < 2) {
          return;
        }
        int scrollDistance = computeScrollDelta(lastTouchY, y, verticalRange,
                recyclerView.computeVerticalScrollRange(),
                recyclerView.computeVerticalScrollOffset(), viewHeight);
        if (scrollDistance != 0) {
          recyclerView.scrollBy(0, scrollDistance);
        }
        lastTouchY = y;
      }
    }
  }

  /**
   * Converts pointer movement along the track into a scroll of the same fraction of the scrollable
   * length. Example: range [20, 980] is 960 px, with content 4000 and view 1000, so scrollLength
   * is 3000. A 96 px drag is 0.1, which gives 300. An empty track returns 0, and so does a target
   * offset below 0 or at or past scrollLength.
   */
  public final int computeScrollDelta(
          float originalCoord,
          float newCoord,
          int[] representableTrackRange,
          int scrollRange,
          int scrollOffset,
          int viewLength) {
    int trackRange = representableTrackRange[1] - representableTrackRange[0];
    if (trackRange == 0) {
      return 0;
    }

    int scrollLength = (scrollRange - viewLength);
    float dragDistance = newCoord - originalCoord;
    float percentage = dragDistance / trackRange;
    int delta = (int) (percentage * scrollLength);
    int targetScrollOffset = scrollOffset + delta;
    if (targetScrollOffset >= scrollLength || targetScrollOffset < 0) {
      return 0;
    }
    return delta;
  }

  /**
   * Requests are ignored; only onInterceptTouchEvent decides interception.
   */
  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
  }

  /**
   * No axis is being dragged; set after a drag is released.
   */
  public final static int DRAG_NONE = 0;

}
