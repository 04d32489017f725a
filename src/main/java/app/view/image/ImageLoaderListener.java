package app.view.image;

import android.graphics.drawable.Animatable;

import com.velreren.qyui.view.QyUiImageView;

import java.lang.ref.WeakReference;

import o.o.l;
import o.o.t_2;
import o.o.v_2;

import app.core.base.Listener;
import app.env.AppEnv;

import r.g.g.d.g;
import r.g.j.k.f;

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
        f info = (f) imageInfo;
        if (animatable != null)
        {
            Listener crashHook = AppEnv.crashHook;
            // Animated image: it is started and kept only through a weak reference. The view joins
            // a t_2 context's lifecycle only while attached to a window.
            view.registerLifecycle = true;
            animatable.start();
            view.animatableRef = new WeakReference<>(animatable);
            if ((view.getContext() instanceof t_2) && view.isAttachedToWindow())
            {
                ((t_2) view.getContext()).getLifecycle().a(view);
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
                if (view.getContext() instanceof t_2)
                {
                    l lifecycle = ((t_2) view.getContext()).getLifecycle();
                    ((v_2) lifecycle).b_3.remove(view);
                }
            }
        }
        // The superclass receives the cast info and the same animatable.
        super.onFinalImageSet(id, info, animatable);
    }
}
