/*
 * Overlays a sticker's editing frame, made of a picture or text indicator plus delete, edit and
 * scale-rotate buttons, and turns taps and drags on those buttons into Callback2 calls. The
 * constructor inflates the layout through the lazy binding and wires the listeners. setSticker
 * then picks the visible child indicator, and setScale and the size getters act only on that one.
 * Drags on the gesture button go through onIndicatorTouch, which keeps the previous raw touch
 * point and reports each move as a scale ratio and a signed angle. setProgress drives the picture
 * indicator's renderer, and releaseSticker frees it.
 */
package app.sticker.player;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.fry.edit.editplayer.PicStickerIndicatorView;
import com.iqiyi.fry.edit.editplayer.TextStickerIndicatorView;
import com.iqiyi.fry.edit.panel.TextStyleConfig;

import app.edit.effect.StickerItem;
import app.edit.effect.TextSubtitle;
import app.helpers.Helpers;
import app.ui.binding.StickerIndicatorBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

/**
 * 贴纸单位指示器，包括编辑框，删除按钮，旋转按钮这些
 */
public final class StickerIndicatorView extends FrameLayout {
    /**
     * Inflates the indicator layout on its first getValue call; LazyKt.lazy runs that initializer
     * once, under a lock.
     */
    public final Lazy bindingLazy;

    /**
     * Receiver of all button events; it may stay null, and every dispatch below checks for null
     * first.
     */
    public Callback2 callback;

    /**
     * Raw screen point from the previous down or move event on the gesture button; the next move's
     * ratio and angle are measured against it.
     */
    public float lastRawX;

    public float lastRawY;

    /**
     * Instantiates a new Sticker indicator view.
     *
     * @param context the context
     */
    public StickerIndicatorView(Context context) {
        super(context);
        // Calling getBinding right after creating the lazy inflates the layout here, so the
        // buttons exist before the listeners below are attached.
        this.bindingLazy = LazyKt.lazy(new BindingInitializer());

        // 删除按钮：通知回调 onDelete()
        this.getBinding().imageView2.setOnClickListener((view) -> {
            StickerIndicatorView.onDeleteClick(this, view);
            return;
        });
        // 编辑文字按钮：通知回调 onEdit()
        this.getBinding().imageView.setOnClickListener((view) -> {
            StickerIndicatorView.onEditClick(this, view);
            return;
        });

        // The gesture button gets a touch listener rather than a click listener, because scaling
        // and rotating need the full down, move and up stream.
        this.getBinding().imageView3.setOnTouchListener(new IndicatorTouchListener(this));
    }

    /**
     * 延迟inflate指示器布局并生成binding
     */
    private final class BindingInitializer implements Function0<StickerIndicatorBinding> {
        @Override
        public StickerIndicatorBinding invoke() {
            LayoutInflater inflater = LayoutInflater.from(StickerIndicatorView.this.getContext());
            ViewGroup group = StickerIndicatorView.this;
            // Inflates without attaching so the layout params come from this parent, then adds the
            // view explicitly.
            View view = inflater.inflate(com.iqiyi.zenvaro.R.layout.view_sticker_edit_indicator, group, false);
            group.addView(view);
            ImageView editTextBtn = (ImageView) view.findViewById(com.iqiyi.zenvaro.R.id.editTextBtn);
            // Each required child is looked up in turn, and the first one missing is named in the
            // exception below, so a layout lacking any of them fails at construction instead of
            // later.
            String missingId;
            if (editTextBtn != null) {
                RelativeLayout layoutParent = (RelativeLayout) view.findViewById(com.iqiyi.zenvaro.R.id.indicator_layout_parent);
                if (layoutParent != null) {
                    PicStickerIndicatorView picIndicator = (PicStickerIndicatorView) view.findViewById(com.iqiyi.zenvaro.R.id.picChildIndicatorView);
                    if (picIndicator != null) {
                        ImageView deleteBtn = (ImageView) view.findViewById(com.iqiyi.zenvaro.R.id.stickerDeleteBtn);
                        if (deleteBtn != null) {
                            ImageView gestureBtn = (ImageView) view.findViewById(com.iqiyi.zenvaro.R.id.stickerGestureBtn);
                            if (gestureBtn != null) {
                                TextStickerIndicatorView textIndicator = (TextStickerIndicatorView) view.findViewById(com.iqiyi.zenvaro.R.id.textChildIndicatorView);
                                if (textIndicator != null) {
                                    return new StickerIndicatorBinding((RelativeLayout) view, editTextBtn, layoutParent,
                                            picIndicator, deleteBtn, gestureBtn, textIndicator);
                                }
                                missingId = "textChildIndicatorView";
                            } else {
                                missingId = "stickerGestureBtn";
                            }
                        } else {
                            missingId = "stickerDeleteBtn";
                        }
                    } else {
                        missingId = "picChildIndicatorView";
                    }
                } else {
                    missingId = "indicatorLayoutParent";
                }
            } else {
                missingId = "editTextBtn";
            }
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    public static final void onDeleteClick(StickerIndicatorView indicator, View view) {
        Callback2 callback = indicator.getIndicatorallback();
        if (callback != null) {
            callback.onDelete();
        }
    }

    public static final void onEditClick(StickerIndicatorView indicator, View view) {
        Callback2 callback = indicator.getIndicatorallback();
        if (callback != null) {
            callback.onEdit();
        }
    }

    /**
     * 事件监听接口
     */
    public interface Callback2 {
        void onEdit();

        void onDelete();

        /**
         * ratio is the distance from the centre now divided by the distance at the previous event.
         * angle is in degrees, signed by the direction of the turn, and 0 when it cannot be
         * computed.
         */
        void onScaleRotate(float ratio, float angle);

        /**
         * Fired on the gesture button's down event, and onTouchUp on its up event; a cancelled
         * gesture triggers neither.
         */
        void onTouchDown();

        void onTouchUp();
    }

    /**
     * Every accessor goes through here. After the constructor the lazy already holds the binding,
     * so this never inflates again.
     */
    private StickerIndicatorBinding getBinding() {
        return (StickerIndicatorBinding) bindingLazy.getValue();
    }

    public final Callback2 getIndicatorallback() {
        return callback;
    }

    /**
     * 测量所有子View，使用UNSPECIFIED让子View按自身内容测量大小
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets this view's own size first. The loop then remeasures every child
        // unconstrained, so the sizes read by getIndicatorWidth and getIndicatorHeight reflect
        // each child's content, not this view's bounds.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount;
        if ((childCount = this.getChildCount()) > 0) {
            int index = 0;
            do {
                View child = this.getChildAt(index++);
                child.measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0));
            } while (index < childCount);
        }

    }

    /**
     * 单指拖动手势按钮时，根据相对指示器中心的距离与夹角计算缩放比例和旋转角度
     */
    public static final boolean onIndicatorTouch(StickerIndicatorView indicator, View view, MotionEvent event) {
        // Masking with 0xff strips the pointer index, leaving 0 for ACTION_DOWN, 1 for ACTION_UP
        // and 2 for ACTION_MOVE; any other action only returns true.
        int action = event.getAction() & 0xff;
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    // A move at the same raw point as last time is skipped, so no callback fires
                    // and the stored point stays unchanged.
                    if (rawX != indicator.lastRawX || rawY != indicator.lastRawY) {
                        Log.d("StickerIndicatorView", "scaleAndRotateForSingleFinger, x=" + rawX + ", y=" + rawY);
                        Rect rect = new Rect();
                        // The rotation centre is the centre of this view's global visible
                        // rectangle, recomputed on every move so that it follows the view.
                        indicator.getGlobalVisibleRect(rect);
                        int centerX = rect.centerX();
                        int centerY = rect.centerY();
                        double power = 2;
                        float centerXf = centerX;
                        float centerYf = centerY;
                        float moveDistanceSq = (float) Math.pow(indicator.lastRawX - rawX, power)
                                + (float) Math.pow(indicator.lastRawY - rawY, power);
                        float lastDistanceSq = (float) Math.pow(indicator.lastRawX - centerXf, power)
                                + (float) Math.pow(indicator.lastRawY - centerYf, power);
                        float currentDx = rawX - centerXf;
                        double currentDy = rawY - centerYf;
                        float currentDistanceSq = (float) Math.pow(currentDx, power) + (float) Math.pow(currentDy, power);
                        // Worked example, with the centre at (0,0): last point (100,0) and current
                        // point (0,120) give distances 100 and 120, so ratio = 1.2. The ratio is
                        // relative to the previous point, not to the touch-down point.
                        float ratio = (float) Math.sqrt(currentDistanceSq) / (float) Math.sqrt(lastDistanceSq);
                        // 余弦定理求两次触摸点相对中心的夹角
                        float radians = (float) Math.acos((lastDistanceSq + currentDistanceSq - moveDistanceSq)
                                / ((float) 2 * (float) Math.sqrt(lastDistanceSq) * (float) Math.sqrt(currentDistanceSq)));
                        float angle = 0.0F;
                        // A NaN angle leaves angle at 0, so the callback still receives the scale
                        // ratio.
                        if (!Float.isNaN(radians)) {
                            float degrees = (float) Math.toDegrees(radians);
                            float lastX = indicator.lastRawX;
                            float lastY = indicator.lastRawY;
                            boolean positiveAngle;
                            if (rawX != lastX || rawY != lastY) {
                                // The sign comes from comparing the unit vectors from the centre
                                // to the last and current points. With last (1,0) and current
                                // (0,1), as in the example, positiveAngle is true and angle is
                                // +90; a current point of (0,-1) gives −90. Because screen y grows
                                // downward, the first case is a clockwise turn on screen.
                                float lastDx = lastX - centerXf;
                                double lastDy = lastY - centerYf;
                                double lastLength = Math.sqrt(lastDy * lastDy + lastDx * lastDx);
                                float lastUnitX = (float) (lastDx / lastLength);
                                float lastUnitY = (float) (lastDy / lastLength);
                                double currentLength = Math.sqrt(currentDy * currentDy + currentDx * currentDx);
                                float currentUnitX = (float) (currentDx / currentLength);
                                float currentUnitY = (float) (currentDy / currentLength);
                                // 按两个单位向量所在象限判断旋转方向
                                positiveAngle = !(lastUnitX > 0.0F
                                        ? currentUnitX >= 0.0F ? !(currentUnitY > lastUnitY) : !(currentUnitX < 0.0F) || !(currentUnitY > 0.0F) || !(lastUnitY > 0.0F)
                                        : lastUnitX == 0.0F ? lastUnitY < 0.0F ? !(currentUnitX > 0.0F) : !(currentUnitX < 0.0F)
                                        : currentUnitX <= 0.0F ? !(currentUnitY < lastUnitY) : !(currentUnitX > 0.0F) || !(currentUnitY < 0.0F) || !(lastUnitY < 0.0F));
                            } else {
                                positiveAngle = true;
                            }
                            angle = degrees * (positiveAngle ? 1.0F : -1.0F);
                        }
                        Log.d("StickerIndicatorView", "scaleAndRotateForSingleFinger, ratio=" + ratio + ", angle=" + angle);
                        Callback2 callback = indicator.callback;
                        if (callback != null) {
                            callback.onScaleRotate(ratio, angle);
                        }
                        // Storing the current point makes the next move measure only its own
                        // increment, so successive ratios multiply and successive angles add up to
                        // the total change since touch-down.
                        indicator.lastRawX = rawX;
                        indicator.lastRawY = rawY;
                    }
                }
            } else {
                // performClick on release keeps the button's click and accessibility behaviour,
                // since this listener consumes the whole touch stream.
                view.performClick();
                Callback2 callback = indicator.getIndicatorallback();
                if (callback != null) {
                    callback.onTouchUp();
                }
            }
        } else {
            // Touch-down only records the start point; the first move event computes against it.
            indicator.lastRawX = event.getRawX();
            indicator.lastRawY = event.getRawY();
            Callback2 callback = indicator.getIndicatorallback();
            if (callback != null) {
                callback.onTouchDown();
            }
        }
        // Returning true for every action consumes the gesture, which keeps the later move and up
        // events coming to this listener.
        return true;
    }

    /**
     * 根据贴纸类型显示文字或图片指示器，文字贴纸显示edit按钮
     * @param sticker
     */
    public final void setSticker(StickerItem sticker) {
        // Text stickers show the text indicator and an enabled edit button. All other stickers
        // show the picture indicator, with the edit button hidden and not clickable.
        if (sticker instanceof TextSubtitle) {
            View editTextBtn = this.getBinding().imageView;
            // 0 is View.VISIBLE and 8 further down is View.GONE, so a hidden indicator takes no
            // layout space.
            editTextBtn.setVisibility(0);
            this.getBinding().imageView.setClickable(true);
            TextStickerIndicatorView textIndicator = this.getBinding().textIndicator;
            if (textIndicator != null) {
                TextSubtitle textSticker = (TextSubtitle)sticker;
                // The text indicator keeps a reference to the sticker object itself.
                textIndicator.currSticker = textSticker;
                // A sticker without a style gets one built from the indicator's current
                // textStyleConfig. It is stored on the sticker before being applied, so the
                // sticker's textStyle is non-null from here on.
                if (textSticker.textStyle == null) {
                    textSticker.textStyle = TextStyleConfig.copy$default(textIndicator.textStyleConfig, 0, 0.0F, 0L, null, null, 0L, null, 0L, 0, 0, 0.0F, 0, 0.0F, 0, 0,
                            0, null, null, 0.0F, 0.0F, 0.0F, false, null, null, null, 33554431);
                }

                TextStyleConfig textStyle = textSticker.textStyle;
                textIndicator.setTextStyleConfig(textStyle);
                // The bounds use the sticker's width and height rounded to the nearest integer;
                // for example, 120.5 becomes 121.
                textIndicator.setTextBoundsSize(MathKt.roundToInt(textSticker.getWidth()), MathKt.roundToInt(textSticker.getHeight()));
                textIndicator.setVisibility(0);
                Log.d("TextStickerIndicator", Intrinsics.stringPlus("showTextItem:", textSticker.textStyle));
            }

            RelativeLayout picIndicator = this.getBinding().picIndicator;
            if (picIndicator != null) {
                picIndicator.setVisibility(8);
            }
        } else {
            View editTextBtn = this.getBinding().imageView;
            editTextBtn.setVisibility(8);
            this.getBinding().imageView.setClickable(false);
            RelativeLayout textIndicator = this.getBinding().textIndicator;
            if (textIndicator != null) {
                textIndicator.setVisibility(8);
            }

            PicStickerIndicatorView picIndicator = this.getBinding().picIndicator;
            if (picIndicator != null) {
                // The picture indicator displays the sticker itself; setProgress and
                // releaseSticker later read its renderer field.
                picIndicator.showSticker(sticker);
            }
        }
    }

    /**
     * Only a child that is currently VISIBLE is scaled, so a hidden indicator keeps its old scale.
     */
    public final void setScale(float scale) {
        View picIndicator = this.getBinding().picIndicator;
        if (picIndicator.getVisibility() == 0) {
            this.getBinding().picIndicator.setScale(scale);
        }

        View textIndicator = this.getBinding().textIndicator;
        if (textIndicator.getVisibility() == 0) {
            this.getBinding().textIndicator.setScale(scale);
        }

    }

    public final void setText(String text) {
        this.getBinding().textIndicator.setText(text);
    }

    public final void setTextStyleConfig(TextStyleConfig textConfig) {
        this.getBinding().textIndicator.setTextStyleConfig(textConfig);
    }

    /**
     * x and y are passed on unchanged as the text bounds size.
     */
    public final void setTextPosition(int x, int y) {
        TextStickerIndicatorView textIndicator = this.getBinding().textIndicator;
        textIndicator.setTextBoundsSize(x, y);
    }

    public final void setIndicatorallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * The text indicator takes precedence when both are visible. The value is the measured width
     * from onMeasure's unconstrained pass, and 0 means neither indicator is VISIBLE.
     */
    public final int getIndicatorWidth() {
        View textIndicator = this.getBinding().textIndicator;
        if (textIndicator.getVisibility() == 0) {
            return this.getBinding().textIndicator.getMeasuredWidth();
        }
        View picIndicator = this.getBinding().picIndicator;
        if (picIndicator.getVisibility() == 0) {
            return this.getBinding().picIndicator.getMeasuredWidth();
        }
        return 0;
    }

    /**
     * Uses the same precedence and the same zero case as getIndicatorWidth, applied to height.
     */
    public final int getIndicatorHeight() {
        View textIndicator = this.getBinding().textIndicator;
        if (textIndicator.getVisibility() == 0) {
            return this.getBinding().textIndicator.getMeasuredHeight();
        }
        View picIndicator = this.getBinding().picIndicator;
        if (picIndicator.getVisibility() == 0) {
            return this.getBinding().picIndicator.getMeasuredHeight();
        }
        return 0;
    }

    /**
     * Seeks only when the picture indicator is VISIBLE and its renderer reports a positive
     * duration, so a renderer reporting 0, as ImageStickerRenderer does, is left alone.
     */
    public final void setProgress(int progress) {
        PicStickerIndicatorView picIndicator = this.getBinding().picIndicator;
        if (picIndicator != null && picIndicator.getVisibility() == 0) {
            Helpers.logDebugInt(progress, "progress: ", "onProgressChange");
            StickerRenderer renderer = picIndicator.renderer;
            if (renderer != null) {
                int duration = renderer.getDuration();
                if (duration > 0) {
                    // The modulo loops playback: with duration 2000, progress 4500 seeks to 500.
                    renderer.seekTo(progress % duration);
                }
            }
        }

    }

    /**
     * 释放当前效果
     */
    public final void releaseSticker() {
        // Releasing and then clearing the field makes later setProgress calls skip seeking, and
        // keeps this method from releasing the same renderer twice.
        PicStickerIndicatorView picIndicator = this.getBinding().picIndicator;
        if (picIndicator != null) {

            StickerRenderer renderer = picIndicator.renderer;
            if (renderer != null) {
                renderer.release();
            }

            picIndicator.renderer = null;
        }
    }
}
