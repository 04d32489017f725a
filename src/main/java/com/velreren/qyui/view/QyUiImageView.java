/*
 * Wraps a drawee view so that images load through a pipeline request built here, sized from layout
 * params or from capped max sizes, with a per-view listener chain. drawableStateChanged swaps the
 * alpha for pressAlpha while the view is pressed and restores it afterwards. After its own
 * drawing, onDraw lets sibling views that implement ImageDrawer draw onto the same canvas. An
 * optional lifecycle observer starts an animation on resume and stops it on other events, and the
 * ImageView scale type is mirrored into the drawee hierarchy.
 */
package com.velreren.qyui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.StateSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.env.AppEnv;
import app.core.base.Listener;
import app.view.image.ImageDrawer;
import app.view.image.ImageLoaderListener;

import app.image.ImageLoaderConfig;
import app.image.ImageLoaderFacade;

import java.lang.ref.WeakReference;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.drawee.controller.ForwardingControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 对外图片Api
 */
public class QyUiImageView extends SimpleDraweeView implements LifecycleEventObserver {

    /**
     * Set only by the String overload of setImageURI; the Uri loads leave it as it was.
     */
    public String imageUriString;
    /**
     * A negative value means no alpha has been saved yet, so drawableStateChanged skips the
     * restore until the first press.
     */
    public float  savedAlpha = -1f;
    /**
     * Starts at 0, so until setPressAlpha is called a pressed view is drawn fully transparent.
     */
    public float  pressAlpha;
    /**
     * Matched against the drawable state; any state that contains state_pressed counts as pressed.
     */
    public int[]  pressedStateSet = {android.R.attr.state_pressed};
    /**
     * Starts with zero sizes. It is replaced by the resources' metrics the first time
     * getResizeOption sees a zero width or height.
     */
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Weak references let the image info and animation be collected, and readers treat a cleared
     * reference like an absent one.
     */
    public WeakReference<ImageInfo> imageInfoRef;
    public WeakReference<Animatable>  animatableRef;

    /**
     * Mirrors the values given to setMaxWidth and setMaxHeight, and is read when a load computes
     * its resize options; both start at 0.
     */
    public int maxWidth, maxHeight;

    // 用于存储listener，避免重复引用
    public ListenerHolder listenerHolder = new ListenerHolder();

    protected QyUiImageView() {
        super(null);
    }

    public QyUiImageView(Context context, AttributeSet attrs) {
        // init runs as the argument to super, so the loader facade is set up before the drawee
        // constructor body runs.
        super(init(context, attrs), attrs);
    }

    public static Context init(Context context, AttributeSet attrs) {
        ImageLoaderConfig settings = ImageLoaderFacade.config;
        // The loader facade is initialized before the super constructor, so it is ready before
        // the drawee view sets itself up.
        ImageLoaderFacade.initialize(context);
        // The context is returned unchanged; init is called for its side effect.
        return context;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Reads the merged state after the parent has updated it.
        int[] drawableState = getDrawableState();
        // While pressed, the alpha from the moment of pressing is saved and pressAlpha is shown;
        // any other state puts the saved alpha back once one has been saved.
        if (StateSet.stateSetMatches(pressedStateSet, drawableState)) {
            // pressed: remember the current alpha and apply pressAlpha
            savedAlpha = this.getAlpha();
            this.setAlpha(pressAlpha);
        } else if (savedAlpha >= 0) {
            // restore the remembered alpha
            this.setAlpha(savedAlpha);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Returns null both when no reference was set and when its image info has been collected.
     */
    public ImageInfo getImageInfo() {
        return null != imageInfoRef ? imageInfoRef.get() : null;
    }

    public String getImageUriString() {
        return imageUriString;
    }

    @Override
    public void setImageURI(String imageUriString) {
        super.setImageURI(imageUriString);
        // Recorded after the parent call has started the load.
        this.imageUriString = imageUriString;
    }

    public float getPressAlpha() {
        return pressAlpha;
    }

    /**
     * @param pressAlpha set the Press Alpha range:0.0~1.0
     */
    public void setPressAlpha(float pressAlpha) {
        this.pressAlpha = pressAlpha;
    }

    private ResizeOptions getResizeOption() {
        // Layout params may be null before the view is added to a parent, and then both sizes come
        // from the max values.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The metrics are fetched lazily, only while the current ones have a zero size, as the
        // initial DisplayMetrics does.
        if (displayMetrics.widthPixels == 0 || displayMetrics.heightPixels == 0) {
            displayMetrics = getResources().getDisplayMetrics();
        }
        int widthFinal;
        // A positive layout width is used as is, e.g. 300 gives 300. WRAP_CONTENT or MATCH_PARENT
        // fall back to maxWidth capped at screen width, e.g. 5000 on a 1080 screen gives 1080, and
        // the default 0 gives 0.
        if (null != layoutParams && layoutParams.width > 0) {
            widthFinal = layoutParams.width;
        } else {
            widthFinal = maxWidth > displayMetrics.widthPixels ? displayMetrics.widthPixels : maxWidth;
        }
        int heightFinal;
        // A positive layout height wins. Otherwise, like width, maxHeight is capped at screen
        // height, e.g. 4000 on a 1920 screen gives 1920, and 800 gives 800.
        if (null != layoutParams && layoutParams.height > 0) {
            heightFinal = layoutParams.height;
        } else {
            heightFinal = maxHeight > displayMetrics.heightPixels ? displayMetrics.heightPixels : maxHeight;
        }
        // The third argument is the maximum bitmap size the pipeline may decode to.
        return new ResizeOptions(
                widthFinal,
                heightFinal,
                2048.0F
                );
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        // Only loads started afterwards see the new value, since resize options are computed per
        // request.
        super.setMaxWidth(maxWidth);
        this.maxWidth = maxWidth;
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        // As with width, the stored value affects only later requests.
        super.setMaxHeight(maxHeight);
        this.maxHeight = maxHeight;
    }

    /**
     * Starts false and is checked on attach; every Uri load through setImageURI resets it to
     * false.
     */
    public boolean registerLifecycle;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After this view draws, each child of the parent that implements ImageDrawer draws on
        // this canvas, in child order. Any exception is swallowed, so a failing drawer cannot stop
        // this view from drawing.
        try {
            if (getParent() != null && getParent() instanceof ViewGroup) {
                ViewGroup parent = ((ViewGroup) getParent());
                int       count  = parent.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = parent.getChildAt(i);
                    if (view instanceof ImageDrawer) {
                        ((ImageDrawer) view).draw(canvas);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The observer is added only when the flag is set and the context owns a lifecycle.
        if (registerLifecycle && getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) getContext()).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removal runs whether or not the observer was added; removing an absent observer from a
        // lifecycle has no effect.
        if (getContext() instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) getContext()).getLifecycle();
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // ON_RESUME starts the current animation and every other event stops it; nothing happens
        // once the weak reference has been cleared.
        if (animatableRef != null) {
            Animatable animatable = animatableRef.get();
            if (animatable != null) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    animatable.start();
                } else {
                    animatable.stop();
                }
            }
        }
        // On destroy the view also unregisters itself, without waiting for detach.
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
        }
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        super.setScaleType(scaleType);
        // Skips the mapping when no hierarchy is attached yet, for example when the ImageView
        // constructor applies a scale type early.
        if (hasHierarchy() && getHierarchy() != null) {
            com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = getHierarchy();
            // map the ImageView scale type to the hierarchy's scale type, CENTER_CROP by default
            ScalingUtils.ScaleType actualScaleType = ScalingUtils.ScaleType.CENTER_CROP;
            if (scaleType != null) {
                switch (scaleType) {
                    case CENTER:
                        actualScaleType = ScalingUtils.ScaleType.CENTER;
                        break;
                    case CENTER_CROP:
                        actualScaleType = ScalingUtils.ScaleType.CENTER_CROP;
                        break;
                    case CENTER_INSIDE:
                        actualScaleType = ScalingUtils.ScaleType.CENTER_INSIDE;
                        break;
                    case FIT_CENTER:
                        actualScaleType = ScalingUtils.ScaleType.FIT_CENTER;
                        break;
                    case FIT_END:
                        actualScaleType = ScalingUtils.ScaleType.FIT_END;
                        break;
                    case FIT_START:
                        actualScaleType = ScalingUtils.ScaleType.FIT_START;
                        break;
                    case FIT_XY:
                        actualScaleType = ScalingUtils.ScaleType.FIT_XY;
                        break;
                    // MATRIX and any other unmapped type keep the default.
                    default:
                        break;
                }
            }
            hierarchy.setActualImageScaleType(actualScaleType);
        }
    }

    /**
     * @param uri        uri
     * @param callerContext caller
     * @param listener      onStatusChangeListener
     */
    public void setImageURI(Uri uri, Object callerContext, final com.facebook.drawee.controller.ControllerListener<ImageInfo> listener) {
        // Each load clears the flag, so a later attach does not register the lifecycle observer
        // unless the flag is set again.
        registerLifecycle = false;
        // The loader listener is added first, so it gets each callback before the caller's
        // listener.
        ForwardingControllerListener<ImageInfo> imageLoaderListener = new ForwardingControllerListener<>();
        imageLoaderListener.addListener(new ImageLoaderListener(this));
        if (listener != null) {
            imageLoaderListener.addListener(listener);
        }
        com.facebook.imagepipeline.request.ImageRequest request = null;
        // With a null uri no request is built, and the controller is built with a null image
        // request.
        if (uri != null) {
            com.facebook.imagepipeline.request.ImageRequestBuilder requestBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri);
            // Resize options come from the layout and max sizes at call time; later changes do not
            // affect this request.
            requestBuilder.setResizeOptions(getResizeOption());
            // Progressive rendering is off, so only the final image is shown and no partial passes
            // are drawn.
            requestBuilder.setProgressiveRenderingEnabled(false);
            ImageDecodeOptionsBuilder decodeOptionsBuilder = new ImageDecodeOptionsBuilder();
            // Asks the decoder for the preview frame of animated images.
            decodeOptionsBuilder.setDecodePreviewFrame(true);
            requestBuilder.setImageDecodeOptions(new com.facebook.imagepipeline.common.ImageDecodeOptions(decodeOptionsBuilder));
            request = requestBuilder.build();
        }
        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder builder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        builder.setImageRequest(request);
        builder.setCallerContext(callerContext);
        builder.setControllerListener(imageLoaderListener);
        Listener crashHook = AppEnv.crashHook;
        // Animated images start playing as soon as they are set.
        builder.setAutoPlayAnimations(true);
        // Passing the current controller lets the builder reuse it rather than create a new one.
        builder.setOldController(getController());
        setController(builder.build());
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext){
        // The holder is the listener for this overload; AutoResizeImageView overrides this
        // overload to do the same through its own three-argument override.
        setImageURI(uri, callerContext, this.listenerHolder);
    }

    /**
     * An inner class, so each holder is tied to its view. Its listener field can be swapped
     * between loads while the same holder object stays registered.
     */
    public class ListenerHolder implements com.facebook.drawee.controller.ControllerListener<ImageInfo> {
        /**
         * Raw type, so callbacks forward without generic checks; while it is null, every callback
         * does nothing.
         */
        public com.facebook.drawee.controller.ControllerListener listener;

        // Each callback goes on to the listener held at the time, if any.
        @Override
        public void onSubmit(String id, Object callerContext) {
            if (listener != null) listener.onSubmit(id, callerContext);
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            if (listener != null) listener.onFinalImageSet(id, imageInfo, animatable);
        }

        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            if (listener != null) listener.onIntermediateImageSet(id, imageInfo);
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            if (listener != null) listener.onIntermediateImageFailed(id, throwable);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            if (listener != null) listener.onFailure(id, throwable);
        }

        @Override
        public void onRelease(String id) {
            if (listener != null) listener.onRelease(id);
        }
    }
}
