/*
 * Binds a player control overlay: a download progress label, an error panel with a retry button,
 * an animation view, two masks, a seek bar and a picture. inflate builds the tree and resolves
 * every child by id in one constructor call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.jiandan.R;

public final class PlayerControlBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final TextView downloadProgressTv;

    public final RelativeLayout errorParent;

    public final TextView errorText;

    public final LottieAnimationView lottieAnimation;

    public final View maskLeft;

    public final View maskright;

    public final Button retryBtn;

    public final SeekBar seekBar;

    public final ImageView videoPic;

    /**
     * Arguments are positional; maskLeft and maskright are both View, so swapping them still
     * compiles.
     */
    public PlayerControlBinding(ConstraintLayout rootLayout, TextView downloadProgressTv, RelativeLayout errorParent, TextView errorText, LottieAnimationView lottieAnimation, View maskLeft, View maskright, Button retryBtn, TextView labelText, SeekBar seekBar, ImageView videoPic) {
        this.rootLayout = rootLayout;
        this.downloadProgressTv = downloadProgressTv;
        this.errorParent = errorParent;
        this.errorText = errorText;
        this.lottieAnimation = lottieAnimation;
        this.maskLeft = maskLeft;
        this.maskright = maskright;
        this.retryBtn = retryBtn;
        this.seekBar = seekBar;
        this.videoPic = videoPic;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    /** Inflates fragment_synthetic_plot; every view must be there. */
    public static PlayerControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so root is the new view; with attachToParent true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_synthetic_plot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each findViewById result takes its type from the matching constructor parameter. Nothing
        // is null-checked, so an absent id yields a null field rather than an exception. A view of
        // a different type throws ClassCastException here, and the argument order must match the
        // constructor exactly.
        return new PlayerControlBinding((ConstraintLayout) root, root.findViewById(R.id.downloadProgressTv),
                root.findViewById(R.id.errorParent), root.findViewById(R.id.errorText), root.findViewById(R.id.lottieAnimation),
                root.findViewById(R.id.maskLeft), root.findViewById(R.id.maskright), root.findViewById(R.id.retryBtn),
                root.findViewById(R.id.labelText), root.findViewById(R.id.seekBar), root.findViewById(R.id.videoPic));
    }
}
