/*
 * Implements a pull-down effect on a WebView: when the page is already at its top and the user
 * keeps dragging down, the whole view is shifted down and a header TextView is shown. Two paths
 * feed the same pull state: overScrollBy detects the first drag past the top through applyPull,
 * and onTouchEvent then drives the pull directly from finger movement while it lasts. On release,
 * an animator returns the view to zero and the push callback fires. The flags `released`,
 * `headVisible` and `skipNextOverScroll` are shared between these methods and are reset on every
 * ACTION_DOWN. Optional side-scroll support stops a scrolling parent from taking horizontal
 * gestures.
 */
package com.iqiyi.webview.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iqiyi.webview.webcore.SystemWebView;

import app.ui.widget.TaggedViewPager;

import fingerprint.core.FingerPrintUtils;

import webview.util.WebViewHelper;

/**
 * 支持下拉特效的WebView视图, 下拉时把视图向下平移并显示头视图。
 *
 */
public class ScrollWebView extends SystemWebView {
    /**
     * Sum of scroll deltas since the pull began; it is negative while pulling down, because upward
     * scrolling counts as positive.
     */
    public int pullOffset = 0;
    public int lastTouchY;
    /**
     * Cached header height, computed lazily by getHeadTextHeight; zero means it has not been
     * measured yet.
     */
    public int headTextHeight = 0;
    public ValueAnimator pullAnimator;
    public boolean scrollEnabled = true;
    public boolean headVisible = false;
    /**
     * Set on ACTION_UP or ACTION_CANCEL and cleared on ACTION_DOWN; while it is true, neither
     * touch moves nor over-scroll change the pull.
     */
    public boolean released = false;
    /**
     * One-shot flag: the next overScrollBy pins the scroll position to zero, so ending a pull does
     * not also scroll the page.
     */
    public boolean skipNextOverScroll = false;
    public TextView headView;
    public boolean translateHeadView = true;
    public boolean mayBeRedirect = false;
    public boolean fitSideScrollEnabled = false;
    /**
     * Called on release when a pull was in progress.
     */
    public interface PushCallback {
        void callback();
    }
    public PushCallback pushCallback;

    public boolean isMayBeRedirect() {
        return mayBeRedirect;
    }

    public void setMayBeRedirect(boolean mayBeRedirect) {
        this.mayBeRedirect = mayBeRedirect;
    }

    /**
     * True only when the vertical scroll position is exactly zero.
     */
    public boolean isScrollToTop() {
        return getScrollY() == 0;
    }

    public ScrollWebView(Context context) {
        super(context);
        // Every constructor turns over-scroll on, through the override below that logs rather than
        // throws.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    public ScrollWebView(Context context,
                         AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    /**
     * Font height is descent minus ascent, with ascent negative, plus the top padding counted
     * twice; for example, ascent -30, descent 8 and padding 6 give 50.
     */
    private int getHeadTextHeight() {
        if (headTextHeight <= 0) {
            Paint paint = new Paint();
            paint.setTextSize(headView.getTextSize());
            paint.setTypeface(headView.getTypeface());
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            headTextHeight = fontMetrics.descent - fontMetrics.ascent + headView.getPaddingTop() * 2;
        }

        return headTextHeight;
    }

    /**
     * Moving above the view's top starts or continues a pull; otherwise the pull ends only once
     * the accumulated offset has turned positive. A pulled distance is damped by 3.5: an offset of
     * -35 gives (int)(-9.5), which is -9, so the view shifts 9 px. The header moves only after the
     * shift exceeds its text height, and then by half the excess, so a height of 50 and a shift of
     * 70 move it 10 px.
     */
    public final void applyPull(int deltaY) {
        if (getScrollY() + deltaY < getTop()) {
            // Start pulling
            if (!headVisible) {
                if(headView != null){
                    headView.setVisibility(View.VISIBLE);
                }
                WebViewHelper.logError("ScrollWebView","show head view");
            }
            headVisible = true;
        } else {
            // A pull in progress is undone only after the finger has moved back past the starting
            // point, so small upward jitter keeps the header shown.
            if (pullOffset > 0) {
                if (headVisible) {
                    if(headView != null){
                        headView.setVisibility(View.GONE);
                    }
                    WebViewHelper.logError("ScrollWebView","hide head view");
                }
                headVisible = false;
            }
        }
        if (headVisible) {
            pullOffset += deltaY;
            if (pullOffset <= 0) {

                int translateY = Math.abs((int)(pullOffset / 3.5 + 0.5));
                setTranslationY(translateY);
                if (translateHeadView && headView != null) {
                    if (translateY >= getHeadTextHeight()) {
                        headView.setTranslationY((translateY - getHeadTextHeight())/2.0f);
                    }
                }
            }
        } else {
            setTranslationY(0);
            if (translateHeadView && headView != null) {
                headView.setTranslationY(0);
            }
        }
    }

    /**
     * The return value follows the Android convention: returning true consumes the event, so the
     * WebView itself does not scroll.
     */
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // Any touch clears the redirect hint.
        setMayBeRedirect(false);
        if (!scrollEnabled) {
            // If scroll disabled, do nothing
            return super.onTouchEvent(evt);
        }

        // A new gesture resets all pull state; a pull can only start later, when overScrollBy sees
        // a drag past the top.
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            // Pointer down
            headVisible = false;
            pullOffset = 0;
            released = false;
            lastTouchY = (int)evt.getY();
        }

        // While the header is shown, finger movement feeds applyPull directly. If the pull ends
        // during this move, the next over-scroll is suppressed so the page starts from the top.
        if (!released && evt.getAction() == MotionEvent.ACTION_MOVE) {
            // Pull scrolling
            if (headVisible) {
                // scroll up is positive
                int deltaY = lastTouchY - (int)evt.getY();
                lastTouchY = (int)evt.getY();
                applyPull(deltaY);
                // Still on pull, suppress the event and skip WebView's default behavior
                if (headVisible) {
                    return true;
                } else {
                    skipNextOverScroll = true;
                }
            } else if (fitSideScrollEnabled && pullOffset == 0){
                ViewParent parent = getScrollParent(this);
                if (parent != null){
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return super.onTouchEvent(evt);
            }
        }

        // Animates from the current damped shift back to 0 over 200 ms, and resets the header
        // shift at once.
        if (evt.getAction() == MotionEvent.ACTION_UP
                ||evt.getAction() == MotionEvent.ACTION_CANCEL) {
            // Pointer up, animate pull offset back
            if (headVisible) {
                int translateY = Math.abs((int)(pullOffset / 3.5 + 0.5));
                if (pullAnimator == null) {
                    pullAnimator = new ValueAnimator();
                }
                pullAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation){
                        int value = (int)animation.getAnimatedValue();
                        setTranslationY(value);
                    }
                });

                pullAnimator.setIntValues(translateY, 0);
                pullAnimator.setDuration(200);
                pullAnimator.setInterpolator(new DecelerateInterpolator());
                pullAnimator.start();

                if (translateHeadView && headView != null) {
                    headView.setTranslationY(0);
                }

                if (pushCallback != null) {
                    pushCallback.callback();
                }
            }
            released = true;
        }

        // Tracked on every event so that the first pull move measures from the latest position.
        lastTouchY = (int)evt.getY();

        return super.onTouchEvent(evt);
    }

    @Override
    public boolean overScrollBy(int deltaX,
                                   int deltaY,
                                   int scrollX,
                                   int scrollY,
                                   int scrollRangeX,
                                   int scrollRangeY,
                                   int maxOverScrollX,
                                   int maxOverScrollY,
                                   boolean isTouchEvent) {
        // Scrolling sideways with side-scroll support on bypasses the pull logic entirely.
        if (!scrollEnabled || (fitSideScrollEnabled && scrollX > 0)) {
            // Scroll disabled or scrolled sideways: default behavior
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY,
                    isTouchEvent);
        }

        // Feeds the WebView's own scroll delta into applyPull; setting deltaY to -scrollY makes
        // the resulting scroll position 0, so the page stays at the top instead of over-scrolling.
        if (!released) {
            applyPull(deltaY);
            if (headVisible) {
                // Block WebView's default overscroll behavior
                deltaY = -scrollY;
            }
        }
        if (skipNextOverScroll) {
            skipNextOverScroll = false;
            deltaY = -scrollY;
        }

        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY,
                isTouchEvent);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // A horizontal clamp means the page cannot scroll further sideways, so the parent may
        // intercept again, for example to switch pages.
        if(clampedX) {
            ViewParent parent = getScrollParent(this);
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * 获取WebView的滚动父容器
     */
    public final ViewParent getScrollParent(View view) {
        // Returns null when the view has no parent, as with a detached view.
        ViewParent parent = view.getParent();
        if (parent == null) {
            return null;
        }

        if (!(parent instanceof TaggedViewPager) && !(parent instanceof AbsListView) && !(parent instanceof ScrollView) && !(parent instanceof HorizontalScrollView) && (parent instanceof View)) {
            getScrollParent((View) parent);
        }
        return parent;
    }

    @Override
    public void setOverScrollMode(int mode) {
        // Any throwable from the platform call is logged, so the constructors that call this
        // complete anyway.
        try {
            super.setOverScrollMode(mode);
        } catch (Throwable t) {
            FingerPrintUtils.logThrowable(t);
        }
    }

    public void setScrollEnable(boolean enbled) {
        scrollEnabled = enbled;
    }

    public void setHeadView(TextView headView) {
        this.headView = headView;
    }

    public void setPushCallback(PushCallback pushCallback) {
        this.pushCallback = pushCallback;
    }

    public void setFitSideScrollEnable(boolean fitSideScrollEnabled) {this.fitSideScrollEnabled = fitSideScrollEnabled; }
}
