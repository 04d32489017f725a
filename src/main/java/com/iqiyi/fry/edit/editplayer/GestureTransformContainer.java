/*
 * Lets the user move, scale and rotate a clip by dragging an inflated transform box, and reports
 * the result as Transform values normalized to the preview. The box calls back into
 * onGestureStart, onGestureMove and onGestureEnd. Start stores a snapshot in transform and a
 * working copy in normalizedTransform. Moves update the copy in place and forward it to the
 * TransformCallback at most once every 30 ms, and end sends both the snapshot and the final copy.
 * previewSize must be filled in through its getter before gestures, since left and top are divided
 * by it; in pip mode an ACTION_DOWN also reports the raw touch point.
 */
package com.iqiyi.fry.edit.editplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iqiyi.jiandan.R;
import com.iqiyi.muses.model.MuseImageEffect;

import app.edit.effect.VideoClip;
import app.editor.menu.GestureLayout;
import app.helpers.Helpers;
import app.ui.binding.ClipTransformBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * 通过手势调整画面变换的容器
 */
public final class GestureTransformContainer extends FrameLayout implements GestureLayout.GestureListener {

    /**
     * View binding over the inflated layout; transformBox and transformHint are reached through
     * it, so it is bound in every constructor before anything else uses it.
     */
    public ClipTransformBinding binding;
    /**
     * Snapshot taken at gesture start; starts as the identity 0, 0, 1, 1, 0 because mask 31
     * selects every default in the masked constructor.
     */
    public Transform transform;
    /**
     * Live values during a gesture, edited in place by move and end; kept as a separate object
     * from transform so the finished callback gets distinct start and end values.
     */
    public Transform normalizedTransform;
    public TransformCallback transformCallback;
    public VideoClip pipClip;

    /**
     * The three Points are final but mutable: callers set their coordinates through the getters,
     * and updateMediaMulti may overwrite clipSize.
     */
    public final Point clipSize = new Point();
    public final Point previewSize = new Point();
    public final Point mediaSize = new Point();
    /**
     * Factor between media and clip size; stays 1 until updateMediaMulti computes it.
     */
    public float mediaMultiValue = 1f;

    /**
     * When true, ACTION_DOWN events are forwarded to onTouch and the pip hint text is shown.
     */
    public boolean pipType;
    /**
     * Optional cut fractions; when set, updateMediaMulti derives clipSize from mediaSize with
     * them.
     */
    public MuseImageEffect.ImageEffectVideoCut videoCut;
    /**
     * Time of the last onTransformChanged call that fired; it starts at 0, so the first move of
     * the first gesture always fires.
     */
    public long lastEventTime;

    //region class lifecycle

    public GestureTransformContainer(Context context) {
        super(context);

        TextView view = new TextView(getContext());
        view.setBackgroundColor(Color.parseColor("#90FFFFFF"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        // Inflates the layout into this container before binding, since bind looks up the children
        // inside it.
        View.inflate(getContext(), R.layout.view_gesture_transform_container, this);

        binding = ClipTransformBinding.bind(this);
        // Routes the box's gesture callbacks to this class's onGesture methods.
        binding.transformBox.setJDGestureListener(this);
        // Clickable so the container's own onTouchEvent consumes touches that no child handles.
        setClickable(true);
        transform = new Transform(0f, 0f, 0f, 0f, 0f,
                31);
        normalizedTransform = new Transform(0f, 0f, 0f, 0f, 0f,
                31);
    }

    /**
     * Same setup as the one-argument constructor, used when inflating from XML.
     */
    public GestureTransformContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TextView view = new TextView(getContext());
        view.setBackgroundColor(Color.parseColor("#90FFFFFF"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        View.inflate(getContext(), R.layout.view_gesture_transform_container, this);
        binding = ClipTransformBinding.bind(this);
        binding.transformBox.setJDGestureListener(this);
        setClickable(true);
        transform = new Transform(0f, 0f, 0f, 0f, 0f,
                31);
        normalizedTransform = new Transform(0f, 0f, 0f, 0f, 0f,
                31);
    }

    /**
     * Same setup again, for XML inflation with a default style attribute.
     */
    public GestureTransformContainer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        TextView view = new TextView(getContext());
        view.setBackgroundColor(Color.parseColor("#90FFFFFF"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        View.inflate(getContext(), R.layout.view_gesture_transform_container, this);
        binding = ClipTransformBinding.bind(this);
        binding.transformBox.setJDGestureListener(this);
        setClickable(true);
        transform = new Transform(0f, 0f, 0f, 0f, 0f,
                31);
        normalizedTransform = new Transform(0f, 0f, 0f, 0f, 0f,
                31);
    }
    //endregion

    //region gesture
    public Point getClipSize() {
        return this.clipSize;
    }

    /**
     * Reads the box's own current state, not the transform fields kept here.
     */
    public Transform getCurrentTransform() {
        return binding.transformBox.getCurrentClip();
    }

    public float getMediaMulti() {
        return this.mediaMultiValue;
    }

    public Point getMediaSize() {
        return this.mediaSize;
    }

    public VideoClip getPipClip() {
        return this.pipClip;
    }

    public Point getPreviewSize() {
        return this.previewSize;
    }

    public TransformCallback getTransformCallback() {
        return this.transformCallback;
    }

    public void setMediaMulti(float mediaMulti) {
        this.mediaMultiValue = mediaMulti;
    }

    public void setPipClip(VideoClip videoClip) {
        this.pipClip = videoClip;
    }

    /**
     * GONE rather than INVISIBLE also removes the box and hint from layout.
     */
    public void setTransformActive(boolean active) {
        View transformBox = binding.transformBox;
        Intrinsics.checkNotNullExpressionValue(transformBox, "binding.transformBox");
        transformBox.setVisibility(active ? View.VISIBLE : View.GONE);
        TextView transformHint = binding.transformHint;
        Intrinsics.checkNotNullExpressionValue(transformHint, "binding.transformHint");
        transformHint.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    /**
     * Converts back from normalized form: left and top are multiplied by the preview size to get
     * pixels, and the larger of width and height becomes the single scale passed to the box. For
     * example, left 0.25 with an 800-pixel-wide preview puts the box at x 200. A null transform
     * leaves the box unchanged.
     */
    public void setTransformBox(Transform transform) {
        if (transform != null) {
            binding.transformBox.resetPosition(transform.left * this.previewSize.x, transform.top * this.previewSize.y, Math.max(transform.width, transform.height), transform.rotation);
        }
    }

    public void setTransformCallback(TransformCallback transformCallback) {
        this.transformCallback = transformCallback;
    }

    /**
     * Stores the flag that gates onTouch in dispatchTouchEvent and picks the matching hint text.
     */
    public void setTransformType(boolean pipType) {
        this.pipType = pipType;
        binding.transformHint.setText(pipType ? getResources().getString(R.string.gesture_clip_hint_pip) : getResources().getString(R.string.gesture_clip_hint));
    }

    // 按裁剪区域与素材的宽高比计算素材缩放倍数
    public final void updateMediaMulti() {
        Point clip = this.clipSize;
        // Does nothing unless clip and media sizes are both positive in each dimension;
        // mediaMultiValue then keeps its previous value.
        if (clip.x > 0 && clip.y > 0 && this.mediaSize.x > 0 && this.mediaSize.y > 0) {
            MuseImageEffect.ImageEffectVideoCut videoCut = this.videoCut;
            if (videoCut != null) {
                // With a cut, the clip size becomes the media size scaled by the cut's width and
                // height fractions, truncated to int.
                getClipSize().x = (int) (getMediaSize().x * videoCut.width);
                getClipSize().y = (int) (getMediaSize().y * videoCut.height);
            }
            Point clipPoint = this.clipSize;
            int clipWidth = clipPoint.x;
            int clipHeight = clipPoint.y;
            Point mediaPoint = this.mediaSize;
            int mediaWidth = mediaPoint.x;
            int mediaHeight = mediaPoint.y;
            // Compares aspect ratios and divides along the limiting side: a 1000x500 clip (ratio
            // 2.0) against 1920x1080 media (about 1.78) is wider, so the factor is 1920/1000 =
            // 1.92; a narrower clip uses media height over clip height instead.
            this.mediaMultiValue = (float) clipWidth / clipHeight > (float) mediaWidth / mediaHeight ? (float) mediaWidth / clipWidth : (float) mediaHeight / clipHeight;
        }
    }

    @Override
    public void onGestureStart(float transX,
                               float transY,
                               float scale,
                               float rotation) {
        // Captures the start state in normalized form: translation as a fraction of the preview
        // size and size as the box's width and height scales, so the scale argument itself is not
        // stored.
        this.transform = new Transform(
                transX / this.previewSize.x,
                transY / this.previewSize.y,
                this.binding.transformBox.getWidthScale(),
                this.binding.transformBox.getHeightScale(),
                rotation);
        Transform transform = this.transform;
        // Mask 31 takes every field from transform, giving an independent copy that moves can
        // change without touching the start snapshot.
        this.normalizedTransform = Transform.copy$default(transform, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 31);
    }

    @Override
    public void onGestureMove(float transX,
                              float transY,
                              float scale,
                              float rotation) {
        // Updates the same instance on every move, so a callback that keeps the reference also
        // sees later changes.
        this.normalizedTransform.left = transX / this.previewSize.x;
        this.normalizedTransform.top = transY / this.previewSize.y;
        this.normalizedTransform.width = this.binding.transformBox.getWidthScale();
        this.normalizedTransform.height = this.binding.transformBox.getHeightScale();
        this.normalizedTransform.rotation = rotation;
        // 回调最多每 30ms 触发一次
        long currentTimeMillis = System.currentTimeMillis();
        // Example: moves at 100, 115 and 131 ms fire at 100, skip 115 (15 ms later) and fire at
        // 131 (31 ms after the last one that fired); lastEventTime advances only when a call
        // fires.
        if (currentTimeMillis - this.lastEventTime >= 30) {
            TransformCallback transformCallback = this.transformCallback;
            if (transformCallback != null) {
                transformCallback.onTransformChanged(this.normalizedTransform);
            }
            this.lastEventTime = currentTimeMillis;
        }
        // Logged on every move, including moves the throttle skipped.
        StringBuilder buildFloatPair = Helpers.buildFloatPair("onGestureChanged, transX=", transX, ", transY=", transY, ", scale=");
        buildFloatPair.append(scale);
        buildFloatPair.append(", rotation=");
        buildFloatPair.append(rotation);
        buildFloatPair.append(", previewSize=");
        buildFloatPair.append(this.previewSize);
        buildFloatPair.append(", mediaMulti=");
        buildFloatPair.append(this.mediaMultiValue);
        Log.d("GestureTransformView", buildFloatPair.toString());
    }

    @Override
    public void onGestureEnd(float transX,
                             float transY,
                             float scale,
                             float rotation) {
        // The end callback bypasses the throttle, so the final state is delivered even when the
        // last move was skipped.
        this.normalizedTransform.left = transX / this.getPreviewSize().x;
        this.normalizedTransform.top = transY / this.getPreviewSize().y;
        this.normalizedTransform.width = this.binding.transformBox.getWidthScale();
        this.normalizedTransform.height = this.binding.transformBox.getHeightScale();
        this.normalizedTransform.rotation = rotation;
        TransformCallback transformCallback = this.transformCallback;
        if (transformCallback != null) {
            transformCallback.onTransformFinished(this.transform, this.normalizedTransform);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // Only the first finger down in pip mode is reported, with coordinates relative to this
        // container, before normal dispatch.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN && pipType) {
            GestureTransformContainer.TransformCallback transformCallback = this.transformCallback;
            if (transformCallback != null) {
                transformCallback.onTouch(motionEvent.getX(), motionEvent.getY());
            }
        }

        // Always passes the event on, so the box still receives the whole gesture.
        return super.dispatchTouchEvent(motionEvent);
    }
    //endregion

    public static interface TransformCallback {
        void onTouch(float x, float y);

        void onTransformChanged(Transform transform);

        void onTransformFinished(Transform startTransform, Transform endTransform);

    }
}
