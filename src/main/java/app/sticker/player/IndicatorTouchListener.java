package app.sticker.player;

import android.view.MotionEvent;
import android.view.View;

/**
 * The type Indicator touch listener.
 * 贴纸缩放旋转手势按钮(stickerGestureBtn)的触摸监听
 */
public final class IndicatorTouchListener implements View.OnTouchListener {
    private final StickerIndicatorView indicator;

    /**
     * Instantiates a new Indicator touch listener.
     *
     * @param indicator the indicator
     */
    public IndicatorTouchListener(StickerIndicatorView indicator) {
        super();
        this.indicator = indicator;
    }

    /**
     * on touch
     *
     * @param view   the view
     * @param motion the motion
     * @return the boolean
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motion) {
        // Delegates to the static onIndicatorTouch. That method returns true for every action, so
        // this button consumes the whole touch sequence.
        return StickerIndicatorView.onIndicatorTouch(indicator, view, motion);
    }
}
