/*
 * Removes the given image view from the like layout when the animation ends, so each animated view
 * leaves the layout after it has played.
 */
package app.profile.header;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.iqiyi.fry.main.widget.LikeLayout;

public final class RemoveViewOnEndListener extends AnimatorListenerAdapter {
    public final LikeLayout likeLayout;
    public final ImageView imageView;

    public RemoveViewOnEndListener(LikeLayout likeLayout2, ImageView imageView2) {
        this.likeLayout = likeLayout2;
        this.imageView = imageView2;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The layout and the view are fixed at construction, so one listener serves exactly one
        // view.
        this.likeLayout.removeView(this.imageView);
    }
}
