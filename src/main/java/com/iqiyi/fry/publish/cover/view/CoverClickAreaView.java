/*
 * Hit-tests a tap on this area against sticker effects and reports hits to a listener. Only
 * ACTION_DOWN is examined: its point is shifted by the view's left and top padding, then passed to
 * stickerEditManager.findEffectAt. When an effect is found, shouldDispatchStickerTouch decides
 * whether the event goes on to normal FrameLayout handling, or whether onStickerClick is called
 * and the touch is consumed. Both collaborators are public nullable fields set from outside. With
 * no manager, nothing is ever found and every event goes to the superclass.
 */
package com.iqiyi.fry.publish.cover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.edit.effect.StickerItem;
import app.edit.effect.SubtitleTrackManager;

public final class CoverClickAreaView extends FrameLayout {

    /**
     * When this is null, a hit on a sticker is still consumed below, just without any click being
     * reported.
     */
    @Nullable
    public StickerClickListener mShowStickerCallback;
    @Nullable
    public SubtitleTrackManager stickerEditManager;


    public interface StickerClickListener {

        boolean shouldDispatchStickerTouch(@Nullable StickerItem effect);

        void onStickerClick(@Nullable StickerItem effect);
    }

    public CoverClickAreaView(Context context) {
        this(context,null);
    }

    public CoverClickAreaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CoverClickAreaView(@NonNull @org.jetbrains.annotations.NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setMShowStickerCallback(@Nullable StickerClickListener callback) {
        mShowStickerCallback = callback;
    }

    @Nullable
    public final StickerClickListener getMShowStickerCallback() {
        return mShowStickerCallback;
    }

    public final void setStickerEditManager(@Nullable SubtitleTrackManager stickerEditManager) {
        this.stickerEditManager = stickerEditManager;
    }


    @Override
    public boolean onTouchEvent(@Nullable MotionEvent event) {
        // Only a down event is hit-tested; moves, ups and a null event fall straight through to
        // the superclass.
        if ((event == null ? null : event.getAction()) != null
                && event.getAction() == MotionEvent.ACTION_DOWN) {
            // 转化为预览坐标系
            float x = event.getX() - getPaddingLeft();
            float y = event.getY() - getPaddingTop();
            StickerItem item = this.stickerEditManager == null ? null : this.stickerEditManager.findEffectAt(x,y,0);
            if (item != null) {
                StickerClickListener listener = getMShowStickerCallback();
                // A missing listener counts as "do not dispatch", so the else branch runs and the
                // touch is consumed.
                boolean dispatchTouch = listener != null && listener.shouldDispatchStickerTouch(item);
                if (dispatchTouch) {
                    return super.onTouchEvent(event);
                } else {
                    StickerClickListener callback = getMShowStickerCallback();
                    if (callback != null) {
                        callback.onStickerClick(item);
                    }
                    // Returning true claims the down event, so the FrameLayout's own press
                    // handling never sees a touch that landed on a sticker.
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

}
