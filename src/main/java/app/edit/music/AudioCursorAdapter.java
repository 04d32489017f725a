/*
 * Binds rows of a local audio cursor into music list items. onCreateViewHolder inflates a row and
 * wires its play zone and choose button. onBindViewHolder builds an AudioItem from the cursor row,
 * stores it as the row view's tag, and fills in the cover, duration, artist and title. The click
 * handlers read that tag back and pass the item and the holder's adapter position to listener.
 * When a player checker was set before the holders were created, each bind also asks it whether
 * the item is playing and switches the play icon and the looping animation to match.
 */
package app.edit.music;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.OneShotPreDrawListener;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import app.fry.FriedRequestBuilder;
import audiocover.AudioCover;
import app.mediapicker.BaseCursorAdapter;
import app.editor.TimeFormatter;
import app.ui.binding.MusicMaterialItemBinding;
import common.view.ViewUtils2;
import com.iqiyi.fry.mediapicker.internal.entity.AudioItem;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.jiandan.R;
import com.bumptech.glide.Glide;

/**
 * 手机本地音乐Cursor数据适配器
 */
public final class AudioCursorAdapter extends BaseCursorAdapter {

    /**
     * Receives taps on a row. The position is the holder's adapter position at click time, which
     * is RecyclerView.NO_POSITION if the row is no longer laid out.
     */
    public interface Listener {
        void onPlay(AudioItem data, int position);

        void onSelect(AudioItem data, int position);
    }

    public Listener listener;
    /**
     * Copied into each holder when it is created, so assigning it later does not reach holders
     * that already exist. While it is null, binding skips the playing-state part.
     */
    public MusicSelectionAdapter.MusicSelectionChecker player;

    public AudioCursorAdapter(Cursor cursor) {
        super(cursor);
    }


    @Override
    public int getItemViewType(int position, Cursor cursor) {
        // There is only one row layout, so onCreateViewHolder ignores viewType.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        final MusicItemHolder targetHolder = (MusicItemHolder) viewHolder;

        final AudioItem audioItem = AudioItem.EMPTY;
        // A new item is built from the current cursor row on every bind.
        AudioItem item = AudioItem.fromCursor(cursor);

        // Tagging the row with its item lets the click handlers read the bound item without
        // touching the cursor, whose position may have moved since the bind.
        targetHolder.itemView.setTag(R.id.bind_item, item);
        // Glide loads the cover art from the audio file path, and the default single-music
        // drawable serves as both the placeholder and the error image.
        FriedRequestBuilder load = (FriedRequestBuilder) Glide.with(targetHolder.binding.coverImage).asDrawable().load(new AudioCover(item.localPath));
        load.placeholderRes(R.drawable.defualt_music_single).errorRes(R.drawable.defualt_music_single).into(targetHolder.binding.coverImage);
        targetHolder.binding.durationText.setText(TimeFormatter.formatDuration(item.duration));
        targetHolder.binding.authorText.setText(item.artist);
        targetHolder.binding.musicNameText.setText(item.title);
        // Without a player checker, the play button, animation, choose button and progress bar
        // keep whatever state the recycled view last had.
        if (targetHolder.player != null) {
            // The playing state is checked on a MusicMaterialVO converted with fromAudioItem, the
            // same conversion the fragment uses when it starts playback.
            MusicMaterialVO vo = MusicMaterialVO.COMPANION.fromAudioItem(item);
            boolean isPlaying = targetHolder.player.isPlaying(vo);
            ImageView imageView = targetHolder.binding.playBtn;
            Glide.with(imageView).load(Integer.valueOf(isPlaying ? R.drawable.music_icon_pause : R.drawable.music_icon_play)).into(imageView);
            LottieAnimationView lottieAnimationView = targetHolder.binding.playingAnimation;
            // 0 is View.VISIBLE and 8 is View.GONE, so the animation shows only on the playing
            // row.
            lottieAnimationView.setVisibility(isPlaying ? 0 : 8);
            if (isPlaying) {
                // The replay task is deferred until the next pre-draw of the now visible animation
                // view.
                OneShotPreDrawListener.add(lottieAnimationView, new LottieReplayRunnable(lottieAnimationView, lottieAnimationView));
            }
            // Local files need no download, so the choose and play buttons are shown and the
            // download progress bar is hidden.
            View view = targetHolder.binding.chooseBtn;
            view.setVisibility(0);
            View view2 = targetHolder.binding.downloadPb;
            view2.setVisibility(8);
            View view3 = targetHolder.binding.playBtn;
            view3.setVisibility(0);
        }
    }

    /**
     * Handles the choose button. A row whose tag is missing or is not an AudioItem is ignored, and
     * so is a tap while no listener is set.
     */
    public static final void onSelectClick(MusicItemHolder $this_apply, AudioCursorAdapter this$0, View it) {
        Object tag = $this_apply.itemView.getTag(R.id.bind_item);
        AudioItem item = tag instanceof AudioItem ? (AudioItem) tag : null;
        if (item == null) {
        } else {
            Listener listener = this$0.listener;
            if (listener != null) {
                listener.onSelect(item, $this_apply.getAdapterPosition());
            }

        }
    }

    /**
     * Handles the play touch zone with the same tag lookup and null checks as onSelectClick, then
     * forwards to onPlay.
     */
    public static final void onPlayClick(MusicItemHolder $this_apply, AudioCursorAdapter this$0, View it) {
        Object tag = $this_apply.itemView.getTag(R.id.bind_item);
        AudioItem item = tag instanceof AudioItem ? (AudioItem) tag : null;
        if (item == null) {
        } else {
            Listener listener = this$0.listener;
            if (listener != null) {
                listener.onPlay(item, $this_apply.getAdapterPosition());
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder keeps the checker captured here for its whole lifetime.
        final MusicSelectionAdapter.MusicSelectionChecker selectionChecker = player;
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        final MusicMaterialItemBinding inflate = MusicMaterialItemBinding.inflate(ViewUtils2.layoutInflater(parent), parent, false);
        final MusicItemHolder holder = new MusicItemHolder(selectionChecker, inflate);
        holder.binding.playTouchZone.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                onPlayClick(holder, AudioCursorAdapter.this, view);
            }
        });
        holder.binding.chooseBtn.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onSelectClick(holder, AudioCursorAdapter.this, view);
            }
        });
        return holder;
    }
}
