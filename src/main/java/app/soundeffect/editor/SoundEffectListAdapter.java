/*
 * Binds sound effect rows in a RecyclerView and turns taps on them into listener calls. Each bound
 * row stores its item as a view tag, and both click handlers read the item back from that tag.
 * When a state provider is present, a selected row shows the choose button and, while playing, a
 * looping animation. Any other row hides both and shows a download spinner only while its item
 * downloads. selectedPosition remembers the last row whose play control was accepted, so that
 * row's playing flag can be cleared when another row is played.
 */
package app.soundeffect.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.OneShotPreDrawListener;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.resource.soundeffect.entity.MusesSoundEffect;

import app.editor.TimeFormatter;
import app.editor.menu.BaseListAdapter;

public final class SoundEffectListAdapter extends BaseListAdapter<SoundEffectVO, RecyclerView.ViewHolder> {
    public ItemStateProvider stateProvider;
    public ItemActionListener listener;
    public long lastClickTime;
    /**
     * The value -1 means no row has been played yet.
     */
    public int selectedPosition = -1;

    public static final void onPlayClick(SoundEffectListAdapter adapter, SoundEffectViewHolder holder, View view) {
        long currentTime = System.currentTimeMillis();
        // ignore clicks that follow the previous one within 300 ms
        if (currentTime - adapter.lastClickTime > 300L) {
            // When a different row was played before, its item stops playing and is redrawn before
            // the new row is handled.
            int previous = adapter.selectedPosition;
            if (previous != -1 && previous != holder.getBindingAdapterPosition()) {
                ((SoundEffectVO) adapter.getItem(adapter.selectedPosition)).isPlaying = false;
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
            // A row without a bound item ends the click here without updating lastClickTime or
            // selectedPosition, even though the previous row may already have been cleared.
            Object tag = holder.itemView.getTag(R.id.bind_item);
            SoundEffectVO item;
            if (tag instanceof SoundEffectVO) {
                item = (SoundEffectVO) tag;
            } else {
                item = null;
            }
            if (item == null) {
                return;
            }
            ItemActionListener listener = adapter.listener;
            if (listener != null) {
                listener.onItemPlay(item, holder.getBindingAdapterPosition());
            }
            // Position and time are recorded only after an accepted click, so the 300 ms window
            // starts from the last accepted tap; for example, taps at 0, 200 and 350 ms after a
            // long pause trigger the first and third.
            adapter.selectedPosition = holder.getBindingAdapterPosition();
            adapter.lastClickTime = currentTime;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SoundEffectViewHolder holder = (SoundEffectViewHolder) viewHolder;
        SoundEffectVO item = (SoundEffectVO) items.get(position);
        holder.itemView.setTag(R.id.bind_item, item);
        MusesSoundEffect soundEffect = item.soundEffect;
        TextView durationView = holder.binding.duration;
        Long audioDuration = soundEffect.getAudioDuration();
        // A missing audio duration leaves the duration text empty.
        durationView.setText(audioDuration == null ? null : TimeFormatter.formatDuration(audioDuration.longValue()));
        holder.binding.musicName.setText(soundEffect.getName());
        ItemStateProvider stateProvider = holder.stateProvider;
        // With no state provider, only the name and duration are bound, and any control visibility
        // left over from a recycled row stays as it was.
        if (stateProvider != null) {
            if (stateProvider.isSelected(item)) {
                boolean playing = holder.stateProvider.isPlaying(item);
                LottieAnimationView playingStatus = holder.binding.playingStatus;
                playingStatus.setVisibility(playing ? View.VISIBLE : View.GONE);
                if (playing) {
                    // The animation is started through a pre-draw hook so that it begins once the
                    // now-visible view is laid out and about to draw.
                    OneShotPreDrawListener.add(playingStatus, new PlayingAnimationStarter(playingStatus, playingStatus));
                }
                holder.binding.chooseBtn.setVisibility(View.VISIBLE);
                holder.binding.downloadPb.setVisibility(View.GONE);
            } else {
                boolean downloading = item.isDownloading;
                holder.binding.playingStatus.setVisibility(View.GONE);
                holder.binding.chooseBtn.setVisibility(View.GONE);
                holder.binding.downloadPb.setVisibility(downloading ? View.VISIBLE : View.GONE);
                if (downloading) {
                    holder.binding.downloadPb.start();
                } else {
                    holder.binding.downloadPb.stop();
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder keeps the state provider that was set when it was created; setting
        // stateProvider later does not reach holders that already exist.
        SoundEffectViewHolder holder = new SoundEffectViewHolder(stateProvider,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sound_effect_item, parent, false));
        holder.binding.playTouchZone.setOnClickListener(view -> onPlayClick(this, holder, view));
        holder.binding.chooseBtn.setOnClickListener(view -> onChooseClick(holder, this, view));
        return holder;
    }

    public static final void onChooseClick(SoundEffectViewHolder holder, SoundEffectListAdapter adapter, View view) {
        Object tag = holder.itemView.getTag(R.id.bind_item);
        SoundEffectVO item;
        if (tag instanceof SoundEffectVO) {
            item = (SoundEffectVO) tag;
        } else {
            item = null;
        }
        if (item == null) {
            return;
        }
        ItemActionListener listener = adapter.listener;
        if (listener != null) {
            listener.onItemChoose(item, holder.getBindingAdapterPosition());
        }
    }

    /**
     * A row whose preview could not be loaded: it stops showing the download spinner and the
     * playing state, and is redrawn.
     */
    public final void setPlayingAndNotifyItemChanged(int position) {
        SoundEffectVO item = items.get(position);
        item.isDownloading = false;
        item.isPlaying = false;
        notifyItemChanged(position);
    }
}
