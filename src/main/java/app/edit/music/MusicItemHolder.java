/*
 * View holder for a local music row. It keeps the player checker it was given at creation and
 * prepares the row's Lottie view once, loading the bundled play animation and setting it to repeat
 * indefinitely and restart on each loop, so binding only has to show the view and start it.
 */
package app.edit.music;

import com.airbnb.lottie.LottieAnimationView;
import app.editor.menu.BindingViewHolder;
import app.ui.binding.MusicMaterialItemBinding;

public final class MusicItemHolder extends BindingViewHolder<MusicMaterialItemBinding> {
    public final MusicSelectionAdapter.MusicSelectionChecker player;

    public MusicItemHolder(MusicSelectionAdapter.MusicSelectionChecker player, MusicMaterialItemBinding viewBinding) {
        super(viewBinding);
        this.player = player;

        LottieAnimationView lottieAnimationView = viewBinding.playingAnimation;
        lottieAnimationView.setAnimation("lottie/musicplay.zip");
        lottieAnimationView.setRepeatCount(-1);
        lottieAnimationView.setRepeatMode(1);
    }
}
