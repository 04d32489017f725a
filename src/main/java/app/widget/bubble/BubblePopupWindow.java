/*
 * Shows a bubble popup beside an anchor view and animates it in and out. The static show() checks
 * the anchor and builds the content once through createContentView. It measures, sets the arrow
 * orientation, lets adjustLayout change margins and measures again. It then computes window
 * coordinates from the anchor, gravity, offsets and arrowMargin, shows the content invisible,
 * starts the scale-up and schedules an auto-dismiss. dismiss() runs the hide animation instead,
 * and its listener later calls dismissSafely to close the window; the dismissing flag and the
 * shared AnimatorSet link these steps.
 */
package app.widget.bubble;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import org.velreren.basecore.widget.bubble.BubbleLinearLayout;

import fingerprint.core.FingerPrintUtils;

public class BubblePopupWindow extends PopupWindow {
    public Context context;
    public int offsetX;
    public int offsetY;
    public BubbleLinearLayout bubbleLayout;
    /**
     * Set when a hide animation starts and cleared at the end of show(), so calling dismiss()
     * again during a hide does nothing.
     */
    public boolean dismissing;
    public AnimatorSet animator;
    /**
     * Once true, show() keeps the existing content view and does not call createContentView again.
     */
    public boolean contentReady = false;
    public int gravity;
    public boolean autoDismiss = true;
    /**
     * Time in milliseconds after show() before dismissRunnable starts the hide.
     */
    public long autoDismissDelay = 5000;
    public int arrowMargin;

    public DisplayMetrics displayMetrics = new DisplayMetrics();

    public BubblePopupWindow(Context context) {
        super(context);
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;

        // 3 dp rounded to pixels, the gap between the anchor and the bubble; at density 2.75,
        // (int)(8.25 + 0.5) gives 8.
        arrowMargin = (int) (3 * density + 0.5f);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(false);
        setOutsideTouchable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(0));
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display size is read once here and used by measureContent as the upper bound.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }

    // Subclasses provide the layout adjustment.
    public void adjustLayout() {
        throw null;
    }

    // Arrow orientation codes passed to BubbleLinearLayout.
    public int computeArrowOrientation() {
        switch (gravity) {
            case Gravity.LEFT:
            case Gravity.START:
                return 2;
            case Gravity.TOP:
                return 3;
            case Gravity.RIGHT:
            case Gravity.END:
                return 1;
            case Gravity.BOTTOM:
                return 0;
        }
        // Any other gravity falls back to the same code as TOP.
        return 3;
    }

    @Override
    public void dismiss() {
        // Nothing happens when the popup is not showing or a hide is already running. Otherwise
        // the hide animation replaces the immediate close, the pending auto-dismiss is removed,
        // and both offsets are reset to zero.
        if (!isShowing()) {
            return;
        }

        if (!dismissing) {
            animateTransition(false, gravity);
            getContentView().removeCallbacks(dismissRunnable);

            offsetX = 0;
            offsetY = 0;
        }
    }

    public int getContentHeight() {
        return getContentView().getMeasuredHeight();
    }

    public int getContentWidth() {
        return getContentView().getMeasuredWidth();
    }

    /**
     * Uses AT_MOST specs with the display width and height, so wrap-content content is capped at
     * the screen size. A measuring error is logged rather than thrown, and the earlier measured
     * sizes stay in place.
     */
    public final void measureContent() {
        int w = View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.AT_MOST);
        int h = View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.AT_MOST);
        View contentView = getContentView();
        if (contentView != null) {
            try {
                contentView.measure(w, h);
            } catch (Exception e) {
                FingerPrintUtils.logException(e);
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // An invalid anchor is ignored without error, and window errors from PopupWindow are
        // logged.
        if (!isAnchorValid(parent)) return;
        try {
            super.showAtLocation(parent, gravity, x, y);
        } catch (Exception e) {
            FingerPrintUtils.logException(e);
        }
    }


    /**
     * The anchor qualifies only when it is attached and has a window token, and, if its context is
     * an Activity, that Activity is neither finishing nor destroyed.
     */
    public final boolean isAnchorValid(View anchorView) {
        if (anchorView == null) {
            return false;
        }
        if (!anchorView.isAttachedToWindow()) {
            return false;
        }
        if (anchorView.getWindowToken() == null) {
            return false;
        }
        if (anchorView.getContext() instanceof Activity) {
            Activity anchorActivity = (Activity) anchorView.getContext();
            if (anchorActivity == null || anchorActivity.isFinishing() || anchorActivity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    // Subclasses provide the content view.
    public View createContentView() {
        throw null;
    }

    /**
     * Only a hide sets dismissing. The AnimatorSet is created on first use and shared by every
     * later run. The animation is posted to the content view, so it runs later on that view's
     * thread rather than inside this call.
     */
    public final void animateTransition(boolean isShow, int gravity) {
        if (!isShowing()) {
            return;
        }

        View contentView = getContentView();

        if (!isShow) {
            dismissing = true;
        }

        if (animator == null) {
            animator = new AnimatorSet();
        }

        contentView.post(new AnimationRunnable(this, gravity, contentView, isShow));
    }

    /**
     * show() posts this for auto-dismiss, and dismiss() and show() remove it. Unlike dismiss(), it
     * starts the hide without resetting the offsets.
     */
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            animateTransition(false, gravity);
        }
    };

    public static void show(BubblePopupWindow popup, View anchorView, int gravity, int offset, float arrowPosition) {
        if (!popup.isAnchorValid(anchorView)) return;
        // Stops any running animation and drops its listeners, so listeners from earlier runs do
        // not pile up on the shared set.
        if (popup.animator != null) {
            popup.animator.cancel();
            popup.animator.removeAllListeners();
        }
        View view = popup.getContentView();
        if (view != null) {
            view.removeCallbacks(popup.dismissRunnable);
        }
        popup.gravity = gravity;
        // Calling show() while the popup is showing acts as a toggle: the popup closes immediately
        // and nothing new is shown.
        if (popup.isShowing()) {
            BubblePopupWindow.dismissSafely(popup);
            return;
        }
        if (!popup.contentReady) {
            popup.setContentView(popup.createContentView());
            popup.contentReady = true;
        }

        // The first measure gives adjustLayout real sizes; the second one below makes the position
        // maths use the sizes after adjustLayout has changed the margins.
        popup.measureContent();

        int direction = popup.computeArrowOrientation();

        popup.bubbleLayout.setArrowOrientation(direction);

        popup.bubbleLayout.h = offset;
        popup.bubbleLayout.i = arrowPosition;

        popup.adjustLayout();

        popup.measureContent();

        final int[] location = new int[2];
        anchorView.getLocationInWindow(location);

        int startLeft;

        int startBottom;

        float bubbleOffset = popup.bubbleLayout.getBubbleOffset();

        // The content starts INVISIBLE, and AnimationListener makes it VISIBLE only when the
        // scale-up begins.
        popup.getContentView().setVisibility(View.INVISIBLE);
        // A gravity outside these six cases leaves the popup unshown.
        switch (gravity) {
            case Gravity.START:
            case Gravity.LEFT:
                // Example for LEFT: anchor at (500, 300) with height 40, content 200×80, bubble
                // offset 30, offsets 0 and margin 8. Then x = 500 − 200 − 8 = 292, and y = 300 +
                // (int)(−20 − (30 − 40)) = 290. The point 30 px down the bubble's side therefore
                // lines up with the anchor's centre at 320.
                startLeft = location[0] + popup.offsetX - popup.getContentWidth() - popup.arrowMargin;
                startBottom = location[1] + popup.offsetY + (int) ((anchorView.getMeasuredHeight()
                        - popup.getContentHeight()) / 2.0f - (bubbleOffset - popup.getContentHeight() / 2.0f));
                popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, startLeft, startBottom);
                popup.animateTransition(true, gravity);
                break;
            case Gravity.TOP:
                startLeft = location[0] + popup.offsetX + (int) ((anchorView.getMeasuredWidth()
                        - popup.getContentWidth()) / 2.0f - (bubbleOffset - popup.getContentWidth() / 2.0f));
                // TOP places the bubble's bottom edge arrowMargin above the anchor's top. Its
                // horizontal placement mirrors LEFT and aligns bubbleOffset with the anchor's
                // horizontal centre.
                startBottom = location[1] - popup.getContentHeight() + popup.offsetY - popup.arrowMargin;
                popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, startLeft, startBottom);
                popup.animateTransition(true, gravity);
                break;
            case Gravity.RIGHT:
            case Gravity.END:
                int startLeft1 = location[0] + popup.offsetX + anchorView.getMeasuredWidth() + popup.arrowMargin;
                int startBottom1 = location[1] + popup.offsetY + (int) ((anchorView.getMeasuredHeight()
                        - popup.getContentHeight()) / 2.0f - (bubbleOffset - popup.getContentHeight() / 2.0f));
                popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, startLeft1, startBottom1);
                popup.animateTransition(true, gravity);
                break;
            case Gravity.BOTTOM:
                startLeft = location[0] + popup.offsetX + (int) ((anchorView.getMeasuredWidth()
                        - popup.getContentWidth()) / 2.0f - (bubbleOffset - popup.getContentWidth() / 2.0f));
                startBottom = location[1] + anchorView.getMeasuredHeight() + popup.offsetY + popup.arrowMargin;
                popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, startLeft, startBottom);
                popup.animateTransition(true, gravity);
                break;
        }
        // Cleared after the show animation is posted, so a later dismiss() can start the hide.
        popup.dismissing = false;
        if (popup.autoDismiss) {
            popup.getContentView().postDelayed(popup.dismissRunnable, popup.autoDismissDelay);
        }
    }

    // Dismisses right away, without the closing animation.
    public static void dismissSafely(BubblePopupWindow popup) {
        if (popup.isShowing()) {
            try {
                popup.dismissImmediately();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Skips the animated dismiss() override and closes the window through PopupWindow directly.
     */
    private void dismissImmediately() {
        super.dismiss();
    }
}
