package app.oneclick.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import r.d.a.Glide;
import r.d.a.RequestBuilder;
import r.d.a.o.q.c.k_2;

/**
 * Loads into imageView only on each repeat; the start and end of the animation trigger nothing
 * here.
 */
public final class ImageReloadAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);

        ((RequestBuilder) Glide.c(this.fragment.getBinding().imageView.getContext())
            .a(this.fragment.nextTipText())
            .a(this.request))
            .a(this.fragment.getBinding().imageView);
    }

    public ImageReloadAnimatorListener(SyntheticVideoFragment fragment, k_2 request) {
        super();
        this.fragment = fragment;
        this.request = request;
    }

    public final k_2 request;
    public final SyntheticVideoFragment fragment;
}
