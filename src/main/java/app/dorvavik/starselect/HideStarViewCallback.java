/*
 * Runs when the bottom selection view hides. It slides the view down with the fragment's hide
 * animator and sets it GONE only if that slide really finishes. It then refreshes the view and
 * removes the list's bottom padding. showAnimator and hideAnimator are shared with the fragment
 * and ShowStarViewCallback, so a hide and a show can overlap.
 */
package app.dorvavik.starselect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.quick.widget.StarSelectBottomView;

import app.ui.binding.StarSelectBinding;

import app.android.ActivityUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideStarViewCallback extends Lambda implements Function0 {
    public final StarSelectFragment owner;

    public HideStarViewCallback(StarSelectFragment owner) {
        super(0);
        this.owner = owner;
    }


    @Override
    public Object invoke() {
        {
            // Called when the bottom view hides; it is set GONE once the slide-out finishes.
            StarSelectBinding binding2 = owner.binding;
            StarSelectBottomView bottomView = binding2.bottomView;
            final StarSelectBottomView hiddenView = bottomView;
            ObjectAnimator animator = owner.hideAnimator;
            // Cancelling first ends any slide-out already running, and that run's listener sees
            // the cancel and leaves visibility alone.
            if (animator != null) {
                animator.cancel();
            }

            animator = owner.hideAnimator;
            if (animator != null) {
                animator.addListener(new AnimatorListenerAdapter() {
                    private boolean canceled;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        canceled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener removes itself so repeated hides don't stack listeners on
                        // the shared animator.
                        animation.removeListener(this);
                        ObjectAnimator show = owner.showAnimator;
                        // If a show began during the slide, the view must stay visible. GONE is
                        // therefore skipped when this run was cancelled or the show animator is
                        // still running.
                        if (!canceled && (show == null || !show.isRunning())) {
                            hiddenView.setVisibility(View.GONE);
                        }
                    }
                });
                animator.start();
            } else {
                // Without an animator the view is hidden at once.
                hiddenView.setVisibility(View.GONE);
            }

            StarSelectBinding binding3 = owner.binding;

            bottomView = binding3.bottomView;
            bottomView.refresh();
            StarSelectBinding binding4 = owner.binding;

            RecyclerView recyclerView = binding4.starList;
            // The bottom padding drops to 0, undoing the 100dp set while the view is shown; the
            // top stays at 10dp.
            recyclerView.setPadding(0, ActivityUtilsKt.dipToPx(10), 0, 0);
            return Unit.INSTANCE;
        }


    }


}
