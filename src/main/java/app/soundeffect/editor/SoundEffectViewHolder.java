/*
 * Holds one sound effect row. It binds the row's views once and prepares the playing-status Lottie
 * animation to restart and loop indefinitely, leaving the decision to play it to the adapter. The
 * state provider is stored so the adapter's bind step can query it.
 */
package app.soundeffect.editor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import app.ui.binding.LottieProgressBinding;

public final class SoundEffectViewHolder extends RecyclerView.ViewHolder {
    public final ItemStateProvider stateProvider;
    public final LottieProgressBinding binding;

    public SoundEffectViewHolder(ItemStateProvider stateProvider, View view) {
        super(view);
        this.stateProvider = stateProvider;
        binding = LottieProgressBinding.bind(itemView);
        LottieAnimationView playingStatus = binding.playingStatus;
        playingStatus.setAnimation("lottie/musicplay.zip");
        playingStatus.setRepeatCount(LottieDrawable.INFINITE);
        playingStatus.setRepeatMode(LottieDrawable.RESTART);
    }
}
