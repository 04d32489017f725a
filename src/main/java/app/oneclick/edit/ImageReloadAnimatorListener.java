/*
 * Reloads an image each time a repeating animation starts another cycle: the listener asks the
 * fragment for its next tip, loads it with Glide into the fragment's image view, and applies the
 * circle-crop transform it was built with.
 */
package app.oneclick.edit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public final class ImageReloadAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);

        ((RequestBuilder) Glide.with(this.fragment.getBinding().imageView.getContext())
            .load(this.fragment.nextTipText())
            .transform(this.request))
            .into(this.fragment.getBinding().imageView);
    }

    public ImageReloadAnimatorListener(SyntheticVideoFragment fragment, CircleCrop request) {
        super();
        this.fragment = fragment;
        this.request = request;
    }

    public final CircleCrop request;
    public final SyntheticVideoFragment fragment;
}
