package app.view.image;

import android.graphics.drawable.Animatable;

import com.velreren.qyui.view.QyUiImageView;

import java.lang.ref.WeakReference;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.core.base.Listener;
import app.env.AppEnv;

import r.g.g.d.g;
import com.facebook.imagepipeline.image.ImageInfo;

public class ImageLoaderListener extends g {

    public final QyUiImageView view;

    public ImageLoaderListener(QyUiImageView view) {
        this.view = view;
    }

    @Override
    public void onFailure(String id, Throwable throwable)
    {
        super.onFailure(id, throwable);
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable)
    {
        // imageInfo must be an f; any other type throws ClassCastException.
        ImageInfo info = (ImageInfo) imageInfo;
        if (animatable != null)
        {
            Listener crashHook = AppEnv.crashHook;
            // Animated image: it is started and kept only through a weak reference. The view joins
            // a t_2 context's lifecycle only while attached to a window.
            view.registerLifecycle = true;
            animatable.start();
            view.animatableRef = new WeakReference<>(animatable);
            if ((view.getContext() instanceof LifecycleOwner) && view.isAttachedToWindow())
            {
                ((LifecycleOwner) view.getContext()).getLifecycle().a(view);
            }
        }
        else
        {
            view.registerLifecycle = false;
            // Lifecycle removal happens only when an animatable was recorded earlier, and that
            // reference is cleared first.
            if (view.animatableRef != null)
            {
                view.animatableRef = null;
                if (view.getContext() instanceof LifecycleOwner)
                {
                    Lifecycle lifecycle = ((LifecycleOwner) view.getContext()).getLifecycle();
                    ((LifecycleRegistry) lifecycle).b_3.remove(view);
                }
            }
        }
        // The superclass receives the cast info and the same animatable.
        super.onFinalImageSet(id, info, animatable);
    }
}
