package org.velreren.basecore.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * The app's Fresco image view. An animated image (GIF, WebP) starts once loaded, and the Activity
 * that shows it, when it is an AnimatableCallback, gets it to stop and restart with its lifecycle.
 */
public class QiyiDraweeView extends SimpleDraweeView {
    /** An Activity that stops the animations of its images on pause and restarts them on resume. */
    public interface AnimatableCallback {
        void addAnimatable(Animatable animatable);
    }

    public QiyiDraweeView(Context context) {
        super(context);
    }

    public QiyiDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public QiyiDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QiyiDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QiyiDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        setController(Fresco.newDraweeControllerBuilder()
                .setCallerContext(callerContext)
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (animatable != null) {
                            AnimatableCallback callback = findCallback(getContext());
                            if (callback != null) {
                                callback.addAnimatable(animatable);
                            }
                            animatable.start();
                        }
                    }
                })
                .build());
    }

    public static AnimatableCallback findCallback(Context context) {
        while (context != null) {
            if (context instanceof AnimatableCallback) {
                return (AnimatableCallback) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }
}
