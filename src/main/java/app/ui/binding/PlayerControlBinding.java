package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for player controls. getRoot returns the ConstraintLayout passed first.
 */
public final class PlayerControlBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final TextView titleText;

    public final RelativeLayout playerLayout;

    public final TextView timeText;

    public final LottieAnimationView loadingAnim;

    public final View maskView;

    public final View coverView;

    public final Button actionButton;

    public final SeekBar progressBar;

    public final ImageView closeImage;

    /**
     * Eleven views come in and ten are kept: labelText is not stored. Nothing is checked for null,
     * and adjacent views of the same type would compile if swapped.
     */
    public PlayerControlBinding(ConstraintLayout rootLayout, TextView titleText, RelativeLayout playerLayout, TextView timeText, LottieAnimationView loadingAnim, View maskView, View coverView, Button actionButton, TextView labelText, SeekBar progressBar, ImageView closeImage) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.playerLayout = playerLayout;
        this.timeText = timeText;
        this.loadingAnim = loadingAnim;
        this.maskView = maskView;
        this.coverView = coverView;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.closeImage = closeImage;
    }

    @Override
    public View getRoot() {
        return (View) this.rootLayout;
    }
}
