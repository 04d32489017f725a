/*
 * Runs when the bottom selection view shows. It makes the view visible, replays the fragment's
 * slide-in animator and pads the star list at the bottom so its last rows can scroll above the
 * view.
 */
package app.dorvavik.starselect;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.quick.widget.StarSelectBottomView;

import app.ui.binding.StarSelectBinding;

import app.android.ActivityUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowStarViewCallback extends Lambda implements Function0 {
    public final StarSelectFragment owner;

    public ShowStarViewCallback(StarSelectFragment owner) {
        super(0);
        this.owner = owner;
    }


    @Override
    public Object invoke() {
        {
            StarSelectBinding binding2 = owner.binding;
            StarSelectBottomView bottomView = binding2.bottomView;
            // Visibility is set first so the slide-in is drawn; it also undoes a GONE left by an
            // earlier hide.
            bottomView.setVisibility(View.VISIBLE);

            ObjectAnimator animator = owner.showAnimator;
            if (animator != null) {
                // Cancelling and then starting replays the slide from its start value, even if a
                // run is already in progress.
                animator.cancel();
            }

            animator = owner.showAnimator;
            if (animator != null) {
                animator.start();
            }

            StarSelectBinding binding3 = owner.binding;

            RecyclerView recyclerView = binding3.starList;
            // The 100dp bottom padding equals the distance the view slides, as set in
            // onViewCreated.
            recyclerView.setPadding(0, ActivityUtilsKt.dipToPx(10), 0, ActivityUtilsKt.dipToPx(100));

            return Unit.INSTANCE;
        }

    }


}
