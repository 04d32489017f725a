/*
 * Binds MusicMaterialVO rows for a MultiType list, with the same row layout and control states as
 * MusicListAdapter. Each holder keeps its item as a view tag, and taps on the play zone and the
 * choose button go through one handler that picks the MusicClickListener callback from the clicked
 * view's id. The MusicSelectionChecker decides for each item whether it is selected and playing.
 * That choice sets the play or pause icon, the playing animation, the choose button and the
 * download progress bar.
 */
package app.edit.music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.OneShotPreDrawListener;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.drakeet.multitype.ItemViewBinder;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.jiandan.R;

import app.editor.menu.BindingViewHolder;
import app.ui.binding.MusicMaterialItemBinding;

public final class MusicSelectionAdapter extends ItemViewBinder<MusicMaterialVO, MusicSelectionAdapter.MusicViewHolder> {

    public MusicClickListener listener;

    public MusicSelectionChecker selector;

    /**
     * The selector is read once here and kept by the holder for its whole life, so it must be set
     * before holders are created.
     */
    @Override public MusicViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        MusicSelectionChecker player = selector;
        MusicMaterialItemBinding viewbinding = MusicMaterialItemBinding.inflate(inflater, parent, false);
        return new MusicViewHolder(player, viewbinding);
    }

    @Override public void onBindViewHolder(MusicViewHolder holder, MusicMaterialVO item) {
        boolean isDownloading;
        View view;
        // The listener is copied on every bind, so a new listener reaches recycled holders on
        // their next bind.
        holder.listener = listener;
        holder.itemView.setTag(R.id.bind_item, item);
        MusicMaterialItemBinding binding = holder.binding;
        ImageView image = binding.coverImage;
        Glide.with(image).load(item.coverUrl).placeholder(R.drawable.defualt_music_single).error(R.drawable.defualt_music_single).into(image);
        binding.durationText.setText(item.getDurationText());
        binding.authorText.setText(item.singer);
        binding.musicNameText.setText(item.name);
        MusicSelectionChecker player = holder.selector;
        // With no checker, the play controls keep the state left from the view's last binding.
        if (player == null) {
            return;
        }
        boolean isSelected = player.isSelected(item);
        // For an unselected item, the progress bar shows instead of the play button while
        // downloading, and the choose button and animation stay hidden.
        if (!isSelected) {
            isDownloading = item.isDownloading;
            ImageView playBtn = binding.playBtn;
            Glide.with(playBtn).load(Integer.valueOf(R.drawable.music_icon_play)).into(playBtn);
            View lottieView = binding.playingStatus;
            lottieView.setVisibility(View.GONE);
            View chooseButton = binding.chooseBtn;
            chooseButton.setVisibility(View.GONE);
            View downloadBtn = binding.downloadPb;
            downloadBtn.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
            view = binding.playBtn;
            view.setVisibility(isDownloading ? View.GONE : View.VISIBLE);
            return;
        }
        boolean isPlaying = player.isPlaying(item);
        ImageView playBtn = binding.playBtn;
        Glide.with(playBtn).load(Integer.valueOf(isPlaying ? R.drawable.music_icon_pause : R.drawable.music_icon_play)).into(playBtn);
        LottieAnimationView playingView = binding.playingStatus;
        playingView.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        // The one-shot pre-draw listener runs the start runnable once, just before the now-visible
        // animation next draws.
        if (isPlaying) {
            OneShotPreDrawListener.add(playingView, new AnimationStartRunnable(playingView, playingView));
        }
        View chooseButton = binding.chooseBtn;
        chooseButton.setVisibility(View.VISIBLE);
        View downloadBtn = binding.downloadPb;
        downloadBtn.setVisibility(View.GONE);
        view = binding.playBtn;
        view.setVisibility(View.VISIBLE);
    }

    public static final class MusicViewHolder extends BindingViewHolder<MusicMaterialItemBinding> {
    
        public MusicClickListener listener;
    
        public final MusicSelectionChecker selector;
    
        public MusicViewHolder(MusicSelectionChecker player, MusicMaterialItemBinding viewbinding) {
            super(viewbinding);
            // One listener serves both clickable views, and onItemClick tells them apart by id.
            View.OnClickListener onItemClick = v -> onItemClick(MusicViewHolder.this, v);
            selector = player;
            LottieAnimationView playingAnimation = binding.playingStatus;
            playingAnimation.setAnimation("lottie/musicplay.zip");
            // -1 is LottieDrawable.INFINITE, so the playing animation loops until it is hidden.
            playingAnimation.setRepeatCount(-1);
            playingAnimation.setRepeatMode(1);// 1 == LottieDrawable.RESTART
            binding.playTouchZone.setOnClickListener(onItemClick);
            binding.chooseBtn.setOnClickListener(onItemClick);
        }

        // Dispatches a click to the listener according to the clicked view's id.
        public static final void onItemClick(MusicViewHolder holder, View view) {
            // The item comes from the row tag and the position from getAdapterPosition at tap
            // time, and taps before any bind or with no listener are ignored. chooseBtn maps to
            // onChoose, chosenBtn to onChosen and playTouchZone to onPlay; any other id does
            // nothing.
            Object tag = holder.itemView.getTag(R.id.bind_item);
            MusicMaterialVO item = tag instanceof MusicMaterialVO ? (MusicMaterialVO) tag : null;
            if (item == null) {
                return;
            }
            int id = view.getId();
            if (id != R.id.chooseBtn) {
                if (id != R.id.chosenBtn) {
                    if (id == R.id.playTouchZone) {
                        MusicClickListener listener = holder.listener;
                        if (listener != null) {
                            listener.onPlay(item, holder.getAdapterPosition());
                        }
                    }
                } else {
                    MusicClickListener listener = holder.listener;
                    if (listener != null) {
                        listener.onChosen(item, holder.getAdapterPosition());
                    }
                }
            } else {
                MusicClickListener listener = holder.listener;
                if (listener != null) {
                    listener.onChoose(item, holder.getAdapterPosition());
                }
            }
        }
    }

    public interface MusicClickListener {
    
        void onChoose(MusicMaterialVO item, int content);
        
        void onPlay(MusicMaterialVO item, int content);
        
        void onChosen(MusicMaterialVO item, int content);
        
    }

    /**
     * Answers for each item whether it is the selected track and whether it is playing. Binding
     * asks isPlaying only when isSelected is true.
     */
    public interface MusicSelectionChecker {
    
        boolean isSelected(MusicMaterialVO item);
        
        boolean isPlaying(MusicMaterialVO item);
        
    }

}
