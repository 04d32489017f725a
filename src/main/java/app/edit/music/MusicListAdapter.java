/*
 * Binds MusicMaterialVO rows in a RecyclerView and forwards row taps to a MusicItemListener.
 * During binding each holder stores its current item as a view tag under R.id.bind_item, and the
 * click handlers read that tag back, so a recycled holder reports the item it shows now. The row
 * controls follow the MusicSelectionChecker: selected rows show the choose button and a play or
 * pause icon, and unselected rows show either the play button or a download progress bar.
 */
package app.edit.music;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.OneShotPreDrawListener;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.jiandan.R;

import app.editor.menu.BaseListAdapter;
import common.view.ViewUtils2;
import app.ui.binding.MusicMaterialItemBinding;

public final class MusicListAdapter extends BaseListAdapter {

    /**
     * Both fields should be set before the RecyclerView creates holders. The selector is copied
     * into each holder when it is created, so a later change reaches only new holders, while the
     * listener is read at click time.
     */
    public MusicItemListener listener;

    public MusicSelectionAdapter.MusicSelectionChecker selector;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MusicSelectionAdapter.MusicSelectionChecker checker = selector;
        MusicMaterialItemBinding binding = MusicMaterialItemBinding.inflate(ViewUtils2.layoutInflaterOf(parent), parent, false);
        MusicItemHolder holder = new MusicItemHolder(checker, binding);
        // A tap on the play zone asks the listener to audition the item, and a tap on the choose
        // button asks it to use the item. Both do nothing when no item is bound yet or the
        // listener is null.
        binding.playTouchZone.setOnClickListener(v -> {
            Object tag = holder.itemView.getTag(R.id.bind_item);
            MusicMaterialVO item = tag instanceof MusicMaterialVO ? (MusicMaterialVO) tag : null;
            if (item == null) return;
            MusicItemListener listener = this.listener;
            if (listener != null) listener.onMusicAudition(item, holder.getAdapterPosition());
        });
        binding.chooseBtn.setOnClickListener(v -> {
            Object tag = holder.itemView.getTag(R.id.bind_item);
            MusicMaterialVO item = tag instanceof MusicMaterialVO ? (MusicMaterialVO) tag : null;
            if (item == null) return;
            MusicItemListener listener = this.listener;
            if (listener != null) listener.onMusicUse(item, holder.getAdapterPosition());
        });
        return holder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MusicItemHolder holder = (MusicItemHolder) viewHolder;
        MusicMaterialVO item = (MusicMaterialVO) items.get(position);
        // The tag is set first so that clicks arriving after this bind see this item.
        holder.itemView.setTag(R.id.bind_item, item);
        MusicMaterialItemBinding binding = holder.binding;
        ImageView cover = binding.coverImage;
        Glide.with(cover).load(item.coverUrl).placeholder(R.drawable.defualt_music_single).error(R.drawable.defualt_music_single).into(cover);
        binding.durationText.setText(item.getDurationText());
        binding.authorText.setText(item.singer);
        binding.musicNameText.setText(item.name);
        MusicSelectionAdapter.MusicSelectionChecker player = holder.player;
        // Without a checker only the cover and the text are refreshed, and the play controls keep
        // whatever state the view had.
        if (player == null) return;
        boolean isSelected = player.isSelected(item);
        if (isSelected) {
            boolean playing = player.isPlaying(item);
            ImageView button = binding.playBtn;
            Glide.with(button).load(Integer.valueOf(playing ? R.drawable.music_icon_pause : R.drawable.music_icon_play)).into(button);
            LottieAnimationView lottieView = binding.playingStatus;
            lottieView.setVisibility(playing ? View.VISIBLE : View.GONE);
            if (playing) {
                // The runnable is handed to a one-shot pre-draw listener, which runs it once just
                // before the now-visible view next draws and then removes itself.
                OneShotPreDrawListener.add(lottieView, new AnimationStartRunnable(lottieView, lottieView));
            }
            View buttonLayout = binding.chooseBtn;
            buttonLayout.setVisibility(View.VISIBLE);
            View downloadProgress = binding.downloadPb;
            downloadProgress.setVisibility(View.GONE);
            View playButton = binding.playBtn;
            playButton.setVisibility(View.VISIBLE);
        } else {
            // For an unselected row, the progress bar replaces the play button while the item
            // downloads; otherwise the play button shows with its play icon.
            boolean isDownloading = item.isDownloading;
            ImageView button = binding.playBtn;
            Glide.with(button).load(Integer.valueOf(R.drawable.music_icon_play)).into(button);
            View statusButton = binding.playingStatus;
            statusButton.setVisibility(View.GONE);
            View chooseButton = binding.chooseBtn;
            chooseButton.setVisibility(View.GONE);
            View progressIndicator = binding.downloadPb;
            progressIndicator.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
            View playButton = binding.playBtn;
            playButton.setVisibility(isDownloading ? View.GONE : View.VISIBLE);
        }
    }

    public interface MusicItemListener {
        void onMusicAudition(MusicMaterialVO item, int position);
        
        void onMusicUse(MusicMaterialVO item, int position);
        
    }

}
