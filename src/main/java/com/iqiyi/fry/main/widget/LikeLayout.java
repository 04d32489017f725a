package com.iqiyi.fry.main.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import app.profile.header.LikeHandler;
import app.profile.header.RemoveViewOnEndListener;

/**
 * A feed card that tells a single tap from a double tap. A single tap reaches the tap listeners
 * once the double-tap time has passed without a second tap (LikeHandler, message 0); each further
 * tap within that time pops a heart where the finger is and tells the listeners that a like was
 * animated, and the tap count resets after the double-tap time (message 1).
 */
public class LikeLayout extends ConstraintLayout {
    private static final int MSG_SINGLE_TAP = 0;
    private static final int MSG_RESET = 1;
    private static final int HEART_SIZE_DP = 80;

    public int tapCount;
    public final Handler handler = new LikeHandler(this);
    public final List<OnLikeListener> tapListeners = new ArrayList<>();

    public LikeLayout(Context context) {
        super(context);
    }

    public LikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LikeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnTapListener(OnLikeListener listener) {
        if (listener != null && !tapListeners.contains(listener)) {
            tapListeners.add(listener);
        }
    }

    public void removeOnTapListener(OnLikeListener listener) {
        tapListeners.remove(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // A tap that no child took (the cover, the card's free space); a button's tap stays the
        // button's.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            onTapUp(event.getX(), event.getY());
        }
        return true;
    }

    private void onTapUp(float x, float y) {
        tapCount++;
        int timeout = ViewConfiguration.getDoubleTapTimeout();
        if (tapCount == 1) {
            handler.sendEmptyMessageDelayed(MSG_SINGLE_TAP, timeout);
            return;
        }
        handler.removeMessages(MSG_SINGLE_TAP);
        handler.removeMessages(MSG_RESET);
        handler.sendEmptyMessageDelayed(MSG_RESET, timeout);
        showHeart(x, y);
        for (OnLikeListener listener : new ArrayList<>(tapListeners)) {
            listener.onLikeAnimated();
        }
    }

    private void showHeart(float x, float y) {
        int size = (int) (HEART_SIZE_DP * getResources().getDisplayMetrics().density);
        GradientDrawable heart = new GradientDrawable();
        heart.setShape(GradientDrawable.OVAL);
        heart.setColor(Color.rgb(0xFF, 0x3B, 0x5C));
        ImageView image = new ImageView(getContext());
        image.setImageDrawable(heart);
        addView(image, new LayoutParams(size, size));
        image.setX(x - size / 2f);
        image.setY(y - size / 2f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(image, "scaleX", 0.6f, 1.2f),
                ObjectAnimator.ofFloat(image, "scaleY", 0.6f, 1.2f),
                ObjectAnimator.ofFloat(image, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(image, "translationY", image.getTranslationY(), image.getTranslationY() - size));
        set.setDuration(600L);
        set.addListener(new RemoveViewOnEndListener(this, image));
        set.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        tapCount = 0;
        super.onDetachedFromWindow();
    }

    /** Told about a single tap on the card, and about each like that a double tap animates. */
    public interface OnLikeListener {
        void onTap();

        void onLikeAnimated();
    }
}
