/*
 * Holds a constraint layout with an animation view, an image, two texts, two guidelines and a
 * barrier. Only the root and the title text are kept in fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

// Lottie 动画视图
public final class LottieBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView textTitle;

    /**
     * All eight arguments are required by the signature, but only rootLayout and textTitle are
     * assigned. The barrier, guidelines, animation view, image and lotText are not reachable
     * through the binding.
     */
    public LottieBinding(@NonNull ConstraintLayout rootLayout, @NonNull Barrier barrier,
                         @NonNull Guideline center, @NonNull LottieAnimationView lotBg, @NonNull ImageView lotImage,
                         @NonNull TextView lotText, @NonNull TextView textTitle, @NonNull Guideline rlLot) {
        this.rootLayout = rootLayout;
        this.textTitle = textTitle;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
