/*
 * Grid cell for music items that shows download and playback state on top of SelectableClipHolder.
 * The constructor configures a looping Lottie animation once. bind loads the cover; then, for
 * ObraVexMusicBean items, it shows the loading view while downloading and starts the playing
 * animation just before the next draw while playing. The play/pause icon is visible only when the
 * track is neither downloading nor playing. onRecycled resets visibility, and onDetached sets a
 * square size from the screen width.
 */
package app.clip.holder;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OneShotPreDrawListener;

import app.clip.music.adapter.ObraVexSelectionAdapter;
import app.ui.binding.ObraVexMusicItemBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.iqiyi.fry.quick.bean.ObraVexBaseBean;
import com.iqiyi.fry.quick.bean.ObraVexMusicBean;
import com.iqiyi.jiandan.R;

import app.android.ActivityUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ObraVexMusicViewHolder extends SelectableClipHolder {

    public final ObraVexMusicItemBinding binding;

    public ObraVexMusicViewHolder(@NotNull ObraVexMusicItemBinding viewBinding) {
        super(viewBinding);
        Intrinsics.checkParameterIsNotNull(viewBinding, "viewBinding");
        this.binding = viewBinding;
        // The asset, restart mode and infinite repeat are set once per holder, so bind only has to
        // show the view and trigger playback.
        LottieAnimationView animationView = viewBinding.playingAnimation;
        animationView.setAnimation("lottie/musicplay.zip");
        animationView.setRepeatMode(LottieDrawable.RESTART);
        animationView.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void onRecycled() {
        View itemGroups = this.binding.itemGroups;
        Intrinsics.checkExpressionValueIsNotNull(itemGroups, "viewBinding.itemGroups");
        itemGroups.setVisibility(View.GONE);
        View moreLayout = this.binding.moreLayout;
        Intrinsics.checkExpressionValueIsNotNull(moreLayout, "viewBinding.moreLayout");
        moreLayout.setVisibility(View.VISIBLE);
    }  

    @Override
    public void bind(@NotNull ObraVexSelectionAdapter adapter, int position, @NotNull ObraVexBaseBean item) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        Intrinsics.checkParameterIsNotNull(item, "bean");
        super.bind(adapter, position, item);
        // Shows defualt_music_single when the cover URL cannot be loaded.
        ImageView imgIcon = binding.imgIcon;
        ((RequestBuilder<?>) Glide.with(imgIcon).load(item.getImgUrl()).error(R.drawable.defualt_music_single)).into(imgIcon);

        // Starts true and is cleared when the item is downloading or playing; it then decides
        // playOrPauseImg visibility. For example, a downloading item or a playing item hides the
        // icon, while an idle item shows it.
        boolean musicPlayingViewLoaded = true;
        // Items that are not ObraVexMusicBean skip all loading, playing and icon updates.
        if (item instanceof ObraVexMusicBean) {
            ObraVexMusicBean it = (ObraVexMusicBean) item;
            // When not downloading, the loading view is stopped as well as hidden, so a reused
            // holder does not keep a loading animation running from an earlier item.
            if (it.isDownloading()) {
                binding.loadingView.setVisibility(View.VISIBLE);
                binding.loadingView.start();
                musicPlayingViewLoaded = false;
            } else {
                binding.loadingView.stop();
                binding.loadingView.setVisibility(View.GONE);
            }
            if (it.isPlaying()) {
                binding.playingAnimation.setVisibility(View.VISIBLE);
                LottieAnimationView animationView = binding.playingAnimation;
                Intrinsics.checkExpressionValueIsNotNull(animationView, "");
                musicPlayingViewLoaded = false ;
                // The same view is passed as both view and animation. Playback is deferred to a
                // OneShotPreDrawListener, so playAnimation runs once, just before the view's next
                // draw after it was made visible; the listener then removes itself.
                PlayAnimationRunnable playRunnable = new PlayAnimationRunnable(animationView, animationView);
                Intrinsics.checkNotNullExpressionValue(OneShotPreDrawListener.add(animationView, playRunnable), "OneShotPreDrawListener.add(this) { action(this) }");
            } else {
                binding.playingAnimation.setVisibility(View.GONE);
            }
            View playOrPauseImg = binding.playOrPauseImg;
            Intrinsics.checkExpressionValueIsNotNull(playOrPauseImg, "viewBinding.playOrPauseImg");
            playOrPauseImg.setVisibility(musicPlayingViewLoaded ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View getSelectedIndicator() {
        View view = this.binding.gradient;
        Intrinsics.checkExpressionValueIsNotNull(view, "viewBinding.gradient");
         return view;
    }

    @Override
    public ImageView getCoverImage() {
        ImageView imageView = this.binding.imgIcon;
        Intrinsics.checkExpressionValueIsNotNull(imageView, "viewBinding.imgIcon");
        return imageView;
    }

    public View getItemView() {
        RelativeLayout relativeLayout =this.binding.selectBtn;
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "viewBinding.selectBtn");
        return relativeLayout;
    }

    @Override
    public View getHintView() {
        View view =  this.binding.selectMask;
        Intrinsics.checkExpressionValueIsNotNull(view, "viewBinding.selectMask");
        return view;
    }

    @Override
    public TextView getTitleView() {
        TextView textView = this.binding.nameTv;
        Intrinsics.checkExpressionValueIsNotNull(textView, "viewBinding.nameTv");
        return textView;
    }

    @Override
    public ImageView getCheckIcon() {
        ImageView imageView = this.binding.stateIcon;
        Intrinsics.checkExpressionValueIsNotNull(imageView, "viewBinding.stateIcon");
        return imageView;
    }

    /**
     * Same sizing as the effect holder but applied to cardLayout: a square of 18.133% of the
     * screen width. For example, 720 px gives (int) 130.56 = 130 px.
     */
    @Override
    public void onDetached() {
        float screenWidth = ((float) ActivityUtilsKt.getScreenWidth());
        int size = (int) (screenWidth * 0.18133333f);
        this.binding.cardLayout.setLayoutParams(new ConstraintLayout.LayoutParams(size, size));
        this.binding.moreLayout.setLayoutParams(new ConstraintLayout.LayoutParams(size, size));
    }

}
