/*
 * Keeps weak references to the Animatables passed to addAnimatable, stops each live one when the
 * activity pauses and starts it again on resume. Every read and write of the set is synchronized
 * on the set itself.
 */
package app.login.ui;

import android.graphics.drawable.Animatable;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.velreren.basecore.widget.QiyiDraweeView;

public abstract class AnimatableLifecycleActivity extends BaseLoginActivity implements QiyiDraweeView.AnimatableCallback {
    public final Set<WeakReference<Animatable>> animatables = new HashSet<>();

    @Override
    public void addAnimatable(final Animatable animatable) {
        synchronized (animatables) {
            // Cleared references are removed before each add. WeakReference compares by identity,
            // so adding the same Animatable twice keeps two entries, and start and stop then reach
            // it twice.
            final Iterator<WeakReference<Animatable>> it = animatables.iterator();
            while (it.hasNext()) {
                final WeakReference<Animatable> ref = it.next();
                final Animatable anim = ref.get();
                if (anim == null) {
                    it.remove();
                }
            }
            animatables.add(new WeakReference<>(animatable));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        synchronized (animatables) {
            for (WeakReference<Animatable> ref : animatables) {
                Animatable anim = ref.get();
                if (anim != null) {
                    anim.stop();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        synchronized (animatables) {
            for (WeakReference<Animatable> ref : animatables) {
                Animatable anim = ref.get();
                if (anim != null) {
                    anim.start();
                }
            }
        }
    }
}
