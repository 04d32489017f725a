/*
 * Image-load callback that ties a QyUiImageView's animation to its host lifecycle. When the final
 * image arrives with an Animatable, it flags the view, starts the animation and records it on the
 * view. It also adds the view as a lifecycle observer if the context is a LifecycleOwner. A static
 * image clears that state and removes the observer, and both paths then defer to the base
 * controller listener.
 */
package app.view.image;

import android.graphics.drawable.Animatable;

import com.velreren.qyui.view.QyUiImageView;

import java.lang.ref.WeakReference;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.core.base.Listener;
import app.env.AppEnv;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class ImageLoaderListener extends BaseControllerListener {

    public final QyUiImageView view;

    public ImageLoaderListener(QyUiImageView view) {
        this.view = view;
    }

    @Override
    public void onFailure(String id, Throwable throwable)
    {
        // Failures only reach the base listener; the view's animation fields are left as they
        // were.
        super.onFailure(id, throwable);
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable)
    {
        // imageInfo must be an ImageInfo; any other type throws ClassCastException.
        ImageInfo info = (ImageInfo) imageInfo;
        if (animatable != null)
        {
            Listener crashHook = AppEnv.crashHook;
            // Animated image: it is started and kept only through a weak reference. The view joins
            // a LifecycleOwner context's lifecycle only while attached to a window.
            view.registerLifecycle = true;
            animatable.start();
            view.animatableRef = new WeakReference<>(animatable);
            if ((view.getContext() instanceof LifecycleOwner) && view.isAttachedToWindow())
            {
                ((LifecycleOwner) view.getContext()).getLifecycle().addObserver(view);
            }
        }
        else
        {
            view.registerLifecycle = false;
            // Removal happens only when an animation was recorded before, so a static image on a
            // fresh view never touches a lifecycle. It also runs whether or not the view is
            // attached.
            if (view.animatableRef != null)
            {
                view.animatableRef = null;
                if (view.getContext() instanceof LifecycleOwner)
                {
                    Lifecycle lifecycle = ((LifecycleOwner) view.getContext()).getLifecycle();
                    lifecycle.removeObserver(view);
                }
            }
        }
        // The base listener receives the cast ImageInfo only after the view's state has been
        // updated.
        super.onFinalImageSet(id, info, animatable);
    }
}
