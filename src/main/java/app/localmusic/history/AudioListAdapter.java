/*
 * Binds the rows of a cursor of local audio files to music item views in a RecyclerView, turning
 * each row into an AudioItem that is cached by position. Each bind fills in the cover, duration,
 * artist and title, then asks the PlayingChecker whether the item is playing. That answer picks
 * the play or pause icon and either shows and starts the looping animation or hides and cancels
 * it. The bound AudioItem is kept as a tag on the row's root view, and the play and choose click
 * handlers read it back and pass it, with the holder's adapter position, to the
 * ItemActionListener.
 */
package app.localmusic.history;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.fry.mediapicker.internal.entity.AudioItem;
import com.iqiyi.jiandan.R;

import app.editor.TimeFormatter;
import app.fry.FriedRequestBuilder;
import app.helpers.Helpers;
import app.ui.binding.MusicMaterialItemBinding;

import audiocover.AudioCover;

import androidx.core.view.OneShotPreDrawListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import app.mediapicker.BaseCursorAdapter;
import common.view.ViewUtils2;

public final class AudioListAdapter extends BaseCursorAdapter {
  /**
   * Queried on every bind; the adapter keeps no playing state of its own, so a row changes its
   * icon only when it is rebound, for example after notifyItemChanged.
   */
  public final PlayingChecker statusManager;
  /**
   * Keyed by cursor position and cleared when rows are bound from a different cursor, so entries
   * follow the current cursor's row order.
   */
  public final androidx.collection.LruCache<Integer, AudioItem> itemCache;
  /**
   * Cursor the cache entries came from, compared by reference on each bind.
   */
  private Cursor cachedCursor;
  /**
   * May be null, in which case play and choose clicks do nothing.
   */
  public ItemActionListener listener;
  public AudioListAdapter(Cursor c, PlayingChecker statusManager) {
    super(c);
    this.statusManager = statusManager;
    // LruCache counts each entry as size one by default, so at most 50 items are kept; evicted
    // positions are rebuilt from the cursor when bound again.
    itemCache = new androidx.collection.LruCache<>(50);
  }

  @Override public int getItemViewType(int group, Cursor cursor) {
    return 0;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent, int group) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_music_material_item, parent, false);

    MusicMaterialItemBinding binding =
        MusicMaterialItemBinding.inflate(ViewUtils2.getLayoutInflater(parent), parent, false);

    AudioListAdapter.ViewHolder viewHolder = new AudioListAdapter.ViewHolder(binding);

    LottieAnimationView lottie = binding.playingAnimation;
    lottie.setAnimation("lottie/musicplay.zip");
    // Mode 1 restarts each loop from the beginning, and a repeat count of -1 loops without end;
    // starting and cancelling happen in onBindViewHolder.
    lottie.setRepeatMode(1);
    lottie.setRepeatCount(-1);

    // Listeners are set once per holder and look up the item only at click time, so they stay
    // correct after the holder is rebound to another row.
    binding.playTouchZone.setOnClickListener(v -> handlePlayClick(binding, viewHolder, v));
    binding.chooseBtn.setOnClickListener(v -> handleChooseClick(binding, viewHolder, v));
    return viewHolder;
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
    ViewHolder holder = (ViewHolder) viewHolder;
    int position = cursor.getPosition();
    // A new cursor may order its rows differently, so entries keyed by the old positions are
    // dropped before any lookup.
    if (cursor != cachedCursor) {
      itemCache.evictAll();
      cachedCursor = cursor;
    }
    // Example: binding position 3 twice with the same cursor builds the AudioItem once and reuses
    // it the second time.
    AudioItem item = itemCache.get(position);
    if (item == null) {
      item = AudioItem.fromCursor(cursor);
      itemCache.put(position, item);
    }
    // The click handlers read this tag from binding.rootView, which is the same view as itemView
    // because the holder is built on it.
    holder.itemView.setTag(R.id.bind_item, item);

    RequestManager requestManager = Glide.with(holder.binding.coverImage);
    AudioCover cover = new AudioCover(item.localPath);
    requestManager.asDrawable().load(cover)
        .placeholder(R.drawable.defualt_music_single)
        .error(R.drawable.defualt_music_single)
        .into(holder.binding.coverImage);

    holder.binding.durationText.setText(TimeFormatter.formatDuration(item.duration));
    holder.binding.authorText.setText(item.artist);
    holder.binding.musicNameText.setText(item.title);

    boolean playing = statusManager.isPlaying(item);
    ImageView playButton = holder.binding.playBtn;
    Helpers.loadInto(playing ? R.drawable.music_icon_pause : R.drawable.music_icon_play, Glide.with(playButton), playButton);
    LottieAnimationView animationView = holder.binding.playingAnimation;
    animationView.setVisibility(playing ? View.VISIBLE : View.GONE);
    // Playback waits for the pre-draw pass, so it begins only when the view is about to draw.
    if (playing) {
      OneShotPreDrawListener.add(animationView, new AnimationStarter(animationView, animationView));
    } else {
      animationView.cancelAnimation();
    }

    // Every bind resets these views to the same state, so a recycled holder shows nothing left
    // over from the row it showed before.
    View downloadPb = holder.binding.downloadPb;
    downloadPb.setVisibility(View.GONE);
    View playBtn = holder.binding.playBtn;
    playBtn.setVisibility(View.VISIBLE);
    View chooseBtn = holder.binding.chooseBtn;
    chooseBtn.setVisibility(View.VISIBLE);
    View stateLoading = holder.binding.stateLoading;
    stateLoading.setVisibility(View.GONE);
    holder.binding.chooseBtn.setEnabled(true);
    holder.binding.chooseBtn.setText("选择");
  }

  private void handlePlayClick(MusicMaterialItemBinding binding, ViewHolder holder, View v) {
    Object tag = binding.rootView.getTag(R.id.bind_item);
    // A missing tag, or one of the wrong type, becomes null, and the click is then ignored.
    if (!(tag instanceof AudioItem)) tag = null;
    AudioItem item = (AudioItem) tag;
    if (item != null) {
      if (listener != null) listener.onPlay(item, holder.getBindingAdapterPosition());
    }
  }

  private void handleChooseClick(MusicMaterialItemBinding binding, ViewHolder holder, View v) {
    Object tag = binding.rootView.getTag(R.id.bind_item);
    if (!(tag instanceof AudioItem)) tag = null;
    AudioItem item = (AudioItem) tag;
    if (item != null) {
      if (listener != null) listener.onChoose(item, holder.getBindingAdapterPosition());
    }
  }

  public final class ViewHolder extends RecyclerView.ViewHolder {
    public final MusicMaterialItemBinding binding;

    public ViewHolder(MusicMaterialItemBinding binding) {
      super(binding.rootView);
      this.binding = binding;
    }
  }

  /**
   * Supplies the playing state for each bound item.
   */
  public interface PlayingChecker {
    boolean isPlaying(AudioItem item);
  }

  public interface ItemActionListener {
    void onPlay(AudioItem item, int position);

    void onChoose(AudioItem item, int position);
  }
}
